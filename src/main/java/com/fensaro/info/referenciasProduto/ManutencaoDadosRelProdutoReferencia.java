/*
 * Validates and applies changes to product-to-reference data held in DadosRelProdutoReferencia
 * objects, through one lazily created instance. consulta, exclui and atualiza first check the
 * argument's type, then getChave derives the repository key from the internal product code,
 * resolving it from the external code through the product registry when needed and writing it back
 * into the data. inclui instead checks that the internal product exists and stores a relationship
 * built by the montador. Both paths use the repository obtained from FabricaDALGeral.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoReferencia;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosRelProdutoReferencia extends ManutencaoDadosGerais {

	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dado == null || !(dado instanceof DadosRelProdutoReferencia))
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null);
		else
		{
			DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia) dado;
			// The key is derived before the version check, so getChave may already have rewritten
			// codigoInternoProduto in the caller's object.
			Chave chave = getChave(dadosRelProdRef);
			try
			{
				// Version checking runs only when requested; an ExcecaoCADFatal from it is wrapped
				// in ExcecaoErroCAD.
				if (checaVersao)
					repositorio.versaoRegNaoAtualizado(dadosRelProdRef.getNumeroVersao(), chave);
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			}
			montador.montaRelProdutoReferencia(dadosRelProdRef);
		}
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (dado != null && dado instanceof DadosRelProdutoReferencia)
		{
			// getChave may fill codigoInternoProduto in the given data as a side effect of
			// building the key.
			Chave chave=getChave(dado);
			return repositorio.consulta(chave);
		}
		throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null);
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dado != null && dado instanceof DadosRelProdutoReferencia)
		{
			Chave chave=getChave(dado);
			repositorio.exclui(chave);
			return;
		}
		throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null);
	}

	/**
	 * Builds the key from the internal product code plus the reference id. If an internal code is
	 * present, it is rebuilt as a fresh CodGeral; otherwise a non-null external code is resolved
	 * through the product registry's buscaCodGeral. Either way the result is written back into the
	 * data, and with neither a null product code reaches RelProdutoReferencia.getChave.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		Chave chaveRet = null;
		try
		{
			DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia) dado;
			CodGeral codigoInternoProduto = null;
			if ((dadosRelProdRef.getCodigoInternoProduto() != null) && 
				(dadosRelProdRef.getCodigoInternoProduto().getValor() != null) &&
				(((Codigo)dadosRelProdRef.getCodigoInternoProduto().getValor()).getCodigo() != null))
			{
				codigoInternoProduto = new CodGeral (((Codigo)dadosRelProdRef.getCodigoInternoProduto().getValor()).getCodigo());
				DadoCodGeral dadoCodGeral = new DadoCodGeral();
				dadoCodGeral.setValor(codigoInternoProduto);
				dadosRelProdRef.setCodigoInternoProduto(dadoCodGeral);
			}
			else if ((dadosRelProdRef.getCodigoExternoProduto() != null) &&
				(dadosRelProdRef.getCodigoExternoProduto().getValor() != null))
			{
				codigoInternoProduto = FabricaDALEP.getCadastroProduto().buscaCodGeral(dadosRelProdRef.getCodigoExternoProduto().getValor());
				DadoCodGeral dadoCodGeral = new DadoCodGeral();
				dadoCodGeral.setValor(codigoInternoProduto);
				dadosRelProdRef.setCodigoInternoProduto(dadoCodGeral);
			}

			chaveRet = RelProdutoReferencia.getChave(codigoInternoProduto, dadosRelProdRef.getIdfReferencia().getValor());
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			// Not-found inside the try becomes PRODREF007 and a CAD error becomes PRODREF008.
			// Anything else, such as a ClassCastException for a wrong data type or a
			// NullPointerException from a null idfReferencia, becomes PRODREF001.
			throw new ExcecaoDadoInvalido("PRODREF007");
		}
		catch (ExcecaoErroCAD e)
		{
			throw new ExcecaoDadoInvalido("PRODREF008", new ExcecaoLocal("PRODREF008", e));
		}
		catch (Exception e)
		{
			throw new ExcecaoDadoInvalido("PRODREF001", new ExcecaoLocal("PRODREF001", e));
		}
		// A null key from RelProdutoReferencia.getChave is also rejected with PRODREF001.
		if(chaveRet != null)
			return chaveRet;
		else
			throw new ExcecaoDadoInvalido("PRODREF001");
	}

	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		try
		{
			if (dado == null || !(dado instanceof DadosRelProdutoReferencia)) 
				throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoReferencia", null);
			DadosRelProdutoReferencia dadosRelRef = (DadosRelProdutoReferencia) dado;
			// Only the internal code is checked here; unlike getChave, this method does not
			// resolve an external code.
			if ((dadosRelRef.getCodigoInternoProduto() != null) &&
				(verificaProduto(dadosRelRef.getCodigoInternoProduto().getValor())))
			{
				RelProdutoReferencia relProdRef = montador.montaRelProdutoReferencia(dadosRelRef);
				repositorio.inclui(relProdRef);
			}
			else
			{
				throw new ExcecaoDadoInvalido("RPREF01");//Produto inexistente
			}
		}
		catch (ExcecaoErroCAD e)
		{
			// CAD errors are printed and rethrown unchanged; other exceptions pass through
			// untouched.
			e.printStackTrace();
			throw e;
		}
	}

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		return null;
	}


	/**
	 * Rebuilds the code as a CodGeral from its Codigo value before asking the product registry
	 * whether it exists. The argument must be a Codigo, and an ExcecaoLocal from the rebuild
	 * becomes ExcecaoDadoInvalido.
	 */
	protected boolean verificaProduto(CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		try
		{
			codProduto = new CodGeral(((Codigo)codProduto).getCodigo());
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoDadoInvalido (e);
		}
		boolean result = FabricaDALEP.getCadastroProduto().consulta(codProduto);
		CSIDebug.println("ManutencaoDadosRelProdutoReferencia::consulta(" + codProduto +"): "+ result);
		return result;
	}
	
/**
 * Any failure to obtain the repository is wrapped in ExcecaoCADFatal; getMyInstance then
 * propagates it and leaves myInstance null, so a later call tries again.
 */
private ManutencaoDadosRelProdutoReferencia() throws ExcecaoCADFatal{
		super();
		try
		{
			this.repositorio = FabricaDALGeral.getCadastroRelProdutoReferencia();
		}
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Field initializers run after super() and before the constructor body, so the montador is set
	 * before the repository.
	 */
	private MontadorValidadorRelProdutoReferencia montador = MontadorValidadorRelProdutoReferencia.getMyInstance(); 
	private IntRepositorioRelProdutoReferencia repositorio;
	private static ManutencaoDadosRelProdutoReferencia myInstance = null;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ManutencaoDadosRelProdutoReferencia getMyInstance() throws ExcecaoCADFatal
	{
		if (myInstance == null) myInstance = new ManutencaoDadosRelProdutoReferencia ();
		return myInstance;
	}
}
