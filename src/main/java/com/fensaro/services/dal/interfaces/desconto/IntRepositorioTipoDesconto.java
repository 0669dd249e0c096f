/*
 * Declares one paged lookup that takes no filter arguments, returns an IteratorConsultaPaginada
 * and may raise ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.desconto;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntRepositorioTipoDesconto {
	
	public IteratorConsultaPaginada buscaPaginada() throws  ExcecaoErroCAD ;	
}
