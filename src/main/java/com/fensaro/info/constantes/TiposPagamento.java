package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Cont&eacute;m as constantes para os tipos de pagamento do sistema
 */
public class TiposPagamento
{
    // Hash table com as constantes. A chave é o código do idioma
    static private Hashtable tabela = new Hashtable();
    /**
     * The default locale is read once when the class loads. Only setLocalPadrao changes it
     * afterwards.
     */
    static private Locale localPadrao = Locale.getDefault();
    /**
     * Base name handed to ConstantesConfiguracao together with the locale for every language
     * entry.
     */
    static private final String NOMEARQUIVO = "tiposPagamento";

    /**
     * Construtor privado.
     */
    private TiposPagamento()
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
        // The cache is keyed by language code alone, so locales with the same language but
        // different countries share one entry.
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());

        // The first call for a language loads it. A failed load throws ErroP2k, so c is never null
        // past this block.
        if (c == null) {
            inicializaConstantes(TiposPagamento.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());
        }

        // The result for a null or unknown code is decided by ConstantesConfiguracao.
        return c.existeConstante(codigo);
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
        // Keyed by the language of loc. A null loc fails here with NullPointerException.
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());

        if (c == null) {
            // Adds an entry for this language only. The default-locale entry is unaffected.
            inicializaConstantes(loc);
            c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
        }

        return c.existeConstante(codigo);
    }

    /**
     * Retorna uma constante com código informado em caso de sucesso, senão retorna uma
     * constante cuja descrição indica que o código não foi encontrado.
     *
     * @param codigo Código da constante
     * @return Constante com o código informado
     */
    static public Constante getConstante(String codigo)
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposPagamento.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());
        }

        try
        {
            // A missing code does not escape as an exception. A placeholder is returned instead.
            return c.getConstante(codigo);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            Constante constante = null;

            try
            {
                // The placeholder keeps the code, and its description is "Total not Found: " plus
                // the code. For example, "7" gives "Total not Found: 7".
                constante = new Constante(codigo, "Total not Found: " + codigo);
            }
            catch (ExcecaoStringInvalido f)
            {
                // Nao entra aqui
                System.out.println("Não entra!");
            }

            // This is null only if the Constante constructor rejected the code.
            return constante;
        }
    }

    /**
     * Retorna uma constante com código informado em caso de sucesso, senão retorna uma
     * constante cuja descrição indica que o código não foi encontrado.
     *
     * @param codigo Código da constante
     * @param loc   Locale do procurar a constante
     * @return Constante com o código informado
     */
    static public Constante getConstante(String codigo, Locale loc)
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());

        if (c == null) {
            inicializaConstantes(loc);
            c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
        }

        try
        {
            // Missing codes fall back to the same placeholder as the default-locale overload.
            return c.getConstante(codigo);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            Constante constante = null;

            try
            {
                constante = new Constante(codigo, "Total not Found: " + codigo);
            }
            catch (ExcecaoStringInvalido f)
            {
            }

            // This is null only if the constructor rejected the code. That failure is dropped
            // silently.
            return constante;
        }
    }

    /**
     * Retorna todas as constantes.
     *
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes()
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposPagamento.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());
        }

        // The array comes from the cached entry for the current default language.
        return c.getConstantes();
    }

    /**
     * Retorna todas as constantes no locale informado.
     *
     * @param loc   Locale do procurar a constante
     * @return Array com todao as constantes
     */
    static public Constante[] getConstantes(Locale loc)
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());

        if (c == null) {
            inicializaConstantes(loc);
            c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
        }

        // Loading for loc does not change the default locale.
        return c.getConstantes();
    }

    /**
     * Retorna uma descrição para a constante com o código informado. Caso o código não
     * corresponda a uma constante, retorna um texto indicando que não foi encontrado.
     *
     * @param codigo Código da constante
     * @return Descrição da constante com o código informado
     */
    static public String getDescricao(String codigo)
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposPagamento.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());
        }

        try
        {
            return c.getDescricao(codigo);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Returns text rather than throwing. Use existeConstante to tell a missing code from a
            // real description.
            return "Total not Found: " + codigo;
        }
    }

    /**
     * Retorna uma descrição para a constante com o código informado. Caso o código não
     * corresponda a uma constante, retorna um texto indicando que não foi encontrado.
     *
     * @param codigo Código da constante
     * @param loc   Locale do procurar a constante
     * @return Descrição da constante com o código informado
     */
    static public String getDescricao(String codigo, Locale loc)
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());

        if (c == null) {
            inicializaConstantes(loc);
            c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
        }

        try
        {
            return c.getDescricao(codigo);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Same not-found text as the default overload, independent of loc.
            return "Total not Found: " + codigo;
        }
    }

    /**
     * Retorna todas as descrições.
     *
     * @return Array com todas as descrições
     */
    static public String[] getDescricoes()
    {
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposPagamento.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposPagamento.getLocalPadrao().getLanguage());
        }

        // The order matches getConstantes, so index i of the result corresponds to index i of that
        // array.
        Constante[] constantes = c.getConstantes();
        // An empty constant set gives an empty array, not null.
        String[] descricoes = new String[constantes.length];

        for (int i = 0; i < constantes.length; i++)
        {
            // recuperar todas as constantes do vetor constantes
            descricoes[i] = constantes[i].getDescricao(); // extraindo a descricao
        }

        return descricoes;
    }

    /**
     * Recupera o local padrão deste objeto.
     *
     * @return O local padrão deste objeto.
     */
    static public Locale getLocalPadrao()
    {
        // This is shared JVM-wide, because the field is static.
        return TiposPagamento.localPadrao;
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
            System.out.println("dsokhfakljhgfkljsd"+NOMEARQUIVO+loc);

            // Any exception while building the set becomes ErroP2k("File not found"). The cause is
            // not kept.
            tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
        }
        catch (Exception e)
        {
            throw new ErroP2k("File not found");
        }
    }

    /**
     * Ajusta o loclal padrão deste objeto.
     *
     * @param local O loclal padrão deste objeto.
     */
    static public void setLocalPadrao(Locale local)
    {
        // Other languages already cached stay in the table. Default calls then look up the new
        // language.
        TiposPagamento.localPadrao = local;
    }
}
