/*
 * Holds one card BIN record as an ObjectStore persistent object, with its access flag and its
 * authorizer code and name. Each getter fetches the object's contents when ODIObjectState is
 * negative. Each setter marks the object dirty when bit 2 of that state is set, so callers use the
 * same methods whether or not the contents are loaded. initializeContents and flushContents move
 * the six stored fields to and from the store, and EventoRecebimentoBinClassInfo's create method
 * builds the empty instance they fill. The lookup key is built from the BIN text alone.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.recebimentos.ExcecaoBinsRecebimentoInvalida;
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

/**
 * Um objeto da classe <code>EventoRecebimentoBin</code> define um BIN de cartão, com a indicação de acesso e a autorizadora associada.
 */
public class EventoRecebimentoBin implements Persistente, IPersistent
{

/**
 * Drawn from HashPersistent whenever any constructor runs, then overwritten by the stored value in
 * initializeContents, so a loaded object keeps the hash it was saved with.
 */
private int ODITheHashCode = HashPersistent.getNextHashCode();
private Boolean indAcesso;
private ChaveString bin;
private ChaveString codigoAutorizadora;
private static final long serialVersionUID = 6283733296898985214L;
private ChaveString nomeAutorizadora;
private String nomeBin;
private transient ObjectReference ODIref;
public transient byte ODIObjectState;
/**
 * Looked up once by class name and passed with every field index in initializeContents and
 * flushContents.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.EventoRecebimentoBin");

public ChaveString getCodigoAutorizadora()
{
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	return codigoAutorizadora;
}

public void setCodigoAutorizadora(ChaveString codigoAutorizadora)
{
	if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
	this.codigoAutorizadora = codigoAutorizadora;
}

public Boolean getIndAcesso()
{
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	return indAcesso;
}

public void setIndAcesso(Boolean indAcesso)
{
	if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
	this.indAcesso = indAcesso;
}

private EventoRecebimentoBin ()
{}

public boolean equals(Object obj)
{
	if ( !(obj instanceof EventoRecebimentoBin) )
		{
			return false;
		}
	EventoRecebimentoBin aux = (EventoRecebimentoBin) obj;
	// nomeBin is not compared, so two records that differ only in that name are equal; each getter
	// here may first fetch its object from the store.
	return Procedimentos.compara(getBin(), aux.getBin()) && Procedimentos.compara(getIndAcesso(), aux.getIndAcesso()) && Procedimentos.compara(getCodigoAutorizadora(), aux.getCodigoAutorizadora()) && Procedimentos.compara(getNomeAutorizadora(),aux.getNomeAutorizadora());
}
public Chave getChave()
{
	// The key depends only on the BIN's text, so two records with the same BIN but different
	// indAcesso or authorizer values produce keys from identical text.
	return new ChaveEventoRecebimentoBin (this.getBin().toString());
}

public String getChaveString()
{
	return this.getChave().toString();
}

public EventoRecebimentoBin(ChaveString novaBin, Boolean novoIndAcesso, ChaveString novoCodigoAutorizador,ChaveString novoNomeAutorizadora) throws ExcecaoBinsRecebimentoInvalida
{
	// Going through setBin means a null BIN makes construction fail with
	// ExcecaoBinsRecebimentoInvalida.
	setBin(novaBin);
	setIndAcesso(novoIndAcesso);
}	

public ChaveString getBin()
{
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	return bin;
}

public void setBin(ChaveString novaBin) throws ExcecaoBinsRecebimentoInvalida
{
	// The object is fetched before validation so the dirty test below reads a loaded state.
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	// Rejecting null here keeps getChave able to call toString on the BIN of any object built
	// through the public constructor.
	if (novaBin == null)
		{
			throw new ExcecaoBinsRecebimentoInvalida();
		}
	if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
	this.bin = novaBin;
	
}

public ChaveString getNomeAutorizadora()
{
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	return nomeAutorizadora;
}

public String getNomeBin()
{
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	return nomeBin;
}

public void setNomeAutorizadora(ChaveString newNomeAutorizadora)
{
	if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
	nomeAutorizadora = newNomeAutorizadora;
}

public void setNomeBin(String newNomeBin)
{
	if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
	nomeBin = newNomeBin;
}

public ObjectReference ODIgetRef()
{
	return ODIref;
}

public void ODIsetRef(ObjectReference reference)
{
	ODIref = reference;
}

public byte ODIgetState()
{
	return ODIObjectState;
}

public void ODIsetState(byte b)
{
	ODIObjectState = b;
}

// A cópia recebe novo código hash e não fica ligada ao objeto persistente original
protected synchronized Object clone() throws CloneNotSupportedException
{
	// Fetching first makes super.clone copy loaded field values rather than unloaded ones.
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	EventoRecebimentoBin copia = (EventoRecebimentoBin) super.clone();
	// With a new hash, no reference and state 0, the copy's getters and setters skip both fetch
	// and dirty, since 0 is not negative and has bit 2 clear.
	copia.ODITheHashCode = copia.ODIComputeHashCode();
	copia.ODIref = null;
	copia.ODIObjectState = 0;
	return copia;
}

public int hashCode()
{
	if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
	// The result is the stored counter value, not one computed from bin or the other fields, so it
	// stays the same when setters change them.
	return ODITheHashCode;
}

private int ODIComputeHashCode()
{
	return HashPersistent.getNextHashCode();
}

// Os índices dos campos seguem a ordem definida em EventoRecebimentoBinClassInfo
public void initializeContents(GenericObject object)
{
	ClassInfo myOdiClassInfoInstance = EventoRecebimentoBin.myOdiClassInfoInstance;
	ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
	bin = (ChaveString) object.getClassField(2, myOdiClassInfoInstance);
	codigoAutorizadora = (ChaveString) object.getClassField(3, myOdiClassInfoInstance);
	indAcesso = (Boolean) object.getClassField(4, myOdiClassInfoInstance);
	nomeAutorizadora = (ChaveString) object.getClassField(5, myOdiClassInfoInstance);
	nomeBin = object.getStringField(6, myOdiClassInfoInstance);
}

public void flushContents(GenericObject object)
{
	ClassInfo myOdiClassInfoInstance = EventoRecebimentoBin.myOdiClassInfoInstance;
	// Writes the same indices that initializeContents reads, so a field added to the ClassInfo
	// array needs matching lines in both methods.
	object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
	object.setClassField(2, bin, myOdiClassInfoInstance);
	object.setClassField(3, codigoAutorizadora, myOdiClassInfoInstance);
	object.setClassField(4, indAcesso, myOdiClassInfoInstance);
	object.setClassField(5, nomeAutorizadora, myOdiClassInfoInstance);
	object.setStringField(6, nomeBin, myOdiClassInfoInstance);
}

public void clearContents()
{
	// The hash becomes 0 and every reference field becomes null.
	ODITheHashCode = 0;
	bin = null;
	codigoAutorizadora = null;
	indAcesso = null;
	nomeAutorizadora = null;
	nomeBin = null;
}

// Construtor usado pelo ObjectStore para recriar o objeto a partir da base
public EventoRecebimentoBin(ClassInfo info)
{}
}
