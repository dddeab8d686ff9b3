#!/bin/sh
# Builds the plug-in and starts the stand-in server (stubs/) in run/, with the plug-in's jar in run/plugins/.
# The server reads its console lines from standard input (see README).
set -e
cd "$(dirname "$0")"
mkdir -p run/plugins
mvn -B -q -ntp package -DskipTests </dev/null >run/build.log 2>&1 || { cat run/build.log; exit 1; }
cp target/mrpg-1.0.jar run/plugins/
cd run
exec java -jar ../stubs/target/bukkit-standin-1.0.jar
