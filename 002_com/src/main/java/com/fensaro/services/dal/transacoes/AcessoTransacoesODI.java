package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.TransProcessamentoLote;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.StringUtil;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSSmallMap;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes {
   
    /**
     * Constantes
     */
    private static final    String                      ROOT_CODIGO           = "codTransacoes";
    private static final    String                      ROOT_PRINCIPAL        = "transacoes";
    private static final    String                      ROOT_BACKUP           = "transacoesBkp";
    private static final    String                      NOME_METODO_INDICE    = "getChaveString()";
    
    private static final String								ROOT_CODIGO_POR_LOJA = "codsTransacoesPorLoja";
    
    /**
     * This field and ROOT_CODIGO_POR_LOJA are not used anywhere in this class.
     */
    private OSSmallMap rootCodsPorLoja;
    static Class class$com$csi$info$transacoes$Transacao;
    static Class class$com$csi$info$transacoes$venda$TransVendaComPedido;
    static Class class$com$csi$info$transacoes$venda$TransVendaComPedidoExtensivel;
    
	protected AcessoTransacoesODI(IntAcessoBancoODI banco) 
	throws ExcecaoCADFatal, RemoteException {
		// The first index, on getChaveString(), is the main key used by busca; the order and the
		// flags of the others must match the key methods that the query strings below use.
		super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL,
				class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")) 
						: class$com$csi$info$transacoes$Transacao,
						new IndiceDAL[] {
                        new IndiceDAL(NOME_METODO_INDICE, true, false),
                        new IndiceDAL("getNumeroComponenteData()", true, true),
                        new IndiceDAL("getNumeroLoteData()", true, true),
                        new IndiceDAL("getNumeroTransacaoComponenteData()", true, true),
                        new IndiceDAL("getTipoLojaDataCodPdvNumTransacao()", true, true),
                        new IndiceDAL("getTipoNumeroComponenteData()", true, true),
                        new IndiceDAL("getLojaComponenteDataCompleta()", true, true),
                        new IndiceDAL("getNumeroPDV()", true, true),
                        new IndiceDAL("getLojaTipoData()", true, true),
                        new IndiceDAL("getNumComponenteDataNumTrans()", true, true),
                        new IndiceDAL("getNumComponenteDataLojaNumTrans()", true, true),
                        
                        new IndiceDAL("getEhProcessada()", false, true),
                        new IndiceDAL("getNumCompTipoTransTemErroDataComHora()", false, true),
                        new IndiceDAL("getLojaDataFormasRecebimentos()", true, true),
                        
                        new IndiceDAL("getCodLojaCodOperadorData()", true, true),
                        new IndiceDAL("getLojaComponenteDataNumero()", true, true),
                        new IndiceDAL("getDataStr()", true, true), 
                        new IndiceDAL("getLojaData()", true, true), 
                        new IndiceDAL("getLojaEhProcessadaData()", true, true), 
                        new IndiceDAL("getStatusChaveTransCanc()", true, true),
                        new IndiceDAL("getLojaDataNumeroPedido()", false, true)
					}),
                    new StringOrderedVector(ROOT_BACKUP));
	}

    /**
     * Atualiza o status de processamento SP da transacao
     * @param chaveTrans
     * @param processou
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     */
    public void atualizaStatusSP(ChaveTransacao chaveTrans, boolean processou) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // Dispatches through the bank's operation mechanism with codes 100 and 115, which
            // presumably lead to atualizaStatusSP_wrapper. The three CAD exceptions this method
            // declares are rethrown unchanged; any other ExcecaoCAD is wrapped as fatal.
            getBanco().inicioOperacao(100, 115, new Object[] {chaveTrans, new Boolean(processou)});
        } catch(ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch(ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }    
    }
    
    private void atualizaStatusSP_wrapper(ChaveTransacao chaveTrans, boolean processou) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();
        
        // An ObjectStoreException from join is ignored; the method then goes on without an open
        // transaction.
        try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		// The lookup uses chaveTrans.toString(), which must produce the same text as the
		// getChaveString() index.
		Transacao trans = (Transacao) getAdapterPrincipal().busca(chaveTrans.toString());
        
        if(trans == null) {
            throw new ExcecaoCADObjetoInexistente();
        } else {
            trans.setProcessadoSP(processou);
            // Writes through the adapter so the indexes that depend on the processed flag are
            // updated as well.
            getAdapterPrincipal().atualiza(trans);
        }
    }
    
    private Transacao buscaClonada_wrapper(ChaveTransacao chaveTrans) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    
        verificaRoot();
        
    	try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
        
        Transacao trans = (Transacao) busca_wrapper(chaveTrans);

		// Loads the whole object graph before cloning, so the clone does not depend on the store
		// after the transaction ends.
		ObjectStore.deepFetch(trans);

        Transacao transacaoClonada = (Transacao) ObjetoClonavel.clone(trans);
        return transacaoClonada;
    }
    
	private Collection buscaInfoExcecoes_wrapper(int indiceInicial,
			int quantidadeOperacoes, ChaveTransacao chaveTransacao)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		// espera a abertura da transacao com o banco
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		Transacao t = (Transacao) busca_wrapper(chaveTransacao);

		ArrayList result = new ArrayList();
		ConjuntoInformeExcecao c = t.getInformeExcecao();

		// An indiceInicial equal to tamanho() passes this check but returns an empty collection
		// instead of throwing.
		if (c == null || c.tamanho() < 1 || indiceInicial > c.tamanho()) {
			throw new ExcecaoCADObjetoInexistente("DAL13");
		} else {
			int indiceFinal = indiceInicial + quantidadeOperacoes;
			int cont = 0;

			InformeExcecao i;
			for (Enumeration enumeration = c.elementos(); enumeration
					.hasMoreElements();) {
				i = (InformeExcecao) enumeration.nextElement();
				// Here indiceInicial is 0-based, unlike the paginated buscaTransacoes wrappers,
				// which treat it as 1-based. Starting at 2 with quantidade 3 collects elements 2,
				// 3 and 4.
				if (cont >= indiceInicial && cont < indiceFinal) {
					// Transaction type 6 is checked before every object is returned in this file:
					// under that type, objects are deep-fetched or touched, otherwise
					// guardaValoresIndices is called.
					if (Transaction.current().getType() == 6)
						ObjectStore.deepFetch(i);
					result.add(i);
				}
				// Stops one element after the window ends; the extra element is only counted,
				// never added.
				if (++cont > indiceFinal)
					break;
			}
		}

		return result;
	}

	private Transacao buscaTransacaoLote_wrapper(Data data, long numeroLote)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		// espera a abertura da transacao com o banco

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		TransProcessamentoLote transacao = null;
		boolean achei = false;

		if (data != null) {
			String numeroLoteNormalizado = StringUtil
					.completaString("" + numeroLote,
							TransProcessamentoLote.QTD_DIGITOS, '0',
							3);

			// The "~~" operator matches on the index key "<lot padded to QTD_DIGITOS>-<date>", so
			// this text must keep the same format as getNumeroLoteData().
			String query = "getNumeroLoteData() ~~ \"" + numeroLoteNormalizado
					+ "-" + data.dataToString() + "\"";
			// Casts the first match to TransProcessamentoLote; a different Transacao subtype that
			// matches the key throws ClassCastException.
			transacao = (TransProcessamentoLote) getAdapterPrincipal()
					.pickQuery(
							class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao"))
									: class$com$csi$info$transacoes$Transacao, query);

			if (transacao == null) {
				throw new ExcecaoCADObjetoInexistente();
			} else {
				if (Transaction.current().getType() == 6) {
					touchObjeto(transacao);
				} else {
					// Keeps the index key values so a later update can find and relocate the
					// object in each index.
					guardaValoresIndices(transacao);
				}
			}

			return transacao;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}    

	public TransVendaComPedido buscaTransacaoPedido(String loja, Data data, String numPedido)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		TransVendaComPedido transacao = null;
		// Normalizar argumentos
		String strLoja   = StringUtil.completaString("" + loja, 4, '0', 3);
		String strData   = data.dataToString();
		String strNumPed = StringUtil.completaString("" + numPedido, 10, '0', 3);
		
		// Criar a string do parametro
		String strParam = strLoja + "-" + strData + "-" + strNumPed;
		
		// Montar a query
		String querySelect = "getLojaDataNumeroPedido().equals(\"" + strParam + "\")";
		
		// Montar o parametro de classe
		Collection colTransacoes = getAdapterPrincipal().selectQuery(
				(class$com$csi$info$transacoes$venda$TransVendaComPedido == null) ? (class$com$csi$info$transacoes$venda$TransVendaComPedido = class$("com.fensaro.info.transacoes.venda.TransVendaComPedido")) : class$com$csi$info$transacoes$venda$TransVendaComPedido
		,	querySelect);
		
		// Ver se encontrou alguma transacao
		if ( (colTransacoes == null) || (colTransacoes.isEmpty()) ) {
			throw new ExcecaoCADObjetoInexistente();
		}
		
		// Ordenar as transacoes encontradas
		Object[] transacoesArray = colTransacoes.toArray();
		Arrays.sort(transacoesArray, new ComparadorTransacaoVendaComPedido());
		
		// Pegar a ultima transacao da ordenacao
        transacao = (TransVendaComPedido) transacoesArray[(transacoesArray.length) - 1];

		if (transacao == null) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			if (Transaction.current().getType() == 6) {
				touchObjeto(transacao);
			} else {
				guardaValoresIndices(transacao);
			}
		}

		return transacao;
	}
	
	public TransVendaComPedidoExtensivel buscaUltimaTransacaoVendaProcessada(String loja, Data data)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		TransVendaComPedidoExtensivel transacao = null;
		// Normalizar argumentos
		String strLoja   = StringUtil.completaString("" + loja, 4, '0', 3);
		String strData   = data.dataToString();
		
		// Criar a string do parametro
		String strParam = strLoja + "-" + strData;
		
		// Montar a query
		String querySelect = "getLojaData().equals(\"" + strParam + "\")";
		
		// Montar o parametro de classe
		Collection colTransacoes = getAdapterPrincipal().selectQuery(
				(class$com$csi$info$transacoes$venda$TransVendaComPedidoExtensivel == null) ? (class$com$csi$info$transacoes$venda$TransVendaComPedidoExtensivel = class$("com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel")) : class$com$csi$info$transacoes$venda$TransVendaComPedidoExtensivel
		,	querySelect);
		
		// Ver se encontrou alguma transacao
		if ( (colTransacoes == null) || (colTransacoes.isEmpty()) ) {
			throw new ExcecaoCADObjetoInexistente();
		}
		
		//Pegar transacoes processadas
		TransVendaComPedidoExtensivel transa;
		Collection colTransacoesProcessadas = new ArrayList();
		Iterator iterator = colTransacoes.iterator();
		while(iterator.hasNext()) {
		  transa = (TransVendaComPedidoExtensivel) iterator.next();
		  // Only transactions whose status is exactly "processada" count; a null status is skipped
		  // instead of throwing.
		  if(transa != null && transa.getStatus() != null && 
		     transa.getStatus().equals("processada")){
		    colTransacoesProcessadas.add(transa);
		  }
		}
		
		if((colTransacoesProcessadas == null) || (colTransacoesProcessadas.isEmpty()))
		    throw new ExcecaoCADObjetoInexistente();
		else {
		  // Ordenar as transacoes processadas
		  Object[] transacoesArray = colTransacoesProcessadas.toArray();
		  Arrays.sort(transacoesArray, new ComparadorTransacaoVendaComPedido());
  
		  // Sem penultima transacao nao ha o que retornar
		  if (transacoesArray.length < 2) {
			throw new ExcecaoCADObjetoInexistente();
		  }
  
		  // Pegar a penultima transacao da ordenacao
	      transacao = (TransVendaComPedidoExtensivel) transacoesArray[(transacoesArray.length) - 2];
  
		  if (transacao == null) {
			throw new ExcecaoCADObjetoInexistente();
		  } else {
			  if (Transaction.current().getType() == 6) {
				  touchObjeto(transacao);
			  } else {
				  guardaValoresIndices(transacao);
			  }
		  }
		}
		return transacao;
	}
    
	private Collection buscaTransacoes_wrapper(Integer numeroTrans, String numeroComp
                                             , Data data	)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		
		ArrayList retorno = new ArrayList();
		
		if ((numeroTrans == null) || (numeroComp==null)) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			
			// Normalizar argumentos
			String numTransStringNorm = StringUtil.completaString(numeroTrans.toString(), 10, '0', 3);
			String numCompStringNorm   = StringUtil.completaString(numeroComp, 4, '0', 3);
			// A null date leaves an empty suffix, so the iterator takes every key that starts with
			// "<trans>-<comp>-", that is, all dates.
			String dataString      = (data==null)?"":data.dataToString();
						
			// Criar a string do parametro
			String strParam = numTransStringNorm+"-"+numCompStringNorm+"-"+dataString;
						
			
			// Walks the getNumeroTransacaoComponenteData() index from the first key that starts
			// with strParam.
			IntIteratorDAL iterator = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
										class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")) 
																: class$com$csi$info$transacoes$Transacao 
										, "getNumeroTransacaoComponenteData()"
										, strParam);

			Transacao transacao;
			if (Transaction.current().getType() == 6) {
						while (iterator.temProximo()) {
							transacao = (Transacao) iterator.proximo();
							ObjectStore.deepFetch(transacao);
							retorno.add(transacao);
						}
			} else {
						while (iterator.temProximo()) {
							transacao = (Transacao) iterator.proximo();
							guardaValoresIndices(transacao);
							retorno.add(transacao);
						}
					}

			if (retorno.size() < 1) {
				throw new ExcecaoCADObjetoInexistente();
			} else
				return retorno;
		}
	}
    
	private Collection buscaTransacoes_wrapper(Integer numeroTrans,
			String numeroComp, Data data, int indiceInicial,
			int quantidadeOperacoes) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// The full result is loaded and processed before paging, and an empty result throws inside
		// that call before the page check is reached.
		ArrayList retorno = new ArrayList(buscaTransacoes_wrapper(numeroTrans,
				numeroComp, data));
		int qtdTrans = retorno.size();

		if (qtdTrans >= 1 && indiceInicial >= 0 && quantidadeOperacoes >= 1 && indiceInicial <= qtdTrans) {
			// Turns the 1-based start index into a 0-based one, so indiceInicial 1 with
			// quantidadeOperacoes 3 over 5 results yields subList(0, 3). A start of 0 passes the
			// check, becomes -1 and makes subList throw IndexOutOfBoundsException.
			indiceInicial--;
			int indiceFinal = Math.min(indiceInicial + quantidadeOperacoes,
					qtdTrans);
			retorno = new ArrayList(retorno.subList((int) indiceInicial,
					(int) indiceFinal));
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}

		return retorno;
	}
    
	private List buscaTransacoesPorComponente_wrapper(	String numeroComp
                                                        , Data dataInicial, Data dataFinal)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		if ((numeroComp==null)||(dataInicial==null)||(dataFinal==null)) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			// Normalizar argumentos
			String numCompNorm = StringUtil.completaString(numeroComp, 4, '0', 3);
			String dataStringIni = dataInicial.dataToString();
			String dataStringFim = dataFinal.dataToString();

			// Montando a string de consulta
			String queryString = "getNumeroComponenteData() <= \""+numCompNorm+"-"+dataStringFim+"\" && "+
			                     "getNumeroComponenteData() >= \""+numCompNorm+"-"+dataStringIni+"\"";
			
			ArrayList retorno = new ArrayList(
								getAdapterPrincipal().selectQuery(
									class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")) 															: class$com$csi$info$transacoes$Transacao 
									, queryString));
			
			if (retorno.size() < 1) {
				throw new ExcecaoCADObjetoInexistente();
			}

			if(Transaction.current().getType() == 6)
				for (int i = 0; i < retorno.size(); i++)
					ObjectStore.deepFetch(retorno.get(i));
				else
					for(int i = 0; i < retorno.size(); i++)
						guardaValoresIndices((Transacao)retorno.get(i));

			return retorno;
		}
	}
	
	private Collection buscaTransacoesPorComponente_wrapper(String numeroComp, Data dataInicial, Data dataFinal
                                                            ,int indiceInicial, int quantidadeOperacoes)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

        verificaRoot();
        
        try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		ArrayList retorno = new ArrayList(buscaTransacoesPorComponente_wrapper(numeroComp, dataInicial, dataFinal));
        
        int qtdTrans = retorno.size();
        if(qtdTrans>=1 && indiceInicial>=0 && quantidadeOperacoes>=1 && indiceInicial<=qtdTrans) {
            // Same 1-based to 0-based shift as the paginated buscaTransacoes_wrapper: a start of 3
            // with quantidade 10 over 5 results yields subList(2, 5).
            indiceInicial--;
            int indiceFinal = Math.min(indiceInicial+quantidadeOperacoes, qtdTrans);
            
            retorno = new ArrayList(retorno.subList((int) indiceInicial, (int) indiceFinal));
        } else {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        return retorno;
    }
    
	private Collection buscaTransacoesPorComponenteTipo_wrapper(String numeroComp, int tipo, 
                                                                Data dataInicial, Data dataFinal)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		if ((numeroComp==null)||(dataInicial==null)||(dataFinal==null)) {
            throw new ExcecaoCADObjetoInexistente();
		} else {
			// Normalizar argumentos
			String numCompNorm    = StringUtil.completaString(numeroComp, 4, '0', 3);
			String dataStringIni  = dataInicial.dataToString();
			String dataStringFim  = dataFinal.dataToString();
			String tipoTransString = StringUtil.completaString(tipo+"", 4, '0', 3);
			
			// Montando a string de consulta
			String queryString = "getTipoNumeroComponenteData() <= \"{"+tipoTransString+"}-"+numCompNorm+"-"+dataStringFim+"\" && "+
			                     "getTipoNumeroComponenteData() >= \"{"+tipoTransString+"}-"+numCompNorm+"-"+dataStringIni+"\"";
			
			ArrayList retorno = new ArrayList(
								getAdapterPrincipal().selectQuery(
									class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")) 															: class$com$csi$info$transacoes$Transacao 
									, queryString));
			
			if (retorno.size() < 1) {
				throw new ExcecaoCADObjetoInexistente();
			}
			
			if(Transaction.current().getType() == 6)
				for (int i = 0; i < retorno.size(); i++)
					ObjectStore.deepFetch(retorno.get(i));
				else
					for(int i = 0; i < retorno.size(); i++)
						guardaValoresIndices((Transacao)retorno.get(i));
			
			// Ordena pelo numero da transacao
			Collections.sort(retorno, new Comparator() {
				// Calls itself with the same argument, so any call recurses until the stack
				// overflows; Collections.sort only uses compare.
				public boolean equals(Object obj) {
					return equals(obj);
				}				
                
                public int compare(Object objIn1, Object objIn2) {
                    // A mixed collection makes the sort throw ClassCastException; equal numbers
                    // compare as 0, so their relative order stays as the query returned it.
                    if(objIn1 instanceof Transacao &&
                       objIn2 instanceof Transacao) {
                          Transacao tr1 = (Transacao)objIn1;
                          Transacao tr2 = (Transacao)objIn2;

                          int retornoInt = 0;
                          if(tr1.getNumero()<tr2.getNumero()) {
                              retornoInt=-1;
                          } else if(tr1.getNumero()>tr2.getNumero()) {
                              retornoInt=1;
                          }

                          return retornoInt;
                    } else throw new ClassCastException();
				}
				
			});

			return retorno;
		}
	}    
}
