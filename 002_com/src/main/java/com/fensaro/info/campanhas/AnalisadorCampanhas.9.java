/*
 * Picks out the trigger items (Gatilho) and prize items (Premio) of one triggered campaign from
 * the registered items of a transaction, and stores them in that CampanhaAcionada. Trigger
 * separation adds each trigger and its value to the campaign. Prize separation reads the trigger
 * NSUs and the trigger value sum from the campaign, so it depends on triggers having been
 * separated first. Both passes reorder the shared item list before walking it. They skip items
 * already claimed by other triggered campaigns, then trim the result: triggers to the shortest
 * prefix that meets the participation rule, prizes to the campaign's maximum product count.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PROPOSITO:    Analisa lista de campanhas e itens em uma transacao para
 *               verificar de campanhas estao ativas.
 */




public class AnalisadorCampanhas {


  private static void separarPremiosCampanha(
                      List listaCampanhasAcionadas,
                      List listaItemRegistrado,
                      CampanhaExtensivel campanhaExtensivel,
                      CampanhaAcionada campanhaAcionada)
                                         throws Exception {
    ItemRegistrado itemRegistrado;
    ItemTransacao itemTransacao;
    boolean ehCampanhaTipo2 = false;

    // In type 2 the prize product and mercadologico lists are set from the trigger lists, so items
    // that trigger the campaign can also be matched as prizes.
    if (2 == campanhaExtensivel.getTipo()) {
      ehCampanhaTipo2 = true;

      campanhaExtensivel.setProdutosPremio(
          campanhaExtensivel.getProdutosGatilho());

      campanhaExtensivel
        .setMercadologicosPremio(campanhaExtensivel.getMercadologicosGatilho());
    }
    boolean usarTodosOsProdutosParaPremio = false;
    // trata os prod e merc do gatilho como prod e merc possivelmente premio
    // apenas nas campanhas tipo 2 em que:
    // 1. Produtos e mercadologicos do gatilho NAO preenchido e
    //        premio tambem ESTEJA completamente vazio
    // 2. o campo "Produto que deu origem a campanha" da campanha (extensivel)
    //     tambem NAO pode estar preenchido

   if (ehCampanhaTipo2
        && campanhaExtensivel.getProdutosGatilho().estaVazio()
        && campanhaExtensivel.getMercadologicosGatilho().estaVazio()
        && campanhaExtensivel.getProdutosPremio().estaVazio()
        && campanhaExtensivel.getMercadologicosPremio().estaVazio()
        && campanhaExtensivel.getProduto().isEmpty()
        && campanhaExtensivel.getMercadologico().isEmpty()) {
      // In this mode every item that is already a trigger of this campaign is taken as a prize
      // candidate, with no product or mercadologico match needed.
      usarTodosOsProdutosParaPremio = true;
    }

    // The sort flag depends on the type: type 10 with recebeDesconto 2 sorts with false, and every
    // other case sorts with true. This is the reverse of the mapping used when separating type 10
    // triggers.
    if (10 == campanhaExtensivel.getTipo()) {

      CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: eh campanha tipo: " + campanhaExtensivel.getTipo());

      if (campanhaExtensivel.getRecebeDesconto() == 2) {
          ordenaPremiosCampanha(listaItemRegistrado, false);
      } else {
          ordenaPremiosCampanha(listaItemRegistrado, true);
      }

    } else {
      ordenaPremiosCampanha(listaItemRegistrado, true);
    }

    // These accumulators collect item NSUs, zero-padded to three digits and joined with " :: ".
    // They are used only for the debug output after the loop.
    String itensQuePodemSerPremios = "";
    String itensQueNaoPodemSerPremios = "";
    String itensJaInseridosNaCampanha = "";
    String itensEmOutrasCampanhas  = "";
    String itensQueNaoPodemAtualizarDesconto = "";
    ArrayList colecaoNsuItensGatilhos = new ArrayList();
      // The loop body is empty: the update clause adds the NSU of each trigger already in the
      // campaign, which the all-products mode tests below.
      for (Iterator iterator = campanhaAcionada.getListaGatilhos().iterator(); iterator.hasNext(); colecaoNsuItensGatilhos.add(
          ( (Gatilho) iterator.next()).getNsuEventoTransacao())) {
      }

    boolean ehProdutoGatilhoComPremio = false;

    // Stays true unless a fixed-value discount in all-products mode exceeds the trigger sum; when
    // false, the prize loop, the logging and the trimming are all skipped.
    boolean campanhaValorMaiorVenda = true;

  // Tratamento para campanhas do tipo 2.
  // Esse tipo de campanha permite que um produto x seja premiado caso valor de venda seja maior que y.
  // Se o desconto da campanha for maior que o valor da soma do itens que ativaram a campanha,
  // os itens da venda nao ser precisam ser percorridos para terem seus valores atualizados

  CSIBigDecimal valorDesconto = campanhaExtensivel.getDesconto();
  char tipoDesconto = campanhaExtensivel.getTipoDesconto();

    if (usarTodosOsProdutosParaPremio && 'V' == tipoDesconto &&
        !isEmpty(valorDesconto) &&
        !isEmpty(campanhaAcionada.getValorSomatorioGatilho())) {

      // For example, a discount of 100 against triggers summing to 80 clears the flag, so no new
      // prizes are added and the prize list keeps its previous contents.
      if (valorDesconto.greater(
          campanhaAcionada.getValorSomatorioGatilho())) {
        campanhaValorMaiorVenda = false;
      }
    }

    if (campanhaValorMaiorVenda) {
      for (int i = 0; i < listaItemRegistrado.size(); i++) {
        itemRegistrado = (ItemRegistrado) listaItemRegistrado.get(i);
        itemTransacao = itemRegistrado.getItem();

        String codProduto = itemTransacao.getProduto().getCodigoExterno();
        String codMerc = ((ChaveString) itemTransacao.getProduto().getMercadologico()).getValor();

        // Recomputed per item so that a match on one item does not carry over to the next.
        if (usarTodosOsProdutosParaPremio &&
        	  colecaoNsuItensGatilhos.contains(itemRegistrado.getNsu())) {
            ehProdutoGatilhoComPremio = true;
        } else {
            ehProdutoGatilhoComPremio = false;
        }
        // Codes are trimmed before matching, so padded codes from the product still match the
        // campaign's lists.
        codProduto = codProduto.trim();
        codMerc = codMerc.trim();

        if (ehProdutoGatilhoComPremio || campanhaExtensivel.isVinculadaProdOuMercPremio(codProduto, codMerc)) {

          Premio premio = (Premio) Premio.obterPremio(itemRegistrado);

            // Type 2 skips the already-in-this-campaign check, so an item that is a trigger here
            // can also be included as a prize.
            if (ehCampanhaTipo2 || campanhaAcionada.naoExisteItemCampanha(premio)) {

             // The item must still not belong to any other triggered campaign in the list.
             if (naoExisteItemEmOutraCampanha(listaCampanhasAcionadas, premio)) {
                // Fora da campanha tipo 2 verifica se o desconto da campanha
                // pode ser aplicado ao preco do premio.
                if (!ehCampanhaTipo2) {
                  // For a fixed-value discount this rejects prizes whose price would go negative;
                  // continue skips the activation-type check for that item.
                  if (! podeAtualizarDescontoPremio(premio, campanhaExtensivel)) {
                    itensQueNaoPodemAtualizarDesconto = itensQueNaoPodemAtualizarDesconto + StringUtil.completeStringZERO(premio.getNsuEventoTransacao(),3) + " :: ";
                    continue;
                  }
                }

                // Only prizes that pass the activation-type rule against the store discount are
                // added; the order of inclusion follows the sorted item list, which the trimming
                // step relies on.
                if (validaTipoAcionamentoCampanha(campanhaExtensivel, premio)){
                  campanhaAcionada.incluiPremio(premio);
                  itensQuePodemSerPremios = itensQuePodemSerPremios + StringUtil.completeStringZERO(premio.getNsuEventoTransacao(),3) + " :: ";
                } else {
                  itensQueNaoPodemSerPremios = itensQueNaoPodemSerPremios + StringUtil.completeStringZERO(premio.getNsuEventoTransacao(),3) + " :: ";
                }
              } else {
                itensEmOutrasCampanhas = itensEmOutrasCampanhas + StringUtil.completeStringZERO(premio.getNsuEventoTransacao(),3) + " :: ";
              }
            } else {
              itensJaInseridosNaCampanha = itensJaInseridosNaCampanha + StringUtil.completeStringZERO(premio.getNsuEventoTransacao(),3) + " :: ";

            }
        }
      }

    if (itensQuePodemSerPremios.length() > 0) {
      CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: NsuItem dos premios que podem ser inseridos na campanha    : " + itensQuePodemSerPremios);
       }
    if (itensQueNaoPodemSerPremios.length() > 0) {
      CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: NsuItem dos premios que nao podem ser inseridos na campanha: " +itensQueNaoPodemSerPremios);
      }
    if (itensJaInseridosNaCampanha.length() > 0) {
        CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: NsuItem dos premios ja inseridos na campanha               : " +itensJaInseridosNaCampanha);
      }
    if (itensEmOutrasCampanhas.length() > 0) {
        CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: NsuItem dos premios ja inseridos em outras campanhas       : " +itensEmOutrasCampanhas);
      }
    if (itensQueNaoPodemAtualizarDesconto.length() > 0) {
        CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: NsuItem dos premios que nao podem atualizar desconto       : " +itensQueNaoPodemAtualizarDesconto);
      }



    // Keeps only the first prizes up to the campaign's maximum product count, replacing the prize
    // list.
    selecionaPremiosNecessarios(campanhaExtensivel, campanhaAcionada);

  }

  }



