"""Cuts each library's aapt R.java down to the symbols in that AAR's R.txt (and drops javadoc),
so javac does not compile every symbol once per package. Usage: shrink_r.py R_DIR AAR_X_DIR"""
import os, re, sys

rdir, xdir = sys.argv[1], sys.argv[2]
keep = {}
for lib in os.listdir(xdir):
    txt, man = os.path.join(xdir, lib, 'R.txt'), os.path.join(xdir, lib, 'AndroidManifest.xml')
    if not (os.path.exists(txt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    syms = keep.setdefault(pkg, set())
    for line in open(txt):
        parts = line.split()
        if len(parts) >= 3:
            syms.add((parts[1], parts[2]))
decl = re.compile(r'public static final int(?:\[\])? (\w+)\s*=.*?;', re.S)
for root, _, files in os.walk(rdir):
    for f in files:
        path = os.path.join(root, f)
        src = re.sub(r'/\*.*?\*/', '', open(path).read(), flags=re.S)
        pkg = re.search(r'^package ([\w.]+);', src, re.M).group(1)
        if pkg in keep:
            out, cls = [], None
            for m in re.finditer(r'public static final class (\w+) \{|' + decl.pattern, src, re.S):
                if m.group(1):
                    cls = m.group(1)
                    out.append((cls, []))
                elif (cls, m.group(2)) in keep[pkg]:
                    out[-1][1].append(m.group(0))
            body = ''.join('    public static final class %s {\n%s    }\n' % (c, ''.join('        %s\n' % d for d in ds)) for c, ds in out)
            src = 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body)
        open(path, 'w').write(src)
