/*
 * Models a client as a persistent object: a Pessoa (physical or legal person) plus a purchase
 * limit, commercial address, fax, last-movement date, reference code and external code. Name, main
 * address and both phones are read and written through the held Pessoa; the other values live in
 * this object's own fields. Every getter calls fetch first so persistent state is loaded. Setters
 * of own fields call ObjectStore.dirty only when pstIsDirty reports bit 2 of ODIObjectState.
 * initializeContents, flushContents and clearContents move the eight persistent fields to and from
 * a GenericObject by index. backup builds a separate Cliente copy, and main runs a self-test
 * through Testador.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.IOException;
import java.io.Serializable;

/**
 * <b>Responsabilidades:</b>
 * <ul>
 * <li>Armazenar informações sobre um cliente</li>
 * <li>Fazer a persistência com o banco de dados</li>
 * <li>Verificar a validade do nome e do limite de compras</li>
 * </ul>
 * 
 * Dados de um cliente: pessoa, limite de compras, endereço comercial, fax, data da última movimentação,
 * referência e código externo.
 */
public class ClienteTransacao implements Serializable, IPersistent {
	/**
	 * Hash code taken from the HashPersistent counter when the object is built, not computed from
	 * its contents; it is persisted as field 1 and returned unchanged by hashCode.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * Holds the name, identification code, main address and both contact phones, so getNome,
	 * getEndereco, getTelefone1 and getTelefone2 delegate to it.
	 */
	private Pessoa pessoa;

	/**
	 * Starts at zero in both public constructors; setValorLimiteCompra only stores values rescaled
	 * to two decimals and not below 0.00.
	 */
	private CSIBigDecimal valorLimiteCompra;

	private Endereco enderecoComercial;
	private Telefone numeroFax;

	private Data dataUltimaMovimentacao;
	private CodigoPessoa referencia;

	private static final String MENSAGEM1 = "CL07";
	private static final String MENSAGEM2 = "CL08";
	private static final String MENSAGEM3 = "CL03";

	private String codigoExterno;

	/**
	 * Leaves pessoa null, so getNome, getCodigoPessoa, getEndereco and the phone getters throw
	 * NullPointerException until setPessoa is called.
	 */
	public ClienteTransacao() {
		valorLimiteCompra = CSIBigDecimal.getZero();
	};

	/**
	 * Constroi uma instância de ClienteTransacao, apenas com informações da pessoa.
	 * 
	 * @param pessoa Dados do cliente.
	 * @throws ExcecaoIdentificacaoInvalida Se a pessoa for nula.
	 */
	public ClienteTransacao(Pessoa pessoa) throws ExcecaoStringInvalido, ExcecaoIdentificacaoInvalida {
		valorLimiteCompra = CSIBigDecimal.getZero();
		// Rejects a null person with ExcecaoIdentificacaoInvalida, unlike setPessoa, which accepts
		// null.
		if (pessoa == null) throw new ExcecaoIdentificacaoInvalida(MENSAGEM2);
		this.pessoa = pessoa;

	}

