/*
 * Carries the result of an external authorizer lookup. It holds a DadosClienteCrediario object
 * plus separate fields for name, store, limit, a CSIBigDecimal named valAutnonomiaCliente, birth
 * date, block code and description, CodigoPessoa, address and a tipoRetorno code. Every member is
 * a plain getter or setter with no checks or derived values. Callers therefore decide which of the
 * two forms of customer data they fill and read.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaConsultaAutorizadorExterno {

	/**
	 * No method copies between dadosCliente and the loose fields such as nome or endereco, so
	 * setting one leaves the other unchanged.
	 */
	private DadosClienteCrediario dadosCliente = null;
	
	public String getCodBloqueio() {
		return codBloqueio;
	}

	public void setCodBloqueio(String codBloqueio) {
		this.codBloqueio = codBloqueio;
	}

	public String getConceitoCliente() {
		return conceitoCliente;
	}

	public void setConceitoCliente(String conceitoCliente) {
		this.conceitoCliente = conceitoCliente;
	}

	public CodigoPessoa getCpf_cgc() {
		return cpf_cgc;
	}

	public void setCpf_cgc(CodigoPessoa cpf_cgc) {
		this.cpf_cgc = cpf_cgc;
	}

	public Data getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Data dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getDescBloqueio() {
		return descBloqueio;
	}

	public void setDescBloqueio(String descBloqueio) {
		this.descBloqueio = descBloqueio;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public CSIBigDecimal getValAutnonomiaCliente() {
		return valAutnonomiaCliente;
	}

	public void setValAutnonomiaCliente(CSIBigDecimal valAutnonomiaCliente) {
		this.valAutnonomiaCliente = valAutnonomiaCliente;
	}

	public CSIBigDecimal getValorLimite() {
		return valorLimite;
	}

	public void setValorLimite(CSIBigDecimal valorLimite) {
		this.valorLimite = valorLimite;
	}

	/**
	 * Only nome and loja start as empty strings; the other reference fields have no initializer,
	 * so their getters, including getValorLimite and getValAutnonomiaCliente, return null until
	 * set.
	 */
	private String nome 			= "";
	private String loja 			= "";
	private CSIBigDecimal valorLimite;
	private String conceitoCliente;
	private CSIBigDecimal valAutnonomiaCliente;
	private Data dataNascimento;
	private String codBloqueio;
	private String descBloqueio;
	private CodigoPessoa cpf_cgc;
	private Endereco endereco;
	/**
	 * Starts at 0, equal to BUTTON_OK below; setTipoRetorno stores any int unchecked.
	 */
	private int tipoRetorno 		= 0;
	
	private static final int BUTTON_OK = 0;
	private static final int BUTTON_CANCEL = 1;
	
	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	/**
	 * @return Returns the dadosCliente.
	 */
	public DadosClienteCrediario getDadosCliente() {
		return dadosCliente;
	}
	/**
	 * @param dadosCliente The dadosCliente to set.
	 */
	public void setDadosCliente(DadosClienteCrediario dadosCliente) {
		this.dadosCliente = dadosCliente;
	}
	
}
