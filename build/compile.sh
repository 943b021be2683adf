#!/bin/bash
# Developers' quick check of the whole compile set: aapt, then javac, into fresh temporary folders (safe to run in
# parallel). Needs one `mvn generate-sources` first (it fetches and unpacks the libraries into target/).
# Usage: build/compile.sh [FILTER]   prints javac's errors, only those of files whose path holds FILTER if given.
set -uo pipefail
top=$(cd "$(dirname "$0")/.." && pwd) && cd "$top"
T=$top/target tmp=$(mktemp -d) && trap 'rm -rf "$tmp"' EXIT
[[ -f $T/classpath.txt ]] || { echo "run 'mvn -q generate-sources' first"; exit 2; }
bash build/resources.sh "$T" /usr/share/android-framework-res/framework-res.apk "$tmp/r" "$tmp/res.ap_" || { echo "AAPT FAILED"; exit 1; }
# The pom's <exclude> globs, as regular expressions over paths relative to a source root.
excl=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml | sed -e 's|\.|\\.|g' -e 's|\*\*|.*|g' -e 's|\([^.]\)\*|\1[^/]*|g' | paste -sd'|')
{ (cd src/main/java && find . -name '*.java' | sed 's|^\./||' | grep -Ev "^($excl)$" | sed 's|^|src/main/java/|')
  [[ -d stubs ]] && find stubs -name '*.java'
  find "$tmp/r" -name '*.java'; } > "$tmp/files"
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$tmp/classes" \
  -cp "$T/libclasses:$(cat "$T/classpath.txt")" @"$tmp/files" > "$tmp/out" 2>&1
rc=$?
if [[ -n ${1:-} ]]; then
  awk -v f="$1" '/^[^ ].*\.java:[0-9]+: (error|warning)/ {show = index($0, f) > 0} /^[0-9]+ errors?$/ {show=0} show' "$tmp/out"
  echo "$(grep -c ': error:' "$tmp/out") errors in all; $(grep ': error:' "$tmp/out" | grep -c -- "$1") in files matching $1"
else
  cat "$tmp/out"
fi
exit $rc
