#!/bin/bash
# Usage: build-res.sh <basedir> <build dir>
# AARs were copied to $T/aar-files/ by maven-dependency-plugin copy-dependencies (includeTypes=aar).
set -euo pipefail
B="$1"; T="$2"
AARS="$T/aars"; GEN="$T/generated-sources/r"; CLS="$T/classes"
mkdir -p "$CLS" "$GEN" "$T/test-classes/com/android/tools"
# 0. explode each AAR into target/aars/<artifact>/
# aar-files/main = compile/runtime AARs, aar-files/all = those + test-scope ones (androidx.test:monitor ...)
rm -rf "$AARS"; mkdir -p "$AARS"
for a in "$T"/aar-files/all/*.aar; do n=$(basename "$a" .aar); unzip -qo "$a" -d "$AARS/$n"; done
# 0b. make AAPT2-era library values digestible by aapt1:
#   <id name="x"/>  -> <item type="id" name="x"/>     ("Found tag id where item is expected")
#   <attr format=".." name="android:x"/> in styleables -> drop format ("Attribute android:x has already been defined")
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
# 1. AAR classes (+ bundled libs/*.jar): main ones into target/classes, test-only ones into target/test-classes
for d in "$AARS"/*/; do
  n=$(basename "$d")
  if [ -f "$T/aar-files/main/$n.aar" ]; then dest="$CLS"; else dest="$T/test-classes"; fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done
rm -f "$CLS/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF" "$T"/test-classes/META-INF/*.kotlin_module
# 2. resources: app first (highest priority), then each AAR's res
RES=(-S "$B/src/main/res"); PKGS=()
for d in "$AARS"/*/; do
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && RES+=(-S "${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# 3. Robolectric build-system config
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dalvenor.faststable
P
