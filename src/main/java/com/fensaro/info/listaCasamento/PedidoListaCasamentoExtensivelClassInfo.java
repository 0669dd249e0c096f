/*
 * Describes to com.odi the thirteen fields that PedidoListaCasamentoExtensivel stores beyond its
 * superclass, and builds empty instances of it through its ClassInfo constructor.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PedidoListaCasamentoExtensivelClassInfo extends ClassInfo
{

	/**
	 * Position here is the field number used by initializeContents and flushContents:
	 * atributosObject is 1, cpfCNPJFisco 4, itensPedidoExtensivel 13. Moving an entry without
	 * renumbering both methods puts values into the wrong fields.
	 */
	private static Field[] fields = {
		Field.createClassArray("atributosObject", "java.lang.Object", 1),
		Field.createLongArray("atributosLong", 1),
		Field.createBooleanArray("atributosBoolean", 1),
		Field.createClass("cpfCNPJFisco", "com.fensaro.info.tiposGerais.DadoLong"),			
		Field.createClass("pedidoVenda", "com.fensaro.info.tiposGerais.DadoLong"),
		Field.createClass("tipoPedido", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("compraProtegida", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("numeroCartaoPrivate", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("numeroCartaoBandeirado", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("campanhasPedidoLC", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("recebimentosPedidoLC", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("pedidoOff", "com.fensaro.info.tiposGerais.DadoBoolean"),
		Field.createClass("itensPedidoExtensivel", "com.fensaro.info.tiposGerais.DadoVetor") 
	};

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel");
	}

	public IPersistent create() {
		// The new instance has no vectors or slot array yet; they arrive through
		// initializeContents.
		IPersistent obj = new PedidoListaCasamentoExtensivel(this);
		return obj;
	}

	public Field[] getFields() {
		return fields;
	}
}
