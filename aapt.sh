#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (run by the pom in generate-sources):
# unpacks the support-library AARs (classes onto the class path, their res/ into the link; the
# test-only AARs' classes into target/test-libs, which surefire adds to the test class path),
# writes R for the app and for each AAR package, the resource file Robolectric loads
# (target/app.ap_) and the test_config.properties that points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/classes" "$t/test-libs" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
	d="$t/aar-x/$(basename "$aar" .aar)"
	unzip -qo "$aar" -d "$d"
	case "$(basename "$aar")" in
	*monitor-*|*espresso-*) out="$t/test-libs" ;;
	*) out="$t/classes" ;;
	esac
	if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
	if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && [ "$out" = "$t/classes" ]; then
		res+=(-S "$d/res")
		pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
	fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	"${assets[@]}" --extra-packages "$extra" \
	-I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.telronor.CloudDriveStudent
PROPS
