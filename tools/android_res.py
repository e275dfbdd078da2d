#!/usr/bin/env python3
"""Prepare AAR dependencies for a Maven build without Gradle.

Maven resolves the AARs (type aar) but puts none of them on a class path.
This script, run by exec-maven-plugin before compilation:
  1. unpacks every AAR listed in the main list (written by dependency:build-classpath),
     extracts its classes.jar (and libs/*.jar) into target/classes;
     AARs that only the test list has go into target/test-classes;
  2. copies each AAR's res/ and rewrites the few aapt2-only forms that aapt v1 rejects;
  3. runs aapt v1 over the app's res + all AAR res (app first: it wins), writing the
     resource APK Robolectric loads (with assets) and R.txt;
     if the app's values/public.xml wants a type other than attr at type id 0x01, aapt runs with
     attr and that type exchanged and arsc_retype.py exchanges them back in the APK and R.txt;
  4. writes an R.java for every AAR package that has an R.txt, holding that AAR's symbols
     with the ids of the final table (like Gradle's per-library R);
  5. deletes aapt's R.java for the app package: the app keeps its hand-written R.
The app's res gets its fixed ids from the hand-kept R.java files (--r-java): every resource the res
defines and one of them names is pinned through a generated values/public.xml (and ids.xml).
"""
import argparse
import os
import re
import shutil
import subprocess
import sys
import zipfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import arsc_retype  # noqa: E402


def read_list(path):
    if not path or not os.path.exists(path):
        return []
    text = open(path, encoding="utf-8").read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def aar_name(path):
    # .../group/path/artifact/version/artifact-version.aar -> artifact-version
    return os.path.splitext(os.path.basename(path))[0]


def extract_classes(aar_zip, dest, seen_modules):
    os.makedirs(dest, exist_ok=True)
    jars = [n for n in aar_zip.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
    for j in jars:
        with aar_zip.open(j) as fh:
            data = fh.read()
        tmp = os.path.join(dest, ".tmp-aar.jar")
        with open(tmp, "wb") as out:
            out.write(data)
        with zipfile.ZipFile(tmp) as jz:
            for n in jz.namelist():
                if n.endswith("/"):
                    continue
                if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                    if n in seen_modules:
                        print("warning: %s exists in %s and %s" % (n, seen_modules[n], aar_zip.filename))
                    seen_modules[n] = aar_zip.filename
                jz.extract(n, dest)
        os.remove(tmp)


# ---- aapt2-only forms found in AndroidX / Material AARs, rewritten for aapt v1 ----
ID_TAG = re.compile(r'<id(\s+name="[^"]+")\s*/>')                       # <id name="x"/>
FRACTION_DIMEN = re.compile(r'<dimen\s+(name="[^"]+")>\s*([-0-9.]+%p?)\s*</dimen>')  # <dimen>30%</dimen>
ANDROID_ATTR_FMT1 = re.compile(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")')  # re-declared android: attr
ANDROID_ATTR_FMT2 = re.compile(r'<attr\s+(name="android:[^"]+")\s+format="[^"]*"')
API_QUALIFIER = re.compile(r'-v(\d+)$')


def normalize_res(src, dst, max_api):
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    for d in os.listdir(dst):
        m = API_QUALIFIER.search(d)
        if m and int(m.group(1)) > max_api:
            # e.g. values-v31 uses @android:color/system_* that API 29's framework-res lacks
            shutil.rmtree(os.path.join(dst, d))
    for root, _, files in os.walk(dst):
        is_values = os.path.basename(root).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding="utf-8").read()
            if is_values:
                n = ID_TAG.sub(r'<item type="id"\1/>', s)
                n = FRACTION_DIMEN.sub(r'<item type="dimen" format="fraction" \1>\2</item>', n)
                n = ANDROID_ATTR_FMT1.sub(r'<attr \1', n)
                n = ANDROID_ATTR_FMT2.sub(r'<attr \1', n)
            else:
                # aapt v1 wants the first use of an id to create it
                n = s.replace('"@id/', '"@+id/')
            if n != s:
                open(p, "w", encoding="utf-8").write(n)


PUBLIC = re.compile(r'<public\b([^>]*?)/>')
ATTR = re.compile(r'(\w+)\s*=\s*"([^"]*)"')


def public_entries(text):
    """(match, type, name, id) for every <public type= name= id=/> (attributes in any order)"""
    for m in PUBLIC.finditer(text):
        at = dict(ATTR.findall(m.group(1)))
        if "type" in at and "name" in at and "id" in at:
            yield m, at["type"], at["name"], int(at["id"], 16)


def public_type_ids(res_dirs):
    """type name -> type id wanted by the app's values/public.xml"""
    wanted = {}
    for r in res_dirs:
        p = os.path.join(r, "values", "public.xml")
        if not os.path.exists(p):
            continue
        for _, t, n, i in public_entries(open(p, encoding="utf-8").read()):
            tid = (i >> 16) & 0xFF
            if wanted.setdefault(t, tid) != tid:
                raise SystemExit("public.xml: type %s has ids with type 0x%02x and 0x%02x" % (t, wanted[t], tid))
    return wanted


def plan_attr_swap(wanted):
    """aapt v1 needs attr at type id 0x01. Returns (other_type, attr_final_id) or None."""
    first = [t for t, i in wanted.items() if i == 0x01]
    if not first or first[0] == "attr":
        return None
    other = first[0]
    attr_id = wanted.get("attr")
    if attr_id is None:
        attr_id = max(wanted.values()) + 1  # a free type id for attr in the final table
    return other, attr_id


def swap_public_ids(res, other, attr_id):
    """In a scratch copy's public.xml give attr the type id 0x01 and 'other' attr's id."""
    p = os.path.join(res, "values", "public.xml")
    if not os.path.exists(p):
        return

    s = open(p, encoding="utf-8").read()
    out, last = [], 0
    for m, t, n, i in public_entries(s):
        if t == "attr":
            i = (i & 0xFF00FFFF) | (0x01 << 16)
        elif t == other:
            i = (i & 0xFF00FFFF) | (attr_id << 16)
        out.append(s[last:m.start()])
        out.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, n, i))
        last = m.end()
    out.append(s[last:])
    open(p, "w", encoding="utf-8").write("".join(out))


