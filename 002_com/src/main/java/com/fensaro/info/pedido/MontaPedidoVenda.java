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

/**
 * Builds and updates sales orders from their data objects.
 */
public class MontaPedidoVenda implements IntManutencaoDados {

    /**
     * This is the store that the orders are loaded from during an update.
     */
    CadastroPedidoVenda cadastroPedidoVenda;

    /**
     * Cria um novo objeto montador de pedido de venda.
     */
    public MontaPedidoVenda(CadastroPedidoVenda newCadastroPedidoVenda) {

        cadastroPedidoVenda = newCadastroPedidoVenda;
    }

    /**
     * Altera o objeto pedido de venda para refletir os dados indicados.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // A null argument or one of another data type is rejected before any lookup.
        if (dado == null || !(dado instanceof DadosPedidoVenda))
            throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);

        DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;

        PedidoVenda pedidoVenda = null;
        // The whole update depends on the incoming start-of-validity date being present and
        // flagged for change. Without it nothing is looked up or modified, and the method throws
        // PVENDA012. This guard therefore also decides whether the stored order is loaded at all.
        if ((dadosPedidoVenda.getDataInicioValidade() != null) && (((Dado) dadosPedidoVenda.getDataInicioValidade()).getAltera())) {

			((DadosGerais) dadosPedidoVenda).getDataInicioValidade().getValor();
			
			// The stored order is fetched by the key derived from the incoming data. Every setter
			// below writes onto this loaded instance, which is the object returned.
			pedidoVenda = cadastroPedidoVenda.busca((ChaveString) getChave(dado));
			
			//Rejeita a alteracao se a nova data de inicio de validade for posterior a do pedido atual
			if (((DadosGerais)dadosPedidoVenda).getDataInicioValidade().getValor().depoisSemHora((pedidoVenda).getDataInicioValidade()) )
							throw new ExcecaoDadoInvalido("PVENDA013");

			// The edit only proceeds when the caller skips the version check or when the stored
			// order's version number equals the one in the incoming data. A mismatch ends in the
			// else branch with ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido, and no field
			// is touched.
			if (((checaVersao) && ( ((ObjetoCadastro)pedidoVenda).getNumeroVersao() == ((DadosGerais)dadosPedidoVenda).getNumeroVersao())) || (!checaVersao))
            {
                // Each field below follows one rule. It is copied only when its data holder is
                // non-null and flagged for change; otherwise the stored value is kept. Fields are
                // applied in sequence, so a failure partway leaves the earlier fields already
                // changed on the loaded order.
                if ((dadosPedidoVenda.getNumeroPedido() != null) && (((Dado) dadosPedidoVenda.getNumeroPedido()).getAltera()))
                    pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());

                // A validation failure from the setter is rewrapped so that callers see only
                // ExcecaoDadoInvalido.
                if ((dadosPedidoVenda.getStatus() != null) && (((Dado) dadosPedidoVenda.getStatus()).getAltera()))
                try {
                    pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* STATUS */

                    if ((dadosPedidoVenda.getNumeroComponente() != null) && (((Dado) dadosPedidoVenda.getNumeroComponente()).getAltera()))
                    try {
                        pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
                        
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* NUMEROCOMPONENTE */

                    if ((dadosPedidoVenda.getCodigoLoja() != null) && (((Dado) dadosPedidoVenda.getCodigoLoja()).getAltera()))
                    try {
                        pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
                        
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* CODIGOLOJA */

                    if ((dadosPedidoVenda.getData() != null) && (((Dado) dadosPedidoVenda.getData()).getAltera()))
                    try {
                        pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
                        
                    } catch (ExcecaoDadoInvalido e) { throw new ExcecaoDadoInvalido(e); } /* DATA */

                    if ((dadosPedidoVenda.getOperador() != null) && (((Dado) dadosPedidoVenda.getOperador()).getAltera())) {
                        dadosPedidoVenda.getOperador();
                        ChaveString operador = pedidoVenda.getOperador();

                        pedidoVenda.setOperador(operador);
                            
                    } /* OPERADOR */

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

                    // A string-validation error from the name setter is converted into
                    // ExcecaoDadoInvalido, matching the other fields.
                    if ((dadosPedidoVenda.getNomeCliente() != null) && (((Dado) dadosPedidoVenda.getNomeCliente()).getAltera()))
                    try {
                        pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
                        
                    } catch (ExcecaoStringInvalido e) { throw new ExcecaoDadoInvalido(e); } /* NOMECLIENTE */

                    if ((dadosPedidoVenda.getPermiteVendedoreDiversos() != null) && (((Dado) dadosPedidoVenda.getPermiteVendedoreDiversos()).getAltera()))
                    pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());/* PERMITEVENDEDOREDIVERSOS */

                    if ((dadosPedidoVenda.getClientePedido() != null) && (((Dado) dadosPedidoVenda.getClientePedido()).getAltera()))
                    pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());/* CLIENTEPEDIDO */

                    // When the order already holds a code object, only its code is replaced in
                    // place. Otherwise a new one is built from the incoming data. Either way the
                    // result is set back on the order. Code or calculation errors are rethrown as
                    // ExcecaoDadoInvalido.
                    if ((dadosPedidoVenda.getUsuarioUltimaAlteracao() != null) && (((Dado) dadosPedidoVenda.getUsuarioUltimaAlteracao()).getAltera())) {
                        DadoCodigoInterno dadoCodInterno = dadosPedidoVenda.getUsuarioUltimaAlteracao();

                        CodigoInterno codInterno = pedidoVenda.getUsuarioUltimaAlteracao();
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
                        pedidoVenda.setUsuarioUltimaAlteracao(codInterno);
                    } /* USUARIOULTIMAALTERACAO */

