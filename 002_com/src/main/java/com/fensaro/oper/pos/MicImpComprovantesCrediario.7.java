/*
 * Builds the rows of number/value pairs that a credit-sale payment receipt prints, and stores them
 * in the layout dictionary's NUMEROS_E_VALORES_CONTRA_AVULSO array field. The rows come from one
 * source chosen by operation type: a standalone-contract payment set, the pending-payment map of
 * sales, a sales-order routine, or a digital-credit receipt. When no sales order is passed, a
 * totals section follows, built from the payment or sale transaction and the current own-card
 * receipt, with entry, IOC and financing lines for receipt types 2 and 3. Each row then becomes a
 * composite field, and the LB_VENDA label is chosen by whether the rows came from a standalone
 * contract.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class MicImpComprovantesCrediario extends MicImpComprovantes {
	/**
	 * Empty until a CREDITO_DIGITAL receipt is built. It then holds the receipt number printed on
	 * that row, which is one past cmos.getNumeroCupom().
	 */
	String numeroCupomCreditoDigital = "";
	
	/**
	 * Starts at zero and is added to the coupon total when the payment lookup returns a
	 * TransVendaComPedido, so that the printed sale value also covers this order amount.
	 */
	private CSIBigDecimal valorTotalPedidoPFIN = CSIBigDecimal.getZero();
	
	/**
	 * One printed row, made of the left-hand label (a coupon number, operation name or message
	 * text) and the right-hand value text. The value text already carries its operator suffix,
	 * such as " +", " -" or " =", or nothing.
	 */
	class CamposValores{
		private String labelCampo = "";
		private String labelValor = "";
	
		/**
		 * Both texts are kept as given. Blank separator rows are made by passing spaces or empty
		 * strings.
		 */
		public CamposValores(String labelCampo, String labelValor){
			this.labelCampo = labelCampo;
			this.labelValor = labelValor;
		}
		
		public String getLabelCampo() {
			return labelCampo;
		}
		public void setLabelCampo(String labelCampo) {
			this.labelCampo = labelCampo;
		}
		public String getLabelValor() {
			return labelValor;
		}
		public void setLabelValor(String labelValor) {
			this.labelValor = labelValor;
		}
	}
	
	

	/**
	 * Atualiza no dicionário informado os campos que imprimem os números e valores (Ex.: VALOR TOTAL, NUMERO CUPOM etc).
	 * 
	 * @param dic Dicionário a ser setado com no novo valor
	 * @param componente Componente
	 * @param cmos Gerenciador de CMOS
	 * @param comps Componentes do layout
	 * @param hashDadoGenerico Dados genéricos do recebimento
	 * @param tipoRec Tipo do recebimento
	 * @param entrada Entrada
	 * @param pedidoVenda Pedido de venda
	 * @param valorEntradaPedido valor de entrada do PFIN de pedido
	 * @param diferencaTotalPedido valor da diferença do total de pedido
	 * @param recebimentoAtualCartaoProprio Recebimento atual do cartão próprio
	 * @return true
	 * @throws ExcecaoCampoNaoEncontrado caso algum campo não seja encontrado
	 * @throws ExcecaoDadoInvalido Exceção lançada caso dado seja nulo ou inválido
	 */
	private boolean atualizaCamposNumerosValores(Dicionario dic, Componente componente, GerenciadorCMOS cmos,ConjuntoComponentesLayout comps, Hashtable hashDadoGenerico, int tipoRec, CSIBigDecimal entrada, PedidoExtensivel pedidoVenda, CSIBigDecimal valorEntradaPedido, CSIBigDecimal diferencaTotalPedido, Recebimento recebimentoAtualCartaoProprio) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		// Trace output only; the second line logs the operation type that picks the source branch
		// below.
		CSIDebug.println("MicImpComprovantesCrediario::atualizaCamposNumerosValores - INICIO");
		CSIDebug.println("MicImpComprovanteCrediario :: Tipo de Operacao :: atualizaCamposNumerosValores::"+cmos.getTipoDeOperacao());
		
		//Pegando os componentes do dicionário e os valores para pagamento
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
		// Every amount is turned into text through these internationalization parameters, so
		// decimal and grouping marks follow the configured locale.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String numeroCupom = "";
		String valor = "";
		String nomeCupom ="" ;
		boolean ehContratoAvulso = false;
		
		// The layout must define NUMEROS_E_VALORES_CONTRA_AVULSO as a CampoArray, or the cast
		// fails. Its contents are replaced at the end with the rows built here.
		ConjuntoCampo campos = dic.getConjuntoCampos();
		CampoArray cItens = (CampoArray) campos.getCampo("NUMEROS_E_VALORES_CONTRA_AVULSO");
		ConjuntoCampo itens = new ConjuntoCampo();
		// Printed rows in print order. The order-sales branch below replaces this vector with the
		// one atualizaCamposPedido returns.
		Vector camposValores = new Vector();
		CamposValores camposLabel = null;
		// Category totals summed over all pending sales, and printed once each after the per-sale
		// rows, only when they are above zero.
		CSIBigDecimal valorAcumDasGarantias = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasAssistencia = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasInstala = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasCasa = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasSeguro = CSIBigDecimal.ZERO;
	
		// Freight is summed only from ItemServico events in the standalone-warranty branch.
		CSIBigDecimal valorAcumDasFrete = CSIBigDecimal.ZERO;
		
		// Each parameter is a comma-separated list of warranty type codes. String.split does not
		// trim, so an entry written with a space after the comma keeps that space and will not
		// match List.contains.
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		
		//ATUALIZA O VALOR DO CONTRATO AVULSO
		if(conjunto != null && cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")){			
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposNumerosValores :: Vai ser impresso cupom de contrato avulso");
			// Standalone-contract receipt: one row per payment entry, labelled with its document
			// number and valued with its amount.
			Enumeration enumerationConjunto = conjunto.elementos();
			while(enumerationConjunto.hasMoreElements()){
				InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) enumerationConjunto.nextElement();
								
				// Any entry that is null or whose payment type differs from 23 aborts the whole
				// method with ExcecaoDadoInvalido, so no rows are stored.
				if((infoPagamento==null) || (infoPagamento.getTipoPagamento() != 23)){
					throw new ExcecaoDadoInvalido();
				}
				// numeroCupom and valor live outside the loop. When the document number or amount
				// is null, the row reuses the text from the previous entry, or "" for the first
				// one.
				if(infoPagamento.getNumeroDoc()!= null){
					numeroCupom = infoPagamento.getNumeroDoc();
				}
				if(infoPagamento.getValorPagamento()!=null){
					valor = inter.numeroToString(infoPagamento.getValorPagamento());
				}
				camposLabel = new CamposValores(numeroCupom,valor+" +");
				camposValores.add(camposLabel);
				// Selects LB_NUMERO_CUPOM instead of PDV706 for the LB_VENDA label at the end.
				ehContratoAvulso = true;
			}
		}
		else if(cmos.emPagtoPendente() && cmos.getMapOperacaoValor()!=null && !cmos.getMapOperacaoValor().isEmpty()){
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposNumerosValores :: Impressao de Pagto Pendente");
				// The map is keyed by operation type, and each value is a Vector of
				// ObjetoChaveValorTrans. The Hashtable's enumeration order sets the order of the
				// groups on the receipt, so it is not the order in which the operations happened.
				Enumeration enumeratioMapOperacaoValor = cmos.getMapOperacaoValor().keys();
				Vector vetorOperacoes;
				Transacao transacao = null;
				ConjuntoInformacoesPagamento conjInfoPag = null;
				while(enumeratioMapOperacaoValor.hasMoreElements()){
					String tipoOperacao = (String)enumeratioMapOperacaoValor.nextElement();
					vetorOperacoes =(Vector) cmos.getMapOperacaoValor().get(tipoOperacao);
	
					// Fiscal-coupon sales: each sale prints one row with its value net of
					// warranty-type items. The items themselves are added to the shared category
					// totals.
					if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))){
						ObjetoChaveValorTrans objChaveValor = null;
						for(int i = 0; i < vetorOperacoes.size(); i++){
							objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							try {
								
								// Per-sale sums reset for every entry, so each sale's net row only
								// deducts its own items.
								CSIBigDecimal valorLiqVenPend = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempGar = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempAssistencia = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempInstala = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempCasaMobiliada = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempSeguro = CSIBigDecimal.ZERO;
	
								// A sale that cannot be found locally is logged by the catches
								// below and produces no row. A null result is skipped silently.
								transacao = buscaTransacaoLocal(componente, objChaveValor.getChaveTransacao());
		
									if(transacao != null){
										if(transacao instanceof TransVendaComPedido){
											// The row label becomes the sale's coupon number
											// instead of the operation type name.
											tipoOperacao = ((TransVendaComPedido)transacao).getNumeroCupom()+"";
											
											Enumeration enumConjuEv = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos(); 
											while(enumConjuEv.hasMoreElements()){
												EventoTransacao evento = (EventoTransacao) enumConjuEv.nextElement(); 
												if(evento instanceof ItemGarantiaComplementar){
													// Items whose status is "cancelada", compared
													// case-insensitively, add nothing.
													if(!((ItemGarantiaComplementar) evento).getStatus().equalsIgnoreCase("cancelada")){
														ItemGarantiaComplementar itemGarComp = (ItemGarantiaComplementar) evento;
														
														// The code lists are checked in a fixed order
														// (assistance, installation, furnished house,
														// portable insurance), and continue stops at the
														// first match. A code listed twice counts only in
														// the earlier bucket, and a code in no list goes to
														// the general warranty total.
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
															&& colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															valorTempAssistencia = valorTempAssistencia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
															continue;															
														}												
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															valorTempInstala = valorTempInstala.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
															continue;															
														}	
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															// Furnished-house items are charged per month. For
															// example, a value of 10.00 with 12 months and
															// quantity 2 multiplies by 24, giving 240.00.
															CSIBigDecimal quantidade = new CSIBigDecimal((((ItemGarantiaComplementarExtensivel)itemGarComp).getQuantidadeMeses() * itemGarComp.getQuantidade()) + "");
															valorTempCasaMobiliada = valorTempCasaMobiliada.add(itemGarComp.getValorGarantia().multiply(quantidade));
															continue;															
														}
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															valorTempSeguro = valorTempSeguro.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
															continue;															
														}		
																							
														// Extended warranties and any item that is not an
														// ItemGarantiaComplementarExtensivel fall here, at
														// value times quantity.
														valorTempGar = valorTempGar.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
													}
												}
											}
										
										// The five category sums are deducted only when the sale
										// value is greater than the general warranty sum alone.
										// For example, 1000.00 with warranties of 100.00 and
										// assistance of 50.00 prints 850.00. Otherwise the full
										// sale value is printed.
										if(objChaveValor.getValorTransacao().greater(valorTempGar)){
											valorLiqVenPend =  objChaveValor.getValorTransacao().subtract(valorTempGar).subtract(valorTempAssistencia).subtract(valorTempInstala).subtract(valorTempCasaMobiliada).subtract(valorTempSeguro);
										}else{
											valorLiqVenPend =  objChaveValor.getValorTransacao();
										}
										camposLabel = new CamposValores(tipoOperacao,inter.numeroToString(valorLiqVenPend)+" +");
										camposValores.add(camposLabel);
										// The per-sale sums feed the totals that are printed after
										// all groups have been processed.
										valorAcumDasGarantias = valorAcumDasGarantias.add(valorTempGar);
										valorAcumDasAssistencia = valorAcumDasAssistencia.add(valorTempAssistencia);
										valorAcumDasInstala = valorAcumDasInstala.add(valorTempInstala);
										valorAcumDasCasa = valorAcumDasCasa.add(valorTempCasaMobiliada);
										valorAcumDasSeguro = valorAcumDasSeguro.add(valorTempSeguro);
									}
								}
							} catch (ExcecaoObjetoInexistente e) {
								// Lookup failures are only logged, and the loop goes on to the
								// next entry.
								CSIDebug.println(e);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
						}
					}
					else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("CONTRATO_AVULSO"))){
						ObjetoChaveValorTrans objChaveValor = null;
						// Header row with an empty value. The payments of each contract
						// transaction follow it.
						camposLabel = new CamposValores("Contrato Avulso","");
						camposValores.add(camposLabel);
						for(int i = 0; i < vetorOperacoes.size(); i++){
							objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							try {
								transacao = buscaTransacaoLocal(componente, objChaveValor.getChaveTransacao());
								if(transacao != null){
									if(transacao instanceof TransacaoPagamento){
										// conjInfoPag is declared outside the loop. When a lookup
										// fails or returns something other than a
										// TransacaoPagamento, the set from the previous iteration
										// is still the one enumerated below.
										conjInfoPag = ((TransacaoPagamento)transacao).getInfoPagamentos();
									}
								}
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println(e);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
							
							if(conjInfoPag != null){
								Enumeration enumConjInfoPag = conjInfoPag.elementos();
								while(enumConjInfoPag.hasMoreElements()){
									InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) enumConjInfoPag.nextElement();
									
									// Same rule as the standalone-contract branch: one entry with
									// a type other than 23 ends the method with
									// ExcecaoDadoInvalido.
									if((infoPagamento==null) || (infoPagamento.getTipoPagamento() != 23)){
										throw new ExcecaoDadoInvalido();
									}
									if(infoPagamento.getNumeroDoc()!= null){
										numeroCupom = infoPagamento.getNumeroDoc();
									}
									if(infoPagamento.getValorPagamento()!=null){
										valor = inter.numeroToString(infoPagamento.getValorPagamento());
									}
									camposLabel = new CamposValores(numeroCupom,valor+" +"); 
									camposValores.add(camposLabel);
								}
							}
						}
					}
					
					else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("GARANTIA_COMPLEMENTAR_AVULSA"))){
						// Standalone warranty sales print no per-sale row. Their items and freight
						// services only feed the category totals printed after the loop.
						ObjetoChaveValorTrans objChaveValor = null;
						for(int i = 0; i < vetorOperacoes.size(); i++){
							objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							try {
								CSIBigDecimal valorTempGar = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempAssistencia = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempInstala = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempCasaMobiliada = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempSeguro = CSIBigDecimal.ZERO;
								
								CSIBigDecimal valorTempFrete = CSIBigDecimal.ZERO;
								
								transacao = buscaTransacaoLocal(componente, objChaveValor.getChaveTransacao());
		
									if(transacao != null){
										if(transacao instanceof TransVendaComPedido){
											tipoOperacao = ((TransVendaComPedido)transacao).getNumeroCupom()+"";
											
											Enumeration enumConjuEv = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos(); 
											while(enumConjuEv.hasMoreElements()){
												EventoTransacao evento = (EventoTransacao) enumConjuEv.nextElement(); 
												if(evento instanceof ItemGarantiaComplementar){
													if(!((ItemGarantiaComplementar) evento).getStatus().equalsIgnoreCase("cancelada")){
														ItemGarantiaComplementar itemGarComp = (ItemGarantiaComplementar) evento;
														
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																valorTempAssistencia = valorTempAssistencia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
																continue;															
														}												
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																valorTempInstala = valorTempInstala.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
																continue;															
														}	
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																CSIBigDecimal quantidade = new CSIBigDecimal((((ItemGarantiaComplementarExtensivel)itemGarComp).getQuantidadeMeses() * itemGarComp.getQuantidade()) + "");																
																valorTempCasaMobiliada = valorTempCasaMobiliada.add(itemGarComp.getValorGarantia().multiply(quantidade));
																continue;															
														}
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																valorTempSeguro = valorTempSeguro.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
																continue;															
														}												
														valorTempGar = valorTempGar.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));														
													}
												}
												else if (evento instanceof ItemServico) {
													if (!((ItemGarantiaComplementar) evento).getStatus()
															.equalsIgnoreCase("cancelada")) {
														// Freight adds the service value times its quantity.
														// For example, 25.00 with quantity 2 adds 50.00.
														ItemServico itemServico = (ItemServico) evento;
														valorTempFrete = valorTempFrete
																.add(itemServico.getValorItemServico()
																		.multiply(new CSIBigDecimal(itemServico.getQtd()
																				+ "")));
													}
												}
											}
										// These totals add to those already collected from
										// fiscal-coupon sales in the same map, if any.
										valorAcumDasGarantias = valorAcumDasGarantias.add(valorTempGar);
										valorAcumDasAssistencia = valorAcumDasAssistencia.add(valorTempAssistencia);
										valorAcumDasInstala = valorAcumDasInstala.add(valorTempInstala);
										valorAcumDasCasa = valorAcumDasCasa.add(valorTempCasaMobiliada);
										valorAcumDasSeguro = valorAcumDasSeguro.add(valorTempSeguro);
										valorAcumDasFrete = valorAcumDasFrete.add(valorTempFrete);
									}
								}
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println(e);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
						}
					}
					
					else{
						// Any other operation type prints one row per entry, labelled with the
						// operation type key and showing the stored transaction value.
						for(int i = 0; i < vetorOperacoes.size(); i++){
							ObjetoChaveValorTrans objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							camposLabel = new CamposValores(tipoOperacao,inter.numeroToString(objChaveValor.getValorTransacao())+" +");
							camposValores.add(camposLabel);
						}	
					}
					
				}
				
				// One summary row per category, using fixed message keys, printed only when the
				// category total is above zero.
				if(valorAcumDasGarantias.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_5"),inter.numeroToString(valorAcumDasGarantias)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasAssistencia.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_6"),inter.numeroToString(valorAcumDasAssistencia)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasInstala.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_7"),inter.numeroToString(valorAcumDasInstala)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasCasa.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_8"),inter.numeroToString(valorAcumDasCasa)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasSeguro.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_9"),inter.numeroToString(valorAcumDasSeguro)+" +");
					camposValores.add(camposLabel);
				}
				
				//Tratamento Frete
				if(valorAcumDasFrete.greater(CSIBigDecimal.ZERO)){
					// The freight row is printed only when standalone-warranty services added to
					// the freight total.
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_10"),inter.numeroToString(valorAcumDasFrete)+" +");
					camposValores.add(camposLabel);
				}
		}
		else if (cmos.getPedidoVenda() != null){
			//OPERAÇÃO DE PEDIDOS
			camposValores = atualizaCamposPedido(cmos, recebimentoAtualCartaoProprio, componente, inter, tipoRec, hashDadoGenerico);
		}else if (cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL")){
			
			// Stays zero unless the current own-card receipt is a RecebimentoAPrazo, in which case
			// its gross value is printed.
			CSIBigDecimal valorCreditoDigital = CSIBigDecimal.ZERO;
		
			if (recebimentoAtualCartaoProprio instanceof RecebimentoAPrazo)
				valorCreditoDigital = ((RecebimentoAPrazo)recebimentoAtualCartaoProprio).getValorBruto();		
			
			// For example, a cmos coupon number of 41 prints "42". The value is also kept in the
			// field for later use.
			numeroCupomCreditoDigital = String.valueOf(cmos.getNumeroCupom()+1);
			
			camposLabel = new CamposValores(numeroCupomCreditoDigital,inter.numeroToString(valorCreditoDigital)+" +");
			camposValores.add(camposLabel);
		}
		
		//Os campos de valores de pagamento só são incluídos quando não há pedido de venda
	if(pedidoVenda == null){
		
		//BUSCANDO A TRANSAÇÃO DE PAGAMENTO
		Transacao transacao=null;
		try {
			// Failures are logged and leave transacao null. The total then falls through to
			// cmos.getValorTotal().
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		//PEGANDO VALORES DA TRANSACAO DE PAGAMENTO PARA IMPRESSAO
		CSIBigDecimal valorTotalPagamento = CSIBigDecimal.ZERO;
		if(transacao != null && transacao instanceof TransacaoPagamento){
			// Adds each payment item's gross value less its own-card down payment. For example, a
			// 500.00 instalment receipt with a 100.00 entry adds 400.00. Entries of zero or less
			// are not subtracted.
			Enumeration enumItemPagamento = ((TransacaoPagamento)transacao).elementosItensPagamento();
			while(enumItemPagamento.hasMoreElements()){
				CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;

				EventoTransacao evento = (EventoTransacao)enumItemPagamento.nextElement();
				if(evento instanceof ItemPagamento){
					ItemPagamento item = (ItemPagamento)evento;
					Recebimento rec = item.getRecebimento(); 
					if(rec instanceof RecebimentoAPrazo){
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
						if (recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)){
							valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();							
						}
					}					
					// rec is used without a null check. Items that are not ItemPagamento are
					// ignored.
					valorTotalPagamento = valorTotalPagamento.add(rec.getValorBruto() .subtract(valEntradaCartaoProprio));
				}
				
			}
			
			// Change given back is deducted, so the total reflects what was actually kept.
			if(((TransacaoPagamento)transacao).getTroco() != null){
				valorTotalPagamento=valorTotalPagamento.subtract(((TransacaoPagamento)transacao).getTroco().getValor());
			}
		}
		//VALOR DA VENDA: TOTAL DO CUPOM + PFIN, SEPARANDO GARANTIAS, SERVIÇOS E FRETE
		else if(transacao!=null && transacao instanceof TransVendaComPedido){
			
			// The sale total is the coupon total plus the order amount held in
			// valorTotalPedidoPFIN.
			valorTotalPagamento = ((TransVendaComPedido) transacao).getValorTotalCupom();
			valorTotalPagamento = valorTotalPagamento.add(valorTotalPedidoPFIN);
			CSIBigDecimal valorGarantias = CSIBigDecimal.ZERO;
			CSIBigDecimal valorAssistencia = CSIBigDecimal.ZERO;
			CSIBigDecimal valorInstala = CSIBigDecimal.ZERO;
			CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO;
			CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
			
			//Tratamento Frete
			CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;
			
			// Freight from cmos is deducted from the coupon row and printed separately, only when
			// it is positive.
			if (cmos.getValorFrete() != null && cmos.getValorFrete().greater(CSIBigDecimal.ZERO)) {
								
				valorFrete = cmos.getValorFrete();
			}
						
			// Same bucketing rules as in the pending-payment branch, applied here to this single
			// sale.
			Enumeration enumConjuEv = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos(); 
			while(enumConjuEv.hasMoreElements()){
				EventoTransacao evento = (EventoTransacao) enumConjuEv.nextElement(); 
				if(evento instanceof ItemGarantiaComplementar){
					if(!((ItemGarantiaComplementar) evento).getStatus().equalsIgnoreCase("cancelada")){
						ItemGarantiaComplementar itemGarComp = (ItemGarantiaComplementar) evento;
						
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
							&& colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							valorAssistencia = valorAssistencia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
							continue;															
						}												
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
								&& colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							valorInstala = valorInstala.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
							continue;															
						}	
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
								&& colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							CSIBigDecimal quantidade = new CSIBigDecimal((((ItemGarantiaComplementarExtensivel)itemGarComp).getQuantidadeMeses() * itemGarComp.getQuantidade()) + "");								
							valorCasaMobiliada = valorCasaMobiliada.add(itemGarComp.getValorGarantia().multiply(quantidade));
							continue;															
						}
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
								&& colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							valorSeguro = valorSeguro.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
							continue;															
						}												
						valorGarantias = valorGarantias.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));	
					}
				}
			}
			CSIBigDecimal valorNumCupom = CSIBigDecimal.ZERO;
			// The coupon row shows the total net of all warranty-type items and freight, when the
			// total exceeds their sum. For example, 1000.00 with 100.00 warranties and 30.00
			// freight prints 870.00. Otherwise the full total is printed.
			if(valorTotalPagamento.greater(valorGarantias.add(valorAssistencia).add(valorInstala).add(valorCasaMobiliada).add(valorSeguro).add(valorFrete))){
				valorNumCupom = valorTotalPagamento.subtract(valorGarantias.add(valorAssistencia).add(valorInstala).add(valorCasaMobiliada).add(valorSeguro).add(valorFrete));
			}else{
				valorNumCupom = valorTotalPagamento;
			}
			// Standalone warranty and standalone computer-assistance operations print no coupon
			// row, only the category rows below. The coupon number is padded to six characters
			// with '0'.
			if (cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA") && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
				camposLabel = new CamposValores(StringUtil.completaString(((TransVendaComPedido)transacao).getNumeroCupom()+"",6,'0',true),inter.numeroToString(valorNumCupom)+" +");
				camposValores.add(camposLabel);
			}
			// One row per non-zero category, using the same message keys as the pending-payment
			// summary.
			if(valorGarantias.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_5"),inter.numeroToString(valorGarantias)+" +");
				camposValores.add(camposLabel);
			}
			if(valorAssistencia.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_6"),inter.numeroToString(valorAssistencia)+" +");
				camposValores.add(camposLabel);
			}
			if(valorInstala.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_7"),inter.numeroToString(valorInstala)+" +");
				camposValores.add(camposLabel);
			}
			if(valorCasaMobiliada.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_8"),inter.numeroToString(valorCasaMobiliada)+" +");
				camposValores.add(camposLabel);
			}
			if(valorSeguro.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_9"),inter.numeroToString(valorSeguro)+" +");
				camposValores.add(camposLabel);
			}
			
			//Tratamento Frete
			if(valorFrete.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_10"),inter.numeroToString(valorFrete)+" +");
				camposValores.add(camposLabel);
			}
		}else{
			// Without a payment or sale transaction, the total comes straight from cmos.
			valorTotalPagamento = cmos.getValorTotal();
		}

			
			// Blank separator row between the itemised rows and the totals block.
			camposLabel = new CamposValores(" ","");
			camposValores.add(camposLabel);
			
			// The grand total row is printed only when it is positive, and the " =" suffix marks
			// it as a result line.
			if(valorTotalPagamento.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_1"),inter.numeroToString(valorTotalPagamento)+" =");
				camposValores.add(camposLabel);
			}
			
			//CALCULA O VALOR TOTAL DA LISTA QUE SOMA TODOS OS VALORES ANTERIORES AO VALOR DO CARTAO
			CSIBigDecimal valoTotVetor = CSIBigDecimal.ZERO;
			// The other-credit line is computed only when the current own-card receipt has a
			// positive gross value. Otherwise valoTotVetor stays zero.
			if (recebimentoAtualCartaoProprio != null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				
				Vector vetor = null;
				try {
					// Any ExcecaoP2k is logged and leaves vetor null, so the sum stays zero.
					vetor = buscaRecebimentosCrediarioTransacao(componente, cmos.getChaveTransacao());

				} catch (ExcecaoP2k e1) {
					CSIDebug.println(e1);
					
				}
		
				if(vetor!=null && !vetor.isEmpty()){
					for(int i = 0; i < vetor.size(); i++){
						valoTotVetor = valoTotVetor.add(((Recebimento) vetor.get(i)).getValorBruto());	
					}
				}
			
				// Instalment receipts other than the current one. For example, receipts of 600.00
				// and 300.00 with the current one at 600.00 print 300.00 as a deduction.
				CSIBigDecimal valorTemp = valoTotVetor.subtract(recebimentoAtualCartaoProprio.getValorBruto());
				if(valorTemp.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_2"),inter.numeroToString(valorTemp)+" -");
					camposValores.add(camposLabel);
				}
			}
			// The part of the total not covered by instalment receipts. For example, a total of
			// 1000.00 with 900.00 in such receipts prints 100.00. When valoTotVetor stayed zero,
			// the whole total appears here.
			CSIBigDecimal valorTemp1 = valorTotalPagamento.subtract(valoTotVetor);
			if(valorTemp1.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_3"),inter.numeroToString(valorTemp1)+" -");
				camposValores.add(camposLabel);
			}
			
			//VALOR TOTAL DO CARTAO
			if (recebimentoAtualCartaoProprio != null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				// Current own-card amount, shown as a result line.
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP317"),inter.numeroToString(recebimentoAtualCartaoProprio.getValorBruto())+" =");
				camposValores.add(camposLabel);
			}
			// Second blank separator, between the payment block and the financing block.
			camposLabel = new CamposValores(" "," ");
			camposValores.add(camposLabel);
	
			boolean temSeguroCompraProtegida = false;
			
			// Se houver Compra Protegida
			if (cmos.getDadosSeguro() != null && cmos.getEmCompraProtegida() &&
				cmos.getDadosSeguro().getValorSeguro().greater(CSIBigDecimal.ZERO)){
				// Printed only when cmos has insurance data, is in compra-protegida mode and the
				// premium is positive. The flag then adds the premium to the sale and subtotal
				// values below.
				camposLabel = new CamposValores(MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA"), inter.numeroToString(cmos.getDadosSeguro().getValorSeguro())+" +");
				camposValores.add(camposLabel);
				temSeguroCompraProtegida = true;
			}
			
			CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;
			
			// The card amount plus any compra-protegida premium. For example, 600.00 plus 20.00
			// prints 620.00 with " =".
			if (recebimentoAtualCartaoProprio!= null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				valorVenda = recebimentoAtualCartaoProprio.getValorBruto();
				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());
					
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"),inter.numeroToString(valorVenda)+" =");
				camposValores.add(camposLabel);
			}else{
				// Without a positive card amount, the cmos total is used instead, and this row has
				// no operator suffix.
				valorVenda = cmos.getValorTotal();
				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());
				
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"),inter.numeroToString(valorVenda));
				camposValores.add(camposLabel);
			}
	
			// Starts at zero unless there is a positive card amount, so for receipt types 2 and 3
			// the running subtotal starts at the card amount plus premium.
			CSIBigDecimal valorSubTotal = CSIBigDecimal.getZero();
			if (recebimentoAtualCartaoProprio!= null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				valorSubTotal = recebimentoAtualCartaoProprio.getValorBruto();
				if (temSeguroCompraProtegida)
					valorSubTotal = valorSubTotal.add(cmos.getDadosSeguro().getValorSeguro());
			}
			// The financing block is printed only for receipt types 2 and 3. Other types end the
			// totals section after the sale row.
			if(tipoRec==2 || tipoRec==3){
				if (entrada!=null && entrada.greater(CSIBigDecimal.ZERO)){
					// For example, 620.00 less an entry of 100.00 leaves 520.00, and both the
					// entry row and the 520.00 row are printed.
					valorSubTotal = valorSubTotal.subtract(entrada);
					camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP314"),inter.numeroToString(entrada)+" -");
					camposValores.add(camposLabel);
				}
				
				if (valorSubTotal!=null && valorSubTotal.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP317"),inter.numeroToString(valorSubTotal)+" =");
					camposValores.add(camposLabel);
				}
				String valorIOC ="";
				try{
					// A failure to read the parameter is swallowed, and the IOC line is then
					// skipped unless the map holds the resulting key.
					valorIOC = ParametrosGerais.getDescricao("CRED_TX_IOC");
				}catch (Exception e) {
				}
				
				if (hashDadoGenerico!=null && hashDadoGenerico.containsKey(valorIOC)){
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try{
					// The value is parsed as locale-formatted text. A parse failure leaves zero,
					// which suppresses the row.
					valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorIOC));
					}catch (Exception e) {
					}
					
					if(valorTemp.greater(CSIBigDecimal.ZERO)){
						String label = inter.numeroToString(valorTemp);
						// No recebimento 3 o IOC é apenas informado, sem somar ao subtotal
						if(tipoRec!=3){
							// For example, a subtotal of 520.00 with an IOC of 5.00 becomes
							// 525.00. For type 3 the subtotal stays 520.00 and only the padded IOC
							// row appears.
							valorSubTotal = valorSubTotal.add(valorTemp);
							label += " +";
						}else{
							label += "  ";
						}
						camposLabel = new CamposValores(MensagensPDV.getDescricao("LB_IOC"),label);
						camposValores.add(camposLabel);	
					}
					
				}
				// Intermediate subtotal row, printed only when positive.
				if (valorSubTotal.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_4"),inter.numeroToString(valorSubTotal)+" =");
					camposValores.add(camposLabel);
				}
				String valorFinanciamento ="";
				try{
					// Same swallow-on-failure lookup as for IOC, this time for the financing
					// amount key.
					valorFinanciamento = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO");
				}catch (Exception e) {
				}
				
				if (hashDadoGenerico!=null && hashDadoGenerico.containsKey(valorFinanciamento)){
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try{
						valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorFinanciamento));
					}catch (Exception e) {
					}
					
					if(valorTemp.greater(CSIBigDecimal.ZERO)){
						// The financing amount is added to the running subtotal. For example,
						// 525.00 plus 50.00 gives 575.00.
						valorSubTotal=valorSubTotal.add(valorTemp);
						camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP316"),inter.numeroToString(valorTemp)+" +");
						camposValores.add(camposLabel);	
					}
					
				}
				// Final result row, always printed for types 2 and 3, even when the value is zero.
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP318"),inter.numeroToString(valorSubTotal)+" =");
				camposValores.add(camposLabel);	
			}
		}
		
			//CAMPOS DE VALORES PARA GRADE DE ITENS
			Enumeration enumeratio = camposValores.elements();
				
			// Each row becomes a composite NUM_CUPOM_E_VALOR_CONTRA_AVULSO with a NUM_CUPOM field
			// and a VAL_TOTAL_CONTRATO_AVULSO field. The value text is padded with spaces to 18
			// characters so the columns line up, and the value field is included before the number
			// field.
			while(enumeratio.hasMoreElements()){
				CamposValores enumCamposValores = (CamposValores)enumeratio.nextElement();
				CampoComposto cComposto = new CampoComposto();
				cComposto.setNome("NUM_CUPOM_E_VALOR_CONTRA_AVULSO");
				
				CampoCompleto campoNumCupom = new CampoCompleto();
				campoNumCupom.setNome("NUM_CUPOM");
				
				CampoCompleto campoValor = new CampoCompleto();
				campoValor.setNome("VAL_TOTAL_CONTRATO_AVULSO");
				
				campoNumCupom.setValorAtual(enumCamposValores.getLabelCampo());
				campoValor.setValorAtual(StringUtil.completaString(enumCamposValores.getLabelValor(), 18, ' ', true));
				
				cComposto.getConjuntoCamposUnitarios().inclui(campoValor);
				cComposto.getConjuntoCamposUnitarios().inclui(campoNumCupom);
				itens.inclui(cComposto);
			}
			// Replaces whatever the array field held before with exactly the rows built in this
			// call.
			cItens.setConjuntoDeCampos(itens);
			
				//atualizando label de venda
			if(ehContratoAvulso){
				// Only the standalone-contract branch sets the flag. Every other path uses the
				// PDV706 message.
				nomeCupom = MensagensPDV.getDescricao("LB_NUMERO_CUPOM");
			}else{
				nomeCupom = MensagensPDV.getDescricao("PDV706");
			}
			// The LB_VENDA lookup and cast run only when the layout components contain that key.
			if(comps.consulta(new ChaveString("LB_VENDA"))){
				((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_VENDA")).setValorAtual(nomeCupom);
			}

		
		CSIDebug.println("MicImpComprovantesCrediario::atualizaCamposNumerosValores - FIM");
		// Always true. Failures surface only as the declared exceptions.
		return true;
	}

}
