/*
 * Describes TransFechamentoZ to the ObjectStore runtime: its four persisted fields and their
 * types, the class to load by name, and a factory for empty instances. The order of the fields
 * sets the numbering used by initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransFechamentoZClassInfo extends ClassInfo
{
	private static Field[] fields = {
	  Field.createClass("dadosFiscais", "com.fensaro.info.transacoes.operacional.DadosFiscais"),
	  Field.createClass("totalDia", "com.fensaro.info.transacoes.operacional.TotalDia"),
	  Field.createClass("fundoTroco", "com.fensaro.util.CSIBigDecimal"),
	  Field.createInt("totalClientes")
  };

  public IPersistent create()
  {
	return new TransFechamentoZ(this);
  }

  public Class getClassDescriptor()
	  throws ClassNotFoundException
  {
	return Class.forName("com.fensaro.info.transacoes.operacional.TransFechamentoZ");
  }

  public Field[] getFields()
  {
	return fields;
  }
}
