/*
 * Holds one occurrence type's registration data and its monitoring configuration: validated code,
 * description, main process identifier and cleanup periodicity, plus severity, log and error
 * flags. Setters that validate throw ExcecaoDadoInvalido with a fixed message code, and the
 * constructors route through them, so a rejected value stops construction. Signalling
 * configurations and expiration times are kept in two lazily created Hashtables. Lookups build
 * their key from the caller's arguments plus this type's code, so setCodigo must run before any
 * lookup or removal. Each successful setCodigo also rebuilds the ChaveString returned as this
 * object's key.
 */
package com.fensaro.info.monitoramento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.util.Hashtable;
import java.util.Vector;

public class TipoOcorrencia extends ObjetoCadastro {


	private String codigo;
	private String descricao;
	private String indicadorGravaLog;
	private int numeroVersao;
	private String indicadorTipoInicio;
	private String indicadorOcorrPai;
	private String idfProcessoPrincipal;
	private int severidade;
	private String ocorrErro;
	private int periodicidadeLimpeza;
	private String ultimaOcorrencia;
	private boolean eOcorrenciaErro;
	/**
	 * Rebuilt from codigo on every setCodigo; stays null after the no-argument constructor until a
	 * code is set, so getChaveString needs a code first.
	 */
	private ChaveString chaveObj;
	/**
	 * Maps a signalling key to a Vector of ConfSinalizacaoMonitoramento entries; null until the
	 * first addConfSinalizacao, which is why every reader checks for null.
	 */
	private Hashtable confSinalizacoes;
	/**
	 * Maps an expiration key to a single TemposExpiracao; null until the first addConfTemposExp,
	 * and a later entry with the same key replaces the earlier one.
	 */
	private Hashtable confTemposExp;
	private boolean gravaLog;
	private String nomeProcessoPrincipal;

	/**
	 * Severity levels from 1 to 5; validaSeveridade accepts exactly these values.
	 */
	public static final int SEV_NORMAL = 1;
	public static final int SEV_ALERTA = 2;
	public static final int SEV_CRITICA = 3;
	public static final int SEV_GRAVE = 4;
	public static final int SEV_GRAVISSIMA = 5;

	/**
	 * Message codes passed to ExcecaoDadoInvalido, one per rejected field or date.
	 */
	private static final String COD_OCORR_NULO = "COD_OCORR_NULO";
	private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";
	private static final String DESC_OCORR_NULO = "DESC_OCORR_NULO";
	private static final String DESC_OCORR_BRANCO = "DESC_OCORR_BRANCO";
	private static final String IDF_PROC_PRINC_NULO = "IDF_PROC_PRINC_NULO";
	private static final String IDF_PROC_PRINC_BRANCO = "IDF_PROC_PRINC_BRANCO";
	private static final String PERIOD_LIMP_INVALIDA = "PERIOD_LIMP_INVALIDA";
	private static final String DATA_INCL_INVALIDA = "DATA_INCL_INVALIDA";
	private static final String DATA_ULT_ALT_INVALIDA = "DATA_ULT_ALT_INVALIDA";

	private static final long serialVersionUID = -3234643743469026461L;



	/**
	 * Builds a type from boolean flags via setCampos, which also stamps the last-change date with
	 * a new Data.
	 */
	public TipoOcorrencia(  String pCodigo, String pDescricao,
							boolean pGravaLog,
							String pIdfProcessoPrincipal, int pPeriodicidadeLimpeza,
							boolean pEOcorrenciaErro, int pNumeroVersao,
							int pSeveridade
	)
		throws ExcecaoDadoInvalido {
		setCampos(	pCodigo, pDescricao, pGravaLog, pIdfProcessoPrincipal,
					pPeriodicidadeLimpeza, pEOcorrenciaErro, pNumeroVersao,
					pSeveridade);
	}

