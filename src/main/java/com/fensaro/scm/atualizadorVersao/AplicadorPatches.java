package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAplicacaoPatch;

import java.io.IOException;

/**
 * Estabelece uma interface de comportamento necessario a uma implementacao de
 * aplicador de patches.
 * 
 */
public interface AplicadorPatches {
    /**
     * Desfaz os efeitos causados a nivel de arquivos pela aplicacao de patches.
     */
    public void restaurarEstadoOriginal() throws IOException;
    
    /**
     * Aplica os arquivos fornecidos, de forma que nao haja remanescencias de arquivos ou diretorios
     * para os componentes dos arquivos.<br/>
     * Lanca uma excecao quando ocorre alguma inconsistencia.
     * 
     *
     */
    public void aplicarPatch() throws ExcecaoAplicacaoPatch;
}
