package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Thread responsavel por transmitir as mensagens localizadas na fila de saida do
 * controlador.<p>
 * Uma thread dessa classe trata apenas as mensagens destinadas a um unico destino diferente.
 */
final class ThreadEnvioMensagemFilaSaida extends Thread
{
    /** referencia para a thread controle dessa transferencia */
    private ThreadControleFilaSaida threadControle;
    /** servico alvo */
    private Servico servico;

    /**
     * Construtor.<p>
     * Parametros o objeto de controle e o servico destino da fila.
     * @param threadControle objeto de controle da fila de saida
     * @param servico servico destino da fila tratada
     */
    public ThreadEnvioMensagemFilaSaida(ThreadControleFilaSaida threadControle, Servico servico)
    {
        this.threadControle = threadControle;
        this.servico = servico;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        RepositorioFilasDeMensagens filaSaida = threadControle.getFilaSaida();
        MensagemFilaComData msgFila = null;
        Mensagem mensagem;
        String codErro;
        Conector conexao = null;
        InputStream entrada = null;
        OutputStream saida = null;
        boolean sucesso;
        Date dataMsg;
        
        
        try
        {
            // le a primeira mensagem da fila
            msgFila = filaSaida.buscarPrimeiraMensagemFila(servico);
        }
        catch (Exception Ex)
        {
            CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Erro buscando 1a msg de '" +
                             servico.toString() + "'");
            
            
            try{
            	filaSaida.setEmProcessamentoFila(servico, false);
            }
            catch(Exception e){
            	       // Both branches return; this catch only keeps a flag-reset error from
            	       // propagating.
            	       return;
            }
            return; // encerra a thread
        }
        
        // extrai a mensagem e a data
        mensagem = msgFila.getMensagem();
        dataMsg = msgFila.getDataCriacao();
        
        // ***** Envia a mensagem para o seu destino *****
        
        CSIDebug.println("------------------------------------------------------");
        CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Enviando '" + mensagem + "' para '" +
                         servico.toString() + "'");
        
        try
        {
            conexao = GerenciadorDeAcesso.getInstanciaConector(threadControle.getTipoAcesso(), servico);
            conexao.setTimeout(threadControle.getTimeoutConexao());
            // Tenta abrir a conexao
            conexao.abreConexao();
            // recupera os fluxos
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
            
            // null means success so far; any ExcecaoLocal in sending sets an error code.
            codErro = null;
        }
        catch (Exception Ex)
        {
            CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Erro abrindo conexao com '" +
                             servico.toString() + "'");
            CSIDebug.println(Ex);
            
            try{
            	filaSaida.setEmProcessamentoFila(servico, false);
            }
            catch(Exception e){
            }
            
            
            return;
        }
        
        // tenta transmitir a mensagem
        try
        {
            // transmite a mensagem pelos fluxos da conexao
            TransmissorDeMensagens.transmiteMensagem(entrada, saida, mensagem, 2);
        }
        catch (ExcecaoLocal Ex)
        {
            CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Erro enviando '" + mensagem + "' (" +
                             msgFila.getId() + ") para '" + servico.toString() + "'");
			CSIDebug.println(Ex);
			codErro = Ex.getCodigo();
			// Makes sure a failed send always yields a non-null code, so it is never counted as a
			// success.
			if (codErro == null)
                codErro = "COM025";
        }
        
        // encerra a conexao
		try { conexao.fechaConexao(); } catch (Exception Ex) { }
		
		// verifica se foi um sucesso ou fracasso no envio
        sucesso = codErro == null;
		
        // On success the message is removed, the flag is cleared and the controller is woken so
        // the queue's next message is sent soon.
        if (!sucesso)
        	// registra o erro
			CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Erro enviando '" +
                             mensagem + "' (" + msgFila.getId() + ") para '" + servico.toString() + "'");
		else
		{
		    // remove a primeira mensagem
		    try { filaSaida.removerPrimeiraMensagemFila(servico); }
		    catch (Exception Ex)
		    {
		        CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Erro removendo 1a msg de '" +
				                 servico.toString() + "'");
			    CSIDebug.println(Ex);
		    }

            try{
            	filaSaida.setEmProcessamentoFila(servico, false); 
            }
            catch(Exception e){
            }
		    

		    // notifica a thread de controle da fila para continuar o controle dessa e
		    // seguir para a proxima
		    threadControle.notificacaoMensagem();
		    
		    // encerra a thread
		    return;
		}            
		
	    // verifica a quantidade de tentativas para essa mensagem
        try
        {
            // se o numero de tentativas for multiplo da quantidade de tentativas maxima
	        if ((filaSaida.getNumTentativasProcessamentoFila(servico) % threadControle.getMaxTentativas()) == 0)
	        {
	            
	            // chama o tratador de erro dessa mensagem
	        	TratadorDeErrosDeMensagens tratErro = ControladorDeMensagens.getTratadorDeErros(mensagem.getClass());
	        	if (tratErro == null)
	        	{
		            CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> tratador de erros nao cadastrado para '" +
		                             mensagem.getClass().getName() + "'");
	        	}
	        	else
	        	{
		            CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> chamando '" +
		                             tratErro.getClass().getName() + "' para '" + mensagem + "'");
		            
		            // chama o tratador de erros passando os parametros para ele
		            boolean apagarMsg = false;
		            try {
		            	apagarMsg = tratErro.trataErroMensagem(mensagem, dataMsg, servico, codErro);
		            }
		            catch (Throwable Ex) {
		                CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Excecao inesperada em tratador de erro!!!");
		            	CSIDebug.println(Ex);
		            }
		            
		            // verifica se deve deletar a mensagem da fila
		            if (apagarMsg)
		            {
		                // remove a mensagem
				        try { filaSaida.removerPrimeiraMensagemFila(servico); }
				        catch (Exception Ex)
				        {
				            CSIDebug.println("ThreadEnvioMensagemFilaSaida::run() -> Erro removendo msg " +
				                             msgFila.getId() + " da fila de " +
				                             conexao.getServicoRemoto().toString());
					        CSIDebug.println(Ex);
				        }
		            }
	        	}
	            
	        } // IF (Tentativas mod MaxTentativas) == 0
        }
        catch (Throwable Ex)
        {
            CSIDebug.println(Ex);
        }
        
        
        try
        {
            try{
            	filaSaida.setEmProcessamentoFila(servico, false); 
            }
            catch(Exception e){
            }

            // notifica a thread de controle da fila para continuar o controle dessa e seguir para a proxima
            threadControle.notificacaoMensagem();
        }
        catch (Exception Ex)
        {
        }
    }
}
