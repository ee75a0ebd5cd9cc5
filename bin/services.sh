#!/usr/bin/env bash
# Installs (when missing) and starts the project's own MariaDB (127.0.0.1:3307), Redis (127.0.0.1:6380)
# and memcached (127.0.0.1:11212). Safe to run again: what already answers is left alone.
# The database aigov (or $AIGOV_DB) is (re)created from 004_web/src/main/resources/sql/*.sql and stubs/oracle-compat.sql
# when it is new or when those files have changed since it was loaded.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
BASE=${AIGOV_SERVICES_DIR:-/tmp/aigov-services}
DB_PORT=3307; REDIS_PORT=6380; MEMCACHED_PORT=11212
DB=${AIGOV_DB:-aigov}
mkdir -p "$BASE"

need=()
command -v mariadbd >/dev/null || [ -x /usr/sbin/mariadbd ] || need+=(mariadb-server mariadb-client)
command -v redis-server >/dev/null || need+=(redis-server)
command -v memcached >/dev/null || need+=(memcached)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq --no-install-recommends "${need[@]}" >/dev/null
fi
MARIADBD=$(command -v mariadbd || echo /usr/sbin/mariadbd)

sql() { mariadb -h127.0.0.1 -P$DB_PORT -uroot "$@"; }

# MariaDB
if ! mariadb-admin -h127.0.0.1 -P$DB_PORT -uroot ping >/dev/null 2>&1; then
  if [ ! -d "$BASE/mariadb/mysql" ]; then
    mkdir -p "$BASE/mariadb"
    mariadb-install-db --no-defaults --datadir="$BASE/mariadb" --user=root \
      --auth-root-authentication-method=normal --lower-case-table-names=1 >"$BASE/mariadb-install.log" 2>&1
  fi
  setsid "$MARIADBD" --no-defaults --datadir="$BASE/mariadb" --user=root --port=$DB_PORT \
    --bind-address=127.0.0.1 --socket="$BASE/mariadb.sock" --pid-file="$BASE/mariadb.pid" \
    --lower-case-table-names=1 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    --log-error="$BASE/mariadb.log" </dev/null >/dev/null 2>&1 &
  for _ in $(seq 1 60); do
    mariadb-admin -h127.0.0.1 -P$DB_PORT -uroot ping >/dev/null 2>&1 && break
    sleep 1
  done
  mariadb-admin -h127.0.0.1 -P$DB_PORT -uroot ping >/dev/null
fi

# Redis, no persistence
if ! redis-cli -h 127.0.0.1 -p $REDIS_PORT ping >/dev/null 2>&1; then
  redis-server --daemonize yes --bind 127.0.0.1 --port $REDIS_PORT --save "" --appendonly no \
    --dir "$BASE" --logfile "$BASE/redis.log" --pidfile "$BASE/redis.pid" >/dev/null
  for _ in $(seq 1 20); do redis-cli -h 127.0.0.1 -p $REDIS_PORT ping >/dev/null 2>&1 && break; sleep 0.5; done
fi

# memcached
if ! (exec 3<>/dev/tcp/127.0.0.1/$MEMCACHED_PORT) 2>/dev/null; then
  memcached -d -u root -l 127.0.0.1 -p $MEMCACHED_PORT -U 0 -P "$BASE/memcached.pid"
fi

# Database: schema, seed data and the Oracle stand-ins
files=$(ls 004_web/src/main/resources/sql/*.sql 2>/dev/null | sort; ls stubs/oracle-compat.sql 2>/dev/null || true)
sum=$(cat $files /dev/null | sha1sum | cut -d' ' -f1)
if [ "$(sql -N -e "select count(*) from information_schema.schemata where schema_name='$DB'")" = 0 ] \
   || [ "$(cat "$BASE/$DB.sha1" 2>/dev/null)" != "$sum" ]; then
  sql -e "drop database if exists $DB; create database $DB character set utf8mb4 collate utf8mb4_general_ci"
  for f in $files; do sql "$DB" < "$f"; done
  echo "$sum" > "$BASE/$DB.sha1"
  echo "database $DB loaded from: $(echo $files)"
fi
echo "services up: mariadb 127.0.0.1:$DB_PORT, redis 127.0.0.1:$REDIS_PORT, memcached 127.0.0.1:$MEMCACHED_PORT"
