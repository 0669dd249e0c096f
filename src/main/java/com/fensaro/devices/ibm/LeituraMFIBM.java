package com.fensaro.devices.ibm;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All readers share the single resposta buffer, so each field must be read right after its own
 * command and before the next one is sent.
 */
public class LeituraMFIBM {

	public class InfoReducao3BS {
		int numReduc;
		CSIBigDecimal totDia, totDescICMS, totDescISS, totCancISS;
		CSIBigDecimal totTrib[] = new CSIBigDecimal[14];
		String nomeTrib[] = new String[14];
		CSIBigDecimal totAcr;

		String dataReducao, horaReducao;


		/**
		 * Reads one reduction record; the offsets below index resposta as filled by
		 * leituraMemoriaFiscal with read type 0.
		 */
		InfoReducao3BS(int numReducao) throws ExcecaoErroImpressora, ExcecaoFimTabela {
			if (!leituraMemoriaFiscal(numReducao, (byte) 0))
				throw new ExcecaoFimTabela(LeituraMFIBM.this);

			dataReducao = getStringValue(17, 24);
			horaReducao = getStringValue(25, 29);
			numReduc = Integer.parseInt(getStringValue(30, 33));
			totDia = new CSIBigDecimal(getLongValue(34, 39), 2);
			totDescICMS = new CSIBigDecimal(getLongValue(40, 45), 2);
			totDescISS = new CSIBigDecimal(getLongValue(46, 51), 2);
			totCancISS = new CSIBigDecimal(getLongValue(52, 57), 2);
			// Each of the 14 totals takes 6 bytes from offset 58 (i = 13 gives 136..141), and each
			// name takes 2 bytes from offset 148 (i = 13 gives 174..175).
			for (int i = 0; i < 14; i++) {
				totTrib[i] = new CSIBigDecimal(getLongValue(58 + (i * 6), 63 + (i * 6)), 2);
				nomeTrib[i] = getStringValue(148 + (i * 2), 149 + (i * 2));
			}
		}

		/**
		 * Builds a record with only number and date, used as a search bound in dataReducao without
		 * sending a command.
		 */
		InfoReducao3BS(int numRed, String data) {
			numReduc = numRed;
			dataReducao = data;

		}
	}

	public class InfoTribs3BS {
		int tabAliq[];
		int numReduc;

		/**
		 * numTab 0 selects read type 2 and any other value selects type 3, so every call after the
		 * first asks the device for the next table.
		 */
		InfoTribs3BS(int numTab) throws ExcecaoErroImpressora, ExcecaoFimTabela {
			if (!leituraMemoriaFiscal(0, (numTab == 0) ? (byte) 2 : (byte) 3)) {
				throw new ExcecaoFimTabela(LeituraMFIBM.this);
			}

			String reduc = getStringValue(17, 20);
			// Leading characters below '0' are dropped so that parseInt sees the digits only; a
			// field with no digit at all ends in an exception.
			while (reduc.charAt(0) < '0')
				reduc = reduc.substring(1);

			numReduc = Integer.parseInt(reduc);
			tabAliq = new int[14];
			// Each rate takes two bytes read as an integer, starting at offset 21 (i = 13 gives
			// 47..48).
			for (int i = 0; i < 14; i++) {
				tabAliq[i] = getIntValue((21 + (i * 2)), (21 + (i * 2) + 1));
			}
		}
	}

	public class InfoReparos3BS {
		String data;
		String hora;


		/**
		 * numReparo 0 gives read type 10 and other values give 11; the device advances through the
		 * table on each type 11 call.
		 */
		InfoReparos3BS(int numReparo) throws ExcecaoErroImpressora, ExcecaoFimTabela {
			if (!leituraMemoriaFiscal(0, (numReparo == 0) ? (byte) 10 : (byte) 11)) {
				throw new ExcecaoFimTabela(LeituraMFIBM.this);
			}
			int i;

			// The loop body reads the same offsets on every pass, so data and hora end with the
			// values of the current record.
			for (i = 0; i < 14; i++) {
				data = getStringValue(17, 24);
				hora = getStringValue(25, 29);
			}
		}
	}

	public class InfoIdentificacao3BS {
		String data;
		String hora;
		String CGC;
		String IE;
		String IM;
		int numReducao;
		int numReparos;


		InfoIdentificacao3BS(int numId) throws ExcecaoErroImpressora, ExcecaoFimTabela {
			// Types 6 and 7 are first and next, as with the other tables; the first call must pass
			// 0.
			if (!leituraMemoriaFiscal(0, (byte) ((numId == 0) ? 6 : 7))) {
				throw new ExcecaoFimTabela(LeituraMFIBM.this);
			}

			CGC = getStringValue(17, 30);
			IE = getStringValue(31, 50);
			IM = getStringValue(51, 70);
			data = getStringValue(71, 78);
			hora = getStringValue(79, 83);
			getStringValue(84, 87);
			numReducao = Integer.parseInt(getStringValue(84, 87));

			// Two ASCII hex digits, so "1A" gives 1*16 + 10 = 26.
			numReparos = byte2hex(resposta[88]) * 16 + byte2hex(resposta[89]);

		}

	}

	/**
	 * Thrown when the device answers code 92 or with no 'C' status, which the loops treat as the
	 * end of a table.
	 */
	public static class ExcecaoFimTabela extends Exception {
		private final LeituraMFIBM owner;

		ExcecaoFimTabela(final LeituraMFIBM leitura) {
			owner = leitura;
		}
	}

	private int versaoIF = 0;

	/**
	 * Contem o objeto responsavel por interagir com a IF
	 */
	private ProtocoloImpressoraFiscalIBM protocolo;


