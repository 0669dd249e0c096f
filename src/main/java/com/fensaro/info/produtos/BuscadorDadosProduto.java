/*
 * Looks up products through a repository obtained from FabricaDALEP, shared as one lazily created
 * instance. The buscaProduto methods turn a repository not-found into a new
 * ExcecaoObjetoInexistente with code PR53, while ExcecaoErroCAD passes straight through. The
 * consulta methods answer with a boolean, and the paginated searches return the repository's
 * result unchanged.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;

public class BuscadorDadosProduto 
{
	private IntRepositorioProduto repProduto;

	private static BuscadorDadosProduto myInstance;
	
	/**
	 * Any exception from the factory is swallowed, leaving repProduto null in the shared instance;
	 * getMyInstance never rebuilds it.
	 */
	private BuscadorDadosProduto ()
	{
		try 
		{ 
			this.repProduto = FabricaDALEP.getCadastroProduto();
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Goes through buscaProduto, so a missing product arrives as PR53. The product's data is cast
	 * to DadosProduto.
	 */
	public DadosProduto buscaDadosProduto (CodGeral codigo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		DadosProduto dados = null;
		
		ProdutoEP p = this.buscaProduto (codigo);
		
		dados = (DadosProduto)p.getDados ();
		
		return dados;
	}
	
	public ProdutoEP buscaProduto (CodGeral codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		CSIDebug.println ("BuscadorDadosProduto::buscaProduto("+ codigo +")-INICIO");
		ProdutoEP prod = null;
		
		try 
		{
			prod = this.repProduto.busca(codigo);
		} 
		catch (ExcecaoObjetoInexistente e) 
		{ 
			// The repository's own exception is dropped here; callers see only code PR53.
			throw new ExcecaoObjetoInexistente("PR53");
		}
		
		CSIDebug.println ("BuscadorDadosProduto::buscaProduto("+ codigo +")-FIM");
		return prod;
	}

	public ProdutoEP buscaProdutoPorCodAutomacao(CodAutomacao codigoAut) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
	{
		CSIDebug.println ("BuscadorDadosProduto::buscaProdutoPorCodAutomacao(" + codigoAut + ")-INI");
		ProdutoEP prod = null;
		
		try 
		{
			prod = this.repProduto.buscaPorCodAutomacao(codigoAut);
		} 
		catch (ExcecaoObjetoInexistente e) 
		{ 
			throw new ExcecaoObjetoInexistente("PR53");
		}
		
		CSIDebug.println ("BuscadorDadosProduto::buscaProdutoPorCodAutomacao(" + codigoAut + ")-FIM");
		return prod;
	}

	public ProdutoEP buscaProdutoPorCodExterno (String codExterno) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println ("BuscadorDadosProduto::buscaProdutoPorCodExterno(" + codExterno +")-INICIO");
		ProdutoEP prod = null;
		
		try 
		{
			prod = this.repProduto.buscaPorCodExterno(codExterno);
		} 
		catch (ExcecaoObjetoInexistente e) 
		{ 
			throw new ExcecaoObjetoInexistente("PR53");
		}
		
		CSIDebug.println ("BuscadorDadosProduto::buscaProdutoPorCodExterno(" + codExterno +")-FIM");
		return prod;
	}
	
	/**
	 * Passes the description, page size, page number and internationalization parameters to the
	 * repository unchanged, with no check on tamPag or numPag.
	 */
	public ResultQueryComPaginacao buscaProdutoPorDescPaginada 
		(String desc, int tamPag, int numPag, ParametrosInternacionalizacao paramsInter) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return this.repProduto.buscaProdutoPorDescPaginada(desc, tamPag, numPag, paramsInter);
	}
		
	/**
	 * Reports existence as true or false instead of throwing when the key is absent; only
	 * ExcecaoErroCAD can come out.
	 */
	public boolean consulta (CodGeral chave)
		throws ExcecaoErroCAD
	{
		CSIDebug.println ("BuscadorDadosProduto::consulta("+ chave +")-INICIO");
		return this.repProduto.consulta(chave);
	}

	public boolean consultaPorCodAutomacao (CodAutomacao codigoAutomacao) 
		throws ExcecaoErroCAD
	{
		CSIDebug.println ("BuscadorDadosProduto::consultaPorCodAutomacao("+ codigoAutomacao +")-INICIO");
		return this.repProduto.consultaPorCodAutomacao(codigoAutomacao);
	}

	/**
	 * Checks the automation code together with the nscu code in a single repository call.
	 */
	public boolean consultaPorCodAutomacaoNscu (CodAutomacao codigoAutomacao, CodGeral nscu) 
		throws ExcecaoErroCAD
	{
		CSIDebug.println ("BuscadorDadosProduto::consultaPorCodAutomacaoNscu(" + codigoAutomacao +"," + nscu + ")-INICIO");
		return this.repProduto.consultaPorCodAutomacaoNscu(codigoAutomacao, nscu);
	}

	public boolean consultaPorCodExterno (String codExterno) throws ExcecaoErroCAD
	{
		CSIDebug.println ("BuscadorDadosProduto::consultaPorCodExterno(" + codExterno +")-INICIO");
		return this.repProduto.consultaPorCodExterno(codExterno);
	}
	
	/**
	 * Synchronized so that concurrent first calls build just one instance. Every later call
	 * returns that same instance.
	 */
	public static synchronized BuscadorDadosProduto getMyInstance ()
	{
		if (myInstance == null)
		{
			myInstance = new BuscadorDadosProduto ();
		}
		return myInstance;
	}

	/**
	 * These three searches take the code as a plain String and return a query result, unlike
	 * buscaProduto, which returns a single product.
	 */
	public ResultQueryComPaginacao buscaProdutoPorCodigoInterno (String codigoInterno)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return this.repProduto.buscaProdutoPorCodigoInterno (codigoInterno);
	}
	
	public ResultQueryComPaginacao buscaProdutoPorCodigoExterno (String codigoExterno)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return this.repProduto.buscaProdutoPorCodigoExterno (codigoExterno);
	}
	
	public ResultQueryComPaginacao buscaProdutoPorCodigoAutomacao (String codigoAutomacao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return this.repProduto.buscaProdutoPorCodigoAutomacao (codigoAutomacao);
	}
	
}
