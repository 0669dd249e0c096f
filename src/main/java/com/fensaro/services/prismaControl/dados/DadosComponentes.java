/*
 * Holds the data of one store component and converts it between a fixed-width RTCL text line and
 * the one-letter codes stored in its fields. That data is its number, function, location, type and
 * state letters, release and availability flags, file sequence numbers, last RTCL update time and
 * application update date. Both full constructors and montaDadosComponentes set every value
 * through the setters, so the same checks apply however an object is built. getLinhaRtcl writes
 * fields whose widths sum to 144 characters before a newline, and montaDadosComponentes reads the
 * same column offsets back. The P2K methods translate state names and type codes to and from the
 * stored letters.
 */
package com.fensaro.services.prismaControl.dados;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoDadoComponente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoLinhaRTCL;
import com.fensaro.services.prismaControl.excecoes.ExcecaoDadoComponenteInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.Serializable;

/**
 * Esta classe agrupa todos os dados dos componentes para facilitar seu manuseio (conversoes de interface correta para interface do RTCL
 * para interface p2k, etc.
 */
public class DadosComponentes implements Serializable
{
	private boolean leituraOk = true; // indica se a leitura foi ok ou deu erro
	private int numero; // numero do componente
	private String funcao = FUNCAO_DEFAULT; // funcao do componente
	private String localizacao = LOCALIZACAO_DEFAULT; // localizacao do componente
	/**
	 * Defaults to PDV; setTipo accepts only the nine type letters, so the field always holds one
	 * of them.
	 */
	private String tipo = PDV; // tipo do componente
	/**
	 * Defaults to FECHADO; setEstado accepts only the six state letters listed below.
	 */
	private String estado = FECHADO; // estado do componente
	/**
	 * The two sub-states also default to FECHADO, but their setters accept any non-null string,
	 * not just state letters.
	 */
	private String subEstado1 = FECHADO;
	private String subEstado2 = FECHADO;
	/**
	 * Kept non-negative by setUla and written as a 5-column numeric field at columns 47-52.
	 */
	private int ula = 0;
	/**
	 * The four release flags are written as "S" or "N" at columns 57-60, in the order Im, Ap, Pa,
	 * Ln.
	 */
	private boolean indLibIm = false;
	private boolean indLibAp = false;
	private boolean indLibPa = false;
	private boolean indLibLn = false;
	private String versaoAplicacao = "1.00";
	/**
	 * The three sequence numbers are kept non-negative by their setters, and each occupies 6
	 * columns from column 107.
	 */
	private int seqArquivoProduto = 1;
	private int seqArquivoParametros = 1;
	private int seqArquivoListaNegra = 1;
	/**
	 * Never null after construction, because setUltimaHoraAtualizacaoRtcl substitutes new Hora()
	 * for null.
	 */
	private Hora ultimaHoraAtualizacaoRtcl;
	private boolean indDisIm = false;
	private boolean indDisAp = false;
	private boolean indDisPa = false;
	private boolean indDisLn = false;
	/**
	 * Set by both full constructors and by montaDadosComponentes; the number-only constructor
	 * leaves it null.
	 */
	private Data dataAtualizacaoAp;
	private boolean zeraCMOS = false;
	/**
	 * True means the log is consistent; the RTCL line encodes that as "N", the reverse of the
	 * usual S/N sense.
	 */
	private boolean indConsistenciaLog = false;
	/**
	 * These strings are copied into columns 52-56 of the RTCL line exactly as they are, and this
	 * class has no setter for them.
	 */
	private String indNecIm = "N";
	private String indNecAp = "N";
	private String indNecPa = "N";
	private String indNecLn = "N";
	private String indNecLg = "N";
	/**
	 * Written as numeric fields of 18, 18 and 6 columns at columns 61-103; montaDadosComponentes
	 * does not read those columns.
	 */
	private long somaCodigo = 0;
	private long somaPreco = 0;
	private long somaQtdProd = 0;
	/**
	 * Two characters at columns 142-144 that close the line before the newline.
	 */
	private String reserva = "00";
	public static final String IND_DIS_SIM_LEGADO = "S";
	public static final String IND_LIB_SIM_LEGADO = "S";
	public static final String IND_DIS_NAO_LEGADO = "N";
	public static final String IND_LIB_NAO_LEGADO = "N";
	public static final String IND_ZERACM_SIM_LEGADO = "S";
	public static final String IND_ZERACM_NAO_LEGADO = "N";
	/**
	 * The consistency pair is inverted compared with the other S/N constants: a consistent log is
	 * "N".
	 */
	public static final String IND_CONSIST_OK_LOG_LEGADO = "N";
	public static final String IND_CONSIST_NO_LOG_LEGADO = "S";
	/**
	 * Type letters stored in tipo. VASILHAME shares the letter "V" with VENDA, and several type
	 * letters also appear among the state letters.
	 */
	public static final String PDV = "P";
	public static final String NOTA_FISCAL = "N";
	public static final String MATA_BURRO = "M";
	public static final String SAO_TOME = "S";
	public static final String TIRA_TEIMA = "T";
	public static final String RDM = "R";
	public static final String VASILHAME = "V";
	public static final String SAC = "C";
	public static final String CMT = "Z";
	/**
	 * State letters stored in estado. Because "P", "V" and others also name types, only the column
	 * a letter sits in tells which meaning applies.
	 */
	public static final String VENDA = "V";
	public static final String FECHADO = "Z";
	public static final String FECHADO_PARCIAL = "X";
	public static final String RECEBIMENTO = "R";
	public static final String PAUSA = "P";
	public static final String AGUARDA_TRANSACAO = "A";
	public static final String FUNCAO_DEFAULT = "CHECK-OUT";
	public static final String LOCALIZACAO_DEFAULT = "FRENTE DE LOJA";

