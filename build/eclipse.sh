#!/usr/bin/env bash
# Lays out an Eclipse 3.3 workbench with the project's plug-ins in target/eclipse (assemble),
# starts it on the current display (start), or starts it with the test fragment (test).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target E=$PWD/target/eclipse P=$PWD/target/eclipse/plugins
D=$P/com.privavik.eclipse.desktop_1.0.0 F=$P/com.privavik.eclipse.desktop.tests_1.0.0

launch() {
  java --enable-native-access=ALL-UNNAMED -Dosgi.install.area=file:$E/ -Dosgi.noShutdown=false -jar $P/org.eclipse.osgi_3.3.0.v20070530.jar \
    -configuration file:$E/configuration/ -data "$1" -os linux -ws gtk -arch x86_64 -consoleLog -clean
}

case "$1" in
assemble)
  rm -rf "$E"; mkdir -p "$P" "$E/configuration" "$D/lib"
  for j in "$T"/deps/*.jar; do
    case "$(basename "$j")" in *jna*|junit.*|*hamcrest*) continue;; esac
    m=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a;N;$!ba;s/\n //g')
    n=$(sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' <<<"$m")
    cp "$j" "$P/${n}_$(sed -n 's/^Bundle-Version: *//p' <<<"$m").jar"
  done
  unzip -p "$P"/org.eclipse.osgi_*.jar JavaSE-1.6.profile \
    | sed 's/^ JavaSE-1.6$/ JavaSE-1.6,JavaSE-1.7,JavaSE-1.8/' > "$E/configuration/java.profile"
  cat > "$E/configuration/config.ini" <<INI
osgi.bundles=org.eclipse.equinox.common@2:start, org.eclipse.update.configurator@3:start, org.eclipse.core.runtime@start
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
osgi.java.profile=file:$E/configuration/java.profile
INI
  C=$T/classes
  cp -r plugins/com.privavik.eclipse.desktop/. "$D"
  jar cf "$D/desktop.jar" -C "$C" com/privavik/eclipse/core -C "$C" com/privavik/eclipse/desktop -C "$C" com/privavik/eclipse/screencapture
  jar cf "$D/lib/stubs.jar" -C "$C" com/jniwrapper -C "$C" teamdev -C "$C" com/aptana
  cp "$T"/deps/*.jna-[0-9]*.jar "$D/lib/jna.jar"; cp "$T"/deps/*.jna-platform-*.jar "$D/lib/jna-platform.jar"
  cp -r plugins/com.privavik.eclipse.imageeditor "$P/com.privavik.eclipse.imageeditor_1.0.0"
  jar cf "$P/com.privavik.eclipse.imageeditor_1.0.0/imageeditor.jar" -C "$C" com/privavik/eclipse/imageeditor
  cp -r stubs/org.eclipse.ui.ide.application "$P/org.eclipse.ui.ide.application_3.3.0"
  jar cf "$P/org.eclipse.ui.ide.application_3.3.0/application.jar" -C "$C" org/eclipse/ui/internal/ide/application
  ;;
start)
  launch "${2:-$T/workspace}"
  ;;
test)
  rm -rf "$F" "$T/test-workspace"; mkdir -p "$F"
  cp src/test/fragment.xml "$F"; jar cf "$F/tests.jar" -C "$T/test-classes" .
  cp "$T"/deps/junit.junit-*.jar "$F/junit.jar"; cp "$T"/deps/*hamcrest-*.jar "$F/hamcrest.jar"
  status=0; launch "$T/test-workspace" || status=$?
  rm -rf "$F"; exit $status
  ;;
esac
