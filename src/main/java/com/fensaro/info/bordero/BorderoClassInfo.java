package com.fensaro.info.bordero;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This identifies a class.  This class is used to construct objects of its peer class.
 */
public final class BorderoClassInfo extends ClassInfo {
  /**
   * Field order defines the 1-based indexes used by Bordero's initializeContents and
   * flushContents, so new fields must be appended and the order kept stable.
   */
  private static Field[] fields = {
    Field.createLong("numeroBordero"), Field.createString("codFormaAssociada"), Field.createString("codLoja"), Field.createByte("statusBordero"), Field.createClass("dataBordero", "com.fensaro.info.datas.Data"), Field.createClass("dataDeposito", "com.fensaro.info.datas.Data"), Field.createClass("dataConfirmacao", "com.fensaro.info.datas.Data"), Field.createClass("chaveStringBordero", "com.fensaro.info.tiposGerais.ChaveString"), Field.createClass("listaChavesTitulos", "com.fensaro.util.CSIHashMap"), Field.createString("agenciaDeposito"), Field.createString("bancoDeposito"), Field.createString("contaDeposito"), Field.createString("dp6"), Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
  };

  public IPersistent create() {
    // The engine builds empty instances through this constructor; it runs none of Bordero's
    // validating setters.
    return new Bordero(this);
  }

  /**
   * This is needed for the ClassInfo's to be built
   * @return the class descriptor object associated with the ClassInfo
   */

  public Class getClassDescriptor() throws ClassNotFoundException {
    // The class name must match the one passed to ClassInfo.get in Bordero.
    return Class.forName("com.fensaro.info.bordero.Bordero");
  }

   /**
   * This is needed for the ClassInfo's to be built
   * @return the array of field objects associated with the ClassInfo
   */
  public Field[] getFields() {
    return fields;
  }
}
