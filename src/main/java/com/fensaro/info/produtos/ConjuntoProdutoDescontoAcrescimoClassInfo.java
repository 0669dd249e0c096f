/*
 * Supplies the object store with the blueprint for ConjuntoProdutoDescontoAcrescimo: a factory for
 * empty instances, the class loaded by name, and the stored field list.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for Persistent Class ConjuntoProdutoDescontoAcrescimo.
 */
public final class ConjuntoProdutoDescontoAcrescimoClassInfo extends ClassInfo
{
  /**
   * Contructor
   */
  public ConjuntoProdutoDescontoAcrescimoClassInfo()
  {
  }

  public IPersistent create()
  {
    return new ConjuntoProdutoDescontoAcrescimo (this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    // The string must follow any rename or move of the class, or this throws
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.produtos.ConjuntoProdutoDescontoAcrescimo");
  }

  public Field[] getFields()
  {
    return fields;
  }

  /**
   * Hash code first, collection second, the same order initializeContents and flushContents use.
   */
  private static Field[] fields = 
  {
    /** [0] **/
    Field.createInt("ODITheHashCode"),
    /** [1] **/
    Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
  };
}
