/*
 * Works out how much of the most recent pending crediário payment has to be reversed, and records
 * it in the CMOS manager taken from the component's peripherals. processa first checks whether the
 * map of operation values holds a crediário payment entry with status "processada". If it does, it
 * takes the entry with the highest crediário counter, loads its transaction locally or remotely,
 * and adds up the amounts of its payment infos into a temporary value. It then marks that entry
 * "cancelada" and returns 0. Otherwise it sets every cancelled crediário entry back to
 * "processada" and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicVerificaAnulacaoPagtoCrediarioPendente extends MicResgataCupom {
	
	
	
	
	/*
	 * Microoperacao responsavel por captar o valor da transacao pendente para estorno no Crediario
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		
		
    	  ControladorPerifericos control = componente.getPerifericos();
    	  
    	  GerenciadorCMOS cmos;
		try {
			// If the CMOS object is not a GerenciadorCMOS, an invalid-data error transaction is
			// passed to the component's exception handler with code "ERRO18", and the method
			// returns 2.
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
		            new ExcecaoObjetoInvalido(),
		            componente.getEstadoMacroOperacao(),
		            new String[]{this.getClass().getName()},
		            getNumeroTransacao(componente),
		            componente.getConfiguracao().getNumeroComponente(),
		            componente.getConfiguracao().getCodigoLoja());
		        componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		
		boolean continua = false;
		// continua is true only when the map is present, is not empty, and has at least one
		// crediário entry still marked "processada".
		if(cmos.getMapOperacaoValor() != null && !cmos.getMapOperacaoValor().isEmpty()) {

			continua = verificaTipoPagamentoParaEstornoCrediario(cmos.getMapOperacaoValor());

		}
		
		if(continua) {
			
		// Scans the map keys for the crediário operation description, matched without regard to
		// case, and handles only the first matching key that has a non-empty vector.
		Enumeration enumMapOperacaoValor = cmos.getMapOperacaoValor().keys();
		boolean sairFuncao = false;
		
		while(enumMapOperacaoValor.hasMoreElements() && !sairFuncao) {
			String tipoOperacao = (String)enumMapOperacaoValor.nextElement();
			
			
			if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO"))) {
				Vector vetor = (Vector)cmos.getMapOperacaoValor().get(tipoOperacao);
				if(vetor != null && !vetor.isEmpty()) {
					
					// Picks the entry with the highest crediário counter whose status is set and
					// is not "cancelada".
					ObjetoChaveValorTrans objetoChaveValorTrans = buscaUltimoObjetoVetor(vetor);
					
					if (objetoChaveValorTrans == null){
						return 1;
					}
						
					
					// t is null when neither the local nor the remote lookup finds the
					// transaction.
					Transacao t = buscaTransacaoLocalRemota(componente, objetoChaveValorTrans.getChaveTransacao());
					
					String nsuAutorizador = getNsuAutorizadorExterno(t);
					String dataAutorizador = getDataAutorizadorExterno(t);

					// The external authorizer NSU and date are written to CMOS before the type
					// check, so they are stored even when t is not a payment transaction.
					cmos.setNsuAutorizadorExterno(nsuAutorizador);
					cmos.setDataAutorizadorExterno(dataAutorizador);
					
					CSIBigDecimal valorTotal,
					valorParcela,valorJuros,totalParcelado,totalRotativo,
				          valorDesconto, valorMulta, valorTaxaCobranca, totalSeguro;
					
					// Every total starts at zero, so a transaction that is not a
					// TransacaoPagamento leaves a reversal value of zero.
					totalRotativo = totalParcelado = totalSeguro = valorJuros = valorTotal = CSIBigDecimal.ZERO;
					
					
					
					if (isTransacaoPagamento(t)){
						
						Enumeration enumInfoPagamentos = ((TransacaoPagamento)t).getInfoPagamentos().elementos();   
						
						try{
							// A failure here is only logged, and the summing loop below still
							// runs.
							cmos.setInformacoesPagamento( ((TransacaoPagamento)t).getInfoPagamentos());
						} catch(Exception e){
							CSIDebug.println("MicVerificaAnulacaoPagtoCrediarioPendente :: processa ::TransacaoPagamento Exception :: " + e);
						}
						
						
						while(enumInfoPagamentos.hasMoreElements()){ 
							
							InformacoesPagamentoExtensivel infoPagamentoExtensivel = (InformacoesPagamentoExtensivel) enumInfoPagamentos.nextElement(); 

							// The loyalty card is set from any payment info with a non-empty
							// client number, so when there are several, the last one wins.
							if (infoPagamentoExtensivel.getNumeroCliente() != null && 
									!infoPagamentoExtensivel.getNumeroCliente().equals("")) {
								try{
									cmos.setCartaoFidelizacao(infoPagamentoExtensivel.getNumeroCliente());
								} catch (Exception e){
									//
								}	
								
							}
							
							// The card-brand code and flag are overwritten on each pass, so after
							// the loop they reflect only the last payment info.
							if(isBandeirado(infoPagamentoExtensivel)){
								try {
									cmos.setCodCartaoBand(infoPagamentoExtensivel.getCodCartaoBandeirado());	
									cmos.setFlagBandeirado(true);
								} catch (Exception e){
									//
								}	
							} else {
								try {
									cmos.setCodCartaoBand(null);	
									cmos.setFlagBandeirado(false);
								} catch (Exception e){
									//
								}
							};



							CSIBigDecimal valorCompras = infoPagamentoExtensivel.getValorPagamento(); // Valor Compras

							valorJuros = valorJuros(infoPagamentoExtensivel);        	//Valor do juros

							valorMulta = valorMulta(infoPagamentoExtensivel);

							valorDesconto = valorDesconto(infoPagamentoExtensivel);

							valorTaxaCobranca = valorTaxaCobranca(infoPagamentoExtensivel);

							valorParcela =  valorParcela(infoPagamentoExtensivel);  //valor retornado pela funcao quando fixa e parcelas.

							boolean isRotativo = isRotativo(infoPagamentoExtensivel);

							// For a revolving entry the purchase value is used, not the instalment
							// value. Example: purchase 100, interest 5, fine 2, fee 1 gives 108.
							// The discount is always zero here because valorDesconto drops it for
							// document "0".
							if (isRotativo) {
								
								totalRotativo = totalRotativo.add(valorCompras);
								totalRotativo = totalRotativo.add(valorJuros);
								totalRotativo = totalRotativo.add(valorMulta);
								totalRotativo = totalRotativo.subtract(valorDesconto);
								totalRotativo = totalRotativo.add(valorTaxaCobranca);
								
							} else {
								
								// For an instalment entry the instalment value is used in place of
								// the purchase value, together with the same interest, fine,
								// discount and fee terms.
								totalParcelado = totalParcelado.add(valorParcela);
								totalParcelado = totalParcelado.add(valorJuros);
								totalParcelado = totalParcelado.add(valorMulta);
								totalParcelado = totalParcelado.subtract(valorDesconto);
								totalParcelado = totalParcelado.add(valorTaxaCobranca);
								
							}
							
							// Insurance amounts from every entry, revolving or instalment, are
							// summed separately. A null array counts as empty.
							CSIBigDecimal [] valoresSeguro = valoresSeguro(infoPagamentoExtensivel);
							
							for(int i = 0; i < valoresSeguro.length; i++) {
								totalSeguro = totalSeguro.add(valoresSeguro[i]);
							}

						}
						
						// Insurance is taken out of the revolving total here and added back in the
						// next line, so it changes only how the total is split. Example: revolving
						// 108 and insurance 3 give 105 + 0 + 3 = 108.
						totalRotativo = totalRotativo.subtract(totalSeguro);
						
						valorTotal = valorTotal.add(totalRotativo).add(totalParcelado).add(totalSeguro);
						
					}											

					try {
						CSIDebug.println("MicVerificaAnulacaoPagtoCrediarioPendente :: processa :: Valor a Ser Estornado :: "+valorTotal);
						// Marking the entry "cancelada" makes the next run pick the next lower
						// counter. The vector is put back under the same key after its element has
						// been changed in place.
						cmos.setValorTemporario(valorTotal);
						cmos.setChaveTransOri(objetoChaveValorTrans.getChaveTransacao());
						objetoChaveValorTrans.setStatusObj("cancelada");
						cmos.getMapOperacaoValor().put(tipoOperacao,vetor);
						
					} catch (Exception e){
						//
					}

					// Both the flag and the break end the key scan after the first crediário
					// vector has been handled.
					sairFuncao = true;
					break;
				}
			}
			
			
			
		}
	
			return 0;
		}
		
		
		// Reached when no crediário entry is "processada". Every cancelled entry is restored so
		// that the next reversal can choose among all of them again.
		Enumeration enumMapOperacaoValor = cmos.getMapOperacaoValor().keys();
		
		
		
		while(enumMapOperacaoValor.hasMoreElements()) {
			String tipoOperacao = (String)enumMapOperacaoValor.nextElement();
			
			if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO"))) {
				Vector vetor = (Vector)cmos.getMapOperacaoValor().get(tipoOperacao);
				if(vetor != null && !vetor.isEmpty()) {
					
					ObjetoChaveValorTrans obj = null;
					
					Object[] array = vetor.toArray();
					// Only the array copy is sorted, and the vector keeps its order. The elements
					// are the same objects, though, so status changes made through the array are
					// also seen through the vector.
					Arrays.sort(array, new Comparador());
		 			
					// O array esta ordenado, agora volta o status dos objetos cancelados para processada
		 			for (int i = array.length-1; i >= 0; i--){
							obj = (ObjetoChaveValorTrans)array[i];
							if(obj!=null && obj.getStatusObj() != null && obj.getStatusObj().equalsIgnoreCase("cancelada")) {
								try {
								obj.setStatusObj("processada");
							  cmos.getMapOperacaoValor().put(tipoOperacao,vetor);
							  } catch (Exception e){
						  		//
						  }
							}
		 			}
				}
			}
		}
		
		return 1;
	}
	
	
	
/**
 * A payment counts as card-brand only when it has a positive brand-received value and a non-empty
 * brand card code.
 */
