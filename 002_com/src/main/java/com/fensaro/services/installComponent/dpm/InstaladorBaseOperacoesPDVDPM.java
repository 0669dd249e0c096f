package com.fensaro.services.installComponent.dpm;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;

/**
 * Declares the constant names for the payment form and payment plan receiving
 * settings used by the DPM installer.
 */
public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV {
	
	/**
	 * Constants come in pairs, one FORMA and one PLANO name per payment type, and each string
	 * value is spelled exactly like its own constant name. A new payment type keeps that pattern
	 * by adding both entries, with values that match their identifiers.
	 */
	private static final String DINHEIRO_FORMA_RECEBIMENTO = "DINHEIRO_FORMA_RECEBIMENTO";
	private static final String DINHEIRO_PLANO_RECEBIMENTO = "DINHEIRO_PLANO_RECEBIMENTO";
	private static final String BONIFICACAO_FORMA_RECEBIMENTO = "BONIFICACAO_FORMA_RECEBIMENTO";
	private static final String BONIFICACAO_PLANO_RECEBIMENTO = "BONIFICACAO_PLANO_RECEBIMENTO";
	private static final String CHEQUE_FORMA_RECEBIMENTO = "CHEQUE_FORMA_RECEBIMENTO";
	private static final String CHEQUE_PLANO_RECEBIMENTO = "CHEQUE_PLANO_RECEBIMENTO";
	private static final String CHEQUE_PRE_FORMA_RECEBIMENTO = "CHEQUE_PRE_FORMA_RECEBIMENTO";
	private static final String CHEQUE_PRE_PLANO_RECEBIMENTO = "CHEQUE_PRE_PLANO_RECEBIMENTO";
	private static final String TEF_CREDITO_FORMA_RECEBIMENTO = "TEF_CREDITO_FORMA_RECEBIMENTO";
	private static final String TEF_CREDITO_PLANO_RECEBIMENTO = "TEF_CREDITO_PLANO_RECEBIMENTO";
	private static final String TEF_DEBITO_FORMA_RECEBIMENTO = "TEF_DEBITO_FORMA_RECEBIMENTO";
	private static final String TEF_DEBITO_PLANO_RECEBIMENTO = "TEF_DEBITO_PLANO_RECEBIMENTO";
	private static final String TEF_PRE_FORMA_RECEBIMENTO = "TEF_PRE_FORMA_RECEBIMENTO";
	private static final String TEF_PRE_PLANO_RECEBIMENTO = "TEF_PRE_PLANO_RECEBIMENTO";
	private static final String CARTAO_OFF_FORMA_RECEBIMENTO = "CARTAO_OFF_FORMA_RECEBIMENTO";
	private static final String CARTAO_OFF_PLANO_RECEBIMENTO = "CARTAO_OFF_PLANO_RECEBIMENTO";
	private static final String CONVENIO_OFF_FORMA_RECEBIMENTO = "CONVENIO_OFF_FORMA_RECEBIMENTO";
	private static final String CONVENIO_OFF_PLANO_RECEBIMENTO = "CONVENIO_OFF_PLANO_RECEBIMENTO";
	private static final String CONVENIO_ON_FORMA_RECEBIMENTO  = "CONVENIO_ON_FORMA_RECEBIMENTO";
	private static final String CONVENIO_ON_PLANO_RECEBIMENTO = "CONVENIO_ON_PLANO_RECEBIMENTO";
	private static final String TROCA_FORMA_RECEBIMENTO = "TROCA_FORMA_RECEBIMENTO";
	private static final String TROCA_PLANO_RECEBIMENTO = "TROCA_PLANO_RECEBIMENTO";
	private static final String CUPOM_FORMA_RECEBIMENTO = "CUPOM_FORMA_RECEBIMENTO";
	private static final String CUPOM_PLANO_RECEBIMENTO = "CUPOM_PLANO_RECEBIMENTO";
	private static final String FINANCIAMENTO_FORMA_RECEBIMENTO = "FINANCIAMENTO_FORMA_RECEBIMENTO";
	private static final String FINANCIAMENTO_PLANO_RECEBIMENTO = "FINANCIAMENTO_PLANO_RECEBIMENTO";
	
	
}
