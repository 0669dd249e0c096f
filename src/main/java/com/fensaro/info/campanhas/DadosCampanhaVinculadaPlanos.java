/*
 * Extends DadosCampanha with a payment value and a vector of planos, held as plain fields with no
 * ObjectStore fetch or dirty calls and no initializeContents or flushContents. Both constructors
 * create empty holders first, because the setters write into those holders instead of replacing
 * them.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class DadosCampanhaVinculadaPlanos extends DadosCampanha{

	private DadoCSIBigDecimal valorPagamento;
	private DadoVetor planos;

	
	/**
	 * inicializa must run before the setters, which dereference the holders. A negative or null
	 * nValorPagamento makes construction fail before planos is set.
	 */
	public DadosCampanhaVinculadaPlanos(CSIBigDecimal nValorPagamento, Vector planos) throws ExcecaoCSIBigDecimalInvalido{
		super();
		this.inicializa();
		this.setValorPagamento(nValorPagamento);
		this.setPlanos(planos);
	}
	
	public DadosCampanhaVinculadaPlanos(){
		super();
		this.inicializa();
	}
	
	
	public DadoVetor getPlanos() {
		return planos;
	}
	
	private void inicializa() {
		this.valorPagamento = new DadoCSIBigDecimal();
		this.planos = new DadoVetor();
	}
	
	/**
	 * Works like the reset in DadosCampanhaAleatoria but makes no store fetches. When the runtime
	 * class is this one, the declared fields are valorPagamento and planos. Any exception stops
	 * the loop without notice.
	 */
	public void resetAtualizaCampos() {
		try {
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			for (int x = 0; x < campos.length; x ++) {
				if ( ((campos[x].get(this)) instanceof Dado) && (campos[x].get(this) != null) )
					((Dado)campos[x].get(this)).resetAltera();
			}
		} catch (Exception e) { }
	}
	
	public void setPlanos(Vector plano) {
		this.getPlanos().setValor(plano);
	}
	
	/**
	 * Rejects values below zero by their signum. For example, -0.01 gives -1 and throws, while 0
	 * gives 0 and is stored. A null value throws NullPointerException at the signum call.
	 */
	public void setValorPagamento(CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido {
		if(novoValor.signum() < 0)
			throw new ExcecaoCSIBigDecimalInvalido();
		this.valorPagamento.setValor(novoValor);
	}
	
	public DadoCSIBigDecimal getValorPagamento() {
		return valorPagamento;
	}
	
}
