package com.fensaro.info.produtosEP;

import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

public class DadosCargaBalanca extends DadosGerais {
	
	private DadoString descricaoCompacta = new DadoString();
	private DadoString descricaoCompleta;
	private DadoString validade = new DadoString();
	private DadoPrecoVenda precoPraticado = new DadoPrecoVenda();
	private DadoString codigoAutomacao = new DadoString();
	
	/**
	 * Fixed serialization id; changing the field set without keeping this value breaks reading
	 * earlier serialized objects.
	 */
	private static final long serialVersionUID = -4669496779052801529L;
	
	/**
	 * Unlike most fields, departamento and descricaoCompleta start null, so their getters can
	 * return null until set.
	 */
	private DadoString departamento;
	
	/**
	 * Construtor de DadosCargaBalanca
	 */
	public DadosCargaBalanca() {
	}
	
	/**
	 * @return Returns the codigoAutomacao.
	 */
	public DadoString getCodigoAutomacao() {
		return codigoAutomacao;
	}
	/**
	 * @return Returns the descricaoCompacta.
	 */
	public DadoString getDescricaoCompacta() {
		return descricaoCompacta;
	}
	/**
	 * @return Returns the precoPraticado.
	 */
	public DadoPrecoVenda getPrecoPraticado() {
		return precoPraticado;
	}
	/**
	 * @return Returns the validade.
	 */
	public DadoString getValidade() {
		return validade;
	}
	
	/**
	 * Reinicia todos os objetos que derivam de Dado que compõem esta classe;
	 */
	public void resetAtualizaCampos() {
		// Any reflection error is silently ignored, which can leave some fields not reset.
		try {
			Field[] c = getClass().getDeclaredFields();
			for (int k = 0; k < c.length; k++) {
				// instanceof is already false for null, so the null check below never changes the
				// result.
				if (c[k].get(this) instanceof Dado) {
					if (c[k].get(this) != null) {
						((Dado) c[k].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * @param newCodigoAutomacao The codigoAutomacao to set.
	 */
	public void setCodigoAutomacao(DadoString newCodigoAutomacao) {
		codigoAutomacao = newCodigoAutomacao;
	}
	/**
	 * @param newDescricaoCompacta The descricaoCompacta to set.
	 */
	public void setDescricaoCompacta(DadoString newDescricaoCompacta) {
		descricaoCompacta = newDescricaoCompacta;
	}
	/**
	 * @param newPrecoPraticado The precoPraticado to set.
	 */
	public void setPrecoPraticado(DadoPrecoVenda newPrecoPraticado) {
		precoPraticado = newPrecoPraticado;
	}
	/**
	 * @param newValidade The validade to set.
	 */
	public void setValidade(DadoString newValidade) {
		validade = newValidade;
	}
	public DadoString getDepartamento() {
		return departamento;
	}
	public void setDepartamento(DadoString newDepartamento) {
		this.departamento = newDepartamento;
	}
	public DadoString getDescricaoCompleta() {
		return descricaoCompleta;
	}
	public void setDescricaoCompleta(DadoString descricaoCompleta) {
		this.descricaoCompleta = descricaoCompleta;
	}
}
