#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, makes R
# from src/main/res with aapt, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res="$1"
target="${2:-target}"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-classes"

for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dest="$target/classes"
  case "$name" in androidx.test*) dest="$target/test-classes" ;; esac
  if [ ! -f "$target/aar-classes/$name.done" ]; then
    rm -rf "$target/aar-classes/$name"
    unzip -q -o "$aar" classes.jar -d "$target/aar-classes/$name" 2>/dev/null || true
    if [ -f "$target/aar-classes/$name/classes.jar" ]; then
      # 11: the jar has no META-INF entry to leave out.
      unzip -q -o "$target/aar-classes/$name/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    touch "$target/aar-classes/$name.done"
  fi
done

aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res \
  -I "$framework_res" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.melravex.bicycleshop
PROPS
