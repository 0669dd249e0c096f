/*
 * Shows the sales order kept in CMOS on the point-of-sale screen and, depending on the
 * TIPO_CONFIRMACAO_PEDIDO parameter, asks the operator to confirm or cancel it. processa takes the
 * order from the CMOS manager and hands it to exibeTela. exibeTela fills the dictionary fields:
 * order key, customer, one row per item, one row per payment, a TOTAL row, and the balance between
 * sale and payments. It then picks and shows the screen. When an item has no description,
 * buscaProduto looks the product up in the local product register and may fall back to a remote
 * query through one of the buscaProdutoRemoto overloads. exibeTela records a missing product in
 * the existeProdNaoCadastrado field, which processa reads after the screen is shown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

public class MicExibePedidoSAP extends MicroOperacao{
	
	/**
	 * Dictionary field names. The first three are looked up in the dictionary's field set, and the
	 * item and payment ones are matched against the unit-field names inside the composed structure
	 * of each array field.
	 */
	private static final String NUM_PEDIDO 			= "NUMERO_PEDIDO";
	private static final String NOME_CLIENTE 		= "NOME_DO_CLIENTE";
	private static final String ITENS_PEDIDOS		= "ITENS_PEDIDOS";
	private static final String DESCR_ITEM 			= "DESCR_ITEM";
	private static final String QTDE 				= "QTDE";
	private static final String PRECO 				= "PRECO";
	private static final String PAGAMENTOS 			= "PAGAMENTOS";
	private static final String FORMA_PAGTO 		= "FORMA_PAGTO";
	private static final String VALOR_PAGTO			= "VALOR_PAGTO";
	private static final String A_RECEBER_OU_TROCO	= "A_RECEBER_OU_TROCO";
	
	/**
	 * Screen used when TIPO_CONFIRMACAO_PEDIDO is 1, or when that parameter is missing or not a
	 * number.
	 */
	private static final String TELA				= "pedido";
	
	/**
	 * Message codes resolved through MensagensPDV. ENTRA_CONF and VOLTA_CANC are joined into one
	 * operator prompt, and EXISTE_PROD_N_CAD is shown in an error window.
	 */
	private static final String PEDE_PEDIDO    = "ENVRP16";
	private static final String PEDIDO_INVALIDO = "TRVE13";
	private static final String ENTRA_CONF = "ENVRP22";
	private static final String VOLTA_CANC = "ENVRP23";
	private static final String EXISTE_PROD_N_CAD = "PDV351";
	
	/**
	 * Resolves the product of an order item for its description. It returns null when the item is
	 * null, when no code is available, or when neither the local register nor the optional remote
	 * query finds the product. The external code is preferred, and the automation code is used
	 * only when the external code is null.
	 */
	public Produto buscaProduto(Componente componente, ItemTransacao item) {
		Produto prod=null; 
		if(item == null) { 
			return prod;
		}
		String codigo = item.getProduto().getCodigoExterno();

		// Decides both which code is used and which register query and remote overload run below.
		boolean buscaPorCodigoAutomacao = false;
		if (codigo == null) {
			codigo = item.getProduto().getCodigoAutomacao();
			buscaPorCodigoAutomacao = true;
		}
		// Retira zeros à esquerda
		if (buscaPorCodigoAutomacao && codigo != null && codigo.length()>0) {
			int cont = 0;
			while (codigo.charAt(cont) == '0') 
				cont++;
			codigo = codigo.substring(cont);
		} 
		
		CodAutomacao codAut = null;
		if(codigo != null) {
			if (buscaPorCodigoAutomacao) {
				try {
					// The last character is dropped before building the CodAutomacao, so "7891234"
					// becomes "789123". If construction throws, codAut stays null and is still
					// passed on to the queries.
					codAut = new CodAutomacao(codigo.substring(0, codigo.length() - 1));
				} catch (ExcecaoLocal el) {
				}
			}
			ConcentradorCadastrosComponente ccc = componente
					.getConcentradorCadastros();
			try {
				// The local lookup runs inside a product-database transaction. It is committed on
				// success and rolled back on every failure path, with rollback errors ignored.
				ccc.getCadastroBancoProdutos()
						.beginTransaction(6);
				if (buscaPorCodigoAutomacao) {
					CSIDebug.println(
							"MicBuscaProdutoPedido :: processa() :: Vai buscar o produto por codigo de automacao...",
							3);
					prod = ccc.getCadastroProduto().buscaPorCodAutomacaoPDV(codAut);
				} else {
					CSIDebug.println(
							"MicBuscaProdutoPedido :: processa() :: Vai buscar o produto por codigo externo...",
							3);
					prod = ccc.getCadastroProduto().buscaPorCodigoExterno(codigo.trim());
				}
				ccc.getCadastroBancoProdutos().commitTransaction();
				
			} catch (ExcecaoObjetoInexistente eObj) {
				try {
					ccc.getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal el) {
				}

				// The remote fallback runs only when CONSULTA_PRODUTO_EP reads "true", ignoring
				// case, because the Boolean constructor gives false for anything else. The
				// automation-code search sends the CodAutomacao, and the external-code search
				// sends the trimmed string. A remote miss returns null.
				if (buscaPorCodigoAutomacao
						&& (new Boolean(ParametrosGeraisPDV
								.getDescricao("CONSULTA_PRODUTO_EP"))).booleanValue()) {
					try {
						prod = buscaProdutoRemoto(componente,
								codAut);
					} catch (ExcecaoObjetoInexistente exObjInex) {
						return null;
					}
				} else if (!buscaPorCodigoAutomacao
						&& (new Boolean(ParametrosGeraisPDV
								.getDescricao("CONSULTA_PRODUTO_EP"))).booleanValue()) {
					try {
						prod = buscaProdutoRemoto(componente,
								codigo.trim());
					} catch (ExcecaoObjetoInexistente exObjInex) {
						return null;
					}
				} else {
					return null;
				}
			} catch (ExcecaoP2k eP2k) {
				try {
					ccc.getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal el) {
				}
				return null;
			}
			return prod;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Entry point. Components other than PDV report ERRO18 and return 1. For a PDV, a non-zero
	 * result from exibeTela is returned as is. Otherwise the result is 1 when the operator presses
	 * VOLTA and 0 in every other case, including when no confirmation is asked.
	 */
	public final int processa( Componente c, EventoTransicaoEstado evento, ParametroMacroOperacao parms ){
		if( c instanceof PDV )
		{
			PDV pdv = (PDV)c;
			ControladorPerifericos control = pdv.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			
			PedidoVenda pedidoVenda = cmos.getPedidoVenda();
			
			pedidoVenda.getChaveString();
			
			// Starts at -1. If exibeTela throws and control comes back from trataExcecaoMic, -1 is
			// returned to the caller.
			int resultado = -1;
			try
			{
				resultado = exibeTela( pdv.getDicionario(), pedidoVenda, pdv.getGerenciadorFrames(), pdv.getConfiguracao().getParametroInternacionalizacao(), c, cmos );
			} 
			catch (ExcecaoCampoNaoEncontrado ecne) 
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicion\u00e1rio n\u00e3o encontrado",
						ecne,
						c.getEstadoMacroOperacao(),
						new String[]{ getClass().getName() },
						c.getNumeroTransacao(),
						c.getConfiguracao().getNumeroComponente(),
						c.getConfiguracao().getCodigoLoja()
					);
				c.trataExcecaoMic( transacaoErro, "ERRO18" );
			}
			catch (ExcecaoLocal e ) 
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					e,
					c.getEstadoMacroOperacao(),
					new String[]{ getClass().getName() },
					c.getNumeroTransacao(),
					c.getConfiguracao().getNumeroComponente(),
					c.getConfiguracao().getCodigoLoja()
				);
				c.trataExcecaoMic( transacaoErro, "ERRO18" );
			} 
			
			// exibeTela returns 1 for an order with no items, so processa stops there without
			// asking for confirmation.
			if( resultado != 0 )
				return resultado;
			
			// The warning comes after the order screen is up, so the operator sees which rows show
			// the CONSIT02 placeholder.
			if(this.existeProdNaoCadastrado) {
				exibeMensagemErro(EXISTE_PROD_N_CAD);
			}
			
			// Defaults to 1 when the parameter is missing or not an integer. Values other than 1
			// or 2 mean exibeTela filled the fields but showed no screen, and processa returns 0
			// without asking.
			int tipoConfirmacaoPedido = 1;
			try {
				tipoConfirmacaoPedido =  Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CONFIRMACAO_PEDIDO"));
			}catch(Exception e) {
			}
			
			if(tipoConfirmacaoPedido != 1 && tipoConfirmacaoPedido != 2) {
				return 0;
			}
			else {
				EventoTeclado ev = null;
				
				CSIDebug.println("MicExibePedidoSAP :: processa() :: Limpando a fila de eventos do teclado...");
				// Clears pending key presses so an earlier keystroke is not read as the answer to
				// this prompt.
				control.getEntradaDeDados().limpaFilaEventosTeclado();
				
				try {
					control.limpaDisplay("Operador");
					
					control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(ENTRA_CONF) + 
							MensagensPDV.getDescricao(VOLTA_CANC),
							"", 
							new String[] {"ENTRA", "VOLTA"}
					);
				
					// Reads the operator's answer as a keyboard event. Only its finalizing key is
					// inspected below, and the prompt offers ENTRA and VOLTA.
					ev = (EventoTeclado) control.leDados(new long[] { 1L });
				}
				catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							c.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							c.getNumeroTransacao(),
							c.getConfiguracao().getNumeroComponente(),
							c.getConfiguracao().getCodigoLoja());
					c.trataExcecaoMic(transacaoErro, "ERRO9");
				}


				String tecla = ev.getTeclaFinalizadora();
				
				// VOLTA cancels: the "operacao" screen is restored and recorded in CMOS as the
				// last screen, and 1 is returned. Any other finalizing key accepts and returns 0.
				if (tecla.equals("VOLTA")) {
					try {
						pdv.getGerenciadorFrames().exibeTela("operacao", pdv.getDicionario());
						cmos.setUltimaTela("operacao",
								pdv.getGerenciadorFrames().getCodigoCamposUsados(),
								pdv.getDicionario().getConjuntoCampos());
					} catch (ExcecaoLocal e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Dado inv\u00e1lido",
								e,
								c.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								c.getNumeroTransacao(),
								c.getConfiguracao().getNumeroComponente(),
								c.getConfiguracao().getCodigoLoja());
						c.trataExcecaoMic(transacaoErro, "ERRO18");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Dado inv\u00e1lido",
								e,
								c.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								c.getNumeroTransacao(),
								c.getConfiguracao().getNumeroComponente(),
								c.getConfiguracao().getCodigoLoja());
						c.trataExcecaoMic(transacaoErro, "ERRO3");
					}
					return 1;
				}
				return 0;
			}
		}
		else
		{
			// Cast failure path. An ExcecaoObjetoInvalido is built only to be logged through the
			// error transaction.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					c.getEstadoMacroOperacao(),
					new String[]{ getClass().getName() },
					c.getNumeroTransacao(),
					c.getConfiguracao().getNumeroComponente(),
					c.getConfiguracao().getCodigoLoja()
				);
			c.trataExcecaoMic( transacaoErro, "ERRO18" );
		}
		return 1;
	}
	
	/**
	 * Fills every order field of the dictionary and shows the chosen screen. It returns 1 when the
	 * order has no items and 0 otherwise, including when the confirmation type is unknown and no
	 * screen is shown. Dictionary and file exceptions propagate to processa.
	 */
	public final int exibeTela( Dicionario dic, PedidoVenda pedido, GerenciadorFramesCSI frames, ParametrosInternacionalizacao inter, Componente c, GerenciadorCMOS cmos )
		throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido{
			
			// Frames are refreshed before values are set, so the new screen content is built from
			// the values assigned below.
			frames.refresh();
			frames.refreshTextos();
			
			//seta os campos
			CampoCompleto cNumPedido = (CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PEDIDO);
			CampoCompleto cNomeCliente = (CampoCompleto)dic.getConjuntoCampos().getCampo(NOME_CLIENTE);
			
			if(cNumPedido != null) {
				// Order key is the store code followed by the order number padded with '0' to 8
				// characters, for example store "12" and order 345 give "1200000345".
				String chavePedido = pedido.getCodigoLoja() + StringUtil.completaString(pedido.getNumeroPedido()+"", 8, '0', true);
				((CampoDisplay)cNumPedido).setValorAtual(chavePedido);
			}
			if(cNomeCliente != null){
				((CampoDisplay)cNomeCliente).setValorAtual(pedido.getCPFCliente() + " - " + pedido.getNomeCliente());
			}
			
			//campo array dos campos compostos dos itens de pedidos
			CampoArray arrayItensPedidos = (CampoArray)dic.getConjuntoCampos().getCampo(ITENS_PEDIDOS);
			// The array's structure is only a template. For each item, a new composed field is
			// built from copies of the template's unit fields, and the template itself is never
			// filled.
			Campo estrutura = arrayItensPedidos.getEstrutura();
			ConjuntoCampo valores = new ConjuntoCampo();
			CSIBigDecimal totalVenda = CSIBigDecimal.getZero();
			
			Vector itens = pedido.getItens().elementosOrdenados();
			ItemPedido itemPedido = null;
			ItemTransacao item = null;
			String descricao = "";
			CSIBigDecimal quantidade = CSIBigDecimal.getZero();
			CSIBigDecimal preco = CSIBigDecimal.getZero();
			CSIBigDecimal desconto = CSIBigDecimal.getZero();
			Produto prod = null;
			boolean isNaoCadastrado =false;
			String mascaraDefault = "";
			
			// With no items, none of the fields below are filled and 1 is returned from the final
			// else.
			if(itens.size() > 0) {
			
				for(int nroItem=0; nroItem < itens.size(); nroItem++){
					
					itemPedido = (ItemPedido) itens.elementAt(nroItem);
					item = itemPedido.getItem();
					
					CampoComposto dadosItemPedido = null;
					// If the template is missing or not composed, no row is added for the item and
					// the item adds nothing to totalVenda.
					if(estrutura != null && estrutura instanceof CampoComposto){
						
						ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
						ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
						
						//percorre assim os campos compostos, para poder pegar a descricao
						Enumeration campos = composto.elementos();
						CampoUnitario cpUnitario = null;
						CampoCompleto cpCompleto = null;
						// Each unit field of the template is copied by name, description and
						// category. Only DESCR_ITEM, QTDE and PRECO get values, and other names
						// are added to the row empty.
						while (campos.hasMoreElements())
						{
							Campo campo = (Campo) campos.nextElement();
							if(campo instanceof CampoUnitario){
								cpUnitario = (CampoUnitario) campo;
								cpCompleto = new CampoCompleto();
								cpCompleto.setNome(cpUnitario.getNome());
								cpCompleto.setDescricao(cpUnitario.getDescricao());
								cpCompleto.setCategoria(cpUnitario.getCategoria());
																
								// DESCR_ITEM carries a full text line: description cut or padded
								// to 20 characters, quantity padded to 10, price padded to 12,
								// joined by single spaces. For example "ARROZ" becomes "ARROZ"
								// plus 15 spaces.
								if(cpCompleto.getNome().equals(DESCR_ITEM)){
									
									descricao = item.getProduto().getDescricaoCompleta();	
									
									// The product lookup runs only when the item carries no
									// description. If no product is found, the CONSIT02 text is
									// shown, the item is marked as not registered for QTDE and the
									// totals, and the instance flag is set for processa.
									if(descricao == null || descricao.length()== 0){								
										prod = buscaProduto(c, item);
										
										if(prod != null){
											descricao = prod.getDescricaoCompleta();
											
										} else {
											descricao = MensagensPDV.getDescricao("CONSIT02");
											isNaoCadastrado = true;
											this.existeProdNaoCadastrado = true;
										} 
									}								
										
									if(descricao.length() > 20) {
										descricao = descricao.substring(0,20);	
									}
									
									descricao = StringUtil.completaString(descricao, 20, ' ', false);
									mascaraDefault = inter.getPadraoNumero();
									// The mask is switched to "Z.ZZ9,999" only while the quantity
									// is formatted, then restored, so the price on the same line
									// uses the previous mask.
									inter.setPadraoNumero("Z.ZZ9,999");
									String quant = inter.numeroToString(((ItemGenerico)item).getQuantidade());
									inter.setPadraoNumero(mascaraDefault);
									
									quant = StringUtil.completaString(quant, 10, ' ', true);																
									
									String strPreco = inter.numeroToString(((ItemGenerico)item).getPrecoPraticado());
									
									strPreco = StringUtil.completaString(strPreco, 12, ' ', true);
									
									((CampoDisplay)cpCompleto).setValorAtual(descricao + " " + quant + " " + strPreco);
									
									System.out.println("descricao = " + descricao + " " + quant + strPreco);
								}
								
								// Unregistered items show zero quantity. isNaoCadastrado is set
								// only while DESCR_ITEM is handled, so this depends on DESCR_ITEM
								// coming before QTDE in the template order.
								if(cpCompleto.getNome().equals(QTDE)){
									mascaraDefault = inter.getPadraoNumero();
									inter.setPadraoNumero("Z.ZZ9,999");
									if(!isNaoCadastrado)
										((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getQuantidade()));
									else
										((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(CSIBigDecimal.getZero()));
									
									inter.setPadraoNumero(mascaraDefault);
									System.out.println("Quantidade = " + ((ItemGenerico)itemPedido.getItem()).getQuantidade());
								}
								
								if(cpCompleto.getNome().equals(PRECO)){
									 
									((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getPrecoPraticado()));
									
									System.out.println("preco = "+ ((ItemGenerico)itemPedido.getItem()).getPrecoPraticado() );
								}
							}
						
							if(cpCompleto != null){								
								valoresUnitarios.inclui(cpCompleto);
							}						
						}
						
						//somando o preco total do item
						quantidade = ((ItemGenerico)item).getQuantidade();
						preco = ((ItemGenerico)item).getPrecoPraticado();	
						desconto = ((ItemGenerico)item).getDesconto();
						
						if(quantidade != null && preco != null && desconto != null && !isNaoCadastrado) {
							System.out.println("precoTotal = " + inter.arredonda(quantidade.multiply(preco.subtract(desconto))));
							totalVenda = totalVenda.add(inter.arredonda(quantidade.multiply(preco.subtract(desconto))));
						}
						
						dadosItemPedido = new CampoComposto();
				                 		
	                	dadosItemPedido.setNome(estrutura.getNome());
	                	dadosItemPedido.setDescricao(estrutura.getDescricao());
	                	dadosItemPedido.setConjuntoCamposUnitarios(valoresUnitarios);
					}
					
					if(dadosItemPedido != null){ 
						valores.inclui(dadosItemPedido);
				    }
					
					// Per-item state is reset so the next item starts as registered.
					isNaoCadastrado = false;
					prod = null;
				}					
				// Replaces the array's rows with the item rows built above, in the order
				// elementosOrdenados returned.
				arrayItensPedidos.setConjuntoDeCampos(valores);
			
				//campo array dos campos compostos dos pagamentos
				CampoArray arrayPagamentos = (CampoArray)dic.getConjuntoCampos().getCampo(PAGAMENTOS);
				// Payment rows reuse estrutura and valores for the PAGAMENTOS array. The array is
				// left untouched when its template is missing or not composed.
				estrutura = arrayPagamentos.getEstrutura();
				valores = new ConjuntoCampo();
				CSIBigDecimal totalPagto = CSIBigDecimal.getZero();
				
				if(estrutura != null && estrutura instanceof CampoComposto){
					
					//criando os nomes das partes dos campos compostos
					CampoUnitario cpUnitario = null;
					CampoCompleto cpCompleto = null;
					ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
					
					
					Vector pagamentos = pedido.getPagamentos();
					if(pagamentos != null && pagamentos.size() > 0) {
						PlanoPagamento plano = null;							
						for(int nroPagto = 0; nroPagto < pagamentos.size(); nroPagto++) {													
							PagamentoPedido pagto = (PagamentoPedido)pagamentos.elementAt(nroPagto);
							
							plano = null;							
							ChaveInteira chave = null;							
							// The payment plan is read by the plan id of the payment's receipt,
							// inside a product-database transaction. Failures roll back and are
							// reported as ERRO12, and plano stays null in that case.
							chave = new ChaveInteira(pagto.getRecebimento().getPlanoUtilizado());
							
							ConcentradorCadastrosComponente ccc = c.getConcentradorCadastros();							
							try {
								ccc.getCadastroBancoProdutos().beginTransaction(6);						
								plano = ccc.getCadastroPlanoPagamento().busca((ChaveInteira) chave);						
								ccc.getCadastroBancoProdutos().commitTransaction();						
								
							} catch (ExcecaoLocal eP2k) {
								try {
									ccc.getCadastroBancoProdutos().rollbackTransaction();
								} catch (Exception e) {
								}
								TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
									"Erro no acesso ao banco de produtos",
									eP2k,
									c.getEstadoMacroOperacao(),
									new String[]{getClass().getName()},
									getNumeroTransacao(c),
									c.getConfiguracao().getNumeroComponente(),
									c.getConfiguracao().getCodigoLoja());
								c.trataExcecaoMic(transacaoErroBd,"ERRO12");
							} catch (ExcecaoNaoLocal eP2k) {
								try {
									ccc.getCadastroBancoProdutos().rollbackTransaction();
								} catch (Exception e) {
								}
								TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
										"Erro no acesso ao banco de produtos",
										eP2k,
										c.getEstadoMacroOperacao(),
										new String[]{getClass().getName()},
										getNumeroTransacao(c),
										c.getConfiguracao().getNumeroComponente(),
										c.getConfiguracao().getCodigoLoja());
								c.trataExcecaoMic(transacaoErroBd,"ERRO12");
							} 
							CampoComposto dadosPagamento = null;	
							
							//para cada pagamento pega as informacoes 
							ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
							Enumeration campos = composto.elementos();
							cpUnitario = null;
							cpCompleto = null;
							
							while (campos.hasMoreElements())
							{
								Campo campo = (Campo) campos.nextElement();
								if(campo instanceof CampoUnitario){
									cpUnitario = (CampoUnitario) campo;
									cpCompleto = new CampoCompleto();
									cpCompleto.setNome(cpUnitario.getNome());
									cpCompleto.setDescricao(cpUnitario.getDescricao());
									cpCompleto.setCategoria(cpUnitario.getCategoria());								
																				
									if(cpCompleto.getNome().equals(FORMA_PAGTO)){							
										((CampoDisplay)cpCompleto).setValorAtual(pagto.getRecebimento().getIdFormaImpressora() + " " + plano.getNome());
													
									} else if(cpCompleto.getNome().equals(VALOR_PAGTO)){	
										
										((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(pagto.getRecebimento().getValorBruto()));	
									}					
								}
								if(cpCompleto != null){								
									valoresUnitarios.inclui(cpCompleto);
								}	
							}
							
							// totalPagto sums each payment's gross value, rounded the same way as
							// the item totals.
							totalPagto = totalPagto.add(inter.arredonda(pagto.getRecebimento().getValorBruto()));
							dadosPagamento = new CampoComposto();
							
							dadosPagamento.setNome(estrutura.getNome());
							dadosPagamento.setDescricao(estrutura.getDescricao());
							dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
							
							if(dadosPagamento != null){ 
								valores.inclui(dadosPagamento);
						    }	
						}
					}
					//informações do total de pagamento
					ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
					Enumeration campos = composto.elementos();
					while (campos.hasMoreElements())
					{
						Campo campo = (Campo) campos.nextElement();
						if(campo instanceof CampoUnitario){
							cpUnitario = (CampoUnitario) campo;
							cpCompleto = new CampoCompleto();
							cpCompleto.setNome(cpUnitario.getNome());
							cpCompleto.setDescricao(cpUnitario.getDescricao());
							cpCompleto.setCategoria(cpUnitario.getCategoria());	
							
							if(totalPagto != null && totalPagto.greater(CSIBigDecimal.getZero())) {
								if(cpCompleto.getNome().equals(FORMA_PAGTO)){							
									((CampoDisplay)cpCompleto).setValorAtual("TOTAL");
												
								} else if(cpCompleto.getNome().equals(VALOR_PAGTO)){	
									((CampoDisplay)cpCompleto).setValorAtual(inter.numeroToString(totalPagto));	
								}
							}
						}	
						if(cpCompleto != null){								
							valoresUnitarios.inclui(cpCompleto);
						}	
					}
					
					CampoComposto dadosPagamento = null;
					dadosPagamento = new CampoComposto();
					
					dadosPagamento.setNome(estrutura.getNome());
					dadosPagamento.setDescricao(estrutura.getDescricao());
					dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
					
					if(dadosPagamento != null){ 
						valores.inclui(dadosPagamento);
				    }		
					arrayPagamentos.setConjuntoDeCampos(valores);
				}
					
				CSIDebug.println("totalPagto = " + totalPagto);
				CSIDebug.println("totalVenda = " + totalVenda);
				CampoCompleto campo = (CampoCompleto)dic.getConjuntoCampos().getCampo(A_RECEBER_OU_TROCO);
				// Shows the absolute difference between the totals. For example, 50,00 paid
				// against 42,30 sold gives 7,70, and 30,00 paid against 42,30 gives 12,30. The
				// same field serves both cases.
				campo.setValorAtual(inter.numeroToString((totalPagto.greater(totalVenda))?totalPagto.subtract(totalVenda):totalVenda.subtract(totalPagto)));
				
				// The screen is chosen after all fields are filled: 1 gives "pedido" and 2 gives
				// "pedidoSimples". Any other number returns 0 with nothing shown, and an
				// unparsable value counts as 1.
				int tipoConfirmacaoPedido = 1;
				try {
					tipoConfirmacaoPedido =  Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CONFIRMACAO_PEDIDO"));
				}catch(Exception e) {
				}
				
				String tela = TELA;
				
				if(tipoConfirmacaoPedido == 1) {
					tela = TELA;
				}
				else if(tipoConfirmacaoPedido == 2) {
					tela = "pedidoSimples";
				}
				else {
					return 0;
				}
				
				// The shown screen and its used field codes are recorded in CMOS as the last
				// screen. A CMOS failure is reported as ERRO3.
				frames.exibeTela(tela, dic);						
				try
				{
					cmos.setUltimaTela( tela, frames.getCodigoCamposUsados(), dic.getConjuntoCampos() );
				} 
				catch (ExcecaoNaoLocal e )
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e,
							c.getEstadoMacroOperacao(),
							new String[]{ getClass().getName() },
							c.getNumeroTransacao(),
							c.getConfiguracao().getNumeroComponente(),
							c.getConfiguracao().getCodigoLoja()
						);
					c.trataExcecaoMic( transacaoErro, "ERRO3" );
				}
			}
			
			else {
				return 1;
			}
			return 0;
	}
	
	/**
	 * Set by exibeTela when any item's product is not found, and read by processa to show the
	 * warning. Nothing in this class clears it once set.
	 */
	private boolean existeProdNaoCadastrado = false;
	
	/**
	 * Shows an error window with the message for codMensagem, using the title and OK label from
	 * MensagensPDV. The image base URL is set from URL_IMAGES before the window is created.
	 */
	private void exibeMensagemErro(String codMensagem) {
		String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
		String labelBtOk = MensagensPDV.getDescricao("BT_OK");
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
		
		CSIMessageManager telaMensagem = new CSIMessageManager();
		String mensagemErro = MensagensPDV.getDescricao(codMensagem);
		telaMensagem.mostraMensagemErro(mensagemErro, titulo, labelBtOk);
	}
	
	/**
	 * Remote lookup by external code. It shows PDV83 on the operator display, reads IP_EP,
	 * PORTA_EP and TIMEOUT, and sends a CONSULTA_CHEIA request for this store synchronously. Any
	 * exception, including a TIMEOUT that is not a number, and a null product both surface as
	 * ExcecaoObjetoInexistente, so buscaProduto treats them all as not found.
	 */
	private Produto buscaProdutoRemoto(Componente componente, String codigo) throws ExcecaoObjetoInexistente {
		Produto prod = null;
		
		try {
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");				
						
			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta =ParametrosGeraisPDV.getDescricao("PORTA_EP"); 
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			
			MensagemSolicitacaoProduto mensagemSolicitacao = 
				new MensagemSolicitacaoProduto(codigo,componente.getConfiguracao().getCodigoLoja(),MensagemSolicitacaoProduto.CONSULTA_CHEIA);
			
			RespostaSolicitacaoProduto respostaSolicitacaoProduto = 
				(RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip) ,porta), timeout);
			prod = respostaSolicitacaoProduto.getProduto();			
		} catch (Exception exEnviaMens) {
			throw new ExcecaoObjetoInexistente();
		}
		
		if (prod == null)
			throw new ExcecaoObjetoInexistente();
		
		return prod;
	}
	
	/**
	 * Same remote lookup, keyed by a CodAutomacao. buscaProduto picks this overload by the
	 * argument's static type when searching by automation code.
	 */
	private Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente {
		Produto prod = null;
		
		try {
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");				
						
			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta =ParametrosGeraisPDV.getDescricao("PORTA_EP"); 
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			
			MensagemSolicitacaoProduto mensagemSolicitacao = 
				new MensagemSolicitacaoProduto(codigo,componente.getConfiguracao().getCodigoLoja(),MensagemSolicitacaoProduto.CONSULTA_CHEIA);
			
			RespostaSolicitacaoProduto respostaSolicitacaoProduto = 
				(RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip) ,porta), timeout);
			prod = respostaSolicitacaoProduto.getProduto();			
		} catch (Exception exEnviaMens) {
			throw new ExcecaoObjetoInexistente();
		}
		
		if (prod == null)
			throw new ExcecaoObjetoInexistente();
		
		return prod;
	}
	
}
