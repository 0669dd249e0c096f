package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Cont&eacute;m as constantes para os tipos de opera&ccedil;&atilde;o do sistema.
 */
public class TiposOperacao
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
    static private final String NOMEARQUIVO = "tiposOperacao";

    /**
     * Construtor privado.
     */
    private TiposOperacao()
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
        // The cache is keyed by language code alone. Locales that share a language but differ in
        // country, such as pt_BR and pt_PT, get the same entry, whichever was loaded first.
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());

        // The first call for a language loads that language's constants. If loading fails,
        // inicializaConstantes throws ErroP2k, so c is never null past this block.
        if (c == null) {
            inicializaConstantes(TiposOperacao.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());
        }

        // A null or unknown code is decided by ConstantesConfiguracao. This method adds no check
        // of its own.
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
        // Same lookup as the default-locale version, but keyed by the language of loc. A null loc
        // fails here with NullPointerException.
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());

        if (c == null) {
            // Loading here adds an entry for this language only. The default-locale entry is left
            // untouched.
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
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposOperacao.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());
        }

        try
        {
            // Unlike TiposOrigensProduto, a missing code does not escape as
            // ExcecaoObjetoInexistente. Callers get a placeholder instead.
            return c.getConstante(codigo);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            Constante constante = null;

            try
            {
                // The placeholder keeps the requested code and uses "Total not Found: " plus the
                // code as its description. For example, code "X9" gives "Total not Found: X9".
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

            // This is null only if the Constante constructor rejected the code. That failure is
            // dropped without output.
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
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposOperacao.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());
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

        // Loading for loc does not change the default locale used by the no-argument overloads.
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
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposOperacao.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());
        }

        try
        {
            return c.getDescricao(codigo);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Returns text rather than throwing, so callers cannot tell a missing code from a real
            // description without calling existeConstante.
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
            // Same not-found text as the default-locale overload, independent of loc.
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
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());

        if (c == null) {
            inicializaConstantes(TiposOperacao.getLocalPadrao());
            c = (ConstantesConfiguracao) tabela.get(TiposOperacao.getLocalPadrao().getLanguage());
        }

        // The order of the descriptions follows getConstantes, so index i of the result matches
        // index i of that array.
        Constante[] constantes = c.getConstantes();
        // An empty constant set yields an empty array, not null.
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
        // This is shared by all callers in the JVM, because the field is static.
        return TiposOperacao.localPadrao;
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

            // Any exception from building the set, not only a missing file, is turned into
            // ErroP2k("File not found"). The original cause is not kept.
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
        // Entries already cached for other languages stay in the table. Later default calls simply
        // look up the new language.
        TiposOperacao.localPadrao = local;
    }
}
