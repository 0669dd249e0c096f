/*
 * Holds the parameters of a sale paid with the credit balance of a wedding list and turns them
 * into a DadoParamsTransVendaCreditoLC through getDado. The fields are filled in one of two ways.
 * The full constructor hands the common transaction values to ParamsTransCTF and stores the
 * list-specific ones. The no-argument constructor starts from the declared defaults, which setters
 * can then replace. getDado reads every value through the getters and wraps each one in a typed
 * Dado holder.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;

// Para transações que utilizarão o saldo possuido em crédito da lista de casamento
public class ParamsTransVendaCreditoLC extends ParamsTransCTF {

	/**
	 * Fixes the version of the serialized form; changing it makes instances that were serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3536620171244542451L;

	/**
	 * Builds a new result on each call. The long and int values are always copied, since
	 * primitives cannot be null. Each String, Data and CSIBigDecimal value is skipped when it is
	 * null, so a null left by a setter or a constructor argument means that field is absent from
	 * the result. Empty strings and a zero credit are still copied, because only null is tested.
	 */
	public DadoParamsTransCTF getDado() {

		DadoParamsTransVendaCreditoLC dados = new DadoParamsTransVendaCreditoLC();
		DadoLong dadoNumIdentListaCasamento = new DadoLong();
		dadoNumIdentListaCasamento.setValor(getNumIdentListaCasamento());
		dados.setNumIdentListaCasamento(dadoNumIdentListaCasamento);
		DadoLong dadoNumPedido = new DadoLong();
		dadoNumPedido.setValor(getNumPedido());
		dados.setNumPedido(dadoNumPedido);
		if (getNumCpfResponsavelLista() != null) {
			DadoString dadoCpf = new DadoString();
			dadoCpf.setValor(getNumCpfResponsavelLista());
			dados.setNumCpfResponsavelLista(dadoCpf);
		}
		if (getNomeResponsavelLista() != null) {
			DadoString dadoNomeResponsavelLista = new DadoString();
			dadoNomeResponsavelLista.setValor(getNomeResponsavelLista());
			dados.setNomeResponsavelLista(dadoNomeResponsavelLista);
		}
		if (getNomeConvidado() != null) {
			DadoString dadoNomeConvidado = new DadoString();
			dadoNomeConvidado.setValor(getNomeConvidado());
			dados.setNomeConvidado(dadoNomeConvidado);
		}
		if (getNumLoja() != null) {
			DadoString dadoNumLoja = new DadoString();
			dadoNumLoja.setValor(getNumLoja());
			dados.setNumLoja(dadoNumLoja);
		}
		if (getNumPDV() != null) {
			DadoString dadoNumPDV = new DadoString();
			dadoNumPDV.setValor(getNumPDV());
			dados.setNumPDV(dadoNumPDV);
		}
		if (getDataTransacao() != null) {
			DadoData dadoDataTransacao = new DadoData();
			dadoDataTransacao.setValor(getDataTransacao());
			dados.setDataTransacao(dadoDataTransacao);
		}
		if (getCodVendedor() != null) {
			DadoString dadoCodVendedor = new DadoString();
			dadoCodVendedor.setValor(getCodVendedor());
			dados.setCodVendedor(dadoCodVendedor);
		}
		// The transaction number comes from an inherited int getter, so it is wrapped without a
		// null test.
		DadoInt dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);
		if (getOperacao() != null) {
			DadoString dadoOperacao = new DadoString();
			dadoOperacao.setValor(getOperacao());
			dados.setOperacao(dadoOperacao);
		}
		if (getValorCreditoLC() != null) {
			DadoCSIBigDecimal dadoValorCreditoLC = new DadoCSIBigDecimal();
			dadoValorCreditoLC.setValor(getValorCreditoLC());
			dados.setValorCreditoLC(dadoValorCreditoLC);
		}

		// The document number and bit62 also come from inherited getters and follow the same null
		// rule.
		if (getNumDocumento() != null) {
			DadoString dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);
		}
		if (getBit62() != null) {
			DadoString dadoBit62 = new DadoString();
			dadoBit62.setValor(getBit62());
			dados.setBit62(dadoBit62);
		}
		// The caller receives the result typed as the general DadoParamsTransCTF.
		return dados;
	}

	// ID identificador da lista
	long numIdentListaCasamento = 0;
	// Número do pedido ou nota
	long numPedido = 0;
	// CPF do responsável da lista
	String numCpfResponsavelLista = "";
	// Nome do responsável da lista
	String nomeResponsavelLista = "";
	// Nome do consumidor do crédito
	String nomeConvidado = "";
	// Número da loja
	String numLoja = "";
	// Número do PDV
	String numPDV = "";
	// Data da transação
	Data dataTransacao = new Data();
	// Código do vendedor
	String codVendedor = "";
	// Número transação(NSU da venda)
	long nsuTransacao = 0;
	// Valor a ser descontado
	CSIBigDecimal valorCreditoLC = CSIBigDecimal.ZERO;

	public long getNumIdentListaCasamento() {
		return numIdentListaCasamento;
	}

	public void setNumIdentListaCasamento(long numIdentListaCasamento) {
		this.numIdentListaCasamento = numIdentListaCasamento;
	}

	public long getNumPedido() {
		return numPedido;
	}

	public void setNumPedido(long numPedido) {
		this.numPedido = numPedido;
	}

	public String getNumCpfResponsavelLista() {
		return numCpfResponsavelLista;
	}

	public void setNumCpfResponsavelLista(String numCpfResponsavelLista) {
		this.numCpfResponsavelLista = numCpfResponsavelLista;
	}

	public String getNomeResponsavelLista() {
		return nomeResponsavelLista;
	}

	public void setNomeResponsavelLista(String nomeResponsavelLista) {
		this.nomeResponsavelLista = nomeResponsavelLista;
	}

	public String getNomeConvidado() {
		return nomeConvidado;
	}

	public void setNomeConvidado(String nomeConvidado) {
		this.nomeConvidado = nomeConvidado;
	}

	public String getNumLoja() {
		return numLoja;
	}

	public void setNumLoja(String numLoja) {
		this.numLoja = numLoja;
	}

	public String getNumPDV() {
		return numPDV;
	}

	public void setNumPDV(String numPDV) {
		this.numPDV = numPDV;
	}

	public Data getDataTransacao() {
		return dataTransacao;
	}

	/**
	 * Stores the given reference rather than a copy.
	 */
	public void setDataTransacao(Data dataTransacao) {
		this.dataTransacao = dataTransacao;
	}

	public String getCodVendedor() {
		return codVendedor;
	}

	public void setCodVendedor(String codVendedor) {
		this.codVendedor = codVendedor;
	}

	public long getNsuTransacao() {
		return nsuTransacao;
	}

	public void setNsuTransacao(long nsuTransacao) {
		this.nsuTransacao = nsuTransacao;
	}

	public CSIBigDecimal getValorCreditoLC() {
		return valorCreditoLC;
	}

	/**
	 * A null here makes getDado leave the credit value out, while CSIBigDecimal.ZERO is still
	 * sent.
	 */
	public void setValorCreditoLC(CSIBigDecimal valorCreditoLC) {
		this.valorCreditoLC = valorCreditoLC;
	}

	/**
	 * Passes the shared transaction values (number, operation, document, currency code, amount and
	 * internal CTF parameters) to ParamsTransCTF. It then stores each list-specific argument
	 * unchanged. Null arguments are kept as given, so getDado later omits those fields.
	 */
	public ParamsTransVendaCreditoLC(int numTrans, String oper, String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, long numIdentListaCasamento, long numPedido, String numCpfResponsavelLista,
			String nomeResponsavelLista, String nomeConvidado, String numLoja, String numPDV, Data dataTransacao,
			String codVendedor, long nsuTransacao, CSIBigDecimal valorCreditoLC) {
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		this.numIdentListaCasamento = numIdentListaCasamento;
		this.numPedido = numPedido;
		this.numCpfResponsavelLista = numCpfResponsavelLista;
		this.nomeResponsavelLista = nomeResponsavelLista;
		this.nomeConvidado = nomeConvidado;
		this.numLoja = numLoja;
		this.numPDV = numPDV;
		this.dataTransacao = dataTransacao;
		this.codVendedor = codVendedor;
		this.nsuTransacao = nsuTransacao;
		this.valorCreditoLC = valorCreditoLC;
	}

	/**
	 * Leaves every list field at its declared default: zero for the longs, empty strings, a new
	 * Data and CSIBigDecimal.ZERO. getDado therefore copies all of them until setters replace
	 * them.
	 */
	public ParamsTransVendaCreditoLC() {
		super();
	}
}
