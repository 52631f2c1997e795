#!/usr/bin/env bash
# Starts the app in Robolectric (see src/test/java/com/altador/GreenRecycle/RunApp.java): prints each
# screen it reaches and, where Robolectric's native graphics runtime exists (linux x86_64), saves a PNG
# of each under target/run/.
set -euo pipefail
cd "$(dirname "$0")/.."
extra=()
[ "$(uname -m)" = x86_64 ] && extra=(-Drobolectric.graphicsMode=NATIVE)
mvn -B -ntp -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false "${extra[@]}" "$@"
