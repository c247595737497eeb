#!/bin/bash
# Builds the Android side that Maven can't: unzips each AAR's classes into target/classes,
# compiles the app's and the AARs' res/ with Debian's aapt2, links them into target/resources.ap_
# with R.java in target/generated-sources/r, and tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/res-flat" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res-flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

libs=() packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -qq -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
    libs+=(-R "$T/res-flat/$name.zip")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # androidx.cardview.R is the project's own file (src/main/java/androidx/cardview/R.java)
    [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  fi
done

# The numbers in src/main/java/androidx/cardview/R.java stay true
awk '/static final class (attr|color|dimen|style) /{t=$5} /static final class styleable/{t=""}
     t!="" && /= *[0-9]+;/ {gsub(/[;=]/," "); n=$(NF-1); v=$NF; if (t=="style") gsub(/_/,".",n);
       printf "com.lorvono.kingdomsx:%s/%s = 0x%08x\n", t, n, v}' \
  src/main/java/androidx/cardview/R.java > "$T/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml -o "$T/resources.ap_" \
  --java "$T/generated-sources/r" --auto-add-overlay --stable-ids "$T/stable-ids.txt" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libs[@]}" "$T/res-flat/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
