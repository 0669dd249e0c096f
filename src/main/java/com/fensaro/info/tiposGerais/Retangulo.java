package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Position and size are CSIBigDecimal values; setters and the public constructor accept null, so
 * getters may return null.
 */
public class Retangulo implements Serializable {
	//Atributos da Classe
	private CSIBigDecimal x = CSIBigDecimal.getZero();
	/**
	 * Fields start at zero so an instance built by the private constructor never holds null until
	 * a setter assigns one.
	 */
	private CSIBigDecimal y = CSIBigDecimal.getZero();
	private CSIBigDecimal largura = CSIBigDecimal.getZero();
	private CSIBigDecimal altura = CSIBigDecimal.getZero();

	//Construtores da Classe
	private Retangulo() {}

	//Métodos da Classe

	//Método de acesso para a largura do Ret
	public CSIBigDecimal getLargura(){
		return largura;
	}

	//Método de acesso para a coordenada X
	public CSIBigDecimal getX(){
		return x;
	}

	//Método de acesso para a coordenada Y
	public CSIBigDecimal getY(){
		return y;
	}

	/**
	 * Only exercises the private constructor; it has no effect on other callers.
	 */
	public static void main(String[] args) {
		new Retangulo();
	}


	public void setAltura(final CSIBigDecimal altura) {
		this.altura = altura;
	}


	public void setLargura(final CSIBigDecimal largura) {

		this.largura = largura;
	}


	//Método de Atribuicao da coordenada X
	public void setX(final CSIBigDecimal x) {
		this.x = x;
	}


	//Método de Atribuicao da coordenada Y
	public void setY(final CSIBigDecimal y) {
		this.y = y;
	}


	//Construtores da Classe
	/**
	 * Construtor da classe Retangulo.
	 */
	public Retangulo(final CSIBigDecimal x, final CSIBigDecimal y,
					 final CSIBigDecimal largura, final CSIBigDecimal altura) {
		super();
		this.x = x;
		this.y = y;
		this.largura = largura;
		this.altura = altura;
	}

	//Método de acesso para a altura da Fig
	public CSIBigDecimal getAltura() {
		return altura;
	}

}
