/*
 * Holds one price validity: an automation code, a store code, the date the price takes effect and
 * the price, kept as a persistent object in the com.odi object store. Getters fetch the object's
 * contents before reading and setters mark it dirty before writing, both guided by ODIObjectState
 * bits. getDados copies the four values into DadosVigenciaPreco holders for the service layer,
 * while getChave builds the lookup key from every field except the price. initializeContents,
 * flushContents and clearContents move the fields between the object and the store by position.
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class VigenciaPreco extends ObjetoCadastro implements IntDados{

    // Codigo da automacao
    private String codigoAutomacao;

    // Codigo da loja
    private String codigoLoja;
    
    // Data a ser vigente o preço
    private Data dataVigencia;

    // PReço
    private CSIBigDecimal preco;

    // Bloco Odi
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco");
   
	public VigenciaPreco() {
		super();
	}
	
	/**
	 * A negative ODIObjectState makes ObjectStore.fetch run before the field is returned; every
	 * getter repeats this guard.
	 */
	public String getCodigoAutomacao() {
		if(super.ODIObjectState < 0){ ObjectStore.fetch(this); }
		return codigoAutomacao;
	}

	public String getCodigoLoja() {
		if(super.ODIObjectState < 0){ ObjectStore.fetch(this); }
		return codigoLoja;
	}
	
	public Data getDataVigencia() {
		if(super.ODIObjectState < 0){ ObjectStore.fetch(this); }
		return dataVigencia;
	}

	public CSIBigDecimal getPreco() {
		if(super.ODIObjectState < 0){ ObjectStore.fetch(this); }
		return preco;
		}
		
	/**
	 * When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment;
	 * every setter repeats this guard.
	 */
	public void setCodigoAutomacao(String codigoAutomacao) {
		if((super.ODIObjectState & 2) != 0){ ObjectStore.dirty(this); }
		this.codigoAutomacao = codigoAutomacao;

	}

	public void setCodigoLoja(String codigoLoja) {
		if((super.ODIObjectState & 2) != 0){ ObjectStore.dirty(this); }
		this.codigoLoja = codigoLoja;
	}
	
	public void setDataVigencia(Data dataVigencia) {
		if((super.ODIObjectState & 2) != 0){ ObjectStore.dirty(this); }
		this.dataVigencia = dataVigencia;
	}
	
	public void setPreco(CSIBigDecimal preco) {
		if((super.ODIObjectState & 2) != 0){ ObjectStore.dirty(this); }
		this.preco = preco;
	}	
	
	
	// Converte a entiodade em DadosVigenciaPreco para a camada de servico
	public DadosGerais getDados() {

		// Instancia os dados
		DadosVigenciaPreco dados = new DadosVigenciaPreco();

		// Codigo da atumacao
	    String codigoAutomacao = getCodigoAutomacao();
	    // Each value goes into a new holder even when it is null, so the returned data always has
	    // all four holders set.
	    DadoString dadoCodigoAutomacao = new DadoString();
	    dadoCodigoAutomacao.setValor(codigoAutomacao);
	    dados.setCodigoAutomacao(dadoCodigoAutomacao);

	    // Codigo da loja
	    String codigoLoja = getCodigoLoja();
        DadoString dadoCodigoLoja = new DadoString();
        dadoCodigoLoja.setValor(codigoLoja);
        dados.setCodigoLoja(dadoCodigoLoja);
	    
	    // Data d evigencia
	    Data dataVigencia = getDataVigencia();
	    DadoData dadoDataVigencia = new DadoData();
	    dadoDataVigencia.setValor(dataVigencia);
	    dados.setDataVigencia(dadoDataVigencia);

	    // Preço
	    CSIBigDecimal precoAtual = getPreco();
	    DadoCSIBigDecimal dadoPreco = new DadoCSIBigDecimal();
	    dadoPreco.setValor(precoAtual);
	    dados.setPreco(dadoPreco);
	    
	    return dados;
	}
	
	/**
	 * Retorna a chave de acesso da entidade
	 * @return chave de acesso
	 */
	public Chave getChave(){

		// Monta a chave
		String codigoAutomacao = getCodigoAutomacao();
		String codigoLoja = getCodigoLoja();
		Data dataVigencia = getDataVigencia();
		// The price is left out of the key, so two records that differ only in price map to the
		// same key.
		return new ChaveVigenciaPreco(codigoAutomacao, codigoLoja, dataVigencia);
	}


	// Retorna a chave de acesso da entidade
	public String getChaveString(){
		return getChave().toString();
	}	
	
		
	/*****************************************************************
	 *  Trata persistencia.
	 *****************************************************************/
	public VigenciaPreco(ClassInfo cinfo) {
		// VigenciaPrecoClassInfo.create uses this constructor when the store builds an instance.
		super(cinfo);
	}

	public void initializeContents(GenericObject fromDB) {
		ClassInfo cn = myOdiClassInfoInstance;
		// Positions 1 to 4 follow the order of the fields array in VigenciaPrecoClassInfo, and
		// flushContents uses the same numbering, so all three must change together.
		codigoAutomacao = fromDB.getStringField(1,cn);
		codigoLoja = fromDB.getStringField(2,cn);
		dataVigencia = (Data) fromDB.getClassField(3,cn);
		preco = (CSIBigDecimal) fromDB.getClassField(4,cn);
		super.initializeContents(fromDB);
	}
	public void flushContents(GenericObject toDB) {
		ClassInfo cn = myOdiClassInfoInstance;
		toDB.setStringField(1, codigoAutomacao , cn);
		toDB.setStringField(2, codigoLoja , cn);
		toDB.setClassField(3, dataVigencia , cn);
		toDB.setClassField(4, preco , cn);
		super.flushContents(toDB);
	}
	/**
	 * Nulls all four fields before the superclass clears its own state.
	 */
	public void clearContents() {
		codigoAutomacao = null;
		codigoLoja = null;
		dataVigencia = null;
		preco = null;
		super.clearContents();
	}
}
