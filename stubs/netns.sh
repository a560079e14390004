#!/usr/bin/env bash
# Network namespaces for running the app's network-device path against the measuring-device stand-in
# (pl.velterex.devices.standin.MeasuringDeviceStandIn); both bind UDP port 5000, so each has a namespace of its own:
# mvibe-app (veth-app, 10.77.0.1/24) and mvibe-dev (veth-dev, 10.77.0.2/24), joined only by a veth pair, no route
# out, so detection broadcasts never reach the machine's real network. Run as root, from anywhere.
#   stubs/netns.sh up            create both namespaces and the pair (removes leftovers of an earlier run first)
#   stubs/netns.sh dev [args…]   start the stand-in in mvibe-dev in the background (replacing a running one), with
#                                args "profile ownAddress tcpPort deviceId [signalHz [amplitude]]", default
#                                "1541 10.77.0.2 6000 42"; logs to target/standin.log, PID in target/standin.pid;
#                                returns once it reports "ready". Class path: $STANDIN_CP, default target/classes.
#   stubs/netns.sh app <cmd…>    run a command in mvibe-app (in the current directory)
#   stubs/netns.sh down          stop the stand-in by its recorded PID, delete the namespaces (no error if absent)
set -u
ROOT=$(cd "$(dirname "$0")/.." && pwd)
PID_FILE=$ROOT/target/standin.pid
LOG_FILE=$ROOT/target/standin.log
MAIN=pl.velterex.devices.standin.MeasuringDeviceStandIn

# Stops the stand-in recorded in the PID file, if it is still that program.
stop_standin() {
    [ -f "$PID_FILE" ] || return 0
    local pid
    pid=$(cat "$PID_FILE")
    if [ -n "$pid" ] && grep -qs "$MAIN" "/proc/$pid/cmdline"; then
        kill "$pid" 2>/dev/null
        for _ in $(seq 50); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 0.1
        done
        kill -9 "$pid" 2>/dev/null
    fi
    rm -f "$PID_FILE"
}

down() {
    stop_standin
    for n in mvibe-app mvibe-dev; do
        ip netns list | grep -q "^$n\b" && ip netns del "$n"
    done
    # a pair left in the root namespace by an interrupted `up`
    ip link show veth-app >/dev/null 2>&1 && ip link del veth-app
    return 0
}

up() {
    down
    set -e
    ip netns add mvibe-app; ip netns add mvibe-dev
    ip link add veth-app type veth peer name veth-dev
    ip link set veth-app netns mvibe-app; ip link set veth-dev netns mvibe-dev
    ip -n mvibe-app addr add 10.77.0.1/24 brd + dev veth-app
    ip -n mvibe-dev addr add 10.77.0.2/24 brd + dev veth-dev
    for n in mvibe-app mvibe-dev; do ip -n $n link set lo up; done
    ip -n mvibe-app link set veth-app up; ip -n mvibe-dev link set veth-dev up
}

dev() {
    [ $# -gt 0 ] || set -- 1541 10.77.0.2 6000 42
    stop_standin
    mkdir -p "$ROOT/target"
    ip netns exec mvibe-dev java -cp "${STANDIN_CP:-$ROOT/target/classes}" $MAIN "$@" \
        </dev/null >"$LOG_FILE" 2>&1 &
    local pid=$!
    echo $pid >"$PID_FILE"
    for _ in $(seq 300); do
        grep -qs '^ready' "$LOG_FILE" && return 0
        kill -0 $pid 2>/dev/null || break
        sleep 0.1
    done
    echo "stand-in did not start; see $LOG_FILE:" >&2
    cat "$LOG_FILE" >&2
    return 1
}

case "${1:-}" in
    up) up ;;
    dev) shift; dev "$@" ;;
    app) shift; exec ip netns exec mvibe-app "$@" ;;
    down) down ;;
    *) echo "usage: $0 up | dev [profile ownAddress tcpPort deviceId [signalHz [amplitude]]] | app <cmd…> | down" >&2
       exit 2 ;;
esac
