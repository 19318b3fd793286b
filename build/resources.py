#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, phase generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied into target/aar: its classes.jar into target/classes
   (so javac and Surefire see it) and its res/ into target/aar/<name>/res (for aapt).
2. Pins every value of the given src/main/java/com/garlanix/music/R.java whose resource the res folders
   define, through a generated values/public.xml (plus an ids.xml declaring every R.id name).
3. Runs Debian's aapt over src/main/res and the AARs' res, writing the compiled resources and the R classes
   of the library modules and AARs (--extra-packages); aapt's own com.garlanix.music.R is dropped.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile
from xml.etree import ElementTree

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, "target")
aar_dir = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "aapt")
pinned = os.path.join(target, "res-public")
res_main = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages of the project's library modules, whose code uses an R of its own
MODULES = ["com.garlanix.music.common", "com.garlanix.music.sdk", "hame.voicerecog"]

os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "classes.jar" in names:
            with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
                for entry in jar.namelist():
                    if entry.endswith(".class") and not os.path.exists(os.path.join(classes, entry)):
                        jar.extract(entry, classes)
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            out = os.path.join(aar_dir, name)
            shutil.rmtree(os.path.join(out, "res"), ignore_errors=True)
            for n in names:
                if n.startswith("res/") and not n.endswith("/"):
                    z.extract(n, out)
            res_dirs.append(os.path.join(out, "res"))
            packages.append(re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode())

# --- which (type, name) the res folders define
defined = set()
VALUE_TAGS = {"string-array": "array", "integer-array": "array", "array": "array", "declare-styleable": None}
def scan(res):
    for d in sorted(os.listdir(res)):
        t = d.split("-")[0]
        folder = os.path.join(res, d)
        for f in os.listdir(folder):
            if t != "values":
                defined.add((t, f.split(".")[0]))
                continue
            try:
                root = ElementTree.parse(os.path.join(folder, f)).getroot()
            except ElementTree.ParseError:
                continue
            for e in root:
                n = e.get("name")
                if n is None:
                    continue
                if e.tag == "declare-styleable":
                    for a in e.findall("attr"):
                        if not a.get("name").startswith("android:"):
                            defined.add(("attr", a.get("name")))
                    continue
                tag = e.get("type") if e.tag == "item" else e.tag
                defined.add((VALUE_TAGS.get(tag, tag), n))
for r in ([res_main] if os.path.isdir(res_main) else []) + res_dirs:
    scan(r)

# --- public.xml from R.java
r_java = open(os.path.join(base, "src/main/java/com/garlanix/music/R.java"), encoding="utf-8").read()
entries, ids, kind = [], [], None
for line in r_java.split("\n"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and kind != "styleable":
        name, value = m.group(1), int(m.group(2), 0)
        if kind == "id":
            ids.append(name)
        if kind == "id" or (kind, name) in defined:
            entries.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
values = os.path.join(pinned, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "public.xml"), "w") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(entries))
with open(os.path.join(values, "ids.xml"), "w") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n"
            % "\n".join('    <item type="id" name="%s"/>' % n for n in ids))

# --- aapt
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
       "-I", FRAMEWORK, "-J", gen, "-F", apk, "-S", pinned]
if os.path.isdir(res_main):
    cmd += ["-S", res_main]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["--extra-packages", ":".join(MODULES + sorted(set(packages)))]
subprocess.run(cmd, check=True)
os.remove(os.path.join(gen, "com", "garlanix", "music", "R.java"))

# --- Robolectric's view of the compiled resources
tools = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(tools, exist_ok=True)
with open(os.path.join(tools, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
            "android_custom_package=com.garlanix.music\n" % (apk, manifest, assets))
