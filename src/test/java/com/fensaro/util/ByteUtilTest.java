/*
 * Tests ByteUtil's conversions: big-endian int and long arrays, ASCII-decimal fields read at an
 * offset and length, dates, uppercase hex output with case-insensitive input, and bit tests that
 * count from the most significant bit.
 */
package com.fensaro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ExcecaoHexaInvalido;

import org.junit.Test;

public class ByteUtilTest
{
	@Test
	public void numerosBinariosComOByteMaisSignificativoPrimeiro()
	{
		// The most significant byte comes first: 0x05070000 becomes 05 07 00 00.
		assertArrayEquals(new byte[] {0x05, 0x07, 0x00, 0x00}, ByteUtil.intToByteArray(0x05070000));
		assertEquals(-2, ByteUtil.byteArrayToInt(ByteUtil.intToByteArray(-2)));
		assertEquals(0x1234, ByteUtil.byteArrayToInt(new byte[] {0, 0, 0x12, 0x34}));
		assertEquals(1234567890123L, ByteUtil.byteArrayToLong(ByteUtil.longToByteArray(1234567890123L)));
		assertEquals(255L, ByteUtil.byteArrayToLong(new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) 0xFF}));
	}

	@Test
	public void camposDeRespostaEmTextoAscii()
	{
		byte[] hora = "143010".getBytes();
		// "143010" read at offset 0 with length 2 gives 14, and at offset 4 gives 10.
		assertEquals(14, ByteUtil.byteArrayToInt(hora, 0, 2));
		assertEquals(10, ByteUtil.byteArrayToInt(hora, 4, 2));
		// "00012345" with scale 2 gives 123.45.
		assertEquals("123.45", ByteUtil.byteArrayToCSIBigDecimal("00012345".getBytes(), 0, 8, 2).toString());

		Data data = ByteUtil.byteArrayToData("05032024143010".getBytes());
		assertEquals(5, data.getDia());
		assertEquals(3, data.getMes());
		assertEquals(2024, data.getAno());
		assertEquals(30, data.getHora().getMinutos());
		// Day 32 and month 13 do not make a valid date, so the result is null instead of an
		// exception.
		assertNull(ByteUtil.byteArrayToData("32132024".getBytes()));
	}

	@Test
	public void hexadecimalEBits() throws Exception
	{
		byte[] bytes = {0x0A, (byte) 0xFF, (byte) 0x80};
		assertEquals("0AFF80", ByteUtil.byteArrayToHex(bytes));
		// Lowercase input decodes to the same bytes that are encoded as uppercase "0AFF80".
		assertArrayEquals(bytes, ByteUtil.hexToByteArray("0aff80"));
		assertEquals(31L, ByteUtil.hexToDecimal("1F").longValue());
		try
		{
			ByteUtil.hexToByteArray("0G");
			fail();
		}
		catch (ExcecaoHexaInvalido e)
		{
		}

		// bit 0 is the most significant bit of the first byte, as in message bitmaps
		assertFalse(ByteUtil.getBit(bytes, 0));
		// The first byte 0x0A is 00001010, so bit 0 is clear and bit 4 is set.
		assertTrue(ByteUtil.getBit(bytes, 4));
		// Bit 16 is the top bit of the third byte, 0x80, so it is set and bit 17 is clear.
		assertTrue(ByteUtil.getBit(bytes, 16));
		assertFalse(ByteUtil.getBit(bytes, 17));
		try
		{
			// A negative index is not checked first and ends in ArrayIndexOutOfBoundsException.
			ByteUtil.getBit(bytes, -1);
			fail();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
		}
	}
}
