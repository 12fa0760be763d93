#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes or target/test-classes, res for aapt),
# then makes R.java for the app and each library package, and the resources APK Robolectric reads.
# Arguments: target dir, framework-res.apk, the project's own R packages besides the manifest's (a:b:c)
set -euo pipefail
target=$1
framework=$2
own=$3
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/aars" "$target/classes" "$target/test-classes"

libres=()
packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aars/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"
      unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qn "$dir/classes.jar" -d "$classes"
      for jar in "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qn "$jar" -d "$classes"
      done
      touch "$dir"
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      libres+=("$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

aapt dump resources "$framework" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z_]+' \
  | sed 's|.*android:attr/||' > "$target/fw-attrs.txt"

rm -rf "$target/res-libs"
java -Dfw.attrs="$target/fw-attrs.txt" "$base/tools/ResPrep.java" "$target/res-libs" "$base/src/main/res" "${libres[@]}"

args=()
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
for dir in "$target"/res-libs/*/res; do
  args+=(-S "$dir")
done
extra=$(IFS=:; echo "${packages[*]}"):$own

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/app-resources.ap_"

