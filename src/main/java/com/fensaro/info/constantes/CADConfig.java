package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 *
 * Essa classe representa uma classe com operações para recuperar os campos da caixa de diálogo de configuração do
 * componente CAD.
 *
 * Dada a sua natureza estática ela é representada na arquitetura como uma classe utilitária, daí o seu modelo.
 *
 */

public class CADConfig {

    /**
     * Uma instancia da classe ConstantesConfiguracao, que será responsável por
     * retornar as configurações. Pode ser nulo caso o objeto não tenha sido montado ainda, e nesse caso deve ser montado.
     */
    private static ConstantesConfiguracao propriedades = null;


    /**
     * Não permite a criação de um objeto
     *
     */
    private CADConfig() {
        super();
    }

    /**
     * Retorna se uma determinada constante foi definida ou não.
     *
     * @param codigo
     * @return boolean
     */
    public static boolean existeConstante(String codigo) {
        // The bundle is built lazily on the first call. If loading fails, propriedades stays null
        // and the next call retries.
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
       // A missing bundle surfaces here as ErroP2k. The declared ExcecaoObjetoInexistente only
       // covers an unknown code.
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
        // An unknown code throws ExcecaoObjetoInexistente. existeConstante answers the same
        // question with false instead.
        return propriedades.getDescricao(codigo);
    }


    /**
     * Inicializa o resource bundle
     */
    private static void inicializaConstantes() {
        try {
            // The bundle base name "CAD" is written inline here rather than held in a field.
            propriedades = new ConstantesConfiguracao("CAD");
        } catch (Exception exc){
            // Every construction failure is reported as the same unchecked ErroP2k, and the
            // original exception is not kept.
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }


    /** @testcase */

    public static void main(String[] args) {
        Testador t = null;
        try {
            // The test run is labelled "CADBdComunicacao", and every lookup below goes through
            // CADConfigBdComunicacao, not through this class's own bundle.
            t = new Testador("CADBdComunicacao");
            Constante c = null;
            // teste da descricao
            t.imprime(
                "Descricao de nome: ",
                "bdComunicacao.",
               CADConfigBdComunicacao.getDescricao("nome"));
            t.imprime(
                "Descricao de RMI: ",
                "false.",
                CADConfigBdComunicacao.getDescricao("RMI"));
            t.imprime(
                "Descricao de local: ",
                "true.",
                CADConfigBdComunicacao.getDescricao("local"));
            // A lookup of a code absent from the bundle is expected to throw. Reaching the catch
            // counts as the expected outcome.
            try {
            	String aux = CADConfigBdComunicacao.getDescricao("INVAL");
                t.imprime(
                    "Descricao de tipo invalida: ",
                    "Nao existe",
                    "N\u00c3O DEVERIA EXISTIR: " + aux);
            } catch (ExcecaoObjetoInexistente exc) {
                t.imprime(
                    "Descricao de tipo invalida: ",
                    "Nao existe",
                    "Nao existe");
            }
            // teste da existencia de uma constante
            t.imprime("Existe constante remoto: ", true,CADConfigBdComunicacao.existeConstante("remoto"));
            t.imprime(
                "Existe constante LHEBES: ",
                false,
                CADConfigBdComunicacao.existeConstante("LHEBES"));

            // teste para obtencao da constante
            c = CADConfigBdComunicacao.getConstante("RMIServer");
            
            // teste para o seu codigo
            t.imprime(
                "C\u00f3digo da constante: ",
                "RMIServer =? ",
                c.getCodigo());

            // teste para sua descricao
            t.imprime("Descricao da constante: ","192.168.1.4 =? ",c.getDescricao());
            
        

            t.finaliza();
        } catch (IOException e) {
            System.out.println("Erro: " + e);
            // The process exits with status 1 without printing a stack trace.
            System.exit(1);
        } catch (ExcecaoP2k e) {
            try {
                // t may be null if Testador failed to construct. The empty catch below absorbs
                // that, and the exit still follows.
                t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", e.getCodigo());
                t.finaliza();
            } catch (Exception e1) {
            }
            System.exit(1);
        }
    }
}
