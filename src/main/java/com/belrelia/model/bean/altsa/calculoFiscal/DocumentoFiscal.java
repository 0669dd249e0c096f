/*
 * Carries one fiscal document's header and its item lines as a mutable bean, which
 * RequisicaoCalculoImposto wraps for the tax calculation call. Every field starts null and is set
 * on its own through its setter; nothing here checks codes, compares the UF fields with each other
 * or requires any items. The Date and array values are held by reference, so a caller that changes
 * them after setting them also changes the document.
 */
package com.belrelia.model.bean.altsa.calculoFiscal;

import java.io.Serializable;
import java.util.Date;

/**
 * The fiscal document (a sale of the PDV) sent to the customer's tax calculation web service.
 */
public class DocumentoFiscal implements Serializable {

	/**
	 * With a fixed identifier, adding a field keeps older serialized documents readable, and the
	 * new field comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String codEstabelecimento;
	private String codEspecieDocumento;
	private String indicEntradaSaida;
	/**
	 * datEmissao and datFatoGeradorImposto are separate Dates with no rule tying them; setting one
	 * leaves the other null.
	 */
	private Date datEmissao;
	private Date datFatoGeradorImposto;
	private String codInternoEmitente;
	private String codInternoLocalidadeEmitente;
	private String codInternoRemetente;
	private String codInternoLocalidadeRemetente;
	private String codInternoDestinatario;
	private String codInternoLocalidadeDestinatario;
	/**
	 * The document-level codCFOP sits beside the codCFOP of each Item; neither is copied from the
	 * other here, so a document and its items can carry different codes.
	 */
	private String codCFOP;
	/**
	 * codUfDestino, codUfEmitente, codUfEntrega and codUfOrigem are independent strings; none
	 * defaults to another.
	 */
	private String codUfDestino;
	private String codUfEmitente;
	private String codUfEntrega;
	private String codUfOrigem;
	private Item[] item;

	public String getCodEstabelecimento() {
		return codEstabelecimento;
	}

	public void setCodEstabelecimento(String codEstabelecimento) {
		this.codEstabelecimento = codEstabelecimento;
	}

	public String getCodEspecieDocumento() {
		return codEspecieDocumento;
	}

	public void setCodEspecieDocumento(String codEspecieDocumento) {
		this.codEspecieDocumento = codEspecieDocumento;
	}

	public String getIndicEntradaSaida() {
		return indicEntradaSaida;
	}

	public void setIndicEntradaSaida(String indicEntradaSaida) {
		this.indicEntradaSaida = indicEntradaSaida;
	}

	public Date getDatEmissao() {
		return datEmissao;
	}

	/**
	 * Stores the Date object itself, not a copy: calling setTime on it afterwards changes this
	 * document's datEmissao too.
	 */
	public void setDatEmissao(Date datEmissao) {
		this.datEmissao = datEmissao;
	}

	public Date getDatFatoGeradorImposto() {
		return datFatoGeradorImposto;
	}

	public void setDatFatoGeradorImposto(Date datFatoGeradorImposto) {
		this.datFatoGeradorImposto = datFatoGeradorImposto;
	}

	public String getCodInternoEmitente() {
		return codInternoEmitente;
	}

	public void setCodInternoEmitente(String codInternoEmitente) {
		this.codInternoEmitente = codInternoEmitente;
	}

	public String getCodInternoLocalidadeEmitente() {
		return codInternoLocalidadeEmitente;
	}

	public void setCodInternoLocalidadeEmitente(String codInternoLocalidadeEmitente) {
		this.codInternoLocalidadeEmitente = codInternoLocalidadeEmitente;
	}

	public String getCodInternoRemetente() {
		return codInternoRemetente;
	}

	public void setCodInternoRemetente(String codInternoRemetente) {
		this.codInternoRemetente = codInternoRemetente;
	}

	public String getCodInternoLocalidadeRemetente() {
		return codInternoLocalidadeRemetente;
	}

	public void setCodInternoLocalidadeRemetente(String codInternoLocalidadeRemetente) {
		this.codInternoLocalidadeRemetente = codInternoLocalidadeRemetente;
	}

	public String getCodInternoDestinatario() {
		return codInternoDestinatario;
	}

	public void setCodInternoDestinatario(String codInternoDestinatario) {
		this.codInternoDestinatario = codInternoDestinatario;
	}

	public String getCodInternoLocalidadeDestinatario() {
		return codInternoLocalidadeDestinatario;
	}

	public void setCodInternoLocalidadeDestinatario(String codInternoLocalidadeDestinatario) {
		this.codInternoLocalidadeDestinatario = codInternoLocalidadeDestinatario;
	}

	public String getCodCFOP() {
		return codCFOP;
	}

	public void setCodCFOP(String codCFOP) {
		this.codCFOP = codCFOP;
	}

	public String getCodUfDestino() {
		return codUfDestino;
	}

	public void setCodUfDestino(String codUfDestino) {
		this.codUfDestino = codUfDestino;
	}

	public String getCodUfEmitente() {
		return codUfEmitente;
	}

	public void setCodUfEmitente(String codUfEmitente) {
		this.codUfEmitente = codUfEmitente;
	}

	public String getCodUfEntrega() {
		return codUfEntrega;
	}

	public void setCodUfEntrega(String codUfEntrega) {
		this.codUfEntrega = codUfEntrega;
	}

	public String getCodUfOrigem() {
		return codUfOrigem;
	}

	public void setCodUfOrigem(String codUfOrigem) {
		this.codUfOrigem = codUfOrigem;
	}

	public Item[] getItem() {
		return item;
	}

	/**
	 * Keeps the array reference; replacing an element of that array later also replaces it in the
	 * document, and a null or empty array is accepted as it is.
	 */
	public void setItem(Item[] item) {
		this.item = item;
	}
}
