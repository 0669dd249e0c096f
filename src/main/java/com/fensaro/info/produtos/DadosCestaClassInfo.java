/*
 * Describes DadosCesta to the com.odi store: the six persistent fields with their stored types, a
 * factory that builds a DadosCesta bound to this descriptor, and a lookup of the class by name.
 */
package com.fensaro.info.produtos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * <!-- dados -->
 * @taglib <!-- CLASS(base data for DadosCesta) = DadosCesta -->
 * @taglib <!-- ATTR dado_place=persistencia -->
 */
final public class DadosCestaClassInfo extends com.odi.ClassInfo
{
    /**
     * Entry order matches indices 1 to 6 used by DadosCesta.initializeContents and flushContents;
     * reordering entries would shift which value each slot holds.
     */
    private static Field[] fields = {
		com.odi.Field.createClass ("descontoAcrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		com.odi.Field.createClass ("descontoAcrescimoPercentual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		com.odi.Field.createClass ("detalharUnidadesCupom", "com.fensaro.info.tiposGerais.DadoBoolean"),
		com.odi.Field.createClass ("tipoDependenciaPreco", "com.fensaro.info.tiposGerais.DadoChar"),
		com.odi.Field.createClass ("descontoPorProduto", "com.fensaro.info.tiposGerais.DadoBoolean"),
		com.odi.Field.createClass ("produtos", "com.fensaro.info.tiposGerais.DadoVetor")};
	
	public IPersistent create() {
			return new DadosCesta(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
			return java.lang.Class.forName("com.fensaro.info.produtos.DadosCesta");
	}

	public Field[] getFields() {
			return fields;
	}
}
