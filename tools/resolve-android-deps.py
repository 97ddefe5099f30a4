#!/usr/bin/env python3
"""Flatten the dependency graph of Android (AAR) libraries the way Gradle would
(highest requested version wins), reading POMs from Maven Central, and print
<dependency> entries (type aar / jar, all transitive deps excluded) for a pom.
Usage: resolve-android-deps.py g:a:v [g:a:v ...] > deps.xml
Needed because androidx POMs often omit <type>aar</type>, so Maven's own
transitive resolution looks for .jar files that do not exist."""
import sys, re, json, urllib.request, functools, xml.etree.ElementTree as ET
def central_url():
    """The central repository's address, as Maven's own super POM names it."""
    import glob, os, shutil, zipfile
    lib = os.path.join(os.path.dirname(os.path.realpath(shutil.which("mvn"))), "..", "lib")
    for jar in glob.glob(os.path.join(lib, "maven-model-builder-*.jar")):
        pom = zipfile.ZipFile(jar).read("org/apache/maven/model/pom-4.0.0.xml").decode()
        return re.search(r"<url>(https?://[^<]+)</url>", pom).group(1).rstrip("/") + "/"
    raise SystemExit("cannot find Maven's super POM")

REPO = central_url()
NS = "{http://maven.apache.org/POM/4.0.0}"

@functools.lru_cache(None)
def fetch(path):
    try:
        with urllib.request.urlopen(REPO + path, timeout=60) as r:
            return r.read()
    except Exception:
        return None

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ""))
        elif p in ("", "final", "ga", "release"): out.append((2, 0, ""))
        else: out.append((1, 0, p))  # alpha/beta/rc < release
    out += [(2, 0, "")] * (6 - len(out))
    return out

@functools.lru_cache(None)
def available(g, a):
    x = fetch(f"{g.replace('.', '/')}/{a}/maven-metadata.xml")
    if not x: return []
    return re.findall(r"<version>([^<]+)</version>", x.decode())

def pick(g, a, v):
    """v if published, else the lowest published version above it."""
    av = available(g, a)
    if v in av: return v
    higher = sorted([x for x in av if vkey(x) > vkey(v) and not re.search(r"alpha|beta|rc|dev", x, re.I)], key=vkey)
    if higher:
        print(f"<!-- WARN {g}:{a}:{v} not on Central, using {higher[0]} -->", file=sys.stderr)
        return higher[0]
    raise SystemExit(f"cannot resolve {g}:{a}:{v}; available: {av}")

@functools.lru_cache(None)
def pom(g, a, v):
    x = fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom")
    if x is None: raise SystemExit(f"no pom {g}:{a}:{v}")
    root = ET.fromstring(x)
    props = {"project.version": v, "project.groupId": g}
    pr = root.find(NS + "properties")
    if pr is not None:
        for p in pr: props[p.tag.replace(NS, "")] = (p.text or "").strip()
    par = root.find(NS + "parent")
    if par is not None:
        props["project.parent.version"] = par.findtext(NS + "version")
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    packaging = root.findtext(NS + "packaging") or "jar"
    deps = []
    ds = root.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        scope = d.findtext(NS + "scope") or "compile"
        if scope not in ("compile", "runtime") or (d.findtext(NS + "optional") or "") == "true": continue
        dg, da, dv = sub(d.findtext(NS + "groupId")), sub(d.findtext(NS + "artifactId")), sub(d.findtext(NS + "version"))
        m = re.fullmatch(r"\[([^,\]]+)\]", dv) or re.fullmatch(r"[\[(]([^,]+),.*", dv)
        if m: dv = m.group(1)
        if not dv or "$" in dv:
            print(f"<!-- WARN no version for {dg}:{da} in {g}:{a}:{v} -->", file=sys.stderr); continue
        deps.append((dg, da, dv))
    return packaging, deps

@functools.lru_cache(None)
def constraints(g, a, v):
    """Gradle module metadata dependencyConstraints (androidx aligns whole groups this way)."""
    x = fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.module")
    if not x: return []
    out = set()
    for var in json.loads(x).get("variants", []):
        for c in var.get("dependencyConstraints", []):
            ver = c.get("version", {})
            ver = ver.get("strictly") or ver.get("requires")
            if ver: out.add((c["group"], c["module"], re.sub(r"^\[([^,\]]+)\]$", r"\1", ver)))
    return sorted(out)

SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-common"),  # merged into kotlin-stdlib since 1.8
        ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8")}

def closure(roots, chosen):
    req, seen, stack, cons = {}, set(), list(roots), []
    while stack:
        g, a, v = stack.pop()
        if (g, a) in SKIP or g.startswith(("org.jetbrains.compose.", "org.jetbrains.androidx.")): continue  # KMP redirects to androidx
        req.setdefault((g, a), set()).add(v)
        v = chosen.get((g, a), v)
        if (g, a, v) in seen: continue
        seen.add((g, a, v))
        try:
            stack.extend(pom(g, a, v)[1])
        except SystemExit:  # a version this registry does not serve: a higher request replaces it
            print(f"<!-- WARN skipped unserved {g}:{a}:{v} -->", file=sys.stderr)
        cons.extend(constraints(g, a, v))
    # a constraint only raises the version of a module that is already in the graph
    changed = True
    while changed:
        changed = False
        for g, a, v in cons:
            for a2 in (a, a + "-android", a + "-jvm"):  # KMP root constraint also moves its platform module
                if (g, a2) in req and v not in req[(g, a2)] and v in available(g, a2):
                    req[(g, a2)].add(v); changed = True
    return req

def main():
    roots = [tuple(s.split(":")) for s in sys.argv[1:]]
    chosen = {}
    for _ in range(30):
        req = closure(roots, chosen)
        new = {k: pick(*k, max(vs, key=vkey)) for k, vs in req.items()}
        if new == chosen: break
        chosen = new
    for (g, a), v in sorted(chosen.items()):
        packaging, deps = pom(g, a, v)
        # KMP root modules (e.g. androidx.compose.runtime:runtime) only redirect to -android/-jvm
        if any(dg == g and da in (a + "-android", a + "-jvm") and dv == v for dg, da, dv in deps):
            continue
        if packaging == "pom": continue
        t = "aar" if packaging == "aar" else "jar"
        if t == "aar" and fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar") is None:
            t = "jar"  # packaging says aar but only a jar is published
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
              + (f"<type>{t}</type>" if t != "jar" else "")
              + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")

main()
