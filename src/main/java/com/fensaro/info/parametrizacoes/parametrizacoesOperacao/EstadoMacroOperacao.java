/*
 * Persistent record linking a current Estado and a next Estado to a MacroOperacao, with
 * per-function access rules and a flag for whether authorization is required. The macro has no
 * field of its own: it lives as the events object inside acessibilidadeEventos, and the key chave
 * is rebuilt from the current state and the macro whenever either changes. Each getter that reads
 * a field first calls ObjectStore.fetch while ODIObjectState is negative, and each setter calls
 * ObjectStore.dirty when bit 0x02 of that state is set. getDados flattens the object into a
 * detached data object, and the touch methods walk its references so they are loaded.
 * initializeContents, flushContents and clearContents move the fields to and from the store by
 * index.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos;
import com.fensaro.info.acessibilidade.DadoOpcaoVetorAcessibilidadeOpcao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Associa um estado atual e um proximo estado a uma macro operacao.
 */
public class EstadoMacroOperacao extends com.fensaro.info.tiposGerais.ObjetoCadastro implements com.fensaro.info.tiposGerais.IntDados
{

	/**
	 * Holds the macro operation as its events object together with the function access rules;
	 * getMacroOperacao and setMacroOperacao both go through it.
	 */
	private AcessibilidadeEventos acessibilidadeEventos;
	private Estado proximoEstado;
	private Estado estadoAtual;
	/**
	 * Built from estadoAtual and the macro; kept in step by the constructor and by the three
	 * setters that change either part.
	 */
	private ChaveEstadoMacroOperacao chave;
	private int versao;
	/**
	 * Stored and persisted, but not put into getDados and not visited by either touch walk.
	 */
	private Tecla linkTecla;
	private boolean precisaAutorizar;

	/**
	 * Values accepted by touch(int); any other value makes that method do nothing.
	 */
	public static final int TOUCH_GERAL = 1;
	public static final int TOUCH_BROWSER = 2;

	private static final long serialVersionUID = 6347122927756959320L;
	/**
	 * Looked up by the fully qualified class name, so the string must match the class if it is
	 * moved or renamed; initializeContents and flushContents pass it on every field read and
	 * write.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao");

	/**
	 * Constroi um EstadoMacroOperacao.
	 * @param _estAtual Estado
	 * @param _proxEst Estado
	 * @param _macro MacroOperacao
	 * @exception  ExcecaoEstadoComponenteInvalido - caso algum estado contenha estado nulo
	 * @exception  ExcecaoEventoInvalido - caso o evento seja nulo
	 */
	public EstadoMacroOperacao(Estado _estAtual, Estado _proxEst, MacroOperacao _macro)
			throws ExcecaoEstadoComponenteInvalido, ExcecaoEventoInvalido {

		super();

		// Must run before the setters, because setEstadoAtual calls getMacroOperacao, which reads
		// the events of this object, and setMacroOperacao stores the macro inside it.
		acessibilidadeEventos = new AcessibilidadeEventos();
		precisaAutorizar = false;
		// At this point the macro is still unset, so setEstadoAtual builds the key with a null
		// macro; only an ExcecaoEventoInvalido is caught there, while an
		// ExcecaoEstadoComponenteInvalido leaves the constructor here.
		this.setEstadoAtual(_estAtual);
		this.setProximoEstado(_proxEst);
		this.setMacroOperacao(_macro);
		// Rebuilt from the final current state and macro; this build is outside any try, so an
		// exception from ChaveEstadoMacroOperacao propagates out of the constructor.
		chave =
			new ChaveEstadoMacroOperacao(this.getEstadoAtual(), this.getMacroOperacao());
	}
	/**
	 * Turns the flag into an enable or a disable of the named function on the shared access rules.
	 */
	public void defineAcessoMacroOperacaoFuncao( String	funcao,
											     boolean	habilitado  ) {
		if (habilitado){
			this.getAcessibilidadeEventos().habilitaFuncao( funcao );	
		}else{
			this.getAcessibilidadeEventos().desabilitaFuncao( funcao );
		}
	}

