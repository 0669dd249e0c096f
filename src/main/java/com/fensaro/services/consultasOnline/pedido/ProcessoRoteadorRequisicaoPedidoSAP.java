/*
 * Routes an order-request event to a remote SAP consultation service and returns the reply.
 * notifyProcessExecution takes the EventoRequisicaoPedido and wraps it in a
 * MensagemRequisicaoRemotaOVSAP. It picks the target Servico from the store code in the carried
 * message and sends the message synchronously through the shared ControladorDeMensagens. The inner
 * response message of the reply is then copied into a ResponseProcessoRequisicaoPedido. The
 * controller is fetched in the constructor, and fetched again on first use if that attempt failed.
 */
package com.fensaro.services.consultasOnline.pedido;

import com.fensaro.components.sdi.mensagens.MensagemRequisicaoRemotaOVSAP;
import com.fensaro.components.sdi.mensagens.MensagemRespostaRequisicaoRemotaOVSAP;
import com.fensaro.info.mensagens.pedido.MensagemRequisicaoOVSAP;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.consultasOnlineSAP.ParametrosConsultasSAP;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ProcessoRoteadorRequisicaoPedidoSAP implements ProcessListener {

    private ControladorDeMensagens ctrlMens;

    private static final String IP_DEFAULT_CONS_SAP = "127.0.0.1";
    private static final String PORTA_DEFAULT_CONS_SAP = "5556";

    public static String ID_PROCESSO_ROT_PEDIDO = "PROCESSO_ROT_PEDIDO";


    /**
     * If the controller cannot be obtained here, ctrlMens stays null and notifyProcessExecution
     * fetches it again before use.
     */
    public ProcessoRoteadorRequisicaoPedidoSAP() {
        try {
            ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
        } catch (Exception ex) {
        }
    }

    public Servico getServicoConsultaSAP(String codLoja) {
        Servico svc = null;
        try {
            svc = ParametrosConsultasSAP.getServicoPorLojaTipo(codLoja, "PED");
        } catch (Exception ex) {
            try {
                Host hostPadrao = new Host(IP_DEFAULT_CONS_SAP);
                svc = new Servico(hostPadrao, PORTA_DEFAULT_CONS_SAP);
            } catch (Exception ex2) {
            }
        }
        return svc;
    }

    public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
        ResponseProcessoRequisicaoPedido retorno = new ResponseProcessoRequisicaoPedido(
                EventoRequisicaoPedido.ID_PROCESSO_REQUISICAO_PEDIDO);

        if (ctrlMens == null) {
            ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
        }

        // Any other ProcessEvent subtype makes this cast throw ClassCastException to the caller.
        EventoRequisicaoPedido eventoPedido = (EventoRequisicaoPedido)event;
        MensagemRequisicaoOVSAP msgPedido = eventoPedido.getMensagem();
        MensagemRequisicaoRemotaOVSAP msgRemota = new MensagemRequisicaoRemotaOVSAP();
        msgRemota.setEvento(eventoPedido);

        Servico svc = getServicoConsultaSAP(msgPedido.getCodLoja());
        
        // Blocks until enviaMensagemImediata returns. The reply is cast to the reply type, and the
        // message inside its nested response becomes the result.
        MensagemRespostaRequisicaoRemotaOVSAP msgResposta =
            (MensagemRespostaRequisicaoRemotaOVSAP)ctrlMens.enviaMensagemImediata(msgRemota, svc);

        retorno.setMsgResposta(msgResposta.getResposta().getMsgResposta());

        return retorno;
    }
}
