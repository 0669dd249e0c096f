/*
 * Adds a stored cause to ExcecaoP2k and prints extra context around the stack trace. All three
 * printStackTrace overloads write the same sequence: detalhe, then ":" and complemento, a line
 * break, the inherited trace, and finally the cause's trace when one is set. excecaoOriginal is
 * assigned only through constructors and stays null for the code-only and code-with-strings forms.
 */
package com.fensaro.services.exceptions;

public class ExcecaoCriptografia extends ExcecaoP2k {

  static final private long serialVersionUID = 3997079380110325837L;

  /**
   * Kept in a field of this class rather than passed up as the Throwable cause, so only these
   * printStackTrace overrides and getExcecaoOriginal expose it.
   */
  private Throwable excecaoOriginal;

  public ExcecaoCriptografia(String codigo) {
    super(codigo);
  }

  public ExcecaoCriptografia(String codigo, String complemento, String detalhe) {
    super(codigo, complemento, detalhe);
  }

  public ExcecaoCriptografia(String codigo, String complemento, String detalhe, Throwable e) {
    super(codigo, complemento, detalhe);
    setExcecaoOriginal(e);
  }

  public ExcecaoCriptografia(String codigo, Throwable e) {
    super(codigo);
    setExcecaoOriginal(e);
  }

  /**
   * Uses ExcecaoP2k's no-argument constructor, so the code is whatever that constructor sets.
   */
  public ExcecaoCriptografia(Throwable e) {
    super();
    setExcecaoOriginal(e);
  }

  public String getCodigoMensagem() {
    return this.getCodigo();
  }

  public Throwable getExcecaoOriginal() {
    return this.excecaoOriginal;
  }

  /**
   * Example: detalhe "d" and complemento "c" print "d:c". An empty detalhe with complemento "c"
   * prints ":c". When both are empty, only a blank line precedes the trace.
   */
  public void printStackTrace() {

    if (getDetalhe() != null && !getDetalhe().equals(""))
      System.err.print(this.getDetalhe());

    if (getComplemento() != null && !getComplemento().equals(""))
      System.err.print(":" + this.getComplemento());

    System.err.println();

    super.printStackTrace();

    if (this.getExcecaoOriginal() != null)
      this.getExcecaoOriginal().printStackTrace();
  }

  /**
   * Same output order as the no-argument form, but sent to s; the cause is printed to the same
   * stream.
   */
  public void printStackTrace(java.io.PrintStream s) {

    if (getDetalhe() != null && !getDetalhe().equals(""))
      s.print(this.getDetalhe());

    if (getComplemento() != null && !getComplemento().equals(""))
      s.print(":" + this.getComplemento());

    s.println();

    super.printStackTrace(s);

    if (this.getExcecaoOriginal() != null)
      this.getExcecaoOriginal().printStackTrace(s);
  }

  /**
   * PrintWriter counterpart with the identical sequence. Callers that render traces into writers
   * get the same text.
   */
  public void printStackTrace(java.io.PrintWriter s) {

    if (getDetalhe() != null && !getDetalhe().equals(""))
      s.print(this.getDetalhe());

    if (getComplemento() != null && !getComplemento().equals(""))
      s.print(":" + this.getComplemento());

    s.println();

    super.printStackTrace(s);

    if (this.getExcecaoOriginal() != null)
      this.getExcecaoOriginal().printStackTrace(s);
  }

  private void setExcecaoOriginal(Throwable newExcecaoOriginal) {
    this.excecaoOriginal = newExcecaoOriginal;
  }
}