	/**
	 * Construtor a partir do numero do componente; os demais dados ficam com os valores padrao
	 */
	public DadosComponentes(int numero) throws ExcecaoDadoComponenteInvalido
	{
		// The number is validated first, so a zero or negative number fails with LEG001 before the
		// time is built.
		this.setNumero(numero);
		try
		{
			// Starts the last RTCL update at 00:00:00; any exception from building that Hora is
			// reported as LEG013 below.
			this.setUltimaHoraAtualizacaoRtcl(new Hora(0, 0, 0));
		}
		catch (Exception e)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG013");
		}

	}

	/**
	 * Sets each value through its validating setter and logs the value read back. tipo, estado and
	 * both sub-states keep their field defaults, PDV and FECHADO. A null funcao or versaoAplicacao
	 * throws, a null localizacao keeps the default, and a null Hora or Data is replaced. Any
	 * setter exception leaves the constructor, so no partly built object is returned.
	 */
	public DadosComponentes(boolean leituraOk, int numero, String funcao, String localizacao, int ula, boolean indLibIm,
			boolean indLibAp, boolean indLibPa, boolean indLibLn, String versaoAplicacao, int seqArquivoProduto,
			int seqArquivoParametros, int seqArquivoListaNegra, Hora ultimaHoraAtualizacaoRtcl, boolean indDisIm,
			boolean indDisAp, boolean indDisPa, boolean indDisLn, boolean indConsLog, boolean indZeraCMOS,
			Data dataUltAtuAp) throws ExcecaoDadoComponenteInvalido
	{
		CSIDebug.println("** DadosComponente: construtor: Inicio", Integer.MAX_VALUE);

		this.setLeituraOk(leituraOk);
		CSIDebug.println("** DadosComponente: construtor: setando leituraOK --> " + this.getLeituraOk() , Integer.MAX_VALUE);
		this.setNumero(numero);
		CSIDebug.println("** DadosComponente: construtor: setando Numero --> " + this.getNumero() , Integer.MAX_VALUE);
		this.setFuncao(funcao);
		CSIDebug.println("** DadosComponente: construtor: setando Funcao --> " + this.getFuncao() , Integer.MAX_VALUE);
		this.setLocalizacao(localizacao);
		CSIDebug.println("** DadosComponente: construtor: setando Localizacao --> " + this.getLocalizacao() , Integer.MAX_VALUE);
		this.setUla(ula);
		CSIDebug.println("** DadosComponente: construtor: setando Ula --> " + this.getUla() , Integer.MAX_VALUE);
		this.setIndLibIm(indLibIm);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibIm --> " + this.getIndLibIm() , Integer.MAX_VALUE);
		this.setIndLibAp(indLibAp);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibAp --> " + this.getIndLibAp() , Integer.MAX_VALUE);
		this.setIndLibPa(indLibPa);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibPa --> " + this.getIndLibPa() , Integer.MAX_VALUE);
		this.setIndLibLn(indLibLn);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibLn --> " + this.getIndLibLn() , Integer.MAX_VALUE);
		this.setVersaoAplicacao(versaoAplicacao);
		CSIDebug.println("** DadosComponente: construtor: setando Versao --> " + this.getVersaoAplicacao() , Integer.MAX_VALUE);
		this.setSeqArquivoProduto(seqArquivoProduto);
		CSIDebug.println("** DadosComponente: construtor: setando SeqArquivoProduto --> "
				+ this.getSeqArquivoProduto() , Integer.MAX_VALUE);
		this.setSeqArquivoParametros(seqArquivoParametros);
		CSIDebug.println("** DadosComponente: construtor: setando SeqArquivoParametros --> "
				+ this.getSeqArquivoParametros() , Integer.MAX_VALUE);
		this.setSeqArquivoListaNegra(seqArquivoListaNegra);
		CSIDebug.println("** DadosComponente: construtor: setando SeqArquivosListNegra --> "
				+ this.getSeqArquivoListaNegra() , Integer.MAX_VALUE);
		this.setUltimaHoraAtualizacaoRtcl(ultimaHoraAtualizacaoRtcl);
		CSIDebug.println("** DadosComponente: construtor: setando UltimaHoraAtualizacaoRtcl --> "
				+ this.getUltimaHoraAtualizacaoRtcl() , Integer.MAX_VALUE);
		this.setIndDisIm(indDisIm);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisIm --> " + this.getIndDisIm() , Integer.MAX_VALUE);
		this.setIndDisAp(indDisAp);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisAp --> " + this.getIndDisAp() , Integer.MAX_VALUE);
		this.setIndDisPa(indDisPa);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisPa --> " + this.getIndDisPa() , Integer.MAX_VALUE);
		this.setIndDisLn(indDisLn);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisLn --> " + this.getIndDisLn() , Integer.MAX_VALUE);
		this.setIndConsistenciaLog(indConsLog);
		CSIDebug.println("** DadosComponente: construtor: setando IndConsistenciaLog --> "
				+ this.getIndConsistenciaLog() , Integer.MAX_VALUE);
		this.setZeraCMOS(indZeraCMOS);
		CSIDebug.println("** DadosComponente: construtor: setando ZeraCMOS --> " + this.getZeraCMOS() , Integer.MAX_VALUE);
		this.setDataAtualizacaoAp(dataUltAtuAp);
		CSIDebug.println("** DadosComponente: construtor: setando DataAtualizacaoAp --> "
				+ this.getDataAtualizacaoAp() , Integer.MAX_VALUE);

	}

	/**
	 * Same sequence as the shorter constructor, but it also sets tipo, estado and both sub-states.
	 * A tipo outside the nine type letters throws LEG004, an estado outside the six state letters
	 * throws LEG005, and the sub-states only have to be non-null.
	 */
	public DadosComponentes(boolean leituraOk, int numero, String funcao, String localizacao, String tipo, String estado,
			String subEstado1, String subEstado2, int ula, boolean indLibIm, boolean indLibAp, boolean indLibPa,
			boolean indLibLn, String versaoAplicacao, int seqArquivoProduto, int seqArquivoParametros,
			int seqArquivoListaNegra, Hora ultimaHoraAtualizacaoRtcl, boolean indDisIm, boolean indDisAp,
			boolean indDisPa, boolean indDisLn, boolean indConsLog, boolean indZeraCMOS, Data dataUltAtuAp)
			throws ExcecaoDadoComponenteInvalido
	{
		CSIDebug.println("** DadosComponente: construtor: Inicio", Integer.MAX_VALUE);

		this.setLeituraOk(leituraOk);
		CSIDebug.println("** DadosComponente: construtor: setando leituraOK --> " + this.getLeituraOk() , Integer.MAX_VALUE);
		this.setNumero(numero);
		CSIDebug.println("** DadosComponente: construtor: setando Numero --> " + this.getNumero() , Integer.MAX_VALUE);
		this.setFuncao(funcao);
		CSIDebug.println("** DadosComponente: construtor: setando Funcao --> " + this.getFuncao() , Integer.MAX_VALUE);
		this.setLocalizacao(localizacao);
		CSIDebug.println("** DadosComponente: construtor: setando Localizacao --> " + this.getLocalizacao() , Integer.MAX_VALUE);
		// For example, passing FECHADO_PARCIAL ("X") as tipo fails here with LEG004, since "X" is
		// only a state letter.
		this.setTipo(tipo);
		CSIDebug.println("** DadosComponente: construtor: setando Tipo --> " + this.getTipo() , Integer.MAX_VALUE);
		this.setEstado(estado);
		CSIDebug.println("** DadosComponente: construtor: setando Estado --> " + this.getEstado() , Integer.MAX_VALUE);
		this.setSubEstado1(subEstado1);
		CSIDebug.println("** DadosComponente: construtor: setando SubEstado1--> " + this.getSubEstado1() , Integer.MAX_VALUE);
		this.setSubEstado2(subEstado2);
		CSIDebug.println("** DadosComponente: construtor: setando SubEstado2 --> " + this.getSubEstado2() , Integer.MAX_VALUE);
		this.setUla(ula);
		CSIDebug.println("** DadosComponente: construtor: setando Ula --> " + this.getUla() , Integer.MAX_VALUE);
		this.setIndLibIm(indLibIm);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibIm --> " + this.getIndLibIm() , Integer.MAX_VALUE);
		this.setIndLibAp(indLibAp);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibAp --> " + this.getIndLibAp() , Integer.MAX_VALUE);
		this.setIndLibPa(indLibPa);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibPa --> " + this.getIndLibPa() , Integer.MAX_VALUE);
		this.setIndLibLn(indLibLn);
		CSIDebug.println("** DadosComponente: construtor: setando IndLibLn --> " + this.getIndLibLn() , Integer.MAX_VALUE);
		this.setVersaoAplicacao(versaoAplicacao);
		CSIDebug.println("** DadosComponente: construtor: setando Versao --> " + this.getVersaoAplicacao() , Integer.MAX_VALUE);
		this.setSeqArquivoProduto(seqArquivoProduto);
		CSIDebug.println("** DadosComponente: construtor: setando SeqArquivoProduto --> "
				+ this.getSeqArquivoProduto() , Integer.MAX_VALUE);
		this.setSeqArquivoParametros(seqArquivoParametros);
		CSIDebug.println("** DadosComponente: construtor: setando SeqArquivoParametros --> "
				+ this.getSeqArquivoParametros() , Integer.MAX_VALUE);
		this.setSeqArquivoListaNegra(seqArquivoListaNegra);
		CSIDebug.println("** DadosComponente: construtor: setando SeqArquivosListNegra --> "
				+ this.getSeqArquivoListaNegra() , Integer.MAX_VALUE);
		this.setUltimaHoraAtualizacaoRtcl(ultimaHoraAtualizacaoRtcl);
		CSIDebug.println("** DadosComponente: construtor: setando UltimaHoraAtualizacaoRtcl --> "
				+ this.getUltimaHoraAtualizacaoRtcl() , Integer.MAX_VALUE);
		this.setIndDisIm(indDisIm);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisIm --> " + this.getIndDisIm() , Integer.MAX_VALUE);
		this.setIndDisAp(indDisAp);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisAp --> " + this.getIndDisAp() , Integer.MAX_VALUE);
		this.setIndDisPa(indDisPa);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisPa --> " + this.getIndDisPa() , Integer.MAX_VALUE);
		this.setIndDisLn(indDisLn);
		CSIDebug.println("** DadosComponente: construtor: setando IndDisLn --> " + this.getIndDisLn() , Integer.MAX_VALUE);
		this.setIndConsistenciaLog(indConsLog);
		CSIDebug.println("** DadosComponente: construtor: setando IndConsistenciaLog --> "
				+ this.getIndConsistenciaLog() , Integer.MAX_VALUE);
		this.setZeraCMOS(indZeraCMOS);
		CSIDebug.println("** DadosComponente: construtor: setando ZeraCMOS --> " + this.getZeraCMOS() , Integer.MAX_VALUE);
		this.setDataAtualizacaoAp(dataUltAtuAp);
		CSIDebug.println("** DadosComponente: construtor: setando DataAtualizacaoAp --> "
				+ this.getDataAtualizacaoAp() , Integer.MAX_VALUE);
	}

	/**
	 * Maps P2K state names to stored letters, for example "DISPONIVEL" to AGUARDA_TRANSACAO ("A").
	 * An unmatched name falls back to FECHADO instead of failing, so the estado setter never sees
	 * an invalid letter from here. A null argument fails with NullPointerException on the equals
	 * call.
	 */
	private String converteEstadoP2K(String estadoP2K)
	{
		if (estadoP2K.equals("FECHADO"))
		{
			return FECHADO;
		}
		else if (estadoP2K.equals("FECHADO_PARCIAL"))
		{
			return FECHADO_PARCIAL;
		}
		else if (estadoP2K.equals("VENDA"))
		{
			return VENDA;
		}
		else if (estadoP2K.equals("RECEBIMENTO"))
		{
			return RECEBIMENTO;
		}
		else if (estadoP2K.equals("PAUSA"))
		{
			return PAUSA;
		}
		else if (estadoP2K.equals("DISPONIVEL"))
		{
			return AGUARDA_TRANSACAO;
		}
		else
		{
			return FECHADO;
		}
	}

	/**
	 * Reverse of converteEstadoP2K: "A" becomes "DISPONIVEL", and any letter outside the six
	 * states, such as a free-form sub-state, becomes "ESTADO_NAO_IDENTIFICADO". Converting any of
	 * the six names there and back returns the same name.
	 */
	private String converteEstadoPrisma(String estadoPrisma)
	{
		if (estadoPrisma.equals(FECHADO))
		{
			return "FECHADO";
		}
		else if (estadoPrisma.equals(FECHADO_PARCIAL))
		{
			return "FECHADO_PARCIAL";
		}
		else if (estadoPrisma.equals(VENDA))
		{
			return "VENDA";
		}
		else if (estadoPrisma.equals(RECEBIMENTO))
		{
			return "RECEBIMENTO";
		}
		else if (estadoPrisma.equals(PAUSA))
		{
			return "PAUSA";
		}
		else if (estadoPrisma.equals(AGUARDA_TRANSACAO))
		{
			return "DISPONIVEL";
		}
		else
		{
			return "ESTADO_NAO_IDENTIFICADO";
		}
	}

	/**
	 * Only four types have P2K codes; any other code, including unknown ones, maps to PDV. For
	 * example, "06" maps to NOTA_FISCAL ("N").
	 */
	private String converteTipoP2K(String tipoP2K)
	{
		if (tipoP2K.equals("01"))
		{
			return PDV;
		}
		else if (tipoP2K.equals("03"))
		{
			return MATA_BURRO;
		}
		else if (tipoP2K.equals("06"))
		{
			return NOTA_FISCAL;
		}
		else if (tipoP2K.equals("08"))
		{
			return SAO_TOME;
		}
		else
		{
			return PDV;
		}
	}

	/**
	 * Reverse of converteTipoP2K; types without a code, such as TIRA_TEIMA or SAC, map to "01",
	 * the same code as PDV.
	 */
	private String converteTipoPrisma(String tipoPrisma)
	{
		if (tipoPrisma.equals(PDV))
		{
			return "01";
		}
		else if (tipoPrisma.equals(MATA_BURRO))
		{
			return "03";
		}
		else if (tipoPrisma.equals(NOTA_FISCAL))
		{
			return "06";
		}
		else if (tipoPrisma.equals(SAO_TOME))
		{
			return "08";
		}
		else
		{
			return "01";
		}
	}

	/**
	 * Can return null only for an object built with the number-only constructor and never given a
	 * date.
	 */
	public Data getDataAtualizacaoAp()
	{
		return this.dataAtualizacaoAp;
	}

	public String getEstado()
	{
		return this.estado;
	}

	/**
	 * Translates the stored letter to its P2K name through converteEstadoPrisma.
	 */
	public String getEstadoP2K()
	{
		return this.converteEstadoPrisma(this.estado);
	}

	public String getFuncao()
	{
		return this.funcao;
	}

	public boolean getIndConsistenciaLog()
	{
		return this.indConsistenciaLog;
	}

	public boolean getIndDisAp()
	{
		return this.indDisAp;
	}

	public boolean getIndDisIm()
	{
		return this.indDisIm;
	}

	public boolean getIndDisLn()
	{
		return this.indDisLn;
	}

	public boolean getIndDisPa()
	{
		return this.indDisPa;
	}

	public boolean getIndLibAp()
	{
		return this.indLibAp;
	}

	public boolean getIndLibIm()
	{
		return this.indLibIm;
	}

	public boolean getIndLibLn()
	{
		return this.indLibLn;
	}

	public boolean getIndLibPa()
	{
		return this.indLibPa;
	}

	public boolean getLeituraOk()
	{
		return this.leituraOk;
	}

	/**
	 * Monta a linha do rtcl com os dados deste componente
	 */
	public String getLinhaRtcl() throws ExcecaoConstrucaoLinhaRTCL
	{
		// The line is built by appending fields left to right. Each width passed to completaString
		// is the column count that montaDadosComponentes later slices.
		String linha = "";
		String zeroComp = "0";
		String brancoComp = " ";
		String indString = " ";
		// Numeric fields are filled with '0' and the true flag; text and indicator fields with ' '
		// and the false flag.
		char zeroCompChar = zeroComp.charAt(0);
		char brancoCompChar = brancoComp.charAt(0);
		try
		{
			CSIDebug.println("** DadosComponente: getLinhaRtcl", Integer.MAX_VALUE);
			CSIDebug.println("\t\t==> Parte 1 --> Numero do Componente: " , Integer.MAX_VALUE);
			// Columns 0-3. montaDadosComponentes takes the number from its parameter instead of
			// reading these columns.
			linha += StringUtil.completaString(String.valueOf(this.getNumero()), 3, zeroCompChar, true);
			CSIDebug.println("\t\t==> Parte 2 --> Funcao: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(this.getFuncao(), 20, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 3 --> Localizacao: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(this.getLocalizacao(), 20, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 4 --> Tipo: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(this.getTipo(), 1, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 5 --> Estado: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(this.getEstado(), 1, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 6 --> SubEstado1: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(this.getSubEstado1(), 1, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 7 --> SubEstado2: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(this.getSubEstado2(), 1, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 8 --> ULA: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(String.valueOf(this.getUla()), 5, zeroCompChar, true);
			// Columns 52-56 hold indNecIm, indNecAp, an S/N for indDisIm, indNecLn and indNecLg;
			// montaDadosComponentes skips these five columns.
			linha += this.indNecIm;
			linha += this.indNecAp;
			if (this.getIndDisIm())
			{
				linha += "S";
			}
			else
			{
				linha += "N";
			}
			linha += this.indNecLn;
			linha += this.indNecLg;
			// Columns 57-60 hold the release flags Im, Ap, Pa and Ln, which montaDadosComponentes
			// reads back in the same order.
			if (this.getIndLibIm())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 9 --> Ind Liberacao produtos: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);
			if (this.getIndLibAp())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 10 --> Ind Liberacao Versao da aplicacao: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);
			if (this.getIndLibPa())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 11 --> Ind Liberacao parametros: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);
			if (this.getIndLibLn())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 12 --> Ind Liberacao Lista Negra: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 13 --> Soma-Codigo: " , Integer.MAX_VALUE);
			// The three sums fill columns 61-103 with widths 18, 18 and 6.
			linha += StringUtil.completaString(String.valueOf(this.somaCodigo), 18, zeroCompChar, true);
			CSIDebug.println("\t\t==> Parte 14 --> Soma-preco: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(String.valueOf(this.somaPreco), 18, zeroCompChar, true);
			CSIDebug.println("\t\t==> Parte 15 --> Soma-qtdProduto: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(String.valueOf(this.somaQtdProd), 6, zeroCompChar, true);
			CSIDebug.println("\t\t==> Parte 16 --> Versao da aplicacao: " , Integer.MAX_VALUE);
			// Columns 103-107; the default "1.00" fills exactly these four columns.
			linha += StringUtil.completaString(this.getVersaoAplicacao(), 4, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 17 --> Sequencial do produto: " , Integer.MAX_VALUE);
			// Sequence numbers for products, parameters and black list take columns 107-113,
			// 113-119 and 119-125.
			linha += StringUtil.completaString(String.valueOf(this.getSeqArquivoProduto()), 6, zeroCompChar, true);
			CSIDebug.println("\t\t==> Parte 18 --> Sequencial de parametros: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(String.valueOf(this.getSeqArquivoParametros()), 6, zeroCompChar, true);
			CSIDebug.println("\t\t==> Parte 19 --> Sequencial de lista negra: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(String.valueOf(this.getSeqArquivoListaNegra()), 6, zeroCompChar, true);

			CSIDebug.println("\t\t==> Parte 20 --> Ultiam atulaizacao do rtcl: " , Integer.MAX_VALUE);
			// Hours, minutes and seconds as three 2-column parts at columns 125-131, which the
			// parser splits back the same way.
			linha += StringUtil.completaString(String.valueOf(this.getUltimaHoraAtualizacaoRtcl().getHoras()), 2,
					zeroCompChar, true);
			linha += StringUtil
					.completaString(String.valueOf(this.getUltimaHoraAtualizacaoRtcl().getMinutos()), 2, zeroCompChar, true);
			linha += StringUtil
					.completaString(String.valueOf(this.getUltimaHoraAtualizacaoRtcl().getSegundos()), 2, zeroCompChar, true);

			// Columns 131-133 carry the availability flags for Im, Pa and Ln in that order,
			// matching the parser.
			if (this.getIndDisIm())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 21 --> Ind disponibilidade de produto: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);

			if (this.getIndDisPa())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 22 --> Ind disponibilidade de parametros: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);

			if (this.getIndDisLn())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 23 --> Ind disponibilidade de lista negra: " , Integer.MAX_VALUE);
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);

			CSIDebug.println("\t\t==> Parte 24 --> data de atualizacao da aplicacao: " , Integer.MAX_VALUE);

			// Keeps only the last two digits of the year's decimal text, for example 1998 becomes
			// "98", and montaDadosComponentes prefixes "19" to read it back as 1998. A year with
			// fewer than four digits, or a null date, makes this call throw; the exception is
			// wrapped below.
			linha += StringUtil.completaString(String.valueOf(this.getDataAtualizacaoAp().getAno()).substring(2, 4), 2,
					zeroCompChar, true);

			// Month and day follow as 2-column fields, filling up to column 140.
			linha += StringUtil.completaString(String.valueOf(this.getDataAtualizacaoAp().getMes()), 2, zeroCompChar, true);
			linha += StringUtil.completaString(String.valueOf(this.getDataAtualizacaoAp().getDia()), 2, zeroCompChar, true);
			if (this.getZeraCMOS())
			{
				indString = "S";
			}
			else
			{
				indString = "N";
			}
			CSIDebug.println("\t\t==> Parte 25 --> zera CMOS: " , Integer.MAX_VALUE);
			// Column 140 holds the CMOS reset flag.
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);

			// no legado, "N" indica consistencia OK do log
			if (this.getIndConsistenciaLog())
			{
				indString = "N";
			}
			else
			{
				indString = "S";
			}
			CSIDebug.println("\t\t==> Parte 26 --> Ind consistencia de logs: " , Integer.MAX_VALUE);
			// Column 141; montaDadosComponentes turns "N" here back into true, so the flag keeps
			// its value after writing and reading.
			linha += StringUtil.completaString(indString, 1, brancoCompChar, false);
			CSIDebug.println("\t\t==> Parte 27 --> Reserva: " , Integer.MAX_VALUE);
			// The trailing newline follows column 144, so lines can be concatenated into a file
			// with one component per line.
			linha += StringUtil.completaString(this.reserva, 2, brancoCompChar, false) + "\n";

			CSIDebug.println("** DadosComponente: getLinhaRtcl: Linha " + "\n" + linha , Integer.MAX_VALUE);

			return linha;
		}
		catch (Exception e)
		{
			// Every exception raised while building the line, including unchecked ones, is
			// rethrown as ExcecaoConstrucaoLinhaRTCL with the original as its cause.
			CSIDebug.println("** DadosComponente: getLinhaRtcl: Erro --> " + e , Integer.MAX_VALUE);
			throw new ExcecaoConstrucaoLinhaRTCL("ERRRTCL", e);
		}
	}

	public String getLocalizacao()
	{
		return this.localizacao;
	}

	public int getNumero()
	{
		return this.numero;
	}

	public int getSeqArquivoListaNegra()
	{
		return this.seqArquivoListaNegra;
	}

	public int getSeqArquivoParametros()
	{
		return this.seqArquivoParametros;
	}

	public int getSeqArquivoProduto()
	{
		return this.seqArquivoProduto;
	}

	public String getSubEstado1()
	{
		return this.subEstado1;
	}

	/**
	 * Translated like the main state, so a sub-state letter outside the six states yields
	 * "ESTADO_NAO_IDENTIFICADO".
	 */
	public String getSubEstado1P2K()
	{
		return this.converteEstadoPrisma(this.subEstado1);
	}

	public String getSubEstado2()
	{
		return this.subEstado2;
	}

	/**
	 * Returns the stored sub-state string unchanged.
	 */
	public String getSubEstado2P2K()
	{
		return this.subEstado2;
	}

	public String getTipo()
	{
		return this.tipo;
	}

	/**
	 * Returns the stored one-letter tipo unchanged.
	 */
	public String getTipoP2K()
	{
		return this.tipo;
	}

	public int getUla()
	{
		return this.ula;
	}

	public Hora getUltimaHoraAtualizacaoRtcl()
	{
		return this.ultimaHoraAtualizacaoRtcl;
	}

	public String getVersaoAplicacao()
	{
		return this.versaoAplicacao;
	}

	public boolean getZeraCMOS()
	{
		return this.zeraCMOS;
	}

	/**
	 * Builds a component from a line laid out as getLinhaRtcl writes it; the number comes from the
	 * argument, not from columns 0-3. The line needs at least 142 characters. A shorter line, or
	 * non-digits in a numeric field, raises an unchecked exception that none of the catches below
	 * handle, so it reaches the caller.
	 */
	public static DadosComponentes montaDadosComponentes(int numero, String linha)
			throws ExcecaoConstrucaoDadoComponente
	{
		DadosComponentes dc = null;
		int horas = 0;
		int minutos = 0;
		int segundos = 0;
		// Placeholder date parts; they are overwritten from the line before the Data is built.
		int dia = 1;
		int mes = 1;
		int ano = 1970;
		try
		{
			// This constructor rejects a number of zero or less and sets the time to midnight
			// until the line's time replaces it.
			dc = new DadosComponentes(numero);
			CSIDebug.println("** DadosComponente: montaDadosComponentes: inicio...", Integer.MAX_VALUE);
			// Function and location are taken verbatim as 20 columns each, padding spaces
			// included.
			dc.setFuncao(linha.substring(3, 23));
			CSIDebug.println("\t\t==> Parte 1 --> Funcao: " + dc.getFuncao() , Integer.MAX_VALUE);
			dc.setLocalizacao(linha.substring(23, 43));
			CSIDebug.println("\t\t==> Parte 2 --> Localizacao: " + dc.getLocalizacao() , Integer.MAX_VALUE);
			// Type and state pass through validating setters, so an unknown letter throws LEG004
			// or LEG005 and is reported as GWPR0033.
			dc.setTipo(linha.substring(43, 44));
			CSIDebug.println("\t\t==> Parte 3 --> Tipo: " + dc.getTipo() , Integer.MAX_VALUE);
			dc.setEstado(linha.substring(44, 45));
			CSIDebug.println("\t\t==> Parte 4 --> Estado: " + dc.getEstado() , Integer.MAX_VALUE);
			// Sub-states accept whatever single character the line holds.
			dc.setSubEstado1(linha.substring(45, 46));
			CSIDebug.println("\t\t==> Parte 5 --> SubEstado1: " + dc.getSubEstado1() , Integer.MAX_VALUE);
			dc.setSubEstado2(linha.substring(46, 47));
			CSIDebug.println("\t\t==> Parte 6 --> SubEstado2: " + dc.getSubEstado2() , Integer.MAX_VALUE);
			// Columns 47-52 must be digits; a negative number is also possible here, and setUla
			// rejects it with LEG008.
			dc.setUla(Integer.parseInt(linha.substring(47, 52)));
			CSIDebug.println("\t\t==> Parte 7 --> ULA: " + dc.getUla() , Integer.MAX_VALUE);
			// A flag is true only for exactly "S"; "N", a space or any other character gives
			// false.
			dc.setIndLibIm(linha.substring(57, 58).equals("S"));
			CSIDebug.println("\t\t==> Parte 8 --> IndLiberacaoProduto: " + dc.getIndLibIm() , Integer.MAX_VALUE);
			dc.setIndLibAp(linha.substring(58, 59).equals("S"));
			CSIDebug.println("\t\t==> Parte 9 --> IndLiberacaoAplicacao: " + dc.getIndLibAp() , Integer.MAX_VALUE);
			dc.setIndLibPa(linha.substring(59, 60).equals("S"));
			CSIDebug.println("\t\t==> Parte 10 --> IndLiberacaoParametros: " + dc.getIndLibPa() , Integer.MAX_VALUE);
			dc.setIndLibLn(linha.substring(60, 61).equals("S"));
			CSIDebug.println("\t\t==> Parte 11 --> IndLiberacaoLisaNegra: " + dc.getIndLibLn() , Integer.MAX_VALUE);
			// The version is kept as its four raw characters, spaces included.
			dc.setVersaoAplicacao(linha.substring(103, 107));
			CSIDebug.println("\t\t==> Parte 12 --> Versao Aplicacao: " + dc.getVersaoAplicacao() , Integer.MAX_VALUE);
			dc.setSeqArquivoProduto(Integer.parseInt(linha.substring(107, 113)));
			CSIDebug.println("\t\t==> Parte 13 --> Sequencial Arquivo: " + dc.getSeqArquivoProduto() , Integer.MAX_VALUE);
			dc.setSeqArquivoParametros(Integer.parseInt(linha.substring(113, 119)));
			CSIDebug
					.println("\t\t==> Parte 14 --> Sequencial Arquivo Parametros: " + dc.getSeqArquivoParametros() , Integer.MAX_VALUE);
			dc.setSeqArquivoListaNegra(Integer.parseInt(linha.substring(119, 125)));
			CSIDebug.println("\t\t==> Parte 15 --> Sequencial Arquivo ListaNegra: " + dc.getSeqArquivoListaNegra() , Integer.MAX_VALUE);
			// Any time part that Hora rejects ends in GWPR0034.
			horas = Integer.parseInt(linha.substring(125, 127));
			minutos = Integer.parseInt(linha.substring(127, 129));
			segundos = Integer.parseInt(linha.substring(129, 131));
			dc.setUltimaHoraAtualizacaoRtcl(new Hora(horas, minutos, segundos));
			CSIDebug.println("\t\t==> Parte 16 --> Data Ultima Atualizacao: " + dc.getUltimaHoraAtualizacaoRtcl().horaToString() , Integer.MAX_VALUE);
			dc.setIndDisIm(linha.substring(131, 132).equals("S"));
			CSIDebug.println("\t\t==> Parte 17 --> IndDisponibilidadeProduto: " + dc.getIndDisIm() , Integer.MAX_VALUE);
			dc.setIndDisPa(linha.substring(132, 133).equals("S"));
			CSIDebug.println("\t\t==> Parte 18 --> IndDisponibilidadeParametros: " + dc.getIndDisPa() , Integer.MAX_VALUE);
			dc.setIndDisLn(linha.substring(133, 134).equals("S"));
			CSIDebug.println("\t\t==> Parte 18 --> IndDisponibilidadeListaNegra: " + dc.getIndDisLn() , Integer.MAX_VALUE);
			// For example, "98" in columns 134-136 is read as year 1998.
			ano = Integer.parseInt("19" + linha.substring(134, 136));
			mes = Integer.parseInt(linha.substring(136, 138));
			dia = Integer.parseInt(linha.substring(138, 140));

			// Arguments go in day, month, year order; an invalid date ends in GWPR0035.
			dc.setDataAtualizacaoAp(new Data(dia, mes, ano));
			CSIDebug.println("\t\t==> Parte 19 --> Data Atualizacao: " + dc.getDataAtualizacaoAp().dataToString() , Integer.MAX_VALUE);
			dc.setZeraCMOS(linha.substring(140, 141).equals("S"));
			CSIDebug.println("\t\t==> Parte 20 --> ZeraCmos: " + dc.getZeraCMOS() , Integer.MAX_VALUE);
			// Inverse of the writer's encoding: "N" means the log is consistent, so it becomes
			// true.
			dc.setIndConsistenciaLog(linha.substring(141, 142).equals("N"));
			CSIDebug.println("\t\t==> Parte 21 --> Consistencia OK do log: " + dc.getIndConsistenciaLog() , Integer.MAX_VALUE);
			// Marks the read as successful; callers can check it through getLeituraOk.
			dc.setLeituraOk(true);
			return dc;
		}
		catch (ExcecaoDadoComponenteInvalido e)
		{
			// The checked failures are grouped by source: component data becomes GWPR0033, time
			// parts become GWPR0034 and date parts become GWPR0035, each keeping the original as
			// cause.
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0033", e);
		}
		catch (ExcecaoHorasInvalida e)
		{
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0034", e);
		}
		catch (ExcecaoMinutosInvalido e)
		{
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0034", e);
		}
		catch (ExcecaoSegundosInvalido e)
		{
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0034", e);
		}
		catch (ExcecaoDiaInvalido e)
		{
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0035", e);
		}
		catch (ExcecaoMesInvalido e)
		{
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0035", e);
		}
		catch (ExcecaoAnoInvalido e)
		{
			CSIDebug.println(" ----> ERRO: -> " + e);
			throw new ExcecaoConstrucaoDadoComponente("GWPR0035", e);
		}
	}

	/**
	 * A null date is replaced by new Data() and logged, so the field is non-null after any call.
	 */
	public void setDataAtualizacaoAp(Data value) throws ExcecaoDadoComponenteInvalido
	{
		if (value == null)
		{
			dataAtualizacaoAp = new Data();
			CSIDebug.println("** DadosComponente: setDataAtualizacaoAp: data--> " + this.dataAtualizacaoAp , Integer.MAX_VALUE);

		}
		else
		{
			dataAtualizacaoAp = value;
		}
	}

	/**
	 * Accepts only the six state letters; null or anything else throws LEG005 and leaves the
	 * current state unchanged.
	 */
	public void setEstado(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value != null
				&& (value.equals(VENDA) || value.equals(FECHADO) || value.equals(FECHADO_PARCIAL)
						|| value.equals(RECEBIMENTO) || value.equals(PAUSA) || value.equals(AGUARDA_TRANSACAO)))
		{
			this.estado = value;
		}
		else
		{
			throw new ExcecaoDadoComponenteInvalido("LEG005");
		}

	}

	/**
	 * converteEstadoP2K turns an unknown name into FECHADO, so a non-null name never triggers
	 * LEG005 here.
	 */
	public void setEstadoP2K(String value) throws ExcecaoDadoComponenteInvalido
	{
		this.setEstado(this.converteEstadoP2K(value));
	}

	/**
	 * Rejects only null, with LEG002; any length is stored.
	 */
	public void setFuncao(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value == null)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG002");
		}
		else
		{
			this.funcao = value;
		}
	}

	public void setIndConsistenciaLog(boolean value)
	{
		this.indConsistenciaLog = value;
	}

	public void setIndDisAp(boolean value)
	{
		this.indDisAp = value;
	}

	public void setIndDisIm(boolean value)
	{
		this.indDisIm = value;
	}

	public void setIndDisLn(boolean value)
	{
		this.indDisLn = value;
	}

	public void setIndDisPa(boolean value)
	{
		this.indDisPa = value;
	}

	public void setIndLibAp(boolean value)
	{
		this.indLibAp = value;
	}

	public void setIndLibIm(boolean value)
	{
		this.indLibIm = value;
	}

	public void setIndLibLn(boolean value)
	{
		this.indLibLn = value;
	}

	public void setIndLibPa(boolean value)
	{
		this.indLibPa = value;
	}

	public void setLeituraOk(boolean value)
	{
		this.leituraOk = value;
	}

	/**
	 * A null location is ignored without an exception, keeping the previous value, initially
	 * LOCALIZACAO_DEFAULT.
	 */
	public void setLocalizacao(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value != null)
		{
			this.localizacao = value;
		}
	}

	/**
	 * The number must be at least 1; zero and negatives throw LEG001.
	 */
	public void setNumero(int value) throws ExcecaoDadoComponenteInvalido
	{
		if (value <= 0)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG001");
		}
		else
		{
			this.numero = value;
		}
	}

	/**
	 * Unlike the number, zero is accepted here; only negatives throw LEG012. The other two
	 * sequence setters follow the same rule with LEG011 and LEG010.
	 */
	public void setSeqArquivoListaNegra(int value) throws ExcecaoDadoComponenteInvalido
	{
		if (value < 0)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG012");
		}
		else
		{
			this.seqArquivoListaNegra = value;
		}
	}

	public void setSeqArquivoParametros(int value) throws ExcecaoDadoComponenteInvalido
	{
		if (value < 0)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG011");
		}
		else
		{
			this.seqArquivoParametros = value;
		}
	}

	public void setSeqArquivoProduto(int value) throws ExcecaoDadoComponenteInvalido
	{
		if (value < 0)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG010");
		}
		else
		{
			this.seqArquivoProduto = value;
		}
	}

	/**
	 * Only null is rejected, with LEG006; there is no letter check as in setEstado.
	 */
	public void setSubEstado1(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value == null)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG006");
		}
		else
		{
			this.subEstado1 = value;
		}
	}

	/**
	 * Name-to-letter conversion as in setEstadoP2K; an unknown name stores FECHADO.
	 */
	public void setSubEstado1P2K(String value) throws ExcecaoDadoComponenteInvalido
	{
		this.setSubEstado1(this.converteEstadoP2K(value));
	}

	/**
	 * Only null is rejected, with LEG007.
	 */
	public void setSubEstado2(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value == null)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG007");
		}
		else
		{
			this.subEstado2 = value;
		}
	}

	public void setSubEstado2P2K(String value) throws ExcecaoDadoComponenteInvalido
	{
		this.setSubEstado2(this.converteEstadoP2K(value));
	}

	/**
	 * Accepts nine letters; VASILHAME passes through the VENDA check because both are "V". Null or
	 * any other value throws LEG004.
	 */
	public void setTipo(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value != null
				&& (value.equals(PDV) || value.equals(NOTA_FISCAL) || value.equals(MATA_BURRO) || value.equals(SAO_TOME)
						|| value.equals(TIRA_TEIMA) || value.equals(RDM) || value.equals(VENDA) || value.equals(SAC) || value
						.equals(CMT)))
		{
			this.tipo = value;
		}
		else
		{
			throw new ExcecaoDadoComponenteInvalido("LEG004");
		}
	}

	/**
	 * Unknown codes become PDV, so a non-null code never triggers LEG004 here.
	 */
	public void setTipoP2K(String value) throws ExcecaoDadoComponenteInvalido
	{
		this.setTipo(this.converteTipoP2K(value));
	}

	/**
	 * Zero is allowed; negatives throw LEG008.
	 */
	public void setUla(int value) throws ExcecaoDadoComponenteInvalido
	{
		if (value < 0)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG008");
		}
		else
		{
			this.ula = value;
		}
	}

	/**
	 * A null time is replaced by new Hora(), keeping the field non-null for getLinhaRtcl.
	 */
	public void setUltimaHoraAtualizacaoRtcl(Hora value) throws ExcecaoDadoComponenteInvalido
	{
		if (value == null)
		{
			ultimaHoraAtualizacaoRtcl = new Hora();
		}
		else
		{
			ultimaHoraAtualizacaoRtcl = value;
		}
	}

	/**
	 * Only null is rejected, with LEG009; the RTCL line gives the version four columns.
	 */
	public void setVersaoAplicacao(String value) throws ExcecaoDadoComponenteInvalido
	{
		if (value == null)
		{
			throw new ExcecaoDadoComponenteInvalido("LEG009");
		}
		else
		{
			this.versaoAplicacao = value;
		}
	}

	public void setZeraCMOS(boolean value)
	{
		this.zeraCMOS = value;
	}

}
