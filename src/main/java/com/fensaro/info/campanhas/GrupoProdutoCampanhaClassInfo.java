package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class is used by the ObjectStore to load and store objects of class
 * <code>GrupoProdutoCampanha</code>.  <code>ObjectStore</code>
 * applications never use the class directly.<p>
 *
 * Refer to <code>GrupoProdutoCampanha</code> for details on how the fields are
 * used.
 * 
 * @see com.fensaro.info.campanhas.GrupoProdutoCampanha
 * @isMetaData
 */
public final class GrupoProdutoCampanhaClassInfo extends ClassInfo {
	private static Field[] fields;

	static {

		// The order of these entries defines the field indexes used by initializeContents and
		// flushContents in GrupoProdutoCampanha, starting at 1.
		fields =
			new Field[] {
				Field.createClass("m_Produto", "com.fensaro.info.produtos.ConjuntoProduto"),
				Field.createString("codigo"),
				Field.createString("descricao"),
				Field.createClass("conjuntoCampanha", "com.fensaro.info.campanhas.ConjuntoCampanha")};
	}

	public IPersistent create() {
		// Builds an empty instance through the ClassInfo constructor; the store then fills it via
		// initializeContents.
		return new GrupoProdutoCampanha(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.GrupoProdutoCampanha");
	}

	public Field[] getFields() {
		return fields;
	}
}
