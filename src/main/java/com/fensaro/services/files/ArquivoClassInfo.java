/*
 * Describes the persistent layout of Arquivo to the com.odi library: the field list, how to create
 * a blank instance and how to load the class by name.
 */
package com.fensaro.services.files;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ArquivoClassInfo extends ClassInfo {

	/**
	 * The order here defines slots 1 to 10 used by Arquivo's initializeContents and flushContents.
	 * Each name and type must match the corresponding Arquivo field.
	 */
	private static Field[] fields =
		{
			Field.createString("nomeArquivo"),
			Field.createClass("data", "com.fensaro.info.datas.Data"),
			Field.createInt("sequencialDia"),
			Field.createString("nomeArquivoCompactado"),
			Field.createBoolean("indicadorCompactado"),
			Field.createString("caminhoOrigem"),
			Field.createString("caminhoDestino"),
			Field.createString("nomeArquivoTemporario"),
			Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave"),
			Field.createInt("versao")};


	public IPersistent create() {
		return new Arquivo(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.services.files.Arquivo");
	}


	public Field[] getFields() {
		return fields;
	}

}
