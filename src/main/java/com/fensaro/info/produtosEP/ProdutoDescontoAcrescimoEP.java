/*
 * Pairs a ProdutoEP with a DescontoAcrescimo, plus a quantity and a basket description, as an
 * object the ObjectStore library can persist. Every getter fetches the object's contents when
 * ODIObjectState is negative. Every setter marks the object dirty when bit 2 of that state is set,
 * so reads and writes should go through these methods rather than the public fields.
 * initializeContents and flushContents copy the fields to and from the store's GenericObject, and
 * clearContents empties them.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.CSIBigDecimal;

public class ProdutoDescontoAcrescimoEP implements com.fensaro.info.tiposGerais.Persistente, com.odi.IPersistent {

	/**
	 * Hash code drawn from a shared sequence when the object is built and stored with the other
	 * fields, so hashCode gives the same value after a reload; it does not depend on any field's
	 * contents.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	public com.fensaro.info.produtos.DescontoAcrescimo desconto;
	private java.lang.String descricaoCesta;
	public com.fensaro.info.produtosEP.ProdutoEP produtoEP;
	private com.fensaro.util.CSIBigDecimal quantidade;
	
//============================================================
// Implementacao de Hashtable
//============================================================

	//Se os membros da chave mudam, este m?todo tem que mudar.
	public boolean equals(Object object){
		if (object instanceof ProdutoDescontoAcrescimoEP) {
			ProdutoDescontoAcrescimoEP resposta = (ProdutoDescontoAcrescimoEP) object;
			if 	( 
					com.fensaro.util.Procedimentos.compara(getDesconto(), resposta.getDesconto())
					&&
					com.fensaro.util.Procedimentos.compara(getProdutoEP(), resposta.getProdutoEP())
				)
				return true;
			else
				return false;
		}
		return false;
	}

	//Sanity Check: os dois m?todos abaixo tem que respeitar o equals acima.
	//Assim: 
	//PARA TODO x1, x2 tal que:
	//x1 equals x2 --> x1.getChave().equals(x2.getChave()) 
	//
	public Chave getChave() {
		return this.getProdutoEP().getChave();
	}

	public String getChaveString() {
		return this.getChave().toString();
	}
	
//============================================================
// Metodos get
//============================================================
	public DescontoAcrescimo getDesconto() {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return desconto;
	}

	public String getDescricaoCesta() {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return descricaoCesta;
	}

	public com.fensaro.info.produtosEP.ProdutoEP getProdutoEP() {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return produtoEP;
	}
	
	public com.fensaro.util.CSIBigDecimal getQtde() {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return quantidade;
	}

//============================================================
// Metodos set
//============================================================
	public void setDesconto(DescontoAcrescimo desconto) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.desconto = desconto;
	}

	public void setDescricaoCesta(java.lang.String descricaoCesta) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.descricaoCesta = descricaoCesta;
	}

	/**
	 * A null qtde throws NullPointerException from setScale, after the dirty mark is already
	 * applied and before the field changes.
	 */
	public void setQtde(com.fensaro.util.CSIBigDecimal qtde) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		// duas casas decimais, arredondamento half-up (modo 4)
		this.quantidade = qtde.setScale(2, 4);
	}

//============================================================
// Implementacao de Persistente
//============================================================
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Looked up by the class's full name; initializeContents and flushContents pass it to every
	 * field access.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtosEP.ProdutoDescontoAcrescimoEP");
	
	public ProdutoDescontoAcrescimoEP(ProdutoEP produtoEP, DescontoAcrescimo desconto) {
		super();
		// Assigned directly rather than through setQtde, so this starting quantity is not rescaled
		// to two decimals; descricaoCesta stays null until it is set.
		this.quantidade = new CSIBigDecimal("1");
		this.produtoEP = produtoEP;
		this.desconto = desconto;
	}

	public static void main(java.lang.String[] args) {
	}
	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		this.ODIref = ref;
	}
	public byte ODIgetState() {
		return this.ODIObjectState;
	}
	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}

	/**
	 * Fetches first so the shallow copy sees loaded fields, then gives the copy a fresh hash code,
	 * no store reference and state 0, which detaches it from the original's persistent identity.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		ProdutoDescontoAcrescimoEP cloned = (ProdutoDescontoAcrescimoEP) super.clone();
		cloned.ODITheHashCode = cloned.ODIComputeHashCode();
		cloned.ODIref = null;
		cloned.ODIObjectState = 0;
		return cloned;
	}

	public int hashCode() {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Leaves every field at its default; ProdutoDescontoAcrescimoEPClassInfo.create calls it, and
	 * initializeContents fills the fields afterwards.
	 */
	public ProdutoDescontoAcrescimoEP(com.odi.ClassInfo info) {
	}

	/**
	 * Field numbers 1 to 5 follow the order of the fields array in
	 * ProdutoDescontoAcrescimoEPClassInfo, with ODITheHashCode first; flushContents uses the same
	 * numbering, so these methods and that array must change together.
	 */
	public void initializeContents(com.odi.GenericObject object) {
		com.odi.ClassInfo classInfo = ProdutoDescontoAcrescimoEP.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, classInfo);
		desconto = (com.fensaro.info.produtos.DescontoAcrescimo) object.getClassField(2, classInfo);
		descricaoCesta = object.getStringField(3, classInfo);
		produtoEP = (com.fensaro.info.produtosEP.ProdutoEP) object.getClassField(4, classInfo);
		quantidade = (com.fensaro.util.CSIBigDecimal) object.getClassField(5, classInfo);
	}
	
	public void flushContents(com.odi.GenericObject object) {
		com.odi.ClassInfo classInfo = ProdutoDescontoAcrescimoEP.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classInfo);
		object.setClassField(2, desconto, classInfo);
		object.setStringField(3, descricaoCesta, classInfo);
		object.setClassField(4, produtoEP, classInfo);
		object.setClassField(5, quantidade, classInfo);
	}
	public  void clearContents() {
		ODITheHashCode = 0;
		desconto = null;
		descricaoCesta = null;
		produtoEP = null;
		quantidade = null;
	}
}
