/*
 * Serializable value object describing one expense type: code, description, operation and
 * transaction numbers, enabled fields, cost centres and payment forms. Callers fill it through
 * setters and read it through getters; no field is validated or defaulted beyond Java's own zero,
 * false and null. toString renders most fields as a line-per-field report, with each array printed
 * as a bracketed comma list. Arrays are stored and returned by reference, so a caller changing one
 * sees the change here.
 */
package com.fensaro.info.mensagens.cf;

import java.io.Serializable;

public class TipoDespesa implements Serializable {
private String anf;
private String[] camposHabilitados;
private String[] centrosCustos;
private String  codigo;
private String descricao;
private String[] formas;
/**
 * numeroAutenticacoes and tipoOperacao stay 0 when never set, and toString prints that 0.
 */
private int numeroAutenticacoes;
private int tipoOperacao;

/**
 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
 * class.
 */
private static final long serialVersionUID = -3936383562345917351L;
/**
 * Read by getConsultaOnline and written by setConsultaOnLine; false until set.
 */
private boolean indicaConsultaOnline;
/**
 * numeroNota and serieNota have accessors but are left out of toString.
 */
private String numeroNota;
private String serieNota;
private int tipoTransacao;
private int tipoTransacaoEstorno;

/**
 * @return Returns the anf.
 */
public String getAnf() {
	return anf;
}
/**
 * @return Returns the camposHabilitados.
 */
public String[] getCamposHabilitados() {
	return camposHabilitados;
}
/**
 * @return Returns the centrosCustos.
 */
public String[] getCentrosCustos() {
	return centrosCustos;
}
/**
 * @return Returns the codigo.
 */
public String getCodigo() {
	return codigo;
}
/**
 * @return Returns the descricao.
 */
public String getDescricao() {
	return descricao;
}
/**
 * @return Returns the formas.
 */
public String[] getFormas() {
	return formas;
}
/**
 * @return Returns the numeroAutenticacoes.
 */
public int getNumeroAutenticacoes() {
	return numeroAutenticacoes;
}
/**
 * @return Returns the tipoOperacao.
 */
public int getTipoOperacao() {
	return tipoOperacao;
}
/**
 * @param anf The anf to set.
 */
public void setAnf(final String anf) {
	this.anf = anf;
}
/**
 * @param camposHabilitados The camposHabilitados to set.
 */
public void setCamposHabilitados(final String[] camposHabilitados) {
	this.camposHabilitados = camposHabilitados;
}
/**
 * @param centrosCustos The centrosCustos to set.
 */
public void setCentrosCustos(final String[] centrosCustos) {
	this.centrosCustos = centrosCustos;
}
/**
 * @param codigo The codigo to set.
 */
public void setCodigo(final String codigo) {
	this.codigo = codigo;
}
/**
 * @param descricao The descricao to set.
 */
public void setDescricao(final String descricao) {
	this.descricao = descricao;
}
/**
 * @param formas The formas to set.
 */
public void setFormas(final String[] formas) {
	this.formas = formas;
}
/**
 * @param numeroAutenticacoes The numeroAutenticacoes to set.
 */
public void setNumeroAutenticacoes(final int numeroAutenticacoes) {
	this.numeroAutenticacoes = numeroAutenticacoes;
}
/**
 * @param tipoOperacao The tipoOperacao to set.
 */
public void setTipoOperacao(final int tipoOperacao) {
	this.tipoOperacao = tipoOperacao;
}

/**
 * Builds the report by rebuilding the string at each step, appending one labelled line per scalar
 * field, then the three arrays in order: Centros de Custo, Formas de Recebimento, Campos
 * Habilitados.
 */
public String toString(){
	String retorno = "";
	
	retorno = new StringBuffer("\nCodigo = ").append(this.getCodigo()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Descricao = ").append(this.getDescricao()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Tipo de Operacao = ").append(this.getTipoOperacao()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("ANF = ").append(this.getAnf()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Num. de Autenticacao = ").append(this.getNumeroAutenticacoes()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Consulta OnLine = ").append(this.getConsultaOnline()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Tipo Transacao = ").append(this.getTipoTransacao()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Tipo Transacao Estorno = ").append(this.getTipoTransacaoEstorno()).append("\n").toString();
	retorno = new StringBuffer(retorno).append("Centros de Custo = [").toString();
	
	// A null array prints as empty brackets. Otherwise the loop appends every element but the last
	// with a trailing comma and stops with i on the last index, which then closes the list; for
	// {"A","B","C"} it adds "A," and "B,", then "C]", giving [A,B,C].
	if (this.getCentrosCustos()!=null) {
		int i=0;
		for (i=0;i < this.getCentrosCustos().length-1; i++){
			retorno = new StringBuffer(retorno).append(this.getCentrosCustos()[i]).append(",").toString();
		}
		retorno = new StringBuffer(retorno).append(this.getCentrosCustos()[i]).append("]\n").toString();
	}
	else 
		retorno = new StringBuffer(retorno).append("]\n").toString();
	
	// Same null handling and comma layout as the cost-centre list above.
	retorno = new StringBuffer(retorno).append("Formas de Recebimento = [").toString();
	
	if (this.getFormas()!=null) {
		int i=0;
		for (i=0;i < this.getFormas().length-1; i++){
			retorno = new StringBuffer(retorno).append(this.getFormas()[i]).append(",").toString();
		}
		retorno = new StringBuffer(retorno).append(this.getFormas()[i]).append("]\n").toString();
	}	
	else 
		retorno = new StringBuffer(retorno).append("]\n").toString();
	
	// Same layout again; this list ends the report, each list closing with a newline.
	retorno = new StringBuffer(retorno).append("Campos Habilitados = [").toString();

	if (this.getCamposHabilitados()!=null) {
		int i=0;
		for (i=0;i < this.getCamposHabilitados().length-1; i++){
			retorno = new StringBuffer(retorno).append(this.getCamposHabilitados()[i]).append(",").toString();
		}
		retorno = new StringBuffer(retorno).append(this.getCamposHabilitados()[i]).append("]\n").toString();
	}	
	else 
		retorno = new StringBuffer(retorno).append("]\n").toString();
	
	return retorno;
}
public boolean getConsultaOnline() {
	return indicaConsultaOnline;
}
public String getNumeroNota() {
	return numeroNota;
}
public String getSerieNota() {
	return serieNota;
}
public int getTipoTransacao() {
	return tipoTransacao;
}
public int getTipoTransacaoEstorno() {
	return tipoTransacaoEstorno;
}
public void setConsultaOnLine(boolean newValor) {
	indicaConsultaOnline = newValor;
}
public void setNumeroNota(String newNOta) {
	numeroNota = newNOta;
}
public void setSerieNota(String newSerie) {
	serieNota = newSerie;
}
/**
 * Stores the given int unchanged; no check ties it to tipoOperacao or tipoTransacaoEstorno.
 */
public void setTipoTransacao(int newTipoDespesa) {
	tipoTransacao = newTipoDespesa;
}
public void setTipoTransacaoEstorno(int newTipoDespesa) {
	tipoTransacaoEstorno = newTipoDespesa;
}
}
