/*
 * Asks the operator for a cancellation reason through a modal dialog, attaches it to the order
 * held by the AV CMOS manager, and writes the order back. The chosen option is combined with the
 * order's key string in a MotivoCancelamentoTransacao. If that is rejected with
 * ExcecaoDadoInvalido, an error transaction goes to trataExcecaoMic and the result is 2; otherwise
 * the result is 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.screens.RetornoTelaSolicitaMotivoCancelamento;
import com.fensaro.components.av.screens.TelaSolicitaMotivoCancelamento;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicSolicitaMotivoCancelamento extends MicroOperacao  {

    public int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

        // The dialog is owned by the frame manager's frame and is made modal, so the operator has
        // to answer it before going back to that frame.
        TelaSolicitaMotivoCancelamento tela = new TelaSolicitaMotivoCancelamento(gerFrame.getFrame(), "Motivo do Cancelamento", true);

        tela.setModal(true);

        RetornoTelaSolicitaMotivoCancelamento retornoTela = tela.play();



        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();



        String opcao = retornoTela.getOpcao();

        PedidoVenda pedidoVenda = cmos.getPedido();



        try {

          // The reason is keyed by the order's key string, which ties it to this order.
          pedidoVenda.setMotivo(

              new MotivoCancelamentoTransacao(pedidoVenda.getChaveString(),opcao));

        } catch (ExcecaoDadoInvalido e) {

          TransacaoErroDadoInvalido transacaoErro =

            (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(

                "Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {

                getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());



          componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");



          return 2;



        }



        // The order is stored back only on success, because the error path has already returned 2.
        cmos.setPedido(pedidoVenda);







        return 0;

    }

}
