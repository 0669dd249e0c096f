/*
 * Describes InformacoesEspecificasProduto to the com.odi store with a single int field named
 * ODITheHashCode; create returns null, so this descriptor builds no instances, while
 * getClassDescriptor loads the class by name.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesEspecificasProdutoClassInfo extends ClassInfo {

    private static Field[] fields;

    static {
    fields = new Field[] {
  com.odi.Field.createInt("ODITheHashCode")
      };
    }

    public IPersistent create() {
      return null;
    }

    public java.lang.Class getClassDescriptor()
        throws ClassNotFoundException {
      return Class.forName(
          "com.fensaro.info.produtos.InformacoesEspecificasProduto");
    }

    public Field[] getFields() {
      return fields;
    }
  }
