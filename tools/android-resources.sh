#!/bin/bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes into
# target/classes, compiles app + library resources with one aapt (v1) call and
# writes Robolectric's test_config.properties.
# Usage: android-resources.sh <basedir> <build-dir> <framework-res.apk>
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
AARS=$OUT/aars              # filled by dependency:copy-dependencies (includeTypes=aar)
GEN=$OUT/generated-sources/r
APK=$OUT/app.ap_
CLASSES=$OUT/classes
mkdir -p "$GEN" "$CLASSES"

res_args=(-S "$BASE/src/main/res")   # app first = highest priority
pkgs=()
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # classes.jar (and any bundled libs/*.jar) -> target/classes, so javac and surefire see them
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # every library gets its own R class (same ids), as the AAR's classes.jar references <pkg>.R
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

# (two AARs may share a package, e.g. android.support.graphics.drawable)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
set -x
aapt package -f -m --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$APK"
set +x

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PROPS
