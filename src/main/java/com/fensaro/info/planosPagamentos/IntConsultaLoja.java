/*
 * Declares one lookup that takes a ChaveString key, answers with a boolean and may throw
 * ExcecaoErroCAD.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntConsultaLoja {
	public boolean consultaLoja(ChaveString chaveLoja) throws ExcecaoErroCAD;
}
