package com.fensaro.services.dal.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.IndexIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes
{

  private EstruturaPagina buscaPaginadaTransacoesVendaNaoCanceladas_wrapper(String loja, Data data, String codPDV, Integer numTransacao,int numElementos, int numPagina) throws  ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento {

      verificaRoot();
      try {
	  		getSessao().join();
	  	} catch (ObjectStoreException e1) {
	  	}
	  
	  // When an argument is null it becomes "*" so that the pattern matches any value in that key
	  // position. Values that are given are zero-padded to the width used in the index key.
	  String numTransacaoNormalizado;
	  
	  if(numTransacao == null)
	  {   
		  numTransacaoNormalizado = "*";
	  }
	  
	  else
	  {
		  numTransacaoNormalizado = StringUtil.completaString(numTransacao.toString(),10,'0',3);
	  }
	  
	  
	  String codPdvNormalizado;
	  
	  if(codPDV == null)
	  {   
		  codPdvNormalizado = "*";
	  }
	  else
	  {
		  codPdvNormalizado = StringUtil.completaString(codPDV,4,'0',3);
	  }
	  
	  // The transaction type is fixed to 10 and padded to four characters to match the key layout.
	  String tipoTransVendaNormalizado = StringUtil.completaString("10",4,'0',3);
	  
	  
	  String dataString;
	  
	  if(data == null)
	  {   
		  dataString = "*";
	  }
	  else
	  {
		  dataString = data.dataToString();
	  }
	  
	  
      loja = (loja==null?"*":loja);
      
      
      String query = new StringBuffer()
      					.append("getTipoLojaDataCodPdvNumTransacao() ~~ \"")
      					.append(tipoTransVendaNormalizado)
      					.append("-")
      					.append(loja)
      					.append("-")
      					.append(dataString)
      					.append("-")
      					.append(codPdvNormalizado)
      					.append("-")
      					.append(numTransacaoNormalizado)
      					.append("\"").toString();
      
      ArrayList transacoesFiltrados = new ArrayList(getAdapterPrincipal().selectQuery(Transacao.class, query));
      
      // This throws ExcecaoCADObjetoInexistente when nothing matches the pattern.
      if (transacoesFiltrados.size() < 1) 
      {
        throw new ExcecaoCADObjetoInexistente();
      } 
      
    ArrayList transacoesFinais = new ArrayList();
    
    Iterator itTransFiltradas = transacoesFiltrados.iterator();
    
    Transacao trans = null;
    
    ChaveTransacao chaveTrans = null;
    
    boolean temCancelamento = false;
      
      while(itTransFiltradas.hasNext())
      {
    	  temCancelamento = false;
    	  
    	  trans = (Transacao)itTransFiltradas.next();
    	  
    	  chaveTrans = (ChaveTransacao)trans.getChave();
    	  
    	  // Each candidate runs its own cancellation query, so the cost grows with the number of
    	  // filtered transactions.
    	  temCancelamento = this.existeCancelamento_wrapper(chaveTrans);
    	  
    	  // The sale is dropped if it has a live cancellation or is itself marked "excluida". That
    	  // status is compared case-insensitively here but case-sensitively in
    	  // existeCancelamento_wrapper.
    	  if(!temCancelamento && !trans.getStatus().equalsIgnoreCase("excluida"))
    	  {
    		  transacoesFinais.add(trans);
    	  }
    	  
      }
      
      // The result is sorted in memory because the query result carries no order. The page is cut
      // only after this sort, so numPagina always refers to this ordering.
      Collections.sort(transacoesFinais,new Comparator()
      {
	  	public boolean equals(Object obj)
	  	{
	  		return super.equals(obj);
	  	}
    	  public int compare(Object obj1,Object obj2) 
    	  {						
    		if(Transacao.class.isInstance(obj1) && Transacao.class.isInstance(obj2))
    		  		
    		{
    	          Transacao t1 = (Transacao) obj1;
    	          Transacao t2 = (Transacao) obj2;
    	          int retorno = 0;
    	          
    	          // Each term is weighted but not clamped: compareToIgnoreCase can return any
    	          // difference, so a large date or PDV difference can outweigh the store term. The
    	          // order is then only roughly by store, date, PDV and number, and the number is
    	          // compared as text, so 10 sorts before 9.
    	          retorno = 	(1000 * t1.getCodigoLoja().compareToIgnoreCase(t2.getCodigoLoja())) +
    			  			(100 * t1.getData().toString().compareToIgnoreCase(t2.getData().toString())) +
    			  			(10 * t1.getNumeroPDV().compareToIgnoreCase(t2.getNumeroPDV())) +
    			  				 ("" + t1.getNumero()).compareToIgnoreCase(("" + t2.getNumero()));
    	          
    	   	      return retorno;
    	      } 
    		  
    		  else 
    		  {
    			  throw new ClassCastException();
    		  }
        }
    });
    
    
      // It also throws when every match was cancelled or deleted.
      if (transacoesFinais.isEmpty()) {
          throw new ExcecaoCADObjetoInexistente();
        } 
      
      EstruturaPagina estruturaPagina = faz_pagina(numElementos, numPagina, transacoesFinais);
      
      return estruturaPagina;
    
  }
  
  
  private Collection buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(
          String codLoja,String numComponente,Data dataIni, int numeroIni, Data dataFim, int numeroFim, int qtdTransIniciais)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
  {
  		verificaRoot();
  		try
  		{
  			getSessao().join();
  		}
  		catch (ObjectStoreException ignored)
  		{
  		}
  
	    if (codLoja==null || numComponente==null || dataIni==null || dataFim==null) {throw new ExcecaoCADObjetoInexistente();}
	    
	    String codLojaNorm           = StringUtil.completaString(codLoja,5,'0',3);
	    String numeroComponente      = StringUtil.completaString(numComponente,4, '0', 3);
	    String dataStringIni         = dataIni.dataToString();
	    String numeroStrIni          = StringUtil.completaString((numeroIni+"").toString(), 10, '0', 3);
	    String dataStringFim         = dataFim.dataToString();
	    String numeroStrFim          = StringUtil.completaString((numeroFim+"").toString(), 10, '0', 3);
	    String inicioStr             = new StringBuffer().append(codLojaNorm).append("-").append(numeroComponente).toString();
	    IntIteratorDAL iterator      = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(Transacao.class, "getLojaComponenteDataNumero()", inicioStr);
	    ArrayList retorno            = new ArrayList();
	    
	    if (!iterator.temProximo()) {throw new ExcecaoCADObjetoInexistente();}
	
	    String valoresInicias = new StringBuffer().append(inicioStr).append("-").
	            append(dataStringIni).append("-").append(numeroStrIni).toString();
	    
	    String valoresFinais = new StringBuffer().append(inicioStr).append("-").
	            append(dataStringFim).append("-").append(numeroStrFim).toString();
	    
	    String valorTransacao        	= null;
	    
	    Transacao trans              	= null;
	    
	    boolean acabou               	= false;
	    
	    Data dataTrans               	= null;
	    
	    boolean comparaFim				= false;				  		
	    
	    int conTrans                 	= 0;
	    
	    // The iterator runs in key order from the store-component prefix. The loop stops at the
	    // first key past valoresFinais, or once qtdTransIniciais matching items have been taken.
	    // Keys before valoresInicias are skipped but still read.
	    while (iterator.temProximo() && !acabou) 
	      {
	        trans = (Transacao)iterator.proximo();
	        valorTransacao = trans.getLojaComponenteDataNumero();

	        // The range test is lexicographic on the composite key, so every part must be
	        // zero-padded to a fixed width. For example, number 42 becomes "0000000042", which
	        // keeps it ordered against "0000000100".
	        comparaFim = (valoresFinais.compareTo(valorTransacao)>=0);
	        
	        if (valoresInicias.compareTo(valorTransacao) <= 0 && comparaFim)
	        {
	          conTrans++;
	          // A qtdTransIniciais of zero or less takes nothing and ends the loop at the first
	          // match, so the method then throws ExcecaoCADObjetoInexistente.
	          if (conTrans<=qtdTransIniciais)
	          {
		          // tipo 6: transacao somente leitura
		          if(Transaction.current().getType()==6)
		          {
		          		ObjectStore.deepFetch(trans);
		          }
		          else
		          {
		          		guardaValoresIndices(trans);
		          }
		          retorno.add(trans);
	          }
	          else
	          {
	              acabou     = true;
	          }
		    } 
		    else if (!comparaFim)
		    {
              acabou     = true;
		    } 
	      } 
	
	    if (retorno.isEmpty()) {throw new ExcecaoCADObjetoInexistente();}
	    
	    return retorno;
    }
  
private Collection buscaTransNaoProcessadas_wrapper(String codLoja, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal 
  {
      ArrayList retorno = new ArrayList();
      verificaRoot();
      try {
    	getSessao().join();
  	  } catch (ObjectStoreException e1) {
  	  }
      
      if (codLoja == null) {
          throw new ExcecaoCADObjetoInexistente();
    	  
      } 
          
      String dataStr = (data==null)?"":data.dataToString();
      
      
      // The store code is upper-cased and the "-false-" segment selects transactions not yet
      // processed. When data is null the date part is empty, so the trailing "*" matches any date
      // for the store.
      String prefixo = new StringBuffer().append(codLoja.toUpperCase()).append("-false-").append(dataStr).toString();
      
      String query = new StringBuffer().append("getLojaEhProcessadaData() ~~ \"").append(prefixo).append("*\"").toString();
      
      Iterator iterator = getAdapterPrincipal().selectQuery(Transacao.class, query).iterator();    
       
      
      if (!iterator.hasNext()) {
        throw new ExcecaoCADObjetoInexistente(); 
      } 
                
      Transacao t = null;
      
      if(Transaction.current().getType()==6)
      {
        while (iterator.hasNext()) 
          {
            t = (Transacao)iterator.next();
              ObjectStore.deepFetch(t);
              retorno.add(t);
          }    	
      }
      else
      {
        while (iterator.hasNext()) 
          {
            t = (Transacao)iterator.next();
            guardaValoresIndices(t);  
            retorno.add(t);
          }
      }
      
      return retorno;
  }
  
  private boolean existeCancelamento_wrapper(ChaveTransacao chave) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento
  {
      verificaRoot();
      
      try {
    	getSessao().join();
  	  } catch (ObjectStoreException e1) {
  	  }
    	  
      
      // This matches any status prefix followed by the key of the cancelled transaction. It
      // returns true as soon as one match whose status is not "excluida" is found.
      String queryStr = new StringBuffer().append("getStatusChaveTransCanc() ~~ \"*-").append(chave.toString()).append("\"").toString();
      
      Iterator itTrans = getAdapterPrincipal().selectQuery(Transacao.class, queryStr).iterator();
      
      boolean achouNaoExcluida = false;
      
      while(itTrans.hasNext() && !achouNaoExcluida)
      {
    	  Transacao transCancelamento = (Transacao)itTrans.next();
    	  
    	  if(!transCancelamento.getStatus().equals("excluida"))
    	  {
    		  achouNaoExcluida = true;
    	  }
      }
      
      return achouNaoExcluida;
  }
  
  private Collection buscaTransacoes_wrapper(int inicio, int quantidade) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

    verificaRoot();
    
    try {
      getSessao().join();
    } catch (ObjectStoreException ignored) {
    }
    
    IntIteratorDAL itTrans = getAdapterPrincipal().getIteratorOrdenado(Transacao.class, "getLojaComponenteDataNumero()");

    int fim = inicio + quantidade;
    
    ArrayList retorno = new ArrayList();
    
    int pos = 0;
    
    CSIDebug.println("AcessoTransacoesODI::buscaTransacoes_wrapper::inicio: " + inicio);
    CSIDebug.println("AcessoTransacoesODI::buscaTransacoes_wrapper::quantidade: " + quantidade);
    
    while(itTrans.temProximo()) {
    	pos++;
    	Transacao trans = (Transacao)itTrans.proximo();
    	// Positions are 1-based. Items with inicio <= pos < fim are taken, so inicio 1 with
    	// quantidade 3 gives positions 1, 2 and 3. The loop breaks only once pos passes fim, so
    	// one more item is read.
    	if (inicio <= pos && fim > pos) {
    		CSIDebug.println("AcessoTransacoesODI::buscaTransacoes_wrapper::pos: " + pos);
    		touchObjeto(trans);
    		retorno.add(trans);
    	} else if (pos > fim) {
    		break;
    	}
    }
    CSIDebug.println("AcessoTransacoesODI::buscaPaginadaFiltro::retorno.size(): " + retorno.size());
    return retorno;
  }
  
  private boolean consultaTransacoesPorLojaNaData_wrapper(String codLoja, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
  {
	   verificaRoot();
	   
	   Data dataIni = data;
	   Data dataFim = data;
	   
	   try 
	   {
		   getSessao().join();
	   } 
	   
	   catch (ObjectStoreException ignored) {} 
	   
	   // Null arguments yield false rather than an exception.
	   if (codLoja == null || data == null) return false;

	   String lojaString       = codLoja.toUpperCase();
	    
	   String dataIniString    = (dataIni==null) ? "" : dataIni.dataToString();
	   
	   String dataFimString    = (dataFim==null) ? "" : dataFim.dataToString();
		    
	   String queryDataIniString = new StringBuffer().append(lojaString).append("-").append(dataIniString).append("-").toString();
	   
	   String queryDataFimString = new StringBuffer().append(lojaString).append("-").append(dataFimString).append("-").toString();
	   
	   String queryDataIniStringAsterix = new StringBuffer().append(lojaString).append("-").append(dataIniString).append("-*").toString();
	   
	   String queryDataFimStringAsterix = new StringBuffer().append(lojaString).append("-").append(dataFimString).append("-*").toString();
	   
	   String queryString = "";
	   
	   if (dataIni!=null && dataFim!=null)
	   {
	     // Only the end date takes part in the query, because dataIni and dataFim are both the
	     // same data. Transactions whose PDV is "SP" are excluded.
	     queryString = new StringBuffer().append("getLojaDataFormasRecebimentos() ~~ \"").append(queryDataFimStringAsterix).append("\" && (!getNumeroPDV().equals(\"").append("SP").append("\"))").toString();
	   }
	   
	   Collection result = getAdapterPrincipal().selectQuery(Transacao.class, queryString);
	   
	   CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaData_wrapper()::queryString: " + queryString);
	   CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaData_wrapper()::result.size(): " + result.size());
	   
	   return result.size() > 0;
	    
  }

  /**
   * The per-store code root is set up after the generic root.
   */
  protected void startupRoot(Database db) throws ExcecaoCADFatal
  {
    super.startupRoot(db);
    startupRootCodigosPorLoja(db);
  }

  
  
  private Collection buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(
          String codLoja,String numComponente,Data di, int numIni, Data df,int numFim, int qtdTransIniciais, int tipoTransacao) throws  ExcecaoCADObjetoInexistente,ExcecaoCADFatal
  {
    // The base search already throws on an empty result. tipoTransacao 0 means any type, and a
    // filtered list may be empty and is returned as it is.
    ArrayList listTransacoes = new ArrayList(buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(codLoja,numComponente,di,numIni,df,numFim,qtdTransIniciais));
      
    if(listTransacoes.isEmpty())
    {
      throw new ExcecaoCADObjetoInexistente();
    }
    else
    {
      ArrayList transacoesSelecionadas;

      if(tipoTransacao!=0)
      {
        transacoesSelecionadas = new ArrayList();
        Transacao tranTemp;
        for(int i=0; i<listTransacoes.size();i++)
        {
          tranTemp=(Transacao)listTransacoes.get(i);
          if(tranTemp.getTipoTransacao()==tipoTransacao)
          {
            transacoesSelecionadas.add(tranTemp);
          }
        }
      }
      else
      {
        transacoesSelecionadas = listTransacoes;
      }
    
      return transacoesSelecionadas;
    }
  }
  
  private Collection buscaTransacoesPorLojaComponenteDataOrdenada_wrapper(String codLoja, String numeroComponente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

      verificaRoot();
      
      try {
        getSessao().join();
      } catch (ObjectStoreException ignored) {
      }

      // Null arguments are reported as fatal here, unlike the other searches, which throw
      // ExcecaoCADObjetoInexistente.
      if (codLoja == null || numeroComponente == null || data == null) 
      {
    	  throw new ExcecaoCADFatal("","Parametros: codLoja = " + codLoja + ", numeroComponente: " + numeroComponente + ", data: " + data,new ExcecaoCADOpcaoInvalida());
      }

      CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaComponenteData_wrapper(").append(codLoja).append(",").append(numeroComponente).append(",").append(data.dataToString()).append(")-INICIO").toString());
      
      long t1 = System.currentTimeMillis();

      ArrayList retorno = new ArrayList();

      String numLojaStringNorm 		= StringUtil.completaString(codLoja.trim(),5,'0',3);
      String numCompStringNorm 		= StringUtil.completaString(numeroComponente.trim(),4,'0',3);
      String dataString        		= (data==null ? "" : data.dataToString());

      StringBuffer strUtilPrefixo 	= new StringBuffer();
      
      strUtilPrefixo.append(numLojaStringNorm).append("-").append(numCompStringNorm).append("-").append(dataString).append("-");
      
      String prefixo = strUtilPrefixo.toString();
      
      CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaComponenteData_wrapper::prefixo: ").append(prefixo).toString());

      // This works only when the main adapter is an OSTreeSetAdapter, and otherwise the cast
      // fails. The index is read directly so the scan can start at the prefix.
      IndexIterator iterator = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot().getIndex(Transacao.class, "getLojaComponenteDataNumero()", true).iterator(prefixo);

      Transacao transTemp;

      boolean isReadonly = (Transaction.current().getType()==6);

      boolean acabou = false;

      while (!acabou && iterator.hasNext())
      {
    	  transTemp = (Transacao)iterator.next();

    	  // The prefix iterator may go past the prefix. Checking currentKey ends the scan at the
    	  // first key outside store, component and date, and that key is not added.
    	  acabou = (!iterator.currentKey().toString().startsWith(prefixo));

          if (!acabou)
          {
              if (isReadonly)
              {
                  touchObjeto(transTemp);
              }
              else
              {
                  guardaValoresIndices(transTemp);
              }

              retorno.add(transTemp);
          }
      }
      
      long t2 = System.currentTimeMillis();
      
      CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaComponenteData_wrapper::Total Transacoes: ").append(retorno.size()).append(" - Tempo Total: ").append((t2-t1)).toString());

      if (retorno.isEmpty()) 
      {
          throw new ExcecaoCADObjetoInexistente();
      }

      return retorno;

  }
  
  private Collection buscaTransacoesVendaEmContingencia_wrapper(String numeroComponente) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

	  verificaRoot();

	  try {
		  getSessao().join();
	  } catch (ObjectStoreException ignored) {
	  }

	  if (numeroComponente == null) {
		  throw new ExcecaoCADObjetoInexistente();
	  }

	  String numCompNorm          = StringUtil.completaString(numeroComponente,4,'0',3);	  
	  String tipoTransString      = StringUtil.completaString("10",4,'0',3);

	  // This selects entries with a key at or below the type-10 string for this component, using
	  // the adapter's query syntax.
	  String queryString = new StringBuffer().append("getTipoNumeroComponente() <= \"{").append(tipoTransString).append("}-").append(numCompNorm).append("\"").toString();

	  Collection colTransacoes = getAdapterPrincipal().selectQuery(TransVendaComPedidoExtensivel.class, queryString);

	  if (colTransacoes == null || colTransacoes.isEmpty()) {
		  throw new ExcecaoCADObjetoInexistente();
	  }

	  ArrayList retorno = new ArrayList();

	  Iterator iterator = colTransacoes.iterator();

	  while (iterator.hasNext()) {
		  Transacao transa = (Transacao)iterator.next();

		  if (transa instanceof TransVendaComPedidoExtensivel) 
		  {

			  TransVendaComPedidoExtensivel transaVendaPedidoExt = (TransVendaComPedidoExtensivel) transa;

			  // This keeps sales that have an NF-e number but no authorization protocol.
			  if ((transaVendaPedidoExt != null) && (transaVendaPedidoExt.getNumeroNFE() > 0 && transaVendaPedidoExt.getProtocoloAutorizacaoNFE() == null)) {
				  ObjectStore.deepFetch(transaVendaPedidoExt);
				  retorno.add(transaVendaPedidoExt);
			  }
		  }
	  }

	  if (retorno == null || retorno.isEmpty()) {
		  throw new ExcecaoCADObjetoInexistente();
	  } else {
		  Collections.sort(retorno, new Comparator() {

			  public boolean equals(Object obj) {
				  return super.equals(obj);
			  }

			  public int compare(Object obj1, Object obj2) {
				  if ((obj1 instanceof Transacao) && (obj2 instanceof Transacao)) {
					  Transacao tr1 = (Transacao) obj1;
					  Transacao tr2 = (Transacao) obj2;

					  int retornoInt = 0;

					  // The comparison is numeric on getNumero, so no padding is needed here.
					  if (tr1.getNumero() < tr2.getNumero()) {
						  retornoInt = -1;
					  } else if (tr1.getNumero() > tr2.getNumero()) {
						  retornoInt = 1;
					  }

					  return retornoInt;
				  } else {
					  throw new ClassCastException();
				  }
			  }
		  });

		  return retorno;
	  }
  }

}
