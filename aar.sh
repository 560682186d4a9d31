#!/bin/bash
# Run by Maven in generate-sources: puts the classes of the AARs that copy-dependencies left in
# target/aar (runtime) and target/aar-test (test only) on the class paths, makes R and the
# resources apk with aapt, and writes the test config that Robolectric reads.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
for a in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  n=$(basename "$a" .aar) out=$t/classes d=$t/aar-x/$n
  if [[ $a == "$t"/aar-test/* ]]; then
    [ -e "$t/aar/$n.aar" ] && continue
    out=$t/aar-test-classes
  fi
  rm -rf "$d" && mkdir -p "$d" "$out" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ "$out" = "$t/classes" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p "$t/gen" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elbeno.dominator
EOF
