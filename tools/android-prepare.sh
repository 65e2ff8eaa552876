#!/usr/bin/env bash
# Prepares AndroidX/Material AARs and Android resources for a plain Maven build.
# Run by exec-maven-plugin in generate-sources, right after maven-dependency-plugin has
# copied the resolved AARs to <build>/aar-files/main (compile+runtime) and <build>/aar-files/test.
#
#   android-prepare.sh <build dir> <app package> <AndroidManifest.xml> <app res dir> [foreign R packages, colon-separated]
#
# 1. unzips every AAR to <build>/aars/<name> (test ones: <build>/test-aars/<name>), patching
#    library values XML that Debian's aapt (v1) cannot read;
# 2. unzips each AAR's classes.jar (+ libs/*.jar) into <build>/classes (test AARs:
#    <build>/test-classes): kotlinc, javac and surefire all have those dirs on their class path;
# 3. runs aapt: R.java for the app package and, through --extra-packages, for every library
#    package that has resources (all with the same ids) into <build>/generated-sources/r, and the
#    resources APK <build>/resources.ap_ that Robolectric loads;
# 4. writes Robolectric's com/android/tools/test_config.properties into <build>/test-classes.
set -euo pipefail

build=$(realpath "$1")
pkg=$2
manifest=$(realpath "$3")
appres=$(realpath "$4")
foreign=${5:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
changed=0

unpack() { # <dir of copied .aar files> <unpack root> <class output dir>
  local from=$1 root=$2 classes=$3 aar name dir jar names=()
  mkdir -p "$root" "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)   # artifactId-version: a new version is a new name
    names+=("$name")
    dir=$root/$name
    if [ ! -f "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor a format on an android: attr in a styleable
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
      fi
      touch "$dir/.unpacked"
    fi
  done
  # A changed AAR set (new versions, dropped libraries): forget old unpacked AARs, and empty
  # the class dir, which may hold classes of dropped ones (the compilers refill it anyway).
  local current
  current=$(printf '%s\n' "${names[@]+"${names[@]}"}" | sort)
  if [ "$current" != "$(cat "$root/.list" 2>/dev/null)" ]; then
    changed=1
    for dir in "$root"/*/; do
      [ -d "$dir" ] || continue
      grep -qxF "$(basename "$dir")" <<<"$current" || rm -rf "$dir"
    done
    find "$classes" -mindepth 1 -delete
    printf '%s\n' "$current" > "$root/.list"
  fi
  for name in "${names[@]+"${names[@]}"}"; do
    if [ ! -f "$classes/.aar-$name" ]; then
      for jar in "$root/$name"/classes.jar "$root/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
      done
      touch "$classes/.aar-$name"
    fi
  done
}

unpack "$build/aar-files/main" "$build/aars" "$build/classes"
unpack "$build/aar-files/test" "$build/test-aars" "$build/test-classes"
# The copies are consumed: maven-dependency-plugin copies the current set again next build.
rm -rf "$build/aar-files"

# Library res dirs (overlays after the app's own) and the library packages that get an R class.
res_args=()
packages=()
for dir in "$build"/aars/*/; do
  if [ -d "$dir/res" ]; then res_args+=(-S "${dir}res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

gen=$build/generated-sources/r
apk=$build/resources.ap_
if [ "$changed" = 1 ] || [ ! -f "$apk" ] ||
   [ -n "$(find "$appres" "$manifest" "$0" -newer "$apk" -print -quit)" ]; then
  # aapt v1 resolves @id/x only after an @+id/x earlier in the same file, and library layouts
  # use forward references: declare every @+id used anywhere up front.
  mkdir -p "$build/generated-res/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$appres" "$build"/aars/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
      sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
  } > "$build/generated-res/values/ids.xml"
  rm -rf "$gen" && mkdir -p "$gen"
  extra=$(IFS=:; echo "${packages[*]}")${foreign:+:$foreign}
  aapt package -f -m --auto-add-overlay \
    -M "$manifest" -I "$framework" \
    -S "$appres" -S "$build/generated-res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$gen" -F "$apk.tmp"
  mv "$apk.tmp" "$apk"
fi

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$pkg
EOF
