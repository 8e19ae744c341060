#!/usr/bin/env bash
# Build step (generate-sources): AAR classes and resources, R through Debian's aapt, Robolectric's test config,
# and a JDK image without java.desktop for kotlinc. Arguments: the build directory, the modules javac sees.
set -euo pipefail
out=$(mkdir -p "$1" && cd "$1" && pwd)
modules=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/test-classes" "$out/aar" "$out/src"

# Each AAR: its classes (and libs/*.jar) into classes (test-only AARs into test-classes), its res kept for aapt.
res_args=()
packages=()
for aar in "$out"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && unzip -q -o "$aar")
        if [ -d "$dir/res" ]; then
            # Debian's aapt reads neither <id name="x"/> nor android:lStar.
            grep -rl -e '<id name=' -e 'android:lStar' "$dir/res" | while read -r f; do
                sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' "$f"
            done || true
        fi
    fi
    if [ -f "$out/aars/main/$name.aar" ]; then dest="$out/classes"; else dest="$out/test-classes"; fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$dest" && unzip -q -o "$jar"); fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

# R for the app and every AAR package, and the resources APK that Robolectric loads.
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/src" -F "$out/resources.ap_" --extra-packages "$extra"
cp "$root/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=net.runelite.mp
PROPS

# kotlinc must not see the JDK's AWT either: a JDK image of the same modules javac sees.
if [ ! -d "$out/jdk-limited" ]; then
    jlink --add-modules "$modules" --output "$out/jdk-limited"
fi

# The stand-in for the renderer's native library (README, "Stand-ins"), for the tests' java.library.path.
bash "$root/stubs/hdvk/build.sh" "$out/native"
