/*
 * Describes to the com.odi persistence layer how a Usuario is stored: a fixed array of named,
 * typed fields, a factory for blank instances, and the class it stands for, resolved by name at
 * run time.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Derived ClassInfo class
 */
public final class UsuarioClassInfo extends ClassInfo {
	/**
	 * Each entry pairs a stored field name with its kind; reference fields also name the class of
	 * the object they point to.
	 */
	private static Field[] fields = {
		Field.createClass("codigoInterno", "com.fensaro.info.identificacoes.CodigoInterno"),
		Field.createString("nome"),
		Field.createClass("senha", "com.fensaro.info.usuarios.Senha"),
		Field.createClass("funcaoExercida", "com.fensaro.info.usuarios.Funcao"),
		Field.createClass("parametrosInternacionalizacao", "com.fensaro.services.internationalization.ParametrosInternacionalizacao"),
		Field.createByte("tipoUsuario"),
		Field.createClass("dataCadastramento", "com.fensaro.info.datas.Data"),
		Field.createClass("dataFinalValidade", "com.fensaro.info.datas.Data"),
		Field.createClass("dataFinalValidadeSenha", "com.fensaro.info.datas.Data"),
		Field.createClass("dataInicialValidade", "com.fensaro.info.datas.Data"),
		Field.createClass("lojas", "com.fensaro.info.tiposGerais.ConjuntoString")
	};

	public IPersistent create() {
		return new Usuario(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.usuarios.Usuario");
	}
	public Field[] getFields() {
		return fields;
	}
}
