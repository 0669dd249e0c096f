/*
 * Converts incoming transfer objects into the credit-approval transaction and its parts: the sales
 * order, order items, products, payments, receipts and card-terminal parameters. Each transfer
 * field is a wrapper carrying a value and an altera flag, and the class also applies partial
 * updates to those objects once they exist. The public IntManutencaoDados methods are the entry
 * points: inclui builds a transaction with monta and stores it in the TLog, atualiza runs altera
 * against the stored copy found through getChave and writes it back, and consulta and exclui act
 * on the TLog by the same key. The private monta methods build objects bottom-up and refuse, or
 * return null, when mandatory values are missing, while the altera methods copy only flagged
 * fields and walk vectors of entries tagged "inclusao", "exclusao" or "alteracao" against keyed
 * sets. Most checked exceptions from domain setters and constructors are rewrapped as
 * ExcecaoDadoInvalido, so callers deal with one failure type.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;

/**
 * Implements the IntManutencaoDados contract over a TLog; neither field is written outside the
 * constructor, so each call works only on the objects passed in and on what tLog returns.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados{

  /**
   * Transaction store used for every persistence step: busca inside altera, and atualiza,
   * consulta, exclui and inclui in the matching public methods, each addressed by a ChaveTransacao
   * built by getChave.
   */
  TLog tLog;
  CadastroPedidoVenda cadastroPedidoVenda;

  /**
   * Keeps both collaborators as given; nothing is checked here, so a null TLog only shows up when
   * the first method reaches it.
   */
  public MontaTransacaoAprovaCredito(TLog newTLog, CadastroPedidoVenda newCadastroPedidoVenda){
     tLog = newTLog;
     cadastroPedidoVenda = newCadastroPedidoVenda;
  }

  /**
   * Builds the updated transaction without storing it: after the type and start-date checks it
   * fetches the stored TransacaoAprovaCredito from tLog, compares versions, then overwrites only
   * the fields the caller flagged. The lookup key comes from getChave, which accepts only
   * DadosTransacaoInclusaoPedido, so the data object has to pass that type test as well as the one
   * here, or getChave throws ExcecaoDadoInvalido.
   */
  public ObjetoCadastro altera (DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoInexistente{
      // Rejecting null and foreign types first keeps the cast below from raising
      // ClassCastException; the error carries code TG40 and the entity name.
      if ((dado == null) || !(dado instanceof DadosTransacaoAprovaCredito)){
        throw new ExcecaoDadoInvalido("TG40", "TransacaoAprovaCredito", null );
      }
      // From here on the same object is read through several casts, to DadosTransacao,
      // DadosTransacaoComOperador, DadosTransacaoComAutorizacao and DadosTransacaoPedido, because
      // the getters are declared on those types.
      DadosTransacaoAprovaCredito dadosTransacaoAprovaCredito = (DadosTransacaoAprovaCredito) dado;
      // Stays null until the lookup below; every later step writes into the stored object returned
      // by tLog rather than into a copy.
      TransacaoAprovaCredito transacaoAprovaCredito= null ;
      // The start-of-validity date is mandatory on every update, not only on creation: it must be
      // present and flagged, otherwise TR143 is thrown before any lookup happens.
      if ( (dadosTransacaoAprovaCredito.getDataInicioValidade() == null) || (!dadosTransacaoAprovaCredito.getDataInicioValidade().getAltera())) {
         throw new ExcecaoDadoInvalido("TR143", null, "Data de in\u00edcio de validade n\u00e3o informada.");
      }
      dadosTransacaoAprovaCredito.getDataInicioValidade().getValor();
      // procura o registro a ser alterado.
      transacaoAprovaCredito = (TransacaoAprovaCredito)(tLog.busca((ChaveTransacao)getChave(dado)));

      // An incoming start date that depoisSemHora reports as after the stored one is refused with
      // TR104, so a record's validity can be kept or moved back but not pushed forward.
      if (dadosTransacaoAprovaCredito.getDataInicioValidade().getValor().depoisSemHora (transacaoAprovaCredito.getDataInicioValidade()) ){
        throw new ExcecaoDadoInvalido("TR104");
      }
      // The expression reduces to checaVersao being true and the version numbers differing. With
      // checaVersao false nothing is compared; with stored version 4 and incoming 4 the update
      // proceeds; with stored 4 and incoming 3 it fails with ExcecaoVersaoIncorreta wrapped in
      // ExcecaoErroCAD, before any field is touched.
      if (!(checaVersao && (transacaoAprovaCredito.getNumeroVersao() == dadosTransacaoAprovaCredito.getNumeroVersao())) && checaVersao){
        throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
      }
      // From here each field follows one rule: the wrapper must be non-null and getAltera true,
      // otherwise the stored value is kept. A flagged wrapper whose value is null still overwrites
      // the field with that value.
      if ((((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador() != null) && (((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getAltera())){
        ((TransacaoComOperador)transacaoAprovaCredito).setChaveOperador(((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getValor());
      }
      // The authorizing user and the authorization event are copied independently, so one can
      // change without the other.
      if ((((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao() != null) && (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao().getAltera())){
        ((TransacaoComAutorizacao)transacaoAprovaCredito).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao().getValor());
      }
      if ((((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao() != null) && (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao().getAltera())){
        ((TransacaoComAutorizacao)transacaoAprovaCredito).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao().getValor());
      }
      // Number, PDV, store code and date are the parts getChave uses for the key, so changing them
      // here alters the identity of the object that atualiza later hands to tLog.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao() != null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getAltera())){
        ((Transacao)transacaoAprovaCredito).setNumero(((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getValor());
      }
      // setStatus can reject the string with ExcecaoStringInvalido; it is rewrapped so altera
      // keeps its declared exception list.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getStatus() != null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getStatus().getAltera())){
        try{
          ((Transacao)transacaoAprovaCredito).setStatus(((DadosTransacao) dadosTransacaoAprovaCredito).getStatus().getValor());
        }
        catch( ExcecaoStringInvalido e ){
          throw new ExcecaoDadoInvalido(e);
        }
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getAltera())){
        ((Transacao)transacaoAprovaCredito).setNumeroPDV(((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getValor());
      }
      // Same rewrapping as for status: a store code refused by setCodigoLoja surfaces as
      // ExcecaoDadoInvalido.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getAltera())){
        try{
          ((Transacao)transacaoAprovaCredito).setCodigoLoja(((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getValor());
        }
        catch( ExcecaoStringInvalido e ){
          throw new ExcecaoDadoInvalido(e);
        }
      }
      // Transaction date and opening date are copied as plain values with no check of one against
      // the other.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getData()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getData().getAltera())){
        ((Transacao)transacaoAprovaCredito).setData(((DadosTransacao) dadosTransacaoAprovaCredito).getData().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura().getAltera())){
        ((Transacao)transacaoAprovaCredito).setDataAbertura(((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura().getValor());
      }
      // Merges the exception reports entry by entry in vector order: inclusao builds and adds a
      // report, exclusao removes the one equal to a freshly built report, alteracao edits matching
      // stored reports in place. Entries with any other operation type are ignored, and the
      // resulting set is written back even when no entry changed it.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getAltera())){
        ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoAprovaCredito).getInformeExcecao();
        // The vector comes from getValor on the flagged wrapper and is walked with an Enumeration,
        // so the order of entries decides the outcome when two entries touch the same report.
        Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getValor().elements();
        while (enumInformeExcecao.hasMoreElements())
        {
          // Every element is cast to DadoOpcaoVetorInformeExcecao; the operation type and the
          // report data both come from that entry.
          DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
          // An inclusao entry goes through montaInformeExcecao, which throws if the name, message
          // code or hour is missing.
          if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
          {
            DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
            InformeExcecao informeExcecao = montaInformeExcecao (dadoInformeExcecao);
            // The set is created lazily, and only on this path, so a transaction without reports
            // can gain one through inclusao.
            if (conjuntoInformeExcecao == null)
            {
              conjuntoInformeExcecao = new ConjuntoInformeExcecao ();
            }
            // A report already in the set is handled by ConjuntoInformeExcecao.inclui itself; this
            // method does no duplicate check of its own.
            conjuntoInformeExcecao.inclui(informeExcecao);
          }
          else
          {
            if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
            {
              // Removal passes a newly built report to deleta, so the set has to recognise it as
              // the stored one; this path expects the transaction to already hold a set, and the
              // rebuilt report must have name, code and hour.
              conjuntoInformeExcecao.deleta (montaInformeExcecao (elementoInformeExcecao.getValor()));
            }
            else
            {
              if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
              {
              // alteracao scans all stored reports instead of looking one up, and also expects an
              // existing set.
              Enumeration enumeration = conjuntoInformeExcecao.elementos();
              if (enumeration != null)
              {
                  while ( enumeration.hasMoreElements())
                  {
                    InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
                    // The stored report's key is read back as a ChaveString, so reports in this
                    // set must be keyed by strings.
                    ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                    // The key is the exception name followed directly by the hour's horaToString
                    // text; for a name "ErroA" and an hour text "T1" it is "ErroAT1", which must
                    // equal the stored report's ChaveString.
                    ChaveString chaveDadoInfo = new ChaveString (elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                    if (chaveInfo.equals(chaveDadoInfo))
                    {
                      // Editing in place is enough because alteraInformeExcecao only touches
                      // complement and detail lines, never the name or hour, so the report's key
                      // in the set stays valid.
                      alteraInformeExcecao (infoExcecao, elementoInformeExcecao.getValor());
                    }
              }
              }
            }
          }
        }
        }
        ((Transacao)transacaoAprovaCredito).setInformeExcecao(conjuntoInformeExcecao);
      }
      // ProcessadoSP and the transaction origin are copied as given, under the same flag rule.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP().getAltera())){
        ((Transacao)transacaoAprovaCredito).setProcessadoSP(((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao().getAltera())){
        ((Transacao)transacaoAprovaCredito).setOrigemTransacao(((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao().getValor());
      }
      // setDataUltimaAlteracao can refuse the date with ExcecaoDataInvalida, rewrapped as
      // ExcecaoDadoInvalido.
      if ((((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao()!= null) && (((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao().getAltera())){
        try{
          ((ObjetoCadastro)transacaoAprovaCredito).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao().getValor());
        }
        catch( ExcecaoDataInvalida e ){
          throw new ExcecaoDadoInvalido(e);
        }
      }
      // Unlike the other fields, the order is driven only by presence, with no altera flag: a
      // stored order is patched by alteraPedidoVenda, and a missing one is built in full by
      // montaPedidoVenda, which then demands all of the order's mandatory fields.
      if (((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido() != null){
        if (((TransacaoPedido) transacaoAprovaCredito).getPedido() != null){
          ((TransacaoPedido) transacaoAprovaCredito).setPedido(alteraPedidoVenda(((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido(), ((TransacaoPedido) transacaoAprovaCredito).getPedido()));
        }
        else{
          ((TransacaoPedido) transacaoAprovaCredito).setPedido(montaPedidoVenda(((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido()));
        }
      }
      // The caller gets the modified object; persisting it is left to atualiza.
      return transacaoAprovaCredito;
  }



	/**
	 * @param dado dado com as alteracoes a serem atribuidas ao recebimento.
	 * @param recebimento recebimento que recebera as alteracoes.
	 * @return recebimento com alteracoes correspondentes ao dado.
	 * @throws ExcecaoDadoInvalido
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido{
	    // A null data object returns the receipt untouched. Common fields are applied first, then
	    // the subtype branch may patch the same object or replace it, so the caller must use the
	    // returned reference.
	    if( dado != null ) {
	        /* Altera o valor do recebimento de acordo com o dado associado. */
	        if( dado.getValor()!=null && dado.getValor().getAltera() ) {
	            // Value and code are copied under the usual rule: wrapper present and altera set.
	            recebimento.setValor(dado.getValor().getValor());
	        }
	        /* Altera o código do recebimento de acordo com o dado associado. */
	        if( dado.getCodigo()!=null && dado.getCodigo().getAltera() ) {
	            recebimento.setCodigo(dado.getCodigo().getValor());
	        }
	        /* Altera a data do recebimento de acordo com o dado associado. */
	        if( dado.getData()!=null && dado.getData().getAltera() ) {
	            try {
	                // setData may refuse the date; ExcecaoDataInvalida becomes
	                // ExcecaoDadoInvalido.
	                recebimento.setData(dado.getData().getValor());
	            } catch (ExcecaoDataInvalida e) {
	                throw new ExcecaoDadoInvalido(e);
	            }
	        }
	        /* Altera a flag de acatado do recebimento
	         * de acordo com o dado associado.
	         */
	        if( dado.getFlagAcatado()!=null && dado.getFlagAcatado().getAltera()) {
	            // The accepted flag is a plain boolean copy with no validation.
	            recebimento.setAcatado(dado.getFlagAcatado().getValor());
	        }
	        /* Altera os elementos do vetor de autorizacoes de recebimento
	         * de acordo com o dado associado.
	         */
	        if (dado.getAutorizacaoRecebimento()!=null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor()!=null){
	            // Authorizations are kept in a keyed set: exclusao deletes by the entry's key,
	            // inclusao inserts, and alteracao does both in that order, so the new version
	            // takes the old one's key. An alteracao or exclusao for a key not present fails
	            // with ExcecaoObjetoInexistente, and an inclusao for a key already there fails
	            // with ExcecaoObjetoJaExistente, both rewrapped.
	            Vector vAut = dado.getAutorizacaoRecebimento().getValor();
	            for (int i=0; i<vAut.size(); i++){
	                // Every vector element is cast to DadoOpcaoVetorAutorizacao, and the cast to
	                // DadoOpcaoVetorGeral below reaches its operation type.
	                DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
	                // Delete runs before insert so that an alteracao with an unchanged key does
	                // not collide with the entry it replaces.
	                if (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
	                    try{
	                        recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
	                    } catch (ExcecaoObjetoInexistente e){
	                        throw new ExcecaoDadoInvalido(e);
	                    }
	                }
	                if (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
	                    try{
	                        // The value inserted is the incoming authorization object itself, so
	                        // later changes to that data object are shared with the receipt.
	                        recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
	                    } catch (ExcecaoObjetoJaExistente e){
	                        throw new ExcecaoDadoInvalido(e);
	                    }
	                }
	            }
	        }
	        /* Altera os campos do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	        if( dado instanceof DadoRecebimentoCheque ) {
	            // Cheque fields are patched only when the stored receipt is already a cheque;
	            // otherwise the branch below replaces it with a new object built only from the
	            // data object.
	            DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
	            if( recebimento instanceof RecebimentoCheque ) {
	                RecebimentoCheque recCheque = (RecebimentoCheque) recebimento;
	                if( dadoRecCheque.getAgencia()!=null && dadoRecCheque.getAgencia().getAltera() ) {
	                    recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
	                }
	                /* Altera os elementos do vetor autenticacao a partir do vetor getAutenticacao. */
	                if (dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor()!=null) {
	                    // Authentication lines live in a plain String array, so each entry
	                    // rebuilds the array. Entries lacking a code or an operation type are
	                    // skipped, and the text used is the entry's getCodigo value.
	                    Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
	                    for (int i=0; i<vAutent.size(); i++){
	                        DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
	                        if (opAutent!=null && ((DadoOpcaoVetor)opAutent).getCodigo()!=null && ((DadoOpcaoVetorGeral)opAutent).getTipoOperacao()!=null){
	                            if (((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")){
	                                // Inclusion copies into an array one slot longer and puts the
	                                // new code last: ["A","B"] plus "C" gives ["A","B","C"], and a
	                                // null array plus "C" gives ["C"].
	                                String arrayAtual[] = recCheque.getAutenticacao();
	                                String novoArray[] = null;
	                                if (arrayAtual != null){
	                                    // Null slots of the old array stay null in the copy
	                                    // because only non-null elements are assigned.
	                                    novoArray = new String [arrayAtual.length +1];
	                                    for (int j=0; j<arrayAtual.length; j++){
	                                        if (arrayAtual[j] != null)
	                                            novoArray[j] = arrayAtual[j] ;
	                                    }
	                                } else {
	                                    novoArray = new String [1];
	                                }
	                                novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
	                                recCheque.setAutenticacao(novoArray);
	                            } else if (((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao")){
	                                // Exclusion drops every element equal to the code, not only
	                                // the first: survivors keep their positions in a same-length
	                                // array while novoTamanho counts them.
	                                String arrayAtual[] = recCheque.getAutenticacao();
	                                String novoArray[] = null;
	                                int novoTamanho = 0;
	                                if (arrayAtual != null){
	                                    novoArray = new String [arrayAtual.length];
	                                    for (int j=0; j<arrayAtual.length; j++){
	                                        // Both null slots and matches are skipped, so an array
	                                        // that already had gaps is compacted too.
	                                        if (arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())){
	                                            novoArray[j] = arrayAtual[j] ;
	                                            novoTamanho++;
	                                        }
	                                    }
	                                }
	                                if (novoTamanho!=0) {
	                                    // Compaction closes the gaps: ["A","B","A"] removing "A"
	                                    // leaves [null,"B",null] with a count of 1, which becomes
	                                    // ["B"].
	                                    String arrayFinal[] = new String [novoTamanho];
	                                    int cont = 0;
	                                    for (int j=0; j<novoArray.length; j++){
	                                        if (novoArray[j] != null){
	                                            arrayFinal[cont] = novoArray[j] ;
	                                            cont++;
	                                        }
	                                    }
	                                    // The compacted array is a new object, so the receipt
	                                    // never shares it with the working copy.
	                                    recCheque.setAutenticacao(arrayFinal);
	                                }
	                            }
	                        }
	                    }
	                }
	                /* Altera o campo banco do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getBanco()!=null && dadoRecCheque.getBanco().getAltera() ) {
	                    // The remaining cheque fields, bank to card type, each follow the flag
	                    // rule on their own; none depends on another, so any subset may be
	                    // changed.
	                    recCheque.setBanco(dadoRecCheque.getBanco().getValor());
	                }
	                /* Altera o campo codigoCliente do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getCodigoCliente()!=null && dadoRecCheque.getCodigoCliente().getAltera() ) {
	                    recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
	                }
	                /* Altera o campo compensacao do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getCompensacao()!=null && dadoRecCheque.getCompensacao().getAltera() ) {
	                    recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
	                }
	                /* Altera o campo confirmacao do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getConfirmacaoTelefone()!=null && dadoRecCheque.getConfirmacaoTelefone().getAltera() ) {
	                    recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
	                }
	                /* Altera o campo conta do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getConta()!=null && dadoRecCheque.getConta().getAltera() ) {
	                    recCheque.setConta(dadoRecCheque.getConta().getValor());
	                }
	                /* Altera o campo dataNascimento do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getDataNascimentoCliente()!=null && dadoRecCheque.getDataNascimentoCliente().getAltera() ) {
	                    recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
	                }
	                /* Altera o campo ddd do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getDdd()!=null && dadoRecCheque.getDdd().getAltera() ) {
	                    recCheque.setDdd(dadoRecCheque.getDdd().getValor());
	                }
	                /* Altera o campo fone do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getFone()!=null && dadoRecCheque.getFone().getAltera() ) {
	                    recCheque.setFone(dadoRecCheque.getFone().getValor());
	                }
	                /* Altera o campo identificacaoPessoa do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getIdentificacaoPessoa()!=null && dadoRecCheque.getIdentificacaoPessoa().getAltera() ) {
	                    recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
	                }
	                /* Altera o campo nomeCliente do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getNomeCliente()!=null && dadoRecCheque.getNomeCliente().getAltera() ) {
	                    recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
	                }
	                /* Altera o campo numCheque do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getNumCheque()!=null && dadoRecCheque.getNumCheque().getAltera() ) {
	                    recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
	                }
	                /* Altera o campo numeroIdentidade do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getNumeroIdentidade()!=null && dadoRecCheque.getNumeroIdentidade().getAltera() ) {
	                    recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
	                }
	                /* Altera o campo origem documento do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getOrigemDocumento()!=null && dadoRecCheque.getOrigemDocumento().getAltera() ) {
	                    recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
	                }
	                /* Altera o campo tipo de cartao do recebimento cheque de acordo com o DadoRecebimentoCheque associado. */
	                if( dadoRecCheque.getTipoCartao()!=null && dadoRecCheque.getTipoCartao().getAltera() ) {
	                    recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
	                }
	                // The patched cheque is the same object that came in; the reassignment only
	                // keeps the return path uniform.
	                recebimento = recCheque;
	            }
	            else {
	                // A cheque data object paired with a non-cheque receipt produces a new object;
	                // montaDadosRecebimento returns null if the data carries no value.
	                recebimento = montaDadosRecebimento(dado);
	            }
	        } else if( dado instanceof DadoRecebimentoDinheiro ) {
	            // recebimento em dinheiro nao possui campos proprios a alterar
	        } else if( dado instanceof DadoRecebimentoGenerico ) {
	            // Generic receipts: the client id follows the flag rule and the generic data set
	            // follows the same delete-then-insert handling as authorizations, skipping null
	            // vector slots.
	            DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
	            if( recebimento instanceof RecebimentoGenerico ) {
	                RecebimentoGenerico recGenerico = (RecebimentoGenerico) recebimento;
	                /* Altera o idCliente do recebimento genérico. */
	                if( dadoRecGenerico.getIdCliente()!=null
	                    && dadoRecGenerico.getIdCliente().getAltera() ) {
	                    recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
	                }
	                /* Altera os elementos do vetor de Dados Genericos
	                 * de acordo com o DadoRecebimentoGenerico associado.
	                 */
	                if (dadoRecGenerico.getDados()!=null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor()!=null){
	                    Vector vDados = dadoRecGenerico.getDados().getValor();
	                    for (int i = 0; i < vDados.size(); i++) {
	                        if( vDados.get(i) != null ) {
	                            // Each entry with exclusao or alteracao is removed by its value's
	                            // key before inclusao or alteracao re-adds it, so an alteracao
	                            // ends with the new value under the same key.
	                            DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
	                            if ( ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao")
	                                 || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
	                                try{
	                                    // A key not in the set raises ExcecaoObjetoInexistente,
	                                    // and an inclusao of an existing key raises
	                                    // ExcecaoObjetoJaExistente; both surface as
	                                    // ExcecaoDadoInvalido.
	                                    recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
	                                } catch (ExcecaoObjetoInexistente e) {
	                                    throw new ExcecaoDadoInvalido(e);
	                                }
	                            }
	                            if (((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao")
	                                || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")) {
	                                try{
	                                    recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
	                                } catch (ExcecaoObjetoJaExistente e) {
	                                    throw new ExcecaoDadoInvalido(e);
	                                }
	                            }
	                        }
	                    }
	                }
	                recebimento = recGenerico;
	            }
	            else {
	                // As with cheques, a type mismatch rebuilds the receipt through
	                // montaDadosRecebimento.
	                recebimento = montaDadosRecebimento(dado);
	            }
	        } else if( dado instanceof DadoRecebimentoTEF ) {
	            DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF) dado;
	            // The cast requires the stored receipt to be a RecebimentoTEF whenever the data
	            // object is a DadoRecebimentoTEF; parameters and terminal response are then
	            // patched in place through their own alter methods.
	            RecebimentoTEF recTEF = (RecebimentoTEF) recebimento;
	            /* Altera o ParamsTransCTF  */
	            if (dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera()){
	                // alteraParamsTransCTF edits the existing parameter object field by field and
	                // returns it, so the stored parameters must not be null when this wrapper is
	                // flagged.
	                recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
	            }
	            /* Altera o RespostaCTF  */
	            if (dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera()){
	                // The response is edited through alteraRetornoOperacaoTEF; the cast back to
	                // RespostaCTF requires the stored response to be of that type.
	                recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
	            }
	            /* Atualiza o recebimento com o recebimento TEF alterado  */
	            recebimento = recTEF;
	            // A credit data object rebuilds the receipt when the stored one is not a credit
	            // receipt; the debit branch changes nothing further.
	            if( dado instanceof DadoRecebimentoTEFCreditoMagnetico ) {
	                if( recebimento instanceof RecebimentoTEFCreditoMagnetico ) {
	                    DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico)dado;
	                    if( dadoCredito.getNumParcelas()!=null ){
	                        dadoCredito.getNumParcelas().getValor();
	                    }
	                } else {
	                    recebimento = montaDadosRecebimento(dado);
	                }
	            } else if( dado instanceof DadoRecebimentoTEFDebitoMagnetico ){
	                // nada a fazer
	            }

	            // Whenever the data object carries parameters, a complete set is also built from
	            // scratch by montaParamsTransCTF; if every mandatory value is present that new
	            // object replaces the one edited above, and if any is missing it returns null and
	            // the edited one stays.
	            if (((DadoRecebimentoTEF)dado).getParamTrans() != null ){
	                ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
	                if( params != null )
	                    ((RecebimentoTEF)recebimento).setParamTrans(params);
	            }
	        }
	    }
	    return recebimento;
	}

	/**
	*Altera informe excecao.
	*@param infoExcecao informe excecao
	*@param dadoInformeExcecao dado com alteracoes
    */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
        // The complement is replaced only when a non-null value is flagged; a flagged null leaves
        // the old complement.
        if( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null ) {
		    if( dadoInformeExcecao.getComplemento().getAltera() ) {
		        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor() );
		    }
        }
        // Detail lines can only be appended here: entries other than inclusao, and null entries or
        // values, are ignored.
        if( dadoInformeExcecao.getInformacoesDetalhe() != null
                && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null
                && dadoInformeExcecao.getInformacoesDetalhe().getAltera() ) {
            Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            // The stored detail array must not be null, since its length is read before anything
            // is copied.
            String detalhesOriginal[] = infoExcecao.getInformacoesDetalhe();
            String newDetalhes[] = detalhesOriginal;
            for( int i = 0; i < detalhes.size(); i++ ) {
                // Each element is cast to DadoOpcaoVetorValorString, and unlike the cheque
                // authentications the text comes from getValor.
                DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
                if( detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao") ) {
                    // reaproveita o array quando ele tem uma unica posicao vazia
                    if( newDetalhes.length != 1 || newDetalhes[0] != null )
                        newDetalhes = new String[newDetalhes.length + 1];
                    // Each inclusion copies the previous array and appends the new text. With
                    // stored ["a"] and entries "x" then "y" the result is ["a","x"] and then
                    // ["a","x","y"]. With stored [null], a single empty slot, the first inclusion
                    // reuses that array, the copy loop runs zero times and the result is ["x"].
                    for( int j = 0; j < newDetalhes.length - 1; j++ ) {
                        newDetalhes[j] = detalhesOriginal[j];
                    }
                    newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
                    // Pointing detalhesOriginal at the new array makes the next inclusion copy the
                    // lines already appended.
                    detalhesOriginal = newDetalhes;
                }
            }
            // The array is written back unconditionally; with no inclusion it is the same array
            // that was read.
            infoExcecao.setInformacoesDetalhe(newDetalhes);
        }
	}                                       

	/**
	*Altera um item de Pedido
	* @param dado dados que devem ser alterados
	* @param item item que recebera as alteracoes
	* @return ItemPedido alterado
	*/
	private ItemPedido alteraItemPedido(DadoItemPedido dado, ItemPedido item) throws ExcecaoDadoInvalido{
	    // Patches an order item in place and returns the same reference; a null data object
	    // changes nothing.
	    if (dado != null){
	        /* Altera o formaEntrega  */
	        if (dado.getFormaEntrega()!=null&& dado.getFormaEntrega().getAltera())
	            item.setFormaEntrega(dado.getFormaEntrega().getValor());
	        /* Altera o Montadora  */
	        if (dado.getMontadora()!=null&& dado.getMontadora().getAltera())
	            item.setMontadora(dado.getMontadora().getValor());
	        /* Altera o NomeVendedor  */
	        if (dado.getNomeVendedor()!=null&& dado.getNomeVendedor().getAltera())
	            item.setNomeVendedor(dado.getNomeVendedor().getValor());
	        /* Altera o Vendedor  */
	        if (dado.getVendedor()!=null&& dado.getVendedor().getAltera()){
	            // The seller key is rebuilt from the value's toString text rather than reusing the
	            // incoming object.
	            ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
	            item.setVendedor(vendedor);
	        }
	        /* Altera o ItemTransacao */
	        if (dado.getItem()!=null&& dado.getItem().getAltera()){
	            try{
	                // The wrapped transaction item is patched by alteraItemTransacao; setItem can
	                // refuse the result with ExcecaoItemInvalido, which is rewrapped.
	                item.setItem(alteraItemTransacao(dado.getItem(), item.getItem()));
	            }catch(ExcecaoItemInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
	        }
	        /* Altera a opcao do ItemComOpcao */
	        if (dado instanceof DadoItemComOpcao){
	            if (item instanceof ItemComOpcao){
	                if (((DadoItemComOpcao)dado).getOpcao()!=null && ((DadoItemComOpcao)dado).getOpcao().getAltera()){
	                    try{
	                        ((ItemComOpcao)item).setOpcao(alteraItemPedido(((DadoItemComOpcao)dado).getOpcao(), ((ItemComOpcao)item).getOpcao()));
	                    }catch(ExcecaoItemPedidoInvalido e){
	                        // setOpcao may refuse the option with ExcecaoItemPedidoInvalido,
	                        // surfaced as ExcecaoDadoInvalido.
	                        throw new ExcecaoDadoInvalido(e);
	                    }
	                }
	            }
	        }
	    }
	    return item;
	}

  /**
   * Patches the item's pricing fields and then its product. The casts to DadoItemGenerico and
   * ItemGenerico are unconditional, so only generic items are accepted. The product goes to
   * alteraProdutoTransacao whenever present, without a flag check at this level, because that
   * method checks each product field's flag itself.
   */
  private ItemTransacao alteraItemTransacao(DadoItemTransacao dado,
              ItemTransacao item) throws ExcecaoDadoInvalido{
    /*  Rotina de altera็ใo do item
     *  Altera os campos pertinentes e chama os metodos abaixo, passando seus
     *  elementos.
     *  Retorna uma exce็ใo caso ocorra alguma inconsistencia num dos elementos
     *  ou o proprio item.
     */
    if(dado == null) return item;
    // Discount, discount indicator, quantity, practised price and total are copied independently;
    // nothing here recomputes the total from quantity and price, so callers changing one must send
    // the others they expect to match.
    if(((DadoItemGenerico)dado).getDesconto()!=null && ((DadoItemGenerico)dado).getDesconto().getAltera())
        ((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
    if(((DadoItemGenerico)dado).getIndicadorDesconto()!=null && ((DadoItemGenerico)dado).getIndicadorDesconto().getAltera())
        ((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
    if(((DadoItemGenerico)dado).getQuantidade()!=null && ((DadoItemGenerico)dado).getQuantidade().getAltera())
        ((ItemGenerico)item).setQuantidade(((DadoItemGenerico)dado).getQuantidade().getValor());
    if(((DadoItemGenerico)dado).getPrecoPraticado()!=null && ((DadoItemGenerico)dado).getPrecoPraticado().getAltera())
        ((ItemGenerico)item).setPrecoPraticado(((DadoItemGenerico)dado).getPrecoPraticado().getValor());
    if(((DadoItemGenerico)dado).getValorTotal()!=null && ((DadoItemGenerico)dado).getValorTotal().getAltera())
        ((ItemGenerico)item).setValorTotal(((DadoItemGenerico)dado).getValorTotal().getValor());
    if(dado.getProduto()!=null){
        try{
            // setProduto may refuse the altered product with ExcecaoProdutoInvalido, rewrapped.
            item.setProduto(alteraProdutoTransacao(dado.getProduto(),item.getProduto()));
        }catch(ExcecaoProdutoInvalido e){
            throw new ExcecaoDadoInvalido(e);
        }
    }
    return item;
  }

  /**
   * A payment holds one receipt: a stored receipt is patched through alteraRecebimento and a
   * missing one is built through montaRecebimento, in both cases only when the incoming receipt is
   * flagged.
   */
  private PagamentoPedido alteraPagamentoPedido(DadoPagamentoPedido dado,
                                                PagamentoPedido pagamento) throws ExcecaoDadoInvalido{
    /*  Rotina de altera็ใo do pagamento
     *  Altera os campos pertinentes e chama os metodos abaixo, passando seus
     *  elementos.  Retorna uma exce็ใo caso ocorra alguma inconsistencia num
     *  dos elementos ou no proprio pagto.
     */
    if(dado==null) return pagamento;
    if(dado.getRecebimento()!=null && dado.getRecebimento().getAltera()){
        if(pagamento.getRecebimento()!=null)
            pagamento.setRecebimento(alteraRecebimento(dado.getRecebimento(),pagamento.getRecebimento()));
        else
            pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
    }
    return pagamento;
  }

  /**
   * Edits the parameter object in place along the data object's class chain: base fields, card
   * fields, financial-card fields unless it is a cancellation, then credit or installment
   * specifics. Each cast of params mirrors the cast of dado, so the stored parameters must be at
   * least as specific as the incoming data.
   */
  private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado,
                                              ParamsTransCTF params)throws ExcecaoDadoInvalido{
    /*  Rotina de altera็ใo dos parametros da transacao CTF:
     *  Altera os campos pertinentes e chama os metodos abaixo, passando seus
     *  elementos.
     *  Retorna uma exce็ใo caso ocorra alguma inconsistencia num dos elementos
     *  ou os proprios params.
     */
    if(dado==null) return params;
    // The base fields, Bit62 included, apply to every parameter type under the flag rule.
    if(dado.getNumTransacao()!=null && dado.getNumTransacao().getAltera()) params.setNumTransacao(dado.getNumTransacao().getValor());
    if(dado.getOperacao()!=null && dado.getOperacao().getAltera()) params.setOperacao(dado.getOperacao().getValor());
    if(dado.getNumDocumento()!=null && dado.getNumDocumento().getAltera()) params.setNumDocumento(dado.getNumDocumento().getValor());
    if(dado.getCodigoMoeda()!=null && dado.getCodigoMoeda().getAltera()) params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
    if(dado.getValor()!=null && dado.getValor().getAltera()) params.setValor(dado.getValor().getValor());
    if(dado.getParamsInternos()!=null && dado.getParamsInternos().getAltera()) params.setParametrosInternos(dado.getParamsInternos().getValor());
    if(dado.getBit62()!=null && dado.getBit62().getAltera()) params.setBit62(dado.getBit62().getValor());
    if(dado instanceof DadoParamsTransCartao){
        DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
        ParamsTransCartao paramsCartao = (ParamsTransCartao)params;
        // Card fields: getCartao, expiry, holder name, the last four digits and the flag that
        // requests them, each independent.
        if(dadoPTCartao.getCartao() != null
                && dadoPTCartao.getCartao().getAltera()
                ) paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
        if(dadoPTCartao.getVencimentoCartao() != null
                && dadoPTCartao.getVencimentoCartao().getAltera()
                ) paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
        if(dadoPTCartao.getNomeCliente() != null
                && dadoPTCartao.getNomeCliente().getAltera()
                ) paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
        if(dadoPTCartao.getUltimos4Digitos() != null
                && dadoPTCartao.getUltimos4Digitos().getAltera()
                ) paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
        if(dadoPTCartao.getSolicit4UltimosDigitos() != null
                && dadoPTCartao.getSolicit4UltimosDigitos().getAltera()
                ) paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
        // params, paramsCartao and the later narrowed variables all point at the same object; the
        // reassignments only change the static type.
        params = paramsCartao;
        // A cancellation data object never reaches the financial branch, even when its class also
        // descends from the financial-card data type, so password and payment-form fields are not
        // edited for cancellations.
        if(!(dado instanceof DadoParamsTransCancelamentoGenerico)
            && dado instanceof DadoParamsTransFinanceiraCartao){
            DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
            ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao)params;
            // Password, password-needed flag, password length, payment form and PIN reading
            // algorithm follow the flag rule one by one.
            if(dadoPTFCartao.getSenha() != null
                    && dadoPTFCartao.getSenha().getAltera()
                    ) paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
            if(dadoPTFCartao.getPrecisaSenha() != null
                    && dadoPTFCartao.getPrecisaSenha().getAltera()
                    ) paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
            if(dadoPTFCartao.getTamanhoSenha() != null
                    && dadoPTFCartao.getTamanhoSenha().getAltera()
                    ) paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
            if(dadoPTFCartao.getFormaPagamento() != null
                    && dadoPTFCartao.getFormaPagamento().getAltera()
                    ) paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
            if(dadoPTFCartao.getAlgorLeituraSenhaPin() != null
                    && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()
                    ) paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
            params = paramsFCartao;
            // Credit parameters add only the number of installments.
            if(dado instanceof DadoParamsTransFinanceiraCartaoCredito){
                DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
                ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito)params;
                if(dadoCredito.getNumParcelas() != null
                        && dadoCredito.getNumParcelas().getAltera()
                        ) paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                params = paramsCredito;
            }
            else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado){
                DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
                ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado)params;
                // Installment plans keep a keyed set of parcels; each non-null entry is deleted by
                // key for exclusao or alteracao and inserted for inclusao or alteracao, so
                // alteracao replaces the parcel under its key. A missing key or a duplicate
                // surfaces as ExcecaoDadoInvalido.
                if(dadoParcelado.getParcelas() != null
                        && dadoParcelado.getParcelas().getAltera()
                        && dadoParcelado.getParcelas().getValor() != null
                        ){
					Vector vParcelas = dadoParcelado.getParcelas().getValor();
					for(int i=0;i<vParcelas.size();i++){
						DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);

						if (opParcela != null && opParcela.getValor() != null){

						  // As elsewhere, delete runs before insert so an alteracao keeping its
						  // key does not hit ExcecaoObjetoJaExistente.
						  if (opParcela.getTipoOperacao().equals("alteracao") || opParcela.getTipoOperacao().equals("exclusao")){
							try{
								paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
							}catch (ExcecaoObjetoInexistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						  }
							if (opParcela.getTipoOperacao().equals("alteracao") || opParcela.getTipoOperacao().equals("inclusao")){
							  try {
								paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
							  }catch(ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							  }
							}
						}
					}
                }
                params = paramsParcelado;
            }
        }
    }
    else{
        if(dado instanceof DadoParamsTransCheque){

        }
    }
    // All reassignments above point at the same object, so the caller gets back the instance it
    // passed.
    return params;
  }

	/**
	 * Altera um pedidoVenda ja existente
	 * @param pedidoVenda a ser alterado
	 * @return pedidoVenda alterado
	 * @exception ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	 */
	 private PedidoVenda alteraPedidoVenda(DadosPedidoVenda dado,PedidoVenda pedidoVenda)
	 throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	 {
		// The parameter is already typed DadosPedidoVenda, so the type test only screens out null.
		if ((dado == null)||(!(dado instanceof DadosPedidoVenda)))
		throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);

		DadosPedidoVenda dadosPedido = (DadosPedidoVenda)dado;


		// As on the transaction, a flagged start date is mandatory on every order update; its
		// absence gives PVENDA012.
		if( (dadosPedido.getDataInicioValidade() == null)
		|| (!(dadosPedido.getDataInicioValidade().getAltera())) )
		throw new ExcecaoDadoInvalido("PVENDA012",null,"Data de in\u00edcio de validade n\u00e3o informada.");

		// These locals are reused by every entry of the payment loop below.
		DadoOpcaoVetorPagamentoPedido opcaoVetorPedido;
		ConjuntoPagamentoPedido conjuntoPagamentoPedido = null;
		PagamentoPedido nPagamentoPedido = null;
		ChaveString chaveInterna = null;

		/* a nova data de inicio de validade nao pode ser posterior a do pedido */
		if (dadosPedido.getDataInicioValidade().getValor().depoisSemHora(pedidoVenda.getDataInicioValidade()))
		throw new ExcecaoDadoInvalido("PVENDA013");

		// Order number and the fields below follow the flag rule one by one; each setter that can
		// throw ExcecaoDadoInvalido has it rewrapped, keeping the original as the cause.
		if( (dadosPedido.getNumeroPedido() != null)&&(dadosPedido.getNumeroPedido().getAltera()) )
		{
			pedidoVenda.setNumeroPedido(dadosPedido.getNumeroPedido().getValor());

		}

		if( (dadosPedido.getStatus() != null)&&(dadosPedido.getStatus().getAltera()) )
		{
			try{ pedidoVenda.setStatus(dadosPedido.getStatus().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}

		if( (dadosPedido.getNumeroComponente() != null)&&(dadosPedido.getNumeroComponente().getAltera()) )
		{
			try{ pedidoVenda.setNumeroComponente(dadosPedido.getNumeroComponente().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getCodigoLoja() != null)&&(dadosPedido.getCodigoLoja().getAltera()) )
		{
			try{ pedidoVenda.setCodigoLoja(dadosPedido.getCodigoLoja().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getData() != null)&&(dadosPedido.getData().getAltera()) )
		{
			try{ pedidoVenda.setData(dadosPedido.getData().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getOperador() != null)&&(dadosPedido.getOperador().getAltera()) )
		{
			// The stored operator key is mutated with the new value's toString text and set back,
			// so the order must already hold an operator key for this branch to work.
			DadoChaveString dadosOperado = dadosPedido.getOperador();
			ChaveString chaveOperador = pedidoVenda.getOperador();
			chaveOperador.setValor(dadosOperado.getValor().toString());
			pedidoVenda.setOperador(chaveOperador);
		}
		if( (dadosPedido.getNomeOperador() != null)&&(dadosPedido.getNomeOperador().getAltera()) )
		{
			pedidoVenda.setNomeOperador(dadosPedido.getNomeOperador().getValor());
		}
		if( (dadosPedido.getMotivo() != null)&&(dadosPedido.getMotivo().getAltera()) )
		{
			pedidoVenda.setMotivo(dadosPedido.getMotivo().getValor());
		}
		if( (dadosPedido.getEntregaParcial() != null)&&(dadosPedido.getEntregaParcial().getAltera()) )
		{
			pedidoVenda.setEntregaParcial(dadosPedido.getEntregaParcial().getValor());
		}
		// Credit and cheque release dates are copied as plain values; they are not tied to the
		// releaser codes handled further down.
		if( (dadosPedido.getDataLiberacaoCredito() != null)&&(dadosPedido.getDataLiberacaoCredito().getAltera()) )
		{
			pedidoVenda.setDataLiberacaoCredito(dadosPedido.getDataLiberacaoCredito().getValor());
		}
		if( (dadosPedido.getDataLiberacaoCheque() != null)&&(dadosPedido.getDataLiberacaoCheque().getAltera()) )
		{
			pedidoVenda.setDataLiberacaoCheque(dadosPedido.getDataLiberacaoCheque().getValor());
		}

		if( (dadosPedido.getDataUltimaAlteracaoPedido() != null)&&(dadosPedido.getDataUltimaAlteracaoPedido().getAltera()) )
		{
			pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedido.getDataUltimaAlteracaoPedido().getValor());
		}
		if( (dadosPedido.getNomeCliente() != null)&&(dadosPedido.getNomeCliente().getAltera()) )
		{
			// setNomeCliente can reject the name with ExcecaoStringInvalido, rewrapped.
			try{ pedidoVenda.setNomeCliente(dadosPedido.getNomeCliente().getValor()); }
			catch (ExcecaoStringInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getPermiteVendedoreDiversos() != null)&&(dadosPedido.getPermiteVendedoreDiversos().getAltera()) )
		{
			pedidoVenda.setPermiteVendedoreDiversos(dadosPedido.getPermiteVendedoreDiversos().getValor());
		}
		if( (dadosPedido.getClientePedido() != null)&&(dadosPedido.getClientePedido().getAltera()) )
		{
			pedidoVenda.setClientePedido(dadosPedido.getClientePedido().getValor());
		}
		if( (dadosPedido.getUsuarioUltimaAlteracao() != null)&&(dadosPedido.getUsuarioUltimaAlteracao().getAltera()) )
		{
			// User codes are updated in place when the order has one, keeping the existing
			// CodigoInterno object, and built through montaCodigoInterno otherwise; code and
			// calculation-type errors are rewrapped. The credit and cheque releasers below use the
			// same pattern.
			DadoCodigoInterno dado_usuarioUltimaAlteracao = dadosPedido.getUsuarioUltimaAlteracao();
			CodigoInterno c = pedidoVenda.getUsuarioUltimaAlteracao();
			try
			{
				if (c!=null)
				c.setCodigo(dado_usuarioUltimaAlteracao.getCodigo());
				else
				c = montaCodigoInterno(dado_usuarioUltimaAlteracao);
			}
			catch(ExcecaoCodigoInvalido e){ throw new ExcecaoDadoInvalido(e); }
			catch(ExcecaoTipoCalculoInvalido e){ throw new ExcecaoDadoInvalido(e); }

			pedidoVenda.setUsuarioUltimaAlteracao(c);
		}
		if( (dadosPedido.getLiberadorCredito() != null)&&(dadosPedido.getLiberadorCredito().getAltera()) )
		{
			DadoCodigoInterno dado_liberadorCredito = dadosPedido.getLiberadorCredito();
			CodigoInterno c = pedidoVenda.getLiberadorCredito();
			try
			{
				if (c!=null)
					c.setCodigo(dado_liberadorCredito.getCodigo());
				else
					c = montaCodigoInterno(dado_liberadorCredito);
			}
			catch(ExcecaoCodigoInvalido e){ throw new ExcecaoDadoInvalido(e); }
			catch(ExcecaoTipoCalculoInvalido e){ throw new ExcecaoDadoInvalido(e); }

			pedidoVenda.setLiberadorCredito(c);
		}
		if( (dadosPedido.getLiberadorCheque() != null)&&(dadosPedido.getLiberadorCheque().getAltera()) )
		{
			DadoCodigoInterno dado_liberadorCheque = dadosPedido.getLiberadorCheque();
			CodigoInterno c = pedidoVenda.getLiberadorCheque();
			try
			{
				if (c!=null)
				c.setCodigo(dado_liberadorCheque.getCodigo());
				else
				c = montaCodigoInterno(dado_liberadorCheque);
			}
			catch(ExcecaoCodigoInvalido e){ throw new ExcecaoDadoInvalido(e); }
			catch(ExcecaoTipoCalculoInvalido e){ throw new ExcecaoDadoInvalido(e); }

			pedidoVenda.setLiberadorCheque(c);
		}
		if( (dadosPedido.getPagamentos() != null)&&(dadosPedido.getPagamentos().getAltera()) )
		{
			// Payments are keyed by the receipt's plan value followed by the text of its code;
			// plan 3 and code 12 give the key "312". Exclusao and alteracao rebuild that key from
			// the incoming entry, so those entries must carry the receipt's plan and code; entries
			// with a null operation type are skipped.
			conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();
			Enumeration opcaoVetor = dadosPedido.getPagamentos().getValor().elements();
			while (opcaoVetor.hasMoreElements())
			{
				opcaoVetorPedido = (DadoOpcaoVetorPagamentoPedido)opcaoVetor.nextElement();
				if (opcaoVetorPedido.getTipoOperacao() != null)
				{
					if (opcaoVetorPedido.getTipoOperacao().equals("exclusao"))
					{
						try
						{
							chaveInterna = new ChaveString
							(opcaoVetorPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+opcaoVetorPedido.getValor().getRecebimento().getCodigo());
							// An exclusao for a key not in the set raises
							// ExcecaoObjetoInexistente, rewrapped; this path also expects the
							// order to already hold a payment set.
							conjuntoPagamentoPedido.deleta(chaveInterna);
						}
						catch (ExcecaoObjetoInexistente e){ throw new ExcecaoDadoInvalido(e); }
					}
					else if (opcaoVetorPedido.getTipoOperacao().equals("inclusao"))
					{
						// inclusao builds the payment through montaPagamentoPedido and creates the
						// set if the order had none. A payment whose key is already present is
						// ignored and the existing one is kept.
						nPagamentoPedido = montaPagamentoPedido(opcaoVetorPedido.getValor());
						if (conjuntoPagamentoPedido == null)
						conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
						try{ conjuntoPagamentoPedido.inclui(nPagamentoPedido); }
						catch (ExcecaoObjetoJaExistente e){}
					}
					else if (opcaoVetorPedido.getTipoOperacao().equals("alteracao"))
					{
						try
						{
							chaveInterna = new ChaveString
							(opcaoVetorPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+opcaoVetorPedido.getValor().getRecebimento().getCodigo());
							// alteracao looks the payment up, patches it, then deletes and
							// re-inserts it so the set indexes it under its key after the change;
							// a missing key gives ExcecaoObjetoInexistente, rewrapped.
							nPagamentoPedido = conjuntoPagamentoPedido.busca(chaveInterna);
							nPagamentoPedido = alteraPagamentoPedido(opcaoVetorPedido.getValor(),nPagamentoPedido);
							conjuntoPagamentoPedido.deleta(chaveInterna);
							conjuntoPagamentoPedido.inclui(nPagamentoPedido);
						}
						catch (ExcecaoObjetoInexistente e){ throw new ExcecaoDadoInvalido(e); }
						catch (ExcecaoObjetoJaExistente e){ throw new ExcecaoDadoInvalido(e); }
					}
				}
			}
			// The set is written back even when it stayed null because the order had no payments
			// and no entry added one.
			pedidoVenda.setPagamentos(conjuntoPagamentoPedido);
		}
		// Discount type, discount and sale type can each be refused by their setters; the errors
		// are rewrapped.
		if( (dadosPedido.getTipoDesconto() != null)&&(dadosPedido.getTipoDesconto().getAltera()) )
		{
			try{ pedidoVenda.setTipoDesconto(dadosPedido.getTipoDesconto().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getDesconto() != null)&&(dadosPedido.getDesconto().getAltera()) )
		{
			try{ pedidoVenda.setDesconto(dadosPedido.getDesconto().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if( (dadosPedido.getTipoVenda() != null)&&(dadosPedido.getTipoVenda().getAltera()) )
		{
			try{ pedidoVenda.setTipoVenda(dadosPedido.getTipoVenda().getValor()); }
			catch (ExcecaoDadoInvalido e){ throw new ExcecaoDadoInvalido(e); }
		}
		if ((dadosPedido.getDataUltimaAlteracao() != null) && (dadosPedido.getDataUltimaAlteracao().getAltera()))
		{
			try{ pedidoVenda.setDataUltimaAlteracao(dadosPedido.getDataUltimaAlteracao().getValor()); }
			catch (ExcecaoDataInvalida e){ throw new ExcecaoDadoInvalido(e); }
		}
		
		// Item changes need three flags: the items container, its table, and a non-null vector.
		// Items are keyed by their item number as a ChaveString.
		if( (dadosPedido.getItensProduto() != null)&&(dadosPedido.getItensProduto().getAltera()) 
		&& dadosPedido.getItensProduto().getTabelaItens() != null &&
		dadosPedido.getItensProduto().getTabelaItens().getAltera() &&
		dadosPedido.getItensProduto().getTabelaItens().getValor()!=null)
		{
			Vector vItensPedido = dadosPedido.getItensProduto().getTabelaItens().getValor();
			if( vItensPedido != null )
			{
				for(int i=0; i < vItensPedido.size(); i++)
				{
					DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
					if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
					{
						// Item inclusion builds the full item through montaItemPedido; a duplicate
						// item number fails with ExcecaoObjetoJaExistente, rewrapped.
						try
						{pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));}
						catch (ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
					}
					else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
					{
						// Exclusion only needs the item number from the incoming entry; an unknown
						// number gives ExcecaoObjetoInexistente.
						ChaveString chavePedido =new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						try{pedidoVenda.getItensProduto().getTabelaItens().deleta(chavePedido);}
						catch (ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e);}
					}
					else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
					{
						ChaveString chavePedido =new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						ItemPedido nItem = null;
						try
						{
							// alteracao fetches the stored item, patches it with alteraItemPedido
							// and re-inserts it under the same number; an unknown number surfaces
							// as ExcecaoDadoInvalido.
							nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chavePedido);
							nItem = alteraItemPedido(opItemPedido.getValor(),nItem);
							pedidoVenda.getItensProduto().getTabelaItens().deleta(chavePedido);
							pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
						}
						catch (ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e);}
						catch (ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
					}
				}
			}
		}
		
		
		return pedidoVenda;
	 }

	/**
	 * Patches a product in place, or replaces it when a composite data object meets a product of
	 * another class. The replacement comes from montaProdutoTransacao, so it can be null when the
	 * data lacks mandatory values.
	 */
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {

		if (dado != null) {
			if (dado.getNscu() != null) {
				if (dado.getNscu().getAltera()) {
					try {
						// setNscu can refuse the code with ExcecaoCodigoInvalido, rewrapped.
						produto.setNscu(dado.getNscu().getValor());
					}
					catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if (dado.getCodigoAutomacao() != null) {
				if (dado.getCodigoAutomacao().getAltera()) {
					produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
				}
			}
			if (dado.getCustoUnitario() != null) {
				if (dado.getCustoUnitario().getAltera()) {
					produto.setCustoUnitario(dado.getCustoUnitario().getValor());
				}
			}
			if (dado.getDescricaoCompleta() != null) {
				if (dado.getDescricaoCompleta().getAltera()) {
					produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
				}
			}
			// Packaging is handled without an altera flag: any non-null quantity or unit is
			// written into the product's existing packaging object, so that object must already
			// exist.
			if (dado.getEmbalagemCompra() != null) {
				if (dado.getEmbalagemCompra().getQuantidade() != null) {
					produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
				}
				if (dado.getEmbalagemCompra().getUnidade() != null) {
					try {
						// setUnidade can reject the unit constant with ExcecaoConstanteInvalida;
						// sale packaging below is treated the same way.
						produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if (dado.getEmbalagemVenda() != null) {
				if (dado.getEmbalagemVenda().getQuantidade() != null) {
					produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				}
				if (dado.getEmbalagemVenda().getUnidade() != null) {
					try {
						produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			// Margin, merchandising value, tax percentage, cost and sale prices and net unit
			// quantity follow the flag rule independently.
			if (dado.getMargemTeorica() != null) {
				if (dado.getMargemTeorica().getAltera()) {
					produto.setMargemTeorica(dado.getMargemTeorica().getValor());
				}
			}
			if (dado.getMercadologico() != null) {
				if (dado.getMercadologico().getAltera()) {
					produto.setMercadologico(dado.getMercadologico().getValor());
				}
			}
			if (dado.getPercentualTributacao() != null) {
				if (dado.getPercentualTributacao().getAltera()) {
					produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
				}
			}
			if (dado.getPrecoCusto() != null) {
				if (dado.getPrecoCusto().getAltera()) {
					produto.setPrecoCusto(dado.getPrecoCusto().getValor());
				}
			}
			if (dado.getPrecoVenda() != null) {
				if (dado.getPrecoVenda().getAltera()) {
					produto.setPrecoVenda(dado.getPrecoVenda().getValor());
				}
			}
			if (dado.getQtdeUnitariaLiquida() != null) {
				if (dado.getQtdeUnitariaLiquida().getAltera()) {
					produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
				}
			}
			// Delivery types are checked for a non-null value but not for the altera flag; each
			// entry is deleted by its constant's key for exclusao or alteracao and inserted for
			// inclusao or alteracao.
			if (dado.getTiposEntrega() != null
				&& dado.getTiposEntrega().getValor() != null) {
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for(int i = 0; i < vTiposEntrega.size(); i++) {
					DadoOpcaoVetorConstante dado_opcao_entrega = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if (dado_opcao_entrega != null
						&& dado_opcao_entrega.getValor() != null) {
						if (dado_opcao_entrega.getTipoOperacao().equals("alteracao") 
							|| dado_opcao_entrega.getTipoOperacao().equals("exclusao")) {
							try {
								produto.getTiposEntrega().deleta(dado_opcao_entrega.getValor().getChave());
							}
							catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
						if (dado_opcao_entrega.getTipoOperacao().equals("alteracao") 
							|| dado_opcao_entrega.getTipoOperacao().equals("inclusao")) {
							try {
								produto.getTiposEntrega().inclui(dado_opcao_entrega.getValor());
							}
							catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			if (dado.getEntrada() != null) {
				if (dado.getEntrada().getAltera()) {
					// The data object's entrada goes to setEntradaImpressora.
					produto.setEntradaImpressora(dado.getEntrada().getValor());
				}
			}
			if (dado instanceof DadoCestaTransacao) {
				DadoCestaTransacao dado_cesta_transacao = (DadoCestaTransacao)dado;
				// Basket fields are patched only when the stored product is already a basket.
				if (produto instanceof CestaTransacao) {
					CestaTransacao cesta_transacao = (CestaTransacao)produto;
					if (dado_cesta_transacao.getDescontoAcrescimo() != null) {
						if (dado_cesta_transacao.getDescontoAcrescimo().getAltera()) {
							cesta_transacao.setDescontoAcrescimo(dado_cesta_transacao.getDescontoAcrescimo().getValor());
						}
					}
					if (dado_cesta_transacao.getDescontoAcrescimoPercentual() != null) {
						if (dado_cesta_transacao.getDescontoAcrescimoPercentual().getAltera()) {
							cesta_transacao.setDescontoAcrescimoPercentual(dado_cesta_transacao.getDescontoAcrescimoPercentual().getValor());
						}
					}
					if (dado_cesta_transacao.getDescontoPorProduto() != null) {
						if (dado_cesta_transacao.getDescontoPorProduto().getAltera()) {
							cesta_transacao.setDescontoPorProduto(dado_cesta_transacao.getDescontoPorProduto().getValor());
						}
					}
					if (dado_cesta_transacao.getDetalharUnidadesCupom() != null) {
						if (dado_cesta_transacao.getDetalharUnidadesCupom().getAltera()) {
							cesta_transacao.setDetalharUnidadesCupom(dado_cesta_transacao.getDetalharUnidadesCupom().getValor());
						}
					}
					// Basket members are keyed by their inner product's nscu value: inclusao
					// builds the member with montaProdutoTransDescAcrescimo, exclusao deletes by
					// that key, and alteracao fetches, patches with
					// alteraProdutoTransDescAcrescimo, deletes and re-inserts.
					if (dado_cesta_transacao.getProdutos() != null
						&& dado_cesta_transacao.getProdutos().getAltera()
						&& dado_cesta_transacao.getProdutos().getValor() != null) {
						Vector vProdutos = dado_cesta_transacao.getProdutos().getValor(); 
						for(int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransDescAcrescimo dadoOP = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
							if (dadoOP != null
								&& dadoOP.getValor() != null) {
								if (dadoOP.getTipoOperacao().equals("inclusao")){
									try {
										cesta_transacao.getProdutos().inclui(
											montaProdutoTransDescAcrescimo(dadoOP.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("exclusao")){
									try {
										cesta_transacao.getProdutos().deleta(dadoOP.getValor().getProduto().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("alteracao")){
									try {
										// The lookup and delete both use the incoming nscu, so an
										// alteracao cannot move a member to another key.
										ProdutoTransDescAcrescimo novo_prod_trans = cesta_transacao.getProdutos().busca(dadoOP.getValor().getProduto().getNscu().getValor());
										novo_prod_trans = alteraProdutoTransDescAcrescimo(dadoOP.getValor(), novo_prod_trans);
										cesta_transacao.getProdutos().deleta(dadoOP.getValor().getProduto().getNscu().getValor());
										cesta_transacao.getProdutos().inclui(novo_prod_trans);
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
					produto = cesta_transacao;
				}
				else {
					// A basket data object paired with another product class gets a freshly built
					// product instead.
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoAgregadoTransacao) {
				if (produto instanceof ProdutoAgregadoTransacao) {
					DadoProdutoAgregadoTransacao dado_produto_agregado_transacao = (DadoProdutoAgregadoTransacao)dado;
					ProdutoAgregadoTransacao produto_agregado_transacao = (ProdutoAgregadoTransacao)produto;
					// Aggregated products work like basket members but hold plain ProdutoTransacao
					// entries keyed by nscu, and each member is patched recursively with this same
					// method.
					if (dado_produto_agregado_transacao.getProdutos() != null
						&& dado_produto_agregado_transacao.getProdutos().getAltera()
						&& dado_produto_agregado_transacao.getProdutos().getValor() != null) {
						Vector vProdutos = dado_produto_agregado_transacao.getProdutos().getValor(); 
						for(int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransacao dadoOP = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
							if (dadoOP != null
								&& dadoOP.getValor() != null) {
								if (dadoOP.getTipoOperacao().equals("inclusao")){
									try {
										produto_agregado_transacao.getProdutos().inclui(
											montaProdutoTransacao(dadoOP.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("exclusao")){
									try {
										produto_agregado_transacao.getProdutos().deleta(dadoOP.getValor().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("alteracao")) {
									try {
										ProdutoTransacao novo_prod_trans = produto_agregado_transacao.getProdutos().busca(dadoOP.getValor().getNscu().getValor());
										novo_prod_trans = alteraProdutoTransacao(dadoOP.getValor(),(ProdutoTransacao)novo_prod_trans);
										produto_agregado_transacao.getProdutos().deleta(novo_prod_trans.getNscu());
										produto_agregado_transacao.getProdutos().inclui(novo_prod_trans);
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
						// After the member loop the same aggregated product is returned at once;
						// without a flagged member vector the method falls through to the shared
						// return with the same object.
						return produto;
					}
				}
				else {
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoEspecialTransacao) {
				// Special products patch their absolute and percentage discount or surcharge, then
				// replace the wrapped product with one built from scratch rather than an edited
				// copy.
				if (produto instanceof ProdutoEspecialTransacao) {
					DadoProdutoEspecialTransacao dado_produto_especial_transacao = (DadoProdutoEspecialTransacao)dado;
					ProdutoEspecialTransacao produto_especial_transacao = (ProdutoEspecialTransacao)produto;
					if (dado_produto_especial_transacao.getDescontoAcrescimo() != null
						&& dado_produto_especial_transacao.getDescontoAcrescimo().getAltera()
						&& dado_produto_especial_transacao.getDescontoAcrescimo().getValor() != null) {
						produto_especial_transacao.setDescontoAcrescimo(dado_produto_especial_transacao.getDescontoAcrescimo().getValor());
					}
					if (dado_produto_especial_transacao.getDescontoAcrescimoPercentual() != null
						&& dado_produto_especial_transacao.getDescontoAcrescimoPercentual().getAltera()
						&& dado_produto_especial_transacao.getDescontoAcrescimoPercentual().getValor() != null) {
						produto_especial_transacao.setDescontoAcrescimoPercentual(dado_produto_especial_transacao.getDescontoAcrescimoPercentual().getValor());
					}
					if (dado_produto_especial_transacao.getProduto() != null) {
						try {
							// montaProdutoTransacao returns null when mandatory values are
							// missing, and setProduto can refuse the result with
							// ExcecaoProdutoInvalido.
							produto_especial_transacao.setProduto(montaProdutoTransacao(dado_produto_especial_transacao.getProduto()));
						}
						catch (ExcecaoProdutoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					produto = produto_especial_transacao;
				}
				else {
					produto = montaProdutoTransacao(dado);
				}
			}
		}
		return produto;
	}

	/**
	 * Patches discount, basket description and quantity of a basket member in place and returns
	 * it; a null data object returns the member unchanged.
	 */
	private	ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
		if (dado != null) {
			if (dado.getDesconto() != null) {
				if (dado.getDesconto().getAltera()) {
					produto.setDesconto(dado.getDesconto().getValor());
				}
			}
			if (dado.getDescricaoCesta() != null) {
				if (dado.getDescricaoCesta().getAltera()) {
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
			}
			if (dado.getQtde() != null) {
				if (dado.getQtde().getAltera()) {
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}

	/**
	 * Applies the changed fields of a transaction data object onto an existing Recebimento,
	 * recursing into up-front and installment receipts and their lists.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido
	{
		// A null data object returns the receipt untouched; otherwise the shared receipt fields
		// are applied first, each needing a non-null wrapper with getAltera true.
		if (dado != null)
		{
			// The wrappers are cast to Dado to reach getAltera.
			if (dado.getPlanoUtilizado() != null && ((Dado)dado.getPlanoUtilizado()).getAltera())
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());

			try
			{
				// The currency comes from getMoeda rather than getValor, and setMoedaUtilizada can
				// refuse it with ExcecaoMoedaInvalida.
				if (dado.getMoedaUtilizada() != null && ((Dado)dado.getMoedaUtilizada()).getAltera())
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			}
			catch (ExcecaoMoedaInvalida e)
			{
				throw new ExcecaoDadoInvalido(e);
			}

			if (dado.getStatus() != null && ((Dado)dado.getStatus()).getAltera())
			{
				try
				{
					// Status, gross value, charge, discount and gross value in the used currency
					// each have their own validation exception, rewrapped one by one.
					recebimento.setStatus(dado.getStatus().getValor());
				}
				catch (ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getValorBruto() != null && ((Dado)dado.getValorBruto()).getAltera())
			{
				try
				{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}
				catch (ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getEncargo() != null && ((Dado)dado.getEncargo()).getAltera())
			{
				try
				{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}
				catch (ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getDesconto() != null && ((Dado)dado.getDesconto()).getAltera())
			{
				try
				{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}
				catch (ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getValorBrutoMoedaUtilizada() != null && ((Dado)dado.getValorBrutoMoedaUtilizada()).getAltera())
			{
				try
				{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}
				catch (ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			// The associated payment form key is cast to ChaveInteira, so the data must carry an
			// integer key.
			if (dado.getFormaRecebimentoAssociada() != null && ((Dado)dado.getFormaRecebimentoAssociada()).getAltera())
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());

			// The form id is stored as the printer form id.
			if (dado.getIdForma() != null && ((Dado)dado.getIdForma()).getAltera())
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());

			if (dado.getTipoForma() != null && ((Dado)dado.getTipoForma()).getAltera())
				recebimento.setTipoForma(dado.getTipoForma().getValor());

			if (dado instanceof DadoRecebimentoAVista)
			{
				// An up-front data object requires the stored receipt to be a RecebimentoAVista;
				// its inner receipt details are patched when present and built otherwise.
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;

				if (((DadoRecebimentoAVista)dado).getRecebimento() != null && ((Dado)((DadoRecebimentoAVista)dado).getRecebimento()).getAltera())
				{
					try
					{
						if (recAVista.getRecebimento() != null)
						{
							recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(), recAVista.getRecebimento()));
						}
						else
						{
							recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
					}
					catch (ExcecaoDadosRecebimentoInvalido e)
					{
						// setRecebimento can refuse the details with
						// ExcecaoDadosRecebimentoInvalido.
						throw new ExcecaoDadoInvalido(e);
					}
				}

				recebimento = (Recebimento)recAVista;
			}
			else if (dado instanceof DadoRecebimentoAPrazo)
			{
				// An installment data object requires a stored RecebimentoAPrazo.
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;

				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEntrada()).getAltera())
				{
					if (recAPrazo.getEntrada() != null)
					{
						// The down payment is itself a receipt, so it recurses into this method
						// and is cast back to RecebimentoAVista; a missing one is built through
						// montaRecebimento.
						recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(), recAPrazo.getEntrada()));
					}
					else
					{
						recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}

				// The financing charge is copied under the flag rule with no validation here.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()).getAltera())
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera() && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
				{
					// Sub-receipts are a keyed set; each entry's concrete option class decides
					// which getValor to call, since that class determines the kind of receipt
					// data.
					Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();

					for (int i=0;i<vRecebimentos.size();i++)
					{
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);

						// inclusao builds the sub-receipt with montaDadosRecebimento and adds it;
						// a duplicate fails with ExcecaoObjetoJaExistente.
						if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao"))
						{
							try
							{
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
								}
							}
							catch (ExcecaoObjetoJaExistente e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
						else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao"))
						{
							try
							{
								// exclusao keys the sub-receipt by a ChaveInteira over its code;
								// code 7 gives ChaveInteira(7). An entry of an option class not
								// listed leaves the key null.
								ChaveInteira chaveRecebimento = null;

								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
								}

								recAPrazo.getRecebimentos().deleta(chaveRecebimento);
							}
							catch (ExcecaoObjetoInexistente e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
						else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao"))
						{
							ChaveInteira chaveRecebimento = null;

							if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
							{
								chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
							}

							try
							{
								// alteracao edits the stored sub-receipt returned by busca in
								// place, so it needs no delete and re-insert; an unknown code
								// gives ExcecaoObjetoInexistente, rewrapped.
								DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);

								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(), dRecebimento);
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(), dRecebimento);
								}
							}
							catch (ExcecaoObjetoInexistente e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}

					// Returning here or at the end gives the same object.
					return recebimento;
				}
			}
		}

		return recebimento;
	}

	// Copies the fields flagged as changed in dado onto resposta; coupon lines are added or removed
	// according to each entry's operation type.
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, 
																					 RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
		// A null data object returns the response unchanged. The authorizer is edited through the
		// response's existing Autorizadora, so the stored response must hold one when the
		// authorizer is flagged.
		if(dado != null){
			if (dado.getAutorizadora() != null && ((Dado)dado.getAutorizadora()).getAltera()) {
				// Name and VAN of the authorizer are changed independently; the authorizer's code
				// is not touched on update.
				if (dado.getAutorizadora().getNome() != null && ((Dado)dado.getAutorizadora().getNome()).getAltera()) {
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				}
				if (dado.getAutorizadora().getVan() != null  &&  ((Dado)dado.getAutorizadora().getVan()).getAltera()){
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				}
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// Authorizer parameters are replaced as a whole, never field by field: they are
				// rebuilt only when the wrapper is flagged and all seven parts are present,
				// otherwise the old parameters stay.
				if (dParams != null && ((Dado)dParams).getAltera() && 
				    dParams.getCalcDigitoVer() != null && 
				    dParams.getAlgorDigitoVer() != null && 
				    dParams.getTstVenc() != null && 
				    dParams.getAlgorVencCartao() != null && 
				    dParams.getParamsDebitoCredito() != null && 
				    dParams.getParamsDebitoCredito().getValor() != null && 
				    dParams.getMaxDeb() != null && 
				    dParams.getMaxCred() != null) {
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
									dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(), dParams.getTstVenc().getValor(),
									dParams.getAlgorVencCartao().getValor(), dParams.getParamsDebitoCredito().getValor(), dParams.getMaxDeb().getValor(),
									dParams.getMaxCred().getValor() ); 
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
			}
			// Financial institution and Bit62 apply to any response type.
			if(dado.getInstituicaoFinanceira() != null && ((Dado)dado.getInstituicaoFinanceira()).getAltera()){
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
			}
			if(dado.getBit62() != null && ((Dado)dado.getBit62()).getAltera()){
				resposta.setBit62(dado.getBit62().getValor());
			}
			if(dado instanceof DadoRespostaCTF){
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				// The CTF-specific part needs the stored response to be a RespostaCTF whenever the
				// data object is a DadoRespostaCTF.
				RespostaCTF respostaCTF = (RespostaCTF)resposta;
				if(dadoResp.getMensagemCTF() != null && ((Dado)dadoResp.getMensagemCTF()).getAltera()){
					// Message, payment form and total are copied under the flag rule with no
					// cross-check against installment values.
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				}
				if(dadoResp.getFormaPagamento() != null && ((Dado)dadoResp.getFormaPagamento()).getAltera()){
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
				}
				if(dadoResp.getValorTotal() != null && ((Dado)dadoResp.getValorTotal()).getAltera()){
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				}
				// Customer coupon lines need four conditions: coupon wrapper present and flagged,
				// and its line list present, flagged and non-null. Each line entry is then applied
				// like the cheque authentications, taking the text from getCodigo.
				if(dadoResp.getCupomCliente() != null && 
				   ((Dado)dadoResp.getCupomCliente()).getAltera() && 
				   dadoResp.getCupomCliente().getLinhasCupom() != null &&
				   dadoResp.getCupomCliente().getLinhasCupom().getAltera() &&
				   dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor(); 
					for(int i = 0; i < vLinhas.size(); i++){
						DadoOpcaoVetorValorString  opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						if(opLinha != null){
							if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								if(arrayAtual != null){
									// Inclusion appends: ["L1"] plus "L2" gives ["L1","L2"], and a
									// response without lines gets ["L2"].
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null){
											novoArray[j] = arrayAtual[j];											
										}
									}
								}else{
									novoArray = new String[1];
								}
								novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
								try {
									// setLinhasCupom can refuse the array with
									// ExcecaoParametroInvalido, rewrapped.
									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
								} catch (ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho = 0;
								if(arrayAtual != null){
									// Exclusion drops every matching line, then compacts:
									// ["L1","L2","L1"] removing "L1" ends as ["L2"].
									novoArray = new String[arrayAtual.length];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
											novoArray[j] = arrayAtual[j];											
											++novoTamanho;
										}
									}
								}
								if(novoTamanho != 0){
									// compacts the remaining lines, dropping the gaps left by the removed ones
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									for(int j = 0; j < novoArray.length; j++){
										if(novoArray[j] != null){
											arrayFinal[cont] = novoArray[j];
											++cont;
										}
									}
									try {
										respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
									} catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				// The store coupon follows exactly the same rules as the customer coupon above.
				if(dadoResp.getCupomLoja() != null && 
				   ((Dado)dadoResp.getCupomLoja()).getAltera() && 
				   dadoResp.getCupomLoja().getLinhasCupom() != null &&
				   dadoResp.getCupomLoja().getLinhasCupom().getAltera() &&
				   dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){
					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor(); 
					for(int i = 0; i < vLinhas.size(); i++){
						DadoOpcaoVetorValorString  opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						if(opLinha != null){
							if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								if(arrayAtual != null){
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null){
											novoArray[j] = arrayAtual[j];											
										}
									}
								}else{
									novoArray = new String[1];
								}
								novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
								try {
									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
								} catch (ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho = 0;
								if(arrayAtual != null){
									novoArray = new String[arrayAtual.length];
									for(int j = 0; j < arrayAtual.length; j++){
										if(arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
											novoArray[j] = arrayAtual[j];											
											++novoTamanho;
										}
									}
								}
								if(novoTamanho != 0){
									// compacts the remaining lines, dropping the gaps left by the removed ones
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									for(int j = 0; j < novoArray.length; j++){
										if(novoArray[j] != null){
											arrayFinal[cont] = novoArray[j];
											++cont;
										}
									}
									try {
										respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
									} catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				// The response returned is the same object passed in.
				resposta = respostaCTF;
			}
		}
		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(com.fensaro.info.tiposGerais.DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
		// Runs altera and stores its result with tLog.atualiza; this method accepts only
		// DadosTransacaoInclusaoPedido, and altera then applies its own type test, so the data
		// object must satisfy both.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido)altera(dado, checaVersao);
			tLog.atualiza(transacaoInclusaoPedido);
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado)throws ExcecaoErroCAD, ExcecaoDadoInvalido{
		// Existence check by key: the answer comes from tLog.consulta on the key built by
		// getChave.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			return tLog.consulta(chave);
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado)throws ExcecaoIntegridadeReferencial, 
	 													  				 ExcecaoErroCAD, ExcecaoObjetoInexistente,
	 													  				 ExcecaoDadoInvalido { 
		// Deletes by the same key; referential-integrity and missing-record exceptions come from
		// tLog.exclui.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			tLog.exclui(chave);
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// The key combines transaction date, PDV number, transaction number and store code. The
		// four wrappers are read without null checks, so each must be present.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			ChaveTransacao chave = new ChaveTransacao(
										((DadosTransacaoInclusaoPedido) dado).getData().getValor(),
					 					((DadosTransacaoInclusaoPedido) dado).getNumeroPDV().getValor(),
										((DadosTransacaoInclusaoPedido) dado).getNumeroTransacao().getValor(),
										((DadosTransacaoInclusaoPedido) dado).getCodigoLoja().getValor());
			return chave;										
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		// Builds the transaction with monta and hands it to tLog.inclui, which is where a
		// duplicate key can raise ExcecaoObjetoJaExistente.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			tLog.inclui((TransacaoInclusaoPedido)monta(dado));
		}else {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
	}

	/**
	 * Builds a new transaction from scratch. Start date, transaction number, PDV, date, store code
	 * and order are mandatory, each missing one raising its own code (TR102, TR103, TR146, TR148,
	 * TR145, TR194); the operator key is optional. After construction the key fields pass the same
	 * checks again and are set through the setters, then the optional fields follow the flag rule.
	 */
	public ObjetoCadastro monta (DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransacaoAprovaCredito)
		{
			DadosTransacaoAprovaCredito dadosTransacaoAprovaCredito = (DadosTransacaoAprovaCredito) dado;
			TransacaoAprovaCredito transacaoAprovaCredito = null;

			// Defaults for the constructor arguments; only chaveOperador may still hold its
			// default null when the constructor runs.
			int numeroTransacao = 0;
			String numeroPDV = null;
			Data data = null;
			Chave chaveOperador = null;
			String codigoLoja = null;
			Data dataInicioValidade = null;
			PedidoVenda pedido = null;

			// Verifica se a data de inicio de vigencia foi passada
			if (((DadosGerais) dadosTransacaoAprovaCredito).getDataInicioValidade() != null && ((Dado) ((DadosGerais) dadosTransacaoAprovaCredito).getDataInicioValidade()).getAltera())
			{
				// Unlike altera, the start date is not compared with anything here, since there is
				// no stored record yet.
				dataInicioValidade = ((DadosGerais) dadosTransacaoAprovaCredito).getDataInicioValidade().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR102", null, "Data de início de validade não informada.");
			}

			// Verifica se o numero de transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao()).getAltera())
			{
				numeroTransacao = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR103");
			}

			// Verifica se o numero do PDV foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV()).getAltera())
			{
				numeroPDV = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR146");
			}

			// Verifica se a data da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getData()).getAltera())
			{
				data = ((DadosTransacao) dadosTransacaoAprovaCredito).getData().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR148");
			}
			
			// Verifica se a chave do operador foi passado
			if (((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador()).getAltera())
			{
				// A missing or unflagged operator key is not an error; the constructor receives
				// null.
				chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getValor();
			}

			// Verifica se o codigo da loja foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja()).getAltera())
			{
				codigoLoja = ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR145");
			}
			
			// Verifica se o Pedido foi passado
			if (((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido() != null)
			{
				//cria um objeto PedidoVenda, usando os dados do pedido
				pedido = montaPedidoVenda(((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido());
			}
			else
			{
				// An order is required, and it only needs to be present; its flag is not
				// consulted, and montaPedidoVenda enforces the order's own mandatory fields.
				throw new ExcecaoDadoInvalido ("TR194");
			}
			
			try
			{
			// The constructor may reject strings or dates; both exceptions are rewrapped.
			transacaoAprovaCredito = new TransacaoAprovaCredito (
									numeroTransacao,
									numeroPDV,
									data,
									chaveOperador,
									codigoLoja,
									pedido);
			}
			catch(ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido (e);
			}

			// Verifica se o numero de transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao()).getAltera())
			{
				// Number, PDV, date, operator and store code are set again through the setters,
				// repeating the earlier checks with the same error codes.
				numeroTransacao = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getValor();
				((Transacao) transacaoAprovaCredito).setNumero (numeroTransacao);
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR103");
			}

			// Verifica se o numero do PDV foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV()).getAltera())
			{
				numeroPDV = ((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getValor();
				((Transacao) transacaoAprovaCredito).setNumeroPDV(numeroPDV);
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR146");
			}

			// Verifica se a data da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getData()).getAltera())
			{
				data = ((DadosTransacao) dadosTransacaoAprovaCredito).getData().getValor();
				((Transacao) transacaoAprovaCredito).setData(data);
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR148");
			}
			
			// Verifica se a chave do operador foi passado
			if (((DadosTransacaoComOperador)dadosTransacaoAprovaCredito).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador()).getAltera())
			{
				chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getValor();
				((TransacaoComOperador) transacaoAprovaCredito).setChaveOperador(chaveOperador);
			}

			// Verifica se o codigo da loja foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja()).getAltera())
			{
				codigoLoja = ((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getValor();
				try
				{
					((Transacao) transacaoAprovaCredito).setCodigoLoja (codigoLoja);
				}
				catch (ExcecaoStringInvalido e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}
			else
			{
				throw new ExcecaoDadoInvalido ("TR145");
			}
			
			try
			{
				// The start date is not a constructor argument and is set here;
				// setDataInicioValidade may refuse it with ExcecaoDataInvalida.
				transacaoAprovaCredito.setDataInicioValidade(dataInicioValidade);
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido(e);
			}

			// Verifica se o usuario da autorizacao foi passado
			if (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao()).getAltera())
			{
				((TransacaoComAutorizacao) transacaoAprovaCredito).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao().getValor());
			}
			
			// Verifica se o evento da autorizacao foi passado
			if (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao()).getAltera())
			{
				((TransacaoComAutorizacao) transacaoAprovaCredito).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao().getValor());
			}
			
			// Verifica se o status da transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getStatus() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getStatus()).getAltera())
			{
				// Status, opening date, ProcessadoSP, origin and last-change date are optional on
				// creation and follow the flag rule.
				try
				{
					((Transacao) transacaoAprovaCredito).setStatus (((DadosTransacao) dadosTransacaoAprovaCredito).getStatus().getValor());
				}
				catch (ExcecaoStringInvalido e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}
			
			// Verifica se a data de abertura da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura()).getAltera())
			{
				((Transacao) transacaoAprovaCredito).setDataAbertura (((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura().getValor());
			}
			
			// Verifica se a informe excecao da transacao foi passado
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getAltera())
			{
				// On creation every report entry is included regardless of its operation type, and
				// montaInformeExcecao throws if an entry lacks name, message code or hour.
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();

				Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements())
				{
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

					InformeExcecao infoExcecao = null;

					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();

					infoExcecao = montaInformeExcecao (dadoInformeExcecao);
					informeExcecao.inclui (infoExcecao);
				}
				((Transacao) transacaoAprovaCredito).setInformeExcecao(informeExcecao);
			}
		
			// Verifica se a transacao foi processada na SP
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP()).getAltera())
			{
				((Transacao) transacaoAprovaCredito).setProcessadoSP (((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP().getValor());
			}
			
			// Verifica se a origem da transacao foi passada
			if (((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao()).getAltera())
			{
				(transacaoAprovaCredito).setOrigemTransacao(((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao().getValor());
			}

			// Verifica se a data da alteracao foi passada
			if (((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao() != null && ((Dado) ((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao()).getAltera())
			{
				try
				{
					((ObjetoCadastro) transacaoAprovaCredito).setDataUltimaAlteracao (((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao().getValor());
				}
				catch (ExcecaoDataInvalida e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}

			return transacaoAprovaCredito;
		}
		else
		{
			throw new ExcecaoDadoInvalido ("TG40", "TransacaoAprovaCredito", null);
		}

	}

	/**
	 * Returns null for a null data object; otherwise the code goes into a CodigoInterno with the
	 * literal "NENHUM" as second argument, and the constructor's code and calculation-type
	 * exceptions propagate to the caller.
	 */
	private CodigoInterno montaCodigoInterno (DadoCodigoInterno dado)
		throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
	{
		CodigoInterno codigo = null;

		if (dado != null)
		{
			codigo = new CodigoInterno (dado.getCodigo(), "NENHUM");
		}
		return codigo;
	}

  /**
   * Resumo: Constroi um objeto DadosRecebimento.
   * Parâmetros: o Dado de Dados de Recebimento.
   * Exceções: ExcecaoDadoInvalido, caso algum dado seja inválido.
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {
    // Returns null unless the data carries a non-null value, which every receipt constructor here
    // receives; it also returns null for a TEF credit receipt without an installment count and for
    // TEF data of neither credit nor debit kind.
    DadosRecebimento recebimento = null;
    if ((dado != null)
        && (dado.getValor() != null)
        && (dado.getValor().getValor() != null)) {

      CSIBigDecimal valor = dado.getValor().getValor();

      // Code and accepted flag are primitives, so these booleans remember whether the data
      // supplied them; a zero code or false flag is applied only when it was actually sent.
      boolean temCodigo = false;
      boolean temFlagAcatado = false;

      int codigo = 0;
      Data data = null;
      boolean flagAcatado = false;

      if (dado.getCodigo() != null) {
        temCodigo = true;
        codigo = dado.getCodigo().getValor();
      }

      // The date is kept only when its inner value is non-null; an empty wrapper leaves the
      // receipt's own default.
      if ((dado.getData() != null)
          && (dado.getData().getValor() != null)) {
        data = dado.getData().getValor();
      }

      if (dado.getFlagAcatado() != null) {
        temFlagAcatado = true;
        flagAcatado = dado.getFlagAcatado().getValor();
      }

      if (dado instanceof DadoRecebimentoCheque) {
        DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
        // Cheque fields are copied whenever their value is non-null; the altera flag plays no part
        // in building.
        recebimento = new RecebimentoCheque(valor);

        if ((dadoRecCheque.getAgencia() != null)
            && (dadoRecCheque.getAgencia().getValor() != null)) {
          ((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
        }

        if ((dadoRecCheque.getAutenticacao() != null)
            && (dadoRecCheque.getAutenticacao().getValor() != null)) {
          Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
          // The authentication array has one slot per vector entry, keeping positions; two entries
          // with codes "A" and null give ["A", null].
          String[] arrayAut = new String[vAutent.size()];
          for (int i = 0; i < arrayAut.length; i++) {
            DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
            if (elemAutent != null) {
              if (((DadoOpcaoVetor)elemAutent).getCodigo() != null) {
                arrayAut[i] = ((DadoOpcaoVetor)elemAutent).getCodigo();
              }
            }
          }
          ((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
        }

        if (dadoRecCheque.getBanco() != null) {
          if (dadoRecCheque.getBanco().getValor() != null) {
            ((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
          }
        }

        if (dadoRecCheque.getCodigoCliente() != null) {
          if (dadoRecCheque.getCodigoCliente().getValor() != null) {
            ((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
          }
        }

        if (dadoRecCheque.getCompensacao() != null) {
          if (dadoRecCheque.getCompensacao().getValor() != null) {
            ((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
          }
        }

        // Telephone confirmation is copied whenever its wrapper is present, with no check on the
        // inner value.
        if (dadoRecCheque.getConfirmacaoTelefone() != null) {
          ((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
        }

        if (dadoRecCheque.getConta() != null) {
          if (dadoRecCheque.getConta().getValor() != null) {
            ((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
          }
        }

        if (dadoRecCheque.getDataNascimentoCliente() != null) {
          if (dadoRecCheque.getDataNascimentoCliente().getValor() != null) {
            ((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
          }
        }

        if (dadoRecCheque.getDdd()!= null) {
          if (dadoRecCheque.getDdd().getValor()!= null) {
            ((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
          }
        }

        if (dadoRecCheque.getFone() != null) {
          if (dadoRecCheque.getFone().getValor() != null) {
            ((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
          }
        }

        if ((dadoRecCheque.getIdentificacaoPessoa() != null)
            && (dadoRecCheque.getIdentificacaoPessoa().getValor() != null)) {
          ((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
        }

        if (dadoRecCheque.getNomeCliente() != null) {
          if (dadoRecCheque.getNomeCliente().getValor() != null) {
            ((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
          }
        }

        if (dadoRecCheque.getNumCheque() != null) {
          if (dadoRecCheque.getNumCheque().getValor() != null) {
            ((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
          }
        }

        if ((dadoRecCheque.getNumeroIdentidade() != null)
            && (dadoRecCheque.getNumeroIdentidade().getValor() != null)) {
          ((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
        }

        if (dadoRecCheque.getOrigemDocumento() != null) {
          if (dadoRecCheque.getOrigemDocumento().getValor() != null) {
            ((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
          }
        }

        if (dadoRecCheque.getTipoCartao() != null) {
          if (dadoRecCheque.getTipoCartao().getValor() != null) {
            ((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
          }
        }

      } else if (dado instanceof DadoRecebimentoDinheiro) {
        // A cash receipt carries nothing beyond the value.
        recebimento = new RecebimentoDinheiro(valor);  

      } else if (dado instanceof DadoRecebimentoGenerico) {
        recebimento = new RecebimentoGenerico(valor);
        DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
        // The generic client id is copied without checking its inner value; generic data entries
        // are added one by one, skipping null slots and null values.
        if (dadoRecGenerico.getIdCliente() != null) {
          ((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
        }

        if ((dadoRecGenerico.getDados() != null)
            && (dadoRecGenerico.getDados().getValor() != null)) {

          Vector vDados = dadoRecGenerico.getDados().getValor();
          for (int i = 0; i < vDados.size(); i++) {
            if (vDados.get(i) != null) {
              DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
              if ((opDadoGenerico != null)
                  && (opDadoGenerico.getValor() != null)) {
                ((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
              }
            }
          }
        }

      } else if (dado instanceof DadoRecebimentoTEF) {
        // Only credit and debit TEF receipts are built; the credit one needs the installment count
        // for its constructor.
        if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
          if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
            int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
            recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
          }

        } else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
          recebimento = new RecebimentoTEFDebitoMagnetico(valor);
        }

        // Parameters are attached only when montaParamsTransCTF returns a complete object and a
        // receipt was built.
        if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
          ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
          if (params != null && recebimento != null) {
            ((RecebimentoTEF)recebimento).setParamTrans(params);
          }
        }
      }

      // Code, date and accepted flag are applied last, to whichever subtype was built.
      if (recebimento != null) {
        if (temCodigo) {
          recebimento.setCodigo(codigo);
        }

        try {
          if (data != null) {
            // setData may refuse the date with ExcecaoDataInvalida, rewrapped.
            recebimento.setData(data);  
          }
        } catch (ExcecaoDataInvalida e) {
          throw new ExcecaoDadoInvalido(e);
        }

        if (temFlagAcatado) {
          recebimento.setAcatado(flagAcatado);  
        }
      }
    }

    return recebimento;
  }

  /**
   * Resumo: Constrói um objeto InformeExcecao.
   * Parâmetros: DadoInformeExcecao.
   * Exceções: ExcecaoDadoInvalido, caso falte nome da exceção, código da mensagem ou hora.
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
    // Prints a fixed trace line through CSIDebug on entry.
    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

    // Name, message code and hour are mandatory with non-null values; otherwise a bare
    // ExcecaoDadoInvalido is thrown.
    if ((dadoInformeExcecao.getNomeExcecao() != null)
        && (dadoInformeExcecao.getNomeExcecao().getValor() != null)
        && (dadoInformeExcecao.getCodigoMensagem() != null)
        && (dadoInformeExcecao.getCodigoMensagem().getValor() != null)
        && (dadoInformeExcecao.getHora() != null)
        && (dadoInformeExcecao.getHora().getValor() != null)) {

      Vector vDetalhes = null;
      String[] detalhes = null;

      if ((dadoInformeExcecao.getInformacoesDetalhe() != null)
          && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
        vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        // Detail lines keep their vector order, one slot per entry, each taken from the entry's
        // getValor; absent details pass a null array.
        detalhes = new String[vDetalhes.size()];
      }

      // A missing complement is passed as an empty string rather than null.
      String complemento = "";

      if (detalhes != null) {
        for(int i = 0; i < detalhes.length; i++) {
          detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
        }
      }

      if ((dadoInformeExcecao.getComplemento() != null)
          && (dadoInformeExcecao.getComplemento().getValor() != null)) {
        complemento = dadoInformeExcecao.getComplemento().getValor();
      }

      return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
                                dadoInformeExcecao.getCodigoMensagem().getValor(),
                                detalhes,
                                dadoInformeExcecao.getHora().getValor(),
                                complemento);
    } else {
      throw new ExcecaoDadoInvalido();
    }
  }

  /**
   * Resumo: Constroi objeto de item do pedido
   * Parâmetros: o dado de item do pedido
   * Exceções: ExcecaoDadoInvalido, caso algum dado seja inválido
   */
  private ItemPedido montaItemPedido(DadoItemPedido dado) throws ExcecaoDadoInvalido {
    // Returns null unless the data has an item number with a value and a transaction item; it also
    // returns null when montaItemTransacao cannot build the transaction item.
    ItemPedido item = null;

    if (dado != null
        && dado.getNumeroItem() != null
        && dado.getNumeroItem().getValor() != null 
        && dado.getItem() != null) {

      ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
      if (itemTransacao != null) {
        if (dado instanceof DadoItemComOpcao) {
          if (((DadoItemComOpcao) dado).getOpcao() != null) {
            // The option is built recursively first; an option-bearing data object without an
            // option produces no item.
            ItemPedido opcao = montaItemPedido(((DadoItemComOpcao) dado).getOpcao());
            try {
              // Constructor failures for the number string, the option or the item are all
              // rewrapped.
              item = new ItemComOpcao(dado.getNumeroItem().getValor(), itemTransacao, opcao);
            } catch (ExcecaoStringInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoItemPedidoInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoItemInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }
        } else {
          try {
            item = new ItemPedido(dado.getNumeroItem().getValor(), itemTransacao);
          } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          } catch (ExcecaoItemInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // item fica nulo quando o item com opcao nao traz a opcao
        if (item != null) {
          // Delivery form, assembler and seller name are copied when their values are non-null.
          if (dado.getFormaEntrega() != null && dado.getFormaEntrega().getValor() != null) {
            item.setFormaEntrega(dado.getFormaEntrega().getValor());
          }
          if (dado.getMontadora() != null && dado.getMontadora().getValor() != null) {
            item.setMontadora(dado.getMontadora().getValor());
          }
          if (dado.getNomeVendedor() != null && dado.getNomeVendedor().getValor() != null) {
            item.setNomeVendedor(dado.getNomeVendedor().getValor());
          }
          if (dado.getVendedor() != null) {
            // Only the wrapper is checked before toString is called on the seller value, so a
            // present seller wrapper needs a value.
            ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
            item.setVendedor(vendedor);
          }
        }
      }
    }

    return item;
  }

  /**
   * Resumo: Constroi objeto de item do transacao
   * Parâmetros: o dado de item do transacao
   * Exceções: ExcecaoDadoInvalido, caso o produto seja inválido
   */
  private ItemTransacao montaItemTransacao(DadoItemTransacao dado) throws ExcecaoDadoInvalido {
    // Quantity, practised price and total are mandatory along with the product; the casts to
    // DadoItemGenerico mean only generic item data is accepted.
    ItemTransacao item = null;

    if (dado != null
        && dado.getProduto() != null
        && ((DadoItemGenerico) dado).getQuantidade() != null
        && ((DadoItemGenerico) dado).getQuantidade().getValor() != null 
        && ((DadoItemGenerico) dado).getPrecoPraticado() != null
        && ((DadoItemGenerico) dado).getPrecoPraticado().getValor() != null
        && ((DadoItemGenerico) dado).getValorTotal() != null
        && ((DadoItemGenerico) dado).getValorTotal().getValor() != null) {

      // A product that montaProdutoTransacao cannot build makes the whole item null.
      ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());

      if (produto != null) {
        try {
          item = new ItemTransacao(produto, ((DadoItemGenerico) dado).getQuantidade().getValor(),
              ((DadoItemGenerico) dado).getPrecoPraticado().getValor(),
              ((DadoItemGenerico) dado).getValorTotal().getValor());
          // Discount and discount indicator are optional and are set after construction.
          if (((DadoItemGenerico) dado).getDesconto() != null
              && ((DadoItemGenerico) dado).getDesconto().getValor() != null) {
            ((ItemGenerico) item).setDesconto(((DadoItemGenerico) dado).getDesconto().getValor());
          }
          if (((DadoItemGenerico) dado).getIndicadorDesconto() != null
              && ((DadoItemGenerico) dado).getIndicadorDesconto().getValor() != null) {
            ((ItemGenerico) item).setIndicadorDesconto(((DadoItemGenerico) dado).getIndicadorDesconto().getValor());
          }
        } catch (ExcecaoProdutoInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }

    return item;
  }

  /**
   * Resumo: Constroi um objeto PagamentoPedido.
   * Parâmetros: o Dado de Pagamento do Pedido.
   * Exceções: ExcecaoDadoInvalido, caso o recebimento seja inválido.
   */
  private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado) throws ExcecaoDadoInvalido {
    // A non-null data object yields a payment, with its receipt built only if the data has one; a
    // null data object yields null.
    PagamentoPedido pagamento = null;
    if (dado != null) {
      pagamento = new PagamentoPedido();
      if (dado.getRecebimento() != null) {
        pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
      }

    }
    return pagamento; 
  }

	/**
	 * Builds the most specific parameter class the data supports and returns null whenever a
	 * mandatory value along its class chain is missing. The base check covers transaction number,
	 * operation, document number, currency code, value and internal parameters.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido {
		ParamsTransCTF params = null;
		if ((dado != null) && (dado.getNumTransacao() != null) && (dado.getOperacao() != null)
				&& (dado.getOperacao().getValor() != null) && (dado.getNumDocumento() != null)
				&& (dado.getNumDocumento().getValor() != null) && (dado.getCodigoMoeda() != null)
				&& (dado.getValor() != null) && (dado.getValor().getValor() != null)
				&& (dado.getParamsInternos() != null) && (dado.getParamsInternos().getValor() != null)) {
			if (dado instanceof DadoParamsTransCartao) {
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
				// Card data additionally needs card, expiry, holder name, last four digits and the
				// request flag.
				if ((dadoPTCartao.getCartao() != null) && (dadoPTCartao.getCartao().getValor() != null)
						&& (dadoPTCartao.getVencimentoCartao() != null)
						&& (dadoPTCartao.getVencimentoCartao().getValor() != null)
						&& (dadoPTCartao.getNomeCliente() != null)
						&& (dadoPTCartao.getNomeCliente().getValor() != null)
						&& (dadoPTCartao.getUltimos4Digitos() != null)
						&& (dadoPTCartao.getUltimos4Digitos().getValor() != null)
						&& (dadoPTCartao.getSolicit4UltimosDigitos() != null)) {
					// A cancellation needs its NSU and card number and is tested before the
					// financial branch.
					if (dado instanceof DadoParamsTransCancelamentoGenerico) {
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico) dado;
						if ((dadoPTCancGen.getNsuCancelamento() != null)
								&& (dadoPTCancGen.getNsuCancelamento().getValor() != null)
								&& (dadoPTCancGen.getNumeroCartao() != null)
								&& (dadoPTCancGen.getNumeroCartao().getValor() != null)) {
							params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),
									dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),
									dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
									dado.getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
									dadoPTCartao.getVencimentoCartao().getValor(),
									dadoPTCartao.getNomeCliente().getValor(),
									dadoPTCartao.getUltimos4Digitos().getValor(),
									dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
									dadoPTCancGen.getNsuCancelamento().getValor(),
									dadoPTCancGen.getNumeroCartao().getValor());
						}
					} else if (dado instanceof DadoParamsTransFinanceiraCartao) {
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
						// Financial card data needs password, password length, password-needed
						// flag and service fee.
						if ((dadoPTFCartao.getSenha() != null) && (dadoPTFCartao.getSenha().getValor() != null)
								&& (dadoPTFCartao.getTamanhoSenha() != null)
								&& (dadoPTFCartao.getPrecisaSenha() != null) && (dadoPTFCartao.getTaxaServico() != null)
								&& (dadoPTFCartao.getTaxaServico().getValor() != null)) {
							if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
								DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
								// Credit data adds reference date and installment count.
								if ((dadoPTFCredito.getDataReferencia() != null)
										&& (dadoPTFCredito.getDataReferencia().getValor() != null)
										&& (dadoPTFCredito.getNumParcelas() != null)) {
									params = new ParamsTransFinanceiraCartaoCredito(
											dado.getNumTransacao().getValor(), dado.getOperacao().getValor(),
											dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(),
											dado.getValor().getValor(), dado.getParamsInternos().getValor(),
											dadoPTCartao.getCartao().getValor(),
											dadoPTCartao.getVencimentoCartao().getValor(),
											dadoPTCartao.getNomeCliente().getValor(),
											dadoPTCartao.getUltimos4Digitos().getValor(),
											dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
											dadoPTFCartao.getSenha().getValor(),
											dadoPTFCartao.getTamanhoSenha().getValor(),
											dadoPTFCartao.getPrecisaSenha().getValor(),
											dadoPTFCartao.getTaxaServico().getValor(),
											dadoPTFCredito.getDataReferencia().getValor(),
											dadoPTFCredito.getNumParcelas().getValor());
								}
							} else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
								DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
								if ((dadoPTFParcelado.getValorEntrada() != null)
										&& (dadoPTFParcelado.getValorEntrada().getValor() != null)
										&& (dadoPTFParcelado.getDataReferencia() != null)
										&& (dadoPTFParcelado.getDataReferencia().getValor() != null)
										&& (dadoPTFParcelado.getParcelas() != null)
										&& (dadoPTFParcelado.getParcelas().getValor() != null)) {
									// Only checks the installments for duplicates; no params are built here
									Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
									// The set raises ExcecaoObjetoJaExistente on a repeated
									// parcel, rewrapped; params is still null here, so callers
									// that test for null keep their current parameters.
									ConjuntoParcela parcelas = new ConjuntoParcela();
									for (int i = 0; i < vParcelas.size(); i++) {
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
										if ((opParcela != null) && (opParcela.getValor() != null)) {
											try {
												parcelas.inclui(opParcela.getValor());
											} catch (ExcecaoObjetoJaExistente e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
									return params;
								}
							} else {
								// Financial card data of no narrower known class gets the plain
								// financial parameters.
								params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),
										dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),
										dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
										dado.getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
										dadoPTCartao.getVencimentoCartao().getValor(),
										dadoPTCartao.getNomeCliente().getValor(),
										dadoPTCartao.getUltimos4Digitos().getValor(),
										dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
										dadoPTFCartao.getSenha().getValor(),
										dadoPTFCartao.getTamanhoSenha().getValor(),
										dadoPTFCartao.getPrecisaSenha().getValor(),
										dadoPTFCartao.getTaxaServico().getValor());
							}
						}
					} else {
						// Card data that is neither cancellation nor financial gets plain card
						// parameters.
						params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
								dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),
								dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
								dado.getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
								dadoPTCartao.getVencimentoCartao().getValor(),
								dadoPTCartao.getNomeCliente().getValor(),
								dadoPTCartao.getUltimos4Digitos().getValor(),
								dadoPTCartao.getSolicit4UltimosDigitos().getValor());
					}
				}
			} else if (dado instanceof DadoParamsTransCheque) {
				DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;
				// Cheque data needs cheque number, bank, Bit62 value, branch, getTipoCpf_Cgc,
				// account, reference date, getCpf_cgc and password; the Bit62 wrapper is read
				// without a null check, so it must be present.
				if ((dadoPTCheque.getNumeroCheque() != null) && (dadoPTCheque.getNumeroCheque().getValor() != null)
						&& (dadoPTCheque.getBanco() != null)
						&& (((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor() != null)
						&& (dadoPTCheque.getAgencia() != null) && (dadoPTCheque.getAgencia().getValor() != null)
						&& (dadoPTCheque.getTipoCpf_Cgc() != null) && (dadoPTCheque.getContaCorrente() != null)
						&& (dadoPTCheque.getContaCorrente().getValor() != null)
						&& (dadoPTCheque.getDataReferencia() != null)
						&& (dadoPTCheque.getDataReferencia().getValor() != null) && (dadoPTCheque.getCpf_cgc() != null)
						&& (dadoPTCheque.getCpf_cgc().getValor() != null) && (dadoPTCheque.getSenha() != null)
						&& (dadoPTCheque.getSenha().getValor() != null)) {
					params = new ParamsTransCheque(dado.getNumTransacao().getValor(), dado.getOperacao().getValor(),
							dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(),
							dado.getValor().getValor(), dado.getParamsInternos().getValor(),
							dadoPTCheque.getNumeroCheque().getValor(),
							((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor(),
							dadoPTCheque.getAgencia().getValor(), dadoPTCheque.getTipoCpf_Cgc().getValor(),
							dadoPTCheque.getContaCorrente().getValor(),	dadoPTCheque.getDataReferencia().getValor(), 
							dadoPTCheque.getCpf_cgc().getValor(), dadoPTCheque.getSenha().getValor());
				}
			} else {
				// Any other data class gets base parameters.
				params = new ParamsTransCTF(dado.getNumTransacao().getValor(), dado.getOperacao().getValor(),
						dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
						dado.getParamsInternos().getValor());
			}
		}
		return params;
	}

    /**
     * Montar o objeto Pedido de Venda a ser inserido.
     * @param dado dados do pedido de venda
     * @return o pedido de venda montado
     */
    private PedidoVenda montaPedidoVenda(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        // Builds a new order. Mandatory flagged values and their codes: status PVENDA006,
        // component number PVENDA005, store code PVENDA001, date PVENDA002, client name CL03,
        // last-change user CL03, discount type PVENDA007, discount PVENDA004 and sale type
        // PVENDA007. The start date is required by value only (COMP009), without the flag.
        if ((dado == null) || (!(dado instanceof DadosPedidoVenda)))
        {
            throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
        }
        //TODO verificar data final
        DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
        PedidoVenda pedidoVenda = null;
        // The order starts empty and is filled field by field; later steps rely on its item table
        // being reachable through getItensProduto().getTabelaItens().
        pedidoVenda = new PedidoVenda();
        Data dataInicioValidade = null;
        if ((dado.getDataInicioValidade() != null) && (dado.getDataInicioValidade().getValor() != null))
        {
            dataInicioValidade = dado.getDataInicioValidade().getValor();
        }
        else
        {
            throw new ExcecaoDadoInvalido("COMP009", null, "Data de início de validade nao informada.");
        }
        try
        {
            // setDataInicioValidade may refuse the date with ExcecaoDataInvalida, rewrapped.
            pedidoVenda.setDataInicioValidade(dataInicioValidade);
        }
        catch (ExcecaoDataInvalida e)
        {
            throw new ExcecaoDadoInvalido(e);
        }
        if ((dadosPedidoVenda.getNumeroPedido() != null) && (dadosPedidoVenda.getNumeroPedido().getAltera() == true))
        {
            pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
        }
        if ((dadosPedidoVenda.getStatus() != null) && (dadosPedidoVenda.getStatus().getAltera() == true))
        {
            try
            {
                pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA006");
        }
        if ((dadosPedidoVenda.getNumeroComponente() != null) && (dadosPedidoVenda.getNumeroComponente().getAltera() == true))
        {
            try
            {
                pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA005");
        }
        if ((dadosPedidoVenda.getCodigoLoja() != null) && (dadosPedidoVenda.getCodigoLoja().getAltera() == true))
        {
            try
            {
                pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA001");
        }
        if ((dadosPedidoVenda.getData() != null) && (dadosPedidoVenda.getData().getAltera() == true))
        {
            try
            {
                pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA002");
        }
        if ((dadosPedidoVenda.getOperador() != null) && (dadosPedidoVenda.getOperador().getAltera()))
        {
            //TODO operador
        }

        // Operator name, reason, partial delivery, release dates and last order change date are
        // optional and follow the flag rule.
        if ((dadosPedidoVenda.getNomeOperador() != null) && (dadosPedidoVenda.getNomeOperador().getAltera() == true))
        {
            pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
        }
        if ((dadosPedidoVenda.getMotivo() != null) && (dadosPedidoVenda.getMotivo().getAltera() == true))
        {
            pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
        }
        if ((dadosPedidoVenda.getEntregaParcial() != null) && (dadosPedidoVenda.getEntregaParcial().getAltera() == true))
        {
            pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
        }
        if ((dadosPedidoVenda.getDataLiberacaoCredito() != null) && (dadosPedidoVenda.getDataLiberacaoCredito().getAltera() == true))
        {
            pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
        }
        if ((dadosPedidoVenda.getDataLiberacaoCheque() != null) && (dadosPedidoVenda.getDataLiberacaoCheque().getAltera() == true))
        {
            pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
        }
        if ((dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null) && (dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera() == true))
        {
            pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
        }
        if ((dadosPedidoVenda.getNomeCliente() != null) && (dadosPedidoVenda.getNomeCliente().getAltera() == true))
        {
            try
            {
                pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
            }
            catch (ExcecaoStringInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("CL03");
        }
        if ((dadosPedidoVenda.getPermiteVendedoreDiversos() != null) && (dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera() == true))
        {
            pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
        }
        if ((dadosPedidoVenda.getClientePedido() != null) && (dadosPedidoVenda.getClientePedido().getAltera() == true))
        {
            pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
        }
        if ((dadosPedidoVenda.getUsuarioUltimaAlteracao() != null) && ((dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())))
        {
            try
            {
                // The last-change user is built through montaCodigoInterno; code and
                // calculation-type errors are rewrapped.
                CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
                if (codUsuario != null)
                {
                    pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
                }
            }
            catch (ExcecaoCodigoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            catch (ExcecaoTipoCalculoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("CL03");
        }
        if ((dadosPedidoVenda.getLiberadorCredito() != null) && ((dadosPedidoVenda.getLiberadorCredito().getAltera())))
        {
            try
            {
                // Credit and cheque releasers are optional and built the same way.
                CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
                if (liberador != null)
                {
                    pedidoVenda.setLiberadorCredito(liberador);
                }
            }
            catch (ExcecaoCodigoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            catch (ExcecaoTipoCalculoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
       }
        if ((dadosPedidoVenda.getLiberadorCheque() != null) && ((dadosPedidoVenda.getLiberadorCheque().getAltera())))
        {
            try
            {
                CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
                if (liberador != null)
                {
                    pedidoVenda.setLiberadorCheque(liberador);
                }
            }
            catch (ExcecaoCodigoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            catch (ExcecaoTipoCalculoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }

        if ((dadosPedidoVenda.getPagamentos() != null) && (dadosPedidoVenda.getPagamentos().getAltera() == true))
        {
            // On creation every payment entry is built and added regardless of its operation type;
            // unlike the update path, a repeated key is an error here.
            ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
            Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
            while (enumPagamentoPedido.hasMoreElements())
            {
                DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
                PagamentoPedido pagamentoPedido = null;
                pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
                try
                {
                    pagamentos.inclui(pagamentoPedido);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            pedidoVenda.setPagamentos(pagamentos);
        }
        if ((dadosPedidoVenda.getTipoDesconto() != null) && (dadosPedidoVenda.getTipoDesconto().getAltera() == true))
        {
            try
            {
                pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA007");
        }


        if ((dadosPedidoVenda.getDesconto() != null) && (dadosPedidoVenda.getDesconto().getAltera() == true))
        {
            try
            {
                pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA004");
        }
        if ((dadosPedidoVenda.getTipoVenda() != null) && (dadosPedidoVenda.getTipoVenda().getAltera() == true))
        {
            try
            {
                pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
            }
            catch (ExcecaoDadoInvalido e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido("PVENDA007");
        }
        if ((dadosPedidoVenda.getDataUltimaAlteracao() != null) && (dadosPedidoVenda.getDataUltimaAlteracao().getAltera() == true))
        {
            try
            {
                pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
            }
            catch (ExcecaoDataInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        if ((dadosPedidoVenda.getItensProduto() != null) && (dadosPedidoVenda.getItensProduto().getAltera()))
        {
            if ((dadosPedidoVenda.getItensProduto().getTabelaItens() != null) && (dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera() == true))
            {
                if (dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null)
                {
                    Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
                    if (vItensPedido != null)
                    {   
                    	// Item entries are applied in vector order with the same inclusao,
                    	// exclusao and alteracao handling as alteraPedidoVenda, so an exclusao or
                    	// alteracao can only find items already in the new order's table, such as
                    	// those added by earlier entries in the same vector.
                    	for(int i = 0; i < vItensPedido.size(); i++)
                        {
                    		DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
                            if (((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
                            {
                                //TODO verificar RN de inclusao de Item
                            	try
                            	{
                                    pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
                                }
                                catch (ExcecaoObjetoJaExistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                            else if (((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
                            {
                                ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try 
                                {
                                    pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                }
                                catch (ExcecaoObjetoInexistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                            else if (((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
                            {
                                ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try
                                {
                                    ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
                                    nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
                                    pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                    pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
                                }
                                catch (ExcecaoObjetoInexistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                                catch (ExcecaoObjetoJaExistente e)
                                {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                        }	//fim for
                    }	// fim if vItensPedido != null
                }	//fim if getValor()
            }	//fim if getTabela()
        }	//fim if getItens()
        return pedidoVenda;
    }

	/**
	 * Returns null when any mandatory field is missing: nscu, automation code, unit cost,
	 * description, sale packaging wrapper, theoretical margin, merchandising value, tax
	 * percentage, cost and sale prices, net unit quantity, delivery types and entrada. Purchase
	 * packaging is optional.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado)
            throws ExcecaoDadoInvalido {
        ProdutoTransacao produto = null;
        if (dado != null) {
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
                // Purchase packaging is built only with both unit and quantity; the constructor
                // can reject the unit constant.
                if (dado.getEmbalagemCompra() != null
                        && dado.getEmbalagemCompra().getUnidade() != null
                        && dado.getEmbalagemCompra().getQuantidade() != null) {
                    try {
                        embalagemCompra = new EmbalagemQuantidadeTransacao(
                                dado.getEmbalagemCompra().getUnidade(),
                                dado.getEmbalagemCompra().getQuantidade());
                    } catch (ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
                // Sale packaging is built the same way; without it no product is built at all.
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
                if (dado.getTiposEntrega() != null
                        && dado.getTiposEntrega().getValor() != null) {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();
                    // Delivery types become a ColecaoConstante; null entries are skipped and a
                    // repeated constant is an error.
                    tiposEntrega = new ColecaoConstante();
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
                // Both sale packaging and delivery types must exist for any product class to be
                // built; otherwise the method returns null.
                if (embalagemVenda != null && tiposEntrega != null) {
                    try {
                        if (dado instanceof DadoCestaTransacao) {
                            CestaTransacao cesta = null;
                            boolean temDetalhar = false;
                            boolean detalhar = false;
                            ConjuntoProdutoTransDescAcrescimo produtos =
                                    new ConjuntoProdutoTransDescAcrescimo();
                            // detalharUnidadesCupom gates the basket: a basket is built only when
                            // that wrapper is present, otherwise the result is null. Members come
                            // from montaProdutoTransDescAcrescimo, and any member that cannot be
                            // built is left out.
                            if (((DadoCestaTransacao) dado).getDetalharUnidadesCupom() != null) {
                                detalhar =
                                        ((DadoCestaTransacao) dado)
                                                .getDetalharUnidadesCupom().getValor();
                                temDetalhar = true;
                            }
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
                                // Absolute and percentage discount or surcharge, and the
                                // per-product discount, are optional additions after construction.
                                if(((DadoCestaTransacao)dado).getDescontoAcrescimo() != null
                                		&& ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null ) {
                                	cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
                                }
                                if(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null
                                		&& ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null ) {
                                	cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
                                }
                                if(((DadoCestaTransacao)dado).getDescontoPorProduto() != null ) {
                                	cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
                                }
                                
                            }
                            produto = cesta;

                        } else if (dado instanceof DadoProdutoAgregadoTransacao) {
                            ProdutoAgregadoTransacao produtoAgregado = null;
                            // The member set stays null when no member can be built, and the
                            // aggregated product is constructed with that null set.
                            ConjuntoProdutoTransacao produtos = null;
                            if (((DadoProdutoAgregadoTransacao) dado).getProdutos() != null
                                    && ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor() != null) {
                                Vector vProdutos = ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor();
                                for (int i = 0; i < vProdutos.size(); i++) {
                                    DadoOpcaoVetorProdutoTransacao opProduto =
                                            (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
                                    if (opProduto != null && opProduto.getValor() != null) {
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
                            // A special product needs its wrapped product; without it the result
                            // is null.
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
                            // Any other data class gives a plain ProdutoTransacao.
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
                        // Code, packaging, collection and product validation failures from the
                        // constructors are each rewrapped.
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
        return produto;

    }

    /**
     * Builds a basket member from its product and discount, both mandatory, adding the basket
     * description and quantity when present; null if the product cannot be built.
     */
    private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado)
    throws ExcecaoDadoInvalido {
    	ProdutoTransDescAcrescimo produto = null;
        if(dado != null){
            if(dado.getProduto() != null && dado.getDesconto() != null
                    && dado.getDesconto().getValor() != null){
        			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
                    if(prod != null){
                        produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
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

	/**
	 * Builds an up-front or an installment receipt; other data classes and a null data object
	 * return null.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido{
		Recebimento recebimento = null;
		
		if (dado != null){
			// Absent values fall back to 0 for plan and form type and to null for the rest, and
			// the constructors decide whether those defaults are acceptable.
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null){
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			}
			
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null){
				moeda = dado.getMoedaUtilizada().getMoeda();
			}
			
			Constante status = null;
			if (dado.getStatus() != null){
				// The status value is wrapped in a Constante before it reaches the constructor.
				status = new Constante(dado.getStatus().getValor());
			}
			
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null){
				valorBruto = dado.getValorBruto().getValor();
			}
			
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null){
				encargo = dado.getEncargo().getValor();
			}
			
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null){
				desconto = dado.getDesconto().getValor();
			}
			
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null){
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			}
			
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null){
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			}
			
			String idForma = null;
			if (dado.getIdForma() != null){
			    idForma = dado.getIdForma().getValor();
			}
			
			int tipo = 0;
			if (dado.getTipoForma() != null){
			    tipo = dado.getTipoForma().getValor();
			}
			
			if (dado instanceof DadoRecebimentoAVista){
				try{
					// Constructor failures on charge, discount, value, currency, status and form
					// are each rewrapped; the up-front receipt then gets its inner details if the
					// data has them.
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null){
						try{
							((RecebimentoAVista)recebimento).setRecebimento
								(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else if (dado instanceof DadoRecebimentoAPrazo){
				try{
					// The installment receipt is built with the same arguments and exception
					// handling as the up-front one.
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				}catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				new ConjuntoDadosRecebimento();
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null){
					if (((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
						// Sub-receipts are added through incluiRecebimentos, choosing the getValor
						// by the entry's option class; a duplicate or a refused inclusion is
						// rewrapped.
						Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
						for (int i = 0; i < vDadosRecebimentos.size(); i++) {
							DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
							if (opRecebimento != null) {
								try{
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
										if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
										if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
										if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
										if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
										if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
									}
								}catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
								catch (ExcecaoInclusaoInvalida e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null){
					// The down payment is built recursively and cast to RecebimentoAVista, so the
					// entrada data must describe an up-front receipt.
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}
				// The financing charge is set only when its value is non-null.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null){
					if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null){
						((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(
								((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
					}
				}
			}
		}
		
		return recebimento;
	}

	/**
	 * Builds a full RespostaCTF when the data is a DadoRespostaCTF with every mandatory field,
	 * otherwise a base RetornoOperacaoTEF from authorizer, institution and Bit62; any missing
	 * mandatory part yields null.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido{
		RetornoOperacaoTEF resposta = null;
		
		if (dado != null){
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			
			if (dado.getAutorizadora() != null){
				// The authorizer needs code and name; VAN is optional and the parameters are
				// attached only when all seven parts are present.
				if (dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null && 
					dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null){
					autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(),
												    dado.getAutorizadora().getNome().getValor());
					if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor() != null){
						autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
					}
					DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
					if (dParams != null){
						if (dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null &&
							dParams.getTstVenc() != null && dParams.getAlgorVencCartao() != null &&
							dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
							dParams.getMaxDeb() != null && dParams.getMaxCred() != null){
							ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),
																						  dParams.getAlgorDigitoVer().getValor(),
																						  dParams.getTstVenc().getValor(),
																						  dParams.getAlgorVencCartao().getValor(),
																						  dParams.getParamsDebitoCredito().getValor(),
																						  dParams.getMaxDeb().getValor(),
																						  dParams.getMaxCred().getValor());
							autorizadora.setParametrosAutorizadora(paramsAut);
						}
					}
				}
			}
			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null){
				chaveInst = dado.getInstituicaoFinanceira().getValor();
			}
			if (dado.getBit62() != null && dado.getBit62().getValor() != null){
				bit62 = dado.getBit62().getValor();
			}
			
			
			if (dado instanceof DadoRespostaCTF){
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				// A CTF response requires Bit62, the institution, a built authorizer and all
				// listed response fields; only the installment count is checked by its wrapper
				// alone.
				if (bit62 != null && 
					chaveInst != null &&
					autorizadora != null &&
					(dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null) &&
					(dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null) &&
					(dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null) &&
					(dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null) &&
					(dadoResp.getNumeroParcelas() != null) &&
					(dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null) &&
					(dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null) &&
					(dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null) &&
					(dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null) &&
					(dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null) &&
					(dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null) &&
					(dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)){
					
					resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(),
										   	   dadoResp.getCodigoTransacao().getValor(),
										       dadoResp.getNomeTransacao().getValor(),
										       dadoResp.getModalidade().getValor(),
										       dadoResp.getNumeroParcelas().getValor(),
										       dadoResp.getCodigoAprovacao().getValor(),
										       dadoResp.getNsuCTF().getValor(),
										       dadoResp.getValorParcelas().getValor(),
										       dadoResp.getValorTotal().getValor(),
										       dadoResp.getTaxaJuros().getValor(),
										       dadoResp.getNsuAutorizadora().getValor(),
										       dadoResp.getCodigoPlano().getValor(),
										       bit62, 
										       chaveInst, 
										       autorizadora);
				
					// The CTF message is optional.
					if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null){
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					}
					
					if (dadoResp.getCupomCliente() != null && 
						dadoResp.getCupomCliente().getLinhasCupom() != null &&
						dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// Coupon lines are copied slot by slot from each entry's getCodigo; a null
						// entry leaves a null slot, and CupomCTF can refuse the array with
						// ExcecaoParametroInvalido.
						String linhas[] = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null){
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						try{
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						}catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					if (dadoResp.getCupomLoja() != null && 
						dadoResp.getCupomLoja().getLinhasCupom() != null &&
						dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){		
						// The store coupon is built the same way.
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String linhas[] = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null){
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						try{
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						}catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			else if (autorizadora != null &&
					 chaveInst != null &&
					 bit62 != null){
				resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
			}
		}
		
		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getBancosUtilizados(int, com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int codigo, DadosGerais dado) throws ExcecaoParametroInvalido {
		
		// Maps a code to a fixed pair of TipoTransacaoBanco values, built fresh on each call.
		TipoTransacaoBanco retorno[] = null;
		
		// Codes 1, 2 and 3 give (103, 7) and (114, 6); codes 6, 1005, 1006 and 1007 give (103, 6)
		// and (114, 6); the two groups differ only in the first entry's second number.
		switch(codigo){
			case 1:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
		    case 1007:
		        retorno = new TipoTransacaoBanco[2];
		        retorno[0] = new TipoTransacaoBanco(103, 6);
		        retorno[1] = new TipoTransacaoBanco(114, 6);
		        break;
			
		    default:
			// Any other code, such as 4 or 1004, is refused with ExcecaoParametroInvalido.
			throw new ExcecaoParametroInvalido();
		}
		
		return retorno;
	}
}
