/*
 * Describes ConjuntoPlanoPagamento to the com.odi library: create returns a blank instance for
 * initializeContents to fill, getClassDescriptor loads the class by name, and fields gives the two
 * persistent fields in index order.
 */
package com.fensaro.info.planosPagamentos;

public final class ConjuntoPlanoPagamentoClassInfo extends com.odi.ClassInfo {
	 public com.odi.IPersistent create() {
		 return new ConjuntoPlanoPagamento(this);
	 }
	 
	 public Class getClassDescriptor() throws ClassNotFoundException {
		 return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento");
	 }
	 
	 public com.odi.Field[] getFields() {
		 return fields;
	 }
	
    private static com.odi.Field[] fields =
    {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };

}
