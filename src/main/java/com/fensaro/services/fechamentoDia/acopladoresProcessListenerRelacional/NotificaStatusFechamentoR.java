/*
 * Status listener that publishes day-closing progress. On a status change it sends the last step's
 * message, or FEC53 once the process has finished. On failure it sends the exception object
 * itself. Both paths go through notifyTabela, which keys the entry by store code plus the
 * effective date with its time zeroed and puts it into a NotificationServiceRequest under
 * NOTIFICACAO_FECHAMENTO_DIA_R.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;

public class NotificaStatusFechamentoR  implements ProcessStatusChangeListener {

	private String servlet = "";
	private String classe = "";
	private String metodo = "";
	private String urlBase = "";
	public NotificaStatusFechamentoR(){
		super();
	}	

	public void notifyStatusChange(ProcessEvent event, boolean fimProcesso){
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event;
		RespostaEventoProcessoFechamentoR resp = (RespostaEventoProcessoFechamentoR)epf.getRespostaUltimoProc();
		// When fimProcesso is true, FEC53 replaces the last response's message. Otherwise the
		// value is that message, for example FEC52 right after the consistency listener.
		Object valor = fimProcesso ? "FEC53" : resp.getMensagem();

		notifyTabela(epf, valor);
	}	

	/**
	 * fimProcesso plays no part here; the exception object, not a message code, becomes the stored
	 * value.
	 */
	public void notifyProcessException(ProcessEvent event, 
	                                   Exception exception, 
	                                   boolean fimProcesso){
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event;
		notifyTabela(epf, exception);
	}	
	
	private void notifyTabela(EventoProcessoFechamentoR epf, Object valor){
		String codLoja = epf.getCodLoja();
		
		Data dataVigencia = epf.getDataVigencia();
		try {
			// This mutates the Data held by the event, so anything reading the event's date
			// afterwards also sees time zero.
			dataVigencia.setHora(new Hora(0,0,0));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Chave da notificação: código da loja seguido da data com hora zerada
		String chave = new StringBuffer(String.valueOf(codLoja))
							 .append(dataVigencia)
							 .toString();

		NotificationServiceRequest request = new NotificationServiceRequest();
		CSIDebug.println(new StringBuffer("NotificaStatusFechamento.notifyStatusChange [")
		                       .append(chave).append("->")
		                       .append(valor).append("]")
		                       .toString());	
		request.put("NOTIFICACAO_FECHAMENTO_DIA_R", 
		            chave, 
		            valor);
	}
}
