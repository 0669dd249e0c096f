/*
 * Converts strings of decimal digits to and from a packing that stores each triple of digits in 10
 * bits, laid out from the end of a byte array. fromString left-pads the string with zeros, packs
 * each triple with packDPD and ORs the 10-bit groups into place; toString reverses this through
 * unpackDPD, so its output keeps the padding zeros.
 */
package com.fensaro.util.pincode;

/***
 * Algoritmo DPD - Densely-Packed Decimal
 * Codificacao para numeros decimais binarios
 * ref. IEEE 754
 */
public class DPD
{
	private static int packDPD(int dig1, int dig2, int dig3)
	{
		int ret = 0;
		// Each bit of comb is set when the matching digit is 8 or 9, which picks one of eight
		// layouts; for the digits 1,2,3 comb is 0 and the result is 1<<7 | 2<<4 | 3 = 163.
		int comb = ((dig1 & 8) >> 1) | ((dig2 & 8) >> 2) | ((dig3 & 8) >> 3);
		switch(comb)
		{
			case 0: /* 000 */
			ret = (dig1 << 7) | (dig2 << 4) | dig3;
			break;
			case 1: /* 001 */
			ret = (dig1 << 7) | (dig2 << 4) | (dig3 & 1) | 0x08;
			break;
			case 2: /* 010 */
			ret = (dig1 << 7) | ((dig3 & 6) << 4) | ((dig2 & 1) << 4) | (dig3 & 1) | 0x0a;
			break;
			case 3: /* 011 */
			ret = (dig1 << 7) | ((dig2 & 1) << 4) | (dig3 & 1) | 0x4e;
			break;
			case 4: /* 100 */
			ret = ((dig3 & 6) << 7) | ((dig1 & 1) << 7) | (dig2 << 4) | (dig3 & 1) | 0x0c;
			break;
			case 5: /* 101 */
			ret = ((dig2 & 6) << 7) | ((dig1 & 1) << 7) | ((dig2 & 1) << 4) | (dig3 & 1) | 0x2e;
			break;
			case 6: /* 110 */
			ret = ((dig3 & 6) << 7) | ((dig1 & 1) << 7) | ((dig2 & 1) << 4) | (dig3 & 1) | 0x0e;
			break;
			case 7: /* 111 */
			ret = ((dig1 & 1) << 7) | ((dig2 & 1) << 4) | (dig3 & 1) | 0x6e;
			break;
		}
		return ret;
	}

	private static void unpackDPD(int bits, int[] result)
	{
		int comb = 0, decod = 0;
		// If bits 1 to 3 are all set, two or more digits are large; if bit 3 is set alone, one
		// digit is large; otherwise comb stays 0.
		if( (bits & 0x0e) == 0x0e )
			comb = (((bits & 0x60) >> 5) | 4);
		else if( (bits & 0x08) == 0x08 )
			comb = ((~bits & 6) >> 1);
		
		switch(comb)
		{
			case 0: /* 000 */
			decod = ((bits & 0x0380) << 1) | (bits & 0x77);
			break;
			case 1: /* 001 */
			decod = ((bits & 0x0080) << 1) | (bits & 0x71) | ((bits & 0x0300) >> 7) | 0x0800;
			break;
			case 2: /* 010 */
			decod = ((bits & 0x0380) << 1) | (bits & 0x11) | ((bits & 0x60) >> 4) | 0x80;
			break;
			case 3: /* 011 */
			decod = ((bits & 0x0380) << 1) | (bits & 0x71) | 0x08;
			break;
			case 4: /* 100 */
			decod = ((bits & 0x0080) << 1) | (bits & 0x11) | ((bits & 0x0300) >> 7) | 0x0880;
			break;
			case 5: /* 101 */
			decod = ((bits & 0x0080) << 1) | (bits & 0x11) | ((bits & 0x0300) >> 3) | 0x0808;
			break;
			case 6: /* 110 */
			decod = ((bits & 0x0380) << 1) | (bits & 0x11) | 0x88;
			break;
			case 7: /* 111 */
			decod = ((bits & 0x0080) << 1) | (bits & 0x11) | 0x0888;
			break;
		}
		result[0] = (decod & 0x0f00) >> 8;
		result[1] = (decod & 0x00f0) >> 4;
		result[2] = (decod & 0x000f);
	}

	public static byte[] fromString(String str) throws Exception
	{	
		// Leading zeros make the length a multiple of three; an empty string yields a zero-length
		// array, and null throws NullPointerException.
		while( str.length() % 3 != 0 )
			str = "0" + str;
		
		int tamStr = str.length();
		// For "12345", padded to "012345", this gives 20 bits and (20+7)/8 = 3 bytes.
		int numBits = (tamStr / 3) * 10;
		int numBytes = (numBits + 7) / 8;
		byte[] ret = new byte[numBytes];
		int ct = tamStr;
		int it = 0;
		while(ct >= 3)
		{
			int d1 = str.charAt(ct-3) - '0'; 
			int d2 = str.charAt(ct-2) - '0'; 
			int d3 = str.charAt(ct-1) - '0';
			// Any character that is not a digit, such as a sign or a space, rejects the whole
			// string.
			if(d1 < 0 || d1 > 9 || d2 < 0 || d2 > 9 || d3 < 0 || d3 > 9)
				throw new Exception( "Digito decimal invalido!" );
			
			int dpd = packDPD(d1, d2, d3);
			// Triples are taken from the right, and triple it lands 10*it bits above the end of
			// the array, inside the 16-bit window at byte ind, shifted left by 2*(it%4); for it=1
			// that gives ind = numBytes-3 and a shift of 2.
			dpd = dpd << ((it % 4) << 1);
			int ind = numBytes-((((it+1)*10)+7)/8);
			ret[ind] |= (dpd & 0xff00) >> 8;
			ret[ind+1] |= (dpd & 0x00ff);
			ct -= 3;
			++it;
		}
		return ret;
	}
	
	public static String toString(byte[] dados)
	{
		String ret = "";
		int[] digits = new int[3];
		int numBytes = dados.length;
		// Integer division gives one group per full 10 bits, so 3 bytes give 2 groups and six
		// digits.
		int numIter = (numBytes * 8) / 10;
		for(int it = 0; it < numIter; ++it)
		{
			int ind = numBytes-((((it+1)*10)+7)/8);
			int rot = ((it % 4) << 1);
			int mask = 0x03ff << rot;
			int b1 = dados[ind] & (mask & 0xff00) >> 8;
			int b2 = dados[ind + 1] & (mask & 0x00ff);
			int dpd = ((b1 << 8) + b2) >> rot;
			unpackDPD(dpd, digits);
			ret = "" + (char)(digits[0]+'0') + (char)(digits[1]+'0') + (char)(digits[2]+'0') + ret;
		}
		return ret;
	}
}
