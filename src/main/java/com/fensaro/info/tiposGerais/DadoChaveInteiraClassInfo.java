package com.fensaro.info.tiposGerais;

import com.odi.Field;

/**
 * Classe de definição de atributos e operações para the
 * {@link com.fensaro.info.tiposGerais.DadoChaveInteira Persistent Class}
 * <code>com.fensaro.info.tiposGerais.DadoChaveInteira</code>.
 * 
 **/

public final class DadoChaveInteiraClassInfo extends com.odi.ClassInfo
{

    /**
     * The type name here must match the cast in initializeContents.
     */
    private static Field[] fields =
    {
	Field.createClass( "chaveInteira", "com.fensaro.info.tiposGerais.ChaveInteira" )
    };

    /**
     * Gets the fields of Class com.fensaro.info.tiposGerais.DadoChaveInteira.
     *
     * @return The fields.
     **/

    public Field[]  getFields() {
        return fields;
    }


    /**
     * Creates an instance of Class com.fensaro.info.tiposGerais.DadoChaveInteira.
     *
     * @return The newly created instance.
     **/

    public com.odi.IPersistent  create() {
        // This uses the ClassInfo constructor, which leaves chaveInteira null until
        // initializeContents runs.
        return new com.fensaro.info.tiposGerais.DadoChaveInteira(this);
    }


    /**
     * Gets the class descriptor for Class com.fensaro.info.tiposGerais.DadoChaveInteira
     *
     * @return The class descriptor.
     * @exception ClassNotFoundException Class not found.
     **/

    public java.lang.Class  getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.DadoChaveInteira" );
    }

}
