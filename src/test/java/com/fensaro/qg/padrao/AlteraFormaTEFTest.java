/*
 * Installs the base in a new folder, then runs AlteraFormaTEF to give TEF form 11 a change rule.
 * It then checks the stored rule by handing the folder, this class and the method name
 * trocoGravado to EmPastaPropria.roda.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.BancoDeDados;

import java.io.File;

import org.junit.Test;

public class AlteraFormaTEFTest
{
	@Test
	public void aFormaTEFGanhaOTrocoMaximoNaFormaDeTroco() throws Exception
	{
		File pasta = Ferramenta.pasta("alteraFormaTEF");
		// AlteraFormaTEF needs form 11 and change form 1 to exist, and this run fills the base
		// where they are expected.
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K");

		// TEF form 11 gives change in form 1 (cash), by value, at most 50.00
		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.AlteraFormaTEF", "1", "11", "1", "1", "50.00");
		assertTrue(saida, saida.contains("FORMA TEF ATUALIZADA COM SUCESSO"));
		EmPastaPropria.roda(pasta, AlteraFormaTEFTest.class, "trocoGravado");
	}

	/**
	 * This method is public and static because it is named by a string. It opens a read
	 * transaction, fetches form 11's change entry for form 1, expects type 1 with a maximum of
	 * 50.00, and commits at the end.
	 */
	public static void trocoGravado() throws Exception
	{
		ConcentradorCadastrosComponente base = new ConcentradorCadastrosComponente();
		base.getCadastroBancoProdutos().beginTransaction(BancoDeDados.TRANS_LEITURA);
		FormaTroco troco = base.getCadastroFormasRecebimento().busca(new ChaveInteira(11)).buscaFormasTroco(new ChaveInteira(1));
		assertEquals(1, troco.getTipoTroco());
		assertEquals("50.00", troco.getValorMaximo().toString());
		base.getCadastroBancoProdutos().commitTransaction();
	}
}
