package com.fensaro.info.tiposGerais;

import com.odi.Field;

/**
 * Classe de definição de atributos e operações para the
 * {@link com.fensaro.info.tiposGerais.DadoByte Persistent Class}
 * <code>com.fensaro.info.tiposGerais.DadoByte</code>.
 * 
 **/

public final class DadoByteClassInfo extends com.odi.ClassInfo
{

    /**
     * The field order here fixes the indices: 1 is valor and 2 is descricao.
     */
    private static Field[] fields =
    {
	Field.createByte( "valor" ),
	Field.createString( "descricao" )
    };

    /**
     * Gets the fields of Class com.fensaro.info.tiposGerais.DadoByte.
     *
     * @return The fields.
     **/

    public Field[]  getFields() {
        return fields;
    }


    /**
     * Creates an instance of Class com.fensaro.info.tiposGerais.DadoByte.
     *
     * @return The newly created instance.
     **/

    public com.odi.IPersistent  create() {
        // Builds the empty instance that the store fills through initializeContents.
        return new com.fensaro.info.tiposGerais.DadoByte(this);
    }


    /**
     * Gets the class descriptor for Class com.fensaro.info.tiposGerais.DadoByte
     *
     * @return The class descriptor.
     * @exception ClassNotFoundException Class not found.
     **/

    public java.lang.Class  getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.DadoByte" );
    }

}