	/**
	 * Returns a new Cliente built from fresh copies of the person's identification and of the
	 * addresses, phones and date, or null when the identification cannot be copied. The branch
	 * depends on the runtime type of the person: a PessoaFisica is copied with its CPF, and any
	 * other person is cast to PessoaJuridica.
	 */
	public Cliente backup() {
		Cliente result = null;

		// Faz back up de uma pessoa...
		if (getPessoa() instanceof PessoaFisica) {

			// Copia a pessoa, para backup.
			PessoaFisica referencia2;
			PessoaFisica temp = (PessoaFisica) getPessoa();

			CPF cpf = null;

			try {
				// Builds a new CPF from code and check digit rather than sharing the original. Any
				// failure here, including a person with no CPF, makes backup return null.
				cpf = new CPF(temp.getCPF().getCodigo(), temp.getCPF().getDigitoVerificador());
			} catch (Exception e) {
				return null;
			}

			try {
				referencia2 = new PessoaFisica(cpf);
			} catch (ExcecaoCodigoInvalido e) {
				e.printStackTrace();
				return null;
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
				return null;
			}

			try {
				referencia2.setIdentidade(temp.getIdentidade());
				referencia2.setEstadoCivil(temp.getEstadoCivil());
				referencia2.setSexo(temp.getSexo());
				// Identidade, estado civil and sexo are passed over as they are, but the birth
				// date is rebuilt with new Data.
				referencia2.setDataNascimento(new Data(temp.getDataNascimento()));

				try {
					// An exception in any of these steps is only printed, so the Cliente built so
					// far is still returned with the remaining fields unset.
					result = new Cliente(referencia2);
					// The limit object itself is handed to the copy, not rebuilt like the
					// addresses and phones.
					result.setValorLimiteCompra(getValorLimiteCompras());
					result.setEndereco(new Endereco(getEndereco()));
					result.setEnderecoComercial(new Endereco(getEnderecoComercial()));
					result.setTelefone1(new Telefone(getTelefone1()));
					result.setTelefone2(new Telefone(getTelefone2()));
					result.setFax(new Telefone(getFax()));
					result.setDataUltimaMovimentacao(new Data(getDataUltimaMovimentacao()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}

		}

		else {

			PessoaJuridica referencia2;
			PessoaJuridica temp = (PessoaJuridica) getPessoa();

			CGC cgc = null;

			try {
				// Here a failure is silently ignored and cgc stays null when it is passed to the
				// PessoaJuridica constructor.
				cgc = new CGC(temp.getCGC().getCodigo(), temp.getCGC().getDigitoVerificador());
			} catch (Exception e) {}

			try {
				referencia2 = new PessoaJuridica(cgc);
			} catch (ExcecaoCodigoInvalido e) {
				e.printStackTrace();

				return null;
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
				return null;
			}

			try {
				referencia2.setInscricaoEstadual(temp.getInscricaoEstadual());
				referencia2.setRazaoSocial(temp.getRazaoSocial());
				referencia2.setTipoInscrEstadual(temp.getTipoInscrEstadual());

				try {
					result = new Cliente(referencia2);
					result.setValorLimiteCompra(getValorLimiteCompras());
					result.setEndereco(new Endereco(getEndereco()));
					result.setEnderecoComercial(new Endereco(getEnderecoComercial()));
					result.setTelefone1(new Telefone(getTelefone1()));
					result.setTelefone2(new Telefone(getTelefone2()));
					result.setFax(new Telefone(getFax()));
					result.setDataUltimaMovimentacao(new Data(getDataUltimaMovimentacao()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Faz uma comparação baseado no código da pessoa.
	 * 
	 * @return boolean Se é esse cliente (<code>true</code>) ou não (<code>false</code>).
	 */
	public boolean compara(CodigoPessoa idCliente) {
		// The result comes from CodigoPessoa.equals, so two clients match when their CPF or CGC
		// codes are equal, whatever their other data.
		return getCodigoPessoa().equals(idCliente);
	}

	/**
	 * Prints every field to standard output. Each phone prints only when it is not null, as "(DDD)
	 * number x extension".
	 */
	public void dump() {
		fetch();
		System.out.println("Informacoes sobre o cliente: " + getNome());
		System.out.println("Limite de compras: " + valorLimiteCompra);

		// Enderecos...
		System.out.println("Endereco: " + getEndereco());
		System.out.println("Endereco de entrega: " + enderecoComercial);

		// Telefones...
		if (numeroFax != null) {
			System.out.println("Fax: (" + numeroFax.getDDD() + ") "
					+ numeroFax.getNumero() + " x "
					+ numeroFax.getRamal());
		}

		Telefone telefoneContato1 = getTelefone1();

		if (telefoneContato1 != null) {
			System.out.println("Telefone Contato 1: (" + telefoneContato1.getDDD()
					+ ") " + telefoneContato1.getNumero() + " x "
					+ telefoneContato1.getRamal());
		}

		Telefone telefoneContato2 = getTelefone2();

		if (telefoneContato2 != null) {
			System.out.println("Telefone Contato 2: (" + telefoneContato2.getDDD()
					+ ") " + telefoneContato2.getNumero() + " x "
					+ telefoneContato2.getRamal());
		}
		// The person is cast according to the type of its code: a CPF means PessoaFisica, anything
		// else is treated as PessoaJuridica.
		if (getCodigoPessoa() instanceof CPF) {
			System.out.println("CPF: " + getCodigoPessoa());
			PessoaFisica pf = (PessoaFisica) getPessoa();
			System.out.println("Identidade: " + pf.getIdentidade());
			System.out.println("Sexo: " + pf.getSexo());
			System.out.println("Estado civil: " + pf.getEstadoCivil());
			System.out.println("Data nasc: " + pf.getDataNascimento());
		}

		else {
			System.out.println("CGC: " + getCodigoPessoa());
			PessoaJuridica pj = (PessoaJuridica) getPessoa();
			System.out.println("Razao social: " + pj.getRazaoSocial());
			System.out.println("Inscricao estadual: " + pj.getInscricaoEstadual());
			System.out.println("Tipo inscr estadual: " + pj.getTipoInscrEstadual());
		}
	}

	/**
	 * <code>this.equals(Object o)</code> será verdadeiro se o outro objeto for um <code>Cliente</code> com nome,
	 * pessoa, tipo, limite de compras, telefones, fax, data da última movimentação e endereços iguais.
	 * 
	 * @param o Objeto a ser comparado.
	 * @return boolean Se é igual (<code>true</code>) ou não (<code>false</code>) a esse.
	 */
	public boolean equals(Object o) {
		// The other object must be a Cliente, not just a ClienteTransacao. Each pair of values
		// goes through Procedimentos.compara, and the reference and external code are not
		// compared.
		if (o != null && o instanceof Cliente) {
			Cliente tr = (Cliente) o;
			if (Procedimentos.compara(getNome(), tr.getNome())
					&& Procedimentos.compara(getFax(), tr.getFax())
					&& Procedimentos.compara(getPessoa(), tr.getPessoa())
					&& Procedimentos.compara(getTipoCliente(), tr.getTipoCliente())
					&& Procedimentos.compara(getValorLimiteCompras(), tr
							.getValorLimiteCompras())
					&& Procedimentos.compara(getTelefone1(), tr.getTelefone1())
					&& Procedimentos.compara(getTelefone2(), tr.getTelefone2())
					&& Procedimentos.compara(getDataUltimaMovimentacao(), tr
							.getDataUltimaMovimentacao())
					&& Procedimentos.compara(getEnderecoComercial(), tr
							.getEnderecoComercial())
					&& Procedimentos.compara(getEndereco(), tr.getEndereco())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The person's CPF or CGC serves as the storage key, so two clients with the same code have
	 * the same key.
	 */
	public Chave getChave() {
		return getCodigoPessoa();
	}

	public String getChaveString() {
		return getChave().toString();
	}

	/**
	 * fetch must run before pessoa is read, or a not yet loaded object would still have pessoa
	 * null.
	 */
	public CodigoPessoa getCodigoPessoa() {
		fetch();
		return pessoa.getIdentificacao();
	}

	/**
	 * Data em que se executou a última movimentação do cliente.
	 * 
	 * @return Data Data da última movimentação.
	 */
	public Data getDataUltimaMovimentacao() {
		fetch();
		return dataUltimaMovimentacao;
	}

	public Endereco getEndereco() {
		fetch();
		return pessoa.getEndereco();
	}

	public Endereco getEnderecoComercial() {
		fetch();
		return enderecoComercial;
	}

	public Telefone getFax() {
		fetch();
		return numeroFax;
	}

	public String getNome() {
		fetch();
		return pessoa.getNome();
	}

	public Pessoa getPessoa() {
		fetch();
		return this.pessoa;
	}

	public CodigoPessoa getReferencia() {
		fetch();
		return this.referencia;
	}

	/**
	 * getPessoa performs the fetch, so this getter needs no fetch of its own.
	 */
	public Telefone getTelefone1() {
		return getPessoa().getTelefone();
	}

	public Telefone getTelefone2() {
		return getPessoa().getTelefone2();
	}

	/** @return 1 para pessoa física (CPF), 2 para pessoa jurídica. */
	public int getTipoCliente() {
		// For example, a client built from new CPF("111444777", "35") yields 1, and one built from
		// a CGC yields 2.
		return getCodigoPessoa() instanceof CPF ? 1
				: 2;
	}

	public CSIBigDecimal getValorLimiteCompras() {
		fetch();
		return valorLimiteCompra;
	}

	/**
	 * Self-test. Each check passes Testador a label, the expected value and the actual one.
	 * Invalid inputs are expected to throw, and the catch then prints the same text as expected.
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			t = new Testador("Cliente");

			// Criacao do cliente...

			CPF cpf = new CPF("111444777", "35");
			PessoaFisica pf = new PessoaFisica(cpf);
			pf.setIdentidade(new Identidade("123456"));

			Cliente c = new Cliente(pf);

			t.imprime("Nome: ", "Joao Exemplo", c.getNome());
			t.imprime("Chave: ", cpf, c.getChave());
			t.imprime("Dados da pessoa: ", pf, (PessoaFisica) c.getPessoa());
			t.imprime("Valor limite de compras: ",new CSIBigDecimal("0", 2), c.getValorLimiteCompras());

			Data d = new Data();
			c.setDataUltimaMovimentacao(d);
			t.imprime("Data de ultima movimentacao: ", d, c.getDataUltimaMovimentacao());

			// Enderecos...
			
			try {
				Endereco e = new Endereco(31, "Rua Exemplo", "Recife", "PE", "00000-000");
				c.setEndereco(e);
				t.imprime("Endereco: ", e, c.getEndereco());

				e = new Endereco(0, "Av. Modelo", "Recife", "PE", "00001");
				c.setEnderecoComercial(e);
				t.imprime("Endereco de entrega: ", e, c.getEnderecoComercial());
			} catch (Exception excp) {}

			// Telefones...
			try {
				Telefone tel = new Telefone("081", "555.0101", "");
				c.setTelefone1(tel);
				t.imprime("Telefone contato 1: ", tel, c.getTelefone1());

				tel = new Telefone("081", "555.0102", "230");
				c.setTelefone2(tel);
				t.imprime("Telefone contato 2: ", tel, c.getTelefone2());

				tel = new Telefone("011", "5555.0103", "");
				c.setFax(tel);
				t.imprime("Fax: ", tel, c.getFax());
			} catch (Exception excp) {}

			// Testar limites dos valores

			try {
				// A limit of 10 is stored as 10.00 after setValorLimiteCompra rescales it.
				c.setValorLimiteCompra(new CSIBigDecimal("10", 2));
				t.imprime("Valor limite compras: ", "ok 10.0", "ok "
						+ c.getValorLimiteCompras());
			} catch (ExcecaoCSIBigDecimalInvalido e) {
				t.imprime("Valor limite compras: ", "ok 10.0", "ERRO");
			}

			// Valor negativo deve ser rejeitado.
			try {
				// -1 becomes -1.00, which is below 0.00, so the setter throws and the message
				// printed by the catch matches the expected "erro.".
				c.setValorLimiteCompra(new CSIBigDecimal("-1", 2));
				t.imprime("Valor limite compras: ", "erro.", "OK "
						+ c.getValorLimiteCompras());
			} catch (ExcecaoCSIBigDecimalInvalido e) {
				t.imprime("Valor limite compras: ", "erro.", "erro.");
			}

			// Testar nome...
			try {
				c.setNome("Joao Exemplo Junior");
				t.imprime("Nome: ", "ok = Joao Exemplo Junior", "ok = "
						+ c.getNome());
			} catch (ExcecaoStringInvalido e) {
				t.imprime("Nome: ", "ok = Joao Exemplo Junior", "ERRO!!!");
			}

			// Erros na criacao de nomes de pessoas...

			try {
				// Both the empty and the null name are caught by setNome before pessoa.setNome is
				// reached.
				c.setNome("");
				t.imprime("Nome: ", "Erro, nome vazio.", "OK = " + c.getNome());
			} catch (ExcecaoStringInvalido e2) {
				t.imprime("Nome: ", "Erro, nome vazio.", "Erro, nome vazio.");
			}

			try {
				c.setNome(null);
				t.imprime("Nome: ", "Erro, nome nulo.", "OK = " + c.getNome());
			} catch (ExcecaoStringInvalido e3) {
				t.imprime("Nome: ", "Erro, nome nulo.", "Erro, nome nulo.");
			}

			t.finaliza();

		} catch (IOException e1) {
			System.out.println("Erro: " + e1);
			System.exit(1);
		} catch (Exception  e) {
			try {
			t.imprime("ERRO!", "Não sei", "Erro! Exceção não esperada!!!");
			} catch(Exception e1) {}
			System.exit(1);
		}
	}

	public void setDataUltimaMovimentacao(Data data) throws ExcecaoDadoInvalido {
		// Same pattern for every own-field setter: the change is registered with ObjectStore only
		// when bit 2 of ODIObjectState is set, and the field is assigned in both cases.
		if (pstIsDirty()) ObjectStore.dirty(this);
		dataUltimaMovimentacao = data;
	}

	/**
	 * The address is written into the held Pessoa, not into this object, so no dirty call is made
	 * here.
	 */
	public void setEndereco(Endereco endereco) throws ExcecaoDadoInvalido {
		fetch();
		pessoa.setEndereco(endereco);
	}

	public void setEnderecoComercial(Endereco endereco) throws ExcecaoDadoInvalido {
		if (pstIsDirty()) ObjectStore.dirty(this);
		enderecoComercial = endereco;
	}

	public void setFax(Telefone fax) throws ExcecaoDadoInvalido {
		if (pstIsDirty()) ObjectStore.dirty(this);
		numeroFax = fax;
	}

	public void setNome(String nome) throws ExcecaoStringInvalido, ExcecaoDadoInvalido {
		fetch();
		// The name rule applies here, before delegating: null or length 0 throws
		// ExcecaoStringInvalido with MENSAGEM3, and the person keeps its old name.
		if (nome == null || nome.length() == 0) { throw new ExcecaoStringInvalido(
				MENSAGEM3); }

		pessoa.setNome(nome);
	}

	public void setReferencia(CodigoPessoa novaReferencia) throws ExcecaoDadoInvalido {
		if (pstIsDirty()) ObjectStore.dirty(this);
		referencia = novaReferencia;
	}

	public void setTelefone1(Telefone telefone) throws ExcecaoDadoInvalido {
		getPessoa().setTelefone(telefone);
	}

	public void setTelefone2(Telefone telefone) throws ExcecaoDadoInvalido {
		getPessoa().setTelefone2(telefone);
	}

	/**
	 * The argument is ignored and nothing is stored.
	 */
	public void setValida(IntValidaCliente newValida) throws ExcecaoDadoInvalido {}

	public void setValorLimiteCompra(CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido, ExcecaoDadoInvalido {
		fetch();
		// Rescaling to two decimals happens first, so the comparison and the stored value both use
		// the two-decimal form: 10 becomes 10.00.
		novoValor = novoValor.setScale(2, 4);
		if (novoValor.lesser(new CSIBigDecimal("0", 2))) { throw new ExcecaoCSIBigDecimalInvalido("CL05"); }
		// The dirty mark comes after validation, so a rejected value leaves the object unmarked as
		// well as unchanged.
		if (pstIsDirty()) ObjectStore.dirty(this);
		valorLimiteCompra = novoValor;
	}

	/**
	 * Calls the getters in turn, so it fetches the object and needs a non-null pessoa. The type
	 * appears as 1 or 2 from getTipoCliente.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Cliente[");
		sb.append(getNome());
		sb.append(",");
		sb.append(getCodigoPessoa());
		sb.append(",");
		sb.append(getEndereco());
		sb.append(",");
		sb.append(getEnderecoComercial());
		sb.append(",");
		sb.append(getFax());
		sb.append(",");
		sb.append(getPessoa());
		sb.append(",");
		sb.append(getReferencia());
		sb.append(",");
		sb.append(getTelefone1());
		sb.append(",");
		sb.append(getTelefone2());
		sb.append(",");
		sb.append(getTipoCliente());
		sb.append(",");
		sb.append(getValorLimiteCompras());
		sb.append("]");
		return sb.toString();
	}

	public String getCodigoExterno() {
		fetch();
		return codigoExterno;
	}

	public void setCodigoExterno(String newCodigoExterno) {
		if (pstIsDirty()) ObjectStore.dirty(this);
		codigoExterno = newCodigoExterno;
	}

	/**
	 * Replaces the whole person, including name, address and phones, and performs no null check.
	 */
	public void setPessoa(Pessoa pessoa) {
		if (pstIsDirty()) ObjectStore.dirty(this);
		this.pessoa = pessoa;
	}

	/** Carrega o estado persistente do objeto, se ainda não carregado. */
	private void fetch() {
		// A negative state byte, meaning its high bit is set, causes ObjectStore.fetch to load the
		// fields. Any value from 0 to 127 skips the load.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
	}

	/** Indica se as alterações devem ser registradas no ObjectStore. */
	private boolean pstIsDirty() {
		// Tests bit 2 of the state byte: for example, state 2 or 3 returns true, and 0 or 1
		// returns false.
		return (ODIObjectState & 2) != 0;
	}

	private static final long serialVersionUID = -5993725109430794911L;
	/**
	 * Transient, so the object-store reference is not carried through Java serialization.
	 */
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Looked up by fully qualified class name; initializeContents and flushContents pass it to
	 * every field access.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.clientes.ClienteTransacao");

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference newRef) {
		ODIref = newRef;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newState) {
		ODIObjectState = newState;
	}

	/**
	 * The copy keeps the same field references, but gets a new hash code, no store reference and
	 * state 0. That detaches it from the persistent original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		fetch();
		ClienteTransacao myOdiClone = (ClienteTransacao) super.clone();
		myOdiClone.ODITheHashCode = myOdiClone.ODIComputeHashCode();
		myOdiClone.ODIref = null;
		myOdiClone.ODIObjectState = 0;
		return myOdiClone;
	}

	public int hashCode() {
		fetch();
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Indices 1 to 8 follow the order of the fields array in ClienteTransacaoClassInfo; reordering
	 * either side mixes up the values.
	 */
	public void initializeContents(GenericObject odiGenericObject) {
		ODITheHashCode = odiGenericObject.getIntField(1, myOdiClassInfoInstance);
		pessoa = (Pessoa) odiGenericObject.getClassField(2, myOdiClassInfoInstance);
		valorLimiteCompra = (CSIBigDecimal) odiGenericObject.getClassField(3, myOdiClassInfoInstance);
		enderecoComercial = (Endereco) odiGenericObject.getClassField(4, myOdiClassInfoInstance);
		numeroFax = (Telefone) odiGenericObject.getClassField(5, myOdiClassInfoInstance);
		dataUltimaMovimentacao = (Data) odiGenericObject.getClassField(6, myOdiClassInfoInstance);
		referencia = (CodigoPessoa) odiGenericObject.getClassField(7, myOdiClassInfoInstance);
		codigoExterno = (String) odiGenericObject.getStringField(8, myOdiClassInfoInstance);
	}

	/**
	 * Writes the same eight values in the same index order that initializeContents reads.
	 */
	public void flushContents(GenericObject odiGenericObject) {
		odiGenericObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		odiGenericObject.setClassField(2, pessoa, myOdiClassInfoInstance);
		odiGenericObject.setClassField(3, valorLimiteCompra, myOdiClassInfoInstance);
		odiGenericObject.setClassField(4, enderecoComercial, myOdiClassInfoInstance);
		odiGenericObject.setClassField(5, numeroFax, myOdiClassInfoInstance);
		odiGenericObject.setClassField(6, dataUltimaMovimentacao, myOdiClassInfoInstance);
		odiGenericObject.setClassField(7, referencia, myOdiClassInfoInstance);
		odiGenericObject.setStringField(8, codigoExterno, myOdiClassInfoInstance);
	}

	/**
	 * Nulls every persistent field and zeroes the hash code. A getter called afterwards fails on
	 * pessoa unless fetch reloads the state first.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		pessoa = null;
		valorLimiteCompra = null;
		enderecoComercial = null;
		numeroFax = null;
		dataUltimaMovimentacao = null;
		referencia = null;
		codigoExterno = null;
	}

	/**
	 * Used by ClienteTransacaoClassInfo.create. It leaves pessoa and the limit null, while
	 * ODITheHashCode still gets a counter value from its initializer, until initializeContents
	 * fills the fields.
	 */
	public ClienteTransacao(ClassInfo ci) {}
}