	/**
	 * Works like defineAcessoMacroOperacaoFuncao, but enabling also records limite; disabling
	 * ignores it.
	 */
	public void defineAcessoMacroOperacaoFuncaoComLimite( String funcao, boolean habilitado, com.fensaro.util.CSIBigDecimal limite) {
		if (habilitado){
			this.getAcessibilidadeEventos().habilitaFuncaoComLimite( funcao, limite );
		}else{
			this.getAcessibilidadeEventos().desabilitaFuncao( funcao );
		}
	}
	public AcessibilidadeEventos getAcessibilidadeEventos() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return acessibilidadeEventos;
	}
	/**
	 * getChave and getChaveEstadoMacroOperacao return the same field; this one types it as the
	 * general Chave.
	 */
	public Chave getChave() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return chave;
	}
	public ChaveEstadoMacroOperacao getChaveEstadoMacroOperacao() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return chave;
	}
	public String getChaveString() {
		// Needs a built key, since toString is called on it directly.
		return ( getChave()).toString();
	}

	/*
	 * Retorna os dados do Estado Macro Operacao
	 */
	public com.fensaro.info.tiposGerais.DadosGerais getDados() {
		// Each piece of state is wrapped in its own Dado object, and a piece is left out when its
		// source is null.
		DadosEstadoMacroOperacaoDesacoplado _dados = new DadosEstadoMacroOperacaoDesacoplado();

		// The state entries are set only when present, and a description is copied only when not
		// null, so a receiver must allow a missing state or description.
		if ( getEstadoAtual()!=null ){
			DadoString estAtual = new DadoString();
			estAtual.setValor( getEstadoAtual().getEstado() );
			_dados.setEstadoAtual ( estAtual );
			if ( getEstadoAtual().getDescricao()!=null ){
				estAtual.setDescricao( getEstadoAtual().getDescricao() );
			}
			com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->EST="+getEstadoAtual().getEstado());
		}
		if ( getProximoEstado()!=null ){
			DadoString proxEst = new DadoString();
			proxEst.setValor ( getProximoEstado().getEstado() );
			_dados.setProximoEstado ( proxEst );
			if ( getProximoEstado().getDescricao()!=null ){
				proxEst.setDescricao( getProximoEstado().getDescricao() );
			}
		}

		// Always set, even when false.
		com.fensaro.info.tiposGerais.DadoBoolean dadoPrecAutor = new com.fensaro.info.tiposGerais.DadoBoolean();
		dadoPrecAutor.setValor( this.isPrecisaAutorizar() );
		_dados.setPrecisaAutorizar( dadoPrecAutor );

		// With no access rules object the whole block is skipped, and dados gets no accessibility
		// entry.
		if (getAcessibilidadeEventos() != null) {

			DadoAcessibilidadeEventos dadoAcessib = new DadoAcessibilidadeEventos();

			// Code, description and type come from the macro held in the access rules.
			if (getMacroOperacao() != null) {
				com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->COD_MAC="+getMacroOperacao().getCodigo());
				dadoAcessib.setCodEventos ( getMacroOperacao().getCodigo() );
				dadoAcessib.setDescEventos( getMacroOperacao().getDescricao() );
				dadoAcessib.setTipoEventos( getMacroOperacao().getTipo() );

				//Plano de Recebimento: copia os codigos do plano e da forma
				if( (getMacroOperacao().getTipo()==15) && 
					getMacroOperacao().getParametroMacroOperacao() instanceof com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec){
						// Both keys are cast to ChaveInteira, so a plan or form key of another
						// Chave type raises ClassCastException; a null key is only logged.
						Chave plano = ((com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec) getMacroOperacao().getParametroMacroOperacao()).getPlano();
						Chave forma = ((com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec) getMacroOperacao().getParametroMacroOperacao()).getForma();
						if( plano!=null ){
							dadoAcessib.setCodPlanoPagamento( 
									((ChaveInteira)plano).getValor() );
						}else{
							com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->PLANO_NULL");
						}
						if( forma!=null ){
							dadoAcessib.setCodFormaRecebimento( 
									((ChaveInteira)forma).getValor() );
						}else{
							com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->FORMA_NULL");
						}
				}
			}

			// Each access option becomes one entry marked "inclusao"; for example, three options
			// give a vector of size 3 whose entries all carry tipoOperacao "inclusao".
			if (getAcessibilidadeEventos().getAcessibilidade() != null) {
				com.fensaro.info.tiposGerais.DadoVetor dadoVetorAcessos = new com.fensaro.info.tiposGerais.DadoVetor();
				Vector vector = new Vector();

				Enumeration enumeration = getAcessibilidadeEventos().getAcessibilidade().elementos();
				while ( enumeration.hasMoreElements() ) {
					DadoOpcaoVetorAcessibilidadeOpcao dadoOV = new DadoOpcaoVetorAcessibilidadeOpcao();
					dadoOV.setValor(((AcessibilidadeOpcao)enumeration.nextElement()));
					dadoOV.setTipoOperacao("inclusao");
					vector.add(dadoOV);
				}	
				dadoVetorAcessos.setValor ( vector );
				dadoAcessib.setAcessos( dadoVetorAcessos );
			}
			_dados.setAcessibilidadeEventos ( dadoAcessib );
			// Logging only: it reports the vector size or which part is null and does not change
			// dados.
			if ( _dados.getAcessibilidadeEventos().getAcessos()!=null ){
				if ( _dados.getAcessibilidadeEventos().getAcessos().getValor()!=null ){
					com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->TAM_VECTOR="+_dados
							.getAcessibilidadeEventos().getAcessos().getValor().size());
				}else{
					com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->VECTOR=NULL");
				}
			}else{
				com.fensaro.util.CSIDebug.println("\n***EstadoMacroOperacao::getDados->DADO_VETOR=NULL");
			}
		}

		// Dates are set only when present, while the version number is always copied.
		if ( getDataUltimaAlteracao()!=null ){
			com.fensaro.info.tiposGerais.DadoData dadoDataUltAlt = new com.fensaro.info.tiposGerais.DadoData();
			dadoDataUltAlt.setValor ( getDataUltimaAlteracao() );
			_dados.setDataUltimaAlteracao( dadoDataUltAlt );
		}

		if ( getDataInicioValidade()!=null ){
			com.fensaro.info.tiposGerais.DadoData dadoDataIni = new com.fensaro.info.tiposGerais.DadoData();
			dadoDataIni.setValor ( getDataInicioValidade() );
			_dados.setDataInicioValidade( dadoDataIni );
		}

		_dados.setNumeroVersao( this.getNumeroVersao() );

		return _dados;
	}
	/**
	 * Needs a macro; with none set, getMacroOperacao returns null and this call fails.
	 */
	public String getDescricaoMacroOperacao() {
		return this.getMacroOperacao().getDescricao();
	}

	public Estado getEstadoAtual() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return estadoAtual;
	}
	public MacroOperacao getMacroOperacao() {
		// Returns whatever events object the access rules hold, cast to MacroOperacao, so
		// setAcessibilidadeEventos also swaps the macro.
		return (MacroOperacao) this.getAcessibilidadeEventos().getEventos();
	}

	public int getNumeroVersao() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return versao;
	}

	public Estado getProximoEstado() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return proximoEstado;
	}

	public boolean isPrecisaAutorizar() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return precisaAutorizar;
	}

	/** 
	 * Metodo set.
	 * @param acesso AcessibilidadeEventos
	 */
	public void setAcessibilidadeEventos(AcessibilidadeEventos acesso) {

		try {
			// acesso must not be null, because its events are read to build the new key before it
			// is stored.
			if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
			// If building the key throws, chave keeps its old value and acesso is still stored.
			chave =
				new ChaveEstadoMacroOperacao(
					this.getEstadoAtual(),
					(MacroOperacao) acesso.getEventos());
		}
		catch (ExcecaoEventoInvalido e) {
		}
		catch (ExcecaoEstadoComponenteInvalido e) {
		}
		acessibilidadeEventos = acesso;
	}
	/**
	 * Metodo set.
	 * @param _estado Estado
	 * @exception ExcecaoEstadoComponenteInvalido - caso o _estado seja nulo.
	 */
	public void setEstadoAtual(Estado _estado) throws ExcecaoEstadoComponenteInvalido {
		try {
			if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
			// An ExcecaoEstadoComponenteInvalido from the key is not caught, so it leaves before
			// estadoAtual is assigned; an ExcecaoEventoInvalido is caught, and the state is
			// assigned while the old key stays.
			chave =
				new ChaveEstadoMacroOperacao(_estado, this.getMacroOperacao());
		}
		catch (ExcecaoEventoInvalido e) {
		}
		estadoAtual = _estado;
	}

	/**
	 * Grava o conteudo do campo tecla
	 * @param tecla
	 */
	public void setLinkTecla(Tecla tecla)
	{
		if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
		linkTecla = tecla;
	}

	/**
	 * Metodo set.
	 * @param macOp MacroOperacao
	 */

	public void setMacroOperacao(MacroOperacao macOp) {
		try {
			if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
			// Same key rebuild as in setEstadoAtual, but both key exceptions are caught; the macro
			// is then stored in the access rules in every case.
			chave =
				new ChaveEstadoMacroOperacao(
					this.getEstadoAtual(),
					macOp);
		}
		catch (ExcecaoEventoInvalido e) {
		}
		catch (ExcecaoEstadoComponenteInvalido e) {
		}
		this.getAcessibilidadeEventos().setEventos(macOp);
	}
	public void setNumeroVersao(int versao) {
		if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
		this.versao = versao;
	}
	public void setPrecisaAutorizar(boolean newPrecisaAuorizar) {
		if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
		precisaAutorizar = newPrecisaAuorizar;
	}

	/** 
	 * Metodo set.
	 * @param _estado Estado
	 */
	public void setProximoEstado(Estado _estado) throws ExcecaoEstadoComponenteInvalido {
		// Not part of the key, so the key is left as it is.
		if ((this.ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
		proximoEstado = _estado;
	}

	/** 
	 * Percorre as referencias deste objeto para que sejam carregadas.
	 */
	public void touch() {	
		// These getter calls have their results dropped and are kept for the loading they cause;
		// removing one leaves that reference unloaded.
		if ( getMacroOperacao() != null ){
			getMacroOperacao().touch();
		}
		if ( getProximoEstado() != null ){
			getProximoEstado().getDescricao();
			getProximoEstado().getEstado();
		}
		if ( getEstadoAtual() != null ){
			getEstadoAtual().getDescricao();
			getEstadoAtual().getEstado();
		}
		// The key is walked separately through its own getters.
		if ( getChaveEstadoMacroOperacao() != null ){
			getChaveEstadoMacroOperacao().getMacroOperacao();
			if ( getChaveEstadoMacroOperacao().getEstadoAtual() != null ){
				getChaveEstadoMacroOperacao().getEstadoAtual().getDescricao();
				getChaveEstadoMacroOperacao().getEstadoAtual().getEstado();
			}
		}
		if ( getDataUltimaAlteracao() != null ){
			getDataUltimaAlteracao().touch();
		}
		if( getDataInicioValidade() != null ){
			getDataInicioValidade().touch();
		}
		this.isPrecisaAutorizar();
	}

	/**
	 * Dispara o touch correspondente ao tipo informado.
	 * 
	 * @param tipoTouch Tipo de touch pretendido.
	 */
	public void touch(int tipoTouch)
	{
		// Dispatches on TOUCH_GERAL or TOUCH_BROWSER; other values load nothing.
		switch (tipoTouch)
		{
			case TOUCH_GERAL :
				this.touch();
				break;
			case TOUCH_BROWSER :
				this.touchBrowser();
				break;
			default :
				break;
		}
	}

	/**
	 * Traverse os objetos que serao utilizados pelo browser
	 */
	public void touchBrowser() {
		// Lighter walk for list display: it loads the key text, the macro code, type and
		// description, both states and the flag, but neither the dates nor the key's parts.
		this.getChaveString();
		if (this.getMacroOperacao() != null) {
			this.getMacroOperacao().getCodigo();
			this.getMacroOperacao().getTipo();
			this.getDescricaoMacroOperacao();
			
			// Only a ParametroMacroPlanoRecMoeda parameter has its form and plan touched here,
			// whereas getDados tests for ParametroMacroPlanoRec.
			if( this.getMacroOperacao().getParametroMacroOperacao() != null  
					&&
					this.getMacroOperacao().getParametroMacroOperacao() 
					instanceof ParametroMacroPlanoRecMoeda ) {
				
				ParametroMacroPlanoRecMoeda paramRec = (ParametroMacroPlanoRecMoeda) this.getMacroOperacao().getParametroMacroOperacao();
				
				if ( paramRec.getForma() != null ) {
					paramRec.getForma().touch();
				}
				if ( paramRec.getPlano() != null ) {
					paramRec.getPlano().touch();
				}
			}
		}
		if (this.getProximoEstado() != null) {
			this.getProximoEstado().getDescricao();
			this.getProximoEstado().getEstado();
		}
		if (this.getEstadoAtual() != null) {
			this.getEstadoAtual().getDescricao();
			this.getEstadoAtual().getEstado();
		}
		this.isPrecisaAutorizar();
	}

	/**
	 * Retorna o conteudo do campo tecla
	 * @return <code>Tecla</code>
	 */
	public Tecla getLinkTecla()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return linkTecla;
	}

	/**
	 * Indices 1 to 7 follow the order of the fields array in EstadoMacroOperacaoClassInfo, so
	 * adding, removing or reordering a field needs the same change there and in flushContents; own
	 * fields are read before the superclass reads its own.
	 */
	public void initializeContents(com.odi.GenericObject object) {
		com.odi.ClassInfo myOdiClassInfoInstance = EstadoMacroOperacao.myOdiClassInfoInstance;
		acessibilidadeEventos = (AcessibilidadeEventos) object.getClassField(1, myOdiClassInfoInstance);
		proximoEstado = (Estado) object.getClassField(2, myOdiClassInfoInstance);
		estadoAtual = (Estado) object.getClassField(3, myOdiClassInfoInstance);
		chave = (ChaveEstadoMacroOperacao) object.getClassField(4, myOdiClassInfoInstance);
		versao = object.getIntField(5, myOdiClassInfoInstance);
		linkTecla = (Tecla) object.getClassField(6, myOdiClassInfoInstance);
		precisaAutorizar = object.getBooleanField(7, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Writes the same seven fields at the same indices, then lets the superclass write its part.
	 */
	public void flushContents(com.odi.GenericObject object) {
		com.odi.ClassInfo myOdiClassInfoInstance = EstadoMacroOperacao.myOdiClassInfoInstance;
		object.setClassField(1, acessibilidadeEventos, myOdiClassInfoInstance);
		object.setClassField(2, proximoEstado, myOdiClassInfoInstance);
		object.setClassField(3, estadoAtual, myOdiClassInfoInstance);
		object.setClassField(4, chave, myOdiClassInfoInstance);
		object.setIntField(5, versao, myOdiClassInfoInstance);
		object.setClassField(6, linkTecla, myOdiClassInfoInstance);
		object.setBooleanField(7, precisaAutorizar, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets each own field to its default before the superclass clears its part.
	 */
	public void clearContents() {
		acessibilidadeEventos = null;
		proximoEstado = null;
		estadoAtual = null;
		chave = null;
		versao = 0;
		linkTecla = null;
		precisaAutorizar = false;
		super.clearContents();
	}

	/**
	 * Used by EstadoMacroOperacaoClassInfo.create; all fields, acessibilidadeEventos included,
	 * stay empty until initializeContents fills them from the store.
	 */
	public EstadoMacroOperacao(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}

}
