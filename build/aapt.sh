#!/bin/bash
# Unzips each AAR's classes into target/classes (androidx.test's into target/test-monitor) and makes R
# for the app, every part's R package and every AAR package with Debian's aapt, plus target/resources.ap_.
# Usage: build/aapt.sh [R_DIR [RESOURCE_APK]]   (the defaults are the build's)
set -e
t=target; r=${1:-$t/generated-sources/r}; ap=${2:-$t/resources.ap_}
mkdir -p $t/classes $t/test-monitor $r
res=(); pk=()
for f in $t/aar/*.aar; do
  d=${f%.aar}; n=$(basename $d)
  if [ ! -f $d/.done ] || [ $f -nt $d/.done ]; then
    rm -rf $d; unzip -qo $f -d $d
    out=$t/classes; [ "$n" = monitor ] && out=$t/test-monitor
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
    # aapt (v1) reads neither <id name=".."/> nor a format on a framework attr, as aapt2 writes them
    [ -d $d/res ] && find $d/res -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    [ -d $d/res ] && find $d/res -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch $d/.done
  fi
  case $n in support-compat|support-fragment|monitor) continue;; esac
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
pk+=(com.fenletia.common com.fenletia.transfer com.bytedance.message com.bytedance.personal com.bytedance.imagetext
  com.aliyun.apsara.alivclittlevideo com.aliyun.svideo.record com.fenletia.apsara.publish com.fenletia.scoremall
  com.fenletia.mall com.fenletia.petcard com.fenletia.petscore com.aliyun.svideo.editor)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $r -F $ap --extra-packages "$extra"
