/*
 * Publishes closing progress for a store: status changes and exceptions from the closing event are
 * reduced to one value and put into a NotificationServiceRequest under NOTIFICACAO_FECHAMENTO_DIA,
 * keyed by store code and date.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;

public class NotificaStatusFechamento implements ProcessStatusChangeListener{
	
	private String servlet = "";
	private String classe = "";

	public void notifyStatusChange(ProcessEvent event, boolean fimProcesso) {
		EventoProcessoFechamento epf = (EventoProcessoFechamento)event;
		RespostaEventoProcessoFechamento resp =(RespostaEventoProcessoFechamento) epf.getRespostaUltimoProc();
		
		// Only the chosen branch is evaluated, so the last response's message is read only when
		// fimProcesso is false; at the end a fixed code is sent instead.
		Object valor = (fimProcesso)?("FEC53"):(resp.getMensagem());	
		
		notifyTabela(epf, valor);
	}
	private String metodo = "";
	private String urlBase = "";

	public void notifyProcessException(ProcessEvent event, Exception exception, boolean fimProcesso) {
		EventoProcessoFechamento epf = (EventoProcessoFechamento)event;
		// The exception object itself becomes the value; fimProcesso is not used.
		notifyTabela(epf, exception);
		
	}
	
	private void notifyTabela(EventoProcessoFechamento epf, Object valor){
		String codLoja = epf.getCodLoja();
		Data dataVigencia = epf.getDataVigencia();	
		// The key is the store code text followed by the date's toString, and a null store code
		// contributes the text null.
		String chave = new StringBuffer(String.valueOf(codLoja)).append(dataVigencia).toString();
		NotificationServiceRequest request = new NotificationServiceRequest();
		CSIDebug.println(new StringBuffer("NotificaStatusFechamento.notifyStatusChange [").append(valor).append("->").append(valor).append("]").toString());
		request.put("NOTIFICACAO_FECHAMENTO_DIA",chave,valor
					);
	}
	
	
}
