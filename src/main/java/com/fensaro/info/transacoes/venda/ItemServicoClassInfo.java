/*
 * Persistence metadata for ItemServico. The order of the fields array defines indices 1 to 8 used
 * by ItemServico's initializeContents and flushContents, so entries must not be reordered
 * independently.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Metadata class.
 */
public final class ItemServicoClassInfo extends ClassInfo {

    //@jve:decl-index=0:
    private static Field[] fields =
		{
			Field.createBooleanArray("atributosBoolean", 1),
			Field.createLongArray("atributosLong", 1),
			Field.createClassArray("atributosObject", "java.lang.Object", 1),
			Field.createInt("sequencial"),
			Field.createString("descricao"),
			Field.createInt("qtd"),
			Field.createString("tipoServico"),
			Field.createClass("valorItemServico","com.fensaro.util.CSIBigDecimal")
		};

    /**
     * @see com.odi.IPersistentCapable
     */
    public IPersistent create() {
        // Builds an empty ItemServico bound to this metadata, to be filled by initializeContents.
        return (IPersistent) (new ItemServico(this));
    }

    /**
     * @see com.odi.ClassInfo
     */
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        // The literal must name ItemServico exactly, or this throws ClassNotFoundException.
        return Class.forName("com.fensaro.info.transacoes.venda.ItemServico");
    }

    /**
     * @see com.odi.ClassInfo
     */
    public Field[] getFields() {
        // Returns the shared static array, so changes by a caller affect all later lookups.
        return fields;
    }
}
