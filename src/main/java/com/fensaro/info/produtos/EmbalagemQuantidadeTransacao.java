/*
 * Transaction-side twin of EmbalagemQuantidade: it holds a quantity and a
 * ConstanteBDUnidadeEmbalagemTransacao unit and persists them through com.odi. The getters fetch
 * the object when ODIObjectState is negative, and the setters mark it dirty when bit 0x2 is set.
 * Hash, quantity and unit pass through GenericObject fields 1 to 3 in the order declared by
 * EmbalagemQuantidadeTransacaoClassInfo. Unlike its twin, it has a public no-arg constructor and a
 * fixed serialVersionUID.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagemTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class EmbalagemQuantidadeTransacao implements Serializable,IPersistent {
    /**
     * Taken from HashPersistent's sequence when the object is built, and restored from the store
     * afterwards, so it never depends on the contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private CSIBigDecimal quantidade;
    private ConstanteBDUnidadeEmbalagemTransacao unidade;

    /**
     * Code given to ExcecaoConstanteInvalida when a null unit reaches setUnidade.
     */
    private static final String MENSAGEM1 = "PR05";
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.EmbalagemQuantidadeTransacao");
	/**
	 * A fixed value keeps existing serialized streams readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -4897185657127189028L ;
    
    
    /**
     * Wraps the Constante in a transaction unit constant; either the wrapper or setUnidade's null
     * check may throw.
     */
    public EmbalagemQuantidadeTransacao(Constante unidadeEmbalagem)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(new ConstanteBDUnidadeEmbalagemTransacao(unidadeEmbalagem));
    }
    /**
     * Sets the unit first, then rescales quant to 2 places; a null quant fails inside setScale.
     */
    public EmbalagemQuantidadeTransacao(Constante unidadeEmbalagem,CSIBigDecimal quant)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(new ConstanteBDUnidadeEmbalagemTransacao(unidadeEmbalagem));
    	setQuantidade(quant) ;
    }
    public EmbalagemQuantidadeTransacao(ConstanteBDUnidadeEmbalagemTransacao unidadeEmbalagem)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(unidadeEmbalagem);
    }
    public EmbalagemQuantidadeTransacao(ConstanteBDUnidadeEmbalagemTransacao unidadeEmbalagem,CSIBigDecimal quant)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(unidadeEmbalagem);
	    setQuantidade(quant) ;
    }
    
    /**
     * Copies e's quantity and unit references, not the objects, so both instances share them.
     */
    public EmbalagemQuantidadeTransacao(EmbalagemQuantidadeTransacao e) {
    	quantidade = new CSIBigDecimal("1",2) ;
    	quantidade = e.getQuantidade() ;
        if (e.getUnidade() != null)
            unidade = e.getUnidade();
    }

	public CSIBigDecimal getQuantidade() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return this.quantidade;
	}
	
	public ConstanteBDUnidadeEmbalagemTransacao getUnidade() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return this.unidade;
	}
	
	public static void main(String[] args) {
	}
	/**
	 * Rescales to 2 decimal places with rounding mode 4 and, unlike setUnidade, does not fetch
	 * first.
	 */
	public void setQuantidade(CSIBigDecimal quant) {
		if(((this.ODIObjectState & 0x2) != 0)){
			ObjectStore.dirty(this);
		}
		quantidade = quant.setScale(2,4);
	}

	/**
	 * Rejects null before marking the object dirty, so a failed call changes nothing.
	 */
	public void setUnidade(ConstanteBDUnidadeEmbalagemTransacao unidadeEmbalagem)
		throws ExcecaoConstanteInvalida {
		if(this.ODIObjectState<0){
				ObjectStore.fetch(this);
		}
		if (unidadeEmbalagem == null) {
			throw new ExcecaoConstanteInvalida(MENSAGEM1);
		}
		if(((this.ODIObjectState & 0x2) != 0)){
			ObjectStore.dirty(this);
		}
		unidade = unidadeEmbalagem;
	}
	/**
	 * Leaves unidade null with the default quantity 1 at scale 2.
	 */
	public EmbalagemQuantidadeTransacao () {
		quantidade = new CSIBigDecimal("1",2) ;
	}

	private transient ObjectReference ODIref;
	/**
	 * A negative state means the object is not loaded yet; bit 0x2 triggers ObjectStore.dirty in
	 * the setters.
	 */
	public transient byte ODIObjectState;	
	public ObjectReference ODIgetRef() {
		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		this.ODIref = reference;
	}

	public byte ODIgetState() {
		return this.ODIObjectState;
	}

	public void ODIsetState(byte b) {
		this.ODIObjectState = b;
	}

	/**
	 * The fetch lets the shallow clone copy loaded values; the copy gets a new hash, no reference
	 * and state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		EmbalagemQuantidadeTransacao quantidade = (EmbalagemQuantidadeTransacao)super.clone();
		quantidade.ODITheHashCode = quantidade.ODIComputeHashCode();
		quantidade.ODIref = null;
		quantidade.ODIObjectState = 0;
		return quantidade;
	}

	public int hashCode() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Field indexes follow the order in EmbalagemQuantidadeTransacaoClassInfo and must stay in
	 * step with flushContents.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classinfo = EmbalagemQuantidadeTransacao.myOdiClassInfoInstance;
		this.ODITheHashCode = object.getIntField(1, classinfo);
		this.quantidade =
			(CSIBigDecimal) object.getClassField(2, classinfo);
		this.unidade =(ConstanteBDUnidadeEmbalagemTransacao)object.getClassField(3,classinfo);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classinfo = EmbalagemQuantidadeTransacao.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classinfo);
		object.setClassField(2, this.quantidade, classinfo);
		object.setClassField(3, this.unidade, classinfo);
	}

	/**
	 * Empties the object back to the state of a fresh shell.
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.quantidade = null;
		this.unidade = null;
	}

	/**
	 * Used only by the ClassInfo's create; the fields stay null until initializeContents runs.
	 */
	public EmbalagemQuantidadeTransacao(ClassInfo info) {
	}

}
