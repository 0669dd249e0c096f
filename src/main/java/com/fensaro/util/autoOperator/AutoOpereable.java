/*
 * Unit of work a program runs: exposes id, description, owning program code and order, and
 * executes through executeTempProcess.
 */
package com.fensaro.util.autoOperator;

public interface AutoOpereable {
  String getId();
  String getDescProcesso();
  String getResultadoProcessamento();
  IntParametrosProcesso getIntParametroProcesso();
  String getCodigoProgramaAssociado();
  void executeTempProcess (Object param) throws Exception; //executa o processo
  boolean getContinuaProgramaAposExcecao();
  int getOrdem();
}
