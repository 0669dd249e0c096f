/*
 * Turns a scanned barcode string into a CodigoBarras subclass, chosen by the string's length, and
 * reports a type name for the same lengths. constroiCodigos switches on the length. For 13-digit
 * codes it also reads a PDV general parameter to choose between a priced internal code and an
 * external EAN13. If the chosen constructor throws ExcecaoStringInvalido, the exception is caught
 * and the caller gets null. getTipoCodigoBarra uses the same length table but never looks at the
 * content, and main runs both methods on fixed samples.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

public class InterpretadorCodigosBarras
{
    /**
     * Type names that getTipoCodigoBarra returns, one for each length case.
     */
    public static final String CODIGO22 = "CODIGO22";
    public static final String DUN14    = "DUN14";
    public static final String EAN13    = "EAN13";
    public static final String EAN8     = "EAN8";
    public static final String MODULO11 = "MODULO11";
    public static final String CODIGO26 = "CODIGO26";    
    
    /**
     * Returns null when the chosen constructor throws ExcecaoStringInvalido, so callers must check
     * the result before casting or using it. Lengths other than 8, 13, 14, 22 and 26 go to the
     * generic EAN constructor.
     */
    public static CodigoBarras constroiCodigos(String codigo)
    {
        CodigoBarras cod = null;
        CSIDebug.println(new StringBuffer("o codigo lido: ").append(codigo).toString());
        CSIDebug.println(new StringBuffer("o tamanho do codigo lido: ").append(codigo.length()).toString());
        try{
            // Only the length decides the branch; the content matters here only for 13-digit
            // codes, where the first two characters are read.
            switch (codigo.length())
            {
                case 8:
                    CSIDebug.println("Vou tentar um EAN8...");
                    cod = new EAN8(codigo);
                    break;
                case 13:
                    // Stays at 1 when the parameter text is not a number; the
                    // NumberFormatException is only printed.
                    int utilizarPrecoInternoCodigo = 1;
                    try{
                    	utilizarPrecoInternoCodigo = Integer.parseInt(ParametrosGeraisPDV.getDescricao("UTILIZAR_PRECO_INTERNO_CODIGO"));
                    }catch(NumberFormatException e)
                    {
                    	e.printStackTrace();
                    }
                    CSIDebug.println(new StringBuffer("utilizarPrecoInternoCodigo = ").append(utilizarPrecoInternoCodigo).toString());
                    // A code is treated as internal and priced only when its first digit is '2'.
                    // With setting 1 every such code qualifies; with setting 2, codes starting
                    // "29" go external; any other setting sends every 13-digit code to
                    // EAN13Externo. Example: "2012345678930" with setting 1 gives
                    // EAN13InternoPreco, while "2912345678930" with setting 2 gives EAN13Externo.
                    if(codigo.charAt(0) == '2' && (utilizarPrecoInternoCodigo == 1 || (utilizarPrecoInternoCodigo == 2 && codigo.charAt(1) != '9')))
                    {
                        CSIDebug.println("Vou tentar um EAN13 Interno...");

                        cod = new EAN13InternoPreco(codigo);
                    }else
                    {
                        CSIDebug.println("Vou tentar um EAN13 Externo...");

                        cod = new EAN13Externo(codigo);
                    }
                    break;
                case 14:
                    CSIDebug.println("Vou tentar um DUN14...");

                    cod = new DUN14(codigo);
                    break;
                case 22:
                    CSIDebug.println("Vou tentar um codigo 22...");

                    cod = new Codigo22(codigo);
                    break;
                case 26:
                    CSIDebug.println("Vou tentar um Codigo26...");

                    cod = new Codigo26(codigo);
                    break;
                default:
                    CSIDebug.println("Vou tentar um EAN...");

                    cod = new EAN(codigo);
                    break;
            }
        }catch(ExcecaoStringInvalido e){}
        CSIDebug.println("Vou retornar o codigo criado");
        return cod;
    }

    /**
     * Demo run with one sample for each supported length. Each cast assumes constroiCodigos built
     * the matching subclass. A null result leads to a NullPointerException at the first toString
     * call, and the ExcecaoStringInvalido handler below does not catch it.
     */
    public static void main(String argv[])
    {
        String cod22  = "0123456789330111111111";
        String codEAN8 = "01234567";
        String codDUN14 = "01234567893330";
        String codEAN13 = "0123456789330";
        // Starts with "20", so with setting 1 or 2 it takes the internal priced branch and the
        // cast to EAN13InternoPreco holds.
        String codEAN13Int = "2012345678930";

        try{

            InterpretadorCodigosBarras id = new InterpretadorCodigosBarras();

            Codigo22 ean22 = (Codigo22)constroiCodigos(cod22);
            String tipo = getTipoCodigoBarra(cod22);
            System.out.println(new StringBuffer("cod22 : ").append(ean22.toString()).toString());
            System.out.println(new StringBuffer("EAN do codigo22: ").append(ean22.getEAN().toString()).toString());
            System.out.println(new StringBuffer("preco : " ).append(ean22.getPrecoUnitario().toString()).toString());
            System.out.println(new StringBuffer("dig. verificador : " ).append(ean22.getDC()).toString());
            System.out.println(new StringBuffer("tipo de codigo : " ).append(tipo).toString());

            EAN8 ean8 = (EAN8)constroiCodigos(codEAN8);
            tipo = getTipoCodigoBarra(codEAN8);
            System.out.println(new StringBuffer("EAN8 : " ).append(ean8.toString()).toString());
            System.out.println(new StringBuffer("Pais do EAN8: ").append(ean8.getPais()).toString());
            System.out.println(new StringBuffer("cod. produto : " ).append(ean8.getProduto()).toString());
            System.out.println(new StringBuffer("dig. verificador : " ).append(ean8.getDC()).toString());
            System.out.println(new StringBuffer("tipo de codigo : " ).append(tipo).toString());

            DUN14 ean14 = (DUN14)constroiCodigos(codDUN14);
            tipo = getTipoCodigoBarra(codDUN14);
            System.out.println(new StringBuffer("DUN14 : " ).append(ean14.toString()).toString());
            System.out.println(new StringBuffer("VL do DUN14 : " ).append(ean14.getVL()).toString());
            System.out.println(new StringBuffer("Pais do DUN14: ").append(ean14.getPais()).toString());
            System.out.println(new StringBuffer("empresa : " ).append(ean14.getEmpresa()).toString());
            System.out.println(new StringBuffer("cod. produto : " ).append(ean14.getProduto()).toString());
            System.out.println(new StringBuffer("dig. verificador : " ).append(ean14.getDC()).toString());
            System.out.println(new StringBuffer("tipo de codigo : " ).append(tipo).toString());

            EAN13Externo ean13 = (EAN13Externo)constroiCodigos(codEAN13);
            tipo = getTipoCodigoBarra(codEAN13);
            System.out.println(new StringBuffer("EAN13Externo : " ).append(ean13.toString()).toString());
            System.out.println(new StringBuffer("Pais do EAN13: ").append(ean13.getPais()).toString());
            System.out.println(new StringBuffer("empresa : " ).append(ean13.getEmpresa()).toString());
            System.out.println(new StringBuffer("cod. produto : " ).append(ean13.getProduto()).toString());
            System.out.println(new StringBuffer("dig. verificador : " ).append(ean13.getDC()).toString());
            System.out.println(new StringBuffer("tipo de codigo : " ).append(tipo).toString());

            EAN13InternoPreco ean13int = (EAN13InternoPreco)constroiCodigos(codEAN13Int);
            tipo = getTipoCodigoBarra(codEAN13Int);
            System.out.println(new StringBuffer("EAN13Interno : " ).append(ean13int.toString()).toString());
            System.out.println(new StringBuffer("preco : " ).append(ean13int.getPrecoOuQuantidade()).toString());
            System.out.println(new StringBuffer("cod. produto : " ).append(ean13int.getProduto()).toString());
            System.out.println(new StringBuffer("dig. verificador : " ).append(ean13int.getDC()).toString());
            System.out.println(new StringBuffer("tipo de codigo : " ).append(tipo).toString());
           }
           catch(ExcecaoStringInvalido e){
               System.out.println("erro");
           }
    }

     /**
      * Maps by length only. Every 13-digit code is reported as EAN13, whether constroiCodigos
      * built an internal or an external one. Unmatched lengths are also reported as EAN13,
      * although constroiCodigos builds an EAN for them.
      */
     public static String getTipoCodigoBarra(String codigo)
     {
         switch (codigo.length())
         {
             case 8:
                 return EAN8;
             case 13:
                 return EAN13;
             case 14:
                 return DUN14;
             case 22:
                 return CODIGO22;
             case 26:
                 return CODIGO26;
             default:
                 CSIDebug.println("Vou tentar um EAN...");

                 return EAN13;
         }
    }
}
