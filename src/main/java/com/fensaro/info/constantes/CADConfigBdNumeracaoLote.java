/*
 * Gives static access to the configuration constants loaded under the name in NOMEARQUIVO, all
 * served by one shared ConstantesConfiguracao. Each public lookup first builds that object if the
 * field is still null, then passes the code to it, so callers need no setup call and may call the
 * methods in any order. The main method is a manual check that prints expected and read values for
 * a few keys.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

public class CADConfigBdNumeracaoLote {

    /**
     * Stays null until the first lookup. A failed construction leaves it null, so the next lookup
     * tries again.
     */
    private static ConstantesConfiguracao propriedades = null;
    private static final String NOMEARQUIVO = "CADBdNumeracaoLote";

    private CADConfigBdNumeracaoLote() {
    }

    public static boolean existeConstante(String codigo) {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.existeConstante(codigo);
    }

    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getConstante(codigo);
    }

    public static Constante[] getConstantes() {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getConstantes();
    }

    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getDescricao(codigo);
    }

    /**
     * Any exception from the constructor becomes ErroP2k, and the field is not assigned. The
     * public methods do not declare ErroP2k, so it must be an unchecked type.
     */
    private static void inicializaConstantes() {
        try {
            propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
            throw new ErroP2k("Resource bundle não encontrado");
        }
    }

    /**
     * Each imprime call passes a label, the expected value and the value read. An IOException or
     * ExcecaoP2k ends the run with exit status 1.
     */
    public static void main(String args[]) {
        Testador t = null;
        try {
            t = new Testador(NOMEARQUIVO);
            t.imprime("Descricao de nome: ", "bdNumeracaoLote.", getDescricao("nome"));
            t.imprime("Descricao de url: ", "filasBd", getDescricao("url"));
            t.imprime("Descricao de timeout: ", "15000", getDescricao("timeout"));
            // This key is expected to be missing, so the catch branch is the passing case.
            // Reaching the next line means it was found, and the printed value is marked as one
            // that should not exist.
            try {
                String aux = getDescricao("servidores");
                t.imprime("Descricao de tipo invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: " + aux);
            } catch (ExcecaoObjetoInexistente y) {
                t.imprime("Descricao de tipo invalida: ", "Nao existe", "Nao existe");
            }
            t.imprime("Existe constante conexaoAutomatica: ", true, existeConstante("conexaoAutomatica"));
            t.imprime("Existe constante LHEBES: ", false, existeConstante("LHEBES"));
            t.finaliza();
        } catch (IOException ioe) {
            System.out.println("Erro: " + ioe);
            System.exit(1);
        } catch (ExcecaoP2k be) {
            // Errors raised while reporting are ignored so that the exit below always runs.
            try {
                t.imprime("ERRO de código:!", "Não sei", be.getCodigo());
                t.finaliza();
            } catch (Exception e1) {
            }
            System.exit(1);
        }
    }
}
