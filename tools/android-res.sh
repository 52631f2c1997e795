#!/usr/bin/env bash
# Android resource step of the Maven build (bound to generate-sources by maven-antrun-plugin, see pom.xml):
#  1. jetifies third-party AARs (android.support.* -> androidx.*) with tools/Jetify.java,
#  2. unpacks every AAR (in Maven's resolution order) and patches its res/ for aapt v1,
#  3. links app res + all AAR res with aapt v1 against framework-res.apk (API 29) into target/resources.ap_,
#  4. writes R.java for the app package and our own module packages (full), R.java for each AAR package
#     (only that AAR's symbols, from its R.txt), and ButterKnife R2.java copies,
#  5. extracts AAR classes.jar (+ libs/*.jar) into target/classes (compile+runtime AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor).
# Needs: bash, a JDK (java, jar), aapt + android-framework-res (Debian packages); unzip is used when present.
set -euo pipefail

BUILD_DIR=${BUILD_DIR:?}            # ${project.build.directory}
MANIFEST=${MANIFEST:?}              # app AndroidManifest.xml
RES_DIR=${RES_DIR:?}                # app res dir
ASSETS_DIR=${ASSETS_DIR:-}          # app assets dir (may not exist)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OWN_PACKAGES=${OWN_PACKAGES:-}      # R packages of our own modules besides the manifest package, ':'-separated
R2_PACKAGES=${R2_PACKAGES:-}        # packages that also get an R2 class, ':'-separated
AAPT=${AAPT:-aapt}
HERE=$(cd "$(dirname "$0")" && pwd)

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_DIR=$BUILD_DIR/aar
GEN=$BUILD_DIR/generated-sources/aapt
SYMBOLS=$BUILD_DIR/aapt-symbols
ASSETS_OUT=$BUILD_DIR/merged-assets
CLASSES=$BUILD_DIR/classes
TEST_CLASSES=$BUILD_DIR/test-classes
mkdir -p "$AAR_DIR" "$CLASSES" "$TEST_CLASSES"
rm -rf "$GEN" "$ASSETS_OUT" "$SYMBOLS"; mkdir -p "$GEN" "$ASSETS_OUT" "$SYMBOLS"

# Ordered AAR lists written by maven-dependency-plugin:build-classpath (':'-separated, Maven resolution order).
IFS=: read -r -a MAIN_AARS <<< "$(cat "$BUILD_DIR/aars-main.txt" 2>/dev/null || true)"
IFS=: read -r -a ALL_AARS  <<< "$(cat "$BUILD_DIR/aars-all.txt"  2>/dev/null || true)"

extract() {  # $1 = zip/jar, $2 = target dir
  # unzip exits 1 on a warning such as an empty zip (Bugly keeps its classes in libs/)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" || [ $? -eq 1 ]; else (cd "$2" && jar xf "$1"); fi
}

# --- 1. Jetifier: third-party AARs built against the old support library (android.support.*), like
#        Gradle's android.enableJetifier=true. androidx / material AARs are left alone.
JET_DIR=$BUILD_DIR/jetified
JETIFIER_ARGS=()
declare -A JETIFIED=()
for aar in "${MAIN_AARS[@]}"; do
  case "$aar" in ""|*/androidx/*|*/com/google/android/material/*) continue ;; esac
  out="$JET_DIR/$(basename "$aar")"
  JETIFIED[$aar]=$out
  if [ ! -f "$out" ] || [ "$aar" -nt "$out" ]; then JETIFIER_ARGS+=("$aar" "$out"); fi
done
if [ ${#JETIFIER_ARGS[@]} -gt 0 ]; then
  [ -n "${JETIFIER_CP:-}" ] || { echo "JETIFIER_CP not set" >&2; exit 1; }
  mkdir -p "$JET_DIR"
  java -cp "$JETIFIER_CP" "$HERE/Jetify.java" "${JETIFIER_ARGS[@]}"
fi

# --- 2. unpack + patch for aapt v1 (AARs are built for aapt2, which accepts things aapt v1 rejects)
fix_res_for_aapt1() {  # $1 = res dir of an unpacked AAR
  local res=$1 vals ids declared
  vals=$(find "$res" -path '*/values*' -name '*.xml')
  if [ -n "$vals" ]; then
    # a. <id name="x"/> shorthand (lifecycle, savedstate, ...)  ->  <item type="id" name="x"/>
    # b. format= on a framework attr inside declare-styleable (constraintlayout 2.x):
    #    "Attribute "android:alpha" has already been defined"
    echo "$vals" | xargs sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  fi
  # c. @id/x used before its @+id/x in a layout (material 1.4): declare every @+id of the AAR up front
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" --include='*.xml' | cut -d/ -f2 | sort -u || true)
  declared=$( (grep -rhoE '<item [^>]*type="id"[^>]*>' "$res" --include='*.xml' || true) | grep -oE 'name="[^"]*"' | cut -d'"' -f2 | sort -u)
  ids=$(comm -23 <(echo "$ids") <(echo "$declared") | grep . || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      echo "$ids" | sed 's#.*#<item type="id" name="&"/>#'
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}
unpack() {  # $1 = .aar file; prints the unpacked dir (cached until the .aar changes)
  local aar=$1 dir="$AAR_DIR/$(basename "$1" .aar)"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    extract "$aar" "$dir"
    [ -d "$dir/res" ] && fix_res_for_aapt1 "$dir/res"
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}
add_classes() {  # $1 = unpacked AAR dir, $2 = class output dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$2"; done
  rm -f "$2/META-INF/MANIFEST.MF"
}

