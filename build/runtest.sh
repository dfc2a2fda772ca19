#!/bin/bash
# Developer aid: runs Robolectric test classes without Maven against what build/check.sh OUT compiled.
# Usage: build/runtest.sh OUT com.x.FooTest [more classes]   (the server: bash stubs/server/start.sh)
out=$1; shift
mkdir -p $out/test-classes/com/android/tools
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\nandroid_custom_package=com.fenletia.apsara.svideo\n' $out \
  > $out/test-classes/com/android/tools/test_config.properties
cp src/test/resources/robolectric.properties $out/test-classes/
cp=$out/test-classes:$out/classes:target/test-monitor:$(cat target/test-classpath.txt):$(ls target/aar/*/classes.jar | grep -v monitor | paste -sd:)
javac -nowarn -encoding UTF-8 -proc:none -d $out/test-classes -cp "$cp" $(find src/test/java -name '*.java') || exit 1
java $JAVA_OPTS -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/server/hosts \
  -Djavax.net.ssl.trustStore=target/server.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "$cp" org.junit.runner.JUnitCore "$@"
