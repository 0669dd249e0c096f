/*
 * Represents one persisted link between a product's internal code and a grouping code, with an
 * optional grouping name. The object lives in the ODI object store: each getter calls
 * ObjectStore.fetch when ODIObjectState is negative, so the stored fields are loaded before they
 * are read. Each setter marks the object dirty when bit 2 of the state is set, before it assigns a
 * value. The constructors check the product code and the grouping code and throw
 * ExcecaoDadoInvalido when either is null or blank. The primary key built from those two codes is
 * cached, and initializeContents, flushContents and clearContents move the three fields to and
 * from the store's slots 1 to 3.
 */
package com.fensaro.info.agrupamentoProdutos;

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

public class RelProdutoAgrupamento extends
    ObjetoCadastro{
    
    
    //Atributos
    
    private CodGeral codigoInternoProduto;
    private String codAgrupamento;
    private String nomeAgrupamento;
    /**
     * Built lazily by getChave() and not persisted. It is never rebuilt, which holds only because
     * the product and grouping codes can be set only from the constructor; the name can change but
     * is not part of the key.
     */
    private transient Chave chaveRel;
    
    private static final long serialVersionUID = 2031706565145244678L;
    /**
     * Looked up by the class's fully qualified name. Every getXxxField and setXxxField call in the
     * persistence methods passes it as the field layout.
     */
    static ClassInfo myOdiClassInfoInstance;

    static{
        myOdiClassInfoInstance=
            ClassInfo.get ("" +
                    "com.fensaro.info.agrupamentoProdutos." +
                    "RelProdutoAgrupamento");                       
    }
    
    
    //Construtores
    
    public RelProdutoAgrupamento(
            CodGeral codigoInternoProduto,
            String codAgrup) throws ExcecaoDadoInvalido {
        // The name is optional, so this passes null; only the two codes are checked.
        this(codigoInternoProduto,codAgrup,null);
    }

    public RelProdutoAgrupamento(
            CodGeral codigoInternoProduto,
            String codAgrup,
            String nomeAgrup) throws ExcecaoDadoInvalido {
        
        // Each setter throws before it assigns anything, so an invalid product code stops
        // construction before the grouping code is checked.
        this.setCodigoInternoProduto(codigoInternoProduto);
        this.setCodAgrupamento(codAgrup);
        this.setNomeAgrupamento(nomeAgrup);
    }
    
    //Metodos
    
    /**
     * Obtem a chave primaria
     * @return Chave
     */
    public Chave getChave(){
        // A null result from the static getChave is not cached, so the next call tries to build
        // the key again.
        if (chaveRel == null) {
            chaveRel = getChave(getCodigoInternoProduto(),getCodAgrupamento());
        }
        return chaveRel;
    } // getChave

    /**
     * Calcula uma chave a partir do codigo do produto e do codigo do agrupamento.
     * @param codProduto
     * @param codAgrup
     * @return Chave, ou null se nao puder ser criada
     */
    public static Chave getChave(CodGeral codProduto, String codAgrup){
        try {
            // Any exception from the ChaveRelProd constructor is caught and turned into a null
            // return.
            return new ChaveRelProd(codProduto,codAgrup);
        } catch (Exception e) {
            return null;
        }
    } // getChave

    /**
     * Obtem a chave primaria em forma de String
     * @return Tipo de dado String - chave
     */
    public String getChaveString() {
        return getChave().toString();
    } // getChaveString
    
    public String getCodAgrupamento() {
        // A negative state means the persistent fields are not loaded yet; fetch fills them before
        // the field is returned.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codAgrupamento;
    } // getCodAgrupamento

    /**
     * The key is the grouping code, a dash and the product code, upper-cased as a whole, so "g1"
     * and "123" give "G1-123". The product code must be a Codigo or the cast fails.
     */
    public String getCodAgrupamentoCodProdIndex() {
        StringBuffer string = new StringBuffer();
        string.append(this.getCodAgrupamento()).append("-");
        string.append(((Codigo) this.getCodigoInternoProduto()).getCodigo());
        return string.toString().toUpperCase();
    }

    public CodGeral getCodigoInternoProduto() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoInternoProduto;
    } // getCodigoInternoProduto

    
    /** 
     * Obtem os dados gerais deste tipo dado
     * 
     * @return DadosGerais - Dados Gerais deste tipo
     */
    public DadosGerais getDados(){
        // Copies the values into wrapper objects. The dates and the version number come from the
        // ObjetoCadastro superclass.
        DadosRelProdutoAgrupamento dadoRelAgrup = 
            new DadosRelProdutoAgrupamento();    
        
        DadoData dadoDataUltAlt = new DadoData();
        dadoDataUltAlt.setValor(getDataUltimaAlteracao());        
        dadoRelAgrup.setDataUltimaAlteracao(dadoDataUltAlt);        
        
        DadoData dadoDataVal = new DadoData();
        dadoDataVal.setValor(getDataInicioValidade());        
        dadoRelAgrup.setDataInicioValidade(dadoDataVal);
        
        dadoRelAgrup.setNumeroVersao(getNumeroVersao()); 
        
        DadoCodGeral dcg = new DadoCodGeral();
        dcg.setValor(getCodigoInternoProduto());
        dadoRelAgrup.setCodigoInternoProduto(dcg);
        
        DadoString dadoCodAgrup = new DadoString();
        dadoCodAgrup.setValor(getCodAgrupamento());
        dadoRelAgrup.setCodAgrupamento(dadoCodAgrup);
        
        // With no name, the name wrapper is left unset rather than holding a null value.
        if(getNomeAgrupamento()!=null){
            DadoString dadoNomeAgrup = new DadoString();
            dadoNomeAgrup.setValor(getNomeAgrupamento());
            dadoRelAgrup.setNomeAgrupamento(dadoNomeAgrup);
        }
                
        return dadoRelAgrup;
    }
    
    public String getNomeAgrupamento() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return nomeAgrupamento;
    }

    /**
     * @param codAgrupamento
     * @throws ExcecaoDadoInvalido
     */
    private void setCodAgrupamento(
            String codAgrupamento)
    throws ExcecaoDadoInvalido{
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Rejects null, empty and whitespace-only codes; for example "  " throws RPAGP09. An
        // accepted value is stored as given, without trimming.
        if ((codAgrupamento != null)
                && (!codAgrupamento.trim().equals(""))) {
            // Marks the object changed in the store before the field is written, but only when bit
            // 2 of the state is set.
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            this.codAgrupamento = codAgrupamento;
        } else {
            throw new ExcecaoDadoInvalido("RPAGP09");
        }
    }

    /**
     * @param codigoInternoProduto
     * @throws ExcecaoDadoInvalido
     */
    private void setCodigoInternoProduto(
            CodGeral codigoInternoProduto) 
    throws ExcecaoDadoInvalido{
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if ((codigoInternoProduto != null)
                && (!((Codigo) codigoInternoProduto).getCodigo().trim().equals(""))) {
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            this.codigoInternoProduto = codigoInternoProduto;
        } else {
            throw new ExcecaoDadoInvalido("RPAGP10");
        }
    }

    /**
     * @param nomeAgrupamento
     */
    public void setNomeAgrupamento(String nomeAgrupamento) {
        // Accepts any value, null and blank included; a null name is the case that getDados skips.
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.nomeAgrupamento = nomeAgrupamento;
    }
    
    public String getNomeAgrupamentoCodProdIndex() {
        StringBuffer string = new StringBuffer();
        // A null name is appended as the text "null", so product "123" with no name gives
        // "NULL-123".
        string.append(this.getNomeAgrupamento()).append("-");
        string.append(((Codigo) this.getCodigoInternoProduto()).getCodigo());
        return string.toString().toUpperCase();
    }
    
    public String toString(){
        StringBuffer strBuffer = new StringBuffer();
        
        strBuffer.append("RelProdutoAgrupamento: ");
        
        strBuffer.append("prod: ");
        // Reads through the getters, so printing an unloaded object fetches it first.
        strBuffer.append(((Codigo) getCodigoInternoProduto()).getCodigo());
        
        strBuffer.append(", cod agrup: ");
        strBuffer.append(getCodAgrupamento());
        
        strBuffer.append(", nome agrup: ");
        strBuffer.append(getNomeAgrupamento());
        
        return strBuffer.toString();
    }
    
    
  //PERSISTENCIA
    public void initializeContents(GenericObject object) {
        // Slots 1, 2 and 3 follow the order codigoInternoProduto, codAgrupamento, nomeAgrupamento
        // used by the fields array in RelProdutoAgrupamentoClassInfo. The superclass then reads
        // its own fields.
        codigoInternoProduto =
            (CodGeral) object.getClassField(1,myOdiClassInfoInstance);
        codAgrupamento =
            object.getStringField(2,myOdiClassInfoInstance);
        nomeAgrupamento =
            object.getStringField(3,myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    /**
     * Writes the raw fields directly rather than through the getters, in the same slot order as
     * initializeContents.
     */
    public void flushContents(GenericObject object) {
        object.setClassField(
            1,
            codigoInternoProduto,
            myOdiClassInfoInstance);
        object.setStringField(
            2,
            codAgrupamento,
            myOdiClassInfoInstance);
        object.setStringField(
            3,
            nomeAgrupamento,
            myOdiClassInfoInstance);
        super.flushContents(object);
    }

    public void clearContents() {
        codigoInternoProduto = null;
        codAgrupamento = null;
        nomeAgrupamento = null;
        super.clearContents();
    }
    
    
    
    /**
     * Used by RelProdutoAgrupamentoClassInfo.create to make an empty instance for the store to
     * fill; no checks run here.
     */
    public RelProdutoAgrupamento(ClassInfo classInfo){super(classInfo);}
    
    
    
    
} // RelProdutoAgrupamento
