/*
 * Carries the data entered on a customer registration screen: name, CPF/CGC code, main and
 * delivery addresses, delivery reference, phone, state registration and its type, plus the button
 * code. Each field is plain storage behind a getter and setter, and none of the setters checks its
 * input. toString joins most of these values into one multi-line text.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Endereco;

public class RetornoTelaCadastroCliente
{
    //Atributos
    private String nome = "";
    private CodigoPessoa cpf_cgc;
    private Endereco endereco;
    private int tipoRetorno = 0;
    
    //tipo_retorno
    private static final int
        BUTTON_OK = 0,
        BUTTON_CANCEL = 1;
    
    //getters
    public CodigoPessoa getCpf_cgc()
    {
        return this.cpf_cgc;
    }
    
    public Endereco getEndereco()
    {
        return this.endereco;
    }
    
    public String getNome()
    {
        return this.nome;
    }
    
    public int getTipoRetorno()
    {
        return this.tipoRetorno;
    }
    
    //setters
    public void setCpf_cgc(CodigoPessoa newCpf_cgc)
    {
        this.cpf_cgc = newCpf_cgc;
    }
    
    public void setEndereco(Endereco newEndereco)
    {
        this.endereco = newEndereco;
    }
    
    public void setNome(String newNome)
    {
        this.nome = newNome;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        // Any int is stored as given, including values other than 0 and 1.
        this.tipoRetorno = newTipoRetorno;
    }
    
    public String toString()
    {
        // Builds one "label = value" line per field; telefone and the state-registration fields
        // are left out of the text.
        String retorno = "";
        retorno += "Nome = " + getNome() + "\n";
        retorno += "CPF/CGC = ";
        // A null code, main address or delivery address prints as the word null instead of
        // throwing.
        if(getCpf_cgc() != null)
        {
            retorno += ((Codigo)getCpf_cgc()).toString() + "\n";
        }
        else
        {
            retorno += "null" + "\n";
        }
        retorno += "Endereco = ";
        if(getEndereco() != null)
        {
            retorno += getEndereco().toString() + "\n";
        }
        else
        {
            retorno += "null" + "\n";
        }
        retorno += "Tipo de Retorno = " + getTipoRetorno() + "\n";
        retorno += "\n Endereco entrega = ";
        if(getEnderecoEntrega() != null)
        {
        	// No newline is appended when a delivery address is present, unlike the null branch.
        	// Whether the reference starts on its own line therefore depends on the text
        	// Endereco's toString returns.
        	retorno += getEnderecoEntrega().toString();
        }
        else
        {
        	retorno += "null" + "\n";
        }
        // String concatenation turns a null reference into "null". This last line gets no trailing
        // newline.
        retorno += "Referencia entrega = " + getReferenciaEntrega();
        
        
        return retorno;
    }
    
    /**
     * This field, referenciaEntrega and telefone are public and start null, so other code can
     * write them directly without the setters.
     */
    public Endereco enderecoEntrega;
    
    //Endereco de entrega
    public Endereco getEnderecoEntrega()
    {
    	return this.enderecoEntrega; 
    }

    public String referenciaEntrega;
    
    //Referencia de endereco de entrega
    public String getReferenciaEntrega()
    {
    	return this.referenciaEntrega;
    }
    
    public String telefone;
    
    public String getTelefone()
    {
    	return this.telefone;
    }
    
    
    public void setEnderecoEntrega(Endereco newEnderecoEntrega)
    {
    	this.enderecoEntrega = newEnderecoEntrega;
    }
    
    public void setReferenciaEntrega(String newReferenciaEntrega)
    {
    	this.referenciaEntrega = newReferenciaEntrega;
    }

    public void setTelefone(String newTelefone)
    {
    	this.telefone = newTelefone;
    }
    
    //inscricao estadual
    private String insEstadual;
    
    public String getInsEstadual()
    {
    	return this.insEstadual;
    }
    
    private String tipoInsEstadual;
    
    public String getTipoInsEstadual()
    {
    	return this.tipoInsEstadual;
    }
    
    public void setInsEstadual(String newInsEstadual)
    {
    	this.insEstadual = newInsEstadual;
    }
    
    public void setTipoInsEstadual(String newInsEstadual)
    {
    	this.tipoInsEstadual = newInsEstadual;
    }
}
