/*
 * Gives ObjectStore the stored layout of CampoTexto: a single char field, valorCampo, which
 * CampoTexto keeps at index 1, and create(), which builds an unfilled instance through
 * CampoTexto(ClassInfo).
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoTextoClassInfo 
    extends ClassInfo
{
    private static Field[] fields = new Field[] {
            Field.createChar( "valorCampo" )
            };
    public IPersistent create() {
        return new CampoTexto( this );
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.sdi.layouts.CampoTexto" );
    }
    public Field[] getFields() {
        return fields;
    }
}
