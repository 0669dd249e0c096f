/*
 * Holds a server movement date, a start-of-day flag and five application version strings, and
 * converts them to and from a fixed-width text line. getLinhaRtcl000 writes the fields as date
 * digits, an L or N flag, the versions and a zero filler. montaDadosServerPrisma reads a line by
 * fixed offsets into a new instance through the validating setters. Every setter except the flag
 * setter rejects null with a coded ExcecaoDadoServerPrismaInvalido, so an instance built through
 * them holds no null field.
 */
package com.fensaro.services.prismaControl.dados;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoDadosServerPrisma;
import com.fensaro.services.prismaControl.excecoes.ExcecaoDadoServerPrismaInvalido;
import com.fensaro.util.StringUtil;

import java.io.Serializable;

public class DadosServerPrisma implements Serializable {

	/**
	 * Set by both constructors through setDataMovimento, so it is never null once construction
	 * finishes.
	 */
	private Data dataMovimento;
	private boolean indInicioDia = false;
	/**
	 * Each default of 1.00 is four characters, the width given to each version in the line built
	 * by getLinhaRtcl000.
	 */
	private String versaoApPDV = "1.00";
	private String versaoApNF = "1.00";
	private String versaoApRF = "1.00";
	private String versaoApST = "1.00";
	private String versaoApMB = "1.00";


	public static final String VERSAO_INICIAL_DEFAULT = "1.00";
	/**
	 * These are the same letters that getLinhaRtcl000 writes and montaDadosServerPrisma tests for,
	 * but those methods use the literals, not these constants.
	 */
	public static final String IND_INICIO_DIA_SERVER_SIM = "L";
	public static final String IND_INICIO_DIA_SERVER_NAO = "N";

	/**
	 * Starts from a new Data and the field defaults: the flag is false and every version is 1.00.
	 */
	public DadosServerPrisma() throws ExcecaoDadoServerPrismaInvalido {
		setDataMovimento(new Data());
	}

	public DadosServerPrisma(final Data dataMovimento, final boolean indInicioDia, final String versaoApPDV,
			final String versaoApNF, final String versaoApRF, final String versaoApST, final String versaoApMB) throws ExcecaoDadoServerPrismaInvalido {
		setDataMovimento(dataMovimento);
		setIndInicioDia(indInicioDia);
		setVersaoApPDV(versaoApPDV);
		setVersaoApNF(versaoApNF);
		setVersaoApRF(versaoApRF);
		setVersaoApST(versaoApST);
		setVersaoApMB(versaoApMB);
	}

	/* Getters start here */
	public Data getDataMovimento() {
		return (this.dataMovimento);
	}

	public boolean getIndInicioDia() {
		return (this.indInicioDia);
	}

	/**
	 * Builds the line in a fixed order: the year without its century, then month and day, each
	 * padded to two characters with 0. Next come L or N, the five versions padded with 0 to four
	 * characters each, and the copia filler. For the year 2005, substring(2, 4) keeps the
	 * characters 05.
	 */
	public String getLinhaRtcl000() {
		String linha = "";
		final String compZero = "0";
		final char compZeroChar = compZero.charAt(0);

		try {
			// Linha do Server do Prisma (RTCL - 000)
			// Ano da data de movimento sem o seculo (2000 = 00)
			linha = new StringBuffer(linha).append(StringUtil.completaString(Integer.toString(
					getDataMovimento().getAno()).substring(2, 4), 2, compZeroChar, true)).toString();

			// Mes com dois digitos
			linha = new StringBuffer(linha).append(StringUtil.completaString(Integer.toString(
					getDataMovimento().getMes()), 2, compZeroChar, true)).toString();

			// Dia com dois digitos
			linha = new StringBuffer(linha).append(StringUtil.completaString(Integer.toString(
					getDataMovimento().getDia()), 2, compZeroChar, true)).toString();

			// Indicador de inicio de dia
			if (getIndInicioDia()) linha = new StringBuffer(linha).append("L").toString();
			else linha = new StringBuffer(linha).append("N").toString();

			// Versao do ap do pdv
			linha = new StringBuffer(linha).append(
					StringUtil.completaString(getVersaoApPDV(), 4, compZeroChar, false)).toString();

			// Versao do ap de nf
			linha = new StringBuffer(linha).append(StringUtil.completaString(
					getVersaoApNF(), 4, compZeroChar, false)).toString();

			// Versao do ap de rf
			linha = new StringBuffer(linha).append(StringUtil.completaString(
					getVersaoApRF(), 4, compZeroChar, false)).toString();

			// Versao do ap de st
			linha = new StringBuffer(linha).append(StringUtil.completaString(
					getVersaoApST(), 4, compZeroChar, false)).toString();

			// Versao do ap de mb
			linha = new StringBuffer(linha).append(StringUtil.completaString(getVersaoApMB(), 4, compZeroChar, false)).toString();

			// Restante da linha preenchido com zeros
			linha = new StringBuffer(linha).append(StringUtil.copia(compZero, 114)).toString();
		} catch (final Exception e) {
			// Any exception in the try discards the partial text, so callers get an empty string,
			// never a fragment. One example is substring(2, 4) failing on a year with fewer than
			// four digits.
			linha = "";
		}

		return (linha);
	}

