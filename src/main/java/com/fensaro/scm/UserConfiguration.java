/*
 * Holds a user name and password, and offers a reversible text encoding: criptografar swaps each
 * adjacent pair of bits in every byte and writes the bytes as uppercase hex, and decriptografar
 * parses that hex and swaps the bits back.
 */
package com.fensaro.scm;

public class UserConfiguration{
	private String userName;
	private String userPass;



	public UserConfiguration(String userName, String userPass){
		setUserName(userName);
		setUserPass(userPass);
	}

	public String getUserName()
	{
		return userName;
	}
	public String getUserPass()
	{
		return userPass;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public void setUserPass(String userPass)
	{
		this.userPass = userPass;
	}

	/**
	 * Returns null for null input; each byte of the platform-charset encoding becomes two hex
	 * digits, e.g. 'A' (0x41) is swapped to 0x82 and written as "82".
	 */
	public static String criptografar(String text){
		if (text == null) return null;
		char[] toHex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		byte[] bytes = text.getBytes();
		bytes = changeBits(bytes);
		String res = "";
		int b;
		for (int i = 0; i < bytes.length; i++)
		{
			b = (int) ((bytes[i] + 256) % 256);
			res += toHex[b / 16];
			res += toHex[b % 16];
		}

		return res;
	}

	/**
	 * Trims and uppercases the text, then reads two hex digits per byte; a trailing odd character
	 * is ignored, and any non-digit is treated as a letter counted from 'A'.
	 */
	public static String decriptografar(String text){
		if (text == null) return null;
		char[] chars = text.trim().toUpperCase().toCharArray();
		byte[] res = new byte[chars.length / 2];
		int c;
		for (int i = 0; i < res.length; i++)
		{
			if (chars[2 * i] <= '9' && chars[2 * i] >= '0')
				c = (chars[2 * i] - '0') * 16;
			else
				c = (chars[2 * i] - 'A' + 10) * 16;
			if (chars[2 * i + 1] <= '9' && chars[2 * i + 1] >= '0')
				c += chars[2 * i + 1] - '0';
			else
				c += chars[2 * i + 1] - 'A' + 10;
			res[i] = (byte) c;
		}
		return new String(changeBits(res));
	}

	/**
	 * Works in place on the given array: the 85 mask keeps bits 0, 2, 4 and 6 and shifts them up,
	 * and the 170 mask keeps bits 1, 3, 5 and 7 and shifts them down, so applying it twice
	 * restores the input.
	 */
	private static byte[] changeBits(byte[] bytes){
		if (bytes != null)
		{
			int evenBits = 85;
			int oddBits = 170;
			int e;
			int o;
			for (int i = 0; i < bytes.length; i++)
			{
				e = bytes[i] & evenBits;
				o = bytes[i] & oddBits;
				e <<= 1;
				o >>= 1;
				bytes[i] = (byte) (e | o);
			}
			return bytes;
		}
		else return null;
	}
}
