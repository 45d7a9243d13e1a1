#!/bin/bash
# Starts the desktop program from the runtime that `mvn install` assembled in rcp/dist/target/rcp.
# Usage: rcp/launch.sh WORKSPACE [TRACE_FILE...] [--remote-control COMMAND...]
#   WORKSPACE   folder of the workbench (created if missing); its .configuration/ holds config.ini
#   TRACE_FILE  trace files to open at start
# JVM options go in JAVA_OPTS (default: none; JavaFX takes its GL pipeline, or software rendering where the GL
# does not meet it). The update check reads
# MGD_UPDATE_URL (default: the file rcp/current-version.xml on this machine). The API reference pages are
# looked for under MGD_API_DOC_URL (default: loopback port 8097 on this machine).
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
RCP=${RCP_DIR:-$HERE/dist/target/rcp}
if [ $# -lt 1 ]; then
  echo "usage: $0 WORKSPACE [TRACE_FILE...]" >&2
  exit 2
fi
if [ ! -d "$RCP/plugins" ]; then
  echo "$RCP/plugins is missing: run 'mvn -B install' at the top of the project first" >&2
  exit 2
fi
mkdir -p "$1"
WS=$(cd "$1" && pwd)
shift
CONF=$WS/.configuration
mkdir -p "$CONF"

OSGI_JAR=$(ls "$RCP"/plugins/org.eclipse.osgi-[0-9]*.jar)
LAUNCHER_JAR=$(ls "$RCP"/plugins/org.eclipse.equinox.launcher-[0-9]*.jar)
bundles=""
for j in "$RCP"/plugins/*.jar; do
  case "$(basename "$j")" in
    org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-[0-9]*) continue ;;  # framework (system bundle), launcher
    org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) s="@2:start" ;;
    org.eclipse.core.runtime-*) s="@start" ;;
    *) s="" ;;
  esac
  bundles="$bundles,reference:file:$j$s"
done

cat > "$CONF/config.ini" <<INI
osgi.framework=file:$OSGI_JAR
osgi.bundles=${bundles#,}
osgi.bundles.defaultStartLevel=4
eclipse.product=com.belbelio.mgd.ui.product
eclipse.application=com.belbelio.mgd.ui.application
osgi.instance.area=file:$WS
osgi.user.area=file:$CONF/user
# JavaFX sits on the launcher class path (not OSGi bundles): bundles see it through the app class loader
osgi.parentClassloader=app
org.osgi.framework.bootdelegation=javafx.*,com.sun.javafx.*,com.sun.glass.*,com.sun.prism.*,com.sun.scenario.*,com.sun.webkit.*,com.sun.media.*
INI

# Trace files are passed on with absolute paths; options and the remote-control commands as they are.
args=()
remote=0
for a in "$@"; do
  [ "$a" = "--remote-control" ] && remote=1
  if [ $remote = 1 ] || [[ "$a" == -* ]] || [ ! -e "$a" ]; then
    args+=("$a")
  else
    args+=("$(cd "$(dirname "$a")" && pwd)/$(basename "$a")")
  fi
done

export GDK_BACKEND=${GDK_BACKEND:-x11}
FX_CP=$(ls "$RCP"/javafx/*.jar | tr '\n' ':')
# org.eclipse.equinox.launcher.Main exits the JVM when the application returns
exec java ${JAVA_OPTS:-} \
  -Dcom.belbelio.mgd.ui.update_checker.url="${MGD_UPDATE_URL:-file:$HERE/current-version.xml}" \
  -Dcom.belbelio.mgd.core.help.url="${MGD_API_DOC_URL:-http://127.0.0.1:8097/}" \
  -cp "$LAUNCHER_JAR:$FX_CP" org.eclipse.equinox.launcher.Main \
  -configuration "file:$CONF/" -consoleLog -nosplash ${args[@]+"${args[@]}"}
