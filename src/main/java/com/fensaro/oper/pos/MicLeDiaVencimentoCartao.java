/*
 * Reuses the first-installment-day loop for a card due day. It swaps in its own prompt and adds a
 * check after the base 1–31 range. When CMOS holds a rotating receipt event whose code is 36 or
 * 28, the day must also be accepted by CalculoDataPrimeiroVencimento for that code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;

public class MicLeDiaVencimentoCartao extends MicLeDiaPrimeiraParcela {
	
	/**
	 * Nome do recurso de mensagem para o pedido do dia de vencimento do cartão.
	 */
	private static final String PEDE_DIA_VENCIMENTO_CARTAO = "PLFAIXAS03";
	
	/**
	 * Nome do recurso de mensagem para o dia de vencimento do cartão inválido.
	 */
	private static final String MSG_DIA_VENCIMENTO_INVALIDO = "PDV1059";

	protected String mensagemDisplayOperador() {
		return MensagensPDV.getDescricao(PEDE_DIA_VENCIMENTO_CARTAO);
	}
	
	/**
	 * The base range check runs first, so an out-of-range day keeps the base message and the extra
	 * rule is never consulted.
	 */
	protected String verificaErroDiaInvalido(int dia, GerenciadorCMOS cmos) {
		String stringErro = super.verificaErroDiaInvalido(dia, cmos);
		if (stringErro == null) {
			boolean isEventoRecRotativo = MicIncluiRecGenericoCrediario.isEventoRecebimentoRotativo(cmos);
			
			if (isEventoRecRotativo) {
				EventoRecebimento rotativo = cmos.getEventoRecebimentoRotativo();
				
				int codigoEventoRecebimento;
				// Extensible events are matched by their manual code; others by their regular
				// code.
				if (rotativo instanceof EventoRecebimentoExtensivel) {
					codigoEventoRecebimento = ((EventoRecebimentoExtensivel)rotativo).getCodigoManual();
				} else {
					codigoEventoRecebimento = rotativo.getCodigo();
				}
				// Only these two codes get the due-day check; other codes accept any day from 1 to
				// 31.
				if ((codigoEventoRecebimento == 36) ||
						(codigoEventoRecebimento == 28)) {
					
					if (!isDiaVencimentoValido(dia, codigoEventoRecebimento)) {
						stringErro = MensagensPDV.getDescricao(MSG_DIA_VENCIMENTO_INVALIDO);
					}
				}
			}
		}
		return stringErro;
	}

	private boolean isDiaVencimentoValido(int dia, int codigoEventoRecebimento) {
		boolean resultado = MicIncluiRecGenericoCrediario.CalculoDataPrimeiroVencimento
		.create(codigoEventoRecebimento)
		.isDiaVencimentoValido(dia);
		
		return resultado;
	}
}
