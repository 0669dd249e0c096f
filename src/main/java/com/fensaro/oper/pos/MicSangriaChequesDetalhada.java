/*
 * Works out how much cheque money still has to be recorded as "sangria" for the current operator,
 * and stores it in the CMOS totals. It reads the operator's totals from the CMOS manager and loads
 * the payment forms inside a product-database transaction. For each FormaCheque it adds up the
 * positive amounts received per operation type across the operator's operation totals. It then
 * sets the operator's cumulative sangria total to that amount and writes only the new difference
 * into the receipt totals set. Everything is written back to CMOS only when the sum of those
 * differences is positive; failures are reported through trataExcecaoMic and return 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MicSangriaChequesDetalhada extends MicroOperacao
{

/**
 * Message code for a failed read of payment forms; the error branches below pass the same code as
 * a literal instead of using this constant.
 */
private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";




/**
 * Returns 0 when the totals were processed or there was nothing to process. Returns 1 when a
 * database error was shown to the operator and the input was read. Returns 2 after any other
 * failure, each reported through trataExcecaoMic with its own error code.
 */
public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
{
    ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = null;
    try
    {
        // The peripheral controller may hand back a CMOS object of another type; the failed cast
        // is reported with ERRO18 and the method stops before touching any totals.
        cmos = (GerenciadorCMOS)control.getCmos();
    }
    catch(ClassCastException cce)
    {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
            getClass().getName()
        }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 2;
    }
    componente.getConfiguracao().getParametroInternacionalizacao();
    // Never reassigned, so every success path returns 0.
    int retorno = 0;
    try
    {
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        // The same diferenciador is used for this lookup and for the final atualizaElemento, so
        // the write-back replaces the same operator entry that was read.
        int diferenciador = cmos.getDiferenciadorChave();
        TotalOperador tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
        Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
        FormasRecebimento formasRecebimento = null;
        Collection colecaoFormasRecebimento = null;
        try
        {
            CADBancoProdutos cad = conc.getCadastroBancoProdutos();
            // The form query runs inside a transaction on the product database; both exception
            // branches roll it back before reporting.
            cad.beginTransaction(6);
            new ChaveInteira(2);
            // The whole collection of forms is fetched, and cheque forms are picked out later by
            // type.
            colecaoFormasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
            cad.commitTransaction();
        }
        catch(ExcecaoLocal f)
        {
            // A failure in the rollback is swallowed so that the original database error is the
            // one reported.
            try
            {
                CADBancoProdutos cad = conc.getCadastroBancoProdutos();
                cad.rollbackTransaction();
            }
            catch(ExcecaoLocal f2) { }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try
            {
                // Clears the operator display, shows the PDV156 description with a VOLTA option
                // and waits for input; the method returns 1 only if all three peripheral calls
                // succeed.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV156"), "", new String[] {
                    "VOLTA"
                });
                control.leDados(new long[] {
                    1L
                });
                return 1;
            }
            catch(ExcecaoNaoLocal excecaoLocal)
            {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecaoLocal, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                // If the display or keyboard fails as well, that failure is reported with ERRO9
                // and the method returns 2 instead of 1.
                componente.trataExcecaoMic(transacaoErro1, "ERRO9");
            }
            return 2;
        }
        catch(ExcecaoNaoLocal f)
        {
            // Same recovery as the ExcecaoLocal branch above: roll back, report a database error,
            // show PDV156 and return 1, or return 2 if the peripherals fail.
            try
            {
                CADBancoProdutos cad = conc.getCadastroBancoProdutos();
                cad.rollbackTransaction();
            }
            catch(ExcecaoLocal f2) { }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV156"), "", new String[] {
                    "VOLTA"
                });
                control.leDados(new long[] {
                    1L
                });
                return 1;
            }
            catch(ExcecaoNaoLocal excecaoLocal)
            {
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecaoLocal, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO9");
            }
            return 2;
        }
        // A null collection skips all processing, and the method returns 0 without writing
        // anything to CMOS.
        if(colecaoFormasRecebimento != null)
        {
            Iterator iterator = colecaoFormasRecebimento.iterator();
            ConjuntoTotalOperacao conjTotalOperacao = tOperador.getTotaisOperacoes();
            TotalOperacao totalOperacao = null;
            // May be null; in that case a new set is created the first time a sangria entry has to
            // be recorded.
            ConjuntoTotalRecebimento conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();
            // Sums only the newly computed differences across all cheque forms; it alone decides
            // whether the CMOS write-back happens.
            CSIBigDecimal totalGeral = CSIBigDecimal.getZero();
            while(iterator.hasNext())
            {
                formasRecebimento = (FormasRecebimento)iterator.next();
                // Only cheque forms are processed; null entries and other payment forms are
                // skipped.
                if(formasRecebimento == null || !(formasRecebimento instanceof FormaCheque))
                    continue;
                
                // Built fresh for each form and keyed by operation type, with values of the form
                // {amount, count}; if two operation totals share a type, the later put replaces
                // the earlier one.
                CSIHashMap tabelaTipoOperacao = new CSIHashMap();
                Chave forma = formasRecebimento.getChave();
                CSIBigDecimal valor = CSIBigDecimal.getZero();
                CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
                int quantidade = 0;
                int quantidadeSangria = 0;
                for(Enumeration enumeration = conjTotalOperacao.elementos(); enumeration.hasMoreElements();)
                {
                    totalOperacao = (TotalOperacao)enumeration.nextElement();
                    TotalRecebimento totRec = totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda.getChaveString());
                    CSIBigDecimal valorPorTotalOperacao = totRec.getValor();
                    // Only strictly positive received amounts get into the table, so operation
                    // types with zero or negative values produce no sangria entry.
                    if(valorPorTotalOperacao.greater(CSIBigDecimal.getZero()))
                    {
                        String tipoDeOperacao = totalOperacao.getTipoDeOperacao();
                        int quantidadePorTotalOperacao = totRec.getQuantidade();
                        tabelaTipoOperacao.put(tipoDeOperacao, new Object[] {
                            valorPorTotalOperacao, new Integer(quantidadePorTotalOperacao)
                        });
                        valor = valor.add(valorPorTotalOperacao);
                        quantidade += quantidadePorTotalOperacao;
                        CSIDebug.println((new StringBuffer("MicSangriaCheque -> Jah recebeu ")).append(valorPorTotalOperacao).append(" em ").append(tipoDeOperacao).append(" quantidade ").append(quantidadePorTotalOperacao).toString());
                    }
                }

                TotalRecebimentoDetalhado totalSangriaCheque = null;
                // Drains the table one entry at a time. keys().nextElement() picks any remaining
                // key, and removing that key before the body continues is what makes the loop end.
                while(!tabelaTipoOperacao.isEmpty()) 
                {
                    String tipoDeOperacao = (String)tabelaTipoOperacao.keys().nextElement();
                    Object conteudoTabela[] = (Object[])tabelaTipoOperacao.get(tipoDeOperacao);
                    CSIBigDecimal valorSangriaPorTipoOperacao = (CSIBigDecimal)conteudoTabela[0];
                    int quantidadePorTipoOperacao = ((Integer)conteudoTabela[1]).intValue();
                    tabelaTipoOperacao.remove(tipoDeOperacao);
                    CSIDebug.println((new StringBuffer("MicSangriaCheques -> Vai sangrar ")).append(quantidadePorTipoOperacao).append(" cheques. ").append("Forma/TipoDeOperacao=").append(formasRecebimento.getDescricao()).append("/").append(tipoDeOperacao).append(" Valor=").append(valorSangriaPorTipoOperacao).toString());
                    // Existing entry: the amount recorded now is the difference from what was
                    // already recorded, and the stored total becomes the full cumulative amount.
                    // For example, with 300 received in 3 cheques and 200 in 2 already recorded,
                    // valorSangria is 100, quantidadeSangria is 1 and the entry becomes 300/3.
                    try
                    {
                        // Sangra apenas a diferenca em relacao ao total ja sangrado
                        totalSangriaCheque = 
                            tOperador
                                .getTotaisSangrias().buscaOtimizada(forma, moeda.getChaveString(), tipoDeOperacao);
                        valorSangria = valorSangriaPorTipoOperacao.subtract(totalSangriaCheque
                            .getValor());
                        quantidadeSangria = quantidadePorTipoOperacao - totalSangriaCheque.getQuantidade();
                        totalSangriaCheque.setValor(valorSangriaPorTipoOperacao);
                        totalSangriaCheque.setValorMoedaUtilizada(valorSangriaPorTipoOperacao);
                        totalSangriaCheque.setQuantidade(quantidadePorTipoOperacao);
                        tOperador.atualizaTotalSangria(totalSangriaCheque);
                    }
                    catch(ExcecaoObjetoInexistente exceptionsangria)
                    {
                        totalSangriaCheque = new TotalRecebimentoDetalhado(forma, moeda.getChaveString(), tipoDeOperacao);
                        valorSangria = valorSangriaPorTipoOperacao;
                        quantidadeSangria = quantidadePorTipoOperacao;
                        totalSangriaCheque.setValor(valorSangriaPorTipoOperacao);
                        totalSangriaCheque.setValorMoedaUtilizada(valorSangriaPorTipoOperacao);
                        totalSangriaCheque.setQuantidade(quantidadePorTipoOperacao);
                        tOperador.incluiTotalSangria(totalSangriaCheque);
                    }
                    // Adds this round's difference, not the cumulative value, to the grand total.
                    totalGeral = totalGeral.add(valorSangria);
                    // The receipt-set entry is overwritten with this round's difference rather
                    // than incremented, so it holds only the latest sangria for the form and type.
                    if(conjuntoTotalRecebimento != null)
                    {
                        try
                        {
                            TotalRecebimento totalSangria = conjuntoTotalRecebimento.buscaOtimizada(forma, moeda.getChaveString(), tipoDeOperacao);
                            totalSangria.setValor(valorSangria);
                            totalSangria.setValorMoedaUtilizada(valorSangria);
                            totalSangria.setQuantidade(quantidadeSangria);
                            conjuntoTotalRecebimento.atualizaElemento(totalSangria);
                        }
                        catch(ExcecaoObjetoInexistente exceptionsangria)
                        {
                            TotalRecebimento totalSangria = new TotalRecebimentoDetalhado(forma, moeda.getChaveString(), tipoDeOperacao);
                            totalSangria.setValor(valorSangria);
                            totalSangria.setValorMoedaUtilizada(valorSangria);
                            totalSangria.setQuantidade(quantidadeSangria);
                            conjuntoTotalRecebimento.inclui(totalSangria);
                        }
                        // Skips the set creation below, which is only for the case where CMOS
                        // returned no set.
                        continue;
                    }
                    // Once created, the set is no longer null, so later iterations take the branch
                    // above. This first entry is a plain TotalRecebimento keyed only by form and
                    // currency, without the operation type.
                    conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
                    TotalRecebimento totalSangria = new TotalRecebimento(forma, moeda.getChaveString());
                    totalSangria.setValor(valorSangria);
                    totalSangria.setValorMoedaUtilizada(valorSangria);
                    totalSangria.setQuantidade(quantidadeSangria);
                    conjuntoTotalRecebimento.inclui(totalSangria);
                }
            }

            try
            {
                // When no positive difference was accumulated, none of the CMOS setters run and
                // the method still returns 0.
                if(totalGeral.greater(CSIBigDecimal.getZero()))
                {
                    // The operator entry is first updated in the set, and then the set, the
                    // operator and the receipt totals are each stored in CMOS.
                    totais.atualizaElemento(tOperador, diferenciador);
                    cmos.setConjuntoTotalOperador(totais);
                    cmos.setTotalOperador(tOperador);
                    cmos.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
                }
                return retorno;
            }
            catch(ExcecaoNaoLocal excecaoNaoLocal)
            {
                // A CMOS write failure is reported with ERRO3 and returns 2; setters that already
                // ran before the failure are not undone here.
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecaoNaoLocal, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro1, "ERRO3");
                return 2;
            }
        }
        // Reached only when the form collection was null.
        return retorno;
    }
    catch(ExcecaoLocal excecaoLocal)
    {
        // Catches ExcecaoLocal thrown by the totals lookups and the rest of the main block,
        // reporting it as invalid data with ERRO18.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00E1lido", excecaoLocal, componente.getEstadoMacroOperacao(), new String[] {
            getClass().getName()
        }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 2;
    }
}
}
