/*
 * Receives login-audit messages asynchronously and records each attempt through the singleton
 * ControladorLoginAuditoria. A correct password records a successful attempt by user code, and any
 * other case records a failed attempt with the whole audit record. The constructor registers
 * MensagemLoginAuditoria as the accepted type, loading its class once into a static cache.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.logAuditoria.ControladorLoginAuditoria;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.info.mensagens.logAuditoria.MensagemLoginAuditoria;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

public class TratadorLoginAuditoria extends TratadorMensagensAssincronasSC {

        /**
         * Shared across instances; it stays null until the first constructor call loads it.
         */
        static Class classeMensagemLoginAuditoria;
        

        public TratadorLoginAuditoria() 
        {
                try {

                        incluiTipoDeMensagem(
                                classeMensagemLoginAuditoria == null
                                  ? (classeMensagemLoginAuditoria = carregaClasse("com.fensaro.info.mensagens.logAuditoria.MensagemLoginAuditoria"))
                                  : classeMensagemLoginAuditoria);
                } 
                catch (ExcecaoTipoMensagemInvalido e) 
                {
                        // Only a rejected registration is caught here; a NoClassDefFoundError from
                        // carregaClasse propagates out of the constructor.
                        e.printStackTrace();
                        CSIDebug.println(e);                    
                }                               
        }


        public void trataMensagem(Mensagem msg, Servico origem)
                        throws ExcecaoTratadorOcupado {
        	MensagemLoginAuditoria msgLoginAuditoria = null;
        	try
        	{
                CSIDebug.println("**************TratadorLoginAuditoria**************************\n");
                CSIDebug.println("**TratadorLoginAuditoria::trataMensagem(): recebi uma mensagem...");
	
                ControladorLoginAuditoria controlador = ControladorLoginAuditoria.getMyInstance();
                
                // The cast is unchecked, so a message of another type raises ClassCastException,
                // which the Throwable catch below logs.
                msgLoginAuditoria = (MensagemLoginAuditoria)msg;
                // A success passes only the user code, while a failure passes the whole audit
                // record to the controller.
                if ( msgLoginAuditoria.isSenhaCorreta() )
                	controlador.inserirTentativaCerta(msgLoginAuditoria.getLoginAuditoria().getCodigoUsuario());
                else
                	controlador.inserirTentativaFalha(msgLoginAuditoria.getLoginAuditoria());
        	}
                catch (Throwable e) {
                        // Catching Throwable keeps any failure, including one from the controller,
                        // inside this handler; in that case the attempt is not recorded.
                        CSIDebug.println("TratadorLoginAuditoria::trataMensagem()::" + e.getMessage()); 
                        CSIDebug.println(e);                    
                }

        } 
        
        /**
         * Same conversion as in the other handler: ClassNotFoundException becomes
         * NoClassDefFoundError.
         */
        static Class carregaClasse(String nomeClasse) {
                try {
                        return Class.forName(nomeClasse);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }
        
}
