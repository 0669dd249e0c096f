/*
 * Describes ConjuntoProdutoTransDescAcrescimo to the object store, which calls create for a bare
 * instance and reads getFields to learn the persisted layout.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for Persistent Class ConjuntoProdutoTransDescAcrescimo.
 */
public final class ConjuntoProdutoTransDescAcrescimoClassInfo extends
    ClassInfo
{
  /**
   * Contructor
   */
  public ConjuntoProdutoTransDescAcrescimoClassInfo()
  {
  }

  public IPersistent create()
  {
    // Uses the ClassInfo constructor, which skips the default empty Colecao, since stored contents
    // replace it.
    return new ConjuntoProdutoTransDescAcrescimo (this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo");
  }

  public Field[] getFields()
  {
    return fields;
  }

  /**
   * Descriptors for ODITheHashCode and colecao, kept in the read and write order the persistent
   * class uses.
   */
  private static Field[] fields = 
  {
    /** [0] **/
    Field.createInt("ODITheHashCode"),
    /** [1] **/
    Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
  }
  ;
}
