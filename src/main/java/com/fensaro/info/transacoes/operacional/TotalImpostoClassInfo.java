/*
 * Tells ObjectStore how TotalImposto is stored: create makes an empty instance through the
 * ClassInfo constructor for the store to fill, getClassDescriptor resolves the class by name, and
 * getFields gives the seven stored fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class TotalImpostoClassInfo extends ClassInfo
{
  
  public IPersistent create()
  {
    return new TotalImposto(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.operacional.TotalImposto");
  }

  public Field[] getFields()
  {
    return fields;
  }

  /**
   * Entry order sets positions 1 to 7 in TotalImposto's initializeContents and flushContents, so
   * adding or moving an entry requires the same change there.
   */
  private static Field[] fields = {        
        Field.createInt("ODITheHashCode"),
        Field.createString("tipoImposto"),
        Field.createClass("valorBruto", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorLiquido", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorBrutoEncargo", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorLiquidoEncargo", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorPercentual", "com.fensaro.util.CSIBigDecimal")
      };
}
