/*
 * Turns request objects, whose fields each carry a value plus an altera flag, into
 * order-cancellation transactions and keeps them in the TLog passed to the constructor. monta
 * builds a new transaction, with its PedidoVenda, products, payments and card parameters, through
 * the private monta* helpers, and rejects missing required fields with coded ExcecaoDadoInvalido
 * errors. altera loads the stored transaction by the key from getChave and copies only flagged
 * fields onto it through the altera* helpers. Those helpers fall back to monta* when a nested part
 * is absent or has another subtype. atualiza, inclui, exclui and consulta wrap these steps around
 * the matching TLog calls.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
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
import com.fensaro.util.CSIDebug;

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
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PagamentoPedido;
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
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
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
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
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

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados{

    /**
     * Transaction store shared by every public method: altera reads from it through busca, and
     * atualiza, inclui, exclui and consulta write to it or query it. No change reaches storage
     * except through this object.
     */
    TLog tLog;
    CadastroPedidoVenda cadastroPedidoVenda;

    /**
     * Only stores the two collaborators and validates neither, so a null TLog surfaces as a
     * NullPointerException when a method first uses it.
     */
    public MontaTransacaoCancelamentoPedido(TLog newTLog, CadastroPedidoVenda newCadastroPedidoVenda) {
        
        tLog = newTLog;
        cadastroPedidoVenda = newCadastroPedidoVenda;
        
    }

    /**
     * Copies the fields marked as changed in the given data onto the stored transaction.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // Anything that is not a DadosTransacaoCancelamentoPedido is rejected with code TG40. The
        // key lookup further down goes through getChave, which accepts only
        // DadosTransacaoInclusaoPedido, so the request must pass both type checks to reach the
        // store.
        if( (dado != null) && (dado instanceof DadosTransacaoCancelamentoPedido) ) {
            
            // A single cast here, so every later access reads the same request object. The many
            // casts further down only widen it to the interfaces that declare each getter.
            DadosTransacaoCancelamentoPedido dadosTransacaoCancelamentoPedido = (DadosTransacaoCancelamentoPedido)dado;
            TransacaoAprovaCredito transacaoAprovaCredito = null;
            // A flagged start-of-validity date is mandatory; without it the method ends with TR143
            // before the store is read. Here the date only drives the check below and is not
            // written onto the stored transaction.
            if( (dadosTransacaoCancelamentoPedido.getDataInicioValidade() != null) && (dadosTransacaoCancelamentoPedido.getDataInicioValidade().getAltera()) ) {
                ((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade().getValor();
                // Loads the stored transaction under the key built from date, PDV, transaction
                // number and store code. The cast assumes the store holds a TransacaoAprovaCredito
                // under that key, and every setter that follows changes this object.
                transacaoAprovaCredito = (TransacaoAprovaCredito)tLog.busca((ChaveTransacao)getChave(dado));
                // The request is refused with TR104 when depoisSemHora reports the requested start
                // date as after the stored one. This comparison runs before the version check, so
                // a date problem is reported even when the version would also be wrong.
                if(((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro)transacaoAprovaCredito).getDataInicioValidade()))
                    throw new ExcecaoDadoInvalido("TR104");
                // Version check: with checaVersao set, the stored version number must equal the
                // request's number, otherwise ExcecaoVersaoIncorreta wrapped in ExcecaoErroCAD is
                // thrown and no setter runs. Example: the request carries 4 while the store holds
                // 5, so the update is refused. With checaVersao false every request goes on.
                if( (checaVersao && (((ObjetoCadastro)transacaoAprovaCredito).getNumeroVersao() == ((DadosGerais)dadosTransacaoCancelamentoPedido).getNumeroVersao())) || !(checaVersao) ) {
                    // From here each field follows one rule: it is copied only when its wrapper is
                    // present and its altera flag is set. An absent or unflagged field keeps the
                    // stored value, so a request may carry just the fields that change.
                    if( (dadosTransacaoCancelamentoPedido.getChaveOperador() != null) && (dadosTransacaoCancelamentoPedido.getChaveOperador().getAltera()) ) {
                        ((TransacaoComOperador)transacaoAprovaCredito).setChaveOperador(dadosTransacaoCancelamentoPedido.getChaveOperador().getValor());
                    }
                    // The authorization user and event are written through the
                    // TransacaoComAutorizacao view of the same stored object, so the stored
                    // transaction must implement that interface.
                    if( (dadosTransacaoCancelamentoPedido.getUsuarioAutorizacao() != null) && (dadosTransacaoCancelamentoPedido.getUsuarioAutorizacao().getAltera()) ) {
                        ((TransacaoComAutorizacao)transacaoAprovaCredito).setUsuarioAutorizacao(dadosTransacaoCancelamentoPedido.getUsuarioAutorizacao().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getEventoAutorizacao() != null) && (dadosTransacaoCancelamentoPedido.getEventoAutorizacao().getAltera()) ) {
                        ((TransacaoComAutorizacao)transacaoAprovaCredito).setEventoAutorizacao(dadosTransacaoCancelamentoPedido.getEventoAutorizacao().getValor());
                    }
                    // The transaction number is also part of the lookup key. Changing it here
                    // alters the stored object's number, but the object was found under the old
                    // key.
                    if( (dadosTransacaoCancelamentoPedido.getNumeroTransacao() != null) && (dadosTransacaoCancelamentoPedido.getNumeroTransacao().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setNumero(dadosTransacaoCancelamentoPedido.getNumeroTransacao().getValor());
                    }
                    // setStatus can refuse the string. Its ExcecaoStringInvalido is rewrapped so
                    // that callers see only the exceptions this method declares.
                    if( (dadosTransacaoCancelamentoPedido.getStatus() != null) && (dadosTransacaoCancelamentoPedido.getStatus().getAltera()) ) {
                        try {
                            ((Transacao)transacaoAprovaCredito).setStatus(dadosTransacaoCancelamentoPedido.getStatus().getValor());
                        }
                        catch(ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if( (dadosTransacaoCancelamentoPedido.getNumeroPDV() != null) && (dadosTransacaoCancelamentoPedido.getNumeroPDV().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setNumeroPDV(dadosTransacaoCancelamentoPedido.getNumeroPDV().getValor());
                    }
                    // The setter validates the store code as a string. A refused value surfaces as
                    // ExcecaoDadoInvalido and leaves the fields already copied in place on the
                    // object.
                    if( (dadosTransacaoCancelamentoPedido.getCodigoLoja() != null) && (dadosTransacaoCancelamentoPedido.getCodigoLoja().getAltera()) ) {
                        try {
                            ((Transacao)transacaoAprovaCredito).setCodigoLoja(dadosTransacaoCancelamentoPedido.getCodigoLoja().getValor());
                        }
                        catch(ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    // The date and opening date are copied as given. No ordering rule between them
                    // is checked here.
                    if( (dadosTransacaoCancelamentoPedido.getData() != null) && (dadosTransacaoCancelamentoPedido.getData().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setData(dadosTransacaoCancelamentoPedido.getData().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getDataAbertura() != null) && (dadosTransacaoCancelamentoPedido.getDataAbertura().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setDataAbertura(dadosTransacaoCancelamentoPedido.getDataAbertura().getValor());
                    }
                    // Applies a list of edit operations to the exception reports instead of
                    // replacing the set. Each element names inclusao, exclusao or alteracao, and
                    // an element with any other operation string is skipped.
                    if( (dadosTransacaoCancelamentoPedido.getInformeExcecao() != null) && (dadosTransacaoCancelamentoPedido.getInformeExcecao().getAltera()) ) {
                        // Works on the set already attached to the transaction and writes it back
                        // after the loop, so reports the request does not mention survive.
                        ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoAprovaCredito).getInformeExcecao();
                        for(Enumeration enumInformeExcecao = dadosTransacaoCancelamentoPedido.getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements (); ) {
                            DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                            // inclusao builds a full InformeExcecao, which needs name, message
                            // code and time. If the transaction had no set yet, one is created on
                            // first use.
                            if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {
                                // The element's payload is read once and handed to
                                // montaInformeExcecao, which throws a bare ExcecaoDadoInvalido
                                // when a required part is absent.
                                DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                                CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                                InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                                CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
                                if(conjuntoInformeExcecao == null)
                                    conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                                conjuntoInformeExcecao.inclui(informeExcecao);
                            }
                            else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {
                                // exclusao builds an InformeExcecao from the request only to pass
                                // it to deleta. The request therefore needs the same required
                                // fields as an inclusion, even though only the match matters.
                                conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                            }
                            else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
                                // alteracao scans every stored report and edits each one whose key
                                // equals the request's key. When nothing matches, nothing changes
                                // and no error is raised.
                                Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                if (enumeration != null) {
                                    InformeExcecao infoExcecao = null;
                                    ChaveString chaveInfo = null;
                                    ChaveString chaveDadoInfo = null;
                                    CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                                    while (enumeration.hasMoreElements()) {
                                        // Each stored entry is read as an InformeExcecao and its
                                        // key as a ChaveString. Both casts assume the set holds
                                        // only such entries.
                                        infoExcecao = (InformeExcecao) enumeration.nextElement();
                                        chaveInfo = (ChaveString)infoExcecao.getChave();
                                        // The comparison key is the request's exception name with
                                        // the text of its time from horaToString appended, e.g.
                                        // name X and time text T give "XT". It is rebuilt for
                                        // every stored entry although it depends only on the
                                        // request.
                                        chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                                        CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                        CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                        CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                        // A matching entry is edited in place by
                                        // alteraInformeExcecao, so membership in the set does not
                                        // change and the stored key stays valid.
                                        if(chaveInfo.equals(chaveDadoInfo)) {
                                            CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
                                            CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                            alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());
                                            CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                                        }
                                        CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                                    } //end while
                                } //end if
                            }
                        }
                        ((Transacao)transacaoAprovaCredito).setInformeExcecao(conjuntoInformeExcecao);
                    }
                    if( (dadosTransacaoCancelamentoPedido.getProcessadoSP() != null) && (dadosTransacaoCancelamentoPedido.getProcessadoSP().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setProcessadoSP(dadosTransacaoCancelamentoPedido.getProcessadoSP().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getOrigemTransacao() != null) && (dadosTransacaoCancelamentoPedido.getOrigemTransacao().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setOrigemTransacao(dadosTransacaoCancelamentoPedido.getOrigemTransacao().getValor());
                    }
                    // The last-change date can be refused by the setter with ExcecaoDataInvalida,
                    // which is rewrapped as ExcecaoDadoInvalido.
                    if( (((DadosGerais)dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao() != null) && (((DadosGerais)dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao().getAltera()) ) {
                        try {
                            ((ObjetoCadastro)transacaoAprovaCredito).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao().getValor());
                        }
                        catch(ExcecaoDataInvalida e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    // The order is merged whenever the request carries one, without checking an
                    // altera flag. An existing order is edited field by field by
                    // alteraPedidoVenda. A transaction without an order gets a fresh one from
                    // montaPedidoVenda, which demands all of an order's required fields.
                    if(((DadosTransacaoPedido)dadosTransacaoCancelamentoPedido).getPedido() != null) {
                        if(((TransacaoPedido)transacaoAprovaCredito).getPedido() != null)
                            ((TransacaoPedido)transacaoAprovaCredito).setPedido(alteraPedidoVenda(((DadosTransacaoPedido)dadosTransacaoCancelamentoPedido).getPedido(),((TransacaoPedido)transacaoAprovaCredito).getPedido()));
                        else
                            ((TransacaoPedido)transacaoAprovaCredito).setPedido(montaPedidoVenda(((DadosTransacaoPedido)dadosTransacaoCancelamentoPedido).getPedido()));
                    }
                }
                else
                    throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
            }
            else
                throw new ExcecaoDadoInvalido("TR143",null, "Data de início de validade não informada.");
            // Returns the object obtained from tLog.busca after the setters ran. Saving it is left
            // to the caller, as atualiza does with tLog.atualiza.
            return transacaoAprovaCredito;
        }
        else
            throw new ExcecaoDadoInvalido("TG40","TransacaoAprovaCredito", null);
    }


	/**
	 * Merges flagged fields of a receipt detail (cheque, cash, generic or TEF) into an existing
	 * DadosRecebimento and returns the object to keep. That is the same instance unless the stored
	 * subtype differs from the request's, in which case montaDadosRecebimento builds a new one. A
	 * null dado returns the receipt unchanged.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado,DadosRecebimento recebimento
			) throws ExcecaoDadoInvalido{
		// The base fields (amount, code, date, accepted flag, authorizations) are shared by every
		// detail kind and are merged before the subtype dispatch.
		if(dado!=null){
			if(dado.getValor()!=null && ((Dado)dado.getValor()).getAltera())
				recebimento.setValor(dado.getValor().getValor());
			if(dado.getCodigo()!=null && ((Dado)dado.getCodigo()).getAltera())
				recebimento.setCodigo(dado.getCodigo().getValor());
			// A date the receipt refuses raises ExcecaoDataInvalida, which is rewrapped. The
			// fields already copied keep their new values.
			if(dado.getData()!=null && ((Dado)dado.getData()).getAltera()){
				try {recebimento.setData(dado.getData().getValor());}
				catch (ExcecaoDataInvalida e) {throw new ExcecaoDadoInvalido(e);}
			}
			// The accepted flag is copied as a primitive value. Its wrapper must be present and
			// flagged like every other field.
			if(dado.getFlagAcatado()!=null && ((Dado)dado.getFlagAcatado()).getAltera())
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			// The authorization list is edited by operation. exclusao and alteracao first delete
			// by the value's key, then inclusao and alteracao insert it, so alteracao is a
			// replacement done as a delete followed by an insert.
			if(dado.getAutorizacaoRecebimento()!=null && dado.getAutorizacaoRecebimento().getAltera()){
				if(dado.getAutorizacaoRecebimento().getValor()!=null){
					Vector vAut = dado.getAutorizacaoRecebimento().getValor();
					for(int i = 0;i < vAut.size();i++){
						// Every element is cast to DadoOpcaoVetorAutorizacao with no null check,
						// so the request list must not contain null entries.
						DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
						if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao") ||
								((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
							// The delete comes first because inclui refuses a key already in the
							// set. A key that is not present stops the whole merge with
							// ExcecaoDadoInvalido.
							try {recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());}
							catch (ExcecaoObjetoInexistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
						// Inserting a key that is still present after the delete step, for example
						// an inclusao of an existing authorization, ends with ExcecaoDadoInvalido.
						if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao") ||
								((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
							try {recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());}
							catch (ExcecaoObjetoJaExistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
					}
				}
			}
			// Cheque fields are merged only when the stored receipt is also a cheque. Otherwise
			// the whole receipt is rebuilt from the request, which then needs an amount.
			if(dado instanceof DadoRecebimentoCheque){
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				if(recebimento instanceof RecebimentoCheque){
					RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
					if(dadoRecCheque.getAgencia()!=null && ((Dado)dadoRecCheque.getAgencia()).getAltera())
						recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
					// The authentication strings live in a plain array, so each operation rebuilds
					// it. inclusao appends the element's codigo and exclusao drops every entry
					// equal to it.
					if(dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getAltera()){
						if(dadoRecCheque.getAutenticacao().getValor()!=null){
							Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
							for(int i = 0;i < vAutent.size();i++){
								DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
								// Null elements, and elements without codigo or operation, are
								// skipped silently rather than rejected.
								if(opAutent!=null){
									if(((DadoOpcaoVetor)opAutent).getCodigo()!=null && 
											((DadoOpcaoVetorGeral)opAutent).getTipoOperacao()!=null){
										if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")){
											// Append: the current array is copied into one that is
											// one slot longer, and the new code goes into the last
											// slot. Null slots are copied as null. Example: [A, B]
											// plus C gives [A, B, C]; with no current array the
											// result is [C].
											String[] arrayAtual = recCheque.getAutenticacao();
											String[] novoArray = null;
											if(arrayAtual!=null){
												novoArray = new String[arrayAtual.length + 1];
												for(int j = 0;j < arrayAtual.length;j++){
													if(arrayAtual[j]!=null){  
														novoArray[j] = arrayAtual[j];
													}
												}
											}
											else novoArray = new String[1];
											novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
											recCheque.setAutenticacao(novoArray);
										}
										else if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao")){
											// Removal: matching entries and null entries stay null
											// in a same-size copy, while novoTamanho counts the
											// survivors. Example: [A, B, A] without A gives [null,
											// B, null] and novoTamanho 1.
											String[] arrayAtual = recCheque.getAutenticacao();
											String[] novoArray = null;
											int novoTamanho = 0;
											if(arrayAtual!=null){
												novoArray = new String[arrayAtual.length];
												for(int j = 0;j < arrayAtual.length;j++){
													// The equality test uses String.equals against the
													// element's codigo, so the match is exact and
													// case-sensitive.
													if(arrayAtual[j]!=null)
														if(! arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())){
															novoArray[j] = arrayAtual[j];
															novoTamanho++;
														}}}
											// The survivors are copied into an array of exactly
											// that size, which gives [B] in the example above.
											// When nothing survives, novoTamanho is 0 and the
											// stored array is left as it was.
											if(novoTamanho!=0){
												// compacta as posições restantes, pulando as removidas
												String[] arrayFinal = new String[novoTamanho];
												int cont = 0;
												for(int j = 0;j < novoArray.length;j++){
													if(novoArray[j]!=null){
														arrayFinal[cont] = novoArray[j];
														cont++;}}
												recCheque.setAutenticacao(arrayFinal);}}}}}}}
					// The remaining cheque fields each follow the flag rule independently, so any
					// subset of them may be changed in one request.
					if(dadoRecCheque.getBanco()!=null && ((Dado)dadoRecCheque.getBanco()).getAltera())
						recCheque.setBanco(dadoRecCheque.getBanco().getValor());
					if(dadoRecCheque.getCodigoCliente()!=null && ((Dado)dadoRecCheque.getCodigoCliente()).getAltera())
						recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
					if(dadoRecCheque.getCompensacao()!=null && ((Dado)dadoRecCheque.getCompensacao()).getAltera())
						recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
					if(dadoRecCheque.getConfirmacaoTelefone()!=null && ((Dado)dadoRecCheque.getConfirmacaoTelefone()).getAltera())
						recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
					if(dadoRecCheque.getConta()!=null && ((Dado)dadoRecCheque.getConta()).getAltera())
						recCheque.setConta(dadoRecCheque.getConta().getValor());
					if(dadoRecCheque.getDataNascimentoCliente()!=null && ((Dado)dadoRecCheque.getDataNascimentoCliente()).getAltera())
						recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
					if(dadoRecCheque.getDdd()!=null && ((Dado)dadoRecCheque.getDdd()).getAltera())
						recCheque.setDdd(dadoRecCheque.getDdd().getValor());
					if(dadoRecCheque.getFone()!=null && ((Dado)dadoRecCheque.getFone()).getAltera())
						recCheque.setFone(dadoRecCheque.getFone().getValor());
					if(dadoRecCheque.getIdentificacaoPessoa()!=null && ((Dado)dadoRecCheque.getIdentificacaoPessoa()).getAltera())
						recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
					if(dadoRecCheque.getNomeCliente()!=null && ((Dado)dadoRecCheque.getNomeCliente()).getAltera())
						recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
					if(dadoRecCheque.getNumCheque()!=null && ((Dado)dadoRecCheque.getNumCheque()).getAltera())
						recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
					if(dadoRecCheque.getNumeroIdentidade()!=null && ((Dado)dadoRecCheque.getNumeroIdentidade()).getAltera())
						recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
					if(dadoRecCheque.getOrigemDocumento()!=null && ((Dado)dadoRecCheque.getOrigemDocumento()).getAltera())
						recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
					if(dadoRecCheque.getTipoCartao()!=null && ((Dado)dadoRecCheque.getTipoCartao()).getAltera())
						recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
					recebimento = recCheque;}
				else recebimento = montaDadosRecebimento(dado);}
			else if(dado instanceof DadoRecebimentoDinheiro){
				//Não faz nada pois não tem alteração-----------------------------------------------------------//
			}
			else if(dado instanceof DadoRecebimentoGenerico){
				// Generic receipts merge the client id and a keyed list of generic data. The list
				// uses the same delete-then-insert scheme as the authorization list.
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
				if(recebimento instanceof RecebimentoGenerico){
					RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
					if(dadoRecGenerico.getIdCliente()!=null && ((Dado)dadoRecGenerico.getIdCliente()).getAltera())
						recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
					if(dadoRecGenerico.getDados()!=null && dadoRecGenerico.getDados().getAltera()){
						if(dadoRecGenerico.getDados().getValor()!=null){
							Vector vDados = dadoRecGenerico.getDados().getValor();
							for(int i = 0;i < vDados.size();i++){
								// Unlike the authorization list, null elements in this list are
								// skipped instead of causing a cast on null.
								if(vDados.get(i)!=null){
									DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
									if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao") ||
											((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
										// A key that is not stored stops the merge with
										// ExcecaoDadoInvalido. So does a duplicate inserted
										// afterwards.
										try {recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());}
										catch (ExcecaoObjetoInexistente e){throw new ExcecaoDadoInvalido(e);}}
									if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao") ||
											((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
										try {recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());}
										catch (ExcecaoObjetoJaExistente e){throw new ExcecaoDadoInvalido(e);}
									}
								}
							}
						}
					}
					// The generic receipt passed in is kept. A stored receipt of another kind is
					// replaced by a rebuild from the request.
					recebimento = recGenerico;}
				else{recebimento = montaDadosRecebimento(dado);}
			}
			else if(dado instanceof DadoRecebimentoTEF){
				// The TEF branch casts the stored receipt to RecebimentoTEF without checking, so
				// the stored receipt must already be a TEF receipt. Card parameters and the CTF
				// response are merged in place by their own helpers.
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
				RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;
				if(dadoTEF.getParamTrans()!=null && ((Dado)dadoTEF.getParamTrans()).getAltera())
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
				if(dadoTEF.getRespostaCTF()!=null && ((Dado)dadoTEF.getRespostaCTF()).getAltera())
					recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(),recTEF.getRespostaCTF()));
				recebimento = recTEF;
				// A credit-card request against a stored receipt of another TEF kind rebuilds the
				// receipt. A stored credit receipt keeps its instance, and its installment count
				// is not updated by this branch.
				if(dado instanceof DadoRecebimentoTEFCreditoMagnetico){
					if(recebimento instanceof RecebimentoTEFCreditoMagnetico){
						if(((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas()!=null)
							((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
					}
					else{
						recebimento = montaDadosRecebimento(dado);}
				}
				else if(dado instanceof DadoRecebimentoTEFDebitoMagnetico){}
				// Whenever the request carries card parameters, montaParamsTransCTF builds them in
				// full and, if that succeeds, they replace the parameters merged above. When a
				// required parameter is absent, that call returns null and the merged ones stay.
				if( ((DadoRecebimentoTEF)dado).getParamTrans() != null ){
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if(params != null)
						((RecebimentoTEF)recebimento).setParamTrans(params);
				}
			}
		}
		// Returns the receipt that may have been replaced. Callers that ignore the return value
		// see only the edits made in place.
		return recebimento;
	}

	/**
	 * Edits one stored exception report in place. The complemento is overwritten when it is
	 * present, non-null and flagged. Detail lines can only be appended, since inclusao is the only
	 * operation handled.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if((dadoInformeExcecao.getComplemento()!=null) && (dadoInformeExcecao.getComplemento().getValor()!=null))
			if(((Dado)dadoInformeExcecao.getComplemento()).getAltera())
				infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		if(dadoInformeExcecao.getInformacoesDetalhe()!=null){
			if( (dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null) && 
					(dadoInformeExcecao.getInformacoesDetalhe().getAltera()) ){
				Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The stored detail array is expected to be non-null. It is read once and then
				// grown by one slot per inclusion.
				String detalhesOriginal [] = infoExcecao.getInformacoesDetalhe();
				String newDetalhes [] = detalhesOriginal;
				for(int i=0 ; i < detalhes.size() ; i++){
					// Null elements and elements whose value is null are skipped without error.
					DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
					if( (detalhe != null) && (detalhe.getValor() != null) ){
						if( ( ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao") )){
							// A one-slot array holding null counts as empty and is filled in place
							// instead of grown. Example: [null] plus x gives [x], and then adding
							// y allocates length 2 and gives [x, y].
							if(( newDetalhes.length != 1) || (newDetalhes[0] != null) ){
								newDetalhes = new String[ newDetalhes.length+1 ];
							}
							// Copies the previous lines into the new array. In the reuse case the
							// length is 1 and nothing is copied.
							for(int j =0 ; j < newDetalhes.length-1 ; j++){
								newDetalhes[j] = detalhesOriginal[j];
							}
							newDetalhes[newDetalhes.length-1] = detalhe.getValor();
							// The grown array becomes the source for the next inclusion, so
							// several appends in one request accumulate in order.
							detalhesOriginal = newDetalhes;
						}
					}
				}
				// The array is written back even when no inclusion happened, in which case it is
				// the original array.
				infoExcecao.setInformacoesDetalhe(newDetalhes);
			}
		}

	}

	/**
	 * Merges flagged fields of an order line into the stored ItemPedido and returns that same
	 * instance. alteraItemTransacao merges the nested ItemTransacao, and for ItemComOpcao lines a
	 * recursive call merges the option line. A null dado changes nothing.
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dado,ItemPedido item
			) throws ExcecaoDadoInvalido{
		if(dado!=null){
			if(dado.getFormaEntrega()!=null && ((Dado)dado.getFormaEntrega()).getAltera())
				item.setFormaEntrega(dado.getFormaEntrega().getValor());
			if(dado.getMontadora()!=null && ((Dado)dado.getMontadora()).getAltera())
				item.setMontadora(dado.getMontadora().getValor());
			if(dado.getNomeVendedor()!=null && ((Dado)dado.getNomeVendedor()).getAltera())
				item.setNomeVendedor(dado.getNomeVendedor().getValor());
			if(dado.getVendedor()!=null && ((Dado)dado.getVendedor()).getAltera()){
				// The salesperson key is rebuilt from the value's toString instead of being
				// reused, so whatever type the wrapper holds becomes a new ChaveString.
				ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
				item.setVendedor(vendedor);
			}
			// ItemInvalido from the line setter becomes ExcecaoDadoInvalido. Fields copied above
			// keep their new values.
			if(dado.getItem() != null && ((Dado)dado.getItem()).getAltera()){
				try {
					item.setItem(alteraItemTransacao(dado.getItem(), item.getItem()));
				}catch (ExcecaoItemInvalido e) {throw new ExcecaoDadoInvalido(e);}}
			// The option is merged only when both the request and the stored line are
			// ItemComOpcao. Any other combination leaves the option as stored.
			if (dado instanceof DadoItemComOpcao && item instanceof ItemComOpcao) {
				if (((DadoItemComOpcao) dado).getOpcao() != null && ((Dado) ((DadoItemComOpcao) dado).getOpcao()).getAltera()) {
					try {
						((ItemComOpcao) item).setOpcao(alteraItemPedido(((DadoItemComOpcao) dado).getOpcao(), ((ItemComOpcao) item).getOpcao()));
					} catch (ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);}}}}
		return item;}

    /**
     * Merges the generic line fields into an ItemTransacao. The casts assume every
     * DadoItemTransacao is a DadoItemGenerico and every ItemTransacao is an ItemGenerico. A
     * product refused by the setter becomes ExcecaoDadoInvalido.
     */
    private com.fensaro.info.transacoes.venda.ItemTransacao alteraItemTransacao(
            com.fensaro.info.transacoes.venda.DadoItemTransacao dado,
            com.fensaro.info.transacoes.venda.ItemTransacao item)
            throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            // Discount, discount indicator, quantity, practiced price and total are each copied
            // independently. No consistency check ties the total to quantity times price here.
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getDesconto() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getDesconto()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setDesconto(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getDesconto().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getIndicadorDesconto() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getIndicadorDesconto()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setIndicadorDesconto(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getIndicadorDesconto().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getQuantidade() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getQuantidade()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setQuantidade(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getQuantidade().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getPrecoPraticado() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getPrecoPraticado()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setPrecoPraticado(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getPrecoPraticado().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getValorTotal() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getValorTotal()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setValorTotal(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getValorTotal().getValor());
            }
            // There is no altera check on the product: a present product is always passed to
            // alteraProdutoTransacao, which applies only its flagged fields.
            if (dado.getProduto() != null)
            {
                try
                {
                    item.setProduto( alteraProdutoTransacao(dado.getProduto(),item.getProduto() ) );
                }catch(com.fensaro.info.produtos.ExcecaoProdutoInvalido e1){throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e1);}
            }
        }
        return item;
    }

    /**
     * Merges a payment's receipt: alteraRecebimento edits an existing receipt and montaRecebimento
     * builds a missing one. Only the receipt is handled; nothing else on the payment changes.
     */
    private com.fensaro.info.pedido.PagamentoPedido alteraPagamentoPedido(
            com.fensaro.info.pedido.DadoPagamentoPedido dado,
            com.fensaro.info.pedido.PagamentoPedido pagamento)
            throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            if (dado.getRecebimento() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getRecebimento()).getAltera())
            {
                if( pagamento.getRecebimento() != null )
                {
                    pagamento.setRecebimento( alteraRecebimento(dado.getRecebimento(),pagamento.getRecebimento()) );
                }
                else
                {
                    pagamento.setRecebimento( montaRecebimento(dado.getRecebimento()) );
                }
            }
        }
        return pagamento;
    }

    /**
     * Merges flagged card-transaction parameters into the stored ParamsTransCTF. It walks the
     * subtypes card, then financial card, then credit or installment. Each cast of params assumes
     * it has the same subclass as dado, and the object it was given is returned.
     */
    private com.fensaro.info.paramsCTF.ParamsTransCTF alteraParamsTransCTF(
            com.fensaro.info.paramsCTF.DadoParamsTransCTF dado,
            com.fensaro.info.paramsCTF.ParamsTransCTF params)
            throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            // The base fields (number, operation, document, currency, amount, internal parameters,
            // bit62) apply to every parameter kind.
            if (dado.getNumTransacao() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getNumTransacao()).getAltera())
            {
                params.setNumTransacao(dado.getNumTransacao().getValor());
            }
            if (dado.getOperacao() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getOperacao()).getAltera())
            {
                params.setOperacao(dado.getOperacao().getValor());
            }
            if (dado.getNumDocumento() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getNumDocumento()).getAltera())
            {
                params.setNumDocumento(dado.getNumDocumento().getValor());
            }
            if (dado.getCodigoMoeda() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getCodigoMoeda()).getAltera())
            {
                params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
            }
            if (dado.getValor() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getValor()).getAltera())
            {
                params.setValor(dado.getValor().getValor());
            }
            if (dado.getParamsInternos() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getParamsInternos()).getAltera())
            {
                params.setParametrosInternos(dado.getParamsInternos().getValor());
            }
            if (dado.getBit62() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getBit62()).getAltera())
            {
                params.setBit62(dado.getBit62().getValor());
            }
            // The card-level fields apply to every card request, including cancellation requests,
            // which add nothing further in this method.
            if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransCartao)
            {
                com.fensaro.info.paramsCTF.DadoParamsTransCartao dado_ = (com.fensaro.info.paramsCTF.DadoParamsTransCartao)dado;
                com.fensaro.info.paramsCTF.ParamsTransCartao params_ = (com.fensaro.info.paramsCTF.ParamsTransCartao)params;
                if (dado_.getCartao() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getCartao()).getAltera())
                {
                    params_.setCartao(dado_.getCartao().getValor());
                }
                if (dado_.getVencimentoCartao() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getVencimentoCartao()).getAltera())
                {
                    params_.setVencimentoCartao(dado_.getVencimentoCartao().getValor());
                }
                if (dado_.getNomeCliente() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getNomeCliente()).getAltera())
                {
                    params_.setNomeCliente(dado_.getNomeCliente().getValor());
                }
                if (dado_.getUltimos4Digitos() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getUltimos4Digitos()).getAltera())
                {
                    params_.setUltimos4Digitos(dado_.getUltimos4Digitos().getValor());
                }
                if (dado_.getSolicit4UltimosDigitos() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getSolicit4UltimosDigitos()).getAltera())
                {
                    params_.setSolicit4UltimosDigitos(dado_.getSolicit4UltimosDigitos().getValor());
                }
                params = params_;
                if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico)
                {
                }
                else
                {
                    // Financial-card fields cover the password settings, payment form and PIN
                    // reading algorithm. The credit or installment subtype then adds its own part.
                    if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao)
                    {
                        com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao dado__ = (com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao)dado;
                        com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao params__ = (com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao)params;
                        if (dado__.getSenha() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getSenha()).getAltera())
                        {
                            params__.setSenha(dado__.getSenha().getValor());
                        }
                        if (dado__.getPrecisaSenha() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getPrecisaSenha()).getAltera())
                        {
                            params__.setPrecisaSenha(dado__.getPrecisaSenha().getValor());
                        }
                        if (dado__.getTamanhoSenha() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getTamanhoSenha()).getAltera())
                        {
                            params__.setTamanhoSenha(dado__.getTamanhoSenha().getValor());
                        }
                        if (dado__.getFormaPagamento() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getFormaPagamento()).getAltera())
                        {
                            params__.setFormaPagamento(dado__.getFormaPagamento().getValor());
                        }
                        if (dado__.getAlgorLeituraSenhaPin() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getAlgorLeituraSenhaPin()).getAltera())
                        {
                            params__.setAlgorLeituraSenhaPin(dado__.getAlgorLeituraSenhaPin().getValor());
                        }
                        params = params__;                        
                        if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito)
                        {
                            com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito dado___ = (com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito)dado;
                            com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito params___ = (com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito)params;
                            // For a credit card only the installment count is merged.
                            if (dado___.getNumParcelas() != null && ((com.fensaro.info.tiposGerais.Dado)dado___.getNumParcelas()).getAltera())
                            {
                                params___.setNumParcelas(dado___.getNumParcelas().getValor());
                            }
                            params = params___;
                        }
                        else if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado)
                        {
                            com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado dado____ = (com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado)dado;
                            com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado params____ = (com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado)params;
                            // For an installment plan, parcels are edited with the
                            // delete-then-insert scheme, keyed by each parcel's key. Null elements
                            // or values are skipped, and a key that is absent or duplicated stops
                            // with ExcecaoDadoInvalido.
                            if (dado____.getParcelas() != null && dado____.getParcelas().getAltera() && dado____.getParcelas().getValor() != null )
                            {
                                Vector vParcelas = dado____.getParcelas().getValor();
                                for (int i=0;i<vParcelas.size();i++)
                                {
                                    com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela opParcela =        (com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela)vParcelas.get(i);        
                                    if (opParcela != null && opParcela.getValor() != null )
                                    {
                                        if ( ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao")
                                                || ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("exclusao") )
                                        {
                                            try{
                                                params____.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                            }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e5){throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e5);}
                                        }
                                        if ( ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao")
                                                || ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("inclusao") )
                                        {
                                            try{
                                                params____.getConjuntoParcelas().inclui(opParcela.getValor());
                                            }catch(com.fensaro.services.exceptions.ExcecaoObjetoJaExistente e5){throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e5);}
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransCheque)
                    {
                        // COMPLETAR...................................... 
                    }
                }
            }
        }
        // Returns the parameter object passed in, edited in place.
        return params;
    }

    /**
     * Merges a DadosPedidoVenda into a stored PedidoVenda in place and returns it. Scalar fields
     * follow the altera flag rule. Coded people (last-change user, credit and cheque releasers)
     * are edited in place or built. Payments and items are edited as lists of inclusao, exclusao
     * and alteracao operations.
     */
    private PedidoVenda alteraPedidoVenda(DadosPedidoVenda obj, PedidoVenda jaCadastrado)
    throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoInexistente
    {
        //Verifica se a data de inicio de validade da alteracao e' depois da
        //data do objeto nas entradas. Se for, o objeto a ser reescrito ficaria
        //com a data de fim de validade antes da de inicio. Nao seria legivel
        //na pesquisa pela data atual (e'nula), mas ficaria registrado no passado
        //no sistema, podendo alterar outras transacoes ja efetuadas.

        if(obj != null && obj instanceof DadosPedidoVenda)
        {
            DadosPedidoVenda  obj1=(DadosPedidoVenda)obj;
            if(obj1.getDataInicioValidade() != null && obj1.getDataInicioValidade().getAltera())
            {
                obj1.getDataInicioValidade().getValor();
                if(obj1.getDataInicioValidade().getValor().depoisSemHora(jaCadastrado.getDataInicioValidade()))
                    throw new ExcecaoDadoInvalido("PVENDA013");
                /* Verifica se entrada do numero do pedido a ser alterado, para setar.
                 */
                if(obj1.getNumeroPedido()!=null && obj1.getNumeroPedido().getAltera())
                    ((PedidoVenda)jaCadastrado).setNumeroPedido(obj1.getNumeroPedido().getValor());

                /* Verifica se entrada do status do pedido a ser alterado, para setar.
                 */
                if(obj1.getStatus()!=null && obj1.getStatus().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setStatus(obj1.getStatus().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do numero do componente a auterar o pedido, para setar.
                 */
                if(obj1.getNumeroComponente()!=null && obj1.getNumeroComponente().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setNumeroComponente(obj1.getNumeroComponente().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do codigo da loja do pedido, para setar.
                 */
                if(obj1.getCodigoLoja()!=null && obj1.getCodigoLoja().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setCodigoLoja(obj1.getCodigoLoja().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada da data do pedido alterado, para setar.
                 */
                if(obj1.getData()!=null && obj1.getData().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setData(obj1.getData().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do operador a ser alterado o pedido, para setar.
                 */
                if(obj1.getOperador()!=null && obj1.getOperador().getAltera())
                {
                    // The operator key is changed in place with setValor on the stored ChaveString
                    // and then set back. The stored order must therefore already have an operator,
                    // because no new key is built here.
                    DadoChaveString opDado = (DadoChaveString)obj1.getOperador();
                    ChaveString operador = ((PedidoVenda)jaCadastrado).getOperador();

                    operador.setValor(opDado.getValor().toString());
                    ((PedidoVenda)jaCadastrado).setOperador(operador);
                }

                /* Verifica se entrada da nome do operador a ser alterado o pedido, para setar.
                 */
                if(obj1.getNomeOperador()!=null && obj1.getNomeOperador().getAltera())
                    ((PedidoVenda)jaCadastrado).setNomeOperador(obj1.getNomeOperador().getValor());

                /* Verifica se entrada do motivo do pedido, para setar.
                 */
                if(obj1.getMotivo()!=null && obj1.getMotivo().getAltera())
                    ((PedidoVenda)jaCadastrado).setMotivo(obj1.getMotivo().getValor());

                /* Verifica se entrada para entrega parcial do pedido, para setar.
                 */
                if(obj1.getEntregaParcial()!=null && obj1.getEntregaParcial().getAltera())
                    ((PedidoVenda)jaCadastrado).setEntregaParcial(obj1.getEntregaParcial().getValor());

                /* Verifica se entrada da data da liberacao de credito do pedido, para setar.
                 */
                if(obj1.getDataLiberacaoCredito()!=null && obj1.getDataLiberacaoCredito().getAltera())
                    ((PedidoVenda)jaCadastrado).setDataLiberacaoCredito(obj1.getDataLiberacaoCredito().getValor());

                /* Verifica se entrada da data da liberacao do cheque do pedido, para setar.
                 */
                if(obj1.getDataLiberacaoCheque()!=null && obj1.getDataLiberacaoCheque().getAltera())
                    ((PedidoVenda)jaCadastrado).setDataLiberacaoCheque(obj1.getDataLiberacaoCheque().getValor());


                /* Verifica se entrada da data da ultima alteracao do pedido, para setar.
                 */
                if(obj1.getDataUltimaAlteracaoPedido()!=null && obj1.getDataUltimaAlteracaoPedido().getAltera())
                    ((PedidoVenda)jaCadastrado).setDataUltimaAlteracaoPedido(obj1.getDataUltimaAlteracaoPedido().getValor());

                /*Verifica se entrada do nome do responsavel pelo cliente do pedido, para setar.
                 */
                if(obj1.getNomeCliente()!=null && obj1.getNomeCliente().getAltera())
                    try {
                        ((PedidoVenda)jaCadastrado).setNomeCliente(obj1.getNomeCliente().getValor());
                    }
                    catch(ExcecaoStringInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada da permissao da troca de vendedores do pedido, para setar.
                 */
                if(obj1.getPermiteVendedoreDiversos()!=null && obj1.getPermiteVendedoreDiversos().getAltera())
                    ((PedidoVenda)jaCadastrado).setPermiteVendedoreDiversos(obj1.getPermiteVendedoreDiversos().getValor());

                /* Verifica se entrada da numero do cliente do pedido, para setar.
                 */
                if(obj1.getClientePedido()!=null && obj1.getClientePedido().getAltera())
                    ((PedidoVenda)jaCadastrado).setClientePedido(obj1.getClientePedido().getValor());

                /* Verifica se entrada do ultimo usuario a alterar o cadastro, para setar.
                 */
                if(obj1.getUsuarioUltimaAlteracao()!=null && obj1.getUsuarioUltimaAlteracao().getAltera())
                {
                    // The stored last-change user keeps its identity and only its code changes.
                    // When the order has none, montaCodigoInterno builds one. Code and calculation
                    // errors from either path become ExcecaoDadoInvalido.
                    DadoCodigoInterno dadoCod=(DadoCodigoInterno)obj1.getUsuarioUltimaAlteracao();
                    CodigoInterno usuario=((PedidoVenda)jaCadastrado).getUsuarioUltimaAlteracao();
                    try{
                        if(usuario!=null)
                             usuario.setCodigo(dadoCod.getCodigo());
                        else
                            usuario=montaCodigoInterno(dadoCod);
                    }
                    catch(ExcecaoCodigoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    catch(ExcecaoTipoCalculoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    ((PedidoVenda)jaCadastrado).setUsuarioUltimaAlteracao(usuario);
                }

                /* Verifica se entrada do liberador do credito, para setar.
                 */
                if(obj1.getLiberadorCredito()!=null && obj1.getLiberadorCredito().getAltera())
                {
                    // Same scheme as for the last-change user, applied to the credit releaser.
                    DadoCodigoInterno dadoCod=(DadoCodigoInterno)obj1.getLiberadorCredito();
                    CodigoInterno liberador=((PedidoVenda)jaCadastrado).getLiberadorCredito();
                    try{
                        if(liberador!=null)
                             liberador.setCodigo(dadoCod.getCodigo());
                        else
                            liberador=montaCodigoInterno(dadoCod);
                    }
                    catch(ExcecaoCodigoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    catch(ExcecaoTipoCalculoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    ((PedidoVenda)jaCadastrado).setLiberadorCredito(liberador);
                }


                /* Verifica se entrada do liberador do cheque, para setar.
                 */
                if(obj1.getLiberadorCheque()!=null && obj1.getLiberadorCheque().getAltera())
                {
                    // Same scheme again, applied to the cheque releaser.
                    DadoCodigoInterno dadoCod=(DadoCodigoInterno)obj1.getLiberadorCheque();
                    CodigoInterno liberador=((PedidoVenda)jaCadastrado).getLiberadorCheque();
                    try{
                        if(liberador!=null)
                             liberador.setCodigo(dadoCod.getCodigo());
                        else
                            liberador=montaCodigoInterno(dadoCod);
                    }
                    catch(ExcecaoCodigoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    catch(ExcecaoTipoCalculoInvalido err){throw new ExcecaoDadoInvalido(err);}
                    ((PedidoVenda)jaCadastrado).setLiberadorCheque(liberador);
                }

                /* Verifica se entrada de pagamentos do pedido de venda, para setar.
                 */
                if(obj1.getPagamentos()!=null && obj1.getPagamentos().getAltera())
                {
                    PagamentoPedido pagto;
                    PagamentoPedido novoPagto;
                    // Edits the stored payment set. Only inclusao creates a set when the order has
                    // none, and the set is written back after all elements are processed.
                    ConjuntoPagamentoPedido conjuntoPagtos=((PedidoVenda)jaCadastrado).getConjuntoPagamentos();
                    Enumeration vt=obj1.getPagamentos().getValor().elements();

                    while(vt.hasMoreElements())
                    {
                        DadoOpcaoVetorPagamentoPedido elemento;
                        elemento=(DadoOpcaoVetorPagamentoPedido)vt.nextElement();
                        // Elements without an operation are skipped. The rest are applied in list
                        // order, so a later element sees the effect of an earlier one, e.g. an
                        // exclusao followed by an inclusao of the same payment.
                        if(elemento.getTipoOperacao()!=null)
                            if(elemento.getTipoOperacao().equals("exclusao"))
                            {
                                try
                                {
                                    // Chave do pagamento: plano utilizado seguido do codigo do recebimento
                                    ChaveString chave=new ChaveString(elemento.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+elemento.getValor().getRecebimento().getCodigo());
                                    // A payment that cannot be found for exclusion stops the merge
                                    // with ExcecaoDadoInvalido. Earlier elements stay applied.
                                    conjuntoPagtos.deleta(chave);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                            else if(elemento.getTipoOperacao().equals("inclusao"))
                            {
                                try
                                {
                                   // On inclusao a duplicate payment is skipped without error,
                                   // because the ExcecaoObjetoJaExistente handler below is empty.
                                   // The other two operations turn their failures into
                                   // ExcecaoDadoInvalido.
                                   novoPagto=montaPagamentoPedido(elemento.getValor());
                                   if(conjuntoPagtos==null)
                                       conjuntoPagtos=new ConjuntoPagamentoPedido();
                                   conjuntoPagtos.inclui(novoPagto);
                                }
                                catch(ExcecaoObjetoJaExistente err){}
                            }
                            else if(elemento.getTipoOperacao().equals("alteracao"))
                            {
                                try
                                {
                                    // alteracao looks the payment up by the same plan-and-code key
                                    // as exclusao and merges it. It then deletes and reinserts the
                                    // payment, and the delete must come first because inclui
                                    // refuses a key already present.
                                    ChaveString chave=new ChaveString(elemento.getValor().getRecebimento().getPlanoUtilizado().getValor()+""+elemento.getValor().getRecebimento().getCodigo());
                                    pagto=conjuntoPagtos.busca(chave);
                                    pagto=alteraPagamentoPedido(elemento.getValor(),pagto);
                                    conjuntoPagtos.deleta(chave);
                                    conjuntoPagtos.inclui(pagto);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                                catch(ExcecaoObjetoJaExistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                    }
                    ((PedidoVenda)jaCadastrado).setPagamentos(conjuntoPagtos);
                }

                /* Verifica se entrada do tipo desconto, para setar.
                 */
                if(obj1.getTipoDesconto()!=null && obj1.getTipoDesconto().getAltera())
                    try{
                    ((PedidoVenda)jaCadastrado).setTipoDesconto(obj1.getTipoDesconto().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do valor de desconto do pedido, para setar.
                 */
                if(obj1.getDesconto()!=null && obj1.getDesconto().getAltera())
                    try{
                      ((PedidoVenda)jaCadastrado).setDesconto(obj1.getDesconto().getValor());
                      }
                      catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada do tipo de venda do pedido, para setar.
                 */
                if(obj1.getTipoVenda()!=null && obj1.getTipoVenda().getAltera())
                    try{
                        ((PedidoVenda)jaCadastrado).setTipoVenda(obj1.getTipoVenda().getValor());
                    }
                    catch(ExcecaoDadoInvalido err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada da data da ultima alteracao o cadastro, para setar.
                 */
                if(obj1.getDataUltimaAlteracao()!=null && obj1.getDataUltimaAlteracao().getAltera())
                    try {
                        ((ObjetoCadastro)jaCadastrado).setDataUltimaAlteracao(obj1.getDataUltimaAlteracao().getValor());
                    }
                    catch(ExcecaoDataInvalida err){throw new ExcecaoDadoInvalido(err);}

                /* Verifica se entrada dos itens do pedido de venda, para setar.
                 */
                if(obj1.getItensProduto()!=null && obj1.getItensProduto().getAltera() &&
                   obj1.getItensProduto().getTabelaItens()!=null &&
                   obj1.getItensProduto().getTabelaItens().getAltera() &&
                   obj1.getItensProduto().getTabelaItens().getValor()!=null)
                {
                    // Items are edited only when the item wrapper and its table are both flagged
                    // and the table value is present. Each element is applied in order.
                    Vector vItensPedido=obj1.getItensProduto().getTabelaItens().getValor();
                    DadoOpcaoVetorItemPedido opItemPedido;
                    ItemPedido itemPedido;
                    if(vItensPedido!=null)
                    {
                        for(int i=0;i<vItensPedido.size();i++)
                        {
                            opItemPedido=(DadoOpcaoVetorItemPedido)vItensPedido.get(i);
                            // Each element is cast to DadoOpcaoVetorGeral for its operation, so
                            // null elements in the list are not tolerated here.
                            if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
                            {
                                try
                                {
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
                                }
                                catch(ExcecaoObjetoJaExistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                            else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
                            {
                                // Order lines are keyed by their numeroItem string, so exclusao
                                // and alteracao need only the line number to find the line.
                                ChaveString chaveItem=new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try
                                {
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().deleta(chaveItem);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                            else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
                            {
                                ChaveString chaveItem=new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                try
                                {
                                    // alteracao merges the stored line and then removes and
                                    // reinserts it under the same key. A number missing from the
                                    // table becomes ExcecaoDadoInvalido.
                                    itemPedido=((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().busca(chaveItem);
                                    itemPedido=alteraItemPedido(opItemPedido.getValor(),itemPedido);
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().deleta(chaveItem);
                                    ((PedidoVenda)jaCadastrado).getItensProduto().getTabelaItens().inclui(itemPedido);
                                }
                                catch(ExcecaoObjetoInexistente err){throw new ExcecaoDadoInvalido(err);}
                                catch(ExcecaoObjetoJaExistente err){throw new ExcecaoDadoInvalido(err);}
                            }
                        }
                    }
                }
            }
            else throw new ExcecaoDadoInvalido("PVENDA012",null,"Data de início de validade não informada.");
        }
        else throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);

        // Returns the stored order itself, changed in place.
        return (PedidoVenda)jaCadastrado;
    }

	/**
	 * Merges flagged product fields into a stored ProdutoTransacao, then handles the basket,
	 * aggregate and special subtypes. When the stored product is not of the request's subtype, it
	 * is replaced by a fresh product from montaProdutoTransacao, which is null if required fields
	 * are absent.
	 */
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {
		if (dado != null) {
			// setNscu can refuse the code with ExcecaoCodigoInvalido, which is rewrapped. The NSCU
			// is also the key under which baskets and aggregates store their members.
			if (dado.getNscu() != null) {
				if (dado.getNscu().getAltera()) {
					try {
						produto.setNscu(dado.getNscu().getValor());
					} catch (ExcecaoCodigoInvalido ex) {
						throw new ExcecaoDadoInvalido(ex);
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
			// Packaging is applied without an altera flag: any non-null quantity or unit is
			// written straight into the stored packaging object, so the product must already have
			// a purchase packaging.
			if (dado.getEmbalagemCompra() != null) {
				if (dado.getEmbalagemCompra().getQuantidade() != null) {
						produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());					
				}
				if (dado.getEmbalagemCompra().getUnidade() != null) {
					try {
						produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					} catch (ExcecaoConstanteInvalida ex) {
						throw new ExcecaoDadoInvalido(ex);
					}
				}
			}
			// The sale packaging follows the same rules. A unit refused as an invalid constant
			// becomes ExcecaoDadoInvalido.
			if (dado.getEmbalagemVenda() != null) {
				if (dado.getEmbalagemVenda().getQuantidade() != null) {
					produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				}
				if (dado.getEmbalagemVenda().getUnidade() != null) {
					try {
						produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					} catch (ExcecaoConstanteInvalida ex) {
						throw new ExcecaoDadoInvalido(ex);
					}
				}
			}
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
			// Delivery types use the delete-then-insert scheme. There is no altera check on the
			// list itself, only the operation named by each element.
			if (dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null) {
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for (int i = 0; i < vTiposEntrega.size(); i++) {
					DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
					if (opConstante != null && opConstante.getValor() != null) {
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("exclusao")) {
							try {
								produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
							} catch (ExcecaoObjetoInexistente ex) {
								throw new ExcecaoDadoInvalido(ex);
							}
						}
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("inclusao")) {
							try {
								produto.getTiposEntrega().inclui(opConstante.getValor());
							} catch (ExcecaoObjetoJaExistente ex) {
								throw new ExcecaoDadoInvalido(ex);
							}
						}
					}
				}
			}
			// The request's entrada value is stored through setEntradaImpressora.
			if (dado.getEntrada() != null) {
				if (dado.getEntrada().getAltera()) {
					produto.setEntradaImpressora(dado.getEntrada().getValor());
				}
			}

			// The subtype part runs after the base fields, so even a product that is then rebuilt
			// first had its base fields edited.
			if (dado instanceof DadoCestaTransacao) {
				//Tratamos a Cesta
				DadoCestaTransacao dadoCesta =  (DadoCestaTransacao) dado;
				if (produto instanceof CestaTransacao) {
					CestaTransacao cesta = (CestaTransacao) produto;				
					if (dadoCesta.getDescontoAcrescimo() != null) {
						if (dadoCesta.getDescontoAcrescimo().getAltera()) {
							cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
						}
					}
					if (dadoCesta.getDescontoAcrescimoPercentual() != null) {
						if (dadoCesta.getDescontoAcrescimoPercentual().getAltera()) {
							cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
						}
					}
					if (dadoCesta.getDescontoPorProduto() != null) {
						if (dadoCesta.getDescontoPorProduto().getAltera()) {
							cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
						}
					}
					if (dadoCesta.getDetalharUnidadesCupom() != null) {
						if (dadoCesta.getDetalharUnidadesCupom().getAltera()) {
							cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
						}
					}
					// Basket components are keyed by the component product's NSCU value. inclusao
					// builds a new component, exclusao deletes by that key, and alteracao finds,
					// merges, deletes and reinserts the component.
					if (dadoCesta.getProdutos() != null && dadoCesta.getProdutos().getAltera() && dadoCesta.getProdutos().getValor() != null) {
						//Ja' existe um valor inicial, e podemos alterar, excluir ou incluir
						Vector vProdutos = dadoCesta.getProdutos().getValor();
						for (int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
							if (opProdTrans != null && opProdTrans.getValor() != null) {
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("inclusao")) {
									try {
										cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("exclusao")) {
									try {
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("alteracao")) {
									try {
										ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
										nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
										cesta.getProdutos().inclui(nProdTrans);
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								}
							}
						}					
					}
					produto = cesta;
				} else {
					//Problema !!!
					produto = montaProdutoTransacao(dado);
				}
			} else if (dado instanceof DadoProdutoAgregadoTransacao) {
				//Tratamos os Produtos Agregados
				if (produto instanceof ProdutoAgregadoTransacao) {
					DadoProdutoAgregadoTransacao dadoAgregado =  (DadoProdutoAgregadoTransacao) dado;
					ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;
					// Aggregate members follow the same scheme, keyed by each member's NSCU value.
					// alteracao removes the entry through the merged product's getNscu before
					// inserting it again.
					if (dadoAgregado.getProdutos() != null && dadoAgregado.getProdutos().getAltera() && dadoAgregado.getProdutos().getValor() != null) {
						//Ja' existe um valor inicial, e podemos alterar, excluir ou incluir
						Vector vProdutos = dadoAgregado.getProdutos().getValor();
						for (int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
							if (opProduto != null && opProduto.getValor() != null) {
								if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("inclusao")) {
									try {
										prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao")) {
									try {
										prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao")) {
									try {
										ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
										nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
										prodAgregado.getProdutos().deleta(nProd.getNscu());
										prodAgregado.getProdutos().inclui(nProd);
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								}
							}
						}
					}
				} else {
					//Problema !!!
					produto = montaProdutoTransacao(dado);
				}
			} else if (dado instanceof DadoProdutoEspecialTransacao) {
				//Tratamos o Produto Especial Transacao
				if (produto instanceof ProdutoEspecialTransacao) {
					DadoProdutoEspecialTransacao dadoEspecial =  (DadoProdutoEspecialTransacao) dado;
					ProdutoEspecialTransacao prodEspecial = (ProdutoEspecialTransacao) produto;
					// Special-product discounts are written only when they are flagged and carry a
					// non-null value.
					if (dadoEspecial.getDescontoAcrescimo() != null && dadoEspecial.getDescontoAcrescimo().getAltera() && dadoEspecial.getDescontoAcrescimo().getValor() != null) {
						prodEspecial.setDescontoAcrescimo(dadoEspecial.getDescontoAcrescimo().getValor());
					}
					if (dadoEspecial.getDescontoAcrescimoPercentual() != null && dadoEspecial.getDescontoAcrescimoPercentual().getAltera() && dadoEspecial.getDescontoAcrescimoPercentual().getValor() != null) {
						prodEspecial.setDescontoAcrescimoPercentual(dadoEspecial.getDescontoAcrescimoPercentual().getValor());
					}
					// The wrapped product is rebuilt from scratch whenever the request carries
					// one, not merged, so every required product field must be present. If
					// montaProdutoTransacao returns null, setProduto receives null.
					if (dadoEspecial.getProduto() != null) {
						try {
							prodEspecial.setProduto(montaProdutoTransacao(dadoEspecial.getProduto()));
						} catch (ExcecaoProdutoInvalido ex) {
							throw new ExcecaoDadoInvalido(ex);
						}
					}
					produto = prodEspecial;
				} else {
					//Problema !!!
					produto = montaProdutoTransacao(dado);
				}
			}
		}
		return produto;		
	}

	/**
	 * Merges discount, basket description and quantity of a basket component in place. A null dado
	 * leaves the component as it is.
	 */
	private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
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

    // Applies the fields marked as changed in the request onto an existing payment record,
    // covering single payments, deferred payments and the nested receipt lists.
    private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            // Every base field follows the altera flag rule. Each setter's own checked exception
            // is rewrapped as ExcecaoDadoInvalido, so callers handle a single failure type.
            if(dado.getPlanoUtilizado() != null && ((Dado)dado.getPlanoUtilizado()).getAltera())
                recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
            try
            {
                // The currency comes from getMoeda rather than getValor. An unknown currency
                // raises ExcecaoMoedaInvalida, which is rewrapped below.
                if(dado.getMoedaUtilizada() != null && ((Dado)dado.getMoedaUtilizada()).getAltera())
                    recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
            }
            catch(ExcecaoMoedaInvalida e)
            {
                throw new ExcecaoDadoInvalido(e);
            }
            if(dado.getStatus() != null && ((Dado)dado.getStatus()).getAltera())
                try
                {
                    recebimento.setStatus(dado.getStatus().getValor());
                }
                catch(ExcecaoTiposStatusRecebimentoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            // Gross amount, charge, discount and gross amount in the used currency each have their
            // own checked exception. They are validated one at a time, and the first refusal stops
            // the merge.
            if(dado.getValorBruto() != null && ((Dado)dado.getValorBruto()).getAltera())
                try
                {
                    recebimento.setValorBruto(dado.getValorBruto().getValor());
                }
                catch(ExcecaoValorInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getEncargo() != null && ((Dado)dado.getEncargo()).getAltera())
                try
                {
                    recebimento.setEncargo(dado.getEncargo().getValor());
                }
                catch(ExcecaoEncargoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getDesconto() != null && ((Dado)dado.getDesconto()).getAltera())
                try
                {
                    recebimento.setDesconto(dado.getDesconto().getValor());
                }
                catch(ExcecaoDescontoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getValorBrutoMoedaUtilizada() != null && ((Dado)dado.getValorBrutoMoedaUtilizada()).getAltera())
                try
                {
                    recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
                }
                catch(ExcecaoValorInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            // The associated receipt form is cast to ChaveInteira, so the request must carry an
            // integer key there.
            if(dado.getFormaRecebimentoAssociada() != null && ((Dado)dado.getFormaRecebimentoAssociada()).getAltera())
                recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
            // idForma is stored through setIdFormaImpressora.
            if(dado.getIdForma() != null && ((Dado)dado.getIdForma()).getAltera())
                recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
            if(dado.getTipoForma() != null && ((Dado)dado.getTipoForma()).getAltera())
                recebimento.setTipoForma(dado.getTipoForma().getValor());

            // AVista receipts carry one DadosRecebimento detail. The cast assumes the stored
            // receipt has the same subtype as the request.
            if(dado instanceof DadoRecebimentoAVista)
            {
                RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
                if(((DadoRecebimentoAVista)dado).getRecebimento() != null && ((Dado)((DadoRecebimentoAVista)dado).getRecebimento()).getAltera())
                {
                    try
                    {
                        // An existing detail is merged and a missing one is built. Either path can
                        // end in ExcecaoDadosRecebimentoInvalido, which is rewrapped.
                        if(recAVista.getRecebimento() != null)
                            recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(), recAVista.getRecebimento()));
                        else
                            recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
                    }
                    catch(ExcecaoDadosRecebimentoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
                recebimento = recAVista;
            }
            else if(dado instanceof DadoRecebimentoAPrazo)
            {
                // APrazo receipts add a down payment, a financing charge and a list of detail
                // receipts. The cast assumes the stored receipt is an APrazo receipt.
                RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
                if(((DadoRecebimentoAPrazo)dado).getEntrada() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEntrada()).getAltera())
                {
                    // The down payment is itself an AVista receipt. It is merged recursively or
                    // built, then cast back to RecebimentoAVista.
                    if(recAPrazo.getEntrada() != null)
                        recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(), recAPrazo.getEntrada()));
                    else
                        recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
                }
                if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()).getAltera())
                    recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
                if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera()
                    && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
                {
                    Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
                    // The wrapper class of each list element names its receipt kind. The five
                    // kinds handled are cheque, cash, generic, TEF credit and TEF debit, and an
                    // element of any other class does nothing.
                    for(int i = 0; i < vRecebimentos.size(); i++)
                    {
                        DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);
                        // inclusao builds the detail with montaDadosRecebimento and adds it. A
                        // duplicate stops with ExcecaoDadoInvalido.
                        if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao"))
                        {
                            try
                            {
                                if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
                            }
                            catch(ExcecaoObjetoJaExistente e)
                            {
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                        else if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao"))
                        {
                            try
                            {
                                // Receipts in the list are keyed by a ChaveInteira built from the
                                // detail's code, so the request must carry the code of the receipt
                                // to delete or change. For any other element class the key stays
                                // null.
                                ChaveInteira chaveRecebimento = null;
                                if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                                recAPrazo.getRecebimentos().deleta(chaveRecebimento);
                            }
                            catch(ExcecaoObjetoInexistente e)
                            {
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                        else if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao"))
                        {
                            ChaveInteira chaveRecebimento = null;
                            if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                            try
                            {
                                // alteracao finds the stored detail and merges it with
                                // alteraDadosRecebimento, whose return value is not stored. Only
                                // edits made in place on dRecebimento take effect; a rebuild for a
                                // different subtype does not.
                                DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
                                if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(), dRecebimento);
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
        // Returns the receipt passed in, edited in place.
        return recebimento;
    }

    /**
     * Merges a TEF operation result. It updates the authorizer name and network in place, replaces
     * the authorizer parameters as a whole, and copies institution and bit62. For a RespostaCTF it
     * also updates the message, payment form, total and the customer and store slip lines.
     */
    private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
        if (dado != null) {
            // The authorizer is edited through resposta.getAutorizadora, so the stored result must
            // already have one.
            if (dado.getAutorizadora() != null && ((Dado)dado.getAutorizadora()).getAltera()) {
                if (dado.getAutorizadora().getNome() != null && ((Dado)dado.getAutorizadora().getNome()).getAltera()) {
                    resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
                }
                if (dado.getAutorizadora().getVan() != null && ((Dado)dado.getAutorizadora().getVan()).getAltera()) {
                    resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
                }
                // The authorizer parameters are rebuilt only when the flagged request has all
                // seven parts and a value for the debit/credit settings. If any part is missing,
                // the stored parameters stay.
                DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
                if (dParams != null && ((Dado)dParams).getAltera()) {
                    if (dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null &&
                        dParams.getTstVenc() != null && dParams.getAlgorVencCartao() != null &&
                        dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
                        dParams.getMaxDeb() != null && dParams.getMaxCred() != null) {
                        ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),
                                                                                      dParams.getAlgorDigitoVer().getValor(),
                                                                                      dParams.getTstVenc().getValor(),
                                                                                      dParams.getAlgorVencCartao().getValor(),
                                                                                      dParams.getParamsDebitoCredito().getValor(),
                                                                                      dParams.getMaxDeb().getValor(),
                                                                                      dParams.getMaxCred().getValor());
                        resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
                    }
                }
            }
            if (dado.getInstituicaoFinanceira() != null && ((Dado)dado.getInstituicaoFinanceira()).getAltera()) {
                resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
            }
            if (dado.getBit62() != null && ((Dado)dado.getBit62()).getAltera()) {
                resposta.setBit62(dado.getBit62().getValor());
            }
            // The cast assumes the stored result is a RespostaCTF whenever the request is a
            // DadoRespostaCTF.
            if (dado instanceof DadoRespostaCTF) {
                DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
                RespostaCTF respostaCTF = (RespostaCTF)resposta;
                if (dadoResp.getMensagemCTF() != null && ((Dado)dadoResp.getMensagemCTF()).getAltera()) {
                    respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
                }
                if (dadoResp.getFormaPagamento() != null && ((Dado)dadoResp.getFormaPagamento()).getAltera()) {
                    respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
                }
                if (dadoResp.getValorTotal() != null && ((Dado)dadoResp.getValorTotal()).getAltera()) {
                    respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
                }
                // Customer slip lines are appended or removed one code at a time, with the same
                // array rebuild as the cheque authentications. setLinhasCupom can refuse the
                // array, and its ExcecaoParametroInvalido is rewrapped.
                if (dadoResp.getCupomCliente() != null && ((Dado)dadoResp.getCupomCliente()).getAltera()) {
                    if (dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getAltera() &&
                        dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) {
                        Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
                        for (int i=0;i<vLinhas.size();i++) {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null) {
                                if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {
                                    // Append example: lines [L1, L2] plus L3 give [L1, L2, L3]. A
                                    // slip with no lines gives [L3].
                                    String[] arrayAtual  = respostaCTF.getCupomCliente().getLinhasCupom();
                                    String[] novoArray = null;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length+1];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null) {
                                                novoArray[j] = arrayAtual[j];
                                            }
                                        }
                                    }
                                    else {
                                        novoArray = new String[1];
                                    }
                                    novoArray[novoArray.length-1] = ( (DadoOpcaoVetor)opLinha).getCodigo();
                                    try {
                                        respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
                                    }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                }
                                else if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {
                                    // Removal drops every line equal to the code. For example,
                                    // [L1, L2, L1] without L1 counts one survivor and ends as
                                    // [L2].
                                    String[] arrayAtual  = respostaCTF.getCupomCliente().getLinhasCupom();
                                    String[] novoArray = null;
                                    int novoTamanho = 0;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null && !arrayAtual[j].equals( ( (DadoOpcaoVetor)opLinha).getCodigo())) {
                                                novoArray[j] = arrayAtual[j];
                                                novoTamanho++;
                                            }
                                        }
                                    }
                                    // When no line survives, the stored lines are not changed.
                                    if (novoTamanho != 0) {
                                        // compacta as linhas restantes, sem as posicoes vazias
                                        String[] arrayFinal = new String[novoTamanho];
                                        int cont=0;
                                        for (int j=0;j<novoArray.length;j++) {
                                            if (novoArray[j] != null) {
                                                arrayFinal[cont] = novoArray[j];
                                                cont++;
                                            }
                                        }
                                        try {
                                            respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
                                        }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                    }
                                }
                            }
                        }
                    }
                }

                // The store slip follows exactly the same rules as the customer slip and is
                // handled after it.
                if (dadoResp.getCupomLoja()!= null && ((Dado)dadoResp.getCupomLoja()).getAltera()) {
                    if (dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getAltera() &&
                        dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) {
                        Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
                        for (int i=0;i<vLinhas.size();i++) {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null) {
                                if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {
                                    String[] arrayAtual  = respostaCTF.getCupomLoja().getLinhasCupom();
                                    String[] novoArray = null;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length+1];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null) {
                                                novoArray[j] = arrayAtual[j];
                                            }
                                        }
                                    }
                                    else {
                                        novoArray = new String[1];
                                    }
                                    novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
                                    try {
                                        respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
                                    }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                                }
                                else if ( ( (DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {
                                    String[] arrayAtual  = respostaCTF.getCupomLoja().getLinhasCupom();
                                    String[] novoArray = null;
                                    int novoTamanho = 0;
                                    if (arrayAtual != null) {
                                        novoArray = new String[arrayAtual.length];
                                        for (int j=0;j<arrayAtual.length;j++) {
                                            if (arrayAtual[j] != null && !arrayAtual[j].equals( ( (DadoOpcaoVetor)opLinha).getCodigo())) {
                                                novoArray[j] = arrayAtual[j];
                                                novoTamanho++;
                                            }
                                        }
                                    }
                                    if (novoTamanho != 0) {
                                        // compacta as linhas restantes, sem as posicoes vazias
                                        String[] arrayFinal = new String[novoTamanho];
                                        int cont=0;
                                        for (int j=0;j<novoArray.length;j++) {
                                            if (novoArray[j] != null) {
                                                arrayFinal[cont] = novoArray[j];
                                                cont++;
                                            }
                                        }
                                        try {
                                            respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
                                        }catch(ExcecaoParametroInvalido e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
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
	 * Runs the field merge of altera, including its version check, and saves the result with
	 * tLog.atualiza. The request must be a DadosTransacaoInclusaoPedido, altera adds its own type
	 * check, and the result is cast to TransacaoInclusaoPedido before saving.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido) altera(dado,checaVersao);
			tLog.atualiza(transacaoInclusaoPedido);
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * Asks the store whether a transaction exists under the key built by getChave. Only the four
	 * key fields of the request are read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return tLog.consulta(chave);
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * Removes the stored transaction under the same key. ExcecaoObjetoInexistente and
	 * ExcecaoIntegridadeReferencial from the store reach the caller unchanged.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * The transaction key combines date, PDV number, transaction number and store code. They are
	 * read straight from the wrappers without null or altera checks, so all four must be present.
	 * Two transactions that differ only in PDV get different keys.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoInclusaoPedido)dado).getData().getValor(),
													  ((DadosTransacaoInclusaoPedido)dado).getNumeroPDV().getValor(),
													  ((DadosTransacaoInclusaoPedido)dado).getNumeroTransacao().getValor(),
													  ((DadosTransacaoInclusaoPedido)dado).getCodigoLoja().getValor());

			return chave;
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	 * Builds a new transaction with monta and inserts it. ExcecaoObjetoJaExistente from the store
	 * reaches the caller unchanged.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
			tLog.inclui((TransacaoInclusaoPedido) monta(dado));
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
	}

	/**
	* <b>Finalidade:</b>
	* Montar uma TransacaoCancelamentoPedido a partir de um DadosGerais
	* @param dado Objeto DadosGerais que detém o valor dos atributos do objeto a ser montado.
	* @return Objeto montado de acordo com o dado passado
	* @exception ExcecaoDadoInvalido caso o dado representado não esteja completo.
	* @exception ExcecaoErroCAD encadeamento de exceção caso todos os dados foram informados mas ocorreu um erro no CAD
	*/
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if(dado == null || (!(dado instanceof DadosTransacaoCancelamentoPedido)))
				throw new ExcecaoDadoInvalido("TG40","TransacaoCancelamentoPedido",null);
		DadosTransacaoCancelamentoPedido dadosTransacaoCancelamentoPedido = (DadosTransacaoCancelamentoPedido) dado;
		TransacaoCancelamentoPedido transacaoCancelamentoPedido = null;
		Data dataInicioValidade = null;
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		String codigoLoja = null;
		PedidoVenda pedido = null;
		
		// Required fields are checked in a fixed order, and the first one missing decides the
		// error: TR102 start date, TR103 transaction number, TR146 PDV, TR148 date, TR145 store
		// code, TR194 order. Each must be present and flagged.
		if(((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade() != null &&	((Dado) ((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade()).getAltera())
			dataInicioValidade = ((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade().getValor();
		else throw new ExcecaoDadoInvalido("TR102",null,"Data de início de validade não informada.");
			
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao()).getAltera())
			numeroTransacao = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao().getValor();
		else throw new ExcecaoDadoInvalido("TR103");
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV()).getAltera())
			numeroPDV = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV().getValor();
		else throw new ExcecaoDadoInvalido("TR146");
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getData() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData()).getAltera())
			data = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData().getValor();
		else throw new ExcecaoDadoInvalido("TR148");
		// operator key is optional
		if(((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador() != null &&	((Dado) ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador()).getAltera())
			chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador().getValor();
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja()).getAltera())
			codigoLoja = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja().getValor();
		else throw new ExcecaoDadoInvalido("TR145");
		// The order is required but needs no altera flag. montaPedidoVenda validates it and may
		// fail with its own codes, such as PVENDA006 or CL03.
		if(((DadosTransacaoPedido) dadosTransacaoCancelamentoPedido).getPedido() != null)
			pedido = montaPedidoVenda(((DadosTransacaoPedido) dadosTransacaoCancelamentoPedido).getPedido());
		else throw new ExcecaoDadoInvalido("TR194");

		try{
			// String and date problems raised by the constructor are rewrapped as
			// ExcecaoDadoInvalido.
			transacaoCancelamentoPedido = new TransacaoCancelamentoPedido(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja, pedido);
		}
		catch(ExcecaoStringInvalido e){
			throw new ExcecaoDadoInvalido(e);
		}
		catch(ExcecaoDataInvalida e){
			throw new ExcecaoDadoInvalido(e);
		}
		// These nested checks repeat the validations made before construction, with the same error
		// codes in the trailing else branches, and write the same values again through the
		// setters. The start date and the optional fields are set only at the innermost level.
		if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao()).getAltera())
		{
			numeroTransacao = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroTransacao().getValor();
			((Transacao)transacaoCancelamentoPedido).setNumero(numeroTransacao);
			if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV()).getAltera())
			{
				numeroPDV = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getNumeroPDV().getValor();
				((Transacao)transacaoCancelamentoPedido).setNumeroPDV(numeroPDV);
				if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getData() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData()).getAltera())
				{
					data = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getData().getValor();
					((Transacao)transacaoCancelamentoPedido).setData(data);
					if(((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador() != null &&	((Dado) ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador()).getAltera())
					{
						chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoCancelamentoPedido).getChaveOperador().getValor();
						((TransacaoComOperador)transacaoCancelamentoPedido).setChaveOperador(chaveOperador);
					}
					if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja()).getAltera())
					{
						codigoLoja = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getCodigoLoja().getValor();
						
						try{
							((Transacao)transacaoCancelamentoPedido).setCodigoLoja(codigoLoja);
						}
						catch(ExcecaoStringInvalido e){
							throw new ExcecaoDadoInvalido(e);
						}
									
						// The start-of-validity date is not a constructor argument, so it is set
						// here. A date the object refuses becomes ExcecaoDadoInvalido.
						try
						{
							((ObjetoCadastro)transacaoCancelamentoPedido).setDataInicioValidade(dataInicioValidade );
						}
						catch(ExcecaoDataInvalida e){
							throw new ExcecaoDadoInvalido(e);
						}
					
						// The optional authorization, status, opening date, processing flag,
						// origin and last-change fields are set only when they are present and
						// flagged. An absent one keeps whatever the constructor left.
						if(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getUsuarioAutorizacao() != null &&	((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getUsuarioAutorizacao()).getAltera())
							((TransacaoComAutorizacao)transacaoCancelamentoPedido).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getUsuarioAutorizacao().getValor());
						if(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getEventoAutorizacao() != null &&	((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getEventoAutorizacao()).getAltera())
							((TransacaoComAutorizacao)transacaoCancelamentoPedido).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoPedido).getEventoAutorizacao().getValor());
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getStatus() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getStatus()).getAltera())
							try{
								((Transacao)transacaoCancelamentoPedido).setStatus(((DadosTransacao) dadosTransacaoCancelamentoPedido).getStatus().getValor());
							}
							catch(ExcecaoStringInvalido e){
								throw new ExcecaoDadoInvalido(e);
							}
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getDataAbertura() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getDataAbertura()).getAltera())
							((Transacao)transacaoCancelamentoPedido).setDataAbertura(((DadosTransacao) dadosTransacaoCancelamentoPedido).getDataAbertura().getValor());
						// Unlike altera, this includes every element of the exception-report list,
						// whatever operation it names, into a new set that replaces the
						// transaction's set.
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoCancelamentoPedido).getInformeExcecao().getAltera())
						{
							ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
							InformeExcecao infoExcecao;
							DadoInformeExcecao dadoInformeExcecao;
							DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
							Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoCancelamentoPedido).getInformeExcecao().getValor().elements();
							while(enumInformeExcecao.hasMoreElements())
							{
								infoExcecao = null;
								elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
								dadoInformeExcecao = elementoInformeExcecao.getValor();
								// Each report must carry name, message code and time, or
								// montaInformeExcecao fails and the whole build is abandoned.
								infoExcecao = montaInformeExcecao(dadoInformeExcecao);
								informeExcecao.inclui(infoExcecao);
							}
							((Transacao)transacaoCancelamentoPedido).setInformeExcecao(informeExcecao);
						}
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getProcessadoSP() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getProcessadoSP()).getAltera())
							((Transacao)transacaoCancelamentoPedido).setProcessadoSP(((DadosTransacao) dadosTransacaoCancelamentoPedido).getProcessadoSP().getValor());
						if(((DadosTransacao) dadosTransacaoCancelamentoPedido).getOrigemTransacao() != null &&	((Dado) ((DadosTransacao) dadosTransacaoCancelamentoPedido).getOrigemTransacao()).getAltera())
							((Transacao)transacaoCancelamentoPedido).setOrigemTransacao(((DadosTransacao) dadosTransacaoCancelamentoPedido).getOrigemTransacao().getValor());
						if(((DadosGerais) dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao() != null &&	((Dado) ((DadosGerais) dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao()).getAltera())
						{
							try
							{
								((ObjetoCadastro)transacaoCancelamentoPedido).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao().getValor());
							}
							catch(ExcecaoDataInvalida e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
		
						// Returns the new, unsaved transaction; inclui is the method that stores
						// it.
						return transacaoCancelamentoPedido;
					}
					else throw new ExcecaoDadoInvalido("TR145");
				}
				else throw new ExcecaoDadoInvalido("TR148");
			}
			else throw new ExcecaoDadoInvalido("TR146");
		}
		else throw new ExcecaoDadoInvalido("TR103");	
	}

	/**
	 * Builds a CodigoInterno from the request's code with the fixed second argument "NENHUM". A
	 * null dado yields null, which callers check before setting.
	 */
	private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado) throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
	{
		CodigoInterno codigo = null;
		if(dado != null)
			codigo = new CodigoInterno(dado.getCodigo(), "NENHUM");
		return codigo;
	}

	/**
	 * Builds a new receipt detail of the request's kind (cheque, cash, generic, TEF credit or TEF
	 * debit) and then applies code, date and accepted flag. Returns null when the amount is absent
	 * or the kind is not recognised.
	 */
	private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado)
			throws ExcecaoDadoInvalido {
		DadosRecebimento recebimento = null;
		if (dado != null && dado.getValor() != null
				&& dado.getValor().getValor() != null) {
			CSIBigDecimal valor = dado.getValor().getValor();
			// Presence flags are kept for the code and the accepted flag because their primitive
			// defaults, 0 and false, cannot tell an absent field from a real one. For example, a
			// request with code 0 still gets setCodigo(0).
			boolean temCodigo = false;
			boolean temFlagAcatado = false;
			int codigo = 0;
			Data data = null;
			boolean flagAcatado = false;
			if (dado.getCodigo() != null) {
				temCodigo = true;
				codigo = dado.getCodigo().getValor();
			}
			if (dado.getData() != null && dado.getData().getValor() != null) {
				data = dado.getData().getValor();
			}
			if (dado.getFlagAcatado() != null) {
				temFlagAcatado = true;
				flagAcatado = dado.getFlagAcatado().getValor();
			}
			// Cheque fields are copied whenever their values are non-null, with no altera check,
			// since this builds a new object. The phone confirmation needs only its wrapper.
			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				recebimento = new RecebimentoCheque(valor);
				if (dadoRecCheque.getAgencia() != null
						&& dadoRecCheque.getAgencia().getValor() != null) {
					((RecebimentoCheque) recebimento).setAgencia(dadoRecCheque
							.getAgencia().getValor());
				}
				if (dadoRecCheque.getAutenticacao() != null
						&& dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao()
							.getValor();
					// Authentication codes go into an array of the same size as the request list.
					// Null elements, or elements without a code, leave a null slot. Example: three
					// elements with the second lacking a code give [A, null, C].
					String[] arrayAut = new String[vAutent.size()];
					for (int i = 0; i < arrayAut.length; i++) {
						DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent
								.get(i);
						if (elemAutent != null
								&& ((DadoOpcaoVetor) elemAutent).getCodigo() != null) {
							arrayAut[i] = ((DadoOpcaoVetor) elemAutent)
									.getCodigo();
						}
					}
					((RecebimentoCheque) recebimento).setAutenticacao(arrayAut);
				}
				if (dadoRecCheque.getBanco() != null
						&& dadoRecCheque.getBanco().getValor() != null) {
					((RecebimentoCheque) recebimento).setBanco(dadoRecCheque
							.getBanco().getValor());
				}
				if (dadoRecCheque.getCodigoCliente() != null
						&& dadoRecCheque.getCodigoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento).setCodigoCliente(dadoRecCheque
							.getCodigoCliente().getValor());
				}
				if (dadoRecCheque.getCompensacao() != null
						&& dadoRecCheque.getCompensacao().getValor() != null) {
					((RecebimentoCheque) recebimento).setCompensacao(dadoRecCheque
							.getCompensacao().getValor());
				}
				if (dadoRecCheque.getConfirmacaoTelefone() != null) {
					((RecebimentoCheque) recebimento)
							.setConfirmacaoTelefone(dadoRecCheque
									.getConfirmacaoTelefone().getValor());
				}
				if (dadoRecCheque.getConta() != null
						&& dadoRecCheque.getConta().getValor() != null) {
					((RecebimentoCheque) recebimento).setConta(dadoRecCheque
							.getConta().getValor());
				}
				if (dadoRecCheque.getDataNascimentoCliente() != null
						&& dadoRecCheque.getDataNascimentoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setDataNascimentoCliente(dadoRecCheque
									.getDataNascimentoCliente().getValor());
				}
				if (dadoRecCheque.getDdd() != null
						&& dadoRecCheque.getDdd().getValor() != null) {
					((RecebimentoCheque) recebimento).setDdd(dadoRecCheque
							.getDdd().getValor());
				}
				if (dadoRecCheque.getFone() != null
						&& dadoRecCheque.getFone().getValor() != null) {
					((RecebimentoCheque) recebimento).setFone(dadoRecCheque
							.getFone().getValor());
				}
				if (dadoRecCheque.getIdentificacaoPessoa() != null
						&& dadoRecCheque.getIdentificacaoPessoa().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setIdentificacaoPessoa(dadoRecCheque
									.getIdentificacaoPessoa().getValor());
				}
				if (dadoRecCheque.getNomeCliente() != null
						&& dadoRecCheque.getNomeCliente().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNomeCliente(dadoRecCheque.getNomeCliente()
									.getValor());
				}
				if (dadoRecCheque.getNumCheque() != null
						&& dadoRecCheque.getNumCheque().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNumCheque(dadoRecCheque.getNumCheque()
									.getValor());
				}
				if (dadoRecCheque.getNumeroIdentidade() != null
						&& dadoRecCheque.getNumeroIdentidade().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNumeroIdentidade(dadoRecCheque
									.getNumeroIdentidade().getValor());
				}
				if (dadoRecCheque.getOrigemDocumento() != null
						&& dadoRecCheque.getOrigemDocumento().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setOrigemDocumento(dadoRecCheque
									.getOrigemDocumento().getValor());
				}
				if (dadoRecCheque.getTipoCartao() != null
						&& dadoRecCheque.getTipoCartao().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setTipoCartao(dadoRecCheque.getTipoCartao()
									.getValor());
				}
			} else if (dado instanceof DadoRecebimentoDinheiro) {
				recebimento = new RecebimentoDinheiro(valor);
			} else if (dado instanceof DadoRecebimentoGenerico) {
				// Generic data elements are added one by one through incluiDadoGenerico; null
				// elements and null values are skipped.
				recebimento = new RecebimentoGenerico(valor);
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				if (dadoRecGenerico.getIdCliente() != null) {
					((RecebimentoGenerico) recebimento)
							.setIdCliente(dadoRecGenerico.getIdCliente()
									.getValor());
				}
				if (dadoRecGenerico.getDados() != null
						&& dadoRecGenerico.getDados().getValor() != null) {
					Vector vDados = dadoRecGenerico.getDados().getValor();
					for (int i = 0; i < vDados.size(); i++) {
						if (vDados.get(i) != null) {
							DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados
									.get(i);
							if (opDadoGenerico != null
									&& opDadoGenerico.getValor() != null) {
								((RecebimentoGenerico) recebimento)
										.incluiDadoGenerico(opDadoGenerico
												.getValor());
							}
						}
					}
				}
			} else if (dado instanceof DadoRecebimentoTEF) {
				// A TEF credit receipt is built only when the installment count is present. A TEF
				// request that is neither credit nor debit builds nothing here.
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico) dado)
							.getNumParcelas() != null) {
						int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico) dado)
								.getNumParcelas().getValor();
						recebimento = new RecebimentoTEFCreditoMagnetico(
								valor, numParcelas);
					}
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
					recebimento = new RecebimentoTEFDebitoMagnetico(valor);
				}
				// Card parameters are attached only when montaParamsTransCTF returns a complete
				// set; otherwise the receipt gets none.
				if (((DadoRecebimentoTEF) dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF) dado)
							.getParamTrans());
					if (params != null) {
						((RecebimentoTEF) recebimento).setParamTrans(params);
					}
				}
			}
			// Code, date and accepted flag are applied after construction because each subtype
			// constructor takes only the amount, plus the installment count for credit.
			if (recebimento != null) {
				if (temCodigo) {
					recebimento.setCodigo(codigo);
				}
				// A date the receipt refuses becomes ExcecaoDadoInvalido, and the half-built
				// receipt is discarded with it.
				try {
					if (data != null) {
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
	 * Builds an exception report from name, message code and time, all required with values;
	 * otherwise it throws a bare ExcecaoDadoInvalido. Detail lines are copied from the request
	 * list in order, and the complemento defaults to an empty string.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

		if ( dadoInformeExcecao.getNomeExcecao()     == null
				|| dadoInformeExcecao.getNomeExcecao().getValor() == null
				|| dadoInformeExcecao.getCodigoMensagem() == null
				|| dadoInformeExcecao.getCodigoMensagem().getValor() == null
				|| dadoInformeExcecao.getHora()           == null
				|| dadoInformeExcecao.getHora().getValor()== null
			)
		{
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			Vector vDetalhes=null;
			String[] detalhes=null;

			if( dadoInformeExcecao.getInformacoesDetalhe() !=null &&
					dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{
				vDetalhes=dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// detalhes stays null when the request has no detail list, and the constructor
				// receives that null. Each list element must be a non-null
				// DadoOpcaoVetorValorString.
				detalhes= new String[vDetalhes.size()];
			}

			String complemento="";

			if(detalhes != null)
			{
				for(int i=0;i<detalhes.length;i++)
				{
					detalhes[i]=((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
				}
			}

			if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() !=null)
			{
				complemento= dadoInformeExcecao.getComplemento().getValor();
			}

			// The stored report's key is derived inside InformeExcecao. altera compares against
			// that key using name plus time text, so both must come from the same values.
			return new InformeExcecao(	dadoInformeExcecao.getNomeExcecao().getValor(),
										dadoInformeExcecao.getCodigoMensagem().getValor(),
										detalhes,
										dadoInformeExcecao.getHora().getValor(),
										complemento);
		}

	}

	/**
	 * Builds an order line from its number and its ItemTransacao, and returns null when either is
	 * absent or the ItemTransacao cannot be built. A DadoItemComOpcao with an option becomes an
	 * ItemComOpcao whose option is built recursively; other requests become a plain ItemPedido.
	 */
	private ItemPedido montaItemPedido(DadoItemPedido dado)
		throws ExcecaoDadoInvalido {
		ItemPedido item = null;
		if (dado != null && dado.getNumeroItem() != null
				&& dado.getNumeroItem().getValor() != null
				&& dado.getItem() != null) {
			// The transaction line is built first, so a product or amount that cannot be built
			// makes the whole line null before any constructor runs.
			ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
			if (itemTransacao != null) {
				if (dado instanceof DadoItemComOpcao) {
					if (((DadoItemComOpcao) dado).getOpcao() != null) {
						ItemPedido opcao = montaItemPedido(((DadoItemComOpcao) dado)
								.getOpcao());
						try {
							// String, option and line errors from the ItemComOpcao constructor are
							// rewrapped as ExcecaoDadoInvalido.
							item = new ItemComOpcao(dado.getNumeroItem()
									.getValor(), itemTransacao, opcao);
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
						item = new ItemPedido(dado.getNumeroItem().getValor(),
								itemTransacao);
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoItemInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
					}
				}
				// Delivery form, assembler, salesperson name and salesperson key are optional and
				// are copied after construction when present.
				if (dado.getFormaEntrega() != null
						&& dado.getFormaEntrega().getValor() != null) {
					item.setFormaEntrega(dado.getFormaEntrega().getValor());
				}
				if (dado.getMontadora() != null
						&& dado.getMontadora().getValor() != null) {
					item.setMontadora(dado.getMontadora().getValor());
				}
				if (dado.getNomeVendedor() != null
						&& dado.getNomeVendedor().getValor() != null) {
					item.setNomeVendedor(dado.getNomeVendedor().getValor());
				}
				if (dado.getVendedor() != null) {
					ChaveString vendedor = new ChaveString(dado.getVendedor()
							.getValor().toString());
					item.setVendedor(vendedor);
				}
			}
		}
		return item;
	}

	/**
	 * Requires a product, quantity, practiced price and total, all with values, and returns null
	 * when any is absent or the product cannot be built. Discount and discount indicator are
	 * optional and set after construction.
	 */
	private ItemTransacao montaItemTransacao(DadoItemTransacao dado)
		throws ExcecaoDadoInvalido {
		ItemTransacao item = null;
		if (dado != null
				&& dado.getProduto() != null
				&& ((DadoItemGenerico) dado).getQuantidade() != null
				&& ((DadoItemGenerico) dado).getQuantidade().getValor() != null
				&& ((DadoItemGenerico) dado).getPrecoPraticado() != null
				&& ((DadoItemGenerico) dado).getPrecoPraticado().getValor() != null
				&& ((DadoItemGenerico) dado).getValorTotal() != null
				&& ((DadoItemGenerico) dado).getValorTotal().getValor() != null) {
			ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
			if (produto != null) {
				try {
					// ExcecaoProdutoInvalido from the constructor or the setters is the only
					// checked failure here and is rewrapped.
					item = new ItemTransacao(
							produto,
							((DadoItemGenerico) dado).getQuantidade().getValor(),
							((DadoItemGenerico) dado).getPrecoPraticado()
									.getValor(),
							((DadoItemGenerico) dado).getValorTotal().getValor());
					if (((DadoItemGenerico) dado).getDesconto() != null
							&& ((DadoItemGenerico) dado).getDesconto()
									.getValor() != null) {
						((ItemGenerico) item)
								.setDesconto(((DadoItemGenerico) dado)
										.getDesconto().getValor());
					}
					if (((DadoItemGenerico) dado).getIndicadorDesconto() != null
							&& ((DadoItemGenerico) dado)
									.getIndicadorDesconto().getValor() != null) {
						((ItemGenerico) item)
								.setIndicadorDesconto(((DadoItemGenerico) dado)
										.getIndicadorDesconto().getValor());
					}
				} catch (ExcecaoProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return item;
	}

	/**
	 * Creates an empty PagamentoPedido and attaches a receipt built by montaRecebimento when the
	 * request has one. A null dado gives null.
	 */
	private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado)
		throws ExcecaoDadoInvalido {
		PagamentoPedido pagamento = null;
		if (dado != null) {
			pagamento = new PagamentoPedido();
			if (dado.getRecebimento() != null) {
				pagamento.setRecebimento(montaRecebimento(dado
						.getRecebimento()));
			}
		}
		return pagamento;
	}

	/**
	 *	Monta os parâmetros da transação.
	 *
	 *	@param	dado		Objeto com os dados da transação.
	 *	@return				Objeto com os parâmetros da transação.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido
	{
		// The result stays null unless every field required by the request's subtype is present,
		// so a null return means an incomplete request rather than an error.
		ParamsTransCTF params = null;

        // Base fields required for every kind: the number wrapper, operation value, document
        // value, currency wrapper, amount value and internal-parameters value.
        if (dado != null &&
            dado.getNumTransacao()  != null &&
            dado.getOperacao()  != null &&
            dado.getOperacao().getValor()  != null &&
            dado.getNumDocumento()  != null &&
            dado.getNumDocumento().getValor() != null &&
            dado.getCodigoMoeda()   != null && 
            dado.getValor() != null &&
            dado.getValor().getValor() != null &&
            dado.getParamsInternos() != null &&
            dado.getParamsInternos().getValor() != null) 
            {
	            
	        // Card requests are dispatched before cheque requests. They need card data, expiry,
	        // client name and last four digits with values, plus the last-four request flag.
	        if (dado instanceof DadoParamsTransCartao)
	        {
	            DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;

                if (dadoPTCartao.getCartao() != null &&
                    dadoPTCartao.getCartao().getValor() != null &&
                    dadoPTCartao.getVencimentoCartao() != null &&
                    dadoPTCartao.getVencimentoCartao().getValor() != null && 
		            dadoPTCartao.getNomeCliente() != null &&
		            dadoPTCartao.getNomeCliente().getValor() != null &&
		            dadoPTCartao.getUltimos4Digitos() != null &&
		            dadoPTCartao.getUltimos4Digitos().getValor() != null &&
		            dadoPTCartao.getSolicit4UltimosDigitos() != null)
		        {
		            // A cancellation needs the cancellation NSU and the card number on top of the
		            // card fields.
		            if (dado instanceof DadoParamsTransCancelamentoGenerico)
		            {
                        DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico) dado;
                        
                        if (dadoPTCancGen.getNsuCancelamento() != null && 
                            dadoPTCancGen.getNsuCancelamento().getValor() != null &&
                            dadoPTCancGen.getNumeroCartao() != null &&
                            dadoPTCancGen.getNumeroCartao().getValor() != null)
		                {
                            params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao() .getValor(),
                                                                             dado.getOperacao() .getValor(),
                                                                             dado.getNumDocumento().getValor(),
				                                                             dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
				                                                             dado.getParamsInternos().getValor(),
				                                                             dadoPTCartao.getCartao().getValor(),
				                                                             dadoPTCartao.getVencimentoCartao().getValor(),
				                                                             dadoPTCartao.getNomeCliente().getValor(),
				                                                             dadoPTCartao.getUltimos4Digitos().getValor(),
				                                                             dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
				                                                             dadoPTCancGen.getNsuCancelamento().getValor(),
				                                                             dadoPTCancGen.getNumeroCartao().getValor()
				                                                             );
		                
		                }
                    }
		            else if (dado instanceof DadoParamsTransFinanceiraCartao)
		            {    
                        // Financial-card operations need password, password length,
                        // password-required flag and service fee. The subtype then decides between
                        // credit, installment or plain financial parameters.
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
			
			            if (dadoPTFCartao.getSenha()            != null && 
			                dadoPTFCartao.getSenha().getValor() != null &&
		                    dadoPTFCartao.getTamanhoSenha()     != null &&
		                    dadoPTFCartao.getPrecisaSenha()     != null &&
		                    dadoPTFCartao.getTaxaServico()      != null &&
		                    dadoPTFCartao.getTaxaServico ().getValor() != null)
		                {
		                    if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
		                    {
                                DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;

                                // Credit adds the reference date, which needs a value, and the
                                // installment count.
                                if (dadoPTFCredito.getDataReferencia() != null &&
                                    dadoPTFCredito.getDataReferencia().getValor() != null &&
                                    dadoPTFCredito.getNumParcelas() != null)
		                        {
		                            params = new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(),
                                                                                    dado.getOperacao () .getValor(),
				                                                                    dado.getNumDocumento().getValor(),
				                                                                    dado.getCodigoMoeda()   .getValor(), dado.getValor().getValor(),
				                                                                    dado.getParamsInternos().getValor(),
				                                                                    dadoPTCartao.getCartao().getValor(),
				                                                                    dadoPTCartao.getVencimentoCartao().getValor(),
				                                                                    dadoPTCartao.getNomeCliente().getValor(),
				                                                                    dadoPTCartao.getUltimos4Digitos().getValor(),
				                                                                    dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
				                                                                    dadoPTFCartao.getSenha().getValor(),
				                                                                    dadoPTFCartao.getTamanhoSenha().getValor(),
				                                                                    dadoPTFCartao.getPrecisaSenha().getValor(),
				                                                                    dadoPTFCartao.getTaxaServico()  .getValor(),
																				    dadoPTFCredito.getDataReferencia() .getValor(),
                                                                                    dadoPTFCredito.getNumParcelas().getValor()
                                                                                   );
                                }
                            }
		                    else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
		                    {
                                DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = 
                                                  (DadoParamsTransFinanceiraCartaoParcelado) dado;
			
			                    if (dadoPTFParcelado.getValorEntrada()      != null &&
			                        dadoPTFParcelado.getValorEntrada().getValor() != null &&
			                        dadoPTFParcelado.getDataReferencia() != null &&
			                        dadoPTFParcelado.getDataReferencia().getValor() != null &&
				                    dadoPTFParcelado.getParcelas ()     != null &&
                                    dadoPTFParcelado.getParcelas ().getValor() != null)
		                        {
		                            Vector           vParcelas = dadoPTFParcelado.getParcelas ().getValor();
		                            ConjuntoParcela  parcelas;
		                            DadoOpcaoVetorParcela opParcela;
		                            int i;

		                            parcelas = new ConjuntoParcela();
                                    for (i = 0; i < vParcelas.size(); i++)
                                    {
                                        opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                        if (opParcela != null &&
                                            opParcela.getValor() != null)
                                        {
				                            try
				                            {
                                                parcelas.inclui(opParcela.getValor());
                                            }
                                            catch (ExcecaoObjetoJaExistente e)
                                            {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                    }
                                    return params;
		                        }
		                    }
		                    else
		                    {
		                        params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),
		                                                                 dado.getOperacao () .getValor(),
		                                                                 dado.getNumDocumento().getValor(),
		                                                                 dado.getCodigoMoeda()   .getValor(), 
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
		                                                                 dadoPTFCartao.getTaxaServico()  .getValor()
		                                                                 );
		                    }
                        }
		            }
		            else
		            {
		                // A card request that is neither a cancellation nor a financial operation
		                // gets plain card parameters.
		                params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
		                                               dado.getOperacao () .getValor(),
		                                               dado.getNumDocumento().getValor(),
		                                               dado.getCodigoMoeda()   .getValor(), dado.getValor().getValor(),
		                                               dado.getParamsInternos().getValor(),
		                                               dadoPTCartao.getCartao().getValor(),
		                                               dadoPTCartao.getVencimentoCartao().getValor(),
		                                               dadoPTCartao.getNomeCliente().getValor(),
		                                               dadoPTCartao.getUltimos4Digitos().getValor(),
		                                               dadoPTCartao.getSolicit4UltimosDigitos().getValor()
		                                               );
		            }
		        }
		    }
		    else if (dado instanceof DadoParamsTransCheque)
		    {    
                // Cheque operations need cheque number, bank, bit62, agency, document type,
                // account, reference date, document number and password.
                DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;
			
			    if (dadoPTCheque.getNumeroCheque() != null &&
			        dadoPTCheque.getNumeroCheque().getValor() != null &&
			        dadoPTCheque.getBanco() != null &&
			        ((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor() != null &&
			        dadoPTCheque.getAgencia() != null &&
			        dadoPTCheque.getAgencia().getValor() != null &&
			        dadoPTCheque.getTipoCpf_Cgc()     != null &&
			        dadoPTCheque.getContaCorrente()   != null &&
			        dadoPTCheque.getContaCorrente().getValor() != null &&
			        dadoPTCheque.getDataReferencia()  != null &&
			        dadoPTCheque.getDataReferencia().getValor() != null &&
			        dadoPTCheque.getCpf_cgc() != null &&
			        dadoPTCheque.getCpf_cgc().getValor() != null &&
			        dadoPTCheque.getSenha() != null &&
			        dadoPTCheque.getSenha().getValor() != null)
			    {    
			        params = new ParamsTransCheque(dado.getNumTransacao().getValor(),
		                                           dado.getOperacao () .getValor(),
		                                           dado.getNumDocumento().getValor(),
		                                           dado.getCodigoMoeda()   .getValor(), dado.getValor().getValor(),
		                                           dado.getParamsInternos().getValor(),
		                                           dadoPTCheque.getNumeroCheque().getValor(),
		                                           ((DadoParamsTransCTF)dadoPTCheque).getBit62()          .getValor(),
		                                           dadoPTCheque.getAgencia().getValor(),
		                                           dadoPTCheque.getTipoCpf_Cgc() .getValor(),
		                                           dadoPTCheque.getContaCorrente().getValor(),
		                                           dadoPTCheque.getDataReferencia().getValor(),
		                                           dadoPTCheque.getCpf_cgc()   .getValor(),
		                                           dadoPTCheque.getSenha()   .getValor()
		                                           );
                }
 
		    }
		    else
		    {
		        // Any other request kind gets only the base parameters.
		        params = new ParamsTransCTF(dado.getNumTransacao().getValor(),
		                                    dado.getOperacao () .getValor(),
		                                    dado.getNumDocumento().getValor(),
		                                    dado.getCodigoMoeda()   .getValor(), 
		                                    dado.getValor().getValor(),
		                                    dado.getParamsInternos().getValor()
		                                    );

		    }
		}
				
		return params;
	}

	/**
	 * Builds a new PedidoVenda from request data. The start date needs only a value, while the
	 * other required fields must be present and flagged: status PVENDA006, component PVENDA005,
	 * store PVENDA001, date PVENDA002, client name and last-change user CL03, discount type
	 * PVENDA007, discount PVENDA004, sale type PVENDA007.
	 */
	private PedidoVenda montaPedidoVenda(final DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if ((dado == null) || !(dado instanceof DadosPedidoVenda))
		{
			throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
		}
		final DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
		PedidoVenda pedidoVenda = null;
		pedidoVenda = new PedidoVenda();
		Data dataInicioValidade = null;
		if ((dado.getDataInicioValidade() != null) && (dado.getDataInicioValidade().getValor() != null))
		{
			/* Preenchendo o campo dataInicioValidade do objeto CAD */
			dataInicioValidade = dado.getDataInicioValidade().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("COMP009", null, "Data de in\u00edcio de validade nao informada.");
		}
		try
		{
			// The start date is set first, and a date the order refuses becomes
			// ExcecaoDadoInvalido before any other field is read.
			pedidoVenda.setDataInicioValidade(dataInicioValidade);
		}
		catch (ExcecaoDataInvalida e1)
		{
			throw new ExcecaoDadoInvalido(e1);
		}
		if ((dadosPedidoVenda.getNumeroPedido() != null) && (dadosPedidoVenda.getNumeroPedido().getAltera()))
		{
			/* Preenchendo o campo numeroPedido do objeto CAD */
			pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
		}
		if ((dadosPedidoVenda.getStatus() != null) && (dadosPedidoVenda.getStatus().getAltera()))
		{
			/* Preenchendo o campo status do objeto CAD */
			try
			{
				pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
			}
			catch (ExcecaoDadoInvalido e2)
			{
				throw new ExcecaoDadoInvalido(e2);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA006");
		}
		if ((dadosPedidoVenda.getNumeroComponente() != null) && (dadosPedidoVenda.getNumeroComponente().getAltera()))
		{
			/* Preenchendo o campo numeroComponente do objeto CAD */
			try
			{
				pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
			}
			catch (ExcecaoDadoInvalido e2)
			{
				throw new ExcecaoDadoInvalido(e2);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA005");
		}
		if ((dadosPedidoVenda.getCodigoLoja() != null) && (dadosPedidoVenda.getCodigoLoja().getAltera()))
		{
			/* Preenchendo o campo codigoLoja do objeto CAD */
			try
			{
				pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
			}
			catch (ExcecaoDadoInvalido e2)
			{
				throw new ExcecaoDadoInvalido(e2);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA001");
		}
		if ((dadosPedidoVenda.getData() != null) && (dadosPedidoVenda.getData().getAltera()))
		{
			/* Preenchendo o campo data do objeto CAD */
			try
			{
				pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
			}
			catch (ExcecaoDadoInvalido e3)
			{
				throw new ExcecaoDadoInvalido(e3);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA002");
		}
		if ((dadosPedidoVenda.getOperador() != null) && (dadosPedidoVenda.getOperador().getAltera()))
		{
			/* O campo operador nao e preenchido no objeto CAD */
		}
		if ((dadosPedidoVenda.getNomeOperador() != null) && (dadosPedidoVenda.getNomeOperador().getAltera()))
		{
			/* Preenchendo o campo nomeOperador do objeto CAD */
			pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
		}
		if ((dadosPedidoVenda.getMotivo() != null) && (dadosPedidoVenda.getMotivo().getAltera()))
		{
			/* Preenchendo o campo motivo do objeto CAD */
			pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
		}
		if ((dadosPedidoVenda.getEntregaParcial() != null) && (dadosPedidoVenda.getEntregaParcial().getAltera()))
		{
			/* Preenchendo o campo entregaParcial do objeto CAD */
			pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
		}
		if ((dadosPedidoVenda.getDataLiberacaoCredito() != null) && (dadosPedidoVenda.getDataLiberacaoCredito().getAltera()))
		{
			/* Preenchendo o campo dataLiberacaoCredito do objeto CAD */
			pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
		}
		if ((dadosPedidoVenda.getDataLiberacaoCheque() != null) && (dadosPedidoVenda.getDataLiberacaoCheque().getAltera()))
		{
			/* Preenchendo o campo dataLiberacaoCheque do objeto CAD */
			pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
		}
		if ((dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null) && (dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera()))
		{
			/* Preenchendo o campo dataUltimaAlteracaoPedido do objeto CAD */
			pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
		}
		if ((dadosPedidoVenda.getNomeCliente() != null) && (dadosPedidoVenda.getNomeCliente().getAltera()))
		{
			/* Preenchendo o campo nomeCliente do objeto CAD */
			try
			{
				pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
			}
			catch (ExcecaoStringInvalido e8)
			{
				throw new ExcecaoDadoInvalido(e8);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("CL03");
		}
		if ((dadosPedidoVenda.getPermiteVendedoreDiversos() != null) && (dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera()))
		{
			/* Preenchendo o campo permiteVendedoreDiversos do objeto CAD */
			pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
		}
		if ((dadosPedidoVenda.getClientePedido() != null) && (dadosPedidoVenda.getClientePedido().getAltera()))
		{
			/* Preenchendo o campo clientePedido do objeto CAD */
			pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
		}
		// The last-change user is mandatory (CL03) but is set only when montaCodigoInterno returns
		// a code.
		if ((dadosPedidoVenda.getUsuarioUltimaAlteracao() != null) && (dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera()))
		{
			/* Preenchendo o campo usuarioUltimaAlteracao do objeto CAD */
			try
			{
				CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
				if (codUsuario != null)
				{
					pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
				}
			}
			catch (ExcecaoCodigoInvalido e10)
			{
				throw new ExcecaoDadoInvalido(e10);
			}
			catch (ExcecaoTipoCalculoInvalido e11)
			{
				throw new ExcecaoDadoInvalido(e11);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("CL03");
		}
		// The credit and cheque releasers are optional and use the same CodigoInterno
		// construction.
		if ((dadosPedidoVenda.getLiberadorCredito() != null) && (dadosPedidoVenda.getLiberadorCredito().getAltera()))
		{
			/* Preenchendo o campo liberadorCredito do objeto CAD */
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
				if (liberador != null)
				{
					pedidoVenda.setLiberadorCredito(liberador);
				}
			}
			catch (ExcecaoCodigoInvalido e12)
			{
				throw new ExcecaoDadoInvalido(e12);
			}
			catch (ExcecaoTipoCalculoInvalido e13)
			{
				throw new ExcecaoDadoInvalido(e13);
			}
		}
		if ((dadosPedidoVenda.getLiberadorCheque() != null) && (dadosPedidoVenda.getLiberadorCheque().getAltera()))
		{
			/* Preenchendo o campo liberadorCheque do objeto CAD */
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
				if (liberador != null)
				{
					pedidoVenda.setLiberadorCheque(liberador);
				}
			}
			catch (ExcecaoCodigoInvalido e12)
			{
				throw new ExcecaoDadoInvalido(e12);
			}
			catch (ExcecaoTipoCalculoInvalido e13)
			{
				throw new ExcecaoDadoInvalido(e13);
			}
		}
		// Every payment element is built and added whatever operation it names, since the order is
		// new. Duplicates stop with ExcecaoDadoInvalido.
		if ((dadosPedidoVenda.getPagamentos() != null) && (dadosPedidoVenda.getPagamentos().getAltera()))
		{
			/* Preenchendo o campo pagamentos do objeto CAD */
			final ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
			final Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
			while (enumPagamentoPedido.hasMoreElements())
			{
				PagamentoPedido pagamentoPedido = null;
				final DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
				pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
				try
				{
					pagamentos.inclui(pagamentoPedido);
				}
				catch (ExcecaoObjetoJaExistente e14)
				{
					throw new ExcecaoDadoInvalido(e14);
				}
			}
			pedidoVenda.setPagamentos(pagamentos);
		}
		if ((dadosPedidoVenda.getTipoDesconto() != null) && (dadosPedidoVenda.getTipoDesconto().getAltera()))
		{
			/* Preenchendo o campo tipoDesconto do objeto CAD */
			try
			{
				pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
			}
			catch (ExcecaoDadoInvalido e15)
			{
				throw new ExcecaoDadoInvalido(e15);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA007");
		}
		if ((dadosPedidoVenda.getDesconto() != null) && (dadosPedidoVenda.getDesconto().getAltera()))
		{
			try
			{
				pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
			}
			catch (ExcecaoDadoInvalido e16)
			{
				throw new ExcecaoDadoInvalido(e16);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA004");
		}
		if ((dadosPedidoVenda.getTipoVenda() != null) && (dadosPedidoVenda.getTipoVenda().getAltera()))
		{
			try
			{
				pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
			}
			catch (ExcecaoDadoInvalido e17)
			{
				throw new ExcecaoDadoInvalido(e17);
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("PVENDA007");
		}
		if ((dadosPedidoVenda.getDataUltimaAlteracao() != null) && (dadosPedidoVenda.getDataUltimaAlteracao().getAltera()))
		{
			/* Preenchendo o campo dataUltimaAlteracao do objeto CAD */
			try
			{
				pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
			}
			catch (ExcecaoDataInvalida e19)
			{
				throw new ExcecaoDadoInvalido(e19);
			}
		}
		/* Itens do Pedido */
		if ((dadosPedidoVenda.getItensProduto() != null) && (dadosPedidoVenda.getItensProduto().getAltera()) && (dadosPedidoVenda.getItensProduto().getTabelaItens() != null) && (dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()) && (dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null))
		{
			// Items are applied as operations against the new order's own item table, so exclusao
			// and alteracao find only lines added by earlier inclusao elements of the same list.
			// The three operation checks are independent ifs, tested for every element.
			final Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
			if (vItensPedido != null)
			{
				for (int i = 0; i < vItensPedido.size(); i++)
				{
					final DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
					if (opItemPedido.getTipoOperacao().equals("inclusao"))
					{
						try
						{
							pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
						}
						catch (ExcecaoObjetoJaExistente e22)
						{
							throw new ExcecaoDadoInvalido(e22);
						}
					}
					if (opItemPedido.getTipoOperacao().equals("exclusao"))
					{
						final ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						try
						{
							pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
						}
						catch (ExcecaoObjetoInexistente e23)
						{
							throw new ExcecaoDadoInvalido(e23);
						}
					}
					if (opItemPedido.getTipoOperacao().equals("alteracao"))
					{
						final ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
						try
						{
							ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
							nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
							pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
							pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
						}
						catch (ExcecaoObjetoInexistente e24)
						{
							throw new ExcecaoDadoInvalido(e24);
						}
						catch (ExcecaoObjetoJaExistente e25)
						{
							throw new ExcecaoDadoInvalido(e25);
						}
					}
				}
			}
		}
		/* Fim da montagem do Objeto de Negocio PedidoVenda */
		return pedidoVenda;
	}

	/**
	 * Builds a product of the request's kind (basket, aggregate, special or plain) once all base
	 * fields are present, or returns null. Purchase packaging is optional, sale packaging needs
	 * unit and quantity, and delivery types are copied into a ColecaoConstante. Checked exceptions
	 * of the constructors become ExcecaoDadoInvalido.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido {
		ProdutoTransacao produto = null;

		if ((dado != null) &&
			(dado.getNscu() != null) &&
			(dado.getNscu().getValor() != null) &&
			(dado.getCodigoAutomacao() != null) &&
			(dado.getCodigoAutomacao().getValor() != null) &&
			(dado.getCustoUnitario() != null) &&
			(dado.getCustoUnitario().getValor() != null) &&
			(dado.getDescricaoCompleta() != null) &&
			(dado.getDescricaoCompleta().getValor() != null) &&
			(dado.getEmbalagemVenda() != null) &&
			(dado.getMargemTeorica() != null) &&
			(dado.getMargemTeorica().getValor() != null) &&
			(dado.getMercadologico() != null) &&
			(dado.getMercadologico().getValor() != null) &&
			(dado.getPercentualTributacao() != null) &&
			(dado.getPercentualTributacao().getValor() != null) &&
			(dado.getPrecoCusto() != null) &&
			(dado.getPrecoCusto().getValor() != null) &&
			(dado.getPrecoVenda() != null) &&
			(dado.getPrecoVenda().getValor() != null) &&
			(dado.getQtdeUnitariaLiquida() != null) &&
			(dado.getQtdeUnitariaLiquida().getValor() != null) &&
			(dado.getTiposEntrega() != null) &&
			(dado.getTiposEntrega().getValor() != null) &&
			(dado.getEntrada() != null) &&
			(dado.getEntrada().getValor() != null)) {
			//transforma os dados
			EmbalagemQuantidadeTransacao embalagemCompra = null;
			EmbalagemQuantidadeTransacao embalagemVenda = null;
			ColecaoConstante tiposEntrega = null;

			if ((dado.getEmbalagemCompra() != null) &&
				(dado.getEmbalagemCompra().getUnidade() != null) &&
				(dado.getEmbalagemCompra().getQuantidade() != null)) {
				try {
					embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(), dado.getEmbalagemCompra().getQuantidade());
				} catch (ExcecaoConstanteInvalida e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// Without both unit and quantity of the sale packaging, embalagemVenda stays null and
			// the guard below makes the method return null.
			if ((dado.getEmbalagemVenda().getUnidade() != null) &&
				(dado.getEmbalagemVenda().getQuantidade() != null)) {
				try {
					embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(), dado.getEmbalagemVenda().getQuantidade());
				} catch (ExcecaoConstanteInvalida e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if((dado.getTiposEntrega() != null) &&
					(dado.getTiposEntrega().getValor() != null)){
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				tiposEntrega = new ColecaoConstante();
				DadoOpcaoVetorConstante opConstante;
				// A duplicate delivery type stops with ExcecaoDadoInvalido; null elements are
				// skipped.
				for(int i = 0; i < vTiposEntrega.size(); i++){
					opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if((opConstante != null) &&
							(opConstante.getValor() != null)){
						try {
							tiposEntrega.inclui(opConstante.getValor());
						} catch (ExcecaoObjetoJaExistente e) {
							//se ocorreu algum erro é lançada uma DadoInvalido
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			//se houver algum erro na recuperação dos parâmetros, não cria a
			// transação (é retornado null)
			if ((embalagemVenda != null) && (tiposEntrega !=null)) {
				try {
					//verifica primeiro se este produto é uma cesta
					if (dado instanceof DadoCestaTransacao) {
						// A basket is built only when the request says whether to detail units on
						// the slip; without that flag the result is null. Its components are built
						// by montaProdutoTransDescAcrescimo, and components that cannot be built
						// are left out.
						CestaTransacao cesta = null;
						boolean temDetalhar = false;
						boolean detalhar = false;
						ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();
						if (((DadoCestaTransacao) dado).getDetalharUnidadesCupom() != null){
							detalhar = ((DadoCestaTransacao) dado).getDetalharUnidadesCupom().getValor();
							temDetalhar = true;
						}
						if((((DadoCestaTransacao)dado).getProdutos() != null) &&
						   (((DadoCestaTransacao) dado).getProdutos().getValor() != null)){
							Vector vProdutos = ((DadoCestaTransacao) dado).getProdutos().getValor();
							DadoOpcaoVetorProdutoTransDescAcrescimo opProduto;
							for(int i = 0; i < vProdutos.size(); i++){
								opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
								if((opProduto != null) &&
								   (opProduto.getValor() != null)){
									ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());
									if(prodTrans != null){
										try {
											produtos.inclui(prodTrans);
										} catch (ExcecaoObjetoJaExistente  e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}
							}
						}

						if(temDetalhar && produtos != null){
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
							//coloca o valor do desconto se existir
							if((((DadoCestaTransacao)dado).getDescontoAcrescimo() != null)&&
								(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null)){
								cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
							}
							if((((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null)&&
								(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null)){
								cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
							}
							// The per-product discount is set whenever its wrapper is present,
							// without a value check.
							if(((DadoCestaTransacao)dado).getDescontoPorProduto() != null){
								cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
							}
						}
						produto = cesta;
						//depois verifica se este produto é um produto agregado
					} else {
						if (dado instanceof DadoProdutoAgregadoTransacao) {
							// Aggregate members are built recursively. With no buildable member
							// the set stays null, and the aggregate is built with that null set.
							ProdutoAgregadoTransacao produtoAgregado = null;
							ConjuntoProdutoTransacao produtos = null;

							if ((((DadoProdutoAgregadoTransacao) dado).getProdutos() != null)&&
								(((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor() != null)) {
								Vector vProdutos = ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor();
								DadoOpcaoVetorProdutoTransacao opProduto;
								for(int i = 0; i < vProdutos.size(); i++){
									opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
									if((opProduto != null) &&
									   (opProduto.getValor() != null)){
										ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
										if(itemAgregado != null){
											try {
												if(produtos == null){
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
							//depois verifica se este produto é um produto especial
						} else {
							if (dado instanceof DadoProdutoEspecialTransacao) {
								// A special product needs its wrapped product; when that cannot be
								// built, the result is null.
								ProdutoEspecialTransacao produtoEspecial = null;
								ProdutoTransacao itemProduto = null;

								if (((DadoProdutoEspecialTransacao) dado).getProduto() != null) {
									itemProduto = montaProdutoTransacao(((DadoProdutoEspecialTransacao) dado).getProduto());
								}
								if(itemProduto != null){
									produtoEspecial = new ProdutoEspecialTransacao(dado.getNscu().getValor(),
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
											itemProduto,
											dado.getEntrada().getValor());
									//coloca o valor do desconto se existir
									if((((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null)&&
										(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null)){
										produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
									}
									if((((DadoProdutoEspecialTransacao) dado).getDescontoAcrescimoPercentual() != null)&&
										(((DadoProdutoEspecialTransacao) dado).getDescontoAcrescimoPercentual().getValor() != null)){
										produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao) dado).getDescontoAcrescimoPercentual().getValor());
									}
								}
								produto = produtoEspecial;
								//depois, finalmente transforma o produto como um produto normal
							} else {
								// A plain product is built from the base fields alone.
								produto = new ProdutoTransacao(dado.getNscu().getValor(),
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
										dado.getEntrada().getValor());
							}

						}
					}
				} catch (ExcecaoCodigoInvalido e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoEmbalagemQuantidadeInvalida e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoConjuntoInvalido e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoProdutoInvalido e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return produto;
	}

	/**
	 * Builds a basket component from its product and discount, both required; description and
	 * quantity are optional. Returns null when the product cannot be built.
	 */
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido {
		ProdutoTransDescAcrescimo produto = null;

		if((dado != null) &&
		   (dado.getProduto() != null) &&
		   (dado.getDesconto() != null) &&
		   (dado.getDesconto().getValor() != null)){
			//transforma o produto
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			if(prod != null){
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				if((dado.getDescricaoCesta() != null) &&
				   (dado.getDescricaoCesta().getValor() != null)){
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if((dado.getQtde() != null) &&
				   (dado.getQtde().getValor() != null)){
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}

		return produto;
	}

	/**
	 * Builds an AVista or APrazo receipt from optional base fields. Plan and form type default to
	 * 0 and the others to null, so the constructors decide what is acceptable. Any other
	 * DadoRecebimento kind gives null.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
		Recebimento recebimento = null;
		if (dado != null)
		{
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null)
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null)
				moeda = dado.getMoedaUtilizada().getMoeda();
			Constante status = null;
			// The status text is wrapped in a Constante before it reaches the constructor, which
			// may refuse it with ExcecaoTiposStatusRecebimentoInvalido.
			if (dado.getStatus() != null)
				status = new Constante(dado.getStatus().getValor());
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null)
				valorBruto = dado.getValorBruto().getValor();
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null)
				encargo = dado.getEncargo().getValor();
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null)
				desconto = dado.getDesconto().getValor();
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null)
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null)
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			String idForma = null;
			if (dado.getIdForma() != null)
				idForma = dado.getIdForma().getValor();
			int tipo = 0;
			if (dado.getTipoForma() != null)
				tipo = dado.getTipoForma().getValor();
			if (dado instanceof DadoRecebimentoAVista)
			{
				try
				{
					// An AVista receipt also gets its detail built by montaDadosRecebimento when
					// the request has one.
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null)
					{
						try
						{
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
						catch (ExcecaoDadosRecebimentoInvalido e)
						{ throw new ExcecaoDadoInvalido(e); }
					}
				}
				catch (ExcecaoEncargoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoDescontoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoValorInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoMoedaInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoTiposStatusRecebimentoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoFormasRecebimentoInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
			}
			else if (dado instanceof DadoRecebimentoAPrazo)
			{
				try
				{
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				}
				catch (ExcecaoEncargoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoDescontoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoValorInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoMoedaInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoTiposStatusRecebimentoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoFormasRecebimentoInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
				ConjuntoDadosRecebimento conjuntoRecebimentos = new ConjuntoDadosRecebimento();
				if ((((DadoRecebimentoAPrazo)dado).getRecebimentos() != null) && (((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null))
				{
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					// Each detail element is added with incluiRecebimentos according to its
					// wrapper class. Null elements and null values are skipped, and a duplicate or
					// refused inclusion stops with ExcecaoDadoInvalido.
					for (int i = 0; i < vDadosRecebimentos.size(); i ++)
					{
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						if (opRecebimento != null)
						{
							try
							{
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
								}
							}
							catch (ExcecaoObjetoJaExistente e)
							{ throw new ExcecaoDadoInvalido(e); }
							catch (ExcecaoInclusaoInvalida e)
							{ throw new ExcecaoDadoInvalido(e); }
						}
					}
				}
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null)
				{
					// The down payment is built recursively and cast to RecebimentoAVista, so the
					// request for it must be an AVista request.
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}
				if ((((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null) && (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null))
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
			}
		}
		return recebimento;
	}

	/**
	 * Builds a TEF operation result. An authorizer needs code and name, with optional network and
	 * full parameters. A DadoRespostaCTF becomes a RespostaCTF only when authorizer, institution,
	 * bit62 and all CTF fields are present. Another kind becomes a RetornoOperacaoTEF when
	 * authorizer, institution and bit62 are present; otherwise the result is null.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
	{
		RetornoOperacaoTEF resposta = null;
		if (dado != null)
		{
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			if ((dado.getAutorizadora() != null) && (dado.getAutorizadora().getCodigo() != null) && (dado.getAutorizadora().getCodigo().getValor() != null) &&
					(dado.getAutorizadora().getNome() != null) && (dado.getAutorizadora().getNome().getValor() != null))
			{
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				if ((dado.getAutorizadora().getVan() != null) && (dado.getAutorizadora().getVan().getValor() != null))
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// The authorizer parameters are attached only when all seven parts are present.
				if (dParams != null)
					if ((dParams.getCalcDigitoVer() != null) && (dParams.getAlgorDigitoVer() != null) && (dParams.getTstVenc() != null) &&
							(dParams.getAlgorVencCartao() != null) && (dParams.getParamsDebitoCredito() != null) && (dParams.getParamsDebitoCredito().getValor() != null) &&
							(dParams.getMaxDeb() != null) && (dParams.getMaxCred() != null))
					{
						ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(),
								dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), dParams.getParamsDebitoCredito().getValor(),
								dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
						autorizadora.setParametrosAutorizadora(paramsAut);
					}
			}
			if ((dado.getInstituicaoFinanceira() != null) && (dado.getInstituicaoFinanceira().getValor() != null))
				chaveInst = dado.getInstituicaoFinanceira().getValor();
			if ((dado.getBit62() != null) && (dado.getBit62().getValor() != null))
				bit62 = dado.getBit62().getValor();
			if (dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				if ((bit62 != null) && (chaveInst != null) && (autorizadora != null) && (dadoResp.getNomeCliente() != null) && (dadoResp.getNomeCliente().getValor() != null) &&
						(dadoResp.getCodigoTransacao() != null) && (dadoResp.getCodigoTransacao().getValor() != null) && (dadoResp.getNomeTransacao() != null) && (dadoResp.getNomeTransacao().getValor() != null) &&
						(dadoResp.getModalidade() != null) && (dadoResp.getModalidade().getValor() != null) && (dadoResp.getNumeroParcelas() != null) &&
						(dadoResp.getCodigoAprovacao() != null) && (dadoResp.getCodigoAprovacao().getValor() != null) && (dadoResp.getNsuCTF() != null) && (dadoResp.getNsuCTF().getValor() != null) &&
						(dadoResp.getValorParcelas() != null) && (dadoResp.getValorParcelas().getValor() != null) && (dadoResp.getValorTotal() != null) && (dadoResp.getValorTotal().getValor() != null) &&
						(dadoResp.getTaxaJuros() != null) && (dadoResp.getTaxaJuros().getValor() != null) && (dadoResp.getNsuAutorizadora() != null) && (dadoResp.getNsuAutorizadora().getValor() != null) &&
						(dadoResp.getCodigoPlano() != null) && (dadoResp.getCodigoPlano().getValor() != null))
				{
					resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(), dadoResp.getCodigoTransacao().getValor(), dadoResp.getNomeTransacao().getValor(),
							dadoResp.getModalidade().getValor(), dadoResp.getNumeroParcelas().getValor(), dadoResp.getCodigoAprovacao().getValor(), dadoResp.getNsuCTF().getValor(),
							dadoResp.getValorParcelas().getValor(), dadoResp.getValorTotal().getValor(), dadoResp.getTaxaJuros().getValor(), dadoResp.getNsuAutorizadora().getValor(),
							dadoResp.getCodigoPlano().getValor(), bit62, chaveInst, autorizadora);
					if ((dadoResp.getMensagemCTF() != null) && (dadoResp.getMensagemCTF().getValor() != null))
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					if ((dadoResp.getCupomCliente() != null) && (dadoResp.getCupomCliente().getLinhasCupom() != null) && (dadoResp.getCupomCliente().getLinhasCupom().getValor() != null))
					{
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// Slip lines are copied from each element's codigo into an array of the
						// list's size, and null elements leave null slots. CupomCTF may refuse the
						// array with ExcecaoParametroInvalido.
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i ++)
						{
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try
						{
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						}
						catch (ExcecaoParametroInvalido e)
						{ throw new ExcecaoDadoInvalido(e); }
					}
					if ((dadoResp.getCupomLoja() != null) && (dadoResp.getCupomLoja().getLinhasCupom() != null) && (dadoResp.getCupomLoja().getLinhasCupom().getValor() != null))
					{
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i ++)
						{
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try
						{
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						}
						catch (ExcecaoParametroInvalido e)
						{ throw new ExcecaoDadoInvalido(e); }
					}
				}
			}
			else if ((autorizadora != null) && (chaveInst != null) && (bit62 != null))
				resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
		}
		return resposta;
	}

	/**
	 * Returns a fixed pair of TipoTransacaoBanco values for each supported operation code; dado is
	 * not read. Operations 1, 2 and 3 give (103, 7) and (114, 6). Operations 6, 1005, 1006 and
	 * 1007 give (103, 6) and (114, 6). Any other code throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno = null;
		switch (operacao)
		{
		case 1:
			// Each call allocates a fresh array, so a caller may change the returned entries
			// without affecting later calls.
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
		// The four codes fall through to one shared branch and differ from the first three only in
		// the first pair's second argument.
		case 6:
		case 1005:
		case 1006:
		case 1007:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			retorno[1] = new TipoTransacaoBanco(114, 6);
			break;
		default:
			throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
