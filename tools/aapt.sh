#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, so
# that they stand on the compile and test class paths), then links src/main/res with their
# res/ folders: R for the app and for every package that the code imports, and the resource
# apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
out=${1:-target}
mkdir -p $out/generated-sources/r $out/classes
res=(-S src/main/res)
pkgs=(cn.org.bjca.sdk.core com.app.res com.library.resources)
out=$(cd "$out" && pwd)
for aar in $out/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
  fi
  [ -f "$d/classes.jar" ] && (cd $out/classes && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $out/generated-sources/r -F $out/resources.apk
