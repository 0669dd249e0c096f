/*
 * Describes ValorVigenciaGrupoFaixa to the com.odi library: how to create an instance, which class
 * it stands for, and its five persistent fields with their types.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

public final class ValorVigenciaGrupoFaixaClassInfo extends
		com.odi.ClassInfo {
	// See ClassInfo.create() method
	public com.odi.IPersistent create() {
		// Builds the instance through the ClassInfo-taking constructor, not the public no-argument
		// one.
		return new ValorVigenciaGrupoFaixa(this);
	}

	// See ClassInfo.getClassDescriptor() method
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa");
	}

	// See ClassInfo.getFields() methods
	public com.odi.Field[] getFields() {
		// Returns the shared static array itself; its entry order is the field numbering 1 to 5
		// used by the persistent class.
		return fields;
	}

	// See ODI documentation
	private static com.odi.Field[] fields = {
			com.odi.Field.createClass("codigoGrupo", "java.lang.Long"), 
			com.odi.Field.createClass("codigoFaixa", "java.lang.Long"), 
			com.odi.Field.createClass("dataInicioVigencia", "com.fensaro.info.datas.Data"), 
			com.odi.Field.createClass("dataFimVigencia", "com.fensaro.info.datas.Data"), 
			com.odi.Field.createClass("valor", "com.fensaro.util.CSIBigDecimal") };

}
