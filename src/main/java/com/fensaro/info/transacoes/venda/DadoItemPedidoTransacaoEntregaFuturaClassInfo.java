/*
 * Describes DadoItemPedidoTransacaoEntregaFutura to the persistence layer: two quantity fields of
 * type DadoCSIBigDecimal, instance creation through its ClassInfo constructor and loading of the
 * class by name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoItemPedidoTransacaoEntregaFuturaClassInfo extends ClassInfo {
	/**
	 * Entry order is quantidadeDisponivel then quantidadeEntregaFutura; the warranty fields of the
	 * class are not among them.
	 */
	private static Field[] fields = {			
			Field.createClass("quantidadeDisponivel", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("quantidadeEntregaFutura", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
	};	
	
	public IPersistent create() { return new DadoItemPedidoTransacaoEntregaFutura(this); }
	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
	 return java.lang.Class.forName("com.fensaro.info.transacoes.venda.DadoItemPedidoTransacaoEntregaFutura");}

	public Field[] getFields() {
		return DadoItemPedidoTransacaoEntregaFuturaClassInfo.fields;
	}	

}
