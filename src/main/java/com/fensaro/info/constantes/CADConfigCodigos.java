package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

/** Esta classe utiliza o mecanismo de informações de configuração
 * para ler as informações necessárias para os códigos
 * que constituem a chave para itens de hierarquia de cadastro.
 */

public class CADConfigCodigos {

    /**
     * Loaded lazily from "CADcodigos" on first use; stays null after a failed load, so later calls
     * retry.
     */
    private static ConstantesConfiguracao propriedades = null;

    /**  Construtor privado. */
    private CADConfigCodigos () {
        super();
    }

    /** Informa se existe uma constante.
     * @param codigo o código da constante
     * @return se existe constante
     */
    public static boolean existeConstante(String codigo) {
        // Each public method repeats this check so whichever is called first performs the load.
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
        return (Constante)propriedades.getConstante(codigo);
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
        // Any exception from the load becomes an unchecked ErroP2k, so callers never handle a
        // checked error here.
        try {
            propriedades = new ConstantesConfiguracao("CADcodigos");
        } catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
		}

		/**
		 * This check reads through CADConfigBdComunicacao, not this class, so it never loads
		 * "CADcodigos".
		 */
		public static void main(String[] args) {
		    Testador t = null;
		    try {
		        t = new Testador("CADBdComunicacao");
		        Constante c = null;
		        t.imprime("Descricao de nome: ", "bdComunicacao.",
		            CADConfigBdComunicacao.getDescricao("nome"));
		        t.imprime("Descricao de RMI: ", "false.",
		            CADConfigBdComunicacao.getDescricao("RMI"));
		        t.imprime("Descricao de local: ", "true.",
		            CADConfigBdComunicacao.getDescricao("local"));
		        // "INVAL" is expected to be absent; printing the value means the lookup wrongly
		        // found it.
		        try {
		            String aux = CADConfigBdComunicacao.getDescricao("INVAL");
		            t.imprime("Descricao de tipo invalida: ", "Nao existe",
		            		"NÃO DEVERIA EXISTIR: " + aux);
		        } catch (ExcecaoObjetoInexistente e) {
		            t.imprime("Descricao de tipo invalida: ", "Nao existe",
		            "Nao existe");
		        }
		        t.imprime("Existe constante remoto: ", true,
		        		CADConfigBdComunicacao.existeConstante("remoto"));
		        t.imprime("Existe constante LHEBES: ", false,
		        		CADConfigBdComunicacao.existeConstante("LHEBES"));
		        // getConstante throws ExcecaoObjetoInexistente if "RMIServer" is absent, which
		        // ends the run through the ExcecaoP2k handler below.
		        c = CADConfigBdComunicacao.getConstante("RMIServer");
		        t.imprime("Código da constante: ", "RMIServer =? ", c.getCodigo());
		        t.imprime("Descricao da constante: ", "192.168.1.4 =? ", c.getDescricao());
		        t.finaliza();
		    } catch (java.io.IOException ioe) {
		        System.out.println("Erro: " + ioe);
		       	System.exit(1);
		    } catch (ExcecaoP2k t2) {
		        // t can still be null if the Testador constructor failed; the empty catch swallows
		        // that and any print error before exiting.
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
