package com.fensaro.info.acessibilidade;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 *  Pojecao das instancias de AcessibilidadeEventos no ambiente ODI
 *   
 */  
public final class AcessibilidadeEventosClassInfo extends ClassInfo {

	/**
	 * Overlay
	 * 
	 * @return IPersistent criado com o ODI
	 */
	public IPersistent create() {
		return new AcessibilidadeEventos(this);
	}

	/**
	 * Overlay
	 * 
	 * @return a class
	 * @throws ClassNotFoundException Classe nao encontrada
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.acessibilidade.AcessibilidadeEventos");
	}

	/**
	 * Overlay
	 * 
	 * @return fields
	 */
	public Field [] getFields() {
	   // The ODI field order here fixes the indexes used by
	   // AcessibilidadeEventos.initializeContents and flushContents.
	   return fields;
	}

	/**
	 * Mapa das instancias dos atributos para o ambiente ODI
	 */
	private static Field [] fields =
	{
		Field.createInt("ODITheHashCode"),
		Field.createClass("eventos","com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos"),
		Field.createClass("acessibilidade","com.fensaro.info.tiposGerais.VetorCSI"),
	};
}
