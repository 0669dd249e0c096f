/*
 * Links a product to a DescontoAcrescimo in the persistent store, with a quantity and a basket
 * description. Getters load the object from the ObjectStore when its state is negative, and
 * setters mark it dirty before they write. Two instances are equal when both their discounts and
 * their products compare equal through Procedimentos.compara. The hash code is drawn from the
 * HashPersistent counter and is stored with the object, so it does not depend on field values.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class ProdutoDescontoAcrescimo implements Persistente, IPersistent {
	/**
	 * Drawn once at creation and persisted as field 1, so it stays the same across loads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private DescontoAcrescimo desconto;
	private Produto produto;
	private CSIBigDecimal qtde;
	private String descricaoCesta;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoDescontoAcrescimo");
	
	public ProdutoDescontoAcrescimo(Produto p, DescontoAcrescimo d){
		// The quantity starts at 1 for every new link.
		qtde = new CSIBigDecimal("1"); //$NON-NLS-1$
		produto = p;
		desconto =  d;
	}
	
	/**
	 * Only desconto and produto are compared; qtde and descricaoCesta play no part in equality.
	 */
	public boolean equals(Object obj){
		if (obj instanceof ProdutoDescontoAcrescimo){
			ProdutoDescontoAcrescimo p = (ProdutoDescontoAcrescimo)obj;
			if (Procedimentos.compara(this.getDesconto(), p.getDesconto())
				&& Procedimentos.compara(this.getProduto(), p.getProduto()))
				return true;
		}
		return false;
	}

	/**
	 * The key comes from the linked product, so a null product throws NullPointerException.
	 */
	public Chave getChave() {
		return getProduto().getChave();
	}
	public String getChaveString() {
		return getChave().toString();
	}

	public DescontoAcrescimo getDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return desconto;
	}
	public String getDescricaoCesta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoCesta;
	}
	public Produto getProduto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produto;
	}
	public CSIBigDecimal getQtde() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtde;
	}

    public void setDesconto(DescontoAcrescimo des) {
		// Bit 2 of the state makes the store record the change before the field is overwritten, so
		// flushContents writes it back.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		desconto = des;
	}
	public void setDescricaoCesta(String descr) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricaoCesta = descr;
	}
	public void setProduto(Produto prod) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		produto = prod;
	}
	/**
	 * The value is rounded to two decimals, half up; for example 1.005 becomes 1.01 and 2.344
	 * becomes 2.34. A null value throws NullPointerException.
	 */
	public void setQtde(CSIBigDecimal newValue) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// 4 = ROUND_HALF_UP
		qtde = newValue.setScale(2, 4);
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * The copy gets a fresh hash code, no store reference and state 0, so the store treats it as a
	 * new object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ProdutoDescontoAcrescimo acrescimo = (ProdutoDescontoAcrescimo) super.clone();
		acrescimo.ODITheHashCode = acrescimo.ODIComputeHashCode();
		acrescimo.ODIref = null;
		acrescimo.ODIObjectState = 0;
		return acrescimo;
	}

	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Field indexes 1 to 5 must match the ones used in flushContents.
	 */
	public void initializeContents(GenericObject object) {
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		desconto = (DescontoAcrescimo) object.getClassField(2, myOdiClassInfoInstance);
		produto = (Produto) object.getClassField(3, myOdiClassInfoInstance);
		qtde = (CSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
		descricaoCesta = object.getStringField(5, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object) {
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, desconto, myOdiClassInfoInstance);
		object.setClassField(3, produto, myOdiClassInfoInstance);
		object.setClassField(4, qtde, myOdiClassInfoInstance);
		object.setStringField(5, descricaoCesta, myOdiClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		desconto = null;
		produto = null;
		qtde = null;
		descricaoCesta = null;
	}

	/**
	 * Used by the store to create an empty instance; initializeContents then fills the fields.
	 */
	public ProdutoDescontoAcrescimo(ClassInfo info) {
	}
}
