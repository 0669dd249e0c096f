/*
 * Holds six DadoString fields, a DadoVetor and a DadoInt with plain getters and setters and no
 * store hooks. Each setter writes into the wrapper already held instead of replacing it, so that
 * field must be non-null before its setter runs, and anyone holding a getter's result sees later
 * changes. resetAtualizaCampos clears the change flag on each field that holds a Dado.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosTipoPrecoVenda  extends DadosGerais {
	private DadoString descricao;
	private DadoString codigo;
	private DadoVetor nivelAutorizacao;
	private DadoString tipoHabilitacaoAlteracao;
	private DadoString podeAumentar;
	/**
	 * Public, unlike its siblings, so outside code can replace this wrapper directly without going
	 * through setTipoPreco.
	 */
	public DadoString tipoPreco;
	private DadoInt prioridade;
	
public DadoString getCodigo(){
	 return codigo;
}
public DadoString getDescricao(){
	 return descricao;
}
public DadoVetor getNivelAutorizacao(){
	 return nivelAutorizacao;
}
public DadoString getPodeAumentar(){
	return podeAumentar;
}
public DadoInt getPrioridade(){
	 return prioridade;
}
public DadoString getTipoHabilitacaoAlteracao(){
	 return tipoHabilitacaoAlteracao;
}
public DadoString getTipoPreco(){
 return tipoPreco;
}

/**
 * Resets the change flag of every non-null Dado field.
 */
public void resetAtualizaCampos(){
	try{
		// Walks the fields declared in this class and calls resetAltera on each whose value is a
		// Dado; any exception is swallowed and ends the walk early.
		Field[] campos = this.getClass().getDeclaredFields();
		for (int i = 0; i < campos.length; i++) {
			if ( campos[i].get(this) instanceof com.fensaro.info.tiposGerais.Dado ) {
				if ( (Dado) campos[i].get(this) != null ) {
					((Dado) campos[i].get(this)).resetAltera();
				}
			}
		}
	} catch (Exception e) {
	}
}
public void setCodigo(String valorCodigo){
	 codigo.setValor(valorCodigo);
}
public void setDescricao(String descr){
	 descricao.setValor(descr);
}
public void setNivelAutorizacao(Vector funcoes){
	  nivelAutorizacao.setValor(funcoes);
}
public void setPodeAumentar(String tipo){
	podeAumentar.setValor(tipo);
}
public void setPrioridade(int novaPrioridade){
	 prioridade.setValor(novaPrioridade);
}
public void setTipoHabilitacaoAlteracao(String tipo){
	 tipoHabilitacaoAlteracao.setValor(tipo);
}
public void setTipoPreco(String tipo){
  tipoPreco.setValor(tipo);
}

}
