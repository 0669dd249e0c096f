/*
 * EnviaNFCeRequest of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the request to authorize an NFC-e (header, totals, customer, items and payments); the PDV's CMOS keeps the request of the note in progress, so it is Serializable. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.request;

import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.PagNFCe;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Collects the whole note as Strings, boxed numbers and arrays, each null until set; there is no
 * validation, so nothing here ties valNF or the other totals to the items or payments, and keeping
 * them consistent is up to the caller.
 */
public class EnviaNFCeRequest implements Serializable {

	/**
	 * With the UID fixed at 1, a request stored before a field was added still deserializes, the
	 * new field then being null; changing a field's type breaks reading stored requests, and the
	 * item and payment arrays serialize only because ItemNFCe and PagNFCe are Serializable too.
	 */
	private static final long serialVersionUID = 1L;

	private String cnpj;
	private String codigoTesteFimAFim;
	/**
	 * The destEnd values are Strings, so codes such as destEndCEP keep their leading zeros;
	 * destEndCodMunicipio, destEndCodPais and destEndNomePais have setters but no getters here.
	 */
	private String destEndBairro;
	private String destEndCEP;
	private String destEndCodMunicipio;
	private String destEndCodPais;
	private String destEndComplemento;
	private String destEndLogradouro;
	private String destEndNomeMunicipio;
	private String destEndNomePais;
	private String destEndNumero;
	private String destEndUF;
	private String devolveXml;
	/**
	 * dhEmissao is a plain String; no date format is checked or parsed in this class.
	 */
	private String dhEmissao;
	private String email;
	private Integer finalidadeNFe;
	private String idConsumidor;
	private Integer indFormaPagamento;
	private Integer indPresencaComprador;
	private String indRateioDescISSQN;
	/**
	 * getInfoCpl and setInfoCpl hand over the same array, so a caller that changes an element
	 * afterwards changes this request as well.
	 */
	private String[] infoCpl;
	/**
	 * The item and payment arrays are stored by reference and have no getters here, so this class
	 * never reads them back.
	 */
	private ItemNFCe[] listItemNFCe;
	private PagNFCe[] listPgtoNFCe;
	private String natOperacao;
	private String nome;
	private Integer numNF;
	private String remoteAgentToken;
	private Integer serie;
	private String textoRodapeInfPagamentos;
	private Integer tipoAmbiente;
	private Integer tipoDANFE;
	private Integer tipoEmissao;
	private String tipoIdCons;
	private Integer tipoImpressao;
	/**
	 * The totals are mostly Double, while valFCP, valFCPST, valFCPSTRet and valIPIDevol are
	 * BigDecimal; combining the two kinds needs a conversion such as BigDecimal.valueOf(valICMS),
	 * and Double sums can drift, e.g. 0.1 + 0.2 = 0.30000000000000004.
	 */
	private Double valBaseCalculo;
	private Double valCOFINS;
	private Double valDescSubtotalSAT;
	private Double valDesconto;
	private BigDecimal valFCP;
	private BigDecimal valFCPST;
	private BigDecimal valFCPSTRet;
	private Double valICMS;
	private Double valIPI;
	private BigDecimal valIPIDevol;
	private Double valNF;
	private Double valOutro;
	private Double valPIS;
	private Double valProdutos;
	private Double valTroco;
	private Double valTtTributos;
	private String versao;

	/**
	 * java.beans.Introspector names this property CNPJ, not cnpj, because both letters after get
	 * are capitals; the field itself is cnpj.
	 */
	public String getCNPJ() {
		return cnpj;
	}

