/*
 * Creates the cancellation transaction for an order. processa first moves any events from the CMOS
 * annulment set into its transaction events. Then, only if the CMOS event counter is zero or less,
 * it builds a TransacaoCancAnulaDevTrocaExtensivel from the CMOS order, operation type,
 * authorization and printer reading. atualizaTransacaoDadosDoPedido copies order data into it, and
 * for one operation type atualizaFormaItensPagamento rewrites gift-card payment forms in the CMOS
 * events. The insert and the CMOS update share one database transaction, committed after both
 * succeed and rolled back otherwise. Normal completion returns 0, and each reported error returns
 * 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Enumeration;

public class MicCriaTransParaCancelamentoPedido extends MicroOperacao {
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro)
	throws ExcecaoNaoLocal 
	{
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
        CADBancoTransacoes cadBanco = null;
        GerenciadorImpressoraPDV imp = null;
        Data dataMov = null;  
        Data dataTrans = null;
        PedidoVenda pedido = null;
		String loja = "";
		String pdv = "";

		try {
			// All needed objects are fetched up front, so a wrong type is caught here. The
			// component must be a PDV and the CMOS a GerenciadorCMOS, or ERRO18 is reported and 2
			// returned. The order read here later selects the cancellation path.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			pedido = cmos.getPedidoVenda();
            dataTrans = new Data();
            dataMov = componente.getDataMovimento();
			pdv = componente.getConfiguracao().getNumeroComponente();
			control = ((PDV) componente).getPerifericos();
			imp = control.getGerenciadorImpressora();
		} catch (ClassCastException e) {
			CSIDebug.println("MicCriaTransParaCancelamentoPedido :: processa() :: Teste 0");
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					loja);
			
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;			
		}
		
		// Copia os eventos do conjunto de anulacao para os eventos da transacao
        if (cmos.getConjuntoEventoTransacaoAnulacao().tamanho() > 0) {  
            // Events are written to positions 0, 1, 2 and so on in enumeration order, so three
            // annulment events overwrite transaction events 0 to 2. The annulment set is cleared
            // only after the full copy, and any exception here is ignored.
            try {
                Enumeration en = cmos.getConjuntoEventoTransacaoAnulacao().elementos();
                int n = 0;
                while (en.hasMoreElements()) {
                    cmos.setEventoTransacao(n, (EventoTransacao) en.nextElement());
                    n++;
                }
                cmos.limpaConjuntoEventoTransacaoAnulacao();
            } catch (Exception ex) {
            }
        }
		
		int cont = 0;
		// Only a counter of zero or less leads to a new transaction; with events already counted,
		// the step does nothing and returns 0.
		cont = cmos.getContadorEventoTransacao();
		
		CSIDebug.println("MicCriaCancelamentoPedido :: processa :: ContadorEventoTransacao "+cont);
		
		if(cont <= 0){
		    try {
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // Everything up to the commit is one database transaction, so a failed CMOS update
                // also undoes the insert.
                cadBanco.beginTransaction(7);
 
                
                loja = componente.getConfiguracao().getCodigoLoja();
                int numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
 
                dataMov.setHora(dataTrans.getHora());

                Usuario operTrans = cmos.getOperador();
                
                // Type 90 is the default. A DEVOLUCAO_MERCADORIAS operation, compared ignoring
                // case, uses 81 instead.
                int tipoTransacao = 90;
                if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")){
                    tipoTransacao = 81;
                }
                
		        TransacaoCancAnulaDevTrocaExtensivel trans = 
		        	new TransacaoCancAnulaDevTrocaExtensivel(numeroTransacao, pdv,dataMov, operTrans.getChave(),loja, tipoTransacao);
                
				// ***Pedido Lista de Casamento
				if (cmos.getUtilizaListaCasamentoFase2() != null && cmos.getUtilizaListaCasamentoFase2().trim().equalsIgnoreCase("S") && cmos.getPedidoVenda() != null && cmos.getPedidoVenda() instanceof PedidoExtensivel) {
					// Reached only when the phase-2 flag is S (trimmed, any case) and the CMOS
					// order is a PedidoExtensivel. The wedding-list order is built for the
					// transaction's store with the last argument true.
					PedidoExtensivel pedidoVenda = (PedidoExtensivel) cmos.getPedidoVenda();
					if (pedidoVenda.getListaCasamento() != null) {
						AnalisadorListaCasamentoFase2 analisadorListaCasamentoFase2 = AnalisadorListaCasamentoFase2.getMyInstance();
						trans.setPedidoListaCasamento(analisadorListaCasamentoFase2.preenchePedidoListaCasamento(
								pedidoVenda.getListaCasamento(), pedidoVenda, trans.getCodigoLoja(), true));
					}
				}
				
				//Em caso de pedidos Offline seta para q a transacao tambem seja.
				if(cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().trim().equals("")){
					// Only a number that is non-null and not blank after trimming marks the
					// transaction offline.
					CSIDebug.println("MicCriaTransParaCancelamentoPedido :: processa :: OFFLINE");
					trans.setOffline(true);
				}

				// The coupon number follows the printer's last reading, so a reading of 87 gives
				// 88.
				trans.setNumeroCupom(imp.getLeituraNumeroCupom() + 1);
				
				AutorizacaoUsuario autorizacao = null;
				// The authorizing user is recorded only when the macro-operation state requires
				// authorization and the CMOS holds one.
				if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()){
					CSIDebug.println("MicCriaTransParaCancelamentoPedido::processa - precisa autorizar");
					autorizacao = cmos.getAutorizacaoUsuario();
				}

				if (autorizacao != null){
					CSIDebug.println("MicCriaTransParaCancelamentoPedido::processa - precisa autorizacao != null");
					trans.setUsuarioAutorizacao(autorizacao.getChave());
				}
				
				// With an order, its data fills the transaction, the CMOS sale origin becomes 05,
				// and the original transaction key is linked when present. Without an order,
				// fields are set only while the CMOS reports an order cancellation.
				if ( pedido != null ){
					atualizaTransacaoDadosDoPedido(trans, pedido);
					
					cmos.setProcedenciaVenda("05");
					
					// Associa a transacao original guardada na cmos, se houver
					if (cmos.getChaveTransOri() != null) {
						trans.setChaveTransacaoOriginal(cmos.getChaveTransOri());
					}
				}
				else{
					// Define o tipo de cupom e os pedidos processados no cancelamento de pedido
					if ( cmos.getEmCancPedido() ){
						// Only these two operation types set the coupon type; any other leaves it
						// as it was.
						if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL")){
							trans.setTipoCupom("fiscal");
						}
						else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")){
							trans.setTipoCupom("não-fiscal");
						}
						
						// Only a null offline number skips this step. A set the transaction
						// rejects is logged, and the transaction goes on without it.
						if(cmos.getNumeroPedidoOff() != null){
							ConjuntoString conj = new ConjuntoString();
							conj.inclui(cmos.getNumeroPedidoOff());
							try {
		                        trans.setPedidosProcessados(conj);
		                    } catch (ExcecaoConjuntoInvalido eci) {
		                        CSIDebug.println("MicCriaTransParaCancelamentoPedido::Mao foi possivel setar o conj. de pedidos na transação.");			     
		                    }
						}
						if (cmos.getAcaoPedido() != null){
							trans.setAcaoPedido(cmos.getAcaoPedido());
						}
					}
				}
				
				// Cartão Presente
				atualizaFormaItensPagamento(cmos.getConjuntoEventoTransacao(),cmos.getTipoDeOperacao() );
				
				//inclui a transacao no banco
				componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

				// Only the number and key go to the CMOS. A CMOS failure rolls back the insert, is
				// reported as a peripheral error with ERRO3, and returns 2.
				try {
					cmos.setNumeroTransacao(numeroTransacao);
					cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
				} catch (ExcecaoNaoLocal e) {
	                CSIDebug.println("MicCriaTransParaCancelamentoPedido :: processa() :: Teste 2" + e);
					try { cadBanco.rollbackTransaction(); } catch (Exception e1) { }

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							e, 
							componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;				
				}
				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				// Database errors of either kind roll back, ignore any rollback failure, and are
				// reported with ERRO13.
				try { cadBanco.rollbackTransaction(); } catch (Exception e1) { }

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
						e, 
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			} catch(ExcecaoNaoLocal e){
				try { cadBanco.rollbackTransaction(); } catch (Exception e1) { }

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
						e, 
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}
		}
		return 0;
	}
	
	/* Atualiza as informacoes de uma transacao a partir dos dados de um pedido
	 */
	private void atualizaTransacaoDadosDoPedido(TransacaoCancAnulaDevTroca trans, PedidoVenda pedido) throws ExcecaoTipoInvalido{
	       // The processed-order set holds just this order's number as text, so order 5521 gives
	       // the single entry "5521". A rejected set is only logged.
	       ConjuntoString conj = new ConjuntoString();
		    conj.inclui(pedido.getNumeroPedido()+"");
		    
		    try {
                trans.setPedidosProcessados(conj);
            } catch (ExcecaoConjuntoInvalido eci) {
                CSIDebug.println("MicCriaTransParaCancelamentoPedido::Mao foi possivel setar o conj. de pedidos na transação.");			     
            }
            // Seta o tipo de comprovante
            if (pedido.getItens() != null && pedido.getItens().getStatusFormasEntrega() != null){
               	// Delivery status RL gives a fiscal coupon and RD a non-fiscal one. Any other
               	// status, or missing items or status, leaves the coupon type unchanged.
               	if (pedido.getItens().getStatusFormasEntrega().equals("RL")){
               		trans.setTipoCupom("fiscal");
               	}
               	else if (pedido.getItens().getStatusFormasEntrega().equals("RD")){
               	    trans.setTipoCupom("não-fiscal");
        	   	}
            }
            trans.setClienteTransacao(pedido.getClientePedido());   
	}
	
	//Cartão Presente
	private void atualizaFormaItensPagamento(ConjuntoEventoTransacao conjunto, String tipoOperacao) {
		// The gift-card form codes come from the general parameters. They fall back to 107 and 50
		// when the lookup or parse throws, because each exception is caught and logged.
		int formaCartaoPresente = 107;
		
		try{
			formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
		} catch (Exception e){
			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
		}

		int formaNovoCartaoPresente = 50;

		try{
			formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
		} catch (Exception e){
			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
		}
        
        // Troca a forma de recebimento de cartao presente dos itens de pagamento pela forma 1
        if(tipoOperacao!= null && tipoOperacao.equalsIgnoreCase("CANC_PEDIDO_CUPOM_NAO_FISCAL")
        		&& conjunto != null){
            // Only payment items with a receipt are examined. The forms are changed on the event
            // objects of the given set, and trans itself is not touched here.
            Enumeration conjuntoEventosTransacao = conjunto.elementos();                        

            while (conjuntoEventosTransacao.hasMoreElements()){
                EventoTransacao eventoTransacao = (EventoTransacao) conjuntoEventosTransacao.nextElement();

                if ( eventoTransacao instanceof ItemPagamento ){
                    ItemPagamento itemPagto = (ItemPagamento) eventoTransacao;
                    if (itemPagto.getRecebimento() != null){
	                    // The associated form must be a ChaveInteira. With both parameters absent,
	                    // forms 107 and 50 become 1, while form 3 stays.
	                    ChaveInteira chave = (ChaveInteira) itemPagto.getRecebimento().getFormaRecebimentoAssociada();
	    				if(chave.getValor() == formaCartaoPresente || chave.getValor() == formaNovoCartaoPresente) {
	                    	itemPagto.getRecebimento().setFormaRecebimentoAssociada(new ChaveInteira(1));
	    				}
                    }
                }
            }
        }
	}	
}
