/*
 * Gives static access to the constants loaded under the name "CADBdProdutos", kept in one shared
 * ConstantesConfiguracao. Each public method first builds that object if the field is null and
 * then delegates the lookup. The main method prints expected-against-read results for lookups
 * through CADConfigBdComunicacao, covering present and missing keys and a full Constante.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

public class CADConfigBdProdutos {

    /**
     * Created lazily. If construction throws it remains null, so the next call attempts it again.
     */
    private static ConstantesConfiguracao propriedades = null;

    private CADConfigBdProdutos() {
    }

    /**
     * Reports presence as a boolean, while getConstante and getDescricao declare
     * ExcecaoObjetoInexistente.
     */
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
     * Every constructor failure surfaces as ErroP2k with a fixed message. Callers carry no throws
     * clause for it, so it is unchecked.
     */
    private static void inicializaConstantes() {
        try {
            propriedades = new ConstantesConfiguracao("CADBdProdutos");
        } catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }

    /**
     * Each check prints a label, the expected value and the value read. IOException or ExcecaoP2k
     * ends the program with status 1.
     */
    public static void main(String args[]) {
        Testador t = null;
        try {
            t = new Testador("CADBdComunicacao");
            Constante c = null;
            t.imprime("Descricao de nome: ", "bdComunicacao.", CADConfigBdComunicacao.getDescricao("nome"));
            t.imprime("Descricao de RMI: ", "false.", CADConfigBdComunicacao.getDescricao("RMI"));
            t.imprime("Descricao de local: ", "true.", CADConfigBdComunicacao.getDescricao("local"));
            // The missing key is the passing case: the catch prints the expected result, and a
            // returned value is flagged as one that should not exist.
            try {
                String aux = CADConfigBdComunicacao.getDescricao("INVAL");
                t.imprime("Descricao de tipo invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: " + aux);
            } catch (ExcecaoObjetoInexistente y) {
                t.imprime("Descricao de tipo invalida: ", "Nao existe", "Nao existe");
            }
            t.imprime("Existe constante remoto: ", true, CADConfigBdComunicacao.existeConstante("remoto"));
            t.imprime("Existe constante LHEBES: ", false, CADConfigBdComunicacao.existeConstante("LHEBES"));
            // The code and the description of this Constante are printed as two separate checks.
            c = CADConfigBdComunicacao.getConstante("RMIServer");
            t.imprime("Código da constante: ", "RMIServer =? ", c.getCodigo());
            t.imprime("Descricao da constante: ", "192.168.1.4 =? ", c.getDescricao());
            t.finaliza();
        } catch (IOException ioe) {
            System.out.println("Erro: " + ioe);
            System.exit(1);
        } catch (ExcecaoP2k be) {
            // Any error while reporting is discarded so that the exit still runs.
            try {
                t.imprime("ERRO de código:!", "Não sei", be.getCodigo());
                t.finaliza();
            } catch (Exception e1) {
            }
            System.exit(1);
        }
    }
}