	public String getVersaoApMB() {
		return (this.versaoApMB);
	}

	public String getVersaoApNF() {
		return (this.versaoApNF);
	}

	public String getVersaoApPDV() {
		return (this.versaoApPDV);
	}

	public String getVersaoApRF() {
		return (this.versaoApRF);
	}

	public String getVersaoApST() {
		return (this.versaoApST);
	}

	/**
	 * Reads fixed positions: year digits at 3-4, month at 5-6, day at 7-8, the flag at 9, and five
	 * four-character versions from 10 to 29. Characters 0-2 and anything past 29 are ignored. A
	 * null line, non-numeric date digits or a line shorter than 30 characters raise unchecked
	 * exceptions that pass through, because only date and setter exceptions are caught.
	 */
	public static DadosServerPrisma montaDadosServerPrisma(final String linha) throws ExcecaoConstrucaoDadosServerPrisma {
		DadosServerPrisma dsp = null;
		int dia = 1;
		int mes = 1;
		int ano = 1970;
		int anoAx;

		try {
			dsp = new DadosServerPrisma();

			// Extracao data
			anoAx = Integer.parseInt(linha.substring(3, 5));
			// Values below 99 map to this century and 99 maps to the last one, so 98 gives 2098
			// and 99 gives 1999.
			if (anoAx < 99) {
				ano = Integer.parseInt(new StringBuffer("20").append(linha.substring(3, 5)).toString());
			} else {
				ano = Integer.parseInt(new StringBuffer("19").append(linha.substring(3, 5)).toString());
			}

			mes = Integer.parseInt(linha.substring(5, 7));
			dia = Integer.parseInt(linha.substring(7, 9));

			// Data's constructor checks the day, month and year, and its exceptions are converted
			// below to GWPR0070.
			dsp.setDataMovimento(new Data(dia, mes, ano));

			// Extrai indicador de inicio de dia
			dsp.setIndInicioDia(linha.substring(9, 10).equals("L"));

			// Extrai versao do ap do pdv
			dsp.setVersaoApPDV(linha.substring(10, 14));

			// Extrai versao do ap de nf
			dsp.setVersaoApNF(linha.substring(14, 18));

			// Extrai versao do ap de rf
			dsp.setVersaoApRF(linha.substring(18, 22));

			// Extrai versao do ap de st
			dsp.setVersaoApST(linha.substring(22, 26));

			// Extrai versao do ap de mb
			dsp.setVersaoApMB(linha.substring(26, 30));
		} catch (final ExcecaoDadoServerPrismaInvalido e) {
			// Setter rejections map to their own code, while the three date failures below share
			// GWPR0070.
			throw new ExcecaoConstrucaoDadosServerPrisma("GWPR0126", e);
		} catch (final ExcecaoDiaInvalido e) {
			throw new ExcecaoConstrucaoDadosServerPrisma("GWPR0070", e);
		} catch (final ExcecaoMesInvalido e) {
			throw new ExcecaoConstrucaoDadosServerPrisma("GWPR0070", e);
		} catch (final ExcecaoAnoInvalido e) {
			throw new ExcecaoConstrucaoDadosServerPrisma("GWPR0070", e);
		}

		return (dsp);
	}

	/* Setters start here */
	public void setDataMovimento(final Data value) throws ExcecaoDadoServerPrismaInvalido {
		// Rejects null with LEG014 and keeps the current date. The version setters do the same
		// with codes LEG015 to LEG019.
		if (value == null) {
			throw new ExcecaoDadoServerPrismaInvalido("LEG014");
		}
		this.dataMovimento = value;
	}

	public void setIndInicioDia(final boolean value) {
		this.indInicioDia = value;
	}

	public void setVersaoApMB(final String value) throws ExcecaoDadoServerPrismaInvalido {
		if (value == null) {
			throw new ExcecaoDadoServerPrismaInvalido("LEG019");
		}
		this.versaoApMB = value;
	}

	public void setVersaoApNF(final String value) throws ExcecaoDadoServerPrismaInvalido {
		if (value == null) {
			throw new ExcecaoDadoServerPrismaInvalido("LEG016");
		}
		this.versaoApNF = value;
	}

	public void setVersaoApPDV(final String value) throws ExcecaoDadoServerPrismaInvalido {
		if (value == null) {
			throw new ExcecaoDadoServerPrismaInvalido("LEG015");
		}
		this.versaoApPDV = value;
	}

	public void setVersaoApRF(final String value) throws ExcecaoDadoServerPrismaInvalido {
		if (value == null) {
			throw new ExcecaoDadoServerPrismaInvalido("LEG017");
		}
		this.versaoApRF = value;
	}

	public void setVersaoApST(final String value) throws ExcecaoDadoServerPrismaInvalido {
		if (value == null) {
			throw new ExcecaoDadoServerPrismaInvalido("LEG018");
		}
		this.versaoApST = value;
	}
}
