#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to
target/aar, puts their classes on the class path (target/classes), packages src/main/res with
every AAR's res/ through Debian's aapt into target/resources.apk, writes the libraries' R classes
to target/generated-sources/r and Robolectric's test_config.properties.

The app keeps its own R (src/main/java/com/solvaro/nechto/R.java): its ids are pinned with a
public.xml made here from R.java, for every resource that src/main/res defines."""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main = os.path.join(root, 'src', 'main')
aars, work = os.path.join(target, 'aar'), os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
for d in (work, gen + '.new', os.path.join(target, 'res-app')):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(os.path.join(target, 'classes'), exist_ok=True)

# Framework attributes that Debian's framework-res.apk (API 29) knows.
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
known = set(re.findall(r'android:attr/(\w+)', dump))


macros = {}


fractions = set()


def inline_macros(text):
    text = re.sub(r'@dimen/(\w+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), text)
    for _ in range(3):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
    # Attributes newer than API 29: styles drop them, styleables keep their R names under a
    # plain attribute of the library's own.
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: '' if m.group(1) not in known else m.group(0), text)
    text = re.sub(r'<attr name="android:(\w+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in known else '<attr name="android_%s" format="reference|color|dimension|float|integer|boolean|string|enum|flags"/>' % m.group(1), text)
    return text


def fix_xml(text, layout):
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


packages, libs = [], []
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(work, name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    if os.path.isdir(os.path.join(out, 'libs')):
        jars += [os.path.join(out, 'libs', j) for j in os.listdir(os.path.join(out, 'libs'))]
    for jar in filter(os.path.exists, jars):
        with zipfile.ZipFile(jar) as z:
            z.extractall(os.path.join(target, 'classes'),
                         [n for n in z.namelist() if n.endswith('.class') and not n.startswith('META-INF')])
    res = os.path.join(out, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    packages.append(re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1))
    libs.append(res)
    for dirpath, _, files in os.walk(os.path.join(res, 'values')):
        for f in files:
            text = open(os.path.join(dirpath, f), encoding='utf-8').read()
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
            fractions.update(re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', text))
for res in libs:
    # Resources for API 30 and newer name framework resources that API 29 lacks.
    for d in os.listdir(res):
        v = re.search(r'-v(\d+)', d)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for dirpath, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dirpath, f)
            text = inline_macros(open(p, encoding='utf-8').read())
            kind = os.path.basename(dirpath).split('-')[0]
            text = fix_values(text) if kind == 'values' else fix_xml(text, kind == 'layout')
            open(p, 'w', encoding='utf-8').write(text)

# The app's resources, with public.xml pinning each one that exists to its R.java id.
app_res = os.path.join(target, 'res-app')
shutil.copytree(os.path.join(main, 'res'), app_res)
defined = set()
for dirpath, _, files in os.walk(app_res):
    kind = os.path.basename(dirpath).split('-')[0]
    for f in files:
        if kind == 'values':
            text = open(os.path.join(dirpath, f), encoding='utf-8').read()
            for tag, typ, n in re.findall(r'<([\w-]+)(?: type="(\w+)")? name="([^"]+)"', text):
                t = typ or {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': ''}.get(tag, tag)
                defined.add((t, n.replace('.', '_')))
        else:
            defined.add((kind, f.split('.')[0]))
rjava = open(os.path.join(main, 'java', 'com', 'solvaro', 'nechto', 'R.java'), encoding='utf-8').read()
public, ids = [], []
for block in re.finditer(r'static final class (\w+) \{(.*?)\n  \}', rjava, re.S):
    typ = block.group(1)
    for n, v in re.findall(r'int (\w+) = (\d+);', block.group(2)):
        if typ == 'id':
            ids.append('  <item type="id" name="%s"/>' % n)
        elif (typ, n) not in defined:
            continue
        name = n.replace('_', '.') if typ == 'style' else n
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, int(v)))
with open(os.path.join(app_res, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(ids), '\n'.join(public)))

apk = os.path.join(target, 'resources.apk')
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', os.path.join(main, 'AndroidManifest.xml'),
       '-I', framework, '-F', apk, '-m', '-J', gen + '.new', '--extra-packages', ':'.join(sorted(set(packages))), '-S', app_res]
for res in libs:
    cmd += ['-S', res]
assets = os.path.join(main, 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
os.makedirs(gen + '.new')
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(r.returncode)
os.remove(os.path.join(gen + '.new', 'com', 'solvaro', 'nechto', 'R.java'))
shutil.rmtree(gen, ignore_errors=True)
os.rename(gen + '.new', gen)

props = os.path.join(target, 'resources', 'com', 'android', 'tools')
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.solvaro.nechto\n'
            % (apk, os.path.join(main, 'AndroidManifest.xml'), assets))
