package com.fensaro.services.communication.cellular;

import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

/**
 * Base for cellular message senders: envia validates common parameters and wraps the concrete
 * enviaMsg with optional proxy activation.
 */
public abstract class EmissorMensagemCelular implements IntEmissorMensagemCelular
{
	protected AutenticacaoProxy proxy              = null;
	
	public EmissorMensagemCelular (AutenticacaoProxy proxy)
	{
		setProxy(proxy);
	}
	
		
    public synchronized void envia (int  codAreaDestino
                                  , int  foneDestino
                                  , String     remetente
                                  , int  codAreaRemetente
                                  , int  foneRemetente
                                  , String     assunto
                                  , String     mensagem)
    									throws ExcecaoErroEnvioMensagemCelular, ExcecaoParametroInvalido
    {
    	// Sender area code and phone may be 0, meaning not given; destination values must be
    	// positive.
    	if (codAreaDestino <= 0 || codAreaRemetente < 0)
    		throw new ExcecaoParametroInvalido ("COM101");
    	if (foneDestino <= 0 || foneRemetente < 0)
    	    throw new ExcecaoParametroInvalido ("COM102");
    	if (mensagem == null || mensagem.equals ("")) 
    	    throw new ExcecaoParametroInvalido ("COM104");
    	// The proxy is deactivated in finally, so a failed send never leaves it active.
    	if(proxy != null) 
    	{
			proxy.ativaProxy();
			try
			{
				enviaMsg(codAreaDestino, foneDestino, remetente, codAreaRemetente, foneRemetente, assunto, mensagem);
			}
			finally
			{
				proxy.desativaProxy();
			}
    	}
    	else
    	{
    		enviaMsg(codAreaDestino, foneDestino, remetente, codAreaRemetente, foneRemetente, assunto, mensagem);
    	}
    }

    /**
     * Envia a mensagem. Os parâmetros codAreaDestino, codAreaRemetente, foneDestino e foneRemetente
     * DEVEM ser validados pelo método envia(), pode-se então considerar que estes parâmetros estão 
     * dentro das faixas válidas. Todos os outros parâmetros tambem DEVEM ser válidados.
     * 
     * @param codAreaDestino
     * @param foneDestino
     * @param remetente
     * @param codAreaRemetente
     * @param foneRemetente
     * @param assunto
     * @param mensagem
     * @throws ExcecaoErroEnvioMensagemCelular
     * @throws ExcecaoParametroInvalido
     */
    protected abstract void enviaMsg (int  codAreaDestino
    						    	, int  foneDestino
    						    	, String     remetente
    						    	, int  codAreaRemetente
    						    	, int  foneRemetente
    						    	, String     assunto
    						    	, String     mensagem)
    									throws ExcecaoErroEnvioMensagemCelular, ExcecaoParametroInvalido;
    
    
	/**
	 * Accessors are synchronized on the same lock as envia, so the proxy cannot change during a
	 * send.
	 */
	public synchronized AutenticacaoProxy getProxy ()
	{
		return proxy;
	}


	public synchronized void setProxy (AutenticacaoProxy proxy)
	{
		this.proxy = proxy;
	}
}
