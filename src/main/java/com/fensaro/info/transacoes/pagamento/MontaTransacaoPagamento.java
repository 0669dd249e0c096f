/*
 * Turns the generic DadosGerais change records of a payment transaction into TransacaoPagamento
 * objects and passes them to the TLog store. monta builds a new object from whichever values are
 * present. altera applies only the fields whose holders report getAltera to the object returned by
 * tLog.buscaClonada. inclui, atualiza, exclui and consulta wrap these steps around the store
 * calls. Nested parts (payment info entries, ItemPagamento events carrying Recebimento trees,
 * exception reports, TEF parameters and TEF responses) each have a mounting method for creation
 * and an altering method that edits the existing object in place. Vector-valued fields arrive as
 * option records whose tipoOperacao string ("inclusao", "exclusao" or "alteracao") selects insert,
 * delete, or delete-then-insert or in-place edit, and setter or constructor failures are rethrown
 * as ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.DadoParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Drives IntManutencaoDados for payment transactions. Each public entry point first checks that
 * the argument is a DadosTransacaoPagamento and throws ExcecaoDadoInvalido with code TG40
 * otherwise. The only state is the store reference below, so every method result depends on the
 * dado passed in and on what the store returns.
 */
public class MontaTransacaoPagamento implements IntManutencaoDados
{
  /**
   * Store through which every read and write goes. buscaClonada and busca fetch by ChaveTransacao,
   * inclui and atualiza persist a built TransacaoPagamento, and consulta reports existence. It is
   * set only by the constructor and is never checked for null here.
   */
  TLog tLog;

  /**
   * The caller supplies the TLog. The same reference serves every operation of this instance, so
   * creation, edits and logical deletion all reach the same store.
   */
  public MontaTransacaoPagamento(TLog newTLog){
    tLog = newTLog;
  }

