/*
 * Sends one audit record for each login attempt to the message server. The component, cast to a
 * PDV, provides the peripherals and the error handling. A LoginAuditoria built from the local host
 * name, user code and module is set on the message together with the password-correct flag. The
 * message then goes through the shared ControladorDeMensagens to the IP and PORTA stored in
 * ParametrosUploadTransacao. Send failures are only written to the debug log.
 */
package com.fensaro.util.analisadores.loginAuditoria;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.logAuditoria.LoginAuditoria;
import com.fensaro.info.mensagens.logAuditoria.MensagemLoginAuditoria;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;

/**
 * Responsável pelo envio dos parametros do Login de Auditoria ao servidor de mensagens
 */
public class AnalisadorLoginAuditoria {
	
	private static AnalisadorLoginAuditoria myInstance = null;
	/**
	 * Lazily creates the single shared instance; synchronized so two concurrent first calls cannot
	 * build two objects.
	 */
	public synchronized static AnalisadorLoginAuditoria getMyInstance(){
		
		if(myInstance == null ){
			myInstance = new AnalisadorLoginAuditoria();
		}
		return myInstance;
		
	}
	public void enviaTentativaLogin(Componente componente, String codigoUsuario,String modulo,  boolean senhaCorreta){
		MensagemLoginAuditoria msg = null;
		GerenciadorCMOS cmos = null;
		// The cast runs outside any try block, so a component that is not a PDV throws
		// ClassCastException to the caller before anything is sent.
		PDV pdv = (PDV)componente;
        ControladorPerifericos control 	= pdv.getPerifericos();
        try{
                msg = new MensagemLoginAuditoria();
                cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e) {
	        // A failed CMOS cast is handed to the PDV as an invalid-data error transaction
	        // carrying this class name, terminal number and store code; execution then continues
	        // and the message is still sent.
	        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido("EX13"),pdv.getEstadoMacroOperacao(),new String[]{getClass().getName()},0,pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
	        pdv.trataExcecaoMic(transacaoErro);
	    }
	     
        String ipEp = "";
		String portaEp = "";
		try {
    		ipEp = ParametrosUploadTransacao.getDescricao("IP");
			portaEp = ParametrosUploadTransacao.getDescricao("PORTA");
    		
    		// An UnknownHostException from getLocalHost falls into the generic catch below, so no
    		// message is sent in that case.
    		InetAddress local = InetAddress.getLocalHost();
	    	
	    	msg.setLoginAuditoria(criarLoginAuditoria(local.getHostName(), codigoUsuario, modulo));
	    	msg.setSenhaCorreta(senhaCorreta);
	    	
	        Host hostEp = new Host(ipEp);
	        Servico servico = new Servico(hostEp, portaEp);
			ControladorDeMensagens instanciaContrl = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			instanciaContrl.enviaMensagem(msg,servico);
			
		}
		catch (ExcecaoErroInstanciacaoControlador e1) {
			CSIDebug.println("AnalisadorLoginAuditoria :: enviaFalhaTentativaLogin(" +
	                         "Erro no envio da mensagem. Ver conexão com o servidor) 1"+e1.getMessage());
		}
		catch (ExcecaoErroEnvioMensagem e) {
	        CSIDebug.println("AnalisadorLoginAuditoria :: enviaFalhaTentativaLogin(" +
	                         "Erro no envio da mensagem. Ver conexão com o servidor) 2 "+e.getMessage());
	    }
		catch (Exception e) {
	        CSIDebug.println("AnalisadorLoginAuditoria :: enviaFalhaTentativaLogin(" +
	                         "Erro no envio da mensagem. Ver conexão com o servidor) 3"+e.getMessage());
	    }
		
	}
	
	/**
	 * Returns null after logging when construction throws; the caller still sets that value on the
	 * message and sends it.
	 */
	private LoginAuditoria criarLoginAuditoria(String nomeMaquina, String codigoUsuario,String modulo){
		LoginAuditoria loginAuditoria = null;
		
		try {
			Data hoje = new Data();
			// "2" and "8" are passed unchanged for every record, and a new Data is created on each
			// call.
			loginAuditoria = new LoginAuditoria(codigoUsuario, modulo, "2", nomeMaquina, "8", hoje);
			
		}catch (Exception e){
			CSIDebug.println("AnalisadorLoginAuditoria :: criarLoginAuditoria() :: Login não criado :: "+e.getMessage()); 
		}
		
		return loginAuditoria;
	}
		
}
