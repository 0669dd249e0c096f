/*
 * Holds one whole-number alignment (left, centred or right, per the three constants) as a
 * persistent object of the com.odi store. Reads load the object's state first when ODIObjectState
 * is negative, and the setter marks it dirty when bit 2 of that state is set. initializeContents
 * and flushContents move the hash code and valor through store slots 1 and 2. The slot numbers
 * must keep the field order declared in AlinhamentoClassInfo.
 */
package com.fensaro.info.sdi.layouts;

public class Alinhamento implements java.io.Serializable, Cloneable, com.odi.IPersistent {

	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	/**
	 * The source is fetched before the shallow copy so the copy gets loaded values. The copy is
	 * detached from any store reference and keeps the source's hash code.
	 */
	public Object clone() {
		try {
			if (ODIObjectState < 0)
				com.odi.ObjectStore.fetch(this);
			final Alinhamento copia = (Alinhamento) super.clone();
			copia.ODIObjectState = 0;
			copia.ODIref = null;
			if ((copia.ODIObjectState & 2) != 0)
				com.odi.ObjectStore.dirty(copia);
			copia.valor = this.valor;
			return copia;
		} catch (CloneNotSupportedException e) {
			// Cannot occur in practice, since the class implements Cloneable.
			throw new InternalError();
		}

	}

	public int getAlinhamento() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valor;
	}

	public Alinhamento() {
		super();
		valor = ESQUERDA;
	}

	public Alinhamento(int alinhamento) {
		super();
		valor = alinhamento;
	}

	/**
	 * No range check is made, so any int is stored, not only the three constants.
	 */
	public void setAlinhamento(int novoAlinhamento) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		valor = novoAlinhamento;
	}

	public static final int CENTRALIZADO = 1;
	public static final int DIREITA = 2;
	public static final int ESQUERDA = 0;

	private int valor;
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.sdi.layouts.Alinhamento");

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
	 * The hash comes from a global counter at construction and is saved in slot 1, so it stays the
	 * same after reloading. It ignores valor, so two equal alignments usually hash differently.
	 */
	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
		
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
		
	}

	public void initializeContents(com.odi.GenericObject here) {
		final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		ODITheHashCode = (int) here.getIntField(1, classInfo);

		valor = (int) here.getIntField(2, classInfo);
		
	}

	public void flushContents(com.odi.GenericObject here) {
		final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		here.setIntField(1, ODITheHashCode, classInfo);

		here.setIntField(2, valor, classInfo);
		
	}

	/**
	 * Zeroing valor leaves it equal to ESQUERDA.
	 */
	public void clearContents() {
		ODITheHashCode = 0;

		valor = (int) 0;
		
	}

	/**
	 * Used by AlinhamentoClassInfo.create; valor stays 0 until initializeContents fills it from
	 * the store.
	 */
	public Alinhamento(com.odi.ClassInfo info) {
	}
}