	public TipoOcorrencia(  String pCodigo, String pDescricao,
			boolean pGravaLog,
			String pIdfProcessoPrincipal, int pPeriodicidadeLimpeza,
			boolean pEOcorrenciaErro, int pNumeroVersao, Data dataInclusao,
			int pSeveridade
	)
	throws ExcecaoDadoInvalido {
		
		setCampos(	pCodigo, pDescricao, pGravaLog, pIdfProcessoPrincipal,
				pPeriodicidadeLimpeza, pEOcorrenciaErro, pNumeroVersao,
				pSeveridade);

		// Runs after setCampos, so field validation errors surface first; any exception while
		// setting the validity start is replaced by one carrying DATA_INCL_INVALIDA.
		try {
			setDataInicioValidade( dataInclusao );
		} catch ( Exception e ) {
			throw new ExcecaoDadoInvalido(DATA_INCL_INVALIDA);
		}
		
	}

	/**
	 * Takes the indicator strings instead of the boolean flags, so gravaLog and eOcorrenciaErro
	 * keep their default false; code, description, main process and periodicity are still
	 * validated by their setters.
	 */
	public TipoOcorrencia(	String codigo, String descricao,
							String indicadorGravaLog, int numeroVersao,
							String indicadorTipoInicio, String indicadorOcorrPai,
							String idfProcessoPrincipal, int severidade,
							String ocorrErro, int periodicidadeLimpeza,
							String ultimaOcorrencia
	)
	throws ExcecaoDadoInvalido {
		
		setCodigo( codigo );
		setDescricao( descricao );
		setIndicadorGravaLog( indicadorGravaLog );
		setNumeroVersao( numeroVersao );
		setIndicadorTipoInicio( indicadorTipoInicio );
		setIndicadorOcorrPai( indicadorOcorrPai );
		setIdfProcessoPrincipal( idfProcessoPrincipal );
		setSeveridade( severidade );
		setOcorrErro( ocorrErro );
		setPeriodicidadeLimpeza( periodicidadeLimpeza );
		setUltimaOcorrencia( ultimaOcorrencia );
		
		try {
			setDataUltimaAlteracao( new Data() );
		} catch ( Exception e ) {
			throw new ExcecaoDadoInvalido(DATA_ULT_ALT_INVALIDA);
		}
		
	}


	/**
	 * Leaves every field unset, including the key, and performs no validation.
	 */
	public TipoOcorrencia() {
	}


	/**
	 * Null values are ignored. Entries sharing the same getChave() are appended to one Vector, so
	 * adding two configurations with equal keys keeps both.
	 */
	public void addConfSinalizacao( ConfSinalizacaoMonitoramento valor ) {
		if ( valor != null ) {
			if ( confSinalizacoes == null )
				confSinalizacoes = new Hashtable();

			Vector listaSinal = (Vector) confSinalizacoes.get( valor.getChave() );

			if ( listaSinal == null ) {
				listaSinal = new Vector();
				confSinalizacoes.put( valor.getChave(), listaSinal );
			}

			listaSinal.addElement( valor );
		}
	}


	public void addConfTemposExp( TemposExpiracao valor ) {
		if ( valor != null ) {
			if ( confTemposExp == null )
				confTemposExp = new Hashtable();

			confTemposExp.put( valor.getChave(), valor );
		}

	}
	
	public boolean eOcorrenciaErro() {
		return this.eOcorrenciaErro;
	}
	
	
	/**
	 * Returns true only when the Vector stored under the key built from tipoSinal, this type's
	 * code and severidade exists and is non-empty; false when no configuration was ever added.
	 */
	public boolean existeSinalizacao(String tipoSinal, int severidade) {
		
		
		String codTpOcorrencia = this.getCodigo();
		
		if ( confSinalizacoes != null) {
			String chave = ConfSinalizacaoMonitoramento.montaChave(tipoSinal, codTpOcorrencia, severidade);
			Vector vec = (Vector) confSinalizacoes.get( chave );
			
			if(vec == null) {
				return false;
			}
			else if(vec.size() > 0) {
				return true;
			}
			else {
				return false;
			}
			
		} else {
			return false;
		}
	}

	
	public Chave getChave() {
		return chaveObj;
	}
	
