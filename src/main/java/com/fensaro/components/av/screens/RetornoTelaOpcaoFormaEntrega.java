/*
 * Returns the delivery option picked on screen, "" until set. setOpcao stores any string, not only
 * RETIRADA_LOJA or RETIRADA_DEPOSITO.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaOpcaoFormaEntrega {

	//Atributos
    private String opcao = "";
   
    public final static String RETIRADA_LOJA = "RL";
    public final static String RETIRADA_DEPOSITO = "RD";
    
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
