/*
 * Tells the object database how ConjuntoAcessoUsuario is stored: its two persistent fields, and
 * how to create an instance whose fields are loaded later.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoAcessoUsuarioClassInfo extends ClassInfo
{
    /**
     * The order matches the field numbers 1 and 2 that initializeContents and flushContents use.
     */
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        
        Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
        
    };

    public Field [] getFields()
    { return fields; }

    public IPersistent create()
    { return new ConjuntoAcessoUsuario(this); }

    public Class getClassDescriptor() throws ClassNotFoundException
    { return Class.forName("com.fensaro.info.usuarios.ConjuntoAcessoUsuario"); }
}
