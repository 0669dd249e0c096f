package com.fensaro.util;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Vector;

/**
 * Timing node that accumulates elapsed milliseconds and holds child samples (parcelas) printed as
 * a tree.
 */
class Amostra
{

    private long tempoAmostra;
    private long instanteInicio;
    private String nomeAmostra;
    private Vector parcelas;
    private static final String INDENTACAO = "  ";
    private final static String TEMPLATE_STRING_AMOSTRA = "$1 - $2 - $3%\n";


    /**
     * Inicializa a amostra
     */
    public void start()
    {
        instanteInicio = System.currentTimeMillis();
    }

    /**
     * Finaliza a contagem sobre a amostra atual
     */
    public void stop()
    {
        final long agora = System.currentTimeMillis();
        // Adds to the running total, so repeated start/stop pairs accumulate. Calling stop without
        // start measures from the epoch.
        tempoAmostra += (agora - instanteInicio);
    }

    /**
     * Define o nome da amostra
     * @param nome nome da amostra
     */
    public void setNome(final String nome)
    {
        nomeAmostra = nome;
    }

    /**
     * Retorna o nome da amostra (rótulo)
     * @return o nome da amostra
     */
    public String getNome()
    {
        return nomeAmostra;
    }

    /**
     * Adiciona uma amostra como parcela desta amostra
     * @param amostraAtual parcela a ser adicionada
     */
    public void add(final Amostra amostraAtual)
    {
        if (parcelas == null)
        {
            // Created lazily; a sample with no children keeps null, which getString checks for.
            parcelas = new Vector();
        }
        parcelas.add(amostraAtual);
    }

    /**
     * Retorna a string da amostra (nome, tempo e percentual sobre o tempo total),
     * seguida das strings de suas parcelas com um nível a mais de indentação
     * @return a string representativa da amostra e de suas parcelas
     */
    public String getString(final int nivelIndentacao, final long tempoTotal)
    {
        String indentacaoEmUso = "";

        for (int i = 0; i < nivelIndentacao; i++)
        {
            indentacaoEmUso = INDENTACAO + indentacaoEmUso;
        }

        final String tempo = Utilitarios.gerarStringTempo(tempoAmostra);

        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        // tempoTotal of zero gives NaN or infinity as a double, not an exception. Example: 250 of
        // 1000 ms formats as "25".
        final String proporcao = nf.format((100.0 * tempoAmostra) / tempoTotal);

        final String saux = Utilitarios.produzirString(Amostra.TEMPLATE_STRING_AMOSTRA, new String[]{nomeAmostra, tempo, proporcao});
        final String retorno = indentacaoEmUso + saux;

        String stringParcelas = "";

        if (parcelas != null)
        {
            for (final Iterator i = parcelas.iterator(); i.hasNext();)
            {
                final Amostra amostraAtual = (Amostra) i.next();
                // Children receive the same tempoTotal, so every percentage is relative to the
                // root, not to the parent.
                final String stringParcelaAmostra = amostraAtual.getString(nivelIndentacao + 1, tempoTotal);
                stringParcelas += stringParcelaAmostra;
            }
        }

        return retorno + stringParcelas;
    }

    /**
     * Retorna a string que representa a amostra e todas as suas parcelas,
     * usando o tempo desta amostra como denominador dos percentuais
     * @return a string representativa da amostra
     */
    public String getString()
    {
        // The root is its own denominator, so it always shows 100%.
        return getString(0, tempoAmostra);
    }
}
