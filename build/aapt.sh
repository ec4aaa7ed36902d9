#!/usr/bin/env bash
# Resources for the build: unpacks each AAR (target/aar-files), puts its classes.jar's classes into
# target/aar-classes and target/classes, runs Debian's
# aapt over the app's res/ and the AARs' res/ to write R.java (the app's package and each library's)
# and the resource APK (with the app's assets), and writes the test_config.properties that
# Robolectric's binary resource mode reads. Called by the pom at generate-sources:
# aapt.sh BASEDIR TARGET SRCDIR
set -euo pipefail
base=$1 target=$2 src=$3
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-classes" "$target/test-classes/com/android/tools" "$target/assets"

res_args=() packages=()
for file in "$target"/aar-files/*.aar; do
    aar="$target/aar/$(basename "$file" .aar)"
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar" 2>/dev/null
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/aar-classes" -x 'META-INF/*' 2>/dev/null || true
    if [ -f "$aar/AndroidManifest.xml" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
    fi
    # The support library's resources clash with androidx's (same attrs, other formats); its code
    # finds the same names in androidx's resources through its own R.
    [ -d "$aar/res" ] && [[ "$(basename "$aar")" != com.android.support.* ]] || continue
    # What Debian's aapt (API 29) can't read in newer library resources.
    find "$aar/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
    find "$aar/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    res_args+=(-S "$aar/res")
done

# javac and the tests take them from target/classes; Kotlin leaves its output folder off its class path.
cp -r "$target/aar-classes/." "$target/classes/"

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
mkdir -p "$target/generated-r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    ${extra:+--extra-packages "$extra"} \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$target/generated-r" -F "$target/resources.ap_"
cp -r "$target/generated-r/." "$src/"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=cn.elrevia.show.linkus
PROPS
