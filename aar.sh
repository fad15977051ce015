#!/bin/bash
# Run by exec-maven-plugin in generate-sources, from the project dir.
# In : target/aar/main.path, target/aar/test.path - ':'-separated AAR files (compile+runtime / test scope)
#      written by maven-dependency-plugin:build-classpath (includeTypes=aar).
# Out: classes of main AARs -> target/classes, of test AARs -> target/aar-test-classes,
#      R.java for the app package and every library package -> target/generated-sources/r,
#      compiled resources + binary manifest -> target/resources.ap_ (read by Robolectric).
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
T=target X=target/aar/x FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $T/aar-test-classes $T/generated-sources/r
res=() pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/aar-test-classes
  for aar in $(tr ':' ' ' < $T/aar/$scope.path); do
    d=$X/$(basename "$aar" .aar)
    if [ ! -e $d/.done ] || [ "$aar" -nt $d/.done ]; then
      rm -rf $d && unzip -qo "$aar" -d $d
      for j in $d/classes.jar $d/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $out
      done
      # aapt v1 rejects two aapt2-era idioms in AAR values: <id name=".."/> and format= on android: attrs
      [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      touch $d/.done
    fi
    [ $scope = main ] || continue
    [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && res+=(-S $d/res)
    if [ -s $d/R.txt ] || [ -d $d/res ]; then   # library code reads its own <package>.R
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
