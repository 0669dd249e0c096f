/*
 * Describes to the com.odi layer how DadosTransSaidaOperadorAnalitica is stored: five named, typed
 * fields, a factory that builds instances, and the class it stands for. mfdDisponivel has no entry
 * here, so it is never persisted.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo para a classe {@link com.fensaro.info.transacoes.operacional.DadosTransSaidaOperadorAnalitica}.
 */
public final class DadosTransSaidaOperadorAnaliticaClassInfo extends ClassInfo {

	private static Field [] fields;
	static {
	    // The order must match the numbers 1 to 5 used by initializeContents and flushContents,
	    // with conjuntoTotalPorAutorizadora first and numeroCupom fifth.
	    fields = new Field[] {
			Field.createClass("conjuntoTotalPorAutorizadora","com.fensaro.info.tiposGerais.DadoVetor"),
	        Field.createClass("gTInicialOperador"  ,"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("gTFinalOperador"    ,"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	        Field.createClass("valCancelamentosOperador"    ,"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	        Field.createClass("numeroCupom"        ,"com.fensaro.info.tiposGerais.DadoInt")
	    };
	}

	public IPersistent create() {
		return new DadosTransSaidaOperadorAnalitica(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.DadosTransSaidaOperadorAnalitica");
	}

	public Field[] getFields() {
		return fields;
	}
}
