package com.fensaro.info.tiposGerais;

import com.odi.Field;

/**
 * Classe de definição de atributos e operações para the
 * {@link com.fensaro.info.tiposGerais.DadoChar Persistent Class}
 * <code>com.fensaro.info.tiposGerais.DadoChar</code>.
 * 
 **/

public final class DadoCharClassInfo extends com.odi.ClassInfo
{

    /**
     * A single field, valor, at index 1.
     */
    private static Field[] fields =
    {
	Field.createChar( "valor" )
    };

    /**
     * Gets the fields of Class com.fensaro.info.tiposGerais.DadoChar.
     *
     * @return The fields.
     **/

    public Field[]  getFields() {
        return fields;
    }


    /**
     * Creates an instance of Class com.fensaro.info.tiposGerais.DadoChar.
     *
     * @return The newly created instance.
     **/

    public com.odi.IPersistent  create() {
        // This uses the ClassInfo constructor, which leaves valor for initializeContents to fill.
        return new com.fensaro.info.tiposGerais.DadoChar(this);
    }


    /**
     * Gets the class descriptor for Class com.fensaro.info.tiposGerais.DadoChar
     *
     * @return The class descriptor.
     * @exception ClassNotFoundException Class not found.
     **/

    public java.lang.Class  getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.DadoChar" );
    }

}
