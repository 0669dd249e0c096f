package com.fensaro.info.transacoes.pagamento;

public final class EmpresaCGCClassInfo extends com.odi.ClassInfo {

	/**
	 * The index is the slot number read and written by EmpresaCGC. Keep this order.
	 */
	private static com.odi.Field [] fields = {
		/* 1 */  com.odi.Field.createString("CGCEmpresa"),
		/* 2 */  com.odi.Field.createString("usoEmpresa"),
	};
	
	/**
	 * Method create.
	 * 
	 * @return com.odi.IPersistent
	 */
	public com.odi.IPersistent create() { return new com.fensaro.info.transacoes.pagamento.EmpresaCGC(this); }

	/**
	 * Method getClassDescriptor.
	 * @throws java.lang.ClassNotFoundException
     * @see com.odi.ClassInfo#getClassDescriptor()
	 * @return Class
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.pagamento.EmpresaCGC");
	}

	/**
	 * Method getFields.
	 * 
     * @see com.odi.ClassInfo#getFields()
	 * @return Field[]
	 */
	public com.odi.Field [] getFields() {
		return fields;
	}
}
