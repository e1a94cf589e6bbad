#!/usr/bin/env bash
# Called by Maven with the dependency class path: unpacks each AAR (its classes into
# target/classes), links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_, and writes R for the app's package and for each library package.
set -euo pipefail
out=target
r=$out/generated-sources/r
rm -rf "$out/aar" "$r"
mkdir -p "$out/aar" "$out/classes" "$r"
res=()
packages=()
for aar in $(tr ':' '\n' <<<"$1" | grep '\.aar$'); do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out/classes"; fi
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects a format on an android: attribute that a library redeclares.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt p -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -m -J "$r" -F "$out/resources.ap_"
app=$r/com/bralania/hosannaministries/R.java
sed -i 's/public static final class/public static class/' "$app"
types=$(grep -o 'public static class [a-z]*' "$app" | cut -d' ' -f4)
for package in "${packages[@]}"; do
    mkdir -p "$r/${package//.//}"
    {
        echo "package $package;"
        echo "public final class R {"
        for type in $types; do echo "    public static class $type extends com.bralania.hosannaministries.R.$type {}"; done
        echo "}"
    } > "$r/${package//.//}/R.java"
done
