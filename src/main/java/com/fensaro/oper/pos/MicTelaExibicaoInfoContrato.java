/*
 * Shows the details of a payment transaction chosen for reversal and, when the operator goes on,
 * copies its data into the CMOS manager; processa returns 0 to continue and 1 to stop. The
 * transaction is fetched by the CMOS transaction key, first locally and then remotely, and is
 * rejected with a display message when it is missing, cancelled or not a TransacaoPagamento. The
 * CMOS operation type then picks the path. CONTRATO_AVULSO sums the type 23 payments into one
 * screen, and ESTORNO_CREDITO_PESSOAL uses the first payment, which must be of type 11. Any other
 * operation type returns 0 without showing a screen.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibicaoInfoContrato;
import com.fensaro.components.pointOfSale.screens.TelaExibicaoInfoContrato;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicTelaExibicaoInfoContrato extends MicResgataCupom {
	
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16"; //Leitor Disponivel
	
	public MicTelaExibicaoInfoContrato(){
		super();	 
 }

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		Transacao transacao = null;
		
		RetornoTelaExibicaoInfoContrato retornoTelaInfoContrato = null;		
		
		String titulo = "";
		String contrato = "";
		CSIBigDecimal valor = CSIBigDecimal.ZERO;

		
	//Verificando se a transacao que se deseja estornar chegou corretamente	
		CSIDebug.println("MicTelaExibicaoInfoContrato::Tipo Operação - "+cmos.getTipoDeOperacao() );
		
		transacao = buscaTransacaoLocalRemota(componente);

		// Each rejection below clears both displays, waits for the operator with esperaVolta and
		// returns 1.
		if(transacao == null){
			try {
				/*Transacao nao encontrada*/
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV878"),"", "");
				return 1; 
			}catch (ExcecaoNaoLocal e) {
			}
		} else if(transacao != null && transacao.getStatus().equalsIgnoreCase("cancelada")){
			try {
				/*Transacao nao válida para
				estorno */
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV843"), "", "");
				return 1; 
			} catch (ExcecaoNaoLocal e) {
			}
		}else if(transacao != null && !(transacao instanceof TransacaoPagamento)){
			try {
				/*"Somente é possível estornar
				pagamentos efetuados */
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV879"),"", "");
				return 1; 
			} catch (ExcecaoNaoLocal e) {
			}
		}

		//verifica se ta montando a tela padrão(contrato avulso) ou específica(estorno de credito pessoal)
		if ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO"))) { //OPERAÇÃO PADRAO 
			//CARREGANDO DADOS NECESSARIOS PARA MONTAR A TELA
			if(transacao != null && (transacao instanceof TransacaoPagamento)){
				TransacaoPagamento transPagamento = (TransacaoPagamento) transacao;
				titulo = MensagensPDV.getDescricao("PDV845");
				String numeroCliente = "";
				// When getConjuntoEventoTransacoes is null, no payment is read and no screen is
				// shown, and the flow reaches the final return 0.
				if(transPagamento.getConjuntoEventoTransacoes() != null){
					InformacoesPagamentoExtensivel infoPagamento;
					for(Enumeration enumeration = transPagamento.getInfoPagamentos().elementos(); enumeration.hasMoreElements();) {
	   					 infoPagamento = (InformacoesPagamentoExtensivel)enumeration.nextElement();
	   					
	   					 // One payment of any other type rejects the whole transaction with PDV883
	   					 // and returns 1, even if earlier payments were of type 23.
	   					 if( infoPagamento.getTipoPagamento() != 23 ){ //somente pagamento de contrato avulso
								try {
								/*Somente é possível estornar
								pagamento de Contrato Avulso */
									control.limpaDisplay("Ambos");
									control.esperaVolta(MensagensPDV.getDescricao("PDV883"),"", "");
									return 1; 
								} catch (ExcecaoNaoLocal e) {
								}
						 }
					 
	   	 				if(infoPagamento != null){
	   					 	if(infoPagamento.getNumeroDoc() != null){
	   					 		contrato = infoPagamento.getNumeroNota();
	   					 	}
					   	     // Values add up across payments, so contract payments of 100 and 50
					   	     // give valor 150. For contrato and numeroCliente, the last non-null
					   	     // value read wins.
					   	     if(infoPagamento.getValorPagamento() != null)
						   	     valor = valor.add(infoPagamento.getValorPagamento());
					   	     if(infoPagamento.getNumeroCliente() != null)
					   	     	numeroCliente = infoPagamento.getNumeroCliente();
	   					}
	   				}
					
					//EXIBINDO TELA PARA SER LIDA PELO OPERADOR ANTES DE CONTINUAR A OPERACAO 
			   		retornoTelaInfoContrato = exibeTela((PDV)componente, contrato, valor, titulo);
		
					// tipoRetorno 0 counts as acceptance. Any other answer, including a null
					// result, returns 1 without writing to the CMOS.
					if(retornoTelaInfoContrato != null && retornoTelaInfoContrato.getTipoRetorno() == 0) {
						try { /*Salvando os dados da transação a ser estornada*/
							cmos.setValor(valor);
		    	 			cmos.setNumDoctoPagamento(contrato);
		       	 			cmos.setModoIdentificacaoCliente("0"); 
		       	 			cmos.setIdentificacaoCliente(numeroCliente);
		       	 			cmos.setNsuAutorizadorExterno(getNsuAutorizadorExterno(transacao));
							cmos.setDataAutorizadorExterno(getDataAutorizadorExterno(transacao));
							
							atualizaTipoEventoRecebimentoCMOS(transacao,cmos);
						} catch(Exception e) {
							CSIDebug.println("MicExibicaoTelaInfoContrato :: processa :: ERRO :: " + e);
						}
						return 0;
					}
					return 1;
				}
			}

			
		}else if( (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CREDITO_PESSOAL"))){
			
			// Only the first payment entry is checked. If it is not an
			// InformacoesPagamentoExtensivel, or its type is not 11, PDV861 is shown and the
			// method returns 1, or 0 if that display call fails.
			TransacaoPagamento transacaoPagamento = (TransacaoPagamento)transacao;
			if(!(transacaoPagamento.getInfoPagamentos().elementos().nextElement() instanceof InformacoesPagamentoExtensivel)){
				try {
					 /* Não existe crédito pessoal
				        para cancelar/cancelado */	
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV861"), MensagensPDV.getDescricao("PDV16"), "");
					return 1;
				} catch (ExcecaoNaoLocal e) {
					return 0;
				}
			}
			InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) transacaoPagamento.getInfoPagamentos().elementos().nextElement();
				
			if(infoPagamento.getTipoPagamento() != 11){
				try {
					/*Não existe crédito pessoal
					para cancelar/cancelado */
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV861"), MensagensPDV.getDescricao("PDV16"), "");
				return 1; 
				} catch (ExcecaoNaoLocal e) {
					return 0;
				}
			}
			
			titulo = MensagensPDV.getDescricao("PDV885");
			contrato = infoPagamento.getNumeroDoc();
			// The reversed amount includes insurance. A payment of 1000 with 80 of insurance gives
			// 1080, which is stored as total, valor and desistencia, while setValorPagamento keeps
			// the 1000.
			valor = infoPagamento.getValorPagamento().add(infoPagamento.getTotalSeguros());
			
			retornoTelaInfoContrato = exibeTela((PDV)componente, contrato, valor, titulo);
			
			// Only tipoRetorno 1 stops here. Any other answer, including null, goes on to fill the
			// CMOS.
			if(retornoTelaInfoContrato != null && retornoTelaInfoContrato.getTipoRetorno() == 1){
				return 1;
			}
			
			// A CMOS write failure skips the remaining writes but is ignored, and the method still
			// returns 0. The current transaction key is kept as the original key of the reversal.
			try {
	        	 cmos.setChaveTransOri(cmos.getChaveTransacao());
	        	 
	        	 cmos.setModoIdentificacaoCliente("0");
	        	 cmos.setIdentificacaoCliente(infoPagamento.getNumeroCliente());
	        	 cmos.setNumDoctoPagamento(infoPagamento.getNumeroDoc());
				 cmos.setValorPagamento(infoPagamento.getValorPagamento());
				 cmos.setValorTotal(valor);
				 cmos.setValor(valor);
				 cmos.setValorDesistencia(valor);
				 // codigoTipoVenda 1 and 4 are copied unchanged as the receipt event type, and
				 // every other code maps to 2.
				 if(infoPagamento.getCodigoTipoVenda() == 1)
					 cmos.setTipoEventoRecebimento(1);
				 else if(infoPagamento.getCodigoTipoVenda() == 4)
					 cmos.setTipoEventoRecebimento(4);
				 else
		 			 cmos.setTipoEventoRecebimento(2);
				 
				cmos.setNsuAutorizadorExterno(getNsuAutorizadorExterno(transacao));
				cmos.setDataAutorizadorExterno(getDataAutorizadorExterno(transacao));
			} catch (ExcecaoNaoLocal e) {
				// Aqui não faz nada
			}
		}
		
		return 0; 
	}
	
	/**
 	 * Método que cria e exibe a tela para o operador ler.
 	 * @param pdv
 	 * @param numeroContrato
 	 * @param valor
 	 * @param titulo
 	 * @return RetornoTelaExibicaoInfoContrato
 	 */ 	
	private RetornoTelaExibicaoInfoContrato exibeTela(PDV pdv, String numeroContrato, CSIBigDecimal valor, String titulo){
		TelaExibicaoInfoContrato tela = null;

		tela = new TelaExibicaoInfoContrato(pdv.getGerenciadorFrames().getFrame(), true, titulo, numeroContrato, valor);
		// Returns the result of play() unchanged. processa reads tipoRetorno 0 as acceptance in
		// the contract path and 1 as refusal in the credit path.
		RetornoTelaExibicaoInfoContrato retornoTela = tela.play();
		return retornoTela;
	}
	/**
	 * Faz a busca da transacao que será estornada
	 * @param componente 
	 * @return transacao a ser estornada
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente){
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		Transacao transacao = null; 
		
		try {
			// Any failure of the local lookup, whether not found or a non-local error, leads to
			// one remote lookup with the same key. A remote failure of either kind leaves the
			// result null, which processa reports with PDV878.
			transacao = this.buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao = this.buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoNaoLocal e) {
			}

		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = this.buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoNaoLocal e) {
			}
		}
		
		return transacao;
	}
}
