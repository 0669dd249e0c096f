/*
 * Describes DadosCestaTransacao to the com.odi store: four persistent fields, a factory bound to
 * this descriptor and a class lookup by name.
 */
package com.fensaro.info.produtos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * <!-- dados -->
 * @taglib <!-- PERSISTENTCLASS = INFO -->
 * @taglib <!-- DATAFILE = infoDados2 -->
 */
final public class DadosCestaTransacaoClassInfo extends com.odi.ClassInfo
{
    /**
     * Order follows indices 1 to 4 in DadosCestaTransacao.initializeContents and flushContents, so
     * both must change together.
     */
    private static Field[] fields = {
		com.odi.Field.createClass ("descontoAcrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		com.odi.Field.createClass ("descontoAcrescimoPercentual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		com.odi.Field.createClass ("descontoPorProduto", "com.fensaro.info.tiposGerais.DadoBoolean"),
		com.odi.Field.createClass ("produtos", "com.fensaro.info.tiposGerais.DadoVetor")};
	
    public IPersistent create() {
			return new DadosCestaTransacao(this);
    }

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
			// Fails with ClassNotFoundException if the class is renamed without updating this
			// string.
			return java.lang.Class.forName("com.fensaro.info.produtos.DadosCestaTransacao");
    }

    public Field[] getFields() {
		return fields;
    }
}
