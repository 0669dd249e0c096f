/*
 * A persistent sale transaction that adds no fields of its own to DadosTransVendaComPedido. Its
 * store hooks only delegate to the superclass, and
 * DadosTransacaoInversaoPagamentosClassInfo.create builds it through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadosTransacaoInversaoPagamentos extends DadosTransVendaComPedido {

	private static final long serialVersionUID = -5462457079402937361L;

	public DadosTransacaoInversaoPagamentos() {
		super();
	}

	public void initializeContents(GenericObject genericObject) {
		ClassInfo ci = myOdiClassInfoInstance;
		super.initializeContents(genericObject);
	}

	public void flushContents(GenericObject genericObject) {
		ClassInfo ci = myOdiClassInfoInstance;
		super.flushContents(genericObject);
	}

	public void clearContents() {
		super.clearContents();
	}

	public DadosTransacaoInversaoPagamentos(ClassInfo paramClassInfo) {
		super(paramClassInfo);
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadosTransacaoInversaoPagamentos");

	/**
	 * The body is empty, so calling this on an instance of this type clears no change indicators.
	 */
	public void resetAtualizaCampos() {
		// sem implementacao
	}

}
