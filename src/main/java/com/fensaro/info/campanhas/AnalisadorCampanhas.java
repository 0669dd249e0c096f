/*
 * Evaluates promotional campaigns against the events of a point-of-sale sale and turns them into
 * item discounts, coupon counts and printed pincodes, all through static methods. Item totals come
 * from walks over a ConjuntoEventoTransacao that skip cancelled events. The
 * selecionaItensCampanhaTipo methods build CampanhaAcionada objects through
 * separarGatilhosCampanha and separarPremiosCampanha, and the processaCampanhaTipo methods compute
 * unit discounts on them. realizaDescontoEntreItensCampanha then writes those discounts back onto
 * the sale's items, and criaListaObjetosCampanha records them in the CMOS list of used campaigns.
 * Catalogue lookups run between begin, commit and rollback calls on the campaign, product,
 * transaction or store bank, operator prompts read keys from the peripherals controller, and the
 * public static flags sair and isTeclaVoltaNaLoja are shared by all callers and keep their values
 * between calls.
 */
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
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Procedimentos;
import java.util.Arrays;
import java.util.Comparator;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.TreeMap;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import java.util.List;
import java.util.Map;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import java.math.BigDecimal;
import java.util.Collections;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.pos.MicConsultaAutorizadorExterno;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.pincode.PinCode;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIVector;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.oper.pos.MicFinalizaCNFOuComprovante;
import com.fensaro.oper.pos.MicIniciaCNFOuComprovante;
import com.fensaro.util.CSIHashMap;

public class AnalisadorCampanhas {
  private static final String CAMPANHA_NAO_APLICADA = "CAMPANHA_NAO_APLICADA";
  private static final char VALOR = 'V';
  private static final char PERCENTUAL = 'P';
  private static final String COD_USO_CUPOM_CAMPANHA = "093";
  private static final String VALOR_MINIMO_PRODUTO_PREMIO = "VALOR_MINIMO_PRODUTO_PREMIO";
  private static final String TIPO_DESCONTO_MARKET = "9";
  /**
   * Result codes. validaGatilhosCampanhaTipo15 returns the literal values 0, 2 and 4, which equal
   * CAMPANHA_VALIDA, CAMPANHA_NAO_ATENDE_REQUISITO and CUPOM_COM_ITEM_INVALIDO, so callers can
   * compare its result against these constants.
   */
  public static final int CAMPANHA_VALIDA = 0;
  public static final int CAMPANHA_INEXISTENTE = 1;
  public static final int CAMPANHA_NAO_ATENDE_REQUISITO = 2;
  public static final int CUPOM_JA_IDENTIFICADO = 3;
  public static final int CUPOM_COM_ITEM_INVALIDO = 4;
  public static final int DEFAULT = 0;
  public static final int ALTERNATIVA_UM = 1;
  public static final int ALTERNATIVA_DOIS = 2;
  public static final String PREFIXO_PINCODE = "1";
  /**
   * Message keys looked up in MensagensPDV. criaLinhasImpressaoCompreConcorra passes the same text
   * as a literal, and adds the second message as a centred header only when it is reprinting and
   * the key exists.
   */
  public static final String MSG_IMPRIME_PINCODE_01 = "MSG_IMPRIME_PINCODE_01";
  public static final String MSG_IMPRIME_PINCODE_02 = "MSG_IMPRIME_PINCODE_02";
  /**
   * Name of the general parameter read by possuiRecebimentoValeTroca. When its value, trimmed,
   * equals "false" ignoring case, that method returns false without looking at any receipt.
   */
  public static final String VALIDA_VALE_TROCA_PINCODE = "VALIDA_VALE_TROCA_PINCODE";
  /**
   * Set to true only in recuperaDadosCampanhaPincode, when the store value read equals "VOLTA",
   * and checked there to leave the input loop. Because it is public and static, a true value
   * carries over into later calls and makes their loop stop at the end of its first pass.
   */
  public static boolean sair = false;
  /**
   * Set to true together with sair in recuperaDadosCampanhaPincode. Nothing in this class reads it
   * or sets it back to false, so its value is only meaningful to outside code.
   */
  public static boolean isTeclaVoltaNaLoja = false;
  /**
   * Message keys for the four prompts of the pincode lookup. leComponenteTransacao,
   * leNumeroTransacao, leLoja and leData pass these same strings to MensagensPDV as literals
   * rather than through these constants.
   */
  public static final String NUMERO_PDV = "PDV368";
  public static final String NUMERO_TRANSACAO = "PDV234";
  public static final String LOJA = "PDV188";
  public static final String DATA = "PDV228";
  /**
   * Error key that validaLoja hands to trataExcecaoMic when the store lookup fails with
   * ExcecaoCADFatal. The outer failure path of that method uses a different key.
   */
  public static final String ERRO_BD_LOJAS = "ERRO_BD_LOJAS";

