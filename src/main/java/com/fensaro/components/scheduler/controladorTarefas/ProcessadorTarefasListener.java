/*
 * One-method callback receiving errors as ExcecaoP2k; ProcessadorTarefas keeps one.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoP2k;

public interface ProcessadorTarefasListener
{

    public void registroErros(ExcecaoP2k erro);
}
