/*
 * Holds one cheque record (bank, branch, account, cheque number, amount, phone and customer
 * details) as an object kept in an ObjectStore database. Each getter that reads a field directly
 * first calls ObjectStore.fetch when ODIObjectState is negative. Setters call ObjectStore.dirty
 * when bit 2 of that state is set, so the store loads contents before reads and registers changes.
 * initializeContents and flushContents move the nineteen persisted values to and from a
 * GenericObject by position, in the order DadosChequeClassInfo lists them. The public constructor
 * builds the ChaveDadosCheque key and rejects null for the four values that make it up.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoAgenciaInvalida;
import com.fensaro.services.exceptions.ExcecaoBancoInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

/**
 * Classe que armazena os dados de um cheque efetuado por um
 * CPF/CGC para uma determinada entidade.
 * 
 * São dados armazenados a agência, o banco, a conta, o cgc/cpf, o numero
 * do cheque, a data e a compensação, além de dados do cliente.
 *
 */
public class DadosCheque implements Persistente, IPersistent {

	/**
	 * Código de agência para a entidade.
	 */
	private String agencia;

	/**
	 * Código de conta para a entidade.
	 */
	private String conta;

	/**
	 * Número do cheque.
	 */
	private String numeroCheque;

	/**
	 * Identidade.
	 */
	private String identidade;

	/**
	 * Valor do cheque.
	 */
	private String valor;

	/**
	 * Telefone.
	 */
	private String telefone;

	/**
	 * Código do banco para a entidade.
	 */
	private String banco;
	
	/**
	 * Read and written like the other attributes; no setter or constructor here requires it to be
	 * present.
	 */
	private Data data;

	/**
	 * Besides initializeContents, only the public constructor assigns this key. Later calls to
	 * setBanco, setAgencia, setConta or setNumeroCheque change the matching field but leave the
	 * key built from the constructor's arguments.
	 */
	private ChaveDadosCheque chave;
	
	/**
	 * Compared in equals through Procedimentos.compara like the String attributes; setCgcCpf
	 * stores whatever reference it is given, null included.
	 */
	private CodigoPessoa cgcCpf;

	private String ddd;
	
	/**
	 * Starts as true in both the private and the public constructor, but is false after
	 * clearContents and in an instance made by the ClassInfo constructor until initializeContents
	 * fills it.
	 */
	private boolean confirmacaoTelefone;
	
	private String tipoCartao;
	
	private Data dataNascimentoCliente;
	
	private String nomeCliente;
	
	private String codigoCliente;
	
	private String origemDocumento;

	private String compensacao;
	
	
	/**
	 * Construtor da classe. Sem argumentos.
	 */
	private DadosCheque() {
		// Keeps the same phone-confirmation default as the public constructor.
		this.confirmacaoTelefone = true;
	}
             

	public DadosCheque(
		String banco,
		String agencia,
		String conta,
		String numCheque)
		throws
			ExcecaoAgenciaInvalida,
			ExcecaoBancoInvalido,
			ExcecaoContaInvalida,
			ExcecaoNumeroChequeInvalido {
		// Runs Object's constructor, and with it the instance initializer that draws
		// ODITheHashCode.
		super();
		this.confirmacaoTelefone = true;
		// The key is built from the raw arguments before the setters below check them for null, so
		// ChaveDadosCheque receives the values first.
		this.chave = new ChaveDadosCheque(banco, agencia, conta, numCheque);
		// Each setter throws its own exception on null: banco gives ExcecaoBancoInvalido, agencia
		// ExcecaoAgenciaInvalida, conta ExcecaoContaInvalida and numCheque
		// ExcecaoNumeroChequeInvalido. The first null in this order ends construction.
		this.setBanco(banco);
		this.setAgencia(agencia);
		this.setConta(conta);
		this.setNumeroCheque(numCheque);
	}

