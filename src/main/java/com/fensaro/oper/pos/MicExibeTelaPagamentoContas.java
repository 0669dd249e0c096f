/*
 * Prepares the point of sale for the bill payment screen. It takes the PDV and its CMOS manager
 * from the component, writes the PDV202 message to the customer and operator displays, and puts
 * the PDV12 text into the dictionary field MSG_AGUARDO. It then shows the "operacao" screen from
 * that dictionary and records it in CMOS as the last screen. Each step runs only if the one before
 * it succeeded. Errors go to trataExcecaoMic with a code (ERRO18 for casts and data, ERRO2 for the
 * display, ERRO3 for CMOS), and the method answers 0 on every path.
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
 * A micro operacao que exibe a tela de pagamento de contas.
 */
public class MicExibeTelaPagamentoContas extends MicroOperacao {

    /**
     * Nome da operacao no dicionario-> campo 'NOME_OPER'.
     */
    static private final String NOME_OPER = "NOME_OPER";

    /**
     * Mensagem no dicionario-> campo 'MSG_AGUARDO'.
     */
    static private final String MSG_AGUARDO = "MSG_AGUARDO";

    /**
     * Codigo da mensagem de agradecimento.
     */
    static private final String MSG_OBRIGADO = "PDV12";

    /**
     * Path PATH.
     */
    static private final String PATH = "operacao";


    /**
     * @param componente componente que executa a microOperacao
     * @param evento EventoTransicao
     * @param macroOperacao  recebe o valor final da operação macro
     * @return 0
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
                                    ParametroMacroOperacao macroOperacao) {
        // pdv and cmos stay null until the casts below succeed; the catch returns before either
        // one is used.
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        // The peripherals are read before the cast, so any Componente reaches getPerifericos, not
        // only a PDV.
        ControladorPerifericos control =  componente.getPerifericos();

        //tira o cast
        try {
            // Both casts share one try. A component that is not a PDV and a CMOS manager of
            // another type both end in the same ERRO18 report.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException  e) {
            // The report carries a new ExcecaoObjetoInvalido rather than the ClassCastException.
            // It also holds the component's macro-operation state, this class name, the
            // transaction number, the component number and the store code.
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
            // The caller gets 0 here just as on success, so the failure is made known only through
            // trataExcecaoMic.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

        //limpa o display
        try {
            // Both displays ("Ambos") are cleared before writing, so the PDV202 text starts on an
            // empty display.
            control.limpaDisplay("Ambos");

             //imprime mensagem do display adequada
             control.imprimeDisplay("Cliente", MensagensPDV
                                                 .getDescricao("PDV202"));
             // The operator display gets the same PDV202 text, with an empty second argument.
             control.imprimeDisplayOperador(MensagensPDV
                                   .getDescricao("PDV202"), "");
             // After the text is written, the cursor of both displays goes to position (1, 0).
             control.posicionaCursorDisplay("Ambos", 1, 0);
        } catch (ExcecaoNaoLocal e) {
            // An ExcecaoNaoLocal from any of the four display calls is reported as a peripheral
            // error with ERRO2, and the screen is not shown.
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

        // MSG_AGUARDO is looked up as a CampoCompleto and given the PDV12 description before the
        // dictionary is passed to exibeTela.
        try {
            ((CampoCompleto) dicionario.getConjuntoCampos()
            .getCampo(MSG_AGUARDO))
            .setValorAtual(MensagensPDV.getDescricao(MSG_OBRIGADO));
        } catch (ExcecaoLocal e) {
            // A missing field (ExcecaoLocal) is reported with ERRO18. The method stops before the
            // screen or CMOS are touched.
            TransacaoErroDadoInvalido transacaoErro =
                                      TransacaoErroDadoInvalido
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
            // The three power-off display values in CMOS are set to null before the screen is
            // shown.
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);

            // Shows the screen at PATH ("operacao") from the dictionary, which now holds the
            // MSG_AGUARDO text.
            gerFrame.exibeTela(PATH, dicionario);

           // Salva na CMOS o nome da ultima tela exibida
            cmos.setUltimaTela(PATH,
                              gerFrame.getCodigoCamposUsados(),
                              dicionario.getConjuntoCampos());

            // Limpa a mensagem do display salva na CMOS
            cmos.setMensagemDisplay(null);
            return 0;

        } catch (ExcecaoLocal e) {

            // An ExcecaoLocal anywhere in this block is reported as invalid data with ERRO18. The
            // calls after the failing one are skipped, so CMOS can keep the last screen or display
            // message it held before.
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
        } catch (ExcecaoNaoLocal e) {
            // An ExcecaoNaoLocal from this block is reported as a CMOS error with ERRO3.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                 .getTransacao("Erro ocorrido na CMOS",
                                 e,
                                 componente.getEstadoMacroOperacao(),
                                 new String[]{this.getClass().getName()},
                                 componente.getNumeroTransacao(),
                                 componente.getConfiguracao()
                                           .getNumeroComponente(),
                                           componente.getConfiguracao()
                                                     .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }
        // Reached only after one of the two catches above; the result is 0, as on every other
        // path.
        return 0;
    }

}
