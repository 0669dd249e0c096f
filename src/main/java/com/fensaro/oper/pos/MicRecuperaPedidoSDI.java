/*
 * Fetches a sales order for a point-of-sale terminal, validates it and loads it into the session
 * store (GerenciadorCMOS). processa takes the order number from an InfoPedido event parameter and
 * asks the operator for it when it is blank. It stops while an order sale is already open in the
 * CMOS. The RESGATEPED_MSG parameter then picks the fetch route: a remote query server for modes 2
 * and 3, ServicoIntegracaoPedido otherwise. Accepted orders and their delivery data go into the
 * CMOS, and in mode 3 private helpers also set order action, phone-return fields, invoice document
 * and, during cancellation, replay the stored sale after checking cash.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaMensagens;
import com.fensaro.components.sdi.processadorInformacoes.ServicoIntegracaoPedido;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaRetornoPedido;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Microoperacao de recuperacao de pedidos.
 **/
public class MicRecuperaPedidoSDI extends MicroOperacao {
	/**
	 * Erro da Mensagem de pedido invalido.
	 **/
	private static final String PEDIDO_INVALIDO = "TRVE13";
	
	/**
	 * Erro da Mensagem de pedido nao liberado no SDI.
	 **/
	private static final String PEDIDO_NAO_LIBERADO = "TRVE15";
	
	/**
	 * Erro da Mensagem de pedido cancelado pelo SDI.
	 **/
	private static final String PEDIDO_CANCELADO = "TRVE16";
	
	/**
	 * Erro da Mensagem de pedido pago.
	 **/
	private static final String PEDIDO_PAGO = "TRVE17";
	
	/**
	 * Erro da Mensagem de pedido em processamento.
	 **/
	private static final String PEDIDO_EM_PROCESSAMENTO = "TRVE22";
	
	/**
	 * Mensagem exibida durante o resgate do pedido.
	 */
	private static final String RESGATE_PEDIDO = "TRVE18";	

	/** Codigo da mensagem informando que resgate nao estah permitido **/
	private static final String RESGATE_NAO_PERMITIDO = "PDV222"; 
    
	/** Codigo da mensagem informativa informando que o pedido jah foi resgatado por outro PDV **/
	private static final String PEDIDO_JA_RESGATADO = "PDV1115";
	
	/** Codigo da mensagem informativa informando que o pedido jah foi cancelado por outro PDV **/
	private static final String PEDIDO_JA_CANCELADO = "PDV1116";
	
	/** Codigo da mensagem informativa informando que o pedido jah foi liquidado por outro PDV **/
	private static final String PEDIDO_JA_LIQUIDADO = "PDV1117";
	
	/**
	 * Erro da Mensagem de erro de comunicacao.
	 **/
	private static final String ERRO_COMUNICACAO = "TRVE21";
	
	/**
	 * Erro da Mensagem de pedido nao encontrado.
	 **/
	private static final String PEDIDO_INEXISTENTE = "TRVE20";

	/** nome do parametro IP e PORTA do servidor de consulta de pedidos */
	private static final String IP_SERVIDOR_CONSULTA    = "IP_SERVIDOR_CONSULTA";
	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";  	
	
	/**
	 * Parameter key whose integer value selects the fetch route in processa: 2 and 3 use the
	 * remote query server, any other value uses the integration service, and 0 additionally routes
	 * database errors through refinaErro.
	 */
	private static final String RESGATEPED_MSG = "RESGATEPED_MSG";
	/**
	 * Fill character used when the typed order number is padded to ten characters for a mode 2
	 * query.
	 */
	private static final char ZERO = '0';
	
