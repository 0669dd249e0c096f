/*
 * Records the transaction key of each incoming MensagemTransacaoOperacional through
 * ASCLoggerUpload and then routes the message through the facade inherited from
 * TratadorMensagensAssincronasSC. The constructor registers that message class as the handled
 * type. A message of any other type, or one whose recording or routing fails, is written to the
 * error logger and answered with ExcecaoTratadorOcupado. Callers therefore see a normal return
 * only when a message is both recorded and routed.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.contingenciaBCP.ASCLoggerUpload;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TratadorUploadTransacoes extends TratadorMensagensAssincronasSC {
   /**
    * Filled on first construction and reused by later instances, so Class.forName runs only while
    * this is still null.
    */
   static java.lang.Class classeMensagemTransacaoOperacional;

public TratadorUploadTransacoes() {
   super();

   try {
      java.lang.Class c = classeMensagemTransacaoOperacional;
      if (c == null) {
         try {
            c = Class.forName("com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional");
         } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so it escapes the catch of Exception below, while
            // any Exception from registration is silently dropped.
            throw new NoClassDefFoundError(e.getMessage());
         };
         classeMensagemTransacaoOperacional = c;
      };

      incluiTipoDeMensagem(c);
   } catch (Exception e) {}
}
/**
 * @param msg MensagemTransacaoOperacional
 */
private synchronized void gravaASCChaveTr(MensagemTransacaoOperacional msg) {
   ASCLoggerUpload.gravaASCChaveTr(msg, true, false);
}
/**
 * @param msg com.fensaro.services.communication.messaging.Mensagem
 * @param origem com.fensaro.services.communication.Servico
 */
public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {
   try {
      if (msg instanceof MensagemTransacaoOperacional) {
         //grava id de transacao em ASC
         CSIDebug.println("SP : TratadorUploadTransacao : trataMensagem : mensagem de upload recebida, vai gravar idf de transacao em arquivo ASC");
         // The key is recorded before routing, so it stays recorded even when routing then fails.
         gravaASCChaveTr((MensagemTransacaoOperacional)msg);
         //roteia mensagem
         getFachada().roteiaTransacaoEP((MensagemTransacaoOperacional)msg);
         return;
      } else {
         // A null message also lands here: msg.getClass() throws, the inner catch drops it, and
         // the method still ends by throwing ExcecaoTratadorOcupado.
         try {getServTratMsg().getErrorLogger().geraLogTransacaoErroComunicacao(
         new StringBuffer("TratadorUploadTransacoes : ")
         .append("There was an error while trying to handle the communication message: incompatible ")
         .append("message type: RC message = ").append(msg.getClass().getName())
         .append(" and expected message = MensagemTransacaoOperacional").toString());} catch (Exception e) {}
      }
   } catch (Exception e) {
      //trata excecoes
      ByteArrayOutputStream saida = new ByteArrayOutputStream();
      PrintStream s = new PrintStream(saida);
      e.printStackTrace(s);
      s.flush();
      try {getServTratMsg().getErrorLogger().geraLogTransacaoErroComunicacao(saida.toString());} catch (Exception e2) {}
   }
   
   //lanca excecao de tratador ocupado
   throw new ExcecaoTratadorOcupado("");
}
}
