#!/usr/bin/env python3
"""Scans src/main/java for resource references and writes the skeleton of src/main/res:
public.xml (numeric ids keep their values), ids.xml, layouts with the views each user looks up,
colors, dimens, drawables (solid PNG placeholders), anims, bools, styles (names only; texts/strings by hand).
Run from anywhere. Writes only files that don't exist yet (except public.xml/ids.xml/gen lists)."""
import os, re, sys, zlib, struct, json, collections, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
SRC = ROOT + '/src/main/java'
RES = ROOT + '/src/main/res'
TYPE = {0x06: 'color', 0x08: 'drawable', 0x09: 'id', 0x0c: 'layout', 0x0e: 'mipmap', 0x10: 'string', 0x11: 'style'}

files = {}
for d, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.java'):
            p = os.path.join(d, f)
            files[p] = open(p, encoding='utf-8').read()

def snake(s):
    s = re.sub(r'^m(?=[A-Z])', '', s)
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', s)
    s = re.sub(r'(?<=[A-Z])([A-Z][a-z])', r'_\1', s)
    return s.lower()

num_re = re.compile(r'\b(213\d{7})\b')
numeric = {}  # value -> type
for p, t in files.items():
    for m in num_re.finditer(t):
        v = int(m.group(1))
        ty = (v >> 16) & 0xff
        if (v >> 24) == 0x7f and ty in TYPE and (v & 0xffff) < 0x3000:
            numeric[v] = TYPE[ty]

OVERRIDE = {
 2131755079: 'share_success', 2131755080: 'share_success_2', 2131755083: 'cancel', 2131755084: 'exit_confirm',
 2131755094: 'choose_song_singing_now', 2131755095: 'choose_song_added', 2131755112: 'download_progress_percent',
 2131755213: 'face_detect_no_face', 2131755348: 'invite_mic_failed', 2131755374: 'kick_out_success',
 2131755375: 'kick_out_failed', 2131755386: 'network_unavailable_tip', 2131755387: 'network_unavailable_retry',
 2131755395: 'room_entry_forbidden', 2131755405: 'search_input_empty', 2131755438: 'bind_phone_success',
 2131755441: 'bind_phone_relogin', 2131755442: 'exit_app_title', 2131755443: 'qq_login_failed',
 2131755458: 'room_invalid_choose_song', 2131756084: 'phone_number_invalid', 2131756085: 'verify_code_empty',
 2131756097: 'phone_number_empty', 2131756105: 'verify_code_sent', 2131756114: 'audit_submitted',
 2131756118: 'network_disconnected', 2131756129: 'face_detect_too_many', 2131756130: 'face_detect_too_dark',
 2131756139: 'supei_invite_text', 2131756142: 'mine_popup_male_tip',
}
# ---- names for numeric values
names = {}          # value -> name
taken = collections.defaultdict(set)  # type -> names

def give(v, name):
    ty = numeric[v]
    name = re.sub(r'[^a-z0-9_]', '_', name.lower()).strip('_') or ty
    if name[0].isdigit():
        name = ty + '_' + name
    base, n = name, 2
    while name in taken[ty]:
        name = '%s_%d' % (base, n); n += 1
    taken[ty].add(name)
    names[v] = name

# ids from view bindings and findViewById assignments
idname = {}
for p, t in files.items():
    for m in re.finditer(r'(213\d{7}),\s*"(?:field|method) \'(\w+)\'', t):
        idname.setdefault(int(m.group(1)), m.group(2))
    for m in re.finditer(r'(\w+)\s*=\s*(?:\([\w.<>]+\)\s*)?[\w.()]*findViewById\(\s*(213\d{7})\s*\)', t):
        idname.setdefault(int(m.group(2)), m.group(1))

def cls_of(p):
    return os.path.basename(p)[:-5].split('.')[0]

SUFFIX = ['Activity', 'Fragment', 'DialogFragment', 'Dialog', 'Adapter', 'ViewHolder', 'Holder', 'View', 'Layout', 'Popup', 'PopupWindow', 'Window', 'Panel']
def layout_name_for(c):
    c = c.replace('_ViewBinding', '')
    for s in sorted(SUFFIX, key=len, reverse=True):
        if c.endswith(s) and c != s:
            pre = {'DialogFragment': 'dialog', 'ViewHolder': 'item', 'Holder': 'item', 'Adapter': 'item', 'PopupWindow': 'popup', 'Window': 'popup'}.get(s, s.lower())
            return pre + '_' + snake(c[:-len(s)])
    return 'layout_' + snake(c)

layout_users = collections.defaultdict(set)   # value -> files
for p, t in files.items():
    for m in num_re.finditer(t):
        v = int(m.group(1))
        if numeric.get(v) == 'layout':
            layout_users[v].add(p)

