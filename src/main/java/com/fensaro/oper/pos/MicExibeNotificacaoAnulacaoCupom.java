package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Exibe a mensagem informando que o cupom foi anulado
 */
public class MicExibeNotificacaoAnulacaoCupom extends MicroOperacao {

	/**
	 * Exibe a mensagem informando que o cupom foi anulado
	 *
	 * @param componente Componente que possui o CMOS.
	 * @param evento Evento que iniciou esta operacao.
	 * @param macroOperacao Parametro de macrooperacao de acordo com o esquema de numeracao de macro-operacoes.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos controle = componente.getPerifericos();
		
		try {

			// Shows the annulled-receipt message and waits for the operator to confirm. A display
			// or keyboard failure is reported as ERRO9, yet the method still returns 0.
			controle.esperaVolta(MensagensPDV.getDescricao("PDV695"), "", "");
												
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
		}
		return 0;

	}
    
}
