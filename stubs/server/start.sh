# Stand-in server replacement: builds and (re)starts it on 127.0.0.1:443 in the background.
# Usage (from anywhere): bash stubs/server/start.sh [path/to/gson-2.8.9.jar]
set -e
cd "$(dirname "$0")/../.."
GSON="${1:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}"
DIR=stubs/server
OUT=target/server
STORE=target/server.p12
PIDFILE=target/server.pid
LOG=target/server.log
mkdir -p target

# Key store (also the app's trust store): self-signed, every host of the hosts file in the SAN.
if [ ! -f "$STORE" ] || [ "$DIR/hosts" -nt "$STORE" ]; then
  rm -f "$STORE"
  SAN=$(awk '$1 !~ /^#/ && NF >= 2 { printf "dns:%s,", $2 }' "$DIR/hosts")ip:127.0.0.1
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost" -ext "SAN=$SAN" \
    -storetype PKCS12 -keystore "$STORE" -storepass changeit -keypass changeit >/dev/null 2>&1
fi

# Stop the previous server, if any.
if [ -f "$PIDFILE" ]; then
  OLD=$(cat "$PIDFILE")
  if kill -0 "$OLD" 2>/dev/null; then
    kill "$OLD"
    for _ in $(seq 50); do kill -0 "$OLD" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$PIDFILE"
fi

rm -rf "$OUT"
javac -nowarn -encoding UTF-8 -cp "$GSON" -d "$OUT" "$DIR"/*.java

setsid nohup java -cp "$OUT:$GSON" Server 127.0.0.1 443 "$STORE" changeit "$DIR/seed.json" \
  </dev/null >"$LOG" 2>&1 &
echo $! >"$PIDFILE"

for _ in $(seq 100); do
  if grep -q "^listening on" "$LOG" && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
    echo "server up on https://127.0.0.1:443 (pid $(cat "$PIDFILE"), log $LOG)"
    exit 0
  fi
  kill -0 "$(cat "$PIDFILE")" 2>/dev/null || break
  sleep 0.2
done
echo "server did not start; see $LOG" >&2
tail -20 "$LOG" >&2
exit 1
