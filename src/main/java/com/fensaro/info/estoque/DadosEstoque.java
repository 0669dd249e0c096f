package com.fensaro.info.estoque;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoImpChave;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

/**
 * Transfer object for Estoque; every field is optional and stays null when the source value was
 * null.
 */
public class DadosEstoque extends DadosGerais{
	
	private DadoString codProduto;
	private DadoImpChave chave;
	private DadoCSIBigDecimal quantidadeEstoque;
	private DadoCSIBigDecimal quantidadeReservado;
	private DadoString codigoLoja;
		
	/**
	 * @return Returns the chave.
	 */
	public DadoImpChave getChave() {
		return chave;
	}
	/**
	 * @return Returns the codProduto.
	 */
	public DadoString getCodProduto() {
		return codProduto;
	}
	/**
	 * @return Returns the quantidadeEstoque.
	 */
	public DadoCSIBigDecimal getQuantidadeEstoque() {
		return quantidadeEstoque;
	}
	/**
	 * @return Returns the quantidadeReservado.
	 */
	public DadoCSIBigDecimal getQuantidadeReservado() {
		return quantidadeReservado;
	}
	
	// Reseta o indicador de alteracao de cada campo do tipo Dado; erros de acesso sao ignorados
	public void resetAtualizaCampos(){
		try {
			Field campos[] = this.getClass().getDeclaredFields();
			for (int i=0; i<campos.length; i++){
				// Private fields are read without setAccessible, which works because the code runs
				// in the declaring class.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null){
					((Dado)campos[i].get(this)).resetAltera();			
				}
			}	
		} catch (Exception e) {}		
	}
	
	/**
	 * @param novoValor The chave to set.
	 */
	public void setChave(DadoImpChave novoValor) {
		chave = novoValor;
	}
	/**
	 * @param novoValor The codProduto to set.
	 */
	public void setCodProduto(DadoString novoValor) {
		codProduto = novoValor;
	}
	/**
	 * @param novoValor The quantidadeEstoque to set.
	 */
	public void setQuantidadeEstoque(DadoCSIBigDecimal novoValor) {
		quantidadeEstoque = novoValor;
	}
	/**
	 * @param novoValor The quantidadeReservado to set.
	 */
	public void setQuantidadeReservado(DadoCSIBigDecimal novoValor) {
		quantidadeReservado = novoValor;
	}
	
	/**
	 * @return Returns the codigoLoja.
	 */
	public DadoString getCodigoLoja() {
		return codigoLoja;
	}
	/**
	 * @param codLoja The codigoLoja to set.
	 */
	public void setCodigoLoja(DadoString codLoja) {
		this.codigoLoja = codLoja;
	}
}
