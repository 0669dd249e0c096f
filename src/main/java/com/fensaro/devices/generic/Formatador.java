/*
 * Converts monetary amounts into Portuguese words in capitals, and formats numbers as text.
 * obterExtensoValorMonetario first renders the amount through formatarValor, with ',' for decimals
 * and '.' for thousands. It then pads the result on the left with '*' via justificarTexto to a
 * fixed 14-character layout. Finally it reads the digits as ASCII codes in four groups: millions,
 * thousands, units and cents. main runs the conversion on a command-line amount with REAL/REAIS as
 * the currency words.
 */
package com.fensaro.devices.generic;

import com.fensaro.util.CSIBigDecimal;

public final class Formatador {
    /**
     * Pads texto to exactly tamanho characters with CharPreencher: the text goes at the left when
     * justEsquerda is true and at the right otherwise. A text of tamanho or more characters is cut
     * to its first tamanho characters instead. Example: "1,00" with tamanho 6, right-justified
     * with '*', gives "**1,00". The text is copied as the bytes of getBytes() in the platform
     * default charset.
     */
    public static String justificarTexto(String texto, int tamanho, boolean justEsquerda, char CharPreencher) {

        int tamanhoTexto = texto.length();

        int diferenca = tamanho - tamanhoTexto;
        if (diferenca <= 0) {
            return texto.substring(0, tamanho);
        }

        byte[] bRet = new byte[tamanho];

        int inicio = 0;
        // An empty text skips the copy, so the result is all filler.
        if (tamanhoTexto > 0) {
            if (justEsquerda) {
                System.arraycopy(texto.getBytes(), 0, bRet, 0, tamanhoTexto);
                inicio = tamanhoTexto;
            } else {
                // Right justification places the text after the diferenca filler bytes, so filling
                // starts at index 0.
                System.arraycopy(texto.getBytes(), 0, bRet, diferenca, tamanhoTexto);
                inicio = 0;
            }
        }

        for (int i = 0; i < diferenca; i++) {
            bRet[inicio + i] = (byte) CharPreencher;
        }

        String retorno = new String(bRet);
        return retorno;
    }
    
    /**
     * Prints the words for the amount in the first argument. If parsing, the range check or the
     * conversion fails, including a missing argument, it prints "Erro!!!" and the stack trace.
     */
    public static void main(String[] args) {
                    
        try {
            CSIBigDecimal valor = new CSIBigDecimal(args[0]);
            
            String extenso = obterExtensoValorMonetario(valor, "REAL", "REAIS");
            
            System.out.println(extenso);
            
        } catch(Exception e) {
            System.out.println("Erro!!!");
            e.printStackTrace();
        }
    }
    
