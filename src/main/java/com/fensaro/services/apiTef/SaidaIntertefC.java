/*
 * Holds one set of transaction output values as fixed-width char buffers, with a getter/setter
 * pair named after each field. Each String setter copies its input into the buffer up to the
 * buffer's length and pads the rest with spaces, so longer input is cut and shorter input is
 * space-filled. Getters turn the buffers back into values: many trim to a String, count and length
 * fields parse to int, amount fields are read as cents into CSIBigDecimal, and single-char flags
 * map to booleans. The constructor blanks most fields, and bit62() and msg_display() rely on
 * tam_bit62 and tam_msg holding valid numbers before they are read.
 */
package com.fensaro.services.apiTef;

import com.fensaro.util.CSIBigDecimal;

public class SaidaIntertefC {
	/**
	 * Each array length is the field's fixed width and no setter resizes it, so these sizes alone
	 * decide how many characters are kept, e.g. cod_autorizadora keeps two.
	 */
	private char[] cod_autorizadora = new char[2];
	private char[] nome_autorizadora = new char[12];
	private char[] cod_van = new char[2];
	private char[] nome_van = new char[12];
	private char[] cod_aprov = new char[6];
	private char[] cod_if = new char[4];
	private char[] nome_if = new char[12];
	private char[] nsu_ctf = new char[6];
	/**
	 * valor_parcela is as wide as valor_total but is read back as a trimmed String, not converted
	 * from cents.
	 */
	private char[] valor_parcela = new char[12];
	private char[] valor_total = new char[12];
	private char[] tx_juros = new char[5];
	private char trans_dispo;
	private char valida_cart;
	private char sol_senha;
	private char CDC_PRE_habilitado;
	private char[] cod_orig = new char[15];
	private char[] dia = new char[2];
	private char[] mes = new char[2];
	private char[] ano = new char[4];
	private char[] hora = new char[2];
	private char[] minuto = new char[2];
	private char[] segundo = new char[2];
	private char[] val_trans = new char[12];
	private char via_cartao;
	private char[] logomarca = new char[50];
	private char[] saldo_cli = new char[12];
	private char[] data_venc_cart = new char[4];
	private char tipo_aprov;
	private char[] cod_proc = new char[6];
	private char[] mac = new char[4];
	private char tipo_cartao;
	private char[] wkey = new char[16];
	private char[] num_trans = new char[2];
	private char[] tam_bit62 = new char[3];
	/**
	 * 999 is the largest value the three-char tam_bit62 can hold, so a length read from it cannot
	 * run past this buffer unless it is negative.
	 */
	private char[] bit62 = new char[999];
	private char[] msg_display = new char[40];
	private char[] tam_msg = new char[2];
	private char[] retorno = new char[2];
	private char[] cod_resp = new char[2];
	/**
	 * cod_erro is the only field stored as a number rather than as characters, so it is set and
	 * read with no padding or parsing.
	 */
	private long cod_erro;
	private char[] nsu_aut = new char[9];
	private char[] numero_parcelas = new char[2];
	private char CDC_habilitado;  

public SaidaIntertefC() {

	// Blanking through the setters fills each buffer with spaces; trimming getters then return "",
	// but the int getters such as num_trans(), retorno() and tam_bit62() throw
	// NumberFormatException on that blank value until a digit string is set.
	this.cod_autorizadora("");
	this.nome_autorizadora("");
	this.cod_van("");
	this.nome_van("");
	this.cod_aprov("");
	this.cod_if("");
	this.nome_if("");
	this.nsu_ctf("");
	this.valor_parcela("");
	this.valor_total("");
	this.tx_juros("");
	this.trans_dispo('0');
	this.valida_cart('0');
	this.sol_senha('0');
	this.num_trans("");
	this.tam_bit62("");
	this.bit62("");
	this.msg_display("");
	this.tam_msg("");
	this.retorno("");
	this.cod_resp("");
	this.cod_erro(0);
	this.nsu_aut("");
	this.numero_parcelas("");
	this.CDC_PRE_habilitado('0');
	this.cod_orig("");
	this.dia("");
	this.mes("");
	this.ano("");
	this.hora("");
	this.minuto("");
	this.segundo("");
	// val_trans alone starts as "0" instead of "", so val_trans() has a digit to read right after
	// construction, unlike the other amount fields.
	this.val_trans("0");
	this.via_cartao('0');
	this.logomarca("");
	this.saldo_cli("");
	this.data_venc_cart("");
	this.tipo_aprov('0');
	this.cod_proc("");
	this.mac("");
	this.tipo_cartao('0');
	this.wkey("");

}

// retorna apenas os primeiros tam_bit62 caracteres do campo
public java.lang.String bit62() {

	// The copy length comes from tam_bit62(), so tam_bit62 must hold a number from 0 to 999 first;
	// the blank value left by the constructor makes parseInt throw NumberFormatException, and a
	// negative number fails the array allocation.
	char[] aux = new char[this.tam_bit62()];

	System.arraycopy(bit62, 0, aux, 0, aux.length);

	// Unlike the other getters the result is not trimmed, so padding inside the length is kept,
	// e.g. tam_bit62 "5" after bit62("AB") returns "AB" followed by three spaces.
	return new String(aux);

}

/**
 * Does not touch tam_bit62, so callers set both for bit62() to return the new content at the right
 * length; a null valor throws NullPointerException at valor.length().
 */
public void bit62(java.lang.String valor) {

	for (int i = 0; i < bit62.length; i++) {

		// Once i reaches the input length every remaining slot is padded, e.g. "AB" fills slots 0
		// and 1 and spaces 2 through 998; characters past index 998 are dropped.
		if (valor.length() > i) {

			bit62[i] = valor.charAt(i);

		} else {

			bit62[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String cod_aprov() {

	// trim also strips leading spaces and control characters, so a value stored as " 12" reads
	// back as "12".
	return new String(cod_aprov).trim();

}

/**
 * Same copy-and-pad as every String setter here: cod_aprov("1234567") stores "123456" and drops
 * the 7, while cod_aprov("12") stores "12" plus four spaces that cod_aprov() trims away.
 */
public void cod_aprov(java.lang.String valor) {

	for (int i = 0; i < cod_aprov.length; i++) {

		if (valor.length() > i) {

			cod_aprov[i] = valor.charAt(i);

		} else {

			cod_aprov[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String cod_autorizadora() {

	return new String(cod_autorizadora).trim();

}

public void cod_autorizadora(java.lang.String valor) {

	for (int i = 0; i < cod_autorizadora.length; i++) {

		if (valor.length() > i) {

			cod_autorizadora[i] = valor.charAt(i);

		} else {

			cod_autorizadora[i] = ' ';

		}//fim do else

	}//fim do for

}

public long cod_erro() {

	return this.cod_erro;

}

public void cod_erro(long valor) {

	this.cod_erro = valor;

}

public java.lang.String cod_if() {

	return new String(cod_if).trim();

}

public void cod_if(java.lang.String valor) {

	for (int i = 0; i < cod_if.length; i++) {

		if (valor.length() > i) {

			cod_if[i] = valor.charAt(i);

		} else {

			cod_if[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String cod_resp() {

	return new String(cod_resp).trim();

}

public void cod_resp(java.lang.String valor) {

	for (int i = 0; i < cod_resp.length; i++) {

		if (valor.length() > i) {

			cod_resp[i] = valor.charAt(i);

		} else {

			cod_resp[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String cod_van() {

	return new String(cod_van).trim();

}

public void cod_van(java.lang.String valor) {

	for (int i = 0; i < cod_van.length; i++) {

		if (valor.length() > i) {

			cod_van[i] = valor.charAt(i);

		} else {

			cod_van[i] = ' ';

		}//fim do else

	}//fim do for

}

// retorna apenas os primeiros tam_msg caracteres da mensagem
public java.lang.String msg_display() {

	// tam_msg is two chars and can hold up to 99 while msg_display is only 40 wide, so tam_msg
	// must be from 0 to 40 or System.arraycopy throws IndexOutOfBoundsException; a blank tam_msg
	// throws NumberFormatException first.
	char[] aux = new char[this.tam_msg()];

	System.arraycopy(msg_display, 0, aux, 0, aux.length);

	// Trimming after the cut drops padding inside the tam_msg window, e.g. tam_msg "10" with
	// "HELLO" stored returns "HELLO".
	return new String(aux).trim();

}

public void msg_display(java.lang.String valor) {

	// All 40 chars are written whatever tam_msg holds; only the reader limits how many of them
	// count.
	for (int i = 0; i < msg_display.length; i++) {

		if (valor.length() > i) {

			msg_display[i] = valor.charAt(i);

		} else {

			msg_display[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String nome_autorizadora() {

	return new String(nome_autorizadora).trim();

}

public void nome_autorizadora(java.lang.String valor) {

	for (int i = 0; i < nome_autorizadora.length; i++) {

		if (valor.length() > i) {

			nome_autorizadora[i] = valor.charAt(i);

		} else {

			nome_autorizadora[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String nome_if() {

	return new String(nome_if).trim();

}

public void nome_if(java.lang.String valor) {

	for (int i = 0; i < nome_if.length; i++) {

		if (valor.length() > i) {

			nome_if[i] = valor.charAt(i);

		} else {

			nome_if[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String nome_van() {

	return new String(nome_van).trim();

}

public void nome_van(java.lang.String valor) {

	for (int i = 0; i < nome_van.length; i++) {

		if (valor.length() > i) {

			nome_van[i] = valor.charAt(i);

		} else {

			nome_van[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String nsu_aut() {

	return new String(nsu_aut).trim();

}

public void nsu_aut(java.lang.String valor) {

	for (int i = 0; i < nsu_aut.length; i++) {

		if (valor.length() > i) {

			nsu_aut[i] = valor.charAt(i);

		} else {

			nsu_aut[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String nsu_ctf() {

	return new String(nsu_ctf).trim();

}

public void nsu_ctf(java.lang.String valor) {

	for (int i = 0; i < nsu_ctf.length; i++) {

		if (valor.length() > i) {

			nsu_ctf[i] = valor.charAt(i);

		} else {

			nsu_ctf[i] = ' ';

		}//fim do else

	}//fim do for

}

public int num_trans() {

	// Two chars parsed as an int, so stored digits give 0 to 99; blank or non-numeric content
	// throws NumberFormatException.
	return Integer.parseInt(new String(num_trans).trim());

}

public void num_trans(java.lang.String valor) {

	for (int i = 0; i < num_trans.length; i++) {

		if (valor.length() > i) {

			num_trans[i] = valor.charAt(i);

		} else {

			num_trans[i] = ' ';

		}//fim do else

	}//fim do for

}

public int numero_parcelas() {

	return Integer.parseInt(new String(numero_parcelas).trim());

}

public void numero_parcelas(java.lang.String valor) {

	for (int i = 0; i < numero_parcelas.length; i++) {

		if (valor.length() > i) {

			numero_parcelas[i] = valor.charAt(i);

		} else {

			numero_parcelas[i] = ' ';

		}//fim do else

	}//fim do for

}

public int retorno() {

	// Parses like num_trans(), e.g. retorno("0") stores "0" plus a space and returns 0.
	return Integer.parseInt(new String(retorno).trim());

}

public void retorno(java.lang.String valor) {

	for (int i = 0; i < retorno.length; i++) {

		if (valor.length() > i) {

			retorno[i] = valor.charAt(i);

		} else {

			retorno[i] = ' ';

		}//fim do else

	}//fim do for

}

public boolean sol_senha() {

	// Any char other than '0' counts as true, e.g. 'S' or a space, whereas trans_dispo() and
	// CDC_habilitado() accept only '1'.
	if (sol_senha != '0') {

		return true;

	}//fim do if

	return false;

}

public void sol_senha(char valor) {

	this.sol_senha = valor;

}

public int tam_bit62() {

	// Three chars parsed to int; bit62() uses this as its copy length.
	return Integer.parseInt(new String(tam_bit62).trim());

}

public void tam_bit62(java.lang.String valor) {

	for (int i = 0; i < tam_bit62.length; i++) {

		if (valor.length() > i) {

			tam_bit62[i] = valor.charAt(i);

		} else {

			tam_bit62[i] = ' ';

		}//fim do else

	}//fim do for

}

public int tam_msg() {

	// Two chars parsed to int; msg_display() uses this as its copy length.
	return Integer.parseInt(new String(tam_msg).trim());

}

public void tam_msg(java.lang.String valor) {

	for (int i = 0; i < tam_msg.length; i++) {

		if (valor.length() > i) {

			tam_msg[i] = valor.charAt(i);

		} else {

			tam_msg[i] = ' ';

		}//fim do else

	}//fim do for

}

public boolean trans_dispo() {

	if (trans_dispo == '1') {

		return true;

	}//fim do if

	return false;

}

public void trans_dispo(char valor) {

	this.trans_dispo = valor;

}

public java.lang.String tx_juros() {

	return new String(tx_juros).trim();

}

public void tx_juros(java.lang.String valor) {

	for (int i = 0; i < tx_juros.length; i++) {

		if (valor.length() > i) {

			tx_juros[i] = valor.charAt(i);

		} else {

			tx_juros[i] = ' ';

		}//fim do else

	}//fim do for

}

public boolean valida_cart() {

	// valida_cart is read by two methods: this one is true for '1' or '3', and valida_cvv2() is
	// true for '2' or '3', so '3' makes both true and the constructor's '0' makes both false.
	if (valida_cart != '1' && valida_cart != '3') {

		return false;

	}//fim do if

	return true;

}

public void valida_cart(char valor) {

	this.valida_cart = valor;

}

public java.lang.String valor_parcela() {

	return new String(valor_parcela).trim();

}

public void valor_parcela(java.lang.String valor) {

	for (int i = 0; i < valor_parcela.length; i++) {

		if (valor.length() > i) {

			valor_parcela[i] = valor.charAt(i);

		} else {

			valor_parcela[i] = ' ';

		}//fim do else

	}//fim do for

}

// o valor vem em centavos; desloca duas casas decimais
public CSIBigDecimal valor_total() {

	// String.valueOf(char[]) builds text from the whole buffer, which is trimmed before
	// CSIBigDecimal parses it; right after construction the text passed is "".
	CSIBigDecimal big = new CSIBigDecimal(String.valueOf(valor_total).trim());

	// For example valor_total("12345") is parsed as 12345 and returned as 123.45, and "5" gives
	// 0.05.
	big = big.movePointLeft(2);

	return big;

}

public void valor_total(java.lang.String valor) {

	for (int i = 0; i < valor_total.length; i++) {

		if (valor.length() > i) {

			valor_total[i] = valor.charAt(i);

		} else {

			valor_total[i] = ' ';

		}//fim do else

	}//fim do for

}

public boolean CDC_habilitado(){
	if(this.CDC_habilitado == '1'){
		return true;
	}else{
		return false;
	}
}

public void CDC_habilitado(char valor){
	this.CDC_habilitado = valor;
}

private char[] valor_tx_embarque = new char[12];
private char[] valor_tx_servico = new char[12];

public java.lang.String ano() {

	return new String(ano).trim();

}

public void ano(java.lang.String valor) {

	for (int i = 0; i < ano.length; i++) {

		if (valor.length() > i) {

			ano[i] = valor.charAt(i);

		} else {

			ano[i] = ' ';

		}//fim do else

	}//fim do for

}

public char CDC_PRE_habilitado() {

	// Unlike CDC_habilitado(), this returns the raw char, so callers compare it themselves; the
	// constructor sets it to '0'.
	return this.CDC_PRE_habilitado;

}

public void CDC_PRE_habilitado(char valor) {

	this.CDC_PRE_habilitado = valor;

}

public java.lang.String cod_orig() {

	return new String(cod_orig).trim();

}

public void cod_orig(java.lang.String valor) {

	for (int i = 0; i < cod_orig.length; i++) {

		if (valor.length() > i) {

			cod_orig[i] = valor.charAt(i);

		} else {

			cod_orig[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String cod_proc() {

	return new String(cod_proc).trim();

}

public void cod_proc(java.lang.String valor) {

	for (int i = 0; i < cod_proc.length; i++) {

		if (valor.length() > i) {

			cod_proc[i] = valor.charAt(i);

		} else {

			cod_proc[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String data_venc_cart() {

	return new String(data_venc_cart).trim();

}

public void data_venc_cart(java.lang.String valor) {

	for (int i = 0; i < data_venc_cart.length; i++) {

		if (valor.length() > i) {

			data_venc_cart[i] = valor.charAt(i);

		} else {

			data_venc_cart[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String dia() {

	return new String(dia).trim();

}

public void dia(java.lang.String valor) {

	for (int i = 0; i < dia.length; i++) {

		if (valor.length() > i) {

			dia[i] = valor.charAt(i);

		} else {

			dia[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String hora() {

	return new String(hora).trim();

}

public void hora(java.lang.String valor) {

	for (int i = 0; i < hora.length; i++) {

		if (valor.length() > i) {

			hora[i] = valor.charAt(i);

		} else {

			hora[i] = ' ';

		}//fim do else

	}//fim do for

}

// o indice da master key compartilha o campo sol_senha
public char indiceMasterKey() {

	// Returns the raw char, while sol_senha() reduces the same char to a boolean, so setting one
	// meaning also sets the other; the constructor's '0' gives '0' here and false there.
	return this.sol_senha;

}

public String indMKey() {

	// Wraps that same char in a one-char String, e.g. '3' becomes "3".
	return new StringBuffer("").append(this.sol_senha).toString();

}

public java.lang.String logomarca() {

	return new String(logomarca).trim();

}

public void logomarca(java.lang.String valor) {

	for (int i = 0; i < logomarca.length; i++) {

		if (valor.length() > i) {

			logomarca[i] = valor.charAt(i);

		} else {

			logomarca[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String mac() {

	return new String(mac).trim();

}

public void mac(java.lang.String valor) {

	for (int i = 0; i < mac.length; i++) {

		if (valor.length() > i) {

			mac[i] = valor.charAt(i);

		} else {

			mac[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String mes() {

	return new String(mes).trim();

}

public void mes(java.lang.String valor) {

	for (int i = 0; i < mes.length; i++) {

		if (valor.length() > i) {

			mes[i] = valor.charAt(i);

		} else {

			mes[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String minuto() {

	return new String(minuto).trim();

}

public void minuto(java.lang.String valor) {

	for (int i = 0; i < minuto.length; i++) {

		if (valor.length() > i) {

			minuto[i] = valor.charAt(i);

		} else {

			minuto[i] = ' ';

		}//fim do else

	}//fim do for

}

public CSIBigDecimal saldo_cli() {

	// Same cents reading as valor_total(): saldo_cli("1000") is returned as 10.00.
	CSIBigDecimal big = new CSIBigDecimal(String.valueOf(saldo_cli).trim());

	big = big.movePointLeft(2);

	return big;

}

public void saldo_cli(java.lang.String valor) {

	for (int i = 0; i < saldo_cli.length; i++) {

		if (valor.length() > i) {

			saldo_cli[i] = valor.charAt(i);

		} else {

			saldo_cli[i] = ' ';

		}//fim do else

	}//fim do for

}

public java.lang.String segundo() {

	return new String(segundo).trim();

}

public void segundo(java.lang.String valor) {

	for (int i = 0; i < segundo.length; i++) {

		if (valor.length() > i) {

			segundo[i] = valor.charAt(i);

		} else {

			segundo[i] = ' ';

		}//fim do else

	}//fim do for

}

public char tipo_aprov() {

	// Raw char with no boolean mapping; the constructor sets '0'.
	return this.tipo_aprov;

}

public void tipo_aprov(char valor) {

	this.tipo_aprov = valor;

}

public char tipo_cartao() {

	return this.tipo_cartao;

}

public void tipo_cartao(char valor) {

	this.tipo_cartao = valor;

}

public CSIBigDecimal val_trans() {

	// Because val_trans starts as "0", this returns 0.00 right after construction.
	CSIBigDecimal big = new CSIBigDecimal(String.valueOf(val_trans).trim());

	big = big.movePointLeft(2);

	return big;

}

public void val_trans(java.lang.String valor) {

	for (int i = 0; i < val_trans.length; i++) {

		if (valor.length() > i) {

			val_trans[i] = valor.charAt(i);

		} else {

			val_trans[i] = ' ';

		}//fim do else

	}//fim do for

}

public boolean valida_cvv2() {

	// Has no field of its own and reads valida_cart; true only for '2' or '3'.
	if (valida_cart != '2' && valida_cart != '3') {

		return false;

	}//fim do if

	return true;

}

public CSIBigDecimal valor_tx_embarque() {

	CSIBigDecimal big = new CSIBigDecimal(String.valueOf(valor_tx_embarque)
			.trim());

	// Cents reading as in valor_total(), e.g. valor_tx_embarque("250") returns 2.50.
	big = big.movePointLeft(2);

	return big;

}

public void valor_tx_embarque(java.lang.String valor) {

	for (int i = 0; i < valor_tx_embarque.length; i++) {

		if (valor.length() > i) {

			valor_tx_embarque[i] = valor.charAt(i);

		} else {

			valor_tx_embarque[i] = ' ';

		}//fim do else

	}//fim do for

}

public CSIBigDecimal valor_tx_servico() {

	CSIBigDecimal big = new CSIBigDecimal(String.valueOf(valor_tx_servico)
			.trim());

	// Same two-place shift, e.g. valor_tx_servico("7") returns 0.07.
	big = big.movePointLeft(2);

	return big;

}

public void valor_tx_servico(java.lang.String valor) {

	for (int i = 0; i < valor_tx_servico.length; i++) {

		if (valor.length() > i) {

			valor_tx_servico[i] = valor.charAt(i);

		} else {

			valor_tx_servico[i] = ' ';

		}//fim do else

	}//fim do for

}

public char via_cartao() {

	// Raw char; the constructor sets '0' and nothing here maps it to a boolean.
	return this.via_cartao;

}

public void via_cartao(char valor) {

	this.via_cartao = valor;

}

public java.lang.String wkey() {

	return new String(wkey).trim();

}

public void wkey(java.lang.String valor) {

	// wkey keeps at most 16 chars, so a longer value is cut to its first 16, and wkey() trims the
	// padding.
	for (int i = 0; i < wkey.length; i++) {

		if (valor.length() > i) {

			wkey[i] = valor.charAt(i);

		} else {

			wkey[i] = ' ';

		}//fim do else

	}//fim do for

}

}
