/*
 * Represents the cheque payment form and decides whether a cheque is accepted or rejected. It
 * checks three things in turn: the restrictive list, how many cheques the customer has passed, and
 * the customer's accumulated value. Each check returns a RetornoAcatamento, which pairs a
 * rejection key with an accepted flag, and each accepts at once when the amount is below a
 * configured minimum. Every accessor loads this object's persistent fields before reading them,
 * and every setter flags the object as modified before writing. initializeContents and
 * flushContents map the four fields by the positions 1 to 4 declared in FormaChequeClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class FormaCheque extends FormasRecebimento {

	/**
	 * Supplies two kinds of values: the minimum amounts below which the consultations accept
	 * without any lookup, and the default limits used when a customer has no history; the setter
	 * rejects null.
	 */
	private ParametrosAcatamentoCheques parametrosChequePreDatado;
	/**
	 * Optional, unlike the other three fields; backup copies it only when present, and getDados
	 * does not include it.
	 */
	private ParametrosDadosCheque parametrosDadosCheque;

	/**
	 * Key returned as the rejection reason when consultaNumeroPassagens finds the cheque count
	 * over the limit; the setter rejects null.
	 */
	private Chave numeroPassagensExcedidas;

	/**
	 * Key returned as the rejection reason when consultaValorAcumulado finds the accumulated value
	 * over the limit; the setter rejects null.
	 */
	private Chave limiteAcumuladoExcedido;

	private static final String COD_DESC_AGENCIA = "FRBOR002";
	private static final String COD_DESC_BANCO = "FRBOR001";
	private static final String COD_DESC_CUPOM_FISCAL = "FRBOR006";
	private static final String COD_DESC_NOME_CLIENTE = "FRBOR005";
	private static final String COD_DESC_NUM_CC = "FRBOR003";
	private static final String COD_DESC_NUM_CHEQUE = "FRBOR004";

	/**
	 * Filled once by the static block with six codes and shared by every instance.
	 */
	private static String[] descDadosBordero;

	public FormaCheque(int codigo, String nome, String descricao, Chave limiteAcumuladoExcedido, Chave numeroPassagensExcedidas,
			ParametrosAcatamentoCheques paramCheque) throws
			ExcecaoDescricaoInvalida, ExcecaoStringInvalido,ExcecaoNumeroPassagensExcedidasInvalidas,
			ExcecaoLimiteAcumuladoInvalido, ExcecaoParametrosAcatamentoChequesInvalido	{
		// The setters run after super and throw on null, so a null key or a null parameter set
		// aborts construction; due dates are always enabled for cheques.
		super(codigo, nome, descricao);
		setNumeroPassagensExcedidas(numeroPassagensExcedidas);
		setLimiteAcumuladoExcedido(limiteAcumuladoExcedido);
		setPermiteDataVencimento(true);
		setParametrosChequePreDatado(paramCheque);
	}


	public void autenticaCheque() {
	}


	public FormasRecebimento backup() {
		// Stays null if the constructor throws one of the exceptions caught at the end of this
		// method, so callers can receive null.
		FormaCheque formaRecebimento=null;
		try {
			// The acceptance parameters are copied through their own backup, while the two keys
			// are shared with the new object.
			formaRecebimento = new FormaCheque(getCodigo(), new String(getDescricao()),new String(getIdForma()) ,
					getLimiteAcumuladoExcedido(),getNumeroPassagensExcedidas(), getParametrosChequePreDatado().backup());
			if (getParametrosDadosCheque() != null) {
				try {
					// If the copied data parameters are rejected, the copy is left without them.
					formaRecebimento.setParametrosDadosCheque(getParametrosDadosCheque().backup());
				} catch (ExcecaoParametrosDadosChequeInvalido e) {
				}
			}
			formaRecebimento.setNumeroVersao(getNumeroVersao());
			formaRecebimento.setAbreGaveta(getAbreGaveta());
			formaRecebimento.setParcelavel(getParcelavel());
			formaRecebimento.setPermiteDataVencimento(getPermiteDataVencimento());
			if (getFormasTroco() != null) {
				Enumeration e = getFormasTroco().elementos();
				while (e.hasMoreElements()) {
					try {
						FormaTroco formaTroco = (FormaTroco) e.nextElement();
						// Each change form is copied through its own backup; one that the copy
						// already holds is skipped, and the loop goes on.
						formaRecebimento.incluiFormaTroco(formaTroco.backup());
					} catch (ExcecaoObjetoJaExistente e1) {
					}
				}
			}
			if (getMoedasDisponiveis() != null) {
				Enumeration e = getMoedasDisponiveis().elementos();
				while (e.hasMoreElements()) {
					try {
						// Currencies are added by reference; invalid or already present ones are
						// skipped.
						formaRecebimento.incluiMoeda((Moeda)e.nextElement());
					} catch (ExcecaoMoedaInvalida ex) {
					} catch (ExcecaoObjetoJaExistente ex) { 
					}
				}
			}
			if (getMoedasDisponiveis() != null) {
				Enumeration e =getMoedasDisponiveis().elementos();
				while (e.hasMoreElements()) {
					try {
						formaRecebimento.incluiMoeda((Moeda)e.nextElement());
					} catch (ExcecaoMoedaInvalida ex) {
					} catch (ExcecaoObjetoJaExistente ex) {
					}
				}
			}
			if (getMacros() != null) {
				Enumeration e = getMacros().elementos();
				while (e.hasMoreElements()) {
					try{
						MacroAssociadaAComponente macroAssociada = (MacroAssociadaAComponente) e.nextElement();
						// Macros are re-linked by operation and component id; invalid or duplicate
						// pairs are skipped.
						formaRecebimento.incluiMacroOperacao(macroAssociada.getMacroOp(),macroAssociada.getIdfComponente());
					}
					catch(ExcecaoDadoInvalido exInv){}
					catch(ExcecaoObjetoJaExistente exJa){}

				}
			}
		} catch (ExcecaoNumeroPassagensExcedidasInvalidas ex) {
		} catch (ExcecaoLimiteAcumuladoInvalido ex) {
		} catch (ExcecaoDescricaoInvalida ex) {
		} catch (ExcecaoParametrosAcatamentoChequesInvalido ex) {
		} catch (ExcecaoStringInvalido ex) {
		}
		return formaRecebimento;
	}


	/**
	 * Looks up the person's status in the restriction register and then the matching event in the
	 * directory. The cheque is rejected only when that event is an EventoDeStatus, and the
	 * rejection carries that status's key.
	 */
	public RetornoAcatamento consultaListaRestritiva(CadastroRestricoesCheque cadastroRestricao, CadastroEventos cadastroEventos, IntBanco tIntInfCred,
			IntBanco tIntDir, CodigoPessoa codigoPessoa, CSIBigDecimal valor) throws ExcecaoNaoLocal {

		// The test is strictly less than: with a minimum of 500, a value of 499.99 is accepted
		// with a null key, while 500 goes on to the lookup.
		if (valor.lesser(getParametrosChequePreDatado().getValorMinimoAcataAprovacaoListaRestritivaCheques())) {
			return new RetornoAcatamento(null, true);
		}
		Eventos evento = null;
		EventoDeStatus status = null;
		try {
			/* VERIFICA NA LISTA RESTRITIVA O STATUS DO CHEQUE NO CADASTRO DE
			 * RESTRICOES */
			/* INICIO TANSACAO INFORMACOES DE CREDITO */
			tIntInfCred.beginTransaction(6);

			// The two transactions never overlap, because the credit-information one is committed
			// before the directory one begins.
			try {
				String idEvtRestricticao = cadastroRestricao.busca(codigoPessoa).getStatus();
				/* COMMIT TRANSACAO INFORMACOES DE CREDITO */
				tIntInfCred.commitTransaction();
				/* INICIO TANSACAO DIRETORIO */
				tIntDir.beginTransaction(6);

				try {
					// An unknown event id leaves evento null, which ends the same way as having no
					// restriction.
					evento = cadastroEventos.busca(new ChaveString(idEvtRestricticao));
				} catch (ExcecaoObjetoInexistente ex) {
				}
				/* COMMIT TRANSACAO DIRETORIO */
				tIntDir.commitTransaction();

			} catch (ExcecaoObjetoInexistente ex) {
				// A person missing from the register still needs this commit to close the
				// transaction, and the cheque is then accepted.
				tIntInfCred.commitTransaction();
			}
			// Events of any other type are ignored, so they cannot cause a rejection.
			if (evento instanceof EventoDeStatus) {
				status = (EventoDeStatus) evento;
			}

		} catch (ExcecaoCAD e) {
			// Database errors from either transaction reach the caller wrapped in ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(e);
		}

		if (status != null) {
			return new RetornoAcatamento(
		            status.getChave(), false);
		} else {
			return new RetornoAcatamento(null, true);
		}
	}


	/**
	 * Rejects when the customer's cheque count, including this cheque and the
	 * numeroPassagensCheques already counted in the sale, would go over their limit.
	 */
	public RetornoAcatamento consultaNumeroPassagens(CadastroHistoricosCliente cadastroHistoricoCheques, IntBanco TIntInfCredCad,
			CSIBigDecimal numeroPassagensCheques, CodigoPessoa codigoPessoa, CSIBigDecimal valor) throws ExcecaoNaoLocal {
		// Loads this object's persistent fields from the store before they are read; every
		// accessor below repeats this guard.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (valor.lesser(getParametrosChequePreDatado().getValorMinimoAcataAprovacaoHistoricoCheques())) {
			return new RetornoAcatamento(null, true);
		}
		HistoricoCheques historicoCheques = null;
		CSIBigDecimal limiteNumerochequesEmitidos = null;
		CSIBigDecimal accumuladoQuantidadeDeCheques = null;

		try {
			TIntInfCredCad.beginTransaction(6);

			try {
				// A customer with history is measured against their own limit and count; an
				// unknown customer starts at zero against the default limit in the parameters.
				historicoCheques = cadastroHistoricoCheques.busca(codigoPessoa);
				limiteNumerochequesEmitidos = new CSIBigDecimal(String.valueOf(historicoCheques.getLimiteNumeroChequesEmitidos()));
				accumuladoQuantidadeDeCheques = new CSIBigDecimal(String.valueOf(historicoCheques.getPassagensAcumuladas()));
			} catch (ExcecaoObjetoInexistente ex) {
				accumuladoQuantidadeDeCheques = new CSIBigDecimal("0");
				limiteNumerochequesEmitidos = new CSIBigDecimal(String
						.valueOf(this.getParametrosChequePreDatado().getLimiteNumeroChequesEmitidos()));
			}
			TIntInfCredCad.commitTransaction();

		} catch (ExcecaoCAD e) {
			throw new ExcecaoNaoLocal(e);
		}
		// For example, an accumulated count of 3 plus numeroPassagensCheques 1 plus one for this
		// cheque gives 5.
		accumuladoQuantidadeDeCheques = accumuladoQuantidadeDeCheques.add(numeroPassagensCheques.add(CSIBigDecimal.getUm()));

		// Strictly greater: with a limit of 4, a total of 5 is rejected, while a total of 4 would
		// pass.
		if (accumuladoQuantidadeDeCheques.greater(limiteNumerochequesEmitidos)) {
			return new RetornoAcatamento(numeroPassagensExcedidas, false);
		}
		return new RetornoAcatamento(null, true);
	}


	/**
	 * Rejects when the customer's accumulated value, plus the value already credited to the
	 * component plus this cheque's value, would go over the value limit.
	 */
	public RetornoAcatamento consultaValorAcumulado(CadastroHistoricosCliente cadastroHistoricoCheques, IntBanco TIntInfCredCad,
			CSIBigDecimal valorAcreditarComponente, CodigoPessoa codigoPessoa, CSIBigDecimal valor) throws ExcecaoNaoLocal {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (valor.lesser(getParametrosChequePreDatado().getValorMinimoAcataAprovacaoHistoricoCheques())) {
			return new RetornoAcatamento(null, true);
		}
		HistoricoCheques historicoCheques = null;
		CSIBigDecimal limiteValorAcumulado = null;
		CSIBigDecimal accumuladoValor = null;
		try {
			TIntInfCredCad.beginTransaction(6);
			try {
				historicoCheques = cadastroHistoricoCheques.busca(codigoPessoa);
				limiteValorAcumulado = historicoCheques.getLimiteValorAcumuladoCheques();
				accumuladoValor = historicoCheques.getValorAcumulado();
			} catch (ExcecaoObjetoInexistente ex) {
				accumuladoValor = new CSIBigDecimal("0");
				limiteValorAcumulado = this.getParametrosChequePreDatado().getLimiteValorAcumuladoCheques();
			}
			TIntInfCredCad.commitTransaction();
		} catch (ExcecaoCAD e) {
			throw new ExcecaoNaoLocal(e);
		}
		// For example, 100 accumulated plus 50 credited plus a 30 cheque gives 180, which is
		// rejected against a limit of 150 and accepted against 180.
		accumuladoValor = accumuladoValor.add(valorAcreditarComponente.add(valor));
		if (accumuladoValor.greater(limiteValorAcumulado)) {
			return new RetornoAcatamento(limiteAcumuladoExcedido, false);
		}
		return new RetornoAcatamento(null, true);
	}


	public DadosGerais getDados() {
		// The data object is first filled with the fields common to all payment forms, then with
		// the cheque-specific ones.
		DadosFormaCheque dados = new DadosFormaCheque();
		dados = (DadosFormaCheque)getDadosComuns(dados);
		// A fresh parameter object is filled value by value, so the returned data does not share
		// the stored parameters.
		ParametrosAcatamentoCheques parametro = new ParametrosAcatamentoCheques();
		parametro.setValorMinimoAcataAprovacaoHistoricoCheques(
				getParametrosChequePreDatado().getValorMinimoAcataAprovacaoHistoricoCheques());
		parametro.setValorMinimoAcataAprovacaoCTF(getParametrosChequePreDatado().getValorMinimoAcataAprovacaoCTF());
		parametro.setValorMinimoAcataAprovacaoListaRestritivaCheques(
				getParametrosChequePreDatado().getValorMinimoAcataAprovacaoListaRestritivaCheques());
		parametro.setValorMinimoAcataAprovacaoListaRestritivaCartao(
				getParametrosChequePreDatado().getValorMinimoAcataAprovacaoListaRestritivaCartao());
		parametro.setLimiteNumeroChequesEmitidos(getParametrosChequePreDatado().getLimiteNumeroChequesEmitidos());
		parametro.setLimiteChequesRegistrados(getParametrosChequePreDatado().getLimiteChequesRegistrados());
		parametro.setLimiteValorAcumuladoCheques(getParametrosChequePreDatado().getLimiteValorAcumuladoCheques());

		DadoParametrosAcatamentoCheques parametroDataCheque = new DadoParametrosAcatamentoCheques();
		parametroDataCheque.setValor(parametro);
		dados.setParametrosChequePreDatado(parametroDataCheque);
		DadoString numeroPassagens = new DadoString();
		// Both keys are exported in their string form through toString.
		numeroPassagens.setValor(getNumeroPassagensExcedidas().toString());
		dados.setNumeroPassagensExcedidas(numeroPassagens);
		DadoString limiteAcumulado = new DadoString();
		limiteAcumulado.setValor(getLimiteAcumuladoExcedido().toString());
		dados.setLimiteAcumuladoExcedido(limiteAcumulado);
		return dados;
	}



	public Chave getLimiteAcumuladoExcedido() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return limiteAcumuladoExcedido;
	}


	/**
	 * Both overloads delegate to the inherited buscaMacroOperacao and pass on its
	 * ExcecaoObjetoInexistente.
	 */
	public Chave getMacroOperacao(ChaveString tipoComponente) throws ExcecaoObjetoInexistente {
		return buscaMacroOperacao(tipoComponente);
	}


	public Chave getMacroOperacao(String tipoComponente) throws ExcecaoObjetoInexistente {
		return buscaMacroOperacao(tipoComponente);
	}


	public Chave getNumeroPassagensExcedidas() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroPassagensExcedidas;
	}


	public ParametrosAcatamentoCheques getParametrosChequePreDatado() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return parametrosChequePreDatado;
	}


	public ParametrosDadosCheque getParametrosDadosCheque() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return parametrosDadosCheque;
	}

	/**
	 * Constant type code for this payment form.
	 */
	public int getTipo(){
		return 2;
	}


	public void imprimeCheque() {
	}


	public void setLimiteAcumuladoExcedido(Chave newLimiteAcumuladoExcedido) throws ExcecaoLimiteAcumuladoInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (newLimiteAcumuladoExcedido == null) {
			throw new ExcecaoLimiteAcumuladoInvalido();
		}
		// The object is flagged as modified in the store before the field changes, but only when
		// bit value 2 of the state flag is set; the other setters follow the same order.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		limiteAcumuladoExcedido = newLimiteAcumuladoExcedido;
	}


	public void setNumeroPassagensExcedidas(Chave newNumeroPassagensExcedidas) throws ExcecaoNumeroPassagensExcedidasInvalidas {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (newNumeroPassagensExcedidas == null) {
			throw new ExcecaoNumeroPassagensExcedidasInvalidas();
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroPassagensExcedidas = newNumeroPassagensExcedidas;
	}


	public void setParametrosChequePreDatado(ParametrosAcatamentoCheques param) throws ExcecaoParametrosAcatamentoChequesInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (param == null) {
			throw new ExcecaoParametrosAcatamentoChequesInvalido();
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			parametrosChequePreDatado = param;
		}
	}


	public void setParametrosDadosCheque(ParametrosDadosCheque param) throws ExcecaoParametrosDadosChequeInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (param == null) {
			throw new ExcecaoParametrosDadosChequeInvalido();
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			parametrosDadosCheque = param;
		}
	}

	/**
	 * After the superclass, calls touch on each non-null referenced object.
	 */
	public void touch() {
		super.touch();
		if (getLimiteAcumuladoExcedido() != null)
			getLimiteAcumuladoExcedido().touch();
		if (getNumeroPassagensExcedidas() != null)
			getNumeroPassagensExcedidas().touch();
		if (getParametrosChequePreDatado() != null)
			getParametrosChequePreDatado().touch();
		if (getParametrosDadosCheque() != null)
			getParametrosDadosCheque().touch();
		getTipo();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.recebimentos.FormasRecebimento#getDescDadosBordero()
	 */
	public String[] getDescDadosBordero() {
		// Returns the same shared array on every call, not a copy.
		return descDadosBordero;
	}


	/* (non-Javadoc)
	 * @see com.fensaro.info.recebimentos.FormasRecebimento#isDescDadosBorderoCodigo()
	 */
	public boolean isDescDadosBorderoCodigo() {
		// Tells callers that the entries of getDescDadosBordero are codes.
		return true;
	}


	/* (non-Javadoc)
	 * @see com.fensaro.info.recebimentos.FormasRecebimento#permiteBorderagemParcial()
	 */
	public boolean permiteBorderagemParcial() {
		// Cheques cannot be bordered partially.
		return false;
	}
	//odi start

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaCheque");

	public void initializeContents(com.odi.GenericObject go)
	{
		// Indices 1 to 4 follow the order of FormaChequeClassInfo.fields; this class's fields are
		// loaded before the superclass's.
		parametrosChequePreDatado =
			(com.fensaro.info.recebimentos.ParametrosAcatamentoCheques) go.getClassField(1,
			myOdiClassInfoInstance);
		parametrosDadosCheque =
			(com.fensaro.info.recebimentos.ParametrosDadosCheque) go.getClassField(2,
			myOdiClassInfoInstance);
		numeroPassagensExcedidas =
			(com.fensaro.info.tiposGerais.Chave) go.getClassField(3,
			myOdiClassInfoInstance);
		limiteAcumuladoExcedido =
			(com.fensaro.info.tiposGerais.Chave) go.getClassField(4,
			myOdiClassInfoInstance);
		super.initializeContents(go);
	}

	public void flushContents(com.odi.GenericObject go)
	{
		// Writes use the same indices as initializeContents, and both must stay in step with the
		// fields array.
		go.setClassField(1, parametrosChequePreDatado, myOdiClassInfoInstance);
		go.setClassField(2, parametrosDadosCheque, myOdiClassInfoInstance);
		go.setClassField(3, numeroPassagensExcedidas, myOdiClassInfoInstance);
		go.setClassField(4, limiteAcumuladoExcedido, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	public void clearContents()
	{
		// Drops every reference held by this class, then lets the superclass clear its own.
		parametrosChequePreDatado = null;
		parametrosDadosCheque = null;
		numeroPassagensExcedidas = null;
		limiteAcumuladoExcedido = null;
		super.clearContents();
	}

	/**
	 * Builds an empty instance for FormaChequeClassInfo.create; its fields are filled later by
	 * initializeContents.
	 */
	public FormaCheque(com.odi.ClassInfo classinfo)
	{
		super(classinfo);
	}
	static
	{
		// Fixed order: fiscal coupon, bank, agency, account number, cheque number, customer name.
		descDadosBordero = new String[6];
		descDadosBordero[0]=COD_DESC_CUPOM_FISCAL;
		descDadosBordero[1]=COD_DESC_BANCO;
		descDadosBordero[2]=COD_DESC_AGENCIA;
		descDadosBordero[3]=COD_DESC_NUM_CC;
		descDadosBordero[4]=COD_DESC_NUM_CHEQUE;
		descDadosBordero[5]=COD_DESC_NOME_CLIENTE;


	}
	//odi end

}
