/*
 * Walks one RecebimentoCheque of 100.00 through the bordero life cycle in the order the checks
 * need: association, change of the bordered value, confirmation, deposit and removal. Each refused
 * call is placed where the current state makes it invalid.
 */
package com.fensaro.info.recebimentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoJaAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

/** Um cheque recebido como titulo de credito: associacao a bordero, valores, deposito e retirada. */
public class TituloCreditoBorderoTest
{
	private static CSIBigDecimal v(String s)
	{
		return new CSIBigDecimal(s);
	}

	@Test
	public void associaDepositaERetiraDoBordero() throws Exception
	{
		RecebimentoCheque titulo = new RecebimentoCheque(v("100.00"));
		try {
			// Bordero number 0 is refused, and 0 is also the value getNumeroBordero reports once
			// the cheque is removed.
			titulo.associaBordero(0, v("50"));
			fail();
		} catch (ExcecaoDadoInvalido e) {
		}
		try {
			// The bordered value may reach the cheque's 100.00 but not pass it by a cent.
			titulo.associaBordero(5, v("100.01"));
			fail();
		} catch (ExcecaoValorBorderadoInvalido e) {
		}
		titulo.associaBordero(5, v("100.00"));
		assertEquals(5, titulo.getNumeroBordero());
		try {
			// While linked to bordero 5, the cheque cannot be linked to another.
			titulo.associaBordero(6, v("10"));
			fail();
		} catch (ExcecaoNumeroBorderoJaAssociado e) {
		}
		try {
			// A change must name the bordero the cheque belongs to, and 6 is not it.
			titulo.alteraValorBorderado(6, v("10"));
			fail();
		} catch (ExcecaoNumeroBorderoNaoAssociado e) {
		}
		titulo.alteraValorBorderado(5, v("60"));
		try {
			// The confirmed value is held to the bordered 60, not the face value of 100.
			titulo.setValorBorderadoConfirmado(5, v("60.01"));
			fail();
		} catch (ExcecaoValorBorderadoInvalido e) {
		}
		titulo.setValorBorderadoConfirmado(5, v("60"));
		try {
			// A cheque inside a bordero cannot be made unavailable; the same call succeeds after
			// removal.
			titulo.setIndisponivel();
			fail();
		} catch (ExcecaoDadoInvalido e) {
		}
		try {
			// A blank account number is refused.
			titulo.marcaTituloDepositado(5, " ");
			fail();
		} catch (ExcecaoDadoInvalido e) {
		}
		titulo.marcaTituloDepositado(5, "1234-5");
		assertEquals("1234-5", titulo.getNumeroContaCorrenteDeposito());

		titulo.retiraTituloBordero(5);
		assertEquals(0, titulo.getNumeroBordero());
		assertEquals("", titulo.getNumeroContaCorrenteDeposito());
		// Removal clears the bordero number, the account and the bordered value, but the confirmed
		// 60 stays.
		assertEquals("0", titulo.getValorBorderado().toString());
		assertEquals("60", titulo.getValorBorderadoConfirmado().toString());
		titulo.setIndisponivel();
		assertTrue(titulo.isIndisponivel());
		titulo.setDisponivel();
		assertFalse(titulo.isIndisponivel());
	}
}
