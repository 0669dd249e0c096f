package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @file: CategoriaFiscalICMSClassInfo.java
 *
 *        Description: "ODI" - Meta-information about "CategoriaFiscalICMS" class.
 */
public final class CategoriaFiscalICMSClassInfo extends ClassInfo
{
    /**
     * Creates and returns a new instance of the "CategoriaFiscalICMS" class.
     * 
     * @return a new instance of the "CategoriaFiscalICMS" class.
     */
    public IPersistent create()
    {
        // Uses the ClassInfo constructor so no code validation or figure check runs while the
        // store rebuilds an instance.
        return new com.fensaro.info.tributos.CategoriaFiscalICMS(this);
    }


    /**
     * Gets the java class representing "CategoriaFiscalICMS" class.
     * 
     * @return the java class representing "CategoriaFiscalICMS" class
     * @exception ClassNotFoundException
     *                if an exception occurs
     */
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.tributos.CategoriaFiscalICMS");
    }


    /**
     * Returns array of field descriptors for the "CategoriaFiscalICMS" class.
     * 
     * @return array of field descriptors for the "CategoriaFiscalICMS" class.
     */
    public Field[] getFields()
    {
        return fields;
    }


    /**
     * Array of field descriptors for "CategoriaFiscalICMS" class.
     */
    private static Field[] fields = 
    {
        Field.createClass("figuraFiscal", "com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS"), 
    };

}
