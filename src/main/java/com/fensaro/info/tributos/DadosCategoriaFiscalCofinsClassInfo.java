/*
 * Persistence metadata for DadosCategoriaFiscalCofins: it creates instances through the ClassInfo
 * constructor and declares no stored fields of its own.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaFiscalCofinsClassInfo extends
ClassInfo  {
    
    public IPersistent create() {
        return (IPersistent)(new DadosCategoriaFiscalCofins( this ));
	}

	public Class getClassDescriptor() 
		throws ClassNotFoundException {
		return 
			Class.forName("com.fensaro.info.tributos.DadosCategoriaFiscalCofins");
	}
	 
 /**
  * Empty because the class persists nothing beyond what its superclasses flush.
  */
 private static Field[] fields = {
		
	};
	
	public Field[] getFields() { 
        return fields; 
	}
	
}
