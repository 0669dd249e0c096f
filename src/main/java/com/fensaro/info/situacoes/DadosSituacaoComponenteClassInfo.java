package com.fensaro.info.situacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * <<odi>>
 *
 * Describes the persistent fields of DadosSituacaoComponente
 * to the ODI ODBMS.
 */

public final class DadosSituacaoComponenteClassInfo extends ClassInfo {
  
	/**
	 * The order here fixes the slot numbers 1 to 5 used by DadosSituacaoComponente when reading
	 * and writing; a new field goes at the end, and both methods there must match.
	 */
	private static Field [] fields ={
		
		Field.createClass("codigoComponente", "com.fensaro.info.tiposGerais.DadoString"),

		Field.createClass("codigoLoja", "com.fensaro.info.tiposGerais.DadoString"),
	
		Field.createClass("tipoComponente", "com.fensaro.info.tiposGerais.DadoString"),
	
		Field.createClass("situacao", "com.fensaro.info.tiposGerais.DadoString"),
	
		Field.createClass("data", "com.fensaro.info.tiposGerais.DadoData")	
	};
	
  /**
   * <<odi>>
   * Get the array of instance Field determining what data fields
   * are to be stored by the ODI ODBMS.
   */

  public Field[] getFields() {
    return fields;
  }

  /** Create a persistent instance DadosSituacaoComponente **/

  public IPersistent create() {
    return new DadosSituacaoComponente(this);
  }

  /**
   * Provide the Class object for the represented class.
   */

  public Class getClassDescriptor()
    throws ClassNotFoundException {
    // The name string must match the class's package and name, or the lookup throws
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.situacoes.DadosSituacaoComponente");
  }

} // DadosSituacaoComponenteClassInfo
