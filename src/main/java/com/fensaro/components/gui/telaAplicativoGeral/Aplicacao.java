/*
 * Base for an application that builds itself in criarApp and exposes its main screen, held in
 * telaPricipal, to callers.
 */
package com.fensaro.components.gui.telaAplicativoGeral;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;

public abstract class Aplicacao {
    protected TelaAplicativo telaPricipal= null;
    protected ParametrosClienteGeral pClient=null;
 

public abstract void criarApp(); 

public TelaAplicativo getTelaPricipal() {
    return telaPricipal;
}

public void setTelaPricipal(TelaAplicativo newTelaPricipal) {
	telaPricipal = newTelaPricipal;
}
}
