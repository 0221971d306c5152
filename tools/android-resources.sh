#!/usr/bin/env bash
# Build step (generate-sources): unpacks the android.support AARs, generates R with Debian's aapt,
# packs the sample content into assets/resources.zip and writes Robolectric's test_config.properties.
# Usage: tools/android-resources.sh <build directory>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
main=$root/src/main
aars=$target/aars
unpacked=$target/aar
gen=$target/generated-sources/r
assets=$target/merged-assets
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes" "$assets"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  # androidx.test (Robolectric's own AAR) belongs to the test class path only
  case "$name" in
    androidx.*) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  done
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}"):android.support.v4

# sample content, packed as the app ships it: assets/resources.zip; a language folder other than
# EN (content/XX, assets/resource/XX) takes the EN files it does not have
content=$target/merged-content
rm -rf "$assets" "$content"; mkdir -p "$assets" "$content"
[ -d "$main/assets" ] && cp -r "$main/assets/." "$assets/"
[ -d "$main/content" ] && cp -r "$main/content/." "$content/"
for dir in "$content"/[A-Z][A-Z] "$assets"/resource/[A-Z][A-Z]; do
  [ -d "$dir" ] && [ "${dir##*/}" != EN ] || continue
  mv "$dir" "$dir.own"; cp -r "${dir%/*}/EN" "$dir"; cp -r "$dir.own/." "$dir/"; rm -r "$dir.own"
done
if [ -n "$(ls -A "$content")" ]; then
  (cd "$content" && zip -q -r -X "$assets/resources.zip" .)
fi
# each language package as the local server serves it for download (language/XX.zip; the folder
# src/main/server-data/language links here): XX/ with the content and the configuration
packages_dir=$target/language-packages
rm -rf "$packages_dir"
for dir in "$content"/[A-Z][A-Z]; do
  lang=${dir##*/}; mkdir -p "$packages_dir/$lang/$lang"
  cp -r "$dir/." "$assets/resource/$lang/." "$packages_dir/$lang/$lang/"
done

aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$assets" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
# the app keeps its own Manifest class (Manifest.java); aapt writes one when the manifest declares permissions
rm -f "$gen/com/brimemex/copd_pocket_novartis/Manifest.java"

config=$target/robolectric-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.brimemex.copd_pocket_novartis
PROPS
