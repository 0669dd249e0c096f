/*
 * Keeps a transaction's parameters as an object of the com.odi object store, saved through the
 * numbered slots that DadoParamsTransValePresenteClassInfo declares. Each getter first fetches the
 * object's contents when ODIObjectState is negative. Each setter calls ObjectStore.dirty when bit
 * 2 of that state is set, so reads and writes go through the store's loading and change tracking.
 * The store moves data in and out with initializeContents and flushContents. Both map each field
 * to a fixed slot number and then hand over to the superclass, and clearContents drops the
 * references. The loyalty, product and staff setters also flag the object through setAltera.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransValePresente extends DadoParamsTransCTF
{
    private static final long serialVersionUID = -6439449409801332880L;

    /**
     * Each field is a wrapped value and may be null. clearContents sets all fourteen to null, and
     * initializeContents fills them again from the store.
     */
    private DadoString eanVale;
    private DadoInt numeroCupom;
    private DadoInt quantidade;
    private DadoString valeFinal;
    private DadoString valeInicial;
    private DadoLong  saldoAtualPontosCliFidelizacao;
    private DadoString cpfClienteFidelizacao;
    private DadoString numeroCartaoFidelizacao;
    private DadoString codigoAutomacaoProduto;
    private DadoString codigoInternoProduto;
    private DadoString matriculaFiscal;
    private DadoString matriculaOperador;
    private DadoBoolean isResgatePremioFidelizacao;
    private DadoString valePresente;

    /**
     * Like every getter here, loads the persistent contents first when ODIObjectState is negative.
     * The check must stay before the return, or the field could be read before the store has
     * filled it.
     */
    public DadoLong getSaldoAtualPontosCliFidelizacao() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return saldoAtualPontosCliFidelizacao;
    }

    public DadoString getCpfClienteFidelizacao()
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return cpfClienteFidelizacao;
    }

    public DadoString getNumeroCartaoFidelizacao()
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return numeroCartaoFidelizacao;
    }
    
    public DadoString getCodigoInternoProduto()
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return codigoInternoProduto;
    }

    public DadoString getCodigoAutomacaoProduto() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return codigoAutomacaoProduto;
    }

    public DadoString getMatriculaFiscal() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return matriculaFiscal;
    }
    
    public DadoString getMatriculaOperador() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return matriculaOperador;
    }
    
    public DadoBoolean getIsResgatePremioFidelizacaoo() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return isResgatePremioFidelizacao;
    }
    
    /**
     * Calls ObjectStore.dirty before assigning, so the store records the write while bit 2 of
     * ODIObjectState is set. It then calls setAltera(true) on this object. The setters down to
     * setCodigoAutomacaoProduto follow the same three steps.
     */
    public void setSaldoAtualPontosCliFidelizacao(DadoLong novoSaldoAtualPontosCliFidelizacao)
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.saldoAtualPontosCliFidelizacao = novoSaldoAtualPontosCliFidelizacao;
        setAltera(true);
    }
    
    public void setCpfClienteFidelizacao(DadoString novoCpfClienteFidelizacao) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.cpfClienteFidelizacao = novoCpfClienteFidelizacao;
        setAltera(true);
    }
    
    public void setNumeroCartaoFidelizacao(DadoString novoNumeroCartaoFidelizacao) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.numeroCartaoFidelizacao = novoNumeroCartaoFidelizacao;
        setAltera(true);
    }

    public void setCodigoInternoProduto(DadoString novoCodigoInternoProduto) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.codigoInternoProduto = novoCodigoInternoProduto;
        setAltera(true);
    }
    
    public void setMatriculaFiscal(DadoString novoMatriculaFiscal) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.matriculaFiscal = novoMatriculaFiscal;
        setAltera(true);
    }
    
    public void setMatriculaOperador(DadoString novoMatriculaOperador) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.matriculaOperador = novoMatriculaOperador;
        setAltera(true);
    }
    
    public void setCodigoAutomacaoProduto(DadoString novoCodigoAutomacaoProduto) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.codigoAutomacaoProduto = novoCodigoAutomacaoProduto;
        setAltera(true);
    }
    
    /**
     * Calls setAltera on the passed value rather than on this object. A null argument therefore
     * raises NullPointerException after the field has already been assigned.
     */
    public void setIsResgatePremioFidelizacao(DadoBoolean novoIsResgatePremioFidelizacao) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.isResgatePremioFidelizacao = novoIsResgatePremioFidelizacao;
        novoIsResgatePremioFidelizacao.setAltera(true);
    }

    /**
     * These voucher getters use the same fetch-before-read check as the loyalty getters above.
     */
    public DadoString getEanVale() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return eanVale;
    }

    public DadoInt getNumeroCupom() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return numeroCupom;
    }

    public DadoInt getQuantidade() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return quantidade;
    }

    public DadoString getValeFinal() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return valeFinal;
    }

    public DadoString getValeInicial() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return valeInicial;
    }

    /**
     * This setter and the other voucher setters below only mark the object dirty in the store.
     * They do not call setAltera, so the altered flag is left as it was.
     */
    public void setEanVale(DadoString newEanVale) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.eanVale = newEanVale;
    }
    public void setNumeroCupom(DadoInt newNumeroCupom) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.numeroCupom = newNumeroCupom;
    }
    public void setQuantidade(DadoInt newQuantidade) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.quantidade = newQuantidade;
    }
    public void setValeFinal(DadoString newValeFinal) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.valeFinal = newValeFinal;
    }
    public void setValeInicial(DadoString newValeInicial) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.valeInicial = newValeInicial;
    }

    public DadoString getValePresente() 
    {
        if (ODIObjectState < 0) ObjectStore.fetch (this);
        return valePresente;
    }

    public void setValePresente(DadoString newValePresente) 
    {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        this.valePresente = newValePresente;
    }

    /**
     * Copies slots 1 to 14 of the stored GenericObject into the fields, casting each to its
     * wrapper type. Slot n matches the n-th entry of the fields list in
     * DadoParamsTransValePresenteClassInfo (eanVale is 1, valePresente is 14). Adding or moving a
     * field means changing that list, this method and flushContents together. The superclass loads
     * its own fields afterwards.
     */
    public void initializeContents(GenericObject o) 
    {
        ClassInfo ci = myOdiClassInfoInstance;
        eanVale = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(1, ci);
        numeroCupom = (com.fensaro.info.tiposGerais.DadoInt) o.getClassField(2, ci);
        quantidade = (com.fensaro.info.tiposGerais.DadoInt) o.getClassField(3, ci);
        valeFinal = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(4, ci);
        valeInicial = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(5, ci);
        saldoAtualPontosCliFidelizacao = (com.fensaro.info.tiposGerais.DadoLong) o.getClassField(6, ci);
        cpfClienteFidelizacao = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(7, ci);
        numeroCartaoFidelizacao = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(8, ci);
        codigoAutomacaoProduto = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(9, ci);
        codigoInternoProduto = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(10, ci);
        matriculaFiscal = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(11, ci);
        matriculaOperador = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(12, ci);
        isResgatePremioFidelizacao = (com.fensaro.info.tiposGerais.DadoBoolean) o.getClassField(13, ci);
        valePresente = (com.fensaro.info.tiposGerais.DadoString) o.getClassField(14, ci);
        super.initializeContents(o);
    }
    
    /**
     * Writes each field, null values included, back to the same slot numbers used by
     * initializeContents, then lets the superclass write its own. A mismatch in numbering would
     * save one field into another's slot.
     */
    public void flushContents(GenericObject o) 
    {
        ClassInfo ci = myOdiClassInfoInstance;
        o.setClassField(1, eanVale, ci);
        o.setClassField(2, numeroCupom, ci);
        o.setClassField(3, quantidade, ci);
        o.setClassField(4, valeFinal, ci);
        o.setClassField(5, valeInicial, ci);
        o.setClassField(6, saldoAtualPontosCliFidelizacao, ci);
        o.setClassField(7, cpfClienteFidelizacao, ci);
        o.setClassField(8, numeroCartaoFidelizacao, ci);
        o.setClassField(9, codigoAutomacaoProduto, ci);
        o.setClassField(10, codigoInternoProduto, ci);
        o.setClassField(11, matriculaFiscal, ci);
        o.setClassField(12, matriculaOperador, ci);
        o.setClassField(13, isResgatePremioFidelizacao, ci);
        o.setClassField(14, valePresente, ci);
        super.flushContents(o);
    }

    /**
     * Drops all fourteen references, then lets the superclass clear its own fields. Afterwards the
     * fields read as null until initializeContents runs again.
     */
    public void clearContents() 
    {
        eanVale = null;
        numeroCupom = null;
        quantidade = null;
        valeFinal = null;
        valeInicial = null;
        saldoAtualPontosCliFidelizacao = null;

        cpfClienteFidelizacao = null;
        numeroCartaoFidelizacao = null;
        codigoAutomacaoProduto = null;
        codigoInternoProduto = null;
        matriculaFiscal = null;
        matriculaOperador = null;
        isResgatePremioFidelizacao = null;
        valePresente = null;
        super.clearContents();
    }

    /**
     * Looked up by the fully qualified class name, so renaming or moving the class means changing
     * this string as well. Every slot call above passes this instance.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransValePresente");
	public DadoParamsTransValePresente() {
		super();
	}
	/**
	 * Used by DadoParamsTransValePresenteClassInfo.create, so the store can build an empty
	 * instance and then fill it through initializeContents.
	 */
	public DadoParamsTransValePresente(ClassInfo ci) {
		super(ci);
	}

}
