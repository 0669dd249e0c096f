/*
 * Decides from the payment document number held by the CMOS manager whether a due date must still
 * be asked for, returning 1 when no further step is needed, 0 otherwise and 2 after reporting an
 * error. A convenio document (card type 1) always yields 1, its embedded year, month and day only
 * being logged. A titulo document (card type 2) gets its due date from a four-digit day factor
 * added to a fixed base date, which is stored in the CMOS before returning 1. Any other card type
 * yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Esta operacao verifica se deve ou nao ser solicitada a data de vencimento de uma conta.
 */
public class MicVerificaSolicitacaoDataVenctoConta extends MicroOperacao {

    /**
     * Tipo de documento que corresponde a CONVENIO
     */
    private static final int CONVENIO = 1;

    /**
     * Tipo de documento que corresponde a TITULO
     */
    private static final int TITULO = 2;

    /**
     * Efetua o processamento desta operacao.
     * 
     * @param p0Componente Componente que contem esta operacao.
     * @param p1Evento Objeto <code>EventoTransicaoEstado</code> que gerou a operacao. Pode
     *                 ser nulo.
     * @param p2Parametro Objeto representando um conjunto de parametros especificos para
     *                    esta operacao. Pode ser nulo.
     * 
     * @return valor relativo ao estado da operacao
     */
    public final int processa(Componente p0Componente, EventoTransicaoEstado p1Evento, ParametroMacroOperacao p2Parametro) {
        GerenciadorCMOS cmos;

        try {
            // A component whose CMOS is not a GerenciadorCMOS ends here with an invalid-data error
            // (ERRO18) and result 2, so cmos is always assigned past this block.
            cmos = (GerenciadorCMOS) p0Componente.getPerifericos().getCmos();

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), p0Componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(), p0Componente.getConfiguracao()
                    .getCodigoLoja());
            p0Componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // obtem o num docto
        String numeroDocumento = cmos.getNumDoctoPagamento();

        try {
            Data dtVencto = null;

            // se for um convenio deve identificar
            if (cmos.getTipoCartao() == CONVENIO) {

                // The length above 25 keeps substring(23, 25) in range; shorter or null numbers
                // skip the parse but still return 1.
                if (numeroDocumento != null && numeroDocumento.length() > 25) {

                    // Positions 19-20, 21-22 and 23-24 hold two-digit year, month and day; they
                    // are only logged and not stored.
                    int ano = Integer.parseInt(numeroDocumento.substring(19, 21));
                    int mes = Integer.parseInt(numeroDocumento.substring(21, 23));
                    int dia = Integer.parseInt(numeroDocumento.substring(23, 25));

                    CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::num documento = " + numeroDocumento);
                    CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::dia = " + dia);
                    CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::mes = " + mes);
                    CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::ano = " + ano);
                }
                return 1;
            }

            // se for um titulo
            if (cmos.getTipoCartao() == TITULO) {
                // A null number or one of 9 characters or fewer goes straight to result 0.
                if (numeroDocumento != null && numeroDocumento.length() > 9) {
                    int fator = 0;

                    // obtem o fator
                    if (cmos.getFormaLeituraDocto() == 16L) {
                        fator = Integer.parseInt(numeroDocumento.substring(5, 9));
                        CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::processa - fator 1 = " + fator);
                    } else {
                        fator = Integer.parseInt(numeroDocumento.substring(33, 37));
                        CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::processa - fator 2 = " + fator);
                    }

                    // se encontrou o fator, efetua o calculo da data de vencimento
                    if (fator != 0) {
                        // Example: factor 1000 gives the base date built from 7, 10, 1997 plus
                        // 1000 days, set as the due date in the CMOS.
                        Data dtBase = new Data(7, 10, 1997);
                        dtVencto = dtBase.somaDias(fator);
                        cmos.setDataVencimento(dtVencto);
                        CSIDebug.println("MicVerificaSolicitacaoDataVenctoConta::processa - data vencto = " + cmos.getDataVencimento());
                        return 1;
                    }

                }

                return 0;

            }
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                .getTransacao("Erro ocorrido na CMOS", e, p0Componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(), p0Componente.getConfiguracao()
                    .getCodigoLoja());
            p0Componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, p0Componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(), p0Componente
                            .getConfiguracao().getCodigoLoja());
            p0Componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Reached only when the card type is neither CONVENIO nor TITULO.
        return 0;
    }
}
