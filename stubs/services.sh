#!/usr/bin/env bash
# Starts or stops the services RiskApplication needs on this machine (DESIGN.md "Run"):
#   MariaDB   127.0.0.1:3307  private mariadbd, lower_case_table_names=1, root without password; loads
#                             004_selmetix/src/main/resources/db/schema.sql when database windriskplatform is absent
#                             or the file changed since it was last loaded
#   Redis     127.0.0.1:7000  one-node cluster holding all slots
#   Mongo     127.0.0.1:27017 stand-in (stubs: com.selmetix.stubs.mongo.MongoServerLauncher)
#   remote    127.0.0.1:443   https stand-in for the remote risk platform (com.selmetix.stubs.remote.RemotePlatformServer)
#   SMTP      127.0.0.1:3025  GreenMail stand-in (com.selmetix.stubs.mail.SmtpServerLauncher), its mail readable over IMAP on 3143
# and writes $RUN/hosts (stubs/hosts plus this machine's name) for -Djdk.net.hosts.file=.
# Usage: stubs/services.sh start|stop   (after `mvn -B install -DskipTests`). Safe to repeat; needs no TTY.
# PIDs, logs and data go to $RISK_SERVICES_DIR (default /tmp/risk-services).
set -euo pipefail

STUBS=$(cd "$(dirname "$0")" && pwd)
ROOT=$(dirname "$STUBS")
RUN=${RISK_SERVICES_DIR:-/tmp/risk-services}
SCHEMA=$ROOT/004_selmetix/src/main/resources/db/schema.sql
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
MYSQL=(mariadb -h127.0.0.1 -P3307 -uroot)

alive() { [ -s "$RUN/$1.pid" ] && kill -0 "$(cat "$RUN/$1.pid")" 2>/dev/null; }
port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

# launch NAME CMD...: runs CMD in its own session; its pid goes to $RUN/NAME.pid, its output to $RUN/NAME.log.
launch() {
    local name=$1; shift
    rm -f "$RUN/$name.pid"
    setsid bash -c 'echo $$ > "$0"; exec "$@"' "$RUN/$name.pid" "$@" > "$RUN/$name.log" 2>&1 < /dev/null &
    for _ in $(seq 50); do [ -s "$RUN/$name.pid" ] && return 0; sleep 0.1; done
}

# start NAME PORT CMD...: starts CMD unless ours is running or something already answers on PORT; waits for PORT.
start() {
    local name=$1 port=$2; shift 2
    if alive "$name"; then
        echo "$name: running (pid $(cat "$RUN/$name.pid"))"
    elif port_open "$port"; then
        echo "$name: port $port already answers (not started by this script); using it"
        return 0
    else
        launch "$name" "$@"
        echo "$name: started (pid $(cat "$RUN/$name.pid")), log $RUN/$name.log"
    fi
    for _ in $(seq 240); do
        port_open "$port" && return 0
        if ! alive "$name"; then
            echo "$name exited; last lines of $RUN/$name.log:" >&2; tail -20 "$RUN/$name.log" >&2; exit 1
        fi
        sleep 0.5
    done
    echo "$name: port $port not answering after 120 s; see $RUN/$name.log" >&2; exit 1
}

stop() {
    local name=$1 pid
    if alive "$name"; then
        pid=$(cat "$RUN/$name.pid")
        kill "$pid"
        for _ in $(seq 120); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
        kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
        echo "$name: stopped"
    fi
    rm -f "$RUN/$name.pid"
}

stubs_classpath() {
    if [ ! -d "$STUBS/target/classes/com/selmetix/stubs" ]; then
        (cd "$ROOT" && mvn -B -q install -pl stubs -am -DskipTests >&2)
    fi
    local cp=$STUBS/target/services.classpath
    if [ ! -s "$cp" ] || [ "$STUBS/pom.xml" -nt "$cp" ]; then
        (cd "$ROOT" && mvn -B -q dependency:build-classpath -pl stubs -DincludeScope=runtime -Dmdep.outputFile="$cp" >&2)
    fi
    echo "$STUBS/target/classes:$(cat "$cp")"
}

start_mariadb() {
    local dir=$RUN/mariadb user
    user=$(id -un)
    if [ ! -d "$dir/data/mysql" ]; then
        mkdir -p "$dir"
        mariadb-install-db --no-defaults --datadir="$dir/data" --user="$user" --auth-root-authentication-method=normal \
            --skip-test-db --lower-case-table-names=1 > "$RUN/mariadb-install.log" 2>&1 \
            || { echo "mariadb-install-db failed; see $RUN/mariadb-install.log" >&2; exit 1; }
    fi
    start mariadb 3307 mariadbd --no-defaults --datadir="$dir/data" --user="$user" --port=3307 --bind-address=127.0.0.1 \
        --socket="$dir/mariadb.sock" --pid-file="$dir/mariadbd.pid" --lower-case-table-names=1 \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci
    for _ in $(seq 60); do "${MYSQL[@]}" -e 'select 1' > /dev/null 2>&1 && break; sleep 0.5; done
    # (Re)loads the schema when database windriskplatform is absent or schema.sql changed since the last load.
    if [ -f "$SCHEMA" ] && { [ -z "$("${MYSQL[@]}" -N -e "show databases like 'windriskplatform'")" ] \
            || [ "$SCHEMA" -nt "$dir/schema.loaded" ]; }; then
        "${MYSQL[@]}" -e 'drop database if exists windriskplatform'
        "${MYSQL[@]}" < "$SCHEMA" || { "${MYSQL[@]}" -e 'drop database if exists windriskplatform'; echo "loading $SCHEMA failed" >&2; exit 1; }
        touch "$dir/schema.loaded"
        echo "mariadb: loaded $SCHEMA"
    fi
}

start_redis() {
    mkdir -p "$RUN/redis"
    start redis 7000 redis-server --port 7000 --bind 127.0.0.1 --dir "$RUN/redis" --cluster-enabled yes \
        --cluster-config-file nodes-7000.conf --cluster-announce-ip 127.0.0.1 --save '' --appendonly no
    if redis-cli -p 7000 cluster info | grep -q '^cluster_slots_assigned:0'; then
        redis-cli -p 7000 cluster addslotsrange 0 16383 > /dev/null
    fi
    for _ in $(seq 60); do redis-cli -p 7000 cluster info | grep -q '^cluster_state:ok' && return 0; sleep 0.5; done
    echo "redis: cluster_state not ok" >&2; exit 1
}

case "${1:-}" in
start)
    mkdir -p "$RUN"
    { cat "$STUBS/hosts"; echo "127.0.0.1 $(hostname)"; } > "$RUN/hosts"
    start_mariadb
    start_redis
    CP=$(stubs_classpath)
    start mongo 27017 "$JAVA" -cp "$CP" com.selmetix.stubs.mongo.MongoServerLauncher 27017
    start remote 443 "$JAVA" -cp "$CP" com.selmetix.stubs.remote.RemotePlatformServer 443
    start smtp 3025 "$JAVA" -cp "$CP" com.selmetix.stubs.mail.SmtpServerLauncher 3025
    echo "services up; run the program with -Djdk.net.hosts.file=$RUN/hosts"
    ;;
stop)
    for name in smtp remote mongo redis mariadb; do stop "$name"; done
    ;;
*)
    echo "usage: $0 start|stop" >&2; exit 2
    ;;
esac
