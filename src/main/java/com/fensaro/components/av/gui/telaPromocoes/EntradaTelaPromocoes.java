/*
 * Supplies the promotions screen with product data read from the sales assistant's registers. Each
 * query opens a transaction on the product bank through the concentrator reached from getAV(),
 * reads products, and copies their fields into string arrays for display. On any ExcecaoP2k, the
 * stack trace is printed, a commit is attempted with its CAD errors ignored, and the failure is
 * rethrown as ExcecaoTelaAbend with message key MSG_ERRO_PROG.
 */
package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class EntradaTelaPromocoes extends EntradaDadosTela implements
		IntEntradaTelaPromocoes {

	public EntradaTelaPromocoes(AssistenteVendas av)
			throws ExcecaoDadoInvalido {
		super(av);
	}

	/**
	 * Looks up the product whose code is codigo and returns a one-element array holding its full
	 * description, committing after the read.
	 */
	public String[] getDetalhesProdutoPromocao (String codigo)
			throws ExcecaoTelaGenerica {
		String[] matriz = new String[1];

		((ConfComponente) getAV()
				.getConfAV()).getParametroInternacionalizacao();
		try {
			getAV().getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			Produto produto = getAV().getConcentradorCadastros()
					.getCadastroProduto().busca(new CodGeral(codigo));

			matriz[0] = produto.getDescricaoCompleta();

			getAV().getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			try {
				getAV().getConcentradorCadastros().getCadastroBancoProdutos()
						.commitTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG", e);
		}

		return matriz;
	}

	/**
	 * Builds one row of five columns for each product in the mercadological group
	 * codMercadologico: 0 code, 1 compact description, 2 standard price, 3 sale price, 4 full
	 * description. Prices are formatted with the configured internationalization parameters, and
	 * any null field becomes an empty string. For example, a group with 3 products gives a 3 by 5
	 * matrix.
	 */
	public String[][] getTabelaProdutosMercadologico (String codMercadologico)
			throws ExcecaoTelaGenerica {
		String[][] matriz = null;
		ParametrosInternacionalizacao params = ((ConfComponente) getAV()
				.getConfAV()).getParametroInternacionalizacao();

		try {
			getAV().getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(7);

			CSIDebug
					.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico:BuscaGrupo");
			CSIDebug.println("Grupo: " + codMercadologico);

			Collection colecao = getAV().getConcentradorCadastros()
					.getCadastroMercadologico().buscaProdutos(
							new ChaveString(codMercadologico),
							((ConfComponente) getAV().getConfAV())
									.getParametroInternacionalizacao());
			java.util.Iterator produtos = colecao.iterator();
			int numProdutos = colecao.size();

			CSIDebug
					.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico:Número de produtos = "
							+ numProdutos);
			// The row count comes from the collection's size before the loop, so the loop takes
			// exactly that many items from the iterator.
			matriz = new String[numProdutos][5];

			CSIDebug
					.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico: depois de criar a matriz");
			for (int i = 0; i < numProdutos; i++) {
				Produto produto = (Produto) produtos.next();

				matriz[i][0] = produto.getCodigo();

				if (produto.getPrecoPadrao() != null)
					matriz[i][2] = params
							.numeroToString(((Preco) produto.getPrecoPadrao())
									.getValor());
				else
					matriz[i][2] = "";

				if (produto.getPrecoVenda() != null)
					matriz[i][3] = params
							.numeroToString(((Preco) produto.getPrecoVenda())
									.getValor());
				else
					matriz[i][3] = "";

				if (produto.getDescricaoCompleta() != null)
					matriz[i][4] = produto
							.getDescricaoCompleta();
				else
					matriz[i][4] = "";

				if (produto.getDescricaoCompacta() != null)
					matriz[i][1] = produto.getDescricaoCompacta();
				else
					matriz[i][1] = "";

			}

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			try {
				getAV().getConcentradorCadastros().getCadastroBancoProdutos()
						.commitTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG", e);
		}

		return matriz;
	}

	/**
	 * Returns the operator name from the assistant's current order.
	 */
	public String getVendedor () {
		return getAV().getPedido().getNomeOperador();
	}
}
