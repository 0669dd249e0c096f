package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** TratadorRespostaCargaDeBase - Objeto tratador das respostas das mensagens assíncronas de 
 *  carga de base, vindas da Coordenadora
 */
public class TratadorRespostaCargaDeBase extends TratadorMensagensAssincronasSC 
{

    static Class classeRespostaCargaDeBase;
    /** Construtor padrao: Registra o tratador no servico...
     */
	public TratadorRespostaCargaDeBase()
	{
	         try
             {
                 // Same cache-then-load pattern as the other handlers: the class is looked up only
                 // while the static field is null.
                 Class c =  classeRespostaCargaDeBase;
                 if(c ==null)
                  try
                  {
                      c = Class.forName ("com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase");
                  }
                  catch(ClassNotFoundException e)
                  {
                    throw new NoClassDefFoundError(e.getMessage());
                  }
                  classeRespostaCargaDeBase = c;         
                    
                    
                 incluiTipoDeMensagem(c);

             }catch (Exception e1)
             {
             }
    }
  
/** Recebe uma mensagem de resposta de carga de base da Coordenadora, tratando-a atraves do objeto Fachada 
 */
	public void trataMensagem(Mensagem msg, Servico servicoOrigem) throws ExcecaoTratadorOcupado
	{
		try{
				if (msg instanceof RespostaCargaDeBase)
				{
					// Messages of any other type return normally, with no log entry.
					getFachada().trataRespostaCargaDeBase((RespostaCargaDeBase)msg, servicoOrigem.getHost());
				}
				// mensagens de outro tipo sao ignoradas
				return;
		}
		catch(Exception e)
		{
			// The stack trace is captured as text so it can go to the communication error log.
			ByteArrayOutputStream saidaLog = new ByteArrayOutputStream();
			PrintStream printLog= new PrintStream(saidaLog);
			e.printStackTrace(printLog);
			printLog.flush();

			try
			{
				// A failure while logging is swallowed so the busy exception below is still
				// thrown.
				getServTratMsg().getErrorLogger().geraLogTransacaoErroComunicacao(saidaLog.toString());
			}
			catch (Exception e1)
			{}
			// Any handling failure is reported as busy, so the message is not acknowledged and the
			// sender gets no notification.
			throw new ExcecaoTratadorOcupado("");		//Não envia notificação ao emissor.
		}
	}
}
