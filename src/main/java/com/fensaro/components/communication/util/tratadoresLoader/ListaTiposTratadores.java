package com.fensaro.components.communication.util.tratadoresLoader;

/**
 * Both arrays are empty, so handlers configured with a non-reflection init type are never found by
 * name and get logged as missing.
 */
public class ListaTiposTratadores
{
    // Lista padrao de tratadores. Passar nome e classe
    static final TipoDeTratador[] TIPOS_DE_TRATADOR = 
    {
         
    };
    
    // Lista padrao de tratadores de erro. Passar nome e classe
    static final TipoDeTratador[] TIPOS_DE_TRATADOR_ERRO = 
    {
         
    };
}
