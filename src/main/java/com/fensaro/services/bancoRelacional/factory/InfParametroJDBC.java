package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.FormatadorDataHora;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 *  Identifica um parametro passado para um Prepared Statement (ou Callable Statemente)
 *
 *  @modelguid {760220CF-BB3C-47CB-9550-5B1EB644E01D}
 */
class InfParametroJDBC implements TiposParametros {

	/**
	 *  Valor do parametro
	 *
	 *  @modelguid {D304B20D-A39F-4EC7-A9A2-DDF2FA7CC76B}
	 */
	private Object parametro;

	/**
	 *  Se nulo possui um comentario (nome do atributo)
	 *
	 *  @modelguid {70D38BCB-0820-4AE8-9386-DEB770C836F3}
	 */
	private String informacoes;

	/**
	 *  Posicao do parametro
	 *
	 *  @modelguid {3C10C3FD-07A6-4839-A441-C48C3ECC6C7B}
	 */
	private int posParametro;

	// DADOS RELATIVOS A CHAMADAS DE SAIDA ======================================
	//
	/**
	 *  Indica se o parametro deve ser considerado de saida ou nao
	 *
	 *  @modelguid {C0856257-44B6-496E-A89B-CA0FEEDE8589}
	 */
	private boolean eDeSaida = false;

	/**
	 *  Calendar usado nos metodos setDate e setTime
	 */
	private Calendar calForTimeDate;

	/**
	 *  identificador do metodo invocado caso seja atribuicao
	 *
	 *  @modelguid {8B8081DB-44CD-498F-BB99-8DF3E0EF3EC7}
	 */
	private int idfMetodoInvocado;

	/**
	 *  Comprimento para tipos Stream (ASCII UNICODE BINARY CHARACTER)
	 *
	 *  @modelguid {A9B949C1-DDCD-4F6B-931E-EEB5E36C56A6}
	 */
	private int lengthForStreams;

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros 
	 * @label Repres. FALSE
	 */
	final static String REP_FALSE = "REP_FALSE";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros 
	 * @label default repres. FALSE
	 */
	final static String REP_FALSE_DEF = "false";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label Repres. NULL
	 */
	final static String REP_NULL = "REP_NULL";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label default repres. NULL
	 */
	final static String REP_NULL_DEF = "null";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label Repres. TRUE
	 */
	final static String REP_TRUE = "REP_TRUE";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label default repres. TRUE
	 */
	final static String REP_TRUE_DEF = "true";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label Repres. FALSE
	 */
	static String repFalse;

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label Repres. NULL
	 */
	static String repNull;

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 * @label Repres. TRUE
	 */
	static String repTrue;

	/**
	 *  Escala para o metodo setObject
	 *
	 *  @modelguid {17110CD4-5AE3-4E8A-8A7D-2980216CD4B4}
	 */
	private int scaleForObject;

	// inicializa nomes dos templates para formacao da forma FLAT
	static {
		// The messages are read once, when the class is loaded; a change in the DALRelacional file
		// takes effect only after the class is loaded again.
		MensagensPorArquivo mensArq = new MensagensPorArquivo("DALRelacional");

		// Each key is read on its own, so one missing or failing key falls back to its default
		// without affecting the others. Throwable is caught, which includes errors as well as
		// exceptions.
		try {
			// Surrounding whitespace is trimmed from the configured text, so padding in the
			// message file does not reach the SQL.
			templateData = mensArq.getDescricao("TEMPLATE_DATA").trim();
		} catch (Throwable e) {
			templateData = "convert(datetime,'?',120)";
		}

		try {
			templateHora = mensArq.getDescricao("TEMPLATE_HORA").trim();
		} catch (Throwable e) {
			templateHora = "convert(datetime,'?',108)";
		}

		try {
			repTrue = mensArq.getDescricao("REP_TRUE").trim();
		} catch (Throwable e) {
			repTrue = "true";
		}

		try {
			repFalse = mensArq.getDescricao("REP_FALSE").trim();
		} catch (Throwable e) {
			repFalse = "false";
		}

		try {
			repNull = mensArq.getDescricao("REP_NULL").trim();
		} catch (Throwable e) {
			repNull = "null";
		}
	}
	/**
	 *  SQL Type para nulls
	 *
	 *  @modelguid {089AA554-0AEA-4CC7-A87E-66046F069C70}
	 */
	private int sqlTypeForNull;
	// usado junto com o idf do metodo para setObject
	/**
	 *  SQL Type para setObject
	 *
	 *  @modelguid {35181AFA-D1B2-4FC3-A50A-A9C8A7AF8B9F}
	 */
	private int sqlTypeForObject;

