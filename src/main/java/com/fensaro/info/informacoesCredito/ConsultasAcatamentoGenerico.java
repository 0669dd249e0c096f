/*
 * Loads a client's generic history and generic restriction under one data-layer transaction and
 * pairs them in an InformacoesAcatamentoGenerico. The caller supplies both registries and the data
 * layer through the constructor.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class ConsultasAcatamentoGenerico
{
  private CadastroHistoricosGenericos historicosGenericos;
  private CadastroRestricoesGenericos restricoesGenericos;  
  private CADBancoInformacoesCredito bancoInformacoesCredito;//Necessario para transacao

/**
 * ConsultasAcatamentoGenerico construtor comentário.
 */
public ConsultasAcatamentoGenerico( CadastroHistoricosGenericos h, CadastroRestricoesGenericos r, CADBancoInformacoesCredito cad ) { 
	historicosGenericos = h;
	restricoesGenericos = r;
	bancoInformacoesCredito = cad;
}


//Busca o historico e a restricao genericos pela mesma chave de codigo.
public InformacoesAcatamentoGenerico buscaPorCodigo( ChaveInteira id_Cliente ) throws ExcecaoErroCAD, ExcecaoNaoLocal
{
  HistoricoGenerico umHistorico;
  RestricoesGenerico umaRestricao;
  InformacoesAcatamentoGenerico info;
  
  try
  {
    // Both lookups run inside one transaction, so they read from the same unit of work.
    bancoInformacoesCredito.beginTransaction( 6 );
    umHistorico = historicosGenericos.busca( id_Cliente );
    umaRestricao = restricoesGenericos.busca( id_Cliente );
    bancoInformacoesCredito.commitTransaction( );
  }
  catch( ExcecaoObjetoInexistente e ) //Devolve Acatamento Generico com historico e restricao nula.
  {
    try
    {
      bancoInformacoesCredito.rollbackTransaction( );
    }
    catch( com.fensaro.services.exceptions.ExcecaoLocal e2 )
    {
      // A failed rollback is only logged, so the caller still gets the result or the wrapped
      // exception.
      CSIDebug.println( "Não conseguiu dar o rollback." );
    }
    umHistorico = null;
    umaRestricao = null;
  }
  catch( com.fensaro.services.exceptions.ExcecaoLocal e )
  {
    try
    {
      bancoInformacoesCredito.rollbackTransaction( );
    }
    catch( com.fensaro.services.exceptions.ExcecaoLocal e2 )
    {
      CSIDebug.println( "Não conseguiu dar o rollback." );
    }
  	// Other local failures are rethrown as ExcecaoNaoLocal after the rollback attempt.
  	throw new ExcecaoNaoLocal( e );
  }

  info = new InformacoesAcatamentoGenerico( umHistorico, umaRestricao );
  
  return info;  
}
}
