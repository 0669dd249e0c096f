/*
 * Persistent link between a product's internal code and a campaign code, both required. Each
 * setter fetches the object when ODIObjectState is negative and rejects null with an
 * ExcecaoDadoInvalido code. It then marks the object dirty before writing. The relationship key is
 * built on demand from the two codes and cached in a transient field, so it is never stored.
 * getDados copies the audit fields and both codes into a DadosRelProdutoCampanha, while
 * initializeContents, flushContents and clearContents move the two codes between fields and the
 * store.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Objeto de relacionamento entre produto e Campanha
 */

public class RelProdutoCampanha extends ObjetoCadastro{

	private static final long serialVersionUID = -1911699566358931553L;

	private CodGeral  codigoInternoProduto;
	/**
	 * Cached relationship key; being transient, it is rebuilt by getChave whenever it is null,
	 * including after deserialization.
	 */
	private transient Chave chaveRel;
	private String codCampanha;
    

    static ClassInfo myOdiClassInfoInstance;
    
	static
	{
	    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.RelProdutoCampanha");
	}
	
    /**
     * The product code is validated first, so with both arguments null the error raised is
     * RELPRFOR001.
     */
    public RelProdutoCampanha(CodGeral codigoInternoProduto,
    		String codCampanha) throws ExcecaoDadoInvalido{
        setCodigoInternoProduto(codigoInternoProduto);
        setCodCampanha(codCampanha);
    }

    public Chave getChave()
    {
        // Built lazily; if the static getChave returns null, the cache stays null and the next
        // call tries again.
        if (chaveRel == null)
            chaveRel = getChave(getCodigoInternoProduto(),getCodCampanha());
        return chaveRel;
    }

    /**
     * retorna a chave do relacionamento, ou null se não puder ser criada
     */
    public static Chave getChave(CodGeral codProduto, String codCampanha)
    {
        // Any exception from building ChaveRelProd becomes a null return instead of a thrown
        // error.
        try 
        {
            return new ChaveRelProd(codProduto, codCampanha);
        } 
        catch (Exception ignored) 
        {
        }
        return null;
    }

	/**
	 * @return String chave do relacionamento em texto
	 */
    public String getChaveString() {
		return getChave().toString();
	}

    public CodGeral getCodigoInternoProduto()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigoInternoProduto;
    }

	public DadosGerais getDados() {
		// Each value is wrapped in its Dado* holder, and every holder is filled through its own
		// getter, so persistent fields are fetched first.
		DadosRelProdutoCampanha dadoRelCampanha = 
			new DadosRelProdutoCampanha();

		DadoData dadoDataUltAlt = new DadoData();
		dadoDataUltAlt.setValor(getDataUltimaAlteracao());
		dadoRelCampanha.setDataUltimaAlteracao(dadoDataUltAlt);

		DadoData dadoDataVal = new DadoData();
		dadoDataVal.setValor(getDataInicioValidade());
		dadoRelCampanha.setDataInicioValidade(dadoDataVal);

		dadoRelCampanha.setNumeroVersao(getNumeroVersao());

		DadoCodGeral dcg = new DadoCodGeral();
		dcg.setValor(getCodigoInternoProduto());
		dadoRelCampanha.setCodigoInternoProduto(dcg);

		DadoString dadoCodAgrup = new DadoString();
		dadoCodAgrup.setValor(getCodCampanha());
		dadoRelCampanha.setCodCampanha(dadoCodAgrup);

		return dadoRelCampanha;
	}

    private void setCodigoInternoProduto(CodGeral newValor) throws ExcecaoDadoInvalido
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        if (newValor == null)
            throw new ExcecaoDadoInvalido("RELPRFOR001");
        // Dirty is requested only when bit 2 of ODIObjectState is set, and always before the field
        // is replaced.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codigoInternoProduto = newValor;
    }
    public String toString() {
    	StringBuffer strBuffer = new StringBuffer();
    	strBuffer.append("RelProdutoCampanha: ");
    	strBuffer.append("prod: ");
        // Assumes the stored CodGeral is a Codigo; any other implementation fails this cast.
        strBuffer.append(((Codigo)getCodigoInternoProduto()).getCodigo());
        strBuffer.append(", cod agrup: ");
        strBuffer.append(getCodCampanha());
        return strBuffer.toString();
    }
    public String getCodCampanha()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codCampanha;
    }
    public String getCodCampanhaCodProdIndex()
    {
        // Upper-cases the whole joined string: campaign "ab" with product code "x1" gives "AB-X1".
        return new StringBuffer(String.valueOf(getCodCampanha())).append("-").append(((Codigo)getCodigoInternoProduto()).getCodigo()).toString().toUpperCase();
    }

    private void setCodCampanha(String newValor) throws ExcecaoDadoInvalido
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        if (newValor == null)
            throw new ExcecaoDadoInvalido("RELPRCAM002");
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codCampanha = newValor;
    }

	/**
	 * Field numbers 1 and 2 must match those used in flushContents.
	 */
	public void initializeContents(GenericObject userData) {
	    codigoInternoProduto = (CodGeral)userData.getClassField(1, myOdiClassInfoInstance);
	    codCampanha = (String)userData.getStringField(2, myOdiClassInfoInstance);
	    super.initializeContents(userData);
	}

	public void flushContents(GenericObject userData) {
        userData.setClassField(1, (Object)codigoInternoProduto, myOdiClassInfoInstance);
        userData.setStringField(2, (String)codCampanha, myOdiClassInfoInstance);
        super.flushContents(userData);
	}

	public void clearContents() {
	    codigoInternoProduto = null;
	    codCampanha = null;
	    super.clearContents();
	}
    /**
     * Used by the persistence layer to create empty instances; it skips the null checks of the
     * public constructor because initializeContents supplies the fields.
     */
    public RelProdutoCampanha(ClassInfo myClass)
    {
        super(myClass);
    }
}
