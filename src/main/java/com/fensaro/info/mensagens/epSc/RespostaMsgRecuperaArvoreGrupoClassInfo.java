/*
 * Describes RespostaMsgRecuperaArvoreGrupo to the com.odi store. The fields array gives each name
 * and type in the index order 1 to 5 that initializeContents and flushContents use. create builds
 * an empty instance through the ClassInfo constructor, and getClassDescriptor loads the class by
 * its full name.
 */
package com.fensaro.info.mensagens.epSc;

public final class RespostaMsgRecuperaArvoreGrupoClassInfo extends com.odi.ClassInfo {

	private static com.odi.Field[] fields = {com.odi.Field.createInt("ODITheHashCode"),
																				    com.odi.Field.createClass("grupoRaiz", "com.fensaro.info.parametrizacoes.DadosGrupoComponente"),
																			    com.odi.Field.createClass("excecaoOcorrida", "com.fensaro.services.exceptions.manager.InformeExcecao"),
																	             com.odi.Field.createBoolean("ocorreuErro"),
																		com.odi.Field.createInt("ulgLoja")};

	public com.odi.IPersistent create() {
		return new RespostaMsgRecuperaArvoreGrupo(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.mensagens.epSc.RespostaMsgRecuperaArvoreGrupo");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
