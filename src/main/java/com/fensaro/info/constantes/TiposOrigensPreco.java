package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Conte&eacute;m as constantes para as origens poss&acute;veis para um pre&ccedil;o.
 */
public class TiposOrigensPreco
{
    // Constantes com as origens de um preco
    static private ConstantesConfiguracao origensPreco = null;

    /**
     * Construtor privado.
     */
    private TiposOrigensPreco()
    {
    }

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
        if (origensPreco == null)
        {
            inicializaConstantes();
        }
        // The result for a null or unknown code is whatever ConstantesConfiguracao.existeConstante
        // returns.
        return origensPreco.existeConstante(codigo);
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
        if (origensPreco == null)
        {
            inicializaConstantes();
        }
        // Unknown codes propagate ExcecaoObjetoInexistente. There is no placeholder as in
        // TiposOperacao.
        return origensPreco.getConstante(codigo);
    }

    /**
     * Retorna a constante Default
     *
     * @return Constante Default
     */
    static public Constante getConstanteDefault()
    {
        // The default is whichever constant getConstantes returns first. An empty set throws
        // ArrayIndexOutOfBoundsException.
        return (TiposOrigensPreco.getConstantes())[0];
    }

    /**
     * Retorna todas as constantes.
     *
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes()
    {
        if (origensPreco == null)
        {
            inicializaConstantes();
        }
        // Triggers the one-time load when needed, like the other accessors.
        return origensPreco.getConstantes();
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
        if (origensPreco == null)
        {
            inicializaConstantes();
        }
        // Throws for unknown codes instead of returning a not-found text.
        return origensPreco.getDescricao(codigo);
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
            // Any failure is rethrown as ErroP2k. The field stays null, so the next call tries to
            // load again.
            origensPreco = new ConstantesConfiguracao("origensPreco");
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
        Testador t = null;

        try
        {
            t = new Testador("OrigensPreco");

            Constante c = null;

            // The expected descriptions "Origem0" to "Origem2" must match the configured
            // origensPreco entries.
            t.imprime("Descricao de 0: ", "Origem0", TiposOrigensPreco.getDescricao("0"));
            t.imprime("Descricao de 1: ", "Origem1", TiposOrigensPreco.getDescricao("1"));
            t.imprime("Descricao de 2: ", "Origem2", TiposOrigensPreco.getDescricao("2"));

            try
            {
                // "INVAL" must not exist. Reaching the next line means the lookup wrongly
                // succeeded.
                String aux = TiposOrigensPreco.getDescricao("INVAL");
                // Se chegar aqui, é que há algo de errado...
                t.imprime("Descricao de origem invalida: ", "Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
            }
            catch (ExcecaoObjetoInexistente e)
            {
                t.imprime("Descricao de origem invalida: ", "Nao existe", "Nao existe");
            }

            t.imprime("Existe constante 0: ", true, TiposOrigensPreco.existeConstante("0"));
            // "LHEBES" is expected to be absent, so false is the expected result.
            t.imprime("Existe constante LHEBES: ", false, TiposOrigensPreco.existeConstante("LHEBES"));

            c = TiposOrigensPreco.getConstante("0");
            t.imprime("C\u00f3digo da constante: ", "0", c.getCodigo());
            t.imprime("Descricao da constante: ", "Origem0", c.getDescricao());

            t.finaliza();

        }
        catch (IOException e)
        {
            // Ends the run with status 1 on an I/O error from the tester.
            System.out.println("Erro: " + e);
            System.exit(1);
        }
        catch (ExcecaoP2k e)
        {
            try
            {
                // Records the code of the failing ExcecaoP2k as the result before ending with
                // status 1.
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
