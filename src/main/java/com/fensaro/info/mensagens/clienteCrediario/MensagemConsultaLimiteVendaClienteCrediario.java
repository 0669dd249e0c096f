/*
 * Request message that adds an operation code, a limit value, customer data and a contract number
 * to the inherited customer key and identification mode. The constructor passes the key and mode
 * to the superclass, then sets a zero limit, null customer data and an empty contract number.
 * tipoOperacao keeps the int default 0, which equals OPERACAO_CONSULTA, so a new message is a
 * query unless setTipoOpearacao is called.
 */
package com.fensaro.info.mensagens.clienteCrediario;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.util.CSIBigDecimal;

public class MensagemConsultaLimiteVendaClienteCrediario extends MensagemConsultaClienteCrediario{
	
	private static final long serialVersionUID = 3257003246253060153L;

	private int tipoOperacao;

	private CSIBigDecimal valorLimite;

	private DadosClienteCrediario dadosClienteCrediario;
		
	private String numeroContrato;
	
	/**
	 * Operation codes for tipoOperacao; setTipoOpearacao stores any int without checking it
	 * against these values.
	 */
	public static final int OPERACAO_CONSULTA = 0;
	public static final int OPERACAO_ALTERACO_LIMITE = 1;	
	public static final int OPERACAO_INCLUSAO_LIMITE = 2;	
	public static final int OPERACAO_EXCLUSAO_LIMITE = 3;
	public static final int OPERACAO_CONSULTA_SALDO_EM_ARQUIVO = 4;	
	public static final int OPERACAO_CONSULTA_CLIENTE_CONTRATO = 5;	

	public MensagemConsultaLimiteVendaClienteCrediario(String newChave,
			int modoIdentificacao) {
		super(newChave, modoIdentificacao);
		this.valorLimite = CSIBigDecimal.ZERO;
		// Customer data stays null until setDadosClienteCrediario is called, so readers must test
		// for null before using it.
		this.dadosClienteCrediario = null;
		this.numeroContrato = "";
	}

	/**
	 * @return Returns the operacao.
	 */
	public int getTipoOperacao() {
		return tipoOperacao;
	}

	/**
	 * @param novoValor The operacao to set.
	 */
	public void setTipoOpearacao(int novoValor) {
		this.tipoOperacao = novoValor;
	}

	public CSIBigDecimal getValorLimite() {
		return valorLimite;
	}

	public void setValorLimite(CSIBigDecimal novoValor) {
		this.valorLimite = novoValor;
	}

	/**
	 * @return Returns the numeroContrato.
	 */
	public String getNumeroContrato() {
		return numeroContrato;
	}

	/**
	 * @param numeroContrato The numeroContrato to set.
	 */
	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}
	
	/**
	 * @return Returns the dadosClienteCrediario.
	 */
	public DadosClienteCrediario getDadosClienteCrediario() {
		return dadosClienteCrediario;
	}

	/**
	 * @param dadosClienteCrediario The dadosClienteCrediario to set.
	 */
	public void setDadosClienteCrediario(
			DadosClienteCrediario dadosClienteCrediario) {
		this.dadosClienteCrediario = dadosClienteCrediario;
	}
}
