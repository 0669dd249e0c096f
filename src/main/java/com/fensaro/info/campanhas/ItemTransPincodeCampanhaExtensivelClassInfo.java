/*
 * Describes the persistent schema of ItemTransPincodeCampanhaExtensivel to the com.odi object
 * store: it lists the thirteen stored fields, names the described class, and creates blank
 * instances bound to this descriptor.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * <p>Title: ItemTransPincodeCampanhaExtensivelClassInfo</p>
 * <p>Description: Class ItemTransPincodeCampanhaExtensivelClassInfo.
 * *       Esses objetos tem o proposito de mostrar quais itens da transacao venderam tipoPincode</p>
 */
public final class ItemTransPincodeCampanhaExtensivelClassInfo
        extends ClassInfo {
    /**
     * Order matters: the item's initializeContents and flushContents read and write these fields
     * by position 1 to 13, so inserting or reordering an entry shifts every later index.
     */
    private static Field[] fields = {
            Field.createBooleanArray("atributosBoolean", 1),
            Field.createLongArray("atributosLong", 1),
            Field.createClassArray("atributosObject", "java.lang.Object", 1),
            Field.createString("numeroLoja"),
            Field.createClass("dataTransacao", "com.fensaro.info.datas.Data"),
            Field.createInt("numeroComponente"),
            Field.createInt("nsuTransacao"),
            Field.createInt("numSeqCampanha"),
            Field.createInt("numSeqPincode"),
            Field.createString("numeroPincode"),
            Field.createInt("tipoCampanha"),
            Field.createInt("numeroCupom"),
            Field.createString("codigoCampanha")

    };

    /**
     * Passes this descriptor to the item's ClassInfo constructor, which forwards it to
     * EventoTransacao.
     */
    public IPersistent create() {
        return new ItemTransPincodeCampanhaExtensivel(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.ItemTransPincodeCampanhaExtensivel");
    }

    public Field[] getFields() {
        return fields;
    }

}
