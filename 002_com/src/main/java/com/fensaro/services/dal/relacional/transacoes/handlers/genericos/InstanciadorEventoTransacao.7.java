/*
 * Builds a transaction product, either an aggregate ("PA") or a basket ("PC"), from a ResultSet
 * over evento_transacao rows. The cursor is shared state: component rows come first and are turned
 * into products one by one, advancing the cursor until the row whose PTRANS_TIPO_PRODUTO equals
 * the parent type. That row then supplies the parent's own prices, packaging and codes. Every
 * failure is rethrown as ExcecaoErroCAD, and most messages name the last column recorded.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Responsavel por instanciar um evento gerado a paritir de uma
 * transacao_registradaFacade
 */
public class InstanciadorEventoTransacao {

	

	/**
	 * Cria um produto agregado (PA) ou uma cesta (PC), consumindo as linhas
	 * dos produtos componentes ate encontrar a linha do proprio produto.
	 *
	 * @param resEventoTransacao
	 *            resultado posicionado na tabela evento_transacao
	 */
	private ProdutoTransacao criaProdutoCestaAgregadoTransacao(ResultSet resEventoTransacao) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Only some reads update this, so an error message names the last column that did, which
		// may come before the one that actually failed.
		String colunaCorrente = "";
		ProdutoTransacao produto = null;
		 // Column labels passed to getString; each value is read by label from the current row.
		 String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		 String NUMERO_LOJA = "NUMERO_LOJA";
		 String COD_COMPONENTE = "COD_COMPONENTE";
		 String DATA_TRANSACAO = "DATA_TRANSACAO";
		 String NSU = "NSU";
		 String NSU_EVENTO = "NSU_EVENTO";
		 String COD_INTERNO = "COD_INTERNO";
		 String TIPO_PRODUTO = "TIPO_PRODUTO";
		 String DESC_COMPLETA = "DESC_COMPLETA";
		 String COD_AUTOMACAO = "COD_AUTOMACAO";
		 String QTD_UNITARIA_LIQ = "QTD_UNITARIA_LIQ";
		 String CUSTO_UNITARIO = "CUSTO_UNITARIO";
		 // The label carries a PTRANS_ prefix that the variable name lacks, so reading by this
		 // variable gets the PTRANS_ column.
		 String COD_MERCADOLOGICO = "PTRANS_COD_MERCADOLOGICO";
		 String PRECO_VENDA = "PRECO_VENDA";
		 String PRECO_CUSTO = "PRECO_CUSTO";
		 String MARGEM_TEORICA = "PTRANS_MARGEM_TEORICA";
		 String PERCENTUAL_UTILIZADO = "PERCENTUAL_UTILIZADO";
	 
		 String ENTRADA_IMPRESSORA = "ENTRADA_IMPRESSORA";
		 String QTD_EMB_COMPRA = "QTD_EMB_COMPRA";
		 String COD_UND_EMB_COMPRA = "COD_UND_EMB_COMPRA";
		 String DESC_UND_EMB_COMPRA = "DESC_UND_EMB_COMPRA";
		 String QTD_EMB_VENDA = "QTD_EMB_VENDA";
		 String COD_UND_EMB_VENDA = "COD_UND_EMB_VENDA";
		 String DESC_UND_EMB_VENDA = "DESC_UND_EMB_VENDA";
		 String COD_EXTERNO = "COD_EXTERNO";
		 String COD_INTER_PROD_PAI = "COD_INTER_PROD_PAI";
		 String DESC_ACR_CESTA_ESP = "DESC_ACR_CESTA_ESP";
		 String DESC_ACR_PERC_CESTA_ESP = "DESC_ACR_PERC_CESTA_ESP";
		 String IND_DESC_PROD = "IND_DESC_PROD";
		 String IND_DET_UND_CUPOM = "IND_DET_UND_CUPOM";
		 
		 String DESC_ACR_VAL_PROD = "DESC_ACR_VAL_PROD";
		 String DESC_ACR_PERC_PROD = "DESC_ACR_PERC_PROD";
		 String QTDE_PROD_CESTA = "QTDE_PROD_CESTA";
		 String DESC_PROD_CESTA = "DESC_PROD_CESTA";
		 
