#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that Maven gathered in target/aars, puts their classes
# in target/classes for javac and the tests, and runs Debian's aapt to make R (the app's and each library's)
# and the resources apk target/resources.ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/lib $t/generated-sources/r
mkdir -p $t/lib $t/classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/lib/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] || continue
  # What Debian's aapt (v1, API 29) cannot read as the libraries ship it.
  rm -rf "$d"/res/*-v30 "$d"/res/*-v31
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="fraction" name="\1">\2<\/item>/g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  for f in $(grep -rhoE 'type="fraction" name="[^"]*"' "$d/res" | cut -d'"' -f4); do
    grep -rlF "@dimen/$f<" "$d/res" | xargs -r sed -i "s#@dimen/$f<#@fraction/$f<#g"
  done
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
