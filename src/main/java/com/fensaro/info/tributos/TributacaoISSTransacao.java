package com.fensaro.info.tributos;

/**
 * Adds no persistent fields; every hook only delegates so the parent's fields still load, flush
 * and clear.
 */
public class TributacaoISSTransacao extends TributacaoTransacao {

/** 
 * Construtor interno. NAO USAR ESTE CONSTRUTOR !
 */
public TributacaoISSTransacao() {
}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.TributacaoISSTransacao");

	// Construtor usado pelo ClassInfo para criar a instancia
	public TributacaoISSTransacao(com.odi.ClassInfo odi)
	{
		super(odi);
	}

	// Chamada de build por consulta. Usa a versao no ClassInfo
	
	public void initializeContents(com.odi.GenericObject odi) {
		super.initializeContents(odi);
	}

	// Chamada de "dirty". Recoloca os campos no estado.    
	public void flushContents(com.odi.GenericObject odi) {
		super.flushContents(odi);
	}

	// Chamada de liberacao de referencias.
	public void clearContents() {
		super.clearContents();
	}
}
