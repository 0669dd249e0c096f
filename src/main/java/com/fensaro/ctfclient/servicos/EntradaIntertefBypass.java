/*
 * Serializable request that IntertefBypass passes to CTFClient.envia with request type BYPASS, a
 * null terminal and identConsulta 0; the answer is then cast to SaidaIntertefBypass. Besides
 * carrying the payload, a few fields steer the client itself: time_out sets how long the socket
 * waits for the answer, and num_estab, num_loja and num_pdv name the directory where gravaCupons
 * writes the answer's coupons. Each accessor takes the field's own name, as a no-argument getter
 * and a one-argument setter.
 */
package com.fensaro.ctfclient.servicos;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

/**
 * Pedido da interface TEF (InterTef) enviado ao CTF pelo cliente Java, em lugar da biblioteca
 * nativa: os campos da EntradaIntertefC, ja convertidos (valores em reais, datas, numeros).
 */
public class EntradaIntertefBypass implements Serializable {

	/**
	 * Written with writeObject, so whatever reads it needs a class with this serialVersionUID and
	 * matching fields.
	 */
	private static final long serialVersionUID = 1L;

	private String operacao;
	/**
	 * gravaCupons trims it and keeps only the last four characters, so "12345" gives "2345"; null
	 * becomes an empty string.
	 */
	private String num_estab;
	/**
	 * Trimmed and placed right after the four establishment characters, before the dot of the
	 * directory name.
	 */
	private String num_loja;
	/**
	 * Trimmed and passed to StringUtil.completaString with length 3 and fill '0' to form the part
	 * after the dot. For example, estab "12345", loja "01" and this value give a directory under
	 * user.dir that starts with "234501.".
	 */
	private String num_pdv;
	private String num_cupom;
	/**
	 * The coupon file names take the num_trans of the answer, not this one.
	 */
	private int num_trans;
	private int tipo_ctf;
	private char pdv_imprime;
	private BigDecimal versao_cliente;
	private Date data_cliente;
	private Date data_venc;
	/**
	 * Given in seconds. envia multiplies it by 1000 for the socket read wait, so 30 waits 30000
	 * ms, while 0 or a negative value keeps the default 120000 ms. The connection wait stays 5000
	 * ms per service.
	 */
	private int time_out;
	private BigDecimal valor;
	private BigDecimal valor_cashback;
	private BigDecimal valor_entrada;
	private BigDecimal valor_tx_embarque;
	private BigDecimal valor_tx_servico;
	private String info;
	/**
	 * Like cvv2, trilha1 and dados_pagamento, this field has only a setter. It still goes out in
	 * the serialized object, but it cannot be read back through this class, and toString leaves it
	 * out of the debug log.
	 */
	private String senha;
	private int plano;
	private char plano_pagamento;
	private String nsu_ctf;
	private String cvv2;
	private int modo_entrada;
	private String num_aplic;
	private String tipo_pin;
	private String trilha1;
	private String nome_cli;
	private int wFlags;
	private String bit62;
	private Vector dados_pagamento;
	private Vector produto_fp;

	/**
	 * The accessors have no get/set prefixes, so JavaBeans introspection finds no properties in
	 * this class.
	 */
	public String operacao() { return operacao; }
	public void operacao(String valor) { operacao = valor; }

	public String num_estab() { return num_estab; }
	public void num_estab(String valor) { num_estab = valor; }

	public String num_loja() { return num_loja; }
	public void num_loja(String valor) { num_loja = valor; }

	public String num_pdv() { return num_pdv; }
	public void num_pdv(String valor) { num_pdv = valor; }

	public String num_cupom() { return num_cupom; }
	public void num_cupom(String valor) { num_cupom = valor; }

	public int num_trans() { return num_trans; }
	public void num_trans(int valor) { num_trans = valor; }

	public int tipo_ctf() { return tipo_ctf; }
	public void tipo_ctf(int valor) { tipo_ctf = valor; }

	public char pdv_imprime() { return pdv_imprime; }
	public void pdv_imprime(char valor) { pdv_imprime = valor; }

	public BigDecimal versao_cliente() { return versao_cliente; }
	public void versao_cliente(BigDecimal valor) { versao_cliente = valor; }

	public Date data_cliente() { return data_cliente; }
	public void data_cliente(Date valor) { data_cliente = valor; }

	public Date data_venc() { return data_venc; }
	public void data_venc(Date valor) { data_venc = valor; }

	/** Espera pela resposta, em segundos. */
	public int time_out() { return time_out; }
	public void time_out(int valor) { time_out = valor; }

	public BigDecimal valor() { return valor; }
	public void valor(BigDecimal valor) { this.valor = valor; }

	public BigDecimal valor_cashback() { return valor_cashback; }
	public void valor_cashback(BigDecimal valor) { valor_cashback = valor; }

	public BigDecimal valor_entrada() { return valor_entrada; }
	public void valor_entrada(BigDecimal valor) { valor_entrada = valor; }

	public BigDecimal valor_tx_embarque() { return valor_tx_embarque; }
	public void valor_tx_embarque(BigDecimal valor) { valor_tx_embarque = valor; }

	public BigDecimal valor_tx_servico() { return valor_tx_servico; }
	public void valor_tx_servico(BigDecimal valor) { valor_tx_servico = valor; }

	public String info() { return info; }
	public void info(String valor) { info = valor; }

	public void senha(String valor) { senha = valor; }

	public int plano() { return plano; }
	public void plano(int valor) { plano = valor; }

	public char plano_pagamento() { return plano_pagamento; }
	public void plano_pagamento(char valor) { plano_pagamento = valor; }

	/** NSU CTF da transacao original, nos cancelamentos e devolucoes. */
	public String nsu_ctf() { return nsu_ctf; }
	public void nsu_ctf(String valor) { nsu_ctf = valor; }

	public void cvv2(String valor) { cvv2 = valor; }

	public int modo_entrada() { return modo_entrada; }
	public void modo_entrada(int valor) { modo_entrada = valor; }

	public String num_aplic() { return num_aplic; }
	public void num_aplic(String valor) { num_aplic = valor; }

	public String tipo_pin() { return tipo_pin; }
	public void tipo_pin(String valor) { tipo_pin = valor; }

	public void trilha1(String valor) { trilha1 = valor; }

	public String nome_cli() { return nome_cli; }
	public void nome_cli(String valor) { nome_cli = valor; }

	public int wFlags() { return wFlags; }
	public void wFlags(int valor) { wFlags = valor; }

	public String bit62() { return bit62; }
	public void bit62(String valor) { bit62 = valor; }

	public void dados_pagamento(Vector valor) { dados_pagamento = valor; }

	public Vector produto_fp() { return produto_fp; }
	public void produto_fp(Vector valor) { produto_fp = valor; }

	/**
	 * This is the text that CTFClient.envia writes to the debug log before sending.
	 */
	public String toString() {
		return "EntradaIntertefBypass[operacao=" + operacao + ", transacao=" + num_trans + ", valor=" + valor
				+ ", nsu_ctf=" + nsu_ctf + "]";
	}
}
