/*
 * Answers immediate requests for the Olho no Imposto parameter of a point of sale. On construction
 * it registers MensagemRequisicaoParametroOlhoNoImposto as the handled type and asks FabricaDALEP
 * for the repository, storing any failure in a field instead of throwing it. trataMensagem reads
 * the state (UF) and date sent by the point of sale, queries the repository for a string key, and
 * returns it in a MensagemRespostaParametroOlhoNoImposto. Missing keys, query errors and a
 * repository that never initialized are all turned into an error response by geraMensRespComErro.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoes.MensagemRequisicaoParametroOlhoNoImposto;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaParametroOlhoNoImposto;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioOlhoNoPosto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class TratadorMensagensOlhoNoImposto extends TratadorDeMensagensImediatas
{
  /**
   * Excecao que ocorre no momento da inicializacao 
   * do rep cadastro olho no imposto
   */
  private Exception excecaoInicRepOlhoNoImposto;
  
  /**
   * Repositorio Olho No Imposto
   */
  private IntRepositorioOlhoNoPosto repositorioOlhoNoImposto;

  /**
   * 
   * Construtor da classe TratadorMensagensOlhoNoImposto 
   * 
   * @throws ExcecaoTipoMensagemInvalido
   */
  public TratadorMensagensOlhoNoImposto() throws ExcecaoTipoMensagemInvalido
    {
      // The request class is loaded by name on the first instance only and then reused from the
      // static field; a missing class aborts construction with NoClassDefFoundError.
      incluiTipoDeMensagem(classeMensagemRequisicaoParametroOlhoNoImposto == null
          ? (classeMensagemRequisicaoParametroOlhoNoImposto = carregaClasse("com.fensaro.info.mensagens.transacoes.MensagemRequisicaoParametroOlhoNoImposto"))
          : classeMensagemRequisicaoParametroOlhoNoImposto);
      
      // Failure to obtain the repository is kept in excecaoInicRepOlhoNoImposto and leaves
      // repositorioOlhoNoImposto null, which trataMensagem checks before each query.
      try
      {
        repositorioOlhoNoImposto = FabricaDALEP.getCadastroOlhoNoImposto();
      }
      catch(Exception e)
      {
        excecaoInicRepOlhoNoImposto = e;
      }
    }

  /**
   * Retorna a mensagem de resposta da requisicao
   * do parametro do Olho no Imposto.
   * 
   * @param msg 
   * @param origem 
   * @return Mensagem
   */
  public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
      // Messages of any other type are not handled here and get a null response.
      if (msg instanceof MensagemRequisicaoParametroOlhoNoImposto)
      {
        MensagemRespostaParametroOlhoNoImposto msgResposta = null;
               
        // When the repository is null, no query is attempted; the reply is an ExcecaoLocal error
        // whose cause is the exception saved by the constructor.
        if (repositorioOlhoNoImposto != null)
        {
          
          String chave = null;
          ExcecaoP2k excecao = null;
          
          try
          {
            MensagemRequisicaoParametroOlhoNoImposto msgEntrada = (MensagemRequisicaoParametroOlhoNoImposto) msg;
            
            String uf = msgEntrada.getUfPDV();
            Data dtAtual = msgEntrada.getDtPDV();
            // Both the UF and the date come from the point of sale, so the lookup uses the
            // terminal's own date, not the server clock.
            chave = repositorioOlhoNoImposto.consultarParametroOlhoNoImposto(uf,dtAtual);
            
            // A null key is reported as ExcecaoObjetoInexistente, the same way as a record the
            // repository could not find.
            if(chave == null)
              throw new ExcecaoObjetoInexistente();
            
            msgResposta = new MensagemRespostaParametroOlhoNoImposto(chave);
                        
          }
          catch(ExcecaoObjetoInexistente e)
          {
            // Placed before the general catch so a missing parameter keeps its own exception type
            // and code in the response.
            e.printStackTrace();
            excecao = e;
          }
          catch(Exception e)
          {
            e.printStackTrace();
            // Every other exception is wrapped in an ExcecaoLocal with an empty message and the
            // original as cause, so it can be passed to geraMensRespComErro.
            excecao = new ExcecaoLocal("", e);            
          }
          
          // A non-null excecao replaces any response built before the failure, so the caller never
          // receives a partial success.
          if(excecao != null)
            msgResposta = geraMensRespComErro(excecao);
          
          return msgResposta;
        }
        else
          return geraMensRespComErro(new ExcecaoLocal("Erro na incializacao do rep transacao", excecaoInicRepOlhoNoImposto));
      }
      else
      {
        return null;
      }
    }
  
  /**
   * 
   * @param excecao
   * @return MensagemRespostaParametroOlhoNoImposto
   */
  private MensagemRespostaParametroOlhoNoImposto geraMensRespComErro(ExcecaoP2k excecao)
  {
    // The InformeExcecao carries the exception's class name, code, detail, complement and a new
    // Hora for the moment the error reply is built.
    InformeExcecao ie = new InformeExcecao(
        excecao.getClass().getName(), 
        excecao.getCodigo(),
        excecao.getInformacoesDetalhe(), 
        new Hora(),
        excecao.getComplemento());
    return new MensagemRespostaParametroOlhoNoImposto(ie);    
  }
  
  static Class classeMensagemRequisicaoParametroOlhoNoImposto;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, which needs no throws
   * clause in the constructor.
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
