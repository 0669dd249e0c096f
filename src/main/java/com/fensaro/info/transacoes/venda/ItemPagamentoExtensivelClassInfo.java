/*
 * Describes ItemPagamentoExtensivel to the persistence layer: its three array fields, listed in
 * the order whose 1-based positions the item's hooks use, and an empty instance built through the
 * ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemPagamentoExtensivelClassInfo extends ClassInfo
{

static private Field[] fields = new Field[] {
		Field.createClassArray("atributosObject", "java.lang.Object", 1),
		Field.createLongArray("atributosLong", 1),
		Field.createBooleanArray("atributosBoolean", 1)
	};

  public IPersistent create()
  {
    return new ItemPagamentoExtensivel(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel");
  }

  public Field[] getFields()
  {
     return fields;
  }

}
