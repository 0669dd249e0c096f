/*
 * Describes InformacoesCreditoCliente to the com.odi store: the ordered list of its persistent
 * fields, the Class it maps to, and a factory that builds an empty instance for the store to fill.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class InformacoesCreditoClienteClassInfo extends ClassInfo {
	
	/**
	 * Order matters: position n here is slot n+1 in initializeContents and flushContents, and each
	 * type must match the get and set call used for that slot.
	 */
	private static Field[] fields = new Field[] {
		Field.createInt("ODITheHashCode"),
		Field.createClass("cpfCgc", "com.fensaro.info.identificacoes.CodigoPessoa"),
		Field.createBoolean("habilitadoCompraFinanciada"),
		Field.createString("statusConta"),
		Field.createClass("limiteCredito", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("saldoDisponivel", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("creditoHaver", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("creditoJuros", "com.fensaro.util.CSIBigDecimal"),
    };
	
	/**
	 * Uses the ClassInfo constructor, which sets no fields; contents arrive later through
	 * initializeContents.
	 */
	public IPersistent create(){
		return new InformacoesCreditoCliente(this);
	}
	
    /**
     * The class name is resolved reflectively, so renaming or moving InformacoesCreditoCliente
     * requires changing this string.
     */
    public Class getClassDescriptor() throws ClassNotFoundException { 
        return Class.forName("com.fensaro.info.informacoesCredito.InformacoesCreditoCliente");
    }

	public Field[] getFields() {
		return fields;
	}

}
