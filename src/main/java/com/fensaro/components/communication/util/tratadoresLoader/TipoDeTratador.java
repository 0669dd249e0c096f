package com.fensaro.components.communication.util.tratadoresLoader;

/**
 * Pairs a handler name with the class to instantiate; the loader matches the name by exact equals
 * and calls newInstance on the class.
 */
class TipoDeTratador
{
    private String nome;
    private Class classeTratador;

    /**
     * Returns the nome.
     */
    public String getNome()
    {
        return nome;
    }

    /**
     * Creates a new TipoDeTratador object.
     *
     * @param nome           handler name
     * @param classeTratador handler class
     */
    public TipoDeTratador(String nome, Class classeTratador)
    {
        this.nome = nome;
        this.classeTratador = classeTratador;
    }

    /**
     * Returns the handler class.
     */
    public Class getClasseEmissor()
    {
        return classeTratador;
    }
}
