/*
 * Describes DadosFiguraFiscalICMSPisCofins to the com.odi store. Its fields array fixes slot
 * order: aliquotaCofins, aliquotaPis, codigoMensagemCofins, codigoMensagemPis. create builds bare
 * instances, and getClassDescriptor loads the described class by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFiguraFiscalICMSPisCofinsClassInfo extends ClassInfo{
	
	private static Field[] fields = {
		Field.createClass("aliquotaCofins","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("aliquotaPis","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("codigoMensagemCofins", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codigoMensagemPis", "com.fensaro.info.tiposGerais.DadoString")
	};
	
	public IPersistent create(){
		return new DadosFiguraFiscalICMSPisCofins(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException{
		return java.lang.Class.forName("com.fensaro.info.tributos.DadosFiguraFiscalICMSPisCofins");
	}
	
	public Field[] getFields(){
		return fields;
	}

}
