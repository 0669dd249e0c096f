/*
 * Looks up SQL templates by code in configuration files and fills their marker characters with
 * values. Lookups by code alone read the templatesSQL file and, on a miss, may fall back to the
 * Oracle template file depending on the DALRelacional settings. Lookups by file name go through a
 * cache of loaded configuration files. Filling replaces markers left to right from an array of
 * values, or replaces every marker with one value in preencheString. Most public methods
 * synchronize on the class, so lookups and cache fills run one at a time; the
 * preencheTemplateDireto variants use only their arguments and are not synchronized.
 */
package com.fensaro.sql.util;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class GerenciadorTemplateStatement {

	private static String ARQ_TEMPLATE_SQL = "templatesSQL";

	private static String ARQ_TEMPLATE_SQL_ORACLE = "templatesSqlOracle";

	private static ConstantesConfiguracao templateConfigFile;
	private static ConstantesConfiguracao templateConfigFileOracle;

	static {
		// Both template files are loaded once, when the class is initialised, and
		// getTemplate(String) relies on them already being set.
		templateConfigFile = new ConstantesConfiguracao(ARQ_TEMPLATE_SQL);
		templateConfigFileOracle = new ConstantesConfiguracao(
				ARQ_TEMPLATE_SQL_ORACLE);
	}

	/**
	 * Configuration name that is read again on each lookup miss to decide whether the Oracle
	 * template file applies.
	 */
	private static final String DAL_RELACIONAL = "DALRelacional";

	/**
	 * Splits a template's text into trimmed items. Each character of idfSeparador acts as a
	 * delimiter and empty items are skipped, so "A; B ;;C" with ";" gives {"A", "B", "C"}.
	 */
	public static synchronized String[] getListaValores(String codListaValores,
			String idfSeparador) throws ExcecaoObjetoInexistente {
		String valoresLigados = GerenciadorTemplateStatement
				.getTemplate(codListaValores);
		StringTokenizer strTokem = new StringTokenizer(valoresLigados,
				idfSeparador);
		// Counting the tokens first sizes the array exactly, so the loop fills every slot.
		int numeroElementos = strTokem.countTokens();
		String[] retorno = new String[numeroElementos];
		for (int cont = 0; strTokem.hasMoreTokens(); cont++) {
			retorno[cont] = strTokem.nextToken().trim();
		}
		return retorno;
	}

	public static synchronized String getTemplate(String codTemplate)
			throws ExcecaoObjetoInexistente {
		try {
			return templateConfigFile.getDescricao(codTemplate);
		} catch (ExcecaoObjetoInexistente e) {
			// On a miss, DALRelacional is read afresh each time. The Oracle file is used when
			// BANCO_EP is BANCO_ORACLE or, failing that, when BANCO_LOCAL is BANCO_H2; otherwise
			// the lookup fails with EX05.
			ConstantesConfiguracao dalRelacionalConfigFile = new ConstantesConfiguracao(
					DAL_RELACIONAL);
			String chaveBancoEP = dalRelacionalConfigFile
					.getDescricao("BANCO_EP");
			if (chaveBancoEP.equals("BANCO_ORACLE"))
				return templateConfigFileOracle.getDescricao(codTemplate);
			String bancoLocal = dalRelacionalConfigFile
					.getDescricao("BANCO_LOCAL");
			if (bancoLocal.equals("BANCO_H2"))
				return templateConfigFileOracle.getDescricao(codTemplate);
			throw new ExcecaoObjetoInexistente("EX05");
		}
	}

	/**
	 * Prints one template to standard output as a manual check, or prints the stack trace if the
	 * code is missing.
	 */
	public static void main(String[] args) {
		System.out.println("Metodo main");
		String codigo = "INSERT_TRANS_LOG_SDI";
		String template = null;
		try {
			template = GerenciadorTemplateStatement.getTemplate(codigo);
			System.out.println("___________________________________________________");
			System.out.println(codigo + " = " + template);
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Fills the template found by code with the values in order, without flagging leftover values.
	 */
	public static synchronized String preencheTemplate(String codTemplate,
			String idfCampos, String[] valores)
			throws ExcecaoObjetoInexistente, ExcecaoErroPreenchimentoTemplate {
		String template = GerenciadorTemplateStatement.getTemplate(codTemplate);
		return wrappedPreencheTemplateDireto(template, idfCampos, valores,
				false);

	}

	/**
	 * Replaces every occurrence of idfCampos with the same value, and treats a null value as
	 * empty.
	 */
	public static synchronized String preencheString(String valorStrInicial,
			String idfCampos, String valor) throws ExcecaoObjetoInexistente,
			ExcecaoErroPreenchimentoTemplate {
		int indiceIdf = 0;
		int tamIdf = idfCampos.length();
		int indiceValores = 0;
		StringBuffer valorStrInicialBuffer = new StringBuffer(valorStrInicial);

		// Each search starts after the value just put in, so a value that holds the identifier
		// itself (the plans' "?" replaced by "?, ?" in BUSCA_PLANO_POR_CODIGOS_PLANO) is not
		// replaced again, which looped forever.
		do {
			indiceIdf = valorStrInicial.indexOf(idfCampos, indiceValores);
			if (indiceIdf != -1) {
				if (valor == null) {
					valor = "";
				}
				valorStrInicialBuffer.replace(indiceIdf, indiceIdf + tamIdf,
						valor);
				// Keeping valorStrInicial equal to the buffer keeps the indexOf positions valid
				// for the next replace. For example, "x=? y=?" filled with "ab" gives "x=ab y=?",
				// and the search then resumes at 4 and finds the second marker at 7.
				valorStrInicial = valorStrInicialBuffer.toString();
				indiceValores = indiceIdf + valor.length();
			}
		} while (indiceIdf != -1);
		return valorStrInicialBuffer.toString();
	}

	/**
	 * Cache of configuration files by name, filled on first request and never cleared; it is
	 * reached only through getConstConf under the class lock.
	 */
	private static Hashtable nomes2properties = new Hashtable();

	private synchronized static ConstantesConfiguracao getConstConf(
			String nomeProperties) throws ExcecaoObjetoInexistente {

		// The check and the put run under the class lock, so each name gets a single
		// ConstantesConfiguracao.
		if (nomes2properties.get(nomeProperties) == null) {
			nomes2properties.put(nomeProperties, new ConstantesConfiguracao(
					nomeProperties));
		}
		return (ConstantesConfiguracao) nomes2properties.get(nomeProperties);
	}

	/**
	 * Same as getListaValores(String, String), but reads the template from the named configuration
	 * file.
	 */
	public static synchronized String[] getListaValores(
			String nomeFileTemplate, String codListaValores, String idfSeparador)
			throws ExcecaoObjetoInexistente {
		String valoresLigados = GerenciadorTemplateStatement.getTemplate(
				nomeFileTemplate, codListaValores);
		StringTokenizer strTokem = new StringTokenizer(valoresLigados,
				idfSeparador);
		int numeroElementos = strTokem.countTokens();
		String[] retorno = new String[numeroElementos];
		for (int cont = 0; strTokem.hasMoreTokens(); cont++) {
			retorno[cont] = strTokem.nextToken().trim();
		}
		return retorno;
	}

	/**
	 * Looks only in the named file, without the Oracle fallback of getTemplate(String).
	 */
	public static synchronized String getTemplate(String nomeFileTemplate,
			String codTemplate) throws ExcecaoObjetoInexistente {
		return getConstConf(nomeFileTemplate).getDescricao(codTemplate);
	}

	public static synchronized String preencheTemplate(String nomeFileTemplate,
			String codTemplate, String idfCampos, String[] valores)
			throws ExcecaoObjetoInexistente, ExcecaoErroPreenchimentoTemplate {
		String template = GerenciadorTemplateStatement.getTemplate(
				nomeFileTemplate, codTemplate);
		return wrappedPreencheTemplateDireto(template, idfCampos, valores,
				false);
	}

	public static String preencheTemplateDireto(String template,
			String idfCampos, String[] valores)
			throws ExcecaoErroPreenchimentoTemplate {
		return wrappedPreencheTemplateDireto(template, idfCampos, valores,
				false);
	}

	/**
	 * With sinalizaValoresAMais true, values left over after every marker is filled also raise
	 * ExcecaoErroPreenchimentoTemplate.
	 */
	public static String preencheTemplateDireto(String template,
			String idfCampos, String[] valores, boolean sinalizaValoresAMais)
			throws ExcecaoErroPreenchimentoTemplate {
		return wrappedPreencheTemplateDireto(template, idfCampos, valores,
				sinalizaValoresAMais);
	}

	/**
	 * Each search restarts at the template's beginning, so a value holding the marker would be
	 * found again. To prevent that, the marker inside the value is swapped for the char with code
	 * 2, and after the loop a second call turns those chars back into the marker. For example,
	 * template "a=? b=?" with values {"x?", "y"} becomes "a=x<char 2> b=y" and then "a=x? b=y".
	 */
	private static String wrappedPreencheTemplateDireto(String template,
			String idfCampos, String[] valores, boolean sinalizaValoresAMais)
			throws ExcecaoErroPreenchimentoTemplate {

		StringBuffer templateRetorno = new StringBuffer(template);
		int indiceIdf = 0;
		int tamIdf = idfCampos.length();
		int indiceValores = 0;
		String valorAtualizado = null;
		boolean temInterroga = false;
		int posInterroga;
		// markers found inside values are swapped for this char and restored in a second pass
		char c = 2;
		String charSub = String.valueOf(c);
		StringTokenizer strToken;
		String[] arrayInts = null;
		int qtdInts = 0;

		do {

			indiceIdf = templateRetorno.toString().indexOf(idfCampos);
			if (indiceIdf != -1) {
				if (indiceValores < valores.length) {
					valorAtualizado = valores[indiceValores++];
					if (valorAtualizado != null) {

						posInterroga = valorAtualizado.indexOf(idfCampos);
						if (posInterroga != -1) {
							temInterroga = true;
							// qtdInts counts the values that held the marker, which is the number
							// of swapped chars the second pass must restore.
							qtdInts++;
							// When the marker ends the value, there is no tail to copy back;
							// otherwise the text after one character is appended.
							if (posInterroga + 1 == valorAtualizado.length()) {
								valorAtualizado = new StringBuffer(
										valorAtualizado.substring(0,
												posInterroga)).append(charSub)
										.toString();
							} else {
								valorAtualizado = new StringBuffer(
										valorAtualizado.substring(0,
												posInterroga)
												.toString()).append(charSub)
										.append(
												valorAtualizado.substring(
														posInterroga + 1,
														valorAtualizado.length()))
										.toString();
							}
						}
						templateRetorno.replace(indiceIdf, (indiceIdf + tamIdf),
								valorAtualizado);
					} else {
						// A null value is written as "*".
						templateRetorno.replace(indiceIdf, (indiceIdf + tamIdf),
								"*");
					}
				} else {
					// There are more markers than values. The message reports the parameter count
					// as the number of tokens in the original template split on the marker's
					// characters.
					strToken = new StringTokenizer(template, idfCampos);
					throw new ExcecaoErroPreenchimentoTemplate(
							"Existem "
									+ valores.length
									+ " valores e "
									+ strToken.countTokens()
									+ " parametros previstos",
							templateRetorno.toString());
				}
			}
		} while (indiceIdf != -1);

		// At this point indiceValores equals the number of markers filled.
		if (sinalizaValoresAMais && valores.length != indiceValores) {
			throw new ExcecaoErroPreenchimentoTemplate("Existem "
					+ valores.length + " valores e " + indiceValores
					+ " parametros previstos", templateRetorno.toString());
		}
		String retorno = "";
		if (temInterroga) {
			arrayInts = new String[qtdInts];
			for (int i = 0; i < arrayInts.length; i++) {
				arrayInts[i] = idfCampos;
			}
			// Second pass that restores the swapped markers; passing true makes a mismatch between
			// the chars found and the values given raise the exception.
			retorno = wrappedPreencheTemplateDireto(templateRetorno.toString(),
					charSub, arrayInts, true);
		} else {
			retorno = templateRetorno.toString();
		}
		return retorno;
	}
}