for v in sorted(numeric):
    ty = numeric[v]
    if ty == 'id' and v in idname:
        give(v, snake(idname[v]))
    elif ty == 'layout':
        users = sorted(layout_users[v], key=lambda p: (('getLayoutId' not in files[p]) and ('setContentView' not in files[p]), p))
        give(v, layout_name_for(cls_of(users[0])))
    elif v in OVERRIDE:
        give(v, OVERRIDE[v])
    else:
        give(v, '%s_%x' % (ty, v))

# ---- named references
named = collections.defaultdict(set)
for p, t in files.items():
    for m in re.finditer(r'\bR\.(\w+)\.(\w+)', t):
        if m.group(1) != 'styleable':
            named[m.group(1)].add(m.group(2))

# ---- layouts: which ids/view types each user file looks up
def imports(t):
    d = {}
    pk = re.search(r'^package ([\w.]+);', t, re.M)
    pk = pk.group(1) if pk else ''
    for m in re.finditer(r'^import ([\w.]+)\.(\w+);', t, re.M):
        d[m.group(2)] = m.group(1) + '.' + m.group(2)
    return pk, d

own = {}
for p in files:
    rel = os.path.relpath(p, SRC)[:-5]
    if re.search(r'\.\d+$', rel):
        continue
    own[rel.replace('/', '.')] = p
simple_to_fqn = collections.defaultdict(list)
for fq in own:
    simple_to_fqn[fq.rsplit('.', 1)[1]].append(fq)

WIDGET = set('TextView EditText Button ImageView ImageButton CheckBox RadioButton RadioGroup ListView GridView ScrollView HorizontalScrollView LinearLayout RelativeLayout FrameLayout ProgressBar SeekBar Switch ToggleButton Spinner WebView VideoView TableLayout TextureView SurfaceView ViewFlipper ViewAnimator ViewSwitcher Chronometer RatingBar CheckedTextView ViewStub View ViewGroup AbsListView ExpandableListView AutoCompleteTextView TextSwitcher ImageSwitcher CompoundButton SurfaceView GridLayout Space'.split())
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'CompoundButton': 'CheckBox', 'AdapterView': 'ListView',
            'com.scwang.smart.refresh.layout.a.f_2': 'com.scwang.smart.refresh.layout.SmartRefreshLayout',
            'ViewAnimator': 'ViewFlipper', 'ViewStub': 'View'}

def resolve(simple, pk, imps):
    if simple in imps:
        return imps[simple]
    if simple in WIDGET:
        return simple
    if pk + '.' + simple in own:
        return pk + '.' + simple
    return simple

def tag_for(fq):
    fq = ABSTRACT.get(fq, fq)
    for pre in ('android.widget.', 'android.view.', 'android.webkit.'):
        if fq.startswith(pre):
            return fq[len(pre):]
    return ABSTRACT.get(fq, fq)

file_ids = collections.defaultdict(dict)   # file -> id name -> view class
for p, t in files.items():
    pk, imps = imports(t)
    target = p
    if p.endswith('_ViewBinding.java'):
        tp = p.replace('_ViewBinding.java', '.java')
        target = tp
    for m in re.finditer(r'(?:findRequiredViewAsType|castView)\([^;]*?,\s*(213\d{7}|R\.id\.\w+),\s*"[^"]*",\s*([\w.]+)\.class', t):
        ref, ty = m.group(1), m.group(2)
        nm = names.get(int(ref)) if ref.isdigit() else ref[5:]
        if nm:
            file_ids[target][nm] = resolve(ty.split('.')[-1] if '.' not in ty else ty, pk, imps) if '.' not in ty else ty
    for m in re.finditer(r'@BindView\(\s*(213\d{7}|R\.id\.\w+)\s*\)\s*(?:(?:public|protected|private|final)\s+)*([\w.]+)(?:<[^>]*>)?\s+\w+\s*;', t):
        ref, ty = m.group(1), m.group(2)
        nm = names.get(int(ref)) if ref.isdigit() else ref[5:]
        if nm:
            file_ids[target][nm] = resolve(ty, pk, imps) if '.' not in ty else ty
    for m in re.finditer(r'\.(?:add|replace)\(\s*(213\d{7}|R\.id\.\w+)\s*,\s*\w', t):
        ref = m.group(1)
        nm = names.get(int(ref)) if ref.isdigit() else ref[5:]
        if nm:
            file_ids[target][nm] = 'FrameLayout'
    for m in re.finditer(r'findRequiredView\(\s*\w+,\s*(213\d{7}|R\.id\.\w+),', t):
        ref = m.group(1)
        nm = names.get(int(ref)) if ref.isdigit() else ref[5:]
        if nm:
            file_ids[target].setdefault(nm, 'View')
    for m in re.finditer(r'(?:\((\w+)\)\s*)?[\w.()]*findViewById\(\s*(213\d{7}|R\.id\.\w+)\s*\)', t):
        ref = m.group(2)
        nm = names.get(int(ref)) if ref.isdigit() else ref[5:]
        if not nm:
            continue
        ty = m.group(1)
        if not ty:
            # T x = ...findViewById(..)
            pre = t[max(0, m.start() - 120):m.start()]
            mm = re.search(r'(\w+)(?:<[^>]*>)?\s+\w+\s*=\s*$', pre)
            ty = mm.group(1) if mm else None
            if not ty:
                mm = re.search(r'(\w+)\s*=\s*$', pre)
                if mm:
                    fm = re.search(r'(\w+)(?:<[^>]*>)?\s+' + re.escape(mm.group(1)) + r'\s*[;=]', t)
                    ty = fm.group(1) if fm else None
        if ty and ty[0].isupper() and ty not in ('View', 'T', 'V', 'E'):
            file_ids[p][nm] = resolve(ty, pk, imps)
        else:
            file_ids[p].setdefault(nm, 'View')

