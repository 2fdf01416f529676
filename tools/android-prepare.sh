#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied every
# AAR (direct + transitive) to target/aars/main (scopes compile, runtime) and target/aars/test (test).
#  1. unpacks each AAR; its classes.jar (+ libs/*.jar) is unpacked into target/classes (main AARs) or
#     target/test-classes (test AARs), which every plugin (kotlinc, javac, surefire) has on its class path
#  2. aapt (Debian's aapt1) packages src/main/res + every AAR's res/ (+ src/main/assets) into
#     target/android/resources.ap_, writes R.java for the app package and, from each AAR's R.txt,
#     an R.java for each library package (AAR classes.jar ship no R classes), an R for each in-tree
#     library package that imports its own R, and com.telsadex.ViewIds (the app's view ids)
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and
#     the resource apk are
# Usage: android-prepare.sh <basedir> <buildDir> <appPackage>
set -euo pipefail
export LC_ALL=C
BASEDIR=$1; BUILD=$2; APP_PACKAGE=$3
AARS_MAIN=$BUILD/aars/main
AARS_TEST=$BUILD/aars/test
OUT=$BUILD/android
GEN=$BUILD/generated-sources/r
TESTCFG=$BUILD/generated-test-resources/robolectric/com/android/tools
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

# Debian's aapt (aapt1: 10.0.0 on Debian 12, 14~beta1 on Debian 13) and the framework-res.apk to link
# against. On a fresh machine (root, Debian) install them on the fly so that a plain `mvn test` works.
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-prepare: installing aapt android-framework-res (apt-get)" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q aapt android-framework-res >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res >/dev/null; }
  fi
fi
command -v "$AAPT" >/dev/null || { echo "android-prepare: no '$AAPT': apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: no $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$BUILD/classes" "$BUILD/test-classes" "$OUT" "$TESTCFG"

# 1. AARs -> class path
unpack_aars() { # <aarsDir> <classesDir> <keep META-INF/*.kotlin_module: yes|no>
  local src=$1 dest=$2 keep_kotlin_module=$3 aar d j
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$aar" -d "$d"
    # aapt1 rejects a format on a framework attr re-declared in a declare-styleable
    # (<attr format="float" name="android:alpha"/> in constraintlayout 2.x); aapt2 ignores it: drop it.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qqo "$j" -d "$dest"
      if [ "$keep_kotlin_module" = no ]; then
        unzip -Z1 "$j" | { grep '\.kotlin_module$' || true; } | while read -r m; do rm -f "$dest/$m"; done
      fi
    done
  done
}
unpack_aars "$AARS_MAIN" "$BUILD/classes" yes
# The test AARs come with Robolectric (androidx.test:monitor, espresso-idling-resource) and are built
# with Kotlin 2.x: their META-INF/*.kotlin_module crashes Kotlin 1.7 ("invalid tag (zero)"): drop it.
unpack_aars "$AARS_TEST" "$BUILD/test-classes" no

# 2. aapt: app res first (highest priority), then each AAR's res as an overlay
RES_ARGS=(-S "$BASEDIR/src/main/res")
declare -A LIB_RTXT=()   # library package -> its R.txt file(s)
FULL_R=()                # library packages without R.txt: aapt writes them a full R (--extra-packages)
for aar in "$AARS_MAIN"/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  if [ -s "$d/R.txt" ]; then LIB_RTXT[$pkg]+="$d/R.txt "   # an empty R.txt: the code uses no R
  elif [ ! -f "$d/R.txt" ] && [ -d "$d/res" ]; then FULL_R+=("$pkg"); fi
done
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
EXTRA_ARGS=()
[ ${#FULL_R[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${FULL_R[@]}" | sort -u | paste -sd: -)")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --output-text-symbols "$OUT" "${EXTRA_ARGS[@]}" \
  -F "$OUT/resources.ap_"

# In-tree library sources that import their own package's R (the Huawei in-app message display, the
# jalravo time picker): their resources live in src/main/res, so that R gets the symbols the package's
# sources name, from the merged table, like an AAR's R below.
for pkg in $( { grep -rhoE '^import [a-z0-9_.]+\.R;?[[:space:]]*$' "$BASEDIR/src/main/java" || true; } \
              | sed -E 's/^import ([a-z0-9_.]+)\.R;?[[:space:]]*$/\1/' | sort -u); do
  [ "$pkg" != "$APP_PACKAGE" ] && [ -z "${LIB_RTXT[$pkg]:-}" ] && [ -d "$BASEDIR/src/main/java/${pkg//.//}" ] || continue
  { grep -rhoE '(^|[^.[:alnum:]_])R\.[a-z]+\.[A-Za-z0-9_]+' "$BASEDIR/src/main/java/${pkg//.//}" || true; } \
    | sed -E 's/^[^R]*R\./R./' | sort -u | awk -F. '{ print "int " $2 " " $3 " 0" }' > "$OUT/R-$pkg.txt"
  LIB_RTXT[$pkg]+="$OUT/R-$pkg.txt "
done

# com.telsadex.ViewIds: the app's own view ids (those declared in src/main/res) under their R.id names
{ echo "package $APP_PACKAGE;"
  echo "/** The app's view ids (@+id/ in src/main/res), as R.id; written by tools/android-prepare.sh. */"
  echo "public final class ViewIds {"
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$BASEDIR/src/main/res" | sed 's#@+id/##' | sort -u \
    | awk '{ print "  public static final int " $1 " = R.id." $1 ";" }'
  echo "  private ViewIds() {}"
  echo "}"
} > "$GEN/${APP_PACKAGE//.//}/ViewIds.java"

# Library R classes, as AGP makes them: the library's own symbols (its R.txt), with the final values
# of the merged table (target/android/R.txt). (aapt's --extra-packages would also work, but puts every
# symbol into every library's R class: 10x more Java to compile.)
for pkg in "${!LIB_RTXT[@]}"; do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk 'NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); jt[$2 " " $3] = $1; val[$2 " " $3] = v; next }
       ($2 " " $3) in val { k = $2 " " $3; print $2 "\t" $3 "\t" jt[k] "\t" val[k]; next }
       NF { print "android-prepare: warning: " FILENAME " lists " $2 " " $3 ", absent from the merged resources (fine unless that library reads it)" > "/dev/stderr" }' \
      "$OUT/R.txt" ${LIB_RTXT[$pkg]} \
    | sort -u \
    | awk -F '\t' -v pkg="$pkg" '
        BEGIN { print "package " pkg ";"; print "public final class R {" }
        $1 != cls { if (cls != "") print "  }"; cls = $1; print "  public static final class " cls " {" }
        { printf "    public static final %s %s = %s;\n", $3, $2, $4 }
        END { if (cls != "") print "  }"; print "}" }' > "$dir/R.java"
done

# 3. Robolectric's "build system API": read from the test class path by RobolectricTestRunner
cat > "$TESTCFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