	/**
	 *  Nome do tipo (para tipos compostos apenas)
	 */	
	private String typeNameForNull;	
	
	/**
	 *  Indica se o parametro deve ser considerado de saida ou nao
	 *
	 *  @return boolean
	 *
	 *  @modelguid {EC496C03-0BE3-4839-9F05-A162F052EF6B}
	 */
	boolean eDeSaida() {
		return eDeSaida;
	}
	/**
	 *  Se nulo possui um comentario (nome do atributo)
	 *
	 *  @return String
	 *
	 *  @modelguid {30D77939-E73E-4F1E-B7F6-EF9397CD5EB7}
	 */
	String getInformacoes() {
		return informacoes;
	}
	/**
	 *  Valor do parametro
	 *
	 *  @return Object
	 *
	 *  @modelguid {489FC13D-A9ED-4789-9FEB-38271605CC18}
	 */
	Object getParametro() {
		return parametro;
	}
	/**
	 *  Posicao do parametro
	 *
	 *  @return int
	 *
	 *  @modelguid {E2E05A21-A5CD-42AC-B834-C465985D45D8}
	 */
	int getPosParametro() {
		return posParametro;
	}
	/**
	 *  Indica se o parametro deve ser considerado de saida ou nao
	 *
	 *  @param  valor boolean
	 *
	 *  @modelguid {C34FEEDA-0527-4812-8035-15AED89E8EEB}
	 */
	void setEDeSaida(boolean valor) {
		eDeSaida = valor;
	}
	/**
	 *  Se nulo possui um comentario (nome do atributo)
	 *
	 *  @param  valor String
	 *
	 *  @modelguid {841D5B6A-7AB8-45F8-8AF2-528D8B071FCC}
	 */
	void setInformacoes(String valor) {
		informacoes = valor;
	}
	/**
	 *  Valor do parametro
	 *
	 *  @param  valor Object
	 *
	 *  @modelguid {615CD39D-4C81-4038-A69B-95710ED626D1}
	 */
	void setParametro(Object valor) {
		parametro = valor;
	}
	/**
	 *  Posicao do parametro
	 *
	 *  @param  valor int
	 *
	 *  @modelguid {3881813E-DF44-4A3B-BD7E-7B2BB1C3E0E0}
	 */
	void setPosParametro(int valor) {
		posParametro = valor;
	}
	/**
	 *  To string
	 *
	 *  @return String
	 */
	public String toString() {
		String toStr;

		Object par = getParametro();
		// A null value is shown as the word null, without quotes.
		toStr = par != null ? getParametro().toString() : "null";

		// coloca aspas se necesario
		if (par instanceof String | par instanceof Date | par instanceof Time) {

			// Only String, Date and Time values get quotes. This text is for display; apostrophes
			// inside the value are not doubled, unlike in toStringComando.
			toStr = new StringBuffer("'").append(toStr).append("'").toString();

		}

		if (eDeSaida()) {

			// Output parameters get the "-OUT" suffix, so "5" becomes "5-OUT".
			toStr = new StringBuffer(String.valueOf(toStr)).append("-OUT").toString();

		}

		return toStr;
	}
	/**
	 *  Construtor (instancia parametro de PreparedStatement)
	 *
	 *  @param  parametro   Valor
	 *  @param  informacoes Informacoes do atributo
	 *  @param  posParametro  Posicao
	 *  @param  pIdfMetodoInvocado identificador do metodo invocado
	 *
	 *  @modelguid {F09122F6-FB7C-46FC-9371-546ECD42C3B5}
	 */
	InfParametroJDBC(Object parametro, String informacoes, int posParametro,
			int pIdfMetodoInvocado) {
		// The four shared fields are set in the same way by every constructor; the extra fields of
		// the other constructors keep their defaults of 0 or null.
		super();

		setParametro(parametro);
		setInformacoes(informacoes);
		setPosParametro(posParametro);
		setIdfMetodoInvocado(pIdfMetodoInvocado);
	}

