/*
 * Describes RecebimentoTEF's persistent layout: the class is loaded by name, and its two fields
 * are listed in the order whose positions, counted from 1, RecebimentoTEF's content hooks use.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class RecebimentoTEFClassInfo extends ClassInfo {
    public IPersistent create() {
        return null;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.recebimentos.RecebimentoTEF");
    }

    private static Field[] fields = { 
			Field.createClass("paramTrans", "com.fensaro.info.paramsCTF.ParamsTransCTF"),
			Field.createClass("respostaCTF", "com.fensaro.info.paramsCTF.RespostaCTF")
			            };

    public Field[] getFields() {
        return fields;
    }
}
