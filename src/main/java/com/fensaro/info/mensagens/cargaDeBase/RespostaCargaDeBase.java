package com.fensaro.info.mensagens.cargaDeBase;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.IPersistent;

/**
 * Persistent reply to a base load. Each getter fetches the object's contents when the state is
 * negative. Each setter marks the object dirty when bit 0x02 is set, before it writes the field.
 */
public class RespostaCargaDeBase implements Mensagem, IPersistent {	
private String numeroComponente;
private Data data;
private int base;
private TransacaoErro transacaoErro;
private int ulg = 0; 
/**
 * Assigned once at creation and stored as field 1, so a reloaded object keeps the same hash code.
 */
private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;
static com.odi.ClassInfo myOdiClassInfoInstance =
	com.odi.ClassInfo.get("com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase");

public RespostaCargaDeBase(String numero, int base, Data data, TransacaoErro transacao, int ulg) {
	super();
	setNumeroComponente( numero );
	setBase( base );
	setData( data );
	setTransacaoErro( transacao );
	setUlg(ulg);
}


/**
 * Gets the base.
 * @return int base default = 0
 */
public int getBase() {
// A negative state means the contents are not loaded yet, so they are fetched before the field is
// read.
if(ODIObjectState<0){
	com.odi.ObjectStore.fetch(this);
}	
	return base;
}


/**
 * Gets the data.
 * @return Data data  default = null
 */
public Data getData() {
if(ODIObjectState<0){
	com.odi.ObjectStore.fetch(this);
}	
	return data;
}


/**
 * Gets the numeroComponente.
 * @return String numeroComponente default = null
 */
public String getNumeroComponente() {
if(ODIObjectState<0){
	com.odi.ObjectStore.fetch(this);
}	
	return numeroComponente;
}


/**
 * Gets the transacaoErro.
 * @return TransacaoErro transacaoErro default = null
 */
public TransacaoErro getTransacaoErro() {
if(ODIObjectState<0){
	com.odi.ObjectStore.fetch(this);
}	
	return transacaoErro;
}

/**
 * Recupera o numero de ULGs
 * @return int
 */
public int getUlg() {
	if(ODIObjectState<0){
		com.odi.ObjectStore.fetch(this);
	}	
	return ulg;
}




/**
 * Sets the base.
 */
private void setBase(int  valor) {
	// The object must be marked dirty before the write so the store records the change. Skipping
	// this loses the new value.
	if ((ODIObjectState & 0x02) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	base = valor;
}


/**
 * Sets the data.
 */
private void setData(Data  valor) {
	if ((ODIObjectState & 0x02) != 0) { 
		com.odi.ObjectStore.dirty(this);
	}
	data = valor;
}


/**
 * Sets the numeroComponente.
 */
private void setNumeroComponente(String valor) {
	if ((ODIObjectState & 0x02) != 0) { 
		com.odi.ObjectStore.dirty(this);
	}
	numeroComponente = valor;
}


/**
 * Sets the transacaoErro.
 */
private void setTransacaoErro(TransacaoErro valor) {
	if ((ODIObjectState & 0x02) != 0) { 
		com.odi.ObjectStore.dirty(this);
	}
	transacaoErro = valor;
}

private void setUlg(int newUlg){
	if ((ODIObjectState & 0x02) != 0) { 
		com.odi.ObjectStore.dirty(this);
	}
	ulg = newUlg;
}

/**
 * Private no-arg constructor. The store builds instances through the ClassInfo constructor
 * instead.
 */
private RespostaCargaDeBase() {
	super();
}
/**
 * Method ODIgetRef.
 * @return com.odi.imp.ObjectReference
 */
public com.odi.imp.ObjectReference ODIgetRef() {
	return ODIref;
}
/**
 * Method ODIsetRef.
 * @param ref The ref to set
 */
public void ODIsetRef(com.odi.imp.ObjectReference ref) {
	ODIref = ref;
}


/**
 * Method ODIgetState.
 * @return byte
 */
public byte ODIgetState() {
	return ODIObjectState;
}

/**
 * Method ODIsetState.
 * @param b The new ODIObjectState value
 */
public void ODIsetState(byte b) {
	ODIObjectState = b;
}


/**
 * Method clone.
 * @return Object
 * @throws CloneNotSupportedException
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	// Fetch first so that super.clone copies loaded values rather than empty fields.
	if ( this.ODIObjectState < 0 )
		com.odi.ObjectStore.fetch( this );
	RespostaCargaDeBase cloned = (RespostaCargaDeBase) super.clone();
	// The clone gets a new hash code, no store reference and state 0, so it is not tied to this
	// object's persistent identity.
	cloned.ODITheHashCode = cloned.ODIComputeHashCode();
	cloned.ODIref = null;
	cloned.ODIObjectState = 0;
	return cloned;
}

/**
 * Method hashCode.
 * @return int
 */
public int hashCode() {
	// The hash code is itself a stored field, so it must be fetched before it is returned.
	if ( this.ODIObjectState < 0 )
		com.odi.ObjectStore.fetch( this );
	return ODITheHashCode;
}

/**
 * Method ODIComputeHashCode.
 * @return int
 */
private int ODIComputeHashCode() {
	return com.odi.util.HashPersistent.getNextHashCode();
}

/**
 * Constructor used by the ODI class info.
 * @param classInfo  ClassInfo
 */
public RespostaCargaDeBase(com.odi.ClassInfo classInfo) {
	/* empty constructor */
}

//-----------------------------------------------------------------------------
/**
 * Method initializeContents.
 * @param genericObject GenericObject
 */
public void initializeContents(com.odi.GenericObject genericObject) {
	// Field indices 1 to 6 must match the order of the fields array in
	// RespostaCargaDeBaseClassInfo. flushContents uses the same numbering.
	com.odi.ClassInfo ci = myOdiClassInfoInstance;
	ODITheHashCode = genericObject.getIntField(1, ci);
	numeroComponente = genericObject.getStringField(2, ci);
	data = (Data) genericObject.getClassField(3, ci);
	base = genericObject.getIntField(4, ci);
	transacaoErro = (TransacaoErro) genericObject.getClassField(5, ci);
	ulg = genericObject.getIntField( 6, ci);
}

//-----------------------------------------------------------------------------
/**
 * Method flushContents.
 * @param genericObject GenericObject
 */
public void flushContents(com.odi.GenericObject genericObject) {
	com.odi.ClassInfo ci = myOdiClassInfoInstance;
	genericObject.setIntField(1, ODITheHashCode, ci);
	genericObject.setStringField(2, numeroComponente, ci);
	genericObject.setClassField(3, data, ci);
	genericObject.setIntField(4, base, ci);
	genericObject.setClassField(5, transacaoErro, ci);
	genericObject.setIntField(6, ulg, ci);
}

//-----------------------------------------------------------------------------
/**
 * Method clearContents.
 */
public void clearContents() {
	// Resets every persistent field to its Java default.
	ODITheHashCode = 0;
	numeroComponente = null;
	data = null;
	base = 0;
	transacaoErro = null;
	ulg = 0;
	
}
}
