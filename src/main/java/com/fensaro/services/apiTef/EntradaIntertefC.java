/*
 * Builds a fixed-width text record for a card-payment request, one char array per field, each
 * sized to that field's width. Most fields come in pairs: a setter that formats its input into the
 * array and a getter that returns the array itself, so a caller that writes to a returned array
 * changes this object. Numeric setters write base-10 digits right-aligned with leading zeros and
 * drop any digits that do not fit. Text setters copy from the left, fill the rest with spaces and
 * cut off what does not fit. Setters for variable-length text also write the matching length
 * field.
 */
package com.fensaro.services.apiTef;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.Vector;

public class EntradaIntertefC {
	
	private char[] operacao = new char[2];
	private char[] num_estab = new char[5];
	private char[] num_loja = new char[4];					//Código da loja
	private char[] num_pdv = new char[3];					//Código do terminal PDV (caixa)
	/**
	 * Holds only '0' or '1'; the int setter maps any non-zero input to '1'.
	 */
	private char tipo_ctf;
	private char pdv_imprime = '1';
	private char[] versao_cliente = new char[4];			//Versão no formato ww.xx
	private char[] data_cliente = new char[8];					//yyyymmdd
	private char[] num_cupom = new char[6];				//Código do cupom
	private char[] time_out = new char[4];				 
	private char[] num_trans = new char[2];
	private char[] valor = new char[12];					//em centavos
	private char[] tam_info = new char[2];				//tamanho válido no array info
	private char[] info = new char[70];					//texto genérico
	private char[] tam_senha = new char[2];
	private char[] senha = new char[17];
	private char[] plano = new char[2];
	private char[] nsu_ctf = new char[6];				//NSU Host cartão
	private char[] data_venc = new char[8];				//yyyymmdd
	private char[] cvv2 = new char[6];
	private char[] modo_entrada = new char[2];
	private char[] num_aplic = new char[19];
	private char[] tam_trilha1 = new char[2];
	private char[] tipo_pin = new char[2];
	private char[] trilha1 = new char[76];
	private char[] valor_cashback = new char[12];
	private char[] valor_tx_embarque = new char[12];
	private char[] wFlags = new char[4];
	private char[] tam_bit62 = new char[3];
	private char[] bit62 = new char[999];				//tamanho válido em tam_bit62
	/**
	 * Raw Vectors set by reference: the setters store the caller's Vector rather than copying it,
	 * and the getters hand back that same object.
	 */
	private Vector dadosPagamento;
	private Vector produtosFp;

	private char[] valor_tx_servico = new char[12];
	private char[] valor_entrada = new char[12];
	private char[] moeda = new char[3];
	private char plano_pagamento;
	
	/**
	 * Gives every field a default so the record is complete even if no setter is called: counts,
	 * codes and amounts get '0', text gets spaces. Field initializers run in source order before
	 * this body, so nome_cli, declared further down, is already allocated here.
	 */
	public EntradaIntertefC(){
		inicializa(operacao, ' ');
		inicializa(nome_cli, ' ');
		inicializa(num_estab, '0');
		inicializa(num_loja, '0');
		inicializa(num_pdv, '0');
		tipo_ctf = '0';
		pdv_imprime = '1';
		inicializa(versao_cliente, ' ');
		inicializa(data_cliente, ' ');
		inicializa(num_cupom, '0');
		inicializa(time_out, '0');
		inicializa(num_trans, ' ');
		inicializa(valor, '0');
		inicializa(tam_info, '0');
		inicializa(info, ' ');
		inicializa(tam_senha, '0');
		inicializa(senha, ' ');
		inicializa(plano, '0');
		inicializa(nsu_ctf, ' ');
		inicializa(data_venc, ' ');
		inicializa(tam_bit62, '0');
		inicializa(bit62, ' ');
		this.dadosPagamento = new Vector();
		this.produtosFp = new Vector();
		inicializa(valor_tx_servico, '0');
		inicializa(valor_entrada, '0');
		inicializa(moeda, ' ');
		plano_pagamento = ' ';
		inicializa(this.cvv2, '0');
		inicializa(modo_entrada, '0');
		inicializa(num_aplic, ' ');
		inicializa(tam_trilha1, '0');
		inicializa(this.tipo_pin, ' ');
		inicializa(this.trilha1, ' ');
		inicializa(this.valor_cashback, '0');
		inicializa(this.valor_tx_embarque, '0');
		inicializa(this.wFlags, ' ');
	}
	
