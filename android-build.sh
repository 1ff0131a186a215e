#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote the resolved AARs (paths in the local repo) to target/aars.txt.
#  0. unpack each AAR to target/aars/<groupId>.<artifactId>-<version>/ (fix-res.py on its res/)
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes  (so kotlinc/javac/surefire see them)
#  2. aapt v1: app res + all AAR res -> resources.ap_ + R.java for the app package(s);
#     gen-lib-r.py: R.java for every library package (symbols from its R.txt)
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
# unzip exits 11 when an -x pattern matched nothing: not an error here
unz() { local rc=0; unzip -qqo "$@" 2>/dev/null || rc=$?; [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip failed ($rc): $*" >&2; exit 1; }; }
BASE=${1:?basedir}; TARGET=${2:?build dir}; REPO=${3:?local repository}
APP_PACKAGE=com.dalbetor.phonelive
EXTRA_APP_PACKAGES="com.dalbetor.main com.dalbetor.common com.dalbetor.video com.galmenix.android.sdk"   # R packages of the tree besides the app
MANIFEST=$BASE/src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
STAMP=$OUT/.stamp
SKIP_RES='^com\.android\.support\.'                     # AAR dirs (groupId.artifactId-version) whose res/ is not fed to aapt

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$TARGET/classes" "$GEN" "$OUT" "$TARGET/test-classes/com/android/tools"

# Unpack the AARs listed by maven-dependency-plugin:build-classpath (includeTypes=aar)
mkdir -p "$AARS"
declare -A current=()
while read -r f; do
  [ -n "$f" ] || continue
  rel=${f#"$REPO"/}                                  # g/r/o/u/p/artifactId/version/file.aar
  name=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .).$(basename "$f" .aar)
  current[$name]=1
  d=$AARS/$name
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unz "$f" -x 'jni/*' 'lint.jar' -d "$d"
    [ -d "$d/res" ] && python3 "$BASE/fix-res.py" "$d/res"
  fi
done < <(tr ':' '\n' < "$TARGET/aars.txt")
# drop unpacked AARs that are no longer dependencies (e.g. after a version bump)
for d in "$AARS"/*/; do d=${d%/}; [ -n "${current[$(basename "$d")]:-}" ] || { rm -rf "$d"; rm -f "$STAMP"; }; done

# Up to date? (nothing newer than the stamp in res/, manifest, AARs or this script)
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "$AARS" "$0" "$BASE"/*.py "$BASE/pom.xml" -newer "$STAMP" -print -quit 2>/dev/null)" ] \
   && [ -f "$TARGET/classes/.aar-classes" ]; then
  echo "android-build: up to date"; exit 0
fi

# app res first (highest priority); copied so that fix-res.py can rewrite aapt2-only syntax
rm -rf "$OUT/app-res"; cp -r "$BASE/src/main/res" "$OUT/app-res"; python3 "$BASE/fix-res.py" "$OUT/app-res"
res_args=(-S "$OUT/app-res")
lib_r=()
for d in "$AARS"/*/; do
  d=${d%/}
  # classes
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$TARGET/classes"
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" -x 'META-INF/MANIFEST.MF' -d "$TARGET/classes"; done; fi
  # resources
  # old com.android.support libs: their res duplicate androidx's with other attr formats, which
  # aapt v1 rejects; their R classes are still generated (from androidx's same-named resources)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ ! $(basename "$d") =~ $SKIP_RES ]]; then res_args+=(-S "$d/res"); fi
  # R class for the library package if the library uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && lib_r+=("$p=$d/R.txt")
  fi
done
touch "$TARGET/classes/.aar-classes"
extra=$(printf '%s\n' $EXTRA_APP_PACKAGES | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
# library R classes: only each library's own symbols (its R.txt), values from the app table
python3 "$BASE/gen-lib-r.py" "$OUT/R.txt" "$GEN" "${lib_r[@]}"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
touch "$STAMP"
echo "android-build: $(( ${#res_args[@]} / 2 )) res dirs, app R: $APP_PACKAGE $extra, library R: ${#lib_r[@]}"
