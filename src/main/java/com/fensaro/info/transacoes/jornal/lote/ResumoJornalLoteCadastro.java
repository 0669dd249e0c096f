/*
 * Holds the counts of successful and failed entries for one cadastro number, keyed by that number,
 * and persists them through com.odi together with three attribute arrays. Getters fetch when
 * ODIObjectState is negative, and setters mark the object dirty when bit 2 is set.
 * initializeContents, flushContents and clearContents handle the hash code, three ints and three
 * arrays by positions 1 to 7, in the order given in ResumoJornalLoteCadastroClassInfo. No value is
 * validated, so any int, including a negative count, is accepted.
 */
package com.fensaro.info.transacoes.jornal.lote;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Persistente;

/**
 * Classe que representa o numero de eventos de cadastro gerados durante um processamento batch (execução dae Lote)
 */
public class ResumoJornalLoteCadastro implements Persistente, com.odi.IPersistent {
	/**
	 * Drawn on construction and stored at position 1, so hashCode returns the same number after a
	 * reload.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private static final long serialVersionUID = -3094491822109383828L;
	private int cadastro;
	private int qtdeEntradasOK;
	private int qtdeEntradasErro;
	private boolean [] atributosBooleanos;
	private long [] atributosLong;
	private Object [] atributosObject;
	
	// construtor
	public ResumoJornalLoteCadastro(
			int cadastro,
			int qtdeEntradasOK,
			int qtdeEntradasErro) {
			// On a new object ODIObjectState is 0, and 0 & 2 is 0, so these setters make no store
			// calls during construction.
			setCadastro(cadastro);
			setQtdeEntradasOK(qtdeEntradasOK);
			setQtdeEntradasErro(qtdeEntradasErro);
			inicializaAtributosObject();
		}
	
	public int getCadastro()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return this.cadastro;
	}
	
	/**
	 * No fetch runs before the write; the value is written whether or not the object was loaded.
	 */
	public void setCadastro(int cadastro)
	{
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.cadastro = cadastro;
	}
	
	public int getQtdeEntradasErro()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return this.qtdeEntradasErro;
	}
	
	public void setQtdeEntradasErro(int qtdeEntradasErro)
	{
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.qtdeEntradasErro = qtdeEntradasErro;
	}
	
	public int getQtdeEntradasOK()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return this.qtdeEntradasOK;
	}
	
	public void setQtdeEntradasOK(int qtdeEntradasOK)
	{
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.qtdeEntradasOK = qtdeEntradasOK;
	}

	/**
	 * The key depends only on cadastro, so changing the counts does not change the key.
	 */
	public Chave getChave(){return new ChaveInteira(getCadastro());}
	
	public String getChaveString(){return getChave().toString();}
	
	/**
	 * Only atributosObject is reset; the boolean and long arrays stay null until loaded.
	 */
	private void inicializaAtributosObject()
	{
		  if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		  atributosObject = null;		
	}
	// --------------------------------------------------------------------------------
	// O CODIGO A SEGUIR MANIPULA ASPECTOS OPERACIONAIS DA CLASSSE PERSISTENTE
	// --------------------------------------------------------------------------------
	
	private transient com.odi.imp.ObjectReference ODIref;
    /**
     * Transient, so it is not serialized; the getters and setters read it directly to decide on
     * fetch and dirty.
     */
    public transient byte ODIObjectState;

    public com.odi.imp.ObjectReference ODIgetRef()
    {
    	return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference r)
    {
    	ODIref = r;
    }

    public byte ODIgetState()
    {
    	return (byte) ODIObjectState;
    }

    public void ODIsetState(byte newState)
    {
    	ODIObjectState = (byte) newState;
    }
	
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro");
    /**
     * Fetches first so the copy holds loaded counts. The copy then gets a new hash code, no store
     * reference and state 0.
     */
    protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
    	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    	ResumoJornalLoteCadastro cloned = (ResumoJornalLoteCadastro) super.clone();
    	cloned.ODITheHashCode = cloned.ODIComputeHashCode();
    	cloned.ODIref = null;
    	cloned.ODIObjectState = 0;
    	return cloned;
    }
    /**
     * Fetches first when the state is negative, so the value returned comes from stored field 1.
     */
    public int hashCode() {
    	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    	return ODITheHashCode;
    }
    private int ODIComputeHashCode() {
    	return com.odi.util.HashPersistent.getNextHashCode();
    }
    public void initializeContents(com.odi.GenericObject go)
    {
    	com.odi.ClassInfo oci = myOdiClassInfoInstance;
    	this.ODITheHashCode = go.getIntField(1, oci);
    	this.cadastro = go.getIntField(2, oci);
    	this.qtdeEntradasOK = go.getIntField(3, oci);
    	this.qtdeEntradasErro = go.getIntField(4, oci);
    	
    	// The casts must match the boolean, long and Object array types declared in the class
    	// info, or they throw ClassCastException.
    	this.atributosBooleanos = (boolean[]) go.getArrayField(5, oci);
    	this.atributosLong = (long[]) go.getArrayField(6, oci);
    	this.atributosObject = (Object[]) go.getArrayField(7, oci);
    }

    public void flushContents(com.odi.GenericObject go)
    {
    	com.odi.ClassInfo oci = myOdiClassInfoInstance;
    	go.setIntField(1, this.ODITheHashCode, oci);
    	go.setIntField(2, this.cadastro, oci);
    	go.setIntField(3, this.qtdeEntradasOK, oci);
    	go.setIntField(4, this.qtdeEntradasErro, oci);

    	go.setArrayField(5, this.atributosBooleanos, oci);
    	go.setArrayField(6, this.atributosLong, oci);
    	go.setArrayField(7, this.atributosObject, oci);
    }
    /**
     * Resets all seven persisted fields, with ints set to 0 and arrays to null.
     */
    public void clearContents()
    {
    	this.ODITheHashCode = 0;
    	this.cadastro = 0;
    	this.qtdeEntradasOK = 0;
    	this.qtdeEntradasErro = 0;
    	this.atributosBooleanos = null;
    	this.atributosLong = null;
    	this.atributosObject = null;
    }

    /* Construtor usado pelo ClassInfo para criar instancias persistentes. */
    public ResumoJornalLoteCadastro(com.odi.ClassInfo dummy) {}
}
