package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Emite mensagem para imprimir o Leitura "X"
 */
public class MicFimFechamentoX extends MicInicioFechamentoX {

    private static final String MSG_CONCLUSAO_CL = "FECH01"; // IMPRESSORA DO CL
    private static final String MSG_CL = "FECH04";
    private static final String MSG_CONCLUSAO_OP = "FECH03";

    /**
     * Emite mensagem para imprimir a Leitura "X"
     * 
     * @param componente
     *                    componente a ser executado
     * @param evento
     *                    evento de transição de estado
     * @param macroOperacao
     *                    parâmetro
     * 
     * @return código de retorno da execução da operação
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Only a PDV can run this step. Any other component is reported as an invalid cast
        // (ERRO18) and returns 2.
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;
            pdv.getPerifericos();

            // PARA OPERADOR E CLIENTE E IMPRESSORA DE VIA DO CLIENTE
            try {
                exibeTela(pdv, "NOME_OPER", MSG_CONCLUSAO_CL,
                        "MSG_AGUARDO", MSG_CL);
            } catch (ExcecaoNaoLocal err) {
                // transacaoErroGenerico and codigoMensagemGenerico are inherited from
                // MicInicioFechamentoX. The caught exception itself is not passed on.
                componente.trataExcecaoMic(transacaoErroGenerico,
                        codigoMensagemGenerico);
                return 2;
            }
            // PARA IMPRESSORA
            try {
                // The conclusion messages are sent only after the screen has been displayed
                // successfully. A failure in either step returns 2.
                exibeMensagens(pdv, MSG_CONCLUSAO_CL, MSG_CONCLUSAO_OP);
            } catch (ExcecaoNaoLocal err) {
                componente.trataExcecaoMic(transacaoErroGenerico,
                        codigoMensagemGenerico);
                return 2;

            }
            return 0;
        } else {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
    }

}
