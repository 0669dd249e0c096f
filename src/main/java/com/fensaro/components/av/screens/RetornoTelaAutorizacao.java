/*
 * Holds what an authorization prompt returns: the login and password typed in and the button that
 * closed it. The screen sets these values and callers read them back; login starts as "" and senha
 * as null.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaAutorizacao
{
    
    //Atributos
    private String login = "";
    private String senha;
    private int tipoRetorno = 0;
    
    //BUTTONs
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    
    public String getLogin()
    {
        return login;
    }
    
    public String getSenha()
    {
        return senha;
    }
    
    public void setLogin(String newLogin)
    {
        login = newLogin;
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
        // Values other than BUTTON_OK (0) and BUTTON_CANCEL (1) are ignored, so the field keeps
        // its last accepted value, starting at 0.
        if(newTipoRetorno == BUTTON_OK || newTipoRetorno == BUTTON_CANCEL)
        {
            tipoRetorno = newTipoRetorno;
        }
    }
}
