/*
 * Spreads a sale-level discount over the registered items of the last sale when the CMOS holds an
 * offline wedding-list order whose sale type value is 2. The entry point is processa, which first
 * stores the order's released credit (coupon total minus all discounts) on the stored transaction
 * and records the fiscal coupon counter when the sale is fiscal. It then loads the last sale,
 * fills the vendidos table through geraHashItemRegistrado, and lets distribuiDescontoItens
 * apportion the discount and absorb rounding leftovers. After the sale is saved and committed,
 * atualizaTotalDesconto adds the discount to the operator's running totals.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicRateioDescontoLC extends MicroOperacao
{
	private static final String DEBUG_TEXTO = "MicRateioDescontoLC :: ";
	
	/**
	 * Maps the keys "1", "2", … "n" to the processed ItemRegistrado events, in enumeration order,
	 * so the rateio loops can walk items forward and backward with an int counter;
	 * geraHashItemRegistrado must fill it before distribuiDescontoItens runs.
	 */
	protected Hashtable vendidos = new Hashtable();
		
	public MicRateioDescontoLC()
	{
	}
	
	/**
	 * Returns 0 when there was nothing to do or the discount was saved, and 2 when the sale update
	 * failed on a P2K exception or a bad cast. Otherwise it returns whatever
	 * distribuiDescontoItens returned. The credit update and the discount update run in separate
	 * database transactions, so a failure in the first is only logged and does not stop the
	 * second.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();					
		// Internacionalizacao			
		componente.getConfiguracao().getParametroInternacionalizacao();		
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();		
		TransacaoVenda venda = null;
		
		// Stays at 1 only if a distribuiDescontoItens override returns it; the shown paths all
		// overwrite it.
		int retorno = 1;
		int numCCF = 0;
		
		CSIBigDecimal valorCupom = cmos.getValorTotal();
		// The total discount is the sale-level discount plus the items' total discount;
		// descontoAbsoluto refers to the same object and is what gets apportioned.
		CSIBigDecimal descontoTotal = (cmos.getDescontoVenda().add(cmos.getTotalDesconto()));
		CSIBigDecimal descontoAbsoluto = descontoTotal;
		
		CSIDebug.println(DEBUG_TEXTO + "DescontoVenda()-> " + cmos.getDescontoVenda() +" TotalDesconto=" + cmos.getTotalDesconto());
		
		// Every other combination (flag off, no order, no sale type or another type value) skips
		// all work and returns 0.
		if (cmos.getFlagPedidoLCOff() && (cmos.getPedidoListaCasamento() != null) && 
			(cmos.getPedidoListaCasamento().getTipoVenda() != null) && (cmos.getPedidoListaCasamento().getTipoVenda().getValor() == 2))
		{
			CSIDebug.println(DEBUG_TEXTO + "atualizando valor do pedido de lista de casamento...");			
			PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
			
			DadoCSIBigDecimal dadoValorCredito = new DadoCSIBigDecimal();			
			CSIBigDecimal valorCredito = CSIBigDecimal.ZERO;
			// Released credit is the coupon total minus all discounts, e.g. a 200.00 coupon with
			// 20.00 sale discount and 5.00 item discounts releases 175.00.
			valorCredito = valorCupom.subtract(descontoTotal);			
			dadoValorCredito.setValor(valorCredito);

			pedido.setValorCreditoLiberado(dadoValorCredito);
			CSIDebug.println(DEBUG_TEXTO +"valor do pedido: "+valorCredito);
			
			// Reading the stored transaction can yield null on any lookup failure, so the update
			// below is attempted only when a TransVendaComPedidoExtensivel came back.
			Transacao transComPedido = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
			if ((transComPedido != null) && (transComPedido instanceof TransVendaComPedidoExtensivel))
			{
				try
				{
				  cadBanco = concentrador.getCadastroBancoTransacoes();
				  cadBanco.beginTransaction(7);

				  TLog cadTransacoes = concentrador.getCadastroTransacoes();

				  ((TransVendaComPedidoExtensivel) transComPedido).getPedidoListaCasamento().setValorCreditoLiberado(dadoValorCredito);
				  CSIDebug.println( ((TransVendaComPedidoExtensivel) transComPedido).getPedidoListaCasamento().getValorCreditoLiberado() );
				  
				  // && binds tighter than ||, so this holds when the order has an action and a
				  // "fiscal" coupon type, or when the CMOS operation type is VENDA_CUPOM_FISCAL.
				  if (((TransVendaComPedidoExtensivel) transComPedido).getAcaoPedido() != null && ((TransVendaComPedidoExtensivel) transComPedido).getTipoCupom().equals("fiscal") ||
					    cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))
				  {
					  try
					  {
					  	// Reads the fiscal coupon counter from the printer; if the read fails and
					  	// trataExcecaoMic returns, numCCF stays 0 and that is what gets stored.
					  	numCCF = componente.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal();
					  }
					  catch (ExcecaoNaoLocal e)
				    {
					  	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
					  																																e, 
					  																																componente.getEstadoMacroOperacao(),
					  	                                                                          new String[] {this.getClass().getName()},
					  	                                                                          componente.getNumeroTransacao(),
					  	                                                                          componente.getConfiguracao().getNumeroComponente(),
					  	                                                                          componente.getConfiguracao().getCodigoLoja());
					  	componente.trataExcecaoMic(transacaoErro,"ERRO4");
				    }
					
				    ((TransVendaComPedidoExtensivel) transComPedido).setNumeroCCF(numCCF);
				  
				    // Resetting keeps this counter value from leaking into the later discount
				    // block, which also stores numCCF.
				    numCCF = 0;
				  }
				  else
				  {
				   	((TransVendaComPedidoExtensivel) transComPedido).setNumeroCCF(numCCF);	
				  }
					
					// Saves the credit and CCF changes on the transaction before the commit; any
					// local or non-local failure rolls back only this unit, and processing still
					// goes on to the discount step.
					cadTransacoes.atualiza(transComPedido);
					
					cadBanco.commitTransaction();
				} 
				catch (ExcecaoLocal e)
			  {
					gravarTraceErro(e);

					try
				  {
						cadBanco.rollbackTransaction();
				  }
					catch (ExcecaoLocal e1)
				  {
						gravarTraceErro(e1);
				  }
			  }
				catch (ExcecaoNaoLocal e)
			  {
					gravarTraceErro(e);

					try
				  {
						cadBanco.rollbackTransaction();
				  } 
					catch (ExcecaoLocal e1)
				  {
						gravarTraceErro(e1);
				  }
			  }
			}
			
		  // With no discount there is nothing to apportion and the method returns 0 without
		  // touching the sale.
		  if (descontoTotal.greater(CSIBigDecimal.getZero()))
		  {
		  	try
				{
					cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					cadBanco.beginTransaction(7);

					TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
					// The last sale key in the CMOS selects the sale to rewrite; a result that is
					// not a TransacaoVenda raises the ClassCastException handled below.
					venda = (TransacaoVenda) tlogVenda.busca(cmos.getChaveUltimaTransacaoVenda());
					
					CSIDebug.println(DEBUG_TEXTO+ "-> recuperei venda");
						
					CSIBigDecimal descontoPercentual = CSIBigDecimal.getZero();

					// Primeiro: achar o desconto em % apos o primeiro rateio
					descontoPercentual = descontoAbsoluto.multiply(CSIBigDecimal.getCem()).divide(valorCupom,4);
					descontoPercentual = descontoPercentual.movePointLeft(2); // 12,6666 -> 0.126666

					CSIDebug.println(DEBUG_TEXTO+ "-> valor do cupom " + valorCupom);
					CSIDebug.println(DEBUG_TEXTO+ "-> desconto sem campanha " + "de " + descontoPercentual + "% = " + descontoAbsoluto);
					
					//Gerando um hash com itens vendidos.
					geraHashItemRegistrado(cmos,venda);				
					
					// com o percentual de desconto, rateio os percentuais nos itens
					retorno = distribuiDescontoItens(venda, valorCupom, descontoAbsoluto, descontoPercentual, cmos);
					
					// retorno came from distribuiDescontoItens after the vendidos table was
					// rebuilt for this sale; the implementation here returns 0 on every path, so
					// the save branch runs unless an exception is thrown.
					CSIDebug.println(DEBUG_TEXTO+ "processa -> ja rateei sem campanha, retorno = "+retorno);

					// Se nao retornar erro no rateio, chamo o metodo que atualiza,                   
					// senao nao atualizo nos itens e nem no cabeçalho da transacão
					if (retorno == 0)
					{
						// A wrapper is built only for a non-empty discount type with a positive
						// sale discount; otherwise the plain sale is saved with the item changes
						// made during the rateio.
						TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = null;		
						if(cmos.getTipoDesconto() != null && !cmos.getTipoDesconto().equalsIgnoreCase("") && cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))
						{
						  transVendaComPedidoExtensivel = new TransVendaComPedidoExtensivel(venda);							   							
						  transVendaComPedidoExtensivel.setTipoDescontoCupom(cmos.getTipoDesconto());
							transVendaComPedidoExtensivel.setValorDescontoCupom(cmos.getDescontoVenda());

							// Each electronic-invoice customer field is copied only when it is
							// non-null and non-empty, so blank values never overwrite the
							// wrapper's defaults.
							if (cmos.getNotaFiscalEletronica() != null)
							{
								if ((cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null) && (!cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("")))
									transVendaComPedidoExtensivel.setCpfCgcFisco(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
								if ((cmos.getNotaFiscalEletronica().getNomeFisco() != null) && (!cmos.getNotaFiscalEletronica().getNomeFisco().equals("")))
									transVendaComPedidoExtensivel.setNomeFisco(cmos.getNotaFiscalEletronica().getNomeFisco());
								if ((cmos.getNotaFiscalEletronica().getEnderecoFisco() != null) && (!cmos.getNotaFiscalEletronica().getEnderecoFisco().equals("")))
									transVendaComPedidoExtensivel.setEnderecoFisco(cmos.getNotaFiscalEletronica().getEnderecoFisco());
							}
							
							// The MD5 authentication code is attached only outside emulated fiscal
							// mode, and only when identification data exists; a decryption failure
							// is logged and the sale is saved without it.
							if ( ! componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() )
							{
							  DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();

							  if (dadosIdentPAFECF != null)
							  {
								  try
					   	    {
								  	String codigoMD5 = UtilCriptografia.decriptografar(dadosIdentPAFECF.getCodAutenticacaoMD5());
								  	transVendaComPedidoExtensivel.setCodigoMD5(codigoMD5);
					   	    }
								  catch (Exception e)
					   	    {
								  	CSIDebug.println(DEBUG_TEXTO+"processa :: erro ao decriptografar a chave RSA");
					   	    }
							  }
							}

              //Verifica se recuperou Lista de Casamento e transfere para TransacaoVenda	
							if ((venda instanceof TransVendaComPedidoExtensivel) && (((TransVendaComPedidoExtensivel) venda).getPedidoListaCasamento() != null)) 
							{
								// The order already carried by the loaded sale takes precedence;
								// the CMOS order is used only when the sale carries none.
								transVendaComPedidoExtensivel.setPedidoListaCasamento(((TransVendaComPedidoExtensivel) venda).getPedidoListaCasamento());
							}
							else if (cmos.getPedidoListaCasamento() != null) 
							{
									transVendaComPedidoExtensivel.setPedidoListaCasamento(cmos.getPedidoListaCasamento());
							}
						}
						
						if (transVendaComPedidoExtensivel != null)
						{
						  // Same fiscal test as in the credit block, here applied to the wrapper;
						  // numCCF is 0 on entry because the earlier block resets it.
						  if (transVendaComPedidoExtensivel.getAcaoPedido() != null && transVendaComPedidoExtensivel.getTipoCupom().equals("fiscal") ||
						  	  cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))
						  {
							  try
							  {
							  	numCCF = componente.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal();
							  }
							  catch (ExcecaoNaoLocal e)
						    {
							  	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
							  																																	e, 
							  																																	componente.getEstadoMacroOperacao(),
							  	                                                                          	new String[] {this.getClass().getName()},
							  	                                                                         		componente.getNumeroTransacao(),
							  	                                                                           	componente.getConfiguracao().getNumeroComponente(),
							  	                                                                           	componente.getConfiguracao().getCodigoLoja());
							  	componente.trataExcecaoMic(transacaoErro,"ERRO4");
						    }
							
						    transVendaComPedidoExtensivel.setNumeroCCF(numCCF);
						  
						    numCCF = 0;
						  }
						  else
						  {
						   	// numCCF is still 0 here, so a non-fiscal sale is saved with a zero
						   	// counter.
						   	transVendaComPedidoExtensivel.setNumeroCCF(numCCF);	
						  }
							// Saving the wrapper stores the discount type, value, fiscal data and
							// order along with the items.
							tlogVenda.atualiza(transVendaComPedidoExtensivel);
						}
						else
						  tlogVenda.atualiza(venda);
						
						cadBanco.commitTransaction();						
						
						CSIDebug.println(DEBUG_TEXTO+ "processa -> atualizou transacao no banco");
						
						// Runs only after the commit, so the operator totals grow only when the
						// sale was saved.
						atualizaTotalDesconto(cmos,descontoTotal); 
					}
					else
					{
						// Reached only when retorno is not 0, leaving both items and header
						// unchanged in the database.
						cadBanco.rollbackTransaction();
					}
				}
				catch (ExcecaoP2k e)
				{
					// Any P2K failure inside the block rolls back, ignoring rollback errors, and
					// reports ERRO13 before returning 2.
					e.printStackTrace();
					
					try
					{
						cadBanco.rollbackTransaction();
					}
					catch (Exception ex)
					{
					}
					
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
																																			 e, 
																																			 componente.getEstadoMacroOperacao(),
					                                                       new String[] {this.getClass().getName()},
					                                                       getNumeroTransacao(componente),
					                                                       componente.getConfiguracao().getNumeroComponente(),
					                                                       componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO13");					
					return 2;					
				}
				catch (ClassCastException e)
				{
					e.printStackTrace();
					
					try
					{
						cadBanco.rollbackTransaction();
					}
					catch (Exception ex)
					{
					}
					
					// A wrong transaction type raises a ClassCastException here, is reported as
					// ERRO18 with a fresh ExcecaoObjetoInvalido, and makes the method return 2.
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																																					new ExcecaoObjetoInvalido(), 
																																					componente.getEstadoMacroOperacao(),
							                                                          	          new String[] {this.getClass().getName()},
							                                                          	          getNumeroTransacao(componente),
							                                                          	          componente.getConfiguracao().getNumeroComponente(),
							                                                          	          componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");
					return 2;
				}
		  }	      	
			else
		  {
				retorno = 0;
		  }
		}
		else
		{
			retorno = 0;
		}
		
		return retorno;
	}
	
	/**
	 * Gives each processed item the cupom percentage of its own net value (gross total minus its
	 * own absolute discount), then pushes any gap between the summed shares and the coupon
	 * discount onto items from the last one backward. It changes the items in place and always
	 * returns 0; with no events or a non-positive discount it changes nothing.
	 */
	protected int distribuiDescontoItens(TransacaoVenda venda,
				CSIBigDecimal valorCupom,
				CSIBigDecimal descontoAbsolutoCupom, CSIBigDecimal descontoPercentualCupom, GerenciadorCMOS cmos)
	{
		ConjuntoEventoTransacao conjEventos = venda.getConjuntoEventoTransacoes();
				
		if (conjEventos != null && descontoAbsolutoCupom.greater(CSIBigDecimal.getZero()))
		{
			//CADA ITEM DISTRIBUI O DESCONTO CORRESPONDENTE
			ItemRegistrado item = null;
			CSIBigDecimal valorSomatorioDesconto = CSIBigDecimal.getZero();
			CSIDebug.println(DEBUG_TEXTO+ "rateio -> quantos itens " + conjEventos.tamanho());
			
			// The count comes from vendidos, not from the event set, because only items with
			// status "processada" take part.
			int quantVendidos = vendidos.size();
			CSIDebug.println(DEBUG_TEXTO+"rateio -> itens vendidos " + quantVendidos);
		
			int cont = 1;
			
			CSIBigDecimal valTributado = null;
			
			while (cont <= quantVendidos)
			{
				CSIDebug.println("\t\t\t:: rateio -> " + cont);
				
				item = (ItemRegistrado)vendidos.get(""+cont);
				cont++;
				
				CSIDebug.println("************************************************************************");
				
				// Net value before the share: e.g. a 100.00 item with 20.00 of its own discount
				// nets 80.00.
				CSIBigDecimal valorBruto = item.getItem().getValorTotal();
                CSIBigDecimal descontoAbsoluto = item.getItem().getDescontoAbsoluto();
                CSIBigDecimal valor = valorBruto.subtract(descontoAbsoluto);			
							
				CSIDebug.println("\t\t\t:: rateio -> (item )          " + valorBruto);
				CSIDebug.println("\t\t\t:: rateio -> ( - desconto)   -" + descontoAbsoluto + " = " + valor);

				// The item's share of the cupom discount, kept to two decimals; at 0.125000 the
				// 80.00 item gets 10.00.
				CSIBigDecimal desconto = valor.multiply(descontoPercentualCupom, 2, 1); // function: CSIBigDecimal multiply(CSIBigDecimal value, int scale, int roundingmode)

				valor = valor.subtract(desconto);

				CSIDebug.println("\t\t\t:: rateio -> (- desc.propr.) -" + desconto + " = " + valor);
				
				String tipoTrib = item.getItem().getProduto().getEntradaImpressora();				
                CSIDebug.println("MicRateioDescontoLC::distribuiDescontoItens::TipoTributacao->"+tipoTrib);
                if(	!tipoTrib.equals("N") && 
                   	!tipoTrib.equals("F") &&
                   	!tipoTrib.equals("I"))
				{
					CSIBigDecimal perc = item.getItem().getProduto().getPercentualTributacao(); 
					perc = perc.movePointLeft(2);
					CSIDebug.println("MicRateioDescontoLC::distribuiDescontoItens::Perc->"+perc);
					valTributado = valor.multiply(perc, 2, 4);
					CSIDebug.println("MicRateioDescontoLC::distribuiDescontoItens::Valor Tributado->"+valTributado);	
					item.setValorTributado(valTributado);
				}					
				
				// Only the apportioned share goes into the sum, so it can be checked against the
				// cupom discount once all items are done.
				valorSomatorioDesconto = valorSomatorioDesconto.add(desconto); // soma desconto
				
				CSIDebug.println("\t\t\t:: rateio -> somatorioDesconto + " + desconto + "=" + valorSomatorioDesconto);

                // The stored discount is the item's own absolute discount plus its share, e.g.
                // 20.00 + 10.00 = 30.00, flagged as ABSOLUTO.
                desconto = desconto.add(descontoAbsoluto); // soma desconto absoluto

				item.getItem().setDesconto(desconto);
				item.getItem().setIndicadorDesconto("ABSOLUTO");

				CSIDebug.println("\t\t\t:: rateio -> desconto nesse item " + desconto);
				CSIDebug.println("************************************************************************");
					
				try
				{
		  		// Done after setDesconto so any copy below carries the new discount and indicator;
		  		// nothing here runs when the CMOS has no discount type.
		  		if (cmos.getTipoDesconto() != null)
					{
		  			  // An entrega-futura item is set back onto the registration as the same
		  			  // object, with its fields reassigned to their own values.
		  			  if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel)
		  			  {
					    	ItemPedidoTransacaoEntregaFuturaExtensivel itemTransacao =
									    (ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem();
							  
					    	itemTransacao.setDesconto(itemTransacao.getDesconto());
					    	itemTransacao.setIndicadorDesconto(itemTransacao.getIndicadorDesconto());
					    	itemTransacao.setNumeroPedido(itemTransacao.getNumeroPedido());
							itemTransacao.setNumeroSequencial(itemTransacao.getNumeroSequencial());
							itemTransacao.setNumeroSerial(itemTransacao.getNumeroSerial());
							
					    	item.setItem(itemTransacao);
		  			  }
		  			  else if (!(item.getItem() instanceof ItemTransacaoExtensivel))
					    {
					    	ItemTransacao itemTransacao = item.getItem();													  
					    	ItemTransacaoExtensivel itemTransExtensivel = new ItemTransacaoExtensivel( 
					    																											itemTransacao.getProduto(),
					    																											itemTransacao.getQuantidade(),
					    																											itemTransacao.getPrecoPraticado(),
																																itemTransacao.getValorTotal());													  
					    	
					    	itemTransExtensivel.setDesconto(itemTransacao.getDesconto());
					    	itemTransExtensivel.setIndicadorDesconto(itemTransacao.getIndicadorDesconto());
					    	itemTransExtensivel.setNumeroPedido(itemTransacao.getNumeroPedido());
							itemTransExtensivel.setNumeroSequencial(itemTransacao.getNumeroSequencial());
							itemTransExtensivel.setNumeroSerial(itemTransacao.getNumeroSerial());
							// The same flag value 2 is set in this branch and in the
							// already-extensible branch below.
							itemTransExtensivel.setFlagDescontoAutomatico(2);
							item.setItem(itemTransExtensivel);
		  			  }
		  			  else
		  			  {
		  				  ItemTransacao itemTransacao = item.getItem();
		  				ItemTransacaoExtensivel itemTransExtensivel = (ItemTransacaoExtensivel)item.getItem();
				    	itemTransExtensivel.setFlagDescontoAutomatico(2);
				    	itemTransExtensivel.setDesconto(itemTransacao.getDesconto());
						itemTransExtensivel.setIndicadorDesconto(itemTransacao.getIndicadorDesconto());
						itemTransExtensivel.setNumeroPedido(itemTransacao.getNumeroPedido());
						itemTransExtensivel.setNumeroSequencial(itemTransacao.getNumeroSequencial());
						itemTransExtensivel.setNumeroSerial(itemTransacao.getNumeroSerial());
		  			  }
					}
				}
				catch (ExcecaoItemInvalido e)
				{
					// An invalid item or product is only logged; that item keeps the discount
					// already set on it and the loop moves to the next item.
					CSIDebug.println(e);
				}
				catch (ExcecaoProdutoInvalido e)
				{
					CSIDebug.println(e);
				}
			}
			// Rounding each share to two decimals can leave the sum short of or over the cupom
			// discount, e.g. 24.99 summed against 25.00 leaves 0.01 to place.
			if (!valorSomatorioDesconto.equals(descontoAbsolutoCupom))
			{
				CSIBigDecimal diferenca = descontoAbsolutoCupom.subtract(valorSomatorioDesconto);
				CSIDebug.println("\t\t\t:: diferenca de " + diferenca);
				boolean rateio = true;
				// Walks backward from the last processed item, so the remainder lands on the most
				// recently registered items first.
				cont = quantVendidos;
				while (rateio && (cont > 0))
				{
					CSIDebug.println("\t\t\t:: rateio -> " + cont);
					
					item = (ItemRegistrado)vendidos.get(""+cont);
					cont--;

					// Candidate discount is the item's current absolute discount plus the
					// remainder; a negative remainder lowers it.
					CSIBigDecimal descontoLocal = item.getItem().getDescontoAbsoluto().add(diferenca);
					CSIDebug.println("\t\t\t:: diferenca = " + diferenca);
					CSIDebug.println("\t\t\t:: desconto  = " + descontoLocal);
					// A candidate strictly between zero and the item total is stored and closes
					// the gap, e.g. 30.00 + 0.01 gives 30.01 on a 100.00 item.
					if (descontoLocal.lesser(item.getItem().getValorTotal()))
					{
						// Zero or less: the item's discount is zeroed and its old discount is
						// added back into the remainder, which the earlier items then take.
						if (descontoLocal.greater(CSIBigDecimal.getZero()))
						{
							CSIDebug.println("\t\t\t:: Ok");
							diferenca = CSIBigDecimal.getZero();
							item.getItem().setDesconto(descontoLocal);
						}
						else
						{
							CSIDebug.println("\t\t\t:: Zerando desconto");
							diferenca = diferenca.add(item.getItem().getDescontoAbsoluto());
							item.getItem().setDesconto(CSIBigDecimal.getZero());
						}
					}
					else
					{
						CSIDebug.println("\t\t\t:: Aumentando desconto");
						// A candidate at or above the item total: the discount is capped at the
						// total and the remainder shrinks by what was left to discount on the
						// item.
						CSIBigDecimal precoPraticadoComDesconto = item.getItem().getValorTotal().subtract(item.getItem().getDescontoAbsoluto());
						diferenca = diferenca.subtract(precoPraticadoComDesconto);
						item.getItem().setDesconto(item.getItem().getValorTotal());
					}
					CSIDebug.println("\t\t\t:: diferenca = " + diferenca);

					// Stops once the remainder is exactly zero; otherwise the loop ends after the
					// first item, even if some remainder is left.
					if (diferenca.equals(CSIBigDecimal.getZero()))
					{
						rateio = false;
					}

					CSIDebug.println("************************************************************************");
				}
			}
		}

		return 0;
	}
	
	/**
	 * Adds valorDesconto to the operator's VENDA_CUPOM_FISCAL discount total, found by operator
	 * key and the CMOS differentiator; e.g. 40.00 already recorded plus 25.00 becomes 65.00. The
	 * operation total is written into the operator total, and the whole set is stored back in the
	 * CMOS.
	 */
	protected void atualizaTotalDesconto(GerenciadorCMOS cmos, CSIBigDecimal valorDesconto) throws ExcecaoNaoLocal, ExcecaoLocal
	{
		// eh um hash de hash com chave "chaveDiferenciadorOperador" pq dentro retorna outro hash com chave string
		// pq varias operacoes tem que ser rastreadas
		
		ConjuntoTotalValorOperador totaisDesc = cmos.getConjuntoTotalDescontoOperador();
		TotalValorOperador totalDesconto = (TotalValorOperador)totaisDesc.buscaOtimizada(cmos.getOperador().getChave(),cmos.getDiferenciadorChave());
		TotalValorOperacao totalDescontoOperacao = (TotalValorOperacao)totalDesconto.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
		
		CSIDebug.println("MicRateioDescontoLC.atualizaTotalDesconto - valor desc item antes = " + totalDescontoOperacao.getValorOperacao());
		totalDescontoOperacao.setValorOperacao(totalDescontoOperacao.getValorOperacao().add(valorDesconto));
		totalDesconto.atualizaTotalValorOperacao(totalDescontoOperacao);
		CSIDebug.println("MicRateioDescontoLC.atualizaTotalDesconto - valor desc item depois = " + totalDescontoOperacao.getValorOperacao());
		cmos.setConjuntoTotalDescontoOperador(totaisDesc);
	}
	
	/**
	 * Reads one transaction by key inside its own database transaction and commits. Not found,
	 * local or non-local failures are logged and rolled back, with rollback errors only logged,
	 * and null is returned. Callers must therefore expect null.
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
	{
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
				
	  try
	  {
	  	cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	    cadBanco.beginTransaction(6);
	
	    TLog tlog = concentrador.getCadastroTransacoes();
	    CSIDebug.println(DEBUG_TEXTO +"buscaTransacaoLocal -> tlog.busca(): "+chavetransacao);
	    transacao = tlog.busca(chavetransacao);
	    
	    CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> cadBanco.commitTransaction()");
	    cadBanco.commitTransaction();
	    
	    CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> this.setTransacao() [1]");
	    
	    CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> this.setTransacao() [2]");
	  }
	  catch (ExcecaoObjetoInexistente e)
	  {
	  	gravarTraceErro(e);
	  	
	   	try 
	    {
	    	cadBanco.rollbackTransaction();
	   	}
	   	catch (Exception ex)
	   	{
	   		gravarTraceErro(e);
	   	}
	  	CSIDebug.println(DEBUG_TEXTO +"buscaTransacaoLocal -> Transacao com chave - "+chavetransacao.toString()+" nao existe");
	  }
	  catch (ExcecaoLocal e)
	  {
	  	gravarTraceErro(e);
	  	
	   	try 
	    {
	    	cadBanco.rollbackTransaction();
	   	}
	   	catch (Exception ex)
	   	{
	   		gravarTraceErro(e);
	   	}
	  }
	  catch (ExcecaoNaoLocal e)
	  {
	    gravarTraceErro(e);
	    
	  	try 
	    {
	    	cadBanco.rollbackTransaction();
	   	}
	   	catch (Exception ex)
	   	{
	   		gravarTraceErro(e);
	   	}
	  }
	
	  return transacao;
	}
	/**
	 * Writes the error message and then the exception itself to the debug output; nothing is
	 * rethrown.
	 */
	private void gravarTraceErro(Exception e)
	{
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
		CSIDebug.println(e);
	}
	
	
	/**
	 * Numbers each ItemRegistrado whose status is "processada" from 1 upward in event order, e.g.
	 * a sale with a cancelled second item yields keys "1" and "2" for the first and third items.
	 * Other events and other statuses get no key.
	 */
	protected void geraHashItemRegistrado(GerenciadorCMOS cmos,TransacaoVenda venda){
		ConjuntoEventoTransacao conjEventos = venda.getConjuntoEventoTransacoes();
		if (conjEventos != null){
			Enumeration eventos = conjEventos.elementos();
			EventoTransacao evento = null;
			int quantVendidos = 0;
			while (eventos.hasMoreElements())
			{
				evento = (EventoTransacao) eventos.nextElement();
				
				if (evento instanceof ItemRegistrado)
				{
					ItemRegistrado itemReg = (ItemRegistrado)evento;	
					if(itemReg.getStatus().equals("processada")){
						quantVendidos++;
						vendidos.put(""+quantVendidos,evento);
					}
				}
			}	
		}	
	}

	
	
}
