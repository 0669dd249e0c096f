/*
 * Tells the com.odi persistence layer which fields ConjuntoItemGrupo stores and how to build a
 * bare instance of it.
 */
package com.fensaro.info.produtos;

public final class ConjuntoItemGrupoClassInfo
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
  public ConjuntoItemGrupoClassInfo()
  {
  }
   
  public com.odi.IPersistent create()
  {
    // That constructor sets nothing, so colecao stays null until initializeContents fills it.
    return new ConjuntoItemGrupo(this);
  } 
   
  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    return java.lang.Class.forName(
         "com.fensaro.info.produtos.ConjuntoItemGrupo");
  } 
   
  public com.odi.Field[] getFields()
   
  {
    return(fields);
  } 
   
}
