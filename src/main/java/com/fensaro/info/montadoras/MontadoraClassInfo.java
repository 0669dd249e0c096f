/*
 * Describes Montadora's nine persistent fields to the com.odi store; create() yields an empty
 * instance via the ClassInfo constructor, which initializeContents fills afterwards.
 */
package com.fensaro.info.montadoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MontadoraClassInfo extends ClassInfo {
	/**
	 * Entry order matches the indices 1 to 9 that Montadora uses in initializeContents and
	 * flushContents, codigo first and montadoraAtiva last; reordering or inserting an entry breaks
	 * that mapping.
	 */
	private static Field[] fields = {
		Field.createInt						("codigo"),
		Field.createClass					("dadosPessoa"								,"com.fensaro.info.identificacoes.Pessoa"),
		Field.createClass					("aliquotaISS"								,"com.fensaro.util.CSIBigDecimal"),
		Field.createClass					("dataRegistroINSS"						,"com.fensaro.info.datas.Data"),
		Field.createString				("regiaoAtuacao"),
		Field.createString 				("numISS"),
		Field.createString 				("numINSS"),
		Field.createInt 					("quantidadeSalariosMinimos"),
		Field.createBoolean				("montadoraAtiva")
	};
public IPersistent create() {
	return new Montadora(this);
}
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.montadoras.Montadora");
}
public Field[] getFields() {
	return fields;
}
}
