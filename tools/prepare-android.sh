#!/bin/sh
# Unpacks the AARs that Maven copied into $1/aars (their classes onto the class path, their
# resources beside the app's) and has Debian's aapt make R and the resource package.
# Usage: prepare-android.sh <build directory> <project directory>
set -e
out=$1; base=$2
cd "$out/aars"
res=""; pkgs=""
for aar in *.aar; do
  name=${aar%.aar}
  rm -rf "$name"; mkdir "$name"
  (cd "$name" && jar xf "../$aar")
  if [ -f "$name/classes.jar" ]; then (cd "$out/classes" && jar xf "../aars/$name/classes.jar"); fi
  if [ -d "$name/res" ] && [ -n "$(ls "$name/res")" ]; then
    res="$res -S $out/aars/$name/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$name/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/resources.ap_"
