/*
 * Declares storage operations for process-state records on top of the general repository contract:
 * removal and event-name lookup by ChaveString key, and a write from a whole InfoEstadoProcesso;
 * only the two keyed calls declare ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.interfaces.estadoProcesso;

import com.fensaro.info.estadoProcesso.InfoEstadoProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntRepositorioEstadoProcesso extends IntRepositorioGeral {

	public void exclui(final ChaveString chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getNomeEventoProcesso(final ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void setaInfEstadoProcesso(final InfoEstadoProcesso info) throws ExcecaoErroCAD;
}