    /**
     * Accepts 0 to 999999999.99 and throws a plain Exception for null arguments or values outside
     * that range. moneda is the singular currency word, used only when the whole integer part is
     * one with nothing before it; monedas is the plural. Zero yields an empty string, since every
     * digit group is empty.
     */
    public static String obterExtensoValorMonetario(CSIBigDecimal cantidad, 
            String moneda, String monedas)  throws Exception {
        int ct1, ct2, posit, pi;
        
        if((cantidad == null)||(moneda == null)||(monedas == null)) 
            throw new Exception();
        
        if(cantidad.lesser(CSIBigDecimal.ZERO) || cantidad.greater(
                new CSIBigDecimal("999999999.99"))) 
            throw new Exception();
        
        // valor alinhado a direita em 14 posicoes: milhoes, milhares, unidades e centavos
        String nF = formatarValor(cantidad, 2, ',', '.');
        // Example: 1200 gives "******1.200,00". Positions 0-2 hold millions, 3 and 7 the
        // separators, 4-6 thousands, 8-10 units, 11 the comma and 12-13 cents. '*' padding matches
        // no digit case, so it adds no words.
        byte[] numForm = justificarTexto(nF, 14, false, '*').getBytes();
        
        // Records which of the four groups produced words; later groups consult it to choose
        // joiners such as "E " and "DE ".
        boolean grupo[] = new boolean[4];
        String tmpExten;
        String numExten = "";
        
        posit = 0;
        for (ct1 = 0; ct1 < 4; ct1++) {
          tmpExten = "";
          // The cents group has no hundreds digit, so it starts at the tens step.
          pi = ct1 == 3? 1:0;
        
          for (ct2 = pi; ct2 < 3; ct2++) {
            switch (ct2) {
            case 0:
              // Bytes are ASCII digits, 48 for '0' through 57 for '9'. A hundreds '1' reads "CEM "
              // only when the group is exactly 100, otherwise "CENTO ". Digits from '2' get their
              // stem plus "ENTOS ", e.g. '5' gives "QUINHENTOS ".
              switch (numForm[posit]) {
              case 49:
                if(numForm[posit+1] == 48 && numForm[posit+2] == 48) 
                  tmpExten = "CEM ";
                else tmpExten = "CENTO ";
                break;
              case 50: tmpExten = "DUZ"; break;
              case 51: tmpExten = "TREZ"; break;
              case 52: tmpExten = "QUATROC"; break;
              case 53: tmpExten = "QUINH"; break;
              case 54: tmpExten = "SEISC"; break;
              case 55: tmpExten = "SETEC"; break;
              case 56: tmpExten = "OITOC"; break;
              case 57: tmpExten = "NOVEC"; break;
              }
              if (numForm[posit]>0x31) 
                tmpExten = tmpExten + "ENTOS ";
              break;
            case 1:
              // Tens are joined to hundreds with "E ". A '1' reads the units byte to pick a word
              // from 10 to 19. Digits from '4' get their stem plus "ENTA ", e.g. '4' gives
              // "QUARENTA ".
              if (numForm[posit]>0x30 && tmpExten.length()>0)
                  tmpExten = tmpExten + "E ";
              switch (numForm[posit]) {
              case 49:
                switch (numForm[posit+1]) {
                case 48: tmpExten = tmpExten + "DEZ "; break;
                case 49: tmpExten = tmpExten + "ONZE "; break;
                case 50: tmpExten = tmpExten + "DOZE "; break;
                case 51: tmpExten = tmpExten + "TREZE "; break;
                case 52: tmpExten = tmpExten + "QUATORZE "; break;
                case 53: tmpExten = tmpExten + "QUINZE "; break;
                case 54: tmpExten = tmpExten + "DEZESSEIS "; break;
                case 55: tmpExten = tmpExten + "DEZESSETE "; break;
                case 56: tmpExten = tmpExten + "DEZOITO "; break;
                case 57: tmpExten = tmpExten + "DEZENOVE "; break;
                }
                break;
              case 50: tmpExten = tmpExten + "VINTE "; break;
              case 51: tmpExten = tmpExten + "TRINTA "; break;
              case 52: tmpExten = tmpExten + "QUAR"; break;
              case 53: tmpExten = tmpExten + "CINQU"; break;
              case 54: tmpExten = tmpExten + "SESS"; break;
              case 55: tmpExten = tmpExten + "SET"; break;
              case 56: tmpExten = tmpExten + "OIT"; break;
              case 57: tmpExten = tmpExten + "NOV"; break;
              }
              if (numForm[posit]>0x33) 
                tmpExten = tmpExten + "ENTA ";
              break;
            case 2:
              // A tens digit of '1' already spelled the teen word, so the units digit is skipped
              // here.
              if(numForm[posit-1] != 0x31) {
                if (numForm[posit] > 0x30 && tmpExten.length() > 0) 
                    tmpExten = tmpExten + "E ";
                switch (numForm[posit]) {
                case 49:
                  // A '1' that is the very first word of the whole amount is written "HUM". The
                  // suffix code below tests for a leading 'U' or 'H' to detect a group that is
                  // exactly one.
                  if (numExten.length() == 0 && tmpExten.length() == 0) 
                    tmpExten = tmpExten + "H";
                  tmpExten = tmpExten + "UM ";
                  break;
                case 50:
                  tmpExten = tmpExten + "DOIS ";
                  break;
                case 51:
                  tmpExten = tmpExten + "TRES ";
                  break;
                case 52:
                  tmpExten = tmpExten + "QUATRO ";
                  break;
                case 53:
                  tmpExten = tmpExten + "CINCO ";
                  break;
                case 54:
                  tmpExten = tmpExten + "SEIS ";
                  break;
                case 55:
                  tmpExten = tmpExten + "SETE ";
                  break;
                case 56:
                  tmpExten = tmpExten + "OITO ";
                  break;
                case 57:
                  tmpExten = tmpExten + "NOVE ";
                  break;
                }
              }
              break;
            }
            posit++;
          }
        
          grupo[ct1] = tmpExten.length() != 0;
        
          // Steps over the separator or comma so posit lands on the next group's first digit;
          // after the units group it lands on 12.
          posit++;
        
          if(grupo[ct1]) {
            switch (ct1) {
            case 0:
                tmpExten = tmpExten + "MILH";
              // Only a group reading "UM"/"HUM" starts with 'U' or 'H', so one million gives
              // "MILHAO" and any other count gives "MILHOES".
              if (tmpExten.charAt(0) == 'U' || tmpExten.charAt(0) == 'H') 
                  tmpExten = tmpExten + "AO ";
              else tmpExten = tmpExten + "OES ";
              break;
            case 1:
                tmpExten = tmpExten + "MIL ";
              break;
            case 2:
              // For 1001, the units "UM" follows "HUM MIL ", so numExten is not empty and the
              // plural is taken.
              if ((tmpExten.charAt(0) == 'U' || tmpExten.charAt(0) == 'H') 
                      && numExten.length() == 0) 
                  tmpExten = tmpExten + moneda;
              else tmpExten = tmpExten + monedas;
              break;
            case 3:
              // Cents follow the currency word with " E ", e.g. 1.50 gives "HUM REAL E CINQUENTA
              // CENTAVOS".
              if (numExten.length() != 0) 
                  numExten = numExten + " E ";
              tmpExten = tmpExten + "CENTAVO";
              if (tmpExten.charAt(0) != 'U' && tmpExten.charAt(0)!='H') 
                  tmpExten = tmpExten + "S";
              break;
            }
        
            // When thousands are present, "E " joins the units group if its hundreds digit
            // (position 8, at posit-4) is '0' or the group is a round hundred. Example: 1200
            // traces to "HUM MIL E DUZENTOS REAIS".
            if (ct1 == 2 && numExten.length() != 0 && grupo[1] && (
                numForm[posit-4] == 48 || numForm[posit-4] > 48 && 
                numForm[posit-3] == 48 && numForm[posit-2] == 48))
                numExten = numExten + "E ";
        
            numExten = numExten + tmpExten;
          }
          else if(ct1 == 2) {
            // An empty units group still needs the currency word. "DE " is inserted only after
            // bare millions: 2000000 gives "DOIS MILHOES DE REAIS ", while 2000 gives "DOIS MIL
            // REAIS ".
            if (grupo[0] && !grupo[1] && !grupo[2]) 
                numExten = numExten + "DE ";
            if (grupo[0] || grupo[1] || grupo[2]) {
                numExten = numExten + monedas;
                numExten = numExten + " ";
            }
          }
        }
        
        // Upper-casing also normalises the caller's currency words.
        return numExten.toUpperCase();
    }
    
