/*
 * Holds one client's running record of receipts for one receipt form as a persistent object: the
 * set of receipts, their summed value and count, and a limit for each. incluiRecebimento and
 * excluiRecebimento change the set and both running totals together, and backup builds a copy by
 * replaying each stored receipt through incluiRecebimento. Each getter first fetches persistent
 * state when the state byte is negative, and each setter marks the object dirty when bit 2 is set
 * before writing. initializeContents, flushContents and clearContents move the seven fields to and
 * from a GenericObject, using indices that must match the field order in
 * HistoricoGenericoClassInfo.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class HistoricoGenerico extends ObjetoCadastro implements IntDados {

	/**
	 * The limit on summed value. Here it is only stored and reported by getDados;
	 * incluiRecebimento does not compare against it.
	 */
	private CSIBigDecimal limiteValorAcumulado;
	private int limiteNumeroPassagens;
	/**
	 * The sum of the values added by incluiRecebimento minus those removed by excluiRecebimento,
	 * unless setValorAcumulado overwrites it.
	 */
	private CSIBigDecimal valorAcumulado;
	/**
	 * The count of receipts, raised and lowered with valorAcumulado, unless
	 * setNumPassagensAcumulado overwrites it.
	 */
	private int passagensAcumuladas;
	private int idCliente;
	private int idFormaRecebimento;
	private ConjuntoHistoricoRecebimentoGenerico recebimentos;
	/**
	 * Class metadata looked up by class name, which initializeContents and flushContents use to
	 * resolve the numbered fields.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.informacoesCredito.HistoricoGenerico");
	/**
	 * Starts with an empty receipt set, zero value and zero count. Only the two limits and the two
	 * ids come from the arguments.
	 */
	public HistoricoGenerico(int idC, int idF, int	limPassagens, CSIBigDecimal limPagamentos) {
		limiteValorAcumulado = CSIBigDecimal.getZero();
		valorAcumulado = CSIBigDecimal.getZero();
		idCliente = idC;
		idFormaRecebimento = idF;
		recebimentos = new ConjuntoHistoricoRecebimentoGenerico();
		limiteNumeroPassagens = limPassagens;
		limiteValorAcumulado = limPagamentos;
		passagensAcumuladas = 0;
		valorAcumulado = CSIBigDecimal.getZero();
	}
	/**
	 * Copies the ids and limits, then adds each receipt to the copy one by one, so the copy's
	 * totals are recomputed from the receipts rather than copied. For example, receipts of 10 and
	 * 25 give the copy a value of 35 and a count of 2. The copy's set receives the same receipt
	 * references.
	 */
	public HistoricoGenerico backup() {
		int codCliente = this.getIdCliente();
		int	idF = this.getIdFormaRecebimento();
		int limPassagens = this.getLimitePassagens();
		CSIBigDecimal limPagamentos = this.getLimiteValorAcumulado();
		HistoricoGenerico hist = new HistoricoGenerico(codCliente, idF,
														limPassagens, limPagamentos);
		Enumeration recebimentos = getRecebimentos();
		if (recebimentos != null) {
			RecebimentoGenerico recebimento;
			while (recebimentos.hasMoreElements()) {
				recebimento = (RecebimentoGenerico)recebimentos.nextElement();
				try {
					// A receipt that the copy's set rejects as a duplicate is skipped, and it adds
					// nothing to the copy's totals.
					hist.incluiRecebimento(recebimento);
				} catch (ExcecaoObjetoJaExistente e) {
				}
			}
		}
		return hist;
	}
	/**
	 * The receipt's value is read before deleta removes the entry, because the subtraction still
	 * needs it. The totals change only after the lookup and the delete both return.
	 */
	public void excluiRecebimento(Chave c) throws ExcecaoObjetoInexistente {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		RecebimentoGenerico r = (RecebimentoGenerico)recebimentos.busca(c);
		CSIBigDecimal valRec = ((DadosRecebimento)r).getValor();
		recebimentos.deleta(c);
		// With a value of 130 and a count of 3, removing a 30 receipt leaves 100 and 2.
		valorAcumulado = valorAcumulado.subtract(valRec);
		passagensAcumuladas--;
	}
	public Chave getChave() {
		// The key is built from idCliente alone, so idFormaRecebimento plays no part in lookups by
		// key.
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return new ChaveInteira(idCliente);
	}
	public int getChaveInteira() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return idCliente;
	}
	public String getChaveString() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return Integer.toString(idCliente);
	}
	public ConjuntoHistoricoRecebimentoGenerico getConjuntoRecebimentos() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return this.recebimentos;
	}
	/**
	 * Wraps each scalar in its own Dado holder and fills a DadosHistoricoGenerico with them.
	 */
	public DadosGerais getDados(){
		DadosHistoricoGenerico dadoHistorico = new DadosHistoricoGenerico();
		DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
		dadoValor.setValor(getValorAcumulado());
		dadoHistorico.setValorAcumulado(dadoValor);
		DadoCSIBigDecimal dadoLimiteValor = new DadoCSIBigDecimal();
		dadoLimiteValor.setValor(getLimiteValorAcumulado());
		dadoHistorico.setLimiteValorAcumulado(dadoLimiteValor);
		DadoInt dadoLimitePassagens = new DadoInt();
		dadoLimitePassagens.setValor(getLimitePassagens());
		dadoHistorico.setLimiteNumeroPassagens(dadoLimitePassagens);
		DadoInt dadoPassagensAcumuladas = new DadoInt();
		dadoPassagensAcumuladas.setValor(getPassagensAcumuladas());
		dadoHistorico.setPassagensAcumuladas(dadoPassagensAcumuladas);
		DadoInt dadoIdCliente = new DadoInt();
		dadoIdCliente.setValor(getIdCliente());
		dadoHistorico.setIdCliente(dadoIdCliente);
		DadoInt dadoIdForma = new DadoInt();
		dadoIdForma.setValor(getIdFormaRecebimento());
		dadoHistorico.setIdFormaRecebimento(dadoIdForma);
		Enumeration recebimentos = getRecebimentos();
		// The receipt vector is set only when at least one receipt exists. With an empty set,
		// recebimentos stays unset in the result rather than holding an empty vector.
		if (recebimentos != null && recebimentos.hasMoreElements()) {
			DadoVetor dadoVetor = new DadoVetor();
			Vector vetor = new Vector();
			DadoOpcaoVetorRecebimentoGenerico item;
			RecebimentoGenerico recebimento;
			while (recebimentos.hasMoreElements()) {
				recebimento = (RecebimentoGenerico)recebimentos.nextElement();
				item = new DadoOpcaoVetorRecebimentoGenerico();
				// Each receipt is sent as an "inclusao" item, so a receiver that replays the
				// vector adds every receipt.
				item.setTipoOperacao("inclusao");
				item.setValor((DadoRecebimentoGenerico)recebimento.getDado());
				vetor.addElement(item);
			}
			dadoVetor.setValor(vetor);
			dadoHistorico.setRecebimentos(dadoVetor);
		}
		// The dates are optional and are copied only when present. The version number is always
		// copied.
		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltAlteracao = new DadoData();
			dadoDataUltAlteracao.setValor(getDataUltimaAlteracao());
			dadoHistorico.setDataUltimaAlteracao(dadoDataUltAlteracao);
		}
		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dadoHistorico.setDataInicioValidade(dadoDataInicioValidade);
		}
		dadoHistorico.setNumeroVersao(getNumeroVersao());
		return dadoHistorico;
	}
	public int getIdCliente() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return idCliente;
	}
	public int getIdFormaRecebimento() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);		return idFormaRecebimento;
	}
	public int getLimitePassagens() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return limiteNumeroPassagens;
	}
	public CSIBigDecimal getLimiteValorAcumulado() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return limiteValorAcumulado;
	}
	public int getPassagensAcumuladas() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return passagensAcumuladas;
	}
	public Enumeration getRecebimentos() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return recebimentos.elementos();
	}
	public CSIBigDecimal getValorAcumulado() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return valorAcumulado;
	}
	public static void main(String args[]) {
	}
	/**
	 * For example, a value of 100 and a count of 2, plus a receipt of 30, become 130 and 3.
	 */
	public void incluiRecebimento(RecebimentoGenerico r) throws ExcecaoObjetoJaExistente	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		// The insert runs first, so a duplicate that raises ExcecaoObjetoJaExistente leaves both
		// totals unchanged.
		recebimentos.inclui(r);
		valorAcumulado = valorAcumulado.add(((DadosRecebimento)r).getValor());
		passagensAcumuladas++;
	}
	/**
	 * Swaps the whole set without recomputing valorAcumulado or passagensAcumuladas, so the caller
	 * must keep them in step.
	 */
	public void setConjuntoRecebimentos(ConjuntoHistoricoRecebimentoGenerico novoConj) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		recebimentos = novoConj;
	}
	public void setIdCliente(int newIdCliente){
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		idCliente = newIdCliente;
	}
	public void setIdFormaRecebimento(int newIdFormaRecebimento){
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		idFormaRecebimento = newIdFormaRecebimento;
	}
	public void setLimitePassagens(int	newLimiteNumeroPagamentosAcumulados) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		limiteNumeroPassagens = newLimiteNumeroPagamentosAcumulados;
	}
	public void setLimiteValorAcumulado(CSIBigDecimal newLimiteValorAcumulado)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		limiteValorAcumulado = newLimiteValorAcumulado;
	}
	/**
	 * Overwrites the count directly. Later calls to incluiRecebimento and excluiRecebimento count
	 * up or down from this value.
	 */
	public void setNumPassagensAcumulado(int val)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		passagensAcumuladas = val;
	}
	public void setValorAcumulado(CSIBigDecimal val)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		valorAcumulado = val;
	}
	/**
	 * Reads every field and calls touch on the nested dates, values and receipts so that their
	 * persistent state gets fetched.
	 */
	public void touch() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		getChaveString();
		getIdCliente();
		getIdFormaRecebimento();
		getLimitePassagens();
		getPassagensAcumuladas();
		// Uses the field directly rather than a getter, so it relies on the fetch at the top of
		// touch.
		recebimentos.touch();
		Enumeration listaRecebimento = getRecebimentos();
		if(this.getDataUltimaAlteracao() != null) {
			this.getDataUltimaAlteracao().touch();
		}
		if (this.getDataInicioValidade() != null) {
			this.getDataInicioValidade().touch();
		}
		while(listaRecebimento.hasMoreElements()){
			RecebimentoGenerico rec = (RecebimentoGenerico) listaRecebimento.nextElement();
			rec.getChaveString();
			rec.getCodigo();
			if (rec.getValor() != null){
				rec.getValor().touch();
			}
			if (rec.getData() != null){
				rec.getData().touch();
			}
			rec.getDadosGenericos();
		}
		touchBigDecimal();
	}
	/**
	 * Skips either amount when it is null, which is the case after clearContents or a null setter
	 * argument.
	 */
	public void touchBigDecimal() {
		if (this.getLimiteValorAcumulado() != null){
			this.getLimiteValorAcumulado().touch();
		}
		if (this.getValorAcumulado() != null){
			this.getValorAcumulado().touch();
		}
	}

	/**
	 * Field numbers 1 to 7 follow the order of the array in HistoricoGenericoClassInfo. The
	 * inherited fields are then read by the superclass.
	 */
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		this.limiteValorAcumulado = (CSIBigDecimal)go.getClassField(1, ci);
		this.limiteNumeroPassagens = go.getIntField(2, ci);
		this.valorAcumulado = (CSIBigDecimal)go.getClassField(3, ci);
		this.passagensAcumuladas = go.getIntField(4, ci);
		this.idCliente = go.getIntField(5, ci);
		this.idFormaRecebimento = go.getIntField(6, ci);
		this.recebimentos = (ConjuntoHistoricoRecebimentoGenerico)go.getClassField(7, ci);
		super.initializeContents(go);
	}

	/**
	 * Writes the fields with the same numbering as initializeContents. Changing one of them
	 * without the other would mix up the stored fields.
	 */
	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, this.limiteValorAcumulado, ci);
		go.setIntField(2, this.limiteNumeroPassagens, ci);
		go.setClassField(3, this.valorAcumulado, ci);
		go.setIntField(4, this.passagensAcumuladas, ci);
		go.setIntField(5, this.idCliente, ci);
		go.setIntField(6, this.idFormaRecebimento, ci);
		go.setClassField(7, this.recebimentos, ci);
		super.flushContents(go);
	}

	/**
	 * Resets every field to its default, then lets the superclass clear the inherited fields.
	 */
	public void clearContents() {
		this.limiteValorAcumulado = null;
		this.limiteNumeroPassagens = 0;
		this.valorAcumulado = null;
		this.passagensAcumuladas = 0;
		this.idCliente = 0;
		this.idFormaRecebimento = 0;
		this.recebimentos = null;
		super.clearContents();
	}

	/**
	 * Used by HistoricoGenericoClassInfo.create to make an empty instance, which
	 * initializeContents then fills.
	 */
	public HistoricoGenerico(ClassInfo info) {
		super(info);
	}
}
