/*
 * Drives an ImpressoraCheque over the shared ProtocoloProcomp connection that the constructor
 * opens, sending each command as an ASCII string through envia. imprimeCheque sends "011" and then
 * one "02" command. That command holds the line offsets as single characters, fixed column
 * characters, the amount in cents, the payee, the city and a two-digit date. The overloads that
 * take a message, and imprimeChequeLeCMC7, all end in that same print. Several methods, such as
 * alinhaDocumento and limpaErroPendente, do nothing for this device.
 */
package com.fensaro.devices.procomp;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

public class ImpressoraChequeProcomp extends ImpressoraCheque {
	
	private boolean flagPoucoPapel;
	private final static char VALOR_X = 'K';
	private final static char EXT1_X = 0x03;
	private final static char EXT2_X = 0x01;
	private final static char FAVOR_X = 0x01;
	private final static char LOCAL_X = 0x12;
	private final static char DIA_X = '7';
	private final static char MES_X = 'D';
	private final static char ANO_X = 'U';

	private ProtocoloProcomp proto;

	private String moeda;
	private String moedas;

	public ImpressoraChequeProcomp(String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoLocal {
		super(72,60 * 2,12,8,false);
		// A failure getting the protocol keeps that exception's code, while a failure opening the
		// port is reported as PER107.
		try {
			proto = ProtocoloProcomp.getInstanciaProtocolo();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		
		try {
			proto.abrirComunicacao( serial, baudRate, dataBits, parity, stopBits );
		}
		catch(ExcecaoPortaSerial e) {
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER107", e);
		}

	}
	
	public void alinhaDocumento() throws ExcecaoErroImpressora {
	}
	
	/**
	 * Sends "010" first, then "03" with five spaces and linhas[0] justified to 40 characters. The
	 * other lines and both coordinate arrays are not read, and an empty linhas throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void autenticaCheque( String[] linhas, double[] xLinhas, double[] yLinhas ) throws ExcecaoErroImpressora {
		String cmd;	
		
		cmd = "010";
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		proto.envia( comando, false, 20000 );
		
		cmd = "03     ";
		cmd += Formatador.justificarTexto(linhas[0], 40, false, ' ');
		
		comando = StringUtil.asciiToByteArray(cmd);
		proto.envia( comando, false, 20000 );
	}
	
	public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
		String cmd;
		
		cmd = "04";
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		proto.envia( comando, false, 20000 );
	}
	
	public void desabilita() throws ExcecaoPerifericos {
		setHabilitado(false);
	}
	
	/**
	 * Returns a fixed value without asking the device.
	 */
	public long getEstadoImpressora() {
		return 512L;
	}
	
	public void habilita() throws ExcecaoPerifericos {
		// inicializa returns true here, so PER710 can only come from a subclass that overrides it.
		if ( ! inicializa() )
			throw new ExcecaoPerifericos(this, "PER710");
		
		setHabilitado(true);
	}

	protected boolean inicializa() {
		return true;
	}

	protected boolean libera() {
		proto.fecharComunicacao();
		return(true);
	}
	
	/**
	 * libera closes the connection and returns true, so this class itself never throws PER03 here.
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		if ( ! libera() )
			throw new ExcecaoPerifericos(this, "PER03", null);
	}
	
	public void limpaErroPendente() {
	}
	
	public static void main(String[] args) {
	
		if (args.length != 1) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: Java com.fensaro.devices.bematech.ImpressoraChequeBematechMP40FI2 COM1");
			System.exit(1);
		}
		
		// Passes the given port, with fixed settings 9600, 8, N and 1, to ImpressoraCheque.main.
		String[] args2 = { "com.fensaro.devices.procomp.ImpressoraChequeProcomp", args[0], "9600", "8", "N", "1" };
		ImpressoraCheque.main(args2);
	}
	
	public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
				double linhaValor, double colunaValor,
	                  double linhaExtenso1, double colunaExtenso1,
	                  double linhaExtenso2, double colunaExtenso2,
	                  double linhaFavorecido, double colunaFavorecido,
	                  double linhaCidade, double colunaCidade, 
	                  double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
	                  double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
		throws ExcecaoErroImpressora {
		
		int posicao = 0;
		String cmd, cmt;
		byte[] comando;
		int l1, l2, l3, l4, l5, l6, l7;
		int c1, c2, c3, c5, c8;
		int tamCid;
		int tam;
		long val;
		
		// posicao is 0 at this point, so "011" is always sent before the print command.
		if (posicao == 0) {
			cmd = "011";
			comando = StringUtil.asciiToByteArray(cmd);
			proto.envia( comando, false, 20000 );
		}
		
		// line offsets are relative to the previous field, in 1/160 units
		l1 = (byte)(linhaValor * 160);
		// Each offset has 3 added. For example, linhaValor 0.5 gives 80 + 3 = 83, and
		// linhaExtenso1 0.75 then gives (0.75 - 0.5) * 160 + 3 = 43.
		l1 = l1 + 3;
		l2 = (int)((linhaExtenso1 - linhaValor) * 160);
		l2 = l2 + 3;
		l3 = (int)((linhaExtenso2 - linhaExtenso1) * 160);
		l3 = l3 + 3;
		l4 = (int)((linhaFavorecido - linhaExtenso2) * 160);
		l4 = l4 + 3;
		l5 = (int)((linhaCidade - linhaFavorecido) * 160);
		l5 = l5 + 3;
			
		
		// A city of 20 or more characters is cut to 20. A shorter one is fitted first to tam with
		// the true flag and then to 20 with the false flag; for example, a 9-character city gives
		// tam = 9 + 11 / 2 = 14.
		cidade = cidade.trim();
		tamCid = cidade.length();
		if( tamCid >= 20 ) {
			cidade = cidade.substring(0, 20);
		}
		else {
			tam = tamCid + (20-tamCid)/2;
			cidade = Formatador.justificarTexto(cidade, tam, true, ' ');
			cidade = Formatador.justificarTexto(cidade, 20, false, ' ');
			System.out.println("tam = " + tam + "cidade = [" + cidade + "]");
		}
		
		// Four spaces lead the payee text inside its 80-character field.
		favorecido = "    " + favorecido;
		
		// l6 and l7 go into the command as character code 0.
		l6 = 0;
		l7 = 0;
		
		System.out.println("linha do valor:" + l1);
		System.out.println("linha de extenso1:" + l2);
		System.out.println("linha de extenso2:" + l3);
		System.out.println("linha do favorecido:" + l4);
		System.out.println("linha da cidade:" + l5);
		
		// This is the amount in cents: 12.34 becomes 1234 and is written as 14 digits,
		// 00000000001234.
		val = valor.movePointRight(2).longValue();
			
		    // The column characters are fixed. colunaValor and the other column arguments are not
		    // used, and neither are codBanco, linhaDataCheque or dataAdicional.
		    c1 = 80;
		    c2 = 13;
		    
		    c3 = 5;
			
		    c5 = 40;

		    c8 = 'M';
		    
			// Each line offset and column goes in as a single character whose code is its value.
			// Then come the amount, the payee padded to 80, the city padded to 20, a literal 2,
			// and the day, month and two-digit year. Years from 2000 on have 2000 taken off, and
			// earlier years 1900.
			cmd = StringUtil.sprintf("02%c%c%c%c%c%c%c%c%c%c%c%c%014ld%-80s%-20s2%02d%02d%02d", 
					new Object[] {
					new Character((char)l1), new Character((char)c1),
					new Character((char)l2), new Character((char)c2),
					new Character((char)l3), new Character((char)c3),
					new Character((char)l4),
					new Character((char)l5),
					new Character((char)c5),
					new Character((char)l6),
					new Character((char)l7),
					new Character((char)c8),
					new Long(val),
					favorecido,
					cidade,
					new Integer(dataCheque.getDia()), new Integer(dataCheque.getMes()), new Integer(dataCheque.getAno() >= 2000 ? dataCheque.getAno() - 2000 : dataCheque.getAno() - 1900)});
					
		        cmt = Formatador.justificarTexto("", 80, false, ' ');
		        // Two copies of cmt, which is empty text justified to 80, are appended after the
		        // date.
		        cmd = cmd + cmt + cmt;
				
				System.out.println("String do comando:" + cmd);
				
				comando = StringUtil.asciiToByteArray(cmd);
				posicao = 1;
				
			// posicao was set to 1 just above, so the print command is always sent.
			if (posicao == 1) {
				comando = StringUtil.asciiToByteArray(cmd);
				proto.envia( comando, false, 20000 );
			}
	}
			
	private void unidadeMonetaria(String moedaSingular, String moedaPlural) throws ExcecaoErroImpressora {
	}
	
	/**
	 * Prints the cheque and returns an empty string; nothing is read back from the device.
	 */
	public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade,
				double linhaValor, double colunaValor,
		         	      double linhaExtenso1, double colunaExtenso1,
		         	      double linhaExtenso2, double colunaExtenso2,
		         	      double linhaFavorecido, double colunaFavorecido,
		         	      double linhaCidade, double colunaCidade, 
		         	      double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
		       	      	  double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
			throws ExcecaoErroImpressora {
		
		imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, 
				linhaValor, colunaValor, 
				linhaExtenso1, colunaExtenso1, 
				linhaExtenso2, colunaExtenso2, 
				linhaFavorecido, colunaFavorecido, 
				linhaCidade, colunaCidade,
				linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
				linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
		
		return("");
	}
	/**
	 * This printer has no message field: the message and its position are ignored and the
	 * cheque is printed as by the overload without a message.
	 */
	public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido,
			String cidade, String mensagem, double linhaMensagem, double colunaMensagem, double linhaValor,
			double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2,
			double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade,
			double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
			double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
		imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor,
				linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido,
				linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
				linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}

	/**
	 * This printer has no message field: the message and its position are ignored and the
	 * cheque is printed as by the overload without a message.
	 */
	public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
			String favorecido, String cidade, String mensagem, double linhaMensagem, double colunaMensagem,
			double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1,
			double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
			double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
			double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
		// Returns the empty string from the overload without a message.
		return imprimeChequeLeCMC7(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor,
				colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido,
				colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque,
				colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}
}
