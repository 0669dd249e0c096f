/*
 * Handles one product-entry event at the till: it turns a typed, scanned or hot-key code into a
 * typed bar code, loads the matching product, validates it and, on success, leaves the product and
 * its price information in the GerenciadorCMOS for the steps that follow. processa drives the
 * flow. preparaCodBarras normalises the code, and one of seCodigo22, seCodigo26,
 * seEAN13InternoPreco or seEAN is chosen by bar-code subtype; each loads the shared field prod and
 * sets prUnitario or prTotal. Catalogue reads run between beginTransaction and commitTransaction,
 * are rolled back on failure, and can fall back to a remote product service. Helpers record
 * failures in the inherited transacaoErroGenerico and codigoMensagemGenerico and rethrow, and
 * processa reports them with trataExcecaoMic. processa returns 0 when the product is accepted, 1
 * when the entry is dropped after a message to the operator, and 2 on errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.generic.ScannerSerial;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo22;
import com.fensaro.info.identificacoes.Codigo26;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProdutoPreco;
import com.fensaro.info.mercadologicos.MercadologicoExtensivel;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesValePresente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProduto;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends MicVendaProduto, from which it gets pedePreco, validaAliquota, ePesoVariavel, buscaUF,
 * getNumeroTransacao and the generic error fields that the helpers fill before rethrowing.
 */
public class MicBuscaProduto extends MicVendaProduto {

	/**
	 * Situation codes that buscaProduto accepts: N, D and *. A product with any other situation
	 * code is treated as not found.
	 */
	private static final String NORMAL = "N";

	private static final String DESCONTINUADO = "D";

	private static final String NOVO = "*";

	/**
	 * Message key shown when prTotal is zero, or when an aggregate's parts cost more than the
	 * aggregate itself.
	 */
	private static final String MENSAGEM_PRECO_INVALIDO = "PDV54";

	/**
	 * Message key shown when verificaVendaCartaCredito rejects the product's mercadológico code.
	 */
	private static final String PRODUTO_NAO_RAMO_DURO = "PDV1039";

	/**
	 * Set to true once every check in processa passes, set to false when seCodigo22 meets an
	 * invalid code string, and passed into the InformacoesProduto constructor.
	 */
	private boolean status = false;

	/**
	 * Set by montaProdutoAgrupado after it substitutes a parent product. seEAN then returns 0 at
	 * once and skips its digit, quantity and price steps.
	 */
	private boolean controle = false;

	/**
	 * Unit price of the entry, from an order item, a Codigo22 or Codigo26, or a pre-order. It
	 * starts at -1 and is handed to InformacoesProduto.
	 */
	private CSIBigDecimal prUnitario = new CSIBigDecimal("-1");

	/**
	 * Total price of the entry, from pedePreco, an in-store price label or a pre-order. It starts
	 * at -1, so the zero test in processa fires only when something set it to zero.
	 */
	private CSIBigDecimal prTotal = new CSIBigDecimal("-1");

	/**
	 * Product loaded by the se* handlers and read by processa afterwards. Handlers and error paths
	 * set it to null to mark an entry as refused.
	 */
	private Produto prod = null;

	/**
	 * Typed bar code built by preparaCodBarras. Its subclass picks the handler, and each handler
	 * casts it back to that subclass.
	 */
	private CodigoBarras codBarras = null;

	/**
	 * Automation code used for catalogue and remote lookups. processa replaces it with a fresh
	 * CodAutomacao("0") on each call, and the handlers then set its code and, in one case, its
	 * digit.
	 */
	private CodAutomacao codigoAutomacao = null;
	
	/**
	 * Set when preparaCodBarras appended a computed check digit. The not-found message then shows
	 * the typed code instead of the bar code's key.
	 */
	private boolean isCodigoSemDigito = false;
	/**
	 * Trimmed code as typed, leading zeros included. The not-found message uses it when a check
	 * digit was generated.
	 */
	private String codProdutoDigitado = "";

    /**
     * Message key for a refused quantity, shared by the variable-weight, serial-number and
     * quantity-label checks.
     */
    private static final String QUANTIDADE_INVALIDA = "PDV69";

	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";

	private static final String MSG_QUANTIDADE_PRODUTO_IMEI_MAIOR_QUE_UM = "MSG_QUANTIDADE_PRODUTO_IMEI_MAIOR_QUE_UM";

	private static final String MSG_CPF_NAO_INFORMADO = "MSG_CPF_NAO_INFORMADO";

	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";

	/**
	 * Overlays transaction data on a product just loaded. When the CMOS holds an event for this
	 * product code and that event is an ItemRegistrado, the product is rebuilt through the item's
	 * ProdutoTransacao.atualizaProduto using the current uf. Otherwise the argument comes back
	 * unchanged. A missing event is only logged, and a null product passes straight through, so
	 * every lookup path calls this helper on its result.
	 */
	private Produto atualizaProduto(GerenciadorCMOS cmos, Produto produto) throws ExcecaoProdutoInvalido {
		
		
		EventoTransacao ev = null;
		if(produto != null) {
			try {
				ev = cmos.buscaEventoPorProduto(produto.getCodigo());							
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MicBuscaProduto :: atualizaProduto() :: Pegou o produto do banco.", 3);
			}
			
			// instanceof is false for null, so both "no event" and events that are not registered
			// items keep the catalogue product.
			if (ev instanceof ItemRegistrado) {
				ProdutoTransacao produtoTransacao = ((ItemRegistrado)ev).getItem().getProduto();
				if(produtoTransacao != null) {
					produto = produtoTransacao.atualizaProduto(produto, uf);					
				}
				CSIDebug.println("MicBuscaProduto :: atualizaProduto() :: Pegou o produto da cache.", 3);
			}
		
		}
		
		return produto;

	}

	/**
	 * Loads the product for codigoAutomacao, which the caller sets first. It throws
	 * ExcecaoObjetoInexistente when the product is not found or its situation code is not
	 * accepted. The local prod shadows the field, and callers assign the return value to the
	 * field. Sale type 1 first tries the items of the order and then falls back to a plain lookup.
	 * Any other sale type does a plain lookup and then applies the Cesta, lista-casamento and
	 * grouped-product steps.
	 */
	private final Produto buscaProduto(PedidoVenda pedido, Componente componente, GerenciadorCMOS cmos)
			throws ExcecaoLocal, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		Produto prod = null;
		ProdutoTransacao prodTrans = null;
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
		// Becomes true once a not-found branch has rolled the transaction back, so the commit that
		// follows is skipped for a transaction that is already closed.
		boolean deuRollBack = false;


