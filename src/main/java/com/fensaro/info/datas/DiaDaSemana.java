package com.fensaro.info.datas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class DiaDaSemana implements Persistente, IPersistent {

	/**
	 * The hash code is assigned once and persisted as field 1, so it stays the same across loads
	 * rather than being derived from the code or name.
	 */
	private int					ODITheHashCode		= HashPersistent.getNextHashCode();

	private String				nome;

	private int					codigo;

	private static final long	serialVersionUID	= -5144806606525033166L;

	public DiaDaSemana(int codDia, String nomeDia) {
		codigo = codDia;
		nome = nomeDia;
	}

	/**
	 * Cria um novo dia da semana com o mesmo código e nome deste.
	 * 
	 * @return clone deste dia.
	 */
	public DiaDaSemana fazClone() {
		// Contents are loaded first, because a hollow instance would have a null name and a code
		// of 0.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new DiaDaSemana(codigo, nome);
	}

	/**
	 * Fornece a chave primária deste dia da semana, em forma de uma instância de classe que a manipula.
	 * 
	 * @return -Chave primária do dia, no caso o código do dia da semana.
	 */
	public Chave getChave() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new ChaveInteira(codigo);
	}

	/**
	 * Fornece a chave primária deste dia da semana, em forma de String.
	 * 
	 * @return -Chave primária do dia, no caso o código do dia da semana, em forma de string.
	 */
	public String getChaveString() {
		return getChave().toString();
	}

	/**
	 * getCodigo
	 * 
	 * @return int código do dia da semana.
	 */
	public int getCodigo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}

	/**
	 * getNome
	 * 
	 * @return String nome
	 */
	public String getNome() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nome;
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference objectref) {
		ODIref = objectref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte byte0) {
		ODIObjectState = byte0;
	}

	/**
	 * Devolve uma cópia deste objeto, para manipulação ou para comparação.
	 * 
	 * @return Objeto correspondente a uma cópia idêntica ao objeto que invoca esse método.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		DiaDaSemana clone = (DiaDaSemana) super.clone();
		// A clone gets a new hash code and is detached from the store, with no reference and state
		// 0, so it is not treated as the stored object.
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}

	/**
	 * Fornece o código hash deste objeto.
	 */
	public int hashCode() {
		// The fetch is needed because the persisted hash code replaces the initial one only after
		// loading.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Método de objeto persistente para manipulação dentro do banco de dados.
	 * 
	 * @param genericobject
	 */
	public void initializeContents(GenericObject genericobject) {
		ClassInfo myOdiClassInfoInstance = DiaDaSemana.myOdiClassInfoInstance;
		// Indexes 1 to 3 follow the order of the fields declared in DiaDaSemanaClassInfo.
		ODITheHashCode = genericobject.getIntField(1, myOdiClassInfoInstance);
		nome = genericobject.getStringField(2, myOdiClassInfoInstance);
		codigo = genericobject.getIntField(3, myOdiClassInfoInstance);
	}

	/**
	 * Método de objeto persistente para manipulação dentro do banco de dados.
	 * 
	 * @param genericobject
	 */
	public void flushContents(GenericObject genericobject) {
		ClassInfo myOdiClassInfoInstance = DiaDaSemana.myOdiClassInfoInstance;
		genericobject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		genericobject.setStringField(2, nome, myOdiClassInfoInstance);
		genericobject.setIntField(3, codigo, myOdiClassInfoInstance);
	}

	/**
	 * Método de objeto persistente para manipulação dentro do banco de dados.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		nome = null;
		codigo = 0;
	}

	private transient ObjectReference	ODIref;

	/**
	 * Transient so that serialization does not carry store state. A negative value means the
	 * contents still have to be fetched.
	 */
	public transient byte				ODIObjectState;

	private DiaDaSemana() {
	}

	static ClassInfo	myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DiaDaSemana");
	}

	public DiaDaSemana(ClassInfo classinfo) {
	}

}
