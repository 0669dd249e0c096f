package com.fensaro.info.acessibilidade;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 *  Pojecao das instancias de AcessibilidadeComLimite no ambiente ODI
 *   
 */  
public final class AcessibilidadeComLimiteClassInfo extends ClassInfo {

	/**
	 * Overlay
	 * 
	 * @return IPersistent criado com o ODI
	 */
	public IPersistent create() {
		// ODI uses this to rebuild stored instances through the ClassInfo constructor, which skips
		// the default limit setup.
		return new AcessibilidadeComLimite(this);
	}

	/**
	 * Overlay
	 * 
	 * @return a class
	 * @throws ClassNotFoundException Classe nao encontrada
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.acessibilidade.AcessibilidadeComLimite");
	}

	/**
	 * Overlay
	 * 
	 * @return fields
	 */
	public Field [] getFields() {
	   // The order of this array sets the indexes used by initializeContents and flushContents in
	   // AcessibilidadeComLimite.
	   return fields;
	}

	/**
	 * Mapa das instancias dos atributos para o ambiente ODI
	 */
	private static Field [] fields =
	{
		Field.createClass("limite","com.fensaro.util.CSIBigDecimal"),
	};
}
