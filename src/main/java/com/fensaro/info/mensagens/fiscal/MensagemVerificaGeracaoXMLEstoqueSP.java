package com.fensaro.info.mensagens.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Classe utilizada para verificar ou atualizar o status de geração do XML de Estoque - SP.
 */
public class MensagemVerificaGeracaoXMLEstoqueSP implements Mensagem {

	/**
	 * Fixed serialVersionUID keeps serialized instances compatible across both ends.
	 */
	private static final long serialVersionUID = 6975896977350747943L;
	
	/**
	 * TIPO PROCEDIMENTO VERIFICA STATUS.
	 */
	public static final int TIPO_PROCEDIMENTO_VERIFICA = 1;

	/**
	 * TIPO PROCEDIMENTO ATUALIZA STATUS.
	 */
	public static final int TIPO_PROCEDIMENTO_ATUALIZA = 2;
	
	/**
	 * STATUS DE GERAÇÃO DISPONIVEL PARA REALIZAR A (RE)GERAÇÃO.
	 */
	public static final int STATUS_DISPONIVEL_GERACAO = 0;
	
	/**
	 * INDICA QUE A (RE)GERAÇÃO ESTA EM PROCESSAMENTO.
	 */
	public static final int STATUS_EM_GERACAO = 1;
	
	//CAMPOS---------------------------------------------------------------------------------
	
	/**
	 * DATA DA (RE)GERAÇÃO.
	 */
	private Data dataMovimento;

	/**
	 * TIPO DO PROCEDIMENTO {TIPO_PROCEDIMENTO_VERIFICA, TIPO_PROCEDIMENTO_ATUALIZA}.
	 */
	private int tipoProcedimento;

	/**
	 * tipoProcedimento is not checked against the two TIPO_PROCEDIMENTO constants.
	 */
	public MensagemVerificaGeracaoXMLEstoqueSP(Data dataMovimento, int tipoProcedimento) {
		super();
		this.dataMovimento = dataMovimento;
		this.tipoProcedimento = tipoProcedimento;
	}

	public Data getDataMovimento() {
		return dataMovimento;
	}

	public void setDataMovimento(Data dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

	public int getTipoProcedimento() {
		return tipoProcedimento;
	}

	public void setTipoProcedimento(int tipoProcedimento) {
		this.tipoProcedimento = tipoProcedimento;
	}

	
}
