package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Vector;

/**
 * @stereotype boundary
 */
public interface IntEntradaTelaSelecaoMercadologico extends InterfaceEntradaDadosTela {
	
	//conteúdo a ser carregado na lista de grupos
	public Vector getListaGrupos() throws ExcecaoTelaGenerica;
	
	//conteudo a ser carregado na lista de subgrupos
	public Vector getListaSubgrupos(String codGrupo) throws ExcecaoTelaGenerica;
}
