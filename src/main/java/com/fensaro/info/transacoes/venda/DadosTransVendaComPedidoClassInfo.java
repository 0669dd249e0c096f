/*
 * Registers DadosTransVendaComPedido with the com.odi store. It declares one object field of type
 * DadoVetor, builds instances through the ClassInfo constructor and resolves the class by its name
 * string.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosTransVendaComPedidoClassInfo extends ClassInfo {
	private static Field[] fields = {
			Field.createClass("pedidosProcessados", "com.fensaro.info.tiposGerais.DadoVetor") };

	public DadosTransVendaComPedidoClassInfo() {
    }

    public IPersistent create() {
        return new DadosTransVendaComPedido(this);
    }

    public Class getClassDescriptor() 
    	throws ClassNotFoundException 
    {
        return Class.forName("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido");
    }

    public Field[] getFields() {
        return fields;
    }
}