	public char[] bit62(){
		return bit62;
	}
	
	/**
	 * Writes the length field first, then copies the text. For "ABC", tam_bit62 becomes "003" and
	 * bit62 holds "ABC" followed by 996 spaces. Text over 999 characters is cut to 999, and its
	 * length field keeps only the last three digits of the real length.
	 */
	public void bit62(String valor){
		this.tam_bit62(valor.length());
		for (int i=0; i < bit62.length; i++){
			if (valor.length() > i)
				bit62[i] = valor.charAt(i);
			else
				bit62[i] = ' ';
		}
	}
	
	public Vector dadosPagamento(){
		return this.dadosPagamento;
	}
	
	public void dadosPagamento(Vector dadosPagamento){
		this.dadosPagamento = dadosPagamento;
	}
	
	public Vector produtosFp(){
		return this.produtosFp;
	}
	
	public void produtosFp(Vector produtosFp){
		this.produtosFp = produtosFp;
	}
	
	public char[] data_cliente(){
		return data_cliente;
	}
	
	/**
	 * Writes the date as yyyymmdd, one digit per char, by dividing down through the powers of ten.
	 * A year above 9999 makes the first char something other than a digit.
	 */
	public void data_cliente(Data valor){
		int ano = valor.getAno();
		int mes = valor.getMes();
		int dia = valor.getDia();
		
		// Adding 48 (the code of '0') turns a value from 0 to 9 into its digit character.
		data_cliente[0] = (char) ((ano / 1000) + 48);
		ano = ano % 1000;
		data_cliente[1] = (char) ((ano / 100) + 48);
		ano = ano % 100;
		data_cliente[2] = (char) ((ano / 10) + 48);
		ano = ano % 10;
		data_cliente[3] = (char) (ano + 48);
		
		data_cliente[4] = (char) ((mes / 10) + 48);
		mes = mes % 10;
		data_cliente[5] = (char) (mes + 48);
		
		data_cliente[6] = (char) ((dia / 10) + 48);
		dia = dia % 10;
		data_cliente[7] = (char) (dia + 48);
	}
	
	public char[] data_venc(){
		return data_venc;
	}
	
	/**
	 * Same digit-by-digit yyyymmdd encoding as data_cliente, written into the expiry field.
	 */
	public void data_venc(Data valor){
		int ano = valor.getAno();
		int mes = valor.getMes();
		int dia = valor.getDia();
		
		data_venc[0] = (char) ((ano / 1000) + 48);
		ano = ano % 1000;
		data_venc[1] = (char) ((ano / 100) + 48);
		ano = ano % 100;
		data_venc[2] = (char) ((ano / 10) + 48);
		ano = ano % 10;
		data_venc[3] = (char) (ano + 48);
		
		data_venc[4] = (char) ((mes / 10) + 48);
		mes = mes % 10;
		data_venc[5] = (char) (mes + 48);
		
		data_venc[6] = (char) ((dia / 10) + 48);
		dia = dia % 10;
		data_venc[7] = (char) (dia + 48);
	}
	
	public char[] info(){
		return info;
	}
	
	/**
	 * The length field has only two digits, so text longer than 99 characters records just the
	 * last two digits of its length, for example 105 becomes "05", while the text itself is cut to
	 * 70 characters.
	 */
	public void info(String valor){
		this.tam_info(valor.length());
		for (int i=0; i < info.length; i++){
			if (valor.length() > i)
				info[i] = valor.charAt(i);
			else
				info[i] = ' ';
		}
	}
	
