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

/**
 * Applies a change request to a stored credit-approval transaction found through the TLog, and
 * builds or updates its sales order.
 */
public class MontaTransacaoAprovaCredito implements IntManutencaoDados{

  TLog tLog;
  CadastroPedidoVenda cadastroPedidoVenda;

  public MontaTransacaoAprovaCredito(TLog newTLog, CadastroPedidoVenda newCadastroPedidoVenda){
     tLog = newTLog;
     cadastroPedidoVenda = newCadastroPedidoVenda;
  }

  /**
   * Only DadosTransacaoAprovaCredito input is accepted. The stored transaction is changed in place
   * and returned. Each field is copied only when its wrapper is non-null and marked as altered.
   */
  public ObjetoCadastro altera (DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoInexistente{
      // Null or any other DadosGerais subtype is rejected before any cast, so the casts below
      // cannot fail on type.
      if ((dado == null) || !(dado instanceof DadosTransacaoAprovaCredito)){
        throw new ExcecaoDadoInvalido("TG40", "TransacaoAprovaCredito", null );
      }
      DadosTransacaoAprovaCredito dadosTransacaoAprovaCredito = (DadosTransacaoAprovaCredito) dado;
      TransacaoAprovaCredito transacaoAprovaCredito= null ;
      // The validity start date is required on every change. It must be present and flagged as
      // altered, even if its value is unchanged.
      if ( (dadosTransacaoAprovaCredito.getDataInicioValidade() == null) || (!dadosTransacaoAprovaCredito.getDataInicioValidade().getAltera())) {
         throw new ExcecaoDadoInvalido("TR143", null, "Data de in\u00edcio de validade n\u00e3o informada.");
      }
      dadosTransacaoAprovaCredito.getDataInicioValidade().getValor();
      // procura o registro a ser alterado.
      transacaoAprovaCredito = (TransacaoAprovaCredito)(tLog.busca((ChaveTransacao)getChave(dado)));

      // The new start date may not fall after the stored one, comparing days only. For example,
      // the 10th against a stored 9th is rejected, while the same day at a later hour passes.
      if (dadosTransacaoAprovaCredito.getDataInicioValidade().getValor().depoisSemHora (transacaoAprovaCredito.getDataInicioValidade()) ){
        throw new ExcecaoDadoInvalido("TR104");
      }
      // This only throws when checaVersao is true and the version numbers differ. With checaVersao
      // false the version is never compared.
      if (!(checaVersao && (transacaoAprovaCredito.getNumeroVersao() == dadosTransacaoAprovaCredito.getNumeroVersao())) && checaVersao){
        throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
      }
      // The casts to the parent data and entity types only select inherited accessors. The object
      // stays the same.
      if ((((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador() != null) && (((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getAltera())){
        ((TransacaoComOperador)transacaoAprovaCredito).setChaveOperador(((DadosTransacaoComOperador) dadosTransacaoAprovaCredito).getChaveOperador().getValor());
      }
      if ((((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao() != null) && (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao().getAltera())){
        ((TransacaoComAutorizacao)transacaoAprovaCredito).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getUsuarioAutorizacao().getValor());
      }
      if ((((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao() != null) && (((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao().getAltera())){
        ((TransacaoComAutorizacao)transacaoAprovaCredito).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoAprovaCredito).getEventoAutorizacao().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao() != null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getAltera())){
        ((Transacao)transacaoAprovaCredito).setNumero(((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroTransacao().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getStatus() != null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getStatus().getAltera())){
        try{
          ((Transacao)transacaoAprovaCredito).setStatus(((DadosTransacao) dadosTransacaoAprovaCredito).getStatus().getValor());
        }
        catch( ExcecaoStringInvalido e ){
          // String validation errors from setStatus are rethrown as ExcecaoDadoInvalido, so
          // callers only see the declared exceptions.
          throw new ExcecaoDadoInvalido(e);
        }
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getAltera())){
        ((Transacao)transacaoAprovaCredito).setNumeroPDV(((DadosTransacao) dadosTransacaoAprovaCredito).getNumeroPDV().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getAltera())){
        try{
          ((Transacao)transacaoAprovaCredito).setCodigoLoja(((DadosTransacao) dadosTransacaoAprovaCredito).getCodigoLoja().getValor());
        }
        catch( ExcecaoStringInvalido e ){
          throw new ExcecaoDadoInvalido(e);
        }
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getData()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getData().getAltera())){
        ((Transacao)transacaoAprovaCredito).setData(((DadosTransacao) dadosTransacaoAprovaCredito).getData().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura().getAltera())){
        ((Transacao)transacaoAprovaCredito).setDataAbertura(((DadosTransacao) dadosTransacaoAprovaCredito).getDataAbertura().getValor());
      }
      // Exception reports are merged entry by entry rather than replaced. The resulting set is
      // written back after the loop.
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getAltera())){
        ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoAprovaCredito).getInformeExcecao();
        Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoAprovaCredito).getInformeExcecao().getValor().elements();
        while (enumInformeExcecao.hasMoreElements())
        {
          DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
          // The operation type is compared exactly against "inclusao", "exclusao" and "alteracao".
          // Any other value is silently ignored.
          if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
          {
            DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
            InformeExcecao informeExcecao = montaInformeExcecao (dadoInformeExcecao);
            // The set is created lazily on the first inclusion, since the stored transaction may
            // have none.
            if (conjuntoInformeExcecao == null)
            {
              conjuntoInformeExcecao = new ConjuntoInformeExcecao ();
            }
            conjuntoInformeExcecao.inclui(informeExcecao);
          }
          else
          {
            if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
            {
              // Removal passes a report rebuilt from the incoming data, so matching depends on how
              // ConjuntoInformeExcecao compares entries.
              conjuntoInformeExcecao.deleta (montaInformeExcecao (elementoInformeExcecao.getValor()));
            }
            else
            {
              if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
              {
              Enumeration enumeration = conjuntoInformeExcecao.elementos();
              // A set with no enumeration is treated as empty, and the alteration is skipped.
              if (enumeration != null)
              {
                  while ( enumeration.hasMoreElements())
                  {
                    InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
                    ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                    // Stored reports are keyed by the exception name followed directly by the hour
                    // string. An alteration only reaches entries whose key matches exactly, and
                    // every matching entry is changed.
                    ChaveString chaveDadoInfo = new ChaveString (elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                    if (chaveInfo.equals(chaveDadoInfo))
                    {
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
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP().getAltera())){
        ((Transacao)transacaoAprovaCredito).setProcessadoSP(((DadosTransacao) dadosTransacaoAprovaCredito).getProcessadoSP().getValor());
      }
      if ((((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao()!= null) && (((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao().getAltera())){
        ((Transacao)transacaoAprovaCredito).setOrigemTransacao(((DadosTransacao) dadosTransacaoAprovaCredito).getOrigemTransacao().getValor());
      }
      // An invalid last-change date is wrapped as ExcecaoDadoInvalido, like the string errors
      // above.
      if ((((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao()!= null) && (((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao().getAltera())){
        try{
          ((ObjetoCadastro)transacaoAprovaCredito).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoAprovaCredito).getDataUltimaAlteracao().getValor());
        }
        catch( ExcecaoDataInvalida e ){
          throw new ExcecaoDadoInvalido(e);
        }
      }
      // The order has no altera flag. Any non-null order in the input is applied, updating the
      // existing order or building a new one when the transaction has none.
      if (((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido() != null){
        if (((TransacaoPedido) transacaoAprovaCredito).getPedido() != null){
          ((TransacaoPedido) transacaoAprovaCredito).setPedido(alteraPedidoVenda(((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido(), ((TransacaoPedido) transacaoAprovaCredito).getPedido()));
        }
        else{
          ((TransacaoPedido) transacaoAprovaCredito).setPedido(montaPedidoVenda(((DadosTransacaoPedido) dadosTransacaoAprovaCredito).getPedido()));
        }
      }
      // The same stored instance is returned, now holding every applied change.
      return transacaoAprovaCredito;
  }


}
