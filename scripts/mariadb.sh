#!/usr/bin/env bash
# Usage: bash scripts/mariadb.sh DBNAME
# Installs MariaDB (Debian's packages) if missing, starts it if not running (127.0.0.1:3306),
# creates the user backoffice/backoffice and the database DBNAME if missing, and loads
# src/main/resources/schema.sql into it. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
DB=${1:?usage: $0 DBNAME}
export PATH=$PATH:/usr/sbin:/sbin

if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server mariadb-client
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start || (mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 60); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
	mariadb-admin ping
fi

mariadb <<EOF
CREATE USER IF NOT EXISTS 'backoffice'@'%' IDENTIFIED BY 'backoffice';
CREATE USER IF NOT EXISTS 'backoffice'@'localhost' IDENTIFIED BY 'backoffice';
CREATE DATABASE IF NOT EXISTS \`$DB\`;
GRANT ALL ON \`$DB\`.* TO 'backoffice'@'%';
GRANT ALL ON \`$DB\`.* TO 'backoffice'@'localhost';
EOF
mariadb "$DB" < src/main/resources/schema.sql
echo "MariaDB ready on 127.0.0.1:3306, database $DB"
