package com.fensaro.services.exceptions;

/**
 * Exceção de parâmetro inválido (código padrão EX14).
 */

public class ExcecaoParametroInvalido extends ExcecaoLocal {

  public ExcecaoParametroInvalido() {
    super("EX14");
  }

  public ExcecaoParametroInvalido(String codigo) {
    super(codigo);
  }

  /**
   * @param codigo
   * @param detalhes
   */
  public ExcecaoParametroInvalido(String codigo, String detalhes) {
    // Complemento is set to "" and the text goes to detalhe.
    super(codigo, "", detalhes);
  }

	/**
	 * Usa o código e o complemento da exceção original.
	 *
	 * @param excecaoOriginal
	 */
	public ExcecaoParametroInvalido(final ExcecaoLocal excecaoOriginal) {
		// Copies code and complemento from the given exception but not its detalhe or the
		// exception itself, so its trace is lost; a null argument throws NullPointerException.
		super(excecaoOriginal.getCodigo(), excecaoOriginal.getComplemento(), "");
	}

}
