/*
 * Answers immediate requests for a store's NFCE parameters. The constructor registers
 * MensagemRequisicaoParametrosNFCE as the handled type and gets the repository from FabricaDALEP,
 * keeping any failure instead of throwing it. trataMensagem looks up the parameter map by the
 * request's store code and wraps it in a MensagemRespostaParametrosNFCE. Each caught failure,
 * including a repository that was never created, goes through geraMensRespComErro, so the caller
 * gets a response carrying an InformeExcecao rather than an exception.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoes.MensagemRequisicaoParametrosNFCE;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaParametrosNFCE;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioNFCE;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.HashMap;

public class TratadorMensagensNFCE extends TratadorDeMensagensImediatas
{
  /**
   * Excecao que ocorre no momento da inicializacao 
   * do rep cadastro NFCE
   */  
  private Exception excecaoInicRepNFCE;
  
  /**
   * Repositorio NFCE
   */  
  private IntRepositorioNFCE repositorioNFCE;

  /**
   * 
   * Construtor da classe TratadorMensagensNFCE 
   * 
   * @throws ExcecaoTipoMensagemInvalido
   */
  public TratadorMensagensNFCE() throws ExcecaoTipoMensagemInvalido
    {
      // The request class is looked up by name only on the first construction and cached in the
      // static field; later instances reuse it. A missing class surfaces as NoClassDefFoundError,
      // so construction fails instead of registering nothing.
      incluiTipoDeMensagem(classeMensagemRequisicaoParametrosNFCE == null
          ? (classeMensagemRequisicaoParametrosNFCE = carregaClasse("com.fensaro.info.mensagens.transacoes.MensagemRequisicaoParametrosNFCE"))
          : classeMensagemRequisicaoParametrosNFCE);      
      // A repository failure is not rethrown: the handler is still built, repositorioNFCE stays
      // null, and the exception is kept so trataMensagem can attach it as the cause of each later
      // error response.
      try
      {
        repositorioNFCE = FabricaDALEP.getCadastroNFCE();
      }
      catch(Exception e)
      {
        excecaoInicRepNFCE = e;
      }
    }

  /**
   * Retorna a mensagem de resposta da requisicao
   * de parametros da NFCE.
   * 
   * @param msg 
   * @param origem 
   * @return Mensagem
   */
  public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
      // Only parameter requests are answered; any other message type yields null.
      if (msg instanceof MensagemRequisicaoParametrosNFCE)
      {
        MensagemRespostaParametrosNFCE msgResposta = null;
               
        // A null repository means the factory call in the constructor failed; the stored exception
        // becomes the cause of an ExcecaoLocal error response.
        if (repositorioNFCE != null)
        {
          
          HashMap parametros = null;
          ExcecaoP2k excecao = null;
          
          try
          {
            MensagemRequisicaoParametrosNFCE msgEntrada = (MensagemRequisicaoParametrosNFCE) msg;
                        
            // The store code from the request is the only lookup key, and a null map is treated
            // the same as a missing record.
            parametros = repositorioNFCE.consultarParametrosNFCE(msgEntrada.getCodigoLoja());
            
            if(parametros == null)
              throw new ExcecaoObjetoInexistente();
            
            msgResposta = new MensagemRespostaParametrosNFCE(parametros);
                        
          }
          catch(ExcecaoObjetoInexistente e)
          {
            // This catch has to stay before the general one, or it would be unreachable; it
            // reports a missing record with its own exception class and code, without wrapping.
            e.printStackTrace();
            excecao = e;
          }
          catch(Exception e)
          {
            e.printStackTrace();
            // Any other failure is wrapped in an ExcecaoLocal with an empty message and the
            // original as cause, so the error response still has an ExcecaoP2k to read.
            excecao = new ExcecaoLocal("", e);            
          }
          
          // Either excecao is null and msgResposta holds the parameters, or a failure was caught
          // and the response is replaced by the error form.
          if(excecao != null)
            msgResposta = geraMensRespComErro(excecao);
          
          return msgResposta;
        }
        else
          return geraMensRespComErro(new ExcecaoLocal("Erro na incializacao do rep transacao", excecaoInicRepNFCE));
      }
      else
      {
        return null;
      }
    }
  
  /**
   * 
   * @param excecao
   * @return MensagemRespostaParametrosNFCE
   */
  private MensagemRespostaParametrosNFCE geraMensRespComErro(ExcecaoP2k excecao)
  {
    // Copies the exception's class name, code, detail and complement into an InformeExcecao
    // stamped with a new Hora, so the error travels inside a normal response message.
    InformeExcecao ie = new InformeExcecao(
        excecao.getClass().getName(), 
        excecao.getCodigo(),
        excecao.getInformacoesDetalhe(), 
        new Hora(),
        excecao.getComplemento());
        
    return new MensagemRespostaParametrosNFCE(ie);    
  }
  
  static Class classeMensagemRequisicaoParametrosNFCE;

  /**
   * Static so the constructor's registration expression can call it; the checked
   * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message.
   */
  static Class carregaClasse(String nomeDaClasse)
      {
          try
          {
              return Class.forName(nomeDaClasse);
          }
          catch(ClassNotFoundException erro)
          {
              throw new NoClassDefFoundError(erro.getMessage());
          }
      }
  
  
}
