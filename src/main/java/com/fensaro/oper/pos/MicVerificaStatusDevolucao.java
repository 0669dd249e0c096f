package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Verifica de acordo com o status da devolucao qual a ação a ser tomada.
 */
public class MicVerificaStatusDevolucao extends MicroOperacao {

    /**
     * Efetua o processamento desta operacao.
     * 
     * @param p0Componente Componente que contem esta operacao.
     * @param p1Evento Objeto <code>EventoTransicaoEstado</code> que gerou a operacao. Pode
     *                 ser nulo.
     * @param p2Parametro Objeto representando um conjunto de parametros especificos para
     *                    esta operacao. Pode ser nulo.
     * 
     * @return valor relativo ao estado da operacao
     */
    public int processa(Componente p0Componente, EventoTransicaoEstado p1Evento, ParametroMacroOperacao p2Parametro) {

        // Obtem o controlador usado para as operacoes com o display
        ControladorPerifericos control = p0Componente.getPerifericos();

        // Obtem uma referencia ao cmos
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Reading the status calls getDevolucaoMercadorias again instead of using this reference.
        // A non-numeric status makes parseInt throw, and that exception is not caught here.
        DevolucaoMercadorias devolucao = cmos.getDevolucaoMercadorias();

        int statusDevolucao = Integer.parseInt(cmos.getDevolucaoMercadorias().getStatus());
        String codigoMensagem = null;
        int funcaoTroca = cmos.getFuncaoTrocao();

        CSIDebug.println("MicVerificaStatusDevolucao :: processa() :: status da devolucao = " + statusDevolucao);
        CSIDebug.println("MicVerificaStatusDevolucao :: processa() :: funcao de troca = " + funcaoTroca);

        // codigoMensagem was set to null just above, so this check always passes.
        if (codigoMensagem == null) {
            // Each combination of status and exchange function either chooses a message code or
            // leaves it null; a null code lets the flow continue with 0. Statuses not listed in
            // the switch also give 0.
            switch (statusDevolucao) {

                case 1:

                    // define as mensagens de acordo com a funcao em curso
                    if (funcaoTroca == 1) {
                        codigoMensagem = "PDV497";
                    } else if (funcaoTroca == 2) {
                        codigoMensagem = null;
                    } else {
                        codigoMensagem = null;
                    }
                    break;

                case 2:
                    // define as mensagens de acordo com a funcao em curso
                    if (funcaoTroca == 1) {
                        codigoMensagem = "PDV498";
                    } else if (funcaoTroca == 2) {
                        codigoMensagem = "PDV502";
                    } else {
                        codigoMensagem = "PDV508";
                    }
                    break;

                case 3:
                    // define as mensagens de acordo com a funcao em curso
                    if (funcaoTroca == 1) {
                        codigoMensagem = null;
                    } else if (funcaoTroca == 2) {
                        codigoMensagem = "PDV502";
                    } else {
                        codigoMensagem = "PDV508";
                    }
                    break;

                case 4:

                    // define as mensagens de acordo com a funcao em curso
                    if (funcaoTroca == 1) {
                        codigoMensagem = "PDV499";
                    } else if (funcaoTroca == 2) {
                        codigoMensagem = null;
                    } else {
                        codigoMensagem = null;
                    }
                    break;

                case 5:

                    if (funcaoTroca == 1) {
                        codigoMensagem = "PDV500";
                    } else if (funcaoTroca == 2) {

                        CSIDebug.println("MicVerificaStatusDevolucao :: processa() :: devolucao por especie = " + devolucao.isDevolucaoPorEspecie());

                        if (!devolucao.isDevolucaoPorEspecie()) {
                            codigoMensagem = "PDV501";

                            // se a devolucao estiver marcada como especie deve cancelar o item
                        } else {
                            // Cash returns under exchange function 2 queue a CANCELA_ITEM event
                            // instead of showing a message. This uses p1Evento's source, so a null
                            // event causes a NullPointerException here.
                            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) p1Evento.getSource(),
                                    "CANCELA_ITEM", "");

                            try {
                                cmos.incluiElementoFilaEventos(eventoTransicao);
                                // Returns 1 once the cancel-item event is queued.
                                return 1;
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, p0Componente
                                        .getEstadoMacroOperacao(), new String[] {
                                    getClass().getName()
                                }, p0Componente.getNumeroTransacao(), p0Componente.getConfiguracao().getNumeroComponente(), p0Componente
                                        .getConfiguracao().getCodigoLoja());
                                p0Componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                                return 2;
                            }

                        }
                    } else {
                        codigoMensagem = "PDV509";
                    }
                    break;

                case 6:
                case 7:
                case 8:
                    if (funcaoTroca == 1) {
                        codigoMensagem = "PDV500";
                    } else if (funcaoTroca == 2) {
                        codigoMensagem = "PDV501";
                    } else {
                        codigoMensagem = "PDV509";
                    }
                    break;
            }
        }
        CSIDebug.println("MicVerificaStatusDevolucao :: processa() :: codigo da mensagem = " + codigoMensagem);

        // se tem alguma mensagem
        if (codigoMensagem != null) {
            try {
                // Shows the message and waits for the operator; a failure is reported with ERRO9
                // but does not change the result.
                control.esperaVolta(MensagensPDV.getDescricao(codigoMensagem), "", "");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, p0Componente
                        .getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(), p0Componente.getConfiguracao()
                        .getCodigoLoja());
                p0Componente.trataExcecaoMic(transacaoErro, "ERRO9");
            }
            // Aborta transação ou deixa seguir
            return 2;
        }
        return 0;
    }
}
