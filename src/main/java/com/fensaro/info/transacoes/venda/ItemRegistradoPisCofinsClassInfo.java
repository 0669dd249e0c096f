/*
 * Persistence metadata for ItemRegistradoPisCofins, declaring its single stored field,
 * informacoesPisCofins, as index 1 for initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Metadata class.
 */
public final class ItemRegistradoPisCofinsClassInfo extends ClassInfo {

    //@jve:decl-index=0:
    private static Field[] fields =
		{
			Field.createClass(
				"informacoesPisCofins",
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins")
			};

    /**
     * @see com.odi.IPersistentCapable
     */
    public IPersistent create() {
        // Builds an empty instance through the ClassInfo constructor; its field is filled later by
        // initializeContents.
        return (IPersistent) (new ItemRegistradoPisCofins(this));
    }

    /**
     * @see com.odi.ClassInfo
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // Must match the class's qualified name, or ClassNotFoundException is thrown.
        return Class.forName("com.fensaro.info.transacoes.venda.ItemRegistradoPisCofins");
    }

    /**
     * @see com.odi.ClassInfo
     */
    public Field[] getFields() {
        // Returns the shared static array, not a copy.
        return fields;
    }
}
