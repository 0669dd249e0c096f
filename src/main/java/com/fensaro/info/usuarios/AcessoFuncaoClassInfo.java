/*
 * Describes how AcessoFuncao is stored: the Field array lists hash code, acesso and funcao in the
 * order initializeContents and flushContents number 1 to 3, and create builds an empty
 * AcessoFuncao through its ClassInfo constructor.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessoFuncaoClassInfo extends ClassInfo {
    private static Field fields[];
    static {
        fields = (new Field[] {
            Field.createInt("ODITheHashCode"), Field.createBoolean("acesso"), Field.createClass("funcao", "com.fensaro.info.usuarios.Funcao")
        });
    }
    public IPersistent create() {
        return new AcessoFuncao(this);
    }

    public Class getClassDescriptor()
           throws ClassNotFoundException {
       return Class.forName("com.fensaro.info.usuarios.AcessoFuncao");
    }

    public Field[] getFields() {
       return fields; 
    }
}
