#!/usr/bin/env bash
# Starts everything the web app needs: MariaDB with the schema and settings, the sample billing
# data, the PDF printers, then Tomcat 9 with the war. Stop it with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")/.."
URL=http://127.0.0.1:8080/backoffice

bash scripts/mariadb.sh backoffice
bash stubs/cups-pdf.sh
mvn -B -q package -DskipTests

# the stand-in for the billing program's data folder, written anew with today's dates
DATA=$PWD/target/sample-data
java -cp "$(ls ~/.m2/repository/com/github/albfernandez/javadbf/1.14.1/javadbf-1.14.1.jar)" stubs/sample/SampleData.java "$DATA"
mariadb -ubackoffice -pbackoffice backoffice \
	-e "update syspar set value = '$DATA/' where parameter = 'SOWARE_LOCAL_PATH'"

mvn -B -q cargo:run &
TOMCAT=$!
trap 'kill $TOMCAT 2>/dev/null' INT TERM
until curl -sf -o /dev/null "$URL/test.jsf"; do
	kill -0 $TOMCAT 2>/dev/null || exit 1
	sleep 2
done

# the ledger tables and ledger items, through the test page's Create tables button
JAR=$(mktemp)
STATE=$(curl -s -c "$JAR" "$URL/test.jsf" | grep -o 'javax.faces.ViewState:0" value="[^"]*' | sed 's/.*value="//')
curl -s -b "$JAR" -o /dev/null "$URL/test.jsf" --data-urlencode "tests=tests" --data-urlencode "tests:create=" \
	--data-urlencode "javax.faces.ViewState=$STATE"
rm -f "$JAR"

echo "Back office is running: open $URL/ (Ctrl-C stops it)"
wait $TOMCAT
