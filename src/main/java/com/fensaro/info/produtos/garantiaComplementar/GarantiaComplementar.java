/*
 * Holds a persistent record with a product code, store code, description, start and end dates,
 * type, term and value, kept in an ODI ObjectStore. Getters fetch stored state before reading and
 * setters mark the object dirty before writing; getDados, getChave and equals read only through
 * those getters. initializeContents and flushContents move the nine fields to and from the store
 * by index, matching the field list in GarantiaComplementarClassInfo. getChave builds the identity
 * key from sequencial, codigoProduto and codigoLoja.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * ObjetoCadastro's initializeContents, flushContents and clearContents are chained at the end of
 * the overrides below, after this class's own fields are handled.
 */
public class GarantiaComplementar extends ObjetoCadastro implements IntDados {
	/**
	 * Part of the key with codigoProduto and codigoLoja, and compared with == in equals.
	 */
	private int sequencial;
	
	private String codigoProduto;
	
	private String codigoLoja;
	
	private String descricaoGarantia;
	
	private Data dataInicioVigencia;
	
	private Data dataFimVigencia;
	
	private String tipoGarantia;
	
	private int tempoGarantia;
	
	/**
	 * Stored as a class field at index 9; it is null after clearContents until set again.
	 */
	private CSIBigDecimal valorGarantia;
	
	public GarantiaComplementar(){}

