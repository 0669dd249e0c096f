/*
 * Loads the monitoring log labels, severity names, yes/no words, date-order code and buffer size
 * once, from the message source named ParametrosMonitoramento, when the class is first
 * initialized, and then serves them through static getters. Each value has its own try block with
 * a hard-coded default, so one missing or malformed entry never blocks the others. The mapping
 * methods turn raw codes into the loaded text: severity 1 to 5 into descriptions, a boolean into
 * the yes/no words, and the date-order code into a mask string. All state is static and is written
 * only during that initialization.
 */
package com.fensaro.components.monitoramento.util;

import com.fensaro.info.constantes.MensagensPorArquivo;

/**
 * Carregar aqui as constantes de configuracao de monitoramento.
 */
public class ParametrosGeraisMonitoramento
{
	
	private static String laDtHoraOcorr;
	private static String laOcorrencia;
	private static String laStatus;
	private static String laSeveridade;
	private static String laIdfMaquina;
	private static String laMensagem;
	private static String laCodigoLoja;
	private static String laOrigemLoja;
	private static String laSistema;
	private static String laDetErro;

	private static String descSevNormal;	
	private static String descSevAlerta;
	private static String descSevCritica;
	private static String descSevGrave;
	private static String descSevGravissimo;
	
	private static String descSim;
	private static String descNao;

	private static int ordemData;

	private static int qtdMaxBufferTpOcorr;
	
	/**
	 * Runs once at class initialization, so every getter below already sees either the loaded
	 * values or their defaults; nothing reloads them later.
	 */
	static
	{
		carregaParametros();
	}

	public static final String ENTER = System.getProperty("line.separator");
	
	private ParametrosGeraisMonitoramento() {}

	private static void carregaParametros()
	{
		// Carrega mensagens do arquivo
		MensagensPorArquivo mensArq = new MensagensPorArquivo("ParametrosMonitoramento");
		
		// Every entry follows the same pattern: read the constant's description and, on any
		// Throwable (for example a NullPointerException when no constant comes back, or a parse
		// error), fall back to the literal in the catch. The MensagensPorArquivo construction
		// above sits outside these blocks, so a failure there is not absorbed and aborts class
		// initialization.
		try
		{
			descSevAlerta = mensArq.getConstante("DESC_SEV_ALERTA").getDescricao();
		}
		catch(Throwable e)
		{
			descSevAlerta = "ALERTA";
		}
		
		try
		{
			descSevCritica = mensArq.getConstante("DESC_SEV_CRITICA").getDescricao();
		}
		catch(Throwable e)
		{
			descSevCritica = "ERRO";
		}
		
		try
		{
			descSevGrave = mensArq.getConstante("DESC_SEV_GRAVE").getDescricao();
		}
		catch(Throwable e)
		{
			descSevGrave = "GRAVE";
		}
		
		try
		{
			descSevGravissimo = mensArq.getConstante("DESC_SEV_GRAVISSIMA").getDescricao();
		}
		catch(Throwable e)
		{
			descSevGravissimo = "GRAVISSIMA";
		}

		try
		{
			descSevNormal = mensArq.getConstante("DESC_SEV_NORMAL").getDescricao();
		}
		catch(Throwable e)
		{
			descSevNormal = "NORMAL";
		}

		// Carrega labels.
		try
		{
			laCodigoLoja = mensArq.getConstante("LA_CODIGO_LOJA").getDescricao();
		}
		catch(Throwable e)
		{
			laCodigoLoja = "Origem da Ocorr\u00eancia: ";
		}

		try
		{
			laDetErro = mensArq.getConstante("LA_DET_ERRO").getDescricao();
		}
		catch(Throwable e)
		{
			laDetErro = "Detalhe do Erro: ";
		}

		try
		{
			laDtHoraOcorr = mensArq.getConstante("LA_DT_HORA_OCORR").getDescricao();
		}
		catch(Throwable e)
		{
			laDtHoraOcorr = "Data Hora Ocorrencia: ";
		}
	
		try
		{
			laIdfMaquina = mensArq.getConstante("LA_IDF_MAQUINA").getDescricao();
		}
		catch(Throwable e)
		{
			laIdfMaquina = "Idf Maquina: ";
		}

		try
		{
			laMensagem = mensArq.getConstante("LA_MENSAGEM").getDescricao();
		}
		catch(Throwable e)
		{
			laMensagem = "Mensagem: ";
		}

		try
		{
			laOcorrencia = mensArq.getConstante("LA_OCORRENCIA").getDescricao();
		}
		catch(Throwable e)
		{
			laOcorrencia = "Tipo Ocorrencia: ";
		}

		try
		{
			laOrigemLoja = mensArq.getConstante("LA_ORIGEM_LOJA").getDescricao();
		}
		catch(Throwable e)
		{
			laOrigemLoja = "A Ocorr\u00eancia veio de uma Loja: ";
		}

		try
		{
			laSeveridade = mensArq.getConstante("LA_SEVERIDADE").getDescricao();
		}
		catch(Throwable e)
		{
			laSeveridade = "Severidade: ";
		}

		try
		{
			laStatus = mensArq.getConstante("LA_STATUS").getDescricao();
		}
		catch(Throwable e)
		{
			laStatus = "Status: ";
		}

		try
		{
			laSistema = mensArq.getConstante("LA_SISTEMA").getDescricao();
		}
		catch(Throwable e)
		{
			laSistema = "Sistema: ";
		}

		try
		{
			// The yes/no words come from keys LA_SIM and LA_NAO, and they fill the desc fields
			// that mapBooleanSimNao returns.
			descSim = mensArq.getConstante("LA_SIM").getDescricao();
		}
		catch(Throwable e)
		{
			descSim = "SIM";
		}

		try
		{
			descNao = mensArq.getConstante("LA_NAO").getDescricao();
		}
		catch(Throwable e)
		{
			descNao = "NAO";
		}
		try
		{
			// Integer.parseInt rejects non-numeric text, such as a value with spaces, and the
			// catch then sets 1, the same day-first order getMascaraData uses for unknown codes.
			ordemData = Integer.parseInt(mensArq.getConstante("ORDEM_DATA").getDescricao());
		}
		catch(Throwable e)
		{
			ordemData = 1;
		}
		try
		{
			// A non-numeric or absent entry leaves the limit at 300.
			qtdMaxBufferTpOcorr = Integer.parseInt(mensArq.getConstante("QTD_MAX_BUFFER_TP_OCORR").getDescricao());
		}
		catch(Throwable e)
		{
			qtdMaxBufferTpOcorr = 300;
		}

	}

