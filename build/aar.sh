#!/bin/bash
# Unpacked AARs (target/aar): classes go into target/classes (test-only AARs into target/aar-test),
# and Debian's aapt links src/main/res with each AAR's res into R.java and target/resources.ap_.
set -e
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-test/com/android/tools $T/generated-sources/r
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar); [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # Debian's aapt reads no <id> tag, and its framework (API 29) has no android:lStar.
    find "$d" -path '*/res/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e '/android:lStar/d' {} +; }
done
RES=(); PKGS=()
for d in $T/aar/*/; do
  name=$(basename "$d")
  if [ -f "$d/classes.jar" ]; then
    case $name in
      monitor|espresso-idling-resource) cp "$d/classes.jar" $T/aar-test/$name.jar ;;
      *) (cd $T/classes && unzip -qo "../aar/$name/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
    esac
  fi
  case $name in monitor|espresso-idling-resource) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/aar-test/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalvotra.usbcamerapro
P
