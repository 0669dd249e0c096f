/*
 * Holds a DadoMacroOperacao together with a current and a next DadoEstadoPDV as plain fields, with
 * no ObjectStore fetch or dirty calls in its accessors. Both state fields start as new
 * DadoEstadoPDV objects, so they stay non-null until a setter replaces them.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoEstadoPDV;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

public class DadosEstadoMacroOperacao extends DadosGerais {
private DadoMacroOperacao macroOperacao;
private DadoEstadoPDV proximoEstado = new DadoEstadoPDV();
private DadoEstadoPDV estadoAtual = new DadoEstadoPDV();

public DadosEstadoMacroOperacao() {
	super();
}
public DadoEstadoPDV getEstadoAtual() {
	return estadoAtual;
}
public DadoMacroOperacao getMacroOperacao() {
	return macroOperacao;
}
public DadoEstadoPDV getProximoEstado() {
	return proximoEstado;
}
/**
 * Limpa a marca de alteracao de todos os campos declarados que sejam Dado.
 */
public void resetAtualizaCampos(){
	// Reads every field declared by the runtime class through reflection and calls resetAltera on
	// each value that is a Dado. Any exception is swallowed, so the loop simply stops at that
	// point.
	try {
		Field[] campos = this.getClass().getDeclaredFields();
		for (int i = 0; i < campos.length; i++)
			if (campos[i].get(this) instanceof Dado && campos[i].get(this)!=null)
				((Dado) campos[i].get(this)).resetAltera();
	} catch (Exception e) {
	}
}
public void setEstadoAtual(DadoEstadoPDV newEstadoAtual) {
	estadoAtual = newEstadoAtual;
}
public void setMacroOperacao(DadoMacroOperacao newMacroOperacao) {
	macroOperacao = newMacroOperacao;
}
public void setProximoEstado(DadoEstadoPDV newProximoEstado) {
	proximoEstado = newProximoEstado;
}
}