	/**
	 * @return String
	 */
	public static String getDescNao()
	{
		return descNao;
	}

	/**
	 * @return String
	 */
	public static String getDescSim()
	{
		return descSim;
	}

	/**
	 * @return String
	 */
	public static String getFormatoOrdemData() 
{
		// TODO - implementar

		return "";
	}

	/**
	 * @return Label Codigo da Loja para Log Aplicativo.
	 */
	public static String getLaCodigoLoja()
	{
		return laCodigoLoja;
	}
	
	/**
	 * @return Label Detalhe do Erro para Log Aplicativo.
	 */
	public static String getLaDetErro()
	{
		return laDetErro;
	}


	/**
	 * @return Label Data Hora Ocorrencia para Log Aplicativo.
	 */
	public static String getLaDtHoraOcorr()
	{
		return laDtHoraOcorr;
	}

	/**
	 * @return Label IDF Maquina para Log Aplicativo.
	 */
	public static String getLaIdfMaquina()
	{
		return laIdfMaquina;
	}

	/**
	 * @return Label Mensagem para Log Aplicativo.
	 */
	public static String getLaMensagem()
	{
		return laMensagem;
	}

	/**
	 * @return Label Tipo de Ocorrencia para Log Aplicativo.
	 */
	public static String getLaOcorrencia()
	{
		return laOcorrencia;
	}

	/**
	 * @return Label A Ocorrencia veio de uma Loja? para Log Aplicativo.
	 */
	public static String getLaOrigemLoja()
	{
		return laOrigemLoja;
	}

	/**
	 * @return Label Severidade para Log Aplicativo.
	 */
	public static String getLaSeveridade()
	{
		return laSeveridade;
	}

	/**
	 * @return Label Sistema para Log Aplicativo.
	 */
	public static String getLaSistema()
	{
		return laSistema;
	}

	/**
	 * @return Label Status da para Log Aplicativo.
	 */
	public static String getLaStatus()
	{
		return laStatus;
	}
	
	/**
	 * @return String
	 */
	public static String getMascaraData(boolean temHora)
	{
			// Chooses a mask by ordemData: 1 gives dd/mm/aaaa, 2 gives mm/dd/aaaa, 3 gives
			// aaaa/mm/dd, and any other value falls back to the form for 1. For example, ordemData
			// 2 with temHora true returns mm/dd/aaaa hh:mm:ss, and with temHora false the same
			// mask without the time part.
			if(ordemData == 1){
				if(temHora){
					return "dd/mm/aaaa hh:mm:ss";
				}else{
					return "dd/mm/aaaa";
				}
			}else if(ordemData == 2){
				if(temHora){
					return "mm/dd/aaaa hh:mm:ss";
				}else{
					return "mm/dd/aaaa";
				}
			}else if(ordemData == 3){
				if(temHora){
					return "aaaa/mm/dd hh:mm:ss";
				}else{
					return "aaaa/mm/dd";
				}
			}else{
				if(temHora){
					return "dd/mm/aaaa hh:mm:ss";
				}else{
					return "dd/mm/aaaa";
				}
			}
	}

	/**
	 * @return int
	 */
	public static int getQtdMaxBufferTpOcorr() 
	{	
		return qtdMaxBufferTpOcorr;
	}

	/**
	 * @param valor
	 * @return String
	 */
	public static String mapBooleanSimNao(boolean valor)
	{
		// Returns whichever words were loaded for LA_SIM or LA_NAO, or SIM and NAO by default.
		if(valor)
		{
			return descSim;
		}
		else
		{
			return descNao;
		}
		
	}

	/**
	 * @param severidade 1 normal, 2 alerta, 3 critica, 4 grave, 5 gravissima
	 * @return String
	 */
	public static String mapSeveridadeDescricao(int severidade)
	{
		// Codes 1 to 5 map to the loaded severity descriptions; any other value, including 0 or
		// negatives, yields the fixed text N/I, which the message source cannot change. With the
		// defaults, 3 gives ERRO and 5 gives GRAVISSIMA.
		if(severidade == 2)
		{
			return descSevAlerta;
		}
		else if(severidade == 3)
		{
			return descSevCritica;	
		}
		else if(severidade == 4)
		{
			return descSevGrave;
		}
		else if(severidade == 5)
		{
			return descSevGravissimo;
		}
		else if(severidade == 1)
		{
			return descSevNormal;
		}
		else
		{
			return "N/I";
		}
	}
	
}
