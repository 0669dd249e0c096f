/*
 * Dispatches a DadosGerais record to the handler registered for its registration type, then calls
 * that handler's inclui, altera or exclui according to the operation code. getMyInstance builds
 * the single instance lazily. Its constructor fills a Hashtable that maps the Integer codes 88,
 * 146, 120 and 89 to the sale, payment, X-closing and Z-closing handler singletons. An unknown
 * registration type or operation code makes the call return with nothing done.
 * insereEntradaSemValidacao runs the same dispatch but discards every exception.
 */
package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

import java.util.Hashtable;

public class SpManDadosGerais
{
  private static SpManDadosGerais myInstance;

  /**
   * Each handler is fetched through its own getMyInstance, so the map holds the shared singletons.
   * A handler whose own setup failed is still registered and reports the failure only when it is
   * called.
   */
  private SpManDadosGerais()
  {
  	// tipo de cadastro -> manipulador de dados
  	manDadosTiposCadastros.put(new Integer(88), SpManDadosTransacaoVenda.getMyInstance());    
  	manDadosTiposCadastros.put(new Integer(146), SpManDadosTransacaoPagamento.getMyInstance()); 
  	manDadosTiposCadastros.put(new Integer(120), SpManDadosTransacaoFechamentoX.getMyInstance());
  	manDadosTiposCadastros.put(new Integer(89), SpManDadosTransFechamentoZ.getMyInstance());
  }
    
  /**
   * Field initializers run before the constructor body, so the puts above find this map ready even
   * though it is declared after the constructor.
   */
  private Hashtable manDadosTiposCadastros = new Hashtable();
  
  public static synchronized SpManDadosGerais getMyInstance()
  {
    if(myInstance==null)
    {
      myInstance = new SpManDadosGerais();
    }
    return (myInstance);
  }
  
  /**
   * idSessao and diaCorrente are accepted but not read by this method.
   */
  public void insereEntradaComValidacao(DadosGerais dado, int tipoOperacao, int tipoCadastro, String idSessao, boolean diaCorrente)
    throws ExcecaoComunicacaoComServidor
      , ExcecaoDadoInvalido
      , ExcecaoDAL
      , ExcecaoEntradaInvalida
      , ExcecaoErroCAD
      , ExcecaoEventoInexistente
      , ExcecaoEventoNaoAutorizado
      , ExcecaoIntegridadeReferencial
      , ExcecaoObjetoJaAlteradoDiaPosterior
      , ExcecaoObjetoJaExistente
      , ExcecaoObjetoInexistente
      , ExcecaoRuntimeMonta
  {
  	// Hashtable matches keys by equals, so a fresh Integer finds the stored entry, and an
  	// unregistered code gives null.
  	IntSpManDados manDados = (IntSpManDados)manDadosTiposCadastros.get(new Integer(tipoCadastro));
  	if(manDados!=null)
  	{
	    // 1 = inclusao, 3 = alteracao, 2 = exclusao
	    if(tipoOperacao == 1)
			{
	      manDados.inclui(dado);
	    }
	    else if (tipoOperacao == 3)
	    {
	      manDados.altera(dado);
	    }
	    else if (tipoOperacao == 2)
	    {
	      manDados.exclui(dado);
	    }  		  	  		  		
  	}  	
  }        
  public void insereEntradaSemValidacao(DadosGerais dado, int tipoOperacao, int tipoCadastro, String idSessao, boolean diaCorrente)
  throws ExcecaoComunicacaoComServidor
    , ExcecaoDadoInvalido
    , ExcecaoDAL
    , ExcecaoEntradaInvalida
    , ExcecaoErroCAD
    , ExcecaoEventoInexistente
    , ExcecaoEventoNaoAutorizado
    , ExcecaoIntegridadeReferencial
    , ExcecaoObjetoJaExistente
    , ExcecaoObjetoInexistente
    , ExcecaoRuntimeMonta
  {
	try {
		// Catching Exception absorbs both the checked exceptions and runtime exceptions from the
		// dispatch, so callers never see a failure from this method.
		insereEntradaComValidacao(dado,tipoOperacao,tipoCadastro,idSessao, diaCorrente);
	} catch (Exception e) {
		//ignora a execçao
	}  	     	
  }   
}
