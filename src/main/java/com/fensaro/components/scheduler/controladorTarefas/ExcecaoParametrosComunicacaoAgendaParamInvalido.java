/*
 * ExcecaoLocal with no default code; its only constructor passes the caller's message string
 * through.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosComunicacaoAgendaParamInvalido extends ExcecaoLocal
{
    public ExcecaoParametrosComunicacaoAgendaParamInvalido(String s)
    {
        super(s);
    }
}
