#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server.py) and then the app under Robolectric from its
# launcher; prints the screen's texts and writes target/screen.png. With a mobile and a password
# it logs in first: bash start.sh 9000000001 ravi123
set -euo pipefail
cd "$(dirname "$0")"
python3 stubs/server.py 8080 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dapi.url=http://localhost:8080/ \
    -Dremote_config.url=http://localhost:8080/remote_config -Dmobile="${1:-}" -Dpassword="${2:-}"
