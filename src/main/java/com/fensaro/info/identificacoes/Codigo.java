package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.Serializable;

/**
 * Representa um tipo de código, basicamente com um código e seu respectivo
 * dígito verificador.
 */

public abstract class Codigo extends Chave implements Serializable {

	/** Codigo sem o dígito */
	protected String codigo;

	/** Dígito do código */
	protected String digitoVerificador;

	/**
	 * A mensagem de erro a ser usada caso o dígito e o código não correspondam.
	 */
	private final static String MENSAGEM1 = "ID02";

	/**
	 * A mensagem de erro a ser usada caso o código fornecido seja inválido.
	 */
	private final static String MENSAGEM2 = "ID01";

	/**
	 * A mensagem de erro a ser usada caso o dígito fornecido seja inválido.
	 */
	private final static String MENSAGEM3 = "ID03";

	/**
	 * Type descriptor for this class's own persistent fields, looked up once by name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.Codigo");

	/**
	 * Construtor obrigatório.
	 */
	protected Codigo() {
		super();
	}

	/**
	 * Constrói um Codigo a partir de uma String. Esta String deverá estar com o
	 * dígito verificador integrado ao código com na chamada do método
	 * toString.
	 *
	 * @param codigo
	 *            O código em formato String, contendo dígito verificador.
	 */
	public Codigo(String codigo) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		// Only codigo is stored here; digitoVerificador stays null and validaDigito is never
		// called.
		setCodigo(codigo);
	}

	/**
	 * Constrói um Codigo de acordo com os valores digitados.
	 *
	 * @param codigo
	 *            O código sem o dígito verificador.
	 * @param digito
	 *            O dígito verificador.
	 */
	public Codigo(String codigo, String digito) throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {

		setCodigo(codigo);
		setDigitoVerificador(digito);
		// Both values are stored before validation, because subclasses read the fields in
		// validaDigito. A mismatch raises ExcecaoCodigoInvalido with message ID02, not
		// ExcecaoDigitoInvalido.
		if (!validaDigito())
			throw new ExcecaoCodigoInvalido(MENSAGEM1);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.Chave#equals(Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof Codigo))
			return false;

		Codigo c = (Codigo) obj;

		if (!Procedimentos.compara(this.getCodigo(), c.getCodigo())
				|| !Procedimentos.compara(this.getDigitoVerificador(), c.getDigitoVerificador()))
			return false;

		return true;

	}

	/**
	 * @return Retorna codigo sem o digito verificador.
	 */
	public String getCodigo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigo;
	}

	/**
	 * @return Retorna digitoVerificador.
	 */
	public String getDigitoVerificador() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return digitoVerificador;
	}

	/**
	 * @param codigo
	 *            Novo valor para codigo. Este código não deve conter o dígito
	 *            verificador.
	 */
	protected void setCodigo(String codigo) throws ExcecaoCodigoInvalido {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// The value is assigned before the null or empty check, so a rejected value still stays in
		// the field.
		this.codigo = codigo;
		if ((codigo == null) || (codigo.equals("")))
			throw new ExcecaoCodigoInvalido(MENSAGEM2);
	}

	/**
	 * @param digito
	 *            Novo valor para digitoVerificador. Este digito verificador não
	 *            deve conter o código.
	 */
	protected void setDigitoVerificador(String digito) throws ExcecaoDigitoInvalido {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// As with setCodigo, the field is set even when the exception follows.
		digitoVerificador = digito;
		if ((digito == null) || (digito.equals("")))
			throw new ExcecaoDigitoInvalido(MENSAGEM3);
	}

	/**
	 * @return Retorna um String com os dois valores do código, de acordo com a
	 *         especificação.
	 */
	public String toString() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The code with the check digit appended, e.g. "834933014"+"72"; a null part shows as
		// "null".
		return codigo + digitoVerificador;
	}

	/**
	 * Valida o digito verificador de acordo com a regra de cada código.
	 *
	 * @return O resultado da validação.
	 */
	protected abstract boolean validaDigito();

	public void initializeContents(GenericObject object) {
		// Field indices 1 and 2 belong to codigo and digitoVerificador in this class's descriptor.
		codigo = object.getStringField(1, myOdiClassInfoInstance);
		digitoVerificador = object.getStringField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setStringField(1, codigo, myOdiClassInfoInstance);
		object.setStringField(2, digitoVerificador, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		codigo = null;
		digitoVerificador = null;
		super.clearContents();
	}

	public Codigo(ClassInfo info) {
		super(info);
	}
}