	// fim do construtor ========================================================

	// Construtor para streams, setNull e setObject =============================
	/**
	 *  O valor inteiro e o SQL type para null, o SQL type para setObject
	 *  ou o comprimento do stream, conforme o metodo invocado.
	 *
	 *  @modelguid {C337E2BC-A190-4267-9C3F-2C6B38014E9D}
	 */
	InfParametroJDBC(Object parametro, String informacoes, int posParametro,
			int pIdfMetodoInvocado, int valorInteiro) {
		super();

		setParametro(parametro);
		setInformacoes(informacoes);
		setPosParametro(posParametro);
		setIdfMetodoInvocado(pIdfMetodoInvocado);

		// The meaning of valorInteiro depends on the method id: with 15 it is the SQL type for
		// null, with 17 the SQL type for setObject, and with any other id the stream length. Only
		// one of these three fields is set; the other two stay 0.
		if (pIdfMetodoInvocado == 15) {
			setSqlTypeForNull(valorInteiro);
		} else if (pIdfMetodoInvocado == 17) {
			this.sqlTypeForObject = valorInteiro;
		} else {
			lengthForStreams = valorInteiro;
		}
	}

	// fim do construtor para streamings =======================================

	// Construtor para o metodo setObject =======================================
	/**
	 *  Construtor com SQL type e escala para setObject
	 *
	 *  @modelguid {B5E4F5A6-F32C-41AF-8EA6-8D72DD818672}
	 */
	InfParametroJDBC(Object parametro, String informacoes, int posParametro,
			int pIdfMetodoInvocado, int pSqlTypeForObject, int pScaleForObject) {
		super();

		setParametro(parametro);
		setInformacoes(informacoes);
		setPosParametro(posParametro);
		setIdfMetodoInvocado(pIdfMetodoInvocado);

		// This constructor does not check the method id; it always fills both the SQL type and the
		// scale for setObject.
		sqlTypeForObject = pSqlTypeForObject;
		scaleForObject = pScaleForObject;
	}

	// fim do construtor para os setObjects ====================================

	// Construtor para o metodo setNulls =======================================
	/**
	 *  Construtor com SQL type e nome do tipo para setNull
	 *
	 *  @modelguid {FDEB99FA-50A8-41DF-90F3-477BCA927613}
	 */
	InfParametroJDBC(Object parametro, String informacoes, int posParametro,
			int pIdfMetodoInvocado, int pSqlTypeForNull, String pTypeNameForNull) {
		super();

		setParametro(parametro);
		setInformacoes(informacoes);
		setPosParametro(posParametro);
		setIdfMetodoInvocado(pIdfMetodoInvocado);

		setSqlTypeForNull(pSqlTypeForNull);
		setTypeNameForNull(pTypeNameForNull);
	}

	// fim do construtor para os setNulls ======================================

	// Construtor para o metodo SetDate e SetTime ==============================
	/**
	 *  Construtor com Calendar para setDate e setTime
	 *
	 *  @modelguid {93FA5BCB-82C3-436F-9AB4-BFAC0ED5C6C5}
	 */
	InfParametroJDBC(Object parametro, String informacoes, int posParametro,
			int pIdfMetodoInvocado, Calendar cal) {
		super();
		setParametro(parametro);
		setInformacoes(informacoes);
		setPosParametro(posParametro);
		setIdfMetodoInvocado(pIdfMetodoInvocado);

		// The Calendar is stored as given and may be null.
		calForTimeDate = cal;
	}

	// fim do construtor para os setTimes and dates ======================================
	/**
	 * @return Calendar usado nos metodos setDate e setTime
	 */
	Calendar getCalForTimeDate() {
		return calForTimeDate;
	}
	/**
	 *  Identificador do metodo invocado caso seja atribuicao
	 *
	 *  @return int
	 *
	 *  @modelguid {A1DEA206-ED60-4458-95EA-A443CB29F35A}
	 */
	int getIdfMetodoInvocado() {
		return idfMetodoInvocado;
	}
	/**
	 *  Comprimento para tipos Strem (ASCII UNICODE BINARY CHARACTER)
	 *
	 *  @return int
	 *
	 *  @modelguid {C7E31BB4-7AAC-4E25-8CBA-AE5C8A5E9B10}
	 */
	int getLengthForStreams() {
		return lengthForStreams;
	}
	/**
	 *  Escala para o metodo setObject
	 *
	 *  @return int
	 *
	 *  @modelguid {3D85CA9C-03E4-4B26-A9A4-B20801C5FB4B}
	 */
	int getScaleForObject() {
		return scaleForObject;
	}

