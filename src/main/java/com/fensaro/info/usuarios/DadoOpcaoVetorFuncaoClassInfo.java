package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorFuncaoClassInfo extends ClassInfo {

    private static Field[] fields = { Field.createClass("valor",
	    "com.fensaro.info.usuarios.Funcao"), };

    /**
     * Create a new instance of the corresponding class.
     */
    @Override
    public IPersistent create() {
	return new DadoOpcaoVetorFuncao(this);
    }

    /**
     * Get the class descriptor for this class.
     */
    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.usuarios.DadoOpcaoVetorFuncao");
    }

    /**
     * Get the fields of this class.
     */
    @Override
    public Field[] getFields() {
	return fields;
    }
}
