/*
 * A transaction with type code 100 that records a denomination, one of the DENOMINACAO constants
 * naming the kind of record printed, and five long counters. These values sit in three generic
 * arrays rather than in named fields, so the persistence descriptor lists only those arrays. Each
 * accessor reaches its value by a fixed position, and first fetches the object when ODIObjectState
 * is negative. It then fetches the array before a read, or marks it dirty before a write.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ObjectStore;

public class TransacaoDadosE16Extensivel extends TransacaoComOperador {
	
	/**
	 * This descriptor is looked up once by class name and passed with every array field access in
	 * initializeContents and flushContents.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel");
	private static final long serialVersionUID = 1L;

	private boolean[] atributosBoolean;
	/**
	 * Five counters, reached through the LONG_POS constants 0 to 4.
	 */
	private long[] atributosLong;
	/**
	 * One slot, holding the denomination at OBJECT_POS_DENOMINACAO.
	 */
	private Object[] atributosObject;

	/** TIPO DE REGISTRO PARA O QUAL A IMPRESSÃO FOI SOLICITADA */
	public static final String DENOMINACAO_LEITURA_MF = "MF";
	public static final String DENOMINACAO_REDUCAO_Z = "RZ";
	public static final String DENOMINACAO_LEITURA_X = "LX";
	public static final String DENOMINACAO_CONFERENCIA_MESA = "CM";
	public static final String DENOMINACAO_REGISTRO_VENDA = "RV";
	public static final String DENOMINACAO_CCD = "CC";
	public static final String DENOMINACAO_COMP_NAO_FISCAL = "CN";
	public static final String DENOMINACAO_COMP_NAO_FISCAL_CANCEL = "NC";
	public static final String DENOMINACAO_RELATORIO_GERENCIAL = "RG";

	/**
	 * These are positions inside atributosLong. Changing one changes where values already stored
	 * in existing objects are read from.
	 */
	private static final int LONG_POS_GNF = 0;
	private static final int LONG_POS_GRG = 1;
	private static final int LONG_POS_CDC = 2;
	private static final int LONG_POS_CRZ = 3;
	private static final int LONG_POS_COO = 4;
	private static final int OBJECT_POS_DENOMINACAO = 0;

	public TransacaoDadosE16Extensivel(int numero,
			String pdv,
			Data data,
			Chave operador,
			String loja,
			String denominacao)
		throws  ExcecaoStringInvalido, 
				ExcecaoDataInvalida
	{
	
		super(	numero,
				pdv,
				data,
				operador,
				loja);
	
		tipoTransacao = 100;
		inicializaArrays();
		// This must run after inicializaArrays, because setDenominacao writes into
		// atributosObject, which is null until that call.
		setDenominacao(denominacao);
		
	}

	private void inicializaArrays()
	{
		// When ODIObjectState has the 2 bit set, ObjectStore.dirty is called on the object before
		// its array references are replaced, so the store sees them as modified.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
	    this.atributosObject  = new Object [1];
		// Five slots, so each LONG_POS index from 0 to 4 is valid for objects built here. Objects
		// loaded from the store keep whatever array length was saved.
		this.atributosLong = new long[5];
	}
	
	public long getGNF()
	{
		// fetch(this) is called when ODIObjectState is negative, before any array reference is
		// read. Every accessor in this class opens with the same guard.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		// The array itself is fetched before one of its elements is read. The setters call
		// ObjectStore.dirty on it before writing instead.
		ObjectStore.fetch(atributosLong);
		return atributosLong[LONG_POS_GNF];
	}
	
	public void setGNF(long GNF)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_GNF] = GNF;
	}
	
	public long getGRG()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.fetch(atributosLong);
		return atributosLong[LONG_POS_GRG];
	}
	
	public void setGRG(long GRG)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_GRG] = GRG;
	}
	
	public long getCDC()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.fetch(atributosLong);
		return atributosLong[LONG_POS_CDC];
	}

	public void setCDC(long CDC)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_CDC] = CDC;
	}

	
	public long getCRZ()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.fetch(atributosLong);
		return atributosLong[LONG_POS_CRZ];
	}
	
	public void setCRZ(long CRZ)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.dirty(atributosLong);
		atributosLong[LONG_POS_CRZ] = CRZ;
	}


	public long getCOO()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
	    // This is the result when the stored array is too short. For example, with a four-element
	    // array, length-1 is 3, which is below LONG_POS_COO (4), so 0 is returned.
	    long retorno = 0;
	    // o array pode não ter a posição do COO
	    if(this.atributosLong.length-1>=LONG_POS_COO){
	        long[] atributosLong = this.atributosLong;
	        ObjectStore.fetch(atributosLong);
	        retorno = atributosLong[LONG_POS_COO];
	    }
		return retorno;
	}
	
	public void setCOO(long COO)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
	    // Same length test as getCOO. On a four-element array the value is dropped without error,
	    // so a later getCOO still returns 0.
	    if(this.atributosLong.length-1>=LONG_POS_COO){
	        long[] atributosLong = this.atributosLong;
	        ObjectStore.dirty(atributosLong);
	        atributosLong[LONG_POS_COO] = COO;
	    }
	}


	/**
	 * Retorna a denominacao da Ecf
	 * @return 
	 */
	public String getDenominacao()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String)atributosObject[OBJECT_POS_DENOMINACAO];
	}

	/**
	 * No check is made, so any string, null included, is stored in slot 0.
	 */
	public void setDenominacao(String denominacao)
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_DENOMINACAO] = denominacao;
	}

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public void initializeContents(com.odi.GenericObject odiGenericObject) {
		com.odi.ClassInfo myOdiClassInfoInstance = TransacaoDadosE16Extensivel.myOdiClassInfoInstance;
		// Indexes 1 to 3 follow the order declared in TransacaoDadosE16ExtensivelClassInfo, and
		// the arrays are read before the parent loads its own fields.
		this.atributosBoolean = (boolean[]) odiGenericObject.getArrayField(1, myOdiClassInfoInstance);
		this.atributosLong = (long[]) odiGenericObject.getArrayField(2, myOdiClassInfoInstance);
		this.atributosObject = (Object[]) odiGenericObject.getArrayField(3, myOdiClassInfoInstance);
		super.initializeContents(odiGenericObject);
	}

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
        public void flushContents(com.odi.GenericObject odiGenericObject)
        {
                com.odi.ClassInfo myOdiClassInfoInstance = TransacaoDadosE16Extensivel.myOdiClassInfoInstance;
                // The same three indexes are written back before the parent writes its fields,
                // mirroring initializeContents.
                odiGenericObject.setArrayField(1, this.atributosBoolean, myOdiClassInfoInstance);
                odiGenericObject.setArrayField(2, this.atributosLong, myOdiClassInfoInstance);
                odiGenericObject.setArrayField(3, this.atributosObject, myOdiClassInfoInstance);
                super.flushContents(odiGenericObject);
        }

	/**
	 * This method is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public void clearContents() {
		this.atributosBoolean = null;
		this.atributosLong = null;
		this.atributosObject = null;
		super.clearContents();
	}

	/**
	 * This constructor is for internal use only by the JDO Enhancer.
	 * It is not appropriate for use by the application.
	 */
	public TransacaoDadosE16Extensivel(com.odi.ClassInfo odiClassInfo) {
		super(odiClassInfo);
	}

}
