package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFuncaoComDescontoClassInfo extends ClassInfo {

    private static Field[] fields = {
	    Field.createClass("tipoDescontoMaximo",
		    "com.fensaro.info.tiposGerais.DadoInt"),
	    Field.createClass("descontoMaximo",
		    "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), };

    /**
     * Create a new instance of the corresponding class.
     */
    @Override
    public IPersistent create() {
	return new DadosFuncaoComDesconto(this);
    }

    /**
     * Get the class descriptor for this class.
     */
    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class
		.forName("com.fensaro.info.usuarios.DadosFuncaoComDesconto");
    }

    /**
     * Get the fields of this class.
     */
    @Override
    public Field[] getFields() {
	return fields;
    }
}
