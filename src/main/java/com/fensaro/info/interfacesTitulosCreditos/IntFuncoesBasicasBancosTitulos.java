/*
 * Adds no methods; it brings IntCadastroBackup into every title registry interface that extends
 * it.
 */
package com.fensaro.info.interfacesTitulosCreditos;

import com.fensaro.services.dal.tipos.IntCadastroBackup;

public interface IntFuncoesBasicasBancosTitulos
		extends IntCadastroBackup {
}
