#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path (target/classes; androidx.test:monitor's in target/test-classes),
# and runs Debian's aapt over the app's and the AARs' resources: R for the app and each library package,
# and target/app-res.apk, the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
args=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$aar" -d "$d"; fi
  out=$T/classes
  case "$(basename "$aar")" in monitor-*) out=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ "$out" = $T/classes ]; then
    args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/app-res.apk
