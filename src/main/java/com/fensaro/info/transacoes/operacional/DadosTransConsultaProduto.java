package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

/**
 * Classe de dados para transacao de consulta de produto
 */
public class DadosTransConsultaProduto extends DadosTransacaoComOperador {

    private static final long serialVersionUID = 1249274859297674204L;
    
    private DadoCodGeral produtoConsultado;
	private DadoVetor cartoesPresente;

   /**
   	 * Retorna o código do produto consultado
   	 * @return o código do produto consultado
   	 */
   	public DadoCodGeral getProdutoConsultado(){
   		return produtoConsultado;
   	}

	public DadoVetor getCartoesPresente() {
		return cartoesPresente;
	}


	public void resetAtualizaCampos() {
		try {
			// Covers only fields declared in the runtime class, so a subclass would skip these two
			// fields.
			Field campos[] = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// Each Dado field has its change flag cleared; errors are swallowed, so a failure
				// stops the loop without notice.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
	}
	
	 /**
	 * Ajusta o código do produto sendo consultado
	 * @param novoValor
	 */
	public void setProdutoConsultado(DadoCodGeral novoValor) {
		this.produtoConsultado = novoValor;
	}
	

	public void setCartoesPresente(DadoVetor novoValor) {
		this.cartoesPresente = novoValor;
	}
}
