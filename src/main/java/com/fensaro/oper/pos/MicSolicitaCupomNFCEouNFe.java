/*
 * Shows a two-line prompt on the operator display and reads one keyed option, turning "1" into
 * return 0 and "2" into return 1 for the calling state machine. VOLTA returns 2. A display or read
 * failure is also reported through the component's exception handling and returns 2. Any other
 * typed value clears the display and loops back to redraw the prompt, so the method leaves only on
 * a valid option, VOLTA or an error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicSolicitaCupomNFCEouNFe extends MicroOperacao
{
	/** Texto para DEBUG. */
	private static final String DEBUG_TEXTO = "MicSolicitaCupomNFCEouNFe :: ";

	/**
	 * Executa a micro operacao.
	 * @return O codigo do evento de retorno, sendo <code>0</code> para a opcao 1,
	 * <code>1</code> para a opcao 2 ou <code>2</code> se tecla VOLTA ou erro.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		String mensagem1 = MensagensPDV.getDescricao("PDV1157");
		String mensagem2 = MensagensPDV.getDescricao("PDV1158");

		int retorno = 0;

		EventoTeclado ev = null;

		String opcao = "";

		while (true)
		{
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem1, "", 0, 0);

				// The second message is drawn with the one-character mask "Z", the locale's
				// decimal and group separators, and ENTRA or VOLTA as the keys that end the input.
				control.imprimeDisplayOperador(false, false, true, "Z", 1, 19, inter.getSeparadorDecimal(),
						inter.getSeparadorGrupo(), false, mensagem2, 1, 0, null,
						new String[]
						{ "ENTRA", "VOLTA" }, false);
			}
			catch (ExcecaoNaoLocal e)
			{
				// A display failure becomes a peripheral error transaction tagged with this class
				// name and is handled with code ERRO2.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
			try
			{
				ev = (EventoTeclado) control.leDados(new long[]
						{ 1L });
				control.limpaDisplay("Operador");

				if (ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					return 2;
				}
				opcao = ev.getStringLida();
				// The typed option is stored in CMOS before it is checked, so a value such as 3
				// still replaces the stored option before the prompt is shown again.
				cmos.setOpcao(Integer.parseInt(opcao));

				if (opcao.equals("1"))
				{
					retorno = 0;
				}
				else if (opcao.equals("2"))
				{
					retorno = 1;
				}
				else
					continue;

				return retorno;
			}
			catch (ExcecaoNaoLocal e)
			{
				// A failure while reading the key is handled the same way, but with code ERRO8.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 2;
			}
		}
	}
}
