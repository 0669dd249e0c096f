/*
 * Keeps a server component's configuration as a persistent object: six directory paths, an image
 * URL, a company name, an interval and a maximum lot size, each given a default by the two public
 * constructors. Each getter calls ObjectStore.fetch when ODIObjectState is negative, and each
 * setter calls ObjectStore.dirty when bit 2 of ODIObjectState is set. initializeContents,
 * flushContents and clearContents move the ten fields to and from a GenericObject by position,
 * then hand off to ConfComponente for its own fields. getDados copies most values into a
 * DadosConfSpServers transfer object, and touch calls each getter so any pending fetch happens.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.File;

public class ConfSpServers extends ConfComponente {
	/**
	 * Reference value for intervalo: both public constructors start intervalo at 0.5, and
	 * getIntervaloMinimo returns it.
	 */
	private static final double intervaloMinimo = 0.5;
	private double intervalo;
	private String diretorioJasperReport;
	private String diretorioCopiaBase;
	private String diretorioTemplate;
	private String diretorioReport;
	private String diretorioRaiz;
	private String diretorioUploadBase;
	private String urlImagens;
	/**
	 * Defaults to 500 in both public constructors; it is stored as a long through setLongField.
	 */
	private long tamanhoMaximoLote;
	private String nomeEmpresa;
	// Persistence metadata used by initializeContents/flushContents
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfSpServers");

	/**
	 * Builds the paths from File.separator and "p2k", so on Unix the root is /p2k/sp and the
	 * report folder is /p2k/sp/tmp; the one-argument super call receives "00".
	 */
	public ConfSpServers() {
		super("00");
		diretorioJasperReport = File.separator + "p2k" + File.separator + "sp" + File.separator + "jasper";
		diretorioCopiaBase = File.separator + "p2k" + File.separator + "ftp" + File.separator + "sp" + File.separator
			+ "download" + File.separator + "database" + File.separator + "mirror";
		diretorioTemplate = File.separator + "p2k" + File.separator + "sp" + File.separator + "template";
		diretorioReport = File.separator + "p2k" + File.separator + "sp" + File.separator + "tmp";
		diretorioRaiz = File.separator + "p2k" + File.separator + "sp";
		diretorioUploadBase = File.separator +"p2k" + File.separator + "ftp" + File.separator + "sp" + File.separator + "upload";
		urlImagens = "http://spWeb/p2k/bin/imagens";
		tamanhoMaximoLote = 500;
		nomeEmpresa = "Empresa padrao";
		intervalo = intervaloMinimo;
	}

	/**
	 * Passes identity, version, communication settings, store and default currency to
	 * ConfComponente, whose checks can throw the declared exceptions. The defaults below repeat
	 * those of the no-argument constructor, so any changed default must be changed in both.
	 */
	public ConfSpServers(String nome, String numero, int versao, ConfComunicacao confComunicacao, Loja loja, Moeda moedaPadrao)
		throws ExcecaoNumeroComponenteInvalido, ExcecaoVersaoInvalida, ExcecaoNomeComponenteInvalido,
		ExcecaoConfiguracaoInvalida, ExcecaoLojaInvalida, ExcecaoMoedaInvalida {
		super(nome, numero, versao, confComunicacao, loja, moedaPadrao);
		diretorioJasperReport = File.separator + "p2k" + File.separator + "sp" + File.separator + "jasper";
		diretorioCopiaBase = File.separator + "p2k" + File.separator + "ftp" + File.separator + "sp" + File.separator
			+ "download" + File.separator + "database" + File.separator + "mirror";
		diretorioTemplate = File.separator + "p2k" + File.separator + "sp" + File.separator + "template";
		diretorioReport = File.separator + "p2k" + File.separator + "sp" + File.separator + "tmp";
		diretorioRaiz = File.separator + "p2k" + File.separator + "sp";
		diretorioUploadBase = File.separator +"p2k" + File.separator + "ftp" + File.separator + "sp" + File.separator + "upload";
		urlImagens = "http://spWeb/p2k/bin/imagens";
		tamanhoMaximoLote = 500;
		nomeEmpresa = "Empresa padrao";
		intervalo = intervaloMinimo;

		// setTipo("00") runs after the defaults are set; its ExcecaoTipoComponenteInvalido is
		// caught and dropped, so this constructor never reports it.
		try {
			setTipo("00");
		} catch (ExcecaoTipoComponenteInvalido e) {
		}
	}

	/**
	 * getDadosComuns receives the new DadosConfSpServers, and its result is cast back, so it must
	 * return that type or a ClassCastException follows. Each value is read through its getter,
	 * which fetches an unloaded object first, and is wrapped in a fresh DadoString, DadoDouble or
	 * DadoLong. diretorioJasperReport and nomeEmpresa are not copied.
	 */
	public DadosGerais getDados() {
		DadosConfSpServers dadosSP = new DadosConfSpServers();

		dadosSP = (DadosConfSpServers) getDadosComuns(dadosSP);

		DadoString dirCopia = new DadoString();

		dirCopia.setValor(getDiretorioCopiaBase());
		dadosSP.setDiretorioCopiaBase(dirCopia);

		DadoString dirRaiz = new DadoString();

		dirRaiz.setValor(getDiretorioRaiz());
		dadosSP.setDiretorioRaiz(dirRaiz);

		DadoString dirReport = new DadoString();

		dirReport.setValor(getDiretorioReport());
		dadosSP.setDiretorioReport(dirReport);

		DadoString dirTemp = new DadoString();

		dirTemp.setValor(getDiretorioTemplate());
		dadosSP.setDiretorioTemplate(dirTemp);

		DadoString dirUpLoad = new DadoString();

		dirUpLoad.setValor(getDiretorioUploadBase());
		dadosSP.setDiretorioUploadBase(dirUpLoad);

		DadoString urlImg = new DadoString();

		urlImg.setValor(getUrlImagens());
		dadosSP.setUrlImagens(urlImg);

		DadoDouble interv = new DadoDouble();

		interv.setValor(getIntervalo());
		dadosSP.setIntervalo(interv);

		DadoLong tamLote = new DadoLong();

		tamLote.setValor(getTamanhoMaximoLote());
		dadosSP.setTamanhoMaximoLote(tamLote);

		return dadosSP;
	}

	/**
	 * Builds a new Data on every call; no date is kept in this object.
	 */
	public Data getDataSistema() {
		return new Data();
	}

	/**
	 * Every getter follows this pattern: a negative ODIObjectState triggers ObjectStore.fetch, so
	 * the field is read only after the store has been asked to load the object.
	 */
	public java.lang.String getDiretorioCopiaBase() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diretorioCopiaBase;
	}

	public java.lang.String getDiretorioRaiz() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diretorioRaiz;
	}

	public java.lang.String getDiretorioReport() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diretorioReport;
	}

	public java.lang.String getDiretorioTemplate() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diretorioTemplate;
	}

	public double getIntervalo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return intervalo;
	}

	/**
	 * Static and reads only the constant, so, unlike the instance getters, it never calls
	 * ObjectStore.fetch.
	 */
	public static double getIntervaloMinimo() {
		return intervaloMinimo;
	}

	public long getTamanhoMaximoLote() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tamanhoMaximoLote;
	}

	public java.lang.String getUrlImagens() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return urlImagens;
	}

	/**
	 * Every setter follows this pattern: when bit 2 of ODIObjectState is set, ObjectStore.dirty is
	 * called before the assignment. The value itself is stored as given, null included.
	 */
	public void setDiretorioCopiaBase(java.lang.String valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		diretorioCopiaBase = valor;
	}

	public void setDiretorioRaiz(java.lang.String valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		diretorioRaiz = valor;
	}

	public void setDiretorioReport(java.lang.String valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		diretorioReport = valor;
	}

	public void setDiretorioTemplate(java.lang.String valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		diretorioTemplate = valor;
	}

	public void setIntervalo(double valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		intervalo = valor;
	}

	public void setTamanhoMaximoLote(long valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tamanhoMaximoLote = valor;
	}

	public void setUrlImagens(java.lang.String valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		urlImagens = valor;
	}

	/**
	 * Calls super.touch and then every getter except getDiretorioJasperReport only for the fetch
	 * step, and discards the returned values. getDataSistema returns a new Data on each call, so
	 * the null test always passes, and the touch acts on a second new instance.
	 */
	public void touch() {
		super.touch();

		if (getDataSistema() != null) {
			getDataSistema().touch();
		}

		getDiretorioCopiaBase();
		getDiretorioRaiz();
		getDiretorioReport();
		getDiretorioTemplate();
		getDiretorioUploadBase();
		getUrlImagens();
		getIntervalo();
		getNomeEmpresa();
		getTamanhoMaximoLote();
	}

	/**
	 * Retorna o diretorioUpload.
	 * @return String
	 */
	public String getDiretorioUploadBase() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diretorioUploadBase;
	}

	
	public String getNomeEmpresa() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeEmpresa;
	}

	public void setNomeEmpresa(String nome) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeEmpresa = nome;
	}

	
	/**
	 * Configura o diretorioUpload.
	 * @param diretorioUpload The diretorioUpload to set
	 */
	public void setDiretorioUploadBase(String diretorioUpload) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.diretorioUploadBase = diretorioUpload;
	}
	
	

	/**
	 * @return String
	 */
	public String getDiretorioJasperReport() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return diretorioJasperReport;
	}
	/**
	 * Set the diretorioJasperReport.
	 * @param diretorioJasperReport The diretorioJasperReport to set
	 */
	public void setDiretorioJasperReport(String diretorioJasperReport) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.diretorioJasperReport = diretorioJasperReport;
	}

	// Loads the persistent fields from the store
	public void initializeContents(GenericObject object) {
		// Reads the fields by position before ConfComponente reads its own. Position n matches
		// fields[n-1] in ConfSpServersClassInfo, so 1 is intervalo and 10 is nomeEmpresa, and each
		// getter kind must match the Field type declared there.
		ClassInfo classInfo = ConfSpServers.myOdiClassInfoInstance;
		intervalo = object.getDoubleField(1, classInfo);
		diretorioJasperReport = object.getStringField(2, classInfo);
		diretorioCopiaBase = object.getStringField(3, classInfo);
		diretorioTemplate = object.getStringField(4, classInfo);
		diretorioReport = object.getStringField(5, classInfo);
		diretorioRaiz = object.getStringField(6, classInfo);
		diretorioUploadBase = object.getStringField(7, classInfo);
		urlImagens = object.getStringField(8, classInfo);
		tamanhoMaximoLote = object.getLongField(9, classInfo);
		nomeEmpresa = object.getStringField(10, classInfo);
		super.initializeContents(object);
	}

	// Writes the persistent fields back to the store
	public void flushContents(GenericObject object) {
		// Uses the same positions and types as initializeContents; reordering this method, that
		// one or the fields array alone would put values into the wrong slots.
		ClassInfo classInfo = ConfSpServers.myOdiClassInfoInstance;
		object.setDoubleField(1, intervalo, classInfo);
		object.setStringField(2, diretorioJasperReport, classInfo);
		object.setStringField(3, diretorioCopiaBase, classInfo);
		object.setStringField(4, diretorioTemplate, classInfo);
		object.setStringField(5, diretorioReport, classInfo);
		object.setStringField(6, diretorioRaiz, classInfo);
		object.setStringField(7, diretorioUploadBase, classInfo);
		object.setStringField(8, urlImagens, classInfo);
		object.setLongField(9, tamanhoMaximoLote, classInfo);
		object.setStringField(10, nomeEmpresa, classInfo);
		super.flushContents(object);
	}

	/**
	 * Sets the same ten fields that initializeContents fills to null or zero, then lets
	 * ConfComponente clear its own.
	 */
	public void clearContents() {
		intervalo = 0.0;
		diretorioJasperReport = null;
		diretorioCopiaBase = null;
		diretorioTemplate = null;
		diretorioReport = null;
		diretorioRaiz = null;
		diretorioUploadBase = null;
		urlImagens = null;
		tamanhoMaximoLote = 0L;
		nomeEmpresa = null;
		super.clearContents();
	}

	/**
	 * Used by ConfSpServersClassInfo.create. It sets no defaults, so the ten fields stay null or
	 * zero until initializeContents assigns them.
	 */
	public ConfSpServers(ClassInfo info) {
		super(info);
	}
}
