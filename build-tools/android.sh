#!/usr/bin/env bash
# Unpacks the AARs onto the classpath, makes R and the resources apk with Debian's aapt,
# and writes Robolectric's test_config.properties. Called by the pom (generate-sources).
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root"
res="${RES_DIR:-src/main/res}"
classes="$target/classes"
mkdir -p "$classes" "$target/aars"

# 1. AARs: res for aapt, classes.jar (+ libs/*.jar) into target/classes
res_args=()
packages=()
for aar in "$target"/aar-files/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$target/aars/$name"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# AARs that only the tests use (Robolectric's androidx.test): their classes onto the test classpath
for aar in "$target"/aar-test-files/*.aar; do
  [ -f "$target/aar-files/$(basename "$aar")" ] && continue
  mkdir -p "$target/test-classes"
  unzip -q -o -p "$aar" classes.jar > "$target/test-aar.jar" && unzip -q -o "$target/test-aar.jar" -d "$target/test-classes" -x 'META-INF/*'
done
rm -f "$target/test-aar.jar"

# 2. aapt: R for com.dn.drivenow and every library package; skipped when nothing changed
gen="$target/generated-sources/r"
apk="$target/resources.ap_"
stamp="$target/.aapt-stamp"
mkdir -p src/main/assets
if [ ! -f "$stamp" ] || [ -n "$(find "$res" src/main/assets src/main/AndroidManifest.xml "$target/aar-files" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$gen" && mkdir -p "$gen"
  extra="$(IFS=:; echo "${packages[*]}")"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$gen" -M src/main/AndroidManifest.xml -S "$res" "${res_args[@]}" \
    -A src/main/assets --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
  find "$gen" -name R.java > "$target/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 17 -d "$classes" @"$target/r-sources.txt"
  touch "$stamp"
fi

# 3. Robolectric reads the resources from here
cfg="$target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.dn.drivenow
PROPS
