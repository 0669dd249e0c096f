/*
 * Describes the five persistent fields of TransacaoDevolucaoMercadorias to the ObjectStore runtime
 * and builds instances through its ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

public final class TransacaoDevolucaoMercadoriasClassInfo extends com.odi.ClassInfo {
	/**
	 * The order of this array sets the 1-based indexes used by initializeContents and
	 * flushContents.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createBoolean("devolucaoComTicket"),
		com.odi.Field.createBoolean("devolucaoPorEspecie"),
		com.odi.Field.createString("codigoDevolucao"),
		com.odi.Field.createInt("nsuDevolucao"),
		com.odi.Field.createString("statusDevolucao")
};
public TransacaoDevolucaoMercadoriasClassInfo() {
}
public com.odi.IPersistent create() {
   return new TransacaoDevolucaoMercadorias(this);
}
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.transacoes.venda.TransacaoDevolucaoMercadorias");
}
public com.odi.Field[] getFields() {
	return fields;
}
}
