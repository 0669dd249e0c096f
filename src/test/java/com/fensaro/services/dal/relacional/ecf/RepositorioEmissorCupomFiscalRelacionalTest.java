/*
 * Seeds two stores in the in-memory H2 base with plain JDBC, then saves fiscal printer lists
 * through the ECF register, each inside a transaction that either commits or rolls back. A first
 * list of two printers for store 0081 reads back as two rows. A second list with one printer and a
 * new comment replaces it, so the absent printer is gone and the comment has changed. Saving a
 * list for store 0082 that reuses printer BE0001 must fail with ExcecaoObjetoJaExistente.
 */
package com.fensaro.services.dal.relacional.ecf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.info.datas.Data;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import org.junit.Test;

/**
 * A store's fiscal printers as the ECF page saves them (SpSuporteComponentes.atualizaECFs: the
 * store's whole list inside a transaction that commits): two printers, then the list with one of
 * them changed and the other gone; another store's printer number is refused.
 */
public class RepositorioEmissorCupomFiscalRelacionalTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * The arguments after the store come in pairs of manufacture number and comment, so an odd
	 * count overruns at i + 1. Each printer gets status EL and a fresh Data, and the result wraps
	 * the printers in a DadosEmissorCupomFiscal that carries only the store and the list.
	 */
	private static DadosEmissorCupomFiscal lista(String loja, String... fabricacaoComentario) {
		Vector ecfs = new Vector();
		for (int i = 0; i < fabricacaoComentario.length; i += 2) {
			DadosEmissorCupomFiscal ecf = new DadosEmissorCupomFiscal();
			ecf.setLoja(texto(loja));
			ecf.setNroFabricacao(texto(fabricacaoComentario[i]));
			ecf.setStatus(texto("EL"));
			ecf.setComentario(texto(fabricacaoComentario[i + 1]));
			DadoData data = new DadoData();
			data.setValor(new Data());
			ecf.setDataUltimaAlteracao(data);
			ecfs.add(ecf);
		}
		DadoVetor dadoEcfs = new DadoVetor();
		dadoEcfs.setValor(ecfs);
		DadosEmissorCupomFiscal dados = new DadosEmissorCupomFiscal();
		dados.setLoja(texto(loja));
		dados.setEcfs(dadoEcfs);
		return dados;
	}

	/**
	 * On any exception the transaction is rolled back before the exception is rethrown, so a
	 * refused save leaves nothing half written.
	 */
	private static void salva(DadosEmissorCupomFiscal dados) throws Exception {
		FabricaDALEP.getBancoEP().beginTransaction(7);
		try {
			FabricaDALEP.getCadastroECF().atualiza(dados);
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (Exception e) {
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw e;
		}
	}

	@Test
	public void ecfsDaLojaGravadosAlteradosExcluidos() throws Exception {
		// The INIT script runs the shared schema on connect, and DB_CLOSE_DELAY=-1 keeps the base
		// alive after this connection closes, so the DAL finds the stores inserted here.
		try (Connection con = DriverManager.getConnection(
				"jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				PreparedStatement ps = con.prepareStatement("INSERT INTO LOJA (NUMERO_LOJA, NOME) VALUES (?, ?)")) {
			for (String loja : new String[] {"0081", "0082"}) {
				ps.setString(1, loja);
				ps.setString(2, "LOJA " + loja);
				ps.executeUpdate();
			}
		}
		salva(lista("0081", "BE0001", "primeira", "BE0002", "segunda"));
		assertEquals(2, FabricaDALEP.getCadastroECF().buscaPorLoja(new ChaveString("0081")).size());

		salva(lista("0081", "BE0001", "primeira lacrada"));
		Vector lidos = new Vector(FabricaDALEP.getCadastroECF().buscaPorLoja(new ChaveString("0081")));
		assertEquals(1, lidos.size());
		DadosEmissorCupomFiscal lido = (DadosEmissorCupomFiscal) lidos.get(0);
		assertEquals("BE0001", lido.getNroFabricacao().getValor());
		assertEquals("primeira lacrada", lido.getComentario().getValor());

		try {
			salva(lista("0082", "BE0001", "de outra loja"));
			fail("a printer of another store");
		} catch (ExcecaoObjetoJaExistente esperada) {
		}
	}
}
