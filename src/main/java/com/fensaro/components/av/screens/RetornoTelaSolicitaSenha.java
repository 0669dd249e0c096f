/*
 * Returns a password prompt's result: the password typed, null until set, and the button pressed,
 * starting at BUTTON_OK.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaSolicitaSenha
{

    //Atributos
    private String senha;
    private int tipoRetorno = 0;
    
    //BUTTONs
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    
    public String getSenha()
    {
        return senha;
    }
        
    public void setSenha(String newSenha)
    {
        senha = newSenha;
    }
        
    public int getTipoRetorno()
    {
        return tipoRetorno;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        // Codes other than BUTTON_OK and BUTTON_CANCEL are ignored, and the previous value is
        // kept.
        if(newTipoRetorno == BUTTON_OK || newTipoRetorno == BUTTON_CANCEL)
        {
            tipoRetorno = newTipoRetorno;
        }
    }
}