	/**
	 * Todos os atributos são verificados. 
	 */
	public boolean equals(Object obj) {
		boolean retorno = super.equals(obj);

		if (!retorno || (!(obj instanceof DadosCheque))) {
			retorno = false;
		} else {
			// Each attribute pair goes through Procedimentos.compara, and the && chain stops at
			// the first pair that differs.
			DadosCheque dado = (DadosCheque) obj;
			//passar a fazer as camparacoes pelo dado obtido
			if(	Procedimentos.compara(this.getAgencia(),		dado.getAgencia()) &&
				Procedimentos.compara(this.getBanco(),			dado.getBanco())		&&
				Procedimentos.compara(this.getCgcCpf(),			dado.getCgcCpf())		&&
				Procedimentos.compara(this.getChave(),			dado.getChave())		&&
				Procedimentos.compara(this.getCodigoCliente(),	dado.getCodigoCliente())&&
				Procedimentos.compara(this.getCompensacao(),	dado.getCompensacao())	&&
				Procedimentos.compara(this.getConfirmacaoTelefone(),dado.getConfirmacaoTelefone())&&
				Procedimentos.compara(this.getConta(),			dado.getConta())		&&
				Procedimentos.compara(this.getData(),			dado.getData())			&&
				Procedimentos.compara(this.getDataNascimentoCliente(),	dado.getDataNascimentoCliente())&&
				Procedimentos.compara(this.getDdd(),			dado.getDdd())			&&
				Procedimentos.compara(this.getIdentidade(),		dado.getIdentidade())	&&
				Procedimentos.compara(this.getNomeCliente(),	dado.getNomeCliente())	&&
				Procedimentos.compara(this.getNumeroCheque(),	dado.getNumeroCheque())	&&
				Procedimentos.compara(this.getOrigemDocumento(),dado.getOrigemDocumento())	&&
				Procedimentos.compara(this.getTelefone(),		dado.getTelefone())		&&
				Procedimentos.compara(this.getTipoCartao(),		dado.getTipoCartao()) 	&&	
				Procedimentos.compara(this.getValor(),			dado.getValor())
			) {
				retorno = true;
			} else {
				retorno = false;
			}

		}

		// A single exit point carries whichever branch set retorno.
		return retorno;
	}

	/**
	 * @return
	 * 
	 * Código de agência para a entidade.
	 * 
	 * <p>
	 * 
	 */
	public String getAgencia() {
		// A negative state makes ObjectStore.fetch load the stored contents before the field is
		// read; the same guard opens every direct getter below.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.agencia;
	}

