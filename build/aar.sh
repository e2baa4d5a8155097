#!/usr/bin/env bash
# Puts the AARs' classes on the class path and builds the resource package and R with Debian's aapt.
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes $T/aar/x $T/generated-sources/r
# unpack each AAR once: classes (and libs/*.jar) into the class dir, res/ copied with aapt v1 fix-ups
unpack() { # aar classdir
  local n; n=$(basename "$1" .aar); local d=$T/aar/x/$n
  [ -f "$2/.aar-$n" ] && return 0
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # aapt v1 rejects format= on android: attrs inside declare-styleable
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' {} +
  fi
  touch "$2/.aar-$n"
}
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
res=(); pk=com.lordafen.aepssdk
for a in $T/aar/main/*.aar; do
  d=$T/aar/x/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pk="$pk:$p"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$pk" -F $T/resources.ap_
python3 build/shrink_r.py $T/generated-sources/r $T/aar/x
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelrato
P
