/*
 * Describes ProdutoTransacaoExtensivel to the persistence layer. create builds an instance through
 * its ClassInfo constructor. The field list declares the boolean, long and Object arrays, whose
 * order gives the numbers 1 to 3 used by initializeContents and flushContents.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoTransacaoExtensivelClassInfo extends ClassInfo {
  public IPersistent create() {
    return new com.fensaro.info.produtos.ProdutoTransacaoExtensivel(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
     return Class.forName("com.fensaro.info.produtos.ProdutoTransacaoExtensivel");
  }

  private static Field [] fields = {
	    Field.createBooleanArray("atributosBoolean", 1),

	    Field.createLongArray("atributosLong", 1),

		Field.createClassArray ("atributosObject", "java.lang.Object", 1)
  };

  public Field [] getFields() {
	return fields;
  }
}
