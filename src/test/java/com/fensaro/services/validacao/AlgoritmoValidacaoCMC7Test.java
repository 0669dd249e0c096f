/*
 * Checks the cheque CMC7 check digits and module-10 card validation. A generated CMC7 must be
 * accepted with or without its separators. It must be rejected when one digit of a field changes,
 * when the first digit is dropped, or when it is null.
 */
package com.fensaro.services.validacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.util.GeradorCMC7;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoString;

import org.junit.Test;

public class AlgoritmoValidacaoCMC7Test
{
	@Test
	public void cmc7DoChequeConfereOsTresDigitosVerificadores() throws Exception
	{
		String impresso = GeradorCMC7.geraCMC7("341", "1234", "018", "654321", "0012345678");
		// The printed form has 34 characters, separators included, and the digit-only form is
		// taken from it.
		assertEquals(34, impresso.length());
		assertTrue(AlgoritmoValidacaoCMC7.valida(impresso));
		String digitos = impresso.replaceAll("[^0-9]", "");
		assertTrue(AlgoritmoValidacaoCMC7.valida(digitos));

		// um digito trocado em cada campo (agencia, numero do cheque, conta) e recusado
		assertFalse(AlgoritmoValidacaoCMC7.valida(troca(digitos, 4)));
		assertFalse(AlgoritmoValidacaoCMC7.valida(troca(digitos, 14)));
		assertFalse(AlgoritmoValidacaoCMC7.valida(troca(digitos, 25)));
		// Dropping the first digit shifts every field by one position, so the check fails.
		assertFalse(AlgoritmoValidacaoCMC7.valida(digitos.substring(1)));
		assertFalse(AlgoritmoValidacaoCMC7.valida(null));
	}

	@Test
	public void numeroDeCartaoPeloModulo10()
	{
		AlgoritmoValidacaoModulo10 modulo10 = new AlgoritmoValidacaoModulo10();
		assertEquals(IntValidacao.OK, modulo10.valida(cartao("4111111111111111"), null));
		assertEquals(IntValidacao.NAOOK, modulo10.valida(cartao("4111111111111112"), null));
		// All zeros give a digit sum of 0, which is a multiple of 10, yet the validator is
		// expected to reject them.
		assertEquals(IntValidacao.NAOOK, modulo10.valida(cartao("0000000000000000"), null));
	}

	private static String troca(String s, int i)
	{
		// The digit is raised by one, with 9 wrapping to 0, so the result always differs from the
		// original: '3' becomes '4' and '9' becomes '0'.
		char c = s.charAt(i) == '9' ? '0' : (char) (s.charAt(i) + 1);
		return s.substring(0, i) + c + s.substring(i + 1);
	}

	private static DadoGenerico cartao(String numero)
	{
		DadoString valor = new DadoString();
		valor.setValor(numero);
		// The card number is set as the DadoString content of the generic datum that valida reads.
		DadoGenerico dado = new DadoGenerico("", "numCartao", 2, "");
		dado.setConteudo(valor);
		return dado;
	}
}
