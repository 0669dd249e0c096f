package com.fensaro.devices.itautec;

/**
 * Objeto para retornar o resultado do comando.
 */
final class RetornoIF {
	/** Codigo de retorno do comando */
	public int codRet;
	/** Array de bytes da resposta, se houver */
	public byte resposta[];
	/** Significa que o status indicou pouco papel */
	public boolean flagPoucoPapel;
	/** Numero do erro retornado 1=ER1, 2=ER2 ... */
	public int codErro;

	/**
	 * Defaults: success code 0, no error number, and an empty reply array rather than null.
	 */
	public RetornoIF() {
		codRet = 0;
		resposta = new byte[0];
		flagPoucoPapel = false;
		codErro = 0;
	}
}
