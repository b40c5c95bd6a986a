#!/bin/bash
# Unpacks the AARs that Maven copied to <target>/aars: their classes go to <target>/classes, their
# res/ folders and manifest packages go to aapt, which writes R.java for the app and for every AAR
# package into <target>/generated-sources/r and the resource apk that Robolectric loads.
set -e
target=${1:-target}
root=$(cd "$(dirname "$0")/.." && pwd)
frame=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$root/src/main/res")
pkgs=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M "$root/src/main/AndroidManifest.xml" "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I "$frame" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.lu.voiceclearmaster
PROPS
