/*
 * Declares one paged query, buscaPaginada, which returns an IteratorConsultaPaginada and can fail
 * with ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.kit;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntRepositorioItemKitNCM
{
    public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD;

}