	/**
	 * Throws NullPointerException while no code has been set, since chaveObj is created only by
	 * setCodigo.
	 */
	public String getChaveString() {
		return chaveObj.toString();
	}

	public String getCodigo() {
		return this.codigo;
	}

	/**
	 * Returns the stored Vector itself, so changes to it alter this type's configuration; null
	 * when nothing was added or the key is absent. Entries are found only when their getChave()
	 * equals the key montaChave builds here.
	 */
	public Vector getConfSinalizacao(String tipoSinalizacao, int severidade) {
		Vector confSinal = null;

				if ( this.confSinalizacoes != null ) {

					String codTipoOcorrencia = this.getCodigo();

					String chave = ConfSinalizacaoMonitoramento.montaChave(
									tipoSinalizacao, codTipoOcorrencia, severidade );

					confSinal = (Vector) this.confSinalizacoes.get( chave );


				}

		return confSinal ;
	}

	/**
	 * Looks up the single TemposExpiracao under the key built from this code and severidade; null
	 * when none matches or nothing was added.
	 */
	public TemposExpiracao getConfTemposExpiracao( int severidade ) {
		TemposExpiracao temposExp = null;

		if ( this.confTemposExp != null ) {

			String codTipoOcorrencia = this.getCodigo();

			String chave = TemposExpiracao.montaChave(
							codTipoOcorrencia, severidade );

			temposExp = (TemposExpiracao) this.confTemposExp.get( chave );

		}

		return temposExp;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public String getIdfProcessoPrincipal() {
		return this.idfProcessoPrincipal;
	}

	public String getNomeProcessoPrincipal() {
		return this.nomeProcessoPrincipal;
	}

	public int getPeriodicidadeLimpeza() {
		return this.periodicidadeLimpeza;
	}

	public int getSeveridade() {
		return this.severidade;
	}

	public boolean gravaLog() {
		return this.gravaLog;
	}

	/**
	 * Removes the whole Vector for the key, dropping every configuration stored under it; does
	 * nothing before the first add.
	 */
	public void removeConfSinalizacao( String tipoSinalizacao, int severidade ) {
		if (this.confSinalizacoes != null ) {

			String codTipoOcorrencia = this.getCodigo();

			String chave = ConfSinalizacaoMonitoramento.montaChave(
							tipoSinalizacao, codTipoOcorrencia, severidade );

			this.confSinalizacoes.remove( chave );
		}
	}

	public void removeConfTemposExpiracao( int severidade ) {
		if (this.confTemposExp != null ) {

			String codTipoOcorrencia = this.getCodigo();

			String chave = TemposExpiracao.montaChave(
							codTipoOcorrencia, severidade );

			this.confTemposExp.remove( chave );
		}
	}
	
	/**
	 * Applies the setters in order, and the first invalid value throws, leaving earlier fields
	 * already assigned. For example, a valid code with a blank description stores the code and
	 * key, then fails with DESC_OCORR_BRANCO.
	 */
	public void setCampos(	String pCodigo, String pDescricao,
							boolean pGravaLog,
							String pIdfProcessoPrincipal, int pPeriodicidadeLimpeza,
							boolean pEOcorrenciaErro, int pNumeroVersao,
							int pSeveridade
	) throws ExcecaoDadoInvalido {

		setCodigo( pCodigo );
		setDescricao( pDescricao );
		setGravaLog( pGravaLog );
		setIdfProcessoPrincipal( pIdfProcessoPrincipal );
		setPeriodicidadeLimpeza( pPeriodicidadeLimpeza );
		setEOcorrenciaErro( pEOcorrenciaErro );
		setNumeroVersao( pNumeroVersao );
		setSeveridade( pSeveridade );
		
		try {
			setDataUltimaAlteracao( new Data() );
		} catch ( Exception e ) {
			throw new ExcecaoDadoInvalido(DATA_ULT_ALT_INVALIDA);
		}
		
	}

	public void setCodigo(	String newCodigo
	) throws ExcecaoDadoInvalido {

		if ( newCodigo == null )
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);

		// trim() makes whitespace-only codes count as blank, so "  " fails with COD_OCORR_BRANCO
		// while " A " is stored untrimmed.
		if ( newCodigo.trim().equals("") )
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);

