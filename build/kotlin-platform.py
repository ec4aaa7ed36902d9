#!/usr/bin/env python3
"""Writes the android-all classes that carry android.annotation.Nullable/NonNull with those two
annotations renamed (same length, so each class stays valid), into a folder that goes before android-all
on Kotlin's class path. The app's Kotlin was written against the SDK's android.jar, which has no such
annotations; Kotlin 1.3.72 would read them from android-all and turn platform types into nullable ones.
Usage: kotlin-platform.py ANDROID_ALL_JAR OUTDIR"""
import os, sys, zipfile

jar, out = sys.argv[1], sys.argv[2]
stamp = os.path.join(out, '.done')
if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(jar):
    sys.exit(0)
renames = [(b'Landroid/annotation/Nullable;', b'Landroid/annotation/Nullablx;'),
           (b'Landroid/annotation/NonNull;', b'Landroid/annotation/NonNulx;')]
with zipfile.ZipFile(jar) as z:
    classes = [n for n in z.namelist() if n.endswith('.class')]
    # A nested class is looked up beside its outer class, so each changed class goes with its family.
    families = {n.split('$')[0].replace('.class', '') for n in classes
                if any(old in z.read(n) for old, _ in renames)}
    for name in classes:
        if name.split('$')[0].replace('.class', '') not in families:
            continue
        data = z.read(name)
        for old, new in renames:
            data = data.replace(old, new)
        path = os.path.join(out, name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)
open(stamp, 'w').close()
