/*
 * Describes ResumoFechamentoDia to ObjectStore: the persistent field list and how to create an
 * empty instance for loading.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ResumoFechamentoDiaClassInfo extends com.odi.ClassInfo
{

 /**
  * The order here sets the field numbers used by initializeContents and flushContents.
  */
 private static Field  fields[] = 
 {
  Field.createClass
   ("dadosFiscais", "com.fensaro.info.transacoes.operacional.DadosFiscais"),
  Field.createClass
   ("totalDia", "com.fensaro.info.transacoes.operacional.TotalDia"),
  Field.createClass
   ("fundoTroco", "com.fensaro.util.CSIBigDecimal"),
  Field.createInt("totalClientes"),
  Field.createString("componente")
 };

 /**
  * Returns an unfilled object built through the ClassInfo constructor.
  */
 public com.odi.IPersistent create() 
 { return new ResumoFechamentoDia(this); }
 
 public Class getClassDescriptor() throws ClassNotFoundException 
 { return Class.forName("com.fensaro.info.consultas.ResumoFechamentoDia"); }

 public Field[] getFields() 
 { return fields; }

}
