#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, links the app's and the libraries' resources
# with aapt2 into target/resources.ap_, writes the libraries' R classes, and the Robolectric config.
# The committed src/main/java/com/NorlaRix/R.java stays the app's R: its ids are pinned with --stable-ids.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/flat $T/generated-sources/r
mkdir -p $T/aar $T/flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

libs=() pkgs=()
for f in $T/aars/*.aar; do
  name=$(basename "$f" .aar)
  d=$T/aar/$name
  unzip -qo "$f" -d "$d"
  case $name in monitor-*) continue ;; esac
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1 || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $T/flat/$name.zip
    libs+=(-R $T/flat/$name.zip)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

aapt2 compile --dir src/main/res -o $T/flat/app.zip

# One line per constant of the committed R.java (styleable arrays left out): type/name = id.
awk '/public static final class /{t=$5} t!="styleable" && /public static final int [A-Za-z0-9_]+ = 0x/{
  gsub(/;/,""); print "com.NorlaRix:" t "/" $5 " = " $7 }' src/main/java/com/NorlaRix/R.java > $T/stable-ids.txt

extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o $T/resources.ap_ -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${libs[@]}" $T/flat/app.zip --auto-add-overlay --stable-ids $T/stable-ids.txt \
  --java $T/generated-sources/r --extra-packages "$extra"
rm -f $T/generated-sources/r/com/NorlaRix/R.java $T/generated-sources/r/com/NorlaRix/Manifest.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.NorlaRix
EOF
