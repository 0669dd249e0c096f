/*
 * Abstract base for the input/output attribute sets: each subclass records its kind in tipo and
 * builds an InterfaceEntradaSaida through getProcessador. It also holds what the com.odi store
 * needs, namely a reference, a state byte and a stored hash code. Getters fetch the object when
 * ODIObjectState is negative, and setters mark it dirty when the 2 bit is set. The methods
 * initializeContents, flushContents and clearContents move the hash code and tipo to and from
 * slots 1 and 2, and subclasses extend them by calling super.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

public abstract class AtributosEntradaSaida implements java.io.Serializable, com.odi.IPersistent
{

	/**
	 * The hash code is drawn once and stored with the object, so it stays the same each time the
	 * object is loaded from the store.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	static final long serialVersionUID = 9049694023845699311L;

	/**
	 * These are values for tipo; the shown subclass constructors set ARQUIVO, BD_RELACIONAL or
	 * BUFFER.
	 */
	public static final int ARQUIVO = 1;

	public static final int SOCKET = 2;

	public static final int XML = 3;

	public static final int BUFFER = 4;

	private int tipo;

	/**
	 * Conexão com a fonte de dados é feito por parte da classe via JDBC e ODBC.
	 */
	public static final int BD_RELACIONAL = 5;

	/**
	 * Atributos que permitirão ler ou gravar em uma Fila de Mensagens Via XML.
	 */
	public static final int XML_BC_SAP = 6;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida");

	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;

	public AtributosEntradaSaida()
	{
	}

	public abstract InterfaceEntradaSaida getProcessador(int sentido) throws com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos;

	/**
	 * @return retorna o tipo de entrada e saida de dados
	 */
	public int getTipo()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipo;
	}

	protected void setTipo(int tipo)
	{
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.tipo = tipo;
	}

	public com.odi.imp.ObjectReference ODIgetRef()
	{
		return this.ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference ref)
	{
		this.ODIref = ref;
	}

	public byte ODIgetState()
	{
		return this.ODIObjectState;
	}

	public void ODIsetState(byte state)
	{
		this.ODIObjectState = state;
	}

	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		AtributosEntradaSaida ODICloneOfObj = (AtributosEntradaSaida) super.clone();
		// The copy gets a fresh hash code, no store reference and state 0, so it is a separate
		// object that has not yet been stored.
		ODICloneOfObj.ODITheHashCode = ODICloneOfObj.ODIComputeHashCode();
		ODICloneOfObj.ODIref = null;
		ODICloneOfObj.ODIObjectState = 0;
		return ODICloneOfObj;
	}

	public int hashCode()
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Store-side constructor: it sets nothing, and the fields are filled in later by
	 * initializeContents.
	 */
	public AtributosEntradaSaida(com.odi.ClassInfo info)
	{
	}

	public void initializeContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, classInfo);
		tipo = object.getIntField(2, classInfo);

	}

	public void flushContents(com.odi.GenericObject object)
	{

		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classInfo);
		object.setIntField(2, tipo, classInfo);

	}

	public void clearContents()
	{

		ODITheHashCode = 0;
		tipo = 0;

	}

}
