#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# (copy-dependencies, includeTypes=aar) to target/aars/main (compile/runtime) and target/aars/test.
#  1. each AAR is unzipped next to itself; its classes.jar (+ libs/*.jar) is extracted into
#     target/classes (test AARs: target/test-classes), which javac and surefire put on the class path
#  2. aapt compiles src/main/res (+ src/main/assets) and every AAR's res/ into target/resources.ap_
#     and writes R.java for the app package and for every library package (--extra-packages) into
#     target/generated-sources/r (exec-maven-plugin's sourceRoot adds it to the compile sources)
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
BASEDIR=$1            # ${project.basedir}
OUT=$2                # ${project.build.directory}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() {   # $1 = folder of copied .aar files, $2 = class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && unzip -qo "$aar" -d "$dir" && touch "$dir/.unpacked"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$OUT/aars/main" "$OUT/classes"
unpack "$OUT/aars/test" "$OUT/test-classes"

RES_ARGS=(-S "$BASEDIR/src/main/res")   # the app's own res/ first: on a clash it wins
PKGS=()
for aar in "$OUT/aars/main"/*.aar; do
  dir=${aar%.aar}
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
done
# packages whose R the code imports although no AAR brings them (pom property r.extraPackages)
IFS=: read -r -a MORE <<< "${EXTRA_R_PACKAGES:-}"
EXTRA=$(printf '%s\n' "${PKGS[@]}" "${MORE[@]}" | grep . | grep -vx com.solnovik.heartfelt | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")

rm -rf "$OUT/generated-sources/r" && mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
