/*
 * Implements data access for transactions kept in an ObjectStore database, behind the
 * IntAcessoTransacoes interface. Public methods pack their arguments and hand an operation code to
 * getBanco().inicioOperacao with access identifier 100. processaOperacao maps each code to a
 * private _wrapper method, which calls verificaRoot, joins the session and then queries or
 * iterates the principal OSTreeSetAdapter through the string indices declared in the constructor.
 * Index keys and query patterns are built from store, component, date, type and number texts
 * joined with '-'. Results are deep-fetched when the current ODI transaction type is 6 and have
 * their index values recorded otherwise. Two pieces of state are shared: the transaction code root
 * and rootCodsPorLoja, the per-store counter map that startupRoot loads.
 */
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
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import java.util.Vector;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.odi.util.IndexIterator;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.odi.util.OSTreeSet;

/**
 * Esta classe faz as operações de acesso a transações.<br>
 * Data-access layer for transactions on the ObjectStore-based store: operation codes come in
 * through processaOperacao and are dispatched to the matching _wrapper method.
 */
class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes {
   
    /**
     * Constantes
     */
    private static final    String                      ROOT_CODIGO           = "codTransacoes";
    /**
     * Root names for the two adapters the constructor builds: ROOT_PRINCIPAL for the indexed
     * OSTreeSetAdapter that holds the transactions, ROOT_BACKUP for the StringOrderedVector backup
     * store.
     */
    private static final    String                      ROOT_PRINCIPAL        = "transacoes";
    private static final    String                      ROOT_BACKUP           = "transacoesBkp";
    /**
     * Accessor text of the first index. substitui_wapper builds its equality query on the same
     * getChaveString() accessor to find every stored object with a given key.
     */
    private static final    String                      NOME_METODO_INDICE    = "getChaveString()";
    
    /**
     * Holds the same text that getNomeRootCodigosPorLoja returns. That text is the root name under
     * which the per-store counter map rootCodsPorLoja is loaded, created and saved.
     */
    private static final String								ROOT_CODIGO_POR_LOJA = "codsTransacoesPorLoja";
    
    // root com os codigos de transacao por loja.
    private OSSmallMap rootCodsPorLoja;
    /**
     * Resolves a class from its fully qualified name. A ClassNotFoundException is rethrown as
     * NoClassDefFoundError, which is unchecked, so the constructor and the query methods can call
     * this inside expressions without catch blocks.
     */
    static Class class$(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled Class caches. Each use site tests its field for null, calls class$ once to
     * fill it and then reads the stored value, so later uses skip the name lookup.
     */
    static Class class$com$csi$info$transacoes$Transacao;
    static Class class$com$csi$info$transacoes$venda$TransVendaComPedido;
    static Class class$com$csi$info$transacoes$venda$TransVendaComPedidoExtensivel;
    
	/**
	 * Passes the superclass two adapters. The principal one is an OSTreeSetAdapter over
	 * ROOT_PRINCIPAL for Transacao objects with twenty-one IndiceDAL entries; the backup one is a
	 * StringOrderedVector over ROOT_BACKUP. Each accessor named in the list appears, with exactly
	 * the same text, in a query string or ordered-iterator call further down this class. Only the
	 * first entry passes false as its third flag, and only three entries pass false as their
	 * second flag.
	 */
	protected AcessoTransacoesODI(IntAcessoBancoODI banco) 
	throws ExcecaoCADFatal, RemoteException {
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
        // Operation 115 carries the key and the flag, boxed as Boolean, in an Object[].
        // processaOperacao's case 115 unpacks them in that order for atualizaStatusSP_wrapper. The
        // three declared CAD exceptions are rethrown unchanged. Any other ExcecaoCAD is wrapped in
        // ExcecaoCADFatal, so callers see only the types in the throws clause.
        try {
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
    
    /**
     * Body of operation 115. Reads the transaction stored under the key's toString text, sets its
     * SP flag and calls atualiza so the adapter stores the change. A key with no stored
     * transaction raises ExcecaoCADObjetoInexistente before anything is written.
     */
    private void atualizaStatusSP_wrapper(ChaveTransacao chaveTrans, boolean processou) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();
        
        // As in every wrapper here, the session join comes before any read of persistent data. An
        // ObjectStoreException from join is caught and dropped, and the method goes on regardless.
        try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		// Lookup is by the key's string form, the same text the getChaveString() index holds.
		Transacao trans = (Transacao) getAdapterPrincipal().busca(chaveTrans.toString());
        
        if(trans == null) {
            throw new ExcecaoCADObjetoInexistente();
        } else {
            trans.setProcessadoSP(processou);
            getAdapterPrincipal().atualiza(trans);
        }
    }
    
    /**
     * Body of operation 118. Loads the transaction through the inherited busca_wrapper,
     * deep-fetches it and returns the result of ObjetoClonavel.clone applied to it.
     */
    private Transacao buscaClonada_wrapper(ChaveTransacao chaveTrans) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    
        verificaRoot();
        
    	try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
        
        Transacao trans = (Transacao) busca_wrapper(chaveTrans);

		// deepFetch runs before the clone so that the objects reachable from the transaction are
		// fetched before clone walks them.
		ObjectStore.deepFetch(trans);

        Transacao transacaoClonada = (Transacao) ObjetoClonavel.clone(trans);
        return transacaoClonada;
    }
    
	/**
	 * Body of operation 106. Returns a window of the transaction's exception reports in the
	 * enumeration order of its ConjuntoInformeExcecao. Positions count from 0, and an element is
	 * kept when indiceInicial <= position < indiceInicial + quantidadeOperacoes. For example,
	 * indiceInicial 2 and quantidadeOperacoes 3 return the elements at positions 2, 3 and 4.
	 */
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

		// A null report set, an empty set or a start past the size raises
		// ExcecaoCADObjetoInexistente with DAL13. A start exactly equal to the size passes this
		// check and yields an empty list.
		if (c == null || c.tamanho() < 1 || indiceInicial > c.tamanho()) {
			throw new ExcecaoCADObjetoInexistente("DAL13");
		} else {
			// indiceFinal is exclusive. With start 2 and quantity 3 it is 5.
			int indiceFinal = indiceInicial + quantidadeOperacoes;
			int cont = 0;

			InformeExcecao i;
			for (Enumeration enumeration = c.elementos(); enumeration
					.hasMoreElements();) {
				i = (InformeExcecao) enumeration.nextElement();
				if (cont >= indiceInicial && cont < indiceFinal) {
					// Under transaction type 6 each kept report is deep-fetched before it is
					// added; under other types it is added as it is.
					if (Transaction.current().getType() == 6)
						ObjectStore.deepFetch(i);
					result.add(i);
				}
				// The enumeration stops once the counter passes indiceFinal. With indiceFinal 5
				// the loop reads positions 0 to 5 and breaks after the counter becomes 6, so at
				// most indiceFinal + 1 elements are read.
				if (++cont > indiceFinal)
					break;
			}
		}

		return result;
	}

	/**
	 * Body of operation 117. Finds one batch-processing transaction by batch number and date with
	 * a pickQuery on the getNumeroLoteData() index. A null date or no match raises
	 * ExcecaoCADObjetoInexistente.
	 */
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
			// The batch number is turned into text and normalized by StringUtil.completaString to
			// the width TransProcessamentoLote.QTD_DIGITOS with fill '0'. The query then follows
			// it with '-' and the date text.
			String numeroLoteNormalizado = StringUtil
					.completaString("" + numeroLote,
							TransProcessamentoLote.QTD_DIGITOS, '0',
							3);

			String query = "getNumeroLoteData() ~~ \"" + numeroLoteNormalizado
					+ "-" + data.dataToString() + "\"";
			// pickQuery yields one object or null. Because of the cast to TransProcessamentoLote,
			// a matching Transacao of another class raises ClassCastException here instead of the
			// not-found exception.
			transacao = (TransProcessamentoLote) getAdapterPrincipal()
					.pickQuery(
							class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao"))
									: class$com$csi$info$transacoes$Transacao, query);

			if (transacao == null) {
				throw new ExcecaoCADObjetoInexistente();
			} else {
				// Same rule as the other lookups: type 6 deep-fetches the result through
				// touchObjeto, and any other type records its index values through
				// guardaValoresIndices.
				if (Transaction.current().getType() == 6) {
					touchObjeto(transacao);
				} else {
					guardaValoresIndices(transacao);
				}
			}

