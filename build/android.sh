#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, links the
# resources with Debian's aapt into R.java and the apk that Robolectric loads, and makes the
# catalog stand-in's certificate and hosts file.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/android $t/aar/x \
  $t/test-classes/com/android/tools $t/catalog

res=() pkgs=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/x/$name
  out=$t/test-classes
  [ -e "$t/aar/main/$name.aar" ] && out=$t/classes
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
    # aapt v1 reads no <id name=".."/> elements
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id /<item type="id" /g' -e 's#</id>#</item>#g' {} + 2>/dev/null || true
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/android/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/android/resources.ap_
android_custom_package=com.zalriza.mapsforminecraft
PROPS

# The catalog stand-in serves https://maps-catalog.example on 127.0.0.1 with this key pair.
if [ ! -f $t/catalog/catalog.p12 ]; then
  keytool -genkeypair -alias catalog -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=maps-catalog.example -ext SAN=dns:maps-catalog.example -storetype PKCS12 \
    -keystore $t/catalog/catalog.p12 -storepass catalog -keypass catalog >/dev/null 2>&1
fi
echo "127.0.0.1 maps-catalog.example" > $t/catalog/hosts