	/**
	 * Shared reply buffer; the largest offset read here is 223 in dumpCliche.
	 */
	private byte[] resposta = new byte[350];

	private InfoTribs3BS[] aliqMF = new InfoTribs3BS[20];

	private java.io.FileOutputStream out;

	private int numTribs;

	private java.io.FileOutputStream aux;

	private java.io.File faux;

	private InfoReducao3BS redFim, redIni;

	private InfoReducao3FB redFim3FB, redIni3FB;

	/**
	 * Versions 0x7e and above load the rate tables and the first and last 3BS reductions; older
	 * ones read the 3FB reductions instead.
	 */
	public LeituraMFIBM() throws ExcecaoErroImpressora {
		try {
			protocolo = ProtocoloImpressoraFiscalIBM.getInstancia();
		} catch (ExcecaoErroImpressora e) {
			throw new ExcecaoErroImpressoraSemComunicacao();
		}

		if (protocolo.versaoImpressora() >= 0x7e) {
			numTribs = getTodasAliqTribMF3BS();

			// The daily lines are written to this file first and copied into the report at the end
			// of leituraMF3BS.
			faux = new File("_arqaux.mfd");
			try {
				aux = new FileOutputStream(faux);
			} catch (java.io.IOException e) {
				;
			}

			try {
				redIni = new InfoReducao3BS(1);
				System.out.println("LeituraMFD::redIni = " + redIni.numReduc);

				// Reduction number 0 is used to fetch the latest reduction.
				redFim = new InfoReducao3BS(0);
				System.out.println("LeituraMFD::redFim = " + redFim.numReduc);
			} catch (ExcecaoFimTabela e) {
				;
			}
		} else {
			leitura0xDB(0);
			// Bytes 142..143 of the 0xDB reply hold the number of the last reduction on the older
			// layout.
			int ultRed = getIntValue(142, 143);
			try {

				redIni3FB = new InfoReducao3FB(1);
				redFim3FB = new InfoReducao3FB(ultRed);
			} catch (ExcecaoFimTabela e) {
				;
			}
		}

	}

