/*
 * Answers immediate requests for stored transactions, the last NFC-e number and the external
 * request counter, all read through one transaction repository obtained in the constructor. The
 * constructor registers four message classes, cached in static fields, and records the exception
 * if the repository cannot be obtained, leaving repTrans null. trataMensagem selects a branch with
 * instanceof, and each branch tests repTrans first, so a failed start-up becomes an error reply or
 * a default value. Lookup branches turn failures into InformeExcecao error replies, while the two
 * counter branches fall back to fixed defaults.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca;
import com.fensaro.info.mensagens.transacoes.MensagemContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class TratadorTransacaoR extends TratadorDeMensagensImediatas
{
   /**
    * Set only when the constructor cannot obtain the repository; it becomes the second argument of
    * the ExcecaoLocal returned by each lookup branch while repTrans is null.
    */
   private Exception				        excecaoInicRepTrans;
   /**
    * Null whenever initialisation failed; every branch of trataMensagem tests it before use.
    */
   private IntRepositorioTransacoes  repTrans;


   public TratadorTransacaoR    ()
      throws ExcecaoTipoMensagemInvalido
   {
      // Each class is loaded on the first construction and then reused; a class that cannot be
      // found is raised by carregaClasse as NoClassDefFoundError.
      incluiTipoDeMensagem (classeMensagemTransacaoVenda == null ? (classeMensagemTransacaoVenda = carregaClasse ("com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda")) : classeMensagemTransacaoVenda);
      incluiTipoDeMensagem (classeMensagemBuscaTransacao == null ? (classeMensagemBuscaTransacao = carregaClasse ("com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao")) : classeMensagemBuscaTransacao);
      incluiTipoDeMensagem (classeMensagemBuscaTransacaoTroca == null ? (classeMensagemBuscaTransacaoTroca = carregaClasse ("com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca")) : classeMensagemBuscaTransacaoTroca);
      incluiTipoDeMensagem (classeMensagemTransacaoVendaNumeroNFCe == null ? (classeMensagemTransacaoVendaNumeroNFCe = carregaClasse ("com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe")) : classeMensagemTransacaoVendaNumeroNFCe);
      
      // A falha na obtencao do rep de transacoes eh guardada para ser devolvida nas respostas
      try   {  repTrans = FabricaDALEP.getCadastroTransacoes(); }
      catch(Exception  e)
      {
          // Catching Exception lets construction succeed even when the repository is unavailable,
          // so the handler answers with errors instead of failing to start.
          excecaoInicRepTrans = e;
      }
   }


   /**
    * Unrecognised message types do not get null: the final branch returns a
    * MensagemRespostaTransacaoVenda error whose ExcecaoLocal names the mismatch and has null as
    * its second argument.
    */
   public Mensagem trataMensagem(Mensagem msg, Servico origem)
   {
      // instanceof also matches subclasses, so the first matching test wins and the order of these
      // tests decides routing for related message types.
      if(msg instanceof MensagemTransacaoVenda)
      {
         MensagemRespostaTransacaoVenda msgResposta = null;
         if(repTrans!=null)
         {
            ExcecaoP2k  excecao = null ;
            try
            {
               MensagemTransacaoVenda msgEntrada = (MensagemTransacaoVenda) msg;
               // Only a TransacaoVenda is accepted; a missing transaction and one of another
               // subtype both become ExcecaoObjetoInexistente.
               Transacao  transacao = repTrans.busca (msgEntrada.getChaveTransacao());
               if (transacao == null || !(transacao instanceof TransacaoVenda))
                  throw new ExcecaoObjetoInexistente();

               msgResposta = new MensagemRespostaTransacaoVenda ((TransacaoVenda)transacao);
            }
            catch (ExcecaoObjetoInexistente e)
            {
               e.printStackTrace();
               excecao = e;
            }
            catch (Exception e)
            {
               e.printStackTrace();
               // Any other failure is passed into an ExcecaoLocal with an empty message so it fits
               // the ExcecaoP2k report built below.
               excecao = new ExcecaoLocal ("",e) ;
            }

            // Se ocorreu alguma exceção, gerar mensagem de resposta contendo o informe de exceção:
            if (excecao != null)
               msgResposta = geraMensRespComErro (excecao) ;
         }
         else
            // Se ocorreu alguma exceção na inicialização do rep de transações, gerar mensagem de resposta contendo o informe de exceção:
            msgResposta = geraMensRespComErro ( new ExcecaoLocal ("Erro na incializacao do rep transacao", excecaoInicRepTrans));

         // Here msgResposta holds either the transaction reply or an error reply from
         // geraMensRespComErro.
         return (msgResposta);
      }
      else if(msg instanceof MensagemBuscaTransacaoTroca)
      {
         // Exchange lookups use buscarTransacaoTroca but still require a TransacaoVenda, and a
         // success is answered with MensagemRespostaBuscaTransacao.
         MensagemRespostaBuscaTransacao msgResposta = null;
         
         // When repTrans is null this branch returns the reply built by geraMensRespComErro, a
         // MensagemRespostaTransacaoVenda, so callers see that type here as well as the search
         // reply.
         if(repTrans!=null)
         {
            ExcecaoP2k  excecao = null ;
            try
            {
               MensagemBuscaTransacaoTroca msgEntrada = (MensagemBuscaTransacaoTroca) msg;
               Transacao  transacao = repTrans.buscarTransacaoTroca (msgEntrada.getChaveTransacao());
               if (transacao == null || !(transacao instanceof TransacaoVenda))
                  throw new ExcecaoObjetoInexistente();

               msgResposta = new MensagemRespostaBuscaTransacao ((TransacaoVenda)transacao);
            }
            catch (ExcecaoObjetoInexistente e)
            {
               e.printStackTrace();
               excecao = e;
            }
            catch (ExcecaoErroCAD e)
            {
               // ExcecaoErroCAD keeps its own class and code in the report, unlike the generic
               // catch below, which wraps failures in ExcecaoLocal.
               e.printStackTrace();
               excecao = e;
            }
            catch (Exception e)
            {
               e.printStackTrace();
               excecao = new ExcecaoLocal ("",e) ;
            }

            // Se ocorreu alguma exceção, gerar mensagem de resposta contendo o informe de exceção:
            if (excecao != null)
               msgResposta = geraMensRespComErroBusca (excecao) ;
         }
         else
            // Se ocorreu alguma exceção na inicialização do rep de transações, gerar mensagem de resposta contendo o informe de exceção:
            return (geraMensRespComErro ( new ExcecaoLocal ("Erro na incializacao do rep transacao", excecaoInicRepTrans)));

         return (msgResposta);
         
      }
      else if (msg instanceof MensagemBuscaTransacao)
      {
         MensagemRespostaBuscaTransacao msgResposta = null;
         if(repTrans!=null)
         {
            ExcecaoP2k  excecao = null;
            try
            {
               MensagemBuscaTransacao msgEntrada = (MensagemBuscaTransacao) msg;
               // The plain lookup accepts any Transacao subtype; only a null result counts as not
               // found.
               Transacao transacao = repTrans.busca (msgEntrada.getChaveTransacao());
               if (transacao == null)
               {
                  CSIDebug.println("TratadorTransacaoR.trataMensagem - Deu ExcecaoObjetoInexistente");
                  throw new ExcecaoObjetoInexistente();
               }
               msgResposta = new MensagemRespostaBuscaTransacao (transacao);
            }
            catch (ExcecaoObjetoInexistente e)
            {
               CSIDebug.println("TratadorTransacaoR.trataMensagem - Entrou no catch ExcecaoObjetoInexistente");
               e.printStackTrace();
               excecao = e;
            }
            catch (Exception e)
            {
               e.printStackTrace();
               excecao = new ExcecaoLocal ("",e) ;
            }

            // Se ocorreu alguma exceção, gerar mensagem de resposta contendo o informe de exceção:
            if (excecao != null)
            {
               CSIDebug.println("TratadorTransacaoR.trataMensagem - Vai criar InformeExcecao");
               // Built inline from the same fields geraMensRespComErroBusca uses, giving the same
               // kind of search error reply.
               InformeExcecao ie = new InformeExcecao (excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(),excecao.getComplemento());
               msgResposta = new MensagemRespostaBuscaTransacao (ie);
            }
         }
         else
            // Se ocorreu alguma exceção na inicialização do rep de transações, gerar mensagem de resposta contendo o informe de exceção:
            return (geraMensRespComErro ( new ExcecaoLocal ("Erro na incializacao do rep transacao", excecaoInicRepTrans)));

         return (msgResposta);
      }
      else if (msg instanceof MensagemTransacaoVendaNumeroNFCe)
      {
         // The reply carries -1 unless a repository read succeeds, which also covers a null
         // repTrans.
         MensagemRespostaTransacaoVendaNumeroNFCe resposta = new MensagemRespostaTransacaoVendaNumeroNFCe(-1);
         
         if(repTrans != null)
         {
            // Recuperar os dados da mensagem:
            MensagemTransacaoVendaNumeroNFCe msgEntrada = (MensagemTransacaoVendaNumeroNFCe) msg;
            
            long ultimoNumeroNFCe = -1;
            
            // Only ExcecaoErroCAD is caught, and it is dropped without logging, so
            // ultimoNumeroNFCe keeps -1; a read returning 57 gives a reply of 57, a failed read a
            // reply of -1.
            try
            {
               ultimoNumeroNFCe = repTrans.getUltimoNumeroNFCe(msgEntrada.getLoja(), msgEntrada.getNumeroPDV());
            }
            catch (ExcecaoErroCAD e) {}
            
            resposta.setUltimoNumeroNFCe(ultimoNumeroNFCe);
            
            return (resposta);
         }
         else
         {
            // Rep transacoes esta nulo, existe algum problema:
            return (resposta);
         }
      }
      else if (msg instanceof MensagemContadorRequisicaoExterna)
      {
         // The counter reply defaults to 1, not -1, and only a successful getUltimoNumCRE read
         // overwrites it.
         MensagemRespostaContadorRequisicaoExterna resposta = new MensagemRespostaContadorRequisicaoExterna(1);

         if (repTrans != null)
         {
            // Recuperar os dados da mensagem:
            MensagemContadorRequisicaoExterna msgEntrada = (MensagemContadorRequisicaoExterna) msg;
            long ultimoNumeroCRE = 1;
            
            // Unlike the NFC-e branch, a failed read is logged through CSIDebug before the default
            // 1 is kept.
            try   {  ultimoNumeroCRE = repTrans.getUltimoNumCRE(msgEntrada.getLoja(), msgEntrada.getNumeroPDV());  }
            catch (ExcecaoErroCAD e)   {  CSIDebug.println(e);   }
            
            resposta.setUltimoNumeroCRE(ultimoNumeroCRE);
            return resposta;
         }
         else
         {
            // Rep transacoes esta nulo, existe algum problema:
            return resposta;
         }
      }
      else
         // Gerar mensagem de resposta indicando que a mensagem recebida nao deve ser tratada por este servico
         return (geraMensRespComErro ( new ExcecaoLocal ("Mensagem recebida nao deve ser tratada por este servico", null)));
   } 


   /**
    * Shared by the sale branch, the start-up failure paths and the unrecognised-type reply; it
    * copies the exception's class name, code, detail and complement plus a new Hora into the
    * report.
    */
   private MensagemRespostaTransacaoVenda geraMensRespComErro (ExcecaoP2k excecao)
   {
      InformeExcecao ie = new InformeExcecao (excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(),
                                                   excecao.getComplemento());
      MensagemRespostaTransacaoVenda msgResposta = new MensagemRespostaTransacaoVenda (ie);

      return msgResposta ;
   }
   
   /**
    * Builds the same report as geraMensRespComErro but in the search reply type; only the exchange
    * branch calls it.
    */
   private MensagemRespostaBuscaTransacao geraMensRespComErroBusca (ExcecaoP2k excecao)
   {
      InformeExcecao ie = new InformeExcecao (excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(),
                                                   excecao.getComplemento());
      MensagemRespostaBuscaTransacao msgResposta = new MensagemRespostaBuscaTransacao (ie);

      return msgResposta ;
   }

   // Variaveis que receberao as classes de mensagens que podem - soh podem - ser geradas (recebidas) por este objeto
   // Esta sera a lista de mensagens que este TratadorMensagensImediatas espera receber
   static Class classeMensagemTransacaoVenda = null;
   static Class classeMensagemBuscaTransacao = null;
   static Class classeMensagemBuscaTransacaoTroca = null;
   static Class classeMensagemTransacaoVendaNumeroNFCe = null;


   /**
    * Turns a missing class into NoClassDefFoundError with the original message, so the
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