		// With sale type 1 the CMOS holds an order. Its items are matched by full automation code
		// before any catalogue read, and the loop stops at the first match because prod becomes
		// non-null.
		if (cmos.getTipoVenda() == 1) {
			Enumeration itensPedido = pedido.getItens().elementos();

			while (itensPedido.hasMoreElements() && prod == null) {
				ItemPedido itemPedido = (ItemPedido) itensPedido.
					nextElement();

				// Item codes are stored with their check digit, so the comparison joins code and
				// digit: code "12345" with digit "6" compares against "123456".
				if (itemPedido.getItem().getProduto().getCodigoAutomacao().
					equals(codigoAutomacao.getCodigo() + codigoAutomacao.getDigito())) {

					prodTrans = itemPedido.getItem().getProduto();

					try {

						// Every catalogue read in this class passes 6 to beginTransaction. The
						// matching commit or rollback must follow on every path.
						cadBanco.beginTransaction(6);
						try {

							prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
							// When BUSCAR_MULTIPLO_EAN and APENAS_PRODUTOS_COM_EAN are both "true"
							// (trimmed, case-insensitive), a product found locally still counts as
							// missing unless a store-specific multiple-EAN record exists. The
							// throw is caught just below, like a catalogue miss.
							boolean apenasProdEAN = (ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim()).equals("true");
							boolean buscaEAN = (ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim()).equals("true");
							if (buscaEAN && apenasProdEAN) {
								if (!buscaMultiploEANPorLoja(codigoAutomacao, componente))
									throw new ExcecaoObjetoInexistente();
							}

						} catch (ExcecaoObjetoInexistente e) {

							// A miss closes the local transaction first and ignores any failure of
							// the rollback itself. deuRollBack records this so the commit is
							// skipped.
							try {
								deuRollBack = true;
								componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
							}catch (Exception ex) { }

							// new Boolean(String) is true only for a case-insensitive "true", so a
							// missing or other CONSULTA_PRODUTO_EP value rethrows the miss instead
							// of querying remotely.
							if(!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
								throw new ExcecaoObjetoInexistente();

							// buscaProdutoRemoto either returns a non-null product or throws
							// ExcecaoObjetoInexistente, so prod is never null after this line.
							prod = buscaProdutoRemoto(componente, codigoAutomacao);

						}

						// The commit runs only when no rollback was issued. After a remote fetch
						// the transaction is already closed.
						if(!deuRollBack)
							cadBanco.commitTransaction();

						// A failure while overlaying transaction data is reported but not
						// rethrown. prod keeps the value it had, and the search goes on.
						try {
							prod = atualizaProduto(cmos, prod);
						} catch (ExcecaoProdutoInvalido e) {
							transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroGenerico);
						}
					}
					catch (ExcecaoObjetoInexistente e) {
						throw e;
					}
					catch (ExcecaoLocal e) {

						// Other local errors roll back the open transaction and propagate.
						// processa's ExcecaoLocal handler then reports ERRO12.
						try {
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						}catch (Exception ex) { }

						throw e;
					}
					catch (ExcecaoNaoLocal e) {

						// Non-local errors roll back and record a database error with ERRO12 in
						// the inherited fields. processa reports those fields when the handler
						// rethrows.
						try {
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						}catch (Exception ex) { }

						transacaoErroGenerico = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						e, componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao(). getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO12";

						throw e;
					}

					// On the order path the order item's practised price is copied into the CMOS.
					// A CMOS failure is recorded as ERRO3 and rethrown.
					try {
						cmos.setPrecoPraticado(itemPedido.getItem().getPrecoPraticado());
					}
					catch (ExcecaoNaoLocal e) {
						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO3";
						throw e;
					}


				}
			}

			// No order item matched, or the order had no items. The same lookup and fallback run
			// without touching the CMOS price.
			if (prod == null) {


				try {
					cadBanco.beginTransaction(6);

					try {

						prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
						boolean apenasProdEAN = (ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim()).equals("true");
						boolean buscaEAN = (ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim()).equals("true");
						if (buscaEAN && apenasProdEAN) {
							if (!buscaMultiploEANPorLoja(codigoAutomacao, componente))
								throw new ExcecaoObjetoInexistente();
						}

					} catch (ExcecaoObjetoInexistente e) {

						try {
							CSIDebug.println("MicBuscaProduto::buscaProduto Não Encontrou local.");
							deuRollBack = true;
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						}catch (Exception ex) { }

						CSIDebug.println("MicBuscaProduto::buscaProduto é para consultar no ep?"+ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP"));
						if(!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
							throw new ExcecaoObjetoInexistente();

						CSIDebug.println("MicBuscaProduto::buscaProduto Inicia busca remota");
						prod = buscaProdutoRemoto(componente, codigoAutomacao);

 						CSIDebug.println("MicBuscaProduto::buscaProduto "+prod);
					}

					if(!deuRollBack)
						cadBanco.commitTransaction();

					try {
						prod = atualizaProduto(cmos, prod);
					} catch (ExcecaoProdutoInvalido e) {
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroGenerico);
					}
				}
				catch (ExcecaoObjetoInexistente e) {
					throw e;
				}
				catch (ExcecaoLocal e) {

					try {
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}catch (Exception ex) { }

					throw e;
				}
				catch (ExcecaoNaoLocal e) {

					try {
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}catch (Exception ex) { }

					transacaoErroGenerico = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						e, componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().
					getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO12";

						throw e;
					}
				}
		} else {
			
			// For other sale types a local miss may still be met remotely. The method throws only
			// when prod is still null afterwards.
			try {
				cadBanco.beginTransaction(6);
				
				try {
					
 					CSIDebug.println("MicBuscaProduto : buscaProduto() : Buscando o produto de codigo " + codigoAutomacao, 3);
					prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);					
					boolean apenasProdEAN = (ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim()).equals("true");
					boolean buscaEAN = (ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim()).equals("true");
					if (buscaEAN && apenasProdEAN) {
						if (!buscaMultiploEANPorLoja(codigoAutomacao, componente))
							throw new ExcecaoObjetoInexistente();
					}
				} catch (ExcecaoObjetoInexistente e) {					
					
					CSIDebug.println("MicBuscaProduto::buscaProduto Não Encontrou local.");
					int utilizarPrecoInternoCodigo = 1;
					try {
						utilizarPrecoInternoCodigo = Integer.parseInt(ParametrosGeraisPDV.getDescricao("UTILIZAR_PRECO_INTERNO_CODIGO"));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					
					CSIDebug.println("MicBuscaProduto::buscaProduto é para consultar no ep?"+ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP"));
					// With remote lookup enabled, the local transaction is closed before the
					// network request is made.
					if(new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue()) {
						try {
							deuRollBack = true;
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						}catch (Exception ex) { }
						
						CSIDebug.println("MicBuscaProduto::buscaProduto Inicia busca remota");
						prod = buscaProdutoRemoto(componente, codigoAutomacao);
						
						CSIDebug.println("MicBuscaProduto::buscaProduto "+prod);
					}
					// Reached with a null prod only when remote lookup is off, because the remote
					// call returns a product or throws. The transaction is closed before the miss
					// is reported.
					if(prod == null) {
						try {				
							deuRollBack = true;
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						}catch (Exception ex) { }
						
						throw new ExcecaoObjetoInexistente();
					}
				}
				
				if(!deuRollBack)
					cadBanco.commitTransaction();
											
				// getPaisFabricacao is read as tipoProduto here. Values "3" and "2" turn the
				// product into a Cesta built from its composite relations, and "9" (below)
				// replaces it with its parent product.
				String tipoProduto = prod.getPaisFabricacao();
				if ((tipoProduto != null) && (tipoProduto.equals("3") || tipoProduto.equals("2"))) {
					CSIDebug.println("MicBuscaProduto :: buscaProduto() :: Vou montar o produto cesta");


					// montaProdutoCesta opens and commits its own transactions, so it runs after
					// the commit above.
					prod = montaProdutoCesta(prod, componente);
				}
				
				try {
					prod = atualizaProduto(cmos, prod);	
				} catch (ExcecaoProdutoInvalido e) {
					transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroGenerico);
				}

                // Applies the lista-casamento item price when a phase-2 list is active. Otherwise
                // it returns without changes.
                atualizaPrecoProdutoListaCasamento(cmos, prod);
				
				// For type "9", montaProdutoAgrupado may return a parent product; a null result
				// keeps the original. That method also sets controle, which makes seEAN skip its
				// digit and price steps.
				if(tipoProduto != null && tipoProduto.equals("9")) {
					Produto prodTemp = montaProdutoAgrupado(prod, componente);
					if (prodTemp != null)
						prod = prodTemp;
					
					// The loop leaves cod at the last automation code of the resulting product.
					// That code goes to the CMOS and becomes codigoAutomacao, so later messages
					// and InformacoesProduto carry it.
					Enumeration enumeration = prod.getCodigosAutomacao().elementos();
					CodAutomacao cod = null;
					while (enumeration.hasMoreElements()) {
						cod = (CodAutomacao) enumeration.nextElement();

					}
					cmos.setCodigoProduto(cod + "");
					this.codigoAutomacao = cod;
					
					// The overlay runs again because both the product and its code may have
					// changed.
					try {
						prod = atualizaProduto(cmos, prod);
					} catch (ExcecaoProdutoInvalido e) {
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroGenerico);
					}					
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				throw e;
			}
			catch (ExcecaoLocal e) {

				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}catch (Exception ex) { }

				throw e;
			}
			catch (ExcecaoNaoLocal e) {

				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}catch (Exception ex) { }

				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO12";

				throw e;
			}
		}

		// Last gate: a product whose situation code is not N, D or * records ERRO18 and is thrown
		// as not found. processa then shows the CONSIT02 not-found message.
		if (prod != null) {
			if (!(prod.getSituacao().getCodigo().equals(NORMAL)
				|| prod.getSituacao().getCodigo().equals(DESCONTINUADO)
				|| prod.getSituacao().getCodigo().equals(NOVO))) {


				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInexistente(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";

				prod = null;
				throw new ExcecaoObjetoInexistente();
			}

		}
		return prod;

	}

	/**
	 * Works out the raw code from, in this order: a code already pending in the CMOS (used once,
	 * then cleared), a pre-order item, or the event parameter, which may take the form
	 * "code#quantity". It strips leading zeros, may append a computed check digit, writes the
	 * result back to the CMOS and parses it with InterpretadorCodigosBarras. It returns null for a
	 * missing parameter or an all-zero code, which processa turns into result 1.
	 */
	private final CodigoBarras preparaCodBarras(
			EventoTransicaoEstado evento,
			GerenciadorCMOS cmos,
			ControladorPerifericos control,
			Componente componente)
	throws ExcecaoNaoLocal {

		CodigoBarras codBarras = null;
		String codigoString = "";

		String codigoProdutoCmos = cmos.getCodigoProduto();

		if(codigoProdutoCmos == null) {
			// A non-negative pre-order index means the event parameter is a ProdutoPrePedido, not
			// text.
			if(cmos.getIndiceProdutoPrePedido() >= 0) {
				codigoString = ((ProdutoPrePedido) evento.getParam()).getCodigoAutomacao();
			}
			else {
				try {
					// A null parameter makes toString throw NullPointerException. The handler
					// below shows PDV24 and returns null.
					StringTokenizer codigoToken = new StringTokenizer(evento.getParam().toString(), "#");

					// "code#quantity" is split only when a papa-fila order exists with audit type
					// "1" or empty. Otherwise the whole parameter, '#' included, is the code. For
					// "12345#3" the code is "12345" and the quantity is 3, unless a campaign of
					// type 9 or 10 is present; then the quantity part is ignored. Tokens after the
					// second one are dropped.
					if (codigoToken.countTokens() > 1
							&& cmos.getPedidoPapaFila() != null
							&& (((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("1")
							|| ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getTipoAuditoria().equals("")) ) {
						String codigoProduto = codigoToken.nextToken();
						String quantidade = codigoToken.nextToken();

						if(contemCampanhaTipo10(cmos))
							codigoString = codigoProduto;
						else {
							codigoString = codigoProduto;
							cmos.setQuantidade(new CSIBigDecimal(quantidade));
						}
					}

					else {
						codigoString = evento.getParam().toString();
					}
				}
				catch (NullPointerException e) {
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(
								MensagensPDV.getDescricao("PDV24"),
								"ZZZZZZZZZZZZZZ");

					} catch(ExcecaoNaoLocal ex) {

						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO2";
						throw ex;
					}
					
					return codBarras;
				}
			}
		}
		else {
			// A code left in the CMOS, for example by the hot-key branch in processa, takes
			// priority. It is cleared at once so it is used only once.
			codigoString = codigoProdutoCmos;
			try {
				cmos.setCodigoProduto(null);
			}
			catch (ExcecaoNaoLocal e) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}
		
		// Leading zeros are skipped by index. For " 000123 ", trimming gives "000123", i stops at
		// 3, and the code becomes "123". An all-zero code leaves i at the length and an empty
		// string.
		codigoString = codigoString.trim();
		
		int i;
		for(i=0;i<codigoString.length();i++)
			if(codigoString.charAt(i)!='0')
				break;
		
		// The zero-padded form is kept for the not-found message, before the zeros are stripped.
		this.codProdutoDigitado = codigoString;
		
		String codigoStringSemZero = codigoString.substring(i);
		
		try {
			if(codigoStringSemZero.length() > 0) {
		
				CSIDebug.println("MicBuscaProduto::Evento ID - " + evento.getSource());

				// True only when the CMOS holds an earlier event whose source exists and is not a
				// ScannerSerial.
				boolean flagEventoScannerDesconto = false;
				if (cmos.getEventoTransicaoEstado() != null && cmos.getEventoTransicaoEstado().getSource() != null
						&& !(cmos.getEventoTransicaoEstado().getSource() instanceof ScannerSerial))
					flagEventoScannerDesconto = true;

				// Codigo digitado sem digito verificador: calcula o digito e o anexa ao codigo
				String indicador = ParametrosGeraisPDV.getDescricao("LE_PRODUTO_SEM_DIGITO");
				// A check digit is computed and appended only when LE_PRODUTO_SEM_DIGITO is "true"
				// and both the current event and the CMOS event came from a source other than a
				// ScannerSerial. For example "12345" becomes "12345" followed by the digit from
				// calculaDigito.
				if (indicador != null && indicador.equalsIgnoreCase("true") && evento.getSource() != null
						&& !(evento.getSource() instanceof ScannerSerial) && flagEventoScannerDesconto) {
					CSIDebug.println("MicBuscaProduto::Codigo produto (sem zeros) - " + codigoStringSemZero);
					CodigoBarras codBarra = new CodigoBarras(codigoStringSemZero);
					String digito = codBarra.calculaDigito(codigoStringSemZero);
					CSIDebug.println("MicBuscaProduto::Digito - " + digito);
					codigoStringSemZero = codigoStringSemZero + digito;
					isCodigoSemDigito = true;
					CSIDebug.println("MicBuscaProduto::Codigo produto (com digito gerado) - " + codigoStringSemZero);
				}
		
				// The normalised code, including any added digit, goes back into the CMOS before
				// parsing. The handlers and the error paths in processa clear it later.
				cmos.setCodigoProduto(codigoStringSemZero);
		codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoStringSemZero);

			} 
		else {
				CSIDebug.println(
					"com.fensaro.oper.pos.MicBuscaProduto :"
				+ " processa() : Codigo invalido!!!" ,
				3);

				// An empty or all-zero code clears the pending CMOS code and leaves codBarras
				// null.
				cmos.setCodigoProduto(null);
			}
		} catch (ExcecaoNaoLocal e) {
			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO3";
			throw e;
		}

		return codBarras;
	}


	/**
	 * Entry point for one event. It resolves uf and the product catalogue, resets codigoAutomacao,
	 * takes a hot-key product, and blocks plain entries on a papa-fila order when configured. It
	 * then builds and dispatches the bar code and maps lookup exceptions to messages. Next it
	 * checks zero price, fiscal data, keyboard re-routing, remote price, tax rates, carta de
	 * crédito, pre-order data, serial-number limits and return reason, then publishes the product
	 * to the CMOS. The seller check at the end can still change the result to 1.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		CADBancoProdutos cad = null;
		try {
			// uf feeds atualizaProduto and validaAliquota. If buscaUF fails, the error is reported
			// only when a helper filled both generic fields, and the result is 2.
			uf = buscaUF(componente);
		} catch (ExcecaoP2k e) {
			if(transacaoErroGenerico != null && codigoMensagemGenerico != null)
				componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 2;
		}

		try {
			// cad is kept so the exception handlers below can roll back whatever transaction a
			// handler left open.
			cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		}
		catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 2;
		}

		ConfComponente conf = componente.getConfiguracao();

		try {
			// A fresh CodAutomacao is created on every call, so no code or digit carries over from
			// the previous entry. A construction failure is ignored.
			this.codigoAutomacao = new CodAutomacao("0");
		}
		catch (Exception e) {
		}

		try {
			// A hot-key macro carries the product as a ChaveString. Its value goes into the CMOS,
			// where preparaCodBarras reads it before the event parameter.
			if (macroOperacao instanceof ParametroMacroProduto){
				ParametroMacroProduto param = (ParametroMacroProduto)macroOperacao;
				ChaveString prod = (ChaveString) param.getProduto();
				cmos.setCodigoProduto(prod.getValor());
				CSIDebug.println("MicBuscaProduto.processa - item vendido com tecla rápida, produto = " + prod.getValor());
			}
		}
		catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
		}
		
		// When BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL is "true" and a papa-fila order is open outside
		// its cancellation flow, an entry without '#' is refused with
		// MSG_BLOQUEIO_VENDA_PRODUTO_PAPAFILA and result 2. Entries of the form "code#quantity"
		// still pass.
		if (ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL")
				&& ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true")
				&& !cmos.getIsFluxoCancelamentoPedidosPapaFila() && (cmos.getPedidoPapaFila() != null)
				&& !(evento.getParam().toString().indexOf("#") != -1)) {
			try {
				control.esperaVolta(MensagensPDV.getDescricao("MSG_BLOQUEIO_VENDA_PRODUTO_PAPAFILA"), MensagensPDV
						.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}
			return 2;
		}
		
		try {
			// preparaCodBarras fills the generic error fields before it throws, so they are
			// reported as they are.
			codBarras = preparaCodBarras(evento, cmos, control, componente);
		}
		catch (ExcecaoNaoLocal e1) {
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 2;
		}

		// No usable code gives result 1. preparaCodBarras may already have shown PDV24.
		if (codBarras == null)
			return 1;

		int resultado = 2;
        int retorno = 0;
		try {


			// Subtypes are tested from the most specific down to the general branch. seEAN casts
			// codBarras to EAN, so every code not matched here must be an EAN.
			if (codBarras instanceof Codigo22) {
				try {
					seCodigo22(componente,cmos);
				}
				catch (ExcecaoNaoLocal e) {
					// After a handler error the power-off display data, pending code and quantity
					// are cleared so nothing carries into the next entry.
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					
					try {
						cmos.setMsgDiplayPowerOff(null);
						cmos.setTipoMsgDiplayPowerOff(null);
						cmos.setMascaraDiplayPowerOff(null);
						cmos.setCodigoProduto(null);
						cmos.setQuantidade(CSIBigDecimal.getUm());
						return 2;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
						return 2;
					}
				}
			}

			else if (codBarras instanceof Codigo26) {

				try {
					retorno = seCodigo26(componente,cmos);
				}
				catch (ExcecaoNaoLocal e) {
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					try {
						cmos.setMsgDiplayPowerOff(null);
						cmos.setTipoMsgDiplayPowerOff(null);
						cmos.setMascaraDiplayPowerOff(null);
						cmos.setCodigoProduto(null);
						cmos.setQuantidade(CSIBigDecimal.getUm());
						return 2;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
						return 2;
					}
				}

				if (retorno == 1) {
					return 1;
				}
			}
			else if (codBarras instanceof EAN13InternoPreco) {
				try {
					// The in-store label handler returns 1 for a bad digit or quantity. On its
					// exceptions the entry is cleared first and the handler's error is reported
					// afterwards.
					retorno = seEAN13InternoPreco(componente, conf, inter, control, cmos);
				}
				catch (ExcecaoNaoLocal e) {
					try {
						cmos.setMsgDiplayPowerOff(null);
						cmos.setTipoMsgDiplayPowerOff(null);
						cmos.setMascaraDiplayPowerOff(null);
						cmos.setCodigoProduto(null);
						cmos.setQuantidade(CSIBigDecimal.getUm());
					}
					catch (ExcecaoNaoLocal ex) { 
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
					
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					return 2;
				}

				if (retorno == 1)
					return 1;
			}
			else {
				try {
					retorno = seEAN(componente, conf, inter, control, cmos);
				}
				catch (ExcecaoNaoLocal e) {
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					return 2;
				}

				// seEAN returns 2 when the operator backs out of the IMEI quantity prompt. The
				// total-sold quantity is then reset to one along with the other entry data.
				if (retorno == 2) {
					try {
						cmos.setMsgDiplayPowerOff(null);
						cmos.setTipoMsgDiplayPowerOff(null);
						cmos.setMascaraDiplayPowerOff(null);
						cmos.setCodigoProduto(null);
						cmos.setQuantidade(CSIBigDecimal.getUm());
						cmos.setQuantidadeTotalVendido(CSIBigDecimal.getUm());
					}
					catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
					
					return 2;
				}

			}

		}
		catch (ExcecaoProdutoInvalido e) {

              // Each handler below tries a rollback in case a helper left a transaction open. An
              // ExcecaoLocal from the rollback is ignored.
              try {
                cad.rollbackTransaction();
            } catch (ExcecaoLocal g)    {    }

            // An invalid product is reported only when a helper filled both fields. With prod
            // cleared, execution continues past the try and ends with result 1, unless the
            // zero-price test fires first.
            if(transacaoErroGenerico != null && codigoMensagemGenerico != null) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            }

            this.prod = null;

            try{
            	
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                cmos.setCodigoProduto(null);
                cmos.setQuantidade(CSIBigDecimal.getUm());
            } catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
                return 2;
            }
		}
		catch (ExcecaoProdutoInconsistente e) {

			// Inconsistent product: ERRO1 is reported and CONSIT02 is shown with every key
			// enabled. The entry is then cleared and execution falls through like the case above.
			try {
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal f) {
			}

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Produto inconsistente", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO1");

			try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("CONSIT02"),
					"ZZZZZZZZZZZZZZ",
					ConstantesComponentes.TODAS_TECLAS);
			} catch(ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
				return 2;
			}

			this.prod = null;

			try{
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				cmos.setCodigoProduto(null);
				cmos.setQuantidade(CSIBigDecimal.getUm());
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				return 2;
			}
		}
		catch (ExcecaoObjetoInexistente e) {

			// Not-found message key: the typed code padded by StringUtil.zerosEsquerda when a
			// check digit was generated, otherwise the bar code's own key.
			String chaveCodBarras = "";

			if(isCodigoSemDigito && !codProdutoDigitado.equalsIgnoreCase("") ) {
				chaveCodBarras = StringUtil.zerosEsquerda(codProdutoDigitado);					
			} else { 
			chaveCodBarras += codBarras.getChave();
			}
			
			try {
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal f) {
			}

			try{
				control.limpaDisplay("Operador");
				// In the papa-fila cancellation flow the not-found message is not shown, but the
				// entry is still cleared and the result is 1.
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
					control.esperaVolta(MensagensPDV.getDescricao("CONSIT02") + " " + chaveCodBarras
							+ MensagensPDV.getDescricao("PDV316"), MensagensPDV.getDescricao("PDV07"),
							"ZZZZZZZZZZZZZZ");
			} catch(ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}

			try{
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				cmos.setCodigoProduto(null);
				cmos.setQuantidade(CSIBigDecimal.getUm());
				// The total-sold quantity is also reset here, unlike the invalid-code and database
				// branches.
				cmos.setQuantidadeTotalVendido(CSIBigDecimal.UM);
				return 1;
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
		catch (ExcecaoCodigoInvalido f) {
			// A code rejected by a handler reports ERRO11, clears the entry and returns 2.
			try {
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal g) {
			}

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Código inválido", f, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO11");

			try{
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				cmos.setCodigoProduto(null);
				cmos.setQuantidade(CSIBigDecimal.getUm());
				return 2;
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroP = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroP, "ERRO3");
				return 2;
			}
		}
		catch (ExcecaoLocal e) {
			// Catalogue errors clear the entry first and then report ERRO12 with result 2. A CMOS
			// failure during the reset reports ERRO3 instead.
			try {
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal g) {
			}

			try{
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				cmos.setCodigoProduto(null);
				cmos.setQuantidade(CSIBigDecimal.getUm());
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}

		// A zero total price reports EX40, shows PDV54 with only VOLTA, waits for one input,
		// returns to PDV07, clears the code and returns 1.
		if (prTotal.equals(CSIBigDecimal.getZero())) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido", new ExcecaoPrecoInvalido("EX40"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);


			try{
				cmos.setQuantidade(CSIBigDecimal.getUm());
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MENSAGEM_PRECO_INVALIDO),
						"",
						new String[]{"VOLTA"}
				);

				// One input event is read before the display is restored. Its content is not
				// examined.
				control.leDados(new long[]{1L});
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao("PDV07"),
						"ZZZZZZZZZZZZZZ");

				cmos.setCodigoProduto(null);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
				return 2;
			}
			return 1;
		}



		if (prod != null) {
			
			CSIBigDecimal aliquotaPIS = null; 
			CSIBigDecimal aliquotaCOFINS = null;
			String cfop = "";
			String cstPis = "";
			String cstCofins = "";
			String cest = "";
			String cst = "";
			
			// In emulated fiscal mode a ProdutoExtensivel must carry CFOP, PIS and COFINS rates
			// and CST codes. Other product classes leave these values empty.
			if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {				
				if(this.prod instanceof ProdutoExtensivel) {
					cfop = ((ProdutoExtensivel)prod).getCfop();
					HashMap hashPisCofins = AnalisadorProdutos.getMyInstance().buscaPisCofinsProduto(prod);				
					
					// CST values are padded to two digits with leading zeros, so "4" becomes "04".
					// Empty or null CSTs stay "".
					if (((ProdutoExtensivel)this.prod).getCstPis() != null && !((ProdutoExtensivel)this.prod).getCstPis().equals(""))
						cstPis = StringUtil.completaString(((ProdutoExtensivel)this.prod).getCstPis(), 2, '0', true);
					
					if (((ProdutoExtensivel)this.prod).getCstCofins() != null && !((ProdutoExtensivel)this.prod).getCstCofins().equals(""))
						cstCofins = StringUtil.completaString(((ProdutoExtensivel)this.prod).getCstCofins(), 2, '0', true);				
					
					// CST "04" or "06" forces a zero rate. Any other value, empty included, takes
					// the PIS or COFINS entry from buscaPisCofinsProduto, which may be null.
					aliquotaPIS = (cstPis != null && (cstPis.equalsIgnoreCase("04") || cstPis.equalsIgnoreCase("06"))) ? CSIBigDecimal.ZERO :  (CSIBigDecimal) hashPisCofins.get("PIS");				
					aliquotaCOFINS = (cstCofins != null && (cstCofins.equalsIgnoreCase("04") || cstCofins.equalsIgnoreCase("06"))) ? CSIBigDecimal.ZERO :  (CSIBigDecimal) hashPisCofins.get("COFINS");
					cest = ((ProdutoExtensivel)prod).getCodCest();
					cst = ((ProdutoExtensivel)prod).getCST() + "";
				}
				
				CSIDebug.println("MicBuscaProduto:: CFOP - " + cfop);			
				CSIDebug.println("MicBuscaProduto:: CSTPIS - " + cstPis);			
				CSIDebug.println("MicBuscaProduto:: CSTCOFINS - " + cstCofins);	
				CSIDebug.println("MicBuscaProduto:: ALIQUOTAPIS - " + aliquotaPIS);			
				CSIDebug.println("MicBuscaProduto:: ALIQUOTACOFINS - " + aliquotaCOFINS);	
				CSIDebug.println("MicBuscaProduto:: CEST - " + cest);	
				CSIDebug.println("MicBuscaProduto:: CST - " + cst);	
						
				// Fires only in state VENDA with operation type VENDA_CUPOM_FISCAL or no type. For
				// example, an empty CFOP or a null COFINS rate shows both MSG_VALIDA_CFOP_ALIQUOTA
				// lines, waits for a key, clears the entry and returns 1. Display errors here are
				// swallowed.
				if (this.prod != null && this.prod instanceof ProdutoExtensivel && 
						(cfop == null || (cfop != null && cfop.equals("")) || aliquotaPIS == null || aliquotaCOFINS == null || cstPis == null || (cstPis != null && cstPis.equals("")) || cstCofins == null || (cstCofins != null && cstCofins.equals(""))) &&
						(cmos.getEstado().getEstado().equals("VENDA") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") || cmos.getEstado().getEstado().equals("VENDA") && cmos.getTipoDeOperacao() == null)) {			
	
						try {
							CSIDebug.println("MicBuscaProduto:: ENTROU NA VALIDACAO PSI / COFINS / CFOP / CSTPIS / CSTCOFINS ");
							control.limpaDisplay("Ambos");												
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_VALIDA_CFOP_ALIQUOTA"),"",0,0);
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_VALIDA_CFOP_ALIQUOTA2"),"",new String[]{"VOLTA"},1,0);						
							control.leDados(new long[]{1L});
							
							control.limpaDisplay("Ambos");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");						
							
							cmos.setMsgDiplayPowerOff(null);
							cmos.setTipoMsgDiplayPowerOff(null);
							cmos.setMascaraDiplayPowerOff(null);
							cmos.setCodigoProduto(null);
							cmos.setQuantidade(CSIBigDecimal.getUm());
							cmos.setQuantidadeTotalVendido(CSIBigDecimal.UM);					
						}catch(Exception e) {
							
						}			
						return 1;
					}
				
			}
			
			try {
				// A product that is not of variable weight, typed on the keyboard outside a
				// papa-fila order, order cancellation or TROCA, has its current event re-inserted
				// into data entry as a generic event. The code is cleared and the result is 1.
				// ExcecaoProdutoInconsistente from this test is ignored.
				if( !ePesoVariavel(prod, cmos) && evento.getSource() instanceof Teclado && evento.getParam() instanceof String && 
					((String) evento.getParam()).length() > 0 && cmos.getPedidoPapaFila() == null && !cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO") && !cmos.getEstado().getEstado().equals("TROCA") ) {
					control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
					try {
						cmos.setMsgDiplayPowerOff(null);
						cmos.setTipoMsgDiplayPowerOff(null);
						cmos.setMascaraDiplayPowerOff(null);
						cmos.setCodigoProduto(null);
						return 1;

					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						return 2;
					}
				} 
			} catch (ExcecaoProdutoInconsistente e1) {
			}
			
			// With CONSULTA_PRECO_EP "true", the price and fiscal category are refreshed from the
			// remote service. On failure the local values stay.
			if(new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRECO_EP")).booleanValue())
				this.prod = buscaPrecoRemoto(componente, codigoAutomacao, this.prod);
			
			try {

				// Tax-rate checks follow the product's shape. An aggregate checks itself and every
				// sub-product, a Cesta with detailed units checks each element, and any other
				// product checks only itself. Each failure reports EX39, shows ALIQUOTA_INVALIDA
				// unless in the cancellation flow, and sets result 1 without stopping the loop.
				if(this.prod instanceof ProdutoAgregado) {
					if (!validaAliquota(componente, this.prod, cmos, uf)) {
						TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Alíquota Inválida", new ExcecaoDadoInvalido("EX39"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro);
    						try {
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
								control.esperaVolta(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
						} catch (ExcecaoNaoLocal e) {

							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
							return 2;

						}
						resultado = 1;
					}

					// An aggregate must be priced at least at the sum of its parts. With price
					// 10.00 and parts of 6.00 and 5.00, the sum 11.00 exceeds 10.00, which gives
					// EX40, PDV54 and result 1. A negative own price skips this test.
					CSIBigDecimal preco = this.prod.getPrecoVenda().getValor();
					CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
					Enumeration e = ((ProdutoAgregado) this.prod).consultaProduto();
					while (e.hasMoreElements()) {
						Produto subProd = (Produto) e.nextElement();
						precoAgregados = precoAgregados.add(subProd.getPrecoVenda().getValor());

						if (!validaAliquota(componente, subProd, cmos, uf)) {
							TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Alíquota Inválida", new ExcecaoDadoInvalido("EX39"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro);

                            try {
                                if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
                                    control.esperaVolta(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                            }
                            catch (ExcecaoNaoLocal ex) {

                                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                                return 2;
                            }
							resultado = 1;
						}
					}

					if (preco.greaterOrEquals(CSIBigDecimal.getZero()) && precoAgregados.greater(preco)) {
						TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido", new ExcecaoPrecoInvalido("EX40"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro);

						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador( MensagensPDV.getDescricao(MENSAGEM_PRECO_INVALIDO), "ZZZZZZZZZZZZZZ");
							cmos.setCodigoProduto(null);
							resultado = 1;
						}
						catch (ExcecaoNaoLocal ex) {

							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),	new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
							return 2;
						}
					}



				} else if(this.prod instanceof Cesta && ((Cesta)this.prod).getDetalharUnidadesCupom()) {
					// Cesta elements are ProdutoDescontoAcrescimo wrappers, so each one is
					// unwrapped before validation.
					Enumeration e = ((Cesta)this.prod).consultaProduto();
					while (e.hasMoreElements()) {
						ProdutoDescontoAcrescimo subProdDescAcres = (ProdutoDescontoAcrescimo) e.nextElement();
						Produto subProd = subProdDescAcres.getProduto();
						if (!validaAliquota(componente, subProd, cmos, uf)) {
								TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Alíquota Inválida", new ExcecaoDadoInvalido("EX39"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

								componente.trataExcecaoMic(transacaoErro);
								try {
									if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
										control.esperaVolta(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
								} catch (ExcecaoNaoLocal ex) {
									TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
									return 2;
								}
							resultado = 1;
						}
					}

				} else if (!validaAliquota(componente, this.prod, cmos, uf)) {
					// Plain products are validated alone, with the same report and message as the
					// aggregate case.
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Alíquota Inválida", new ExcecaoDadoInvalido("EX39"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro);
						try {

							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
								control.esperaVolta(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
						} catch (ExcecaoNaoLocal ex) {

							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
							return 2;
						}
					resultado = 1;
				}
			}catch(ExcecaoCategoriaFiscalInvalida e) {
				// A fiscal-category or fiscal-figure problem shows PDV175, unless in the
				// cancellation flow, and sets result 1. A display failure returns 2 with ERRO9.
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Categoria Fiscal Inválida", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				try {
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

					return 2;
				}
				resultado = 1;
			}catch(ExcecaoFiguraFiscalInexistente e) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Figura Fiscal Inválida", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				try {
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

					return 2;
				}
				resultado = 1;
			}

            // Returns false only when a carta de crédito is active and the product's mercadológico
            // code starts with none of the configured prefixes. PRODUTO_NAO_RAMO_DURO is then
            // shown and the result becomes 1.
            if (!verificaVendaCartaCredito(cmos, this.prod))
            {
				try {
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta(MensagensPDV
								.getDescricao(PRODUTO_NAO_RAMO_DURO), "","");

					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),
				"ZZZZZZZZZZZZZZ");
				resultado = 1;
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					return 2;
				}
			}

			// No check set result 1, so the entry is accepted: status becomes true and the result
			// becomes 0.
			if (resultado != 1) {
				status = true;
				resultado = 0;

				// For a pre-order item, a positive pre-order price becomes the unit price and the
				// product's sale price. With a positive quantity as well, prTotal is price times
				// quantity, for example 2.50 × 4 = 10.00, and that quantity goes into the CMOS.
				if (cmos.getIndiceProdutoPrePedido() >= 0) {
					ProdutoPrePedido prodPrePedido = null;
					try
					{
						// A parameter that is not a ProdutoPrePedido leaves prodPrePedido null,
						// and the pre-order data is skipped.
						prodPrePedido = (ProdutoPrePedido)evento.getParam();
					}
					catch(java.lang.ClassCastException e){}

					if (prodPrePedido != null)
					{
						CSIBigDecimal preco = prodPrePedido.getPrecoVenda();
						CSIBigDecimal quant = prodPrePedido.getQuantidade();
						if (preco.greater(CSIBigDecimal.ZERO))
						{
							prUnitario = preco;
							if (quant.greater(CSIBigDecimal.ZERO))
							{
								prTotal = preco.multiply(prodPrePedido.getQuantidade());
								try
								{
									cmos.setQuantidade(quant);
								}
								catch(ExcecaoNaoLocal e)
								{
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
												"Erro ocorrido na CMOS",
												e,
												componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName()},
												getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO3");
									return 2;
								}
							}
							this.prod.getPrecoVenda().setValor(preco);
						}

						// A non-blank pre-order description replaces the full description. The
						// compact description takes its first 13 characters, so a 16-character
						// text keeps characters 0 to 12.
						String descricao = prodPrePedido.getDescricao();
						if(descricao.trim().length() > 0)
						{
							this.prod.setDescricaoCompleta(descricao);

							try {
								if(descricao.length() > 13)
									this.prod.setDescricaoCompacta(descricao.substring(0,13));
								else
									this.prod.setDescricaoCompacta(descricao);


							}
							catch(ExcecaoStringInvalido e) {
								TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO18");
								return 2;
							}
						}
					}
				}
				InformacoesProduto info;
				// A vale-presente code yields InformacoesValePresente with the voucher's EAN,
				// number, series, expiry month and year and BIN from the Codigo26. Other codes
				// yield a plain InformacoesProduto. Both are built from status, prUnitario and
				// prTotal.
				if (codBarras instanceof Codigo26) {
					info = new InformacoesValePresente(status, prUnitario, prTotal);
					info.setCodigoAutomacao(((Codigo26)codBarras).getEAN().toString());

					((InformacoesValePresente)info).setNumero(((Codigo26) codBarras).getNumero());
					((InformacoesValePresente)info).setSerie(((Codigo26) codBarras).getSerie());
					((InformacoesValePresente)info).setMesValidade(((Codigo26) codBarras).getMes());
					((InformacoesValePresente)info).setAnoValidade(((Codigo26) codBarras).getAno());
					((InformacoesValePresente)info).setBin(((Codigo26) codBarras).getBin());
				} else {
					info = new InformacoesProduto(status, prUnitario, prTotal);
				}

				try{

					
					// The serial-number rules apply only when SOLICITA_SN_FIM_VENDA is "true" and
					// the product's type key equals the TIPO_PRODUTO parameter.
					boolean solicitaSNFimVenda = ((ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim()).equals("true"));
					
					String tipoProduto = this.prod.getChaveTipoProduto();
					CSIDebug.println("MicBuscaProduto :: processa() :: tipo do produto do banco = " + tipoProduto, 3);
					CSIDebug.println("MicBuscaProduto :: processa() :: tipo do produto parametrizado = " + ParametrosGeraisPDV.getDescricao("TIPO_PRODUTO"), 3);
					
					CSIBigDecimal quantidade = cmos.getQuantidade();
					
					if (solicitaSNFimVenda && tipoProduto.equals(ParametrosGeraisPDV.getDescricao("TIPO_PRODUTO"))) {

						CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: quantidade = " + quantidade, 3);
						// NUMERO_ITENS_COM_SN_POR_CUPOM defaults to 4 when it is missing or not
						// numeric. With 4 items already listed, 4 + 1 > 4, so PDV549 is shown and
						// the entry is dropped with result 1.
						int numItensComSNPorCupom = 4;
						try {
							numItensComSNPorCupom = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_ITENS_COM_SN_POR_CUPOM"));
						} catch (Exception e) {
						}

						CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: Numero de itens com SN por cupom = " + numItensComSNPorCupom, 3);
						
						ArrayList itensComSN = cmos.getItensComSN();
						if (itensComSN == null)
							itensComSN = new ArrayList();

						if (itensComSN.size()+1 > numItensComSNPorCupom) {
							try {
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
									control.esperaVolta(MensagensPDV.getDescricao("PDV549"),
											MensagensPDV.getDescricao("PDV07"),
											"ZZZZZZZZZZZZZZ");
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
										.getEstadoMacroOperacao(), new String[] { getClass().getName() },
										componente.getNumeroTransacao(), componente.getConfiguracao()
												.getNumeroComponente(), componente.getConfiguracao()
												.getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9");
							}
							
							try{
								cmos.setMsgDiplayPowerOff(null);
								cmos.setTipoMsgDiplayPowerOff(null);
								cmos.setMascaraDiplayPowerOff(null);
								cmos.setCodigoProduto(null);
								cmos.setQuantidade(CSIBigDecimal.getUm());
								return 1;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return 2;
							}							
						}

						// Serial-number products are entered one at a time. A quantity above one
						// shows QUANTIDADE_INVALIDA, clears the entry and returns 1.
						if (quantidade != null && quantidade.greater(CSIBigDecimal.getUm())) {
							try {
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
									control.esperaVolta(
											MensagensPDV.getDescricao(QUANTIDADE_INVALIDA),
											MensagensPDV.getDescricao("PDV07"),
											"ZZZZZZZZZZZZZZ");
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
										.getTransacao("Erro ocorrido no Display", e, componente
												.getEstadoMacroOperacao(), new String[] { getClass().getName() },
												getNumeroTransacao(componente), componente
												.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO2");
							}
							
							try{
								cmos.setMsgDiplayPowerOff(null);
								cmos.setTipoMsgDiplayPowerOff(null);
								cmos.setMascaraDiplayPowerOff(null);
								cmos.setCodigoProduto(null);
								cmos.setQuantidade(CSIBigDecimal.getUm());
								return 1;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return 2;
							}
						}
					}

					// When return data is present, the operator must pick a reason. A nonzero
					// result (2 on VOLTA or on error) clears the entry and is returned as it is.
					if(cmos.getDadosDevolucaoMercadorias() != null)
					{
						int result = solicitaMotivoDevolucao(componente);
						if(result != 0)
						{
							try{
								cmos.setMsgDiplayPowerOff(null);
								cmos.setTipoMsgDiplayPowerOff(null);
								cmos.setMascaraDiplayPowerOff(null);
								cmos.setCodigoProduto(null);
								cmos.setQuantidade(CSIBigDecimal.getUm());
								return result;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido na CMOS",
											ex.getExcecaoOriginal(),
											componente.getEstadoMacroOperacao(),
											new String[] {getClass().getName()},
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return result;
							}
						}
					}
					
					// The full automation code (code plus digit) and the type go into info. info
					// is stored as the current, original and last product information. The
					// original is stored through ObjetoClonavel.clone.
					info.setTipoProduto(tipoProduto);
					info.setCodigoAutomacao(this.codigoAutomacao.getCodigo() + this.codigoAutomacao.getDigito());
					
					// Publishing also stores the product and resets the maximum discount, the
					// percentage flag and the authorising profile for the new item.
					cmos.setInformacoesProduto(info);
					cmos.setInformacoesProdutoOriginal((InformacoesProduto)ObjetoClonavel.clone(info));
					cmos.setInformacoesUltimoProduto(info);
					cmos.setProduto(this.prod);
					cmos.setDescontoMaximo(CSIBigDecimal.getZero());
					cmos.setDescontoEmPercentual(false);
					cmos.setPerfilAutorizador(null);
					// The discount type is cleared only when no resgate events are pending in the
					// CMOS.
					if(cmos.getConjuntoEventosResgate()== null || (cmos.getConjuntoEventosResgate() != null && cmos.getConjuntoEventosResgate().tamanho() <= 0))
						cmos.setTipoDesconto(null);


				}
				catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;

				}
			}
			else if(resultado == 1) {
				// A check set result 1, so the pending entry is cleared without publishing the
				// product.
				try{
					cmos.setMsgDiplayPowerOff(null);
					cmos.setTipoMsgDiplayPowerOff(null);
					cmos.setMascaraDiplayPowerOff(null);
					cmos.setCodigoProduto(null);
					cmos.setQuantidade(CSIBigDecimal.getUm());
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
			}
		}else {
			// No product: the pending code is cleared and the result is 1. A CMOS error here is
			// ignored.
			try {
				cmos.setCodigoProduto(null);
			} catch (ExcecaoNaoLocal ex) {
			}
			resultado = 1;
		}

		// Seller check: with VERIFICA_ASSOCIACAO_MERC_USUARIO "true" and VENDE_SEM_VENDEDOR
		// "false", it reads the product and seller stored in the CMOS.
		String flag = ParametrosGeraisPDV.getDescricao("VERIFICA_ASSOCIACAO_MERC_USUARIO");
		String vend = ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR");
		CSIDebug.println("MicBuscaProduto :: VERIFICA_ASSOCIACAO_MERC_USUARIO = " + flag);
		CSIDebug.println("MicBuscaProduto :: cmos.getProduto() = " + cmos.getProduto());
		CSIDebug.println("MicBuscaProduto :: cmos.getVendedor() = " + cmos.getVendedor());
		
		// Applies only when the CMOS product's mercadológico is a MercadologicoExtensivel with a
		// non-null set of associated sellers. That set must contain the current seller's code.
		if (flag != null && flag.equalsIgnoreCase("true") && vend != null && vend.equalsIgnoreCase("false") &&
			(cmos.getProduto() != null && cmos.getProduto().getMercadologico() != null && cmos.getVendedor() != null)) {
			CSIDebug.println("MicBuscaProduto :: cmos.getProduto() = " + cmos.getProduto().getMercadologico() ) ;
			
		if (cmos.getProduto().getMercadologico() instanceof MercadologicoExtensivel) {

				ConjuntoString cj = ((MercadologicoExtensivel) cmos.getProduto().getMercadologico()).getVendedoresAssociados();
				
				
				CSIDebug.println("MicBuscaProduto :: cj = " + cj );
				
				
				if(cj!= null)
				{
					String codVendedor = cmos.getVendedor().getCodigo();
					
					CSIDebug.println("MicBuscaProduto :: codVendedor = " + codVendedor);
					CSIDebug.println("MicBuscaProduto :: cj.consulta(codVendedor) = " + cj.consulta(codVendedor));

					// A seller who is not associated sees PDV874, unless in the cancellation flow,
					// and the result becomes 1. Display errors are only logged.
					if (!cj.consulta(codVendedor)) {
						try
						{
							CSIDebug.println("MicBuscaProduto :: Mensagem DISPLAY = " + cmos.getMensagemDisplay());

						   	control.limpaDisplay("Ambos");
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
							{
								control.esperaVolta(MensagensPDV.getDescricao("PDV874"),
									MensagensPDV.getDescricao("PDV07"),
									"");
							}
							resultado = 1;
						}
						catch(ExcecaoNaoLocal e)
						{
							
							CSIDebug.println(e);
						}
					}
				}
			}
		}

		return resultado;
	}


   /**
    * Handles a Codigo22. The embedded EAN without its digit becomes the automation code. With sale
    * type 1 a matching order item supplies the product and its practised price as prUnitario.
    * Otherwise, or when no item matches, the catalogue or remote product is used and prUnitario
    * comes from the code's own unit price. Unlike buscaProduto, there is no multiple-EAN or
    * situation check here.
    */
   private final void seCodigo22(Componente componente, GerenciadorCMOS cmos)throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente, ExcecaoProdutoInvalido, ExcecaoNaoLocal, ExcecaoLocal {

		ProdutoTransacao prodTrans = null;
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
		boolean deuRollBack = false;


		try {
			// setCodigo can throw ExcecaoStringInvalido. That marks status false and returns
			// normally.
			Codigo22 cod22 = (Codigo22) codBarras;
			codigoAutomacao.setCodigo(cod22.getEAN().getCodigoSemDigito());


			PedidoVenda pedido = cmos.getPedidoVenda();

			// Sale type 1 searches the order items first, with the same code-plus-digit match as
			// buscaProduto.
			if (cmos.getTipoVenda() == 1) {
				Enumeration itensPedido = pedido.getItens().elementos();

				while (itensPedido.hasMoreElements() && prod == null) {
					ItemPedido itemPedido = (ItemPedido) itensPedido.
						nextElement();

					if (itemPedido.getItem().getProduto().getCodigoAutomacao().
						equals(codigoAutomacao.getCodigo() + codigoAutomacao.getDigito())) {

						prodTrans = itemPedido.getItem().getProduto();
						// This beginTransaction is outside the inner try, so its failure reaches
						// processa directly.
						cadBanco.beginTransaction(6);

						try {
							prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
						} catch (ExcecaoObjetoInexistente e) {

							try {
								deuRollBack = true;
								componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
							}catch (Exception ex) { }

							if(!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
								throw new ExcecaoObjetoInexistente();

							prod = buscaProdutoRemoto(componente, codigoAutomacao);

						}

						if(!deuRollBack)
							cadBanco.commitTransaction();

						try {
							prod = atualizaProduto(cmos, prod);
						} catch (ExcecaoProdutoInvalido e) {
							transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroGenerico);
						}

						// When an order item matches, its practised price becomes the unit price
						// and is also written to the CMOS. A CMOS failure records ERRO3 and is
						// rethrown.
						prUnitario = itemPedido.getItem().getPrecoPraticado();
						try {
	 						cmos.setPrecoPraticado(itemPedido.getItem().getPrecoPraticado());
	 					}catch (ExcecaoNaoLocal e) {
	 						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							codigoMensagemGenerico = "ERRO3";
	 						throw e;
						}
					}
				}

				if (prod == null) {
					cadBanco.beginTransaction(6);

					try {
						prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
					} catch (ExcecaoObjetoInexistente e) {

						try {
							deuRollBack = true;
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						}catch (Exception ex) { }

						if (!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
							throw new ExcecaoObjetoInexistente();

						prod = buscaProdutoRemoto(componente, codigoAutomacao);
					}

					if (!deuRollBack)
						cadBanco.commitTransaction();

					try {
						prod = atualizaProduto(cmos, prod);
					} catch (ExcecaoProdutoInvalido e) {
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroGenerico);
					}

					// No order item matched: the unit price comes from the Codigo22 itself.
					prUnitario = cod22.getPrecoUnitario();
				}
			}
			else {

				cadBanco.beginTransaction(6);

				try {
					prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
				} catch (ExcecaoObjetoInexistente e) {

					try {
						deuRollBack = true;
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}catch (Exception ex) { }

					if(!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
						throw new ExcecaoObjetoInexistente();

					prod = buscaProdutoRemoto(componente, codigoAutomacao);
				}

				if(!deuRollBack)
					cadBanco.commitTransaction();

				try {
					prod = atualizaProduto(cmos, prod);
				} catch (ExcecaoProdutoInvalido e) {
					transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroGenerico);
				}

				prUnitario = cod22.getPrecoUnitario();
			}

 		} catch (ExcecaoStringInvalido e) {
 			// An invalid code string sets status to false. prod and the prices keep whatever they
 			// held.
 			status = false;
 		}

	}


	/**
	 * Handles a plain EAN. It sets the automation code without the digit, loads the product
	 * through buscaProduto, sets the IMEI serial flag, checks the scanned digit against the stored
	 * one, refuses variable-weight quantities above one, and gets prTotal from pedePreco. It
	 * returns 0 to continue, 1 to drop the entry and 2 when the operator backs out of the IMEI
	 * prompt. An ExcecaoVolta from pricing becomes 1.
	 */
	private final int seEAN(Componente componente, ConfComponente conf, ParametrosInternacionalizacao inter, ControladorPerifericos control, GerenciadorCMOS cmos) throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente, ExcecaoProdutoInconsistente, ExcecaoLocal, ExcecaoNaoLocal {

		try {
			EAN codEAN = (EAN) codBarras;
			// The digit is left off the lookup code and compared separately against the stored
			// code further down.
			codigoAutomacao.setCodigo(codEAN.getCodigoSemDigito());

			codEAN.getDC();


			PedidoVenda pedido = cmos.getPedidoVenda();

			prod = buscaProduto(pedido, componente, cmos);

            // The serial flag is written either way, so the previous item's value does not carry
            // over.
            boolean controleIMEI = AnalisadorIdentificacaoIMEI.validarProdutoIMEI(componente, cmos, this.prod);
            
            if(controleIMEI)
            	cmos.setSolicitaSerialNumber(true);
            else
            	cmos.setSolicitaSerialNumber(false);
            
            
            // The store flag ConsultaWebServiceIMEI set to "S" enables the quantity prompt below.
            boolean consultaIMEI = false;
            if(cmos.getLojasFlags() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("S")){
            	consultaIMEI = true;
            }
            
            CSIBigDecimal quantidade = cmos.getQuantidadeTotalVendido();
            EventoTeclado ev = null;
            // An IMEI product with a total quantity above one shows
            // MSG_QUANTIDADE_PRODUTO_IMEI_MAIOR_QUE_UM. VOLTA returns 2, any other key continues,
            // and errors are only logged.
            if (quantidade != null && quantidade.greater(CSIBigDecimal.getUm()) && consultaIMEI){
	            if(controleIMEI){   
	                try{	
	                    control.limpaDisplay("Operador");
				    control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_QUANTIDADE_PRODUTO_IMEI_MAIOR_QUE_UM"), "", 0, 0);
				    ev = (EventoTeclado) control.leDados(new long[] { 1L });
				    if(ev.getTeclaFinalizadora().equals("VOLTA")){
				    	control.limpaDisplay("Operador");
				    	return 2;
				    }
	                } catch (Exception e) {
					CSIDebug.println(e);
	                }
	            }   
             }
            
			CodAutomacao codigo2 = null;

			// After montaProdutoAgrupado substituted a parent, the method returns 0 here, and
			// prTotal is not set by this call.
			if (controle) {
				return 0;
			}
			// The catalogue code found by the automation key supplies the stored digit. A mismatch
			// with the scanned digit shows ENOP23 with the code unless in the cancellation flow,
			// clears the code and returns 1.
			codigo2 = (CodAutomacao) prod.getCodigosAutomacao().busca(codigoAutomacao.getChave());

			if (!codigo2.getDigito().equals(codEAN.getDC())) {

				try{

					cmos.setMsgDiplayPowerOff(null);
					cmos.setTipoMsgDiplayPowerOff(null);
					cmos.setMascaraDiplayPowerOff(null);

					control.limpaDisplay("Operador");
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta(MensagensPDV.getDescricao("ENOP23") + "     " + codBarras.getChave()
								+ MensagensPDV.getDescricao("PDV316"), MensagensPDV.getDescricao("PDV07"),
								"ZZZZZZZZZZZZZZ");

					cmos.setCodigoProduto(null);
					return 1;

				} catch (ExcecaoNaoLocal e) {

					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO10";
					throw e;

				}

			}

			// Outside the states VENDA, RECEBIMENTO, DISPONIVEL and TROCA the product is accepted
			// without quantity or price handling.
			if(!cmos.getEstado().getEstado().equals("VENDA") && !cmos.getEstado().getEstado().equals("RECEBIMENTO") && !cmos.getEstado().getEstado().equals("DISPONIVEL") && !cmos.getEstado().getEstado().equals("TROCA") ) {
				return 0;
			}

			// A variable-weight product with a quantity above one shows QUANTIDADE_INVALIDA. The
			// quantity is reset to one, prod is cleared, the display data and code are cleared,
			// and the result is 1.
			if( ePesoVariavel(prod, cmos) && cmos.getQuantidade().greater(CSIBigDecimal.getUm()) ) {
				try{
					control.limpaDisplay("Operador");
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta( MensagensPDV.getDescricao(QUANTIDADE_INVALIDA),
							MensagensPDV.getDescricao("PDV07"),
							"ZZZZZZZZZZZZZZ");

					cmos.setQuantidade(CSIBigDecimal.getUm());
					prod = null;

                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                        cmos.setCodigoProduto(null);

                    return 1;

				} catch (ExcecaoNaoLocal e) {

					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO10";
					throw e;
				}
			}

			// pedePreco returns the total for the current quantity. processa later treats a zero
			// total as an invalid price.
			prTotal = super.pedePreco(prod, conf, inter, control, cmos);


			return 0;
		} catch (ExcecaoCADFatal e) {

            // A fatal catalogue error clears the pending code and propagates. A CMOS failure
            // during that step is recorded as ERRO10 instead.
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal ex) {

					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO10";
                    throw ex;
            }

			throw e;
        } catch (ExcecaoVolta e) {

            try {
                // The operator backed out while pricing. intValue truncates, so a quantity of 2.5
                // counts as 2. Quantity 1 restores PDV07. Otherwise, for example, "3 " plus the
                // MENSAGEM_X_CODIGO text is shown.
                int quant = cmos.getQuantidade().intValue();
                control.limpaDisplay("Operador");
                if(quant == 1) {


                    control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao("PDV07"),
                            "ZZZZZZZZZZZZZZ");
                } else {
					control.imprimeDisplayOperador(quant + " " + MensagensPDV.getDescricao(MENSAGEM_X_CODIGO)
							,"ZZZZZZZZZZZZZZ");

					try {
						// The multiplier text now on the display and its mask are saved in the
						// CMOS power-off fields. A display read failure becomes ExcecaoNaoLocal.
						cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
						cmos.setTipoMsgDiplayPowerOff(null);
						cmos.setMascaraDiplayPowerOff("ZZZZZZZZZZZZZZ");
					} catch(ExcecaoPerifericos f) {
						throw new ExcecaoNaoLocal(f);
					}
                }



		            cmos.setCodigoProduto(null);
                return 1;
            } catch (ExcecaoNaoLocal ex) {

						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO10";
            			throw ex;
            }

		}


	}


	/**
	 * Handles in-store labels that embed a price or a quantity. After the check digit is
	 * validated, the label's product part becomes the automation code and the product is loaded.
	 * getTipoDadoEtiquetaPrecoInterno then decides whether the embedded digits are a price with or
	 * without decimals, or a quantity in thousandths. It returns 0 to continue and 1 after a
	 * refusal message.
	 */
	private final int seEAN13InternoPreco(Componente componente, ConfComponente conf, ParametrosInternacionalizacao inter, ControladorPerifericos control, GerenciadorCMOS cmos) throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente, ExcecaoLocal, ExcecaoNaoLocal {
		boolean deuRollBack = false;

		ProdutoTransacao prodTrans = null;

		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();

		// A label with a bad check digit shows ENOP23 with its key, unless in the cancellation
		// flow, clears the code and returns 1.
		if (!codBarras.validaDigito()) {

			try {
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);

				control.limpaDisplay("Operador");
				
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
					control.esperaVolta(MensagensPDV.getDescricao("ENOP23") + "     " + codBarras.getChave()
														+ MensagensPDV.getDescricao("PDV316"), MensagensPDV.getDescricao("PDV07"),
														"ZZZZZZZZZZZZZZ");
				cmos.setCodigoProduto(null);
				return 1;
			} catch (ExcecaoNaoLocal e) {

			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO10";
			throw e;
			}
		}

		EAN13InternoPreco codEAN = (EAN13InternoPreco) codBarras;
		// Only the product part of the label is the lookup code. The price or quantity digits are
		// read separately.
		codigoAutomacao.setCodigo(codEAN.getProduto());

		codEAN.getDC();


		PedidoVenda pedido = cmos.getPedidoVenda();

		// buscaProduto runs before the type branch and throws when the product is missing or its
		// situation is not accepted.
		prod = buscaProduto(pedido, componente, cmos);

		String precoOuQuant = codEAN.getPrecoOuQuantidade();

		String tipo = getTipoDadoEtiquetaPrecoInterno();

		// For price labels the product is read again inside a new transaction, so the remote and
		// external-EAN fallbacks below can apply.
		if (tipo.equals("preco_sem_decimais") || tipo.equals("preco_com_decimais")) {

			cadBanco.beginTransaction(6);

			try {
				CSIDebug.println("MicBuscaProduto : seEAN13InternoPreco() : Buscando o produto de codigo " + codigoAutomacao, 3);
				prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
			} catch (ExcecaoObjetoInexistente e) {
				// UTILIZAR_PRECO_INTERNO_CODIGO defaults to 1. A value that is not numeric only
				// prints a stack trace.
				int utilizarPrecoInternoCodigo = 1;
				try {
					utilizarPrecoInternoCodigo = Integer.parseInt(ParametrosGeraisPDV.getDescricao("UTILIZAR_PRECO_INTERNO_CODIGO"));
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
				 
				if(new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue()) {
					try {
						deuRollBack = true;
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}catch (Exception ex) { }

					prod = buscaProdutoRemoto(componente, codigoAutomacao);
				} else if(utilizarPrecoInternoCodigo == 2) {
					// Value 2 retries with the whole label code and its digit as an ordinary EAN.
					// It marks the CMOS to use the external EAN and forces the embedded value to
					// "0001000". Any other value rolls back and reports the miss.
					codigoAutomacao.setCodigo(codEAN.getCodigoSemDigito());
					codigoAutomacao.setDigito(codEAN.getDC());
					
					CSIDebug.println("MicBuscaProduto : seEAN13InternoPreco() : Buscando AGORA o produto de codigo " + codigoAutomacao, 3);
					prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
					cmos.setUtilizarEANExterno(true);
					precoOuQuant = "0001000";
				} else {
					try {
						deuRollBack = true;
						componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}catch (Exception ex) { }

					throw new ExcecaoObjetoInexistente();
				}
			}

			if(!deuRollBack)
				cadBanco.commitTransaction();
			
			try {
				prod = atualizaProduto(cmos, prod);
			} catch (ExcecaoProdutoInvalido e) {
				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroGenerico);
			}

			
			// With an external EAN, prTotal is not set from the label. "preco_sem_decimais"
			// converts the digits directly, while "preco_com_decimais" passes them through
			// reduzPotenciaNum.
			if(!cmos.getUtilizarEANExterno()) {
				if (tipo.equals("preco_sem_decimais")) {
					prTotal = inter.stringToNumero(precoOuQuant);
				} else {
					prTotal = inter.reduzPotenciaNum(inter.stringToNumero(precoOuQuant));
				}
			}

            CSIDebug.println("MicBuscaProduto : seEAN13InternoPreco() : prTotal " + prTotal , 3);
			
			if (cmos.getTipoVenda() == 1) {

				Enumeration itensPedido = pedido.getItens().elementos();

				while (itensPedido.hasMoreElements() && prod == null) {
					ItemPedido itemPedido = (ItemPedido) itensPedido.nextElement();

					if (itemPedido.getItem().getProduto().getCodigoAutomacao().
						equals(codigoAutomacao.getCodigo() + codigoAutomacao.getDigito())) {

						CSIBigDecimal qtde = prTotal.divide(prod.getPrecoVenda().getValor(), 7);
						if(cmos.getUtilizarEANExterno()) {
							qtde = CSIBigDecimal.getUm();
							CSIDebug.println("MicBuscaProduto : seEAN13InternoPreco() : qtde " + qtde , 3);
						}
						
						prodTrans = itemPedido.getItem().getProduto();
						prod = buscaProduto(pedido, componente, cmos);

						prTotal = itemPedido.getItem().getPrecoPraticado().multiply(qtde);

						try {
	 						cmos.setPrecoPraticado(itemPedido.getItem().getPrecoPraticado());
	 					} catch (ExcecaoNaoLocal e) {

	 						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							codigoMensagemGenerico = "ERRO3";
	 						throw e;
						}
					}
				}
			}
		} else if (tipo.equals("quantidade")) {

			// Quantity labels reload the product through buscaProduto. An external EAN forces
			// "0001000", which is a quantity of 1.000.
			prod = buscaProduto(pedido, componente, cmos);

			if(cmos.getUtilizarEANExterno())
				precoOuQuant = "0001000";

			// Digits are thousandths at scale 3: "0001500" divided by 1000 gives 1.500.
			CSIBigDecimal quant = inter.stringToNumero(precoOuQuant).divide(new CSIBigDecimal("1000"), 3, 4);
			CSIDebug.println("MicBuscaProduto : seEAN13InternoPreco() : quant " + quant, 3);

			// A quantity above the component's configured maximum reports EX14, shows
			// QUANTIDADE_INVALIDA, clears the code and returns 1.
			if (quant.greater(componente.getConfiguracao().getQuantidadeMax())) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Quantidade Invalida", new ExcecaoDadoInvalido("EX14"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA), MensagensPDV.getDescricao("PDV07"),
								"ZZZZZZZZZZZZZZ");
					cmos.setCodigoProduto(null);
					return 1;
				} catch (ExcecaoNaoLocal e) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO10";
					throw e;
				}
			}

			// In states VENDA, RECEBIMENTO or DISPONIVEL, a variable-weight product that already
			// has a CMOS quantity above one is refused, and the quantity is reset to one.
			if ((cmos.getEstado().getEstado().equals("VENDA") || cmos.getEstado().getEstado().equals("RECEBIMENTO")
					|| cmos.getEstado().getEstado().equals("DISPONIVEL") || cmos.getEstado().getEstado().equals("DISPONIVEL"))
					&& ePesoVariavel(prod, cmos) && cmos.getQuantidade().greater(CSIBigDecimal.getUm())) {
				try {
					control.limpaDisplay("Operador");
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA), MensagensPDV.getDescricao("PDV07"),
								"ZZZZZZZZZZZZZZ");
					cmos.setCodigoProduto(null);
					cmos.setQuantidade(CSIBigDecimal.getUm());
					return 1;
				} catch (ExcecaoNaoLocal e) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO10";
					throw e;
				}
			}

			// The label quantity replaces the CMOS quantity, and pricing later uses it.
			try {
				cmos.setQuantidade(quant);
			} catch (ExcecaoNaoLocal e) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}
		return 0;
	}

	/**
	 * UF code from buscaUF, refreshed at the start of each processa call and passed to
	 * atualizaProduto and validaAliquota.
	 */
	private String uf = "";

	private static final String VOLTA = "PDV316";

	/**
	 * Message key for a vale-presente entered with a quantity above one.
	 */
	private static final String QUANTIDADE_VALE_PRESENTE_INVALIDA = "PDV515";

	/**
	 * Builds a Cesta from a product whose elements are stored as composite relations for this
	 * store. Each element is loaded by its code and given the relation's unit price, description
	 * and quantity and an empty DescontoAcrescimo. The Cesta copies the parent's descriptive,
	 * fiscal, price and code data, with detailed units and per-product discount turned on. It
	 * returns null when the relation lookup returns null. Each read has its own transaction,
	 * rolled back before an error propagates.
	 */
	private Produto montaProdutoCesta(Produto prod, Componente componente)
			throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		Cesta cesta = null;
		new Data();
		try
		{
			CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
			CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
			String loja = componente.getConfiguracao().getLoja().getCodigo();

			cadBanco.beginTransaction(6);

			// The relation lookup is keyed by the product's NSCU and the store code from the
			// configuration.
			RelProdutoComposto[] relsProdutoComposto = cadRel.buscaElementosDoComposto(prod.getNscu(), loja);

			cadBanco.commitTransaction();
			if(relsProdutoComposto != null) {
				ConjuntoProdutoDescontoAcrescimo produtos = new ConjuntoProdutoDescontoAcrescimo();

				for (int i = 0; i < relsProdutoComposto.length; i++)
				{
					RelProdutoComposto relProdutoComposto = relsProdutoComposto[i];

					cadBanco.beginTransaction(6);
					Produto produtoFilho = cad.buscaPDV(relProdutoComposto.getCodigoElemento());
					cadBanco.commitTransaction();

					DescontoAcrescimo descontoAcrescimo = new DescontoAcrescimo();

					produtoFilho.getPrecoVenda().getValor();
					// The element's catalogue price is replaced by the unit price recorded in the
					// composite relation.
					produtoFilho.getPrecoVenda().setValor(relProdutoComposto.getPrecoUnitarioElemento());

					// The discount, description, product and quantity are set on the wrapper after
					// construction. Its descrição de cesta comes from the relation, not from the
					// element's catalogue record.
					ProdutoDescontoAcrescimo produtoDescontoAcrescimo =
						new ProdutoDescontoAcrescimo(
								produtoFilho, descontoAcrescimo);

					produtoDescontoAcrescimo.setDesconto(descontoAcrescimo);
					produtoDescontoAcrescimo.setDescricaoCesta(relProdutoComposto.getDescricaoElemento());
					produtoDescontoAcrescimo.setProduto(produtoFilho);
					produtoDescontoAcrescimo.setQtde(relProdutoComposto.getQtdElementoNoComposto());

					produtos.inclui(produtoDescontoAcrescimo);
				}

				try
				{
					// The Cesta takes the parent's identifiers and fiscal data plus the element
					// set. The setters that follow copy the prices, codes and descriptions.
					cesta = new Cesta(
					prod.getDescricaoCompacta(),
					prod.getNscu(),
					prod.getMultiplasEmbalagens(),
					prod.getCategoriasFiscais(),
					prod.getTipoProduto(),
					prod.getDataUltimaAlteracao(),
					prod.getSituacao(),
					prod.getTipoEtiquetasProduto(),
					prod.getOrigemProduto(),
					prod.getUnidadeQtde().getConstante(),
					prod.getMercadologico(),
					prod.getEmbalagemCompra(),
					prod.getInformacoesAdicionais(),
					produtos);

					cesta.setCategoriaFiscalFrenteLoja(prod.getCategoriaFiscalFrenteLoja());
					cesta.setIndicadorIsencaoPisCofins(prod.getIndicadorIsencaoPisCofins());
					cesta.setDetalharUnidadesCupom(true);
					cesta.setPrecoCusto(prod.getPrecoCusto());
					cesta.setPrecoPadrao(prod.getPrecoPadrao());
					cesta.setPrecoTransferencia(prod.getPrecoTransferencia());
					cesta.setPrecoVenda(prod.getPrecoVenda());
					cesta.setCodigoExterno(prod.getCodigoExterno());
					cesta.setCodigosAutomacao(prod.getCodigosAutomacao());
					cesta.setComplementares(prod.getComplementares());
					cesta.setDataValidade(prod.getDataValidade());
					cesta.setDescontoPorProduto(true);
					cesta.setDescricaoCompleta(prod.getDescricaoCompleta());
					cesta.setEmbalagemCompra(prod.getEmbalagemCompra());
				}
				catch (ExcecaoLocal e)
				{
					// A construction error records ERRO18 and is thrown as ExcecaoProdutoInvalido
					// after being reported.
					transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroGenerico);
					codigoMensagemGenerico = "ERRO18";
					throw new ExcecaoProdutoInvalido();
				}
			}
			return cesta;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// Each handler rolls back any open catalogue transaction, ignores failures of the
			// rollback, and rethrows the original exception.
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) { }

			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) { }

			throw e;
		}
		catch (ExcecaoNaoLocal e)
		{
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) { }

			throw e;
		}
	}


	/**
	 * Asks the remote product service for the full record. It shows PDV83, reads IP_EP, PORTA_EP
	 * and TIMEOUT, sends a CONSULTA_CHEIA request for the current automation code and store, and
	 * waits for the reply. Every failure, and a reply without a product, becomes
	 * ExcecaoObjetoInexistente, so callers see only found or not found.
	 */
	private Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente {
		Produto prod = null;

		try{

			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
			// TIMEOUT must parse as a long. A bad value is caught below and reported as not found.
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));

			MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto(codigoAutomacao, componente.getConfiguracao().getCodigoLoja(), MensagemSolicitacaoProduto.CONSULTA_CHEIA);

			RespostaSolicitacaoProduto respostaSolicitacaoProduto = (RespostaSolicitacaoProduto)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);
			// A reply of another type fails the cast and is also reported as not found.
			prod = respostaSolicitacaoProduto.getProduto();
		}catch(Exception ex) {
			throw new ExcecaoObjetoInexistente();
		}

		// Guarantees callers a non-null product on a normal return.
		if(prod == null)
			throw new ExcecaoObjetoInexistente();

		return prod;
	}

	/**
	 * Handles a vale-presente code. The embedded EAN becomes the automation code, the product is
	 * loaded locally or remotely and overlaid, and prUnitario takes the voucher's price. A CMOS
	 * quantity above one is refused with QUANTIDADE_VALE_PRESENTE_INVALIDA, clearing prod and
	 * returning 1, and prUnitario is still set in that case.
	 */
	private final int seCodigo26(Componente componente, GerenciadorCMOS cmos) throws ExcecaoCodigoInvalido,
			ExcecaoObjetoInexistente, ExcecaoProdutoInvalido, ExcecaoNaoLocal, ExcecaoLocal {

		int retorno = 0;
		ControladorPerifericos control = componente.getPerifericos();
		ProdutoTransacao prodTrans = null;
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();

		boolean deuRollBack = false;

		CSIDebug.println("MicBuscaProduto.seCodigo26()");
		Codigo26 cod = (Codigo26) codBarras;
		// Only the EAN part of the code, without its digit, is used for the lookup.
		codigoAutomacao.setCodigo(cod.getEAN().getCodigoSemDigito());

		cadBanco.beginTransaction(6);
		try {
			prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);

		}
		catch (ExcecaoObjetoInexistente e) {

            try {
				deuRollBack = true;
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (Exception ex) { }

            if(!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
                throw new ExcecaoObjetoInexistente();

			prod = buscaProdutoRemoto(componente, codigoAutomacao);
		}

		if(!deuRollBack)
			cadBanco.commitTransaction();

		try {
			prod = atualizaProduto(cmos, prod);
		} catch (ExcecaoProdutoInvalido e) {
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroGenerico);
		}

		// A quantity above one shows the message unless in the cancellation flow, resets the
		// quantity, clears prod and the entry, and returns 1. A peripheral failure records ERRO10
		// and is rethrown.
		if (cmos.getQuantidade().greater(CSIBigDecimal.getUm()))
		{

			try
			{
				control.limpaDisplay("Operador");

				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
					control.esperaVolta(MensagensPDV
						.getDescricao(QUANTIDADE_VALE_PRESENTE_INVALIDA),
						MensagensPDV.getDescricao("PDV07"),
						"ZZZZZZZZZZZZZZ");
				cmos.setQuantidade(CSIBigDecimal.getUm());
				prod = null;

				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				cmos.setCodigoProduto(null);


				retorno = 1;
			}
			catch (ExcecaoNaoLocal e)
			{

				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido em algum periferico", e.getExcecaoOriginal(),
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().
				getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO10";

				throw e;
			}
		}

		// The voucher's price becomes the unit price on every return path.
		prUnitario = cod.getPreco();
        return retorno;
	}
	
	/**
	 * Sends a CONSULTA_PRECO request and, when a reply arrives, overwrites the product's fiscal
	 * category and sale price, logging the elapsed time. Any exception is logged and the product
	 * is returned as it was, so a remote failure does not stop this entry.
	 */
	private Produto buscaPrecoRemoto(Componente componente, CodAutomacao codigo, Produto prod){
		
		long t1 = 0;
		
		try{

			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));

			t1 = System.currentTimeMillis();
			
			MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto(codigoAutomacao, componente.getConfiguracao().getCodigoLoja(), MensagemSolicitacaoProduto.CONSULTA_PRECO);

			RespostaSolicitacaoProdutoPreco respostaSolicitacaoProdutoPreco = (RespostaSolicitacaoProdutoPreco)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);
			
			long t2 = System.currentTimeMillis();
			
			CSIDebug.println("MicBuscaProduto :: buscaPrecoRemoto() :: Produto consultado:" + codigoAutomacao ,3 );
			CSIDebug.println("MicBuscaProduto :: buscaPrecoRemoto() :: Tempo decorrido na CONSULTA." + (t2-t1),3 );
			
			// A null reply keeps the local price and category.
			if (respostaSolicitacaoProdutoPreco != null) {
				prod.setCategoriaFiscalFrenteLoja(respostaSolicitacaoProdutoPreco.getCategoriaFiscal());
				prod.setPrecoVenda(respostaSolicitacaoProdutoPreco.getPreco());
			}
			
		}catch(Exception ex) {
			
			// The time is logged on failure too, measured from t1.
			long t3 = System.currentTimeMillis();
			
			CSIDebug.println("MicBuscaProduto :: buscaPrecoRemoto() :: Produto consultado:" + codigoAutomacao ,3 );
			CSIDebug.println("MicBuscaProduto :: buscaPrecoRemoto() :: Tempo decorrido na CONSULTA." + (t3-t1),3 );
			
			CSIDebug.println(ex, 3);
		}
 
		return prod;
	}
	
	/**
	 * Returns true only when a store-specific multiple-EAN record exists for this code and the
	 * current store, with the key built by MultiploEANPorLoja.getChave. Any exception, including a
	 * failure to get the catalogue, gives false after a rollback attempt whose errors are ignored.
	 */
	private boolean buscaMultiploEANPorLoja(CodAutomacao codAut, Componente componente) {
			String codigoLoja = componente.getConfiguracao().getCodigoLoja();
			CADBancoRelacionamentosProduto cadBanco = null;
			boolean resposta = false;

				try {
					cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
					CadastroMultiploEANPorLoja cad = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();

					cadBanco.beginTransaction(6);

					// The key combines the automation code and the store code, so the same EAN can
					// be allowed in one store and not in another.
					Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
					CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult="+chaveMult.toString());

					resposta = cad.consulta(chaveMult);

					cadBanco.commitTransaction();

				} catch (Exception e) {
					// buscaProduto treats false as not found when the multiple-EAN parameters are
					// on.
					resposta = false;
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex) {
					}
					CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
				}
			return resposta;
	}

	/**
	 * For an active phase-2 lista-casamento order, the CMOS auxiliary counter is a 1-based
	 * position in its items. If that item's product code equals the product's first automation
	 * code without its digit, the product's sale price is replaced by the list price. For example,
	 * counter 2 reads items.get(1).
	 */
	private void atualizaPrecoProdutoListaCasamento(GerenciadorCMOS cmos, Produto produto) throws ExcecaoPrecoVendaInvalido {
		
		PedidoListaCasamento listaCasamentoFase2 = cmos.getPedidoListaCasamento();
		
		// Returns without changes when there is no list, when getFlagPedidoLCOff is set, or when
		// AnalisadorListaCasamentoFase2 classifies the list as phase 1.
		if(listaCasamentoFase2 == null || cmos.getFlagPedidoLCOff() || cmos.getFlagPedidoLCOff() 
				|| AnalisadorListaCasamentoFase2.isListaCasamentoFase1(listaCasamentoFase2, cmos)) return;
		
		Vector itens = (Vector)((PedidoListaCasamentoExtensivel) listaCasamentoFase2).getItensPedidoExtensivel().getValor();

		// A counter greater than the number of items skips the update.
		int contador = cmos.getContadorAuxiliar();

		if(contador <= itens.size()) {

			ItemPedidoListaCasamentoExtensivel item = (ItemPedidoListaCasamentoExtensivel)itens.get(contador-1);

			// Only the first automation code of the product is compared, and without its digit.
			CodAutomacao codigoAutomacao = (CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement();

			if(item.getCodigoProduto().getValor().equals(codigoAutomacao.getCodigo())) {
				PrecoVenda newPreco = produto.getPrecoVenda();
				
				CSIDebug.println("MicBuscaProduto::atualizaPrecoListaCasamento():: Preço na base de dados " + produto.getPrecoVenda().getValor());
				newPreco.setValor(item.getValorProduto().getValor());
				produto.setPrecoVenda(newPreco);
				CSIDebug.println("MicBuscaProduto::atualizaPrecoListaCasamento():: Preço que desceu na lista de casamento fase2 " + produto.getPrecoVenda().getValor());
			}
		}
	}
	
	/**
	 * Asks for a return reason with PDV576 and PDV577 and the keys ENTRA and VOLTA. It repeats
	 * until the operator types 1, 2 or 3, stores that digit in the CMOS and returns 0. VOLTA
	 * returns 2, and display, keyboard and CMOS errors report ERRO2, ERRO8 or ERRO3 and return 2.
	 */
	private int solicitaMotivoDevolucao(Componente componente)
	{
		ControladorPerifericos control      	= componente.getPerifericos();
		ParametrosInternacionalizacao inter 	= componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS                       	cmos;

		try{
			cmos = (GerenciadorCMOS) control.getCmos();
		}catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}

		String mensagem1 = MensagensPDV.getDescricao("PDV576");
		String mensagem2 = MensagensPDV.getDescricao("PDV577");
		int retorno		= 0;
		String opcao		= "";

		// Any other input, for example "4" or "", shows the prompt again.
		do{
			EventoTeclado ev;
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem1, "", 0, 0);

               	control.imprimeDisplayOperador( false, false, true, "Z", 1, 19,
					inter.getSeparadorDecimal(),
					inter.getSeparadorGrupo(),
					false,
					mensagem2,
					1, 0, null,
					new String[]{"ENTRA", "VOLTA"},
					false);

                ev = null;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}

            try {
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
				control.limpaDisplay("Operador");

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 2;
			}

			// VOLTA ends the prompt without storing a reason. processa then clears the entry and
			// returns this 2.
			if(ev.getTeclaFinalizadora().equals("VOLTA")) {
				return 2;
			}

			opcao = ev.getStringLida();
		}while(!opcao.equals("1") && !opcao.equals("2") && !opcao.equals("3"));

		try{
			// The chosen reason is stored only after a valid option has ended the loop.
			cmos.setMotivoDevolucao(opcao);

		}catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		return retorno;
	}
	
	/**
	 * Replaces a product with the first composite that contains it, its parent for this store, and
	 * looks up the parent's current price validity for the movement date by the parent's first
	 * automation code. While that price is null or zero, the search recurses upward from the
	 * parent. Any exception inside the lookup returns the original product, and a completed
	 * substitution sets controle.
	 */
	private Produto montaProdutoAgrupado(Produto prod, Componente componente) throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		Produto produtoPai = null;
		String loja = componente.getConfiguracao().getLoja().getCodigo();
		VigenciaPreco vigenciaPreco = null;
		AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
		CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
		CADBancoVigenciaPreco cadBancoVigPreco = componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco();
		CadastroVigenciaPreco cadVigPreco = componente.getConcentradorCadastros().getCadastroVigenciaPreco();
		
		try
		{
			cadBanco.beginTransaction(6);
			
			// The reverse relation lookup: composites that contain this product's NSCU in this
			// store.
			CodGeral[] relsProdutoComposto = cadRel.buscaCompostosDoElemento(prod.getNscu(), loja);
			
			cadBanco.commitTransaction();
			
			if(relsProdutoComposto != null) {
				// An empty array or a null first entry means there is no parent. The product is
				// returned as it is, and controle is not touched.
				if(relsProdutoComposto.length <=0 || relsProdutoComposto[0] == null) {
					CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Produto sem produto pai associado!");
					return prod;
				}
				
				CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - iniciando busca do produto pai.");
				CodGeral relProdutoComposto = relsProdutoComposto[0];
					
				cadBanco.beginTransaction(6);
				// Only the first composite is used when a product belongs to several.
				produtoPai = cad.buscaPDV(relProdutoComposto);
				cadBanco.commitTransaction();
				
				cadBancoVigPreco.beginTransaction(6);
				// The validity lookup runs in its own transaction on the price-validity catalogue
				// and uses the parent's first automation code.
				Enumeration enumeration = produtoPai.getCodigosAutomacao().elementos();
	            CodAutomacao cod = null;
	            if (enumeration.hasMoreElements())  {
	               cod = (CodAutomacao) enumeration.nextElement();
	            }
				
	            try{
	            	CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - cod. automacao (produto pai) = " + cod);
	            	if(cod != null) {
	            		try {
	        				String codSemDig = cod.getCodigo();
	        				CSIDebug.println("MicPreco.precoVigencia - codSemDig" + codSemDig);
	        				// The validity is looked up with the code without its digit, for the
	        				// component's movement date.
	        				vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(), codSemDig +"");
	        			}catch(ExcecaoNaoLocal e) {
	        				// When the first lookup fails with ExcecaoNaoLocal, a second code is
	        				// built from the first six characters plus "000" and a modulo-11 digit
	        				// from AlgoritmoValidacaoModulo11. For example, "1234567" gives
	        				// "123456000" plus that digit.
	        				String codigoSDeclinado = cod.getCodigo().substring(0,6)+ "" + "000";
	        				codigoSDeclinado += al.criaDigitoVerificador(codigoSDeclinado) +"";
	        				CSIDebug.println("MicBuscaProduto.CodigoSemDeclinacao - " +  codigoSDeclinado);
	        				vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(), codigoSDeclinado);
	        			}
		            
	            		if(vigenciaPreco.getPreco() == null || (vigenciaPreco.getPreco() != null && vigenciaPreco.getPreco().equals(CSIBigDecimal.ZERO))) {
	            			produtoPai.getPrecoVenda().setValor(vigenciaPreco.getPreco());
	            			CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - setou preco de vigencia = " + (vigenciaPreco.getPreco() != null ? vigenciaPreco.getPreco().toString() : "null"));
	            		}
	            	}
	            	
	            }catch(ExcecaoObjetoInexistente e) { try {cadBancoVigPreco.rollbackTransaction();}catch (Exception ex) { } }
	            
	            cadBancoVigPreco.commitTransaction();
	            
			}
		}
		catch(Exception e) {
			try {cadBancoVigPreco.rollbackTransaction();}catch (Exception ex) { }
			try {cadBanco.rollbackTransaction();}catch (Exception ex) { }
			
			CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Produto sem produto pai associado!");
			return prod;
		}
		
		// A null or zero validity price moves the search one level up. It stops when a parent has
		// no composite of its own, because that call returns its argument.
		if(vigenciaPreco.getPreco() == null || (vigenciaPreco.getPreco() != null && vigenciaPreco.getPreco().equals(CSIBigDecimal.ZERO))) {
			CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Realizando busca recursiva.");
			produtoPai = montaProdutoAgrupado(produtoPai, componente);
		}

		// Set only after a parent was loaded and priced. seEAN reads it and returns 0 without its
		// own checks.
		controle = true;
		return produtoPai;
	}
	
	
	/**
	 * Returns true unless a carta de crédito is present in the CMOS and none of the
	 * EVENTO_MERCADOLOGICO_ELETRO prefixes starts the product's mercadológico code. With "12,34",
	 * the code "3456" matches the second prefix and returns true, while "5600" fails both and
	 * returns false. A CMOS read failure leaves infoCCred null, which gives true.
	 */
	private boolean verificaVendaCartaCredito(GerenciadorCMOS cmos, Produto produto) {
		boolean retorno = true;
		CSIDebug.println("MicBuscaProduto :: verificaVendaCartaCredito :: Mercadologico produto = " + produto.getMercadologico().getCodMercadologico());
		InformacoesCartaCredito infoCCred = null;
		try {
			infoCCred = cmos.getInformacoesCartaCredito();
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			CSIDebug.println("MicBuscaProduto :: verificaVendaCartaCredito :: Erre ao buscar informações da carta de crédito na cmos");
		}
		// Without a carta de crédito, or without the parameter, every product passes.
		if (infoCCred != null) {
			String codigoMercadologicoEletro = "";
			if (ParametrosGeraisPDV.existeConstante("EVENTO_MERCADOLOGICO_ELETRO")) {
				codigoMercadologicoEletro = ParametrosGeraisPDV.getDescricao("EVENTO_MERCADOLOGICO_ELETRO");
				CSIDebug.println("MicBuscaProduto :: verificaVendaCartaCredito :: EVENTO_MERCADOLOGICO_ELETRO = " + codigoMercadologicoEletro);
				// Prefixes are split on commas and tried in order. The loop stops at the first
				// prefix that matches.
				String[] sMercLogico = codigoMercadologicoEletro.split(",");
				for(int x = 0; x < sMercLogico.length; x++) {
					if (produto.getMercadologico() != null && (codigoMercadologicoEletro != null && !codigoMercadologicoEletro.equals(""))) {
						if (sMercLogico[x] != null && sMercLogico[x] != ",")
							retorno = produto.getMercadologico().getCodMercadologico().startsWith(sMercLogico[x].toString());
						if (retorno)
							break;
					}
				}
			}	
		}
		CSIDebug.println("MicBuscaProduto :: verificaVendaCartaCredito :: retorno = " + retorno);
		return retorno;
	}
    
    /**
     * True when the crediário client data in the CMOS lists a campaign of type 10 or 9.
     * preparaCodBarras then ignores the quantity part of "code#quantity".
     */
    private boolean contemCampanhaTipo10(GerenciadorCMOS cmos) {
    	boolean retorno = false;
        if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCampanhas() != null){
            Enumeration enumeration = cmos.getDadosClienteCrediario().getCampanhas().elements();
            while (enumeration.hasMoreElements()) {
                ChaveCampanha chaveCampanha = (ChaveCampanha) enumeration.nextElement();
                // The scan stops at the first campaign of either type. Without client data or
                // campaigns the result is false.
                if(chaveCampanha.getTipo() == 10 || chaveCampanha.getTipo() == 9){
                    retorno=true;
                    break;
                }
            }
        }
        return retorno;
    }
}
