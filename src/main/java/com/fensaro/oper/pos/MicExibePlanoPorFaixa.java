/*
 * Fills a point-of-sale display screen with a summary of an installment payment plan and then
 * shows it. The single method, processa, reads the installment count and the first installment
 * from the CMOS manager's installment set. It reads down payment, discount, charge, net and gross
 * values from the deferred receipt stored one index past getNumRecebimento(). It formats these
 * through the internationalization parameters, writes them into dictionary fields (hiding discount
 * and charge fields when they are zero), and asks the frame manager to show the "planoPorFaixa"
 * screen. Each failure path builds a TransacaoErroDadoInvalido, hands it to trataExcecaoMic with
 * code "ERRO18", and returns 0, which success also returns.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicExibePlanoPorFaixa extends MicRecebimentosPlanos {
    /**
     * Names of fields looked up in the dictionary's field set. PARCELA names a composite field,
     * and VAL_PARCELA1 and DATA_PARCELA1 are looked up inside its unit fields rather than at the
     * top level.
     */
    private static final String PLANO_FORMA = "PLANO_FORMA";
    private static final String ENTRADA = "VAL_ENTRADA";
    private static final String DESCONTO = "VAL_DESCONTO";
    private static final String DESC_DESCONTO = "TXT_DESCONTO";
    private static final String ENCARGO = "VAL_ENCARGO";
    private static final String DESC_ENCARGO = "TXT_ENCARGO";
    private static final String VALOR = "VAL_LIQUIDO";
    private static final String VALOR_BRUTO = "VAL_BRUTO";
    private static final String PARCELA = "PARCELA1";
    private static final String VALOR_PARCELAS = "VAL_PARCELA1";
    private static final String NRO_PARCELAS = "NRO_PARCELAS";
    private static final String PRIMEIRO_VENCTO = "DATA_PARCELA1";
    private static final String CAMPO_FALTANDO = "ENVRP11";
    /**
     * Screen name passed to exibeTela once every field has been filled.
     */
    private static final String TELA = "planoPorFaixa";

    /**
     * Returns 0 on every path, so callers cannot tell success from a reported error by the return
     * value. Only a PDV component gets its screen filled; any other type goes to the error branch
     * at the end.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            ParametrosInternacionalizacao inter = 
                pdv.getConfiguracao().getParametroInternacionalizacao();
            Dicionario dic = pdv.getDicionario();
            ConjuntoParcela conjParc = cmos.getConjuntoParcela();
            Parcela parcela;
            try {
                // Only the installment with key 1 is read, and its value and due date are what the
                // screen shows as the per-installment value and first due date.
                parcela = conjParc.busca(new ChaveInteira(1));
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro =
                  TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                                  componente.getEstadoMacroOperacao(),
                                  new String[] { getClass().getName() }, 
                                  componente.getNumeroTransacao(), 
                                  componente.getConfiguracao().getNumeroComponente(),
                                  componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 0;
            }
            // The count shown is the size of the whole set, so a set holding 3 installments
            // displays "3" next to the first installment's value.
            int numParcelas = conjParc.tamanho();
            CSIBigDecimal valorParcelas = parcela.getValor();
            // The due date is cast to DataVenc to reach its plain date, so installments here are
            // expected to carry that due-date type.
            Data primeiroVencto = 
                ((DataVenc) parcela.getVenceEm()).getData();
//            Converte os dados em strings para exibição
            String sNumParcelas = String.valueOf(numParcelas);
            String sValorParcelas = inter.numeroToString(valorParcelas);
            String sPrimeiroVencto = inter.dataToString(primeiroVencto);
            
            RecebimentoAPrazo rec = null;
            // The receipt being built lives one position past the current receipt count; it is
            // read as a deferred receipt so its down payment and net value are reachable.
            rec = (RecebimentoAPrazo) cmos.getRecebimento(cmos
              .getNumRecebimento() + 1);
            // With no down payment the field still shows a formatted zero instead of being hidden,
            // unlike discount and charge.
            CSIBigDecimal entrada = CSIBigDecimal.getZero();            
            if (rec.getEntrada() != null)
              entrada = ((Recebimento)(rec.getEntrada())).getValorBruto();
            // The receipt is viewed as a plain Recebimento to reach the discount, charge and gross
            // value getters.
            CSIBigDecimal desconto = ((Recebimento)rec).getDesconto();
            CSIBigDecimal encargo = ((Recebimento)rec).getEncargo();
            CSIBigDecimal valor = rec.getValorLiquido(); 
            CSIBigDecimal valorBruto = ((Recebimento)rec).getValorBruto();            
            String nomePlano = cmos.getPlanoPagamento().getNome();
            String nomeForma = cmos.getForma().getDescricao();
            
//            Converte os dados em strings para exibição
            String sEntrada = inter.numeroToString(entrada);
            String sDesconto = inter.numeroToString(desconto);
            String sEncargo = inter.numeroToString(encargo);
            String sValor = inter.numeroToString(valor);
            String sValorBruto = inter.numeroToString(valorBruto);
            
            try {
                // Pega os campos do display no dicionário e atualiza seus valores
                CampoCompleto cEntrada = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(ENTRADA);
                CampoCompleto cEncargo = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(ENCARGO);
                CampoCompleto cDesconto = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(DESCONTO);
                CampoCompleto cDescEncargo = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_ENCARGO);
                CampoCompleto cDescDesconto = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_DESCONTO);
                CampoCompleto cPlanoForma = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(PLANO_FORMA);
                CampoCompleto cValor = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR);
                CampoCompleto cValorBruto = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR_BRUTO);
                CampoCompleto cNumParcelas = 
                    (CampoCompleto) dic.getConjuntoCampos().getCampo(NRO_PARCELAS);
//              Pega o primeiro campo do conjunto de parcelas
                ConjuntoCampoUnitario cParcela = ((CampoComposto) 
                  dic.getConjuntoCampos().getCampo(PARCELA)).getConjuntoCamposUnitarios();
                CampoCompleto cValorParcelas = 
                    (CampoCompleto) cParcela.getCampoUnitario(VALOR_PARCELAS);
                CampoCompleto cPrimeiroVencto = 
                  (CampoCompleto) cParcela.getCampoUnitario(PRIMEIRO_VENCTO);
                // Both references have already been cast, so this test is false only when
                // getCampoUnitario returned null; in that case the screen is not shown and a cast
                // error is reported instead.
                if (cValorParcelas instanceof CampoCompleto 
                  && cPrimeiroVencto instanceof CampoCompleto) {
                    // Esconde os campos com valor zero
                    if (desconto.equals(CSIBigDecimal.getZero())) {
                        ((Campo) cDesconto).setVisivel(false);
                        ((Campo) cDescDesconto).setVisivel(false);
                    }
                    else {
                        ((Campo) cDesconto).setVisivel(true);
                        ((Campo) cDescDesconto).setVisivel(true);
                        ((CampoDisplay) cDesconto).setValorAtual(sDesconto);
                    }
                    // Charge follows the same rule as discount: both the value and its label are
                    // hidden for zero, and both are shown with the formatted amount otherwise.
                    if (encargo.equals(CSIBigDecimal.getZero())) {
                        ((Campo) cEncargo).setVisivel(false);
                        ((Campo) cDescEncargo).setVisivel(false);
                    }
                    else {
                        ((Campo) cEncargo).setVisivel(true);
                        ((Campo) cDescEncargo).setVisivel(true);
                        ((CampoDisplay) cEncargo).setValorAtual(sEncargo);
                    }
                    ((CampoDisplay) cEntrada).setValorAtual(sEntrada);
                    ((CampoDisplay) cPlanoForma).setValorAtual(nomePlano + " " 
                                               + nomeForma);
                    ((CampoDisplay) cValor).setValorAtual(sValor);
                    ((CampoDisplay) cValorBruto).setValorAtual(sValorBruto);
                    ((CampoDisplay) cNumParcelas).setValorAtual(sNumParcelas);
                    ((CampoDisplay) cValorParcelas).setValorAtual(sValorParcelas);
                    ((CampoDisplay) cPrimeiroVencto).setValorAtual(sPrimeiroVencto);
                } else 
                    {
                    // Reported as an invalid cast with a fresh ExcecaoObjetoInvalido, because no
                    // exception was thrown to wrap.
                    TransacaoErroDadoInvalido transacaoErro =
                        TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                        new ExcecaoObjetoInvalido(),
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() }, 
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 0;
                }
            // The screen is shown only after every field has been written, and it is skipped
            // whenever a lookup throws or the null check above fails.
            pdv.getGerenciadorFrames().exibeTela(TELA, dic);
            } catch (ExcecaoCampoNaoEncontrado e) {
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado", e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, 
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro =
                        TransacaoErroDadoInvalido.getTransacao(
                            "Campo do dicionário não encontrado", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, 
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
            }
            return 0;
        } else {
            // A component that is not a PDV has no dictionary or frame manager to use here, so it
            // is reported as an invalid cast and nothing is displayed.
            TransacaoErroDadoInvalido transacaoErro =
              TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                              new ExcecaoObjetoInvalido(),
                              componente.getEstadoMacroOperacao(),
                              new String[] { getClass().getName() }, 
                              componente.getNumeroTransacao(),
                              componente.getConfiguracao().getNumeroComponente(),
                              componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
    }
}
