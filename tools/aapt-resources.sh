#!/bin/bash
# Builds the Android resource table for Robolectric and generates R.java for the app package AND every
# library package, all from one aapt run so that the ids agree with the table.
# usage: aapt-resources.sh <app manifest> <app res dir> <dir of unpacked aars> <out dir> [R package]
#   [R package]: Java package of the app's R class when it differs from the manifest package (which Android
#   requires to contain a '.'), e.g. "app"
#   out/res-libs/<aar>/       sanitized copies of the AARs' res folders (aapt 1 cannot read some newer resources)
#   out/generated-sources/r/  R.java files (non-final ids)
#   out/resources.ap_         resource table + compiled manifest + res files (Robolectric's android_resource_apk)
#   out/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
manifest=$(realpath "$1"); appres=$(realpath "$2"); aars=$(realpath "$3"); out=$(realpath -m "$4")
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
r_pkg=${5:-$app_pkg}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# Skip when nothing changed since the last run.
stamp=$out/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find "$manifest" "$appres" "$aars" "$0" -newer "$stamp" -print -quit)" ]; then exit 0; fi

rm -rf "$out/res-libs" "$out/generated-sources/r" "$out/assets"
mkdir -p "$out/res-libs" "$out/generated-sources/r" "$out/assets" "$out/generated-test-resources/com/android/tools"
args=(); pkgs=()
for d in "$aars"/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$out/res-libs/$name"
  args+=(-S "$out/res-libs/$name")
done
# aapt 1 (Android 10 framework) does not know attributes/resource types added later:
#  - android:lStar (API 31) in color state lists and <declare-styleable>s of androidx.core
#  - <macro> resources (AGP 7+)
#  - <id name="x"/> (aapt 1 only accepts <item type="id" name="x"/>)
#  - unitless <dimen>s (aapt 1 wants them as float items)
#  - resource folders for API 30+ (e.g. core-splashscreen's values-v31) name attributes the framework lacks;
#    the base folders hold the same resources
find "$out/res-libs" -mindepth 2 -maxdepth 2 -type d -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} +
find "$out/res-libs" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/ android:lStar="[^"]*"//g' \
  -e '/<attr name="android:lStar"/d' \
  -e '/<macro /d' \
  -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's#<dimen name="([^"]*)">(-?[0-9.]+)</dimen>#<item name="\1" format="float" type="dimen">\2</item>#g'
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --custom-package "$r_pkg" \
  -M "$manifest" -S "$appres" "${args[@]}" \
  --extra-packages "$extra" \
  -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_.tmp"
mv "$out/resources.ap_.tmp" "$out/resources.ap_"
cp "$manifest" "$out/AndroidManifest.xml"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=$r_pkg
PROPS
