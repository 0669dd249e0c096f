package com.fensaro.devices.ibm.kr4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodigoBarraInterleaved2of5Test
{
	@Test
	public void paresDeDigitosEntreInicioEFim()
	{
		// start 1111, then 1 in the bars (21112) interleaved with 2 in the spaces (12112), stop 211
		assertEquals("1111" + "2112111122" + "211", CodigoBarraInterleaved2of5.codifica("12"));
		// an odd count gets a leading zero
		assertEquals(CodigoBarraInterleaved2of5.codifica("05"), CodigoBarraInterleaved2of5.codifica("5"));
		assertEquals(7 + 5 * 14, CodigoBarraInterleaved2of5.codifica("78912345678901").length());
	}
}
