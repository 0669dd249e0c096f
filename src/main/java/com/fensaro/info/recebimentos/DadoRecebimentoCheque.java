package com.fensaro.info.recebimentos;

import com.fensaro.info.identificacoes.DadoImpCodigoPessoa;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Persistent cheque receipt record. Every field here is stored by slot number, so the order in
 * initializeContents, flushContents and DadoRecebimentoChequeClassInfo.fields must stay the same;
 * slot 1 is fone and slot 17 is seqCheque.
 */
public class DadoRecebimentoCheque extends DadoDadosRecebimento {
    private DadoString fone;
    private DadoString numeroIdentidade;
    private DadoString numCheque;
    private DadoString conta;
    private DadoString agencia;
    private DadoString banco;
    private DadoString compensacao;
    private DadoString ddd;
    private DadoBoolean confirmacaoTelefone;
    private DadoString tipoCartao;
    private DadoData dataNascimentoCliente;
    private DadoString nomeCliente;
    private DadoString codigoCliente;
    private DadoString origemDocumento;
    private DadoImpCodigoPessoa identificacaoPessoa;
    private DadoVetor autenticacao;
    private int seqCheque;
    /**
     * Field descriptor looked up once, in the static block, and passed to every getClassField and
     * setClassField call so that the slot numbers resolve against this class's own fields.
     */
    static ClassInfo myOdiClassInfoInstance;

/**
 * Builds a transient instance, used before the object is stored.
 */
public DadoRecebimentoCheque() {
	super();
}
/**
 * Access method for the agencia property.
 *
 * @return   the current value of the agencia property
 */
public DadoString getAgencia() {
	// A negative state means the object is still hollow, so its fields are loaded from the store
	// before the field is read. Without the fetch the getter would return null for a stored value.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return agencia;
}
/**
 * Access method for the autenticacao property.
 *
 * @return   the current value of the autenticacao property
 */
public DadoVetor getAutenticacao() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return autenticacao;
}
/**
 * Access method for the banco property.
 *
 * @return   the current value of the banco property
 */
public DadoString getBanco() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return banco;
}
/**
 * Access method for the codigoCliente property.
 *
 * @return   the current value of the codigoCliente property
 */
public DadoString getCodigoCliente() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return codigoCliente;
}
/**
 * Access method for the compensacao property.
 *
 * @return   the current value of the compensacao property
 */
public DadoString getCompensacao() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return compensacao;
}
/**
 * Access method for the confirmacaoTelefone property.
 *
 * @return   the current value of the confirmacaoTelefone property
 */
public DadoBoolean getConfirmacaoTelefone() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return confirmacaoTelefone;
}
/**
 * Access method for the conta property.
 *
 * @return   the current value of the conta property
 */
public DadoString getConta() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return conta;
}
/**
 * Access method for the dataNascimentoCliente property.
 *
 * @return   the current value of the dataNascimentoCliente property
 */
public DadoData getDataNascimentoCliente() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return dataNascimentoCliente;
}
/**
 * Access method for the ddd property.
 *
 * @return   the current value of the ddd property
 */
public DadoString getDdd() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ddd;
}
/**
 * Access method for the fone property.
 *
 * @return   the current value of the fone property
 */
public DadoString getFone() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return fone;
}
/**
 * Access method for the identificacaoPessoa property.
 *
 * @return   the current value of the identificacaoPessoa property
 */
public DadoImpCodigoPessoa getIdentificacaoPessoa() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return identificacaoPessoa;
}
/**
 * Access method for the nomeCliente property.
 *
 * @return   the current value of the nomeCliente property
 */
public DadoString getNomeCliente() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return nomeCliente;
}
/**
 * Access method for the numCheque property.
 *
 * @return   the current value of the numCheque property
 */
public DadoString getNumCheque() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return numCheque;
}
/**
 * Access method for the numeroIdentidade property.
 *
 * @return   the current value of the numeroIdentidade property
 */