# named-R layouts users
nl_users = collections.defaultdict(set)
for p, t in files.items():
    for m in re.finditer(r'\bR\.layout\.(\w+)', t):
        nl_users[m.group(1)].add(p)

layouts = {}  # name -> dict id->class
for v, users in layout_users.items():
    layouts[names[v]] = {}
    for u in users:
        layouts[names[v]].update(file_ids.get(u, {}))
for n, users in nl_users.items():
    layouts.setdefault(n, {})
    for u in users:
        layouts[n].update(file_ids.get(u, {}))

report = {'numeric': {names[v]: [numeric[v], hex(v)] for v in numeric}, 'named': {k: sorted(v) for k, v in named.items()},
          'layouts': layouts}
json.dump(report, open('target/resinfo.json', 'w'), indent=1, ensure_ascii=False)

# ---- write
os.makedirs(RES + '/values', exist_ok=True)
def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;')

with open(RES + '/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Resource ids that the code uses as numbers keep their values. -->\n<resources>\n')
    for v in sorted(numeric):
        f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (numeric[v], names[v], v))
    f.write('</resources>\n')

all_ids = sorted({names[v] for v in numeric if numeric[v] == 'id'} | named['id'] | {i for d in layouts.values() for i in d})
with open(RES + '/values/ids.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in all_ids:
        f.write('    <item type="id" name="%s" />\n' % i)
    f.write('</resources>\n')

FILL = {'RecyclerView', 'ViewPager', 'ListView', 'GridView', 'WebView', 'PullToRefreshRecyclerView', 'SmartRefreshLayout', 'FrameLayout', 'ScrollView', 'NestedScrollView'}
GEN_MARK = '<!-- the views that the code looks up or binds -->'
HANDWRITTEN = {'layout_weichat_dialog', 'fragment_activity', 'activity_splash', 'activity_login', 'activity_phone_login', 'dialog_phone_register_verification', 'activity_base'}
def write_layout(name, views):
    p = RES + '/layout/%s.xml' % name
    if name in HANDWRITTEN:
        return
    if os.path.exists(p) and GEN_MARK not in open(p).read():
        return
    os.makedirs(RES + '/layout', exist_ok=True)
    out = ['<?xml version="1.0" encoding="utf-8"?>', GEN_MARK,
           '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"',
           '    android:layout_width="match_parent"',
           '    android:layout_height="%s"' % ('match_parent' if name.startswith(('activity_', 'fragment_')) else 'wrap_content'),
           '    android:orientation="vertical">']
    for vid, cl in sorted(views.items()):
        tag = tag_for(cl)
        fill = tag.split('.')[-1] in FILL
        if '$' in tag:
            out.append('    <view class="%s"' % tag)
        else:
            out.append('    <%s' % tag)
        out.append('        android:id="@+id/%s"' % vid)
        out.append('        android:layout_width="match_parent"')
        if fill:
            out.append('        android:layout_height="0dp"')
            out.append('        android:layout_weight="1" />')
        else:
            out.append('        android:layout_height="wrap_content" />')
    out.append('</LinearLayout>')
    open(p, 'w').write('\n'.join(out) + '\n')

for n, views in layouts.items():
    write_layout(n, views)

def png(path, rgb, w=24, h=24):
    if os.path.exists(path):
        return
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(tp, data):
        c = struct.pack('>I', len(data)) + tp + data
        return c + struct.pack('>I', zlib.crc32(tp + data) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)

def color_of(name):
    h = hashlib.md5(name.encode()).digest()
    return [64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160]

for v in numeric:
    if numeric[v] in ('drawable', 'mipmap'):
        png(RES + '/%s/%s.png' % (numeric[v], names[v]), color_of(names[v]))
for n in named['drawable']:
    png(RES + '/drawable/%s.png' % n, color_of(n))
for n in named['mipmap']:
    png(RES + '/mipmap/%s.png' % n, color_of(n))
print('numeric', len(numeric), 'layouts', len(layouts), 'ids', len(all_ids))
