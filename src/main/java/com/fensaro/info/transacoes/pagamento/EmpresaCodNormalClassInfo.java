package com.fensaro.info.transacoes.pagamento;

public final class EmpresaCodNormalClassInfo extends com.odi.ClassInfo {

	/**
	 * Single slot, read and written as slot 1 by EmpresaCodNormal.
	 */
	private static com.odi.Field [] fields = {
		/* 1 */  com.odi.Field.createString("usoEmpresa"),
	};
	
	/**
	 * Method create.
	 * 
	 * @return com.odi.IPersistent
	 */
	public com.odi.IPersistent create() { return new com.fensaro.info.transacoes.pagamento.EmpresaCodNormal(this); }

	/**
	 * Method getClassDescriptor.
	 * @throws java.lang.ClassNotFoundException
     * @see com.odi.ClassInfo#getClassDescriptor()
	 * @return Class
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.pagamento.EmpresaCodNormal");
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
