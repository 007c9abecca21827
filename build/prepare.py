#!/usr/bin/env python3
"""Android steps that Maven has no plugin for, run by the build (exec-maven-plugin) before compiling.

1. Copies src/main/java into target/app-src, leaving out the files that build/excluded-sources.txt names
   (glob patterns relative to src/main/java; '#' starts a comment). The first commit's partial R.java files
   are among them: aapt writes the full R classes instead.
2. Unzips every AAR that the dependency plugin copied, rewrites its resources so that Debian's aapt (v1)
   and the API 29 framework accept them, and joins all AAR classes into target/aar/aar-classes.jar.
3. Links src/main/res and the AAR resources with aapt into target/resources.ap_ and the R classes
   (target/generated-sources/r), and writes the test_config.properties through which Robolectric finds them.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
java_src = os.path.join(base, 'src/main/java')
app_src = os.path.join(target, 'app-src')
aar_dir = os.path.join(target, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['ru.welratec.keyauto.auth', 'ru.welratec.keyauto.catalog', 'ru.welratec.keyauto.common',
                'ru.welratec.keyauto.core', 'ru.welratec.keyauto.designsystem', 'com.google.android.play.corecommon']


def copy_sources():
    patterns = []
    with open(os.path.join(base, 'build/excluded-sources.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                patterns.append(line)
    shutil.rmtree(app_src, ignore_errors=True)
    for root, _, files in os.walk(java_src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), java_src)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            os.makedirs(os.path.join(app_src, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(app_src, rel))


def rewrite_values(text):
    text = re.sub(r'<id\b', '<item type="id"', text)
    text = text.replace('</id>', '</item>')
    text = re.sub(r'<attr([^>]*?)\sformat="[^"]*"([^>]*name="android:[^"]*")', r'<attr\1\2', text)
    text = re.sub(r'<attr([^>]*name="android:[^"]*"[^>]*?)\sformat="[^"]*"', r'<attr\1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')


def rewrite_res(res):
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        if re.search(r'-v[34]\d\b', folder):
            shutil.rmtree(path)
            continue
        for name in os.listdir(path):
            if not name.endswith('.xml'):
                continue
            file = os.path.join(path, name)
            with open(file, encoding='utf-8') as f:
                text = f.read()
            if folder.startswith('values'):
                text = rewrite_values(text)
            elif folder.startswith('color'):
                text = re.sub(r'\sandroid:lStar="[^"]*"', '', text)
            elif folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            with open(file, 'w', encoding='utf-8') as f:
                f.write(text)


def prepare_aars():
    files = sorted(f for f in os.listdir(os.path.join(aar_dir, 'files')) if f.endswith('.aar'))
    jar = os.path.join(aar_dir, 'aar-classes.jar')
    res_dirs, packages, jars = [], [], []
    for name in files:
        out = os.path.join(aar_dir, 'x', name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aar_dir, 'files', name)) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, 'res')):
                rewrite_res(os.path.join(out, 'res'))
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        jars += [os.path.join(out, 'classes.jar')] if os.path.exists(os.path.join(out, 'classes.jar')) else []
        libs = os.path.join(out, 'libs')
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    if not os.path.exists(jar) or any(os.path.getmtime(j) > os.path.getmtime(jar) for j in jars):
        seen = set()
        with zipfile.ZipFile(jar + '.tmp', 'w', zipfile.ZIP_DEFLATED) as z:
            for j in jars:
                with zipfile.ZipFile(j) as src:
                    for entry in src.infolist():
                        keep = not entry.filename.startswith('META-INF/') or entry.filename.endswith('.kotlin_module')
                        if keep and entry.filename not in seen:
                            seen.add(entry.filename)
                            z.writestr(entry, src.read(entry.filename))
        os.replace(jar + '.tmp', jar)
    return res_dirs, packages


def link_resources(res_dirs, packages):
    r_dir = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    extra = sorted(set(p for p in packages + APP_PACKAGES if p != 'ru.welratec.keyauto'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK]
    own_res = os.path.join(base, 'src/main/res')
    for res in ([own_res] if os.path.isdir(own_res) else []) + res_dirs:
        cmd += ['-S', res]
    cmd += ['--extra-packages', ':'.join(extra), '-J', r_dir, '-F', os.path.join(target, 'resources.ap_')]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=ru.welratec.keyauto\n'
                % (os.path.join(base, 'src/main/AndroidManifest.xml'), os.path.join(target, 'resources.ap_'), assets))


copy_sources()
link_resources(*prepare_aars())
