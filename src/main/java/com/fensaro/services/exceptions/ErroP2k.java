/*
 * Provides an unchecked Error with an optional detail string. The detail is appended to getMessage
 * and can be combined with the stack trace into an array of text lines. getInformacoesDetalhe
 * relies on getStackTraceComoString, which renders printStackTrace into memory and splits it by
 * line.
 */
package com.fensaro.services.exceptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class ErroP2k extends java.lang.Error {

  /**
   * Set to "" by the one-argument constructor. The two-argument form stores detalheErro as given,
   * which may be null.
   */
  private String detalhe;

  public ErroP2k(String texto) {
    super(texto);
    detalhe = "";
  }

  public ErroP2k(String codErro, String detalheErro) {
    super(codErro);
    detalhe = detalheErro;
  }

  public String getDetalheErro() {
    return detalhe;
  }

  /**
   * When a detail is present it comes first, followed by the stack lines. Example: a detail "x"
   * plus a 3-line trace gives 4 entries, with "x" at index 0.
   */
  public String[] getInformacoesDetalhe() {
    if (this.detalhe == null || this.detalhe.equals("")) {
      return getStackTraceComoString(this);
    } else {
      String[] stack = getStackTraceComoString(this);

      String retorno[] = new String[stack.length + 1];

      retorno[0] = this.detalhe;
      System.arraycopy(stack, 0, retorno, 1, stack.length);

      return retorno;
    }
  }

  /**
   * Example: new ErroP2k("texto do erro") yields "texto do erro -  " with a trailing separator.
   * Because printStackTrace's header line uses this message, the detail also appears there.
   */
  public String getMessage() {
    return super.getMessage() + " -  " + detalhe;
  }

  /**
   * Writes the trace into a byte buffer and reads it back with the default charset on both sides.
   * Each line of the trace becomes one array element.
   */
  final String[] getStackTraceComoString(Throwable e) {
    ByteArrayOutputStream byteArrayOut = new java.io.ByteArrayOutputStream();

    PrintWriter printWriter = new java.io.PrintWriter(byteArrayOut);

    e.printStackTrace(printWriter);

    // Closing flushes the writer; without it the buffer could still be empty when it is read back.
    printWriter.close();

    java.io.ByteArrayInputStream byteArrayInput = new java.io.ByteArrayInputStream(byteArrayOut.toByteArray());

    java.io.InputStreamReader inputReader = new java.io.InputStreamReader(byteArrayInput);

    java.io.LineNumberReader lineReader = new java.io.LineNumberReader(inputReader);

    String linha = null;

    java.util.List linhas = new java.util.ArrayList();

    // The reader works on an in-memory buffer, so the IOException branch is ignored and returns
    // whatever lines were collected.
    try {

      linha = lineReader.readLine();

      while (null != linha) {
        linhas.add(linha);
        linha = lineReader.readLine();
      }
    } catch (IOException e1) {
    }

    String retorno[] = new String[linhas.size()];

    retorno = (String[]) linhas.toArray(retorno);

    return retorno;
  }
  public static void main(String[] args) {
    ErroP2k erro = new ErroP2k("texto do erro");
    String[] detalhe = erro.getInformacoesDetalhe();
    for (int i = 0; i < detalhe.length; i++) {
      System.out.println(detalhe[i]);
    }
  }
}
