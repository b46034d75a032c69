#!/usr/bin/env bash
# Links src/main/res with the res/ of every unpacked AAR against the platform's framework-res.apk:
# R.java for the app and for each package whose R the code reads, and the resource apk Robolectric loads.
# Called by the pom: aapt.sh FRAMEWORK_RES AARS AAR_DIR R_DIR RESOURCE_APK
# (AARS holds the .aar files; each is unpacked into AAR_DIR/<name>: classes.jar, libs/, res/, manifest.)
set -euo pipefail
fw=$1 aars=$2 aar=$3 rdir=$4 apk=$5
cd "$(dirname "$0")/.."
for f in "$aars"/*.aar; do
  d=$aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f" && rm -rf jni assets)
    # an AAR built against the old support library gets its classes rewritten to AndroidX
    if unzip -p "$d/classes.jar" | grep -ac 'android/support/\(v4/view\|v4/widget\|v7\|design\|annotation\)' >/dev/null; then
      java -cp "$(dirname "$aars")/jetifier/*" tools/Jetify.java "$f" "$d.androidx.aar"
      (cd "$d" && jar xf "$d.androidx.aar" && rm -rf jni assets "$d.androidx.aar")
    fi
  fi
done
libres=() pkgs=(com.xzkj.sharewifimanage com.xlhd.lib.wifi com.drabevia.sdk.mduisdk com.youth.mob cn.callerio.news.video butterknife com.quadalio.search.searchlibrary)
for d in "$aar"/*/; do
  [ -d "$d/res" ] && libres+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$rdir"
# R stays in the manifest's package; the app's id (its package on the phone) is that of the wxapi package,
# where the WeChat SDK sends its answers (<application id>.wxapi.WXEntryActivity)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" "${assets[@]}" \
  -I "$fw" -J "$rdir" -F "$apk" --extra-packages "$extra" --rename-manifest-package com.zallerio.zhangxin
