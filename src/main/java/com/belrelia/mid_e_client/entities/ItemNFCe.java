/*
 * ItemNFCe of the suite's NFC-e middleware client (com.belrelia.mid_e_client): an item of the note. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities;

import com.belrelia.mid_e_client.util.Observacao;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds one item of a note as boxed numbers and Strings, so every field starts as null and a
 * getter returns null until its setter runs; unboxing such a result, as in double v =
 * item.getValProd() on a new item, throws NullPointerException. Setters store the reference they
 * are given with no check, conversion or copy.
 */
public class ItemNFCe implements Serializable {

	/**
	 * Fixed at 1, so Java serialization can still read items stored before a compatible change
	 * such as an added field, which then comes back null; changing a field's type makes those
	 * stored items fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The rates and amounts held as Double are binary floating point, so sums of them can be off
	 * by a tiny amount: 0.1 + 0.2 gives 0.30000000000000004, and an exact equality test on such a
	 * sum can fail.
	 */
	private Double aliqCOFINS;
	private Double aliqICMS;
	private Double aliqPIS;
	private Integer cfop;
	private String cst;
	private String codCEST;
	private String codProd;
	private String cstCOFINS;
	private String cstPIS;
	private String descFormaTributacao;
	private String descProd;
	private String ean;
	private String indRegra;
	private Integer modBaseCalculo;
	private String ncm;
	private Integer numItem;
	private Observacao[] obsFisco;
	private Integer origem;
	private Double percRedBaseCalculo;
	/**
	 * Unlike the Double fields around it, a BigDecimal keeps a decimal value exact, so 0.1 stays
	 * 0.1.
	 */
	private BigDecimal percentualCredSN;
	private Double qtdeCom;
	private String unidadeCom;
	private Double valBaseCalculo;
	private Double valBaseCalculoCOFINS;
	private Double valBaseCalculoPIS;
	private Double valCOFINS;
	private Double valDesconto;
	private Double valDescontoItemSAT;
	private Double valICMS;
	private Double valOutro;
	private Double valPIS;
	private Double valProd;
	private Double valTtTributos;
	private Double valUnitarioCom;

	/**
	 * Set-only: the class has no getter for this rate, so its value stays inside the object and
	 * goes along with it, for example when the object is serialized; the same holds for the other
	 * setters without a matching getter.
	 */
	public void setAliqCOFINS(Double aliqCOFINS) {
		this.aliqCOFINS = aliqCOFINS;
	}

	public void setAliqICMS(Double aliqICMS) {
		this.aliqICMS = aliqICMS;
	}

	public void setAliqPIS(Double aliqPIS) {
		this.aliqPIS = aliqPIS;
	}

	/**
	 * java.beans.Introspector names this property CFOP, not cfop, because the two letters after
	 * get are both capitals; getCST, getEAN and getNCM follow the same rule.
	 */
	public Integer getCFOP() {
		return cfop;
	}

	public void setCFOP(Integer cfop) {
		this.cfop = cfop;
	}

	public String getCST() {
		return cst;
	}

	public void setCST(String cst) {
		this.cst = cst;
	}

	public String getCodCEST() {
		return codCEST;
	}

	public void setCodCEST(String codCEST) {
		this.codCEST = codCEST;
	}

	public String getCodProd() {
		return codProd;
	}

	public void setCodProd(String codProd) {
		this.codProd = codProd;
	}

	public String getCstCOFINS() {
		return cstCOFINS;
	}

	public void setCstCOFINS(String cstCOFINS) {
		this.cstCOFINS = cstCOFINS;
	}

	public String getCstPIS() {
		return cstPIS;
	}

	public void setCstPIS(String cstPIS) {
		this.cstPIS = cstPIS;
	}

	public void setDescFormaTributacao(String descFormaTributacao) {
		this.descFormaTributacao = descFormaTributacao;
	}

	public String getDescProd() {
		return descProd;
	}

