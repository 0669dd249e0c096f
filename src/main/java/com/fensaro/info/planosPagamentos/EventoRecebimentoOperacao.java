/*
 * A persistent value holding one operation key as a ChaveString. The constructor and setOperacao
 * reject null, and they load the object or mark it dirty following the store's state flags. equals
 * compares operations. hashCode instead returns a number drawn from HashPersistent at creation and
 * stored with the object, not one computed from operacao. flushContents and initializeContents
 * move the hash code and operation as fields 1 and 2.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.recebimentos.ExcecaoOperacaoRecebimentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class EventoRecebimentoOperacao implements Persistente, IPersistent {
	private static final long serialVersionUID = 6283733296898985214L;
private ChaveString operacao;

/**
 * No-argument constructor kept private, so outside code must supply an operation.
 */
private EventoRecebimentoOperacao() {
}
/**
 * @param obj
 *            java.lang.Object
 * @return boolean
 */
public boolean equals(Object obj) {
    if (!(obj instanceof EventoRecebimentoOperacao)) {
        return false;
    }
    EventoRecebimentoOperacao aux = (EventoRecebimentoOperacao) obj;
    // Two instances match only by their operation keys, compared through Procedimentos.compara.
    return Procedimentos.compara(this.getOperacao(), aux.getOperacao());
}
/**
 * @return com.fensaro.info.tiposGerais.Chave
 */
public Chave getChave() {
	// The key is rebuilt from the operation's string on every call.
	return new ChaveEventoRecebimentoOperacao(getOperacao().toString());
}
/**
 * @return java.lang.String
 */
public String getChaveString() {
    return getChave().toString();
}
/**
 * Creates new operacao
 */
public EventoRecebimentoOperacao(ChaveString novaOperacao) throws ExcecaoOperacaoRecebimentoInvalido {
    setOperacao(novaOperacao);
}
/**
 * @return com.fensaro.info.tiposGerais.ChaveString
 */
public ChaveString getOperacao() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return operacao;
}
/**
 * @param novaOperacao
 *            com.fensaro.info.tiposGerais.ChaveString
 */
public void setOperacao(ChaveString novaOperacao) throws ExcecaoOperacaoRecebimentoInvalido {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// A null operation throws ExcecaoOperacaoRecebimentoInvalido, so a constructed instance always
	// starts with an operation.
	if (novaOperacao == null) {
		throw new ExcecaoOperacaoRecebimentoInvalido();
	}
	// When bit 2 of the state is set, the object is marked dirty before the field changes.
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	operacao = novaOperacao;
}
public void clearContents() {
    this.ODITheHashCode = 0;
    this.operacao = null;
}

public void flushContents(GenericObject flush) {
    ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
    
    // The stored hash code goes in as field 1 and the operation as field 2, matching
    // EventoRecebimentoOperacaoClassInfo.
    flush.setIntField(1, ODITheHashCode, myOdiClassInfo);
    flush.setClassField(2, operacao, myOdiClassInfo);

}

protected synchronized Object clone() throws CloneNotSupportedException {
    if (this.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    
    EventoRecebimentoOperacao ret = (EventoRecebimentoOperacao)super.clone();
    // The copy gets a new hash code, a cleared reference and state 0, so it is not tied to the
    // original's stored object.
    ret.ODITheHashCode = ret.ODIComputeHashCode();
    ret.ODIref = null;
    ret.ODIObjectState = 0;
    return ret;
}
private transient ObjectReference ODIref;

/**
 * Taken from HashPersistent when the instance is created and kept through flush and fetch.
 */
private int ODITheHashCode = HashPersistent.getNextHashCode();

public int hashCode()
{
	if (ODIObjectState < 0)
	{
		ObjectStore.fetch(this);
	}

	
	return ODITheHashCode;
}

private int ODIComputeHashCode()
{
	return HashPersistent.getNextHashCode();
}


public ObjectReference ODIgetRef() {return ODIref;}

public void ODIsetRef(ObjectReference ref) {this.ODIref = ref;}

transient public byte ODIObjectState;

public byte ODIgetState() {return ODIObjectState;}

public void ODIsetState(byte state) {this.ODIObjectState = state;}

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.EventoRecebimentoOperacao");

public void initializeContents(GenericObject fetch) {
    ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
    ODITheHashCode = fetch.getIntField(1, myOdiClassInfo);
    operacao = (ChaveString)fetch.getClassField(2, myOdiClassInfo);
    
}


/**
 * Used by ClassInfo.create; fields stay empty until initializeContents loads them.
 */
public EventoRecebimentoOperacao( ClassInfo classInfo)
{
}}
