/*
 * Describes DadosRestricoesGenerico to the com.odi store. It holds a static list of the three
 * persistent fields in slot order (idCliente, idFormaRecebimento, status), builds instances
 * through the ClassInfo constructor and loads the class by its name. Reordering the list changes
 * the slot numbers that the data class reads and writes.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosRestricoesGenericoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClass("idCliente", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("idFormaRecebimento", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("status", "com.fensaro.info.tiposGerais.DadoString")
    };
    
    
    public IPersistent create() {
        return new DadosRestricoesGenerico(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.informacoesCredito.DadosRestricoesGenerico");
    }

    public Field[] getFields() {
        return fields;
    }
}
