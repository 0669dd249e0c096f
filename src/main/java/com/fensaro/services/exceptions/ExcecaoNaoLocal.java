/*
 * Wraps an ExcecaoLocal so it can be rethrown under its own code or under another one, keeping the
 * wrapped exception for inspection and printing. The code becomes the Throwable message, which
 * both getCodigo and getCodigoInterno return. Each constructor stores the wrapped exception before
 * it calls getInformacoesDetalhe, and the cached trace lines come from the overridden
 * printStackTrace(PrintWriter).
 */
package com.fensaro.services.exceptions;

/**
 * Exceção que encapsula uma ExcecaoLocal original, podendo usar um código
 * interno próprio.
 */
public class ExcecaoNaoLocal extends ExcecaoP2k {

  /**
   * Exceção local que originou esta.
   */
  private ExcecaoLocal excecaoOriginal;

  /**
   * Usa o código da exceção original.
   * 
   * @param excecaoOriginal
   */
  public ExcecaoNaoLocal(ExcecaoLocal excecaoOriginal) {
    // The wrapped exception must be non-null, because its code is read first.
    super(excecaoOriginal.getCodigo());
    this.excecaoOriginal = excecaoOriginal;
    // Called after the field is set so that the cached lines include the wrapped trace; later
    // appendDetalhe or appendComplemento calls do not change those lines.
    getInformacoesDetalhe();
  }

  /**
   * 
   * @param excecaoOriginal
   * @param codigoInterno
   */
  public ExcecaoNaoLocal(ExcecaoLocal excecaoOriginal, String codigoInterno) {
    super(codigoInterno);
    this.excecaoOriginal = excecaoOriginal;
    getInformacoesDetalhe();
  }

  /**
   * 
   * @param excecaoOriginal
   * @param codigoInterno
   * @param complemento
   * @param detalhe
   */
  public ExcecaoNaoLocal(ExcecaoLocal excecaoOriginal,
      String codigoInterno,
      String complemento,
      String detalhe) {
    super(codigoInterno, complemento, detalhe);
    this.excecaoOriginal = excecaoOriginal;
    getInformacoesDetalhe();
  }

  /**
   * Recupera o código interno.
   * 
   * @return Código interno.
   */
  public String getCodigoInterno() {
    // Returns the same value as getCodigo.
    return getMessage();
  }

  /**
   * Recupera a exceção local original.
   * 
   * @return Exceção original.
   */
  public ExcecaoLocal getExcecaoOriginal() {
    return excecaoOriginal;
  }

  /**
   * Demo that puts a Throwable inside an ExcecaoLocal inside this class, prints each trace, then
   * prints the cached lines.
   */
  public static void main(String args[]) {
    Throwable t = new Throwable("Any Trowable Exception");
    ExcecaoLocal e = new ExcecaoLocal("LocalException", t);
    ExcecaoNaoLocal el = new ExcecaoNaoLocal(e, "codigoInterno", "complemento",
        "detalhe");

    String[] detalhe = el.getInformacoesDetalhe();

    System.out.println("-----------------");
    // (el) -----------------------------------------------------------------------
    el.printStackTrace();
    // (e) ------------------------------------------------------------------------
    e.printStackTrace();
    // (t) ------------------------------------------------------------------------
    t.printStackTrace();
    System.out.println("-----------------");

    for (int i = 0; i < detalhe.length; i++) {
      System.out.println(detalhe[i]);
    }
  }

  /**
   * @see java.lang.Throwable#printStackTrace()
   */
  public void printStackTrace() {
    // Writes detail and complement on one line, for example detalhe:complemento; a null or empty
    // part is skipped, but the line break is always written.
    if ((getDetalhe() != null) && !getDetalhe().equals("")) {
      System.err.print(getDetalhe());
    }

    if ((getComplemento() != null) && !getComplemento().equals("")) {
      System.err.print(":" + getComplemento());
    }

    System.err.println();
    super.printStackTrace();

    // ExcecaoLocal prints its own original exception too, so the whole chain appears.
    if (getExcecaoOriginal() != null) {
      getExcecaoOriginal().printStackTrace();
    }
  }

  /**
   * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
   */
  public void printStackTrace(java.io.PrintStream s) {
    if ((getDetalhe() != null) && !getDetalhe().equals("")) {
      s.print(getDetalhe());
    }

    if ((getComplemento() != null) && !getComplemento().equals("")) {
      s.print(":" + getComplemento());
    }

    s.println();
    super.printStackTrace(s);

    if (getExcecaoOriginal() != null) {
      getExcecaoOriginal().printStackTrace(s);
    }
  }

  /**
   * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
   */
  public void printStackTrace(java.io.PrintWriter s) {
    // getStackTraceComoString uses this form, so its output is what the cache holds.
    if ((getDetalhe() != null) && !getDetalhe().equals("")) {
      s.print(getDetalhe());
    }

    if ((getComplemento() != null) && !getComplemento().equals("")) {
      s.print(":" + getComplemento());
    }

    s.println();
    super.printStackTrace(s);

    if (getExcecaoOriginal() != null) {
      getExcecaoOriginal().printStackTrace(s);
    }
  }
}
