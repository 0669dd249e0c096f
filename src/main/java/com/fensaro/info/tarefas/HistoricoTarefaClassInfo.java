/*
 * Describes HistoricoTarefa's stored layout as the hash code, the string array and the Data, in
 * the order that HistoricoTarefa's initializeContents and flushContents address as fields 1 to 3.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class HistoricoTarefaClassInfo extends ClassInfo
{
   private static Field[] fields = new Field[] { Field.createInt("ODITheHashCode"),
   Field.createStringArray("listaInformacoesHistorico", 1),
   Field.createClass("dataHoraRealizacaoTarefa", "com.fensaro.info.datas.Data"),
 };


   public IPersistent create() {
     return new HistoricoTarefa(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException{
      return (Class.forName("com.fensaro.info.tarefas.HistoricoTarefa"));
   }


   public Field[] getFields() {
     return fields;
   }

}