  /**
   * Combines the store and campaign discounts by activation type. Type 1 adds them, for example 3
   * + 5 = 8. Type 2 gives the campaign discount unless the store discount is greater, for example
   * store 6 with campaign 5 gives 0. Type 3 gives the campaign discount alone. Type 4 and any
   * other value give zero.
   */
  private static CSIBigDecimal verificaTipoAcionamentoCampanha(Campanha campanha, CSIBigDecimal valorDescontoLoja, CSIBigDecimal valorDescontoCampanha) {

    CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;
    CSIDebug.println("AnalisadorCampanhas::verificaTipoAcionamentoCampanha - Tipo Acionamento " + campanha.getTipoAcionamento());

    if (campanha.getTipoAcionamento() == 1) {
      valorRetorno = valorDescontoLoja.add(valorDescontoCampanha);

    } else if(campanha.getTipoAcionamento() == 2) {
      if (valorDescontoLoja.greater(valorDescontoCampanha)) {
        valorRetorno = CSIBigDecimal.ZERO;
      } else {
        valorRetorno = valorDescontoCampanha;
      }

    } else if(campanha.getTipoAcionamento() == 3) {
      valorRetorno = valorDescontoCampanha;

    }  else if(campanha.getTipoAcionamento() == 4) {
       valorRetorno = CSIBigDecimal.ZERO;
    }

    return valorRetorno;
  }


