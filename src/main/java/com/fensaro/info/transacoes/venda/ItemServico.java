/*
 * An ItemLido that represents a service line in a transaction, persisted through com.odi. It
 * stores a sequence number, description, quantity, service type and value alongside three
 * attribute arrays. Getters fetch the object when ODIObjectState is negative, and setters mark it
 * dirty when bit 2 is set. initializeContents, flushContents and clearContents move fields 1 to 8
 * in the order declared by ItemServicoClassInfo, then delegate to ItemLido. getDado extends the
 * base transfer object with the description.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Representa um item de serviço lido na transação.
 */
public class ItemServico extends ItemLido {

	/**
	 * Fixed id for Java serialization; altering it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 5411367212956610810L;

	private boolean[] atributosBoolean;

	private long[] atributosLong;

	private Object[] atributosObject;
	private int sequencial;	
	private String descricao;	
	private int qtd;
	private String tipoServico;
	private CSIBigDecimal valorItemServico;

	public String getTipoServico() {
		// Loads persistent fields when the object is not yet fetched; the other getters here
		// follow the same rule.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoServico;
	}
	
	public void setTipoServico(String tipoServico) {
		// Marks the object dirty when bit 2 is set so the new value is written back; the other
		// setters repeat this.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoServico = tipoServico;
	}
	
	public CSIBigDecimal getValorItemServico() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valorItemServico;
	}
	
	public void setValorItemServico(CSIBigDecimal valorItemServico) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorItemServico = valorItemServico;
	}




	public int getSequencial() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return sequencial;
	}


	public void setSequencial(int sequencial) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.sequencial = sequencial;
	}


	public String getDescricao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descricao;
	}


	public void setDescricao(String descricao) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.descricao = descricao;
	}


	public int getQtd() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return qtd;
	}

	
	public void setQtd(int qtd) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.qtd = qtd;
	}


	/**
	 * Leaves every field at its default, such as null strings and zero qtd.
	 */
	public ItemServico() {
	}
	
	/**
	 * ItemLido receives the common reading data first. The service fields are then set through
	 * setters, so each passes the dirty check.
	 */
	public ItemServico(String nsu, Hora hora, String formaLeitura, String formaEntrega, Chave vendedor, int sequencial, String descricao, int qtd, String tipoServico, CSIBigDecimal valorItemServico) throws ExcecaoStringInvalido, ExcecaoFormaLeituraInvalida, ExcecaoHoraInvalida, ExcecaoUsuarioInvalido {
		super(nsu, hora, formaLeitura, formaEntrega, vendedor);
		setSequencial(sequencial);
		setDescricao(descricao);
		setQtd(qtd);
		setTipoServico(tipoServico);
		setValorItemServico(valorItemServico);
	}

	/**
	 * Gera os dados de transferência do item, incluindo a descrição do serviço.
	 */
	public DadoEventoTransacao getDado() {
    	// Starts from ItemLido's transfer object and casts it to DadoItemLido; the cast throws
    	// ClassCastException if the base returns another type.
    	DadoItemLido dados = (DadoItemLido) super.getDado();
    	// Nsu and hora are set again here whenever they are non-null, replacing whatever the base
    	// put in those slots.
    	if(this.getNsu() != null){
        	DadoString dadoNsu = new DadoString();
        	dadoNsu.setValor(this.getNsu());
        	dados.setNsu(dadoNsu);
    	}
    	if(this.getHora() != null){
        	DadoHora dadoHora = new DadoHora();
        	dadoHora.setValor(this.getHora());
        	dados.setHora(dadoHora);
    	}
    	
    	// The description is always wrapped, even when null, so dados always has a descricao
    	// wrapper.
    	DadoString dadoDescricao = new DadoString();
    	dadoDescricao.setValor(this.getDescricao());
    	dados.setDescricao(dadoDescricao);
    	
    	return dados;
	}

	//@jve:decl-index=0:
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemServico");

	public void initializeContents(GenericObject go) {

		// Indices 1 to 8 follow the order of ItemServicoClassInfo.fields. These fields are loaded
		// before ItemLido loads its own.
		atributosBoolean = (boolean[]) go.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[]) go.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) go.getArrayField(3, myOdiClassInfoInstance);
		sequencial = go.getIntField(4, myOdiClassInfoInstance);
		descricao = (String) go.getStringField(5, myOdiClassInfoInstance);
		qtd = go.getIntField(6, myOdiClassInfoInstance);
		tipoServico = (String) go.getStringField(7, myOdiClassInfoInstance);
		valorItemServico = (CSIBigDecimal) go.getClassField(8, myOdiClassInfoInstance);
	
		super.initializeContents(go);
	}


	public void flushContents(GenericObject go) {
		// Uses the same indices as initializeContents; reordering either side without the metadata
		// would store values under the wrong fields.
		go.setArrayField(1, 
			atributosBoolean, 
			ItemServico.myOdiClassInfoInstance);
		go.setArrayField(2, 
			atributosLong, 
			ItemServico.myOdiClassInfoInstance);
		go.setArrayField(3, 
			atributosObject, 
			ItemServico.myOdiClassInfoInstance);
		go.setIntField(4, 
			sequencial, 
			ItemServico.myOdiClassInfoInstance);
		go.setStringField(5, 
			descricao, 
			ItemServico.myOdiClassInfoInstance);
		go.setIntField(6, 
			qtd, 
			ItemServico.myOdiClassInfoInstance);
		go.setStringField(7, 
				tipoServico, 
				ItemServico.myOdiClassInfoInstance);

		go.setClassField(8, 
				valorItemServico, 
				ItemServico.myOdiClassInfoInstance);

		
		super.flushContents(go);
	}

	/**
	 * Resets references to null and the int fields to 0 before ItemLido clears its state.
	 */
	public void clearContents() {
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		sequencial = 0;
		descricao = null;
		qtd = 0;
		tipoServico = null;
		valorItemServico = null;
		
		super.clearContents();
	}
	
	/**
	 * Used by ItemServicoClassInfo.create; the fields stay empty until initializeContents.
	 */
	public ItemServico(ClassInfo info) {
		super(info);
	}

}
