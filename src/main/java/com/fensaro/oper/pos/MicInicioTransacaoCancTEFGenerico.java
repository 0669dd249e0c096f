/*
 * Cancels a card transaction through the generic TEF cancellation (operation 31). cancelaCartao
 * gathers the card data held in the CMOS and takes the NSU from a TEF reply already stored there,
 * or else asks the operator to type it. It then sends the request through enviaTransacao. On
 * success the reply and the parameters, with the value set to the reply's total, are saved in the
 * CMOS. processa checks the component types and passes back 0, 1 (operator backed out or display
 * failed) or 2 (no reply or CMOS failure).
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioTransacaoCancTEFGenerico extends MicInicioTransacaoTEF {
    /**
     * Uses the control field, so processa must set it before this runs.
     */
    protected int cancelaCartao(Componente con) {
        GerenciadorCMOS gcmos = (GerenciadorCMOS) con.getPerifericos().getCmos();

        ParamsTransCancelamentoGenerico paramsTransCartao = null;
      
        con.getConfiguracao().getParametroInternacionalizacao();
        RetornoOperacaoTEF retornoInicio = null;
        int codMoeda = 0;

        /* Usa o nome do cliente gravado na CMOS ou lido da trilha 1 */
        String nomeCliente = "";
        nomeCliente = gcmos.getNomeCliente();
        // A null or empty CMOS name falls back to the name parsed from track 1.
        if (nomeCliente == null || nomeCliente.length() == 0) {
            nomeCliente = leituraNomeCliente(gcmos.getTrilha1Cartao());
        }

        /* preparar os parâmetros do cartão - usar o gcmos como fonte de parâmetros */
        String trilha2 = gcmos.getTrilha2Cartao();
        String numeroCartaoExterno = gcmos.getNumeroCartaoExterno();
        int wflags = gcmos.getWflags();
        int tipoCartao = gcmos.getTipoCartao();
        String vencimentoCartao = "";
        // For a typed card, the CMOS validity is reordered by moving its first two characters to
        // the end, so "1234" becomes "3412". A value shorter than four characters is sent
        // unchanged.
        if (gcmos.getTefDigitado()) {
            vencimentoCartao = gcmos.getValidadeCartao();
            if (vencimentoCartao.length() >= 4) {
                String mes = vencimentoCartao.substring(0, 2);
                String ano = vencimentoCartao.substring(2);
                vencimentoCartao = new StringBuffer(ano).append(mes).toString();
            }
        } else {
            // For a swiped card, the four characters after the first '=' of track 2 are used, so
            // "...=3412..." gives "3412". Without '=', pos is -1 and the first four characters are
            // taken.
            int pos = trilha2.indexOf("=");
            vencimentoCartao = trilha2.substring(pos + 1, pos + 5);
        }

        /* le o nsu do cliente */
        String numCupom = "";
        String nsuCanc = "";
        EventoTeclado eventoTeclado = null;
        // The operator is asked for the NSU only when no TEF reply is stored. A successful send
        // below stores one, so a later call reuses its NSU instead of prompting.
        if (gcmos.getRetornoTEF() == null) {
            while (true) {
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF37"), "ZZZZZZ", new String[] { "ENTRA", "VOLTA" });

                    eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
                } catch (ExcecaoNaoLocal e5) {
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e5, con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                            con.getNumeroTransacao(), con.getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
                    con.trataExcecaoMic(transacaoErro, "ERRO9");

                    return 1;
                }

                // VOLTA abandons the cancellation with 1. An entry with no characters typed
                // repeats the prompt.
                if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA"))
                    return 1;

                nsuCanc = eventoTeclado.getStringLida();
                if (eventoTeclado.getNumCaracteresDigitados() != 0) {
                    break;
                }
            }
        } else {
            nsuCanc = ((RespostaCTF) gcmos.getRetornoTEF()).getNsuCTF();
        }

        try {
            /* chama o CTF */
            numCupom = "0";
            codMoeda = 0;

            //atualizando o contador de transacoes TEF
            int numTrans = gcmos.incrementaContadorTransTEF();

            // The request is numbered with the counter just advanced in the CMOS. It carries
            // coupon "0", currency code 0 and a zero value, plus the card data, name and NSU
            // gathered above.
            paramsTransCartao =
                new ParamsTransCancelamentoGenerico2(numTrans, "31", numCupom, codMoeda, CSIBigDecimal.getZero(), null, trilha2, vencimentoCartao,
                    nomeCliente, "", false, nsuCanc, "", numeroCartaoExterno, tipoCartao, wflags);

            retornoInicio = enviaTransacao(paramsTransCartao, "31");
            // When no reply comes back, nothing is stored in the CMOS and the step ends with 2.
            if (retornoInicio == null) {
                return 2;
            }

            ((ParamsTransCTF) paramsTransCartao).setOperacao("31");

            // The saved parameters take their value from the reply's total, since the request went
            // out with zero.
            gcmos.setRetornoTEF(retornoInicio);
            ((ParamsTransCTF) paramsTransCartao).setValor(((RespostaCTF) retornoInicio).getValorTotal());
            gcmos.setParamsTransCTF(paramsTransCartao);

        } catch (ExcecaoNaoLocal e) {
            // Any CMOS failure in this block, including the counter increment, is reported as
            // ERRO3 and gives 2.
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(con), con
                    .getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        return 0;
    }

    private static final String PLANO_INV = "ENOP35";

    public final int processa(Componente con, EventoTransicaoEstado evt, ParametroMacroOperacao pmo) {
        control = con.getPerifericos();

        try {
            // The casts check the component and CMOS types. A mismatch is reported as ERRO18 and
            // gives 2.
            pdv = (PDV) con;
            GerenciadorCMOS gcmos = (GerenciadorCMOS) control.getCmos();
        } catch (java.lang.ClassCastException e3) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), con.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    getNumeroTransacao(con), con.getConfiguracao().getNumeroComponente(), con.getConfiguracao().getCodigoLoja());
            con.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        int retorno = 0;
        retorno = cancelaCartao(con);
        return retorno;
    }

}
