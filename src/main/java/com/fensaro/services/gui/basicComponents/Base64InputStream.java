package com.fensaro.services.gui.basicComponents;

import java.io.InputStream;

public class Base64InputStream extends InputStream {
	// InputStream que decodifica Base64 de uma String em bytes

	private static int[] fromBase64 = new int[128];
	String input;
	int position;
	int state;

	public Base64InputStream(String s, int start) {
		input = s;
		position = start;
		state = 0;
	}

	public int read() {
		while (position < input.length() && Character.isWhitespace(input.charAt(position))) {
			position++;
		}

		if (position >= input.length()) {
			return -1;
		}

		if (state == 0) {
			int ch1 = input.charAt(position) & 127;
			int ch2 = input.charAt(position + 1) & 127;
			state++;
			return ((fromBase64[ch1] << 2) | (fromBase64[ch2] >> 4));
		}
		else if (state == 1) {
			int ch1 = input.charAt(position + 1) & 127;
			int ch2 = input.charAt(position + 2) & 127;

			if (ch2 == '=') {
				return -1;
			}

			state++;
			return (((fromBase64[ch1] & 15) << 4) | (fromBase64[ch2] >> 2));
		}
		else {
			int ch1 = input.charAt(position + 2) & 127;
			int ch2 = input.charAt(position + 3) & 127;

			if (ch2 == '=') {
				return -1;
			}

			state = 0;
			position += 4;
			return (((fromBase64[ch1] & 3) << 6) | (fromBase64[ch2]));
		}
	}

	static {
		fromBase64['\u0000'] = -1;
		fromBase64['\u0001'] = -1;
		fromBase64['\u0002'] = -1;
		fromBase64['\u0003'] = -1;
		fromBase64['\u0004'] = -1;
		fromBase64['\u0005'] = -1;
		fromBase64['\u0006'] = -1;
		fromBase64['\u0007'] = -1;
		fromBase64['\u0008'] = -1;
		fromBase64['\t'] = -1;
		fromBase64['\n'] = -1;
		fromBase64['\u000b'] = -1;
		fromBase64['\f'] = -1;
		fromBase64['\r'] = -1;
		fromBase64['\u000e'] = -1;
		fromBase64['\u000f'] = -1;
		fromBase64['\u0010'] = -1;
		fromBase64['\u0011'] = -1;
		fromBase64['\u0012'] = -1;
		fromBase64['\u0013'] = -1;
		fromBase64['\u0014'] = -1;
		fromBase64['\u0015'] = -1;
		fromBase64['\u0016'] = -1;
		fromBase64['\u0017'] = -1;
		fromBase64['\u0018'] = -1;
		fromBase64['\u0019'] = -1;
		fromBase64['\u001a'] = -1;
		fromBase64['\u001b'] = -1;
		fromBase64['\u001c'] = -1;
		fromBase64['\u001d'] = -1;
		fromBase64['\u001e'] = -1;
		fromBase64['\u001f'] = -1;
		fromBase64[' '] = -1;
		fromBase64['!'] = -1;
		fromBase64['\"'] = -1;
		fromBase64['#'] = -1;
		fromBase64['$'] = -1;
		fromBase64['%'] = -1;
		fromBase64['&'] = -1;
		fromBase64['\''] = -1;
		fromBase64['('] = -1;
		fromBase64[')'] = -1;
		fromBase64['*'] = -1;
		fromBase64['+'] = 62;
		fromBase64[','] = -1;
		fromBase64['-'] = -1;
		fromBase64['.'] = -1;
		fromBase64['/'] = 63;
		fromBase64['0'] = 52;
		fromBase64['1'] = 53;
		fromBase64['2'] = 54;
		fromBase64['3'] = 55;
		fromBase64['4'] = 56;
		fromBase64['5'] = 57;
		fromBase64['6'] = 58;
		fromBase64['7'] = 59;
		fromBase64['8'] = 60;
		fromBase64['9'] = 61;
		fromBase64[':'] = -1;
		fromBase64[';'] = -1;
		fromBase64['<'] = -1;
		fromBase64['='] = -1;
		fromBase64['>'] = -1;
		fromBase64['?'] = -1;
		fromBase64['@'] = -1;
		fromBase64['A'] = 0;
		fromBase64['B'] = 1;
		fromBase64['C'] = 2;
		fromBase64['D'] = 3;
		fromBase64['E'] = 4;
		fromBase64['F'] = 5;
		fromBase64['G'] = 6;
		fromBase64['H'] = 7;
		fromBase64['I'] = 8;
		fromBase64['J'] = 9;
		fromBase64['K'] = 10;
		fromBase64['L'] = 11;
		fromBase64['M'] = 12;
		fromBase64['N'] = 13;
		fromBase64['O'] = 14;
		fromBase64['P'] = 15;
		fromBase64['Q'] = 16;
		fromBase64['R'] = 17;
		fromBase64['S'] = 18;
		fromBase64['T'] = 19;
		fromBase64['U'] = 20;
		fromBase64['V'] = 21;
		fromBase64['W'] = 22;
		fromBase64['X'] = 23;
		fromBase64['Y'] = 24;
		fromBase64['Z'] = 25;
		fromBase64['['] = -1;
		fromBase64['\\'] = -1;
		fromBase64[']'] = -1;
		fromBase64['^'] = -1;
		fromBase64['_'] = -1;
		fromBase64['`'] = -1;
		fromBase64['a'] = 26;
		fromBase64['b'] = 27;
		fromBase64['c'] = 28;
		fromBase64['d'] = 29;
		fromBase64['e'] = 30;
		fromBase64['f'] = 31;
		fromBase64['g'] = 32;
		fromBase64['h'] = 33;
		fromBase64['i'] = 34;
		fromBase64['j'] = 35;
		fromBase64['k'] = 36;
		fromBase64['l'] = 37;
		fromBase64['m'] = 38;
		fromBase64['n'] = 39;
		fromBase64['o'] = 40;
		fromBase64['p'] = 41;
		fromBase64['q'] = 42;
		fromBase64['r'] = 43;
		fromBase64['s'] = 44;
		fromBase64['t'] = 45;
		fromBase64['u'] = 46;
		fromBase64['v'] = 47;
		fromBase64['w'] = 48;
		fromBase64['x'] = 49;
		fromBase64['y'] = 50;
		fromBase64['z'] = 51;
		fromBase64['{'] = -1;
		fromBase64['|'] = -1;
		fromBase64['}'] = -1;
		fromBase64['~'] = -1;
		fromBase64['\u007f'] = -1;
	}

}
