/*
 * Describes DadoDadosRecebimento to the com.odi store. The array lists the five class-typed fields
 * in the order that initializeContents and flushContents use as indexes 1 to 5, so inserting or
 * moving an entry shifts every later index. create returns an unloaded instance built through the
 * ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoDadosRecebimentoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
  Field.createClass("autorizacaoRecebimento", "com.fensaro.info.tiposGerais.DadoVetor"),
  Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoInt"),
  Field.createClass("data", "com.fensaro.info.tiposGerais.DadoData"),
  Field.createClass("flagAcatado", "com.fensaro.info.tiposGerais.DadoBoolean")
    };
    
	public IPersistent create() {
		return new DadoDadosRecebimento(this);
	}
	
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadoDadosRecebimento");
	}
	
	public Field[] getFields() {
		return fields;
	}
}
