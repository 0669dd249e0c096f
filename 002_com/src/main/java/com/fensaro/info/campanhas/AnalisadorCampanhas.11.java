package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AnalisadorCampanhas {

    /**
     * Realiza o rateio de descontos para uma campanha em produtos premios de
     * uma campanha, independente da campanha ser ativada N vezes e bonificar a
     * quantidade de itens referentes as quantidades de acionamentos.
     * 
     * @param campanha
     * @param hashProdPremiosQtd
     * @param prodsAtivaCampanha
     * @param prodsPremioCampanha
     * @param conjuntoPremiacao
     * @param codProduto
     * @param qtdeVezes
     * @param mapaTotalDesconto
     * @param codigoProdutoPremioMercadologico
     * @return quantidade utilizada na multiplicacao do desconto
     */
    public static int obtemDescontoFinalCampanha(Campanha campanha, Hashtable hashProdPremiosQtd,
            List prodsAtivaCampanha, List prodsPremioCampanha, ConjuntoPremiacao conjuntoPremiacao, String codProduto,
            int qtdeVezes, Map mapaTotalDesconto, String codigoProdutoPremioMercadologico) {

        // The caller owns mapaTotalDesconto, and this method changes it. Discounts are added to it
        // keyed by trimmed external code, and each amount is summed onto any value already stored
        // there. It is never cleared here, so calling the method again for another activator adds
        // to the earlier totals.
        boolean prodPremioEncontrado = false;
        CSIBigDecimal parametroDesconto = getValorMinimoProdutoPremio();
        CSIBigDecimal quantidadeMultiplicacao = CSIBigDecimal.UM;

        if (codProduto != null) {
            codProduto = codProduto.trim();
        }

        // Obtem informacoes da premiacao
        Enumeration enumItensPremiacao = conjuntoPremiacao.elementos();

        // Variavel responsavel por verificar se existe percentual de desconto
        // para aplicar nos produtos premios.
        CSIBigDecimal percentualDescontoCampanha = campanha.getPercentualDesconto();
        if ((percentualDescontoCampanha != null) && (percentualDescontoCampanha.greater(CSIBigDecimal.ZERO))) {
            // The campaign stores the percentage in whole units, so 15 becomes 0.15 and 100
            // becomes 1. The branches below rely on this scaling: a value between 0 and 1 takes
            // the percentage path, and exactly 1 takes the full-discount path.
            percentualDescontoCampanha = percentualDescontoCampanha.movePointLeft(2);
            CSIDebug.println("AnalisadorCampanhas::obtemDescontoFinalCampanha::percentualDescontoCampanha="
                    + percentualDescontoCampanha);
        }

        CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::parametroDesconto="
                + parametroDesconto);

        // Verifica se o parâmetro de desconto foi informado.
        if (parametroDesconto.equals(CSIBigDecimal.ZERO)) {
            // A zero parameter ends the method before any map is touched, and the caller gets 0
            // instead of a quantity.
            return 0;
        }

        // Hash utilizado para auxiliar na contagem das quantidades de produtos
        // premios utilizados.
        Map mapaProdutosPremioUtilizados = new HashMap();

        // Percorre as premiacoes da campanha.
        while (enumItensPremiacao.hasMoreElements() && !prodPremioEncontrado) {

            Premiacao premiacao = (Premiacao) enumItensPremiacao.nextElement();

            if (premiacao != null && premiacao.getConjuntoGatilho() != null) {

                ConjuntoString conjuntoGatilho = premiacao.getConjuntoGatilho();

                // Verifica se a campanha é acionada no produto
                if (conjuntoGatilho.consulta(codProduto)) {

                    // Obtem o codigo do produto premio.
                    String codigoProdutoPremio = premiacao.getProdutoPremio();

                    // A merchandising award code given by the caller replaces the award's own
                    // product code for the lookup in hashProdPremiosQtd and for matching award
                    // items.
                    if (codigoProdutoPremioMercadologico != null) {
                        codigoProdutoPremio = codigoProdutoPremioMercadologico;
                    }

                    // Only the first award whose trigger set contains the product is processed.
                    // This flag and the break at the end of the match together stop the
                    // enumeration.
                    prodPremioEncontrado = true;

                    CSIDebug
                            .println("AnalisadorCampanhas::obtemDescontoFinalCampanha::Produto prêmio (Cod Exteno)"
                                    + codigoProdutoPremio + " encontrado para produto (Cod Externo) = " + codProduto);

                    // Variavel utilizada para pegar a quantidade em que o
                    // produto premio será bonificado
                    CSIBigDecimal valorPremiacao = (CSIBigDecimal) hashProdPremiosQtd.get(codigoProdutoPremio);

                    int qtdVezesPremio = 0;
                    // Verifica se o produto premio foi encontrado e se esta
                    // premiado no cupom.
                    try {
                        if (valorPremiacao != null && valorPremiacao.greater(CSIBigDecimal.ZERO)) {
                            // intValue drops the fraction, so a quantity of 2.5 counts as 2
                            // awards. A missing, zero or negative entry leaves the count at 0.
                            qtdVezesPremio = valorPremiacao.intValue();
                            CSIDebug.println("AnalisadorCampanhas::obtemDescontoFinalCampanha::Campanha para este produto possui "
                                    + qtdVezesPremio + " prêmios no cupom.");
                        }
                    } catch (Exception e) {
                        CSIDebug.println("AnalisadorCampanhas::obtemDescontoFinalCampanha::erroOcorrido=" + e);
                    }

                    // Limita a quantidade de premios ao numero de acionamentos
                    // da campanha.
                    if (qtdVezesPremio > qtdeVezes) {
                        // The number of awards never exceeds the number of times the campaign
                        // fired. For example, 3 awards with qtdeVezes 2 gives 2.
                        qtdVezesPremio = qtdeVezes;
                        CSIDebug.println("AnalisadorCampanhas :: realizaRateioDescontoCampanhasEmProdsPremios :: "
                                + "Campanha para este produto será acionada " + qtdVezesPremio + " vez(es).");
                    }

                    // Realiza o rateio dos valores de desconto para o produto
                    // prêmio subtraindo o parâmetro de desconto se existir.
                    if (prodsPremioCampanha.size() > 0) {

                        for (int k = 0; k < prodsPremioCampanha.size(); k++) {

                            ItemRegistrado it = (ItemRegistrado) prodsPremioCampanha.get(k);
                            ItemTransacao itemTransacao = it.getItem();
                            String codigoExterno = itemTransacao.getProduto().getCodigoExterno();
                            String codigoMercadologico = itemTransacao.getProduto().getMercadologico().toString();

                            if (codigoExterno != null) {
                                codigoExterno = codigoExterno.trim();
                            }
                            if (codigoMercadologico != null) {
                                codigoMercadologico = codigoMercadologico.trim();
                            }

                            // An award item matches by external code or by merchandising code.
                            // Both are compared trimmed and ignoring case.
                            boolean existeProdutoPremio = codigoExterno.equalsIgnoreCase(codigoProdutoPremio)
                                    || codigoMercadologico.equalsIgnoreCase(codigoProdutoPremio);

                            if (itemTransacao != null && itemTransacao.getProduto() != null && existeProdutoPremio) {

                                // Obtem quantidades e valores dos itens
                                // necessários para os cálculos dos descontos
                                // em premios.
                                CSIBigDecimal quantidadeMultiplaEmbl = itemTransacao.getQtdeComMultEmbalagem();
                                CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
                                CSIBigDecimal quantidadeVezes = new CSIBigDecimal(String.valueOf(qtdeVezes));
                                CSIBigDecimal precoFinal = precoPraticado.multiply(quantidadeMultiplaEmbl);
                                CSIBigDecimal valorDescontoItem = itemTransacao.getDesconto();
                                CSIBigDecimal quantidadeVendida = itemTransacao.getQtdeComMultEmbalagem();

                                // Verifica se a campanha pode ser desprezado
                                // pelo valor do parâmetro do desconto.
                                if (parametroDesconto.greaterOrEquals(precoPraticado)) {
                                    CSIDebug
                                            .println("AnalisadorCampanhas::Campanha desprezada pelo parâmetro ser maior que o valor do item");
                                } else {

                                    CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
                                    CSIBigDecimal descontoUnitarioAplicado = CSIBigDecimal.ZERO;

                                    if ((valorDescontoItem != null) && (valorDescontoItem.greater(CSIBigDecimal.ZERO))) {
                                        // This converts the item's existing total discount to a
                                        // per-unit amount at 2 decimals. For example, 3.00 over 4
                                        // units gives 0.75. It is used only by the full-discount
                                        // branch.
                                        descontoUnitarioAplicado = valorDescontoItem
                                                .divide(quantidadeVendida, 2, BigDecimal.ROUND_HALF_UP);
                                    }

                                    /*
                                     * Campanha percentual: aplica o percentual
                                     * sobre o preço praticado e multiplica pela
                                     * quantidade bonificada.
                                     */
                                    if (percentualDescontoCampanha.greater(CSIBigDecimal.ZERO)
                                            && percentualDescontoCampanha.lesser(CSIBigDecimal.UM)) {

                                        CSIBigDecimal descTotal = CSIBigDecimal.ZERO;

                                        // The bonified quantity is the smaller of the item's units
                                        // and the activation count. For example, 3 units with 2
                                        // activations gives 2. This value is also what the method
                                        // returns.
                                        if (quantidadeMultiplaEmbl.greaterOrEquals(quantidadeVezes)) {
                                            quantidadeMultiplicacao = quantidadeVezes;
                                        } else {
                                            quantidadeMultiplicacao = quantidadeMultiplaEmbl;
                                        }

                                        // Here is a worked case: a price of 10.00 at 0.15 gives
                                        // 1.50 per unit, and 2 bonified units give 3.00. Each
                                        // product is rounded half-up to 2 decimals.
                                        descTotal = precoPraticado.multiply(percentualDescontoCampanha, 2,
                                                BigDecimal.ROUND_HALF_UP);
                                        valorDesconto = descTotal.multiply(quantidadeMultiplicacao, 2,
                                                BigDecimal.ROUND_HALF_UP);

                                        // Se o desconto alcançar o valor total do
                                        // item, subtrai o parâmetro de desconto.
                                        CSIBigDecimal valorTotalDescontoItem = valorDesconto;
                                        // When the discount reaches the whole line total, the
                                        // minimum value is taken off, so the item is not given
                                        // away entirely.
                                        if (valorTotalDescontoItem.greaterOrEquals(precoFinal)) {
                                            valorTotalDescontoItem = valorTotalDescontoItem.subtract(parametroDesconto);
                                        }

                                        CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;

                                        // This local map counts the units already bonified per
                                        // external code across the award items in this call. It
                                        // keeps repeated lines of the same product from getting
                                        // more awards once the count reaches qtdeVezes.
                                        if (mapaProdutosPremioUtilizados.containsKey(codigoExterno)) {
                                            quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados
                                                    .get(codigoExterno);
                                        }

                                        // The check is made before the quantity is added, so any
                                        // line seen while the count is still below qtdeVezes is
                                        // discounted in full.
                                        if (quantidadeUtilizada.lesser(quantidadeVezes)) {

                                            if (mapaTotalDesconto.containsKey(codigoExterno)) {
                                                CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto
                                                        .get(codigoExterno);
                                                valorDesc = valorDesc.add(valorTotalDescontoItem);
                                                mapaTotalDesconto.put(codigoExterno, valorDesc);
                                            } else {
                                                mapaTotalDesconto.put(codigoExterno, valorTotalDescontoItem);
                                            }

                                            mapaProdutosPremioUtilizados.put(codigoExterno,
                                                    quantidadeUtilizada.add(quantidadeMultiplicacao));

                                        }

                                    } else if (CSIBigDecimal.UM.equals(percentualDescontoCampanha)) { // desconto
                                                                                                      // integral (100%)

                                        if (quantidadeMultiplaEmbl.greaterOrEquals(quantidadeVezes)) {
                                            quantidadeMultiplicacao = quantidadeVezes;
                                        } else {
                                            quantidadeMultiplicacao = quantidadeMultiplaEmbl;
                                        }

                                        CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;

                                        if (mapaProdutosPremioUtilizados.containsKey(codigoExterno)) {
                                            quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados
                                                    .get(codigoExterno);
                                        }

                                        if (quantidadeUtilizada.lesser(quantidadeVezes)) {
                                            // For a full discount, each unit is discounted by its
                                            // price minus its existing per-unit discount minus the
                                            // minimum value. For example, with a price of 10.00,
                                            // 0.75 already discounted and a minimum of 0.05, the
                                            // result is 9.20, and 2 units give 18.40.
                                            valorDesconto = precoPraticado.subtract(descontoUnitarioAplicado)
                                                    .subtract(parametroDesconto).multiply(quantidadeMultiplicacao);

                                            if (mapaTotalDesconto.containsKey(codigoExterno)) {
                                                CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto
                                                        .get(codigoExterno);
                                                valorDesc = valorDesc.add(valorDesconto);
                                                mapaTotalDesconto.put(codigoExterno, valorDesc);
                                            } else {
                                                mapaTotalDesconto.put(codigoExterno, valorDesconto);
                                            }

                                            // This uses the same per-product counting as the
                                            // percentage branch, so both branches share one limit
                                            // per external code.
                                            mapaProdutosPremioUtilizados.put(codigoExterno,
                                                    quantidadeUtilizada.add(quantidadeMultiplicacao));
                                        }
                                    }

                                    CSIDebug
                                            .println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto PREMIO - NSU("
                                                    + it.getNsu()
                                                    + ") - Cod. Externo = ("
                                                    + it.getItem().getProduto().getCodigoExterno()
                                                    + ") - Teve desconto setado para = "
                                                    + it.getItem().getDesconto());
                                }
                            } // fim do if igualdade codigo externo.
                        } // fim do for.

                        // Acumula o desconto total dos itens ativadores.
                        for (int j = 0; j < prodsAtivaCampanha.size(); j++) {

                            // Activators are scanned only after all award items are done. The
                            // activator entry depends on qtdVezesPremio, which is computed once
                            // for the whole award.
                            ItemRegistrado itAtivador = (ItemRegistrado) prodsAtivaCampanha.get(j);
                            ItemTransacao itemTrans = itAtivador.getItem();

                            if (itemTrans != null && itemTrans.getProduto() != null) {

                                // Obtem os codigos do produto ativador
                                ProdutoTransacao produto = itemTrans.getProduto();
                                String codExterno = produto.getCodigoExterno();
                                String codMercadologico = produto.getMercadologico().toString();

                                if (codExterno != null) {
                                    codExterno = codExterno.trim();
                                }

                                // The external code is tried first and the merchandising code
                                // second. Only the first activator that matches is recorded,
                                // because each branch ends with a break.
                                if (codExterno.equalsIgnoreCase(codProduto)) {

                                    CSIBigDecimal descItemAtivador = CSIBigDecimal.ZERO;
                                    int qtdItemAtivador = itemTrans.getQtdeComMultEmbalagem().intValue();
                                    String codigoExternoAtivador = produto.getCodigoExterno();

                                    if (codigoExternoAtivador != null) {
                                        codigoExternoAtivador = codigoExternoAtivador.trim();
                                    }

                                    if (qtdVezesPremio <= qtdItemAtivador) {
                                        qtdItemAtivador = qtdVezesPremio;
                                    }

                                    CSIBigDecimal valorDescontoAtivador = CSIBigDecimal.ZERO;

                                    // Only a full-discount campaign credits the activator. It gets
                                    // back the minimum value held back on each award, for example
                                    // 2 awards × 0.05 = 0.10. Other campaigns still store a zero
                                    // entry, so the activator's key always ends up in the map.
                                    if (percentualDescontoCampanha.equals(CSIBigDecimal.UM)) {

                                        CSIBigDecimal qtdVezesPremioFinal = new CSIBigDecimal(
                                                String.valueOf(qtdVezesPremio));
                                        CSIBigDecimal descTotal = qtdVezesPremioFinal.multiply(parametroDesconto);
                                        valorDescontoAtivador = descItemAtivador.add(descTotal);
                                    }

                                    if (mapaTotalDesconto.containsKey(codigoExternoAtivador)) {
                                        CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto
                                                .get(codigoExternoAtivador);
                                        valorDesc = valorDesc.add(valorDescontoAtivador);
                                        mapaTotalDesconto.put(codigoExternoAtivador, valorDesc);
                                    } else {
                                        mapaTotalDesconto.put(codigoExternoAtivador, valorDescontoAtivador);
                                    }

                                    CSIDebug
                                            .println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto ATIVADOR - NSU("
                                                    + itAtivador.getNsu()
                                                    + ") - Cod. Externo = ("
                                                    + produto.getCodigoExterno()
                                                    + ") - Teve desconto setado para = "
                                                    + valorDescontoAtivador);

                                    break;

                                } else if (codMercadologico.equalsIgnoreCase(codProduto)) {

                                    CSIBigDecimal descItemAtivador = CSIBigDecimal.ZERO;
                                    int qtdItemAtivador = itemTrans.getQtdeComMultEmbalagem().intValue();
                                    String codigoExternoAtivador = produto.getCodigoExterno();

                                    if (codigoExternoAtivador != null) {
                                        codigoExternoAtivador = codigoExternoAtivador.trim();
                                    }

                                    if (qtdVezesPremio <= qtdItemAtivador) {
                                        qtdItemAtivador = qtdVezesPremio;
                                    }

                                    CSIBigDecimal valorDescontoAtivador = CSIBigDecimal.ZERO;

                                    if (percentualDescontoCampanha.equals(CSIBigDecimal.UM)) {

                                        CSIBigDecimal qtdVezesPremioFinal = new CSIBigDecimal(
                                                String.valueOf(qtdVezesPremio));
                                        CSIBigDecimal descTotal = qtdVezesPremioFinal.multiply(parametroDesconto);
                                        valorDescontoAtivador = descItemAtivador.add(descTotal);
                                    }

                                    if (mapaTotalDesconto.containsKey(codigoExternoAtivador)) {
                                        CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto
                                                .get(codigoExternoAtivador);
                                        valorDesc = valorDesc.add(valorDescontoAtivador);
                                        mapaTotalDesconto.put(codigoExternoAtivador, valorDesc);
                                    } else {
                                        mapaTotalDesconto.put(codigoExternoAtivador, valorDescontoAtivador);
                                    }

                                    CSIDebug
                                            .println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto ATIVADOR - NSU("
                                                    + itAtivador.getNsu()
                                                    + ") - Cod. Externo = ("
                                                    + produto.getCodigoExterno()
                                                    + ") - Teve desconto setado para = "
                                                    + valorDescontoAtivador);

                                    break;
                                }
                            }

                        } // fim do for.
                    } // fim do if contendo produtos dentro da campanha.

                    // This leaves the award loop after the first matching trigger, even when there
                    // were no award items.
                    break; // sai do loop de premiacoes

                } // fim do if do acionador de campanha

            } // fim do if do gatilho de campanha

        } // fim do while de premiacoes.

        // This returns the bonified quantity from the last award item that was discounted. It
        // stays 1 when no item reached a discount branch.
        return quantidadeMultiplicacao.intValue();
    }

    /**
     * Calcula o desconto as mercadorias de acordo com o tipo de campanha
     * acionada pelo item.
     * 
     * @param campanha
     * @param valorDescontoLoja
     * @param precoUnitario
     * @return desconto calculado para a campanha
     */
    private static CSIBigDecimal calculaDescontoCampanha(Campanha campanha, CSIBigDecimal valorDescontoLoja,
            CSIBigDecimal precoUnitario) {
        // This returns the store discount adjusted by verificaTipoAcionamentoCampanha, using
        // either the campaign's fixed value or its percentage value.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDescCampanha = CSIBigDecimal.ZERO;

        // A fixed-value campaign ('V') with a positive value wins. The percentage path ('P') is
        // used only when the first condition fails.
        if (campanha.getTipoDesconto() == 'V' && campanha.getDesconto() != null
                && (campanha.getDesconto().greater(CSIBigDecimal.ZERO))) {

            CSIDebug.println("AnalisadorCampanhas::calculaDescontoCampanha - DESCONTO CAMPANHA VALOR = "
                    + campanha.getDesconto());

            valorDescCampanha = campanha.getDesconto();

        } else if (campanha.getTipoDesconto() == 'P' && campanha.getPercentualDesconto() != null
                && (campanha.getPercentualDesconto().greater(CSIBigDecimal.ZERO))) {

            CSIDebug.println("AnalisadorCampanhas::calculaDescontoCampanha - DESCONTO CAMPANHA PERCENTUAL = "
                    + campanha.getPercentualDesconto());

            CSIBigDecimal valorDescontoPercentual = campanha.getPercentualDesconto();
            CSIBigDecimal vlPrecoUnitario = precoUnitario;

            // With activation type 1, the percentage is applied to the price after the store
            // discount, not to the full unit price.
            if (campanha.getTipoAcionamento() == 1) {
                // Aplica o percentual sobre o preco ja descontado pela loja
                vlPrecoUnitario = precoUnitario.subtract(valorDescontoLoja);
            }

            // Obtem o valor do desconto da campanha.
            valorDescCampanha = vlPrecoUnitario.multiply(valorDescontoPercentual, 2, BigDecimal.ROUND_HALF_UP);
            // The percentage is in whole units, so the product is shifted two places. For example,
            // 10.00 × 15 = 150.00 becomes 1.50, and it is then rebuilt with 2 decimals.
            valorDescCampanha = valorDescCampanha.movePointLeft(2);
            valorDescCampanha = CSIBigDecimal.getInstance(valorDescCampanha.toString(), 2);
        }

        // Realiza a verificacao do tipo de acionamento da campanha,
        // se foi sobre desconto ou sobre campanha.
        CSIDebug.println("AnalisadorCampanhas::calculaDescontoCampanha - Desconto ANTES TIPO ACIONAMENTO CAMPANHA = "
                + valorDescontoLoja);
        retorno = verificaTipoAcionamentoCampanha(campanha, valorDescontoLoja, valorDescCampanha);
        CSIDebug.println("AnalisadorCampanhas::calculaDescontoCampanha - Desconto APOS VERIFICA TIPO ACIONAMENTO CAMPANHA = "
                + retorno);

        return retorno;
    }

    /**
     * Classes utilizadas para comparacao de valores e tratamento das ordenacoes
     * dos itens ativadores e premios.
     */
    private static class OrdenaValorCrescente implements Comparator {
        /**
         * This sorts by net value, which is the total minus the item discount, from lowest to
         * highest. Equal values put the higher NSU first. Objects that are not ItemRegistrado
         * compare as equal.
         */
        public int compare(Object o1, Object o2) {
            if (o1 instanceof ItemRegistrado && o2 instanceof ItemRegistrado) {
                ItemRegistrado item1 = (ItemRegistrado) o1;
                ItemRegistrado item2 = (ItemRegistrado) o2;

                ItemTransacao itemTrans1 = item1.getItem();
                ItemTransacao itemTrans2 = item2.getItem();

                // Obtem o valor total dos itens.
                CSIBigDecimal valorTotalItem1 = itemTrans1.getValorTotal();
                CSIBigDecimal valorTotalItem2 = itemTrans2.getValorTotal();

                // Obtem o desconto total dos itens.
                final CSIBigDecimal descontoItem1 = itemTrans1.getDesconto();
                final CSIBigDecimal descontoItem2 = itemTrans2.getDesconto();

                // Ajusta o valor dos itens respeitando o desconto aplicado a
                // eles.
                if (!AnalisadorCampanhas.isEmpty(descontoItem1)) {
                    valorTotalItem1 = valorTotalItem1.subtract(descontoItem1);
                }

                if (!AnalisadorCampanhas.isEmpty(descontoItem2)) {
                    valorTotalItem2 = valorTotalItem2.subtract(descontoItem2);
                }

                BigDecimal valor1 = new BigDecimal(valorTotalItem1.toString());
                BigDecimal valor2 = new BigDecimal(valorTotalItem2.toString());

                BigDecimal nsu1 = new BigDecimal(item1.getNsu());
                BigDecimal nsu2 = new BigDecimal(item2.getNsu());

                if (valorTotalItem1 != null && valorTotalItem2 != null) {

                    int retorno = valor1.compareTo(valor2);

                    if (retorno == 0) {
                        // The NSU order is reversed here, so among items of the same value the one
                        // registered later comes first.
                        return nsu2.compareTo(nsu1);
                    } else {
                        return retorno;
                    }

                } else {
                    return 0;
                }

            }
            return 0;
        }
    }

    private static class OrdenaValorDecrescente implements Comparator {
        /**
         * This is the mirror of the ascending comparator: the highest net value comes first, and
         * ties go by lower NSU first.
         */
        public int compare(Object o1, Object o2) {
            if (o1 instanceof ItemRegistrado && o2 instanceof ItemRegistrado) {
                ItemRegistrado item1 = (ItemRegistrado) o1;
                ItemRegistrado item2 = (ItemRegistrado) o2;

                ItemTransacao itemTrans1 = item1.getItem();
                ItemTransacao itemTrans2 = item2.getItem();

                // Obtem o valor total dos itens.
                CSIBigDecimal valorTotalItem1 = itemTrans1.getValorTotal();
                CSIBigDecimal valorTotalItem2 = itemTrans2.getValorTotal();

                // Obtem o desconto total dos itens.
                final CSIBigDecimal descontoItem1 = itemTrans1.getDesconto();
                final CSIBigDecimal descontoItem2 = itemTrans2.getDesconto();

                // Ajusta o valor dos itens respeitando o desconto aplicado a
                // eles.
                if (!AnalisadorCampanhas.isEmpty(descontoItem1)) {
                    valorTotalItem1 = valorTotalItem1.subtract(descontoItem1);
                }

                if (!AnalisadorCampanhas.isEmpty(descontoItem2)) {
                    valorTotalItem2 = valorTotalItem2.subtract(descontoItem2);
                }

                BigDecimal valor1 = new BigDecimal(valorTotalItem1.toString());
                BigDecimal valor2 = new BigDecimal(valorTotalItem2.toString());

                BigDecimal nsu1 = new BigDecimal(item1.getNsu());
                BigDecimal nsu2 = new BigDecimal(item2.getNsu());

                if (valorTotalItem1 != null && valorTotalItem2 != null) {
                    int retorno = valor2.compareTo(valor1);

                    if (retorno == 0) {
                        return nsu1.compareTo(nsu2);
                    } else {
                        return retorno;
                    }

                } else {
                    return 0;
                }

            }
            return 0;
        }
    }

    /**
     * Ordena a lista de ativadores de uma campanha. Estando por ordem
     * crescente/decrescente.
     */
    public static void ordenaAtivadoresCampanha(List listaAtivadores, boolean ordenacaoCrescente) {
        // Collections.sort reorders the caller's list in place. It is stable, so elements the
        // comparator treats as equal keep their order.
        if (ordenacaoCrescente) {
            Collections.sort(listaAtivadores, new OrdenaValorCrescente());
        } else {
            Collections.sort(listaAtivadores, new OrdenaValorDecrescente());
        }
    }

    /**
     * Ordena a lista de produtos premios de uma campanha. Estando por ordem
     * crescente/decrescente.
     */
    public static void ordenaPremiosCampanha(List listaPremios, boolean ordenacaoCrescente) {
        // This uses the same comparators as the activators, so awards and activators are ordered
        // by the same net-value rule.
        if (ordenacaoCrescente) {
            Collections.sort(listaPremios, new OrdenaValorCrescente());
        } else {
            Collections.sort(listaPremios, new OrdenaValorDecrescente());
        }
    }

}
