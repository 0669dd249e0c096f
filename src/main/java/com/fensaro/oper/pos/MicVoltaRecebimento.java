/*
 * Backs out the receipts already entered for the current operation and returns the payment-entry
 * data held by GerenciadorCMOS to a blank state. processa first walks each stored receipt that
 * carries a discount: it subtracts that discount from the total discount, restores the new
 * rotating credit limit for one kind of à prazo receipt and, through isFormaNaoDevolveTroco and
 * removerTrocoNaoDevolvido, reverses the operator totals for change that was not handed back. Only
 * then does it remove the receipts and clear many related CMOS fields, drop pending input events,
 * strip type 15 coupons and campaigns with removerCuponsCampanhasTipo15, and recompute the total
 * debt from the operation type.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class MicVoltaRecebimento extends MicroOperacao
{
    /**
     * Returns 2 after reporting an error when the CMOS is not a GerenciadorCMOS or a CMOS call
     * outside the per-receipt try throws ExcecaoNaoLocal, 1 for GARANTIA_COMPLEMENTAR_AVULSA and
     * ASSISTENCIA_COMPUTADOR_AVULSO operations, and 0 otherwise.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;

        try
        {
            // A failed cast is reported as ERRO18 and ends the step with 2 before any CMOS field
            // has been changed.
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                                                                                             new ExcecaoObjetoInvalido(),
                                                                                             componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
                                                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
        }

        try
        {
            CSIDebug.println("**************************************************************");
            CSIDebug.println("MicVoltaRecebimento::Valor total: " + cmos.getValorTotal());
            CSIDebug.println("MicVoltaRecebimento::Valor total desconto: " + cmos.getTotalDesconto());
            CSIDebug.println("MicVoltaRecebimento::Valor total divida: " + cmos.getTotalDivida());
            CSIDebug.println("MicVoltaRecebimento::Valor desconto venda: " + cmos.getDescontoVenda());
            CSIDebug.println("MicVoltaRecebimento::Valor desconto plano pedido: " + cmos.getDescontoPlanosPedidos());
            CSIDebug.println("MicVoltaRecebimento::Valor desconto venda: " + cmos.getDescontoVenda());
            CSIDebug.println("MicVoltaRecebimento::Valor total bruto: " + cmos.getTotalBrutoRecebido());

            // Receipts are numbered from 1, so the bound getNumRecebimento() + 1 makes the last
            // index inclusive: with 3 receipts, i runs 1, 2, 3. Each pass has its own try, so an
            // exception on one receipt, such as a NumberFormatException from a non-numeric forma
            // code, is logged and the next receipt is still undone.
            for (int i = 1; i <  cmos.getNumRecebimento() + 1; i++)
            {
                try
                {
                    // Receipts with a null discount are skipped entirely, so neither their credit
                    // limit nor their unreturned change is touched.
                    if ((null != cmos.getRecebimento(i)) && (null != cmos.getRecebimento(i).getDesconto()))
                    {

                        Recebimento rec = cmos.getRecebimento(i);
                        String tipoEvento = "";

                        try
                        {

                            // Reads the TIPO_PLANO description of the first generic receipt inside
                            // an à prazo receipt; if rec is not a RecebimentoAPrazo, the
                            // collection is empty or the key is absent, the exception is swallowed
                            // and tipoEvento stays empty, so the test below fails.
                            tipoEvento = ((RecebimentoGenerico) (((RecebimentoAPrazo) rec).getRecebimentos().collection().iterator().next())).getDadosGenericos().busca(new ChaveString("TIPO_PLANO")).getDescricao();
                        }
                        catch (Exception ex)
                        {
                            //tipoEvento aqui não terá finalidade
                        }

                        // Only an à prazo receipt with forma 998 and TIPO_PLANO 3 gives its gross
                        // value back to the novo rotativo net credit limit; a null limit counts as
                        // zero, so a null limit and a gross value of 150 yield 150, while a limit
                        // of 200 yields 350.
                        if ((rec instanceof RecebimentoAPrazo) && ((rec).getFormaRecebimentoAssociada().toString()).equals("998") && (tipoEvento.equals("3")))
                        {
                            DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
                            CSIBigDecimal valorAnterior = dados.getLimiteCredLiquidoNovoRotativo();
                            if (valorAnterior == null){
                                valorAnterior = CSIBigDecimal.ZERO;
                            }
                            dados.setLimiteCredLiquidoNovoRotativo(valorAnterior.add(rec.getValorBruto()));
                            // The updated client data is written back so the CMOS holds the raised
                            // limit.
                            cmos.setDadosClienteCrediario(dados);

                        }

                        CSIBigDecimal desconto = rec.getDesconto();
                        // Each receipt's discount comes off the running total discount, e.g. 30
                        // minus a receipt discount of 10 leaves 20; this reduced total is what the
                        // debt recalculation at the end of processa uses.
                        cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(desconto));
                        CSIDebug.println("MicVoltaRecebimento::Valor desconto rec: " + i + "-->" + cmos.getTotalBrutoRecebido());
                        CSIDebug.println("MicVoltaRecebimento::Valor total desconto: " + cmos.getTotalDesconto());

                        // Se a operação teve um troco não devolvido desfaz este troco também.
                        if (cmos.getTrocoNaoDevolvido() != null && cmos.getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO) && isFormaNaoDevolveTroco(Integer.parseInt(rec.getFormaRecebimentoAssociada().toString())))
                        {
                            // Runs only while unreturned change is above zero and the receipt's
                            // forma code is listed in FORMAS_QUE_NAO_DEVOLVEM_TROCO; a successful
                            // call zeroes that change, so later receipts in this loop skip the
                            // branch.
                            removerTrocoNaoDevolvido(componente, cmos, rec);
                        }
                        String estado = cmos.getEstado().getEstado();
                        // No pagamento de conta o valor total volta a ser o valor do pagamento
                        if (estado.equals("RECEB_PAGAMENTO_CONTA"))
                            cmos.setValorTotal(cmos.getValorPagamento());

                    }
                }
                catch (Exception e)
                {
                    // Failures are only logged; the loop moves on and the reset below still runs.
                    CSIDebug.println("MicVoltaRecebimento :: processa :: Exception :: " + e);
                    e.printStackTrace();
                }

            }

            // Clearing starts only after the loop, because the loop still reads the stored
            // receipts and their forms; removeRecebimentos has to come after the discounts have
            // been backed out.
            cmos.setLojaOrigem(null);
            cmos.setConjuntoParcela(null);
            cmos.setMoeda(null);
            cmos.setForma(null);
            cmos.setPlanoPagamento(null);
            cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
            cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
            cmos.removeRecebimentos();
            cmos.setDevolucaoMercadorias(null);
            cmos.setCodigoFormaValeTroca(-1);
            cmos.setRecebimentoValeTroca(false);
            cmos.setHashContratosDadosSeguro(null);  // Limpar tabela de Ajuste de Seguro

            // Campanha 1.1
            cmos.setValorDescontoFaturaPrimeiraCompra(CSIBigDecimal.ZERO);
            cmos.setValorCompraPrimeiraCompra(CSIBigDecimal.ZERO);
            cmos.setAceitouCondicoesCampanha11("N");

            // Compra Protegida
            cmos.setDadosSeguro(null);
            cmos.setEmCompraProtegida(false);
            // The NSU of a new gift card survives only in state REC_COMPRA_VALE; any other
            // non-null state clears it, and a null state leaves it as is.
            if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null && !cmos.getEstado().getEstado().equals("REC_COMPRA_VALE"))
            {
                cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
            }
            cmos.setCartoesEmUtilizacao(null);

            CSIDebug.println("MicVoltaRecebimento.processa :: cmos.getTotalDesconto() => " + cmos.getTotalDesconto());
            CSIDebug.println("MicVoltaRecebimento.processa :: cmos.getDescontoVenda() => " + cmos.getDescontoVenda());

            cmos.setPlanoDescontoAssociado(null);

            // Total discount is not reset here; it keeps the value reduced in the loop, which the
            // debt calculation at the end relies on.
            cmos.setTotalBrutoRecebido(CSIBigDecimal.ZERO);
            cmos.setDescontoVenda(CSIBigDecimal.ZERO);

            cmos.setEventoRecebimento(null);
            cmos.limpaFilaEventosRecebimento();
            cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
            cmos.setMapItemValorAReceber(null);
            cmos.setMapPagamentoValorAReceber(null);

            cmos.setOperacaoOff(false);
            cmos.setMapChaveOperCartaoPropOff(null);
            cmos.setCodigoEventoManual(null);

            // Drops any data-entry and keyboard events still queued, so input made during the
            // receipt does not carry over.
            control.getEntradaDeDados().limpaTodasFilasEventos();
            control.getTeclado().limpaFilaEventos();

            // An ExcecaoNaoLocal from this call ends processa with ERRO3 before the debt is
            // recalculated.
            removerCuponsCampanhasTipo15(cmos);

            String tipoOperacao = cmos.getTipoDeOperacao();

            // For these two operation types the debt is set back to the payment value and the
            // method returns 1 at once, skipping the debt formula below.
            if (tipoOperacao != null && (tipoOperacao.equals("GARANTIA_COMPLEMENTAR_AVULSA") || tipoOperacao.equals("ASSISTENCIA_COMPUTADOR_AVULSO")))
            {
                cmos.setTotalDivida(cmos.getValorPagamento());
                return 1;
            }

            // PAGAMENTO_CREDIARIO keeps its total debt and only drops the used campaigns; every
            // other type, including a null one, recomputes debt as valor total minus total
            // discount, e.g. 500 - 20 = 480.
            if (tipoOperacao != null && (tipoOperacao.equals("PAGAMENTO_CREDIARIO")))
                cmos.setCampanhasUtilizadas(null);
            else
                cmos.setTotalDivida(cmos.getValorTotal().subtract(cmos.getTotalDesconto()));
        }
        catch (ExcecaoNaoLocal e)
        {
            // Reached when a CMOS call outside the per-receipt try throws; fields already cleared
            // stay cleared, and the error is reported as ERRO3 with result 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                                                                           componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
                                                                                           componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");

            return 2;
        }

        return 0;
    }

    /**
     * Remove os cupons e as campanhas utilizadas do tipo 15.
     *
     * @param cmos
     * @throws ExcecaoNaoLocal
     */
    private void removerCuponsCampanhasTipo15(GerenciadorCMOS cmos) throws ExcecaoNaoLocal
    {
        CupomCampanha cupom = null;
        Vector vector = cmos.getCuponsCampanhas();

        if (vector != null)
        {
            // The index advances only when nothing is removed, because Vector.remove shifts later
            // elements left: for types [15, 15, 7], index 0 is removed twice, then i moves to 1
            // and the loop stops.
            for (int i = 0; vector != null && i < vector.size(); )
            {
                cupom = (CupomCampanha) cmos.getCuponsCampanhas().get(i);

                if (cupom.getTipoCampanha() == 15)
                    vector.remove(i);
                else
                    i++;
            }

            // The filtered vector is stored back; when getCuponsCampanhas returns null nothing is
            // written.
            cmos.setCuponsCampanhas(vector);
        }

        if (cmos.getCampanhasUtilizadas() != null)
        {
            ObjetoCampanha objetoCampanha = null;
            Vector colecaoCampanhasUtilizadas = cmos.getCampanhasUtilizadas();

            // Same in-place filter for used campaigns: the counter is an index and grows only when
            // the campaign at it is kept.
            for (int quantCampUtilizadas = 0; quantCampUtilizadas < colecaoCampanhasUtilizadas.size(); )
            {
                objetoCampanha = (ObjetoCampanha) colecaoCampanhasUtilizadas.get(quantCampUtilizadas);

                if (objetoCampanha.getTipoCampanha() == 15)
                    colecaoCampanhasUtilizadas.remove(quantCampUtilizadas);
                else
                    quantCampUtilizadas++;
            }

            cmos.setCampanhasUtilizadas(colecaoCampanhasUtilizadas);
        }
    }

    /**
     * Desfaz os totais do troco não devolvido do recebimento e zera o troco.
     *
     * @param cmos
     * @throws ExcecaoNaoLocal
     */
    private void removerTrocoNaoDevolvido(Componente componente, GerenciadorCMOS cmos, Recebimento rec) throws ExcecaoNaoLocal
    {
        TotalOperador tOperador = null;
        TotalOperacao tOperacao = null;
        int diferenciador = cmos.getDiferenciadorChave();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

        try
        {
            CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Tipo de Operacao :: " + cmos.getTipoDeOperacao());
            diferenciador = cmos.getDiferenciadorChave();

            // The operator's totals are found by the current operator key plus the CMOS key
            // differentiator; the matching TotalOperacao is then picked from them.
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            String paramResgatePedido = ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");

            // Operation types are matched case-insensitively and the first match wins; each listed
            // type maps to its own unreturned-change total, and any unmatched or null type uses
            // TROCO_NAO_DEVOLVIDO.
            if ((cmos != null) && (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO")))
            {
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_AVULSO");
            }
            else if ((cmos != null) && (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")))
            {
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA");
            }
            else if ((cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL") && (paramResgatePedido != null)
                     && (paramResgatePedido.equalsIgnoreCase("3"))
                     && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)
                    )
            {
                // VENDA_CUPOM_NAO_FISCAL uses this total only when parameter RESGATEPED_MSG is 3
                // and a sales order or off-line order number is present; otherwise it falls
                // through to the generic total.
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_PEDIDO_CD");
            }
            else if ((cmos != null) && (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")))
            {
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO");
            }
            else if ((cmos != null) && (cmos.getTipoDeOperacao() != null)
                     && (cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_VALE") ||
                         cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_NOVO_VALE")))
            {
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE");
            }
            else if ((cmos != null) && (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_DIGITAL")))
            {
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL");
            }
            else if ((cmos != null) && (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CRED_LISTA_CASAMENTO")))
            {
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO");
            }
            else
            {
                CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Vai buscar o TotalOperacao TROCO NAO DEVOLVIDO");
                tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO");
            }

            // The reversal itself is left to MicVerificaTrocoETrocoNaoDevolvido, given the chosen
            // totals, the receipt and the current unreturned change; zeroing the change afterwards
            // keeps the caller's greater-than-zero test from reversing it again.
            MicVerificaTrocoETrocoNaoDevolvido.desfazTotaisTrocoNaoDevolvido(tOperador, tOperacao, rec, cmos.getTrocoNaoDevolvido());

            // Zera o valor do troco não devolvido
            cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
        }
        catch (ExcecaoLocal e)
        {
            // An ExcecaoLocal is reported as ERRO18 but not rethrown; the change then stays
            // unzeroed and processa carries on with the next receipt, while an ExcecaoNaoLocal
            // propagates to the caller's per-receipt catch.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e,
                                                                                             componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
                                                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }
    }

    /**
     * Returns true only when FORMAS_QUE_NAO_DEVOLVEM_TROCO exists and one of its comma-separated,
     * trimmed entries equals the code in decimal: for the value 5, 12 ,30 code 12 gives true and
     * code 1 gives false; a missing parameter gives false.
     */
    private boolean isFormaNaoDevolveTroco(int codigo)
    {
        boolean formaNaoDevolveTroco = false;
        boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");

        if (existe)
        {
            String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
            String[] linha = line.split(",");

            CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: isFormaNaoDevolveTroco :: codigo :: " + codigo);
            CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: isFormaNaoDevolveTroco :: line :: " + line);

            for (int i = 0; i < linha.length; i++)
            {
                if (linha[i].trim().equals(Integer.toString(codigo)))
                {
                    formaNaoDevolveTroco = true;
                    break;
                }
            }
        }

        CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: isFormaNaoDevolveTroco :: retorno :: " + formaNaoDevolveTroco);
        return formaNaoDevolveTroco;
    }
}
