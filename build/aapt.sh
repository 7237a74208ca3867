#!/usr/bin/env bash
# Unpacks the support library AARs that maven-dependency-plugin copied into target/aars, puts their
# classes into target/classes and makes R (app + libraries) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && unzip -q -o "../../$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
manifest="$PWD/src/main/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.gallanix.progressreport103
P
