/*
 * Tells the persistence layer how InformacoesFidelizacao is stored: two string fields and one
 * CSIBigDecimal field, whose order gives them numbers 1 to 3, plus a create() that returns an
 * empty instance through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesFidelizacaoClassInfo extends ClassInfo
{
  private static com.odi.Field [] fields =
  {
    com.odi.Field.createString( "nomeCliente" ),
    com.odi.Field.createString( "numeroCartao" ),
    com.odi.Field.createClass( "valorDescontoCupom", "com.fensaro.util.CSIBigDecimal" ),
  };

  public IPersistent create() { return new InformacoesFidelizacao( this ); }
  public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.transacoes.venda.InformacoesFidelizacao");}
  public Field [] getFields() { return fields; }
}