    /**
     * Writes value with numberOfDecimals decimals, decimalsSymbol before the fraction and
     * thousandsSymbol every three integer digits. It works on the magnitude and prefixes '-' for
     * negatives. Example with 2, ',' and '.': 1234567.89 becomes "1.234.567,89".
     */
    public static String formatarValor(CSIBigDecimal value, 
            int numberOfDecimals, char decimalsSymbol, char thousandsSymbol)
            throws Exception {
        if(value == null) 
            throw new Exception();
        
        boolean negative;
        
        negative = (value.lesser(CSIBigDecimal.ZERO));
        if(negative)
            value = value.negative();
        
        value = value.setScale(numberOfDecimals, 1);
        
        String val = value.toString();
        
        int pos = val.indexOf('.');
        String depoisVirg = "";
        
        // Splits toString at the first '.'; with no dot, or nothing after it, no fraction is
        // appended.
        if((pos > 0)&&(val.length() > pos + 1)) {
            depoisVirg = new StringBuffer().append(decimalsSymbol).append(
                    val.substring(pos + 1)).toString();
            val = val.substring(0, pos);
        }
        
        String result = "";
        
        // Peels three digits at a time from the right, prefixing each with the separator:
        // "1234567" gives ".567", then ".234.567", leaving "1".
        while(val.length() > 3) {
            result = new StringBuffer().append(thousandsSymbol).append(
                    val.substring(val.length()-3)).append(result).toString();
            val = val.substring(0, val.length()-3);
        }
        
        result = new StringBuffer().append((negative)?"-":"").append(
                val).append(result).append(depoisVirg).toString();
        
        return result;
        
    }
}