public DadoString getNumeroIdentidade() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return numeroIdentidade;
}
/**
 * Access method for the origemDocumento property.
 *
 * @return   the current value of the origemDocumento property
 */
public DadoString getOrigemDocumento() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return origemDocumento;
}
/**
 * Access method for the tipoCartao property.
 *
 * @return   the current value of the tipoCartao property
 */
public DadoString getTipoCartao() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return tipoCartao;
}
/**
 * Fills the fields from a stored object. Slots 1 to 17 follow the order of
 * DadoRecebimentoChequeClassInfo.fields, and each cast must match the type declared there, or the
 * cast fails at load time.
 */
public void initializeContents(GenericObject object) {
  fone = (DadoString)object.getClassField(1, myOdiClassInfoInstance);
  numeroIdentidade = (DadoString)object.getClassField(2, myOdiClassInfoInstance);
  numCheque = (DadoString)object.getClassField(3, myOdiClassInfoInstance);
  conta = (DadoString)object.getClassField(4, myOdiClassInfoInstance);
  agencia = (DadoString)object.getClassField(5, myOdiClassInfoInstance);
  banco = (DadoString)object.getClassField(6, myOdiClassInfoInstance);
  compensacao = (DadoString)object.getClassField(7, myOdiClassInfoInstance);
  ddd = (DadoString)object.getClassField(8, myOdiClassInfoInstance);
  confirmacaoTelefone = (DadoBoolean)object.getClassField(9, myOdiClassInfoInstance);
  tipoCartao = (DadoString)object.getClassField(10, myOdiClassInfoInstance);
  dataNascimentoCliente = (DadoData)object.getClassField(11, myOdiClassInfoInstance);
  nomeCliente = (DadoString)object.getClassField(12, myOdiClassInfoInstance);
  codigoCliente = (DadoString)object.getClassField(13, myOdiClassInfoInstance);
  origemDocumento = (DadoString)object.getClassField(14, myOdiClassInfoInstance);
  identificacaoPessoa = (DadoImpCodigoPessoa)object.getClassField(15, myOdiClassInfoInstance);
  autenticacao = (DadoVetor)object.getClassField(16, myOdiClassInfoInstance);
  // seqCheque is the only primitive field, so it is read with getIntField rather than
  // getClassField.
  seqCheque = object.getIntField(17, myOdiClassInfoInstance);
	// The superclass loads its own fields after this class has loaded its slots.
	super.initializeContents(object);
}
/**
 * Cleans all of the fields that this object has.
 */
public void clearContents() {
	fone = null;
	numeroIdentidade = null;
	numCheque = null;
	conta = null;
	agencia = null;
	banco = null;
	compensacao = null;
	ddd = null;
	confirmacaoTelefone = null;
	tipoCartao = null;
	dataNascimentoCliente = null;
	nomeCliente = null;
	codigoCliente = null;
	origemDocumento = null;
	identificacaoPessoa = null;
	autenticacao = null;
	seqCheque = 0;
	super.clearContents();
}
/**
 * Write cached contents to ODI.
 */
public void flushContents(GenericObject object) {
  object.setClassField(1, fone, myOdiClassInfoInstance);
  object.setClassField(2, numeroIdentidade, myOdiClassInfoInstance);
  object.setClassField(3, numCheque, myOdiClassInfoInstance);
  object.setClassField(4, conta, myOdiClassInfoInstance);
  object.setClassField(5, agencia, myOdiClassInfoInstance);
  object.setClassField(6, banco, myOdiClassInfoInstance);
  object.setClassField(7, compensacao, myOdiClassInfoInstance);
  object.setClassField(8, ddd, myOdiClassInfoInstance);
  object.setClassField(9, confirmacaoTelefone, myOdiClassInfoInstance);
  object.setClassField(10, tipoCartao, myOdiClassInfoInstance);
  object.setClassField(11, dataNascimentoCliente, myOdiClassInfoInstance);
  object.setClassField(12, nomeCliente, myOdiClassInfoInstance);
  object.setClassField(13, codigoCliente, myOdiClassInfoInstance);
  object.setClassField(14, origemDocumento, myOdiClassInfoInstance);
  object.setClassField(15, identificacaoPessoa, myOdiClassInfoInstance);
  object.setClassField(16, autenticacao, myOdiClassInfoInstance);
  object.setIntField(17, seqCheque, myOdiClassInfoInstance);
	super.flushContents(object);
}
/**
 * Mutator method for the agencia property.
 *
 * @param novoValor  new value for the property
 */