                    // This follows the same reuse-or-build rule as the last-change user, here for
                    // the credit releaser.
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

                    // This follows the same reuse-or-build rule, here for the cheque releaser.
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

                    if ((dadosPedidoVenda.getPagamentos() != null) && (dadosPedidoVenda.getPagamentos().getAltera())) {
                        ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();

                        Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
                        while (enumPagamentoPedido.hasMoreElements()) {
                            DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido.nextElement();

                            // The payment entries are processed in the order received. Each one
                            // carries an operation type of "exclusao", "inclusao" or "alteracao",
                            // and any other value is passed over without effect. A later entry in
                            // the same batch sees the result of the earlier ones.
                            if (((DadoOpcaoVetorGeral) elementoPagamentoPedido).getTipoOperacao().equals("exclusao")) {
                                try {
                                    // The payment key is the plan value followed directly by the
                                    // receipt code, joined through an empty string with no
                                    // separator. Removal and alteration must build the key exactly
                                    // this way to find the entry that inclusion stored.
                                    ChaveString chavePagamento = new ChaveString(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor() + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());
                                    conjuntoPagamentoPedido.deleta(chavePagamento);
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }

                            } else if (((DadoOpcaoVetorGeral) elementoPagamentoPedido).getTipoOperacao().equals("inclusao")) {
                                // The payment set may be absent on an order that never had
                                // payments, so it is created on first inclusion. Only inclusion
                                // creates it; a removal or alteration against a missing set has no
                                // such guard.
                                PagamentoPedido pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
                                if (conjuntoPagamentoPedido == null) {
									conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
								}
                                try {
                                    // A duplicate inclusion is silently ignored, so the existing
                                    // payment is kept unchanged instead of failing the whole
                                    // update.
                                    conjuntoPagamentoPedido.inclui(pagamentoPedido);
                                } catch (ExcecaoObjetoJaExistente e) {/* pagamento ja existente: ignora */
								}
                            } else if (((DadoOpcaoVetorGeral) elementoPagamentoPedido).getTipoOperacao().equals("alteracao")) {
                                try {
                                    ChaveString chavePagamento = new ChaveString(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor() + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());

                                    // The payment is changed by fetching it, applying the incoming
                                    // fields, then removing and re-inserting it under the same
                                    // key. A key that does not exist surfaces as
                                    // ExcecaoObjetoInexistente, wrapped as invalid data.
                                    PagamentoPedido nPagamento = conjuntoPagamentoPedido.busca(chavePagamento);
                                    nPagamento = alteraPagamentoPedido(elementoPagamentoPedido.getValor(), nPagamento);
                                    conjuntoPagamentoPedido.deleta(chavePagamento);
                                    conjuntoPagamentoPedido.inclui(nPagamento);
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                } catch (ExcecaoObjetoJaExistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }

                        }
                        // The set is written back even when it was only modified in place, because
                        // a set created above for the first inclusion would otherwise never reach
                        // the order.
                        pedidoVenda.setPagamentos(conjuntoPagamentoPedido);
                    } /* PAGAMENTOS */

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

                    // The generic last-change date belongs to the base data and object types,
                    // hence the casts. An invalid date is reported as invalid data.
                    if ((((DadosGerais)dadosPedidoVenda).getDataUltimaAlteracao() != null) && (((Dado) ((DadosGerais)dadosPedidoVenda).getDataUltimaAlteracao()).getAltera()))
                    try {
                        ((ObjetoCadastro)pedidoVenda).setDataUltimaAlteracao(((DadosGerais)dadosPedidoVenda).getDataUltimaAlteracao().getValor());
                        
                    } catch (ExcecaoDataInvalida e) { throw new ExcecaoDadoInvalido(e); } /* DATAULTIMAALTERACAO */

                    // atualiza os itens do pedido
                    if ((dadosPedidoVenda.getItensProduto() != null) && (((Dado) dadosPedidoVenda.getItensProduto()).getAltera())) {
                        // Items are only touched when both the item group and its inner table are
                        // flagged for change and the table has a value. The outer flag alone is
                        // not enough.
                        if (dadosPedidoVenda.getItensProduto().getTabelaItens() != null && dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera() && dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null) {
                            Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
                            if (vItensPedido != null) {
                                // Item operations run in list order, using the same three
                                // operation types as payments. Any unrecognised type is skipped.
                                for (int i = 0; i < vItensPedido.size(); i++) {
                                    DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido.get(i);

                                    if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao().equals("inclusao")) {
                                        try {
                                            // Unlike payments, a duplicate item inclusion is an
                                            // error and aborts the update with
                                            // ExcecaoDadoInvalido.
                                            pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
                                        } catch (ExcecaoObjetoJaExistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao().equals("exclusao")) {
                                        // Items are keyed by their item number alone.
                                        ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                        try {
                                            pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                        } catch (ExcecaoObjetoInexistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao().equals("alteracao")) {
                                        ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                        try {
                                            // An item is altered by fetching it, modifying it,
                                            // then deleting and re-including it under the same
                                            // item number. A missing item or a key clash on
                                            // re-insert is reported as invalid data.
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
                // The same instance that was loaded at the start is returned, now carrying every
                // flagged change.
                return pedidoVenda;
            } else {
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        } else {
            throw new ExcecaoDadoInvalido("PVENDA012", null, "Data de in\u00edcio de validade n\u00e3o informada.");
        }
    }
}