		 // TIPO_PRODUTO is read once and fixes whether this is a PA or PC event, while
		 // PTRANS_TIPO_PRODUTO changes from row to row and tells component rows from the parent
		 // row.
		 String PTRANS_TIPO_PROD = "PTRANS_TIPO_PRODUTO";
		 try {
			try {
				colunaCorrente = TIPO_PRODUTO;
				// If this column is null, equalsIgnoreCase throws NullPointerException, which the
				// last catch wraps as "Erro na instancia de eventos".
				String tipoProduto = resEventoTransacao.getString(TIPO_PRODUTO);

				colunaCorrente = PTRANS_TIPO_PROD;
				String tipoProdPTrans = resEventoTransacao.getString(PTRANS_TIPO_PROD);
				ConjuntoProdutoTransacao conjProdutos = null;
				ConjuntoProdutoTransDescAcrescimo conjProdutosDescAcres = null;
				if (tipoProduto.equalsIgnoreCase("PA")){
					conjProdutos = new ConjuntoProdutoTransacao();
					// Rows whose PTRANS type is not "PA" are components. For example, PTRANS types
					// "P", "P", "PA" add two components and leave the cursor on the third row. The
					// boolean from next() is not checked, so the loop depends on a parent row
					// being present.
					while (!tipoProdPTrans.equalsIgnoreCase("PA")){
						conjProdutos.inclui(criaProdutoTransacao(resEventoTransacao));
						resEventoTransacao.next();
						tipoProdPTrans = resEventoTransacao.getString(PTRANS_TIPO_PROD);						
					}
				} else if (tipoProduto.equalsIgnoreCase("PC")){
					conjProdutosDescAcres = new ConjuntoProdutoTransDescAcrescimo();
					// Same walk as the PA loop, but each component is paired with its own discount
					// or surcharge, read as a value and a percentage from the same row.
					while (!tipoProdPTrans.equalsIgnoreCase("PC")){
						ProdutoTransacao pTrans = criaProdutoTransacao(resEventoTransacao);
						DescontoAcrescimo descAcresProd = new DescontoAcrescimo();
						descAcresProd.setValor(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_VAL_PROD)));
						descAcresProd.setValorPercentual(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_PERC_PROD)));
						
						ProdutoTransDescAcrescimo pTransDA = new ProdutoTransDescAcrescimo(pTrans, descAcresProd);
						
