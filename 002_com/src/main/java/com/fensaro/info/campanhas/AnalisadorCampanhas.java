package com.fensaro.info.campanhas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class AnalisadorCampanhas {
  private static final String CAMPANHA_NAO_APLICADA = "CAMPANHA_NAO_APLICADA";
  private static final char VALOR = 'V';
  private static final char PERCENTUAL = 'P';
  private static final String COD_USO_CUPOM_CAMPANHA = "093";
  private static final String VALOR_MINIMO_PRODUTO_PREMIO = "VALOR_MINIMO_PRODUTO_PREMIO";
  private static final String TIPO_DESCONTO_MARKET = "9";
  public static final int CAMPANHA_VALIDA = 0;
  public static final int CAMPANHA_INEXISTENTE = 1;
  public static final int CAMPANHA_NAO_ATENDE_REQUISITO = 2;
  public static final int CUPOM_JA_IDENTIFICADO = 3;
  public static final int CUPOM_COM_ITEM_INVALIDO = 4;
  public static final int DEFAULT = 0;
  public static final int ALTERNATIVA_UM = 1;
  public static final int ALTERNATIVA_DOIS = 2;
  public static final String PREFIXO_PINCODE = "1";
  public static final String MSG_IMPRIME_PINCODE_01 = "MSG_IMPRIME_PINCODE_01";
  public static final String MSG_IMPRIME_PINCODE_02 = "MSG_IMPRIME_PINCODE_02";
  public static final String VALIDA_VALE_TROCA_PINCODE = "VALIDA_VALE_TROCA_PINCODE";
  public static boolean sair = false;
  public static boolean isTeclaVoltaNaLoja = false;
  public static final String NUMERO_PDV = "PDV368";
  public static final String NUMERO_TRANSACAO = "PDV234";
  public static final String LOJA = "PDV188";
  public static final String DATA = "PDV228";
  public static final String ERRO_BD_LOJAS = "ERRO_BD_LOJAS";

  public static boolean vendaPodeAcionarCampanha(Campanha campanha,
                                                 ConjuntoEventoTransacao cjEventos) {
    int tipo = campanha.getTipo();
    CampanhaVinculadaProduto camp = null;
    boolean retorno = false;

    // With no events there is nothing to evaluate, so the campaign is not triggered.
    if(cjEventos == null) return false;

    // Premiações 3 e 4 exigem um fator de multiplicidade diferente de zero
    if(campanha.getTipoPremio() == 3 ||
       campanha.getTipoPremio() == 4) {
      // A null or zero multiplicity factor would leave award types 3 and 4 with nothing to
      // multiply by, so the campaign cannot be triggered.
      if(campanha.getFatorMultiplicidade() == null || campanha.getFatorMultiplicidade().equals(CSIBigDecimal.getZero())) return false;
    }
    // Campaign type 3 is accepted without looking at the sale. Types 1 and 4 are analysed against
    // the items, and every other type is rejected.
    if(tipo == 3) {
      return true;
    } else if(tipo == 1 ||
              tipo == 4) {
      // The cast assumes every campaign of type 1 or 4 is a CampanhaVinculadaProduto, and a
      // different class throws ClassCastException.
      camp = (CampanhaVinculadaProduto) campanha;
      CSIBigDecimal valorVenda           = CSIBigDecimal.getZero();
      CSIBigDecimal valorVendaProdAtiv   = CSIBigDecimal.getZero();
      CSIBigDecimal qtdeVendida          = CSIBigDecimal.getZero();
      CSIBigDecimal qtdeVendidaProdAtiv  = CSIBigDecimal.getZero();
      EventoTransacao eventoTransacao    = null;
      Enumeration eventos                = cjEventos.elementos();
      Hashtable qtdesVendidas            = new Hashtable();
      Hashtable valoresVendidos          = new Hashtable();
      Hashtable qtdesVendidasMerc        = new Hashtable();
      Hashtable valoresVendidosMerc      = new Hashtable();

      while(eventos.hasMoreElements()) {
        eventoTransacao = (EventoTransacao) eventos.nextElement();
        if(eventoTransacao instanceof ItemRegistrado) {
          ItemRegistrado item = (ItemRegistrado) eventoTransacao;

          // Only items that are not cancelled and carry no discount (null or zero) count towards
          // the requirement, so any discounted item is left out entirely.
          if(item.getStatus().equals("cancelada") == false &&
             (item.getItem().getDesconto() == null ||
                       item.getItem().getDesconto().equals(CSIBigDecimal.getZero()))) {

            valorVenda     = valorVenda.add(item.getItem().getValorTotal());
            qtdeVendida    = qtdeVendida.add(item.getItem().getQtdeComMultEmbalagem());

            String codProduto = item.getItem().getProduto().getChaveString();
            String codMerc    = ((ChaveString)(ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
            // put replaces earlier entries, so these four maps hold the value and quantity of the
            // last qualifying item per code, not a sum. In the extraction methods below the maps
            // accumulate instead.
            valoresVendidos.put(codProduto,item.getItem().getValorTotal());
            qtdesVendidas.put(codProduto,item.getItem().getQtdeComMultEmbalagem());

            valoresVendidosMerc.put(codMerc,item.getItem().getValorTotal());
            qtdesVendidasMerc.put(codMerc,item.getItem().getQtdeComMultEmbalagem());


            // For type 4 the activating totals include items whose product or mercadologico is
            // linked to the campaign.
            if((tipo == 4) &&
               (camp.isVinculadaProdutoOuMercadologico(codProduto,codMerc))) {
              valorVendaProdAtiv   = valorVendaProdAtiv.add(item.getItem().getValorTotal());
              qtdeVendidaProdAtiv  = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
            }

            if(tipo == 1) {
              // For type 1 with no mercadologico awards configured, every qualifying item counts
              // as activating. Otherwise only items from a linked mercadologico count.
              if((camp.getPremiacoesMercadologicos().hasMoreElements() == false) ||
                 (camp.isVinculadaMercadologico(codMerc) == true)) {
                valorVendaProdAtiv   = valorVendaProdAtiv.add(item.getItem().getValorTotal());
                qtdeVendidaProdAtiv  = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
              }
            }
          }
        } else if(eventoTransacao instanceof ItemNaoCadastrado) {
          ItemNaoCadastrado itemNC = (ItemNaoCadastrado) eventoTransacao;
          if(itemNC.getStatus().equals("cancelada") == false) {
            // Unregistered items have no stored total, so their value is the practised price times
            // the quantity.
            CSIBigDecimal valItemNC = itemNC.getPrecoPraticado().multiply(itemNC.getQuantidade());
            valorVenda     = valorVenda.add(valItemNC);
            qtdeVendida    = qtdeVendida.add(itemNC.getQuantidade());

            // Unregistered items are keyed by their section, which takes the place of the
            // mercadologico, and they never enter the per-product maps.
            String codMerc = itemNC.getSecao().getChaveString();
            valoresVendidosMerc.put(codMerc,valItemNC);
            qtdesVendidasMerc.put(codMerc,itemNC.getQuantidade());

            // Unregistered items are matched only by mercadologico, since they have no product
            // code.
            if((tipo == 4) &&
               (camp.isVinculadaMercadologico(codMerc))) {
              valorVendaProdAtiv   = valorVendaProdAtiv.add(valItemNC);
              qtdeVendidaProdAtiv  = qtdeVendidaProdAtiv.add(itemNC.getQuantidade());
            }

            if(tipo == 1) {
              if(camp.getPremiacoesMercadologicos().hasMoreElements() == false ||
                 camp.isVinculadaMercadologico(codMerc) == true) {
                valorVendaProdAtiv   = valorVendaProdAtiv.add(valItemNC);
                qtdeVendidaProdAtiv  = qtdeVendidaProdAtiv.add(itemNC.getQuantidade());
              }
            }
          }
        }

      }

      CSIDebug.println("AnalisadorCampanhas::vendaPodeAcionarCampanha - cod. campanha = " + campanha.getCodigo());
      CSIDebug.println("AnalisadorCampanhas::vendaPodeAcionarCampanha - qtdeVendidaProdAtiv = " + qtdeVendidaProdAtiv);
      CSIDebug.println("AnalisadorCampanhas::vendaPodeAcionarCampanha - valorVendaProdAtiv = " + valorVendaProdAtiv);

      // The final decision rests with the campaign, which receives both the activating totals and
      // the per-product and per-mercadologico maps.
      retorno = camp.atendeRequisitoParticipacao(valorVendaProdAtiv,
                                                 qtdeVendidaProdAtiv,
                                                 valoresVendidos,qtdesVendidas,
                                                 valoresVendidosMerc,qtdesVendidasMerc);

      CSIDebug.println("AnalisadorCampanhas::vendaPodeAcionarCampanha - retorno = " + retorno);

      return retorno;

    } else {
      return false;
    }
  }

  /**
   * Método que retorna um objeto DadosProdutosCampanha, que contém todas as informações dos
   * produtos e mercadológicos vendidos, utilizados para apurar os prêmios da campanha
   * @param cjEventos - dados da venda
   * @param campanha - dados da campanha para possa ser apurada a quantidade vendida apenas do produto ativador
   * @param mapProdutosUtlizados - quantidades já utilizadas por código de produto
   * @return DadosProdutosCampanha - informações dos produtos e mercadológicos
   */
  public static DadosProdutosCampanha obtemDadosAtivadoresCampanha(ConjuntoEventoTransacao cjEventos,
                                                                   CampanhaExtensivel campanha, Hashtable mapProdutosUtlizados) {

    DadosProdutosCampanha dadosCampanha  = new DadosProdutosCampanha();
    // Any exception is only logged, and the object returned holds whatever the setters had
    // received, which means empty defaults if the failure came before them.
    try {
      CSIBigDecimal valorVenda            = CSIBigDecimal.ZERO;
      CSIBigDecimal qtdeVendida           = CSIBigDecimal.ZERO;
      EventoTransacao eventoTransacao     = null;
      Enumeration eventos                 = cjEventos.elementos();
      HashMap mapProdutosVendidos         = new HashMap();
      HashMap mapValorProdutosVendidos    = new HashMap();
      HashMap mapMercadologicosVendido    = new HashMap();
      HashMap mapValoresVendidosMerc      = new HashMap();
      HashMap mapQTDItensVendidos         = new HashMap();
      HashMap mapQTDMercVendidos          = new HashMap();
      HashMap mapDescontosProdutos        = new HashMap();
      HashMap mapDescontosMercadologicos  = new HashMap();
      HashMap mapProdutoMercadologico     = new HashMap();
      HashMap mapMercadologicoProduto     = new HashMap();
      boolean consideraQuantidade = true;

      // Holds the quantity of the first fully consumed item, by product code, for the check below.
      Hashtable mapItensVerificados = new Hashtable();
      while(eventos.hasMoreElements()) {
        eventoTransacao = (EventoTransacao) eventos.nextElement();

        if(eventoTransacao instanceof ItemRegistrado) {
          ItemRegistrado item                  = (ItemRegistrado) eventoTransacao;
          ItemTransacao itemTransacao          = null;
          if(item.getStatus().equals("cancelada") == false) {
            itemTransacao = item.getItem();
            String codProduto = itemTransacao.getProduto().getCodigoExterno();
            String codMerc    = ((ChaveString)(ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();

            // Remove os espaços nas extremidades dos códigos
            codProduto = codProduto.trim();
            codMerc = codMerc.trim();

            if(campanha.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {
              CSIBigDecimal quantidadeJaUtilizada = CSIBigDecimal.ZERO;
              // A null map, or a product that is not present in it, means nothing has been used
              // yet. A stored null is also treated as zero.
              if (mapProdutosUtlizados != null && mapProdutosUtlizados.containsKey(codProduto)) {
                quantidadeJaUtilizada =  (CSIBigDecimal) mapProdutosUtlizados.get(codProduto);
                if(quantidadeJaUtilizada == null) {
                  quantidadeJaUtilizada = CSIBigDecimal.ZERO;
                }
              }
              // An item counts as fully consumed when the quantity already used by earlier awards
              // for this product is at least the item's quantity with its pack multiplier; such an
              // item adds nothing to the totals.
              if (quantidadeJaUtilizada.greaterOrEquals(itemTransacao.getQtdeComMultEmbalagem())) {
                //Toda a quantidade vendida do item já foi utilizada...
                if (mapItensVerificados.isEmpty()) {
                  mapItensVerificados.put(codProduto, itemTransacao.getQtdeComMultEmbalagem());

                  continue;
                } else {
                  CSIBigDecimal quantidadeVerificada =  (CSIBigDecimal) mapItensVerificados.get(codProduto);

                  quantidadeJaUtilizada = quantidadeJaUtilizada.subtract(quantidadeVerificada);

                  if (quantidadeJaUtilizada.greaterOrEquals(itemTransacao.getQtdeComMultEmbalagem())) {
                    continue;
                  }
                }
              }

              // Only the unused remainder of the item joins the running total. For example, 5 sold
              // with 2 already used adds 3.
              qtdeVendida = qtdeVendida.add(itemTransacao.getQtdeComMultEmbalagem().subtract(quantidadeJaUtilizada));

              CSIBigDecimal valorTotal = new CSIBigDecimal(itemTransacao.getValorTotal().toString());
              CSIBigDecimal quantidade = null;
              // When the item quantity is above one, the running total qtdeVendida so far is used
              // as the priced quantity, not the item's own remainder. For example, with 2 units
              // counted earlier and 3 more now, the price is multiplied by 5.
              if (itemTransacao.getQtdeComMultEmbalagem().greater(CSIBigDecimal.UM)) {
                quantidade = new CSIBigDecimal(qtdeVendida.toString());
              } else {
                quantidade = itemTransacao.getQtdeComMultEmbalagem();
              }


              //Calcula o valor total do produto apensas com sua quantidade sob a campanha
              valorTotal = itemTransacao.getPrecoPraticado().multiply(quantidade, 2, 4);

              //Verficando se o desconto deve ser preproporcional ou não ao valor vendida com a campanha...
              CSIBigDecimal desconto = null;
              // Only the first item that reaches this point, and only if its priced quantity
              // differs from its own quantity, gets the reduced discount. That discount is the
              // total minus one unit's share, for example 3.00 over 3 units becomes 2.00. Every
              // later item keeps its full discount.
              if (consideraQuantidade && !quantidade.equals(itemTransacao.getQtdeComMultEmbalagem())) {
                //Dessa forma o desconto é calculado baseado na quantidade vendida na campanha...
                desconto = itemTransacao.getDesconto().subtract(itemTransacao.getDesconto().divide(itemTransacao.getQtdeComMultEmbalagem(), 15, 7));
              } else {
                //Nesse caso o desconto total será calculado...
                desconto = itemTransacao.getDesconto();
              }

              // This is cleared after the first item processed, so the proportional branch runs at
              // most once per call.
              consideraQuantidade = false;

              // The net value subtracts a positive discount, while the per-product and
              // per-mercadologico value maps below store the gross valorTotal.
              if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
                valorVenda = valorVenda.add(valorTotal.subtract(desconto));
              } else {
                valorVenda = valorVenda.add(valorTotal);
              }

              //Setando valor do produto sob a campanha...
              CSIBigDecimal valorProdutosVendidos = new CSIBigDecimal(valorTotal.toString());
              if(mapValorProdutosVendidos.containsKey(codProduto)) {

                 valorProdutosVendidos = valorProdutosVendidos.add((CSIBigDecimal)mapValorProdutosVendidos.get(codProduto));
              }
              mapValorProdutosVendidos.put(codProduto, valorProdutosVendidos);

              //Setando quantidade do produto sob a campanha...
              CSIBigDecimal produtoVendidos = new CSIBigDecimal(quantidade.toString());
              if(mapQTDItensVendidos.containsKey(codProduto)) {
                 produtoVendidos = produtoVendidos.add((CSIBigDecimal)mapQTDItensVendidos.get(codProduto));
              }
              mapQTDItensVendidos.put(codProduto, produtoVendidos);

              //Setando valor do mercadológico apenas com os produtos sob a campanha...
              CSIBigDecimal valoresVendidosMerc = new CSIBigDecimal(valorTotal.toString());
              if(mapValoresVendidosMerc.containsKey(codMerc)) {
                valoresVendidosMerc = valoresVendidosMerc.add((CSIBigDecimal)mapValoresVendidosMerc.get(codMerc));
              }
              mapValoresVendidosMerc.put(codMerc, valoresVendidosMerc);

              //Setando quantidade do mercadológico apenas com os produtos sob a campanha...
              CSIBigDecimal qtdMercadologicosVendidos = new CSIBigDecimal(quantidade.toString());
              if (mapQTDMercVendidos.containsKey(codMerc)) {
                qtdMercadologicosVendidos = qtdMercadologicosVendidos.add((CSIBigDecimal) mapQTDMercVendidos.get(codMerc));
              }
              mapQTDMercVendidos.put(codMerc, qtdMercadologicosVendidos);
              // Product to mercadologico is one-to-one here, but mercadologico to product keeps
              // only the last product seen for each mercadologico.
              mapProdutoMercadologico.put(codProduto, codMerc);
              mapMercadologicoProduto.put(codMerc, codProduto);

              //Setando descontos..
              if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
                CSIBigDecimal descontoProduto = desconto;
                CSIBigDecimal descontoMerc    = desconto;
                if(mapDescontosProdutos.containsKey(codProduto)) {
                  descontoProduto = descontoProduto.add((CSIBigDecimal)mapDescontosProdutos.get(codProduto));
                }
                mapDescontosProdutos.put(codProduto, descontoProduto);

                if(mapDescontosMercadologicos.containsKey(codMerc)) {
                  descontoMerc = descontoMerc.add((CSIBigDecimal)mapDescontosMercadologicos.get(codMerc));
                }
                mapDescontosMercadologicos.put(codMerc, descontoMerc);
              }
            }
          }
        }
      }

      // mapProdutosVendidos and mapMercadologicosVendido are never filled in this method, so they
      // are always set empty.
      dadosCampanha.setMapProdutosVendidos(mapProdutosVendidos);
      dadosCampanha.setMapMercadologicosVendido(mapMercadologicosVendido);
      dadosCampanha.setQtdeVendida(qtdeVendida);
      dadosCampanha.setMapValorProdutosVendidos(mapValorProdutosVendidos);
      dadosCampanha.setMapValorMercadVendidos(mapValoresVendidosMerc);
      dadosCampanha.setValorVenda(valorVenda);
      dadosCampanha.setMapQTDItensVendidos(mapQTDItensVendidos);
      dadosCampanha.setMapQTDMercVendidos(mapQTDMercVendidos);
      dadosCampanha.setMapDescontosProdutos(mapDescontosProdutos);
      dadosCampanha.setMapDescontosMercadologicos(mapDescontosMercadologicos);
      dadosCampanha.setMapProdutoMercadologico(mapProdutoMercadologico);
      dadosCampanha.setMapMercadologicoProduto(mapMercadologicoProduto);

      CSIDebug.println("AnalisadorCampanhas::obtemDadosAtivadoresCampanha");
      CSIDebug.println(dadosCampanha);
    }catch(Exception e) {
      CSIDebug.println("AnalisadorCampanhas::obtemDadosAtivadoresCampanha::erroOcorrido" + e);
    }
    return dadosCampanha;
  }

  /**
   * Método que retorna um objeto DadosProdutosCampanha com as informações dos produtos ativador
   * para a campanha de desconto.
   * @param cjEventos - dados da venda
   * @param campanha - dados da campanha para possa ser apurada a quantidade vendida apenas do produto ativador
   * @return DadosProdutosCampanha - informações dos produtos e mercadológicos
   */
  public static DadosProdutosCampanha obtemDadosAtivadoresDescCampanha(ConjuntoEventoTransacao cjEventos,
                                                                       CampanhaExtensivel campanha) {
    // Unlike obtemDadosAtivadoresCampanha, this version ignores quantities already used and always
    // takes each activating item whole, with its full discount.
    DadosProdutosCampanha dadosCampanha = new DadosProdutosCampanha();
    
    try {
      CSIBigDecimal valorVenda           = CSIBigDecimal.ZERO;
      CSIBigDecimal qtdeVendida          = CSIBigDecimal.ZERO;
      EventoTransacao eventoTransacao    = null;
      Enumeration eventos                = cjEventos.elementos();
      HashMap mapProdutosVendidos        = new HashMap();
      HashMap mapValorProdutosVendidos   = new HashMap();
      HashMap mapMercadologicosVendido   = new HashMap();
      HashMap mapValoresVendidosMerc     = new HashMap();
      HashMap mapQTDItensVendidos        = new HashMap();
      HashMap mapQTDMercVendidos         = new HashMap();
      HashMap mapDescontosProdutos       = new HashMap();
      HashMap mapDescontosMercadologicos = new HashMap();
      HashMap mapProdutoMercadologico     = new HashMap();
      HashMap mapMercadologicoProduto     = new HashMap();

      while(eventos.hasMoreElements()) {
        eventoTransacao = (EventoTransacao) eventos.nextElement();

        if(eventoTransacao instanceof ItemRegistrado) {
          ItemRegistrado item                  = (ItemRegistrado) eventoTransacao;
          ItemTransacao itemTransacao          = null;

          // Cancelled items and any event that is not an ItemRegistrado are ignored.
          if(item.getStatus().equals("cancelada") == false) {
            itemTransacao                       = item.getItem();
            String codProduto = itemTransacao.getProduto().getCodigoExterno();
            String codMerc    = ((ChaveString)(ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();

            // Remove os espaços nas extremidades dos códigos
            codProduto = codProduto.trim();
            codMerc = codMerc.trim();

            if (campanha.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {
              CSIBigDecimal desconto = itemTransacao.getDesconto();

              //Calcula o valor total do produto sob a campanha...
              if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
                // The net sale value subtracts a positive discount, while the value maps below
                // keep the gross valorTotal.
                valorVenda = valorVenda.add(itemTransacao.getValorTotal().subtract(desconto));
              } else {
                valorVenda = valorVenda.add(itemTransacao.getValorTotal());
              }

              // The total quantity uses the pack multiplier, but the per-product and
              // per-mercadologico quantity maps below use getQuantidade without it, so the two can
              // disagree for multi-pack items.
              qtdeVendida = qtdeVendida.add(itemTransacao.getQtdeComMultEmbalagem());

              //Setando valor do produto sob a campanha...
              CSIBigDecimal valorProdutosVendidos = itemTransacao.getValorTotal();
              if(mapValorProdutosVendidos.containsKey(codProduto)) {
                 valorProdutosVendidos = valorProdutosVendidos.add((CSIBigDecimal)mapValorProdutosVendidos.get(codProduto));
              }
              mapValorProdutosVendidos.put(codProduto, valorProdutosVendidos);

              //Setando quantidade do produto sob a campanha...
              CSIBigDecimal produtoVendidos = itemTransacao.getQuantidade();
              if(mapQTDItensVendidos.containsKey(codProduto)) {
                 produtoVendidos = produtoVendidos.add((CSIBigDecimal)mapQTDItensVendidos.get(codProduto));
              }
              mapQTDItensVendidos.put(codProduto, produtoVendidos);

              //Setando valor do mercadológico apenas com os produtos sob a campanha...
              CSIBigDecimal valoresVendidosMerc = itemTransacao.getValorTotal();
              if(mapValoresVendidosMerc.containsKey(codMerc)) {
                valoresVendidosMerc = valoresVendidosMerc.add((CSIBigDecimal)mapValoresVendidosMerc.get(codMerc));
              }
              mapValoresVendidosMerc.put(codMerc, valoresVendidosMerc);

              //Setando quantidade do mercadológico apenas com os produtos sob a campanha...
              CSIBigDecimal qtdMercadologicosVendidos = itemTransacao.getQuantidade();
              if (mapQTDMercVendidos.containsKey(codMerc)) {
                qtdMercadologicosVendidos = qtdMercadologicosVendidos.add((CSIBigDecimal) mapQTDMercVendidos.get(codMerc));
              }
              mapQTDMercVendidos.put(codMerc, qtdMercadologicosVendidos);
              mapProdutoMercadologico.put(codProduto, codMerc);
              // Keeps only the last product seen for each mercadologico.
              mapMercadologicoProduto.put(codMerc, codProduto);

              //Setando descontos..
              if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
                CSIBigDecimal descontoProduto = desconto;
                CSIBigDecimal descontoMerc    = desconto;


                if(mapDescontosProdutos.containsKey(codProduto)) {
                  descontoProduto = descontoProduto.add((CSIBigDecimal)mapDescontosProdutos.get(codProduto));
                }
                mapDescontosProdutos.put(codProduto, descontoProduto);

                if(mapDescontosMercadologicos.containsKey(codMerc)) {
                  descontoMerc = descontoMerc.add((CSIBigDecimal)mapDescontosMercadologicos.get(codMerc));
                }
                mapDescontosMercadologicos.put(codMerc, descontoMerc);
              }
            }
          }
        }
      }

      // These two maps are never filled here and are always set empty.
      dadosCampanha.setMapProdutosVendidos(mapProdutosVendidos);
      dadosCampanha.setMapMercadologicosVendido(mapMercadologicosVendido);
      dadosCampanha.setQtdeVendida(qtdeVendida);
      dadosCampanha.setMapValorProdutosVendidos(mapValorProdutosVendidos);
      dadosCampanha.setMapValorMercadVendidos(mapValoresVendidosMerc);
      dadosCampanha.setValorVenda(valorVenda);
      dadosCampanha.setMapQTDItensVendidos(mapQTDItensVendidos);
      dadosCampanha.setMapQTDMercVendidos(mapQTDMercVendidos);
      dadosCampanha.setMapDescontosProdutos(mapDescontosProdutos);
      dadosCampanha.setMapDescontosMercadologicos(mapDescontosMercadologicos);
      dadosCampanha.setMapProdutoMercadologico(mapProdutoMercadologico);
      dadosCampanha.setMapMercadologicoProduto(mapMercadologicoProduto);

      CSIDebug.println("AnalisadorCampanhas::obtemDadosAtivadoresCampanha");
      CSIDebug.println(dadosCampanha);
    }catch(Exception e) {
      CSIDebug.println("AnalisadorCampanhas::obtemDadosAtivadoresCampanha::erroOcorrido" + e);
    }
    return dadosCampanha;
  }
}
