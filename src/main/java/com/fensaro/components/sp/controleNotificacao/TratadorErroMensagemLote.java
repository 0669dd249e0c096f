/*
 * Handles delivery errors for MensagemProcessamentoLote messages. When ControleNotificacao reports
 * the destination as online, it sets that destination's network status to false and records a
 * TransacaoErro holding the error text. Unknown or offline destinations are left untouched.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Date;

final class TratadorErroMensagemLote extends TratadorGenericoDeErroMensagens
{
	
	static Class classeMensagemProcessamentoLote;
	
	public void run() 
	{};
	
    public TratadorErroMensagemLote() throws ExcecaoTipoMensagemInvalido
    {
        super();        
        incluiTipoDeMensagem(classeMensagemProcessamentoLote == null ? (classeMensagemProcessamentoLote = carregaClasse("com.fensaro.info.mensagens.lote.MensagemProcessamentoLote"))
        		                              : classeMensagemProcessamentoLote);
    }

    public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro)
    {
		// Stays false when isOnline throws ExcecaoObjetoInexistente for the destination, so
		// nothing is updated or recorded for it.
		boolean online = false;
        
		try 
		{
			online = getControleNotificacao().isOnline(destino);
        }
		catch (ExcecaoObjetoInexistente e) {}
 		
		if (online)
		{
			try
			{
				// Locking on the shared ControleNotificacao keeps the status change and the error
				// record together, against other threads that lock the same object.
				synchronized(getControleNotificacao())
				{
                    ChaveString chave = (ChaveString)getControleNotificacao().buscaLoja(destino).getChave();
					getControleNotificacao().atualizaStatusDeRede(chave, false);
	
			        // Built from 0, transaction code "00", the controller's current date, the
			        // codigoLoja from the controller's configuration, and the error text wrapped
			        // in an ExcecaoLocal.
			        TransacaoErro transacao = new TransacaoErro(0,
														        "00", //codigo transacao
														        getControleNotificacao().getData(),
														        getControleNotificacao().getConfiguracaoSp().getCodigoLoja(),
														        new ExcecaoLocal(erro));
	
					gravaTransacaoErroProcessamento(transacao);
				}
			}
			catch (Throwable t) {}
		}

    	// Returns false on every path, even after a successful record; any throwable inside the
    	// locked block is swallowed.
    	return false;
    } 
    
    static Class carregaClasse(String nomeClasse) {
  	try {
  		return Class.forName(nomeClasse);
  	} catch (ClassNotFoundException cnf) {
  		throw new NoClassDefFoundError(cnf.getMessage());
  	}
  }

}
