package com.fensaro.info.clientes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * @customizable
 */
public class ClienteCartaoValida
	extends ClienteCartao {
	/**
	 * Shared default policy used whenever setValida receives null, so dinamicValida is set to a
	 * non-null policy after setValida.
	 */
	private static final IntValidaClienteCartao staticValida = new ValidaClienteCartaoPadrao();
	private IntValidaClienteCartao dinamicValida;

	public ClienteCartaoValida(Pessoa pessoa, String numCartao)
		throws ExcecaoIdentificacaoInvalida, ExcecaoStringInvalido {
		super(pessoa, numCartao);
	}

	/**
	 * Construtor do objeto de cadastro. Se o parâmetro valida for diferente de
	 * null, é utilizado um objeto de valida com políticas específicas.
	 */
	public ClienteCartaoValida(
		Pessoa pessoa,
		String numCartao,
		IntValidaClienteCartao valida)
		throws
			ExcecaoIdentificacaoInvalida,
			ExcecaoStringInvalido,
			ExcecaoDadoInvalido {
		super(pessoa, numCartao);
		setValida(valida);
	}

	/**
	 * Obtém a implementação do objeto valida que será utilizado na validação
	 * do objeto.
	 */
	private IntValidaClienteCartao getValida() {
		// carrega o estado persistente antes do acesso ao campo
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Null until setValida runs or initializeContents loads it, so the validating setters
		// depend on the policy already being set.
		return dinamicValida;
	}

	/**
	 * Define a data de criação do cadastro.
	 */
	public void setDataCriacao(Data novaDataCriacao)
		throws ExcecaoDadoInvalido {
		getValida().validaDataCriacao(novaDataCriacao);
		super.setDataCriacao(novaDataCriacao);
	}

	/**
	 * Define a data da última movimentação.
	 */
	public void setDataUltimaMovimentacao(Data data)
		throws ExcecaoDadoInvalido {
		getValida().validaDataUltimaMovimentacao(data);
		super.setDataUltimaMovimentacao(data);
	}

	/**
	 * Define o endereço comercial associado ao cadastro.
	 */
	public void setEnderecoComercial(Endereco endereco)
		throws ExcecaoDadoInvalido {
		getValida().validaEnderecoComercial(endereco);
		super.setEnderecoComercial(endereco);
	}

	/**
	 * Define o fax associado ao cadastro.
	 */
	public void setFax(Telefone fax)
		throws ExcecaoDadoInvalido {
		getValida().validaFax(fax);
		super.setFax(fax);
	}

	/**
	 * Define o número do cartão associado a pessoa.
	 */
	public void setNumeroCartao(String novoNumeroCartao)
		throws ExcecaoDadoInvalido {
		getValida().validaNumeroCartao(novoNumeroCartao);
		super.setNumeroCartao(novoNumeroCartao);
	}

	/**
	 * Define a referência associada ao cadastro.
	 */
	public void setReferencia(Pessoa novaReferencia)
		throws ExcecaoDadoInvalido {
		getValida().validaReferencia(novaReferencia);
		super.setReferencia(novaReferencia);
	}

	/**
	 * Define a política de validação do cadastro.
	 */
	public void setValida(IntValidaCliente newValida)
		throws ExcecaoDadoInvalido {
		// Persistent state is fetched first so the field write below acts on loaded contents, not
		// on a hollow object.
		if (((ObjetoCadastro) this).ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The parameter type is the broader IntValidaCliente; only null or a card-specific policy
		// is accepted, anything else raises ExcecaoDadoInvalido.
		if (newValida == null || newValida instanceof IntValidaClienteCartao) {
			if (newValida != null) {
				// Bit 2 of the object state must be checked before the write so the store records
				// the change.
				if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);
				dinamicValida = (IntValidaClienteCartao)newValida;
			} else {
				if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);
				dinamicValida = staticValida;
			}
		} else
			throw new ExcecaoDadoInvalido();
	}

	/**
	 * Define o valor do limite de compra associado ao cliente cartão.
	 */
	public void setValorLimiteCompra(CSIBigDecimal valor)
		throws
			ExcecaoCSIBigDecimalInvalido,
			ExcecaoDadoInvalido {
		// Rounds to two decimal places with rounding mode 4 before validation, so the policy
		// checks the value that is stored, for example 10.005 becomes 10.01.
		CSIBigDecimal newValor = valor.setScale(2, 4);
		getValida().validaValorLimiteCompra(newValor);
		super.setValorLimiteCompra(newValor);
	}

	/**
	 * ODI method
	 */
	public void initializeContents(GenericObject gobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Field index 1 must match the order used by flushContents; the superclass fields are
		// handled after this class's own field.
		dinamicValida = 
			(IntValidaClienteCartao)
				gobj.getInterfaceField(1, ci);
		super.initializeContents(gobj);
	}

	/**
	 * ODI method
	 */
	public void flushContents(GenericObject gobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		gobj.setInterfaceField(1, dinamicValida, ci);
		super.flushContents(gobj);
	}

	/**
	 * ODI method
	 */
	public void clearContents() {
		// Drops the policy reference when the store clears the object; getValida refetches before
		// the next read.
		dinamicValida = null;
		super.clearContents();
	}

	/**
	 * @ODIkeep
	 */
	public ClienteCartaoValida(ClassInfo info) {
		super(info);
	}

	/**
	 * Static class info reference field.
	 */
	static ClassInfo myOdiClassInfoInstance = null;

	/**
	 * Static ClassInfo initializer.
	 */
	static {
		myOdiClassInfoInstance =
			ClassInfo.get("com.fensaro.info.clientes.ClienteCartaoValida");
	}
}
