/*
 * Builds and prints the "Fechamento X" report for an operator at a point-of-sale terminal.
 * processa casts the component to PDV and reads, inside a database transaction, the operator exit
 * transaction whose key is held in CMOS. It turns that transaction's operator totals into sets of
 * formatted lines using helpers inherited from MicImpFechamento. It then prints a title, a header,
 * the change fund and those line sets, and finally sets a sangria flag in CMOS. Caught failures,
 * except the free-MFD reading, go to the component's trataExcecaoMic with an error transaction and
 * message code, and the method returns 1 or 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnaliticaExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicImpFechamentoX extends MicImpFechamento {
    /**
     * Message key for the report title; the text itself comes from MensagensPDV and is centred on
     * the printer line at print time.
     */
    private static final String TITULO = "IMP01";

    public static void main(String[] args) {
    }

    /**
     * Implementa a criação e impressão do relatório "Fechamento X".
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // The PDV reference is stored in the inherited pdv field before anything else, so
        // inherited helpers that read it see this component; a component that is not a PDV ends
        // here with code ERRO18.
        try {
            this.pdv = (PDV) componente;
        } catch (java.lang.ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // Both the CMOS manager and the peripheral controller come from the same getPerifericos
        // call; the cast assumes the CMOS object is a GerenciadorCMOS.
        GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
        ControladorPerifericos control = componente.getPerifericos();
        CADBancoTransacoes cadBanco = null;
        ChaveTransacao chaveTrans;
        TransSaidaOperador trans;
        // Only the lookup of the operator transaction runs inside the database transaction, and it
        // is committed before any report work, so no database transaction stays open while the
        // printer is in use.
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            chaveTrans = cmos.getChaveTransacao();
            // The transaction found under the CMOS key is cast to TransSaidaOperador; its total
            // operator and client count feed every section built below.
            trans = (TransSaidaOperador) componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTrans);
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
            // Rollback errors are swallowed so that the original database error is the one
            // reported. This includes a NullPointerException when cadBanco was never assigned
            // because getCadastroBancoTransacoes itself threw.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
        TotalOperador totalOperador = trans.getTotalOperador();
        // The cast at the start of the method already required a PDV, so this branch is the one
        // taken after a successful cast.
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
            ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
            // Every line set is built before anything is printed, so a failure while computing
            // totals stops the method before a partial report reaches the printer.
            ConjuntoString linhasPagtos = null;
            ConjuntoString linhasPagtosDetalhado = null;
            ConjuntoString linhasOutrasMoedas = null;
            ConjuntoString linhasRecebimentos = null;
            ConjuntoString linhasSangriasReceb = null;
            ConjuntoString linhasSangriasRecebCCB = null;
            ConjuntoString linhasSangriasRecebFinivest = null;
            ConjuntoString linhasQtdes = null;
            ConjuntoString linhasFidelizacao = null;
            ConjuntoString linhasOutros = null;
            try {
                linhasPagtos = this.recebimentosPorTipoOperacao(pdv, totalOperador.getTotaisOperacoes(), totalOperador.getFundoTroco());
                linhasPagtosDetalhado = this.recebimentosPorTipoOperacaoDetalhado(pdv, totalOperador.listaTotaisOperacoes());
                linhasOutrasMoedas = this.recebimentosOutrasMoedas(pdv, totalOperador.listaTotaisOperacoes());
                linhasRecebimentos = this.recebimentosPorForma(pdv, totalOperador.listaTotaisOperacoes());
                // Fiscal sale sangrias are grouped by payment form. The total sangria count is
                // passed alongside the list, and the trailing boolean is false here and for the
                // CCB set, but true for the Finivest set.
                linhasSangriasReceb = this.sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(),
                        totalOperador.getTotaisSangrias().tamanho(), false, MicImpFechamento.SANGRIA_VENDA_FISCAL, false);
                // Only a TotalOperadorExtensivel carries the CCB and Finivest sangria totals. For
                // any other total, both sets are empty, so imprimeListas always receives non-null
                // sets.
                if (totalOperador instanceof TotalOperadorExtensivel)
                    linhasSangriasRecebCCB = this.sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(),
                            ((TotalOperadorExtensivel) totalOperador).listaTotaisSangriasCCB(),
                            ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB().tamanho(), false,
                            MicImpFechamento.SANGRIA_CCB, false);
                else
                    linhasSangriasRecebCCB = new ConjuntoString();
                if (totalOperador instanceof TotalOperadorExtensivel)
                    linhasSangriasRecebFinivest = this.sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(),
                            ((TotalOperadorExtensivel) totalOperador).listaTotaisSangriasFinivest(),
                            ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasFinivest().tamanho(), false,
                            MicImpFechamento.SANGRIA_FINIVEST, true);
                else
                    linhasSangriasRecebFinivest = new ConjuntoString();
                linhasQtdes = this.quantidades(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(),
                        totalOperador.getTotaisSangrias().tamanho());
                linhasFidelizacao = this.fidelizacao(pdv, totalOperador.listaTotaisFidelizacao(), totalOperador.getTotaisFidelizacao()
                        .tamanho());
                // GRAVA_MFD counts as enabled only when its description is exactly the string
                // "true". It decides which transaction subtype enables impGTS and whether the
                // free-MFD line is added.
                boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").equals("true");
                boolean impGTS = false;
                if (gravaMFD == true) {
                    // With MFD recording on, impGTS needs the analytic extensible subtype.
                    // Otherwise any TransSaidaOperadorAnalitica is enough.
                    impGTS = trans instanceof TransSaidaOperadorAnaliticaExtensivel;
                } else
                    impGTS = trans instanceof TransSaidaOperadorAnalitica;
                linhasOutros = this.outros(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(), trans
                        .getTotalClientes(), this.getNumeroSangrias(componente, false), impGTS);
                // The free-MFD line is skipped when the printer manager reports an emulated fiscal
                // mode.
                if (gravaMFD && !pdv.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                    long mfdDisponivel = 0;
                    try{
                        // A printer error here is only logged. mfdDisponivel then stays 0 and the
                        // line is still printed, showing zero.
                        mfdDisponivel = pdv.getPerifericos().getImpressoraFiscal().getLeituraQtdMFDLivre();
                    }catch(ExcecaoErroImpressora e){
                        CSIDebug.println(e);
                    }
                    // For ECF models whose name starts with this prefix, the reading is shown as a
                    // percentage. The long value becomes a CSIBigDecimal with scale argument 2,
                    // and if it is greater than CSIBigDecimal.CEM its decimal point moves one
                    // place left.
                    if (componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")) {
                        CSIBigDecimal valorMFD = new CSIBigDecimal(mfdDisponivel,2);
                        if (valorMFD.greater(CSIBigDecimal.CEM))
                            valorMFD = valorMFD.movePointLeft(1);

                        String textoFormatado = new StringBuffer().append(inter.numeroToString(valorMFD)).append("%").toString();
                        linhasOutros
                                .inclui(this.formataLinha(imp, MensagensPDV.getDescricao("MFD_DISPONIVEL"), textoFormatado));
                    } else
                        linhasOutros.inclui(this.formataLinha(imp, MensagensPDV.getDescricao("MFD_DISPONIVEL"), Long
                                .toString(mfdDisponivel)));

                }
            } // fim try
            catch (ExcecaoNaoLocal e) {
                // The error transaction and message code are inherited fields and are not built
                // from the caught exception here.
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                return 2;
            }
            // The transaction number is formatted with the six-character "ZZZZZZ" mask through the
            // internationalisation parameters. If formatting fails, the method ends with ERRO18
            // before printing anything.
            int numTrans = cmos.getNumeroTransacao();
            String sNumTrans = null;
            try {
                sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }
            String operador = cmos.getOperador().getCodigo();
            String autorizador;
            // When the current macro-operation state requires authorisation, the authoriser comes
            // from that authorisation. Otherwise it comes from the authorisation recorded when the
            // operator signed in.
            if (componente.getEstadoMacroOperacao().isPrecisaAutorizar() == true) {
                autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
            } else
                autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
            // The order number, operator, authoriser matches the NSU_OPER_AUT line format, which
            // is laid out to the printer's maximum text width.
            String[] valores = new String[] { sNumTrans, operador, autorizador };
            String linha = this.formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);
            try {
                // The title and a blank line are printed before the header. A header failure
                // therefore leaves a partly printed report, and that case returns 1 instead of 2.
                imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));
                imp.imprimeTexto(" ");
                try {
                    this.imprimeCabecalho(componente);
                } catch (ExcecaoDadoInvalido ex) {
                    TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex, componente
                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
                    return 1;
                }
                imp.imprimeTexto(" ");
                // The change-fund line uses message IMP03 and is printed before all the computed
                // line sets.
                imp.imprimeTexto(this.formataLinha(imp, MensagensPDV.getDescricao("IMP03"), inter.numeroToString(totalOperador
                        .getFundoTroco())));
                // The line sets are passed in a different order from the one they were built in:
                // linhasOutrasMoedas comes after linhasOutros, and the NSU/operator/authoriser
                // line comes last.
                this.imprimeListas(pdv, linhasPagtos, linhasPagtosDetalhado, linhasRecebimentos, linhasSangriasReceb, linhasSangriasRecebCCB,
                        linhasSangriasRecebFinivest, linhasQtdes, linhasFidelizacao, linhasOutros, linhasOutrasMoedas, linha);
            } catch (ExcecaoErroFiscal e) {
                // The fiscal error code is added to the message text, so the reported transaction
                // shows which fiscal error the printer returned.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(new StringBuffer().append(
                        "Erro Fiscal ").append(e.getCodigoErroFiscal()).toString(), e,
                        componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");
                return 2;
            }

            catch (ExcecaoNaoLocal e) {
                // Any other non-local failure while printing is reported as a fiscal printer error
                // with code ERRO4.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                        componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                return 2;
            }
            try {
                // This flag is set in CMOS only after the whole report has printed. A printing
                // failure returns earlier and leaves it unchanged.
                cmos.setSangriaCheques(true);
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                        componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
            return 0;
        }
        // This repeats the invalid-cast report from the start of the method for a component that
        // is not a PDV.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 2;
    }
}