def parse_rtxt(text):
    """R.txt -> {(type, name): (java_type, value_text)}, keeping order"""
    out = {}
    for line in text.splitlines():
        line = line.strip()
        if not line:
            continue
        jt, rest = line.split(" ", 1)
        typ, rest = rest.split(" ", 1)
        name, value = rest.split(" ", 1)
        out[(typ, name)] = (jt, value)
    return out


def write_lib_r(pkg, rtxts, table, gen):
    """An AAR's R with only the symbols of its own R.txt, ids taken from the app's table."""
    wanted = {}
    for t in rtxts:
        wanted.update(parse_rtxt(t))
    by_type = {}
    missing = 0
    for (typ, name) in wanted:
        if (typ, name) not in table:
            missing += 1
            continue
        jt, value = table[(typ, name)]
        if jt == "int[]":
            value = "{ " + value.strip("{} ").strip() + " }"
        by_type.setdefault(typ, []).append((jt, name, value))
    lines = ["/* generated from aapt's R.txt and the AAR's R.txt */", "package %s;" % pkg, "",
             "public final class R {"]
    for typ in sorted(by_type):
        lines.append("    public static final class %s {" % typ)
        for jt, name, value in by_type[typ]:
            lines.append("        public static final %s %s = %s;" % (jt, name, value))
        lines.append("    }")
    lines.append("}")
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")
    return missing


def manifest_package(text):
    m = re.search(r'package="([^"]+)"', text)
    return m.group(1) if m else None


