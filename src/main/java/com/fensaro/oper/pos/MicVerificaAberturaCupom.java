package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Classe que executa a operação para verificar se o cupom esta aberto.
 * 
 * Se sim retorna 1, seguindo sequencia de operacoes de uma transacao.
 * Se nao retorna 0, iniciando uma nova operacao
 */
public class MicVerificaAberturaCupom extends MicroOperacao {

	/**
	 * Executa a operacao que verifica se o cupom foi aberto na transacao. 
	 * Se cupom aberto retorna 1, se nao retorna 0.
	 * 
	 * @param componente
	 * @param evento
	 * @param parametroMacro
	 * 
	 * @return o estado em que a maquina de estado deve executar.
	 * 
	 * @see MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametroMacro) {

		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS gCMOS = null;

		try {
			// When the CMOS is not a GerenciadorCMOS, the error is reported as ERRO18 and the flow
			// follows route 0, the same route as a closed coupon.
			gCMOS = (GerenciadorCMOS) controlador.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoRetorno = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoRetorno, "ERRO18");
			return 0;
		}
		// recupera o status do cupom
		if (gCMOS.getCupomAberto() == false) {
			// Route 0 means no coupon is open, so a new operation starts; route 1 continues the
			// current transaction.
			return 0;
		} else {
			return 1;
		}
	}

}
