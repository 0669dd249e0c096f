/*
 * Runs as a standalone program that clears the execution error and execution info sets of every
 * stored event that is a Processo, all within one transaction on the operations database. It reads
 * every event from the event registry, gives each process fresh empty sets, writes it back, then
 * commits and ends the JVM.
 */
package com.fensaro.info.processos;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;

/**
 *Classe implementa metodo principal ZeraCMOSMP para zerar cmo dos eventos contidos no cadastro de eventos
 */
public class ZeraCmosMP {
    /**
     * Metodo para "zerar os cmos" de eventos contidos no cadastro de evento - Classe ProcessosCadastroEventos.     
     */
    public static void main(String[] args) {
        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();

        try {
            CadastroEventos cadEventos = conc.getCadastroEventos();

            // Atualiza os processos
            conc.getCadastroBancoOperacoes().beginTransaction(7);

            try {
                
                System.out.println("Busca eventos...");
                // Copies the search result into a list so it can be walked by index while updates
                // are written back.
                ArrayList eventos = new ArrayList(cadEventos.busca());

                for (int i = 0; i < eventos.size(); i++) {

                    // Events that are not Processo instances are left unchanged.
                    if (eventos.get(i) instanceof Processo) {
                        Processo processo = ((Processo)eventos.get(i));
                        System.out.println("Zera informa\u00e7\u00f5es do processo: " + ((Eventos) processo).getCodigo());
                        processo.setErroExecucao(new ConjuntoErroExecucao());
                        processo.setInfoExecucao(new ConjuntoInfoExecucao());

                        // Each update joins the open transaction, so nothing is stored until the
                        // commit after the loop.
                        cadEventos.atualiza(processo);
                    }
                }
            } catch (ExcecaoObjetoInexistente e) {
            }
            // Also reached when the search finds no objects, because that exception is swallowed
            // above, so the commit then covers zero updates.
            conc.getCadastroBancoOperacoes().commitTransaction();
            System.exit(1);
        } catch (Exception e) {
            // Any other failure, including one from the commit, prints its stack trace and ends
            // the program with status 0.
            e.printStackTrace();
            try {
                conc.getCadastroBancoOperacoes().beginTransaction(7);
            } catch (Exception ex) {}
            System.exit(0);
        }
    }
}
