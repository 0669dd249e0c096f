/*
 * Drives a cheque printer through the shared ProtocoloPertoChek instance by sending text commands
 * and checking the three-character status at reply positions 1 to 3, where "000" means success.
 * The constructor opens the serial port. imprimeCheque sends the date ("!"), city ("#"), payee
 * ("%") and then the value with the bank code ("$0"). imprimeChequeLeCMC7 first reads a code with
 * "P", then sends the same fields with ";2" for the value, and returns the code. Every command
 * goes through envia, which fills the inherited resposta buffer that callers then read; while the
 * device is disabled, each public operation returns without sending anything.
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;

public class ImpressoraChequePertoChek extends ImpressoraCheque {
  public ImpressoraChequePertoChek(String porta, String speed, String databits,
      String parity, String stopbits) throws ExcecaoPerifericos {
    super(72, 120, 12, 8, true);
    try {
      // Instance field initializers run after super() and before the rest of the constructor body,
      // so impressora is already assigned here even though it is declared further down.
      impressora.abrirComunicacao(this, porta, speed, databits, parity, stopbits);
    }
    catch (ExcecaoPertoChek e) {
      // A failure to open the port is reported as PER85, with the protocol exception kept as the
      // cause.
      throw new ExcecaoPerifericos(this, "PER85", e);
    }
  }

  /**
   * Protocol object from ProtocoloPertoChek.getInstancia(), which the card reader, cheque reader
   * and PIN classes also obtain; liberaRecursos closes it and drops the reference.
   */
  private ProtocoloPertoChek impressora = ProtocoloPertoChek.getInstancia();

  @Override
  public void alinhaDocumento() { }

  public void autenticaCheque(String[] linhas, double[] xLinhas, double[] yLinhas) throws ExcecaoErroImpressora {
    if (!getHabilitado())
      return;

    if(linhas == null)
      throw new ExcecaoErroImpressora();

    String sCMD = "\"";

    sCMD += linhas[0].substring(0, Math.min(60, linhas[0].length())) + '\u00ff';
    CSIDebug.println("linha1:"+linhas[0]);
    if(linhas.length > 1) {
      sCMD += linhas[1].substring(0, Math.min(60, linhas[1].length())) + '\u00ff';
      CSIDebug.println("linha2:"+linhas[1]);
    }
    envia(sCMD.getBytes(), resposta);
    String strRetorno = new String(resposta);
    // Only characters 1 to 3 of the reply are checked, so a reply of the form "?000..." passes
    // whatever its first character is.
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }
  }

  public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
  }
  /**
   * Only clears the enabled flag; the port stays open, and habilita can turn the device back on.
   */
  public void desabilita() throws ExcecaoPerifericos {
    if(getHabilitado()) {
      setHabilitado(false);
    }
  }
  /**
   * The protocol reply is assigned to the local saida and then copied into the inherited resposta
   * field, which is the buffer every caller reads afterwards.
   */
  public void envia(byte cmd[], byte saida[]) throws ExcecaoErroImpressora {
    if (!getHabilitado()) {
      return;
    }
    try {
      saida = impressora.enviarComando(this, cmd);
      System.arraycopy(saida, 0, resposta, 0,
                       saida.length);

    }
    catch (ExcecaoPerifericos e) {
      // Any protocol failure becomes a plain ExcecaoErroImpressora, and the original exception is
      // not kept.
      throw new ExcecaoErroImpressora();
    }
  }
  public long getEstadoImpressora() {
    return 0;
  }
  public void habilita() throws ExcecaoPerifericos {
    if (!getHabilitado()) {
      setHabilitado(true);
    }
  }
  /**
   * Disables first, then closes communication on the protocol object and drops the reference to
   * it.
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
    desabilita();
    impressora.fecharComunicacao();
    impressora = null;
  }
  public void limpaErroPendente() {
  }
  /**
   * Hands this class name and the serial settings COM1, 4800, 8, N, 1 to ImpressoraCheque.main.
   */
  public static void main(String[] args) {
    String strDevice[] = {"com.fensaro.devices.perto.ImpressoraChequePertoChek",
                          "COM1", "4800", "8", "N", "1"
    };
    ImpressoraCheque.main(strDevice);
  }
  /**
   * Sends four commands in a fixed order; the first reply that is not "000" throws and stops the
   * sequence, so fields sent before it are already at the printer. dataAdicional and every line
   * and column argument are not used.
   */
  public void imprimeCheque(int codBanco,
                            CSIBigDecimal valor,
                            Data dataCheque,
                            Data dataAdicional,
                            String favorecido,
                            String cidade,
                            double linhaValor,
                            double colunaValor,
                            double linhaExtenso1,
                            double colunaExtenso1,
                            double linhaExtenso2,
                            double colunaExtenso2,
                            double linhaFavorecido,
                            double colunaFavorecido,
                            double linhaCidade,
                            double colunaCidade,
                            double linhaDataCheque,
                            double colunaDiaCheque,
                            double colunaMesCheque,
                            double colunaAnoCheque,
                            double linhaDataAdicional,
                            double colunaDiaAdicional,
                            double colunaMesAdicional,
                            double colunaAnoAdicional) throws ExcecaoErroImpressora {
    String strAux;
    Object[] flushBuffer = new Object[1];
    String codigoBanco = "000" + codBanco;

    // Keeps the last three digits: 1 gives "0001", then "001"; 237 gives "237"; 1234 gives "234".
    codigoBanco = codigoBanco.substring(codigoBanco.length() - 3);
    // When the device is disabled, the method returns before the null checks, so null arguments
    // then go unreported.
    if (!getHabilitado())
      return;

    if ( (dataCheque == null) || (cidade == null)) {
      throw new ExcecaoErroImpressora();
    }
    // A null or empty payee becomes a single space, so the "%" command always carries at least one
    // character.
    if( (favorecido == null) || favorecido.equals(""))
      favorecido = " ";

    String sCMD = "!";

    // Builds DDMMYY: day 5, month 3, year 2024 gives "!050324", because the year string loses its
    // first two characters.
    strAux = "00" + dataCheque.getDia();
    sCMD += strAux.substring(strAux.length() - 2);
    strAux = "00" + dataCheque.getMes();
    sCMD += strAux.substring(strAux.length() - 2);
    sCMD += ("" + dataCheque.getAno()).substring(2);
    envia(sCMD.getBytes(), resposta);
    String strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    sCMD = "#";
    // The city is cut to 21 characters and the payee to 51 characters.
    sCMD += cidade.substring(0, Math.min(21, cidade.length()));
    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    sCMD = "%";
    sCMD += favorecido.substring(0, Math.min(51, favorecido.length()));
    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    sCMD = "$0";
    // Converts the value to cents rounded half-up: 12.345 becomes 1234.5 and then 1235.
    flushBuffer[0] = new Long(valor.movePointRight(2).setScale(0,
        BigDecimal.ROUND_HALF_UP).longValue());
    // Pads the cents to 12 digits and appends the bank code: 1235 with bank 1 gives
    // "$0000000001235001".
    sCMD += StringUtil.sprintf("%012ld", flushBuffer);

    sCMD += codigoBanco;

    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }
  }
  /**
   * Reads the code with "P" before printing and returns it, or returns "" when the device is
   * disabled. The value is then sent with ";2" and no bank code, and the position arguments and
   * dataAdicional are not used.
   */
  public String imprimeChequeLeCMC7(int codBanco,
                                    CSIBigDecimal valor,
                                    Data dataCheque,
                                    Data dataAdicional,
                                    String favorecido,
                                    String cidade,
                                    double linhaValor,
                                    double colunaValor,
                                    double linhaExtenso1,
                                    double colunaExtenso1,
                                    double linhaExtenso2,
                                    double colunaExtenso2,
                                    double linhaFavorecido,
                                    double colunaFavorecido,
                                    double linhaCidade,
                                    double colunaCidade,
                                    double linhaDataCheque,
                                    double colunaDiaCheque,
                                    double colunaMesCheque,
                                    double colunaAnoCheque,
                                    double linhaDataAdicional,
                                    double colunaDiaAdicional,
                                    double colunaMesAdicional,
                                    double colunaAnoAdicional
                                    ) throws ExcecaoErroImpressora {
    String strAux = "";
    String cmc7 = "";
    Object[] flushBuffer = new Object[1];
    String codigoBanco = "000" + codBanco;

    codigoBanco = codigoBanco.substring(codigoBanco.length() - 3);
    if (!getHabilitado())
      return "";

    if ( (dataCheque == null) || (cidade == null)) {
      throw new ExcecaoErroImpressora();
    }
    if( (favorecido == null) || favorecido.equals(""))
      favorecido = " ";

    String sCMD = "P";

    envia(sCMD.getBytes(), resposta);
    // Unlike the other replies, this one is trimmed, so trailing blank or NUL bytes left in
    // resposta do not count towards the length check.
    String strRetorno = new String(resposta).trim();
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    // A reply of any length other than 37 fails with PER74; otherwise the first three characters
    // are dropped and the remaining 34 are kept as the code.
    if(strRetorno.length() != 37) {
      throw new ExcecaoErroImpressora("PER74");
    }
    else {
      strRetorno = strRetorno.substring(3, strRetorno.length());
      cmc7 = strRetorno;
    }

    sCMD = "!";

    strAux = "00" + dataCheque.getDia();
    sCMD += strAux.substring(strAux.length() - 2);
    strAux = "00" + dataCheque.getMes();
    sCMD += strAux.substring(strAux.length() - 2);
    sCMD += ("" + dataCheque.getAno()).substring(2);
    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    sCMD = "#";
    sCMD += cidade.substring(0, Math.min(21, cidade.length()));
    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    sCMD = "%";
    sCMD += favorecido.substring(0, Math.min(51, favorecido.length()));
    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }

    // Uses the same cents formatting as imprimeCheque, but with prefix ";2" and no bank code:
    // 12.345 gives ";2000000001235".
    sCMD = ";2";
    flushBuffer[0] = new Long(valor.movePointRight(2).setScale(0,
        BigDecimal.ROUND_HALF_UP).longValue());
    sCMD += StringUtil.sprintf("%012ld", flushBuffer);

    envia(sCMD.getBytes(), resposta);
    strRetorno = new String(resposta);
    if (!strRetorno.substring(1, 4).equals("000")) {
      throw new ExcecaoErroImpressora();
    }
    return cmc7;
  }
	/**
	 * This printer has no message field: the message and its position are ignored and the
	 * cheque is printed as by the overload without a message.
	 */
	public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido,
			String cidade, String mensagem, double linhaMensagem, double colunaMensagem, double linhaValor,
			double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2,
			double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade,
			double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
			double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
		imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor,
				linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido,
				linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
				linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}

	/**
	 * This printer has no message field: the message and its position are ignored and the
	 * cheque is printed as by the overload without a message.
	 */
	public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
			String favorecido, String cidade, String mensagem, double linhaMensagem, double colunaMensagem,
			double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1,
			double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
			double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
			double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
		return imprimeChequeLeCMC7(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor,
				colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido,
				colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque,
				colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}
}
