package com.fensaro.info.tributos;

public class TributacaoICMSTransacao extends TributacaoISSTransacao {
private String naturezaOperacao;

/** 
 * Construtor interno. NAO USAR ESTE CONSTRUTOR !
 */
public TributacaoICMSTransacao() {
}
public String getNaturezaOperacao() {
	// A negative state means the fields are not loaded yet; the fetch must run before the field is
	// read.
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return naturezaOperacao;
}
public void setNaturezaOperacao(String newNaturezaOperacao) {
	// Bit 2 of the state marks the object as persistent, so it is flagged dirty before the change
	// to be written back.
	if ((ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	naturezaOperacao = newNaturezaOperacao;
}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.TributacaoICMSTransacao");

	// Construtor usado pelo ClassInfo para criar a instancia
	public TributacaoICMSTransacao(com.odi.ClassInfo odi)
	{
		super(odi);
	}

	// Chamada de build por consulta. Usa a versao no ClassInfo
	
	public void initializeContents(com.odi.GenericObject odi) {
		// Slot 1 here is this class's own slot in its ClassInfo, separate from the parent's slot
		// 1; it must match the naturezaOperacao position in TributacaoICMSTransacaoClassInfo.
		naturezaOperacao = odi.getStringField(1, myOdiClassInfoInstance);
		super.initializeContents(odi);
	}

	// Chamada de "dirty". Recoloca os campos no estado.    
	public void flushContents(com.odi.GenericObject odi) {
		odi.setStringField(1, naturezaOperacao, myOdiClassInfoInstance);
		super.flushContents(odi);
	}

	// Chamada de liberacao de referencias.
	public void clearContents() {
		naturezaOperacao = null;
		super.clearContents();
	}
}
