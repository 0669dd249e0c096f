/*
 * Describes ItemGrupo's eight persistent fields to the com.odi store and creates instances through
 * the ItemGrupo(ClassInfo) constructor. The array order fixes slot numbers 1 to 8, which
 * ItemGrupo's initializeContents and flushContents use.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemGrupoClassInfo extends ClassInfo {

	private static Field[] fields;

	static {
		// Precos and ConjuntoProduto are declared by fully qualified class name as
		// object-reference fields.
		fields = new Field[] {
				Field.createBoolean("controleEstoque"),
				Field.createBoolean("controleDescricao"),
				Field.createString("descricaoCompleta"),
				Field.createString("descricaoCompacta"),
				Field.createChar("controlePreco"),
				Field.createString("codigo"),
				Field.createClass("precos",
						"com.fensaro.info.produtos.Precos"),
				Field.createClass("produtos",
						"com.fensaro.info.produtos.ConjuntoProduto") };
	}

	public IPersistent create() {
		return new ItemGrupo(this);
	}

	public java.lang.Class getClassDescriptor()
			throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ItemGrupo");
	}

	public Field[] getFields() {
		return fields;
	}
}
