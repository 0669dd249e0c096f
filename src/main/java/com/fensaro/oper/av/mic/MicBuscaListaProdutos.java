/*
 * Expands a composite product held in the AV component's CMOS into its component products and adds
 * them as order items to the basket item being sold. getProdutosLista reads the composition
 * relations and each child product from the product registries inside short products-bank
 * transactions. It re-prices and renames each child from its relation. processa turns each child
 * into a transaction product through criaProdutoTransacao, builds one order item per child,
 * inserts them into the CMOS basket and recomputes the basket's unit price. It then shows that
 * price on the main AV screen; every failure path reports an error transaction and consumes one
 * CMOS event before returning 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ItemPedidoCesta;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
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

import java.util.ArrayList;
import java.util.Iterator;

public class MicBuscaListaProdutos extends MicroOperacao {
	/**
	 * Cria um produtoTransacao a partir do produto existente com todos os dados
	 * necessários.
	 */
	private ProdutoTransacao criaProdutoTransacao(Componente componente, 
			Produto produto) throws ExcecaoLocal, ExcecaoP2k {

		//Recuperando o código de automação a ser utilizado.
		CodAutomacao codigoAutomacao =
			(CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();

		//Recuperar do o percentual de tributação, entrada e aliquota:

		//Recuperando a UF da macroOperacao e entrada.
		String uf = GerenciadorServicosComponente.buscaUF(componente);
		// Both the tax percentage and the entry value are looked up for this product in the
		// component's UF, so the same product can produce different tax data in different UFs.
		CSIBigDecimal percTrib =
			GerenciadorServicosComponente.buscaPercentual(produto, uf);
		String entrada = GerenciadorServicosComponente.buscaEntrada(produto, uf);

		//Obter o produtoTransacao com todos os parametros:
		ProdutoTransacao produtoComp = null;
		ConjuntoProdutoTransacao prods = null;
		ConjuntoProdutoTransDescAcrescimo prodsCesta = null;
		//Preço unitário:
		CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();

		//Quantidade unitária:
		CSIBigDecimal qtdeUnitaria = produto.getQtdeUnitariaLiquida();
		if (produto.getPrecoVenda() != null) {
			precoUnitario = ((Preco) produto.getPrecoVenda()).getValor();
		}

		// The automation code passed is the first one the product's enumeration yields, and the
		// last three arguments are null, so no sub-product or basket collections are supplied to
		// the transaction product.
		ProdutoTransacao produtoTransacao =
			produto.getProdutoTransacao(
				codigoAutomacao,
				percTrib,
				entrada,
				produtoComp,
				prods,
				prodsCesta);

		// Copies the external code onto the result, so the order item that processa builds from it
		// keeps the product's external code.
		produtoTransacao.setCodigoExterno(produto.getCodigoExterno());

		return produtoTransacao;
	}
	/**
	 * Returns one ProdutoDescontoAcrescimo per composition relation of the given product in this
	 * store, in the order the relations are returned, each holding the child product, a new
	 * DescontoAcrescimo and the relation's quantity. Any ExcecaoObjetoInexistente, ExcecaoLocal or
	 * ExcecaoNaoLocal rolls back the products-bank transaction and is rethrown unchanged to
	 * processa.
	 */
	private ArrayList getProdutosLista(Produto prod, Componente componente) throws
		ExcecaoLocal,
		ExcecaoNaoLocal,
		ExcecaoObjetoInexistente {

		ArrayList produtos = new ArrayList();

		try {

			CADBancoProdutos cadBanco =
			componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroRelProdutoComposto cadRel =
				componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
			CadastroProduto cad =
				componente.getConcentradorCadastros().getCadastroProduto();
			String loja =
				componente.getConfiguracao().getLoja().getCodigo();

			// The relation lookup and the touch calls share one products-bank transaction, which
			// is committed before any child product is read.
			cadBanco.beginTransaction(6);

			CSIDebug.println(	"MicBuscaListaProdutos.getProdutosLista - " +
								"prod.getNscu() = " +
								(prod == null ?
								"prod nulo" : ((Codigo) prod.getNscu()).toString()));
			CSIDebug.println(	"MicBuscaListaProdutos.getProdutosLista - " +
								"loja = " + loja);

			// Relations are selected by the composite's NSCU and the configured store code, so the
			// same composite can have different components per store.
			RelProdutoComposto[] relsProdutoComposto =
				cadRel.buscaElementosDoComposto (	prod.getNscu(),
													loja);
			for (int i = 0; i < relsProdutoComposto.length; i++) { 
				relsProdutoComposto[i].touch();
				System.out.println(
					"*********** relProdutoComposto.getCodigoElemento() = " + 
					relsProdutoComposto[i].getCodigoElemento());
			} 
			cadBanco.commitTransaction();
		
			if (relsProdutoComposto != null)
				for (int i = 0; i < relsProdutoComposto.length; i++) {
					RelProdutoComposto relProdutoComposto = relsProdutoComposto[i];
	
					Produto produtoFilho = null;
	
					// Each child product is read in its own transaction, so on failure only that
					// open transaction is left for the catch blocks to roll back.
					cadBanco.beginTransaction(6);

					System.out.println(
						"*********** relProdutoComposto.getCodigoElemento() = " + 
						relProdutoComposto.getCodigoElemento());

					// The child is found by the element code stored in the relation.
					produtoFilho = cad.buscaPDV(relProdutoComposto.getCodigoElemento());

					cadBanco.commitTransaction();
	
					// The child's sale price is then overwritten with the relation's unit price,
					// so the child is priced as it sits inside the composite rather than at the
					// price buscaPDV returned.
					DescontoAcrescimo descontoAcrescimo = new DescontoAcrescimo();
					
					
					((Preco)produtoFilho.getPrecoVenda()).getValor();
					((Preco)produtoFilho.getPrecoVenda()).setValor(relProdutoComposto.getPrecoUnitarioElemento());
					// Both the full and compact descriptions take the relation's element
					// description, so screens and receipts show the name used within the
					// composite.
					produtoFilho.setDescricaoCompleta(relProdutoComposto.getDescricaoElemento());
					produtoFilho.setDescricaoCompacta(relProdutoComposto.getDescricaoElemento());
					
					ProdutoDescontoAcrescimo produtoDescontoAcrescimo =
						new ProdutoDescontoAcrescimo(produtoFilho, descontoAcrescimo);
					produtoDescontoAcrescimo.setDesconto(descontoAcrescimo);
					produtoDescontoAcrescimo.setDescricaoCesta(relProdutoComposto.getDescricaoElemento());
					produtoDescontoAcrescimo.setProduto(produtoFilho);
					// Quantity comes from the relation: a composite holding 3 units of a child
					// gives qtde 3, which processa multiplies by the unit price.
					produtoDescontoAcrescimo.setQtde(relProdutoComposto.getQtdElementoNoComposto());
					produtos.add(produtoDescontoAcrescimo);
				}

			return produtos; 	    
	
		}
		catch (ExcecaoObjetoInexistente x) {
			
			// A failing rollback is swallowed, so the caller still receives the original exception
			// rather than the rollback error.
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception E){};
			throw x;
		}
		catch (ExcecaoLocal x) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception E){};
			throw x;
		}
		catch (ExcecaoNaoLocal x) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception E){};
			throw x;
		}
	}
	/**
	 * Returns 0 when every component becomes an order item and the screen is redrawn. Each failure
	 * sends an error transaction to trataExcecaoMic with its own error key, takes one element from
	 * the CMOS event queue, ignoring ExcecaoNaoLocal, and returns 2.
	 */
	public final int
		processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		// cmos starts as null so the ClassCastException handler can tell whether the CMOS cast was
		// ever reached.
		AV av = (AV) null;
		GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) null;
		//usados para formatação de campos
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try {
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException obj) {
			TransacaoErroDadoInvalido trans;
			trans = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			//Envia transacao erro para o tratador de erros
			componente.trataExcecaoMic(trans, "ERRO_DADO_INVALIDO");

			// If componente is not an AV, the cast on the line after the try fails before cmos is
			// assigned, and no event is taken from the queue.
			if (cmos != null) {
				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal x) {
				}
			}

			return 2;
		}

		// This is the composite product whose components are expanded below.
		Produto produto = (Produto) cmos.getProduto();
		ArrayList produtosDescAcres = null;
		
		
		try {
			// ExcecaoObjetoInexistente is caught first and reported as a missing product. The
			// ExcecaoLocal and ExcecaoNaoLocal that getProdutosLista declares fall into the
			// ExcecaoP2k branch and are reported as a products-bank error.
			produtosDescAcres = getProdutosLista( produto, componente );
		} catch (ExcecaoObjetoInexistente x) {
			((AV) componente)
				.trataExcecaoMic("ERRO_PRODUTO_INEXISTENTE");
				try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal etcl) {
			}
			return 2;
		} catch (ExcecaoP2k e) {
			TransacaoErroBd trans;
			trans =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {
						GerenciadorServicosComponente.class.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(trans, "ERRO_BD_PRODUTOS");

			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal etcl) {
			}

			return 2;
		}
		
		ProdutoTransacao produtoTransacao = null;

		Produto produtoFilho = null;
		ProdutoDescontoAcrescimo prodDescAcres = null;
	
		PedidoVenda pedidoVenda = cmos.getPedido();
		String loja = av.getConfiguracao().getCodigoLoja();
		
		// Items are collected here and inserted into the basket only after every component
		// converts. An error in the middle of the loop therefore returns 2 with the basket
		// unchanged.
		ArrayList itensPedido = new ArrayList();
		CSIBigDecimal precoUnitario = null;
		CSIBigDecimal desconto = null;
		CSIBigDecimal quantidade = null;
		CSIBigDecimal precoTotal = null;
	
		for ( Iterator iteradorProdutos = produtosDescAcres.iterator(); iteradorProdutos.hasNext(); ) {
			prodDescAcres = (ProdutoDescontoAcrescimo)iteradorProdutos.next();
	
			produtoFilho = prodDescAcres.getProduto();
	
		
			try {
				// The child's sale price was already replaced by the relation's unit price in
				// getProdutosLista, so the transaction product carries that price.
				produtoTransacao =
					criaProdutoTransacao(componente, produtoFilho);
			} catch (ExcecaoLocal exc) {
				TransacaoErroDadoInvalido trans;
				trans =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						exc,
						componente.getEstadoMacroOperacao(),
						new String[] {
							getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				//Envia transacao erro para o tratador de erros
				componente.trataExcecaoMic(trans, "ERRO_DADO_INVALIDO");

				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal x) {
				}

				return 2;
			} catch (ExcecaoP2k e) {
				TransacaoErroBd trans;
				trans =
					TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de dados",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {
							GerenciadorServicosComponente.class.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(trans, "ERRO_ACESSO_BD");

				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal etcl) {
				}

				return 2;
			}
			
			precoUnitario = produtoTransacao.getPrecoVenda();
			
			// The discount is read from the DescontoAcrescimo that getProdutosLista attached to
			// this entry.
			desconto = prodDescAcres.getDesconto().getValor();
			
			quantidade = prodDescAcres.getQtde();
	
			// For example, a unit price of 2.50 and a quantity of 3 give a line total of 7.50.
			precoTotal = 
				precoUnitario.multiply(quantidade);
			try {
				ItemPedidoTransacaoEntregaFutura itemTransacao =
					new ItemPedidoTransacaoEntregaFutura(
						(ProdutoTransacao)produtoTransacao,
						(CSIBigDecimal)quantidade,
						(CSIBigDecimal)precoUnitario,
						(CSIBigDecimal)precoTotal);
	
				pedidoVenda.getItens();
				// The order's sequence number serves both as the ItemPedido key and as the item's
				// sequential number.
				int sequencial = (int) pedidoVenda.getSequencial();
	
				ItemPedido itemPedido = null;
				itemPedido = new ItemPedido(String.valueOf(sequencial), itemTransacao);
				// Each component item is credited to the salesperson already recorded for the
				// order in the CMOS.
				itemPedido.setVendedor((ChaveString) cmos.getVendedorPedido().getChave());

				itemPedido.getItem().setNumeroSequencial((int) sequencial);

				itemPedido.setDescontoItem(desconto);
	
				itensPedido.add(itemPedido);
				
	
			} catch (ExcecaoLocal exc) {
				TransacaoErroDadoInvalido trans;
				trans =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] {
							getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				//Envia transacao erro para o tratador de erros
				componente.trataExcecaoMic(trans, "ERRO_DADO_INVALIDO");

				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal x) {
				}

				return 2;
			}
		}

		String produtoPaisFabricacao = produto.getPaisFabricacao();

		ItemPedido item = null;
		// The current CMOS item must be an ItemPedidoCesta; otherwise this cast throws, because no
		// handler surrounds it.
		ItemPedidoCesta itemCesta = (ItemPedidoCesta)cmos.getItemPedido();
	
		// After insertion the basket total includes these items. Its unit price is then recomputed
		// as the total divided by the basket quantity, with the scale and rounding arguments
		// given. For example, a total of 15.00 over a quantity of 2 gives 7.50. The result is
		// stored as both the product's sale price and the practiced price.
		for ( Iterator iteradorItens = itensPedido.iterator(); iteradorItens.hasNext(); ) {
			
			item = (ItemPedido)iteradorItens.next();

			itemCesta.getItensProduto().inserirItemProduto(item);
		}
	
		//Preço unitário da cesta: total da cesta dividido pela sua quantidade
		CSIBigDecimal precoUnitario2 = itemCesta.getTotalItemPedidoCesta().divide(((ItemGenerico) ((ItemPedido) itemCesta).getItem()).getQuantidade(),2,4);
		((ItemPedido) itemCesta).getItem().getProduto().setPrecoVenda (precoUnitario2);
		((ItemGenerico) ((ItemPedido) itemCesta).getItem()).setPrecoPraticado(precoUnitario2);
	
		// The updated basket item is stored back in the CMOS.
		cmos.setItemPedido(itemCesta);
	
		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cValorUnitarioProduto = null;
		
		try{
			// The VAL_UNIT dictionary field receives the recomputed basket unit price, formatted
			// with the component's internationalization parameters.
			cValorUnitarioProduto =
			((CampoCompleto) conj.getCampo("VAL_UNIT"));
			((CampoDisplay) cValorUnitarioProduto).setValorAtual(inter.numeroToString(precoUnitario2));
			
		} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido trans;
				trans = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				//Envia transacao erro para o tratador de erros
				componente.trataExcecaoMic(trans, "ERRO_CAMPO_INEXISTENTE");
				try {
					cmos.getElementoFilaEventos();
				} catch (ExcecaoNaoLocal x) {
				}
				return 2;						
			}	
	
		try {
			// The main AV screen is redrawn from the dictionary, so it shows the VAL_UNIT value
			// set above.
			gerFrame.exibeTelaInvertida(
										"telaprincipalav",
										dic);
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido trans;
			trans =
		TransacaoErroDadoInvalido.getTransacao(
		"Dado inválido",
		e,
		componente.getEstadoMacroOperacao(),
		new String[] {
			getClass().getName()},
		componente.getNumeroTransacao(),
		componente.getConfiguracao().getNumeroComponente(),
		componente.getConfiguracao().getCodigoLoja());
	
		//Envia transacao erro para o tratador de erros
		componente.trataExcecaoMic(trans, "ERRO_DADO_INVALIDO");
	
		try {
		cmos.getElementoFilaEventos();
		} catch (ExcecaoNaoLocal x) {
		}
	
		return 2;
		}
		
		
		// All components were added and the screen was shown.
		return 0;
	}
}
