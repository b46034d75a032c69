#!/usr/bin/env python3
"""Recomputes not-compiled.txt: compiles with Maven, moves every file that fails onto the list (with what it
lacks), and repeats until the rest compiles. With --retry, first takes every listed file off the list again,
so that files whose gaps are filled leave it. Run from the project root: python3 tools/compile-list.py [--retry]"""
import re, subprocess, sys, collections
LIST = 'not-compiled.txt'
STAGED = '/target/staged/'

def read_list():
    entries = collections.OrderedDict()
    for line in open(LIST, encoding='utf-8'):
        path, _, why = line.rstrip('\n').partition('#')
        if path.strip():
            entries[path.strip()] = why.strip()
    return entries

def write_list(entries):
    with open(LIST, 'w', encoding='utf-8') as f:
        for path in sorted(entries):
            f.write(f'{path}  # {entries[path]}\n')

def compile_errors():
    out = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True).stdout
    errs = collections.defaultdict(list)
    lines = out.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r'\[ERROR\] \S*?' + STAGED + r'(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\))\s*(.*)', line)
        if m:
            msg = m.group(2)
            sym = re.match(r'\s*(?:\[ERROR\])?\s*symbol:\s+\S+ (\w+)', lines[i + 1] if i + 1 < len(lines) else '')
            errs[m.group(1)].append(msg + (': ' + sym.group(1) if sym else ''))
    ok = 'BUILD SUCCESS' in out
    return ok, errs, out

def reason(msgs):
    names = []
    for m in msgs:
        for pat in (r'Unresolved reference: (\S+)', r'package (\S+) does not exist', r'cannot find symbol: (\S+)'):
            r = re.search(pat, m)
            if r and r.groups() and r.group(1) not in names:
                names.append(r.group(1))
    if names:
        return 'lacks ' + ', '.join(names[:6]) + (' ...' if len(names) > 6 else '')
    return msgs[0][:120] if msgs and msgs[0] else 'does not compile'

def main():
    entries = read_list()
    if '--retry' in sys.argv:
        kept = dict(entries); entries.clear(); write_list(entries)
    else:
        kept = {}
    for round_ in range(60):
        ok, errs, out = compile_errors()
        if ok:
            break
        if not errs:
            sys.stdout.write(out[-4000:]); sys.exit('compile failed with no file to list')
        for path, msgs in errs.items():
            entries[path] = kept.get(path) if kept.get(path) and not msgs else reason(msgs)
        write_list(entries)
        print(f'round {round_}: {len(errs)} more listed, {len(entries)} in all', flush=True)
    print(f'compiles: {len(entries)} listed')

main()
