/*
 * Describes PremiosFidelizacao to the ObjectStore library. The field array gives each persisted
 * field's name and type, in the order its initializeContents and flushContents use by index.
 * create supplies empty instances for the store to fill.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PremiosFidelizacaoClassInfo extends ClassInfo {

	private static Field[] fields = {
		Field.createInt("ODITheHashCode")
		,Field.createClass("desconto","com.fensaro.util.CSIBigDecimal")
		,Field.createClass("pontosConcedidos","com.fensaro.util.CSIBigDecimal")
		,Field.createString("numeroCartao")
		,Field.createClass("planos","com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento")
	};

	public IPersistent create() {
		return new PremiosFidelizacao(this);
	}

	public Field[] getFields() {
		return fields;
	}
	public Class getClassDescriptor() throws ClassNotFoundException  {
		return Class.forName("com.fensaro.info.transacoes.venda.PremiosFidelizacao");
	}

}
