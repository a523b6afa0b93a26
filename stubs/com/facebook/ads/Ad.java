/* Stand-in for the Audience Network ad SDK, an ad service: it serves a blank ad at once. */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
