#!/bin/bash
# Runs in Maven's generate-sources phase:
# 1. copies src/main/java to target/src-main, less the files named in exclude/out.txt (out of the build for good);
# 2. unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their res/ to aapt;
# 3. makes R for every R package with Debian's aapt, and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/src-main && mkdir -p $T/src-main $T/generated-sources/r $T/aar-classes
(cd src/main/java && find . -type f | sed 's|^\./||' | grep -vxF -f <(sed '/^#/d;/^$/d' ../../../exclude/out.txt) | tar -cf - -T -) | tar -C $T/src-main -xf -
args=(); pk=()
for a in $T/aars/*.aar; do n=$(basename $a .aar); [ -f $T/aar/$n/.done ] && continue; mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo ../../../$a classes.jar "libs/*.jar" "res/*" AndroidManifest.xml 2>/dev/null || true)
  # Debian's aapt reads <item type="id"> but not the newer <id> tag
  [ -d $T/aar/$n/res/values ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' $T/aar/$n/res/values/*.xml
  for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do [ -f $j ] && (cd $T/aar-classes && unzip -qo ../../$j || true); done
  touch $T/aar/$n/.done
done
# only the AARs of this build (a dependency of an earlier build may still lie in target/aar)
for a in $T/aars/*.aar; do d=$T/aar/$(basename $a .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# the R packages that the app's own files use, beside the manifest's
pk+=(com.renrilin.stepaward com.lanrevia com.obraren.tool.forceupgrade com.tormevik.toolwidgets com.obraren.stepaward.business com.solvotor.shortvideo.greathit com.midaza.shortvideo.greathit com.image.scanner com.xm.ark com.xm.ark.debugtools)
pk+=(com.xm.ark.statistics)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages "$extra"
mkdir -p $T/classes && cp -r $T/aar-classes/. $T/classes/
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quavafen.stepaward\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