private boolean isBandeirado(InformacoesPagamentoExtensivel infoPagamentoExtensivel) {
		return infoPagamentoExtensivel.getValorRecebBand() != null
				&& infoPagamentoExtensivel.getValorRecebBand().greater(CSIBigDecimal.ZERO)
				&& infoPagamentoExtensivel.getCodCartaoBandeirado() != null
				&& !infoPagamentoExtensivel.getCodCartaoBandeirado().equals("");
	}
	
	private boolean isTransacaoPagamento(Transacao transacao) {
		return transacao != null && transacao instanceof TransacaoPagamento;
	}
	
	private CSIBigDecimal[] valoresSeguro(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		CSIBigDecimal[] valoresSeguro = infoPagamentoExtensivel.getValorSeguro();
		if ( valoresSeguro == null ){
			valoresSeguro = new CSIBigDecimal[0];
		}
		return valoresSeguro;
	}
	
	private boolean isRotativo(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		// An entry is revolving when its document number, trimmed, is exactly "0". Any other value
		// is treated as an instalment entry.
		boolean isRotativo = infoPagamentoExtensivel.getNumeroDoc().trim().equals("0");
		return isRotativo;
	}
	
	/**
	 * This helper and the three that follow replace a null amount with zero, so the sums in
	 * processa never add a null.
	 */
	private CSIBigDecimal valorParcela(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		
		CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		
		if (infoPagamentoExtensivel.getValorParcelas() != null){
			valorParcela = infoPagamentoExtensivel.getValorParcelas();
		}
		
		return valorParcela;
		
	}
	
	private CSIBigDecimal valorJuros(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		
		CSIBigDecimal valorJuros = CSIBigDecimal.ZERO;
		if (infoPagamentoExtensivel.getvalorJuros() != null){
			valorJuros = infoPagamentoExtensivel.getvalorJuros();
		}
		return valorJuros;
		
	}
	
	private CSIBigDecimal valorMulta(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		
		CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;

		if (infoPagamentoExtensivel.getValorTarifa() != null){
			valorMulta = infoPagamentoExtensivel.getValorTarifa();
		}
		
		return valorMulta;
	}
	
	private CSIBigDecimal valorDesconto(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		
		CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;

		if (infoPagamentoExtensivel.getvalorDesconto() != null){
			valorDesconto =  infoPagamentoExtensivel.getvalorDesconto();
		}
		
		// The document number is compared here without trimming, unlike in isRotativo.
		if (infoPagamentoExtensivel.getNumeroDoc().equalsIgnoreCase("0")){
			// se rotativo, não deve considerar o desconto.
			valorDesconto = CSIBigDecimal.ZERO;
		}
		
		return valorDesconto;
	}
	
	private CSIBigDecimal valorTaxaCobranca(InformacoesPagamentoExtensivel infoPagamentoExtensivel){
		
		CSIBigDecimal valorTaxaCobranca = null;
		
		if ( infoPagamentoExtensivel.getValorTaxaCobranca()==null ){
			valorTaxaCobranca = CSIBigDecimal.ZERO;
		} else {
			valorTaxaCobranca = infoPagamentoExtensivel.getValorTaxaCobranca();
		}
		
		return valorTaxaCobranca;
		
	}
	
	/**
	 * <pre>
	 * Busca uma transacao localmente e, se nao encontrada,
	 * na lista remota.
	 * @param componente
	 * @param chave
	 * @return
	 * </pre>
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente,
			ChaveTransacao chave) {
		
		Transacao trans = null;

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		try {
			// Looks locally first. If the transaction does not exist there or is not local, it
			// tries the remote lookup, and if that fails too, it returns null.
			trans = buscaTransacaoLocal(componente, chave);
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				trans = buscaTransacaoRemota(componente, chave);
			} catch (ExcecaoObjetoInexistente eoi2) {
				//
			} catch (ExcecaoNaoLocal enl2) {
				enl2.printStackTrace();
			}
		} catch (ExcecaoNaoLocal enl) {
			try {
				trans = buscaTransacaoRemota(componente, chave);
			} catch (ExcecaoObjetoInexistente eoi2) {
				//
			} catch (ExcecaoNaoLocal enl2) {
				//
			}
		}

		return trans;
	}
	
	
	
	/**
	 * The status test here is case-sensitive, while the other status checks in this class ignore
	 * case.
	 */
	public boolean verificaTipoPagamentoParaEstornoCrediario(Hashtable hashtable) {
		
		Enumeration enumHash = hashtable.keys();
		Enumeration enumVetor = null;
		while(enumHash.hasMoreElements()) {
			String chave = (String) enumHash.nextElement();
			
			if(chave.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO"))) {
				Vector vetor = (Vector) hashtable.get(chave);
				enumVetor = vetor.elements();

				while(enumVetor.hasMoreElements()){
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) enumVetor.nextElement();
					if(obj != null && obj.getStatusObj().equals("processada")) {
						return true;
					}
				}
			}
		}
		return false;
		
	}
	
	/**
	 * Sorts a copy by ascending counter and walks it from the highest counter down.
	 */
	public ObjetoChaveValorTrans buscaUltimoObjetoVetor(Vector vetor) {
		
		ObjetoChaveValorTrans obj = null;
		Object[] array = vetor.toArray();
		Arrays.sort(array, new Comparador());
			
		//O array esta ordenado, agora pega no ultimo objeto ate achar um objeto valido		
		for (int i = array.length-1; i >= 0; i--){
			obj = (ObjetoChaveValorTrans)array[i];
			if(obj!=null && obj.getStatusObj() != null && !obj.getStatusObj().equalsIgnoreCase("cancelada")) break;
		}
		
		return obj;
		
	}
	
	/**
	 * Returns the entries that are not cancelled, ordered from highest counter to lowest. The
	 * input vector's order is not changed.
	 */
	public Vector buscaObjetoVetor(Vector vetor) {
		
		Vector retorno = new Vector();
		ObjetoChaveValorTrans obj = null;
		Object[] array = vetor.toArray();
		Arrays.sort(array, new Comparador());
			
		//O array esta ordenado, agora pega do ultimo ao primeiro os objetos nao cancelados		
		for (int i = array.length-1; i >= 0; i--){
			obj = (ObjetoChaveValorTrans)array[i];
			if(obj!=null && obj.getStatusObj() != null && !obj.getStatusObj().equalsIgnoreCase("cancelada")) {
				retorno.add(obj);
			}
		}
		
		return retorno;
		
	}
	

	
	/**
	 * Orders entries by ascending crediário payment counter, with equal counters comparing as 0.
	 * The values are compared directly instead of subtracted, so large counters cannot overflow
	 * the result.
	 */
	class Comparador implements Comparator {
        
    	public int compare(Object evento1, Object evento2) {

    		int v1 = ((ObjetoChaveValorTrans) evento1).getContadorPagtoCrediario();
    		int v2 = ((ObjetoChaveValorTrans) evento2).getContadorPagtoCrediario();
    		if (v1 < v2)
    			return -1;
    			else if (v1 == v2)
    				return 0;
    				return 1;

    	}

    }	
	

}
