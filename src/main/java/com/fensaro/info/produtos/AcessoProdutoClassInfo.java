package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;

/**
 * Container class for static information about persistence-capable class
 * "com.fensaro.info.produtos.AcessoProduto"
 *
 */
public final class AcessoProdutoClassInfo
               extends ClassInfo
{

  private static Field[] fields;

  static
  {
    // Order here defines the indexes 1 to 4 used by AcessoProduto initializeContents and
    // flushContents; it must stay in step with them.
    fields = new Field[] {

      Field.createInt( "ODITheHashCode"),
      Field.createBoolean( "acesso"),
      Field.createString( "codProduto"),
      Field.createString( "descProduto"),

    };
  }

  /**
   * Creates a new, persistent instance of the AcessoProduto class.
   *
   * @return      a new, persistent instance of the AcessoProduto class.
   */
  public com.odi.IPersistent create()
  {
    // Returns an unfilled instance for the store to populate.
    return new AcessoProduto( this);
  }

  public Class getClassDescriptor()
  throws ClassNotFoundException
  {
    return Class.forName( "com.fensaro.info.produtos.AcessoProduto");
  }

  public com.odi.Field[] getFields(){
    return fields;
  }
}
