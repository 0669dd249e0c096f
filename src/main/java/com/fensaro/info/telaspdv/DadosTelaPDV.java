/*
 * Persistent data object kept through the ObjectStore (com.odi) library. It holds Dado-typed
 * values, the codes that form its key, a byte array with a serialized ConjuntoComponent and a
 * DadoVetor in lojas. Each getter that reads a field first calls ObjectStore.fetch when
 * ODIObjectState is negative. Each setter calls ObjectStore.dirty when bit 0x2 is set before it
 * writes, then raises infBasicaAlt. initializeContents, flushContents and clearContents move the
 * fields to and from the storage object by the slot numbers laid out in DadosTelaPDVClassInfo,
 * then hand over to the superclass.
 */
package com.fensaro.info.telaspdv;

import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

public class DadosTelaPDV
	extends DadosGerais {
	private DadoDouble espacamentoRegua;
	private DadoDouble espacamentoGrid;
	private DadoBoolean grid;
	private DadoBoolean snapToGrid;
	private DadoBoolean showPos;
	/**
	 * Java-serialized form of one ConjuntoComponent, written by setComponentes and decoded by
	 * getComponentes; it stays null until set or loaded.
	 */
	private byte[] componentes;
	private DadoString codigo;
	private DadoString descricao;
	private DadoString nome;
	private DadoConstante unidade;
	private DadoDouble largura;
	private DadoDouble Altura;
	private DadoString codComponente;
	private DadoString codGrupo;
	private DadoString codLoja;
	/**
	 * Change flag: every setter sets it true through setInfBasicaAlt. It is cleared only by
	 * setInfBasicaAlt(false) or clearContents, or replaced by the stored value in
	 * initializeContents.
	 */
	private boolean infBasicaAlt;

	/**
	 * Collects the DadoOpcaoVetorString entries appended by incluiLojaOperacao; the no-argument
	 * constructor does not create it.
	 */
	private DadoVetor lojas;

	/**
	 * ClassInfo looked up by this class's full name and passed to every slot read and write in
	 * initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.telaspdv.DadosTelaPDV");

	/**
	 * Creates every Dado field empty except nome and codLoja, which stay null along with
	 * componentes and lojas, and starts with infBasicaAlt false.
	 */
	public DadosTelaPDV() {
		super();
		infBasicaAlt = false;
		espacamentoRegua = new DadoDouble();
		espacamentoGrid = new DadoDouble();
		grid = new DadoBoolean();
		snapToGrid = new DadoBoolean();
		showPos = new DadoBoolean();
		codigo = new DadoString();
		descricao = new DadoString();
		unidade = new DadoConstante();
		largura = new DadoDouble();
		Altura = new DadoDouble();
		codComponente = new DadoString();
		codGrupo = new DadoString();
	}

	/**
	 * Equal when super.equals agrees and each of Altura, chave, codComponente, codGrupo, codigo,
	 * descricao, espacamentoGrid, espacamentoRegua, grid, largura, nome, showPos, snapToGrid and
	 * unidade match under Procedimentos.compara; the first mismatch skips the rest. componentes,
	 * codLoja, lojas and infBasicaAlt take no part.
	 */
	public boolean equals(Object obj) {
		boolean retorno = true;
		if (obj == null) {
			retorno = false;
		} else {
			if (!super.equals(obj)) {
				retorno = false;
			} else {
				DadosTelaPDV dadosTela = (DadosTelaPDV) obj;

				if (!Procedimentos.compara(this.getAltura(), dadosTela.getAltura())) {
					retorno = false;
				}

				else
					if (!Procedimentos.compara(this.getChave(), dadosTela.getChave()))
						{ retorno = false;
					} else
						if (
							!Procedimentos.compara(
								this.getCodComponente(),
								dadosTela.getCodComponente())) {
							retorno = false;
						}

						else
							if (
								!Procedimentos.compara(
									this.getCodGrupo(),
									dadosTela.getCodGrupo()))
								{ retorno = false;
							}

							else
								if (
									!Procedimentos.compara(
										this.getCodigo(),
										dadosTela.getCodigo()))
									{ retorno = false;
								} else
									if (
										!Procedimentos.compara(
											this.getDescricao(),
											dadosTela.getDescricao()))
										{ retorno = false;
									} else
										if (
											!Procedimentos.compara(
												this.getEspacamentoGrid(),
												dadosTela.getEspacamentoGrid()))
											{ retorno = false;
										} else
											if (
												!Procedimentos.compara(
													this.getEspacamentoRegua(),
													dadosTela
														.getEspacamentoRegua()))
												{ retorno = false;
											} else
												if (
													!Procedimentos.compara(
														this.getGrid(),
														dadosTela.getGrid()))
													{ retorno = false;
												} else
													if (
														!Procedimentos.compara(
															this.getLargura(),
															dadosTela.getLargura()))
														{ retorno = false;
													} else
														if (
															!Procedimentos.compara(
																this.getNome(),
																dadosTela.getNome()))
															{ retorno = false;
														} else
															if (
																!Procedimentos.compara(
																	this.getShowPos(),
																	dadosTela.getShowPos()))
																{ retorno = false;
															} else
																if (
																	!Procedimentos
																		.compara(
																			this.getSnapToGrid(),
																			dadosTela
																				.getSnapToGrid()))
																	{ retorno = false;
																} else
																	if (
																		!Procedimentos
																			.compara(
																				this.getUnidade(),
																				dadosTela.getUnidade()))
																		{ retorno = false;
																	}
			}
		}

		return retorno;
	}

	/**
	 * Like every getter here, it returns the held reference itself, so changing the returned
	 * DadoDouble bypasses setAltura, the dirty mark and infBasicaAlt.
	 */
	public com.fensaro.info.tiposGerais.DadoDouble getAltura() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return Altura;
	}

	/**
	 * Builds the key from codigo plus at most one qualifier, and a non-empty codGrupo wins over
	 * codComponente. For example, codGrupo "G1" and codComponente "C9" give ChaveTelaGrupo(codigo,
	 * "G1"); codGrupo "" and codComponente "C9" give ChaveTelaComponente(codigo, "C9"); both null
	 * or empty give a plain ChaveTela.
	 */
	public ChaveTela getChave() {
		if (this.getCodGrupo().getValor() != null
			&& !this.getCodGrupo().getValor().equals(""))
			return new ChaveTelaGrupo(
				this.getCodigo().getValor(),
				this.getCodGrupo().getValor());
		else if (
			this.getCodComponente().getValor() != null
				&& !this.getCodComponente().getValor().equals(""))
			return new ChaveTelaComponente(
				this.getCodigo().getValor(),
				this.getCodComponente().getValor());
		else
			return new ChaveTela(this.getCodigo().getValor());
	}

	public com.fensaro.info.tiposGerais.DadoString getCodComponente() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codComponente;
	}

	public com.fensaro.info.tiposGerais.DadoString getCodigo() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigo;
	}

	/**
	 * Decodes componentes with Java serialization, reading objects until readObject throws and
	 * returning the last one read, so the single object written by setComponentes comes back. If
	 * the stream cannot be opened, as when componentes is null or empty, an empty
	 * ConjuntoComponent is returned; if the first read fails, the result is null.
	 */
	public ConjuntoComponent getComponentes() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		ConjuntoComponent resposta = null;

		boolean crtEOF = true;


		ObjectInputStream in;
		try {
			// Loads the byte array's persistent contents before it is wrapped and read.
			if (this.componentes != null) {
				com.odi.ObjectStore.fetch(componentes);
			}
			in = new ObjectInputStream(new ByteArrayInputStream(componentes));
			System.out.println("Passou no getComponentes");

		} catch (Exception e) {
			System.out.println("Erro no getComponentes");
			e.printStackTrace();
			return new ConjuntoComponent();
		}

		System.out.println("getComponentes -> passei 1");
		// reads until the stream ends; the last object read is returned
		while (crtEOF) {
			System.out.println("getComponentes -> passei 2");
			try {
				System.out.println("getComponentes -> passei 3");
				resposta = (ConjuntoComponent) in.readObject();
				System.out.println("getComponentes -> passei 4");
			} catch (Exception e) {
				try {
					System.out.println("getComponentes -> passei 5");
					in.close();
					System.out.println("getComponentes -> passei 6");
				} catch (Exception f) {
					System.out.println("getComponentes -> passei 7");
				}
				System.out.println("getComponentes -> passei 8");
				// Clearing the flag is the loop's only exit; any exception, not only end of
				// stream, leads here after the stream is closed.
				crtEOF = false;
			}
		}
		System.out.println("getComponentes -> passei 9 ");
		return resposta;

	}

	public com.fensaro.info.tiposGerais.DadoString getDescricao() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return descricao;
	}

	public com.fensaro.info.tiposGerais.DadoDouble getEspacamentoGrid() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return espacamentoGrid;
	}

	public com.fensaro.info.tiposGerais.DadoDouble getEspacamentoRegua() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return espacamentoRegua;
	}

	public com.fensaro.info.tiposGerais.DadoBoolean getGrid() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return grid;
	}

	public com.fensaro.info.tiposGerais.DadoDouble getLargura() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return largura;
	}

	public com.fensaro.info.tiposGerais.DadoString getNome() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return nome;
	}

	public com.fensaro.info.tiposGerais.DadoBoolean getShowPos() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return showPos;
	}

	public com.fensaro.info.tiposGerais.DadoBoolean getSnapToGrid() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return snapToGrid;
	}

	public com.fensaro.info.constantes.DadoConstante getUnidade() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return unidade;
	}

	/**
	 * Walks the declared fields of the runtime class by reflection and calls resetAltera on each
	 * value that is a Dado. byte[], boolean, null and the static ClassInfo field are therefore
	 * skipped, and infBasicaAlt is left as is. An exception stops the walk and is ignored, so
	 * later fields keep their change marks.
	 */
	public void resetAtualizaCampos() {
		java.lang.reflect.Field[] campos = null;
		try {
			campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				com.odi.ObjectStore.fetch(campos);
				if (campos[i].get(this) instanceof com.fensaro.info.tiposGerais.Dado) {
					if (campos[i].get(this) != null) {
						((com.fensaro.info.tiposGerais.Dado) campos[i].get(this)).resetAltera();
					}

				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Each setter keeps this order: mark dirty when bit 0x2 of ODIObjectState is set, store the
	 * new reference, then raise infBasicaAlt through setInfBasicaAlt, which runs its own dirty
	 * check.
	 */
	public void setAltura(com.fensaro.info.tiposGerais.DadoDouble newAltura) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.Altura = newAltura;

		this.setInfBasicaAlt(true);
	}
	public void setCodComponente(com.fensaro.info.tiposGerais.DadoString newCodComponente) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.codComponente = newCodComponente;

		this.setInfBasicaAlt(true);
	}
	public void setCodigo(com.fensaro.info.tiposGerais.DadoString newCodigo) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.codigo = newCodigo;

		this.setInfBasicaAlt(true);
	}

	/**
	 * Serializes novoComponentes with ObjectOutputStream into a new byte array that replaces
	 * componentes. On IOException the stack trace is printed and neither componentes nor
	 * infBasicaAlt changes, though the dirty mark has already been made.
	 */
	public void setComponentes(com.fensaro.info.telaspdv.ConjuntoComponent novoComponentes) {

		try {

			if ((ODIObjectState & 0x2) != 0)
				com.odi.ObjectStore.dirty(this);

			java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
			java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bout);
			out.writeObject(novoComponentes);
			// Closing flushes the buffered object data into bout, so toByteArray below sees the
			// complete stream.
			out.close();

			this.componentes = bout.toByteArray();
			this.setInfBasicaAlt(true);
		} catch (java.io.IOException e) {
			e.printStackTrace();

		}
	}

	public void setDescricao(com.fensaro.info.tiposGerais.DadoString newDescricao) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.descricao = newDescricao;

		this.setInfBasicaAlt(true);
	}
	public void setEspacamentoGrid(com.fensaro.info.tiposGerais.DadoDouble newEspacamentoGrid) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.espacamentoGrid = newEspacamentoGrid;

		this.setInfBasicaAlt(true);
	}
	public void setEspacamentoRegua(com.fensaro.info.tiposGerais.DadoDouble newEspacamentoRegua) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.espacamentoRegua = newEspacamentoRegua;

		this.setInfBasicaAlt(true);
	}
	public void setGrid(com.fensaro.info.tiposGerais.DadoBoolean newGrid) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.grid = newGrid;

		this.setInfBasicaAlt(true);
	}
	public void setLargura(com.fensaro.info.tiposGerais.DadoDouble newLargura) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.largura = newLargura;

		this.setInfBasicaAlt(true);
	}
	public void setNome(com.fensaro.info.tiposGerais.DadoString newNome) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.nome = newNome;

		this.setInfBasicaAlt(true);
	}
	public void setShowPos(com.fensaro.info.tiposGerais.DadoBoolean newShowPos) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.showPos = newShowPos;

		this.setInfBasicaAlt(true);
	}
	public void setSnapToGrid(com.fensaro.info.tiposGerais.DadoBoolean newSnapToGrid) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.snapToGrid = newSnapToGrid;

		this.setInfBasicaAlt(true);
	}
	public void setUnidade(com.fensaro.info.constantes.DadoConstante newUnidade) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.unidade = newUnidade;

		this.setInfBasicaAlt(true);
	}

	public com.fensaro.info.tiposGerais.DadoString getCodGrupo() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codGrupo;
	}

	public void setCodGrupo(com.fensaro.info.tiposGerais.DadoString novoCodGrupo) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.codGrupo = novoCodGrupo;

		this.setInfBasicaAlt(true);
	}

	public com.fensaro.info.tiposGerais.DadoString getCodLoja() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codLoja;
	}

	/**
	 * Returns a one-element array holding a DadoOpcaoVetor whose codigo is the codLoja value and
	 * whose tipoOperacao is "alteracao". codLoja must have been set first, since the no-argument
	 * constructor leaves it null. The DadoOpcaoVetor[] is returned as DadoOpcaoVetorGeral[] by
	 * array covariance.
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes() {
		DadoOpcaoVetor[] retorno = new DadoOpcaoVetor[1];
		DadoOpcaoVetor dadoCodigoLoja = new DadoOpcaoVetor();
		dadoCodigoLoja.setCodigo(getCodLoja().getValor());
		((DadoOpcaoVetorGeral) dadoCodigoLoja).setTipoOperacao(
			"alteracao");
		com.odi.ObjectStore.dirty(retorno);
		retorno[0] = dadoCodigoLoja;
		return retorno;
	}

	/**
	 * Appends every entry of operacoes, in order and with no duplicate check, to the Vector held
	 * by lojas, or to a new Vector when lojas or its value is null. It then wraps that Vector in a
	 * new DadoVetor assigned to lojas. Null or empty input returns with no change, and unlike the
	 * setters it leaves infBasicaAlt untouched.
	 */
	public void incluiLojaOperacao(DadoOpcaoVetorString[] operacoes) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		if (operacoes == null || operacoes.length == 0)
			return;
		DadoVetor dvLojas;
		dvLojas = new DadoVetor();
		Vector vLojas = new Vector();
		if (this.lojas != null && this.lojas.getValor() != null)
			vLojas = lojas.getValor();
		for (int i = 0; i < operacoes.length; i++) {
			com.odi.ObjectStore.fetch(operacoes);
			vLojas.add(operacoes[i]);
		}
		dvLojas.setValor(vLojas);
		// The dirty mark comes just before the only write to a field of this object in this
		// method.
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);
		lojas = dvLojas;
	}

	public boolean isInfBasicaAlt() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return infBasicaAlt;
	}

	public void setCodLoja(com.fensaro.info.tiposGerais.DadoString newCodLoja) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);

		this.codLoja = newCodLoja;

		this.setInfBasicaAlt(true);

	}

	/**
	 * Runs its own dirty check, so it can be called on its own as well as from the setters above.
	 */
	public void setInfBasicaAlt(boolean newInfBasicaAlt) {
		if ((ODIObjectState & 0x2) != 0)
			com.odi.ObjectStore.dirty(this);
		infBasicaAlt = newInfBasicaAlt;
	}

	/**
	 * Loads each field from the storage object by slot number, 1 to 17, which must follow the
	 * order of the fields array in DadosTelaPDVClassInfo. componentes uses the array accessor and
	 * infBasicaAlt the boolean one, and superclass fields are loaded last.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		espacamentoRegua =
			(DadoDouble) object.getClassField(
				1,
				myClassInfo);
		espacamentoGrid =
			(DadoDouble) object.getClassField(
				2,
				myClassInfo);
		grid = (DadoBoolean) object.getClassField(3, myClassInfo);
		snapToGrid = (DadoBoolean) object.getClassField(4, myClassInfo);
		showPos = (DadoBoolean) object.getClassField(5, myClassInfo);
		componentes = (byte[]) object.getArrayField(6, myClassInfo);
		codigo = (DadoString) object.getClassField(7, myClassInfo);
		descricao = (DadoString) object.getClassField(8, myClassInfo);
		nome = (DadoString) object.getClassField(9, myClassInfo);
		unidade = (DadoConstante) object.getClassField(10, myClassInfo);
		largura = (DadoDouble) object.getClassField(11, myClassInfo);
		Altura = (DadoDouble) object.getClassField(12, myClassInfo);
		codComponente = (DadoString) object.getClassField(13, myClassInfo);
		codGrupo = (DadoString) object.getClassField(14, myClassInfo);

		codLoja = (DadoString) object.getClassField(15, myClassInfo);
		infBasicaAlt = object.getBooleanField(16, myClassInfo);

		lojas = (DadoVetor) object.getClassField(17, myClassInfo);
		super.initializeContents(object);
	}
	/**
	 * Writes the same 17 slots with the same numbering as initializeContents, so adding or moving
	 * a field means changing both methods and DadosTelaPDVClassInfo together.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		object.setClassField(1, espacamentoRegua, myClassInfo);
		object.setClassField(2, espacamentoGrid, myClassInfo);
		object.setClassField(3, grid, myClassInfo);
		object.setClassField(4, snapToGrid, myClassInfo);
		object.setClassField(5, showPos, myClassInfo);
		object.setArrayField(6, componentes, myClassInfo);
		object.setClassField(7, codigo, myClassInfo);
		object.setClassField(8, descricao, myClassInfo);
		object.setClassField(9, nome, myClassInfo);
		object.setClassField(10, unidade, myClassInfo);
		object.setClassField(11, largura, myClassInfo);
		object.setClassField(12, Altura, myClassInfo);
		object.setClassField(13, codComponente, myClassInfo);
		object.setClassField(14, codGrupo, myClassInfo);
		object.setClassField(15, codLoja, myClassInfo);
		object.setBooleanField(16, infBasicaAlt, myClassInfo);
		object.setClassField(17, lojas, myClassInfo);

		super.flushContents(object);
	}
/**
 * Drops every field reference, puts infBasicaAlt back to false, then lets the superclass clear its
 * own state.
 */
public void clearContents() {
	espacamentoRegua = null;
	espacamentoGrid = null;
	grid = null;
	snapToGrid = null;
	showPos = null;
	componentes = null;
	codigo = null;
	descricao = null;
	nome = null;
	unidade = null;
	largura = null;
	Altura = null;
	codComponente = null;
	codGrupo = null;
	codLoja = null;
	infBasicaAlt = false;

	lojas = null;

	super.clearContents();
}

/**
 * Used by DadosTelaPDVClassInfo.create. It skips the field setup of the no-argument constructor
 * and leaves the contents to initializeContents.
 */
public DadosTelaPDV(ClassInfo info) {
	super(info);
}}