  /**
   * Applies a change set to the stored transaction and returns the modified object without
   * persisting it; atualiza is the method that saves it. A field changes only when its holder is
   * non-null and getAltera is true, so an absent or unflagged holder keeps the stored value. The
   * start-of-validity date is mandatory and must be flagged, because its branch is also where the
   * stored transaction is loaded. With checaVersao true, the incoming numeroVersao must equal the
   * stored one, otherwise ExcecaoVersaoIncorreta is wrapped and thrown.
   */
  public ObjetoCadastro altera(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {
      if (dado != null && dado instanceof DadosTransacaoPagamento){
          DadosTransacaoPagamento dadosTransacaoPagamento = (DadosTransacaoPagamento) dado;
          TransacaoPagamento transacaoPagamento = null;

          // Loading happens only inside this branch and the else branch throws TR103, so past this
          // block transacaoPagamento is non-null. The key comes from getChave, so the dado must
          // carry the date, PDV, number and store code of the existing transaction.
          if (dadosTransacaoPagamento.getDataInicioValidade()!=null && dadosTransacaoPagamento.getDataInicioValidade().getAltera()){
              Data novaData = dadosTransacaoPagamento.getDataInicioValidade().getValor();
              transacaoPagamento = (TransacaoPagamento) tLog.buscaClonada((ChaveTransacao)getChave(dado));
              // The start date may not move forward. If depoisSemHora reports the incoming date as
              // later than the stored dataInicioValidade, TR104 is thrown before any field is
              // touched. An equal or earlier date passes, and this method does not write the date
              // itself.
              if (dadosTransacaoPagamento.getDataInicioValidade().getValor().depoisSemHora(transacaoPagamento.getDataInicioValidade()))
                  throw new ExcecaoDadoInvalido("TR104");
          }else
            throw new ExcecaoDadoInvalido("TR103",null,"Data de in\u00edcio de validade n\u00e3o informada.");

          // This check must follow the load above, since the stored version is read from the
          // fetched object. With checaVersao false, the change set is applied whatever version it
          // was prepared against.
          if(checaVersao && transacaoPagamento.getNumeroVersao()!=dadosTransacaoPagamento.getNumeroVersao())
           throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
          // Codigo das alteracoes

          if(dadosTransacaoPagamento.getTroco()!=null && dadosTransacaoPagamento.getTroco().getAltera()){
            // troco and numeroCupom are copied as given whenever their holder is flagged,
            // including a null value.
            transacaoPagamento.setTroco(dadosTransacaoPagamento.getTroco().getValor());
          }
          if(dadosTransacaoPagamento.getNumeroCupom()!=null && dadosTransacaoPagamento.getNumeroCupom().getAltera()){
            transacaoPagamento.setNumeroCupom(dadosTransacaoPagamento.getNumeroCupom().getValor());
          }
          // Payment info entries are keyed by numeroDoc, and each option record acts by its
          // tipoOperacao. "exclusao" deletes, "inclusao" inserts, and "alteracao" does both: it
          // deletes the old entry, then inserts a freshly built one. Records with any other
          // operation string are skipped. An unknown key on delete and a duplicate key on insert
          // are both swallowed, so replaying the same change set does not fail on them.
          if(dadosTransacaoPagamento.getInfoPagamentos()!=null && dadosTransacaoPagamento.getInfoPagamentos().getAltera()) {
                  ConjuntoInformacoesPagamento conjuntoInfoPagamento = transacaoPagamento.getInfoPagamentos();
                  Enumeration enumInfoPagamento = dadosTransacaoPagamento.getInfoPagamentos().getValor().elements();
                  while(enumInfoPagamento.hasMoreElements()) {
                      DadoOpcaoVetorInformacoesPagamento elementoInfoPagamento =(DadoOpcaoVetorInformacoesPagamento) enumInfoPagamento.nextElement();
                      // For "alteracao" the old entry is removed first so that the insert below
                      // does not collide with it. The replacement is a new InformacoesPagamento,
                      // so it holds only the fields flagged getAltera on this record. Values of
                      // the deleted entry are not carried over.
                      if (elementoInfoPagamento.getTipoOperacao().equals("exclusao")
                              || elementoInfoPagamento.getTipoOperacao().equals("alteracao")) {
                          try{
                              conjuntoInfoPagamento.deleta(new ChaveString(((DadoOpcaoVetorInformacoesPagamento) elementoInfoPagamento).getValor().getNumeroDoc().getValor()));
                          }catch(ExcecaoObjetoInexistente e){}
                      }
                      if (elementoInfoPagamento.getTipoOperacao().equals("inclusao")
                              || elementoInfoPagamento.getTipoOperacao().equals("alteracao")) {
                          InformacoesPagamento infoPagamento = null;
                          DadoInformacoesPagamento dadoInfoPagamento = ((DadoOpcaoVetorInformacoesPagamento) elementoInfoPagamento).getValor();
                          String numeroDoc = dadoInfoPagamento.getNumeroDoc().getValor();
                            try{
                                // The constructor validates numeroDoc. Its exception, like those
                                // of the setters below, is rethrown as ExcecaoDadoInvalido keeping
                                // the original code. That aborts the whole altera call after
                                // earlier fields have already been set on the fetched object.
                                infoPagamento = new InformacoesPagamento(numeroDoc);
                            }catch(ExcecaoNumeroDocInvalido ex){
                                    throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                            }
                            if(dadoInfoPagamento.getEmpresaCreditada()!=null && dadoInfoPagamento.getEmpresaCreditada().getAltera() && dadoInfoPagamento.getEmpresaCreditada().getValor()!=null){
                                    String empresaCreditada = dadoInfoPagamento.getEmpresaCreditada().getValor();
                                    try{
                                        infoPagamento.setEmpresaCreditada(empresaCreditada);
                                    }catch(ExcecaoEmpresaCreditadaInvalido ex){
                                            throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                                    }
                            }
                            // tipoPagamento is a primitive int, so it needs only the holder and
                            // the flag. The object-valued fields around it are skipped when the
                            // flagged value is null.
                            if(dadoInfoPagamento.getTipoPagamento()!=null && dadoInfoPagamento.getTipoPagamento().getAltera()){
                                    int tipoPagto = dadoInfoPagamento.getTipoPagamento().getValor();
                                    infoPagamento.setTipoPagamento(tipoPagto);
                            }
                            if(dadoInfoPagamento.getDataPagamento()!=null && dadoInfoPagamento.getDataPagamento().getAltera() && dadoInfoPagamento.getDataPagamento().getValor()!=null){
                                    Data dataPagto = dadoInfoPagamento.getDataPagamento().getValor();
                                    try{
                                        infoPagamento.setDataPagamento(dataPagto);
                                    }catch(ExcecaoDataPagamentoInvalido ex){
                                        throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                                    }
                            }
                            if(dadoInfoPagamento.getDataVencimento()!=null && dadoInfoPagamento.getDataVencimento().getAltera() && dadoInfoPagamento.getDataVencimento().getValor()!=null){
                                    Data dataVencimento = dadoInfoPagamento.getDataVencimento().getValor();
                                    try{
                                        infoPagamento.setDataVencimento(dataVencimento);
                                    }catch(ExcecaoDataVencimentoInvalido ex){
                                        throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                                    }
                            }
                            if(dadoInfoPagamento.getValorPagamento()!=null && dadoInfoPagamento.getValorPagamento().getAltera() && dadoInfoPagamento.getValorPagamento().getValor()!=null){
                                    CSIBigDecimal valorPagto = dadoInfoPagamento.getValorPagamento().getValor();
                                    try{
                                        infoPagamento.setValorPagamento(valorPagto);
                                    }catch(ExcecaoValorInvalido ex){
                                        throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                                    }
                            }
                            if(dadoInfoPagamento.getNumeroCliente()!=null && dadoInfoPagamento.getNumeroCliente().getAltera() && dadoInfoPagamento.getNumeroCliente().getValor()!=null){
                                    infoPagamento.setNumeroCliente(dadoInfoPagamento.getNumeroCliente().getValor());
                            }
                            // The stored transaction may have no info set yet, so the set is
                            // created on the first insert. It is written back with
                            // setInfoPagamentos even when the options only deleted entries.
                            if (conjuntoInfoPagamento == null) {
                                conjuntoInfoPagamento = new ConjuntoInformacoesPagamento();
                            }
                            try{
                                conjuntoInfoPagamento.inclui(infoPagamento);
                            }catch(ExcecaoObjetoJaExistente e){}
                      }
                  }
                  transacaoPagamento.setInfoPagamentos(conjuntoInfoPagamento);
          }
          // Items are EventoTransacao objects keyed by NSU. "exclusao" deletes by NSU and ignores
          // a missing one. "inclusao" builds a new event with montaEventoTransacao and ignores a
          // duplicate NSU. "alteracao" edits the existing event in place, unlike payment info,
          // which is rebuilt. So for items, fields missing from the change record survive.
          if(dadosTransacaoPagamento.getItensPagamento()!=null && dadosTransacaoPagamento.getItensPagamento().getAltera()) {
                  ConjuntoEventoTransacao conjuntoEventoTransacao = transacaoPagamento.getItensPagamento();
                  Enumeration enumEventoTransacao = dadosTransacaoPagamento.getItensPagamento().getValor().elements();
                  while(enumEventoTransacao.hasMoreElements()) {
                        DadoOpcaoVetorEventoTransacao elementoEventoTransacao =(DadoOpcaoVetorEventoTransacao) enumEventoTransacao.nextElement();
                      		if (elementoEventoTransacao.getTipoOperacao().equals("exclusao")){
                            try{
                              conjuntoEventoTransacao.deleta(new ChaveString(((DadoOpcaoVetorEventoTransacao) elementoEventoTransacao).getValor().getNsu().getValor()));
                            }catch(ExcecaoObjetoInexistente e){}
                      		}else{
                      		    EventoTransacao eventoTransacao = null;
                                DadoEventoTransacao dadoEv = ((DadoOpcaoVetorEventoTransacao) elementoEventoTransacao).getValor();
                            // An operation string other than the three known ones falls through
                            // both tests in this else branch and changes nothing.
                            if (elementoEventoTransacao.getTipoOperacao().equals("inclusao")){
                        			eventoTransacao = montaEventoTransacao(dadoEv);
      	            			if (conjuntoEventoTransacao == null) {
                              conjuntoEventoTransacao = new ConjuntoEventoTransacao();
                            }
                            try{
                              conjuntoEventoTransacao.inclui(eventoTransacao);
                            }catch(ExcecaoObjetoJaExistente e){}
                      		   }
                            // An alteration needs an existing item set and an NSU value on the
                            // record, otherwise a bare ExcecaoDadoInvalido is thrown. A lookup
                            // miss is rethrown with its code, so an unknown NSU is an error here,
                            // while deletion ignores it.
                            if(elementoEventoTransacao.getTipoOperacao().equals("alteracao")){
                                if(transacaoPagamento.getItensPagamento() == null || dadoEv == null || dadoEv.getNsu() == null || dadoEv.getNsu().getValor() == null)
                                    throw new ExcecaoDadoInvalido();
                                try{
                                        ChaveString ch = new ChaveString(dadoEv.getNsu().getValor());
                                        EventoTransacao ev = transacaoPagamento.getItensPagamento().busca(ch);
                                        alteraEventoTransacao(dadoEv,ev);
                                }catch(ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e.getCodigo(), e);}
                            }
                      		}
                  }
                  // Writes back the set, which may be newly created. For in-place alterations it
                  // is the same set object the transaction already held.
                  transacaoPagamento.setItensPagamento(conjuntoEventoTransacao);
          }
          if(((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador()!=null && ((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador().getAltera()){
            ((TransacaoComOperador)transacaoPagamento).setChaveOperador(((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador().getValor());
          }
          if(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao()!=null && ((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao().getAltera()){
            ((TransacaoComAutorizacao)transacaoPagamento).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao().getValor());
          }
          if(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao()!=null && ((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao().getAltera()){
            ((TransacaoComAutorizacao)transacaoPagamento).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao().getValor());
          }
          // The same holders feed getChave, which loaded the object. A flagged new transaction
          // number, PDV, store code or date is therefore also the value the transaction was looked
          // up by.
          if(((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao() != null && ((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao().getAltera() ){
              ((Transacao)transacaoPagamento).setNumero(((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao().getValor());
          }
          // The status and codigoLoja setters validate their string, and an ExcecaoStringInvalido
          // becomes ExcecaoDadoInvalido.
          if(((DadosTransacao)dadosTransacaoPagamento).getStatus() != null && ((DadosTransacao)dadosTransacaoPagamento).getStatus().getAltera() ){
              try{
                  ((Transacao)transacaoPagamento).setStatus(((DadosTransacao)dadosTransacaoPagamento).getStatus().getValor());
              }catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
          }
          if(((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV() != null && ((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV().getAltera() ){
              ((Transacao)transacaoPagamento).setNumeroPDV(((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV().getValor());
          }
          if(((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja() != null && ((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja().getAltera()){
              try{
                  ((Transacao)transacaoPagamento).setCodigoLoja(((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja().getValor());
              }catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
          }
          if(((DadosTransacao)dadosTransacaoPagamento).getData() != null  && ((DadosTransacao)dadosTransacaoPagamento).getData().getAltera() ){
              ((Transacao)transacaoPagamento).setData(((DadosTransacao)dadosTransacaoPagamento).getData().getValor()) ;
          }
          if(((DadosTransacao)dadosTransacaoPagamento).getDataAbertura() != null  && ((DadosTransacao)dadosTransacaoPagamento).getDataAbertura().getAltera() ){
              ((Transacao)transacaoPagamento).setDataAbertura(((DadosTransacao)dadosTransacaoPagamento).getDataAbertura().getValor()) ;
          }
          // Exception reports are handled per option. "inclusao" builds one with
          // montaInformeExcecao and adds it, creating the set if needed. "exclusao" builds one
          // from the record and hands that object to deleta. "alteracao" scans the stored reports
          // and edits those whose key matches the record. The set, possibly new, is written back
          // at the end of the block.
          if(((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao() != null && ((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao().getAltera()) {
              ConjuntoInformeExcecao conjuntoInformeExcecao =  ((Transacao)transacaoPagamento).getInformeExcecao();
			         Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao().getValor().elements() ;
			         while(enumInformeExcecao.hasMoreElements()){
                  DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement() ;
                  if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao")){
                      DadoInformeExcecao dadoInformeExcecao = ((DadoOpcaoVetorInformeExcecao) elementoInformeExcecao).getValor() ;
                      CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                      InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao) ;
                      CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
                      if (conjuntoInformeExcecao == null){
                           conjuntoInformeExcecao = new ConjuntoInformeExcecao() ;
                      }    
                      conjuntoInformeExcecao.inclui(informeExcecao);   
                                          
                  }else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao")){
                       // Deletion passes a freshly built InformeExcecao rather than a key. The
                       // record therefore needs the fields montaInformeExcecao requires (name,
                       // message code and hour), or the call throws before anything is removed.
                       conjuntoInformeExcecao.deleta(montaInformeExcecao(((DadoOpcaoVetorInformeExcecao) elementoInformeExcecao).getValor())) ;
                  
                  }else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao")){
                        
                        Enumeration enumeration = conjuntoInformeExcecao.elementos() ;
                        if (enumeration != null){
                            CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                        
                            while(enumeration.hasMoreElements()){
                              InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement() ;  
                             
                              ChaveString chaveInfo = (ChaveString)infoExcecao.getChave() ;
                              // The match key is the exception name followed by the hour's
                              // horaToString text, compared with ChaveString.equals against each
                              // stored report's key. For a name X whose hour renders as T, the key
                              // is the text XT. The loop keeps going after a hit, so every stored
                              // report with that key is edited.
                              ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString()) ;
                              CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                              CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                              CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                              if(chaveInfo.equals(chaveDadoInfo)){
                                    CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");  
                                    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                    alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor()) ;
                                    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                              }
                              
                              CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                            }
                        }
                  }
                     
              }
        ((Transacao)transacaoPagamento).setInformeExcecao(conjuntoInformeExcecao);
        
          
          }
          // processadoSP is copied when flagged, but atualiza sets it to false right after altera
          // returns.
          if(((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP()!=null && ((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP().getAltera()){
              ((Transacao)transacaoPagamento).setProcessadoSP(((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP().getValor());
          }
          if(((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao()!=null && ((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao().getAltera()){
            ((Transacao)transacaoPagamento).setOrigemTransacao(((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao().getValor());
          }
          // dataUltimaAlteracao changes only when the dado supplies it flagged; nothing in this
          // class stamps it automatically. An invalid date becomes ExcecaoDadoInvalido.
          if(((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao()!=null && ((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao().getAltera()){
            try{
              ((ObjetoCadastro)transacaoPagamento).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao().getValor())      ;
            }catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
          }
          // Returns the object obtained from buscaClonada with all edits applied; no store write
          // has happened yet.
          return transacaoPagamento;
      }else
          throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
  }

  /**
   * Edits one DadosRecebimento in place and returns that same object: every later reassignment of
   * recebimento is only a cast, so callers may ignore the result, as alteraRecebimento does for
   * "alteracao". The common fields valor, codigo, data, acatado and authorisations go first.
   * Subtype fields follow, chosen by the dado's class. The stored object must be of the matching
   * class, since each branch casts it to that class.
   */
  private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido
  {
      if(dado != null){
      	  if(dado.getValor() != null && dado.getValor().getAltera())
      	    recebimento.setValor(dado.getValor().getValor());
      	  if(dado.getCodigo() != null && dado.getCodigo().getAltera())
        	recebimento.setCodigo(dado.getCodigo().getValor());
        	if(dado.getData() != null && dado.getData().getAltera()){
          		try{
            		  recebimento.setData(dado.getData().getValor());
          		}catch(ExcecaoDataInvalida e){
          		  throw new ExcecaoDadoInvalido(e);
	        	}
      	  }
      	  if(dado.getFlagAcatado() != null && dado.getFlagAcatado().getAltera())
        	recebimento.setAcatado(dado.getFlagAcatado().getValor());
          // Authorisations are keyed by getChave of each option's value. "alteracao" deletes, then
          // reinserts the given value, so the key must already exist. Here a missing key on delete
          // and a duplicate on insert both raise ExcecaoDadoInvalido, stricter than the
          // payment-info handling in altera.
          if(dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera()) {
              if(dado.getAutorizacaoRecebimento().getValor() != null) {
                 	    Vector vAut = dado.getAutorizacaoRecebimento().getValor();
                   	 	for (int i=0; i < vAut.size(); i++){
                        	DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao) vAut.get(i);
                        	if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
                            	try{
                                	recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
                				}catch(ExcecaoObjetoInexistente e){
                					throw new ExcecaoDadoInvalido(e);
                				}
					} 
					if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
                        try {
                        	recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch(ExcecaoObjetoJaExistente e){
							throw new ExcecaoDadoInvalido(e);
						}
               	    }        
              }
          }
  	}          		
          
          
          // Cheque branch. The scalar fields follow the same flagged-holder rule, while the
          // authentication list is a String array edited by value rather than by key.
          if(dado instanceof DadoRecebimentoCheque){
              DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
              RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
              
              if(dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getAltera())
                  recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
              if(dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera()){
                  if(dadoRecCheque.getAutenticacao().getValor() != null) {
                      Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i=0; i < vAutent.size(); i++){
                          DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
                          if(opAutent != null && ((DadoOpcaoVetor)opAutent).getCodigo()!=null){
                              // Inclusion appends: the current array is copied into one slot
                              // longer and the option's getCodigo fills the last slot. Example:
                              // [A, B] plus C gives [A, B, C], and a null current array gives [C].
                              // A null entry in the old array stays null at its position.
                              if (((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")){
                                  String[] arrayAtual = recCheque.getAutenticacao();
                                  String[] novoArray = null;
                                  if (arrayAtual != null){
                                    novoArray = new String[arrayAtual.length+1];
                                    for (int j=0;j<arrayAtual.length;j++){
                                      if (arrayAtual[j]!=null)
                                          novoArray[j]=arrayAtual[j];
                                    }
                                  }else{
                                  	novoArray = new String[1];
                                  }
                                  novoArray[novoArray.length-1]=((DadoOpcaoVetor)opAutent).getCodigo();
                                  recCheque.setAutenticacao(novoArray);
                              }else if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao")){
                                  String[] arrayAtual = recCheque.getAutenticacao();
                                  String[] novoArray = null;
                                  int novoTamanho = 0 ;
                                  if (arrayAtual != null){
                                  	novoArray = new String[arrayAtual.length];
                                    for (int j=0;j<arrayAtual.length;j++){
                                    	if (arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())){
                                    		novoArray[j]=arrayAtual[j];
                                        novoTamanho++ ;
                                      }
                                    }
                                  }
                                  if (novoTamanho != 0){
                                     String[] arrayFinal = new String[novoTamanho];
                                     int cont = 0 ;
                                     for (int j=0;j<novoArray.length;j++){
                                        if (novoArray[j]!=null){
                                            arrayFinal[cont]=novoArray[j];
                                            cont++ ;
                                        }    
                                    }
                                    recCheque.setAutenticacao(arrayFinal);
                                  }  
                              }
                          }
                      }
                  }
              }
              if(dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getAltera())
                  recCheque.setBanco(dadoRecCheque.getBanco().getValor());
              if(dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getAltera())
                  recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
              if(dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getAltera())
                  recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
              if(dadoRecCheque.getConfirmacaoTelefone() != null && dadoRecCheque.getConfirmacaoTelefone().getAltera())
                  recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
              if(dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getAltera())
                  recCheque.setConta(dadoRecCheque.getConta().getValor());
              if(dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getAltera())
                  recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
              if(dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getAltera())
                  recCheque.setDdd(dadoRecCheque.getDdd().getValor());
              if(dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getAltera())
                  recCheque.setFone(dadoRecCheque.getFone().getValor());
              if(dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getAltera())
                  recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
              if(dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getAltera())
                  recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
              if(dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getAltera())
                  recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
              if(dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getAltera())
                  recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
              if(dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getAltera())
                  recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
              if(dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getAltera())
                  recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
              // The cast hands back the same object, so recebimento still refers to the instance
              // the caller passed in.
              recebimento = (DadosRecebimento)recCheque;
          }else if(dado instanceof DadoRecebimentoDinheiro){
            // recebimento em dinheiro nao tem campos proprios a alterar
          }else if(dado instanceof DadoRecebimentoGenerico){
              // Generic branch: idCliente, plus a keyed collection of generic data edited with the
              // same delete-then-insert rule as authorisations. Null vector entries are skipped,
              // and a missing or duplicate key raises ExcecaoDadoInvalido.
              DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
              RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
              
              if(dadoRecGenerico.getIdCliente() != null && dadoRecGenerico.getIdCliente().getAltera())
                  recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
              if(dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera()) {
                  if(dadoRecGenerico.getDados().getValor() != null) {
                        Vector vDados = dadoRecGenerico.getDados().getValor();
                        for (int i=0; i < vDados.size(); i++){
                            if(vDados.get(i)!= null){
                                DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
                                 if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao") ) {
                                     try{
                                        recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
                                    }catch(ExcecaoObjetoInexistente e){
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                }
                                if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
                                     try {
                                        recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
                                     }catch(ExcecaoObjetoJaExistente e){
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                              }
                          }
                      }
                  }
              }
              recebimento = (DadosRecebimento)recGenerico;              
          }else if(dado instanceof DadoRecebimentoTEF){
              // The TEF branch covers magnetic credit and debit receipts. TEF parameters are
              // edited through alteraParamsTransCTF and the CTF response through
              // alteraRetornoOperacaoTEF. Both return the object they were given after editing it.
              DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
              RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;

              if(dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera())
                  recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
              if(dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera())
                  recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(),recTEF.getRespostaCTF()));
              recebimento = (DadosRecebimento)recTEF;

              // Credit adds indicadorJuros and indicadorLeitura. Debit has no fields of its own,
              // as the existing note says.
              if(dado instanceof DadoRecebimentoTEFCreditoMagnetico){
                  DadoRecebimentoTEFCreditoMagnetico dadoRecTefCredito = (DadoRecebimentoTEFCreditoMagnetico)dado;
                  RecebimentoTEFCreditoMagnetico recTefCredito = (RecebimentoTEFCreditoMagnetico)recebimento;
                  if(dadoRecTefCredito.getIndicadorJuros() != null && dadoRecTefCredito.getIndicadorJuros().getAltera())
                      recTefCredito.setIndicadorJuros(dadoRecTefCredito.getIndicadorJuros().getValor());
                  if(dadoRecTefCredito.getIndicadorLeitura() != null && dadoRecTefCredito.getIndicadorLeitura().getAltera())
                      recTefCredito.setIndicadorLeitura(dadoRecTefCredito.getIndicadorLeitura().getValor());
                  recebimento = (DadosRecebimento)recTefCredito;
              }else if(dado instanceof DadoRecebimentoTEFDebitoMagnetico){
              // debito magnetico nao tem campos proprios a alterar
              }
              
              // After the in-place edit, whenever the dado carries a paramTrans holder (flagged or
              // not), a complete ParamsTransCTF is rebuilt from it with montaParamsTransCTF. If
              // that returns non-null, it replaces the edited object. montaParamsTransCTF returns
              // null when a required field is absent, and then the edited object stays.
              if(((DadoRecebimentoTEF)dado).getParamTrans() != null){
                  ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
                  if (params != null){
                      ((RecebimentoTEF)recebimento).setParamTrans(params);
                  }  
              }
        }  				
  }
  // The object returned is the argument itself after the edits.
  return recebimento;
 }

 /**
  * Edits one event in place. Only ItemPagamento is handled; a record of another
  * DadoEventoTransacao type changes nothing. The receipt holder must be present and flagged,
  * otherwise a bare ExcecaoDadoInvalido is thrown, so an alteration with no receipt change is
  * rejected rather than ignored.
  */
 private void alteraEventoTransacao(DadoEventoTransacao dadoEv, EventoTransacao eventoTransacao) throws ExcecaoDadoInvalido{
      if (dadoEv instanceof DadoItemPagamento){
          DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
          if (dadoItemPag.getRecebimento() == null || !dadoItemPag.getRecebimento().getAltera())
              throw new ExcecaoDadoInvalido();
              
          ItemPagamento itemPag = (ItemPagamento)eventoTransacao;
          alteraRecebimento(dadoItemPag.getRecebimento(),itemPag.getRecebimento());
      }
 }
  
  /**
   * Edits a stored exception report in place. complemento is replaced when flagged and non-null,
   * and a detail line is appended for each "inclusao" option. No other operation string is acted
   * on, so this method removes no detail lines.
   */
  private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
    if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null){
      if (dadoInformeExcecao.getComplemento().getAltera()){ 
        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor()) ;
      }
    }  
      
    if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null){
         if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()){
                   
              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
               
              Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor() ;
              // detalhesOriginal and newDetalhes start as the same array. After each append both
              // point at the grown array, so the next append copies from the latest version.
              String detalhesOriginal[] = infoExcecao.getInformacoesDetalhe() ;
              String newDetalhes[] = detalhesOriginal ;
                 
              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = " + detalhes.size());   
                 
              for (int i=0 ; i < detalhes.size() ; i++){
                  DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i) ;
                  CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
                  
                  if (detalhe != null && detalhe.getValor() != null){    
                      if (((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")){
                          CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
                          // A one-slot array holding null counts as empty and is filled in place
                          // instead of grown. Example: [null] plus X gives [X]; [A] plus X gives
                          // [A, X], and adding Y then gives [A, X, Y].
                          if (newDetalhes.length == 1 && newDetalhes[0] == null){
                              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
                          }else{
                              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");  
                              newDetalhes = new String[newDetalhes.length + 1] ;//inclusao do detalhe
                          
                              for (int j=0 ; j < newDetalhes.length-1 ; j++){
                                 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
                                 newDetalhes[j] = detalhesOriginal[j] ;   
                              }
                          }  
                          
                          CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = " + detalhe.getValor());    
                          newDetalhes[newDetalhes.length - 1] = detalhe.getValor() ;  
                          detalhesOriginal = newDetalhes ;     
                      }    
                  }
              }  
              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = " + newDetalhes.length);    
              for (int i=0 ; i < newDetalhes.length ; i++)    
                 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes[" + i + "] = " + newDetalhes[i]);  
              // The array is written back even when no option was an inclusion; in that case it is
              // the original array.
              infoExcecao.setInformacoesDetalhe(newDetalhes) ;
        }    
    }     
  }

  /**
   * Edits TEF transaction parameters in place and returns the same object. Base fields come first,
   * then card fields, then the financial layer and its credit or installment layer, each chosen by
   * an instanceof test on the dado. params is cast to the matching class at each step, so it must
   * be of the class the dado implies.
   */
  private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado,ParamsTransCTF params) throws ExcecaoDadoInvalido{
    if(dado != null){
    	  if(dado.getNumTransacao() != null && dado.getNumTransacao().getAltera())
      	    params.setNumTransacao(dado.getNumTransacao().getValor());
        if(dado.getOperacao() != null && dado.getOperacao().getAltera())
        	  params.setOperacao(dado.getOperacao().getValor());
        if(dado.getNumDocumento() != null && dado.getNumDocumento().getAltera())
        	  params.setNumDocumento(dado.getNumDocumento().getValor());
        if(dado.getCodigoMoeda() != null && dado.getCodigoMoeda().getAltera())
        	  params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
        if(dado.getValor() != null && dado.getValor().getAltera())
        	  params.setValor(dado.getValor().getValor());
        if(dado.getParamsInternos() != null && dado.getParamsInternos().getAltera())
        	  params.setParametrosInternos(dado.getParamsInternos().getValor());
        if(dado.getBit62() != null && dado.getBit62().getAltera())
        	  params.setBit62(dado.getBit62().getValor());
    	  // Card fields apply to every DadoParamsTransCartao, and the nested tests then pick the
    	  // next layer. A cancellation record stops after the card fields, as the existing note
    	  // says.
    	  if(dado instanceof DadoParamsTransCartao){
    	      DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
      	    ParamsTransCartao paramsCartao = (ParamsTransCartao)params;
    	    	if(dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getAltera())
        	        paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
        	  if(dadoPTCartao.getVencimentoCartao() != null && dadoPTCartao.getVencimentoCartao().getAltera())
	              paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
      	  if(dadoPTCartao.getNomeCliente() != null && dadoPTCartao.getNomeCliente().getAltera())
    	        paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
    	    if(dadoPTCartao.getUltimos4Digitos() != null && dadoPTCartao.getUltimos4Digitos().getAltera())
    	        paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
    	    if(dadoPTCartao.getSolicit4UltimosDigitos() != null && dadoPTCartao.getSolicit4UltimosDigitos().getAltera())
    	        paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
    	  	params = (ParamsTransCTF)paramsCartao;
    	  	
    	  	if(dado instanceof DadoParamsTransCancelamentoGenerico){
    	  		// cancelamento so altera os campos comuns de cartao
    	  	}else if(dado instanceof DadoParamsTransFinanceiraCartao){
    	      // The financial layer adds password, whether a password is needed, its length,
    	      // payment form and the PIN reading algorithm. A credit record then adds numParcelas,
    	      // and an installment record edits its ConjuntoParcela.
    	      DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
      	    ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao)params;
            if(dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getAltera())
        	      paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
            if(dadoPTFCartao.getPrecisaSenha() != null && dadoPTFCartao.getPrecisaSenha().getAltera())
        	      paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
            if(dadoPTFCartao.getTamanhoSenha() != null && dadoPTFCartao.getTamanhoSenha().getAltera())
        	      paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
            if(dadoPTFCartao.getFormaPagamento() != null && dadoPTFCartao.getFormaPagamento().getAltera())
        	      paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
            if(dadoPTFCartao.getAlgorLeituraSenhaPin() != null && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera())
        	      paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
        	params = (ParamsTransCTF)paramsFCartao;

        	if(dado instanceof DadoParamsTransFinanceiraCartaoCredito){
        	    DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
            	ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito)params;
          	    if(dadoCredito.getNumParcelas() != null && dadoCredito.getNumParcelas().getAltera())
        	    	paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
        	    params = (ParamsTransCTF)paramsCredito;
        	}else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado){
        	    DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
            	ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado)params;
            	if(dadoParcelado.getParcelas() != null && dadoParcelado.getParcelas().getAltera()) {
                    if(dadoParcelado.getParcelas().getValor() != null) {
                        Vector vParcelas = dadoParcelado.getParcelas().getValor();
                        for (int i=0; i<vParcelas.size(); i++){
                            DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                            if(opParcela!=null && opParcela.getValor() != null){
                            	            // Parcels are keyed by getChave of each option's
                            	            // value. "alteracao" deletes and then inserts,
                            	            // "exclusao" only deletes and "inclusao" only inserts.
                            	            // A missing key on delete or a duplicate on insert
                            	            // raises ExcecaoDadoInvalido, and null options or
                            	            // options without a value are skipped.
                            	            if(((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("exclusao")){
                    		              try{
                    		                  paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                    		               }catch (ExcecaoObjetoInexistente e){
                                        	throw new ExcecaoDadoInvalido(e);
                                  	}
                                }
                                if(((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("inclusao")){
                                    try{
                                        paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                    }catch (ExcecaoObjetoJaExistente e){
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                }
                            }
                    }
                }
            }
      	}  	
    	   }
    	  }
    }
    return params;
  }

  /**
   * Edits a Recebimento in place and returns it. Common fields go through validating setters whose
   * specific exceptions become ExcecaoDadoInvalido. An à vista receipt then gets its single inner
   * DadosRecebimento edited. An à prazo receipt gets its entrada, financing charge and list of
   * inner receipts edited. Other Recebimento classes get the common fields only.
   */
  private Recebimento alteraRecebimento (DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido{
    if(dado != null){
      if(dado.getPlanoUtilizado() != null && dado.getPlanoUtilizado().getAltera())
        recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
      try{
	      if(dado.getMoedaUtilizada() != null && dado.getMoedaUtilizada().getAltera())
	          recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
	  }catch(ExcecaoMoedaInvalida e){throw new ExcecaoDadoInvalido(e);}
	  if(dado.getStatus() != null && dado.getStatus().getAltera()){
	  	  try{
              recebimento.setStatus(dado.getStatus().getValor());
          }catch(ExcecaoTiposStatusRecebimentoInvalido e){throw new ExcecaoDadoInvalido(e);}
      }
      if(dado.getValorBruto() != null && dado.getValorBruto().getAltera()){
      	  try{
              recebimento.setValorBruto(dado.getValorBruto().getValor());
      	  }catch(com.fensaro.info.recebimentos.ExcecaoValorInvalido e){throw new ExcecaoDadoInvalido(e);}
      }
      if(dado.getEncargo() != null && dado.getEncargo().getAltera()){
      	  try{
              recebimento.setEncargo(dado.getEncargo().getValor());
          }catch(ExcecaoEncargoInvalido e){throw new ExcecaoDadoInvalido(e);}
      }
      if(dado.getDesconto() != null && dado.getDesconto().getAltera()){
          try{
              recebimento.setDesconto(dado.getDesconto().getValor());
          }catch(ExcecaoDescontoInvalido e){throw new ExcecaoDadoInvalido(e);}
      }
      if(dado.getValorBrutoMoedaUtilizada() != null && dado.getValorBrutoMoedaUtilizada().getAltera()){
          try{
              recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
          }catch(com.fensaro.info.recebimentos.ExcecaoValorInvalido e){throw new ExcecaoDadoInvalido(e);}
      }
      // The associated payment form key is cast to ChaveInteira, so the holder must carry that
      // kind of key.
      if(dado.getFormaRecebimentoAssociada() != null && dado.getFormaRecebimentoAssociada().getAltera())
          recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());  
      if(dado.getIdForma() != null && dado.getIdForma().getAltera())
          recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
      if(dado.getTipoForma() != null && dado.getTipoForma().getAltera())
        recebimento.setTipoForma(dado.getTipoForma().getValor());
      
      if(dado instanceof DadoRecebimentoAVista){
        RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
        // The inner receipt is replaced by what alteraDadosRecebimento returns, which is the same
        // object after in-place edits. The debug lines only report whether the branch ran.
        if(((DadoRecebimentoAVista)dado).getRecebimento() != null && ((DadoRecebimentoAVista)dado).getRecebimento().getAltera()){
          try{
              recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
              CSIDebug.println("\n***SETOU O RECEBIMENTO NOVO ->"+recAVista.getRecebimento().getValor()+"***\n");
          }catch(ExcecaoDadosRecebimentoInvalido e){throw new ExcecaoDadoInvalido(e);}
        }else
        	CSIDebug.println("\n***NAO SETOU O RECEBIMENTO NOVO***\n");
        recebimento = (Recebimento)recAVista;
      }else if(dado instanceof DadoRecebimentoAPrazo){
      	RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
      	if(((DadoRecebimentoAPrazo)dado).getEntrada() != null && ((DadoRecebimentoAPrazo)dado).getEntrada().getAltera()){
          
          // An existing entrada is edited recursively through this same method, and an absent one
          // is built from scratch with montaRecebimento. Both results are cast to
          // RecebimentoAVista, so the entrada record must describe an à vista receipt.
          if (recAPrazo.getEntrada()!=null)
            recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
          else
          	recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
      	}
      	if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera())
      	recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
        // Inner receipts of an à prazo plan are keyed by a ChaveInteira built from each record's
        // codigo. The option's class (cheque, dinheiro, genérico, TEF crédito or TEF débito)
        // selects the cast and the builder. Duplicate inserts, missing deletes and missing
        // alteration targets are all swallowed in this list.
        if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera()) {
            if(((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null) {
                Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
                for (int i=0; i < vRecebimentos.size(); i++){
                    DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
                    if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao")){
                   		try{
                            if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
                            	recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
                            }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
                            	recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
                            }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
                            	recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
                            }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
                            	recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()));
                            }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
                            	recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()));
                            }  
                        }catch (ExcecaoObjetoJaExistente e){}
                    }else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao")){
                        // Deletion reads only the record's codigo to build the key; the option's
                        // other fields are not used.
                        try{
                            ChaveInteira chaveRecebimento = null ;
                             
                            if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()).getCodigo().getValor()) ; 
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) 
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()).getCodigo().getValor()) ;
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()).getCodigo().getValor()) ;
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()).getCodigo().getValor()) ;
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()).getCodigo().getValor()) ;
                             
                            recAPrazo.getRecebimentos().deleta(chaveRecebimento);
                        }catch(ExcecaoObjetoInexistente e){}
                    }else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao")){ 
                
                         ChaveInteira chaveRecebimento = null ;
                             
                            if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()).getCodigo().getValor()) ; 
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) 
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()).getCodigo().getValor()) ;
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()).getCodigo().getValor()) ;
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()).getCodigo().getValor()) ;
                            else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                               chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()).getCodigo().getValor()) ;
                            
                            // Alteration finds the stored receipt by codigo and edits it in place
                            // through alteraDadosRecebimento. The return value is not needed,
                            // because that method mutates its argument.
                            try{
                                DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
                                 
                                if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                        alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor(), dRecebimento);
                                else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                        alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor(), dRecebimento);
                                else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                        alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor(), dRecebimento);
                                else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                        alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor(), dRecebimento);
                                else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                        alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor(), dRecebimento);
                            }catch(ExcecaoObjetoInexistente e){}        
                        
                        
                    }  
                
                }
            }
        }
    }
 }
 return recebimento;
}

