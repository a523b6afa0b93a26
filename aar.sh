#!/bin/bash
# Run by the build: puts the classes of the AARs in target/aar into target/classes, runs aapt over
# the app's and the AARs' resources, and tells Robolectric where the result is.
set -e
T=$PWD/target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=() PKGS=
for f in $T/aar/*.aar; do
    d=${f%.aar}
    rm -rf $d && mkdir -p $d && (cd $d && jar xf $f)
    [ -f $d/classes.jar ] && (cd $T/classes && jar xf $d/classes.jar)
    [ -d $d/res ] && S+=(-S $d/res)
    [ -s $d/R.txt ] && PKGS=$PKGS:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages ${PKGS#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.mypicstaus.whatsapp.status.saver
END
