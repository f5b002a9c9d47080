#!/bin/bash
# Android build step for Maven (run by pom.xml at generate-sources): unpacks every AAR and its classes.jar into
# target/classes (the output folder is on the compile and test class paths), runs Debian's aapt over the app's and the
# AARs' resources to make R classes and the resource APK that Robolectric loads, and writes Robolectric's
# test_config.properties.
set -euo pipefail
base="$1"; target="$base/target"; aars="$target/aars"
gen="$target/generated-sources/r"; merged="$target/classes"
rm -rf "$gen"; mkdir -p "$gen" "$merged" "$target/test-config/com/android/tools" "$target/assets"

res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar"); }
    [ -f "$dir/classes.jar" ] && (cd "$merged" && unzip -qo "$dir/classes.jar")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$merged/META-INF"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$target/app.ap_"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$target/assets
PROPS
