/*
 * Records the complementary warranties and financial products sold with the last registered
 * product as sale events held by the GerenciadorCMOS, then marks the sale transaction in the log.
 * processa takes the last N entries of the CMOS warranty vector, where N is the financial-product
 * count of the last product. For each entry it may print a receipt-mirror line, finds the NSU of
 * the related item, builds an ItemGarantiaComplementarExtensivel and stores it at the CMOS event
 * counter. It then resets the per-product markers, picks an operation type and, outside order
 * cancellation, calls atualizaTransacaoGarantia. verificaCancelamentoForaDia and
 * verificaProdutoFinanceiro provide the state and type checks that decide which entries are
 * recorded.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * 
 * OBJETIVO: Registra Garantia Complementar Extensivel.
 * COMPONENTE DE NEGOCIO: MicIncluiGarantiaComplementar
 */
public class MicIncluiGarantiaComplementar extends MicroOperacao{

	/**
	 * Returns 0 for a same-day order cancellation, after normal registration, or with the result
	 * of atualizaTransacaoGarantia. Returns 2 when no warranty entries are pending or the
	 * cancellation is judged to be from another day, and in that case clears the sold-warranty
	 * flag first.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{		
        CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Inicio do Metodo");
		
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        DadosGarantiaComplementar garantia = null;
        Produto produto = cmos.getProduto();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Ultimo Produto Registrado Vendeu Garantia ?::" + cmos.getVendeuGarantiaUltimoProdutoRegist());
		// Pedido Off - Off
		PedidoVenda pedido = cmos.getPedidoVenda(); 
		
		// The codes are split on commas with no trimming, so a parameter written with spaces after
		// the commas yields codes with leading spaces that never match a warranty type.
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		
		// Verifica se o cancelamento é foradoDia
		boolean isCancelamentoForaDia = false;
		// The transaction log is queried only while an order is being cancelled, because only that
		// state can turn the result of the check.
		if(pedido!=null && cmos.getEstado()!=null && cmos.getEstado().getEstado()!=null && 
				cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")){
			isCancelamentoForaDia = verificaCancelamentoForaDia(componente, pedido.getNumeroPedido()+"");
		}
			
		// A cancellation of an order found in today's log ends here with 0 and records nothing.
		if(!isCancelamentoForaDia && pedido!=null && cmos.getEstado()!=null && cmos.getEstado().getEstado()!=null && 
		   cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")){
            return 0; 
		}
		 
		// Entries are edited through this reference inside the loop and passed back to the CMOS at
		// the end.
		Vector vectorGarantia = cmos.getGarantiasComplementares();
		
		if(!isCancelamentoForaDia && cmos.getGarantiasComplementares() != null &&
				cmos.getGarantiasComplementares().size() >0 &&
				cmos.getQtdProdutoFinanceiroUltimoProdutoRegist()>0){			
			// This starting value is replaced on the first pass of the loop below.
			int posElemento = cmos.getGarantiasComplementares().size()-1;
			
			// Obtem a quantidade de produtos financeiros registrados no ultimo produto
			int qtdProdutoFinanceiro = cmos.getQtdProdutoFinanceiroUltimoProdutoRegist();
			int cont = 0;
			
			// Only the last qtdProdutoFinanceiro entries belong to the last product. For example,
			// with 5 entries and a count of 2, the loop visits positions 3 and 4.
			for (int n = 0; n < qtdProdutoFinanceiro; n++) {
				
				// Adiciona a posição atual caso existam mais de um produto
				posElemento = (cmos.getGarantiasComplementares().size() - qtdProdutoFinanceiro) + n;

				try{
					// Any exception from here to the end of the try is caught below and only
					// logged. A failing entry is therefore skipped while the loop goes on with the
					// next one.
					garantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(posElemento);
					// Read again on each pass, because a recorded entry advances the counter
					// further down.
					int contadorTransacao = cmos.getContadorEventoTransacao();
					ItemLido itemGarantiaComplementar = null;
				
					String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		            
		            // Printing happens only when the parameter text parses to true, ignoring case.
		            // Any other text, including null, turns it off.
		            if(new Boolean(param).booleanValue()){	
		            	CSIBigDecimal valorTotalGarantia = CSIBigDecimal.ZERO;
		            	// The printed total is the quantity times the unit value, so quantity 3 at
		            	// 10.00 gives 30.00. A quantity of zero or less prints the unit value
		            	// alone.
		            	if(garantia.getQuantidadeGarantia()>0){		            		
		            		valorTotalGarantia = (new CSIBigDecimal(garantia.getQuantidadeGarantia()+"")).multiply(garantia.getGarantiaComplementar().getValorGarantia()); 
		            	}
		            	else{		            		
		            		valorTotalGarantia = garantia.getGarantiaComplementar().getValorGarantia(); 
		            	}

		            	// For furnished-house types the printed amount is the value kept in the
		            	// CMOS, not the computed total.
		            	if (colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(garantia.getGarantiaComplementar().getTipoGarantia())) {
	            			valorTotalGarantia = cmos.getValorCasaMobiliada();
	            		} 
		            	
		            	// The mirror line joins the description sized to 31 columns and the
		            	// formatted total sized to 10 columns, filled with spaces (char 32).
		            	String[] linhaImpressao = {StringUtil.completeStringCHAR(garantia.getGarantiaComplementar().getDescricaoGarantia(),31) +
		        								   StringUtil.completaString(inter.numeroToString(valorTotalGarantia),10,(char)32,true)};
		                
		        		EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao, 1);
		        	    ((PDV)componente).trataEventoTextoImpressao(eventoTextoImpressao);
		            }
		            
		            // Não atualiza NSU produto relacionado a garantia se for casa mobiliada
		    		if (colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(garantia.getGarantiaComplementar().getTipoGarantia())) {
		    			// A furnished-house entry gets -1 as its related-product NSU. Because cont
		    			// persists across passes and the search below runs only while it is 0,
		    			// later entries in the same loop keep -1 as well.
		    			cont = -1;
		    			
		    		// Verifica nas transações qual é a ultima transação de item para atualizar NSU
		    		} else if(cont == 0){
						// Walks backward from the newest event and stops at the first
						// ItemRegistrado. For example, with counter 7 and events 6 and 5 of other
						// kinds, finding an item at 4 gives cont 4. With no item found, cont ends
						// at -1.
						for(cont = contadorTransacao-1 ; cont > -1 ; cont--)
						{
							Object object = cmos.getEventoTransacao(cont);
							if(object instanceof ItemRegistrado)
								break;
						}	
		    		}
	
					//Obter dados separadamentes (Garantias | Complementar)
					String nsuProdutoRelGarantia = String.valueOf(cont);	
					// The new event will occupy this slot, so its own NSU is the current counter.
					String nsuItem = String.valueOf(contadorTransacao);	
					Hora hora = componente.getDataAtual().getHora();
					String formaLeitura="";
					if(cmos.getFormaLeitura() != null)
					{
						formaLeitura = cmos.getFormaLeitura();
					}
					CodGeral codNscu = null;
					if(produto != null && produto.getNscu() != null)
					{
						codNscu = produto.getNscu();
					}					
					// The test below admits an entry in any state other than RESGATE_PEDIDO and
					// ESTADO_CANCELAMENTO_PEDIDO. In those two states it admits an entry only when
					// verificaProdutoFinanceiro accepts its type. Otherwise nothing is recorded
					// for that entry and the counter stays put.
					String formaEntrega = "RL";
					
					// Se não esta em resgate enquanto cria a transação utiliza o proprio produto do pedido
					// Para produto financeiro sera utilizado o do pedido (produto relacionado)
					if ((garantia != null
							&& !componente.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") && !componente
								.getStatus().getEstadoAtual().getChaveString().equals("ESTADO_CANCELAMENTO_PEDIDO"))
							|| (garantia != null && verificaProdutoFinanceiro(garantia.getGarantiaComplementar().getTipoGarantia()) && (componente
									.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") || componente.getStatus()
									.getEstadoAtual().getChaveString().equals("ESTADO_CANCELAMENTO_PEDIDO")))) {
						// In order rescue, the product code stored on the warranty replaces the
						// NSCU taken from the CMOS product.
						if (garantia.getCodigoProduto() != null
								&& componente.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO")) {
							codNscu = new CodGeral(garantia.getCodigoProduto());
						}
	
						// Atualiza NSU item para o produto relacionado a garantia
						garantia.setNsuItem(nsuProdutoRelGarantia);
						
						// Atualiza o vetor de garantias
						vectorGarantia.remove(posElemento);
						// Removing and re-adding at the same index keeps the vector's order and
						// size while putting back the entry carrying the new NSU.
						vectorGarantia.add(posElemento,garantia);
						
						CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: garantia::"+garantia);
						CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Quantidade Vendida::"+garantia.getQuantidadeGarantia());
	
						// The seller code of the warranty becomes the seller key of the item.
						ChaveString chave = new ChaveString(garantia.getCodigoVendedor());
						Chave vendedor = chave;
						CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Vendedor::"+vendedor);
						
						// The vector size, not the loop position, is what is passed as the item's
						// count argument.
						itemGarantiaComplementar = new ItemGarantiaComplementarExtensivel(nsuItem,
								hora,
								formaLeitura,//Forma de leitura
								formaEntrega,//Forma de entrega 
								vendedor,
								nsuProdutoRelGarantia,
								codNscu,
								(garantia.getGarantiaComplementar()).getValorGarantia(),
								cmos.getGarantiasComplementares().size(),
								(garantia.getGarantiaComplementar()).getDescricaoGarantia(),
								(garantia.getGarantiaComplementar()).getTempoGarantia(),
								garantia.getQuantidadeGarantia(),
								(garantia.getGarantiaComplementar()).getTipoGarantia());
	
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar)
								.setSequencialGarantia((garantia.getGarantiaComplementar()).getSequencial());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setTipoEntrada((garantia).getTipoEntrada());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setUfDocumento((garantia).getUfDocumento());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setChapaVendedor((garantia).getChapaVendedor());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCanalAutorizacao((garantia).getCanalAutorizacao());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setIndicadorOferta(Integer.toString(((garantia).getIndicadorOferta())));
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNsuAutorizacao((garantia).getNsuAutorizacao());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setDataAutorizacao((garantia).getDataAutorizacao());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCpfcgc((garantia).getCpfcgc());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNomeCliente((garantia).getNomeCliente());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setEndereco((garantia).getEndereco());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setTelefone((garantia).getTelefone());						
						
						// The last character of the client code is the card check digit. For
						// example, "123456" gives card "12345" and digit "6", while a null or
						// blank code gives two empty strings.
						if((garantia).getCodigoCliente() != null && !(garantia).getCodigoCliente().trim().equals("")){
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCodigoCartao((garantia).getCodigoCliente().substring(0, (garantia).getCodigoCliente().length()-1));
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setDigitoCartao((garantia).getCodigoCliente().substring((garantia).getCodigoCliente().length()-1, (garantia).getCodigoCliente().length()));
						}else{
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCodigoCartao("");
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setDigitoCartao("");
						}
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCodigoCartaoBandeirado((garantia).getCodCartaoBandeirado());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroCertificado(garantia.getNumeroCertificado());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroAdesao(garantia.getNumeroAdesao());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroContrato(garantia.getNumeroContrato());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setIndicadorOferta(Integer.toString(garantia.getIndicadorOferta()));
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumDocumento(garantia.getNumeroDocumento());
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroBilhete(garantia.getBilheteGarantia());
						
						// Obtem os dados da casa mobiliada
						if (colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(garantia.getGarantiaComplementar().getTipoGarantia())) {
							
							// Obtem dados da casa mobiliada para enviar na transação
							String numerosDaSorte = cmos.getCasaMobiliada().getColecaoNumerosDaSorte().toString();
							// Taking off the first and last characters of the toString text drops
							// a standard collection's brackets. For example, "[12, 34]" becomes
							// "12, 34".
							String numerosDeSerie = cmos.getCasaMobiliada().getColecaoNumerosSerie().toString();
							numerosDaSorte = numerosDaSorte.substring(1 , numerosDaSorte.length() - 1);
							numerosDeSerie = numerosDeSerie.substring(1 , numerosDeSerie.length() - 1);
							
							// Seta os dados
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCodGeral(null);
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setQuantidade(cmos.getCasaMobiliada().getQtdNumerosDaSorte());
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setQuantidadeMeses(new Integer(cmos.getCasaMobiliada().getQtdMesesVigencia()));
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumerosDaSorte(numerosDaSorte);
							((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumerosDeSerie(numerosDeSerie);
						}
							
						// The event is stored at the old counter and the counter is then advanced,
						// all inside one CMOS transaction. The next pass, or the next operation,
						// therefore writes to a fresh slot.
						cmos.beginTransaction();
						cmos.setEventoTransacao(contadorTransacao, itemGarantiaComplementar);
						cmos.setUltimaTransVenda(contadorTransacao);
						cmos.setContadorEventoTransacao(contadorTransacao + 1);
						cmos.commitTransaction();
					}
					CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: vector de garantia :: "+vectorGarantia.size());
				}catch(Exception e){
					CSIDebug.println("Erro na MicIncluiGarantiaComplementar"+e);
					CSIDebug.println(e);				
				}
			}
			
			// Writes the edited vector back even when some entries failed or were not admitted.
			cmos.setGarantiasComplementares(vectorGarantia);  
			// Evita registrar a garantia complementar novamente para o mesmo produto
			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
			// Zeroing the count makes a later call skip the registration block, so the same
			// entries are not recorded twice.
			cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
			
			// The operation type is chosen in order. VENDA_GARANTIA comes first. Next is a
			// positive protection-plus value with VENDA_PRODUTO_FINANCEIRO as the next state,
			// unless the type is already computer assistance. Last is a current or next state of
			// VENDA_PRODUTO_FINANCEIRO. In each branch, a failure of atualizaEventos is only
			// logged and the type is still set.
			if (cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_GARANTIA")) {
				try {
					cmos.atualizaEventos();
				} catch (Exception e) {
					CSIDebug.println("MicIncluiGarantiaComplementar processar :: erro : atualizaEventos" + e);

				}
				cmos.setTipoDeOperacao("GARANTIA_COMPLEMENTAR_AVULSA");
			} else if (!cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") && cmos.getValorSeguroProtecaoMais() != null
					&& cmos.getValorSeguroProtecaoMais().greater(CSIBigDecimal.ZERO)
					&& cmos.getProximoEstado().getEstado().equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO")) {
				try {
					cmos.atualizaEventos();
				} catch (Exception e) {
					CSIDebug.println("MicIncluiGarantiaComplementar processar :: erro : atualizaEventos" + e);

				}
				cmos.setTipoDeOperacao("SEGURO_PROTECAO_MAIS");
			} else if (cmos.getEstado() != null
					&& (cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO") || cmos.getProximoEstado().getEstado()
							.equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO"))) {
				try {
					cmos.atualizaEventos();
				} catch (Exception e) {
					CSIDebug.println("MicIncluiGarantiaComplementar processar :: erro : atualizaEventos" + e);

				}
				cmos.setTipoDeOperacao("ASSISTENCIA_COMPUTADOR_AVULSO");
			}
			
			CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Estah em cancelamento de pedido off - off ?"+cmos.getEmCancPedido());
	        
	        // The sale record is updated only when the vector holds at least one entry and no
	        // order cancellation is running. The method's result becomes the result of processa.
	        if(cmos.getGarantiasComplementares().size() >= 1 && !cmos.getEmCancPedido()){
	        	
	        	int retorno = atualizaTransacaoGarantia(componente, cmos);
	        	return retorno;
	        }
			
	        CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Final do Metodo");
			return 0;
		}
	
		// Reached when nothing is pending for the last product or when the cancellation belongs to
		// another day.
		CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: RETURN ALTER DOIS");
		// Volta o ultimo produto registrado p/ false para n registrar duas vezes
		cmos.setVendeuGarantiaUltimoProdutoRegist(false);
		return 2;
	}
	
	/**
	 * Only whether the order lookup throws matters, since its result is not used. Returns false
	 * when the search and commit complete, and true on any exception. The order number is filled
	 * to 10 characters with '0' before the search.
	 */
	private boolean verificaCancelamentoForaDia(Componente componente, String numeroPedido){
		
		boolean retorno = true;

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();		
		CADBancoTransacoes cadBanco  = null;
		
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	
			// The search runs inside a database transaction, which is committed on success and
			// rolled back on failure.
			cadBanco.beginTransaction(6);
	
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			
			tlogVenda.buscaTransacaoPedido(componente.getConfiguracao().getCodigoLoja()
											,componente.getDataMovimento()
											,StringUtil.completaString(""+numeroPedido, 10, '0', true)
		    								);					
			cadBanco.commitTransaction();
			retorno = false;
		}catch(Exception e){
			retorno = true;
			// Errors from the rollback are swallowed, so the caller always gets a boolean.
			try{cadBanco.rollbackTransaction();}
			catch(Exception ef){}
		}
		