S_ARGS=(-S "$RES_DIR")
declare -A IS_MAIN=() PKG_RTXT=()
PKG_ORDER=()
for aar in "${MAIN_AARS[@]}"; do
  [ -n "$aar" ] || continue
  IS_MAIN[$aar]=1
  dir=$(unpack "${JETIFIED[$aar]:-$aar}")
  add_classes "$dir" "$CLASSES"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && S_ARGS+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$ASSETS_OUT/"
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    [ -n "${PKG_RTXT[$pkg]:-}" ] || PKG_ORDER+=("$pkg")
    PKG_RTXT[$pkg]="${PKG_RTXT[$pkg]:-} $dir/R.txt"
  fi
done
# test-only AARs (androidx.test:monitor from Robolectric, ...): classes only, onto the test class path
for aar in "${ALL_AARS[@]}"; do
  [ -n "$aar" ] && [ -z "${IS_MAIN[$aar]:-}" ] || continue
  add_classes "$(unpack "$aar")" "$TEST_CLASSES"
done
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && cp -R "$ASSETS_DIR/." "$ASSETS_OUT/"   # app assets win

# --- 3. aapt v1 link. First -S wins; later ones are overlays (hence --auto-add-overlay).
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S_ARGS[@]}" -A "$ASSETS_OUT" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${OWN_PACKAGES:+--extra-packages "$OWN_PACKAGES"} \
  --output-text-symbols "$SYMBOLS" \
  -F "$BUILD_DIR/resources.ap_"
{ set +x; } 2>/dev/null

# --- 4a. R for each AAR package: only that AAR's symbols (its R.txt), with the final ids from aapt's R.txt.
#         (aapt --extra-packages for all AARs works too, but makes ~2 MB of R.java per package.)
for pkg in "${PKG_ORDER[@]}"; do
  out="$GEN/${pkg//.//}/R.java"
  [ -f "$out" ] && continue   # already generated by aapt (one of our own packages)
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { full[$2 " " $3] = $0; next }
    {
      k = $2 " " $3
      if (k in seen) next
      seen[k] = 1
      if (!(k in full)) { missing++; next }   # symbol of an older dependency version, gone from the final table
      line = full[k]; split(line, f, " ")
      if (!(f[2] in body)) order[++n] = f[2]
      if (f[1] == "int[]") { v = line; sub(/^[^{]*/, "", v); body[f[2]] = body[f[2]] "    public static final int[] " f[3] " = " v ";\n" }
      else body[f[2]] = body[f[2]] "    public static final int " f[3] " = " f[4] ";\n"
    }
    END {
      if (missing) print "note: R for " pkg ": " missing " symbols of its R.txt are not in the final table (skipped)" > "/dev/stderr"
      print "/* generated from R.txt by tools/android-res.sh */\npackage " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
      print "}"
    }' "$SYMBOLS/R.txt" ${PKG_RTXT[$pkg]} > "$out"
done

# --- 4b. ButterKnife R2: same fields as R (aapt v1 already emits 'public static final int'), other class name.
if [ -n "$R2_PACKAGES" ]; then
  IFS=: read -r -a R2P <<< "$R2_PACKAGES"
  for p in "${R2P[@]}"; do
    r="$GEN/${p//.//}/R.java"
    [ -f "$r" ] || { echo "no R.java for $p (add it to OWN_PACKAGES)" >&2; exit 1; }
    sed 's/^public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"
  done
fi
echo "android-res: $(( ${#S_ARGS[@]} / 2 )) res dirs, ${#PKG_ORDER[@]} AAR R packages, own: ${OWN_PACKAGES:-none}"