		this.codigo = newCodigo;
		// Keeps the key in step with the code, so getChave reflects the latest code.
		this.chaveObj = new ChaveString( this.codigo );
	}

	public void setDescricao( String valor ) throws ExcecaoDadoInvalido {
		if ( valor == null )
			throw new ExcecaoDadoInvalido(DESC_OCORR_NULO);

		if ( valor.trim().equals("") )
			throw new ExcecaoDadoInvalido(DESC_OCORR_BRANCO);

		this.descricao = valor;
	}

	public void setEOcorrenciaErro(boolean valor) {
		this.eOcorrenciaErro = valor;
	}
	
	public void setGravaLog( boolean valor ) {
		this.gravaLog = valor;
	}

	public void setIdfProcessoPrincipal( String valor )
	throws ExcecaoDadoInvalido {
		if ( valor == null )
			throw new ExcecaoDadoInvalido(IDF_PROC_PRINC_NULO);

		if ( valor.trim().equals("") )
			throw new ExcecaoDadoInvalido(IDF_PROC_PRINC_BRANCO);

		this.idfProcessoPrincipal = valor;
	}

	public void setNomeProcessoPrincipal(String valor) {
		this.nomeProcessoPrincipal = valor;
	}
	
	/**
	 * Zero and negative values are rejected; 1 is the smallest accepted periodicity.
	 */
	public void setPeriodicidadeLimpeza( int valor ) throws ExcecaoDadoInvalido {
		if ( valor <= 0 )
			throw new ExcecaoDadoInvalido(PERIOD_LIMP_INVALIDA);

		this.periodicidadeLimpeza = valor;
	}
	
	public void setSeveridade( int valor ) throws ExcecaoDadoInvalido {
		
		this.severidade = valor;
	}
	
	/**
	 * Static check callers can use before setSeveridade, which stores any int; for example 3
	 * passes, while 0 and 6 fail.
	 */
	public static boolean validaSeveridade(int valor) {
		
		if ( valor == SEV_ALERTA ||
			 valor == SEV_CRITICA ||
			 valor == SEV_GRAVE ||
			 valor == SEV_GRAVISSIMA ||
			 valor == SEV_NORMAL ) {
			
			return true;	
		} else {
			return false;
		}		
	}
	/**
	 * Indicator strings set by the string-based constructor; stored without checks and independent
	 * of the boolean flags.
	 */
	public String getIndicadorGravaLog() {
		return indicadorGravaLog;
	}
	public void setIndicadorGravaLog(String indicadorGravaLog) {
		this.indicadorGravaLog = indicadorGravaLog;
	}
	public String getIndicadorOcorrPai() {
		return indicadorOcorrPai;
	}
	public void setIndicadorOcorrPai(String indicadorOcorrPai) {
		this.indicadorOcorrPai = indicadorOcorrPai;
	}
	public String getIndicadorTipoInicio() {
		return indicadorTipoInicio;
	}
	public void setIndicadorTipoInicio(String indicadorTipoInicio) {
		this.indicadorTipoInicio = indicadorTipoInicio;
	}
	public int getNumeroVersao() {
		return numeroVersao;
	}
	public void setNumeroVersao(int numeroVersao) {
		this.numeroVersao = numeroVersao;
	}
	public String getOcorrErro() {
		return ocorrErro;
	}
	public void setOcorrErro(String ocorrErro) {
		this.ocorrErro = ocorrErro;
	}
	public String getUltimaOcorrencia() {
		return ultimaOcorrencia;
	}
	public void setUltimaOcorrencia(String ultimaOcorrencia) {
		this.ultimaOcorrencia = ultimaOcorrencia;
	}
}
