#!/usr/bin/env python3
"""Finds the largest set of files that compiles on its own: compile, drop the files with errors, repeat.
Writes build/tools/excluded.txt (each file with the first reason); pomexcl.py writes the pom's exclusion lists from it
(testclosure.py does the same for the tests). Run from the project root after `mvn generate-sources`, with the class
path in target/cp.txt (`mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`, .aar entries dropped,
target/classes added) and, for the tests, target/cptest.txt (the same with -Dmdep.includeScope=test)."""
import subprocess, os, re, sys, tempfile
os.chdir(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
cp = open('target/cp.txt').read().strip()
def listfiles():
    out = []
    for root in ('src/main/java', 'stubs/lib', 'target/generated-sources'):
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith('.java'):
                    out.append(os.path.join(d, f))
    return sorted(out)
allf = listfiles()
excluded = set(p for p in allf if re.search(r'\.\d+\.java$', p))
rnd = 0
reasons = {}
while True:
    rnd += 1
    inc = [p for p in allf if p not in excluded]
    with tempfile.NamedTemporaryFile('w', delete=False) as lf:
        lf.write('\n'.join(inc))
    outd = tempfile.mkdtemp()
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '200000', '-encoding', 'UTF-8', '-implicit:none',
                        '-d', outd, '-cp', cp, '@' + lf.name], capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(\S+\.java):\d+: error: (.*)\n(?:(?!\S+\.java:\d+: error).*\n){0,3}?\s+symbol:\s+(.*)|^(\S+\.java):\d+: error: (.*)', r.stderr, re.M):
        f = m.group(1) or m.group(4); bad.add(f)
        if f not in reasons:
            msg, sym = (m.group(2), m.group(3)) if m.group(1) else (m.group(5), None)
            if msg.startswith('cannot find symbol') and sym:
                reasons[f] = 'needs ' + sym.replace('class ', '').replace('variable ', '').replace('method ', '').strip() + (' (missing)' if rnd == 1 else ' (missing or not yet compiling)')
            elif msg.startswith('package ') and msg.endswith('does not exist'):
                reasons[f] = 'needs ' + msg
            else:
                reasons[f] = msg[:90]
    subprocess.run(['rm', '-rf', outd, lf.name])
    print('round', rnd, 'included', len(inc), 'bad', len(bad), flush=True)
    if not bad:
        break
    gen = [b for b in bad if b.startswith('target/')]
    if gen:
        print('errors in generated files:', gen[:5]); 
    excluded |= bad
for p in excluded:
    if re.search(r'\.\d+\.java$', p):
        reasons[p] = 'a piece of class ' + re.sub(r'\.\d+\.java$', '', os.path.basename(p)) + ', not yet joined into it'
open('build/tools/excluded.txt', 'w').write(''.join('%s\t%s\n' % (p, reasons.get(p, '')) for p in sorted(excluded)))
print('compiles:', len(allf) - len(excluded), 'excluded:', len(excluded))
