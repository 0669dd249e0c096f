package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

/** Esta classe utiliza o mecanismo de informações de configuração
  * do 'data store' gerenciado pela implementação de cadastramento.
  */

public class CADConfigBdTransacoes {

    /**
     * Loaded lazily from "CADBdTransacoes" on first use; stays null after a failed load, so later
     * calls retry.
     */
    private static ConstantesConfiguracao propriedades = null;

    /**  Construtor privado. */
    private CADConfigBdTransacoes () {
        super();
    }

    /** Informa se existe uma constante.
     * @param codigo o código da constante
     * @return se existe constante
     */
    public static boolean existeConstante(String codigo) {
        // Every public method repeats this null check so whichever is called first triggers the
        // load.
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.existeConstante(codigo);
    }

    /** Retorna a propriedade como uma constante.
     * @param codigo o código da constante
     * @return uma constante existente
     * @throws ExcecaoObjetoInexistente se  não  existir constante
     */
    public static Constante getConstante(String codigo)
        throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return (Constante) propriedades.getConstante(codigo);
    }

    /** Informa todas as constantes.
     * @return todas as constantes
     */
    public static Constante[] getConstantes() {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getConstantes();
    }

    /** Retorna a descrição.
     * @param codigo o código da constante
     * @return a descrição da constante
     * @throws ExcecaoObjetoInexistente se não existir constante
     */
    public static String getDescricao(String codigo)
        throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getDescricao(codigo);
    }
    /** Inicializa as constantes
     */
    private static void inicializaConstantes() {
        // Any exception from the load becomes an unchecked ErroP2k, so callers need not handle a
        // checked error.
        try {
            propriedades = new ConstantesConfiguracao("CADBdTransacoes");
        } catch (Exception e) {
            throw new ErroP2k("Resource bundle não encontrado");
        }
    }

    /**
     * Manual check that prints each expected value next to the value read from "CADBdTransacoes".
     */
    public static void main(String[] args) {
		Testador t = null;
		try {
		    t = new Testador("CADBdTransacoes");
		    t.imprime("Descricao de nome: ", "bdTransacoes.",
		        getDescricao("nome"));
		    t.imprime("Descricao de url: ", "filasBd",
		        getDescricao("url"));
		    t.imprime("Descricao de timeout: ", "15000",
		        getDescricao("timeout"));
		    // "servidores" is expected to be absent, so reaching the next line means the lookup
		    // wrongly succeeded.
		    try {
		        String aux = getDescricao("servidores");
		        t.imprime("Descricao de tipo invalida: ", "Nao existe",
		            "NÃO DEVERIA EXISTIR: " + aux);
		    } catch (ExcecaoObjetoInexistente e) {
		        t.imprime("Descricao de tipo invalida: ", "Nao existe",
		        	"Nao existe");
		    }
		    t.imprime("Existe constante conexaoAutomatica: ", true,
		    		existeConstante("conexaoAutomatica"));
		    t.imprime("Existe constante LHEBES: ", false,
		    		existeConstante("LHEBES"));
		    t.finaliza();
		} catch (java.io.IOException ioe) {
	    	System.out.println("Erro: " + ioe);
        	System.exit(1);
		} catch (ExcecaoP2k t2) {
		    // t can still be null here if the Testador constructor threw a non-IO ExcecaoP2k; the
		    // empty catch swallows that and any print failure before exiting.
		    try {
		        t.imprime("ERRO de código:!", "Não sei",
		            t2.getCodigo());
		        t.finaliza();
		    } catch (Exception x) {
		    }
		    System.exit(1);
		} // catch
	} // main
}
