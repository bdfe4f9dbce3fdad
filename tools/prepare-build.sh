#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the sources that are not on the pending list
# into the build directory, puts the classes of the AAR libraries on the class path, and runs aapt
# to make R and the resource package that Robolectric loads.
set -euo pipefail
T=$1; PENDING=$2; FRAMEWORK=$3
cd "$(dirname "$0")/.."

rm -rf "$T/src" "$T/generated-sources/r"
mkdir -p "$T/src/main" "$T/src/stubs" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
cp -r src/main/java/. "$T/src/main/"
[ -d stubs/src/main/java ] && cp -r stubs/src/main/java/. "$T/src/stubs/"
if [ -f "$PENDING" ]; then
  while IFS= read -r f; do
    case "$f" in
      src/main/java/*) rm -f "$T/src/main/${f#src/main/java/}" ;;
      stubs/src/main/java/*) rm -f "$T/src/stubs/${f#stubs/src/main/java/}" ;;
    esac
  done < <(grep -v '^\s*\(#\|$\)' "$PENDING")
fi

# AAR libraries: their classes.jar (and libs/*.jar) go on the main and test class paths.
unpack() {
  local from=$1 to=$2
  [ -d "$from-files" ] || return 0
  [ -f "$to/.aars-unpacked" ] && [ "$to/.aars-unpacked" -nt "$from-files" ] && return 0
  rm -rf "$from"
  for a in "$from-files"/*.aar; do
    mkdir -p "$from" && unzip -qo "$a" -d "$from/$(basename "$a" .aar)"
  done
  # aapt 1 takes <item type="id"> where the libraries write the newer <id> form.
  sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$from"/*/res/values*/*.xml 2>/dev/null || true
  for d in "$from"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$to"
    done
  done
  touch "$to/.aars-unpacked"
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# Resources: the app's res/ first (it wins), then each library's. R is written for the app's
# package, for the code's (com.oplus.weather), for every library package and for the project's
# other R packages.
res=(-S src/main/res)
extra=(com.oplus.weather com.oplus.weather.quickcard com.oplus.questionnaire com.oplus.sau.common
  com.garberex.appcompat.completeview com.garberex.appcompat.widget.toolbar
  com.ixtavio.ca.biz.cmn.splash.ui com.ixtavio.ca.ui.common com.ixtavio.ca.ui.common.view
  com.ixtavio.ca.ui.web com.ixtavio.overseas.ad.biz.mix com.ixtavio.overseas.ad.cmn.base)
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.oplus.weather
PROPS
