/*
 * Describes MercadologicoComissao to the object store by creating empty instances and listing its
 * persisted fields.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MercadologicoComissaoClassInfo extends ClassInfo
{
  /**
   * The order here gives the indices 1 to 3 used by initializeContents and flushContents.
   */
  private static Field[] fields = {
  Field.createInt("ODITheHashCode"),
  Field.createClass("mercadologico", "com.fensaro.info.mercadologicos.Mercadologico"),
  Field.createClass("comissao", "com.fensaro.info.usuarios.Comissao")
  };
  public com.odi.IPersistent create( ) {
    return new MercadologicoComissao(this);
  }

  public Class getClassDescriptor( ) throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.usuarios.MercadologicoComissao");
  }

  public com.odi.Field[] getFields( ) {
    return MercadologicoComissaoClassInfo.fields;
  }

}
