/*
 * Describes how CampoArquivo is stored: the fields array fixes the order and types that
 * initializeContents and flushContents use. create builds an empty instance, and
 * getClassDescriptor loads the class by name.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoArquivoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"), Field.createString("operacao"),
        Field.createClass("referenciaExterna", "com.fensaro.info.sdi.layouts.ReferenciaExterna"),
        Field.createString("nomeExterno"), Field.createClass("alinhamento", "com.fensaro.info.sdi.layouts.Alinhamento")
    };

    public IPersistent create() {
        return new CampoArquivo(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoArquivo");
    }

    public Field[] getFields() {
        return fields;
    }
}
