/*
 * Maps component type codes, two-digit strings from "00" to "10", to the logical peripheral names
 * that a component of that type uses, as full and as minimal sets. The class is abstract and every
 * member is static, so it is used through the class name and not instantiated directly. getTipo
 * builds the list of accepted codes and tipoValido checks a code against it. The two
 * getNomesLogico lookups pick a shared array by code.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.VetorString;

public abstract class IntTipoComponente
{
  /** Terminal de controle */
  public static final String SP = "00";

  /** Ponto de Venda */
  public static final String PDV = "01";

  /** Supervisao e Diagnostico */
  public static final String SDI = "02";

  /** Estacao de Push Button */
  public static final String MATA_BURRO = "03";

  /** Estacao de Ordem de Licenca/Inspecao */
  public static final String TIRA_TEIMA = "04";

  /** Terminal Ativo/Validador */
  public static final String AV = "05";

  /** Terminal Emissor de Notas Fiscais (DAC) */
  public static final String EMISSOR_NOTAS = "06";

  /** Terminal Ativo Sem Resgate */
  public static final String RDM = "07";

  /** Terminal SAO TOME */
  public static final String SAO_TOME = "08";

  /** Gateway Prisma */
  public static final String GATEWAY_PRISMA = "09";

  /** Caixa Financeiro */
  public static final String CAIXA_FINANCEIRO = "10";

  /**
   * Full name sets per type. These strings equal the values in IntNomesLogicosPerifericos but are
   * written out literally, so a renamed peripheral must be changed in both places.
   */
  public static final String[] nomesLogico_SP = {"TECLADO_PRINCIPAL"};
  public static final String[] nomesLogico_PDV = {"CMOS_PRINCIPAL","DISPLAY_PRINCIPAL","GAVETA_PRINCIPAL","IMPRESSORA_CHEQUE","IMPRESSORA_PRINCIPAL",
      "LEITOR_CARTAO","PIN_PRINCIPAL","SCANNER_PRINCIPAL","TECLADO_PRINCIPAL", "BALANCA_PRINCIPAL"};
  /**
   * Types with no peripherals get an empty array, which getNomesLogico returns as is. This differs
   * from the null it returns for codes that have no entry at all.
   */
  public static final String[] nomesLogico_SDI = new String[0];
  public static final String[] nomesLogico_MATA_BURRO = new String[0];
  public static final String[] nomesLogico_TIRA_TEIMA = new String[0];
  public static final String[] nomesLogico_AV = {"TECLADO_PRINCIPAL","IMPRESSORA_PRINCIPAL","PIN_PRINCIPAL","SCANNER_PRINCIPAL"};
  public static final String[] nomesLogico_EMISSOR_NOTAS = {"IMPRESSORA_PRINCIPAL"};
  /**
   * Minimal sets exist only for PDV, AV, EMISSOR_NOTAS and CAIXA_FINANCEIRO; getNomesLogicoMinimos
   * returns null for every other code.
   */
  public static final String[] nomesLogicoMinimos_PDV = {"TECLADO_PRINCIPAL","IMPRESSORA_PRINCIPAL"};
  public static final String[] nomesLogicoMinimos_AV = {"TECLADO_PRINCIPAL"};
  public static final String[] nomesLogicoMinimos_EMISSOR_NOTAS = {"IMPRESSORA_PRINCIPAL"};

  /**
   * Builds a new array on each call with the same ten names as nomesLogico_PDV, so a caller may
   * change it without affecting others.
   */
  public static String[] getNomesLogico()
  {
    String[] result = {"CMOS_PRINCIPAL", "DISPLAY_PRINCIPAL", "GAVETA_PRINCIPAL", "IMPRESSORA_CHEQUE", "IMPRESSORA_PRINCIPAL", "LEITOR_CARTAO", "PIN_PRINCIPAL", "SCANNER_PRINCIPAL", "TECLADO_PRINCIPAL", "BALANCA_PRINCIPAL"};
    return result;
  }

  /**
   * Every if is tested even after a match, but the codes are distinct, so at most one assigns. The
   * static array itself is returned, not a copy. RDM, SAO_TOME, GATEWAY_PRISMA and any unknown
   * code give null, and a null cod_tipo throws NullPointerException at the first equals.
   */
  public static String[] getNomesLogico(String cod_tipo)
  {
    String[] result = null;

    if (cod_tipo.equals(IntTipoComponente.AV))
    {
      result = nomesLogico_AV;
    }
    if (cod_tipo.equals(IntTipoComponente.EMISSOR_NOTAS))
    {
      result = nomesLogico_EMISSOR_NOTAS;
    }
    if (cod_tipo.equals(IntTipoComponente.MATA_BURRO))
    {
      result = nomesLogico_MATA_BURRO;
    }
    if (cod_tipo.equals(IntTipoComponente.PDV))
    {
      result = nomesLogico_PDV;
    }
    if (cod_tipo.equals(IntTipoComponente.TIRA_TEIMA))
    {
      result = nomesLogico_TIRA_TEIMA;
    }
    if (cod_tipo.equals(IntTipoComponente.SDI))
    {
      result = nomesLogico_SDI;
    }
    if (cod_tipo.equals(IntTipoComponente.SP))
    {
      result = nomesLogico_SP;
    }
    if (cod_tipo.equals(IntTipoComponente.CAIXA_FINANCEIRO))
    {
      // nomesLogico_CAIXA_FINANCEIRO is declared at the end of the class, but static
      // initialization completes before any static method runs, so it is already set here.
      result = nomesLogico_CAIXA_FINANCEIRO;
    }
    return result;
  }

  /**
   * Same pattern as getNomesLogico. For example, "01" gives nomesLogicoMinimos_PDV, while "02"
   * gives null instead of an empty array.
   */
  public static String[] getNomesLogicoMinimos(String cod_tipo)
  {
    String[] result = null;

    if (cod_tipo.equals(IntTipoComponente.AV))
    {
      result = nomesLogicoMinimos_AV;
    }
    if (cod_tipo.equals(IntTipoComponente.EMISSOR_NOTAS))
    {
      result = nomesLogicoMinimos_EMISSOR_NOTAS;
    }
    if (cod_tipo.equals(IntTipoComponente.PDV))
    {
      result = nomesLogicoMinimos_PDV;
    }
    if (cod_tipo.equals(IntTipoComponente.CAIXA_FINANCEIRO))
    {
      result = nomesLogicoMinimos_CAIXA_FINANCEIRO;
    }
    return result;
  }

  /**
   * Returns a new VetorString holding ten codes in code order. SAO_TOME ("08") is left out, so
   * tipoValido rejects it.
   */
  public static VetorString getTipo()
  {
    VetorString retorno = new VetorString();

    retorno.inclui(SP);
    retorno.inclui(PDV);
    retorno.inclui(SDI);
    retorno.inclui(MATA_BURRO);
    retorno.inclui(TIRA_TEIMA);
    retorno.inclui(AV);
    retorno.inclui(EMISSOR_NOTAS);
    retorno.inclui(RDM);
    retorno.inclui(GATEWAY_PRISMA);
    retorno.inclui(CAIXA_FINANCEIRO);
    return retorno;
  }

  /**
   * Scans a newly built list on every call. For example, "09" matches at position 8 and gives
   * true, while "08" and "11" give false. A null tipo throws NullPointerException because equals
   * is called on it.
   */
  public static boolean tipoValido (String tipo)
  {
    VetorString tipos = IntTipoComponente.getTipo();

    for (int i = 0; i < tipos.tamanho(); i++)
    {
      if (tipo.equals(tipos.buscaPelaPosicao(i)))
      {
        return true;
      }
    }
    return false;
  }

  /** Caixa Financeiro */
  public static final String[] nomesLogico_CAIXA_FINANCEIRO = {"CMOS_PRINCIPAL","DISPLAY_PRINCIPAL","GAVETA_PRINCIPAL","IMPRESSORA_CHEQUE","IMPRESSORA_PRINCIPAL",
      "LEITOR_CARTAO","PIN_PRINCIPAL","SCANNER_PRINCIPAL","TECLADO_PRINCIPAL", "BALANCA_PRINCIPAL"};
  /**
   * Same two names as the PDV minimal set.
   */
  public static final String[] nomesLogicoMinimos_CAIXA_FINANCEIRO = {"TECLADO_PRINCIPAL","IMPRESSORA_PRINCIPAL"};

}
