/*
 * Persistent packaging-unit constant built on ConstanteBD. getDados exposes its state as a
 * DadosConstanteUnidadeEmbalagem, and getConstanteBDTransacao produces a
 * ConstanteBDUnidadeEmbalagemTransacao carrying the same code and description. The static block
 * looks up the com.odi ClassInfo by class name at load.
 * ConstanteBDUnidadeEmbalagemClassInfo.create calls the ClassInfo constructor to get a blank
 * instance, which initializeContents then fills. No fields are stored here, so the persistence
 * hooks only delegate upward.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ConstanteBDUnidadeEmbalagem extends ConstanteBD
	implements IntDados {

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance =
			com.odi.ClassInfo.get(
				"com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem");
	}
	/**
	 * Construtor.
	 * @param constante
	 */
	public ConstanteBDUnidadeEmbalagem(Constante constante) {
		super(constante);
	}

	/**
	 * ConstanteBDUnidadeEmbalagem
	 * @param codigo String
	 * @param descricao String
	 * @throws ExcecaoStringInvalido 
	 */
	public ConstanteBDUnidadeEmbalagem(String codigo, String descricao)
		throws ExcecaoStringInvalido {
		super(codigo, descricao);
	}

	/**
	 * backup
	 * @return ConstanteBD 
	 */
	public ConstanteBD backup() {
		try {
			// Copies the code and description into a new instance. On any constructor exception
			// the empty catch lets the method return null.
			return new ConstanteBDUnidadeEmbalagem(getCodigo(), getDescricao());
		} catch (Exception e) {
		}

		return null;

	}
	
	public ConstanteBDTransacao getConstanteBDTransacao() {
		ConstanteBDTransacao constante = null;
		try {
			// The ConstanteBDTransacao constructor rejects a null or empty code (CT01) and a null
			// description (CT02). If an ExcecaoLocal is thrown here, constante stays null and null
			// is returned.
			constante = new ConstanteBDUnidadeEmbalagemTransacao(getCodigo(), getDescricao());
		} catch (ExcecaoLocal e) {
		}
		
		return constante;
	
	}

	public DadosGerais getDados() {
		DadosConstanteUnidadeEmbalagem result =
			new DadosConstanteUnidadeEmbalagem();
		DadoString dcodigo = new DadoString();
		// A single DadoData is passed below to both the last-change date and the validity start
		// date, so both setters receive the same object holding the last-change date.
		DadoData dadoData = new DadoData();
		
		dcodigo.setValor(getCodigo());
		result.setCodigo(dcodigo);

		DadoString ddesc = new DadoString();
		ddesc.setValor(getDescricao());
		result.setDescricao(ddesc);

		result.setNumeroVersao(getNumeroVersao());
		
		dadoData.setValor(getDataUltimaAlteracao());
		result.setDataUltimaAlteracao(dadoData);
		
		result.setDataInicioValidade(dadoData);

		return result;

	}
	/**
	 * getTipo
	 * @return String 
	 */
	public String getTipo() {
		return ConstanteBD.UNIDADE_EMBALAGEM;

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
	 * ConstanteBDUnidadeEmbalagem
	 */
	public ConstanteBDUnidadeEmbalagem(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}

}
