/*
 * Base for error handlers in this package. It fetches the ControleNotificacao singleton at
 * construction and gives subclasses a shortcut that records processing-error transactions through
 * the GerenciadorLogTransacaoComunicacao singleton.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

abstract class TratadorGenericoDeErroMensagens extends TratadorDeErrosDeMensagens
{
	private ControleNotificacao controleNotificacao;
			
	protected ControleNotificacao getControleNotificacao()
	{
		return controleNotificacao;
	};
	
	protected void setControleNotificacao(ControleNotificacao newControleNotificacao)
	{
		controleNotificacao = newControleNotificacao;
	};

	public TratadorGenericoDeErroMensagens()
	{
		try
		{
			// If the controller cannot be instantiated, the exception is swallowed and the field
			// stays null, so getControleNotificacao then returns null to subclasses.
			setControleNotificacao(ControleNotificacao.getInstancia());
		}
		catch (ExcecaoErroInstanciacaoControlador e) {}
	}

    protected void gravaTransacaoErroProcessamento(TransacaoErro transacao)
      throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
    {
        GerenciadorLogTransacaoComunicacao.getInstancia().gravaTransacaoErroProcessamento(transacao);
    }
    
}
