package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Singleton cleanup of the "Resumos" model: it keeps records for the configured number of days and
 * logs the value of codLoja in the complementary information.
 */
public class ProcessoLimpezaResumo extends ProcessoLimpezaGenerico
{

	private String codLoja;

	/**Instância Singleton
	 */
	private static ProcessoLimpezaResumo myInstance;

	/**Prefixo do log do processo de limpeza
	 */
	private static final String PREF_LOG = "LgLimpezaResumo_";


	/**Nome do modelo em processamento (resumos, sensibilizações)
	 */
	private static final String NOME_MODELO = "Resumos";

	/**
	 * Key read from the periodLimpeza properties file to get the number of days to keep.
	 */
	private static final String QTD_DIAS_LIMP_RESUMO = "QTD_DIAS_LIMP_RESUMO";

	/**
	 * Used whenever the property is missing, unreadable or not an integer.
	 */
	private static final int QTD_DIAS_LIMP_DEFAULT = 365;

	/**Vector de arrays de comandos de Strings Pseudo SQL
	 */
	private static Vector vecComandos = new Vector();

	/** Construtor da classe
	 */
	private ProcessoLimpezaResumo()
	{
		super();
	}

	/**
	 * Retorna o vector de arrays de Strings com os códigos de templates dos comandos
	 * usados na limpeza da tabela. A ordem de elementos do vector corresponde a ordem de execução, sendo que
	 * cada elemento é um array de String com a ordem de execução referente aos templates dos comandos envolvidos
	 * na limpeza de uma tabela.
	 * Cada execução do array de comandos ocorre dentro de uma transação, dentro da qual, ao menor erro,
	 * o conjunto inteiro de comandos é cancelado. As transações são paralelas, ou seja erro ocorrido em uma
	 * não afeta as outras.
	 */
	public Vector getCodigosTemplatesComandosLimpeza()
	{
		// Returns the shared static vector itself. It starts empty, and an empty vector makes
		// processaDelecao end with NADA FOI EXECUTADO.
		return vecComandos;
	}

	public String getCodLoja(){return this.codLoja;}

	/**
	 * Devolve a data de referência do período de limpeza
	 */
	public Data getDataInicioRef()
	{
		// dataFim = datIni - PeriodicidadeDelecaoEmDias (quantidade de dias de vida)
		Data dataRet = (new Data()).subtraiDias(getPeriodicidadeDelecaoEmDias());
		// Example: with the default 365 days, the reference date is one year before the current
		// day.
		return dataRet;
	}

	/**
	 * Devolve as informacoes complementares desta limpeza
	 */
	public String getInfComplementares()
	{
		return "LOJA - " + getCodLoja();
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized ProcessoLimpezaResumo getMyInstance()
	{
		if (myInstance == null)
		{
			myInstance = new ProcessoLimpezaResumo();
		}
		return myInstance;
	}

	/**
	 * Devolve o nome do modelo sendo processado
	 */
	public String getNomeModelo()
	{
		return NOME_MODELO;
	}

	/**
	 * Devolve em dias a periodicidade de deleção, lida do arquivo de propriedades
	 * ou o valor padrão em caso de erro
	 */
	public int getPeriodicidadeDelecaoEmDias()
	{
		try
		{
			MensagensPorArquivo mpa = new MensagensPorArquivo(PROP_PERIODICIADAE);
			int qtdDias = Integer.parseInt(mpa.getConstante(QTD_DIAS_LIMP_RESUMO).getDescricao());
			return qtdDias;
		}
		catch (Throwable e)
		{
			// Catches Throwable, so any configuration failure falls back to 365 days instead of
			// aborting the cleanup.
			return QTD_DIAS_LIMP_DEFAULT;
		}
	}

	/**
	 * Devolve o prefixo do arquivo de log desta limpeza
	 */
	public String getPrefArqLog()
	{
		return PREF_LOG;
	}

	/**
	 * No values are bound here, so the templates used by this class must not contain parameter
	 * markers.
	 */
	public void preencheValoresComando(int seqComando, String codComando, String comando, PreparedStatement psComando) throws SQLException
	{
		// nenhum parâmetro a preencher nos comandos de limpeza de resumos
	}

	public void setCodLoja(String valor){this.codLoja = valor;}

}
