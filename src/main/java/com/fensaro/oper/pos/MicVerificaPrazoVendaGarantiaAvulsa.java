/*
 * Blocks a standalone warranty sale when the sale's original transaction falls outside the allowed
 * number of months. processa reads the transaction key from CMOS, adds the configured month limit
 * to its date and compares the result with the movement date. When the check fails, the operator
 * display shows two configured messages and the operation waits for VOLTA before it returns 2. The
 * peripherals controller and CMOS are kept in fields that processa sets before any other method
 * uses them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicVerificaPrazoVendaGarantiaAvulsa extends MicroOperacao implements GeradorEventoTransicaoEstado {

    /**
     * Both texts are loaded in processa before limparDisplay runs, and limparDisplay prints them
     * as they are.
     */
    private String msgMenuCima;
    private String msgMenuBaixo;

    private static final String PZO_VENDA_GARANTIA_CIMA = "PZO_VENDA_GARANTIA_CIMA";
    private static final String PZO_VENDA_GARANTIA_BAIXO = "PZO_VENDA_GARANTIA_BAIXO";

    private static final String DEBUG_TEXTO = "MicVerificaPrazoVendaGarantiaAvulsa :: ";
    /**
     * Set on each call to processa; limparDisplay reads control, so it must only run after
     * processa has set it.
     */
    private ControladorPerifericos control;
    private GerenciadorCMOS cmos;
    public MicVerificaPrazoVendaGarantiaAvulsa() {
    }

    public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        // A CMOS object of another type is logged as an invalid cast with ERRO18 and returns 2
        // without any check.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // With no transaction key in CMOS, no date is compared and the sale goes on with 0.
        if (cmos.getChaveTransacao() != null) {
            msgMenuCima = MensagensPDV.getDescricao(PZO_VENDA_GARANTIA_CIMA);
            msgMenuBaixo = MensagensPDV.getDescricao(PZO_VENDA_GARANTIA_BAIXO);

            // Ten months is used unless QTD_MESES_MAXIMO_VENDA_GARANTIA_AVULSA exists and parses
            // as an integer; a parse failure silently keeps 10.
            int numeroMeses = 10;
            try{
               if (ParametrosGeraisPDV.existeConstante("QTD_MESES_MAXIMO_VENDA_GARANTIA_AVULSA")){
                  numeroMeses = Integer.parseInt(ParametrosGeraisPDV.getDescricao("QTD_MESES_MAXIMO_VENDA_GARANTIA_AVULSA"));
               }
            }catch(Exception e){}

            // Example: a transaction dated 15 January with the default of 10 months gives 15
            // November, which is then compared with the movement date.
            Data dataSomada = cmos.getChaveTransacao().getData().somaMeses(numeroMeses);
            CSIDebug.println(DEBUG_TEXTO + "Data do Movimento :: " + componente.getDataMovimento());
            CSIDebug.println(DEBUG_TEXTO + "dataSomada :: " + dataSomada);
            // The block is taken when depois, called with both flags false, reports the summed
            // date as after the movement date.
            if (dataSomada.depois(componente.getDataMovimento(), false, false)) {
                limparDisplay(inter, componente);
                CSIDebug.println(DEBUG_TEXTO + "Data fora do esperado.");
                // Keys other than VOLTA are read and discarded, so the loop ends only when VOLTA
                // is pressed, and the operation then returns 2.
                EventoTeclado ev;
                // Aguarda ate que a tecla VOLTA seja pressionada
                while (!(ev = (EventoTeclado) control.leDados(new long[] { 1L })).getTeclaFinalizadora().equals("VOLTA")) {
                }
                CSIDebug.println(DEBUG_TEXTO + "Tecla VOLTA pressionada.");
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns true when both lines were drawn; on a display error it logs the error with ERRO2 and
     * returns false without throwing.
     */
    private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente) {
        boolean retorno = true;
        try {
            int colunaEntrada = 22;
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(msgMenuCima, "");
            // The lower line holds msgMenuBaixo with an entry position at column 22, uses the
            // locale's decimal and group separators, and offers VOLTA as the only finalizing key.
            control.imprimeDisplayOperador(
                false,
                false,
                true,
                "",
                1,
                colunaEntrada,
                inter.getSeparadorDecimal(),
                inter.getSeparadorGrupo(),
                false,
                msgMenuBaixo,
                1,
                0,
                null,
                new String[] { "VOLTA" },
                false);
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>> : " + e.toString());
            CSIDebug.println(e);
            TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) montarTransacaoErro(TransacaoErroPerifericos.class, componente, e);
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            retorno = false;
        }

        return retorno;
    }

    /**
     * Builds the error transaction that matches the requested class: invalid data for the CMOS
     * cast and peripherals for the display. The exception must be of the type that class expects,
     * and any other class gives null.
     */
    private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e) {
        TransacaoErro retorno = null;

        if (classe.equals(TransacaoErroDadoInvalido.class)) {
            retorno =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    (ExcecaoObjetoInvalido) e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        } else if (classe.equals(TransacaoErroPerifericos.class)) {
            retorno =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display",
                    (ExcecaoNaoLocal) e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        }

        return retorno;
    }
}
