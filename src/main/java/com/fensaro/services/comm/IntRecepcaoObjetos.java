package com.fensaro.services.comm;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.exceptions.manager.Jornal;

/**
 * Interface implementada pelos componentes que contêm o objeto que recebe os objetos transmissíveis e
 * devolve o seu objeto.
 */
public interface IntRecepcaoObjetos {

    public void insereObjeto(IntObjetoTransmissivel objetoTransmissivel);



    /**
     * Retorna o objeto jornal que pode ser acessado através desta interface.
     *  
     */
    public Jornal getJornal();



    /**
     * Retorna o status do componente ao qual esta interface está associada.
     *  
     */
    public Status getStatus();



    /**
     * Retorna a configuração do componente ao qual esta interface está associada.
     *  
     */
    public ConfComponente getConfComponente();

}
