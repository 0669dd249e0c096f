/*
 * Persistence metadata for EmpresaCredora: it declares a single int field named ODITheHashCode and
 * loads the described class by its name.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EmpresaCredoraClassInfo extends ClassInfo
{
   private static Field fields[] = {

		Field.createInt("ODITheHashCode")
	};


   public EmpresaCredoraClassInfo()
   {
   }


   public IPersistent create()
   {
      // It returns null, so this descriptor never builds an instance itself.
      return null;
   }


   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.transacoes.pagamento.EmpresaCredora");
   }


   public Field[] getFields()
   {
      return fields;
   }
}
