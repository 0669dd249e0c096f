/*
 * Describes AcessoMercadologico's persistent layout to the com.odi store. The fields array lists
 * the hash code, access flag and Mercadologico reference in the order AcessoMercadologico reads
 * and writes them by index, and create() builds a blank instance through the ClassInfo
 * constructor.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessoMercadologicoClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createBoolean("acesso"),
        Field.createClass("mercadologico", "com.fensaro.info.mercadologicos.Mercadologico")
    };

    public IPersistent create() {
        return (new AcessoMercadologico(this));
    }

    public Class getClassDescriptor()
    throws ClassNotFoundException {
        return (Class.forName("com.fensaro.info.mercadologicos.AcessoMercadologico"));
    }

    public Field[] getFields() {
        return fields;
    }

}
