/*
 * Checks that ValidaUtil accepts all-digit strings as numbers, dates and times, and rejects
 * strings containing letters as well as a null number.
 */
package application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidaUtilTest
{
	@Test
	public void camposNumericosDataEHora()
	{
		assertTrue(ValidaUtil.ehNumero("000000001000"));
		assertFalse(ValidaUtil.ehNumero("00000000100A"));
		assertFalse(ValidaUtil.ehNumero(null));

		assertTrue(ValidaUtil.ehData("20240131"));
		assertFalse(ValidaUtil.ehData("2024JAN1"));

		assertTrue(ValidaUtil.ehHora("235959"));
		assertFalse(ValidaUtil.ehHora("23h59m"));
	}
}
