/*
 * Declares one read operation, busca, which returns a raw Collection and reports storage failures
 * as ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.vencimentoPulaCiclo;

import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.util.Collection;

public interface IntRepositorioVencimentoPulaCiclo {

	Collection busca() throws ExcecaoErroCAD;

}
