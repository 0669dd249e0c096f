package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Implementação concreta da classe <code>ProcessoLimpezaGenerico</code>
 * com serviços de limpeza de Transações
 */
public class ProcessoLimpezaTransacoes extends ProcessoLimpezaGenerico {
	/**
	 * Created lazily by getMyInstance and shared by every caller, so the store code set on it is
	 * also shared.
	 */
	private static ProcessoLimpezaTransacoes myInstance;
	
	/**
	 * Must be set through setCodLoja before the process runs, otherwise parameter 1 of every
	 * cleanup command is bound to null.
	 */
	private String codLoja;
	
	private static final String PREF_LOG = "LgLimpezaTransacao_";
	//Refere-se ao template utilizado para gerar os comandos de limpeza contidos no catálogo de esquemas
	private static final String NOME_MODELO = "Transacoes";
	//Refere-se ao label usado para retornar a quantidade de dias para limpeza de Transações
	private static final String QTD_DIAS_LIMP_TRANSACAO =   "QTD_DIAS_LIMP_TRANSACAO";
	//Valor default da quantidade de dias passados até a data atual para realizar a limpeza de Transações
	private static final int QTD_DIAS_LIMP_DEFAULT = 120;

	private static final String[] TEMP_TR_EPS = {
		"TR_EP_01",
		"TR_EP_02",
		"TR_EP_03",
		"TR_EP_04",
	    "TR_EP_05",
		"TR_EP_06",
		"TR_EP_07",
		"TR_EP_08"
	};

	private static final String[] TEMP_TR_FXZ = {
		"TR_FZ_01",
		"TR_FZ_02",
		"TR_FZ_03",
		"TR_FZ_04",
		"TR_FZ_05",
		"TR_FZ_06",
		"TR_FZ_07",
		"TR_FZ_08"
	};

	private static final String[] TEMP_TR_FOP = {
		"TR_EO_01",
		"TR_AC_01",
		"TR_CT_01",
		"TR_SR_01",
		"TR_SR_02",
		"TR_ER_01",
		"TR_CB_01",
		"TR_OP_01",
		"TR_CN_01"
	};

	private static final String[] TEMP_TR_VDI = {
		"TR_VD_01",
		"TR_VD_02",
		"TR_VD_03",
		"TR_VD_04",
		"TR_VD_05",
		"TR_VD_06",
		"TR_VD_07",
		"TR_VD_08",
		"TR_VD_09",
		"TR_VD_10",
		"TR_VD_11"
	};

	private static final String[] TEMP_TR_PGT = {
		"TR_PG_01",
		"TR_PG_02",
		"TR_PG_03",
		"TR_PG_04",
		"TR_PG_05",
		"TR_PG_06",
		"TR_PG_07",
		"TR_PG_08",
		"TR_PG_09",
		"TR_PG_10",
		"TR_PG_11",
		"TR_PG_12",
		"TR_PG_13",
		"TR_PG_14",
		"TR_PG_15",
		"TR_PG_16",
		"TR_PG_17",
		"TR_PG_18",
		"TR_PG_19",
		"TR_PG_20",
		"TR_PG_21",
		"TR_PG_22",
		"TR_PG_23",
		"TR_PA_01"
	};

	private static final String[] TEMP_TR_GEN = {
		"TR_TR_01",
		"TR_TR_02",
		"TR_TR_03",
		"TR_TR_04"
	};

	/**
	 * One entry per template group, each entry a String[] of template codes. The static block
	 * fixes the order in which the groups are returned.
	 */
	private static Vector vecComandos = new Vector();

	static {
		// The general TR_TR group is added last, after all the specific groups.
		vecComandos.addElement(TEMP_TR_EPS);
		vecComandos.addElement(TEMP_TR_FXZ);
		vecComandos.addElement(TEMP_TR_FOP);
		vecComandos.addElement(TEMP_TR_VDI);
		vecComandos.addElement(TEMP_TR_PGT);
		vecComandos.addElement(TEMP_TR_GEN);
	}

	/**
	 * Classe singleton
	 */
	private ProcessoLimpezaTransacoes() {
	}

	/**
	 * @see ProcessoLimpezaGenerico#getCodigosTemplatesComandosLimpeza()
	 */
	public Vector getCodigosTemplatesComandosLimpeza(){
		return vecComandos;
	}
	
