/*
 * Routes a refund-query event to a remote SAP service and hands back the remote answer.
 * notifyProcessExecution casts the event to EventConsultaReembolso and wraps it in a
 * MensagemReembolsoSAP. It chooses the Servico from the store in the carried MensagemReembolso and
 * sends the message synchronously through the shared ControladorDeMensagens. The response object
 * returned is the one inside the remote reply.
 */
package com.fensaro.services.consultasOnline.reembolso;

import com.fensaro.components.sdi.mensagens.MensagemReembolsoSAP;
import com.fensaro.components.sdi.mensagens.MensagemRespostaReembolsoSAP;
import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.consultasOnlineSAP.ParametrosConsultasSAP;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ProcessoRoteadorConsultaReembolso implements ProcessListener {

     private ControladorDeMensagens ctrlMens;

    private static final String IP_DEFAULT_CONS_SAP = "127.0.0.1";
    private static final String PORTA_DEFAULT_CONS_SAP = "5556";

    public static String ID_PROCESSO_ROT_PEDIDO = "PROCESSO_ROT_PEDIDO";


    /**
     * If the controller cannot be obtained here, ctrlMens stays null and notifyProcessExecution
     * fetches it again before sending.
     */
    public ProcessoRoteadorConsultaReembolso() {
        System.out.println("ProcessoRoteadorConsultaReembolso::construtor !!!");
        try {
          ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
        } catch (Exception ex) {
        }
    }

    public Servico getServicoConsultaSAP(String codLoja) {
        Servico svc = null;
        try {
          svc = ParametrosConsultasSAP.getServicoPorLojaTipo(codLoja, "TRO");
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
        ResponseConsultaReembolso retorno = new ResponseConsultaReembolso(EventConsultaReembolso.COD_EV_CONSULTA_REEMBOLSO);

        if (ctrlMens == null) {
            ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
        }

        // Any other ProcessEvent subtype makes this cast throw ClassCastException to the caller.
        EventConsultaReembolso evento = (EventConsultaReembolso)event;
        MensagemReembolso msgReembolso = evento.getMsg();
        MensagemReembolsoSAP msgRemota = new MensagemReembolsoSAP();
        msgRemota.setEvento(evento);

        Servico svc = getServicoConsultaSAP(msgReembolso.getLoja());

        MensagemRespostaReembolsoSAP msgResposta =
            (MensagemRespostaReembolsoSAP)ctrlMens.enviaMensagemImediata(msgRemota, svc);

        // The caller receives the ResponseConsultaReembolso carried by the reply, so its status
        // and refund fields are the values sent back by the remote service.
        retorno = msgResposta.getResposta();

        return retorno;
    }
}