public void setAgencia(DadoString novoValor) {
	// Bit 2 of the state marks the object as being in the store. In that case the store is told
	// the object changed before the write, so the new value is saved on commit.
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	agencia = novoValor;
	// Also raises the object's own change flag, which is kept apart from the store's dirty
	// tracking.
	setAltera(true);
}
/**
 * Mutator method for the autenticacao property.
 *
 * @param newAutenticacao  new value for the property
 */
public void setAutenticacao(DadoVetor newAutenticacao) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	autenticacao = newAutenticacao;
	setAltera(true);
}
/**
 * Mutator method for the banco property.
 *
 * @param novoValor  new value for the property
 */
public void setBanco(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	banco = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the codigoCliente property.
 *
 * @param novoValor  new value for the property
 */
public void setCodigoCliente(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	codigoCliente = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the compensacao property.
 *
 * @param novoValor  new value for the property
 */
public void setCompensacao(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	compensacao = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the confirmacaoTelefone property.
 *
 * @param novoValor  new value for the property
 */
public void setConfirmacaoTelefone(DadoBoolean novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	confirmacaoTelefone = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the conta property.
 *
 * @param novoValor  new value for the property
 */
public void setConta(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	conta = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the dataNascimentoCliente property.
 *
 * @param novoValor  new value for the property
 */
public void setDataNascimentoCliente(DadoData novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	dataNascimentoCliente = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the ddd property.
 *
 * @param novoValor  new value for the property
 */
public void setDdd(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	ddd = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the fone property.
 *
 * @param novoValor  new value for the property
 */
public void setFone(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	fone = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the identificacaoPessoa property.
 *
 * @param novoValor  new value for the property
 */
public void setIdentificacaoPessoa(DadoImpCodigoPessoa novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	identificacaoPessoa = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the nomeCliente property.
 *
 * @param novoValor  new value for the property
 */
public void setNomeCliente(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	nomeCliente = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the numCheque property.
 *
 * @param novoValor  new value for the property
 */
public void setNumCheque(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	numCheque = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the numeroIdentidade property.
 *
 * @param novoValor  new value for the property
 */
public void setNumeroIdentidade(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	numeroIdentidade = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the origemDocumento property.
 *
 * @param novoValor  new value for the property
 */
public void setOrigemDocumento(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	origemDocumento = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the tipoCartao property.
 *
 * @param novoValor  new value for the property
 */
public void setTipoCartao(DadoString novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	tipoCartao = novoValor;
	setAltera(true);
}

    /**
     * Same hollow check as the other getters, only written as a block.
     */
    public int getSeqCheque() {
        if (ODIObjectState < 0) {
          ObjectStore.fetch(this);
        }
        return seqCheque;
    }
    
    /**
     * Unlike the other setters, this one does not call setAltera(true), so changing seqCheque
     * alone does not raise the change flag.
     */
    public void setSeqCheque(int newSeqCheque) {
        if ((ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
        }
        seqCheque = newSeqCheque;
    }

	/**
	 * Called from DadoRecebimentoChequeClassInfo.create() when the store builds an instance for a
	 * stored object.
	 */
	public DadoRecebimentoCheque(ClassInfo myOdiClassInfo) {
		super(myOdiClassInfo);
	}
	
	static {
			// Looks up the descriptor by the fully qualified class name. Renaming or moving the
			// class breaks this lookup.
			myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoRecebimentoCheque");
	}
}
