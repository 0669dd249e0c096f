/*
 * Declares a DadoVetor query filtered by store and list codes plus two flags, and two methods that
 * set or clear the last resgate of a long-numbered record.
 */
package com.fensaro.services.dal.interfaces.listaCasamento;

import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;


public interface IntRepositorioPedidoListaCasamento {
	
	public abstract DadoVetor busca(String codLoja, String codLista, boolean buscaInativos, boolean incluirResgatados)
	throws ExcecaoErroCAD;
	
	public abstract boolean atualizaUltimoResgate(long numPedido)
	throws ExcecaoErroCAD;
	
	public abstract void limpaUltimoResgate(long numPedido)
	throws ExcecaoErroCAD;
}
