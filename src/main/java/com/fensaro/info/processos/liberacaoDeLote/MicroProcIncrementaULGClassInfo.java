package com.fensaro.info.processos.liberacaoDeLote;

/** Enumera os atributos da classe de metainformacao.
 */
public final class MicroProcIncrementaULGClassInfo extends com.odi.ClassInfo {
 	/** Tabela com os atributos visiveis da classe de metainformacao.
	 */
	private static com.odi.Field fields [] = new com.odi.Field [] {

	};

	/**
	 * Construtor padrao.
	 */
	public MicroProcIncrementaULGClassInfo()
	{
	}

	/** Cria uma nova instancia persistente.
	 */
	public com.odi.IPersistent create ()
	{
		// Builds an empty instance through the restore constructor for the ObjectStore to fill.
		return new com.fensaro.info.processos.liberacaoDeLote.MicroProcIncrementaULG(this);
	}

	/** Retorna a classe descrita.
	 */
	public java.lang.Class getClassDescriptor () throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.processos.liberacaoDeLote.MicroProcIncrementaULG");
	}

	/** Retorna os atributos da classe.
	 */
	public com.odi.Field[] getFields ()
	{
		// Empty table: no persistent attributes beyond those inherited.
		return fields;
	}

}