	/**
	 * Runs one recovery for one state-transition event. A componente that is not a PDV, or an
	 * event whose parameter is not an InfoPedido, is reported through trataExcecaoMic and gives 2.
	 * Returns 0 when the order is stored and no authorisation is needed. Returns 1 when the server
	 * names another terminal as holder of the order, or when the InfoPedido cannot be written to
	 * the CMOS at the start. Returns 2 on every other abort, after the operator has normally been
	 * shown a message.
	 */
	public final int processa(Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicRecuperaPedidoSDI.processa - INICIO");
		PDV pdv = null;
		ControladorPerifericos control = null;
		GerenciadorCMOS cmos = null;
        // Becomes true only in modes 2 and 3 when the server reports a different terminal as the
        // one holding the order; it turns the final result from 0 into 1 once the order has been
        // stored.
        boolean solicitaAutorizacao = false;
		if (componente instanceof PDV) {
			pdv = (PDV) componente;
			control = pdv.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			
			String  param = "";
			InfoPedido infoPedido = null;
			
			// Any other parameter type skips the whole recovery and falls to the invalid-data
			// branch at the end, returning 2.
			if(eventoTransicao.getParam() instanceof InfoPedido){
				// The trimmed number is kept in param, and the event parameter is replaced by that
				// String, so the event queued below carries the number rather than the InfoPedido.
				param = StringUtil.allTrim(((InfoPedido) eventoTransicao.getParam()).getNumeroPedido());
				infoPedido = (InfoPedido) eventoTransicao.getParam();
				eventoTransicao.setParam(param);
				
				try {
					// InfoPedido and event are written to the CMOS before any validation, so they
					// stay there even when the recovery later returns 2. A failure here is logged
					// and gives 1, not 2.
					cmos.setInfoPedido(infoPedido);
					cmos.incluiElementoFilaEventos(eventoTransicao);
				} catch (Exception e) {
					CSIDebug.println(e);
					return 1;
				}
				
				String leituraVazia;

				// A blank read is a run of '0' as long as the keyboard mask; e.g. a ten-character
				// mask gives "0000000000". That value, null or an empty string all mean no number
				// was supplied.
				leituraVazia = StringUtil.copia(
						'0',
						control
								.getTeclado()
								.getParametros()
								.getMascara()
								.length());
		
				// With no usable number the operator is prompted. VOLTA or any key other than
				// ENTRA gives 2, a blank entry gives 2, and a valid entry replaces both param and
				// the event parameter.
				if ((param == null) || (param.equals(leituraVazia)) || (param.equals(""))) {

					try {
						control.limpaDisplay("Ambos");
						control.imprimeDisplayOperador(
							MensagensPDV.getDescricao("ENVRP16"),
							"ZZZZZZZZZZZZ",
							new String[] { "ENTRA", "VOLTA" },
							0,
							0);
						// Waits for a keyboard event from the peripherals controller.
						EventoTeclado ev =
							(EventoTeclado) control.leDados(new long[] { 1 });
		
						// The instanceof test is also false for null, and then param keeps its
						// earlier value and the flow continues to the next checks.
						if (ev instanceof EventoTeclado) {
							if (!(ev.getTeclaFinalizadora()).equals("ENTRA")){
								return 2;
							}
		
							// The typed text is trimmed and tested against the same all-zero
							// pattern, rebuilt from the current mask length.
							param = ev.getStringLida();
							
							param = StringUtil.allTrim(param);
							leituraVazia = StringUtil.copia('0',
									control.getTeclado()
											.getParametros()
											.getMascara().length());
							if(param == null || param.equals(leituraVazia) || param.equals(""))
								return 2;
							
							// Only the event parameter changes; the InfoPedido already stored in
							// the CMOS keeps the number it arrived with.
							eventoTransicao.setParam(param);
						}
					} catch (ExcecaoNaoLocal e) {
		
						// Display or keyboard failures are wrapped in a peripheral error
						// transaction holding state, class name, transaction number, terminal and
						// store, reported with code ERRO2, and the recovery stops with 2.
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] {
									getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
		
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 2;
					}
				}
				
				/*
				 * VERIFICA SE EXISTE UMA VENDA EM ANDAMENTO...
				 * */
				if (cmos.getVendaPedido()) {
					// An order sale already open in the CMOS blocks a second recovery: the PDV222
					// and PDV07 texts are shown and the method waits for VOLTA.
					try {
						control.esperaVolta(
							MensagensPDV.getDescricao("PDV222"),
							MensagensPDV.getDescricao("PDV07"),
							"");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] {
									getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
		
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
					}
					// Returned whether or not the message could be shown.
					return 2;
				}
		
				try {
					// The in-progress message is shown before the fetch, which can block until the
					// server answers or a TimeoutException is raised.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(RESGATE_PEDIDO),
						"");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[] {
								getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
		
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}
		
				
				CSIDebug.println("MicRecuperaPedidoSDI :: processa() :: pedido = " + param, 3);
				// ------------ ... buscador de pedidos ... ------------

				final String loja          = componente.getConfiguracao().getCodigoLoja();
				// Store code and terminal number go into every server request; the terminal number
				// is also compared with the holder the server reports.
				final String numComponente = componente.getConfiguracao().getNumeroComponente();
				
				PedidoVenda pedidoVenda = null;
				
				String erro = "";

				// Mode read from RESGATEPED_MSG; Integer.parseInt throws NumberFormatException for
				// null or non-numeric text, and both cases become mode 0.
				int resgateMSG = 0;
				try {    
					resgateMSG = Integer.parseInt(ParametrosGeraisPDV.getDescricao( RESGATEPED_MSG ));
				} catch (NumberFormatException nfe) {
					resgateMSG = 0;
				}
				
				try {
					// Mode 2: remote query with the padded number and order type "0".
					if (resgateMSG == 2) {
						final String ipServicoPedido    = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
						final String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);
						CSIDebug.println("MicBuscaProdutoSDI :: processa() :: ip = " + ipServicoPedido, 3);
						CSIDebug.println("MicBuscaProdutoSDI :: processa() :: porta = " + portaServicoPedido, 3);
						CSIDebug.println("MicBuscaProdutoSDI :: processa() :: componente = " + numComponente, 3);
						CSIDebug.println("MicBuscaProdutoSDI :: processa() :: loja = " + loja, 3);
						CSIDebug.println("MicBuscaProdutoSDI :: processa() :: pedido = " + param, 3);
						
						// The number is padded to ten characters with '0'; this padded value is
						// what validaPedido parses and setPedidoVenda stores later in mode 2.
						param = StringUtil.completaString(param, 10, ZERO, true);

						// Server client obtained for the IP and port taken from the general
						// parameters.
						GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido );
						
						// Arguments in order: terminal, store, padded number, order type "0", "0",
						// the mode as text and the file name carried by the InfoPedido.
						MensagemRespostaRetornoPedido retorno = service.resgataPedidoExternoMsg(
								numComponente, loja, param, "0", "0", resgateMSG + "", infoPedido.getNomeArquivo());
						
						pedidoVenda = retorno.getPedidoVenda();
						
						// A holder other than this terminal (compared after trimming, ignoring
						// case) means the order is held elsewhere: the operator is told and must
						// press ENTRA, and processa later returns 1 after storing the order.
						if (!retorno.getNumeroPDVResgate().trim().equalsIgnoreCase( numComponente )){
            				solicitaAutorizacao = true;
							
							try {
								String msg = "";
								// In the order-cancellation state the cancel message is used;
								// otherwise mode 2 shows the settled message for LIBERADO_CAIXA
								// orders and the recovered message for any other status. XXX in
								// the message text is replaced by the holder terminal number.
								if (cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")) {
									msg = MensagensPDV.getDescricao(PEDIDO_JA_CANCELADO).replaceAll("XXX", retorno.getNumeroPDVResgate());
								} else {
									if (pedidoVenda.getStatus().equals("LIBERADO_CAIXA")) {
				                		// LI - Liquidacao de Pedido
				                		msg = MensagensPDV.getDescricao(PEDIDO_JA_LIQUIDADO);
								
									} else {
										// RP - Recuperacao de Pedidos
										msg = MensagensPDV.getDescricao(PEDIDO_JA_RESGATADO).replaceAll("XXX", retorno.getNumeroPDVResgate());	
									}
								}

								control.limpaDisplay("Ambos");
								control.imprimeDisplayOperador(msg, "", new String[] {"ENTRA"}, 0, 0);
												
								// Aguarda a tecla do operador
								EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1 });
															
							} catch (ExcecaoNaoLocal e) {
								// A display failure is reported but does not stop the recovery;
								// the fetched order is still validated and stored.
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e.getExcecaoOriginal(),
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
				
								componente.trataExcecaoMic(transacaoErro, "ERRO2");
							}
            			}
					} else if (resgateMSG == 3){
						// Mode 3. The cancellation flag is read before the fetch and later decides
						// whether the stored sale is looked up and replayed into the CMOS.
						final boolean isCancelPedido = cmos.getEmCancPedido();
						
						try {
						
							// Order type sent to the server: "1" for a phone-sale recovery, "2"
							// for a phone-sale return, "0" otherwise; the recovery flag is tested
							// first, so it wins when both are set.
							String tipoPedido = "0";
							if (cmos.getEhResgateVendaCelular())
								tipoPedido = "1";
							else if (cmos.getEhDevolucaoVendaCelular())
								tipoPedido = "2";
												
							final String ipServicoPedido    = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
							final String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);
	
							GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido );
							
							// Unlike mode 2, the number is sent as typed, without padding.
							MensagemRespostaRetornoPedido retorno = service.resgataPedidoExternoMsg(
									numComponente, loja, param, tipoPedido, "0", resgateMSG + "", infoPedido.getNomeArquivo());
							
							pedidoVenda = retorno.getPedidoVenda();
							
