/*
 * Builds a RelProdutoCampanha from DadosRelProdutoCampanha, copying the product code, campaign
 * code, dates and version number. A single shared instance is reached through getMyInstance.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class MontadorValidadorRelProdutoCampanha {
	
	private static MontadorValidadorRelProdutoCampanha myInstance = null;
	
	private MontadorValidadorRelProdutoCampanha() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static synchronized MontadorValidadorRelProdutoCampanha getMyInstance() {
		if (myInstance == null)
			myInstance = new MontadorValidadorRelProdutoCampanha();
		
		return myInstance;
	}
	
	public RelProdutoCampanha montaRelProdutoCampanha(DadosRelProdutoCampanha dado) throws ExcecaoDadoInvalido {
		if (dado == null){		    
			throw new ExcecaoDadoInvalido("Null value for dado");
		}
	
//		Valida dado
		try
		{
			// The product code Dado value is cast to Codigo, and its code is wrapped in a
			// CodGeral.
			RelProdutoCampanha relCampanha = new RelProdutoCampanha(
				new CodGeral(((Codigo)dado.getCodigoInternoProduto().getValor()).getCodigo()),
				dado.getCodCampanha().getValor());			
	        relCampanha.setDataInicioValidade(dado.getDataInicioValidade().getValor());
			relCampanha.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
	        relCampanha.setNumeroVersao(dado.getNumeroVersao());
	        CSIDebug.println("MontadorValidadorRelProdutoCampanha::montaRelProdutoCampanha()::relCampanha: " + relCampanha);
			return relCampanha;
		}
		catch (Exception e)
		{
			// Any exception here, including a failed cast or an absent field, is wrapped in
			// ExcecaoDadoInvalido with an empty message through ExcecaoLocal.
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}
}
