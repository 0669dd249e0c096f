package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.IndexIterator;
import com.odi.util.OSTreeSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes{
	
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
		// Store and component codes are normalised to fixed widths (5 and 4 with '0') so the
		// prefix lines up with the keys built by getLojaComponenteDataNumero().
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
		// Only the first key is read; the result says whether any transaction exists for the
		// store, component and date, not how many.
		IndexIterator iterator=((OSTreeSetAdapter) getAdapterPrincipal()).getRoot().getIndex(Transacao.class,
					  "getLojaComponenteDataNumero()", true).iterator(prefixo);
		boolean achou = false;
		if(iterator.hasNext()){
			iterator.next();
			// The index iterator is positioned at the first key not below the prefix, which may
			// belong to another store, component or date, so only a key that really starts with
			// the prefix counts as a match.
			String key = iterator.currentKey().toString();
			achou = key.startsWith(prefixo);
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacoesODI::consultaTransacoesPorLojaNaDataComponente_wrapper::achou: " +achou+" - Tempo Total: "+(t2-t1));
		return achou;
	}
	
	public int apagaTransacoesAteData(
		Data data)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		int qtdTransApagadas=0;
		try {
			// The deletion runs through the database operation dispatcher with codes 100 and 147;
			// the result is the number of transactions removed, unboxed from Integer.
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
	
	public int apagaTransacoesAteData(
		Data data, int qtdPrimeirasTransApagadas)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		int qtdTransApagadas=0;
		try {
			// Same dispatch as the single-argument version but with code 148 and the limit packed
			// with the date into an Object array.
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
		// Dates are compared as strings, so this relies on dataToString() producing text that
		// sorts in date order.
		queryString = new StringBuffer().append("getDataStr() <= \"").append(data.dataToString()).append("\"").toString();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()::buscando transacoes por: " + queryString);
		Collection collTransAtehData=this.getAdapterPrincipal().selectQuery(Transacao.class, queryString);
		// The count is taken before removal and is returned as the number of deleted transactions,
		// 0 when nothing matched.
		qtdTransApagadas=collTransAtehData.size();
		if (!(collTransAtehData.isEmpty())) {
			OSTreeSet root=((OSTreeSetAdapter) getAdapterPrincipal()).getRoot();
			CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()::QTD TRANS A SEREM EXCLUIDAS ATEH: "+data+": "+qtdTransApagadas);
			root.removeAll(collTransAtehData);		
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()- FIM - TEMPO: "+(t2-t1));
		return qtdTransApagadas;
	}
	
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
			// Math.min keeps subList in range when fewer matching transactions exist than
			// requested; for 120 found and 50 requested, the first 50 in query order are removed
			// and 50 is returned.
			int fim=Math.min(qtdPrimeirasTransApagadas,collTransAtehData.size());
			// The query result is copied into an ArrayList so it can be cut with subList; which
			// transactions count as "first" follows the order the query returns.
			List listaTransacoesASeremApagadas=(new ArrayList(collTransAtehData)).subList(0,fim);
			root.removeAll(listaTransacoesASeremApagadas);
			qtdTransApagadas=listaTransacoesASeremApagadas.size();		
		}	
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacaoODI::apagaTransacoesAteData_wrapper()- FIM - TEMPO: "+(t2-t1));
		return qtdTransApagadas;
	}
	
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
		// The component code is upper-cased so the prefix matches index keys of
		// getNumComponenteDataNumTrans().
		String prefixo = new StringBuffer().append(codComponente.toUpperCase()).append("-").append(data.dataToString()).append("-").toString();
		IntIteratorDAL itTransacoes = this.getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
					Transacao.class,
					"getNumComponenteDataNumTrans()",prefixo);
		// Transaction type 6 is treated as read-only: objects are deep-fetched so they can be used
		// after the transaction; otherwise their index values are recorded before any change.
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
		// An empty result is reported as ExcecaoCADObjetoInexistente, never as an empty list.
		if (listaTransacoes.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			return listaTransacoes;
		}
	}
	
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
		if (data == null || pagina < 1 || tamPagina < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}
		// Iteration starts at the first key that begins with the date string, in getDataStr()
		// order.
		IntIteratorDAL iterator = this.getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
			Transacao.class,
			"getDataStr()",
			data.dataToString());
		ArrayList retorno = new ArrayList();
		// Pages start at 1: page 3 of size 10 keeps positions 20 to 29 in key order.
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
			// Entries before inicio are still read through the iterator, so later pages cost a
			// walk over all earlier ones.
			if ((cont >= inicio) && (cont < fim)) {
				if (isReadOnly) {// Leitura
					ObjectStore.deepFetch(trans);
				} else {// Leitura & Escrita
					this.guardaValoresIndices(trans);
				}
				retorno.add(trans);
			}
			// The loop stops after reading the item at position fim, one beyond the page, which is
			// read but not added.
			if (cont >= fim) {
				continua = false;
			}
			cont++;
		}// while
		// A page past the last transaction of the date yields an empty list and is reported as
		// ExcecaoCADObjetoInexistente.
		if (retorno.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoTransacaoODI::buscaTransacoesPorLojaDataTipoPaginada_wrapper()-FIM, retorno.size(): " + retorno.size() + " - TEMPO: "+(t2-t1));
		return retorno;
	}

	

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
		// Transaction type "67" is fixed here; every entry under this prefix is cast to
		// TransacaoPagamento.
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
				Enumeration enumeration = trans.getInfoPagamentos().elementos();
				while (enumeration.hasMoreElements()) {
					InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
					// Copia o cupom e o NSU da transacao para a informacao de pagamento
					if(info instanceof InformacoesPagamentoExtensivel){
						((InformacoesPagamentoExtensivel)info).setNumeroCupom(trans.getNumeroCupom());
						((InformacoesPagamentoExtensivel)info).setNsuTrans(trans.getNumero());						
					}
					// Only payments of the requested type from transactions not in status
					// "cancelada" (any case) are returned.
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
				
		verificaRoot();
		
		try{
			this.getSessao().join();
		}catch(ObjectStoreException ose){}
		
		TransVendaComPedidoExtensivel transacao = null;
		
		// String concatenation turns a null store code into "null" instead of failing; the code is
		// padded to 4 characters here, unlike the 5 used for the component lookup.
		String lojaNormalizada = StringUtil.completaString(""+loja,4,'0',3);
		// A null date throws NullPointerException here rather than a data-access exception.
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
				// Sorted ascending by transaction number, so length - 2 picks the second highest,
				// not the last. With a single match the index is -1 and the array access throws
				// ArrayIndexOutOfBoundsException rather than ExcecaoCADObjetoInexistente.
				transacao = (TransVendaComPedidoExtensivel) transacoesArray[(transacoesArray.length - 2)];
				if (transacao == null) {
					throw new ExcecaoCADObjetoInexistente();
				}
				// In read-only transactions the object is only touched; otherwise its index values
				// are recorded before any change.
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
	 * Orders sales transactions by ascending getNumero(); equal numbers compare as 0.
	 */
	class ComparadorTransacaoVendaComPedido implements Comparator {
		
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
				CSIDebug.println("AcessoTransacoesODI :: Comparador ->  0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}

		/**
		 * This overloads equals with a TransVendaComPedido parameter instead of overriding
		 * equals(Object), so Comparator.equals(Object) is not affected.
		 */
		public boolean equals(TransVendaComPedido transacao){
			return super.equals(transacao);
		}
	}
}
