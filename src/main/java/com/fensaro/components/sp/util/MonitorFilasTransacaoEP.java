/*
 * Singleton that receives queue-status callbacks and keeps the latest snapshots. It keeps one
 * shared snapshot for the export queue and one per store code for the asynchronous processing
 * queue. The private constructor registers the instance as a listener with both sources, so no
 * updates arrive before getMyInstance is first called. Readers fetch snapshots by store code or
 * through the export getter.
 */
package com.fensaro.components.sp.util;

import com.fensaro.components.sdi.processadorInformacoes.ThreadEnvioGESCOM;
import com.fensaro.components.sp.SpProcTransacaoAssincrona;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;

import java.util.Hashtable;

/**
 * 
 *	Classe que monitora o status das filas de registros dentro do ser de processos.
 * 
 */
public class MonitorFilasTransacaoEP implements MonitorFilaTransacoes{

	private Hashtable listaStatus = new Hashtable();
	
	//Singleton
	private static MonitorFilasTransacaoEP myInstance;
	
	private StatusFilaTransacao statusFilaExp;
	
	/**
	 * 
	 * Construtor
	 */
	private MonitorFilasTransacaoEP() {
	    SpProcTransacaoAssincrona.addListenerStatusProcTodasLojas(this);
	    ThreadEnvioGESCOM.addMonitorStatusFila(this);
	}
	
	public synchronized void atualizaStatusFilaExp(String codLoja,ChaveTransacao chavUltimaTransacaoRetirada,Data dataHoraUltimaRetirada,long tamanhoFila, boolean procFail){
	    // The first export update builds the snapshot. Later calls overwrite the same object field
	    // by field, so a caller already holding it from getStatusFilaExp sees the newer values.
	    if (statusFilaExp==null){
	        statusFilaExp = new StatusFilaTransacao(codLoja,chavUltimaTransacaoRetirada,dataHoraUltimaRetirada,tamanhoFila, procFail);
	    }else{
	        statusFilaExp.setCodLoja(codLoja);
	        statusFilaExp.setChaveUltTrProcessada(chavUltimaTransacaoRetirada);
	        statusFilaExp.setDataUltTranProc(dataHoraUltimaRetirada);
	        statusFilaExp.setDataHoraStatus(new Data());
	        statusFilaExp.setTamanhoFila(tamanhoFila);
	        statusFilaExp.setIndProcFail(procFail);
	    }
	}
	
	public void atualizaStatusFilaSpProc(String codLoja,ChaveTransacao chavUltimaTransacaoRetirada,Data dataHoraUltimaRetirada,long tamanhoFila, boolean procFail){
		// Each call replaces the store's entry with a new object, so only the latest status per
		// store is kept. Hashtable synchronizes each put and get on its own.
		listaStatus.put(codLoja, new StatusFilaTransacao(codLoja,chavUltimaTransacaoRetirada,dataHoraUltimaRetirada,tamanhoFila, procFail)) ;
	}
	
	public static synchronized MonitorFilasTransacaoEP getMyInstance(){
		if (myInstance ==null){
			myInstance = new MonitorFilasTransacaoEP();
		} 
		return myInstance;
	}

	public StatusFilaTransacao getStatusFila (String codLoja){ 
		return (StatusFilaTransacao)listaStatus.get(codLoja);
	}

	public synchronized StatusFilaTransacao getStatusFilaExp() {
		return statusFilaExp;
	}
}
