package com.fensaro.info.mercadologicos;

/**
 * Class description for the ConjuntoMercadologico.
 */
public final class ConjuntoMercadologicoClassInfo extends com.odi.ClassInfo
{


    /**
     * Array order sets the field numbers read in initializeContents and written in flushContents;
     * changing it mismatches stored data.
     */
    private static com.odi.Field[] fields = {

        //
        // Non-final primitive fields
        //

        com.odi.Field.createInt ("ODITheHashCode"),

        //
        // Reference fields
        //

        com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),

    };

    /**
    * A constructor for ClassInfo
    */
    public ConjuntoMercadologicoClassInfo () {

    }
    
    // See ClassInfo for a definition of the following two methods

    public com.odi.IPersistent create()    {
        // The ClassInfo constructor leaves colecao unset for the store to load.
        return new com.fensaro.info.mercadologicos.ConjuntoMercadologico( this );
    }

    public Class getClassDescriptor()  throws java.lang.ClassNotFoundException {
        // Must name the persistent class exactly, or loading fails with ClassNotFoundException.
        return Class.forName("com.fensaro.info.mercadologicos.ConjuntoMercadologico");
    }
    
    // See ClassInfo for a definition of the following method
    
    public com.odi.Field[] getFields()       {
        return fields;
    }

}
