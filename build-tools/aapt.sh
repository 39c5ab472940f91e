#!/usr/bin/env bash
# Puts the AARs' classes on the class path and runs Debian's aapt: R for the app and for each
# library package, the resource APK, and the config that tells Robolectric where they are.
# Usage: aapt.sh BASEDIR TARGETDIR PACKAGE
set -euo pipefail
base=$1; target=$2; pkg=$3
manifest=$base/src/main/AndroidManifest.xml
assets=$target/merged-assets
rm -rf "$target/aar" "$target/test-aar" "$assets" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$assets" "$target/generated-sources/r"

unpack() { # AAR folder, unpack folder, classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$2/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
        done
    done
    return 0
}
unpack "$target/aar-files" "$target/aar" "$target/classes"
unpack "$target/test-aar-files" "$target/test-aar" "$target/test-classes"

res_args=(-S "$base/src/main/res")
extra=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" -A "$assets" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -F "$target/resources.ap_"
# The first commit's Manifest.java is the one used.
rm -f "$target/generated-sources/r/${pkg//.//}/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
