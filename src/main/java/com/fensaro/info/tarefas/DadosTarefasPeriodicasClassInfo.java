/*
 * Describes the stored fields of DadosTarefasPeriodicas to the ODI persistence layer; create
 * returns null, and DadosTarefasPeriodicas is abstract, so it cannot be instantiated directly.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTarefasPeriodicasClassInfo extends ClassInfo  {

  public Field[] getFields() {
	return fields;
  }

  public IPersistent create() {
	return null;
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.tarefas.DadosTarefasPeriodicas");
  }

  /**
   * The order must stay hash code, dataHoraInicial, qtdMaximaExecucoes to match indices 1, 2 and 3
   * in initializeContents and flushContents.
   */
  private static Field[] fields = {
  	   	 Field.createInt("ODITheHashCode"),
  	   	 Field.createClass("dataHoraInicial","com.fensaro.info.datas.Data"),
  	   	 Field.createInt("qtdMaximaExecucoes")
     	};
}
