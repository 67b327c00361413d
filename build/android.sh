#!/bin/bash
# Android part of the Maven build: unpacks the AAR libraries (classes into target/classes,
# test-only ones into target/test-classes) and makes R and the resource apk with Debian's aapt.
set -e
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
for f in $T/test-aars/*.aar $T/aars/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    # aapt v1 reads neither <id name=".."/> in values nor format on android: attrs in a styleable
    [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
      s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$d"/res/values*/*.xml
  fi
  if [[ "$f" == */aars/* ]]; then out=$T/classes; else out=$T/test-classes; fi
  [ -e "$T/aars/$n.aar" ] && [ "$out" = "$T/test-classes" ] && continue
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out; done
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
# ids that the libraries' layouts name before they define them
mkdir -p $T/ids-res/values
{ echo '<resources>'; grep -rhoE '"@id/[A-Za-z0-9_]+"' $T/aar/*/res/layout* 2>/dev/null | sort -u |
  sed -E 's#"@id/(.*)"#  <item type="id" name="\1"/>#'; echo '</resources>'; } > $T/ids-res/values/ids.xml
S=(-S src/main/res); P=()
S_IDS=(-S $T/ids-res)
for d in $T/aar/*/; do
  n=$(basename "$d"); [ -e "$T/aars/$n.aar" ] || continue
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && P+=("$p")
done
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${S_IDS[@]}" -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
