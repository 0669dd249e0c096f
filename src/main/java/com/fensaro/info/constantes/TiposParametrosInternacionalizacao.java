package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Conte&eacute;m as constantes para os tipos de par&acirc;metros de internacionaliza&ccedil;&atilde;o.
 *
 * @see Testador
 */
public class TiposParametrosInternacionalizacao
{
    // Constantes com os parametros de internacionalizacao
    static private ConstantesConfiguracao paramInternacionalizacao = null;
    /**
     * This constant is not read. The load below passes the same name as a literal.
     */
    static private final String NOMEARQUIVO = "tiposParametrosInternacionalizacao";

    /**
     * Verifica se o c&oacute;digo informado corresponde a uma constante.
     *
     * @param codigo C&oacute;digo da constante
     * @return <i>true</i> se existe uma constante com o c&oacute;digo informado,
     *         <i>false</i> sen&atilde;o.
     */
    static public boolean existeConstante(String codigo)
    {
        // The set is loaded once, without a locale argument, and kept for the life of the class.
        if (paramInternacionalizacao == null)
        {
            inicializaConstantes();
        }
        // The result for a null or unknown code is whatever ConstantesConfiguracao.existeConstante
        // returns.
        return paramInternacionalizacao.existeConstante(codigo);
    }

    /**
     * Retorna uma constante com c&oacute;digo informado em caso de sucesso, sen&atilde;o
     * dispara uma exce&ccedil;&atilde;o de objeto inexistente.
     *
     * @param codigo C&oacute;digo da constante
     * @return Constante com o c&oacute;digo informado
     * @throws ExcecaoObjetoInexistente Se o c&oacute;digo n&atilde;o corresponder a uma
     *                                  constante
     */
    static public Constante getConstante(String codigo) throws ExcecaoObjetoInexistente
    {
        if (paramInternacionalizacao == null)
        {
            inicializaConstantes();
        }
        // Unknown codes propagate ExcecaoObjetoInexistente.
        return paramInternacionalizacao.getConstante(codigo);
    }

    /**
     * Retorna todas as constantes.
     *
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes()
    {
        if (paramInternacionalizacao == null)
        {
            inicializaConstantes();
        }
        // Triggers the one-time load when needed.
        return paramInternacionalizacao.getConstantes();
    }

    /**
     * Retorna uma descri&ccedil;&atilde;o para a constante com o c&oacute;digo informado.
     * Caso o c&oacute;digo n&atilde;o corresponda a uma constante, dispara uma exce&ccedil;&atilde;o
     * objeto inexistente.
     *
     * @param codigo C&oacute;digo da constante
     * @return Descri&ccedil;&atilde;o da constante com o c&oacute;digo informado
     * @throws ExcecaoObjetoInexistente Se o c&oacute;digo n&atilde;o corresponder a uma
     *                                  constante
     */
    static public String getDescricao(String codigo) throws ExcecaoObjetoInexistente
    {
        if (paramInternacionalizacao == null)
        {
            inicializaConstantes();
        }
        // Throws for unknown codes instead of returning a placeholder.
        return paramInternacionalizacao.getDescricao(codigo);
    }

    /**
     * Inicializa a lista de constantes.
     *
     * @throws ErroP2k Se ocorrer algum erro
     */
    static private void inicializaConstantes()
    {
        try
        {
            // Any failure becomes ErroP2k. The field stays null, so the next call retries.
            paramInternacionalizacao = new ConstantesConfiguracao("tiposParametrosInternacionalizacao");
        }
        catch (Exception e)
        {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }

    /**
     * This is a self-test. Each imprime call passes a label, the expected value and the actual
     * value.
     */
    public static void main(String[] args)
    {
        System.out.println("\nFormatos de Numeros");
        Testador t = null;

        try
        {
            t = new Testador("tiposParametrosInternacionalizacao");

            Constante c = null;

            // The expected value assumes the pt_BR entry's description checks against "pt_BR".
            // Line 1275 expects a different text for the same code, so at most one of the two
            // checks can pass.
            t.imprime("Descricao de pt_BR: ", "pt_BR", TiposParametrosInternacionalizacao.getDescricao("pt_BR"));
            t.imprime("Existe constante pt_BR: ", true, TiposParametrosInternacionalizacao.existeConstante("pt_BR"));
            // "OK" is expected to be absent from the configured entries.
            t.imprime("Existe constante OK: ", false, TiposParametrosInternacionalizacao.existeConstante("OK"));

            c = TiposParametrosInternacionalizacao.getConstante("pt_BR");
            t.imprime("C\u00f3digo da constante: ", "pt_BR", c.getCodigo());
            // The expected description lists three fields separated by " | ".
            t.imprime("Descricao da constante: ",
                "num | data | hora",
                c.getDescricao()
            );

            t.finaliza();

        }
        catch (IOException e)
        {
            // Ends with status 1 on an I/O error from the tester.
            System.out.println("Erro: " + e);
            System.exit(1);
        }
        catch (ExcecaoP2k e)
        {
            try
            {
                // Records the error code before exiting with status 1.
                t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", e.getCodigo());
                t.finaliza();
            }
            catch (Exception e1)
            {
            }
            System.exit(1);
        }
    }
}
