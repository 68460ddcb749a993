#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into
target/classes, runs Debian's aapt on the app's res/ and the libraries' res/, and writes:
  target/generated-sources/r    R of com.draw.game (aapt), and one R per
                                library package, cut down to that library's own R.txt symbols
  target/resources.ap_          the binary resource package that Robolectric loads
  target/test-classes/com/android/tools/test_config.properties   Robolectric's pointers to both
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
AAR_DIR = os.path.join(TARGET, "aar")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
CLASSES = os.path.join(TARGET, "classes")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.draw.game"
TEST_ONLY = ("monitor-",)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_values(os.path.join(out, "res"))
    return name, out


def fix_values(res):
    """aapt v1 rejects two forms that some AARs use; rewrite them in the unpacked copy."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        if not folder.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r"\1 \2", fixed)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(fixed)


def package_of(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def extract_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith(".class") and not entry.startswith("META-INF"):
                z.extract(entry, into)


def read_symbols(path):
    """R.txt rows: type class name value."""
    rows = []
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                rows.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return rows


def write_library_r(package, lib_rows, app_values):
    classes = {}
    for kind, cls, name, _ in lib_rows:
        if (cls, name) in app_values:
            classes.setdefault(cls, []).append((kind, name, app_values[(cls, name)]))
    out = os.path.join(R_DIR, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as fh:
        fh.write("package %s;\n\npublic final class R {\n" % package)
        for cls, rows in sorted(classes.items()):
            fh.write("  public static final class %s {\n" % cls)
            for kind, name, value in rows:
                if kind == "int[]":
                    fh.write("    public static final int[] %s = %s;\n" % (name, value))
                else:
                    fh.write("    public static final int %s = %s;\n" % (name, value))
            fh.write("  }\n")
        fh.write("}\n")


def main():
    libs = []
    for f in sorted(os.listdir(AAR_DIR)):
        if not f.endswith(".aar"):
            continue
        name, folder = unpack(os.path.join(AAR_DIR, f))
        jar = os.path.join(folder, "classes.jar")
        if f.startswith(TEST_ONLY):
            os.makedirs(os.path.join(TARGET, "aar-test"), exist_ok=True)
            shutil.copy(jar, os.path.join(TARGET, "aar-test", name.rsplit("-", 1)[0] + ".jar"))
            continue
        if os.path.exists(jar):
            extract_classes(jar, CLASSES)
        libs.append(folder)

    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-0", "", "-M", MANIFEST, "-I", FRAMEWORK, "-S", os.path.join(BASE, "src", "main", "res")]
    for folder in libs:
        if os.path.isdir(os.path.join(folder, "res")):
            cmd += ["-S", os.path.join(folder, "res")]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", R_DIR, "--custom-package", APP_PACKAGE,
            "--output-text-symbols", symbols,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    app_values = {(cls, name): value
                  for _, cls, name, value in read_symbols(os.path.join(symbols, "R.txt"))}
    for folder in libs:
        r_txt = os.path.join(folder, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            write_library_r(package_of(folder), read_symbols(r_txt), app_values)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as fh:
        fh.write("android_merged_manifest=%s\n" % MANIFEST)
        fh.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        fh.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    sys.exit(main())
