package com.fensaro.services.gui.dataInput;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CSINumberFieldTest
{
	@Test
	public void aceitaSoDigitosAteOLimite() throws Exception
	{
		CSINumberField campo = new CSINumberField();
		campo.setValor("123");
		// as the PDV's furnished-house screen does: the value first, then the limit
		campo.setMaxDigits(2);
		assertEquals("12", campo.getText());

		campo.setText("");
		campo.getDocument().insertString(0, "a7-8 9", null);
		assertEquals("78", campo.getText());
		campo.getDocument().insertString(2, "5", null);
		assertEquals("78", campo.getText());
	}
}
