/*
 * Persists the payment items of a sale, payment or cancellation/return transaction as database
 * rows. It runs as a handler in a chain. executeObject2DB filters the transaction's events down to
 * ItemPagamento objects and inserts one item row per item. It then walks each item's receipt data
 * (cheque, generic or TEF) and inserts child rows for authentication lines, generic data, CTF
 * parameters, card installments, titles, payments and authorizations. Each child statement is
 * first given the transaction key and NSU by preencheBasicoItensPagamento and then filled from
 * parameter 6 on by a type-specific mapper, so parameter positions must match the SQL templates
 * fetched from GerenciadorTemplateStatement.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.AutorizacaoCTF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoAutorizacao;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.PreenchedorValoresGenericos;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;

public class HandlerInclItensPagamento extends HandlerObject2Db
{

  /**
   * Single shared instance handed out by getMyInstance; the private constructor makes that method
   * the normal way to get a handler.
   */
  private static HandlerObject2Db handlerInstance;

  /**
   * novas colunas do item pagamento em Banco
   */
  private static final int COL_ITEM_PAGTO_CODIGO_SEGURO = 23;
  private static final int COL_ITEM_PAGTO_VALOR_SEGURO = 24;
  private static final int COL_ITEM_PAGTO_VENDEDOR_SEGURO = 25;
  private static final int COL_ITEM_PAGTO_TROCO_RECEBIMENTO = 26;
  /**
   * Parameter 27 of the item-payment insert is absent from this list because
   * mapearDadosItemPagamento binds it, after these columns, with the entry value.
   */
  private static final int COL_ITEM_PAGTO_COD_EVENTO_MANUAL = 28;
  private static final int COL_ITEM_PAGTO_IND_PAG_BANDEIRADO = 29;
  private static final int COL_ITEM_PAGTO_COD_AUTORIZADIR = 30;
  private static final int COL_ITEM_PAGTO_NOME_AUTORIZADOR = 31;

  /**
   * Inserts every payment item of the given transaction, and all its receipt detail rows, through
   * the supplied connection. Any SQLException is wrapped in ExcecaoErroCAD together with the
   * template that was last recorded. Every statement opened here is closed in the finally block,
   * whether or not the inserts succeed. The caller owns the connection and its transaction; this
   * method neither commits nor rolls back.
   */
  public final void executeObject2DB(
    ObjetoCadastro transacaoPersistente,
    Connection conexaoBanco)
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {
    // Holds the SQL template of the insert being run, so the error raised on an SQLException can
    // report which statement failed.
    String templateCorrente = "";
    // Most statements are prepared lazily on first use and reused for later rows, with
    // clearParameters between executions; a statement for a kind of row that never occurs stays
    // null.
    PreparedStatement pstmtItemPagamento = null;
    PreparedStatement pstmtDadosRecebimento = null;
    PreparedStatement pstmtAutorizacaoRecbto = null;
    PreparedStatement pstmtDadosRecebimentoCheque = null;
    PreparedStatement pstmtLinhasAutenticacao = null;
    PreparedStatement pstmtDadosRecebimentoGenerico = null;
    PreparedStatement pstmtDadosGenerico = null;
    PreparedStatement pstmtDadosRecebimentoTEF = null;

    PreparedStatement pstmtParamsTitCtf = null;
    PreparedStatement pstmtParamsTrsCartao = null;
    PreparedStatement pstmtParcCtfCartao = null;
    PreparedStatement pstmtParamsTransConsCli = null;
    PreparedStatement pstmtParamsTransPagamento = null;
    PreparedStatement pstmtPagamentosCtf = null;
    PreparedStatement pstmtParamsTransCheque = null;
    PreparedStatement pstmtDadosRecebimentoChequeOnLine = null;

    // All templates are looked up before the try block, so a lookup failure happens before any
    // statement is prepared.
    final String TEMPLATE_ITEM_PAGAMENTO =
      GerenciadorTemplateStatement.getTemplate("INSERT_ITEM_PAGAMENTO");
    final String TEMPLATE_AUTORIZACAO_GEN =
      GerenciadorTemplateStatement.getTemplate("INSERT_AUTORIZACAO_GEN");
    final String TEMPLATE_INSERT_DADOS_RECEBIMENTO_CHEQUE =
      GerenciadorTemplateStatement.getTemplate(
        "TEMPLATE_INSERT_DADOS_RECEBIMENTO_CHEQUE");
    final String TEMPLATE_INSERT_LINHAS_AUTENTICACAO =
      GerenciadorTemplateStatement.getTemplate(
        "TEMPLATE_INSERT_LINHAS_AUTENTICACAO");
    final String TEMPLATE_INSERT_PARAMS_TRANS_CONS_CLIENTE =
      GerenciadorTemplateStatement.getTemplate(
        "INSERT_PARAMS_TRANS_CONS_CLIENTE");
    final String TEMPLATE_INSERT_RECEBTO_GENERICO =
      GerenciadorTemplateStatement.getTemplate("INSERT_RECEBTO_GENERICO");
    final String TEMPLATE_INSERT_DADO_GENERICO =
      GerenciadorTemplateStatement.getTemplate("INSERT_DADO_GENERICO");
    final String TEMPLATE_INSERT_PARAMS_TRANS_CARTAO =
      GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_CARTAO");
    final String TEMPLATE_INSERT_PARC_CTF_CAR =
      GerenciadorTemplateStatement.getTemplate("INSERT_PARC_CTF_CAR");
    final String TEMPLATE_INSERT_PARAMS_TIT_CTF =
      GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TIT_CTF");
    final String TEMPLATE_RECEBTO_CTF_TOTAL =
      GerenciadorTemplateStatement.getTemplate("INSERT_RECEBTO_CTF_TOTAL");
    final String TEMPLATE_RECEBTO_CTF_PARCIAL =
      GerenciadorTemplateStatement.getTemplate("INSERT_RECEBTO_CTF_PARCIAL");

    try
    {
      //Define o conjunto dos eventos da transação que devem ser armazenados
      //em banco. Não serão gravados quaisquer eventos que não sejam itens
      //de pagamento.
      boolean ehPedido = false;
      // Set only for an offline extensible sale; it makes mapearDadosItemPagamento subtract the
      // order entry value instead of the ordinary entry value.
      boolean forcarEntradaPedido = false;

      ConjuntoEventoTransacao conjEventos = null;
      // Chooses the event set and the order flags by the runtime type. Sales and cancellations
      // look at their processed orders; a payment transaction leaves both flags false.
      if (transacaoPersistente instanceof TransacaoVenda)
      {
        conjEventos =
          ((TransacaoVenda)transacaoPersistente).getConjuntoEventoTransacoes();
        CSIDebug.println("HandlerInclItensPagamento :: transação de venda");
        if (transacaoPersistente instanceof TransVendaComPedidoExtensivel)
        {
          CSIDebug.println(
            "HandlerInclItensPagamento :: TransVendaComPedidoExtensivel");
          try
          {
            // An extensible sale counts as an order only when it has at least one processed order
            // and is not offline. Any exception raised while reading these properties is
            // swallowed, which leaves the flags as they were.
            if (((TransVendaComPedidoExtensivel)transacaoPersistente)
              .getPedidosProcessados()
              != null
              && ((TransVendaComPedidoExtensivel)transacaoPersistente)
                .getPedidosProcessados()
                .tamanho()
                > 0
              && !((TransVendaComPedidoExtensivel)transacaoPersistente)
                .isOffline())
            {
              ehPedido = true;
            }
            // An offline sale forces the order-entry path even though ehPedido stays false for it
            // here.
            if (((TransVendaComPedidoExtensivel)transacaoPersistente).isOffline())
            {
              forcarEntradaPedido = true;
            }
          }
          catch (Exception ex)
          {
          }
        }
        // This check runs independently of the one above and does not consult isOffline, so any
        // TransVendaComPedido with processed orders ends with ehPedido true.
        if (transacaoPersistente instanceof TransVendaComPedido)
        {
          CSIDebug.println("HandlerInclItensPagamento :: TransVendaComPedido");
          if (((TransVendaComPedido)transacaoPersistente).getPedidosProcessados()
            != null
            && ((TransVendaComPedido)transacaoPersistente)
              .getPedidosProcessados()
              .tamanho()
              > 0)
          {
            ehPedido = true;
          }
        }
      }
      else if (transacaoPersistente instanceof TransacaoPagamento)
      {
        conjEventos =
          ((TransacaoPagamento)transacaoPersistente).getConjuntoEventoTransacoes();
        CSIDebug.println("HandlerInclItensPagamento :: transação de pagamento");
      }
      else
      {
        // For cancellations the extensible check runs first. If the object is also a
        // TransacaoCancAnulaDevTroca, the block below assigns conjEventos again and re-evaluates
        // ehPedido without the offline condition.
        if (transacaoPersistente instanceof TransacaoCancAnulaDevTrocaExtensivel)
        {
          conjEventos =
            ((TransacaoCancAnulaDevTrocaExtensivel)transacaoPersistente).getConjuntoEventoTransacoes();
          CSIDebug.println(
            "HandlerInclItensPagamento :: TransacaoCancAnulaDevTrocaExtensivel");

          try
          {
            if (((TransacaoCancAnulaDevTrocaExtensivel)transacaoPersistente)
              .getPedidosProcessados()
              != null
              && ((TransacaoCancAnulaDevTrocaExtensivel)transacaoPersistente)
                .getPedidosProcessados()
                .tamanho()
                > 0
              && !((TransacaoCancAnulaDevTrocaExtensivel)transacaoPersistente)
                .isOffline())
            {
              ehPedido = true;
            }
          }
          catch (Exception ex)
          {
          }
        }
        if (transacaoPersistente instanceof TransacaoCancAnulaDevTroca)
        {
          conjEventos =
            ((TransacaoCancAnulaDevTroca)transacaoPersistente).getConjuntoEventoTransacoes();
          CSIDebug.println(
            "HandlerInclItensPagamento :: TransacaoCancAnulaDevTroca");
          if (((TransacaoCancAnulaDevTroca)transacaoPersistente)
            .getPedidosProcessados()
            != null
            && ((TransacaoCancAnulaDevTroca)transacaoPersistente)
              .getPedidosProcessados()
              .tamanho()
              > 0)
          {
            ehPedido = true;
          }
        }
      }
      // With no events, or an unrecognised transaction type that left conjEventos null, nothing is
      // inserted. filtraItensPagamentos is only reached with a non-empty set, so it never returns
      // null here.
      if (conjEventos != null && conjEventos.tamanho() > 0)
      {
        //Caso o conjunto de eventos da transação tenha pelo menos um
        //item de pagamento
        //o manipulador faz o IDL do item de pagamento e dos seus dados
        //de recebimento em Banco de Dados.
        //Filtra itens de pagamento
        ConjuntoEventoTransacao conjItensPagamento =
          filtraItensPagamentos(conjEventos);

        //percorre enumerador de itens de pagamento...
        ItemPagamento itemPgto;
        // Items are processed in the enumeration order of the filtered set. Each item's own row is
        // inserted before any of its receipt rows.
        Enumeration enumItemPgto = conjItensPagamento.elementos();
        while (enumItemPgto.hasMoreElements())
        {
          //para cada item de pgto realiza o IDL do mesmo e dos seus
          //dados de recebimento
          itemPgto = (ItemPagamento)enumItemPgto.nextElement();

          //### Insere registro do Item de Pagamento
          if (pstmtItemPagamento == null)
          {
            // The item statement is prepared once and reused for every item of the transaction.
            pstmtItemPagamento =
              conexaoBanco.prepareStatement(TEMPLATE_ITEM_PAGAMENTO);
          }
          templateCorrente = TEMPLATE_ITEM_PAGAMENTO;

          // The order matters: preencheBasicoItensPagamento binds the key and NSU in positions 1
          // to 5, and mapearDadosItemPagamento then fills positions 6 onward.
          pstmtItemPagamento =
            preencheBasicoItensPagamento(
              pstmtItemPagamento,
              (Transacao)transacaoPersistente,
              itemPgto);

          pstmtItemPagamento =
            mapearDadosItemPagamento(
              pstmtItemPagamento,
              itemPgto,
              ehPedido,
              forcarEntradaPedido);

          // clearParameters after each execution ensures that no value bound for one item leaks
          // into the next row built on the same statement.
          pstmtItemPagamento.executeUpdate();
          pstmtItemPagamento.clearParameters();

          Recebimento recebimento = itemPgto.getRecebimento();
          boolean temEntrada = false;
          boolean ehDinheiro = false;
          // A receipt whose associated form key equals 1 is marked as cash. The flag is stored
          // only in the generic receipt row.
          ChaveInteira chave =
            (ChaveInteira)recebimento.getFormaRecebimentoAssociada();
          if (chave.getValor() == 1)
          {
            ehDinheiro = true;
          }
          // Receipt data is collected into a single list so that one loop can number and insert
          // it: an upfront receipt adds one entry, and a deferred receipt adds its down payment
          // first and then each non-null instalment receipt.
          if (recebimento != null)
          {
            ArrayList listaDadosRecebimento = new ArrayList();
            if (recebimento instanceof RecebimentoAVista)
            {
              RecebimentoAVista recebimentoAVista =
                (RecebimentoAVista)recebimento;
              DadosRecebimento dadosRecbto = recebimentoAVista.getRecebimento();
              if (dadosRecbto != null)
              {
                listaDadosRecebimento.add(dadosRecbto);
              }
            }
            else if (recebimento instanceof RecebimentoAPrazo)
            {
              RecebimentoAPrazo recebimentoAPrazo =
                (RecebimentoAPrazo)recebimento;
              RecebimentoAVista recebimentoAVista = null;
              // The down payment goes in first and sets temEntrada, so index 0 of the list is
              // known to be the entry.
              if ((recebimentoAVista = recebimentoAPrazo.getEntrada()) != null)
              {
                DadosRecebimento dadosRecbto =
                  recebimentoAVista.getRecebimento();
                if (dadosRecbto != null)
                {
                  listaDadosRecebimento.add(dadosRecbto);
                  temEntrada = true;
                }
              }

              Object elemento = null;
              Enumeration enumDadosRecb = null;
              ConjuntoDadosRecebimento conjDadosRecb = null;
              // Null elements of the instalment set are skipped, so sequence numbers count only
              // the receipts that are actually stored.
              conjDadosRecb =
                ((RecebimentoAPrazo)recebimento).getRecebimentos();
              enumDadosRecb = conjDadosRecb.elementos();
              while (enumDadosRecb.hasMoreElements())
              {
                elemento = enumDadosRecb.nextElement();
                if (elemento != null)
                {
                  listaDadosRecebimento.add(elemento);
                }
              }
            }
            // A entrada, quando houver, é sempre o primeiro elemento da lista
            boolean ehEntrada = false;
            // The list index is used as the receipt sequence shared by all child rows of one
            // receipt. It starts at 0; for example, entry plus two instalments gives the sequences
            // 0, 1 and 2.
            for (int i = 0; i < listaDadosRecebimento.size(); i++)
            {
              final int seqRecebimento = i;
              // ehEntrada is true only for index 0, and only when a down payment was actually
              // added.
              ehEntrada = temEntrada && i == 0 ? true : false;
              DadosRecebimento dadosRecbto =
                (DadosRecebimento)listaDadosRecebimento.get(i);
              // ### Insere o registro dos dados do recebimento
              if (dadosRecbto instanceof RecebimentoCheque)
              {
                RecebimentoCheque dadosRecbCheque =
                  (RecebimentoCheque)dadosRecbto;
                // A cheque receipt gets its main row, then one row per authentication line, and
                // for an online cheque also a CTF cheque parameter row.
                if (pstmtDadosRecebimentoCheque == null)
                {
                  pstmtDadosRecebimentoCheque =
                    conexaoBanco.prepareStatement(
                      TEMPLATE_INSERT_DADOS_RECEBIMENTO_CHEQUE);
                }
                templateCorrente = TEMPLATE_INSERT_DADOS_RECEBIMENTO_CHEQUE;

                pstmtDadosRecebimentoCheque =
                  preencheBasicoItensPagamento(
                    pstmtDadosRecebimentoCheque,
                    (Transacao)transacaoPersistente,
                    itemPgto);

                pstmtDadosRecebimentoCheque =
                  mapeaDadosRecebimentoCheque(
                    seqRecebimento,
                    pstmtDadosRecebimentoCheque,
                    (RecebimentoCheque)dadosRecbto,
                    ehEntrada);

                pstmtDadosRecebimentoCheque.executeUpdate();
                pstmtDadosRecebimentoCheque.clearParameters();

                // ### Insere as linhas de autenticação do recebimento
                // em cheque
                String[] linhasAutenticacao = dadosRecbCheque.getAutenticacao();
                // Authentication lines are numbered from 1 within the receipt. An array of three
                // lines yields seqLinhas 1, 2 and 3, all under the same seqRecebimento.
                if (linhasAutenticacao != null && linhasAutenticacao.length > 0)
                {
                  if (pstmtLinhasAutenticacao == null)
                  {
                    pstmtLinhasAutenticacao =
                      conexaoBanco.prepareStatement(
                        TEMPLATE_INSERT_LINHAS_AUTENTICACAO);
                  }
                  int seqLinhas = 0;
                  for (int l = 0; l < linhasAutenticacao.length; l++)
                  {
                    seqLinhas = l + 1;

                    templateCorrente = TEMPLATE_INSERT_LINHAS_AUTENTICACAO;

                    pstmtLinhasAutenticacao =
                      preencheBasicoItensPagamento(
                        pstmtLinhasAutenticacao,
                        (Transacao)transacaoPersistente,
                        itemPgto);

                    pstmtLinhasAutenticacao =
                      mapeaLinhaAutenticacaoCheque(
                        seqRecebimento,
                        seqLinhas,
                        pstmtLinhasAutenticacao,
                        linhasAutenticacao[l]);

                    pstmtLinhasAutenticacao.executeUpdate();
                    pstmtLinhasAutenticacao.clearParameters();
                  }
                }
                // An online cheque also stores its CTF parameters, but only when they are of type
                // ParamsTransCheque. It reuses the same lazily prepared statement as the TEF
                // cheque branch further down.
                if (dadosRecbto instanceof RecebimentoChequeOnLine)
                {
                  RecebimentoChequeOnLine dadosRecbChequeOnLine =
                    (RecebimentoChequeOnLine)dadosRecbto;
                  if (pstmtParamsTransCheque == null)
                  {
                    pstmtParamsTransCheque =
                      conexaoBanco.prepareStatement(
                        GerenciadorTemplateStatement.getTemplate(
                          "INSERT_PARAMS_TRANS_CHEQUE"));
                  }
                  templateCorrente =
                    GerenciadorTemplateStatement.getTemplate(
                      "INSERT_PARAMS_TRANS_CHEQUE");

                  ParamsTransCTF paramsTransCtf =
                    dadosRecbChequeOnLine.getParamTrans();
                  if (paramsTransCtf instanceof ParamsTransCheque)
                  {

                    preencheBasicoItensPagamento(
                      pstmtParamsTransCheque,
                      (Transacao)transacaoPersistente,
                      itemPgto);

                    mapeaDadosParamsTransCheque(
                      seqRecebimento,
                      pstmtParamsTransCheque,
                      (ParamsTransCheque)paramsTransCtf);

                    pstmtParamsTransCheque.executeUpdate();
                    pstmtParamsTransCheque.clearParameters();
                  }
                }

              }
              else if (dadosRecbto instanceof RecebimentoGenerico)
              {
                RecebimentoGenerico dadoRecbGenerico =
                  (RecebimentoGenerico)dadosRecbto;
                // A generic receipt inserts its own row, passing the cash flag computed from the
                // form key, followed by one row per generic data item.
                if (pstmtDadosRecebimentoGenerico == null)
                {
                  pstmtDadosRecebimentoGenerico =
                    conexaoBanco.prepareStatement(TEMPLATE_INSERT_RECEBTO_GENERICO);
                  templateCorrente = TEMPLATE_INSERT_RECEBTO_GENERICO;
                }

                preencheBasicoItensPagamento(
                  pstmtDadosRecebimentoGenerico,
                  (Transacao)transacaoPersistente,
                  itemPgto);

                mapeaDadosRecebimentoGenerico(
                  seqRecebimento,
                  pstmtDadosRecebimentoGenerico,
                  dadoRecbGenerico,
                  ehEntrada,
                  ehDinheiro);

                pstmtDadosRecebimentoGenerico.executeUpdate();
                pstmtDadosRecebimentoGenerico.clearParameters();

                ConjuntoDadosGenericos conjDadosGenericos =
                  dadoRecbGenerico.getDadosGenericos();
                // Generic data items with a null entry or null key are not stored. An item whose
                // trimmed key equals the literal below is skipped as well.
                if (conjDadosGenericos != null && conjDadosGenericos.tamanho() > 0)
                {
                  if (pstmtDadosGenerico == null)
                  {
                    pstmtDadosGenerico =
                      conexaoBanco.prepareStatement(TEMPLATE_INSERT_DADO_GENERICO);
                    templateCorrente = TEMPLATE_INSERT_DADO_GENERICO;
                  }
                  Enumeration enumDadosGenericos =
                    conjDadosGenericos.elementos();
                  while (enumDadosGenericos.hasMoreElements())
                  {
                    final DadoGenerico dadoGenerico =
                      (DadoGenerico)enumDadosGenericos.nextElement();
                    if (dadoGenerico != null
                      && dadoGenerico.getChaveString() != null)
                    {
                      if (!dadoGenerico.getChaveString().trim().equals(
                        "CUPOM_ORBITALL"))
                      {
                        preencheBasicoItensPagamento(
                          pstmtDadosGenerico,
                          (Transacao)transacaoPersistente,
                          itemPgto);
                        mapeaDadoGenerico(
                          seqRecebimento,
                          pstmtDadosGenerico,
                          dadoGenerico);
                        pstmtDadosGenerico.executeUpdate();
                        pstmtDadosGenerico.clearParameters();
                      }
                    }
                  }
                }
              }
              else if (dadosRecbto instanceof RecebimentoTEF)
              {
                RecebimentoTEF dadoRecbTEF = (RecebimentoTEF)dadosRecbto;
                // The TEF statement is prepared fresh for every TEF receipt, because the template
                // depends on the receipt: the partial one is used when there is no CTF response,
                // the total one when there is. mapearDadosRecebimentoTEF lays out its parameters
                // to match.
                if (dadoRecbTEF.getRespostaCTF() == null)
                {
                  pstmtDadosRecebimentoTEF =
                    conexaoBanco.prepareStatement(TEMPLATE_RECEBTO_CTF_PARCIAL);
                  templateCorrente = TEMPLATE_RECEBTO_CTF_PARCIAL;
                }
                else
                {
                  pstmtDadosRecebimentoTEF =
                    conexaoBanco.prepareStatement(TEMPLATE_RECEBTO_CTF_TOTAL);
                  templateCorrente = TEMPLATE_RECEBTO_CTF_TOTAL;
                }

                pstmtDadosRecebimentoTEF =
                  preencheBasicoItensPagamento(
                    pstmtDadosRecebimentoTEF,
                    (Transacao)transacaoPersistente,
                    itemPgto);

                pstmtDadosRecebimentoTEF =
                  mapearDadosRecebimentoTEF(
                    seqRecebimento,
                    pstmtDadosRecebimentoTEF,
                    dadoRecbTEF,
                    ehEntrada,
                    (Transacao)transacaoPersistente);

                pstmtDadosRecebimentoTEF.executeUpdate();
                pstmtDadosRecebimentoTEF.clearParameters();

                // After the TEF receipt row, the CTF parameters choose which extra rows follow.
                // Card parameters add a card row and possibly installment or title rows. Cheque,
                // client-query and payment parameters each add their own row. Any other type adds
                // nothing.
                ParamsTransCTF paramsTransCtf = dadoRecbTEF.getParamTrans();

                if (paramsTransCtf instanceof ParamsTransCartao)
                {

                  ParamsTransCartao paramsTransCartao =
                    (ParamsTransCartao)paramsTransCtf;

                  if (pstmtParamsTrsCartao == null)
                  {
                    pstmtParamsTrsCartao =
                      conexaoBanco.prepareStatement(
                        TEMPLATE_INSERT_PARAMS_TRANS_CARTAO);
                    templateCorrente = TEMPLATE_INSERT_PARAMS_TRANS_CARTAO;
                  }

                  preencheBasicoItensPagamento(
                    pstmtParamsTrsCartao,
                    (Transacao)transacaoPersistente,
                    itemPgto);

                  mapeaDadosParamsTransCartao(
                    seqRecebimento,
                    pstmtParamsTrsCartao,
                    paramsTransCartao);

                  pstmtParamsTrsCartao.executeUpdate();
                  pstmtParamsTrsCartao.clearParameters();

                  // Installment rows are written only when the parcelled card parameters return a
                  // non-empty enumeration; each Parcela becomes one row under the same receipt
                  // sequence.
                  if (paramsTransCartao instanceof ParamsTransFinanceiraCartaoParcelado)
                  {

                    Enumeration enumParcelas =
                      ((ParamsTransFinanceiraCartaoParcelado)paramsTransCartao).getParcelas();

                    if (enumParcelas != null && enumParcelas.hasMoreElements())
                    {
                      if (pstmtParcCtfCartao == null)
                      {
                        pstmtParcCtfCartao =
                          conexaoBanco.prepareStatement(
                            TEMPLATE_INSERT_PARC_CTF_CAR);
                        templateCorrente = TEMPLATE_INSERT_PARC_CTF_CAR;
                      }

                      Parcela parcelaTemp = null;
                      while (enumParcelas.hasMoreElements())
                      {
                        parcelaTemp = (Parcela)enumParcelas.nextElement();

                        preencheBasicoItensPagamento(
                          pstmtParcCtfCartao,
                          (Transacao)transacaoPersistente,
                          itemPgto);

                        mapeaDadosParcelaCTFCartao(
                          seqRecebimento,
                          pstmtParcCtfCartao,
                          parcelaTemp);

                        pstmtParcCtfCartao.executeUpdate();
                        pstmtParcCtfCartao.clearParameters();
                      }
                    }
                  }
                  else if (
                    paramsTransCartao instanceof ParamsTransFinanciamento)
                  {

                    ParamsTransFinanciamento paramsTransFinanciamento =
                      (ParamsTransFinanciamento)paramsTransCartao;

                    ParamsTitulo[] paramsTitulos =
                      paramsTransFinanciamento.getTitulos();

                    // A financing operation writes one title row per ParamsTitulo in array order.
                    // Title rows share their statement with the client-title query branch below.
                    if (paramsTitulos != null && paramsTitulos.length > 0)
                    {

                      if (pstmtParamsTitCtf == null)
                      {
                        pstmtParamsTitCtf =
                          conexaoBanco.prepareStatement(
                            TEMPLATE_INSERT_PARAMS_TIT_CTF);
                        templateCorrente = TEMPLATE_INSERT_PARAMS_TIT_CTF;
                      }

                      ParamsTitulo paramsTituloTemp = null;
                      for (int t = 0; t < paramsTitulos.length; t++)
                      {
                        paramsTituloTemp = paramsTitulos[t];

                        preencheBasicoItensPagamento(
                          pstmtParamsTitCtf,
                          (Transacao)transacaoPersistente,
                          itemPgto);

                        mapeaParamsTitCTF(
                          seqRecebimento,
                          pstmtParamsTitCtf,
                          paramsTituloTemp);

                        pstmtParamsTitCtf.executeUpdate();
                        pstmtParamsTitCtf.clearParameters();
                      }
                    }
                  }
                }
                else if (paramsTransCtf instanceof ParamsTransCheque)
                {
                  // Cheque parameters carried by a TEF receipt are stored in the same table, and
                  // through the same statement, as those of an online cheque receipt.
                  ParamsTransCheque paramsTransCheque =
                    (ParamsTransCheque)paramsTransCtf;
                  if (pstmtParamsTransCheque == null)
                  {
                    pstmtParamsTransCheque =
                      conexaoBanco.prepareStatement(
                        GerenciadorTemplateStatement.getTemplate(
                          "INSERT_PARAMS_TRANS_CHEQUE"));
                    templateCorrente =
                      GerenciadorTemplateStatement.getTemplate(
                        "INSERT_PARAMS_TRANS_CHEQUE");
                  }

                  preencheBasicoItensPagamento(
                    pstmtParamsTransCheque,
                    (Transacao)transacaoPersistente,
                    itemPgto);

                  mapeaDadosParamsTransCheque(
                    seqRecebimento,
                    pstmtParamsTransCheque,
                    (ParamsTransCheque)paramsTransCtf);

                  pstmtParamsTransCheque.executeUpdate();
                  pstmtParamsTransCheque.clearParameters();
                }
                else if (paramsTransCtf instanceof ParamsTransConsultaCliente)
                {
                  // Every client-query parameter object writes a query row. Title queries then add
                  // one title row per returned ParamsTitulo.
                  ParamsTransConsultaCliente paramsTransConsultaCliente =
                    (ParamsTransConsultaCliente)paramsTransCtf;

                  if (pstmtParamsTransConsCli == null)
                  {
                    pstmtParamsTransConsCli =
                      conexaoBanco.prepareStatement(
                        TEMPLATE_INSERT_PARAMS_TRANS_CONS_CLIENTE);
                  }
                  templateCorrente = TEMPLATE_INSERT_PARAMS_TRANS_CONS_CLIENTE;

                  preencheBasicoItensPagamento(
                    pstmtParamsTransConsCli,
                    (Transacao)transacaoPersistente,
                    itemPgto);

                  mapearDadosTransConsCLiente(
                    seqRecebimento,
                    pstmtParamsTransConsCli,
                    paramsTransConsultaCliente);

                  pstmtParamsTransConsCli.executeUpdate();
                  pstmtParamsTransConsCli.clearParameters();

                  if (paramsTransCtf instanceof ParamsTransConsultaTitulosCliente)
                  {
                    ParamsTransConsultaTitulosCliente paramsTransConsTitCli =
                      (ParamsTransConsultaTitulosCliente)paramsTransCtf;

                    ParamsTitulo[] paramsTitulos =
                      paramsTransConsTitCli.getTitulos();

                    if (paramsTitulos != null && paramsTitulos.length > 0)
                    {

                      if (pstmtParamsTitCtf == null)
                      {
                        pstmtParamsTitCtf =
                          conexaoBanco.prepareStatement(
                            TEMPLATE_INSERT_PARAMS_TIT_CTF);
                        templateCorrente = TEMPLATE_INSERT_PARAMS_TIT_CTF;
                      }

                      ParamsTitulo paramsTituloTemp = null;
                      for (int t = 0; t < paramsTitulos.length; t++)
                      {
                        paramsTituloTemp = paramsTitulos[t];

                        preencheBasicoItensPagamento(
                          pstmtParamsTitCtf,
                          (Transacao)transacaoPersistente,
                          itemPgto);

                        mapeaParamsTitCTF(
                          seqRecebimento,
                          pstmtParamsTitCtf,
                          paramsTituloTemp);

                        pstmtParamsTitCtf.executeUpdate();
                        pstmtParamsTitCtf.clearParameters();
                      }
                    }
                  }
                }
                else if (paramsTransCtf instanceof ParamsTransPagamento)
                {
                  ParamsTransPagamento paramsTransPagamento =
                    (ParamsTransPagamento)paramsTransCtf;
                  // Payment parameters write one summary row, then one row per entry of the
                  // payments collection.
                  if (pstmtParamsTransPagamento == null)
                  {
                    pstmtParamsTransPagamento =
                      conexaoBanco.prepareStatement(
                        GerenciadorTemplateStatement.getTemplate(
                          "INSERT_PARAMS_TRANS_PGTO"));
                    templateCorrente =
                      GerenciadorTemplateStatement.getTemplate(
                        "INSERT_PARAMS_TRANS_PGTO");
                  }

                  preencheBasicoItensPagamento(
                    pstmtParamsTransPagamento,
                    (Transacao)transacaoPersistente,
                    itemPgto);

                  mapeaDadosParamsTransPagto(
                    seqRecebimento,
                    pstmtParamsTransPagamento,
                    (ParamsTransPagamento)paramsTransCtf);

                  pstmtParamsTransPagamento.executeUpdate();
                  pstmtParamsTransPagamento.clearParameters();

                  Enumeration enumPagamento = null;
                  Enumeration keysPagamento = null;
                  // A new statement is prepared for each receipt that has a payments collection. A
                  // null collection leaves enumPagamento null, so the loop below does not run.
                  if (paramsTransPagamento.getPagamentos() != null)
                  {
                    enumPagamento =
                      paramsTransPagamento.getPagamentos().elements();
                    keysPagamento =
                      paramsTransPagamento.getPagamentos().keys();
                    pstmtPagamentosCtf =
                      conexaoBanco.prepareStatement(
                        GerenciadorTemplateStatement.getTemplate(
                          "INSERT_PAGAMENTOS_CTF_Inf_pgt"));
                    templateCorrente =
                      GerenciadorTemplateStatement.getTemplate(
                        "INSERT_PAGAMENTOS_CTF_Inf_pgt");
                  }
                  while (enumPagamento != null && enumPagamento.hasMoreElements())
                  {
                    // This statement is keyed directly through the wrapper instead of
                    // preencheBasicoItensPagamento. The n-th key and the n-th value of the two
                    // enumerations are passed together as one operation code and its amount.
                    pstmtPagamentosCtf =
                      PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                        .setaValoresChave(
                        pstmtPagamentosCtf,
                        (ChaveTransacao)transacaoPersistente.getChave(),
                        1);
                    mapeaDadosPagamentosCTF(
                      seqRecebimento,
                      pstmtPagamentosCtf,
                      (String)keysPagamento.nextElement(),
                      (CSIBigDecimal)enumPagamento.nextElement());
                    pstmtPagamentosCtf.executeUpdate();
                    pstmtPagamentosCtf.clearParameters();
                  }

                }

              }

              //### inclui as autorizações utilizadas nos recebimentos
              ConjuntoAutorizacao conjAutorizacaoRecbto =
                dadosRecbto.getAutorizacaoRecebimento();
              // Authorizations are stored for every kind of receipt data, after any type-specific
              // rows. Their sequence restarts at 1 for each receipt, so two authorizations on
              // receipt 0 get seqAutorizacao 1 and 2.
              if (conjAutorizacaoRecbto != null
                && conjAutorizacaoRecbto.tamanho() > 0)
              {
                Enumeration enumAutorizacaoRecebimento =
                  conjAutorizacaoRecbto.elementos();
                Autorizacao autorizacao;
                int seqAutorizacao = 1;
                while (enumAutorizacaoRecebimento.hasMoreElements())
                {
                  autorizacao =
                    (Autorizacao)enumAutorizacaoRecebimento.nextElement();
                  if (pstmtAutorizacaoRecbto == null)
                  {
                    pstmtAutorizacaoRecbto =
                      conexaoBanco.prepareStatement(TEMPLATE_AUTORIZACAO_GEN);
                  }
                  templateCorrente = TEMPLATE_AUTORIZACAO_GEN;

                  pstmtAutorizacaoRecbto =
                    preencheBasicoItensPagamento(
                      pstmtAutorizacaoRecbto,
                      (Transacao)transacaoPersistente,
                      itemPgto);

                  pstmtAutorizacaoRecbto =
                    mapearDadosAutorizacao(
                      seqAutorizacao,
                      seqRecebimento,
                      pstmtAutorizacaoRecbto,
                      autorizacao);

                  pstmtAutorizacaoRecbto.executeUpdate();
                  pstmtAutorizacaoRecbto.clearParameters();
                  seqAutorizacao++;

                }
              }
            }
          }
        }
      }
    }
    catch (SQLException sqle)
    {
      // The SQLException is wrapped in an ExcecaoLocal with the current template, then wrapped
      // again in ExcecaoErroCAD; main unwraps these two levels to reach the driver error.
      throw new ExcecaoErroCAD(
        new ExcecaoLocal("", "", templateCorrente, sqle));
    }
    finally
    {
      // Every statement variable is passed to closeStatement, including those that were never
      // prepared and are therefore still null.
      closeStatement(pstmtItemPagamento);
      closeStatement(pstmtDadosRecebimento);
      closeStatement(pstmtAutorizacaoRecbto);
      closeStatement(pstmtDadosRecebimentoCheque);
      closeStatement(pstmtLinhasAutenticacao);
      closeStatement(pstmtDadosRecebimentoGenerico);
      closeStatement(pstmtDadosGenerico);
      closeStatement(pstmtDadosRecebimentoTEF);
      closeStatement(pstmtParamsTitCtf);
      closeStatement(pstmtParamsTrsCartao);
      closeStatement(pstmtParcCtfCartao);
      closeStatement(pstmtParamsTransConsCli);
      closeStatement(pstmtParamsTransPagamento);
      closeStatement(pstmtPagamentosCtf);
      closeStatement(pstmtParamsTransCheque);
      closeStatement(pstmtDadosRecebimentoChequeOnLine);
    }
  }

  /**
   * Returns a new set that holds only the ItemPagamento events of conjEventos, in enumeration
   * order. It returns null for a null or empty input. An item the set rejects as already present
   * is silently dropped, so duplicates are stored once.
   */
  private ConjuntoEventoTransacao filtraItensPagamentos(ConjuntoEventoTransacao conjEventos)
  {
    ConjuntoEventoTransacao conjEventosItensPagamento = null;
    if (conjEventos != null && conjEventos.tamanho() > 0)
    {
      conjEventosItensPagamento = new ConjuntoEventoTransacao();
      Enumeration enumEventos = conjEventos.elementos();
      EventoTransacao evento = null;
      while (enumEventos.hasMoreElements())
      {
        evento = (EventoTransacao)enumEventos.nextElement();
        if (evento instanceof ItemPagamento)
        {
          try
          {
            conjEventosItensPagamento.inclui(evento);
          }
          catch (ExcecaoObjetoJaExistente ex)
          {
          }
        }
      }
    }
    return conjEventosItensPagamento;
  }

  /**
   * Manual harness for running the handler. It opens a JDBC connection, begins a transaction
   * through the register concentrator, loads one sale by a fixed transaction key, runs
   * executeObject2DB on it and then commits through the concentrator.
   */
  public static void main(String[] args)
  {
    ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
    HandlerInclItensPagamento teste = new HandlerInclItensPagamento();

    //**********************************************
    // Variaveis necessarias para conectar no banco
    //**********************************************
    Connection con = null;

    try
    {
      // Loading the driver class by name lets DriverManager find it. If it is missing, the
      // ClassNotFoundException branch below reports it.
      Class.forName("oracle.jdbc.driver.OracleDriver");
      con =
        DriverManager.getConnection(
          "jdbc:oracle:thin:@192.168.1.10:1521:csi02",
          "tstP2k",
          "<db-password>");

      concP2k.getCadastroBancoTransacoesPorLoja("001").beginTransaction(6);

      TransacaoVenda transacao =
        (TransacaoVenda)concP2k
          .getCadastroTransacoesPorLoja("001")
          .busca(
          new ChaveTransacao(
            new Data(12, 9, 2002),
            "51",
            26,
            "001"));

      System.out.println("\nPeguei do OO\n");

      teste.executeObject2DB(transacao, con);

      System.out.println("\nTeste realizado\n");

      concP2k.getCadastroBancoTransacoesPorLoja("001").commitTransaction();
    }
    catch (ClassNotFoundException e)
    {
      System.err.println("Could not load database driver!");
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // For ExcecaoErroCAD, this goes down two levels of getExcecaoOriginal, matching the
      // ExcecaoLocal wrapping that executeObject2DB applies to SQL errors, and prints that
      // innermost trace.
      if (e instanceof ExcecaoErroCAD)
      {
        ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
        e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
      }
    }
    finally
    {
      // Closing the connection is best effort: an SQLException during close is ignored so it
      // cannot hide the outcome of the test.
      try
      {
        if (con != null)
        {
          con.close();
        }
      }
      catch (SQLException sqle)
      {
      }
    }
  }
  /**
   * Binds one generic data row from position 6: receipt sequence, key, description, mask, content
   * type and content as text. For example, a key with no description gets its key at 7 and SQL
   * null at 8.
   */
  private PreparedStatement mapeaDadoGenerico(
    final int seqRecebimento,
    PreparedStatement pstmt,
    DadoGenerico dadoGenerico)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /*Realiza o mapeamento de 'pstmt' para um registro de dadoGenerico do
    recebimento genérico  */
    int i = 6;
    pstmt.setInt(i++, seqRecebimento);
    if (dadoGenerico != null && dadoGenerico.getChaveString() != null)
    {
      pstmt.setString(i++, dadoGenerico.getChaveString());
    }
    else
    {
      // A missing key is bound as untyped SQL null. The caller only passes items with a non-null
      // key, so this branch is reached only if the method is called from elsewhere.
      pstmt.setNull(i++, Types.NULL);
    }
    if (dadoGenerico != null && dadoGenerico.getDescricao() != null)
    {
      pstmt.setString(i++, dadoGenerico.getDescricao());
    }
    else
    {
      pstmt.setString(i++, null);
    }
    if (dadoGenerico != null && dadoGenerico.getMascara() != null)
    {
      pstmt.setString(i++, dadoGenerico.getMascara());
    }
    else
    {
      pstmt.setString(i++, null);
    }
    // The content type is read without a null guard, unlike the surrounding fields.
    pstmt.setInt(i++, dadoGenerico.getTipoConteudo());
    if (dadoGenerico != null && dadoGenerico.getConteudo() != null)
    {
      pstmt.setString(i++, dadoGenerico.getConteudo().toString());
    }
    else
    {
      pstmt.setString(i++, null);
    }
    return pstmt;
  }

  /**
   * Binds a cheque receipt row in positions 6 to 31, and lets PreenchedorValoresGenericos bind the
   * CTF response from 32 on. Booleans go through ConversorTiposBanco.booleanToString, and dates
   * through toSqlDate.
   */
  private PreparedStatement mapeaDadosRecebimentoCheque(
    final int seqRecebimento,
    PreparedStatement pstmt,
    RecebimentoCheque dadosRecbto,
    final boolean ehEntrada)
    throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de recebimento por 
     * cheque
     */
    pstmt.setInt(6, seqRecebimento);
    pstmt.setString(7, ConversorTiposBanco.booleanToString(ehEntrada));

    setCSIBigDecimal(8, pstmt, dadosRecbto.getValorTitulo());

    pstmt.setDate(9, ConversorTiposBanco.toSqlDate(dadosRecbto.getData()));
    pstmt.setString(
      10,
      ConversorTiposBanco.booleanToString(dadosRecbto.estaAcatado()));
    pstmt.setString(11, dadosRecbto.getFone());
    pstmt.setString(12, dadosRecbto.getNumeroIdentidade());
    pstmt.setString(13, dadosRecbto.getNumCheque());
    pstmt.setString(14, dadosRecbto.getConta());
    pstmt.setString(15, dadosRecbto.getAgencia());
    pstmt.setString(16, dadosRecbto.getBanco());
    pstmt.setString(17, dadosRecbto.getCompensacao());
    pstmt.setDate(
      18,
      ConversorTiposBanco.toSqlDate(dadosRecbto.getDataMovto()));
    pstmt.setString(19, dadosRecbto.getDdd());
    pstmt.setString(
      20,
      ConversorTiposBanco.booleanToString(
        dadosRecbto.getConfirmacaoTelefone()));
    pstmt.setString(21, dadosRecbto.getTipoCartao());
    pstmt.setDate(
      22,
      ConversorTiposBanco.toSqlDate(dadosRecbto.getDataNascimentoCliente()));
    pstmt.setString(23, dadosRecbto.getNomeCliente());

    // Position 24 records the kind of document (CPF or CGC), position 25 its code and position 26
    // its check digit.
    if (dadosRecbto.getIdentificacaoPessoa() != null)
    {
      if (dadosRecbto.getIdentificacaoPessoa() instanceof CPF)
        pstmt.setString(24, "CPF");
      else if (dadosRecbto.getIdentificacaoPessoa() instanceof CGC)
        pstmt.setString(24, "CGC");
      pstmt.setString(
        25,
        dadosRecbto.getIdentificacaoPessoa().getCodigo());
      pstmt.setString(
        26,
        dadosRecbto.getIdentificacaoPessoa().getDigitoVerificador());
    }
    else
    {
      // With no identification, the row still gets the "CPF" label and empty strings rather than
      // nulls.
      pstmt.setString(24, "CPF");
      pstmt.setString(25, "");
      pstmt.setString(26, "");
    }

    pstmt.setString(27, dadosRecbto.getOrigemDocumento());
    pstmt.setString(28, dadosRecbto.getCodigoCliente());

    // Online cheques store "ONLINE", their on-line flag, present value and CTF response. Other
    // cheques store "COMUM", false, a null amount and an empty response, so that every position
    // through the response block is bound in both cases.
    if (dadosRecbto instanceof RecebimentoChequeOnLine)
    {
      pstmt.setString(29, "ONLINE");
      pstmt.setString(
        30,
        ConversorTiposBanco.booleanToString(
          ((RecebimentoChequeOnLine)dadosRecbto).isEfetuadoOnLine()));
      setCSIBigDecimal(
        31,
        pstmt,
        ((RecebimentoChequeOnLine)dadosRecbto).getValorPresente());

      PreenchedorValoresGenericos
        .getMyInstance()
        .preencheDadosRespostaCTF(
        32,
        pstmt,
        ((RecebimentoChequeOnLine)dadosRecbto).getRespostaCTF());
    }
    else
    {
      pstmt.setString(29, "COMUM");
      pstmt.setString(30, ConversorTiposBanco.booleanToString(false));
      setCSIBigDecimal(31, pstmt, null);

      PreenchedorValoresGenericos.getMyInstance().preencheDadosRespostaCTF(
        32,
        pstmt,
        null);
    }
    return pstmt;
  }
  /**
   * Binds CTF cheque parameters. Positions 6 to 12 come from any ParamsTransCheque; positions 13
   * to 48 come from the financial cheque subtype, or else are filled with zeros, nulls or false.
   */
  private PreparedStatement mapeaDadosParamsTransCheque(
    final int seqRecebimento,
    PreparedStatement pstmt,
    ParamsTransCheque transCheque)
    throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    pstmt.setInt(6, seqRecebimento);
    pstmt.setByte(7, transCheque.getTipoCpfCgc());
    pstmt.setString(8, transCheque.getNumeroCheque());
    pstmt.setString(9, transCheque.getBanco());
    pstmt.setString(10, transCheque.getAgencia());
    pstmt.setString(11, transCheque.getContaCorrente());
    pstmt.setDate(
      12,
      ConversorTiposBanco.toSqlDate(transCheque.getDataReferencia()));

    // Both branches must bind exactly the same positions, 13 to 48, because one insert template
    // serves both kinds of parameters.
    if (transCheque instanceof ParamsTransFinanceiraCheque)
    {

      ParamsTransFinanceiraCheque params =
        (ParamsTransFinanceiraCheque)transCheque;

      pstmt.setInt(13, params.getNumeroParcela());
      pstmt.setInt(14, params.getQuantidadeParcelas());
      pstmt.setString(15, params.getTelefone());
      pstmt.setString(16, params.getTipoCheque());
      pstmt.setByte(17, params.getTipoDocumentoCliente());
      pstmt.setString(18, params.getTipoOrigemLoja());
      pstmt.setString(19, params.getTipoPagamentoCheque());

      setCSIBigDecimal(20, pstmt, params.getValorEntrada());
      setCSIBigDecimal(21, pstmt, params.getValorTotalCupom());
      setCSIBigDecimal(22, pstmt, params.getValorTotalEncargos());
      setCSIBigDecimal(23, pstmt, params.getValorTotalPlano());

      pstmt.setDate(
        24,
        ConversorTiposBanco.toSqlDate(params.getDataVencimento()));
      pstmt.setString(25, params.getMatriculaFiscal());
      pstmt.setString(26, params.getNumeroDocumentoCliente());
      pstmt.setString(
        27,
        ConversorTiposBanco.booleanToString(params.getClienteVIP()));
      pstmt.setString(28, params.getCodigoCritica());
      pstmt.setDate(
        29,
        ConversorTiposBanco.toSqlDate(params.getDataContrato()));
      pstmt.setString(30, params.getNomeCliente());
      pstmt.setString(31, params.getNomeFinanceira());
      pstmt.setString(32, params.getNumeroCartorio());
      pstmt.setString(33, params.getNumeroContrato());
      pstmt.setString(34, params.getNumeroTermoAdesao());
      pstmt.setInt(35, params.getNumeroVias());
      pstmt.setString(
        36,
        ConversorTiposBanco.booleanToString(params.getPedeCartaoFiscal()));
      pstmt.setString(
        37,
        ConversorTiposBanco.booleanToString(params.getPedeTelefone()));
      pstmt.setString(38, params.getTermoAdesao());
      setCSIBigDecimal(39, pstmt, params.getValorMulta());
      setCSIBigDecimal(40, pstmt, params.getValorTAC());
      setCSIBigDecimal(41, pstmt, params.getValorTaxa());
      pstmt.setString(42, params.getNumeroIdentificacao());
      pstmt.setString(43, params.getNumeroTransacaoOriginal());
      pstmt.setString(44, params.getPedido());
      pstmt.setString(
        45,
        ConversorTiposBanco.booleanToString(params.getSolicitaForcada()));
      pstmt.setString(
        46,
        ConversorTiposBanco.booleanToString(params.isTransacaoForcada()));
      setCSIBigDecimal(47, pstmt, params.getValorPresente());
      pstmt.setDate(
        48,
        ConversorTiposBanco.toSqlDate(params.getDataReferencia()));
    }
    else
    {
      // Defaults for plain cheque parameters: counts and byte codes become 0, flags become false,
      // and texts, dates and amounts become null.
      pstmt.setInt(13, 0);
      pstmt.setInt(14, 0);
      pstmt.setString(15, null);
      pstmt.setString(16, null);
      pstmt.setByte(17, (byte)0);
      pstmt.setString(18, null);
      pstmt.setString(19, null);

      setCSIBigDecimal(20, pstmt, null);
      setCSIBigDecimal(21, pstmt, null);
      setCSIBigDecimal(22, pstmt, null);
      setCSIBigDecimal(23, pstmt, null);

      pstmt.setDate(24, null);
      pstmt.setString(25, null);
      pstmt.setString(26, null);
      pstmt.setString(27, ConversorTiposBanco.booleanToString(false));
      pstmt.setString(28, null);
      pstmt.setDate(29, null);
      pstmt.setString(30, null);
      pstmt.setString(31, null);
      pstmt.setString(32, null);
      pstmt.setString(33, null);
      pstmt.setString(34, null);
      pstmt.setInt(35, 0);
      pstmt.setString(36, ConversorTiposBanco.booleanToString(false));
      pstmt.setString(37, ConversorTiposBanco.booleanToString(false));
      pstmt.setString(38, null);
      setCSIBigDecimal(39, pstmt, null);
      setCSIBigDecimal(40, pstmt, null);
      setCSIBigDecimal(41, pstmt, null);
      pstmt.setString(42, null);
      pstmt.setString(43, null);
      pstmt.setString(44, null);
      pstmt.setString(45, ConversorTiposBanco.booleanToString(false));
      pstmt.setString(46, ConversorTiposBanco.booleanToString(false));
      setCSIBigDecimal(47, pstmt, null);
      pstmt.setDate(48, null);
    }

    return pstmt;
  }

  /**
   * Binds a CTF payment summary row in positions 6 to 14: receipt sequence, charges, title number,
   * forced-write-off marker, fiscal id, number of payment forms, client name, action and remaining
   * title balance.
   */
  private PreparedStatement mapeaDadosParamsTransPagto(
    final int seqRecebimento,
    PreparedStatement pstmt,
    ParamsTransPagamento transPagto)
    throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de parâmetros da
    transação CTF associada ao recebimento TEF
    */
    pstmt.setInt(6, seqRecebimento);

    setCSIBigDecimal(7, pstmt, transPagto.getEncargos());
    pstmt.setString(8, transPagto.getNumerotTitulo());
    pstmt.setString(9, transPagto.getBaixaForcada());
    pstmt.setString(10, transPagto.getIdFiscal());
    pstmt.setInt(11, transPagto.getQuantFormasPagamento());
    pstmt.setString(12, transPagto.getNomeCliente());
    pstmt.setString(13, transPagto.getAcao());
    setCSIBigDecimal(14, pstmt, transPagto.getSaldoRestanteTitulo());

    return pstmt;
  }

  /**
   * Binds a generic receipt row in positions 6 to 12. The three flags are written as the single
   * character from booleanToChar, turned into a String by concatenation.
   */
  private PreparedStatement mapeaDadosRecebimentoGenerico(
    final int seqRecebimento,
    PreparedStatement pstmt,
    RecebimentoGenerico dadoRecbGenerico,
    final boolean ehEntrada,
    final boolean ehDinheiro)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de recebimento
    genérico
    */
    int i = 6;
    pstmt.setInt(i++, seqRecebimento);
    pstmt.setString(
      i++,
      "" + ConversorTiposBanco.booleanToChar(ehDinheiro));
    pstmt.setString(
      i++, "" + ConversorTiposBanco.booleanToChar(ehEntrada));
    pstmt = setCSIBigDecimal(i++, pstmt, dadoRecbGenerico.getValor());
    pstmt.setDate(
      i++,
      ConversorTiposBanco.toSqlDate(dadoRecbGenerico.getData()));
    pstmt.setString(
      i++,
      ""
        + ConversorTiposBanco.booleanToChar(dadoRecbGenerico.estaAcatado()));
    pstmt.setInt(i++, dadoRecbGenerico.getIdCliente());

    return pstmt;
  }
  /**
   * Binds one authentication line of a cheque: position 6 holds the receipt sequence, 7 the
   * 1-based line number and 8 the line text.
   */
  private PreparedStatement mapeaLinhaAutenticacaoCheque(
    final int seqRecebimento,
    final int seqLinhas,
    PreparedStatement pstmt,
    String linhasAutenticacao)
    throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de recebimento
    por cheque na
    tabela de linhas de autenticação do cheque
    */
    pstmt.setInt(6, seqRecebimento);
    pstmt.setInt(7, seqLinhas);
    pstmt.setString(8, linhasAutenticacao);
    return pstmt;
  }
  /**
   * Positions 6 and 7 identify the authorization within its receipt, and 8 to 13 depend on the
   * subtype. For a CTF authorization with NSU n, position 8 is "C", 9 is 0, 10 is false, and 11 to
   * 13 hold the authorizer's code and name and n.
   */
  private PreparedStatement mapearDadosAutorizacao(
    int seqAutorizacao,
    final int seqRecebimento,
    PreparedStatement pstmt,
    Autorizacao autorizacao)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de autorização 
     * associada a um recebimento; 
     * Tal autorização pode ser tanto uma 'AutorizacaoCTF' quanto uma 
     * 'AutorizacaoUsuario'; Caso a autorização seja uma 
     * 'AutorizacaoCTF', o tipo recebe "C" e o autorizador recebe 0; 
     * caso seja uma 'AutorizacaoUsuario', o tipo recebe "U" e o 
     * autorizador recebe o código do usuário.
    */
    pstmt.setInt(6, seqRecebimento);
    pstmt.setInt(7, seqAutorizacao);

    if (autorizacao instanceof AutorizacaoCTF)
    {
      AutorizacaoCTF auto = (AutorizacaoCTF)autorizacao;

      pstmt.setString(8, "C");
      pstmt.setInt(9, 0);
      pstmt.setString(10, ConversorTiposBanco.booleanToString(false));
      pstmt.setString(11, auto.getAutorizadora().getCodigo());
      pstmt.setString(12, auto.getAutorizadora().getNome());
      pstmt.setString(13, auto.getNsu());
    }
    else if (autorizacao instanceof AutorizacaoUsuario)
    {
      AutorizacaoUsuario auto = (AutorizacaoUsuario)autorizacao;

      pstmt.setString(8, "U");
      pstmt.setInt(9, auto.getAutorizador().getCodigo());
      pstmt.setString(10,
        ConversorTiposBanco.booleanToString(auto.getRequerAutorizacao()));
      pstmt.setString(11, null);
      pstmt.setString(12, null);
      pstmt.setString(13, null);
    }

    return pstmt;
  }

  /**
   * Binds the item-payment row from position 6 to 31: time, form, discount, charges, net values,
   * plan, codes, currency, status, form keys, financing charge, receipt kind, the extensible
   * columns and the entry value at 27.
   */
  private PreparedStatement mapearDadosItemPagamento(
    PreparedStatement pstmt,
    ItemPagamento item,
    boolean ehPedido,
    boolean forcarEntradaPedido)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    pstmt.setTime(6, ConversorTiposBanco.toSqlTime(new Hora(item.getHora())));
    pstmt.setInt(7, item.getRecebimento().getTipoForma());
    setCSIBigDecimal(8, pstmt, item.getRecebimento().getDesconto());
    setCSIBigDecimal(9,
      pstmt,
      item.getRecebimento().getValorTotalEncargo());

    // The entry value is subtracted from the gross amounts. valEntrada is filled for non-order
    // items and valEntradaPedido for orders, and each is used only when its gross value is present
    // and greater than zero.
    CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
    CSIBigDecimal valEntradaPedido = CSIBigDecimal.ZERO;
    if (item.getRecebimento() instanceof RecebimentoAPrazo
      && ((RecebimentoAPrazo)item.getRecebimento()).getEntrada() != null)
    {
      RecebimentoAVista recAvista =
        ((RecebimentoAPrazo)item.getRecebimento()).getEntrada();

      if (recAvista.getValorBruto() != null
        && recAvista.getValorBruto().greater(CSIBigDecimal.ZERO)
        && !ehPedido)
      {
        CSIDebug.println(
          "HandlerInclItensPagamento :: preparar rateio da parcela com o valor bruto");
        valEntrada = recAvista.getValorBruto();
      }
      /**
      * Tratamento para entrada passar a contemplar pedidos.
      */
      else if (
        recAvista.getValorBruto() != null
          && recAvista.getValorBruto().greater(CSIBigDecimal.ZERO)
          && ehPedido)
      {
        valEntradaPedido = recAvista.getValorBruto();
      }
    }
    CSIDebug.println(
      "HandlerInclItensPagamento :: mapearDadosItemPagamento :: val entrada :: "
        + valEntrada);
    CSIDebug.println(
      "HandlerInclItensPagamento :: val bruto :: "
        + item.getRecebimento().getValorBruto());
    CSIDebug.println(
      "HandlerInclItensPagamento :: eh pedido :: " + ehPedido);
    CSIDebug.println(
      "HandlerInclItensPagamento :: forcar Entrada Pedido :: "
        + forcarEntradaPedido);
    // Worked example with a gross of 100 and an entry of 30. A normal item stores 70 at 10 and 30
    // at 27. An order, not forced, stores 100 at 10 and 30 at 27. A forced item that is not an
    // order subtracts valEntradaPedido, which is 0, so it stores 100 at 10 and 30 at 27.
    if (forcarEntradaPedido == false)
    {
      setCSIBigDecimal(
        10,
        pstmt,
        item.getRecebimento().getValorBruto().subtract(valEntrada));

      setCSIBigDecimal(
        11,
        pstmt,
        item
          .getRecebimento()
          .getValorBrutoMoedaUtilizada()
          .subtract(valEntrada));
    }
    else
    {
      setCSIBigDecimal(
        10,
        pstmt,
        item.getRecebimento().getValorBruto().subtract(valEntradaPedido));

      setCSIBigDecimal(
        11,
        pstmt,
        item
          .getRecebimento()
          .getValorBrutoMoedaUtilizada()
          .subtract(valEntradaPedido));
    }

    // The plan number is turned into text and shortened by length before it is parsed. With 8
    // characters the first 1 is kept, with 9 the first 2, with 10 the first 3, and with any other
    // length above 6 the first 6. For example, "123456789" becomes 12, and "1234567" becomes
    // 123456. Values of 6 characters or fewer are kept whole.
    String planoUtilizado = item.getRecebimento().getPlanoUtilizado() + "";
    if (planoUtilizado.length() == 8)
    {
      planoUtilizado = planoUtilizado.substring(0, 1);
    }
    else if (planoUtilizado.length() == 9)
    {
      planoUtilizado = planoUtilizado.substring(0, 2);
    }
    else if (planoUtilizado.length() == 10)
    {
      planoUtilizado = planoUtilizado.substring(0, 3);
    }
    else if (planoUtilizado.length() > 6)
    {
      planoUtilizado = planoUtilizado.substring(0, 6);
    }
    pstmt.setInt(12, Integer.parseInt(planoUtilizado));
    pstmt.setInt(13, item.getRecebimento().getCodigo());

    pstmt.setString(14, item.getRecebimento().getMoedaUtilizada().getCodigo());
    setCSIBigDecimal(
      15,
      pstmt,
      item.getRecebimento().getMoedaUtilizada().getValorConversao());

    // Status code and description are bound only when the receipt has a status; otherwise both are
    // null.
    if (item != null
      && item.getRecebimento() != null
      && item.getRecebimento().getStatus() != null)
    {
      pstmt.setString(16, item.getRecebimento().getStatus().getCodigo());
      pstmt.setString(17, item.getRecebimento().getStatus().getDescricao());
    }
    else
    {
      pstmt.setString(16, null);
      pstmt.setString(17, null);
    }
    Chave codForma =
      item
        .getRecebimento()
        .getDado()
        .getFormaRecebimentoAssociada()
        .getValor();
    // Position 18 stores the form key's integer value, or 2 when the key is not a ChaveInteira.
    if (codForma instanceof ChaveInteira)
    {
      pstmt.setInt(18, ((ChaveInteira)codForma).getValor());
    }
    else
    {
      pstmt.setInt(18, 2);
    }
    pstmt.setString(19, item.getRecebimento().getDado().getIdForma().getValor());
    pstmt.setInt(
      20,
      item.getRecebimento().getDado().getTipoForma().getValor());

    Recebimento recebimentos = item.getRecebimento();
    // A deferred receipt stores its financing charge and "APRAZO"; an upfront one stores a null
    // charge and "AVISTA".
    if (recebimentos instanceof RecebimentoAPrazo)
    {
      RecebimentoAPrazo recebimento =
        (RecebimentoAPrazo)item.getRecebimento();
      setCSIBigDecimal(
        21,
        pstmt,
        recebimento.getEncargoFinanciamento());
      pstmt.setString(22, "APRAZO");

    }
    else if (recebimentos instanceof RecebimentoAVista)
    {
      RecebimentoAVista recebimento =
        (RecebimentoAVista)item.getRecebimento();
      pstmt.setBigDecimal(21, null);
      pstmt.setString(22, "AVISTA");
    }

    // The extensible columns, 23 to 26 and 28 to 31, are bound before position 27, which depends
    // on ehPedido: an order stores valEntradaPedido and any other item stores valEntrada.
    preencherColunasItemPagamentoExtensivel(pstmt, item);
    if (ehPedido)
    {
      setCSIBigDecimal(27, pstmt, valEntradaPedido);

    }
    else
    {
      setCSIBigDecimal(27, pstmt, valEntrada);
    }
    return pstmt;
  }

  /**
   * Common prefix of almost every insert here. The wrapper writes the transaction key values
   * starting at parameter 1, and the item NSU then goes at 5, so each mapper starts at 6. The
   * possibly modified statement is returned for chaining.
   */
  private PreparedStatement preencheBasicoItensPagamento(
    PreparedStatement pstmt,
    Transacao transacao,
    ItemPagamento item)
    throws SQLException, ExcecaoErroCAD
  {
    pstmt =
      PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
        pstmt,
        (ChaveTransacao)transacao.getChave(),
        1);
    pstmt.setString(5, item.getNsu());
    return pstmt;
  }

  /**
   * Binds one installment row from position 6. tipoVenc is "1" for a fixed date, "2" for a fixed
   * day of the month and "3" for a count of days or months; only the fields of the matched kind
   * are filled.
   */
  private PreparedStatement mapeaDadosParcelaCTFCartao(
    final int seqRecebimento,
    PreparedStatement pstmt,
    Parcela parcela)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de parcela do
    ctf associado ao recebimento TEF
    */
    int i = 6;
    Data dataVenc = null;
    int diaVenc = 0;
    int qtdDiaMeses = 0;
    String indDiaMes = null;
    String tipoVenc = "";

    if (parcela.getVenceEm() instanceof DataVenc)
    {
      dataVenc = ((DataVenc)parcela.getVenceEm()).getData();
      tipoVenc = "1";
    }
    else if (parcela.getVenceEm() instanceof DiaFixoMes)
    {
      diaVenc = ((DiaFixoMes)parcela.getVenceEm()).getDia();
      tipoVenc = "2";
    }
    else if (parcela.getVenceEm() instanceof DiasMesesVenc)
    {
      qtdDiaMeses = ((DiasMesesVenc)parcela.getVenceEm()).getDiasMeses();
      // The day/month indicator is the string form of the DiasMesesVenc object.
      indDiaMes = "" + ((DiasMesesVenc)parcela.getVenceEm());
      tipoVenc = "3";
    }

    // For a due-date kind that matches none of the three types, tipoVenc stays "" with a null
    // date, zero numbers and a null indicator.
    pstmt.setInt(i++, seqRecebimento);
    pstmt.setInt(i++, parcela.getNumero());
    pstmt.setString(i++, tipoVenc);
    setCSIBigDecimal(i++, pstmt, parcela.getValor());
    pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(dataVenc));
    pstmt.setInt(i++, diaVenc);
    pstmt.setInt(i++, qtdDiaMeses);
    pstmt.setString(i++, indDiaMes);
    return pstmt;
  }

  /**
   * Binds a card parameter row. Position 6 holds the receipt sequence and 7 a type label.
   * PreenchedorValoresGenericos then binds the basic card and generic cancellation blocks and
   * returns the next free index. After that come fixed-size blocks whose positions depend on that
   * index.
   */
  private PreparedStatement mapeaDadosParamsTransCartao(
    final int seqRecebimento,
    PreparedStatement pstmt,
    ParamsTransCartao params)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    int i = 6;

    PreenchedorValoresGenericos preenchedor =
      PreenchedorValoresGenericos.getMyInstance();

    pstmt.setInt(i++, seqRecebimento);

    String tipo = "";
    // The first matching instanceof wins, so reordering these tests can change the label of an
    // object that belongs to several of these types. Anything unmatched is labelled "CARTAO".
    if (params instanceof ParamsTransFinanceiraCartaoCredito)
    {
      tipo = "CAR_CREDIT";
    }
    else if (params instanceof ParamsTransFinanceiraCartaoParcelado)
    {
      tipo = "CAR_PARC";
    }
    else if (params instanceof ParamsTransFinanciamento)
    {
      tipo = "FINANCIAM";
    }
    else if (params instanceof ParamsTransFinanceiraCartao)
    {
      tipo = "FINANCEIRA";
    }
    else if (params instanceof ParamsTransCancelamentoGenerico)
    {
      tipo = "CANC_GENER";
    }
    else
    {
      tipo = "CARTAO";
    }
    pstmt.setString(i++, tipo);

    i = preenchedor.preencheDadosParamsTransCartaoBasico(i, pstmt, params);

    i = preenchedor.preencheDadosParamsTransCancGenerico(i, pstmt, params);

    // The financial block is always five parameters: password flag, password size, service fee,
    // payment form and PIN reading algorithm. Without financial card parameters, all five are
    // null.
    if (params instanceof ParamsTransFinanceiraCartao)
    {
      ParamsTransFinanceiraCartao p = (ParamsTransFinanceiraCartao)params;

      pstmt.setString(
        i++,
        "" + ConversorTiposBanco.booleanToChar(p.getPrecisaSenha()));
      pstmt.setInt(i++, p.getTamanhoSenha());
      setCSIBigDecimal(i++, pstmt, p.getTaxaServico());
      pstmt.setString(i++, p.getFormaPagamento());
      pstmt.setString(i++, "" + p.getAlgorLeituraSenhaPin());
    }
    else
    {
      pstmt.setString(i++, null);
      pstmt.setNull(i++, Types.NUMERIC);
      setCSIBigDecimal(i++, pstmt, null);
      pstmt.setString(i++, null);
      pstmt.setString(i++, null);
    }

    // The installment count comes from the credit or financing parameters and is otherwise null.
    // One parameter is bound in every case, so the indices that follow stay aligned.
    if (params instanceof ParamsTransFinanceiraCartaoCredito)
    {
      pstmt.setInt(
        i++,
        ((ParamsTransFinanceiraCartaoCredito)params).getNumparcelas());
    }
    else if (params instanceof ParamsTransFinanciamento)
    {
      pstmt.setInt(i++, ((ParamsTransFinanciamento)params).getNumParcelas());
    }
    else
    {
      pstmt.setNull(i++, Types.NUMERIC);
    }

    if (params instanceof ParamsTransFinanceiraCartaoCredito)
    {
      pstmt.setDate(
        i++,
        ConversorTiposBanco.toSqlDate(
          ((ParamsTransFinanceiraCartaoCredito)params).getDataReferencia()));
    }
    else if (params instanceof ParamsTransFinanceiraCartaoParcelado)
    {
      pstmt.setDate(
        i++,
        ConversorTiposBanco.toSqlDate(
          ((ParamsTransFinanceiraCartaoParcelado)params).getDataReferencia()));
    }
    else
    {
      pstmt.setDate(i++, null);
    }

    if (params instanceof ParamsTransFinanceiraCartaoParcelado)
    {
      setCSIBigDecimal(
        i++,
        pstmt,
        ((ParamsTransFinanceiraCartaoParcelado)params).getValorEntrada());
    }
    else
    {
      setCSIBigDecimal(i++, pstmt, null);
    }

    // The financing block binds 16 parameters, and the else branch binds the same 16 as nulls, so
    // the row's width does not depend on the parameter type.
    if (params instanceof ParamsTransFinanciamento)
    {
      ParamsTransFinanciamento p = (ParamsTransFinanciamento)params;

      pstmt.setString(i++, p.getAcao());
      pstmt.setInt(i++, p.getCodigoPlano());
      setCSIBigDecimal(i++, pstmt, p.getCreditosHaver());
      setCSIBigDecimal(i++, pstmt, p.getCreditosJuros());
      pstmt.setDate(
        i++,
        ConversorTiposBanco.toSqlDate(p.getDataPrimeiraParcela()));
      pstmt.setString(i++, p.getDescricaoForma());
      pstmt.setString(i++, p.getIdFiscal());
      setCSIBigDecimal(i++, pstmt, p.getNumeroBaseTitulo());
      setCSIBigDecimal(i++, pstmt, p.getSaldoDisponivel());
      pstmt.setString(i++, p.getTipoOrigem());
      setCSIBigDecimal(i++, pstmt, p.getTotalEncargos());
      setCSIBigDecimal(i++, pstmt, p.getValorCompra());
      setCSIBigDecimal(i++, pstmt, p.getValorEncargos());
      setCSIBigDecimal(i++, pstmt, p.getValorEntrada());
      pstmt.setString(i++, p.getPedido());
      pstmt.setString(
        i++,
        "" + ConversorTiposBanco.booleanToString(p.isTransacaoForcada()));
    }
    else
    {
      pstmt.setString(i++, null);
      pstmt.setNull(i++, Types.NUMERIC);
      setCSIBigDecimal(i++, pstmt, null);
      setCSIBigDecimal(i++, pstmt, null);
      pstmt.setDate(i++, null);
      pstmt.setString(i++, null);
      pstmt.setString(i++, null);
      setCSIBigDecimal(i++, pstmt, null);
      setCSIBigDecimal(i++, pstmt, null);
      pstmt.setString(i++, null);
      setCSIBigDecimal(i++, pstmt, null);
      setCSIBigDecimal(i++, pstmt, null);
      setCSIBigDecimal(i++, pstmt, null);
      setCSIBigDecimal(i++, pstmt, null);
      pstmt.setString(i++, null);
      pstmt.setString(i++, null);
    }

    return pstmt;
  }
  /**
   * Binds one title row: receipt sequence at 6, then title number, charges, balance and date at 7
   * to 10.
   */
  private PreparedStatement mapeaParamsTitCTF(
    final int seqRecebimento,
    PreparedStatement pstmt,
    ParamsTitulo params)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de títulos da trans
    CTF associada ao recebimento TEF
     */
    int i = 6;
    pstmt.setInt(i++, seqRecebimento);
    pstmt.setString(i++, params.getNumero());

    setCSIBigDecimal(i++, pstmt, params.getEncargos());
    setCSIBigDecimal(i++, pstmt, params.getSaldo());

    pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(params.getData()));
    return pstmt;
  }

  /**
   * Binds the TEF receipt row in fixed positions 6 to 29. It then binds the CTF response from 30
   * when there is one, followed by three credit-card fields. The two layouts match the total and
   * partial templates that the caller chose.
   */
  private PreparedStatement mapearDadosRecebimentoTEF(
    final int seqRecebimento,
    PreparedStatement pstmt,
    RecebimentoTEF recebtoTEF,
    final boolean ehEntrada,
    Transacao transacao)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    /*
     * Realiza o mapeamento de 'pstmt' para um registro de dados de 
     * recebimento em CTF
     */
    int i = 0;

    PreenchedorValoresGenericos preenchedor =
      PreenchedorValoresGenericos.getMyInstance();

    pstmt.setInt(6, seqRecebimento);

    // Position 7 is a code for the TEF kind: "2" for debit, "3" for financing and "1" for credit;
    // any other kind is null.
    if (recebtoTEF instanceof RecebimentoTEFDebitoMagnetico)
    {
      pstmt.setString(7, "2");//CONVERSAO
    }
    else if (recebtoTEF instanceof RecebimentoTEFFinanciamento)
    {
      pstmt.setString(7, "3");//CONVERSAO
    }
    else if (recebtoTEF instanceof RecebimentoTEFCreditoMagnetico)
    {
      pstmt.setString(7, "1");//CONVERSAO
    }
    else
    {
      pstmt.setString(7, null);
    }

    // Position 8 labels the owning transaction as sale, payment or cancellation/return, and is
    // null for any other type.
    if (transacao instanceof TransacaoVenda)
    {
      pstmt.setString(8, "VED");
    }
    else if (transacao instanceof TransacaoPagamento)
    {
      pstmt.setString(8, "PGT");
    }
    else if (transacao instanceof TransacaoCancAnulaDevTroca)
    {
      pstmt.setString(8, "CAT");
    }
    else
    {
      pstmt.setString(8, null);
    }

    pstmt.setString(9, ConversorTiposBanco.booleanToString(ehEntrada));

    setCSIBigDecimal(10, pstmt, recebtoTEF.getValor());

    pstmt.setDate(11, ConversorTiposBanco.toSqlDate(recebtoTEF.getData()));

    pstmt.setString(
      12,
      ConversorTiposBanco.booleanToString(
        recebtoTEF.getDado().getFlagAcatado().getValor()));

    ParamsTransCTF params = recebtoTEF.getParamTrans();

    if (params instanceof ParamsTransCartao)
    {
      pstmt.setString(13, "CARTAO");
    }
    else if (params instanceof ParamsTransCheque)
    {
      pstmt.setString(13, "CHEQUE");
    }
    else if (params instanceof ParamsTransConsultaCliente)
    {
      pstmt.setString(13, "CONSULTA");
    }
    else if (params instanceof ParamsTransPagamento)
    {
      pstmt.setString(13, "PAGAMENTO");
    }
    else
    {
      pstmt.setString(13, null);
    }

    // Transaction data is bound from position 14. The document and password fields below are
    // placed at fixed positions 27 to 29, regardless of the index returned here.
    i = preenchedor.preencheDadosTransCTF(14, pstmt, params);

    // The first matching type wins. Password, document type and CPF/CGC are taken only from the
    // types that carry them, and the rest are null.
    if (params instanceof ParamsTransFinanceiraCartao)
    {
      ParamsTransFinanceiraCartao paramsAuxiliar =
        (ParamsTransFinanceiraCartao)params;

      pstmt.setString(27, paramsAuxiliar.getSenha());
      pstmt.setString(28, null);
      pstmt.setString(29, null);

    }
    else if (params instanceof ParamsTransCheque)
    {
      ParamsTransCheque paramsAuxiliar = (ParamsTransCheque)params;

      pstmt.setString(27, paramsAuxiliar.getSenha());
      pstmt.setString(28, String.valueOf(paramsAuxiliar.getTipoCpfCgc()));
      pstmt.setString(29, paramsAuxiliar.getCpf_cgc());

    }
    else if (params instanceof ParamsTransConsultaCliente)
    {
      ParamsTransConsultaCliente paramsAuxiliar =
        (ParamsTransConsultaCliente)params;

      pstmt.setString(27, null);
      pstmt.setString(28, String.valueOf(paramsAuxiliar.getTipoCpfCgc()));
      pstmt.setString(29, paramsAuxiliar.getCpf_cgc());

    }
    else if (params instanceof ParamsTransPagamento)
    {
      ParamsTransPagamento paramsAuxiliar = (ParamsTransPagamento)params;

      pstmt.setString(27, null);
      pstmt.setString(28, String.valueOf(paramsAuxiliar.getTipoCpfCgc()));
      pstmt.setString(29, paramsAuxiliar.getCpfCgc());

    }
    else if (params instanceof ParamsTransFinanciamento)
    {
      ParamsTransFinanciamento paramsAuxiliar =
        (ParamsTransFinanciamento)params;

      pstmt.setString(27, paramsAuxiliar.getSenha());
      pstmt.setString(28, String.valueOf(paramsAuxiliar.getTipoCpfCgc()));
      pstmt.setString(29, paramsAuxiliar.getCpfCgc());

    }
    else
    {
      pstmt.setString(27, null);
      pstmt.setString(28, null);
      pstmt.setString(29, null);
    }

    RespostaCTF resposta = recebtoTEF.getRespostaCTF();

    // With no response, i is set to 30, so the three credit fields occupy 30 to 32, which is the
    // layout the partial template expects. With a response, they follow the last position the
    // response filler used.
    if (resposta != null)
    {
      i = preenchedor.preencheDadosRespostaCTF(30, pstmt, resposta);
    }
    else
    {
      i = 30;
    }

    // Credit TEF receipts store interest indicator, read indicator and installment count; all
    // other kinds store three NUMERIC nulls.
    if (recebtoTEF instanceof RecebimentoTEFCreditoMagnetico)
    {
      RecebimentoTEFCreditoMagnetico recebto =
        (RecebimentoTEFCreditoMagnetico)recebtoTEF;
      pstmt.setInt(i++, recebto.getIndicadorJuros());
      pstmt.setInt(i++, recebto.getIndicadorLeitura());
      pstmt.setInt(i++, recebto.getNumParcelas());
    }
    else
    {
      pstmt.setNull(i++, Types.NUMERIC);
      pstmt.setNull(i++, Types.NUMERIC);
      pstmt.setNull(i++, Types.NUMERIC);
    }

    return pstmt;
  }
  /**
   * Binds a client-query row. Position 7 and positions 14 to 19 depend on whether this is a limit
   * query or a title query, and positions 8 to 13 are common to every query.
   */
  private PreparedStatement mapearDadosTransConsCLiente(
    final int seqRecebimento,
    PreparedStatement pstmt,
    ParamsTransConsultaCliente params)
    throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    pstmt.setInt(6, seqRecebimento);

    if (params instanceof ParamsTransConsultaLimiteCliente)
    {

      ParamsTransConsultaLimiteCliente paramsAux =
        (ParamsTransConsultaLimiteCliente)params;

      pstmt.setString(7, "CONS_LIM");
      pstmt.setString(
        14,
        ConversorTiposBanco.booleanToString(paramsAux.getHabilitado()));

      setCSIBigDecimal(15, pstmt, paramsAux.getLimite());

      pstmt.setString(16, null);
      pstmt.setString(17, null);
      pstmt.setString(18, null);
      pstmt.setString(19, null);
    }
    else if (params instanceof ParamsTransConsultaTitulosCliente)
    {
      ParamsTransConsultaTitulosCliente paramsAux =
        (ParamsTransConsultaTitulosCliente)params;

      pstmt.setString(7, "CONS_TIT");
      pstmt.setString(14, null);
      pstmt.setBigDecimal(15, null);
      // Titles are stored as the string form of the array returned by getTitulos; the individual
      // titles are written separately by the caller.
      pstmt.setString(16, paramsAux.getTitulos().toString());
      pstmt.setString(17, paramsAux.getConsulta());
      pstmt.setInt(18, paramsAux.getQuantidadeEmAberto());
      pstmt.setInt(19, paramsAux.getQuantidadeRetornados());
    }

    pstmt.setString(8, params.getCartao());

    setCSIBigDecimal(9, pstmt, params.getCreditosHaver());
    setCSIBigDecimal(10, pstmt, params.getCreditosJuros());
    pstmt.setString(11, params.getNomeCliente());

    setCSIBigDecimal(12, pstmt, params.getSaldoDisponivel());
    setCSIBigDecimal(13, pstmt, params.getEncargos());

    return pstmt;
  }
  /**
   * Returns the shared handler, creating it on the first call.
   */
  public static HandlerObject2Db getMyInstance()
  {
    if (handlerInstance == null)
      handlerInstance = new HandlerInclItensPagamento();
    return handlerInstance;
  }

  private HandlerInclItensPagamento()
  {
  }
  /** Metodo que seta tipo de operacao(chave) e o valor do pagamento efetuado
   * @param 	pstmt    	  Statement
   * @return 	PreparedStatement preenchido
   **/
  private PreparedStatement mapeaDadosPagamentosCTF(
    final int seqRecebimento,
    PreparedStatement pstmt,
    String codOperacao,
    CSIBigDecimal valor)
    throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD
  {
    /* Realiza o mapeamento de 'pstmt' para um registro de pagamentos
    ctf associado ao recebimento TEF
    */
    int i = 6;

    // Binds one payment-operation row: receipt sequence at 6, operation code at 7 and amount at 8.
    // The key is bound by the caller, and this method does not set position 5.
    pstmt.setInt(i++, seqRecebimento);
    pstmt.setString(i++, codOperacao);
    setCSIBigDecimal(i++, pstmt, valor);

    return pstmt;
  }

  /**
   * Método responsável por setar na instrução SQL os valores referentes a classe
   * ItemPagametoExtensivel.
   *  
   * @param statement
   * @param itemPagamento
   * @throws ExcecaoErroCAD
   */
  private void preencherColunasItemPagamentoExtensivel(PreparedStatement statement, ItemPagamento itemPagamento) throws ExcecaoErroCAD, SQLException
  {

    // Extensible items bind their own values into the eight extensible columns, and any other item
    // gets typed nulls in all eight, so the insert always has these positions bound.
    if (itemPagamento instanceof ItemPagamentoExtensivel)
    {
      ItemPagamentoExtensivel itemPagamentoExtensivel = (ItemPagamentoExtensivel)itemPagamento;
      String codigoSeguro = itemPagamentoExtensivel.getCodigoSeguro();
      CSIBigDecimal valorSeguro = itemPagamentoExtensivel.getValorSeguro();
      String vendedorSeguro = itemPagamentoExtensivel.getVendedorSeguro();
      CSIBigDecimal trocoRecebimento = itemPagamentoExtensivel.getTrocoRecebimento();
      String codigoEventoManual = itemPagamentoExtensivel.getCodigoEventoManual();
      String indCartaoBandeirado = itemPagamentoExtensivel.getIndCartaoBandeirado();
      String nomeAutorizador = itemPagamentoExtensivel.getNomeAutorizador();
      String codigoAutorizador = itemPagamentoExtensivel.getChapaAutorizador();

      if (codigoSeguro != null)
      {
        setString(COL_ITEM_PAGTO_CODIGO_SEGURO, statement, codigoSeguro);
      } else
      {
        statement.setNull(
          COL_ITEM_PAGTO_CODIGO_SEGURO,
          Types.VARCHAR);
      }
      // An insurance value of zero or less is stored as null. The change amount, by contrast, is
      // stored whenever it is non-null, including zero.
      if (valorSeguro != null && valorSeguro.greater(CSIBigDecimal.ZERO))
      {
        setCSIBigDecimal(COL_ITEM_PAGTO_VALOR_SEGURO, statement, valorSeguro);
      } else
      {
        statement.setNull(
          COL_ITEM_PAGTO_VALOR_SEGURO,
          Types.DOUBLE);
      }
      if (vendedorSeguro != null)
      {
        setString(COL_ITEM_PAGTO_VENDEDOR_SEGURO, statement, vendedorSeguro);
      } else
      {
        statement.setNull(
          COL_ITEM_PAGTO_VENDEDOR_SEGURO,
          Types.VARCHAR);
      }
      if (trocoRecebimento != null )
      {
        setCSIBigDecimal(
          COL_ITEM_PAGTO_TROCO_RECEBIMENTO,
          statement,
          trocoRecebimento);
      } else
      {
        statement.setNull(
          COL_ITEM_PAGTO_TROCO_RECEBIMENTO,
          Types.DOUBLE);
      }
      
      if (codigoEventoManual != null){
      	setString(COL_ITEM_PAGTO_COD_EVENTO_MANUAL, statement, codigoEventoManual);
      }else
      {
        statement.setNull(
                COL_ITEM_PAGTO_COD_EVENTO_MANUAL,
                Types.VARCHAR);    	
      }

      if (indCartaoBandeirado != null){
      	setString(COL_ITEM_PAGTO_IND_PAG_BANDEIRADO, statement, indCartaoBandeirado);
      }else
      {
        statement.setNull(
        		COL_ITEM_PAGTO_IND_PAG_BANDEIRADO,
                Types.VARCHAR);    	
      }

      if (codigoAutorizador != null){
      	setString(COL_ITEM_PAGTO_COD_AUTORIZADIR, statement, codigoAutorizador);
      }else
      {
        statement.setNull(
        		COL_ITEM_PAGTO_COD_AUTORIZADIR,
                Types.VARCHAR);    	
      }
      if (nomeAutorizador != null){
      	setString(COL_ITEM_PAGTO_NOME_AUTORIZADOR, statement, nomeAutorizador);
      }else
      {
        statement.setNull(
        		COL_ITEM_PAGTO_NOME_AUTORIZADOR,
                Types.VARCHAR);    	
      }
      
    } else
    {
      statement.setNull(COL_ITEM_PAGTO_CODIGO_SEGURO, Types.VARCHAR);
      statement.setNull(COL_ITEM_PAGTO_VALOR_SEGURO, Types.DOUBLE);
      statement.setNull(COL_ITEM_PAGTO_VENDEDOR_SEGURO, Types.VARCHAR);
      statement.setNull(COL_ITEM_PAGTO_TROCO_RECEBIMENTO, Types.DOUBLE);
      statement.setNull(COL_ITEM_PAGTO_COD_EVENTO_MANUAL, Types.VARCHAR);
      statement.setNull(COL_ITEM_PAGTO_IND_PAG_BANDEIRADO, Types.VARCHAR);
      statement.setNull(COL_ITEM_PAGTO_COD_AUTORIZADIR, Types.VARCHAR);
      statement.setNull(COL_ITEM_PAGTO_NOME_AUTORIZADOR, Types.VARCHAR);
    }
  }

}