	/**
	 * Fills every slot of the array with one character; an empty array is left as is.
	 */
	private static void inicializa(char[] array, char c){
		for (int i=0; i < array.length; i++){
			array[i] = c;
		}
		return;
	}
	
	public char[] moeda(){
		return moeda;
	}
	
	/**
	 * Fills from the rightmost slot, taking the lowest digit each time. For example, 5 becomes
	 * "005" and 1234 becomes "234".
	 */
	public void moeda(int valor){
		for (int i=moeda.length-1; i >= 0; i--){
			moeda[i] = (char) (48 + valor%10);
			valor = valor/10;
		}
	}
	
	public char[] nsu_ctf(){
		return nsu_ctf;
	}
	
	/**
	 * Input that parses as an int is rebuilt from that int, so leading zeros are dropped, and then
	 * passed to StringUtil.completaString with the field width and '0'. Input that does not parse
	 * is copied as it was given.
	 */
	public void nsu_ctf(String valor){
		try{
			int aux = Integer.parseInt(valor);
			valor = StringUtil.completaString(""+aux, nsu_ctf.length, '0', 3);
		}
		catch(NumberFormatException e){}
		
		for (int i=0; i < this.nsu_ctf.length; i++){
			if (valor.length() > i)
				nsu_ctf[i] = valor.charAt(i);
			else
				nsu_ctf[i] = ' ';
		}
	}
	
	public char[] num_cupom(){
		return num_cupom;
	}
	
	/**
	 * Same parse-then-pad pattern as nsu_ctf, at the coupon field's width of 6.
	 */
	public void num_cupom(String valor){
		try{
			int aux = Integer.parseInt(valor);
			valor = StringUtil.completaString(""+aux, num_cupom.length, '0', 3);
		}
		catch(NumberFormatException e){}
		for (int i=0; i < this.num_cupom.length; i++){
			if (valor.length() > i)
				num_cupom[i] = valor.charAt(i);
			else
				num_cupom[i] = ' ';
		}
	}
	
	public char[] num_estab(){
		return num_estab;
	}
	
	/**
	 * Same parse-then-pad pattern, at a width of 5.
	 */
	public void num_estab(String valor){
		try{
			int aux = Integer.parseInt(valor);
			valor = StringUtil.completaString(""+aux, num_estab.length, '0', 3);
		}
		catch(NumberFormatException e){}
		for (int i=0; i < this.num_estab.length; i++){
			if (valor.length() > i)
				num_estab[i] = valor.charAt(i);
			else
				num_estab[i] = ' ';
		}
	}
	
	public char[] num_loja(){
		return num_loja;
	}
	
	/**
	 * Same parse-then-pad pattern, at a width of 4.
	 */
	public void num_loja(String valor){
		try{
			int aux = Integer.parseInt(valor);
			valor = StringUtil.completaString(""+aux, num_loja.length, '0', 3);
		}
		catch(NumberFormatException e){}
		for (int i=0; i < this.num_loja.length; i++){
			if (valor.length() > i)
				num_loja[i] = valor.charAt(i);
			else
				num_loja[i] = ' ';
		}
	}
	
	public char[] num_pdv(){
		return num_pdv;
	}
	
	/**
	 * Same parse-then-pad pattern, at a width of 3.
	 */
	public void num_pdv(String valor){
		try{
			int aux = Integer.parseInt(valor);
			valor = StringUtil.completaString(""+aux, num_pdv.length, '0', 3);
		}
		catch(NumberFormatException e){}
		for (int i=0; i < this.num_pdv.length; i++){
			if (valor.length() > i)
				num_pdv[i] = valor.charAt(i);
			else
				num_pdv[i] = ' ';
		}
	}
	
