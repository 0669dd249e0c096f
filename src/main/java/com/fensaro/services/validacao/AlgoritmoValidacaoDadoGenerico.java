/*
 * Base class for validators that record a generic data value in a file. valida turns the
 * DadoGenerico content into text, writes it into "dadoGen_<name>.dat" and returns 0 when content
 * exists, 1 otherwise. Subclasses supply only the name part through getNomeDadoGenerico.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

public abstract class AlgoritmoValidacaoDadoGenerico implements
		IntValidacao {

	public String getMessage() {
		return mensagem;
	}

	public int valida(DadoGenerico dado, CSIBigDecimal valor) {
		return valida(dado, valor, null);
	}

	public int valida(DadoGenerico dado, CSIBigDecimal valor, ParametrosInternacionalizacao paramInter) {
		// Result becomes 0 whenever content is non-null, even for a Dado type outside the three
		// handled here; that case writes an empty string.
		int valida = 1;
		String valorDado = "";

		// The pt/br defaults matter only for formatting DadoData values.
		if (paramInter == null) {
			paramInter = new ParametrosInternacionalizacao();
			paramInter.setLocalidade("br");
			paramInter.setLingua("pt");
		}

		// Preenchendo o valor
		if (dado != null) {
			Dado conteudo = dado.getConteudo();
			if (conteudo != null) {
				if (conteudo instanceof DadoString) {
					valorDado = ((DadoString) conteudo).getValor();
				} else if (conteudo instanceof DadoData) {
					valorDado = paramInter.dataToStringSemSeparador(((DadoData)conteudo).getValor()); 
				} else if (conteudo instanceof DadoInt) {
					valorDado = String.valueOf((((DadoInt) conteudo).getValor()));
				}
				valida = 0;
			}
		}

		RandomAccessFile arq = null;
		try {
			arq = new RandomAccessFile(this.recuperaNomeArquivoDadoGenerico(),
					"rw");
			// Truncating first keeps a shorter value from leaving old bytes: writing "99" over
			// "12345" without it would leave "99345".
			arq.setLength(0);
			arq.write(StringUtil.allTrim(valorDado).getBytes());
			arq.close();
		} catch (Exception e) {
			try {
				arq.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return valida;
	}

	public InformeExcecao getExcecao() {
		return null;
	}

	protected abstract String getNomeDadoGenerico();

	// Nomes de campos que podem ser acessados pelas subclasses
	protected String DATA_DEVOLUCAO = "dataDevolucao";

	private static final String EXT_ARQUIVO = "dat";
	private static final String INICIO_NOMES_ARQS = "dadoGen_";
	protected String nomeDadoGenerico = "";
	protected String NUMERO_CAIXA = "numeroCaixa";
	protected String NUMERO_CUPOM = "numeroCupom";
	protected String NUMERO_LOJA = "numeroLoja";

	public static String recuperaInicioNomesArquivos() {
		return INICIO_NOMES_ARQS;
	}

	/**
	 * With name "dataDevolucao" this gives "dadoGen_dataDevolucao.dat", a relative path resolved
	 * against the working directory.
	 */
	protected String recuperaNomeArquivoDadoGenerico() {
		return recuperaInicioNomesArquivos() + this.getNomeDadoGenerico() + "."
				+ EXT_ARQUIVO;
	}

	private String mensagem = "";

}
