#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that it copied to target/aar, puts their
# classes in target/classes, makes their resources readable by Debian's aapt (v1), and has aapt
# write R for the app and each library and the resource package that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=()
PKGS=()
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    [ -d "$d/res" ] || continue
    # aapt2 syntax that aapt v1 does not take
    find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.cardview's R is kept in src/main/java
    [ "$pkg" = androidx.cardview ] || PKGS+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" \
    -A src/main/assets -J $T/generated-sources/r -F $T/app.ap_ \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=cyralia.com.vna.s10wallpaper
END
