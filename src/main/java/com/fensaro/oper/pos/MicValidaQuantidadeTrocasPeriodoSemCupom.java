/*
 * Decides whether a customer identified by CPF/CNPJ may go on with an exchange without a receipt,
 * by asking a remote service how many exchanges that customer made within a configured number of
 * days. processa returns 0 to continue normally, 1 for the alternative path and 2 to abort.
 * exibirErroNaTroca reports any failure of the remote step. The control field is state shared by
 * the two methods: processa assigns it before the remote call so the error helper and the
 * exceeded-limit prompt can use it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.screens.RetornoTelaHistoricoTrocas;
import com.fensaro.components.pointOfSale.screens.TelaHistoricoTrocas;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasClientePeriodo;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteDetalhado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicValidaQuantidadeTrocasPeriodoSemCupom extends MicResgataCupom {
    private static final String DEBUG_TEXTO = "MicValidaQuantidadeTrocasPeriodoSemCupom :: ";
    private ControladorPerifericos control;

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        // Without a customer document there is nothing to query, so the check is skipped with 0
        // rather than treated as a failure.
        if (cmos.getCpfCgc() == null) {
            CSIDebug.println(DEBUG_TEXTO + "Nao vai realizar verificacao da quantidade de trocas, o campo da cmos getCpfCgc() esta com valor nulo.");
            return 0;
        }

        CSIDebug.println(DEBUG_TEXTO + "Operação :: " + cmos.getTipoDeOperacao());

        // A null getClienteTrocaExtensivel sends the flow to 1 without contacting the server.
        if (cmos.getClienteTrocaExtensivel() == null) {
            CSIDebug.println(DEBUG_TEXTO + "Saindo pela opção: ALTERNATIVA_UM");
            return 1;
        }

        // Must be assigned before the try block, because exibirErroNaTroca reads this field when
        // the remote call fails.
        control = componente.getPerifericos();
        ParametrosTroca parametrosTroca = GerenciadorParametros.getMyInstance().getParametrosTroca();

        // The fallbacks of 2 exchanges in 15 days apply only when no ParametrosTroca is loaded;
        // otherwise both values come from it.
        int quantidadeTroca = 2;
        int periodoTroca = 15;
        if (parametrosTroca != null) {
            quantidadeTroca = parametrosTroca.getNumMaxTrocasClientePeriodo();
            periodoTroca = parametrosTroca.getNumDiasCicloTroca();
        }

        Data dataAtual = componente.getDataAtual();
        // The queried window runs from today minus periodoTroca up to today; with 15 days and
        // today the 20th, it starts on the 5th of the same month.
        Data dataInicial = dataAtual.subtraiDias(periodoTroca);

        int totalTrocado = 0;
        try {
            Servico servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")), ParametrosUploadTransacao
                    .getDescricao("PORTA"));

            MensagemBuscaTrocasClientePeriodo mensagem = new MensagemBuscaTrocasClientePeriodo(cmos.getCpfCgc()
                    .toString(), dataInicial, dataAtual);
            MensagemRespostaConsultaClienteDetalhado mensagemResposta = (MensagemRespostaConsultaClienteDetalhado) SyncEnviaMensagem
                    .enviaMensagemImediata(mensagem, servico, Long.parseLong(ParametrosUploadTransacao
                            .getDescricao("TIMEOUT_TX")));

            // A null reply leaves totalTrocado at 0, so the customer passes with the default
            // result 0.
            if (mensagemResposta != null) {
                totalTrocado = mensagemResposta.getQuantidadeTrocas();
            }

            // The comparison is strictly greater: with a limit of 2, a total of 2 passes and a
            // total of 3 opens the history screen.
            if (totalTrocado > quantidadeTroca) {
                CSIDebug.println(DEBUG_TEXTO + "Cliente excedeu a quantidade de trocas no período.");
                CSIDebug.println(DEBUG_TEXTO + "Trocas realizadas: " + totalTrocado);
                CSIDebug.println(DEBUG_TEXTO + "Período: " + periodoTroca);

                // os dois "?" da mensagem recebem o total trocado e o periodo, nessa ordem
                String msg = MensagensPDV.getDescricao("QTD_TROCAS_POR_PERIODO").replaceFirst("\\?", String.valueOf(totalTrocado));
                // The placeholder is written as \\? because replaceFirst takes a regular
                // expression, in which a bare ? is a quantifier.
                msg = msg.replaceFirst("\\?", String.valueOf(periodoTroca));

                esperaEntra(msg, control);

                TelaHistoricoTrocas tela = new TelaHistoricoTrocas(componente.getGerenciadorFrames().getFrame(), true,
                        mensagemResposta);
                // The whole server reply is handed to the history screen; a return that is not ok
                // aborts with 2.
                RetornoTelaHistoricoTrocas retorno = tela.play();

                if (!retorno.isRetornoOk())
                    return 2;

                // The observation returned by the screen is stored on the CMOS before leaving by
                // alternative 1.
                cmos.setObservacaoDevolucao(retorno.getObservacao());

                CSIDebug.println(DEBUG_TEXTO + "Saindo pela opção: ALTERNATIVA_UM");
                return 1;
            }
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXTO + e.toString());
            CSIDebug.println(e);
            // Any exception in the remote step, including the cast of the reply, ends in the error
            // message and 2.
            return exibirErroNaTroca();
        }

        CSIDebug.println(DEBUG_TEXTO + "Saindo pela opção: DEFAULT");
        return 0;
    }

    /**
     * Clears both displays and shows ERRO_NA_TROCA through esperaVolta; a display failure is only
     * logged, and 2 is returned either way.
     */
    private int exibirErroNaTroca() {
        try {
            control.limpaDisplay("Ambos");
            control.esperaVolta(MensagensPDV.getDescricao("ERRO_NA_TROCA"), "", "");
        } catch (ExcecaoNaoLocal enl) {
            CSIDebug.println(DEBUG_TEXTO + enl.toString());
        }
        return 2;
    }
}
