#!/usr/bin/env python3
"""Swap two resource type ids of package 0x7f in a compiled resource APK (aapt v1 output).

Why: aapt v1 aborts ("First type is not attr!") unless type 'attr' has type id 0x01,
but the app's fixed ids want e.g. anim = 0x7f01xxxx and attr = 0x7f04xxxx.
So aapt compiles with the two type ids exchanged and this rewrites the result:
  - resources.arsc: type string pool order, typeSpec/type chunk ids, every reference
    (Res_value of reference/attribute type, bag parents, bag keys);
  - every binary XML (res/**.xml, AndroidManifest.xml): resource map and typed values;
  - generated R.java / R.txt (text).
Entry indexes are untouched, and both types keep their internal order, so the sort order
that styles and XML attributes rely on (by attr id) is kept.
"""
import re
import struct
import zipfile

RES_STRING_POOL = 0x0001
RES_TABLE = 0x0002
RES_XML = 0x0003
RES_XML_START_ELEMENT = 0x0102
RES_XML_CDATA = 0x0104
RES_XML_RESOURCE_MAP = 0x0180
RES_TABLE_PACKAGE = 0x0200
RES_TABLE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC = 0x0202
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


class Swapper:
    def __init__(self, a, b, pkg=0x7F):
        self.a, self.b, self.pkg = a, b, pkg
        self.changed = 0

    def rid(self, v):
        if (v >> 24) == self.pkg:
            t = (v >> 16) & 0xFF
            if t == self.a:
                self.changed += 1
                return (v & 0xFF00FFFF) | (self.b << 16)
            if t == self.b:
                self.changed += 1
                return (v & 0xFF00FFFF) | (self.a << 16)
        return v

    def fix_u32(self, buf, off):
        v = struct.unpack_from("<I", buf, off)[0]
        n = self.rid(v)
        if n != v:
            struct.pack_into("<I", buf, off, n)

    def fix_value(self, buf, off):
        # Res_value: u16 size, u8 res0, u8 dataType, u32 data
        if buf[off + 3] in REF_TYPES:
            self.fix_u32(buf, off + 4)

    # ---- resources.arsc ----
    def table(self, data):
        buf = bytearray(data)
        typ, hsz, size = struct.unpack_from("<HHI", buf, 0)
        assert typ == RES_TABLE
        off = hsz
        while off < size:
            ctype, chsz, csize = struct.unpack_from("<HHI", buf, off)
            if ctype == RES_TABLE_PACKAGE:
                self.package(buf, off)
            off += csize
        return bytes(buf)

    def package(self, buf, start):
        _, hsz, size = struct.unpack_from("<HHI", buf, start)
        pid = struct.unpack_from("<I", buf, start + 8)[0]
        if pid != self.pkg:
            return
        type_strings = struct.unpack_from("<I", buf, start + 8 + 4 + 256)[0]
        self.swap_pool_strings(buf, start + type_strings, self.a - 1, self.b - 1)
        off = start + hsz
        end = start + size
        while off < end:
            ctype, chsz, csize = struct.unpack_from("<HHI", buf, off)
            if ctype == RES_TABLE_TYPE_SPEC:
                buf[off + 8] = self.type_id(buf[off + 8])
            elif ctype == RES_TABLE_TYPE:
                buf[off + 8] = self.type_id(buf[off + 8])
                self.type_chunk(buf, off, chsz)
            off += csize

    def type_id(self, t):
        return self.b if t == self.a else self.a if t == self.b else t

    def swap_pool_strings(self, buf, pool, i, j):
        ctype, hsz, size, count, style_count, flags = struct.unpack_from("<HHIIII", buf, pool)
        assert ctype == RES_STRING_POOL
        n = max(i, j) + 1
        if count < n:
            raise SystemExit("type string pool has %d names, need %d" % (count, n))
        oi, oj = pool + hsz + 4 * i, pool + hsz + 4 * j
        vi, vj = struct.unpack_from("<I", buf, oi)[0], struct.unpack_from("<I", buf, oj)[0]
        struct.pack_into("<I", buf, oi, vj)
        struct.pack_into("<I", buf, oj, vi)
        if flags & 0x1:  # SORTED_FLAG no longer true
            struct.pack_into("<I", buf, pool + 16, flags & ~0x1)

    def type_chunk(self, buf, start, hsz):
        flags = buf[start + 9]
        entry_count, entries_start = struct.unpack_from("<II", buf, start + 12)
        if flags & 0x01:
            raise SystemExit("sparse type chunks are not handled (aapt v1 does not write them)")
        for k in range(entry_count):
            eo = struct.unpack_from("<I", buf, start + hsz + 4 * k)[0]
            if eo == 0xFFFFFFFF:
                continue
            e = start + entries_start + eo
            esize, eflags = struct.unpack_from("<HH", buf, e)
            if eflags & 0x0001:  # FLAG_COMPLEX: ResTable_map_entry
                self.fix_u32(buf, e + 8)  # parent
                count = struct.unpack_from("<I", buf, e + 12)[0]
                m = e + esize
                for _ in range(count):
                    self.fix_u32(buf, m)  # name (attr id, or id of an enum/flag value)
                    self.fix_value(buf, m + 4)
                    m += 12
            else:
                self.fix_value(buf, e + esize)

    # ---- binary XML ----
    def xml(self, data):
        buf = bytearray(data)
        typ, hsz, size = struct.unpack_from("<HHI", buf, 0)
        if typ != RES_XML:
            return data
        off = hsz
        while off < size:
            ctype, chsz, csize = struct.unpack_from("<HHI", buf, off)
            if ctype == RES_XML_RESOURCE_MAP:
                for p in range(off + chsz, off + csize, 4):
                    self.fix_u32(buf, p)
            elif ctype == RES_XML_START_ELEMENT:
                ext = off + chsz
                attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
                for k in range(attr_count):
                    a = ext + attr_start + k * attr_size
                    self.fix_value(buf, a + 12)
            elif ctype == RES_XML_CDATA:
                self.fix_value(buf, off + chsz + 4)
            off += csize
        return bytes(buf)

    # ---- R.java / R.txt ----
    def text(self, s):
        def rep(m):
            v = int(m.group(0), 16)
            return "0x%08x" % self.rid(v)
        return re.sub(r"0x7[fF][0-9a-fA-F]{6}", rep, s)


def retype_apk(path, a, b):
    sw = Swapper(a, b)
    with zipfile.ZipFile(path) as z:
        items = [(info, z.read(info.filename)) for info in z.infolist()]
    out = []
    for info, data in items:
        name = info.filename
        if name == "resources.arsc":
            data = sw.table(data)
        elif name.endswith(".xml") and (name.startswith("res/") or name == "AndroidManifest.xml"):
            data = sw.xml(data)
        out.append((info, data))
    with zipfile.ZipFile(path, "w") as z:
        for info, data in out:
            z.writestr(info, data)
    return sw
