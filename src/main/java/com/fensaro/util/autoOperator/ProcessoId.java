/*
 * Pairs a process id declared by a program with the AutoOpereable later bound to it;
 * ProgramaExecucao treats a null process as not yet associated when counting associations.
 */
package com.fensaro.util.autoOperator;

class ProcessoId {

  private AutoOpereable processo;
  private String idProcesso;

  ProcessoId(String idProcesso) {
    this(idProcesso, null);
  }

  ProcessoId(String idProcesso, AutoOpereable processo) {
    this.setIdProcesso(idProcesso);
    this.setProcesso(processo);
  }

  String getIdProcesso () {
    return this.idProcesso;
  }

  AutoOpereable getProcesso () {
    return this.processo;
  }

  private void setIdProcesso (String newValue) {
    this.idProcesso = newValue;
  }

  void setProcesso(AutoOpereable newValue) {
    this.processo = newValue;
  }

}
