package com.fensaro.info.constantes;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.tiposGerais.IntConstantesLote;

import org.junit.Test;

public class MapeamentoBancoCadastroTest {

	/**
	 * An entry of a cadastro goes into the lot of its logical base: users into the commercial lot,
	 * component configurations into the parametrization lot, each a base the lot codes know; the
	 * lots walked over the whole table (the PDV's base request) are those two, the no-lot types left out.
	 */
	@Test
	public void cadastroVaiParaOLoteDaSuaBase() throws Exception {
		new MapeamentoBancoCadastro();
		String usuarios = IntConstantesLote.getNomeBancoLogico(IntConstantesLote.CADASTRO_USUARIOS);
		String confComponente = IntConstantesLote.getNomeBancoLogico(IntConstantesLote.CADASTRO_CONF_COMPONENTE);
		assertEquals(IntConstantesLote.TARGET_BANCO_COMERCIAL, IntConstantesLote.getCodigoBancoLogico(usuarios));
		assertEquals(IntConstantesLote.TARGET_BANCO_PARAMETRIZCOES, IntConstantesLote.getCodigoBancoLogico(confComponente));
		assertEquals(2, MapeamentoBancoCadastro.getBancos().size());
	}
}