	// metodos acessores para os nulls ==========================================
	/**
	 *  SQL Type para nulls
	 *
	 *  @return int
	 *
	 *  @modelguid {09270D84-DE2D-4B93-B161-0A6B84C6093C}
	 */
	int getSqlTypeForNull() {
		return sqlTypeForNull;
	}
	/**
	 *  SQL Type para setObject
	 *
	 *  @return int
	 *
	 *  @modelguid {DDD5A6B8-89DA-474B-9E49-0F7ED322F59B}
	 */
	int getSqlTypeForObject() {
		return sqlTypeForObject;
	}
	/**
	 *  Nome do tipo (para tipo compostos apenas)
	 *
	 *  @return String
	 *
	 *  @modelguid {7CA8FBFB-2CD6-48DF-91CE-E6D90B0B5E8F}
	 */
	String getTypeNameForNull() {
		return typeNameForNull;
	}
	/**
	 *  Identificador do metodo invocado caso seja atribuicao
	 *
	 *  @param  valor int
	 *
	 *  @modelguid {8D914481-A0A6-4ACD-B39A-E863468B5502}
	 */
	void setIdfMetodoInvocado(int valor) {
		idfMetodoInvocado = valor;
	}
	/**
	 *  Set do sqlType para nulls
	 *
	 *  @param  valor int
	 *
	 *  @modelguid {24689A77-3F04-4ADA-B867-ABC5C2D1BEC7}
	 */
	void setSqlTypeForNull(int valor) {
		sqlTypeForNull = valor;
	}
	/**
	 *  Nome do tipo (para tipos compostos apenas)
	 *
	 *  @modelguid {823B1896-C8BB-406D-A848-8D590B3DBFCF}
	 */
	void setTypeNameForNull(String newTypeName) {
		typeNameForNull = newTypeName;
	}

