package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;

/**
 * Objetivo desta classe é definir quais detalhe serão aplicados
 */
public interface DefinidoraDetalhe {
	
	/**
	 * The result may be null when no detail applies, so callers should not assume an array is
	 * returned.
	 */
	public DetalheSDI[] avaliaDetalhe(Object criterioDetalhe, 
			DetalheSDI[] colecaoDetalhes) throws ExcecaoNaoOcorreProcessamento;
}
