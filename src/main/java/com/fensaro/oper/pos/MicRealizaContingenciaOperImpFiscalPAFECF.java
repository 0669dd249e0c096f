/*
 * Reprints a sale stored in the transaction log onto the fiscal printer: it opens a coupon, sends
 * each item event, totals the coupon and then sends the payments. processa drives the whole flow,
 * reading the sale from the field transacao, which consultaTransacao loads once per instance, and
 * reading running totals, receipts and TEF responses from the CMOS manager. Before printing it
 * saves and blanks the sixteen LINHA_ screen fields, and it restores them only after a full pass,
 * so every early return leaves them blank. It returns 0 on success, 1 on most failures, and 2 when
 * opening the coupon fails while the fiscal state lacks bit value 4. The static flag
 * impressaoReduzidaInformacoesTEF controls both the merging of payments per printer form and the
 * short TEF comment layout.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

public class MicRealizaContingenciaOperImpFiscalPAFECF extends MicImprimeItemPedido 
{
	/**
	 * Cached per instance: once a sale is loaded, later calls to processa on the same object reuse
	 * it and skip both the database lookup and the reset of the DANFE flag.
	 */
	TransVendaComPedido  transacao                = null;
	/**
	 * Codes of payment forms that must be printed one receipt per line, compared
	 * case-insensitively by imprimeAgrupado; while the array is null every form counts as
	 * groupable.
	 */
	private String[] codigoFormaDesagrupadas;
	/**
	 * Shared by every instance. When true, receipts of a groupable form are merged and TEF comment
	 * lines use the short layout with the last five card characters and the NSU. When false, each
	 * receipt is printed separately and the full card number is used.
	 */
	private static boolean impressaoReduzidaInformacoesTEF =  false;	
	
	/**
	 * Orders FormaValor entries by ascending valor using CSIBigDecimal.lesser and equals, so two
	 * entries compare as 0 only when equals holds for their values.
	 */
	class Comparador implements Comparator
	{ 
	  public int compare (Object forma1, Object forma2) 
	  { 
	    CSIBigDecimal v1 = ((FormaValor) forma1).getValor();
	    CSIBigDecimal v2 = ((FormaValor) forma2).getValor();
	    if (v1.lesser(v2))
	         return -1; 
	    else if (v1.equals(v2)) 
	         return 0;
	    else 
	         return 1;
	  }  

	 public boolean equals (FormaValor forma)
	 { 
	   return equals(forma);
	 }  
	}
	
	
	/**
	 * Returns false only when idForma matches an entry of codigoFormaDesagrupadas, ignoring case;
	 * a null array or no match gives true. Example: with {"3","7"}, the id "7" gives false and "5"
	 * gives true.
	 */
	private boolean imprimeAgrupado(String idForma)
	{
		boolean retorno = true;
		
		if(codigoFormaDesagrupadas != null)
		{
			for(int i=0;i<codigoFormaDesagrupadas.length;i++)
			{
				if(codigoFormaDesagrupadas[i].equalsIgnoreCase(idForma))
				{
					retorno = false;
					break;
				}
			}
		}
		else
		{
			retorno = true;
		}
		
		return retorno;
	}	
	/**
	 * Runs these stages in order: open the coupon, print the items, total the coupon, then print
	 * the payments. Each stage can end the method early with its own return code.
	 */
	public final int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{
		ControladorPerifericos  control                     = null;
		GerenciadorCMOS         cmos                        = null;
		GerenciadorImpressoraPDV imp                        = null;

		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao(); 

		HashMap hash = null;
		
		try 
		{
			// The CMOS manager must be a GerenciadorCMOS and componente must be a PDV. A
			// ClassCastException from either cast is reported as EX13 and returns 1 before
			// anything reaches the printer.
			cmos                        = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control                     = componente.getPerifericos();
			imp   = control.getGerenciadorImpressora();
			CSIDebug.println("MicRealizaContingenciaOperImpFiscalPAFECF :: processa :: LIMPANDO ESPELHO DO CUPOM");
			// Saves the LINHA_ fields whose type is not 1 before blanking all of them; the
			// returned map is needed by resgataCamposDicionarioEspelhoCupomTela at the end of the
			// method.
			hash = limpaCamposDicionarioEspelhoCupomTela((PDV)componente);
		}
		catch( ClassCastException  e )
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
					new ExcecaoObjetoInvalido("EX13"),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao( componente ),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro );
			return 1;
		}
		
		// A failed lookup is only logged, so transacao can still be null after this block.
		if( transacao == null )
		{
			try
			{
				transacao = consultaTransacao( componente );
				// Cleared only when the sale is loaded on this call, not when the cached field is
				// reused.
				cmos.setIsFluxoGeraDANFEECF(false);
			}
			catch( ExcecaoP2k e )
			{
				CSIDebug.println("MicRealizaContingenciaOperImpFiscalPAFECF :: processa :: NAO CONSEGUIU CONSULTA A TRANSACAO.");
			}
		}
		

		if( transacao != null )
		{
			try
			{
				// Resets the CMOS sold-items counter before the coupon is reopened.
				cmos.setContadorItensVendidos(0);
				
				// When the printer date can be read, it replaces the date stored with the sale, so
				// the log carries the date of the coupon about to be printed.
				Data dataCupom = control.getGerenciadorImpressora().getLeituraDataAtual();
					if (dataCupom != null)
						atualizaDataHoraCupomTransVenda(componente, cmos.getChaveTransacao(), dataCupom);

				// When the electronic invoice data holds a non-empty fiscal CPF/CNPJ, the coupon
				// is opened with that id, name and address; otherwise it is opened without
				// identification.
				if ((cmos.getNotaFiscalEletronica() != null)  
					  && cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null 
					  && !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("")) {
					imp.iniciaCupomVenda(cmos.getNotaFiscalEletronica().getCpfCgcFisco(), 
							cmos.getNotaFiscalEletronica().getNomeFisco(), 
							cmos.getNotaFiscalEletronica().getEnderecoFisco());
				}
				
				else
				{  
				   imp.iniciaCupomVenda();
				}
			}
			catch( ExcecaoErroFiscal e )
			{
				// Defaults to 2, so if reading the state fails, 2 & 4 is 0 and the error path
				// below is taken. If the state has bit value 4 set, the fiscal error is ignored
				// and printing goes on as if the coupon were open.
				long estadoAtual = 2L;
				try
				{
					estadoAtual = control.getGerenciadorImpressora().getEstadoFiscal();
				}
				catch(Throwable ex)
				{
					ex.printStackTrace();
				}
				
				// Only a state without bit value 4 counts as a real failure: it is reported, the
				// operator is told through trataErroFiscal, and the method returns 2.
				if ( (estadoAtual & 4) == 0 )
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro Fiscal " + e.getCodigoErroFiscal(),
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao( componente ),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transacaoErro );
	
					try
					{
						control.trataErroFiscal( MensagensPDV.getDescricao( "ERRO_INIC_CUPOM_VENDA" ) );
					}
					catch( ExcecaoNaoLocal ex )
					{
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
								ex.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao( componente ),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja() );
						componente.trataExcecaoMic( transacaoErroUm );
					}
					return 2;
				}
			}
			catch( ExcecaoNaoLocal e )
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal",
						e.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao( componente ),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro );
				return 1;
			}
			catch( ExcecaoObjetoInexistente e )
			{
				// If the date update throws this, the coupon-opening call after it is skipped, yet
				// the flow still goes on to the items.
				CSIDebug.println("MicRealizaContingenciaOperImpFiscalPAFECF :: Erro ao consultar a transacao de venda :: " + e );
			}
		}

		
		// The item loop, the totaling and the payment loop all run only when the sale has an event
		// set.
		if( transacao.getConjuntoEventoTransacoes()!= null )
		{
			// Snapshot of the sold-items count. Every failure path in the item loop writes it back
			// to CMOS before returning 1.
			int contItensImpr = cmos.getNumItensVendidos();
			Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
			
			ItemRegistrado ev     = null;
			ItemNaoCadastrado itemNaoCad = null;
			int layoutImpressao = 0;
			
			// Optional layout code for item lines; a missing or non-numeric value leaves 0.
			if (ParametrosGeraisPDV.existeConstante("LAYOUT_IMPRESSAO_VENDA_ITEM")){
				try{
					layoutImpressao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("LAYOUT_IMPRESSAO_VENDA_ITEM"));
				}catch (Throwable e){}
			}
			
			// Counts the unregistered and registered item events in order; this 1-based position
			// is passed to cancelaVendaProduto as the item to cancel.
			int count=0;
			while( en.hasMoreElements() )
			{       
				ev     = null;
				itemNaoCad     = null;
				EventoTransacao ev1 = (EventoTransacao) en.nextElement();
				ProdutoTransacao prod = null;
					// Unregistered items take their product, code and tax data from what CMOS
					// currently holds, not from the event itself.
					if (ev1 instanceof ItemNaoCadastrado)
					{
						count++;
						
						String uf ="";
				    	try
				    	{
				    		// The tax percentage and printer entry depend on this state code; a
				    		// failure here returns 1 without writing back the item count.
				    		uf = buscaUF(componente);
				    	}
				    	catch( ExcecaoP2k e )
				    	{
				      		return 1;
				    	}
				    	
						itemNaoCad= (ItemNaoCadastrado) ev1;
						Produto prod1 = cmos.getProduto();
						
						CodAutomacao codAutomacao = null;
						try {
						 // Builds the automation code from the CMOS product code; an invalid code
						 // is reported as ERRO11 and returns 1.
						 codAutomacao = geraCodigoAutomacao(cmos.getCodigoProduto());
						}
						catch (ExcecaoCodAutomacaoInvalido e)
						{
							TransacaoErroRN transacaoErroRN = TransacaoErroRN.getTransacao( "Produto Inválido",
					        		e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroRN,"ERRO11");
							return 1;
						}

						try
						{
						
							// Passes the tax percentage and printer tax entry for the UF into the
							// transaction product; a missing tax figure or category ends in PDV175
							// below.
							prod = prod1.getProdutoTransacao(codAutomacao,
															 buscaPercentual(prod1, uf), 
															 buscaEntrada(prod1, uf), null, null, null);

							// Both operands test whether the constant exists, so the compact
							// description is used whenever USA_DESCRICAO_PRODUTO_COMPACTA is
							// defined, whatever its value.
							if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") && new Boolean(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA")))
							    prod.setDescricaoCompleta( prod1.getDescricaoCompacta() );					
							
							String entrada =  prod.getEntradaImpressora();

							CSIBigDecimal quantidade = itemNaoCad.getQuantidade();
							// Unregistered items carry no discount, so the unit price equals the
							// practised price and aux3 is always zero.
							CSIBigDecimal desconto = CSIBigDecimal.ZERO;
							CSIBigDecimal pPrat = itemNaoCad.getPrecoPraticado();
								
							CSIBigDecimal aux1,aux2,aux3; 

							// aux1 is the unit price at 2 decimals and aux2 is quantity times aux1
							// at 2 decimals. Example: quantity 3 and price 2.50 give aux1 2.50,
							// aux2 7.50 and aux3 0.00.
							aux1   = pPrat.add(desconto);		
	                        aux1 = aux1.setScale(2,4);
								
							aux2 = quantidade.multiply(aux1, 2, 4);

							aux3   = desconto.multiply(quantidade, 2, 4);			

							// Sent with the mercadological code from CMOS rather than the
							// automation code, with the fixed unit text "Unidade" and no seller
							// text.
							imp.vendeProduto(cmos.getMercadologico().getCodMercadologico() , prod.getDescricaoCompleta().trim() , entrada , 
									 aux1,
								  	quantidade, 
									aux2,
									"Unidade",
									CSIBigDecimal.ZERO,
									aux3,
									"",
								  	layoutImpressao,
									null);
							
							// A cancelled item is first sold and then cancelled by its position
							// count. aux2 is passed as both the unit value and the total, and any
							// failure of the cancel is ignored.
							if (itemNaoCad.getStatus().equals("cancelada"))
							{
								try
								{
									imp.cancelaVendaProduto( prod.getCodigoAutomacao() , prod.getDescricaoCompleta().trim() , 
											                entrada , 
															aux2,
															quantidade, 
															aux2,
															"Unidade", 
															CSIBigDecimal.ZERO, 
															desconto,
															"",
															count); 
								}
								catch(Exception ex)
								{
								}
							}
						}
						catch (ExcecaoFiguraFiscalInexistente  e)
						{
							// Each failure below follows the same pattern: report with its message
							// code, write the saved item count back to CMOS (a failure doing so is
							// reported as ERRO3), then return 1.
							TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transacaoErro, "PDV175" );
							
							try
							{
								cmos.setNumItensVendidos(contItensImpr);
							}
							catch ( ExcecaoNaoLocal ex )
							{
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErroUm, "ERRO3" );
							}
							return 1;
						}
						catch ( ExcecaoCategoriaFiscalInvalida e )
						{
							TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transacaoErro, "PDV175" );
							
							try
							{
								cmos.setNumItensVendidos(contItensImpr);
							}
							catch ( ExcecaoNaoLocal ex )
							{
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErroUm, "ERRO3" );
							}
							return 1;
						}						
						catch( ExcecaoErroFiscal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro Fiscal " + e.getCodigoErroFiscal(),
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transacaoErro, "ERRO_VENDE_PRODUTO" );

							try
							{
								cmos.setNumItensVendidos(contItensImpr);
							}
							catch ( ExcecaoNaoLocal ex )
							{
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErroUm, "ERRO3" );
							}
							return 1;
						}
						catch ( ExcecaoNaoLocal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transacaoErro, "ERRO10" );

							try
							{
								cmos.setNumItensVendidos(contItensImpr);
							}
							catch ( ExcecaoNaoLocal ex )
							{
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
										ex,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErroUm, "ERRO3" );
							}
							return 1;
						}
						// Skips the registered-item check, since this event has been handled.
						continue;	
	            	}
					// Registered items print the line built by defineLinhaProdutoNormal and use
					// the prices stored on the item.
					if (ev1 instanceof ItemRegistrado)
					{
						count++;
						ev = (ItemRegistrado) ev1;
						prod =   ev.getItem().getProduto();

						String linhaProd;
						linhaProd = defineLinhaProdutoNormal(prod, cmos.getSerialNumber(), control);
						
																				
						String entrada;
					    // For a special product, the printer tax entry comes from the wrapped base
					    // product.
					    if (prod instanceof ProdutoEspecialTransacao)
	        		        entrada = ((ProdutoEspecialTransacao)prod).getProduto().getEntradaImpressora();
					    else
					        entrada = prod.getEntradaImpressora();
                ItemTransacao itemAux =  ev.getItem();
					    CSIBigDecimal quantidade = itemAux.getQuantidade();
						CSIBigDecimal desconto = itemAux.getDesconto();
						CSIBigDecimal pPrat = itemAux.getPrecoPraticado();
            
						CSIBigDecimal prTotal = itemAux.getValorTotal();
	                    CSIBigDecimal prUnit = CSIBigDecimal.ZERO;
						String indicadorDesconto = itemAux.getIndicadorDesconto();
						String vendedorItemPedido = null;  
						
						String procedenciaVenda =  cmos.getProcedenciaVenda();
						// For sale origin "05", the order item at the CMOS order-item counter
						// supplies the quantity, discount, price, total, discount indicator and
						// seller in place of the transaction item.
						if( procedenciaVenda != null && procedenciaVenda.equals("05")){
                                int nroItem = cmos.getContadorItemPedidoVenda();
								PedidoVenda pedidoVenda = cmos.getPedidoVenda();
								ItemPedido itemPed = (ItemPedido)pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
								ItemTransacao itemTransPed = itemPed.getItem();
							    quantidade = itemTransPed.getQuantidade();
							    desconto = itemTransPed.getDesconto();
							    if(itemPed.getVendedor()!= null && itemPed.getVendedor().getValor() != null){
							    	vendedorItemPedido = itemPed.getVendedor().getValor();
							    	vendedorItemPedido = StringUtil.zerosEsquerda(vendedorItemPedido);
							    }
							    
							    // Both branches take price and total from the order item, so
							    // IMPRIMIR_DESCONTO does not change what is printed here.
							    boolean imprimirDesconto = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("IMPRIMIR_DESCONTO"));
							    if (imprimirDesconto){
							    	pPrat = itemTransPed.getPrecoPraticado();
							    	prTotal = itemTransPed.getValorTotal();
							    }else{
							    	pPrat = itemTransPed.getPrecoPraticado();
							    	prTotal = itemTransPed.getValorTotal();
							    }
							    indicadorDesconto = itemTransPed.getIndicadorDesconto();
							    // An order item without a discount indicator is sent as ABSOLUTO.
							    if (indicadorDesconto == null)
								      	indicadorDesconto = "ABSOLUTO";
							    
							    // Order prices are set to 2 decimals; the non-order branch passes
							    // the practised price at its own scale.
							    prUnit = pPrat;
	                            prUnit = prUnit.setScale(2,4);
	                            
							}else{
									quantidade = itemAux.getQuantidade();
									desconto = itemAux.getDesconto();
									pPrat = itemAux.getPrecoPraticado();
									
									prTotal = itemAux.getValorTotal();
									indicadorDesconto = itemAux.getIndicadorDesconto();
								  	
	                                prUnit   = pPrat;
                              }
							
							String descricaoUnidade ="";
							// The unit description stays empty when the product has no sale
							// package or the package has no unit.
							if( prod.getEmbalagemVenda() != null 
									&& prod.getEmbalagemVenda().getUnidade() != null)
							        descricaoUnidade = prod.getEmbalagemVenda().getUnidade().getDescricao();
					
							// The seller text is message PDV683 followed by the order item's
							// seller when there is one, otherwise by CODIGO_VENDEDOR_DEFAULT, or
							// by nothing when that constant is absent.
							String codVendedor = null;
							if(ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT"))
							{
								codVendedor = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
								
							}
							else
							{
								codVendedor = "";
							}			
							if(vendedorItemPedido == null)
							{
							   codVendedor = MensagensPDV.getDescricao("PDV683")+ codVendedor;
							}
							else
							{
 							   codVendedor = MensagensPDV.getDescricao("PDV683")+ vendedorItemPedido;	
							}	
							
							try
							{					
								imp.vendeProduto(  prod.getCodigoAutomacao()  , linhaProd, entrada , 

							        	  prUnit,
										  quantidade, 
										  prTotal,
										  descricaoUnidade,
										  CSIBigDecimal.ZERO,
										  desconto,
										  indicadorDesconto,
										  layoutImpressao,
										  codVendedor);                     	
							}
							catch( ExcecaoErroFiscal e )
							{
								// Fiscal and peripheral errors write back the saved item count and
								// return 1, as in the unregistered branch.
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro Fiscal " + e.getCodigoErroFiscal(),
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErro, "ERRO_VENDE_PRODUTO" );
								
								try
								{
									cmos.setNumItensVendidos(contItensImpr);
								}
								catch ( ExcecaoNaoLocal ex )
								{
									TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja() );
									componente.trataExcecaoMic( transacaoErroUm, "ERRO3" );
								}
								return 1;
							}
							catch ( ExcecaoNaoLocal e )
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErro, "ERRO10" );
								
								try
								{
									cmos.setNumItensVendidos(contItensImpr);
								}
								catch ( ExcecaoNaoLocal ex )
								{
									TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja() );
									componente.trataExcecaoMic( transacaoErroUm, "ERRO3" );
								}
								return 1;
							}
							catch( Throwable e )
							{
								// Any other Throwable is reported as ERRO10 but does not stop the
								// loop, so the cancel check and the later items still run.
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
										new ExcecaoLocal("", e ) ,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErro, "ERRO10" );
							}
	
							
							// A cancelled registered item is cancelled with the same values it was
							// sold with and its position count; failures are ignored.
							if (ev.getStatus().equals("cancelada"))
							{
								try
								{
									imp.cancelaVendaProduto( prod.getCodigoAutomacao(), linhaProd, entrada, prUnit, quantidade, prTotal, descricaoUnidade, CSIBigDecimal.ZERO, desconto, indicadorDesconto, count);
								}
								catch(Exception ex)
								{
								}
							}
							
						}
				}

			// Final totals come from CMOS, not from summing the printed items.
			CSIBigDecimal valorTotal     = cmos.getValorTotal();
			CSIBigDecimal totalDesconto  = cmos.getTotalDesconto();
			CSIBigDecimal descontoVenda  = cmos.getDescontoVenda();								 
			CSIBigDecimal totalNaoFiscal = cmos.getTotalNaoFiscal();			
			
			CSIBigDecimal total = valorTotal.subtract(totalNaoFiscal);;
			CSIBigDecimal totalDesc = totalDesconto;
			CSIBigDecimal descVenda = descontoVenda;
			
            try
			{
				// The coupon subtotal excludes the non-fiscal part, and the two discounts are
				// rounded separately and then added. Example: valorTotal 120.00 and totalNaoFiscal
				// 20.00 give 100.00; descontoVenda 5.00 and totalDesconto 3.00 give a discount of
				// 8.00.
				imp.totalizaCupom(inter.arredonda(total), (inter.arredonda(descVenda)).add(inter.arredonda(totalDesc)), MensagensPDV.getDescricao("PDV08"));
					
			}
			catch( ExcecaoErroFiscal e )
			{ 
				// On a fiscal error while totaling, the operator is told through trataErroFiscal
				// and the method returns 1; a display failure is reported as ERRO9.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal" + e.getCodigoErroFiscal(),
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao( componente ),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro );

				try
				{
					control.trataErroFiscal( MensagensPDV.getDescricao( "ERRO_TOT_CUPOM" ) );
					return 1;
				}
				catch( ExcecaoNaoLocal ex )
				{
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao( componente ),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transacaoErro1, "ERRO9" );
					return 1;
				}
			}
			catch( ExcecaoNaoLocal e )
			{
				// A non-local printer failure while totaling is reported as ERRO4 and returns 1.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao( componente ),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro, "ERRO4" );
				return 1;
			}

		// Adds up the rounded value of every entry, sent or not, and stops further sending once it
		// reaches the fiscal total.
		CSIBigDecimal valImpresso   = CSIBigDecimal.ZERO;
		Recebimento rec;
		// Index of the next entry in arrayRecebimentos.
		int contadorImpressaoRecebimentos=0;
		RespostaCTFCMOS repostaCTFCMOS = null;
		String forma,idForma="";
			
		ArrayList recebimentos= new ArrayList();		
		
		// CMOS receipts are numbered from 1 to getNumRecebimento; z is kept in each FormaValor as
		// idRecebimento.
		for (int z=1;z<=cmos.getNumRecebimento();z++)
		{
			rec = cmos.getRecebimento(z);
			
			repostaCTFCMOS = null;
			repostaCTFCMOS = cmos.getRespostaCTF(z);
			
			// Here idForma is the printer form id. FormaValor stores it as forma and stores the
			// associated form code as its own idForma.
			idForma = rec.getIdFormaImpressora();
			CSIDebug.println("MicImpressaoRecebimentos :: processa -> idForma = "+idForma);
			CSIDebug.println("MicImpressaoRecebimentos :: processa -> codigo = "+rec.getFormaRecebimentoAssociada().toString());
			// Merging happens only with the flag on and a form not listed in
			// codigoFormaDesagrupadas. Entries match on the printer form id, and each merged
			// receipt adds its value plus charge while the first receipt's CTF response and index
			// are kept.
			if(imprimeAgrupado(rec.getFormaRecebimentoAssociada().toString()) && impressaoReduzidaInformacoesTEF)
			{
				boolean achou = false;
				for (int k=0;k<recebimentos.size() && !achou;k++)
				{
					if (((FormaValor)recebimentos.get(k)).forma.equalsIgnoreCase(idForma))
				    {
				    	achou = true;
				    	((FormaValor)recebimentos.get(k)).valor = ((FormaValor)recebimentos.get(k)).valor.add(inter.arredonda(rec.getValorRecebimento().add(rec.getEncargo())));
				    }
				}
				if (!achou)
				{
					if( repostaCTFCMOS != null && 
						repostaCTFCMOS.getRespostaCTF() != null)
					{
						recebimentos.add(new FormaValor(rec.getIdFormaImpressora(), inter.arredonda(rec.getValorRecebimento().add(rec.getEncargo())),z,repostaCTFCMOS.getRespostaCTF(),rec.getFormaRecebimentoAssociada().toString()));
					}
					else if(rec instanceof RecebimentoAPrazo && ((RecebimentoAPrazo)rec).getEntrada() != null && ((RecebimentoAPrazo)rec).getEntrada().getValorBruto() != null && ((RecebimentoAPrazo)rec).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO) && cmos.getPedidoVenda() == null)
					{
						// A deferred receipt with a positive down payment and no sale order prints
						// its value minus the down payment plus the charge; for example 300 with
						// down payment 100 and charge 10 gives 210. This applies only on the
						// merging path.
						recebimentos.add(new FormaValor(rec.getIdFormaImpressora(), inter.arredonda(rec.getValorRecebimento().subtract(((RecebimentoAPrazo)rec).getEntrada().getValorBruto()).add(rec.getEncargo())),z,rec.getFormaRecebimentoAssociada().toString()));
					}						
					else
					{
						recebimentos.add(new FormaValor(rec.getIdFormaImpressora(), inter.arredonda(rec.getValorRecebimento().add(rec.getEncargo())),z,rec.getFormaRecebimentoAssociada().toString()));
					}
				}
			}
			else
			{
				// Without merging, each receipt gets its own entry; the CTF response is kept when
				// present so TEF comment lines can be built.
				if(repostaCTFCMOS != null && repostaCTFCMOS.getRespostaCTF() != null)
				{
					recebimentos.add(new FormaValor(rec.getIdFormaImpressora(), inter.arredonda(rec.getValorRecebimento().add(rec.getEncargo())), z, repostaCTFCMOS.getRespostaCTF(),rec.getFormaRecebimentoAssociada().toString()));
			    }
			    else
			    {
					 recebimentos.add(new FormaValor(rec.getIdFormaImpressora(), inter.arredonda(rec.getValorRecebimento().add(rec.getEncargo())), z, rec.getFormaRecebimentoAssociada().toString()));			    
			    }			   
		    }	
		}
		Object[] arrayRecebimentos = recebimentos.toArray();
		
		FormaValor totRecebimento;
		
	    ArrayList pagamentos = new ArrayList();
	    EmuladorMeioPagamento pagamento;

		// Entries are sent in the order they were built, which follows the receipt order.
		while (contadorImpressaoRecebimentos < arrayRecebimentos.length)
		{
			totRecebimento = (FormaValor)arrayRecebimentos[contadorImpressaoRecebimentos];
			
			forma = totRecebimento.getForma();
			idForma = totRecebimento.getIdForma();
			
			try
			{
				CSIBigDecimal totRecebimentoMultiplyArrendondado;
				// Advanced before any printer call, so an error on one entry moves on to the next.
				contadorImpressaoRecebimentos++;
				CSIDebug.println("MicImpressaoRecebimentos :: processa -> Incrementou ContadorImpressaoRecebimentos="+cmos.getContadorImpressaoRecebimentos());
				totRecebimentoMultiplyArrendondado = inter.arredonda(totRecebimento.getValor());
								
				// Sending stops once the running sum reaches the fiscal total. Example: with a
				// total of 100 and entries of 60 and 50, both are sent (0 and 60 are below 100); a
				// third would be skipped, because 110 is not below 100.
				if( valImpresso.lesser( ( cmos.getValorTotal()).subtract( totalNaoFiscal ) ) )
				{

					// No payment is sent when RESGATEPED_MSG is "3" on a VENDA_CUPOM_NAO_FISCAL
					// operation that has an order or offline order number, or when the operation
					// is GARANTIA_COMPLEMENTAR_AVULSA.
					String tipoResgatePedido = ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");
					
					if( (!(tipoResgatePedido.equals("3") && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL") && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)))
					      && (cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") ) ) {
						
					    // Zero and negative amounts are logged and not sent, but they still count
					    // in valImpresso.
					    if( totRecebimentoMultiplyArrendondado.greater(CSIBigDecimal.ZERO))
					    {
							try
							{
							  // idForma must parse as an integer. The comment text is sent only
							  // with the flag on, for a form that is not merged, and outside
							  // emulated fiscal mode.
							  String linhasComentarioForma = getLinhasComentario(componente, totRecebimento.getRespostaCTF(), new ChaveInteira(Integer.parseInt(totRecebimento.getIdForma())));
							  if (linhasComentarioForma != null && 
								      linhasComentarioForma.trim().length() > 0&& 
								      impressaoReduzidaInformacoesTEF &&  !imprimeAgrupado(idForma) && 
								      !control.getGerenciadorImpressora().isModoFiscalEmulada()){
								  
								  control.getGerenciadorImpressora().recebePagamento(forma, totRecebimentoMultiplyArrendondado,linhasComentarioForma.trim());
							  	} else {
								  control.getGerenciadorImpressora().recebePagamento(forma, totRecebimentoMultiplyArrendondado);								  
							  	}
							  // In emulated fiscal mode each sent payment is also recorded as an
							  // EmuladorMeioPagamento in pagamentos.
							  if(control.getGerenciadorImpressora().isModoFiscalEmulada()){
								    pagamento = new EmuladorMeioPagamento();
								    pagamento.setCodigoMeioPagamento(forma);
								    pagamento.setIdFormaRecebimento(idForma);
								    pagamento.setValorPagamento(totRecebimentoMultiplyArrendondado);
									pagamentos.add(pagamento);
								}
							} 
							catch ( ExcecaoErroFiscal e )
							{
								CSIDebug.println("MicImpressaoRecebimentos :: ExcecaoErroFiscal -> Erro no -> control.getGerenciadorImpressoraFiscal().recebePagamento! ");
								// A fiscal error on one payment is reported as
								// ERRO_RECEBE_PAGAMENTO and the loop goes on; the amount is still
								// added to valImpresso.
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal",
										new ExcecaoObjetoInvalido(),
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja() );
								componente.trataExcecaoMic( transacaoErro, "ERRO_RECEBE_PAGAMENTO" );
							}
		    	  		}
		    	  		else
		    	  		{
		    	  			CSIDebug.println("MicImpressaoRecebimentos :: processa ->valor do recebimento <= 0, nao sera enviando para impressora ! ");
		    	  		}
					}
				}
				valImpresso = valImpresso.add( totRecebimentoMultiplyArrendondado );
				CSIDebug.println("MicImpressaoRecebimentos :: processa ->\n Valor Impresso=" + valImpresso + "\n Valor total CMOS=" + cmos.getValorTotal() + "\n Forma=" + forma);
			}
			catch( ExcecaoNaoLocal e )
			{
				// Returns 1 without restoring the screen fields.
				return 1;
			}
		}
		}
		
		// Reached only after a full pass; puts back the values saved by
		// limpaCamposDicionarioEspelhoCupomTela.
		resgataCamposDicionarioEspelhoCupomTela((PDV) componente, hash);
		return 0;
	}
	
	
	/**
	 * Sets a new date on the stored sale using two database transactions: a read (6) committed
	 * before an update (7). A missing sale or a non-local error is rethrown after rollback, and an
	 * ExcecaoLocal is wrapped in ExcecaoNaoLocal. Rollback failures, including when cadBanco was
	 * never obtained, are ignored.
	 */
	protected void atualizaDataHoraCupomTransVenda( Componente componente, ChaveTransacao chavetransacao, Data dataHoraCupom ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal 
	{
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco                  = null;
		Transacao transacao = null;
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			transacao = tlog.busca(chavetransacao);
			cadBanco.commitTransaction();
			
			// A transaction that is absent or is not a TransacaoVenda keeps its stored date.
			if (transacao != null && transacao instanceof TransacaoVenda){
			    cadBanco.beginTransaction(7);
				transacao.setData(dataHoraCupom);
				tlog.atualiza(transacao);
				cadBanco.commitTransaction();
			}
					
		}
		catch( ExcecaoObjetoInexistente e )
		{
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for(int i=0;i<stackTrace.length;i++)
			{
				CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
				
			}
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch( Exception ex )
			{
			}
			
			CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe" );
			throw e;
		}
		catch( ExcecaoLocal e )
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch( Exception ex )
			{
			}
			
			CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal( e );
		}
		catch( ExcecaoNaoLocal e )
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch( Exception ex )
			{
			}
			
			CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}
	
	/**
	 * Looks up the sale by the CMOS transaction key inside a read transaction (6) and assigns the
	 * field transacao as well as returning it. Because the field is set before the commit, a
	 * failed commit still leaves it set. On any ExcecaoP2k it rolls back, reports a
	 * TransacaoErroBd and rethrows.
	 */
	private TransVendaComPedido consultaTransacao(Componente componente) throws ExcecaoP2k
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos           = null;
		CADBancoTransacoes cadBancoTr  = null;
		TLogVenda cadTr       = null;

		try
		{
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBancoTr.beginTransaction(6);
			cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			
			cmos = (GerenciadorCMOS) control.getCmos();
			transacao = (TransVendaComPedido)cadTr.busca( cmos.getChaveTransacao() );
			
			cadBancoTr.commitTransaction();
		}
		catch( ExcecaoP2k e )
		{
			try
			{
				cadBancoTr.rollbackTransaction();
			}
			catch( Exception ex )
			{
			}
			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao( componente ),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro );
			throw e;
		}
		return transacao;
	}
	
	/**
	 * Builds the TEF text printed with a payment as two lines, each filled with spaces to the
	 * printer line width. Only a RespostaCTFExtensivel produces text; any other type, or null,
	 * yields an empty string. An exception partway through stops the building and keeps the lines
	 * finished so far.
	 */
	private String getLinhasComentario(Componente componente, RespostaCTF respostaCTF, ChaveInteira chaveForma) {
		
		String linhas = ""; 
		String linha1 = "";
		String linha2 = "";
		String descServico = "";
		String complemento = "";
		String numeroCartao = "";
		String codAutoricacao = "";
		String dataTEF = "";
		String nsuCTF = "";
		int    parcela = 0;
		
		ControladorPerifericos control = componente.getPerifericos();
		int tamanhoColuna = control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto();
		
		try {
			if (respostaCTF instanceof RespostaCTFExtensivel) {
				
				RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel)respostaCTF;
				
				descServico = respostaCTFExtensivel.getAutorizadora().getNome();
				parcela = respostaCTFExtensivel.getNumeroParcelas();
				
				// The TEF date takes precedence over the instalment count. Day and month are
				// zero-filled to two digits, so day 5 and month 3 start as "05/03/".
				if (respostaCTFExtensivel.getDataTEF() != null){
					String dia = respostaCTFExtensivel.getDataTEF().getDia()+"";
					dia = StringUtil.completaString(dia,2,(char)0x30,true);
					String mes = respostaCTFExtensivel.getDataTEF().getMes()+"";
					mes = StringUtil.completaString(mes,2,(char)0x30,true);
					String ano = respostaCTFExtensivel.getDataTEF().getAno()+"";
					dataTEF = dia + "/" + mes + "/" + ano;					
					complemento = dataTEF;
				
				
				} else if (parcela > 0) {
					// Example: 3 instalments give "03 PARCELAS" and 1 gives "01 PARCELA".
					String descritivo = StringUtil.completaString(parcela+"",2,(char)0x30,true);												
					descritivo = descritivo +(parcela == 1?" PARCELA" : " PARCELAS");
					complemento = descritivo;
				}
				
				// The authorizer name is space-filled to 14 characters so the date or instalment
				// text lines up after it.
				descServico = StringUtil.completaString(descServico, 14, (char)0x20,false);
				
				linha1 = descServico +" "+complemento;
				linha1 = StringUtil.completaString(linha1,tamanhoColuna,(char)0x20,false);
				
				// Full layout: the card number filled to 20 characters, then the AUT approval
				// code.
				if (!impressaoReduzidaInformacoesTEF) {
					numeroCartao    = respostaCTFExtensivel.getNumeroCartao();
					numeroCartao = StringUtil.completaString(numeroCartao, 20, (char) 0x20, false);

					codAutoricacao  = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao,6,(char)0x20,false);									
				
					linha2 = numeroCartao+" "+codAutoricacao;
					linha2 = StringUtil.completaString(linha2,tamanhoColuna,(char)0x20,false);
				}
				else {
					// Short layout: the last five characters of the card, AUT and NSU_CTF.
					// Example: "1234567890123456" gives "23456". A card shorter than five
					// characters throws, and only the first line is kept.
					int tamanhoInformacaoCartao = 0;
					numeroCartao = respostaCTFExtensivel.getNumeroCartao();
					tamanhoInformacaoCartao = numeroCartao.trim().length();
					numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao - 5, tamanhoInformacaoCartao);

					codAutoricacao  = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao,6,(char)0x20,false);
					
				
					nsuCTF = "NSU_CTF:" + respostaCTFExtensivel.getNsuCTF();
					
					linha2 = numeroCartao+" "+codAutoricacao+" "+nsuCTF;
					linha2 = StringUtil.completaString(linha2,tamanhoColuna,(char)0x20,false);
					
				}
			}
		}
		catch (Exception err) {}
		
		
		linhas = linha1+linha2;
		
		// In emulated mode the text is cut to two lines; for example, a width of 48 allows 96
		// characters.
		if (control.getGerenciadorImpressora().isModoFiscalEmulada()) {
			if (linhas.length() > tamanhoColuna*2) {
				linhas = linhas.substring(0, tamanhoColuna*2);
			}
		}
		return linhas;
	}
	
	  /**
	   * One payment line to be sent: forma is the printer form id, valor the rounded amount
	   * including charge, idRecebimento the 1-based index of the first receipt merged into it,
	   * idForma the associated form code, and respostaCTF the source of its TEF comment lines.
	   */
	  class FormaValor
	  {
	    private String forma;
	    private CSIBigDecimal valor;
	    private String cupomReduzido="";
	    private int idRecebimento;
	    private RecebimentoCheque recebimento=null;
	    private RespostaCTF respostaCTF;
	    
	    private String  idForma ="";
	    
	    FormaValor( String forma , CSIBigDecimal valor, int idRecebimento, String idForma ){
	    	this.forma = forma;
	      	this.valor = valor;
	      	this.idRecebimento=idRecebimento;
	      	this.idForma = idForma;
	    }
	    
	    FormaValor( String forma , CSIBigDecimal valor, int idRecebimento, RecebimentoCheque recebimento, String idForma){
	      	this.forma = forma;
	      	this.valor = valor;
	      	this.idRecebimento=idRecebimento;
	      	this.recebimento = recebimento;
	      	this.idForma = idForma;
	    }
	    
	    FormaValor( String forma , CSIBigDecimal valor, int idRecebimento, RespostaCTF respostaCTF, String idForma){
	      	this.forma = forma;
	      	this.valor = valor;
	      	this.idRecebimento=idRecebimento;
	      	this.respostaCTF = respostaCTF;
	      	this.idForma = idForma;
	    }
	    
	    String getForma(){
	    	return this.forma;
	    }
	    
	    CSIBigDecimal getValor(){
	    	return this.valor;
	    }
	    
	    String getCupomReduzido(){
	    	return this.cupomReduzido;
	    }
	    
	    
	    int getIdRecebimento(){
	    	return this.idRecebimento;
	    }
	    
	    RecebimentoCheque getRecebimento(){
	    	return this.recebimento;
	    }
	      
	    String getIdForma(){
	    	return this.idForma;
	    }
	    
	    void setCupomReduzido(String cupom){
	    	this.cupomReduzido = cupom;
	    }
	    
	    void setValor(CSIBigDecimal newValor){
	    	this.valor = newValor;
	    }
	    
	    void setIdRecebimento(int newValor){
	    	this.idRecebimento = newValor;
	    }
	    
	    void setRecebimento(RecebimentoCheque newValor){
	    	this.recebimento = newValor;
	    }  
	    
	    void setIdForma(String newIdForma){
	    	this.idForma = newIdForma;
	    }
	    
		public RespostaCTF getRespostaCTF() 
		{
		    	return respostaCTF;
		}
		public void setRespostaCTF(RespostaCTF respostaCTF) 
		{
	  		this.respostaCTF = respostaCTF;
	  	}	    
	  }
	  
	  
	  
	/**
	 * Checks exact membership in a comma-separated list without trimming tokens: "1,2,3" contains
	 * "2", but "1, 2" does not, since its token is " 2". A null or blank list gives false.
	 */
	public boolean pertence(String valor, String conjunto) {
		
		if(conjunto == null || conjunto.trim().equals(""))
			return false;	
		
		boolean achou = false;
		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		while (parametros.hasMoreTokens()) {
			if (parametros.nextToken().equals(valor)) {
				return true;
			}
			
		}
		return achou;
	}
	
	
	
	/**
	 * Saves and then blanks LINHA_1 to LINHA_16, keyed by the index as a string, and refreshes the
	 * screen. A missing field or a non-numeric type is skipped for that field only.
	 */
	private HashMap limpaCamposDicionarioEspelhoCupomTela(PDV pdv)
	{
		HashMap hash = new HashMap();
		
		for( int i = 1; i <= 16; i++ )
		{
			try
			{
				CampoCompleto campo = (CampoCompleto) ( (PDV) pdv ).getDicionario().getConjuntoCampos().getCampo( "LINHA_" + i );
				
				// Type-1 fields are cleared but not saved, so they stay blank after the restore.
				if( Integer.parseInt( campo.getTipo() ) != 1 )
				{
					hash.put(i+"",campo.getValorAtual());
				}
			}
			catch( Exception e )
			{
			}
		}
		for( int i = 1; i <= 16; i++ )
		{
			try
			{
				CampoCompleto campo = (CampoCompleto) ( (PDV) pdv ).getDicionario().getConjuntoCampos().getCampo( "LINHA_" + i );
				
				campo.setValorAtual( "" );
			}
			catch( Exception e )
			{
			}
		}

		pdv.getGerenciadorFrames().atualizaTela( ( (PDV) pdv ).getDicionario() );
		pdv.getGerenciadorFrames();
		
		return hash;
	}

	/**
	 * Writes saved values back to the non-type-1 fields and refreshes the screen; a field whose
	 * key is missing throws when read, is skipped, and stays blank.
	 */
	private void resgataCamposDicionarioEspelhoCupomTela(PDV pdv, HashMap hash)
	{
		for( int i = 1; i <= 16; i++ )
		{
			try
			{
				CampoCompleto campo = (CampoCompleto) ( (PDV) pdv ).getDicionario().getConjuntoCampos().getCampo( "LINHA_" + i );
				
				if( Integer.parseInt( campo.getTipo() ) != 1 )
				{
					campo.setValorAtual(hash.get(i+"").toString());
				}
			}
			catch( Exception e )
			{
			}
		}

		pdv.getGerenciadorFrames().atualizaTela( ( (PDV) pdv ).getDicionario() );
		pdv.getGerenciadorFrames();
	}
	
}
