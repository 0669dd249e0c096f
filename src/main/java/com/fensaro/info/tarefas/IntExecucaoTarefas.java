/*
 * Contract for a task executor, which lists its identifiers and runs a task for one of them.
 */
package com.fensaro.info.tarefas;

import java.io.Serializable;

public interface IntExecucaoTarefas extends Serializable {
    
    public String[] executaTarefa(String idfExterno);
    
    public String[] getListaIdentificadores();

}
