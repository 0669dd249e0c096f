/*
 * Shows the entry-into-sale message, or the sale-inquiry message, in the dictionary and on the
 * terminal displays. processa casts the component to PDV and reads the CMOS manager. It picks
 * message PDV07 or PDV121 from the macro-operation state and writes it into the NOME_OPER field.
 * It then clears both displays, prints the same message on the customer and operator displays, and
 * places the cursor. Every path returns 0, error paths included; failures are reported only
 * through trataExcecaoMic with an error code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperação que exibe no display do terminal a mensagem de entrada em
 * venda ou, em consulta de venda, a mensagem de consulta.
 */
public class MicTelaVenda extends MicroOperacao {

	/** Nome do operador **/
	private static final String NOME_OPER = "NOME_OPER";

	/** Nome do campo */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";

	/** Mensagem de disponivel no display */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";

	/** Mensagem de disponivel */
	private static final String MSG_DISPONIVEL = "PDV09";

	/** Mensagem de obrigado */
	private static final String MSG_OBRIGADO = "PDV12";

	/** Atributo PATH */
	private static final String PATH = "operacao";

	/**
	 * Método chamado para processar a microoperação
	 * 
	 * @param componente
	 *            Componente que disparou o evento
	 * @param evento
	 *            Evento que disparou a microoperacao
	 * @param informe
	 *            Parametros da macrooperacao
	 * @return O código 0
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao informe) {

		PDV pdv = null;

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;
		// Both casts can throw here: the component to PDV and the getCmos result to
		// GerenciadorCMOS. Either failure leads to the ERRO18 branch below.
		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			// Returns 0, the same code as success, so the caller cannot use the result to tell
			// this failure apart.
			return 0;
		}
		Dicionario dicionario = pdv.getDicionario();
		pdv.getGerenciadorFrames();
		// The state comes from getEstadoMacroOperacao, not from getStatus. Only the exact value
		// "CONSULTA_VENDA" selects PDV121; any other state selects PDV07. The dictionary block and
		// the display block both branch on this flag, so they must pick the same message.
		boolean emConsultaVenda = componente.getEstadoMacroOperacao().getEstadoAtual().
			getEstado().equals("CONSULTA_VENDA");
		
		try {

			if (!emConsultaVenda){
			
				((CampoCompleto) dicionario.getConjuntoCampos()
					.getCampo(NOME_OPER)).setValorAtual(
					MensagensPDV.getDescricao("PDV07"));	
			}else {
				
				((CampoCompleto) dicionario.getConjuntoCampos()
						.getCampo(NOME_OPER)).setValorAtual(
						MensagensPDV.getDescricao("PDV121"));	
				
			}
		} catch (ExcecaoLocal e) {
			// An ExcecaoLocal while looking up or setting NOME_OPER ends the method before
			// anything reaches the displays.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Campo do dicionário não encontrado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		try {

			// "Ambos" clears both the customer and operator displays, so no earlier text stays
			// beside the new message.
			control.limpaDisplay("Ambos");
			if (!emConsultaVenda){
				CSIDebug.println("MicTelaVenda.processa - nao esta em consulta");
				control.imprimeDisplay("Cliente",
						MensagensPDV.getDescricao("PDV07"));

				control
						.imprimeDisplayOperador(MensagensPDV
								.getDescricao("PDV07"), "");
			} else {
				CSIDebug.println("MicTelaVenda.processa - esta em consulta");
				control.imprimeDisplay("Cliente",
						MensagensPDV.getDescricao("PDV121"));

				control
						.imprimeDisplayOperador(MensagensPDV
								.getDescricao("PDV121"), "");
				
			}
			
			// Runs after both messages are printed and sets row 1, column 0 on both displays.
			control.posicionaCursorDisplay("Ambos",
					1, 0);

		} catch (ExcecaoNaoLocal e) {
			// Any ExcecaoNaoLocal in this block, from clearing, printing or cursor placement, is
			// reported as ERRO2. Output already sent to a display is left as it is.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display", e, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, componente
							.getNumeroTransacao(), componente.getConfiguracao()
							.getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO2");

			return 0;		}

		return 0;

	}
}
