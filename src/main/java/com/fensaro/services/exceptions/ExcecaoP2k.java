package com.fensaro.services.exceptions;

import java.util.ArrayList;

/**
 * Define as características comuns das exceções do sistema.
 * <p>
 * O código da exceção é guardado como mensagem; complemento e detalhe são
 * textos adicionais.
 */
public abstract class ExcecaoP2k extends Exception {

  static {
    // The streams built here are never written to or kept.
    java.io.ByteArrayOutputStream byteArrayOut = new java.io.ByteArrayOutputStream();
    java.io.PrintWriter printWriter = new java.io.PrintWriter(byteArrayOut);
    java.io.ByteArrayInputStream byteArrayInput;
    java.io.InputStreamReader inputReader;
    java.io.LineNumberReader lineReader;

    byteArrayInput = new java.io.ByteArrayInputStream(byteArrayOut.toByteArray());
    inputReader = new java.io.InputStreamReader(byteArrayInput);
    lineReader = new java.io.LineNumberReader(inputReader);
  }

  /**
   * Complemento da exceção.
   */
  private String complemento = "";

  /**
   * Detalhe da exceção.
   */
  private String detalhe = "";

  /**
   * Linhas do stack trace, calculadas uma única vez.
   */
  private String stack[];

  /**
   * Método construtor.
   */
  ExcecaoP2k() {
    // Package-private: only classes in this package can extend ExcecaoP2k directly.
    this("EX01");
  }

  /**
   * Método construtor.
   * 
   * @param codigo
   *          Código da exceção.
   */
  ExcecaoP2k(String codigo) {
    super(codigo);
  }

  /**
   * Método construtor.
   * 
   * @param codigo
   *          Código da exceção.
   * @param compl
   *          Complemento.
   * @param det
   *          Detalhe.
   */
  ExcecaoP2k(String codigo, String compl, String det) {
    // compl and det are stored as given; a null here makes the append methods produce text
    // starting with "null".
    super(codigo);
    this.complemento = compl;
    this.detalhe = det;
  }

  /**
   * Adiciona determinada string ao final do complemento da exceção.
   * 
   * @param complementoExtra
   *          Texto complementar.
   */
  public void appendComplemento(String complementoExtra) {
    // String concatenation: if complemento is null, the result begins with "null".
    this.complemento += complementoExtra;
  }

  /**
   * Adiciona determinada string ao final do texto com informações detalhadas
   * sobre a exceção.
   * 
   * @param detalheExtra
   *          Texto complementar.
   */
  public void appendDetalhe(String detalheExtra) {
    this.detalhe += detalheExtra;
  }

  /**
   * Define se o objeto recebido é ou não igual ao ativo.
   * 
   * @param obj
   *          Objeto para comparação.
   * @return True se o objeto for uma ExcecaoP2k com o mesmo código, ou false
   *         caso contrário.
   */
  public boolean equals(Object obj) {
    // Equality looks only at the code, not at type, complemento or detalhe; hashCode is not
    // overridden, so hash-based collections do not follow this rule.
    if (obj instanceof ExcecaoP2k) {
      ExcecaoP2k temp = (ExcecaoP2k) obj;
      // Throws NullPointerException if this exception's code is null.
      return (this.getCodigo().equals(temp.getCodigo()));
    }

    return false;
  }

  /**
   * Recupera o código da exceção.
   * 
   * @return Código da exceção.
   */
  public String getCodigo() {
    return this.getMessage();
  }

  /**
   * Recupera o complemento da exceção.
   * 
   * @return Complemento da exceção.
   */
  public String getComplemento() {
    return complemento;
  }

  /**
   * Recupera o campo detalhe da exceção.
   * 
   * @return Texto detalhando a exceção.
   */
  public String getDetalhe() {
    return detalhe;
  }

  /**
   * Recupera o rastreio da stack da exceção, uma linha por posição. O
   * resultado é calculado na primeira chamada e guardado.
   * 
   * @return Linhas do stack trace da exceção.
   */
  public String[] getInformacoesDetalhe() {
    // Computed once; later calls return the same array even if the exception's text has changed
    // since.
    if (this.getStack() == null) {
      this.setStack(getStackTraceComoString(this));
    }

    return this.getStack();
  }

  /**
   * Recupera as linhas guardadas do stack trace.
   * 
   * @return Linhas do stack trace.
   */
  final protected String[] getStack() {
    return stack;
  }

  /**
   * Recupera as informações sobre a stack da exceção como linhas de texto.
   * 
   * @param e
   *          Exceção cuja stack precisa ser analisada.
   * @return Stack da exceção original.
   */
  public static final String[] getStackTraceComoString(Throwable e) {
    java.io.ByteArrayOutputStream byteArrayOut = new java.io.ByteArrayOutputStream();
    java.io.PrintWriter printWriter = new java.io.PrintWriter(byteArrayOut);
    // Calls the overridden printStackTrace(PrintWriter), so subclasses' headers and chained
    // originals are included.
    e.printStackTrace(printWriter);
    // Closing flushes the writer; without it the buffer could be empty and no lines would be
    // returned.
    printWriter.close();

    java.io.ByteArrayInputStream byteArrayInput;
    java.io.InputStreamReader inputReader;
    java.io.LineNumberReader lineReader;

    byteArrayInput = new java.io.ByteArrayInputStream(byteArrayOut.toByteArray());
    // Bytes are written and read back with the platform default charset, so the text round-trips
    // unchanged.
    inputReader = new java.io.InputStreamReader(byteArrayInput);
    lineReader = new java.io.LineNumberReader(inputReader);

    ArrayList linhas = new ArrayList();

    // Reading from memory is not expected to fail; an IOException would leave only the lines read
    // so far.
    try {
      String linha = lineReader.readLine();

      while (linha != null) {
        linhas.add(linha);
        linha = lineReader.readLine();
      }
    } catch (java.io.IOException eio) {
    }

    // One element per text line; an empty trace gives an empty array, never null.
    String[] retorno = new String[linhas.size()];
    retorno = (String[]) linhas.toArray(retorno);

    return retorno;
  }

  public static void main(String[] args) {
  }

  /**
   * Guarda as linhas do stack trace.
   * 
   * @param newStack
   *          Linhas do stack trace.
   */
  final protected void setStack(String newStack[]) {
    this.stack = newStack;
  }
}
