#!/bin/sh
# Builds the Wind.Expo4 stand-in (expo4.c) into stubs/expo4/target/libWind.Expo4.so; 008_client's build runs it.
set -e
cd "$(dirname "$0")"
mkdir -p target
gcc -shared -fPIC -O2 -Wall -pthread -o target/libWind.Expo4.so expo4.c
