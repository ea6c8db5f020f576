#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): takes the AARs apart, makes R and the resource apk with
# Debian's aapt, readies the synthetic-views compiler plugin, and copies the sources that compile
# (src/main/java less build/not-yet-compiled.txt) to target/generated-sources/included.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="$ROOT/target"
GEN="$T/generated-sources"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.taldalia.fensigou
# Packages of the app's own code that import an R of their own; they get the app's ids.
APP_R_PACKAGES="com.example.provider:com.example.personal:com.kotlin.baselibrary"

# 1. Sources that compile.
rm -rf "$GEN/included"; mkdir -p "$GEN/included"
cp -r "$ROOT/src/main/java/." "$GEN/included/"
{ grep -v "^\s*\(#\|$\)" "$ROOT/build/not-yet-compiled.txt" || true; } | while read -r p; do
  rm -f "$GEN/included/${p#src/main/java/}"
done

# 2. AARs: classes onto the class path (target/classes), res to aapt.
if [ ! -f "$T/aar/.done" ]; then
  rm -rf "$T/aar" "$T/aar-classes"; mkdir -p "$T/aar" "$T/aar-classes"
  for aar in "$T"/aars/*.aar; do
    name="$(basename "$aar" .aar)"; d="$T/aar/$name"
    mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$T/aar-classes" && jar xf "$d/classes.jar")
    for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && (cd "$T/aar-classes" && jar xf "$lib"); done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 1 rejects a few aapt2 forms in library res.
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' {} +
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > "$d/package.txt"
    fi
  done
  rm -rf "$T/aar-classes/META-INF"
  touch "$T/aar/.done"
fi
# A fresh output folder each build, so no class of an earlier build hides an error.
rm -rf "$T/classes" "$T/kotlin-classes"; cp -r "$T/aar-classes" "$T/classes"

# 3. The synthetic-views plugin, relocated for kotlin-maven-plugin's compiler.
PLUGIN="$T/tools/android-extensions-relocated.jar"
if [ ! -f "$PLUGIN" ]; then
  CP="$T/tools/asm-9.4.jar:$T/tools/asm-commons-9.4.jar"
  java -cp "$CP" "$ROOT/build/Relocate.java" "$T"/tools/kotlin-android-extensions-*.jar "$PLUGIN"
fi

# 4. R and the resource apk.
RES_ARGS=(); LIB_PACKAGES=""
for d in "$T"/aar/*/; do
  if [ -s "$d/package.txt" ]; then
    RES_ARGS+=(-S "$d/res"); LIB_PACKAGES="$LIB_PACKAGES:$(cat "$d/package.txt")"
  fi
done
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
rm -rf "$GEN/r"; mkdir -p "$GEN/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --custom-package "$APP_PACKAGE" \
  --extra-packages "$APP_R_PACKAGES$LIB_PACKAGES" \
  -J "$GEN/r" -F "$T/resources.ap_"

# 5. Robolectric reads the manifest and the resource apk from here.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
