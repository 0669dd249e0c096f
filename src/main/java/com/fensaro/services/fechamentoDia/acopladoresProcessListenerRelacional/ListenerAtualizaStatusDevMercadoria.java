/*
 * Listener that sets the returned-merchandise records of the event's store and closing date to
 * status "03" inside a transaction on the EP database, then answers FEC50.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerAtualizaStatusDevMercadoria implements ProcessListener {
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) 
	                                throws Exception {
											
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event; 										
		Data dataFechto = epf.getDataVigencia();
		String codLoja = epf.getCodLoja();
		
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroDevolucaoMercadoria().atualizaStatus("03",codLoja, dataFechto);
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (Exception e) {
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}
		
		return new RespostaEventoProcessoFechamentoR("FEC50"); 
	}
}
