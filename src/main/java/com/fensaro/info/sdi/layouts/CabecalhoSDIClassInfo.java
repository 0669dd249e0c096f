/*
 * Describes CabecalhoSDI's own persistent fields for the com.odi store, and builds empty instances
 * through the store constructor.
 */
package com.fensaro.info.sdi.layouts;

public final class CabecalhoSDIClassInfo extends com.odi.ClassInfo {
	/**
	 * The order gives slots 1 and 2: camposArquivo, then linha. Fields inherited from
	 * RegistroIdentificacao are not listed here.
	 */
	static private com.odi.Field[] fields = {
					com.odi.Field.createClass("camposArquivo", "com.fensaro.util.CSIVector"),
					com.odi.Field.createClass("linha", "com.fensaro.info.sdi.layouts.ConjuntoValores")
	};

public com.odi.IPersistent create() {
 return new CabecalhoSDI(this);
 }

public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
 return java.lang.Class.forName("com.fensaro.info.sdi.layouts.CabecalhoSDI");
	}

public com.odi.Field[] getFields() {
 return fields;
 }
}