	/**
	 * Every getter follows this pattern: when ODIObjectState is negative, ObjectStore.fetch runs
	 * first so the field is read after the stored contents are loaded, instead of returning the 0
	 * or null defaults.
	 */
	public int getSequencial()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return sequencial;
	}

	public String getCodigoProduto()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoProduto;
	}
	
	public String getCodigoLoja()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoLoja;
	}
	
	public String getDescricaoGarantia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descricaoGarantia;
	}
	
	public Data getDataInicioVigencia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataInicioVigencia;
	}
	
	public Data getDataFimVigencia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataFimVigencia;
	}
	
	public String getTipoGarantia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoGarantia;
	}
	
	public int getTempoGarantia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tempoGarantia;
	}
	
	public CSIBigDecimal getValorGarantia()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorGarantia;
	}
	
	/**
	 * Every setter follows this pattern: when the bit with value 2 is set in ODIObjectState,
	 * ObjectStore.dirty is called before the assignment so the store records the change; writing
	 * the field directly would skip that step.
	 */
	public void setSequencial(int sequencial)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.sequencial = sequencial;
	}
	
	public void setCodigoProduto(String codigoProduto)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoProduto = codigoProduto;
	}
	
	public void setCodigoLoja(String codigoLoja)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigoLoja = codigoLoja;
	}
	
	public void setDescricaoGarantia(String descricaoGarantia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.descricaoGarantia = descricaoGarantia;
	}
	
	public void setDataInicioVigencia(Data dataInicioVigencia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataInicioVigencia = dataInicioVigencia;
	}
	
	public void setDataFimVigencia(Data dataFimVigencia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataFimVigencia = dataFimVigencia;
	}
	
	public void setTipoGarantia(String tipoGarantia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoGarantia = tipoGarantia;
	}
	
	public void setTempoGarantia(int tempoGarantia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tempoGarantia = tempoGarantia;
	}
	
	public void setValorGarantia(CSIBigDecimal valorGarantia)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorGarantia = valorGarantia;
	}
	
	/**
	 * Builds a DadosGarantiaComplementar by wrapping eight of the fields, each in its typed holder
	 * (DadoInt, DadoString, DadoData or DadoCSIBigDecimal), reading each value through its getter
	 * so a not-yet-loaded object is fetched first.
	 */
	public DadosGerais getDados(){
		
		DadosGarantiaComplementar dadosgarantiaComplementar = new DadosGarantiaComplementar();
		
		DadoInt dadoSequencial = new DadoInt();	
		int sequencial = getSequencial();
		dadoSequencial.setValor(sequencial);
		dadosgarantiaComplementar.setSequencial(dadoSequencial);
		
		DadoString dadoCodigoProduto = new DadoString();	
		String codigoProduto = getCodigoProduto();
		dadoCodigoProduto.setValor(codigoProduto);
		dadosgarantiaComplementar.setCodigoProduto(dadoCodigoProduto);
		
		DadoString dadoDescricaoGarantia = new DadoString();	
		String descricaoGarantia = getDescricaoGarantia();
		dadoDescricaoGarantia.setValor(descricaoGarantia);
		dadosgarantiaComplementar.setDescricaoGarantia(dadoDescricaoGarantia);
		
		DadoData dadoDataInicioVigencia = new DadoData();	
		Data dataInicioVigencia = getDataInicioVigencia();
		dadoDataInicioVigencia.setValor(dataInicioVigencia);
		dadosgarantiaComplementar.setDataInicioVigencia(dadoDataInicioVigencia);
		
		DadoData dadoDataFimVigencia = new DadoData();	
		Data dataFimVigencia = getDataFimVigencia();
		dadoDataFimVigencia.setValor(dataFimVigencia);
		dadosgarantiaComplementar.setDataFimVigencia(dadoDataFimVigencia);
				
		DadoString dadoTipoGarantia = new DadoString();	
		String tipoGarantia = getTipoGarantia();
		dadoTipoGarantia.setValor(tipoGarantia);
		dadosgarantiaComplementar.setTipoGarantia(dadoTipoGarantia);
		
		DadoInt dadoTempoGarantia = new DadoInt();	
		int tempoGarantia = getTempoGarantia();
		dadoTempoGarantia.setValor(tempoGarantia);
		dadosgarantiaComplementar.setTempoGarantia(dadoTempoGarantia);
		
		DadoCSIBigDecimal  dadoValorGarantia = new DadoCSIBigDecimal();	
		CSIBigDecimal  valorGarantia = getValorGarantia();
		dadoValorGarantia.setValor(valorGarantia);
		dadosgarantiaComplementar.setValorGarantia(dadoValorGarantia);
		
		return	dadosgarantiaComplementar;
	}
	
	/**
	 * The key is built from the three identifying fields only, so two records that differ in
	 * description, dates, type, term or value still produce equal key inputs.
	 */
	public Chave getChave(){

		int sequencial = getSequencial();
		String codigoProduto = getCodigoProduto();
		String codigoLoja = getCodigoLoja();
		
		ChaveGarantiaComplementar ChaveGarantiaComplementar = new ChaveGarantiaComplementar(sequencial, codigoProduto, codigoLoja);
		
		return ChaveGarantiaComplementar;
	}
	
	/**
	 * The string form depends entirely on the toString of the ChaveGarantiaComplementar returned
	 * by getChave.
	 */
	public String getChaveString(){
		
		Chave chave = getChave();
		
		return (chave.toString());
		
		
	}
	
	/**
	 * Returns false for any object that is not a GarantiaComplementar, including null, since
	 * instanceof is false for null; otherwise all nine fields of both objects are read through
	 * their getters, which fetches either one if needed.
	 */
	public boolean equals(Object object)
	{
		boolean eq = false;
		if(object instanceof GarantiaComplementar)
		{
			GarantiaComplementar dados = (GarantiaComplementar) object;
			
			int sequencial = dados.getSequencial();
			String codigoProduto = dados.getCodigoProduto();
			String codigoLoja = dados.getCodigoLoja();
			String descricaoGarantia = dados.getDescricaoGarantia();
			Data dataInicioVigencia = dados.getDataInicioVigencia();
			Data dataFimVigencia = dados.getDataFimVigencia();
			String tipoGarantia = dados.getTipoGarantia();
			int tempoGarantia = dados.getTempoGarantia();
			CSIBigDecimal valorGarantia = dados.getValorGarantia();
		
			int eSequencial = getSequencial();
			String eCodigoProduto = getCodigoProduto();
			String eCodigoLoja = getCodigoLoja();
			String eDescricaoGarantia = getDescricaoGarantia();
			Data eDataInicioVigencia = getDataInicioVigencia();
			Data eDataFimVigencia = getDataFimVigencia();
			String eTipoGarantia = getTipoGarantia();
			int eTempoGarantia = getTempoGarantia();
			CSIBigDecimal eValorGarantia= getValorGarantia();
			
			// The ints are compared with ==, and the other fields go through
			// Procedimentos.compara; because of &&, the comparisons stop being evaluated at the
			// first mismatch.
			eq = true;
			eq = eq && (eSequencial == sequencial);
			eq = eq && (Procedimentos.compara(eCodigoProduto, codigoProduto));
			eq = eq && (Procedimentos.compara(eCodigoLoja, codigoLoja));
			eq = eq && (Procedimentos.compara(eDescricaoGarantia, descricaoGarantia));
			eq = eq && (Procedimentos.compara(eDataInicioVigencia, dataInicioVigencia));
			eq = eq && (Procedimentos.compara(eDataFimVigencia, dataFimVigencia));
			eq = eq && (Procedimentos.compara(eTipoGarantia, tipoGarantia));
			eq = eq && (eTempoGarantia == tempoGarantia);
			eq = eq && (Procedimentos.compara(eValorGarantia, valorGarantia));
		}
		return eq;
	}
	
	/**
	 * The class name string must match this class exactly, because the returned ClassInfo is
	 * passed with every field index in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar");
	
	/**
	 * Indexes 1 to 9 must follow the order of the fields array in GarantiaComplementarClassInfo.
	 * For example, index 5 reads dataInicioVigencia only because it is the fifth entry there.
	 */
	public void initializeContents(GenericObject object)
	{
		sequencial = object.getIntField(1, myOdiClassInfoInstance);
		codigoProduto = object.getStringField(2,myOdiClassInfoInstance);
		codigoLoja = object.getStringField(3,myOdiClassInfoInstance);
		descricaoGarantia = object.getStringField(4,myOdiClassInfoInstance);
		dataInicioVigencia = (Data) object.getClassField(5, myOdiClassInfoInstance);
		dataFimVigencia = (Data) object.getClassField(6, myOdiClassInfoInstance);
		tipoGarantia = object.getStringField(7,myOdiClassInfoInstance);
		tempoGarantia= object.getIntField(8, myOdiClassInfoInstance);
		valorGarantia = (CSIBigDecimal)object.getClassField(9, myOdiClassInfoInstance);
		// The superclass fields are loaded after this class's own fields.
		super.initializeContents(object);
	}

	/**
	 * This writes the same indexes as initializeContents, in the same order, so a stored value
	 * reads back into the same field.
	 */
	public void flushContents(GenericObject object)
	{
		object.setIntField(1,sequencial,myOdiClassInfoInstance);
		object.setStringField(2,codigoProduto,myOdiClassInfoInstance);
		object.setStringField(3,codigoLoja,myOdiClassInfoInstance);
		object.setStringField(4,descricaoGarantia,myOdiClassInfoInstance);
		object.setClassField(5, dataInicioVigencia, myOdiClassInfoInstance);
		object.setClassField(6, dataFimVigencia, myOdiClassInfoInstance);
		object.setStringField(7,tipoGarantia,myOdiClassInfoInstance);
		object.setIntField(8,tempoGarantia,myOdiClassInfoInstance);
		object.setClassField(9,valorGarantia,myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets the fields to their Java defaults (0 or null), then lets the superclass clear its own
	 * state.
	 */
	public void clearContents()
	{
		sequencial = 0;
		codigoProduto = null;
		codigoLoja= null;
		descricaoGarantia= null;
		dataInicioVigencia= null;
		dataFimVigencia= null;
		tipoGarantia= null;
		tempoGarantia= 0;
		valorGarantia= null;
		super.clearContents();
	}
	
	/**
	 * GarantiaComplementarClassInfo.create calls this constructor to build an empty instance that
	 * the store then fills through initializeContents.
	 */
	public GarantiaComplementar(ClassInfo info)
	{
		super(info);
	}

}
