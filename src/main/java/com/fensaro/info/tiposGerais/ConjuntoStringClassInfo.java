package com.fensaro.info.tiposGerais;

import com.odi.Field;

/**
 * Classe de definição de atributos e operações para the
 * {@link com.fensaro.info.tiposGerais.ConjuntoString Persistent Class}
 * <code>com.fensaro.info.tiposGerais.ConjuntoString</code>.
 * 
 **/

public final class ConjuntoStringClassInfo extends com.odi.ClassInfo
{

    /**
     * The order here sets the field indices used in initializeContents and flushContents: 1 is
     * ODITheHashCode and 2 is elementos.
     */
    private static Field[] fields =
    {
	Field.createInt( "ODITheHashCode" ),
	Field.createClass( "elementos", "com.fensaro.util.CSIVector" )
    };

    /**
     * Gets the fields of Class com.fensaro.info.tiposGerais.ConjuntoString.
     *
     * @return The fields.
     **/

    public Field[]  getFields() {
        return fields;
    }


    /**
     * Creates an instance of Class com.fensaro.info.tiposGerais.ConjuntoString.
     *
     * @return The newly created instance.
     **/

    public com.odi.IPersistent  create() {
        // This uses the ClassInfo constructor, which leaves the fields unset so initializeContents
        // can fill them.
        return new com.fensaro.info.tiposGerais.ConjuntoString(this);
    }


    /**
     * Gets the class descriptor for Class com.fensaro.info.tiposGerais.ConjuntoString
     *
     * @return The class descriptor.
     * @exception ClassNotFoundException Class not found.
     **/

    public java.lang.Class  getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.ConjuntoString" );
    }

}
