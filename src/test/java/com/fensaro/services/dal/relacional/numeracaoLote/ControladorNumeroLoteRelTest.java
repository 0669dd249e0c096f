package com.fensaro.services.dal.relacional.numeracaoLote;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.sp.lotes.ControladorNumeroLoteRel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

import org.junit.Test;

/**
 * The store server's lot numbering in the relational base (SpSuporteComponentes' controller when the
 * relational base is in use): a component's applied lot, the store's ULG kept in the 'EP' row, and
 * the lots generated for each base, by date and base; and the block entries' identifiers.
 */
public class ControladorNumeroLoteRelTest {

	@Test
	public void numeraLotesEAchaOUltimoPorBase() throws Exception {
		ControladorNumeroLoteRel controlador = new ControladorNumeroLoteRel();
		ChaveString componente = new ChaveString("001");
		controlador.incluiComponente(componente);
		controlador.atualizaULA(componente, 5, true);
		assertEquals(5, controlador.getULA(componente, true));

		controlador.setULG(41, true);
		controlador.incrementaULG(false);
		assertEquals(42, controlador.getULG(false));

		Data hoje = new Data();
		FabricaDALEP.getBancoEP().beginTransaction(7);
		FabricaDALGeral.getCadastroMapeamentoLoteBanco().inclui(new MapeamentoLoteBanco(hoje.subtraiDias(10), "Comercial", 7));
		FabricaDALGeral.getCadastroMapeamentoLoteBanco().inclui(new MapeamentoLoteBanco(hoje, "Comercial", 40));
		FabricaDALGeral.getCadastroMapeamentoLoteBanco().inclui(new MapeamentoLoteBanco(hoje, "Parametrizacao", 41));
		FabricaDALEP.getBancoEP().commitTransaction();

		assertEquals(40, controlador.getUltimoLoteGeradoParaBase(hoje, "Comercial"));
		assertEquals("Parametrizacao", controlador.getBanco(41));
		assertEquals(7, controlador.getUltimoLoteGeradoAntesData(hoje.subtraiDias(5), componente));
		controlador.apagaMapeamento(hoje);
		assertEquals(0, controlador.getUltimoLoteGeradoAntesData(hoje, componente));
	}

	/** The block entries' identifiers (GerenciadorEntradasBloco) come from SP_PROXIMO_SEQUENCIAL, one apart. */
	@Test
	public void identificadoresDeEntradaSaoSequenciais() throws Exception {
		FabricaDALEP.getBancoEP().beginTransaction(7);
		long primeiro = FabricaDALEP.getCadastroNumeracaoLote().getIdentificadorEntrada();
		long segundo = FabricaDALEP.getCadastroNumeracaoLote().getIdentificadorEntrada();
		FabricaDALEP.getBancoEP().commitTransaction();
		assertEquals(primeiro + 1, segundo);
	}
}
