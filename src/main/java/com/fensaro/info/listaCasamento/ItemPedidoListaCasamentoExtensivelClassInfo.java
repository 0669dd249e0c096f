/*
 * Describes the persisted layout of ItemPedidoListaCasamentoExtensivel: a boolean, a long and an
 * Object array. create() builds an empty instance that initializeContents then fills by indexes 1
 * to 3 in this declared order.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descritor de classe para o objeto {@link ItemPedidoListaCasamentoExtensivel}.
 */
public final class ItemPedidoListaCasamentoExtensivelClassInfo extends ClassInfo
{

	/**
	 * Reordering these entries would change which array each index in initializeContents and
	 * flushContents refers to.
	 */
	private static Field[] fields = {
		Field.createBooleanArray ("atributosBoolean",    1), 
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject","java.lang.Object",1)	};

    public ItemPedidoListaCasamentoExtensivelClassInfo()
    {
        super();
    }

    public IPersistent create()
    {
        return new ItemPedidoListaCasamentoExtensivel(this);
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel");
    }
    
	public Field[] getFields() {
		return fields;
	}
}
