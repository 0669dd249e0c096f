package com.fensaro.components.sp;

import com.fensaro.info.datas.Periodo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the records of a CAT 107 file of one ECF (a PDV of a store) for a period, as
 * SpRotinasOperacionais.gerarArquivoCat107 asks for them: each gerarEnn appends one line to the
 * file, so the records stand in the order they are generated. A record holds its type (E01 to
 * E21) followed by the identification the caller hands in, as fixed-width fields: the store's
 * CNPJ/CPF (14, zeros on the left, where given), the ECF serial number (20), store (4) and PDV
 * (3) with zeros on the left, the movement date (where given) and the first and last day of the
 * period.
 */
public class Cat107 {

	private static final boolean N = true, X = false;

	/** Identificacao do ECF */
	public void gerarE01(String arquivo, String loja, String pdv, Periodo periodo, String numECF, long cnpjCpf) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E01", cnpj(cnpjCpf) + ecf(numECF) + loja(loja) + pdv(pdv) + periodo(periodo));
	}

	/** Identificacao do contribuinte usuario do ECF */
	public void gerarE02(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF, long cnpjCpf) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E02", cnpj(cnpjCpf) + ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	public void gerarE05(String arquivo, String loja, Periodo periodo, String numECF, long cnpjCpf) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E05", cnpj(cnpjCpf) + ecf(numECF) + loja(loja) + periodo(periodo));
	}

	public void gerarE06(String arquivo, String loja, Periodo periodo, String numECF, long cnpjCpf) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E06", cnpj(cnpjCpf) + ecf(numECF) + loja(loja) + periodo(periodo));
	}

	public void gerarE07(String arquivo, String loja, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E07", ecf(numECF) + loja(loja) + periodo(periodo));
	}

	public void gerarE08(String arquivo, String loja, Periodo periodo, String numECF, long cnpjCpf) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E08", cnpj(cnpjCpf) + ecf(numECF) + loja(loja) + periodo(periodo));
	}

	public void gerarE09(String arquivo, String loja, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E09", ecf(numECF) + loja(loja) + periodo(periodo));
	}

	public void gerarE11(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E11", ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	public void gerarE12(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E12", ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	public void gerarE13(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E13", ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	public void gerarE14(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E14", ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	public void gerarE15(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E15", ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	public void gerarE16(String arquivo, String loja, String pdv, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E16", ecf(numECF) + loja(loja) + pdv(pdv) + periodo(periodo));
	}

	public void gerarE21(String arquivo, String loja, String pdv, String data, Periodo periodo, String numECF) throws ExcecaoErroCAD {
		escreveRegistro(arquivo, "E21", ecf(numECF) + loja(loja) + pdv(pdv) + data(data) + periodo(periodo));
	}

	private static String cnpj(long cnpjCpf) {
		return StringUtil.completaString("" + cnpjCpf, 14, '0', N);
	}

	private static String ecf(String numECF) {
		return StringUtil.completaString(numECF, 20, ' ', X);
	}

	private static String loja(String loja) {
		return StringUtil.completaString(loja == null ? "" : loja.trim(), 4, '0', N);
	}

	private static String pdv(String pdv) {
		return StringUtil.completaString(pdv == null ? "" : pdv.trim(), 3, '0', N);
	}

	private static String data(String data) {
		return StringUtil.completaString(data, 10, ' ', X);
	}

	private static String periodo(Periodo periodo) {
		return data(periodo.getInicio().dataToString()) + data(periodo.getFim().dataToString());
	}

	/**
	 * Appends one record line to the file (the caller removes an old file of the same name
	 * before the first record).
	 */
	private static void escreveRegistro(String arquivo, String tipo, String campos) throws ExcecaoErroCAD {
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new FileOutputStream(arquivo, true));
			pw.print(tipo);
			pw.println(campos);
			if (pw.checkError()) {
				throw new IOException("erro gravando " + arquivo);
			}
		} catch (IOException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
