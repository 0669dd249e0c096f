/*
 * Checks CEP strings with and without a mask against the matching StringUtil patterns; each method
 * returns exactly what isSequenciaValida reports.
 */
package com.fensaro.util;

public class CEPUtil
{
    
    public static boolean isCEPSemMascaraValido(String aCEPSemMascara)
    {
        if(!StringUtil.isSequenciaValida(StringUtil.REGEX_CEP_SEM_MASCARA, aCEPSemMascara))
        {
        	return false;
        }
        
        return true;
    } 

    public static boolean isCEPComMascaraValido(String aCEP)
    {
        if(!StringUtil.isSequenciaValida(StringUtil.REGEX_CEP_COM_MASCARA, aCEP))
        {
            return false;
        }
        
        return true;
    }
}
