#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars, puts their classes on the class path
# (<target>/classes), and runs aapt over the app's res and every AAR's res: R sources go to
# <target>/generated-sources/r, the resource APK to <target>/resources.ap_, and Robolectric's
# test_config.properties points at both.
set -euo pipefail
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar; gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.info.eaa
PROPS
