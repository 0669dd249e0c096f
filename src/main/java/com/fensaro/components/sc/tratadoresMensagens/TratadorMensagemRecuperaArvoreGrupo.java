/*
 * Answers a request for a group's data tree synchronously. The constructor registers
 * MensagemRecuperaArvoreGrupo as the handled type and loads its Class once into a static cache
 * through carregaClasse. trataMensagem reads the group key and asks the facade for the ULG and the
 * tree, then wraps both in a RespostaMsgRecuperaArvoreGrupo. If the facade throws one of three
 * specific exception types, the response instead carries an InformeExcecao built from it. The
 * retrieval time is printed.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sc.exceptions.ExcecaoRunTimeSC;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.epSc.MensagemRecuperaArvoreGrupo;
import com.fensaro.info.mensagens.epSc.RespostaMsgRecuperaArvoreGrupo;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

/** Esta classe sera' tratar recebida na loja para recuperar a arvore de informacao 
 * de um grupo.
 */
public class TratadorMensagemRecuperaArvoreGrupo extends TratadorMensagensSincronasSC
{
    /**
     * Shared by all instances. It is null until the first constructor call loads it, and later
     * instances reuse the same Class.
     */
    static Class classeMensagemRecuperaArvoreGrupo;
/** Construtor padrao... registra o tratador no servico ..
 */
	public TratadorMensagemRecuperaArvoreGrupo()
	{
	 try
	 {
	         // The conditional assignment calls carregaClasse only while the static cache is
	         // empty. A missing class surfaces as NoClassDefFoundError, an Error that the catch of
	         // Exception below does not intercept.
	         incluiTipoDeMensagem((classeMensagemRecuperaArvoreGrupo == null
            ? classeMensagemRecuperaArvoreGrupo =
            carregaClasse ("com.fensaro.info.mensagens.epSc.MensagemRecuperaArvoreGrupo")
            : classeMensagemRecuperaArvoreGrupo));
     }catch (Exception e1)
	 {
	}

	}

/** Recupera a arvore de dados do grupo cuja chave veio na mensagem, devolvendo-a
 *  na resposta ou, em caso de erro, devolvendo a excecao ocorrida.
 */
	public Mensagem trataMensagem(Mensagem msg, Servico servicoOrigem)
	{
	  CSIDebug.println("****************************************\n");
	  CSIDebug.println("**TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): recebi uma mensagem...");

	  RespostaMsgRecuperaArvoreGrupo resposta = null;

	  if(msg instanceof MensagemRecuperaArvoreGrupo)
	  {
	    // Typed as the common supertype so that any of the three caught exceptions can be reported
	    // by the single block after the try.
	    ExcecaoP2k excecao = null;
	    try
        {
	       String chave = ((MensagemRecuperaArvoreGrupo)msg).getChaveGrupo();

	       CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): Chave recebida->"+chave);

           int ulg=(int)getFachada().getULG();
           CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): ULG da LOJA->"+ulg);
           
           // Para avaliar sua performance
           long l1= System.currentTimeMillis();
           // Reached only on success. If the facade throws, resposta stays null and is rebuilt
           // from the exception below.
           resposta = new RespostaMsgRecuperaArvoreGrupo(getFachada().buscaDadosGrupoComponenteArvore(chave),ulg);
           long l2= System.currentTimeMillis();
           CSIDebug.println("Tempo para recuperar os dados: "+(l2-l1));
	    }	    
	    catch (ExcecaoObjetoInexistente e)
	    {
           excecao = e;
           CSIDebug.println(e);
	    }
	    catch (ExcecaoErroCAD e)
        {
	       CSIDebug.println(e);
	       excecao = e;
	    }
	    catch (ExcecaoRunTimeSC e)
	    {
           CSIDebug.println(e);
	       excecao = e;
	    }
	    
	    // Non-null only when one of the three catches ran, so a successful response is never
	    // replaced.
	    if(excecao!=null) 
	    {
          // The report keeps the exception's class name, code, detail and complement, stamped with
          // a new Hora taken at handling time.
          InformeExcecao ie = new InformeExcecao(excecao.getClass().getName(),excecao.getCodigo(),
              excecao.getInformacoesDetalhe(),new Hora(),excecao.getComplemento());
	      resposta = new RespostaMsgRecuperaArvoreGrupo(ie);
	    }	    	    
	  }

	  CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): vou retornar a reposta -> "+resposta);
	  CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): ocorreuErro-> "+resposta.isOcorreuErro());
	  CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): Dados-> "+resposta.getGrupoRaiz());
	  CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): Excecao-> "+resposta.getExcecaoOcorrida());
	  CSIDebug.println("** TratadorMensagemRecuperaArvoreGrupoPrincipal: trataMensagem(): tipo da resposta ->"+resposta.getClass().getName());
	  return resposta;
    } // fim metodo trataMensagem
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
     * inside the constructor's conditional expression without a throws clause.
     */
    static Class carregaClasse(String nome)
    {
      try
      {
        return Class.forName(nome);
      }
      catch(ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
