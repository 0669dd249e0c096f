/*
 * Defines the abstract base for authorizations stored through the com.odi persistence library.
 * Subclasses supply the key through getChave and getChaveString. This class keeps the object's
 * reference, its state byte and a hash code saved as persistent int field 1. A negative state byte
 * leads to ObjectStore.fetch before the hash code is read or the object is copied. flushContents,
 * initializeContents and clearContents move the hash code to and from the generic object or reset
 * it.
 */
package com.fensaro.info.tiposGerais;

public abstract class Autorizacao implements Persistente, com.odi.IPersistent {

public Autorizacao() {
	super();
}

public abstract Chave getChave();

public abstract String getChaveString();
static {
    myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.Autorizacao");
}
private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;
static com.odi.ClassInfo myOdiClassInfoInstance;

public com.odi.imp.ObjectReference ODIgetRef() {
	return ODIref;
}

public void ODIsetRef(com.odi.imp.ObjectReference r) {
	ODIref = r;
}

public byte ODIgetState() {
	return ODIObjectState;
}

public void ODIsetState(byte state) {
	ODIObjectState = state;
}
/**
 * The copy gets a fresh hash code, a null reference and state 0, so it is not bound to the stored
 * object it was copied from.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	// Force clone to have persistent data
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}

	Autorizacao theClonedObject = (Autorizacao) super.clone();

	theClonedObject.ODITheHashCode = theClonedObject.ODIComputeHashCode();

	theClonedObject.ODIref = null;
	theClonedObject.ODIObjectState = 0;

	return theClonedObject;
}
public int hashCode() {
	// Ensure that the hashcode has been initialized for a persistent instance
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}

	return ODITheHashCode;
}
private int ODIComputeHashCode() {
	return com.odi.util.HashPersistent.getNextHashCode();
}
public void initializeContents(com.odi.GenericObject theGenericObject) {
	ODITheHashCode = theGenericObject.getIntField(1, myOdiClassInfoInstance);

}
public void flushContents(com.odi.GenericObject theGenericObject) {
	theGenericObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);

}
public void clearContents() {
	ODITheHashCode = 0;
}
private int ODITheHashCode;
/**
 * Draws its hash code from HashPersistent.getNextHashCode, which the no-argument constructor does
 * not do.
 */
public Autorizacao(com.odi.ClassInfo ODIClassInfoInstance) {
	super();
	ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
}
}
