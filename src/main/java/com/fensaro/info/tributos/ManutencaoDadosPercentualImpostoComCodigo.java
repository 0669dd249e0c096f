/*
 * Maintains percentual-de-imposto records identified by a code. Each operation checks that its
 * input is a DadosPercentualImpostoComCodigo, builds a ChaveString through getChave, and delegates
 * to the repository obtained in the constructor. getChave prefixes plain codes with a letter
 * chosen by tax type, and exclui removes the first character again before deleting. Inclusion and
 * update assemble a PercentualImpostoComCodigo through the montador, and update also checks
 * versions and raises the version. CSIDebug lines trace keys and results.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosPercentualImpostoComCodigo extends ManutencaoDadosGerais {

	private MontadorValidadorPercentualImpostoComCodigo montador = MontadorValidadorPercentualImpostoComCodigo.getMyInstance();
	private IntRepositorioPercentualImposto repositorio;

	public ObjetoCadastro altera(
			DadosGerais dado,
			boolean checaVersao) 
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}
	

	/**
	 * The key is built from the data before the version check needs it. The object is assembled
	 * and written only after that check passes.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (dado == null || ! (dado instanceof DadosPercentualImpostoComCodigo))
			throw new ExcecaoDadoInvalido("TG40", "DadosPercentualImpostoComCodigo", null);
		DadosPercentualImpostoComCodigo dados = (DadosPercentualImpostoComCodigo) dado;
		Chave chave = getChave(dados);

		CSIDebug.println("ManutencaoDAdosPercentualImposto::atualiza("+chave+")");
		CSIDebug.println("ManutencaoDAdosPercentualImposto::dados.getCodigo().getValor(): "+dados.getCodigo().getValor());

		try {
			// With checaVersao set, a version that versaoRegNaoAtualizado rejects aborts the
			// update with ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido. A fatal error in
			// the check is rewrapped as ExcecaoErroCAD.
			if (checaVersao && !repositorio.versaoRegNaoAtualizado(((DadosGerais)dados).getNumeroVersao(), chave))
				throw new ExcecaoDadoInvalido ( new ExcecaoVersaoIncorreta() );
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		PercentualImpostoComCodigo objeto = montador.montaPercentualImpostoComCodigo( dados );
		// For example, an object at version 5 is written as version 6.
		objeto.setNumeroVersao( objeto.getNumeroVersao() + 1);
		try {
			repositorio.atualiza(objeto);
		} catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else throw e;
		}
		CSIDebug.println("ManutencaoDAdosPercentualImposto::atualiza()::FIM");
	}



	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		if (dado == null || ! (dado instanceof DadosPercentualImpostoComCodigo))
			throw new ExcecaoDadoInvalido("TG40", "DadosPercentualImpostoComCodigo", null);

		// The lookup uses the prefixed key, e.g. code 18 with type ICMS is looked up as T18.
		Chave chave = getChave(dado);
		boolean result = false;
		CSIDebug.println("ManutencaoDAdosPercentualImposto::consulta("+chave+")");
		result = repositorio.consulta(chave);
		CSIDebug.println("ManutencaoDAdosPercentualImposto::consulta(), result: "+result);
		
		return result;
	}


	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (dado == null || ! (dado instanceof DadosPercentualImpostoComCodigo))
			throw new ExcecaoDadoInvalido("TG40", "DadosPercentualImpostoComCodigo", null);

		// getChave rejects a null or empty code, so the key has at least one character and
		// substring(1) cannot fail. For example, key T18 is deleted as 18. Every ChaveString is
		// shortened, whether or not getChave added a prefix.
		Chave chave = getChave(dado);
		// drops the first character of the key before removing
		if (chave instanceof ChaveString)
		{
			String chaveStr = ((ChaveString) chave).getValor();
			chave = new ChaveString(chaveStr.substring(1));
		}			
		repositorio.exclui(chave);
	}

	/**
	 * Codes that already start with ICMS or ISS are kept as they are. Otherwise type ICMS adds
	 * prefix T and type ISS adds prefix S, e.g. code 18 with type ISS gives S18. Any other type
	 * leaves the code unchanged.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		try {
			DadosPercentualImpostoComCodigo dados = (DadosPercentualImpostoComCodigo)dado;

			String cod = dados.getCodigo().getValor();
			String tipo = dados.getTipo().getValor();

			if (cod == null || cod.equals(""))
				throw new ExcecaoDadoInvalido("TG40", "DadosPercentualImpostoComCodigo", null);
			if(!(cod.startsWith("ICMS")||cod.startsWith("ISS"))){
				 if(tipo.equals("ICMS")){
					cod = new StringBuffer("T").append(cod).toString();
				}else if(tipo.equals("ISS")){
					cod = new StringBuffer("S").append(cod).toString();
				}
			}
			new DadoString();
			ChaveString chave = new ChaveString(cod);
			return chave;

		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}


	/**
	 * The object is assembled from the data and inserted. There is no version check, and the
	 * version is not changed here.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		if (dado == null || ! (dado instanceof DadosPercentualImpostoComCodigo))
			throw new ExcecaoDadoInvalido("TG40", "DadosPercentualImpostoComCodigo", null);

		DadosPercentualImpostoComCodigo dados = (DadosPercentualImpostoComCodigo)dado;
		CSIDebug.println("ManutencaoDAdosPercentualImposto::inclui()::dados.getCodigo(): "+dados.getCodigo());
		PercentualImpostoComCodigo objeto = montador.montaPercentualImpostoComCodigo( dados );
		try {
			CSIDebug.println("ManutencaoDAdosPercentualImposto::inclui("+objeto.getChave()+")");
			repositorio.inclui( objeto );
			CSIDebug.println("ManutencaoDAdosPercentualImposto::inclusao finalizada");
		} catch (ExcecaoErroCAD e) {
			// Only referential-integrity causes are translated into ExcecaoDadoInvalido; other
			// repository errors propagate as they are.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else throw e;
		}
	}

	public ObjetoCadastro monta(DadosGerais dadosOriginais) throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		return null;
	}

	/**
	 * Any failure to obtain the repository aborts construction with ExcecaoCADFatal.
	 */
	public ManutencaoDadosPercentualImpostoComCodigo() throws ExcecaoCADFatal {
		try {
			repositorio = FabricaDALGeral.getCadastroPercentualImposto();
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

}
