package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Conte&eacute;m as constantes para as origens para um produto.
 */
public class TiposOrigensProduto
{
    // Constantes com as origens de um produto
    static private ConstantesConfiguracao origensProduto = null;

    /**
     * This default locale is used only by the overloads without a locale argument, and only for
     * the first load.
     */
    static private Locale localPadrao = Locale.getDefault();
    /**
     * Base name passed to ConstantesConfiguracao along with the locale.
     */
    static private final String NOMEARQUIVO = "origensProduto";

    /**
     * Construtor privado.
     */
    private TiposOrigensProduto()
    {
    }

    /**
     * Verifica se o código informado corresponde a uma constante.
     *
     * @param codigo Código da constante
     * @return <i>true</i> se existe uma constante com o código informado, <i>false</i>
     *         senão.
     */
    static public boolean existeConstante(String codigo)
    {
        // A single set is cached, not one per language. Whatever locale was loaded last stays in
        // use.
        if (origensProduto == null)
        {
            // Loads the default locale only if nothing has been loaded yet, including by a
            // locale-taking overload.
            inicializaConstantes(localPadrao);
        }
        return origensProduto.existeConstante(codigo);
    }

    /**
     * Verifica se o código informado corresponde a uma constante.
     *
     * @param codigo Código da constante
     * @param loc    Locale do procurar a constante
     * @return <i>true</i> se existe uma constante com o código informado, <i>false</i>
     *         senão.
     */
    static public boolean existeConstante(String codigo, Locale loc)
    {
        // Reloads on every call and replaces the shared set. Later calls without a locale keep
        // using this loc until another locale overload runs.
        inicializaConstantes(loc);
        // This reads the field just assigned. Because the field is static, concurrent callers with
        // other locales may replace it in between.
        return origensProduto.existeConstante(codigo);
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
        if (origensProduto == null)
        {
            // If a locale overload ran earlier, no reload happens, and lookups use that overload's
            // locale rather than localPadrao.
            inicializaConstantes(localPadrao);
        }
        // Unknown codes propagate ExcecaoObjetoInexistente.
        return origensProduto.getConstante(codigo);
    }

    /**
     * Retorna uma constante com código informado em caso de sucesso, senão dispara uma
     * exceção de objeto inexistente.
     *
     * @param codigo Código da constante
     * @param loc    Locale do procurar a constante
     * @return Constante com o código informado
     * @throws ExcecaoObjetoInexistente Se o código não corresponder a uma
     *                                  constante
     */
    static public Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente
    {
        // Rebuilds the set for loc each time. Nothing is cached per locale.
        inicializaConstantes(loc);
        return origensProduto.getConstante(codigo);
    }

    /**
     * Retorna todas as constantes.
     *
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes()
    {
        if (origensProduto == null)
        {
            // Skipped when any earlier call already loaded a set, whatever its locale.
            inicializaConstantes(localPadrao);
        }
        return origensProduto.getConstantes();
    }

    /**
     * Retorna todas as constantes no locale informado.
     *
     * @param loc Locale do procurar a constante
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes(Locale loc)
    {
        // Replaces the shared set, which changes the locale seen by later no-argument calls.
        inicializaConstantes(loc);
        return origensProduto.getConstantes();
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
        if (origensProduto == null)
        {
            // Uses localPadrao only when no set has been loaded yet.
            inicializaConstantes(localPadrao);
        }
        return origensProduto.getDescricao(codigo);
    }

    /**
     * Retorna uma descrição para a constante com o código informado. Caso o código não
     * corresponda a uma constante, dispara uma exceção objeto inexistente.
     *
     * @param codigo Código da constante
     * @param loc    Locale do procurar a constante
     * @return Descrição da constante com o código informado
     * @throws ExcecaoObjetoInexistente Se ocorrer algum erro
     */
    static public String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente
    {
        // Rebuilds the set for loc. The cost of construction is paid on every call.
        inicializaConstantes(loc);
        return origensProduto.getDescricao(codigo);
    }

    /**
     * Inicializa a lista de constantes.
     *
     * @param loc  Locale desejado
     * @throws ErroP2k Se ocorrer algum erro
     */
    static private void inicializaConstantes(Locale loc)
    {
        try
        {
            // Any failure is rethrown as ErroP2k and the previous set is kept, because the
            // assignment never happens.
            origensProduto = new ConstantesConfiguracao(NOMEARQUIVO, loc);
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
            t = new Testador("OrigensProduto");

            Constante c = null;

            // The expected texts must match the origensProduto entries for the default locale.
            t.imprime("Descricao de 0: ", "Nacional", TiposOrigensProduto.getDescricao("0"));
            t.imprime("Descricao de 1: ", "Importacao direta", TiposOrigensProduto.getDescricao("1"));
            t.imprime("Descricao de 2: ", "Importacao adquirida no mercado interno", TiposOrigensProduto.getDescricao("2"));

            try
            {
                // "INVAL" must not exist. Reaching the next line means the lookup wrongly
                // succeeded.
                String aux = TiposOrigensProduto.getDescricao("INVAL");
                // Se chegar aqui, é que há algo de errado...
                t.imprime("Descricao de origem invalida: ", "Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
            }
            catch (ExcecaoObjetoInexistente e)
            {
                t.imprime("Descricao de origem invalida: ", "Nao existe", "Nao existe");
            }

            t.imprime("Existe constante 0: ", true, TiposOrigensProduto.existeConstante("0"));
            // "LHEBES" is expected to be absent.
            t.imprime("Existe constante LHEBES: ", false, TiposOrigensProduto.existeConstante("LHEBES"));

            // This reuses the set loaded by the calls above. No locale overload is exercised here.
            c = TiposOrigensProduto.getConstante("0");
            t.imprime("C\u00f3digo da constante: ", "0", c.getCodigo());
            t.imprime("Descricao da constante: ", "Nacional", c.getDescricao());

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