						conjProdutosDescAcres.inclui(pTransDA);
						resEventoTransacao.next();
						tipoProdPTrans = resEventoTransacao.getString(PTRANS_TIPO_PROD);						
					}
				} 

				// The cursor now rests on the parent row, so these reads describe the aggregate or
				// basket itself. If the type is neither PA nor PC, no loop runs and the current
				// row is read unchanged.
				colunaCorrente = COD_INTERNO;
				String Nscu = resEventoTransacao.getString(COD_INTERNO);
				colunaCorrente = COD_AUTOMACAO;
				String codigoAutomacao = resEventoTransacao
						.getString(COD_AUTOMACAO);
				colunaCorrente = CUSTO_UNITARIO;
				CSIBigDecimal custoUnitario = new CSIBigDecimal(resEventoTransacao
						.getString(CUSTO_UNITARIO));
				String descCompleta = resEventoTransacao.getString(DESC_COMPLETA);
				CSIBigDecimal margemTeorica = new CSIBigDecimal(resEventoTransacao
						.getString(MARGEM_TEORICA));
				ChaveString mercadologico = 
						new ChaveString(resEventoTransacao.getString(COD_MERCADOLOGICO));
				CSIBigDecimal percentualTributacao = new CSIBigDecimal(
						resEventoTransacao.getString(PERCENTUAL_UTILIZADO));
				colunaCorrente = PRECO_CUSTO;
				CSIBigDecimal precoCusto = new CSIBigDecimal(
						resEventoTransacao.getString(PRECO_CUSTO));
				colunaCorrente = PRECO_VENDA;
				CSIBigDecimal precoVenda = new CSIBigDecimal(
						resEventoTransacao.getString(PRECO_VENDA));
				colunaCorrente = QTD_UNITARIA_LIQ;
				CSIBigDecimal qtdeUnitaria = new CSIBigDecimal(resEventoTransacao
						.getString(QTD_UNITARIA_LIQ));

				colunaCorrente = ENTRADA_IMPRESSORA;
				String entrada = resEventoTransacao.getString(ENTRADA_IMPRESSORA);
				
					colunaCorrente = COD_UND_EMB_COMPRA;
					String codUniEmbCompra = resEventoTransacao.getString(COD_UND_EMB_COMPRA);
					colunaCorrente = DESC_UND_EMB_COMPRA;
					String desUniEmbCompra = resEventoTransacao.getString(DESC_UND_EMB_COMPRA);
					Constante constanteCompra = null;
					// The purchase unit constant needs a non-empty code and a non-null
					// description. Without it, purchase packaging is still built whenever
					// QTD_EMB_COMPRA is non-null, but with a null constant.
					if((codUniEmbCompra != null) && (codUniEmbCompra.length() != 0) && (desUniEmbCompra != null)){
						constanteCompra = new Constante(codUniEmbCompra,desUniEmbCompra);		
					}
			
					EmbalagemQuantidadeTransacao embalagemCompra = null; 
					String quantidadeEmbalagem = resEventoTransacao.getString(QTD_EMB_COMPRA);
					CSIBigDecimal qtdEmbCompra = null;
					if(quantidadeEmbalagem != null){
						qtdEmbCompra = new CSIBigDecimal(quantidadeEmbalagem);
						embalagemCompra = new EmbalagemQuantidadeTransacao(constanteCompra,qtdEmbCompra);
					}
					EmbalagemQuantidadeTransacao embalagemVenda = null;
					colunaCorrente = COD_UND_EMB_VENDA;
					String codUniEmbVenda = resEventoTransacao.getString(COD_UND_EMB_VENDA);
					colunaCorrente = DESC_UND_EMB_VENDA;
					String desUniEmbVenda = resEventoTransacao.getString(DESC_UND_EMB_VENDA);
					Constante constanteVenda = null;
					// Unlike purchase packaging, sale packaging is created only together with its
					// constant. QTD_EMB_VENDA is read only in this case, so a missing unit leaves
					// embalagemVenda null.
					if((codUniEmbVenda != null) && (codUniEmbVenda.length() != 0) && (desUniEmbVenda != null)){
						constanteVenda = new Constante(codUniEmbVenda,desUniEmbVenda);	
						CSIBigDecimal qtdEmbVenda = new CSIBigDecimal(resEventoTransacao.getString(QTD_EMB_VENDA));
						embalagemVenda = new EmbalagemQuantidadeTransacao(constanteVenda,qtdEmbVenda);
					}
					
				// The aggregate gets the component set from the PA loop; conjProdutosDescAcres is
				// unused on this branch.
				if (tipoProduto.equalsIgnoreCase("PA")){
					ProdutoAgregadoTransacao produtoAgregadoTransacao = new ProdutoAgregadoTransacao(
							new CodGeral(resEventoTransacao.getString(COD_EXTERNO)),
							codigoAutomacao, 
							custoUnitario, 
							descCompleta,
							embalagemCompra, 
							embalagemVenda,
							margemTeorica, 
							mercadologico,
							percentualTributacao, 
							precoCusto, 
							precoVenda,
							qtdeUnitaria, 
							null, 
							conjProdutos,
							entrada);
					// COD_EXTERNO is passed to the constructor as a CodGeral and is also set as a
					// plain string.
					produtoAgregadoTransacao.setCodigoExterno(resEventoTransacao.getString(COD_EXTERNO));
					// COD_INTERNO, read from the parent row, becomes the Nscu code.
					produtoAgregadoTransacao.setNscu(new CodGeral(Nscu));
					produto = produtoAgregadoTransacao;
				} else if (tipoProduto.equalsIgnoreCase("PC")){
					
					// The basket gets the components with their per-product discounts from the PC
					// loop, plus a literal false as the last argument.
					CestaTransacao cestaTransacao = new CestaTransacao(
							new CodGeral(resEventoTransacao.getString(COD_EXTERNO)),
							codigoAutomacao, 
							custoUnitario, 
							descCompleta,
							embalagemCompra, 
							embalagemVenda,
							margemTeorica, 
							mercadologico,
							percentualTributacao, 
							precoCusto, 
							precoVenda,
							qtdeUnitaria, 
							null, 
							conjProdutosDescAcres,
							entrada,
							false);
					cestaTransacao.setCodigoExterno(resEventoTransacao.getString(COD_EXTERNO));
					// Basket-level discount or surcharge, as a value and a percentage, comes from
					// the parent row and is separate from the per-component amounts.
					cestaTransacao.setDescontoAcrescimo(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_CESTA_ESP)));
					cestaTransacao.setDescontoAcrescimoPercentual(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_PERC_CESTA_ESP)));
					// Both flags are converted from their database string form by
					// ConversorTiposBanco.stringToBoolean.
					cestaTransacao.setDescontoPorProduto(ConversorTiposBanco.stringToBoolean(resEventoTransacao.getString(IND_DESC_PROD)));
					cestaTransacao.setDetalharUnidadesCupom(ConversorTiposBanco.stringToBoolean(resEventoTransacao.getString(IND_DET_UND_CUPOM)));
					cestaTransacao.setNscu(new CodGeral(Nscu));
					produto = cestaTransacao;
				}
					
				
				// Returns null when TIPO_PRODUTO is neither "PA" nor "PC", because neither branch
				// assigns produto.
				return produto;
			} catch (SQLException sqle) {
				// SQL errors, including reads after the cursor has left the rows, are wrapped with
				// the last recorded column.
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao do produto, coluna corrente = "
								+ colunaCorrente, sqle));
			} catch (ExcecaoStringInvalido esi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao da tabela produto_transacao, coluna corrente = "
								+ colunaCorrente, esi));
			} catch (ExcecaoConstanteInvalida eci) {
				// Raised while building packaging constants; the message names the unit column
				// last recorded.
				throw new ExcecaoErroCAD(
						new ExcecaoLocal(
								"erro na criacao de EmbalagemQuantidadeTransacao, coluna corrente = "
										+ colunaCorrente, eci));
			} catch (ExcecaoEmbalagemQuantidadeInvalida eqi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando EmbalagemQuantidade, coluna corrente = "
								+ colunaCorrente, eqi));
			} catch (ExcecaoConjuntoInvalido eci) {
				// Raised when adding a component to either product set.
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
						+ colunaCorrente, eci));
			} catch (ExcecaoDigitoInvalido edi) {
				// Raised by CodGeral construction for COD_EXTERNO or Nscu; the message wording
				// matches the set error above.
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
						+ colunaCorrente, edi));
			}catch (Exception e) {
				// Catch-all for anything else, such as a null TIPO_PRODUTO; this message carries
				// no column name.
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na instancia de eventos", e));
			}
		} finally {
		}
	}

}
