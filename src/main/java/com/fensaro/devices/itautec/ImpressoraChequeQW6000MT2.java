/*
 * Drives a check printer through a shared serial protocol object. Each request is a byte frame
 * sent with proto.enviaRecebeCmdo. The print and authentication paths first send the selecDispSlip
 * frame. They then retry the main frame up to six times, pausing five seconds before each attempt,
 * and afterwards send the selecDispTerm frame. On the sixth failure they also send the
 * expulsaDocumento frame and throw. The overloads taking authentication text delegate to the
 * shorter ones, and imprimeChequeLeCMC7 reads a code string before printing. habilita and
 * desabilita open and close the connection and keep the enabled flag.
 */
package com.fensaro.devices.itautec;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class ImpressoraChequeQW6000MT2 extends ImpressoraCheque implements ConstantesProtocoloItautecBF {

	/**
	 * Obtained once from ProtocoloItautecBF.pegaInstancia in the constructor; every frame in this
	 * class goes through it, over the connection that habilita opens.
	 */
	private ProtocoloItautecBF proto;

	public void alinhaDocumento() throws ExcecaoErroImpressora {
	}

	public void autenticaCheque(String[] texto, double[] linha, double[] coluna)
			throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraChequeQW6000MT2::autenticaCheque() -> ";

		// Returns without touching the device when there is no first line; only texto[0] is sent,
		// and linha and coluna are never read.
		if (texto == null || texto.length == 0 || texto[0].length() == 0)
			return;

		selecDispSlip();

		byte[] cmd = new byte[6];
		int i = 0;
		int nBaixa;

		// Caps the text at 60 characters, so the length byte is at most 3 + 60 = 63.
		if (texto[0].length() > 60)
			texto[0] = texto[0].substring(0, 60);
		byte[] linha1 = texto[0].getBytes();
		nBaixa = linha1.length;
		// Layout is opcode, zero, length, two zeros, the text bytes, then a trailing zero; the
		// length byte counts what follows the first three bytes, e.g. a 10-byte text gives a
		// 16-byte frame with length 13.
		cmd = new byte[6 + nBaixa];
		cmd[i++] = 101;
		cmd[i++] = 0;
		cmd[i++] = (byte) (3 + nBaixa);
		cmd[i++] = 0;
		cmd[i++] = 0;
		System.arraycopy(linha1, 0, cmd, i, nBaixa);
		i += nBaixa;
		cmd[i++] = 0;

		// ct counts attempts from 1 and the loop ends on success or on the sixth failure; the
		// pause comes before every attempt, so even a clean first try waits five seconds.
		for (int ct = 1;; ct++) {
			try {
				CSIDebug.println(msgDbg
						+ "Pausa de 5s antes de tentar autenticacao!");
				Thread.sleep(5000);
			} catch (InterruptedException ie) {
			}

			try {
				RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 5000);
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println(msgDbg + "Tentativa " + (ct + 1)
						+ ": erro na autenticacao!");
				// Rethrows with the original error code only after sending the same two frames as
				// the success path, so the device selection matches either way.
				if (ct == 6) {
					selecDispTerm();
					expulsaDocumento();
					throw new ExcecaoErroImpressora(e.getCodigo());
				} else
					continue;
			}

			selecDispTerm();
			expulsaDocumento();
			return;
		}
	}

	public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
	}

	/**
	 * Acts only while enabled, so a second call does nothing.
	 */
	public void desabilita() throws ExcecaoPerifericos {
		if (getHabilitado()) {
			proto.fecharComunicacao();
			setHabilitado(false);
		}
	}

	/**
	 * The reply is never tested, so this cannot throw ExcecaoErroImpressora and can run inside
	 * error paths that are about to throw.
	 */
	private void expulsaDocumento() {

		byte[] cmd = new byte[5];
		cmd[0] = 71;
		cmd[1] = 0;
		cmd[2] = 2;
		cmd[3] = 0;
		cmd[4] = 0;

		proto.enviaRecebeCmdo(cmd, false, 5000);
	}

	/**
	 * Returns 0 when the reply tests as an error or its byte at index 4 is zero, otherwise 512;
	 * this is the one plain command that passes true as the second argument.
	 */
	public long getEstadoImpressora() {

		byte[] cmd = new byte[5];
		cmd[0] = 72;
		cmd[1] = 0;
		cmd[2] = 2;
		cmd[3] = 0;
		cmd[4] = 0;

		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);

		try {
			proto.testaRetornoIF(rc);
		} catch (ExcecaoErroImpressora e) {
			return 0L;
		}

		if (rc.resposta[4] == 0)
			return 0L;
		else
			return 512L;
	}

	/**
	 * The flag is set only after the port opens; a port failure is rethrown as ExcecaoPerifericos
	 * with the same code.
	 */
	public void habilita() throws ExcecaoPerifericos {
		try {
			proto.abrirComunicacao();
			setHabilitado(true);
		} catch (ExcecaoPortaSerial e) {
			throw new ExcecaoPerifericos(this, e.getCodigo(), e);
		}
	}

	/**
	 * Closes the connection but leaves the enabled flag as it is, unlike desabilita.
	 */
	public void liberaRecursos() {
		proto.fecharComunicacao();
	}

	public void limpaErroPendente() {
	}

	public ImpressoraChequeQW6000MT2(String porta, String velocidade,
			String bitsDados, String paridade, String bitsParada,
			String nomeMoedaSingular, String nomeMoedaPlural)
			throws ExcecaoLocal {
		super(72, 72, 12, 6, false);
		proto = ProtocoloItautecBF.pegaInstancia(porta, velocidade, bitsDados,
				paridade, bitsParada);
		// The terminal selection frame is already sent during construction.
		selecDispTerm();
	}

	public void imprimeCheque(int arquivoLayout, CSIBigDecimal valor,
			Data data, Data dataAdicional, String beneficiario, String cidade,
			double linhaValor, double colunaValor, double linhaExtenso1,
			double colunaExtenso1, double linhaExtenso2,
			double colunaExtenso2, double linhaFavorecido,
			double colunaFavorecido, double linhaCidade, double colunaCidade,
			double linhaData, double colunaDia, double colunaMes,
			double colunaAno, double linhaDataAdicional,
			double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdicional) throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraChequeQW6000MT2::imprimeCheque() -> ";

		int i = 0;

		// Null beneficiary or city become empty strings, so only their zero separators reach the
		// frame.
		if (beneficiario == null)
			beneficiario = "";
		if (cidade == null)
			cidade = "";

		String mes;
		String ano;

		// The year text must have at least four characters, because exactly four are copied into
		// the frame.
		String dia = String.valueOf(data.getDia());
		mes = String.valueOf(data.getMes());
		ano = String.valueOf(data.getAno());

		if (beneficiario.length() > 80)
			beneficiario = beneficiario.substring(0, 80);

		// nBaixa sums the variable parts: beneficiary (at most 80), city (at most 30) and the
		// formatted amount.
		int nBaixa = beneficiario.length();

		if (cidade.length() > 30)
			cidade = cidade.substring(0, 30);
		nBaixa += cidade.length();

		String strValor = proto.formataNumeroComVirgula(valor, 2);
		nBaixa += strValor.length();

		dia = Formatador.justificarTexto(dia, 2, false, '0');
		mes = Formatador.justificarTexto(mes, 2, false, '0');

		// Adds the eight date characters: two for day, two for month, four for year.
		nBaixa += 8;

		// polegadas para milimetros
		linhaValor *= 25.4;
		colunaValor *= 25.4;
		linhaExtenso1 *= 25.4;
		colunaExtenso1 *= 25.4;
		linhaExtenso2 *= 25.4;
		colunaExtenso2 *= 25.4;
		linhaFavorecido *= 25.4;
		colunaFavorecido *= 25.4;
		linhaCidade *= 25.4;
		colunaCidade *= 25.4;
		linhaData *= 25.4;
		colunaDia *= 25.4;
		colunaMes *= 25.4;
		colunaAno *= 25.4;
		linhaDataAdicional *= 25.4;
		colunaDiaAdicional *= 25.4;
		colunaMesAdicional *= 25.4;
		colunaAnoAdicional *= 25.4;

		// Line values are taken from 75 mm, e.g. 1 inch becomes 25.4 mm and then 75 - 25.4 = 49.6;
		// only linhaValor of these goes into the frame.
		linhaValor = 75 - linhaValor;
		linhaExtenso1 = 75 - linhaExtenso1;
		linhaExtenso2 = 75 - linhaExtenso2;
		linhaFavorecido = 75 - linhaFavorecido;
		linhaCidade = 75 - linhaCidade;
		linhaData = 75 - linhaData;
		linhaDataAdicional = 75 - linhaDataAdicional;

		if (linhaValor > 86)
			linhaValor = 86;

		// Columns above 157 are capped at 157, while columns below 7 fall back to fixed values,
		// e.g. a day column of 0.1 inch is 2.54 mm and becomes 65.
		if (colunaValor > 157)
			colunaValor = 157;
		if (colunaExtenso1 > 157)
			colunaExtenso1 = 157;
		if (colunaExtenso2 > 157)
			colunaExtenso2 = 157;
		if (colunaFavorecido > 157)
			colunaFavorecido = 157;
		if (colunaCidade > 157)
			colunaCidade = 157;
		if (colunaDia > 157 || colunaDia < 7)
			colunaDia = 65;
		if (colunaMes > 157 || colunaMes < 7)
			colunaMes = 50;
		if (colunaAno > 157 || colunaAno < 7)
			colunaAno = 20;

		if (colunaValor < 7)
			colunaValor = 47;
		if (colunaExtenso1 < 7)
			colunaExtenso1 = 147;
		if (colunaExtenso2 < 7)
			colunaExtenso2 = 152;
		if (colunaFavorecido < 7)
			colunaFavorecido = 157;
		if (colunaCidade < 7)
			colunaCidade = 100;

		// Size is 48 + nBaixa and the length byte is 45 + nBaixa, e.g. a 20-character beneficiary,
		// 10-character city and 5-character amount give nBaixa 43, a 91-byte array and length 88.
		byte[] cmd = new byte[48 + nBaixa];
		cmd[i++] = 104;
		cmd[i++] = 0;
		cmd[i++] = (byte) (45 + nBaixa);
		cmd[i++] = 0;
		cmd[i++] = 0;
		cmd[i++] = 2;
		// Positions are truncated to whole millimetres and masked to one byte; the constants
		// placed between them do not come from the arguments.
		cmd[i++] = (byte) ((int) linhaValor & 0xff);
		cmd[i++] = (byte) ((int) colunaValor & 0xff);
		cmd[i++] = 11;
		cmd[i++] = (byte) ((int) colunaExtenso1 & 0xff);
		cmd[i++] = 7;
		cmd[i++] = (byte) ((int) colunaExtenso2 & 0xff);
		cmd[i++] = 8;
		cmd[i++] = (byte) ((int) colunaFavorecido & 0xff);
		cmd[i++] = 8;
		cmd[i++] = (byte) ((int) colunaCidade & 0xff);
		cmd[i++] = (byte) ((int) colunaDia & 0xff);
		cmd[i++] = (byte) ((int) colunaMes & 0xff);
		cmd[i++] = (byte) ((int) colunaAno & 0xff);
		cmd[i++] = 20;

		cmd[i++] = 105;
		cmd[i++] = 8;
		cmd[i++] = 105;
		cmd[i++] = (byte) 255;

		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;
		cmd[i++] = 4;

		// Text fields follow as amount, city, date as DDMMYYYY, then beneficiary, each closed by a
		// zero byte; copying by string length assumes one byte per character.
		System.arraycopy(strValor.getBytes(), 0, cmd, i, strValor.length());
		i += strValor.length();

		cmd[i++] = (byte) 0;

		if (cidade.length() > 0) {
			System.arraycopy(cidade.getBytes(), 0, cmd, i, cidade.length());
			i += cidade.length();
		}

		cmd[i++] = (byte) 0;
		cmd[i++] = (byte) dia.charAt(0);
		cmd[i++] = (byte) dia.charAt(1);
		cmd[i++] = (byte) mes.charAt(0);
		cmd[i++] = (byte) mes.charAt(1);

		cmd[i++] = (byte) ano.charAt(0);
		cmd[i++] = (byte) ano.charAt(1);
		cmd[i++] = (byte) ano.charAt(2);
		cmd[i++] = (byte) ano.charAt(3);
		cmd[i++] = 0;

		if (beneficiario.length() > 0) {
			System.arraycopy(beneficiario.getBytes(), 0, cmd, i, beneficiario
					.length());
			i += beneficiario.length();
		}

		cmd[i++] = 0;
		cmd[i++] = 0;
		cmd[i++] = 0;

		// Built first, then the slip is selected; a failed selection throws before any retry
		// starts.
		selecDispSlip();

		for (int ct = 1;; ct++) {
			try {
				CSIDebug.println(msgDbg
						+ "Pausa de 5s antes de tentar impressao do cheque!");
				Thread.sleep(5000);
			} catch (InterruptedException ie) {
			}

			try {
				// Waits up to 15 seconds for the reply, three times the timeout of the other
				// commands.
				RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 15000);
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println(msgDbg + "Tentativa " + (ct + 1)
						+ ": erro na impressao!");
				if (ct == 6) {
					selecDispTerm();
					expulsaDocumento();
					throw new ExcecaoErroImpressora(e.getCodigo());
				} else
					continue;
			}

			// On success only the terminal frame is sent; unlike autenticaCheque, expulsaDocumento
			// runs only on the sixth failure.
			selecDispTerm();
			return;
		}
	}

	public String imprimeChequeLeCMC7(int arquivoLayout, CSIBigDecimal valor,
			Data data, Data dataAdicional, String beneficiario, String cidade,
			double linhaValor, double colunaValor, double linhaExtenso1,
			double colunaExtenso1, double linhaExtenso2,
			double colunaExtenso2, double linhaFavorecido,
			double colunaFavorecido, double linhaCidade, double colunaCidade,
			double linhaData, double colunaDia, double colunaMes,
			double colunaAno, double linhaDataAdicional,
			double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdicional) throws ExcecaoErroImpressora {
		String cmc7 = null;

		byte[] cmd = new byte[7];
		cmd[0] = -34;
		cmd[1] = 0;
		cmd[2] = 4;
		cmd[3] = 0;
		cmd[4] = 0;
		cmd[5] = 30;
		cmd[6] = 1;

		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);
		// The reply byte at index 3, minus one, is the code length starting at index 4, e.g. 31
		// yields 30 characters.
		int nBaixa = rc.resposta[3] - 1;
		byte[] temp = new byte[nBaixa];
		System.arraycopy(rc.resposta, 4, temp, 0, nBaixa);
		cmc7 = new String(temp);
		try {
			// Sleeps three seconds between the read and the print, and imprimeCheque then pauses
			// five more seconds before its first attempt.
			Thread.sleep(3000);
		} catch (InterruptedException ie) {
		}
		imprimeCheque(arquivoLayout, valor, data, dataAdicional, beneficiario,
				cidade, linhaValor, colunaValor, linhaExtenso1, colunaExtenso1,
				linhaExtenso2, colunaExtenso2, linhaFavorecido,
				colunaFavorecido, linhaCidade, colunaCidade, linhaData,
				colunaDia, colunaMes, colunaAno, linhaDataAdicional,
				colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
		return cmc7;
	}

	/**
	 * Ignores the authentication text and its position and maps directly onto the shorter
	 * overload.
	 */
	public void imprimeCheque(int arquivoLayout, CSIBigDecimal valor,
			Data data, Data dataAdicional, String beneficiario, String cidade,
			String autenticacao, double linhaAutenticacao,
			double colunaAutenticacao, double linhaValor, double colunaValor,
			double linhaExtenso1, double colunaExtenso1,
			double linhaExtenso2, double colunaExtenso2,
			double linhaFavorecido, double colunaFavorecido,
			double linhaCidade, double colunaCidade, double linhaData,
			double colunaDia, double colunaMes, double colunaAno,
			double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional)
			throws ExcecaoErroImpressora {
		imprimeCheque(arquivoLayout, valor, data, dataAdicional, beneficiario,
				cidade, linhaValor, colunaValor, linhaExtenso1, colunaExtenso1,
				linhaExtenso2, colunaExtenso2, linhaFavorecido,
				colunaFavorecido, linhaCidade, colunaCidade, linhaData,
				colunaDia, colunaMes, colunaAno, linhaDataAdicional,
				colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}

	/**
	 * Ignores the authentication arguments and returns whatever the shorter overload reads.
	 */
	public String imprimeChequeLeCMC7(int arquivoLayout, CSIBigDecimal valor,
			Data data, Data dataAdicional, String beneficiario, String cidade,
			String autenticacao, double linhaAutenticacao,
			double colunaAutenticacao, double linhaValor, double colunaValor,
			double linhaExtenso1, double colunaExtenso1,
			double linhaExtenso2, double colunaExtenso2,
			double linhaFavorecido, double colunaFavorecido,
			double linhaCidade, double colunaCidade, double linhaData,
			double colunaDia, double colunaMes, double colunaAno,
			double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional)
			throws ExcecaoErroImpressora {
		return imprimeChequeLeCMC7(arquivoLayout, valor, data, dataAdicional,
				beneficiario, cidade, linhaValor, colunaValor, linhaExtenso1,
				colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido,
				colunaFavorecido, linhaCidade, colunaCidade, linhaData,
				colunaDia, colunaMes, colunaAno, linhaDataAdicional,
				colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}

	/**
	 * Same frame as selecDispTerm except the last byte, but this one tests the reply and throws on
	 * error.
	 */
	private void selecDispSlip() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[6];
		cmd[0] = 79;
		cmd[1] = 0;
		cmd[2] = 3;
		cmd[3] = 0;
		cmd[4] = 0;
		cmd[5] = 52;

		RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 5000);

		proto.testaRetornoIF(rc);
	}

	/**
	 * The reply is never checked, so the success and failure paths of the print loops can both
	 * call it without throwing.
	 */
	private void selecDispTerm() {
		byte[] cmd = new byte[6];
		cmd[0] = 79;
		cmd[1] = 0;
		cmd[2] = 3;
		cmd[3] = 0;
		cmd[4] = 0;
		cmd[5] = 50;

		proto.enviaRecebeCmdo(cmd, false, 5000);
	}
}
