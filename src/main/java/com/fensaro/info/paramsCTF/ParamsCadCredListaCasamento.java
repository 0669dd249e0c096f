/*
 * Holds the extra input of one card transaction on top of the six common values that its
 * constructor passes to ParamsTransCTF. The constructor fills every field at once, the setters
 * change them one at a time, and limpaParamsTransSensCupomTroca wipes them all back to zero or
 * null. No value is checked, trimmed or converted here, so callers own the format of each string
 * and number, and a field holds whatever was last written to it.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

public class ParamsCadCredListaCasamento extends ParamsTransCTF
{

	/**
	 * Fixed stream identifier; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2715743102428037742L;

	private int qtdCartaoLote;			//Quantidade de cartoes do lote
	private int numeroCartaoOrig;		//Numero de cartao(Cartao original de controle)
	private int numeroCartaoFinal;		//Numero do cartao(Cartao final - cartao de controle)
	private int codigoEAN;				//Codigo EAN
	private String tipoCartaoRecarga;	//Tipo de cartao para recarga
	private String tipoCarga;			//Tipo de Carga
	private String sistemaOrigem;		//Sistema de Origem
	private String cartaoOrigem;	//Cartao Origem (original - recarga)
	private String cartaoDestino;   //Cartao destino (dispensa)
	private String flagBloqeuioCartao; //Flag para bloqueio/desbloqueio de cartao
	
	/**
	 * Stored as a plain int with no range check; the meaning of its codes is left to the code that
	 * sets and reads it.
	 */
	private int modoEntradaTransacao;
	
	/**
	 * List and order numbers are long while the card numbers above are int, so they accept values
	 * past 2147483647.
	 */
	private long numeroLista;
	private long numeroPedido;
	private String cpfResponsavel;
	private String cpfConvidado;
	private String numeroLoja;
	private String numeroPDV;
	
	/**
	 * Kept as the Data object given, not copied, so later changes made to that object through
	 * another reference show through getDataTransacao.
	 */
	private Data  dataTransacao;
	private String operador;
	private int nsu;
	private int numeroCupom;
	/**
	 * Passes the first six arguments to ParamsTransCTF and stores the remaining twenty-one, in the
	 * same order as the fields, without checks; null strings and a null dataTransacao are
	 * accepted.
	 */
	public ParamsCadCredListaCasamento(int numTrans, String oper, String numDoc,
								  	  int codMoeda, CSIBigDecimal valor,
								  	  ParametrosInternosCTF paramsCTF,int qtdCartaoLote,int numeroCartaoOrig,int numeroCartaoFinal,
								  	  int codigoEAN, String tipoCartaoRecarga,String tipoCarga, String sistemaOrigem,String cartaoOrigem, String cartaoDestino,
								  	  String flagBloqeuioCartao,int modoEntradaTransacao, long numeroLista, long numeroPedido, String cpfResponsavel,
								  	  String cpfConvidado, String numeroLoja, String numeroPDV, Data dataTransacao, String operador,
								  	  int nsu, int numeroCupom)
	{
		// Must run first, as Java requires; the superclass keeps the common transaction values,
		// which no method in this class touches afterwards.
		super(numTrans, oper, numDoc, codMoeda,valor, paramsCTF);
		
		this.qtdCartaoLote = qtdCartaoLote;
		this.numeroCartaoOrig = numeroCartaoOrig;
		this.numeroCartaoFinal = numeroCartaoFinal;
		this.codigoEAN = codigoEAN;
		this.tipoCartaoRecarga = tipoCartaoRecarga;
		this.tipoCarga = tipoCarga;
		this.sistemaOrigem = sistemaOrigem;
		this.cartaoOrigem = cartaoOrigem;
		this.cartaoDestino = cartaoDestino;
		this.flagBloqeuioCartao = flagBloqeuioCartao;
		
		this.modoEntradaTransacao = modoEntradaTransacao;
		
		this.numeroLista = numeroLista;
		this.numeroPedido = numeroPedido;
		this.cpfResponsavel = cpfResponsavel;
		this.cpfConvidado = cpfConvidado;
		this.numeroLoja = numeroLoja;
		this.numeroPDV = numeroPDV;
		this.dataTransacao = dataTransacao;
		this.operador = operador;
		this.nsu = nsu;
		this.numeroCupom = numeroCupom; 
	}

	/**
	 * Resets each of the 21 fields declared here, numbers to 0 and strings and the date to null,
	 * while the values kept by ParamsTransCTF stay as they were; afterwards every getter of this
	 * class returns 0 or null until a setter supplies data.
	 */
	public void limpaParamsTransSensCupomTroca()
	{
		this.qtdCartaoLote = 0;
		this.numeroCartaoOrig = 0;
		this.numeroCartaoFinal = 0;
		this.codigoEAN = 0;
		this.tipoCartaoRecarga = null;
		this.tipoCarga = null;
		this.sistemaOrigem = null;
		this.cartaoOrigem = null;
		this.cartaoDestino = null;
		this.flagBloqeuioCartao = null;
		this.modoEntradaTransacao = 0;
		this.numeroLista = 0;
		this.numeroPedido = 0;
		this.cpfResponsavel = null;
		this.cpfConvidado = null;
		this.numeroLoja = null;
		this.numeroPDV = null;
		this.dataTransacao = null;
		this.operador = null;
		this.nsu = 0;
		this.numeroCupom = 0;
	}
	
	
	 /**
	  * The accessors from here on only read or write their field with no validation, so for
	  * example setNsu(-1) stores -1.
	  */
	 public long getNumeroLista() {
		return numeroLista;
	}

	public void setNumeroLista(long numeroLista) {
		this.numeroLista = numeroLista;
	}

	public long getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(long numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	/**
	 * CPF values are kept as strings exactly as given, so punctuation and leading zeros are
	 * preserved.
	 */
	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	public String getCpfConvidado() {
		return cpfConvidado;
	}

	public void setCpfConvidado(String cpfConvidado) {
		this.cpfConvidado = cpfConvidado;
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}

	public String getNumeroPDV() {
		return numeroPDV;
	}

	public void setNumeroPDV(String numeroPDV) {
		this.numeroPDV = numeroPDV;
	}

	/**
	 * Returns the stored reference itself, which is null after limpaParamsTransSensCupomTroca.
	 */
	public Data getDataTransacao() {
		return dataTransacao;
	}

	public void setDataTransacao(Data dataTransacao) {
		this.dataTransacao = dataTransacao;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}

	public int getNsu() {
		return nsu;
	}

	public void setNsu(int nsu) {
		this.nsu = nsu;
	}

	public int getNumeroCupom() {
		return numeroCupom;
	}

	public void setNumeroCupom(int numeroCupom) {
		this.numeroCupom = numeroCupom;
	}

	public int getQtdCartaoLote() {
		return qtdCartaoLote;
	}

	public void setQtdCartaoLote(int qtdCartaoLote) {
		this.qtdCartaoLote = qtdCartaoLote;
	}

	public int getNumeroCartaoOrig() {
		return numeroCartaoOrig;
	}

	public void setNumeroCartaoOrig(int numeroCartaoOrig) {
		this.numeroCartaoOrig = numeroCartaoOrig;
	}

	public int getNumeroCartaoFinal() {
		return numeroCartaoFinal;
	}

	public void setNumeroCartaoFinal(int numeroCartaoFinal) {
		this.numeroCartaoFinal = numeroCartaoFinal;
	}

	public int getCodigoEAN() {
		return codigoEAN;
	}

	public void setCodigoEAN(int codigoEAN) {
		this.codigoEAN = codigoEAN;
	}

	public String getTipoCartaoRecarga() {
		return tipoCartaoRecarga;
	}

	public void setTipoCartaoRecarga(String tipoCartaoRecarga) {
		this.tipoCartaoRecarga = tipoCartaoRecarga;
	}

	public String getTipoCarga() {
		return tipoCarga;
	}

	public void setTipoCarga(String tipoCarga) {
		this.tipoCarga = tipoCarga;
	}

	public String getSistemaOrigem() {
		return sistemaOrigem;
	}

	public void setSistemaOrigem(String sistemaOrigem) {
		this.sistemaOrigem = sistemaOrigem;
	}

	public String getCartaoOrigem() {
		return cartaoOrigem;
	}

	public void setCartaoOrigem(String cartaoOrigem) {
		this.cartaoOrigem = cartaoOrigem;
	}

	public String getCartaoDestino() {
		return cartaoDestino;
	}

	public void setCartaoDestino(String cartaoDestino) {
		this.cartaoDestino = cartaoDestino;
	}

	/**
	 * Returns the block flag as a raw string; no set of allowed values is enforced here.
	 */
	public String getFlagBloqeuioCartao() {
		return flagBloqeuioCartao;
	}

	public void setFlagBloqeuioCartao(String flagBloqeuioCartao) {
		this.flagBloqeuioCartao = flagBloqeuioCartao;
	}

	public int getModoEntradaTransacao() {
		return modoEntradaTransacao;
	}

	public void setModoEntradaTransacao(int modoEntradaTransacao) {
		this.modoEntradaTransacao = modoEntradaTransacao;
	}

}
