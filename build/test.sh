#!/usr/bin/env bash
# Builds the app and runs all its tests. Dependencies are fetched first in the machine's own network namespace,
# by a build whose only test cannot reach device detection; then every test runs offline (mvn -o) inside the
# app's network namespace of stubs/netns.sh, where detection's broadcasts reach only the device stand-in's veth.
# Extra arguments go to the second Maven run (e.g. -Dtest=StartApp).
set -u
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AnalysisLibraryTest -Dsurefire.failIfNoSpecifiedTests=false || exit 1
bash stubs/netns.sh up || exit 1
bash stubs/netns.sh app mvn -o -B test "$@"
rc=$?
bash stubs/netns.sh down
exit $rc
