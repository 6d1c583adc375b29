#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource defined under src/main/res whose name
the given R classes (price, account_fzdxsp) hold to the id they give. Run from the project's root."""
import os, re, glob

RS = ['src/main/java/com/teldatro/android/price/R.java',
      'src/main/java/com/jalvirex/mobile/account_fzdxsp/R.java']
RES = 'src/main/res'
OUT = RES + '/values/public.xml'

given = {}
for path in RS:
    kind = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind != 'styleable':
            given[(kind, m.group(1))] = int(m.group(2), 0)

defined = {}
for path in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.basename(path).split('.')[0]
    if folder != 'values':
        defined[(folder, name)] = name
    text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
    for m in re.finditer(r'@\+id/(\w+)', text):
        defined[('id', m.group(1))] = m.group(1)
    if folder == 'values' and not path.endswith('public.xml'):
        for m in re.finditer(r'<(string-array|integer-array|array|string|color|dimen|style|item|attr|bool|integer|declare-styleable)\b([^>]*)>', text):
            tag, attrs = m.group(1), m.group(2)
            n = re.search(r'name="([^"]+)"', attrs)
            if not n:
                continue
            kind = {'string-array': 'array', 'integer-array': 'array', 'item': None, 'declare-styleable': None}.get(tag, tag)
            if tag == 'item':
                t = re.search(r'type="(\w+)"', attrs)
                kind = t.group(1) if t else None
            if kind:
                defined[(kind, n.group(1).replace('.', '_'))] = n.group(1)
        for m in re.finditer(r'<attr\s+name="(\w+)"\s+format', text):
            defined[('attr', m.group(1))] = m.group(1)

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by .ci/pin.py: ids of the given R classes -->', '<resources>']
# aapt pins an id only where a values file declares it
lines += ['    <item type="id" name="%s"/>' % name for (kind, name) in sorted(defined) if kind == 'id' and (kind, name) in given]
for (kind, name) in sorted(defined):
    if (kind, name) in given:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined[(kind, name)], given[(kind, name)]))
lines.append('</resources>')
open(OUT, 'w').write('\n'.join(lines) + '\n')
print('pinned', sum(1 for l in lines if '<public' in l))
