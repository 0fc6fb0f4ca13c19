#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that Maven resolved on
# the class path (test-only AARs on the test class path), rewrites their resources for Debian's
# aapt (v1) and links R (package $1, and each AAR's) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/target"
{ tr ':' '\n' < aars.txt; echo; } | grep . > aar-main.list
{ tr ':' '\n' < test-aars.txt; echo; } | grep . | grep -vxF -f aar-main.list > aar-test.list || true

if ! cat aar-main.list aar-test.list | cmp -s - aar/list; then
    rm -rf aar classes test-classes
    mkdir -p aar classes test-classes
    while read -r file; do
        [ -n "$file" ] || continue
        into=classes
        grep -qxF "$file" aar-test.list && into=test-classes
        dir=aar/$(basename "$file" .aar)
        unzip -qo "$file" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$into"; done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
            find "$dir/res" -name '*.xml' -not -path '*/values*/*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done < <(cat aar-main.list aar-test.list)
    cat aar-main.list aar-test.list > aar/list
fi

res=() packages=()
while read -r file; do
    dir=aar/$(basename "$file" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done < aar-main.list
mkdir -p generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package "$1" --extra-packages "$extra" -J generated-sources/r -F resources.ap_
