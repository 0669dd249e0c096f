/*
 * Drives a Chronos check printer through a ProtocoloChronos link obtained in the constructor,
 * which also checks that the device answers and sends the currency names. habilita and desabilita
 * open and close that link and set the inherited enabled flag. Printing a check waits for a
 * document, sends each field as its own command, then a final command, and waits for completion.
 * Authentication sends raw lines instead. Both print paths raise ExcecaoErroImpressora subtypes
 * marked with whether the command was accepted and whether it may be resent.
 */
package com.fensaro.devices.chronos;

import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.io.IOException;
import java.math.BigDecimal;

public class ImpressoraChequeChronos extends ImpressoraCheque
{


  private ProtocoloChronos protocolo;

  public void alinhaDocumento() throws com.fensaro.devices.ExcecaoErroImpressora
  {
  }

  /**
   * Waits for a document, sends the lines in array order, pauses two seconds and then waits for
   * printing with a limit of 15000. A -1 from that wait becomes
   * ExcecaoErroImpressoraSemComunicacao, marked not accepted but resendable.
   */
  public void autenticaCheque(String[] linhasASerImpressas, double[] xLinhas, double[] yLinhas)
      throws ExcecaoErroImpressora
  {
    // A negative result means no document arrived; the exception is marked accepted only when
    // getOcorreuAntes returns false.
    if (protocolo.esperaDocumento(30000) < 0)
    {
      ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739");
      e.setComandoAceito(!e.getOcorreuAntes());
      e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
      throw e;
    }
    try
    {
      int i;
      for (i = 0; i < linhasASerImpressas.length; i++) protocolo
          .enviaLinha(linhasASerImpressas[i]);
      try
      {
        Thread.sleep(2000);
      }
      catch (InterruptedException e)
      {
      }
      if (protocolo.aguardaImpressao(15000) == -1)
      {
        ExcecaoErroImpressora e = new ExcecaoErroImpressoraSemComunicacao();
        e.setComandoAceito(false);
        e.setPodeReenviar(true);
        throw e;
      }
    }
    catch (IOException e)
    {
    }
  }

  public void cancelaChequeAutenticacao() throws com.fensaro.devices.ExcecaoErroImpressora
  {
  }

  /**
   * Closes the link only while enabled, so a second call does nothing; liberaRecursos closes it
   * without that check.
   */
  public void desabilita() throws ExcecaoPerifericos
  {
    if (getHabilitado())
    {
      protocolo.fecharComunicacao();
      setHabilitado(false);
    }
  }

  /**
   * Tests bit value 4 of the status: clear gives 512, set gives 4. A status of -1 has every bit
   * set, so -1 & 4 = 4 and the result is 4.
   */
  public long getEstadoImpressora()
  {
    int st = protocolo.statusImpressora();
    if ((st & 4) == 0)
    {
      return 512L;
    }
    return 4L;
  }

  /**
   * The enabled flag is set only after the port opens; a serial-port failure is rewrapped as
   * ExcecaoPerifericos with the same code and leaves the flag unchanged.
   */
  public void habilita() throws ExcecaoPerifericos
  {
    try
    {
      protocolo.abrirComunicacao();
      setHabilitado(true);
    }
    catch (ExcecaoPortaSerial e)
    {
      throw new ExcecaoPerifericos(this, e.getCodigo(), e);
    }
  }

  public void liberaRecursos()
  {
    protocolo.fecharComunicacao();
  }

  public void limpaErroPendente()
  {
  }

  /**
   * Needs exactly one argument, the serial port, and exits with status 1 otherwise. It hands
   * ImpressoraCheque.main this class name with 9600 baud, 8 data bits, no parity, 2 stop bits and
   * the currency names REAL and REAIS.
   */
  public static void main(String[] args)
  {
    if (args.length != 1)
    {
      System.out.print("Por favor, especifique o nome da porta serial ");
      System.out.println("na linha de comando.");
      System.out.println("Exemplo: Java com.fensaro.devices.bematech." +
          "ImpressoraChequeBematechMP40FI2 COM1");
      System.exit(1);
    }
    ImpressoraCheque.main(new String[] {
        "com.fensaro.devices.chronos.ImpressoraChequeChronos", args[0], "9600",
        "8", "N", "2", "REAL", "REAIS"});
  }

