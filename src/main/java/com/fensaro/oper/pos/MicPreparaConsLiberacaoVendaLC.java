/*
 * Steps, one receivable per call, through the receivables of the extensible wedding-list order in
 * the CMOS that use the configured own-card payment form. When the current receivable has a plan,
 * it loads the order's card number into the CMOS as credit-customer data. The CMOS counter
 * quantidadeRecCartaoProprio is the cursor shared between calls: each call advances it, and it is
 * reset to zero once it passes the last match. The method returns 0 when data was loaded, 2 when
 * the CMOS has the wrong type, and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Vector;

public class MicPreparaConsLiberacaoVendaLC extends MicroOperacao {
	
	public int processa(Componente origem, EventoTransicaoEstado ete,
		ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {

		CSIDebug.println("MicPreparaConsLiberacaoVendaLC::processa - INICIO");
		
		// This is created only on the first match, so it stays null when nothing matches, and the
		// later size check treats null like an empty list.
		Vector recebimentos = null; 
		// Acesso a CMOS
		GerenciadorCMOS cmos = null;

		ControladorPerifericos control = origem.getPerifericos();
		
		try {
			cmos = (GerenciadorCMOS)control.getCmos();

		}
		catch (ClassCastException cce) {
			TransacaoErroDadoInvalido stm =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), origem.getEstadoMacroOperacao(), new String[] {this.getClass().getName() }, origem.getNumeroTransacao(), origem.getConfiguracao().getNumeroComponente(), origem
					.getConfiguracao().getCodigoLoja());
			origem.trataExcecaoMic(stm, "ERRO18");
			return 2;
		}
		
		String numeroCartao = "0"; //Inicializando com zero
		
		// Se a flag off está ligada, não existe pedido lc na cmos ou a lista
		// é da fase 1, não há recebimento no crédito próprio a tratar
		
		if (cmos.getFlagPedidoLCOff() || cmos.getPedidoListaCasamento() == null ||
					AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos)) {
			
			// Because of short-circuit evaluation, the null check runs before the phase-1
			// analysis, so that analysis never receives a null order.
			return 1;
			
		}

		// o pedido que pode existir é extensivel
		PedidoListaCasamentoExtensivel pedidoLc = (PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento();				

		// Preencher o vetor de recebimento com os itens que pagam 
		// crédito próprio
		if (pedidoLc.getRecebimentosPedidoLC() != null) {
			
			Vector recLista = pedidoLc.getRecebimentosPedidoLC().getValor();
			numeroCartao = pedidoLc.getNumeroCartaoPrivate().getValor();
			
			if (recLista != null) {
												
				//para cada item do vetor verificar se é recebimento na forma de cartão próprio
				
				for(int i = 0; i < recLista.size(); i++) {
					
					RecebimentoAPrazo recebimento = (RecebimentoAPrazo)recLista.get(i);
					
					if (recebimento != null) {
						
						String formaCartaoProprio = "998"; //valor default
					
						try {
							// The parameter is read again for each receivable. If it is missing,
							// the default string remains; if it is not an integer, the parse below
							// fails and the integer default is kept.
							formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
						} catch (ExcecaoObjetoInexistente e) {
							CSIDebug.println(e);
						}
						
						int formaParametrizada = 998;
						
						try {
							formaParametrizada = Integer.parseInt(formaCartaoProprio);
						} catch (Exception ex) {
							CSIDebug.println(ex);
						}
						
						int codFormaRecebimento = 0;
						
						//primeiramente vamos verificar se é forma de cartao proprio
						if (recebimento != null) {
							Chave chave = recebimento.getFormaRecebimentoAssociada();
							
							// Keys that are not a ChaveInteira leave the code at 0, so those
							// receivables match only when the configured form is 0.
							if (chave instanceof ChaveInteira) {
								codFormaRecebimento = ((ChaveInteira)chave).getValor(); 
							}
						}
						
						if (formaParametrizada == codFormaRecebimento) {	
							
							
							if (recebimentos == null) {
								recebimentos = new Vector();
							}
							
							recebimentos.add(recebimento);
						}						

					}
				}
			}
		}
		
		if (recebimentos != null && recebimentos.size() != 0) {
			
			// With two matching receivables, the first call moves the counter from 0 to 1 and
			// takes index 0, and the second takes index 1. The third raises it to 3, which exceeds
			// 2, so the counter is reset and the call returns 1. The list is rebuilt on every
			// call, so the cursor relies on its order staying the same.
			cmos.setQuantidadeRecCartaoProprio(cmos.getQuantidadeRecCartaoProprio() + 1);	
			
			if (cmos.getQuantidadeRecCartaoProprio() > recebimentos.size()) {
				cmos.setQuantidadeRecCartaoProprio(0);
				return 1;
			}
			
			RecebimentoAPrazo recebimento = null; 
			
			try {
				recebimento = (RecebimentoAPrazo)recebimentos.get(cmos.getQuantidadeRecCartaoProprio() - 1);							
			} catch (ClassCastException e) {
				CSIDebug.println(e);
			}
			
			// A receivable with plan 0 returns 1 without loading data, but the counter stays
			// advanced, so the next call moves on.
			if (recebimento != null && recebimento.getPlanoUtilizado() != 0) {

				//Incluindo os dados do cliente na cmos
				DadosClienteCrediario dados = new DadosClienteCrediario();
				
				// The last character of the trimmed card number is split off as the digit: "12345"
				// gives code "1234" and digit "5".
				dados.setCodCartao(numeroCartao.trim().substring(0, numeroCartao.trim().length()-1)); //separando o digito do cartao
				dados.setDigitoCartao(numeroCartao.trim().substring(numeroCartao.trim().length()-1));
							
				cmos.setTipoEventoRecebimento(1);
				cmos.setDadosClienteCrediario(dados);
				cmos.setModoIdentificacaoCliente("0");
				
				return 0;
			}
			
		}
		
		return 1;
				
	}
	
}
