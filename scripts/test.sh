#!/usr/bin/env bash
# Usage: bash scripts/test.sh
# Prepares the test database (scripts/mariadb.sh backoffice_test), installs xvfb (Debian's
# packages) if missing for the item picker's test, then builds the war and runs the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/mariadb.sh backoffice_test
if ! command -v xvfb-run >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y xvfb xauth
fi
xvfb-run -a mvn -B verify
