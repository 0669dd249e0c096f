/*
 * Holds a record layout: an optional header, an ordered list of detail sets and an optional
 * footer, along with a path, an input/output direction, I/O attributes and a CampoAutoIncremento,
 * all keyed by its name. Detail sets are kept in a CSIVector and handed out as fresh arrays, and
 * temMascara searches them by identifier. imprimeParaArquivo writes a readable text report, going
 * through the header, then the detail sets, then the footer. initializeContents, flushContents and
 * clearContents move every instance field to and from the store's generic object by index,
 * matching the field list in LayoutSDIClassInfo.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroDesconexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.files.Arquivo;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class LayoutSDI extends ObjetoCadastro {

    static final long serialVersionUID = 730070603934395415L;
	private int indiceLista;
	private String caminho;
	
	/**
	 * Elements are ConjuntoDetalhesSDI in insertion order; clearContents sets this to null, and
	 * temMascara returns false in that case.
	 */
	private CSIVector conjuntosDetalhes;

	private AtributosEntradaSaida atributos;
	private RodapeSDI rodape;
	private CabecalhoSDI cabecalho;
	/**
	 * Also serves as the key: getChave and getChaveString both derive from it.
	 */
	private String nome; //identificador unico para reconhecimento interno
	private static final String EXT = ".dat";
	/**
	 * Holds ENTRADA, SAIDA or AMBOS (0, 1, 2) when set through setEntradaSaida; the seven-argument
	 * constructor stores its argument as given.
	 */
	private int entradaSaida;
	public  static final int ENTRADA= 0, SAIDA=1, AMBOS=2;
	private CampoAutoIncremento campo_ai;

	public ConjuntoDetalhesSDI elementoNaPosicao(int posicao) {
		// Casts the element at that index to ConjuntoDetalhesSDI; indices count from 0 in
		// insertion order, the same order getConjuntoDetalhes returns.
		return ((ConjuntoDetalhesSDI) conjuntosDetalhes.elementAt(posicao));
	}

	public AtributosEntradaSaida getAtributos() {
		// Created lazily as AtributosArquivo on first access, so this getter does not return null
		// even when clearContents or the ClassInfo constructor left the field null.
		if (atributos == null)
			atributos = new AtributosArquivo();
		return atributos;
	}

	public CabecalhoSDI getCabecalho() {
		return cabecalho;
	}

	public String getCaminho() {
		return caminho;
	}

	public CampoAutoIncremento getCampo_ai() {
		return this.campo_ai;
	}

	public Chave getChave() {
		// A new ChaveString is built from nome on each call, so the key follows any later setNome.
		return (new ChaveString(nome));
	}

	public String getChaveString() {
		return nome;
	}

	public ConjuntoDetalhesSDI[] getConjuntoDetalhes() {
		// Copies into a new array, so changes to the returned array do not alter the layout;
		// imprimeParaArquivo calls this on every loop check and iteration.
		ConjuntoDetalhesSDI temp[] = new ConjuntoDetalhesSDI[conjuntosDetalhes.size()];
		conjuntosDetalhes.copyInto(temp);
		return temp;
	}

	public int getEntradaSaida() {
		return entradaSaida;
	}

	public static String getExtensaoNomeArquivo() {
		return EXT;
	}

	public String getNome() {
		return nome;
	}

	public int getQtdConjuntoDetalhes() {
		return conjuntosDetalhes.size();
	}

	public RodapeSDI getRodape() {
		return rodape;
	}

	/**
	 * Writes a text description of the layout to DescricaoLayout_<nome>.txt under the given path;
	 * the caminho parameter shadows the field. Errors from conecta propagate as they are, while
	 * write and disconnect errors are rethrown as ExcecaoErroConexao with an empty message.
	 */
	public void imprimeParaArquivo(String caminho) throws ExcecaoDadosIncompletos, ExcecaoErroConexao {
		CabecalhoSDI cab = null;
		DetalheSDI[] det = null;
		DetalheSDI[] det2 = null;
		RodapeSDI rod = null;
		
		AtributosArquivo aa = new AtributosArquivo();
		InterfaceEntradaSaida arquivo = null;
		CampoArquivo campos[] = null;
		ImpressoraCampoArquivo imp = new ImpressoraCampoArquivo();
		Data data = new Data();
		int totalDetalhes = 0;

		aa.setCaminho(caminho);
		aa.setFileName("DescricaoLayout" + "_" + this.getNome() + ".txt");

		arquivo = aa.getProcessador(2);
		arquivo.conecta();
		try {
			arquivo.writeLine("RELAT\u00d3RIO DE LAYOUT - " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());
			arquivo.writeLine("nome: " + this.getNome());
			arquivo.writeLine("chave: " + this.getChaveString());
			// Counts details over all sets first so the total can be printed above them; sets of 3
			// and 2 details give the line "total detalhes: 5".
			for (int i = 0; i < this.getConjuntoDetalhes().length; i++) {
				det2 = this.getConjuntoDetalhes()[i].getDetalhes();
				for (int k = 0; k < det2.length; k++) {
					totalDetalhes++;
				}
			}
			arquivo.writeLine("total detalhes: " + totalDetalhes);
			arquivo.writeLine("");
			
			// Header and footer sections are left out when null, while a detail section is written
			// for every set, even one with no details.
			if (this.getCabecalho() != null) {
				arquivo.writeLine("CABE\u00c7ALHO ======================================================================");
				cab = this.getCabecalho();
				campos = cab.getListaCampo();
				arquivo.writeLine(imp.getCabecalho());
				for (int k = 0; k < campos.length; k++) {
					arquivo.writeLine(imp.imprime(campos[k]));
				}
			}
			for (int i = 0; i < this.getConjuntoDetalhes().length; i++) {
				// Each section title is preceded by the platform line separator, giving a blank
				// line between sections.
				arquivo.writeLine(System.getProperty("line.separator") + "DETALHES =======================================================================");
				det = this.getConjuntoDetalhes()[i].getDetalhes();
				for (int k = 0; k < det.length; k++) {
					arquivo.writeLine(System.getProperty("line.separator") + "Nome do detalhe: " + det[k].getNomeExterno());
					arquivo.writeLine("Classe Associada: " + det[k].getClasseAssociada());
					campos = det[k].getListaCampo();
					arquivo.writeLine(imp.getCabecalho());
					for (int m = 0; m < campos.length; m++) {
						arquivo.writeLine(imp.imprime(campos[m]));
					}
				}
			}
			if (this.getRodape() != null) {
				arquivo.writeLine(System.getProperty("line.separator") + "RODAP\u00c9 =========================================================================");
				rod = this.getRodape();
				campos = rod.getListaCampo();
				arquivo.writeLine(imp.getCabecalho());
				for (int k = 0; k < campos.length; k++) {
					arquivo.writeLine(imp.imprime(campos[k]));
				}
			}
			arquivo.writeLine(System.getProperty("line.separator") + "================================================================================");

		} catch (ExcecaoErroEscrita e) {
			throw new ExcecaoErroConexao("");
		}

		try {
			arquivo.desconecta();

		} catch (ExcecaoErroDesconexao e) {
			throw new ExcecaoErroConexao("");
		}
	}

	public void insere(ConjuntoDetalhesSDI conjunto) {
		conjuntosDetalhes.addElement(conjunto);
	}

	public void limpaConjuntoDetalhes() {
		conjuntosDetalhes.removeAllElements();
	}

	public void remove(ConjuntoDetalhesSDI conjunto) {
		conjuntosDetalhes.removeElement(conjunto);
	}

	public void setAtributos(AtributosEntradaSaida novosAtributos) {
		atributos = novosAtributos;
	}

	public void setCabecalho(CabecalhoSDI novoCabecalho) {
		cabecalho = novoCabecalho;
	}

	public void setCaminho(String novoCaminho) {
		caminho = novoCaminho;
	}

	public void setCampo_ai(CampoAutoIncremento newValue) {
		this.campo_ai = newValue;
	}

	/**
	 * Replaces the vector instead of clearing it; a null array throws NullPointerException here,
	 * whereas the constructors treat null as empty.
	 */
	public void setConjuntoDetalhes(ConjuntoDetalhesSDI[] novoConjuntoDetalhes) {
		conjuntosDetalhes = new CSIVector();
		for (int i = 0; i < novoConjuntoDetalhes.length; i++) {
			conjuntosDetalhes.addElement(novoConjuntoDetalhes[i]);
		}
	}

	public void setEntradaSaida(int es) {
		// Values other than 0, 1 or 2 are ignored and the previous direction is kept, so
		// setEntradaSaida(5) on a layout from the six-argument constructor leaves AMBOS in place.
		if ((es == LayoutSDI.ENTRADA) || (es == LayoutSDI.SAIDA) || (es == LayoutSDI.AMBOS)) {
			entradaSaida = es;
		}
	}

	public void setNome(String novoNome) {
		nome = novoNome;
	}

	public void setRodape(RodapeSDI novoRodape) {
		rodape = novoRodape;
	}

	public LayoutSDI(
		String nome,
		CabecalhoSDI cabecalho,
		ConjuntoDetalhesSDI[] conjuntoDetalhes,
		RodapeSDI rodape,
		Arquivo arquivo,
		String caminho,
		int entradaSaida) {

		this.atributos = null;
		this.entradaSaida = LayoutSDI.AMBOS;
		this.nome = nome;
		this.cabecalho = cabecalho;

		// Cria o vetor de conjunto de detalhes
		this.conjuntosDetalhes = new CSIVector();
		if (conjuntoDetalhes != null)
			for (int i = 0; i < conjuntoDetalhes.length; i++) {
				this.conjuntosDetalhes.addElement(conjuntoDetalhes[i]);
			}

		this.rodape = rodape;
		this.caminho = caminho;
		// Overwrites the AMBOS default set above and, unlike setEntradaSaida, accepts any int.
		this.entradaSaida = entradaSaida;
		this.campo_ai = null;

	}
	
	/**
	 * Same as the seven-argument form but keeps entradaSaida at AMBOS.
	 */
	public LayoutSDI(
			String nome,
			CabecalhoSDI cabecalho,
			ConjuntoDetalhesSDI[] conjuntoDetalhes,
			RodapeSDI rodape,
			Arquivo arquivo,
			String caminho) {

		this.atributos = null;
		this.entradaSaida = LayoutSDI.AMBOS;
		this.nome = nome;
		this.cabecalho = cabecalho;

		// Cria o vetor de conjunto de detalhes
		this.conjuntosDetalhes = new CSIVector();
		if (conjuntoDetalhes != null)
			for (int i = 0; i < conjuntoDetalhes.length; i++) {
				this.conjuntosDetalhes.addElement(conjuntoDetalhes[i]);
			}

		this.rodape = rodape;
		this.caminho = caminho;
		this.campo_ai = null;

	}


	/**
	 * Linear search over the detail sets, comparing each set's identifier as an int with codigo;
	 * returns true at the first match and false when none matches or the vector is null.
	 */
	public boolean temMascara(int codigo) {
		if (this.conjuntosDetalhes != null)
			for (int i = 0; i < this.conjuntosDetalhes.size(); i++)
				if (((ConjuntoDetalhesSDI) this.conjuntosDetalhes.elementAt(i))
					.getIdentificadorMCB()
					.intValue()
					== codigo)
					return true;
		return false;

	}

	/**
	 * Nenhuma validacao e feita; o layout e sempre considerado valido.
	 */
	public boolean validaLayout(Data data) {
		return true;
	}

	// construtor vazio para a recuperacao do objeto do banco de dados
	private LayoutSDI() {
		atributos = null;
		entradaSaida = LayoutSDI.AMBOS;
	}

	/**
	 * Looked up once by the fully qualified class name and shared by the persistence methods
	 * below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.LayoutSDI");

	/**
	 * Reads fields 1 to 9 in the order of LayoutSDIClassInfo's field list, then lets
	 * ObjetoCadastro read its own; changing a field here means changing the same index in that
	 * list and in flushContents.
	 */
	public void initializeContents(GenericObject genericObject) {
	ClassInfo info = myOdiClassInfoInstance;
	indiceLista=genericObject.getIntField(1, info);
	caminho=genericObject.getStringField(2, info);
	conjuntosDetalhes=(com.fensaro.util.CSIVector)genericObject.getClassField(3, info);
	atributos=(com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida)genericObject.getClassField(4, info);
	rodape=(RodapeSDI)genericObject.getClassField(5, info);
	cabecalho=(CabecalhoSDI)genericObject.getClassField(6, info);
	nome=genericObject.getStringField(7, info);
	entradaSaida=genericObject.getIntField(8, info);
	campo_ai=(com.fensaro.info.sdi.layouts.CampoAutoIncremento)genericObject.getClassField(9, info);
	super.initializeContents(genericObject);
	}

	/**
	 * Mirror of initializeContents: writes the same nine indices in the same order before the
	 * superclass writes its fields.
	 */
	public void flushContents(GenericObject genericObject) {
	ClassInfo info = myOdiClassInfoInstance;
	genericObject.setIntField(1, this.indiceLista, info);
	genericObject.setStringField(2, this.caminho, info);
	genericObject.setClassField(3, this.conjuntosDetalhes, info);
	genericObject.setClassField(4, this.atributos, info);
	genericObject.setClassField(5, this.rodape, info);
	genericObject.setClassField(6, this.cabecalho, info);
	genericObject.setStringField(7, this.nome, info);
	genericObject.setIntField(8, this.entradaSaida, info);
	genericObject.setClassField(9, this.campo_ai, info);
	super.flushContents(genericObject);
	}

	public void clearContents() {
	this.indiceLista=0;
	this.caminho=null;
	this.conjuntosDetalhes=null;
	this.atributos=null;
	this.rodape=null;
	this.cabecalho=null;
	this.nome=null;
	// Resets the direction to 0, which equals ENTRADA rather than the AMBOS default the other
	// constructors use.
	this.entradaSaida=0;
	this.campo_ai=null;
	super.clearContents();
	}
	/**
	 * Used by LayoutSDIClassInfo.create; no fields are set here, so entradaSaida starts at 0
	 * rather than AMBOS and atributos starts null.
	 */
	public LayoutSDI(ClassInfo cl) {
		super(cl);
	}
}
