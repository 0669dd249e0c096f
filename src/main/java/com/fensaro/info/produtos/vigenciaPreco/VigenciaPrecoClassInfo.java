/*
 * Describes VigenciaPreco to the com.odi store: its class, a factory that builds instances through
 * the ClassInfo constructor, and its four persistent fields.
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class VigenciaPrecoClassInfo extends ClassInfo {

    /**
     * The order of this array sets the field positions that VigenciaPreco reads and writes.
     */
    private static Field fields[] = {
        Field.createString("codigoAutomacao"),
        Field.createString("codigoLoja"),
	Field.createClass("dataVigencia","com.fensaro.info.datas.Data"),
        Field.createClass("preco","com.fensaro.util.CSIBigDecimal"),
	};


    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco");
    }
    public IPersistent create() {
	return new VigenciaPreco(this);
    }
    public Field[] getFields() {
	return fields;
    }

}