  /**
   * A type 'V' campaign returns its fixed discount as is. Otherwise the percentage is shifted two
   * places left, for example 15 becomes 0.15, and multiplied by the practiced price at scale 2; a
   * price of 20.00 gives 3.00. Any exception yields zero.
   */
  private static CSIBigDecimal calculaDescontoCampanha(CampanhaExtensivel campanha, Premio premio) {
    try {
      if (campanha.getTipoDesconto() == 'V') {	
	        return campanha.getDesconto();
	      }
      else 
      {
	        
    	CSIBigDecimal percentualDesconto = campanha.getPercentualDesconto();

        if (!isEmpty(percentualDesconto)) {
           percentualDesconto = percentualDesconto.movePointLeft(2);

        }
        // A 100 percent discount would make the item free, so the result is the price minus the
        // minimum prize value instead.
        if (percentualDesconto.equals(CSIBigDecimal.UM)) {
            //Valor de desconto não pode ser igual/maior que o preco do produto
            return premio.getPrecoPraticado().subtract(getValorMinimoProdutoPremio());
        }
	        return premio.getPrecoPraticado().multiply(percentualDesconto, 2, 4);
	      }
    } catch (Exception e) {
      CSIDebug.println(e);
      return CSIBigDecimal.ZERO;
    }
  }


/**
 * Verifica se o premio pode receber o desconto conforme o tipo de acionamento da campanha.
 *
 * @param campanha CampanhaExtensivel
 * @param premio Premio
 * @return boolean
 */
  private static boolean validaTipoAcionamentoCampanha(CampanhaExtensivel campanha, Premio premio) {

    // Starts true, so activation types other than 2 and 4, and an exception thrown before any
    // branch assigns, all accept the prize.
    boolean retorno = true;

    try {

      CSIBigDecimal valorDescontoLoja = premio.getDescontoUnitario();

      // A missing store discount counts as zero, so type 4 accepts the item and type 2 compares
      // the campaign discount against zero.
      if (valorDescontoLoja == null) {
        valorDescontoLoja = CSIBigDecimal.ZERO;
        CSIDebug.println("valorDescontoLoja NULO setado para ZERO.");
      }

      if (campanha.getTipoAcionamento() == 1) {
        retorno = true;

      } else if(campanha.getTipoAcionamento() == 2) {
        // Type 2 rejects the prize when the store already gives a larger unit discount than the
        // campaign would; equal discounts are accepted.
        CSIBigDecimal valorDescontoCampanha   = calculaDescontoCampanha(campanha, premio);

        if (valorDescontoLoja.greater(valorDescontoCampanha)) {
          CSIDebug.println("valorDescontoLoja > valorDescontoCampanha.");
          retorno = false;
        } else {
          retorno = true;
        }

      } else if(campanha.getTipoAcionamento() == 3) {
        retorno = true;

      }  else if(campanha.getTipoAcionamento() == 4) {
        // Type 4 accepts only items with no store discount at all.
        if (valorDescontoLoja.greater(CSIBigDecimal.ZERO)) {
          CSIDebug.println("valorDescontoLoja > ZERO.");
          retorno = false;
        } else {
          retorno = true;
        }
      }
    } catch (Exception e) {
    }
    return retorno;
  }



