package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe gerencial interna do objeto para DBMS ODI
 * @see com.odi.ClassInfo
*/
public final class FiguraFiscalClassInfo extends ClassInfo {
  /**
   * The order of this array sets the field indexes used in initializeContents and flushContents,
   * so reordering it breaks existing stored data.
   */
  private static Field[] fields = { 
      //codigo  	      	  
     Field.createString("codigo"),
    //localFiscal  	      	 
     Field.createClass("localFiscal", "com.fensaro.info.tributos.LocalFiscal"),
    //tipo  	      	 
     Field.createString("tipo"),
    //situacaoTributaria
     Field.createString("situacaoTributaria"),
    //linkCategoriaFiscal
     Field.createClass("linkCategoriaFiscal", "com.fensaro.info.tributos.ConjuntoCategoriaFiscal"),
     //atributo responsavel pelo link com chave
		 Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString"),
};

  // Methods
  ///////////////////////////////////////////////////////////////////////////////

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tributos.FiguraFiscal");
  }

  /**
   * FiguraFiscal is abstract, so no instance is created here.
   */
  public IPersistent create() {
	return null;
  }

  public Field[] getFields() {
    return fields;
  }
}
