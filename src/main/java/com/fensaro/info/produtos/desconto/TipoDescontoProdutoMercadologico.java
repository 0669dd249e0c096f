/*
 * Persistent discount rule linking a tipoDesconto to a codigoProdutoMercadologico and a
 * codigoLoja, with start and end Data, a value and a percentage as CSIBigDecimal, two int flags,
 * three boolean flags and a perfilAutorizacao string. As in TipoDesconto, each getter calls
 * ObjectStore.fetch when ODIObjectState is negative, and each setter calls ObjectStore.dirty when
 * its 2 bit is set, before the field is read or written. getDados copies every field into a
 * DadosTipoDescontoProdutoMercadologico, getChave builds the lookup key, and testarDataMovimento
 * checks a date against the start and end dates. The thirteen fields move to and from a
 * GenericObject in slots 1 to 13.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TipoDescontoProdutoMercadologico extends ObjetoCadastro implements IntDados
{
	private String codigoProdutoMercadologico; 
	private String codigoLoja;
	private String tipoDesconto;
	private Data dataInicio;
	private Data dataFim;
	private CSIBigDecimal descontoValor;
	private CSIBigDecimal descontoPercentual;
	
	/**
	 * Declared next to flagProdutoMercadologico, but its setter and the store accept any int, so
	 * nothing here keeps the field to 1 or 2, and a cleared record holds 0.
	 */
	public static final int CODIGO_PRODUTO = 1;
	public static final int CODIGO_MERCADOLOGICO = 2;
	private int flagProdutoMercadologico; 
	
	/**
	 * Two groups of constants precede flagPrecoFinal, 1 and 2 here and 1 to 3 below; the class
	 * stores whatever int is set without checking it against them.
	 */
	public static final int PRECO_MENOS_DESCONTO_VALOR = 1;
	public static final int DESCONTO_VALOR = 2;
	
	public static final int DESCONTO_ITEM = 1;
	public static final int DESCONTO_CUPOM = 2;
	public static final int DESCONTO_ITEM_E_CUPOM = 3;
	private int flagPrecoFinal;
	
	private boolean flagAutomatico;
	private boolean flagFuncionario;
	private boolean flagAutorizacao;
	private String  perfilAutorizacao;
	
	/**
	 * converterFlagAutomatico returns true for 1 and false for 2 or any other input.
	 */
	public static final int DESCONTO_AUTOMATICO = 1;
	public static final int DESCONTO_MANUAL = 2;
	
	/**
	 * The three private constants all equal 1 and are used only as comparison values in the
	 * converter methods.
	 */
	private static final int DESCONTO_AUTORIZACAO     =  1;
	
	private static final int CLIENTE_FIDELIZACAO      =  1;
	
	private static final int DESCONTO_FUNCIONARIO     =  1;
	
	public TipoDescontoProdutoMercadologico() {}

	public String getCodigoProdutoMercadologico() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return codigoProdutoMercadologico;
	}
	
	public String getCodigoLoja() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return codigoLoja;
	}
	
	public String getTipoDesconto() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return tipoDesconto;
	}
	public Data getDataInicio() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return dataInicio;
	}
	public Data getDataFim() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return dataFim;
	}
	public CSIBigDecimal getDescontoValor() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return descontoValor;
	}
	public CSIBigDecimal getDescontoPercentual() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return descontoPercentual;
	}
	
	public int getFlagProdutoMercadologico() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return flagProdutoMercadologico;
	}
	
	public int getFlagPrecoFinal() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return flagPrecoFinal;
	}
	
	public boolean getFlagAutomatico() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return flagAutomatico;
	}
	
	public boolean getFlagFuncionario() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return flagFuncionario;
	}
	
	public boolean getFlagAutorizacao() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return flagAutorizacao;
	}
	
	public String getPerfilAutorizacao() {
		if(super.ODIObjectState<0) ObjectStore.fetch(this);
		return perfilAutorizacao;
	}
	
	public void setCodigoProdutoMercadologico(String codigoProdutoMercadologico) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.codigoProdutoMercadologico = codigoProdutoMercadologico;
	}
	public void setCodigoLoja(String codigoLoja) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.codigoLoja = codigoLoja;
	}
	public void setTipoDesconto(String tipoDesconto) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.tipoDesconto = tipoDesconto;
	}
	public void setDataInicio(Data dataInicio) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.dataInicio = dataInicio;
	}
	public void setDataFim(Data dataFim) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.dataFim = dataFim;
	}
	public void setDescontoValor(CSIBigDecimal descontoValor) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.descontoValor = descontoValor;
	}
	public void setDescontoPercentual( CSIBigDecimal descontoPercentual) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.descontoPercentual = descontoPercentual;
	}
	
	public void setFlagProdutoMercadologico(int flagProdutoMercadologico) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.flagProdutoMercadologico = flagProdutoMercadologico;
	}
	
	public void setFlagPrecoFinal(int flagPrecoFinal) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.flagPrecoFinal = flagPrecoFinal;
	}
	
	public void setFlagAutomatico(boolean flagAutomatico) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.flagAutomatico = flagAutomatico;
	}
	
	public void setFlagFuncionario(boolean flagFuncionario) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.flagFuncionario = flagFuncionario;
	}
	
	public void setFlagAutorizacao(boolean flagAutorizacao) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.flagAutorizacao = flagAutorizacao;
	}
	
	public void setPerfilAutorizacao(String perfilAutorizacao) {
		if((super.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		this.perfilAutorizacao = perfilAutorizacao;
	}
	
	/**
	 * Reads every field through its getter, so the fetch check runs before copying, and wraps each
	 * value in a new holder of the matching Dado type; null references go to setValor unchanged,
	 * and a cleared record supplies 0 or false for the primitives.
	 */
	public DadosGerais getDados()
	{
		DadosTipoDescontoProdutoMercadologico dados = new DadosTipoDescontoProdutoMercadologico();
		
		String codigoProdutoMercadologico = getCodigoProdutoMercadologico();
		DadoString dCodigoProdutoMercadologico = new DadoString();
		dCodigoProdutoMercadologico.setValor(codigoProdutoMercadologico);
		dados.setCodigoProdutoMercadologico(dCodigoProdutoMercadologico);
		
		String codigoLoja = getCodigoLoja();
		DadoString dCodigoLoja = new DadoString();
		dCodigoLoja.setValor(codigoLoja);
		dados.setCodigoLoja(dCodigoLoja);
		
		String tipoDesconto = getTipoDesconto();
		DadoString dTipoDesconto = new DadoString();
		dTipoDesconto.setValor(tipoDesconto);
		dados.setTipoDesconto(dTipoDesconto);
		
		Data dataInicio = getDataInicio();
		DadoData dDataInicio = new DadoData();
		dDataInicio.setValor(dataInicio);
		dados.setDataInicio(dDataInicio);
		
		Data dataFim = getDataFim();
		DadoData dDataFim = new DadoData();
		dDataFim.setValor(dataFim);
		dados.setDataFim(dDataFim);
		
		CSIBigDecimal descontoValor = getDescontoValor();
		DadoCSIBigDecimal dDescontoValor = new DadoCSIBigDecimal();
		dDescontoValor.setValor(descontoValor);
		dados.setDescontoValor(dDescontoValor);
		
		CSIBigDecimal descontoPercentual = getDescontoPercentual();
		DadoCSIBigDecimal dDescontoPercentual = new DadoCSIBigDecimal();
		dDescontoPercentual.setValor(descontoPercentual);
		dados.setDescontoPercentual(dDescontoPercentual);
		
		int flagProdutoMercadologico = getFlagProdutoMercadologico();
		DadoInt dFlagProdutoMercadologico = new DadoInt();
		dFlagProdutoMercadologico.setValor(flagProdutoMercadologico);
		dados.setFlagProdutoMercadologico(dFlagProdutoMercadologico);
		
		int flagPrecoFinal = getFlagPrecoFinal();
		DadoInt dFlagPrecoFinal = new DadoInt();
		dFlagPrecoFinal.setValor(flagPrecoFinal);
		dados.setFlagPrecoFinal(dFlagPrecoFinal);
		
		boolean flagAutomatico = getFlagAutomatico();
		DadoBoolean dFlagAutomatico = new DadoBoolean();
		dFlagAutomatico.setValor(flagAutomatico);
		dados.setFlagAutomatico(dFlagAutomatico);
		
		boolean flagFuncionario = getFlagFuncionario();
		DadoBoolean dFlagFuncionario = new DadoBoolean();
		dFlagFuncionario.setValor(flagFuncionario);
		dados.setFlagFuncionario(dFlagFuncionario);
		
		boolean flagAutorizacao = getFlagAutorizacao();
		DadoBoolean dFlagAutorizacao = new DadoBoolean();
		dFlagAutorizacao.setValor(flagAutorizacao);
		dados.setFlagAutorizacao(dFlagAutorizacao);
		
		String perfilAutorizacao = getPerfilAutorizacao();
		DadoString dPerfilAutorizacao = new DadoString();
		dPerfilAutorizacao.setValor(perfilAutorizacao);
		dados.setPerfilAutorizacao(dPerfilAutorizacao);
		
		return dados;
	}
	
	/**
	 * Combines the three codes with the three boolean flags; dates, amounts, both int flags and
	 * perfilAutorizacao are left out, so records differing only in those build keys from the same
	 * inputs.
	 */
	public Chave getChave()
	{
		String codigo   = this.getCodigoProdutoMercadologico();
		String loja     = this.getCodigoLoja();
		String desconto = this.getTipoDesconto();
		boolean flagAuto = this.getFlagAutomatico();
		boolean flagFunc = this.getFlagFuncionario();
		boolean flagAutor = this.getFlagAutorizacao();
		ChaveTipoDescontoProdutoMercadologico chave = new ChaveTipoDescontoProdutoMercadologico(codigo, loja, desconto, flagAuto, flagFunc, flagAutor);
		return chave;
	}
	
	public String getChaveString() {
		Chave chave = getChave();
		return chave.toString();
	}
	
	/**
	 * Traced cases: with both dates set, the result is true only if
	 * dataInicio.depois(dataMovimento, true, true) and dataFim.antes(dataMovimento, true, true)
	 * both return true; with only dataInicio set, the first call alone decides, leaving no end
	 * limit; with dataInicio null, neither branch runs and the result is false whatever dataFim
	 * holds.
	 */
	public boolean testarDataMovimento(Data dataMovimento){
	    Data dataInicio = this.getDataInicio(); 
	    Data dataFim    = this.getDataFim();
	    boolean dataMovimentoNoIntervaloFechado = false;
	    boolean dataMovimentoNoIntervaloAbertoDireita = false;
	    boolean dataValida = false;
	    if(dataInicio != null && dataFim != null)
	    	dataMovimentoNoIntervaloFechado = dataInicio.depois(dataMovimento, true, true) == true && dataFim.antes(dataMovimento, true, true) == true;
	    if(dataInicio != null && dataFim == null)
	    	dataMovimentoNoIntervaloAbertoDireita = dataInicio.depois(dataMovimento, true, true) == true;
	    dataValida = dataMovimentoNoIntervaloFechado == true || dataMovimentoNoIntervaloAbertoDireita == true;
		return dataValida;
	}
	
	/**
	 * True only when the input equals CLIENTE_FIDELIZACAO, which is 1; for example 1 gives true,
	 * while 0 or 2 give false.
	 */
	public static boolean converterFlagAutomatico(int flagAutomaticoInt){
		boolean valorFlag = false;
		if (flagAutomaticoInt == CLIENTE_FIDELIZACAO){
			valorFlag = true;
		}
		return valorFlag;
	}
	
	/**
	 * Same test against the same constant as converterFlagAutomatico, so both return equal results
	 * for any input.
	 */
	public static boolean converterFlagFidelizacao(int FlagFidelizacao){
		boolean valorFlag = false;
		if (FlagFidelizacao == CLIENTE_FIDELIZACAO){
			valorFlag = true;
		}
		return valorFlag;
	}
	
	/**
	 * True only for DESCONTO_AUTORIZACAO, which is 1; every other value, negatives included, gives
	 * false.
	 */
	public static boolean converterFlagAutorizacao(int flagAutorizacaoInt){
		boolean valorFlag = false;
		if (flagAutorizacaoInt == DESCONTO_AUTORIZACAO){
			valorFlag = true;
		}
		return valorFlag;
	}
	
	/**
	 * True only for DESCONTO_FUNCIONARIO, which is 1; every other value gives false.
	 */
	public static boolean converterFlagFuncionario(int flagFuncionarioInt){
		boolean valorFlag = false;
		if (flagFuncionarioInt == DESCONTO_FUNCIONARIO){
			valorFlag = true;
		}
		return valorFlag;
	}
	
	/**
	 * Slot numbers 1 to 13 must keep the order of the fields array in
	 * TipoDescontoProdutoMercadologicoClassInfo; slots 4 to 7 come back as objects and are cast,
	 * so a stored object of another type raises ClassCastException. The subclass fields are filled
	 * before super.initializeContents runs.
	 */
	public void initializeContents(GenericObject gen)
	{
		ClassInfo mClassInfo = myOdiClassInfoInstance;
		codigoProdutoMercadologico = gen.getStringField(1,mClassInfo);
		codigoLoja = gen.getStringField(2,mClassInfo);
		tipoDesconto = gen.getStringField(3,mClassInfo);
		dataInicio = (Data)gen.getClassField(4,mClassInfo);
		dataFim = (Data)gen.getClassField(5,mClassInfo);
		descontoValor = (CSIBigDecimal)gen.getClassField(6,mClassInfo);
		descontoPercentual  =(CSIBigDecimal)gen.getClassField(7,mClassInfo);
		flagProdutoMercadologico= gen.getIntField(8,mClassInfo);
		flagPrecoFinal= gen.getIntField(9,mClassInfo);
		flagAutomatico= gen.getBooleanField(10,mClassInfo);
		flagFuncionario= gen.getBooleanField(11,mClassInfo);
		flagAutorizacao= gen.getBooleanField(12,mClassInfo);
		perfilAutorizacao= gen.getStringField(13,mClassInfo);
		super.initializeContents(gen);
	}

	/**
	 * Writes the same thirteen slots with the same numbering as initializeContents; a field added
	 * to one method needs the same slot in the other and in the ClassInfo fields array.
	 */
	public void flushContents(GenericObject gen)
	{
		ClassInfo mClassInfo = myOdiClassInfoInstance;
		gen.setStringField(1,codigoProdutoMercadologico,mClassInfo);
		gen.setStringField(2,codigoLoja,mClassInfo);
		gen.setStringField(3,tipoDesconto,mClassInfo);
		gen.setClassField(4,dataInicio,mClassInfo);
		gen.setClassField(5,dataFim,mClassInfo);
		gen.setClassField(6,descontoValor,mClassInfo);
		gen.setClassField(7,descontoPercentual,mClassInfo);
		gen.setIntField(8,flagProdutoMercadologico,mClassInfo);
		gen.setIntField(9,flagPrecoFinal,mClassInfo);
		gen.setBooleanField(10,flagAutomatico,mClassInfo);
		gen.setBooleanField(11,flagFuncionario,mClassInfo);
		gen.setBooleanField(12,flagAutorizacao,mClassInfo);
		gen.setStringField(13,perfilAutorizacao,mClassInfo);
		super.flushContents(gen);
	}

	/**
	 * Resets references to null, the int flags to 0 and the booleans to false, the values a new
	 * instance starts with, then lets the superclass clear its own state.
	 */
	public void clearContents() {
		codigoProdutoMercadologico = null;
		codigoLoja = null;
		tipoDesconto = null;
		dataInicio = null;
		dataFim = null;
		descontoValor = null;
		descontoPercentual = null;
		flagProdutoMercadologico = 0;
		flagPrecoFinal = 0;
		flagAutomatico=false;
		flagFuncionario=false;
		flagAutorizacao=false;
		perfilAutorizacao = null;
		super.clearContents();
	}

	/**
	 * Called by TipoDescontoProdutoMercadologicoClassInfo.create, which passes itself as the
	 * ClassInfo.
	 */
	public TipoDescontoProdutoMercadologico(ClassInfo mClassInfo) {
		super(mClassInfo);
	}
	/**
	 * Looked up by the fully qualified class name when the class loads; the string must follow any
	 * rename or move.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico");
	
}
