/*
 * Mutable holder passed to AcessoDadosSaida.busca that groups a cadastro code, a Chave and an
 * operacao code; the constructor sets all three and each setter replaces one, with no validation.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.tiposGerais.Chave;

public class ChaveDados {
	private int cadastro;
	private Chave chave;
	private int operacao;
	
	public ChaveDados(int cad, Chave ch, int operacao){
		this.cadastro = cad;
		this.chave = ch;
		this.operacao = operacao;
	}
	
	public int getCadastro() {
		return cadastro;
	}
	public Chave getChave() {
		return chave;
	}
	public int getOperacao() {
		return operacao;
	}
	public void setCadastro(int cad) {
		this.cadastro = cad;
	}
	public void setChave(Chave ch) {
		this.chave = ch;
	}
	public void setOperacao(int newOperacao) {
		this.operacao = newOperacao;
	}
}
