/*
 * Builds RelProdutoFornecedor objects from DadosRelProdutoFornecedor input through one lazily
 * created shared instance returned by getMyInstance. Building validates both codes, copies the
 * validity start date, the last change date and the version number, and maps date and code errors
 * to ExcecaoDadoInvalido codes.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MontadorValidadorRelProdutoFornecedor {

	static private MontadorValidadorRelProdutoFornecedor myInstance;

	/*------------------------------------------------------------------------
		MONTAR RelProdutoFornecedor
	--------------------------------------------------------------------------
	*/ 
	public RelProdutoFornecedor montaRelProdutoFornecedor(DadosRelProdutoFornecedor dado) throws ExcecaoDadoInvalido
	{
		//valida dados do cliente
		if (dado==null)
		{	 
			throw new ExcecaoDadoInvalido("Null value for dado");	 
		}
		// The RelProdutoFornecedor constructor rejects blank codes itself, and its
		// ExcecaoDadoInvalido passes through unchanged; the name stays null when its holder is
		// null.
		try
		{
			//cria um relacionamento provisorio (o nome do fornecedor e opcional)
			RelProdutoFornecedor relProd=new RelProdutoFornecedor(
				new CodGeral(((Codigo)dado.getCodigoInternoProduto().getValor()).getCodigo()),dado.getCodFornecedor().getValor(),
				dado.getNomeFornecedor()!=null?dado.getNomeFornecedor().getValor():null);
			//seta a data de inicio da validade
			relProd.setDataInicioValidade(((DadosGerais)dado).getDataInicioValidade().getValor());
			relProd.setDataUltimaAlteracao(((DadosGerais)dado).getDataUltimaAlteracao().getValor());
			relProd.setNumeroVersao(((DadosGerais)dado).getNumeroVersao());
			return relProd;
		}
		catch(ExcecaoDataInvalida e)
		{
			// Each checked failure gets its own code: date errors give RELPRFOR003, code errors
			// RELPRFOR004 and digit errors RELPRFOR005.
			throw new ExcecaoDadoInvalido("RELPRFOR003");
		}
		catch(ExcecaoCodigoInvalido e)
		{
			throw new ExcecaoDadoInvalido("RELPRFOR004");
		}
		catch(ExcecaoDigitoInvalido e)
		{
			throw new ExcecaoDadoInvalido("RELPRFOR005");
		}		
	}
	
	private MontadorValidadorRelProdutoFornecedor()
	{
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static MontadorValidadorRelProdutoFornecedor getMyInstance() 
	{ 
		if(myInstance == null) 
		{ 
			myInstance = new MontadorValidadorRelProdutoFornecedor(); 
		} 
	
		return myInstance; 
	} 
}
