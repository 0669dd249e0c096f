/*
 * Describes DadoTotalOperador to ObjectStore. create builds an empty instance through its
 * ClassInfo constructor, getClassDescriptor resolves the class by its full name, and getFields
 * returns the eight field definitions.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoTotalOperadorClassInfo
	extends ClassInfo
{


public IPersistent create () { return new DadoTotalOperador (this); }

public Class getClassDescriptor()
	throws ClassNotFoundException
{ return Class.forName ("com.fensaro.info.transacoes.operacional.DadoTotalOperador"); }

/**
 * Array position plus one is the index DadoTotalOperador passes to getClassField and
 * setClassField, so operador is 1 and totaisSangriaFinivest is 8. Reordering entries requires
 * changing both methods.
 */
private static Field[] fields = {
	Field.createClass ("operador", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass ("fundoTroco", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	Field.createClass ("primeiraEntrada", "com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass ("totaisOperacoes", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass ("totaisSangrias", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass ("totaisFidelizacao", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass ("totaisSangriaCCB", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass ("totaisSangriaFinivest", "com.fensaro.info.tiposGerais.DadoVetor")
};

public Field[] getFields() { return fields; }


}
