/*
 * Turns DadosPedidoVenda transfer objects into PedidoVenda domain objects, applies partial updates
 * to stored orders, and hands the results to a CadastroPedidoVenda for inclusion, update, lookup
 * and deletion. The work is split between two groups of private helpers. The monta* methods build
 * a fresh object from data and usually return null when a required value is missing. The altera*
 * methods mutate an existing object and copy only values whose Dado wrapper is non-null and
 * flagged by getAltera. Collections inside the data arrive as vectors of option elements whose
 * tipoOperacao is "inclusao", "exclusao" or "alteracao", and an alteration is applied as look up,
 * change, delete, reinsert. Most checked exceptions from the domain setters and constructors are
 * rewrapped as ExcecaoDadoInvalido, so callers mostly see one failure type for bad input.
 */
package com.fensaro.info.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Enumeration;
import java.util.Vector;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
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
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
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
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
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
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.StringUtil;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.util.CSIBigDecimal;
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

/**
 * Builds and updates sales orders from their data objects.
 */
public class MontaPedidoVenda implements IntManutencaoDados {

    /**
     * Persistence collaborator shared by every public operation. altera reads the current order
     * from it through busca, and atualiza, consulta, exclui and inclui delegate their storage
     * calls to it, so it must be set before any of them runs.
     */
    CadastroPedidoVenda cadastroPedidoVenda;

    /**
     * Cria um novo objeto montador de pedido de venda.
     */
    public MontaPedidoVenda(CadastroPedidoVenda newCadastroPedidoVenda) {

        // The reference is stored as given, without a null check, so a null collaborator only
        // fails later, when the first operation that reaches the cadastro is called.
        cadastroPedidoVenda = newCadastroPedidoVenda;
    }

    /**
     * Altera o objeto pedido de venda para refletir os dados indicados.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // The cast just below needs a DadosPedidoVenda. Any other DadosGerais, or null, is
        // rejected with the generic TG40 code before anything is read or loaded.
        if (dado == null || !(dado instanceof DadosPedidoVenda))
            throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);

        DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;

        PedidoVenda pedidoVenda = null;
        // The whole update is gated on the start-of-validity date being present and flagged as
        // altered. Without it nothing is loaded and the method ends with PVENDA012, so a caller
        // that only wants to change, say, the client name must still send this date marked as
        // changed.
        if ((dadosPedidoVenda.getDataInicioValidade() != null) && (((Dado) dadosPedidoVenda.getDataInicioValidade()).getAltera())) {

			((DadosGerais) dadosPedidoVenda).getDataInicioValidade().getValor();
			
			// The stored order is found with the key that getChave builds from the incoming
			// codigoLoja, numeroComponente and numeroPedido. Those three values in dado must
			// therefore identify the existing order, even if the same call also changes them
			// further down.
			pedidoVenda = cadastroPedidoVenda.busca((ChaveString) getChave(dado));
			
			//Rejeita a alteracao se a nova data de inicio de validade for posterior a do pedido atual
			if (((DadosGerais)dadosPedidoVenda).getDataInicioValidade().getValor().depoisSemHora((pedidoVenda).getDataInicioValidade()) )
							throw new ExcecaoDadoInvalido("PVENDA013");

			// The version test passes either when checaVersao is false or when both version
			// numbers match. With checaVersao true, a stored version 4 and a data version 3 fall
			// to the else branch and raise ExcecaoVersaoIncorreta, wrapped. The date comparison
			// above runs first, so a date rejection takes priority over a version mismatch.
			if (((checaVersao) && ( ((ObjetoCadastro)pedidoVenda).getNumeroVersao() == ((DadosGerais)dadosPedidoVenda).getNumeroVersao())) || (!checaVersao))
            {
                // Each block from here on follows one pattern: a field is written only when its
                // wrapper is non-null and getAltera is true, and every field not flagged keeps the
                // value already stored on the loaded order. numeroPedido is copied straight
                // through and has no validation step.
                if ((dadosPedidoVenda.getNumeroPedido() != null) && (((Dado) dadosPedidoVenda.getNumeroPedido()).getAltera()))
                    pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());

                // The setter's own ExcecaoDadoInvalido is caught and rethrown as a new
                // ExcecaoDadoInvalido that wraps the original. The type the caller sees stays the
                // same, and the setter's message is kept as the cause.
                if ((dadosPedidoVenda.getStatus() != null) && (((Dado) dadosPedidoVenda.getStatus()).getAltera()))
                try {
                    pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* STATUS */

                    // numeroComponente and codigoLoja, just below, are two of the three parts of
                    // the order key built by getChave. Changing them alters the key that later
                    // consulta or exclui calls with this data will compute.
                    if ((dadosPedidoVenda.getNumeroComponente() != null) && (((Dado) dadosPedidoVenda.getNumeroComponente()).getAltera()))
                    try {
                        pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
                        
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* NUMEROCOMPONENTE */

                    if ((dadosPedidoVenda.getCodigoLoja() != null) && (((Dado) dadosPedidoVenda.getCodigoLoja()).getAltera()))
                    try {
                        pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
                        
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* CODIGOLOJA */

                    // The order date goes through a setter that can reject it. Its
                    // ExcecaoDadoInvalido is rewrapped in the same way as the status one above.
                    if ((dadosPedidoVenda.getData() != null) && (((Dado) dadosPedidoVenda.getData()).getAltera()))
                    try {
                        pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
                        
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* DATA */

                    if ((dadosPedidoVenda.getOperador() != null) && (((Dado) dadosPedidoVenda.getOperador()).getAltera())) {
                        dadosPedidoVenda.getOperador();
                        ChaveString operador = pedidoVenda.getOperador();

                        pedidoVenda.setOperador(operador);
                            
                    } /* OPERADOR */

                    // nomeOperador, motivo, entregaParcial and the liberation dates below have
                    // setters that declare no checked exception, so no try block surrounds them
                    // and their values are stored without validation in this class.
                    if ((dadosPedidoVenda.getNomeOperador() != null) && (((Dado) dadosPedidoVenda.getNomeOperador()).getAltera()))
                    pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());/* NOMEOPERADOR */

                    if ((dadosPedidoVenda.getMotivo() != null) && (((Dado) dadosPedidoVenda.getMotivo()).getAltera()))
                    pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());

                    if ((dadosPedidoVenda.getEntregaParcial() != null) && (((Dado) dadosPedidoVenda.getEntregaParcial()).getAltera()))
                    pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());/* ENTREGAPARCIAL */

