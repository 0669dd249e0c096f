/*
 * Describes TelaArquivo to ObjectStore. create builds an instance through its ClassInfo
 * constructor, and the fields array names arquivo and conjuntoArquivos with their types, matching
 * TelaArquivo's two stored fields.
 */
package com.fensaro.services.comm;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TelaArquivoClassInfo extends ClassInfo {
    public IPersistent create()

    {
        return new TelaArquivo(this);
    }



    private static final Field[] fields = new Field[] {
            Field.createClass("arquivo", "com.fensaro.services.files.Arquivo"),
            Field.createClass("conjuntoArquivos", "com.fensaro.services.files.ConjuntoArquivo") };



    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.comm.TelaArquivo");
    }



    public Field[] getFields() {
        return fields;
    }
}