	public void setCNPJ(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * Set-only, like several other setters in this class; the value is kept in the object but
	 * never read back by it.
	 */
	public void setCodigoTesteFimAFim(String codigoTesteFimAFim) {
		this.codigoTesteFimAFim = codigoTesteFimAFim;
	}

	public String getDestEndBairro() {
		return destEndBairro;
	}

	public void setDestEndBairro(String destEndBairro) {
		this.destEndBairro = destEndBairro;
	}

	public String getDestEndCEP() {
		return destEndCEP;
	}

	public void setDestEndCEP(String destEndCEP) {
		this.destEndCEP = destEndCEP;
	}

	public void setDestEndCodMunicipio(String destEndCodMunicipio) {
		this.destEndCodMunicipio = destEndCodMunicipio;
	}

	public void setDestEndCodPais(String destEndCodPais) {
		this.destEndCodPais = destEndCodPais;
	}

	public String getDestEndComplemento() {
		return destEndComplemento;
	}

	public void setDestEndComplemento(String destEndComplemento) {
		this.destEndComplemento = destEndComplemento;
	}

	public String getDestEndLogradouro() {
		return destEndLogradouro;
	}

	public void setDestEndLogradouro(String destEndLogradouro) {
		this.destEndLogradouro = destEndLogradouro;
	}

	public String getDestEndNomeMunicipio() {
		return destEndNomeMunicipio;
	}

	public void setDestEndNomeMunicipio(String destEndNomeMunicipio) {
		this.destEndNomeMunicipio = destEndNomeMunicipio;
	}

	public void setDestEndNomePais(String destEndNomePais) {
		this.destEndNomePais = destEndNomePais;
	}

	public String getDestEndNumero() {
		return destEndNumero;
	}

	public void setDestEndNumero(String destEndNumero) {
		this.destEndNumero = destEndNumero;
	}

	public String getDestEndUF() {
		return destEndUF;
	}

	public void setDestEndUF(String destEndUF) {
		this.destEndUF = destEndUF;
	}

	public String getDevolveXml() {
		return devolveXml;
	}

	public void setDevolveXml(String devolveXml) {
		this.devolveXml = devolveXml;
	}

	public String getDhEmissao() {
		return dhEmissao;
	}

	public void setDhEmissao(String dhEmissao) {
		this.dhEmissao = dhEmissao;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getFinalidadeNFe() {
		return finalidadeNFe;
	}

	public void setFinalidadeNFe(Integer finalidadeNFe) {
		this.finalidadeNFe = finalidadeNFe;
	}

	public String getIdConsumidor() {
		return idConsumidor;
	}

	public void setIdConsumidor(String idConsumidor) {
		this.idConsumidor = idConsumidor;
	}

	public Integer getIndFormaPagamento() {
		return indFormaPagamento;
	}

	public void setIndFormaPagamento(Integer indFormaPagamento) {
		this.indFormaPagamento = indFormaPagamento;
	}

	public Integer getIndPresencaComprador() {
		return indPresencaComprador;
	}

	public void setIndPresencaComprador(Integer indPresencaComprador) {
		this.indPresencaComprador = indPresencaComprador;
	}

	public void setIndRateioDescISSQN(String indRateioDescISSQN) {
		this.indRateioDescISSQN = indRateioDescISSQN;
	}

	public String[] getInfoCpl() {
		return infoCpl;
	}

	public void setInfoCpl(String[] infoCpl) {
		this.infoCpl = infoCpl;
	}

	public void setListItemNFCe(ItemNFCe[] listItemNFCe) {
		this.listItemNFCe = listItemNFCe;
	}

	public void setListPgtoNFCe(PagNFCe[] listPgtoNFCe) {
		this.listPgtoNFCe = listPgtoNFCe;
	}

	public String getNatOperacao() {
		return natOperacao;
	}

	public void setNatOperacao(String natOperacao) {
		this.natOperacao = natOperacao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Returns the stored Integer itself, so comparing two such results with == tests identity: for
	 * equal numbers above 127, such as 128, it may be false, which is why equals is the reliable
	 * comparison.
	 */
	public Integer getNumNF() {
		return numNF;
	}

	public void setNumNF(Integer numNF) {
		this.numNF = numNF;
	}

	public void setRemoteAgentToken(String remoteAgentToken) {
		this.remoteAgentToken = remoteAgentToken;
	}

	public Integer getSerie() {
		return serie;
	}

	public void setSerie(Integer serie) {
		this.serie = serie;
	}

	public void setTextoRodapeInfPagamentos(String textoRodapeInfPagamentos) {
		this.textoRodapeInfPagamentos = textoRodapeInfPagamentos;
	}

	public void setTipoAmbiente(Integer tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public void setTipoDANFE(Integer tipoDANFE) {
		this.tipoDANFE = tipoDANFE;
	}

	public Integer getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(Integer tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public String getTipoIdCons() {
		return tipoIdCons;
	}

	public void setTipoIdCons(String tipoIdCons) {
		this.tipoIdCons = tipoIdCons;
	}

	public Integer getTipoImpressao() {
		return tipoImpressao;
	}

	public void setTipoImpressao(Integer tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	public Double getValBaseCalculo() {
		return valBaseCalculo;
	}

	public void setValBaseCalculo(Double valBaseCalculo) {
		this.valBaseCalculo = valBaseCalculo;
	}

	public void setValCOFINS(Double valCOFINS) {
		this.valCOFINS = valCOFINS;
	}

	public void setValDescSubtotalSAT(Double valDescSubtotalSAT) {
		this.valDescSubtotalSAT = valDescSubtotalSAT;
	}

	public Double getValDesconto() {
		return valDesconto;
	}

	public void setValDesconto(Double valDesconto) {
		this.valDesconto = valDesconto;
	}

	public void setValFCP(BigDecimal valFCP) {
		this.valFCP = valFCP;
	}

	public void setValFCPST(BigDecimal valFCPST) {
		this.valFCPST = valFCPST;
	}

	public void setValFCPSTRet(BigDecimal valFCPSTRet) {
		this.valFCPSTRet = valFCPSTRet;
	}

	public Double getValICMS() {
		return valICMS;
	}

	public void setValICMS(Double valICMS) {
		this.valICMS = valICMS;
	}

	public void setValIPI(Double valIPI) {
		this.valIPI = valIPI;
	}

	public void setValIPIDevol(BigDecimal valIPIDevol) {
		this.valIPIDevol = valIPIDevol;
	}

	/**
	 * Null until setValNF runs; assigning the result to a double then throws NullPointerException.
	 */
	public Double getValNF() {
		return valNF;
	}

	public void setValNF(Double valNF) {
		this.valNF = valNF;
	}

	public Double getValOutro() {
		return valOutro;
	}

	public void setValOutro(Double valOutro) {
		this.valOutro = valOutro;
	}

	public void setValPIS(Double valPIS) {
		this.valPIS = valPIS;
	}

	public Double getValProdutos() {
		return valProdutos;
	}

	public void setValProdutos(Double valProdutos) {
		this.valProdutos = valProdutos;
	}

	public void setValTroco(Double valTroco) {
		this.valTroco = valTroco;
	}

	public void setValTtTributos(Double valTtTributos) {
		this.valTtTributos = valTtTributos;
	}

	/**
	 * versao is kept as a String with no format check and no getter here.
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

}
