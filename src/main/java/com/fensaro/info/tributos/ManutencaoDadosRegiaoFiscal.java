/*
 * Maintains regiões fiscais: each operation checks that its input is a DadosRegiaoFiscal, keys it
 * by its local value through getChave, and delegates to the repository obtained in the
 * constructor. Inclusion and update assemble a RegiaoFiscal through the montador, and update also
 * checks versions and raises the version by one. Referential-integrity errors from the repository
 * surface as ExcecaoDadoInvalido with the original code. main fetches four fiscal locals from the
 * P2K cadastro, groups them into a region and deletes it through this class.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioRegiaoFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosRegiaoFiscal extends ManutencaoDadosGerais {

	/**
	 * Taken from getMyInstance when the field initializer runs, before the constructor body.
	 */
	private MontadorValidadorRegiaoFiscal montador = MontadorValidadorRegiaoFiscal.getMyInstance();
	private IntRepositorioRegiaoFiscal repositorio;
	private CadastroProdutoEP cadastroProduto;

	public ObjetoCadastro altera(
			DadosGerais dado,
			boolean checaVersao) 
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}
		

	/**
	 * The key comes from the data before the version check uses it. Assembly and the write happen
	 * only once the check has passed.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (dado == null || ! (dado instanceof DadosRegiaoFiscal))
			throw new ExcecaoDadoInvalido("TG40", "DadosRegiaoFiscal", null);
		DadosRegiaoFiscal dados = (DadosRegiaoFiscal) dado;
		Chave chave = getChave(dados);

		// With checaVersao set, a version that versaoRegNaoAtualizado rejects for this key aborts
		// with ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido. ExcecaoCADFatal from the
		// check becomes ExcecaoErroCAD.
		try {
			if (checaVersao && !repositorio.versaoRegNaoAtualizado(((DadosGerais)dados).getNumeroVersao(), chave))
				throw new ExcecaoDadoInvalido ( new ExcecaoVersaoIncorreta() );
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		RegiaoFiscal objeto = montador.montaRegiaolFiscal( dados );
		// The region is written one version higher than assembled, e.g. 1 becomes 2.
		objeto.setNumeroVersao( (objeto.getNumeroVersao()+1) );
		try {
			repositorio.atualiza(objeto);
		} catch (ExcecaoErroCAD e) {
			// Only referential-integrity causes become ExcecaoDadoInvalido with their code; other
			// errors are rethrown unchanged.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else throw e;
		}
	}



	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		if (dado == null || ! (dado instanceof DadosRegiaoFiscal))
			throw new ExcecaoDadoInvalido("TG40", "DadosRegiaoFiscal", null);

		Chave chave = getChave(dado);
		return repositorio.consulta(chave);
	}


	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (dado == null || ! (dado instanceof DadosRegiaoFiscal))
			throw new ExcecaoDadoInvalido("TG40", "DadosRegiaoFiscal", null);

		Chave chave = getChave(dado);
		repositorio.exclui(chave);
	}

	/**
	 * The key is the local value as a ChaveString. A wrong type or a null local field is reported
	 * as ExcecaoDadoInvalido with an empty code.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		try {
			DadosRegiaoFiscal dados = (DadosRegiaoFiscal)dado;
			return new ChaveString(dados.getLocal().getValor());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}


	/**
	 * The region is assembled and inserted without any version check, and its version is not
	 * changed here.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		if (dado == null || ! (dado instanceof DadosRegiaoFiscal))
			throw new ExcecaoDadoInvalido("TG40", "DadosRegiaoFiscal", null);

		DadosRegiaoFiscal dados = (DadosRegiaoFiscal)dado;
		RegiaoFiscal objeto = montador.montaRegiaolFiscal( dados );
		try {
			repositorio.inclui( objeto );
		} catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else throw e;
		}
	}

	public ObjetoCadastro monta(DadosGerais dadosOriginais) throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		return null;
	}

	/**
	 * cadastroProduto is stored before the repository lookup. The value may be null, as main
	 * passes. A failed lookup aborts construction with ExcecaoCADFatal.
	 */
	public ManutencaoDadosRegiaoFiscal(CadastroProdutoEP cadastroProduto) throws ExcecaoCADFatal {
		this.cadastroProduto = cadastroProduto;
		try {
			repositorio = FabricaDALGeral.getCadastroRegiaoFiscal();
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * The region's local set is filled from the fiscal-local cadastro. Each lookup runs in its own
	 * transaction, begun with 6 and committed, and the result is added to the set after the
	 * commit.
	 */
	public static void main(String[] args) throws Exception {


		ConjuntoLocalFiscal cj = new ConjuntoLocalFiscal();
		ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		CadastroLocaisFiscais cadOO = concP2k.getCadastroLocaisFiscais();


		CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
		System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");


		// Lookup for PB, then PE, PA and RJ in the same pattern. A missing local would make
		// getLocal throw here.
		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		LocalFiscal exOO = cadOO.busca(new ChaveString("PB"));
		System.out.println("Busquei do OO: " + exOO.getLocal());
		concP2k.getCadastroBancoProdutos().commitTransaction();
		cj.inclui(exOO);
		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		exOO = cadOO.busca(new ChaveString("PE"));
		System.out.println("Busquei do OO: " + exOO.getLocal());
		concP2k.getCadastroBancoProdutos().commitTransaction();
		cj.inclui(exOO);
		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		exOO = cadOO.busca(new ChaveString("PA"));
		System.out.println("Busquei do OO: " + exOO.getLocal());
		concP2k.getCadastroBancoProdutos().commitTransaction();
		cj.inclui(exOO);
		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		exOO = cadOO.busca(new ChaveString("RJ"));
		System.out.println("Busquei do OO: " + exOO.getLocal());
		concP2k.getCadastroBancoProdutos().commitTransaction();
		cj.inclui(exOO);
		// Builds region 001 over the four locals, with today's dates, a description and version 1,
		// so that getDados yields the data for exclui.
		RegiaoFiscal regiao = new RegiaoFiscal("001", cj);
		regiao.setDataInicioValidade(new Data());
		regiao.setDataUltimaAlteracao(new Data());
		regiao.setDescricao("TESTE");
		regiao.setNumeroVersao(1);


		// The deletion runs in a transaction begun with 7. Any exception is rolled back without
		// being printed, so only TERMINEI shows the run ended.
		try {
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			new ManutencaoDadosRegiaoFiscal(null).exclui(regiao.getDados());
			FabricaDALGeral.getBancoProdutos().commitTransaction();
		} catch (Exception e) {
			FabricaDALGeral.getBancoProdutos().rollbackTransaction();
		}

		CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
		System.out.println("TERMINEI");
	}

}
