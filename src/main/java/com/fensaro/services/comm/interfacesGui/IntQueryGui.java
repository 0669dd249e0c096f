package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.query.ResultQuery;

import java.util.Vector;

/* Classe usada para facilitar a comunicação com um IntQueryGui remoto. */ 
   
public interface IntQueryGui
{
    /**
     * The values travel as an untyped Vector, so their order must match what the query named by
     * cod_query expects.
     */
    public ResultQuery executeQuery(String cod_query, Vector valores, String cod_tema) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
}
