/*
 * When the store's IMEI web-service flag is "S", the operator must read one serial number for each
 * order item that carries a serial-number collection, and each read is matched against the order's
 * serials. processa builds a table from item number to serial list, then calls
 * solicitaCodigoProdutoOuCodigoImei once per item. That helper returns the read text and also
 * leaves an ImeiProduto in the imeiProduto field, which processa picks up right after a matching
 * read. Each match removes its item from the table and stores the ImeiProduto under the item
 * number in hashCodigoImeiDigitacao, which goes to the CMOS when the last read matched. Any
 * exception is logged and the step ends with OK.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.identificacaoIMEI.ImeiProduto;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class MicValidaProdutosIMEIPedido extends MicroOperacao {

	private final static String MENSAGEM_QTD_X_COD = "CODIGO_PRODUTO_COM_IMEI";
	private final static String SOLICITACAO_CODIGO_IMEI = "LABEL_SERIAL_NUMBER";

	private final static String IMEI_NAO_INFORMADO = MensagensPDV.getDescricao("IMEI_NAO_INFORMADO");
	private final static String IMEI_NAO_ENCONTRADO_NO_PEDIDO = MensagensPDV.getDescricao("IMEI_NAO_ECONTRADO_PEDIDO");

	// TODO Alterar para objetos
	private Hashtable hashCodigoImeiDigitacao = new Hashtable();
	
	/**
	 * Set by solicitaCodigoProdutoOuCodigoImei only for a non-empty serial read, so an empty read
	 * leaves the previous value in place.
	 */
	private ImeiProduto imeiProduto = null;	

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMacroOper) throws ExcecaoNaoLocal {

		CSIDebug.println("MicValidaProdutosIMEIPedido :: processa :: INICIO");

		ItemPedido itemPedido = null;
		ItemPedidoTransacaoEntregaFuturaExtensivel itemFutura = null;
		PedidoVenda pedidoVenda = null;

		ControladorPerifericos per = componente.getPerifericos();

		// TODO Alterar para objetos
		Hashtable hashImeiProduto = new Hashtable();
		
		// Becomes true once any item has a serial collection; with no such item the prompting loop
		// never runs and the step ends with OK.
		boolean possuiImei = false;

		try {

			ControladorPerifericos control = componente.getPerifericos();

			GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

			pedidoVenda = cmos.getPedidoVenda();
			
			// Verificar se o parâmetro de habilitação está setado.
			if(cmos.getLojasFlags() == null || cmos.getLojasFlags().getConsultaWebServiceIMEI() == null || !cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("S")) {
				// A missing flags object, a missing value or any value other than exactly "S"
				// skips every IMEI check.
				return MicroOperacao.OK;
			}

			if (pedidoVenda != null && pedidoVenda.getItens() != null) {

				/*
				 * Montando a tabela com os imei´s ou código de produto para validação.
				 */
				for (Enumeration enumeration = (Enumeration) pedidoVenda.getItens().elementos(); enumeration.hasMoreElements();) {

					itemPedido = (ItemPedido) enumeration.nextElement();

					// Only future-delivery extensible items are considered, and items whose serial
					// collection is null are left out of the table, so they are never prompted
					// for.
					if (itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {

						itemFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel) itemPedido.getItem();
						
						if(itemFutura.getColecaoNumeroSerie() != null) {
							possuiImei = true;
							hashImeiProduto.put(itemPedido.getNumeroItem(), itemFutura.getColecaoNumeroSerie());
						}
						
					}

				}

			}

			CSIDebug.println("MicValidaProdutosIMEIPedido :: processa :: hashImeiProduto :: " + hashImeiProduto);

			/*
			 * Verificando se os códigos de produto ou códigos de barras
			 * informados possuem compatibilidade com os informados no pedido
			 * original.
			 */

			Enumeration enumeration = hashImeiProduto.elements();

			int count;
			String codImeiLido = "", codigoImei = "";
			boolean achouCompativel = false;
			// The bound is fixed before any removal, so the loop allows at most one matched read
			// per item even though each match shrinks the table.
			int total = hashImeiProduto.size();
			ArrayList arrayList = null;
			String nsuItem = "";

			for (count = 0; count < total; count++) {
				// Example: two items with serials give total 2; a read matching item 2 removes it,
				// a second read matching item 1 removes it, and the loop ends with both stored.
				codImeiLido = solicitaCodigoProdutoOuCodigoImei(componente, false);

				if (!codImeiLido.equals("")) {
					enumeration = hashImeiProduto.keys();

					while (enumeration.hasMoreElements()) {

						nsuItem = (String)enumeration.nextElement();

						arrayList = (ArrayList) hashImeiProduto.get(nsuItem);

						achouCompativel = false;

						for (int n = 0; n < arrayList.size(); n++) {

							codigoImei = ((NumeroSerial)arrayList.get(n)).getChaveString();

							// The comparison is exact, so the read must equal getChaveString as
							// the prompt returned it; scanned codes have already been through the
							// StringUtil zero helpers.
							if (codImeiLido.equals(codigoImei) ) {
								// The key is removed while its enumeration is open, but both loops
								// are left at once, and the next read starts a fresh keys()
								// enumeration.
								hashImeiProduto.remove(nsuItem);
								achouCompativel = true;
								break;
							} else {
								CSIDebug.println("NAO BATE O IMEI COM O RETORNADO NO PEDIDO");
							}

						}

						if (achouCompativel) {
							break;
						}
					}

					// se nao achou compativel
					if (!achouCompativel) {
						control.limpaDisplay("Ambos");
						control.esperaVolta(IMEI_NAO_ENCONTRADO_NO_PEDIDO, "", "");
						// Undoing the increment means an unmatched read does not count, so the
						// operator is prompted again until a read matches or comes back empty.
						count--;
					}else {
						// TODO Validar outros parametros do IMEI, como valor minimo
						
						// guarda o imei para ser repassado à cmos
						hashCodigoImeiDigitacao.put(nsuItem, imeiProduto);
					}

				} else {
					// An empty read (VOLTA or a peripheral error in the prompt) stops prompting.
					// achouCompativel keeps the result of the previous read, so VOLTA after a
					// match leaves it true and only the items matched so far go to the CMOS.
					break;
				}

			}

			// Only the last read's outcome decides: false while serial items exist shows
			// IMEI_NAO_INFORMADO and fails the step.
			if (!achouCompativel) {
				if(possuiImei) {
					control.limpaDisplay("Ambos");
					control.esperaVolta(IMEI_NAO_INFORMADO, "", "");
					return MicroOperacao.ERRO;
				}
			} else {
				if(possuiImei) {
					cmos.setHashCodigoImeiDigitacao(hashCodigoImeiDigitacao);
				}
			}

		} catch (Exception e) {
			CSIDebug.println(e);
		}

		CSIDebug.println("MicValidaProdutosIMEIPedido :: processa :: FIM");
		
		return MicroOperacao.OK;
		
	}

	/**
	 * Shows the prompt on both displays, then waits until a keyboard entry ends with ENTRA or
	 * VOLTA or the scanner delivers a non-empty code; any other event repeats the wait. ehProduto
	 * picks the product message with a 14-position mask, otherwise the serial label with 15
	 * positions.
	 */
	private String solicitaCodigoProdutoOuCodigoImei(Componente componente, boolean ehProduto) {
		String retorno = "";
		String mensagem = "";
		String mascara = "";
		String tipoCapturaIMEI = "";

		if (ehProduto) {
			mensagem = MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD);

			mascara = "ZZZZZZZZZZZZZZ";
		} else {
			mensagem = MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI);

			mascara = "ZZZZZZZZZZZZZZZ";
		}

		try {
			ControladorPerifericos control = componente.getPerifericos();
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", mensagem);
			control.imprimeDisplayOperador(mensagem, mascara);
			control.posicionaCursorDisplay("Ambos", 1, 0);
			EventoTeclado evTeclado = null;
			EventoScanner evScanner = null;
			EventoDispositivoEntrada ev;
			for (boolean valorValido = false; !valorValido;) {
				ev = control.leDados(new long[] { 1L, 2L });
				// Each event is taken as final, and only the branches that should keep waiting
				// reset this flag.
				valorValido = true;
				if (ev instanceof EventoTeclado) {
					evTeclado = (EventoTeclado) ev;
					if (((EventoTeclado) evTeclado).getTeclaFinalizadora().equals("VOLTA")) {
						CSIDebug.println("MicValidaProdutosIMEIPedido :: Tecla VOLTA pressionada.");
						// The empty text tells processa that the operator gave up.
						retorno = "";
					} else if (((EventoTeclado) evTeclado).getTeclaFinalizadora().equals("ENTRA")) {
						retorno = evTeclado.getStringLida();
						
						// N marks a typed value and S a scanned one; the marker is passed on to
						// ImeiProduto.
						tipoCapturaIMEI = "N";
						
					} else {
						valorValido = false;
					}
				} else if (ev instanceof EventoScanner) {
					evScanner = (EventoScanner) ev;
					if (evScanner.getCodigo().length() > 0) {
						// Only scanned codes go through zerosEsquerda and then completeStringZERO
						// to 15; typed values are compared exactly as keyed.
						retorno = StringUtil.completeStringZERO(StringUtil.zerosEsquerda(evScanner.getCodigo()), 15);
						CSIDebug.println("MicValidaProdutosIMEIPedido :: processa :: valorLido ::  " + retorno);
						tipoCapturaIMEI = "S";
					} else {
						valorValido = false;
					}
				} else {
					valorValido = false;
				}
			}

			if(!ehProduto && !retorno.equals("")) {
				// Built only for serial prompts with non-empty text.
				imeiProduto = new ImeiProduto(retorno, tipoCapturaIMEI);
			}
			
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			// A peripheral failure reads as empty, which ends the prompting in processa.
			retorno = "";
		}
		return retorno;
	}
}
