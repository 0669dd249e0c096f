package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Esta operacao verifica se deve ou nao ser solicitado valor ao cliente.
 */
public class MicVerificaSolicitacaoValorDocumento extends MicroOperacao {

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
        PDV pdv = null;
        GerenciadorCMOS cmos;

        try {
            // The component is cast to PDV to read its internationalization settings; a component
            // that is not a PDV is reported with ERRO18.
            pdv = (PDV) p0Componente;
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

        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        // obtem o num docto
        String numeroDocumento = cmos.getNumDoctoPagamento();
        // The value stays zero when there is no document number, the type is unknown, or the
        // number is too short.
        CSIBigDecimal valor = CSIBigDecimal.getZero();

        // obtem o valor do documento
        if (numeroDocumento != null) {

            // se for um titulo e num docto tem mais do que 20 posicoes
            if ((cmos.getTipoCartao() == TITULO) && (numeroDocumento.length() > 20)) {
                // extrai o valor e transforma em CSIBigDecimal
                valor = inter.stringToNumero(numeroDocumento.substring(9, 19));
                // ajusta o valor para o numero de casas decimais
                CSIDebug.println("MicVerificaSolicitacaoValorDocumento::processa - TITULO, valor 1 = " + valor );
                // The extracted integer digits are scaled to the configured number of decimal
                // places, for example turning 0000012345 into 123.45 when two decimals are used.
                valor = inter.reduzPotenciaNum(valor);
                CSIDebug.println("MicVerificaSolicitacaoValorDocumento::processa - TITULO, valor 2 = " + valor );
            }

            // se for um convenio e num docto tem mais do que 10 posicoes
            if ((cmos.getTipoCartao() == CONVENIO) && (numeroDocumento.length() > 10)) {
                // extrai o valor e transforma em CSIBigDecimal
                valor = inter.stringToNumero(numeroDocumento.substring(4, 15));
                CSIDebug.println("MicVerificaSolicitacaoValorDocumento::processa - CONVENIO, numeroDocumento = " + numeroDocumento);
                CSIDebug.println("MicVerificaSolicitacaoValorDocumento::processa - CONVENIO, valor 1 = " + valor);
                valor = inter.reduzPotenciaNum(valor);
                CSIDebug.println("MicVerificaSolicitacaoValorDocumento::processa - CONVENIO, valor 2 = " + valor);
            }

        }

        // se o valor do documento for diferente de 0, atualiza os valores na CMOS
        if (!valor.equals(CSIBigDecimal.getZero())) {
            try {
                // The same amount is written as payment, debt and total; a failure partway through
                // can leave only some of these updated.
                cmos.setValorPagamento(valor);
                cmos.setTotalDivida(valor);
                cmos.setValorTotal(valor);

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", e, p0Componente.getEstadoMacroOperacao(), new String[] {
                        getClass().getName()
                    }, getNumeroTransacao(p0Componente), p0Componente.getConfiguracao().getNumeroComponente(),
                            p0Componente.getConfiguracao().getCodigoLoja());
                p0Componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
            CSIDebug.println("MicVerificaSolicitacaoValorDocumento::processa - valor documento = " + valor);
            // Returns 1 when the amount came from the document itself.
            return 1;

        }

        return 0;
    }
}
