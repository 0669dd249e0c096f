package com.fensaro.info.processos;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.io.Serializable;

/**
 * Esta classe representa um elemento de uma lista encadeada
 * que contém os nomes dos campos e os valores
 * (objetos do tipo Object) de parâmetros de processo.
 *
 *
 */
public class ElementoParametrosProcesso implements Serializable
{

    // Atributos da classe
    ElementoParametrosProcesso proxElemento;
    /**
     * Field name of the parameter, never null after construction because the setter rejects null.
     */
    String nomeCampo;
    /**
     * Parameter value, also never null after construction.
     */
    Object valor;

    // Construtores das classes
    public ElementoParametrosProcesso(
        String newNomeCampo,
        Object newValorCampo,
        ElementoParametrosProcesso newElemento)
        throws ExcecaoParametroInvalido
    {
        // Validation runs in the setters, so a null name or value makes construction throw
        // ExcecaoParametroInvalido "PR014".
        this.setNomeCampo (newNomeCampo);
        this.setValor (newValorCampo);
        this.setProxElemento (newElemento);
    }

    // Métodos de gerenciamento dos atributos da classe
    public String getNomeCampo ()
    {
        return nomeCampo;
    }

    public ElementoParametrosProcesso getProxElemento ()
    {
        return proxElemento;
    }

    public Object getValor ()
    {
        return valor;
    }

    public void setNomeCampo (String newNomeCampo)
        throws ExcecaoParametroInvalido
    {
        if (newNomeCampo == null)
        {
            throw new ExcecaoParametroInvalido ("PR014");
        }
        this.nomeCampo = newNomeCampo;
    }

    public void setProxElemento (ElementoParametrosProcesso newElemento)
    {
        // A null next element is allowed and ends the list.
        this.proxElemento = newElemento;
    }

    public void setValor (Object newValor)
        throws ExcecaoParametroInvalido
    {
        if (newValor == null)
        {
            throw new ExcecaoParametroInvalido ("PR014");
        }
        this.valor = newValor;
    }
}
