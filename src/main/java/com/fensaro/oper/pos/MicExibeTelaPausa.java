/*
 * Shows the pause screen at the point of sale. It takes the PDV and its CMOS manager from the
 * component, writes the PDV33 message to the customer and operator displays, and puts the PDV14
 * text into the dictionary field MSG_AGUARDO. It then shows the "operacao" screen from that
 * dictionary and afterwards records it in CMOS as the last screen. Each step runs only if the one
 * before it succeeded. Failures go to trataExcecaoMic with ERRO18 (cast, dictionary or screen
 * data), ERRO2 (display) or ERRO3 (CMOS), and the method returns 0 in every case. Unlike
 * MicExibeTelaPagamentoContas, it leaves the CMOS power-off display fields and the saved display
 * message unchanged.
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

/**
 * A micro operacao que exibe a tela de pausa.
 */
public class MicExibeTelaPausa extends MicroOperacao {

    /**
     * Mensagem no dicionario-> campo 'MSG_AGUARDO'.
     */
    static private final String MSG_AGUARDO = "MSG_AGUARDO";

    /**
     * Codigo da mensagem de pausa exibida no display.
     */
    static private final String MSG_PAUSA_DISPLAY = "PDV33";

    /**
     * Codigo da mensagem de proximo caixa.
     */
    static private final String MSG_PROX_CAIXA = "PDV14";

    /**
     * Path PATH.
     */
    static private final String PATH = "operacao";

    /**
     * Declared final, so subclasses keep this sequence. The evento and macroOperacao arguments are
     * not read.
     */
    @Override
    public final int processa(final Componente componente, final EventoTransicaoEstado evento,
                                    final ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        // The peripheral controller is fetched before the cast and is the source of the CMOS
        // manager.
        ControladorPerifericos control =  componente.getPerifericos();
        //tira o cast
        try {
            // One try covers both casts. Either one failing gives the same ERRO18 report, built
            // around a new ExcecaoObjetoInvalido.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException  e) {
            TransacaoErroDadoInvalido transacaoErro =
                                     TransacaoErroDadoInvalido
                                    .getTransacao("Cast inválido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao()
                                          .getNumeroComponente(),
                                          componente.getConfiguracao()
                                                    .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // 0 is returned on failure as well as on success; the error reaches the rest of the
            // system only through trataExcecaoMic.
            return 0;
        }
        // The dictionary and the frame manager both come from the PDV. The same dictionary is
        // later filled, shown and saved to CMOS.
        final Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

        //limpa o display
        try {
            // Both displays are cleared before the PDV33 text is written to the customer display.
            control.limpaDisplay("Ambos");

             //imprime mensagem do display adequada
             control.imprimeDisplay("Cliente", MensagensPDV
                                                .getDescricao(MSG_PAUSA_DISPLAY));
             // The operator display gets the same PDV33 text, then the cursor of both displays is
             // set to (1, 0).
             control.imprimeDisplayOperador(MensagensPDV
                                  .getDescricao(MSG_PAUSA_DISPLAY), "");
             control.posicionaCursorDisplay("Ambos", 1, 0);
        } catch (ExcecaoNaoLocal e) {
            // An ExcecaoNaoLocal from any display call is reported with ERRO2, and nothing after
            // it runs.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido no Display",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{this.getClass().getName()},
                                componente.getNumeroTransacao(),
                                 componente.getConfiguracao()
                                    .getNumeroComponente(),
                                    componente.getConfiguracao()
                                              .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 0;
        }

        // MSG_AGUARDO must be a CampoCompleto in the dictionary's field set. Its value becomes the
        // PDV14 description before the dictionary is passed to exibeTela.
        try {
            ((CampoCompleto) dicionario.getConjuntoCampos()
            .getCampo(MSG_AGUARDO))
            .setValorAtual(MensagensPDV.getDescricao(MSG_PROX_CAIXA));
        } catch (ExcecaoLocal e) {
            // A missing field (ExcecaoLocal) is reported with ERRO18 before any screen is shown.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                                      .getTransacao("Campo do dicionário"
                                     + " não encontrado",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                     componente.getConfiguracao()
                                                .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                          .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        //Exibicao da tela!
        try {
            // Showing the screen has its own try, so an ExcecaoLocal here stops the method before
            // CMOS is written. The last screen is recorded only if this call returns normally.
            gerFrame.exibeTela(PATH, dicionario);
        } catch (ExcecaoLocal e) {
            // Reported as invalid data with ERRO18.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                                      .getTransacao("Dado inválido",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                     componente.getConfiguracao()
                                              .getNumeroComponente(),
                                              componente.getConfiguracao()
                                                        .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        //Salva na CMOS o nome da ultima tela exibida
        try {
            // Stores PATH, the codes of the fields the frame manager used and the dictionary's
            // field set as the last screen in CMOS. This runs after exibeTela has returned, so an
            // ExcecaoNaoLocal here (ERRO3) comes after the screen was already shown.
            cmos.setUltimaTela(PATH,
                             gerFrame.getCodigoCamposUsados(),
                             dicionario.getConjuntoCampos());
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                     componente.getConfiguracao()
                                                .getNumeroComponente(),
                                                componente.getConfiguracao()
                                                           .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 0;
            }

        return 0;
    }

}