							// Same holder test as in mode 2: another terminal means a message, an
							// ENTRA wait and a final result of 1.
							if (!retorno.getNumeroPDVResgate().trim().equalsIgnoreCase( numComponente )){
	            				solicitaAutorizacao = true;
								
								try {
	                			String msg = "";
								if (cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")) {
									msg = MensagensPDV.getDescricao(PEDIDO_JA_CANCELADO).replaceAll("XXX", retorno.getNumeroPDVResgate());
								} else {
									// In mode 3 the choice is the reverse of mode 2:
									// LIBERADO_CAIXA shows the recovered message with the holder
									// number, any other status shows the settled message.
									if (pedidoVenda.getStatus().equals("LIBERADO_CAIXA")) {
				                		// Resgate de Venda
				                		msg = MensagensPDV.getDescricao(PEDIDO_JA_RESGATADO).replaceAll("XXX", retorno.getNumeroPDVResgate());
									
									} else {
										// LI - Liquidacao de Pedido
										msg = MensagensPDV.getDescricao(PEDIDO_JA_LIQUIDADO);	
									}
								}

								control.limpaDisplay("Ambos");
								control.imprimeDisplayOperador(msg, "", new String[] {"ENTRA"}, 0, 0);
												
								// Aguarda a tecla do operador
								EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1 });
															
								} catch (ExcecaoNaoLocal e) {
									// Display failures here are only reported; the fetch result is
									// still used.
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display",
											e.getExcecaoOriginal(),
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
					
									componente.trataExcecaoMic(transacaoErro, "ERRO2");
								}
	            			}
							// When an order came back, the CMOS action, the phone-return fields
							// and the invoice document are set from it, and validaCampanhaPedido
							// may throw ExcecaoPedidoInvalido, which the handler below turns into
							// PDV1030 and 2.
							if (pedidoVenda != null) {
								atualizaAcaoPedido(pedidoVenda, cmos);
								atualizaCamposDevolucaoCelular(cmos, pedidoVenda);
								atualizaCampoCpf(cmos, pedidoVenda);
								validaCampanhaPedido((PedidoExtensivel) pedidoVenda);
							}
						} catch (ExcecaoErroEnvioMensagem ecom025) {
							try {
								control.esperaVolta(
									MensagensPDV.getDescricao("PDV681"),
									"",
									"ZZZZZZZZZZZZZZ");
								return 2;
							} catch (ExcecaoNaoLocal ex) {
								return 2;
							}
						} catch (ExcecaoPedidoInvalido e) {
							try {
								control.esperaVolta(MensagensPDV.getDescricao("PDV1030"),
								"",	"ZZZZZZZZZZZZZZ");
								
								return 2;
							} catch (ExcecaoNaoLocal ex) {
								return 2;
							}
						}
						
						// Only when an order came back and the CMOS is cancelling an order: the
						// matching sale of the terminal's movement date is looked up in the local
						// transaction log.
						if (pedidoVenda != null && isCancelPedido) {
							ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
							CADBancoTransacoes cadBanco =
								componente.getConcentradorCadastros().getCadastroBancoTransacoes();
							TransVendaComPedido trans = null;
							// Opens a database transaction; it is committed after a successful
							// lookup and rolled back on any exception in the block.
							cadBanco.beginTransaction(6);
							TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
							try {
								// The numeric order number is turned into a ten-character string
								// filled with '0' before the lookup.
								trans = tlogVenda.buscaTransacaoPedido(pdv.getConfiguracao().getCodigoLoja(),
																	   pdv.getDataMovimento(),
																	   StringUtil.completaString(pedidoVenda.getNumeroPedido() + "", 10, '0', true));
								// A positive change amount on the stored sale is copied to the
								// CMOS; zero or missing change leaves the CMOS value as it was.
								if (trans != null && trans.getTroco() != null && trans.getTroco().getValor().greater(CSIBigDecimal.ZERO)) {
									cmos.setTrocoRecebimento(trans.getTroco().getValor());
								}
								cadBanco.commitTransaction();
							} catch (Exception e) {
								// A failed lookup is handled like a missing sale: after rollback
								// the cash balance must cover the order total or the recovery
								// stops with 2. When the exception came from the lookup itself,
								// trans is still null and the check below runs again.
								cadBanco.rollbackTransaction();
								boolean existeDinheiroCaixa = verificaSaldoCaixa(componente, eventoTransicao, macroOperacao, pedidoVenda.getTotalPedido());
								if (!existeDinheiroCaixa) {
									return 2;
								}
								
							}
							if (trans != null){
								// A stored sale whose status is "cancelada" in any letter case
								// cannot be cancelled again: PDV1030 is shown and 2 returned.
								if (trans.getStatus() != null && trans.getStatus().equalsIgnoreCase("cancelada")){
									CSIDebug.println("MicRecuperaPedidoSDI :: processa :: A TRANSACAO ENCONTRADA JAH ESTÁ CANCELADA");
									try{
										control.esperaVolta(
										MensagensPDV.getDescricao("PDV1030"),
										"",	"ZZZZZZZZZZZZZZ");
										
											return 2;
									}catch(ExcecaoNaoLocal ex){
										return 2;
									}
								}else{
									try{
										// Otherwise the stored sale becomes the CMOS flow
										// transaction and its events and keys are copied in; any
										// failure is only logged and the recovery goes on.
										cmos.setTransacaoFluxo(trans);
										atualizaDadosCMOS(componente, trans, pedidoVenda, cmos);
									}catch(Exception e){
										CSIDebug.println("MicRecuperaPedidoSDI :: processa :: erro na atualizacao da cmos" + e);
									}
								}
							} else {
								// No stored sale: the operator's cash balance must cover the order
								// total, otherwise 2.
								boolean existeDinheiroCaixa = verificaSaldoCaixa(componente, eventoTransicao, macroOperacao, pedidoVenda.getTotalPedido());
								if (!existeDinheiroCaixa) {
									return 2;
								}
							}
						}
					} else {
						// Any other mode: the integration service returns the order for store and
						// number; no holder check is made and solicitaAutorizacao stays false.
						ServicoIntegracaoPedido service = ServicoIntegracaoPedido.getMyInstance();
						CSIDebug.println("MicRecuperaPedidoSDI :: processa() :: loja  " + loja + ", param: " + param
								+ ", service: " + service, 3);
						pedidoVenda = service.solicitaPedido(loja, param);
					}
				} catch (TimeoutException e) {
					// A timeout shows PDV439 on the operator display and gives 2; a display
					// failure while showing it is ignored.
					e.printStackTrace();
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV439"), "");
					} catch (ExcecaoNaoLocal e1) {
					}
					return 2;
		
				} catch (ExcecaoLocal e) {
					e.printStackTrace();
					// Database or server errors are logged and wrapped in a database error
					// transaction; how they are shown depends on the mode, and the result is
					// always 2.
					TransacaoErroBd transacaoErro =
						TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de pedidos",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					
					// Mode 0 maps the numeric code to a message key through refinaErro; e.g. "04"
					// parses to 4, gives PEDIDO_EM_PROCESSAMENTO, and also sets the event
					// parameter to null.
					if (resgateMSG == 0) {
						erro = refinaErro(e.getCodigo());
						componente.trataExcecaoMic( transacaoErro, erro );
						
						if (e.getCodigo().equals("04"))
							eventoTransicao.setParam(null);
							
					}else {
						// Other modes pass the server code unchanged. When the exception carries
						// both a non-blank complement and detail, those two are shown in an error
						// window instead of going through trataExcecaoMic.
						erro = e.getCodigo();
						if (e.getComplemento() != null && e.getDetalhe() != null && 
								!(e.getComplemento().trim().equals("")) &&
								!(e.getDetalhe().trim().equals("")))
							exibeMensagemErro(e.getComplemento(), e.getDetalhe());
						else
							componente.trataExcecaoMic( transacaoErro, erro );
					}
					return 2;
				}
		
				try {
					// Runs for every mode; a null order, whether none came back or a helper
					// stopped earlier, is rejected here.
					validaPedido(pedidoVenda,param,loja);
				} catch(ExcecaoPedidoInvalido ex) {
		
					// The error transaction always carries EX38, while the operator sees the
					// message for the code held by the thrown exception.
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inválido",
						new ExcecaoPedidoInvalido("EX38"),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		
					componente.trataExcecaoMic(transacaoErro);

					try {
						control.esperaVolta(
							MensagensPDV.getDescricao(ex.getCodigo()),
							"",
							"ZZZZZZZZZZZZZZ");
		
						return 2;
		
					} catch(ExcecaoNaoLocal e) {
		
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] {
									getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
		
						componente.trataExcecaoMic(transacaoErroUm);
		
						return 2;
					}
				}
		
				// Only LIBERADO_CAIXA and PROCESSADO orders go on to be stored; every other status
				// is reported and gives 2, even when the message cannot be shown.
				if (!pedidoVenda.getStatus().equals("LIBERADO_CAIXA") && 
					!pedidoVenda.getStatus().equals("PROCESSADO")) {
		
					CSIDebug.println("MicRecuperaPedidoSDI::processa - status != 'LIBERADO_CAIXA'");
		
					TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao(
							"Pedido Inválido",
							new ExcecaoPedidoInvalido("EX38"),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
		
					componente.trataExcecaoMic(transacaoErro);
		
					// Message choice: CANCELADO gives PEDIDO_CANCELADO, PAGO gives PEDIDO_PAGO,
					// and any other status value gives PEDIDO_NAO_LIBERADO.
					String msg = PEDIDO_NAO_LIBERADO;
					if (pedidoVenda.getStatus().equals("CANCELADO")) {
						msg = PEDIDO_CANCELADO;
					} else if (pedidoVenda.getStatus().equals("PAGO")) {
						msg = PEDIDO_PAGO;
					} 
					try {
						control.esperaVolta(
								MensagensPDV.getDescricao(msg),
								"",
								"ZZZZZZZZZZZZZZ");
		
					} catch(ExcecaoNaoLocal e) {
		
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] {
									getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
		
						componente.trataExcecaoMic(transacaoErroUm);
					}
					return 2;
				}
		
				InformacoesEntregaExtensivel informacaoEntrega = null;
				Data data = null;
				// Delivery data is built from the customer's business address, name, document and
				// first phone, with the current time. Any exception, such as a customer without a
				// first phone, is swallowed, leaving the object null or partly filled, and it is
				// stored either way.
				try {
					data = new Data();
					informacaoEntrega = new InformacoesEntregaExtensivel("", data.getHora(),
						pedidoVenda.getClientePedido().getEnderecoComercial());
					informacaoEntrega.setNomeRecebedor(pedidoVenda.getClientePedido().getNome());
					informacaoEntrega.setCpfCgc(pedidoVenda.getCPFCliente());
	
					// Phone text is DDD and number joined by a hyphen, e.g. DDD 11 and number
					// 5551234 give "11-5551234".
					informacaoEntrega.setTelefone(
						pedidoVenda.getClientePedido().getTelefone1().getDDD() + 
						"-" + pedidoVenda.getClientePedido().getTelefone1().getNumero());
				} catch (Exception ex) {
				}
		
		
				// Coloca o pedido na cmos
				try {
					// Stores the order together with the number used to fetch it (the padded one
					// in mode 2), then the delivery data; if the second call fails the order is
					// already in the CMOS when 2 is returned.
					cmos.setPedidoVenda(pedidoVenda, param);
					cmos.setInformacaoEntrega(informacaoEntrega);
				} catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[] {
								getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
		
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
	
				
				// Pedido resgatado por outro PDV: solicita autorizacao
				if (solicitaAutorizacao) 
				{
                    
                	// During order cancellation the earlier user authorisation is cleared, so none
                	// carries over to this order; a failure is logged and ignored.
                	if (cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")) {
	                    // remove a autorizacao de usuario anterior
	                    try {
	                        cmos.setAutorizacaoUsuario(null);
	                    } catch (ExcecaoNaoLocal e) {
	                        CSIDebug.println(e);
	                        e.printStackTrace();
	                    }
                    }
					// 1 tells the caller that the order is stored but held by another terminal, so
					// authorisation is still required.
					return 1;
				}
			} else {

				// Reached when the event parameter is not an InfoPedido.
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						new ExcecaoDadoInvalido("EX20"),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
		
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}

		} else {

			// Reached when the component is not a PDV, so no peripherals or CMOS are touched.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido("EX13"),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
		
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// 0: the order was validated and stored, and no other terminal holds it.
		return 0;
	}

	/**
	 * Sets the electronic invoice document from the order's customer, trying in order an
	 * individual's CPF, a company's CGC, then the stored fiscal document string with an empty
	 * name. Customers that are null or not ClienteTransacaoExtensivel are skipped, and any
	 * exception is swallowed, leaving the CMOS as it was.
	 */
	private void atualizaCampoCpf(GerenciadorCMOS cmos, PedidoVenda pedidoVenda) {
		if (pedidoVenda.getClientePedido() == null || !(pedidoVenda.getClientePedido() instanceof ClienteTransacaoExtensivel)) 
			return;
		ClienteTransacaoExtensivel clienteTransacao = (ClienteTransacaoExtensivel)pedidoVenda.getClientePedido();
		if (clienteTransacao != null && clienteTransacao.getPessoa() != null && clienteTransacao.getPessoa() instanceof PessoaFisica) {
			try{
				PessoaFisica pessoa = (PessoaFisica) clienteTransacao.getPessoa();
				// The document text is the code and check digit joined with nothing between them;
				// the person's name goes with it.
				String cpf = ((PessoaFisica) clienteTransacao.getPessoa()).getCPF().getCodigo() + "" +  
							((PessoaFisica) clienteTransacao.getPessoa()).getCPF().getDigitoVerificador();
				NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(cpf, pessoa.getNome(), "");
				cmos.setNotaFiscalEletronica(notaFiscalEletronica);
			} catch (Exception e){
				//nao fazer nada
			}
		} else if (clienteTransacao != null && clienteTransacao.getPessoa() != null && clienteTransacao.getPessoa() instanceof PessoaJuridica) {
			try{
				PessoaJuridica pessoa = (PessoaJuridica) clienteTransacao.getPessoa();
				// Same joining for a company's CGC code and check digit.
				String cpf = ((PessoaJuridica) clienteTransacao.getPessoa()).getCGC().getCodigo() + "" +  
							((PessoaJuridica) clienteTransacao.getPessoa()).getCGC().getDigitoVerificador();
				NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(cpf, pessoa.getNome(), "");
				cmos.setNotaFiscalEletronica(notaFiscalEletronica);
			} catch (Exception e){
				//nao fazer nada
			}
		} else if (clienteTransacao != null && clienteTransacao.getCpfCgcFisco() != null && !clienteTransacao.getCpfCgcFisco().equals("")) {
			try{
				// Fallback when the person is of neither type: the fiscal document text is used
				// unchanged and the name is left empty.
				NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(clienteTransacao.getCpfCgcFisco(), "", "");
				cmos.setNotaFiscalEletronica(notaFiscalEletronica);
			} catch (Exception e){
				//nao fazer nada
			}
		}
	}

	/**
	 * Turns a numeric error code into a message key: 1 PEDIDO_INEXISTENTE, 2 PEDIDO_PAGO, 3
	 * PEDIDO_INVALIDO, 4 PEDIDO_EM_PROCESSAMENTO, 6 ERRO_COMUNICACAO, and any other number, 5
	 * included, PEDIDO_INVALIDO. Leading zeros are accepted, e.g. "06" gives ERRO_COMUNICACAO;
	 * null or non-numeric text throws NumberFormatException.
	 */
	public String refinaErro(String codigo) {
		int numErro = Integer.parseInt(codigo);
		String erro;
		switch( numErro ) {
			case 1 : erro = PEDIDO_INEXISTENTE;
			break;
			case 2 : erro = PEDIDO_PAGO;
			break;
			case 3 : erro = PEDIDO_INVALIDO;
			break;
			case 4 : erro = PEDIDO_EM_PROCESSAMENTO;
			break;
			case 6 : erro = ERRO_COMUNICACAO;
			break;
			default : erro = PEDIDO_INVALIDO;
				break;
		}
		return erro;
	}

