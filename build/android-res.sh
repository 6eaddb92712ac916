#!/usr/bin/env bash
# Android resource step for the plain-Maven build (run by exec-maven-plugin at generate-sources).
#  1. unzips every AAR listed in target/aars-main.classpath / aars-test.classpath (written by
#     dependency:build-classpath) into target/aars/<name>/ and its classes.jar (+ libs/*.jar)
#     into target/classes (main) or target/test-classes (test-only AARs);
#  2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java (app package + one per
#     library package that has resources + $EXTRA_R_PACKAGES) and a resource apk, and derives
#     R2.java from the app's R.java as ButterKnife's Gradle plugin does;
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail
BASE=$(cd "$1" && pwd); T="$BASE/target"
EXTRA_R_PACKAGES="${2:-}"            # colon-separated packages in this tree that import their own R
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "need Debian's aapt + framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=(); pkgs=()
unpack() {   # $1 = file with ':'-separated AAR paths, $2 = where their classes go
  [ -s "$1" ] || return 0
  mkdir -p "$2"
  local IFS=':'; for aar in $(cat "$1"); do
    local d="$T/aars/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    if [ "$2" = "$T/classes" ] && [ -d "$d/res" ]; then
      # aapt 1 knows <item type="id">, not the newer <id> tag
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
      res_args+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then   # library has resources -> its code references <pkg>.R
        pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
      fi
    fi
  done
}
unpack "$T/aars-main.classpath" "$T/classes"
unpack "$T/aars-test.classpath" "$T/test-classes"

[ -n "$EXTRA_R_PACKAGES" ] && pkgs+=(${EXTRA_R_PACKAGES//:/ })
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

G="$T/generated-sources/aapt"
rm -rf "$G"; mkdir -p "$G" "$T/aapt"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  "${extra[@]}" \
  -J "$G" \
  -F "$T/aapt/resources.ap_"

# R2: the same constants under the name ButterKnife's Gradle plugin gives them
R="$G/com/example/zxwfz/R.java"
sed 's/^public final class R {/public final class R2 {/' "$R" > "${R%R.java}R2.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/aapt/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
PROPS
