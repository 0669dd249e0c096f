package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descreve os campos persistentes da classe FiguraFiscalICMSPisCofins.
 *
 */
public final class FiguraFiscalICMSPisCofinsClassInfo extends ClassInfo {

 /**
  * The order here defines field numbers 1 to 4 used in initializeContents and flushContents; new
  * fields must go at the end.
  */
 private static Field fields[] = {
	Field.createClass("aliquotaCofins", "com.fensaro.util.CSIBigDecimal"),
	Field.createClass("aliquotaPis", "com.fensaro.util.CSIBigDecimal"),
	Field.createString("codigoMensagemCofins"),
	Field.createString("codigoMensagemPis")
 };

/**
 * Cria um objeto persistente da classe especificada no construtor.
 *
 * @return IPersistent  instância associada 
 */
 public IPersistent create() {
 	// Builds the empty instance through the ClassInfo constructor, which the store fills
 	// afterwards.
 	return new FiguraFiscalICMSPisCofins(this);
 }

/**
 * Recupera a classe descrita.
 *
 * @return Class  classe retornada
 */
 public Class getClassDescriptor() throws ClassNotFoundException {
	 // The class name must match the string given to ClassInfo.get in FiguraFiscalICMSPisCofins.
	 return Class.forName("com.fensaro.info.tributos.FiguraFiscalICMSPisCofins");
 }

public Field[] getFields(){
	return fields;
}
}
