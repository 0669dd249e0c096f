/*
 * Abstract base for persisted database constants. Each one wraps a Constante holding a code and a
 * description, and subclasses supply the type name that, paired with the code, forms the
 * ChaveConstante key the registers use. Accessors call ObjectStore.fetch when ODIObjectState is
 * negative, so the wrapped Constante is loaded before it is read. initializeContents,
 * flushContents and clearContents move that single field to and from slot 1 of the ConstanteBD
 * class info, and each then hands off to the superclass for its own fields.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Collection;
import java.util.Vector;

/**
 * Classe abstrata para as constantes de BD
 */
public abstract class ConstanteBD extends ObjetoCadastro implements IntDados {
	
	private Constante constante;

	public static String UNIDADE_QUANTIDADE_PRODUTO = "UNIDADE_QUANTIDADE_PRODUTO";
	public static String UNIDADE_EMBALAGEM = "UNIDADE_EMBALAGEM";
	public static String TECLADO_DISPONIVEL = "TECLADO_DISPONIVEL";
	
    public ConstanteBD(Constante c) {
        this.constante = c;
    }

    /**
     * A null or empty code fails with CT01 and a null description fails with CT02; an empty
     * description is accepted.
     */
    public ConstanteBD(String codigo, String descricao) throws ExcecaoStringInvalido {
        if (codigo==null||codigo.length()==0) throw new ExcecaoStringInvalido("CT01");
        if (descricao==null) throw new ExcecaoStringInvalido("CT02");
        this.constante = new Constante(codigo,descricao);
    }   
    
    public abstract ConstanteBD backup();

    /**
     * Only code and description are compared, through Procedimentos.compara, and the type is not,
     * so instances of two different subclasses with equal code and description are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ConstanteBD)) return false;
        ConstanteBD constante = (ConstanteBD)obj;
        if (
            Procedimentos.compara(this.getCodigo(),constante.getCodigo()) &&
            Procedimentos.compara(this.getDescricao(),constante.getDescricao())
        ) return true;
        return false;
    }    
    
    /**
     * The key is built from the subclass's getTipo plus the code, so the same code under different
     * types gives different keys.
     */
    public Chave getChave () {
        return new ChaveConstante(this.getTipo(),this.getCodigo());
    }

    public String getChaveString() {
        return this.getChave().toString();
    }

    public String getCodigo() {
    	// A negative state means the contents are not yet loaded, so fetch runs before the
    	// constante field is dereferenced.
    	if(ODIObjectState<0){
    		ObjectStore.fetch(this);
    	}
        return constante.getCodigo();
    }    

    public Constante getConstante() {
    	if(ODIObjectState<0){
    		ObjectStore.fetch(this);
    	}
        return this.constante;
    }
    
    public ConstanteBDTransacao getConstanteBDTransacao() {
    	return null;
    }

    public String getDescricao() {
    	if(ODIObjectState<0){
    		ObjectStore.fetch(this);
    	}
        return constante.getDescricao();
    }    

    public abstract String getTipo();

    /**
     * Only the packaging and quantity-unit types are returned; TECLADO_DISPONIVEL is not included.
     */
    public Collection getTipos() {
        Vector v = new Vector();
        v.addElement(UNIDADE_EMBALAGEM);
        v.addElement(UNIDADE_QUANTIDADE_PRODUTO);
        return v;
    }    
    
    public void setDescricao(String desc) {
    	if(ODIObjectState<0){
    		ObjectStore.fetch(this);
    	}
        this.constante.setDescricao(desc);
    }    

    /**
     * Reading code, description and the two dates forces each lazy load above; the dates are
     * touched only when not null.
     */
    public void touch() {
        if (this.getConstante()!=null) {
            this.getCodigo();
            this.getDescricao();
        }
        if (this.getDataUltimaAlteracao()!=null)
            this.getDataUltimaAlteracao().touch();
        if (this.getDataInicioValidade()!=null)
            this.getDataInicioValidade().touch();                
    }
    
    public abstract DadosGerais getDados();


	static ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantesBD.ConstanteBD");
		}

	@Override
	public void initializeContents(GenericObject object) {
		// Slot 1 must match the single field declared in ConstanteBDClassInfo; flushContents
		// writes the same index.
		this.constante = (Constante)object.getClassField(1,(ClassInfo)myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	@Override
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance2 = myOdiClassInfoInstance;
		object.setClassField(1,(Object)this.constante,(ClassInfo)myOdiClassInfoInstance2);
		super.flushContents(object);
	}

	@Override
	public void clearContents() {
		this.constante = null;
		super.clearContents();
	}
    public ConstanteBD(ClassInfo ci) { super(ci); }	

}
