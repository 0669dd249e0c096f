package com.fensaro.info.tiposGerais;

import com.odi.Field;

/**
 * Classe de definição de atributos e operações para the
 * {@link com.fensaro.info.tiposGerais.DadoBoolean Persistent Class}
 * <code>com.fensaro.info.tiposGerais.DadoBoolean</code>.
 * 
 **/

public final class DadoBooleanClassInfo extends com.odi.ClassInfo
{

    /**
     * This holds only DadoBoolean's own field. The fields inherited from Dado are described by
     * Dado's ClassInfo.
     */
    private static Field[] fields =
    {
	Field.createBoolean( "valor" )
    };

    /**
     * Gets the fields of Class com.fensaro.info.tiposGerais.DadoBoolean.
     *
     * @return The fields.
     **/

    public Field[]  getFields() {
        return fields;
    }


    /**
     * Creates an instance of Class com.fensaro.info.tiposGerais.DadoBoolean.
     *
     * @return The newly created instance.
     **/

    public com.odi.IPersistent  create() {
        // This uses the ClassInfo constructor, so the store fills valor later through
        // initializeContents.
        return new com.fensaro.info.tiposGerais.DadoBoolean(this);
    }


    /**
     * Gets the class descriptor for Class com.fensaro.info.tiposGerais.DadoBoolean
     *
     * @return The class descriptor.
     * @exception ClassNotFoundException Class not found.
     **/

    public java.lang.Class  getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.DadoBoolean" );
    }

}