	/**
	 * Converte uma data no formato ddmmaaaa para o formato indicado pelo parametro.
	 * 
	 * @param data
	 *                   String com a data no formato ddmmaaaa.
	 * @param formato
	 *                   int com o formato de saida, formato==1 é dd/mm/aaaa, qualquer outro é aaaammdd.
	 * @return A data no formato pedido
	 */
	public String convData(String data, int formato) {
		String ret_data;

		if (formato == 1) {
			// "01022003" with formato 1 gives "01/02/2003"; any other formato gives "20030201".
			// The input needs at least 8 characters for the second form.
			ret_data = data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4);
		} else {
			ret_data = data.substring(4, 8) + data.substring(2, 4) + data.substring(0, 2);
		}
		return ret_data;

	}

	/**
	 * Verifica se uma String é composta somente por caracteres não imprimíveis.
	 * 
	 * @param s
	 *                  String a ser avaliada.
	 * @return true caso s possua só caracteres não imprimiveis.
	 */
	public boolean ehBranco(String s) {

		for (int i = 0; i < s.length(); i++) {
			// The cast keeps the low byte only, so characters above 127 can become negative and
			// count as blank; an empty string returns true.
			if ((byte) s.charAt(i) > 32)
				return false;
		}
		return true;
	}

	/**
	 * Formata o CNPJ uma String passada como parâmetro.
	 * 
	 * @param cgc
	 *                    String com o CNPJ a ser formatado.
	 * @return String com o CNPJ formatado.
	 */
	public String formatCGC(String cgc) {
		String s;
		// Needs at least 12 characters; "12345678000199" gives "12345678/0001-99".
		s = cgc.substring(0, 8) + "/" + cgc.substring(8, 12) + "-" + cgc.substring(12);
		return s;
	}

	/**
	 * Recupera um inteiro longo de uma resposta da IF utilizando-se o array de
	 * bytes {@link LeituraMFIBM#resposta} e a interfaça {@link ByteUtil}.
	 * 
	 * @param byteInicial
	 *                        byte inicial do valor a ser convertido
	 * @param byteFinal
	 *                        byte final do valor a ser convertido
	 * @return Valor longo da resposta.
	 */
	public long getLongValue(int byteInicial, int byteFinal) {

		// The bytes are placed right-aligned in 8 bytes with zeros in front, so a range of at most
		// 8 bytes is read as an unsigned big-endian number.
		byte[] info = new byte[8];
		int i;
		int length = byteFinal - byteInicial + 1;
		System.arraycopy(resposta, byteInicial, info, 8 - length, byteFinal - byteInicial + 1);
		for (i = 0; i < 8 - length; i++)
			info[i] = 0;

		return ByteUtil.byteArrayToLong(info);
	}

	/**
	 * Recupera uma string de uma resposta da IF utilizando-se o array de bytes
	 * {@link LeituraMFIBM#resposta}.
	 * 
	 * @param byteInicial
	 *                        byte inicial da string a ser convertida
	 * @param byteFinal
	 *                        byte final d a string a ser convertido
	 * @return String com a reposta.
	 */
	public String getStringValue(int byteInicial, int byteFinal) {
		String str;

		// new String uses the platform default charset.
		int length = (byteFinal - byteInicial + 1);
		byte[] info = new byte[length];
		System.arraycopy(resposta, byteInicial, info, 0, byteFinal - byteInicial + 1);
		str = new String(info);
		return str;
	}

	/**
	 * Método basicamente para inicialização da tabela de aliquotas/tributos
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public int inicializaBuffers() throws ExcecaoErroImpressora {
		int retorno = 1;
		if (protocolo.versaoImpressora() >= 0x7e) {
			getTodasAliqTribMF3BS();
		}
		return retorno;
	}

	/**
	 * 
	 * @param linhaCabecalho
	 * @throws ExcecaoErroImpressora
	 */
	private int leitura0xDB(int linhaCabecalho) throws ExcecaoErroImpressora {

		byte[] comando;
		String cmd;

		// For newer versions a header line n goes as "0101" followed by n in decimal; older
		// versions send the line as a single byte n - 1 in the second position.
		if (protocolo.versaoImpressora() >= 0x7e) {
			if (linhaCabecalho > 0) {
				comando = StringUtil.asciiToByteArray("\u00db\0  0101" + linhaCabecalho);
			} else {
				comando = StringUtil.asciiToByteArray("\u00db\0  00000");
			}

		} else {
			cmd = StringUtil.sprintf("\u00db%c  00000", new Object[] { new Integer(linhaCabecalho > 0 ? linhaCabecalho - 1 : 0) });
			comando = StringUtil.asciiToByteArray(cmd);

		}
		try {
			protocolo.envia(comando, resposta);
		} catch (ExcecaoErroImpressora e) {
			// Code 92 is taken as a normal stop and returns 0 with resposta left as it was.
			if (Integer.parseInt(e.getCodigo()) == 92) {
				return 0;
			}
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		// Byte 15 must be 'C' for the reply to count as valid.
		if (resposta[15] != 'C') {
			ExcecaoErroImpressora e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		return 0;
	}

	/**
	 * Interface implementada para a impressoras com versao da IF>=0x7e.
	 * 
	 * Recupera todos os dados do intervalo de reduções passado como parâmetro.
	 * 
	 * @param arquivo
	 *                     arquivo onde serão depositados os dados.
	 * @param rIni
	 *                     redução inicial
	 * @param rFim
	 *                     redução final
	 * @see InfoReducao3BS
	 * @see InfoReparos3BS
	 * @see InfoIdentificacao3BS
	 * @throws ExcecaoErroImpressora
	 */
	public void listaReducoes3BS(File arquivo, int rIni, int rFim) throws ExcecaoErroImpressora {
		String titulo;

		// The range is clamped to the reductions present; rIni above rFim after clamping is
		// refused.
		if (rFim > redFim.numReduc) {
			rFim = redFim.numReduc;

		}
		if (rIni < 1) {
			rIni = 1;
		}

		if (((rFim < 1) || (rIni > redFim.numReduc)) || (rIni > rFim)) {
			throw new ExcecaoErroImpressora("Intervalo invalido");
		}

		titulo = StringUtil.sprintf("\nREDUCOES ENTRE %04d        E %04d\n\n", new Object[] { new Integer(rIni), new Integer(rFim) });
		leituraMF3BS(arquivo, titulo, rIni, rFim);

	}

	/**
	 * Interface implementada para a impressoras compatíveis com a versao da
	 * IF>=0x7e.
	 * 
	 * Recupera todos os dados do intervalo de datas passado como parâmetro.
	 * 
	 * @param arquivo
	 *                     arquivo onde serão depositados os dados.
	 * @param dataIni
	 *                     data inicial
	 * @param dataFim
	 *                     data final da leitura
	 * @see InfoReducao3BS
	 * @see InfoReparos3BS
	 * @see InfoIdentificacao3BS
	 * @throws ExcecaoErroImpressora
	 */
	public void listaReducoes3BS(File arquivo, Data dataIni, Data dataFim) throws ExcecaoErroImpressora {
		int ri, rf;
		String titulo;

		try {
			out = new FileOutputStream(arquivo);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			throw new ExcecaoErroImpressora("Erro de IO!");
		}

		Data primData = str2Data(redIni.dataReducao), ultData = str2Data(redFim.dataReducao);

		// Runs only when the requested range overlaps the stored dates and dataFim is not after
		// dataIni as written in the code.
		if ((!primData.antesSemHora(dataFim)) && (!ultData.depoisSemHora(dataIni)) && (!dataFim.depoisSemHora(dataIni))) {

			/*
			 * Procura a reducao inicial do intervalo
			 */
			if (primData.antesSemHora(dataIni)) {
				ri = redIni.numReduc;

			} else {
				ri = dataReducao(dataIni, redIni, redFim, 'I');
			}

			/*
			 * Procura reducao final do intervalo
			 */
			if (ultData.depoisSemHora(dataFim)) {
				rf = redFim.numReduc;
			} else {
				rf = dataReducao(dataFim, redIni, redFim, 'F');
			}

			titulo = StringUtil.sprintf("\nREDUCOES ENTRE %02d/%02d/%02d e %02d/%02d/%02d\n\n",
					new Object[] { new Integer(dataIni.getDia()), new Integer(dataIni.getMes()), new Integer(dataIni.getAno()), new Integer(dataFim.getDia()),
							new Integer(dataFim.getMes()), new Integer(dataFim.getAno()) });
			leituraMF3BS(arquivo, titulo, ri, rf);
		} else {
			throw new ExcecaoErroImpressora("Intervalo inconsistente");
		}

	}

	/**
	 * Recupera um inteiro de uma resposta da IF utilizando-se o array de bytes
	 * {@link LeituraMFIBM#resposta} e a interfaça {@link ByteUtil}
	 * 
	 * @param byteInicial
	 *                        byte inicial do valor a ser convertido
	 * @param byteFinal
	 *                        byte final do valor a ser convertido
	 * @return Valor inteiro da resposta.
	 */
	public int getIntValue(int byteInicial, int byteFinal) {
		int len, i;
		byte[] intValue = new byte[4];

		len = byteFinal - byteInicial + 1;

		// Same right alignment as getLongValue, into 4 bytes; ranges longer than 4 bytes do not
		// fit.
		for (i = 0; i < 4 - len; i++)
			intValue[i] = 0;
		System.arraycopy(resposta, byteInicial, intValue, 4 - len, len);
		return ByteUtil.byteArrayToInt(intValue);
	}

	/**
	 * Recupera todas s aliquotas de tributos da memória fiscal.
	 */
	public int getTodasAliqTribMF3BS() throws ExcecaoErroImpressora {
		int i = 0;

		try {
			while (true) {
				// i++ is read before the assignment, so the first call passes 0 and i ends as the
				// count of tables read.
				aliqMF[i] = new InfoTribs3BS(i++);

			}
		} catch (ExcecaoFimTabela err) {
			return i;
		}
	}

	/**
	 * Método privado responsável apenas para realizar comando para recuperação de
	 * informações da memória fiscal.
	 * 
	 * @param numReducao
	 *                       int número da redução a ser pega
	 * @param tipoLeitura
	 *                       byte Identifica tipo de leitura.
	 * @return boolean Informa se a operação foi completada com sucesso
	 * @throws ExcecaoErroImpressora
	 */
	private boolean leituraMemoriaFiscal(int numReducao, byte tipoLeitura) throws ExcecaoErroImpressora {
		// The second byte is a placeholder that is replaced by tipoLeitura after the ASCII
		// conversion; the reduction number goes as four decimal digits.
		String cmd = StringUtil.sprintf("\u00da\0%04d", new Object[] { new Integer(numReducao) });

		byte[] comando = StringUtil.asciiToByteArray(cmd);
		comando[1] = tipoLeitura;

		try {
			protocolo.envia(comando, resposta);
		} catch (ExcecaoErroImpressora e) {
			if (Integer.parseInt(e.getCodigo()) == 92) {
				return false;
			}
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		if (resposta[15] == 'C')
			return true;
		else
			return false;
	}

	/**
	 * Converte uma String contendo uma hora para um outro formato pré-definido.
	 * 
	 * @param hora
	 *                 String com a hora.
	 * @return String com a hora.
	 */
	public String convHora(String hora) {
		String ret_hora;

		// Needs at least 5 characters; "1230V" gives "12:30V", and anything without 'V' at index 4
		// is returned unchanged.
		if (hora.charAt(4) == 'V') {
			ret_hora = hora.substring(0, 2) + ":" + hora.substring(2, 4) + "V";
		} else {
			ret_hora = hora;
		}
		return ret_hora;

	}

	/**
	 * Converte um dígito hexadecimal em ASCII para o seu valor.
	 * 
	 * @param b
	 *                  byte com o dígito hexadecimal.
	 * @return int 0-9 no caso de dígito numérico e 10-15 para valores de A
	 *         a F.
	 */
	private int byte2hex(byte b) {
		// Only upper-case A..F are taken as hex letters; any other byte gives b - '0'.
		if ((b >= 'A') && (b <= 'F'))
			return (10 + (b - 'A'));
		else
			return (b - '0');
	}

	/**
	 * Identifica o número da redução de uma data.
	 * 
	 * @param data
	 *                     Data a ser identificada a redução.
	 * @param redIni
	 *                     InfoReducao3BS redução inicial da busca.
	 * @param redFim
	 *                     InfoReducao3BS redução final da busca.
	 * @param ordem
	 *                     char Identifica (I)inicial ou (F)final.
	 * @return número da redução
	 * @throws ExcecaoErroImpressora
	 */
	public int dataReducao(Data data, InfoReducao3BS redIni, InfoReducao3BS redFim, char ordem) throws ExcecaoErroImpressora {
		InfoReducao3BS bloco3BS = null;
		Data d = null;
		int reduc, ultreduc;

		reduc = redFim.numReduc;
		InfoReducao3BS rIni = new InfoReducao3BS(redIni.numReduc, redIni.dataReducao);
		InfoReducao3BS rFim = new InfoReducao3BS(redFim.numReduc, redFim.dataReducao);
		// Binary search by date between the two bounds; it stops on an exact date match or when
		// the middle index repeats.
		do {
			ultreduc = reduc;
			reduc = (rIni.numReduc + rFim.numReduc) / 2;

			try {
				bloco3BS = new InfoReducao3BS(reduc);
			} catch (ExcecaoFimTabela err) {
				;
			}

			d = str2Data(bloco3BS.dataReducao);
			if (d.antesSemHora(data))
				rFim = bloco3BS;
			else
				rIni = bloco3BS;

		} while ((!data.equalsSemHora(d)) && (reduc != ultreduc));

		if (data.equalsSemHora(d))
			return (bloco3BS.numReduc);

		// With no exact match, a start date rounds to the next reduction and an end date to the
		// previous one, so the range stays inside the dates.
		if ((d.depoisSemHora(data)) && (ordem == 'I'))
			return (bloco3BS.numReduc + 1);

		if ((d.antesSemHora(data)) && (ordem == 'I'))
			return bloco3BS.numReduc;

		if ((d.depoisSemHora(data)) && (ordem == 'F'))
			return bloco3BS.numReduc;

		if ((d.antesSemHora(data)) && (ordem == 'F'))
			return (bloco3BS.numReduc - 1);

		return 0;
	}

	/**
	 * Imprime um cabeçalho.
	 * 
	 * @param fout
	 *                 Buffer de saída para jogar o resultado.
	 * @throws ExcecaoErroImpressora
	 */
	public void dumpCabecalho(java.io.FileOutputStream fout) throws ExcecaoErroImpressora {
		String s;
		InfoIdentificacao3BS info = null;

		dumpCliche(fout);
		leitura0xDB(0);
		// The serial number is 8 bytes long when byte 164 is a digit and 7 bytes otherwise.
		int tam = (resposta[164] >= '0' && resposta[164] <= '9') ? 7 : 6;
		String numSerie = getStringValue(157, 157 + tam);

		try {
			info = new InfoIdentificacao3BS(0);
		} catch (ExcecaoFimTabela err) {
			err.printStackTrace();
			throw new ExcecaoErroImpressora();
		}

		if (!ehBranco(info.CGC))
			dumpLine("CGC = " + formatCGC(info.CGC), fout);

		if (!ehBranco(info.IE))
			dumpLine("IE  = " + info.IE, fout);

		if (!ehBranco(info.IM))
			dumpLine("IM  = " + info.IM, fout);

		s = StringUtil.sprintf("IBM 4679-3BS Fabr:%8s   Versao:8C\n" + "Loja: %.4s ECF: %.4s       COO: %06d", new Object[] { numSerie, getStringValue(173, 176),
				getStringValue(177, 180), new Long(getLongValue(147, 150)) });

		dumpLine(s, fout);
		dumpLine(convData(getStringValue(1, 8), 1) + " " + convHora(getStringValue(10, 14)) + "\n", fout);
		dumpLine("      LEITURA DE MEMORIA FISCAL\n", fout);
		dumpLong("CONTADOR DE REDUCOES", getIntValue(144, 145), 2, fout);

		// Byte 146 is the restart counter; it is also used as the top number of the technical
		// interventions list.
		dumpLong("CONTADOR DE REINICIO", resposta[146], 2, fout);
		dumpLine("\nRELACAO DOS USUARIOS:\n", fout);

		dumpTabelaIntervencoes(resposta[146], aux);
	}

	/**
	 * Imprime o cliché da empresa.
	 * 
	 * @param fout
	 *                 Destino dos resultado
	 * @throws ExcecaoErroImpressora
	 */

	public void dumpCliche(java.io.FileOutputStream fout) throws ExcecaoErroImpressora
	/*
	 * faz dump dos dados de cliche na memoria fiscal
	 */
	{
		int i = 0;
		String cabec;

		// Reads header lines 1 to 7 and stops at the first line whose first character is NUL.
		do {

			i++;
			if (leitura0xDB(i) < 0)
				return;
			if (protocolo.versaoImpressora() >= 0x7e) {
				cabec = getStringValue(186, 223);
			} else {
				cabec = getStringValue(182, 219);
			}
			if (cabec.charAt(0) != 0)
				dumpLine(cabec, fout);

		} while ((i <= 6) && (cabec.charAt(0) != 0));

	}

	/**
	 * Completa uma String com valor e na ordem passada.
	 * 
	 * @param descr
	 *                    String Descrição do valor.
	 * @param valor
	 *                    CSIBigDecimal Um BigDecimal com o valor a ser completado na
	 *                    String s.
	 * @param f
	 *                    Buffer de saída.
	 * @throws ExcecaoErroImpressora
	 */
	public void dumpCSIBigDecimal(String descr, CSIBigDecimal valor, java.io.FileOutputStream f) throws ExcecaoErroImpressora {

		String bd = null;
		String line;
		try {
			bd = StringUtil.sprintf("%15s", new Object[] { Formatador.formatarValor(valor, 2, ',', '.') });
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroImpressora("Valor invalido");
		}
		line = StringUtil.sprintf("%-23s%s", new Object[] { descr, bd });
		dumpLine(line, f);

	}

	/**
	 * Joga strings para o buffer de saida.
	 * 
	 * @param str
	 *                  String s.
	 * @param fout
	 *                  Buffer de saída.
	 * @throws ExcecaoErroImpressora
	 */
	public void dumpLine(String str, java.io.FileOutputStream fout) throws ExcecaoErroImpressora {

		try {
			fout.write(StringUtil.asciiToByteArray(str + "\n"));
		} catch (java.io.IOException e) {
			throw new ExcecaoErroImpressora("Erro de IO!!");
		}

	}

	/**
	 * Joga um valor longo na String passada.
	 * 
	 * @param descr
	 *                    String
	 * @param valor
	 *                    long
	 * @param format
	 *                    int
	 * @param fout
	 *                    Buffer de saída.
	 * @throws ExcecaoErroImpressora
	 */
	public void dumpLong(String descr, long valor, int format, java.io.FileOutputStream fout) throws ExcecaoErroImpressora {
		String s;
		if (format == 1)
			s = StringUtil.sprintf("%-30s%8ld", new Object[] { descr, new Long(valor) });
		else
			s = StringUtil.sprintf("%-34s%04ld", new Object[] { descr, new Long(valor) });
		dumpLine(s, fout);
	}

	/**
	 * Joga a tabela de intervenções em um buffer de saída.
	 * 
	 * @param cro
	 *                    int
	 * @param fout
	 *                    FileOutputStream
	 * @throws ExcecaoErroImpressora
	 */
	public
	/**
	 * faz dump de relacao de intervencos tecnicas
	 */
	void dumpTabelaIntervencoes(int cro, java.io.FileOutputStream fout) throws ExcecaoErroImpressora
	{
		String linha, interv = "";
		int i = 0;

		dumpLine("\nRELACAO DE INTERVENCOES TECNICAS\n\nCRO            DATA        HORA", fout);

		InfoReparos3BS reparo = null;
		while (true) {

			try {
				reparo = new InfoReparos3BS(i++);
			} catch (ExcecaoFimTabela err) {
				break;
			}

			linha = StringUtil.sprintf("%03d         %.10s     %.6s    \n",
					new Object[] { new Integer(cro - i + 1), convData(reparo.data, 1), convHora(reparo.hora) });
			interv = linha + interv;
		}
		dumpLine(interv, fout);
	}

	/**
	 * Joga o total diário no buffer de saída.
	 * 
	 * @param info
	 *                    InfoReducao3BS
	 * @param fout
	 *                    FileOutputStream
	 * @throws ExcecaoErroImpressora
	 */
	public void dumpTotaisDiarios(InfoReducao3BS info, java.io.FileOutputStream fout) throws ExcecaoErroImpressora {
		String linha;
		CSIBigDecimal descontos, totalLiquido, cancICMS;
		int i, j;
		String tmpStr, tribs, tmp;

		linha = StringUtil.sprintf("\n%4d   %s", new Object[] { new Integer(info.numReduc), convData(info.dataReducao, 1) });
		dumpCSIBigDecimal(linha, info.totDia, fout);
		totalLiquido = CSIBigDecimal.getZero();

		dumpLine(convHora(info.horaReducao), fout);
		// Finds the first rate table whose reduction number is not above this reduction; aliqMF
		// must have been filled first.
		for (i = 0; (i < numTribs) && (aliqMF[i].numReduc > (info.numReduc)); i++) {
			;
		}
		tmpStr = "";
		try {
			for (j = 0; j < 3; j++) {

				linha = StringUtil.sprintf("%s:%s/", new Object[] { ("" + info.nomeTrib[j].charAt(0)),
						Formatador.formatarValor(info.totTrib[j], 2, ',', '.') });
				tmpStr += linha;
				totalLiquido = totalLiquido.add(info.totTrib[j]);
			}

			linha = "D(ICMS):" + Formatador.formatarValor(info.totDescICMS, 2, ',', '.') + "/" + "D(ISS):"
					+ Formatador.formatarValor(info.totDescISS, 2, ',', '.') + "/";
			descontos = info.totDescICMS.add(info.totDescISS);
			descontos = descontos.add(info.totCancISS);
			tmpStr += linha;
			tribs = "";

			for (j = 3; j < 14; j++) {
				int aliquota;
				aliquota = aliqMF[i].tabAliq[j];

				// A rate of 9999 marks an unused slot; 1800 prints as "(18,00):".
				if (aliquota != 9999) {
					String aliq = "";

					aliq = StringUtil.sprintf("(%d,%02d):", new Object[] { new Integer(aliquota / 100), new Integer(aliquota % 100) });

					tmp = "/" + info.nomeTrib[j] + aliq + Formatador.formatarValor(info.totTrib[j], 2, ',', '.');
					totalLiquido = totalLiquido.add(info.totTrib[j]);
					tribs += tmp;
				}
			}

			// ICMS cancellations are not stored and are found as the day total minus the taxed
			// totals minus discounts and ISS cancellations.
			cancICMS = info.totDia.subtract(totalLiquido);
			cancICMS = cancICMS.subtract(descontos);

			String strCanc = "C(ICMS):" + Formatador.formatarValor(cancICMS, 2, ',', '.') + "/C(ISS):" + Formatador.formatarValor(info.totCancISS, 2, ',', '.');

			tmpStr += strCanc + tribs;
			int tam = tmpStr.length();

			// The joined text is cut into lines of 38 characters; the last line may be shorter.
			for (j = 0; j < tam; j += 38) {
				String s;
				s = tmpStr.substring(j, (tam > (j + 38)) ? j + 38 : tam);
				dumpLine(s, fout);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroImpressora("Erro na formatação de um valor");
		}
	}

	/**
	 * Recupera todos os dados do intervalo de reduções passado como parâmetro.
	 * 
	 * @param arquivo
	 *                     arquivo onde serão depositados os dados.
	 * @param titulo
	 *                     titulo da listagem
	 * @param redIni
	 *                     redução inicial
	 * @param redFim
	 *                     redução final
	 * @see InfoReducao3BS
	 * @see InfoReparos3BS
	 * @see InfoIdentificacao3BS
	 * @throws ExcecaoErroImpressora
	 */
	public void leituraMF3BS(File arquivo, String titulo, int redIni, int redFim) throws ExcecaoErroImpressora {
		FileInputStream fin;
		CSIBigDecimal totalIntervalo;
		InfoReducao3BS reduc;
		InfoIdentificacao3BS idInterv = null, fimInterv;
		int i, red, subIntFim, subIntIni, numId = 1;
		String linha;

		try {
			out = new FileOutputStream(arquivo);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			throw new ExcecaoErroImpressora("Erro de IO!");
		}

		dumpCabecalho(out);
		dumpLine(titulo, aux);

		dumpLine("RED.      DATA         VENDA BRUTA", aux);

		try {
			idInterv = new InfoIdentificacao3BS(0);
			// Moves forward through the identification records while the range end is below the
			// reduction where each record starts.
			while (redFim < idInterv.numReducao) {
				idInterv = new InfoIdentificacao3BS(numId++);
			}

			red = redIni;
			CSIBigDecimal smtDia = CSIBigDecimal.getZero();

			do {

				totalIntervalo = CSIBigDecimal.getZero();
				fimInterv = new InfoIdentificacao3BS(numId++);

				subIntFim = redFim;
				subIntIni = (idInterv.numReducao > redIni) ? fimInterv.numReducao : redIni;

				// Reductions are listed from the highest to the lowest of each sub-range.
				for (i = subIntFim; i >= subIntIni; i--) {
					reduc = new InfoReducao3BS(i);
					dumpTotaisDiarios(reduc, aux);
					totalIntervalo = totalIntervalo.add(reduc.totDia);

				}

				linha = StringUtil.sprintf("DATA %s HORA %.6s CRO: %03d",
						new Object[] { convData(idInterv.data, 1), convHora(idInterv.hora), new Integer(idInterv.numReparos) });
				dumpLine(linha, out);

				if (!ehBranco(idInterv.CGC)) {
					linha = StringUtil.sprintf("CGC: %.16s", new Object[] { formatCGC(idInterv.CGC) });
					dumpLine(linha, out);
				}

				if (!ehBranco(idInterv.IE)) {
					linha = StringUtil.sprintf("IE.: %.20s", new Object[] { idInterv.IE });
					dumpLine(linha, out);
				}
				if (!ehBranco(idInterv.IM)) {
					linha = StringUtil.sprintf("IM.: %.20s\n", new Object[] { idInterv.IM });
					dumpLine(linha, out);
				}
				dumpLine("VENDA BRUTA TOTAL NO PERIODO", out);
				dumpCSIBigDecimal("                       ", totalIntervalo, out);
				smtDia = smtDia.add(totalIntervalo);

				// The next pass ends just before the sub-range just printed, and the loop ends
				// once the start reaches redIni.
				redFim = subIntIni - 1;
			} while (redIni != subIntIni);

			try {
				fin = new FileInputStream(faux);
				// Copies the daily lines collected in faux into the report one byte at a time.
				while (fin.available() > 0)
					out.write(fin.read());
			} catch (java.io.FileNotFoundException e) {
				e.printStackTrace();
				throw new ExcecaoErroImpressora("Erro:File not found");
			} catch (java.io.IOException e) {
				e.printStackTrace();
				throw new ExcecaoErroImpressora();
			}
			dumpLine("\nVENDA BRUTA NO PERIODO", out);
			dumpCSIBigDecimal("                       ", smtDia, out);
			leitura0xDB(0);
			linha = StringUtil.sprintf("%s %s        GNF: ??????\n", new Object[] { convData(getStringValue(1, 8), 1), convHora(getStringValue(10, 14)) });
			dumpLine(linha, out);
		} catch (ExcecaoFimTabela err) {
			err.printStackTrace();
			throw new ExcecaoErroImpressora();
		}
	}

	/**
	 * Transforma uma String de data para o objeto Data correspondente.
	 * 
	 * @param str
	 *                String com a data.
	 * @return Data relativa à String.
	 */
	public Data str2Data(String str) {
		Data d = null;

		// Expects ddmmaaaa; an invalid date returns null.
		int dia = Integer.parseInt(str.substring(0, 2));
		int mes = Integer.parseInt(str.substring(2, 4));
		int ano = Integer.parseInt(str.substring(4));
		try {
			d = new Data(dia, mes, ano);
		} catch (Exception err) {
			;
		}
		return d;
	}

	public class InfoReducao3FB {
		int numReduc;
		CSIBigDecimal totDia;
		CSIBigDecimal totImpostoDia;
		int numCancelados;
		CSIBigDecimal valorContabil;
		String dataReducao, horaReducao;
		int numUltCupom;

		InfoReducao3FB(int numRed, String data) {
			numReduc = numRed;
			dataReducao = data;

		}

		/**
		 * Older layout; the offsets differ from InfoReducao3BS.
		 */
		InfoReducao3FB(int numReducao) throws ExcecaoErroImpressora, ExcecaoFimTabela {
			if (!leituraMemoriaFiscal(numReducao, (byte) 0))
				throw new ExcecaoFimTabela(LeituraMFIBM.this);

			numReduc = Integer.parseInt(getStringValue(17, 20).trim());
			dataReducao = getStringValue(21, 28);

			horaReducao = getStringValue(61, 65);
			numUltCupom = getIntValue(41, 44);
			numCancelados = getIntValue(45, 48);

			totDia = new CSIBigDecimal(getLongValue(29, 34), 2);
			totImpostoDia = new CSIBigDecimal(getLongValue(35, 40), 2);
			valorContabil = new CSIBigDecimal(getLongValue(49, 53), 2);
		}
	}

	/**
	 * Joga os totais diários no buffer de saída.
	 * 
	 * @param info
	 *                    InfoReducao3FB
	 * @param fout
	 *                    FileOutputStream
	 * @throws ExcecaoErroImpressora
	 */
	public void dumpTotaisDiarios(InfoReducao3FB info, java.io.FileOutputStream fout) throws ExcecaoErroImpressora {
		String linha;
		dumpLine("  DATA        RED.        TOTAL", fout);
		linha = StringUtil.sprintf("%s%9d", new Object[] { "??/??/????", new Integer(info.numReduc) });
		dumpCSIBigDecimal(linha, info.totDia, fout);
		dumpLine(" HORA:    " + info.horaReducao, fout);
		dumpLong(" NUMERO SEQUENCIAL FINAL:", info.numUltCupom, 1, fout);
		dumpLong(" CONTADOR DE CANCELAMENTO:", info.numCancelados, 1, fout);
		dumpCSIBigDecimal(" MOVIM.DO DIA:", info.totDia, fout);
		dumpCSIBigDecimal(" VALOR CONTABIL:", info.valorContabil, fout);
		dumpCSIBigDecimal(" IMPOSTO NO DIA:", info.totImpostoDia, fout);
		dumpLine("\n\n", fout);
	}

	public void listaReducoes3FB(File arquivo, int rIni, int rFim) throws ExcecaoErroImpressora {
		if (rFim > redFim3FB.numReduc) {
			rFim = redFim3FB.numReduc;
		}

		if (rIni < 1) {
			rIni = 1;
		}

		if (((rFim < 1) || (rIni > redFim3FB.numReduc)) || (rIni > rFim)) {
			throw new ExcecaoErroImpressora("Intervalo de reducoes invalido");
		}
		leituraMF3FB(arquivo, rIni, rFim);

	}

	public void dumpCabecalho3FB(java.io.FileOutputStream fout) throws ExcecaoErroImpressora {
		dumpCliche(fout);
		dumpLine("      LEITURA DA MEMORIA FISCAL\n", fout);
		leitura0xDB(0);
		dumpLine(convData(getStringValue(1, 8), 1) + " " + convHora(getStringValue(10, 14)), fout);
		dumpLine("MOVIMENTO DO DIA " + convData(getStringValue(1, 8), 1) + "\n", fout);
		dumpLong("NUMERO DE REDUCOES", redFim3FB.numReduc, 1, fout);
		dumpLine("\n", out);
	}

	public void leituraMF3FB(File arquivo, int redIni, int redFim) throws ExcecaoErroImpressora {
		int ct = redIni;
		CSIBigDecimal totIntervalo, totLeitura, totImpostoLeitura;
		InfoReducao3FB reduc;
		InfoIdentificacao3FB idIni = null, idFim = null;
		boolean fimTabela = false;
		boolean fimTabela2 = false;
		int subintIni, subintFim;
		try {
			out = new FileOutputStream(arquivo);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			throw new ExcecaoErroImpressora("Erro de IO!");
		}
		dumpCabecalho3FB(out);

		try {
			idIni = new InfoIdentificacao3FB(0);
		} catch (Exception err) {
			;
		}

		try {
			idFim = new InfoIdentificacao3FB(1);
		} catch (Exception err) {
			fimTabela = true;
		}

		subintIni = redIni;
		if (!fimTabela) {
			// Skips identification records that start before redIni so that idIni covers the start
			// of the range.
			while ((!fimTabela2) && (idFim.numReducao < redIni)) {
				idIni = idFim;

				try {
					do {
						idFim = new InfoIdentificacao3FB(1);
					} while (idFim.numReducao == idIni.numReducao);
				} catch (Exception err) {
					fimTabela2 = true;
				}
			}

			if (!fimTabela2) {
				if (idFim.numReducao <= redFim) {
					subintFim = idFim.numReducao - 1;
				} else {
					subintFim = redFim;
				}
			} else {
				subintFim = redFim;
			}
		} else {
			subintFim = redFim;
		}

		totLeitura = CSIBigDecimal.getZero();
		totImpostoLeitura = CSIBigDecimal.getZero();

		do {
			dumpLine(idIni.CGCIE, out);
			try {
				totIntervalo = CSIBigDecimal.getZero();
				for (ct = subintIni; ct <= subintFim; ct++) {
					reduc = new InfoReducao3FB(ct);
					totIntervalo = totIntervalo.add(reduc.totDia);
					totImpostoLeitura = totImpostoLeitura.add(reduc.totImpostoDia);
					dumpTotaisDiarios(reduc, out);
				}
			} catch (Exception err) {
				err.printStackTrace();
				throw new ExcecaoErroImpressora("PER701");
			}

			dumpLine(idIni.CGCIE, out);
			dumpCSIBigDecimal("SUBTOTAL NO PERIODO", totIntervalo, out);
			dumpLine("\n", out);

			totLeitura = totLeitura.add(totIntervalo);
			fimTabela = false;
			// When the range goes on, the next identification that starts a new sub-range sets
			// where the next block ends.
			if (subintFim < redFim) {

				do {
					try {
						idFim = new InfoIdentificacao3FB(1);
					} catch (Exception err) {
						fimTabela = true;
					}
				} while ((!fimTabela) && (idFim.numReducao == (subintFim + 1)));

				subintIni = subintFim + 1;
				if (!fimTabela) {
					if (idFim.numReducao <= redFim) {
						subintFim = idFim.numReducao - 1;
					} else {
						subintFim = redFim;
					}
				} else {
					subintFim = redFim;
				}
			}

		} while (ct <= redFim);

		dumpCSIBigDecimal("TOT INTERV", totLeitura, out);
		dumpCSIBigDecimal("TOT. IMP. INTER", totImpostoLeitura, out);
		leitura0xDB(0);
		dumpLong(" REINICIO DE OPERACAO", getLongValue(144, 145), 0, out);
		dumpLine("\n  FIM DE LEITURA DE MEMORIA        V60\n", out);

		String cmd = StringUtil.sprintf(convData(getStringValue(1, 8), 1) + " " + convHora(getStringValue(10, 14)) + " * P2K  * NSQ: %06ld", new Object[] { new Long(
				getLongValue(126, 129)) });
		dumpLine(cmd, out);
		String numSerie = getStringValue(158, 166);
		// A serial number ending in a character that is not a digit loses that last character.
		int ultChr = numSerie.charAt(numSerie.length() - 1);
		if ((ultChr < '0') || (ultChr > '9')) {
			numSerie = numSerie.substring(0, numSerie.length() - 1);
		}
		cmd = StringUtil.sprintf("   ID: %s  LJ: %s   EQ: %s", new Object[] { numSerie, getStringValue(166, 169), getStringValue(170, 173) });

		dumpLine(cmd, out);

	}

	public class InfoIdentificacao3FB {

		String data;
		String hora;
		String CGCIE;
		int numReducao;
		int numReparos;

		InfoIdentificacao3FB(int numId) throws ExcecaoErroImpressora, ExcecaoFimTabela {
			if (!leituraMemoriaFiscal(0, (byte) ((numId == 0) ? 6 : 7))) {
				throw new ExcecaoFimTabela(LeituraMFIBM.this);
			}

			numReducao = Integer.parseInt(getStringValue(17, 20));
			data = getStringValue(21, 28);
			hora = getStringValue(29, 33);

			CGCIE = getStringValue(36, 71);

		}

	}
}