		return retorno;
	}
	
	/**
	 * Loads the sale transaction for the CMOS key, sets its coupon type and saves it. Returns 0 on
	 * success, and 2 after reporting the error with code "ERRO13" on a failure to get the log or a
	 * database failure.
	 */
	public int atualizaTransacaoGarantia(Componente componente, GerenciadorCMOS cmos){
		
		CADBancoTransacoes cadBanco  = null; 
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();		
		TransacaoVenda trans= null;
		TLogVenda tlogVenda = null;
		
		try{
		    tlogVenda = concentrador.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
			// No database transaction is open yet, so this path reports the error without a
			// rollback.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,                                                    
																          componente.getEstadoMacroOperacao(),
																          new String[]{this.getClass().getName()},
																          componente.getNumeroTransacao(),
																          componente.getConfiguracao().getNumeroComponente(),
																          componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");			
			return 2;
		}
		
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			// The fetch and update share one database transaction, so an error in either one rolls
			// both back.
			cadBanco.beginTransaction(7);
			
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();

			// The key comes from the CMOS, so this updates the sale currently being built.
			trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);						
		    
		    // Atualiza a transação de venda com o tipo de cupom "fiscal e não-fiscal"
		    trans.setTipoCupom("fiscal e não-fiscal");
		    tlogVenda.atualiza(trans);

			//***********************************
			// Finalizar a transacao de banco
			//**********************************

			cadBanco.commitTransaction();
			
			return 0;
			
		} catch (ExcecaoLocal e) {
			// A rollback failure is ignored so that the original error is still reported to the
			// component.
			try{ cadBanco.rollbackTransaction(); }
			catch (Exception ex) {}	
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,                                                    
																          componente.getEstadoMacroOperacao(),
																          new String[]{this.getClass().getName()},
																          componente.getNumeroTransacao(),
																          componente.getConfiguracao().getNumeroComponente(),
																          componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");			
			return 2;			
			
		} catch (ExcecaoNaoLocal e) {			
			try{ cadBanco.rollbackTransaction(); }
			catch (Exception ex) {}	
			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,                                                    
																          componente.getEstadoMacroOperacao(),
																          new String[]{this.getClass().getName()},
																          componente.getNumeroTransacao(),
																          componente.getConfiguracao().getNumeroComponente(),
																          componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");			
			return 2;
		}			
	}
	
	// Verifica se o tipo é utilizado para justificar o produto quando o produto for null
	public boolean verificaProdutoFinanceiro(String tipo){ 
		
		// Assumindo todos os código de asistencia de computador pois o produto registrado é o mesmo para todos
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		// Reads all five parameter lists again on every call. A type found in any of them counts
		// as a financial product. A null type matches none of them and gives false.
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		
		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));
		
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		
		if(colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMobiliada != null &&
		   (colecaoAssistencia.contains(tipo) || colecaoInstalaBem.contains(tipo) || colecaoCasaMobiliada.contains(tipo) ||
			colecaoProtecaoMais.contains(tipo) || colecaoSeguroPortateis.contains(tipo))){
			
			return true;
		} else{
			return false;
		}
	}
}
