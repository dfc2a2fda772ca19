#!/bin/bash
# Developer aid: compiles what the pom includes into OUT (default /tmp/check) without Maven, so several
# people can check their files at once. Run from the project root after one `mvn generate-sources`.
# Errors go to OUT/errors.txt; the count is printed.
out=${1:-/tmp/check}; rm -rf $out; mkdir -p $out/r $out/classes
bash build/aapt.sh $out/r $out/resources.ap_ > $out/aapt.txt 2>&1 || { grep -v 'warning\|caution' $out/aapt.txt; exit 1; }
# INCLUDE=regex brings excluded parts in for this check only, e.g. INCLUDE='com/bytedance/message'
pat=$(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | grep -Ev "^(${INCLUDE:-^$})" | sed 's#\$#\\$#g; s#\*\*/##; s#\*\*##; s#\*#.*#g' | paste -sd'|')
{ find src/main/java stubs/android -name '*.java' 2>/dev/null | grep -Ev "src/main/java/($pat)"; find $out/r -name '*.java'; } > $out/files.txt
kt=$(find src/main/java -name '*.kt' | grep -Ev "src/main/java/($pat)")
cp="$(cat target/classpath.txt):$(ls target/aar/*/classes.jar | grep -v monitor | paste -sd:)"
if [ -n "$kt" ]; then  # Kotlin first, as the pom does
  k=$(ls ~/.m2/repository/org/jetbrains/kotlin/kotlin-{compiler-embeddable,stdlib,script-runtime,daemon-embeddable}/2.2.21/*-2.2.21.jar \
    ~/.m2/repository/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar ~/.m2/repository/org/jetbrains/intellij/deps/trove4j/*/*.jar \
    ~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar ~/.m2/repository/org/jetbrains/annotations/13.0/*.jar | paste -sd:)
  java -cp "$k" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -jvm-target 17 -nowarn -no-stdlib -no-reflect -cp "$cp" -d $out/classes \
    $kt $(grep -v '^src/main/java/' $out/files.txt) $(grep '^src/main/java/' $out/files.txt) > $out/kotlin.txt 2>&1 || { grep -c 'error:' $out/kotlin.txt; exit 1; }
fi
javac -nowarn -Xmaxerrs 10000 -encoding UTF-8 -proc:none -d $out/classes \
  -cp "$cp:$out/classes" @$out/files.txt > $out/errors.txt 2>&1
grep -c 'error:' $out/errors.txt
