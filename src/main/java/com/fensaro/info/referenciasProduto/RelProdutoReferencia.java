/*
 * Persistent link between an internal product code and a reference id, stored through the com.odi
 * object store. Getters fetch the object's contents when ODIObjectState is negative. Setters
 * validate their input, then mark the object dirty when bit 2 of the state is set, so changes are
 * flushed. initializeContents and flushContents move both fields to and from the store's
 * GenericObject by field number.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class RelProdutoReferencia extends ObjetoCadastro {

    private static final long serialVersionUID = -3002446668435153577L;
    private CodGeral codigoInternoProduto;
    private String idfReferencia;
    /**
     * Not persisted; rebuilt from the two fields on demand.
     */
    private transient Chave chaveRel;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.referenciasProduto.RelProdutoReferencia");

    public RelProdutoReferencia(CodGeral codigoInternoProduto, String idfReferencia) throws ExcecaoDadoInvalido {
        setCodigoInternoProduto(codigoInternoProduto);
        setIdfReferencia(idfReferencia);
    }

    /**
     * Caches the key on first use. A null from the static builder is not cached, so it is retried
     * on the next call.
     */
    public Chave getChave() {
        if (chaveRel == null)
            chaveRel = getChave(getCodigoInternoProduto(), getIdfReferencia());

        return chaveRel;
    }

    /**
     * Any failure while building ChaveRelProd is swallowed and reported as null.
     */
    public static Chave getChave(CodGeral codProduto, String idfReferencia) {
        try {
            return new ChaveRelProd(codProduto, idfReferencia);
        } catch (Exception e) {
            return null;
        }
    }

    public String getChaveString() {
        return getChave().toString();
    }

    public CodGeral getCodigoInternoProduto() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);

        return codigoInternoProduto;
    }
    
	/**
	 * Builds a fresh data object from the stored values, the reverse of
	 * MontadorValidadorRelProdutoReferencia.montaRelProdutoReferencia.
	 */
	public DadosGerais getDados(){
		DadosRelProdutoReferencia dadoRelProd = new DadosRelProdutoReferencia();
		
		DadoData dadoDataUltAlt = new DadoData();
		dadoDataUltAlt.setValor(this.getDataUltimaAlteracao());
		dadoRelProd.setDataUltimaAlteracao(dadoDataUltAlt);
		
		DadoData dadoDataVal = new DadoData();
		dadoDataVal.setValor(this.getDataInicioValidade());
		dadoRelProd.setDataInicioValidade(dadoDataVal);
		
		dadoRelProd.setNumeroVersao(this.getNumeroVersao());

		DadoCodGeral dadoCodProd = new DadoCodGeral();
		dadoCodProd.setValor(this.getCodigoInternoProduto());
		dadoRelProd.setCodigoInternoProduto(dadoCodProd);

		DadoString dadoIdfRef = new DadoString();
		dadoIdfRef.setValor(this.getIdfReferencia());
		dadoRelProd.setIdfReferencia(dadoIdfRef);
		
		return dadoRelProd;
	}

    public String getIdfReferencia() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);

        return this.idfReferencia;
    }

    /**
     * Rejects null or blank codes with PRODREF005 before any state change, so a stored object
     * never holds an empty code.
     */
    private void setCodigoInternoProduto(CodGeral novoValor) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        if ((novoValor == null) || (((Codigo)novoValor).getCodigo().trim().equals("")))
            throw new ExcecaoDadoInvalido("PRODREF005");
        if (((ODIObjectState & 2) != 0)) {
            ObjectStore.dirty(this);
        }

        this.codigoInternoProduto = novoValor;

    }

    private void setIdfReferencia(String novoValor) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Blank means empty after trim, so "  " is rejected with PRODREF006.
        if ((novoValor == null) || (novoValor.trim().equals("")))
            throw new ExcecaoDadoInvalido("PRODREF006");
        if (((ODIObjectState & 2) != 0)) {
            ObjectStore.dirty(this);
        }

        this.idfReferencia = novoValor;

    }

    /**
     * Reference id, a hyphen, then the code, all upper-cased. For example, id "ref412214" with
     * code "123321" gives "REF412214-123321".
     */
    public String getCodReferenciaCodProdIndex() {
        return new StringBuffer(String.valueOf(this.getIdfReferencia())).append("-").append(((Codigo)this.getCodigoInternoProduto()).getCodigo()).toString().toUpperCase();
    }

    /**
     * Field numbers 1 and 2 must match those used in flushContents, and the superclass restores
     * its own fields afterwards.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = RelProdutoReferencia.myOdiClassInfoInstance;
        this.codigoInternoProduto = (CodGeral) object.getClassField(1, myOdiClassInfoInstance);
        this.idfReferencia = object.getStringField(2, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = RelProdutoReferencia.myOdiClassInfoInstance;
        object.setClassField(1, this.codigoInternoProduto, myOdiClassInfoInstance);
        object.setStringField(2, this.idfReferencia, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /**
     * Drops both field references and then those of the superclass.
     */
    public void clearContents() {
        this.codigoInternoProduto = null;
        this.idfReferencia = null;
        super.clearContents();
    }


    /**
     * Used by RelProdutoReferenciaClassInfo.create. It skips the validating setters, and the
     * fields are filled later by initializeContents.
     */
    public RelProdutoReferencia(ClassInfo info) {
        super(info);
    }
}
