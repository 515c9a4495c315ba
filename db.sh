#!/bin/sh
# Starts the database the program and its tests use: installs MariaDB from Debian's packages when
# it is missing, starts it on 127.0.0.1 with lower_case_table_names=1, creates the database and its
# user, and loads the host stand-in's schema (stubs/sql) and the project's (src/main/resources/sql).
# Every schema file creates only what is missing, so a second run changes nothing.
set -e
cd "$(dirname "$0")"
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
printf '[mysqld]\nlower_case_table_names=1\nbind-address=127.0.0.1\ncharacter-set-server=utf8mb4\ncollation-server=utf8mb4_general_ci\n' > /etc/mysql/mariadb.conf.d/99-enhancer.cnf
if ! mariadb-admin ping >/dev/null 2>&1; then
	/etc/init.d/mariadb start
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS enhancer CHARACTER SET utf8mb4;
	CREATE USER IF NOT EXISTS 'enhancer'@'127.0.0.1' IDENTIFIED BY 'enhancer';
	CREATE USER IF NOT EXISTS 'enhancer'@'localhost' IDENTIFIED BY 'enhancer';
	GRANT ALL ON enhancer.* TO 'enhancer'@'127.0.0.1';
	GRANT ALL ON enhancer.* TO 'enhancer'@'localhost';"
for f in stubs/sql/*.sql src/main/resources/sql/*.sql; do
	mariadb --default-character-set=utf8mb4 enhancer < "$f"
done