	public char[] num_trans(){
		return num_trans;
	}
	
	/**
	 * Two digits, for example 7 becomes "07". Values of 100 or more make the first char something
	 * other than a digit, because valor/10 is then above 9.
	 */
	public void num_trans(int valor){
		num_trans[0] = (char) ((valor/10)+48);
		valor = valor%10;
		num_trans[1] = (char) (valor+48);
	}
	
	public char[] operacao(){
		return operacao;
	}
	
	/**
	 * Plain text copy into two slots, with no length field.
	 */
	public void operacao(String valor){
		for (int i=0; i < this.operacao.length; i++){
			if (valor.length() > i)
				operacao[i] = valor.charAt(i);
			else
				operacao[i] = ' ';
		}
	}
	
	public char pdv_imprime(){
		return pdv_imprime;
	}
	
	public void pdv_imprime(char valor){
		this.pdv_imprime = valor;
	}
	
	public char[] plano(){
		return plano;
	}
	
	/**
	 * Right-aligned two-digit encoding; 3 becomes "03" and only the last two digits of larger
	 * values are kept.
	 */
	public void plano(int valor){
		for (int i=plano.length-1; i >= 0; i--){
			plano[i] = (char) (48 + valor%10);
			valor = valor/10;
		}
	}
	
	public char plano_pagamento(){
		return this.plano_pagamento;
	}
	
	public void plano_pagamento(char valor){
		this.plano_pagamento = valor;
	}
	
	public char[] senha(){
		return senha;
	}
	
	/**
	 * Sets tam_senha from the input length before copying. The text field holds 17 characters, so
	 * any longer input is cut.
	 */
	public void senha(String valor){
		this.tam_senha(valor.length());
		for (int i=0; i < this.senha.length; i++){
			if (valor.length() > i)
				senha[i] = valor.charAt(i);
			else
				senha[i] = ' ';
		}
	}
	
	public char[] tam_bit62(){
		return tam_bit62;
	}
	
	/**
	 * Three right-aligned digits, enough for lengths up to the 999-slot bit62 field.
	 */
	public void tam_bit62(int valor){
		for (int i=tam_bit62.length-1; i >= 0; i--){
			tam_bit62[i] = (char) (48 + valor%10);
			valor = valor/10;
		}
	}
	
	public char[] tam_info(){
		return tam_info;
	}
	
	public void tam_info(int valor){
		for (int i=tam_info.length-1; i >= 0; i--){
			tam_info[i] = (char) (48 + valor%10);
			valor = valor/10;
		}
	}
	
	public char[] tam_senha(){
		return tam_senha;
	}
	
	public void tam_senha(int valor){
		// A length of exactly 99 is written as the fixed pair "#8" instead of its digits; every
		// other value gets two right-aligned digits.
		if (valor == 99){
			tam_senha[0] = '#';
			tam_senha[1] = '8';
		}
		else{
			for (int i=tam_senha.length-1; i >= 0; i--){
				tam_senha[i] = (char) (48 + valor%10);
				valor = valor/10;
			}
		}
	}
	
	public char[] time_out(){
		return time_out;
	}
	
	/**
	 * Four digits by explicit division; 60 becomes "0060". Values of 10000 or more make the first
	 * char something other than a digit.
	 */
	public void time_out(int valor){
		time_out[0] = (char) ((valor/1000)+48);
		valor = valor%1000;
		time_out[1] = (char) ((valor/100)+48);
		valor = valor%100;
		time_out[2] = (char) ((valor/10)+48);
		valor = valor%10;
		time_out[3] = (char) (valor+48);
	}
	
	public char tipo_ctf(){
		return tipo_ctf;
	}
	
	public void tipo_ctf(int valor){
		tipo_ctf = (valor == 0) ? '0' : '1';
	}
	
	public char[] valor(){
		return valor;
	}
	
