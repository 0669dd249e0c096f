/*
 * Describes DadosDevolucaoMercadorias to the com.odi runtime by naming each persistent field with
 * its type. create builds an instance through the ClassInfo constructor, and getClassDescriptor
 * loads the class by name. The array order sets the slot numbers that DadosDevolucaoMercadorias
 * uses in initializeContents and flushContents, so both must stay aligned.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosDevolucaoMercadoriasClassInfo extends ClassInfo {

// Fields and accessor methods

private static Field[] fields = { 
	Field.createClass(
		"nsu", 
		"com.fensaro.info.tiposGerais.DadoInt"),
	Field.createClass(
		"status", 
		"com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass(
		"numeroPDV", 
		"com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass(
		"codigoLoja", 
		"com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass(
		"data", 
		"com.fensaro.info.tiposGerais.DadoData"),
	Field.createClass(
		"valorDevolucao", 
		"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	Field.createClass(
		"devolucaoComTicket", 
		"com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass(
		"devolucaoPorEspecie", 
		"com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass(
		"codigoDevolucao", 
		"com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass(
		"itensDevolucao", 
		"com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass(
		"usuarioAutorizacao", 
		"com.fensaro.info.tiposGerais.DadoChaveString"),
	Field.createClass(
		"eventoAutorizacao", 
		"com.fensaro.info.tiposGerais.DadoChaveString"),
	Field.createClass(
		"chaveOperador", 
		"com.fensaro.info.tiposGerais.DadoChaveString")
};

/**
 * Uses the ClassInfo constructor, not the public no-argument one.
 */
public IPersistent create() {
	return new DadosDevolucaoMercadorias(this);
}
/**
 * Class.forName throws ClassNotFoundException if this string stops matching the class's real name,
 * for example after a rename or package move.
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias");
}
/**
 * Returns the shared static array itself, so any change to its elements is seen by every caller.
 */
public Field[] getFields() {
	return fields;
}
}
