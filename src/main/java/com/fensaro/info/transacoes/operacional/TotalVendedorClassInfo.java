/*
 * Describes TotalVendedor's persisted layout to the ObjectStore library: its three fields, a
 * factory for empty instances and the class it stands for.
 */
package com.fensaro.info.transacoes.operacional;

public final class TotalVendedorClassInfo extends com.odi.ClassInfo {
	 /**
	  * This order fixes the indices that initializeContents and flushContents use.
	  */
	 private static com.odi.Field[] fields = new com.odi.Field [] {
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createClass("totaisSecaoDia", "com.fensaro.info.transacoes.operacional.ConjuntoTotalSecao" )
,		com.odi.Field.createString("codUsuario")
};
		
	 public com.odi.IPersistent create () { 
			 return new com.fensaro.info.transacoes.operacional.TotalVendedor(this);
	 }
	
	 public Class getClassDescriptor() throws ClassNotFoundException { 
			 return Class.forName("com.fensaro.info.transacoes.operacional.TotalVendedor");
	 }
	
	public com.odi.Field[] getFields() {
		return fields;
	}
}
