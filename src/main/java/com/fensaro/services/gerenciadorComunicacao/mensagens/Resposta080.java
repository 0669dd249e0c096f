/*
 * Reads a fixed-width card response by absolute offsets instead of consuming the body, so each
 * field is located on its own and the gaps between them are ignored. separarResposta fills only
 * the card code, status code and description, activation store code, initial balance and used
 * value. The other fields, including saldoAtual, keep their empty or zero defaults. A null or
 * blank body leaves every field untouched.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.CSIBigDecimal;

public class Resposta080 extends RespostaComunicacao {

	public Resposta080(String resposta) throws Exception {
		super(resposta);
	}

	private String codigoCartao = "";
	private String codigoCartaoCriptografado = "";
	private String codigoArtigo = "";
	private String codigoStatus = "";
	private String descricaoStatus = "";
	private String dataAtivacao = "";
	private String codigoLojaAtivacao = "";
	private String nomeLoja = "";
	private CSIBigDecimal saldoInicial = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorUtilizado = CSIBigDecimal.ZERO;
	private CSIBigDecimal saldoAtual = CSIBigDecimal.ZERO;
	private String dataValidade = "";

	public String getCodigoCartao() {
		return codigoCartao;
	}
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	public String getCodigoCartaoCriptografado() {
		return codigoCartaoCriptografado;
	}
	public void setCodigoCartaoCriptografado(String codigoCartaoCriptografado) {
		this.codigoCartaoCriptografado = codigoCartaoCriptografado;
	}
	public String getCodigoArtigo() {
		return codigoArtigo;
	}
	public void setCodigoArtigo(String codigoArtigo) {
		this.codigoArtigo = codigoArtigo;
	}
	public String getCodigoStatus() {
		return codigoStatus;
	}
	public void setCodigoStatus(String codigoStatus) {
		this.codigoStatus = codigoStatus;
	}
	public String getDescricaoStatus() {
		return descricaoStatus;
	}
	public void setDescricaoStatus(String descricaoStatus) {
		this.descricaoStatus = descricaoStatus;
	}
	public String getDataAtivacao() {
		return dataAtivacao;
	}
	public void setDataAtivacao(String dataAtivacao) {
		this.dataAtivacao = dataAtivacao;
	}
	public String getCodigoLojaAtivacao() {
		return codigoLojaAtivacao;
	}
	public void setCodigoLojaAtivacao(String codigoLojaAtivacao) {
		this.codigoLojaAtivacao = codigoLojaAtivacao;
	}
	public String getNomeLoja() {
		return nomeLoja;
	}
	public void setNomeLoja(String nomeLoja) {
		this.nomeLoja = nomeLoja;
	}
	public CSIBigDecimal getSaldoInicial() {
		return saldoInicial;
	}
	public void setSaldoInicial(CSIBigDecimal saldoInicial) {
		this.saldoInicial = saldoInicial;
	}
	public CSIBigDecimal getValorUtilizado() {
		return valorUtilizado;
	}
	public void setValorUtilizado(CSIBigDecimal valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}
	public CSIBigDecimal getSaldoAtual() {
		return saldoAtual;
	}
	public void setSaldoAtual(CSIBigDecimal saldoAtual) {
		this.saldoAtual = saldoAtual;
	}
	public String getDataValidade() {
		return dataValidade;
	}
	public void setDataValidade(String dataValidade) {
		this.dataValidade = dataValidade;
	}
	
	public void separarResposta() throws Exception {
		// A null body or one made only of whitespace skips all parsing without error.
		if (getCorpo() != null && !getCorpo().trim().equals("")) {
			String resposta = getCorpo();
			// Offsets are absolute: card code 0-16, status 52, description 53-72, store 81-84. The
			// characters between them are not read.
			setCodigoCartao(resposta.substring(0, 17));
			setCodigoStatus(resposta.substring(52, 53));
			setDescricaoStatus(resposta.substring(53, 73));
			setCodigoLojaAtivacao(resposta.substring(81, 85));
			// Balances are ten digits with two implied decimals: "0000002550" gives 25.50. A body
			// shorter than 135 characters, or non-numeric text, throws out of the method after the
			// earlier fields have already been set.
			setSaldoInicial(new CSIBigDecimal(resposta.substring(115, 125)).movePointLeft(2));
			setValorUtilizado(new CSIBigDecimal(resposta.substring(125, 135)).movePointLeft(2));
		}
	}
}
