/*
 * Accepts base-load requests and hands their processing to a background thread, so the sender gets
 * an immediate reply. The constructor caches the request's Class in a static field and registers
 * it. trataMensagem captures the message and the origin host, starts a thread that calls the
 * facade, and returns at once.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.RespostaMensagemImediata;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

/** Esta classe trata as solicitacoes de carga de base recebidas na loja.
 */
public class TratadorMensagemSolicitacaoCargaBase extends TratadorMensagensSincronasSC
{
    /**
     * Created lazily and then returned on every call, matching or not, so one response object
     * serves all replies from this instance.
     */
    private RespostaMensagemImediata respostaMensagem;
    static Class classeMensagemSolicitacaoCargaDeBase;
    
    private RespostaMensagemImediata getRespostaMensagem()
    {
        if(respostaMensagem==null) respostaMensagem=new RespostaMensagemImediata();
        return respostaMensagem;
    }
/** Construtor padrao... registra o tratador no servico ..
 */
	public TratadorMensagemSolicitacaoCargaBase()
	{
	 try
	 {
        Class c =  classeMensagemSolicitacaoCargaDeBase;
        if(c ==null)
         try
         {
             // A missing class becomes NoClassDefFoundError, which is an Error and so escapes the
             // surrounding catch of Exception.
             c = Class.forName ("com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase");
         }
         catch(ClassNotFoundException e)
         {
           throw new NoClassDefFoundError(e.getMessage());
         }
         classeMensagemSolicitacaoCargaDeBase = c;         
           
           
        incluiTipoDeMensagem(c);

     }catch (Exception e1)
     {
	}

	}

/** Trata a solicitacao de carga de base em uma thread separada e responde de imediato.
 */
	public Mensagem trataMensagem(Mensagem msg, Servico servicoOrigem)
	{
        
            if (msg instanceof MensagemSolicitacaoCargaDeBase )
            {
            
                final MensagemSolicitacaoCargaDeBase mensagem = (MensagemSolicitacaoCargaDeBase) msg;
                // The host is resolved on the calling thread, before the worker starts. Both
                // locals are final so the anonymous Runnable can capture them.
                final Host hostOrigem = servicoOrigem.getHost();
                Thread t = new Thread (new Runnable()
                {
                    public void run()
                    {

                        CSIDebug.println("TratadorMensagemSolicitacaoCarga -> trataMensagem -> vou tratar mensagem",3);
						getFachada().trataMensagemSolicitacaoCargaBase(mensagem, hostOrigem);
                        CSIDebug.println("TratadorMensagemSolicitacaoCarga -> trataMensagem -> trata mensagem OK",3);
                    }
                });
                // The reply does not wait for the facade call, whose outcome shows only in the
                // debug trace.
                t.start();

            }
			return getRespostaMensagem();
    } // fim metodo trataMensagem
    

}
