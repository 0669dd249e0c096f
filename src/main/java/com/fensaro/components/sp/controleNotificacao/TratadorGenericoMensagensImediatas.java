package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/*
 * Definir classe base das classes que ira tratar as mensagens recebidas, classes que trataram mensagens vao ter todos os metodos comuns a elas nesta classe para herdar.
 * Para cada mensagem receptora sera instanciada uma destas e repassada a mensagem para tratador por ela  (metodo trataMensagem()) 
 * 
 **/

abstract class TratadorGenericoMensagensImediatas extends TratadorDeMensagensImediatas
{
	/**
	 * Both controllers are singletons set in the constructor; either may stay null if
	 * instantiation fails.
	 */
	private ControleNotificacao controleNotificacao;
    
    private ControleNotificacaoProcTrans controleNotificacaoProcTrans;
	
	protected ControleNotificacao getControleNotificacao()
	{
		return controleNotificacao;
	};
	
	public void run()
	{
		
	}
	
	protected void setControleNotificacao(ControleNotificacao newControleNotificacao)
	{
		controleNotificacao = newControleNotificacao;
	};

    
     
	public TratadorGenericoMensagensImediatas() throws ExcecaoTipoMensagemInvalido
	{
		super();
		// A failure on the first controller skips setting the second, and the exception is
		// swallowed, leaving subclasses to fail later on null.
		try
		{
			setControleNotificacao(ControleNotificacao.getInstancia());
            setControleNotificacaoProcTrans(ControleNotificacaoProcTrans.getInstancia());            
		}
		catch (ExcecaoErroInstanciacaoControlador e) {}
	}

	/**
	 * Component and processing-error transactions go to separate writers on the same shared log
	 * manager.
	 */
	protected void gravaTransacaoComponente(TransacaoErro transacao)
		 throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
	{
		GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoComponente(transacao);
	}

	protected void gravaTransacaoErroProcessamento(TransacaoErro transacao)
		  throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
	{
		GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoErroProcessamento(transacao);
	}
    
    protected ControleNotificacaoProcTrans getControleNotificacaoProcTrans()
    {
        return controleNotificacaoProcTrans;
    };
    
    protected void setControleNotificacaoProcTrans(ControleNotificacaoProcTrans newControleNotificacaoProcTrans)
    {
        controleNotificacaoProcTrans = newControleNotificacaoProcTrans;
    };

}
