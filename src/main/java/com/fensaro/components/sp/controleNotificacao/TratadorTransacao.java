/*
 * Answers two kinds of immediate request about transactions, picking a branch by the runtime type
 * of the message. The constructor registers both message classes with the inherited handler,
 * loading each class object once into a static field that all instances share. A sale request is
 * looked up through the notification controller and answered with the transaction or with an error
 * report. A Z-closing receipt query reads straight from the transaction register, and an unhandled
 * type or a failed query makes trataMensagem return null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoes.MensagemConsultaReciboFechamentoZ;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaReciboFechamentoZ;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

public class TratadorTransacao extends TratadorGenericoMensagensImediatas
{

   /**
    * The ternaries load each class on the first construction and reuse the cached static
    * afterwards; a class that cannot be found surfaces as NoClassDefFoundError from carregaClasse
    * and aborts construction.
    */
   public TratadorTransacao () throws ExcecaoTipoMensagemInvalido
   {
      super();
      this.incluiTipoDeMensagem (classeMensagemTransacaoVenda == null ? (classeMensagemTransacaoVenda = carregaClasse ("com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda")) : classeMensagemTransacaoVenda);
      this.incluiTipoDeMensagem (classeMensagemConsultaReciboFechamentoZ == null ? (classeMensagemConsultaReciboFechamentoZ = carregaClasse ("com.fensaro.info.mensagens.transacoes.MensagemConsultaReciboFechamentoZ")) : classeMensagemConsultaReciboFechamentoZ);
   }


   public Mensagem trataMensagem(Mensagem msg, Servico origem)
   {
	  Mensagem m = null;
      if (msg instanceof MensagemTransacaoVenda)
      {
         ExcecaoP2k  excecao = null ;
         // Only ExcecaoObjetoInexistente and ExcecaoCADFatal are caught; any other exception
         // leaves the method instead of producing an error reply.
         try
         {
            MensagemTransacaoVenda msgEntrada = (MensagemTransacaoVenda) msg;
            // getControleNotificacao is inherited; a transaction of another subtype is treated
            // exactly like none being found.
            Transacao  transacao = this.getControleNotificacao().buscaTransacao (msgEntrada.getChaveTransacao());
            if (transacao == null || !(transacao instanceof TransacaoVenda))
               throw new ExcecaoObjetoInexistente();
            
            MensagemRespostaTransacaoVenda msgResposta =
               new MensagemRespostaTransacaoVenda ((TransacaoVenda)transacao);
            m = msgResposta;
         }
         catch (ExcecaoObjetoInexistente e)
         { 
 	        e.printStackTrace();
            excecao =  e;
         }    
         catch(ExcecaoCADFatal e)
         {
        	 e.printStackTrace();
        	 excecao = e;
         }
         
         // Se ocorreu alguma exceção, gerar mensagem de resposta contendo o informe de exceção:
         if( excecao  !=  null)
         {
            // The report copies the exception's class name, code, detail and complement plus a new
            // Hora, and the reply keeps the same type as a successful one but carries the report
            // instead of a transaction.
            InformeExcecao ie = new InformeExcecao (excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(),
                                                     excecao.getComplemento());
            m = new MensagemRespostaTransacaoVenda (ie);
         }
      } // if (msg instanceof MensagemTransacaoVenda)
      else if(msg instanceof MensagemConsultaReciboFechamentoZ)
      {
    	  try
    	  {
    		  MensagemConsultaReciboFechamentoZ msgEntrada = (MensagemConsultaReciboFechamentoZ) msg;
    		  // The register comes straight from FabricaDALEP here, filtered by the request's
    		  // component code, store and situation code.
    		  ArrayList recibosPAF = FabricaDALEP.getCadastroTransacoes().consultarRecibosPAF(msgEntrada.getCodComponente(), msgEntrada.getLoja(), msgEntrada.getCodigoSituacaoProcessamento());
    		  MensagemRespostaReciboFechamentoZ mensagemRespostaReciboFechamentoZ = new MensagemRespostaReciboFechamentoZ();
    		  mensagemRespostaReciboFechamentoZ.setArrayRecibos(recibosPAF);
    		  m = mensagemRespostaReciboFechamentoZ;
    	  }
    	  catch(ExcecaoErroCAD e)
    	  {
    		  // After logging, m stays null, so a failed query returns null rather than an error
    		  // reply.
    		  CSIDebug.println(e);
    	  }
    	  
       }
      return m;
   } 
   

   // Variaveis que receberao as classes de mensagens que podem - soh podem - ser geradas (recebidas) por este objeto
   // Esta sera a lista de mensagens que este TratadorMensagensImediatas espera receber
   static Class classeMensagemTransacaoVenda = null;
   static Class classeMensagemConsultaReciboFechamentoZ = null;

   /**
    * Wraps the checked ClassNotFoundException in NoClassDefFoundError, keeping its message, so the
    * constructor's expressions need no checked handling.
    */
   static Class carregaClasse (String nomeClasse)
   {
      Class _classe = null;
      try   {   _classe = Class.forName (nomeClasse);   }
      catch (ClassNotFoundException e) { throw new NoClassDefFoundError (e.getMessage());  }
      return _classe;
   }
}