  public ImpressoraChequeChronos(String serial, String baudRate, String dataBits, String parity,
      String stopBits, String moedaSingular, String moedaPlural)
      throws ExcecaoLocal, IOException
  {
    super(72, 72, 12, 6, false);
    protocolo = ProtocoloChronos.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
    // A status of -1 means the device did not answer, so construction fails here.
    if (protocolo.statusImpressora() == -1)
    {
      throw new ExcecaoErroInicializacaoPeriferico(this, "PER83");
    }
    // Joins the singular and plural currency names with a comma, so REAL and REAIS are sent as
    // "REAL,REAIS".
    protocolo.cmdCheque((byte)0x4D, moedaSingular + "," + moedaPlural);
  }

  /**
   * Builds dd/mm/yy with each part padded to two digits. For 5 March 2007, ano2 = 7 and the result
   * is "05/03/07"; the year 2000 gives "00".
   */
  private String convData(Data d)
  {
    int ano2 = d.getAno() % 100;
    String ano;
    if (ano2 < 10)
      ano = "0" + ano2;
    else
      ano = "" + ano2;
    String mes;
    if (d.getMes() < 10)
      mes = "0" + d.getMes();
    else
      mes = "" + d.getMes();
    String dia;
    if (d.getDia() < 10)
      dia = "0" + d.getDia();
    else
      dia = "" + d.getDia();
    return dia + "/" + mes + "/" + ano;
  }

  /**
   * Cuts to two decimals with ROUND_DOWN, so extra digits are dropped, not rounded, then swaps the
   * dot for a comma: "12.34" has pos = 2 and yields "12" + ",34" = "12,34". A string without a dot
   * is returned as is.
   */
  private String formataValor(CSIBigDecimal valor)
  {
    valor = valor.setScale(2, BigDecimal.ROUND_DOWN);
    String val = valor.toString();
    int pos = val.indexOf('.');
    String depoisVirg = "";
    if (pos > 0)
    {
      if (val.length() > (pos + 1))
      {
        depoisVirg = "," + val.substring(pos + 1);
        val = val.substring(0, pos);
      }
    }
    return val + depoisVirg;
  }

  /**
   * After a document is detected, sends payee, city, bank code, formatted amount and check date as
   * separate commands, all before the final print command. It then waits with a limit of 30000,
   * and only -1 counts as a failure.
   */
  public void imprimeCheque
      (int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
       double linhaValor, double colunaValor,
       double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
       double linhaFavorecido, double colunaFavorecido,
       double linhaCidade, double colunaCidade,
       double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
       double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
      throws ExcecaoErroImpressora
  {
    ExcecaoErroImpressora e = null;
    String banco = "" + codBanco;
    String data = convData(dataCheque);
    try
    {
      if (protocolo.esperaDocumento(30000) < 0)
      {
        e = new ExcecaoDocumentoNaoInserido("PER739");
        e.setComandoAceito(!e.getOcorreuAntes());
        e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
        throw e;
      }
      protocolo.cmdCheque((byte)0xA0, favorecido);
      protocolo.cmdCheque((byte)0xA1, cidade);
      protocolo.cmdCheque((byte)0xA2, banco);
      protocolo.cmdCheque((byte)0xA3, formataValor(valor));
      protocolo.cmdCheque((byte)0xA4, data);
      protocolo.cmdCheque((byte)0xB0);
      if (protocolo.aguardaImpressao(30000) == -1)
      {
        e = new ExcecaoErroImpressoraSemComunicacao();
        e.setComandoAceito(false);
        e.setPodeReenviar(true);
        throw e;
      }
    }
    catch (IOException ex)
    {
    }
  }

  /**
   * Prints exactly as imprimeCheque does and returns an empty string; this method reads no CMC7
   * line.
   */
  public String imprimeChequeLeCMC7
      (int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
       double linhaValor, double colunaValor,
       double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
       double linhaFavorecido, double colunaFavorecido,
       double linhaCidade, double colunaCidade,
       double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
       double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
      throws ExcecaoErroImpressora
  {
    imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade,
                  linhaValor, colunaValor,
                  linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2,
                  linhaFavorecido, colunaFavorecido,
                  linhaCidade, colunaCidade,
                  linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
                  linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
    return "";
  }
}
