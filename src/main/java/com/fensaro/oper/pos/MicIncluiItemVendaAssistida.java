/*
 * Builds one sale item from the product, quantity, unit price and per-unit discount held in the
 * CMOS manager, then stores it as the next transaction event. processa resolves the UF, and
 * through it the tax percent and entry. For aggregated products or baskets it also builds the
 * transaction set of the components, then wraps everything in an ItemTransacao. Depending on
 * whether a seller is set and whether the product is unregistered, it picks ItemNaoCadastrado or
 * ItemRegistrado. The item is written at the current event counter, marked as last sale, and the
 * counter advances. Each failure is reported through trataExcecaoMic and returns 1; success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Inclui o produto que está aguardando para ser incluído na venda
 * 
 * (e incluí o desconto novo que está sendo informado, mas não salvo).
 * 
 * Popula a classe item não registrado que contém todas informações da transação e inclui o item na lista de transações.
 * 
 * IN : GerenciadorCMOS.produto, GerenciadorCMOS.quantidade, 
 * GerenciadorCMOS.contadorEventoTransacao,
 * GerenciadorCMOS.informacoesTributo
 * 
 * OUT : GerenciadorCMOS.eventosTransacao, GerenciadorCMOS.ultimaTransVenda
 * 
 */
public class MicIncluiItemVendaAssistida extends MicVendaProduto {

