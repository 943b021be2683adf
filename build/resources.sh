#!/bin/bash
# The Android resource step of the build (run by Maven in generate-sources; build/compile.sh runs it too).
# Usage: build/resources.sh BUILD_DIR FRAMEWORK_RES_APK [R_JAVA_DIR] [RESOURCE_APK]
# - unpacks each AAR that Maven copied to BUILD_DIR/aar-files, and puts its classes (classes.jar) into BUILD_DIR/libclasses and BUILD_DIR/classes;
# - applies mechanical fixes that Debian's aapt needs to the libraries' resources;
# - compiles src/main/res with the manifest and the libraries' res/ folders into R.java for the app and each library
#   package, and a resource APK that Robolectric loads (named in test-classes/com/android/tools/test_config.properties).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1 fw=$2 rdir=${3:-$1/generated-sources/r} apk=${4:-$1/resources.ap_}
aars=$out/aars
libs=() pkgs=()
for f in "$out"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  if [[ ! -f $d/.ready ]]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" || [[ -f $d/AndroidManifest.xml ]]
    if [[ -f $d/classes.jar ]]; then
      mkdir -p "$out/libclasses" "$out/classes"
      unzip -qo "$d/classes.jar" -d "$out/libclasses" -x 'META-INF/*' 2>/dev/null || true
      unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
    fi
    # Debian's framework-res has no android:lStar: the styleable keeps an app attribute of the same R field name.
    # aapt also takes ids only as <item type="id" .../>, and no new format for android: attributes.
    [[ -d $d/res ]] && find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i \
      -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g'
    touch "$d/.ready"
  fi
done
for d in "$aars"/*/; do
  d=${d%/}
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
    libs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$rdir"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${libs[@]}" \
  -I "$fw" -J "$rdir" --extra-packages "$extra" -F "$apk"
[[ $apk == "$out/resources.ap_" ]] || exit 0
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.dralerex.states
PROPS
