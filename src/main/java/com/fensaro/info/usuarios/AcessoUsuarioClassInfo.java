/*
 * Describes how AcessoUsuario is stored: the Field array gives hash code, acesso and usuario in
 * the order that initializeContents and flushContents number 1 to 3, and create makes an empty
 * AcessoUsuario through its ClassInfo constructor.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessoUsuarioClassInfo extends ClassInfo {
    private static Field fields[];
    static {
        fields = (new Field[] {
            Field.createInt("ODITheHashCode"), Field.createBoolean("acesso"), Field.createClass("usuario", "com.fensaro.info.usuarios.Usuario")
        });
    }
    public IPersistent create() {
        return new AcessoUsuario(this);
    }

    public Class getClassDescriptor()
           throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.usuarios.AcessoUsuario");
    }

    public Field[] getFields() {
       return fields; 
    }
}
