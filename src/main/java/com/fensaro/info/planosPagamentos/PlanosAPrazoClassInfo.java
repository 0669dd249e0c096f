/*
 * Describes the persistent layout of PlanosAPrazo for the com.odi store by listing its five stored
 * fields with their types and naming the class they belong to.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PlanosAPrazoClassInfo extends ClassInfo {

	/**
	 * Order matters: it follows the field numbers 1 to 5 that initializeContents and flushContents
	 * in PlanosAPrazo read and write.
	 */
	static private Field[] fields = { 

		/* taxaJurosAno */ Field.createClass("taxaJurosAno", "com.fensaro.util.CSIBigDecimal"), 
		/* taxaJurosMes */ Field.createClass("taxaJurosMes", "com.fensaro.util.CSIBigDecimal"), 
		/* percentualValorAVista */ Field.createClass("percentualValorAVista", "com.fensaro.info.planosPagamentos.Entrada"), 
		/* formasDeRecebimento */ Field.createClass("formasDeRecebimento", "com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante"), 
		/* entrada */ Field.createClass("entrada", "com.fensaro.util.CSIBigDecimal"), 
	};

	public IPersistent create() {
		return null;
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		// Resolves the class by name at call time, so renaming or moving PlanosAPrazo without
		// updating this string throws ClassNotFoundException.
		return Class.forName("com.fensaro.info.planosPagamentos.PlanosAPrazo");
	}

	public Field[] getFields() {
		return fields;
	}
}
