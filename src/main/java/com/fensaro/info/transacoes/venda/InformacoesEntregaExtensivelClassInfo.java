/*
 * Describes InformacoesEntregaExtensivel to the persistence layer: three persistent array fields,
 * whose order fixes the numbers 1 to 3 used in its initializeContents and flushContents, and a
 * create() that returns an empty instance built from this descriptor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesEntregaExtensivelClassInfo extends ClassInfo
{
  private static com.odi.Field [] fields =
  {
    com.odi.Field.createClassArray( "atributosObject", "java.lang.Object", 1 ),
    com.odi.Field.createLongArray( "atributosLong", 1 ),
    com.odi.Field.createBooleanArray( "atributosBollean", 1 ),
  };


  public IPersistent create() { return new InformacoesEntregaExtensivel( this ); }
  public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel");}
  public Field [] getFields() { return fields; }
}
