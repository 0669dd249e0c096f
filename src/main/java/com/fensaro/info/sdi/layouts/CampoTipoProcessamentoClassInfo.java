/*
 * Declares the two stored String fields of CampoTipoProcessamento to ObjectStore. Their order here
 * gives the indexes, 1 for valorProcOnLine and 2 for valorProcBatch, that its initializeContents
 * and flushContents use. create() builds an unfilled instance.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoTipoProcessamentoClassInfo 
    extends ClassInfo
{
    private static Field[] fields = new Field[] {
            Field.createString( "valorProcOnLine" ), 
            Field.createString( "valorProcBatch" )
            };
    public IPersistent create() {
        return new CampoTipoProcessamento( this );
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.sdi.layouts.CampoTipoProcessamento" );
    }
    public Field[] getFields() {
        return fields;
    }
}