                    if ((dadosPedidoVenda.getDataLiberacaoCredito() != null) && (((Dado) dadosPedidoVenda.getDataLiberacaoCredito()).getAltera()))
                    pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());/* DATALIBERACAOCREDITO */

                    if ((dadosPedidoVenda.getDataLiberacaoCheque() != null) && (((Dado) dadosPedidoVenda.getDataLiberacaoCheque()).getAltera()))
                    pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());/* DATALIBERACAOCHEQUE */

                    if ((dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null) && (((Dado) dadosPedidoVenda.getDataUltimaAlteracaoPedido()).getAltera()))
                    pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());/* DATAULTIMAALTERACAOPEDIDO */

                    // setNomeCliente reports problems with ExcecaoStringInvalido. That exception
                    // is converted to ExcecaoDadoInvalido so altera keeps its declared exception
                    // list.
                    if ((dadosPedidoVenda.getNomeCliente() != null) && (((Dado) dadosPedidoVenda.getNomeCliente()).getAltera()))
                    try {
                        pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
                        
                    } catch (ExcecaoStringInvalido e) { throw new ExcecaoDadoInvalido(e); } /* NOMECLIENTE */

                    if ((dadosPedidoVenda.getPermiteVendedoreDiversos() != null) && (((Dado) dadosPedidoVenda.getPermiteVendedoreDiversos()).getAltera()))
                    pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());/* PERMITEVENDEDOREDIVERSOS */

                    if ((dadosPedidoVenda.getClientePedido() != null) && (((Dado) dadosPedidoVenda.getClientePedido()).getAltera()))
                    pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());/* CLIENTEPEDIDO */

                    // If the loaded order already holds a CodigoInterno for the last-changing
                    // user, its code is overwritten in place. Otherwise a new one is built through
                    // montaCodigoInterno. The setter is called in both cases, so the order ends up
                    // holding the updated or newly created instance.
                    if ((dadosPedidoVenda.getUsuarioUltimaAlteracao() != null) && (((Dado) dadosPedidoVenda.getUsuarioUltimaAlteracao()).getAltera())) {
                        DadoCodigoInterno dadoCodInterno = dadosPedidoVenda.getUsuarioUltimaAlteracao();

                        CodigoInterno codInterno = pedidoVenda.getUsuarioUltimaAlteracao();
                        try {
                            if (codInterno != null) {
								// Only the code is copied onto the existing object. Whatever else
								// that CodigoInterno holds is kept from the stored order instead
								// of being rebuilt.
								codInterno.setCodigo(dadoCodInterno.getCodigo());
							} else {
                                codInterno = montaCodigoInterno(dadoCodInterno);
                            }
                        } catch (ExcecaoCodigoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        } catch (ExcecaoTipoCalculoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                        pedidoVenda.setUsuarioUltimaAlteracao(codInterno);
                    } /* USUARIOULTIMAALTERACAO */

                    // The credit releaser uses the same reuse-or-create rule as the last-changing
                    // user above. An invalid code or calculation type from CodigoInterno becomes
                    // ExcecaoDadoInvalido.
                    if ((dadosPedidoVenda.getLiberadorCredito() != null) && (((Dado) dadosPedidoVenda.getLiberadorCredito()).getAltera())) {
                        DadoCodigoInterno dadoCodInterno = dadosPedidoVenda.getLiberadorCredito();

                        CodigoInterno codInterno = pedidoVenda.getLiberadorCredito();
                        try {
                            if (codInterno != null) {
								codInterno.setCodigo(dadoCodInterno.getCodigo());
							} else {
                                codInterno = montaCodigoInterno(dadoCodInterno);
                            }
                        } catch (ExcecaoCodigoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        } catch (ExcecaoTipoCalculoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                        pedidoVenda.setLiberadorCredito(codInterno);
                    } /* LIBERADORCREDITO */

                    // The cheque releaser follows the identical pattern. A CodigoInterno already
                    // on the order is mutated in place rather than replaced.
                    if ((dadosPedidoVenda.getLiberadorCheque() != null) && (((Dado) dadosPedidoVenda.getLiberadorCheque()).getAltera())) {
                        DadoCodigoInterno dadoCodInterno = dadosPedidoVenda.getLiberadorCheque();

                        CodigoInterno codInterno = pedidoVenda.getLiberadorCheque();
                        try {
                            if (codInterno != null) {
								codInterno.setCodigo(dadoCodInterno.getCodigo());
							} else {
                                codInterno = montaCodigoInterno(dadoCodInterno);
                            }
                        } catch (ExcecaoCodigoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        } catch (ExcecaoTipoCalculoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                        pedidoVenda.setLiberadorCheque(codInterno);
                    } /* LIBERADORCHEQUE */

                    // The payment vector is treated as a list of edit operations applied in order,
                    // not as a replacement list. A tipoOperacao other than the three recognised
                    // strings is skipped without error.
                    if ((dadosPedidoVenda.getPagamentos() != null) && (dadosPedidoVenda.getPagamentos().getAltera())) {
                        ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();

                        Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
                        while (enumPagamentoPedido.hasMoreElements()) {
                            DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido.nextElement();

                            if (((DadoOpcaoVetorGeral) elementoPagamentoPedido).getTipoOperacao().equals("exclusao")) {
                                try {
                                    // A payment's key is the plan number concatenated with the
                                    // receipt code as text. For plan 3 and code 12 it is "312",
                                    // which must match the key under which ConjuntoPagamentoPedido
                                    // stored that payment. The empty string forces string
                                    // concatenation instead of numeric addition.
                                    ChaveString chavePagamento = new ChaveString(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor() + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());
                                    conjuntoPagamentoPedido.deleta(chavePagamento);
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }

                            } else if (((DadoOpcaoVetorGeral) elementoPagamentoPedido).getTipoOperacao().equals("inclusao")) {
                                // The payment is built whole by montaPagamentoPedido, so for an
                                // inclusion every field present in the data is taken, with or
                                // without getAltera flags. The set is created here when the stored
                                // order had none.
                                PagamentoPedido pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
                                if (conjuntoPagamentoPedido == null) {
									conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
								}
                                try {
                                    // In altera a duplicate payment is tolerated, while monta
                                    // rejects the same situation with ExcecaoDadoInvalido. Sending
                                    // an inclusion twice therefore behaves differently when
                                    // creating an order and when changing one.
                                    conjuntoPagamentoPedido.inclui(pagamentoPedido);
                                } catch (ExcecaoObjetoJaExistente e) {/* pagamento ja existente: ignora */
								}
                            } else if (((DadoOpcaoVetorGeral) elementoPagamentoPedido).getTipoOperacao().equals("alteracao")) {
                                try {
                                    ChaveString chavePagamento = new ChaveString(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor() + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());

                                    // Alteration fetches the stored payment by the key derived
                                    // from the incoming receipt, mutates it through
                                    // alteraPagamentoPedido, then removes and re-adds it. A
                                    // missing key raises ExcecaoObjetoInexistente, which is
                                    // rewrapped.
                                    PagamentoPedido nPagamento = conjuntoPagamentoPedido.busca(chavePagamento);
                                    nPagamento = alteraPagamentoPedido(elementoPagamentoPedido.getValor(), nPagamento);
                                    // Deleting before including is needed because inclui fails
                                    // with ExcecaoObjetoJaExistente on an existing key. Re-adding
                                    // under the object's own key also keeps the set consistent
                                    // with the updated object.
                                    conjuntoPagamentoPedido.deleta(chavePagamento);
                                    conjuntoPagamentoPedido.inclui(nPagamento);
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                } catch (ExcecaoObjetoJaExistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }

                        }
                        // The set is written back even when it is the same instance the order
                        // already held. This covers the case where it was created above because
                        // the order had none.
                        pedidoVenda.setPagamentos(conjuntoPagamentoPedido);
                    } /* PAGAMENTOS */

                    // In altera the discount type and the discount value are independent flags, so
                    // either can change alone. monta, by contrast, demands a discount value
                    // whenever a discount type is given.
                    if ((dadosPedidoVenda.getTipoDesconto() != null) && (((Dado) dadosPedidoVenda.getTipoDesconto()).getAltera())) {
                        try {
                            pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
                        } catch (ExcecaoDadoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    } /* TIPODESCONTO */

                    if ((dadosPedidoVenda.getDesconto() != null) && (((Dado) dadosPedidoVenda.getDesconto()).getAltera())) {
                        try {
                            pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
                        } catch (ExcecaoDadoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    } /* DESCONTO */

                    if ((dadosPedidoVenda.getTipoVenda() != null) && (((Dado) dadosPedidoVenda.getTipoVenda()).getAltera())) {
                        try {
                            pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
                        } catch (ExcecaoDadoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    } /* TIPOVENDA */

                    // The last-change date lives on the ObjetoCadastro base, hence the casts. Its
                    // setter reports ExcecaoDataInvalida, which is converted here.
                    if ((((DadosGerais)dadosPedidoVenda).getDataUltimaAlteracao() != null) && (((Dado) ((DadosGerais)dadosPedidoVenda).getDataUltimaAlteracao()).getAltera()))
                    try {
                        ((ObjetoCadastro)pedidoVenda).setDataUltimaAlteracao(((DadosGerais)dadosPedidoVenda).getDataUltimaAlteracao().getValor());
                        
                    } catch (ExcecaoDataInvalida e) { throw new ExcecaoDadoInvalido(e); } /* DATAULTIMAALTERACAO */

                    // atualiza os itens do pedido
                    if ((dadosPedidoVenda.getItensProduto() != null) && (((Dado) dadosPedidoVenda.getItensProduto()).getAltera())) {
                        // Items are touched only when three levels are all present and flagged:
                        // the item wrapper, its tabelaItens wrapper, and a non-null vector. A
                        // false flag at any level leaves the stored items untouched.
                        if (dadosPedidoVenda.getItensProduto().getTabelaItens() != null && dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera() && dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null) {
                            Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
                            if (vItensPedido != null) {
                                for (int i = 0; i < vItensPedido.size(); i++) {
                                    DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido.get(i);

                                    // An inclusion builds the item with montaItemPedido. That
                                    // method can return null when required item data is missing,
                                    // and the null is passed straight to the table's inclui.
                                    if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao().equals("inclusao")) {
                                        try {
                                            pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
                                        } catch (ExcecaoObjetoJaExistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao().equals("exclusao")) {
                                        // Items are keyed by their numeroItem string, so the
                                        // exclusion looks up exactly the text sent in the data,
                                        // such as "001", without trimming or padding.
                                        ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                        try {
                                            pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                        } catch (ExcecaoObjetoInexistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao().equals("alteracao")) {
                                        // Alteration follows the same fetch, mutate, delete,
                                        // reinsert order as payments. Missing or duplicate keys
                                        // are reported as ExcecaoDadoInvalido.
                                        ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                        try {
                                            ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
                                            nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
                                            pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                            pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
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
                // The altered object is returned but not saved here. atualiza is the caller that
                // passes it on to cadastroPedidoVenda.atualiza.
                return pedidoVenda;
            } else {
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        } else {
            throw new ExcecaoDadoInvalido("PVENDA012", null, "Data de in\u00edcio de validade n\u00e3o informada.");
        }
    }

	/**
	 * Altera os dados do recebimento.
	 * @param dado O dado do recebimento que ser? utilizado para modificar
	 *             o objeto original
	 * @param recebimento
	 * @return Recebimento o recebimento atualizado
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento)
		throws ExcecaoDadoInvalido {
		// A null dado leaves the receipt untouched and returns it as received. The fields below
		// are applied on the same instance, so the return value is the argument itself, possibly
		// after a subtype cast.
		if (dado != null) {
			if (dado.getValor() != null && dado.getValor().getAltera()) {
				recebimento.setValor(dado.getValor().getValor());
			}
			if (dado.getCodigo() != null && dado.getCodigo().getAltera()) {
				recebimento.setCodigo(dado.getCodigo().getValor());
			}
			if (dado.getData() != null && dado.getData().getAltera()) {
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if (dado.getFlagAcatado() != null && dado.getFlagAcatado().getAltera()) {
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			}
			// Authorisations are edited as operations on the receipt's own collection. The vector
			// must hold DadoOpcaoVetorAutorizacao elements, or the cast fails at runtime.
			if (dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera()){
				if (dado.getAutorizacaoRecebimento().getValor() != null){
					Vector vAut = dado.getAutorizacaoRecebimento().getValor();
					for (int i=0; i < vAut.size(); i++){
						DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
						// "alteracao" is run as an exclusion followed by an inclusion. This
						// removal must come first, because inclui on an existing key raises
						// ExcecaoObjetoJaExistente. For an exclusion or alteration the key must
						// already exist.
						if (opAut.getTipoOperacao().equals("exclusao") 
							|| opAut.getTipoOperacao().equals("alteracao")){
							try {
								recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
							} catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
						if (opAut.getTipoOperacao().equals("inclusao") 
							|| opAut.getTipoOperacao().equals("alteracao")){
							try {
								recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			//ALTERACAO DE RECEBIMENTO COM CHEQUE
			if(dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				RecebimentoCheque recCheque = (RecebimentoCheque) recebimento;
				if(dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getAltera())
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
				if(dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera()){
					if (dadoRecCheque.getAutenticacao().getValor() != null){
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i=0; i < vAutent.size(); i++){
							DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
							// Elements that are null or carry no code are skipped. This keeps null
							// entries out of the authentication array that the operations below
							// build.
							if (opAutent != null && opAutent.getCodigo() != null) {
								// Inclusion copies the current array into one slot larger and puts
								// the new code last. For ["A","B"] plus "C" the result is
								// ["A","B","C"]. Null slots in the current array stay null in the
								// copy.
								if (opAutent.getTipoOperacao().equals("inclusao")){
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual != null){
										novoArray = new String[arrayAtual.length+1];
										for (int j = 0; j < arrayAtual.length; j++){
											if (arrayAtual[j] != null) novoArray[j] = arrayAtual[j];
										}
									} else {
										novoArray = new String[1];
									}
									novoArray[novoArray.length-1] = opAutent.getCodigo();
									recCheque.setAutenticacao(novoArray);
								} else if (opAutent.getTipoOperacao().equals("exclusao")){
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									int novoTamanho = 0;
									if (arrayAtual != null){
										novoArray = new String[arrayAtual.length];
										for (int j = 0; j < arrayAtual.length; j++){
											if (arrayAtual[j] != null && !(arrayAtual[j].equals(opAutent.getCodigo()))){
												novoArray[j] = arrayAtual[j];
												novoTamanho++;
											}
										}
									}
									// The second pass packs the survivors into an array of exactly
									// novoTamanho slots, giving ["B"] in the example above. That
									// array is only built and set when at least one entry
									// survives.
									if (novoTamanho != 0){
										String[] arrayFinal = new String[novoTamanho];
										int cont = 0;
										// os removidos deixam posicoes nulas em qualquer ponto de novoArray
										for (int j = 0; j < novoArray.length; j++){
											if (novoArray[j] != null){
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
				
				recebimento = recCheque;
			//RECEBIMENTO COM MODULO DINHEIRO
			}else if (dado instanceof DadoRecebimentoDinheiro) {
			//RECEBIMENTO GENERICO
			}else if (dado instanceof DadoRecebimentoGenerico) {
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				RecebimentoGenerico recGenerico = (RecebimentoGenerico) recebimento;
				if(dadoRecGenerico.getIdCliente() != null && dadoRecGenerico.getIdCliente().getAltera())
					recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				// Generic data entries use the same delete-then-include rule as the
				// authorisations, applied to getDadosGenericos. Null vector slots are skipped
				// before the cast.
				if(dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera()){
					if (dadoRecGenerico.getDados().getValor() != null){
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for (int i=0; i < vDados.size(); i++){
							if (vDados.get(i) != null){
								DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
								if (opDadoGenerico.getTipoOperacao().equals("exclusao") 
									|| opDadoGenerico.getTipoOperacao().equals("alteracao")){
									try {
										recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
									} catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								if (opDadoGenerico.getTipoOperacao().equals("inclusao") 
									|| opDadoGenerico.getTipoOperacao().equals("alteracao")){
									try {
										recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
									} catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				recebimento = recGenerico;
			//RECEBIMENTO COM MODULO TEF
			}else if (dado instanceof DadoRecebimentoTEF) {
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF) dado;
				RecebimentoTEF recTEF = (RecebimentoTEF) recebimento;
				if(dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera())
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(),recTEF.getParamTrans()));
				if(dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera())
					recTEF.setRespostaCTF((RespostaCTF) alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(),recTEF.getRespostaCTF()));

				recebimento = recTEF;
				//RECEBIMENTO TEF CREDITO
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
						((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
					}
				//RECEBIMENTO COM TEF DEBITO
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
				}
				
				// After the in-place change, a fresh parameter object is also built from the same
				// data. When montaParamsTransCTF returns non-null, which needs every required
				// field present in dado, it replaces the altered parameters.
				if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if (params != null) {
						((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}
			}
		}
		return recebimento;
	}

	/**
	 * Altera os dados do itemPedido.
	 * @param dado O dado do itemPedido que ser? utilizado para modificar
	 *             o objeto original
	 * @param item
	 * @return ItemPedido o itemPedido atualizado
	 * @throws ExcecaoDadoInvalido
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dado, ItemPedido item)
		throws ExcecaoDadoInvalido {
		// A null dado returns the item unchanged. Otherwise each flagged field is copied onto the
		// same instance.
		if (dado != null) {
			if (dado.getFormaEntrega() != null && dado.getFormaEntrega().getAltera())
				item.setFormaEntrega(dado.getFormaEntrega().getValor());
			if (dado.getMontadora() != null && dado.getMontadora().getAltera())
				item.setMontadora(dado.getMontadora().getValor());
			if (dado.getNomeVendedor() != null && dado.getNomeVendedor().getAltera())
				item.setNomeVendedor(dado.getNomeVendedor().getValor());
			// The seller identifier is rebuilt as a ChaveString from the value's toString, so the
			// value's text form becomes the key. A flagged wrapper with a null value would fail on
			// toString.
			if (dado.getVendedor() != null && dado.getVendedor().getAltera()) {
				ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
				item.setVendedor(vendedor);
			}
			// The nested transaction item is updated through alteraItemTransacao. Its
			// ExcecaoItemInvalido, raised by setItem, is converted to ExcecaoDadoInvalido.
			if (dado.getItem() != null && dado.getItem().getAltera()) {
				try {
					item.setItem(alteraItemTransacao(dado.getItem(),item.getItem()));
				} catch (ExcecaoItemInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// Items with an option hold another ItemPedido. It is altered by calling this method
			// again, so options nested several levels deep are handled one level per call.
			if (dado instanceof DadoItemComOpcao) {
				if (((DadoItemComOpcao)dado).getOpcao() != null && ((DadoItemComOpcao)dado).getOpcao().getAltera()) {
					try {
						((ItemComOpcao)item).setOpcao(alteraItemPedido(((DadoItemComOpcao)dado).getOpcao(),((ItemComOpcao)item).getOpcao()));
					} catch (ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
		}
		return item;
	}

	/**
	 * Altera os dados do ItemTransacao.
	 * @param dado O dado do ItemTransacao que ser? utilizado para modificar
	 *             o objeto original
	 * @param item
	 * @return ItemTransacao o ItemTransacao atualizado
	 * @throws ExcecaoDadoInvalido
	 */
	private ItemTransacao alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item)
		throws ExcecaoDadoInvalido {
		if (dado != null) {
			// Both the data and the item are cast to their ItemGenerico types without an
			// instanceof test, so every DadoItemTransacao reaching here must be a DadoItemGenerico
			// and every item an ItemGenerico.
			if (((DadoItemGenerico)dado).getDesconto() != null && ((DadoItemGenerico)dado).getDesconto().getAltera())
				((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
			if (((DadoItemGenerico)dado).getIndicadorDesconto() != null && ((DadoItemGenerico)dado).getIndicadorDesconto().getAltera())
				((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
			if (((DadoItemGenerico)dado).getQuantidade() != null && ((DadoItemGenerico)dado).getQuantidade().getAltera())
				((ItemGenerico)item).setQuantidade(((DadoItemGenerico)dado).getQuantidade().getValor());
			if (((DadoItemGenerico)dado).getPrecoPraticado() != null && ((DadoItemGenerico)dado).getPrecoPraticado().getAltera())
				((ItemGenerico)item).setPrecoPraticado(((DadoItemGenerico)dado).getPrecoPraticado().getValor());
			if (((DadoItemGenerico)dado).getValorTotal() != null && ((DadoItemGenerico)dado).getValorTotal().getAltera())
				((ItemGenerico)item).setValorTotal(((DadoItemGenerico)dado).getValorTotal().getValor());
			// Unlike the fields above, the product has no getAltera test: whenever product data is
			// present, alteraProdutoTransacao runs, and that method checks the flags itself, field
			// by field.
			if (dado.getProduto() != null) {
				try {
					item.setProduto(alteraProdutoTransacao(dado.getProduto(),item.getProduto()));
				} catch (ExcecaoProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return item;
	}

	/**
	 * Updates a payment's receipt. An existing receipt is altered in place through
	 * alteraRecebimento, and a missing one is built from the data through montaRecebimento. The
	 * decision depends on what the stored payment holds, not on the data.
	 */
	private PagamentoPedido alteraPagamentoPedido(DadoPagamentoPedido dado, PagamentoPedido pagamento)
		throws ExcecaoDadoInvalido {
		if (dado != null) {
			if (dado.getRecebimento() != null && dado.getRecebimento().getAltera()) {
				if (pagamento.getRecebimento() != null){
					pagamento.setRecebimento(
						alteraRecebimento(dado.getRecebimento(),pagamento.getRecebimento()));
				} else {
					pagamento.setRecebimento(
						montaRecebimento(dado.getRecebimento()));
				}
			}
		}
		return pagamento;
	}

    /** Aplica em params os atributos de dado marcados como alterados, conforme o tipo concreto do dado.
     * 
     * @param dado dados com as alteracoes
     * @param params parametros de transacao a alterar
     * @return os parametros alterados
     * @throws ExcecaoDadoInvalido
     */
    private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido {
        // Testa se o dado a ser alterado e nulo
        if (dado != null) {
            // Each base field is copied only when its wrapper exists and is flagged. A null
            // wrapper and an unflagged wrapper both leave the parameter unchanged, as the comments
            // below say for operacao.
            if (dado.getNumTransacao() != null) {
                // Testa se o alterado foi modificado no dado. Se foi chama o set para alterar o parametro
                if (dado.getNumTransacao().getAltera()) {
                    params.setNumTransacao(dado.getNumTransacao().getValor());
                }
            }
            // Caso nao tenha sido inicializado, nao e alterado
            // Se o objeto ja foi instanciado em dado, testa se o atributo foi modificado e altera se for
            if (dado.getOperacao() != null) {
                if (dado.getOperacao().getAltera()) {
                    params.setOperacao(dado.getOperacao().getValor());
                }
            }
            if (dado.getNumDocumento() != null) {
                if (dado.getNumDocumento().getAltera()) {
                    params.setNumDocumento(dado.getNumDocumento().getValor());
                }
            }
            if (dado.getCodigoMoeda() != null) {
                if (dado.getCodigoMoeda().getAltera()) {
                    params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
                }
            }
            if (dado.getValor() != null) {
                if (dado.getValor().getAltera()) {
                    params.setValor(dado.getValor().getValor());
                }
            }
            if (dado.getParamsInternos() != null) {
                if (dado.getParamsInternos().getAltera()) {
                    params.setParametrosInternos(dado.getParamsInternos().getValor());
                }
            }
            if (dado.getBit62() != null) {
                if (dado.getBit62().getAltera()) {
                    params.setBit62(dado.getBit62().getValor());
                }
            }
            // ParamsTransCartao
            if (dado instanceof DadoParamsTransCartao) {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;
                if (dadoPTCartao.getCartao() != null) {
                    if (dadoPTCartao.getCartao().getAltera()) {
                        paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                    }
                }
                if (dadoPTCartao.getVencimentoCartao() != null) {
                    if (dadoPTCartao.getVencimentoCartao().getAltera()) {
                        paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                    }
                }
                if (dadoPTCartao.getNomeCliente() != null) {
                    if (dadoPTCartao.getNomeCliente().getAltera()) {
                        paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                    }
                }
                if (dadoPTCartao.getUltimos4Digitos() != null) {
                    if (dadoPTCartao.getUltimos4Digitos().getAltera()) {
                        paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                    }
                }
                if (dadoPTCartao.getSolicit4UltimosDigitos() != null) {
                    if (dadoPTCartao.getSolicit4UltimosDigitos().getAltera()) {
                        paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                    }
                }
                params = paramsCartao;
                // ParamsTransFinanceiraCartao
                if (!(dado instanceof DadoParamsTransCancelamentoGenerico)) {
                    if (dado instanceof DadoParamsTransFinanceiraCartao) {
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                        ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;
                        if (dadoPTFCartao.getSenha() != null) {
                            if (dadoPTFCartao.getSenha().getAltera()) {
                                paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                            }
                        }
                        if (dadoPTFCartao.getPrecisaSenha() != null) {
                            if (dadoPTFCartao.getPrecisaSenha().getAltera()) {
                                paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                            }
                        }
                        if (dadoPTFCartao.getTamanhoSenha() != null) {
                            if (dadoPTFCartao.getTamanhoSenha().getAltera()) {
                                paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                            }
                        }
                        if (dadoPTFCartao.getFormaPagamento() != null) {
                            if (dadoPTFCartao.getFormaPagamento().getAltera()) {
                                paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                            }
                        }
                        if (dadoPTFCartao.getAlgorLeituraSenhaPin() != null) {
                            if (dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()) {
                                paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                            }
                        }
                        params = paramsFCartao;
                        // ParamsTransFinanceiraCartaoCredito
                        if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
                            DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                            ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;
                            if (dadoCredito.getNumParcelas() != null) {
                                if (dadoCredito.getNumParcelas().getAltera()) {
                                    paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                                }
                            }
                            params = paramsCredito;
                        } else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
                            // ParamsTransFinanceiraCartaoParcelado
                            DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                            ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;
                            // Instalment plans are edited entry by entry in the parameter's
                            // ConjuntoParcelas. "alteracao" is again run as delete then include,
                            // and elements that are null or carry no value are skipped.
                            if (dadoParcelado.getParcelas() != null) {
                                if (dadoParcelado.getParcelas().getAltera()) {
                                    if (dadoParcelado.getParcelas().getValor() != null) {
                                        Vector vParcelas = dadoParcelado.getParcelas().getValor();
                                        for (int i = 0; i < vParcelas.size(); i++) {
                                            DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                            if (opParcela != null) {
                                                if (opParcela.getValor() != null) {
                                                    // Exclui
                                                    if (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("exclusao")) {
                                                        try {// Falha se o objeto nao existe
                                                            paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                                        } catch (ExcecaoObjetoInexistente e) {
                                                                                                                      throw new ExcecaoDadoInvalido(e);
                                                        }
                                                    }
                                                    // Inclui
                                                    if (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("inclusao")) {
                                                        try {
                                                            // Falha se o objeto ja existe
                                                            paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                                        } catch (ExcecaoObjetoJaExistente e) {
                                                                                                                      throw new ExcecaoDadoInvalido(e);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        params = paramsParcelado;
                                        // This return exits from inside the instalment branch once
                                        // the vector is processed. It gives back the same object
                                        // the final return would.
                                        return params;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Cheque parameters get no treatment beyond the base fields already applied above.
                if (dado instanceof DadoParamsTransCheque) {
                    // Parametros de cheque nao sao alterados aqui
                }
            }
        }
        return params;
    }

    /** Aplica em produto os atributos de dado marcados como alterados, incluindo os produtos de cestas e agregados.
     * 
     * @param dado dados com as alteracoes
     * @param produto produto a alterar
     * @return o produto alterado
     * @throws ExcecaoDadoInvalido
     */
    private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {
        if (dado != null) {
            // The product code setter validates the code and raises ExcecaoCodigoInvalido, which
            // is rewrapped. The scalar fields after it have setters with no checked exceptions.
            if (dado.getNscu() != null) {
                if (dado.getNscu().getAltera()) {
                    try {
                        produto.setNscu(dado.getNscu().getValor());
                    } catch (ExcecaoCodigoInvalido e) {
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
            // Package fields are copied whenever their values are non-null; no getAltera test is
            // made here. Any package data sent for a product replaces the stored quantity and
            // unit. The unit setter can reject an unknown constant.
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
            // Vetores
            if (dado.getTiposEntrega() != null) {
                if (dado.getTiposEntrega().getValor() != null) {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();
                    for (int i = 0; i < vTiposEntrega.size(); i++) {
                        DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
                        if (opConstante != null) {
                            if (opConstante.getValor() != null) {
                                // Exclui
                                if (((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("exclusao")) {
                                    try {// Falha se o objeto nao existe
                                        produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
                                    } catch (ExcecaoObjetoInexistente e) {
                                                                                  throw new ExcecaoDadoInvalido(e);
                                    }
                                }
                                // Inclui
                                if (((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("inclusao")) {
                                    try {
                                        // Falha se o objeto ja existe
                                        produto.getTiposEntrega().inclui(opConstante.getValor());
                                    } catch (ExcecaoObjetoJaExistente e) {
                                                                                  throw new ExcecaoDadoInvalido(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Entrada
            if (dado.getEntrada() != null) {
                if (dado.getEntrada().getAltera()) {
                    produto.setEntradaImpressora(dado.getEntrada().getValor());
                }
            }
            // Downcasting de produto : acesso aos produtos agregados
            if (dado instanceof DadoCestaTransacao) {
                DadoCestaTransacao dadoCesta = (DadoCestaTransacao) dado;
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
                // Vetor de produtos
                if (dadoCesta.getProdutos() != null) {
                    if (dadoCesta.getProdutos().getAltera()) {
                        if (dadoCesta.getProdutos().getValor() != null) {
                            Vector vProdutos = dadoCesta.getProdutos().getValor();
                            for (int i = 0; i < vProdutos.size(); i++) {
                                DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
                                if (opProdTrans != null) {
                                    if (opProdTrans.getValor() != null) {
                                        // Inclui opcoes
                                        if (((DadoOpcaoVetorGeral) opProdTrans).getTipoOperacao().equals("inclusao")) {
                                            try {
                                                cesta.getProdutos().inclui(this.montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Exclui opcoes
                                        else if (((DadoOpcaoVetorGeral) opProdTrans).getTipoOperacao().equals("exclusao")) {
                                            try {// Falha se o objeto nao existe
                                                // Basket members are keyed by the nscu value of
                                                // their inner product. An exclusion must carry the
                                                // inner product with its nscu set, or the lookup
                                                // chain fails.
                                                cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Altera opcoes. Inclui e Exclui.
                                        else if (((DadoOpcaoVetorGeral) opProdTrans).getTipoOperacao().equals("alteracao")) {
                                            try {
                                                ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
                                                nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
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
                    }
                }
                produto = cesta;
            } else if (dado instanceof DadoProdutoAgregadoTransacao) {
                DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao) dado;
                ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;
                if (dadoAgregado.getProdutos() != null) {
                    if (dadoAgregado.getProdutos().getAltera()) {
                        if (dadoAgregado.getProdutos().getValor() != null) {
                            Vector vProdutos = dadoAgregado.getProdutos().getValor();
                            for (int i = 0; i < vProdutos.size(); i++) {
                                DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
                                if (opProduto != null) {
                                    if (opProduto.getValor() != null) {
                                        // Inclui opcoes
                                        if (((DadoOpcaoVetorGeral) opProduto).getTipoOperacao().equals("inclusao")) {
                                            try {
                                                prodAgregado.getProdutos().inclui(this.montaProdutoTransacao(opProduto.getValor()));
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Exclui opcoes
                                        else if (((DadoOpcaoVetorGeral) opProduto).getTipoOperacao().equals("exclusao")) {
                                            try {// Falha se o objeto nao existe
                                                prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Altera opcoes. Inclui e Exclui.
                                        else if (((DadoOpcaoVetorGeral) opProduto).getTipoOperacao().equals("alteracao")) {
                                            try {
                                                // The member is looked up by the incoming nscu
                                                // before it is altered.
                                                ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
                                                nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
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
                            produto = prodAgregado;
                        }
                    }
                }
            }
        }
        return produto;
    }

    /**
     * Applies flagged discount, basket description and quantity changes to a basket member. The
     * member's inner product is not touched here, and a null dado returns the member unchanged.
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

    /**
			Altera um recebimento
		*/

	    private Recebimento alteraRecebimento (DadoRecebimento dado,Recebimento recebimento) throws ExcecaoDadoInvalido
	    {	if (dado != null)

	           {
	        	  	 // The common receipt fields are copied first, each behind its own null and
	        	  	 // getAltera test. The subtype sections below then cast the receipt according
	        	  	 // to the data's class.
	        	  	 if ( dado.getPlanoUtilizado() != null && dado.getPlanoUtilizado().getAltera()) recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());				

				  	 try {
				  		 
					 // The currency is read through getMoeda, not getValor. An invalid currency
					 // from the setter is converted to ExcecaoDadoInvalido.
					 if ( dado.getMoedaUtilizada() != null && dado.getMoedaUtilizada().getAltera()) recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());				
				  	 } catch(ExcecaoMoedaInvalida e) { throw new ExcecaoDadoInvalido(e);}

				  	 
				  	 

				  	 // The status, gross value, charge, discount and foreign-currency gross value
				  	 // setters validate their input and raise their own exceptions. Each one is
				  	 // rewrapped separately below.
				  	 if ( dado.getStatus() !=  null && dado.getStatus().getAltera())
				  	    {
				  		try
				  		 {recebimento.setStatus(dado.getStatus().getValor());
				  		 }
				  		catch(ExcecaoTiposStatusRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);}
				  	    }
				  	    

				  	 if ( dado.getValorBruto() != null && dado.getValorBruto().getAltera())
				  	    { try
				  		  {
				  			recebimento.setValorBruto(dado.getValorBruto().getValor());
				          	  }
				  		 catch(ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 if ( dado.getEncargo() != null && dado.getEncargo().getAltera())
				  	    { try
				  		  {
				  			recebimento.setEncargo(dado.getEncargo().getValor());
				          	  }
				  		 catch(ExcecaoEncargoInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 if ( dado.getDesconto() != null && dado.getDesconto().getAltera())
				  	    { try
				  		  {
				  			recebimento.setDesconto(dado.getDesconto().getValor());
				          	  }
				  		 catch(ExcecaoDescontoInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 if ( dado.getValorBrutoMoedaUtilizada()  != null && dado.getValorBrutoMoedaUtilizada().getAltera())
				  	    { try
				  		  {
				  			recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				          	  }
				  		 catch(ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 // The linked receipt form is cast to ChaveInteira, so the data must carry an
				  	 // integer key there.
				  	 if (dado.getFormaRecebimentoAssociada() != null && dado.getFormaRecebimentoAssociada().getAltera()) recebimento.setFormaRecebimentoAssociada((ChaveInteira) dado.getFormaRecebimentoAssociada().getValor());				

				  	 if (dado.getIdForma() != null && dado.getIdForma().getAltera()) recebimento.setIdFormaImpressora(dado.getIdForma().getValor());				

				  	 if (dado.getTipoForma() != null && dado.getTipoForma().getAltera()) recebimento.setTipoForma((dado.getTipoForma().getValor()));
				  	 	
				  	 // For a cash-on-delivery receipt, the nested DadosRecebimento is altered in
				  	 // place when one exists and built through montaDadosRecebimento otherwise.
				  	 // ExcecaoDadosRecebimentoInvalido from the setter becomes
				  	 // ExcecaoDadoInvalido.
				  	 if (dado instanceof DadoRecebimentoAVista)
				  	    { RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;	
				  	      if ( ((DadoRecebimentoAVista) dado).getRecebimento() != null && ((DadoRecebimentoAVista)dado).getRecebimento().getAltera())
				  	        {	try
				  	            { if (recAVista.getRecebimento() != null) recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
				  	              else recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
				  	            }   		
				  	           catch(ExcecaoDadosRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);}
				  	        }
				  	      recebimento = recAVista;
				  	    }  
						 else
						 {	if(dado instanceof DadoRecebimentoAPrazo)
							{	RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
								// The down payment is itself a receipt. It is altered by calling
								// this method again, or built through montaRecebimento, and the
								// result is cast to RecebimentoAVista.
								if ( ((DadoRecebimentoAPrazo) dado).getEntrada() != null && ((DadoRecebimentoAPrazo)dado).getEntrada().getAltera())
				  	                { if (recAPrazo.getEntrada() != null)
				  	                   {recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
				  	                   }
				  	                  else recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
				  	                 }   
				  	                
				  	            if ( ((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera())
				  	               { recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				  	               }   

				  	            // Instalment receipts are edited by operation type. The concrete
				  	            // option class picks which DadoDadosRecebimento is read, and an
				  	            // option of an unlisted class is ignored.
				  	            if ( ((DadoRecebimentoAPrazo) dado).getRecebimentos() != null )
				  	            	if( ((DadoRecebimentoAPrazo) dado).getRecebimentos().getAltera())
				  	            		if( ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor() != null)
				  	            		{
				  	            			Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
				  	            			for(int i=0; i < vRecebimentos.size(); i++ )
				  	            			{
				  	            				DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
				  	            				// Inclusions build a new DadosRecebimento.
				  	            				// montaDadosRecebimento returns null when the value
				  	            				// is missing, and that null is passed on to inclui.
				  	            				if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao"))
				  	            				{
				  	            					try{
					  	            					if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()));
												    }catch(ExcecaoObjetoJaExistente e) { throw new ExcecaoDadoInvalido(e); }
				  	            				}
				  	            				else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao"))
				  	            				{
				  	            					try{
				  	            						// Receipts in this set are keyed by their integer
				  	            						// code. The key starts as null and stays null if the
				  	            						// option class is none of the five listed.
				  	            						ChaveInteira chaveRecebimento = null;
				  	            						if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
				  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque )opRecebimento).getValor()).getCodigo().getValor() );
				  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
				  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro )opRecebimento).getValor()).getCodigo().getValor() );	
			  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
			  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico )opRecebimento).getValor()).getCodigo().getValor() );
			  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
			  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );
		  	            							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
				  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );

				  	            						recAPrazo.getRecebimentos().deleta(chaveRecebimento);
													 }catch(ExcecaoObjetoInexistente e) { throw new ExcecaoDadoInvalido(e);}					
				  	            				}
				  	            				else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao"))
				  	            				{
				  	            					// The alteration key is derived in the same way as
				  	            					// for exclusion: the receipt code of the incoming
				  	            					// data, wrapped in a ChaveInteira.
				  	            					ChaveInteira chaveRecebimento = null;
				  	            					if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque )opRecebimento).getValor()).getCodigo().getValor() );
	  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
	  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro )opRecebimento).getValor()).getCodigo().getValor() );	
	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico )opRecebimento).getValor()).getCodigo().getValor() );
	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );
  	            							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
		  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );
				  	            							
	  	            						
				  	            					try{
				  	            						// The found receipt is changed in place by
				  	            						// alteraDadosRecebimento and is not deleted and
				  	            						// re-added. The set keeps the same instance under
				  	            						// its original key.
				  	            						DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
				  	            						if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
														    dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque )opRecebimento).getValor(), dRecebimento); 
	  	            									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
	  	            										dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro )opRecebimento).getValor(), dRecebimento);	
	  	            									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
		  	            									dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico )opRecebimento).getValor(), dRecebimento);
		  	            								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
		  	            									dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico )opRecebimento).getValor(), dRecebimento);
		  	            								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
			  	            									dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico )opRecebimento).getValor(), dRecebimento);
	
														    
													 }catch(ExcecaoObjetoInexistente e) { throw new ExcecaoDadoInvalido(e);}
				  	            				}
				  	            			}
				           		    	}
				  	        	}
				            }
				  	     
	            }
	       return recebimento;					
	    }

/**
 * Applies flagged changes to a TEF operation reply in place. This covers the authoriser's name and
 * network, its parameters, the financial institution and bit62, and for a RespostaCTF also the
 * message, payment form, total and receipt lines.
 */
private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado,RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido{
    		
    		if (dado != null){
    		    if (dado.getAutorizadora() != null && dado.getAutorizadora().getAltera()){
    				if (dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getAltera()){
    				    resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
    				}
    				if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getAltera()){
    				    resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
    				}
    				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
    				// The authoriser parameters are never updated field by field. When the wrapper
    				// is flagged and all seven values are present, a new ParametrosAutorizadora is
    				// built and replaces the old one. If any value is missing, the old parameters
    				// stay.
    				if (dParams != null && dParams.getAltera() && dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null && dParams.getTstVenc() != null 
    					&& dParams.getAlgorVencCartao() != null && dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null
    					&& dParams.getMaxDeb() != null && dParams.getMaxCred() != null){
    			       ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),dParams.getAlgorDigitoVer().getValor(),dParams.getTstVenc().getValor(),
    						   dParams.getAlgorVencCartao().getValor(),dParams.getParamsDebitoCredito().getValor(),dParams.getMaxDeb().getValor(),dParams.getMaxCred().getValor());
    			       resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
    				}
    			}
    			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getAltera()){
    				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
    			}
    			if (dado.getBit62() != null && dado.getBit62().getAltera()){
    				resposta.setBit62(dado.getBit62().getValor());
    			}
    			// The CTF-specific fields are reached by casting the reply to RespostaCTF, which
    			// assumes the stored reply has that class whenever the data is a DadoRespostaCTF.
    			if (dado instanceof DadoRespostaCTF){
    				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
    				RespostaCTF respostaCTF = (RespostaCTF)resposta; 
    				if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getAltera()){
    					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
    				}
    				if (dadoResp.getFormaPagamento() != null && dadoResp.getFormaPagamento().getAltera()){
    					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
    				}
    				if (dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getAltera()){
    					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
    				}
    				if (dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getAltera() &&  dadoResp.getCupomCliente().getLinhasCupom() != null
    					&& dadoResp.getCupomCliente().getLinhasCupom().getAltera() && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
    					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
    					for (int i = 0; i < vLinhas.size(); i++){
    						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
    						if (opLinha != null){
    							// A line inclusion grows the client receipt by one slot and
    							// appends the option's code. With two stored lines the new array
    							// has three, and the new line comes last. setLinhasCupom can
    							// reject the array with ExcecaoParametroInvalido, which is
    							// rewrapped.
    							if (opLinha.getTipoOperacao().equals("inclusao")){
    								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
    								String[] novoArray = null;
    								if (arrayAtual != null){
    									novoArray = new String[arrayAtual.length + 1];
    									// Copia array
    									for (int j = 0; j < arrayAtual.length; j++){
    										if (arrayAtual[j] != null){
    											novoArray[j] = arrayAtual[j];
    										}
    									}
    								}
    								else {
    									novoArray = new String[1];
    								}
    								novoArray[novoArray.length - 1] = opLinha.getCodigo();
    								try {
    									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);    								
    								}
    								catch (ExcecaoParametroInvalido e){
    									throw new ExcecaoDadoInvalido(e);
    								}
    							}
    							else 
    								if (opLinha.getTipoOperacao().equals("exclusao")){
    									String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
    									String[] novoArray = null;
    									int novoTamanho = 0;
    									if (arrayAtual != null){
    										novoArray = new String[arrayAtual.length];
    										for (int j = 0; j < arrayAtual.length; j++){
    											if (arrayAtual[j] != null && !arrayAtual[j].equals(opLinha.getCodigo())){
    												novoArray[j] = arrayAtual[j];
    												novoTamanho++;
    											}
    										}
    									}
    									if (novoTamanho != 0){
    										String[] arrayFinal = new String[novoTamanho];
    										int cont = 0;
    										for (int j = 0; j < novoTamanho; j++){
    											if (novoArray[j] != null){
    												arrayFinal[cont] = novoArray[j];
    												cont++;
    											}
    										}
    										try {
        										respostaCTF.getCupomCliente().setLinhasCupom(novoArray);    								
    										}
    										catch (ExcecaoParametroInvalido e){
    										throw new ExcecaoDadoInvalido(e);
    										}
    									}
    								}
    						}
    					}    				
    				}
    				// The store receipt lines follow the same inclusion and exclusion steps as the
    				// client receipt lines above, each guarded by three levels of null and
    				// getAltera checks.
    				if (dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getAltera() &&  dadoResp.getCupomLoja().getLinhasCupom() != null
        					&& dadoResp.getCupomLoja().getLinhasCupom().getAltera() && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){
    					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
    					for (int i = 0; i < vLinhas.size(); i++){
    						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
    						if (opLinha != null){
    							// Inclusion copies the current store lines into an array one
    							// longer and writes the new code in the last slot. A null current
    							// array yields a single-line array.
    							if (opLinha.getTipoOperacao().equals("inclusao")){
    								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
    								String[] novoArray = null;
    								if (arrayAtual != null){
    									novoArray = new String[arrayAtual.length + 1];
    									// Copia array
    									for (int j = 0; j < arrayAtual.length; j++){
    										if (arrayAtual[j] != null){
    											novoArray[j] = arrayAtual[j];
    										}
    									}
    								}
    								else {
    									novoArray = new String[1];
    								}
    								novoArray[novoArray.length - 1] = opLinha.getCodigo();
    								try {
    									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);    								
    								}
    								catch (ExcecaoParametroInvalido e){
    									throw new ExcecaoDadoInvalido(e);
    								}
    							}
    							else 
    								if (opLinha.getTipoOperacao().equals("exclusao")){
    									String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
    									String[] novoArray = null;
    									int novoTamanho = 0;
    									if (arrayAtual != null){
    										novoArray = new String[arrayAtual.length];
    										for (int j = 0; j < arrayAtual.length; j++){
    											if (arrayAtual[j] != null && !arrayAtual[j].equals(opLinha.getCodigo())){
    												novoArray[j] = arrayAtual[j];
    												novoTamanho++;
    											}
    										}
    									}
    									if (novoTamanho != 0){
    										String[] arrayFinal = new String[novoTamanho];
    										int cont = 0;
    										for (int j = 0; j < novoTamanho; j++){
    											if (novoArray[j] != null){
    												arrayFinal[cont] = novoArray[j];
    												cont++;
    											}
    										}
    										try {
        										respostaCTF.getCupomLoja().setLinhasCupom(novoArray);    								
    										}
    										catch (ExcecaoParametroInvalido e){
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
	 * Update entry point. It builds the altered order through altera, which applies the date and
	 * version checks, then asks the cadastro to persist it. The type guard repeats altera's, so
	 * bad input fails before anything is loaded.
	 */
	public void atualiza(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			PedidoVenda pedidoVenda=(PedidoVenda) altera(dado,checaVersao);
			cadastroPedidoVenda.atualiza(pedidoVenda);
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Existence test. Only the key fields in dado are used (loja, componente and pedido, through
	 * getChave); every other field is ignored.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			ChaveString chave= (ChaveString) getChave(dado);			
			return cadastroPedidoVenda.consulta(chave);
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Deletion goes by key alone. The cadastro may raise ExcecaoIntegridadeReferencial or
	 * ExcecaoObjetoInexistente, which pass through unwrapped.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			ChaveString chave= (ChaveString) getChave(dado);
			cadastroPedidoVenda.exclui(chave);
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Builds the order's string key from three data values. codigoLoja and numeroComponente are
	 * appended as they are, without padding, so the key's length changes with their number of
	 * digits. The order number is passed to completaString with length 8 and the fill character
	 * '0'.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			// chave = codigo da loja + numero do componente + numero do pedido com 8 digitos
			ChaveString chave=	new ChaveString(new StringBuffer(
										String.valueOf(((DadosPedidoVenda)dado).getCodigoLoja().getValor()))
											.append(((DadosPedidoVenda)dado).getNumeroComponente().getValor())
											.append(StringUtil.completaString(
													String.valueOf(((DadosPedidoVenda)dado).getNumeroPedido().getValor()),8,'0',true)
													).toString()
												 );
			return chave;
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Insertion builds a complete order through monta, so all of monta's required-field rules
	 * apply. The cadastro raises ExcecaoObjetoJaExistente when the key is taken.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoJaExistente {
		if(dado!=null && dado instanceof DadosPedidoVenda){
			cadastroPedidoVenda.inclui((PedidoVenda) monta(dado));
		}else{
			throw new ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#monta(DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if(dado!=null && (dado instanceof DadosPedidoVenda))
		{
			DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
			PedidoVenda pedidoVenda = null;

			// A fresh order is created for every call. Fields that are not required and are absent
			// from the data keep whatever defaults PedidoVenda gives them.
			pedidoVenda = new PedidoVenda();

			Data dataInicioValidade = null;
			// Unlike altera, only the presence of a value is required here, not its getAltera
			// flag. A missing date fails with COMP009.
			if(dado.getDataInicioValidade()!=null && dado.getDataInicioValidade().getValor()!=null)
			{
				dataInicioValidade = dado.getDataInicioValidade().getValor();
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("COMP009",null,"Data de in\u00edcio de validade nao informada.");
			}

			try
			{
				pedidoVenda.setDataInicioValidade(dataInicioValidade);
			}
			catch(com.fensaro.info.datas.ExcecaoDataInvalida e)
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
			}

			if(dadosPedidoVenda.getNumeroPedido()!=null && dadosPedidoVenda.getNumeroPedido().getAltera())
			{
				pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
			}

			// Status, component number, store code and order date are mandatory: each must be
			// present and flagged, or the matching PVENDA code is thrown. numeroPedido, which
			// getChave also reads, is not enforced here.
			if(dadosPedidoVenda.getStatus()!=null && dadosPedidoVenda.getStatus().getAltera())
			{
				try
				{
					pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA006");
			}

			if(dadosPedidoVenda.getNumeroComponente()!=null && dadosPedidoVenda.getNumeroComponente().getAltera())
			{
				try
				{
					pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA005");
			}

			if(dadosPedidoVenda.getCodigoLoja()!=null && dadosPedidoVenda.getCodigoLoja().getAltera())
			{
				try
				{
					pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA001");
			}

			if(dadosPedidoVenda.getData()!=null && dadosPedidoVenda.getData().getAltera())
			{
				try
				{
					pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA002");
			}

			if(dadosPedidoVenda.getOperador()!=null && dadosPedidoVenda.getOperador().getAltera())
			{
				// o operador nao e copiado para o pedido
			}

			if(dadosPedidoVenda.getNomeOperador()!=null && dadosPedidoVenda.getNomeOperador().getAltera())
			{
				pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
			}

			if(dadosPedidoVenda.getMotivo()!=null && dadosPedidoVenda.getMotivo().getAltera())
			{
				pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
			}

			if(dadosPedidoVenda.getEntregaParcial()!=null && dadosPedidoVenda.getEntregaParcial().getAltera())
			{
				pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
			}

			if(dadosPedidoVenda.getDataLiberacaoCredito()!=null && dadosPedidoVenda.getDataLiberacaoCredito().getAltera())
			{
				pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
			}

			if(dadosPedidoVenda.getDataLiberacaoCheque()!=null && dadosPedidoVenda.getDataLiberacaoCheque().getAltera())
			{
				pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
			}

			if(dadosPedidoVenda.getDataUltimaAlteracaoPedido()!=null && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera())
			{
				pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
			}

			// Client name and last-changing user are both mandatory and both report absence with
			// the same code, CL03. Callers cannot tell from the code alone which of the two was
			// missing.
			if(dadosPedidoVenda.getNomeCliente()!=null && dadosPedidoVenda.getNomeCliente().getAltera())
			{
				try
				{
					pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
				}
				catch(ExcecaoStringInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("CL03");
			}

			if(dadosPedidoVenda.getPermiteVendedoreDiversos()!=null && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera())
			{
				pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
			}

			if(dadosPedidoVenda.getClientePedido()!=null && dadosPedidoVenda.getClientePedido().getAltera())
			{
				pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
			}

			if(dadosPedidoVenda.getUsuarioUltimaAlteracao()!=null && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())
			{
				try
				{
					// montaCodigoInterno returns null only for a null argument, so under the guard
					// above the check against null acts as a fallback.
					CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
					if(codUsuario != null)
					{
						pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
					}
				}
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
				catch(com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("CL03");
			}

			// The credit and cheque releasers are optional. When they are absent, the order keeps
			// no releaser.
			if(dadosPedidoVenda.getLiberadorCredito()!=null && dadosPedidoVenda.getLiberadorCredito().getAltera())
			{
				try
				{
					CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
					if(liberador != null)
					{
						pedidoVenda.setLiberadorCredito(liberador);
					}
				}
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
				catch(com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}

			if(dadosPedidoVenda.getLiberadorCheque()!=null && dadosPedidoVenda.getLiberadorCheque().getAltera())
			{
				try
				{
					CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
					if(liberador != null)
					{
						pedidoVenda.setLiberadorCheque(liberador);
					}
				}
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
				catch(com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}

			// All elements of the payment vector are built and included regardless of their
			// tipoOperacao. A repeated payment key fails the whole build with ExcecaoDadoInvalido.
			if(dadosPedidoVenda.getPagamentos()!=null && dadosPedidoVenda.getPagamentos().getAltera())
			{
				ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
				PagamentoPedido pagamentoPedido = null;

				DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido;
				Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
				while(enumPagamentoPedido.hasMoreElements())
				{
					elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido.nextElement();
					pagamentoPedido = null;
					pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
					try
					{
						pagamentos.inclui(pagamentoPedido);
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
					}
				}
				pedidoVenda.setPagamentos(pagamentos);
			}
			// A discount type is mandatory (PVENDA007). Once it is given, a discount value is
			// mandatory too (PVENDA004). An order cannot be created without both.
			if(dadosPedidoVenda.getTipoDesconto()!=null && dadosPedidoVenda.getTipoDesconto().getAltera())
			{
				try
				{
					pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}

				if(dadosPedidoVenda.getDesconto()!=null && dadosPedidoVenda.getDesconto().getAltera())
				{
					try
					{
						pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
					}
					catch(ExcecaoDadoInvalido e)
					{
						throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
					}
				}
				else
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA004");
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA007");
			}

			// The sale type is mandatory and, when absent, reuses the code PVENDA007 that is also
			// used for a missing discount type.
			if(dadosPedidoVenda.getTipoVenda()!=null && dadosPedidoVenda.getTipoVenda().getAltera())
			{
				try
				{
					pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
				}
				catch(ExcecaoDadoInvalido e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}
			else
			{
				throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PVENDA007");
			}

			if(dadosPedidoVenda.getDataUltimaAlteracao()!=null && dadosPedidoVenda.getDataUltimaAlteracao().getAltera())
			{
				try
				{
					pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
				}
				catch(com.fensaro.info.datas.ExcecaoDataInvalida e)
				{
					throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
				}
			}

			// Items are processed as operations, as in altera. Exclusions and alterations can only
			// match items included earlier in the same vector, because the order is new.
			if(dadosPedidoVenda.getItensProduto()!=null
				&& dadosPedidoVenda.getItensProduto().getAltera()
				&& dadosPedidoVenda.getItensProduto().getTabelaItens()!=null
				&& dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()
				&& dadosPedidoVenda.getItensProduto().getTabelaItens().getValor()!=null)
			{
				Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
				if(vItensPedido != null)
				{
					for(int i = 0; i < vItensPedido.size(); i++)
					{
						DadoOpcaoVetorItemPedido opItemPedido =
							(DadoOpcaoVetorItemPedido)vItensPedido.get(i);
						if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("inclusao"))
						{
							try
							{
								// The extra cast to DadoItemPedido is redundant with getValor's
								// declared type but harmless. A null built item is passed through
								// to inclui.
								pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(((DadoItemPedido)opItemPedido.getValor())));
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}
						}
						else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("exclusao"))
						{
							ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
							try
							{
								pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
							}
							catch(ExcecaoObjetoInexistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}

						}
						else if(((DadoOpcaoVetorGeral)opItemPedido).getTipoOperacao().equals("alteracao"))
						{
							ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
							try
							{
								// Alteration inside monta fetches an item added earlier in this
								// loop, changes it, then deletes and re-adds it. A number not yet
								// included raises ExcecaoObjetoInexistente.
								ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
								nItem = alteraItemPedido(((DadoItemPedido)opItemPedido.getValor()), nItem);
								pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
								pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
							}
							catch(ExcecaoObjetoInexistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			return pedidoVenda;
		}
		else
		{
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40","PedidoVenda",null);
		}
	}

	/**
	 * Wraps a DadoCodigoInterno's code in a new CodigoInterno with the fixed calculation type
	 * "NENHUM". A null argument returns null. The constructor's code and calculation-type errors
	 * pass to the caller.
	 */
	private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado) throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
	{
		CodigoInterno codigo = null;
		if(dado != null)
		{
			codigo = new CodigoInterno(dado.getCodigo(),"NENHUM");
		}
		return codigo;
	}

	private DadosRecebimento montaDadosRecebimento(	DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {
		DadosRecebimento recebimento = null;
		// A receipt without a monetary value cannot be built: missing value data returns null
		// instead of throwing.
		if (dado != null && dado.getValor() != null && dado.getValor().getValor() != null) {
			CSIBigDecimal valor = dado.getValor().getValor();
			// Campos comuns, aplicados ao recebimento depois que ele for criado
			boolean temCodigo = false;
			boolean temFlagAcatado = false;
			int codigo = 0;
			Data data = null;
			boolean flagAcatado = false;
			// Code, date and acceptance flag are read before the subtype is known and applied
			// after construction. The two booleans record whether the code and the flag were
			// supplied, since their primitive defaults would otherwise be indistinguishable from
			// real values.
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

			// The concrete receipt class follows the data class. Cheque data fills the optional
			// cheque fields when their values are present, and unrecognised data types leave the
			// receipt null.
			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				recebimento = new RecebimentoCheque(valor);
				if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor() != null) {
					((RecebimentoCheque) recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
				}
				if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					// The authentication array has one slot per vector element. Null elements, or
					// elements without a code, leave a null slot at that position. For three
					// elements where the middle one is null, the array is [a, null, c].
					String[] arrayAut = new String[vAutent.size()];
					for (int i = 0; i < arrayAut.length; i++) {
						DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
						if (elemAutent != null && ((DadoOpcaoVetor)elemAutent).getCodigo() != null) {
							arrayAut[i] = ((DadoOpcaoVetor)elemAutent).getCodigo();
						}
					}
					((RecebimentoCheque) recebimento).setAutenticacao(arrayAut);
				}
				if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor() != null) {
					((RecebimentoCheque) recebimento).setBanco(dadoRecCheque.getBanco().getValor());
				}
				if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				}
				if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor() != null) {
					((RecebimentoCheque) recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
				}
				// Only the wrapper is tested for the phone confirmation, not its value, so a
				// present wrapper always copies whatever getValor returns.
				if (dadoRecCheque.getConfirmacaoTelefone() != null) {
					((RecebimentoCheque) recebimento)
							.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone()
									.getValor());
				}
				if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor() != null) {
					((RecebimentoCheque) recebimento).setConta(dadoRecCheque.getConta().getValor());
				}
				if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				}
				if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor() != null) {
					((RecebimentoCheque) recebimento).setDdd(dadoRecCheque.getDdd().getValor());
				}
				if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor() != null) {
					((RecebimentoCheque) recebimento).setFone(dadoRecCheque.getFone().getValor());
				}
				if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				}
				if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor() != null) {
					((RecebimentoCheque) recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				}
				if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor() != null) {
					((RecebimentoCheque) recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
				}
				if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor() != null) {
					((RecebimentoCheque) recebimento)
							.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				}
				if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor() != null) {
					((RecebimentoCheque) recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				}
				if (dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getValor() != null) {
					((RecebimentoCheque) recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				}
			} else if (dado instanceof DadoRecebimentoDinheiro) {
				// Cash receipts need nothing beyond the value and the common fields applied after
				// construction.
				recebimento = new RecebimentoDinheiro(valor);
			} else if (dado instanceof DadoRecebimentoGenerico) {
				// Generic receipts copy the client id whenever its wrapper is present, and add
				// every non-null generic data value. Each value goes through incluiDadoGenerico,
				// with no operation type consulted.
				recebimento = new RecebimentoGenerico(valor);
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				if (dadoRecGenerico.getIdCliente() != null) {
					((RecebimentoGenerico) recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}
				if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null) {
					Vector vDados = dadoRecGenerico.getDados().getValor();
					for (int i = 0; i < vDados.size(); i++) {
						if (vDados.get(i) != null) {
							DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
							if (opDadoGenerico != null && opDadoGenerico.getValor() != null) {
								((RecebimentoGenerico) recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
							}
						}
					}
				}
			} else if (dado instanceof DadoRecebimentoTEF) {
				// A credit TEF receipt is built only when the instalment count is present. Without
				// it, and for TEF data that is neither credit nor debit, recebimento stays null.
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
						int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
						recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
					}
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
					recebimento = new RecebimentoTEFDebitoMagnetico(valor);
				}
				// Transaction parameters are attached only when both the receipt and the
				// parameters were built. A parameter build that returns null leaves the receipt
				// without them.
				if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if (params != null && recebimento != null) {
						((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}
			}
			// The common fields are applied last. A date rejected by setData is converted to
			// ExcecaoDadoInvalido, while the code and flag setters declare no checked exception.
			if (recebimento != null) {
				if (temCodigo) {
					recebimento.setCodigo(codigo);
				}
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
	 * Builds an order item. A null is returned instead of an exception when the item number, its
	 * value or the nested transaction item is missing, or when the transaction item cannot be
	 * built.
	 */
	private ItemPedido montaItemPedido(DadoItemPedido dado) throws ExcecaoDadoInvalido {
		ItemPedido item = null;
		if (dado != null && dado.getNumeroItem() != null && dado.getNumeroItem().getValor() != null 
				&& dado.getItem() != null) {
			ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
			if (itemTransacao != null) {
				// Items with an option need the option data. With it missing, item stays null and
				// the method returns null. The option is built recursively, and a null option is
				// still passed to the constructor.
				if (dado instanceof DadoItemComOpcao) {
					if (((DadoItemComOpcao)dado).getOpcao() != null) {
						ItemPedido opcao = montaItemPedido(((DadoItemComOpcao)dado).getOpcao());
						try {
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
				// This return stops the optional field copying below for an item that was not
				// built. Without it the setters would be called on null.
				if (item == null) {
					return null;
				}
				if (dado.getFormaEntrega() != null && dado.getFormaEntrega().getValor() != null) {
					item.setFormaEntrega(dado.getFormaEntrega().getValor());
				}
				if (dado.getMontadora() != null && dado.getMontadora().getValor() != null) {
					item.setMontadora(dado.getMontadora().getValor());
				}
				if (dado.getNomeVendedor() != null && dado.getNomeVendedor().getValor() != null) {
					item.setNomeVendedor(dado.getNomeVendedor().getValor());
				}
				// Seller data needs only a non-null wrapper. Its value is turned into a
				// ChaveString through toString, as in alteraItemPedido.
				if (dado.getVendedor() != null) {
					ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
					item.setVendedor(vendedor);
				}
			}
		}
		return item;			
	}

	/**
	 * Builds a transaction item from product, quantity, practised price and total. Any of these
	 * missing returns null. The casts require the data to be a DadoItemGenerico.
	 */
	private ItemTransacao montaItemTransacao(DadoItemTransacao dado) throws ExcecaoDadoInvalido {
		ItemTransacao item = null; 
		if (dado != null && dado.getProduto() != null && ((DadoItemGenerico)dado).getQuantidade() != null && 
				((DadoItemGenerico)dado).getQuantidade().getValor() != null && 
				((DadoItemGenerico)dado).getPrecoPraticado() != null && 
				((DadoItemGenerico)dado).getPrecoPraticado().getValor() != null && 
				((DadoItemGenerico)dado).getValorTotal() != null && 
				((DadoItemGenerico)dado).getValorTotal().getValor() != null) {
			ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
			if (produto != null) {
				try {
					// Discount and discount indicator are optional and are set after construction.
					// The cast to ItemGenerico assumes the ItemTransacao built here is one.
					item = new ItemTransacao(produto, ((DadoItemGenerico)dado).getQuantidade().getValor(), 
							((DadoItemGenerico)dado).getPrecoPraticado().getValor(),
							((DadoItemGenerico)dado).getValorTotal().getValor());
					if (((DadoItemGenerico)dado).getDesconto() != null && ((DadoItemGenerico)dado).getDesconto().getValor() != null) {
						((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
					}
					if (((DadoItemGenerico)dado).getIndicadorDesconto() != null && ((DadoItemGenerico)dado).getIndicadorDesconto().getValor() != null) {
						((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
					}
				} catch (ExcecaoProdutoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		return item;
	}

	/**
	 * Creates a payment shell for any non-null data and fills its receipt when one is given.
	 * Receipt failures from montaRecebimento propagate as ExcecaoDadoInvalido.
	 */
	private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado) throws ExcecaoDadoInvalido {
		PagamentoPedido pagamento = null;
		if (dado != null) {
			pagamento = new PagamentoPedido();
			if (dado.getRecebimento() != null) {
				pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
			}
		}
		return pagamento;
	}

	//------------------------------------------- Parâmetros especiais para transações
	
			private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido
			{
				ParamsTransCTF params=null;

				// Six base values are required before any subtype is tried: transaction number,
				// operation, document number, currency code, value and internal parameters. For
				// the transaction number and currency only the wrapper is checked. A missing one
				// returns null.
				if	(	(dado!=null) 						   				
							&& (dado.getNumTransacao()!=null)
							&& (dado.getOperacao()!=null)
							&& (dado.getOperacao().getValor()!=null)
							&& (dado.getNumDocumento()!=null)
							&& (dado.getNumDocumento().getValor()!=null)
							&& (dado.getCodigoMoeda()!=null)
							&& (dado.getValor()!=null)														
							&& (dado.getValor().getValor()!=null)							
							&& (dado.getParamsInternos()!=null)														
							&& (dado.getParamsInternos().getValor()!=null)														
						)
				{
					//---------------------------------------------- Parâmetros com cartão
					
					if (dado instanceof DadoParamsTransCartao)
					{
						DadoParamsTransCartao dadoPTCartao=(DadoParamsTransCartao)dado;
						
						// Card-based parameters also need card number, expiry, client name, last
						// four digits and the request-last-four flag. If any is missing, no
						// parameter object is built and the result is null.
						if	(	(dadoPTCartao.getCartao()!=null)						
									&& (dadoPTCartao.getCartao().getValor()!=null)
									&& (dadoPTCartao.getVencimentoCartao()!=null)
									&& (dadoPTCartao.getVencimentoCartao().getValor()!=null)
									&& (dadoPTCartao.getNomeCliente()!=null)
									&& (dadoPTCartao.getNomeCliente().getValor()!=null)
									&& (dadoPTCartao.getUltimos4Digitos()!=null)
									&& (dadoPTCartao.getUltimos4Digitos().getValor()!=null)
									&& (dadoPTCartao.getSolicit4UltimosDigitos()!=null)									
								)
						{
							//--------------------------------------- Cancelamento genérico

							if (dado instanceof DadoParamsTransCancelamentoGenerico)
							{
								DadoParamsTransCancelamentoGenerico dadoPTCancGen=(DadoParamsTransCancelamentoGenerico)dado;

								if	(	(dadoPTCancGen.getNsuCancelamento()!=null)
											&& (dadoPTCancGen.getNsuCancelamento().getValor()!=null)
											&& (dadoPTCancGen.getNumeroCartao()!=null)											
											&& (dadoPTCancGen.getNumeroCartao().getValor()!=null)
										)
								{
									params=new ParamsTransCancelamentoGenerico	(	dado.getNumTransacao().getValor()
																  			, dado.getOperacao().getValor()
																  			, dado.getNumDocumento().getValor()
																  			, dado.getCodigoMoeda().getValor()
																  			, dado.getValor().getValor()
																  			, dado.getParamsInternos().getValor()
																  			, dadoPTCartao.getCartao().getValor()
																  			, dadoPTCartao.getVencimentoCartao().getValor()
																  			, dadoPTCartao.getNomeCliente().getValor()
																  			, dadoPTCartao.getUltimos4Digitos().getValor()
																  			, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																  			, dadoPTCancGen.getNsuCancelamento().getValor()
																  			, dadoPTCancGen.getNumeroCartao().getValor()
																  		);
								}
							}
							
							//----------------------------------------------- Parâmetros financeiros do cartão 
						
							else
							{
								if (dado instanceof DadoParamsTransFinanceiraCartao)
								{
									DadoParamsTransFinanceiraCartao dadoPTFCartao=(DadoParamsTransFinanceiraCartao)dado;

									// Financial card parameters require password, password length,
									// password-needed flag and service fee on top of the card
									// values. Without them, the result stays null even though
									// basic card data was valid.
									if	(	(dadoPTFCartao.getSenha()!=null)
												&& (dadoPTFCartao.getSenha().getValor()!=null)
												&& (dadoPTFCartao.getTamanhoSenha()!=null)
												&& (dadoPTFCartao.getPrecisaSenha()!=null)
												&& (dadoPTFCartao.getTaxaServico()!=null)
												&& (dadoPTFCartao.getTaxaServico().getValor()!=null)
											)
									{
										//------------------------------------------------------- Cartão de crédito

										if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
										{
											DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito=(DadoParamsTransFinanceiraCartaoCredito)dado;

											// The credit variant passes seventeen values: the base
											// six, the card five, the financial four, then
											// reference date and instalment count.
											if	(	(dadoPTFCredito.getDataReferencia()!=null)
														&& (dadoPTFCredito.getDataReferencia().getValor()!=null)
														&& (dadoPTFCredito.getNumParcelas()!=null)					
													)
											{
												params=new ParamsTransFinanceiraCartaoCredito	(	dado.getNumTransacao().getValor()
																									  							, dado.getOperacao().getValor()
																									  							, dado.getNumDocumento().getValor()
																									  							, dado.getCodigoMoeda().getValor()
																									  							, dado.getValor().getValor()
																									  							, dado.getParamsInternos().getValor()
																									  							, dadoPTCartao.getCartao().getValor()
																									  							, dadoPTCartao.getVencimentoCartao().getValor()
																									  							, dadoPTCartao.getNomeCliente().getValor()
																									  							, dadoPTCartao.getUltimos4Digitos().getValor()
																									  							, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																									  							, dadoPTFCartao.getSenha().getValor()
																									  							, dadoPTFCartao.getTamanhoSenha().getValor()
																									  							, dadoPTFCartao.getPrecisaSenha().getValor()
																									  							, dadoPTFCartao.getTaxaServico().getValor()
																									  							, dadoPTFCredito.getDataReferencia().getValor()
																									  							, dadoPTFCredito.getNumParcelas().getValor()
																																  )
												;
											}
										}
										
										//------------------------------------------------------ Cartão parcelado
										
										else
										{
											if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
											{
												DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado=(DadoParamsTransFinanceiraCartaoParcelado)dado;

												if	(	(dadoPTFParcelado.getValorEntrada()!=null)
															&& (dadoPTFParcelado.getValorEntrada().getValor()!=null)															 
															&& (dadoPTFParcelado.getDataReferencia()!=null)
															&& (dadoPTFParcelado.getDataReferencia().getValor()!=null)
															&& (dadoPTFParcelado.getParcelas()!=null)
															&& (dadoPTFParcelado.getParcelas().getValor()!=null)
														)
												{
													// Instalment entries are gathered into a
													// ConjuntoParcela, skipping null elements and
													// elements without a value. A repeated instalment
													// key raises ExcecaoDadoInvalido.
													Vector vParcelas=dadoPTFParcelado.getParcelas().getValor();
													ConjuntoParcela parcelas=new ConjuntoParcela();
													DadoOpcaoVetorParcela opParcela;
													
													for (int i=0; i<vParcelas.size(); ++i)
													{
														opParcela=(DadoOpcaoVetorParcela)vParcelas.get(i);

														if	(	(opParcela!=null)
																	&& (opParcela.getValor()!=null)
																)
														{
															try
															{
																parcelas.inclui(opParcela.getValor());
																
															}
															catch(ExcecaoObjetoJaExistente e)
															{
																throw new ExcecaoDadoInvalido(e);															
															}
														}
													}
														
													return params;
												}
											}
											
											//----------------------------------------- Cartão não definido
											
											else
											{												
												// Financial card data that is neither credit nor
												// instalment becomes a plain
												// ParamsTransFinanceiraCartao with fifteen values.
												params=new ParamsTransFinanceiraCartao(	dado.getNumTransacao().getValor()
																								, dado.getOperacao().getValor()
																								, dado.getNumDocumento().getValor()
																								, dado.getCodigoMoeda().getValor()
																								, dado.getValor().getValor()
																								, dado.getParamsInternos().getValor()
																								, dadoPTCartao.getCartao().getValor()
																								, dadoPTCartao.getVencimentoCartao().getValor()
																								, dadoPTCartao.getNomeCliente().getValor()
																								, dadoPTCartao.getUltimos4Digitos().getValor()
																								, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																								, dadoPTFCartao.getSenha().getValor()
																								, dadoPTFCartao.getTamanhoSenha().getValor()
																								, dadoPTFCartao.getPrecisaSenha().getValor()
																								, dadoPTFCartao.getTaxaServico().getValor()
																						  )
												;												
											}
										}
									}
								}
								
								//------------------------------------------ Parâmetros genéricos para cartão
								
								else
								{
									// Card data that is not financial and not a cancellation
									// becomes a basic ParamsTransCartao with the base six and card
									// five values.
									params=new ParamsTransCartao	(	dado.getNumTransacao().getValor()
																  			, dado.getOperacao().getValor()
																  			, dado.getNumDocumento().getValor()
																  			, dado.getCodigoMoeda().getValor()
																  			, dado.getValor().getValor()
																  			, dado.getParamsInternos().getValor()
																  			, dadoPTCartao.getCartao().getValor()
																  			, dadoPTCartao.getVencimentoCartao().getValor()
																  			, dadoPTCartao.getNomeCliente().getValor()
																  			, dadoPTCartao.getUltimos4Digitos().getValor()
																  			, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																  		);
								}
							}
						}
					}
					
					//---------------------------------------------- Parâmetros com cheque
					
					else
					{
						if (dado instanceof DadoParamsTransCheque)
						{
							DadoParamsTransCheque dadoPTCheque=(DadoParamsTransCheque)dado;

							// Cheque parameters require cheque number, agency, document type,
							// account, reference date, CPF/CGC and password values. For the bank,
							// only the wrapper is checked, while bit62 is read as a value.
							if	(	(dadoPTCheque.getNumeroCheque()!=null)
										&& (dadoPTCheque.getNumeroCheque().getValor()!=null)
										&& (dadoPTCheque.getBanco()!=null)
										&& (dadoPTCheque.getBit62().getValor()!=null)
										&& (dadoPTCheque.getAgencia()!=null)
										&& (dadoPTCheque.getAgencia().getValor()!=null)
										&& (dadoPTCheque.getTipoCpf_Cgc()!=null)																				
										&& (dadoPTCheque.getContaCorrente()!=null)
										&& (dadoPTCheque.getContaCorrente().getValor()!=null)
										&& (dadoPTCheque.getDataReferencia()!=null)
										&& (dadoPTCheque.getDataReferencia().getValor()!=null)
										&& (dadoPTCheque.getCpf_cgc()!=null)
										&& (dadoPTCheque.getCpf_cgc().getValor()!=null)
										&& (dadoPTCheque.getSenha()!=null)
										&& (dadoPTCheque.getSenha().getValor()!=null)
								)
							{
								params=new ParamsTransCheque	(	dado.getNumTransacao().getValor()
															   			, dado.getOperacao().getValor()
															   			, dado.getNumDocumento().getValor()
															   			, dado.getCodigoMoeda().getValor()
															   			, dado.getValor().getValor()
															   			, dado.getParamsInternos().getValor()
															   			, dadoPTCheque.getNumeroCheque().getValor()
															   			, ((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor()
															   			, dadoPTCheque.getAgencia().getValor()
															   			, dadoPTCheque.getTipoCpf_Cgc().getValor()
															   			, dadoPTCheque.getContaCorrente().getValor()
															   			, dadoPTCheque.getDataReferencia().getValor()
															   			, dadoPTCheque.getCpf_cgc().getValor()
															   			, dadoPTCheque.getSenha().getValor()
															   		)
								;
							}
						}
						
						//----------------------------------------------------- Parâmetros não definidos
						
						else
						{
							// Data of any other DadoParamsTransCTF class is built as the base
							// ParamsTransCTF from the six shared values.
							params=new ParamsTransCTF	(	dado.getNumTransacao().getValor()
																	, dado.getOperacao().getValor()
																	, dado.getNumDocumento().getValor()
																	, dado.getCodigoMoeda().getValor()
																	, dado.getValor().getValor()
																	, dado.getParamsInternos().getValor()
																)
							;								
						}						
					}
				}
				
				return params;
			}

			private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido
			{
				ProdutoTransacao produto=null;

				// A product is built only when every listed field and value is present, plus the
				// sale package wrapper and the delivery types vector. The purchase package is the
				// one optional group.
				if	(	(dado!=null) 
							&& (dado.getNscu()!=null)
							&& (dado.getNscu().getValor()!=null)
							&& (dado.getCodigoAutomacao()!=null)
							&& (dado.getCodigoAutomacao().getValor()!=null)
							&& (dado.getCustoUnitario()!=null)
							&& (dado.getCustoUnitario().getValor()!=null)
							&& (dado.getDescricaoCompleta()!=null)
							&& (dado.getDescricaoCompleta().getValor()!=null)
							&& (dado.getEmbalagemVenda()!=null)
							&& (dado.getMargemTeorica()!=null)
							&& (dado.getMargemTeorica().getValor()!=null)
							&& (dado.getMercadologico()!=null)
							&& (dado.getMercadologico().getValor()!=null)
							&& (dado.getPercentualTributacao()!=null)
							&& (dado.getPercentualTributacao().getValor()!=null)
							&& (dado.getPrecoCusto()!=null)
							&& (dado.getPrecoCusto().getValor()!=null)
							&& (dado.getPrecoVenda()!=null)
							&& (dado.getPrecoVenda().getValor()!=null)
							&& (dado.getQtdeUnitariaLiquida()!=null)
							&& (dado.getQtdeUnitariaLiquida().getValor()!=null)
							&& (dado.getTiposEntrega()!=null)
							&& (dado.getTiposEntrega().getValor()!=null)
							&& (dado.getEntrada()!=null)
							&& (dado.getEntrada().getValor()!=null)
						)
				{
					EmbalagemQuantidadeTransacao embalagemCompra=null,embalagemVenda=null;					 
					ColecaoConstante tiposEntrega=null;
					
					// The purchase package is built only when both unit and quantity are present.
					// Otherwise it stays null, and null is what the constructors below receive.
					if	(	(dado.getEmbalagemCompra()!=null)
								&& (dado.getEmbalagemCompra().getUnidade()!=null)
								&& (dado.getEmbalagemCompra().getQuantidade()!=null)
							)
					{
						try
						{
							embalagemCompra=new EmbalagemQuantidadeTransacao(	dado.getEmbalagemCompra().getUnidade()
																							  	, dado.getEmbalagemCompra().getQuantidade()
																							 )
							;
						}
						catch(ExcecaoConstanteInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					// The sale package also needs both parts. If either is missing, embalagemVenda
					// stays null, and the test further down then returns a null product.
					if	(	(dado.getEmbalagemVenda().getUnidade()!=null)
								&& (dado.getEmbalagemVenda().getQuantidade()!=null)
							)
					{
						try
						{
							embalagemVenda=new EmbalagemQuantidadeTransacao(	dado.getEmbalagemVenda().getUnidade()
																						  	, dado.getEmbalagemVenda().getQuantidade()
																						 )
							;
						}
						catch(ExcecaoConstanteInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					// Delivery types are collected into a new ColecaoConstante without regard to
					// operation type. Null elements are skipped, and a repeated constant raises
					// ExcecaoDadoInvalido.
					if	(	(dado.getTiposEntrega()!=null)
								&& (dado.getTiposEntrega().getValor()!=null)
							)
					{
						Vector vTiposEntrega=dado.getTiposEntrega().getValor();
						DadoOpcaoVetorConstante opConstante;
						tiposEntrega=new ColecaoConstante();
						
						for (int i=0; i<vTiposEntrega.size(); ++i)
						{
							opConstante=(DadoOpcaoVetorConstante)vTiposEntrega.get(i);

							if	(	(opConstante!=null)
										&& (opConstante.getValor()!=null)
									)
							{
								try
								{
									tiposEntrega.inclui(opConstante.getValor());
									
								}
								catch(ExcecaoObjetoJaExistente e)
								{
									throw new ExcecaoDadoInvalido(e);
								}								
							}
						}							
					}
										
					// Construction goes ahead only with a sale package and delivery types, and the
					// concrete class follows the data class. For a simple product the cost passed
					// is custoUnitario multiplied by the sale package quantity: a unit cost of
					// 2.50 with a package of 6 is passed as 15.00.
					if	(	(embalagemVenda != null) 
								&& (tiposEntrega != null) 
							)
					{										
						try
						{
							if (dado instanceof DadoCestaTransacao)
							{
								CestaTransacao cesta=null;								

								boolean temDetalhar=false,detalhar=false;								
								ConjuntoProdutoTransDescAcrescimo produtos=new ConjuntoProdutoTransDescAcrescimo();
								
								// The basket's unit-detail flag is optional in the data, but the
								// basket is constructed only when it is present. Without it, cesta
								// stays null and the method returns null.
								if (((DadoCestaTransacao)dado).getDetalharUnidadesCupom()!=null)
								{
									detalhar=((DadoCestaTransacao)dado).getDetalharUnidadesCupom().getValor();
									temDetalhar=true;
								}
								
								if	(	(((DadoCestaTransacao)dado).getProdutos()!=null)
											&& (((DadoCestaTransacao)dado).getProdutos().getValor()!=null)
										)
								{
									Vector vProdutos=((DadoCestaTransacao)dado).getProdutos().getValor();
									ProdutoTransDescAcrescimo prodTrans;									
									DadoOpcaoVetorProdutoTransDescAcrescimo opProduto;
									
									for (int i=0; i<vProdutos.size(); ++i)
									{											
										opProduto=(DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
										
										if	(	(opProduto!=null)
													&& (opProduto.getValor()!=null)
												)
										{
											// Members are built through
											// montaProdutoTransDescAcrescimo. Members that cannot
											// be built are skipped silently, while duplicate
											// members abort the build.
											prodTrans=montaProdutoTransDescAcrescimo(opProduto.getValor());
											
											if (prodTrans!=null)
											{
												try
												{
													produtos.inclui(prodTrans);
													
												}
												catch(ExcecaoObjetoJaExistente e)
												{
													throw new ExcecaoDadoInvalido(e);
												}
											}
										}
									}
								}								
								
								if	(	(temDetalhar)
											&& (produtos!=null)
										)
								{
									cesta=new CestaTransacao	( dado.getNscu().getValor()
																			, dado.getCodigoAutomacao().getValor()
																			, dado.getCustoUnitario().getValor()
																			, dado.getDescricaoCompleta().getValor()
																			, embalagemCompra
																			, embalagemVenda
																			, dado.getMargemTeorica().getValor()
																			, dado.getMercadologico().getValor()
																			, dado.getPercentualTributacao().getValor()
																			, dado.getPrecoCusto().getValor()
																			, dado.getPrecoVenda().getValor()
																			, dado.getQtdeUnitariaLiquida().getValor()
																			, tiposEntrega
																			, produtos
																			, dado.getEntrada().getValor()
																			, detalhar
																		 )
									;
									// The surcharge value and percentage are applied only when
									// present. The per-product discount flag needs just a non-null
									// wrapper.
									if	(	(((DadoCestaTransacao)dado).getDescontoAcrescimo()!=null)
												&& (((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor()!=null)
											)
									{
										cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
									}
									
									if	(	(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual()!=null)
												&& (((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor()!=null)
											)
									{
										cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
									}
									
									if	(((DadoCestaTransacao)dado).getDescontoPorProduto()!=null)
									{
										cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
									}
								}								
								
								produto=cesta;
							}
							
							else
							{
								if (dado instanceof DadoProdutoAgregadoTransacao)
								{
									ProdutoAgregadoTransacao produtoAgregado=null;
									ConjuntoProdutoTransacao produtos=null;
									
									// Aggregated products build each member by recursion. The
									// member set is created only when the first member is added,
									// so an aggregate with no buildable members passes null as its
									// set.
									if	(	(((DadoProdutoAgregadoTransacao)dado).getProdutos()!=null)
												&& (((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor()!=null)
											)
									{
										ProdutoTransacao itemAgregado;										
										DadoOpcaoVetorProdutoTransacao opProduto;
										Vector vProdutos=((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();

										for (int i=0; i<vProdutos.size(); ++i)
										{
											opProduto=(DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
											
											if	(	(opProduto!=null)
														&& (opProduto.getValor()!=null)
													)
											{
												itemAgregado=montaProdutoTransacao(opProduto.getValor());

												if (itemAgregado!=null)
												{
													try
													{
														if (produtos==null) produtos=new ConjuntoProdutoTransacao();
														
														produtos.inclui(itemAgregado);
														
													}
													catch(ExcecaoObjetoJaExistente e)
													{
														throw new ExcecaoDadoInvalido(e);
													}															
												}
											}	
										}
									}								
									
									produtoAgregado=new ProdutoAgregadoTransacao	( dado.getNscu().getValor()
																											, dado.getCodigoAutomacao().getValor()
																											, dado.getCustoUnitario().getValor()
																											, dado.getDescricaoCompleta().getValor()
																											, embalagemCompra
																											, embalagemVenda
																											, dado.getMargemTeorica().getValor()
																											, dado.getMercadologico().getValor()
																											, dado.getPercentualTributacao().getValor()
																											, dado.getPrecoCusto().getValor()
																											, dado.getPrecoVenda().getValor()
																											, dado.getQtdeUnitariaLiquida().getValor()
																											, tiposEntrega
																											, produtos
																											, dado.getEntrada().getValor()
																										)
									;
									produto=produtoAgregado;
								}

								else
								{
									//------------------------------------------------ Produto simples
	
									produto=new ProdutoTransacao	(	dado.getNscu().getValor()
																		  		, dado.getCodigoAutomacao().getValor()
																  			, dado.getCustoUnitario().getValor().multiply(dado.getEmbalagemVenda().getQuantidade())
																  			, dado.getDescricaoCompleta().getValor()
																  			, embalagemCompra
																  			, embalagemVenda
																  			, dado.getMargemTeorica().getValor()
																  			, dado.getMercadologico().getValor()
																  			, dado.getPercentualTributacao().getValor()
																  			, dado.getPrecoCusto().getValor()
																  			, dado.getPrecoVenda().getValor()
																  			, dado.getQtdeUnitariaLiquida().getValor()
																  			, tiposEntrega
																  			, dado.getEntrada().getValor()																			  
					  													)
					  				;							
								}
							}
						}
						catch(ExcecaoCodigoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
						catch(ExcecaoEmbalagemQuantidadeInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);							
						}
						catch(ExcecaoConjuntoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);							
						}
					}
				}
				return produto;
			}

	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido
	{
		ProdutoTransDescAcrescimo produto = null;
		
		if(dado != null && dado.getProduto() != null && dado.getDesconto() != null && dado.getDesconto().getValor() != null)
		{
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			if(prod != null)
			{
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				
				if(dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null)
				{
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				
				if(dado.getQtde() != null && dado.getQtde().getValor() != null)
				{
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}

	/**
	 * Builds a cash-on-delivery or deferred receipt from the common fields. Data of any other
	 * class yields null. planoUtilizado is read without a null check, so it must be present.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
		Recebimento recebimento = null;
		
		if(dado != null)
		{
			int planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			// The currency is taken only when its wrapper is flagged as altered, while the other
			// optional fields below need only a non-null value. Unflagged currency data is passed
			// as null.
			if(dado.getMoedaUtilizada() != null && ((Dado)dado.getMoedaUtilizada()).getAltera())
			{
				moeda =  dado.getMoedaUtilizada().getMoeda();
			}
			
			Constante status = null;
			if(dado.getStatus() != null && dado.getStatus().getValor() != null)
			{
				status = new Constante(dado.getStatus().getValor());
			}
			
			CSIBigDecimal valorBruto = null;
			if(dado.getValorBruto() != null && dado.getValorBruto().getValor() != null)
			{
				valorBruto =  dado.getValorBruto().getValor();
			}
			
			CSIBigDecimal encargo = null;
			if(dado.getEncargo() != null && dado.getEncargo().getValor() != null)
			{
				encargo =  dado.getEncargo().getValor();
			}
			
			CSIBigDecimal desconto = null;
			if(dado.getDesconto() != null && dado.getDesconto().getValor() != null)
			{
				desconto =  dado.getDesconto().getValor();
			}
			
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if(dado.getValorBrutoMoedaUtilizada() != null && dado.getValorBrutoMoedaUtilizada().getValor() != null)
			{
				valorBrutoMoedaUtilizada =  dado.getValorBrutoMoedaUtilizada().getValor();
			}
			
			ChaveInteira formaRecebimento = null;
			if(dado.getFormaRecebimentoAssociada() != null && dado.getFormaRecebimentoAssociada().getValor() != null)
			{
				formaRecebimento =  (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			}
			
			String idForma = null;
			if(dado.getIdForma() != null && dado.getIdForma().getValor() != null)
			{
				idForma = dado.getIdForma().getValor();
			}
			
			// The form type defaults to 0 when its wrapper is missing. A present wrapper is read
			// without checking its value.
			int tipo = 0;
			if(dado.getTipoForma() != null)
			{
				tipo = dado.getTipoForma().getValor();
			} 
			
			// Each constructor can reject the charge, discount, value, currency, status or form.
			// Every one of those exceptions is converted to ExcecaoDadoInvalido.
			if(dado instanceof DadoRecebimentoAVista)
			{
				try
				{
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
					
					// The nested payment detail is built through montaDadosRecebimento, which
					// returns null when the value is missing. The setter may reject it with
					// ExcecaoDadosRecebimentoInvalido.
					if(((DadoRecebimentoAVista)dado).getRecebimento() != null)
					{
						try
						{
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
						catch(ExcecaoDadosRecebimentoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
				catch(ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoMoedaInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoFormasRecebimentoInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else if(dado instanceof DadoRecebimentoAPrazo)
			{
				try
				{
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
				}
				catch(ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoMoedaInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoFormasRecebimentoInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				
				ConjuntoDadosRecebimento dadosRecebimentos = new ConjuntoDadosRecebimento();
				
				if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
				{
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					DadoOpcaoVetorImpDadosRecebimento opRecebimento = null;
					for(int i=0; i<vDadosRecebimentos.size(); i++)
					{
						// Instalment options are dispatched on their concrete class, each built
						// only when its value is non-null. A repeated receipt code raises
						// ExcecaoDadoInvalido.
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						if(opRecebimento != null)
						{
							try
							{
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									if(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									if(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									if(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									if(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									if(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
									}
								}
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
							
				// The down payment is built by recursion and cast to RecebimentoAVista, so the
				// entry data must describe a cash-on-delivery receipt, or the cast fails.
				if(((DadoRecebimentoAPrazo)dado).getEntrada() != null)
				{
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}
				if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null)
				{
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
			}
		}
		return recebimento;
	}

	/**
	 * Builds a TEF reply from data. A full RespostaCTF needs the CTF fields, and a base
	 * RetornoOperacaoTEF needs only authoriser, institution and bit62. When the required values
	 * are missing, null is returned.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
	{
		RetornoOperacaoTEF resposta = null;
		
		if(dado != null)
		{
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			
			// The authoriser is created only with both code and name values. Network and
			// parameters are optional additions, and the parameters are built only when all seven
			// are present.
			if(dado.getAutorizadora() != null
				&& dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null
				&& dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null)
			{
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				
				if(dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor() != null)
				{
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				}
				
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if(dParams != null
					&& dParams.getCalcDigitoVer() != null
					&& dParams.getAlgorDigitoVer() != null
					&& dParams.getTstVenc() != null
					&& dParams.getAlgorVencCartao() != null
					&& dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null
					&& dParams.getMaxDeb() != null
					&& dParams.getMaxCred() != null)
				{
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
		
			if( dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null)
			{
				chaveInst =  dado.getInstituicaoFinanceira().getValor();
			}
			
			if(dado.getBit62() != null && dado.getBit62().getValor() != null)
			{
				bit62 = dado.getBit62().getValor();
			}
			
			if(dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				
				// A RespostaCTF needs bit62, the institution, the authoriser and twelve reply
				// values. For the instalment count only the wrapper is checked. If any is missing,
				// the result is null and no base reply is built instead.
				if(bit62 != null && chaveInst != null && autorizadora != null
					&& dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null
					&& dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null
					&& dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null
					&& dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null
					&& dadoResp.getNumeroParcelas() != null 
					&& dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null
					&& dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null
					&& dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null
					&& dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null
					&& dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null
					&& dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null
					&& dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)
				{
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
					if(dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
					{
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					}
					
					if(dadoResp.getCupomCliente() != null
						&& dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null)
					{
						Vector vLinhas =  dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// Receipt lines are copied into an array sized to the vector. Null
						// elements leave null lines at their positions, and CupomCTF may reject
						// the array with ExcecaoParametroInvalido.
						String []linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						for(int i=0; i < linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if(opLinha != null)
							{
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						try
						{
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						}
						catch(ExcecaoParametroInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					if(dadoResp.getCupomLoja() != null
						&& dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null)
					{
						Vector vLinhas =  dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String []linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						for(int i=0; i < linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if(opLinha != null)
							{
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						try
						{
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						}
						catch(ExcecaoParametroInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			else if(autorizadora != null && chaveInst != null && bit62 != null)
			{
				resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
			}
		}
		return resposta;
	}

	/**
	 * Maps an operation code to a single-entry TipoTransacaoBanco array. The numeric pairs are
	 * fixed in the code and are not derived from the data.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno = null;
		
		// Operations 1, 2 and 3 produce the pair (114, 7). Operations 6, 1005, 1006 and 1007
		// produce (114, 6). Each case allocates a new one-element array.
		switch(operacao)
		{
			case 1:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 7);
				break;
				
			case 2:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 7);
				break;

			case 3:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 7);
				break;
				
			case 6:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			case 1005:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			case 1006:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			case 1007:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			// Any operation code not listed above raises ExcecaoParametroInvalido instead of
			// returning null or an empty array.
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
