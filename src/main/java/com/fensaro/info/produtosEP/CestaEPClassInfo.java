package com.fensaro.info.produtosEP;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class information for class CestaEP.
 */
public final class CestaEPClassInfo extends ClassInfo
{
  /**
   * Order defines the field indices 1 to 6 used by CestaEP.initializeContents and flushContents;
   * reordering, inserting or removing entries shifts those indices.
   */
  private static Field[] fields = {
       /* ODI Field descontoAcrescimo: */
      Field.createClass("descontoAcrescimo", "com.fensaro.util.CSIBigDecimal"), 
       /* ODI Field descontoAcrescimoPercentual: */
      Field.createClass("descontoAcrescimoPercentual", "com.fensaro.util.CSIBigDecimal"), 
       /* ODI Field detalharUnidadesCupom: */
      Field.createBoolean("detalharUnidadesCupom"), 
       /* ODI Field tipoDependenciaPreco: */
      Field.createChar("tipoDependenciaPreco"), 
       /* ODI Field descontoPorProduto: */
      Field.createBoolean("descontoPorProduto"), 
       /* ODI Field produtos: */
      Field.createClass("produtos", "com.fensaro.info.produtosEP.ConjuntoProdutoDescontoAcrescimoEP"), };

  /** Constructor. */
  public CestaEPClassInfo() 
  {
    super();
  }

  /**
   * Create a new, client instance of an object of class.
   */
  public IPersistent create() 
  {
    // Uses the ClassInfo constructor, which skips the default field setup; the fields are then
    // filled by initializeContents.
    return new com.fensaro.info.produtosEP.CestaEP(this);
  }

  /**
   * @returns The Class object for this ClassInfo.
   */
  public Class getClassDescriptor()
    throws java.lang.ClassNotFoundException 
  {
    return Class.forName("com.fensaro.info.produtosEP.CestaEP");
  }

  public Field[] getFields() 
  {
    return fields;
  }
}
