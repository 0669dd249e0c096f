/*
 * Holds one process run's start and end dates and detail text, and renders them as a labelled text
 * block whose dates and times are formatted by the internationalization settings of the automatic
 * processing session.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.datas.Data;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class LogProcessamento {
  //labels do log do processo..
  private static String LB_ID_PROCESSO  = "ID_PROCESSO";
  private static String LB_DESC_PROCESSO  = "DESC_PROCESSO";
  private static String LB_DT_INICIO_PROCESSO  = "DT_INICIO";
  private static String LB_DT_FIM_PROCESSO  = "DT_FIM";
  private static String LB_DETALHES_PROCESSO  = "DETALHES";
  private static String SEPARADOR_LOG = "======================================================================";
  private Data dtInicio;
  private Data dtFim;
  private String detalhes;
  private AutoOpereable processo;

  /**
   * Hidden so each log is built with a process, which getLogFormatado reads for its description.
   */
  private LogProcessamento() {
  }

  public LogProcessamento(AutoOpereable newProc) {
    this.setProcesso(newProc);
  }

  public String getDetalhes() {
    return detalhes;
  }
    
  public Data getDtFim() {
    return dtFim;
  }
    
  public Data getDtInicio() {
    return dtInicio;
  }
    
  /**
   * Both dates must be set before this call, since their hours are read directly; a null detail
   * text prints as "null". The block ends with a separator line so consecutive logs stay apart.
   */
  public String getLogFormatado () {
    GerenciadorProcessamentoAutomatico gProcAut = GerenciadorProcessamentoAutomatico.getInstancia();
    ParametrosInternacionalizacao paramInt = gProcAut.getSessao().getParametrosInternacionalizacao();
    String ENTER = System.getProperty("line.separator");
    String retorno = ""; 
    // Spaces after each label bring every "=" to the same column, e.g. DESC_PROCESSO plus six
    // spaces and DT_FIM plus thirteen both reach 19 characters.
    retorno += this.LB_DESC_PROCESSO + "      = " + this.getProcesso().getDescProcesso() + ENTER;
    retorno += this.LB_DT_INICIO_PROCESSO + "          = " + paramInt.dataToString(this.getDtInicio()) + " " + paramInt.horaToString(this.getDtInicio().getHora()) + ENTER;
    retorno += this.LB_DT_FIM_PROCESSO + "             = " + paramInt.dataToString(this.getDtFim()) + " " + paramInt.horaToString(this.getDtFim().getHora()) + ENTER + ENTER;
    retorno += this.LB_DETALHES_PROCESSO + ENTER;
    retorno += this.getDetalhes() + ENTER;    
    retorno += this.SEPARADOR_LOG + ENTER;    
    return retorno;
  }

  public AutoOpereable getProcesso() {
    return processo;
  }
    
  public void setDetalhes(String newDetalhes) {
    detalhes = newDetalhes;
  }

  public void setDtFim(Data newData) {
    dtFim = new Data();
  }

  public void setDtInicio(Data newData) {
    dtInicio = new Data();
  }

  public void setProcesso(AutoOpereable newProc) {
    this.processo = newProc;
  }
 
}
