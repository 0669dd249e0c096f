/*
 * Loads the peripheral constants on the first call to existeConstante, getDescricao or
 * getConstantesConfiguracao, from a ConstantesConfiguracao built with the name
 * constantesPerifericos. Every later lookup is answered from that shared static instance.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ConstantesPerifericos
{
    private static ConstantesConfiguracao constantes = null;
    private static final String NOME_ARQUIVO = "constantesPerifericos";

    public static boolean existeConstante(String codigo)
    {
        if( constantes == null )
            inicializaConstantes();

        return constantes.existeConstante(codigo);
    }

    public static String getDescricao(String codigo)
    throws ExcecaoObjetoInexistente
    {
        if( constantes == null )
            inicializaConstantes();

        return constantes.getDescricao(codigo);
    }

    private static void inicializaConstantes()
    {
        try
        {
            constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
        }
        catch(Exception e)
        {
            // Any construction failure becomes ErroP2k, thrown without a throws clause and
            // therefore unchecked. It leaves constantes null, so the next call tries loading
            // again.
            throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO);
        }
    }
    
    public static ConstantesConfiguracao getConstantesConfiguracao()
    {
        if( constantes == null )
            inicializaConstantes();
        
        return constantes;
    }    
    
    public static String getNomeArquivo()
    {
    	return NOME_ARQUIVO;
    }    
}
