/*
 * Returns the customer type picked on screen, "" until set. setOpcao stores any string, not only
 * PESSOA_FISICA or PESSOA_JURIDICA.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaOpcaoTipoCliente {

	//Atributos
    private String opcao = "";
   
    public final static String PESSOA_FISICA = "PF";
    public final static String PESSOA_JURIDICA = "PJ";
    
    //getters
    public String getOpcao()
    {
        return this.opcao;
    }
    
    public void setOpcao(String newOpcao)
    {
        this.opcao = newOpcao;
    }
    
}
