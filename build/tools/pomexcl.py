#!/usr/bin/env python3
import re, os
pom = open('pom.xml').read()
def block(fname, begin, end, roots, head):
    lines = []
    if os.path.exists(fname):
        for l in open(fname):
            l = l.rstrip('\n')
            if not l: continue
            p, why = l.split('\t', 1)
            rel = re.sub(r'^(%s)/' % '|'.join(roots), '', p)
            why = why.replace('--', '-').replace('<', '(').replace('>', ')').replace('&', 'and')
            lines.append('            <exclude>%s</exclude> <!-- %s -->' % (rel, why))
    return head + '\n' + ''.join(l + '\n' for l in lines) + '            <!-- %s -->' % end, len(lines)
b, n = block('build/tools/excluded.txt', 'EXCLUDES-BEGIN', 'EXCLUDES-END', ['src/main/java', 'stubs/lib'],
             '            <!-- EXCLUDES-BEGIN: files not in the build yet, with the reason -->')
pom = re.sub(r'            <!-- EXCLUDES-BEGIN.*?<!-- EXCLUDES-END -->', lambda m: b, pom, flags=re.S)
b2, n2 = block('build/tools/testexcluded.txt', 'TESTEXCLUDES-BEGIN', 'TESTEXCLUDES-END', ['src/test/java', 'stubs/server'],
             '            <!-- TESTEXCLUDES-BEGIN: tests not in the build yet: the app classes they go through are still left out -->')
pom = re.sub(r'            <!-- TESTEXCLUDES-BEGIN.*?<!-- TESTEXCLUDES-END -->', lambda m: b2, pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(n, 'excluded,', n2, 'tests excluded')
