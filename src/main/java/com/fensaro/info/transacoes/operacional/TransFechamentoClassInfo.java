/*
 * Describes TransFechamento to the ObjectStore: create builds an empty instance through its
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields lists one int
 * field, totalClientes.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransFechamentoClassInfo extends ClassInfo {
    public IPersistent create()  {
        return new TransFechamento( this );
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.transacoes.operacional.TransFechamento" );
    }

    private static Field[] fields = {
		                         Field.createInt( "totalClientes" )
		                    } ;

    public Field[] getFields() {
        return fields;
    }
}
