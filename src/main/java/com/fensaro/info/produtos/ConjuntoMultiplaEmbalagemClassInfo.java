/*
 * Tells the com.odi persistence layer which fields ConjuntoMultiplaEmbalagem stores and how to
 * build a bare instance of it.
 */
package com.fensaro.info.produtos;

public final class ConjuntoMultiplaEmbalagemClassInfo
    extends com.odi.ClassInfo
{
  /**
   * Order must match field indexes 1 and 2 used by initializeContents and flushContents.
   */
  private static com.odi.Field[] fields = new com.odi.Field[] {
      com.odi.Field.createInt("ODITheHashCode"),
      com.odi.Field.createInterface("colecao",
                 "com.fensaro.info.tiposGerais.Conjunto")
  };
  public ConjuntoMultiplaEmbalagemClassInfo()
  {
  }

  public com.odi.IPersistent create()
  {
    // Unlike the public constructors, this one creates no Colecao, so colecao stays null until
    // initializeContents fills it.
    return new ConjuntoMultiplaEmbalagem(this);
  }

  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    return java.lang.Class.forName(
         "com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem");
  }

  public com.odi.Field[] getFields()

  {
    return(fields);
  }

}
