#!/bin/bash
# Developer aid: compiles what the pom includes into OUT (default /tmp/check) without Maven, so several
# people can check their files at once. Run from the project root after one `mvn generate-sources`.
# Errors go to OUT/errors.txt; the count is printed.
out=${1:-/tmp/check}; rm -rf $out; mkdir -p $out/r $out/classes
bash build/aapt.sh $out/r $out/resources.ap_ > $out/aapt.txt 2>&1 || { grep -v 'warning\|caution' $out/aapt.txt; exit 1; }
pat=$(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | sed 's#\$#\\$#g; s#\*\*/##; s#\*\*##; s#\*#.*#g' | paste -sd'|')
{ find src/main/java stubs/android -name '*.java' 2>/dev/null | grep -Ev "src/main/java/($pat)"; find $out/r -name '*.java'; } > $out/files.txt
javac -nowarn -Xmaxerrs 10000 -encoding UTF-8 -proc:none -d $out/classes \
  -cp "$(cat target/classpath.txt):$(ls target/aar/*/classes.jar | grep -v monitor | paste -sd:)" @$out/files.txt > $out/errors.txt 2>&1
grep -c 'error:' $out/errors.txt
