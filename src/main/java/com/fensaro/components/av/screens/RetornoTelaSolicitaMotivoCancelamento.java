/*
 * Holds the cancellation reason chosen on screen as a string, empty until setOpcao stores one.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaSolicitaMotivoCancelamento {

	//Atributos
    private String opcao = "";
   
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