/**
 * Verifica se o pedido passado por parametro contem todos os itens necessarios para
 * ser vendido no caixa do PDV por meio dos resgates e liquidacoes.
 * 
 * @param pedidoVenda
 * @param	numPedido	Numero de pedido entrado antes da recuperacao
 * @param loja
 * @throws ExcecaoPedidoInvalido
 */
	public final void validaPedido(PedidoVenda pedidoVenda, String numPedido, String loja)
		throws ExcecaoPedidoInvalido {

		CSIDebug.println("MicRecuperaPedidoSDI.validaPedido - INICIO");
		CSIDebug.println("MicRecuperaPedidoSDI.validaPedido - pedidoVenda  = " + pedidoVenda);
		CSIDebug.println("MicRecuperaPedidoSDI.validaPedido - numPedido  = " + numPedido);

		// A null order or number is rejected with an exception built without a message code,
		// before any other check.
		if ((pedidoVenda == null) || (numPedido == null)) {
			throw new ExcecaoPedidoInvalido();
		}
		String numeroTemp = "";
		long numeroParam = 0;
		long numeroCMOS = 0;
		try {
			numeroTemp = java.lang.Long.toString(pedidoVenda.getNumeroPedido());
			// The stored number must have one digit more than the typed one: its last digit is
			// dropped and the rest compared as a number. E.g. stored 123457 becomes 12345 and
			// matches typed "12345" or "0000012345", since leading zeros vanish when parsed. A
			// single-digit stored number leaves an empty string, which fails to parse and is
			// rejected.
			numeroTemp = numeroTemp.substring(0, numeroTemp.length() - 1);
			numeroCMOS = Long.parseLong(numeroTemp);
			// A typed number that is not numeric also ends in the catch below as PEDIDO_INVALIDO.
			numeroParam = Long.parseLong(numPedido);
			CSIDebug.println(
				"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getNumeroPedido() = "
					+ pedidoVenda.getNumeroPedido());
			if (numeroCMOS != numeroParam) {
				CSIDebug.println(
				"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getNumeroPedido() = "
					+ pedidoVenda.getNumeroPedido());
				CSIDebug.println(
					"MicRecuperaPedidoSDI.validaPedido - numero pedido lido = "
						+ numeroParam);
				throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);
			}
		} catch (NumberFormatException e) {
			CSIDebug.println(
				"MicRecuperaPedidoSDI.validaPedido - catch pedidoVenda.getNumeroPedido() = "
					+ pedidoVenda.getNumeroPedido());
			CSIDebug.println(
				"MicRecuperaPedidoSDI.validaPedido - catch numero pedido lido = " + numeroParam);
			throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);
		}

		CSIDebug.println(
			"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getStatus()        = "
				+ pedidoVenda.getStatus());
		CSIDebug.println(
			"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getChave()         = "
				+ pedidoVenda.getChave());
		CSIDebug.println(
			"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getClientePedido() = "
				+ pedidoVenda.getClientePedido());
		CSIDebug.println(
			"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getNomeCliente()   = "
				+ pedidoVenda.getNomeCliente());
		CSIDebug.println(
			"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getCPFCliente()    = "
				+ pedidoVenda.getCPFCliente());
		CSIDebug.println(
			"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getDesconto()      = "
				+ pedidoVenda.getDesconto());

		// Required data: status, key, customer, customer name and CPF, a non-empty item set and a
		// store code; any missing one rejects the order.
		if (pedidoVenda.getStatus() == null
			|| pedidoVenda.getChave() == null
			|| pedidoVenda.getClientePedido() == null
			|| pedidoVenda.getNomeCliente() == null
			|| pedidoVenda.getCPFCliente() == null
			|| pedidoVenda.getItens() == null
			|| pedidoVenda.getItens().tamanho() <= 0
			|| pedidoVenda.getCodigoLoja() == null) {
			CSIDebug.println("MicRecuperaPedidoSDI.validaPedido - P1");
			throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);
		}
		
		long numLoja = 0;
		try {
			 // Store codes are compared as numbers, so "001" on the order equals "1" on the
			 // terminal; a code that does not parse on either side is rejected.
			 numLoja = Long.parseLong(loja);
			if (Long.parseLong(pedidoVenda.getCodigoLoja()) != numLoja ) {
				CSIDebug.println(
					"MicRecuperaPedidoSDI.validaPedido - pedidoVenda.getCodigoLoja() = "
						+ pedidoVenda.getCodigoLoja());
				CSIDebug.println(
					"MicRecuperaPedidoSDI.validaPedido - loja do componente = "
						+ numLoja);
				throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);
			}
		} catch (NumberFormatException e) {
			CSIDebug.println(
				"MicRecuperaPedidoSDI.validaPedido - catch pedidoVenda.getCodigoLoja() = "
					+ pedidoVenda.getCodigoLoja());
			CSIDebug.println(
				"MicRecuperaPedidoSDI.validaPedido - catch loja do componente = " + loja);
			throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);
		}
		
		

		// Each item must have product data, a non-zero practised price and a discount lower than
		// the item's total value.
		for (Enumeration itensPedido = pedidoVenda.getItens().elementos();
			itensPedido.hasMoreElements();
			) {
			ItemPedido item = (ItemPedido) itensPedido.nextElement();
			if (item.getItem() == null) {
				CSIDebug.println("MicRecuperaPedidoSDI.validaPedido - P2");
				throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);
			}

			CSIBigDecimal descto = item.getDescontoItem();
			// E.g. an item total of 100.00 with a discount of 100.00 is rejected, while a discount
			// of 99.99 passes.
			CSIBigDecimal preco = item.getItem().getPrecoPraticado();
			// checa o desconto e o preco. Caso o preco seja zero ou o desconto 
			// alcance o valor total do item, abandona a operacao

			if (preco.equals(CSIBigDecimal.getZero())
				|| descto.greaterOrEquals(item.getItem().getValorTotal())) {
				CSIDebug.println(
					"MicRecuperaPedidoSDI.validaPedido - preco = 0 ou descto = preco");
				CSIDebug.println("MicRecuperaPedidoSDI.validaPedido - P3");
				throw new ExcecaoPedidoInvalido(PEDIDO_INVALIDO);

			}
		}
		CSIBigDecimal totalPagto = CSIBigDecimal.getZero();
		java.util.Vector pagamentos = pedidoVenda.getPagamentos();
		for (int i = 0; i < pagamentos.size(); i++) {
			PagamentoPedido pagto = (PagamentoPedido) pagamentos.elementAt(i);
			totalPagto = totalPagto.add(pagto.getRecebimento().getValorBruto());
		}
	}

	/**
	 * Shows an error window with the text "code - message" and with title and OK label read from
	 * MensagensPDV; images come from URL_IMAGES.
	 */
	private void exibeMensagemErro(String codErro, String msg) {
		String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
		String labelBtOk = MensagensPDV.getDescricao("BT_OK");
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
		CSIMessageManager telaMensagem = new com.fensaro.services.gui.dataInput.CSIMessageManager();
		
		String mensagemErro = msg;
		
		String strTelaErroFechaComEntra =  ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
		String strTempoEsperaFecharTelaErro =  ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
		
		boolean telaErroFechaComEntra = true;
		
		// Only the text "false" in any letter case turns off closing with ENTRA; any other value
		// keeps it on.
		if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) {
			telaErroFechaComEntra = false;
		} else {
			telaErroFechaComEntra = true;
		}
		// The wait time passed to the window defaults to 10 when TEMPO_ESPERA_FECHAR_TELA_ERRO is
		// missing or not a number; it is used only when closing with ENTRA is off.
		int tempoEsperaFecharTelaErro = 0;
		
		try {
			if (strTempoEsperaFecharTelaErro != null) {
				tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
			} else {
				tempoEsperaFecharTelaErro = 10;
			}
		} catch (NumberFormatException nfe) {
			CSIDebug.println("MicBuscaPedidoSDI::exibeMensagemErro -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
			tempoEsperaFecharTelaErro = 10; //Tempo default
		}

		if (telaErroFechaComEntra) {
			telaMensagem.mostraMensagemErro(codErro + " - " + mensagemErro, titulo, labelBtOk);
		} else {
			telaMensagem.mostraMensagemErro(codErro + " - " + mensagemErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);
		}
	}
	
	/**
	 * Atualiza a acao do pedido
	 * @param pedido
	 * @param  cmos
	 *  */
	private void atualizaAcaoPedido(PedidoVenda pedido, GerenciadorCMOS cmos) {
		// A phone-sale recovery always gets action "C". Otherwise the delivery form of every item
		// is checked in turn and each known code overwrites the action, so the last such item
		// decides: RD gives "I", LE gives "F", RL gives "L" for PROCESSADO orders and "I" for
		// others. E.g. items RD then LE end with "F". Unknown codes leave the action as it was,
		// and an item without a delivery form is skipped by the empty catch.
		if (cmos.getEhResgateVendaCelular()) {
			try {
				cmos.setAcaoPedido("C");
			} catch(Exception e) {
			}
		} else {
	        ItemPedido itemPedido = null;
	        FormaEntrega forma = null;
	        ConjuntoItemPedido itensPedido = pedido.getItens();
	        
	        if (itensPedido != null){
	            Enumeration enumeration = itensPedido.elementos();
	            
	            while(enumeration.hasMoreElements()){
	                itemPedido = (ItemPedido)enumeration.nextElement();
	                if (itemPedido != null) {
	                    forma = itemPedido.getFormaEntrega();
	                    
	                    try{
		                    if (forma.getCodForma().equalsIgnoreCase("RD")){
								cmos.setAcaoPedido("I");
	
		                    } else if(forma.getCodForma().equalsIgnoreCase("LE")){
		                        cmos.setAcaoPedido("F");	
								
		                    } else if(forma.getCodForma().equalsIgnoreCase("RL")){
		    					if (pedido.getStatus().equalsIgnoreCase("PROCESSADO")) {
		    						cmos.setAcaoPedido("L");
		    					} else {
		    						cmos.setAcaoPedido("I");
		    					}
		                    }
	                    } catch(Exception e) {
	                    }
	                }
	            }
	        }
		}
	}

	/**
	 * Atualiza os campos necessarios para a devolucao do celular
	 * @param cmos Componente que armazena os dados da sessao de usuario
	 * @param pedidoVenda Pedido de venda a ser verificado
	 */
	private void atualizaCamposDevolucaoCelular(GerenciadorCMOS cmos,
			PedidoVenda pedidoVenda) {
		// Only for phone-sale returns whose order is a PedidoExtensivel with at least one text
		// entry: entry 0 becomes the return reason, and entries 2 to 5 build the key of the
		// original transaction.
		if (cmos.getEhDevolucaoVendaCelular() && pedidoVenda instanceof PedidoExtensivel) {
		   PedidoExtensivel pedido = (PedidoExtensivel)pedidoVenda;
		   if (pedido.getLinhasPedido() != null && pedido.getLinhasPedido().length > 0) {
		       try {
		           cmos.setMotivoDevolucao( pedido.getLinhasPedido()[0] );
		       } catch(Exception e) {
		           CSIDebug.println("MicRecuperaPedidoSDI :: atualizaCamposDevolucaoCelular:: Exception " + e);
		       }

			   ChaveTransacao chaveTransacao = null;
			   try {
					   // Entry 5 holds the date as DDMMYYYY: characters 0-1 are the day, 2-3 the
					   // month and the rest the year. Entry 4 and entry 2 are passed as text and
					   // entry 3 as an integer; a short array or malformed value is caught and
					   // logged, and the original key is then not set.
					   String data = pedido.getLinhasPedido()[5];
					   int dia = Integer.parseInt(data.substring(0, 2));
					   int mes = Integer.parseInt(data.substring(2, 4));
					   int ano = Integer.parseInt(data.substring(4));
		
					   Data dt = new Data(dia, mes, ano);

					   chaveTransacao = new ChaveTransacao(
		                                                              dt, 
																	  pedido.getLinhasPedido()[4],
									                                  Integer.parseInt(pedido.getLinhasPedido()[3]),
							                                          pedido.getLinhasPedido()[2]);
					   cmos.setChaveTransOri(chaveTransacao);
		         } catch(Exception e){
		                CSIDebug.println("MicRecuperaPedidoSDI :: atualizaCamposDevolucaoCelular:: Exception 1 " + e);
		         }
		   }
		}
	}


	/**
	 * @param componente
	 * @param trans
	 * @param pedidoVenda
	 * @param cmos
	 */
	private void atualizaDadosCMOS(Componente componente, TransVendaComPedido trans, PedidoVenda pedidoVenda,GerenciadorCMOS cmos) {
		// Copies the stored sale into the CMOS. Each event is written at the next slot from the
		// CMOS event counter, and the counter then moves past the copied events. E.g. counter 3
		// and four events fill slots 3 to 6 and leave the counter at 7.
		int i = cmos.getContadorEventoTransacao();
		for (Enumeration enumeration = trans.getConjuntoEventoTransacoes().elementos();	enumeration.hasMoreElements();) {
			EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
			// TRATA OS RECEBIMENTOS GENERICOS
			if (eventoTransacao instanceof ItemPagamento) {			
				ItemPagamento itemPagamentoTrans = (ItemPagamento) eventoTransacao;
				Recebimento recebimentoTrans = itemPagamentoTrans.getRecebimento();			
				if(recebimentoTrans instanceof RecebimentoAPrazo){
					RecebimentoAPrazo recebimentoAPrazoTrans = (RecebimentoAPrazo) recebimentoTrans;				
					ConjuntoDadosRecebimento conjuntoDadosRecebimentoTras = recebimentoAPrazoTrans.getRecebimentos();
					for(Enumeration elementosTrans = conjuntoDadosRecebimentoTras.elementos(); elementosTrans.hasMoreElements();	){
						DadosRecebimento dadosRecebimento = (DadosRecebimento) elementosTrans.nextElement();
						if(dadosRecebimento instanceof RecebimentoGenerico){
							RecebimentoGenerico recebimentoGenericoTrans = (RecebimentoGenerico) dadosRecebimento;
							ConjuntoDadosGenericos conjuntoDadosGenericosTrans = recebimentoGenericoTrans.getDadosGenericos();
							if (pedidoVenda != null && pedidoVenda.getPagamentos() != null) {					
								java.util.Vector pagamentosPedido = pedidoVenda.getPagamentos();
								for (int j = 0; j < pagamentosPedido.size(); j++) {
									PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(j);
									if (pagamentoPedido != null && pagamentoPedido.getRecebimento() != null &&
										pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo) {
										
										RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();
										
										if (recebimento.getRecebimentos() != null && recebimento.getCodigo() == recebimentoTrans.getCodigo()) {
											ConjuntoDadosRecebimento dadosRec = recebimento.getRecebimentos();
											Enumeration itensRecebimentos = dadosRec.elementos();
											while (itensRecebimentos.hasMoreElements()) {
												RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) itensRecebimentos.nextElement();
												if (recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null) {
													recebimentoGenerico.setDadosGenericos(conjuntoDadosGenericosTrans);	
												}
											}
										}
									}
								}
							}
							// Only the first generic entry of the stored payment is used; the
							// break leaves the entry loop.
							break;							
						}
					}
				}
			}
			// A payment with an insurance code and a positive insurance value marks the CMOS as a
			// protected purchase and stores code, value and seller as its insurance data.
			if(eventoTransacao instanceof ItemPagamentoExtensivel){
				ItemPagamentoExtensivel itemPagamentoExtensivel = (ItemPagamentoExtensivel)eventoTransacao;
				if(itemPagamentoExtensivel.getCodigoSeguro() != null &&
				   itemPagamentoExtensivel.getValorSeguro() != null &&
				   itemPagamentoExtensivel.getValorSeguro().greater(CSIBigDecimal.ZERO)){
					try{
						cmos.setEmCompraProtegida(true);
						DadosSeguro dadosSeguro = new DadosSeguro(itemPagamentoExtensivel.getCodigoSeguro(),
																  itemPagamentoExtensivel.getValorSeguro(),
																  itemPagamentoExtensivel.getVendedorSeguro(),
																  0,0);
						cmos.setDadosSeguro(dadosSeguro);					
					}catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}
				}
			}
			try {
				// Every event is stored, payment or not; a failed write is printed and its slot is
				// still skipped by the increment.
				cmos.setEventoTransacao(i, eventoTransacao);
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
			i++;
		}
								
		//COLOCA OS DADOS DO CLIENTE DA TRANSACAO DENTRO DO CLIENTE DO PEDIDO
		ClienteTransacaoExtensivel clienteTransacao = (ClienteTransacaoExtensivel) trans.getClienteTransacao();		
		((ClienteTransacaoExtensivel) pedidoVenda.getClientePedido()).setNumContrato(clienteTransacao.getNumContrato());
		((ClienteTransacaoExtensivel) pedidoVenda.getClientePedido()).setIdentificacaoCliente(clienteTransacao.getIdentificacaoCliente());
		// The contract number and customer identification have already been copied onto the
		// order's customer. Then the counter is saved, and the sale's key becomes current key,
		// original key and last sale key in the CMOS.
		try {
			cmos.setContadorEventoTransacao(i);
			cmos.setChave((ChaveTransacao)trans.getChave());
			cmos.setChaveTransOri((ChaveTransacao)trans.getChave());			
			cmos.setChaveUltimaTransacaoVenda((ChaveTransacao)trans.getChave());
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the operator's cash balance covers valorAVerificar. The balance is
	 * the net value of receipt form 1 in the default currency from the operator totals, minus what
	 * was already withdrawn in that form. E.g. net 500.00 with 120.00 withdrawn gives 380.00: a
	 * 300.00 order passes, a 400.00 order shows PDV777 and returns false. A missing operator total
	 * returns false with no message.
	 */
	private boolean verificaSaldoCaixa(Componente componente, EventoTransicaoEstado eventoTransicao,
									 ParametroMacroOperacao macroOperacao, CSIBigDecimal valorAVerificar) {	
		boolean retorno = false;
		CSIDebug.println("MicRecuperaPedidoSDI :: verificaSaldoCaixa :: INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ConjuntoTotalOperador conjuntoTotalOperador = cmos.getConjuntoTotalOperador();
		int diferenciador = cmos.getDiferenciadorChave();
		TotalOperador totalOperador = null;
		CSIBigDecimal saldoCaixa = CSIBigDecimal.ZERO;
		try {
			totalOperador = conjuntoTotalOperador.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		} catch (ExcecaoObjetoInexistente e) {
			return retorno;
		} catch (ExcecaoLocal e) {	
			return retorno;
		}
		
		// Without totals, or when getValorLiquidoForma gives fewer than two values or no
		// CSIBigDecimal first, the balance stays zero, so any positive amount fails.
		if (totalOperador != null && totalOperador.getTotaisOperacoes() != null && totalOperador.getTotaisOperacoes().elementos() != null) {
			Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
			ConjuntoTotalOperacao cj = totalOperador.getTotaisOperacoes(); 
			Enumeration e = totalOperador.getTotaisOperacoes().elementos();
			
			Object[] valores = cj.getValorLiquidoForma(e, new ChaveInteira(1), 
									            moeda.getChaveString(), true);		
			if (valores != null && valores.length > 1 && valores[0] != null && valores[0] instanceof CSIBigDecimal) {
				saldoCaixa = (CSIBigDecimal) valores[0];				
			} 
		}
		
		//Verifica o valor sangrado da forma dinheiro para subtrair do saldo em caixa		
		TotalRecebimento totalSangradoDinheiro;
		// A form with no withdrawals throws ExcecaoObjetoInexistente, which leaves the balance as
		// computed above.
		try {
			totalSangradoDinheiro = totalOperador.buscaTotalSangria(new ChaveInteira(1), 
					  componente.getConfiguracao().getMoedaPadrao().getChaveString());
        
			CSIBigDecimal totalJaSangradoDinheiro = totalSangradoDinheiro.getValor();		
			saldoCaixa = saldoCaixa.subtract(totalJaSangradoDinheiro);		
			CSIDebug.println("MicVerificaSaldoFormaRecebimento :: Valor sangrado em dinheiro "+totalJaSangradoDinheiro);
        
		} catch (ExcecaoObjetoInexistente e) {
			 //Se nao tem sangria de dinheiro, nao eh feita nenhuma operacao
			CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma (DINHEIRO)!!!");
		}
    	
		CSIDebug.println("MicRecuperaPedidoSDI :: verificaSaldoCaixa :: Valor a Verificar :: "+valorAVerificar);
		CSIDebug.println("MicRecuperaPedidoSDI :: verificaSaldoCaixa :: Saldo Caixa:: "+ saldoCaixa);
		// Only a strictly lower balance fails; a balance equal to the amount passes.
		if (saldoCaixa.lesser(valorAVerificar)) {			
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV777"),"",""); 
				//Sem saldo no caixa
				
					return retorno;
			} catch(ExcecaoNaoLocal enl){							
				return retorno;
			}
			
		}else{
			retorno = true;
		}	
		return retorno;		
	}
	
	/**
	 * Registers the campaigns of a PedidoExtensivel in the CMOS. Unused campaigns found through
	 * AnalisadorCampanhas are shown on screen and then registered as used. Already used ones are
	 * registered straight from their keys. Both carry the customer's own card number and are
	 * marked as an order recovery use.
	 */
	private void processaCampanhas(GerenciadorCMOS cmos, PedidoVenda pedido, Componente componente) {
		if(pedido instanceof PedidoExtensivel){			
			PedidoExtensivel pedidoExtensivel = (PedidoExtensivel) pedido;
			String codCartao = null;
			// The card number stays null when the customer has none; errors reading either
			// campaign list are logged and treated as an empty list.
			ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel) pedido.getClientePedido();
			if (cliente != null && cliente.getNumCartaoProprio() != null) {
				codCartao = cliente.getNumCartaoProprio();
			}

			//1 - Verifica as campanhas nao utilizadas do pedido
			CSIVector campanhasNaoUtilizadas = null;
			try {
				campanhasNaoUtilizadas = pedidoExtensivel.getCampanhasNaoUtilizadas();
			} catch (Exception e) {
				CSIDebug.println("MicRecuperaPedidoSDI :: processaCampanhas :: Exception :: " + e);
				e.printStackTrace();
			}
			if (campanhasNaoUtilizadas != null && !campanhasNaoUtilizadas.isEmpty()) {
				Collection colecao = AnalisadorCampanhas.buscaTiposChaves(campanhasNaoUtilizadas, 5);
				Vector vetorCampanhas = AnalisadorCampanhas.buscaCampanhas(colecao, componente, 7);
				if (!vetorCampanhas.isEmpty()) {					
					for (int i = 0; i < vetorCampanhas.size(); i++) {
						Campanha campanha = (Campanha) vetorCampanhas.get(i);	
						
						Vector mensagensTela = AnalisadorCampanhas.formataMensagemTela(campanha);
				
						if (mensagensTela != null && !mensagensTela.isEmpty()) {
							// A campaign is registered only when it has screen messages, and only
							// after its screen has been played.
							TelaMensagens tela = new TelaMensagens(componente.getGerenciadorFrames().getFrame(), true, mensagensTela, componente, 
									null, true);
							tela.play();

							//2 - utilizar campanhas 
							ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanha, codCartao, "", 
									MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
							objetoCampanha.setVendaResgatePedido(true);
							//3 - Adicionar ao CMOS
							AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
						} 
					}
				}
			}
			
			// Already used campaigns are rebuilt from the code and type in their key, with the
			// utilisation request code, and no screen is shown.
			CSIVector campanhasUtilizadas = null;
			try {
				campanhasUtilizadas = pedidoExtensivel.getCampanhasUtilizadas();
			} catch (Exception e) {
				CSIDebug.println("MicRecuperaPedidoSDI :: processaCampanhas :: Exception :: " + e);
				e.printStackTrace();
			}
			if (campanhasUtilizadas != null && !campanhasUtilizadas.isEmpty()) {
				for(int i = 0; i < campanhasUtilizadas.size(); i++) {
					ChaveCampanha chave = (ChaveCampanha) campanhasUtilizadas.get(i);
					ObjetoCampanha objetoCampanha = new ObjetoCampanha();
					objetoCampanha.setCodigoCampanha(chave.getCodigo());
					objetoCampanha.setTipoCampanha(chave.getTipo());
					objetoCampanha.setCodigoCartaoPrivate(codCartao);
					objetoCampanha.setCodigoRequisicao(MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
					objetoCampanha.setVendaResgatePedido(true);
					AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
				}
			}	
		}
	}
	
	/**
	 * Rejects the order when any unused campaign has type 7 or 10; the exception carries no
	 * message code. A failure reading the list is logged and treated as no campaigns, so the order
	 * passes.
	 */
	private void validaCampanhaPedido(PedidoExtensivel pedido) throws ExcecaoPedidoInvalido {
		//Campanhas nao utilizadas dos tipos 7 e 10 tornam o pedido invalido
		CSIVector campanhasNaoUtilizadas = null;
		try {
			campanhasNaoUtilizadas = pedido.getCampanhasNaoUtilizadas();
		} catch (Exception e) {
			CSIDebug.println(
					"MicRecuperaPedidoSDI :: validaCampanhaPedido :: Exception :: " + e);
			e.printStackTrace();
		}
		if (campanhasNaoUtilizadas != null
				&& !campanhasNaoUtilizadas.isEmpty()) {
			for (int i = 0; i < campanhasNaoUtilizadas.size(); i++) {
				ChaveCampanha chave = (ChaveCampanha) campanhasNaoUtilizadas
						.get(i);
				
				if (chave.getTipo() == 7 || 
						chave.getTipo() == 10) {
					throw new ExcecaoPedidoInvalido();
				}
			}
		}
	}

}
