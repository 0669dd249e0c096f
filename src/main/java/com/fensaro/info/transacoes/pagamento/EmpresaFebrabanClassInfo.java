/*
 * Persistence metadata for EmpresaFebraban: it declares its one string field, codigoEmpresa, and
 * loads the class by name.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EmpresaFebrabanClassInfo extends ClassInfo
{
   private static Field fields[] = {

		Field.createString("codigoEmpresa")
	};


   public EmpresaFebrabanClassInfo()
   {
   }


   public IPersistent create()
   {
      // The ClassInfo constructor skips the null check on codigoEmpresa, and initializeContents
      // fills the field afterwards.
      return new EmpresaFebraban(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.transacoes.pagamento.EmpresaFebraban");
   }


   public Field[] getFields()
   {
      return fields;
   }
}
