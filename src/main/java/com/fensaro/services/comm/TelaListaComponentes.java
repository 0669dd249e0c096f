/*
 * A screen that only holds a component array in memory. The package-private constructor leaves the
 * array null until setListaComponentes is called.
 */
package com.fensaro.services.comm;

import com.fensaro.info.tiposGerais.Tela;

import java.awt.Component;

/**
 * Implementa uma tela com uma lista de componentes.
 */
public class TelaListaComponentes extends Tela {
    private Component[] listaComponentes;



    TelaListaComponentes() {
    }



    public Component[] getListaComponentes() {
        return this.listaComponentes;
    }



    public void setListaComponentes(Component[] novaListaComponentes) {
        this.listaComponentes = novaListaComponentes;
    }
}
