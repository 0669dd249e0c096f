/*
 * Pairs a CampoClasse with a boolean flag as a persistent object of the com.odi store. The public
 * constructor sets both values, and there are no setters. Getters fetch the stored state first
 * when ODIObjectState is negative. initializeContents and flushContents map the hash code, campo
 * and valorOriginal to slots 1 to 3 in AtributoCampoCompostoClassInfo's order.
 */
package com.fensaro.info.sdi.layouts;

public class AtributoCampoComposto implements java.io.Serializable, com.odi.IPersistent {

	private AtributoCampoComposto() {
		super();
		valorOriginal = false;
	}

	/**
	 * Drawn from a global counter and saved in slot 1, so a reloaded object keeps it.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	CampoClasse campo;
	boolean valorOriginal = false;
	public AtributoCampoComposto(CampoClasse campo, boolean valorOriginal) {
		super();
		this.campo = campo;
		this.valorOriginal = valorOriginal;
	}

	public CampoClasse getCampo() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return campo;
	}
	public boolean getValorOriginal() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valorOriginal;
	}

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.sdi.layouts.AtributoCampoComposto");

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	/**
	 * The copy is shallow, so campo refers to the same CampoClasse object. Unlike the source, the
	 * copy gets a fresh hash code and has no store reference or state.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		final AtributoCampoComposto myClone = (AtributoCampoComposto) super.clone();
		myClone.ODITheHashCode = myClone.ODIComputeHashCode();
		myClone.ODIref = null;
		myClone.ODIObjectState = 0;
		return myClone;
	}
	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	/**
	 * The slot numbers must match the field order in AtributoCampoCompostoClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject here) {
		final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		ODITheHashCode = (int) here.getIntField(1, classInfo);

		campo = (CampoClasse) here.getClassField(2, classInfo);

		valorOriginal = (boolean) here.getBooleanField(3, classInfo);
	}
	public void flushContents(com.odi.GenericObject here) {
		final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		here.setIntField(1, ODITheHashCode, classInfo);

		here.setClassField(2, campo, classInfo);

		here.setBooleanField(3, valorOriginal, classInfo);
	}
	/**
	 * Leaves the object with a null campo and a false flag.
	 */
	public void clearContents() {
		ODITheHashCode = 0;

		campo = null;

		valorOriginal = (boolean) false;
	}

	/**
	 * Used by AtributoCampoCompostoClassInfo.create; the fields stay at their defaults until
	 * initializeContents fills them.
	 */
	public AtributoCampoComposto(com.odi.ClassInfo info) {
	}
}
