/*
 * Declares what the promotions screen asks of its data source: details of a promoted product by
 * code, a product table for a merchandise code, and getVendedor.
 */
package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

/**
 * @stereotype boundary
 */
public interface IntEntradaTelaPromocoes extends InterfaceEntradaDadosTela{
	
	public String[] getDetalhesProdutoPromocao(String codigoProduto)throws ExcecaoTelaGenerica;
	
	public String[][] getTabelaProdutosMercadologico(String codigoMercadologico)throws ExcecaoTelaGenerica;
	
	public String getVendedor();
	
}