	public String getBanco() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.banco;
	}

	/**
	 * @return
	 * 
	 * Cgc da entidade onde o chegue foi efetuado.
	 * 
	 * <p>
	 * 
	 */
	public CodigoPessoa getCgcCpf() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.cgcCpf;
	}

	/**
	 * @return
	 * 
	 * Chave do objeto.
	 * 
	 * <p>
	 * 
	 */
	public Chave getChave() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chave;
	}

	/**
	 * Relies on getChave for the fetch. If chave is null, as after clearContents, toString throws
	 * NullPointerException.
	 */
	public String getChaveString(){
		return this.getChave().toString();
	}

	public String getCodigoCliente() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoCliente;
	}

	/**
	 * @return
	 * 
	 * Número da compensacao do cheque.
	 * 
	 * <p>
	 * 
	 */
	public String getCompensacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return compensacao;
	}

	/**
	 * @return
	 * 
	 * confirmacao de telefone coincide com o cadastro.
	 * 
	 * <p>
	 * 
	 */
	public boolean getConfirmacaoTelefone() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.confirmacaoTelefone;
	}

	public String getConta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.conta;
	}

	/**
	 * @return
	 * 
	 * Data do último uso do cheque, que provocou sua entrada no sistema;
	 * 
	 * <p>
	 * 
	 */
	public Data getData() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return data;
	}

	public Data getDataNascimentoCliente() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.dataNascimentoCliente;
	}

	/**
	 * @return
	 * 
	 * ddd do telefone.
	 * 
	 * <p>
	 * 
	 */
	public String getDdd() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.ddd;
	}

	/**
	 * @return
	 * 
	 * Dígito de verificação do número do cheque.
	 * 
	 * <p>
	 * 
	 */
	public String getDVNumCheque() {
		// Goes through getNumeroCheque so the object is fetched before the number is read.
		String numCheque = this.getNumeroCheque();
		// The blank test trims, but the slice uses the stored string. For "123456" the result is
		// "6"; for "1234 " it is the trailing space; null, "" or all spaces give "".
		if (numCheque != null && !numCheque.trim().equals("")) {
			// Takes one character, from length-1 up to length.
			return numCheque.substring(
				numCheque.length() - 1,
				numCheque.length());
		} else {
			return "";
		}
	}

	public String getIdentidade() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return identidade;
	}

	public String getNomeCliente() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeCliente;
	}

	/**
	 * @return
	 * 
	 * Número do cheque.
	 * 
	 * <p>
	 * 
	 */
	public String getNumeroCheque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCheque;
	}

	public String getOrigemDocumento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.origemDocumento;
	}

	/**
	 * @return
	 * 
	 * Telefone.
	 * 
	 * <p>
	 * 
	 */
	public String getTelefone() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.telefone;
	}

	public String getTipoCartao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipoCartao;
	}

	/**
	 * @return
	 * 
	 * Valor do cheque.
	 * 
	 * <p>
	 * 
	 */
	public String getValor() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.valor;
	}

	/**
	 * @param newAgencia
	 * 
	 * Código de agência para a entidade.
	 * 
	 * <p>
	 * 
	 */
	public void setAgencia(String newAgencia) throws ExcecaoAgenciaInvalida {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The null check comes after the fetch but before ObjectStore.dirty and the assignment. A
		// rejected value therefore leaves the object unchanged and not marked dirty; setBanco,
		// setConta and setNumeroCheque follow the same order.
		if (newAgencia == null) {
			throw new ExcecaoAgenciaInvalida();
		}
		// Bit 2 of the state decides whether ObjectStore.dirty is called before the write.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.agencia = newAgencia;
	}

	/**
	 * @param newBanco (Código do banco para a entidade.)
	 * 
	 */
	public void setBanco(String newBanco) throws ExcecaoBancoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (newBanco == null) {
			throw new ExcecaoBancoInvalido();
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.banco = newBanco;
	}

	/**
	 * @param value Cgc da entidade onde o chegue foi efetuado.
	 * 
	 */
	public void setCgcCpf(CodigoPessoa value) {
		// Unlike the four key setters, this setter and the other plain setters skip the fetch and
		// accept null.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cgcCpf = value;
	}

	/**
	 * @param newCodigoCliente
	 * 
	 * Código do cliente.
	 * 
	 * <p>
	 * 
	 */
	public void setCodigoCliente(String newCodigoCliente) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoCliente = newCodigoCliente;
	}

	/**
	 * @param numComp
	 * 
	 * Número da compensacao a ser carregado.
	 * 
	 * <p>
	 * 
	 */
	public void setCompensacao(String numComp) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.compensacao = numComp;
	}

	/**
	 * @param newConfirmacaoTelefone
	 * 
	 * confirmacao de telefone coincide com o cadastro.
	 * 
	 * <p>
	 * 
	 */
	public void setConfirmacaoTelefone(boolean newConfirmacaoTelefone) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.confirmacaoTelefone = newConfirmacaoTelefone;
	}

	/**
	 * @param newConta (Código de conta para a entidade.)
	 * 
	 */
	public void setConta(String newConta) throws ExcecaoContaInvalida {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (newConta == null) {
			throw new ExcecaoContaInvalida();
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.conta = newConta;
	}

	/**
	 * @param newData
	 * 
	 * Data do último uso do cheque, que provocou sua entrada no sistema;
	 * 
	 * <p>
	 * 
	 */
	public void setData(Data newData) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.data = newData;
	}

	public void setDataNascimentoCliente(Data newDataNascimentoCliente) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataNascimentoCliente = newDataNascimentoCliente;
	}

	/**
	 * @param newDdd
	 * 
	 * ddd do telefone.
	 * 
	 * <p>
	 * 
	 */
	public void setDdd(String newDdd) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.ddd = newDdd;
	}

	public void setIdentidade(String newIdentidade) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.identidade = newIdentidade;
	}

	public void setNomeCliente(String newNomeCliente) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeCliente = newNomeCliente;
	}

	/**
	 * @param newNumeroCheque (Número do cheque.)
	 * 
	 */
	public void setNumeroCheque(String newNumeroCheque) throws ExcecaoNumeroChequeInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (newNumeroCheque == null) {
			throw new ExcecaoNumeroChequeInvalido();
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroCheque = newNumeroCheque;
	}

	public void setOrigemDocumento(String newOrigemDocumento) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.origemDocumento = newOrigemDocumento;
	}

	/**
	 * @param newTelefone
	 * 
	 * Telefone.
	 * 
	 * <p>
	 * 
	 */
	public void setTelefone(String newTelefone) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.telefone = newTelefone;
	}

	public void setTipoCartao(String newTipoCartao) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoCartao = newTipoCartao;
	}

	/**
	 * @param newValor
	 * 
	 * Valor do cheque.
	 * 
	 * <p>
	 * 
	 */
	public void setValor(String newValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valor = newValor;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                     //
//                                                   ODMG 3.0                                          //
//                                                                                                     //
/////////////////////////////////////////////////////////////////////////////////////////////////////////
	private transient com.odi.imp.ObjectReference ODIref;
	/**
	 * Shared with the store through ODIgetState/ODIsetState. Getters compare it against zero, and
	 * setters test bit 2. Being transient, it is not part of Java serialization.
	 */
	public transient byte ODIObjectState;
	/**
	 * Drawn once per instance from HashPersistent, not from the attributes. It is persisted as
	 * position 1, so initializeContents replaces it with the stored value when an object is
	 * loaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Looked up by class name when the class loads. initializeContents and flushContents pass it
	 * with every field position.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.informacoesCredito.DadosCheque");
	/**
	 * Store-managed reference linking this object to its database slot; clone sets it to null in
	 * the copy.
	 */
	public com.odi.imp.ObjectReference ODIgetRef() { return ODIref; }
	public void ODIsetRef(com.odi.imp.ObjectReference objectref) { ODIref = objectref; }
	public byte ODIgetState() { return ODIObjectState; }
	public void ODIsetState(byte state) { ODIObjectState = state; }
	/**
	 * Fetches first so the shallow copy takes loaded field values rather than empty ones. The copy
	 * then gets a fresh hash code, no reference and state 0, so it is detached from the original's
	 * database entry.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
		if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		DadosCheque myclone = (DadosCheque)super.clone();
		// The clone gets a new hash code of its own.
		myclone.ODITheHashCode = myclone.ODIComputeHashCode();
		myclone.ODIref = null; // This one will not be considered to be persistent yet.
		myclone.ODIObjectState = 0;
	  	return myclone;
	}	
	/**
	 * Returns the stored per-instance number after a fetch, so it stays the same across loads of
	 * the same record.
	 */
	public int hashCode() { if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this); return ODITheHashCode; }
	/**
	 * Used only by clone, to give the copy its own number.
	 */
	private int ODIComputeHashCode() { return com.odi.util.HashPersistent.getNextHashCode(); }
	/**
	 * Position n here is the nth entry of DadosChequeClassInfo.fields, starting with 1 for
	 * ODITheHashCode and ending with 19 for compensacao. Adding, removing or reordering a
	 * persisted field means changing that array, this method and flushContents together.
	 */
	public void initializeContents(com.odi.GenericObject genobj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = genobj.getIntField(1, ci);
		agencia = genobj.getStringField(2, ci);
		conta = genobj.getStringField(3, ci);
		numeroCheque = genobj.getStringField(4, ci);
		identidade = genobj.getStringField(5, ci);
		valor = genobj.getStringField(6, ci);
		telefone = genobj.getStringField(7, ci);
		banco = genobj.getStringField(8, ci);
		// Object-valued fields come back through getClassField and are cast to their declared
		// types, matching the class names given in DadosChequeClassInfo.
		data = (Data)genobj.getClassField(9, ci);
		chave = (ChaveDadosCheque)genobj.getClassField(10, ci);
		cgcCpf = (CodigoPessoa)genobj.getClassField(11, ci);
		ddd = genobj.getStringField(12, ci);
		confirmacaoTelefone = genobj.getBooleanField(13, ci);
		tipoCartao = genobj.getStringField(14, ci);
		dataNascimentoCliente = (Data)genobj.getClassField(15, ci);
		nomeCliente = genobj.getStringField(16, ci);
		codigoCliente = genobj.getStringField(17, ci);
		origemDocumento = genobj.getStringField(18, ci);
		compensacao = genobj.getStringField(19, ci);
	}
	/**
	 * Mirror of initializeContents: the same positions in the same order, writing every persisted
	 * value, including the hash code, back to the GenericObject.
	 */
	public void flushContents(com.odi.GenericObject genobj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		genobj.setIntField(1, ODITheHashCode, ci);
		genobj.setStringField(2, agencia, ci);
		genobj.setStringField(3, conta, ci);
		genobj.setStringField(4, numeroCheque, ci);
		genobj.setStringField(5, identidade, ci);
		genobj.setStringField(6, valor, ci);
		genobj.setStringField(7, telefone, ci);
		genobj.setStringField(8, banco, ci);
		genobj.setClassField(9, data, ci);
		genobj.setClassField(10, chave, ci);
		genobj.setClassField(11, cgcCpf, ci);
		genobj.setStringField(12, ddd, ci);
		genobj.setBooleanField(13, confirmacaoTelefone, ci);
		genobj.setStringField(14, tipoCartao, ci);
		genobj.setClassField(15, dataNascimentoCliente, ci);
		genobj.setStringField(16, nomeCliente, ci);
		genobj.setStringField(17, codigoCliente, ci);
		genobj.setStringField(18, origemDocumento, ci);
		genobj.setStringField(19, compensacao, ci);
	}
	/**
	 * Resets every persisted value to its Java default, including the hash code to 0 and
	 * confirmacaoTelefone to false. The phone-confirmation default of true is not restored.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		agencia = null;
		conta = null;
		numeroCheque = null;
		identidade = null;
		valor = null;
		telefone = null;
		banco = null;
		data = null;
		chave = null;
		cgcCpf = null;
		ddd = null;
		confirmacaoTelefone = false;
		tipoCartao = null;
		dataNascimentoCliente = null;
		nomeCliente = null;
		codigoCliente = null;
		origemDocumento = null;
		compensacao = null;
	}
	/**
	 * Called by DadosChequeClassInfo.create. It skips the key and null checks and leaves the
	 * attributes empty until initializeContents fills them, although the field initializer still
	 * draws a hash code first.
	 */
	public DadosCheque(com.odi.ClassInfo ci) { 
	}
	
	}
