/*
 * Holds one address-and-phone record as seven independent string fields, each read and replaced
 * through its own getter and setter; no field depends on another, and none is checked for format.
 */
package com.fensaro.util.analisadores.webservice;

/**
 * Um endereco com telefone devolvido pela consulta de CPF: cada campo comeca vazio e fica vazio
 * quando a consulta nao o trouxe.
 */
public class DadosRetornoConsultaCPF
{
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until a
     * setter replaces the value.
     */
    private String ddd = "";
    private String telefone = "";
    private String endereco = "";
    private String bairro = "";
    private String cep = "";
    private String cidade = "";
    private String uf = "";

    public String getDdd()
    {
        return ddd;
    }

    /**
     * The setters store the argument as given, with no trimming or null check, so passing null
     * makes the matching getter return null.
     */
    public void setDdd(String ddd)
    {
        this.ddd = ddd;
    }

    public String getTelefone()
    {
        return telefone;
    }

    public void setTelefone(String telefone)
    {
        this.telefone = telefone;
    }

    public String getEndereco()
    {
        return endereco;
    }

    public void setEndereco(String endereco)
    {
        this.endereco = endereco;
    }

    public String getBairro()
    {
        return bairro;
    }

    public void setBairro(String bairro)
    {
        this.bairro = bairro;
    }

    public String getCep()
    {
        return cep;
    }

    public void setCep(String cep)
    {
        this.cep = cep;
    }

    public String getCidade()
    {
        return cidade;
    }

    public void setCidade(String cidade)
    {
        this.cidade = cidade;
    }

    public String getUf()
    {
        return uf;
    }

    public void setUf(String uf)
    {
        this.uf = uf;
    }
}
