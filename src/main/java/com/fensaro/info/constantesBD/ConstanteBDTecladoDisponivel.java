/*
 * Persistent constant of the available-keyboard kind, stored through the com.odi object store on
 * top of ConstanteBD. The static block looks up this class's ClassInfo by name when the class
 * loads. ConstanteBDTecladoDisponivelClassInfo.create builds blank instances through the ClassInfo
 * constructor, and the store then fills them with initializeContents. The persistence hooks only
 * delegate to the superclass because this class declares no stored fields of its own.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ConstanteBDTecladoDisponivel extends ConstanteBD {

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance =
			com.odi.ClassInfo.get(
				"com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel");
	}
	/**
	 * ConstanteBDTecladoDisponivel
	 * @param constante 
	 */
	public ConstanteBDTecladoDisponivel(Constante constante) {
		super(constante);
	
	}

	/**
	 * ConstanteBDTecladoDisponivel
	 * @param codigo String
	 * @param descricao String
	 * @throws ExcecaoStringInvalido 
	 */
	public ConstanteBDTecladoDisponivel(String codigo, String descricao) throws ExcecaoStringInvalido {
		super(codigo, descricao);
	}

	/**
	 * backup
	 * @return ConstanteBD 
	 */
	public ConstanteBD backup() {
		try {
			// Builds a detached copy from the current code and description. Any exception from the
			// constructor is swallowed, and control falls through to return null.
			return new ConstanteBDTecladoDisponivel(getCodigo(), getDescricao());
		} catch (Exception e) {
		}
		
		return null;
	
	}

	public DadosGerais getDados() {
		// Copies only the code and the description, each wrapped in its own DadoString. No version
		// number or dates are set here, unlike the other getDados methods in this package.
		DadosConstanteUnidadeEmbalagem result = new DadosConstanteUnidadeEmbalagem();
		DadoString dcodigo = new DadoString();
		dcodigo.setValor(getCodigo());
		result.setCodigo(dcodigo);
		
		DadoString ddesc = new DadoString();
		ddesc.setValor(getDescricao());
		result.setDescricao(ddesc);
		
		return result;
	
	}
	/**
	 * getTipo
	 * @return String 
	 */
	public String getTipo() {
		return ConstanteBD.TECLADO_DISPONIVEL;
	
	}
	/**
	 * touch
	 */
	public void touch() {
		super.touch();
		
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
	 * ConstanteBDTecladoDisponivel
	 */
	public ConstanteBDTecladoDisponivel(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}
}
