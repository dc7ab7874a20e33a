#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt, together with the unpacked AARs' res: the R classes (the app's and, through
# --extra-packages, each library's, which library code reads at run time) and the resource apk that Robolectric loads.
# The unpacked AARs' classes.jar files go on the class paths through the pom's android-libraries profile.
# Called by Maven in the initialize phase: bash build/resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
gen=$target/generated-sources/r
rm -rf "$gen" "$target/src-main"
mkdir -p "$gen" "$target/assets" "$target/test-classes/com/android/tools"
# Each AAR that Maven copied to target/aar/<name>.aar is unpacked once into target/aar/<name>/.
for a in "$base"/target/aar/*.aar; do
  d=${a%.aar}
  [ -f "$d/AndroidManifest.xml" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
res=()
pkgs=()
for d in "$base"/target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$target/assets
android_custom_package=com.jalberia.blackmarket
PROPS
