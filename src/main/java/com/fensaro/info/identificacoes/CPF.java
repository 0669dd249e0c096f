package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Representa o Cadastro de Pessoa Física.
 */
public class CPF extends CodigoPessoa {

	private String estadoEmissor;

	/**
	 * Type descriptor looked up by name once at class load; initializeContents and flushContents
	 * use it to address this class's own persistent fields.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.CPF");

	/**
	 * Construtor padrão.
	 */
	private CPF() {
		super();
	}

	/**
	 * @param codigo
	 *            Codigo CPF sem o dígito verificador.
	 * @param digito
	 *            Dígito verificador do CPF
	 */
	public CPF(String codigo, String digito) throws ExcecaoDigitoInvalido, ExcecaoCodigoInvalido {
		super(codigo, digito);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.Chave#equals(Object)
	 */
	public boolean equals(Object obj) {
		boolean retorno = false;
		if (obj instanceof CPF) {
			CPF cpf = (CPF) obj;
			// Besides code and check digits, the issuing state must also match; two nulls count as
			// equal only as far as Procedimentos.compara treats them so.
			retorno = super.equals(obj) && Procedimentos.compara(this.getEstadoEmissor(), cpf.getEstadoEmissor());
		}
		return retorno;
	}

	/**
	 * @return Retorna estadoEmissor.
	 */
	public String getEstadoEmissor() {
		// A negative state means the persistent fields have not been loaded yet, so they are
		// fetched before the field is read.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return estadoEmissor;
	}

	/**
	 * Método principal. Imprime as mensagens de teste.
	 *
	 * @param args
	 *            Argumentos da linha de comando.
	 */
	public static void main(java.lang.String[] args) {
		Testador t = null;
		try {

			t = new Testador("CPF");

			CPF cpf1 = new CPF("834933014", "72");
			cpf1.setEstadoEmissor("PE");

			CPF cpf2 = new CPF("771107494", "87");
			cpf2.setEstadoEmissor("PE");

			CPF cpf3 = new CPF("771107494", "87");
			cpf3.setEstadoEmissor("PE");

			t.imprime("Codigo do CPF: ", "834933014", cpf1.getCodigo());
			t.imprime("Dígito Verificador do CPF: ", "72", cpf1.getDigitoVerificador());
			t.imprime("cpf1 = cpf2 ", false, cpf1.equals(cpf2));
			t.imprime("cpf2 = cpf3 ", true, cpf2.equals(cpf3));

			t.finaliza();

		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		} catch (ExcecaoLocal e) {
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
			} catch (Exception e1) {
			}
			System.exit(1);
		}
	}

	/**
	 * @param string
	 *            Novo valor para estadoEmissor.
	 */
	public void setEstadoEmissor(String string) {
		// When bit 2 is set the object must be marked dirty before the write, otherwise the new
		// value would not be saved.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		estadoEmissor = string;
	}

	/**
	 * Carrega todos os atributos da classe.
	 */
	public void touch() {
		super.touch();
		// Reading the field through its getter forces the load, so after touch every attribute is
		// in memory.
		getEstadoEmissor();
	}

	/**
	 * Valida o dígito do código CPF.
	 *
	 * @return Resultado da validação do código.
	 */
	protected boolean validaDigito() {
		// Carrega todos os atributos da classe.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Se a concatenação de código + dígito verificador for menor que 11,
		// retorna falso.
		if ((codigo.trim() + digitoVerificador.trim()).length() < 11)
			return false;

		// The nine base digits come first and the two check digits after them, e.g. "834933014" +
		// "72".
		String strCPF = codigo;
		String strDig = digitoVerificador;
		// Valida a concatenação de código + dígito verificador.
		int digito = 0;
		int contini = 2;
		int contfim = 10;
		String controle = "";
		for (int ii = 1; ii <= 2; ii++) {
			int soma = 0;
			for (int i = contini; i <= contfim; i++) {
				// Pass 1 reads base positions 0..8 with weights 10 down to 2; pass 2 reads the
				// same positions with weights 11 down to 3.
				String aux = strCPF.charAt((i - ii) - 1) + "";
				soma += (Integer.parseInt(aux)) * ((contfim + 1 + ii) - i);
			}
			if (ii == 2) {
				// The second check digit also weighs the first one just computed, with weight 2.
				soma += (2 * digito);
			}
			// Taking soma*10 mod 11 and then mapping 10 to 0 gives the usual CPF digit; a
			// remainder of 10 never gives a two-character digit.
			digito = soma * 10 % 11;
			if (digito == 10)
				digito = 0;
			controle += digito + "";
			contini = 3;
			contfim = 11;
		}
		return strDig.equals(controle);
	}

	public void initializeContents(GenericObject object) {
		// Field index 1 is estadoEmissor in this class's descriptor; the superclass reads its own
		// fields after this.
		estadoEmissor = object.getStringField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setStringField(1, estadoEmissor, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		estadoEmissor = null;
		super.clearContents();
	}

	/**
	 * Used by CPFClassInfo.create so the persistence layer can build a hollow instance that is
	 * filled in later.
	 */
	public CPF(ClassInfo info) {
		super(info);
	}
}
