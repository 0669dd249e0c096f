/*
 * Receives synchronous operational-transaction messages, passes each transaction to the base
 * class's notification control for insertion, and answers with a MensagemRespostaTransacaoSincrona
 * status code. Every call is bracketed by enterCall and exitCall on a CallMonitor held in a static
 * field. The monitor name is built from the transaction's loja code, or is a fixed name for other
 * message types.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TratadorTrSinc extends  TratadorGenericoMensagensImediatas
{
	/**
	 * Created by the first constructor call and reused by every later instance and call.
	 */
	public static CallMonitor call = null;
	static Class classeMensagemTransacaoSincrona;
	
	public TratadorTrSinc() throws ExcecaoTipoMensagemInvalido{
		
 	  	Class c = classeMensagemTransacaoSincrona;
 	 	if(c==null){
 	 		try {
 	 			c = Class.forName("com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona"  );
 	     	}catch(ClassNotFoundException e){
 	     		throw new NoClassDefFoundError(e.getMessage());
 	   		}
 	 		classeMensagemTransacaoSincrona=c;
 	 	} 
 	 	incluiTipoDeMensagem( c );
 	 	
 		if (call == null){
 			call = new CallMonitor("TratadorTrSinc");
 			call.loadService(2001);
 		}
	}
	
	/**
	 * Trata mensagens de requisição de transações síncronas
	 * @param msg
	 * @param origem
	 * @return Mensagem MensagemRespostaTransacaoSincrona
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem)	{
		
		MensagemRespostaTransacaoSincrona resp = null;
		MensagemTransacaoSincrona mensTr = null;
		String callNameTotal = null;
		
		if ( msg instanceof MensagemTransacaoSincrona ){
			mensTr = (MensagemTransacaoSincrona) msg;
			// Example: loja code 42 gives the monitor name "TratadorTrSinc.LOJA-42".
			callNameTotal = "TratadorTrSinc." + "LOJA-" + mensTr.getTransacaoOperacional().getCodigoLoja();
		} else{
			//as mensagens inválidas também são contabilizadas no monitor.
			resp = new MensagemRespostaTransacaoSincrona(	2, null );
			callNameTotal = "TratadorTrSinc." + "MSG_INVALIDA";
		}
		
		call.enterCall( callNameTotal );
		
		// The codes set below are 0 after a successful insert, 2 for a message of another type and
		// 1 when anything is thrown. Catching Throwable lets exitCall run even on errors, so each
		// enterCall is matched by an exitCall.
		try{
			if ( mensTr != null ){
				getControleNotificacao().insereTransacao(mensTr.getTransacaoOperacional());	
				
				resp = new MensagemRespostaTransacaoSincrona( 0, null );
			} else{
				resp = new MensagemRespostaTransacaoSincrona(	2, null );	
			}
			
		}catch( Throwable e){
			String resultado="";
           	StringWriter strWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(strWriter);
            e.printStackTrace(printWriter);
            resultado += strWriter.toString();
            // The full stack trace text goes back to the caller in the reply instead of being
            // logged.
            resp = new MensagemRespostaTransacaoSincrona( 1, resultado );
		}
		
		call.exitCall(callNameTotal);

		return resp;
	}
	
}
