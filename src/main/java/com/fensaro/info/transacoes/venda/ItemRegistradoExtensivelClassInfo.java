/*
 * Describes to the com.odi persistence layer how ItemRegistradoExtensivel is stored. The static
 * fields array gives each persisted field's name and type in a fixed order. create builds an empty
 * instance bound to this metadata, and getClassDescriptor resolves the class by name. getFields
 * hands out that single shared array.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Metadata class.
 */
public final class ItemRegistradoExtensivelClassInfo extends ClassInfo {

    //@jve:decl-index=0:
    private static Field[] fields =
		{
			Field.createInt("quantidadeTrocas"),
			Field.createClass(
				"informacoesPisCofins",
				"com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins"),
			Field.createBooleanArray("atributosBoolean", 1),
			Field.createLongArray("atributosLong", 1),
			Field.createClassArray("atributosObject", "java.lang.Object", 1),
			Field.createChar("motivoDevolucao"),
			Field.createClass("cmup", "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("codDespMontag"),
			Field.createInt("codEmbal"),
			Field.createInt("codNatopCompl"),
			Field.createInt("codNatopdif"),
			Field.createInt("codNatopDifCompl"),
			Field.createClass("cubagem", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("cue", "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("local"),
			Field.createClass("medger", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("porCipi", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("qtdConsig", "com.fensaro.util.CSIBigDecimal"),
			Field.createString("tpDepos"),
			Field.createInt("tpNota"),
			Field.createClass("vlDespaces", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("vlIpi", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("vlMontagem", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("vlOutDesp", "com.fensaro.util.CSIBigDecimal")};

    /**
     * @see com.odi.IPersistentCapable
     */
    public IPersistent create() {
        // Passing this lets the new instance keep its metadata; its fields stay empty until the
        // persistence layer fills them.
        return (IPersistent) (new ItemRegistradoExtensivel(this));
    }

    /**
     * @see com.odi.ClassInfo
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // The literal must match the class's fully qualified name; after a rename or move this
        // throws ClassNotFoundException.
        return Class.forName("com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel");
    }

    /**
     * @see com.odi.ClassInfo
     */
    public Field[] getFields() {
        // Returns the static array itself, so any change a caller makes to it affects every later
        // use of this metadata.
        return fields;
    }
}
