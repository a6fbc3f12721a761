#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin has copied every AAR dependency to
# target/aar/main (compile and runtime scope) and target/aar/test (all scopes):
# 1. unpacks each AAR; classes.jar and libs/*.jar go to target/classes (test-only AARs: target/test-classes)
# 2. aapt (Debian, API 29 framework) makes R for the app package and every library package with
#    resources, and target/resources.ap_ for Robolectric
# 3. writes com/android/tools/test_config.properties for Robolectric
# 4. mirrors src/main/java, less the pom's excluded.sources, into target/included-src (symlinks)
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
APP_PACKAGE=${2:?app package}
EXCLUDED=${3:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASEDIR/target
cd "$BASEDIR"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar"

unzip_classes() { # $1 = unpacked aar, $2 = destination; META-INF/*.kotlin_module stay for kotlinc
  local j rc
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    rc=0; unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' >/dev/null 2>&1 || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $j failed: $rc" >&2; exit 1; }
  done
}

FW_ATTRS=$T/aar/framework-attrs.txt
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | grep -oE ' android:attr/[A-Za-z0-9_]+:' | sed -E 's/ android:attr\/(.*):/\1/' | sort -u > "$FW_ATTRS"

# aapt v1 rejects some AAR resources: <id name=".."/> becomes <item type="id" ..>, a framework attr
# loses its redefined format, and framework attrs newer than API 29 become local attrs android_X
# (defined in target/aar/compat-res) while their values in styles and layouts are dropped.
fix_res() {
  local d=$1 f x
  [ -d "$d/res" ] || return 0
  for f in "$d"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
           -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$f"
  done
  : > "$d/.compat-attrs"
  for x in $(grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "$d/res" \
               | sed -E 's/^name="android:([^"]+)"$/\1/; s/^android:([^=]+)=$/\1/' | sort -u \
               | comm -23 - "$FW_ATTRS"); do
    echo "$x" >> "$d/.compat-attrs"
    find "$d/res" -name '*.xml' -exec perl -0pi -e \
      "s#<attr name=\"android:$x\"\\s*/>#<attr name=\"android_$x\"/>#g; s#<item name=\"android:$x\">[^<]*</item>##g; s#\\s+android:$x=\"[^\"]*\"##g" {} +
  done
}

for a in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fix_res "$d"; fi
done

res_args=(-S src/main/res)
pkgs=()
for d in "$T"/aar/main/*/; do
  d=${d%/}
  unzip_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
for d in "$T"/aar/test/*/; do
  d=${d%/}
  [ -d "$T/aar/main/$(basename "$d")" ] && continue
  unzip_classes "$d" "$T/test-classes"
done

compat=$(cat "$T"/aar/main/*/.compat-attrs 2>/dev/null | sort -u)
rm -rf "$T/aar/compat-res"
if [ -n "$compat" ]; then
  mkdir -p "$T/aar/compat-res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for x in $compat; do echo "  <attr name=\"android_$x\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"; done
    echo '</resources>'; } > "$T/aar/compat-res/values/framework_compat_attrs.xml"
  res_args+=(-S "$T/aar/compat-res")
fi

extra=$(IFS=:; echo "${pkgs[*]:-}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS

# the sources that compile: src/main/java less the excluded ones
rm -rf "$T/included-src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort \
  | comm -23 - <(printf '%s\n' $EXCLUDED | sort -u) | while read -r f; do
    mkdir -p "$T/included-src/$(dirname "$f")"
    ln -s "$BASEDIR/src/main/java/$f" "$T/included-src/$f"
  done
echo "prep: R for $APP_PACKAGE${extra:+ and $extra}; $(find "$T/included-src" -type l | wc -l) sources included"
