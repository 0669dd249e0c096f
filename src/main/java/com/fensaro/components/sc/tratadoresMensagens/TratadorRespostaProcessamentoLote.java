/*
 * Handles asynchronous batch-processing responses by passing each one, with its origin host, to
 * the facade. The only normal return follows a successful facade call. A message of another type
 * is logged as a mismatch, and any exception has its stack trace logged. Both of those cases then
 * end in ExcecaoTratadorOcupado.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** TratadorRespostaProcessamentoLote - Objeto tratador das respostas assíncronas de processamento de lote
 */
public class TratadorRespostaProcessamentoLote extends TratadorMensagensAssincronasSC 
{

	/**
	 * Static cache filled by the first constructor and reused afterwards.
	 */
	static Class classeRespostaProcessamentoLote;

	/** Construtor padrao: Registra o tratador no servico...
	 */
	public TratadorRespostaProcessamentoLote()
	{
		try{
			 Class c =  classeRespostaProcessamentoLote;
				  if(c ==null)
				   try
				   {
					   c = Class.forName ("com.fensaro.info.mensagens.lote.RespostaProcessamentoLote");
				   }
				   catch(ClassNotFoundException e)
				   {
				     throw new NoClassDefFoundError(e.getMessage());
				   }
				   classeRespostaProcessamentoLote = c;         
					 
					 
				  incluiTipoDeMensagem(c);
				}catch (Exception e){
		}
	}

	/** Trata as respostas de processamento de lote através do objeto Fachada
	 */
		public void trataMensagem(Mensagem msg, Servico servicoOrigem) throws ExcecaoTratadorOcupado
		{
			try
			{
				if (msg instanceof RespostaProcessamentoLote)
				{
					getFachada().trataRespostaProcessamentoLote((RespostaProcessamentoLote)msg, servicoOrigem.getHost());
					// Returning here skips the final throw, which makes this the only way out of
					// the method without ExcecaoTratadorOcupado.
					return;
				}
				try
				{
					getServTratMsg().getErrorLogger().geraLogTransacaoErroComunicacao("TratadorUploadTransacoes : There was an error while trying" +
							" to handle the communication message: incompatible message type: RC message = " +
							msg.getClass().getName() + " and expected message = RespostaProcessamentoLote"
							);
				}
				catch (Exception e1)
				{}
			}
			catch(Exception e)
			{
				// The stack trace is printed into an in-memory buffer so the error logger receives
				// it as one string.
				ByteArrayOutputStream saidaLog = new ByteArrayOutputStream();
				PrintStream printLog= new PrintStream(saidaLog);
				e.printStackTrace(printLog);
				printLog.flush();

				// A failure of the error logger itself is discarded, so the exception below is
				// still thrown.
				try
				{
					getServTratMsg().getErrorLogger().geraLogTransacaoErroComunicacao(saidaLog.toString());
				}
				catch (Exception e1)
				{}
			}
			throw new ExcecaoTratadorOcupado("");		//Não envia notificação ao emissor.
		}

}
