/*
 * Source of program definitions: builds a ProgramaExecucao by id, failing when missing or invalid,
 * and lists known ids.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntRecuperacaoProcessos {
  ProgramaExecucao getProgramaProcesso (String idPrograma ) throws ExcecaoObjetoInexistente, ExcecaoDadoInvalido;
  String[] getIdsProgramas();
}
