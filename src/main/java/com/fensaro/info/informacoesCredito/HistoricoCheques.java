/*
 * Keeps, for one CPF or CGC code, a persistent record of issued cheques held in a Fila, together
 * with an accumulated value, a count of passes and two limits. Each getter first calls
 * com.odi.ObjectStore.fetch when ODIObjectState is negative, so the fields are loaded before they
 * are read. Each setter calls dirty when bit value 2 of that state is set, so changes are recorded
 * by the store. getDados copies the state into a DadosHistoricoCheques, backup builds a separate
 * copy, and touch reads every reachable value. initializeContents, flushContents and clearContents
 * move the six fields to and from a GenericObject by index.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Fila;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements IntDados through getDados, and uses the person code as its Chave.
 */
public class HistoricoCheques
	extends ObjetoCadastro implements IntDados {

	private CSIBigDecimal limiteValorAcumuladoCheques;
	private int limiteNumeroChequesEmitidos;
	private CSIBigDecimal valorAcumulado;
	private int passagensAcumuladas;
	private CodigoPessoa cpfCgc;
	/**
	 * Queue of DadosCheque: incluiDadosCheque adds to it through Fila.inclui, excluiDadosCheque
	 * takes from it through Fila.remove, and buscaDadosCheque enumerates it.
	 */
	private Fila chequesEmitidos;

	/**
	 * Both amounts start at zero and the queue starts empty, while the two int counts keep Java's
	 * default of 0. A null code makes setCpfCgc throw ExcecaoCodigoPessoaInvalido before the queue
	 * is created.
	 */
	public HistoricoCheques(CodigoPessoa codigoPessoa)
		throws ExcecaoCodigoPessoaInvalido {

		super();
		limiteValorAcumuladoCheques = CSIBigDecimal.getZero();
		valorAcumulado = CSIBigDecimal.getZero();
		setCpfCgc(codigoPessoa);
		chequesEmitidos = new Fila();

	}

	/**
	 * Builds a new CPF or CGC from this code's number and check digit, then copies both limits and
	 * both accumulated values, then re-adds each DadosCheque in enumeration order. The amount
	 * objects and cheque entries handed to the copy are the same references, not rebuilt. If the
	 * code is neither CPF nor CGC, or building it throws, identificacao stays null.
	 */
	public HistoricoCheques backup() {

		CodigoPessoa identificacao = null;
		HistoricoCheques backup = null;
		Enumeration enumeration = null;
		DadosCheque dadosCheque = null;

		if (getCpfCgc() instanceof CPF) {
			try {
				identificacao =
					new CPF(
						((Codigo) getCpfCgc()).getCodigo(),
						((Codigo) getCpfCgc()).getDigitoVerificador());
			} catch (Exception e) {
			}

		} else {
			if (getCpfCgc() instanceof CGC) {
				try {
					identificacao =
						new CGC(
							((Codigo) getCpfCgc()).getCodigo(),
							((Codigo) getCpfCgc()).getDigitoVerificador());
				} catch (Exception e) {
				}
			}

		}

		// The enumeration is taken from this object's queue before the copy is constructed.
		enumeration = buscaDadosCheque();

		try {
			backup = new HistoricoCheques(identificacao);

		} catch (ExcecaoCodigoPessoaInvalido cpfInvalido) {
		}
		backup.setLimiteNumeroChequesEmitidos(
			this.getLimiteNumeroChequesEmitidos());
		backup.setLimiteValorAcumuladoCheques(
			this.getLimiteValorAcumuladoCheques());

		backup.setPassagensAcumuladas(this.getPassagensAcumuladas());
		backup.setValorAcumulado(this.getValorAcumulado());

		if (enumeration != null) {

			while (enumeration.hasMoreElements()) {
				dadosCheque = (DadosCheque) enumeration.nextElement();
				backup.incluiDadosCheque(dadosCheque);

			}
		}

		return backup;
	}

	/**
	 * backup, getDados and touch all walk the cheques through this Enumeration from
	 * Fila.elementos.
	 */
	public Enumeration buscaDadosCheque() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return chequesEmitidos.elementos();
	}

	/**
	 * Fila.remove decides which entry leaves the queue.
	 */
	public DadosCheque excluiDadosCheque() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return (DadosCheque) chequesEmitidos.remove();
	}

	/**
	 * Returns the same cpfCgc reference as getCpfCgc, so getChaveString is that code's toString.
	 */
	public Chave getChave() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return cpfCgc;
	}

	public String getChaveString() {
		return getChave().toString();
	}

	public CodigoPessoa getCpfCgc() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return cpfCgc;
	}

	/**
	 * Wraps each field in its Dado type. cpfCgc and the two dates are set only when non-null. The
	 * cheques become a DadoVetor holding one DadoOpcaoVetorDadosCheque per entry. The amounts and
	 * counts are set even when an amount is null.
	 */
	public DadosGerais getDados() {
		CSIDebug.println("HistoricoCheques::getDados() - INICIO");
		DadosHistoricoCheques dados = new DadosHistoricoCheques();
		CSIDebug.println("HistoricoCheques::getDados() - Setando 'CpfCgc'");
		if (getCpfCgc() != null) {
			DadoCodigoPessoa dadoCodigoPessoa = new DadoCodigoPessoa();
			dadoCodigoPessoa.setValor(getCpfCgc());
			dados.setCpfCgc(dadoCodigoPessoa);
		}

		// A non-null enumeration over an empty queue still produces an empty DadoVetor.
		Enumeration enumeration = buscaDadosCheque();
		if (enumeration != null) {
			CSIDebug.println("HistoricoCheques::getDados() - Setando 'cheques'");
			DadoVetor dadoVetorDadosCheque = new DadoVetor();
			Vector vetorDadosCheque = new Vector();
			while (enumeration.hasMoreElements()) {
				DadosCheque dadosCheque =
					(DadosCheque) enumeration.nextElement();
				DadoOpcaoVetorDadosCheque opcao =
					new DadoOpcaoVetorDadosCheque();
				opcao.setDadosCheque(dadosCheque);
				vetorDadosCheque.addElement(opcao);
			}
			dadoVetorDadosCheque.setValor(vetorDadosCheque);
			dados.setCheques(dadoVetorDadosCheque);
		}
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'valorAcumulado'");
		DadoCSIBigDecimal dadoValorAcumulado = new DadoCSIBigDecimal();
		dadoValorAcumulado.setValor(getValorAcumulado());
		dados.setValorAcumulado(dadoValorAcumulado);
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'limiteValorAcumuladoCheque'");
		DadoCSIBigDecimal dadoLimiteValorAcumulado = new DadoCSIBigDecimal();
		dadoLimiteValorAcumulado.setValor(getLimiteValorAcumuladoCheques());
		dados.setLimiteValorAcumuladoCheque(dadoLimiteValorAcumulado);
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'limiteNumeroChequesEmitidos'");
		DadoInt dadoLimiteNumeroChequesEmitidos = new DadoInt();
		dadoLimiteNumeroChequesEmitidos.setValor(
			getLimiteNumeroChequesEmitidos());
		dados.setLimiteNumeroChequesEmitidos(dadoLimiteNumeroChequesEmitidos);
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'passagensAcumuladas'");
		DadoInt dadoPassagensAcumuladas = new DadoInt();
		dadoPassagensAcumuladas.setValor(getPassagensAcumuladas());
		dados.setPassagensAcumuladas(dadoPassagensAcumuladas);
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'dataInicioValidade'");

		if (getDataInicioValidade() != null) {
			DadoData dadoData0 = new DadoData();
			dadoData0.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoData0);
		}
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'dataUltimaAlteracao'");

		if (getDataUltimaAlteracao() != null) {
			DadoData dadoData1 = new DadoData();
			dadoData1.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoData1);
		}
		CSIDebug.println(
			"HistoricoCheques::getDados() - Setando 'numeroVersao'");
		// numeroVersao comes unchanged from the inherited getNumeroVersao.
		dados.setNumeroVersao(getNumeroVersao());
		CSIDebug.println("HistoricoCheques::getDados() - FIM");
		return dados;
	}

	public int getLimiteNumeroChequesEmitidos() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return limiteNumeroChequesEmitidos;
	}

	public CSIBigDecimal getLimiteValorAcumuladoCheques() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return limiteValorAcumuladoCheques;
	}

	public int getPassagensAcumuladas() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return passagensAcumuladas;
	}

	public CSIBigDecimal getValorAcumulado() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return valorAcumulado;
	}

	public void incluiDadosCheque(DadosCheque dados) {

		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		chequesEmitidos.inclui(dados);
	}

	/**
	 * Private, so within this class only the constructor sets the code. A null code throws before
	 * anything changes. dirty sits in the else branch, so it runs only for a non-null code.
	 */
	private void setCpfCgc(CodigoPessoa newCpfCgc)
		throws ExcecaoCodigoPessoaInvalido {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (newCpfCgc == null) {
			throw new ExcecaoCodigoPessoaInvalido();
		}else if ((ODIObjectState & 2) != 0)
		com.odi.ObjectStore.dirty(this);

		cpfCgc = newCpfCgc;
	}

	/**
	 * No range check is made, so negative limits are stored as given.
	 */
	public void setLimiteNumeroChequesEmitidos(int newLimiteNumeroChequesEmitidos)
	{

		if ((ODIObjectState & 2) != 0)
		com.odi.ObjectStore.dirty(this);

		limiteNumeroChequesEmitidos = newLimiteNumeroChequesEmitidos;
	}

	public void setLimiteValorAcumuladoCheques(CSIBigDecimal newLimiteValorAcumuladoCheques)
	{

		if ((ODIObjectState & 2) != 0)
		com.odi.ObjectStore.dirty(this);

		limiteValorAcumuladoCheques = newLimiteValorAcumuladoCheques;
	}

	public void setPassagensAcumuladas(int newPassagensAcumuladas)
	{

		if ((ODIObjectState & 2) != 0)
		com.odi.ObjectStore.dirty(this);

		passagensAcumuladas = newPassagensAcumuladas;
	}

	/**
	 * Stores the reference as given, including null.
	 */
	public void setValorAcumulado(CSIBigDecimal newValorAcumulado) {

		if ((ODIObjectState & 2) != 0)
		com.odi.ObjectStore.dirty(this);

		valorAcumulado = newValorAcumulado;
	}

	/**
	 * The count comes from Fila.tamanho, so it matches what buscaDadosCheque would enumerate.
	 */
	public int tamanhoDadosCheque() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return chequesEmitidos.tamanho();
	}

	/**
	 * Reads every reachable value: both amounts, both dates, each field and date part of every
	 * DadosCheque, and the code's number and check digit. An error in one cheque is printed and
	 * the loop goes on to the next. An error from the enumeration ends the cheque walk but still
	 * lets the code check run.
	 */
	public void touch() {

		try {
			touchBigDecimal();

			if (getDataUltimaAlteracao() != null) {
				getDataUltimaAlteracao().touch();
			}

			if (getDataInicioValidade() != null)
				getDataInicioValidade().touch();

			try {
				Enumeration enumeration = buscaDadosCheque();
				DadosCheque dadosCheque = null;

				if (enumeration != null) {
					while (enumeration.hasMoreElements()) {
						try {
							dadosCheque =
								(DadosCheque) enumeration.nextElement();

							if (dadosCheque == null) {
								System.out.println("DadosCheque = null");
							} else {

								dadosCheque.getAgencia();

								dadosCheque.getConta();

								dadosCheque.getNumeroCheque();

								dadosCheque.getIdentidade();

								dadosCheque.getValor();

								dadosCheque.getTelefone();

								dadosCheque.getBanco();

								dadosCheque.getData();

								// getData is called again for each part, so a null date throws
								// here and lands in the per-cheque catch.
								dadosCheque.getData().getDia();
								dadosCheque.getData().getAno();
								dadosCheque.getData().getMes();

								dadosCheque.getDataNascimentoCliente();

								dadosCheque.getDataNascimentoCliente().getDia();
								dadosCheque.getDataNascimentoCliente().getAno();
								dadosCheque.getDataNascimentoCliente().getMes();

								dadosCheque.getCgcCpf().touch();
							}

						} catch (Exception e) {
							System.out.println(
								"HistoricoCheques: erro no dados cheque");
							e.printStackTrace();
						}
					}
				}

			} catch (Exception e) {
				System.out.println("HistoricoCheques: erro enum");
				e.printStackTrace();
			}

			// A cpfCgc that is not a Codigo raises ClassCastException, which the outer generic
			// catch handles instead of this one.
			try {
				((Codigo) getCpfCgc()).getCodigo();

				((Codigo) getCpfCgc()).getDigitoVerificador();

			} catch (NullPointerException n) {
				System.out.println("HistoricoCheques: erro no codigo");
			}
		} catch (Exception e) {
			System.out.println("HistoricoCheques: erro generico");
			e.printStackTrace();
		}

	}

	/**
	 * Each amount is touched only when non-null, since clearContents can leave them null.
	 */
	public void touchBigDecimal() {

		if (getLimiteValorAcumuladoCheques() != null)
			getLimiteValorAcumuladoCheques().touch();

		if (getValorAcumulado() != null)
			getValorAcumulado().touch();

	}

	/**
	 * Used by HistoricoChequesClassInfo.create. The fields stay unset until initializeContents
	 * fills them.
	 */
	public HistoricoCheques(ClassInfo classInfo) {
		super(classInfo);
	}

	/**
	 * Indices 1 to 6 must follow the order of HistoricoChequesClassInfo.fields. This class's
	 * fields are read before the superclass reads its own.
	 */
	public void initializeContents(GenericObject genericobject) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		limiteValorAcumuladoCheques = (CSIBigDecimal)genericobject.getClassField(1, classinfo);
		limiteNumeroChequesEmitidos = genericobject.getIntField(2, classinfo);
		valorAcumulado = (CSIBigDecimal)genericobject.getClassField(3, classinfo);
		passagensAcumuladas = genericobject.getIntField(4, classinfo);
		cpfCgc = (CodigoPessoa)genericobject.getClassField(5, classinfo);
		chequesEmitidos = (Fila)genericobject.getClassField(6, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * Writes the same six indices as initializeContents, in the same order, then lets the
	 * superclass write its own fields.
	 */
	public void flushContents(GenericObject genericobject) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, limiteValorAcumuladoCheques, classinfo);
		genericobject.setIntField(2, limiteNumeroChequesEmitidos, classinfo);
		genericobject.setClassField(3, valorAcumulado, classinfo);
		genericobject.setIntField(4, passagensAcumuladas, classinfo);
		genericobject.setClassField(5, cpfCgc, classinfo);
		genericobject.setClassField(6, chequesEmitidos, classinfo);
		super.flushContents(genericobject);
	}

	/**
	 * Sets references to null and counts to 0, then clears the superclass fields.
	 */
	public void clearContents() {
		limiteValorAcumuladoCheques = null;
		limiteNumeroChequesEmitidos = 0;
		valorAcumulado = null;
		passagensAcumuladas = 0;
		cpfCgc = null;
		chequesEmitidos = null;
		super.clearContents();
	}

	/**
	 * The lookup name must match the class that HistoricoChequesClassInfo.getClassDescriptor
	 * loads.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.HistoricoCheques");
}
