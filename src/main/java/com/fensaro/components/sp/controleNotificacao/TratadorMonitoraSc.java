/*
 * Answers a MensagemMonitoraSc with a RespostaMonitoraSc whose status reflects the upload client.
 * It reads the upload client's IP and port from the "Monitor" configuration, sends a
 * MensagemStatusClienteUpload to that address through the shared ControladorDeMensagens as an
 * immediate message, and copies the status from the reply. A failed exchange sets status 0; other
 * message types get null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemStatusClienteUpload;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.RespostaStatusClienteUpload;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.mensagens.epSc.MensagemMonitoraSc;
import com.fensaro.info.mensagens.epSc.RespostaMonitoraSc;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;

public class TratadorMonitoraSc extends TratadorGenericoMensagensImediatas
{

	public TratadorMonitoraSc() throws ExcecaoTipoMensagemInvalido
	{
		super();
		// The handled message class is loaded on the first instance and cached in the static
		// field.
		incluiTipoDeMensagem(classeMensagemMonitoraSc == null ? (classeMensagemMonitoraSc = carregaClasse("com.fensaro.info.mensagens.epSc.MensagemMonitoraSc")) : classeMensagemMonitoraSc);
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem)
	{
  	        
    	ConstantesConfiguracao constConfg=null;
    	ControladorDeMensagens ctrlMsgUpload=null;
    	MensagemStatusClienteUpload mensagemStatusClienteUpload=null;
    	RespostaStatusClienteUpload respostaStatusClienteUpload=null;
		RespostaMonitoraSc msgResposta = null;
		Host host=null;
		Servico servico = null;
		String ip="";
		String porta="";

	
		if(msg instanceof MensagemMonitoraSc) {
		
	        try {
	    		MensagemMonitoraSc sc = (MensagemMonitoraSc) msg;
	    		// The response is created first with 1, so it exists and can be returned even if a
	    		// later step fails.
	    		msgResposta = new RespostaMonitoraSc(1);
	    		
	            ctrlMsgUpload = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	    		// The "cliente_upload_ip" and "cliente_upload_port" entries under "Monitor"
	    		// determine where the status query is sent; an exception here skips the query and
	    		// returns the response as built with 1.
	    		constConfg = new ConstantesConfiguracao("Monitor");
	    		ip=constConfg.getDescricao("cliente_upload_ip");
	    		porta=constConfg.getDescricao("cliente_upload_porta");
	    		host = new Host(ip);
	    		servico = new Servico(host,porta);
		        // Inner try: any failure of the exchange itself, including a reply that is not a
		        // RespostaStatusClienteUpload, ends in status 0 rather than reaching the outer
		        // catch.
		        try{
		        	    		    
		        	mensagemStatusClienteUpload = new MensagemStatusClienteUpload();
		        	// Waits for the upload client's reply and casts it; the reply's status is
		        	// passed through unchanged.
		        	respostaStatusClienteUpload = (RespostaStatusClienteUpload)ctrlMsgUpload.enviaMensagemImediata(mensagemStatusClienteUpload,servico);
		         	msgResposta.setStatus(respostaStatusClienteUpload.getStatus());
		        }catch(Exception e) {
	        	    msgResposta.setStatus(0);
	            }  
	            
	        } catch(Exception e) {
	            // Only a failure while building the response leaves msgResposta null here; later
	            // failures still return the response.
	            e.printStackTrace();
	        }
		}
		// Null when the message was not a MensagemMonitoraSc or the response could not be created.
		return msgResposta;
	}

	

    static Class classeMensagemMonitoraSc;

	static Class carregaClasse(String nomeDaClasse)
	{
		try
		{
			return Class.forName(nomeDaClasse);
		}
		catch (ClassNotFoundException erro)
		{
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}



}
