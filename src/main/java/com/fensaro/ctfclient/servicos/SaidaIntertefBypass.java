/*
 * Serializable answer that CTFClient.envia reads with readObject and IntertefBypass casts to this
 * class. IntertefBypass then hands num_trans and the cupons map to CTFClient.gravaCupons, which
 * writes one file per via in the terminal directory before the object returns to the caller. Field
 * initializers hold only for objects built with new; a deserialized answer carries whatever values
 * the sender set.
 */
package com.fensaro.ctfclient.servicos;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Resposta do CTF a um pedido da interface TEF feito pelo cliente Java. O retorno segue os codigos
 * da SaidaIntertefC (0 aprovada, 1 time-out, 2 nao inicializado, 3 limite excedido, 4 erro de
 * parametros, 5 nao autorizada, 9 autorizadora fora do ar, 10 erro de comunicacao, 11 erro do CTF,
 * 12 erro do Intertef, 13 transacao pendente). valor_parcela vem em centavos e tx_juros com seis
 * casas decimais implicitas; val_trans e valor_total vem em reais.
 */
public class SaidaIntertefBypass implements Serializable {

	/**
	 * Read back through Java serialization, so the sending side needs a class with this
	 * serialVersionUID and matching fields.
	 */
	private static final long serialVersionUID = 1L;

	private int retorno;
	private String cod_resp;
	private int cod_erro;
	/**
	 * Unlike SaidaCTFClient.setMensagemCTF, the setter stores null as given, so the getter can
	 * return null.
	 */
	private String[] msg_display = new String[0];
	/**
	 * gravaCupons turns it into two digits with StringUtil.completeNumberZERO and adds it to every
	 * file name, so via "1" of transaction 7 goes to CUPOMCTF.107. It first deletes the four via
	 * files and the reduced coupon that carry that same number.
	 */
	private int num_trans;
	private String cod_autorizadora;
	private String nome_autorizadora;
	private String cod_van;
	private String nome_van;
	private String cod_if;
	private String cod_aprov;
	private String nsu_ctf;
	private String nsu_aut;
	private BigDecimal val_trans;
	private BigDecimal valor_total;
	private int numero_parcelas;
	/**
	 * Given in cents, so 1250 means 12.50. tx_juros has six implied decimal places, so 1500000
	 * means 1.5.
	 */
	private BigDecimal valor_parcela;
	private BigDecimal tx_juros;
	private char CDC_PRE_habilitado = '0';
	private String wkey;
	private String bit62;
	private Vector produto_fp;
	/**
	 * Keys are via codes and values are String[] lines, since gravaCupons casts them that way. The
	 * key SaidaCTFClient.VIA_REDUZIDA goes to REDUZIDO.1 plus the transaction number. An empty map
	 * makes gravaCupons return before it deletes any older files, and the LinkedHashMap writes the
	 * files in insertion order.
	 */
	private Map cupons = new LinkedHashMap();

	public int retorno() { return retorno; }
	public void retorno(int valor) { retorno = valor; }

	public String cod_resp() { return cod_resp; }
	public void cod_resp(String valor) { cod_resp = valor; }

	public int cod_erro() { return cod_erro; }
	public void cod_erro(int valor) { cod_erro = valor; }

	public String[] msg_display() { return msg_display; }
	public void msg_display(String[] valor) { msg_display = valor; }

	public int num_trans() { return num_trans; }
	public void num_trans(int valor) { num_trans = valor; }

	public String cod_autorizadora() { return cod_autorizadora; }
	public void cod_autorizadora(String valor) { cod_autorizadora = valor; }

	public String nome_autorizadora() { return nome_autorizadora; }
	public void nome_autorizadora(String valor) { nome_autorizadora = valor; }

	public String cod_van() { return cod_van; }
	public void cod_van(String valor) { cod_van = valor; }

	public String nome_van() { return nome_van; }
	public void nome_van(String valor) { nome_van = valor; }

	public String cod_if() { return cod_if; }
	public void cod_if(String valor) { cod_if = valor; }

	public String cod_aprov() { return cod_aprov; }
	public void cod_aprov(String valor) { cod_aprov = valor; }

	public String nsu_ctf() { return nsu_ctf; }
	public void nsu_ctf(String valor) { nsu_ctf = valor; }

	public String nsu_aut() { return nsu_aut; }
	public void nsu_aut(String valor) { nsu_aut = valor; }

	public BigDecimal val_trans() { return val_trans; }
	public void val_trans(BigDecimal valor) { val_trans = valor; }

	public BigDecimal valor_total() { return valor_total; }
	public void valor_total(BigDecimal valor) { valor_total = valor; }

	public int numero_parcelas() { return numero_parcelas; }
	public void numero_parcelas(int valor) { numero_parcelas = valor; }

	public BigDecimal valor_parcela() { return valor_parcela; }
	public void valor_parcela(BigDecimal valor) { valor_parcela = valor; }

	public BigDecimal tx_juros() { return tx_juros; }
	public void tx_juros(BigDecimal valor) { tx_juros = valor; }

	public char CDC_PRE_habilitado() { return CDC_PRE_habilitado; }
	public void CDC_PRE_habilitado(char valor) { CDC_PRE_habilitado = valor; }

	public String wkey() { return wkey; }
	public void wkey(String valor) { wkey = valor; }

	public String bit62() { return bit62; }
	public void bit62(String valor) { bit62 = valor; }

	public Vector produto_fp() { return produto_fp; }
	public void produto_fp(Vector valor) { produto_fp = valor; }

	/**
	 * @return as linhas (String[]) de cada via do cupom, pela via (SaidaCTFClient.VIA_CLIENTE, ...)
	 */
	public Map getCupons() { return cupons; }
	/**
	 * A second call with the same via replaces the lines stored for it.
	 */
	public void setCupom(String via, String[] linhas) { cupons.put(via, linhas); }

	/**
	 * CTFClient.envia prints this text in the debug log as soon as the answer is read.
	 */
	public String toString() {
		return "SaidaIntertefBypass[retorno=" + retorno + ", cod_resp=" + cod_resp + ", transacao=" + num_trans
				+ ", nsu_ctf=" + nsu_ctf + "]";
	}
}
