#!/usr/bin/env bash
# Unpacks the AARs and the PullToRefresh apklib that Maven copied, puts their classes on the class path,
# and builds the resource apk with Debian's aapt, pinning every resource the committed R.java names to its id.
# Usage: build/resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app_r=$base/src/main/java/cn/melvirio/convenient2trip/R.java
aars=$target/aars; mkdir -p "$aars" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"

res_dirs=(); packages=()
while IFS= read -r file; do
  rel=${file#$target/aar-files/}; dir=$aars/${rel%.*}
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$file" -d "$dir"; }
  if [ -f "$dir/classes.jar" ]; then
    case $rel in androidx/test/*) dest=$target/test-aar-classes ;; *) dest=$target/classes ;; esac
    unzip -qo "$dir/classes.jar" -d "$dest"
  fi
  case $rel in androidx/test/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(find "$target/aar-files" -name '*.aar' -o -name '*.apklib' | sort)

extra=$(IFS=:; echo "${packages[*]}")
manifest=$base/src/main/AndroidManifest.xml
pinned=$target/pinned-res/values; mkdir -p "$pinned"

# Pass 1: which resources exist.
rm -rf "$target/aapt1"; mkdir -p "$target/aapt1"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_dirs[@]}" -I "$framework" \
  -J "$target/aapt1" >/dev/null

# public.xml: each existing resource that R.java names keeps R.java's id.
awk '
  function entry(line) { if (line !~ /int [A-Za-z0-9_]+ ?= ?(0x[0-9a-f]+|[0-9]+);/) return 0
    sub(/.*int /, "", line); sub(/;.*/, "", line); gsub(/ /, "", line); split(line, kv, "="); name = kv[1]; value = kv[2]; return 1 }
  /public static final class/ { t = $5; next }
  FNR == NR { if (t != "styleable" && entry($0)) exists[t "/" name] = 1; next }
  t != "styleable" && entry($0) && ((t "/" name) in exists) {
    if (t == "id") ids = ids sprintf("  <item type=\"id\" name=\"%s\"/>\n", name)
    pub = pub sprintf("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, name, value)
  }
  END { printf "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s%s</resources>\n", ids, pub }
' "$(find "$target/aapt1" -name R.java -path '*cn/melvirio/convenient2trip/*')" "$app_r" > "$pinned/public.xml"

# Pass 2: the resource apk and the libraries' R classes (the app's own R.java is the committed one).
rm -rf "$target/aapt2"; mkdir -p "$target/aapt2"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_dirs[@]}" -S "$target/pinned-res" \
  -I "$framework" -J "$target/aapt2" --extra-packages "$extra" -F "$target/resources.ap_" >/dev/null
rm -rf "$target/aapt2/cn"
rm -rf "$target/generated-sources/r"; cp -r "$target/aapt2" "$target/generated-sources/r"
