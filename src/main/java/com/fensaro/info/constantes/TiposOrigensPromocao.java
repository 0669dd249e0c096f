package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Conte&eacute;m as constantes para as origens poss&acute;veis para as promo&ccedil;ões.
 */
public class TiposOrigensPromocao
{
    // Constantes com as origens de uma promocao
    static private ConstantesConfiguracao origensPromocao = null;

    /**
     * Construtor privado.
     */
    private TiposOrigensPromocao()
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
        if (origensPromocao == null)
        {
            inicializaConstantes();
        }
        // The result for a null or unknown code is whatever ConstantesConfiguracao.existeConstante
        // returns.
        return origensPromocao.existeConstante(codigo);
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
        if (origensPromocao == null)
        {
            inicializaConstantes();
        }
        // Unknown codes propagate ExcecaoObjetoInexistente to the caller.
        return origensPromocao.getConstante(codigo);
    }

    /**
     * Retorna todas as constantes.
     *
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes()
    {
        if (origensPromocao == null)
        {
            inicializaConstantes();
        }
        // Triggers the one-time load when needed.
        return origensPromocao.getConstantes();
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
        if (origensPromocao == null)
        {
            inicializaConstantes();
        }
        // Throws for unknown codes instead of returning a placeholder text.
        return origensPromocao.getDescricao(codigo);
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
            // Any failure becomes ErroP2k. The field stays null, so the next call retries the
            // load.
            origensPromocao = new ConstantesConfiguracao("origensPromocao");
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
            t = new Testador("OrigensPromocao");

            Constante c = null;

            // The expected descriptions must match the configured origensPromocao entries.
            t.imprime("Descricao de 0: ", "Origem0", TiposOrigensPromocao.getDescricao("0"));
            t.imprime("Descricao de 1: ", "Origem1", TiposOrigensPromocao.getDescricao("1"));
            t.imprime("Descricao de 2: ", "Origem2", TiposOrigensPromocao.getDescricao("2"));

            try
            {
                // "INVAL" must not exist. Reaching the next line means the lookup wrongly
                // succeeded.
                String aux = TiposOrigensPromocao.getDescricao("INVAL");
                // Se chegar aqui, é que há algo de errado...
                t.imprime("Descricao de origem invalida: ", "Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
            }
            catch (ExcecaoObjetoInexistente e)
            {
                t.imprime("Descricao de origem invalida: ", "Nao existe", "Nao existe");
            }

            t.imprime("Existe constante 0: ", true, TiposOrigensPromocao.existeConstante("0"));
            // "LHEBES" is expected to be absent.
            t.imprime("Existe constante LHEBES: ", false, TiposOrigensPromocao.existeConstante("LHEBES"));

            c = TiposOrigensPromocao.getConstante("0");
            t.imprime("C\u00f3digo da constante: ", "0", c.getCodigo());
            t.imprime("Descricao da constante: ", "Origem0", c.getDescricao());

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
