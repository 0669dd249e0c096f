/*
 * Turns product data records into domain product objects, picking the product kind from the
 * record's runtime type: basket, aggregate, special or plain. The two builder methods call each
 * other. Basket items go through montaProdutoTransDescAcrescimo, which calls montaProdutoTransacao
 * for the inner product. Aggregate and special records call montaProdutoTransacao again for their
 * nested items, so a record tree is converted depth-first. Missing or incomplete data makes a
 * builder return null instead of throwing. Checked exceptions from the domain constructors and
 * collections are rethrown wrapped in ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

/**
 * Declares no fields, so each conversion depends only on its argument and keeps no state between
 * calls.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados {

	/**
	 * Returns null when dado is null, when any required wrapper or its value is null, or when the
	 * sales packaging cannot be built. Otherwise it returns a CestaTransacao,
	 * ProdutoAgregadoTransacao, ProdutoEspecialTransacao or plain ProdutoTransacao. The instanceof
	 * checks run in the order shown, so a record matching an earlier check takes that branch even
	 * if it also matches a later one.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado)
            throws ExcecaoDadoInvalido {
        ProdutoTransacao produto = null;
        if (dado != null) {
            // Required fields: every value passed to the constructors below except the purchase
            // packaging. For the sales packaging only the wrapper is required here; its unit and
            // quantity are checked further down.
            if (dado.getNscu() != null && dado.getNscu().getValor() != null
                    && dado.getCodigoAutomacao() != null
                    && dado.getCodigoAutomacao().getValor() != null
                    && dado.getCustoUnitario() != null
                    && dado.getCustoUnitario().getValor() != null
                    && dado.getDescricaoCompleta() != null
                    && dado.getDescricaoCompleta().getValor() != null
                    && dado.getEmbalagemVenda() != null
                    && dado.getMargemTeorica() != null
                    && dado.getMargemTeorica().getValor() != null
                    && dado.getMercadologico() != null
                    && dado.getMercadologico().getValor() != null
                    && dado.getPercentualTributacao() != null
                    && dado.getPercentualTributacao().getValor() != null
                    && dado.getPrecoCusto() != null
                    && dado.getPrecoCusto().getValor() != null
                    && dado.getPrecoVenda() != null
                    && dado.getPrecoVenda().getValor() != null
                    && dado.getQtdeUnitariaLiquida() != null
                    && dado.getQtdeUnitariaLiquida().getValor() != null
                    && dado.getTiposEntrega() != null
                    && dado.getTiposEntrega().getValor() != null
                    && dado.getEntrada() != null
                    && dado.getEntrada().getValor() != null) {
                EmbalagemQuantidadeTransacao embalagemCompra = null;
                EmbalagemQuantidadeTransacao embalagemVenda = null;
                ColecaoConstante tiposEntrega = null;
                // Purchase packaging is optional; when its wrapper, unit or quantity is missing,
                // embalagemCompra stays null and null is passed to whichever constructor runs.
                if (dado.getEmbalagemCompra() != null
                        && dado.getEmbalagemCompra().getUnidade() != null
                        && dado.getEmbalagemCompra().getQuantidade() != null) {
                    try {
                        embalagemCompra = new EmbalagemQuantidadeTransacao(
                                dado.getEmbalagemCompra().getUnidade(),
                                dado.getEmbalagemCompra().getQuantidade());
                    } catch (ExcecaoConstanteInvalida e) {
                        // An invalid unit constant becomes ExcecaoDadoInvalido, so callers handle
                        // a single exception type.
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
                // The wrapper is known to be non-null from the required-field check. If its unit
                // or quantity is null, embalagemVenda stays null and the guard below skips
                // construction, so the method returns null.
                if (dado.getEmbalagemVenda().getUnidade() != null
                        && dado.getEmbalagemVenda().getQuantidade() != null) {
                    try {
                        embalagemVenda = new EmbalagemQuantidadeTransacao(
                                dado.getEmbalagemVenda().getUnidade(),
                                dado.getEmbalagemVenda().getQuantidade());
                    } catch (ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
                // This condition already holds after the required-field check, so this block
                // always runs and tiposEntrega is always non-null afterwards, even for an empty
                // vector.
                if (dado.getTiposEntrega() != null
                        && dado.getTiposEntrega().getValor() != null) {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();
                    tiposEntrega = new ColecaoConstante();
                    // Null entries and entries with a null value are skipped. A value seen twice
                    // makes inclui throw ExcecaoObjetoJaExistente. For entries [A, null, A], A is
                    // added, null is skipped and the second A raises ExcecaoDadoInvalido.
                    for (int i = 0; i < vTiposEntrega.size(); i++) {
                        DadoOpcaoVetorConstante opConstante =
                                (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
                        if (opConstante != null && opConstante.getValor() != null) {
                            try {
                                tiposEntrega.inclui(opConstante.getValor());
                            } catch (ExcecaoObjetoJaExistente e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                    }
                }
                // Both the sales packaging and the delivery types must exist before any product is
                // built; otherwise produto keeps its initial null.
                if (embalagemVenda != null && tiposEntrega != null) {
                    try {
                        if (dado instanceof DadoCestaTransacao) {
                            CestaTransacao cesta = null;
                            // temDetalhar records whether the flag wrapper was supplied at all;
                            // detalhar holds its value. The basket is built only when the wrapper
                            // is present, whatever its value.
                            boolean temDetalhar = false;
                            boolean detalhar = false;
                            ConjuntoProdutoTransDescAcrescimo produtos =
                                    new ConjuntoProdutoTransDescAcrescimo();
                            if (((DadoCestaTransacao) dado).getDetalharUnidadesCupom() != null) {
                                detalhar =
                                        ((DadoCestaTransacao) dado)
                                                .getDetalharUnidadesCupom().getValor();
                                temDetalhar = true;
                            }
                            // Each basket item is converted by montaProdutoTransDescAcrescimo.
                            // Items that come back null are silently left out, and a duplicate
                            // item is rethrown as ExcecaoDadoInvalido.
                            if (((DadoCestaTransacao) dado).getProdutos() != null
                                    && ((DadoCestaTransacao) dado).getProdutos().getValor() != null) {
                                Vector vProdutos = ((DadoCestaTransacao) dado).getProdutos().getValor();
                                for (int i = 0; i < vProdutos.size(); i++) {
                                    DadoOpcaoVetorProdutoTransDescAcrescimo opProduto =
                                            (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
                                    if (opProduto != null && opProduto.getValor() != null) {
                                        ProdutoTransDescAcrescimo prodTrans =
                                                montaProdutoTransDescAcrescimo(opProduto.getValor());
                                        if (prodTrans != null) {
                                            try {
                                                produtos.inclui(prodTrans);
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                    }
                                }
                            }
                            // produtos was created above and is never reassigned, so it is
                            // non-null even when it is empty. Only temDetalhar decides whether a
                            // basket is built; without it cesta stays null.
                            if (temDetalhar && produtos != null) {
                                cesta =
                                        new CestaTransacao(
                                                dado.getNscu().getValor(),
                                                dado.getCodigoAutomacao().getValor(),
                                                dado.getCustoUnitario().getValor(),
                                                dado.getDescricaoCompleta().getValor(),
                                                embalagemCompra,
                                                embalagemVenda,
                                                dado.getMargemTeorica().getValor(),
                                                dado.getMercadologico().getValor(),
                                                dado.getPercentualTributacao().getValor(),
                                                dado.getPrecoCusto().getValor(),
                                                dado.getPrecoVenda().getValor(),
                                                dado.getQtdeUnitariaLiquida().getValor(),
                                                tiposEntrega, produtos, dado
                                                        .getEntrada().getValor(), detalhar);
                                // The discount/surcharge value and its percentage are optional and
                                // are applied after construction, each only when both wrapper and
                                // value are non-null.
                                if(((DadoCestaTransacao)dado).getDescontoAcrescimo() != null
                                		&& ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null ) {
                                	cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
                                }
                                if(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null
                                		&& ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null ) {
                                	cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
                                }
                                // Unlike the two setters above, this one checks only the wrapper,
                                // so whatever getValor() returns is passed on.
                                if(((DadoCestaTransacao)dado).getDescontoPorProduto() != null ) {
                                	cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
                                }
                                
                            }
                            // Null when the detail flag was absent, which makes the whole method
                            // return null for that basket.
                            produto = cesta;

                        } else if (dado instanceof DadoProdutoAgregadoTransacao) {
                            ProdutoAgregadoTransacao produtoAgregado = null;
                            // produtos is created only when the first usable item appears. It
                            // stays null when the record has no item vector or every item converts
                            // to null, and the aggregate is then built with a null set.
                            ConjuntoProdutoTransacao produtos = null;
                            if (((DadoProdutoAgregadoTransacao) dado).getProdutos() != null
                                    && ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor() != null) {
                                Vector vProdutos = ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor();
                                for (int i = 0; i < vProdutos.size(); i++) {
                                    DadoOpcaoVetorProdutoTransacao opProduto =
                                            (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
                                    if (opProduto != null && opProduto.getValor() != null) {
                                        // Recursive call: a nested item may itself be a basket,
                                        // aggregate or special record and is converted the same
                                        // way before being added.
                                        ProdutoTransacao itemAgregado =
                                                montaProdutoTransacao(opProduto.getValor());
                                        if (itemAgregado != null) {
                                            try {
                                                if (produtos == null) {
                                                    produtos = new ConjuntoProdutoTransacao();
                                                }
                                                produtos.inclui(itemAgregado);
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                    }
                                }
                            }
                            // The aggregate is always built in this branch, with or without items;
                            // there is no guard here like the one on the basket or special
                            // product.
                            produtoAgregado =
                                    new ProdutoAgregadoTransacao(
                                            dado.getNscu().getValor(),
                                            dado.getCodigoAutomacao().getValor(),
                                            dado.getCustoUnitario().getValor(),
                                            dado.getDescricaoCompleta().getValor(),
                                            embalagemCompra,
                                            embalagemVenda,
                                            dado.getMargemTeorica().getValor(),
                                            dado.getMercadologico().getValor(),
                                            dado.getPercentualTributacao().getValor(),
                                            dado.getPrecoCusto().getValor(),
                                            dado.getPrecoVenda().getValor(),
                                            dado.getQtdeUnitariaLiquida().getValor(),
                                            tiposEntrega, produtos,
                                            dado.getEntrada().getValor());
                            produto = produtoAgregado;

                        } else if (dado instanceof DadoProdutoEspecialTransacao) {
                            ProdutoEspecialTransacao produtoEspecial = null;
                            ProdutoTransacao itemProduto = null;
                            // A special product needs its single inner product. If the inner
                            // record is absent or converts to null, produtoEspecial stays null and
                            // the method returns null.
                            if (((DadoProdutoEspecialTransacao) dado).getProduto() != null) {
                                itemProduto =
                                        montaProdutoTransacao(((DadoProdutoEspecialTransacao) dado).getProduto());
                            }
                            if (itemProduto != null) {
                                produtoEspecial =
                                        new ProdutoEspecialTransacao(
                                                dado.getNscu().getValor(),
                                                dado.getCodigoAutomacao().getValor(),
                                                dado.getCustoUnitario().getValor(),
                                                dado.getDescricaoCompleta().getValor(),
                                                embalagemCompra,
                                                embalagemVenda,
                                                dado.getMargemTeorica().getValor(),
                                                dado.getMercadologico().getValor(),
                                                dado.getPercentualTributacao().getValor(),
                                                dado.getPrecoCusto().getValor(),
                                                dado.getPrecoVenda().getValor(),
                                                dado.getQtdeUnitariaLiquida().getValor(),
                                                tiposEntrega, itemProduto, dado.getEntrada()
                                                        .getValor());
                                
                                // Optional discount/surcharge value and percentage, set only when
                                // both wrapper and value are non-null; there is no per-product
                                // discount here, unlike the basket.
                                if(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null
                                		&& ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null ) {
                                	produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
                                }
                                if(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual() != null
                                		&& ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null ) {
                                	produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor());
                                }
                        
                            }
                            produto = produtoEspecial;

                        } else {
                            // Fallback for records of no recognised subtype: a plain product built
                            // from the common fields alone.
                            produto =new ProdutoTransacao(
                                            dado.getNscu().getValor(),
                                            dado.getCodigoAutomacao().getValor(),
                                            dado.getCustoUnitario().getValor(),
                                            dado.getDescricaoCompleta().getValor(),
                                            embalagemCompra, embalagemVenda,
                                            dado.getMargemTeorica().getValor(),
                                            dado.getMercadologico().getValor(),
                                            dado.getPercentualTributacao().getValor(),
                                            dado.getPrecoCusto().getValor(), dado
                                                    .getPrecoVenda().getValor(), dado
                                                    .getQtdeUnitariaLiquida().getValor(),
                                            tiposEntrega, dado.getEntrada().getValor());
                        }

                    } catch (ExcecaoCodigoInvalido e) {
                        // These four catches wrap checked exceptions from the constructors and set
                        // inclusions in the try block, so callers only ever see
                        // ExcecaoDadoInvalido.
                        throw new ExcecaoDadoInvalido(e);
                        
                    } catch (ExcecaoEmbalagemQuantidadeInvalida e) {
                        throw new ExcecaoDadoInvalido(e);

                    } catch (ExcecaoConjuntoInvalido e) {
                        throw new ExcecaoDadoInvalido(e);

                    } catch (ExcecaoProdutoInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }
        }
        // Null here signals rejected or incomplete input, not an error; callers inside this class
        // skip null items rather than fail.
        return produto;

    }

    /**
     * Builds one basket item: a converted product plus its discount. Returns null when dado is
     * null, when the product wrapper or discount value is missing, or when the inner product
     * converts to null.
     */
    private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado)
    throws ExcecaoDadoInvalido {
    	ProdutoTransDescAcrescimo produto = null;
        if(dado != null){
            if(dado.getProduto() != null && dado.getDesconto() != null
                    && dado.getDesconto().getValor() != null){
        			// Reuses montaProdutoTransacao, so the inner record gets the same
        			// required-field checks and may itself be any product kind. An
        			// ExcecaoDadoInvalido from it propagates unchanged.
        			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
                    if(prod != null){
                        produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
                        // The basket description and quantity are optional, each set only when its
                        // wrapper and value are both present; otherwise they are left as the
                        // constructor set them.
                        if(dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null){
                            produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
                        }
                        if(dado.getQtde() != null && dado.getQtde().getValor() != null){
                            produto.setQtde(dado.getQtde().getValor());
                        }
                    }
            }
        }
        return produto;
    }
}