	/**
	 * Converts the amount to cents. Moving the point two places right and rounding half-up to
	 * scale 0 turns 12.345 into 1234.5, then 1235. That is stored as "000000001235". Amounts over
	 * 12 digits of cents lose their leading digits.
	 */
	public void valor(CSIBigDecimal valor){
		CSIBigDecimal aux = valor.movePointRight(2);
		aux = aux.setScale(0, BigDecimal.ROUND_HALF_UP);
		long lng = aux.longValue();
		
		for (int i=this.valor.length-1; i >= 0; i--){
			this.valor[i] = (char) ((lng%10)+48);
			lng = lng/10;
		}
	}
	
	public char[] valor_entrada(){
		return this.valor_entrada;
	}
	
	/**
	 * Same cents conversion and 12-digit right-aligned encoding as valor.
	 */
	public void valor_entrada(CSIBigDecimal valor){
		CSIBigDecimal aux = valor.movePointRight(2);
		aux = aux.setScale(0, BigDecimal.ROUND_HALF_UP);
		long lng = aux.longValue();
		
		for (int i=this.valor_entrada.length-1; i >= 0; i--){
			this.valor_entrada[i] = (char) ((lng%10)+48);
			lng = lng/10;
		}
	}
	
	public char[] valor_tx_servico(){
		return this.valor_tx_servico;
	}
	
	/**
	 * Same cents conversion and 12-digit right-aligned encoding as valor.
	 */
	public void valor_tx_servico(CSIBigDecimal valor){
		CSIBigDecimal aux = valor.movePointRight(2);
		aux = aux.setScale(0, BigDecimal.ROUND_HALF_UP);
		long lng = aux.longValue();
		
		for (int i=this.valor_tx_servico.length-1; i >= 0; i--){
			this.valor_tx_servico[i] = (char) ((lng%10)+48);
			lng = lng/10;
		}
	}
	
	public char[] versao_cliente() {
		return versao_cliente;
	}

	/**
	 * Encodes a version such as 12.34 as the digits "1234". Moving the point gives 1234, and
	 * longValue drops any further fraction with no rounding, unlike the amount setters.
	 */
	public void versao_cliente(CSIBigDecimal valor) {
		valor = valor.movePointRight(2);

		long valorLong  = valor.longValue();
		String valorStr = "" + valorLong;

		// Strings of up to four digits are padded to four with '0' by StringUtil.completaString.
		// Longer ones keep their first four digits, so 123.45 becomes "1234".
		if (valorStr.length() <= 4)
			valorStr = StringUtil.completaString(valorStr, 4, '0', true);
		else
			valorStr = valorStr.substring(0, 4);

		// Each of the four characters is parsed separately, then written back as its digit char.
		long dezena    = Long.parseLong(valorStr.substring(0, 1));
		long unidade   = Long.parseLong(valorStr.substring(1, 2));
		long decimo    = Long.parseLong(valorStr.substring(2, 3));
		long centesimo = Long.parseLong(valorStr.substring(3, 4));

		versao_cliente[0] = (char) (48 + dezena);
		versao_cliente[1] = (char) (48 + unidade);
		versao_cliente[2] = (char) (48 + decimo);
		versao_cliente[3] = (char) (48 + centesimo);
	}

	/**
	 * Declared below the constructor but allocated before the constructor body runs, so the
	 * constructor's fill with spaces is applied to it.
	 */
	private char[] nome_cli = new char[30];
	
	public char[] nome_cli(){
		return nome_cli;
	}
	
	/**
	 * Plain text copy into 30 slots, with no length field.
	 */
	public void nome_cli(String valor){
		for (int i=0; i < this.nome_cli.length; i++){
			if (valor.length() > i)
				nome_cli[i] = valor.charAt(i);
			else
				nome_cli[i] = ' ';
		}
	}

	public char[] cvv2(){
		return cvv2;
	}
	
