#!/usr/bin/env bash
# Called by the pom in generate-sources: puts each AAR's classes on the classpaths, generates R
# with Debian's aapt from src/main/res and every AAR's res, and writes Robolectric's test config.
set -euo pipefail
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
# Dependents before their dependencies: material and appcompat override the libraries below them.
for aar in $(ls "$T"/aars/all/*.aar | awk '{k=/material/?0:/appcompat/?1:/core-[0-9]/?9:5; print k, $0}' | sort | cut -d' ' -f2); do
  name=$(basename "$aar" .aar); dir="$T/aar-x/$name"
  unzip -qo "$aar" -d "$dir"
  out="$T/classes"; [ -f "$T/aars/main/$name.aar" ] || out="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.velvizo.vidheyakah
PROPS
