/*
 * Caught around the ParametrosAgenda setters in ControladorAgenda's static main; takes only a
 * caller-supplied message code.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosAgendaParamInvalido extends ExcecaoLocal
{
    public ExcecaoParametrosAgendaParamInvalido(String s)
    {
        super(s);
    }
}
