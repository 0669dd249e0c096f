/*
 * Shows the standalone-operation screen from the component's dictionary and records it as the last
 * screen in the CMOS. First it writes a waiting message into a dictionary field. It then clears
 * the power-off display settings and displays the screen. Afterwards it saves the path, the fields
 * used and the field set, and clears the display message. Every handled path returns 0; dictionary
 * and data errors are reported as ERRO18 and CMOS errors as ERRO3.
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
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

/**
 * Title: MicExibeTelaOperacaoAvulsa.java
 * <P>
 * Description: Exibe a Tela de Operação Avulsa.
 */
public class MicExibeTelaOperacaoAvulsa extends MicroOperacao {

	/**
	 * The same name is used both to display the screen and as the last-screen key stored in the
	 * CMOS.
	 */
	private static final String PATH = "operacao";
	/**
	 * Key of the dictionary field that holds the waiting text.
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	/**
	 * Key looked up in MensagensPDV to get the text placed in the waiting field.
	 */
	private static final String MSG_IMPRESSAO_OPERACAO_AVULSA = "MSG_IMPRESSAO_OPERACAO_AVULSA";
	

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametrosMacroOperacao) {
		
		// The cast has no guard here, so a component that is not a PDV ends with an uncaught
		// ClassCastException.
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// Obtém o dicionário do componente:
		Dicionario dicionario = pdv.getDicionario();
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

		try {
			//Exibe mensagem de aguardo:
			CampoCompleto campoCompleto = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO);
			// The field value is set before exibeTela, so the displayed screen already carries the
			// waiting text.
			campoCompleto.setValorAtual(MensagensPDV.getDescricao(MSG_IMPRESSAO_OPERACAO_AVULSA));
		} catch (ExcecaoLocal e) {
			String[] msgInserts = new String[] { getClass().getName() };
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente.getEstadoMacroOperacao(), msgInserts,
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// When the field cannot be found or set, the method returns before the screen is shown
			// and the CMOS is left unchanged.
			return 0;
		}

		try {
		    // Atualiza o objeto que informa qual tela deve ser usada se um evento de power off for solicitado:
		    cmos.setMsgDiplayPowerOff(null);
		    // The message, type and mask are cleared together before display, so none of them is
		    // left from an earlier screen.
		    cmos.setTipoMsgDiplayPowerOff(null);
		    cmos.setMascaraDiplayPowerOff(null);

		    // Mostra a tela:
			gerFrame.exibeTela(PATH, dicionario);
			// Atualiza a CMOS com a ultima tela:		
			cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
			// The last screen is saved before the display message is cleared, and both run only
			// after exibeTela succeeds.
			cmos.setMensagemDisplay(null);
			
			return 0;
		} catch (ExcecaoLocal e) {
			String[] msgInserts = new String[] { getClass().getName() };
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), msgInserts, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		} catch (ExcecaoNaoLocal e) {
			String[] msgInserts = new String[] { getClass().getName() };
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), msgInserts,
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// CMOS and other ExcecaoNaoLocal failures get ERRO3, while ExcecaoLocal failures from
			// the same block get ERRO18.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 0;
		}
	}
}
