#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, makes the resource table and the R classes of the app and of every library with
# Debian's aapt, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes $T/aar/x "$GEN"
# The Dagger step regenerates the component from these; stale copies make javac skip it.
rm -rf $T/generated-sources/dagger $T/classes/com/quadeno/tenminmail/App_HiltComponents*.class \
  $T/classes/com/quadeno/tenminmail/DaggerApp_HiltComponents*.class

res=() packages=()
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/x/$name
  out=$T/test-classes
  [ -f "$T/aar/main/$name.aar" ] && out=$T/classes
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # META-INF/*.kotlin_module is how kotlinc finds top-level declarations; exit 11: only a
      # manifest in the jar.
      [ -f "$jar" ] && { unzip -qo "$jar" -x META-INF/MANIFEST.MF -d "$out" || [ $? = 11 ]; }
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 knows neither <id name=".."/> nor android:lStar (API 31; framework-res is API 29).
      find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res \
  "${res[@]}" -J "$GEN" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_
# src/main/java holds these two R classes with the ids that res/values/public.xml keeps.
rm "$GEN/com/quadeno/tenminmail/R.java" "$GEN/androidx/navigation/common/R.java"
# androidx.core reads the styleable index of the dropped android:lStar; give it lStar's.
sed -i 's/\( *public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/' \
  "$GEN/androidx/core/R.java"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quadeno.tenminmail
EOF
