/*
 * Handles a cupom-troca query event by forwarding it synchronously to a remote service and
 * returning that service's answer. notifyProcessExecution wraps the event in a
 * MensagemCupomTrocaSAP and picks the destination from the message's store through
 * getServicoConsultaSAP. It then sends the message with the shared ControladorDeMensagens and
 * unwraps the reply into a ResponseConsultaCupomTroca.
 */
package com.fensaro.services.consultasOnline.cupomTroca;

import com.fensaro.components.sdi.mensagens.MensagemCupomTrocaSAP;
import com.fensaro.components.sdi.mensagens.MensagemRespostaCupomTrocaSAP;
import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.consultasOnlineSAP.ParametrosConsultasSAP;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ProcessoRoteadorConsultaCupomTroca implements ProcessListener {
  private ControladorDeMensagens ctrlMens;
  private static final String IP_DEFAULT_CONS_SAP = "127.0.0.1";
  private static final String PORTA_DEFAULT_CONS_SAP = "5556";
  public static String ID_PROCESSO_ROT_PEDIDO = "PROCESSO_ROT_PEDIDO";

  /**
   * A failure to get the message controller here is swallowed. notifyProcessExecution tries again,
   * and there the exception propagates.
   */
  public ProcessoRoteadorConsultaCupomTroca() {
    try {
      this.ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
    } catch (Exception e) {
    }
  }

  public Servico getServicoConsultaSAP(String codLoja) {    
    Servico svc = null;
    try {
      svc = ParametrosConsultasSAP.getServicoPorLojaTipo(codLoja,"TRO");      
    } catch (Exception e1) {
      try {
        Host hostPadrao = new Host(IP_DEFAULT_CONS_SAP);
        svc = new Servico(hostPadrao,PORTA_DEFAULT_CONS_SAP);
      } catch (Exception e2) {
      }      
    }
    return svc;
  }

  public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
	ResponseConsultaCupomTroca retorno = new ResponseConsultaCupomTroca(EventConsultaCupomTroca.COD_EV_CONSULTA_CUPOMTROCA);
    
    if (this.ctrlMens == null)
      this.ctrlMens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
    // The cast requires an EventConsultaCupomTroca, and any other event type throws
    // ClassCastException.
    EventConsultaCupomTroca eventoCupomTroca = (EventConsultaCupomTroca)event;
    MensagemCupomTroca msgCupomTroca = eventoCupomTroca.getMsg();

    MensagemCupomTrocaSAP msgRemota = new MensagemCupomTrocaSAP();
    msgRemota.setEvento(eventoCupomTroca);
    
    //----- DIRECIONAMENTO PARA RETAGUARDA
	Servico svc = getServicoConsultaSAP(msgCupomTroca.getLoja());
	//----- ENVIO DA MENSAGEM 
	MensagemRespostaCupomTrocaSAP msgResposta = (MensagemRespostaCupomTrocaSAP)this.ctrlMens.enviaMensagemImediata(msgRemota,svc);
	retorno = msgResposta.getResposta();
    return retorno;
  }
}
