/*
 * Stand-in for the validation-code image of the account server (URL_HTTP_VALID_CODE): draws the
 * digits of a code as seven-segment figures into a small grey-scale PNG, written by hand
 * (no AWT), so the login screen's ImageView has a real picture that tells the code.
 */
package com.jalvirex.standin.account;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class ValidCodeImage {

	// Segments a..g of 0-9 as bits 0..6 (a top, b top right, c bottom right, d bottom, e bottom left, f top left, g middle).
	private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
	private static final int W = 18, H = 30, PAD = 4;

	static byte[] png(String code) throws IOException {
		int width = PAD + code.length() * (W + PAD), height = H + 2 * PAD;
		byte[][] px = new byte[height][width];
		for (byte[] line : px) {
			java.util.Arrays.fill(line, (byte) 0xF0);
		}
		for (int i = 0; i < code.length(); i++) {
			int s = SEGMENTS[code.charAt(i) - '0'], x = PAD + i * (W + PAD), y = PAD, h = H / 2;
			int[][] rects = { // x, y, w, h of each segment
					{x, y, W, 3}, {x + W - 3, y, 3, h}, {x + W - 3, y + h, 3, h}, {x, y + H - 3, W, 3},
					{x, y + h, 3, h}, {x, y, 3, h}, {x, y + h - 1, W, 3}};
			for (int k = 0; k < 7; k++) {
				if ((s & (1 << k)) != 0) {
					for (int yy = rects[k][1]; yy < rects[k][1] + rects[k][3]; yy++) {
						java.util.Arrays.fill(px[yy], rects[k][0], rects[k][0] + rects[k][2], (byte) 0x20);
					}
				}
			}
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (byte[] line : px) {
			z.write(0); // filter: none
			z.write(line);
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(width);
		d.writeInt(height);
		d.write(new byte[] {8, 0, 0, 0, 0}); // 8-bit grey, no interlace
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
