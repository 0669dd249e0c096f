/*
 * Has no default code; leParametrosAgenda passes a code for each kind of read failure and logs it.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosAgendaLeitura extends ExcecaoLocal
{
    public ExcecaoParametrosAgendaLeitura(String s)
    {
        super(s);
    }
}
