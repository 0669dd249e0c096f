/*
 * Pairs a packaging quantity with a packaging-unit constant and makes the pair storable through
 * the com.odi IPersistent contract. The getters fetch the object first when ODIObjectState is
 * negative. The setters mark it dirty when bit 0x2 is set, so the store sees every read and write.
 * initializeContents and flushContents move the hash, quantity and unit through GenericObject
 * fields 1, 2 and 3, in the order declared by EmbalagemQuantidadeClassInfo.
 * getEmbalagemQuantidadeTransacao builds the matching EmbalagemQuantidadeTransacao from the same
 * quantity and the unit's transaction constant.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagemTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

public class EmbalagemQuantidade implements Serializable,IPersistent {
    /**
     * Drawn from HashPersistent's running sequence, not from the field values, so two objects with
     * equal contents still get different hashes; it is stored with the object, so it survives
     * reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private CSIBigDecimal quantidade;
    private ConstanteBDUnidadeEmbalagem unidade;
    /**
     * Both ODI fields are transient, so they are never serialized. A negative state means the
     * contents are not loaded yet; bit 0x2 makes the setters call ObjectStore.dirty before
     * writing.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;

    /**
     * Error code given to ExcecaoConstanteInvalida when setUnidade receives a null unit.
     */
    private static final String MENSAGEM1 = "PR05";
    /**
     * Looked up once when the class loads; initializeContents and flushContents pass it to resolve
     * field indexes.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.EmbalagemQuantidade");
    
    /**
     * Leaves unidade null; every constructor except the ClassInfo one starts the quantity at 1
     * with scale 2.
     */
    private EmbalagemQuantidade () {
    	quantidade = new CSIBigDecimal("1",2) ;
	}
    /**
     * Wraps the Constante before storing it, so ExcecaoConstanteInvalida can come from the wrapper
     * or from the null check in setUnidade.
     */
    public EmbalagemQuantidade(Constante unidadeEmbalagem)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(new ConstanteBDUnidadeEmbalagem(unidadeEmbalagem));
    }
    /**
     * The quantity is set after the unit and rescaled to 2 places by setQuantidade; a null quant
     * ends in a NullPointerException from setScale.
     */
    public EmbalagemQuantidade(Constante unidadeEmbalagem,CSIBigDecimal quant)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(new ConstanteBDUnidadeEmbalagem(unidadeEmbalagem));
    	setQuantidade(quant) ;
    }
    public EmbalagemQuantidade(ConstanteBDUnidadeEmbalagem unidadeEmbalagem)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(unidadeEmbalagem);
    }
    public EmbalagemQuantidade(ConstanteBDUnidadeEmbalagem unidadeEmbalagem,CSIBigDecimal quant)
        throws ExcecaoConstanteInvalida {
    	quantidade = new CSIBigDecimal("1",2) ;
    	setUnidade(unidadeEmbalagem);
	    setQuantidade(quant) ;
    }
    
    /**
     * Shares e's quantity and unit references instead of copying them, and the default quantity is
     * overwritten at once. If e has no unit, unidade stays null.
     */
    public EmbalagemQuantidade(EmbalagemQuantidade e) {
    	quantidade = new CSIBigDecimal("1",2) ;
    	quantidade = e.getQuantidade() ;
        if (e.getUnidade() != null)
            unidade = e.getUnidade();
    }
    /**
     * Casts the unit's transaction constant, so the unit must map to a
     * ConstanteBDUnidadeEmbalagemTransacao. Returns null when there is no unit or when an
     * ExcecaoLocal is thrown and swallowed.
     */
    public EmbalagemQuantidadeTransacao getEmbalagemQuantidadeTransacao() {
        EmbalagemQuantidadeTransacao embalagem = null;
        try {
            if (getUnidade() != null) {
                embalagem = new EmbalagemQuantidadeTransacao(
                    (ConstanteBDUnidadeEmbalagemTransacao) getUnidade().getConstanteBDTransacao(),
                    getQuantidade());
            }
            
        } catch (ExcecaoLocal e) {
            
        }
        return embalagem;
    }

	/**
	 * The fetch must come before the read; otherwise an unloaded object returns the null left by
	 * clearContents or by the ClassInfo constructor.
	 */
	public CSIBigDecimal getQuantidade() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return quantidade;
	}
	
	public ConstanteBDUnidadeEmbalagem getUnidade() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return unidade;
	}
	
	/**
	 * Manual check driven by Testador, which prints a label, an expected value and the actual
	 * value. The inner try records whether setUnidade(cons3) raised ExcecaoP2k, and an outer
	 * ExcecaoP2k prints its code and exits with status 1.
	 */
	public static void main(String[] args) {
        Testador t = null;
        try {
            t = new Testador("EmbalagemQuantidade");
            ConstanteBDUnidadeEmbalagem cons1 =
                new ConstanteBDUnidadeEmbalagem("0", "Unidade0");
            ConstanteBDUnidadeEmbalagem cons2 =
                new ConstanteBDUnidadeEmbalagem("1", "Unidade1");
            ConstanteBDUnidadeEmbalagem cons3 =
                new ConstanteBDUnidadeEmbalagem("LHEBES", "Lhebes");
            EmbalagemQuantidade emb = new EmbalagemQuantidade(
            cons1);
            t.imprime(
                "Constante da unidade da embalagem: ",
                cons1,
                emb.getUnidade());
            try {
                emb.setUnidade(cons3);
                t.imprime("Erro: ", "ERRO!", "Erro não aconteceu!");
            } catch (ExcecaoP2k p2k) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            emb.setUnidade(cons2);
            t.imprime(
                "Constante do tipo de produto: ",
                cons2,
                emb.getUnidade());
            t.finaliza();
        } catch (IOException e) {
            System.out.println("Erro: " + e);
            System.exit(1);
        } catch (ExcecaoP2k e) {
            try{
                t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
                t.finaliza();
            }catch (Exception e1){
            
            }
            System.exit(1);
        }
	}
	/**
	 * Unlike setUnidade, this does not fetch before the dirty check. The value is rescaled to 2
	 * decimal places with rounding mode 4, so every stored quantity has scale 2.
	 */
	public void setQuantidade(CSIBigDecimal quant) {
		if(((this.ODIObjectState & 0x2) != 0)){
			ObjectStore.dirty(this);
		}
		quantidade = quant.setScale(2,4);
	}

	/**
	 * The null check runs before the dirty call, so a rejected null leaves the object unmarked and
	 * unchanged.
	 */
	public void setUnidade(ConstanteBDUnidadeEmbalagem unidadeEmbalagem)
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
	 * Fetches first so that the shallow Object.clone copies loaded fields. The copy then gets a
	 * fresh hash, no reference and state 0, which detaches it from the store while it still shares
	 * the quantity and unit objects.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		EmbalagemQuantidade quantidade = (EmbalagemQuantidade)super.clone();
		quantidade.ODITheHashCode = quantidade.ODIComputeHashCode();
		quantidade.ODIref = null;
		quantidade.ODIObjectState = 0;
		return quantidade;
	}

	/**
	 * Returns the stored sequence number, so the hash stays fixed while the quantity or unit
	 * changes.
	 */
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
	 * Called by the store to fill an instance made through the ClassInfo constructor; indexes 1 to
	 * 3 follow the field order in EmbalagemQuantidadeClassInfo.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classinfo = EmbalagemQuantidade.myOdiClassInfoInstance;
		this.ODITheHashCode = object.getIntField(1, classinfo);
		this.quantidade =
			(CSIBigDecimal) object.getClassField(2, classinfo);
		this.unidade =(ConstanteBDUnidadeEmbalagem)object.getClassField(3,classinfo);
	}

	/**
	 * Exact inverse of initializeContents, so both must change together if a field is added or
	 * moved.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classinfo = EmbalagemQuantidade.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, classinfo);
		object.setClassField(2, this.quantidade, classinfo);
		object.setClassField(3, this.unidade, classinfo);
	}

	/**
	 * Leaves the object like a freshly created empty shell, with no quantity or unit, until a
	 * later fetch fills it again.
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.quantidade = null;
		this.unidade = null;
	}

	/**
	 * Used only by EmbalagemQuantidadeClassInfo.create; quantidade and unidade stay null until
	 * initializeContents runs.
	 */
	public EmbalagemQuantidade(ClassInfo info) {
	}

}
