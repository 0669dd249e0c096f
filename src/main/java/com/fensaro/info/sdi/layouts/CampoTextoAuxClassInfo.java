/*
 * Describes to the ObjectStore library how CampoTextoAux is stored: one char field, campoAux,
 * which CampoTextoAux reads and writes at index 1, and create(), which returns an unfilled
 * instance.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoTextoAuxClassInfo 
    extends ClassInfo
{
    private static Field[] fields = new Field[] {
            Field.createChar( "campoAux" )
            };
    public IPersistent create() {
        return new CampoTextoAux( this );
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.sdi.layouts.CampoTextoAux" );
    }
    public Field[] getFields() {
        return fields;
    }
}
