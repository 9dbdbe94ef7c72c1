#!/usr/bin/env bash
# Android resource step. Maven runs it in generate-sources, in the project base dir, after
# maven-dependency-plugin copied the AARs to target/aar (main) and target/test-aar (test).
# Needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.obmevik.officereader
RID_JAVA='src/main/java/com/obmevik/officereader/R$id.java'

# 1. Unzip each AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into the class dir
#    that javac/kotlinc and surefire already have on their classpath.
unpack() { # $1: folder of .aar files   $2: class output dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    local d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/> and a format on android: attrs
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack $T/aar $T/classes
unpack $T/test-aar $T/test-classes

# 2. Pin R.id to the values in R$id.java (that file is excluded from javac): for each field an
#    <item type="id"> (aapt v1 only accepts <public> for a resource defined in values, and ids
#    from @+id in layouts are defined too late) and a <public> with its value.
mkdir -p $T/generated-res/values $T/generated-sources/r
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -nE 's/^ *public static final int ([A-Za-z0-9_]+) = (0x7f09[0-9a-fA-F]{4});.*/  <item type="id" name="\1"\/><public type="id" name="\1" id="\2"\/>/p' "$RID_JAVA"
  echo '</resources>'
} > $T/generated-res/values/public_ids.xml

# 3. aapt v1: the app's res is the base (first -S, highest priority); every AAR's res is an
#    overlay (--auto-add-overlay adds what the base lacks). --extra-packages writes an R.java
#    with the same ids for each library package, so androidx code finds its R.attr/R.style/...
RES=(-S src/main/res -S $T/generated-res)
PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  RES+=(-S "${d}res")
  PKGS+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)

rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" \
  -m -J $T/generated-sources/r \
  --output-text-symbols $T \
  -F $T/resources.ap_

# library R classes: only the symbols each AAR's R.txt declares, with the app's final values
for d in $T/aar/*/; do
  [ -s "${d}R.txt" ] || continue
  pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk 'NR==FNR { app[$2" "$3]=$0; next } ($2" "$3) in app { print app[$2" "$3] }' $T/R.txt "${d}R.txt" | sort -u |
  awk -v pkg="$pkg" '{ v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
       body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
     END { print "package " pkg ";\npublic final class R {"
           for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
           print "}" }' > "$out"
done

# R packages that the code imports for the app's names (no AAR gives them; AppLovin's own R has
# only its names): the app's R, which holds those too, under each name
for pkg in com.google.android.adslib com.applovin.sdk com.wang.avi com.mbridge.msdk com.artifex.sonui.editor; do
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  sed "s/^package $APP_PACKAGE;/package $pkg;/" $T/generated-sources/r/${APP_PACKAGE//.//}/R.java > "$out"
done

# 4. Tell Robolectric (binary resources mode) where the manifest and resource APK are.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
