/*
 * Describes MensagemExportacaoOnline to the odi persistence library: its three persistent fields,
 * a factory for instances and the class object looked up by name.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for MensagemExportacaoOnline
 */
public final class MensagemExportacaoOnlineClassInfo extends ClassInfo {
    /**
     * This order sets the field numbers 1 to 3 that MensagemExportacaoOnline uses in
     * initializeContents and flushContents.
     */
    static private Field[] fields = new Field[] {
        Field.createClass("dado", "com.fensaro.info.tiposGerais.DadosGerais"),
        Field.createString("layout"),
        Field.createInt("operacao")
    };

    /**
     * Creates a MensagemExportacaoOnline.
     */
    public IPersistent create() {
        return new MensagemExportacaoOnline(this);
    }

    /**
     * Returns the class object for a MensagemExportacaoOnline.
     */
    public Class getClassDescriptor()
            throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException if this name no longer matches the class's
        // package and name.
        return Class
                .forName("com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline");
    }

    /**
     * Returns the persistent fields of MensagemExportacaoOnline.
     */
    public Field[] getFields() {
        return fields;
    }
}
