/*
 * Contract keyed by a bancoSelecionado string. It has get and set pairs for a Collection and for
 * single params, calls to begin, commit and roll back a transaction, and geraProperties, which
 * takes an arquivo name and an array of chaves.
 */
package com.fensaro.services.comm.servicosMainServer;

import java.rmi.Remote;
import java.util.Collection;

public interface IntCadastroConfiguracaoCAD extends Remote
{
    
    public Collection getBancos(String bancoSelecionado);
    
    public void setBancos(String bancoSelecionado, Collection valores);  
    
    public String getParam(String chave, String valor, String default1);

    public void setParam(String chave, String valor, String default1, String bancoSelecionado);
    
    public void beginTransaction();
    
    public void commitTransaction();
    
    public void rollbackTransaction();
    
    public void geraProperties(String arquivo,String[] chaves, String bancoSelecionado);
}
