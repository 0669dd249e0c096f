/*
 * When the CMOS flag for a cheque sangria is set, this code builds the list of on-line cheques
 * taken since the last sangria and stores it on the CMOS. processa drives the run: it clears the
 * CMOS list, fetches transactions through buscaTransacoesValidas, turns them into cheques through
 * carregaListaCheques, and stores only a non-empty result. The transaction window runs from the
 * last sangria NSU held in the CMOS to the last NSU issued for this component on the movement
 * date. Query or list-building failures are only logged, so the run returns 0 with no list. Only a
 * CMOS that is not a GerenciadorCMOS yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;

public class MicCriaListaChequeSangria extends MicroOperacao {

	public int processa(Componente p_componente, EventoTransicaoEstado p_etp, ParametroMacroOperacao p_parmac) throws ExcecaoNaoLocal {
		Data dataPesquisa = null;
		GerenciadorCMOS cmos = null;
		
		try {
			cmos = (GerenciadorCMOS) p_componente.getPerifericos().getCmos();
			// Clearing first means every later early return leaves the CMOS with no cheque list,
			// rather than one left over from an earlier run.
			cmos.setListaChequesSangria(null);
		} catch (ClassCastException e) {
			return 2;
		}

		CSIDebug.println("MicCriaListaChequeSangria :: processa :: Eh Sangria Cheque ? " + cmos.getSangriaCheques());
		
		// With the flag off, the operation succeeds and the list stays null.
		if (!(cmos.getSangriaCheques())){
			return 0;
		}

		Collection transacoesCollectionValidas = null;
		try {
			// Any exception here, including a rethrown ClassCastException or ExcecaoP2k, is only
			// logged, so the collection stays null and the method returns 0.
			transacoesCollectionValidas = buscaTransacoesValidas(p_componente);
		} catch (Exception e) {
			CSIDebug.println("MicCriaListaChequeSangria :: processa :: Exception " + e);			
		}

		if (transacoesCollectionValidas == null || transacoesCollectionValidas.isEmpty())
			return 0;
		
		CSIDebug.println("MicCriaListaChequeSangria :: processa :: Quantidade de transacoes buscada :: "+ transacoesCollectionValidas.size());
		
		ArrayList lisCheques = null;
		try {
			// As with the query, a failure is printed and logged, and the null list then takes the
			// same path as an empty one.
			lisCheques = carregaListaCheques(p_componente, transacoesCollectionValidas);
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("MicCriaListaChequeSangria :: processa :: Exception 1 " + e);
		}
			
		if (lisCheques == null || lisCheques.isEmpty())
			return 0;
			
		CSIDebug.println("MicCriaListaChequeSangria :: processa :: Quantidade de cheques colocado na lista " + lisCheques.size());					
		
		cmos.setListaChequesSangria(lisCheques);		
		
		return 0;
	}
	
	/**
	 * The caller needs an open CMOS of type GerenciadorCMOS; the result may be null when both
	 * queries return null.
	 */
	private Collection buscaTransacoesValidas(Componente p_componente) throws Exception{
		CSIDebug.println("MicCriaListaChequeSangria :: buscaTransacoesValidas :: INICIO");

		Collection transacoes = null;
		String numLoja = p_componente.getConfiguracao().getCodigoLoja();
		String numComp = p_componente.getConfiguracao().getNumeroComponente();
		Data data = p_componente.getDataMovimento();
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes sessaoBancoTransacoes = null;
		
		try{
			cmos = (GerenciadorCMOS) p_componente.getPerifericos().getCmos();
		}catch (ClassCastException e){
			throw e;
		}
		
		// The lower bound of the NSU range comes from the CMOS. The upper bound comes from the
		// log, and both ends use the same movement date.
		int ultimoNSUSangria = cmos.getUltimoNsuSangriaCheques();
		int ultimoNSUEmitido = 0;

		try {
			sessaoBancoTransacoes = p_componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			sessaoBancoTransacoes.beginTransaction(6);
			
			TLog logTrans = p_componente.getConcentradorCadastros().getCadastroTransacoes();
			
			ultimoNSUEmitido = logTrans.buscaUltimoNsu(numComp, data);
			
			// Both queries share the store, component, date and NSU bounds and differ only in
			// their final argument, so the two result sets are merged below.
			transacoes = logTrans.buscaTransacoesPorLojaComponenteEntreDatasNumero(numLoja, numComp, data, ultimoNSUSangria, data, ultimoNSUEmitido, 100000, 67);

			Collection sangrias = null;
			sangrias = logTrans.buscaTransacoesPorLojaComponenteEntreDatasNumero(numLoja, numComp, data, ultimoNSUSangria, data, ultimoNSUEmitido, 100000, 10);
			
			// If the first query returned null, the second collection is used as is; otherwise
			// addAll appends into the collection the first query returned. Both null gives null.
			if (sangrias != null)
			{
				if (transacoes == null)
					transacoes = sangrias;
				else
					transacoes.addAll(sangrias);
			}
			// The commit happens only after both queries succeed.
			sessaoBancoTransacoes.commitTransaction();
		} catch (ExcecaoP2k excptn) {
			try{
				sessaoBancoTransacoes.rollbackTransaction();
			}catch (Exception e) {
				throw excptn;
			}
			throw excptn;		
		}
				
		CSIDebug.println("MicCriaListaChequeSangria :: buscaTransacoesValidas :: FINAL");
		
		return transacoes;		
	}
	
	private ArrayList carregaListaCheques(Componente p_componente, Collection p_transacoes) throws Exception{
		CSIDebug.println("MicCriaListaChequeSangria :: carregaListaCheques :: INICIO");

		ArrayList listCheques = new ArrayList();
		
		Object [] arrayObject = p_transacoes.toArray();
		ConjuntoEventoTransacao itensPagtoTrans = null;
		
		// The sort orders transactions by ascending getNumero, so cheques appear in
		// transaction-number order. Arrays.sort on objects is stable, so equal numbers keep their
		// collection order.
		Arrays.sort(arrayObject,new Comparador());
		
		if (arrayObject != null) {
			for (int i=0; i < arrayObject.length; i++) {
				Transacao transacao = (Transacao) arrayObject[i];
				
				// The status check ignores case, and a null status counts as not cancelled.
				if (transacao.getStatus() == null || !transacao.getStatus().equalsIgnoreCase("cancelada")){
					itensPagtoTrans = null;
									
					// Payment transactions give their payment items, and sales with an order give
					// their event set. Any other transaction type is skipped.
					if (transacao instanceof TransacaoPagamento) {
						
						// A payment transaction whose first payment type is 25 or 26 contributes
						// no cheques at all.
						if (verificaTransacaoCancelamento(transacao)) 
							continue;
						
						itensPagtoTrans = ((TransacaoPagamento)transacao).getItensPagamento();
					}
					else if (transacao instanceof TransVendaComPedido) {					
						itensPagtoTrans = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes();
					}
					else{
						continue;
					}
					
					ItemPagamento item = null;
					RecebimentoChequeOnLine cheque = null;
					
					if (itensPagtoTrans != null){
						Enumeration enumItensPagtoChqs = itensPagtoTrans.elementos();
						
						EventoTransacao evt = null;
						while (enumItensPagtoChqs.hasMoreElements()){
							evt = (EventoTransacao)enumItensPagtoChqs.nextElement();
							
							// Only an ItemPagamento whose receipt is a RecebimentoAVista wrapping
							// a RecebimentoChequeOnLine counts. The inner cheque receipt is added,
							// not the wrapper, and no duplicates are filtered.
							if (evt instanceof ItemPagamento){
								Recebimento rec = ((ItemPagamento)evt).getRecebimento();
								
								if ( rec instanceof RecebimentoAVista ){
									RecebimentoAVista recAVista = (RecebimentoAVista)rec;
									
									if ( recAVista.getRecebimento() != null && recAVista.getRecebimento() instanceof RecebimentoChequeOnLine ){
										listCheques.add(recAVista.getRecebimento());
									}
								}
							}
						}
					}
				}
			}
		}
		
		CSIDebug.println("MicCriaListaChequeSangria :: carregaListaCheques :: FINAL");
		
		return listCheques;
	}		

	/**
	 * The caller must pass a TransacaoPagamento because of the cast. If the info list is empty,
	 * formaPagto stays 0 and the result is false.
	 */
	private boolean verificaTransacaoCancelamento(Transacao tranPed) {
		boolean encontrou = false;
		
		CSIDebug.println("MicCriaListaChequeSangria :: verificaTransacaoCancelamento :: INICIO");

		//somente a primeira forma de pagamento eh verificada
		Enumeration enu = ((TransacaoPagamento)tranPed).getInfoPagamentos().elementos();
		int formaPagto = 0;
		while (enu.hasMoreElements()){
			InformacoesPagamento infoPagto = (InformacoesPagamento)enu.nextElement();
			formaPagto = infoPagto.getTipoPagamento();
			break;
		}
		
		if      (formaPagto == 25)
			encontrou = true;
		else if (formaPagto == 26)
			encontrou = true;
		
		CSIDebug.println("MicCriaListaChequeSangria :: verificaTransacaoCancelamento :: FINAL");

		return encontrou;
	}

	/**
	 * The comparator compares with explicit less-than and equals checks instead of subtracting.
	 * For example, 5 against 9 gives -1 and 9 against 9 gives 0.
	 */
	class Comparador implements Comparator{
		public int compare (Object o1, Object o2) {
			int num1 = ((Transacao)o1).getNumero();
			int num2 = ((Transacao)o2).getNumero();

			if ( num1 < num2 )
				return -1;
			return num1 == num2 ? 0 : 1;
		}

		public boolean equals(EventoTransacao e) {
			return this.equals(e);
		}
	}	
}