	// GERACAO DO COMANDO ===================================================
	/**
	 *  Monta a representacao FLAT (literal SQL) do parametro, conforme o
	 *  metodo invocado.
	 *
	 *  @return valor formatado para inclusao no comando
	 *  @throws SQLException se o tipo nao e mapeado ou o valor e invalido
	 *
	 *  @modelguid {7B481C3E-ED9E-45C9-97E2-F0D6CEB09C6A}
	 */
	String toStringComando() throws SQLException {
		// Builds the literal text of the parameter for a command with the values written inline,
		// choosing the format from the id of the method that was invoked.
		String retorno;

		// verifica tipo do comando (string e o tipo que pode ter comprimento maior d 255 )
		int tipoSet = getIdfMetodoInvocado();
		Object valPar = getParametro();

		// alguns metodos usam parametro=null normalmente(= set__null mas nao setObject com null)
		if (valPar != null) {
			try {

				if (tipoSet == 21) {

					// duplica os apostrofos para uso como literal SQL
					String str = (String) valPar;
					// With no apostrophe present, the value is wrapped as it stands and the
					// replace call is skipped.
					if (str.indexOf("'") == -1) {
						return new StringBuffer("'").append(valPar).append("'").toString();
					}

					// Only the apostrophe is escaped, by doubling it, so the value can sit inside
					// a single-quoted SQL literal; for example O'Brien becomes 'O''Brien'.
					return new StringBuffer("'").append(str.replace("'", "''"))
							.append("'").toString();

				} else if (tipoSet == 11) {
					Double dou = (Double) valPar;
					return dou.toString();
				} else if (tipoSet == 13) {
					Integer inte = (Integer) valPar;
					return new StringBuffer("").append(inte.intValue()).toString();
				} else if (tipoSet == 9
						|| tipoSet == 10) {

					// Each branch casts the value to the class its method id implies; a mismatch
					// raises ClassCastException, which the generic handler below rethrows as
					// SQLException.
					Date date = (Date) valPar;

					Data dataP2K = ConversorTiposBanco.transformaDataComHora(date);
					String dataFormatada;

					dataFormatada = FormatadorDataHora.formataData(dataP2K,
							"aaaa/mm/dd hh:mm:ss", "-");

					String[] dataHoraFormatada = { dataFormatada };

					retorno = GerenciadorTemplateStatement.preencheTemplateDireto(
							templateData, "?", dataHoraFormatada, true);
					return retorno;
				} else if (tipoSet == 22 || tipoSet == 23) {

					// Times are filled into templateData, not templateHora, so a time value goes
					// through the same template that dates use.
					Time time = (Time) valPar;

					Hora horaP2K = ConversorTiposBanco.transformaHora(time);

					String[] horaFormatada = { FormatadorDataHora.formataHora(
							horaP2K, "hh:mm:ss") };
					String retornoArray = GerenciadorTemplateStatement.preencheTemplateDireto(
							templateData, "?", horaFormatada, true);
					return retornoArray;
				} else if (tipoSet == 12) {
					Float floa = (Float) valPar;
					return floa.toString();
				} else if (tipoSet == 2) {
					BigDecimal bd = (BigDecimal) valPar;
					return bd.toString();
				} else if (tipoSet == 4) {
					Boolean bol = (Boolean) valPar;
					// The true and false literals come from configuration, so the SQL text depends
					// on what DALRelacional defines for REP_TRUE and REP_FALSE.
					if (bol.booleanValue() == true) {
						return repTrue;
					}
					return repFalse;
				} else if (tipoSet == 5) {
					Byte bt = (Byte) valPar;
					return new StringBuffer("").append(bt.byteValue()).toString();
				} else if (tipoSet == 14) {
					Long lg = (Long) valPar;
					return new StringBuffer("").append(lg.longValue()).toString();
				} else if (tipoSet == 15
						|| tipoSet == 97) {
					// Ids 15 and 97 give the NULL literal even when a non-null value was stored
					// with them.
					return repNull;
				} else if (tipoSet == 20) {
					Short sh = (Short) valPar;
					return new StringBuffer("").append(sh.shortValue()).toString();

				} else if (tipoSet == 24 || tipoSet == 25) {

					Timestamp time = (Timestamp) valPar;
					// Only the millisecond instant is carried over to java.sql.Date, so the
					// nanoseconds of the Timestamp are dropped before formatting.
					Date date = new Date(time.getTime());

					Data dataP2K = ConversorTiposBanco.transformaDataComHora(date);

					// The timestamp text is quoted here, in dd/mm/aaaa order, while the date
					// branch passes its text unquoted in aaaa/mm/dd order with "-" as separator;
					// the template result differs between the two.
					String[] dataHoraFormatada = { new StringBuffer("'").append(
							FormatadorDataHora.formataData(dataP2K, "dd/mm/aaaa hh:mm:ss"))
							.append("'").toString() };

					return GerenciadorTemplateStatement.preencheTemplateDireto(
							templateData, "?", dataHoraFormatada, true);
				} else {
					// The message text has no space between the id and "nao", so it reads, for
					// example, "Tipo de parametro 99nao e mapeado".
					throw new SQLException("Tipo de parametro " + tipoSet
							+ "nao e mapeado para construcao de comando FLAT");

				}
			} catch (SQLException e) {
				throw e;
			} catch (Exception e) {
				throw new SQLException("EXCECAO " + e
						+ " ocorrida ao montar comando flat");
			}

		} else {
			return repNull;
		}
	}

	//	fim do metodo toStringComando ============================================
	/**
	 *  Template utilizado para datas.
	 *  O tipo de caracter '?' e obrigatorio para lhe dizer qual sera substituido
	 *  pelo valor da data
	 *
	 *  @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 *  @label Formato
	 */
	final static String TEMPLATE_DATA = "TEMPLATE_DATA";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 */
	final static String TEMPLATE_DATA_DEF = "convert(datetime,'?',120)";

	/**
	 *  Template utilizado para horas
	 *
	 *  @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 *  @label Template de hora
	 */
	final static String TEMPLATE_HORA = "TEMPLATE_HORA";

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 */
	final static String TEMPLATE_HORA_DEF = "convert(datetime,'?',108)";

	/**
	 *  Template utilizado para datas
	 *
	 *  @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 *  @label Replace-Valor
	 */
	static String templateData;

	/**
	 * @associates com.fensaro.services.bancoRelacional.factory.TiposParametros
	 */
	static String templateHora;
}
