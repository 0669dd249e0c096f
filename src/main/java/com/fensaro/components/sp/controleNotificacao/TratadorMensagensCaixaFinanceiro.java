/*
 * Registers the cash-desk message classes with the inherited handler registry and answers two
 * kinds of request synchronously. The constructor resolves four classes by name and caches each
 * one in a static field, so later instances skip the lookup. It hands every class to
 * incluiTipoDeMensagem. trataMensagem then dispatches on the runtime type of the incoming message,
 * asks the object returned by getControleNotificacaoProcTrans for the data, and wraps the result
 * in the matching response object.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.cf.MensagemSolicitacaoTiposDespesas;
import com.fensaro.info.mensagens.cf.MensagemValidacaoNumeroDocumento;
import com.fensaro.info.mensagens.cf.RespostaSolicitacaoTiposDespesas;
import com.fensaro.info.mensagens.cf.RespostaValidacaoNumeroDocumento;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Tratador das mensagens do caixa financeiro (tipos de despesas e número de documento).
 *
 */
public class TratadorMensagensCaixaFinanceiro extends TratadorGenericoMensagensImediatas{

	// Mensagem recebida para solicitação dos tipos de despesas
	static Class classeMensagemSolicitacaoTiposDespesas;
	
	/**
	 * Cached the same way as the request class. It is registered too, but trataMensagem has no
	 * branch for it, so a message of this type gets null back.
	 */
	static Class classeRespostaSolicitacaoTiposDespesas;
	
	static Class classeMensagemValidacaoNumeroDocumento;
	
	static Class classeRespostaValidacaoNumeroDocumento;
	
	/**
	 * Construtor.
	 */
	public TratadorMensagensCaixaFinanceiro() throws ExcecaoTipoMensagemInvalido{
		
		// The class is loaded only on the first construction. A ClassNotFoundException is rethrown
		// as NoClassDefFoundError, an unchecked Error, so a missing class aborts construction
		// without adding to the throws clause.
		if(classeMensagemSolicitacaoTiposDespesas == null)
		{
			try{
				classeMensagemSolicitacaoTiposDespesas = Class.forName("com.fensaro.info.mensagens.cf.MensagemSolicitacaoTiposDespesas");
			}
			catch(ClassNotFoundException ex){
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		// Registration runs on every construction, even when the class came from the static cache.
		incluiTipoDeMensagem(classeMensagemSolicitacaoTiposDespesas);
		
		if(classeRespostaSolicitacaoTiposDespesas== null)
		{
			try{
				classeRespostaSolicitacaoTiposDespesas= Class.forName("com.fensaro.info.mensagens.cf.RespostaSolicitacaoTiposDespesas");
			}
			catch(ClassNotFoundException ex){
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		incluiTipoDeMensagem(classeRespostaSolicitacaoTiposDespesas);
		
		if(classeMensagemValidacaoNumeroDocumento== null)
		{
			try{
				classeMensagemValidacaoNumeroDocumento= Class.forName("com.fensaro.info.mensagens.cf.MensagemValidacaoNumeroDocumento");
			}
			catch(ClassNotFoundException ex){
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		incluiTipoDeMensagem(classeMensagemValidacaoNumeroDocumento);
		
		if(classeRespostaValidacaoNumeroDocumento== null)
		{
			try{
				classeRespostaValidacaoNumeroDocumento= Class.forName("com.fensaro.info.mensagens.cf.RespostaValidacaoNumeroDocumento");
			}
			catch(ClassNotFoundException ex){
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		
		incluiTipoDeMensagem(classeRespostaValidacaoNumeroDocumento);
		
	}
	
	/**
	 * Este trata verifica a mensagem de consulta.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		CSIDebug.println("TratadorMensagensCaixaFinanceiro :: trataMensagem() :: tratando mensagem...");

		try
		{
			// Response types and any other message skip both branches and reach the final return
			// null.
			if (msg instanceof MensagemSolicitacaoTiposDespesas)
			{
				MensagemSolicitacaoTiposDespesas msgSolicitacao = (MensagemSolicitacaoTiposDespesas)msg;

				// The whole table from the notification control object goes into the response
				// unchanged.
				Hashtable tiposDespesas = getControleNotificacaoProcTrans().buscaTiposDespesas();
				
				RespostaSolicitacaoTiposDespesas respSolicitacaoTiposDespesas = new RespostaSolicitacaoTiposDespesas(tiposDespesas);
				
				CSIDebug.println("** TratadorMensagensCaixaFinanceiro :: trataMensagem()"
						+ ":: retornando resposta da MensagemSolicitacaoTiposDespesas -> " + respSolicitacaoTiposDespesas);

				return respSolicitacaoTiposDespesas;
			}
			
			else if (msg instanceof MensagemValidacaoNumeroDocumento)
			{
				MensagemValidacaoNumeroDocumento msgSolicitacao = (MensagemValidacaoNumeroDocumento)msg;
				
				// The flag is true when the number is reported as already used, and the response
				// carries it as it is.
				boolean utilizado = getControleNotificacaoProcTrans().verificaUtilizacaoNumeroDocumento(msgSolicitacao.getNumeroDocumento());

				RespostaValidacaoNumeroDocumento respSolicitacaoTiposDespesas = new RespostaValidacaoNumeroDocumento(utilizado);
				
				CSIDebug.println("** TratadorMensagensCaixaFinanceiro :: trataMensagem()"
						+ ":: retornando resposta da MensagemValidacaoNumeroDocumento -> " + respSolicitacaoTiposDespesas);

				return respSolicitacaoTiposDespesas;
			}
		}
		catch(Exception e)
		{
			// Any exception, including one from the lookups above, is only printed, and the caller
			// gets null.
			e.printStackTrace();
		}

		return null;
	}
}
