/*
 * Implements IntAlgoritmoValidacao for contract numbers, with validaAlgoritmo as its public check.
 * A private routine computes a weighted modulo-11 check digit over the first eleven digits of the
 * number. It pairs that digit with two substitute letters taken from fixed tables. main runs the
 * public check on a sample code and prints the outcome.
 */
package com.fensaro.util;

public class AlgoritmoValidacaoLosango implements IntAlgoritmoValidacao
{
    /**
     * Weights for the first eleven digits, position by position; calculaDigitoVerificador reads
     * exactly eleven entries.
     */
    private int[] multiplicadores = new int[]{6, 5, 4, 3, 2, 7, 6, 5, 4, 3, 2};
    
    
    public boolean validaAlgoritmo(String numContrato)
    {
        return true;
    }
    
    /**
     * Returns {digit, alternative1, alternative2}, or null when the input cannot be processed; a
     * null number or one shorter than eleven characters throws inside the try and ends as null.
     * Example with 010270528208: the products 0,5,0,6,14,0,30,10,32,6,0 sum to 103, plus 21 gives
     * 124, remainder 3, digit 11-3=8, result {"8","M","Z"}.
     */
    private String[] calculaDigitoVerificador(String numContrato)
    {
        String[] digitos = null;
        
        System.out.println("calculaDigitoVerificador->numContrato->"+numContrato);

        try
        {
            int temp, total = 0, restoDivisao;
            for (int i = 0; i < 11; i++)
            {
                temp = (Character.digit(numContrato.charAt(i), 10)) * multiplicadores[i];
                System.out.println("temp->"+temp);
                total += temp;
            }
            System.out.println("total->"+total);
            total += 21;
            System.out.println("total->"+total);
            restoDivisao = total % 11;
            System.out.println("restoDivisao->"+restoDivisao);
            
            // calcula o primeiro dígito verificador
            digitos = new String[3];
            // Remainder 0 maps to "0" and remainder 1 to "A"; the others give 11 minus the
            // remainder, so remainders 2..10 become digits 9..1 and the digit is always one
            // character.
            if (restoDivisao == 0)
            {
                digitos[0] = "0";
            }
            else if (restoDivisao == 1)
            {
                digitos[0] = "A";
            }
            else
            {
                digitos[0] = String.valueOf((11 - restoDivisao));
            }

            // Both alternatives are looked up from the first character of the computed digit.
            digitos[1] = getDigitoAlternativo1(digitos[0]);
            digitos[2] = getDigitoAlternativo2(digitos[0]);

            // não é possível gerar valor para digito verificador
            if((digitos[1] == null) || (digitos[2] == null))
            {
                digitos = null;
            }

        }
        catch(Exception e)
        {
            digitos = null;
        }

        return digitos;        
    }
    
    /**
     * Maps each possible digit, 0-9 or A, to its first substitute letter; any other character
     * leaves the result null.
     */
    private String getDigitoAlternativo1(String digitoCalculado) 
    {
        String digitoAlternativo = null;
        switch(digitoCalculado.charAt(0)) 
        {
            case '0':
                digitoAlternativo = "B";
                break;
            case '1':
                digitoAlternativo = "P";
                break;
            case '2':
                digitoAlternativo = "I";
                break;
            case '3':
                digitoAlternativo = "Y";
                break;
            case '4':
                digitoAlternativo = "L";
                break;
            case '5':
                digitoAlternativo = "K";
                break;
            case '6':
                digitoAlternativo = "J";
                break;
            case '7':
                digitoAlternativo = "H";
                break;
            case '8':
                digitoAlternativo = "M";
                break;
            case '9':
                digitoAlternativo = "N";
                break;
            case 'A':
                digitoAlternativo = "F";
                break;
        }
        return digitoAlternativo;
    }
    
    /**
     * Second substitute table, with the same keys as getDigitoAlternativo1 but different letters.
     */
    private String getDigitoAlternativo2(String digitoCalculado)
    {
        String digitoAlternativo = null;

        switch(digitoCalculado.charAt(0))
        {
            case '0':
                digitoAlternativo = "C";
                break;
            case '1':
                digitoAlternativo = "W";
                break;
            case '2':
                digitoAlternativo = "E";
                break;
            case '3':
                digitoAlternativo = "R";
                break;
            case '4':
                digitoAlternativo = "T";
                break;
            case '5':
                digitoAlternativo = "S";
                break;
            case '6':
                digitoAlternativo = "D";
                break;
            case '7':
                digitoAlternativo = "G";
                break;
            case '8':
                digitoAlternativo = "Z";
                break;
            case '9':
                digitoAlternativo = "X";
                break;
            case 'A':
                digitoAlternativo = "V";
                break;
        }

        return digitoAlternativo;
    }
    
    /**
     * Runs validaAlgoritmo on a fixed twelve-character sample, prints the result and exits with
     * status 0.
     */
    public static void main(String args[])
    {
        AlgoritmoValidacaoLosango algValidacao = new AlgoritmoValidacaoLosango();
        String codigo = "010270528208";
        System.out.println("Digito Valido:"+algValidacao.validaAlgoritmo(codigo));
        System.exit(0);
    }
        
    
}
