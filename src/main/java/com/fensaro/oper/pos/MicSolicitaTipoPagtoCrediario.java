package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Asks the operator for a card type of 1, 2 or 3 and stores it in the CMOS. It returns 0 on
 * success, 1 on VOLTA or a cast, display or keyboard error, and 2 if showing the invalid-option
 * message fails.
 */
public class MicSolicitaTipoPagtoCrediario extends MicroOperacao {

	/**
	 * <p>
	 * Solicita o tipo de cartão (1, 2 ou 3) e o grava na CMOS.
	 * </p>
	 * 
	 * @param componente
	 *            Objeto Componente que solicitou a execução da microOperação
	 * @param evento
	 *            Evento que gerou a transição de estado da macro operação
	 * @param macroOperacao
	 *            Parametro da microoperação
	 * @return Código correspondente ao término de execução da microoperação.
	 * @throws ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
			cmos = (GerenciadorCMOS) per.getCmos();
		} catch (ClassCastException ex) {
			/* gera uma transacao de erro e envia para o controlador */
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return (1);
		}

		for (;;) {

			EventoTeclado ev;

			try {
				// Both displays are cleared, not only the operator's, before the two prompt lines
				// are printed.
				per.limpaDisplay("Ambos");
				per.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV783"), "Z", 0, 0, 1, 18);
				per.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV783_1"), "Z", 1, 0, 1, 18);
				ev = (EventoTeclado) per
						.leDados(new long[] { 1L });
			} catch (ExcecaoNaoLocal ex) {

				/* gera uma transacao de erro e envia para o controlador */
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado", ex,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
						"ERRO9");
				return 1;
			}

			// se pressionou volta
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
				return 1;

			String opcao = ev.getStringLida();

			// Only the exact strings "1", "2" or "3" are accepted. Because of the null check and
			// this restriction, parseInt cannot fail on the next line.
			if ((opcao != null)
					&& (opcao.equalsIgnoreCase("3")
							|| opcao.equalsIgnoreCase("2") || opcao
							.equalsIgnoreCase("1"))) {

				cmos.setTipoCartao(Integer.parseInt(opcao));
				return 0;
			}

			try {
				// Any other input shows PDV37 and waits for VOLTA; the loop then prompts again, so
				// a wrong key never ends the operation.
				per.esperaVolta(MensagensPDV
						.getDescricao("PDV37"), "", "");
			} catch (ExcecaoNaoLocal ex) {

				/* gera uma transacao de erro e envia para o controlador */
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display", ex, componente
								.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
		}
	}
}
