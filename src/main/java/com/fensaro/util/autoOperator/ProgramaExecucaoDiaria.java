/*
 * Periodic program with a one-day period whose run time is a new Data carrying the given hour.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class ProgramaExecucaoDiaria extends ProgramaExecucaoPeriodica {

  /**
   * 1000*60*60*24 = 86,400,000 ms.
   */
  private static final long PER_DIARIA = 1000 * 60 * 60 * 24;

  /**
   * A null hour or a failing setHora leaves the Data as constructed.
   */
  static Data calculaDataHoraExecucao(Hora horaExecucao){
    Data dataAtual = new Data();
    if (horaExecucao!=null){
      try{
      dataAtual.setHora(horaExecucao);
      } catch (Exception ignored) { }
    }
    return dataAtual;
  }

  public ProgramaExecucaoDiaria(String idPrograma, ProcessoId[] listaProcessosAssociados, Hora pHoraExecucao)
      throws ExcecaoDadoInvalido {
    super(idPrograma, listaProcessosAssociados, calculaDataHoraExecucao(pHoraExecucao), PER_DIARIA);
  }
    
}
