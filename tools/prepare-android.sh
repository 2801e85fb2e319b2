#!/usr/bin/env bash
# Unpacks the support library AARs (classes into the class folders, res/ for aapt) and has
# Debian's aapt compile the app's resources with theirs: R for the app and for each support
# package, and the resource table Robolectric loads. Run by Maven in generate-sources.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_dirs=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    # androidx.test's AARs, brought by Robolectric, are for the tests only.
    case "$name" in
        androidx.test.*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
done
packages=android.support.graphics.drawable:android.support.v7.appcompat:android.support.asynclayoutinflater
packages+=:android.support.v7.cardview:android.support.coordinatorlayout:android.support.customview
packages+=:android.support.design:android.support.drawerlayout:android.support.loader
packages+=:android.support.v7.recyclerview:android.support.slidingpanelayout:android.support.compat
packages+=:android.support.coreui:android.support.coreutils:android.support.fragment
packages+=:android.support.swiperefreshlayout:android.support.transition:android.support.v7.viewpager
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$packages"
