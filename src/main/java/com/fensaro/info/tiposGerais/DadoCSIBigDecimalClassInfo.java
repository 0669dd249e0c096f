package com.fensaro.info.tiposGerais;

import com.odi.Field;

/**
 * Classe de definição de atributos e operações para the
 * {@link com.fensaro.info.tiposGerais.DadoCSIBigDecimal Persistent Class}
 * <code>com.fensaro.info.tiposGerais.DadoCSIBigDecimal</code>.
 * 
 **/

public final class DadoCSIBigDecimalClassInfo extends com.odi.ClassInfo
{

    /**
     * A single class-typed field, index 1. Dado's fields are described by Dado's own ClassInfo.
     */
    private static Field[] fields =
    {
	Field.createClass( "valor", "com.fensaro.util.CSIBigDecimal" )
    };

    /**
     * Gets the fields of Class com.fensaro.info.tiposGerais.DadoCSIBigDecimal.
     *
     * @return The fields.
     **/

    public Field[]  getFields() {
        return fields;
    }


    /**
     * Creates an instance of Class com.fensaro.info.tiposGerais.DadoCSIBigDecimal.
     *
     * @return The newly created instance.
     **/

    public com.odi.IPersistent  create() {
        // This uses the ClassInfo constructor, so valor stays unset and the default-zero
        // constructor is not run.
        return new com.fensaro.info.tiposGerais.DadoCSIBigDecimal(this);
    }


    /**
     * Gets the class descriptor for Class com.fensaro.info.tiposGerais.DadoCSIBigDecimal
     *
     * @return The class descriptor.
     * @exception ClassNotFoundException Class not found.
     **/

    public java.lang.Class  getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.DadoCSIBigDecimal" );
    }

}
