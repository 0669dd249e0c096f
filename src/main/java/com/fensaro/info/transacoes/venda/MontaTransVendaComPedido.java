package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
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
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import java.util.Vector;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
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
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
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
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoPessoaJuridicaInvalida;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;

// Applies the changes carried by a sales-with-order transaction data object to a stored transaction.
public class MontaTransVendaComPedido implements IntManutencaoDados {

    /**
     * Transaction log used for every lookup and write. The constructor sets it once and every
     * public operation shares it, so the class keeps no other state between calls. A null TLog
     * only fails when the first operation reaches it, not at construction.
     */
    TLog tLog;
    public MontaTransVendaComPedido(TLog newTLog) {tLog = newTLog;}
    
    /**
     * Produces the changed transaction without storing it. The data must be a
     * DadosTransVendaComPedido with a validity-start date. The stored copy is fetched under the
     * key from getChave, and each field wrapper in the data is applied to it. Wrappers that are
     * null, or whose getAltera is false, leave the stored value as it was. The modified object is
     * returned so that atualiza can persist it. Data-level failures are all rethrown as
     * ExcecaoDadoInvalido, including a version mismatch.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
    {
        // The type check comes before any cast or log access. A null or foreign DadosGerais
        // therefore fails with code TG40 and never reaches tLog.
        if ( ! (dado!=null && dado instanceof DadosTransVendaComPedido))
            throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);

        DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido)dado;
  		TransVendaComPedido transVendaComPedido = null;  		
	   	// The validity-start date is only a precondition in this method. If it is missing, the
	   	// call fails with TR103 before the transaction is looked up, and its value is not copied
	   	// onto the stored transaction here.
	   	Data dataInicioValidade = null;
  		if ((dadosTransVendaComPedido.getDataInicioValidade() != null) &&
  			(dadosTransVendaComPedido.getDataInicioValidade().getValor() != null)) {
  			dataInicioValidade = dadosTransVendaComPedido.getDataInicioValidade().getValor();
      		// Every later setter in this method works on the object that buscaClonada returns, and
      		// that object is the return value. getChave reads the date, PDV, transaction number
      		// and store-code wrappers, so all four must be present in the data even when none of
      		// them is being changed.
      		transVendaComPedido = (TransVendaComPedido)tLog.buscaClonada((ChaveTransacao)getChave(dado));
  		} else {
  			throw new ExcecaoDadoInvalido("TR103", null, "Data de início de validade não informada.");
  		}

        // With checaVersao true, the changes go ahead only when the stored version number equals
        // the one sent in the data. For example, stored 4 and sent 4 applies the changes, while
        // stored 5 and sent 4 falls to the else branch and throws a wrapped
        // ExcecaoVersaoIncorreta. With checaVersao false the comparison is skipped entirely.
        if ((checaVersao   && (transVendaComPedido.getNumeroVersao() == dadosTransVendaComPedido.getNumeroVersao())) ||
            (!checaVersao))
        {
            // Processed-order strings are edited with one operation per vector element. The
            // operation tag decides the action: "exclusao" removes the value, "inclusao" adds it,
            // and "alteracao" does both in that order. Tags outside these three fall through both
            // tests and change nothing.
            if (dadosTransVendaComPedido.getPedidosProcessados()!=null)
            {
                if (dadosTransVendaComPedido.getPedidosProcessados().getAltera())
                {
                    // The loop mutates the set that is already stored on the transaction. That set
                    // may be null, in which case the inclusion branch creates one on first use.
                    // The set is passed back through setPedidosProcessados after the loop.
                    ConjuntoString conjuntoString = transVendaComPedido.getPedidosProcessados();

                    for(Enumeration enumerationString = dadosTransVendaComPedido.getPedidosProcessados().getValor().elements() ; enumerationString.hasMoreElements() ; )
                    {
                            DadoOpcaoVetorString elementoString = (DadoOpcaoVetorString)enumerationString.nextElement();

                            // Removal is done first for both "exclusao" and "alteracao". The
                            // inclusion block that follows then re-adds the value, so an alteracao
                            // of "P1" is a delete of "P1" followed by an add of the same string.
                            if (  (elementoString.getTipoOperacao().equals("exclusao")) ||
                                        (elementoString.getTipoOperacao().equals("alteracao")) )
                            {
                                conjuntoString.deleta(elementoString.getValor());
                            }

                            if (  (elementoString.getTipoOperacao().equals("inclusao")) ||
                                        (elementoString.getTipoOperacao().equals("alteracao")) )
                            {
                                String string = elementoString.getValor();
                                if (conjuntoString==null)
                                    conjuntoString = new ConjuntoString();
                                conjuntoString.inclui(string);
                            }
                    }
                    // The setter may reject the assembled set with ExcecaoConjuntoInvalido. It is
                    // rewrapped as ExcecaoDadoInvalido, the exception altera declares for bad
                    // input, so callers see a single failure type for data problems.
                    try
                    { transVendaComPedido.setPedidosProcessados(conjuntoString); }
                    catch(ExcecaoConjuntoInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            // From here on, scalar fields follow one pattern. The wrapper must be non-null and its
            // getAltera flag true before its value is copied. A present wrapper with the flag off
            // is how the caller sends a field without changing it.
            if (dadosTransVendaComPedido.getHoraFinal()!=null)
            {
                if (dadosTransVendaComPedido.getHoraFinal().getAltera())
                {
                    transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal().getValor());
                }
            }
            if (dadosTransVendaComPedido.getTroco()!=null)
            {
                if (dadosTransVendaComPedido.getTroco().getAltera())
                {
                    transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
                }
            }
            if (dadosTransVendaComPedido.getNumeroCupom()!=null)
            {
                if (dadosTransVendaComPedido.getNumeroCupom().getAltera())
                {
                    transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom().getValor());
                }
            }
            // setTipoCupom validates the coupon type. A rejected value raises ExcecaoTipoInvalido,
            // which is converted so that altera keeps its declared exception list.
            if (dadosTransVendaComPedido.getTipoCupom()!=null)
            {
                if (dadosTransVendaComPedido.getTipoCupom().getAltera())
                {
                    try
                    {
                        transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom().getValor());
                    }catch(ExcecaoTipoInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            // Cancelled items are keyed by nsu. Unlike monta, this path tolerates repeated
            // requests: deleting an nsu that is absent is ignored, and adding one that is already
            // present is ignored. A request sent twice therefore leaves the set as after the
            // first.
            if (dadosTransVendaComPedido.getItensCancelados()!=null)
            {
                if (dadosTransVendaComPedido.getItensCancelados().getAltera())
                {
                    ConjuntoItemCancelado conjuntoItemCancelado = transVendaComPedido.getItensCancelados();

                    for(Enumeration enumerationItemCancelado = dadosTransVendaComPedido.getItensCancelados().getValor().elements() ; enumerationItemCancelado.hasMoreElements() ; )
                    {
                            DadoOpcaoVetorItemCancelado elementoItemCancelado = (DadoOpcaoVetorItemCancelado)enumerationItemCancelado.nextElement();

                            if (  (elementoItemCancelado.getTipoOperacao().equals("exclusao")) ||
                                        (elementoItemCancelado.getTipoOperacao().equals("alteracao")) )
                            {
                                    try
                                        {
                                            // The delete key is a ChaveString of the item's nsu.
                                            // For "alteracao", the entry with that nsu is removed
                                            // so the rebuilt item can take its place in the next
                                            // block.
                                            conjuntoItemCancelado.deleta(new ChaveString(elementoItemCancelado.getValor().getNsu().getValor()));
                                        }
                                    catch(ExcecaoObjetoInexistente e) {}
                            }

                            if (  (elementoItemCancelado.getTipoOperacao().equals("inclusao")) ||
                                        (elementoItemCancelado.getTipoOperacao().equals("alteracao")) )
                            {
                                    ItemCancelado itemCancelado = null;
                                    DadoItemCancelado dadoItemCanc = elementoItemCancelado.getValor();

                                    String nsu = dadoItemCanc.getNsu().getValor();
                                    String itemCanc = dadoItemCanc.getItemCancelado().getValor();
                                    Hora hora = dadoItemCanc.getHora().getValor();

                                    // The ItemCancelado constructor validates nsu, hour and item
                                    // text. Each of its three checked failures becomes an
                                    // ExcecaoDadoInvalido that keeps the original error code, so
                                    // the caller can still tell which field was rejected.
                                    try
                                    { itemCancelado = new ItemCancelado(nsu, hora, itemCanc); }
                                    catch(ExcecaoHoraInvalida e)
                                    { throw new ExcecaoDadoInvalido(e.getCodigo(), e); }
                                    catch(ExcecaoStringInvalido e)
                                    { throw new ExcecaoDadoInvalido(e.getCodigo(), e); }
                                    catch(ExcecaoItemLidoInvalido e)
                                    { throw new ExcecaoDadoInvalido(e.getCodigo(), e); }

                                    if (conjuntoItemCancelado==null)
                                        conjuntoItemCancelado = new ConjuntoItemCancelado();
                                    try
                                    {
                                            // When the nsu is already present the new item is
                                            // dropped silently, and the existing entry stays.
                                            // After an "alteracao" the old entry has just been
                                            // deleted, so the insert succeeds.
                                            conjuntoItemCancelado.inclui(itemCancelado);
                                    } catch (ExcecaoObjetoJaExistente excecaoObjetoJaExistente) {}
                            }
                    }
                    // The set is written back even when it was only mutated, because it may have
                    // been created in this loop when the stored transaction had none.
                    transVendaComPedido.setItensCancelados(conjuntoItemCancelado);
                }

            }
            // Events use three different strategies. "exclusao" deletes by nsu, "inclusao" builds
            // a new event with montaEventoTransacao, and "alteracao" finds the stored event by nsu
            // and edits it through alteraEventoTransacao rather than replacing it.
            if (dadosTransVendaComPedido.getEventos()!=null)
            {
                if (dadosTransVendaComPedido.getEventos().getAltera())
                {
                    ConjuntoEventoTransacao conjuntoEventoTransacao = transVendaComPedido.getConjuntoEventoTransacoes();

                    for(Enumeration enumerationEventoTransacao = dadosTransVendaComPedido.getEventos().getValor().elements() ; enumerationEventoTransacao.hasMoreElements() ; )
                    {
                        DadoOpcaoVetorEventoTransacao elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumerationEventoTransacao.nextElement();

                        // A missing nsu on delete is ignored, matching the cancelled-item
                        // behaviour. The alteracao path below instead turns a missing nsu into an
                        // error.
                        if ( elementoEventoTransacao.getTipoOperacao().equals("exclusao") )
                        {
                            try
                            { conjuntoEventoTransacao.deleta(new ChaveString(elementoEventoTransacao.getValor().getNsu().getValor())); }
                            catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) { }
                        }
                        else {
                            DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();

                            if (elementoEventoTransacao.getTipoOperacao().equals("inclusao")) {
                                // montaEventoTransacao picks the event subclass from the runtime
                                // type of dadoEv. It throws when nsu or hour is missing, so an
                                // inclusion without them aborts the whole altera call.
                                EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
                                if (conjuntoEventoTransacao==null)
                                    conjuntoEventoTransacao = new ConjuntoEventoTransacao();
                                try {
                                    // A duplicate nsu is swallowed here, so an inclusion repeated
                                    // with the same nsu keeps the event that was stored first.
                                    conjuntoEventoTransacao.inclui(eventoTransacao);
                                } catch (ExcecaoObjetoJaExistente excecaoObjetoJaExistente) { }
                            }

                            // An alteracao needs the transaction to already have an event set,
                            // plus a data object carrying an nsu value. The event found under that
                            // nsu is passed to alteraEventoTransacao, which changes it through its
                            // setters; nothing is deleted or re-added. If the nsu is absent, the
                            // error is rethrown with its code.
                            if (elementoEventoTransacao.getTipoOperacao().equals("alteracao")) {
                                if ((transVendaComPedido.getConjuntoEventoTransacoes()==null) ||
                                    (dadoEv == null) ||
                                    (dadoEv.getNsu() == null) ||
                                    (dadoEv.getNsu().getValor() == null))
                                    throw new ExcecaoDadoInvalido();
                                try {
                                    ChaveString ch = new ChaveString(dadoEv.getNsu().getValor());
                                    EventoTransacao ev = transVendaComPedido.getConjuntoEventoTransacoes().busca(ch);
                                    alteraEventoTransacao(dadoEv, ev);
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e.getCodigo(),e);
                                }
                            }
                        }
                    }
                    // The set is stored back after the loop, which covers a set created lazily by
                    // an inclusion in this call.
                    transVendaComPedido.setConjuntoEventoTransacoes(conjuntoEventoTransacao);
                }

            }
            if (dadosTransVendaComPedido.getChaveOperador()!=null)
            {
                if (dadosTransVendaComPedido.getChaveOperador().getAltera())
                {
                    transVendaComPedido.setChaveOperador(dadosTransVendaComPedido.getChaveOperador().getValor());
                }
            }
            if (dadosTransVendaComPedido.getUsuarioAutorizacao()!=null)
            {
                if (dadosTransVendaComPedido.getUsuarioAutorizacao().getAltera())
                {
                    transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido.getUsuarioAutorizacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getEventoAutorizacao()!=null)
            {
                if (dadosTransVendaComPedido.getEventoAutorizacao().getAltera())
                {
                    transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido.getEventoAutorizacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getNumeroTransacao()!=null)
            {
                if (dadosTransVendaComPedido.getNumeroTransacao().getAltera())
                {
                    // getChave read this same wrapper to locate the transaction. The number
                    // written here is therefore the number the transaction was found under. The
                    // same holds for PDV, store code and date below.
                    transVendaComPedido.setNumero(dadosTransVendaComPedido.getNumeroTransacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getStatus()!=null)
            {
                if (dadosTransVendaComPedido.getStatus().getAltera())
                {
                    try
                    {
                        // setStatus validates the status text and raises ExcecaoStringInvalido on
                        // a rejected value. The exception is converted to the single data-error
                        // type.
                        transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus().getValor());
                    }catch(ExcecaoStringInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            if (dadosTransVendaComPedido.getNumeroPDV()!=null)
            {
                if (dadosTransVendaComPedido.getNumeroPDV().getAltera())
                {
                    transVendaComPedido.setNumeroPDV(dadosTransVendaComPedido.getNumeroPDV().getValor());
                }
            }
            if (dadosTransVendaComPedido.getCodigoLoja()!=null)
            {
                if (dadosTransVendaComPedido.getCodigoLoja().getAltera())
                {
                    try
                    {
                        // The store code is validated by its setter. The store code also appears
                        // in the lookup key and in getLoja, so both read the same wrapper value
                        // that is written here.
                        transVendaComPedido.setCodigoLoja(dadosTransVendaComPedido.getCodigoLoja().getValor());
                    }catch(ExcecaoStringInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            if (dadosTransVendaComPedido.getData()!=null)
            {
                if (dadosTransVendaComPedido.getData().getAltera())
                {
                    transVendaComPedido.setData(dadosTransVendaComPedido.getData().getValor());
                }
            }
            if (dadosTransVendaComPedido.getDataAbertura() != null)
            {
                if (dadosTransVendaComPedido.getDataAbertura().getAltera())
                {
                    transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura().getValor());
                }
            }
            // Exception reports support three operations. "inclusao" builds and adds a report.
            // "exclusao" deletes by a report built from the same data. "alteracao" scans every
            // stored report and edits those whose key matches the name and hour carried in the
            // data.
            if (dadosTransVendaComPedido.getInformeExcecao() != null)
            {
                    if (dadosTransVendaComPedido.getInformeExcecao().getAltera())
                    {
                            ConjuntoInformeExcecao conjuntoInformeExcecao = transVendaComPedido.getInformeExcecao();

                            for(Enumeration enumerationInformeExcecao = dadosTransVendaComPedido.getInformeExcecao().getValor().elements(); enumerationInformeExcecao.hasMoreElements(); )
                            {
                                DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumerationInformeExcecao.nextElement();
                                // Each report is built with montaInformeExcecao, which needs a
                                // name, a message code and an hour. The set is created on demand
                                // when the transaction had none.
                                if ( elementoInformeExcecao.getTipoOperacao().equals("inclusao") )
                                {
                                    DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                                    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                                    InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                                    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
                                    if (conjuntoInformeExcecao == null)
                                        conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                                    conjuntoInformeExcecao.inclui(informeExcecao);
                                }
                                else
                                    if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
                                    {
                                        // The object to delete is rebuilt from the request. The
                                        // request must therefore carry a full name, code and hour
                                        // even though only the matching entry is removed.
                                        conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                                    }
                                else
                                    if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
                                    {
                                        // The match key is the exception name followed by the text
                                        // that horaToString gives for the hour. For example, name
                                        // "EX" and an hour whose text is "T" give the key "EXT".
                                        // Every stored report whose ChaveString equals that key is
                                        // edited, and the scan continues after a match.
                                        Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                        if (enumeration != null)
                                        {
                                            CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                                            for(;enumeration.hasMoreElements();)
                                            {
                                                InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
                                                ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                                                // The target key depends only on the request
                                                // element, not on the stored report, so every
                                                // iteration rebuilds the same value. It is compared
                                                // with ChaveString.equals, not by object identity.
                                                ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                                                CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                                CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                                CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                                if ( chaveInfo.equals(chaveDadoInfo) )
                                                {
                                                    CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
                                                    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                                    alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                                                    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                                                }
                                                CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                                            }
                                        }
                                    }
                            }
                            // The set is written back after all operations, as for the other
                            // collections in this method.
                            transVendaComPedido.setInformeExcecao(conjuntoInformeExcecao);
                    }
            }
            if (dadosTransVendaComPedido.getProcessadoSP() != null)
            {
                if (dadosTransVendaComPedido.getProcessadoSP().getAltera())
                {
                    // Any value set here is overwritten by atualiza, which forces the flag to
                    // false after altera returns.
                    transVendaComPedido.setProcessadoSP(dadosTransVendaComPedido.getProcessadoSP().getValor());
                }
            }
            if (dadosTransVendaComPedido.getOrigemTransacao() != null){
                if (dadosTransVendaComPedido.getOrigemTransacao().getAltera())
                {
                    transVendaComPedido.setOrigemTransacao(dadosTransVendaComPedido.getOrigemTransacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getDataUltimaAlteracao() != null){
                if (dadosTransVendaComPedido.getDataUltimaAlteracao().getAltera())
                {
                    try {
                        // The last-change date passes through a validating setter. An invalid date
                        // surfaces as ExcecaoDadoInvalido, and altera stops at this point.
                        transVendaComPedido.setDataUltimaAlteracao(dadosTransVendaComPedido.getDataUltimaAlteracao().getValor());
                    } catch (ExcecaoDataInvalida e) {
                        throw new ExcecaoDadoInvalido (e);
                    }
                }
            }
            // Besides the flag, the client requires a non-null value. A flagged null therefore
            // never clears an existing client.
            if ((dadosTransVendaComPedido.getClienteTransacao()!=null)  && (dadosTransVendaComPedido.getClienteTransacao().getValor() != null))
            {
                if (dadosTransVendaComPedido.getClienteTransacao().getAltera())
                {
                    transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido.getClienteTransacao().getValor());
                }
            }
            // The coupon total follows the same rule as the client: a flagged null value is
            // skipped rather than written.
            if ((dadosTransVendaComPedido.getValorTotalCupom()!=null)  &&
                (dadosTransVendaComPedido.getValorTotalCupom().getValor()!= null))
            {
                if (dadosTransVendaComPedido.getValorTotalCupom().getAltera())
                {
                    transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido.getValorTotalCupom().getValor());
                }
            }

        } else {
            CSIDebug.println("****************Erro de Versao dos dados");
            // The version error is wrapped rather than thrown directly, so altera keeps to its
            // declared exceptions. The caller can unwrap it to tell a stale write from bad field
            // data.
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
        }
        return transVendaComPedido;
    }


	/**
	 * Edits one payment line in place and returns it. The common fields (value, code, date,
	 * accepted flag and authorizations) are applied first. Then the runtime type of dado selects
	 * the cheque, generic or TEF fields; a cash line has no fields of its own. recebimento is cast
	 * to the subclass matching dado without a check, so callers must pass matching types.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido {
		if (dado != null) {
			if ((dado.getValor() != null) && dado.getValor().getAltera())
				recebimento.setValor(dado.getValor().getValor());

			if ((dado.getCodigo() != null) && dado.getCodigo().getAltera())
				recebimento.setCodigo(dado.getCodigo().getValor());

			if ((dado.getData() != null) && dado.getData().getAltera())
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}

			if ((dado.getFlagAcatado() != null) && dado.getFlagAcatado().getAltera())
				recebimento.setAcatado(dado.getFlagAcatado().getValor());

			// Authorizations use delete-then-include. An "alteracao" removes the entry under the
			// new value's key and inserts the new value. Unlike the cancelled-item handling in
			// altera, a missing key on delete or a duplicate on insert is an error here.
			if (((dado.getAutorizacaoRecebimento() != null) && dado.getAutorizacaoRecebimento().getAltera())) {
				if (dado.getAutorizacaoRecebimento().getValor() != null) {
					// Efetua as operaçons definidas dentro do vetor de dados
					// referentes á autorização de um recebimento...
					Vector vAut = dado.getAutorizacaoRecebimento().getValor();
					for (int i = 0; i < vAut.size(); i++) {
						DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao) vAut.get(i);
						// Exlui caso necessário... alteracao eh como uma exclusao
						if (opAut.getTipoOperacao().equals("exclusao") || opAut.getTipoOperacao().equals("alteracao")) {
							try {
								// The delete key comes from the incoming value, not from the
								// stored entry. For an "alteracao", the replacement must therefore
								// keep the key of the entry it replaces.
								recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
							} catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}

						// Inclui caso necessário... alteracao eh como uma
						// inclusao
						if (opAut.getTipoOperacao().equals("inclusao") || opAut.getTipoOperacao().equals("alteracao")) {
							try {
								recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}

			// Partindo do principio que exista apenas um outro aspecto que deve
			// ser analisado... é relativo á
			// classe específica de recebimento (herança)...

			// Classe RecebimentoCheque
			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				RecebimentoCheque recCheque = (RecebimentoCheque) recebimento;

				if ((dadoRecCheque.getAgencia() != null) && dadoRecCheque.getAgencia().getAltera())
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());

				// Setar valor da autenticação é diferente do que setar outros
				// valores pois um "getAutenticação" devolve um array e se for
				// modificar, deve-se inserir o array daquela forma...
				if ((dadoRecCheque.getAutenticacao() != null) && dadoRecCheque.getAutenticacao().getAltera()) {
					if (dadoRecCheque.getAutenticacao().getValor() != null) {
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i = 0; i < vAutent.size(); i++) {
							DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
							if (opAutent != null && opAutent.getCodigo() != null) {
								if (opAutent.getTipoOperacao().equals("inclusao")) {
									// Appending builds a copy one slot longer and puts the new
									// code in the last slot. For example, {"A","B"} plus "C" gives
									// {"A","B","C"}, and a null array plus "C" gives {"C"}. Null
									// slots in the old array stay null at the same index.
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual == null)
										novoArray = new String[1];
									else {
										novoArray = new String[arrayAtual.length + 1];

										for (int j = 0; j < arrayAtual.length; j++)
											if (arrayAtual[j] != null)
												novoArray[j] = arrayAtual[j];
									}
									// Coloca o último elemento...
									novoArray[novoArray.length - 1] = opAutent.getCodigo();

									recCheque.setAutenticacao(novoArray);
								} else if (opAutent.getTipoOperacao().equals("exclusao")) {
									// Removal drops every slot equal to the code. It first copies
									// the survivors to the same indexes, then compacts them. For
									// example, {"A","B","A"} minus "A" gives {null,"B",null}, a
									// surviving count of 1, and a final {"B"}.
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									int novoTamanho = 0;
									if (arrayAtual != null) {
										novoArray = new String[arrayAtual.length];

										for (int j = 0; j < arrayAtual.length; j++)
											if (arrayAtual[j] != null && !arrayAtual[j].equals(opAutent.getCodigo())) {
												// Cria uma nova cópia do valor
												// apenas
												// se este valor não deve ser
												// excluído...
												novoArray[j] = arrayAtual[j];
												novoTamanho++;
											}
									}

									if (novoTamanho != 0) {// Caso seja zero
										// nenhum valor restou e o
										// array não é alterado...
										// Compacta os valores
										// restantes no novo array
										String[] arrayFinal = new String[novoTamanho];
										int cont = 0;
										for (int j = 0; j < novoArray.length; j++) {
											if (novoArray[j] != null) {
												arrayFinal[cont] = novoArray[j];
												cont++;
											}
										}

										recCheque.setAutenticacao(arrayFinal);
									}
								}
							}
						}
					}
				}

				// The remaining cheque fields use the usual rule: a non-null wrapper with its flag
				// set is copied, and anything else keeps the stored value.
				if ((dadoRecCheque.getBanco() != null) && dadoRecCheque.getBanco().getAltera())
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());

				if ((dadoRecCheque.getCodigoCliente() != null) && dadoRecCheque.getCodigoCliente().getAltera())
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());

				if ((dadoRecCheque.getCompensacao() != null) && dadoRecCheque.getCompensacao().getAltera())
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());

				if ((dadoRecCheque.getConfirmacaoTelefone() != null) && dadoRecCheque.getConfirmacaoTelefone().getAltera())
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());

				if ((dadoRecCheque.getConta() != null) && dadoRecCheque.getConta().getAltera())
					recCheque.setConta(dadoRecCheque.getConta().getValor());

				if ((dadoRecCheque.getDataNascimentoCliente() != null) && dadoRecCheque.getDataNascimentoCliente().getAltera())
					recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());

				if ((dadoRecCheque.getDdd() != null) && dadoRecCheque.getDdd().getAltera())
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());

				if ((dadoRecCheque.getFone() != null) && dadoRecCheque.getFone().getAltera())
					recCheque.setFone(dadoRecCheque.getFone().getValor());

				if ((dadoRecCheque.getIdentificacaoPessoa() != null) && dadoRecCheque.getIdentificacaoPessoa().getAltera())
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());

				if ((dadoRecCheque.getNomeCliente() != null) && dadoRecCheque.getNomeCliente().getAltera())
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());

				if ((dadoRecCheque.getNumCheque() != null) && dadoRecCheque.getNumCheque().getAltera())
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());

				if ((dadoRecCheque.getNumeroIdentidade() != null) && dadoRecCheque.getNumeroIdentidade().getAltera())
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());

				if ((dadoRecCheque.getOrigemDocumento() != null) && dadoRecCheque.getOrigemDocumento().getAltera())
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());

				if ((dadoRecCheque.getTipoCartao() != null) && dadoRecCheque.getTipoCartao().getAltera())
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());

				// Seta o objeto Recebimento com o Cheque alterado...
				recebimento = recCheque;
			}

			// Classe RecebimentoDinheiro: não há dados específicos a alterar
			else if (!(dado instanceof DadoRecebimentoDinheiro)) {

				// Classe RecebimentoGenerico
				if (dado instanceof DadoRecebimentoGenerico) {
					// Generic payment lines carry a client id and a keyed collection of generic
					// data. The collection is edited with the same delete-then-include scheme as
					// authorizations.
					DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
					RecebimentoGenerico recGenerico = (RecebimentoGenerico) recebimento;

					if ((dadoRecGenerico.getIdCliente() != null) && dadoRecGenerico.getIdCliente().getAltera())
						recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());

					// The double negation reads as: the wrapper is present, its flag is set, and
					// its vector is non-null. All three must hold before the vector is walked.
					if (!(dadoRecGenerico.getDados() == null || !dadoRecGenerico.getDados().getAltera()) && (!(dadoRecGenerico.getDados().getValor() == null))) {
						// Efetua as operaçons definidas dentro do vetor de dados
						// genéricos de um recebimento...
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for (int i = 0; i < vDados.size(); i++)
							if (vDados.get(i) != null) {
								// Null vector elements are skipped. Each operation keys on its
								// incoming value, so an "alteracao" replaces the stored entry that
								// has the same key.
								DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
								// Exlui caso necessário... alteracao eh como uma
								// exclusao
								if (opDadoGenerico.getTipoOperacao().equals("exclusao") || opDadoGenerico.getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
									} catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}

								// Inclui caso necessário... alteracao eh como uma
								// inclusao
								if (opDadoGenerico.getTipoOperacao().equals("inclusao") || opDadoGenerico.getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
									} catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
					}

					// Seta o objeto Recebimento com o Genérico alterado...
					recebimento = recGenerico;
				}

				// Classe RecebimentoTEF (classe relativa à TEF... Por isso, pode
				// conter dados importantes relativos à esta situação!)
				else if (dado instanceof DadoRecebimentoTEF) {
					// TEF lines delegate parameter edits to alteraParamsTransCTF and response
					// edits to alteraRetornoOperacaoTEF. Both edit the objects already held by the
					// line and return them.
					DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF) dado;
					RecebimentoTEF recTEF = (RecebimentoTEF) recebimento;

					if ((dadoTEF.getParamTrans() != null) && dadoTEF.getParamTrans().getAltera())
						recTEF.setParamTrans(this.alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));

					// The result is cast to RespostaCTF. alteraRetornoOperacaoTEF returns the
					// object it was given, so the stored response must be a RespostaCTF.
					if ((dadoTEF.getRespostaCTF() != null) && dadoTEF.getRespostaCTF().getAltera())
						recTEF.setRespostaCTF((RespostaCTF) this.alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));

					// Seta o objeto Recebimento com a TEF alterada...
					recebimento = recTEF;

					// Tipo específico de recebimento TEF...

					if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
						// O número de parcelas é lido, mas não é atribuído ao
						// recebimento...
						if (((DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas() != null) {
							((DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas().getValor();
						}
					} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
						// Não necessita de nada até o momento.
					}

					// Finalmente... configura a TEF com os valores em
					// ParamTrans...
					if (((DadoRecebimentoTEF) dado).getParamTrans() != null) {
						// After the flagged edits, any present parameter wrapper is also passed to
						// montaParamsTransCTF. A complete parameter set in the request replaces
						// the object edited above. An incomplete one yields null, and the edited
						// object stays.
						ParamsTransCTF params = this.montaParamsTransCTF(((DadoRecebimentoTEF) dado).getParamTrans());
						if (params != null)
							((RecebimentoTEF) recebimento).setParamTrans(params);
					}
				}
			}
		}

		// The returned reference is the object passed in. The reassignments in the branches only
		// alias it under a subclass type.
		return recebimento;
	}

	// Altera o evento componente da transação
	// Os detalhes de alteração são modificados de acordo com cada tipo de dado
	// que deverá ser associado ao evento existente e seus parâmetros
	private void alteraEventoTransacao(DadoEventoTransacao dadoEv, EventoTransacao eventoTransacao) throws ExcecaoDadoInvalido {
		
			// Atribui os dados de configuração para EmissaoCupom (se aplicável)		
		if (dadoEv instanceof DadoEmissaoCupom) {
			// The runtime type of dadoEv selects the branch, and eventoTransacao is cast to the
			// matching class without a check. The caller must pair each data object with the event
			// of the same kind, or the cast fails.
			DadoEmissaoCupom dadoEmissCupom = ((DadoEmissaoCupom) dadoEv);

			if (dadoEmissCupom.getNumeroCupom() != null && dadoEmissCupom.getNumeroCupom().getAltera()) {
				((EmissaoCupom) eventoTransacao).setNumeroCupom(dadoEmissCupom.getNumeroCupom().getValor());
			}
		} 
		// Atribui os dados de configuração para ItemPagamento (se aplicável)
		else if (dadoEv instanceof DadoItemPagamento) {
			// A payment event is the only kind whose edit needs a flagged receipt. Without one the
			// request is rejected rather than ignored. The receipt is edited in place by
			// alteraRecebimento, and that method's return value is not used.
			DadoItemPagamento dadoItemPag = ((DadoItemPagamento) dadoEv);
			if ((dadoItemPag.getRecebimento() != null) && dadoItemPag.getRecebimento().getAltera()) {
				// Convert the object.
				ItemPagamento itemPag = (ItemPagamento) eventoTransacao;
				this.alteraRecebimento(dadoItemPag.getRecebimento(), itemPag.getRecebimento());
			} else {
				throw new ExcecaoDadoInvalido();
			}
		}

		// Atribui os dados de configuração para ItemNaoCadastrado (se aplicável)
		else if (dadoEv instanceof DadoItemNaoCadastrado) {
			// Unregistered items accept edits to entry, delivery form, commission, salesperson and
			// status. The salesperson and status setters validate their input, and their failures
			// are rethrown with the original code.
			DadoItemNaoCadastrado dadoItNaoCad = ((DadoItemNaoCadastrado) dadoEv);
			if ((dadoItNaoCad.getEntrada() != null) && dadoItNaoCad.getEntrada().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
			}
			if ((dadoItNaoCad.getFormaEntrega() != null) && dadoItNaoCad.getFormaEntrega().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
			}
			if ((dadoItNaoCad.getValorComissao() != null) && dadoItNaoCad.getValorComissao().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setValorComissao((dadoItNaoCad.getValorComissao().getValor()));
			}
			if ((dadoItNaoCad.getVendedor() != null) && dadoItNaoCad.getVendedor().getAltera()) {
				try {
					((ItemNaoCadastrado) eventoTransacao).setVendedor((dadoItNaoCad.getVendedor().getValor()));
				} catch (ExcecaoUsuarioInvalido exc) {
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}
			if ((dadoItNaoCad.getStatus() != null) && dadoItNaoCad.getStatus().getAltera()) {
				try {
					((ItemNaoCadastrado) eventoTransacao).setStatus((dadoItNaoCad.getStatus().getValor()));
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}

		// Atribui os dados de configuração para ItemRegistrado (se aplicável)
		else if (dadoEv instanceof DadoItemRegistrado) {
			// Registered items accept commission, salesperson and status edits only. The item,
			// price and quantity set at construction are not changed on this path.
			DadoItemRegistrado dadoItReg = ((DadoItemRegistrado) dadoEv);
			if ((dadoItReg.getValorComissao() != null) && dadoItReg.getValorComissao().getAltera()) {
				((ItemRegistrado) eventoTransacao).setValorComissao((dadoItReg.getValorComissao().getValor()));
			}
			if ((dadoItReg.getVendedor() != null) && dadoItReg.getVendedor().getAltera()) {
				try {
					((ItemRegistrado) eventoTransacao).setVendedor((dadoItReg.getVendedor().getValor()));
				} catch (ExcecaoUsuarioInvalido exc) {
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}
			if (((dadoItReg.getStatus() != null) && dadoItReg.getStatus().getAltera())) {
				try {
					((ItemRegistrado) eventoTransacao).setStatus((dadoItReg.getStatus().getValor()));
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}
		// atribui os dados de configuração para InformacoesEntrega (se aplicável)
		else if (dadoEv instanceof DadoInformacoesEntrega) {
			// Delivery info allows the address, recipient name and reference to be replaced
			// independently. Each uses the usual present-and-flagged rule.
			InformacoesEntrega infoEntrega = (InformacoesEntrega) eventoTransacao;
			DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega)dadoEv;

			if ((dadoInfoEntrega.getEnderecoEntrega() != null) && dadoInfoEntrega.getEnderecoEntrega().getAltera())
			{
				Endereco endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
				infoEntrega.setEnderecoEntrega(endereco);				
			}
	
			if ((dadoInfoEntrega.getNomeRecebedor() != null) && dadoInfoEntrega.getNomeRecebedor().getAltera())
				infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());

			if ((dadoInfoEntrega.getReferencia() != null) && dadoInfoEntrega.getReferencia().getAltera())
				infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());
		}
	
		else if (dadoEv instanceof DadoObservacoesTransacao) {
			// Observations are a single text field. Event kinds with no branch in this chain, such
			// as item-read or item-query events, pass through unchanged.
			ObservacoesTransacao obsTrans = (ObservacoesTransacao) eventoTransacao;
			DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao) dadoEv;
			if ((dadoObsTrans.getObservacoes() != null) && dadoObsTrans.getObservacoes().getAltera())
				obsTrans.setObservacoes(dadoObsTrans.getObservacoes().getValor());
		}

	}

	/**
	 * Edits one exception report in place. The complement is replaced only when its wrapper is
	 * present, its value is non-null and its flag is set. In the detail vector only "inclusao"
	 * elements take effect; elements with any other tag are ignored.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

		if (dadoInformeExcecao.getComplemento() != null) {
			if (dadoInformeExcecao.getComplemento().getValor() != null) {
				if (dadoInformeExcecao.getComplemento().getAltera()) {
					infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
				}
			}
		}

		if (dadoInformeExcecao.getInformacoesDetalhe() != null) {
			if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
					Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					// newDetalhes starts as the stored array itself, so getInformacoesDetalhe must
					// not return null. A one-slot array holding null counts as empty and is filled
					// in place. Any other array is replaced by one slot longer: {"a"} plus "b"
					// gives {"a","b"}, and {null} plus "b" gives {"b"}.
					String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
					String[] newDetalhes = detalhesOriginal;

					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = " + detalhes.size());
					for (int i = 0; i < detalhes.size(); i++) {
						DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);

						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);

						if (detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) {
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
							// Redimensiona o array de detalhes...
							if (newDetalhes.length == 1 && newDetalhes[0] == null) {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
							} else {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
								newDetalhes = new String[newDetalhes.length + 1];
							}

							// Earlier slots are copied from the array held before this inclusion.
							// The new text then goes into the last slot.
							for (int j = 0; j < newDetalhes.length - 1; j++) {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
								newDetalhes[j] = detalhesOriginal[j];
							}
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = " + detalhe.getValor());
							newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
							// As próximas inclusões partem do array já ampliado
							detalhesOriginal = newDetalhes;
						}
					}

					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = " + newDetalhes.length);
					for (int i = 0; i < newDetalhes.length; i++) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes[" + i + "] = " + newDetalhes[i]);
					}

					// The final array is stored even when no inclusion happened. In that case the
					// same array that was read is written back.
					infoExcecao.setInformacoesDetalhe(newDetalhes);
				}
			}
		}
	}

    /**
     * Altera campos do ProdutoTransacao - consideramos que o produto deve
     * sempre existir se for pra alterá-lo desta forma.
     *
     * @param dado DadoProdutoTransacao
     * @param produto ProdutoTransacao
     * @throws ExcecaoDadoInvalido
     * @return ProdutoTransacao
     */
    private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto)
             throws ExcecaoDadoInvalido {
        if (dado != null) {
            // The product code passes through a validating setter. An invalid code is rethrown as
            // the data-error type, and later fields in this call are not applied.
            if (dado.getNscu() != null && dado.getNscu().getAltera()) {
                try {
                    produto.setNscu(dado.getNscu().getValor());
                } catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            if (dado.getCodigoAutomacao() != null && dado.getCodigoAutomacao().getAltera()) {
                produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
            }

            // The unit cost stored is the incoming cost times the sales-package quantity from the
            // data. For example, a cost of 2.50 with a package quantity of 6 stores 15.00. A
            // flagged cost therefore needs getEmbalagemVenda to be present as well. This matches
            // how montaProdutoTransacao builds a plain product.
            if (dado.getCustoUnitario() != null && dado.getCustoUnitario().getAltera()) {
                produto.setCustoUnitario(dado.getCustoUnitario().getValor().multiply(
                        dado.getEmbalagemVenda().getQuantidade()));
            }

            if (dado.getCodigoExterno() != null && dado.getCodigoExterno().getAltera()) {
                // A flagged null external code is skipped, so this path cannot clear an external
                // code.
                if (dado.getCodigoExterno().getValor() != null) {
                    produto.setCodigoExterno(dado.getCodigoExterno().getValor());
                }
            }

            if (dado.getDescricaoCompleta() != null && dado.getDescricaoCompleta().getAltera()) {
                produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
            }

            // Package fields take no getAltera flag. Any non-null quantity or unit in the request
            // is written into the product's existing package object. The unit setter validates
            // against known constants.
            if (dado.getEmbalagemCompra() != null) {
                if (dado.getEmbalagemCompra().getQuantidade() != null) {
                    produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
                }

                if (dado.getEmbalagemCompra().getUnidade() != null) {
                    try {
                        produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
                    } catch (ExcecaoConstanteInvalida e) {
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
                    } catch (ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }

            if (dado.getMargemTeorica() != null && dado.getMargemTeorica().getAltera()) {
                produto.setMargemTeorica(dado.getMargemTeorica().getValor());
            }

            if (dado.getMercadologico() != null && dado.getMercadologico().getAltera()) {
                produto.setMercadologico(dado.getMercadologico().getValor());
            }

            if (dado.getPercentualTributacao() != null && dado.getPercentualTributacao().getAltera()) {
                produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
            }

            if (dado.getPrecoCusto() != null && dado.getPrecoCusto().getAltera()) {
                produto.setPrecoCusto(dado.getPrecoCusto().getValor());
            }

            if (dado.getPrecoVenda() != null && dado.getPrecoVenda().getAltera()) {
                produto.setPrecoVenda(dado.getPrecoVenda().getValor());
            }

            if (dado.getQtdeUnitariaLiquida() != null && dado.getQtdeUnitariaLiquida().getAltera()) {
                produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
            }

            // Delivery types are also applied without a flag, one constante per element keyed by
            // its chave. A missing key on delete or a duplicate on insert aborts the edit.
            if (dado.getTiposEntrega() != null) {
                if (dado.getTiposEntrega().getValor() != null) {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();

                    for (int i = 0; i < vTiposEntrega.size(); i++) {
                        DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);

                        if (opConstante != null && opConstante.getValor() != null) {
                            if (opConstante.getTipoOperacao().equals("alteracao")
                                     || opConstante.getTipoOperacao().equals("exclusao")) {
                                try {
                                    produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }

                            if (opConstante.getTipoOperacao().equals("alteracao")
                                     || opConstante.getTipoOperacao().equals("inclusao")) {
                                try {
                                    produto.getTiposEntrega().inclui(opConstante.getValor());
                                } catch (ExcecaoObjetoJaExistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                        }
                    }
                }
            }

            if (dado.getEntrada() != null && dado.getEntrada().getAltera()) {
                produto.setEntradaImpressora(dado.getEntrada().getValor());
            }

            // Baskets add discount fields and a keyed set of discounted components, keyed by the
            // inner product's nscu value. The product must be a CestaTransacao whenever the data
            // is a DadoCestaTransacao, since the cast is not checked.
            if (dado instanceof DadoCestaTransacao) {
                DadoCestaTransacao dadoCesta = (DadoCestaTransacao) dado;
                CestaTransacao cesta = (CestaTransacao) produto;

                if (dadoCesta.getDescontoAcrescimo() != null && dadoCesta.getDescontoAcrescimo().getAltera()) {
                    cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
                }

                if (dadoCesta.getDescontoAcrescimoPercentual() != null
                         && dadoCesta.getDescontoAcrescimoPercentual().getAltera()) {
                    cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
                }

                if (dadoCesta.getDescontoPorProduto() != null && dadoCesta.getDescontoPorProduto().getAltera()) {
                    cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
                }

                if (dadoCesta.getDetalharUnidadesCupom() != null
                         && dadoCesta.getDetalharUnidadesCupom().getAltera()) {
                    cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
                }

                if (dadoCesta.getProdutos() != null && dadoCesta.getProdutos().getAltera()) {
                    if (dadoCesta.getProdutos().getValor() != null) {
                        Vector vProdutos = dadoCesta.getProdutos().getValor();

                        for (int i = 0; i < vProdutos.size(); i++) {
                            DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos
                                    .get(i);

                            if (opProdTrans != null && opProdTrans.getValor() != null) {
                                if (opProdTrans.getTipoOperacao().equals("inclusao")) {
                                    try {
                                        // New components are built with
                                        // montaProdutoTransDescAcrescimo. A duplicate nscu is
                                        // rejected as bad data rather than ignored.
                                        cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
                                    } catch (ExcecaoObjetoJaExistente e) {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                } else
                                    if (opProdTrans.getTipoOperacao().equals("exclusao")) {
                                        try {
                                            cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                        } catch (ExcecaoObjetoInexistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else
                                        if (opProdTrans.getTipoOperacao().equals("alteracao")) {
                                            try {
                                                ProdutoTransDescAcrescimo nProdTrans = cesta
                                                        .getProdutos().busca(
                                                                opProdTrans.getValor().getProduto().getNscu().getValor());
                                                nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
                                                // The component is looked up, edited, then deleted
                                                // and re-included. The delete must come first
                                                // because inclui rejects a key that is already
                                                // present.
                                                cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                                cesta.getProdutos().inclui(nProdTrans);
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                            }
                        }
                    }
                }

                produto = cesta;
            } else if (dado instanceof DadoProdutoAgregadoTransacao) {
                DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao) dado;
                // Aggregated products hold a set of plain products. Their "alteracao" recurses
                // into alteraProdutoTransacao for the inner product, so nested aggregates are
                // edited to any depth.
                ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;

                if (dadoAgregado.getProdutos() != null && dadoAgregado.getProdutos().getAltera()) {
                    if (dadoAgregado.getProdutos().getValor() != null) {
                        Vector vProdutos = dadoAgregado.getProdutos().getValor();

                        for (int i = 0; i < vProdutos.size(); i++) {
                            DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);

                            if (opProduto != null && opProduto.getValor() != null) {
                                if (opProduto.getTipoOperacao().equals("inclusao")) {
                                    try {
                                        prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
                                    } catch (ExcecaoObjetoJaExistente e) {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                } else
                                    if (opProduto.getTipoOperacao().equals("exclusao")) {
                                        try {
                                            prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
                                        } catch (ExcecaoObjetoInexistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else
                                        if (opProduto.getTipoOperacao().equals("alteracao")) {
                                            try {
                                                ProdutoTransacao nProd = prodAgregado.getProdutos()
                                                        .busca(opProduto.getValor().getNscu().getValor());
                                                nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
                                                // The inner product is removed and re-added after
                                                // the edit, so the set holds it under the nscu it
                                                // has after the change. The delete uses the edited
                                                // product's own nscu.
                                                prodAgregado.getProdutos().deleta(nProd.getNscu());
                                                prodAgregado.getProdutos().inclui(nProd);
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                            }
                        }
                    }
                }
            }
        }
        // The returned object is the one that was passed in. The basket branch only reassigns it
        // under its subclass type.
        return produto;
    }

    /**
     * Altera campos do ProdutoTransDescAcrescimo - consideramos que o produto
     * deve sempre existir se for pra alterá-lo desta forma.
     *
     * @param dado DadoProdutoTransDescAcrescimo
     * @param produto ProdutoTransDescAcrescimo
     * @throws ExcecaoDadoInvalido
     * @return ProdutoTransDescAcrescimo
     */
    private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto)
             throws ExcecaoDadoInvalido {
        // Only discount, basket description and quantity are editable here. The wrapped product
        // itself is left untouched. Each field needs a present wrapper with its flag set.
        if (dado != null) {
            if (dado.getDesconto() != null && dado.getDesconto().getAltera()) {
                produto.setDesconto(dado.getDesconto().getValor());
            }

            if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getAltera()) {
                produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
            }

            if (dado.getQtde() != null && dado.getQtde().getAltera()) {
                produto.setQtde(dado.getQtde().getValor());
            }

        }
        return produto;
    }

    /**
     * Altera campos do ParamsTransCTF - consideramos que o param sempre deve
     * existir se for pra alterar.
     *
     * @param dado DadoParamsTransCTF
     * @param params ParamsTransCTF
     * @throws ExcecaoDadoInvalido
     * @return ParamsTransCTF
     */
    private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params)
             throws ExcecaoDadoInvalido {
        // Edits CTF parameters level by level: base fields first, then card fields, then
        // financial-card fields, then credit or installment fields. Each level is entered only
        // when dado is an instance of its data class, and params is cast to the matching class
        // without a check.
        if (dado != null) {
            if (dado.getNumTransacao() != null && dado.getNumTransacao().getAltera()) {
                params.setNumTransacao(dado.getNumTransacao().getValor());
            }

            if (dado.getOperacao() != null && dado.getOperacao().getAltera()) {
                params.setOperacao(dado.getOperacao().getValor());
            }

            if (dado.getNumDocumento() != null && dado.getNumDocumento().getAltera()) {
                params.setNumDocumento(dado.getNumDocumento().getValor());
            }

            if (dado.getCodigoMoeda() != null && dado.getCodigoMoeda().getAltera()) {
                params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
            }

            if (dado.getValor() != null && dado.getValor().getAltera()) {
                params.setValor(dado.getValor().getValor());
            }

            if (dado.getParamsInternos() != null && dado.getParamsInternos().getAltera()) {
                params.setParametrosInternos(dado.getParamsInternos().getValor());
            }

            if (dado.getBit62() != null && dado.getBit62().getAltera()) {
                params.setBit62(dado.getBit62().getValor());
            }

            if (dado instanceof DadoParamsTransCartao) {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;

                if (dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getAltera()) {
                    paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                }

                if (dadoPTCartao.getVencimentoCartao() != null && dadoPTCartao.getVencimentoCartao().getAltera()) {
                    paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                }

                if (dadoPTCartao.getNomeCliente() != null && dadoPTCartao.getNomeCliente().getAltera()) {
                    paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                }

                if (dadoPTCartao.getUltimos4Digitos() != null && dadoPTCartao.getUltimos4Digitos().getAltera()) {
                    paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                }

                if (dadoPTCartao.getSolicit4UltimosDigitos() != null
                         && dadoPTCartao.getSolicit4UltimosDigitos().getAltera()) {
                    paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos()
                            .getValor());
                }

                params = paramsCartao;

                // Generic-cancellation data stops after the card fields. It never enters the
                // financial-card block even when its class would otherwise match it.
                if (!(dado instanceof DadoParamsTransCancelamentoGenerico)) {
                    if (dado instanceof DadoParamsTransFinanceiraCartao) {
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                        ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;

                        if (dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getAltera()) {
                            paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                        }

                        if (dadoPTFCartao.getPrecisaSenha() != null && dadoPTFCartao.getPrecisaSenha().getAltera()) {
                            paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                        }

                        if (dadoPTFCartao.getTamanhoSenha() != null && dadoPTFCartao.getTamanhoSenha().getAltera()) {
                            paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                        }

                        if (dadoPTFCartao.getFormaPagamento() != null
                                 && dadoPTFCartao.getFormaPagamento().getAltera()) {
                            paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                        }

                        if (dadoPTFCartao.getAlgorLeituraSenhaPin() != null
                                 && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()) {
                            paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                        }

                        params = paramsFCartao;

                        // Credit data only edits the installment count. Installment-plan data
                        // edits the installment set through the usual per-element operations.
                        if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
                            DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                            ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;

                            if (dadoCredito.getNumParcelas() != null && dadoCredito.getNumParcelas().getAltera()) {
                                paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                            }

                            params = paramsCredito;
                        } else
                            if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
                                DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                                ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;

                                if (dadoParcelado.getParcelas() != null && dadoParcelado.getParcelas().getAltera()) {
                                    if (dadoParcelado.getParcelas().getValor() != null) {
                                        Vector vParcelas = dadoParcelado.getParcelas().getValor();

                                        for (int i = 0; i < vParcelas.size(); i++) {
                                            DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas
                                                    .get(i);

                                            if (opParcela != null && opParcela.getValor() != null) {
                                                if (opParcela.getTipoOperacao().equals("alteracao")
                                                         || opParcela.getTipoOperacao().equals("exclusao")) {
                                                    try {
                                                        // Installments are keyed by the incoming value's
                                                        // chave. An "alteracao" is a delete followed by an
                                                        // insert, and a missing or duplicate key is an
                                                        // error.
                                                        paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                                    } catch (ExcecaoObjetoInexistente e) {
                                                        throw new ExcecaoDadoInvalido(e);
                                                    }
                                                }

                                                if (opParcela.getTipoOperacao().equals("alteracao")
                                                         || opParcela.getTipoOperacao().equals("inclusao")) {
                                                    try {
                                                        paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                                    } catch (ExcecaoObjetoJaExistente e) {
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
            } else {
                if (dado instanceof DadoParamsTransCheque) {

                }
            }
        }
        return params;
    }

    /**
     * Altera campos do ItemTransacao - consideramos que o item sempre deve
     * existir se for alterar nesta classe.
     *
     * @param dado DadoItemTransacao
     * @param item ItemTransacao
     * @throws ExcecaoDadoInvalido
     * @return ItemTransacao
     */
    private ItemTransacao alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item)
             throws ExcecaoDadoInvalido {
        // Edits a sale item in place: discount, discount indicator, quantity, practised price,
        // total, serial, sequence and order number, each under the flag rule. A present product
        // wrapper is always passed to alteraProdutoTransacao, with no flag of its own.
        if (dado != null) {
            if (dado.getDesconto() != null && dado.getDesconto().getAltera()) {
                item.setDesconto(dado.getDesconto().getValor());
            }

            if (dado.getIndicadorDesconto() != null && dado.getIndicadorDesconto().getAltera()) {
                item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
            }

            if (dado.getQuantidade() != null && dado.getQuantidade().getAltera()) {
                item.setQuantidade(dado.getQuantidade().getValor());
            }

            if (dado.getPrecoPraticado() != null && dado.getPrecoPraticado().getAltera()) {
                item.setPrecoPraticado(dado.getPrecoPraticado().getValor());
            }

            if (dado.getValorTotal() != null && dado.getValorTotal().getAltera()) {
                item.setValorTotal(dado.getValorTotal().getValor());
            }

            if (dado.getProduto() != null) {
                try {
                    // setProduto receives the same product object, now edited. A rejection from
                    // the setter is rethrown as the data-error type.
                    item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
                } catch (ExcecaoProdutoInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            if (dado.getNumeroSerial() != null && dado.getNumeroSerial().getAltera()) {
                if (dado.getNumeroSerial().getValor() != null) {
                    item.setNumeroSerial(dado.getNumeroSerial().getValor());
                }
            }

            if (dado.getNumeroSequencial() != null && dado.getNumeroSequencial().getAltera()) {
                item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
            }
            if (dado.getNumeroPedido() != null && dado.getNumeroPedido().getAltera()) {
                if (dado.getNumeroPedido().getValor() != null) {
                    item.setNumeroPedido(dado.getNumeroPedido().getValor());
                }
            }
        }
        return item;
    }

	/**
	 * Edits a receipt in place. The common fields are applied first: plan, currency, status, gross
	 * value, charge, discount, gross value in the used currency, associated form, form id and form
	 * type. Then come the cash-receipt sub-line or the deferred-receipt data. Each validating
	 * setter's failure is rethrown as ExcecaoDadoInvalido.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento 
											recebimento) throws ExcecaoDadoInvalido
	{
		
		if(dado != null)
		{
			if((dado.getPlanoUtilizado() != null) && 
			   (dado.getPlanoUtilizado().getAltera()))
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());

			try
			{
				// The currency is read through getMoeda rather than getValor. Its setter may
				// reject it with ExcecaoMoedaInvalida.
				if((dado.getMoedaUtilizada() != null)&&	(dado.getMoedaUtilizada().getAltera()))
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			}
			catch(ExcecaoMoedaInvalida e)
			{
				throw new ExcecaoDadoInvalido(e);
			}

			if((dado.getStatus() != null) && (dado.getStatus().getAltera()))
			{
				try
				{
					recebimento.setStatus(dado.getStatus().getValor());
				}
				catch(ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if((dado.getValorBruto() != null) && (dado.getValorBruto().getAltera()))
			{
				try
				{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if((dado.getEncargo() != null) && (dado.getEncargo().getAltera()))
			{
				try
				{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}
				catch(ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if((dado.getDesconto() != null) && (dado.getDesconto().getAltera()))
			{
				try
				{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}
				catch(ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if((dado.getValorBrutoMoedaUtilizada() != null) && (dado.getValorBrutoMoedaUtilizada().getAltera()))
			{
				try
				{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if((dado.getFormaRecebimentoAssociada() != null) && (dado.getFormaRecebimentoAssociada().getAltera()))
			{
				// The associated form is cast to ChaveInteira. The request must therefore carry an
				// integer key for it.
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			}

			if((dado.getIdForma() != null) && (dado.getIdForma().getAltera()))
			{
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			}

			if((dado.getTipoForma() != null) && (dado.getTipoForma().getAltera()))
			{
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			}
			
			if(dado instanceof DadoRecebimentoAVista)
			{
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
				if((((DadoRecebimentoAVista)dado).getRecebimento() != null) &&
				   (((DadoRecebimentoAVista)dado).getRecebimento().getAltera()))
				{
					try
					{
						// alteraDadosRecebimento edits and returns the line held by the cash
						// receipt. Setting it back keeps the cash receipt pointing at the edited
						// line.
						recAVista.setRecebimento(this.alteraDadosRecebimento(
												 ((DadoRecebimentoAVista)dado).getRecebimento(), 
												 recAVista.getRecebimento()));

						CSIDebug.println("\n***SETOU O RECEBIMENTO NOVO ->"+recAVista.getRecebimento().getValor()+"***\n");
					}
					catch(ExcecaoDadosRecebimentoInvalido e)
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
				else
				{
					CSIDebug.println("\n***NAO SETOU O RECEBIMENTO NOVO***\n");
				}
				recebimento = recAVista;
			}
			else if(dado instanceof DadoRecebimentoAPrazo)
			{
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;

				if((((DadoRecebimentoAPrazo)dado).getEntrada() != null) &&
				   (((DadoRecebimentoAPrazo)dado).getEntrada().getAltera()))
				{
					// An existing down payment is edited recursively. A missing one is built from
					// scratch with montaRecebimento. Either way the result is cast to
					// RecebimentoAVista, so the down-payment data must describe a cash receipt.
					if(recAPrazo.getEntrada() != null)
					{
						recAPrazo.setEntrada((RecebimentoAVista)this.alteraRecebimento(
											 ((DadoRecebimentoAPrazo)dado).getEntrada(), 
											 recAPrazo.getEntrada()));
					}
					else
					{
						recAPrazo.setEntrada((RecebimentoAVista)this.montaRecebimento(
											 ((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}

				if((((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null) &&
				   (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera()))
				{
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
				
				if((((DadoRecebimentoAPrazo)dado).getRecebimentos() != null) &&
				   (((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera()) &&
				   (((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null))
				{
						Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
						for(int i=0;i<vRecebimentos.size();i++) 
						{
								DadoOpcaoVetorImpDadosRecebimento opRecebimento =
									(DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);
	
								// Inclusions pick the option subclass to reach the payment data,
								// then build the line with montaDadosRecebimento. A duplicate line
								// is silently ignored, and an option of any other subclass adds
								// nothing.
								if (opRecebimento.getTipoOperacao().equals("inclusao")) 
								{
										try {
											if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()));
											}
										} catch (ExcecaoObjetoJaExistente e) {
										}
								}
								else if (opRecebimento.getTipoOperacao().equals("exclusao"))
								{
									try {
										// Deletions key on a ChaveInteira built from the line's
										// code value. A code that is not stored is ignored.
										ChaveInteira chaveRecebimento = null;
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor().getCodigo().getValor());
										}
										
										((RecebimentoAPrazo) recAPrazo).getRecebimentos().deleta(chaveRecebimento);
									} catch (ExcecaoObjetoInexistente e) {
									}
								} 
								else if (opRecebimento.getTipoOperacao().equals("alteracao")) 
								{
									// Alterations find the stored line by code and edit it in
									// place through alteraDadosRecebimento, so the set is not
									// rebuilt. A code that is not found is ignored.
									ChaveInteira chaveRecebimento = null;
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor().getCodigo().getValor());
									}
									
									try {
										DadosRecebimento dRecebimento = ((RecebimentoAPrazo)recAPrazo).getRecebimentos().busca(chaveRecebimento);
										
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()), dRecebimento);
										}
									} catch (ExcecaoObjetoInexistente e) {
									}
								}
						}
				}
			}
		}

		// Like the other altera helpers, this returns the same receipt it received. The
		// cash-receipt branch only aliases it.
		return recebimento;
	}

	/**
	 * Edits a TEF response in place. It handles the authorizer's name and van, its parameters, the
	 * financial institution and bit62. For a RespostaCTF it also handles the message, payment
	 * form, total, and the customer and store receipt lines. The authorizer is edited through
	 * resposta.getAutorizadora().
	 */
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF
														resposta) throws ExcecaoDadoInvalido
	{
		
		if(dado != null)
		{
			
			if((dado.getAutorizadora() != null) && (dado.getAutorizadora().getAltera()))
			{
				if((dado.getAutorizadora().getNome() != null) &&
				   (dado.getAutorizadora().getNome().getAltera()))
				   resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());

				if((dado.getAutorizadora().getVan() != null) &&
				   (dado.getAutorizadora().getVan().getAltera()))
				   resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// Authorizer parameters are never edited field by field. When the flag is set and
				// all seven parts are present, a new ParametrosAutorizadora replaces the old one.
				// If any part is missing, the stored parameters stay as they were.
				if((dParams != null) && (dParams.getAltera()) &&
				   (dParams.getCalcDigitoVer() != null) &&
				   (dParams.getAlgorDigitoVer() != null) &&
				   (dParams.getTstVenc() != null) &&
				   (dParams.getAlgorVencCartao() != null) &&
				   (dParams.getParamsDebitoCredito() != null) &&
				   (dParams.getParamsDebitoCredito().getValor() != null) &&
				   (dParams.getMaxDeb() != null) &&
				   (dParams.getMaxCred() != null))
				{
						ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(), 
																					  dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), 
																					  dParams.getParamsDebitoCredito().getValor(), dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
						resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
			}
			
			if((dado.getInstituicaoFinanceira() != null) && (dado.getInstituicaoFinanceira().getAltera())) 
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());

			if((dado.getBit62() != null) && (dado.getBit62().getAltera())) 
				resposta.setBit62(dado.getBit62().getValor());
			
			if(dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF respostaCTF = (RespostaCTF)resposta;

				if((dadoResp.getMensagemCTF() != null) &&
				   (dadoResp.getMensagemCTF().getAltera()))
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());

				if((dadoResp.getFormaPagamento() != null) &&
				   (dadoResp.getFormaPagamento().getAltera()))
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());

				if((dadoResp.getValorTotal() != null) &&
				   (dadoResp.getValorTotal().getAltera()))
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());

				// Customer receipt lines need both the receipt wrapper and its lines wrapper
				// flagged, plus a non-null vector. Each element is applied as an append or a
				// removal of one line.
				if((dadoResp.getCupomCliente() != null) &&
				   (dadoResp.getCupomCliente().getAltera()) &&
				   (dadoResp.getCupomCliente().getLinhasCupom() != null) &&
				   (dadoResp.getCupomCliente().getLinhasCupom().getAltera()) &&
				   (dadoResp.getCupomCliente().getLinhasCupom().getValor() != null))
				{
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						for(int i=0;i<vLinhas.size();i++) 
						{
								DadoOpcaoVetorValorString opLinha =
									(DadoOpcaoVetorValorString)vLinhas.get(i);
	
								if(opLinha != null)
								{
									if(opLinha.getTipoOperacao().equals("inclusao"))
									{
										// Appending copies the current lines into an array one
										// slot longer and puts the new code last. For example,
										// {"L1"} plus "L2" gives {"L1","L2"}, and no lines plus
										// "L2" gives {"L2"}. setLinhasCupom may reject the array,
										// and that error is rethrown.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual == null)
										{
											novoArray = new String[1]; 
										}
										else
										{
											novoArray = new String[arrayAtual.length + 1];
											for(int j=0;j<arrayAtual.length;j++)
											{
												if(arrayAtual[j] != null)
													novoArray[j] = arrayAtual[j];
											}
										}

										novoArray[novoArray.length - 1] = opLinha.getCodigo();
										try {
											respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
									else if(opLinha.getTipoOperacao().equals("exclusao"))
									{
										// Removal drops every line equal to the code and compacts
										// the rest. For example, {"L1","L2","L1"} minus "L1" gives
										// {"L2"}. When nothing would remain, setLinhasCupom is not
										// called and the lines keep their previous value.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual == null)
										{
										}
										else
										{
											novoArray = new String[arrayAtual.length];
											for(int j=0;j<arrayAtual.length;j++)
											{
												if((arrayAtual[j] != null) && 
												   (!arrayAtual[j].equals(opLinha.getCodigo())))
												{
													novoArray[j] = arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										if(novoTamanho != 0)
										{
											// compacta as linhas restantes, sem as posicoes vazias
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j=0;j<novoArray.length;j++)
											{
												if(novoArray[j] != null)
												{
													arrayFinal[cont] = novoArray[j];
													cont++;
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

				// Store receipt lines follow exactly the same rules as the customer receipt above,
				// applied to getCupomLoja.
				if((dadoResp.getCupomLoja() != null) &&
				   (dadoResp.getCupomLoja().getAltera()) &&
				   (dadoResp.getCupomLoja().getLinhasCupom() != null) &&
				   (dadoResp.getCupomLoja().getLinhasCupom().getAltera()) &&
				   (dadoResp.getCupomLoja().getLinhasCupom().getValor() != null))
				{
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						for(int i=0;i<vLinhas.size();i++) 
						{
								DadoOpcaoVetorValorString opLinha =
									(DadoOpcaoVetorValorString)vLinhas.get(i);
	
								if(opLinha != null)
								{
									if(opLinha.getTipoOperacao().equals("inclusao"))
									{
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual == null)
										{
											novoArray = new String[1]; 
										}
										else
										{
											novoArray = new String[arrayAtual.length + 1];
											for(int j=0;j<arrayAtual.length;j++)
											{
												if(arrayAtual[j] != null)
													novoArray[j] = arrayAtual[j];
											}
										}

										novoArray[novoArray.length - 1] = opLinha.getCodigo();
										try {
											respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
									else if(opLinha.getTipoOperacao().equals("exclusao"))
									{
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual == null)
										{
										}
										else
										{
											novoArray = new String[arrayAtual.length];
											for(int j=0;j<arrayAtual.length;j++)
											{
												if((arrayAtual[j] != null) && 
												   (!arrayAtual[j].equals(opLinha.getCodigo())))
												{
													novoArray[j] = arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										if(novoTamanho != 0)
										{
											// compacta as linhas restantes, sem as posicoes vazias
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j=0;j<novoArray.length;j++)
											{
												if(novoArray[j] != null)
												{
													arrayFinal[cont] = novoArray[j];
													cont++;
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

				resposta = respostaCTF;
			}
			
		}

		return resposta;
	}

	/**
	 * Persists changes to an existing transaction. The data type is checked, altera applies the
	 * changes, the processed-SP flag is reset, and tLog.atualiza writes the result. If altera
	 * throws, tLog.atualiza is never reached, so a failed validation or version check stores
	 * nothing.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);

		CSIDebug
				.println("MontaTransVendaComPedido::atualiza->vai REPROCESSAR a transacao.");

		CSIDebug
				.println("MontaTransVendaComPedido::atualiza->REPROCESSOU a transacao.");

		// checaVersao is passed straight through. With true, a stale version number aborts the
		// update before anything is written.
		TransVendaComPedido transAlterada = (TransVendaComPedido)altera(dado,checaVersao);

		// indica que a transacao ainda nao foi processada
		transAlterada.setProcessadoSP(false);

		CSIDebug.println("MontaTransVendaComPedido::atualiza->vai atualizar no BD.");
		tLog.atualiza(transAlterada);
		CSIDebug.println("MontaTransVendaComPedido::atualiza->vai chamar o PROC_TRANSACOES.");

		CSIDebug
				.println("MontaTransVendaComPedido::atualiza->saiu do PROC_TRANSACOES.");
	}

	/**
	 * Asks the log whether a transaction exists under the key derived from the data. Only the four
	 * key wrappers need to be present; no other field is read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		return tLog.consulta(chave);
	}

	/**
	 * Deletion is logical: the transaction is fetched, its status set to "excluida", and the
	 * record rewritten with the processed-SP flag reset. A missing transaction surfaces from
	 * tLog.busca as ExcecaoObjetoInexistente.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);

		// retorna a transacao do BD
		TransVendaComPedido transBuscada = (TransVendaComPedido) tLog.busca(chave);

		try {
			// seta o estado da transacao para excluida
			CSIDebug
					.println("MontaTransVendaComPedido::exclui->setando o estado para EXCLUIDO.");

			// Any exception from setStatus is caught and ignored here. The processed-SP reset and
			// the tLog.atualiza write still run after it.
			transBuscada.setStatus("excluida");

		} catch (Exception e) {

		}

		CSIDebug.println("MontaTransVendaComPedido::exclui->vai atualizar no BD.");

		// indica que a transacao ainda nao foi processada
		transBuscada.setProcessadoSP(false);

		tLog.atualiza(transBuscada);

		CSIDebug
				.println("MontaTransVendaComPedido::exclui->vai reprocessar a TRANSACAO. chave->"
						+ chave);

		CSIDebug
				.println("MontaTransVendaComPedido::exclui->REPROCESSOU a TRANSACAO. chave->"
						+ chave);
	}

	/**
	 * The key is made of the data's date, PDV number, transaction number and store code, in that
	 * order. getAltera is not consulted, so all four wrappers must be present for every operation
	 * here, including a plain consulta.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = new ChaveTransacao(((DadosTransVendaComPedido) dado)
				.getData().getValor(), ((DadosTransVendaComPedido) dado)
				.getNumeroPDV().getValor(), ((DadosTransVendaComPedido) dado)
				.getNumeroTransacao().getValor(), ((DadosTransVendaComPedido) dado)
				.getCodigoLoja().getValor());

		return chave;
	}

	/**
	 * Stores a new transaction built by monta. The processed-SP flag is forced to false before the
	 * write, whatever the data asked for. A duplicate key surfaces from tLog.inclui as
	 * ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		// monta o objeto original para ser inserido na camada de baixo
		TransVendaComPedido transOriginal = (TransVendaComPedido) monta(dado);

		// indica que a transacao ainda nao foi processada
		transOriginal.setProcessadoSP(false);

		CSIDebug.println("MontaTransVendaComPedido::inclui->vai incluir no BD.");
		tLog.inclui(transOriginal);

		CSIDebug
				.println("MontaTransVendaComPedido::inclui->vai chamar o PROC_TRANSACOES.");

		CSIDebug
				.println("MontaTransVendaComPedido::inclui->depois da chamada ao PROC_TRANSACOES.");
	}

	public static void main(String[] args) {

	}

	/**
	 * Monta um objeto TransVendaComPedido a partir dos dados na fachada.
	 */

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Builds a new transaction from the data. Several fields are mandatory with their own
		// error codes: validity-start date (TR102), transaction number (TR147), PDV (TR146), date
		// (TR148), store code (TR145) and coupon type (TRVE19). Apart from the validity date,
		// these count as given only when their getAltera flag is set. The operator is optional.
		// Collections are built fresh from every element, whatever its operation tag.
		CSIDebug.println("MontaTransVendaComPedido.monta() - INICIO");

		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido) dado;

		TransVendaComPedido transVendaComPedido = null;

		// The zero default never reaches the constructor. A missing or unflagged number throws
		// TR147 before the transaction is built.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;

		if ((dadosTransVendaComPedido.getDataInicioValidade() != null)
				&& (dadosTransVendaComPedido.getDataInicioValidade().getValor() != null)) {
			dataInicioValidade = dadosTransVendaComPedido.getDataInicioValidade()
					.getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR102", null,
					"Data de início de validade não informada.");
		}

		if ((dadosTransVendaComPedido.getNumeroTransacao() != null)
				&& (dadosTransVendaComPedido.getNumeroTransacao()).getAltera()) {
			numeroTransacao = ((DadosTransVendaComPedido) dado).getNumeroTransacao()
					.getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR147");
		}

		if ((dadosTransVendaComPedido.getNumeroPDV() != null)
				&& (dadosTransVendaComPedido.getNumeroPDV()).getAltera()) {
			numeroPDV = ((DadosTransVendaComPedido) dado).getNumeroPDV().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR146");
		}

		if ((dadosTransVendaComPedido.getData() != null)
				&& (dadosTransVendaComPedido.getData()).getAltera()) {

			data = ((DadosTransVendaComPedido) dado).getData().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR148");
		}

		if ((dadosTransVendaComPedido.getChaveOperador() != null)
				&& (dadosTransVendaComPedido.getChaveOperador()).getAltera()) {
			chaveOperador = dadosTransVendaComPedido.getChaveOperador().getValor();
		}

		if ((dadosTransVendaComPedido.getCodigoLoja() != null)
				&& (dadosTransVendaComPedido.getCodigoLoja()).getAltera()) {
			codigoLoja = dadosTransVendaComPedido.getCodigoLoja().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR145");
		}

		try {
			// The constructor validates the string and date key parts. Its checked failures are
			// rethrown as the data-error type.
			transVendaComPedido = new TransVendaComPedido(numeroTransacao, numeroPDV, data,
					chaveOperador, codigoLoja);
		} catch (ExcecaoStringInvalido e) {
			throw (new ExcecaoDadoInvalido(e));
		} catch (ExcecaoDataInvalida e) {
			throw (new ExcecaoDadoInvalido(e));
		}

		// seta o campo de data de inicio de validade.
		try {
			// The validity date is set after construction because the constructor does not take
			// it. An invalid date still aborts the build.
			transVendaComPedido.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw (new ExcecaoDadoInvalido(e));
		}

		if ((dadosTransVendaComPedido.getPedidosProcessados() != null)
				&& (dadosTransVendaComPedido.getPedidosProcessados()).getAltera()) {
			// Every element's value is added regardless of its tag. In monta, even an "exclusao"
			// element contributes its string.
			ConjuntoString pedidosProcessados = new ConjuntoString();
			Enumeration enumerationString = dadosTransVendaComPedido
					.getPedidosProcessados().getValor().elements();
			DadoOpcaoVetorString elementoString;
			while (enumerationString.hasMoreElements()) {
				elementoString = (DadoOpcaoVetorString) enumerationString.nextElement();
				String string = null;
				string = elementoString.getValor();
				pedidosProcessados.inclui(string);
			}
			try {
				transVendaComPedido.setPedidosProcessados(pedidosProcessados);
			} catch (ExcecaoConjuntoInvalido e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		}

		if ((dadosTransVendaComPedido.getHoraFinal() != null)
				&& (dadosTransVendaComPedido.getHoraFinal()).getAltera()) {
			transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal()
					.getValor());
		}

		if ((dadosTransVendaComPedido.getTroco() != null)
				&& (dadosTransVendaComPedido.getTroco()).getAltera()) {
			transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
		}

		if ((dadosTransVendaComPedido.getNumeroCupom() != null)
				&& (dadosTransVendaComPedido.getNumeroCupom()).getAltera()) {
			transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom()
					.getValor());
		}

		// The coupon type is mandatory here but optional in altera. A new transaction cannot be
		// built without one.
		if ((dadosTransVendaComPedido.getTipoCupom() != null)
				&& (dadosTransVendaComPedido.getTipoCupom()).getAltera()) {
			try {
				transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom()
						.getValor());
			} catch (ExcecaoTipoInvalido e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		} else {
			throw new ExcecaoDadoInvalido("TRVE19");
		}

		if ((dadosTransVendaComPedido.getItensCancelados() != null)
				&& (dadosTransVendaComPedido.getItensCancelados()).getAltera()) {
			ConjuntoItemCancelado itensCancelados = new ConjuntoItemCancelado();
			Enumeration enumerationItemCancelado = dadosTransVendaComPedido
					.getItensCancelados().getValor().elements();
			DadoOpcaoVetorItemCancelado elementoItemCancelado;
			while (enumerationItemCancelado.hasMoreElements()) {
				elementoItemCancelado = (DadoOpcaoVetorItemCancelado) enumerationItemCancelado
						.nextElement();
				ItemCancelado itemCancelado = null;
				DadoItemCancelado dadoItemCanc = elementoItemCancelado.getValor();
				String nsu = dadoItemCanc.getNsu().getValor();
				String itemCanc = dadoItemCanc.getItemCancelado().getValor();
				Hora hora = dadoItemCanc.getHora().getValor();

				try {
					itemCancelado = new ItemCancelado(nsu, hora, itemCanc);
				} catch (ExcecaoHoraInvalida ex) {
					throw (new ExcecaoDadoInvalido(ex.getCodigo(), ex));
				} catch (ExcecaoStringInvalido ex) {
					throw (new ExcecaoDadoInvalido(ex.getCodigo(), ex));
				} catch (ExcecaoItemLidoInvalido ex) {
					throw (new ExcecaoDadoInvalido(ex.getCodigo(), ex));
				}

				try {
					// Unlike altera, a duplicate nsu among the cancelled items is rejected instead
					// of being ignored.
					itensCancelados.inclui(itemCancelado);
				} catch (ExcecaoObjetoJaExistente e) {
					throw (new ExcecaoDadoInvalido(e));
				}
			}
			transVendaComPedido.setItensCancelados(itensCancelados);
		}

		if ((dadosTransVendaComPedido.getEventos() != null)
				&& (dadosTransVendaComPedido.getEventos()).getAltera()) {
			ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();
			Enumeration enumerationEventoTransacao = dadosTransVendaComPedido
					.getEventos().getValor().elements();
			DadoOpcaoVetorEventoTransacao elementoEventoTransacao;
			while (enumerationEventoTransacao.hasMoreElements()) {
				elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumerationEventoTransacao
						.nextElement();
				DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();
				// Each event is built by montaEventoTransacao whatever its operation tag. A
				// duplicate nsu aborts the build.
				EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
				try {
					eventos.inclui(eventoTransacao);
				} catch (ExcecaoObjetoJaExistente e) {
					throw (new ExcecaoDadoInvalido(e));
				}
			}
			transVendaComPedido.setConjuntoEventoTransacoes(eventos);
		}

		// Seta o usuario que forneceu autorizacao para que a transacao fosse incluida.
		if ((dadosTransVendaComPedido.getUsuarioAutorizacao() != null)
				&& (dadosTransVendaComPedido.getUsuarioAutorizacao()).getAltera()) {
			transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido
					.getUsuarioAutorizacao().getValor());
		}

		// Seta o evento de autorizacao da transacao.
		if ((dadosTransVendaComPedido.getEventoAutorizacao() != null)
				&& (dadosTransVendaComPedido.getEventoAutorizacao()).getAltera()) {
			transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido
					.getEventoAutorizacao().getValor());
		}

		if ((dadosTransVendaComPedido.getStatus() != null)
				&& (dadosTransVendaComPedido.getStatus()).getAltera()) {
			try {
				transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus()
						.getValor());
			} catch (ExcecaoStringInvalido e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		}

		if ((dadosTransVendaComPedido.getDataAbertura() != null)
				&& (dadosTransVendaComPedido.getDataAbertura()).getAltera()) {
			transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura()
					.getValor());
		}

		if ((dadosTransVendaComPedido.getInformeExcecao() != null)
				&& (dadosTransVendaComPedido.getInformeExcecao()).getAltera()) {
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			Enumeration enumerationInformeExcecao = dadosTransVendaComPedido
					.getInformeExcecao().getValor().elements();
			DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
			while (enumerationInformeExcecao.hasMoreElements()) {
				elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumerationInformeExcecao
						.nextElement();
				InformeExcecao infoExcecao = null;
				DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao
						.getValor();
				// Exception reports are built with montaInformeExcecao, which throws when the
				// name, message code or hour is missing.
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);
				informeExcecao.inclui(infoExcecao);
			}
			transVendaComPedido.setInformeExcecao(informeExcecao);
		}

		if ((dadosTransVendaComPedido.getProcessadoSP() != null)
				&& (dadosTransVendaComPedido.getProcessadoSP()).getAltera()) {
			// Any value set here is overwritten by inclui, which resets the flag to false before
			// storing.
			transVendaComPedido.setProcessadoSP(dadosTransVendaComPedido.getProcessadoSP()
					.getValor());
		}

		if ((dadosTransVendaComPedido.getOrigemTransacao() != null)
				&& (dadosTransVendaComPedido.getOrigemTransacao()).getAltera()) {
			transVendaComPedido.setOrigemTransacao(dadosTransVendaComPedido
					.getOrigemTransacao().getValor());
		}

		if ((dadosTransVendaComPedido.getDataUltimaAlteracao() != null)
				&& (dadosTransVendaComPedido.getDataUltimaAlteracao()).getAltera()) {

			try {
				transVendaComPedido.setDataUltimaAlteracao(dadosTransVendaComPedido
						.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		}

		// The client and the coupon total are taken whenever their value is non-null. Their
		// getAltera flag is not checked in monta.
		if ((dadosTransVendaComPedido.getClienteTransacao() != null)
				&& dadosTransVendaComPedido.getClienteTransacao().getValor() != null) {

			transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido
					.getClienteTransacao().getValor());
		}

		if ((dadosTransVendaComPedido.getValorTotalCupom() != null)
				&& dadosTransVendaComPedido.getValorTotalCupom().getValor() != null) {

			transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido
					.getValorTotalCupom().getValor());
		}

		CSIDebug.println("MontaTransVendaComPedido.monta() - FIM");
		return transVendaComPedido;
	}

  /*
   * Turns sale payment data into a receipt object (cheque, cash, generic
   * or TEF), or returns null when no value or known payment type is given.
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado)
                                throws
                                ExcecaoDadoInvalido
  {
    // Builds one payment line. It returns null when dado is null, when its value is missing, or
    // when the subclass is not one handled here. The subclass-specific object is built first; the
    // code, date and accepted flag are applied afterwards to whatever was built.
    DadosRecebimento recebimento = null;
    ParamsTransCTF parametros = null;
    RespostaCTF respostaTEF = null;
    CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> INICIO");
    CSIBigDecimal valorRec = null;
    boolean temCodigo = false;
    boolean temAcatado = false;
    int codRec = 0;
    Data dataRec = null;
    boolean acatado = false;
    if ( dado!= null )
    {
      if ( dado.getValor()!= null
           && dado.getValor().getValor()!= null )
      {
        valorRec = dado.getValor().getValor();
        // The code and the accepted flag are taken when their wrapper exists. Unlike most fields
        // here, their values are not null-checked first. They are applied to the line at the end.
        if ( dado.getCodigo() != null )
        {
          temCodigo = true;
          codRec = dado.getCodigo().getValor();
        }
        if ( dado.getData() != null
             && dado.getData().getValor() != null )
          dataRec = dado.getData().getValor();
        if ( dado.getFlagAcatado() != null )
        {
          temAcatado = true;
          acatado = dado.getFlagAcatado().getValor();
        }
        if ( dado instanceof DadoRecebimentoCheque )
        {
          DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
          recebimento = new RecebimentoCheque(valorRec);
          if ( dadoRecCheque.getAgencia()!=null
               && dadoRecCheque.getAgencia().getValor() != null )
            ((RecebimentoCheque)recebimento).setAgencia( dadoRecCheque.getAgencia().getValor() );
          if ( dadoRecCheque.getAutenticacao()!=null
               && dadoRecCheque.getAutenticacao().getValor() != null )
          {
            Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
            // The authentication array has one slot per vector element. A null element, or one
            // with a null code, leaves a null slot at that index. For example, three elements
            // whose middle code is null give {"A",null,"C"}.
            String[] arrayAut = new String[vAutent.size()];
            for ( int i=0; i<arrayAut.length; i++)
            {
              DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
              if ( elemAutent != null )
                if ( elemAutent.getCodigo() != null)
                  arrayAut[i] = elemAutent.getCodigo();
            }
            ((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
          }
          if ( dadoRecCheque.getBanco()!=null
               && dadoRecCheque.getBanco().getValor() != null )
            ((RecebimentoCheque)recebimento).setBanco( dadoRecCheque.getBanco().getValor() );
          if ( dadoRecCheque.getCodigoCliente()!=null
               && dadoRecCheque.getCodigoCliente().getValor() != null )
            ((RecebimentoCheque)recebimento).setCodigoCliente( dadoRecCheque.getCodigoCliente().getValor() );
          if ( dadoRecCheque.getCompensacao()!=null
               && dadoRecCheque.getCompensacao().getValor() != null )
            ((RecebimentoCheque)recebimento).setCompensacao( dadoRecCheque.getCompensacao().getValor() );
          // Phone confirmation is copied whenever its wrapper exists, without the value check the
          // neighbouring cheque fields use.
          if ( dadoRecCheque.getConfirmacaoTelefone()!=null  )
            ((RecebimentoCheque)recebimento).setConfirmacaoTelefone( dadoRecCheque.getConfirmacaoTelefone().getValor() );
          if ( dadoRecCheque.getConta()!=null
               && dadoRecCheque.getConta().getValor() != null )
            ((RecebimentoCheque)recebimento).setConta( dadoRecCheque.getConta().getValor() );
          if ( dadoRecCheque.getDataNascimentoCliente()!=null
               && dadoRecCheque.getDataNascimentoCliente().getValor() != null )
            ((RecebimentoCheque)recebimento).setDataNascimentoCliente( dadoRecCheque.getDataNascimentoCliente().getValor() );
          if ( dadoRecCheque.getDdd()!=null
               && dadoRecCheque.getDdd().getValor() != null )
            ((RecebimentoCheque)recebimento).setDdd( dadoRecCheque.getDdd().getValor() );
          if ( dadoRecCheque.getFone()!=null
               && dadoRecCheque.getFone().getValor() != null )
            ((RecebimentoCheque)recebimento).setFone( dadoRecCheque.getFone().getValor() );
          if ( dadoRecCheque.getIdentificacaoPessoa()!=null
               && dadoRecCheque.getIdentificacaoPessoa().getValor() != null )
            ((RecebimentoCheque)recebimento).setIdentificacaoPessoa( dadoRecCheque.getIdentificacaoPessoa().getValor() );
          if ( dadoRecCheque.getNomeCliente()!=null
               && dadoRecCheque.getNomeCliente().getValor() != null )
            ((RecebimentoCheque)recebimento).setNomeCliente( dadoRecCheque.getNomeCliente().getValor() );
          if ( dadoRecCheque.getNumCheque()!=null
               && dadoRecCheque.getNumCheque().getValor() != null )
            ((RecebimentoCheque)recebimento).setNumCheque( dadoRecCheque.getNumCheque().getValor() );
          if ( dadoRecCheque.getNumeroIdentidade()!=null
               && dadoRecCheque.getNumeroIdentidade().getValor() != null )
            ((RecebimentoCheque)recebimento).setNumeroIdentidade( dadoRecCheque.getNumeroIdentidade().getValor() );
          if ( dadoRecCheque.getOrigemDocumento()!=null
               && dadoRecCheque.getOrigemDocumento().getValor() != null )
            ((RecebimentoCheque)recebimento).setOrigemDocumento( dadoRecCheque.getOrigemDocumento().getValor() );
          if ( dadoRecCheque.getTipoCartao()!=null
               && dadoRecCheque.getTipoCartao().getValor() != null )
            ((RecebimentoCheque)recebimento).setTipoCartao( dadoRecCheque.getTipoCartao().getValor() );
        }
        else if ( dado instanceof DadoRecebimentoDinheiro )
        {
          recebimento = new RecebimentoDinheiro(valorRec);
        }
        else if ( dado instanceof DadoRecebimentoGenerico )
        {
          recebimento = new RecebimentoGenerico(valorRec);
          DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
          if ( dadoRecGenerico.getIdCliente()!= null )
            ((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
          if ( dadoRecGenerico.getDados()!=null
               && dadoRecGenerico.getDados().getValor()!= null )
          {
            Vector vDados = dadoRecGenerico.getDados().getValor();

            for ( int i=0; i<vDados.size(); i++)
            {
              if (vDados.get(i) != null )
              {
                DadoOpcaoVetorDadoGenerico opDadoGenerico =
                        (DadoOpcaoVetorDadoGenerico )vDados.get(i);

                if ( opDadoGenerico != null && opDadoGenerico.getValor() != null)
                  ((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
              }
            }
          }
        }
        else if ( dado instanceof DadoRecebimentoTEF )
        {
          // Credit TEF lines need an installment count, which goes to the constructor. Debit lines
          // need only the value.
          if ( dado instanceof DadoRecebimentoTEFCreditoMagnetico )
          {
            if ( ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas()!=null)
            {
              int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
              recebimento = new RecebimentoTEFCreditoMagnetico(valorRec,numParcelas);
            }
          }
          else if ( dado instanceof DadoRecebimentoTEFDebitoMagnetico )
          {
            recebimento = new RecebimentoTEFDebitoMagnetico(valorRec);
          }
          // Parameters and response are attached only when their builders return non-null.
          // montaParamsTransCTF and montaRetornoOperacaoTEF return null for incomplete data, and
          // the line is then left without them.
          if (((DadoRecebimentoTEF)dado).getParamTrans() != null)
          {
            parametros = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
            if (parametros != null)
              ((RecebimentoTEF)recebimento).setParamTrans(parametros);
          }
          if (((DadoRecebimentoTEF)dado).getRespostaCTF() != null)
          {
            respostaTEF = (RespostaCTF)
                          montaRetornoOperacaoTEF(((DadoRecebimentoTEF)dado).getRespostaCTF());
            if (respostaTEF != null)
              ((RecebimentoTEF)recebimento).setRespostaCTF(respostaTEF);
          }
        }
        // The common fields are applied last, so they apply the same way to every subclass built
        // above.
        if ( recebimento != null )
        {
          if ( temCodigo )
            recebimento.setCodigo(codRec);
          try
          {
            if ( dataRec != null )
              recebimento.setData(dataRec);
          } catch (ExcecaoDataInvalida e)
          {
            throw new ExcecaoDadoInvalido(e);
          }
          if ( temAcatado )
            recebimento.setAcatado(acatado);
        }
      }
    }
    CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> FIM");
    return recebimento;
}

	/**
	 * Builds one transaction event. nsu and hour are required for every kind. The first instanceof
	 * branch matching dadoEv picks the subclass, and each kind requires its own wrappers, throwing
	 * ExcecaoDadoInvalido without a code when one is missing. Data of no listed kind yields a
	 * plain EventoTransacao. Constructor failures are rethrown with their original codes.
	 */
	private EventoTransacao montaEventoTransacao(final DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido {
		EventoTransacao eventoTransacao = null;
		String nsu;
		Hora hora;
		NotaFiscal nota;
		CSIBigDecimal quant, pontos=null, prUnit;
		
		CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->INICIO->CLASS="+(dadoEv == null ? null : dadoEv.getClass()));
		if (dadoEv == null || dadoEv.getHora() == null || dadoEv.getNsu() == null) {
			throw new ExcecaoDadoInvalido();
		}
		nsu = dadoEv.getNsu().getValor();
		hora = dadoEv.getHora().getValor();
		if (dadoEv instanceof DadoCancVendaSemReceb) {
			try {
				eventoTransacao = new CancVendaSemReceb(nsu, hora);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoConsultaItem) {
			try {
				DadoConsultaItem dadoCons = (DadoConsultaItem)dadoEv;
				CodGeral codProd;
	
				// An item query needs the queried product code. The ConsultaItem constructor may
				// reject it as an invalid product.
				if (dadoCons.getProdutoConsultado() == null) throw new ExcecaoDadoInvalido();
				codProd = dadoCons.getProdutoConsultado().getValor();
				eventoTransacao = new ConsultaItem(nsu, hora, codProd);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoProdutoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoEmissaoCupom) {
			try {
				DadoEmissaoCupom dadoEmissCupom = (DadoEmissaoCupom)dadoEv;
				eventoTransacao = new EmissaoCupom(nsu, hora);
				// A coupon emission takes its number when the wrapper exists; getAltera is not
				// consulted.
				if (dadoEmissCupom.getNumeroCupom() != null) {
					((EmissaoCupom)eventoTransacao).setNumeroCupom(
							dadoEmissCupom.getNumeroCupom().getValor());
				}
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemCancelado) {
			try {
				DadoItemCancelado dadoItemCanc = (DadoItemCancelado)dadoEv;
				String it;
				// Without the cancelled-item wrapper, no object is created and the method returns
				// null for this kind of data.
				if (dadoItemCanc.getItemCancelado() != null) {
					it = dadoItemCanc.getItemCancelado().getValor();
					eventoTransacao = new ItemCancelado(nsu, hora, it);
				}
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoItemLidoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemPagamento) {
			try {
				DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
				Recebimento rec;
	
				if (dadoItemPag.getRecebimento() == null)  throw new ExcecaoDadoInvalido();
				// A payment event wraps a receipt built by montaRecebimento. The constructor may
				// reject that receipt with ExcecaoRecebimentoInvalido.
				rec = montaRecebimento(dadoItemPag.getRecebimento());
				eventoTransacao = new ItemPagamento(nsu, hora, rec);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoRecebimentoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoEmissaoNF) {
			try {
				DadoEmissaoNF dadoEmissNF = (DadoEmissaoNF)dadoEv;
				if (dadoEmissNF.getNotaEmitida() == null) throw new ExcecaoDadoInvalido();
				nota = dadoEmissNF.getNotaEmitida().getValor();
				eventoTransacao = new EmissaoNF(nsu, hora, nota);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoNotaFiscalInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoEmissaoRecibo) {
			try {
				DadoEmissaoRecibo dadoEmissRec = (DadoEmissaoRecibo)dadoEv;
				ClienteTransacao cli;
				PessoaJuridica emiss;
				
				// A receipt emission needs both the client and the issuing company. Each is
				// checked separately so that either one missing fails before construction.
				if (dadoEmissRec.getClienteRecibo() == null) throw new ExcecaoDadoInvalido();
				cli = dadoEmissRec.getClienteRecibo().getValor();
				if (dadoEmissRec.getEmissor() == null) throw new ExcecaoDadoInvalido();
				emiss = dadoEmissRec.getEmissor().getValor();
				eventoTransacao = new EmissaoRecibo(nsu, hora, cli, emiss);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoClienteInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoPessoaJuridicaInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemNaoCadastrado) {
			try {
				DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dadoEv;
				String prod, fonte, leitura;
				CSIBigDecimal valTrib;
				MercadologicoTransacao merc;
				
				// Unregistered items require seven wrappers: item code, taxed value, quantity
				// source, reading form, points, practised price and section. The quantity is
				// required too. Entry, delivery form, commission, salesperson and status are
				// optional and applied after construction.
				if (dadoItNaoCad.getCodigoItem() == null) throw new ExcecaoDadoInvalido();
				prod = dadoItNaoCad.getCodigoItem().getValor();
				if (dadoItNaoCad.getValorTributado() == null) throw new ExcecaoDadoInvalido();
				valTrib = dadoItNaoCad.getValorTributado().getValor();
				if (dadoItNaoCad.getFonteQuantidade() == null) throw new ExcecaoDadoInvalido();
				fonte = dadoItNaoCad.getFonteQuantidade().getValor();
				if (dadoItNaoCad.getFormaLeitura() == null) throw new ExcecaoDadoInvalido();
				leitura = dadoItNaoCad.getFormaLeitura().getValor();
				if (dadoItNaoCad.getTotalPontos() == null) throw new ExcecaoDadoInvalido();
				pontos = dadoItNaoCad.getTotalPontos().getValor();
				if (dadoItNaoCad.getPrecoPraticado() == null) throw new ExcecaoDadoInvalido();
				prUnit = dadoItNaoCad.getPrecoPraticado().getValor();
				if (dadoItNaoCad.getSecao() == null) throw new ExcecaoDadoInvalido();
				merc = dadoItNaoCad.getSecao().getValor();
				if (dadoItNaoCad.getQuantidade() == null) throw new ExcecaoDadoInvalido();
				// The quantity becomes a CSIBigDecimal through its text form, so the numeric value
				// is taken from the value's string. For example, a quantity of 3 becomes "3" and
				// then a decimal 3.
				quant = new CSIBigDecimal(dadoItNaoCad.getQuantidade().getValor() + "");
				eventoTransacao = new ItemNaoCadastrado(nsu, hora, leitura, fonte, pontos, valTrib, prod, merc, quant, prUnit);
				if (dadoItNaoCad.getEntrada() != null) ((ItemNaoCadastrado)eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
				if (dadoItNaoCad.getFormaEntrega() != null) ((ItemNaoCadastrado)eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
				if (dadoItNaoCad.getValorComissao() != null) ((ItemNaoCadastrado)eventoTransacao).setValorComissao(dadoItNaoCad.getValorComissao().getValor());
				if (dadoItNaoCad.getVendedor() != null) {
					try{
						((ItemNaoCadastrado)eventoTransacao).setVendedor(dadoItNaoCad.getVendedor().getValor());
					}catch(ExcecaoUsuarioInvalido exc){
						throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
					}
				}
				if (dadoItNaoCad.getStatus() != null) ((ItemNaoCadastrado)eventoTransacao).setStatus(dadoItNaoCad.getStatus().getValor());
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoMercadologicoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		}  else if (dadoEv instanceof DadoItemRegistrado) {
			try {
				DadoItemRegistrado dadoItReg = (DadoItemRegistrado)dadoEv;
				String entrega, fonte, leitura;
				CSIBigDecimal valTrib, pontos1 = null;
				ItemTransacao itemTrans;
				CSIBigDecimal percent;
				boolean indReescrita;
				
				if (dadoItReg.getFormaEntrega() == null) throw new ExcecaoDadoInvalido();
				entrega = dadoItReg.getFormaEntrega().getValor();
				if (dadoItReg.getValorTributado() == null) throw new ExcecaoDadoInvalido();
				valTrib = dadoItReg.getValorTributado().getValor();
				if (dadoItReg.getFonteQuantidade() == null) throw new ExcecaoDadoInvalido();
				fonte = dadoItReg.getFonteQuantidade().getValor();
				if (dadoItReg.getFormaLeitura() == null) throw new ExcecaoDadoInvalido();
				leitura = dadoItReg.getFormaLeitura().getValor();
				if (dadoItReg.getTotalPontos() == null) throw new ExcecaoDadoInvalido();
				pontos1 = dadoItReg.getTotalPontos().getValor();
				if (dadoItReg.getPercentualUtilizado() == null) throw new ExcecaoDadoInvalido();
				percent = dadoItReg.getPercentualUtilizado().getValor();
				if (dadoItReg.getItem() == null) throw new ExcecaoDadoInvalido();
				// The nested sale item comes from montaItemTransacao. That method returns null
				// when the product, quantity, price or total is missing, and that null is what the
				// constructor then receives.
				itemTrans = montaItemTransacao(dadoItReg.getItem());
				if (dadoItReg.getIndReescritaPreco() == null) throw new ExcecaoDadoInvalido();
				indReescrita = dadoItReg.getIndReescritaPreco().getValor();
				eventoTransacao = new ItemRegistrado(nsu, hora, leitura, entrega, fonte, pontos1, valTrib, percent, itemTrans, indReescrita);
				if (dadoItReg.getValorComissao() != null) ((ItemRegistrado)eventoTransacao).setValorComissao(dadoItReg.getValorComissao().getValor());
				if (dadoItReg.getVendedor() != null) {
					try{
						((ItemRegistrado)eventoTransacao).setVendedor(dadoItReg.getVendedor().getValor());
					}catch(ExcecaoUsuarioInvalido exc){
						throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
					}
				}
				if(dadoItReg.getStatus() != null) ((ItemRegistrado)eventoTransacao).setStatus(dadoItReg.getStatus().getValor());
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoItemInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemLido) {
			// A read item needs only its reading form and delivery form. The ItemLido constructor
			// may reject the reading form with its own exception.
			DadoItemLido dadoItLido = (DadoItemLido)dadoEv;
			String leitura, entrega;

			try {
				if (dadoItLido.getFormaLeitura() == null) throw new ExcecaoDadoInvalido();
				leitura = dadoItLido.getFormaLeitura().getValor();
				if (dadoItLido.getFormaEntrega() == null) throw new ExcecaoDadoInvalido();
				entrega = dadoItLido.getFormaEntrega().getValor();
				eventoTransacao = new ItemLido(nsu, hora, leitura, entrega);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoFormaLeituraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoInformacoesEntrega) {
			DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega)dadoEv;
			try {
				Endereco endereco;
				
				if (dadoInfoEntrega.getEnderecoEntrega() == null) throw new ExcecaoDadoInvalido();
				endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
				eventoTransacao = new InformacoesEntrega(nsu, hora, endereco);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
			
			// Recipient name and reference are set after the try block, on the event just built
			// from the address.
			InformacoesEntrega infoEntrega = (InformacoesEntrega)eventoTransacao;
			if (dadoInfoEntrega.getNomeRecebedor() != null) infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());
			if (dadoInfoEntrega.getReferencia() != null) infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());
		} else if (dadoEv instanceof DadoObservacoesTransacao) {
			DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao)dadoEv;
			try {
				String obs;
				if (dadoObsTrans.getObservacoes() == null) throw new ExcecaoDadoInvalido();
				obs = dadoObsTrans.getObservacoes().getValor();
				eventoTransacao = new ObservacoesTransacao(nsu, hora, obs);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else {
			//eh um evento transacao
			try {
				eventoTransacao = new EventoTransacao(nsu, hora);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		}
		CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->FIM");
		return eventoTransacao;
	}

	/**
	 * Builds one exception report. Name, message code and hour are mandatory, and a missing one
	 * throws before anything is built. The detail texts come from the vector's element values in
	 * order. The complement is optional.
	 */
	private InformeExcecao montaInformeExcecao(final DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		Vector vDetalhes = null;
		// When no complement is given, this initial value is passed to the constructor rather than
		// null.
		String complemento = "";
		String detalhes[] = null;
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		if ((dadoInformeExcecao.getNomeExcecao() == null) || (dadoInformeExcecao.getNomeExcecao().getValor() == null) ||
				(dadoInformeExcecao.getCodigoMensagem() == null) || (dadoInformeExcecao.getCodigoMensagem().getValor() == null) ||
				(dadoInformeExcecao.getHora() == null) || (dadoInformeExcecao.getHora().getValor() == null)) {
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		}
			
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}
		if (detalhes != null) {
			// Slot i holds the value of element i. For example, a vector whose values are "d1" and
			// "d2" gives {"d1","d2"}. With no detail wrapper, the array stays null and null is
			// passed on.
			for(int i=0; i<detalhes.length; i++) {
				detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
			}
		}
		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null))
			complemento = dadoInformeExcecao.getComplemento().getValor();
		InformeExcecao infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), 
				dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(),
				complemento);
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
		return infoExcecao;
	}

	/**
	 * Monta um item da transacao de venda.
	 * 
	 * @param dado
	 *            Dados do item a ser montado.
	 * @return Item montado, ou null se faltarem dados obrigatorios.
	 * @throws ExcecaoDadoInvalido
	 *            se o produto do item for invalido.
	 */
	private ItemTransacao montaItemTransacao(final DadoItemTransacao dado) throws ExcecaoDadoInvalido {
		ProdutoTransacao produto;
		ItemTransacao item = null;

		// Any missing product, quantity, price or total returns null instead of throwing. Callers
		// must handle a null item.
		if ((dado == null) || (dado.getProduto() == null) || (dado.getQuantidade() == null)
				|| (dado.getQuantidade().getValor() == null) || (dado.getPrecoPraticado() == null)
				|| (dado.getPrecoPraticado().getValor() == null) || (dado.getValorTotal() == null)
				|| (dado.getValorTotal().getValor() == null)){
			return item;
		}
		// The product is built by montaProdutoTransacao, which can also return null. In that case
		// no item is created.
		produto = this.montaProdutoTransacao(dado.getProduto());

		if (produto != null) {
			try {
				item = new ItemTransacao(produto, dado.getQuantidade().getValor(), dado.getPrecoPraticado().getValor(),
						dado.getValorTotal().getValor());

				if (dado.getNumeroSerial() != null && dado.getNumeroSerial().getValor() != null) {
					item.setNumeroSerial(dado.getNumeroSerial().getValor());
				}
				
				// The sequence number is copied when its wrapper exists, without the value check
				// the neighbouring optional fields use.
				if (dado.getNumeroSequencial() != null) {
					item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
				}
				
				if (dado.getNumeroPedido() != null && dado.getNumeroPedido().getValor() != null) {
					item.setNumeroPedido(dado.getNumeroPedido().getValor());
				}
				
				if (dado.getDesconto() != null && dado.getDesconto().getValor() != null) {
					item.setDesconto(dado.getDesconto().getValor());
				}

				if (dado.getIndicadorDesconto() != null && dado.getIndicadorDesconto().getValor() != null) {
					item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
				}
				
			} catch (ExcecaoProdutoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		return item;
	}

    /**
     *
     * Monta o objeto de parametros da transacao CTF conforme o tipo concreto
     * do parametro "dado": cancelamento generico, financeira cartao (credito,
     * parcelado ou simples), cartao, cheque ou "ParamsTransCTF" generico.
     * Retorna null se os dados obrigatorios nao estiverem preenchidos.
     * @param dado
     * @return 
     */
    private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido
    {
        // Picks the parameter class from the runtime type of dado and the fields that are filled.
        // With every base field present, card data builds a cancellation, credit, installment,
        // plain financial-card or plain card object; cheque data builds a cheque object; anything
        // else builds the base object. With the base incomplete, card data carrying a card number
        // builds a minimal card object. Anything else returns null.
        ParamsTransCTF params = null;
        
        CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - INICIO");    

        if(dado != null){
            // Se os dados basicos da transacao estiverem preenchidos, escolhe
            // a classe de parametros conforme o tipo do dado
            if(dado.getNumTransacao() != null
                && dado.getOperacao() != null
                && dado.getOperacao().getValor() != null
                && dado.getNumDocumento() != null
                && dado.getNumDocumento().getValor() != null
                && dado.getCodigoMoeda() != null
                && dado.getValor() != null
                && dado.getValor().getValor() != null
                && dado.getParamsInternos() != null
                && dado.getParamsInternos().getValor() != null)
            {
                // Objeto "ParamsTransCartao"
                DadoParamsTransCartao dadoPTCartao = null;
                if(dado instanceof DadoParamsTransCartao){
                    dadoPTCartao = (DadoParamsTransCartao)dado;

                    if(dadoPTCartao.getCartao() != null
                        && dadoPTCartao.getCartao().getValor() != null
                        && dadoPTCartao.getVencimentoCartao() != null
                        && dadoPTCartao.getVencimentoCartao().getValor() != null
                        && dadoPTCartao.getNomeCliente() != null
                        && dadoPTCartao.getNomeCliente().getValor() != null
                        && dadoPTCartao.getUltimos4Digitos() != null
                        && dadoPTCartao.getUltimos4Digitos().getValor() != null
                        && dadoPTCartao.getSolicit4UltimosDigitos() != null)
                    {
                        // Objeto "ParamsTransCancelamentoGenerico"
                        if(dado instanceof DadoParamsTransCancelamentoGenerico){
                            DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico)dado;
                            
                            // Generic cancellation needs the cancelled nsu and a card number on
                            // top of the card fields. Without them, params stays null.
                            if((dadoPTCancGen.getNsuCancelamento() != null
                                    && dadoPTCancGen.getNsuCancelamento().getValor() != null)
                                && (dadoPTCancGen.getNumeroCartao() != null
                                    && dadoPTCancGen.getNumeroCartao().getValor() != null))
                            {
                                 params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),
                                        dado.getOperacao().getValor(),
                                        dado.getNumDocumento().getValor(),
                                        dado.getCodigoMoeda().getValor(),
                                        dado.getValor().getValor(),
                                        dado.getParamsInternos().getValor(),
                                        dadoPTCartao.getCartao().getValor(),
                                        dadoPTCartao.getVencimentoCartao().getValor(),
                                        dadoPTCartao.getNomeCliente().getValor(),
                                        dadoPTCartao.getUltimos4Digitos().getValor(),
                                        dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
                                        dadoPTCancGen.getNsuCancelamento().getValor(),
                                        dadoPTCancGen.getNumeroCartao().getValor());
                            }
                        }
                        // Objeto "ParamsTransFinanceiraCartao2"
                        else if(dado instanceof DadoParamsTransFinanceiraCartao2){
                            DadoParamsTransFinanceiraCartao2 dadoPTFCartao = (DadoParamsTransFinanceiraCartao2)dado;

                            // Financial-card data needs password, password length, password-needed
                            // flag and service fee. Only then is the credit, installment or plain
                            // financial-card variant tried.
                            if(dadoPTFCartao.getSenha() != null
                                && dadoPTFCartao.getSenha().getValor() != null
                                && dadoPTFCartao.getTamanhoSenha() != null
                                && dadoPTFCartao.getPrecisaSenha() != null
                                && dadoPTFCartao.getTaxaServico() != null
                                && dadoPTFCartao.getTaxaServico().getValor() != null)
                            {
                                // Objeto "ParamsTransFinanceiraCartaoCredito2"
                                if(dado instanceof DadoParamsTransFinanceiraCartaoCredito2){
                                    DadoParamsTransFinanceiraCartaoCredito2 dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito2)dado;

                                    // The credit variant needs reference date, installment count,
                                    // external card number, boarding fee, service fee and cvv2.
                                    // Flags, card type and track are read without a prior check.
                                    if(dadoPTFCredito.getDataReferencia() != null
                                        && dadoPTFCredito.getDataReferencia().getValor() != null
                                        && dadoPTFCredito.getNumParcelas() != null
                                        && dadoPTFCredito.getNumeroCartaoExterno() != null
                                        && dadoPTFCredito.getTaxaEmbarque() != null
                                        && dadoPTFCredito.getTaxaServico() != null
                                        && dadoPTFCredito.getCvv2() != null)
                                    {
                                        params = new ParamsTransFinanceiraCartaoCredito2(dado.getNumTransacao().getValor(),
                                                dado.getOperacao().getValor(),
                                                dado.getNumDocumento().getValor(),
                                                dado.getCodigoMoeda().getValor(),
                                                dado.getValor().getValor(),
                                                dado.getParamsInternos().getValor(),
                                                dadoPTCartao.getCartao() .getValor(),
                                                dadoPTCartao.getVencimentoCartao().getValor(),
                                                dadoPTCartao.getNomeCliente().getValor(),
                                                dadoPTCartao.getUltimos4Digitos().getValor(),
                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
                                                dadoPTFCartao.getSenha().getValor(),
                                                dadoPTFCartao.getTamanhoSenha().getValor(),
                                                dadoPTFCartao.getPrecisaSenha().getValor(),
                                                dadoPTFCartao.getTaxaServico().getValor(),
                                                dadoPTFCredito.getDataReferencia().getValor(),
                                                dadoPTFCredito.getNumParcelas().getValor(),
                                                dadoPTFCredito.getWflags().getValor(),
                                                dadoPTFCredito.getTipoCartao().getValor(),
                                                dadoPTFCredito.getNumeroCartaoExterno().getValor(),
                                                dadoPTFCredito.getTaxaEmbarque().getValor(),
                                                dadoPTFCredito.getCvv2().getValor(),
                                                dadoPTFCredito.getTrilhaUm().getValor());

                                    }
                                }
                                // Objeto "ParamsTransFinanceiraCartaoParcelado2"
                                else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado2){
                                    DadoParamsTransFinanceiraCartaoParcelado2 dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado2)dado;

                                    if(dadoPTFParcelado.getValorEntrada() != null
                                        && dadoPTFParcelado.getValorEntrada().getValor() != null
                                        && dadoPTFParcelado.getDataReferencia() != null
                                        && dadoPTFParcelado.getDataReferencia().getValor() != null
                                        && dadoPTFParcelado.getParcelas() != null
                                        && dadoPTFParcelado.getParcelas().getValor() != null
                                        && dadoPTFParcelado.getNumeroCartaoExterno() != null
                                        && dadoPTFParcelado.getTaxaEmbarque() != null
                                        && dadoPTFParcelado.getTaxaServico() != null
                                        && dadoPTFParcelado.getCvv2() != null
                                        && dadoPTFParcelado.getValorSaque() != null
                                        && dadoPTFParcelado.getDataVencimento() != null)
                                    {
                                        // Installments are gathered into a new ConjuntoParcela
                                        // whatever their operation tag. Null elements are skipped,
                                        // and a repeated installment is rejected as bad data.
                                        Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
                                        ConjuntoParcela parcelas = new ConjuntoParcela();
                                        DadoOpcaoVetorParcela opParcela;

                                        for(int i=0; i < vParcelas.size();i++)
                                        {
                                            opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);
                                            if(opParcela != null
                                                && opParcela.getValor() != null)
                                            {
                                                try{
                                                    parcelas.inclui(opParcela.getValor());
                                                }catch(ExcecaoObjetoJaExistente e)
                                                {
                                                    throw new ExcecaoDadoInvalido(e);
                                                }
                                            }
                                        }

                                        // The base and card fields are read through
                                        // dadoPTFParcelado. It is the same object as dado, so the
                                        // values match the checks made above.
                                        params = new ParamsTransFinanceiraCartaoParcelado2(dadoPTFParcelado.getNumTransacao().getValor(),
                                        dadoPTFParcelado.getOperacao().getValor(),
                                        dadoPTFParcelado.getNumDocumento().getValor(),
                                        dadoPTFParcelado.getCodigoMoeda().getValor(),
                                        dadoPTFParcelado.getValor().getValor(),
                                        dadoPTFParcelado.getParamsInternos().getValor(),
                                        dadoPTFParcelado.getCartao().getValor(),
                                        dadoPTFParcelado.getVencimentoCartao().getValor(),
                                        dadoPTFParcelado.getNomeCliente().getValor(),
                                        dadoPTFParcelado.getUltimos4Digitos().getValor(),
                                        dadoPTFParcelado.getSolicit4UltimosDigitos().getValor(),
                                        dadoPTFParcelado.getSenha().getValor(),
                                        dadoPTFParcelado.getTamanhoSenha().getValor(),
                                        dadoPTFParcelado.getPrecisaSenha().getValor(),
                                        dadoPTFParcelado.getTaxaServico().getValor(),
                                        dadoPTFParcelado.getValorEntrada().getValor(),
                                        dadoPTFParcelado.getDataReferencia().getValor(),
                                        parcelas,
                                        dadoPTFParcelado.getWflags().getValor(),
                                        dadoPTFParcelado.getTipoCartao().getValor(),
                                        dadoPTFParcelado.getNumeroCartaoExterno().getValor(),
                                        dadoPTFParcelado.getTaxaEmbarque().getValor(),
                                        dadoPTFParcelado.getCvv2().getValor(),
                                        dadoPTFParcelado.getValorSaque().getValor(),
                                        dadoPTFParcelado.getDataVencimento().getValor(),
                                        dadoPTFParcelado.getPlanoPagamento().getValor());
                                    }
                                }
                                // Objeto "ParamsTransFinanceiraCartao2"
                                else{
                                    params = new ParamsTransFinanceiraCartao2(dado.getNumTransacao().getValor(),
                                    dado.getOperacao().getValor(),
                                    dado.getNumDocumento().getValor(),
                                    dado.getCodigoMoeda().getValor(),
                                    dado.getValor().getValor(),
                                    dado.getParamsInternos().getValor(),
                                    dadoPTCartao.getCartao().getValor(),
                                    dadoPTCartao.getVencimentoCartao().getValor(),
                                    dadoPTCartao.getNomeCliente().getValor(),
                                    dadoPTCartao.getUltimos4Digitos().getValor(),
                                    dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
                                    dadoPTFCartao.getSenha().getValor(),
                                    dadoPTFCartao.getTamanhoSenha().getValor(),
                                    dadoPTFCartao.getPrecisaSenha().getValor(),
                                    dadoPTFCartao.getTaxaServico().getValor(),
                                    dadoPTFCartao.getWflags().getValor(),
                                    dadoPTFCartao.getTipoCartao().getValor(),
                                    dadoPTFCartao.getNumeroCartaoExterno().getValor(),
                                    dadoPTFCartao.getTaxaEmbarque().getValor(),
                                    dadoPTFCartao.getCvv2().getValor(),
                                    dadoPTFCartao.getValorSaque().getValor(),
                                    dadoPTFCartao.getDataVencimento().getValor(),
                                    dadoPTFCartao.getPlanoPagamento().getValor(),
                                    dadoPTFCartao.getTrilhaUm().getValor());
                                }
                            }
                        }else{
                            // Card data that is neither a cancellation nor a financial-card
                            // variant builds a plain ParamsTransCartao from the base and card
                            // fields.
                            params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
                            dado.getOperacao().getValor(),
                            dado.getNumDocumento().getValor(),
                            dado.getCodigoMoeda().getValor(),
                            dado.getValor().getValor(),
                            dado.getParamsInternos().getValor(),
                            dadoPTCartao.getCartao().getValor(),
                            dadoPTCartao.getVencimentoCartao().getValor(),
                            dadoPTCartao.getNomeCliente().getValor(),
                            dadoPTCartao.getUltimos4Digitos().getValor(),
                            dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                        }
                    }
                }
                else if(dado instanceof DadoParamsTransCheque){
                    DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque)dado;

                    // Cheque data needs the cheque number, bank, bit62 value, branch,
                    // document-type flag, account, reference date, document number and password
                    // before a ParamsTransCheque is built.
                    if(dadoPTCheque.getNumeroCheque() != null
                        && dadoPTCheque.getNumeroCheque().getValor() != null
                        && dadoPTCheque.getBanco() != null
                        && dadoPTCheque.getBit62().getValor() != null
                        && dadoPTCheque.getAgencia() != null
                        && dadoPTCheque.getAgencia().getValor() != null
                        && dadoPTCheque.getTipoCpf_Cgc() != null
                        && dadoPTCheque.getContaCorrente() != null
                        && dadoPTCheque.getContaCorrente().getValor() != null
                        && dadoPTCheque.getDataReferencia() != null
                        && dadoPTCheque.getDataReferencia().getValor() != null
                        && dadoPTCheque.getCpf_cgc() != null
                        && dadoPTCheque.getCpf_cgc().getValor() != null
                        && dadoPTCheque.getSenha() != null
                        && dadoPTCheque.getSenha().getValor() != null)
                    {
                        params = new ParamsTransCheque(dado.getNumTransacao().getValor(),
                        dado.getOperacao().getValor(),
                        dado.getNumDocumento().getValor(),
                        dado.getCodigoMoeda().getValor(),
                        dado.getValor().getValor(),
                        dado.getParamsInternos().getValor(),
                        dadoPTCheque.getNumeroCheque().getValor(),
                        dadoPTCheque.getBit62().getValor(),
                        dadoPTCheque.getAgencia().getValor(),
                        dadoPTCheque.getTipoCpf_Cgc().getValor(),
                        dadoPTCheque.getContaCorrente().getValor(),
                        dadoPTCheque.getDataReferencia().getValor(),
                        dadoPTCheque.getCpf_cgc().getValor(),
                        dadoPTCheque.getSenha().getValor());
                    }
                }
                else{
                    // Data of no card or cheque type, with every base field present, gives the
                    // plain ParamsTransCTF.
                    params = new ParamsTransCTF(dado.getNumTransacao().getValor(),
                    dado.getOperacao().getValor(),
                    dado.getNumDocumento().getValor(),
                    dado.getCodigoMoeda().getValor(),
                    dado.getValor().getValor(),
                    dado.getParamsInternos().getValor());
                }
            }
            //  Se os dados forem do tipo "DadoParamsTransCartao", chama a classe
            //  "ParamsTransCartao"
            else if(dado instanceof DadoParamsTransCartao){
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;

                if(dadoPTCartao.getCartao() != null
                    && dadoPTCartao.getCartao().getValor() != null)
                {
                    // With the base fields incomplete, card data is still accepted when it carries
                    // a card number, producing a ParamsTransCartao built from that number alone.
                    params = new ParamsTransCartao(dadoPTCartao.getCartao().getValor());
                }
            }
        }
        CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - FIM");
        
        return params;
    }

	/**
	 * Builds a product. If any required field is missing, it returns a product carrying only the
	 * external code when one is given, and null otherwise. Otherwise it builds the packages and
	 * the delivery-type collection. Then comes a basket, an aggregate, or a plain product whose
	 * cost is multiplied by the sales-package quantity. The external code is set last.
	 */
	private ProdutoTransacao 
	montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido
	{
		ProdutoTransacao produto = null;
		
		if (dado != null) {
			if ((dado.getNscu() == null || dado.getNscu().getValor() == null) ||
				(dado.getCodigoAutomacao() == null || dado.getCodigoAutomacao().getValor() == null) ||
				(dado.getCustoUnitario() == null || dado.getCustoUnitario().getValor() == null) ||				
				(dado.getDescricaoCompleta() == null || dado.getDescricaoCompleta().getValor() == null) ||
				(dado.getEmbalagemVenda() == null) ||
				(dado.getMargemTeorica() == null || dado.getMargemTeorica().getValor() == null) ||
				(dado.getMercadologico() == null || dado.getMercadologico().getValor() == null) ||
				(dado.getPercentualTributacao() == null || dado.getPercentualTributacao().getValor() == null) ||
				(dado.getPrecoCusto() == null || dado.getPrecoCusto().getValor() == null) ||
				(dado.getPrecoVenda() == null || dado.getPrecoVenda().getValor() == null) ||				
				(dado.getQtdeUnitariaLiquida() == null || dado.getQtdeUnitariaLiquida().getValor() == null) ||
				(dado.getTiposEntrega() == null || dado.getTiposEntrega().getValor() == null) ||
				(dado.getEntrada() == null || dado.getEntrada().getValor() == null)) {
				
				// Se o atributo codigoExterno for informado, monta um produto transação associado
				// ao produto com o codigoExterno.
				if (dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null) {
					CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - monta um produto transacao apenas com o codigo externo.");
					produto = new ProdutoTransacao(dado.getCodigoExterno().getValor());
				} else {
					CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - algum atributo do dado é NULL");
				}
			} else {
				EmbalagemQuantidadeTransacao embalagemCompra = null;
				EmbalagemQuantidadeTransacao embalagemVenda = null;
				ColecaoConstante tiposEntrega = null;
				
				// The purchase package is optional. It is built only when both unit and quantity
				// are present, and it is passed as null otherwise.
				if (dado.getEmbalagemCompra() != null &&
					dado.getEmbalagemCompra().getUnidade() != null &&
					dado.getEmbalagemCompra().getQuantidade() != null) {
						
					try {
						embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(), dado.getEmbalagemCompra().getQuantidade());
					} catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}				
				}

				if (dado.getEmbalagemVenda() != null && 
					dado.getEmbalagemVenda().getUnidade() != null && 
					dado.getEmbalagemVenda().getQuantidade() != null) {
						
					try {
						embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(), dado.getEmbalagemVenda().getQuantidade());
					} catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}				
				}
				
				if (dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null) {
					Vector vTiposEntrega = dado.getTiposEntrega().getValor();
					
					tiposEntrega = new ColecaoConstante();
					
					for (int i = 0; i < vTiposEntrega.size(); i++) {
						DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
						
						if (opConstante != null && opConstante.getValor() != null) {
							try {
								tiposEntrega.inclui(opConstante.getValor());							
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}					
					}
				}
				
				// Even when every required wrapper passes, a sales package lacking unit or
				// quantity leaves the product null. The delivery-type collection must also have
				// been built.
				if (embalagemVenda != null && tiposEntrega != null) {				
					try {
						if (dado instanceof DadoCestaTransacao) {
							CestaTransacao cesta = null;					
							boolean temDetalhar = false;
							boolean detalhar = false;
							ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();
																	
							// A basket is created only when the detail-units flag is present.
							// Without it cesta stays null, and null is returned for basket data.
							if (((DadoCestaTransacao)dado).getDetalharUnidadesCupom() != null)	{
								detalhar = ( (DadoCestaTransacao)dado ).getDetalharUnidadesCupom().getValor();							
								temDetalhar = true;							
							}
							
							if (((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null) {
								Vector vProdutos = ((DadoCestaTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) {
									DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) {
										// Components are built with
										// montaProdutoTransDescAcrescimo. Those that come back
										// null are skipped, and a duplicate component rejects the
										// whole basket.
										ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());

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
								cesta = new CestaTransacao(dado.getNscu().getValor(),														   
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
														   tiposEntrega,
														   produtos,
														   dado.getEntrada().getValor(),
														   detalhar);
								

								if (((DadoCestaTransacao)dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null) {
									cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());	
								}								
								if (((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null) {
									cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());	
								}
								if (((DadoCestaTransacao)dado).getDescontoPorProduto() != null) {
									cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
								}
								
							}
								
							produto = cesta;
						} else
						if (dado instanceof DadoProdutoAgregadoTransacao) {
							ProdutoAgregadoTransacao produtoAgregado = null;
							ConjuntoProdutoTransacao produtos = null;
							
							if (((DadoProdutoAgregadoTransacao)dado).getProdutos() != null && ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null) {
								Vector vProdutos = ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) {
									DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) {
										// Aggregated components are built recursively. The
										// component set is created on the first successful one and
										// stays null if none succeeds.
										ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
										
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

							produtoAgregado = new ProdutoAgregadoTransacao(dado.getNscu().getValor(),														   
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
																		   tiposEntrega,
																		   produtos,
																		   dado.getEntrada().getValor());
							
							produto = produtoAgregado;
						} else {
							// O custo unitário informado é multiplicado pela quantidade da embalagem de venda.
							produto = new ProdutoTransacao(dado.getNscu().getValor(),														   
														   dado.getCodigoAutomacao().getValor(),
														   dado.getCustoUnitario().getValor().multiply(
															  dado.getEmbalagemVenda().getQuantidade()),
														   dado.getDescricaoCompleta().getValor(),
														   embalagemCompra,
														   embalagemVenda,
														   dado.getMargemTeorica().getValor(),
														   dado.getMercadologico().getValor(),
														   dado.getPercentualTributacao().getValor(),
														   dado.getPrecoCusto().getValor(),
														   dado.getPrecoVenda().getValor(),
														   dado.getQtdeUnitariaLiquida().getValor(),
														   tiposEntrega,															   
														   dado.getEntrada().getValor());
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoEmbalagemQuantidadeInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoConjuntoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				
				// The external code is added on top of a fully built product. The early fallback
				// above gives a product that carries only this code.
				if (produto != null && dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null) {
					produto.setCodigoExterno(dado.getCodigoExterno().getValor());
				}
			}
		} else {
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - o dado é NULL");
		}
		
		return produto;	
	}

	/**
	 * Builds a discounted component. It needs the inner product and a discount value, and returns
	 * null when either is missing or the inner product cannot be built. Basket description and
	 * quantity are optional.
	 */
	private ProdutoTransDescAcrescimo
	montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido
	{
		ProdutoTransDescAcrescimo produto = null;
		
		if (dado != null && 
			dado.getProduto() != null && 
			dado.getDesconto() != null && 
			dado.getDesconto().getValor() != null) 
		{
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			
			if (prod != null) {
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				
				if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null) {
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if (dado.getQtde() != null && dado.getQtde().getValor() != null) {
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		
		return produto;
	}

	/**
	 * Builds a receipt. Plan, status, gross value, charge, discount, gross value in the used
	 * currency, form, form id and form type are read with no null check, so they are required. The
	 * currency is optional. Cash data gives a RecebimentoAVista with an optional line; deferred
	 * data gives a RecebimentoAPrazo with lines, an optional down payment and an optional
	 * financing charge.
	 */
	private Recebimento 
	montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
		Recebimento recebimento = null;			
		int planoUtilizado;
		MoedaTransacao moeda;
		Constante status;
		CSIBigDecimal valorBruto;
		CSIBigDecimal encargo;
		CSIBigDecimal desconto;
		CSIBigDecimal valorBrutoMoedaUtilizada;
		ChaveInteira formaRecebimento;
		String idForma;
		int tipo;
		
		if (dado != null) {
			planoUtilizado = dado.getPlanoUtilizado().getValor();
			moeda = null;
			
			if (dado.getMoedaUtilizada() != null) {
				moeda = dado.getMoedaUtilizada().getMoeda();
			}						
			// The status value is wrapped in a Constante before construction. The constructors may
			// reject it with ExcecaoTiposStatusRecebimentoInvalido.
			status = new Constante(dado.getStatus().getValor());
			valorBruto = dado.getValorBruto().getValor();
			encargo = dado.getEncargo().getValor();
			desconto = dado.getDesconto().getValor();
			valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();			
			formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			idForma = dado.getIdForma().getValor();			
			tipo = dado.getTipoForma().getValor();							
			
			if (dado instanceof DadoRecebimentoAVista) {
				try {
					recebimento = new RecebimentoAVista(planoUtilizado, 										   
														moeda, 
														status, 
														valorBruto, 
														encargo, 
														desconto, 
														valorBrutoMoedaUtilizada, 
														formaRecebimento, 
														idForma, 
														tipo);
					
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null) {
						try {
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						} catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				} 
				catch (ExcecaoEncargoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoDescontoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoMoedaInvalida e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoTiposStatusRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoFormasRecebimentoInvalida e) { throw new ExcecaoDadoInvalido(e); }
			} else
			if (dado instanceof DadoRecebimentoAPrazo) {																								
				try {
					recebimento = new RecebimentoAPrazo(planoUtilizado,														   
														moeda, 
														status, 
														valorBruto, 
														encargo, 
														desconto, 
														valorBrutoMoedaUtilizada, 
														formaRecebimento, 
														idForma, 
														tipo);
				} catch (ExcecaoEncargoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoDescontoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoMoedaInvalida e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoTiposStatusRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoFormasRecebimentoInvalida e) { throw new ExcecaoDadoInvalido(e); }
				
				// Each option subclass is unwrapped to reach its payment data, which
				// montaDadosRecebimento turns into a line. Null options and null values are
				// skipped, and a duplicate or refused line rejects the receipt.
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null) {
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					
					for (int i = 0; i < vDadosRecebimentos.size(); i++) {
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						
						if (opRecebimento != null) {														
							try {
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
									if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(	
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
									if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(	
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
									if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(	
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos( 	
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos( 	
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));													
									}
								}								
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}		
				
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null) {
					// The down payment is built recursively and cast to RecebimentoAVista, so its
					// data must describe a cash receipt.
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
			
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);						
				}
				
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && 
					((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null) {
					
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
			}
		}
		
		return recebimento;			
	}

	/**
	 * Builds a TEF response. The authorizer is built only when it has both code and name, with van
	 * and parameters optional; the parameters need all seven parts. A RespostaCTF is built in full
	 * when every field is present. A lighter one needs the authorizer plus approval, nsu and
	 * amount fields. Other data needs authorizer, institution and bit62. Otherwise the result is
	 * null.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado)
	throws ExcecaoDadoInvalido {

		RetornoOperacaoTEF resposta = null;

		CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - INICIO");
		if (dado != null) {

			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;

			if ( (dado.getAutorizadora() != null) &&
					(dado.getAutorizadora().getCodigo() != null) &&
					(dado.getAutorizadora().getCodigo().getValor() != null) &&
					(dado.getAutorizadora().getNome() != null) &&
					(dado.getAutorizadora().getNome().getValor() != null) ) {
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());

				if ( (dado.getAutorizadora().getVan() != null) &&
						(dado.getAutorizadora().getVan().getValor() != null) ) {
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				}

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if ( (dParams != null) &&
						(dParams.getCalcDigitoVer() != null) &&
						(dParams.getAlgorDigitoVer() != null) &&
						(dParams.getTstVenc() != null) &&
						(dParams.getAlgorVencCartao() != null) &&
						(dParams.getParamsDebitoCredito() != null) &&
						(dParams.getParamsDebitoCredito().getValor() != null) &&
						(dParams.getMaxDeb() != null) &&
						(dParams.getMaxCred() != null) ) {

					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
							dParams.getCalcDigitoVer().getValor(),
							dParams.getAlgorDigitoVer().getValor(),
							dParams.getTstVenc().getValor(),
							dParams.getAlgorVencCartao().getValor(),
							dParams.getParamsDebitoCredito().getValor(),
							dParams.getMaxDeb().getValor(),
							dParams.getMaxCred().getValor());

					autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}

			if (dado.getInstituicaoFinanceira() != null &&
					dado.getInstituicaoFinanceira().getValor() != null)
				chaveInst = dado.getInstituicaoFinanceira().getValor();

			if (dado.getBit62() != null &&
					dado.getBit62().getValor() != null)
				bit62 = dado.getBit62().getValor();

			if (dado instanceof DadoRespostaCTF) {

				DadoRespostaCTF dadoResp = (DadoRespostaCTF) dado;
				// The full response needs bit62, institution, authorizer and every CTF field.
				// Missing any one of them moves to the light response below instead of failing.
				if ( (bit62 != null) &&
						(chaveInst != null) &&
						(autorizadora != null) &&
						(dadoResp.getNomeCliente() != null) &&
						(dadoResp.getNomeCliente().getValor() != null) &&
						(dadoResp.getCodigoTransacao() != null) &&
						(dadoResp.getCodigoTransacao().getValor() != null) &&
						(dadoResp.getNomeTransacao() != null) &&
						(dadoResp.getNomeTransacao().getValor() != null) &&
						(dadoResp.getModalidade() != null) &&
						(dadoResp.getModalidade().getValor() != null) &&
						(dadoResp.getNumeroParcelas() != null) &&
						(dadoResp.getCodigoAprovacao() != null) &&
						(dadoResp.getCodigoAprovacao().getValor() != null) &&
						(dadoResp.getNsuCTF() != null) &&
						(dadoResp.getNsuCTF().getValor() != null) &&
						(dadoResp.getValorParcelas() != null) &&
						(dadoResp.getValorParcelas().getValor() != null) &&
						(dadoResp.getValorTotal() != null) &&
						(dadoResp.getValorTotal().getValor() != null) &&
						(dadoResp.getTaxaJuros() != null) &&
						(dadoResp.getTaxaJuros().getValor() != null) &&
						(dadoResp.getNsuAutorizadora() != null) &&
						(dadoResp.getNsuAutorizadora().getValor() != null) &&
						(dadoResp.getCodigoPlano() != null) &&
						(dadoResp.getCodigoPlano().getValor() != null) ) {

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
							bit62, chaveInst, autorizadora);

					if ( (dadoResp.getMensagemCTF() != null) &&
							(dadoResp.getMensagemCTF().getValor() != null) )
						((RespostaCTF) resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());

					if ( (dadoResp.getCupomCliente() != null) &&
							(dadoResp.getCupomCliente().getLinhasCupom() != null) &&
							(dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) ) {

						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// One receipt line per vector element, taken from each element's code. A
						// null element leaves a null line. CupomCTF may reject the array, and that
						// error is rethrown.
						String [] linhas = new String[vLinhas.size()];
						for (int i=0; i < linhas.length; i++) {
							DadoOpcaoVetorValorString opLinha =
								(DadoOpcaoVetorValorString) vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = opLinha.getCodigo();
						}

						try {
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF) resposta).setCupomCliente(cupomCliente);

						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}

					}

					if ( (dadoResp.getCupomLoja() != null) &&
							(dadoResp.getCupomLoja().getLinhasCupom() != null) &&
							(dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) ) {

						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String [] linhas = new String[vLinhas.size()];
						for (int i=0; i < linhas.length; i++) {
							DadoOpcaoVetorValorString opLinha =
								(DadoOpcaoVetorValorString) vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = opLinha.getCodigo();
						}

						try {
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF) resposta).setCupomLoja(cupomLoja);

						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}

					}
				}
				else {
					// Cria Resposta CTF Light
					if  ( (autorizadora != null) &&
							(dadoResp.getCodigoAprovacao() != null) &&
							(dadoResp.getCodigoAprovacao().getValor() != null) &&
							(dadoResp.getNsuCTF() != null) &&
							(dadoResp.getNsuCTF().getValor() != null) &&
							(dadoResp.getValorParcelas() != null) &&
							(dadoResp.getValorParcelas().getValor() != null) &&
							(dadoResp.getValorTotal() != null) &&
							(dadoResp.getValorTotal().getValor() != null) &&
							(dadoResp.getTaxaJuros() != null) &&
							(dadoResp.getTaxaJuros().getValor() != null) &&
							(dadoResp.getNsuAutorizadora() != null) &&
							(dadoResp.getNsuAutorizadora().getValor() != null) ) {

						resposta = new RespostaCTF(dadoResp.getCodigoAprovacao().getValor(),
								dadoResp.getNsuCTF().getValor(),
								dadoResp.getValorParcelas().getValor(),
								dadoResp.getValorTotal().getValor(),
								dadoResp.getTaxaJuros().getValor(),
								dadoResp.getNsuAutorizadora().getValor(),
								autorizadora);
					}
				}
			}
			else {
				// Retorno TEF simples, sem dados de resposta do CTF
				if ( (autorizadora != null) &&
						(chaveInst != null) &&
						(bit62 != null) ) {
					// A plain TEF return is built only from complete authorizer, institution and
					// bit62 data. A partial set returns null.
					resposta = new RetornoOperacaoTEF(autorizadora,  chaveInst, bit62);
				}
			}
		}

		CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - FIM");
		return resposta;
	}

	/**
	 * Maps an operation code to the single database target it uses, bound to the store code from
	 * the data. Codes 1, 2 and 3 share one TipoTransacaoBanco pair, and codes 6, 1005, 1006 and
	 * 1007 share another, differing only in the second argument. Any other code throws
	 * ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
	throws ExcecaoParametroInvalido,
	ExcecaoDadoInvalido {

		TipoTransacaoBanco [] retorno;
		switch (operacao) {
		case 1:
		case 2:
		case 3:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			// The store code comes from getLoja. It can be null when the data has no store
			// wrapper, and that null is passed on.
			retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		case 6:
		case 1005:
		case 1006:
		case 1007:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		default:
			throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}

	/**
	 * Returns the store code value, or null when the wrapper is absent. The type check mirrors the
	 * public methods, so wrong data fails here with TG40.
	 */
	private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {

		if ( (dado != null) &&
				(dado instanceof DadosTransVendaComPedido) ) {

			DadosTransVendaComPedido dadosTransacao = (DadosTransVendaComPedido) dado;
			if (dadosTransacao.getCodigoLoja() != null)
				return dadosTransacao.getCodigoLoja().getValor();
			else
				return null;
		}
		else
			throw new ExcecaoDadoInvalido("TG40",
					"TransVendaComPedido",
					null);
	}
}
