/*
 * Stops an order from going on when one of its items lacks the fiscal data needed for PIS, COFINS
 * and CFOP. It walks the order items held in the CMOS, but only when the printer runs in emulated
 * fiscal mode or the DANFE/ECF flow flag is set. For an item picked up in store, it looks the
 * product up through AnalisadorProdutos and gathers CFOP, CEST, CST and the PIS and COFINS codes
 * and rates. Non-empty values on the transaction's own product override these. The first item in
 * situation PE or FT with a missing value makes it warn the operator, restore the operation screen
 * and return 2; otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.util.Enumeration;
import java.util.HashMap;

public class MicValidaProdutoPedidoPisCofins extends MicroOperacao {
	
	public final int processa(Componente componente, EventoTransicaoEstado evento,  ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		CSIDebug.println("MicValidaProdutoPedidoPisCofins:: INICIO  ");
		
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
										componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
										getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			// A CMOS of the wrong type is reported as ERRO18 with this class name and ends with 2
			// before any item is read.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		PDV pdv = null; 
		
		try {
			pdv = (PDV) componente;
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		}
		
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();
		
		// Items are read in the order the enumeration yields them, and the loop stops at the first
		// item that fails the check.
		Enumeration enumPedido = pedidoVenda.getItens().elementos();
		
		while (enumPedido.hasMoreElements()) {
			ItemPedido itemPed = (ItemPedido) enumPedido.nextElement();

			ItemTransacao item = itemPed.getItem();
			
			/*
			 * Se estiver utilizando modo fiscal emulado
			 * ou
			 * Ter alteração no fluxo de rota
			 * já realizou fluxo anterior para gerar o DANFE e ECF nesse ponto.
			 * Valida pois visualizou o resumo do pedido já com as informações
			 */
			if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() 
					|| cmos.getIsFluxoGeraDANFEECF()) {
				
				// Only these items are checked: order action "L" (which short-circuits past the
				// delivery-form reads), no delivery form, or delivery code "RL". Other items pass
				// unchecked.
				if (cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equalsIgnoreCase(
													  "L") 
					|| ((ItemPedidoTransacaoEntregaFuturaExtensivel) item).
						getFormaEntrega() == null 
					|| ((ItemPedidoTransacaoEntregaFuturaExtensivel) 
							item).getFormaEntrega().getCodForma().equals(
							"RL")) {
					
					Produto prodExtenxivel = null;
					
					try {
						
						CSIDebug.println("MicValidaProdutoPedidoPisCofins:: Inicio da Busca do Codigo" 
								+ item.getProduto().getCodigo());
											
						// The transaction product's code goes through CodAutomacao before the
						// catalogue lookup. Any failure is only logged and leaves prodExtenxivel
						// null, which the final check treats as missing data.
						CodAutomacao codigoAutomacao = new CodAutomacao(item.getProduto().getCodigo());
						
						//Busca os dados do Produto
						prodExtenxivel = AnalisadorProdutos.getMyInstance().buscaProduto(componente, codigoAutomacao.getCodigo());
						CSIDebug.println("MicValidaProdutoPedidoPisCofins:: setou o codigo externo");
					}catch(Exception e) {
						CSIDebug.println("MicValidaProdutoPedidoPisCofins:: processa() :: Exception " + e);
					}
					
					// Rates start null and text fields start empty, so a product with values in
					// neither source fails the check below.
					CSIBigDecimal aliquotaPIS = null;
					CSIBigDecimal aliquotaCOFINS = null;
					String cfop = "";
					String cstPis = "";
					String cstCofins = "";
					String cest = "";
					String cst = "";
					
					//Busca os dados Da Aliquota / CFOP / CST / CEST
					if (prodExtenxivel instanceof ProdutoExtensivel) {
						cfop = ((ProdutoExtensivel) prodExtenxivel).getCfop();
						cest = ((ProdutoExtensivel) prodExtenxivel).getCodCest();
						cst = ((ProdutoExtensivel) prodExtenxivel).getCST() + "";
						
						HashMap hashPisCofins = AnalisadorProdutos.getMyInstance().buscaPisCofinsProduto(prodExtenxivel);
						
						if (((ProdutoExtensivel) prodExtenxivel).getCstPis() != null 
							&& !((ProdutoExtensivel) prodExtenxivel).getCstPis().equals("")) {
							// CST codes from the catalogue are padded to two characters with '0'
							// before being compared with the two-digit codes below.
							cstPis = StringUtil.completaString(((ProdutoExtensivel) prodExtenxivel).getCstPis(), 2, '0', true);
						}
						if (((ProdutoExtensivel) prodExtenxivel).getCstCofins() != null 
							&& !((ProdutoExtensivel) prodExtenxivel).getCstCofins().equals("")) {
							cstCofins = StringUtil.completaString(((ProdutoExtensivel) prodExtenxivel).getCstCofins(), 2, '0', true);
						}						

						// A CST PIS of 04 or 06 forces a zero rate. Any other code takes the "PIS"
						// entry of the map from buscaPisCofinsProduto, which is null when that
						// entry is absent.
						aliquotaPIS = (cstPis != null && (cstPis.equalsIgnoreCase(
						 "04") 
                        || cstPis.equalsIgnoreCase("06")) 
                        ) ? 
                        CSIBigDecimal.ZERO : 
                        (CSIBigDecimal) hashPisCofins.get("PIS");
						
						// Same rule for COFINS, using the "COFINS" entry.
						aliquotaCOFINS = (cstCofins != null && (cstCofins.equalsIgnoreCase(
						"04") 
                        || cstCofins.equalsIgnoreCase("06")))
                        ? CSIBigDecimal.ZERO                        : 
                        (CSIBigDecimal) hashPisCofins.get("COFINS");
					}
					 
					// Values on the transaction's product replace the catalogue ones only when
					// non-null and non-empty, so an empty CEST there keeps the catalogue value.
					// cst is always replaced, and CST codes taken from here are used without
					// padding.
					if (item.getProduto() instanceof ProdutoTransacaoExtensivel) {
						ProdutoTransacaoExtensivel produtoTransacaoExtensivel = (ProdutoTransacaoExtensivel) item
								.getProduto();
						
						if (produtoTransacaoExtensivel.getAliquotaPis() != null && !produtoTransacaoExtensivel.getAliquotaPis().equals("")) {
							aliquotaPIS = produtoTransacaoExtensivel.getAliquotaPis();
						}
						
						if (produtoTransacaoExtensivel.getAliquotaCofins() != null && !produtoTransacaoExtensivel.getAliquotaCofins().equals("")) {
							aliquotaCOFINS = produtoTransacaoExtensivel.getAliquotaCofins();
						}
						
						if (produtoTransacaoExtensivel.getCstPis() != null && !produtoTransacaoExtensivel.getCstPis().equals("")) {
							cstPis = produtoTransacaoExtensivel.getCstPis();
						}

						if (produtoTransacaoExtensivel.getCstCofins() != null && !produtoTransacaoExtensivel.getCstCofins().equals("")) {
							cstCofins = produtoTransacaoExtensivel.getCstCofins();
						}

						if (produtoTransacaoExtensivel.getCodCest() != null && !produtoTransacaoExtensivel.getCodCest().equals("")) {
							cest = produtoTransacaoExtensivel.getCodCest();
						}
						
						cst = produtoTransacaoExtensivel.getCST() + "";
					}
					
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: PRODUTO - " + prodExtenxivel);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: CFOP - " + cfop);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: CSTPIS - " + cstPis);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: CSTCOFINS - " + cstCofins);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: ALIQUOTAPIS - " + aliquotaPIS);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: ALIQUOTACOFINS - " + aliquotaCOFINS);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: CEST - " + cest);
					CSIDebug.println("MicValidaProdutoPedidoPisCofins:: CST - " + cst);
					
					// Fires only for items in situation PE or FT, when either the catalogue lookup
					// gave nothing or any of CFOP, PIS rate, COFINS rate, CST PIS or CST COFINS is
					// null or empty; CEST and CST are not checked. Example: an FT item with CFOP
					// set, both rates found and CST PIS "01" but an empty CST COFINS fails.
					if ((prodExtenxivel == null 
							&& itemPed.getSituacao() != null 
							&& (itemPed.getSituacao().equals("PE") 
							|| itemPed.getSituacao().equals("FT"))) 
						|| ((cfop == null || (cfop != null && cfop.equals("")) 
							|| aliquotaPIS == null || aliquotaCOFINS == null 
							|| cstPis == null || (cstPis != null && cstPis.equals("")) 
							|| (cstCofins == null || (cstCofins != null && cstCofins.equals("")))) 
							&& itemPed.getSituacao() != null)
							&& (itemPed.getSituacao().equals("PE") 
							|| itemPed.getSituacao().equals("FT")))  {
						
						CSIDebug.println("MicValidaProdutoPedidoPisCofins:: ENTROU NA VALIDACAO PSI / COFINS / CFOP / CSTPIS / CSTCOFINS ");
									
						// Display errors in this block are swallowed, so the screen restore below
						// still runs.
						try {
							control.limpaDisplay("Ambos");
							
							//Exibe Mensagem na tela do operador
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(
									  "MSG_VALIDA_CFOP_ALIQUOTA"), "", 0, 0);

							//Exibe Mensagem na tela do operador
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(
									  "MSG_VALIDA_CFOP_ALIQUOTA2"), 
									  "", new String[]{"VOLTA"}, 1, 0);

							// Reads from the peripherals after the two messages are shown, with
							// VOLTA offered as the option, before the display is cleared.
							control.leDados(new long[]{1L});											
							
							control.limpaDisplay("Ambos");
							
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(
									  "PDV07"), "ZZZZZZZZZZZZZZ");
							
							
							// Limpa o informativo de saldo para não
							// exibi-lo no Display do Operador
							cmos.setMsgDiplayPowerOff(null);
							cmos.setTipoMsgDiplayPowerOff(null);
							cmos.setMascaraDiplayPowerOff(null);
							cmos.setCodigoProduto(null);
							cmos.setQuantidade(CSIBigDecimal.getUm());
							cmos.setQuantidadeTotalVendido(CSIBigDecimal.UM);

						} 
						
						catch (Exception ence) {
						}						
						
						try {
							// Redraws the "operacao" screen and records it as the last screen in
							// the CMOS; failures are reported as ERRO18 but do not change the
							// result.
							pdv.getGerenciadorFrames().exibeTela("operacao",
									pdv.getDicionario());
							cmos.setUltimaTela("operacao", pdv
									.getGerenciadorFrames()
									.getCodigoCamposUsados(), pdv
									.getDicionario().getConjuntoCampos());
						} catch (ExcecaoLocal e) {
							TransacaoErroDadoInvalido transacaoErro = 
								TransacaoErroDadoInvalido.getTransacao(
							    "Dado inválido", e, componente
										.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,
									"ERRO18");

						} catch (ExcecaoNaoLocal e) {
							TransacaoErroDadoInvalido transacaoErro = 
								TransacaoErroDadoInvalido.getTransacao(
								"Dado inválido", e, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
									"ERRO18");
						}

						CSIDebug.println("MicValidaProdutoPedidoPisCofins:: ALTERNATIVA_DOIS  ");
						// The first failing item ends the whole pass with 2, leaving later items
						// unchecked.
						return 2;
					}
				}
			}			
		}
		
		CSIDebug.println("MicValidaProdutoPedidoPisCofins:: DEFAULT  ");
		// Reached when no item meets the check, including when emulated fiscal mode and the
		// DANFE/ECF flag are both off.
		return 0;
	}
	
}
