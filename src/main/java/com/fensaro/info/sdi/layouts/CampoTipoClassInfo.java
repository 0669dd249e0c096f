/*
 * Supplies ObjectStore with the stored layout of CampoTipo: one String field, valor, read and
 * written at index 1, and create(), which returns an unfilled CampoTipo through its ClassInfo
 * constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoTipoClassInfo 
    extends ClassInfo
{
    private static Field[] fields = new Field[] {
            Field.createString( "valor" )
            };
    public IPersistent create() {
        return new CampoTipo( this );
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.sdi.layouts.CampoTipo" );
    }
    public Field[] getFields() {
        return fields;
    }
}
