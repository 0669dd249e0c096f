package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;

/**
 * Container class for static information about persistence-capable class
 * "com.fensaro.info.produtos.AdministracaoPrecos"
 *
 */
public final class AdministracaoPrecosClassInfo
               extends ClassInfo
{

  private static Field[] fields;

  static
  {
    // Field order sets the indexes 1 to 4 read and written by AdministracaoPrecos; class fields
    // name the exact persistent type expected.
    fields = new Field[] {


   Field.createClass( "tipoPrecoVenda", "com.fensaro.info.produtos.TipoPrecoVenda" ),
   Field.createClass( "preco", "com.fensaro.info.produtos.PrecoVenda" ),
   Field.createClass( "produtoAgendado", "com.fensaro.info.produtos.Produto" ),
    Field.createString("codigo"),

    };
  }

  /**
   * Creates a new, persistent instance of the AdministracaoPrecos class.
   *
   * @return      a new, persistent instance of the AdministracaoPrecos class.
   */
  public com.odi.IPersistent create()
  {
    // Returns an empty instance for the store to fill.
    return new AdministracaoPrecos(this);
  }

  public Class getClassDescriptor()
  throws ClassNotFoundException
  {
    return Class.forName( "com.fensaro.info.produtos.AdministracaoPrecos");
  }

  public com.odi.Field[] getFields(){
    return fields;
  }

}
