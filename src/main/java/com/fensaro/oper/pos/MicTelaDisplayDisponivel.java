/*
 * Puts the point-of-sale terminal into its available state. It fills two dictionary fields with
 * message texts, shows the operation screen, and records that screen in CMOS. It then resets the
 * CMOS quantity to one and clears the stored power-off display data. The component is first cast
 * to PDV, and the CMOS of its peripheral controller to GerenciadorCMOS, and every later step uses
 * both. Each failure is reported through trataExcecaoMic with its own error code and returns at
 * once, so the later steps do not run.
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
import com.fensaro.util.CSIBigDecimal;

public class MicTelaDisplayDisponivel extends MicroOperacao
{
    /** Campo dicionário. */
    private static final String NOME_OPER = "NOME_OPER";

    /** Constante que indica o campo dicionario MSG_AGUARDO */
    private static final String MSG_AGUARDO = "MSG_AGUARDO";

    /** Mensagem de PDV disponível. */
    private static final String MSG_DISPONIVEL = "ENOP15";

    /**
     * Message key whose text goes into the MSG_AGUARDO field, next to the MSG_DISPONIVEL text
     * placed in NOME_OPER.
     */
    private static final String MSG_ESCOLHA_OPERACAO = "ENOP16";

    /**
     * Screen name given to both exibeTela and setUltimaTela, so the screen recorded in CMOS is the
     * one just shown.
     */
    private static final String PATH = "operacao";

    /**
     * Método que recebe o evento e processa o mesmo. Exibe a tela de operação e guarda a tela na
     * CMOS.
     */
    // 1=True,0=False
    public final int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao)
    {
        // Both start null and are only assigned inside the try below.
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();

        try
        {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();

        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // Returning here means the still-null pdv and cmos are never used further down.
            return 0;
        }

        Dicionario dic = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

        // Covers the field updates, the screen display and the CMOS save. A missing dictionary
        // field or another ExcecaoLocal is reported with ENVRP11 in the outer catch.
        try
        {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_OPER))
                .setValorAtual(MensagensPDV.getDescricao(MSG_DISPONIVEL));
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(MSG_AGUARDO))
                .setValorAtual(MensagensPDV.getDescricao(MSG_ESCOLHA_OPERACAO));

            // Cria a tela que será mostrada ao usuário.
            gerFrame.exibeTela(PATH, dic);

            // Atualiza a tela na CMOS.
            try
            {
                // Runs after exibeTela and stores the screen name, the field codes reported by the
                // frame manager and the dictionary field set. Its ExcecaoNaoLocal is caught by the
                // inner catch and reported as ERRO3.
                cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dic
                    .getConjuntoCampos());
            }
            catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                // Trata a Exceção MicroOperação.
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                // Returning here skips the CMOS reset below, so the typed quantity and the stored
                // power-off message keep their old values.
                return 1;
            }
        }
        catch (ExcecaoLocal e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ENVRP11");
            return 1;
        }

        // Reinicializa os dados da CMOS
        try
        {
            // Reinicializa a quantidade digitada.
            cmos.setQuantidade(CSIBigDecimal.getUm());

            // Limpa a mensagem do display guardada para o caso de desligamento
            cmos.setMsgDiplayPowerOff(null);
            // Together with the message, the type and mask are cleared as well.
            // MicSubTotalizacaoSimples stores the message and an empty mask at subtotal time, so
            // nothing from that step remains.
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);

        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            // A CMOS failure during the reset also returns 1, even though the screen has already
            // been shown and recorded.
            return 1;
        }

        // Encerra a micro operação sinalizando o tratamento de uma
        // transição de estado.
        return 0;
    }
}
