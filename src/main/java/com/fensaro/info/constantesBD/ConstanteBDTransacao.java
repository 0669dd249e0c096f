package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * Esta classe contem todos os atributos e métodos
 * necessários para que os objetos de seus tipos
 * possam ser tratados de forma genérica.
 * É a classe básica para todas as RBs no BD. 
 *
 */
public abstract class ConstanteBDTransacao implements Persistente, Serializable, IPersistent {
	
	
	/**
	 * Type keys returned by getTipo in subclasses and used inside ChaveConstante. The fields are
	 * public and not final, so they can be reassigned.
	 */
	static public String UNIDADE_QUANTIDADE_PRODUTO = "UNIDADE_QUANTIDADE_PRODUTO";
	static public String UNIDADE_EMBALAGEM = "UNIDADE_EMBALAGEM";
	static public String TECLADO_DISPONIVEL = "TECLADO_DISPONIVEL";
	/**
	 * ConstanteBDTransacao
	 */
	public ConstanteBDTransacao(Constante constante) {
		super();
		// A fresh hash code is taken at construction and persisted, so hashCode stays stable
		// across store loads, independent of codigo and descricao.
		ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
		this.constante = constante;
	}
	/**
	 * ConstanteBDTransacao
	 */
	public ConstanteBDTransacao(String codigo, String descricao) throws ExcecaoStringInvalido {
		super();
		ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
		// codigo must be non-null and non-empty, while descricao may be empty but not null.
		if ( (codigo == null) || (codigo.length()==0)) {
			throw new ExcecaoStringInvalido("CT01");
		}
		if (descricao == null) {
			throw new ExcecaoStringInvalido("CT02");
		}
		constante = new Constante(codigo, descricao);
	}
	
	/**
	 * backup Constroi um clone do objeto, com os mesmos dados
	 * @return ConstanteBDTransacao 
	 */
	abstract public ConstanteBDTransacao backup();
	/**
	 * equals
	 * @param obj Object 
	 * @return boolean 
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ConstanteBDTransacao)) {
			return false;
		}
	
		ConstanteBDTransacao constante = (ConstanteBDTransacao)obj;
		// Equality compares only codigo and descricao, not the type, yet hashCode uses a
		// per-instance number. Two equal objects usually have different hash codes.
		if (!Procedimentos.compara(getCodigo(), constante.getCodigo())) {
			return false;
		}
			
		if (!Procedimentos.compara(getDescricao(), constante.getDescricao())) {
			return false;
		} 
				
		return true;
	
	}
	/**
	 * getChave
	 * @return Chave 
	 */
	public Chave getChave(){
		return(new ChaveConstante(getTipo(), getCodigo()));	
	}
	/**
	 * getChaveString
	 * @return String 
	 */
	public String getChaveString(){
		return(getChave().toString());
	}
	/**
	 * getCodigo.
	 * @return String chave de acesso ao elemento
	 */
	public String getCodigo(){
		// A negative state marks a hollow object whose fields are not loaded yet; fetch loads them
		// before constante is read.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return constante.getCodigo();
	}
	
	public String getDescricao(){
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return constante.getDescricao();
	}
	
	/**
	 * getTipo
	 * @return String 
	 */
	abstract public String getTipo();
	/**
	 * getTipos
	 * @return Collection com todos os tipos de objetos implementados pela RB
	 */
	public Collection getTipos(){
		Vector v = new Vector();
		// TECLADO_DISPONIVEL is not listed here.
		v.addElement(UNIDADE_EMBALAGEM);
		v.addElement(UNIDADE_QUANTIDADE_PRODUTO);
		
	
		return(v);	
	}
	/**
	 * setDescricao.
	 * @param desc descricao 
	 */
	public void setDescricao(String desc){
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		constante.setDescricao(desc);
	}
	/**
	 * touch
	 */
	public void touch() {
		// Reading both fields forces the fetch of a hollow object.
		getCodigo();
		getDescricao();
	}
	/**
	 * ConstanteBDTransacao
	 */
	protected ConstanteBDTransacao() {
		super();
	}
	private int ODITheHashCode;
	private Constante constante;

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	private int ODIComputeHashCode() {
		int hashCode = com.odi.util.HashPersistent.getNextHashCode();
		return hashCode;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance =
			com.odi.ClassInfo.get(
				"com.fensaro.info.constantesBD.ConstanteBDTransacao");
	}
	/**
	 * initializeContents
	 * @param container 
	 */
	public void initializeContents(com.odi.GenericObject container) {
		// Field indexes 1 and 2 follow the order in ConstanteBDTransacaoClassInfo.fields; both
		// must change together.
		ODITheHashCode = container.getIntField(1, myOdiClassInfoInstance);
		constante = (Constante)container.getClassField(2, myOdiClassInfoInstance);
	}
	/**
	 * flushContents
	 * @param container 
	 */
	public void flushContents(com.odi.GenericObject container) {
		// Writes the fields with the same indexes initializeContents reads them from.
		container.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		container.setClassField(2, constante, myOdiClassInfoInstance);
	}
	/**
	 * clearContents
	 */
	public void clearContents() {
		// Resets the state to empty when the store evicts the object's contents.
		ODITheHashCode = 0;
		constante = null;
	}
	/**
	 * ConstanteBDTransacao
	 */
	public ConstanteBDTransacao(com.odi.ClassInfo classInfo) {
		super();
		// No constante is set here; it arrives later through initializeContents.
		ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	}
	/**
	 * ODIgetRef
	 * @return ObjectReference 
	 */
	public com.odi.imp.ObjectReference ODIgetRef() {
		return (ODIref);
	}
	/**
	 * ODIsetRef
	 * @param ref ObjectReference 
	 */
	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}
	/**
	 * ODIgetState
	 * @return byte 
	 */
	public byte ODIgetState() {
		return (ODIObjectState);
	}
	/**
	 * ODIsetState
	 * @param state byte 
	 */
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	/**
	 * clone
	 * @return Object 
	 * @throws CloneNotSupportedException 
	 */
	synchronized protected Object clone() throws CloneNotSupportedException {
		// Loads the fields first so the shallow copy does not copy a hollow object.
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);

		ConstanteBDTransacao newObj = (ConstanteBDTransacao) super.clone();
		// The clone gets its own hash code and an unstored state, so the store treats it as a new
		// object.
		newObj.ODITheHashCode = newObj.ODIComputeHashCode();
		newObj.ODIref = null; // new object is not yet persistent
		newObj.ODIObjectState = 0;
		return newObj;
	}
	/**
	 * hashCode
	 * @return int 
	 */
	public int hashCode() {
		// Loads the object before reading the persisted hash code, so a hollow object does not
		// return 0.
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);

		return ODITheHashCode;
	}
}
