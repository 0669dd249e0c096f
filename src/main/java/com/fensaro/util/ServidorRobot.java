/*
 * Sets up messaging by creating two message handlers and two error handlers and passing them to
 * ControladorDeMensagens as two arrays.
 */
package com.fensaro.util;

import com.fensaro.components.sp.controleNotificacao.TratadorMonitoraSc;
import com.fensaro.components.sp.controleNotificacao.TratadorMonitoraScErro;
import com.fensaro.components.sp.controleNotificacao.TratadorMsgQtdTransacaoFila;
import com.fensaro.components.sp.controleNotificacao.TratadorMsgQtdTransacaoFilaErro;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;

/**
 * Although this class extends Thread, main only calls inicializar on the calling thread.
 */
public class ServidorRobot extends Thread {
	private void inicializar() {
		try {
			TratadorMsgQtdTransacaoFila tratadorMsgQtdTransacaoFila     = new TratadorMsgQtdTransacaoFila();
			TratadorMsgQtdTransacaoFilaErro tratadorMsgQtdTransacaoFilaErro = new TratadorMsgQtdTransacaoFilaErro();
			TratadorMonitoraSc tratadorMonitoraSc = new TratadorMonitoraSc();
			TratadorMonitoraScErro tratadorMonitoraScErro = new TratadorMonitoraScErro();
			
			// Both arrays list the queue-count handler first and the Sc-monitoring handler second,
			// so positions line up between the two arrays.
			TratadorDeMensagens[] tratMsg           = {tratadorMsgQtdTransacaoFila, tratadorMonitoraSc};
			TratadorDeErrosDeMensagens[] tratMsgErro= {tratadorMsgQtdTransacaoFilaErro, tratadorMonitoraScErro};
			
			ControladorDeMensagens.getInstanciaControladorDeMensagens(tratMsg,tratMsgErro);
			
		} catch (Exception e) {
			e.printStackTrace();
		}        		 
	}
	
	public static void main(String[] args) {
		try {
			ServidorRobot servidor = new ServidorRobot();
			servidor.inicializar();      
        } catch(Throwable erro) {
			erro.printStackTrace();
        }
	}	
}
