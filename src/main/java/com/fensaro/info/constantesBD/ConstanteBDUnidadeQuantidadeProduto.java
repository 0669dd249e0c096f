/*
 * Persistent product-quantity-unit constant built on ConstanteBD. getDados copies the code,
 * description, version number and last-change date into a DadosConstanteUnidadeQuantidadeProduto.
 * The static block looks up the com.odi ClassInfo by class name at load.
 * ConstanteBDUnidadeQuantidadeProdutoClassInfo.create builds a blank instance through the
 * ClassInfo constructor, and initializeContents fills it. No stored fields are declared here, so
 * every persistence hook simply delegates to ConstanteBD.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ConstanteBDUnidadeQuantidadeProduto extends ConstanteBD
	implements IntDados {

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance =
			com.odi.ClassInfo.get(
				"com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto");
	}
	/**
	 * Construtor.
	 * @param constante 
	 */
	public ConstanteBDUnidadeQuantidadeProduto(Constante constante) {
		super(constante);
	}

	/**
	 * ConstanteBDUnidadeQuantidadeProduto
	 * @param codigo String
	 * @param descricao String
	 * @throws ExcecaoStringInvalido 
	 */
	public ConstanteBDUnidadeQuantidadeProduto(
		String codigo,
		String descricao)
		throws ExcecaoStringInvalido {
		super(codigo, descricao);
	}

	/**
	 * backup
	 * @return ConstanteBD 
	 */
	public ConstanteBD backup() {
		try {
			// Builds a detached copy from the current code and description. If the constructor
			// throws, the empty catch makes the method return null.
			return new ConstanteBDUnidadeQuantidadeProduto(
				getCodigo(),
				getDescricao());
		} catch (Exception e) {
		}

		return null;

	}
	
	public DadosGerais getDados() {
		DadosConstanteUnidadeQuantidadeProduto result = new DadosConstanteUnidadeQuantidadeProduto();
		DadoString dcodigo = new DadoString();
		// The same DadoData object is given below to both the last-change date and the validity
		// start date, so both hold the last-change date and share one instance.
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
		return ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO;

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
	 * ConstanteBDUnidadeQuantidadeProduto
	 */
	public ConstanteBDUnidadeQuantidadeProduto(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}

}
