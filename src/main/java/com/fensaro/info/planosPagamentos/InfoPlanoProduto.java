package com.fensaro.info.planosPagamentos;

import com.fensaro.util.CSIBigDecimal;

/**
 * Value holder for a product's payment plan; amounts start at zero and parcelas at an empty set,
 * so getters never return null unless a setter stores null.
 */
public class InfoPlanoProduto {

	private int codigo;
	private String descricao =  "";
	private ConjuntoParcela parcelas = new ConjuntoParcela();
	private int tipo;
	private CSIBigDecimal valorDescontos = CSIBigDecimal.getZero();
	private CSIBigDecimal valorEncargos = CSIBigDecimal.getZero();
	private CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
	private CSIBigDecimal valorTotal = CSIBigDecimal.getZero();

	/**
	 * Only codigo, descricao and tipo are set here; parcelas and the amounts keep their defaults.
	 */
	public InfoPlanoProduto(int codigo, String descricao, int tipo) {
		this.codigo = codigo;
		this.descricao = descricao;
		this.tipo = tipo;
	}

	/**
	 * @return Returns the codigo.
	 */
	public int getCodigo() {
		return codigo;
	}
	/**
	 * @return Returns the descricao.
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @return Returns the parcelas.
	 */
	public ConjuntoParcela getParcelas() {
		return parcelas;
	}
	/**
	 * @return Returns the tipo.
	 */
	public int getTipo() {
		return tipo;
	}
	/**
	 * @return Returns the valorDescontos.
	 */
	public CSIBigDecimal getValorDescontos() {
		return valorDescontos;
	}
	/**
	 * @return Returns the valorEncargos.
	 */
	public CSIBigDecimal getValorEncargos() {
		return valorEncargos;
	}
	/**
	 * @return Returns the valorEntrada.
	 */
	public CSIBigDecimal getValorEntrada() {
		return valorEntrada;
	}
	/**
	 * @return Returns the valorTotal.
	 */
	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}
	/**
	 * @param codigo The codigo to set.
	 */
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}
	/**
	 * @param descricao The descricao to set.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	/**
	 * @param parcelas The parcelas to set.
	 */
	public void setParcelas(ConjuntoParcela parcelas) {
		// Stores the given set itself, so later changes made through the caller's reference show
		// up here.
		this.parcelas = parcelas;
	}
	/**
	 * @param tipo The tipo to set.
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	/**
	 * @param valorDescontos The valorDescontos to set.
	 */
	public void setValorDescontos(CSIBigDecimal valorDescontos) {
		this.valorDescontos = valorDescontos;
	}
	/**
	 * @param valorEncargos The valorEncargos to set.
	 */
	public void setValorEncargos(CSIBigDecimal valorEncargos) {
		this.valorEncargos = valorEncargos;
	}
	/**
	 * @param valorEntrada The valorEntrada to set.
	 */
	public void setValorEntrada(CSIBigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}
	/**
	 * @param valorTotal The valorTotal to set.
	 */
	public void setValorTotal(CSIBigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	
}
