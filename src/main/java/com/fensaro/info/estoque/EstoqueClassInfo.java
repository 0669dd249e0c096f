/*
 * Describes Estoque's persistent layout to the com.odi store: five fields whose array order gives
 * the slot numbers Estoque reads and writes, plus a factory that builds an empty Estoque for
 * loading.
 */
package com.fensaro.info.estoque;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * CSI-ODI metaobject class descriptor for:
 *
 * <PRE>
 * package com.fensaro.info.estoque;
 *
 * public class Estoque extends ObjetoCadastro 
 * </PRE>
 *
 */

public final class EstoqueClassInfo extends ClassInfo {

	// Field descriptions...
	private static Field[] fields = {
		Field.createString("codProduto"),
		Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave"),
		Field.createClass("quantidadeEstoque", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("quantidadeReservado", "com.fensaro.util.CSIBigDecimal"),
   	Field.createString("codigoLoja")
	};

	public Class getClassDescriptor() throws ClassNotFoundException {
		return (Class.forName("com.fensaro.info.estoque.Estoque"));
	}

	public IPersistent create() {
		// Uses the ClassInfo constructor, so no zero quantities are set; initializeContents
		// supplies the stored values.
		return (new Estoque(this));
	}

	public Field[] getFields() {
		return(fields);
	}

}
