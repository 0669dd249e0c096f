/*
 * Abstract base that holds message and type keys as protected constants for subclasses and offers
 * two checks for an entered amount. Each check returns true for an acceptable amount. Otherwise it
 * shows the FT_INVALIDO message with only a VOLTA option, waits for a key, and clears the operator
 * display before returning false.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

public abstract class MicOperacaoFundoRessuprimento extends MicroOperacao {

    protected static final String PEDE_FUNDO_TROCO = "CADUS06";
    protected static final String PEDE_FUNDO_RESSUPRIMENTO = "CADUS10";
    protected static final String VALOR_DEFAULT = "CADUS07";
    protected static final String FT_INVALIDO = "CADUS08";
    protected static final String VALOR_INVALIDO = "PDV71";
    protected static final String CUPOM_FISCAL = "TP01";

    /**
     * Accepts only a strictly positive amount; the key read after the error message is not
     * inspected, so any key dismisses it.
     */
    protected final boolean validaFundoTroco(
        ControladorPerifericos control,
        CSIBigDecimal valor)
        throws ExcecaoNaoLocal {
        EventoTeclado teclado;
        boolean sai = false;
        if (valor.greater(CSIBigDecimal.getZero())) {
            sai = true;
        } else {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(FT_INVALIDO), "", new String[] { "VOLTA" });
            sai = false;
            teclado = (EventoTeclado) control.leDados(new long[] { 1L });
            control.limpaDisplay("Operador");
        }
        return sai;
    }

    /**
     * Zero is allowed only when isFundoTroco is true: 0 with true passes, 0 with false shows the
     * error and returns false, and negative amounts fail in both cases.
     */
    protected final boolean validaFundoTroco(
        ControladorPerifericos control,
        CSIBigDecimal valor,
        boolean isFundoTroco)
        throws ExcecaoNaoLocal {
        EventoTeclado teclado;
        boolean sai = false;
        if (isFundoTroco && valor.greaterOrEquals(CSIBigDecimal.getZero())) {
            sai = true;
        } else if (!isFundoTroco && valor.greater(CSIBigDecimal.getZero())) {
            sai = true;
        } else {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(FT_INVALIDO), "", new String[] { "VOLTA" });
            sai = false;
            teclado = (EventoTeclado) control.leDados(new long[] { 1L });
            control.limpaDisplay("Operador");
        }
        return sai;
    }
}
