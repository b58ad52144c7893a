#!/usr/bin/env bash
# Called by Maven (generate-sources). Turns the unpacked AARs into something javac + Robolectric can use:
#  1. classes.jar (+ libs/*.jar) of every main AAR  -> target/classes
#     classes.jar of every test-only AAR            -> target/test-classes
#  2. aapt (v1) merges app res + every AAR res/, writes R.java for the app and each AAR package,
#     and packages target/resources.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
T=${1:?target dir}; B=${2:?basedir}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

unjar() { # unjar <jar> <dest>: extract everything but META-INF (MANIFEST.MF etc. would collide)
  unzip -qo "$1" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]  # 11 = nothing matched the exclusion
}
mkdir -p "$T/classes" "$T/test-classes"
# unzip each copied .aar into its own dir (sorted: deterministic -S order)
rm -rf "$T/aars" "$T/test-aars"
for kind in main test; do
  dest="$T/aars"; [ $kind = test ] && dest="$T/test-aars"
  mkdir -p "$dest"
  for a in $(ls "$T/aar-files/$kind"/*.aar 2>/dev/null | sort); do
    unzip -qo "$a" -d "$dest/$(basename "$a" .aar)"
  done
done
RES_ARGS=(); PKGS=(); ASSET_ARGS=()
[ -d "$B/src/main/assets" ] && ASSET_ARGS+=(-A "$B/src/main/assets")
for d in "$T"/aars/*/; do
  [ -d "$d" ] || continue
  d=${d%/}
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for d in "$T"/test-aars/*/; do
  [ -d "$d" ] || continue
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/test-classes"
done
# aapt v1 vs aapt2-era AAR resources (see fix-aar-res.py); app res first = highest priority
python3 "$B/fix-aar-res.py" "$B/src/main/res" $(printf '%s\n' "${RES_ARGS[@]}" | grep -v '^-S$')
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"

CFG="$T/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixralor.cleanwater
PROPS
echo "build-android.sh: ${#PKGS[@]} AAR packages, R.java for: $EXTRA"
