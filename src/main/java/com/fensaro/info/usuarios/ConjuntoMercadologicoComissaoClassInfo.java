package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoMercadologicoComissaoClassInfo extends ClassInfo {

    private static Field[] fields = { Field.createInt("ODITheHashCode"), Field
	    .createInterface("colecao",
		    "com.fensaro.info.tiposGerais.Conjunto"), };

    /**
     * Create a new instance of the corresponding class.
     */
    @Override
    public IPersistent create() {
	return new ConjuntoMercadologicoComissao(this);
    }

    /**
     * Get the class descriptor for this class.
     */
    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class
		.forName("com.fensaro.info.usuarios.ConjuntoMercadologicoComissao");
    }

    /**
     * Get the fields of this class.
     */
    @Override
    public Field[] getFields() {
	return fields;
    }
}
