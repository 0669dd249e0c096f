/*
 * Handles inclusion, update, lookup and deletion of TipoProduto records supplied as
 * DadosTipoProduto. Each operation checks the argument type. It then either derives a ChaveString
 * key from the code or builds a TipoProduto through the MontadorValidadorTipoProduto singleton,
 * and hands the result to the repository that the constructor obtains from FabricaDALGeral. altera
 * and monta return null. main reads the type with code "01", then includes and deletes it inside
 * one transaction.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Manutencao de dados de TipoProduto
 */
public class ManutencaoDadosTipoProduto extends ManutencaoDadosGerais {

	private MontadorValidadorTipoProduto montador;

	private IntRepositorioTipoProduto repositorio;

	/**
	 * Any failure while getting the repository, checked or not, is rethrown as ExcecaoCADFatal, so
	 * construction fails rather than leaving repositorio null.
	 */
	public ManutencaoDadosTipoProduto() throws ExcecaoCADFatal {
		super();
		montador = MontadorValidadorTipoProduto.getMyInstance();
		try {
			repositorio = FabricaDALGeral.getCadastroTipoProduto();
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		// A null argument also fails instanceof, so both cases raise the same TG40 error.
		if (dado == null || !(dado instanceof DadosTipoProduto)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoProduto", null);
		}
		DadosTipoProduto dados = (DadosTipoProduto) dado;
		Chave chave = getChave(dados);
		try {
			// With checaVersao set, a false answer from versaoRegNaoAtualizado for the caller's
			// version number and key rejects the update with ExcecaoVersaoIncorreta wrapped in
			// ExcecaoDadoInvalido. With checaVersao false, the repository is not asked.
			if (checaVersao
					&& !repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(),
							chave)) {
				throw new ExcecaoDadoInvalido(
						new ExcecaoVersaoIncorreta());
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		// Building happens after the check, so a rejected version never reaches the montador or
		// the repository.
		TipoProduto objeto = (TipoProduto) montador
				.montaTipoProduto(dados);
		repositorio.atualiza(objeto);
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,
			ExcecaoErroCAD {
		if (dado != null && dado instanceof DadosTipoProduto) {
			Chave chave = getChave(dado);
			return repositorio.consulta(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoProduto", null);
		}
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dado != null && dado instanceof DadosTipoProduto) {
			Chave chave = getChave(dado);
			repositorio.exclui(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoProduto", null);
		}
	}

	/**
	 * Any exception from the cast, or from a null code or value, becomes ExcecaoDadoInvalido, so
	 * callers see one exception type for a bad key.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		Chave chave = null;
		try {
			DadosTipoProduto dados = (DadosTipoProduto) dado;
			chave = new ChaveString(dados.getCodigo().getValor());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
		return chave;
	}

	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido,
			ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (dado != null && dado instanceof DadosTipoProduto) {
			DadosTipoProduto dados = (DadosTipoProduto) dado;
			TipoProduto objeto = (TipoProduto) montador
					.montaTipoProduto(dados);
			repositorio.inclui(objeto);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoProduto", null);
		}
	}

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,
			ExcecaoErroCAD {
		return null;
	}

	/**
	 * Reads the record with code "01" in its own transaction, then includes and deletes it in a
	 * second transaction. It waits for input between the two steps, and any exception rolls the
	 * second transaction back.
	 */
	public static void main(String[] args) throws Exception {
		ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		CadastroTipoProduto cadOO = (CadastroTipoProduto) concP2k
				.getCadastroTipoProduto();
		CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		TipoProduto exOO = (TipoProduto) (cadOO.busca(new ChaveString("01")));
		concP2k.getCadastroBancoProdutos().commitTransaction();
		try {
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			new ManutencaoDadosTipoProduto().inclui(exOO.getDados());
			System.out.println("\n =>> Incluiu\n");
			// Blocks on standard input between inclui and exclui.
			System.in.read();
			new ManutencaoDadosTipoProduto().exclui(exOO.getDados());
			FabricaDALGeral.getBancoProdutos().commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			FabricaDALGeral.getBancoProdutos().rollbackTransaction();
		}
		CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
	}
}
