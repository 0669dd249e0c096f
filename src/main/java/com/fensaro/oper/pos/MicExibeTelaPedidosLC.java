/*
 * Looks up the wedding-list orders for the guest whose CPF is held in the CMOS order, by sending a
 * blocking request to a server, and prices and validates each returned order in place. It then
 * shows the orders on a selection screen and, after a second screen where the couple's names are
 * confirmed, stores the chosen order and an operation type in CMOS. The method processa drives the
 * whole flow and returns 0 (OK), 1 (failure or cancel) or 2 (back) as the state transition.
 * validarPedidos and setarValorPedido run before the screen is built and write each order's credit
 * value, which is zero when the order is invalid. validarPedidos reads the componente field, so
 * processa must set that field first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConfirmacaoNoivosLC;
import com.fensaro.components.pointOfSale.screens.RetornoTelaPedidosListaCasamento;
import com.fensaro.components.pointOfSale.screens.TelaConfirmacaoNoivosLC;
import com.fensaro.components.pointOfSale.screens.TelaPedidosListaCasamento;
import com.fensaro.util.StringUtil;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.RecebimentoPedidoListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemBuscaListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemRespostaBuscaListaCasamento;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The int that processa returns is the event code of the state transition: 0 for OK, 1 for error
 * or cancel, 2 for back.
 */
public class MicExibeTelaPedidosLC extends MicroOperacao  implements GeradorEventoTransicaoEstado {

	private static final String DEBUG_TEXTO = "MicExibeTelaPedidosLC :: ";
	/**
	 * Message key looked up through MensagensPDV.getDescricao for the wait text shown to the
	 * operator.
	 */
	private static final String POR_FAVOR_AGUARDE = "PDV83";
	/**
	 * Sent through setComportaLCFase2 so the server knows this terminal can handle phase 2 orders.
	 */
	private static final String PDV_COMPORTA_LC_FASE_2 = "S";
	/**
	 * Set at the start of every processa call and read later by validarPedidos for product lookups
	 * and the printer mode, so validarPedidos relies on processa having stored it.
	 */
	private Componente componente;

	

	/**
	 * Every path ends in a return code. The screens and CMOS writes happen only after the server
	 * answers with at least one order, and any exception not handled by the specific catches ends
	 * in the last catch, which returns 1.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,	ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		this.componente = componente;
	
		try {
			// -- limpando e exibindo msg de espere, que vamos tentar comunicar com o servidor
			control.limpaDisplay("Operador");
			// The wait text goes up before the blocking send below, which can hold the terminal
			// until the timeout expires.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "", 0, 0);
			
			
			/*
			 * Recuperando o CMOS para pesquisar o CPF do convidado
			 */
			ControladorPerifericos per = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
			// If CMOS holds no order or no CPF, this throws a NullPointerException, which the
			// final catch logs before returning 1.
			String cpfConvidado = cmos.getPedidoListaCasamento().getCpfConvidado().getValor();
			CSIDebug.println(DEBUG_TEXTO+"Criando a mensagem de busca dos pedidos de lista de casamento. CPF: "+cpfConvidado);			
			
			// IP, PORTA and TIMEOUT_TX all come from the upload-transaction parameters. A
			// TIMEOUT_TX value that is not numeric makes Long.parseLong throw, and that ends in
			// the final catch with the result 1.
			Servico servico = new Servico(new Host(getParametro("IP")), getParametro("PORTA"));
			/*
			 * Montando a mensagem
			 */
			MensagemBuscaListaCasamento mensagem = new MensagemBuscaListaCasamento(cpfConvidado, componente.getConfiguracao().getLoja().getCodigo());
			/*
			 * Informando que o PDV comporta LC Fase 2
			 */			
			mensagem.setComportaLCFase2(PDV_COMPORTA_LC_FASE_2);
		
