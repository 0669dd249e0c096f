/*
 * Static check-digit routines for digit strings: a modulo 10 with alternating weights and digit
 * folding, a modulo 11 with cycling weights 2 to 9, a modulo 11 variant for gift-card numbers with
 * a fixed weight string, and a dispatcher that picks a calculator by format name. The positional
 * modulo 11 entry points cut the digit out at a 1-based position and pass the rest to the plain
 * modulo 11 routine. The validator then compares that result with the cut-out digit.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class CalculadorDigito {

  public final static String MODULO11 = "MODULO11";
  public final static String EAN13 = "EAN13";

  /**
   * The format name is matched exactly and case-sensitively, so any other name returns "0". For
   * MODULO11, any exception from the calculator becomes a null result.
   */
  public static String calculaDigito(String codigo, String formatoCodigo) {

    if (formatoCodigo.equals(EAN13)) {
      CodigoBarras cod = new CodigoBarras(codigo);
      return cod.calculaDigito(codigo);
    } else if (formatoCodigo.equals(MODULO11)) {
      try {
        StringUtil.completaString(codigo, 10, '0', true);
        CodGeral cod2 = new CodGeral(codigo);
        return cod2.calculaDigito(codigo);
      } catch (Exception e) {
        return null;
      }
    }
    return "0";
  }

  public static void main(String[] args) {
    CalculadorDigito cdig = new CalculadorDigito();

    CSIDebug.println(cdig.calculaDigito("1234",EAN13));
    CSIDebug.println(cdig.calculaDigito("1234",MODULO11));

    // The fifth character (charAt(4)) is printed as the read digit, then recomputed by the
    // positional modulo 11 routine with posicao 5.
    String codigo = "10499187500000020008222201200103087000000066";
    CSIDebug.println("Codigo = " + codigo);
    CSIDebug.println("Digito lido = " + codigo.charAt(4));
    try {
      CSIDebug.println(
          "Digito calculado = " + cdig.calculaDigitoModulo11(codigo, 5));
      System.out.println("######### DIGITO => "+calculaDigitoCartaoPresente("00332900000480"));

    } catch (ExcecaoCodigoInvalido e) {
      CSIDebug.println("Codigo invalido");
    } catch (ExcecaoDigitoInvalido f) {
      CSIDebug.println("Digito invalido");
    }
  }

  /**
   * Weights alternate 2,1 starting at the rightmost digit, and two-digit products are folded by
   * adding their digits. Example "1234": 4*2=8, 3*1=3, 2*2=4, 1*1=1, sum 16, digit (10-6)%10 = 4.
   */
  public static String calculaDigitoModulo10(String codigo) throws ExcecaoCodigoInvalido {
    if (codigo == null || codigo.trim().length() == 0) {
      throw new ExcecaoCodigoInvalido();
    }
    int pesoDigito = 2;
    int soma = 0, fatorMult, somaFatorMult;
    for (int i = codigo.length(); i > 0; i--) {
      //é um número e multiplica pelo peso
      fatorMult = new Integer(codigo.substring(i - 1, i)).intValue() * pesoDigito;
      somaFatorMult = (fatorMult % 10) + (fatorMult / 10);
      soma += somaFatorMult;

      //muda o peso
      pesoDigito = (pesoDigito % 2) + 1;
    }
    //defini o dígito verificador
    int digito = (10 - (soma % 10)) % 10;
    return (new StringBuffer()).append("").append(digito).toString();
  }

  /**
   * posicao is 1-based. The character at that position is removed and only logged, and the digit
   * is computed over the remaining characters.
   */
  public static String calculaDigitoModulo11(String codigo, int posicao) throws ExcecaoCodigoInvalido {
    if (codigo == null || codigo.trim().length() == 0 || posicao > codigo.trim().length()) {
      throw new ExcecaoCodigoInvalido();
    }
    CSIDebug.println("CalculadorDigito::calculaDigitoModulo11 - codigo = " + codigo);
    CSIDebug.println("CalculadorDigito::calculaDigitoModulo11 - posicao = " + posicao);
    String codigoSemDigito =
        codigo.substring(0, posicao - 1) + codigo.substring(posicao, codigo.length());
    String digitoLido = codigo.substring(posicao - 1, posicao);
    CSIDebug.println("CalculadorDigito::calculaDigitoModulo11 - digito lido = " + digitoLido);

    return calculaDigitoModulo11(codigoSemDigito);
  }

  /**
   * Takes 14 characters, or 16 characters with the last two dropped. The read digit is at index 5.
   * A leading "0" plus indices 0-4 and 6-13 gives 14 digits, each multiplied by the weight at the
   * same index of fatoresPresente.
   */
  public static String calculaDigitoCartaoPresente(String codigo) throws ExcecaoDigitoInvalido {

    String fatoresPresente = "53864297538642";
    String digitoLido = null;
    String digitoCalculado = null;
    String codigoSemDigito = null;
    int fator = 0;
    int somaPresente = 0;
    int fatorMult = 0; 
    int somaFatorMultPresente = 0;
  
    try {
      if (codigo.length() == 16) {
        codigo=codigo.substring(0, codigo.length()-2);
      }
      String sufixo=codigo.substring(0,5);
      String middle=codigo.substring(6,14);
      codigoSemDigito = "0"+sufixo+middle;
      digitoLido = codigo.substring(5,6);
      for (int i = codigoSemDigito.length(); i > 0; i--) {
         fatorMult = Integer.valueOf(codigoSemDigito.substring(i-1,i)).intValue() * Integer.valueOf(fatoresPresente.substring(i-1,i)).intValue();

         somaFatorMultPresente += fatorMult;
      }
      int calc = somaFatorMultPresente % 11;
      // A remainder of 0 maps to "1". Otherwise the digit is 11 minus the remainder, with 10
      // mapped to "0", so a remainder of 1 gives "0" and a remainder of 4 gives "7".
      if (calc == 0) {
        digitoCalculado = "1";
      } else {
        calc = 11 - calc;
        if (calc==10) {
          digitoCalculado = "0";
        } else {
          digitoCalculado = (new StringBuffer()).append("").append(calc).toString();
        }
      }

    } catch (NumberFormatException e) {
    }
    if (!digitoLido.equals(digitoCalculado)) {
      throw new ExcecaoDigitoInvalido();
    } else {
      return digitoCalculado;
    }
  }

  /**
   * Throws ExcecaoDigitoInvalido when the digit at the 1-based posicao differs from the one
   * recomputed over the rest of the string.
   */
  public static void validaDigitoModulo11(String codigo, int posicao) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
    if (codigo == null || codigo.trim().length() == 0 || posicao > codigo.trim().length()) {
      throw new ExcecaoCodigoInvalido();
    }

    String digitoLido = codigo.substring(posicao - 1, posicao);
    String digitoCalculado = calculaDigitoModulo11(codigo, posicao);

    CSIDebug.println("CalculadorDigito::validaDigitoModulo11 - digito lido = " + digitoLido);
    CSIDebug.println("CalculadorDigito::validaDigitoModulo11 - digito calculado = " + digitoCalculado);
    if (!digitoCalculado.equals(digitoLido)) {
      throw new ExcecaoDigitoInvalido();
    }

  }

  /**
   * Weights cycle 2 to 9 from the rightmost digit. Example "1234": 4*2+3*3+2*4+1*5 = 30, 30%11 =
   * 8, digit 3. Remainders 0 and 1 give 11 and 10, and both become 1.
   */
  public static String calculaDigitoModulo11(String codigo) throws ExcecaoCodigoInvalido {
    if (codigo == null || codigo.trim().length() == 0) {
      throw new ExcecaoCodigoInvalido();
    }
    CSIDebug.println("CalculadorDigito::calculaDigitoModulo11 - codigo sem digito = " + codigo);
    int pesoDigito = 2;
    int soma = 0, fatorMult, somaFatorMult;
    try {
      for (int i = codigo.length(); i > 0; i--) {
        //é um número e multiplica pelo peso
        fatorMult = new Integer(codigo.substring(i - 1, i)).intValue() * pesoDigito;
        soma += fatorMult;

        //muda o peso
        if (pesoDigito == 9) {
          pesoDigito = 2;
        } else {
          pesoDigito++;
        }
      }
      //defini o dígito verificador
      int digito = 11 - (soma % 11);
      if ((digito >= 10) || (digito == 0)) {
        digito = 1;
      }
      return (new StringBuffer()).append("").append(digito).toString();

    } catch (NumberFormatException nfe) {
      throw new ExcecaoCodigoInvalido();
    }
  }

}
