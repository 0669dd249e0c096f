/*
 * Handles a lot release request. After it checks the message type and that at least one bank is
 * given, it gets SpSuporteComponentes from the MainServer instance and calls liberaLote with the
 * day flag, the first bank, the stores, the register number and the entry number. The returned
 * execution id, or any exception, is placed in a RespostaSolicitacaoLiberacaoLote, which every
 * path returns, so nothing is thrown to the sender.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote;
import com.fensaro.components.sp.lotes.RespostaSolicitacaoLiberacaoLote;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

public final class TratadorMensagemSolicitacaoLiberacaoLote
   extends TratadorGenericoMensagensImediatas
{

   public TratadorMensagemSolicitacaoLiberacaoLote() throws ExcecaoTipoMensagemInvalido
   {
      //Instancia os tipos de mensagens que o objeto trata
      incluiTipoDeMensagem((classeMensagemSolicitacaoLiberacaoLote == null ? (classeMensagemSolicitacaoLiberacaoLote = carregaClasse("com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote")) : classeMensagemSolicitacaoLiberacaoLote));
   }

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		RespostaSolicitacaoLiberacaoLote resp = new RespostaSolicitacaoLiberacaoLote();

		// A message of another type gets a reply with neither an execution id nor an exception
		// set.
		if (!(msg instanceof MensagemSolicitacaoLiberacaoLote)) {
			CSIDebug.println("TratadorMensagemSolicitacaoLiberacaoLote::trataMensagem() -> descartando " + msg.getClass().getName());
			return (resp);
		}

		MensagemSolicitacaoLiberacaoLote msgLote = (MensagemSolicitacaoLiberacaoLote) msg;
		String[] bancos = msgLote.getBancos();

		// A null array and an empty array are both rejected with ExcecaoParametroInvalido before
		// any server lookup.
		if ((bancos == null) || (bancos.length <= 0)) {
			CSIDebug.println("TratadorMensagemSolicitacaoLiberacaoLote::trataMensagem() -> nenhum banco especificado!");
			resp.setExcecao(new ExcecaoParametroInvalido());
			return (resp);
		} else {
			SpSuporteComponentes spSuporte = null;

			try {
				spSuporte = MainServer.obterInstancia().getSpSuporte();
			} catch (Exception exc1) {
				CSIDebug.println("TratadorMensagemSolicitacaoLiberacaoLote::trataMensagem() -> erro obtendo SpSuporteComponentes!");
				// A failure to obtain the support component is reported with the same
				// ExcecaoParametroInvalido as a missing bank, so the reply does not tell the two
				// cases apart.
				resp.setExcecao(new ExcecaoParametroInvalido());
				return (resp);
			}

			CSIDebug.println("TratadorMensagemSolicitacaoLiberacaoLote::trataMensagem() -> liberando lote, banco = " + (bancos != null ? bancos.toString() : "null") + ", diaCorrente=" + msgLote.getDiaCorrente() + ", lojas=" + ((msgLote.getLojas() != null) ? msgLote.getLojas().toString() : "null")
					+ ", numCadastro=" + msgLote.getNumCadastro() + ", numEntrada=" + ((msgLote.getNumEntrada() != null) ? msgLote.getNumEntrada().toString() : "null"));

			try {
				// Only the first bank is used: with banks {"A","B"} only "A" is passed. The fourth
				// and fifth arguments are always null.
				String idExec = spSuporte.liberaLote(msgLote.getDiaCorrente(), msgLote.getBancos()[0], msgLote.getLojas(), null, null, msgLote.getNumCadastro(), msgLote.getNumEntrada());
				CSIDebug.println("TratadorMensagemSolicitacaoLiberacaoLote::trataMensagem() -> idExec='" + idExec + "'");
				resp.setIdExecucao(idExec);
			} catch (Exception exc2) {
				CSIDebug.println("TratadorMensagemSolicitacaoLiberacaoLote::trataMensagem() -> excecao gerada = " + exc2.getClass().getName());
				// The exception is stored in the reply as it is, with no message or detail
				// extracted, unlike the base-load handler.
				resp.setExcecao(exc2);
			}

			return (resp);
		}
	}
   
   static Class carregaClasse(String nomeClasse)
   {
      try
      {
         return Class.forName(nomeClasse);
      }
      catch (ClassNotFoundException e)
      {
         // Converts the checked lookup failure into NoClassDefFoundError, keeping only its
         // message.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   static Class classeMensagemSolicitacaoLiberacaoLote;
}
