package com.fensaro.oper.pos;

import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Checks a numeric code whose last character is a mod-10 check digit, throwing instead of
 * returning a result.
 */
class VerificadorDigito 
{
    /** indica que a validaçao deve utilizar o Módulo 10 com soma simples */
    public static final int MOD_10_SOMA_SIMPLES = 1;
    
    /** indica que a validaçao deve utilizar o Módulo 10 com soma completa */
    public static final int MOD_10_SOMA_COMPLETA = 2;
    
    /** Valor indicando o fator de multiplicacao da folha numero 1, exemplo 1*2 */
    public static final int FATOR_1_2 = 1;
    
    /** Valor indicando o fator de multiplicacao da folha numero 1, exemplo 2*2 */
    public static final int FATOR_2_1 = 2;
    /**
     * Método utilizado para validar digitos do codigoString. Suporte inicial para o metodo MOD10
     * 
     * @param codigoString - String com o codigo e o digito ao final (último digito)
     * @param metodo - Valor que indica o metodo da validaçao do codigoString
     * @param fator - Valor que indica o quanto se deve multiplicar na 1ª casa
     * @throws ExcecaoCodigoInvalido - excecao lancada quando de erro durante a validaçao do codigoString
     * @throws ExcecaoDigitoInvalido - excecao lancada quando de conferencia do digito do codigoString
     */
    public static void validaDigito(String codigoString
                                  , int metodo
                                  , int fator) throws ExcecaoCodigoInvalido
                                                    , ExcecaoDigitoInvalido
    {
        
        int cont, // contador do tamanho do codigoString removido o digito
            digito = 0, // total do MOD10 a ser testado com o digito
            multiplicador = 2, // valor a ser multiplicado na 1ª casa
            numeroDigito, // numero digitado na posicao para ser multiplicado
            produtoDigito;// total do MOD10 para o proximo digito a ser somado
        String campo, // input com o digito removido (somente a parte sem o digito)
               validaDigito; // digito do codigo
        
        /*
         * validacao se o valor numerico nao e zero e/ou null
         */
        try 
        {
            // Parsing the whole code as a long also rejects codes with non-digits or longer than a
            // long can hold, and all-zero codes.
            if(codigoString == null || StringUtil.allTrim(codigoString).equals("")
                    || Long.parseLong(codigoString) == 0) 
            {
                throw new ExcecaoDigitoInvalido();
            }
        }catch(NumberFormatException e) 
        {
            throw new ExcecaoDigitoInvalido();            
        }
        /* 
         * validacao do fator de multiplicacao 
         */
        if(fator != FATOR_2_1 && fator != FATOR_1_2) 
        {
            throw new ExcecaoDigitoInvalido();
        }
        // The multiplier alternates between 1 and 2 from the rightmost digit of the code without
        // its check digit.
        multiplicador = fator;
        /*
         * separacao do digito do codigo
         */
        campo = codigoString.substring(0, codigoString.length()-1);
        validaDigito = codigoString.substring(codigoString.length()-1);
        /*
         * validacao do metodo MOD10
         */
        if(metodo == MOD_10_SOMA_SIMPLES) 
        {
            // Simple sum adds the products whole; for "1230" with FATOR_1_2, 3*1+2*2+1*1=8, so the
            // check digit must be 8, not 0.
            for(cont = campo.length(); cont > 0 ; cont--) 
            { 
                try 
                {
                    numeroDigito = new Integer(campo.substring(cont-1,cont)).intValue();
                }catch(NumberFormatException e) 
                {
                    throw new ExcecaoCodigoInvalido();
                }
                produtoDigito = numeroDigito * multiplicador; 
                digito += produtoDigito;
                // Maps 2 to 1 and 1 to 2.
                multiplicador = (multiplicador % 2) + 1; 
            }
            digito %= 10;
            CSIDebug.println("VerificadorDigito::validaDigito - digito = " + digito);
        }else if(metodo == MOD_10_SOMA_COMPLETA)
        {
            for(cont = campo.length(); cont > 0 ; cont--) 
            {
                numeroDigito = new Integer(campo.substring(cont-1,cont)).intValue();
                produtoDigito = numeroDigito * multiplicador;
                // Full sum adds the digits of each product, so 7*2=14 counts as 1+4=5.
                digito += produtoDigito % 10 + produtoDigito / 10;
                multiplicador = (multiplicador % 2) + 1;
            }
            digito %= 10;
            CSIDebug.println("VerificadorDigito::validaDigito - digito = " + digito);
        }
        /*
         * validacao do digito do codigo
         */
        if(!validaDigito.equals("" + digito))
        {
            throw new ExcecaoDigitoInvalido();
        }
    }
}
