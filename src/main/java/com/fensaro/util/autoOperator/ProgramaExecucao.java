package com.fensaro.util.autoOperator;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * A program groups a fixed set of process ids. It is ready to run only when every id has a process
 * linked to it.
 */
public abstract class ProgramaExecucao {

  private String assuntoNotificacao = "P2K - Processamento automático"; //titulo do email p/ notificacao especifica para este programa
  private String [] emailNotificacao; //enderecos de e-mail para notificacao deste programa...
  /**
   * In seconds: 3*60*60 = 10800, which is three hours.
   */
  private static final long DELAY_EXECUCAO_EM_ATRASO_DEF = 3*60*60L ; //Delay default, no caso de um tempo invalido...
  private long delayExecucaoEmAtraso; //delay, caso uma execucao esteja em atraso, este prazo para sua nova execucao...
  private boolean execucaoEmAtraso; //Indica se um programa estaha em atraso, aguarando um novo periodo para efetuar um nova execucao...
  private CSIHashMap listaProcessos; //lista os processos associados as suas classes de processamento...
  private String idPrograma; //codigo do programa...
  private int qtdProcAss;
  private int qtdTotProcAss;

  public String getAssuntoNotificacao() {
    return this.assuntoNotificacao;
  }

  public String[] getEmailNotificacao() {
    return this.emailNotificacao;
  }

  public void setAssuntoNotificacao(String newAssuntoNotificacao) {
    this.assuntoNotificacao = newAssuntoNotificacao;
  }

  public void setEmailNotificacao(String []newEmailNotificacao) {
    this.emailNotificacao = newEmailNotificacao;
  }

  //incrementa 1 unidade na lista de processos associados aa este programa...
  private void addProcessoId(ProcessoId newValue) {
    if (newValue!=null) {
      this.listaProcessos.put(newValue.getIdProcesso(), newValue);
      if (newValue.getProcesso() != null) {
        this.qtdProcAss++;
      }
    }
  }

  //associa ao processo jaa incluido, uma classe de processamento do nivel de negocio...
  public void associaProcessoId(String idProcesso, AutoOpereable processo) {
    if (idProcesso != null) {
      if (processo != null) {
        ProcessoId pId = (ProcessoId) this.listaProcessos.get(idProcesso);
        if (pId!=null) {
          if (pId.getProcesso()==null) { //se anteriormente nao estava associado a um processo qualquer, esse contador deve ser incrementado
            this.qtdProcAss++;
          }
          pId.setProcesso(processo);
        }
      }
    }
  }

  /**
   * Milliseconds from data1 to data2. If data2 is already past, the remainder of the overdue time
   * within one period is used. For example, with a period of 60000 and 150000 overdue, the result
   * is 30000.
   */
  protected long calculaTempoExecucao(Data data1, Data data2) {
    if ((data1!=null)&&(data2!=null)) {
      CSIDebug.println("Auto-Operator :: calculaTempo" + this.getIdPrograma() + " data2="+data2+" data1="+data1);
      long tempoSleepInicioExecucao =  (data2.valorMilissegundos() - data1.valorMilissegundos());
      CSIDebug.println("Auto-Operator :: calculaTempo" + this.getIdPrograma() + " tempo1 "+tempoSleepInicioExecucao+" ms");
      if (tempoSleepInicioExecucao<0) { //Atrasou, portanto e necessario adiantar o sleep...
        // getTempoSleep must not be 0, or this throws ArithmeticException.
        tempoSleepInicioExecucao = Math.abs(tempoSleepInicioExecucao) % this.getTempoSleep(); 
      }
      CSIDebug.println("Auto-Operator :: calculaTempo" + this.getIdPrograma() + " tempo"+tempoSleepInicioExecucao+" ms");
      return tempoSleepInicioExecucao;
    }
    return 0;
  }  

  public abstract void finalizaPrograma();

  Enumeration getListaProcessosAssociados () {
    return this.listaProcessos.elements();
  }

  int getQtdProcAss() {
    return this.qtdProcAss;
  }

  int getQtdTotProcAss() {
    return this.qtdTotProcAss;
  }


//Eventos obrigatorios de um processamento c/ thread independente

  public abstract boolean isFimPrograma();

  private void removeProcessoId(String idProcesso) {
    if (idProcesso!=null) {
      this.listaProcessos.remove(idProcesso);
      // Lowers the expected total without checking whether the removed id had a process, so
      // qtdProcAss is not lowered with it.
      this.qtdTotProcAss--;
    }
  }   

  public abstract void waitForExecution();

  public abstract void waitInicioProcesso();



  public boolean execucaoEmAtraso() {
    return this.execucaoEmAtraso;
  }

  public long getDelayExecucaoEmAtraso() {
    return this.delayExecucaoEmAtraso;
  }

  public String getIdPrograma() {
    return this.idPrograma;
  }

  public void setDelayExecucaoEmAtraso(long newValue) {
    // Zero or a negative value falls back to the three-hour default.
    if (newValue>0) {
      this.delayExecucaoEmAtraso = newValue;
    } else {
      this.delayExecucaoEmAtraso = DELAY_EXECUCAO_EM_ATRASO_DEF;
    }
  }

  public void setExecucaoEmAtraso(boolean newValue) {
    this.execucaoEmAtraso = newValue;
  }

  private void setIdPrograma(String newValue) {
    this.idPrograma = newValue;
  }

  public abstract long getTempoSleep();

  /**
   * The expected total is the array length, so duplicate or null entries still count. That can
   * keep qtdProcAss from ever reaching the total.
   */
  public ProgramaExecucao(String idPrograma, ProcessoId [] listaProcessosAssociados){
    this.setIdPrograma(idPrograma);    
    this.listaProcessos = new CSIHashMap();
    this.qtdProcAss = 0;
    if (listaProcessosAssociados!=null) {
      this.qtdTotProcAss = listaProcessosAssociados.length;
      for (int i=0;i<listaProcessosAssociados.length;i++) {
        this.addProcessoId(listaProcessosAssociados[i]);
      }
    }
  }

  private String assuntoNotificacaoErro = "ERRO: P2K - Processamento automático"; //titulo do email p/ notificacao de erro especifica para este programa
  private ArrayList celularNotificacao; //celulares para notificacao deste programa...
  protected static final String MSG_WARNING_EXECUCAO_DIA_SEGUINTE = "AO002";
  protected static final String MSG_WARNING_EXECUCAO_EM_ATRASO = "AO001";
  private boolean notificaNoErro; //indica se notifica quando houver erro neste programa...

  public String getAssuntoNotificacaoErro(){
    return this.assuntoNotificacaoErro;
  }

  public ArrayList getCelularNotificacao(){
    return this.celularNotificacao;
  }

  public boolean getNotificaNoErro(){
    return this.notificaNoErro;
  }

  public void setAssuntoNotificacaoErro(String newAssuntoNotificacaoErro){
    this.assuntoNotificacaoErro=newAssuntoNotificacaoErro;
  }

  public void setCelularNotificacao(ArrayList newCelularNotificacao){
    this.celularNotificacao=newCelularNotificacao;
  }

  public void setNotificaNoErro(boolean newNotificaNoErro){
    this.notificaNoErro=newNotificaNoErro;
  }


}