	/**
	 * Finds the barcode type and builds the automation code from it. Both the type exception and
	 * the code exception become ExcecaoCodAutomacaoInvalido with the same code, so the caller
	 * handles one exception type.
	 */
	private CodAutomacao geraCodigoAutomacao(String codigo) throws ExcecaoCodAutomacaoInvalido {
		CodAutomacao codAutomacao = null;

		try {

			String tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigo);
			codAutomacao = new CodAutomacao(codigo, tipo);

		} catch (ExcecaoTipoInvalido e) {

			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());

		} catch (ExcecaoCodigoInvalido e) {

			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());

		}

		return codAutomacao;
	}

	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos;

		try {

			// If the CMOS is not a GerenciadorCMOS, the failure is reported with ERRO18 and 1 is
			// returned before any sale data is read.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		}

		catch (ClassCastException e)

		{

			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 1;

		}

		Produto prod = cmos.getProduto();
		prod.apagaAtributos();

		CSIBigDecimal quantidade = cmos.getQuantidade();
		CSIBigDecimal precoUnitario = cmos.getInformacoesProduto()
				.getPrecoUnitario();

		// The gross total is unit price times quantity, before any discount, e.g. 2.50 × 3 = 7.50.
		CSIBigDecimal precoTotal = precoUnitario.multiply(quantidade);

		// Points are always zero for items built here.
		CSIBigDecimal pontos = CSIBigDecimal.getZero();

		CSIBigDecimal valTributos = cmos.getInformacoesTributo()
				.getValorTributos();
		componente.getPerifericos();

		CSIBigDecimal valorDesconto = cmos.getDescontoVenda();

		Hora hora = componente.getDataAtual().getHora();
		ItemLido itemReg = null;
		String uf = "";

		try {

			// The UF feeds every tax lookup below, so without it no item can be built. The error
			// is reported only when both inherited generic-error fields are non-null; otherwise 1
			// is returned with no report.
			uf = buscaUF(componente);

		} catch (ExcecaoP2k p2k) {

			if (transacaoErroGenerico != null && codigoMensagemGenerico != null)
				componente.trataExcecaoMic(transacaoErroGenerico,
						codigoMensagemGenerico);

			return 1;

		}

		try

		{

			// The NSU is the current event counter, the same index the item is stored under when
			// the event is written at the end.
			String nsu = String.valueOf(cmos.getContadorEventoTransacao());

			String fonte = cmos.getFonte();

			String formaLeitura = cmos.getFormaLeitura();

			// The delivery form is fixed to "DE" for every ItemRegistrado built here.
			String formaEntrega = "DE";

			Vector descricaoAgregadoCesta = new Vector();

			ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();

			ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();

			// Aggregated products and baskets give each component its own ProdutoTransacao with
			// automation code "0" and its own tax percent and entry. These sets are passed into
			// the main product's getProdutoTransacao; for other products they stay empty.
			if (prod instanceof ProdutoAgregado || prod instanceof Cesta) {
				CSIBigDecimal perc = CSIBigDecimal.getZero();
				CSIBigDecimal percP = CSIBigDecimal.getZero();
				CSIBigDecimal percS = CSIBigDecimal.getZero();

				if (prod instanceof ProdutoAgregado) {

					for (Enumeration e = ((ProdutoAgregado) prod)
							.consultaProduto(); e.hasMoreElements();) {
						Produto subProd = (Produto) e.nextElement();

						try {

							// A duplicate component reports ERRO18, and a component tax error
							// reports PDV175. Either one aborts the whole item with 1.
							prodsTrans.inclui(subProd.getProdutoTransacao(
									new CodAutomacao("0"), super
											.buscaPercentual(subProd, uf), super
											.buscaEntrada(subProd, uf), null,
									null, null));
						}

						catch (ExcecaoObjetoJaExistente ex) {

							TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
									.getTransacao(
											"Objeto já existente",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());

							componente
									.trataExcecaoMic(transacaoErro, "ERRO18");

							return 1;
						} catch (ExcecaoCategoriaFiscalInvalida ex) {

							TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
									.getTransacao("Categoria Fiscal Inválida",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
									"PDV175");

							return 1;
						} catch (ExcecaoFiguraFiscalInexistente ex) {

							TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
									.getTransacao("Figura Fiscal Inválida", ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
									"PDV175");

							return 1;
						}

					}
				} else {
					// Basket entries carry their own discount, quantity and basket description,
					// which are copied onto the ProdutoTransDescAcrescimo. Tax exceptions here are
					// not caught in the loop; they reach the outer PDV175 handlers.
					for (Enumeration e = ((Cesta) prod).consultaProduto(); e
							.hasMoreElements();) {
						ProdutoDescontoAcrescimo prodDesc = (ProdutoDescontoAcrescimo) e
								.nextElement();
						ProdutoTransacao prodTrans = prodDesc
								.getProduto()
								.getProdutoTransacao(
										new CodAutomacao("0"),
										super.buscaPercentual(prodDesc
												.getProduto(), uf),
										super.buscaEntrada(prodDesc
												.getProduto(), uf), null, null,
										null);
						ProdutoTransDescAcrescimo prodTransDesc = new ProdutoTransDescAcrescimo(
								prodTrans, prodDesc.getDesconto());
						prodTransDesc.setQtde(prodDesc.getQtde());
						prodTransDesc
								.setDescricaoCesta(prodDesc.getDescricaoCesta());
						try {
							prodsTransDesc.inclui(prodTransDesc);
						} catch (ExcecaoObjetoJaExistente ex) {

							TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
									.getTransacao(
											"Objeto já existente",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());

							componente
									.trataExcecaoMic(transacaoErro, "ERRO18");

							return 1;
						}
					}
				}
			}
			ProdutoTransacao prodEsp = null;
			CSIBigDecimal perc = CSIBigDecimal.getZero();
			String entr = "";
			// Tax data for the main product. On failure, perc stays zero and entr stays empty, and
			// processing goes on only for a Cesta whose getDetalharUnidadesCupom is true. Every
			// other product reports PDV175.
			try {
				perc = super.buscaPercentual(prod, uf);
				entr = super.buscaEntrada(prod, uf);

			} catch (ExcecaoCategoriaFiscalInvalida e) {
				if (!(prod instanceof Cesta)
						|| !(((Cesta) prod).getDetalharUnidadesCupom())) {
					TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
							.getTransacao("Categoria Fiscal Inválida", e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "PDV175");

					return 1;
				}
			} catch (ExcecaoFiguraFiscalInexistente e) {
				if (!(prod instanceof Cesta)
						|| !(((Cesta) prod).getDetalharUnidadesCupom())) {
					TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
							.getTransacao("Figura Fiscal Inválida", e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "PDV175");

					return 1;

				}
			}
			ItemTransacao item = null;

			ProdutoTransacao prod1 = null;

			// When CMOS holds a product code, it is parsed into an automation code, and an invalid
			// code reports "Produto Inválido" with ERRO18. With no code, "0" is used, as for
			// components.
			if (cmos.getCodigoProduto() != null) {
				CSIDebug
						.println(
								"MicIncluiItem :: processa() :: codigo do produto nao eh nulo",
								3);

				CodAutomacao codAutomacao = null;

				try {

					codAutomacao = geraCodigoAutomacao(cmos
							.getCodigoProduto());

				} catch (ExcecaoCodAutomacaoInvalido e) {

					TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
							.getTransacao("Produto Inválido", e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO18");

					return 1;

				}

				prod1 = prod.getProdutoTransacao(codAutomacao, perc, entr,
						prodEsp, prodsTrans, prodsTransDesc);
				prod1.setCodigoExterno(prod.getCodigoExterno());
				item = new ItemTransacao(prod1, quantidade, precoUnitario,
						precoTotal);
			} else {
				CSIDebug.println(
						"MicIncluiItem :: processa() :: codigo do produto eh nulo",
						3);
				prod1 = prod.getProdutoTransacao(new CodAutomacao("0"), perc,
						entr, prodEsp, prodsTrans, prodsTransDesc);
				prod1.setCodigoExterno(prod.getCodigoExterno());
				item = new ItemTransacao(prod1, quantidade, precoUnitario,
						precoTotal);
			}

			cmos.getProcedenciaVenda();

			ChaveString vendedorPedido = null;

			item.setNumeroSequencial(0);
			item.setNumeroPedido("0");

			//Atualização do desc.item e slice de PrecoPraticado
			CSIBigDecimal precoPraticado = ((ItemGenerico) item)
					.getPrecoPraticado();
			CSIBigDecimal valorTotal = ((ItemGenerico) item).getValorTotal();

			// The per-unit discount is added back so the practiced price and total keep the
			// pre-discount value, while the discount is recorded separately. Example: practiced
			// price 9.50 with discount 0.50 becomes 10.00; total 28.50 with quantity 3 becomes
			// 28.50 + 0.50 × 3 = 30.00.
			if (quantidade != null && valorDesconto != null) {

				if (precoPraticado != null)
					((ItemGenerico) item).setPrecoPraticado(precoPraticado
							.add(valorDesconto));

				if (valorTotal != null)
					((ItemGenerico) item).setValorTotal(valorTotal
							.add(valorDesconto.multiply(quantidade, 2, 4)));

			}

			// The serial number starts empty and carries only the SAP serial read from CMOS.
			NumeroSerial numeroSerial = new NumeroSerial("");
			numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());
			item.setNumeroSerial(numeroSerial);

			((ItemGenerico) item).setDesconto(valorDesconto.multiply(cmos
					.getQuantidade()));

			//Verifica se o item possui desconto para preencher o indic.desconto
			String tipoDesconto = "";
			// The discount set just above is per-unit times quantity (0.50 × 3 = 1.50). The
			// indicator becomes "ABSOLUTO" only for a non-zero discount and stays an empty string
			// otherwise.
			if (!valorDesconto.equals(CSIBigDecimal.getZero()))
				tipoDesconto = "ABSOLUTO";

			((ItemGenerico) item).setIndicadorDesconto(tipoDesconto);

			Usuario vendedor = cmos.getVendedor();

			boolean isNaoCadastrado = cmos.getInformacoesProduto()
					.getIsNaoCadastrado();

			// Without a seller, an unregistered product becomes an ItemNaoCadastrado built from
			// the mercadological section, quantity and unit price, without the ItemTransacao.
			// Otherwise an ItemRegistrado wraps the item.
			if (vendedor == null) // se não existir vendedor
			{
				//verifica se o item não está cadastrado
				if (isNaoCadastrado) {
					Mercadologico secao = cmos.getMercadologico();

					String codMercadologico = secao.getCodMercadologico();

					itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura,
							fonte, pontos, valTributos, codMercadologico, secao
									.getMercadologioTransacao(uf), quantidade,
							precoUnitario);
					((ItemNaoCadastrado) itemReg).setEntrada(super
							.buscaEntrada(prod, uf));
				} else if (vendedorPedido != null) {
					itemReg = new ItemRegistrado(nsu, hora, formaLeitura,
							formaEntrega, fonte, pontos, valTributos,
							CSIBigDecimal.getZero(), item, true, vendedorPedido);
				} else {
					itemReg = new ItemRegistrado(nsu, hora, formaLeitura,
							formaEntrega, fonte, pontos, valTributos,
							CSIBigDecimal.getZero(), item, true);
				}

			} else// existe vendedor

			{
				ChaveString chave = null;
				// The GRAVAR_LOGIN_ALFA parameter chooses the seller key: the login when it reads
				// "true" in any case, and the employee's key string for any other text. The seller
				// is cast to UsuarioFuncionario without a check.
				boolean gravarVendedorAlfa = (new Boolean(ParametrosGeraisPDV
						.getDescricao("GRAVAR_LOGIN_ALFA"))).booleanValue();

				if (gravarVendedorAlfa)
					chave = new ChaveString(((UsuarioFuncionario) vendedor)
							.getLogin());
				else
					chave = new ChaveString(((UsuarioFuncionario) vendedor)
							.getChaveString());

				//verifica se o item não está cadastrado
				if (isNaoCadastrado) {
					Mercadologico secao = cmos.getMercadologico();

					String codMercadologico = secao.getCodMercadologico();

					itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura,
							fonte, pontos, valTributos, codMercadologico, secao
									.getMercadologioTransacao(uf), quantidade,
							precoUnitario, chave);
					((ItemNaoCadastrado) itemReg).setEntrada(buscaEntrada(prod,
							uf));
				} else {
					itemReg = new ItemRegistrado(nsu, hora, formaLeitura,
							formaEntrega, fonte, pontos, valTributos,
							CSIBigDecimal.getZero(), item, true, chave);
				}
			}
		}

		catch (ExcecaoCategoriaFiscalInvalida e) {

			// Tax exceptions from the basket loop or from the buscaEntrada calls on unregistered
			// items land here and report PDV175.
			TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
					.getTransacao("Categoria Fiscal Inválida", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "PDV175");
			return 1;

		} catch (ExcecaoFiguraFiscalInexistente e) {

			TransacaoErroRN transacaoErro = (TransacaoErroRN) TransacaoErroRN
					.getTransacao("Figura Fiscal Inválida", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "PDV175");

			return 1;

		}

		catch (ExcecaoLocal e)

		{

			// Any other local exception while building the item is reported as invalid data with
			// ERRO18.
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 1;

		}

		try

		{

			// Order matters: store at the current counter, mark that index as last sale, then
			// increment. For example, counter 5 gives an event at 5, last sale 5 and counter 6. If
			// a write fails, ERRO3 is reported and the later steps do not run.
			cmos.setEventoTransacao(cmos.getContadorEventoTransacao(), itemReg);

			cmos.setUltimaTransVenda(cmos.getContadorEventoTransacao());

			cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao()
					+ 1);
		}

		catch (ExcecaoNaoLocal e)

		{

			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			return 1;

		}

		return 0;
	}

}
