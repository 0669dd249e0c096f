package com.fensaro.info.lotes.mapeamentoLoteBanco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Objeto que guarda o mapeamento entre o número do lote e o banco de destino.
 */
public class MapeamentoLoteBanco extends ObjetoCadastro {
	private ChaveString chave;
	private Data dataGeracao;
	private int numeroLote;
	private String banco;
	private int tipoArquivo;
	public static final int ARQUIVO_BASE = 0;
	public static final int ARQUIVO_LOTE = 1;

	/**
	 * MapeamentoLoteBanco construtor padrão.
	 */
	public MapeamentoLoteBanco() {
		super();
		tipoArquivo = ARQUIVO_BASE;  //construtor padrao sem parametros armazena sempre arquivo base.
	}
	/**
	 * MapeamentoLoteBanco construtor.
	 *
	 * @param dataGeracao
	 * @param banco
	 * @param numeroLote
	 */
	public MapeamentoLoteBanco(
		Data dataGeracao, 
		String banco,
		int numeroLote
	) {
		super();
		tipoArquivo = ARQUIVO_BASE;
		this.setDataGeracao(dataGeracao);
		this.setBanco(banco);
		this.setNumeroLote(numeroLote);
	}
	/**
	 * getBanco
	 *
	 * @return String
	 */
	public String getBanco() {
		// A negative ODIObjectState means the fields are not loaded yet, so fetch before every
		// read.
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return banco;
	}
	/**
	 * getChave
	 *
	 * @return Chave
	 */
	public Chave getChave() {
		// The key is derived lazily from the lot number, so two mappings with the same number
		// share a key; for example, lot 42 yields key "42".
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (chave == null) {
			// Bit 2 of the state marks a persistent object, which must be flagged dirty before a
			// field changes so that the new key is written back.
			if ((super.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			// Only the lot number goes into the key; the generation date and bank do not.
			chave = new ChaveString("" + getNumeroLote());
		}
		return chave;
	}
	/**
	 * getChaveString
	 *
	 * @return String
	 */
	public String getChaveString() {
		return getChave().toString();
	}
	/**
	 * getDataGeracao
	 *
	 * @return Data
	 */
	public Data getDataGeracao() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dataGeracao;
	}
	/**
	 * getNumeroLote
	 *
	 * @return int
	 */
	public int getNumeroLote() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroLote;
	}
	/**
	 * setBanco
	 *
	 * @param newBanco
	 */
	private void setBanco(String newBanco) {
		// Setters mark the object dirty before assigning; without this, a change to a persistent
		// object would not be flushed.
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		banco = newBanco;
	}
	/**
	 * setDataGeracao
	 *
	 * @param newDataGeracao
	 */
	private void setDataGeracao(Data newDataGeracao) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		dataGeracao = newDataGeracao;
	}
	/**
	 * setNumeroLote
	 *
	 * @param newNumeroLote
	 */
	private void setNumeroLote(int newNumeroLote) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		numeroLote = newNumeroLote;
	}
	/**
	 * getTipoArquivo
	 *
	 * @return int
	 */
	public int getTipoArquivo() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoArquivo;
	}
	/**
	 * setTipoArquivo
	 *
	 * @param tipoArquivo
	 */
	public void setTipoArquivo(int tipoArquivo) {
		// No range check is made here; values other than ARQUIVO_BASE and ARQUIVO_LOTE are stored
		// unchanged.
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoArquivo = tipoArquivo;
	}
	private static final long serialVersionUID = -8509165043984658564L;

	/**
	 * Use this constructor if you have subclassed
	 * com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco in order to instantiate
	 * objects of your subclass.
	 * @param classInfoInstance the ClassInfo instance of your subclass.
	 */
	public MapeamentoLoteBanco(ClassInfo classInfoInstance) {
	    super(classInfoInstance);
	}

	/**
	 * ClassInfo descriptor
	 */
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco");

	/**
	 * Initializes the content of a newly activated MapeamentoLoteBanco object.
	 * @param odiInstance the raw ODI instance to use as a holder of field values
	 */
	
	public void initializeContents(GenericObject odiInstance)
	{
	    // Field indexes 1 to 5 must match the order of the fields array in
	    // MapeamentoLoteBancoClassInfo; reordering either side maps values to the wrong fields.
	    ClassInfo c = myOdiClassInfoInstance;
	    this.chave = (com.fensaro.info.tiposGerais.ChaveString) odiInstance.getClassField(1, c);
	    this.dataGeracao = (com.fensaro.info.datas.Data) odiInstance.getClassField(2, c);
	    this.numeroLote = odiInstance.getIntField(3, c);
	    this.banco = odiInstance.getStringField(4, c);
	    this.tipoArquivo = odiInstance.getIntField(5, c);
	    super.initializeContents(odiInstance);
	}

	/**
	 * Flushes the content of a persistent MapeamentoLoteBanco object.
	 * @param odiInstance the raw ODI instance to use as a holder of field values
	 */
	
	public void flushContents(GenericObject odiInstance)
	{
	    ClassInfo c = myOdiClassInfoInstance;
	    // The write order mirrors initializeContents; the key is flushed even while still null.
	    odiInstance.setClassField(1, this.chave, c);
	    odiInstance.setClassField(2, this.dataGeracao, c);
	    odiInstance.setIntField(3, this.numeroLote, c);
	    odiInstance.setStringField(4, this.banco, c);
	    odiInstance.setIntField(5, this.tipoArquivo, c);
	    super.flushContents(odiInstance);
	}

	/**
	 * Clears the content of a persistent MapeamentoLoteBanco object.
	 */
	
	public void clearContents()
	{
	    // Reset to default values; tipoArquivo 0 equals ARQUIVO_BASE.
	    this.chave = null;
	    this.dataGeracao = null;
	    this.numeroLote = 0;
	    this.banco = null;
	    this.tipoArquivo = 0;
	    super.clearContents();
	}
}
