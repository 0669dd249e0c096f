/*
 * Class metadata for EventoVinculaServico. It declares the persisted fields in order, creates
 * instances through the constructor that takes a ClassInfo, and loads the described class by name
 * through reflection.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoVinculaServicoClassInfo extends ClassInfo
{
	/**
	 * This order defines positions 1 to 12 used by initializeContents and flushContents.
	 * Reordering it without changing both methods breaks the mapping.
	 */
	private static Field[] fields = {
		Field.createInt("codFilProd"), 
		Field.createInt("tipoPedProd"), 
		Field.createInt("numPedVenProd"), 
		Field.createInt("codItProd"), 
		Field.createInt("codFilServ"), 
		Field.createString("numPedVenServ"), 
		Field.createString("tipoPedServ"), 
		Field.createInt("codItServ"), 
		Field.createClass("qtde", "com.fensaro.util.CSIBigDecimal"), 
		Field.createInt("vigencia"), 
		Field.createInt("status"), 
		Field.createString("codTipoServVinc")
	};
	
	@Override
	public IPersistent create() {
		return new EventoVinculaServico(this);
	}

	@Override
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.EventoVinculaServico");
	}

	@Override
	public Field[] getFields() {
		return fields;
	}
}
