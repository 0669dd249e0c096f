/*
 * Class metadata for FluxoIncrementaULG. It builds instances via the ClassInfo constructor,
 * reports no fields because none are declared here, and loads the class by its full name.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FluxoIncrementaULGClassInfo extends ClassInfo {

    private static Field[] fields = new Field[ 0 ];

    public IPersistent create() { return new FluxoIncrementaULG(this);}

    public Field[] getFields() { return fields; }
    
    public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.processos.liberacaoDeLote.FluxoIncrementaULG");}
}
