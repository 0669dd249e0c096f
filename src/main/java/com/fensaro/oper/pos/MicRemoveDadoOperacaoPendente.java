/*
 * Removes the entries belonging to the current transaction key from the list stored under the
 * PAGAMENTO_CREDIARIO description in the CMOS operation-value map. Each removed value is
 * subtracted from the pending total and from the amounts to receive for the enabled receiving
 * forms. When the map ends up null or empty, or the pending value falls to zero or below, all
 * pending-payment state in the CMOS is cleared and 1 is returned. Otherwise 0 signals that pending
 * data remain. A CMOS of the wrong type returns 2 without reporting an error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MicRemoveDadoOperacaoPendente extends MicroOperacao{
	
	public int processa(Componente componente, EventoTransicaoEstado eventoTrasicao, ParametroMacroOperacao parametroMicroOperacao) throws ExcecaoNaoLocal {
		
		CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: INICIO");

		GerenciadorCMOS cmos = null;
		try{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}catch (ClassCastException e){
			return 2;
		}

		ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
		
		CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: Chave Transacao:: " + chaveTransacao);
		if (cmos.getMapOperacaoValor() != null && !cmos.getMapOperacaoValor().isEmpty()){
			
			CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: Tamanho da MapOperacaoValor:: " + cmos.getMapOperacaoValor().size());
			
			Enumeration enumHash = cmos.getMapOperacaoValor().keys();
			while(enumHash.hasMoreElements()){
				String chave = (String)enumHash.nextElement();
				// Keys are compared to the PAGAMENTO_CREDIARIO description ignoring case. Lists
				// under any other key are left untouched.
				if (chave.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO"))){
					Vector vetor = (Vector)cmos.getMapOperacaoValor().get(chave);
					Vector novoVetor = new Vector();
					if (vetor!=null && !vetor.isEmpty()){
						ObjetoChaveValorTrans obj;
						// Matching objects are removed from the original vector in place, with i--
						// so the shifted element is not skipped. The others are copied into
						// novoVetor. Example: [A(current key), B(other key), C(current key)]
						// leaves novoVetor as [B], and the pending value drops by A plus C.
						for (int i=0 ; i<vetor.size(); i++){
							obj = (ObjetoChaveValorTrans)vetor.get(i);
							if (obj.getChaveTransacao().equals(chaveTransacao)){
								String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CREDIARIO");
								// Each matching value is subtracted exactly once from the pending
								// total. The amounts to receive are adjusted only when that map
								// exists and has entries.
								cmos.setValorPendente(cmos.getValorPendente().subtract(obj.getValorTransacao()));
								if(cmos.getMapPagamentoValorAReceber() != null && !cmos.getMapPagamentoValorAReceber().isEmpty()){
									atualiza(obj.getValorTransacao(), formaHabilitadas, cmos.getMapPagamentoValorAReceber());
								}
								CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: Vou remover o objeto do vetor de chave:: " + obj.getChaveTransacao());
								vetor.remove(obj);
								i--;
							}else{
								novoVetor.add(obj);
							}
						}
					}
					// A list with no entries left has its key removed entirely, which lets the
					// emptiness test below trigger the full reset.
					if(novoVetor != null && !novoVetor.isEmpty()){
						CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: tamanho do novo vetor pra ser colocado na hash:: " + novoVetor.size());
						cmos.getMapOperacaoValor().put(chave, novoVetor);
					}else{
						CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: Vou remover o vetor da hash de chave:: " + chave);
						cmos.getMapOperacaoValor().remove(chave);
					}	
				}
			}
		}

		// The null check on the pending value means that a missing pending value, while the map
		// still has entries, falls through to return 0.
		if (cmos.getMapOperacaoValor() == null || cmos.getMapOperacaoValor().isEmpty() || (cmos.getValorPendente() != null && cmos.getValorPendente().lesserOrEquals(CSIBigDecimal.ZERO))){
			CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: getMapOperacaoValor:: " + cmos.getMapOperacaoValor());
			CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: getValorPendente:: " + cmos.getValorPendente());
			if(cmos.getMapOperacaoValor() != null)
				CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: cmos.getMapOperacaoValor().isEmpty():: " + cmos.getMapOperacaoValor().isEmpty());
			
			// This reset (amounts to receive, pending flag, operation map and pending value) is
			// the same one MicRemovePendenteDisponivel performs unconditionally.
			cmos.setMapPagamentoValorAReceber(null);
			cmos.setEmPagtoPendente(false);
			cmos.setMapOperacaoValor(null);
			cmos.setValorPendente(CSIBigDecimal.ZERO);
			return 1;
		}else{
			CSIDebug.println("###### MicRemoveDadoOperacaoPendente:: FIM");
			return 0;
		}
	}
	
	/**
	 * Subtracts valor from every entry of hash whose key is one of the comma-separated forms in
	 * conjunto. Forms absent from the map are skipped, and tokens are not trimmed, so "A, B" looks
	 * up " B". Example: conjunto "A,C", hash {A=100, B=50}, valor 30 gives {A=70, B=50}.
	 */
	public void atualiza(CSIBigDecimal valor, String conjunto, Hashtable hash) {
		StringTokenizer parametros = new StringTokenizer( conjunto , ",");
		String formaBuscada;
		CSIBigDecimal valorAtual;
		
		while(parametros.hasMoreTokens()){
			
			formaBuscada = parametros.nextToken();
			if(hash.containsKey(formaBuscada)){
				valorAtual = (CSIBigDecimal)hash.get(formaBuscada);
				hash.put(formaBuscada, valorAtual.subtract(valor));
			}
		}
		
		CSIDebug.println("###### MicRemoveDadoOperacaoPendente::atualiza" + hash);
		

	} 
}
