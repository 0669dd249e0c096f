/*
 * Transaction-side copy of a packaging-unit constant, built on ConstanteBDTransacao, which keeps
 * the Constante and a hash code and fetches them from the com.odi store while ODIObjectState is
 * negative. The static block looks up the ClassInfo at load.
 * ConstanteBDUnidadeEmbalagemTransacaoClassInfo.create uses the ClassInfo constructor, which only
 * assigns a fresh hash code. initializeContents then reads the stored hash code and Constante back
 * in.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ConstanteBDUnidadeEmbalagemTransacao extends ConstanteBDTransacao {

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance =
			com.odi.ClassInfo.get(
				"com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagemTransacao");
	}
	/**
	 * Construtor.
	 * @param constante
	 */
	public ConstanteBDUnidadeEmbalagemTransacao(Constante constante) {
		super(constante);
	}

	/**
	 * ConstanteBDUnidadeEmbalagemTransacao
	 * @param codigo String
	 * @param descricao String
	 * @throws ExcecaoStringInvalido 
	 */
	public ConstanteBDUnidadeEmbalagemTransacao(String codigo, String descricao)
		throws ExcecaoStringInvalido {
		super(codigo, descricao);
	}

	/**
	 * backup
	 * @return ConstanteBDTransacao 
	 */
	public ConstanteBDTransacao backup() {
		try {
			// The superclass constructor throws for a null or empty code or a null description,
			// for example code "" gives CT01. The exception is swallowed and null is returned.
			return new ConstanteBDUnidadeEmbalagemTransacao(getCodigo(), getDescricao());
		} catch (Exception e) {
		}

		return null;

	}
	
	/**
	 * getTipo
	 * @return String 
	 */
	public String getTipo() {
		return ConstanteBDTransacao.UNIDADE_EMBALAGEM;

	}
	/**
	 * touch
	 */
	public void touch() {
		// The inherited touch calls getCodigo and getDescricao, which forces a fetch from the
		// store when the object is still unloaded.
		super.touch();

	}
	/**
	 * ConstanteBDUnidadeEmbalagemTransacao
	 */
	private ConstanteBDUnidadeEmbalagemTransacao() {
	}
	/**
	 * initializeContents
	 * @param container 
	 */
	public void initializeContents(com.odi.GenericObject container) {
		super.initializeContents(container);
	}

	/**
	 * flushContents
	 * @param container 
	 */
	public void flushContents(com.odi.GenericObject container) {
		super.flushContents(container);
	}
	/**
	 * clearContents
	 */
	public void clearContents() {
		super.clearContents();
	}
	/**
	 * ConstanteBDUnidadeEmbalagemTransacao
	 */
	public ConstanteBDUnidadeEmbalagemTransacao(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}

}
