#!/usr/bin/env bash
# Starts or stops the movie service stand-in (TmdbStandIn.java beside this file) as its own
# process. start also makes what the app's JVM needs to reach it, in DIR (target/tmdb by default):
# a hosts file that points the service's names at this machine and a key store whose certificate
# names them (the JVM trusts it as its trust store). Neither is committed.
#   standin.sh start [DIR]   start it unless this DIR's stand-in is already running
#   standin.sh stop [DIR]
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=$(realpath -m "${2:-$here/../../target/tmdb}")
keystore=$dir/tmdb.p12
listening() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
# This DIR's stand-in, found by its command line.
standin() { pgrep -f "TmdbStandIn.java $keystore" || true; }

case ${1:-} in
start)
    mkdir -p "$dir"
    echo "127.0.0.1 localhost api.themoviedb.org image.tmdb.org" > "$dir/hosts"
    if [ -f "$keystore" ]; then
        [ -n "$(standin)" ] && exit 0
    else
        keytool -genkeypair -alias tmdb -keyalg RSA -dname CN=api.themoviedb.org \
            -ext SAN=dns:api.themoviedb.org,dns:image.tmdb.org -validity 3650 \
            -keystore "$keystore" -storetype PKCS12 -storepass standin -keypass standin 2> /dev/null
        # A stand-in still running from before the key store was made anew has the old key.
        pkill -f "TmdbStandIn.java $keystore" && sleep 1
    fi
    if listening; then
        echo "Port 443 is taken by another program (another checkout's stand-in?); stop it first." >&2
        exit 1
    fi
    setsid nohup java -Djava.awt.headless=true "$here/TmdbStandIn.java" "$keystore" standin \
        > "$dir/standin.log" 2>&1 < /dev/null &
    for _ in $(seq 150); do
        listening && exit 0
        sleep 0.2
    done
    echo "The movie service stand-in did not start:" >&2
    cat "$dir/standin.log" >&2
    exit 1
    ;;
stop)
    pkill -f "TmdbStandIn.java $keystore" || true
    for _ in $(seq 50); do
        [ -z "$(standin)" ] && exit 0
        sleep 0.1
    done
    ;;
*)
    echo "usage: $0 start|stop [DIR]" >&2
    exit 2
    ;;
esac
