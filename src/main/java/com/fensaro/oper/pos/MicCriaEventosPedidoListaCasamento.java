/*
 * Turns the receipts stored with a lista de casamento order in the CMOS into transition events on
 * the CMOS event queue, so that each payment is replayed through the state machine. processa skips
 * orders that are offline or phase 1. It sorts the remaining receipts with Comparador and asks
 * buscaTecla for the key linked to each receipt's payment form in the next macro state. Instalment
 * receipts on the store-card form also get a fixed-instalment plan, built from the crediário form
 * that buscaFormaCrediario loads. Afterwards processa may queue a pending-cash event and record a
 * payment entry in the CMOS list, then updates the operator display and resets the store-card
 * receipt count.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Cria os eventos de pagamento do resgate de pedido de lista de casamento.
 */
public class MicCriaEventosPedidoListaCasamento extends MicroOperacao 
{
	/**
	 * Retorna a Tecla correspondente a chaveForma passada no parametro
	 */
	public Tecla buscaTecla(Componente componente, Chave chaveForma) throws ExcecaoP2k
	{
		// The result stays null unless a macro for the form is found and a state row exists for
		// it; processa then falls back to a default key code.
		Tecla 								tecla 		 = null;
		Eventos 							eventos 	 = null;
		MacroOperacao 						macForma 	 = null;
		EstadoMacroOperacao 			estadoMacro   = null;
		Collection 						macros 		 = null;
		
		try
		{
			// The event scan and the state lookup run inside one type 6 transaction on the
			// operations database, committed at the end or rolled back by the catch below.
			componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);	
			
			macros = componente.getConcentradorCadastros().getCadastroEventos().busca();
			ParametroMacroOperacao 			param  	 = null;
			
			// A linear scan that stops at the first MacroOperacao whose ParametroMacroPlanoRec
			// form equals chaveForma. Every other MacroOperacao resets macForma to null, and other
			// event types leave it untouched, so after the loop macForma is either the match or
			// null.
			for (Iterator i = macros.iterator(); i.hasNext();) 
			{
				eventos = (Eventos) i.next();

				CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Evento = " + eventos);

				if ( eventos instanceof MacroOperacao )					
					{	
						macForma = (MacroOperacao) eventos;
						param = macForma.getParametroMacroOperacao();

						CSIDebug.println("MicCriaEventosPedidoListaCasamentoListaCasamento.processa - macForma = " + macForma);
						CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - param = " + param);
						
						// Debug output only; the same test is repeated in the matching condition
						// below.
						if ( param instanceof ParametroMacroPlanoRec && 
						              ((ParametroMacroPlanoRec) param).getForma() != null)
							CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - ((ParametroMacroPlanoRec) param).getForma() = " + ((ParametroMacroPlanoRec) param).getForma());
      				
						if ( param instanceof ParametroMacroPlanoRec && 
							  ((ParametroMacroPlanoRec) param).getForma() != null && 
							  ((ParametroMacroPlanoRec) param).getForma().equals(chaveForma) )
							break;
						else
							macForma = null;	
					}
			}

			CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - MAC FORMA= "+ macForma);
			if (macForma != null)
			{
				CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - MAC FORMA= "+ macForma.getCodigo());
				CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - MAC FORMA= "+ macForma.getDescricao());
			}

			
			CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - componente.getEstadoMacroOperacao().getProximoEstado()= "+ componente.getEstadoMacroOperacao().getProximoEstado().getEstado());
			CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - componente.getEstadoMacroOperacao().getEstadoAtual()= "+ componente.getEstadoMacroOperacao().getEstadoAtual().getEstado());

			
            if (macForma != null)
            	{
            	// The lookup key pairs the component's next state with the matched macro; when no
            	// macro matched this is skipped and estadoMacro stays null.
            	estadoMacro = componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca(new ChaveEstadoMacroOperacao(componente.getEstadoMacroOperacao().getProximoEstado(), macForma));
            	}
            
            componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			
		} 
		catch (ExcecaoP2k e) 
		{
			try
			{
			  // A failing rollback is swallowed so that the original database error is still
			  // reported and rethrown.
			  componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (ExcecaoP2k ex)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
																		e, componente.getEstadoMacroOperacao(),
																		new String[] {this.getClass().getName()},
																		getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			// After being reported as ERRO12 the error is rethrown, so processa's own catch
			// reports it again under ERRO18 and queues no event for that receipt.
			throw e;
		}
		
		if (estadoMacro != null)
			tecla = estadoMacro.getLinkTecla();
		
		return tecla;
	}
	
