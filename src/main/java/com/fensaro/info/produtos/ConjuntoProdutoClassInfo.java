/*
 * Tells the object store how to rebuild ConjuntoProduto objects: create makes an empty shell, and
 * getFields lists the two stored fields.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for Persistent Class ConjuntoProduto.
 */
public final class ConjuntoProdutoClassInfo extends ClassInfo
{
  /**
   * Contructor
   */
  public ConjuntoProdutoClassInfo()
  {
  }

  public IPersistent create()
  {
    // The shell gets a fresh hash code but a null colecao until initializeContents fills both from
    // storage.
    return new ConjuntoProduto (this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.produtos.ConjuntoProduto");
  }

  public Field[] getFields()
  {
    return fields;
  }

  private static Field[] fields = 
  {
    /** [0] **/
    Field.createInt("ODITheHashCode"),
    /** [1] **/
    Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
  };
}
