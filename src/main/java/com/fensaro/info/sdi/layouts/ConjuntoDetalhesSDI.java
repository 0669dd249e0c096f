package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
  * Coleção de objetos do tipo DetalheSDI.<br>
  * As coleções do tipo DetalheSDI somente são usadas para encapsular
  * no armazenamento persistente os campos relativos ao identificador
  * do tipo do registro, visto que, no SDI, um tipo de registro com
  * mais de um tipo de detalhe é considerado uma agregação não-hierárquica 
  * de dois ou mais detalhes, através da informação de seus tipos.
  * 
  * Estes tipos de registros necessitam de um tratamento especial, 
  * por isso são utilizadas estas coleções, a fim de encapsular 
  * os dados utilizados para a identificação do tipo do registro. 
  *
  */
public class ConjuntoDetalhesSDI
	implements Serializable, Cloneable, IPersistent {

	/**
	  * @serial
	  */
	static final long serialVersionUID = 9075101376077452596L;
	/**
	  * Estrutura para suporte ao ObjectStore ODBMS
	  */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * One ClassInfo per class, looked up once in the static initializer; initializeContents and
	 * flushContents index fields through it.
	 */
	static ClassInfo myOdiClassInfoInstance;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	
	/**
	  * Contém todos os objetos do tipo DetalheSDI que representam um
	  * tipo de registro.
	  * @serial
	  */
	private CSIVector detalhes;
	/**
	  * Seqüência nula.
	  */
	private ConjuntoDetalhesSDI() {
		detalhes = null;
		identificadorMCB = null;
	}
	/**
	  * Identificador do tipo do registro
	  * @serial
	  */
	private Integer identificadorMCB;

	/**
	  * Construtor publico. <br>
	  * Cria um conjunto de detalhes vazio, utilizado quando o layout
	  * possui detalhes cuja definição seja não-hierárquica, ou seja,
	  * quando uma coleção mantém as informações utilizadas na identificação
	  * do tipo de um registro.
	  * Permite a criação de conjuntos de detalhes que armazenarão, além da
	  * lista, o identificador correspondente ao tipo do registro 
	  * contruído a partir deles.
	  * @param identificadorCadastroBasico Número associado ao tipo de um
	  * registro construído a partir dos detalhes associados a esta coleção.
	  */
	public ConjuntoDetalhesSDI(int identificadorCadastroBasico) {
		detalhes = new CSIVector();
		this.setIdentificadorMCB(identificadorCadastroBasico);
	}

	/**
	  * Torna o objeto clonável.
	  * @return Clone do conjunto de detalhes.
	  */
	public Object clone() {
		ConjuntoDetalhesSDI cd;
		
		try {
			// A negative state means the fields have not been loaded yet, so they are fetched
			// before super.clone copies them; otherwise the clone would copy nulls.
			if(ODIObjectState < 0) ObjectStore.fetch(this);
			cd = (ConjuntoDetalhesSDI) super.clone();
			// The clone starts with no store reference and state 0, so it is treated as a new
			// transient object and not as the stored one.
			cd.ODIObjectState = 0;	
			cd.ODIref = null;			
			// The vector is shared, not copied: adding to or removing from the clone's detalhes
			// also changes this set.
			cd.detalhes = detalhes;
			cd.identificadorMCB = identificadorMCB;
		}
		catch(CloneNotSupportedException ex) {
			CSIDebug.println(ex);
			// Cannot happen while the class implements Cloneable; turned into an InternalError so
			// callers need not declare the checked exception.
			throw new InternalError();
		}
		return cd;
	}
	/**
	  * Retorna uma enumeração composta pelos detalhes que
	  * representam o tipo de um registro.
	  * Esta função é utilizada pelo leitor durante o processamento da
	  * leitura de um arquivo, possibilitando que todos os registros com
	  * mais de um tipo de detalhe possam ser processados.
	  * @return Enumeração composta por objetos que correspondem aos
	  * detalhes pertencentes a este conjunto.
	  */
	public Enumeration elementos() {
		// Every reader fetches first, because after clearContents the fields are null until the
		// store reloads them.
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return detalhes.elements();
	}
	/**
	  * Retorna todos os objetos do conjunto de detalhes.
	  * @return Array de objetos do tipo DetalheSDI.
	  */
	public DetalheSDI[] getDetalhes() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// Returns a new array, so changes to it do not reach the stored vector; an empty set gives
		// a zero-length array.
		DetalheSDI[] temp = new DetalheSDI[detalhes.size()];
		detalhes.copyInto(temp);
		return temp;
	}
	/**
	  * Retorna o identificador numérico do tipo do registro.
	  * @return Número associado ao tipo do registro construído a partir
	  * dos detalhes pertencentes a este conjunto.
	  */
	public Integer getIdentificadorMCB() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return identificadorMCB;
	}
	/**
	  * Retorna a quantidade de detalhes associados a este conjunto de
	  * detalhes.
	  * @return Quantidade de detalhes associados a este conjunto.
	  */
	public int getQtdDetalhes() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return detalhes.size();
	}
	/**
	  * Insere um novo detalhe.<br>
	  * @param novoDetalhe Um dos componentes do cadastro básico.
	  */
	public void inclui(DetalheSDI novoDetalhe) {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// No duplicate check: the same detail can be added twice and then counts twice in
		// getQtdDetalhes.
		detalhes.addElement(novoDetalhe);
	}

	/**
	  * Remove um novo detalhe.<br>
	  * @param novoDetalhe Um dos componentes do cadastro básico.
	  */
	public void remove(DetalheSDI novoDetalhe) {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// Removes only the first matching occurrence; removing an absent detail does nothing.
		detalhes.removeElement(novoDetalhe);
	}

	/**
	  * Atribui ao conjunto o valor numérico do tipo do registro
	  * associado.
	  * @param newIdentificadorMCB Número associado ao tipo do registro.
	  */
	public void setIdentificadorMCB(int newIdentificadorMCB) {
		// Bit 2 of the state marks a stored object whose changes must be recorded; dirty must come
		// before the write so the change gets flushed.
		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		identificadorMCB = new Integer(newIdentificadorMCB);
	}
	/**
	  * Atribui ao conjunto o valor numérico do tipo do registro
	  * associado.
	  * @param newIdentificadorMCB Número associado ao tipo do registro.
	  */
	public void setIdentificadorMCB(Integer newIdentificadorMCB) {
		// Accepts null, unlike the int overload, so getIdentificadorMCB can later return null.
		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		identificadorMCB = newIdentificadorMCB;
	}
	/**
	  * Verifica se o layout possui identificadores de tipo em seus detalhes,
	  * isto é, se o conjunto possui mais de um detalhe.
	  */
	public boolean temCampoTipificacao() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// Exactly one detail means no type field is needed; two or more need one, and an empty set
		// also returns false.
		if(detalhes.size() > 1)
			return true;
		else
			return false;
	}


	/* OBJECTSTORE METHODS */	
	
	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	public int hashCode() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	/**
	 * Same generator as the field initializer; kept for the ObjectStore method set.
	 */
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo;
		
		classInfo = myOdiClassInfoInstance;
		// Field indexes 1 to 3 must match the order of the fields array in
		// ConjuntoDetalhesSDIClassInfo: 0 for the hash, 1 for detalhes, 2 for identificadorMCB.
		ODITheHashCode = object.getIntField((byte) 1, classInfo);
		detalhes = (CSIVector) object.getClassField((byte) 2, classInfo);
		identificadorMCB = (Integer) object.getClassField((byte) 3, classInfo);
		return;
	}
	public void flushContents(GenericObject object) {
		ClassInfo classInfo;
		
		classInfo = myOdiClassInfoInstance;
		// Writes the same three indexes as initializeContents; the hash is stored too so hashCode
		// stays stable after a reload.
		object.setIntField((byte) 1, ODITheHashCode, classInfo);
		object.setClassField((byte) 2, detalhes, classInfo);
		object.setClassField((byte) 3, identificadorMCB, classInfo);
		return;
	}
	public void clearContents() {
		// Leaves the object hollow; accessors fetch again when the state goes negative.
		ODITheHashCode = 0;
		detalhes = null;
		identificadorMCB = null;
		return;
	}
	/**
	 * Used only by the ClassInfo create method; the fields stay empty until initializeContents
	 * fills them.
	 */
	public ConjuntoDetalhesSDI(ClassInfo info) {
		return;
	}
	
	
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI");
	}
}
/* ODI classes:
ConjuntoDetalhesSDI
	ODITheHashCode
	detalhes
	identificadorMCB
*/