	/**
	 * Plain text copy into 6 slots; unused slots become spaces rather than the '0' the constructor
	 * set.
	 */
	public void cvv2(String valor){
		for (int i=0; i < this.cvv2.length; i++){
			if (valor.length() > i)
				cvv2[i] = valor.charAt(i);
			else
				cvv2[i] = ' ';
		}
	}
	
	public char[] modo_entrada(){
		return modo_entrada;
	}
	
	/**
	 * Two right-aligned digits; only the last two digits of larger values are kept.
	 */
	public void modo_entrada(int valor){
		for (int i=this.modo_entrada.length-1; i >= 0; i--){
			this.modo_entrada[i] = (char) ((valor%10)+48);
			valor = valor/10;
		}
	}
	
	public char[] num_aplic(){
		return this.num_aplic;
	}
	
	/**
	 * Plain text copy into 19 slots.
	 */
	public void num_aplic(String valor){
		for (int i=0; i < this.num_aplic.length; i++){
			if (valor.length() > i)
				num_aplic[i] = valor.charAt(i);
			else
				num_aplic[i] = ' ';
		}
	}
	
	public char[] tam_trilha1(){
		return tam_trilha1;
	}
	
	/**
	 * Two right-aligned digits, set by trilha1 from the input length.
	 */
	public void tam_trilha1(int valor){
		for (int i=tam_trilha1.length-1; i >= 0; i--){
			tam_trilha1[i] = (char) (48 + valor%10);
			valor = valor/10;
		}
	}
	
	public char[] tipo_pin(){
		return this.tipo_pin;
	}
	
	public void tipo_pin(String valor){
		for (int i=0; i < this.tipo_pin.length; i++){
			if (valor.length() > i)
				tipo_pin[i] = valor.charAt(i);
			else
				tipo_pin[i] = ' ';
		}
	}
	
	public char[] trilha1(){
		return this.trilha1;
	}
	
	/**
	 * Writes the length first, then copies up to 76 characters. Input longer than 99 characters
	 * records only the last two digits of its length.
	 */
	public void trilha1(String valor){
		this.tam_trilha1(valor.length());
		for (int i=0; i < this.trilha1.length; i++){
			if (valor.length() > i)
				trilha1[i] = valor.charAt(i);
			else
				trilha1[i] = ' ';
		}
	}
	
	
	public char[] valor_cashback(){
		return this.valor_cashback;
	}
	
	/**
	 * Same cents conversion and 12-digit encoding as valor.
	 */
	public void valor_cashback(CSIBigDecimal valor){
		CSIBigDecimal aux = valor.movePointRight(2);
		aux = aux.setScale(0, BigDecimal.ROUND_HALF_UP);
		long lng = aux.longValue();
		
		for (int i=this.valor_cashback.length-1; i >= 0; i--){
			this.valor_cashback[i] = (char) ((lng%10)+48);
			lng = lng/10;
		}
	}
	
	public char[] valor_tx_embarque(){
		return this.valor_tx_embarque;
	}
	
	/**
	 * Same cents conversion and 12-digit encoding as valor.
	 */
	public void valor_tx_embarque(CSIBigDecimal valor){
		CSIBigDecimal aux = valor.movePointRight(2);
		aux = aux.setScale(0, BigDecimal.ROUND_HALF_UP);
		long lng = aux.longValue();
		
		for (int i=this.valor_tx_embarque.length-1; i >= 0; i--){
			this.valor_tx_embarque[i] = (char) ((lng%10)+48);
			lng = lng/10;
		}
	}
	
	public char[] wFlags(){
		return this.wFlags;
	}

	/**
	 * Four right-aligned decimal digits, for example 12 becomes "0012". The constructor fills this
	 * field with spaces, so it stays blank until this setter is called.
	 */
	public void wFlags(int valor){
		for (int i=this.wFlags.length-1; i >= 0; i--){
			this.wFlags[i] = (char) ((valor%10)+48);
			valor = valor/10;
		}
	}
}
