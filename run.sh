#!/usr/bin/env bash
# Starts the services and stand-ins the program needs (stubs/services.sh), then RiskApplication (profile local).
# Build first: mvn -B install -DskipTests.  Stop: Ctrl-C, then stubs/services.sh stop.
set -euo pipefail
cd "$(dirname "$0")"
stubs/services.sh start
cd 004_selmetix
exec java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED \
    -Djdk.net.hosts.file=${RISK_SERVICES_DIR:-/tmp/risk-services}/hosts \
    -Djna.library.path=../stubs/expo4/target -Djava.library.path=../stubs/log4wc/target \
    -jar target/selmetix-1.0.0.jar --spring.profiles.active=local "$@"
