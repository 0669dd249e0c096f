package com.fensaro.info.transacoes.venda;

import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaTransVendaComPedidoR implements IntManutencaoDados
{
    /**
     * Copies onto the item only the fields whose wrapper is present and flagged for change. Every
     * other field keeps its current value. Null incoming data returns the item unchanged. The item
     * itself is modified and returned, not a copy.
     */
    private ItemTransacao alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getDesconto() != null) && (dado.getDesconto().getAltera()))
                item.setDesconto(dado.getDesconto().getValor());
            
            if((dado.getIndicadorDesconto() != null) && (dado.getIndicadorDesconto().getAltera()))
        	    item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
        
            if((dado.getQuantidade() != null) && (dado.getQuantidade().getAltera()))
        	    item.setQuantidade(dado.getQuantidade().getValor());
        
            if((dado.getPrecoPraticado() != null) && (dado.getPrecoPraticado().getAltera()))
            	item.setPrecoPraticado(dado.getPrecoPraticado().getValor());
        
            if((dado.getValorTotal() != null) && (dado.getValorTotal().getAltera()))
            	item.setValorTotal(dado.getValorTotal().getValor());
        
            // The product is merged on every call where one is sent, with no change flag checked
            // at this level. Its own fields still obey their individual flags.
            if((dado.getProduto() != null))
            {
                try
                {
                    item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
                }
                catch(ExcecaoProdutoInvalido e)
                {
                    // Product validation failures are rethrown as invalid data, so callers only
                    // need to handle one exception type.
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            // A null value is ignored even when flagged, so this field cannot be cleared through
            // this path.
            if((dado.getNumeroSerial() != null) && (dado.getNumeroSerial().getAltera()))
                if((dado.getNumeroSerial().getValor() != null))
            	    item.setNumeroSerial(dado.getNumeroSerial().getValor());
            
            if((dado.getNumeroSequencial() != null) && (dado.getNumeroSequencial().getAltera()))
            	item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
            
            // As with the serial number, a flagged null order number leaves the current value in
            // place.
            if((dado.getNumeroPedido() != null) && (dado.getNumeroPedido().getAltera()))
                if((dado.getNumeroPedido().getValor() != null))
            	    item.setNumeroPedido(dado.getNumeroPedido().getValor());
        }
        return item;
    }
    
    /**
     * Applies the flagged fields in layers, from the base transaction fields down to card,
     * financial card, then credit or installment fields. Each deeper layer applies only when the
     * incoming data is of that subtype. Null incoming data returns the parameters untouched.
     */
    private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getNumTransacao() != null) && (dado.getNumTransacao().getAltera()))
                params.setNumTransacao(dado.getNumTransacao().getValor());
        
            if((dado.getOperacao() != null) && (dado.getOperacao().getAltera()))
        	    params.setOperacao(dado.getOperacao().getValor());
        
            if((dado.getNumDocumento() != null) && (dado.getNumDocumento().getAltera()))
                params.setNumDocumento(dado.getNumDocumento().getValor());
        
            if((dado.getCodigoMoeda() != null) && (dado.getCodigoMoeda().getAltera()))
        	    params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
        
            if((dado.getValor() != null) && (dado.getValor().getAltera()))
        	    params.setValor(dado.getValor().getValor());
        
            if((dado.getParamsInternos() != null) && (dado.getParamsInternos().getAltera()))
        	    params.setParametrosInternos(dado.getParamsInternos().getValor());
        
            if((dado.getBit62() != null) && (dado.getBit62().getAltera()))
        	    params.setBit62(dado.getBit62().getValor());
            
            // The casts in this branch assume the target object is of the class that matches the
            // incoming data type. A mismatched pair throws ClassCastException before any card
            // field is copied.
            if(dado instanceof DadoParamsTransCartao)
            {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;
                
                if((dadoPTCartao.getCartao() != null) && (dadoPTCartao.getCartao().getAltera()))
                    paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                
                if((dadoPTCartao.getVencimentoCartao() != null) && (dadoPTCartao.getVencimentoCartao().getAltera()))
                    paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                
                if((dadoPTCartao.getNomeCliente() != null) && (dadoPTCartao.getNomeCliente().getAltera()))
                    paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                
                if((dadoPTCartao.getUltimos4Digitos() != null) && (dadoPTCartao.getUltimos4Digitos().getAltera()))
                    paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                
                if((dadoPTCartao.getSolicit4UltimosDigitos() != null) && (dadoPTCartao.getSolicit4UltimosDigitos().getAltera()))
                    paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                
                params = paramsCartao;
                
                // Generic cancellation data skips all the financial fields below, even when it is
                // card data.
                if(! (dado instanceof DadoParamsTransCancelamentoGenerico))
                {
                    if(dado instanceof DadoParamsTransFinanceiraCartao)
                    {
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                        ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;
                        
                        if((dadoPTFCartao.getSenha() != null) && (dadoPTFCartao.getSenha().getAltera()))
                            paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                        
                        if((dadoPTFCartao.getPrecisaSenha() != null) && (dadoPTFCartao.getPrecisaSenha().getAltera()))
                            paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                        
                        if((dadoPTFCartao.getTamanhoSenha() != null) && (dadoPTFCartao.getTamanhoSenha().getAltera()))
                            paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                        
                        if((dadoPTFCartao.getFormaPagamento() != null) && (dadoPTFCartao.getFormaPagamento().getAltera()))
                            paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                        
                        if((dadoPTFCartao.getAlgorLeituraSenhaPin() != null) && (dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()))
                            paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                        
                        params = paramsFCartao;
                        
                        // Credit and installment data are mutually exclusive here. Only the first
                        // matching type is applied.
                        if(dado instanceof DadoParamsTransFinanceiraCartaoCredito)
                        {
                            DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                            ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;
                            
                            if((dadoCredito.getNumParcelas() != null) && (dadoCredito.getNumParcelas().getAltera()))
                                paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                            
                            params = paramsCredito;
                        }
                        else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
                        {
                            DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                            ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;
                            
                            if((dadoParcelado.getParcelas() != null) && (dadoParcelado.getParcelas().getAltera()))
                                if((dadoParcelado.getParcelas().getValor() != null))
                                {
                                    // Each entry names an operation and a value. Null entries and
                                    // entries without a value are skipped silently.
                                    Vector vParcelas = dadoParcelado.getParcelas().getValor();
                                    DadoOpcaoVetorParcela opParcela;
                                    for(int i = 0; i < vParcelas.size(); i++)
                                    {
                                        opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                        if(opParcela != null)
                                            if(opParcela.getValor() != null)
                                            {
                                                // An "alteracao" is a delete by key followed by an
                                                // add of the new value. The delete runs first so the
                                                // add does not collide with the old entry. A missing
                                                // key on delete, or a duplicate on add, is reported
                                                // as invalid data.
                                                if((opParcela.getTipoOperacao().equals("alteracao")) || (opParcela.getTipoOperacao().equals("exclusao")))
                                                    try
                                                    {
                                                        paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                                    }
                                                    catch(ExcecaoObjetoInexistente e)
                                                    {
                                                        throw new ExcecaoDadoInvalido(e);
                                                    }
                                                // "inclusao" only adds and "exclusao" only deletes.
                                                // Any other operation name leaves the set untouched.
                                                if((opParcela.getTipoOperacao().equals("alteracao")) || (opParcela.getTipoOperacao().equals("inclusao")))
                                                    try
                                                    {
                                                        paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                                    }
                                                    catch(ExcecaoObjetoJaExistente e)
                                                    {
                                                        throw new ExcecaoDadoInvalido(e);
                                                    }
                                            }
                                    }
                                }
                        }
                        
                    }
                }
            }
            else if(dado instanceof DadoParamsTransCheque)
            {
                
            }
        }
            
        return params;
    }
    
    /**
     * Merges the flagged product fields into the given product, then basket or aggregate specific
     * fields when the data has that subtype. The returned object is the same one that was passed
     * in.
     */
    private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            // An invalid code is rethrown as invalid data. Fields before it are not rolled back,
            // and none after it are applied.
            if((dado.getNscu() != null) && (dado.getNscu().getAltera()))
                try
                {
                    produto.setNscu(dado.getNscu().getValor());
                }
                catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            
            if((dado.getCodigoAutomacao() != null) && (dado.getCodigoAutomacao().getAltera()))
        		produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
        
            if((dado.getCustoUnitario() != null) && (dado.getCustoUnitario().getAltera()))
                produto.setCustoUnitario(dado.getCustoUnitario().getValor().multiply(dado.getEmbalagemVenda().getQuantidade()));
        
            // A null external code is ignored even when flagged.
            if((dado.getCodigoExterno() != null) && (dado.getCodigoExterno().getAltera()))
                if((dado.getCodigoExterno().getValor() != null))
                	produto.setCodigoExterno(dado.getCodigoExterno().getValor());
        
            if((dado.getDescricaoCompleta() != null) && (dado.getDescricaoCompleta().getAltera()))
        		produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
        
            // Package quantity and unit are copied whenever present. There is no change flag for
            // packaging.
            if((dado.getEmbalagemCompra() != null))
            {
                if((dado.getEmbalagemCompra().getQuantidade() != null))
                    produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
                // An unknown unit constant aborts the merge as invalid data. Changes already
                // applied stay in place.
                if((dado.getEmbalagemCompra().getUnidade() != null))
                    try
                    {
                        produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
                    }
                    catch(ExcecaoConstanteInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
            }
            
            // Sale packaging is updated after the cost has been computed. The cost calculation
            // read the incoming package directly, so this order does not change its result.
            if((dado.getEmbalagemVenda() != null))
            {
                if((dado.getEmbalagemVenda().getQuantidade() != null))
                    produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
        		if((dado.getEmbalagemVenda().getUnidade() != null))
                    try
                    {
                    	produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
                    }
                    catch(ExcecaoConstanteInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
            }
            
            if((dado.getMargemTeorica() != null) && (dado.getMargemTeorica().getAltera()))
                produto.setMargemTeorica(dado.getMargemTeorica().getValor());
        
            if((dado.getMercadologico() != null) && (dado.getMercadologico().getAltera()))
        	    produto.setMercadologico(dado.getMercadologico().getValor());
        
            if((dado.getPercentualTributacao() != null) && (dado.getPercentualTributacao().getAltera()))
                produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
        
            if((dado.getPrecoCusto() != null) && (dado.getPrecoCusto().getAltera()))
                produto.setPrecoCusto(dado.getPrecoCusto().getValor());
        
            if((dado.getPrecoVenda() != null) && (dado.getPrecoVenda().getAltera()))
        	    produto.setPrecoVenda(dado.getPrecoVenda().getValor());
        
            if((dado.getQtdeUnitariaLiquida() != null) && (dado.getQtdeUnitariaLiquida().getAltera()))
        	    produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
        
            if((dado.getTiposEntrega() != null))
                if((dado.getTiposEntrega().getValor() != null))
                {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();
                    DadoOpcaoVetorConstante opConstante;
                    for(int i = 0; i < vTiposEntrega.size(); i++)
                    {
                        opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
                        if(opConstante != null)
                            if(opConstante.getValor() != null)
                            {
                                // Delivery types follow the same delete-then-add rule as
                                // installments. Unlike most fields here, this list is applied
                                // without checking the change flag.
                                if((opConstante.getTipoOperacao().equals("alteracao")) || (opConstante.getTipoOperacao().equals("exclusao")))
                                    try
                                    {
                                        produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
                                    }
                                    catch(ExcecaoObjetoInexistente e)
                                    {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                if((opConstante.getTipoOperacao().equals("alteracao")) || (opConstante.getTipoOperacao().equals("inclusao")))
                                    try
                                    {
                                        produto.getTiposEntrega().inclui(opConstante.getValor());
                                    }
                                    catch(ExcecaoObjetoJaExistente e)
                                    {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                            }
                    }
                }
        
            if((dado.getEntrada() != null) && (dado.getEntrada().getAltera()))
                produto.setEntradaImpressora(dado.getEntrada().getValor());
            
            // The data subtype decides the cast. Basket data requires the product to be a basket,
            // and aggregate data requires the product to be an aggregate.
            if(dado instanceof DadoCestaTransacao)
            {
                DadoCestaTransacao dadoCesta = (DadoCestaTransacao) dado;
                CestaTransacao cesta = (CestaTransacao) produto;
                
                if((dadoCesta.getDescontoAcrescimo() != null) && (dadoCesta.getDescontoAcrescimo().getAltera()))
                    cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
                
                if((dadoCesta.getDescontoAcrescimoPercentual() != null) && (dadoCesta.getDescontoAcrescimoPercentual().getAltera()))
                    cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
                
                if((dadoCesta.getDescontoPorProduto() != null) && (dadoCesta.getDescontoPorProduto().getAltera()))
                    cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
                
                if((dadoCesta.getDetalharUnidadesCupom() != null) && (dadoCesta.getDetalharUnidadesCupom().getAltera()))
                    cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
                
                // The item list is applied only when it is flagged and non-null. An empty list
                // changes nothing.
                if((dadoCesta.getProdutos() != null) && (dadoCesta.getProdutos().getAltera()))
                    if((dadoCesta.getProdutos().getValor() != null))
                    {
                        Vector vProdutos = dadoCesta.getProdutos().getValor();
                        DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans;
                        for(int i = 0; i < vProdutos.size(); i++)
                        {
                            opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
                            if(opProdTrans != null)
                                if(opProdTrans.getValor() != null)
                                {
                                    // Basket items are keyed by the code of their inner product. A
                                    // new item is built from the incoming data rather than taken
                                    // from it directly.
                                    if(opProdTrans.getTipoOperacao().equals("inclusao"))
                                        try
                                        {
                                            cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProdTrans.getTipoOperacao().equals("exclusao"))
                                        try
                                        {
                                            cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProdTrans.getTipoOperacao().equals("alteracao"))
                                        try
                                        {
                                            // An alteration takes the stored item by its code,
                                            // applies the partial changes to it, then deletes and
                                            // re-adds it. The delete must come before the add, or
                                            // the add would fail because an object with that key
                                            // already exists.
                                            ProdutoTransDescAcrescimo nProdTrans = (ProdutoTransDescAcrescimo) cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
                                            nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
                                            // The delete uses the code from the incoming data, the
                                            // same key used for the lookup.
                                            cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                            cesta.getProdutos().inclui(nProdTrans);
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                }
                        }
                    }
                
                produto = cesta;
            }
            else if(dado instanceof DadoProdutoAgregadoTransacao)
            {
                DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao) dado;
                ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;
                
                if((dadoAgregado.getProdutos() != null) && (dadoAgregado.getProdutos().getAltera()))
                    if((dadoAgregado.getProdutos().getValor() != null))
                    {
                        Vector vProdutos = dadoAgregado.getProdutos().getValor();
                        DadoOpcaoVetorProdutoTransacao opProduto;
                        for(int i = 0; i < vProdutos.size(); i++)
                        {
                            opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
                            if(opProduto != null)
                                if(opProduto.getValor() != null)
                                {
                                    // Aggregate components are keyed by their own product code. A
                                    // new component is built from the incoming data before it is
                                    // added.
                                    if(opProduto.getTipoOperacao().equals("inclusao"))
                                        try
                                        {
                                            prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProduto.getTipoOperacao().equals("exclusao"))
                                        try
                                        {
                                            prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProduto.getTipoOperacao().equals("alteracao"))
                                        try
                                        {
                                            // As with basket items, the stored product is looked
                                            // up, changed in place by a recursive call, removed
                                            // and added again. Nested aggregate or basket products
                                            // are handled by the same recursion.
                                            ProdutoTransacao nProd = (ProdutoTransacao) prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
                                            nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
                                            // The removal key is read after the change has been
                                            // applied, so it is the code the product holds at that
                                            // point.
                                            prodAgregado.getProdutos().deleta(nProd.getNscu());
                                            prodAgregado.getProdutos().inclui(nProd);
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                }
                        }
                    }
            }
        }
                
        return produto;
    }
    
    /**
     * Merges the flagged discount, description and quantity fields into the given basket item and
     * returns the same object. Null incoming data leaves the item as it was.
     */
    private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getDesconto() != null) && (dado.getDesconto().getAltera()))
                produto.setDesconto(dado.getDesconto().getValor());
        
            if((dado.getDescricaoCesta() != null) && (dado.getDescricaoCesta().getAltera()))
        		produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
        
            if((dado.getQtde() != null) && (dado.getQtde().getAltera()))
                produto.setQtde(dado.getQtde().getValor());
        }
        return produto;
    }

}
