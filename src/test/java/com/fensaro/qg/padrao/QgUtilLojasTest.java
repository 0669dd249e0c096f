/*
 * Tests two ways of changing a store's movement date. The first installs store 0001 and runs
 * QgUtilLojas twice as separate programs. The second run proves that the first run's date
 * persisted. The second test adds store 0044 to the relational repository, calls
 * alteraDataMovimentoLojaNoEP directly and reads the store back.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.relacional.lojas.RepositorioLojasRelacional;

import java.io.File;

import org.junit.Test;

public class QgUtilLojasTest
{
	@Test
	public void aDataDeMovimentoDaLojaMudaNaBaseDoSP() throws Exception
	{
		File pasta = Ferramenta.pasta("utilLojas");
		// The store is installed with code 0001, IP, port and SP; the QgUtilLojas calls below
		// address it by that same code.
		Ferramenta.roda(pasta, "com.fensaro.services.installComponent.InstaladorLojas", "0001", "127.0.0.1", "4000", "SP");

		String mudou = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QgUtilLojas", "0", "0001", "15/12/2026");
		assertTrue(mudou, mudou.contains("LOJA ATUALIZADA COM SUCESSO"));
		// The second run's own date, 16/12, is not checked, only the date it reports as current
		// before changing.
		String outra = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QgUtilLojas", "0", "0001", "16/12/2026");
		// 15/12/2026 from the first run shows up as 20261215000000: year, month, day, then six
		// zero digits.
		assertTrue(outra, outra.contains("DATA ATUAL DA LOJA - 20261215000000"));
	}

	@Test
	public void aDataDeMovimentoDaLojaMudaNoBancoRelacionalDoEP() throws Exception
	{
		// the EP's relational base (H2 in memory in the tests), with a store in it
		RepositorioLojasRelacional lojas = new RepositorioLojasRelacional("BANCO_EP", "BANCO_ORACLE", false);
		DadoString codigo = new DadoString();
		codigo.setValor("0044");
		DadoString nome = new DadoString();
		nome.setValor("LOJA NORTE");
		// The same DadoString is passed for both name parameters.
		DadosLoja loja = new DadosLoja(codigo, nome, nome);
		DadoString ip = new DadoString();
		ip.setValor("127.0.0.1");
		loja.setNumeroIPSPLoja(ip);
		DadoInt porta = new DadoInt();
		porta.setValor(4000);
		loja.setPortaSPLoja(porta);
		// The store must exist in the repository before the date change, or there is nothing for
		// it to update.
		lojas.inclui(loja);

		// The code string must match the one set at 148, since the lookup at 162 uses it again as
		// a ChaveString.
		new QgUtilLojas().alteraDataMovimentoLojaNoEP("0044", new Data(15, 12, 2026));

		assertEquals(new Data(15, 12, 2026), lojas.busca(new ChaveString("0044")).getDataMovto());
	}
}
