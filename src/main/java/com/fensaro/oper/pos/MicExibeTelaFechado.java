/*
 * Shows the register's closed screen and text-display message without waiting for any input.
 * processa fills the dictionary's title and footer fields. It picks the display message from
 * pdv.verificaEstadoEData and the footer from the CMOS sealing flag. It then shows the operacao
 * screen and records it in the CMOS as the last screen. Each step has its own catch that reports
 * through trataExcecaoMic and returns 0, so a failure leaves the later steps unrun.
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
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicExibeTelaFechado extends MicroOperacao {
    /**
     * NOME_OPER and MSG_AGUARDO are dictionary field codes, PATH is the screen name, and the rest
     * are message codes looked up through MensagensPDV.getDescricao.
     */
    private static final String NOME_OPER = "NOME_OPER";
    private static final String MSG_MUDA_CAIXA = "PDV14";
    private static final String MSG_FECHADO = "PDV11";
    private static final String MSG_FECHADO_DISPLAY = "PDV18";
    private static final String MSG_AGUARDO = "MSG_AGUARDO";
    private static final String EM_LACRACAO_TELA = "EM_LACRACAO_TELA";
    private static final String PATH = "operacao";

    /**
     * Always returns 0, whether it completes or stops on an error.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();

        try {
            // A failed cast of either value is reported as ERRO18 before any field or display is
            // touched.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        try {
            ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(
                    MensagensPDV.getDescricao(MSG_FECHADO));
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        // When verificaEstadoEData returns false, both displays show the MSG_FECHADO_DISPLAY text;
        // when it returns true, they show message PDV550. Either way both displays are cleared
        // first and the cursor is positioned with 1, 0 on both.
        try {
            //	 imprime no display de texto do PDV e operador mensagem de fechado
            if (!pdv.verificaEstadoEData()) {
        		control.limpaDisplay("Ambos");
        		control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MSG_FECHADO_DISPLAY));
        		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_FECHADO_DISPLAY), "");
        		control.posicionaCursorDisplay("Ambos", 1, 0);
            } else {
            	control.limpaDisplay("Ambos");
        		control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV550"));
        		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV550"), "");
        		control.posicionaCursorDisplay("Ambos", 1, 0);
            }
           
        } catch (ExcecaoNaoLocal e) {
            // Display failures in this step are reported with ERRO3.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }
        try {
			// The footer shows the sealing message only when the CMOS flag is exactly "S"; null or
			// any other value selects the MSG_MUDA_CAIXA message.
			if (cmos.getEmLacracao() != null
					&& cmos.getEmLacracao().equals("S")) {
				((CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO))
						.setValorAtual(
								MensagensPDV.getDescricao(EM_LACRACAO_TELA));
				
			} else { 
				((CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO))
						.setValorAtual(
								MensagensPDV.getDescricao(MSG_MUDA_CAIXA));
			}
		} catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        try {
            // The fields were filled through the local dictionary; the screen is shown from
            // pdv.getDicionario(), read again here.
            gerFrame.exibeTela(PATH, pdv.getDicionario());
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        try {
            // Runs only after exibeTela succeeds, so the field codes come from the frame manager
            // once this screen has been shown. A CMOS failure here reports ERRO3 even though the
            // screen is already on display.
            cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario
                    .getConjuntoCampos());
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }
        return 0;
    }
}
