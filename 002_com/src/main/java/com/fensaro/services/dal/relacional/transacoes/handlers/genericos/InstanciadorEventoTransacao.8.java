package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanciadorEventoTransacao {

	// Turns one row of a transaction-event result set into a product object,
	// either a plain product ("P") or a special product ("PE"), and reports
	// failures with the column being read at the time.
	private ProdutoTransacao criaProdutoTransacao(
			final ResultSet resEventoTransacao) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Colunas para mensagem de excecao
		String colunaCorrente = "";
		final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		final String NUMERO_LOJA = "NUMERO_LOJA";
		final String COD_COMPONENTE = "COD_COMPONENTE";
		final String DATA_TRANSACAO = "DATA_TRANSACAO";
		final String NSU = "NSU";
		final String NSU_EVENTO = "NSU_EVENTO";
		final String COD_INTERNO = "COD_INTERNO";
		final String PTRANS_TIPO_PROD = "PTRANS_TIPO_PRODUTO";
		final String DESC_COMPLETA = "DESC_COMPLETA";
		final String COD_AUTOMACAO = "COD_AUTOMACAO";
		final String QTD_UNITARIA_LIQ = "QTD_UNITARIA_LIQ";
		final String CUSTO_UNITARIO = "CUSTO_UNITARIO";
		final String COD_MERCADOLOGICO = "PTRANS_COD_MERCADOLOGICO";
		final String PRECO_VENDA = "PRECO_VENDA";
		final String PRECO_CUSTO = "PRECO_CUSTO";
		final String MARGEM_TEORICA = "PTRANS_MARGEM_TEORICA";
		final String PERCENTUAL_UTILIZADO = "PERCENTUAL_UTILIZADO";
		final String ENTRADA_IMPRESSORA = "ENTRADA_IMPRESSORA";
		final String QTD_EMB_COMPRA = "QTD_EMB_COMPRA";
		final String COD_UND_EMB_COMPRA = "COD_UND_EMB_COMPRA";
		final String DESC_UND_EMB_COMPRA = "DESC_UND_EMB_COMPRA";
		final String QTD_EMB_VENDA = "QTD_EMB_VENDA";
		final String COD_UND_EMB_VENDA = "COD_UND_EMB_VENDA";
		final String DESC_UND_EMB_VENDA = "DESC_UND_EMB_VENDA";

		final String COD_EXTERNO = "COD_EXTERNO";
		final String COD_INTER_PROD_PAI = "COD_INTER_PROD_PAI";
		final String DESC_ACR_CESTA_ESP = "DESC_ACR_CESTA_ESP";
		final String DESC_ACR_PERC_CESTA_ESP = "DESC_ACR_PERC_CESTA_ESP";
		final String IND_DESC_PROD = "IND_DESC_PROD";
		final String IND_DET_UND_CUPOM = "IND_DET_UND_CUPOM";
		final String DESC_ACR_VAL_PROD = "DESC_ACR_VAL_PROD";
		final String ESC_ACR_PERC_PROD = "ESC_ACR_PERC_PROD";
		final String QTDE_PROD_CESTA = "QTDE_PROD_CESTA";
		final String DESC_PROD_CESTA = "DESC_PROD_CESTA";
		// Fim - Colunas para mensagem de excecao
		try {
			try {
				ProdutoTransacao produto = null;
				final String tipoProduto;
				String Nscu;
				String codigoAutomacao;
				CSIBigDecimal custoUnitario;
				String descCompleta;
				CSIBigDecimal margemTeorica;
				ChaveString mercadologico;
				CSIBigDecimal percentualTributacao;
				CSIBigDecimal precoCusto;
				CSIBigDecimal precoVenda;
				CSIBigDecimal qtdeUnitaria;
				String entrada;
				CSIBigDecimal qtdEmbCompra = null;
				CSIBigDecimal qtdEmbVenda;
				Constante constanteCompra;
				Constante constanteVenda;
				String codUniEmbCompra;
				// Only the columns read through "colunaCorrente = ..." update the name reported on
				// failure; columns read directly (description, margin, mercadologico, tax
				// percentage, package quantities, external code, special-basket values) leave the
				// previous column name in the message.
				String desUniEmbCompra;
				String codUniEmbVenda;
				String desUniEmbVenda;
				String quantidadeEmbalagem;
				EmbalagemQuantidadeTransacao embalagemCompra;
				EmbalagemQuantidadeTransacao embalagemVenda;
				tipoProduto = resEventoTransacao
						.getString(colunaCorrente = PTRANS_TIPO_PROD);
				Nscu = resEventoTransacao.getString(colunaCorrente = COD_INTERNO);
				codigoAutomacao = resEventoTransacao
						.getString(colunaCorrente = COD_AUTOMACAO);
				custoUnitario = new CSIBigDecimal(resEventoTransacao
						.getString(colunaCorrente = CUSTO_UNITARIO));

				descCompleta = resEventoTransacao.getString(DESC_COMPLETA);

				margemTeorica = new CSIBigDecimal(
						resEventoTransacao.getString(MARGEM_TEORICA));

				mercadologico = new ChaveString(
						resEventoTransacao.getString(COD_MERCADOLOGICO));

				percentualTributacao = new CSIBigDecimal(
						resEventoTransacao.getString(PERCENTUAL_UTILIZADO));

				precoCusto = new CSIBigDecimal(
						resEventoTransacao.getString(colunaCorrente = PRECO_CUSTO));

				precoVenda = new CSIBigDecimal(
						resEventoTransacao.getString(colunaCorrente = PRECO_VENDA));

				qtdeUnitaria = new CSIBigDecimal(
						resEventoTransacao.getString(colunaCorrente = QTD_UNITARIA_LIQ));

				entrada = resEventoTransacao.getString(colunaCorrente = ENTRADA_IMPRESSORA);

				codUniEmbCompra = resEventoTransacao
						.getString(colunaCorrente = COD_UND_EMB_COMPRA);
				desUniEmbCompra = resEventoTransacao
						.getString(colunaCorrente = DESC_UND_EMB_COMPRA);
				constanteCompra = null;
				embalagemCompra = null;
				// A purchase unit constant is built only when the code is non-empty and the
				// description is non-null; otherwise it stays null.
				if (codUniEmbCompra != null && codUniEmbCompra.length() != 0
						&& desUniEmbCompra != null)
					constanteCompra = new Constante(codUniEmbCompra,
							desUniEmbCompra);
				quantidadeEmbalagem = resEventoTransacao.getString(QTD_EMB_COMPRA);
				// The purchase package depends only on QTD_EMB_COMPRA being non-null, so it can be
				// created with a null constant when the unit code is empty or missing.
				if (quantidadeEmbalagem != null) {
					qtdEmbCompra = new CSIBigDecimal(quantidadeEmbalagem);
					embalagemCompra = new EmbalagemQuantidadeTransacao(constanteCompra,
							qtdEmbCompra);
				}

				codUniEmbVenda = resEventoTransacao
						.getString(colunaCorrente = COD_UND_EMB_VENDA);
				desUniEmbVenda = resEventoTransacao
						.getString(colunaCorrente = DESC_UND_EMB_VENDA);
				constanteVenda = null;
				embalagemVenda = null;
				// Unlike the purchase side, the sale package is created only together with its
				// unit constant; QTD_EMB_VENDA is read only in this branch and is passed to
				// CSIBigDecimal without a null check.
				if (codUniEmbVenda != null && codUniEmbVenda.length() != 0
						&& desUniEmbVenda != null) {
					constanteVenda = new Constante(codUniEmbVenda,
							desUniEmbVenda);
					qtdEmbVenda = new CSIBigDecimal(resEventoTransacao
							.getString(QTD_EMB_VENDA));
					embalagemVenda = new EmbalagemQuantidadeTransacao(
							constanteVenda, qtdEmbVenda);
				}

				// A null PTRANS_TIPO_PRODUTO throws NullPointerException here; it falls through to
				// the generic catch, whose message carries no column name.
				if (tipoProduto.equalsIgnoreCase("P")) {
					produto = new ProdutoTransacao(resEventoTransacao
							.getString(COD_EXTERNO));
					produto.setCodigoAutomacao(codigoAutomacao);
					produto.setCustoUnitario(custoUnitario);
					produto.setDescricaoCompleta(descCompleta);
					produto.setEmbalagemCompra(embalagemCompra);
					produto.setEmbalagemVenda(embalagemVenda);
					// Reads ENTRADA_IMPRESSORA a second time by literal name instead of using the
					// value already held in "entrada".
					produto.setEntradaImpressora(resEventoTransacao.getString("ENTRADA_IMPRESSORA"));
					produto.setMargemTeorica(margemTeorica);
					produto.setMercadologico(mercadologico);
					produto.setNscu(new CodGeral(Nscu));
					produto.setPercentualTributacao(percentualTributacao);
					produto.setPrecoCusto(precoCusto);
					produto.setPrecoVenda(precoVenda);
					produto.setQtdeUnitariaLiquida(qtdeUnitaria);
				} else {
					// Any type other than "P" or "PE" (compared ignoring case) leaves produto
					// null, and the method returns null instead of throwing.
					if (tipoProduto.equalsIgnoreCase("PE")) {
						ProdutoEspecialTransacao produtoEspecial = new ProdutoEspecialTransacao(
								new CodGeral(resEventoTransacao.getString(COD_EXTERNO)),codigoAutomacao,
								custoUnitario, descCompleta, embalagemCompra,
								embalagemVenda, margemTeorica, mercadologico,
								percentualTributacao, precoCusto, precoVenda,
								qtdeUnitaria, null, new ProdutoTransacao(""),
								entrada);
						// The external code is passed to the constructor as a CodGeral and then
						// set again here as a raw string.
						produtoEspecial.setCodigoExterno(resEventoTransacao.getString(COD_EXTERNO));
						produtoEspecial.setDescontoAcrescimo(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_CESTA_ESP)));
						produtoEspecial.setDescontoAcrescimoPercentual(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_PERC_CESTA_ESP)));
						produtoEspecial.setNscu(new CodGeral(Nscu));

						produto = produtoEspecial;

					}
				}
				return produto;
			} catch (SQLException sqle) {
				// Every checked failure is wrapped in ExcecaoErroCAD through ExcecaoLocal, so
				// callers only have to handle that one type; the original exception is kept as the
				// cause.
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao do produto, coluna corrente = "
								+ colunaCorrente, sqle));
			} catch (ExcecaoStringInvalido esi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao da tabela produto_transacao, coluna corrente = "
								+ colunaCorrente, esi));
			} catch (ExcecaoConstanteInvalida eci) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao de EmbalagemQuantidadeTransacao, coluna corrente = "
								+ colunaCorrente, eci));
			} catch (ExcecaoEmbalagemQuantidadeInvalida eqi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando EmbalagemQuantidade, coluna corrente = "
								+ colunaCorrente, eqi));
			} catch (ExcecaoConjuntoInvalido eci) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
								+ colunaCorrente, eci));
			} catch (ExcecaoDigitoInvalido edi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
								+ colunaCorrente, edi));
			} catch (ExcecaoProdutoInvalido epi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro - produto invalido, coluna corrente = "
								+ colunaCorrente, epi));
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na instancia de eventos", e));
			}
		} finally {
		}
	}
}
