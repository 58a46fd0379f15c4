#!/usr/bin/env bash
# Stand-in start of the TV box: builds if needed, starts the server stand-in (StubServer) on
# 127.0.0.1, points the app at it and runs the app under Robolectric (DeviceHost), which reads
# remote-control lines from stdin. Usage: bash stubs/start.sh [PORT] < lines
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-18322}
if [ ! -f target/cp.txt ] || [ -n "$(find src stubs pom.xml -newer target/cp.txt -print -quit)" ]; then
  mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
fi
cp="target/test-classes:target/classes:$(cat target/cp.txt):target/aar/monitor/classes.jar:target/aar/espresso-idling-resource/classes.jar"
mkdir -p target/tmp
java -cp "$cp" com.callevel.stubs.StubServer "$port" stubs >>target/start.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
java -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=target/tmp \
  -DSERVICE_IP=http://127.0.0.1:$port/tools_android/ \
  -DCONFIG=http://127.0.0.1:$port/lottery_config.php \
  -DFILE_IP=http://127.0.0.1:$port/ \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port \
  -cp "$cp" com.callevel.stubs.DeviceHost 2>>target/start.log