	public void setDescProd(String descProd) {
		this.descProd = descProd;
	}

	public String getEAN() {
		return ean;
	}

	public void setEAN(String ean) {
		this.ean = ean;
	}

	public void setIndRegra(String indRegra) {
		this.indRegra = indRegra;
	}

	public Integer getModBaseCalculo() {
		return modBaseCalculo;
	}

	public void setModBaseCalculo(Integer modBaseCalculo) {
		this.modBaseCalculo = modBaseCalculo;
	}

	public String getNCM() {
		return ncm;
	}

	public void setNCM(String ncm) {
		this.ncm = ncm;
	}

	public Integer getNumItem() {
		return numItem;
	}

	public void setNumItem(Integer numItem) {
		this.numItem = numItem;
	}

	/**
	 * Keeps the caller's array itself, so changing one of its elements after this call also
	 * changes what this item holds.
	 */
	public void setObsFisco(Observacao[] obsFisco) {
		this.obsFisco = obsFisco;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public Double getPercRedBaseCalculo() {
		return percRedBaseCalculo;
	}

	public void setPercRedBaseCalculo(Double percRedBaseCalculo) {
		this.percRedBaseCalculo = percRedBaseCalculo;
	}

	/**
	 * Takes a BigDecimal while the other amounts of the item take Double, so a caller holding a
	 * double converts it first, for example with BigDecimal.valueOf(2.5).
	 */
	public void setPercentualCredSN(BigDecimal percentualCredSN) {
		this.percentualCredSN = percentualCredSN;
	}

	public Double getQtdeCom() {
		return qtdeCom;
	}

	public void setQtdeCom(Double qtdeCom) {
		this.qtdeCom = qtdeCom;
	}

	public String getUnidadeCom() {
		return unidadeCom;
	}

	public void setUnidadeCom(String unidadeCom) {
		this.unidadeCom = unidadeCom;
	}

	public Double getValBaseCalculo() {
		return valBaseCalculo;
	}

	public void setValBaseCalculo(Double valBaseCalculo) {
		this.valBaseCalculo = valBaseCalculo;
	}

	public void setValBaseCalculoCOFINS(Double valBaseCalculoCOFINS) {
		this.valBaseCalculoCOFINS = valBaseCalculoCOFINS;
	}

	public void setValBaseCalculoPIS(Double valBaseCalculoPIS) {
		this.valBaseCalculoPIS = valBaseCalculoPIS;
	}

	public Double getValCOFINS() {
		return valCOFINS;
	}

	public void setValCOFINS(Double valCOFINS) {
		this.valCOFINS = valCOFINS;
	}

	public Double getValDesconto() {
		return valDesconto;
	}

	public void setValDesconto(Double valDesconto) {
		this.valDesconto = valDesconto;
	}

	public void setValDescontoItemSAT(Double valDescontoItemSAT) {
		this.valDescontoItemSAT = valDescontoItemSAT;
	}

	public Double getValICMS() {
		return valICMS;
	}

	public void setValICMS(Double valICMS) {
		this.valICMS = valICMS;
	}

	public Double getValOutro() {
		return valOutro;
	}

	public void setValOutro(Double valOutro) {
		this.valOutro = valOutro;
	}

	public Double getValPIS() {
		return valPIS;
	}

	public void setValPIS(Double valPIS) {
		this.valPIS = valPIS;
	}

	public Double getValProd() {
		return valProd;
	}

	public void setValProd(Double valProd) {
		this.valProd = valProd;
	}

	public Double getValTtTributos() {
		return valTtTributos;
	}

	public void setValTtTributos(Double valTtTributos) {
		this.valTtTributos = valTtTributos;
	}

	/**
	 * Returns the stored Double itself, which is null until setValUnitarioCom runs.
	 */
	public Double getValUnitarioCom() {
		return valUnitarioCom;
	}

	public void setValUnitarioCom(Double valUnitarioCom) {
		this.valUnitarioCom = valUnitarioCom;
	}

}
