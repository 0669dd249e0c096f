package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Essa classe representa uma classe com operações para recuperar os campos da caixa de diálogo de configuração do
 * sub-componente Bd Backup de Logs. 
 *
 * Dada a sua natureza estática ela é representada na arquitetura como uma classe utilitária, daí o seu modelo.
 *
 */

public class CADConfigBdBackupLogs {

    /**
     * Uma instancia da classe ConstantesConfiguracao, que será responsável por
     * retornar as configurações. Pode ser nulo caso o objeto não tenha sido montado ainda, e nesse caso deve ser montado.
     */
    private static ConstantesConfiguracao propriedades = null;

	/**
	 * O nome do arquivo de propriedades
	 */
	private static final String NOMEARQUIVO = "CADBdBackupLogs";

    /**
     * Não permite a criação de um objeto
     *
     */
    private CADConfigBdBackupLogs() {
        super();
    }

    /**
     * Retorna se uma determinada constante foi definida ou não.
     *
     * @param codigo
     * @return boolean
     */
    public static boolean existeConstante(String codigo) {
        // The bundle is built on the first call. If loading fails, propriedades stays null, so the
        // next call retries.
        if(propriedades == null){
           		inicializaConstantes();
        }
        // From here on propriedades is non-null, because inicializaConstantes either assigns it or
        // throws ErroP2k.
        return propriedades.existeConstante(codigo);
    }

    /**
     * Retorna a constante específica para o código passado.
     * @param codigo  Código que se deseja obter a constante.
     * @return Constante
     * @throws ExcecaoObjetoInexistente (Caso os arquivos base não tenham sido definidos)
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
       // A missing bundle surfaces as ErroP2k. The declared ExcecaoObjetoInexistente only covers
       // an unknown code.
       if(propriedades == null){
           		inicializaConstantes();
            }
        return propriedades.getConstante(codigo);
    }

    /**
     * Retorna a lista de todas as constantes definidas nos arquivos base
     * @return Constante[]
     */
    public static Constante[] getConstantes() {
        // The bundle is loaded on first use, just like the other accessors.
        if(propriedades == null){
           		inicializaConstantes();
            }
        return propriedades.getConstantes();
    }

    /**
     * Retorna a descrição para uma constante passada.
     * @param codigo  Código que se deseja obter a descrição.
     * @return String
     * @throws ExcecaoObjetoInexistente (Caso o código não exista)
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
       if(propriedades == null){
           		inicializaConstantes();
            }
        // An unknown code throws ExcecaoObjetoInexistente rather than returning null.
        return propriedades.getDescricao(codigo);
    }


    /**
     * Inicializa o resource bundle
     */
    private static void inicializaConstantes() {
        try {
            // NOMEARQUIVO is both the bundle base name and the Testador label in main.
            propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception exc){
            // Any construction failure becomes an unchecked ErroP2k, and the original cause is
            // discarded.
            throw new ErroP2k("Resource bundle não encontrado");
        }
    }


    /** @testcase */

    public static void main(String[] args) {
        Testador t = null;
        try {
            // The test run is labelled with the bundle name.
            t = new Testador(NOMEARQUIVO);
            // teste da descricao
            t.imprime(
                "Descricao de nome: ",
                "bdBackupLogs.",
               getDescricao("nome"));
            t.imprime(
                "Descricao de url: ",
                "filasBd",
                getDescricao("url"));
            t.imprime(
                "Descricao de timeout: ",
                "15000",
                getDescricao("timeout"));
            // "servidores" serves as the code that must be absent. If it is added to the bundle,
            // this check will print the "NÃO DEVERIA EXISTIR" line.
            try {
            	String aux = getDescricao("servidores");
                t.imprime(
                    "Descricao de tipo invalida: ",
                    "Nao existe",
                    "NÃO DEVERIA EXISTIR: " + aux);
            } catch (ExcecaoObjetoInexistente exc) {
                t.imprime(
                    "Descricao de tipo invalida: ",
                    "Nao existe",
                    "Nao existe");
            }
            // teste da existencia de uma constante
            t.imprime("Existe constante conexaoAutomatica: ", true,existeConstante("conexaoAutomatica"));
            t.imprime(
                "Existe constante LHEBES: ",
                false,
                existeConstante("LHEBES"));
            
            t.finaliza();
        } catch (IOException e) {
            System.out.println("Erro: " + e);
            // The process exits with status 1 on an I/O failure.
            System.exit(1);
        } catch (ExcecaoP2k e) {
            try {
                // t may be null if Testador failed to construct. The empty catch absorbs that
                // before the exit.
                t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
                t.finaliza();
            } catch (Exception e1) {
            }
            System.exit(1);
        }
    }
}
