/*
 * Tells ObjectStore how ConjuntoAtributoCampoCompostoSDI is stored: the int hash code at index 1
 * and the CSIVector at index 2, the order its initializeContents and flushContents follow.
 * create() supplies an unfilled instance.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoAtributoCampoCompostoSDIClassInfo 
    extends ClassInfo
{
    private static Field[] fields = new Field[] {
            Field.createInt( "ODITheHashCode" ), 
            Field.createClass( "conjunto", "com.fensaro.util.CSIVector" )
            };
    public IPersistent create() {
        return new ConjuntoAtributoCampoCompostoSDI( this );
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.sdi.layouts.ConjuntoAtributoCampoCompostoSDI" );
    }
    public Field[] getFields() {
        return fields;
    }
}