	/**
	 * Gera na fila de eventos da CMOS um evento de transicao para cada
	 * recebimento do pedido de lista de casamento. Para recebimentos a prazo
	 * na forma Cartao Proprio monta um plano com as parcelas do recebimento.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// The CMOS holds the pending order, the event queue, the debt and the payment list that
		// this method reads and updates.
		GerenciadorCMOS 			cmos			= (GerenciadorCMOS) componente.getPerifericos().getCmos();
		PedidoListaCasamento 		pedido			= cmos.getPedidoListaCasamento();
		ControladorPerifericos	 	control 		= componente.getPerifericos();
		EventoTransicaoEstado    eventoTransicao = null;
		
		CSIDebug.println("MicCriaEventosPedidoListaCasamento :: processa :: INICIO :: ");
		
		// Only orders that are online, present, not phase 1 according to
		// AnalisadorListaCasamentoFase2 and that carry a receipt list are expanded; otherwise the
		// method only resets the store-card count and returns 0.
		if (!cmos.getFlagPedidoLCOff() && 
			pedido != null && 
			!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedido, cmos) && 
			((PedidoListaCasamentoExtensivel)pedido).getRecebimentosPedidoLC() != null)
		{
			DadoVetor				    recebimentos 	= ((PedidoListaCasamentoExtensivel)pedido).getRecebimentosPedidoLC();
			Vector 			 		   recLista       = recebimentos.getValor();
			Recebimento 				 rec 	 			= null;
			
			Chave 			 chaveForma	   = null;
			CSIBigDecimal		    valorPago      = CSIBigDecimal.getZero();
			Enumeration             enumPagamentos = null;
			
			if (recLista != null)
				{
					Tecla	             tecla          = null;	
					enumPagamentos                     	 = recLista.elements();
					
					int tamanho = recLista.size();
					
					// The receipts are turned into an array and sorted ascending by the code that
					// Comparador reads, so events are queued in code order.
					Object[] arrayPagamentos    	= Procedimentos.toArray(enumPagamentos, tamanho);
						
					Arrays.sort(arrayPagamentos, new Comparador());
					
					eventoTransicao = null;
					// Declared once for the whole loop and assigned only for RecebimentoAPrazo
					// receipts; the plan branch below tests this variable.
					RecebimentoAPrazo     recAPrazo      = null;
					
					for (int i=0; i < arrayPagamentos.length; i++)
						{
							// Set only when the store-card plan event is built; while false, a
							// plain event carrying the gross value is created instead.
							boolean gerouParamObject = false;
							
							rec = (Recebimento) arrayPagamentos[i];
							
							if ( rec != null )	
								{
									chaveForma = rec.getFormaRecebimentoAssociada();
									
									CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - i = " + i);
									CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - valor bruto = " + rec.getValorBruto());
									CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - id forma = " + rec.getIdFormaImpressora());
									CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - plano = " + rec.getPlanoUtilizado());
									
									try 
										{
											CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Chave forma = " + chaveForma);
											
											// A missing key is not an error: codigoTecla falls
											// back to TECLA_FORMA_PLANO.
											tecla = buscaTecla(componente, chaveForma);
											
											// The down payment starts at zero for each receipt.
											CSIBigDecimal entrada = CSIBigDecimal.getZero();
											String codigoTecla = "TECLA_FORMA_PLANO";
											
											if (tecla != null)
												codigoTecla = tecla.getCodigo();
											
											CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Recebimento :: " + rec);
											
											if ( rec instanceof RecebimentoAPrazo)
												{
								          recAPrazo = (RecebimentoAPrazo)rec;
												
								          CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Recebimento :: " + recAPrazo.getEntrada());
								          // The down payment is added to the value of a plain
								          // event, or set on the plan of a store-card event. It
								          // stays zero when there is no entrada or it has no gross
								          // value.
								          if ((recAPrazo.getEntrada() != null) && (recAPrazo.getEntrada().getValorBruto() != null))
								          	{
								          		entrada = recAPrazo.getEntrada().getValorBruto();
								          			
								          		CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Recebimento :: " + entrada);
								          	}
												}
														
											CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - vou criar o evento de transicao de estado");
	
											// The amount is converted to cents as a string and
											// truncated by intValue: a gross value of 123.45
											// becomes "12345".
											String valor = String.valueOf(rec.getValorBruto().movePointRight(2).intValue());
											
											if ( recAPrazo != null )
												{		
													CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - vou criar Plano devido a resgate de pedido...");
													
													try
														{
															ChaveInteira        ch       = (ChaveInteira) recAPrazo.getFormaRecebimentoAssociada(); 
															// The store-card form code comes from the general
															// parameter FORMA_RECEBIMENTO_CARTAO_PROPRIO. A
															// non-numeric value, or a form key that is not a
															// ChaveInteira, throws into the catch below, which
															// only logs, so the receipt then gets a plain event.
															int 				codigo = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
															
															CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Chave forma = " + ch.getValor());
															CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Codigo da plano = " + codigo);
															
															// Only receipts whose form key equals that code get
															// a plan; other instalment receipts fall through to
															// a plain event.
															if (ch != null && ch.getValor() == codigo)
																{
																	// The receipt's plan code becomes both the generated
																	// plan's code and the link that is removed from the
																	// form below.
																	int 	codPlano				  = recAPrazo.getPlanoUtilizado();
																	
																	// Cria o conjunto de FormaComprovante
																	ConjuntoFormaComprovante cj = new ConjuntoFormaComprovante();
															
																	// Busca a forma do Cartao Proprio (Crediario)
																	FormasRecebimento 						forma = buscaFormaCrediario(componente);
																	// Wraps the crediário form so that it can be placed
																	// in the comprovante set attached to the plan.
																	FormaComprovante			formaComprovante = new FormaComprovante(forma);
																	FormaComprovante          formaBusca  = null;
																	
																	formaBusca = formaComprovante;
																	
																	// This loop only logs the plans whose code is below
																	// 50 and changes nothing.
																	Enumeration enumeration = formaBusca.getForma().getPlanosAPrazo().elementos();
																	
																	while (enumeration.hasMoreElements())
																		{
																			PlanoPagamento planoPagamento = (PlanoPagamento) enumeration.nextElement();
																			
																			// Verifica se o plano eh menor que 50
																			if (planoPagamento.getCodigo() < 50)
																				{
																					CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa :: eh menor " + planoPagamento.getCodigo());
																				}
																		}
																	
																// Cria chave do Plano que sera excluido do Link
																ChaveInteira chaveInteira = new ChaveInteira(codPlano);

																// When the form has an instalment-plan link for the
																// receipt's plan code, that link is removed; a
																// failure there is only logged, and plan building
																// goes on.
																if (formaComprovante.getForma().existeLinkPlano(chaveInteira))
																	{
																		try
																			{
																				CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa :: Vai excluir o Plano do Links");
																				formaComprovante.getForma().excluiLinkPlanosAPrazo(chaveInteira);
																			}
																		catch (Exception ex)
																			{
																				CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa :: ERRO :: " + ex);
																				CSIDebug.println(ex);
																			}
																	}

																//inclui a forma no conjuntoComprovantes
																cj.inclui(formaComprovante);
																// An interest-type constant with code "2" and its
																// description from TiposJuros, passed unchanged into
																// the plan.
																Constante constante = new Constante("2", TiposJuros.getDescricao("2"));
																Data 				data		   = new Data();
																DataVenc    vencimento = new DataVenc(data);
	                                
																// Each element of the instalment receipt's own list
																// yields one step of the plan.
																Enumeration e = recAPrazo.getRecebimentos().elementos();
																
                                PlanoNumeroParcelasFixas  plano = null;
																Parcela                   parc = null;
																// posicao counts every element of the list, so the
																// plan is created on the first element and later
																// parcels are appended to it.
																int posicao = 0;
																// Uma parcela por mes para cada recebimento do plano
																while (e.hasMoreElements())
																	{
																		DadosRecebimento dadosRec = (DadosRecebimento) e.nextElement();
																		
																		if (dadosRec instanceof RecebimentoGenerico)
																			{
																				// Due dates advance one month per generic receipt,
																				// starting from today: three receipts give due dates
																				// one, two and three months ahead, at positions 0, 1
																				// and 2.
																				data = data.somaMeses(1);
																				vencimento = new DataVenc(data);
																				parc = new Parcela(posicao, vencimento, ((RecebimentoGenerico)dadosRec).getValor());
																				
																				CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Inclui parcela (" + posicao + ") - Valor = " + ((RecebimentoGenerico)dadosRec).getValor());
																			}
																		
																		// The first element creates the plan with its
																		// parcel; each later element adds its parcel to that
																		// plan.
																		if (posicao == 0)
																			plano = new PlanoNumeroParcelasFixas("Plano " + codPlano, codPlano, cj, 0, constante, 0, parc);
																		else
																			plano.incluiParcelas(parc);																		
																			
																		posicao++;
																	}
																// An empty receipt list leaves plano null, so this
																// call throws; the catch below logs it and the
																// receipt falls back to a plain event.
																plano.setEntrada(entrada);
																plano.incluiMacroOperacao(new ChaveString("023"), "01");
																CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Gerei plano = " + plano.getCodigo());
																
																// The event payload is a two-element array: the
																// gross value in cents, without the down payment,
																// and the plan.
																Object[] param = new Object[2];
																
																param[0] = valor;
																param[1] = plano;
	
																eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(),codigoTecla,param);
																gerouParamObject = true;
															}
													}
												catch (Exception e)
													{
														CSIDebug.println(e);
													}
												}
											
											CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Gerei plano = " + gerouParamObject);
											
											if (!gerouParamObject)
												{
													// A plain event carries gross value plus down
													// payment in cents: a gross value of 200.00 with an
													// entrada of 50.00 gives "25000".
													eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(),
														    																 codigoTecla, 
														    																 String.valueOf(rec.getValorBruto().add(entrada).movePointRight(2).intValue()));  
													CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Gerei e\tvento s/ plano");
												}
											
											// Each receipt that gets through without an ExcecaoP2k
											// adds exactly one event, in sorted order.
											cmos.incluiElementoFilaEventos(eventoTransicao);
											CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - evento de transicao de estado incluido na cmos");
										}
									catch (ExcecaoP2k e) 
									{
										TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																																						e, componente.getEstadoMacroOperacao(),
																																						new String[] {this.getClass().getName()},
																																						componente.getNumeroTransacao(),
																																						componente.getConfiguracao().getNumeroComponente(),
																																						componente.getConfiguracao().getCodigoLoja());
										// The error is reported and the loop moves on to the next
										// receipt; this receipt queues no event.
										componente.trataExcecaoMic(transacaoErro,"ERRO18");
									}
								}
						}
					
					// Verifica se deveremos aplicar a regra de colocar o troco ou o total da compra como dinheiro Pendente
					try
						{
					    // The pending-cash rule is active only when
					    // DINHEIRO_PENDENTE_FORMA_RECEBIMENTO parses as an integer; the value
					    // itself is not used here.
					    boolean usaFormaPendente = false; // se tiver o parametro DINHEIRO_PENDENTE_FORMA_RECEBIMENTO, eh porque usaremos a forma Dinheiro Pendente
					    DadosPagamentoCrediario dadosPagamento;
					    
					    try
					    	{
					    		Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO"));
					    		usaFormaPendente = true;
					    	}
					    catch (Exception e) 
					      {
					      	/* O Parametro DINHEIRO_PENDENTE_FORMA_RECEBIMENTO nao existe, entao nao usaremos a forma Dinheiro Pendente */
					      }
					        
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - componente = "								+ componente);
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - componente.getStatus() = "							+ componente.getStatus());
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - ccomponente.getStatus().getEstadoAtual() = "	+ componente.getStatus().getEstadoAtual());
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - componente.getStatus().getEstadoAtual().\t"		+
				    																																			"getChaveString() = "	+ componente.getStatus().getEstadoAtual().getChaveString());
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - Estado.ESTADO_RESGATE_PEDIDO = RESGATE_PEDIDO");
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - cmos.getTotalDivida() = "															+ cmos.getTotalDivida());
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - valorPago = "																		+ valorPago);
				    CSIDebug.println("MicCriaEventosPedidoListaCasamento.processa - usaFormaPendente = "																+ usaFormaPendente);
				    // valorPago is never changed after being set to zero, so the remainder here is
				    // the whole CMOS debt. The rule applies only in state RESGATE_PEDIDO and with
				    // a non-negative remainder.
				    if (componente.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") &&
				        usaFormaPendente &&
				        cmos.getTotalDivida().subtract(valorPago).greaterOrEquals(CSIBigDecimal.getZero()))
				    	{
				    		// Colocamos o valor que esta faltando como DINHEIRO_PENDENTE
				    		if (cmos.getTotalDivida().subtract(valorPago).greater(CSIBigDecimal.getZero()))
										{
											// An event is queued only for a positive remainder: a
											// debt of 80.00 queues DINHEIRO_PENDENTE with "8000".
											// A zero remainder still records the payment entry
											// below.
											eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), 
																												 "DINHEIRO_PENDENTE", 
																												 String.valueOf(cmos.getTotalDivida().subtract(valorPago).movePointRight(2).intValue()));
											cmos.incluiElementoFilaEventos(eventoTransicao);
										}
				    		
				    		// Salva a forma Dinheiro Pendente na lista de pagamentos da CMOS
				    		dadosPagamento = new DadosPagamentoCrediario();
				    		// Payment type 5, with the list id as document number and the allowed
				    		// form codes taken from FORMAS_RECEBIMENTO_VENDA_PEDIDO split at
				    		// commas.
				    		dadosPagamento.setTipoPagamento(5);
				    		dadosPagamento.setDescricao(MensagensPDV.getDescricao("PDV607"));
				    		dadosPagamento.setValorPagamento(cmos.getTotalDivida().subtract(valorPago));
				    		dadosPagamento.setNumeroDocumento(pedido.getIdLista() + ""); // Usa o numero da lista como documento
				    		dadosPagamento.setCodigosFormas(geraArray(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_VENDA_PEDIDO"), ","));
				    		
				    		// A missing list is replaced by a new one, and the list is always
				    		// written back so that the entry is stored in the CMOS.
				    		ArrayList listaPagamentos = cmos.getListaPagamentos();
				    		
				    		if (listaPagamentos == null)
				    			listaPagamentos = new ArrayList();
				    		
				    		listaPagamentos.add(dadosPagamento);
				    							
				    		try
									{
				    				cmos.setListaPagamentos((ArrayList)listaPagamentos);
									}
								catch (ExcecaoNaoLocal e) 
									{
										TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																					                   													e, componente.getEstadoMacroOperacao(),
																					                   													new String[] {this.getClass().getName()},
																					                   													getNumeroTransacao(componente),
																					                   													componente.getConfiguracao().getNumeroComponente(),
																					                   													componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro,"ERRO3");
										// Returns 2 on a CMOS write error, which skips the display
										// update and the store-card count reset.
										return 2;
									}	
				    	}
					}
					catch (ExcecaoP2k e) 
						{
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																																											e, componente.getEstadoMacroOperacao(),
																																											new String[] {this.getClass().getName()},
																																											componente.getNumeroTransacao(),
																																											componente.getConfiguracao().getNumeroComponente(),
																																											componente.getConfiguracao().getCodigoLoja());
							// An ExcecaoP2k from the pending-cash block is reported as ERRO18, and
							// processing goes on to the display step.
							componente.trataExcecaoMic(transacaoErro,"ERRO18");
						}
					
					
					// eventoTransicao holds the last event created, so the operator message PDV326
					// is shown whenever at least one event was built.
					if (eventoTransicao != null) 
  					{
      		  try
        				{
        					control.limpaDisplay("Operador");
        					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV326"), "");
        				}
      		  catch (ExcecaoNaoLocal e) 
      		  	{
      		  		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
      		  																																							e, componente.getEstadoMacroOperacao(), 
      		  																																							new String[] {this.getClass().getName()},
      		  																																							componente.getNumeroTransacao(),
      		  																																							componente.getConfiguracao().getNumeroComponente(),
      		  																																							componente.getConfiguracao().getCodigoLoja());
      		  		componente.trataExcecaoMic(transacaoErro,"ERRO10");
      		  		// A display failure returns 0 after reporting, but skips the store-card count
      		  		// reset below.
      		  		return 0;
      		  	}			
  					}
				}
		}
		
		try
		{
			// Runs on every path that reaches this point, including orders that were filtered out;
			// a failure is ignored.
			cmos.setQuantidadeRecCartaoProprio(0);
		}
		catch (Exception e)
		{ // se falhar não faz diferença.
		}

		// Returns 0 whether or not any event was queued.
		return 0;
	}
	
	/**
	 * Faz a comparacao entre os codigos dos Recebimentos
	 */
	private class Comparador implements Comparator
	{
		/**
		 * Compara os codigos dos Recebimentos
		 */
		 public int compare(Object dados1, Object dados2)
		 {
			 final int menor         = -1;
			 final int maior         = 1;
			 // Orders ascending by the code of each element's recebimento; an element that is not
			 // a PagamentoPedido makes the cast throw ClassCastException.
			 int v1 = ((PagamentoPedido) dados1).getRecebimento().getCodigo();
			 int v2 = ((PagamentoPedido) dados2).getRecebimento().getCodigo();
			 if (v1 < v2)
			 {
			   return menor;
			 }
			 else if (v1 > v2)
			 {
			   return maior;
			 }
			 return 0;
		 }
		 
		 /**
			 * Diz se um objeto eh igual a este.
			 */
			public boolean equals(PagamentoPedido dados2)
			{
				// Takes a PagamentoPedido rather than an Object, so it is a separate overload; it
				// delegates to Object identity.
				return super.equals(dados2);
			}
	}
	
	/**
	 * Quebra a lista pelo separador e devolve os itens num vetor.
	 * @param listaStr
	 * @param separador
	 * @return vetor com os itens da lista
	 */
	private String[] geraArray(String listaStr, String separador)
	{
		ArrayList lista = new ArrayList();
		// StringTokenizer treats every character of separador as a delimiter and skips empty
		// tokens: "1,,3" gives {"1", "3"}. A null listaStr throws NullPointerException.
		StringTokenizer parser = new StringTokenizer(listaStr,separador);
		while (parser.hasMoreTokens()) 
			{
				lista.add(parser.nextToken());
			}
		// The array is sized to the token count and filled by toArray, so it comes back full, with
		// no trailing nulls.
		String[] retorno = new String[lista.size()];
		return (String[]) lista.toArray(retorno);
	}	
	
	/**
	 * Busca no cadastro a Forma de Recebimento do Cartao Proprio (Crediario).
	 * @param componente
	 * @return FormasRecebimento
	 */
	private FormasRecebimento buscaFormaCrediario(Componente componente)
	{
		CADBancoProdutos 				cadBancoPr		= null;
		CadastroFormasRecebimento	cadFormas		= null;
		FormasRecebimento 			forma          = null;
		// Stays -1 when the parameter is missing or not a number, and -1 is then used as the
		// lookup key.
		int                        codForma       = -1;
		
		// Pega o Codigo da Forma de Recebimento para fazer a busca.
		try
			{
				String codFormaStr = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"); 
				codForma = Integer.parseInt(codFormaStr);
			}
		catch (Exception e)
		{
		}
		
		try
			{
				cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				cadFormas  = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
				// The form lookup runs in a type 6 transaction on the products database. On
				// ExcecaoP2k it is rolled back, rollback errors are ignored, and null is returned.
				cadBancoPr.beginTransaction(6);
				forma = (FormasRecebimento) cadFormas.busca(new ChaveInteira(codForma));
				cadBancoPr.commitTransaction();
			}
		catch (ExcecaoP2k e)
			{
				try
					{
						cadBancoPr.rollbackTransaction();
					}
				catch (Exception ex)
				{}
			}
		// Null when the lookup failed or found nothing.
		return forma;
	}
}
