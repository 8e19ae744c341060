#!/usr/bin/env bash
# Builds the libhdvk stand-in (hdvk.c beside this script) into OUT_DIR/libhdvk.so, for
# System.loadLibrary("hdvk") with -Djava.library.path=OUT_DIR. Needs gcc and a JDK (JAVA_HOME, or javac on PATH).
set -euo pipefail
out=${1:?usage: build.sh OUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
if [ ! -f "$out/libhdvk.so" ] || [ "$here/hdvk.c" -nt "$out/libhdvk.so" ]; then
    gcc -std=c11 -O2 -Wall -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
        -o "$out/libhdvk.so" "$here/hdvk.c"
fi
