package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.awt.Component;

/**
 * Persistent base for screens; subclasses supply the component list.
 */
public abstract class Tela implements IntTelas, IPersistent{
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	//Atributos da Classe
	private String nomeTela;

	/**
	 * The ODI reference object.
	 */
	private transient ObjectReference ODIref;

	/**
	 * The ODI state information.
	 */
	public transient byte ODIObjectState;

	/**
	* Provides access to information about the ODI class represented by this Java class.
	*/
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.Tela");

	//Construtores da Classe
	protected Tela() {
	}

	//Métodos da Classe
	/*                ---------------               */

	//Método de acesso para a propriedade componentes
	public abstract Component[] getListaComponentes();


	/**
	 * Loads the persistent state before reading when the state is negative.
	 */
	public String getNomeTela(){
	   if (ODIObjectState < 0) ObjectStore.fetch(this);
	   return nomeTela;
	}


	public abstract void setListaComponentes(Component[] listaComp) ;
	/*                ---------------               */
		//Método de Atribuicao da Propriedade nomeTela

	public void setNomeTela(String nome){
	   if ((ODIObjectState & 2) != 0)
		 ObjectStore.dirty(this);
	   nomeTela = nome;
	}

	/**
	 * Retorna a referencia do objeto persistente.
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	/**
	 * Armazena a referencia do objeto persistente.
	 */
	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		this.ODIref = ref;
	}

	/**
	 * Retorna o campo de estado da instancia.
	 */
	public byte ODIgetState() {
		return ODIObjectState;
	}

	/**
	 * Armazena o estado do objeto persistente.
	 */
	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}

	/**
	 * Cria uma copia da instancia.
	 */
	protected synchronized Object clone()
		throws java.lang.CloneNotSupportedException {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The clone gets a new hash and no store reference or state, so it is treated as a new
		// transient object.
		Tela clone = (Tela)super.clone();
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}

	/**
	 * Calcula o hash code valor para a instancia.
	 */
	public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	/**
	 * Method to compute hash code values.
	 */
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Inicializa os campos da instancia do valores armazenados pelo ODI.
	 */
	public void initializeContents(com.odi.GenericObject ODIgenericObject) {
		ClassInfo ODIclassInfo = myOdiClassInfoInstance;
		ODITheHashCode = ODIgenericObject.getIntField(1, ODIclassInfo);
		nomeTela = ODIgenericObject.getStringField(2, ODIclassInfo);
	}

	/**
	 * Armazena os campos da instancia no objeto generico ODI.
	 */
	public void flushContents(com.odi.GenericObject ODIgenericObject) {
		ClassInfo ODIclassInfo = myOdiClassInfoInstance;
		ODIgenericObject.setIntField(1, ODITheHashCode, ODIclassInfo);
		ODIgenericObject.setStringField(2, nomeTela, ODIclassInfo);
	}

	/**
	 * Limpa os campos da instancia.
	 */
	public void clearContents() {
		ODITheHashCode = (int)0;
		nomeTela = null;
	}

	/**
	 * Construtor usado pelo ODI para criar instancias vazias.
	 */
	public Tela(ClassInfo info) {
	}

}
