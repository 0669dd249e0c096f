package com.fensaro.info.processos.liberacaoDeLote;

/** Enumera os atributos da classe de metainformacao.
 */
public final class MicroGenericaDeAcessoClassInfo extends com.odi.ClassInfo {
 	/** Tabela com os atributos visiveis da classe de metainformacao.
	 */
	private static com.odi.Field fields [] = new com.odi.Field [] {

	};

	/**
	 * Construtor padrao.
	 */
	public MicroGenericaDeAcessoClassInfo()
	{
	}

	/** Cria uma nova instancia persistente.
	 */
	public com.odi.IPersistent create ()
	{
		// Returns null because the described class is abstract and cannot be instantiated. Only
		// the subclasses' ClassInfo objects create instances.
		return null;	//classe abstrata
	}

	/** Retorna a classe descrita.
	 */
	public java.lang.Class getClassDescriptor () throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.processos.liberacaoDeLote.MicroGenericaDeAcesso");
	}

	/** Retorna os atributos da classe.
	 */
	public com.odi.Field[] getFields ()
	{
		// The field table is empty: this class adds no persistent attributes.
		return fields;
	}

}
