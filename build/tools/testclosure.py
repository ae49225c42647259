#!/usr/bin/env python3
"""After the main classes are compiled into target/classes: the test files (src/test/java + stubs/server) that
compile against them; writes build/tools/testexcluded.txt."""
import subprocess, os, re, tempfile
os.chdir(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
cp = open('target/cptest.txt').read().strip() + ':target/classes:target/test-classes'
allf = []
for root in ('src/test/java', 'stubs/server'):
    for d, _, fs in os.walk(root):
        allf += [os.path.join(d, f) for f in fs if f.endswith('.java')]
excluded = {}
while True:
    inc = [p for p in allf if p not in excluded]
    out = tempfile.mkdtemp()
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', out, '-cp', cp] + inc, capture_output=True, text=True)
    subprocess.run(['rm', '-rf', out])
    bad = {}
    for m in re.finditer(r'^(\S+\.java):\d+: error: (.*)\n(?:(?!\S+\.java:\d+: error).*\n){0,3}?\s+symbol:\s+(.*)|^(\S+\.java):\d+: error: (.*)', r.stderr, re.M):
        f = m.group(1) or m.group(4)
        bad.setdefault(f, ('needs ' + m.group(3).split()[-1]) if m.group(1) else m.group(5)[:80])
    print('test files', len(inc), 'bad', len(bad))
    if not bad:
        break
    excluded.update(bad)
open('build/tools/testexcluded.txt', 'w').write(''.join('%s\t%s\n' % kv for kv in sorted(excluded.items())))
print('excluded tests:', sorted(excluded))
