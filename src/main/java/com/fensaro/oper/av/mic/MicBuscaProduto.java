/*
 * Looks up the product whose code the operator typed on the AV screen, builds a one-unit order
 * item for it and shows it on the main AV screen. processa reads the code from the dictionary and
 * tries the CMOS caches first. On a miss it loads the product through buscaProdutoBanco, builds
 * its ProdutoTransacao with criaProdutoTransacao and stores both objects in the CMOS maps. The
 * price comes from a per-store multiple-EAN entry or from the promotional price times the package
 * quantity; if that gives null or zero, the operator is asked for it. The instance flag
 * buscaPorCodigoExterno is set by buscaProdutoBanco and read later by processa, so its value
 * carries over into calls that are answered from the cache.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.TelaSolicitaValor;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ItemPedidoCesta;
import com.fensaro.info.pedido.PedidoRDM;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

public class MicBuscaProduto extends MicPreco {
	/**
	 * Name of the general PDV parameter that makes getPrecoMultiploEANPorLoja look for a per-store
	 * multiple-EAN price. It takes effect when the parameter's description reads true, with case
	 * and surrounding spaces ignored.
	 */
	protected static final String BUSCAR_MULTIPLO_EAN = "BUSCAR_MULTIPLO_EAN"; //$NON-NLS-1$
	/**
	 * Name of the general PDV parameter that, when it reads true, makes buscaProdutoBanco try the
	 * external product code before the automation code.
	 */
	protected static final String BUSCA_POR_CODIGO_EXTERNO = "BUSCA_POR_CODIGO_EXTERNO"; //$NON-NLS-1$

	/**
	 * Executa a microcarga
	 *
	 * @param operacao
	 *            Operacao que sera executada
	 * @param evento
	 *            Evento externo (opcional)
	 */
	public final int processa(final Componente operacao,
			final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) {

		// processa returns 2 on every error and when the price screen returns null, 1 when the
		// stored item is a basket, and 0 for an ordinary item.
		ControladorPerifericos control = operacao.getPerifericos();
		AV av = null;
		GerenciadorCMOSAv cmos = null;

		ParametrosInternacionalizacao inter = operacao.getConfiguracao().getParametroInternacionalizacao();
		try {
			// Both casts must succeed, because the rest of the method works with AV screens and
			// the AV CMOS manager.
			av = (AV) operacao;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					operacao.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
					operacao.getConfiguracao().getCodigoLoja());
			operacao.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e1) {
				;
			}
			return 2;
		}

		// inicializa a tela AV com o dicionario
		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoProduto = null;
		CampoCompleto cDescricaoProduto = null;
		CampoCompleto cValorUnitarioProduto = null;
		// busca o dicionario do campo
		String codigoProduto = "";
		try {
			// All three fields must exist in the dictionary. If any one is missing, the call ends
			// with ERRO_CAMPO_INEXISTENTE.
			cCodigoProduto = (CampoCompleto) conj
					.getCampo("CODIGO_PRODUTO");
			cDescricaoProduto = (CampoCompleto) conj
					.getCampo("DESCR_COMP");
			cValorUnitarioProduto = (CampoCompleto) conj
					.getCampo("VAL_UNIT");
			// The raw value, non-digits included, is what the lookups below use; cod only serves
			// the check that follows.
			codigoProduto = ((CampoDisplay) cCodigoProduto).getValorAtual();
			// mantem somente os digitos para verificar se o codigo e valido
			String cod = "";
			for (int i=0; i < codigoProduto.length();i++){
				if ((codigoProduto.charAt(i) >= '0') && (codigoProduto.charAt(i) <= '9'))
					cod += codigoProduto.substring(i,i+1);
			}
			// Example: "ab-" leaves cod empty and is rejected. "ab-12" gives cod "12" and passes,
			// while codigoProduto stays "ab-12".
			if (cod.length() < 1){
				av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
				try {
					// Each failure path calls getElementoFilaEventos on the CMOS, discards its
					// result and ignores ExcecaoNaoLocal from it before returning 2.
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal e1) {
					;
				}
				return 2;
			}
		} catch (ExcecaoCampoNaoEncontrado exc) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
			getTransacao(
					"Campo do dicionário não encontrado",
					exc,
					operacao.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
					operacao.getConfiguracao().getCodigoLoja());
			operacao.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e2) {
				;
			}
			return 2;
		}
		/*
		 * Busca o produto transacao no CMOS
		 */
		ProdutoTransacao produtoTransacao = null;
		Produto produto = null;
		try {
			// Both caches are keyed by the typed code. If either lookup misses, the product is
			// reloaded from the database and both entries are rebuilt, even when the
			// ProdutoTransacao alone was cached.
			produtoTransacao = buscaProdutoTransacaoCMOS(cmos, codigoProduto);
			produto = buscaProdutoCMOS(cmos, codigoProduto);

		} catch (ExcecaoObjetoInexistente e) {
			/*
			 * Se nao existe no CMOS, busca no banco
			 */
			try {
				// A product found with a situation other than normal, discontinued or new also
				// arrives here as ExcecaoObjetoInexistente.
				produto = buscaProdutoBanco(operacao, codigoProduto);
			} catch (ExcecaoObjetoInexistente exc) {
				// The code field is cleared so the operator can type a new code. The
				// ExcecaoCodigoInvalido branch below keeps the typed value instead.
				av.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
				((CampoDisplay) cCodigoProduto).setValorAtual("");

				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal e1) {
					;
				}
				return 2;
			} catch (ExcecaoTipoInvalido exc) {
				av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
				((CampoDisplay) cCodigoProduto).setValorAtual("");

				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal e2) {
					;
				}
				return 2;
			} catch (ExcecaoCodigoInvalido exce) {
				av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");

				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal e3) {
					;
				}
				return 2;
			} catch (ExcecaoLocal exc) {
				// Database failures are recorded as a TransacaoErroBd, with the component number
				// and store code, before the error is handled.
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						exc,
						operacao.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
						operacao.getConfiguracao().getCodigoLoja());
				operacao.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal excec) {
					// Catch intencionalmente vazio.
				}
				return 2;
			} catch (ExcecaoNaoLocal exc) {
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", exc,
						operacao.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
						operacao.getConfiguracao().getCodigoLoja());
				operacao.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal excec) {
					// Catch intencionalmente vazio.
				}

				return 2;
			}

			// Caso a busca por produto seja realizada pelo codigo externo do
			// produto, o primeiro codigo de automacao sera utilizado para gerar
			// o produto transacao
			if (buscaPorCodigoExterno == true) {
				CSIDebug
						.println("MicBuscaProduto:: atualizando codigo produto com primeiro codigo de automacao");
				// Example: a first automation code 789123456789 with digit 5 turns codigoProduto
				// into 7891234567895, and the ProdutoTransacao is then built from that barcode.
				CodAutomacao codAut = (CodAutomacao) produto
						.getCodigosAutomacao().elementos().nextElement();
				codigoProduto = codAut.getCodigo() + codAut.getDigito();

				CSIDebug.println("MicBuscaProduto:: codigoProduto ="
						+ codigoProduto);
			}

			// Cria o produtoTransacao e adiciona nos conjuntos existentes do CMOS
			try {
				produtoTransacao = criaProdutoTransacao(codigoProduto,
						operacao, produto);
				CSIHashMap produtosTransacao = cmos
						.getConjuntoProdutosTransacao();
				// The CMOS maps start out null and are created on first use. Both maps are keyed
				// by the ProdutoTransacao's automation code.
				if (produtosTransacao == null) {
					produtosTransacao = new CSIHashMap();
					cmos.setConjuntoProdutosTransacao(produtosTransacao);
				}
				cmos.getConjuntoProdutosTransacao().put(
						produtoTransacao.getCodigoAutomacao(),
						produtoTransacao);

				CSIHashMap produtos = cmos.getConjuntoProdutos();
				if (produtos == null) {
					produtos = new CSIHashMap();
					cmos.setConjuntoProdutos(produtos);
				}
				cmos.getConjuntoProdutos().put(
						produtoTransacao.getCodigoAutomacao(), produto);

			} // try
			catch (ExcecaoLocal exc) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao(
								"Dado inválido",
								exc,
								operacao.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
								operacao.getConfiguracao().getCodigoLoja());
				operacao.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal e4) {
					;
				}
				return 2;
			} catch (ExcecaoP2k exception) {
				EstadoMacroOperacao estadoMacroOperacao = operacao.getEstadoMacroOperacao();
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de dados", exception,
						estadoMacroOperacao,
						new String[] { GerenciadorServicosComponente.class
								.getClass().getName() },
						operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
						operacao.getConfiguracao().getCodigoLoja());
				operacao.trataExcecaoMic(transacaoErro, "ERRO_ACESSO_BD");
				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal e4) {
					// Catch intencionalmente vazio.
				}
				return 2;
			}
		} // catch existenciaProduto

		/*
		 * Verifica se o preco ja foi informado. Se nao foi, solicita o preco.
		 */
		CSIBigDecimal precoUnitario, precoTotal, quantidade;
		// criaProdutoTransacao leaves a zero price when there is neither a multiple-EAN price nor
		// a sale price, so such products go through the prompt below.
		precoUnitario = produtoTransacao.getPrecoVenda();

		if (precoUnitario == null
				|| precoUnitario.equals(CSIBigDecimal.getZero())) {
			MensagensAV mensagens = new MensagensAV();

			// The loop repeats until a nonzero price is typed. A null result from the screen ends
			// the call with 2, and zero shows ERRO_PRECO_INVALIDO and asks again.
			while (true) {
				TelaSolicitaValor tela = new TelaSolicitaValor(operacao.getGerenciadorFrames().getFrame(),
						mensagens.getMsg("MSG_DIG_PRECO", ""), true);
				precoUnitario = tela.play();

				if (precoUnitario == null) {
					return 2;
				}
				if(!precoUnitario.equals(CSIBigDecimal.getZero())){
					// The typed price is written into the ProdutoTransacao object itself, the same
					// reference that was read from or put into the CMOS map.
					produtoTransacao.setPrecoVenda(precoUnitario);
					break;
				}

				// Se o preco foi informado invalido entao apresenta o erro
				av.trataExcecaoMic("ERRO_PRECO_INVALIDO");
			}
		} // if(precoUnitario==....

		// Every item here is one unit, so the total equals the unit price: 4.99 gives quantity 1
		// and total 4.99.
		precoTotal = precoUnitario;

		quantidade = CSIBigDecimal.getUm();

		// Precondition: the CMOS must already hold an order, because it is dereferenced below
		// without a check.
		PedidoVenda pedidoVenda = cmos.getPedido();

		// The value from getPaisFabricacao decides the item kind. "2" to "5" mean a basket, both
		// here and at the end of the method.
		String tipoProduto = produto.getPaisFabricacao();

		try {
			ItemPedidoTransacaoEntregaFutura itemTransacao = new ItemPedidoTransacaoEntregaFutura(
					produtoTransacao, quantidade, precoUnitario, precoTotal);

			pedidoVenda.getItens();

			// Define o sequencial e o numero do item
			int sequencial = pedidoVenda.getSequencial();
			ItemPedido itemPedido = null;

			// verifica se eh uma cesta
			if (tipoProduto.equals("5")
					|| tipoProduto.equals("4")
					|| tipoProduto.equals("3")
					|| tipoProduto.equals("2")) {
				// cesta
				itemPedido = new ItemPedidoCesta(String.valueOf(sequencial),
						itemTransacao);
			} // if
			else {
				itemPedido = new ItemPedido(String.valueOf(sequencial),
						itemTransacao);
			} // else

			CSIDebug.println("MicBuscaProduto::processa::Pedido - "
					+ pedidoVenda);
			CSIDebug
					.println("MicBuscaProduto::processa::cmos.getPedidoRecuparadoEP() - "
							+ cmos.getPedidoRecuparadoEP());

			/*
			 * Dita se um determinado pedido de venda foi recuperado do ep
			 */
			if (pedidoVenda instanceof PedidoRDM) {
				// The RDM report flag is reset each time an item is prepared for a PedidoRDM.
				cmos.setRelatorioRDMRetirado(false);
				if (cmos.getPedidoRecuparadoEP())
					itemPedido.setVendedor(((ChaveString) cmos
							.getVendedorPedido().getChave()));
				else { // se o pedido não foi recuperado do ep, nao assina
						// vendedor
					itemPedido.setVendedor(null);
				}
			} // se o pedido de venda não é um pedido rdm, então apenas assina o
			// vendedor associado ao pedido
			else {
				itemPedido.setVendedor(((ChaveString) cmos.getVendedorPedido()
						.getChave()));
			} // else
			itemPedido.getItem().setNumeroSequencial(sequencial);

			// Later steps read the item and the product from the CMOS. An exception before this
			// point leaves the previously stored ones in place.
			cmos.setItemPedido(itemPedido);
			cmos.setProduto(produto);
		} // try
		catch (ExcecaoLocal exc) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Dado inválido",
							new ExcecaoObjetoInvalido(),
							operacao.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
							operacao.getConfiguracao().getCodigoLoja());
			operacao.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e4) {
				;
			}
			return 2;
		}
		/*
		 * Apresenta os dados na tela
		 */
		if (buscaPorCodigoExterno == true) {
			((CampoDisplay) cCodigoProduto).setValorAtual(produtoTransacao
					.getCodigoExterno());
		} else {
			((CampoDisplay) cCodigoProduto).setValorAtual(produtoTransacao
					.getCodigoAutomacao());
		}

		// Description and price, the price formatted by the internationalization parameters, fill
		// the other two dictionary fields before the screen is redrawn.
		String descProduto = produtoTransacao.getDescricaoCompleta();

		((CampoDisplay) cDescricaoProduto).setValorAtual(descProduto);
		((CampoDisplay) cValorUnitarioProduto).setValorAtual(inter
				.numeroToString(precoUnitario));

		try {
			// If the screen cannot be shown, the call returns 2 even though the item is already
			// stored in the CMOS.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);
		} catch (ExcecaoLocal exc) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Dado inválido",
							exc,
							operacao.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							operacao.getNumeroTransacao(), operacao.getConfiguracao().getNumeroComponente(),
							operacao.getConfiguracao().getCodigoLoja());
			operacao.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e4) {
				;
			}
			return 2;
		}

		/*
		 * Verifica se eh cesta. Se for cesta vai pra tomada de decisao.
		 */
		if (tipoProduto.equals("5")
				|| tipoProduto.equals("4")
				|| tipoProduto.equals("3")
				|| tipoProduto.equals("2")) {
			// This is the same type test used when choosing ItemPedidoCesta, so 1 is returned
			// exactly when a basket item was stored.
			return 1;
		}

		return 0;
	}



	// Funcao recebe o codigo do produto e busca o produto no banco de dados
	private Produto buscaProdutoBanco(final Componente operacao,
			String codigoProduto) throws ExcecaoLocal, ExcecaoNaoLocal {

		// The flag is read again from the parameter on every database lookup. " True " becomes
		// "true" and enables it; any other text disables it.
		String parametroBuscaPorCodigoExterno = ParametrosGeraisPDV
				.getDescricao(BUSCA_POR_CODIGO_EXTERNO);
		parametroBuscaPorCodigoExterno = parametroBuscaPorCodigoExterno.trim()
				.toLowerCase();
		buscaPorCodigoExterno = parametroBuscaPorCodigoExterno.equals("true");

		CADBancoProdutos bd = null;
		Produto produto = null;
		try {
			// Busca o item do banco
			CadastroProduto cadProduto = operacao.getConcentradorCadastros()
					.getCadastroProduto();

			// The lookup runs inside a database transaction. Each catch below rolls it back and
			// rethrows the same exception, so processa can map each type to its own message.
			bd = operacao.getConcentradorCadastros()
					.getCadastroBancoProdutos();
			// INICIO DA TRANSACAO
			bd.beginTransaction(6);

			if (buscaPorCodigoExterno) {
				// If the external-code search finds nothing, the flag is cleared and the
				// automation-code search runs instead. processa then treats the code as a barcode.
				try {
					produto = cadProduto.buscaPorCodigoExterno(codigoProduto);
					produto.touchPDV();
				} catch (ExcecaoObjetoInexistente exc) {
					buscaPorCodigoExterno = false;
				}
				CSIDebug
						.println("MicBuscaProduto.buscaProdutoBanco -> buscaPorCodigoExterno="
								+ buscaPorCodigoExterno);
			}
			if (buscaPorCodigoExterno == false) {
				// The barcode type is derived from the code itself, and together they form the
				// CodAutomacao key for the PDV search.
				String tipoCodigo = InterpretadorCodigosBarras
						.getTipoCodigoBarra(codigoProduto);
				CodAutomacao codigoAutomacao = new CodAutomacao(
						codigoProduto, tipoCodigo);
				produto = cadProduto.buscaPorCodAutomacaoPDV(codigoAutomacao);
				CSIDebug
						.println("MicBuscaProduto.buscaProdutoBanco -> buscaPorCodAutomacaoPDV");
			}
			CSIDebug
					.println("MicBuscaProduto.buscaProdutoBanco -> CodigoExterno="
							+ produto.getCodigoExterno());

			// FIM DA TRANSACAO
			bd.commitTransaction();
		} catch (ExcecaoObjetoInexistente exc) {
			// Rollback errors are swallowed so the caller sees the original exception. This
			// includes the case where bd is still null because obtaining the product registry
			// failed.
			try {
				bd.rollbackTransaction();
			} catch (Exception e2) {
				// previne erros
			}
			throw exc;
		} catch (ExcecaoTipoInvalido exc) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e2) {
				// previne erros
			}
			throw exc;
		} catch (ExcecaoCodigoInvalido exc) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e2) {
				// previne erros
			}
			throw exc;
		} catch (ExcecaoLocal exc) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e2) {
				// previne erros
			}
			throw exc;
		} catch (ExcecaoNaoLocal exc) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e2) {
				// previne erros
			}
			throw exc;
		} // catch

		// Only situations N (normal), D (discontinued) and * (new) can be sold, and any other
		// status is reported as if the product did not exist. This check runs after the commit, so
		// no rollback is involved.
		if ((produto != null)
				&& ((!produto.getSituacao().getCodigo().equals(NORMAL))
						&& (!produto.getSituacao().getCodigo().equals(
								DESCONTINUADO)) && (!produto.getSituacao()
						.getCodigo().equals(NOVO)))) {
			throw new ExcecaoObjetoInexistente();
		}

		return produto;
	}

	// AV Chave do produto no cmos eh o codigo de barras.
	private ProdutoTransacao buscaProdutoTransacaoCMOS(
			final GerenciadorCMOSAv cmos, final String chave)
			throws ExcecaoObjetoInexistente {
		// A null map, a missing key and a value of the wrong type all become
		// ExcecaoObjetoInexistente, which processa treats as a cache miss.
		CSIHashMap produtos = cmos.getConjuntoProdutosTransacao();

		ProdutoTransacao produtoTransacao = null;

		try {
			produtoTransacao = (ProdutoTransacao) produtos.get(chave);
			if (produtoTransacao == null) {
				throw new ExcecaoObjetoInexistente("Objeto inexistente");
			}
			return produtoTransacao;
		} catch (Exception exc) {
			throw new ExcecaoObjetoInexistente("Objeto inexistente");
		}
	}

	// AV Chave do produto no cmos eh o codigo de barras.
	private Produto buscaProdutoCMOS(final GerenciadorCMOSAv cmos,
			final String chave) throws ExcecaoObjetoInexistente {
		// Same contract as buscaProdutoTransacaoCMOS, applied to the map of full Produto objects.
		CSIHashMap produtos = cmos.getConjuntoProdutos();

		Produto produto = null;

		try {
			produto = (Produto) produtos.get(chave);
			if (produto == null) {
				throw new ExcecaoObjetoInexistente("Objeto inexistente");
			}
			return produto;
		} catch (Exception e) {
			throw new ExcecaoObjetoInexistente("Objeto inexistente");
		}
	}

	/**
	 * Returns null both when no entry is found and when any step fails. Callers cannot tell these
	 * two cases apart; either way the normal price path is used.
	 */
	private MultiploEANPorLoja buscaMultiploEANPorLoja(final CodAutomacao codAut,
			final Componente operacao) {
		String codigoLoja = operacao.getConfiguracao().getCodigoLoja();
		MultiploEANPorLoja multiplo = null;
		CADBancoRelacionamentosProduto cadBanco = null;
		try {
			cadBanco = operacao.getConcentradorCadastros()
			.getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cad = operacao
			.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> codAut="
					+ codAut.toString() + " codigoLoja=" + codigoLoja);

			// The key combines the automation code with the operation's store code, so entries are
			// looked up per store.
			Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
			CSIDebug
			.println("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult="
					+ chaveMult.toString());
			multiplo = cad.busca(chaveMult);
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
				//previne erros
			}
			// Nao faz nada. Somente retornarah o multiplo nulo.
			CSIDebug
			.println("MicBuscaProduto.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
		}

		return multiplo;
	}

	// Esse método irá fazer tudo para criar o produtoTransacao.
	private ProdutoTransacao criaProdutoTransacao(final String codigoProduto,
			final Componente operacao, final Produto produto)
	throws ExcecaoLocal, ExcecaoP2k {
		// Pega o tipo do codigo de barras.
		String tipoCodigo = InterpretadorCodigosBarras
		.getTipoCodigoBarra(codigoProduto);
		// Cria o codigo de automacao.
		CodAutomacao codigoAutomacao = new CodAutomacao(codigoProduto, tipoCodigo);
		// Busca o percentual de tributacao.
		String uf = GerenciadorServicosComponente.buscaUF(operacao);
		// Both the tax percentage and the entry code depend on the UF returned by buscaUF for this
		// operation.
		CSIBigDecimal percTrib = GerenciadorServicosComponente.buscaPercentual(produto, uf);
		// Busca o codigo do tipo de entrada.
		String entrada = GerenciadorServicosComponente.buscaEntrada(produto, uf);
		// Nao verifica se eh produto composto.
		ProdutoTransacao produtoComp = null;
		// Nao eh uma cesta, portanto nao possui produtos participantes.
		ConjuntoProdutoTransacao prods = null;
		// Passing null for the composite product and for both participant sets builds a plain
		// ProdutoTransacao.
		ConjuntoProdutoTransDescAcrescimo prodsCesta = null;

		// Busca o preco.
		CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
		produto.getQtdeUnitariaLiquida();

		// Price precedence: a multiple-EAN price wins outright. Otherwise the promotional price
		// for the movement date is scaled by the package quantity. With no sale price at all, the
		// result stays zero and processa prompts for it.
		CSIBigDecimal precoMultiploEANPorLoja =
			getPrecoMultiploEANPorLoja(codigoAutomacao, operacao, produto);
		// Caso o preco do produto na loja seja diferente de nulo, o preco
		// MultiploEANPorLoja substituirah o preco do produto da tabela normal
		// de precos.
		if (precoMultiploEANPorLoja != null) {
			precoUnitario = precoMultiploEANPorLoja;
		} else if (produto.getPrecoVenda() != null) {
			precoUnitario = MicPreco.precoPromocao(produto, operacao.getDataMovimento());
			// The package quantity follows the typed code, so a package barcode prices the whole
			// package: a promotional price of 2.50 with a quantity of 6 gives 15.
			CSIBigDecimal quantidadeEmbalagem = getQuantidadeMultiplaEmbalagem(codigoProduto, produto);

			if(quantidadeEmbalagem != null){
			 precoUnitario =precoUnitario.multiply(quantidadeEmbalagem,2,4);
			}

		}

		// Cria o objeto formado produtoTransacao.
		ProdutoTransacao produtoTransacao = produto
		.getProdutoTransacao(codigoAutomacao, percTrib,
				entrada, produtoComp, prods, prodsCesta);


		// Atualiza codigo externo e preco do produto.
		produtoTransacao.setCodigoExterno(produto.getCodigoExterno());
		// The computed price replaces whatever getProdutoTransacao set, and a zero price is stored
		// as it is.
		produtoTransacao.setPrecoVenda(precoUnitario);

		return produtoTransacao;

	}

	// Flag que identifica se o produto serah buscado pelo codigo interno ou
	// externo do produto
	private boolean buscaPorCodigoExterno = false;

	/** Produto descontinuado */
	private static final String DESCONTINUADO = "D";
	/** Produto normal */
	private static final String NORMAL = "N";
	/** Produto novo */
	private static final String NOVO = "*";

	private CSIBigDecimal getPrecoMultiploEANPorLoja(final CodAutomacao codAut,
			final Componente operacao, final Produto produto) {
		// Verifica se o produto eh multiplo. Caso seja substitui o preco
		// unitario do produto pelo preco unitario do multiplo.
		CSIBigDecimal precoUnitario = null;
		boolean achou = false;
		// The database is queried only when BUSCAR_MULTIPLO_EAN reads true. Otherwise, or when no
		// entry exists, null is returned.
		boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao(
				BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");
		if (buscaPorMultiploEAN) {
			MultiploEANPorLoja multiplo = buscaMultiploEANPorLoja(codAut,
					operacao);

			if (multiplo != null){
				achou = true;
			}

			if (achou){
				 precoUnitario = MicPreco.precoPromocaoMultiploEANPorLoja(multiplo, operacao
					.getDataMovimento(), produto);
			}

		}
		return precoUnitario;

	}

	 /**
	  * Returns the sale package quantity for the typed code. It defaults to 1 when an argument is
	  * null, when the code is not among the product's automation codes, or when no sale package
	  * exists.
	  */
	 private CSIBigDecimal getQuantidadeMultiplaEmbalagem(final String codigoAutomacao, Produto prod){
			EmbalagemQuantidade embalagem = null;
			CSIBigDecimal quantidade = CSIBigDecimal.getUm();
			if(prod!=null && codigoAutomacao !=null){
				 // The last character is dropped as the check digit, so 7891234567895 is searched
				 // as 789123456789.
				 try  {

					// busca o codigo de automacao sem o digito verificador
					CodAutomacao codAutomacao = prod.getCodigosAutomacao().busca(new ChaveString(codigoAutomacao.substring(0,codigoAutomacao.length()-1)));
					embalagem = prod.getEmbalagemVenda(codAutomacao);
					if(embalagem!=null){
						quantidade=embalagem.getQuantidade();
					}
				} catch (ExcecaoObjetoInexistente e) {

					// A missing code is only logged here. quantidade keeps its default of 1, so
					// the price stays unscaled.
					e.printStackTrace();
				}
			}

			CSIDebug.println("MicVendaItem:: getQuantidadeMultiplaEmbalagem() :: quantidade = " + quantidade);
			return quantidade;
		}
}