R_CLASS = re.compile(r'class (\w+)\s*\{')
R_FIELD = re.compile(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')
VALUE_TAG = re.compile(r'<(string-array|integer-array|string|color|dimen|style|bool|integer|plurals|attr|array|item)\b([^>]*?)/?>')
NEW_ID = re.compile(r'"@\+id/(\w+)"')


def read_r_ids(paths):
    """(type, name) -> id from hand-kept R.java files; a name with two ids is an error"""
    ids = {}
    for path in paths:
        typ = None
        for line in open(path, encoding="utf-8"):
            m = R_CLASS.search(line)
            if m:
                typ = m.group(1)
                continue
            m = R_FIELD.search(line)
            if m and typ != "styleable":
                key, v = (typ, m.group(1)), int(m.group(2), 0)
                if ids.setdefault(key, v) != v:
                    raise SystemExit("%s.%s has two ids: 0x%08x and 0x%08x" % (key + (ids[key], v)))
    return ids


def defined_resources(res):
    """(type, name as in R, name as in res) of every resource a res folder defines"""
    out = set()
    for d in os.listdir(res):
        typ = d.split("-")[0]
        for root, _, files in os.walk(os.path.join(res, d)):
            for f in files:
                p = os.path.join(root, f)
                if typ != "values":
                    name = f.split(".")[0]
                    out.add((typ, name, name))
                if f.endswith(".xml"):
                    text = open(p, encoding="utf-8").read()
                    out.update(("id", n, n) for n in NEW_ID.findall(text))
                    if typ == "values":
                        for tag, attrs in VALUE_TAG.findall(text):
                            at = dict(ATTR.findall(attrs))
                            if "name" not in at:
                                continue
                            t = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                            t = at.get("type", t) if tag == "item" else t
                            if tag == "item" and "type" not in at:
                                continue
                            out.add((t, at["name"].replace(".", "_"), at["name"]))
    return out


def pin_ids(src, dst, r_files):
    """Copy the app res to dst with a values/public.xml (+ ids.xml) giving R.java's ids"""
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    ids = read_r_ids(r_files)
    pub, new_ids = [], []
    for typ, rname, name in sorted(defined_resources(src)):
        if (typ, rname) in ids:
            pub.append('<public type="%s" name="%s" id="0x%08x"/>' % (typ, name, ids[(typ, rname)]))
            if typ == "id":
                new_ids.append('<item type="id" name="%s"/>' % name)
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    for f, lines in (("public.xml", pub), ("ids.xml", new_ids)):
        with open(os.path.join(dst, "values", f), "w", encoding="utf-8") as fh:
            fh.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
    print("pinned %d resource ids from %d R.java files" % (len(pub), len(r_files)))


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--main-aars", required=True)
    ap.add_argument("--test-aars")
    ap.add_argument("--work", required=True, help="scratch folder, e.g. target/aar")
    ap.add_argument("--classes", required=True)
    ap.add_argument("--test-classes", required=True)
    ap.add_argument("--manifest", required=True)
    ap.add_argument("--res", action="append", default=[])
    ap.add_argument("--r-java", action="append", default=[], help="hand-kept R.java whose ids the app res keeps")
    ap.add_argument("--assets")
    ap.add_argument("--framework", default="/usr/share/android-framework-res/framework-res.apk")
    ap.add_argument("--aapt", default="aapt")
    ap.add_argument("--max-api", type=int, default=29)
    ap.add_argument("--gen", required=True, help="folder for generated R.java")
    ap.add_argument("--apk", required=True, help="resource APK to write")
    ap.add_argument("--symbols", help="folder for aapt's R.txt")
    ap.add_argument("--clean-classes", action="store_true")
    a = ap.parse_args()

    if a.clean_classes:
        # everything in them is rebuilt by this build; stale AAR classes would survive otherwise
        shutil.rmtree(a.classes, ignore_errors=True)
        if a.test_classes:
            shutil.rmtree(a.test_classes, ignore_errors=True)
    main_aars = read_list(a.main_aars)
    test_only = [p for p in read_list(a.test_aars) if p not in main_aars]
    shutil.rmtree(a.work, ignore_errors=True)  # no stale AAR folders after a version change
    os.makedirs(a.work)

    seen = {}
    res_dirs, packages = [], []
    lib_symbols = {}  # package -> list of R.txt texts
    for aar in main_aars:
        name = aar_name(aar)
        with zipfile.ZipFile(aar) as z:
            extract_classes(z, a.classes, seen)
            names = z.namelist()
            pkg = manifest_package(z.read("AndroidManifest.xml").decode("utf-8"))
            rtxt = z.read("R.txt").decode("utf-8").strip() if "R.txt" in names else ""
            res_files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if res_files:
                raw = os.path.join(a.work, name, "raw")
                for n in res_files:
                    z.extract(n, raw)
                fixed = os.path.join(a.work, name, "res")
                normalize_res(os.path.join(raw, "res"), fixed, a.max_api)
                res_dirs.append(fixed)
        if rtxt and pkg:
            if pkg not in packages:
                packages.append(pkg)
            lib_symbols.setdefault(pkg, []).append(rtxt)
    for aar in test_only:
        with zipfile.ZipFile(aar) as z:
            extract_classes(z, a.test_classes, seen)

    app_pkg = manifest_package(open(a.manifest, encoding="utf-8").read())
    packages = [p for p in packages if p != app_pkg]

    shutil.rmtree(a.gen, ignore_errors=True)
    os.makedirs(a.gen, exist_ok=True)
    os.makedirs(os.path.dirname(os.path.abspath(a.apk)), exist_ok=True)
    app_res = list(a.res)
    app_res[0] = os.path.join(a.work, "app-res")  # a scratch copy: public.xml is written into it
    pin_ids(a.res[0], app_res[0], a.r_java)
    swap = plan_attr_swap(public_type_ids(app_res))
    if swap:
        other, attr_id = swap
        print("aapt v1 needs attr at type 0x01: compiling with attr<->%s swapped, then setting %s=0x01, attr=0x%02x"
              % (other, other, attr_id))
        swap_public_ids(app_res[0], other, attr_id)
    cmd = [a.aapt, "package", "-f", "-m", "--auto-add-overlay",
           "-M", a.manifest, "-I", a.framework, "-J", a.gen, "-F", a.apk]
    for r in app_res:
        cmd += ["-S", r]
    for r in res_dirs:
        cmd += ["-S", r]
    if a.assets and os.path.isdir(a.assets):
        cmd += ["-A", a.assets]
    symbols = a.symbols or os.path.join(a.work, "symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd += ["--output-text-symbols", symbols]
    with open(os.path.join(a.work, "aapt-command.txt"), "w") as fh:
        fh.write(" ".join(cmd) + "\n")
    print("aapt: %d res folders, %d R packages" % (len(a.res) + len(res_dirs), len(packages)))
    rc = subprocess.call(cmd)
    if rc != 0:
        print("aapt failed (%d); command in %s" % (rc, os.path.join(a.work, "aapt-command.txt")), file=sys.stderr)
        return rc
    if swap:
        sw = arsc_retype.retype_apk(a.apk, 0x01, swap[1])
        print("retyped %d resource references in %s" % (sw.changed, a.apk))
        texts = [os.path.join(root, f) for root, _, fs in os.walk(a.gen) for f in fs if f.endswith(".java")]
        texts += [os.path.join(symbols, f) for f in os.listdir(symbols) if f.endswith(".txt")]
        for p in texts:
            t = open(p, encoding="utf-8").read()
            open(p, "w", encoding="utf-8").write(sw.text(t))
    table = parse_rtxt(open(os.path.join(symbols, "R.txt"), encoding="utf-8").read())
    missing = 0
    for pkg in packages:
        missing += write_lib_r(pkg, lib_symbols[pkg], table, a.gen)
    print("wrote R.java for %d AAR packages (%d symbols not in the table)" % (len(packages), missing))
    app_r = os.path.join(a.gen, *app_pkg.split("."), "R.java")
    if os.path.exists(app_r):
        os.remove(app_r)
    return 0


if __name__ == "__main__":
    sys.exit(main())
