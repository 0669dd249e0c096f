/*
 * Abstract base for the printer-release micro-operations, holding the message codes that
 * subclasses such as MicLiberaImpressoraAbertura pass to MensagensPDV.
 */
package com.fensaro.oper.pos;

import com.fensaro.oper.MicroOperacao;

public abstract class MicLiberaImpressora extends MicroOperacao {

    protected static final String FORMATO_NUMERICO_RUIM = "CFPAPO03";
    protected static final String LIBERANDO_IMP = "PDV123";
    protected static final String LIBERACAO_IMP = "PDV134";
    protected static final String MSG_AGUARDE = "ENOP19";

}
