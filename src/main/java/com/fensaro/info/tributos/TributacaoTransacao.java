package com.fensaro.info.tributos;

import com.fensaro.util.CSIBigDecimal;

/**
 * Base persistent tax record; holds the ODI reference, state byte and stored hash code shared by
 * subclasses.
 */
public abstract class TributacaoTransacao implements java.io.Serializable, com.odi.IPersistent {
private String localFiscal;
private CSIBigDecimal percentual;
/** 
 * Construtor interno. NAO USAR ESTE CONSTRUTOR !
 */
public TributacaoTransacao() {
}
public String getLocalFiscal() {
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return localFiscal;
}
public CSIBigDecimal getPercentual() {
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return percentual;
}
public void setLocalFiscal(String newLocalFiscal) {
	if ((ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	localFiscal = newLocalFiscal;
}
public void setPercentual(CSIBigDecimal newPercentual) {
	if ((ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	percentual = newPercentual;
}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.TributacaoTransacao");

	private transient com.odi.imp.ObjectReference ODIref;
	
	// Usar este valor para calcular o hash Code
	private int ODITheHashCode;
 
	public transient byte ODIObjectState;
	
	// Construtor usado pelo ClassInfo para criar a instancia
	public TributacaoTransacao(com.odi.ClassInfo odi)
	{
		// Every new instance takes a fresh hash code from the shared generator.
		ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	}
        
	public	com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }
	public	void ODIsetRef(com.odi.imp.ObjectReference odi) { ODIref = odi; }
	public byte ODIgetState() { return ODIObjectState; }
	public void ODIsetState(byte odi) { ODIObjectState = odi; }
	// Metodo de clonacao. Copia rasa; a copia recebe novo hash code e
	// fica sem referencia persistente.
	protected synchronized Object clone()
		throws CloneNotSupportedException
	{ 
		// Dispara um fetch
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this); 
		}

		TributacaoTransacao objeto = (TributacaoTransacao) super.clone();
		// A clone must not share the original's hash code or persistent reference; state 0 marks
		// it as not yet persistent.
		objeto.ODITheHashCode = objeto.ODIComputeHashCode();
		objeto.ODIref = null; 
		objeto.ODIObjectState = 0;		// Inicializado tambem.
		return objeto;
	}

	public int hashCode()
	{
		// Dispara um fetch
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this); 
		}
		return ODITheHashCode;
	}

	// Gera um hashcode para o objeto.
	private int ODIComputeHashCode()
	{
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	// Chamada de build por consulta. Usa a versao no ClassInfo
	public void initializeContents(com.odi.GenericObject odi) {
    		ODITheHashCode = odi.getIntField(1, myOdiClassInfoInstance);
		localFiscal = odi.getStringField(2, myOdiClassInfoInstance);
		percentual = (CSIBigDecimal) odi.getClassField(3, myOdiClassInfoInstance);
	}

	// Chamada de "dirty". Recoloca os campos no estado.
	public void flushContents(com.odi.GenericObject odi) {
		odi.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		odi.setStringField(2, localFiscal, myOdiClassInfoInstance);
		odi.setClassField(3, percentual, myOdiClassInfoInstance);
	}

	// Chamada de liberacao de referencias.
	public void clearContents() {
		// Reset to 0 so a cleared instance keeps no stale identity.
		ODITheHashCode = 0;
		localFiscal = null;
		percentual = null;
	}
}