			return transacao;
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}    

	/**
	 * Returns the highest-numbered sale-with-order transaction among those whose
	 * getLojaDataNumeroPedido() key equals store, date and order number; processaOperacao's case
	 * 151 also calls it. Unlike the other public methods it does not go through inicioOperacao. It
	 * checks the root and joins the session itself.
	 */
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
		// The order number is normalized to ten characters. The three parts joined with '-' form
		// the exact text that the query compares with equals.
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
		// ComparadorTransacaoVendaComPedido sorts by number ascending, so the last element has the
		// highest number. For numbers 3, 8 and 5 the sorted order is 3, 5, 8, and the transaction
		// numbered 8 is returned.
		Arrays.sort(transacoesArray, new ComparadorTransacaoVendaComPedido());
		
		// Pegar a ultima transacao da ordenacao
        transacao = (TransVendaComPedido) transacoesArray[(transacoesArray.length) - 1];

		// The array is known to be non-empty here, so this branch throws only when the query
		// result contained a null element.
		if (transacao == null) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			// Type 6 deep-fetches the chosen transaction; other types record its index values.
			if (Transaction.current().getType() == 6) {
				touchObjeto(transacao);
			} else {
				guardaValoresIndices(transacao);
			}
		}

		return transacao;
	}
	
	/**
	 * Body of operation 152. Selects TransVendaComPedidoExtensivel objects by the exact store-date
	 * key and keeps those with status "processada". After sorting by number it returns the
	 * second-highest, not the highest.
	 */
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
		// The store text is normalized as in buscaTransacaoPedido. This key has no order-number
		// part, so every sale of that store and date is read.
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
		// Null elements and null statuses are filtered out before the status comparison, so they
		// never reach the sort.
		Collection colTransacoesProcessadas = new ArrayList();
		Iterator iterator = colTransacoes.iterator();
		while(iterator.hasNext()) {
		  transa = (TransVendaComPedidoExtensivel) iterator.next();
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
			// Fewer than two processed sales raises ExcecaoCADObjetoInexistente. With numbers 5, 9
			// and 12 the sorted array is 5, 9, 12, and index length - 2 picks the transaction
			// numbered 9.
			throw new ExcecaoCADObjetoInexistente();
		  }
  
		  // Pegar a penultima transacao da ordenacao
	      transacao = (TransVendaComPedidoExtensivel) transacoesArray[(transacoesArray.length) - 2];
  
		  // As in buscaTransacaoPedido, only a null array element can make this throw.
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
    
	/**
	 * Body of operation 108. Collects every transaction produced by the
	 * getNumeroTransacaoComponenteData() ordered iterator, opened with a prefix made of
	 * transaction number, component and date. A null number or null component raises
	 * ExcecaoCADObjetoInexistente, and so does an empty result.
	 */
	private Collection buscaTransacoes_wrapper(Integer numeroTrans, String numeroComp
                                             , Data data	)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		
		ArrayList retorno = new ArrayList();
		
		// The null checks come before normalization because toString is called on the number.
		if ((numeroTrans == null) || (numeroComp==null)) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			
			// Normalizar argumentos
			String numTransStringNorm = StringUtil.completaString(numeroTrans.toString(), 10, '0', 3);
			String numCompStringNorm   = StringUtil.completaString(numeroComp, 4, '0', 3);
			// A null date adds an empty segment, so the prefix ends at the '-' that follows the
			// component.
			String dataString      = (data==null)?"":data.dataToString();
						
			// Criar a string do parametro
			String strParam = numTransStringNorm+"-"+numCompStringNorm+"-"+dataString;
						
			
			IntIteratorDAL iterator = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
										class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")) 
																: class$com$csi$info$transacoes$Transacao 
										, "getNumeroTransacaoComponenteData()"
										, strParam);

			Transacao transacao;
			// The type-6 test runs once, before the loop. Type 6 deep-fetches every element;
			// otherwise each element has its index values recorded.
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
    
	/**
	 * Body of operation 109. Runs the unpaged search and then takes a slice of it. indiceInicial
	 * counts from 1: it is decremented before subList, and the end is capped at the result size.
	 * With 7 results, indiceInicial 3 and quantidadeOperacoes 2, the slice is subList(2, 4), which
	 * holds the third and fourth transactions.
	 */
	private Collection buscaTransacoes_wrapper(Integer numeroTrans,
			String numeroComp, Data data, int indiceInicial,
			int quantidadeOperacoes) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// The inner call joins the session again and raises the not-found exception on an empty
		// result before any slicing happens.
		ArrayList retorno = new ArrayList(buscaTransacoes_wrapper(numeroTrans,
				numeroComp, data));
		int qtdTrans = retorno.size();

		// A negative start, a quantity below 1 or a start past the size raises
		// ExcecaoCADObjetoInexistente. A start equal to the size selects the last transaction.
		if (qtdTrans >= 1 && indiceInicial >= 0 && quantidadeOperacoes >= 1 && indiceInicial <= qtdTrans) {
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
    
	/**
	 * Body of operation 112. Selects every transaction whose getNumeroComponenteData() key lies
	 * between component-dataInicial and component-dataFinal, both ends included, by comparing the
	 * key strings.
	 */
	private List buscaTransacoesPorComponente_wrapper(	String numeroComp
                                                        , Data dataInicial, Data dataFinal)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// Any null argument raises ExcecaoCADObjetoInexistente before the query is built.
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
			
			// The selectQuery result is copied into an ArrayList so the branches below can use
			// get(i) and the method can return a List.
			ArrayList retorno = new ArrayList(
								getAdapterPrincipal().selectQuery(
									class$com$csi$info$transacoes$Transacao == null ? (class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")) 															: class$com$csi$info$transacoes$Transacao 
									, queryString));
			
			// An empty selection raises ExcecaoCADObjetoInexistente before any fetching.
			if (retorno.size() < 1) {
				throw new ExcecaoCADObjetoInexistente();
			}

			// The if/else has no braces, so each for loop belongs to its branch: type 6
			// deep-fetches every element, otherwise every element has its index values recorded.
			if(Transaction.current().getType() == 6)
				for (int i = 0; i < retorno.size(); i++)
					ObjectStore.deepFetch(retorno.get(i));
				else
					for(int i = 0; i < retorno.size(); i++)
						guardaValoresIndices((Transacao)retorno.get(i));

			return retorno;
		}
	}
	
	/**
	 * Body of operation 107. Runs the date-range search and applies the same 1-based slicing as
	 * the paged buscaTransacoes_wrapper. With 10 results, start 4 and quantity 5 the slice is
	 * subList(3, 8), positions 3 to 7 counted from 0.
	 */
	private Collection buscaTransacoesPorComponente_wrapper(String numeroComp, Data dataInicial, Data dataFinal
                                                            ,int indiceInicial, int quantidadeOperacoes)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

        verificaRoot();
        
        try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// The inner search already raises ExcecaoCADObjetoInexistente for null arguments and empty
		// results.
		ArrayList retorno = new ArrayList(buscaTransacoesPorComponente_wrapper(numeroComp, dataInicial, dataFinal));
        
        int qtdTrans = retorno.size();
        // A negative start, a quantity below 1 or a start past the size raises
        // ExcecaoCADObjetoInexistente.
        if(qtdTrans>=1 && indiceInicial>=0 && quantidadeOperacoes>=1 && indiceInicial<=qtdTrans) {
            indiceInicial--;
            int indiceFinal = Math.min(indiceInicial+quantidadeOperacoes, qtdTrans);
            
            retorno = new ArrayList(retorno.subList((int) indiceInicial, (int) indiceFinal));
        } else {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        return retorno;
    }
    
	/**
	 * Body of operation 110. Runs a range query on getTipoNumeroComponenteData() between
	 * {type}-component-dataInicial and {type}-component-dataFinal, both inclusive, and sorts the
	 * result by ascending transaction number.
	 */
	private Collection buscaTransacoesPorComponenteTipo_wrapper(String numeroComp, int tipo, 
                                                                Data dataInicial, Data dataFinal)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// A null component or a null date raises ExcecaoCADObjetoInexistente before the query.
		if ((numeroComp==null)||(dataInicial==null)||(dataFinal==null)) {
            throw new ExcecaoCADObjetoInexistente();
		} else {
			// Normalizar argumentos
			String numCompNorm    = StringUtil.completaString(numeroComp, 4, '0', 3);
			String dataStringIni  = dataInicial.dataToString();
			String dataStringFim  = dataFinal.dataToString();
			// The type is normalized to four characters with fill '0'. The query wraps it in
			// braces in front of the component.
			String tipoTransString = StringUtil.completaString(tipo+"", 4, '0', 3);
			
			// Montando a string de consulta
			String queryString = "getTipoNumeroComponenteData() <= \"{"+tipoTransString+"}-"+numCompNorm+"-"+dataStringFim+"\" && "+
			                     "getTipoNumeroComponenteData() >= \"{"+tipoTransString+"}-"+numCompNorm+"-"+dataStringIni+"\"";
			
			// The result is copied into an ArrayList because Collections.sort below needs a List.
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
				public boolean equals(Object obj) {
					return equals(obj);
				}				
                
                // Orders by getNumero ascending and returns 0 for equal numbers. A non-Transacao
                // element raises ClassCastException, which aborts the sort.
                public int compare(Object objIn1, Object objIn2) {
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

    /**
     * Pesquisa, ordena e extrai desejado da lista das transações buscadas<br>.
     * @param numeroComponente String
     * @param tipo Integer
     * @param erro boolean
     * @param dataInicial Data
     * @param dataFinal Data
     * @param horaInicial Hora
     * @param horaFinal Hora
     * @param numElementosPagina int
     * @param numPagina int
     * @param touch int
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @return EstruturaPagina
     */
    private EstruturaPagina buscaTransacoesPorComponenteTipoErroPaginada_wraper(String numeroComponente,
                                                                                Integer tipo,
                                                                                boolean erro,
                                                                                Data dataInicial,
                                                                                Data dataFinal,
                                                                                Hora horaInicial,
                                                                                Hora horaFinal,
                                                                                int numElementosPagina,
                                                                                int numPagina,
                                                                                int touch)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 111. Finds the transactions of one component and type, with or without
        // error, whose date-time key lies in an inclusive range, sorts them newest first and pages
        // them with the tipo-touch variant of faz_pagina. processaOperacao passes the array's
        // eighth, ninth and tenth entries to numElementosPagina, numPagina and touch, in that
        // order.
        CSIDebug.println("AcessoTransacaoPSE: buscaPaginada()->Componente procurado=" + numeroComponente);

        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }


        ArrayList auxiliarTemp = new ArrayList();
        EstruturaPagina estrutura = null;

        // Check nulls: componente, tipo, inicial, final
        if ((numeroComponente == null) || (tipo == null) || (dataInicial == null) || (dataFinal == null) ||
            (horaInicial == null) || (horaFinal == null)) {
            // A null component, type, date or time raises ExcecaoCADObjetoInexistente before the
            // query is built.
            throw new ExcecaoCADObjetoInexistente();
        }

        // Normalize tipo: 4 digits
        String tipoTransString = StringUtil.completaString(tipo.toString(), 4, '0', 3);

        // Dates and times become text through dataToString and horaToString so they can be placed
        // in the key bounds.
        String dataStringIni = dataInicial.dataToString();
        String dataStringFim = dataFinal.dataToString();
        String horaIni = horaInicial.horaToString();
        String horaFim = horaFinal.horaToString();

        // Build before/after strings for the real search
        String antes = numeroComponente + "-" + tipoTransString + "-" + erro + "-" + dataStringIni + "-" + horaIni;
        // Both bounds share the component, the four-character type and the boolean's text, "true"
        // or "false", and differ only in date and time. The range therefore runs from dataInicial
        // horaInicial to dataFinal horaFinal. The component is used exactly as passed, without the
        // normalization the other searches apply.
        String depois = numeroComponente + "-" + tipoTransString + "-" + erro + "-" + dataStringFim + "-" + horaFim;

        // Execute the search
        String query = "(getNumCompTipoTransTemErroDataComHora() >= \"" + antes + "\") && " +
                       "(getNumCompTipoTransTemErroDataComHora() <= \"" + depois + "\")";

        CSIDebug.println("AcessoTransacaoPSE: buscaPaginada()::query: " + query);

        // Transacao.class is used directly here. The class$ cache elsewhere resolves the same
        // class by name.
        auxiliarTemp = new ArrayList(getAdapterPrincipal().selectQuery(Transacao.class, query));

        // Sort the list: newest first
        Collections.sort(auxiliarTemp, new Comparator() {
            public boolean equals(Object obj) {
                return this.equals(obj);
            }

            // Returns -1 when tr1's date is after tr2's and 1 otherwise, never 0, so newer dates
            // sort first. Two equal dates get 1 in either order.
            public int compare(Object obj1, Object obj2) {
                if ((!(obj1 instanceof Transacao)) || (!(obj2 instanceof Transacao))) {
                    throw new ClassCastException();
                }

                Transacao tr1 = (Transacao) obj1;
                Transacao tr2 = (Transacao) obj2;

                int retorno = 0;

                if (tr1.getData().depois(tr2.getData())) {
                    // tr1 is more recent (comes first, order is descending dates)
                    retorno = -1;
                } else {
                    retorno = 1;
                }

                return retorno;
            }
        });

        CSIDebug.println("AcessoTransacaoPSE: buscaPaginada()::quantidade de transacoes classificadas: " + auxiliarTemp.size());

        // No results: throw exception
        if (auxiliarTemp.size() < 1) {
            // An empty result raises ExcecaoCADObjetoInexistente. A non-empty list goes to
            // faz_pagina with the touch value, which under transaction type 6 that variant passes
            // to Transacao.touch for every object on the pages it cuts.
            throw new ExcecaoCADObjetoInexistente();
        }


        // Builds the "page" object here, wrapped in a struct
        estrutura = faz_pagina(numElementosPagina, numPagina, auxiliarTemp, touch);

        return estrutura;
    }

    /**
     * Retorna o último NSU utilizado por número de componente e data de uma transação do sistema<br>.
     * @param numeroComponente String
     * @param data Data
     * @return int
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     */
    private int buscaUltimoNsu_wrapper(String numeroComponente, Data data)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 113. Walks the getNumComponenteDataNumTrans() ordered iterator opened
        // with component-date- and returns the number of the last transaction it yields. numero
        // starts at -1 as the "nothing yielded" marker, and that case raises
        // ExcecaoCADObjetoInexistente.
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        getAdapterPrincipal().valores();

        // The component is used as passed, followed by the date text and a trailing '-'. A null
        // date fails here.
        String prefixo = numeroComponente + "-" + data.dataToString() + "-";

        CSIDebug.println("AcessoTransacaoODI::buscaUltimoNsu_wrapper()::prefixo: " + prefixo);

        IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
            Transacao.class, "getNumComponenteDataNumTrans()", prefixo);

        int numero = -1;
        Transacao transacao;

        // Keeps the number of the last transaction in the ordered iteration
        while (it.temProximo()) {
            transacao = (Transacao) it.proximo();
            // Each pass overwrites numero, so after the loop it holds the number of the final
            // element in the iterator's order.
            numero = transacao.getNumero();
        }

        // No transactions match?
        if (numero == -1) {
            throw new ExcecaoCADObjetoInexistente();
        }

        return numero;
    }

    /**
     * Decrementa o código corrente.<br>
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @return String
     */
    public String decrementaIdentificador()
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Operation 114 has no parameters. The wrapper returns the new counter value as a
            // String, which is cast here.
            return (String) getBanco().inicioOperacao(100, 114, new Object[] {});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoHaTran) {
            throw naoHaTran;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Decrementa o código corrente.<br>
     * @throws ExcecaoCADFatal
     * @return String
     */
    private String decrementaIdentificador_wrapper() throws ExcecaoCADFatal {
        // Decrements the transaction code root, never below zero, saves it under getNomeRootCodigo
        // and returns the resulting value as text.
        String identificador = null;
        long valor;

        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        startupRootCodigo(getBanco().getDatabase());

        valor = getRootCodigo().getCodigo();

        // Only positive values are decremented. A code of 5 becomes 4 and "4" is returned; a code
        // of 0 stays 0 and "0" is returned.
        if (valor > 0) {
            getRootCodigo().decrementaCodigo();
        }

        getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigo());

        // The returned text is read after the decrement, so it reflects the saved value.
        identificador = (getRootCodigo().getCodigo()) + "";

        return identificador;
    }

    /**
     * Retorna o número da transação como código.<br>
     * @param objetoCadastro ObjetoCadastro
     * @return Long
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
        // Supplies the transaction number, boxed as Long, as the object's code. inclui_wrapper
        // compares it with the store's counter and raises the counter to it when it is larger.
        return new Long(((Transacao) objetoCadastro).getNumero());
    }

    /**
     * Retorna o identificador de acesso das transações.
     * @return int
     */
    public int getIdentificadorAcesso() {
        // 100 is also the first argument of every inicioOperacao call in this class; substitui
        // passes it through this method.
        return 100;
    }

    /**
     * Retorna o nome do Root de código de identificação de transações.<br>
     * @return String
     */
    public String getNomeRootCodigo() {
        // Same text as ROOT_CODIGO. decrementaIdentificador_wrapper and limpa_wrapper save the
        // code root under this name.
        return "codTransacoes";
    }

    /**
     * Inclui o InformeExcecao nas Transacaoes indicadas.<br>
     * @param chave ChaveTransacao
     * @param excecao InformeExcecao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @return void
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void incluiInformeExcecao(ChaveTransacao chave, InformeExcecao excecao)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Operation 101 carries the key and the report in an Object[]. Case 101 unpacks them
            // in that order for incluiInformeExcecao_wrapper.
            getBanco().inicioOperacao(100, 101, new Object[] {chave, excecao});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento naotran) {
            throw naotran;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Inclui o InformeExcecao nas Transacaoes indicadas.<br>
     * @param chave ChaveTransacao
     * @param excecao InformeExcecao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     */
    private void incluiInformeExcecao_wrapper(ChaveTransacao chave, InformeExcecao excecao)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Adds the report to the transaction found by the key's text. A missing transaction, or
        // one whose report set is null, raises ExcecaoCADObjetoInexistente.
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        String ch = chave.toString();

        Transacao trans = (Transacao) getAdapterPrincipal().busca(ch);

        if (trans != null) {
            if (trans.getInformeExcecao() != null) {
                try {
                    // Any exception from incluiInformeExcecoes is caught and dropped, so the
                    // operation then returns normally whether or not the report was added.
                    trans.incluiInformeExcecoes(excecao);
                } catch (Exception ex) {
                    // Do nothing
                }
            } else { // Not Found
                throw new ExcecaoCADObjetoInexistente();
            }
        } else {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    /**
     * Insere <i>EventoTransacao</i> identificada a <i>Transacao</i> correspondente.<br>
     * @param eventos ConjuntoEventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @return void
     */
    public void insereEvento(ConjuntoEventoTransacao eventos, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // Operation 100 carries the event set and the key. Case 100 passes them to the set
            // overload of insereEvento_wrapper, which replaces events whose keys already exist.
            getBanco().inicioOperacao(100, 100, new Object[] {eventos, chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao1) {
            throw excecao1;
        } catch (ExcecaoCADObjetoInexistente excecao2) {
            throw excecao2;
        } catch (ExcecaoCADObjetoJaExistente excecao3) {
            throw excecao3;
        } catch (ExcecaoCADFatal excecao4) {
            throw excecao4;
        } catch (ExcecaoCAD excecao5) {
            throw new ExcecaoCADFatal(excecao5);
        }
    }

    /**
     * Insere <i>EventoTransacao</i> identificada a <i>Transacao</i> correspondente.<br>
     * @param evento EventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @return void
     */
    public void insereEvento(EventoTransacao evento, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
        ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // Operation 104 carries a single event. Its wrapper includes the event without first
            // looking for an existing one with the same key.
            getBanco().inicioOperacao(100, 104, new Object[] {evento, chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao1) {
            throw excecao1;
        } catch (ExcecaoCADObjetoInexistente excecao2) {
            throw excecao2;
        } catch (ExcecaoCADObjetoJaExistente excecao3) {
            throw excecao3;
        } catch (ExcecaoCADFatal excecao4) {
            throw excecao4;
        } catch (ExcecaoCAD excecao5) {
            throw new ExcecaoCADFatal(excecao5);
        }
    }

    /**
     * Insere ou substitui os <i>EventoTransacao</i> na <i>Transacao</i> correspondente.<br>
     * @param ev ConjuntoEventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @return void
     */
    private void insereEvento_wrapper(ConjuntoEventoTransacao ev, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        // Applies each event of the set to the sale transaction found by the key. An event whose
        // key string is already present is deleted and then included, so the new event takes the
        // old one's place; any other event is simply included. A transaction that is not a
        // TransacaoVenda raises ExcecaoCADObjetoInexistente.
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        try {
            Transacao transacao = (Transacao) busca_wrapper(chave);
            // The instanceof test also rules out a null result from busca_wrapper, which then
            // raises the not-found exception.
            if ((transacao instanceof TransacaoVenda)) {
                TransacaoVenda transacaoVenda = (TransacaoVenda) transacao;
                String chaveEvento;
                CSIDebug.println("AcessoTransacoesODI::incluindo ou atualizando eventos, TOTAL: " + ev.tamanho());
                EventoTransacao e;
                for (Enumeration eventos = ev.elementos(); eventos.hasMoreElements(); ) {
                    e = (EventoTransacao) eventos.nextElement();
                    chaveEvento = e.getChaveString();
                    if (transacaoVenda.consultaEvento(chaveEvento)) {
                        // Existing event: replace it
                        transacaoVenda.deletaEvento(chaveEvento);
                        transacaoVenda.incluiEvento(e);
                    } else {
                        transacaoVenda.incluiEvento(e);
                    }
                }
            } else { // Not Found
                throw new ExcecaoCADObjetoInexistente();
            }
        } catch (ExcecaoCADObjetoInexistente excecaoObjetoInexistente) {
            // The not-found and fatal CAD exceptions pass through unchanged. Any other exception,
            // including one thrown by incluiEvento or deletaEvento, is wrapped in ExcecaoCADFatal.
            throw excecaoObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoFatal) {
            throw excecaoFatal;
        } catch (Exception excecaoGenerica) {
            throw new ExcecaoCADFatal(excecaoGenerica);
        }
    }

    /**
     * Insere <i>EventoTransacao</i> identificada a <i>Transacao</i> correspondente.<br>
     * @param ev EventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @return void
     * @throws ExcecaoCADObjetoJaExistente
     */
    private void insereEvento_wrapper(EventoTransacao ev, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        // Adds one event to the sale transaction found by the key. In this overload the session
        // join happens after busca_wrapper and the type check rather than before them. A non-sale
        // transaction raises ExcecaoCADObjetoInexistente, and any other non-CAD exception becomes
        // ExcecaoCADFatal.
        verificaRoot();

        try {
            Transacao transacao = (Transacao) busca_wrapper(chave);

            if ((transacao instanceof TransacaoVenda)) {
                TransacaoVenda transacaoVenda = (TransacaoVenda) transacao;
                CSIDebug.println("Pegando a sessao..");
                try {
                    getSessao().join();
                } catch (ObjectStoreException oss) {
                    // Do nothing
                }
                CSIDebug.println("...ok");
                // No consultaEvento check precedes this include, unlike the set overload.
                transacaoVenda.incluiEvento(ev);
            } else { // Not Found
                throw new ExcecaoCADObjetoInexistente();
            }
        } catch (ExcecaoCADObjetoInexistente excecaoObjetoInexistente) {
            throw excecaoObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoFatal) {
            throw excecaoFatal;
        } catch (Exception excecaoGenerica) {
            throw new ExcecaoCADFatal(excecaoGenerica);
        }
    }

    /**
     * Limpa todas as transações<br>
     * @throws ExcecaoCADFatal
     * @return void
     */
    public void limpa() throws ExcecaoCADFatal {
        try {
            // Operation 116 passes null parameters; case 116 ignores them and calls limpa_wrapper.
            getBanco().inicioOperacao(100, 116, null);
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Limpa todas as transações das bases principal e de backup e zera o código<br>
     * @throws ExcecaoCADFatal
     * @return void
     */
    protected void limpa_wrapper() throws ExcecaoCADFatal {
        // Clears both the principal and the backup adapters, then sets the code root to 0 and
        // saves it under getNomeRootCodigo. The per-store counters in rootCodsPorLoja are not
        // changed here.
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }


        getAdapterPrincipal().limpa();
        getAdapterBackup().limpa();
        // The root object is stored again under its name after the reset, the same step
        // decrementaIdentificador_wrapper performs after its change.
        getRootCodigo().setCodigo(0);
        getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigo());
        CSIDebug.println("AcessoTransacoesODI :: Limpa() nome do rootCodigo: " + getNomeRootCodigo());
        CSIDebug.println("AcessoTransacoesODI :: Limpa() valor do rootCodigo: " + getRootCodigo().getCodigo());
    }

    /**
     * Dispatch for every operation code this class handles. Most codes expect an Object[] whose
     * entries are cast by position to the types the target method takes, so the public caller and
     * the case must agree on order; a mismatch raises ClassCastException. A code without a case
     * raises ExcecaoCADFatal. The return value is the wrapper's result, boxed when it is a
     * primitive, or null for operations that return nothing.
     */
    public Object processaOperacao(int tipoOperacao, Object parametros) throws ExcecaoCAD {
        Object retorno = null;

        switch(tipoOperacao) {
        case 100:

            ConjuntoEventoTransacao c;
            ChaveTransacao chaveparam;

            // The first entry is the event set and the second the transaction key, the order
            // insereEvento packs them in.
            c = (ConjuntoEventoTransacao)((Object[])parametros)[0];
            chaveparam = (ChaveTransacao)((Object[])parametros)[1];

            insereEvento_wrapper(c, chaveparam);
            break;
        case 114:
            retorno = decrementaIdentificador_wrapper();
            break;
        case 102:
            // Operation 102 passes the Transacao itself, not an array.
            retorno = substitui_wapper((Transacao) parametros);
            break;
        case 104:
            EventoTransacao ep = (EventoTransacao)((Object[])parametros)[0];
            ChaveTransacao chavep = (ChaveTransacao)((Object[])parametros)[1];

            insereEvento_wrapper(ep, chavep);
            break;
        case 105:
            retorno = buscaTransNaoProcessadas_wrapper();
            break;
        case 115:
            ChaveTransacao chave = (ChaveTransacao)((Object[])parametros)[0];
            boolean status = ((Boolean)((Object[])parametros)[1]).booleanValue();
            atualizaStatusSP_wrapper(chave,status);
            break;
        case 101:
            ChaveTransacao ct = (ChaveTransacao)((Object[])parametros)[0];
            InformeExcecao ie = (InformeExcecao)((Object[])parametros)[1];
            this.incluiInformeExcecao_wrapper(ct, ie);
            break;
        case 118:
            retorno = buscaClonada_wrapper((ChaveTransacao) parametros);
            break;
        case 119:
            // Operation 119 turns the long counter into a String by concatenation;
            // getIdentificadorPorLoja casts it back to String.
            retorno = "" + getIdentificador_wrapper((String)parametros );
            break;
        case 127:
            ConjuntoEventoTransacao eventoTransacao = ((ConjuntoEventoTransacao)((Object[])parametros)[0]);
            ChaveTransacao chaveTransacao = (ChaveTransacao)((Object[])parametros)[1];

            insereEventoPagamento_wrapper(eventoTransacao, chaveTransacao);
            break;
        case 108:
            Object[] auxiliar = (Object[])parametros;
            Integer numeroTransacao = (Integer)auxiliar[0];
            String numeroComponente = (String)auxiliar[1];
            Data data = (Data)auxiliar[2];
            retorno = buscaTransacoes_wrapper(numeroTransacao, numeroComponente, data);
            break;
        case 109:
            Object[] auxiliar9 = (Object[])parametros;
            Integer numeroTransacao9 = (Integer)auxiliar9[0];
            String componente9 = (String)auxiliar9[1];
            Data data9 = (Data)auxiliar9[2];
            int inicio9 = ((Integer)auxiliar9[3]).intValue();
            int quantidade9 = ((Integer)auxiliar9[4]).intValue();
            retorno = buscaTransacoes_wrapper(numeroTransacao9, componente9, data9, inicio9, quantidade9);
            break;
        case 116:
            limpa_wrapper();
            break;
        case 106:
            int codRedeFiltro = ((Integer)((Object[])parametros)[0]).intValue();
            int codEstabFiltro = ((Integer)((Object[])parametros)[1]).intValue();
            ChaveTransacao chaveTransFiltro = (ChaveTransacao)((Object[])parametros)[2];

            // Operation 106's first two entries arrive as indiceInicial and quantidadeOperacoes of
            // buscaInfoExcecoes_wrapper, and the third as the transaction key.
            retorno = buscaInfoExcecoes_wrapper(codRedeFiltro, codEstabFiltro, chaveTransFiltro);

            break;
        case 112:
            Object[] auxiliar1B = (Object[])parametros;

            // numeroComponente and data were declared in case 108. All cases share the switch
            // block's scope, so this case and later ones reassign them. data2, declared here, is
            // reused by cases 110, 125 and 128, codLoja from case 120 by later cases, and tipo
            // from case 110 by case 128. Removing a declaring case would leave the later ones
            // without their declarations.
            numeroComponente = (String)auxiliar1B[0];
            data = (Data) auxiliar1B[1];
            Data data2 = (Data) auxiliar1B[2];

            retorno = buscaTransacoesPorComponente_wrapper(numeroComponente, data, data2);
            break;
        case 107:
            Object[] auxiliar7 = (Object[])parametros;
            String componente7 = (String)auxiliar7[0];
            Data dataInicial7 = (Data)auxiliar7[1];
            Data dataFinal7 = (Data)auxiliar7[2];
            int inicio7 = ((Integer)auxiliar7[3]).intValue();
            int quantidade7 = ((Integer)auxiliar7[4]).intValue();
            retorno = buscaTransacoesPorComponente_wrapper(componente7, dataInicial7, dataFinal7, inicio7, quantidade7);
            break;
        case 111:
            Object[] auxErro = (Object[])parametros;
            String componenteErro = (String)auxErro[0];
            Integer tipoErro = (Integer)auxErro[1];
            boolean comErro = ((Boolean)auxErro[2]).booleanValue();
            Data dataIniErro = (Data)auxErro[3];
            Data dataFimErro = (Data)auxErro[4];
            Hora horaIniErro = (Hora)auxErro[5];
            Hora horaFimErro = (Hora)auxErro[6];
            int codigoErro = ((Integer)auxErro[7]).intValue();
            int paginaErro = ((Integer)auxErro[8]).intValue();
            int numElementosErro = ((Integer)auxErro[9]).intValue();
            retorno = buscaTransacoesPorComponenteTipoErroPaginada_wraper(componenteErro, tipoErro, comErro, dataIniErro,
                    dataFimErro, horaIniErro, horaFimErro, codigoErro, paginaErro, numElementosErro);
            break;
        case 113:
            Object[] auxiliar2 = (Object[])parametros;

            numeroComponente = (String)auxiliar2[0];
            data = (Data) auxiliar2[1];

            retorno = new Integer(buscaUltimoNsu_wrapper(numeroComponente, data));
            break;
        case 117:
            Object[] auxiliar3 = (Object[])parametros;

            data = (Data)auxiliar3[0];
            // The batch number travels as a Long and is unboxed here.
            long numeroLote = ((Long)auxiliar3[1]).longValue();

            retorno = buscaTransacaoLote_wrapper(data, numeroLote);
            break;
        case 110:
            Object[] auxiliar5 = (Object[])parametros;

            numeroComponente = (String)auxiliar5[0];
            int tipo = ((Integer)auxiliar5[1]).intValue();
            data = (Data) auxiliar5[2];
            data2 = (Data) auxiliar5[3];

            retorno = buscaTransacoesPorComponenteTipo_wrapper(numeroComponente, tipo, data, data2);
            break;
        case 122:
            Object[] auxiliar6 = (Object[])parametros;

            String loja = (String)auxiliar6[0];
            numeroComponente = (String)auxiliar6[1];
            data = (Data) auxiliar6[2];

            retorno = buscaTransacoesPorDataInferior_wrapper(loja, numeroComponente, data);
            break;
        case 120:
            Object[] aux = (Object[])parametros;

            String codLoja = (String)aux[0];
            data = (Data)aux[1];
            int tipoTrans = ((Integer)aux[2]).intValue();

            retorno = buscaTransacoesPorLojaDataTipo_wrapper(codLoja, data, tipoTrans);

            break;
        case 121:
            Object[] auxPagFil = (Object[])parametros;

            // Operation 121 carries seven entries: type filter, store, date, PDV, host NSU as
            // Integer, elements per page and page number. A null store, date, PDV or NSU becomes a
            // wildcard in buscaPaginadaFiltroWrapper.
            int tipoFiltro = ((Integer)auxPagFil[0]).intValue();
            codLoja = (String)auxPagFil[1];
            data = (Data)auxPagFil[2];
            String codPdv = (String)auxPagFil[3];
            Integer nsuHost = (Integer)auxPagFil[4];
            int numElementosPag = ((Integer)auxPagFil[5]).intValue();
            int numeroPagina = ((Integer)auxPagFil[6]).intValue();

            retorno = buscaPaginadaFiltroWrapper(tipoFiltro, codLoja, data, codPdv, nsuHost, numElementosPag, numeroPagina);

            break;
        case 123:
            codLoja = (String)((Object[])parametros)[0];
            numeroComponente = (String)((Object[])parametros)[1];
            data = (Data)((Object[])parametros)[2];
            // Operation 123 uses the store-aware overload of buscaUltimoNsu_wrapper; operation 113
            // uses the one without a store.
            retorno = new Integer(buscaUltimoNsu_wrapper(codLoja, numeroComponente, data));
            break;
        case 126:
            EventoTransacao eventoPagamento = (EventoTransacao)((Object[])parametros)[0];
            ChaveTransacao chaveEventoPagamento = (ChaveTransacao)((Object[])parametros)[1];

            insereEventoPagamento_wrapper(eventoPagamento, chaveEventoPagamento);
            break;
        case 124:
            String codigoLoja = (String)parametros;

            retorno = buscaTransNaoProcessadas_wrapper(codigoLoja);
            break;
        case 125:
            Object[] aux3 = (Object[])parametros;

            codLoja = (String)aux3[0];
            data = (Data)aux3[1];
            data2 = (Data)aux3[2];

            String codForma = (String)aux3[3];
            long codBordero = ((Long)aux3[4]).longValue();

            // Operation 125's fifth entry is the bordero number as a Long. A null pair of dates
            // selects every date of the store.
            retorno = buscaDadosRecebimentosPorLojaDataFormaBordero_wrapper(codLoja,
                                                                    data,
                                                                    data2,
                                                                    codForma,
                                                                    codBordero);
            break;
        case 128:
            Object[] aux5 = (Object[])parametros;

            codLoja = (String)aux5[0];
            tipo = ((Integer)aux5[1]).intValue();
            data = (Data)aux5[2];
            data2 = (Data)aux5[3];

            retorno = buscaTransacoesPorLojaTipoInterDatas_wrapper(codLoja, tipo, data, data2);
            break;
        case 129:
            Object[] aux6 = (Object[])parametros;
            String codigoLoja6 = (String)aux6[0];
            int tipo6 = ((Integer)aux6[1]).intValue();
            Data data6 = (Data)aux6[2];
            retorno = buscaTransacoesPorLojaTipoUltimoDiaAnterior_wrapper(codigoLoja6, tipo6, data6);
            break;
        case 130:
            Object[] aux7 = (Object[])parametros;
            String codigoLoja7 = (String)aux7[0];
            Data data7 = (Data)aux7[1];
            String logon = (String)aux7[2];
            retorno = buscaTransacoesPagamentoPorDataOperadorSemReembolso_wrapper(codigoLoja7, data7, logon);
            break;
        case 131:
            Object[] aux8 = (Object[])parametros;
            ChaveTransacao chaveTransacao8 = (ChaveTransacao)aux8[0];
            int formaPagamento8 = ((Integer)aux8[1]).intValue();
            int sequenciaDado = ((Integer)aux8[2]).intValue();
            String nsu8 = (String)aux8[3];
            boolean verificaAvista8 = ((Boolean)aux8[4]).booleanValue();
            boolean verificaParcelamento8 = ((Boolean)aux8[5]).booleanValue();
            retorno = buscaDadoRecebimento_wrapper(chaveTransacao8, formaPagamento8, sequenciaDado, nsu8, verificaAvista8, verificaParcelamento8);
            break;
        case 132:
            Object[] aux9 = (Object[])parametros;
            ChaveTransacao chaveTransacao9 = (ChaveTransacao)aux9[0];
            DadosRecebimento dadosRecebimento9 = (DadosRecebimento)aux9[1];
            int formaPagamento9 = ((Integer)aux9[2]).intValue();
            int sequencia9 = ((Integer)aux9[3]).intValue();
            String nsuTransacao9 = (String)aux9[4];
            boolean atualizaAvista9 = ((Boolean)aux9[5]).booleanValue();
            boolean atualizaParcelamento9 = ((Boolean)aux9[6]).booleanValue();
            atualizaDadoRecebimento_wrapper(chaveTransacao9, dadosRecebimento9, formaPagamento9, sequencia9, nsuTransacao9, atualizaAvista9, atualizaParcelamento9);
            break;
        case 133:
            Object[] aux10 = (Object[])parametros;
            String codigoLoja1 = (String)aux10[0];
            Data data10 = (Data)aux10[1];
            Data data1 = (Data)aux10[2];
            retorno = buscaTransacoesPorLojaEntreDatas_wrapper(codigoLoja1, data10, data1);
            break;
        case 134:
            Object[] aux11 = (Object[])parametros;
            Data data11 = (Data)aux11[0];
            Data data111 = (Data)aux11[1];
            retorno = buscaTransacoesEntreDatas_wrapper(data11, data111);
            break;
        case 135:
            Object[] aux2 = (Object[])parametros;
            String codigoLoja2 = (String)aux2[0];
            Data data2a = (Data)aux2[1];
            String componente = (String)aux2[2];
            retorno = buscaTransacoesPorData_wrapper(codigoLoja2, data2a, componente);
            break;
        case 136:
            Object[] aux5b = (Object[])parametros;
            String codigoLoja5 = (String)aux5b[0];
            Data data5 = (Data)aux5b[1];
            retorno = buscaTransNaoProcessadas_wrapper(codigoLoja5, data5);
            break;
        case 137:
            Object[] aux12 = (Object[])parametros;
            String codigoLoja12 = (String)aux12[0];
            String componente12 = (String)aux12[1];
            Data data12 = (Data)aux12[2];
            int ini12 = ((Integer)aux12[3]).intValue();
            Data data12b = (Data)aux12[4];
            int ini12b = ((Integer)aux12[5]).intValue();
            int qtd12 = ((Integer)aux12[6]).intValue();
            retorno = buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(codigoLoja12, componente12, data12, ini12, data12b, ini12b, qtd12);
            break;
        case 139:
            // Operation 139 passes a bare key and returns the answer boxed as Boolean.
            ChaveTransacao chaveTransacaoCancelada = (ChaveTransacao)parametros;
            retorno = new Boolean(existeCancelamento_wrapper(chaveTransacaoCancelada));
            break;
        case 140:
            Object[]aux14 = (Object[])parametros;
            String codLoja14 = (String)aux14[0];
            Data data14 = (Data)aux14[1];
            String codPDV14 = (String)aux14[2];
            Integer nsuHost14 = (Integer)aux14[3];
            int numElementos14 = ((Integer)aux14[4]).intValue();
            int numPagina14 = ((Integer)aux14[5]).intValue();
            retorno = buscaPaginadaTransacoesVendaNaoCanceladas_wrapper(codLoja14, data14, codPDV14, nsuHost14, numElementos14, numPagina14);
            break;
        case 141:
            Object[]aux15 = (Object[])parametros;
            int registroInicial15 = ((Integer)aux15[0]).intValue();
            int qtdReg15 = ((Integer)aux15[1]).intValue();
            retorno = buscaTransacoes_wrapper(registroInicial15, qtdReg15);
            break;
        case 142:
            Object[]aux16 = (Object[])parametros;
            String codLoja16 = (String)aux16[0];
            Data data16 = (Data)aux16[1];
            retorno = new Boolean(consultaTransacoesPorLojaNaData_wrapper(codLoja16, data16));
            break;
        case 143:
            Object[] aux17 = (Object[])parametros;
            String codigoLoja17 = (String)aux17[0];
            String componente17 = (String)aux17[1];
            Data data17 = (Data)aux17[2];
            int ini17 = ((Integer)aux17[3]).intValue();
            Data data17b = (Data)aux17[4];
            int ini17b = ((Integer)aux17[5]).intValue();
            int qtd17 = ((Integer)aux17[6]).intValue();
            int tipoTransacao = ((Integer)aux17[7]).intValue();
            retorno = buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(codigoLoja17, componente17, data17, ini17, data17b, ini17b, qtd17, tipoTransacao);
            break;
        case 144:
            Object[] aux18 = (Object[])parametros;
            String codigoLoja18 = (String)aux18[0];
            String componente18 = (String)aux18[1];
            Data data18 = (Data)aux18[2];
            retorno = buscaTransacoesPorLojaComponenteDataOrdenada_wrapper(codigoLoja18, componente18, data18);
            break;
        case 145:
            Object[]aux19 = (Object[])parametros;
            String codLoja19 = (String)aux19[0];
            Data data19 = (Data)aux19[1];
            String componente19 = (String)aux19[2];
            retorno = new Boolean(consultaTransacoesPorLojaNaDataComponente_wrapper(codLoja19, data19, componente19));
            break;
        case 146:
            Object[]aux20 = (Object[])parametros;
            Data data20 = (Data)aux20[0];
            int numPagina20 = ((Integer)aux20[1]).intValue();
            int numElementos20 = ((Integer)aux20[2]).intValue();
            retorno = buscaTransacoesPorDataPaginada_wrapper(data20, numPagina20, numElementos20);
            break;
        case 147:
            Data data21 = (Data)parametros;
            retorno = new Integer(apagaTransacoesAteData_wrapper(data21));
            break;
        case 148:
            Object[] aux22 = (Object[])parametros;
            Data data22 = (Data)aux22[0];
            int qtd22 = ((Integer)aux22[1]).intValue();
            retorno = new Integer(apagaTransacoesAteData_wrapper(data22, qtd22));
            break;
        case 149:
            Object[]aux23 = (Object[])parametros;
            String cod23 = (String)aux23[0];
            Data data23 = (Data)aux23[1];
            retorno = buscaTransacoesPorComponenteData_wrapper(cod23, data23);
            break;
        case 150:
            Object[] aux24 = (Object[])parametros;
            String  codLoja24 = (String)aux24[0];
            Data data24 = (Data)aux24[1];
            int tipoPagamento = ((Integer)aux24[2]).intValue();
            retorno = buscaInfoPagtoPorLojaDataTipoPagto_wrapper(codLoja24, data24, tipoPagamento);
            break;
        case 151:
            Object[] aux25 = (Object[])parametros;
            String  codLoja25 = (String)aux25[0];
            Data data25 = (Data)aux25[1];
            String nomeEvento = (String)aux25[2];
            retorno = buscaTransacaoPedido(codLoja25, data25, nomeEvento);
            break;
        case 152:
        	Object[] aux26 = (Object[]) parametros;
        	String codLoja26 = (String)aux26[0];
        	Data data26 = (Data)aux26[1];
            // Cases 151 and 152 call public methods of this class directly; those methods check
            // the root and join the session themselves.
            retorno = buscaUltimaTransacaoVendaProcessada(codLoja26, data26);
            break;
        case 153:
        	Object[] aux27 = (Object[]) parametros;
        	String numComponente = (String) aux27[0];
        	// Operation 153 takes only the component number from its array.
        	retorno = buscaTransacoesVendaEmContingencia_wrapper(numComponente);
        	break;
        default:
            // Any code without a case ends here as ExcecaoCADFatal.
            throw new ExcecaoCADFatal();
        }
        return retorno;
    }

    public Transacao substitui(Transacao transacao)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        Transacao retorno = null;
        try {
            // Operation 102 carries the transaction itself. The result is the stored transaction
            // the wrapper removed last, or null when none shared the key.
            retorno = (Transacao)getBanco().inicioOperacao(getIdentificadorAcesso(),
                                                           102, transacao);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
        return retorno;
    }

    /**
     * Replaces every stored transaction whose getChaveString() equals the new one's: each match is
     * deleted by key and the given transaction is then inserted. Any exception becomes
     * ExcecaoCADFatal.
     */
    private Transacao substitui_wapper(Transacao transacao)
        throws ExcecaoCADFatal {
        Transacao retorno = null;
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {}
        try {
            // The selection uses the key index's accessor with ==, so every stored object carrying
            // the same key text is found.
            Collection lista =
                getAdapterPrincipal().selectQuery(Transacao.class,
                                                  "getChaveString() == \"" +
                                                  transacao.getChaveString() + "\"");
            CSIDebug.println("AcessoTransacoesPSE -> Quantidade de transacoes com chave:" +
                             transacao.getChaveString() + " :" + lista.size());

            Iterator conj = lista.iterator();
            // When several stored objects share the key, each one is deleted and retorno ends up
            // holding the last one seen.
            while (conj.hasNext()) {
                retorno = (Transacao)conj.next();
                getAdapterPrincipal().exclui(retorno.getChaveString());
            }
            // The insert comes after all deletions, so the key is free when the new object goes
            // in.
            getAdapterPrincipal().insere(transacao);
        } catch (Exception e) {
            throw new ExcecaoCADFatal(e);
        } finally {
            // Unlike the other wrappers in this class, this one calls leave. It matches the join
            // at the top and sits in finally, so the session is left even when a delete or the
            // insert fails.
            getSessao().leave();
        }
        return retorno;
    }

    public void touchObjeto(ObjetoCadastro obj) {
        // Deep-fetches the object. The query methods call this under transaction type 6 instead of
        // recording index values.
        ObjectStore.deepFetch(obj);
    }

    /**
     * Recupera e retorna uma Collection de objetos Transacao obtidos atraves da combinacao
     * dos parametros codLoja, data e tipo informados na chamada do metodo.
     * @param codLoja Codigo da loja
     * @param data Data da Transacao
     * @param tipo Tipo da Transacao
     * @return Collection de objetos Transacao
     * @throws ExcecaoCADObjetoInexistente Lancada se instancia nao for localizada
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     */
    private Collection buscaTransacoesPorLojaDataTipo_wrapper(String codLoja, Data data, int tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 120. Collects the transactions produced by the getLojaTipoData()
        // ordered iterator opened with STORE-type-date, where the store is upper-cased and the
        // type is not padded. A null store or date, or an iterator with no first element, raises
        // ExcecaoCADObjetoInexistente.
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        if ((codLoja == null) || (data == null)) throw new ExcecaoCADObjetoInexistente();

        codLoja =  (codLoja == null ? "" : codLoja.toUpperCase());
        String tipoString = tipo+"";
        String dataString = (data == null ? "" : data.dataToString());
        // For example, store "ab", type 10 and date text D give the prefix "AB-10-D".
        String queryString = codLoja+"-"+tipoString+"-"+dataString;

        IntIteratorDAL iterator = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(Transacao.class,"getLojaTipoData()",queryString);

        ArrayList retorno = new ArrayList();

        // Emptiness is checked on the iterator before the loop, so an empty prefix range raises
        // ExcecaoCADObjetoInexistente.
        if (!iterator.temProximo()) {
            throw new ExcecaoCADObjetoInexistente();
        }

        Transacao trans = null;
        if (com.odi.Transaction.current().getType() == 6) {
            while (iterator.temProximo()) {
                trans = (Transacao)iterator.proximo();
                com.odi.ObjectStore.deepFetch(trans);

                retorno.add(trans);
            }
        }
        else {
            while (iterator.temProximo()) {
                trans = (Transacao)iterator.proximo();
                guardaValoresIndices(trans);

                retorno.add(trans);
            }
        }
        return retorno;
    }

    /**
     * Incrementa e retorna o identificador associado a chave informada.
     * @param chave Codigo da loja
     * @return Novo valor do identificador
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     */
    private long getIdentificador_wrapper(String chave) throws ExcecaoCADFatal {

        // Body of operation 119. Increments the counter kept for the given key in rootCodsPorLoja
        // and returns the new value. A key with no entry gets a new ContainerLongDAL starting at
        // 0, so the first call for a store returns 1 and the next one 2.
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        ContainerLongDAL containerCod = (ContainerLongDAL)getRootCodigosPorLoja().get(chave);

        if (containerCod == null) {
            containerCod = new ContainerLongDAL(0L);
        }

        containerCod.increntaCodigo();
        long valIdentificador = containerCod.getCodigo();

        // The container is put back after the increment, which also stores a newly created one
        // under the key. Unlike inclui_wrapper, no setRoot call follows the put.
        getRootCodigosPorLoja().put(chave, containerCod);

        return valIdentificador;
    }

    public String getIdentificadorPorLoja(String chaveLoja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

        // Operation 119 takes the store key as its only parameter, and the dispatch returns the
        // counter as text, which is cast here. ExcecaoCADFatal passes through unchanged; any other
        // ExcecaoCAD is wrapped in a new ExcecaoCADFatal.
        try {
            return((String)getBanco().inicioOperacao(100,119,chaveLoja));

        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    /**
     * Retorna o nome da root dos codigos por loja.
     * @return Nome da root.
     */
    private String getNomeRootCodigosPorLoja() {
        // Same text as ROOT_CODIGO_POR_LOJA. The per-store map is loaded, created and saved under
        // this name.
        return("codsTransacoesPorLoja");
    }

    private OSSmallMap getRootCodigosPorLoja() {
        // rootCodsPorLoja is set by startupRootCodigosPorLoja, which startupRoot calls. Before
        // that runs, this returns null.
        return rootCodsPorLoja;
    }

    private void setRootCodigosPorLoja(OSSmallMap rootcods) {
        rootCodsPorLoja = rootcods;
    }

    /**
     * Carrega a root dos codigos por loja, criando-a se nao existir.
     * @param db Instancia do banco de dados.
     */
    private void startupRootCodigosPorLoja(Database db) {
        // Loads the per-store counter map from its root. When the database has no such root, a new
        // empty OSSmallMap is created and registered as that root, so rootCodsPorLoja is non-null
        // after a normal return.
        try {
            setRootCodigosPorLoja((OSSmallMap)db.getRoot(getNomeRootCodigosPorLoja()));
        } catch (DatabaseRootNotFoundException e) {
            setRootCodigosPorLoja(new OSSmallMap());
            db.createRoot(getNomeRootCodigosPorLoja(), getRootCodigosPorLoja());
        }
    }

    /**
     * Obtem uma Collection de objetos que atendem ao filtro passado como parametros.
     * @param tipoTransacao Tipo da transacao
     * @param loja Codigo da loja
     * @param data Data
     * @param codPDV Codigo do PDV
     * @param numTransacao Numero da transacao
     * @param numElementos Numero de elementos
     * @param numPagina Numero da pagina
     * @return Estrutura de paginacao correspondente a query do filtro.
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     * @throws ExcecaoCADObjetoInexistente Lancada se for impossivel recuperar o objeto solicitado
     */
    private EstruturaPagina buscaPaginadaFiltroWrapper(int tipoTransacao,
                                                             String loja,
                                                             Data data,
                                                             String codPDV,
                                                             java.lang.Integer numTransacao,
                                                             int numElementos, int numPagina) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

        // verifica se a root esta OK
        verificaRoot();

        // Body of operation 121. Selects transactions that match a filter pattern on the
        // getTipoLojaDataCodPdvNumTransacao() key, sorts them and pages them with the plain
        // faz_pagina. Each null filter value becomes '*'; a type of 1 also becomes '*'. Other
        // values are normalized, type and PDV to four characters and number to ten; the store is
        // used as passed.
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        // Normalizando o numero da transacao.
        String numTransacaoNormalizado = (numTransacao == null ?
                                          "*":
                                          StringUtil.completaString(numTransacao.toString(),10,'0',3));
        // Normalizando o codigo do pdv.
        String codPdvNormalizado = (codPDV == null ?
                                    "*" :
                                    StringUtil.completaString(codPDV,4,'0',3));

        // Normalizando o tipo da transacao.
        String tipoTransNormalizado = (tipoTransacao == 1 ? "*" : StringUtil.completaString(tipoTransacao+"",4,'0',3));


        // Normalizando inclusao da data.
        String dataString = (data == null ? "*" : data.dataToString());

        // Normalizando inclusao da loja.
        String  lojaNormalizado = (loja == null ? "*" : loja);

        // construir query do filtro.
        String query = "getTipoLojaDataCodPdvNumTransacao() ~~ \""+tipoTransNormalizado+"-"+lojaNormalizado+"-"+dataString+"-"+codPdvNormalizado+"-"+numTransacaoNormalizado+
                       "\"";



        // The pattern joins type, store, date, PDV and number with '-' under the ~~ operator. With
        // type 1, store "01" and every other filter null, it is "*-01-*-*-*".
        CSIDebug.println("AcessoTransacoesODI::buscaPaginadaFiltro - query: "+query);

        // Obtendo as transacoes que atendem ao filtro
        ArrayList transacoesFiltrados = new ArrayList(getAdapterPrincipal().
                                    selectQuery(Transacao.class, query)
                                    );
        CSIDebug.println("AcessoTransacoesODI::buscaPaginadaFiltro - transacoesFiltrados.size(): "+transacoesFiltrados.size());

        // An empty selection raises ExcecaoCADObjetoInexistente before sorting or paging.
        if (transacoesFiltrados.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }



        // Classificando por loja, data, PDV e numero.
        Collections.sort(transacoesFiltrados,
                new Comparator() {
            public boolean equals(Object obj) {
                return super.equals(obj);
            }

            // Returns a weighted sum of four comparisons: store times 1000, date text times 100,
            // PDV times 10, plus 1 when t1's number is greater than or equal to t2's and -1
            // otherwise. Because the number term is never 0, the sum is never 0 when the other
            // three terms are 0, and equal numbers give 1 in both orders.
            public int compare(Object obj1, Object obj2) {
                if ( Transacao.class.isInstance(obj1) && Transacao.class.isInstance(obj2)) {
                    Transacao t1 = (Transacao) obj1;
                    Transacao t2 = (Transacao) obj2;
                    int retorno = 0;

                    // Combinando loja, data, PDV e numero
                    retorno = 1000*(t1.getCodigoLoja().compareToIgnoreCase(t2.getCodigoLoja())) +
                                100*(t1.getData().dataToString().compareToIgnoreCase(t2.getData().dataToString())) +
                                  10*(t1.getNumeroPDV().compareToIgnoreCase(t2.getNumeroPDV())) +
                                  (t1.getNumero() >= t2.getNumero() ? 1 : -1)
                    ;

                    return retorno;
                } else {
                    throw new ClassCastException();
                }
            }

        });

        // Uses the faz_pagina overload without a touch type, which deep-fetches page members under
        // transaction type 6.
        return (faz_pagina(numElementos, numPagina, transacoesFiltrados));
    }

    /**
     * Obtem uma Collection de Transacoes que atendem ao criterio informado atraves da
     * combinacao dos parametros codLoja, numeroComponente e data.
     * @param codLoja Codigo da loja.
     * @param numeroComponente Numero do componente.
     * @param data Data da transacao.
     * @return Collection de Transacoes encontradas
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     * @throws ExcecaoCADObjetoInexistente Lancada se os objetos nao puderem ser recuperados
     */
    private Collection buscaTransacoesPorDataInferior_wrapper(String codLoja, String numeroComponente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 122. Runs a range query on getLojaComponenteDataCompleta(), with the
        // store normalized to five characters and the component to four. The lower bound ends with
        // the date's dataToString text and the upper bound with its full toString text. Results
        // are deep-fetched or have their index values recorded according to transaction type; an
        // empty result raises ExcecaoCADObjetoInexistente.
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        String numLojaStringNorm = StringUtil.completaString(codLoja,5,'0',3);
        String numCompStringNorm = StringUtil.completaString(numeroComponente,4,'0',3);

        // With a null date both bounds reduce to the same string, store-component- followed by
        // nothing.
        String dataString = (data == null ? "" : data.dataToString());
        String dataStringCompleta = (data == null ? "" : data.toString());
        String queryString = "getLojaComponenteDataCompleta() >= \""+numLojaStringNorm+"-"+numCompStringNorm+"-"+dataString+"\""+" & "+
                             "getLojaComponenteDataCompleta() <= \""+numLojaStringNorm+"-"+numCompStringNorm+"-"+dataStringCompleta+"\"";
        CSIDebug.println("AcessoTransacoesODI::buscaTransacoesPorDataInferior_wrapper::query: "+queryString);
        ArrayList retorno = new ArrayList(getAdapterPrincipal().selectQuery(
                                            Transacao.class,
                                            queryString));
        int qtd = retorno.size();
        if (qtd < 1)
            throw new ExcecaoCADObjetoInexistente();
        // Conforme o tipo da transacao corrente, faz o touch ou guarda os valores dos indices.
        if (com.odi.Transaction.current().getType() == 6) {
            // Under type 6 each element goes through touchObjeto, which deep-fetches it.
            for (int i = 0; i < qtd; i++)
                touchObjeto((Transacao)retorno.get(i));
        }
        else {
            for (int i = 0; i < qtd; i++)
                guardaValoresIndices((Transacao)retorno.get(i));
        }
        return retorno;
    }

    /**
     * Obtem uma Collection de transacoes nao processadas atraves do codigo da loja.
     * @param codLoja Codigo da loja
     * @return Collection de transacoes nao processadas
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     * @throws ExcecaoCADObjetoInexistente Lancada se o objetos nao puder ser recuperado
     */
    private Collection buscaTransNaoProcessadas_wrapper(String codLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 124. Collects one store's unprocessed transactions from the
        // getEhProcessada() ordered iterator opened with STORE-false, the store upper-cased. The
        // result is a Vector.
        Vector retorno = new Vector();

        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        // A null store raises ExcecaoCADObjetoInexistente before the prefix is built, because
        // toUpperCase is called on it.
        if (codLoja == null) {
            throw new ExcecaoCADObjetoInexistente();
        }

        String prefixo = codLoja.toUpperCase()+"-"+"false";

        IntIteratorDAL iterator =
                    getAdapterPrincipal().
                    getIteratorOrdenadoComecandoCom(Transacao.class, "getEhProcessada()",prefixo);

        // An iterator with no first element raises ExcecaoCADObjetoInexistente, so a returned
        // Vector is never empty.
        if (!iterator.temProximo()) {
            throw new ExcecaoCADObjetoInexistente();
        }

        Transacao t = null;

        if (com.odi.Transaction.current().getType() == 6) {
            while (iterator.temProximo()) {
                t = (Transacao)iterator.proximo();
                com.odi.ObjectStore.deepFetch(t);
                retorno.add(t);
            }
        }
        else {
            while (iterator.temProximo()) {
                t = (Transacao)iterator.proximo();
                guardaValoresIndices(t);
                retorno.add(t);
            }
        }

        return retorno;
    }

    /**
     * Devolve o numero da ultima transacao do componente, data e loja informados.
     * @param codLoja
     * @param numeroComponente
     * @param data
     * @return numero da ultima transacao encontrada
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     */
    private int buscaUltimoNsu_wrapper(String codLoja, String numeroComponente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 123. Works like the two-argument buscaUltimoNsu_wrapper but on the
        // getNumComponenteDataLojaNumTrans() index, whose prefix adds the upper-cased store after
        // component and date.
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        getAdapterPrincipal().valores();

        // monta a String que sera passada de parametro para a query

        String prefixo = numeroComponente+"-"+data.dataToString()+"-"+codLoja.toUpperCase();
        // This prefix is component-date-STORE with no trailing '-', unlike the two-argument
        // version's component-date-. A null store or date fails while the prefix is built.
        CSIDebug.println("AcessoTransacaoODI::buscaUltimoNsu_wrapper()::prefixo: "+prefixo);

        IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(Transacao.class, "getNumComponenteDataLojaNumTrans()", prefixo);

        Transacao transacao;
        int numero = -1;

        // Fica com o numero da ultima transacao do iterador ordenado.
        while (it.temProximo()) {
            transacao = (Transacao)it.proximo();
            // Each pass overwrites numero, so the result is the number of the final transaction in
            // the iterator's order.
            numero = transacao.getNumero();
        }

        // -1 means the iterator yielded nothing, which raises ExcecaoCADObjetoInexistente.
        if ( numero == -1 )
            throw new ExcecaoCADObjetoInexistente();

        return numero;
    }

    /**
     * Faz a paginacao de um arraylist de objetos Transacao que ja tenha sido classificado convenientemente
     * de acordo com os parametrtos passados: numElementosPagina eh o numero de objtos a ser
     * exibido em cada pagina; numPagina eh a pagina para qual foi solicitada a busca; a transacoesPaginadas deve ser
     * um arraylist de objetos Transacao ordenado convenientemente e que sera a base para a paginacao.
     * @param numElementosPagina
     * @param numPagina
     * @param transacoesClassificadas
     * @return    Uma estrutura de dados EstruturaPagina com os dados prontos para serem transmitidos pela rede.
     * @throws ExcecaoCADObjetoInexistente
     */
    private EstruturaPagina faz_pagina(int numElementosPagina, int numPagina, ArrayList transacoesClassificadas) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Cuts up to three neighbouring pages from a list that is already sorted: the previous,
        // the requested and the next page, each only when it exists, into pag[0], pag[1] and
        // pag[2]. Page numbers count from 1. Under transaction type 6 each object placed on a page
        // is deep-fetched; otherwise its index values are recorded. Objects outside those pages
        // are not touched.
        EstruturaPagina estrutura = null;
        int totalElementos = transacoesClassificadas.size();
        // Ceiling division for a positive page size: 25 elements at 10 per page give (24 / 10) + 1
        // = 3 pages, and 20 give (19 / 10) + 1 = 2. An empty list gives (-1 / 10) + 1 = 1 because
        // integer division truncates toward zero, so page 1 of an empty list is accepted and comes
        // out empty.
        int numTotalPaginas = (numElementosPagina > 0 ? (totalElementos-1) / numElementosPagina + 1 : 0);

        // Validando a consistencia dos parametros
        if ((numPagina > numTotalPaginas) || (numPagina <= 0) || (numElementosPagina <= 0)) {
            // A page outside 1..numTotalPaginas or a non-positive page size raises
            // ExcecaoCADObjetoInexistente. A zero size already set numTotalPaginas to 0 above.
            throw new ExcecaoCADObjetoInexistente();
        }

        // processaPagina marks which of the three slots are filled. A slot left false keeps its
        // pag entry null.
        boolean processaPagina[] = new boolean[3];
        int indicePrimeiraPagina = -1;
        ArrayList pag[] = new ArrayList[3];

        // Page 1 has no previous page, and its next page is added only when more than one page
        // exists. For any later page the previous page is always added, and the next one only when
        // the requested page is not the last.
        if (numPagina == 1) {
            if (numTotalPaginas == 1) {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        } else {
            // indicePrimeiraPagina stays -1 for page 1 and is numPagina - 2 otherwise.
            // EstruturaPagina receives it plus 1: 0 for page 1, numPagina - 1 for later pages.
            indicePrimeiraPagina = numPagina - 2;
            if (numPagina == numTotalPaginas) {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        }

        // The transaction type is read once and decides touch or index recording for all three
        // pages.
        boolean usaTouch = false;

        if ((com.odi.Transaction.current().getType() == 6)) {
            usaTouch = true;
        }

        int inicio = 0;
        int fim = 0;
        Iterator itTrans = null;

        // Tratando a pagina anterior, soh serah processado se houver.
        if (processaPagina[0]) {
            // Example with 25 elements, 10 per page and numPagina 2: the previous page is
            // subList(0, 10), the requested one subList(10, 20) and the next one subList(20, 25).
            // Math.min caps the last page at the list size.
            inicio = (numPagina-2) * numElementosPagina;
            fim = Math.min((numPagina-1) * numElementosPagina, totalElementos);
            pag[0] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[0].iterator();
            if (usaTouch) {
                while (itTrans.hasNext()) {
                    touchObjeto((Transacao)itTrans.next());
                }
            }
            else {
                while (itTrans.hasNext()) {
                    guardaValoresIndices((Transacao)itTrans.next());
                }
            }
        }

        // Tratando a pagina selecionada
        if (processaPagina[1]) {
            // The requested page runs from (numPagina - 1) * size to numPagina * size, capped at
            // the total.
            inicio = (numPagina-1) * numElementosPagina;
            fim = Math.min(numPagina * numElementosPagina, totalElementos);
            pag[1] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[1].iterator();
            if (usaTouch) {
                while (itTrans.hasNext()) {
                    touchObjeto((Transacao)itTrans.next());
                }
            }
            else {
                while (itTrans.hasNext()) {
                    guardaValoresIndices((Transacao)itTrans.next());
                }
            }
        }

        // Tratando a pagina seguinte
        if (processaPagina[2]) {
            // The next page runs from numPagina * size to (numPagina + 1) * size, capped at the
            // total; it is cut only when numPagina is below the page count.
            inicio = (numPagina) * numElementosPagina;
            fim = Math.min((numPagina+1) * numElementosPagina, totalElementos);
            pag[2] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[2].iterator();
            if (usaTouch) {
                while (itTrans.hasNext()) {
                    touchObjeto((Transacao)itTrans.next());
                }
            }
            else {
                while (itTrans.hasNext()) {
                    guardaValoresIndices((Transacao)itTrans.next());
                }
            }
        }
        // EstruturaPagina receives the three slots, with null in any slot not cut, then the
        // shifted first-page index, the page count, 1 and the requested page.
        estrutura = new EstruturaPagina(pag, indicePrimeiraPagina+1, numTotalPaginas, 1, numPagina);
        return estrutura;
    }

    /**
     * Faz a paginacao de um arraylist de objetos Transacao que ja tenha sido classificado convenientemente,
     * fazendo o touch dos objetos com o tipo informado.
     * @param numElementosPagina
     * @param numPagina
     * @param transacoesClassificadas
     * @param tipoTouch
     * @return Uma estrutura de dados EstruturaPagina com as paginas montadas.
     * @throws ExcecaoCADObjetoInexistente
     */
    private EstruturaPagina faz_pagina(int numElementosPagina, int numPagina, ArrayList transacoesClassificadas, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Pages exactly as the overload above. The only difference is that under transaction type
        // 6 each page member goes to touchObjeto with tipoTouch, which casts it to Transacao and
        // calls touch with that value, instead of a deep fetch.
        EstruturaPagina estrutura = null;
        int totalElementos = transacoesClassificadas.size();
        int numTotalPaginas = (numElementosPagina > 0 ? (totalElementos-1) / numElementosPagina + 1 : 0);

        // Validando a consistencia dos parametros
        if ((numPagina > numTotalPaginas) || (numPagina <= 0) || (numElementosPagina <= 0)) {
            throw new ExcecaoCADObjetoInexistente();
        }

        boolean processaPagina[] = new boolean[3];
        int indicePrimeiraPagina = -1;
        ArrayList pag[] = new ArrayList[3];

        if (numPagina == 1) {
            if (numTotalPaginas == 1) {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        } else {
            indicePrimeiraPagina = numPagina - 2;

            if (numPagina == numTotalPaginas) {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        }

        boolean usaTouch = false;

        // The same type-6 test as the other overload chooses between the typed touch and index
        // recording.
        if ((com.odi.Transaction.current().getType() == 6))
            usaTouch = true;

        int inicio = 0;
        int fim = 0;
        Iterator itTrans = null;

        // Tratando a pagina anterior, soh serah processado se houver.
        if (processaPagina[0]) {
            inicio = (numPagina-2) * numElementosPagina;
            fim = Math.min((numPagina-1) * numElementosPagina, totalElementos);
            pag[0] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[0].iterator();
            if (usaTouch) {
                while (itTrans.hasNext())
                    touchObjeto((Transacao)itTrans.next(), tipoTouch);
            } else
                while (itTrans.hasNext())
                    guardaValoresIndices((Transacao)itTrans.next());
        }

        // Tratando a pagina selecionada
        if (processaPagina[1]) {
            inicio = (numPagina-1) * numElementosPagina;
            fim = Math.min(numPagina * numElementosPagina, totalElementos);
            pag[1] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[1].iterator();
            if (usaTouch) {
                while (itTrans.hasNext())
                    touchObjeto((Transacao)itTrans.next(), tipoTouch);
            } else
                while (itTrans.hasNext())
                    guardaValoresIndices((Transacao)itTrans.next());
        }

        // Tratando a pagina seguinte
        if (processaPagina[2]) {
            inicio = (numPagina) * numElementosPagina;
            fim = Math.min((numPagina+1) * numElementosPagina, totalElementos);
            pag[2] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[2].iterator();
            if (usaTouch) {
                while (itTrans.hasNext())
                    touchObjeto((Transacao)itTrans.next(), tipoTouch);
            } else
                while (itTrans.hasNext())
                    guardaValoresIndices((Transacao)itTrans.next());
        }
        // The arguments match the other overload's, so callers get the same page layout from
        // either variant.
        estrutura = new EstruturaPagina(pag, indicePrimeiraPagina+1, numTotalPaginas, 1, numPagina);
        return estrutura;
    }

    /**
     * Recebe uma instancia de ObjetoCadastro e faz um touch  de acordo com o tipo passado de parametro.
     * @param objetoCadastro
     * @param tipoTouch
     */
    public void touchObjeto(ObjetoCadastro objetoCadastro, int tipoTouch) {
        ((Transacao)objetoCadastro).touch(tipoTouch);
    }

    /**
     * Obtem uma Collection com todas as transacoes nao processadas.
     * @return Collection de transacoes nao processadas
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     */
    private Collection buscaTransNaoProcessadas_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Body of operation 105. Selects the unprocessed transactions of every store with the
        // pattern *false on getEhProcessada(), where the store-specific overload uses an ordered
        // iterator with STORE-false. The result is a Vector.
        Vector retorno = new Vector();

        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        String queryString = "getEhProcessada() ~~ \"*false\"";

        Iterator it = getAdapterPrincipal().selectQuery(Transacao.class, queryString).iterator();

        // No match raises ExcecaoCADObjetoInexistente, so a returned Vector is never empty.
        if (!it.hasNext()) {
            throw new ExcecaoCADObjetoInexistente();
        }

        Transacao t = null;

        if (com.odi.Transaction.current().getType() == 6) {
            while (it.hasNext()) {
                t = (Transacao)it.next();
                com.odi.ObjectStore.deepFetch(t);
                retorno.add(t);
            }
        }
        else {
            while (it.hasNext()) {
                t = (Transacao)it.next();
                guardaValoresIndices(t);
                retorno.add(t);
            }
        }
        return retorno;
    }

    /**
     * Wrapper para o metodo de inclusao da transacao.
     * @param tranacao
     * @exception ExcecaoCADObjetoJaExistente
     */
    protected void inclui_wrapper(ObjetoCadastro tranacao) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        // Overrides the protected insert wrapper. A key already present raises
        // ExcecaoCADObjetoJaExistente and nothing is inserted. Otherwise the object goes into the
        // principal adapter, and the counter of its store in rootCodsPorLoja is then raised to the
        // transaction number when that number is larger.
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }


        String chave = tranacao.getChaveString();
        ContainerLongDAL container = null;

        // The duplicate check runs before the insert, so a rejected object leaves the adapter and
        // the counters unchanged.
        if (getAdapterPrincipal().consulta(chave)) {
              throw (new ExcecaoCADObjetoJaExistente());
        }

        getAdapterPrincipal().insere(tranacao);

        // The cast to Transacao means an ObjetoCadastro of another class fails here, after it has
        // already been inserted.
        String codLoja = ((Transacao)tranacao).getCodigoLoja();

        container = (ContainerLongDAL)getRootCodigosPorLoja().get(codLoja);

        long valor = 0;

        // A store with no counter yet gets a new container holding 1. A transaction numbered 1
        // then leaves the map unchanged, while one numbered 5 stores a counter of 5.
        if (container == null) {
            container = new ContainerLongDAL(1L);
        }

        valor = container.getCodigo();

        // Caso o objetoCadastro possua numerismo.
        Long codigoMaximo = getCodigoMaximoObjetoCadastro(tranacao);

        if (codigoMaximo != null) {
            long codigoObjeto = codigoMaximo.longValue();

            // The counter only moves up. With a stored counter of 7, inserting number 12 sets it
            // to 12 and saves the map root, while number 5 leaves it at 7.
            if (codigoObjeto > valor) {
                container.setCodigo(codigoObjeto);

                // Unlike getIdentificador_wrapper, this path stores the map again as the database
                // root after the put.
                getRootCodigosPorLoja().put(codLoja, container);
                getBanco().getDatabase().setRoot(getNomeRootCodigosPorLoja(),getRootCodigosPorLoja());
            }
        }
    }

    /* GET RECEBIMENTOS POR BORDERO */
    private Collection buscaDadosRecebimentosPorLojaDataFormaBordero_wrapper(String codLoja, Data dataInicial, Data dataFinal, String codForma, long numBordero) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 125. Returns one store's receipt data whose bordero number equals
        // numBordero and whose payment form matches codForma. The data are read from the payment
        // items of every non-cancelled transaction in the date range that implements
        // IntTransacaoItensPagamento. Each match passes through ajustaDadoRecebimento, which
        // writes transaction data and a title key into the stored object. No match raises
        // ExcecaoCADObjetoInexistente.
        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

        // t0, t1 and t2 only feed the CSIDebug timing lines.
        long t0 = System.currentTimeMillis();
        ArrayList resultRecebimentos= new ArrayList(20);

        Transacao transTemp;
        IntTransacaoItensPagamento transacao;
        ConjuntoEventoTransacao eventos;
        Enumeration enumEventos= null;
        EventoTransacao eventoTrans;
        ItemPagamento itemPagamento;
        Recebimento recebTemp;
        RecebimentoAVista recebTempAVista;
        RecebimentoAPrazo recebTempAPrazo;
        DadosRecebimento dadosRecebimento;
        Enumeration enumRecebimentos;

        String dataIniStr;
        String dataFimStr;
        String formaRecebimentoAssociadaStr;
        String lojaDataIni;
        String lojaDataFin;
        String queryString;

        transacao=null;
        transTemp= null;
        eventos= null;
        eventoTrans= null;
        itemPagamento= null;
        recebTemp= null;
        recebTempAVista= null;
        recebTempAPrazo= null;
        dadosRecebimento= null;

        // Null dates become '*' here; the check below allows them only in pairs.
        dataIniStr = (dataInicial == null) ? "*" : dataInicial.dataToString();
        dataFimStr = (dataFinal == null) ? "*" : dataFinal.dataToString();
        formaRecebimentoAssociadaStr = new StringBuffer().append("*-{*-").append(codForma).append("-*}").toString(); ;
        lojaDataIni = new StringBuffer().append(codLoja).append("-").append(dataIniStr).toString();
        lojaDataFin = new StringBuffer().append(codLoja).append("-").append(dataFimStr).toString();
        queryString = null;

        // Exactly one null date raises ExcecaoCADObjetoInexistente. Both null select every date of
        // the store with the pattern store-*. Both set select the inclusive range
        // store-dataInicial to store-dataFinal on getLojaData().
        if ((dataInicial== null)^(dataFinal== null))
            throw new ExcecaoCADObjetoInexistente();
        else if (dataInicial== null && dataFinal== null)
        {
            queryString= new StringBuffer().append("(getLojaData() ~~ \"").append(codLoja).append("-*\")").toString();
        }
        else
        {
            queryString= new StringBuffer().append("( (getLojaData() <= \"").append(lojaDataFin) .append("\") && ")
                      .append("  (getLojaData() >= \"").append(lojaDataIni).append("\") )").toString();
        }


        // selecionar as transacoes pela query do objectstore
        Iterator itTrans = getAdapterPrincipal()
                                    .selectQuery( (class$com$csi$info$transacoes$Transacao==null?(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao) ,
                                             																	queryString).iterator();

        long t1 = System.currentTimeMillis();
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::buscaRecPorLojaDataForma_wrapper::Tempo de buscar transacoes: ")
                				.append((t1-t0)/1000).append(" segundos").toString());


        // Each selected transaction is examined in memory; only the store and the dates are
        // filtered by the query.
        while (itTrans.hasNext())
        {
            transTemp = (Transacao)itTrans.next();

            // checa se transacao é instancia de uma transacao de pagamento comum
            if (transTemp instanceof IntTransacaoItensPagamento)
            {
                // Only transactions that implement IntTransacaoItensPagamento are examined; others
                // are skipped silently.
                transacao= (IntTransacaoItensPagamento)transTemp;


                // Transactions with status "cancelada" contribute nothing. The status must be
                // non-null, since equals is called on it.
                if (!(transacao.getStatus().equals("cancelada")) )
                {
                     eventos= transacao.getConjuntoEventoTransacoes();

                    if (eventos!= null)
                    {
                        enumEventos= eventos.elementos();
                        // checa todos os eventos de transacao
                        while (enumEventos.hasMoreElements())
                        {
                            eventoTrans= ((EventoTransacao)enumEventos.nextElement());

                            // se o evento for um item de pagamento
                            if ( eventoTrans instanceof ItemPagamento)
                            {
                                // transforma o evento em item de pagamento
                                itemPagamento= (ItemPagamento)eventoTrans;
                                // Each ItemPagamento holds one Recebimento. A RecebimentoAVista
                                // carries one DadosRecebimento; a RecebimentoAPrazo carries a set
                                // of parcels plus an optional entrada.
                                recebTemp= itemPagamento.getRecebimento();


                                 // verifica se eh recebimentoAVista
                                if(recebTemp instanceof RecebimentoAVista)
                                {
                                    // The payment form matches when its toString text equals
                                    // codForma, ignoring case.
                                    if ( ((itemPagamento.getRecebimento().getFormaRecebimentoAssociada()).toString()).equalsIgnoreCase(codForma) )
                                    {
                                        recebTempAVista = (RecebimentoAVista)recebTemp;
                                        // The single à vista data entry is kept when its bordero
                                        // equals numBordero, and is adjusted with dadoNaParcela
                                        // false.
                                        dadosRecebimento= recebTempAVista.getRecebimento();
                                        // checa se o Bordero do recebimento
                                        //é o mesmo do passado como parametro
                                        if ((dadosRecebimento != null) && (dadosRecebimento.getNumeroBordero()==numBordero))
                                        {
                                            // seta os dados (dataReal/porTransacao) do recebAVista
                                            dadosRecebimento= ajustaDadoRecebimento(dadosRecebimento,transacao,recebTempAVista,false,eventoTrans.getNsu());

                                            // tipo 6: transacao concorrente
                                            if(Transaction.current().getType()==6)
                                                ObjectStore.deepFetch(dadosRecebimento);

                                            // inclui recebAVista no resultado
                                            resultRecebimentos.add(dadosRecebimento);
                                        }
                                    }


                                }
                                // verifica se eh recebimentoAPrazo
                                else if (recebTemp instanceof RecebimentoAPrazo)
                                {
                                    recebTempAPrazo= (RecebimentoAPrazo)recebTemp;

                                    // busca o RecebimentoAPrazo
                                    if ( recebTempAPrazo.getFormaRecebimentoAssociada()!=null
                                            && ((recebTempAPrazo.getFormaRecebimentoAssociada()).toString()).equalsIgnoreCase(codForma) )
                                    {
                                        // Every parcel whose bordero equals numBordero is kept and
                                        // adjusted with dadoNaParcela true.
                                        enumRecebimentos= recebTempAPrazo.getRecebimentos().elementos();
                                        // checa cada parcela da venda
                                        while (enumRecebimentos.hasMoreElements())
											{
                                            dadosRecebimento= (DadosRecebimento)enumRecebimentos.nextElement();

                                            if (dadosRecebimento.getNumeroBordero()==numBordero)
                                            {
                                                // seta os dados (porDataDaTransacao) da parcela
                                                dadosRecebimento= ajustaDadoRecebimento(dadosRecebimento,transacao,recebTempAPrazo,true,eventoTrans.getNsu());

                                                if(Transaction.current().getType()==6)
                                                    ObjectStore.deepFetch(dadosRecebimento);
												// inclui recebAPrazo no resultado
                                                resultRecebimentos.add(dadosRecebimento);
                                            }
                                        }

                                    }

                                    // busca a parcela '0'
									if (recebTempAPrazo.getEntrada()==null)
										continue;
									// The entrada is checked even when the parcel form did not
									// match. A missing entrada, or an entrada with no form, jumps
									// to the next event with continue.
									if (recebTempAPrazo.getEntrada().getFormaRecebimentoAssociada()==null)
										continue;
									if ( ((recebTempAPrazo.getEntrada().getFormaRecebimentoAssociada()).toString()).equalsIgnoreCase(codForma) )
                                    {
                                        // The entrada is adjusted with itself as the Recebimento
                                        // and dadoNaParcela false. Since the entrada is a
                                        // RecebimentoAVista, its title key gets the à vista flag.
                                        dadosRecebimento= recebTempAPrazo.getEntrada().getRecebimento();

                                        // checa se o Bordero do recebimento
                                        //é o mesmo do passado como parametro
                                        if ((dadosRecebimento != null) && (dadosRecebimento.getNumeroBordero()==numBordero))
                                        {
                                            // seta os dados (dataReal/porTransacao) da entrada
                                            dadosRecebimento= ajustaDadoRecebimento(dadosRecebimento,transacao,recebTempAPrazo.getEntrada(),false,eventoTrans.getNsu());

                                            if(Transaction.current().getType()==6)
                                                ObjectStore.deepFetch(dadosRecebimento);

                                            // inclui recebAPrazo no resultado
                                            resultRecebimentos.add(dadosRecebimento);
                                        }
                                    }
                                }
                            } // fim do se eh itemPagamento
                        } // fim do while eventos de transacao
                    }// fim do se existe eventos
				}
            }// fim do se eh transacao com itens de pagamento
        }// fim do while transacoes
        long t2 = System.currentTimeMillis();
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::buscaRecPorLojaDataForma_wrapper::tempo para buscar os recebimentos")
        				.append(" das transacoes: ").append(t2-t1).append(" ms").toString());
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::buscaRecPorLojaDataForma_wrapper::tempo total: ").append(t2-t0).append(" ms").toString());

        // The result is an ArrayList in transaction and event order, with no sort applied.
        if (resultRecebimentos.size()<1)
            throw new ExcecaoCADObjetoInexistente();
        else
            return resultRecebimentos;
    }

    public void insereEventoPagamento(ConjuntoEventoTransacao eventos, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        // Operation 127 carries the event set and the key. ExcecaoCADObjetoJaExistente is one of
        // the exceptions rethrown unchanged, because the wrapper raises it for a duplicate event.
        try{
            getBanco().inicioOperacao(100,127,new Object[]{(Object)eventos, (Object)chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e){
            throw e;
        } catch (ExcecaoCADFatal e){
            throw e;
        } catch (ExcecaoCAD e){
            throw new ExcecaoCADFatal(e);
        }
    }

    public void insereEventoPagamento( EventoTransacao eventos, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try{
            // Operation 126 carries a single event, with the same exception handling as the set
            // version.
            getBanco().inicioOperacao(100,126,new Object[]{(Object)eventos,(Object) chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e){
            throw e;
        } catch (ExcecaoCADFatal e){
            throw e;
        } catch (ExcecaoCAD e){
            throw new ExcecaoCADFatal(e);
        }
    }

    private void insereEventoPagamento_wrapper(ConjuntoEventoTransacao eventos, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        // Adds every event of the set to the transaction found by the key. That transaction must
        // be of type 67, and is then cast to TransacaoPagamento, or a TransacaoCancAnulaDevTroca;
        // any other transaction raises ExcecaoCADObjetoInexistente. A duplicate event surfaces as
        // ExcecaoCADObjetoJaExistente, and events included before it are not removed again by this
        // method.
        Transacao transacao;
        TransacaoPagamento transacaoPagamento= null;
        TransacaoCancAnulaDevTroca transacaoCancAnulaDevTroca= null;

        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

        // The type-67 test comes before the instanceof test, so type 67 alone decides the
        // TransacaoPagamento cast.
        transacao= (Transacao)busca_wrapper(chave);

        // tipo 67: transacao de pagamento
        if ( (transacao.getTipoTransacao())== 67)
            transacaoPagamento= (TransacaoPagamento) transacao;
        else if (transacao instanceof TransacaoCancAnulaDevTroca)
            transacaoCancAnulaDevTroca= (TransacaoCancAnulaDevTroca)transacao;
        else
            throw new ExcecaoCADObjetoInexistente();

        Enumeration enumEvents= eventos.elementos();

        EventoTransacao eventoTemp=null;
        try
        {

        while (enumEvents.hasMoreElements())
        {
            eventoTemp=(EventoTransacao)enumEvents.nextElement();
            // Exactly one of the two references is non-null after the checks above, so each event
            // goes to one transaction.
            if (transacaoPagamento != null){
                transacaoPagamento.incluiEvento( eventoTemp);
                }

            if (transacaoCancAnulaDevTroca != null){
                transacaoCancAnulaDevTroca.incluiEvento( eventoTemp );
                }
        }

        }
        catch (ExcecaoObjetoJaExistente e) {
                // Only ExcecaoObjetoJaExistente is translated; the original exception is not
                // attached.
                throw new ExcecaoCADObjetoJaExistente();
              }
    }

    private void insereEventoPagamento_wrapper(EventoTransacao evento, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        // Single-event form of the method above, with the same type rules and duplicate handling.
        // It also logs the key and the found transaction through CSIDebug.
        Transacao transacao;
        TransacaoPagamento transacaoPagamento= null;
        TransacaoCancAnulaDevTroca transacaoCancAnulaDevTroca= null;

        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

       CSIDebug.println (new StringBuffer().append("AcessotransacoesODI::insereEventoPagamento() - busca trans de chave: ").append(chave).toString());
        transacao= (Transacao)busca_wrapper(chave);
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::insereEventoPagamento() - transacao buscada: ").append(transacao).toString());

        // tipo 67: transacao de pagamento
        if ( (transacao.getTipoTransacao())== 67)
            transacaoPagamento= (TransacaoPagamento) transacao;
        else if (transacao instanceof TransacaoCancAnulaDevTroca)
            transacaoCancAnulaDevTroca= (TransacaoCancAnulaDevTroca)transacao;
        else
        {
            CSIDebug.println ("AcessotransacoesODI::insereEventoPagamento() - lebanta excecao pois tipo \u00e9 invalido: ");
            throw new ExcecaoCADObjetoInexistente();
        }

        try
        {
            if (transacaoPagamento != null)
            {
                transacaoPagamento.incluiEvento(evento);
			}

            if (transacaoCancAnulaDevTroca != null)
            {
                transacaoCancAnulaDevTroca.incluiEvento(evento);
			}
        }
            catch (ExcecaoObjetoJaExistente e)
              {
                throw new ExcecaoCADObjetoJaExistente();
              }
    }

    private Collection buscaTransacoesPorLojaTipoInterDatas_wrapper(String codLoja, int tipo,
    												Data dataIni, Data dataFim)
            										throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 128. Selects one store's transactions of one type on
        // getLojaTipoData(). With both dates, the keys run from STORE-type-dataIni up to
        // STORE-type-dataFim, and the upper end is also matched through ~~. With neither date,
        // every date is selected through STORE-type-*. A null store, a single null date or an
        // empty result raises ExcecaoCADObjetoInexistente.
        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
            }

        // The XOR is true when exactly one date is null, so this condition admits only the
        // both-null and both-set cases.
        if ( codLoja != null && ((dataIni == null)^(dataFim == null)) == false )
        {
            String lojaString = codLoja.toUpperCase();
            String tipoTransString = tipo + "";
            // The type is not padded here, and the store is upper-cased.
            String dataIniString = (dataIni == null)? "" : dataIni.dataToString();
            String dataFimString = (dataFim == null)? "" : dataFim.dataToString();
            String queryDataIniString = lojaString+"-"+tipoTransString+"-"+dataIniString;
            String queryDataFimString = lojaString+"-"+tipoTransString+"-"+dataFimString;
            String queryString = "";

            if(dataIni != null && dataFim != null)
            {
                queryString= " ( (getLojaTipoData() <= \""+queryDataFimString+"\") || "
                				+ "( getLojaTipoData() ~~ \""+queryDataFimString+"\") ) && "
                				+"   (getLojaTipoData() >= \""+queryDataIniString +"\")";

            }
            else if(dataIni == null && dataFim == null)
            {
                String queryDataString = lojaString+"-"+tipoTransString+"-*";
            	queryString = "(getLojaTipoData() ~~ \""+queryDataString+"\")";
            }

            Collection result = getAdapterPrincipal()
                            .selectQuery((class$com$csi$info$transacoes$Transacao==null?(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao)
                            								,queryString);
            CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::queryString: ").append(queryString).toString());
            CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::result.size(): ").append(result.size()).toString());

            if(result.size()<1)
                throw new ExcecaoCADObjetoInexistente();

            Transacao trans = null;
            Iterator itResult = result.iterator();

            // Each result is deep-fetched or has its index values recorded according to
            // transaction type, and the query's own collection is returned.
            while (itResult.hasNext())
            {
                trans = (Transacao)itResult.next();

                // tipo 6: transacao concorrente
                if(Transaction.current().getType()==6)
                    ObjectStore.deepFetch(trans);
                else
                	guardaValoresIndices(trans);
            }

            return result;
        }
        else
        {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    private Collection buscaTransacoesPorLojaTipoUltimoDiaAnterior_wrapper(String codLoja, int tipo,Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 129. Reads one store's transactions of one type in getLojaTipoData()
        // order from the prefix STORE-type-. It collects them while data.antesSemHora holds for
        // each one's date and stops at the first that fails. It then returns the trailing run of
        // collected transactions that share one date, walking backwards.
        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

        // A null store or null date raises ExcecaoCADObjetoInexistente.
        if( codLoja != null && data != null)
        {
            String lojaString = (codLoja == null)? "" : codLoja.toUpperCase();
            String tipoTransString = tipo + "";

            // The prefix ends at the type, so every date of that store and type is visited from
            // the start of the range.
            String queryString = lojaString+"-"+tipoTransString+"-";


            IntIteratorDAL iterator = getAdapterPrincipal()
                        .getIteratorOrdenadoComecandoCom((class$com$csi$info$transacoes$Transacao==null?
                        		(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao)
                        		,"getLojaTipoData()"
                        			, queryString);

            ArrayList retorno = new ArrayList();

            // An iterator with no first element raises ExcecaoCADObjetoInexistente before the
            // scan.
            if (iterator.temProximo() == false)
                throw new ExcecaoCADObjetoInexistente();

            ArrayList listTemp = new ArrayList();

            boolean acabou = false;
            Transacao trans = null;
            Data dataTemp = null;
            Data dataTempPrev = null;

            while (iterator.temProximo() == true && acabou==false)
            {
                // dataTempPrev receives the previous dataTemp before each read. When the loop
                // stops on a failing element, it therefore holds the date of the last collected
                // transaction.
                dataTempPrev=dataTemp;

                trans = (Transacao)iterator.proximo();

                dataTemp = trans.getData();

                if (data.antesSemHora(dataTemp))
                    listTemp.add(trans);
                else
                {
                    acabou = true;
                }
            }
            // Nothing collected raises ExcecaoCADObjetoInexistente; this happens when the first
            // transaction already fails the test.
            if(listTemp.size() < 1)
                throw new ExcecaoCADObjetoInexistente();

            Transacao transTemp = null;
            acabou = false;
            // The backward walk starts at the last collected element and stops at the first whose
            // date, compared without time, differs from dataTempPrev. Collected dates D1, D2, D2
            // return the two D2 transactions, last collected first.
            for(int i = listTemp.size()-1; i >= 0 && acabou==false; i--)
            {
                transTemp = (Transacao)listTemp.get(i);

                if(transTemp.getData().equalsSemHora(dataTempPrev))
                {
                    // tipo 6: transacao concorrente
                    if(Transaction.current().getType()==6)
                        ObjectStore.deepFetch(transTemp);
                    else
                   		guardaValoresIndices(transTemp);

                    retorno.add(transTemp);
                }
                else
                {
                    acabou = true;
                }

            }

            return retorno;
        }
        else
        {
            throw new ExcecaoCADObjetoInexistente();
        }

    }

    private Collection buscaTransacoesPagamentoPorDataOperadorSemReembolso_wrapper(String codLoja, Data data, String codOperador) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 130. Selects the transactions whose getCodLojaCodOperadorData() equals
        // store-operator-date and drops those with no payment information or with any
        // InformacoesPagamento of type 3. The rest are returned sorted newest first. The returned
        // list can be empty; only an empty query result raises ExcecaoCADObjetoInexistente.
        verificaRoot();

        try
        {
        	getSessao().join();
        }catch(ObjectStoreException ose)
        {
		}

        // Any null argument raises ExcecaoCADObjetoInexistente.
        if(codLoja != null && data != null && codOperador != null)
        {
        	String queryString = "getCodLojaCodOperadorData() == \""+codLoja+"-"+codOperador+"-"+data.dataToString()+"\"";

            Collection result  = (getAdapterPrincipal()
                        .selectQuery((class$com$csi$info$transacoes$Transacao==null?(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao)
                        							,queryString));
            ArrayList retorno = new ArrayList();

            CSIDebug.println("AcessoTrasnacoesODI::buscaTrasnacoesPagamento()::queryString: ".concat(String.valueOf(String.valueOf(queryString))));
            Iterator itTrans = result.iterator();
            if(!itTrans.hasNext())
                throw new ExcecaoCADObjetoInexistente();

            Enumeration enumInformPagts = null;
            InformacoesPagamento informPagTemp = null;
            TransacaoPagamento transPag = null;
            boolean achouTipoReembolso = false;

            while(itTrans.hasNext())
            {
            	// Every query result is cast to TransacaoPagamento, so any other Transacao with a
            	// matching key raises ClassCastException.
            	transPag = (TransacaoPagamento)itTrans.next();
                achouTipoReembolso = false;
                CSIDebug.println("AcessoTrasnacoesODI::buscaTrasnacoesPagamento()::transacao: ".concat(String.valueOf(String.valueOf(transPag.getChaveString()))));
                if(transPag.getInfoPagamentos() != null && transPag.getInfoPagamentos().tamanho() > 0)
                {
                    enumInformPagts = transPag.getInfoPagamentos().elementos();
                    // The scan stops at the first type-3 entry, since one is enough to exclude the
                    // transaction.
                    for(; enumInformPagts.hasMoreElements() && !achouTipoReembolso;)
                    {
                        informPagTemp = (InformacoesPagamento)enumInformPagts.nextElement();
                        // tipo de pagamento 3: reembolso
                        if(informPagTemp.getTipoPagamento() == 3)
                            achouTipoReembolso = true;
                    }

                    // Kept transactions are deep-fetched or have their index values recorded
                    // before they are added.
                    if(!achouTipoReembolso)
                    {
                    	// tipo 6: transacao concorrente
                    	if(Transaction.current().getType()==6)
                            ObjectStore.deepFetch(transPag);
                    	else
                    		guardaValoresIndices(transPag);

                        retorno.add(transPag);
                    }
                }
            }
            CSIDebug.println("AcessoTrasnacoesODI::buscaTrasnacoesPagamento()::retorno.size(): ".concat(String.valueOf(String.valueOf(retorno.size()))));
            if(retorno.size() < 0)
                throw new ExcecaoCADObjetoInexistente();

            // ordena da transacao mais recente para a mais antiga
            Collections.sort(retorno, new Comparator() {

                public boolean equals(Object obj)
                {
                    return equals(obj);
                }

                // Returns -1 when tr1's date is after tr2's and 1 otherwise, never 0, so the
                // newest come first.
                public int compare(Object obj1, Object obj2)
                {
                    if(obj1 instanceof Transacao && obj2 instanceof Transacao)
                    {
                        Transacao tr1 = (Transacao)obj1;
                        Transacao tr2 = (Transacao)obj2;
                        if(tr1.getData().depois(tr2.getData()))
                            return -1;
                        else
                            return 1;
                    } else
                    {
                        throw new ClassCastException();
                    }
                }

            }
            );
            return retorno;
        } else
        {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    /**
     * Completa o dado de recebimento com as informações da transação e do
     * recebimento e lhe atribui a chave de título correspondente.
     */
    private DadosRecebimento ajustaDadoRecebimento( DadosRecebimento dadoRec, IntTransacaoItensPagamento trans, 
    	      											Recebimento recebimento, boolean dadoNaParcela, String nsuEvento)
    {
        // Copies the receipt's associated form and the transaction's store, date and coupon number
        // into dadoRec. It then attaches a ChaveTituloRecebimento built from the transaction key,
        // the receipt and data codes, the event NSU, whether the receipt is a RecebimentoAVista,
        // and dadoNaParcela. dadoRec itself is changed and returned, so a caller that passes a
        // stored object changes that object.
        dadoRec.setCodigoFormaAssociada( 
                                        recebimento.getFormaRecebimentoAssociada() );
        		dadoRec.setCodigoLoja( trans.getCodigoLoja() );
        		dadoRec.setDataMovto( trans.getData() );
        		dadoRec.setNumCupomFiscal( trans.getNumeroCupom() );
        		// Cria uma chave para este título para guardá-lo no índice.
        		ChaveTituloRecebimento chaveTit = new ChaveTituloRecebimento( 
        																	(ChaveTransacao)trans.getChave(), 
        																	recebimento.getCodigo(), dadoRec.getCodigo(),
        																	nsuEvento, 
        																	recebimento instanceof RecebimentoAVista,
        																	dadoNaParcela );
        										
        		// The form's toString text must be numeric, or Integer.parseInt raises
        		// NumberFormatException.
        		chaveTit.setCodFormaRecebimento( Integer.parseInt( recebimento.getFormaRecebimentoAssociada().toString() ) );
        		dadoRec.setChaveTitulo( chaveTit );
        return dadoRec;
    }

    /**
	 * 
	 * @param chaveTrans
	 * @param dadoRecebimento
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public void atualizaDadoRecebimento(ChaveTransacao chaveTrans, 
										DadosRecebimento dadoRecebimento, 
										int codRecebimento, int codDadoRecebimento, 
										String nsuEventoTrans,
										boolean ehAVista, boolean ehDadoParcelado )
       throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Operation 132 carries seven entries in the order the case unpacks them: key, new data,
        // receipt code, data code, NSU, and the two flags boxed as Boolean.
        try
        {
            getBanco().inicioOperacao(
            							100, 
										132, 
										new Object [] { chaveTrans, dadoRecebimento, 
														new Integer( codRecebimento ), 
														new Integer( codDadoRecebimento ),
														nsuEventoTrans,
														new Boolean( ehAVista ), 
														new Boolean( ehDadoParcelado ) } );
        }
        catch( ExcecaoCADObjetoInexistente cobe )
        {
            throw cobe;
        }
        catch ( ExcecaoCADFatal fatal )
        {
            throw fatal;
        }
        catch ( ExcecaoCAD e )
        {
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
	 * Encontra a transação cuja chave é chaveTrans; nesta transação encontra o
	 * dado de recebimento com código igual a codDadoRecebimento e nele coloca 
	 * os dados de dadoRecebimento.
	 * 
	 * @param chaveTrans
	 * @param dadoRecebimento
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	private void atualizaDadoRecebimento_wrapper(ChaveTransacao chaveTrans, 
										DadosRecebimento dadoRecebimento, 
										int codRecebimento, int codDadoRecebimento,
										String nsuEventoTrans,
		  								boolean ehAVista, boolean ehDadoParcelado ) 
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Replaces one receipt data entry inside the transaction found by the key. The method
        // finds the ItemPagamento whose NSU equals nsuEventoTrans, trimmed and ignoring case, then
        // its Recebimento with code codRecebimento. It puts dadoRecebimento where the entry with
        // codDadoRecebimento sits. When nothing matches, it returns without an error.
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
        IntTransacaoItensPagamento transTemp = null;
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( chaveTrans == null ) throw new ExcecaoCADObjetoInexistente();
                
        String chaveStr = chaveTrans.toString();
        
        try
        {
            // A stored object that does not implement IntTransacaoItensPagamento raises
            // ClassCastException, which is turned into ExcecaoCADObjetoInexistente.
            transTemp = (IntTransacaoItensPagamento)getAdapterPrincipal().busca( chaveStr );
        }
        catch ( ClassCastException cce )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( transTemp == null )  throw new ExcecaoCADObjetoInexistente();

        //
        //  As transações possuem 0 ou mais eventos. Caso seja um evento de
        // Pagamento ele possui 1 dado do tipo "RecebimentoAVista" ou 1
        // "RecebimentoAPrazo" com uma entrada e 1 ou N parcelas.
        //
        ItemPagamento itemPag = null;
        DadosRecebimento dadosRecTemp = null;
        Recebimento recebTemp = null;
        RecebimentoAVista recebAVistaTemp = null;
        RecebimentoAPrazo recebAPrazoTemp = null;
        Enumeration enumDadosRec = null;
        
        ConjuntoEventoTransacao conjEvent = transTemp.getConjuntoEventoTransacoes();
        Enumeration enumEvents = conjEvent.elementos();
        EventoTransacao evento = null;
        
        boolean achou = false;
        
        // achou ends the event scan after the first replacement in the à vista or entrada paths.
        // The parcel path does not set it, so later events are still examined.
        while( enumEvents.hasMoreElements() && ! achou )
        {
            evento = (EventoTransacao)enumEvents.nextElement();
            
            // An event is considered only when it is an ItemPagamento, nsuEventoTrans is non-null
            // and the NSUs match.
            if( evento instanceof ItemPagamento && nsuEventoTrans != null &&
                evento.getNsu().equalsIgnoreCase( nsuEventoTrans.trim() ))
            {
                itemPag = (ItemPagamento)evento;
                recebTemp = itemPag.getRecebimento();
                
                // The receipt code must match before either receipt kind is examined.
                if( recebTemp != null && recebTemp.getCodigo() == codRecebimento)
                {
                    if( recebTemp instanceof RecebimentoAVista )
                    {
                        recebAVistaTemp = (RecebimentoAVista)recebTemp;
                        dadosRecTemp = recebAVistaTemp.getRecebimento();
                        
                        if( dadosRecTemp != null && dadosRecTemp.getCodigo() == codDadoRecebimento )
                        {
                            try{			
                            	// setRecebimento may reject the data with
                            	// ExcecaoDadosRecebimentoInvalido, which becomes ExcecaoCADFatal.
                            	recebAVistaTemp.setRecebimento( dadoRecebimento );
                            	achou = true;
	                        } catch( ExcecaoDadosRecebimentoInvalido ediv ){ 
	                		     throw new ExcecaoCADFatal( ediv ); 
	                      }
                        }
                        
                    }
                    else if( recebTemp instanceof RecebimentoAPrazo )
                    {
                        recebAPrazoTemp = (RecebimentoAPrazo)recebTemp;
                        
                        // Without ehDadoParcelado the target is the entrada's data, matched by
                        // codDadoRecebimento. With it, the parcel set is searched by the new
                        // data's own key.
                        if( ! ehDadoParcelado )
                        {
                            
                            recebAVistaTemp = recebAPrazoTemp.getEntrada();
                            if( recebAVistaTemp != null )
                            {
                                dadosRecTemp = recebAVistaTemp.getRecebimento();
                                
                                if( dadosRecTemp != null && 
                                    dadosRecTemp.getCodigo() == codDadoRecebimento )
                                {
                                	try{			
                                		recebAVistaTemp.setRecebimento( dadoRecebimento );
                                		achou = true;
	                                } catch( ExcecaoDadosRecebimentoInvalido ediv ){ 
	                                	throw new ExcecaoCADFatal( ediv ); 
	                                }  
                                }
                            }
                        }
                        else
                        {
                        	
                            // Caso seja recebimento de parcelado, os dados devem ser
                            // substituídos na lista de parcelas.
                            if( recebAPrazoTemp.getRecebimentos() != null && recebAPrazoTemp.getRecebimentos().consulta(dadoRecebimento.getChave()))
                            {
                                try{			
                                	// The parcel with the same key is deleted and the new one
                                	// included, and an exception from either step becomes
                                	// ExcecaoCADFatal. A key not present in the set leaves the
                                	// parcels unchanged.
                                	recebAPrazoTemp.getRecebimentos().deleta( dadoRecebimento.getChave() );
                                    recebAPrazoTemp.getRecebimentos().inclui( dadoRecebimento);
                                
	                            } catch( ExcecaoObjetoInexistente eob2 ){ 
	                            	throw new ExcecaoCADFatal( eob2 ); 
	                            } catch ( ExcecaoObjetoJaExistente e ){
	                            	throw new ExcecaoCADFatal( e );
	                            }
                            }
                        }
                    }
                }    
            }
        }
    }

	/**
	 * Encontra a transação cuja chave é chaveTrans e nela o dado de
	 * recebimento com código igual a codDadoRecebimento, retornando uma
	 * cópia ajustada dele, ou null se não for encontrado.
	 * 
	 * @param chaveTrans
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	private DadosRecebimento buscaDadoRecebimento_wrapper(ChaveTransacao chaveTrans, 
												int codRecebimento, int codDadoRecebimento,
												String nsuEventoTrans,
												boolean ehAVista, boolean ehDadoParcelado )
       throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 131. Finds the same receipt data entry that
        // atualizaDadoRecebimento_wrapper would replace, deep-fetches it and clones it with
        // ObjetoClonavel.clone. It returns the clone after ajustaDadoRecebimento, so the
        // adjustment is applied to the clone and not to the stored reference. It returns null when
        // nothing matches.
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
        DadosRecebimento dadosRec = null;
        IntTransacaoItensPagamento transTemp = null;
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( chaveTrans == null ) throw new ExcecaoCADObjetoInexistente();
                
        String chaveStr = chaveTrans.toString();
        
        try
        {
            // As in the update wrapper, a stored object of the wrong type is reported as
            // ExcecaoCADObjetoInexistente.
            transTemp = (IntTransacaoItensPagamento)getAdapterPrincipal().busca( chaveStr );
        }
        catch ( ClassCastException cce )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( transTemp == null )  throw new ExcecaoCADObjetoInexistente();

        //
        //  As transações possuem 0 ou mais eventos. Caso possuam, estes 
        // serão de 1 dos tipos: AbandonoCompra, Cancelamento, Devolução, 
        // Pagamento ou Recebimento(!), no caso de transações de compra 
        // a prazo (atenção aqui!!!). Caso seja um evento de Pagamento eles
        // possuem 1 dados do tipo "RecebimentoAVista" ou 1 "RecebimentoAPrazo"
        // com 1 ou N recebimentos totais.
        //
        // EX.: CASO1(DI): Transação de compra a prazo (DI: dias iguais)   
        //
        // Transação:                                                 
        //                                                            
        //      |                                                     
        //      -> Evento 1 (Pagamento): (ID-PAY001)                  
        //      |                                                     
        //      |  Pergunta: RecebimentoAVista ou RecebimentoAPrazo ?  
        //      |                                                     
        //      |  Resposta: RecebimentoAPrazo!                        
        //      |                                                     
        //      |  RecebimentoAPrazo:                                  
        //      |                                                     
        //      |     |                                                
        //      |     |-> Entrada:                                     
        //      |     |                                                
        //      |     |      |                                         
        //                            |-> RecebimentoAVista 0017       
        //      |     |                                                
        //      |     |                                                
        //      |     |  Parcelas:                                     
        //      |     |                                                
        //      |     |      |                                         
        //                   |-> 0-R-0017(parc 1)                       
        //                   |-> 0-R-0018(parc 2)  
        //                   ....
        //      |      -> 0-R-0112(parc N)                      
        //                                                                   
        //  Caso a consulta seja para o recebimento a vista (codDadosRec = 0017)
        // a saída da função deve ser:                                     
        //                                                                   
        //      0017-REC-0017(ID-PAY001)(ID-17)                              
        //
        //  Caso a consulta seja para um recebimento a prazo (codDadosRec = 0112)
        // a saída da função deve ser:                                     
        //                                                                   
        //      0112-REC-0112(ID-PAY001)(ID-112)                             
        //
        //
        ItemPagamento itemPag = null;
        DadosRecebimento dadosRecTemp = null;
        Recebimento recebTemp = null;
        RecebimentoAVista recebAVistaTemp = null;
        RecebimentoAPrazo recebAPrazoTemp = null;
        Enumeration enumDadosRec = null;
        
        ConjuntoEventoTransacao conjEvent = transTemp.getConjuntoEventoTransacoes();
        Enumeration enumEvents = conjEvent.elementos();
        EventoTransacao evento = null;
        
        boolean achou = false;
        
        // The scan ends as soon as one entry has been cloned and adjusted.
        while( enumEvents.hasMoreElements() && ! achou )
        {
            evento = (EventoTransacao)enumEvents.nextElement();
            
            // equalsIgnoreCase is called on nsuEventoTrans, so an event with a null NSU simply
            // does not match. The ItemPagamento test comes last.
            if( nsuEventoTrans != null && 
                nsuEventoTrans.trim().equalsIgnoreCase( evento.getNsu() ) &&
                evento instanceof ItemPagamento)
            {
                itemPag = (ItemPagamento)evento;
                recebTemp = itemPag.getRecebimento();
                
                if( recebTemp.getCodigo() == codRecebimento )
                {
                    if( recebTemp instanceof RecebimentoAVista )
                    {
                        recebAVistaTemp = (RecebimentoAVista)recebTemp;
                        dadosRecTemp = recebAVistaTemp.getRecebimento();
                        
                        if( dadosRecTemp != null && dadosRecTemp.getCodigo() == codDadoRecebimento )
                        {
                            ObjectStore.deepFetch( dadosRecTemp );
                            
                            // The deepFetch just before the clone makes sure the entry is fetched
                            // when clone reads it.
                            dadosRec = (DadosRecebimento)ObjetoClonavel.clone( dadosRecTemp );
                            dadosRec = ajustaDadoRecebimento( dadosRec, transTemp, recebTemp, false, itemPag.getNsu());
                            achou = true;
                        }
                        
                    }
                    else if( recebTemp instanceof RecebimentoAPrazo )
                    {
                        recebAPrazoTemp = (RecebimentoAPrazo)recebTemp;
                        
                        // ehDadoParcelado picks between the entrada and the parcel list; ehAVista
                        // does not affect the path.
                        if( ! ehDadoParcelado )
                        {
                            
                            recebAVistaTemp = recebAPrazoTemp.getEntrada();
                            if( recebAVistaTemp != null )
                            {
                                dadosRecTemp = recebAVistaTemp.getRecebimento();
                                
                                if( dadosRecTemp.getCodigo() == codDadoRecebimento )
                                {
                                    ObjectStore.deepFetch( dadosRecTemp );
                                    
                                    dadosRec = (DadosRecebimento)ObjetoClonavel.clone( dadosRecTemp );
                                    dadosRec = ajustaDadoRecebimento( dadosRec, transTemp, recebTemp, false, itemPag.getNsu());
                                    achou = true;
                                }
                            }
                        }
                        else
                        {
                            // In the parcel path every parcel is scanned until one carries
                            // codDadoRecebimento.
                            if( recebAPrazoTemp.getRecebimentos() != null )
                            {
                                enumDadosRec = recebAPrazoTemp.getRecebimentos().elementos();
                                while( enumDadosRec.hasMoreElements() && ! achou )
                                {
                                    dadosRecTemp = (DadosRecebimento)enumDadosRec.nextElement();
                                    if( dadosRecTemp != null && 
                                        dadosRecTemp.getCodigo() == codDadoRecebimento )
                                    {
                                        ObjectStore.deepFetch( dadosRecTemp );
                                        
                                        dadosRec = (DadosRecebimento)ObjetoClonavel.clone( dadosRecTemp );
                                        // Parcels are adjusted with dadoNaParcela true, as in the
                                        // bordero search.
                                        dadosRec = ajustaDadoRecebimento( dadosRec, transTemp, recebTemp, true, itemPag.getNsu());
                                        achou = true;
                                    }
                                }
                            }
                        }
                    }
                }    
            }
        }
        
        // null means no event, receipt or entry matched; no exception is raised for that case.
        return dadosRec;
    }

    /**
     * 
     * @param dataIni
     * @param dataFim
     * @return
     */
    private Collection buscaTransacoesEntreDatas_wrapper(Data dataIni, Data dataFim)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 134. Selects every transaction whose getDataStr() lies between the two
        // date texts inclusive, deep-fetches each one or records its index values according to
        // transaction type, and sorts the result by store, PDV, date and number.
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
        // A null date raises ExcecaoCADObjetoInexistente; so does an empty result, further down.
        if( dataIni == null || dataFim == null )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        
		// trans.getDataStr() <= data fim && trans.getDataStr() >= data inicio
		String dataIniString = dataIni.dataToString();
		String dataFimString = dataFim.dataToString();
		
		String queryString = " ( (getDataStr() <= \"" + dataFimString + "\") & " + 
        					 "   (getDataStr() >= \"" + dataIniString + "\") )";
		
		ArrayList result = new ArrayList( getAdapterPrincipal().selectQuery( 
											Transacao.class,
											queryString ) );
		
		 CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::queryString: " +
				 		   queryString );
		 
		 CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::result.size(): " + 
				 		   result.size() );
		
		if( result.size() < 1 ) throw new ExcecaoCADObjetoInexistente();
			
		Transacao trans = null;
			
		Iterator itResult = result.iterator();
			
		while( ( itResult.hasNext() )  )
		{
			trans = (Transacao) itResult.next();
				
			if( Transaction.current().getType() == 6 )
			{
				ObjectStore.deepFetch( trans );
			} else {
				guardaValoresIndices( trans );
			}
		}
			
		//
		//  Ordena a coleção de transações por loja, por pdv, por data e por número.
		//
		Collections.sort( result, new Comparator()
		{
			public boolean equals( Object obj )
			{
				return this.equals( obj );
			}

			/**
			 * Objeto referência é o transação 1, o objeto parâmetro é 
			 * o transação 2.
			 *  
			 * @param obj1
			 * @param obj2
			 * @return
			 *
			 * Diferença das strings normalizadas da transação 1 em relação à transação 2.
			 * 
			 * Ordenação: Código da loja
			 *            Número do Componente
			 *            Data de Movimento
			 *            Número da Transação
			 */
			public int compare( Object obj1, Object obj2 )
			{
				// Returns a weighted sum: store times 1000, PDV times 100, date text times 10 and
				// number times 1. Store and PDV are normalized to ten characters and the number to
				// fifteen, all with fill '0', so both sides of each comparison have equal widths.
				// The store and PDV terms are computed only when both values are non-null.
				if( obj1 instanceof Transacao &&
                    obj2 instanceof Transacao )
				{
					Transacao t1 = ( Transacao ) obj1;
					Transacao t2 = ( Transacao ) obj2;
                    
                    // Inicia a diferença em zero.
					int retorno = 0;
					int retornoAdd = 0;
                    
                    // Normaliza as strings (completa com zeros).
                    String codLoja1 = StringUtil.completaString( 
                                                                t1.getCodigoLoja(),
                                                                10,
                                                                '0',
                                                                3 );
                    String codLoja2 = StringUtil.completaString( 
                                                                t2.getCodigoLoja(),
                                                                10,
                                                                '0',
                                                                3 );
                    
                    // Em caso de não serem nulas, incrementa a diferença em lexicografia.
					if( (t1.getCodigoLoja() != null) &&
						(t2.getCodigoLoja() != null)  )
					{
						retornoAdd = codLoja1.compareTo( codLoja2 );
					}
                    
                    // A loja é a qtd mais significativa.
                    retorno += retornoAdd * 1000;
                    
                    // Mesmos passos realizados para código da loja.
                    String numPdv1 = StringUtil.completaString( 
                                                                t1.getNumeroPDV(),
                                                                10,
                                                                '0',
                                                                3 );
                    String numPdv2 = StringUtil.completaString( 
                                                                t2.getNumeroPDV(),
                                                                10,
                                                                '0',
                                                                3 );

					if( (t1.getNumeroPDV() != null) &&
						(t2.getNumeroPDV() != null)  )
					{
						retornoAdd = numPdv1.compareTo( numPdv2 );
					}

                    // O PDV é a segunda qtd mais significativa.
                    retorno += retornoAdd * 100;
                    
                    // Para as datas, como tem uma get específica que retorna a data
                    // normalizada, podemos chamá-la diretamente.
                    if( ( t1.getData() != null) &&
                        ( t2.getData() != null ) )
                    {
                        // Dates are compared through their toString texts.
                        retornoAdd = t1.getData().toString().compareTo( t2.getData().toString() );
                    }

                    // A data é a terceira qtd mais significativa.
                    retorno += retornoAdd * 10;

                    // Retorno += diferença das strings normalizadas.
                    
                    String numStrT1 = StringUtil.completaString( "" + t1.getNumero(),
    															 15,
    															 '0',
    															 3 );
                            
                    String numStrT2 = StringUtil.completaString( "" + t2.getNumero(),
   															 	 15,
   															 	 '0',
   															 	 3 );
                    
                    // The number term is the plain string comparison of the two fifteen-character
                    // texts.
                    retornoAdd = numStrT1.compareTo( numStrT2 );
                    
                    // O número é a menos significativa.
                    retorno += retornoAdd;

					return retorno;
				}
				else
				{
					throw new ClassCastException();
				}
			}
		});
			
		return result;
    }

    /**
     * Busca as transações pela loja, pelo componente e pela data; parâmetros
     * nulos casam com qualquer valor.
     * @param codLoja
     * @param data
     * @param numeroComponente
     * @return
     */
    private Collection buscaTransacoesPorData_wrapper( String codLoja, Data data,
    												   String numeroComponente)
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        // Body of operation 135. Runs a ~~ pattern query on getLojaComponenteDataCompleta(). The
        // store is normalized to five characters and the component to four, each replaced by '*'
        // when null, and the pattern ends with the date text and '*'.
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
		String numLojaStringNorm = codLoja == null ? "*" : StringUtil.completaString( 
																codLoja, 
																5, 
																'0', 
																3 );

		String numCompStringNorm = numeroComponente == null ? "*" : StringUtil.completaString( 
		   		   												numeroComponente,
                                                4, 
                                                '0',
                                                3 );
		
		// A null date leaves the pattern as store-component-*, so any date matches.
		String dataString = data == null ? "" : data.dataToString();
		
		String queryString = "getLojaComponenteDataCompleta() ~~ \"" + numLojaStringNorm + "-" + numCompStringNorm + "-" + dataString + "*\"";
		
		CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorData_wrapper::query: " + queryString );
		
		ArrayList retorno = new ArrayList( getAdapterPrincipal().selectQuery(
												Transacao.class,
												queryString ));
		
		int qtd = retorno.size();
		
		// An empty result raises ExcecaoCADObjetoInexistente; otherwise each element is touched or
		// has its index values recorded according to transaction type.
		if( qtd < 1 ) throw new ExcecaoCADObjetoInexistente();
		
		if( Transaction.current().getType() == 6 )
        {
			for( int i = 0; i < qtd; i++ ){
				touchObjeto( (Transacao) retorno.get( i )  );
			}
        }
		else
		{
			for( int i = 0; i < qtd; i++ ){
				guardaValoresIndices( (Transacao) retorno.get( i )  );
			}
		}
		
		return retorno;
    }	

    private Collection buscaTransacoesPorLojaEntreDatas_wrapper( String codLoja, Data dataIni,	Data dataFim ) 
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
	    // Body of operation 133. Uses the same date rules as the bordero search, on getLojaData():
	    // both dates give the inclusive range STORE-dataIni to STORE-dataFim, and neither gives
	    // STORE-*. The store is upper-cased.
	    verificaRoot();
        
	    try{ getSessao().join(); }
	    catch( ObjectStoreException ose ){}

        // A null store or exactly one null date raises ExcecaoCADObjetoInexistente.
        if( codLoja == null || ( ( dataIni == null ) ^ ( dataFim == null ) ) ) throw new ExcecaoCADObjetoInexistente();
        
        // Colocando a query em forma de String.
        long t1 = System.currentTimeMillis();

        //
        //  Colocando a query em forma de String.
        //
        String lojaString = codLoja.toUpperCase();
        String dataIniString = dataIni == null ? "" : dataIni.dataToString();
        String dataFimString = dataFim == null ? "" : dataFim.dataToString();

        //
        // O formato de pesquisa segue a regra lógica: Transações cujas informações 
        // sejam maior ou igual(a partir de) à loja x e à data inicial y e, menor ou igual(até) 
        // à loja x e à data final z.
        //
        String queryDataIniString = lojaString + "-" + dataIniString;
        String queryDataFimString = lojaString + "-" + dataFimString;

        String queryString = "";

        // Com as duas datas informadas, a query é um intervalo sobre o índice loja-data.
        if ( dataIni != null && dataFim != null )
       		queryString = "((getLojaData() >= \"" + queryDataIniString + "\") && " +
	                      "(getLojaData() <= \"" + queryDataFimString + "\"))";
        else
        // Exemplo, "01-*" que recebe todas as transações da loja 01.
        if ( dataIni == null && dataFim == null ) 
        {
            String queryDataString = lojaString + "-*";  
            queryString = "(getLojaData() ~~ \"" + queryDataString + "\")";
        }
        
        CSIDebug.println ( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::queryString: " + queryString );
        Collection result = getAdapterPrincipal().selectQuery( Transacao.class,
                                 queryString );            

        long t2 = System.currentTimeMillis();

        CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::tempo query: " + 
                          ( t2 - t1 ) );  
        CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::result.size(): " + 
                          result.size() );
        
        // An empty result raises ExcecaoCADObjetoInexistente before fetching. t1, t2 and t3 only
        // time the query and the fetch for CSIDebug.
        if( result.size() < 1 ) throw new ExcecaoCADObjetoInexistente();
        
        Transacao trans = null;
        
        Iterator itResult = result.iterator();
        
        while( ( itResult.hasNext() )  )
        {
            trans = (Transacao) itResult.next();
            
            if( Transaction.current().getType() == 6 )
            {
                ObjectStore.deepFetch( trans );
            } else {
                guardaValoresIndices( trans );
            }
        }

	    long t3 = System.currentTimeMillis();
	    
	    CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::Tempo do deepFetch: " + 
	            			( t3 - t2 ) );

        return result;        
    }

    /**
     * 
     * @param transacao
     */
    private void guardaValoresIndices( ObjetoCadastro transacao )
    {
        //  Empacotando o método para incluir no índice.
        getAdapterPrincipal().guardaValoresIndices( transacao );
    }

  /**
   * Body of operation 140. Selects sales, with type code 10 normalized to four characters, using
   * the same pattern as buscaPaginadaFiltroWrapper. It drops those that existeCancelamento_wrapper
   * reports as cancelled and those with status "excluida". The rest are sorted by store, date, PDV
   * and number and the requested page is cut with the plain faz_pagina.
   */
  private EstruturaPagina buscaPaginadaTransacoesVendaNaoCanceladas_wrapper(String loja, Data data, String codPDV, Integer numTransacao,int numElementos, int numPagina) throws  ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento {

      verificaRoot();
      try {
	  		getSessao().join();
	  	} catch (ObjectStoreException e1) {
	  	}
	  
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
	  
	  
      // The store is not normalized; a null store becomes '*'.
      loja = (loja==null?"*":loja);
      
      
      // For example, with every filter null the pattern is "<type>-*-*-*-*", where <type> is the
      // normalized sale type.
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
    	  
    	  // existeCancelamento_wrapper runs one pattern query per candidate and joins the session
    	  // again each time.
    	  temCancelamento = this.existeCancelamento_wrapper(chaveTrans);
    	  
    	  // equalsIgnoreCase is called on the status, so each candidate must have a non-null
    	  // status.
    	  if(!temCancelamento && !trans.getStatus().equalsIgnoreCase("excluida"))
    	  {
    		  transacoesFinais.add(trans);
    	  }
    	  
      }
      
      Collections.sort(transacoesFinais,new Comparator()
      {
	  	public boolean equals(Object obj)
	  	{
	  		return super.equals(obj);
	  	}
    	  // Weighted sum in the style of buscaPaginadaFiltroWrapper's comparator, but dates
    	  // compare by their toString texts, and the number term compares the numbers' decimal
    	  // texts.
    	  public int compare(Object obj1,Object obj2) 
    	  {						
    		if(Transacao.class.isInstance(obj1) && Transacao.class.isInstance(obj2))
    		  		
    		{
    	          Transacao t1 = (Transacao) obj1;
    	          Transacao t2 = (Transacao) obj2;
    	          int retorno = 0;
    	          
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
    
    
      // Every candidate can be filtered out, in which case this raises ExcecaoCADObjetoInexistente
      // before paging.
      if (transacoesFinais.isEmpty()) {
          throw new ExcecaoCADObjetoInexistente();
        } 
      
      EstruturaPagina estruturaPagina = faz_pagina(numElementos, numPagina, transacoesFinais);
      
      return estruturaPagina;
    
  }

  /**
   * Body of operation 137. Walks the getLojaComponenteDataNumero() ordered iterator opened with
   * store-component, with the store normalized to five characters and the component to four. It
   * keeps transactions whose key lies between store-component-dataIni-numeroIni and
   * store-component-dataFim-numeroFim inclusive, with numbers normalized to ten characters. At
   * most qtdTransIniciais are returned.
   */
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
  
	    // Any null store, component or date raises ExcecaoCADObjetoInexistente before the iterator
	    // is opened.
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
	
	    // The bounds use the same store-component-date-number layout, so they compare with
	    // getLojaComponenteDataNumero() by plain string order.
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
	    
	    while (iterator.temProximo() && !acabou) 
	      {
	        trans = (Transacao)iterator.proximo();
	        valorTransacao = trans.getLojaComponenteDataNumero();

	        // Keys below the lower bound are skipped and the walk goes on. The first key above the
	        // upper bound ends the walk, and so does reaching the quota.
	        comparaFim = (valoresFinais.compareTo(valorTransacao)>=0);
	        
	        if (valoresInicias.compareTo(valorTransacao) <= 0 && comparaFim)
	        {
	          conTrans++;
	          // With a quota of 2 and three keys in range, the first two are kept and reading the
	          // third sets acabou. A quota of 0 keeps nothing, and the method then throws.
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
	
	    // An empty result, including the zero-quota case, raises ExcecaoCADObjetoInexistente.
	    if (retorno.isEmpty()) {throw new ExcecaoCADObjetoInexistente();}
	    
	    return retorno;
    }

/**
 * Body of operation 136. Selects one store's unprocessed transactions for a date with the pattern
 * STORE-false-date* on getLojaEhProcessadaData(). A null date gives STORE-false-*, which covers
 * every date. A null store or no match raises ExcecaoCADObjetoInexistente.
 */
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
      
      
      String prefixo = new StringBuffer().append(codLoja.toUpperCase()).append("-false-").append(dataStr).toString();
      
      // The pattern ends with '*' so the date text acts as a prefix of the key's remaining part.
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

  /**
   * Body of operation 139, and the filter used by
   * buscaPaginadaTransacoesVendaNaoCanceladas_wrapper. Looks for transactions whose
   * getStatusChaveTransCanc() text ends with '-' followed by the given key, and returns true as
   * soon as one of them has a status other than "excluida". Cancellations that are all excluded
   * count as none.
   */
  private boolean existeCancelamento_wrapper(ChaveTransacao chave) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento
  {
      verificaRoot();
      
      try {
    	getSessao().join();
  	  } catch (ObjectStoreException e1) {
  	  }
    	  
      
      // The leading '*' lets the pattern match any status text in front of the key.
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

  /**
   * Body of operation 141. Walks every transaction in getLojaComponenteDataNumero() order,
   * counting positions from 1, and returns those at positions inicio through inicio + quantidade -
   * 1. For inicio 3 and quantidade 2, positions 3 and 4 are kept, and the walk breaks once pos
   * exceeds fim, after reading position 6. When nothing falls in the window, an empty list is
   * returned, not an exception.
   */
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
    	if (inicio <= pos && fim > pos) {
    		CSIDebug.println("AcessoTransacoesODI::buscaTransacoes_wrapper::pos: " + pos);
    		// Members are deep-fetched through touchObjeto whatever the transaction type, unlike
    		// the other searches, which record index values outside type 6.
    		touchObjeto(trans);
    		retorno.add(trans);
    	} else if (pos > fim) {
    		break;
    	}
    }
    CSIDebug.println("AcessoTransacoesODI::buscaPaginadaFiltro::retorno.size(): " + retorno.size());
    return retorno;
  }

  /**
   * Body of operation 142. Answers whether the store has any transaction on the date whose PDV
   * number is not "SP", using the ~~ pattern STORE-date-* on getLojaDataFormasRecebimentos().
   */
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
	   
	   // A null store or date answers false without querying.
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
	     queryString = new StringBuffer().append("getLojaDataFormasRecebimentos() ~~ \"").append(queryDataFimStringAsterix).append("\" && (!getNumeroPDV().equals(\"").append("SP").append("\"))").toString();
	   }
	   
	   Collection result = getAdapterPrincipal().selectQuery(Transacao.class, queryString);
	   
	   CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaData_wrapper()::queryString: " + queryString);
	   CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaData_wrapper()::result.size(): " + result.size());
	   
	   // Only the size of the selection matters; the transactions themselves are neither fetched
	   // nor returned.
	   return result.size() > 0;
	    
  }

  protected void startupRoot(Database db) throws ExcecaoCADFatal
  {
    // The superclass root setup runs first, then the per-store counter map is loaded or created,
    // so rootCodsPorLoja is set before inclui_wrapper or getIdentificador_wrapper read it.
    super.startupRoot(db);
    startupRootCodigosPorLoja(db);
  }

  /**
   * Body of operation 143. Runs the seven-argument search, quota included, and then keeps only the
   * transactions of tipoTransacao; a type of 0 keeps them all. The quota applies before the type
   * filter, so fewer than qtdTransIniciais may come back, and the filtered list may be empty
   * without an exception.
   */
  private Collection buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(
          String codLoja,String numComponente,Data di, int numIni, Data df,int numFim, int qtdTransIniciais, int tipoTransacao) throws  ExcecaoCADObjetoInexistente,ExcecaoCADFatal
  {
    ArrayList listTransacoes = new ArrayList(buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(codLoja,numComponente,di,numIni,df,numFim,qtdTransIniciais));
      
    if(listTransacoes.isEmpty())
    {
      throw new ExcecaoCADObjetoInexistente();
    }
    else
    {
      ArrayList transacoesSelecionadas;

      // 0 means no type filter; the list from the inner search is returned as it is.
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

  /**
   * Body of operation 144. Reads the getLojaComponenteDataNumero() index of the root OSTreeSet
   * directly, positioned at store-component-date-, and keeps transactions while the current key
   * starts with that prefix. Null arguments raise ExcecaoCADFatal wrapping ExcecaoCADOpcaoInvalida
   * rather than the not-found exception. An empty result raises ExcecaoCADObjetoInexistente.
   */
  private Collection buscaTransacoesPorLojaComponenteDataOrdenada_wrapper(String codLoja, String numeroComponente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

      verificaRoot();
      
      try {
        getSessao().join();
      } catch (ObjectStoreException ignored) {
      }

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

      // Casting to OSTreeSetAdapter gives access to the root's index, whose iterator is positioned
      // by the prefix. The constructor builds the principal adapter as an OSTreeSetAdapter, so the
      // cast holds.
      IndexIterator iterator = ((OSTreeSetAdapter)getAdapterPrincipal()).getRoot().getIndex(Transacao.class, "getLojaComponenteDataNumero()", true).iterator(prefixo);

      Transacao transTemp;

      boolean isReadonly = (Transaction.current().getType()==6);

      boolean acabou = false;

      while (!acabou && iterator.hasNext())
      {
    	  transTemp = (Transacao)iterator.next();

    	  // currentKey is read after next, so it is the key of the object just returned. The first
    	  // key without the prefix ends the loop, and that object is not added.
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

  /**
   * Body of operation 153. Selects TransVendaComPedidoExtensivel objects at or below
   * {type}-component on getTipoNumeroComponente(), with the type being code 10 normalized to four
   * characters. It keeps those with an NFE number above 0 and a null authorization protocol,
   * deep-fetches each one and returns them sorted by ascending number.
   */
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

			  // Kept sales are deep-fetched whatever the transaction type.
			  if ((transaVendaPedidoExt != null) && (transaVendaPedidoExt.getNumeroNFE() > 0 && transaVendaPedidoExt.getProtocoloAutorizacaoNFE() == null)) {
				  ObjectStore.deepFetch(transaVendaPedidoExt);
				  retorno.add(transaVendaPedidoExt);
			  }
		  }
	  }

	  if (retorno == null || retorno.isEmpty()) {
		  throw new ExcecaoCADObjetoInexistente();
	  } else {
		  // Sorts by getNumero ascending; equal numbers compare as 0.
		  Collections.sort(retorno, new Comparator() {

			  public boolean equals(Object obj) {
				  return super.equals(obj);
			  }

			  public int compare(Object obj1, Object obj2) {
				  if ((obj1 instanceof Transacao) && (obj2 instanceof Transacao)) {
					  Transacao tr1 = (Transacao) obj1;
					  Transacao tr2 = (Transacao) obj2;

					  int retornoInt = 0;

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

	/**
	 * Body of operation 145. Decides whether any transaction exists for the store, component and
	 * date by positioning the getLojaComponenteDataNumero() index at store-component-date- and
	 * checking only whether the first key found starts with that prefix. Null arguments raise
	 * ExcecaoCADFatal.
	 */
	private boolean consultaTransacoesPorLojaNaDataComponente_wrapper(
		String codLoja,
		Data data,
		String numComponente)
		throws ExcecaoCADFatal {
		
		verificaRoot();
		String prefixo;
		String numLojaStringNorm;
		String numCompStringNorm;

		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
			
		if ((codLoja == null) || (numComponente == null) || (data == null)) {
			throw new ExcecaoCADFatal(
				"",
				"Parametros: codLoja = "
					+ codLoja
					+ ", numeroComponente: "
					+ numComponente
					+ ", data: "
					+ data,
				"");
		}
		CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaDataComponente_wrapper("+codLoja+
		","+numComponente+","+data.dataToString()+")-INICIO");
		numLojaStringNorm = StringUtil.completaString(codLoja.trim(), 5, '0', 3);
		numCompStringNorm = StringUtil.completaString(numComponente.trim(), 4, '0', 3);
		String dataString = (data == null ? "" : data.dataToString());
		StringBuffer strUtilPrefixo = new StringBuffer();
		strUtilPrefixo.append(numLojaStringNorm);
		strUtilPrefixo.append("-");
		strUtilPrefixo.append(numCompStringNorm);
		strUtilPrefixo.append("-");
		strUtilPrefixo.append(dataString);
		strUtilPrefixo.append("-");
		prefixo = strUtilPrefixo.toString();
		long t1 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaDataComponente_wrapper::prefixo: " +prefixo);
		IndexIterator iterator=((OSTreeSetAdapter) getAdapterPrincipal()).getRoot().getIndex(Transacao.class,
					  "getLojaComponenteDataNumero()", true).iterator(prefixo);
		boolean achou = false;
		// One step of the iterator is enough: the index is ordered, so any key with the prefix
		// would be the first one at or after it.
		if(iterator.hasNext()){
			iterator.next();
			String key = iterator.currentKey().toString();
			achou = key.startsWith(prefixo);
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaDataComponente_wrapper::achou: " +achou+" - Tempo Total: "+(t2-t1));
		return achou;
	}

	/**
	 * Operation 147 passes the date alone. The dispatch boxes the deleted count as an Integer,
	 * which is unboxed here.
	 */
	public int apagaTransacoesAteData(
		Data data)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		int qtdTransApagadas=0;
		try {
			qtdTransApagadas=((Integer) this.getBanco().inicioOperacao(
				100,
				147,
				data)).intValue();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
		return qtdTransApagadas;
	}

	/**
	 * Operation 148 passes the date and the limit in an Object[].
	 */
	public int apagaTransacoesAteData(
		Data data, int qtdPrimeirasTransApagadas)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		int qtdTransApagadas=0;
		try {
			qtdTransApagadas=((Integer) this.getBanco().inicioOperacao(
				100,
				148,
				new Object[]{data,new Integer (qtdPrimeirasTransApagadas)})).intValue();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
		return qtdTransApagadas;
	}

	/**
	 * Deletes every transaction whose getDataStr() is at or before the date by removing the query
	 * result from the root OSTreeSet, and returns how many matched. A null date raises
	 * ExcecaoCADFatal wrapping ExcecaoParametroInvalido.
	 */
	private int apagaTransacoesAteData_wrapper(
		Data data)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		verificaRoot();
		String queryString=null;
		int qtdTransApagadas=0;
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		

		long t1 = System.currentTimeMillis();
		if (data == null){
			throw new ExcecaoCADFatal("",new ExcecaoParametroInvalido("","parametro data nulo"));
		}
		queryString = new StringBuffer().append("getDataStr() <= \"").append(data.dataToString()).append("\"").toString();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()::buscando transacoes por: " + queryString);
		Collection collTransAtehData=this.getAdapterPrincipal().selectQuery(Transacao.class, queryString);
		qtdTransApagadas=collTransAtehData.size();
		if (!(collTransAtehData.isEmpty())) {
			OSTreeSet root=((OSTreeSetAdapter) getAdapterPrincipal()).getRoot();
			CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()::QTD TRANS A SEREM EXCLUIDAS ATEH: "+data+": "+qtdTransApagadas);
			// removeAll works on the root set directly instead of going through the adapter's
			// exclui.
			root.removeAll(collTransAtehData);		
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()- FIM - TEMPO: "+(t2-t1));
		return qtdTransApagadas;
	}

	/**
	 * Uses the same selection as the one-argument version, but removes only the first
	 * qtdPrimeirasTransApagadas in the query result's iteration order and returns that count. With
	 * 50 matches and a limit of 20, 20 are removed and 20 returned; a limit of 0 removes none.
	 */
	private int apagaTransacoesAteData_wrapper(
		Data data, int qtdPrimeirasTransApagadas)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		verificaRoot();
		String queryString=null;
		int qtdTransApagadas=0;
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		
		long t1 = System.currentTimeMillis();
		if (data == null){
			throw new ExcecaoCADFatal("",new ExcecaoParametroInvalido("","parametro data nulo"));
		}
		queryString = new StringBuffer().append("getDataStr() <= \"").append(data.dataToString()).append("\"").toString();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()::buscando transacoes por: " + queryString);
		Collection collTransAtehData=this.getAdapterPrincipal().selectQuery(Transacao.class, queryString);
		if (!(collTransAtehData.isEmpty())) {
			OSTreeSet root=((OSTreeSetAdapter) getAdapterPrincipal()).getRoot();
			CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()::QTD TRANS EXISTENTES ANTES DE: "+data.dataToString()+": "+collTransAtehData.size());
			// Math.min caps the limit at the number of matches, so a limit of 100 with 30 matches
			// removes all 30.
			int fim=Math.min(qtdPrimeirasTransApagadas,collTransAtehData.size());
			List listaTransacoesASeremApagadas=(new ArrayList(collTransAtehData)).subList(0,fim);
			root.removeAll(listaTransacoesASeremApagadas);
			qtdTransApagadas=listaTransacoesASeremApagadas.size();		
		}	
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()- FIM - TEMPO: "+(t2-t1));
		return qtdTransApagadas;
	}

	/**
	 * Body of operation 149. Collects the transactions from the getNumComponenteDataNumTrans()
	 * ordered iterator opened with COMPONENT-date-, where the component is upper-cased. Null
	 * arguments or an empty result raise ExcecaoCADObjetoInexistente.
	 */
	private List buscaTransacoesPorComponenteData_wrapper(
		String codComponente, Data data)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		
		if (codComponente == null || data == null) {
			throw new ExcecaoCADObjetoInexistente();
		}
		String prefixo = new StringBuffer().append(codComponente.toUpperCase()).append("-").append(data.dataToString()).append("-").toString();
		IntIteratorDAL itTransacoes = this.getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
					Transacao.class,
					"getNumComponenteDataNumTrans()",prefixo);
		boolean isReadOnly = (Transaction.current().getType() == 6);
		List listaTransacoes = new ArrayList();
		while (itTransacoes.temProximo()) {
			Transacao trans = (Transacao) itTransacoes.proximo();
			/* - - - - - - - - - - - - - - - - - - - - - - - - - -  
			* Carrega os objetos cadastrais da transacao corrente *
			* - - - - - - - - - - - - - - - - - - - - - - - - - -  */
			if (isReadOnly) {// Leitura
				ObjectStore.deepFetch(trans);
			} else { // Leitura & Escrita
				this.guardaValoresIndices(trans);
			}
			listaTransacoes.add(trans);
		}
		if (listaTransacoes.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			return listaTransacoes;
		}
	}

	/**
	 * Body of operation 146. Reads the getDataStr() ordered iterator opened at the date text and
	 * returns page pagina of size tamPagina, counting positions from 0, with inicio = (pagina - 1)
	 * * tamPagina and fim = pagina * tamPagina. Page 2 of size 10 keeps positions 10 to 19 and
	 * stops after reading position 20.
	 */
	private Collection buscaTransacoesPorDataPaginada_wrapper(
		Data data,
		int pagina,
		int tamPagina)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		CSIDebug.println("AcessoTransacaoODI::buscaTransacoesPorDataPaginada_wrapper("+data+","+pagina+","+tamPagina+")-INICIO");
		verificaRoot();
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		
		long t1 = System.currentTimeMillis();
		// A null date, a page below 1 or a size below 1 raises ExcecaoCADObjetoInexistente, and so
		// does a page lying beyond what the iterator yields.
		if (data == null || pagina < 1 || tamPagina < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}
		IntIteratorDAL iterator = this.getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
			Transacao.class,
			"getDataStr()",
			data.dataToString());
		ArrayList retorno = new ArrayList();
		int inicio = ((pagina - 1) * tamPagina);
		int fim = (pagina * tamPagina);
		if (!iterator.temProximo()) {
			throw new ExcecaoCADObjetoInexistente();
		} 
		Transacao trans = null;
		boolean isReadOnly = (Transaction.current().getType() == 6);
		int cont = 0;
		boolean continua = true;
		while (iterator.temProximo() && continua) {
			trans = (Transacao) iterator.proximo();
			if ((cont >= inicio) && (cont < fim)) {
				if (isReadOnly) {// Leitura
					ObjectStore.deepFetch(trans);
				} else {// Leitura & Escrita
					this.guardaValoresIndices(trans);
				}
				retorno.add(trans);
			}
			// continua turns false on the element at position fim, so the walk reads one element
			// past the page and then stops.
			if (cont >= fim) {
				continua = false;
			}
			cont++;
		}// while
		if (retorno.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacaoODI::buscaTransacoesPorLojaDataTipoPaginada_wrapper()-FIM, retorno.size(): " + retorno.size() + " - TEMPO: "+(t2-t1));
		return retorno;
	}

	/**
	 * Body of operation 150. Walks the STORE-67-date prefix of getLojaTipoData(), casting each
	 * transaction to TransacaoPagamento, and returns the InformacoesPagamento entries of type
	 * tipoPagamento from transactions whose status is not "cancelada". Both branches do the same
	 * work and deep-fetch every returned entry. Only an iterator with no first element raises
	 * ExcecaoCADObjetoInexistente, so an empty list can be returned.
	 */
	private Collection buscaInfoPagtoPorLojaDataTipoPagto_wrapper(
		String codLoja,
		Data data,
		int tipoPagamento)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		
		if (codLoja == null || data == null) {
			throw new ExcecaoCADObjetoInexistente();
		}
		String lojaString = (codLoja == null ? "" : codLoja.toUpperCase());
		String tipoTransString = "67";
		String dataString = (data == null ? "" : data.dataToString());
		String queryString =
			new StringBuffer().append(lojaString).append("-").append(tipoTransString).append("-").append(dataString).toString();
		IntIteratorDAL iterator = this.getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
					Transacao.class,
					"getLojaTipoData()",
					queryString);
		ArrayList retorno = new ArrayList();
		if (!iterator.temProximo()) {
			throw new ExcecaoCADObjetoInexistente();
		}
		TransacaoPagamento trans = null;
		if (Transaction.current().getType() == 6) {
			// Leitura
			while (iterator.temProximo()) {
				trans = (TransacaoPagamento) iterator.proximo();
				// Every extensible entry gets the transaction's coupon number and NSU written into
				// it, whether or not it ends up in the result.
				Enumeration enumeration = trans.getInfoPagamentos().elementos();
				while (enumeration.hasMoreElements()) {
					InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
					// Copia o cupom e o NSU da transacao para a informacao de pagamento
					if(info instanceof InformacoesPagamentoExtensivel){
						((InformacoesPagamentoExtensivel)info).setNumeroCupom(trans.getNumeroCupom());
						((InformacoesPagamentoExtensivel)info).setNsuTrans(trans.getNumero());						
					}
					if (info.getTipoPagamento() == tipoPagamento && !trans.getStatus().equalsIgnoreCase("cancelada")) {
						ObjectStore.deepFetch(info);
						retorno.add(info);
					}
				}
			}
		} else {
			// Leitura & Escrita
			while (iterator.temProximo()) {
				trans = (TransacaoPagamento) iterator.proximo();
				Enumeration enumeration = trans.getInfoPagamentos().elementos();
				while (enumeration.hasMoreElements()) {
					InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
					// Copia o cupom e o NSU da transacao para a informacao de pagamento
					if(info instanceof InformacoesPagamentoExtensivel){
						((InformacoesPagamentoExtensivel)info).setNumeroCupom(trans.getNumeroCupom());
						((InformacoesPagamentoExtensivel)info).setNsuTrans(trans.getNumero());
					}
					if (info.getTipoPagamento() == tipoPagamento && !trans.getStatus().equalsIgnoreCase("cancelada")) {
						ObjectStore.deepFetch(info);
						retorno.add(info);
					}
				}
			}
		}
		return retorno;
	}

	/**
	* Busca a transacao de venda papa-fila de uma loja numa data especifica
	* com status 'processada'.
	*/
	public TransVendaComPedidoExtensivel buscaUltimaTransacaoVendaPapaFilaProcessada(
		String loja,
		Data data)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
				
		// Works like buscaUltimaTransacaoVendaProcessada but keeps only processed sales whose
		// getEhPapaFila() is "S", ignoring case, and returns the second-highest number after
		// sorting. An empty query result or no qualifying sale raises ExcecaoCADObjetoInexistente.
		verificaRoot();
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		
		TransVendaComPedidoExtensivel transacao = null;
		
		String lojaNormalizada = StringUtil.completaString(""+loja,4,'0',3);
		String dataNormalizada = data.dataToString();
		String argumentoConsulta = new StringBuffer()
									.append(lojaNormalizada)
									.append("-")
									.append(dataNormalizada)
									.toString();
		
		String querySelect = new StringBuffer()
									.append("getLojaData().equals(\"")
									.append(argumentoConsulta)
									.append("\")").toString();
		
		Collection colTransacoes = this.getAdapterPrincipal().selectQuery(
						TransVendaComPedidoExtensivel.class,
						querySelect);
		
		if(colTransacoes != null && !colTransacoes.isEmpty()){
			
			Collection colTransacoesProcessadas = new ArrayList();
	
			for (Iterator iterator = colTransacoes.iterator(); iterator.hasNext();) {
			
				TransVendaComPedidoExtensivel transa = (TransVendaComPedidoExtensivel) iterator.next();
			
				// Null elements and null statuses are skipped before the status and papa-fila
				// tests.
				if(transa != null && transa.getStatus()!=null){
					/**
					 * Seleciona apenas as transacoes com status 'processada'
					 * que sejam papa-fila ("S").
					 */
					if(transa.getStatus().equals("processada") &&
							transa.getEhPapaFila().equalsIgnoreCase("S")){
						colTransacoesProcessadas.add(transa);
					}
				}
			}
			if(colTransacoesProcessadas!=null && !colTransacoesProcessadas.isEmpty()){
				Object[] transacoesArray = colTransacoesProcessadas.toArray();
				Arrays.sort(transacoesArray, new ComparadorTransacaoVendaComPedido());
				// After the ascending sort, index length - 2 picks the second-highest number: for
				// 4, 7 and 11 it returns the sale numbered 7.
				transacao = (TransVendaComPedidoExtensivel) transacoesArray[(transacoesArray.length - 2)];
				if (transacao == null) {
					throw new ExcecaoCADObjetoInexistente();
				}
				if (Transaction.current().getType() == 6) {
					this.touchObjeto(transacao);
				} else {
					this.guardaValoresIndices(transacao);
				}
			}else{
				throw new ExcecaoCADObjetoInexistente();
			}
	
		}else{
			throw new ExcecaoCADObjetoInexistente();
		}		
		
		return transacao;
	}

	/**
	 * Orders sales by getNumero ascending. The three methods that pick the highest or
	 * second-highest numbered sale use it.
	 */
	class ComparadorTransacaoVendaComPedido implements Comparator {
		
		/**
		 * Both the nonzero and the zero branch yield the transaction's own number, so the value
		 * compared is always getNumero.
		 */
		public int compare(Object transacao1, Object transacao2) {	
			int numeroTransacao1  = 0;
			int numeroTransacao2  = 0;
		
			try {
				// Pega o numero da transacao atual.
				if(((TransVendaComPedido) transacao1).getNumero() != 0){
					numeroTransacao1 = ((TransVendaComPedido) transacao1).getNumero();
				}else{
					numeroTransacao1 = 0;
				}
				
				// Pega o numero da proxima transacao.
				if(((TransVendaComPedido) transacao2).getNumero() != 0){
					numeroTransacao2 = ((TransVendaComPedido) transacao2).getNumero();
				}else{
					numeroTransacao2 = 0;
				}
				
				// se o numero da transacaoAtual for menor que o da transacao Posterior
				// entao essa atual nao vem depois da posterior.
				if (numeroTransacao1 < numeroTransacao2){
					CSIDebug.println("AcessoTransacoesODI :: Comparador -> -1");
					return -1; 
				}
				
				// se o numero da transacaoAtual for igual ao da transacao Posterior
				// entao essa pode vir depois da posterior.
				else if (numeroTransacao1 == numeroTransacao2){
					CSIDebug.println("AcessoTransacoesODI :: Comparador ->  0");
					return  0; 
				}
				CSIDebug.println("AcessoTransacoesODI :: Comparador ->  1");
				return 1;
				
			}catch (Throwable e) {
				// Any Throwable, such as a ClassCastException for an element that is not a
				// TransVendaComPedido, is logged, and the pair compares as 0.
				CSIDebug.println("AcessoTransacoesODI :: Comparador ->  0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}

		/**
		 * Overloads equals with a TransVendaComPedido parameter and delegates to Object's equals.
		 */
		public boolean equals(TransVendaComPedido transacao){
			return super.equals(transacao);
		}
	}
}
