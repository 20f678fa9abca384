#!/usr/bin/env bash
# The start: opens AliceActivity under Robolectric with the replacement web server and types each
# line of standard input into it (README "The start"). The JVM gets the same properties as surefire.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile </dev/null >&2
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-cp.txt </dev/null >/dev/null
t=target
exec java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=$t/native \
  -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=$t/stubserver/truststore.p12 \
  -Djavax.net.ssl.trustStorePassword=changeit -Dstubserver.keystore=$t/stubserver/server.p12 \
  -cp "$t/test-classes:$t/classes:$(cat $t/start-cp.txt)" yourapp24.android.tools.alice_lite.Launcher
