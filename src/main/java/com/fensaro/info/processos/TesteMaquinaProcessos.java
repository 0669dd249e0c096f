/*
 * Test driver for the process machine: construction creates a MaquinaProcessos, and
 * criaProcessosBD prints a heading, builds a ConcentradorCadastrosP2K, asks it for the events
 * register and begins a transaction on its operations register; processa and main have empty
 * bodies.
 */
package com.fensaro.info.processos;

import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class TesteMaquinaProcessos {
    private MaquinaProcessos maq = new MaquinaProcessos();

    public TesteMaquinaProcessos() throws ExcecaoNaoLocal {
    }

    public void criaProcessosBD() throws Exception {
        System.out.println("###########################################");
        System.out.println("Cria e grava processo de abertura de dia no BD");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        concentrador.getCadastroEventos();
        concentrador.getCadastroBancoOperacoes().beginTransaction(7);
    }

    public void processa(ParametrosExecucao parametros) throws Exception {
    }

    public static void main(String[] args) {
    }
}
