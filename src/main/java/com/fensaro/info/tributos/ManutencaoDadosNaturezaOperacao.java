/*
 * Maintains natureza-de-operação records: each public operation checks that its input is a
 * DadosNaturezaOperacao, derives a string key from the CFO value through getChave, and delegates
 * to the repository the constructor takes from FabricaDALGeral. Inclusion and update first
 * assemble a NaturezaOperacao through the montador, and update also checks versions. The
 * repository is assigned only in the constructor, so every method depends on construction having
 * succeeded.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioNaturezaOperacao;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosNaturezaOperacao extends ManutencaoDadosGerais {


	/**
	 * Taken from getMyInstance by the field initializer, which runs before the constructor body.
	 */
	private MontadorValidadorNaturezaOperacao montador = MontadorValidadorNaturezaOperacao.getMyInstance();
	
	private IntRepositorioNaturezaOperacao repositorio;
	private CadastroProdutoEP cadastroProduto;
	
	public ObjetoCadastro altera(
		DadosGerais dado,
		boolean checaVersao) 
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
	   return null;
	}
	
	
	/**
	 * The type check comes before the cast, and the key is derived before the version check uses
	 * it. The object is assembled and written only after that check passes.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (dado == null || ! (dado instanceof DadosNaturezaOperacao))
			throw new ExcecaoDadoInvalido("TG40", "DadosNaturezaOperacao", null);
		DadosNaturezaOperacao dados = (DadosNaturezaOperacao) dado;
		Chave chave = getChave(dados);

		// With checaVersao set, the update is refused with ExcecaoVersaoIncorreta wrapped in
		// ExcecaoDadoInvalido whenever versaoRegNaoAtualizado rejects the data's version for this
		// key. A fatal error in that check is rewrapped as ExcecaoErroCAD to fit the declared
		// exceptions.
		try {
			if (checaVersao && !repositorio.versaoRegNaoAtualizado(((DadosGerais)dados).getNumeroVersao(), chave))
				throw new ExcecaoDadoInvalido ( new ExcecaoVersaoIncorreta() );
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		NaturezaOperacao objeto = montador.montaNaturezaOperacao( dados );
		// The object is written with its version one higher, e.g. version 3 is saved as 4.
		objeto.setNumeroVersao( (objeto.getNumeroVersao()+1) );
		try {
			repositorio.atualiza(objeto);
		} catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else throw e;
		}
	}


	
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		if (dado == null || ! (dado instanceof DadosNaturezaOperacao))
			throw new ExcecaoDadoInvalido("TG40", "DadosNaturezaOperacao", null);

		Chave chave = getChave(dado);
		return repositorio.consulta(chave);
	}

	
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (dado == null || ! (dado instanceof DadosNaturezaOperacao))
			throw new ExcecaoDadoInvalido("TG40", "DadosNaturezaOperacao", null);

		Chave chave = getChave(dado);
		repositorio.exclui(chave);
	}

	/**
	 * The key is the CFO value as a ChaveString. Any failure, such as a wrong type or a null CFO
	 * field, is reported as ExcecaoDadoInvalido with an empty code wrapping an ExcecaoLocal.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		try {
			DadosNaturezaOperacao dados = (DadosNaturezaOperacao)dado;
			return new ChaveString(dados.getCFO().getValor());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}

	
	/**
	 * Unlike atualiza, this method does no version check and does not change the version here.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		
		if (dado == null || ! (dado instanceof DadosNaturezaOperacao))
			throw new ExcecaoDadoInvalido("TG40", "DadosNaturezaOperacao", null);

		DadosNaturezaOperacao dados = (DadosNaturezaOperacao)dado;
		NaturezaOperacao objeto = montador.montaNaturezaOperacao( dados );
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
	 * Reads the record with key 001 in one transaction, then inserts its data through a new
	 * instance in a second transaction. On any exception it prints the stack trace and rolls back.
	 */
	public static void main(String[] args) throws Exception {

		ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		CadastroNaturezasOperacao cadOO = concP2k.getCadastroNaturezasOperacao();

		CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");


		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		NaturezaOperacao exOO = cadOO.busca(new ChaveString("001"));
		concP2k.getCadastroBancoProdutos().commitTransaction();

		try {
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			new com.fensaro.info.tributos.ManutencaoDadosNaturezaOperacao().inclui(exOO.getDados());
			FabricaDALGeral.getBancoProdutos().commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			FabricaDALGeral.getBancoProdutos().rollbackTransaction();
		}

		CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
	}
	
	/**
	 * If the repository cannot be obtained, construction fails with ExcecaoCADFatal, so no
	 * instance is left with a null repository.
	 */
	public ManutencaoDadosNaturezaOperacao() throws ExcecaoCADFatal {
	try {
		repositorio = FabricaDALGeral.getCadastroNaturezaOperacao();
	} catch (Exception e) {
		throw new ExcecaoCADFatal(e);
	}
}
}
