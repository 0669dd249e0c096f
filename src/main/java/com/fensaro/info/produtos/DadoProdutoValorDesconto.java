/*
 * Holds one discount entry: a basket description, a product, and quantity, value and percentage
 * amounts, all compared in equals. The three amounts live in wrappers created at construction, and
 * their setters write into those wrappers instead of replacing them, while setProduto replaces its
 * wrapper. resetAtualizaCampos clears altered flags by reflection, and main builds two matching
 * entries and prints whether equals holds.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.lang.reflect.Field;


public class DadoProdutoValorDesconto extends DadosGerais {

	private String descricaoCesta;
	private DadoString produto = new DadoString();
	private DadoCSIBigDecimal qtd = new DadoCSIBigDecimal();
	private DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
	private DadoCSIBigDecimal valorPercentual = new DadoCSIBigDecimal();

	
	/**
	 * Returns false for any object of another type. Otherwise it requires the superclass equality
	 * and Procedimentos.compara to hold for all five values, stopping at the first mismatch.
	 */
	public boolean equals(Object obj){
		boolean retorno = false;
		
		if (!(obj instanceof DadoProdutoValorDesconto)){
			retorno = false; 
		}
		else{
			DadoProdutoValorDesconto d = (DadoProdutoValorDesconto)obj;
			retorno = super.equals(obj) &&
			Procedimentos.compara(getDescricaoCesta(), d.getDescricaoCesta()) &&
				Procedimentos.compara(getProduto(), d.getProduto()) &&
				Procedimentos.compara(getQtd(), d.getQtd()) &&
				Procedimentos.compara(getValor(), d.getValor()) &&
				Procedimentos.compara(getValorPercentual(), d.getValorPercentual());
		}
		
		
		return retorno;
	}
	
	public String getDescricaoCesta() {
		return descricaoCesta;
	}

	public DadoString getProduto() {
		return produto;
	}

	/**
	 * Returns the unwrapped CSIBigDecimal, whereas getValor and getValorPercentual return the
	 * wrapper itself.
	 */
	public CSIBigDecimal getQtd() {
		return qtd.getValor();
	}

	public DadoCSIBigDecimal getValor() {
		return valor;
	}

	public DadoCSIBigDecimal getValorPercentual() {
		return valorPercentual;
	}
	
	public static void main(String args[]){
		DadoProdutoValorDesconto d1 = new DadoProdutoValorDesconto();
		DadoProdutoValorDesconto d2 = new DadoProdutoValorDesconto();
		
		d1.setDescricaoCesta("Teste");
		d1.setProduto(new DadoString());
		d1.setQtd(new CSIBigDecimal ("1233"));
		d1.setValor(new CSIBigDecimal ("1233"));
		d1.setValorPercentual(new CSIBigDecimal ("1233"));
		
		d2.setDescricaoCesta("Teste");
		d2.setProduto(new DadoString());
		d2.setQtd(new CSIBigDecimal ("1233"));
		d2.setValor(new CSIBigDecimal ("1233"));
		d2.setValorPercentual(new CSIBigDecimal ("1233"));

		CSIDebug.println("D1 eh igual a D2  ?  ==> " + d1.equals(d2));
	}

	/**
	 * Uses the same reflective reset as DadoProdutoTransacao. Only field values that are Dado
	 * instances are reset, so descricaoCesta, a plain String, never is, and any exception stops
	 * the walk silently.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			Field campos[] = this.getClass().getDeclaredFields() ;
			for (int i = 0; i < campos.length ; i++)
			{
				if ((campos[i].get(this) instanceof Dado) && (campos[i].get(this) != null))
				{
					((Dado) campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public void setDescricaoCesta(String newDescricao) {
		descricaoCesta = newDescricao;
	}

	public void setProduto(DadoString prod) {
		produto = prod;
	}

	/**
	 * Overwrites the value inside the existing wrapper, so any caller holding that wrapper sees
	 * the change.
	 */
	public void setQtd(CSIBigDecimal newQtd) {
		qtd.setValor(newQtd);
	}

	public void setValor(CSIBigDecimal desconto) {
		valor.setValor(desconto);
	}

	public void setValorPercentual(CSIBigDecimal percentual) {
		valorPercentual.setValor(percentual);
	}

}
