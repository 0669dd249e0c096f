/*
 * Decides, after a product is registered, whether to offer a complementary warranty for it, and
 * returns an alternative code that routes the next step. Offers whose type appears in one of five
 * parameter lists are sent on with ALTERNATIVA_UM before anything else runs. Candidate warranties
 * then come from AnalisadorProdutoFinanceiro, except for an online phase-2 wedding list order. In
 * that case buscarGarantiaComplementarLC2 adds the list's own warranty straight into the CMOS
 * totals and returns DEFAULT. Otherwise the candidates go through these gates in order: pending
 * payment, fiscal blocking, a price-band check and quantity above one. Only then is the operator
 * prompted, and VOLTA or ENTRA chooses between ALTERNATIVA_DOIS and DEFAULT.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Esta Microoperacao Valida caso o operador possa vender uma garantia complementar para o produto registrado.
 * Funciona para as duas fases de Listas de Casamento (com e sem central).
 */

public class MicVerificaGarantiaComplementar extends MicroOperacao
{

	/**
	 * Set at the start of processa and read later by buscarGarantiaComplementarLC2 to reach the
	 * printer, so that method relies on processa having run first on this instance.
	 */
	private Componente componente;
	/**
	 * Filled in processa from the component configuration before buscarGarantiaComplementarLC2 can
	 * be reached, then copied into the store code of the list-order warranty built there.
	 */
	private String codigoLoja = "";
	/**
	 * Keys looked up in MensagensPDV for the two display lines of the operator's offer prompt.
	 */
	private static final String MSG_OFERTA_GARANTIA_COMPL_1 = "MSG_OFERTA_GARANTIA_COMPL_1";
	private static final String MSG_OFERTA_GARANTIA_COMPL_2 = "MSG_OFERTA_GARANTIA_COMPL_2";
	/**
	 * Keys for the two-line message shown when a pending payment prevents the offer.
	 */
	private static final String MENSAGEM_PENDENCIA_PARTE_1 = "PDV1406";
	private static final String MENSAGEM_PENDENCIA_PARTE_2 = "PDV1396";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal
	{
		this.componente = componente;
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = componente.getPerifericos();	
	
		// The CMOS holds financial-product offers keyed by the offer counter as a String, so a
		// counter of 3 reads the entry under "3".
		HashMap ordemPfin = cmos.getHashOrdemPfin();	

		GarantiaComplementarExtensivel indiceOferta = (GarantiaComplementarExtensivel) ordemPfin.get(cmos.getContadorIndiceOferta()+"");
		
		// Each parameter is a comma-separated list of type codes, and split does not trim, so "10,
		// 20" yields " 20", which would not match a type of "20".
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		
		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));
		
		// instanceof is also false for null, so a missing map entry skips the type check and
		// processing goes on.
		if(indiceOferta instanceof GarantiaComplementarExtensivel)
		{
			// A current offer whose type is in any of the five lists is not handled as a warranty
			// here, and ALTERNATIVA_UM is returned before any printer or display work.
			if(colecaoAssistencia.contains(indiceOferta.getTipoGarantia()) || colecaoInstalaBem.contains(indiceOferta.getTipoGarantia()) ||
				colecaoCasaMobiliada.contains(indiceOferta.getTipoGarantia()) || colecaoProtecaoMais.contains(indiceOferta.getTipoGarantia())|| 
				colecaoSeguroPortateis.contains(indiceOferta.getTipoGarantia()))
			{
				CSIDebug.println("MicVerificaSeguroPortateis :: processa ::"+"Não é uma garantia");
				return ALTERNATIVA_UM;	
			}
			
		}	
				
		int qtdOuvinte = control.getGerenciadorImpressora().getQtdOuvinteTextImpressao();
		codigoLoja = componente.getConfiguracao().getCodigoLoja();
		String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		// The PDV is added as print-text listener only when none is registered and the parameter
		// parses as true; new Boolean(String) is true only for "true", ignoring case, so null or
		// any other text leaves it off.
		if (qtdOuvinte == 0 && new Boolean(param).booleanValue())
		{
			control.getGerenciadorImpressora().adicionaOuvinteTextoImpressao(pdv);
		}
		
		Vector vetor = null;
		
		if(cmos.getPedidoListaCasamento() != null)
		{
			// Reduces to "offline flag set or phase-1 list": a phase-1 list, or a phase-2 list
			// flagged offline, uses the analyzer; only a phase-2 list without the flag goes to
			// buscarGarantiaComplementarLC2, whose result is returned with no prompt.
			if((cmos.getFlagPedidoLCOff()&& !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(),cmos)) ||
					AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(),cmos))
	        {
				vetor = AnalisadorProdutoFinanceiro.getInstancia().buscarGarantiaComplementar(componente);
	        }
			else
			{
				return buscarGarantiaComplementarLC2((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento(),cmos);
			}
		}	
		else
		{
			vetor = AnalisadorProdutoFinanceiro.getInstancia().buscarGarantiaComplementar(componente);
		}
			

		boolean continua = true;
		EventoTeclado ev = null;

		// While a payment is pending and candidates exist, the offer is refused: the message
		// repeats until VOLTA or ENTRA is read, and any other key redisplays it; both keys end in
		// ALTERNATIVA_DOIS.
		if (cmos.emPagtoPendente() && (vetor != null && !vetor.isEmpty()))
		{
			while (continua)
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PENDENCIA_PARTE_1), "", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PENDENCIA_PARTE_2), "", 1, 0);

					// Reads one keyboard event; the cast expects the peripherals to return an
					// EventoTeclado.
					ev = (EventoTeclado)control.leDados(new long[] { 1L });
					if (ev.getTeclaFinalizadora().equals("VOLTA")
						|| ev.getTeclaFinalizadora().equals("ENTRA"))
					{
						continua = false;
						control.limpaDisplay("Operador");
					}
				}
				catch (ExcecaoNaoLocal e)
				{					
					// A display or keyboard failure is reported through trataExcecaoMic with code
					// ERRO9, and the offer is abandoned with ALTERNATIVA_DOIS.
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);		
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return ALTERNATIVA_DOIS;
				}
			}
			return ALTERNATIVA_DOIS;
		}
		
		continua = true;
		ev = null;

		if (vetor != null && !vetor.isEmpty())
		{
			// With the blocking parameter exactly "true" and a known CMOS state other than
			// VENDA_GARANTIA, the warranty is flagged with "S" to be sold separately and the offer
			// is skipped; a null state or inner state does not block.
			if(ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").equals("true") && cmos.getEstado() != null && cmos.getEstado().getEstado() != null && !cmos.getEstado().getEstado().equals("VENDA_GARANTIA"))
			{
				cmos.setInformarVendaGarantiaAvulsa("S");				
				return ALTERNATIVA_DOIS;					
			}
			else
			{
				if(vetor != null && !vetor.isEmpty())
				{	
					CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: Vetor "+vetor);
					GarantiaComplementarExtensivel garantia = null;		
		
					if (vetor != null)
					{
						if(vetor.size() > 0)
						{			
							// Counts candidates with a non-zero group for which both a group band
							// list and a matching band for the product value are found; zero-group
							// entries are skipped without counting.
							int numGarValida = 0;
												
							for(int n = 0;vetor != null && n< vetor.size();n++)
							{
								garantia = (GarantiaComplementarExtensivel) vetor.elementAt(n);
								
								if (garantia.getCodigoGrupo() == 0)
								{
									CSIDebug.println("MicVerificaGarantiaComplementar :: processa ::"+"Grupo está zerado, passa para proximo");
									
								}
								else
								{
									FaixaValorProdutoFinanceiro faixa = null;
												
									// The product value is the total price times the quantity,
									// with 2 and 4 passed as the extra arguments. For example,
									// 100.00 × 3 gives 300.00, and with a positive sale discount
									// of 30.00 a discount-using warranty is matched against
									// 270.00.
									CSIBigDecimal precoUnitario = cmos.getInformacoesProduto().getPrecoTotal();
									CSIBigDecimal quantidade = cmos.getQuantidade();
									CSIBigDecimal valorProduto = precoUnitario.multiply(quantidade, 2, 4);
									if (garantia.isUtilizaDesconto())
									{
										if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))
										{
											valorProduto = valorProduto.subtract(cmos.getDescontoVenda());
										}
									}
									CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: ValorProduto "+valorProduto);
									CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: CodigoGrupo "+garantia.getCodigoGrupo());
									try
									{
										// The int group code is turned into a Long through its
										// decimal string before the group bands are fetched; the
										// band is then picked from that list by product value.
										ArrayList grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().buscaGrupoFaixaProdutoFinanceiro(componente, cmos, Long.valueOf(garantia.getCodigoGrupo()+""));
										CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: Grupo Faixa "+grupoFaixa);
										
										faixa = AnalisadorProdutoFinanceiro.getInstancia().buscaFaixaProdutoFinanceiro(componente, valorProduto, grupoFaixa);
										CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: Faixa "+faixa);
										
										if(faixa != null && grupoFaixa != null)
										{
											numGarValida++;
										}							
									}
									catch (Exception e)
									{
										// Any exception during the lookup ends the whole offer
										// with ALTERNATIVA_DOIS, even when earlier candidates were
										// already counted as valid.
										CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: Erro na busca de Faixa e Grupo Faixa");
										CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: erro Exception"+e);
										return ALTERNATIVA_DOIS;
									}
								}
							}//Fecha for
							// Every candidate had a zero group or no band for the product value,
							// so no offer is made.
							if(numGarValida == 0)
							{
								CSIDebug.println("MicVerificaGarantiaComplementar :: processa :: NAO EXISTE FAIXA OU GRUPO_FAIXA ASSOCIADO PARA ESSE GRUPO :: return ALTERNATIVA_DOIS");
								return ALTERNATIVA_DOIS;
							}
						}									
					}
				}
		
				// For quantities above 1 (intValue truncates, so 1.5 counts as 1), no offer is
				// prompted: a two-line message is shown, one input is read, the display is cleared
				// and ALTERNATIVA_UM is returned.
				if(continua && cmos.getQuantidade().intValue() > 1)
				{
					CSIDebug.println("MicExibeGarantiaComplementar:: Operação Multiplicação :: true");
					cmos.setVendeuGarantiaUltimoProdutoRegist(cmos.getVendeuGarantiaUltimoProdutoRegist());
						
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_PFIN1"), "", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_PFIN2"), "", new String[]{"VOLTA"}, 1, 0);
		            control.leDados(new long[] { 1L });
		            control.limpaDisplay("Operador");      	            			
					                	   
		        	return ALTERNATIVA_UM;         	
				}					
				// Prompts until a deciding key arrives: VOLTA declines with ALTERNATIVA_DOIS,
				// ENTRA marks the last registered product as having a warranty and returns
				// DEFAULT, and any other key redisplays the offer.
				while (continua)
				{
					try
					{
						control.limpaDisplay("Ambos");
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_OFERTA_GARANTIA_COMPL_1), "", 0, 0);
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_OFERTA_GARANTIA_COMPL_2), "", 1, 0);
		
						ev = (EventoTeclado)control.leDados(new long[] { 1L });
						if (ev.getTeclaFinalizadora().equals("VOLTA"))
						{
							continua = false;
							control.limpaDisplay("Operador");
							//Não quis comprar Alternativa
							return ALTERNATIVA_DOIS;
						}
						else
						if (ev.getTeclaFinalizadora().equals("ENTRA"))
						{
							continua = false;
							control.limpaDisplay("Operador");
							cmos.setVendeuGarantiaUltimoProdutoRegist(true);
							//Quis comprar Alternativa
							return DEFAULT;
						}
					}
					catch (ExcecaoNaoLocal e)
					{					
						// Same handling as the pending-payment loop: the peripheral error is
						// reported with ERRO9 and the offer is treated as declined.
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);		
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return ALTERNATIVA_DOIS;
					}
				}	
				return DEFAULT;
			}
		}
		else
		{
			// No candidate warranties were found, so there is nothing to offer.
			return ALTERNATIVA_DOIS;
		}		
	}
	
	// Busca garantia complementar
	public int buscarGarantiaComplementarLC2(PedidoListaCasamentoExtensivel pedidoLista,GerenciadorCMOS cmos)throws ExcecaoNaoLocal
    {
        // Without an item list nothing is added to the sale.
        if (pedidoLista.getItensPedidoExtensivel() == null)
            return DEFAULT;
        Vector itensExtensiveis = pedidoLista.getItensPedidoExtensivel().getValor();
        // The auxiliary counter is read as the 1-based position of the current list item, so a
        // counter of 2 reads index 1; counters above the list size add nothing.
        int contador = cmos.getContadorAuxiliar();
        
        if(contador <= itensExtensiveis.size())
        {
        // Seta o produto selecionado
        Produto produto = cmos.getProduto();
        // Seta a descrição do produto selecionado
    	String descricao = null;
    	// seta a descrição do produto caso diferente de null
    	if (produto != null)
    	{
    		// Caso a descrição seja diferente de null seta o valor
    		if (produto.getDescricaoCompacta() != null)
    		{
    			// The compact description stays null when there is no product or no compact
    			// description, and is stored as such in the warranty record.
    			descricao = produto.getDescricaoCompacta();
    		}
    	}

        ItemPedidoListaCasamentoExtensivel item = (ItemPedidoListaCasamentoExtensivel)itensExtensiveis.get(contador - 1);   
		GarantiaComplementar garantia = new GarantiaComplementar();        
		GarantiaItemPedidoListaCasamento garantiasLC2 = item.getGarantiaPedidoLC();

	    // Takes the first automation code of the registered product. The list warranty is copied
	    // only when the list item's product code equals it, so an item for another product adds
	    // nothing.
	    CodAutomacao codigoAutomacao = (CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement();
		if (garantiasLC2 != null)
		{
    		if(item.getCodigoProduto().getValor().equals(codigoAutomacao.getCodigo()))
    		{
				garantia.setCodigoLoja(codigoLoja);
				garantia.setCodigoProduto(garantiasLC2.getCodigoProduto().getValor());
				garantia.setDescricaoGarantia(garantiasLC2.getDescricaoGarantia().getValor());
				garantia.setTempoGarantia(garantiasLC2.getTempoGarantia().getValor());
				// The list warranty's type value is stored as its String form, the same form
				// processa compares against the parameter code lists.
				garantia.setTipoGarantia(String.valueOf(garantiasLC2.getTipoGarantia().getValor()));
				garantia.setValorGarantia(garantiasLC2.getValorGarantia().getValor());
				// With no quantity in the CMOS one unit is assumed; a quantity is truncated by
				// intValue.
				int quantidadeVendida = 1;
				if(cmos.getQuantidade() != null)
				{
					quantidadeVendida = cmos.getQuantidade().intValue();
				}
				CSIDebug.println("MicExibeGarantiaComplementar :: processa :: buscarGarantiaComplementarLC2() :: da garantia na Lista Casamento 2 para ser adicionado::"+garantia.getValorGarantia());
				CSIDebug.println("MicExibeGarantiaComplementar :: processa :: buscarGarantiaComplementarLC2() ::  Quantidade Vendida"+ quantidadeVendida);
				// Adds the warranty value once per unit to five CMOS totals: a 50.00 warranty with
				// quantity 3 adds 150.00 to debt, non-fiscal total, sale total, payment and
				// warranty totals.
				for(int i=0;i<quantidadeVendida;i++)
				{
					cmos.setTotalDivida(cmos.getTotalDivida().add(garantia.getValorGarantia()));
					cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(garantia.getValorGarantia()));
					cmos.setValorTotal(cmos.getValorTotal().add(garantia.getValorGarantia()));
					cmos.setValorPagamento(cmos.getValorPagamento().add(garantia.getValorGarantia()));
					cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(garantia.getValorGarantia()));
				}
				String codigoVendedor = "";
		    	// The seller code falls back to an empty string when the order has none.
		    	if (pedidoLista != null && pedidoLista.getCodigoVendedor().getValor() != null) 
		    	{ 
		    		codigoVendedor = pedidoLista.getCodigoVendedor().getValor(); 
		    	}
		    	DadosGarantiaComplementar dados = null;
		    	
		    	// Zero unless buscaValorProduto finds the item registered at the NSU one below the
		    	// event counter; any exception there is swallowed and the value stays zero.
		    	CSIBigDecimal valorPraticadoProduto = CSIBigDecimal.ZERO;
		    	try
		    	{
			    	/* Insere o valor do produto unitario dentro do objeto DadosGarantiaComplementar */
			    	valorPraticadoProduto = buscaValorProduto((cmos.getContadorEventoTransacao() - 1), cmos.getConjuntoEventoTransacao());
		    	}
		    	catch (Exception e)
				{
				}

				dados =
					new DadosGarantiaComplementar(
						garantia,
						codigoVendedor,
						descricao,
						produto.getCodigo(),
						quantidadeVendida
						);

	            // Stays 0 if reading the coupon number fails; that error is reported with ERRO4,
	            // but processing continues and the record is still stored.
	            int numCupom = 0;
				/* obtém o numero do cupom atual */
		    	try
				{
		    		numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
		    	}
				catch (ExcecaoNaoLocal e)
				{
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na Impressora Fiscal",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                            );		
					componente.trataExcecaoMic(transacaoErro, "ERRO4");
				}

	            /* Seta o numero no objeto DadosGarantiaComplementar */
				dados.setNumeroCupom(numCupom);
		    	/* Seta o "tipo de venda financiada" como 1 - Vendida */
		    	dados.setTipoVendaFinanciada("1");
		    	/* Seta no objeto DadosGarantiaComplementar o valor do produto */
		    	dados.setValorProdutoGarantia(valorPraticadoProduto);
		    	/*seta o codigo de automação no objeto DadosGarantiaComplementar */
		    	dados.setCodigoAutomacaoProduto(((CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement()).getCodigo());
				/*indica se foi vendida garantia*/
		    	try
				{
 		            // Marks the product as having a warranty and counts one more financial product
 		            // for it; failures here are only logged.
 		            cmos.setVendeuGarantiaUltimoProdutoRegist(true);
					cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() + 1);
				}
				catch (Exception e)
				{
					CSIDebug.println("MicExibeGarantiaComplementar :: processa :: Excecacao ::"+e);
				}
				try
				{
					/* seta no sequencial da garantia */
					if (cmos.getGarantiasComplementares() != null
						&& !cmos.getGarantiasComplementares().isEmpty())
					{
						// The sequence number is the number of stored warranties plus one, so with
						// two already stored the new one gets 3, and an empty or null list gives
						// 1.
						dados.getGarantiaComplementar().setSequencial(cmos.getGarantiasComplementares().size()+1);
					}
					else
					{
						dados.getGarantiaComplementar().setSequencial(1);						
					}
					// A failure to store the row is only logged, while the totals added above
					// remain.
					cmos.incluiLinhaGarantiasComplementares(dados);
				}
				catch (ExcecaoNaoLocal e)
				{
					CSIDebug.println("MicExibeGarantiaComplementar :: processa :: ExcecacaoNaoLocal ::"+e);
				}
    		}
	    }
        }
        // DEFAULT is returned whenever the method ends normally, whether or not a warranty was
        // added.
        return DEFAULT;        
        
    }
	
	/**
	 * Metódo para encontrar o valor do produto, com base no nsu
	 * @param nsu NSU do produto no conjunto de evento de transação
	 * @param conjuntoEventoTransacao conjunto de eventos de transação
	 */
	    private CSIBigDecimal buscaValorProduto(int nsu, ConjuntoEventoTransacao conjuntoEventoTransacao) 
	    {
	    	// Scans every event, and for each ItemRegistrado whose NSU string equals the decimal
	    	// form of nsu, the value becomes practiced price minus discount. The last match wins,
	    	// and no match gives zero; nsu 7 matches "7" but not "07".
	    	CSIBigDecimal valor = CSIBigDecimal.getZero();
	    	Enumeration enumerationConjuntoEvento = conjuntoEventoTransacao.elementos();
	    	while (enumerationConjuntoEvento.hasMoreElements())
	    	{
	    		EventoTransacao ev = (EventoTransacao) enumerationConjuntoEvento.nextElement();
	    		if (ev instanceof ItemRegistrado)
	    		{
	    			ItemRegistrado itemRegistrado = (ItemRegistrado) ev;
	    			if (itemRegistrado.getNsu().equals(nsu+""))
	    			{
	    				valor = itemRegistrado.getItem().getPrecoPraticado().subtract(itemRegistrado.getItem().getDesconto());
	    			}
	    		}
	    	}
	    	return valor;
	    }	
	
	
}