  private static void separarGatilhosCampanha(List listaCampanhasAcionadas,
                                              List listaItemRegistrado,
                                              CampanhaExtensivel campanhaExtensivel,
                                              CampanhaAcionada campanhaAcionada)
                                         throws Exception {
    // Delegates with the trimming flag set, so the triggers are reduced to those the participation
    // rule needs.
    separarGatilhosCampanha(listaCampanhasAcionadas,
                            listaItemRegistrado,
                            campanhaExtensivel,
                            campanhaAcionada,
                            true);
  }

  /**
   * Unlike the general separation, this variant does not check other campaigns, does not add to
   * the trigger sum and does not trim. It replaces the campaign's trigger list with the matching
   * items that are not already in this campaign.
   */
  private static void separarGatilhosCampanha12(List listaCampanhasAcionadas,
                                              List listaItemRegistrado,
                                              CampanhaExtensivel campanhaExtensivel,
                                              CampanhaAcionada campanhaAcionada)
                                         throws Exception {
		  ItemRegistrado itemRegistrado;
		  ItemTransacao itemTransacao;
		  // For type 10 the sort flag is true only when recebeDesconto is 2; every other type
		  // sorts with false.
		  if (10 == campanhaExtensivel.getTipo()) {

			  CSIDebug.println("AnalisadorCampanhas :: separarGatilhosCampanha :: eh campanha tipo: " + campanhaExtensivel.getTipo());

		      if (campanhaExtensivel.getRecebeDesconto() == 2) {
		          ordenaAtivadoresCampanha(listaItemRegistrado, true);
		      } else {
		          ordenaAtivadoresCampanha(listaItemRegistrado, false);
		      }

		    }else 
		    {
			      CSIDebug.println("AnalisadorCampanhas :: separarGatilhosCampanha :: eh campanha tipo: " + campanhaExtensivel.getTipo() + "ordenando DECRESCENTE");
			      ordenaAtivadoresCampanha(listaItemRegistrado, false);
		    }


		  List listaTemporariaGatilhos = new ArrayList();


		  for (int i = 0; i < listaItemRegistrado.size(); i++) {
		    itemRegistrado = (ItemRegistrado) listaItemRegistrado.get(i);
		    itemTransacao = itemRegistrado.getItem();

		    String codProduto = itemTransacao.getProduto().getCodigoExterno();
		    String codMerc = ((ChaveString) itemTransacao.getProduto().getMercadologico()).getValor();

		    codProduto = codProduto.trim();
		    codMerc = codMerc.trim();

		    // Only product or mercadologico matches count here; there is no value-only mode in
		    // this variant.
		    if (campanhaExtensivel.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {


		      Gatilho gatilho = (Gatilho) Gatilho.obterGatilho(itemRegistrado);



		      if (campanhaAcionada.naoExisteItemCampanha(gatilho)) {
		        listaTemporariaGatilhos.add(gatilho);
		      }
		    }
		  }
		  // Setting the list discards any triggers the campaign held before this call.
		  campanhaAcionada.setListaGatilhos(listaTemporariaGatilhos);

  }

  private static void separarGatilhosCampanha(List listaCampanhasAcionadas,
                                              List listaItemRegistrado,
                                              CampanhaExtensivel campanhaExtensivel,
                                              CampanhaAcionada campanhaAcionada,
                                              boolean ehSepararGatilhosNecessarios)
                                         throws Exception {
    ItemRegistrado itemRegistrado;
    ItemTransacao itemTransacao;

    // Items are always sorted with false before matching, and the trimming step keeps a prefix in
    // this order.
    ordenaAtivadoresCampanha(listaItemRegistrado, false);

    boolean verificaExistenciaEmOutraCampanha;
    boolean ehCampanhaSoPorValor = false;
    // A type 2 campaign with no trigger products or mercadologicos is value-only: every item
    // qualifies as a trigger, and the set is never trimmed.
    if (campanhaExtensivel.getTipo() == 2) {
      if (campanhaExtensivel.getProdutosGatilho().estaVazio()
          && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
        ehCampanhaSoPorValor = true;
      }
    }

    for (int i = 0; i < listaItemRegistrado.size(); i++) {
      itemRegistrado = (ItemRegistrado) listaItemRegistrado.get(i);
      itemTransacao = itemRegistrado.getItem();

      String codProduto = itemTransacao.getProduto().getCodigoExterno();
      String codMerc = ((ChaveString) itemTransacao.getProduto().getMercadologico()).getValor();

      codProduto = codProduto.trim();
      codMerc = codMerc.trim();

      if (ehCampanhaSoPorValor || campanhaExtensivel.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {


        Gatilho gatilho = (Gatilho) Gatilho.obterGatilho(itemRegistrado);

        if (campanhaAcionada.naoExisteItemCampanha(gatilho)) {
          // Type 9 campaigns skip the other-campaign check, so their triggers may also belong to
          // another triggered campaign.
          verificaExistenciaEmOutraCampanha = (campanhaExtensivel.getTipo() != 9);

          if (!verificaExistenciaEmOutraCampanha ||
              naoExisteItemEmOutraCampanha(listaCampanhasAcionadas, gatilho)) {
            campanhaAcionada.incluiGatilho(gatilho);
            // Adds the trigger's value to the campaign's running sum, which prize separation later
            // compares against a fixed-value discount.
            campanhaAcionada.somaGatilho(gatilho);
          }





        }
      }
    }

    // Trimming runs only when the caller asks for it and the campaign is not value-only.
    if (!ehCampanhaSoPorValor && ehSepararGatilhosNecessarios) {
      selecionaGatilhosNecessarios(campanhaExtensivel, campanhaAcionada);
    }
  }


  /**
   * Verifica se o desconto em valor dado pela campanha pode ser aplicado ao premio
   * sem deixar o preco praticado negativo.
   *
   * @param premio Premio
   * @param campanhaExtensivel CampanhaExtensivel
   * @return boolean
   */
  private static boolean podeAtualizarDescontoPremio(Premio premio, CampanhaExtensivel campanhaExtensivel) {

    CSIBigDecimal valorDesconto = campanhaExtensivel.getDesconto();
    char tipoDesconto = campanhaExtensivel.getTipoDesconto();
    CSIBigDecimal precoPraticado = premio.getPrecoPraticado();

    CSIBigDecimal valorFinal  = CSIBigDecimal.ZERO;

    // O Valor do Desconto n pode ser maior que o preco do produto
    if ('V' == tipoDesconto ) {
      // For example, a price of 4 with a fixed discount of 5 gives -1, so the prize is refused; a
      // percentage discount always passes.
      valorFinal = precoPraticado.subtract(valorDesconto);

      if (!isEmpty(valorDesconto) && !isEmpty(precoPraticado)) {

        // Se a operacao resultou em valor menor que zero entao retorna falso
        if (valorFinal.lesser(CSIBigDecimal.ZERO)) {
          return false;
        }
      }
    }

    return true;
  }


  private static void selecionaPremiosNecessarios(CampanhaExtensivel campanhaExtensivel, CampanhaAcionada campanhaAcionada) {

    List novaListaPremios = new ArrayList();

    try {

      // A missing maximum counts as zero, which leaves the prize list empty.
      int qtdMaximaProdutos = 0;
      if (campanhaExtensivel.getQtdeMaximaProdutos() != null) {
        qtdMaximaProdutos = campanhaExtensivel.getQtdeMaximaProdutos().intValue();
      }

      // limita os premios a quantidade maxima de produtos da campanha
      if (qtdMaximaProdutos > 0) {


        List listaPremios = campanhaAcionada.getListaPremios();
        if (listaPremios != null) {
          // Copies the prizes in their current order and stops once qtdMaximaProdutos are taken;
          // for example, a maximum of 2 with 5 prizes keeps the first two.
          for (int i = 0; i < listaPremios.size(); i++) {
            novaListaPremios.add(listaPremios.get(i));
            if ((i + 1) == qtdMaximaProdutos) {
              break;
            }
          }
        }

      } else {
        CSIDebug.println("AnalisadorCampanhas::selecionaPremiosNecessarios: CAMPANHA " + campanhaExtensivel.getChaveString() +  " NAO FOI ACIONADA - qtdMaximaProdutos <= 0 " );
      }
    } catch (Exception e) {
      // The log itself may throw, so it is guarded to make sure the list is still replaced below.
      try {
        CSIDebug.println("AnalisadorCampanhas::selecionaPremiosNecessarios: EXCECAO:: CAMPANHA " + campanhaExtensivel.getChaveString() +  " NAO FOI ACIONADA - qtdMaximaProdutos: " + campanhaExtensivel.getQtdeMaximaProdutos() );
      } catch (Exception e2) {
      }

    }

    if (novaListaPremios != null) {
      if (novaListaPremios.isEmpty()) {
        CSIDebug.println("AnalisadorCampanhas::selecionaPremiosNecessarios: CAMPANHA " + campanhaExtensivel.getChaveString() +  " NAO FOI ACIONADA - LISTA DE PREMIOS VAZIA" );
      }
    }

    // On zero maximum or an exception, this sets an empty list or whatever had been copied before
    // the failure.
    campanhaAcionada.setListaPremios(novaListaPremios);
  }


  /**
   * Walks the sorted triggers and keeps the shortest prefix that meets the participation rule: 1
   * is value, 2 is quantity, 3 is both, 4 is either. If the rule is never met, or the requisito is
   * any other value, the trigger list becomes empty.
   */
  private static void selecionaGatilhosNecessarios(CampanhaExtensivel campanhaExtensivel, CampanhaAcionada campanhaAcionada) {

    List listaTemporariaGatilhos = new ArrayList();
    List novaListaGatilhos = new ArrayList();

    try {
      short requisitoParticipacao    = campanhaExtensivel.getRequisitoParticipacao();
      CSIBigDecimal valorMinimoCompra = campanhaExtensivel.getValorMinimoCompra();
      CSIBigDecimal qtdMinimaProdutos = campanhaExtensivel.getQtdeMinimaProdutos();

      boolean valorAtendeCriterioCampanha = false;
      boolean qtdAtendeCriterioCampanha = false;


      List listaGatilhos = campanhaAcionada.getListaGatilhos();
      if (listaGatilhos != null) {
        Gatilho gatilho;
        // For example, with a minimum of 50, rule 1 and triggers of 30, 25 and 10 with no
        // discount, the sum is 30 after the first trigger and 55 after the second. The first two
        // triggers are kept.
        CSIBigDecimal valorTotalVenda = CSIBigDecimal.ZERO;
        CSIBigDecimal qtdVendida = CSIBigDecimal.ZERO;
        for (int i = 0; i < listaGatilhos.size(); i++) {
          gatilho = (Gatilho) listaGatilhos.get(i);
          CSIBigDecimal desconto = gatilho.getDescontoUnitario();
          if (desconto == null) {
            desconto = CSIBigDecimal.ZERO;
          }

          // O valor total do gatilho da campanha, para calcular o limite mínimo,
          // deve descosiderar o desconto dado pela campanha.
          valorTotalVenda = valorTotalVenda.add(gatilho.getPrecoPraticado().subtract(desconto));

          // Each trigger counts as one unit, whatever quantity the item was sold in.
          qtdVendida = qtdVendida.add(CSIBigDecimal.UM);

          // A missing minimum leaves its criterion false, so rules 1 and 3 cannot be met without a
          // minimum value.
          if (valorMinimoCompra != null && valorTotalVenda != null) {
            valorAtendeCriterioCampanha = valorTotalVenda.greaterOrEquals(valorMinimoCompra);
          }

          if (qtdMinimaProdutos != null && qtdVendida != null) {
            qtdAtendeCriterioCampanha = qtdVendida.greaterOrEquals(qtdMinimaProdutos);
          }

          listaTemporariaGatilhos.add(gatilho);

          if (requisitoParticipacao == 1) {
            if (valorAtendeCriterioCampanha) {
              novaListaGatilhos.addAll(listaTemporariaGatilhos);
              break;
            }
          } else if (requisitoParticipacao == 2) {
            if (qtdAtendeCriterioCampanha) {
              novaListaGatilhos.addAll(listaTemporariaGatilhos);
              break;
            }
          } else if (requisitoParticipacao == 3) {
            if (qtdAtendeCriterioCampanha && valorAtendeCriterioCampanha) {
              novaListaGatilhos.addAll(listaTemporariaGatilhos);
              break;
            }
          } else if (requisitoParticipacao == 4) {
            if (qtdAtendeCriterioCampanha || valorAtendeCriterioCampanha) {
              novaListaGatilhos.addAll(listaTemporariaGatilhos);
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      // After an exception the trigger list is set to whatever had been selected, which is empty
      // unless the rule was already met.
      CSIDebug.println(e);
    }
    campanhaAcionada.setListaGatilhos(novaListaGatilhos);
  }


  /**
   * Returns false as soon as any campaign in the list already holds the item; an empty list
   * returns true.
   */
  private static boolean naoExisteItemEmOutraCampanha(List listaCampanhasAcionadas, ItemCampanha itemCampanha) {
    CampanhaAcionada campanhaAcionada;
    for (int i = 0; i < listaCampanhasAcionadas.size(); i++) {
      campanhaAcionada = (CampanhaAcionada) listaCampanhasAcionadas.get(i);
      if (!campanhaAcionada.naoExisteItemCampanha(itemCampanha)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Verifica a existencia do item apenas nas campanhas acionadas com o codigo informado.
   *
   * @param listaCampanhasAcionadas List
   * @param itemCampanha ItemCampanha
   * @param codigoCampanhaAcionada String
   * @return boolean
   */
  private static boolean naoExisteItemEmOutraCampanha12(List listaCampanhasAcionadas, ItemCampanha itemCampanha, String codigoCampanhaAcionada) {
    CampanhaAcionada campanhaAcionada;
    for (int i = 0; i < listaCampanhasAcionadas.size(); i++) {
      campanhaAcionada = (CampanhaAcionada) listaCampanhasAcionadas.get(i);

      // Campaigns whose code differs are ignored, so the item may freely appear in them.
      if (campanhaAcionada.getCampanha().getCodigo().equals(codigoCampanhaAcionada)) {
        if (!campanhaAcionada.naoExisteItemCampanha(itemCampanha)) {
          return false;
        }
      }


    }
    return true;
  }



}
