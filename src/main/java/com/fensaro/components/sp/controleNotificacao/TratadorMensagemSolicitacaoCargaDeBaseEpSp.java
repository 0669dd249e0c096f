/*
 * Handles a base-load release request by passing the message's store codes, its apply-on-open-day
 * flag and its selected registers to SpCargaBase.liberaBase. A RespostaSolicitacaoCargaDeBaseEpSp
 * is returned on every path, and errors are written into it as a message text instead of being
 * thrown to the caller.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.SpCargaBase;
import com.fensaro.info.mensagens.MensagemSolicitacaoCargaDeBaseEpSp;
import com.fensaro.info.mensagens.RespostaSolicitacaoCargaDeBaseEpSp;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public final class TratadorMensagemSolicitacaoCargaDeBaseEpSp extends TratadorGenericoMensagensImediatas
{

   public TratadorMensagemSolicitacaoCargaDeBaseEpSp() throws ExcecaoTipoMensagemInvalido
   {
      //Instancia os tipos de mensagens que o objeto trata
      incluiTipoDeMensagem((classeMensagemSolicitacaoCargaDeBaseEpSp == null ? (classeMensagemSolicitacaoCargaDeBaseEpSp = carregaClasse("com.fensaro.info.mensagens.MensagemSolicitacaoCargaDeBaseEpSp")) : classeMensagemSolicitacaoCargaDeBaseEpSp));
   }

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		// The reply is created first so that every path, including the discard of an unexpected
		// type, can return it.
		RespostaSolicitacaoCargaDeBaseEpSp resp = new RespostaSolicitacaoCargaDeBaseEpSp();

		// A message of any other type gets a reply on which this method sets no error.
		if (!(msg instanceof MensagemSolicitacaoCargaDeBaseEpSp)) {
			CSIDebug.println("TratadorMensagemSolicitacaoCargaDeBaseEpSp::trataMensagem() -> descartando " + msg.getClass().getName());
			return (resp);
		}

		MensagemSolicitacaoCargaDeBaseEpSp mensagem = (MensagemSolicitacaoCargaDeBaseEpSp) msg;

		try {

			// The third argument is always false for requests handled here.
			SpCargaBase.getInstance().liberaBase(mensagem.getCodLojas(), mensagem.getAplicaDiaAberto(), false, mensagem.getCadastros());
		} catch (ExcecaoLocal excecao) {
			CSIDebug.println("TratadorMensagemSolicitacaoCargaDeBaseEpSp::tratarSolicitacaoLiberacao() -> erro solicitando geracao de base");
			CSIDebug.println(excecao);
			// An ExcecaoLocal reports its detail text, while any other Throwable, Errors included,
			// reports getMessage(), which can be null.
			resp.setMensagemErro(excecao.getDetalhe());
		} catch (Throwable th) {
			CSIDebug.println("TratadorMensagemSolicitacaoCargaDeBaseEpSp::tratarSolicitacaoLiberacao() -> erro solicitando geracao de base");
			CSIDebug.println(th);
			resp.setMensagemErro(th.getMessage());
		}

		return (resp);
	}
   
   static Class carregaClasse(String nomeClasse)
   {
      try
      {
         return Class.forName(nomeClasse);
      }
      catch (ClassNotFoundException e)
      {
         // Turns the checked lookup failure into an Error, so a missing message class stops
         // construction.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   static Class classeMensagemSolicitacaoCargaDeBaseEpSp;
}