/**
 * Edits a TEF response in place and returns it. The authoriser's name and van are edited field by
 * field. Its ParametrosAutorizadora are replaced by a new object only when the group is flagged
 * and all seven values are present. A RespostaCTF also gets its message, payment form, total and
 * both coupons edited.
 */
private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado,RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido{
    if(dado != null){
    	  if(dado.getAutorizadora() != null && dado.getAutorizadora().getAltera()){
    	      if(dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getAltera())
              resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
      	  if(dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getAltera())
        	    resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
        	DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
        	// The parameter group is rebuilt as a whole, so changing a single parameter still
        	// requires sending all seven. A group with any holder missing leaves the current
        	// parameters unchanged.
        	if(dParams != null && dParams.getAltera()) {
                if(dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null && dParams.getTstVenc() != null &&
				   dParams.getAlgorVencCartao() != null && dParams.getParamsDebitoCredito() != null) {
                    if(dParams.getParamsDebitoCredito().getValor() != null && dParams.getMaxDeb() != null && dParams.getMaxCred() != null) {
                        ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),dParams.getAlgorDigitoVer().getValor(),dParams.getTstVenc().getValor(),
                                                                                      dParams.getAlgorVencCartao().getValor(),dParams.getParamsDebitoCredito().getValor(),dParams.getMaxDeb().getValor(),dParams.getMaxCred().getValor());
                        resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
               }
            }
		}
    }
    // Institution key and bit62 are read outside the authoriser block, so they apply whether or
    // not the authoriser changed.
    if(dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getAltera())
      resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
    if(dado.getBit62() != null && dado.getBit62().getAltera())
        resposta.setBit62(dado.getBit62().getValor());

    if(dado instanceof DadoRespostaCTF){
        DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
        RespostaCTF respostaCTF = (RespostaCTF)resposta;

        if(dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getAltera())
            respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
        if(dadoResp.getFormaPagamento() != null && dadoResp.getFormaPagamento().getAltera())
            respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
        if(dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getAltera())
            respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());


            // Coupon lines are edited as a String array, the same way as cheque authentications.
            // "inclusao" appends the option's getCodigo, "exclusao" removes all equal lines and
            // compacts, and a removal that would leave no line does not call setLinhasCupom. The
            // coupon setter may reject the array with ExcecaoParametroInvalido, which is rethrown
            // as ExcecaoDadoInvalido.
            if(dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getAltera()) {
                if(dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getAltera()) {
                    if(dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) {
                        Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
                          for (int i=0; i < vLinhas.size(); i++){
                              DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString) vLinhas.get(i);
                              if(opLinha != null){
                                  if (((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
                                      String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
                                      String[] novoArray = null;
                                      if (arrayAtual != null){
                                        novoArray = new String[arrayAtual.length+1];
                                        for (int j=0;j<arrayAtual.length;j++){
                                          if (arrayAtual[j]!=null)
                                              novoArray[j]=arrayAtual[j];
                                        }
                                      }else{
                                      	novoArray = new String[1];
                                      }
                                      novoArray[novoArray.length-1]=((DadoOpcaoVetor)opLinha).getCodigo();
                                      try {
                                    	  respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
                                      } catch (ExcecaoParametroInvalido e) {
                                    	throw new ExcecaoDadoInvalido(e);
                                      }
                                  } else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
                                      String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
                                      String[] novoArray = null;
                                      int novoTamanho = 0 ;
                                      if (arrayAtual != null){
                                      	novoArray = new String[arrayAtual.length];
                                        for (int j=0;j<arrayAtual.length;j++){
                                        	if (arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
                                        		novoArray[j]=arrayAtual[j];
                                            novoTamanho++ ;
                                          }
                                        }
                                      }
                                      if (novoTamanho != 0){
                                         String[] arrayFinal = new String[novoTamanho];
                                         int cont = 0 ;
                                         for (int j=0;j<novoArray.length;j++){
                                            if (novoArray[j]!=null){
                                                arrayFinal[cont]=novoArray[j];
                                                cont++ ;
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
				}
            }

            // Same procedure for the store copy of the coupon, written through getCupomLoja.
            if(dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getAltera()) {
                if(dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getAltera()) {
                    if(dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) {
                        Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
                          for (int i=0; i < vLinhas.size(); i++){
                              DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString) vLinhas.get(i);
                              if(opLinha != null){
                                  if (((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
                                      String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
                                      String[] novoArray = null;
                                      if (arrayAtual != null){
                                        novoArray = new String[arrayAtual.length+1];
                                        for (int j=0;j<arrayAtual.length;j++){
                                          if (arrayAtual[j]!=null)
                                              novoArray[j]=arrayAtual[j];
                                        }
                                      }else{
                                      	novoArray = new String[1];
                                      }
                                      novoArray[novoArray.length-1]=((DadoOpcaoVetor)opLinha).getCodigo();
                                      try {
										  respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
									  } catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									  }
                                  } else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
                                      String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
                                      String[] novoArray = null;
                                      int novoTamanho = 0 ;
                                      if (arrayAtual != null){
                                      	novoArray = new String[arrayAtual.length];
                                        for (int j=0;j<arrayAtual.length;j++){
                                        	if (arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
                                        		novoArray[j]=arrayAtual[j];
                                            novoTamanho++ ;
                                          }
                                        }
                                      }
                                      if (novoTamanho != 0){
                                         String[] arrayFinal = new String[novoTamanho];
                                         int cont = 0 ;
                                         for (int j=0;j<novoArray.length;j++){
                                            if (novoArray[j]!=null){
                                                arrayFinal[cont]=novoArray[j];
                                                cont++ ;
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
				}
            }
        // The cast returns the same object, so the caller's reference already holds the edits.
        resposta = (RetornoOperacaoTEF)respostaCTF;
      }      
}
return resposta;     
}
    
  /**
   * Persists a change set. altera loads and edits the stored transaction, processadoSP is forced
   * to false, overriding any value the change set supplied, and the result goes to tLog.atualiza.
   * An exception from altera propagates before anything is written.
   */
  public void atualiza(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
      if (dado != null && dado instanceof DadosTransacaoPagamento){
          ChaveTransacao chave = (ChaveTransacao)getChave(dado);

          TransacaoPagamento ob = (TransacaoPagamento)altera(dado,checaVersao);
          
          ((Transacao)ob).setProcessadoSP(false); 
          CSIDebug.println("MontaTransVendaComPedido::atualiza->vai atualizar no BD.");
          tLog.atualiza(ob);
      }else
          throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
  }

    /**
     * Reports whether a transaction with this dado's key exists, as answered by tLog.consulta;
     * nothing is built or changed.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        if (dado != null && dado instanceof DadosTransacaoPagamento){
            ChaveTransacao chave = (ChaveTransacao)getChave(dado);

            return tLog.consulta(chave);
        }
        else
            throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
    }
  /**
   * Logical deletion: the stored transaction is fetched with busca, its status set to "excluida",
   * and it is written back with tLog.atualiza. No record is removed from the store.
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
      if (dado != null && dado instanceof DadosTransacaoPagamento){
          ChaveTransacao chave = (ChaveTransacao)getChave(dado);
          TransacaoPagamento transBuscada = (TransacaoPagamento)tLog.busca(chave);
          // Any exception from setStatus is swallowed, and the object is written back anyway.
          try{
              CSIDebug.println("MontaTransacaoPagamento::exclui->setando o estado para EXCLUIDO.");
              transBuscada.setStatus("excluida");
          }catch(Exception e){}

          CSIDebug.println("MontaTransacaoPagamento::exclui->vai atualizar no BD.");
          tLog.atualiza(transBuscada);

          CSIDebug.println("MontaTransacaoPagamento::exclui->vai reprocessar a TRANSACAO. chave->"+chave);
        }else
            throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
  }
  /**
   * Builds the ChaveTransacao from the dado's four identifying fields: date, PDV number,
   * transaction number and store code. Each holder is read directly, so all four must be present.
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
      if (dado != null && dado instanceof DadosTransacaoPagamento){
          ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoPagamento)dado).getData().getValor(),((DadosTransacaoPagamento)dado).getNumeroPDV().getValor(),((DadosTransacaoPagamento)dado).getNumeroTransacao().getValor(),((DadosTransacaoPagamento)dado).getCodigoLoja().getValor());
          return (Chave)chave;
      }else
          throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
  }
  
    /**
     * Creates a transaction. monta builds it from the dado, processadoSP is forced to false
     * whatever monta copied, and tLog.inclui stores it. monta does not declare
     * ExcecaoObjetoJaExistente, so that exception here comes from tLog.inclui.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
    {
        if (dado != null && dado instanceof DadosTransacaoPagamento){
            TransacaoPagamento ob = (TransacaoPagamento)monta(dado);
            ((Transacao)ob).setProcessadoSP(false);
            CSIDebug.println("MontaTransacaoPagamento::inclui->vai incluir no BD.");
            tLog.inclui(ob);
        }else
            throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
    }
  
  /**
   * Builds a new TransacaoPagamento from field values alone: getAltera flags are ignored, and a
   * holder counts when it and usually its value are non-null. Store code, PDV, transaction number,
   * date and start-of-validity date are mandatory. Unlike altera, a duplicate key in the payment
   * info or item lists raises ExcecaoDadoInvalido. Every list option is inserted whatever its
   * tipoOperacao.
   */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
      if (dado != null && dado instanceof DadosTransacaoPagamento){
          DadosTransacaoPagamento dadosTransacaoPagamento = (DadosTransacaoPagamento) dado;
          TransacaoPagamento transacaoPagamento = null;
          int numeroTransacao = 0;
          String numeroPDV = null;
          Data data = null;
          Chave chaveOperador = null;
          String codigoLoja = null;
          Data dataInicioValidade = null;

        	// The checks run in this order, so a dado missing several fields reports the first
        	// failure: start date TR102, number TR147, PDV TR146, date TR148, store TR145. The
        	// operator key is optional and stays null when absent.
        	if(((DadosGerais)dadosTransacaoPagamento).getDataInicioValidade() == null || ((DadosGerais)dadosTransacaoPagamento).getDataInicioValidade().getValor() == null)
             throw new ExcecaoDadoInvalido("TR102",null,"Data de in\u00edcio de validade n\u00e3o informada.");
             dataInicioValidade = ((DadosGerais)dadosTransacaoPagamento).getDataInicioValidade().getValor();
            	
            if(((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao() != null)
      	   		numeroTransacao = ((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao().getValor();
      	  	else
      	    	throw new ExcecaoDadoInvalido("TR147");
            if(((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV() == null || ((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV().getValor() == null)   
        		throw new ExcecaoDadoInvalido("TR146");
  		  	numeroPDV = ((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV().getValor();
      	  	if(((DadosTransacao)dadosTransacaoPagamento).getData() == null || ((DadosTransacao)dadosTransacaoPagamento).getData().getValor() == null)
            	throw new ExcecaoDadoInvalido("TR148");
  	    	data = ((DadosTransacao)dadosTransacaoPagamento).getData().getValor();
            if(((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador() != null && ((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador().getValor() != null )
                chaveOperador = ((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador().getValor();
      	  	if(((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja() == null || ((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja().getValor() == null)
       			throw new ExcecaoDadoInvalido("TR145");
      	  	codigoLoja = ((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja().getValor();

          // The constructor receives the key fields and the operator. It validates the strings and
          // the date, and either failure becomes ExcecaoDadoInvalido.
          try{
              transacaoPagamento = new TransacaoPagamento(numeroTransacao,numeroPDV,data,chaveOperador,codigoLoja);
          }catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
          catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}

          try{
            ((ObjetoCadastro)transacaoPagamento).setDataInicioValidade(dataInicioValidade);
          }catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}

          // troco needs a value to be copied; numeroCupom below is copied whenever its holder
          // exists, even with a null value.
          if(dadosTransacaoPagamento.getTroco()!=null && dadosTransacaoPagamento.getTroco().getValor()!=null){
            transacaoPagamento.setTroco(dadosTransacaoPagamento.getTroco().getValor());
          }
          if(dadosTransacaoPagamento.getNumeroCupom()!=null){
            transacaoPagamento.setNumeroCupom(dadosTransacaoPagamento.getNumeroCupom().getValor());
          }
          CSIDebug.println("MontaTransacaoPagamento -> monta -> antes de infopagamento...");
          // Each option yields a new InformacoesPagamento keyed by numeroDoc, and the setters
          // validate their values. tipoPagamento and numeroCliente are copied whenever their
          // holder exists.
          if(dadosTransacaoPagamento.getInfoPagamentos()!=null && dadosTransacaoPagamento.getInfoPagamentos().getValor()!=null) {
              ConjuntoInformacoesPagamento conjuntoInfoPagamento = new ConjuntoInformacoesPagamento();
              Enumeration enumInfoPagamento = dadosTransacaoPagamento.getInfoPagamentos().getValor().elements();
              while(enumInfoPagamento.hasMoreElements()) {
                  DadoOpcaoVetorInformacoesPagamento elementoInfoPagamento = (DadoOpcaoVetorInformacoesPagamento) enumInfoPagamento.nextElement();
                  InformacoesPagamento infoPagamento = null;
                  DadoInformacoesPagamento dadoInfoPagamento = ((DadoOpcaoVetorInformacoesPagamento) elementoInfoPagamento).getValor();
                  String numeroDoc = dadoInfoPagamento.getNumeroDoc().getValor();
                  try{
                      infoPagamento = new InformacoesPagamento(numeroDoc);
                      if(dadoInfoPagamento.getEmpresaCreditada()!=null && dadoInfoPagamento.getEmpresaCreditada().getValor()!=null){
                          String empresaCreditada = dadoInfoPagamento.getEmpresaCreditada().getValor();
                          try{
                              infoPagamento.setEmpresaCreditada(empresaCreditada);
                          }catch(ExcecaoEmpresaCreditadaInvalido ex){
                              throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                          }
                      }
                      if(dadoInfoPagamento.getTipoPagamento()!=null){
                          int tipoPagto = dadoInfoPagamento.getTipoPagamento().getValor();
                          infoPagamento.setTipoPagamento(tipoPagto);
                      }
                      if(dadoInfoPagamento.getDataPagamento()!=null && dadoInfoPagamento.getDataPagamento().getValor()!=null){
                          Data dataPagto = dadoInfoPagamento.getDataPagamento().getValor();
                          try{
                              infoPagamento.setDataPagamento(dataPagto);
                          }catch(ExcecaoDataPagamentoInvalido ex){
                              throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                          }
                      }
                      if(dadoInfoPagamento.getDataVencimento()!=null && dadoInfoPagamento.getDataVencimento().getValor()!=null){
                          Data dataVencimento = dadoInfoPagamento.getDataVencimento().getValor();
                          try{
                              infoPagamento.setDataVencimento(dataVencimento);
                          }catch(ExcecaoDataVencimentoInvalido ex){
                              throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                          }
                      }
                      if(dadoInfoPagamento.getValorPagamento()!=null && dadoInfoPagamento.getValorPagamento().getValor()!=null){
                          CSIBigDecimal valorPagto = dadoInfoPagamento.getValorPagamento().getValor();
                          try{
                              infoPagamento.setValorPagamento(valorPagto);
                          }catch(ExcecaoValorInvalido ex){
                              throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                          }
                      }
                      if(dadoInfoPagamento.getNumeroCliente()!=null){
                          infoPagamento.setNumeroCliente(dadoInfoPagamento.getNumeroCliente().getValor());
                      }
                  }catch(ExcecaoNumeroDocInvalido ex){
                      throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
                  }
                  // A second option with the same numeroDoc raises ExcecaoDadoInvalido instead of
                  // being skipped as in altera.
                  try{
                      conjuntoInfoPagamento.inclui(infoPagamento);
                  }catch(ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
              }
              transacaoPagamento.setInfoPagamentos(conjuntoInfoPagamento);
          }

          // Every option is built with montaEventoTransacao, which requires NSU and hour and
          // accepts only item-of-payment records. A duplicate NSU is an error.
          if(dadosTransacaoPagamento.getItensPagamento()!=null && dadosTransacaoPagamento.getItensPagamento().getValor()!=null) {
              ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();
              Enumeration enumEventoTransacao = dadosTransacaoPagamento.getItensPagamento().getValor().elements();
              while(enumEventoTransacao.hasMoreElements()) {
          	  	DadoOpcaoVetorEventoTransacao elementoEventoTransacao =(DadoOpcaoVetorEventoTransacao) enumEventoTransacao.nextElement();

                  EventoTransacao eventoTransacao = null;
                  DadoEventoTransacao dadoEv = ((DadoOpcaoVetorEventoTransacao) elementoEventoTransacao).getValor();
                  eventoTransacao = montaEventoTransacao(dadoEv);
                  try{
                      eventos.inclui(eventoTransacao);
                  }catch(ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
	          }
              transacaoPagamento.setItensPagamento(eventos);
          }


          // The authorisation user and event are copied when value-bearing. The operator was
          // already passed to the constructor.
          if(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao()!=null && ((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao().getValor()!=null){
            ((TransacaoComAutorizacao)transacaoPagamento).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao().getValor());
          }
          if(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao()!=null && ((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao().getValor()!=null){
            ((TransacaoComAutorizacao)transacaoPagamento).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao().getValor());
          }
          if(((DadosTransacao)dadosTransacaoPagamento).getStatus()!=null && ((DadosTransacao)dadosTransacaoPagamento).getStatus().getValor()!=null) {
              try{
                  ((Transacao)transacaoPagamento).setStatus(((DadosTransacao)dadosTransacaoPagamento).getStatus().getValor());
              }catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
          }
	      if(((DadosTransacao)dadosTransacaoPagamento).getDataAbertura()!=null && ((DadosTransacao)dadosTransacaoPagamento).getDataAbertura().getValor()!=null)
    	      ((Transacao)transacaoPagamento).setDataAbertura(((DadosTransacao)dadosTransacaoPagamento).getDataAbertura().getValor());
          // Reports are built with montaInformeExcecao, which rejects a record without name,
          // message code or hour.
          if(((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao()!=null && ((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao().getValor()!=null) {
              ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
              Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao().getValor().elements();
              while(enumInformeExcecao.hasMoreElements()) {
                  DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

                  InformeExcecao infoExcecao = null;
                  DadoInformeExcecao dadoInformeExcecao = ((DadoOpcaoVetorInformeExcecao) elementoInformeExcecao).getValor();
                  infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                  informeExcecao.inclui(infoExcecao);
              }
              ((Transacao)transacaoPagamento).setInformeExcecao(informeExcecao);
          }
          // processadoSP is copied here, but inclui overwrites it with false afterwards.
          if(((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP()!=null)
            ((Transacao)transacaoPagamento).setProcessadoSP(((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP().getValor());
          if(((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao()!=null)
            ((Transacao)transacaoPagamento).setOrigemTransacao(((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao().getValor());
          if(((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao()!=null && ((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao().getValor()!=null){
            try{
              ((ObjetoCadastro)transacaoPagamento).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao().getValor())      ;
            }catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
          }
          return (ObjetoCadastro)transacaoPagamento;
      }else
          throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
  }

  /**
   * Builds one inner receipt of the class matching the dado: cheque, dinheiro, genérico, TEF
   * crédito or TEF débito. A null dado or a missing valor yields null. codigo, data and
   * flagAcatado are read before the subtype is chosen and applied after construction, because the
   * constructors take only valor.
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {
            	DadosRecebimento recebimento = null;
            	CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->1->dado="+dado);
            	if (dado!=null){
                	CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->2");
                    CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->dado.getValor()"+dado.getValor());
                    if(dado.getValor()!=null && dado.getValor().getValor()!=null){
                        CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->3");
                        CSIBigDecimal valor = dado.getValor().getValor();
                        // temCodigo and temFlagAcatado record whether the holders exist. codigo
                        // and flagAcatado are primitives whose defaults 0 and false could not
                        // otherwise be told apart from real values.
                        boolean temCodigo = false, temFlagAcatado = false;
                        int codigo = 0;
                        Data data = null;
                        boolean flagAcatado = false;
                        if(dado.getCodigo()!=null){
                            CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->4");
                            temCodigo = true;
                            codigo = dado.getCodigo().getValor();
                        }
                        if(dado.getData()!=null && dado.getData().getValor()!=null){
                            CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->5");
                            data = dado.getData().getValor();
                        }
                        CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->6");
                        if(dado.getFlagAcatado()!=null){
                            CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->7");
                            temFlagAcatado = true;
                            flagAcatado = dado.getFlagAcatado().getValor();
                        }
                        CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->8->dado="+dado);
                        if (dado instanceof DadoRecebimentoCheque){
                            CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->9");
                            DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
                            recebimento = (DadosRecebimento) new RecebimentoCheque((CSIBigDecimal)valor);
                            CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->10");
                            if(dadoRecCheque.getAgencia()!=null && dadoRecCheque.getAgencia().getValor()!=null){
                                CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->11");
                                ((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
                            }
                            // The authentication array has exactly one slot per vector element,
                            // filled with the option's getCodigo. A null option or one without a
                            // code leaves a null slot at that index, so positions match the
                            // vector.
                            if(dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getValor()!=null){
                                CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->12");
                                    Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
                                    String[] arrayAut = new String[vAutent.size()];
                                    for(int i = 0; i < arrayAut.length; i++){
                                        DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
                                        if(elemAutent!=null && ((DadoOpcaoVetor)elemAutent).getCodigo()!=null){
                                            arrayAut[i]=((DadoOpcaoVetor)elemAutent).getCodigo();
                                        }
                                    }
                                    ((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
                            }
                            if(dadoRecCheque.getBanco()!=null && dadoRecCheque.getBanco().getValor()!=null){
                                ((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
                            }
                            if(dadoRecCheque.getCodigoCliente()!=null && dadoRecCheque.getCodigoCliente().getValor()!=null){
                                ((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
                            }
                            if(dadoRecCheque.getCompensacao()!=null && dadoRecCheque.getCompensacao().getValor()!=null){
                                ((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
                            }
                            if(dadoRecCheque.getConfirmacaoTelefone()!=null)
                                ((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
                            if(dadoRecCheque.getConta()!=null && dadoRecCheque.getConta().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
                            if(dadoRecCheque.getDataNascimentoCliente()!=null && dadoRecCheque.getDataNascimentoCliente().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
                            if(dadoRecCheque.getDdd()!=null && dadoRecCheque.getDdd().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
                            if(dadoRecCheque.getFone()!=null && dadoRecCheque.getFone().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
                            if(dadoRecCheque.getIdentificacaoPessoa()!=null && dadoRecCheque.getIdentificacaoPessoa().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
                            if(dadoRecCheque.getNomeCliente()!=null && dadoRecCheque.getNomeCliente().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
                            if(dadoRecCheque.getNumCheque()!=null && dadoRecCheque.getNumCheque().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
                            if(dadoRecCheque.getNumeroIdentidade()!=null && dadoRecCheque.getNumeroIdentidade().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
                            if(dadoRecCheque.getOrigemDocumento()!=null && dadoRecCheque.getOrigemDocumento().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
                            if(dadoRecCheque.getTipoCartao()!=null && dadoRecCheque.getTipoCartao().getValor()!=null)
                                ((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
                        }else if (dado instanceof DadoRecebimentoDinheiro){
                            // A cash receipt carries only valor and the common fields applied
                            // below.
                            recebimento = (DadosRecebimento) new RecebimentoDinheiro((CSIBigDecimal)valor);
                        }else if (dado instanceof DadoRecebimentoGenerico){
                            // Generic data entries are added one by one with incluiDadoGenerico.
                            // Null entries and options without a value are skipped.
                            recebimento = (DadosRecebimento) new RecebimentoGenerico((CSIBigDecimal)valor);
                            DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
                            if(dadoRecGenerico.getIdCliente()!=null)
                                ((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());

                                if(dadoRecGenerico.getDados()!=null && dadoRecGenerico.getDados().getValor()!=null) {
                                    Vector vDados = dadoRecGenerico.getDados().getValor();
                                        for (int i=0; i < vDados.size(); i++){
                                            if(vDados.get(i)!= null){
                                                DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
                                                if(opDadoGenerico!=null && opDadoGenerico.getValor()!=null){
                                                    ((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
                                                }
                                            }
                                        }
                                }
                        }else if (dado instanceof DadoRecebimentoTEF){
                            // A credit receipt needs numParcelas for its constructor and is built
                            // only when that holder is present. Interest and reading indicators
                            // are optional.
                            if(dado instanceof DadoRecebimentoTEFCreditoMagnetico){
                                if(((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas()!=null){
                                    DadoRecebimentoTEFCreditoMagnetico dadoRecTefCredito = (DadoRecebimentoTEFCreditoMagnetico)dado;
                                    int numParcelas = dadoRecTefCredito.getNumParcelas().getValor();
                                    recebimento = (DadosRecebimento) new RecebimentoTEFCreditoMagnetico((CSIBigDecimal)valor,numParcelas);  
                                    RecebimentoTEFCreditoMagnetico recTefCredito = (RecebimentoTEFCreditoMagnetico)recebimento;
                                    if(dadoRecTefCredito.getIndicadorJuros()!= null)
                                        recTefCredito.setIndicadorJuros(dadoRecTefCredito.getIndicadorJuros().getValor());
                                    if(dadoRecTefCredito.getIndicadorLeitura() != null)
                                        recTefCredito.setIndicadorLeitura(dadoRecTefCredito.getIndicadorLeitura().getValor());
                                    recebimento = (DadosRecebimento)recTefCredito;
                                }
                            }else if(dado instanceof DadoRecebimentoTEFDebitoMagnetico){
                                recebimento = (DadosRecebimento) new RecebimentoTEFDebitoMagnetico((CSIBigDecimal)valor);   
                            }
                            
                            // TEF parameters and the response are built by their own mounting
                            // methods. Each is set only when its method returns non-null, which
                            // needs every required field to be present.
                            if(((DadoRecebimentoTEF)dado).getParamTrans()!=null){
                                ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
                                if (params!=null){
                                    ((RecebimentoTEF)recebimento).setParamTrans(params);
                                }    
                            }
                            if(((DadoRecebimentoTEF)dado).getRespostaCTF()!=null){
                                RespostaCTF resposta = (RespostaCTF)montaRetornoOperacaoTEF(((DadoRecebimentoTEF)dado).getRespostaCTF());
                                if (resposta!=null){
                                    ((RecebimentoTEF)recebimento).setRespostaCTF(resposta);
                                }  
                            }
                        }
                                                    
                        // codigo, data and flagAcatado apply to whichever subtype was built.
                        // setData may reject the date, which is rethrown as ExcecaoDadoInvalido.
                        if(recebimento!=null){
                            if(temCodigo)
                                recebimento.setCodigo((int)codigo);
                            try{
                                if(data!=null)
                                    recebimento.setData(data);
                            }catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
                            if(temFlagAcatado){
                                recebimento.setAcatado((boolean)flagAcatado);
                            }
                        }
                    }
                }        	
		return recebimento;
  }
    
                  
  /**
   * Builds one transaction event. The record must be non-null with hour and NSU holders, otherwise
   * a bare ExcecaoDadoInvalido is thrown. Only DadoItemPagamento is supported, and any other type
   * throws with code TIPO_ERRADO. The item's receipt must be present and is built with
   * montaRecebimento. Hour, string and receipt validation failures from the ItemPagamento
   * constructor keep their codes.
   */
  private EventoTransacao montaEventoTransacao(DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido {
      EventoTransacao eventoTransacao = null;

      CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv);
      CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv.getClass());
      CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv.getHora());
      CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv.getNsu());

      if(dadoEv != null && dadoEv.getHora() != null && dadoEv.getNsu() !=null ){
        String nsu = dadoEv.getNsu().getValor();
	  	Hora hora = dadoEv.getHora().getValor();
	  	
	  	if (dadoEv instanceof DadoItemPagamento){
		  	try{
		  		DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
		  		if (dadoItemPag.getRecebimento() == null)
		  		    throw new ExcecaoDadoInvalido();
		  		Recebimento rec = montaRecebimento(dadoItemPag.getRecebimento());
		  		eventoTransacao = (EventoTransacao)new ItemPagamento(nsu,hora,rec);	
		  	}catch(ExcecaoHoraInvalida ex){		  	
	   	 		throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
		   	 }catch(ExcecaoStringInvalido ex){
	   	 		throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
		   	 }catch(ExcecaoRecebimentoInvalido ex){
	   	 		throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
		   	 }		  	
		}else
		  throw new ExcecaoDadoInvalido("TIPO_ERRADO");		  	                             
    }else
    	throw new ExcecaoDadoInvalido();
  	return eventoTransacao;    
  }
  
  /**
   * Builds an exception report. Name, message code and hour are mandatory, and a missing one
   * throws a bare ExcecaoDadoInvalido. Detail lines and complemento are optional.
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
      CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
      
      if ((dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null) || 
          (dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null) ||
          (dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null)){
          CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - ExcecaoDadoInvalido!!!");   
          CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
          CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem()); 
         throw new ExcecaoDadoInvalido();// Dados obrigatorios nao informados
      }else{
          Vector vDetalhes = null;
          String[] detalhes = null ;
          
          // Detail lines come from each option's getValor in vector order. Without a detail
          // holder, the array passed on is null rather than empty.
          if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null){
              vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
              detalhes = new String[vDetalhes.size()];
          }   
          
          // complemento defaults to an empty string rather than null when the record has none.
          String complemento = "";          
          if (detalhes != null){
              for (int i=0;i<detalhes.length;i++)              
                  detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
          }                         
                        
          if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
              complemento = dadoInformeExcecao.getComplemento().getValor();
                         
          InformeExcecao excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
          CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - FIM");
          
          return excecao ;
      }    
  }
  
  /**
   * Builds TEF parameters of the most specific class the dado supports, returning null when a
   * required field of the chosen class is missing. The base fields are required for every class:
   * number, operation, document, currency, value and internal parameters. Card records branch into
   * cancellation, financial (credit, installment or plain) and convênio (plain or installment),
   * with plain card as the fallback. Cheque and digital-credit records have their own field sets,
   * and any other record builds the base class.
   */
  private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido{
      ParamsTransCTF params = null;
      
      if(dado!=null && dado.getNumTransacao()!=null&& dado.getOperacao()!=null && dado.getOperacao().getValor()!=null && 
            dado.getNumDocumento()!=null && dado.getNumDocumento().getValor()!=null && dado.getCodigoMoeda()!=null &&
            dado.getValor()!=null && dado.getValor().getValor()!=null && dado.getParamsInternos()!=null && dado.getParamsInternos().getValor()!=null){
            // The card fields (number, expiry, customer name, last four digits and the request
            // flag for them) are required before any card subclass is tried. If one is missing,
            // params stays null.
            if(dado instanceof DadoParamsTransCartao){
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
                if(dadoPTCartao.getCartao()!=null && dadoPTCartao.getCartao().getValor()!=null && dadoPTCartao.getVencimentoCartao()!=null && dadoPTCartao.getVencimentoCartao().getValor()!=null && 
                        dadoPTCartao.getNomeCliente()!=null && dadoPTCartao.getNomeCliente().getValor()!=null && dadoPTCartao.getUltimos4Digitos()!=null && dadoPTCartao.getUltimos4Digitos().getValor()!=null &&
                        dadoPTCartao.getSolicit4UltimosDigitos()!=null){
                        // Cancellation first builds the generic object. A convênio cancellation
                        // carrying idAutorizador then replaces it with the convênio variant;
                        // without idAutorizador the generic one is returned. The convênio test
                        // sits inside this branch, so that record must also be a generic
                        // cancellation.
                        if(dado instanceof DadoParamsTransCancelamentoGenerico){
                            DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico)dado;
                            if(dadoPTCancGen.getNsuCancelamento()!=null && dadoPTCancGen.getNsuCancelamento().getValor()!=null && 
                                dadoPTCancGen.getNumeroCartao()!=null && dadoPTCancGen.getNumeroCartao().getValor()!=null){
                                params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                                dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                                dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                                dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTCancGen.getNsuCancelamento().getValor(),
                                                                                dadoPTCancGen.getNumeroCartao().getValor());                                                                
                                //Verificar se eh ConvenioCancelamento
                                if(dado instanceof DadoParamsTransCancelamentoConvenio){
                                    DadoParamsTransCancelamentoConvenio dadoPTCancConv = (DadoParamsTransCancelamentoConvenio)dado;
                                    if(dadoPTCancConv.getIdAutorizador()!=null && dadoPTCancConv.getIdAutorizador().getValor()!=null){
                                        params = new ParamsTransCancelamentoConvenio(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                                        dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                                        dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                                        dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                                        dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTCancGen.getNsuCancelamento().getValor(),
                                                                                        dadoPTCancGen.getNumeroCartao().getValor(),dadoPTCancConv.getIdAutorizador().getValor());  
                                    }
                                }
                          }
                        }else if(dado instanceof DadoParamsTransFinanceiraCartao){
                            // The financial layer requires password, its length, the need-password
                            // flag and the service fee before credit, installment or plain
                            // financial is chosen.
                            DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
                            if(dadoPTFCartao.getSenha()!=null && dadoPTFCartao.getSenha().getValor()!=null && dadoPTFCartao.getTamanhoSenha()!=null &&  dadoPTFCartao.getPrecisaSenha()!=null && 
                                dadoPTFCartao.getTaxaServico()!=null && dadoPTFCartao.getTaxaServico().getValor()!=null){
                                // A credit record lacking dataReferencia or numParcelas leaves
                                // params null rather than falling back to the plain financial
                                // class.
                                if(dado instanceof DadoParamsTransFinanceiraCartaoCredito){
                                    DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
                                    if(dadoPTFCredito.getDataReferencia()!=null && dadoPTFCredito.getDataReferencia().getValor()!=null && dadoPTFCredito.getNumParcelas()!=null){
                                                params = new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                                dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                                dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                                dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTFCartao.getSenha().getValor(),
                                                                                dadoPTFCartao.getTamanhoSenha().getValor(),dadoPTFCartao.getPrecisaSenha().getValor(),
                                                                                dadoPTFCartao.getTaxaServico().getValor(),dadoPTFCredito.getDataReferencia().getValor(),
                                                                                dadoPTFCredito.getNumParcelas().getValor()
                                                                                );                                           

                                    }   
                                }else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado){
                                    // Installment parameters first collect the parcel options into
                                    // a new ConjuntoParcela, rejecting a duplicate parcel, then
                                    // return at once. A missing entrada, date or parcel list
                                    // leaves params null.
                                    DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
                                    if(dadoPTFParcelado.getValorEntrada()!=null && dadoPTFParcelado.getValorEntrada().getValor()!=null &&
                                        dadoPTFParcelado.getDataReferencia()!=null && dadoPTFParcelado.getDataReferencia().getValor()!=null &&
                                        dadoPTFParcelado.getParcelas()!=null && dadoPTFParcelado.getParcelas().getValor() != null) {
                                        Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
                                        ConjuntoParcela parcelas = new ConjuntoParcela();
                                        for (int i=0; i < vParcelas.size(); i++){
                                            DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                            if(opParcela!=null && opParcela.getValor()!=null){
                                               try{
                                                   parcelas.inclui(opParcela.getValor());
                                               }catch(ExcecaoObjetoJaExistente e) {throw new ExcecaoDadoInvalido(e);}
                                            }
                                        }
                                        params = new ParamsTransFinanceiraCartaoParcelado(((DadoParamsTransCTF)dadoPTFParcelado).getNumTransacao().getValor(),((DadoParamsTransCTF)dadoPTFParcelado).getOperacao().getValor(),((DadoParamsTransCTF)dadoPTFParcelado).getNumDocumento().getValor(),
                                                                ((DadoParamsTransCTF)dadoPTFParcelado).getCodigoMoeda().getValor(),((DadoParamsTransCTF)dadoPTFParcelado).getValor().getValor(),((DadoParamsTransCTF)dadoPTFParcelado).getParamsInternos().getValor(),
                                                                ((DadoParamsTransCartao)dadoPTFParcelado).getCartao().getValor(),((DadoParamsTransCartao)dadoPTFParcelado).getVencimentoCartao().getValor(),
                                                                ((DadoParamsTransCartao)dadoPTFParcelado).getNomeCliente().getValor(),((DadoParamsTransCartao)dadoPTFParcelado).getUltimos4Digitos().getValor(),
                                                                ((DadoParamsTransCartao)dadoPTFParcelado).getSolicit4UltimosDigitos().getValor(),((DadoParamsTransFinanceiraCartao)dadoPTFParcelado).getSenha().getValor(),
                                                                ((DadoParamsTransFinanceiraCartao)dadoPTFParcelado).getTamanhoSenha().getValor(),((DadoParamsTransFinanceiraCartao)dadoPTFParcelado).getPrecisaSenha().getValor(),
                                                                ((DadoParamsTransFinanceiraCartao)dadoPTFParcelado).getTaxaServico().getValor(),dadoPTFParcelado.getValorEntrada().getValor(),dadoPTFParcelado.getDataReferencia().getValor(),
                                                                parcelas);
                                        return params;                                                          
                                    }

                                }else{
                                    // Plain financial card: any financial record that is neither
                                    // credit nor installment.
                                    params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                                dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                                dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                                dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTFCartao.getSenha().getValor(),
                                                                                dadoPTFCartao.getTamanhoSenha().getValor(),dadoPTFCartao.getPrecisaSenha().getValor(),
                                                                                dadoPTFCartao.getTaxaServico().getValor());
                                }
                            }
                        }else if(dado instanceof DadoParamsTransConvenio){
                            // A convênio record builds the plain convênio object, which is
                            // replaced by the installment variant when entrada and numParcelas are
                            // also present. This test sits inside the card branch, so a convênio
                            // record must also be a card record.
                            DadoParamsTransConvenio dadoPTConvenio = (DadoParamsTransConvenio)dado;
                            if(dadoPTConvenio.getTipoOrigem()!=null && dadoPTConvenio.getTipoOrigem().getValor()!=null &&
                                dadoPTConvenio.getValorEncargos()!=null && dadoPTConvenio.getValorEncargos().getValor()!=null){
                                params = new ParamsTransConvenio(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTConvenio.getValorEncargos().getValor(),
                                                                dadoPTConvenio.getTipoOrigem().getValor()
                                                                );
                                if(dado instanceof DadoParamsTransConvenioParcelado){
                                    DadoParamsTransConvenioParcelado dadoPTConvenioParc = (DadoParamsTransConvenioParcelado)dado;
                                    if(dadoPTConvenioParc.getValorEntrada()!=null && dadoPTConvenioParc.getValorEntrada().getValor()!=null &&
                                        dadoPTConvenioParc.getNumParcelas()!=null){
                                            params = new ParamsTransConvenioParcelado(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                            dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                            dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                            dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                            dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTConvenio.getValorEncargos().getValor(),
                                                                            dadoPTConvenio.getTipoOrigem().getValor(),dadoPTConvenioParc.getValorEntrada().getValor(),
                                                                            dadoPTConvenioParc.getNumParcelas().getValor()
                                                                            );
                                    }
                                }
                            }
                        }else{
                            // Fallback for card records that matched none of the subclasses above.
                            params = new ParamsTransCartao(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                                dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                                dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),
                                                                dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),
                                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                      }
                }
            }else if(dado instanceof DadoParamsTransCheque){
                // Cheque parameters require cheque number, bank, agency, tipoCpf_Cgc, account,
                // reference date, cpf_cgc and password, plus bit62 taken from the base record.
                DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque)dado;
                if(dadoPTCheque.getNumeroCheque()!=null && dadoPTCheque.getNumeroCheque().getValor()!=null && dadoPTCheque.getBanco()!=null && ((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor()!=null &&
                    dadoPTCheque.getAgencia()!=null && dadoPTCheque.getAgencia().getValor()!= null && dadoPTCheque.getTipoCpf_Cgc()!=null && dadoPTCheque.getContaCorrente()!=null &&
                    dadoPTCheque.getContaCorrente().getValor()!=null && dadoPTCheque.getDataReferencia()!=null && dadoPTCheque.getDataReferencia().getValor()!=null && dadoPTCheque.getCpf_cgc()!=null &&
                    dadoPTCheque.getCpf_cgc().getValor()!=null && dadoPTCheque.getSenha()!=null && dadoPTCheque.getSenha().getValor()!=null ){
                    params = new ParamsTransCheque(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                    dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                    dadoPTCheque.getNumeroCheque().getValor(),((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor(),
                                                    dadoPTCheque.getAgencia().getValor(),dadoPTCheque.getTipoCpf_Cgc().getValor(),
                                                    dadoPTCheque.getContaCorrente().getValor(),dadoPTCheque.getDataReferencia().getValor(),
                                                    dadoPTCheque.getCpf_cgc().getValor(),dadoPTCheque.getSenha().getValor()                                                    
                                                    );
                }
            }else if(dado instanceof DadoParamsTransCreditoDigital){
                // Digital credit needs its five holders present; their values are passed through
                // without a null check.
                DadoParamsTransCreditoDigital dadoCreditoDigital = (DadoParamsTransCreditoDigital)dado;
                if(dadoCreditoDigital.getCodigoEmpresa()!=null && dadoCreditoDigital.getNumeroTelefone()!=null && 
                    dadoCreditoDigital.getDddTelefone()!=null && dadoCreditoDigital.getDigitoVerificador()!=null &&
                    dadoCreditoDigital.getOperador()!=null){
                    params = new ParamsTransCreditoDigital(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                                        dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),
                                                        dadoCreditoDigital.getCodigoEmpresa().getValor(),dadoCreditoDigital.getDddTelefone().getValor(),
                                                        dadoCreditoDigital.getDigitoVerificador().getValor(),dadoCreditoDigital.getNumeroTelefone().getValor(),
                                                        dadoCreditoDigital.getOperador().getValor());
                }
            }else{
                // A record of no recognised subclass builds the base ParamsTransCTF from the
                // common fields.
                params = new ParamsTransCTF(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(),dado.getNumDocumento().getValor(),
                                            dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor());
            }

      }
      return params;
  }
  /**
   * Builds the top-level receipt of an item. The common fields are read with defaults of 0 or null
   * when absent, then an à vista or à prazo object is constructed. Each constructor validates
   * charge, discount, value, currency, status and payment form, and any failure becomes
   * ExcecaoDadoInvalido. Any other DadoRecebimento class yields null.
   */
  private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido {
	Recebimento recebimento = null;
	if (dado != null){
        int planoUtilizado = 0;
        if(dado.getPlanoUtilizado()!= null)
            planoUtilizado = dado.getPlanoUtilizado().getValor();
        MoedaTransacao moeda = null;
   	    if(dado.getMoedaUtilizada()!= null)
            moeda = dado.getMoedaUtilizada().getMoeda();
        // The status value is wrapped in a Constante before the constructor sees it; absent, it
        // stays null.
        Constante status = null;
	    if(dado.getStatus()!= null)
            status = new Constante(dado.getStatus().getValor());
   	    CSIBigDecimal valorBruto = null;
        if(dado.getValorBruto()!= null)
            valorBruto = dado.getValorBruto().getValor();
    	CSIBigDecimal encargo = null;
        if(dado.getEncargo()!= null)
            encargo = dado.getEncargo().getValor();
    	CSIBigDecimal desconto = null;
        if(dado.getDesconto()!= null)
            desconto = dado.getDesconto().getValor();
   	    CSIBigDecimal valorBrutoMoedaUtilizada = null;
        if(dado.getValorBrutoMoedaUtilizada()!= null)
            valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
        ChaveInteira formaRecebimento = null;
        if(dado.getFormaRecebimentoAssociada()!= null)
            formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
        String idForma = null;
        if(dado.getIdForma()!= null)
            idForma = dado.getIdForma().getValor();    
        int tipo = 0;
	    if(dado.getTipoForma()!= null)
            tipo = dado.getTipoForma().getValor();
            
            
        // An à vista receipt holds one inner DadosRecebimento built by montaDadosRecebimento, set
        // only when the record supplies one.
        if(dado instanceof DadoRecebimentoAVista){
            try{
                recebimento = (Recebimento)new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada,formaRecebimento,idForma, tipo);
                if(((DadoRecebimentoAVista)dado).getRecebimento() != null){
                      try{
                            ((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
                      }catch(ExcecaoDadosRecebimentoInvalido e){throw new ExcecaoDadoInvalido(e);}
                }
                
           }catch(ExcecaoEncargoInvalido e){throw new ExcecaoDadoInvalido(e);}
            catch(ExcecaoDescontoInvalido e){throw new ExcecaoDadoInvalido(e);}
            catch(com.fensaro.info.recebimentos.ExcecaoValorInvalido e){throw new ExcecaoDadoInvalido(e);}
            catch(ExcecaoMoedaInvalida e){throw new ExcecaoDadoInvalido(e);}
            catch(ExcecaoTiposStatusRecebimentoInvalido e){throw new ExcecaoDadoInvalido(e);}
			catch(ExcecaoFormasRecebimentoInvalida e){throw new ExcecaoDadoInvalido(e);}
        }else if(dado instanceof DadoRecebimentoAPrazo){
            try{
                recebimento = (Recebimento)new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada,formaRecebimento,idForma, tipo);
            }catch(ExcecaoEncargoInvalido e){throw new ExcecaoDadoInvalido(e);}
            catch(ExcecaoDescontoInvalido e){throw new ExcecaoDadoInvalido(e);}
            catch(com.fensaro.info.recebimentos.ExcecaoValorInvalido e){throw new ExcecaoDadoInvalido(e);}
            catch(ExcecaoMoedaInvalida e){throw new ExcecaoDadoInvalido(e);}
            catch(ExcecaoTiposStatusRecebimentoInvalido e){throw new ExcecaoDadoInvalido(e);}
			catch(ExcecaoFormasRecebimentoInvalida e){throw new ExcecaoDadoInvalido(e);}
            // The plan's inner receipts are added in vector order. Null options and options with a
            // null value are skipped, and a duplicate or rejected inclusion throws
            // ExcecaoDadoInvalido.
            if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null) {
                if(((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null) {
                    Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
                    for (int i=0; i < vDadosRecebimentos.size(); i++){
                        DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
                        if(opRecebimento != null){
                        	try {
                            	if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
                                	if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
                            		((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
                                }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
                                	if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
                                    	((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
                                }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
                                	if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
                                    	((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
                                }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
                                	if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
                                    	((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()));
                                }else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
                                	if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
                                    	((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
                                }
                            } catch (ExcecaoObjetoJaExistente e) {
                            	throw new ExcecaoDadoInvalido(e);
                            } catch (ExcecaoInclusaoInvalida e) {							
								throw new ExcecaoDadoInvalido(e);
							}
                        }
					}
                }
            }
        	// The entrada is built recursively and cast to RecebimentoAVista, so it must be an à
        	// vista record. The financing charge is copied when value-bearing.
        	if(((DadoRecebimentoAPrazo)dado).getEntrada() != null){
      	        RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
      	        ((RecebimentoAPrazo)recebimento).setEntrada(entrada);
		    } 
        	if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null)
      	        ((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

        }
    }	
	
	return recebimento;
  }     
  
  /**
   * Builds a TEF response. The authoriser is built when its code and name exist, and its van and
   * parameter group are optional. Institution key and bit62 are read when present. A
   * DadoRespostaCTF also needs every listed response field, otherwise the result is null. Any
   * other record builds a plain RetornoOperacaoTEF when authoriser, institution and bit62 all
   * exist, and null otherwise.
   */
  private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido{
    RetornoOperacaoTEF resposta = null;
    if(dado!=null){
        Autorizadora autorizadora = null;
        Chave chaveInst = null;
        String bit62 = null;
        
        if(dado.getAutorizadora()!=null && dado.getAutorizadora().getCodigo()!=null && dado.getAutorizadora().getCodigo().getValor()!=null &&
            dado.getAutorizadora().getNome()!=null && dado.getAutorizadora().getNome().getValor()!=null){
            autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(),dado.getAutorizadora().getNome().getValor());
            if(dado.getAutorizadora().getVan()!= null && dado.getAutorizadora().getVan().getValor()!= null )
                autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
            DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
            // The authoriser's parameter group is attached only when all seven of its holders
            // exist; otherwise the authoriser is kept without parameters.
            if(dParams!=null && dParams.getCalcDigitoVer()!=null && dParams.getAlgorDigitoVer() != null && dParams.getTstVenc()!=null &&
               dParams.getAlgorVencCartao()!=null && dParams.getParamsDebitoCredito() != null ){
                if(dParams.getParamsDebitoCredito().getValor()!=null && dParams.getMaxDeb()!=null && dParams.getMaxCred()!=null){
                    ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),dParams.getAlgorDigitoVer().getValor(),dParams.getTstVenc().getValor(),
                                                                                    dParams.getAlgorVencCartao().getValor(),dParams.getParamsDebitoCredito().getValor(),dParams.getMaxDeb().getValor(),dParams.getMaxCred().getValor());                    
                    autorizadora.setParametrosAutorizadora(paramsAut);
                }
            }   
        }

        if(dado.getInstituicaoFinanceira()!=null && dado.getInstituicaoFinanceira().getValor()!=null)
            chaveInst = dado.getInstituicaoFinanceira().getValor();
                          
        if(dado.getBit62()!=null && dado.getBit62().getValor()!=null)
            bit62 = dado.getBit62().getValor();
            
        if(dado instanceof DadoRespostaCTF){
            DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
            if(bit62!=null && chaveInst!=null && autorizadora!=null && dadoResp.getNomeCliente()!=null && dadoResp.getNomeCliente().getValor()!=null &&
                dadoResp.getCodigoTransacao()!=null && dadoResp.getCodigoTransacao().getValor()!=null && dadoResp.getNomeTransacao()!=null && dadoResp.getNomeTransacao().getValor()!=null && 
                dadoResp.getModalidade()!=null && dadoResp.getModalidade().getValor()!=null && dadoResp.getNumeroParcelas()!=null &&
                dadoResp.getCodigoAprovacao()!=null && dadoResp.getCodigoAprovacao().getValor()!=null && dadoResp.getNsuCTF()!=null && dadoResp.getNsuCTF().getValor()!=null && 
                dadoResp.getValorParcelas()!=null && dadoResp.getValorParcelas().getValor()!=null && 
                dadoResp.getValorTotal()!=null && dadoResp.getValorTotal().getValor()!=null && dadoResp.getTaxaJuros()!=null && dadoResp.getTaxaJuros().getValor()!=null &&
                dadoResp.getNsuAutorizadora()!=null && dadoResp.getNsuAutorizadora().getValor()!=null && dadoResp.getCodigoPlano()!=null && dadoResp.getCodigoPlano().getValor()!=null){
                    resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(),dadoResp.getCodigoTransacao().getValor(),dadoResp.getNomeTransacao().getValor(),
                                dadoResp.getModalidade().getValor(),dadoResp.getNumeroParcelas().getValor(),dadoResp.getCodigoAprovacao().getValor(),
                                dadoResp.getNsuCTF().getValor(),dadoResp.getValorParcelas().getValor(),dadoResp.getValorTotal().getValor(),
                                dadoResp.getTaxaJuros().getValor(),dadoResp.getNsuAutorizadora().getValor(),dadoResp.getCodigoPlano().getValor(),
                                bit62,chaveInst,autorizadora);
                    if(dadoResp.getMensagemCTF()!=null && dadoResp.getMensagemCTF().getValor()!=null)
                        ((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
 
                    // Coupon lines are taken from each option's getCodigo into an array of the
                    // vector's size, leaving null where an option is null. The CupomCTF
                    // constructor may reject the array, which is rethrown as ExcecaoDadoInvalido.
                    if(dadoResp.getCupomCliente()!=null && dadoResp.getCupomCliente().getLinhasCupom()!=null && dadoResp.getCupomCliente().getLinhasCupom().getValor()!=null) {
                        Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
                        String[] linhas = new String[vLinhas.size()];
                        for (int i=0; i < linhas.length; i++){
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString) vLinhas.get(i);
                            if(opLinha!=null){
                                linhas[i]=((DadoOpcaoVetor)opLinha).getCodigo();
                            }
                        }
                        try {
                            CupomCTF cupomCliente = new CupomCTF(linhas);
                            ((RespostaCTF)resposta).setCupomCliente(cupomCliente);
                        } catch (ExcecaoParametroInvalido e) {
                    	    throw new ExcecaoDadoInvalido(e);
                        }    
                    }
                    if(dadoResp.getCupomLoja()!=null && dadoResp.getCupomLoja().getLinhasCupom()!=null && dadoResp.getCupomLoja().getLinhasCupom().getValor()!=null) {
                        Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
                        String[] linhas = new String[vLinhas.size()];
                        for (int i=0; i < linhas.length; i++){
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString) vLinhas.get(i);
                            if(opLinha!=null){
                                linhas[i]=((DadoOpcaoVetor)opLinha).getCodigo();
                            }
                        }
                        try {
                            CupomCTF cupomLoja = new CupomCTF(linhas);
                            ((RespostaCTF)resposta).setCupomLoja(cupomLoja);
					    } catch (ExcecaoParametroInvalido e) {
						    throw new ExcecaoDadoInvalido(e);
					    }
				    } 
            }   
        }else if(autorizadora!=null && chaveInst!=null && bit62!=null){
            // The plain response needs no fields beyond the three shared ones; the message and
            // coupons belong only to RespostaCTF.
            resposta = new RetornoOperacaoTEF(autorizadora,chaveInst,bit62);    
        }
    }   
    return resposta;
  }
     
  /**
   * Returns, for an operation code, the single TipoTransacaoBanco target the operation uses,
   * parameterised by the dado's store code through getLoja. Operations 1, 2 and 3 build the same
   * pair, operation 6 differs in the second argument, and any other code throws
   * ExcecaoParametroInvalido.
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao,DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido {
        TipoTransacaoBanco[] retorno = null;
        switch (operacao) {
            case 1:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103,7);
                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
                break;
            case 2:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103,7);
                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
                break;    
            case 3:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103,7);
                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
                break;
            case 6:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103,6);
                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
                break;    
            default:
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
  }
    
  /**
   * Returns the store code value, or null when the holder is absent. A non-payment dado throws
   * TG40, as in the public methods.
   */
  private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {
      if (dado != null && dado instanceof DadosTransacaoPagamento) {
          DadosTransacaoPagamento dadosTransacao = (DadosTransacaoPagamento)dado;
          if (((DadosTransacao)dadosTransacao).getCodigoLoja() != null)
              return ((DadosTransacao)dadosTransacao).getCodigoLoja().getValor();
          else    
              return null;    
      } else
          throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
  }
  
}
