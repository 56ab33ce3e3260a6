#!/usr/bin/env bash
# Android part of the Maven build (run by the pom in generate-sources): unpacks the AARs that the
# dependency plugin copied into target/aars, puts their classes on the class path, runs aapt over
# src/main/res and the AARs' res/ (R.java with final ids, and the resource apk), and writes the
# file through which Robolectric finds the resources and the manifest.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
aar_res=()
for scope in compile test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target"/aars/"$scope"/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
    fi
    if [ "$scope" = compile ] && [ -d "$dir/res" ]; then
      aar_res+=(-S "$dir/res")
    fi
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${aar_res[@]}" --auto-add-overlay --extra-packages android.support.compat \
  -I "$framework" -F "$target/resources.apk"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bralera.rubbishcleaner
PROPS
