/*
 * Tells the ObjectStore how to handle DadoItemNaoCadastrado: the eight fields it adds with their
 * types, a factory for empty instances and the Java class behind them. Fields inherited from
 * DadoItemLido are described by DadoItemLidoClassInfo, not here.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class DadoItemNaoCadastradoClassInfo extends ClassInfo {
	/**
	 * The order sets slots 1 to 8. quantidade is declared DadoCSIBigDecimal here, matching the
	 * class's own decimal field rather than the inherited DadoInt.
	 */
	private static Field[] fields = {
			Field.createClass(
					"fonteQuantidade", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"codigoItem", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"totalPontos", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass(
				"precoPraticado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass(
				"valorTributado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass(
				"quantidade", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass(
				"entrada", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"secao", "com.fensaro.info.mercadologicos.DadoMercadologicoTransacao")
	};

	public IPersistent create() {
		// Goes through the ClassInfo constructor, which passes this descriptor on to DadoItemLido
		// via super.
		return new DadoItemNaoCadastrado(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName ("com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado");
	}

	public Field[] getFields () {
		return fields;
	}
}