	/**
	 * Retorna o código da loja para a qual deve-se realizar a limpeza
	 * @return Retorna o código da loja para a qual deve-se realizar a limpeza. 
	 * <p>
	 * Esta informação precisa ser informada através do <code>setCodLoja()</code>
	 * ANTES do <code>executaProcesso()</code> ser chamado.
	 */
	public String getCodLoja(){
		return codLoja;
	}
	
	/**
	 * @see ProcessoLimpezaGenerico#getDataInicioRef()
	 * <p>Retorna a data que servirá como referência para a verificação
	 * na base de dados.
	 * <p>Esta data representa a exclusão dos registros de transação
	 * de data menor que o valor retornado.
	 */
	public Data getDataInicioRef(){
		//Subtrai da data atual a quantidade de dias configurada para limpeza de registros
		Data dataRet = new Data().subtraiDias(getPeriodicidadeDelecaoEmDias());
		return dataRet;
	}
	
	/**
	 * @see ProcessoLimpezaGenerico#getInfComplementares()
	 * <p>Retorna informações complementares a ser incluídas no log.
	 */
	public String getInfComplementares(){
		// If setCodLoja was never called, this yields "LOJA - null".
		return new StringBuffer("LOJA - ").append(getCodLoja()).toString();
	}
	
	/**
	 * Synchronized so that two threads calling at the same time cannot each build their own
	 * instance.
	 */
	public static synchronized ProcessoLimpezaTransacoes getMyInstance(){
		if (myInstance == null){
			myInstance = new ProcessoLimpezaTransacoes();
		}
		return myInstance;
	}
	
	/**
	 * @see ProcessoLimpezaGenerico#getNomeModelo()
	 * <p>Retorna o nome do modelo em que foram parseados os comandos
	 * de limpeza contidos no catálogo de esquemas
	 */
	public String getNomeModelo(){
		return NOME_MODELO;
	}
	
	/**
	 * @see ProcessoLimpezaGenerico#getPeriodicidadeDelecaoEmDias()
	 * <p>Retorna a periodicidade com a qual os dados devem ser apagados, em dias.
	 * Em caso de erro na leitura da configuração, retorna o valor default.
	 */
	public int getPeriodicidadeDelecaoEmDias(){
		// Any failure falls back to 120 days: a missing file or key, a null description, or text
		// that is not an integer. Example: "abc" makes parseInt throw and the method returns 120.
		try
		{
			// Pega quantidade de dias em que as transações devem ser limpas
			MensagensPorArquivo mpa = new MensagensPorArquivo("periodLimpeza");
			// A negative value is not rejected, so subtracting it would move the reference date
			// into the future.
			int qtdDias = Integer.parseInt(mpa.getConstante(QTD_DIAS_LIMP_TRANSACAO).getDescricao());
			return qtdDias;
		}
		catch(Throwable e)
		{
			return QTD_DIAS_LIMP_DEFAULT;
		}
	}
	
	/**
	 * @see ProcessoLimpezaGenerico#getPrefArqLog()
	 * <p>Retorna o prefixo utilizado no log das operações realizadas em
	 * função do <code>executaProcesso()</code>
	 */
	public String getPrefArqLog(){
		return PREF_LOG;
	}

	/**
	 * Recebe o código do comando sendo processado, além da String comando e o PreparedStatement correspondente (já criado),
	 * e preenche os parâmetros do comando com o código da loja e a data de referência.
	 * 
	 * @param seqComando
	 * @param codComando
	 * @param comando
	 * @param psComando
	 * @throws SQLException
	 */
	public void preencheValoresComando(int seqComando, String codComando, String comando, PreparedStatement psComando) throws SQLException{
		// With a null statement nothing is bound and no error is raised.
		if (psComando != null){
			//Os valores são os mesmos para todos os comandos de limpeza:
			//código da loja e data de referência.
			psComando.setString(1, getCodLoja());
			// The reference date is recomputed for every command, and the configuration is read
			// again each time.
			Date dataSQL = null;
			try{
				dataSQL = ConversorTiposBanco.toSqlDate(getDataInicioRef());
			}
			catch(Exception e){
				// A conversion failure is rethrown as SQLException so callers handle a single
				// exception type.
				throw new SQLException(new StringBuffer("ERRO NA CONVERSAO DE DATA P2K PARA DATA SQL: ").append(e).toString());
			}
			// Every cleanup template must take exactly these parameters: store code at 1,
			// reference date at 2.
			psComando.setDate(2, dataSQL);
		}
	}

	public void setCodLoja(String valor){
		this.codLoja = valor;
	}
}
