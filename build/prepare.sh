#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aar/{main,test} hold,
# puts their classes on the class paths and runs aapt, which makes R and the resource
# apk that Robolectric reads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt $T/generated-test-resources/robolectric/com/android/tools
res=(); pkgs=()
unpack() { # $1 = main|test, $2 = classes dir
  for aar in $T/aar/$1/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/$1-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'
    done
    if [ "$1" = main ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
}
unpack main $T/classes
unpack test $T/test-classes
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mainres=(); [ -d src/main/res ] && mainres=(-S src/main/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  "${mainres[@]}" "${res[@]}" "${assets[@]}" -J $T/generated-sources/aapt \
  --extra-packages "$extra" -F $T/pinanda.ap_
cat > $T/generated-test-resources/robolectric/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/pinanda.ap_
android_custom_package=com.bralaren.pinanda
P
