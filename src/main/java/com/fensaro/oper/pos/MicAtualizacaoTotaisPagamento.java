/*
 * Updates the operator's per-operation payment totals held in the CMOS after a payment is
 * received. processa finds the operator's totals and the totals for the current operation type. It
 * then walks the current receipts, adding each one to the total for its payment form and currency.
 * In the payment-form swap state it also walks the original transaction's receipts and subtracts
 * them. Private helpers supply crediário charges and discounts, contract numbers for insured
 * own-card receipts, cash detection and loan insurance values. The updated set is written back to
 * the CMOS, the change amount goes to subtraiTrocoTotalizadores, and processa returns 0 on success
 * or 2 after reporting an error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Extends MicAtualizacaoTotaisRecebidos, which supplies getNumeroTransacao, transacaoErroGenerico
 * and subtraiTrocoTotalizadores; none of these is declared here.
 */
public class MicAtualizacaoTotaisPagamento extends MicAtualizacaoTotaisRecebidos
{

    public MicAtualizacaoTotaisPagamento()
    {
    }

    /**
     * Returns 0 once the totals are stored and the change has been handled. Returns 2 after
     * passing an error transaction to comp.trataExcecaoMic. Every error built here carries the
     * macro-operation state, the class name, the transaction number, the component number and the
     * store code.
     */
    public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao param)
    {
        GerenciadorCMOS cmos = null;
        String tipoDeOperacao = null;
        String estado = null;
        try
        {
            // If the CMOS is not a GerenciadorCMOS, the cast raises ClassCastException, which is
            // reported as an invalid cast before any total is read.
            cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();
            estado = cmos.getEstado().getEstado();
            tipoDeOperacao = cmos.getTipoDeOperacao();
            // In the swap state the totals are booked under MULTIPLAS_TRANSACOES instead of the
            // CMOS operation type. The later checks for crediário, personal credit and vales still
            // call cmos.getTipoDeOperacao(), not this local.
            if(estado.equals("TROCA_FORMA_RECEBTO"))
                tipoDeOperacao = "MULTIPLAS_TRANSACOES";
            CSIDebug.println("MicAtualizacaoTotaisPagamento::tipoDeOperacao = " + tipoDeOperacao);
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Cast inv\341lido", new ExcecaoObjetoInvalido("EX13"), comp.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro);
            return 2;
        }
        // numRecebimentos is used only for the coupon count; the loop below calls
        // getNumRecebimento again on every pass.
        int numRecebimentos = cmos.getNumRecebimento();
        CSIBigDecimal valorTotal = cmos.getValorTotal();
        // In the swap state the positive-value guard inside the loop tests the payment value
        // instead of the sale total, so a zero value leaves every receipt total untouched.
        if(estado.equals("TROCA_FORMA_RECEBTO"))
            valorTotal = cmos.getValorPagamento();
        // The operator key together with diferenciador selects the TotalOperador entry that is
        // read here and replaced after the loop.
        int diferenciador = cmos.getDiferenciadorChave();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        TotalOperador tOperador = null;
        TotalOperacao tOperacao = null;
        try
        {
            // A missing operator entry, or any other ExcecaoLocal, stops processing before any
            // total has changed.
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            tOperacao = null;
        }
        catch(ExcecaoObjetoInexistente e)
        {
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro);
            return 2;
        }
        catch(ExcecaoLocal e)
        {

            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", e, comp.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro);
            return 2;
        }
        try
        {
            // Looks up the operation totals under the local tipoDeOperacao, so in the swap state
            // the MULTIPLAS_TRANSACOES entry is used; a missing entry ends with 2.
            tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoDeOperacao);
        }
        catch(ExcecaoObjetoInexistente e)
        {
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro);
            return 2;
        }
        catch(ExcecaoLocal e)
        {
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", e, comp.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro);
            return 2;
        }
        // The coupon counter rises by one per call that has at least one receipt; the swap state
        // never changes it.
        if(numRecebimentos > 0 && !estado.equals("TROCA_FORMA_RECEBTO"))
            tOperacao.setNumeroCupons(tOperacao.getNumeroCupons() + 1);
        // Copies the static list MicTrocaFormaRecebto.recebimentosTransOriginal. Outside the swap
        // state the copy stays empty, so the loop then only adds.
        ArrayList recebTransOriginal = new ArrayList();
        if(estado.equals("TROCA_FORMA_RECEBTO"))
        {
            Iterator iter = MicTrocaFormaRecebto.recebimentosTransOriginal.iterator();
            while(iter.hasNext())
            {
                Recebimento rec = (Recebimento)iter.next();
                recebTransOriginal.add(rec);
            }
        }
        if(cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO"))
        {
            // Crediário charges and discounts come from the CMOS payment information and are added
            // once per call, not per receipt. The per-receipt branch below excludes this type, so
            // they are not added a second time there.
            tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(atualizaTotalEncargoCrediario(cmos)));
            tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(atualizaTotalDescontoCrediario(cmos)));
        }
        CSIDebug.println("MicAtualizacaoTotaisPagamento::getNumRecebimento: " + cmos.getNumRecebimento());
        boolean deveSubtrair = false;
        int cont = 0;
        // Current receipts are added first; receipts of the original transaction are then subtracted
        for(int i = 1; i <= cmos.getNumRecebimento() + recebTransOriginal.size(); i++)
        {
            Recebimento rec = null;
            // Example: with 2 current receipts and 1 original receipt, i runs from 1 to 3. For i =
            // 1 and 2 the code reads cmos.getRecebimento(i), which is 1-based. For i = 3 it reads
            // recebTransOriginal at index 0 through cont.
            if(i > cmos.getNumRecebimento())
            {
                // Once set, deveSubtrair stays true for the rest of the loop, because every
                // original receipt comes after the current ones.
                deveSubtrair = true;
                rec = (Recebimento)recebTransOriginal.get(cont);
                cont++;
            } else
            {
                rec = cmos.getRecebimento(i);
            }
            CSIDebug.println("MicAtualizacaoTotaisPagamento::Forma: " + rec.getIdFormaImpressora());
            CSIDebug.println("MicAtualizacaoTotaisPagamento::chaveForma: " + rec.getFormaRecebimentoAssociada().toString());
            try
            {
                // Opens and commits a product-database transaction with mode 6 and no work between
                // the two calls. If either call throws ExcecaoLocal, a rollback is attempted (its
                // own failure is ignored) and the method ends with 2. This happens before the
                // totals set is written back with atualizaElemento.
                comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            }
            catch(ExcecaoLocal e)
            {
                try
                {
                    comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                }
                catch(ExcecaoLocal ex) { }
                TransacaoErroBd transacaoErro = (TransacaoErroBd)TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, comp.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro);
                return 2;
            }
            try
            {
                // An own-card receipt whose contract number is a key in the CMOS insurance map
                // also adds that insurance value to the SEGURO_COMPRA_PROTEGIDA operation, under
                // the same form and currency. Any exception here is only logged and the receipt is
                // still totalled; that includes a non-numeric parameter or a form key that is not
                // a ChaveInteira.
                int forma = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
                if(rec.getFormaRecebimentoAssociada() != null && ((ChaveInteira)rec
                        .getFormaRecebimentoAssociada()).getValor() == forma)
                {
                    String numeroContrato = consultarNumeroContrato(rec);
                    if(numeroContrato != null && cmos.getHashContratosDadosSeguro() != null && cmos
                            .getHashContratosDadosSeguro().containsKey(numeroContrato))
                    {
                        DadosSeguro dados = (DadosSeguro)cmos.getHashContratosDadosSeguro().get(numeroContrato);
                        if(dados != null)
                            atualizaTotalRecebimento(tOperador, rec, "SEGURO_COMPRA_PROTEGIDA", dados.getValorSeguro());
                    }
                }
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
            }
            CSIDebug.println("MicAtualizacaoTotaisPagamento::valorTotal: " + valorTotal);
            // Receipt totals change only when valorTotal is above zero. Otherwise the iteration
            // only stores tOperacao back into the operator.
            if(valorTotal.greater(CSIBigDecimal.getZero()))
            {
                if(cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_PESSOAL"))
                {
                    // For personal credit, the loan insurance value of the stored transaction is
                    // added to the charges on each receipt iteration that reaches this line.
                    tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(buscaValorSeguroEmprestimoPessoal(comp, cmos.getChaveTransacao())));
                } else
                if(!cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO") && !cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_NOVO_VALE") && !cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_VALE"))
                {
                    // Every other type adds the receipt's own charges and discount. Crediário and
                    // the two vale purchase types are left out of this step.
                    tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(rec.getValorTotalEncargo()));
                    tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(rec.getDesconto()));
                }
                TotalRecebimento tReceb = null;
                try
                {
                    CSIDebug.println("MicAtualizacaoTotaisPagamento::rec.getFormaRecebimentoAssociada(): " + rec.getFormaRecebimentoAssociada().toString());
                    CSIDebug.println("MicAtualizacaoTotaisPagamento::rec.getMoedaUtilizada().getChaveString(): " + rec.getMoedaUtilizada().getChaveString());
                    // Receipt totals are keyed by the payment form key and the currency key
                    // string; a missing entry or an ExcecaoLocal ends with 2.
                    tReceb = tOperacao.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                }
                catch(ExcecaoObjetoInexistente e)
                {
                    TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, comp.getEstadoMacroOperacao(), new String[] {
                        getClass().getName()
                    }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                    comp.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                catch(ExcecaoLocal e)
                {
                    TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", e, comp.getEstadoMacroOperacao(), new String[] {
                        getClass().getName()
                    }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                    comp.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
                // 998 stays in effect when the parameter is missing or not numeric, because the
                // parse exception is ignored.
                int formaTemp = 998;
                try
                {
                    formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
                }
                catch(Exception e) { }
                // The form key is cast to ChaveInteira. A matching own-card receipt is treated as
                // a RecebimentoAPrazo, and its entrada is held out of the receipt total when the
                // entrada's gross value is above zero.
                if(formaTemp == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())
                {
                    RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
                    if(recAPrazo != null && recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
                    {
                        valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();
                    }
                }
                if(deveSubtrair)
                {
                    CSIBigDecimal valorLiq = rec.getValorRecebimento();
                    // A cash receipt from the original transaction is reduced by the CMOS change
                    // before it is subtracted. Example: an original cash receipt of 50 with change
                    // of 10 subtracts 40 and lowers the count by one.
                    if(isDinheiro(rec.formaRecebimentoAssociada) && cmos.getTrocoRecebimento().greater(CSIBigDecimal.getZero()))
                    {
                        valorLiq = rec.getValorRecebimento().subtract(cmos.getTrocoRecebimento());
                        CSIDebug.println("MicAtualizacaoTotaisPagamento::troco: " + cmos.getTrocoRecebimento());
                    }
                    tReceb.setValor(tReceb.getValor().subtract(valorLiq).subtract(valEntradaCartaoProprio));
                    CSIDebug.println("MicAtualizacaoTotaisPagamento::Subtraindo o recebimento: " + valorLiq);
                    tReceb.setQuantidade(tReceb.getQuantidade() - 1);
                } else
                {
                    // Example: an own-card receipt of 100 with an entrada of 20 adds 80. Personal
                    // credit leaves the count as it is; every other type adds one.
                    tReceb.setValor(tReceb.getValor().add(rec.getValorRecebimento()).subtract(valEntradaCartaoProprio));
                    CSIDebug.println("MicAtualizacaoTotaisPagamento::Adicionando: " + rec.getValorRecebimento());
                    if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_PESSOAL"))
                        tReceb.setQuantidade(tReceb.getQuantidade());
                    else
                        tReceb.setQuantidade(tReceb.getQuantidade() + 1);
                }
                // Runs on both the add and the subtract path, adding the gross currency value
                // minus (discount minus entrada). Example: gross 100, discount 5 and entrada 20
                // give 100 - (5 - 20) = 115.
                tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(rec.getValorBrutoMoedaUtilizada()).subtract(rec.getDesconto().subtract(valEntradaCartaoProprio)));
                // The receipt total goes back into the operation here, and the operation goes back
                // into the operator just below on every iteration.
                tOperacao.atualizaTotalRecebimento(tReceb);
            }
            // Runs on each iteration, including those where valorTotal is not above zero.
            tOperador.atualizaTotalOperacao(tOperacao);
        }

        try
        {
            // Replaces the operator entry stored under diferenciador; if no such entry exists, the
            // exception is silently ignored.
            totais.atualizaElemento(tOperador, diferenciador);
        }
        catch(ExcecaoObjetoInexistente e) { }
        try
        {
            // Writes the whole totals set back to the CMOS. In the swap state the CMOS change is
            // then set to zero, before the change is read below.
            cmos.setConjuntoTotalOperador(totais);
            if(estado.equals("TROCA_FORMA_RECEBTO"))
                cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
        }
        catch(ExcecaoNaoLocal e)
        {
            // Reports the exception wrapped inside the ExcecaoNaoLocal rather than the wrapper
            // itself.
            TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), comp.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro);
            return 2;
        }
        try
        {
            CSIBigDecimal troco = cmos.getTrocoRecebimento();
            // Change that was not handed back is removed only when it is positive and not larger
            // than the change. Example: change of 15 with 5 not returned passes 10. Change of 3
            // with 5 not returned passes 3 unchanged.
            if(cmos.getTrocoNaoDevolvido() != null && cmos.getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO) && troco.greaterOrEquals(cmos.getTrocoNaoDevolvido()))
                troco = troco.subtract(cmos.getTrocoNaoDevolvido());
            CSIDebug.println("MicAtualizacaoTotaisPagamento::Trocao: " + troco);
            // Passes the local tipoDeOperacao, which is MULTIPLAS_TRANSACOES in the swap state.
            subtraiTrocoTotalizadores(cmos, comp, tipoDeOperacao, troco);
            return 0;
        }
        catch(ExcecaoNaoLocal e)
        {
            // Reports the inherited transacaoErroGenerico, not an error built from e.
            comp.trataExcecaoMic(transacaoErroGenerico);
            CSIDebug.println(transacaoErroGenerico.toString(), 3);
            return 2;
        }
    }

    /**
     * Returns the NUMERO_CONTRATO value from the first RecebimentoGenerico inside a
     * RecebimentoAPrazo that has generic data. Returns null when rec is another type or when no
     * element has data. After the first element with data, later elements are never examined.
     */
    private String consultarNumeroContrato(Recebimento rec)
    {
        String numeroContrato = null;
        if(rec instanceof RecebimentoAPrazo)
        {
            ConjuntoDadosRecebimento cj = ((RecebimentoAPrazo)rec).getRecebimentos();
            if(cj != null)
            {
                Enumeration en = cj.elementos();
                if(en != null)
                    while(en.hasMoreElements()) 
                    {
                        RecebimentoGenerico recGenerico = (RecebimentoGenerico)en.nextElement();
                        if(recGenerico != null && recGenerico.getDadosGenericos() != null)
                        {
                            DadoGenerico dadoGenerico = null;
                            try
                            {
                                dadoGenerico = recGenerico.getDadosGenericos().busca(new ChaveString("NUMERO_CONTRATO"));
                            }
                            catch(ExcecaoObjetoInexistente e)
                            {
                                // A missing NUMERO_CONTRATO key is only logged and leaves
                                // dadoGenerico null.
                                CSIDebug.println(e);
                            }
                            numeroContrato = ((DadoString)dadoGenerico.getConteudo()).getValor();
                            break;
                        }
                    }
            }
        }
        return numeroContrato;
    }

    /**
     * Compares the form key, as text, with the trimmed cash and pending-cash parameters and with
     * the literal "1". Any key that is not a ChaveInteira is cast to ChaveString, so a key of a
     * third type raises ClassCastException.
     */
    private boolean isDinheiro(Chave chForma)
    {
        boolean retorno = false;
        String chaveForma = null;
        if(chForma instanceof ChaveInteira)
            chaveForma = ((ChaveInteira)chForma).valorString();
        else
            chaveForma = ((ChaveString)chForma).getValor();
        if(chaveForma.equals(ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim()))
            retorno = true;
        else
        if(chaveForma.equals(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO").trim()))
            retorno = true;
        else
        if(chaveForma.equals("1"))
            retorno = true;
        return retorno;
    }

    /**
     * Adds valor to both the value and the currency value of the receipt total for rec's form and
     * currency, under operation tipoOperacao. If the receipt-total lookup fails, tReceb stays null
     * and the next dereference throws into the outer catch. Every exception is logged with the
     * operation name, and none reaches the caller.
     */
    private void atualizaTotalRecebimento(TotalOperador tOperador, Recebimento rec, String tipoOperacao, CSIBigDecimal valor)
    {
        try
        {
            TotalOperacao tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoOperacao);
            CSIBigDecimal temp = valor;
            TotalRecebimento tReceb = null;
            try
            {
                tReceb = tOperacao.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            }
            catch(ExcecaoObjetoInexistente e) { }
            catch(ExcecaoLocal e) { }
            CSIDebug.println("MicAtualizacaoTotaisPagamento::atualizaTotalRecebimento::VALOR: " + tReceb.getValor());
            tReceb.setValor(tReceb.getValor().add(temp));
            tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(temp));
            tOperacao.atualizaTotalRecebimento(tReceb);
            tOperador.atualizaTotalOperacao(tOperacao);
        }
        catch(Exception e)
        {
            CSIDebug.println("***************************************************************");
            CSIDebug.println("N\343o consegui atualizar total para opera\347\343o - " + tipoOperacao);
            CSIDebug.println("***************************************************************");
            CSIDebug.println(e);
        }
    }

    /**
     * Sums fine (tarifa), interest and collection fee over every InformacoesPagamentoExtensivel in
     * the CMOS payment information. A null fee counts as zero, and an entry with a null tarifa or
     * null juros adds nothing. Example: tarifa 2, juros 3 and a null fee add 5. With no payment
     * information the result is zero.
     */
    private CSIBigDecimal atualizaTotalEncargoCrediario(GerenciadorCMOS cmos)
    {
        CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
        CSIBigDecimal valorJuros = CSIBigDecimal.ZERO;
        CSIBigDecimal valorEncargos = CSIBigDecimal.ZERO;
        CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;
        ConjuntoInformacoesPagamento cj = cmos.getInformacoesPagamento();
        if(cj != null && cj.elementos() != null)
        {
            for(Enumeration enumeration = cj.elementos(); enumeration.hasMoreElements();)
            {
                InformacoesPagamento info = (InformacoesPagamento)enumeration.nextElement();
                if(info instanceof InformacoesPagamentoExtensivel)
                {
                    InformacoesPagamentoExtensivel infoExtensivel = (InformacoesPagamentoExtensivel)info;
                    valorMulta = infoExtensivel.getValorTarifa();
                    valorJuros = infoExtensivel.getvalorJuros();
                    if(infoExtensivel.getValorTaxaCobranca() == null)
                        valorTaxaCobranca = CSIBigDecimal.ZERO;
                    else
                        valorTaxaCobranca = infoExtensivel.getValorTaxaCobranca();
                    if(valorMulta != null && valorJuros != null)
                        valorEncargos = valorEncargos.add(valorMulta).add(valorJuros).add(valorTaxaCobranca);
                }
            }

        }
        CSIDebug.println((new StringBuffer("MicAtualizacaoTotaisPagamento :: atualizaTotalEncargoCrediario :: Valor Encargo :: ")).append(valorEncargos).toString());
        return valorEncargos;
    }

    /**
     * Sums the discounts of extensible payment entries that have a non-null discount and a
     * document number other than "0" after trimming. Example: entries (doc "12", discount 4) and
     * (doc " 0 ", discount 9) give 4. With no payment information the result is zero.
     */
    private CSIBigDecimal atualizaTotalDescontoCrediario(GerenciadorCMOS cmos)
    {
        CSIBigDecimal valorDesconto;
        valorDesconto = CSIBigDecimal.ZERO;
        ConjuntoInformacoesPagamento cj = cmos.getInformacoesPagamento();
        if(cj != null && cj.elementos() != null)
        {
            for(Enumeration enumeration = cj.elementos(); enumeration.hasMoreElements();)
            {
                InformacoesPagamento info = (InformacoesPagamento)enumeration.nextElement();
                if(info instanceof InformacoesPagamentoExtensivel)
                {
                    InformacoesPagamentoExtensivel infoExtensivel = (InformacoesPagamentoExtensivel)info;
                    if(infoExtensivel != null && infoExtensivel.getvalorDesconto() != null && infoExtensivel.getNumeroDoc() != null && !infoExtensivel.getNumeroDoc().trim().equalsIgnoreCase("0"))
                        valorDesconto = valorDesconto.add(infoExtensivel.getvalorDesconto());
                }
            }

        }
        CSIDebug.println("MicAtualizacaoTotaisPagamento :: atualizaTotalDescontoCrediario :: Valor Desconto :: " + valorDesconto);
        return valorDesconto;
    }

    /**
     * Reads the transaction by key inside a transaction on the transactions database. On
     * ExcecaoP2k a rollback is attempted and the transaction stays null, so zero is returned. For
     * a TransacaoPagamento, the method returns the insurance value of the last
     * ItemPagamentoExtensivel event whose value is non-null; the values are not summed. Any other
     * result gives zero.
     */
    protected CSIBigDecimal buscaValorSeguroEmprestimoPessoal(Componente componente, ChaveTransacao chaveTransacao)
    {
        Transacao transacao = null;
        CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
        try
        {
            componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
            transacao = componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTransacao);
            componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
        }
        catch(ExcecaoP2k p2kerror)
        {
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
            }
            catch(Exception e) { }
        }
        if(transacao != null && (transacao instanceof TransacaoPagamento))
        {
            TransacaoPagamento transPagto = (TransacaoPagamento)transacao;
            if(transPagto.getConjuntoEventoTransacoes() != null)
            {
                for(Enumeration enumeration = transPagto.getConjuntoEventoTransacoes().elementos(); enumeration.hasMoreElements();)
                {
                    EventoTransacao ev = (EventoTransacao)enumeration.nextElement();
                    if(ev != null && (ev instanceof ItemPagamentoExtensivel))
                    {
                        ItemPagamentoExtensivel item = (ItemPagamentoExtensivel)ev;
                        if(item.getValorSeguro() != null)
                            valorSeguro = item.getValorSeguro();
                    }
                }

            }
        }
        return valorSeguro;
    }
}