			CSIDebug.println(DEBUG_TEXTO+"Enviando a mensagem..."); 		
			MensagemRespostaBuscaListaCasamento mensagemResposta = (MensagemRespostaBuscaListaCasamento) SyncEnviaMensagem.enviaMensagemImediata(mensagem, servico, Long.parseLong(getParametro("TIMEOUT_TX")));
			
			// Any missing part of the reply (the reply itself, the list, the order vector, or an
			// empty vector) is treated as "no orders": the message is shown and 1 is returned.
			if (mensagemResposta == null || mensagemResposta.getListaCasamentoBuscada() == null
					|| mensagemResposta.getPedidosListaCasamento()== null || mensagemResposta.getPedidosListaCasamento().getValor() == null || mensagemResposta.getPedidosListaCasamento().getValor().size() == 0) {
				CSIDebug.println(DEBUG_TEXTO+"Nenhum pedido foi localizado para o convidado: "+cpfConvidado);								
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("LC_CONVIDADO_SEM_PEDIDOS"), "", "");
				return 1;
			}
					
			CSIDebug.println(DEBUG_TEXTO+"Total de pedidos: "+mensagemResposta.getPedidosListaCasamento().getValor().size());
			/*
			 * Validando os pedidos recuperados.
			 */
			this.validarPedidos(cmos, mensagemResposta.getPedidosListaCasamento().getValor());
			
			/*
			 * Validar campos SUSEP
			 */
			AnalisadorListaCasamentoFase2.validarPedidosCamposSUSEP(cmos, mensagemResposta.getPedidosListaCasamento().getValor());
			
			/*
			 *Gerando a tela de Pedidos de Lista de Casamento
			 */
			TelaPedidosListaCasamento tplc = new TelaPedidosListaCasamento(componente.getGerenciadorFrames().getFrame(), mensagemResposta.getListaCasamentoBuscada(), 
																 mensagemResposta.getPedidosListaCasamento(), getValorMaximoPedido(componente));

			// play blocks until the operator leaves the screen. Any return type other than 0 falls
			// to the else branch below and returns 2.
			RetornoTelaPedidosListaCasamento rtplc = tplc.play();
			CSIDebug.println(DEBUG_TEXTO+"Tipo de Retorno: "+rtplc.getTipoRetorno());
			/*
			 * Verificando o retorno. 0 indica que um pedido foi selecionado.
			 */
			if (rtplc.getTipoRetorno() == 0) {
				
				CSIDebug.println(DEBUG_TEXTO+"Nome do Convidado: "+rtplc.getPedido().getNomeConvidado());
				/*
				 * Chamar a tela de confirmacao dos nomes dos noivos para que o operador confirme se esta correto ou nao.
				 */
				CSIDebug.println(DEBUG_TEXTO+"Exibindo a tela de confirmação com os nomes dos noivos...");
				CSIDebug.println(DEBUG_TEXTO+"Noivo / Noiva: "+rtplc.getPedido().getNomeNoivo()+" / "+rtplc.getPedido().getNomeNoiva());
				TelaConfirmacaoNoivosLC confirmacao = new TelaConfirmacaoNoivosLC(componente.getGerenciadorFrames().getFrame(), rtplc.getPedido());
				RetornoTelaConfirmacaoNoivosLC retornoConfirmacao = confirmacao.play();
				
				/*
				 * Verifica o retorno da tela de confirmacao (0 = confirmado).
				 */
				if (retornoConfirmacao.getTipoRetorno() == 0) {
					CSIDebug.println(DEBUG_TEXTO+"Setando o pedido da lista de casamento na CMOS");
					// The order is stored before the sale type is checked. Only the cancel branch
					// of the confirmation screen resets it to null, so the inconsistent and
					// invalid-type returns leave it in CMOS.
					cmos.setPedidoListaCasamento(rtplc.getPedido());
					
					// When the order has no sale type, no operation type is set and the return 0
					// after this block is reached.
					if(rtplc.getPedido() != null && rtplc.getPedido().getTipoVenda()!= null){
					
						DadoVetor itensPedido = new DadoVetor();
						// Phase 1 orders use the plain item list. Any other order is cast to
						// PedidoListaCasamentoExtensivel, and an order of a different class would
						// throw a ClassCastException that ends in the final catch, returning 1.
						if(AnalisadorListaCasamentoFase2.isListaCasamentoFase1(rtplc.getPedido(), cmos)){
							CSIDebug.println("--> Selecionado um Pedido de Lista de Casamento Fase 1");
							itensPedido = rtplc.getPedido().getItensPedido();
						} else{
							CSIDebug.println("--> Selecionado um Pedido de Lista de Casamento Fase 2");
							itensPedido = ((PedidoListaCasamentoExtensivel)rtplc.getPedido()).getItensPedidoExtensivel();
						}
						
											
						/*
						 * Verificar o tipo de venda
						 */
						if (rtplc.getPedido().getTipoVenda().getValor() == PedidoListaCasamento.VENDA_CREDITO_PRODUTO) {
							CSIDebug.println(DEBUG_TEXTO+"Tipo venda: PedidoListaCasamento.VENDA_CREDITO_PRODUTO");							
							if ((itensPedido == null) || (itensPedido.getValor() == null)
									|| itensPedido.getValor().size() == 0) {
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao("LC_PEDIDO_INCONSISTENTE_1"), "", "");
								return 1;
							} else { // OK - Tem pelo menos um item no pedido
								/*
								 * Setando o tipo de operacao: VENDA_CRED_LISTA_CASAMENTO
								*/
								cmos.setTipoDeOperacao("VENDA_CRED_LISTA_CASAMENTO");
								/*
								 * Disparando o evento "OK"
								*/
								return 0;
							}
		
						} else if (rtplc.getPedido().getTipoVenda().getValor() == PedidoListaCasamento.VENDA_CREDITO) {
							CSIDebug.println(DEBUG_TEXTO+"Tipo venda: PedidoListaCasamento.VENDA_CREDITO");
							
							/*
							 * Setando o tipo de operacao: VENDA_CRED_LISTA_CASAMENTO
							 */
							cmos.setTipoDeOperacao("VENDA_CRED_LISTA_CASAMENTO");
							/*
							 * Disparando o evento "OK"
							 */
							return 0;
		
						} else if (rtplc.getPedido().getTipoVenda().getValor() == PedidoListaCasamento.VENDA_RETIRADA_PRODUTO) {
							if ((itensPedido == null) || (itensPedido.getValor() == null) || 
								itensPedido.getValor().size() == 0) {
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao("LC_PEDIDO_INCONSISTENTE_1"), "", "");
								return 1;
							} else {
								/*
								 * Disparando o evento "OK" com o tipo de operacao VENDA_CUPOM_FISCAL
								 */
								CSIDebug.println(DEBUG_TEXTO+"Tipo venda: PedidoListaCasamento.VENDA_RETIRADA_PRODUTO");
								
								// The electronic invoice gets a CPF only when one is available:
								// the guest CPF for phase 1, or the fiscal CPF/CNPJ when it is
								// above zero for phase 2. Otherwise null is stored at the
								// setNotaFiscalEletronica call.
								NotaFiscalEletronica notaFiscalEletronica = null;
								if(AnalisadorListaCasamentoFase2.isListaCasamentoFase1(rtplc.getPedido(), cmos)){
									// The CPF is completed to 11 characters with '0', so a
									// 10-digit value gains one '0'.
									String cpf = StringUtil.completaString(rtplc.getPedido().getCpfConvidado().toString(), 11, '0', true);
									CSIDebug.println(DEBUG_TEXTO+ "::"+ " LISTA CASAMENTO FASE1"+ " :: CPF="+cpf);
									notaFiscalEletronica = new NotaFiscalEletronica(cpf, "", "");
								} else if(((PedidoListaCasamentoExtensivel)rtplc.getPedido()).getCPFCNPJFisco()!=null
										&&((PedidoListaCasamentoExtensivel)rtplc.getPedido()).getCPFCNPJFisco().getValor() > 0 ){
									String cpf = StringUtil.completaString(((PedidoListaCasamentoExtensivel)rtplc.getPedido()).getCPFCNPJFisco().toString(), 11, '0', true);
									CSIDebug.println(DEBUG_TEXTO+ "::"+ " LISTA CASAMENTO FASE2" + " :: CPF="+cpf);
									notaFiscalEletronica = new NotaFiscalEletronica(cpf, "", "");
								}
								
								cmos.setNotaFiscalEletronica(notaFiscalEletronica);
								
								// Pick-up orders go through the fiscal coupon sale, while both
								// credit types use VENDA_CRED_LISTA_CASAMENTO.
								cmos.setTipoDeOperacao("VENDA_CUPOM_FISCAL");
								return 0;
							}
						} else {
							// An unknown sale type returns 1 without setting an operation type.
							CSIDebug.println(DEBUG_TEXTO+"Tipo de venda inválido: "+rtplc.getPedido().getTipoVenda().getValor());
							return 1;
						}
					}
					return 0;
				} else {
					CSIDebug.println(DEBUG_TEXTO+"Tela de confirmação cancelada");
					// Cancelling the confirmation removes the order from CMOS, so a later step
					// does not see the order the guest was looked up by.
					cmos.setPedidoListaCasamento(null);
					return 1;
				}
		
			} else {
				// Disparando o evento BACK
				return 2;
			}
		} catch (TimeoutException e) {
			// A timeout is handled the same way as a send error below: the trace is logged, the
			// "server without communication" message is shown and 1 is returned.
			CSIDebug.println(DEBUG_TEXTO+"Servidor fora do ar");
			gravarTraceErro(e);
			
			try{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO"), "", "");
				return 1;
			}catch (ExcecaoNaoLocal e1){
				gravarTraceErro(e);
				return 0;
			}
		} catch (ExcecaoErroEnvioMensagem e) {
			CSIDebug.println(DEBUG_TEXTO+"Servidor fora do ar");
			gravarTraceErro(e);
			
			try{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO"), "", "");
				return 1;
			}catch (ExcecaoNaoLocal e1){
				gravarTraceErro(e);
				return 0;
			}
		} catch (ExcecaoNaoLocal ex) {
			// ExcecaoNaoLocal raised here comes from the display or keyboard calls. It is wrapped
			// in a peripheral error transaction and passed to the component with the code "ERRO9".
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
			.getTransacao("Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 1;
		}catch (Exception e) {
			// Any other exception, including the null-pointer, cast and number-format cases above,
			// is only traced, and the result is 1.
			gravarTraceErro(e);
			return 1;
		}
	}

	/**
	 * Valida os pedidos e seta o valor de cada um (zero quando invalido).
	 * 
	 * @param cmos Cmos do sistema
	 * @param pedidos Vetor com pedidos a serem validados
	 */
	@SuppressWarnings("deprecation")
	private void validarPedidos(GerenciadorCMOS cmos, Vector pedidos) {
		CSIDebug.println(DEBUG_TEXTO+"Validando os pedidos... ");				
		/*
		 * Analisando os pedidos. Pedidos invalidos ficam com valor zero.
		 */
	    PedidoListaCasamento pedido = null;
	    ItemPedidoListaCasamento item = null;
	    // Each order is scored on its own. isValido can only go from true to false within an
	    // order, and a false value makes setarValorPedido store zero.
	    Iterator itPedidos = pedidos.iterator();
	    Iterator itItens = null;
	    DadoVetor itensPedido = new DadoVetor();
	    boolean isValido = true;
	    CSIBigDecimal valorTotal = null;
	    // Phase 1 VENDA_CREDITO orders skip both the item loop and the receipt check, so they end
	    // with a credit value of zero.
	    while (itPedidos.hasNext()) {
	    	valorTotal = CSIBigDecimal.ZERO;
	        pedido = ((PedidoListaCasamento)itPedidos.next());
	        if(AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedido, cmos)){
	        	itensPedido = pedido.getItensPedido();
	        } else{
	        	itensPedido = ((PedidoListaCasamentoExtensivel)pedido).getItensPedidoExtensivel();
	        }
	        isValido = true;
	        valorTotal = CSIBigDecimal.ZERO;
	        // Only credit-for-product and pick-up orders have their items priced. For plain credit
	        // orders the total comes from the receipt block further down.
	        if (pedido.getTipoVenda().getValor() == PedidoListaCasamento.VENDA_CREDITO_PRODUTO || pedido.getTipoVenda().getValor() == PedidoListaCasamento.VENDA_RETIRADA_PRODUTO) {
	        	CSIDebug.println(DEBUG_TEXTO+"PEDIDO.......: " + pedido.getId().getValor());
	        	CSIDebug.println(DEBUG_TEXTO+"TIPO DE VENDA: " + pedido.getTipoVenda().getValor());
	        	// A null item vector here throws out of validarPedidos into processa's final
	        	// catch, so no orders are shown.
	        	itItens = itensPedido.getValor().iterator();
	        	while (itItens.hasNext()) {
	        		item = (ItemPedidoListaCasamento)itItens.next();
	        		CSIDebug.println(DEBUG_TEXTO+"ITEM: "+item.getCodigoProduto().getValor());
	        		/*
	        		 * Validando o código do item: o produto deve existir.
	        		 */
	        		AnalisadorProdutos.getMyInstance();
	        		Produto produto = AnalisadorProdutos.buscaProduto(componente, item.getCodigoProduto().getValor());
	        		
	        		// An item whose product is not found invalidates the whole order. The break
	        		// skips the remaining items, and anything already summed is discarded because
	        		// the order's value becomes zero.
	        		if (produto == null) {
	        			isValido = false;
	        			break;
	        		}
	        		/*
	                 * Se o modo fiscal emulado estiver ativo e o tipo de venda for VENDA RETIRADA PRODUTO,
	                 * valida a parametrizacao fiscal do produto.
	        		 */
	        		if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()
	        				&& pedido.getTipoVenda().getValor() == PedidoListaCasamento.VENDA_RETIRADA_PRODUTO) {
	        			CSIBigDecimal aliquotaPIS = null;
	        			CSIBigDecimal aliquotaCOFINS = null;
	        			
	        			String cfop = "";
	        			String cstPis = "";
	        			String cstCofins = "";
	        			String cest = "";
	        			String cst = "";
	        			
	        			// Products that are not ProdutoExtensivel keep the empty and null
	        			// defaults, but the test below requires ProdutoExtensivel, so such
	        			// products pass it.
	        			if (produto instanceof ProdutoExtensivel) {
	        				/*
	        				 * Obtendo o CFOP
	        				 */
	        				cfop = ((ProdutoExtensivel)produto).getCfop();
	        				
	        				/*
	        				 * Obtendo as aliquotas de PIS e COFINS
	        				 */
	        				HashMap hashPisCofins = AnalisadorProdutos.getMyInstance().buscaPisCofinsProduto(produto);
	        				aliquotaPIS = (CSIBigDecimal)hashPisCofins.get("PIS");
	        				aliquotaCOFINS = (CSIBigDecimal)hashPisCofins.get("COFINS");
	        				
	        				/*
	        				 * Obtendo a CSTPIS e a CSTCOFINS
	        				 */
	        				cstPis = ((ProdutoExtensivel)produto).getCstPis();
	        				cstCofins = ((ProdutoExtensivel)produto).getCstCofins();
	        				
	        				/*
	        				 * Obtendo o CEST
	        				 */
	        				cest = ((ProdutoExtensivel)produto).getCodCest();
	        				
	        				/*
	        				 * Obtendo o CST
	        				 */
	        				cst = ((ProdutoExtensivel)produto).getCST()+"";
	        			}
	        			
	        			CSIDebug.println("MicExibeTelaPedidosLC:: PRODUTO - "+ produto);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: CFOP - "+ cfop);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: CSTPIS - "+ cstPis);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: CSTCOFINS - "+ cstCofins);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: ALIQUOTAPIS - "+ aliquotaPIS);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: ALIQUOTACOFINS - "+ aliquotaCOFINS);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: CEST - "+ cest);
	        			CSIDebug.println("MicExibeTelaPedidosLC:: CST - "+ cst);
	        			
	        			/*
	        			 * Produto extensivel sem CFOP, aliquotas de PIS/COFINS ou CST de PIS/COFINS torna o pedido invalido.
	        			 */
	        			if (produto != null && produto instanceof ProdutoExtensivel && (cfop == null || cfop != null && cfop.equals("") || aliquotaPIS == null || aliquotaCOFINS == null || cstPis == null || cstPis != null && cstPis.equals("") || cstCofins == null || cstCofins != null && cstCofins.equals(""))) {
	        				CSIDebug.println(DEBUG_TEXTO+"::: PEDIDO INVALIDO: cfop/cest/pis ou cofins nullo :::");
	        				isValido = false;
	        				break;
	        			}
	        		}
	        		CSIBigDecimal valorItem = CSIBigDecimal.ZERO;
	        		/*
	        		 * O valor de venda do item no pedido da lista de casamento nao
                     * deve ser omitido ou zerado.
	        		 */
	        		if(pedido.getTipoVenda().getValor() == PedidoListaCasamento.VENDA_RETIRADA_PRODUTO && AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedido, cmos)) {
	        			valorItem = AnalisadorProdutos.getMyInstance().buscarPrecoLocal(item.getCodigoProduto().getValor(), componente);
	        		} else {
	        			valorItem = item.getValorProduto().getValor();
	        		}
	        		
	        		CSIDebug.println(DEBUG_TEXTO+"Valor cadastrado: "+valorItem);
	        		if (valorItem == null || valorItem.equals(CSIBigDecimal.ZERO)) {
	        			isValido = false;
	        			break;
	        		}
	        		/*
	        		 * Obtendo o valor de desconto (zero quando nao existir)
	        		 */
	        		CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
	        		
	        		
	        		// The discount is taken only from extensible items that carry a value. The
	        		// automatic-discount flag is set to 1 when tipoDesconto is 9 and to 2
	        		// otherwise.
	        		if ((item instanceof ItemPedidoListaCasamentoExtensivel)) {
	        			if ((((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto() != null)
	        					&& (((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto().getValor() != null)) {
	        				
	        				ItemPedidoListaCasamentoExtensivel itemExtensivel = (ItemPedidoListaCasamentoExtensivel)item;	        				
			        		valorDesconto = itemExtensivel.getValorDesconto().getValor();
			        		DadoInt dadoInt = new DadoInt();
			        		dadoInt.setValor(2);
			        		if (itemExtensivel.getTipoDesconto()!= null && itemExtensivel.getTipoDesconto().getValor() == 9) {
			        			dadoInt.setValor(1);
			        		}
		    				itemExtensivel.setFlagDescontoAutomatico(dadoInt);
	        			}
	        		}
	        		
	                /*
	        		 * Valor total do item apos o desconto: (valor item x quantidade) - (quantidade x desconto)
	        		 */
	                String quantidade = String.valueOf(item.getQuantidadeVendida().getValor());
	                
	        		// Only a discount above zero is applied, so a negative discount counts as
	        		// zero. With price 100.00, quantity 3 and discount 10.00, the line total is
	        		// 300.00 - 30.00 = 270.00.
	        		CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
	                if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
	                	valorTotalDesconto = (valorDesconto.multiply(new CSIBigDecimal(quantidade)));
	                }
	        		
	        		CSIBigDecimal valorTotalItem = (valorItem.multiply(new CSIBigDecimal(quantidade))).subtract(valorTotalDesconto);
	        		
	        		
            		/*
            		 * Somando o valor da garantia do item
            		 */
	        		CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO;
	        		
	        		if ((item instanceof ItemPedidoListaCasamentoExtensivel)) {
	        			GarantiaItemPedidoListaCasamento garantia = ((ItemPedidoListaCasamentoExtensivel)item).getGarantiaPedidoLC();
	        				
	        			if ((garantia != null)	&& (garantia.getValorGarantia() != null)) {
	        				// The warranty adds its value times its quantity. A warranty of 15.00
	        				// × 2 raises the 270.00 above to 300.00.
	        				valorGarantia = (garantia.getValorGarantia().getValor().multiply(new CSIBigDecimal(garantia.getQuantidadeGarantia().toString())));
	        			}
	        			
	        		}
	        		
	        		
	        		CSIDebug.println(DEBUG_TEXTO+"Valor Desconto      = "+ valorTotalDesconto);
	        		CSIDebug.println(DEBUG_TEXTO+"Valor Garantia Item = "+ valorGarantia);

	        		valorTotalItem = valorTotalItem.add(valorGarantia);

	        		CSIDebug.println(DEBUG_TEXTO+"TOTAL ITEM -> "+ valorItem +" - "+ valorTotalDesconto +" + "+ valorGarantia +" = " + valorTotalItem);
	        		
	        		/*
	        		 * O valor total do item apos o desconto nao deve ser inexistente ou negativo.
	        		 */
	        		if (valorTotalItem == null
			        || valorTotalItem.lesser(CSIBigDecimal.ZERO)) {
	        			isValido = false;
	        			break;
	        		}
	        		/*
	        		 * Em venda de credito de produto com desconto, o item passa a guardar o desconto total (quantidade x desconto)
	        		 */
	        		if ((item instanceof ItemPedidoListaCasamentoExtensivel) 
	        				&& (pedido.getTipoVenda().getValor() == PedidoListaCasamento.VENDA_CREDITO_PRODUTO)
	        				&& (((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto() != null)
	        				&& (((ItemPedidoListaCasamentoExtensivel)item).getValorDesconto().getValor() != null)) {
	        			DadoCSIBigDecimal dadoValorDescontoItem = new DadoCSIBigDecimal();
	        			dadoValorDescontoItem.setValor(valorTotalDesconto);
	        			((ItemPedidoListaCasamentoExtensivel)item).setValorDesconto(dadoValorDescontoItem);
	        		}
	        		/*
	        		 * Atualizando o valor do item no pedido da lista de casamento
	        		 */
	        		DadoCSIBigDecimal dadoValorItem = new DadoCSIBigDecimal();
	        		// The price used for the calculation is written back. For phase 1 pick-up
	        		// orders this replaces the server price with the local one.
	        		dadoValorItem.setValor(valorItem);
	        		item.setValorProduto(dadoValorItem);
	        		/*
	        		 * Somando o valor do item
	        		 */
	        		valorTotal = valorTotal.add(valorTotalItem); 
	        	}//Fim do while de itens do pedido
	        }//Fim do if para verificar os tipos de venda: VENDA_CREDITO_PRODUTO e VENDA_RETIRADA_PRODUTO
	        
	        /*
			 * Validacao dos recebimentos, somente para LC Fase 2
			 */
			if (!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedido, cmos)) {
				/*
				 * Obtendo os recebimentos do pedido da lista de casamento
				 */
				DadoVetor recebimentos = ((PedidoListaCasamentoExtensivel)pedido).getRecebimentosPedidoLC();
				// Each phase 2 receipt is checked against its contract total. The down payment
				// must not exceed the total, and installment × plan + down payment must reach it.
				// With 50.00 × 10 + 100.00 = 600.00 against a total of 650.00, the order becomes
				// invalid.
				Vector recLista = recebimentos.getValor();
				Enumeration enumPagamentos = recLista.elements();
				int tamanho = recLista.size();
				Object[] arrayPagamentos = Procedimentos.toArray(enumPagamentos, tamanho);
				for (int i = 0; i < arrayPagamentos.length; i++) {
					RecebimentoPedidoListaCasamento recebimento = (RecebimentoPedidoListaCasamento)arrayPagamentos[i];
					if (recebimento != null	&& recebimento.getValorEntrada() != null && recebimento.getValorEntrada().getValor() != null && recebimento.getValorEntrada().getValor().greater(recebimento.getTotalContrato().getValor())) {
						isValido = false;
						break;
					} else {
						/*
						 * Parcelas mais entrada devem ser maiores ou iguais ao valor total do contrato.
				         */
						CSIBigDecimal totalParcela = CSIBigDecimal.ZERO;
						totalParcela = recebimento.getValorPrestacao().getValor().multiply(new CSIBigDecimal(recebimento.getPlano().getValor()));
						CSIBigDecimal totalParcelaComEntrada = totalParcela.add(recebimento.getValorEntrada().getValor());
						if (totalParcelaComEntrada.lesser(recebimento.getTotalContrato().getValor())) {
							isValido = false;
							break;
						}
					}
				}
				
				// For phase 2 plain credit orders the total is the credit value the server sent,
				// so the setarValorPedido call below writes it back unchanged unless a receipt
				// check failed.
				if(pedido.getTipoVenda().getValor() == PedidoListaCasamento.VENDA_CREDITO && pedido.getValorCreditoLiberado() != null){
					valorTotal = pedido.getValorCreditoLiberado().getValor();
				}
			}//Fim do if para pegar os recebimentos e suas parcelas
	        
	        
	        CSIDebug.println(DEBUG_TEXTO+"PEDIDO: "+pedido.getId().getValor()+". isValido? "+isValido);	
	        /*
		     * Setando o valor do pedido no objeto
		     */
	        setarValorPedido(pedido, isValido ? valorTotal : CSIBigDecimal.ZERO);
	    }//Fim do while de pedidos
	}
	
	/**
	 * Seta o valor total do pedido como valor de credito liberado
	 * 
	 * @param pedido Pedido ao qual sera setado o valor
	 * @param valor Valor total do pedido
	 */
	private void setarValorPedido(PedidoListaCasamento pedido, CSIBigDecimal valor) {
		CSIDebug.println(DEBUG_TEXTO+"Setando valor para o pedido: "+pedido.getId().getValor());
		CSIDebug.println(DEBUG_TEXTO+"VALOR: "+valor);
		DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
		dadoValor.setValor(valor);
		// This replaces the credit value on the order, including the server value that was read
		// earlier for phase 2 credit orders.
		pedido.setValorCreditoLiberado(dadoValor);
	}
	
	/**
	 * Recupera o parametro cadastrado no Upload de Transacao
	 *
	 * @param parametro Nome do parametro previamente cadastrado.
	 * @return Valor cadastrado para o parametro
	 * @throws ExcecaoObjetoInexistente
	 */
	private String getParametro(String parametro) throws ExcecaoObjetoInexistente {
		// A parameter that is not registered raises ExcecaoObjetoInexistente, which reaches the
		// caller.
		return ParametrosUploadTransacao.getDescricao(parametro);		
	}	

	/**
	 * Busca o valor máximo da CF parametrizado para a UF da loja (zero quando nao houver).
	 * 
	 * @param componente
	 */
	private CSIBigDecimal getValorMaximoPedido(Componente componente) {
		CSIBigDecimal retorno = null;
		try {
			String uf = componente.getConfiguracao().getLoja().getEndereco().getUF();
			
			if(ParametrosGeraisPDV.existeConstante("VALOR_MAX_CF_" + uf)) {
				retorno = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_" + uf));
			}else {
				retorno = CSIBigDecimal.ZERO;
			}
		} catch(Exception e) {
			retorno = CSIBigDecimal.ZERO;
		}
		
		return retorno;
	}
	
	/**
	 * Logs the exception's text and then the exception object through CSIDebug. This is the only
	 * handling used by the catch blocks that call it.
	 */
	private void gravarTraceErro(Exception e){
		CSIDebug.println("MicExibeTelaPedidosLC :: <<ERRO>>: "+e);
		CSIDebug.println(e);
	}		
}
