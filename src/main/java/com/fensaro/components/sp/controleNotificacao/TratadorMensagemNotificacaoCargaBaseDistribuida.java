/*
 * Forwards a distributed base-load notification to the SpCargaBase singleton, passing the
 * message's force-generation flag, and returns the received message itself as the reply. The
 * constructor registers the only accepted message class, which is loaded by name once and cached
 * in a static field.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.SpCargaBase;
import com.fensaro.info.mensagens.MensagemNotificacaoCargaBaseDistribuida;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.util.CSIDebug;

public class TratadorMensagemNotificacaoCargaBaseDistribuida
   extends TratadorDeMensagensImediatas
{

   public TratadorMensagemNotificacaoCargaBaseDistribuida() throws ExcecaoTipoMensagemInvalido
   {
          //Instancia dos tipos de mensagens que o objeto trata
      incluiTipoDeMensagem((classeMensagemNotificacaoCargaBaseDistribuida == null ? (classeMensagemNotificacaoCargaBaseDistribuida = carregaClasse("com.fensaro.info.mensagens.MensagemNotificacaoCargaBaseDistribuida")) : classeMensagemNotificacaoCargaBaseDistribuida));
   }

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		CSIDebug.println("TratadorMensagemNotificacaoCargaBaseDistribuida::trataMensagem() -> Recebida notificação de " + origem + " para geração de base.");

		// Unchecked cast: a message of another type throws ClassCastException here, outside the
		// try block, so it is not caught below.
		MensagemNotificacaoCargaBaseDistribuida mensagem = (MensagemNotificacaoCargaBaseDistribuida) msg;

		// Failures from the singleton are only logged; the original message is still returned, so
		// the sender sees no sign of the error.
		try {
			SpCargaBase.getInstance().processaSolicitacaoBaseDistribuida(mensagem.isForcaGeracao());
		} catch (Exception e) {
			CSIDebug.println("Erro notificando thread para geração de base!");
			CSIDebug.println(e);
		}

		return (msg);
	}
   
   static Class carregaClasse(String nomeClasse)
   {
      try
      {
         return Class.forName(nomeClasse);
      }
      catch (ClassNotFoundException e)
      {
         // Converts the checked lookup failure into NoClassDefFoundError, so a missing message
         // class stops construction.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   static Class classeMensagemNotificacaoCargaBaseDistribuida;
}