  /**
   * Decides whether the sale can trigger the campaign. A null event set gives false. Prize types 3
   * and 4 also need a nonzero multiplicity factor. Campaign type 3 is accepted without looking at
   * items, types 1 and 4 total the qualifying items and delegate to atendeRequisitoParticipacao,
   * and every other type gives false. Types 1 and 4 must be CampanhaVinculadaProduto objects,
   * since the cast below throws ClassCastException otherwise.
   */
  public static boolean vendaPodeAcionarCampanha(Campanha campanha,
                                                 ConjuntoEventoTransacao cjEventos) {
    int tipo = campanha.getTipo();
    CampanhaVinculadaProduto camp = null;
    boolean retorno = false;

    // This check comes before the type test, so a null event set is rejected even for type 3
    // campaigns, which would otherwise be accepted unconditionally.
    if(cjEventos == null) return false;

    // Premiações 3 e 4 exigem um fator de multiplicidade diferente de zero
    if(campanha.getTipoPremio() == 3 ||
       campanha.getTipoPremio() == 4) {
      // Both a missing factor and one equal to zero reject the campaign. calculaNumeroCupons
      // divides by this same factor, although it substitutes the sale value when the factor is
      // missing or zero.
      if(campanha.getFatorMultiplicidade() == null || campanha.getFatorMultiplicidade().equals(CSIBigDecimal.getZero())) return false;
    }
    // Type 3 is decided here, before any item is read, so the totals below are built only for
    // types 1 and 4.
    if(tipo == 3) {
      return true;
    } else if(tipo == 1 ||
              tipo == 4) {
      camp = (CampanhaVinculadaProduto) campanha;
      CSIBigDecimal valorVenda           = CSIBigDecimal.getZero();
      CSIBigDecimal valorVendaProdAtiv   = CSIBigDecimal.getZero();
      CSIBigDecimal qtdeVendida          = CSIBigDecimal.getZero();
      CSIBigDecimal qtdeVendidaProdAtiv  = CSIBigDecimal.getZero();
      EventoTransacao eventoTransacao    = null;
      Enumeration eventos                = cjEventos.elementos();
      // Tables keyed by product key and by merchandise code. put replaces any earlier entry, so
      // when a code appears on two lines only the last line's value and quantity remain, not their
      // sum.
      Hashtable qtdesVendidas            = new Hashtable();
      Hashtable valoresVendidos          = new Hashtable();
      Hashtable qtdesVendidasMerc        = new Hashtable();
      Hashtable valoresVendidosMerc      = new Hashtable();

      while(eventos.hasMoreElements()) {
        eventoTransacao = (EventoTransacao) eventos.nextElement();
        if(eventoTransacao instanceof ItemRegistrado) {
          ItemRegistrado item = (ItemRegistrado) eventoTransacao;

          // Only non-cancelled items whose discount is null or exactly zero take part. An item
          // with any discount is left out of every total and table, so it can never help a
          // campaign reach its requirement.
          if(item.getStatus().equals("cancelada") == false &&
             (item.getItem().getDesconto() == null ||
                       item.getItem().getDesconto().equals(CSIBigDecimal.getZero()))) {

            valorVenda     = valorVenda.add(item.getItem().getValorTotal());
            qtdeVendida    = qtdeVendida.add(item.getItem().getQtdeComMultEmbalagem());

            String codProduto = item.getItem().getProduto().getChaveString();
            // The merchandise key must be a ChaveString; getValor gives the plain code used both
            // for the merchandise tables and for the link checks below.
            String codMerc    = ((ChaveString)(ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
            valoresVendidos.put(codProduto,item.getItem().getValorTotal());
            qtdesVendidas.put(codProduto,item.getItem().getQtdeComMultEmbalagem());

            valoresVendidosMerc.put(codMerc,item.getItem().getValorTotal());
            qtdesVendidasMerc.put(codMerc,item.getItem().getQtdeComMultEmbalagem());


            // For type 4 the item adds to the activator totals only when the campaign links its
            // product key or its merchandise code. The same item still goes into the four tables
            // whether or not it is linked.
            if((tipo == 4) &&
               (camp.isVinculadaProdutoOuMercadologico(codProduto,codMerc))) {
              valorVendaProdAtiv   = valorVendaProdAtiv.add(item.getItem().getValorTotal());
              qtdeVendidaProdAtiv  = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
            }

            // For type 1 an item always counts when the campaign has no merchandise prize entries;
            // otherwise it counts only when its merchandise code is linked. For example, with no
            // merchandise entries and two eligible items worth 10 and 15, valorVendaProdAtiv ends
            // at 25.
            if(tipo == 1) {
              if((camp.getPremiacoesMercadologicos().hasMoreElements() == false) ||
                 (camp.isVinculadaMercadologico(codMerc) == true)) {
                valorVendaProdAtiv   = valorVendaProdAtiv.add(item.getItem().getValorTotal());
                qtdeVendidaProdAtiv  = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
              }
            }
          }
        } else if(eventoTransacao instanceof ItemNaoCadastrado) {
          // Items not in the catalogue are valued as practised price times quantity, and are keyed
          // only by their section code, so they never appear in the product tables.
          ItemNaoCadastrado itemNC = (ItemNaoCadastrado) eventoTransacao;
          if(itemNC.getStatus().equals("cancelada") == false) {
            CSIBigDecimal valItemNC = itemNC.getPrecoPraticado().multiply(itemNC.getQuantidade());
            valorVenda     = valorVenda.add(valItemNC);
            qtdeVendida    = qtdeVendida.add(itemNC.getQuantidade());

            String codMerc = itemNC.getSecao().getChaveString();
            valoresVendidosMerc.put(codMerc,valItemNC);
            qtdesVendidasMerc.put(codMerc,itemNC.getQuantidade());

            // For an unregistered item type 4 can only match by merchandise code, because the item
            // has no product key to test.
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

      // The activator totals and all four tables go to the campaign, which applies its own
      // participation rule; its answer is returned unchanged.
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

    // The result object is created before the try block, so the caller always receives an object;
    // when an exception occurs during the item walk none of the setters below run and the object
    // keeps its defaults.
    DadosProdutosCampanha dadosCampanha  = new DadosProdutosCampanha();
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
      // True only until the first activator item has been processed, because it is set to false
      // right after the discount decision. The proportional discount split can therefore happen
      // only on that first qualifying item.
      boolean consideraQuantidade = true;

      // Holds the product code and line quantity of the first item whose whole quantity was
      // already used; entries are added only while the table is empty, so at most one code is ever
      // recorded.
      Hashtable mapItensVerificados = new Hashtable();
      while(eventos.hasMoreElements()) {
        eventoTransacao = (EventoTransacao) eventos.nextElement();

        if(eventoTransacao instanceof ItemRegistrado) {
          ItemRegistrado item                  = (ItemRegistrado) eventoTransacao;
          ItemTransacao itemTransacao          = null;
          if(item.getStatus().equals("cancelada") == false) {
            itemTransacao = item.getItem();
            // Products are identified here by their external code, trimmed, whereas
            // vendaPodeAcionarCampanha uses the product key, so the two methods can disagree about
            // which items are linked.
            String codProduto = itemTransacao.getProduto().getCodigoExterno();
            String codMerc    = ((ChaveString)(ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();

            // Remove os espaços nas extremidades dos códigos
            codProduto = codProduto.trim();
            codMerc = codMerc.trim();

            if(campanha.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {
              CSIBigDecimal quantidadeJaUtilizada = CSIBigDecimal.ZERO;
              // Quantity already spent on earlier campaign uses, looked up by product code; a null
              // table, a missing code or a null entry all count as zero used.
              if (mapProdutosUtlizados != null && mapProdutosUtlizados.containsKey(codProduto)) {
                quantidadeJaUtilizada =  (CSIBigDecimal) mapProdutosUtlizados.get(codProduto);
                if(quantidadeJaUtilizada == null) {
                  quantidadeJaUtilizada = CSIBigDecimal.ZERO;
                }
              }
              // When the used quantity covers the whole line, the first such item is recorded and
              // skipped. Later covered items subtract the recorded quantity of their code from the
              // used amount and are skipped only if the remainder still covers their line.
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

              // Adds only the unused part of the line. For example, a line of 5 with 2 already
              // used adds 3 to qtdeVendida.
              qtdeVendida = qtdeVendida.add(itemTransacao.getQtdeComMultEmbalagem().subtract(quantidadeJaUtilizada));

              CSIBigDecimal valorTotal = new CSIBigDecimal(itemTransacao.getValorTotal().toString());
              CSIBigDecimal quantidade = null;
              // For lines of more than one unit the quantity used for value is the running
              // qtdeVendida total so far, not the line alone; single-unit lines use their own
              // quantity. With the example above, the first such line gets quantidade 3.
              if (itemTransacao.getQtdeComMultEmbalagem().greater(CSIBigDecimal.UM)) {
                quantidade = new CSIBigDecimal(qtdeVendida.toString());
              } else {
                quantidade = itemTransacao.getQtdeComMultEmbalagem();
              }


              //Calcula o valor total do produto apensas com sua quantidade sob a campanha
              valorTotal = itemTransacao.getPrecoPraticado().multiply(quantidade, 2, 4);

              //Verficando se o desconto deve ser preproporcional ou não ao valor vendida com a campanha...
              CSIBigDecimal desconto = null;
              // When the first activator line is only partly under the campaign, its discount
              // becomes the line discount minus one unit's share of it. For example, a discount of
              // 6 over 3 units gives 6 minus 2, which is 4. Otherwise the whole line discount is
              // used.
              if (consideraQuantidade && !quantidade.equals(itemTransacao.getQtdeComMultEmbalagem())) {
                //Dessa forma o desconto é calculado baseado na quantidade vendida na campanha...
                desconto = itemTransacao.getDesconto().subtract(itemTransacao.getDesconto().divide(itemTransacao.getQtdeComMultEmbalagem(), 15, 7));
              } else {
                //Nesse caso o desconto total será calculado...
                desconto = itemTransacao.getDesconto();
              }

              consideraQuantidade = false;

              // The sale value grows by the recomputed line value net of the discount chosen
              // above, or by the plain value when there is no positive discount.
              if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
                valorVenda = valorVenda.add(valorTotal.subtract(desconto));
              } else {
                valorVenda = valorVenda.add(valorTotal);
              }

              //Setando valor do produto sob a campanha...
              CSIBigDecimal valorProdutosVendidos = new CSIBigDecimal(valorTotal.toString());
              // Per-product value and quantity are summed over all qualifying lines with the same
              // code, unlike vendaPodeAcionarCampanha, where later lines replace earlier ones.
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
              // Per-merchandise totals include only products under the campaign, so other products
              // of the same merchandise code are not counted.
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
              // The two cross maps keep only the last pairing seen. A merchandise code with
              // several products therefore maps back to the product of its last qualifying line.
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

      // All results are stored only after the walk ends, so a failure part way through leaves the
      // returned object with none of the partial totals.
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
    // Same totals as obtemDadosAtivadoresCampanha but without subtracting quantities already used.
    // The sale value is net of discounts while the per-code value tables hold gross line totals;
    // qtdeVendida uses the packaging-multiplied quantity while the quantity tables use
    // getQuantidade, so the two can differ for the same line.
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

          // Cancelled lines are skipped; unlike vendaPodeAcionarCampanha, lines with a discount
          // are kept, and their discount is recorded separately below.
          if(item.getStatus().equals("cancelada") == false) {
            itemTransacao                       = item.getItem();
            String codProduto = itemTransacao.getProduto().getCodigoExterno();
            String codMerc    = ((ChaveString)(ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();

            // Remove os espaços nas extremidades dos códigos
            codProduto = codProduto.trim();
            codMerc = codMerc.trim();

            // Activator membership is tested with the trimmed external code and merchandise code,
            // the same pair used by the trigger separation methods.
            if (campanha.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {
              CSIBigDecimal desconto = itemTransacao.getDesconto();

              //Calcula o valor total do produto sob a campanha...
              if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
                valorVenda = valorVenda.add(itemTransacao.getValorTotal().subtract(desconto));
              } else {
                valorVenda = valorVenda.add(itemTransacao.getValorTotal());
              }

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

      // Both activator methods log under the same method name, so their debug output is told apart
      // only by the data printed.
      CSIDebug.println("AnalisadorCampanhas::obtemDadosAtivadoresCampanha");
      CSIDebug.println(dadosCampanha);
    }catch(Exception e) {
      CSIDebug.println("AnalisadorCampanhas::obtemDadosAtivadoresCampanha::erroOcorrido" + e);
    }
    return dadosCampanha;
  }

	/**
	 * @param cjEventos
	 * @param campanha
	 * @return
	 * 		Retorna o objeto com os dados consolidados dos produtos
	 * 	que fazem parte da premiação da campanha.
	 */
	public static DadosProdutosCampanha obtemDadosPremiosCampanha(ConjuntoEventoTransacao cjEventos
		,CampanhaExtensivel campanha)
	{
		// Builds the same result object as the activator methods but for items linked as prizes,
		// through isVinculadaProdOuMercPremio. It is the source of the prize quantity that
		// processaRateioDescontoParaCampTipoPremio reads.
		DadosProdutosCampanha dadosCampanha = new DadosProdutosCampanha();
		try
		{
			/** variaveis de totalizacao do valor de vendas e de quantidade de vendas */
			CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;    
			CSIBigDecimal valorVendaProdAtiv = CSIBigDecimal.ZERO;
			CSIBigDecimal qtdeVendida = CSIBigDecimal.ZERO;
			CSIBigDecimal qtdeVendidaProdAtiv = CSIBigDecimal.ZERO;
	
			EventoTransacao eventoTransacao = null;
			Enumeration eventos = cjEventos.elementos();
			// tera um Map de produto.quantidade e um Map de mercadologico.quantidade
			HashMap mapProdutosVendidos = new HashMap();
			HashMap mapValorProdutosVendidos = new HashMap();
			HashMap mapMercadologicosVendido = new HashMap();
			HashMap mapValoresVendidosMerc = new HashMap();
			HashMap mapQTDItensVendidos = new HashMap();
			HashMap mapQTDMercVendidos = new HashMap();    
			HashMap mapDescontosProdutos = new HashMap();
			HashMap mapDescontosMercadologicos = new HashMap();
			HashMap mapProdutoMercadologico = new HashMap(); // para relacionar um produto ao codigo do mercadologico
			HashMap mapMercadologicoProduto = new HashMap(); // para relacionar um mercadologico a um produto

			// Only registered, non-cancelled items are examined; unregistered items never count as
			// prizes.
			while(eventos.hasMoreElements())
			{
				eventoTransacao = (EventoTransacao)eventos.nextElement();
				if ((eventoTransacao instanceof ItemRegistrado)) // so avalia item de interface
				{
					ItemRegistrado item = (ItemRegistrado)eventoTransacao;

					if(!item.getStatus().equals("cancelada")) 
					{
						ItemTransacao itemTransacao = item.getItem();
						String codProduto = itemTransacao.getProduto().getCodigoExterno();
						String codMerc = ((ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();
						codProduto = codProduto.trim();
						codMerc = codMerc.trim();
						// An item qualifies when either its trimmed external code or its trimmed
						// merchandise code is linked as a prize.
						if (campanha.isVinculadaProdOuMercPremio(codProduto,codMerc)) {
							CSIBigDecimal desconto = itemTransacao.getDesconto();							
							if (desconto != null && desconto.greater(CSIBigDecimal.ZERO))							
								valorVenda = valorVenda.add((itemTransacao.getValorTotal()).subtract(desconto));
							else
								valorVenda = valorVenda.add(itemTransacao.getValorTotal());
							// Counts the packaging-multiplied quantity, while the per-code
							// quantity tables below use getQuantidade.
							qtdeVendida = qtdeVendida.add(itemTransacao.getQtdeComMultEmbalagem()); // com multiplicador de embalagem
							// calculo para pegar a variavel que vai possuir o consolidado dos produtos vendidos
							CSIBigDecimal valorProdutosVendidos = itemTransacao.getValorTotal();
							if (mapValorProdutosVendidos.containsKey(codProduto)) // ja existia antes
							{
								valorProdutosVendidos = valorProdutosVendidos.add((CSIBigDecimal)mapValorProdutosVendidos.get(codProduto));
							}
							mapValorProdutosVendidos.put(codProduto,valorProdutosVendidos);
							// calculo para pegar a variavel que vai possuir o consolidado dos produtos vendidos
							CSIBigDecimal produtoVendidos = itemTransacao.getQuantidade();
							if (mapQTDItensVendidos.containsKey(codProduto)) // ja existia antes
							{
								produtoVendidos = produtoVendidos.add((CSIBigDecimal)mapQTDItensVendidos.get(codProduto));
							}
							mapQTDItensVendidos.put(codProduto,produtoVendidos);
							// calculo para pegar a variavel que vai possuir o consolidado de cada mercadologico vendido
							CSIBigDecimal valoresVendidosMerc = itemTransacao.getValorTotal();							
							if (mapValoresVendidosMerc.containsKey(codMerc)) // ja existia antes
							{
								valoresVendidosMerc = valoresVendidosMerc.add((CSIBigDecimal)mapValoresVendidosMerc.get(codMerc));
							}
							mapValoresVendidosMerc.put(codMerc,valoresVendidosMerc);
							// calculo para pegar a variavel que vai possuir o consolidado de cada mercadologico vendido
							CSIBigDecimal qtdMercadologicosVendidos = itemTransacao.getQuantidade();
							if (mapQTDMercVendidos.containsKey(codMerc)) // ja existia antes
							{
								qtdMercadologicosVendidos = qtdMercadologicosVendidos.add((CSIBigDecimal)mapQTDMercVendidos.get(codMerc));
							}
							mapQTDMercVendidos.put(codMerc,qtdMercadologicosVendidos);
							// calculo para mapear os descontos de produtos
							mapProdutoMercadologico.put(codProduto,codMerc);
							mapMercadologicoProduto.put(codMerc, codProduto);	
							if (desconto != null && desconto.greater(CSIBigDecimal.ZERO))								
							{
								CSIBigDecimal descontoProduto = desconto;
								CSIBigDecimal descontoMerc = desconto;

								if (mapDescontosProdutos.containsKey(codProduto)) // ja existia antes
									descontoProduto = descontoProduto.add((CSIBigDecimal)mapDescontosProdutos.get(codProduto));
								mapDescontosProdutos.put(codProduto,descontoProduto);
								// calculo para mapear os descontos de mercadologicos
								if (mapDescontosMercadologicos.containsKey(codMerc)) // ja existia antes
									descontoMerc = descontoMerc.add((CSIBigDecimal)mapDescontosMercadologicos.get(codMerc));
								mapDescontosMercadologicos.put(codMerc,descontoMerc);
							}
						}
					}
				}
			}
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha - qtdeVendidaProdAtiv = " + qtdeVendidaProdAtiv);
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha - valorVendaProdAtiv = " + valorVendaProdAtiv);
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
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha");
			CSIDebug.println(dadosCampanha);
		}
		catch (Exception e)
		{
			// Any exception during the walk is only logged; the caller still receives the object
			// created at the start, with no totals set.
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha::erroOcorrido="+e);
		}
		return dadosCampanha;
	}		

	//***********************************************************************
	//*  Classe para implementar uma ordenação dos itens para regra de premiacao
	//*********************************************************************
	static private class Comparador implements Comparator
	{
		/**
		 * Orders items by practised price, lowest first. Anything that is not an ItemRegistrado is
		 * cast to ItemNaoCadastrado, so other event types throw ClassCastException. Used by
		 * calculaValorDescontoBonificacao before calculaDescontoParaMaisBaratos.
		 */
		public int compare(Object item1, Object item2)
		{
			CSIBigDecimal v1 = CSIBigDecimal.getZero();
			CSIBigDecimal v2 = CSIBigDecimal.getZero();

			if(item1 instanceof ItemRegistrado)
				v1 = ((ItemRegistrado)item1).getItem().getPrecoPraticado();
			else
				v1 = ((ItemNaoCadastrado)item1).getPrecoPraticado();

			if(item2 instanceof ItemRegistrado)
				v2 = ((ItemRegistrado)item2).getItem().getPrecoPraticado();
			else
				v2 = ((ItemNaoCadastrado)item2).getPrecoPraticado();

			// Prices are compared through lesser and greater, so equal prices give 0 and keep the
			// sort stable for those items.
			if (v1.lesser(v2)) return -1;
			else if (v1.greater(v2)) return 1;
			else return 0;
		}

		/**
		 * Its parameter type is ItemRegistrado, so it overloads rather than overrides
		 * Object.equals and is not used by Arrays.sort; it delegates to the inherited identity
		 * comparison.
		 */
		public boolean equals(ItemRegistrado dados)
		{
			return super.equals(dados);
		}
	}    

	/**
	 * @param tabela tabela a ser verificada
	 * @param codMerc codigo do mercadologico para ser achado na tabela
	 * @return sempre NULL; a tabela e apenas percorrida ate achar o codMerc.
	 */
	public static ChaveCampanha buscaCampanhaDeMercadologico(Hashtable tabela, String codMerc)
	{
	    // Walks the table until a value matches; the match result is kept only in achou and the
	    // method returns null in every case.
	    ChaveCampanha retorno = null;
	    boolean achou = false;
	    // A null table skips the walk entirely. Every value in the table must be a String, or the
	    // cast below throws ClassCastException.
	    if (tabela != null)
	    {
		Enumeration enumeration = tabela.elements();    
		String codMercTemp;
		while(!achou && enumeration.hasMoreElements())
		{
			codMercTemp = (String)enumeration.nextElement();
			// A value matches when it equals codMerc ignoring case, or when codMerc starts with
			// that value followed by a dot, a case-sensitive test. For example, "10.2" matches
			// "10.2" and "10.2.5" but not "10.20".
			achou = (codMerc.equalsIgnoreCase(codMercTemp)) || codMerc.startsWith(codMercTemp + ".");
		}
	    } 
	    return retorno;
	}	

	/**
	 * @param campanha
	 * @param cjEventos
	 * @return quantidade de itens de produtos ativos vendida
	 */
	private static CSIBigDecimal calculaQtdeItensProdAtiv(Campanha campanha
			,ConjuntoEventoTransacao cjEventos)
	{
		// Quantity counterpart of calculaValorItensProdAtiv. Only type 1 and type 4 campaigns add
		// anything; for other types the result stays zero. The campaign is cast to
		// CampanhaVinculadaProduto only inside those type branches.
		int tipo = campanha.getTipo();
		CampanhaVinculadaProduto camp = null;

		CSIBigDecimal qtdeVendida = CSIBigDecimal.getZero();
		CSIBigDecimal qtdeVendidaProdAtiv = CSIBigDecimal.getZero();

		EventoTransacao eventoTransacao = null;

		// Se não houver conjunto de itens(eventos), retorna 0 (zero).
		if (cjEventos == null) 
			return qtdeVendidaProdAtiv;
		
		// recupera os itens	
		Enumeration eventos = cjEventos.elementos();

		while(eventos.hasMoreElements())
		{
			eventoTransacao = (EventoTransacao)eventos.nextElement();
			
			if ((eventoTransacao instanceof ItemRegistrado)) // so avalia item de interface
			{
				ItemRegistrado item = (ItemRegistrado)eventoTransacao;
				qtdeVendida = qtdeVendida.add(item.getItem().getQtdeComMultEmbalagem()); 
				// Registered items count only when not cancelled and without any discount,
				// matching the rule of vendaPodeAcionarCampanha.
				if(!item.getStatus().equals("cancelada"))
				{
					if((item.getItem().getDesconto() == null) || 
					   (item.getItem().getDesconto().equals(CSIBigDecimal.getZero())))
					{
						if (tipo == 4)
						{
							camp = (CampanhaVinculadaProduto)campanha;
							// The product is tested by product key and the merchandise by the
							// key's toString, whereas the type 1 branch below uses getValor; the
							// two texts must match the campaign's entries in their own form.
							if (camp.isVinculadaProdutoOuMercadologico(item.getItem().getProduto().getChaveString(),
								((ChaveString)item.getItem().getProduto().getMercadologico()).toString()))
							{
								qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
							}
						}						
						if (tipo == 1)
						{
							camp = (CampanhaVinculadaProduto)campanha;
							// With merchandise prize entries only linked merchandise counts; with
							// none, every eligible item counts.
							if (camp.getPremiacoesMercadologicos().hasMoreElements())
							{
								if (camp.isVinculadaMercadologico(((ChaveString)item.getItem().getProduto().getMercadologico()).getValor()))
								{
									qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
								}
							}
							else
							{	
								qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
							}
						} 
					}
				}
			}
			else if ((eventoTransacao instanceof ItemNaoCadastrado))
			{
				// Unregistered items are counted without any discount check, only the cancelled
				// status is tested.
				ItemNaoCadastrado itemNC = (ItemNaoCadastrado)eventoTransacao;
				CSIBigDecimal qtdeItemNC = itemNC.getQuantidade();
				qtdeVendida = qtdeVendida.add(itemNC.getQuantidade()); 
				if(!itemNC.getStatus().equals("cancelada"))
				{
					if (tipo == 4)
					{
						camp = (CampanhaVinculadaProduto)campanha;
						if (camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString()))
						{
							qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(qtdeItemNC);
						}
					}
					if (tipo == 1)
					{
						camp = (CampanhaVinculadaProduto)campanha;
						// verifica se existe produto vinculado para este mercadologico
						if (camp.getPremiacoesMercadologicos().hasMoreElements())
						{
							if (camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString()))
							{	
								qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(qtdeItemNC);
							}
						}
						else
						{	
							qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(qtdeItemNC);
						}
					}					
				}
			} 
		}
		CSIDebug.println("AnalisadorCampanhas::calculaQtdeItensProdAtiv - retorno = "+qtdeVendidaProdAtiv);
		// Zero when nothing qualifies or the event set is null, which makes calculaNumeroCupons
		// return zero coupons for requirement 2.
		return qtdeVendidaProdAtiv;
	}

	/**
	 * Calcula o valor do desconto de bonificacao.
	 * 
	 * @param campanha Campanha a ser verificada.
	 * @param valorCupom Valor total da venda, isto é, cupom não promocional.
	 * @param inter Objeto de internacionalização.
	 * @param vendidos Itens vendidos, incluindo itens não cadastrados.
	 * @return Desconto global da campanha.
	 */
	public static final CSIBigDecimal calculaValorDescontoBonificacao(Campanha campanha,
		CSIBigDecimal valorCupom,           
		ParametrosInternacionalizacao inter, 
		Hashtable vendidos)
	{
		// Starts from the campaign's own discount and returns it unchanged whenever no branch
		// below replaces it. Every type other than 3 is cast to CampanhaVinculadaProduto, so such
		// campaigns must be of that class.
		CSIBigDecimal desconto = campanha.getDesconto();
		CampanhaVinculadaProduto camp = null;
		short criterio = 0;
		CSIBigDecimal descAux = CSIBigDecimal.getZero();

		if (campanha.getTipo() != 3)
		{
			camp = (CampanhaVinculadaProduto)campanha;
		}
		
		// Type 4 branch. With minimum-quantity type 'C' and criterion 1 or 2 the discount is
		// summed item by item; with any other minimum type it is chosen by criterion 0, 3 or 1.
		if (campanha.getTipo() == 4)
		{
			criterio = camp.getCriterio();
			if (campanha.getTipoQtdeMinima() == 'C') // UM_PRODUTO
			{
                CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - UM_PRODUTO");

				if ((criterio == 2) 
				|| (criterio == 1))
				{
					CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - DESC_EM_VALOR/QTDE para UM_PRODUTO");
					
					// Only registered items from vendidos are priced here; unregistered entries
					// are skipped, so they never add a discount on this path.
					Enumeration itens = vendidos.elements();

					while(itens.hasMoreElements())
					{
						Object obj = itens.nextElement();
						
						if(obj instanceof ItemRegistrado)
						{
							ItemRegistrado item = (ItemRegistrado)obj;

							// Each item's discount comes from the campaign using its product key,
							// multiplied quantity, catalogue sale price and line total, and all of
							// them are added into descAux.
							CSIBigDecimal descCalculado = camp.calculaDescontoParaProduto(item.getItem().getProduto().getChaveString(),
								item.getItem().getQtdeComMultEmbalagem(),
								item.getItem().getProduto().getPrecoVenda(),
								item.getItem().getValorTotal());
							descAux = descAux.add(descCalculado);
						}
					}
					
					// Replaces the campaign discount even when no item qualifies, in which case
					// the result is zero.
					desconto = descAux;
				}
			}
			else // por PRODUTO
			{
                CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - PRODUTOS");

				if (criterio == 0)
				{
					desconto = camp.calculaDescontoParaSemCriterio(valorCupom,
						inter,
						vendidos);
				}
				if (criterio == 3)
				{
                    CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - DESC_MAIS_BARATOS");
					
					// The values of vendidos are copied to an array and sorted by Comparador,
					// cheapest first, before the campaign picks the cheapest items.
					Object[] dadosArray = Procedimentos.toArray(vendidos.elements(), vendidos.size());
					Arrays.sort(dadosArray, new Comparador());
					desconto = camp.calculaDescontoParaMaisBaratos(dadosArray);
				}
				// Criterion 1 totals value and quantity of linked items and lets the campaign
				// compute the discount from those two totals.
				if (criterio == 1)
				{
                    CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - DESC_EM_VALOR para PRODUTOS");

                    Enumeration itens = vendidos.elements();

					//valor dos itens vendidos que fazem parte desta campanha
					CSIBigDecimal valorVendido = CSIBigDecimal.getZero();
					//quantidade dos itens vendidos que fazem parte desta campanha
					CSIBigDecimal qtdeVendida = CSIBigDecimal.getZero();

					while(itens.hasMoreElements())
					{
						Object obj = itens.nextElement();
						if(obj instanceof ItemRegistrado)
						{
							ItemRegistrado item = (ItemRegistrado)obj;
							String codProduto =  item.getItem().getProduto().getChaveString();
						    String codMerc = ((ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
							if (camp.isVinculadaProdutoOuMercadologico(codProduto, codMerc))
							{
								valorVendido = valorVendido.add(item.getItem().getValorTotal());
								qtdeVendida = qtdeVendida.add(item.getItem().getQtdeComMultEmbalagem());
							}
						}
						else if(obj instanceof ItemNaoCadastrado)
						{
							ItemNaoCadastrado itemNC = (ItemNaoCadastrado)obj;
							String codItem =  itemNC.getSecao().getChaveString();
							if (camp.isVinculadaMercadologico(codItem))
							{
								// itensVendidos stores in the price field of an unregistered entry
								// the sum of the grouped lines' prices, so this adds each line's
								// price once rather than price times quantity.
								valorVendido = valorVendido.add(itemNC.getPrecoPraticado());
								qtdeVendida = qtdeVendida.add(itemNC.getQuantidade());
							}
						}

					}
					desconto = camp.calculaDescontoParaProdutos(qtdeVendida, valorVendido);
				}
			}
		}
		else if(campanha.getTipo() == 4)
		{
			if(camp.getCriterio() == 6)
			{
				desconto = camp.calculaDescontoParaBonifEmProduto(vendidos);
			}
		}
		else if(campanha.getTipo() == 1)
		{
            CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - SEM_CRITERIO");
			if (criterio == 0)
			{
				desconto = camp.calculaDescontoParaSemCriterio(valorCupom,
					inter,
					vendidos);
			}
		}			
        CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - desconto = "+desconto);
		return desconto;
	}

	/**
	 * Obtem a relacao dos itens registrados e não cadastrados vendidos
	 * para calculo de campanhas de bonificacao.
	 * 
	 * @param cjEventos Itens vendidos e não cadastrados
	 * @param desctosSobreposicao Lista de descontos
	 * @return Lista com todos os itens vendidos
	 */
	public static Hashtable itensVendidos(ConjuntoEventoTransacao cjEventos, Hashtable desctosSobreposicao)
	{
		// o conteudo dessa tabela serao itens de interface ou de nao cadastrado
		Hashtable vendidos = new Hashtable();
		// Groups the sale's non-cancelled lines by item code into fresh item objects, which is the
		// form the bonus discount methods above expect.
		EventoTransacao eventoTransacao = null;

		// recupera os itens	
		Enumeration eventos = cjEventos.elementos();

		while(eventos.hasMoreElements())
		{
			eventoTransacao = (EventoTransacao)eventos.nextElement();

			if ((eventoTransacao instanceof ItemRegistrado)) // so avalia item de interface
			{
				ItemRegistrado item = (ItemRegistrado)eventoTransacao;

				if(!item.getStatus().equals("cancelada"))
				{
					// Registered items with any discount are excluded, so they never add to the
					// grouped quantity or value.
					if((item.getItem().getDesconto() == null) || 
						(item.getItem().getDesconto().equals(
						CSIBigDecimal.getZero())))
					{
						//soma o item se ja existir na hastable e nao haver desconto
						String codItem = item.getItem().getProduto().getChaveString();					
						CSIBigDecimal qtde = item.getItem().getQuantidade();
						CSIBigDecimal valor = item.getItem().getValorTotal();
	
						// ClassCastException and ExcecaoLocal raised while copying or updating a
						// line are swallowed, so that line is simply left out of the table.
						try
						{
							ItemRegistrado novoItem = null;
							// A repeated product adds its quantity and value to the entry already
							// stored. For example, lines of 1 unit worth 5 and 2 units worth 10
							// end as one entry of 3 units worth 15.
							if(vendidos.containsKey(codItem))
							{
								novoItem = (ItemRegistrado)vendidos.get(
									codItem);
								qtde = qtde.add(novoItem.getItem().getQuantidade());
								valor = valor.add(novoItem.getItem().getValorTotal());
							}
							else
							{
				                CSIDebug.println("AnalisadorCampanhas.itensVendidos - preco praticado = "+item.getItem().getPrecoPraticado());
				                // The first line of a product is copied into new ItemTransacao and
				                // ItemRegistrado objects, so the setters below change that copy
				                // and not the line held in the sale.
				                ItemTransacao itemTr =  new ItemTransacao(item.getItem().getProduto(),
								  new CSIBigDecimal(item.getItem().getQuantidade()+""),
								  new CSIBigDecimal(item.getItem().getPrecoPraticado()+""),
								  new CSIBigDecimal(item.getItem().getValorTotal()+""));
				                novoItem =  new ItemRegistrado(
			                		new String(item.getNsu()),
									new Hora(item.getHora()),
									new String(item.getFormaLeitura()),
									new String(item.getFormaEntrega()),				
									new String(item.getFonteQuantidade()), 
									new CSIBigDecimal(item.getTotalPontos()+""),
								  	new CSIBigDecimal(item.getValorTributado()+""),
								    new CSIBigDecimal(item.getPercentualUtilizado()+""),
								    itemTr, item.getIndReescritaPreco() );
							}
							
							// A discount already granted to this line by an overlapping campaign,
							// keyed by its NSU as an Integer, is taken off the grouped value. The
							// NSU must be numeric text, since a NumberFormatException is not
							// caught here.
							if(desctosSobreposicao != null && 
									desctosSobreposicao.containsKey(new Integer(item.getNsu())))
							{
								valor = valor.subtract((CSIBigDecimal)desctosSobreposicao.get(new Integer(item.getNsu())));
								
								CSIDebug.println("AnalisadorCampanhas.itensVendidos - descto em sobreposicao para item "+item.getNsu());
							}
							
							// The copy's quantity and total are overwritten with the running sums,
							// so each entry always holds the totals of every line seen so far for
							// its code.
							novoItem.getItem().setQuantidade(qtde);
							novoItem.getItem().setValorTotal(valor);						
															
							vendidos.put(codItem,novoItem);				
						}
						catch(ClassCastException e)
						{
						}
						catch(ExcecaoLocal e)
						{
						}
	
					}
				}
			}
			// Unregistered items are grouped under their item code followed by "M", which keeps
			// their keys separate from the product keys of registered items.
			if ((eventoTransacao instanceof ItemNaoCadastrado))
			{
				ItemNaoCadastrado item = (ItemNaoCadastrado)eventoTransacao;

				if(!item.getStatus().equals("cancelada"))
				{
					//soma o item se ja existir na hastable
					String codItem = item.getCodigoItem();
					CSIBigDecimal qtde = item.getQuantidade();
					CSIBigDecimal valor = item.getPrecoPraticado();

					try
					{
						ItemNaoCadastrado novoItem = null;
						// Repeated codes add quantity and price; the price field therefore ends up
						// holding the sum of the grouped lines' prices.
						if(vendidos.containsKey(codItem + "M"))
						{
							novoItem = (ItemNaoCadastrado)vendidos.get(
									codItem + "M");
							if (novoItem == null)
								CSIDebug.println("AnalisadorCampanhas.itensVendidos - Nao encontrou chave:"+codItem);
							else
							{							
								qtde = qtde.add(novoItem.getQuantidade());
								valor = valor.add(novoItem.getPrecoPraticado());
							}
						}
						else
						{
							// The first occurrence is copied into a new ItemNaoCadastrado with a
							// new MercadologicoTransacao built from the section.
							novoItem =  new ItemNaoCadastrado(new String(item.getNsu()),
								new Hora(item.getHora()),
								new String(item.getFormaLeitura()),
								new String(item.getFonteQuantidade()),
								new CSIBigDecimal(item.getTotalPontos()+""),
								new CSIBigDecimal(item.getValorTributado()+""),
								item.getCodigoItem(),
								new MercadologicoTransacao(
								item.getSecao()),
								item.getQuantidade(),
								item.getPrecoPraticado());
						}

						novoItem.setQuantidade(qtde);
						novoItem.setPrecoPraticado(valor);						

						vendidos.put(codItem + "M", novoItem);	

						CSIDebug.println("AnalisadorCampanhas.itensVendidos - put:"+codItem);
					}
					catch(ClassCastException e)
					{
					}
					catch(ExcecaoLocal e)
					{
					}
				}
			}
		}

		return vendidos;			
	}

	/**
	 * Number of coupons earned: the value to measure divided by the multiplicity factor, truncated
	 * to an int. A null event set gives 0 before any other work.
	 */
	public static int calculaNumeroCupons(Campanha campanha, CSIBigDecimal valorTotal, ConjuntoEventoTransacao cjEventos, 
										  Hashtable desctosSobreposicao) {
		// # Calcular o numero de cupons de acordo comos criterios de campanhas
		// #  valorPago (soma dos itens nao cancelados sem descontos específicos)
		// # quantidade de itens (soma dos itens nao cancelados sem descontos específicos)
		// #  DIVIDIDO
		
		// # (na soma dos itens que não possuem descontos específicos)
		// # para campanhas vinculadas a produtos e mercadológicos, somar somente os itens vinculados
		
		int tipo = campanha.getTipo();
		int retorno = 0;
		// Default measure is the coupon value passed in; it is replaced only for type 1 or type 4
		// campaigns with criterion 0.
		CSIBigDecimal valorParaCalculo = valorTotal; //o valor do cupom escolhido logicamete sera usado no calculo
		CSIBigDecimal fatorMultiplicidade = campanha.getFatorMultiplicidade();
		
		if (cjEventos == null) {
			return retorno;
		}		
		
		// Requirement 1 and 3 measure the value of linked items, 2 their quantity, and any other
		// requirement measures value but falls back to quantity when the value is below the
		// minimum purchase. For example, a value of 40 against a minimum of 50 switches to
		// counting units.
		if ((tipo == 4 || tipo == 1)&&(campanha.getCriterio()==0)) {
			if (campanha.getRequisitoParticipacao() == 1) {
				valorParaCalculo = calculaValorItensProdAtiv(campanha, cjEventos, desctosSobreposicao);
			}//fim if
			else if (campanha.getRequisitoParticipacao() == 2) {
				valorParaCalculo = calculaQtdeItensProdAtiv(campanha, cjEventos);
			}//fim else if
			else if (campanha.getRequisitoParticipacao() == 3) {
				valorParaCalculo = calculaValorItensProdAtiv(campanha, cjEventos, desctosSobreposicao);
			}//fim else if
			else { // valor abaixo do minimo de compra passa a contar pela quantidade
				valorParaCalculo = calculaValorItensProdAtiv(campanha, cjEventos, desctosSobreposicao);
				if (valorParaCalculo.lesser(campanha.getValorMinimoCompra())) {
					valorParaCalculo = calculaQtdeItensProdAtiv(campanha, cjEventos);
				}
			}//fim else
		}//fim if
					
		// With no factor, or a zero one, the measure is divided by itself, which gives one coupon
		// whenever the measure is nonzero.
		if(fatorMultiplicidade==null ||
			fatorMultiplicidade.equals(CSIBigDecimal.ZERO)) {
			fatorMultiplicidade = valorParaCalculo;				
		}//fim if
		
		CSIDebug.println("AnalisadorCampanhas::calculaNumeroCupons - fatorMultiplicidade = " + fatorMultiplicidade);
		
		// For example, a measured value of 300 and a factor of 100 give 3 coupons.
		retorno = valorParaCalculo.divide(fatorMultiplicidade,1).intValue();
		CSIDebug.println("AnalisadorCampanhas::calculaNumeroCupons - retorno = " + retorno);
		return retorno;
	}//fim calculaNumeroCupons

/**
 * Calculo do valor total dos itens que pertencem a campanhas de produto ou mercadologico
 * Protege contra cancelamento e desconto em item
 */	
	private static CSIBigDecimal calculaValorItensProdAtiv(Campanha campanha, ConjuntoEventoTransacao cjEventos,
																Hashtable desctosSobreposicao){
		// Value counterpart of calculaQtdeItensProdAtiv: total of linked, undiscounted,
		// non-cancelled lines for type 1 and type 4 campaigns, less discounts already granted by
		// overlapping campaigns. Other campaign types give zero.
		int tipo = campanha.getTipo();
		CampanhaVinculadaProduto camp = null;
		CSIBigDecimal valorVenda = CSIBigDecimal.getZero();
		CSIBigDecimal valorVendaProdAtiv = CSIBigDecimal.getZero();
		
		if (cjEventos == null) {
			return valorVendaProdAtiv;
		}		
		
		ItemRegistrado item=null;
		EventoTransacao eventoTransacao = null;
		Enumeration eventos = cjEventos.elementos();
		while (eventos.hasMoreElements()) {
			eventoTransacao = (EventoTransacao) eventos.nextElement();
			if(eventoTransacao instanceof ItemRegistrado){
				item = (ItemRegistrado) eventoTransacao;
				valorVenda = valorVenda.add(item.getItem().getValorTotal());
				// Registered lines count only when not cancelled and without any discount, the
				// same rule used for the quantity.
				if(!item.getStatus().equals("cancelada") &&
					(item.getItem().getDesconto() == null || item.getItem().getDesconto().equals(CSIBigDecimal.getZero())) ){
					if(tipo == 4){
						camp = (CampanhaVinculadaProduto)campanha;
						// Product key and merchandise toString are matched for type 4, and
						// merchandise getValor for type 1, as in calculaQtdeItensProdAtiv.
						if (camp.isVinculadaProdutoOuMercadologico(item.getItem().getProduto().getChaveString(),
							((ChaveString)item.getItem().getProduto().getMercadologico()).toString())){
								valorVendaProdAtiv = valorVendaProdAtiv.add(item.getItem().getValorTotal());
						}
					}
					if (tipo == 1){
						camp = (CampanhaVinculadaProduto)campanha;

						if (!camp.getPremiacoesMercadologicos().hasMoreElements()||
								// sem mercadologicos vinculados, o item entra no valor
								camp.isVinculadaMercadologico(
									((ChaveString)item.getItem().getProduto().getMercadologico()).getValor())){
										valorVendaProdAtiv = valorVendaProdAtiv.add(item.getItem().getValorTotal());
						}
					}	

					// desconta o valor ja concedido em sobreposicao para o item
					if (desctosSobreposicao != null && desctosSobreposicao.containsKey(new Integer(item.getNsu()))){
						valorVendaProdAtiv = valorVendaProdAtiv.subtract((CSIBigDecimal)desctosSobreposicao.get(new Integer(item.getNsu())));
						CSIDebug.println("AnalisadorCampanhas.itensVendidos - descto em sobreposicao para item " + item.getNsu());
					}

				}//fim if(!item.getStatus().equals("cancelada") && (item.getItem().getDesconto() == null) )
			}//fim if(eventoTransacao instanceof ItemRegistrado){				
			else if(eventoTransacao instanceof ItemNaoCadastrado){
				ItemNaoCadastrado itemNC = (ItemNaoCadastrado) eventoTransacao;
				// Unregistered lines are valued at price times quantity here, unlike
				// itensVendidos, which keeps the sum of prices.
				CSIBigDecimal valItemNC = itemNC.getPrecoPraticado().multiply(itemNC.getQuantidade());
				valorVenda = valorVenda.add(valItemNC);
				if(!itemNC.getStatus().equals("cancelada") ){
					if(tipo == 4){
						camp = (CampanhaVinculadaProduto)campanha;
						if (camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString())) {
                            valorVendaProdAtiv = valorVendaProdAtiv.add(valItemNC);
                        }
                    }
                    if (tipo == 1) {
                        camp = (CampanhaVinculadaProduto)campanha;
                        if (!camp.getPremiacoesMercadologicos().hasMoreElements() ||
                                camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString())) {
                            valorVendaProdAtiv = valorVendaProdAtiv.add(valItemNC);
                        }
                    }
                    // item nao cadastrado nao entra na sobreposicao de descontos
                }//fim if(!itemNC.getStatus().equals("cancelada")){
            }//fim else if(eventoTransacao instanceof ItemNaoCadastrado){
        }//fim while (eventos.hasMoreElements()) {
        CSIDebug.println("AnalisadorCampanhas::calculaValorItensProdAtiv - retorno = " + valorVendaProdAtiv);
        return valorVendaProdAtiv;
    }//fim calculaValorItensProdAtiv

    /**
     * Reads all campaigns from the campaign catalogue inside a transaction. On either local or
     * non-local failure the transaction is rolled back and null is returned; a failing rollback is
     * ignored.
     */
    public static Collection buscaConjuntoCampanha(Componente componente,ChaveCampanha[] chaveCampanhas) {
        Collection retornoBusca = null;
        try {
            // The transaction is opened before the read, and commit is reached only when the read
            // succeeds.
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca();

            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
        }
        catch (ExcecaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
            }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
            }
        } catch (ExcecaoNaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
            }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
            }
        }
        return retornoBusca;
    }//fim buscaConjuntoCampanha

    /**
     * Looks the product up locally by external code; on any failure it rolls back and asks the
     * remote service instead, using the external code without its last character as automation
     * code. For example, "12345" becomes "1234".
     */
    public static Produto buscaProduto(Componente componente,String codigoExterno) {
        Produto prod = null;
        try {
            CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
            cadBanco.beginTransaction(6);
            prod = cad.buscaPorCodigoExterno(codigoExterno);
            // The local result is returned as found; the remote path is only taken when the local
            // read or commit throws.
            cadBanco.commitTransaction();
            }
        catch (ExcecaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                //pega o codigo de automacao
                CodAutomacao codigoAutomacao = null;
				try{
					// A code too short for substring leaves codigoAutomacao null, and the remote
					// lookup is still attempted with that null.
					codigoAutomacao = new CodAutomacao(codigoExterno.substring(0,codigoExterno.length()-1));
				}catch (Exception ex){
					//Continua como null, indicando um codigo externo invalido
				}            	
                // buscaProdutoRemoto shows a message on the operator display and throws when
                // nothing is found; if the rollback or the remote call throws ExcecaoLocal, the
                // failure is logged and null is returned.
                prod = buscaProdutoRemoto(componente, codigoAutomacao);
                }
            catch (ExcecaoLocal ex) {
                CSIDebug.println("AnalisadorCampanhas :: buscaProduto :: nao conseguiu encontrar o produto remotamente");
                }
            }
        catch (ExcecaoNaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                //pega o codigo de automacao
                CodAutomacao codigoAutomacao = null;
				try{
					codigoAutomacao = new CodAutomacao(codigoExterno.substring(0,codigoExterno.length()-1));
				}catch (Exception ex){
					//Continua como null, indicando um codigo externo invalido
				}            	
                prod = buscaProdutoRemoto(componente, codigoAutomacao);
                }
            catch (ExcecaoLocal ex) {
                CSIDebug.println("AnalisadorCampanhas :: buscaProduto :: nao conseguiu encontrar o produto remotamente");
                }
            }
        return prod;
        }

    /**
     * Reads one campaign by key inside a transaction; failures print a stack trace, roll back and
     * return null.
     */
    public static Campanha buscaCampanha(Componente componente, ChaveCampanha chaveCampanha) {
        Campanha retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca(chaveCampanha);
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }

    /**
     * Reads the campaigns for a client card value, store code and date inside a transaction;
     * failures roll back and return null.
     */
    public static Collection buscaCampanhaClientePernambucanas(Componente componente,String clienteCartaoPernamb,String codLoja,Data dataCampanha) {
        Collection retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().buscaCampanhasClienteCartaoPernamb(dataCampanha, codLoja, clienteCartaoPernamb);
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }

    /**
     * Reads the campaigns whose keys are in the collection inside a transaction; buscaCampanhas
     * and the other list filters below depend on it, and a failure makes them return an empty
     * vector.
     */
    public static Collection buscaCampanhasPorColecaoChavesCampanha(Componente componente,Collection colecaoChavesCampanha) {
        Collection retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().buscaCampanhasPorColecaoChavesCampanha(colecaoChavesCampanha);
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }

    /**
     * Reads one campaign by key and keeps it only when it is a CampanhaExtensivel whose
     * client-card flag is not "N"; otherwise null is returned even though the read succeeded.
     */
    public static Campanha buscaCampanhaClientePernambucanas(Componente componente, ChaveCampanha chaveCampanha) {
        Campanha retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca(chaveCampanha);
            
            if(!(retornoBusca instanceof CampanhaExtensivel) || 
               (retornoBusca instanceof CampanhaExtensivel && ((CampanhaExtensivel)retornoBusca).getClienteCartaoPernamb().equals("N"))){
                	retornoBusca = null;	
            }
            
            // Commit happens after the filter, so a rejected campaign still ends with a committed,
            // not rolled back, transaction.
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }

    /**
     * Pergunta ao operador se a campanha deve ser usada
     * @param componente
     * @param campanha
     * @return boolean
     */
    public static boolean solicitaUsoCampanha(Componente componente, Campanha campanha) { 
        // Variant that passes false as controleCampanha, so both the ENTRA and the VOLTA key
        // accept the campaign.
        return solicitaUsoCampanha(componente,campanha,false);
    }

    /**
     * Shows the campaign description and waits for a key. ENTRA accepts. VOLTA accepts unless
     * controleCampanha is true, in which case it refuses. Any other key, or a failed read, gives
     * false.
     */
    public static boolean solicitaUsoCampanha(Componente componente, Campanha campanha, boolean controleCampanha) { 
            boolean retorno = false;
            ControladorPerifericos control = componente.getPerifericos();
            EventoTeclado eventoTeclado = null;

            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_2"), "", 0, 0);
                control.imprimeDisplayOperador(campanha.getDescricao(), "", new String[]{"ENTRA","VOLTA"}, 1, 0);
                // The event read is cast to EventoTeclado directly, so a different event type
                // throws ClassCastException before the check below.
                eventoTeclado = (EventoTeclado) control.leDados(new long[]{1L});
            } catch (ExcecaoNaoLocal e) {
                e.printStackTrace();
            }
    
            // Also false-guards a null event, left when leDados threw ExcecaoNaoLocal and only a
            // stack trace was printed.
            if( eventoTeclado instanceof EventoTeclado ) {
                EventoTeclado evTeclado = (EventoTeclado) eventoTeclado;
    
                if( evTeclado.getTeclaFinalizadora().equals("VOLTA") ) {
                		if(controleCampanha){
                			retorno = false;
                		}else{
                			retorno = true;	
                		}
                } else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")){
                    retorno = true;
                }
            }
            return retorno;
    }

/**
 * Verifica se a campanha pertence a loja, vale no dia atual e esta dentro da validade.
 * @param campanha
 * @param componente
 * @return
 */
	public static boolean validaCampanhaSemCriterio(Campanha campanha, Componente componente) {
		// Accepts the campaign only when it belongs to the configured store, is valid on the day
		// of a newly constructed Data and lies within its validity period; the campaign criterion
		// is not checked here.
		boolean resultado = false;
		CSIDebug.println("AnalisadorCampanhas :: validaCampanhaSemCriterio :: codigo da campanha :: "+campanha.getCodigo());

		Data dataMovimento = new Data();
		CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: data movimento:: "+dataMovimento);
		
		String codLoja = componente.getConfiguracao().getCodigoLoja();

		boolean isNaLoja = campanha.isNaLoja(codLoja);
		boolean isDiaValido = campanha.isDiaValido(dataMovimento);
		// Delegates the date range test to campanhaNaValidade, which fails when either end of the
		// validity is missing.
		boolean isNaValidade = campanhaNaValidade(campanha,dataMovimento);
		CSIDebug.println(new StringBuffer()
			.append("AnalisadorCampanhas :: validaCampanhaSemCriterio :: Pertence a loja :: ").append(isNaLoja)
			.append("           - Dia valido  :: ").append(isDiaValido)
			.append("    - Na validade     :: ").append(isNaValidade)
			.toString());

		if (isNaValidade && 
				isNaLoja && isDiaValido ){
		  resultado = true;
		  CSIDebug.println("AnalisadorCampanhas :: validaCampanhaSemCriterio :: CAMPANHA "+campanha.getChaveString()+" ACEITA PARA OS CRITERIOS ACIMA");
		} else{
		  resultado = false;
		  CSIDebug.println("AnalisadorCampanhas :: validaCampanhaSemCriterio :: CAMPANHA "+campanha.getChaveString()+" NAO ACEITA PARA OS CRITERIOS ACIMA");
		}
		return resultado;
	}

/**
 * Busca as campanhas das chaves informadas e aceita as validas com o criterio pedido
 * ou as que ja foram utilizadas.
 * @param colecaoCampanhas
 * @param componente
 * @param criterio
 * @return
 */
public static Vector buscaCampanhas(Collection colecaoCampanhas, Componente componente, int criterio) {
        // Loads the campaigns for the given keys and keeps those whose criterion equals the one
        // asked for and that pass validaCampanhaSemCriterio, plus any campaign already listed as
        // used in the CMOS, whatever its criterion or validity.
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        Campanha campanha = null;
        Vector vetor = new Vector();
        boolean isCriterioValido = false;
        boolean campanhaValida = false;
        Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente,colecaoCampanhas);
        // A failed catalogue read yields null and an empty vector is returned.
        if(colecao != null){
        		for(Iterator iterator = colecao.iterator();iterator.hasNext();){
        			campanha = (Campanha) iterator.next();
        		
        		if(campanha != null) {
        		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: codigo da campanha :: "+campanha.getCodigo());
        		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio da campanha :: "+campanha.getCriterio());
        			
					campanhaValida = validaCampanhaSemCriterio(campanha, componente);
        			
	            	if(campanha.getCriterio() == criterio) {
						isCriterioValido = true;
	            		} else {
	            			isCriterioValido = false;
	            		}
		            
          			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio valido :: "+isCriterioValido);
          			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: campanha valida :: "+campanhaValida);
 					          			
 					// campanha ja mencionada no cmos tambem e aceita
 					if((isCriterioValido && campanhaValida) || ehCampanhaJaUtilizada(campanha, cmos)) {
            			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA "+campanha.getCodigo()+" ACEITA");
            			vetor.add(campanha);
            		} else{
            			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA "+campanha.getCodigo()+" NAO ACEITA");
            		}
        		}//fim if(campanha != null) 
            }//fim look campanhas
        }
        
        return vetor;
    }

 	/**
 	 * Verifica se a data do movimento esta entre o inicio e o fim da validade da campanha,
 	 * considerando as horas de inicio e fim quando informadas.
 	 * @param campanha
 	 * @param dataMovimento
 	 * @return
 	 */
	public static boolean campanhaNaValidade(Campanha campanha, Data dataMovimento){
		// Builds start and end points from the validity dates and optional start and end hours;
		// the movement date must lie between them.
		Data dataCampanhaInicio = null;
		if( campanha.getValidade()!=null && campanha.getValidade().getInicio()!=null) {
		    dataCampanhaInicio = new Data(campanha.getValidade().getInicio());
		}
		if(dataCampanhaInicio!=null && campanha.getHoraInicio()!=null) {
		    try {
                // An invalid hour is ignored, leaving that end of the range on its date with
                // whatever hour the Data already had.
                dataCampanhaInicio.setHora(campanha.getHoraInicio());
            } catch (ExcecaoHoraInvalida e) {}
		}

		Data dataCampanhaFim = null;
        if( campanha.getValidade()!=null && campanha.getValidade().getFim()!=null) {
            dataCampanhaFim = new Data(campanha.getValidade().getFim());
        }
        if(dataCampanhaFim!=null && campanha.getHoraFim()!=null) {
            try {
                dataCampanhaFim.setHora(campanha.getHoraFim());
            } catch (ExcecaoHoraInvalida e) {}
        }
		
		boolean isNaValidade = false;
		
		// When either end is missing the campaign counts as out of validity.
		if (dataCampanhaInicio!=null && dataCampanhaFim!=null) {
			isNaValidade = dataCampanhaInicio.depois(dataMovimento,true,true) 
							&& dataCampanhaFim.antes(dataMovimento,true,true);

            CSIDebug.println(new StringBuffer()
                    .append("AnalisadorCampanhas :: validaCampanhaSemCriterio :: Data Inicio     :: ").append(dataCampanhaInicio.toString())
                    .append(" - Hora Inicio :: ").append(dataCampanhaInicio.getHora()!=null?dataCampanhaInicio.getHora().horaToString():"null")
                    .toString());

            CSIDebug.println(new StringBuffer()
					.append("AnalisadorCampanhas :: validaCampanhaSemCriterio :: Data Final      :: ").append(dataCampanhaFim.toString())
					.append(" - Hora Final  :: ").append(dataCampanhaFim.getHora()!=null?dataCampanhaFim.getHora().horaToString():"null")
					.toString());
      }
		return isNaValidade;
   }

    /**
     * Busca campanhas publicas ou privadas
     * 
     * @param colecaoCampanhas
     * @param componente
     * @param criterio
     * @return
     */
    public static Vector buscaCampanhasPublicasPrivadas(Collection colecaoCampanhas, Componente componente, int criterio)
    {
	// Like buscaCampanhas but also skips a campaign whose key is already in the result; a campaign
	// already used in the CMOS bypasses that duplicate check and is always added.
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Vector vetorCampanhas = new Vector();
	Campanha campanha = null;
	boolean criterioValido = false;
	boolean campanhaValida = false;
	Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanhas);
	if (colecao != null)
	{
	    Iterator iterator = colecao.iterator();
	    while (iterator.hasNext())
	    {
		campanha = (Campanha) iterator.next();
		if (campanha != null)
		{
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: codigo da campanha :: " + campanha.getCodigo());
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio da campanha :: " + campanha.getCriterio());
		    campanhaValida = validaCampanhaSemCriterio(campanha, componente);
		    criterioValido = (campanha.getCriterio() == criterio) ? true : false;
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio valido :: " + criterioValido);
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: campanha valida :: " + campanhaValida);
		    /* Aceita campanha */
		    if ((criterioValido && campanhaValida && !existeCampanhaVetor(vetorCampanhas, (ChaveCampanha) campanha.getChave())) || ehCampanhaJaUtilizada(campanha, cmos))
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " ACEITA");
			vetorCampanhas.add(campanha);
		    }
		    else
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " NAO ACEITA");
		    }
		}
	    }
	}
	return vetorCampanhas;
    }

    /**
     * Keeps only campaigns that match the criterion, are valid, are not yet in the result and are
     * not in the CMOS used list, so a used campaign is never returned here.
     */
    public static Vector buscaCampanhasPublicasPrivadasNaoUtilizadas(Collection colecaoCampanhas, Componente componente, int criterio)
    {
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Vector vetorCampanhas = new Vector();
	Campanha campanha = null;
	boolean criterioValido = false;
	boolean campanhaValida = false;
	Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanhas);
	if (colecao != null)
	{
	    Iterator iterator = colecao.iterator();
	    while (iterator.hasNext())
	    {
		campanha = (Campanha) iterator.next();
		if (campanha != null)
		{
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: codigo da campanha :: " + campanha.getCodigo());
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio da campanha :: " + campanha.getCriterio());
		    campanhaValida = validaCampanhaSemCriterio(campanha, componente);
		    criterioValido = (campanha.getCriterio() == criterio) ? true : false;
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio valido :: " + criterioValido);
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: campanha valida :: " + campanhaValida);
		    /* Aceita campanha */
		    if ((criterioValido && campanhaValida && !existeCampanhaVetor(vetorCampanhas, (ChaveCampanha) campanha.getChave()) && !ehCampanhaJaUtilizada(campanha, cmos)))
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " ACEITA");
			vetorCampanhas.add(campanha);
		    }
		    else
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " NAO ACEITA");
		    }
		}
	    }
	}
	return vetorCampanhas;
    }

    /**
     * Verifica se a campanha chave já existe no vetor informado.
     * 
     * @param vetorCampanhas
     * @param chaveCampanha
     * @return boolean
     */
    private static boolean existeCampanhaVetor(Vector vetorCampanhas, ChaveCampanha chaveCampanha)
    {
	// Linear scan comparing campaign keys with equals; stops at the first match.
	boolean retorno = false;
	Iterator iterVetorCampanhas = vetorCampanhas.iterator();
	while (iterVetorCampanhas.hasNext())
	{
	    Campanha campanha = (Campanha) iterVetorCampanhas.next();
	    if (campanha.getChave().equals(chaveCampanha))
	    {
		retorno = true;
		break;
	    }
	}
	return retorno;
    }

    /**
     * Keeps only CampanhaExtensivel campaigns with conversion "N", then applies the same
     * criterion, validity and used-campaign rules as buscaCampanhas.
     */
    public static Vector buscaCampanhasBeneficio(Collection colecaoCampanhas, Componente componente, int criterio)
    {
	Campanha campanha = null;
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Vector vetorCampanhas = new Vector();
	Campanha campanhaRecuperada = null;
	boolean criterioValido = false;
	boolean campanhaValida = false;
	Iterator iterator = colecaoCampanhas.iterator();
	Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanhas);
	if (colecao != null)
	{
	    iterator = colecao.iterator();
	    while (iterator.hasNext())
	    {
		// Campaigns that are not extensible, or whose conversion differs from "N", are dropped
		// before the criterion test, even if they were already used.
		campanhaRecuperada = (Campanha) iterator.next();
		/* Somente campanhas extensiveis com conversao "N" */
		if (campanhaRecuperada instanceof CampanhaExtensivel && ((CampanhaExtensivel) campanhaRecuperada).getConversao().equals("N"))
		    campanha = campanhaRecuperada;
		else
		    campanha = null;
		if (campanha != null)
		{
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: codigo da campanha :: " + campanha.getCodigo());
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio da campanha :: " + campanha.getCriterio());
		    campanhaValida = validaCampanhaSemCriterio(campanha, componente);
		    criterioValido = (campanha.getCriterio() == criterio) ? true : false;
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio valido :: " + criterioValido);
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: campanha valida :: " + campanhaValida);
		    /* Aceita campanha */
		    if ((criterioValido && campanhaValida) || ehCampanhaJaUtilizada(campanha, cmos))
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA " + campanha.getCodigo() + " ACEITA");
			vetorCampanhas.add(campanha);
		    }
		    else
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA " + campanha.getCodigo() + " NAO ACEITA");
		    }
		}
	    }
	}
	return vetorCampanhas;
    }

    /**
     * 
     * Método responsavél em obter a campanha de benefício.
     * 
     * @param componente
     * @param chaveCampanha
     * @return
     */
    public static Campanha buscaCampanhaBeneficio(Componente componente, ChaveCampanha chaveCampanha)
    {
	// Combines two filters: the client-card lookup already drops campaigns whose client-card flag
	// is "N", and this method then also drops those whose conversion is not "N".
	Campanha campanha = buscaCampanhaClientePernambucanas(componente, chaveCampanha);
	if (!(campanha instanceof CampanhaExtensivel) || !((CampanhaExtensivel) campanha).getConversao().equals("N"))
	    campanha = null;
	return campanha;
    }

    /**
     * Verifica se a campanha já foi utilizada.
     * 
     * @param campanha
     * @param cmos
     * @return
     */
    private static boolean ehCampanhaJaUtilizada(Campanha campanha, GerenciadorCMOS cmos)
    {
	// A campaign counts as used when some entry of the CMOS list has the same code and the same
	// type; code alone is not enough.
	boolean retorno = false;
	ObjetoCampanha objetoCampanha = null;
	Enumeration enumeration = null;
	Vector vetorCampanhasUtilizadas = cmos.getCampanhasUtilizadas();
	if (vetorCampanhasUtilizadas != null)
	{
	    enumeration = vetorCampanhasUtilizadas.elements();
	    while (enumeration.hasMoreElements())
	    {
		objetoCampanha = (ObjetoCampanha) enumeration.nextElement();
		/* Compara código da campanha e tipo. */
		if (objetoCampanha.getCodigoCampanha().equals(campanha.getCodigo()) && objetoCampanha.getTipoCampanha() == campanha.getTipo())
		{
		    retorno = true;
		    break;
		}
	    }
	}
	return retorno;
    }

    /**
     * Carrega mensagens para apresentação
     * 
     * @param campanha
     * @param quebraMensagem
     * @return Vector
     */
    public static Vector formataMensagemTela(Campanha campanha, boolean quebraMensagem)
    {
	// Returns the screen message as a vector of lines. With quebraMensagem the text is wrapped at
	// 40 characters by StringUtil.formataTexto; otherwise the whole message is a single element.
	Vector retornoMensagemTela = null;
	ArrayList linhasFormatada = new ArrayList();
	if (quebraMensagem)
	    StringUtil.formataTexto(campanha.getMensagemTela(), 40, linhasFormatada);
	else
	    linhasFormatada.add(campanha.getMensagemTela());
	// A wrapped empty message produces no lines, and then null is returned instead of an empty
	// vector.
	if (linhasFormatada != null && !linhasFormatada.isEmpty())
	{
	    retornoMensagemTela = new Vector();
	    for (int i = 0; i < linhasFormatada.size(); i++)
		retornoMensagemTela.add(linhasFormatada.get(i));
	}
	return retornoMensagemTela;
    }

    /**
     * Carrega mensagens para apresentação
     * 
     * @param campanha
     * @return Vector
     */
    public static Vector formataMensagemTela(Campanha campanha)
    {
	return formataMensagemTela(campanha, false);
    }

    /**
     * 
     * Método responsavél em validar se o produto ou mercadológico está vinculado a campanha
     * 
     * @param campanha
     * @param conjEventoTransacao
     * @return
     */

    public static boolean validaProdutoMercadologico(Campanha campanha, ConjuntoEventoTransacao conjEventoTransacao)
    {
	// True as soon as one non-cancelled registered item is linked to the campaign by external code
	// or merchandise text; unregistered items are never examined.
	boolean retorno = false;
	EventoTransacao eventoTransacao = null;
	Enumeration enumeration = conjEventoTransacao.elementos();
	ItemRegistrado item = null;
	while (enumeration.hasMoreElements())
	{
	    eventoTransacao = (EventoTransacao) enumeration.nextElement();
	    if (eventoTransacao instanceof ItemRegistrado)
	    {
		item = (ItemRegistrado) eventoTransacao;
		if (!item.getStatus().equals("cancelada"))
		{
		    CSIDebug.println("AnalisadorCampanhas :: validaProdutoMercadologico :: Codigo produto a verificar na campanha :: " + item.getItem().getProduto().getCodigoExterno());
		    CSIDebug.println("AnalisadorCampanhas :: validaProdutoMercadologico :: Codigo mercadologico a verificar na campanha :: " + ((ChaveString) item.getItem().getProduto().getMercadologico()).toString());
		    if (campanha.isVinculadaProdutoOuMercadologico(item.getItem().getProduto().getCodigoExterno(), ((ChaveString) item.getItem().getProduto().getMercadologico()).toString()))
		    {
			retorno = true;
			break;
		    }
		}
	    }
	}
	CSIDebug.println("AnalisadorCampanhas :: validaProdutoMercadologico :: produto ou mercadologico associado a campanha :: " + retorno);
	return retorno;
    }

    /**
     * Método responsável em criar um objeto do tipo ObjetoCampanha.
     * 
     * @param campanha
     * @param codCartaoPrivate
     * @param codBandeirado
     * @param codigoRequisicao
     * @return
     */
    public static ObjetoCampanha criarObjetoCampanha(Object campanha, String codCartaoPrivate, String codBandeirado, String codigoRequisicao)
    {
	// Copies the campaign's code and type, the card codes and the request code into a new
	// ObjetoCampanha. The campaign argument must be a Campanha, since it is cast without a check.
	CSIDebug.println("AnalisadorCampanhas :: criarObjetoCampanha :: Codigo Requisicao :: " + codigoRequisicao);
	CSIDebug.println("AnalisadorCampanhas :: criarObjetoCampanha :: Chave Campanha :: " + ((Campanha) campanha).getChaveString());
	ObjetoCampanha objetoCampanha = new ObjetoCampanha();
	objetoCampanha.setCodigoCampanha(((Campanha) campanha).getCodigo());
	objetoCampanha.setTipoCampanha(((Campanha) campanha).getTipo());
	objetoCampanha.setCodigoCartaoPrivate(codCartaoPrivate);
	objetoCampanha.setCodigoCartaoBandeirado(codBandeirado);
	objetoCampanha.setCodigoRequisicao(codigoRequisicao);
	// Extensible campaigns also pass their card flags, conversion and limits; for types 12 and 13
	// the gift count is the maximum product quantity as an int.
	if (campanha instanceof CampanhaExtensivel)
	{
	    objetoCampanha.setClienteCartaoPernamb(((CampanhaExtensivel) campanha).getClienteCartaoPernamb());
	    objetoCampanha.setPagaCartaoPernamb(((CampanhaExtensivel) campanha).getPagaCartaoPernamb());
	    objetoCampanha.setConversao(((CampanhaExtensivel) campanha).getConversao());
	    objetoCampanha.setValorLimiteAutonomia(((CampanhaExtensivel) campanha).getValorLimiteAutonomia());
	    objetoCampanha.setValorLimiteParcela(((CampanhaExtensivel) campanha).getValorLimiteParcela());
	    if (((CampanhaExtensivel) campanha).getTipo() == 12 || ((CampanhaExtensivel) campanha).getTipo() == 13)
	    {
		objetoCampanha.setQuantidadeBrindes(((CampanhaExtensivel) campanha).getQtdeMaximaProdutos().intValue());
	    }
	}
	return objetoCampanha;
    }

    /**
     * Método responsável em registrar no cmos que a campanha foi utilizada.
     * 
     * @param cmos
     * @param objetoCampanha
     */
    public static void atualizaCampanhaUtilizadaCMOS(GerenciadorCMOS cmos, ObjetoCampanha objetoCampanha)
    {
	// Appends the object to the CMOS list of used campaigns, creating the list when absent, and
	// stores the list back; failures of the setter are swallowed.
	CSIDebug.println("AnalisadorCampanhas :: atualizaCampanhaUtilizadaCMOS :: Inicio");
	Vector vetorObjetosCampanhas = null;
	if (cmos.getCampanhasUtilizadas() == null)
	{
	    vetorObjetosCampanhas = new Vector();
	    vetorObjetosCampanhas.add(objetoCampanha);
	    try
	    {
		cmos.setCampanhasUtilizadas(vetorObjetosCampanhas);
	    }
	    catch (Exception e)
	    {
	    }
	}
	else
	{
	    CSIDebug.println("AnalisadorCampanhas :: atualizaCampanhaUtilizadaCMOS :: Quantidade de campanhas ::" + cmos.getCampanhasUtilizadas().size());
	    vetorObjetosCampanhas = cmos.getCampanhasUtilizadas();
	    // The new object is added to the vector returned by the getter before it is stored again,
	    // so ehCampanhaJaUtilizada will find it on the next call.
	    vetorObjetosCampanhas.add(objetoCampanha);
	    try
	    {
		cmos.setCampanhasUtilizadas(vetorObjetosCampanhas);
	    }
	    catch (Exception e)
	    {
	    }
	}
    }

    /**
     * Busca as chaves de campanhas associadas a um determinado tipo de campanha.
     * 
     * @param colecaoChaves
     * @param tipoCampanha
     * @return
     */
    public static Collection buscaTiposChaves(Collection colecaoChaves, int tipoCampanha)
    {
	// Returns a new vector with only the keys of the given campaign type, in the same order as the
	// input collection.
	Collection colecaoChavesFiltradas = new Vector();
	ChaveCampanha chaveCampanha = null;
	Iterator iterator = colecaoChaves.iterator();
	while (iterator.hasNext())
	{
	    chaveCampanha = (ChaveCampanha) iterator.next();
	    if (chaveCampanha.getTipo() == tipoCampanha)
		colecaoChavesFiltradas.add(chaveCampanha);
	}
	return colecaoChavesFiltradas;
    }

    /**
     * Atualiza o mapeamento de Descontos nos Produtos registrados apos a conclusao da venda.
     * 
     * @param mapProdDescontos
     * @param conjEvTrans
     * @return TreeMap
     */
    public static TreeMap atualizaMapDescontosImpressaoCupom(TreeMap mapProdDescontos, ConjuntoEventoTransacao conjEvTrans)
    {
	// Updates the discount of each printed coupon line with the current discount of its registered
	// item. Entries of the map are keyed by the item's position among registered events, padded to
	// three characters with '0'.
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Inicio");
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Mapeamento Itens X Desconots = " + mapProdDescontos);
	if (mapProdDescontos == null)
	    mapProdDescontos = new TreeMap();
	EventoTransacao evento = null;
	ItemRegistrado itRegistrado = null;
	String contItensImpressos = null;
	int posicaoBuscaMap = 0;
	try
	{
	    // Events are fetched by the keys "0" to one less than the set size; an exception from the
	    // lookup ends the walk and is only logged.
	    for (int k = 0; k < conjEvTrans.tamanho(); k++)
	    {
		evento = (conjEvTrans.busca(new ChaveString("" + k)));
		if (evento instanceof ItemRegistrado)
		{
		    DadosDescontoProduto descontoProduto = null;
		    itRegistrado = (ItemRegistrado) evento;
		    // The position grows for every registered item, whatever its status, so cancelled
		    // items still take a position. For example, the third registered event uses the key
		    // built from "3".
		    ++posicaoBuscaMap;
		    // Only items in status "processada" have their map entry updated; a position with no
		    // entry in the map is left alone.
		    if (itRegistrado.getStatus().equalsIgnoreCase("processada"))
		    {
			contItensImpressos = StringUtil.completaString("" + posicaoBuscaMap, 3, '0', true);
			CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Procurando item (NSU" + itRegistrado.getNsu() + ")");
			descontoProduto = (DadosDescontoProduto) mapProdDescontos.get(contItensImpressos);
			if (descontoProduto != null)
			{
			    descontoProduto.setDesconto(itRegistrado.getItem().getDesconto());
			    CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Procurando encontrado. Desconto  atualizado = " + itRegistrado.getItem().getDesconto() + ")");
			}
		    }
		}
	    }
	}
	catch (Exception e)
	{
	    CSIDebug.println(e);
	}
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Mapeamento Itens X Desconots = " + mapProdDescontos);
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Fim");
	return mapProdDescontos;
    }

	/**
	 * Applies the campaign discount to prize items and the matching share to the activator item,
	 * for the first prize rule whose trigger set contains codProduto. It writes into the items and
	 * adds each item's discount to mapaTotalDesconto under its external code. The return value is
	 * the last multiplier used, which the caller subtracts from its remaining prize count.
	 */
	private static int realizaRateioDescontoCampanhasEmProdsPremios(
														Campanha campanha,
														Hashtable hashProdPremiosQtd,
														List listaAtivadoresCampanha,
														List listaPremiosCampanha,
														ConjuntoPremiacao conjuntoPremiacao,
														String codProduto, int qtdeVezes,
														Map mapaTotalDesconto,
														String codigoProdutoPremioMercadologico )
	{
		CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::codProduto=" + codProduto);
		boolean prodPremioEncontrado = false;
		CSIBigDecimal parametroDesconto = getValorMinimoProdutoPremio();
		
		CSIBigDecimal quantidadeMultiplicacao = CSIBigDecimal.UM;

		Enumeration enumItensPremiacao = conjuntoPremiacao.elementos();
		// Retira os espacos em branco
		if (codProduto != null)
		{
			codProduto = codProduto.trim();
		}

		// Captura o percentual de desconto da campanha
		CSIBigDecimal percentualDescontoCampanha = campanha.getPercentualDesconto();
		if (percentualDescontoCampanha != null && percentualDescontoCampanha.greater(CSIBigDecimal.ZERO) )
		{
			// A positive percentage is turned into a fraction, so 20 becomes 0.20. Only the value
			// 1 after this step means a full discount, which the fixed-value branch below handles.
			percentualDescontoCampanha = percentualDescontoCampanha.movePointLeft(2);
			CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::percentualDescontoCampanha=" + percentualDescontoCampanha);
		}

		CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::parametroDesconto="+parametroDesconto);
		// Without a minimum prize value in the parameters nothing is changed and 0 is returned, so
		// the caller does not reduce its prize count.
		if (parametroDesconto.equals(CSIBigDecimal.ZERO))
		{
			return 0;
		}

		// Quantidade ja utilizada de cada produto premio, pelo codigo externo
		Map mapaProdutosPremioUtilizados = new HashMap();
			
		while (enumItensPremiacao.hasMoreElements() && !prodPremioEncontrado)
		{

			Premiacao premiacao = (Premiacao) enumItensPremiacao.nextElement();
			if (premiacao != null && premiacao.getConjuntoGatilho() != null)
			{
				
				String codigoProdutoPremio = premiacao.getProdutoPremio();
				
				// Considera o codigo mercadologico do premio, quando informado
				if ( codigoProdutoPremioMercadologico != null )
					codigoProdutoPremio = codigoProdutoPremioMercadologico;

				ConjuntoString conjuntoGatilho = premiacao.getConjuntoGatilho();
				if (conjuntoGatilho.consulta(codProduto))
				{
					prodPremioEncontrado = true;
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto prêmio (Cod Exteno)" + codigoProdutoPremio + " encontrado para produto (Cod Externo) = " + codProduto);
					// The number of prize units sold under that code, truncated to an int, is
					// capped below at qtdeVezes activations.
					CSIBigDecimal valorPremiacao = (CSIBigDecimal)hashProdPremiosQtd.get(codigoProdutoPremio);
					int qtdVezesPremio = 0;
					try
					{
						if (valorPremiacao != null && valorPremiacao.greater(CSIBigDecimal.ZERO))
						{
							qtdVezesPremio = valorPremiacao.intValue();
							CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::Campanha para este produto possui " + qtdVezesPremio + " prêmios no cupom.");
						}
					}
					catch (Exception e)
					{
						CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::erroOcorrido="+e);
					}
					if (qtdVezesPremio > qtdeVezes)
					{
						qtdVezesPremio = qtdeVezes;
						CSIDebug.println("AnalisadorCampanhas :: realizaRateioDescontoCampanhasEmProdsPremios :: Campanha para este produto será acionada "+qtdVezesPremio+" vez(es).");
					}

					// Tem produtos que podem compor o premio
					if (listaPremiosCampanha.size() > 0)
					{
						
						// Varre a lista de produtos presentes no cupom que
						// possam ser cadastrados como prêmio

						for (int k = 0; k < listaPremiosCampanha.size(); k++)
						{
							ItemRegistrado itemRegistrado = (ItemRegistrado) listaPremiosCampanha.get(k);
							ItemTransacao itemTransacao = itemRegistrado.getItem();
							String codigoExterno = itemTransacao.getProduto().getCodigoExterno();
							String codigoMercadologico = itemTransacao.getProduto().getMercadologico().toString();
							
							if (codigoExterno != null)
							{
								codigoExterno = codigoExterno.trim();
							}

							if (codigoMercadologico != null)
							{
								codigoMercadologico = codigoMercadologico.trim();
							}
	
							// O premio pode ser identificado pelo codigo externo ou pelo mercadologico
							boolean existeProdutoPremio = codigoExterno.equalsIgnoreCase(codigoProdutoPremio)
															|| codigoMercadologico.equalsIgnoreCase(codigoProdutoPremio);

							if (itemTransacao != null && itemTransacao.getProduto() != null && existeProdutoPremio)
							{
								
								CSIBigDecimal quantidadeMultiplaEmbl = itemTransacao.getQtdeComMultEmbalagem();
								CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
								CSIBigDecimal quantidadeVezes = new CSIBigDecimal(String.valueOf(qtdeVezes));
								CSIBigDecimal precoFinal = precoPraticado.multiply(quantidadeMultiplaEmbl, 2, 4);

								// Desconto ja existente no item
								CSIBigDecimal valorDescontoItem = itemTransacao.getDesconto();
								CSIBigDecimal quantidadeVendida = itemTransacao.getQtdeComMultEmbalagem();
								
								// When the minimum prize value is at least the unit price, the
								// line is skipped because no discount could leave that minimum on
								// it.
								if(parametroDesconto.greaterOrEquals(precoPraticado))
								{
									CSIDebug.println("AnalisadorCampanhas::Campanha desprezada pelo parâmetro ser maior que o valor do item");
								}
								else
								{
									CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
									CSIBigDecimal descontoUnitarioAplicado = CSIBigDecimal.ZERO;
									
									// Tratamento para quando o item do produto tem desconto
									if ( valorDescontoItem != null && valorDescontoItem.greater(CSIBigDecimal.ZERO) )
									{
										// Unit share of the discount already on the line, used by
										// the fixed-value branch so that the new discount does not
										// go below the minimum value.
										descontoUnitarioAplicado = valorDescontoItem.divide(quantidadeVendida,2,4);
									}
	
									// Se o percentual do desconto da campanha eh menor que 1 e maior que zero.
									// Entao a campanha realiza seu desconto em percentual.
									if (percentualDescontoCampanha.greater(CSIBigDecimal.ZERO) && percentualDescontoCampanha.lesser(CSIBigDecimal.UM))
									{
										if ( quantidadeMultiplaEmbl.greaterOrEquals( quantidadeVezes ) )
											quantidadeMultiplicacao = quantidadeVezes;
										else
											quantidadeMultiplicacao =  quantidadeMultiplaEmbl;
										
										CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;
										if ( mapaProdutosPremioUtilizados.containsKey(codigoExterno) )
											quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados.get(codigoExterno);
										
										if ( quantidadeUtilizada.lesser( quantidadeVezes ) )
										{
											CSIBigDecimal descTotal = precoPraticado.multiply( percentualDescontoCampanha, 2, 4);
											valorDesconto = descTotal.multiply(quantidadeMultiplicacao, 2, 4 );
											
											if ( valorDescontoItem != null && valorDescontoItem.greater(CSIBigDecimal.ZERO) )
											{
												valorDesconto = valorDesconto.add(valorDescontoItem);
											}
											CSIBigDecimal valorTotalDescontoItem = valorDesconto;
											
											// When the resulting discount reaches the full line
											// value, the minimum prize value is taken back off so
											// that the line still has a value.
											if (valorTotalDescontoItem.greaterOrEquals(precoFinal)) 
												valorTotalDescontoItem = valorTotalDescontoItem.subtract(parametroDesconto);

											
											itemRegistrado.getItem().setDesconto(	valorTotalDescontoItem	);
		
											if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel)
											{
												((ItemTransacaoExtensivel) itemRegistrado.getItem()).setValorDescontoProduto(valorTotalDescontoItem);
											}
									
		
											if ( mapaTotalDesconto.containsKey( codigoExterno ))
											{
												CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExterno ); 
												valorDesc = valorDesc.add(itemRegistrado.getItem().getDesconto()); 
												mapaTotalDesconto.put( codigoExterno, valorDesc );
											}
											else
											{
												mapaTotalDesconto.put( codigoExterno, itemRegistrado.getItem().getDesconto()  );
											}
											
											mapaProdutosPremioUtilizados.put( codigoExterno, quantidadeUtilizada.add( quantidadeMultiplicacao) );
											
										}
									}
									else if (CSIBigDecimal.UM.equals(percentualDescontoCampanha)) // Desconto de valor fixo por produto premio
									{
										if ( quantidadeMultiplaEmbl.greaterOrEquals( quantidadeVezes ) )
											quantidadeMultiplicacao = quantidadeVezes;
										else
											quantidadeMultiplicacao =  quantidadeMultiplaEmbl;
										
										CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;
										if ( mapaProdutosPremioUtilizados.containsKey(codigoExterno) )
											quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados.get(codigoExterno);
										
										if ( quantidadeUtilizada.lesser( quantidadeVezes ) )
										{
											CSIBigDecimal preco = precoPraticado.subtract(descontoUnitarioAplicado).subtract(parametroDesconto);
											valorDesconto = preco.multiply(quantidadeMultiplicacao,2,4);
											valorDesconto = valorDesconto.add(valorDescontoItem);
											itemRegistrado.getItem().setDesconto(	valorDesconto	);
	
											if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel)
											{
												// The campaign type becomes the item's discount type
												// as text, and the same value is stored as the
												// product discount of an extensible item.
												String tipoDesconto = campanha.getTipo()+"";
												((ItemTransacaoExtensivel) itemRegistrado.getItem()).setTipoDesconto(tipoDesconto);
												((ItemTransacaoExtensivel) itemRegistrado.getItem()).setValorDescontoProduto(valorDesconto);
											}
		
											if ( mapaTotalDesconto.containsKey( codigoExterno ))
											{
												CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExterno ); 
												valorDesc = valorDesc.add(itemRegistrado.getItem().getDesconto()); 
												mapaTotalDesconto.put( codigoExterno, valorDesc );
											}
											else
											{
												mapaTotalDesconto.put( codigoExterno, itemRegistrado.getItem().getDesconto()  );
											}
											
											// Records how many units of this prize product have
											// been discounted, so that later lines of the same
											// product stop once qtdeVezes is reached.
											mapaProdutosPremioUtilizados.put( codigoExterno, quantidadeUtilizada.add( quantidadeMultiplicacao) );
											
										}
									}
	
									CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto PREMIO - NSU("
											+ itemRegistrado.getNsu() + ") - Cod. Externo = ("
											+ itemRegistrado.getItem().getProduto().getCodigoExterno()
											+ ") - Teve desconto setado para = " + itemRegistrado.getItem().getDesconto());
								}
							}
						}
						// Rateio de desconto realizado para produto premio.
						// Agora totaliza o desconto dado ao produto premio no
						// produto ativador.
						
						// Encontra o produto ativador do desconto
						for (int j = 0; j < listaAtivadoresCampanha.size(); j++)
						{
							ItemRegistrado itAtivador = (ItemRegistrado) listaAtivadoresCampanha.get(j);
							ItemTransacao itemTrans = itAtivador.getItem();
							
							if (itemTrans != null && itemTrans.getProduto() != null)
							{
								ProdutoTransacao produto = itemTrans.getProduto();
								

								String codExterno = produto.getCodigoExterno();
								
								String codMercad = null;
								Chave chaveMercad = produto.getMercadologico();

								// Retira os espacos em branco
								if (codExterno != null)
								{
									codExterno = codExterno.trim();
								}
								
								if ( chaveMercad != null )
									codMercad = chaveMercad.toString();
								
								CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::codExterno="+codExterno);
								
								CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::codMercad="+codMercad);
								// Ve se o codigo externo do ativador eh o mesmo do produto de rateio
								if (codExterno.equalsIgnoreCase(codProduto))
								{
									// Achou!
									// Totaliza o desconto
									CSIBigDecimal descItemAtivador = itemTrans.getDesconto();
									
									int qtdItemAtivador = itemTrans.getQtdeComMultEmbalagem().intValue();

									String codigoExternoAtivador = produto.getCodigoExterno();
									
									// Retira os espacos em branco
									if (codigoExternoAtivador != null)
									{
										codigoExternoAtivador = codigoExternoAtivador.trim();
									}
									if ( qtdVezesPremio <= qtdItemAtivador )
										qtdItemAtivador = qtdVezesPremio;
										
									// Desconto por resgate
									if ( percentualDescontoCampanha.equals(CSIBigDecimal.UM) )
									{
										// Desconto por valor fixo -- produto igual ao item a receber o desconto.
										CSIBigDecimal qtdVezesPremioFinal = new CSIBigDecimal(String.valueOf(qtdVezesPremio));
										CSIBigDecimal descTotal = qtdVezesPremioFinal.multiply(parametroDesconto);
										itemTrans.setDesconto( descItemAtivador.add( descTotal ) );
										if ( itemTrans instanceof ItemTransacaoExtensivel )
										{
											CSIBigDecimal descItem = ((ItemTransacaoExtensivel)itemTrans).getValorDescontoProduto();
											if ( descItem == null )
												descItem = CSIBigDecimal.ZERO;
												
											((ItemTransacaoExtensivel)itemTrans).setValorDescontoProduto( descItem.add(descItemAtivador) ) ;
										}
									}

									
									// The activator's whole current discount, not just the part
									// added above, is added to its entry in mapaTotalDesconto.
									if ( mapaTotalDesconto.containsKey( codigoExternoAtivador ))
									{
										CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExternoAtivador ); 
										valorDesc = valorDesc.add(itemTrans.getDesconto()); 
										mapaTotalDesconto.put( codigoExternoAtivador, valorDesc );
									}
									else
									{
										mapaTotalDesconto.put( codigoExternoAtivador, itemTrans.getDesconto()  );
									}
									
									CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto ATIVADOR - NSU("
											+ itAtivador.getNsu() + ") - Cod. Externo = (" + produto.getCodigoExterno()
											+ ") - Teve desconto setado para = " + itemTrans.getDesconto());
									
									break; // Produto básico encontrado
								}

								// Ve se o codigo mercadologico do ativador eh o mesmo do produto de rateio
								if (codMercad != null && codMercad.equalsIgnoreCase(codProduto))
								{
									// Achou!
									// Totaliza o desconto
									CSIBigDecimal descItemAtivador = itemTrans.getDesconto();
									
									int qtdItemAtivador = itemTrans.getQtdeComMultEmbalagem().intValue();

									String codigoExternoAtivador = produto.getCodigoExterno();
									
									// Retira os espacos em branco
									if (codigoExternoAtivador != null)
									{
										codigoExternoAtivador = codigoExternoAtivador.trim();
									}
									if ( qtdVezesPremio <= qtdItemAtivador )
										qtdItemAtivador = qtdVezesPremio;
										
									// Desconto por resgate
									if ( percentualDescontoCampanha.equals(CSIBigDecimal.UM) )
									{
										// Desconto por valor fixo -- produto igual ao item a receber o desconto.
										CSIBigDecimal qtdVezesPremioFinal = new CSIBigDecimal(String.valueOf(qtdVezesPremio));
										CSIBigDecimal descTotal = qtdVezesPremioFinal.multiply(parametroDesconto);
										itemTrans.setDesconto( descItemAtivador.add( descTotal ) );
										if ( itemTrans instanceof ItemTransacaoExtensivel )
										{
											CSIBigDecimal descItem = ((ItemTransacaoExtensivel)itemTrans).getValorDescontoProduto();
											if ( descItem == null )
												descItem = CSIBigDecimal.ZERO;
												
											((ItemTransacaoExtensivel)itemTrans).setValorDescontoProduto( descItem.add(descItemAtivador) ) ;
										}
									}

									
									if ( mapaTotalDesconto.containsKey( codigoExternoAtivador ))
									{
										CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExternoAtivador ); 
										valorDesc = valorDesc.add(itemTrans.getDesconto()); 
										mapaTotalDesconto.put( codigoExternoAtivador, valorDesc );
									}
									else
									{
										mapaTotalDesconto.put( codigoExternoAtivador, itemTrans.getDesconto()  );
									}
									
									CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto ATIVADOR - NSU("
											+ itAtivador.getNsu() + ") - Cod. Externo = ("
											+ produto.getCodigoExterno() + ") - Teve desconto setado para = "
											+ itemTrans.getDesconto());
									
									break; // Produto básico encontrado
								}
							}
						}// Fim da procura do produto ativador
					}
					// Leaves the prize rule loop after the first matching rule, so at most one
					// rule is applied per call.
					break;
				}
			}
			CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::mapaTotalDesconto="+mapaTotalDesconto);
		}
		// If no branch set a multiplier, 1 is returned, and the caller still reduces its remaining
		// prize count by one.
		return quantidadeMultiplicacao.intValue();
	}

	/**
	 * Fills the caller's two tables and two lists in place with the "processada" registered items
	 * that activate or reward the campaign, and returns their total quantity and value. An item
	 * can be both activator and prize.
	 */
	public static List preparaProcessoRateioDescontoCampanha(Hashtable hashProdAtivadosQtd,
			Hashtable hashProdPremiosQtd,
			List prodsAtivaCampanha,
			List prodsPremioCampanha,
			CampanhaExtensivel campanha,
			ConjuntoEventoTransacao vendidos) {
		
		CSIBigDecimal quantidadeAcumuladaAtivados = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumuladoAtivados		= CSIBigDecimal.ZERO;

		List retorno = new ArrayList();
		
		
		if (vendidos != null) {

			Enumeration enumProdVendidos = vendidos.elementos();
			ProdutoTransacao produtoTransacao;
			String codProduto,
				   codMerc;

		
			while (enumProdVendidos.hasMoreElements()) {				
				EventoTransacao evento = (EventoTransacao)enumProdVendidos.nextElement();
				if ( evento != null && evento instanceof ItemRegistrado) {

					ItemRegistrado itRegistrado = (ItemRegistrado) evento;
					
					// Only items in status "processada" with an item object are considered, so
					// items still in progress never count.
					if (itRegistrado.getStatus().equalsIgnoreCase("processada") &&
						itRegistrado.getItem() != null) {
							
						ItemTransacao itemTransacao = itRegistrado.getItem();
						produtoTransacao =itemTransacao.getProduto(); 
						CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
						codMerc = ((ChaveString)produtoTransacao.getMercadologico()).getValor();
						codProduto = produtoTransacao.getCodigoExterno();
						if(codProduto != null){ codProduto =codProduto.trim(); }
						if(codMerc != null)	{ codMerc = codMerc.trim(); }
						CSIBigDecimal qtde = itemTransacao.getQtdeComMultEmbalagem();
						// A product link wins over a merchandise link; the activator table is then
						// keyed by product code, otherwise by merchandise code.
						if(campanha.isVinculadaProd(codProduto)) {
							quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
							// The value grows only when price times quantity is positive. For
							// example, lines of 1 unit at 5 and 2 units at 3 give a quantity of 3
							// and a value of 11.00.
							if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
								CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
								valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
							}
							if(hashProdAtivadosQtd.containsKey(codProduto)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codProduto);
								qtdTemp = qtdTemp.add(qtde);
								hashProdAtivadosQtd.put(codProduto,qtdTemp);
							} else {
								hashProdAtivadosQtd.put(codProduto, qtde);
							}
							prodsAtivaCampanha.add(itRegistrado);
						} else if(campanha.isVinculadaMerc(codMerc)) {
							quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
							if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
								CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
								valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
							}
							if(hashProdAtivadosQtd.containsKey(codMerc)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codMerc);
								qtdTemp = qtdTemp.add(qtde);
								hashProdAtivadosQtd.put(codMerc,qtdTemp);
							} else {
								hashProdAtivadosQtd.put(codMerc, qtde);
							}
							prodsAtivaCampanha.add(itRegistrado);
						}
						if(campanha.isProdPremio(codProduto)) {
							if(hashProdPremiosQtd.containsKey(codProduto)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codProduto);
								qtdTemp = qtdTemp.add(qtde);
								hashProdPremiosQtd.put(codProduto,qtdTemp);
							} else {
								hashProdPremiosQtd.put(codProduto, qtde);
							}
							prodsPremioCampanha.add(itRegistrado);
						} else if(campanha.isMercadologicoPremio(codMerc)) {
							if(hashProdPremiosQtd.containsKey(codProduto)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codProduto);
								qtdTemp = qtdTemp.add(qtde);
								hashProdPremiosQtd.put(codProduto,qtdTemp);
							} else {
								hashProdPremiosQtd.put(codProduto, qtde);
							}
							prodsPremioCampanha.add(itRegistrado);
						}
					}
				}
			}	

			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Quantidade de itens ativadores vendidos: = "+quantidadeAcumuladaAtivados);
			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Valor de itens ativadores vendidos: = "+valorAcumuladoAtivados);
			
			// The list holds quantity then value, and only when both are positive; otherwise it is
			// empty.
			if(valorAcumuladoAtivados.greater(CSIBigDecimal.ZERO) 
					&& quantidadeAcumuladaAtivados.greater(CSIBigDecimal.ZERO)) {
				retorno.add(quantidadeAcumuladaAtivados);
				retorno.add(valorAcumuladoAtivados);
			}					

		} 
		return retorno;
	}

	/**
	 * Same gathering as preparaProcessoRateioDescontoCampanha, restricted to
	 * ItemTransacaoExtensivel items and stopping as soon as the totals so far meet the
	 * participation requirement.
	 */
	public static List preparaProcessoRateioDescontoCampanhaConcorrente(Hashtable hashProdAtivadosQtd,
			Hashtable hashProdPremiosQtd,
			List prodsAtivaCampanha,
			List prodsPremioCampanha,
			CampanhaExtensivel campanha,
			ConjuntoEventoTransacao vendidos) {
		
		CSIBigDecimal quantidadeAcumuladaAtivados = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumuladoAtivados		= CSIBigDecimal.ZERO;

		List retorno = new ArrayList();
		
		
		if (vendidos != null) {

			Enumeration enumProdVendidos = vendidos.elementos();
			ProdutoTransacao produtoTransacao;
			String codProduto,
				   codMerc;

		
			while (enumProdVendidos.hasMoreElements()) {	
				// The requirement is checked before each next event, and the early return hands
				// back the still empty list, while the tables and lists already hold the items
				// gathered up to that point.
				if ( isCampanhaAtingiuRequisitoParticipacao(campanha,quantidadeAcumuladaAtivados,valorAcumuladoAtivados)){
					//cancela todo o acumulo se atingiu requisito participacao.
					return retorno;
				}
				EventoTransacao evento = (EventoTransacao)enumProdVendidos.nextElement();
				if ( evento != null && evento instanceof ItemRegistrado) {

					ItemRegistrado itRegistrado = (ItemRegistrado) evento;
					
					if (itRegistrado.getStatus().equalsIgnoreCase("processada") &&
						itRegistrado.getItem() != null) {
							
						ItemTransacao itemTransacao = itRegistrado.getItem();
						produtoTransacao =itemTransacao.getProduto(); 
						CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
						if (itemTransacao instanceof ItemTransacaoExtensivel){
							codMerc = ((ChaveString)produtoTransacao.getMercadologico()).getValor();
							codProduto = produtoTransacao.getCodigoExterno();
							if(codProduto != null){ codProduto =codProduto.trim(); }
							if(codMerc != null)	{ codMerc = codMerc.trim(); }
							CSIBigDecimal qtde = itemTransacao.getQtdeComMultEmbalagem();
							if(campanha.isVinculadaProd(codProduto)) {
								quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
								if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
									CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
									valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
								}
								if(hashProdAtivadosQtd.containsKey(codProduto)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codProduto);
									qtdTemp = qtdTemp.add(qtde);
									hashProdAtivadosQtd.put(codProduto,qtdTemp);
								} else {
									hashProdAtivadosQtd.put(codProduto, qtde);
								}
								prodsAtivaCampanha.add(itRegistrado);
							} else if(campanha.isVinculadaMerc(codMerc)) {
								quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
								if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
									CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
									valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
								}
								if(hashProdAtivadosQtd.containsKey(codMerc)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codMerc);
									qtdTemp = qtdTemp.add(qtde);
									hashProdAtivadosQtd.put(codMerc,qtdTemp);
								} else {
									hashProdAtivadosQtd.put(codMerc, qtde);
								}
								prodsAtivaCampanha.add(itRegistrado);
							}
							if(campanha.isProdPremio(codProduto)) {
								if(hashProdPremiosQtd.containsKey(codProduto)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codProduto);
									qtdTemp = qtdTemp.add(qtde);
									hashProdPremiosQtd.put(codProduto,qtdTemp);
								} else {
									hashProdPremiosQtd.put(codProduto, qtde);
								}
								prodsPremioCampanha.add(itRegistrado);
							} else if(campanha.isMercadologicoPremio(codMerc)) {
								// Merchandise prizes are keyed by merchandise code in this
								// variant.
								if(hashProdPremiosQtd.containsKey(codMerc)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codMerc);
									qtdTemp = qtdTemp.add(qtde);
									hashProdPremiosQtd.put(codMerc,qtdTemp);
								} else {
									hashProdPremiosQtd.put(codMerc, qtde);
								}
								prodsPremioCampanha.add(itRegistrado);
							}							
						}
					}
				}
			}	

			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Quantidade de itens ativadores vendidos: = "+quantidadeAcumuladaAtivados);
			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Valor de itens ativadores vendidos: = "+valorAcumuladoAtivados);
			
			if(valorAcumuladoAtivados.greater(CSIBigDecimal.ZERO) 
					&& quantidadeAcumuladaAtivados.greater(CSIBigDecimal.ZERO)) {
				retorno.add(quantidadeAcumuladaAtivados);
				retorno.add(valorAcumuladoAtivados);
			}					

		} 
		return retorno;
	}

	/**
	 * Tests accumulated totals against the campaign requirement: 1 needs value, 2 needs quantity,
	 * 3 both, 4 either; any other requirement, a null campaign or an exception gives false.
	 */
	private static boolean isCampanhaAtingiuRequisitoParticipacao(CampanhaExtensivel campanha,
			CSIBigDecimal quantidadeAcumuladaAtivados,
			CSIBigDecimal valorAcumuladoAtivados) {
		try {
			if (campanha == null){
				return false;
			}
			CSIBigDecimal valorMinimoCompra   = campanha.getValorMinimoCompra();
			CSIBigDecimal qtdMinimaProdutos   = campanha.getQtdeMinimaProdutos();			
			short requisitoParticipacao 	  = campanha.getRequisitoParticipacao();
			
			boolean valorAtendeCriterioCampanha = false;
			boolean qtdAtendeCriterioCampanha	  = false;
			
			// The value test holds only when a non-negative minimum exists and the accumulated
			// value is positive and at least that minimum. For example, a minimum of 50 and an
			// accumulated 60 pass.
			if(valorMinimoCompra != null && valorMinimoCompra.greaterOrEquals(CSIBigDecimal.ZERO) &&
					valorAcumuladoAtivados != null && valorAcumuladoAtivados.greater(CSIBigDecimal.ZERO)) {
				valorAtendeCriterioCampanha 	= valorAcumuladoAtivados.greaterOrEquals(valorMinimoCompra);
			}
			// The quantity test follows the same pattern, so a zero accumulated quantity never
			// passes even against a zero minimum.
			if(qtdMinimaProdutos != null && qtdMinimaProdutos.greaterOrEquals(CSIBigDecimal.ZERO) &&
					quantidadeAcumuladaAtivados != null &&	quantidadeAcumuladaAtivados.greater(CSIBigDecimal.ZERO)) {
				
				qtdAtendeCriterioCampanha = quantidadeAcumuladaAtivados.greaterOrEquals(qtdMinimaProdutos);
			}
			
			if (1 == requisitoParticipacao){
				if (valorAtendeCriterioCampanha){
					return true;
				}
				return false;
			} else if (2 == requisitoParticipacao){
				if (qtdAtendeCriterioCampanha){
					return true;
				}
				return false;	
			} else if (3 == requisitoParticipacao){
				if (qtdAtendeCriterioCampanha && valorAtendeCriterioCampanha){
					return true;
				}
				return false;					
			}else if (4 == requisitoParticipacao){
				if (qtdAtendeCriterioCampanha || valorAtendeCriterioCampanha){
					return true;
				}
				return false;									
			}
		}catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::isCampanhaAtingiuRequisitoParticipacao::erroOcorrido="+e);
		}
		return false;
	}

	/**
	 * Type 9 entry point; all work is done by selecionaItensCampanhaTipo09.
	 */
	public static List processaCampanhaTipo09 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {

	    return selecionaItensCampanhaTipo09(listaCampanhas, eventoTransacao, componente, ehValidacaoSimulador);
	}

	public static List processaCampanhaTipo12 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {

	    return selecionaItensCampanhaTipo12(listaCampanhas, eventoTransacao, componente);
	}

	public static List processaCampanhaTipo13 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {

	    return selecionaItensCampanhaTipo13(listaCampanhas, eventoTransacao, componente);
	}

	/**
	 * Selects activations with selecionaItensCampanhaTipo10, then sets each prize's unit discount
	 * and the activation's total discount value. An exception stops the remaining activations, but
	 * the list is still returned with those already processed.
	 */
	public static List processaCampanhaTipo10 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {

		List listaCampanhasAcionadas = selecionaItensCampanhaTipo10(listaCampanhas, eventoTransacao, componente, ehValidacaoSimulador);
		
		CSIBigDecimal parametroDesconto							= getValorMinimoProdutoPremio();
		try {
			for (int i=0; i < listaCampanhasAcionadas.size(); i++) {
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada)listaCampanhasAcionadas.get(i);
				CampanhaExtensivel campanhaExtensivel	 = campanhaAcionada.getCampanha();
				List listaGatilhos 			 = campanhaAcionada.getListaGatilhos();
				List listaPremios            = campanhaAcionada.getListaPremios();
				
				
				// A positive percentage becomes a fraction, so 60 becomes 0.60; a missing or
				// non-positive one is left as is.
				CSIBigDecimal percentualDesconto 	 = campanhaExtensivel.getPercentualDesconto();
				//percentual convertido em fração (ex.: 0,6% -> 0,006)
				if (!isEmpty(percentualDesconto)) {
					percentualDesconto = percentualDesconto.movePointLeft(2);
				}
				
				CSIBigDecimal valorDescontoDaCampanha 	 = campanhaExtensivel.getDesconto();
				CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
				
				char tipoDesconto 					 = campanhaExtensivel.getTipoDesconto();
						
				if(listaGatilhos != null && !listaGatilhos.isEmpty() &&
				   listaPremios  != null && !listaPremios.isEmpty()) {

					for (int j=0; j < listaPremios.size(); j++) {
						Premio premio = (Premio)listaPremios.get(j);
						CSIBigDecimal precoPraticado		 = premio.getPrecoPraticado();
						CSIBigDecimal descontoAutomatico 	 = premio.getDescontoUnitario(); 
						
						CSIBigDecimal descontoPremio		= CSIBigDecimal.ZERO;
						CSIBigDecimal descontoItem		   	= CSIBigDecimal.ZERO;
						
						if(precoPraticado != null && precoPraticado.greater(CSIBigDecimal.ZERO)) {
							// Value discount. Automatic activation (1) adds the prize's existing
							// unit discount to the campaign value before the cap test.
							if('V' == tipoDesconto) {
								
								descontoItem  = valorDescontoDaCampanha;
								descontoPremio = valorDescontoDaCampanha;
								
								if(campanhaExtensivel.getTipoAcionamento() == 1){
									descontoPremio = valorDescontoDaCampanha.add(descontoAutomatico);
								}
							
								//tratamento quando desconto do item e a soma do desconto automatico e o de campanha (valor) for maior ou igual ao preço do item
								if(descontoPremio.greaterOrEquals(precoPraticado)) {
									//preço menos a margem de seguranca:
									descontoPremio = precoPraticado.subtract(parametroDesconto);
									
									if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
										Gatilho gatilho = (Gatilho)listaGatilhos.get(0);
										CSIBigDecimal descontoUnitario = gatilho.getDescontoUnitario();
										if(!isEmpty(descontoUnitario)) {
											gatilho.setDescontoUnitario(descontoUnitario.add(parametroDesconto));
										}
										else
											gatilho.setDescontoUnitario(parametroDesconto);
									}
									
								    CSIBigDecimal descontoCampanha = precoPraticado.subtract(descontoAutomatico);
									valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
									
								}
								else{
 							    	//desconto por valor não ultrapassa o limite do preço
									descontoPremio = valorDescontoDaCampanha;
									descontoItem = valorDescontoDaCampanha;						
									// For activation types 2 and 3 only the part above the
									// existing automatic discount counts. For example, campaign
									// 3.00 on a prize with 1.00 automatic gives an item share of
									// 2.00, and 0 when the automatic discount is 3.00 or more.
									if((campanhaExtensivel.getTipoAcionamento() == 3) || campanhaExtensivel.getTipoAcionamento() == 2) {
										//Acionamento bonificado ------------------//
										//rateia apenas a parte do desconto da campanha que excede o desconto automático
										if(descontoPremio.greater(descontoAutomatico)) {
											descontoItem = descontoPremio.subtract(descontoAutomatico);										
										} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
											descontoItem = CSIBigDecimal.ZERO;
										}
								    } else if(campanhaExtensivel.getTipoAcionamento() == 1) {
								    	//Acionamento automático ---------------------------------------------//
										//Regra: Desconto da campanha = campanha + desconto do Item
								    	descontoPremio = descontoPremio.add(descontoAutomatico);
								    }
									valorTotalDesconto = valorTotalDesconto.add(descontoItem);
								}
							premio.setDescontoUnitario(descontoPremio);
							
							} else if('P' == tipoDesconto && !isEmpty(percentualDesconto)){
								descontoItem  = CSIBigDecimal.ZERO;
								
								// A 100% discount is capped like the value branch: the prize keeps
								// the minimum value and the first trigger absorbs it.
								if(percentualDesconto.equals(CSIBigDecimal.UM)) {
									// preço menos a margem de seguranca
									descontoPremio = precoPraticado.subtract(parametroDesconto);
									
									if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
										Gatilho gatilho = (Gatilho)listaGatilhos.get(0);

										CSIBigDecimal descontoUnitario = gatilho.getDescontoUnitario();
										if(!isEmpty(descontoUnitario)) {
											gatilho.setDescontoUnitario(descontoUnitario.add(parametroDesconto));
										}
										else
											gatilho.setDescontoUnitario(parametroDesconto);
									}
									descontoItem = descontoPremio;
																		
									CSIBigDecimal descontoCampanha  = precoPraticado.subtract(descontoAutomatico);									
									valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
								}
								else {	
								
									//não ultrapassa o limite do preço
									descontoPremio = precoPraticado.multiply(percentualDesconto,2,4);
									descontoItem = descontoPremio;
									if((campanhaExtensivel.getTipoAcionamento() == 3) || campanhaExtensivel.getTipoAcionamento() == 2) {
										//Acionamento bonificado ------------------//
										//rateia apenas a parte do desconto da campanha que excede o desconto automático
										if(descontoPremio.greater(descontoAutomatico)) {
											descontoItem = descontoPremio.subtract(descontoAutomatico);
										} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
											descontoItem = CSIBigDecimal.ZERO;
										}
								    } else if(campanhaExtensivel.getTipoAcionamento() == 1) {
								    	//Acionamento automático ---------------------------------------------//
										//Regra: Desconto da campanha = campanha + desconto do Item
								    	descontoPremio = descontoPremio.add(descontoAutomatico);
								    }									
									valorTotalDesconto = valorTotalDesconto.add(descontoItem);
								}
								premio.setDescontoUnitario(descontoPremio);
							}
						}
					}
				}
				
				// The total is stored even when no prize qualified, in which case it is zero.
				campanhaAcionada.setDescontoValor(valorTotalDesconto);
			}
		}catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo10::erroOcorrido="+e);
		}
		
		return listaCampanhasAcionadas;
	}

	/**
	 * Tipo 10 - Campanha de Desconto por percentual ou valor nos itens premios para pedidos que contenham produtos abrangidos no gatilho da campanha
	 * Tipo 2 - Campanha de Desconto no ato da venda, por percentual ou valor para pedidos que contenha produtos abrangidos pela campanha
	 */
	public static List processaCampanhaTipo2e10(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
		// Same prize discount rules as processaCampanhaTipo10, but type 2 value campaigns spread
		// the campaign value over the prizes in proportion to price, and the total is then nudged
		// by 0.01 steps to reach the configured value.
		List listaCampanhasAcionadas = selecionaItensCampanhaTipo2e10(listaCampanhas, eventoTransacao, componente, ehValidacaoSimulador);
		CSIBigDecimal parametroDesconto = getValorMinimoProdutoPremio();
		try {
			for (int i=0;i<listaCampanhasAcionadas.size();i++) {
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada)listaCampanhasAcionadas.get(i);
				CampanhaExtensivel campanhaExtensivel = campanhaAcionada.getCampanha();
				List listaGatilhos = campanhaAcionada.getListaGatilhos();
				List listaPremios  = campanhaAcionada.getListaPremios();
				CSIBigDecimal percentualDesconto = campanhaExtensivel.getPercentualDesconto();
				if(!isEmpty(percentualDesconto))
					percentualDesconto = percentualDesconto.movePointLeft(2);
				CSIBigDecimal valorDescontoDaCampanha  = campanhaExtensivel.getDesconto();
				CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
				CSIBigDecimal valorUnitario;
				char tipoDesconto = campanhaExtensivel.getTipoDesconto();
				CSIBigDecimal valorTotalGatilho = campanhaAcionada.getValorSomatorioGatilho();
				CSIBigDecimal percentualTotal = null;
				if(listaGatilhos != null && !listaGatilhos.isEmpty() && listaPremios != null && !listaPremios.isEmpty()) {
					for (int j=0;j<listaPremios.size();j++) {
						Premio premio = (Premio)listaPremios.get(j);
						CSIBigDecimal precoPraticado = premio.getPrecoPraticado();
						CSIBigDecimal descontoAutomatico = premio.getDescontoUnitario();
						CSIBigDecimal descontoPremio = CSIBigDecimal.ZERO;
						CSIBigDecimal descontoItem = CSIBigDecimal.ZERO;
						if(precoPraticado != null && precoPraticado.greater(CSIBigDecimal.ZERO)) {
							if('V'==tipoDesconto) { // desconto em valor 
								if(campanhaExtensivel.getTipo() != 2) {
									descontoItem = valorDescontoDaCampanha;
									descontoPremio = valorDescontoDaCampanha;
								} else {
									/* 
									 * Lógica de rateio de desconto em valor para campanhas de desconto por item
									 * Obtem o percentual que o premio deve representar do desconto em valor da campanha  
									 */
									// percentual que o item deve ratear sobre o desconto total da campanha: (100 * precoPraticado/ total gatilhos) 
									percentualTotal = precoPraticado.multiply(CSIBigDecimal.CEM,2,4).divide(valorTotalGatilho,2,1);
									descontoPremio = percentualTotal.multiply(valorDescontoDaCampanha,2,4).divide(CSIBigDecimal.CEM,2,1);
									descontoItem = descontoPremio;
								}
								// Automatic activation replaces the share with the full campaign
								// value plus the automatic discount, even for type 2.
								if (campanhaExtensivel.getTipoAcionamento() == 1){
									descontoPremio = valorDescontoDaCampanha.add(descontoAutomatico);
								}
								// verifica se o desconto dado prevalesce sobre o preco praticado. Para que haja desconto um valor mínimo deve permanecer no item
								if(descontoPremio.greaterOrEquals(precoPraticado)) {
									descontoPremio = precoPraticado.subtract(parametroDesconto);
									if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
										Gatilho gatilho = (Gatilho) listaGatilhos.get(0);
										// verifica o valor do item para campanha 10
										valorUnitario = gatilho.getDescontoUnitario();
										if(!isEmpty(valorUnitario)) {
											valorUnitario = valorUnitario.add(parametroDesconto);
											gatilho.setDescontoUnitario(valorUnitario);
										} else {
											gatilho.setDescontoUnitario(parametroDesconto);
										}
									}
									CSIBigDecimal descontoCampanha = precoPraticado.subtract(descontoAutomatico);
									valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
								} else {
									if(campanhaExtensivel.getTipo() != 2) {
										descontoPremio = valorDescontoDaCampanha;
										descontoItem = valorDescontoDaCampanha;
									} else {
										// The uncapped path recomputes the proportional share with
										// its own rounding arguments before the activation-type
										// adjustment.
										percentualTotal = precoPraticado.multiply(CSIBigDecimal.CEM,2,4).divide(valorTotalGatilho,1,2);
										descontoPremio = percentualTotal.multiply(valorDescontoDaCampanha,2,4).divide(CSIBigDecimal.CEM,2,1);
										descontoItem = descontoPremio;
									}
									if(campanhaExtensivel.getTipoAcionamento() == 2 || campanhaExtensivel.getTipoAcionamento() == 3) {
										// verifica se o desconto da campanha é menor que o desconto automático. Se menor. não aplicar desconto. Se maior aplicar somente a diferença
										if(descontoPremio.greater(descontoAutomatico)) {
											descontoItem = descontoPremio.subtract(descontoAutomatico);
										} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
											descontoItem = CSIBigDecimal.ZERO;
										}
									} else if(campanhaExtensivel.getTipoAcionamento() == 1){
										descontoPremio = descontoPremio.add(descontoAutomatico);
									}
									valorTotalDesconto = valorTotalDesconto.add(descontoItem);
								}
								premio.setDescontoUnitario(descontoPremio);
							} else if('P'==tipoDesconto) { //desconto em porcentagem
								if(!isEmpty(percentualDesconto)) {
									descontoItem = CSIBigDecimal.ZERO;
									if(percentualDesconto.equals(CSIBigDecimal.UM)) {
										descontoPremio = precoPraticado.subtract(parametroDesconto);
										if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
											Gatilho gatilho = (Gatilho) listaGatilhos.get(0);
											// verifica o valor do item para campanha 10
											valorUnitario = gatilho.getDescontoUnitario();
											if(!isEmpty(valorUnitario)) {
												valorUnitario = valorUnitario.add(parametroDesconto);
												gatilho.setDescontoUnitario(valorUnitario);
											} else {
												gatilho.setDescontoUnitario(parametroDesconto);
											}
										}
										descontoItem = descontoPremio;
										CSIBigDecimal descontoCampanha = precoPraticado.subtract(descontoAutomatico);
										valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
									} else {
										descontoPremio = precoPraticado.multiply(percentualDesconto,2,4);
										descontoItem = descontoPremio;
										if(campanhaExtensivel.getTipoAcionamento() == 2 || campanhaExtensivel.getTipoAcionamento() == 3) {
											// verifica se o desconto da campanha é menor que o desconto automático. Se menor. não aplicar desconto. Se maior aplicar somente a diferença
											if(descontoPremio.greater(descontoAutomatico)) {
												descontoItem = descontoPremio.subtract(descontoAutomatico);
											} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
												descontoItem = CSIBigDecimal.ZERO;
											}
										} else if(campanhaExtensivel.getTipoAcionamento() == 1){
											descontoPremio = descontoPremio.add(descontoAutomatico);
										}
										valorTotalDesconto = valorTotalDesconto.add(descontoItem);
									}	
									premio.setDescontoUnitario(descontoPremio);
								}
							} 	
						}
					} // fim for itens de premios
				} // fim if listas de gatilho e premio 
				
				// Type 2 value campaigns correct rounding one cent at a time from the first prize,
				// stopping when the total equals the campaign value. For example, 11.98 against
				// 12.00 adds 0.01 to the first two prizes; the list is walked only once, so a
				// larger gap remains.
				CSIBigDecimal ajuste = new CSIBigDecimal("0.01");
				if(campanhaExtensivel.getTipo() == 2) {
					// Rateio do desconto em valor. Se necessário ajustar item a item o valor até totalizar o desconto configurado na campanha
					if('V'==tipoDesconto) {
						// adicionado R$0,01 em cada item até atingir o valor de desconto
						if(valorTotalDesconto.lesser(campanhaExtensivel.getDesconto())) { 
							for (int j=0;j<listaPremios.size();j++) {
								Premio premio = (Premio)listaPremios.get(j);
								CSIBigDecimal valorCampanha = premio.getDescontoUnitario();
								valorCampanha = valorCampanha.add(ajuste);
								premio.setDescontoUnitario(valorCampanha);
								valorTotalDesconto = valorTotalDesconto.add(ajuste);
								if(valorTotalDesconto.equals(campanhaExtensivel.getDesconto())) {
									break;
								}
							}
						} else {
							if(valorTotalDesconto.greater(campanhaExtensivel.getDesconto())) {
								// descontado R$0,01 em cada item até atingir o valor de desconto
								for (int j=0;j<listaPremios.size();j++) {
									Premio premio = (Premio)listaPremios.get(j);
									CSIBigDecimal valorCampanha = premio.getDescontoUnitario();
									valorCampanha = valorCampanha.subtract(ajuste);
									premio.setDescontoUnitario(valorCampanha);
									valorTotalDesconto = valorTotalDesconto.subtract(ajuste);
									if(valorTotalDesconto.equals(campanhaExtensivel.getDesconto())) {
										break;
									}
								}
							}	
						}
					}
				}
				campanhaAcionada.setDescontoValor(valorTotalDesconto);
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo10::erroOcorrido="+e);
		}
		return listaCampanhasAcionadas;
	}

	/**
	 * Tipo 11 - Campanha de Desconto Percentual no ato da venda de todos os itens do pedido, incidindo sobre cada item
	 */
	public static List processaCampanhaTipo11(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
		// Type 11 entry point; selection only, no discount is computed here.
		return selecionaItensCampanhaTipo11(listaCampanhas, eventoTransacao, componente);
	}

	/**
	 * Null, zero and negative values all count as empty. For example, -1 is empty.
	 */
	private static boolean isEmpty(CSIBigDecimal valor) {
		if(valor!=null && valor.greater(CSIBigDecimal.ZERO)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Tipo 9 - Campanha Fidelidade por VIP
	 */
	private static List selecionaItensCampanhaTipo09(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
		// Builds one activation per type 9 campaign from its trigger items. In simulator mode
		// accepted activations go only to the result and not to the list used to detect items
		// claimed by other campaigns.
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		try {
			if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				Object objCampanha;
				Iterator itCampanhas = listaCampanhas.iterator();
				while (itCampanhas.hasNext()) {
					objCampanha = itCampanhas.next();
					if(objCampanha instanceof CampanhaExtensivel) {
						CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha;
						if(validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
							// By operator precedence this skips a campaign with no prize sets at
							// all or with no trigger sets at all.
							if(campanhaExtensivel.getProdutosPremio().estaVazio() && campanhaExtensivel.getMercadologicosPremio().estaVazio() ||
							   campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
								CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo09 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilhos e/ou premios");
								continue;
							}
							CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo09 :: campanha " + campanhaExtensivel.getCodigo() + " :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
							CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
							// For a type 9 campaign separarGatilhosCampanha does not check other
							// campaigns, so triggers may be shared between them.
							separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
							if (campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
								campanhaAcionada.setCampanha(campanhaExtensivel);
								retorno.add(campanhaAcionada);
								if (!ehValidacaoSimulador) {
									listaCampanhasAcionadas.add(campanhaAcionada);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {// logar o erro 
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaCupomCondicionado::erroOcorrido="+e);
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Tipo 12 - Campanha busque e compare
	 */
	private static List selecionaItensCampanhaTipo12(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
		// Builds at most one activation per valid type 12 campaign holding every linked item not
		// already in it. A maximum prize count of 0 shows a message and waits for VOLTA; if that
		// wait throws, the catch ends the processing of all remaining campaigns.
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		try {
			if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				Object objCampanha;
				Iterator itCampanhas = listaCampanhas.iterator();
				while (itCampanhas.hasNext()) {
					objCampanha = itCampanhas.next();
					if(objCampanha instanceof CampanhaExtensivel) {
						CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha;
						if(validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
							int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
							if(campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
								CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo12 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilhos e/ou premios");
								continue;
							}
							CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo12 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios="+qtdeMaximaAtivacoes+" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
							if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
									String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
									esperaVolta(componente, mensagem);
							}
							if (qtdeMaximaAtivacoes > 0){
								CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
								// separarGatilhosCampanha12 ignores other activations and the
								// participation requirement, so every linked item becomes a
								// trigger.
								separarGatilhosCampanha12(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
								if (campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
									campanhaAcionada.setCampanha(campanhaExtensivel);
									retorno.add(campanhaAcionada);
									listaCampanhasAcionadas.add(campanhaAcionada);
								}
							}
						}	
					}
				}
			}
		} catch (Exception e) {// logar o erro 
			CSIDebug.println("AnalisadorCampanhas::selecionaItensCampanhaTipo12::erroOcorrido="+e);
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Tipo 13 - Campanha Ganha X e ganha Y e ganha Z
	 */
	private static List selecionaItensCampanhaTipo13(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
		// Same selection as type 12, applied to type 13 campaigns through
		// separarGatilhosCampanha12.
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		try {
			if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				Object objCampanha;
				Iterator itCampanhas = listaCampanhas.iterator();
				while (itCampanhas.hasNext()) {
					objCampanha = itCampanhas.next();
					if(objCampanha instanceof CampanhaExtensivel) {
						CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha;
						if(validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
							int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
							if(campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
								CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo13 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilhos e/ou premios");
								continue;
							}
							CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo13 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios="+qtdeMaximaAtivacoes+" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
							if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
									String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
									esperaVolta(componente, mensagem);
							}
							if (qtdeMaximaAtivacoes > 0){
								CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
								separarGatilhosCampanha12(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
								if (campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
									campanhaAcionada.setCampanha(campanhaExtensivel);
									retorno.add(campanhaAcionada);
									listaCampanhasAcionadas.add(campanhaAcionada);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {// logar o erro 
			CSIDebug.println("AnalisadorCampanhas::selecionaItensCampanhaTipo13::erroOcorrido="+e);
			CSIDebug.println(e);
		}
		return retorno;
	}

  /**
   * Builds up to getQtdeMaximaPremios activations per valid campaign, each needing both triggers
   * and prizes. Every accepted activation joins listaCampanhasAcionadas, so later activations
   * cannot reuse its items. For example, a maximum of 3 with items for only 2 stops at the third
   * attempt.
   */
  private static List selecionaItensCampanhaTipo10(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
    List listaCampanhasAcionadas = new ArrayList();
    List retorno = new ArrayList();
    try {
      if(listaCampanhas == null || listaCampanhas.isEmpty()) {
        return retorno;
      }
      // quebrar evento transacao em produtos
      List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
      Iterator itCampanhas = listaCampanhas.iterator();
      while(itCampanhas.hasNext()) {
        Object objCampanha = itCampanhas.next();
        if(objCampanha instanceof CampanhaExtensivel) {
          CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)objCampanha;
          if(!validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
            continue;
          }
          // validacao pela quantidade maxima de participacao / premiacao
          int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
          // Campaigns need at least one prize set and at least one trigger set; otherwise only a
          // registration error is logged.
          if((!campanhaExtensivel.getProdutosPremio().estaVazio() || !campanhaExtensivel.getMercadologicosPremio().estaVazio()) &&
             (!campanhaExtensivel.getProdutosGatilho().estaVazio() || !campanhaExtensivel.getMercadologicosGatilho().estaVazio())) {
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo10 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios=" +
                             qtdeMaximaAtivacoes + " :: requisitoParticipacao=" + campanhaExtensivel.getRequisitoParticipacao() + " :: tipoAcionamento=" +
                             campanhaExtensivel.getTipoAcionamento());
            if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
              String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
              esperaVolta(componente, mensagem);
            }
            for(int qtdAtivacoes = 0; qtdAtivacoes < qtdeMaximaAtivacoes; ) {
              CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
              // When a prize product falls in a trigger merchandise, prizes are picked first and
              // triggers afterwards; otherwise triggers first, and prizes are only sought when
              // triggers were found.
              if(!validaProdutosConcorrentes(componente, campanhaExtensivel)) {
                separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
                  separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                }
              } else {
                separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                if(campanhaAcionada.getListaPremios() != null && !campanhaAcionada.getListaPremios().isEmpty()) {
                  separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                }
              }
              // verificar se a campanha foi acionada
              if((campanhaAcionada.getListaPremios() == null || campanhaAcionada.getListaPremios().isEmpty()) ||
                 (campanhaAcionada.getListaGatilhos() == null || campanhaAcionada.getListaGatilhos().isEmpty())) {
                trace("selecionaItensCampanhaTipo10 :: CAMPANHA NAO ACIONADA :: SAIR DA VERIFICACAO DA QTD DE ATIVACAO");
                break;
              } else {
                campanhaAcionada.setCampanha(campanhaExtensivel);
                retorno.add(campanhaAcionada);
                // In simulator mode the first activation is returned without joining
                // listaCampanhasAcionadas, and no further activations are tried.
                if(ehValidacaoSimulador)
                   break;
                listaCampanhasAcionadas.add(campanhaAcionada);
              }
              qtdAtivacoes++;
            } // fecha validacao qtde maxima ativacoes
          } else { // se nao possui gatilho ou premio considera registro do erro
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo10 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilho e/ou premio");
          }
        }
      } // fecha while campanha
    } catch (Exception e) {
      trace("selecionaItensCampanhaTipo10::erroOcorrido=" + e);
      CSIDebug.println(e);
    }
    return retorno;
  }

  /**
   * Selects one activation per valid type 11 campaign with its linked items as triggers, without
   * trimming them to the participation requirement.
   */
  private static List selecionaItensCampanhaTipo11(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
    List listaCampanhasAcionadas = new ArrayList();
    List retorno = new ArrayList();
    try {
      if(listaCampanhas == null || listaCampanhas.isEmpty()) {
        return retorno;
      }
      List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
      Iterator itCampanhas = listaCampanhas.iterator();
      while(itCampanhas.hasNext()) {
        Object objCampanha = itCampanhas.next();
        if(objCampanha instanceof CampanhaExtensivel) {
          CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)objCampanha;
          if(!validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
            continue;
          }
          // validar dados obrigatorios para campanha tipo 11
          if(((campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) ||
              campanhaExtensivel.getFormaPagamento() == 0 ||
              campanhaExtensivel.getAutorizadora() == null ||
              campanhaExtensivel.getPercentualDesconto().equals(CSIBigDecimal.ZERO))) {
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo11 :: campanha " + campanhaExtensivel.getCodigo() + 
            		" :: ERRO CADASTRO :: campanha sem gatilhos"); 
            continue;
          }          
          CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo11 :: campanha " + campanhaExtensivel.getCodigo() + " :: requisitoParticipacao=" +
            			   campanhaExtensivel.getRequisitoParticipacao() + " :: tipoAcionamento=" + campanhaExtensivel.getTipoAcionamento());
          CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
          separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada, false);
          if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
            campanhaAcionada.setCampanha(campanhaExtensivel);
            retorno.add(campanhaAcionada);
            listaCampanhasAcionadas.add(campanhaAcionada);
          }
        }
      }
    } catch (Exception e) {
      CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo11 :: erroOcorrido=" + e);
      CSIDebug.println(e);
    }
    return retorno;
  }

  /**
   * Handles types 2 and 10 with the activation loop of selecionaItensCampanhaTipo10; a type 2
   * campaign without triggers first adds its own products and merchandise codes to the trigger
   * sets.
   */
  private static List selecionaItensCampanhaTipo2e10(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
    List listaCampanhasAcionadas = new ArrayList();
    List retorno = new ArrayList();
    try {
      if(listaCampanhas == null || listaCampanhas.isEmpty()) {
        return retorno;
      }
      List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
      Iterator itCampanhas = listaCampanhas.iterator();
      while(itCampanhas.hasNext()) {
        Object objCampanha = itCampanhas.next();
        if(objCampanha instanceof CampanhaExtensivel) {
          CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)objCampanha;
          // campanha tipo 2 sem gatilhos usa seus produtos e mercadologicos como gatilhos
          if(campanhaExtensivel.getTipo() == 2) {
            if(campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
              if(!campanhaExtensivel.getProduto().isEmpty() || !campanhaExtensivel.getMercadologico().isEmpty()) {
              	Iterator it = campanhaExtensivel.getProduto().iterator();
              	while(it.hasNext()) {
              		// These additions go through the trigger-set getters, so they stay on the
              		// campaign object for any later call that reads the same campaign.
              		campanhaExtensivel.getProdutosGatilho().inclui((String)it.next());
              	}
              	it = campanhaExtensivel.getMercadologico().iterator();
              	while(it.hasNext()) {
              		campanhaExtensivel.getMercadologicosGatilho().inclui(((Campanha.Mercadologico)it.next()).getCodigo());
              	}
              	CSIDebug.println("Tamanho :: " + campanhaExtensivel.getMercadologicosGatilho().tamanho());
              }
            }
          }
          if(!validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
            continue;
          }
          // validacao pela quantidade maxima de participacao / premiacao
          int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
          // Type 2 is allowed to continue even with no trigger sets, because
          // separarGatilhosCampanha then treats every item as a trigger.
          if(campanhaExtensivel.getTipo() != 2 && (campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio())) {
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo2e10 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilho e/ou premio");
            continue;
          }
          CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo2e10 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios=" +
                           qtdeMaximaAtivacoes + " :: requisitoParticipacao=" + campanhaExtensivel.getRequisitoParticipacao() + " :: tipoAcionamento=" +
                           campanhaExtensivel.getTipoAcionamento());
          if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
            String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
            esperaVolta(componente, mensagem);
          }
          for(int qtdAtivacoes = 0; qtdAtivacoes < qtdeMaximaAtivacoes; ) {
            CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
            if(!validaProdutosConcorrentes(componente, campanhaExtensivel)) {
              separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
                separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              }
            } else {
              separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              if(campanhaAcionada.getListaPremios() != null && !campanhaAcionada.getListaPremios().isEmpty()) {
                separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              }
            }
            // verificar se a campanha foi acionada
            if(campanhaAcionada.getListaPremios() == null || campanhaAcionada.getListaPremios().isEmpty() || campanhaAcionada.getListaGatilhos() == null ||
               campanhaAcionada.getListaGatilhos().isEmpty()) {
              trace("selecionaItensCampanhaTipo2e10 :: CAMPANHA NAO ACIONADA :: SAIR DA VERIFICACAO DA QTD DE ATIVACAO");
              break;
            } else {
              campanhaAcionada.setCampanha(campanhaExtensivel);
              retorno.add(campanhaAcionada);
              if(ehValidacaoSimulador)
               break;
              listaCampanhasAcionadas.add(campanhaAcionada);
            }
            qtdAtivacoes++;
          }
        }
      }
    } catch (Exception e) {
      trace("selecionaItensCampanhaTipo2e10::erroOcorrido=" + e);
      CSIDebug.println(e);
    }
    return retorno;
  }

  /**
   * True when some prize product's merchandise is accepted by validaMercadologicoProduto for one
   * of the trigger merchandise codes. The merchandise comes from the campaign's own map first and
   * otherwise from buscaProduto.
   */
  private static boolean validaProdutosConcorrentes(Componente componente, CampanhaExtensivel campanhaExtensivel) {
    boolean retorno = false;
    trace("validaProdutosConcorrentes :: INICIO");
    if(campanhaExtensivel.getProdutosPremio() != null && !campanhaExtensivel.getProdutosPremio().estaVazio() && campanhaExtensivel.getMercadologicosGatilho() != null &&
       !campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
      Enumeration enumeration = campanhaExtensivel.getProdutosPremio().elementos();
      String codigoAutomacao = "";
      while(enumeration.hasMoreElements()) {
        boolean achouMerProd = false;
        String mercadologicoProduto = null;
        codigoAutomacao = (String)enumeration.nextElement();
        try {
          // Any Throwable from the map lookup is swallowed, leading to the catalogue lookup.
          mercadologicoProduto = recuperaMercadologicoProduto(codigoAutomacao, campanhaExtensivel);
          if(mercadologicoProduto != null && !mercadologicoProduto.trim().equals("")) {
            achouMerProd = true;
          }
        } catch (Throwable t) {
        }
        if(!achouMerProd) {
          // buscaProduto may fall back to the remote service and show a message on the operator
          // display, so this check can be slow.
          Produto produto = buscaProduto(componente, codigoAutomacao);
          if(produto != null) {
            mercadologicoProduto = produto.getMercadologico().getChaveString();
          }
        }
        Enumeration enumerationMercadologicos = campanhaExtensivel.getMercadologicosGatilho().elementos();
        while(mercadologicoProduto != null && enumerationMercadologicos.hasMoreElements()) {
          String mercadologico = (String)enumerationMercadologicos.nextElement();
          if(CampanhaExtensivel.validaMercadologicoProduto(mercadologico, mercadologicoProduto)) {
            trace("validaProdutosConcorrentes :: RETORNO = TRUE");
            return true;
          }
        }
      }
    }
    trace("validaProdutosConcorrentes :: RETORNO =" + retorno);
    return retorno;
  }

  /**
   * Asks the remote service for a product with a synchronous message, using the IP, port and
   * timeout parameters. Any exception, including a non-numeric timeout, and a null product both
   * end in ExcecaoObjetoInexistente.
   */
  private static Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente {
    Produto prod = null;
    try {
      componente.getPerifericos().limpaDisplay("Operador");
      componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
      String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
      String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
      long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
      MensagemSolicitacaoProduto mensagemSolicitacao =
        new MensagemSolicitacaoProduto(codigo, componente.getConfiguracao().getCodigoLoja(), MensagemSolicitacaoProduto.CONSULTA_CHEIA);
      RespostaSolicitacaoProduto respostaSolicitacaoProduto =
        (RespostaSolicitacaoProduto)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);
      prod = respostaSolicitacaoProduto.getProduto();
    } catch (Exception ex) {
      throw new ExcecaoObjetoInexistente();
    }
    if(prod == null) {
      throw new ExcecaoObjetoInexistente();
    }
    return prod;
  }

  /**
   * Chooses the prize items of one activation. Type 2 campaigns use their trigger sets as prize
   * sets and may reuse trigger items as prizes. Candidates are ordered by value, filtered by other
   * activations, discount fit and activation type, and then trimmed to the maximum product count.
   */
  private static void separarPremiosCampanha(
                      List listaCampanhasAcionadas,
                      List listaItemRegistrado,
                      CampanhaExtensivel campanhaExtensivel,
                      CampanhaAcionada campanhaAcionada)
                                         throws Exception {
    ItemRegistrado itemRegistrado;
    ItemTransacao itemTransacao;
    boolean ehCampanhaTipo2 = false;

    if (2 == campanhaExtensivel.getTipo()) {
      ehCampanhaTipo2 = true;

      // The prize sets are replaced through the setters with the trigger sets, which persists on
      // the campaign object.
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
      usarTodosOsProdutosParaPremio = true;
    }

    if (10 == campanhaExtensivel.getTipo()) {

      CSIDebug.println("AnalisadorCampanhas :: separarPremiosCampanha :: eh campanha tipo: " + campanhaExtensivel.getTipo());

      // Type 10 campaigns with recebeDesconto 2 sort prizes from highest to lowest net value; all
      // other cases sort from lowest to highest. The sort reorders the shared item list in place.
      if (campanhaExtensivel.getRecebeDesconto() == 2) {
          ordenaPremiosCampanha(listaItemRegistrado, false);
      } else {
          ordenaPremiosCampanha(listaItemRegistrado, true);
      }

    } else {
      ordenaPremiosCampanha(listaItemRegistrado, true);
    }

    String itensQuePodemSerPremios = "";
    String itensQueNaoPodemSerPremios = "";
    String itensJaInseridosNaCampanha = "";
    String itensEmOutrasCampanhas  = "";
    String itensQueNaoPodemAtualizarDesconto = "";
    ArrayList colecaoNsuItensGatilhos = new ArrayList();
      // Collects the NSUs of the triggers already chosen, so that in the all-items mode a trigger
      // can be recognised as a prize candidate.
      for (Iterator iterator = campanhaAcionada.getListaGatilhos().iterator(); iterator.hasNext(); colecaoNsuItensGatilhos.add(
          ( (Gatilho) iterator.next()).getNsuEventoTransacao())) {
      }

    boolean ehProdutoGatilhoComPremio = false;

    boolean campanhaValorMaiorVenda = true;

  // Tratamento para campanhas do tipo 2.
  // Esse tipo de campanha permite que um produto x seja premiado caso valor de venda seja maior que y.
  // Se o desconto da campanha for maior que o valor da soma do itens que ativaram a campanha,
  // os itens da venda nao ser precisam ser percorridos para terem seus valores atualizados

  CSIBigDecimal valorDesconto = campanhaExtensivel.getDesconto();
  char tipoDesconto = campanhaExtensivel.getTipoDesconto();

    // In all-items mode with a value discount larger than the trigger sum, no prize selection
    // happens at all. For example, a discount of 50 against triggers worth 40 leaves the prize
    // list untouched, since the trimming call is inside the same block.
    if (usarTodosOsProdutosParaPremio && 'V' == tipoDesconto &&
        !isEmpty(valorDesconto) &&
        !isEmpty(campanhaAcionada.getValorSomatorioGatilho())) {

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

        if (usarTodosOsProdutosParaPremio &&
        	  colecaoNsuItensGatilhos.contains(itemRegistrado.getNsu())) {
            ehProdutoGatilhoComPremio = true;
        } else {
            ehProdutoGatilhoComPremio = false;
        }
        codProduto = codProduto.trim();
        codMerc = codMerc.trim();

        if (ehProdutoGatilhoComPremio || campanhaExtensivel.isVinculadaProdOuMercPremio(codProduto, codMerc)) {

          Premio premio = (Premio) Premio.obterPremio(itemRegistrado);

            // Type 2 skips the check for items already in this activation, so the same item can be
            // trigger and prize.
            if (ehCampanhaTipo2 || campanhaAcionada.naoExisteItemCampanha(premio)) {

             if (naoExisteItemEmOutraCampanha(listaCampanhasAcionadas, premio)) {
                // Fora da campanha tipo 2 verifica se o desconto da campanha
                // pode ser aplicado ao preco do premio.
                if (!ehCampanhaTipo2) {
                  // Outside type 2 a value discount larger than the prize price rejects that
                  // prize.
                  if (! podeAtualizarDescontoPremio(premio, campanhaExtensivel)) {
                    itensQueNaoPodemAtualizarDesconto = itensQueNaoPodemAtualizarDesconto + StringUtil.completeStringZERO(premio.getNsuEventoTransacao(),3) + " :: ";
                    continue;
                  }
                }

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



    // Runs only when selection happened; it replaces the prize list with at most the campaign's
    // maximum product count.
    selecionaPremiosNecessarios(campanhaExtensivel, campanhaAcionada);

  }

  }

  /**
   * Combines store and campaign discounts by activation type: 1 adds them, 2 gives zero when the
   * store discount is larger and otherwise the campaign discount, 3 gives the campaign discount,
   * and 4 or any other value gives zero. For example, a store discount of 2 and a campaign
   * discount of 3 give 5 for type 1 and 3 for type 2.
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
   * Campaign discount for one prize: the value for 'V' campaigns, otherwise the percentage of the
   * price, or the price less the minimum prize value when the percentage is 100. A null percentage
   * reaches the equals call, ends in the catch and yields zero.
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

    // Decides whether a prize may join under the activation type: type 2 rejects it when its
    // existing discount exceeds the campaign discount, type 4 rejects it when it already has any
    // discount, and types 1, 3 and others accept. An exception leaves the default true.
    boolean retorno = true;

    try {

      CSIBigDecimal valorDescontoLoja = premio.getDescontoUnitario();

      if (valorDescontoLoja == null) {
        valorDescontoLoja = CSIBigDecimal.ZERO;
        CSIDebug.println("valorDescontoLoja NULO setado para ZERO.");
      }

      if (campanha.getTipoAcionamento() == 1) {
        retorno = true;

      } else if(campanha.getTipoAcionamento() == 2) {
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
    // Default form that trims triggers to those needed for the participation requirement.
    separarGatilhosCampanha(listaCampanhasAcionadas,
                            listaItemRegistrado,
                            campanhaExtensivel,
                            campanhaAcionada,
                            true);
  }

  /**
   * Collects every linked item not already in the activation as a trigger, after ordering them,
   * without checking other activations or the requirement. Type 10 with recebeDesconto 2 orders
   * lowest first; every other case orders highest first.
   */
  private static void separarGatilhosCampanha12(List listaCampanhasAcionadas,
                                              List listaItemRegistrado,
                                              CampanhaExtensivel campanhaExtensivel,
                                              CampanhaAcionada campanhaAcionada)
                                         throws Exception {
		  ItemRegistrado itemRegistrado;
		  ItemTransacao itemTransacao;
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

		    if (campanhaExtensivel.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {


		      Gatilho gatilho = (Gatilho) Gatilho.obterGatilho(itemRegistrado);



		      if (campanhaAcionada.naoExisteItemCampanha(gatilho)) {
		        listaTemporariaGatilhos.add(gatilho);
		      }
		    }
		  }
		  // The trigger list is replaced rather than appended to.
		  campanhaAcionada.setListaGatilhos(listaTemporariaGatilhos);

  }

  /**
   * Sorts items from highest to lowest net value, then adds each linked item not in this
   * activation and, except for type 9, not in another activation; each addition is also summed
   * into the activation. Finally the list is trimmed to the smallest prefix that meets the
   * requirement.
   */
  private static void separarGatilhosCampanha(List listaCampanhasAcionadas,
                                              List listaItemRegistrado,
                                              CampanhaExtensivel campanhaExtensivel,
                                              CampanhaAcionada campanhaAcionada,
                                              boolean ehSepararGatilhosNecessarios)
                                         throws Exception {
    ItemRegistrado itemRegistrado;
    ItemTransacao itemTransacao;

    ordenaAtivadoresCampanha(listaItemRegistrado, false);

    boolean verificaExistenciaEmOutraCampanha;
    boolean ehCampanhaSoPorValor = false;
    // Type 2 with no trigger sets counts every item as a trigger, and such a list is never
    // trimmed.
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
          // Type 9 campaigns skip the check against other activations.
          verificaExistenciaEmOutraCampanha = (campanhaExtensivel.getTipo() != 9);

          if (!verificaExistenciaEmOutraCampanha ||
              naoExisteItemEmOutraCampanha(listaCampanhasAcionadas, gatilho)) {
            campanhaAcionada.incluiGatilho(gatilho);
            campanhaAcionada.somaGatilho(gatilho);
          }





        }
      }
    }

    // For example, with values 30, 20 and 10, requirement 1 and a minimum of 45, trimming keeps
    // the first two triggers.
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

    // Only value discounts are checked: the prize is rejected when both discount and price are
    // positive and the price minus the discount is negative. For example, price 5 and discount 8
    // are rejected, while equal amounts pass.
    CSIBigDecimal valorDesconto = campanhaExtensivel.getDesconto();
    char tipoDesconto = campanhaExtensivel.getTipoDesconto();
    CSIBigDecimal precoPraticado = premio.getPrecoPraticado();

    CSIBigDecimal valorFinal  = CSIBigDecimal.ZERO;

    // O Valor do Desconto n pode ser maior que o preco do produto
    if ('V' == tipoDesconto ) {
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

  /**
   * Keeps the first qtdeMaximaProdutos prizes in their current order. A missing or non-positive
   * maximum, or an exception, leaves an empty list, which the callers treat as a campaign not
   * activated. For example, a maximum of 2 turns prizes a, b and c into a and b.
   */
  private static void selecionaPremiosNecessarios(CampanhaExtensivel campanhaExtensivel, CampanhaAcionada campanhaAcionada) {

    List novaListaPremios = new ArrayList();

    try {

      int qtdMaximaProdutos = 0;
      if (campanhaExtensivel.getQtdeMaximaProdutos() != null) {
        qtdMaximaProdutos = campanhaExtensivel.getQtdeMaximaProdutos().intValue();
      }

      // limita os premios a quantidade maxima de produtos da campanha
      if (qtdMaximaProdutos > 0) {


        List listaPremios = campanhaAcionada.getListaPremios();
        if (listaPremios != null) {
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

    campanhaAcionada.setListaPremios(novaListaPremios);
  }

  /**
   * Walks the triggers in list order, adding each one's price minus its unit discount and counting
   * each as one unit whatever its quantity, and keeps the first prefix that meets the requirement.
   * If no prefix meets it, or the requirement is not 1 to 4, the list becomes empty.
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

          qtdVendida = qtdVendida.add(CSIBigDecimal.UM);

          // A null minimum value leaves the value test false, so requirements 1 and 3 can then
          // never be met.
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
      CSIDebug.println(e);
    }
    campanhaAcionada.setListaGatilhos(novaListaGatilhos);
  }

  /**
   * True when no activation in the list holds the item, as judged by each activation's
   * naoExisteItemCampanha.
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
    // Like naoExisteItemEmOutraCampanha, but only activations whose campaign code equals the given
    // code are examined.
    CampanhaAcionada campanhaAcionada;
    for (int i = 0; i < listaCampanhasAcionadas.size(); i++) {
      campanhaAcionada = (CampanhaAcionada) listaCampanhasAcionadas.get(i);

      if (campanhaAcionada.getCampanha().getCodigo().equals(codigoCampanhaAcionada)) {
        if (!campanhaAcionada.naoExisteItemCampanha(itemCampanha)) {
          return false;
        }
      }


    }
    return true;
  }

	/**
	 * public <code>void</code>
	 * realizaDescontoEntreItensCampanha (List listaCampanhasAcionadas,ConjuntoEventoTransacao conjuntoEventos)

	 * Realiza o desconto entre os triggers e os prêmios da campanha
	 * 
	 * @param listaCampanhasAcionadas
	 * @param conjuntoEventos
	 */
	public static void realizaDescontoEntreItensCampanha(List listaCampanhasAcionadas, ConjuntoEventoTransacao conjuntoEventos) {

		// Writes each activation's trigger and prize unit discounts onto the sale events found by
		// NSU. Items of ItemTransacaoExtensivel type also get discount type, product discount and
		// a "PG" or "PP" tag. An exception stops the remaining work, but items already updated
		// keep their new values.
		EventoTransacao eventoTrans = null;
		String nsuEvento = null; 
		try{
			/** Lê o parâmetro de valor mínimo do produto prêmio */
			getValorMinimoProdutoPremio();

			/** Percorre toda a lista de campanhas acionadas */
			for (Iterator iteratorCampanhasAcionadas = listaCampanhasAcionadas.iterator(); iteratorCampanhasAcionadas.hasNext();) {
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada) iteratorCampanhasAcionadas.next();
				CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
				Gatilho gatilho = null;
				Premio premio = null;
				Iterator itGatilhos = campanhaAcionada.getListaGatilhos().iterator();
				Iterator itPremios = campanhaAcionada.getListaPremios().iterator();
				int tipoDesconto = campanha.getTipo();
				CSIBigDecimal descontoGatilho = CSIBigDecimal.ZERO;
				CSIBigDecimal descontoPremio = CSIBigDecimal.ZERO;
				// A missing or empty PDV discount type defaults to "9", the same text as
				// TIPO_DESCONTO_MARKET.
				String descontoPDV  = campanha.getDescontoPDV(); // Retorna o tipo de desconto a ser usado no PDV
				if(descontoPDV == null || descontoPDV.equals("")) // Se for null ou vazio coloca como padrão o 9
					descontoPDV = "9"; 

				/** percorre todos os gatilhos da campanha */
				while (itGatilhos.hasNext()) {
					gatilho = (Gatilho) itGatilhos.next();
					nsuEvento = gatilho.getNsuEventoTransacao();
					descontoGatilho = gatilho.getDescontoUnitario();

					ChaveString chaveEvento = new ChaveString(nsuEvento);
					eventoTrans = conjuntoEventos.busca(chaveEvento);

					if (eventoTrans instanceof ItemRegistrado) {

						ItemRegistrado itemRegistrado = (ItemRegistrado) eventoTrans;
						CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: GATILHO :: itemRegistrado :: " + itemRegistrado);
						if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel) {
							ItemTransacaoExtensivel itemTransacaoExtensivel = (ItemTransacaoExtensivel) itemRegistrado.getItem();
							// For type 10 triggers with a positive discount, the discount type is
							// set only when the item has none, an empty one or "0"; an existing
							// type is kept.
							if ((tipoDesconto == 10) && (descontoGatilho.greater(CSIBigDecimal.ZERO)) && // Atualiza o tipo de desconto quando o item ainda não tem um
									(itemTransacaoExtensivel.getTipoDesconto() == null || (itemTransacaoExtensivel.getTipoDesconto().trim()).equals("") || itemTransacaoExtensivel.getTipoDesconto().trim().equals("0")))
								itemTransacaoExtensivel.setTipoDesconto(descontoPDV); // Insere o tipo de desconto a ser usado no PDV
							itemRegistrado.getItem().setDesconto(descontoGatilho);
							itemTransacaoExtensivel.setValorDescontoProduto(descontoGatilho);
							// The tag is written when none exists or when the campaign is not of
							// the conditioned-coupon type, so such campaigns keep an earlier tag.
							if(itemTransacaoExtensivel.getTipoProdutoCondicionado() == null || (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ))
								itemTransacaoExtensivel.setTipoProdutoCondicionado("PG");
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: GATILHO :: tipoCupomCondicionado == null ? " + (itemTransacaoExtensivel.getTipoProdutoCondicionado()==null));
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: GATILHO :: tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ? " + (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO));
						} else if (itemRegistrado.getItem() instanceof ItemTransacao) {
							itemRegistrado.getItem().setDesconto(descontoGatilho);
						}
					}
				}
				/** percorre todos os prêmios da campanha */
				while (itPremios.hasNext()) {
					premio = (Premio) itPremios.next();
					nsuEvento = premio.getNsuEventoTransacao();
					descontoPremio = premio.getDescontoUnitario();

					ChaveString chaveEvento = new ChaveString(nsuEvento);
					eventoTrans = conjuntoEventos.busca(chaveEvento);
					if (eventoTrans instanceof ItemRegistrado) {
						ItemRegistrado itemRegistrado = (ItemRegistrado) eventoTrans;
						if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel) {
							ItemTransacaoExtensivel itemTransacaoExtensivel = (ItemTransacaoExtensivel) itemRegistrado.getItem();
							// Prizes always take the PDV discount type, overwriting any earlier
							// one.
							itemTransacaoExtensivel.setTipoDesconto(descontoPDV); // Insere o tipo de desconto a ser usado no PDV
							itemRegistrado.getItem().setDesconto(descontoPremio);
							itemTransacaoExtensivel.setValorDescontoProduto(descontoPremio);
							if(itemTransacaoExtensivel.getTipoProdutoCondicionado() == null || (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ))
								itemTransacaoExtensivel.setTipoProdutoCondicionado("PP");
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: PREMIO :: tipoCupomCondicionado == null ? " + (itemTransacaoExtensivel.getTipoProdutoCondicionado()==null));
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: PREMIO :: tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ? " + (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO));
						} else if (itemRegistrado.getItem() instanceof ItemTransacao) {
							itemRegistrado.getItem().setDesconto(descontoPremio);
						}
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::realizaDescontoEntreItensCampanha::erroOcorrido=" + e);
		}

	}

	/**
	 * Rateia o desconto de campanhas do tipo prêmio entre os itens ativadores e os prêmios.
	 */

	public static ConjuntoEventoTransacao processaRateioDescontoParaCampTipoPremio(CampanhaExtensivel campanha, ConjuntoEventoTransacao vendidos, Map mapaTotalDesconto, Map mapaProdutosCampanha) {

		// For type 10 campaigns only: gathers activators and prizes, decides how many prizes the
		// sale earns, then applies discounts through realizaRateioDescontoCampanhasEmProdsPremios
		// for each activator code. It returns the same event set it received, now with its items
		// changed.
		Hashtable hashProdAtivadosQtd = new Hashtable();
		Hashtable hashProdPremiosQtd = new Hashtable();
		List listaAtivadoresCampanha = new ArrayList();
		List listaPremiosCampanha = new ArrayList();
		
		String codProdutoPremio = null;
		Enumeration codProdAtivadores = null;
		Enumeration codProdPremio = null;

		Iterator itetarator = null;
		ItemRegistrado itemRegistrado = null;
		ItemTransacao itemTransacao = null;

		CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Inicio");
		CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Campanha = " + campanha.getCodigo());

		if ((campanha.getTipo() == 10)) {

			// When triggers and prizes overlap, the concurrent preparation stops gathering once
			// the requirement is met.
			if(existeConflitoGatilhoPremio(campanha)){
				preparaProcessoRateioDescontoCampanhaConcorrente(hashProdAtivadosQtd, hashProdPremiosQtd,listaAtivadoresCampanha, listaPremiosCampanha, campanha, vendidos);
			}else{
				preparaProcessoRateioDescontoCampanha(hashProdAtivadosQtd, hashProdPremiosQtd,listaAtivadoresCampanha, listaPremiosCampanha, campanha, vendidos);
			}//fim do preparo para rateio de desconto

			//crio listas de ativadores e premios
			List listaAtivadores = Arrays.asList(listaAtivadoresCampanha.toArray());
			List listaPremiacao = Arrays.asList(listaPremiosCampanha.toArray());

			// Fixed snapshots of the activator and prize lists are exposed to the caller under
			// "PG" and "PP".
			mapaProdutosCampanha.put("PG", listaAtivadores);
			mapaProdutosCampanha.put("PP", listaPremiacao);

			CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Campanha.getTipoQtdeMinima() = " + campanha.getTipoQtdeMinima());

			int qtdeVezes = 0;
			int qtdAtivadoresCampanha = 0;
			int qtdPremiosCampanha = 0;
			int qtdCadidatosPremiosCampanha = 0;
			int qtdPremiosCampanhaValor = 0;
			CSIBigDecimal qtdeMinimaProdutos = campanha.getQtdeMinimaProdutos();

			int qtdeMinimaCampanha = qtdeMinimaProdutos.intValue();
			// A non-positive minimum quantity is treated as 1, so the division below never divides
			// by zero.
			if (qtdeMinimaCampanha <= 0) {
				qtdeMinimaCampanha = 1;
			}
			// Prize counts are computed only for minimum types 'C' and 'P'; other types leave the
			// items untouched.
			if (campanha.getTipoQtdeMinima() == 'C' || campanha.getTipoQtdeMinima() == 'P') {

				short requisitoParticipacao = campanha.getRequisitoParticipacao();
				DadosProdutosCampanha dadosProdutosCampanha = obtemDadosPremiosCampanha(vendidos, campanha);
				CSIBigDecimal quantidadePremios = dadosProdutosCampanha.getQtdeVendida();

				if (quantidadePremios != null && quantidadePremios.greater(CSIBigDecimal.ZERO)) {
					qtdPremiosCampanha = quantidadePremios.intValue();
				}

				Iterator itPremios = hashProdPremiosQtd.keySet().iterator();

				//recupera a quantidade de produtos ativadores
				codProdAtivadores = hashProdAtivadosQtd.keys();

				while (codProdAtivadores.hasMoreElements()) {
					String cod = (String)codProdAtivadores.nextElement();
					CSIBigDecimal quantidade = (CSIBigDecimal)hashProdAtivadosQtd.get(cod);
					qtdAtivadoresCampanha += quantidade.intValue();
				}//fim do while para contagem de quantidade total de produtos ativadores

				//recupera a quantidade de produtos premiados
				codProdPremio = hashProdPremiosQtd.keys();

				while (codProdPremio.hasMoreElements()) {
					String cod = (String)codProdPremio.nextElement();
					CSIBigDecimal quantidade = (CSIBigDecimal)hashProdPremiosQtd.get(cod);
					qtdCadidatosPremiosCampanha += quantidade.intValue();
				}//fim do while para contagem de quantidade total de produtos premiados

				// Prizes earned equal total activator units divided by the minimum, dropping any
				// remainder. For example, 5 activator units with a minimum of 2 earn 2 prizes.
				qtdPremiosCampanha = qtdAtivadoresCampanha / qtdeMinimaCampanha;
				
				// Requirement 4 also counts prizes by value, activator value divided by the
				// minimum purchase, and keeps the larger count. For example, activators worth 90
				// against a minimum of 40 give 2.
				if (campanha.getRequisitoParticipacao() == 4){
					itetarator = listaAtivadoresCampanha.iterator();
					CSIBigDecimal valorAtivadores = CSIBigDecimal.ZERO;
					while (itetarator.hasNext()) {
						itemRegistrado = (ItemRegistrado)itetarator.next();
						itemTransacao = itemRegistrado.getItem();
						if(itemTransacao != null){
							valorAtivadores = valorAtivadores.add(itemTransacao.getValorTotal());
						}//fim if itemTransacao != null						
					}//fim while de desconto					
					qtdPremiosCampanhaValor = valorAtivadores.divide(campanha.getValorMinimoCompra(), 1).intValue();
					if(qtdPremiosCampanhaValor > qtdPremiosCampanha){
						qtdPremiosCampanha = qtdPremiosCampanhaValor; 
					}//fim if qtdPremiosCampanhaValor > qtdPremiosCampanha
				
				}//fim if quantidade de premio = valor
				
				
				
				// The count can never exceed the number of prize units actually sold.
				if (qtdPremiosCampanha > qtdCadidatosPremiosCampanha) {
					qtdPremiosCampanha = qtdCadidatosPremiosCampanha;
				}//fim if qtdPremiosCampanha > qtdCadidatosPremiosCampanha

				// qtdeVezes keeps the starting count for product prizes, while qtdPremiosCampanha
				// shrinks as prizes are applied.
				qtdeVezes = qtdPremiosCampanha;
				codProdAtivadores = hashProdAtivadosQtd.keys();

				while (codProdAtivadores.hasMoreElements()) {
					CSIBigDecimal qtdVendida;
					String codProduto = (String)codProdAtivadores.nextElement();
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Analisando produto = " + codProduto);

					qtdVendida = (CSIBigDecimal)hashProdAtivadosQtd.get(codProduto);
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Qtd vendida = " + qtdVendida);
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Campanha para este produto ser" + "\u00e1" + " acionada " + qtdeVezes + " vez(es).");
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::requisitoParticipacao=" + requisitoParticipacao);

					if (qtdeVezes > 0 && hashProdPremiosQtd.size() > 0) {

						ConjuntoPremiacao produtosPremio = null;
						ConjuntoPremiacao mercadologicosPremio = null;

						try {
							produtosPremio = campanha.getPremiacoesProdutos();
							mercadologicosPremio = campanha.getPremiacoesMercadologicos();
						} catch (Exception e) {
							CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::erroOcorrido=" + e);
						}

						if (produtosPremio != null && !produtosPremio.vazio()) {

							CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::vou ratear pelos produtos pr" + "\u00ea" + "mios");

							if (qtdPremiosCampanha > 0) {
								int qtdProcessada = realizaRateioDescontoCampanhasEmProdsPremios(campanha, hashProdPremiosQtd, listaAtivadoresCampanha, listaPremiosCampanha, produtosPremio, codProduto, qtdeVezes, mapaTotalDesconto, null);
								qtdPremiosCampanha -= qtdProcessada;
							}

						} else if (mercadologicosPremio != null && !mercadologicosPremio.vazio()) {

							CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::vou ratear pelos mercadologicos pr" + "\u00ea" + "mios");

							// Each activator code takes the next prize code from the prize table,
							// in that table's key order, as its merchandise prize code.
							if (mercadologicosPremio != null && itPremios.hasNext()) {
								codProdutoPremio = (String) itPremios.next();
							}

							if (qtdPremiosCampanha > 0) {
								int qtdProcessada = realizaRateioDescontoCampanhasEmProdsPremios(campanha, hashProdPremiosQtd, listaAtivadoresCampanha, listaPremiosCampanha, mercadologicosPremio, codProduto, qtdPremiosCampanha, mapaTotalDesconto, codProdutoPremio);
								qtdPremiosCampanha -= qtdProcessada;
							}

						}

					} else {
						CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::N" + "\u00e3" + "o existe produtos pr" + "\u00ea" + "mio para esta campanha. Rateio de desconto ocorrer" + "\u00e1" + " entre os itens ativadores.");
					}//fim else

				}//fim while de utilização de campanha

			}//fim if tipoQtdeMinima

		}//fim if de verificação do tipo de campanha

		CSIDebug.println("CampanhaVinculadaProdutos::processaRateioDescontoParaCampTipoPremio::Fim");
		return vendidos;
	}

	/**
	 * public <code>List</code>
	 * criaListaObjetosCampanha (List listaCampanhasAcionadas, GerenciadorCMOS cmos)
	 *
	 * Cria os objetos de campanha dos gatilhos e prêmios das campanhas acionadas
	 * e atualiza as campanhas utilizadas no CMOS.
	 * 
	 * @param listaCampanhasAcionadas
	 * @param cmos
	 * @return List listaObjetosCampanha
	 */

	public static List criaListaObjetosCampanha(List listaCampanhasAcionadas, GerenciadorCMOS cmos) {
		// Creates one ObjetoCampanha per trigger, tagged "PG", and per prize, tagged "PP", for
		// each activation that has both, and appends each object to the CMOS used list. An
		// exception stops the walk, and the objects built so far are returned.
		List listaObjetosCampanha = new ArrayList();

		try {
			/** declaração do objetoCampanha*/
			ObjetoCampanha objetoCampanha = null;
			if(listaCampanhasAcionadas != null && !listaCampanhasAcionadas.isEmpty()){
			/** Percorre toda a lista de campanhas acionadas */
			for (Iterator itCampanhasAcionadas = listaCampanhasAcionadas.iterator(); itCampanhasAcionadas.hasNext();) {

				CampanhaAcionada campanhaAcionada = (CampanhaAcionada) itCampanhasAcionadas.next();
				CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
				List ativadoresCampanha = campanhaAcionada.getListaGatilhos();
				List premiacaoCampanha = campanhaAcionada.getListaPremios();
				if(ativadoresCampanha != null && !ativadoresCampanha.isEmpty() && premiacaoCampanha != null && !premiacaoCampanha.isEmpty()){
				/** declaração dos iterator para os gatilhos e premios da campanha*/
				Iterator itAtivadores = ativadoresCampanha.iterator();
				Iterator itPremiacao = premiacaoCampanha.iterator();
				//verifica se o cliente é crediário
				String codCartao = null;
				String codCartaoBandeirado = "";
				DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
				if(dadosCliente != null){
					if(dadosCliente.getCodigoCartaoBand()!=null){
						codCartaoBandeirado = dadosCliente.getCodigoCartaoBand();
					}
					if(dadosCliente.getCodCartao() != null){
						codCartao = dadosCliente.getCodCartao();
					}
					if(dadosCliente.getDigitoCartao()!=null){
						codCartao=codCartao+dadosCliente.getDigitoCartao();
					}
				}
				// Type 2 activations record only their prizes.
				if(campanha.getTipo() != 2){
					/** percorre todos os gatilhos */
					while (itAtivadores.hasNext()) {
						objetoCampanha = criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado, "093");
						Object objItem = itAtivadores.next();
						if (objItem instanceof Gatilho) {
							Gatilho gatilho = (Gatilho) objItem;
							// The NSU must be numeric text; a parse failure ends in the outer
							// catch.
							int nsuItem = Integer.parseInt(gatilho.getNsuEventoTransacao());
							objetoCampanha.setNsuItem(nsuItem);
							objetoCampanha.setCodigoItem(gatilho.getCodigoExterno());
							//SETA O VALOR DO DESCONTO PARA O item
							CSIBigDecimal descItem = gatilho.getDescontoUnitario();
							// The quantity is always one, so the discount recorded is the unit
							// discount as is.
							CSIBigDecimal quantidade = CSIBigDecimal.UM;
							if (quantidade != null && (quantidade.greater(CSIBigDecimal.UM))) {
								CSIBigDecimal descTotal = descItem.multiply(quantidade, 2, 4);
								objetoCampanha.setValorDescontoItem(descTotal);
							} else {
								objetoCampanha.setValorDescontoItem(descItem);
							}
							objetoCampanha.setNumeroItensVendidos(quantidade);
							objetoCampanha.setTipoCondicionador("PG");
							atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
						}
						listaObjetosCampanha.add(objetoCampanha);
					}
				
				}
				
				/** percorre todos os premios */
				while (itPremiacao.hasNext()) {
					objetoCampanha = criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado, "093");
					Object objItem = itPremiacao.next();
					if (objItem instanceof Premio) {
						Premio premio = (Premio) objItem;
						int nsuItem = Integer.parseInt(premio.getNsuEventoTransacao());
						objetoCampanha.setNsuItem(nsuItem);
						objetoCampanha.setCodigoItem(premio.getCodigoExterno().trim());
						//SETA O VALOR DO DESCONTO PARA O Premio
						CSIBigDecimal descItem = premio.getDescontoUnitario();
						// Prizes with a zero or negative discount are skipped entirely, while a
						// null discount is still recorded.
						if (descItem != null && (!descItem.greater(CSIBigDecimal.ZERO))) {
							continue;
						}
						CSIBigDecimal quantidade = CSIBigDecimal.UM;
						if (quantidade != null && (quantidade.greater(CSIBigDecimal.UM))) {
							CSIBigDecimal descTotal = descItem.multiply(quantidade, 2, 4);
							objetoCampanha.setValorDescontoItem(descTotal);
						} else {
							objetoCampanha.setValorDescontoItem(descItem);	
						} 
						objetoCampanha.setValorDescontoItem(descItem);
						objetoCampanha.setNumeroItensVendidos(quantidade);
						objetoCampanha.setTipoCondicionador("PP");
						atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
					}
					listaObjetosCampanha.add(objetoCampanha);
				}
				}
			}
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::criaObjetoCampanha::erroOcorrido=" + e);
		}
		return listaObjetosCampanha;
	}

	/**
	 * processaDescontosCampanhas
	 *
	 * Para campanhas do tipo 10, executa o rateio do desconto entre os produtos
	 * ativadores e os prêmios da campanha.
	 *
	 * @param campanha
	 * @param cjEventos
	 * @param valorCupom
	 * @param mapTotalDesconto
	 * @param mapaProdutosCampanha
	 */
	public final static ConjuntoEventoTransacao processaDescontosCampanhas
	(CampanhaExtensivel campanha, ConjuntoEventoTransacao cjEventos, CSIBigDecimal valorCupom, Map mapTotalDesconto, Map mapaProdutosCampanha) {
		/** Conjunto de eventos resultante do rateio */
		ConjuntoEventoTransacao eventoTrans = null;
		/** recupera o desconto da campanha */
		CSIBigDecimal desconto = campanha.getDesconto();
		// Runs the prize apportionment for type 10 campaigns and returns its event set; for any
		// other type it returns null, and the campaign discount is only logged.
		if (campanha.getTipo() == 10) {

			//processa o rateio de desconto para campanhas tipo premio
			eventoTrans = processaRateioDescontoParaCampTipoPremio(campanha, cjEventos, mapTotalDesconto, mapaProdutosCampanha);
		}
		CSIDebug.println("AnalisadorCampanhas.processaDescontosCampanhas - desconto = " + desconto);

		return eventoTrans;
	}

	/** Retorna o valor mínimo do produto prêmio configurado nos parâmetros gerais, ou zero */
	private static CSIBigDecimal getValorMinimoProdutoPremio(){

		// Reads the minimum prize value from the general parameters; a missing parameter or an
		// empty value gives zero, which makes both apportionment methods return 0 without changing
		// anything.
		CSIBigDecimal valorMinimoProdutoPremio = CSIBigDecimal.ZERO;

		if(ParametrosGeraisPDV.existeConstante("VALOR_MINIMO_PRODUTO_PREMIO")){
			String valor = ParametrosGeraisPDV.getDescricao("VALOR_MINIMO_PRODUTO_PREMIO");
			if(!"".equals(valor)){
				valorMinimoProdutoPremio = new CSIBigDecimal(valor);
			}
		}
		return valorMinimoProdutoPremio;
	}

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

        // Computes the same prize and activator discounts as
        // realizaRateioDescontoCampanhasEmProdsPremios without changing any item, only adding the
        // amounts to mapaTotalDesconto. The returned multiplier has the same meaning.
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
            percentualDescontoCampanha = percentualDescontoCampanha.movePointLeft(2);
            CSIDebug.println("AnalisadorCampanhas::obtemDescontoFinalCampanha::percentualDescontoCampanha="
                    + percentualDescontoCampanha);
        }

        CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::parametroDesconto="
                + parametroDesconto);

        // Verifica se o parâmetro de desconto foi informado.
        if (parametroDesconto.equals(CSIBigDecimal.ZERO)) {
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

                    if (codigoProdutoPremioMercadologico != null) {
                        codigoProdutoPremio = codigoProdutoPremioMercadologico;
                    }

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

                                    // The existing unit discount is rounded half up to two places,
                                    // as used by the 100% branch below.
                                    if ((valorDescontoItem != null) && (valorDescontoItem.greater(CSIBigDecimal.ZERO))) {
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

                                        if (quantidadeMultiplaEmbl.greaterOrEquals(quantidadeVezes)) {
                                            quantidadeMultiplicacao = quantidadeVezes;
                                        } else {
                                            quantidadeMultiplicacao = quantidadeMultiplaEmbl;
                                        }

                                        // Percentage branch: for example, price 8.00 at 25% over 2
                                        // units adds 4.00 to the map, less the minimum value when
                                        // that reaches the full line value. The line's existing
                                        // discount is not added here.
                                        descTotal = precoPraticado.multiply(percentualDescontoCampanha, 2,
                                                BigDecimal.ROUND_HALF_UP);
                                        valorDesconto = descTotal.multiply(quantidadeMultiplicacao, 2,
                                                BigDecimal.ROUND_HALF_UP);

                                        // Se o desconto alcançar o valor total do
                                        // item, subtrai o parâmetro de desconto.
                                        CSIBigDecimal valorTotalDescontoItem = valorDesconto;
                                        if (valorTotalDescontoItem.greaterOrEquals(precoFinal)) {
                                            valorTotalDescontoItem = valorTotalDescontoItem.subtract(parametroDesconto);
                                        }

                                        CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;

                                        if (mapaProdutosPremioUtilizados.containsKey(codigoExterno)) {
                                            quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados
                                                    .get(codigoExterno);
                                        }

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
                                            // 100% branch: each unit's price less its existing
                                            // unit discount and the minimum value, times the
                                            // multiplier.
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

                                if (codExterno.equalsIgnoreCase(codProduto)) {

                                    // The activator entry starts at zero, so it is the prize count
                                    // times the minimum value for 100% campaigns and zero
                                    // otherwise; the zero is still added to the map.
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

                    break; // sai do loop de premiacoes

                } // fim do if do acionador de campanha

            } // fim do if do gatilho de campanha

        } // fim do while de premiacoes.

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
        // Campaign discount for one unit: the value for positive 'V' campaigns, or for positive
        // 'P' campaigns the percentage of the price, taken after the store discount under
        // automatic activation, scaled by two places. The result then passes through
        // verificaTipoAcionamentoCampanha.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDescCampanha = CSIBigDecimal.ZERO;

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

            if (campanha.getTipoAcionamento() == 1) {
                // Aplica o percentual sobre o preco ja descontado pela loja
                vlPrecoUnitario = precoUnitario.subtract(valorDescontoLoja);
            }

            // Obtem o valor do desconto da campanha.
            valorDescCampanha = vlPrecoUnitario.multiply(valorDescontoPercentual, 2, BigDecimal.ROUND_HALF_UP);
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
         * Ascending by line value net of any positive discount; equal values put the higher NSU
         * first. Pairs that are not both ItemRegistrado compare as equal.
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

                // NSUs must be numeric text, since they are parsed as BigDecimal for the
                // tie-break.
                BigDecimal nsu1 = new BigDecimal(item1.getNsu());
                BigDecimal nsu2 = new BigDecimal(item2.getNsu());

                if (valorTotalItem1 != null && valorTotalItem2 != null) {

                    int retorno = valor1.compareTo(valor2);

                    if (retorno == 0) {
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
         * Descending by net line value; equal values put the lower NSU first, the reverse of
         * OrdenaValorCrescente.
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
        // Sorts the given list in place, so the shared item list keeps this order for any later
        // use in the same selection.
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
        // Also sorts in place; since the same item list is passed for triggers and prizes, the
        // last sort decides the order that later steps see.
        if (ordenacaoCrescente) {
            Collections.sort(listaPremios, new OrdenaValorCrescente());
        } else {
            Collections.sort(listaPremios, new OrdenaValorDecrescente());
        }
    }

	/**
	 * Verifica se há conflito entre os produtos GATILHOS e PRÊMIOS e se há conflito entre os MERCADOLOGICOS GATILHOS e PRÊMIOS.
	 * 
	 * @param campanha
	 * @return true SE EXISTIR CONFLITO, E false CASO CONTRARIO.
	 */
	public static boolean existeConflitoGatilhoPremio(CampanhaExtensivel campanha) {
		
		// True when some product trigger is also a product prize, or some merchandise trigger is
		// also a merchandise prize; a null campaign gives false.
		boolean retorno = false;
		
		if (campanha != null) {
		
			ConjuntoString produtosGatilho = campanha.getProdutosGatilho();
			ConjuntoString produtosPremio = campanha.getProdutosPremio();
			
			ConjuntoString mercadologicosGatilho = campanha.getMercadologicosGatilho();
			ConjuntoString mercadologicosPremios = campanha.getMercadologicosPremio();
			
			if ((produtosGatilho != null && !produtosGatilho.estaVazio()) 
					&& (produtosPremio != null && !produtosPremio.estaVazio())) {
	
				for (Enumeration enumGatilho = produtosGatilho.elementos(); enumGatilho.hasMoreElements();) {
					String gatilho = (String) enumGatilho.nextElement();
					
					if (campanha.isProdPremio(gatilho)) {
						retorno = true;
						break;
					}
				}
			}
			
			if (!retorno) {
				if ((mercadologicosGatilho != null && !mercadologicosGatilho.estaVazio())
						&& (mercadologicosPremios != null && !mercadologicosPremios.estaVazio())) {
				
					for (Enumeration enumGatilho = mercadologicosGatilho.elementos(); enumGatilho.hasMoreElements();) {
						String gatilho = (String) enumGatilho.nextElement();
						
						if (campanha.isMercadologicoPremio(gatilho)) {
							retorno = true;
							break;
						}
					}
				}
			}
		}
		
		return retorno;
	}

	/**
	 * Retorna apenas uma lista dos items registrados
	 * 
	 * @param conjuntoEventoTransacao
	 * @return List lista com Itens Registrados.
	 */
	private static List preparaListaItemRegistradoCampanha(ConjuntoEventoTransacao conjuntoEventoTransacao) {
		
		// Non-cancelled registered items in event order; a null set gives an empty list, and an
		// exception returns the items gathered until then.
		List listaItemRegistrado = new ArrayList();
		
		try {
			if (conjuntoEventoTransacao != null) {
				for (Enumeration enumeration = conjuntoEventoTransacao.elementos(); enumeration.hasMoreElements();) {
					EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
					if (eventoTransacao instanceof ItemRegistrado) {
						ItemRegistrado itemRegistrado = (ItemRegistrado)eventoTransacao;
						if (!itemRegistrado.getStatus().equals("cancelada")) {
							listaItemRegistrado.add(itemRegistrado);
						}
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return listaItemRegistrado;
	}

	/**
	 * Shows the message and waits for the VOLTA key; an ExcecaoNaoLocal reaches the caller
	 * unchanged.
	 */
	protected static void esperaVolta(Componente sup,String msg) throws ExcecaoNaoLocal {
		try {
			sup.getPerifericos().esperaVolta(msg,"","");
		} catch(ExcecaoNaoLocal e) {
			throw e;
		}
	}

	/**
	 * Every non-cancelled registered item must be a trigger of the campaign, or 4 is returned at
	 * once. Otherwise the items, in event order, since nothing sorts them here, are trimmed to the
	 * requirement: 0 when some prefix meets it, 2 when none does, when the sale is empty, or when
	 * the campaign is not extensible.
	 */
	public static int validaGatilhosCampanhaTipo15(Campanha campanha, ConjuntoEventoTransacao eventoTransacao){
		int retorno = 2;
		try { 
			CSIDebug.println("Entrei no método validaGatilhosCampanhaTipo15.");
			if(campanha != null && (campanha instanceof CampanhaExtensivel)) { 
				CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)campanha;

				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				//Testa se aconteceu todos os itens que fazem parte do seus produtos gatilhos da campanha. 
				if(listaItemRegistrado != null && listaItemRegistrado.size() > 0) {
					CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
					campanhaAcionada.setListaGatilhos(new ArrayList());
					for (int i = 0; i < listaItemRegistrado.size(); i++) {
						ItemRegistrado itemRegistrado = (ItemRegistrado) listaItemRegistrado.get(i);
						ItemTransacao itemTransacao = itemRegistrado.getItem();
						
				    	String codProduto = itemTransacao.getProduto().getCodigoExterno();
				    	String codMerc = ((ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();
						codProduto = codProduto.trim();
						codMerc = codMerc.trim();
						
				    	if (!campanhaExtensivel.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {
				    		CSIDebug.println("--> Cupom nao pode ser utilizado. Item não pertence a campanha.");
				    		CSIDebug.println("--> codProduto:: "+codProduto+" - codMerc:: "+codMerc);
							return 4;
						}
				    	//adiciona todos os itens que fazem parte da campanha para os gatilhos.
				    	Gatilho gatilho = Gatilho.obterGatilho(itemRegistrado);
				    	campanhaAcionada.incluiGatilho(gatilho);				    	
				    	campanhaAcionada.somaGatilho(gatilho);
					}
					CSIDebug.println("Todos os itens fazem parte do gatilho. Vou checar se posso acionar.");
					selecionaGatilhosNecessarios(campanhaExtensivel,campanhaAcionada);
					//Se adicionou gatilho, então a campanha foi validada com sucesso.
					if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
						CSIDebug.println("Os gatilhos da campanha "+campanhaExtensivel.getCodigo()+" tipo 15 foram atendidos.");
						return 0;
					} else {
						CSIDebug.println("Os gatilhos da campanha "+campanhaExtensivel.getCodigo()+" tipo 15 não foram atendidos.");
						return 2;
					}
				} else {
					return 2;
				}
			} else {
				return 2;
			}
		} catch(Exception e) {
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Processa as campanhas do tipo 14 da lista recebida.
	 */
	public static List processaCampanhaTipo14(List listaCampanhas , ConjuntoEventoTransacao eventoTransacao, Componente sup){
		// Sorts the type 14 campaigns by discount, largest first, rewriting the caller's list in
		// that order. It builds one activation per valid campaign from its trimmed triggers, and
		// finally keeps only activations with the same code as the first one. For example, if
		// campaigns worth 20 and 10 both activate, only the first survives.
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		
		try {
			if(listaCampanhas != null && !listaCampanhas.isEmpty()) {
				
				Object[] arrCamp = listaCampanhas.toArray();
							
	    		//ordena do maior para o menor de modo que ao ser comparado erá dado sempre prioridade para concessao da campanha que oferta o maior valor monetário... 
				//Evitando que um cliente seja indiretamente premiado por campanhas da classe 14... que, contudo, ofertam valores menores...
				Arrays.sort(arrCamp, new ComparadorCampanhasCompraGanheValeDescDecrescente());
				
				//repassa ordenação para a lista de campanhas
				listaCampanhas.clear();
				for (int i=0; i < arrCamp.length; i++){
					listaCampanhas.add(arrCamp[i]);
				}	
				
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
	    		
				Iterator itCampanhas = listaCampanhas.iterator();
			    while(itCampanhas.hasNext()){
			    	Object objCampanha = itCampanhas.next();
				    if(objCampanha instanceof CampanhaExtensivel) {
				    	CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha; 
				    	if(campanhaExtensivel.getTipo() == 14) {
				    		if(!validaCampanhaSemCriterio(campanhaExtensivel, sup)){
				    			continue;
				    		}
				    		//Chama o método para separar os itens que compõe a campanha.
				    		CampanhaAcionada campanhaAcionada = new CampanhaAcionada(); 
				    		// listaCampanhasAcionadas is never added to here, so several type 14
				    		// campaigns may use the same items as triggers.
				    		separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada, true);
				    		
				    		CSIBigDecimal valorTotalGatilhos = CSIBigDecimal.ZERO; 
				    		if(campanhaAcionada.getListaGatilhos() != null) {
			    				Gatilho gatilho = null;
					    		//FAZ A SOMA DO TOTAL DE VALORES DOS PRODUTOS QUE COMPÕE A CAMPANHA.
					    		for (Iterator iterator = campanhaAcionada.getListaGatilhos().iterator(); iterator.hasNext();) {
					    			gatilho = (Gatilho) iterator.next();
					    			valorTotalGatilhos = valorTotalGatilhos.add(gatilho.getPrecoPraticado());
								}
				    		}
				    		
				    		int qtdAtivacoesDaCampanha = campanhaExtensivel.getQtdeMaximaPremios();
				    		CSIBigDecimal valorMinCompra = campanhaExtensivel.getValorMinimoCompra();
				    		
				    		CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: qtdAtivacoesDaCampanha = "+ qtdAtivacoesDaCampanha+ " :: valorMinCompra = "+valorMinCompra + " :: cmos.getTotalDivida() = "+valorTotalGatilhos);
				    		if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {

				    			// verificar a quantidade de ativaçoes da campanha...
				    			int qtdCampanhasExistentes = contaCampanhasInseridas(retorno, campanhaExtensivel);
				    			
				    			if(qtdCampanhasExistentes >= qtdAtivacoesDaCampanha) {
				    				CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: ja atingiu qunatidade dessa campanha :: qtdCampanhasExistentes | qtdAtivacoesDaCampanha "+ qtdCampanhasExistentes + "|"+qtdAtivacoesDaCampanha);
				    				continue;
				    			}
				    			
					    		campanhaAcionada.setCampanha(campanhaExtensivel);					    		
					    		retorno.add(campanhaAcionada);
				    		}
				    		CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: campanha "+campanhaExtensivel.getCodigo()+" :: tipo="+ campanhaExtensivel.getTipo() +
				    				" :: DescontoValor="+campanhaExtensivel.getDesconto()+
				    				" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+
				    				" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
				    	} else {
							CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: campanha "+campanhaExtensivel.getCodigo()+" :: tipo="+ campanhaExtensivel.getTipo() +
									" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+
									" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
			 			}				    	
				    }	
				}
			}
		} catch(Exception e){
    		CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo14::erroOcorrido="+e);
    		CSIDebug.println(e);
    	}
		
		// Mantém apenas as campanhas acionadas com o mesmo código da primeira.
		ArrayList listaAux = new ArrayList();
		String codig = null;
		try {
			for(int i = 0; i < retorno.size(); i++) {
				CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo14:: retorno.get(i).getClass()--> "+retorno.get(i).getClass());
				CampanhaAcionada ca = (CampanhaAcionada)retorno.get(i);
				Campanha c = ca.getCampanha();
				if(codig == null) {
					codig = c.getCodigo();
					listaAux.add(ca);
				} else {
					if(c.getCodigo().equals(codig))
						listaAux.add(ca);
				}
			}
		} catch(Exception e) {
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo14:: ERRO CAMPANHA 14 --> "+e);
		}
		retorno = listaAux;
		return retorno;
	}

	/**
	 * Verifica se a campanha ja foi inserida em campanhas acionadas e conta a quantidade de vezes que uma mesma campanha foi acionada
	 * 
	 * @param campanhasInseridas
	 * @param campanhaExtensivel
	 * @return qtd numero de vezes que a campanha foi acionada
	 */
	private static int contaCampanhasInseridas(List campanhasInseridas,CampanhaExtensivel campanhaExtensivel) {
		// Counts entries whose campaign equals the given one according to its equals method.
		int retorno = 0;
		
		for (int i=0; i < campanhasInseridas.size(); i++){
				CampanhaAcionada ca = (CampanhaAcionada)campanhasInseridas.get(i);
				if (ca.getCampanha().equals(campanhaExtensivel)){
					retorno++;
				}
		}
		return retorno;
	}

    /**
     * Comparador que ordena as campanhas 
     * pelo desconto, do maior para o menor.
     *
     */
	private static class ComparadorCampanhasCompraGanheValeDescDecrescente implements Comparator{

		/**
		 * Orders by discount, largest first; objects that are not CampanhaExtensivel count as
		 * zero.
		 */
		public int compare(Object item1, Object item2) {
			CSIBigDecimal v1 = CSIBigDecimal.getZero();
			CSIBigDecimal v2 = CSIBigDecimal.getZero();
			
			if (item1 instanceof CampanhaExtensivel) {
				v1 = ((CampanhaExtensivel) item1).getDesconto();
			}
			
			if (item2 instanceof CampanhaExtensivel) {
				v2 = ((CampanhaExtensivel) item2).getDesconto();
			}
			
			if (v1.lesser(v2)) {
				return 1;
			} else if (v1.greater(v2)) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Atualiza campanha inserida no cmos
	 * 
	 * @param campanha
	 * @param cmos
	 * @param valorDesconto
	 */
	public static void atualizaCampanhaCMOS(Campanha campanha, GerenciadorCMOS cmos, CSIBigDecimal valorDesconto) {

		// Records the item currently in the CMOS as a use of the campaign, with the CMOS event
		// counter as NSU, the product's external code, the quantity and the given discount. Data
		// of a matching campaign coupon, if any, is attached before the object is appended to the
		// used list.
		DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
		String codCartao = null;
		String codCartaoBandeirado = "";
		
		if (infoCliente != null) {
			if (infoCliente.getCodigoCartaoBand() != null) {
			  codCartaoBandeirado = infoCliente.getCodigoCartaoBand();
			}

			if (infoCliente.getCodCartao() != null) {
			  codCartao = infoCliente.getCodCartao();
			}

			if (infoCliente.getDigitoCartao() != null) {
			  codCartao = codCartao + infoCliente.getDigitoCartao();
			}
		}
		
		ObjetoCampanha objetoCampanha = criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado,
		    MicConsultaAutorizadorExterno.COD_USO_CUPOM_CAMPANHA);
		
		objetoCampanha.setNsuItem(cmos.getContadorEventoTransacao());
		objetoCampanha.setCodigoItem(cmos.getProduto().getCodigoExterno());
		objetoCampanha.setValorDescontoItem(valorDesconto);
		objetoCampanha.setNumeroItensVendidos(cmos.getQuantidade());
		
		CupomCampanha cupom = buscaCupomCampanha(cmos, campanha);
		if (cupom != null) {
		  CSIDebug.println("AnalisadorCampanhas::atualizaCampanhaCMOS:: --> CUPOM DA CAMPANHA NAO É NULO");
		  objetoCampanha.setNsuAutorizador(cupom.getNsuAutorizador());
		  objetoCampanha.setDataAutorizador(cupom.getDataAutorizador());
		  objetoCampanha.setCupomCampanha(cupom.isCupomCampanha());
		  objetoCampanha.setCodigoMac(cupom.getCodMac());
		} else {
		  CSIDebug.println("AnalisadorCampanhas::atualizaCampanhaCMOS:: --> CUPOM DA CAMPANHA É NULO");
		}
		
		atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
	}

	/**
	 * Busca cupom da campanha que esta associada a campanha passada.
	 * @param cmos
	 * @param campanha
	 * @return cupom associado a campanha, ou null se nenhum estiver associado
	 */
	private static CupomCampanha buscaCupomCampanha(GerenciadorCMOS cmos, Campanha campanha) {		
		// First coupon in the CMOS whose campaign code equals the campaign's ignoring case and
		// whose type matches; null when none does.
		CupomCampanha cupom = null;
		for(int i = 0; cmos.getCuponsCampanhas() != null && i < cmos.getCuponsCampanhas().size(); i++) {
		  cupom = (CupomCampanha) cmos.getCuponsCampanhas().get(i);		  
		  if (cupom.getCodigoCampanha().equalsIgnoreCase(campanha.getCodigo()) && cupom.getTipoCampanha() == campanha.getTipo())
		    return cupom;
		}
		return null;
	}

  /**
   * Clears the campaign list cache of the catalogue inside a transaction; failures are logged and
   * rolled back, and rollback failures are ignored.
   */
  public static void resetCashListaCampanhaCargaBase(Componente sup) {
    CSIDebug.println("CadastroCampanha - resetCashListaCampanha - Reset de cache");
    try {
      sup.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction( 6 );
      sup.getConcentradorCadastros().getCadastroCampanha().resetCashListaCampanha();
      sup.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
    } catch (ExcecaoLocal e) {
      CSIDebug.println(e);
      try {
        sup.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
      } catch (ExcecaoLocal e2) {
      }
    } catch (ExcecaoNaoLocal e) {
      CSIDebug.println(e);
      try {
        sup.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
      } catch (ExcecaoLocal e2) {
      }
    }
  }

	/**
	 * Busca a transação da chave informada no cadastro de transações.
	 * 
	 * @param componente
	 * @param chavetransacao
	 * @return transação encontrada, ou null em caso de erro
	 */
	public static Transacao buscaTransacao(Componente componente, ChaveTransacao chavetransacao) {
		// Reads a transaction by key inside a transaction on the transactions bank. Any exception
		// leads to a rollback attempt, whose own failure is ignored, and null is returned.
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try {
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			transacao = tlog.busca(chavetransacao);
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		return transacao;
	}

	/**
	 * Monta o item de pincode de uma campanha do tipo 13 a partir da chave da transação.
	 * 
	 * @param chave
	 * @param campanha
	 * @param componente
	 * @param seq
	 * @return item de pincode, ou null se a campanha não for do tipo 13 ou se houver erro ao gerar o pincode
	 */
	public static ItemTransPincodeCampanhaExtensivel montaItemTransCamapanhaPincode(ChaveTransacao chave,
			CampanhaExtensivel campanha, Componente componente, int seq) {
		// Builds the pincode item of a type 13 campaign from the transaction key and sequence,
		// with the coupon number taken from the stored sale. The transaction is read before the
		// type check, even when null is then returned.
		ItemTransPincodeCampanhaExtensivel itemPincode = null;
		String numeroLoja 		= null;
		Data dataTransacao 		= null;
		String numeroPDV 		= null;
		int nsuTransacao 		= 0;
		int tipoCampanha 		= 0;
		int coo 				= 0;
		
		Transacao transacao = buscaTransacao(componente, chave);
		if (transacao != null && transacao instanceof TransacaoVenda) {
			coo = ((TransacaoVenda) transacao).getNumeroCupom();
		}
		
		if (campanha == null || campanha.getTipo() != 13) {
			return itemPincode;
		}
		
		numeroLoja = chave.getCodigoLoja();
		dataTransacao = chave.getData();
		numeroPDV = chave.getCodigoPdv();
		nsuTransacao = chave.getNumero();
		tipoCampanha = campanha.getTipo();
		
		itemPincode = new ItemTransPincodeCampanhaExtensivel();
		itemPincode.setNumeroLoja(numeroLoja);
		itemPincode.setDataTransacao(dataTransacao);
		// The PDV code must be numeric text; a NumberFormatException here is outside the try and
		// reaches the caller.
		itemPincode.setNumeroComponente(Integer.parseInt(numeroPDV));
		itemPincode.setNsuTransacao(nsuTransacao);
		itemPincode.setTipoCampanha(tipoCampanha);
		itemPincode.setNumeroCupom(coo);
		itemPincode.setNumSeqPincode(seq);
		itemPincode.setCodigoCampanha(campanha.getCodigo());
		
		try {
			// An empty or null pincode leaves the item without a number, but the item is still
			// returned; any Throwable returns null.
			String pincode = montaPincode(itemPincode, campanha.getCodigo());
			if (pincode != null && !pincode.trim().equals("")) {
				itemPincode.setNumeroPincode(pincode);
			}
			return itemPincode;
		} catch (Throwable e) {
			return null;
		}
	}

	/** Função que monta a string de pincode, recebe o objeto itemPincode e também o codigo da campanha...
	 * @param itemPincode
	 * @param codigoCampanha 
	 * @return pincode 
	 */
	public static String montaPincode(ItemTransPincodeCampanhaExtensivel itemPincode, String codigoCampanha) {
		// Builds the pincode input from store, date, PDV, sequence, NSU and campaign code, and
		// returns null when any part is missing, the numbers are not positive, or the campaign
		// type is not 13.
		String entrada 			= null; 
		String numeroLoja 		= null; 
		String dataTransacao 	= null; 
		String numeroPDV 		= null;
		String nsuTransacao 	= null;
		
		if(itemPincode == null) 
			return entrada;
		
		if(itemPincode.getNumeroLoja() != null && !(itemPincode.getNumeroLoja().trim().equals(""))) {
			numeroLoja = StringUtil.completaString(itemPincode.getNumeroLoja(),4, '0',true);
		} else {
			return null;
		}
		
		if(itemPincode.getDataTransacao() != null) {
			dataTransacao = formatarData(itemPincode.getDataTransacao());			
		}	else {
			return null;
		}
		
		if(itemPincode.getNumeroComponente() > 0) {
			numeroPDV = StringUtil.completaString((itemPincode.getNumeroComponente()+""),3, '0',true);
		}	else {
			return null;
		}
		
		if(itemPincode.getNsuTransacao() > 0) {
			nsuTransacao = StringUtil.completaString((itemPincode.getNsuTransacao()+""),4, '0',true);
		}	else {
			return null;
		}

		trace("montaPincode::codigoCampanha = " + codigoCampanha);
		if(codigoCampanha != null && !(codigoCampanha.trim().equals(""))) {
			
			// Codes of up to five characters are padded to five with '0', and longer ones keep
			// their last five characters. For example, "1234567" becomes "34567".
			if(codigoCampanha.length() <= 5) {
				codigoCampanha = ""+StringUtil.completaString((codigoCampanha+""),5, '0',true);				
			} else {
				int tam = codigoCampanha.length();
				codigoCampanha = codigoCampanha.substring(tam - 5);
			}
		}	
		else {
			return null;
		}
		
		String seqPincode = "00";
		if(itemPincode.getNumSeqPincode() > -1) {
			seqPincode = ""+StringUtil.completaString((itemPincode.getNumSeqPincode()+""),2, '0',true);
		} else {
			return null;
		}

			if(itemPincode.getTipoCampanha() == 13) {
				
				// When each part fits its width, the input is 4+6+3+2+4+5 = 24 characters, the
				// same length that imprimeLinhas passes to PinCode.fromPinCode.
				entrada = numeroLoja + dataTransacao + numeroPDV + seqPincode + nsuTransacao + codigoCampanha;
				
				trace("montaPincode::STRING ENTRADA = " + entrada);
				
				String pincode = null;
				
				try {
					pincode = PinCode.toPinCode(entrada);				
				} catch (Exception e) {
					e.printStackTrace();
					trace("montaPincode::ERRO NO PINCODE GERADO = " + pincode);
					return null;
				}
				
				trace("montaPincode::PINCODE GERADO = " + pincode);
				return pincode;
			} else {
				return null;
			}
		}

    /**
     * Prints the pincodes of type 13 campaigns for the CMOS transaction. It returns 1 when the
     * transaction is not found, and otherwise 0 whether or not anything was printed.
     */
    public static int imprimeCampanhaCompreConcorra(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter,
            GerenciadorImpressoraPDV imp) {
        trace("imprimeCampanhaCompreConcorra :: ###### INICIO #######");
        int retorno = 0;
        ChaveTransacao chave = cmos.getChaveTransacao();
        Transacao transacao = buscaTransacao(componente, chave);
        String numeroCupom = "";
        int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
        int cont = 0;
        try {
            cont = imp.getLeituraNumeroCupom();
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
        }
        if (transacao != null) {
            if (transacao instanceof TransacaoVenda) {
                numeroCupom = "" + ((TransacaoVenda) transacao).getNumeroCupom();
            } else if (transacao instanceof TransacaoPagamento) {
                numeroCupom = "" + ((TransacaoPagamento) transacao).getNumeroCupom();
            }
            // Only used-campaign entries of type 13 that carry pincodes are passed on to the line
            // builder.
            Vector vetorObjetosCampanhas = buscaCampanhaImprimePincode(cmos, componente, 13);
            boolean existeCampanhas = vetorObjetosCampanhas != null && !vetorObjetosCampanhas.isEmpty();
            trace("imprimeCampanhaCompreConcorra :: Existe campanhas :: " + existeCampanhas);
            if (existeCampanhas) {
                String numeroPDV = StringUtil.completeStringZERO(chave.getCodigoPdv(), 3);
                String loja = StringUtil.completeStringZERO(chave.getCodigoLoja(), 4);
                numeroCupom = StringUtil.completeStringZERO(numeroCupom, 6);
                trace("imprimeCampanhaCompreConcorra :: Data         :: " + chave.getData());
                trace("imprimeCampanhaCompreConcorra :: Numero Loja  :: " + loja);
                trace("imprimeCampanhaCompreConcorra :: Numero PDV   :: " + numeroPDV);
                trace("imprimeCampanhaCompreConcorra :: Numero CUPOM :: " + numeroCupom);
                List listaCampanhas = null;
                String tipoCampanha13 = String.valueOf(13);
                // Activated campaigns come from the CMOS map entry keyed by the text "13".
                HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
                if (mapCampanhas != null && mapCampanhas.containsKey(tipoCampanha13)) {
                    listaCampanhas = (List) mapCampanhas.get(tipoCampanha13);
                }
                if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
                    trace("imprimeCampanhaCompreConcorra :: listaCampanhas != null");
                    Iterator iteratorCampanhas = listaCampanhas.iterator();
                    while (iteratorCampanhas.hasNext()) {
                        CampanhaAcionada campanhaAcionada = (CampanhaAcionada) iteratorCampanhas.next();
                        CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
                        if (campanha != null) {
                            boolean isImprimePincode = campanha.isImprimePincode();
                            if (isImprimePincode) {
                                boolean isImpressoraFiscal = false;
                                // The printer counts as fiscal when it is not in emulated fiscal
                                // mode, which adds one extra blank line after each group of
                                // pincodes.
                                if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                                    isImpressoraFiscal = true;
                                }
                                ArrayList linhasComprovante = criaLinhasImpressaoCompreConcorra(inter, tamanhoLinha,
                                        vetorObjetosCampanhas, cmos, campanha, false, isImpressoraFiscal);
                                if (linhasComprovante != null && !linhasComprovante.isEmpty()) {
                                    trace("imprimeCampanhaCompreConcorra :: ### INICIA A IMPRESSAO ###");
                                    // The result of imprimirCupomPincode is not used, so a failed
                                    // opening still leaves the return value at 0.
                                    imprimirCupomPincode(componente, linhasComprovante, imp, evento, macroOperacao, cmos);
                                    trace("imprimeCampanhaCompreConcorra :: ### FINALIZA A IMPRESSAO ###");
                                }
                            }
                        }
                    }
                }
            }
            trace("imprimeCampanhaCompreConcorra :: RETORNO " + retorno);
            return retorno;
        }
        return 1;
    }

    /**
     * Copies the CMOS used list into a new ArrayList and keeps the type 13 entries whose pincode
     * list is not empty.
     */
    private static Vector buscaCampanhaImprimePincode(GerenciadorCMOS cmos, Componente componente, int tipoCampanha) {
        trace("buscaCampanhaImprimeDesconto :: INICIO");
        Vector retornoCampanhas = new Vector();
        if (cmos.getCampanhasUtilizadas() != null) {
            ArrayList colecaoCampanhas = new ArrayList(cmos.getCampanhasUtilizadas());
            for (int countCampanhas = 0; countCampanhas < colecaoCampanhas.size(); countCampanhas++) {
                ObjetoCampanha objetoCampanha = (ObjetoCampanha) colecaoCampanhas.get(countCampanhas);
                if (objetoCampanha.getTipoCampanha() == 13) {
                    CSIVector listaPincodes = objetoCampanha.getItemCampanhaPincode();
                    if (listaPincodes != null && listaPincodes.size() > 0) {
                        retornoCampanhas.add(objetoCampanha);
                    }
                }
            }
        }
        trace("buscaCampanhaImprimeDesconto :: Tamanho da campanha tipo 13:: " + retornoCampanhas.size());
        trace("buscaCampanhaImprimeDesconto :: FIM");
        return retornoCampanhas;
    }

    /**
     * Layout: optional reprint header, centred description, a blank line, the campaign's coupon
     * lines followed by three blank lines, then each pincode of matching entries centred and
     * followed by a blank line. It returns null when the campaign is null, the vector is empty, or
     * no pincode was added.
     */
    public static ArrayList criaLinhasImpressaoCompreConcorra(ParametrosInternacionalizacao inter, int tamanhoLinha,
            Vector vetorObjetosCampanhas, GerenciadorCMOS cmos, CampanhaExtensivel campanhaExtensivel,
            boolean isReimpressao, boolean isImpressoraFiscal) {
        ArrayList linhasComprovante = new ArrayList();
        if (campanhaExtensivel == null) {
            return null;
        }
        String codigoCampanha = campanhaExtensivel.getCodigo();
        String descricaoCampanha = campanhaExtensivel.getDescricao();
        trace("criaLinhasImpressaoCompreConcorra :: codigoCampanha    = " + codigoCampanha);
        trace("criaLinhasImpressaoCompreConcorra :: descricaoCampanha = " + descricaoCampanha);
        if (vetorObjetosCampanhas != null && !vetorObjetosCampanhas.isEmpty()) {
            if (isReimpressao && MensagensPDV.existeConstante("MSG_IMPRIME_PINCODE_02")) {
                linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_IMPRIME_PINCODE_02"), tamanhoLinha));
            }
            trace("criaLinhasImpressaoCompreConcorra :: vetorObjetosCampanhas != null");
            linhasComprovante.add(StringUtil.centraliza(descricaoCampanha, tamanhoLinha));
            linhasComprovante.add("");
            if (campanhaExtensivel.getLinhasCupom() != null && !campanhaExtensivel.getLinhasCupom().isEmpty()) {
                for (int index = 0; index < campanhaExtensivel.getLinhasCupom().size(); index++) {
                    Constante cons = (Constante) campanhaExtensivel.getLinhasCupom().get(index);
                    linhasComprovante.add(cons.getDescricao());
                }
                linhasComprovante.add(" ");
                linhasComprovante.add(" ");
                linhasComprovante.add(" ");
            }
            boolean possuiPincode = false;
            for (int i = 0; i < vetorObjetosCampanhas.size(); i++) {
                ObjetoCampanha objetoCampanha = (ObjetoCampanha) vetorObjetosCampanhas.get(i);
                // Entries of other campaigns are skipped by comparing codes ignoring case.
                if (objetoCampanha != null && codigoCampanha.equalsIgnoreCase(objetoCampanha.getCodigoCampanha())) {
                    boolean isImprimePincode = campanhaExtensivel.isImprimePincode();
                    trace("criaLinhasImpressaoCompreConcorra - isImprimePincode = " + isImprimePincode);
                    if ((isImprimePincode || isReimpressao) && objetoCampanha.getItemCampanhaPincode() != null
                            && !objetoCampanha.getItemCampanhaPincode().isEmpty()) {
                        Iterator iteratorPincodes = objetoCampanha.getItemCampanhaPincode().iterator();
                        while (iteratorPincodes.hasNext()) {
                            ItemTransPincodeCampanhaExtensivel pincode = (ItemTransPincodeCampanhaExtensivel) iteratorPincodes.next();
                            String numeroPincode = pincode.getNumeroPincode();
                            trace("criaLinhasImpressaoCompreConcorra - Pincode = " + numeroPincode);
                            if (numeroPincode != null && !numeroPincode.trim().equals("")) {
                                linhasComprovante.add(StringUtil.centraliza(numeroPincode, tamanhoLinha));
                                linhasComprovante.add(" ");
                                possuiPincode = true;
                            }
                        }
                        linhasComprovante.add(" ");
                        if (isImpressoraFiscal) {
                            linhasComprovante.add(" ");
                        }
                    }
                }
            }
            trace("criaLinhasImpressaoCompreConcorra :: possuiPincode :: " + possuiPincode);
            if (!possuiPincode) {
                return null;
            }
            return linhasComprovante;
        }
        return null;
    }

    /**
     * Prints each line; "999" prints an empty line. A line starting with the 14-character padding
     * that decodes as a 24-character pincode is printed in mode 1, and every other line in mode
     * 10. Errors on one line are only printed, so the rest are still attempted.
     */
    private static void imprimeLinhas(GerenciadorImpressoraPDV imp, ArrayList linhasComprovante) {
        String linhaImpressa = "";
        for (int j = 0; j < linhasComprovante.size(); j++) {
            linhaImpressa = (String) linhasComprovante.get(j);
            trace("linha Impressa :: imprimeLinhas:: " + linhaImpressa);
            try {
                if (linhaImpressa.equalsIgnoreCase("999")) {
                    imp.imprimeTexto("");
                } else {
                    // linhas centralizadas que decodificam como pincode usam outro modo de impressao
                    boolean ehPincode = false;
                    try {
                        if (linhaImpressa.startsWith(StringUtil.completeStringCHAR("", 14))) {
                            PinCode.fromPinCode(StringUtil.allTrim(linhaImpressa), 24);
                            ehPincode = true;
                        }
                    } catch (Exception e) {
                        CSIDebug.println("AnalisadorCampanhas :: imprimeLinhas :: NAO E PINCODE");
                    }
                    if (ehPincode) {
                        imp.imprimeTexto(linhaImpressa, 1);
                    } else {
                        imp.imprimeTexto(linhaImpressa, 10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads store, date, PDV and transaction number step by step, going back one step when a
     * prompt is left without a value. It returns the transaction key only when all four parts are
     * present, and null when the store is left, is "0000", or the sequence is abandoned.
     */
    public static ChaveTransacao recuperaDadosCampanhaPincode(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        boolean devolucao = false;
        
        int passo = 1;
        String numeroPDV = null;
        int numeroTransacao = 0;
        String data = "";
        String loja = null;

        Data dt=null;
        while (passo < 5) {
            if (passo == 1) {
                
                loja = leLoja(pdv, control);

                trace("recuperaDadosCampanhaPincode :: Loja digitada "+loja);
                // leLoja returns null when VOLTA is pressed, so leaving the store prompt ends the
                // whole lookup.
                if(loja == null || (loja != null && loja.equals("0000")) ){
                    return null;
                }else if(loja.equals("VOLTA")){
                    isTeclaVoltaNaLoja=true;
                    sair=true;
                }else if (loja != null && !loja.equals("0000")){
                    passo = 2;
                }

            }
            boolean validaData=true;
            if (passo == 2) {
            	while(validaData){
            	    // A null date returns to the store step; a date the Data constructor rejects
            	    // shows an error and asks again.
            	    data = leData(pdv, control);
            	    trace("recuperaDadosCampanhaPincode :: Data ::"+data);
            	    if (data == null) {
            		passo = 1;
            		validaData=false;
            		continue ;
            	    }
            	    if (data != null && data.trim().length() > 0) {
            		passo = 3;
            		control.limpaDisplay("Ambos");
            	    }
            	    int dia = Integer.parseInt(data.substring(0,2));
            	    int mes = Integer.parseInt(data.substring(2,4));
                    int ano = Integer.parseInt(data.substring(4));
                    
                    try {
						dt = new Data(dia,mes,ano);
						validaData=false;
					} catch (Exception e) {
                        trace("recuperaDadosCampanhaPincode :: Data Invalida ::"+e);
                        ControladorPerifericos per = pdv.getPerifericos();
                        per.limpaDisplay("Ambos");
                        per.esperaVolta(MensagensPDV.getDescricao("PDV43"), "", "");
						validaData=true;
					}
            	}
            }
            if (passo == 3) {

                // A null PDV code returns to the date step through continue, which re-checks the
                // loop condition first.
                numeroPDV = leComponenteTransacao(pdv, control);
                if (numeroPDV == null) {
                    passo = 2;
                    continue;
                }
                if (numeroPDV != null && numeroPDV.trim().length() > 0) {
                    passo = 4;
                }

            }
            if (passo == 4) {
                // A positive number ends the loop, and zero, returned when the prompt is left with
                // another key, returns to the PDV step.
                numeroTransacao = leNumeroTransacao(pdv, control);
                if (numeroTransacao > 0) {
                    passo = 5;
                }
                else if (numeroTransacao < 0) {
                    devolucao = true;
                }else {
                    passo = 3;
                }
            }
            if (devolucao || sair) {
                break;
            }
        }
        ChaveTransacao chaveTransacao=null;
        if (!devolucao) {
            try {
                // Built only when every part is present, and any constructor error leaves the key
                // null.
                if (dt != null  && numeroPDV != null && numeroTransacao > 0 && loja != null)
                {
                    chaveTransacao = new ChaveTransacao(dt, numeroPDV, numeroTransacao, loja);
                }
            } catch (Exception err) {
            }
        }
        return chaveTransacao;
    }

    /**
     * Loops until ENTRA is pressed with at least one digit; keeps only the digits typed, from the
     * end of the text read, padded to four characters with '0'. VOLTA returns null, and other keys
     * or events show the prompt again.
     */
    public static String leLoja(Componente componente,ControladorPerifericos control) throws ExcecaoNaoLocal {
        String loja = "";
        EventoDispositivoEntrada ev = null;
        
        while (true) {
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV188"));
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV188"), "ZZZZ", new String[] { "ENTRA", "VOLTA", "TROCA" });
            control.posicionaCursorDisplay("Ambos", 1, 0);
            ev = control.leDados(new long[] { 1 });
            if (ev instanceof EventoTeclado) {
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
                    int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
                    if (numDigitados == 0) {
                        continue;
                    }
                    loja = ((EventoTeclado) ev).getStringLida();
                    loja = loja.substring(loja.length() - numDigitados);
                    loja = StringUtil.completaString(loja, 4, '0', true);
                }else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
                    return null;
                }else {
                    continue;
                }
            }
            if (loja != null && loja.trim().length() > 0) {
                break;
            }
        }
        return loja;
    }

    /**
     * Reads a date, re-prompting on invalid input. In TROCA or DEVOLUCAO_MERCADORIAS operations a
     * valid date is rejected as well, so only the TROCA key, which returns "TROCA", or VOLTA,
     * which returns null, leaves the loop. Outside those operations the TROCA key just re-prompts.
     */
    public static String leData(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        ControladorPerifericos per = pdv.getPerifericos();
        String resposta = null;
        try {
            while (true) {
                per.limpaDisplay("Ambos");
                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV228"), "99//99//9999");
                EventoDispositivoEntrada evTemp = per.leDados(new long[] { 1 });
                if (evTemp instanceof EventoTeclado) {
                    EventoTeclado evTeclado = (EventoTeclado) evTemp;
                    if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) { //tecla ENTRA
                        resposta = evTeclado.getStringLida();
                        if (!validaData(resposta)) {
                            resposta = null;
                            per.limpaDisplay("Ambos");
                            per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
                            per.limpaDisplay("Ambos");
                            continue;
                        }
                        if(control.getCmos().getTipoDeOperacao() != null && (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA") ||
								control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) && validaData(resposta)) {
							resposta = null;
							per.limpaDisplay("Ambos");
							per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
							per.limpaDisplay("Ambos");
							continue; 
						}
                        resposta = evTeclado.getStringLida();
                        break;
                    } else if (evTeclado.getTeclaFinalizadora().equals("TROCA")) {
						if (control.getCmos().getTipoDeOperacao() != null
								&& (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA")
								|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))) {
							return "TROCA";
						}
					} else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")) { //tecla VOLTA
                        resposta = null;
                        break;
                    }
                }
            }

        } catch (ExcecaoNaoLocal e) {
            // A peripheral failure is only logged and the answer read so far, often null, is
            // returned.
            CSIDebug.println(e);
        }
        trace("recuperaDadosCampanhaPincode :: Retorno - " + resposta);
        return resposta;
    }

    /**
     * Instance method: checks the store key in the store catalogue inside a transaction. A fatal
     * catalogue error rolls back, reports ERRO_BD_LOJAS and returns false; the other catalogue
     * failure reports a different key and also returns false.
     */
    public boolean validaLoja(Componente componente, String loja) {
    	trace("validaLoja :: INICIO");
        CADBancoLojas cadLoja = null;
        ChaveString chaveLoja=null;
        boolean retorno=false;
        try {
            cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
        } catch (ExcecaoLocal e) {
        	return retorno; 
        }
        try {
            cadLoja.beginTransaction(6);
            chaveLoja=new ChaveString(loja);
            try {
            	retorno = componente.getConcentradorCadastros().getCadastroLoja().consulta(chaveLoja);
            }catch(ExcecaoCADFatal e){
                try {
                    cadLoja.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName() },componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_BD_LOJAS");
            	return retorno;
            }
            // Reached only when the lookup did not throw, so a store that is not found still
            // commits and returns false.
            cadLoja.commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                cadLoja.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
             TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName() },componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
             componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return retorno;
        }
        trace("recuperaLoja :: FIM");
        return retorno; 
    }

    /**
     * Reads day from the first two characters, month from the next two and year from the rest, and
     * is valid when Data accepts them; a null, short or non-numeric text gives false.
     */
    public static boolean validaData(String data){
    	boolean dataValida = false;
    	try {
            int dia = Integer.parseInt(data.substring(0,2)); 
            int mes = Integer.parseInt(data.substring(2,4));
            int ano = Integer.parseInt(data.substring(4));
            new Data(dia,mes,ano);
            dataValida=true;
		} catch (Exception e) {
			trace("validaData : :Data Inv\u00e1lida!");
			CSIDebug.println(e);
			dataValida=false;
		}
		return dataValida;
    }

    /**
     * Loops until ENTRA is pressed with a positive number. Any other key returns 0, and
     * non-numeric text keeps the previous value, so the prompt is shown again.
     */
    public static int leNumeroTransacao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        int valor = 0;
        EventoDispositivoEntrada ev = null;
        do {
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV234"));
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV234"), "ZZZZZZ", new String[] { "ENTRA", "VOLTA", "TROCA" });
            control.posicionaCursorDisplay("Ambos", 1, 0);
            ev = control.leDados(new long[] { 1 });
            if (ev instanceof EventoTeclado) {
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
                    String stringLida = ((EventoTeclado) ev).getStringLida();
                    try {
                        valor = Integer.valueOf(stringLida).intValue();
                    } catch (NumberFormatException e) {
                    }
                } else
                    return 0;
            }
        } while (valor <= 0);
        return valor;
    }

	/**
	 * Prefixes every debug message with the class name.
	 */
	public static void trace(String txt)
	{
		CSIDebug.println("AnalisadorCampanhas :: "+txt);
	}

	/**
	 * Lê o código identificador do PDV
	 * 
	 * @param oper Operação em execução
	 * @param controlador Controlador Perifericos
	 * @return Código do PDV, ou null se a entrada não for finalizada com ENTRA
	 * @throws ExcecaoNaoLocal 
	 */
	@SuppressWarnings("unchecked")
    public static String leComponenteTransacao(PDV oper, ControladorPerifericos controlador) throws ExcecaoNaoLocal
	{
		// Reads a PDV code. Any key other than ENTRA returns null, the digits typed are taken from
		// the end of the text read and passed through zerosEsquerda, and empty input shows the
		// prompt again.
		String codigoLocal = "";
		String comp = null;
		EventoDispositivoEntrada ev = null;
		
		do
		{
			controlador.limpaDisplay("Ambos");
			controlador.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV368"));
			controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV368"), "@@@@@@@@@@@@@@@@@@", new String[]{"ENTRA","VOLTA","TROCA"});
			controlador.posicionaCursorDisplay("Ambos", 1, 0);

			ev = controlador.leDados(new long[] {1L});
			
			if (ev instanceof EventoTeclado)
			{
				if (!(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")))
				{
					return null;
				}

				int numDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
				comp = ((EventoTeclado)ev).getStringLida(); 
				comp= comp.substring(comp.length()-numDigitados);
			}
			
			if (comp != null && comp.trim().length() > 0)
				comp= StringUtil.zerosEsquerda(comp);
			else
				continue;
				
			codigoLocal= comp;
			comp = null;
			
		}while (codigoLocal == null || codigoLocal.trim().length() <= 0);
		return codigoLocal;
	}

	/**
	 * Busca as campanhas vindas da venda, verificando se ela existe no pedido ou 
	 * na rodada de identificacao do cliente. Apos apenas adiciona as existentes no  
	 * CMOS local.
	 * 
	 * @param cmos GerenciadorCMOS
	 * @return Vector
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static Vector buscaChavesCampanhas(GerenciadorCMOS cmos)
	{
		// Campaign keys come first from the client data when it has campaigns, otherwise from the
		// unused campaigns of an extensible order. Keys from the CMOS collection not already
		// present are then appended.
		trace("buscaChavesCampanhas :: INICIO :: ");
		DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
		Vector chavesCampanhas = new Vector();
		PedidoVenda pedido = cmos.getPedidoVenda();

		//Recupera as campanhas através do cliente.
		if(infoCliente!= null && infoCliente.getQtdeCampanhas()!=0 && infoCliente.getCampanhas()!=null && !infoCliente.getCampanhas().isEmpty())
		{
			chavesCampanhas = infoCliente.getCampanhas();
			
			trace("buscaChavesCampanhas :: QTD Campanhas vendas :: "+chavesCampanhas.size());
		}
		else if(pedido!=null && pedido instanceof PedidoExtensivel)
		{
			PedidoExtensivel pedidoExtensivel = (PedidoExtensivel)pedido;
			
			trace("buscaChavesCampanhas :: CAMPANHA PEDIDO");
			
			// Recupera campanhas do pedido que ainda nao foram utilizadas
			CSIVector campanhasNaoUtilizadas = null;
			try
			{
				campanhasNaoUtilizadas = pedidoExtensivel.getCampanhasNaoUtilizadas();
			}
			catch (Exception e)
			{
				trace("buscaChavesCampanhas :: Exception :: "+e);

				e.printStackTrace();
			}
			
			if(campanhasNaoUtilizadas != null && !campanhasNaoUtilizadas.isEmpty())
			{
				// The order's campaigns are copied into a new Vector before CMOS keys are added to
				// it.
				chavesCampanhas = new Vector(campanhasNaoUtilizadas);
				trace("buscaChavesCampanhas :: QTD Campanhas vendas :: "+chavesCampanhas.size());
			}
		}
	
		if(cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty())
		{
			// Acrescenta as campanhas do cmos que ainda nao constam na lista
			Vector colecaoCampanhasCmos = cmos.getColecaoCampanhas();
			if(colecaoCampanhasCmos != null)
			{
				Iterator i = colecaoCampanhasCmos.iterator();
				ChaveCampanha chaveCampanha = null;
				while(i.hasNext())
				{
					chaveCampanha = (ChaveCampanha)i.next();
					// contains uses equals, so a CMOS key equal to one already present is not
					// added twice.
					if(!chavesCampanhas.contains(chaveCampanha))
					{						
						chavesCampanhas.add(chaveCampanha);
					}
				}
			}
		}
		
		trace("buscaChavesCampanhas :: FIM");
		return chavesCampanhas;
	}

	/** 
	* Imprime o pincode no recibo ao finalizar a transacao
	* @param componente - Componente 
	* @param linhasComprovante - linhas a imprimir
	* @param imp - GerenciadorImpressoraPDV
	* @param evento - EventoTransicaoEstado
	* @param macroOperacao - ParametroMacroOperacao
	* @param cmos - GerenciadorCMOS
	* @return retorno da abertura do comprovante
	*/
	public static int imprimirCupomPincode( Componente componente,
			ArrayList linhasComprovante, GerenciadorImpressoraPDV imp, 
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos )
	{
		// Opens a comprovante, prints the lines, sets the CMOS transaction number to 0 and closes
		// it. A nonzero opening result is returned before anything is printed, and failures while
		// closing are swallowed.
		trace("imprimirCupomPincode :: INICIO");
		int retorno = 0;
		MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
		// Inicia o comprovante
	   	retorno = micInicia.processa(componente, evento, macroOperacao);		
	    if (retorno != 0) return retorno;
		
		trace("imprimirCupomPincode :: IMPRIMINDO LINHAS");
		//Imprime as linhas do pincode
		imprimeLinhas(imp, linhasComprovante);

		trace("imprimirCupomPincode :: FIM DA IMPRESSAO");
		
		try{
		//setando o numero da transacao para 0 (zero)
		   cmos.setNumeroTransacao(0);
			MicFinalizaCNFOuComprovante	 micFinal = new  MicFinalizaCNFOuComprovante();
			micFinal.processa(componente, evento, macroOperacao); 
			
			}catch (Exception e){}
		trace("imprimirCupomPincode :: FIM ");
		return retorno;
	}

	     /**
	       * Formata a data no formato ddMMaa
	       * @param data
	       * @return String
	       */
	      public static String formatarData(Data data)
	      {
	              // Day and month padded to two characters with '0', followed by the last two
	              // digits of the year, giving the six-character date of the pincode input.
	              String dataString = StringUtil.completaString(""+data.getDia(), 2,'0', true);

	              dataString += StringUtil.completaString(""+data.getMes(), 2, '0', true);
	              dataString += StringUtil.completaString((""+data.getAno()).substring(2,4), 2, '0', true);

	              return dataString;
	      }

		/**
		* Consulta o MapProdutoMercadologico da campanha e consulta o mercadologico do codigoProduto.
		* @param codigoProduto codigo do produto
		* @param campanha campanha consultada
		* @return mercadologico do produto, ou null se nao encontrado
		*/
		private static String recuperaMercadologicoProduto(String codigoProduto, CampanhaExtensivel campanha) 
		{
			// Looks the product up in the campaign's product-to-merchandise map; null when the map
			// is empty or lacks the code, and any Throwable is printed and also gives null.
			String mercadologico = null;
			try {
				CSIHashMap mapMercadologico = campanha.getMapProdutoMercadologico();
				if(mapMercadologico != null && !mapMercadologico.isEmpty()){
					if(mapMercadologico.containsKey(codigoProduto)){
						mercadologico = (String)mapMercadologico.get(codigoProduto);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return mercadologico;
		}

		/**
		 * Verifica se existe no cmos um recebimento de troca de produtos para aplicar beneficio.
		 * A validacao pode ser desligada pelo parametro VALIDA_VALE_TROCA_PINCODE.
		 * @param cmos
		 * @return true se houver recebimento de troca
		 */
		public static boolean possuiRecebimentoValeTroca(GerenciadorCMOS cmos)
		{
			// True when some CMOS receipt uses the exchange payment form, read from
			// FORMA_RECEBIMENTO_TROCA or 25 when that parameter is missing or invalid. The check
			// is skipped when VALIDA_VALE_TROCA_PINCODE is "false", and a failed parameter read
			// counts as "true".
			boolean retorno = false;
			
			String validaValeTroca = null;
			try {
				validaValeTroca = ParametrosGeraisPDV.getDescricao("VALIDA_VALE_TROCA_PINCODE");
				trace("VALIDA_VALE_TROCA_PINCODE:: " +validaValeTroca);
			} catch (Exception e) {
				validaValeTroca = "true";
			}
			
			if(validaValeTroca != null && validaValeTroca.trim().equalsIgnoreCase("false")){
				return false;
			}
		
			for (int z = 1; z <= cmos.getNumRecebimento(); z++)
			{
				Recebimento rec = cmos.getRecebimento(z);
				int formaTemp;	
				try {
					// The parameter is read again for every receipt, and each receipt's payment
					// form must be a ChaveInteira for the comparison.
					formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA"));
				} catch (Exception e) {
					formaTemp = 25;
				}
				
				if (formaTemp == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()){
					return true;
				}
			}
			
			return retorno;
		}
}
