/*
 * Declares monitoring-log storage that extends IntRepositorioGeral, so every implementation must
 * also provide the version check. It supplies the next occurrence sequence number, a status
 * description looked up by code, and insertion of a LogMonitoramento.
 */
package com.fensaro.services.dal.interfacesMonitoramento;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioLogMonitoramento extends IntRepositorioGeral
{
	public long buscaSeqOcorrencia() throws ExcecaoErroCAD;
	public String buscaDescStatus(String parCodStatusOcorrencia) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	public void inclui(LogMonitoramento parLog) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;
}
