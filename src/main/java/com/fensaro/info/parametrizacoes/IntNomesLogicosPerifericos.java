package com.fensaro.info.parametrizacoes;

/**
 Informacoes adicionais sobre o componente.
*/
public interface IntNomesLogicosPerifericos
{
  /** Controla CMOS Principal */
  public static final String CMOS_PRINCIPAL          = "CMOS_PRINCIPAL";

  /** Controla Display Principal */
  public static final String DISPLAY_PRINCIPAL       = "DISPLAY_PRINCIPAL";

  /** Controla Gaveta Principal */
  public static final String GAVETA_PRINCIPAL        = "GAVETA_PRINCIPAL";

  /** Controla Impressora de Cheque */
  public static final String IMPRESSORA_CHEQUE       = "IMPRESSORA_CHEQUE";

  /** Controla Impressora Principal */
  public static final String IMPRESSORA_PRINCIPAL    = "IMPRESSORA_PRINCIPAL";

  /** Controla Leitor Cartao Principal */
  public static final String LEITOR_CARTAO           = "LEITOR_CARTAO";

  /** Controla Scanner Principal */
  public static final String SCANNER_PRINCIPAL       = "SCANNER_PRINCIPAL";

  /** Controla Teclado */
  public static final String TECLADO_PRINCIPAL       = "TECLADO_PRINCIPAL";

  /** Controla Pin Pad */
  public static final String PIN_PRINCIPAL           = "PIN_PRINCIPAL";

  /** Controla Balanca Principal */
  public static final String BALANCA_PRINCIPAL       = "BALANCA_PRINCIPAL";

  /** Controla Leitor Documento */
  public static final String LEITOR_DOCUMENTO        = "LEITOR_DOCUMENTO";

  /** Controla a impressora nao fiscal */
  public static final String IMPRESSORA_NAO_FISCAL        = "IMPRESSORA_NAO_FISCAL";

  /** Controla o modo da impressora fiscal */
  public static final String MODO_IMPRESSORA_FISCAL_EMULADA        = "MODO_IMPRESSORA_FISCAL_EMULADA";

}
