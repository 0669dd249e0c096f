package com.fensaro.components.communication.util.servicesLoader;

/**
 * Pairs a service name with the class that implements it; the getter for the class is named
 * getClasseEmissor.
 */
public class TipoDeServico
{
    private String nome;
    private Class classeServico;

    /**
     * Retorna o nome do servico.
     */
    public String getNome()
    {
        return nome;
    }

    /**
     * Cria um Novo TipoDeServico
     * 
     * @param nome
     *            nome do servico
     * @param classeServico
     *            classe que implementa o servico
     */
    public TipoDeServico(String nome, Class classeServico)
    {
        this.nome = nome;
        this.classeServico = classeServico;
    }

    /**
     * Retorna a classe do servico
     */
    public Class getClasseEmissor()
    {
        return classeServico;
    }
}
