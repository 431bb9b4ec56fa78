#!/bin/sh
# Build step run by Maven at generate-sources (see pom.xml): unpacks the support library AARs,
# puts their classes where javac and surefire see them, and has Debian's aapt make R and the
# resource file that Robolectric reads.
set -eu
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
aars="$target/aar"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=""
packages="com.miverex.a5x"
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    androidx.test.*) classes="$target/test-classes" ;;
    *) classes="$target/classes" ;;
  esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
  # fab's classes are Java 7 class files without stack map frames, which the JVM refuses to
  # verify; as Java 6 class files they are verified by type inference instead.
  case "$name" in
    com.github.shell-software.fab*)
      find "$classes/com/software/shell/fab" -name '*.class' -exec python3 -c '
import sys
for path in sys.argv[1:]:
    data = bytearray(open(path, "rb").read())
    data[6:8] = (50).to_bytes(2, "big")
    open(path, "wb").write(data)' {} + ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res_args \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.miverex.a4x_a5x.app
PROPS
