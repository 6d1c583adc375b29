#!/usr/bin/env python3
"""Writes plain placeholder art: one solid shape a PNG.
usage: placeholder.py OUT.png WIDTH HEIGHT SHAPE RRGGBB   (SHAPE: rect, circle, up, down, line)"""
import struct, sys, zlib

out, w, h, shape, colour = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], sys.argv[5]
r, g, b = (int(colour[i:i + 2], 16) for i in (0, 2, 4))


def inside(x, y):
    cx, cy = (w - 1) / 2, (h - 1) / 2
    if shape == 'circle':
        return ((x - cx) / (w / 2)) ** 2 + ((y - cy) / (h / 2)) ** 2 <= 1
    if shape in ('up', 'down'):
        t = y / max(1, h - 1) if shape == 'up' else 1 - y / max(1, h - 1)
        return abs(x - cx) <= t * w / 2
    if shape == 'line':
        return y >= h - max(2, h // 8)
    return True


rows = b''.join(b'\0' + b''.join(bytes((r, g, b, 255 if inside(x, y) else 0)) for x in range(w)) for y in range(h))


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)


open(out, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                      + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
