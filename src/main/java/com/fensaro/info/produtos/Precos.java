package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.util.HashPersistent;

/**
 * Representa conjunto de precos de um produto.
 *
 */
public class Precos implements java.io.Serializable, com.odi.IPersistent {

	/**
	 * O hash code.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Preço da venda (no caso de não existir, o atributo fica nulo).
	 */
	public PrecoVenda precoPraticado;
	/**
	 * Preço de custo (o atributo fica nulo, no caso de não existir).
	 */
	public Preco precoCusto;
	/**
	 * Preço da transferência (o atributo fica nulo, no caso de não existir).
	 */
	public Preco precoTransferencia;
	/**
	 * Preço padrão, que não pode ficar nulo.
	 */
	public PrecoPadrao precoPadrao;
	private static final long serialVersionUID = -6057638105627718617L;

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.produtos.Precos");

	/**
	 * Creates a new empty Precos object.
	 */
	public Precos() {
		precoPraticado = null;
		precoCusto = null;
		precoTransferencia = null;
		precoPadrao = null;
	}

	/**
	 * Construtor de um novo objeto Precos a partir de quatro objetos Preco.
	 * @param prCusto o preço de custo.
	 * @param prTransferencia o preço de transferência.
	 * @param prVenda o preço da venda.
	 * @param prPadrao o preço padrão.
	 */
	public Precos(
		Preco prCusto,
		Preco prTransferencia,
		PrecoVenda prVenda,
		PrecoPadrao prPadrao) {

		precoPraticado = null;
		precoCusto = null;
		precoTransferencia = null;
		precoPadrao = null;

		// A zero cost is kept as null, so getPrecoCusto later returns a fresh zero Preco rather
		// than this instance.
		if (prCusto.getValor().equals(CSIBigDecimal.getZero())) {
			this.precoCusto = null;
		} else {
			this.precoCusto = prCusto;
		}
		if (prTransferencia.getValor().equals(CSIBigDecimal.getZero())) {
			this.precoTransferencia = null;
		} else {
			this.precoTransferencia = prTransferencia;
		}
		this.precoPadrao = prPadrao;
		// The sale price is stored only when it differs from the default price in both value and
		// origin; a null field means the sale price equals the default, and getPrecoVenda rebuilds
		// it from precoPadrao. Unlike the setters, this constructor does no null check, so any
		// null argument throws NullPointerException.
		if (prPadrao.getValor().equals(prVenda.getValor())
			&& prPadrao.getOrigemPreco().equals(prVenda.getOrigemPreco())) {
				
			this.precoPraticado = null;
		} else {
			this.precoPraticado = prVenda;
		}
	}

	/**
	 * Construtor de um novo objeto
	 *  a partir de outro objeto Precos.
	 * @param p o objeto original a ser copiado.
	 */
	public Precos(Precos p) {
		precoPraticado = null;
		precoCusto = null;
		precoTransferencia = null;
		precoPadrao = null;

		// Each field read is preceded by a fetch of the source, so a persistent copy whose state
		// is still negative is loaded from the store before its fields are read.
		if (p.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(p);
		}
		this.precoPraticado = p.precoPraticado;
		if (p.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(p);
		}
		this.precoCusto = p.precoCusto;
		if (p.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(p);
		}
		this.precoTransferencia = p.precoTransferencia;
		if (p.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(p);
		}
		this.precoPadrao = p.precoPadrao;
	}

	/**
	 * Construtor de um novo objeto Precos a partir de quatro objetos Preco.
	 * @param prCusto o preço de custo não pode ser nulo.
	 * @param prTransferencia o preço de transferência não pode ser nulo.
	 * @param prVenda o preço da venda não pode ser nulo.
	 * @param prPadrao o preço padrão não pode ser nulo.
	 * @exception ExcecaoPrecoVendaInvalido no caso de ser nulo o preço de venda.
	 * @exception ExcecaoPrecoPadraoInvalido no caso de ser nulo o preco padrão.
	 * @exception ExcecaoPrecoCustoInvalido no caso de ser nulo o preço de custo.
	 * @exception ExcecaoPrecoTransferenciaInvalido no caso de ser nulo o preço
	 *  de transferência.
	 */
	public Precos(
		PrecoVenda prVenda,
		Preco prCusto,
		Preco prTransferencia,
		PrecoPadrao prPadrao)
		throws
			ExcecaoPrecoVendaInvalido,
			ExcecaoPrecoPadraoInvalido,
			ExcecaoPrecoCustoInvalido,
			ExcecaoPrecoTransferenciaInvalido {
		precoPraticado = null;
		precoCusto = null;
		precoTransferencia = null;
		precoPadrao = null;
		// Order matters: the sale price is set while precoPadrao is still null, so it is always
		// stored; setPrecoPadrao then clears it if it matches the new default.
		this.setPrecoVenda(prVenda);
		this.setPrecoCusto(prCusto);
		this.setPrecoTransferencia(prTransferencia);
		this.setPrecoPadrao(prPadrao);

	}

	/**
	 * Verifica se o objeto em questão é igual a este objeto Precos.
	 * @param obj o objeto em questão.
	 * @return verdadeiro ou falso.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof Precos)) {
			return false;
		}
		Precos p = (Precos) obj;
		// Compares through the getters, so a null cost or transfer equals an explicit zero one,
		// and a null sale price equals one that matches the default. hashCode is not derived from
		// these fields, so equal objects can have different hash codes.
		if (Procedimentos.compara(this.getPrecoCusto(), p.getPrecoCusto())
			&& Procedimentos.compara(
				this.getPrecoPadrao(),
				p.getPrecoPadrao())
			&& Procedimentos.compara(
				this.getPrecoTransferencia(),
				p.getPrecoTransferencia())
			&& Procedimentos.compara(
				this.getPrecoVenda(),
				p.getPrecoVenda())) {
			return true;
		}
		return false;
	}

	/**
	 * Devolve o preço de custo deste objeto (cria o objeto com o valor zero,
	 *  caso ele ainda não esteja setado).
	 * @return o preço de custo.
	 */
	public Preco getPrecoCusto() {
		// A negative state means the persistent fields are not loaded yet; fetch fills them before
		// they are read.
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (this.precoCusto == null) {
			// A new zero object is returned on every call, so changes to it are not kept in this
			// instance.
			return new Preco(CSIBigDecimal.getZero());
		}
		return this.precoCusto;
	}

	/**
	 * Devolve o preço padrão para venda do produto.
	 * @return o preço padrão para venda.
	 */
	public PrecoPadrao getPrecoPadrao() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return this.precoPadrao;
	}

	/**
	 * Devolve o preço de transferência deste objeto (cria o objeto com o
	 *  valor zero, caso ele ainda não esteja setado).
	 * @return o preço de transferência.
	 */
	public Preco getPrecoTransferencia() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (this.precoTransferencia == null) {
			return new Preco(CSIBigDecimal.getZero());
		}
		return this.precoTransferencia;
	}

	/**
	 * Devolve o preço para venda do produto (devolve o preço padrão, no caso
	 *  de o preço para venda não ter um valor definido).
	 * @return o preço para venda do produto.
	 */
	public PrecoVenda getPrecoVenda() {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// If rebuilding from precoPadrao fails, for example because precoPadrao is null, the
		// exception is swallowed and null is returned.
		if (this.precoPraticado == null) {
			try {
				return new PrecoVenda(
					this.precoPadrao.getValor(),
					this.precoPadrao.getOrigemPreco());
			} catch (Exception e) {
			}
		}
		return this.precoPraticado;
	}

	/**
	 * Método para testes.
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			String nomeDaClasse = "Precos";
			t = new Testador(nomeDaClasse);
			Constante cons1 = new Constante("0", "Origem0");
			PrecoVenda preco1 =
				new PrecoVenda(new CSIBigDecimal("100", 2), cons1);
			Preco preco2 = new Preco(new CSIBigDecimal("200", 2));
			Preco preco3 = new Preco(new CSIBigDecimal("125", 2));
			PrecoPadrao preco4 =
				new PrecoPadrao(
					new CSIBigDecimal("15", 2),
					cons1,
					new Data(1, 1, 1));
			PrecoVenda preco6 =
				new PrecoVenda(new CSIBigDecimal("1000", 2), cons1);
			Preco preco7 = new Preco(new CSIBigDecimal("2000", 2));
			Preco preco8 = new Preco(new CSIBigDecimal("1250", 2));
			PrecoPadrao preco9 =
				new PrecoPadrao(
					new CSIBigDecimal("150", 2),
					cons1,
					new Data(1, 1, 2));
			Precos precos = new Precos(preco1, preco2, preco3, preco4);
			Precos precos2 = new Precos(preco6, preco7, preco8, preco9);
			Precos precos3 = new Precos(preco6, preco7, preco8, preco9);
			Precos precos4 = new Precos(preco6, preco2, preco3, preco4);
			t.imprime(
				"Preço da venda: ",
				preco1,
				precos.getPrecoVenda());
			t.imprime("Preço de custo: ", preco2, precos.getPrecoCusto());
			t.imprime(
				"Preço da transferência: ",
				preco3,
				precos.getPrecoTransferencia());
			t.imprime("Preço padrão: ", preco4, precos.getPrecoPadrao());
			precos.setPrecoVenda(preco6);
			t.imprime(
				"Preço da venda: ",
				preco6,
				precos.getPrecoVenda());
			precos.setPrecoCusto(preco7);
			t.imprime(
				"Preço de custo: ",
				preco7,
				precos.getPrecoCusto());
			precos.setPrecoTransferencia(preco8);
			t.imprime(
				"Preço da transferência: ",
				preco8,
				precos.getPrecoTransferencia());
			precos.setPrecoPadrao(preco9);
			t.imprime(
				"Preço padrão: ",
				preco9,
				precos.getPrecoPadrao());
			t.imprime("Igual: ", true, precos2.equals(precos3));
			t.imprime("Igual: ", false, precos2.equals(precos4));
			t.finaliza();
		} catch (java.io.IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		} catch (ExcecaoP2k e) {
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			} catch (Exception f) {
			}
			System.exit(1);
		}
	}

	/**
	 * Define o preço de custo deste objeto.
	 * @param prCusto o preço de custo não pode ser nulo.
	 * @exception ExcecaoPrecoCustoInvalido no caso de ser nulo.
	 */
	public void setPrecoCusto(Preco prCusto)
		throws ExcecaoPrecoCustoInvalido {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (prCusto == null) {
			throw new ExcecaoPrecoCustoInvalido();
		}
		if (prCusto.getValor().equals(CSIBigDecimal.getZero())) {
			// Bit 2 of the state marks a persistent instance; it is flagged dirty before the write
			// so the change is flushed to the store.
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.precoCusto = null;
		} else {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.precoCusto = prCusto;
		}
	}

	/**
	 * Define o preço padrão para venda do produto.
	 * @param prPadrao O preço para venda em questão (não pode ser nulo).
	 * @exception ExcecaoPrecoPadraoInvalido no caso de o preço ser nulo.
	 */
	public void setPrecoPadrao(PrecoPadrao prPadrao)
		throws ExcecaoPrecoPadraoInvalido {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (prPadrao == null) {
			throw new ExcecaoPrecoPadraoInvalido();
		}
		// If the current sale price now matches the new default in value and origin, it is dropped
		// so the "null means equals the default" rule still holds.
		if (this.precoPraticado != null) {
			if (prPadrao.getValor().equals(this.precoPraticado.getValor())
				&& prPadrao.getOrigemPreco().equals(
					this.precoPraticado.getOrigemPreco())) {
					
				if ((ODIObjectState & 2) != 0) {
					com.odi.ObjectStore.dirty(this);
				}
				this.precoPraticado = null;
			}
		}
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		this.precoPadrao = prPadrao;
	}

	/**
	 * Define o preço de transferencia deste objeto.
	 * @param prTransferencia o preço de transferência não pode ser nulo.
	 * @exception ExcecaoPrecoTransferenciaInvalido no caso de ser nulo.
	 */
	public void setPrecoTransferencia(Preco prTransferencia)
		throws ExcecaoPrecoTransferenciaInvalido {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (prTransferencia == null) {
			throw new ExcecaoPrecoTransferenciaInvalido();
		}
		if (prTransferencia.getValor().equals(CSIBigDecimal.getZero())) {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.precoTransferencia = null;
		} else {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.precoTransferencia = prTransferencia;
		}
	}

	/**
	 * Define o preço para venda do produto (ESTE TEMPLATE SOMENTE TRATA O
	 *  CASO DE O USUÁRIO NÃO TER DADO EFETIVAMENTE UM PREÇO DIFERENTE DO PREÇO
	 *  PADRÃO).
	 * @param prVenda o preço para a venda não poder ser nulo.
	 * @exception ExcecaoPrecoVendaInvalido no caso de o preço ser nulo.
	 */
	public void setPrecoVenda(PrecoVenda prVenda)
		throws ExcecaoPrecoVendaInvalido {
		if (this.ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		if (prVenda == null) {
			throw new ExcecaoPrecoVendaInvalido();
		}
		// With no default price set yet, any sale price is stored as given.
		if (this.precoPadrao != null
			&& prVenda.getValor().equals(this.precoPadrao.getValor())
			&& prVenda.getOrigemPreco().equals(
				this.precoPadrao.getOrigemPreco())) {
				
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.precoPraticado = null;
		} else {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.precoPraticado = prVenda;
		}
	}

	public void touch() {
		try {
			// The getters never return null for cost or transfer, so those touches may act on
			// fresh zero objects; any exception from a touch is ignored.
			if (this.getPrecoCusto() != null) {
				this.getPrecoCusto().touch();
			}
			if (this.getPrecoPadrao() != null) {
				this.getPrecoPadrao().touch();
			}
			if (this.getPrecoTransferencia() != null) {
				this.getPrecoTransferencia().touch();
			}
			if (this.getPrecoVenda() != null) {
				this.getPrecoVenda().touch();
			}
		} catch (Exception e) {
		}
	}

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(com.odi.imp.ObjectReference objref) {
		ODIref = objref;
	}
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * A clone gets a new hash code and no store reference, with state 0, so it acts as a new
	 * transient object; the fields are shared with the source, not copied.
	 */
	protected synchronized Object clone()
		throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		Precos object = (Precos) super.clone();
		object.ODITheHashCode = object.ODIComputeHashCode();
		object.ODIref = null;
		object.ODIObjectState = 0;
		return object;
	}
	/**
	 * The hash code is an identity-like number assigned at creation and kept in the store, not one
	 * computed from the prices.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	public void initializeContents(com.odi.GenericObject object) {
		com.odi.ClassInfo myOdiClassInfoInstance =
			Precos.myOdiClassInfoInstance;
		// Field indexes 1 to 5 must match the order of the fields array in PrecosClassInfo.
		ODITheHashCode =
			object.getIntField(1, myOdiClassInfoInstance);
		precoPraticado =
			(com.fensaro.info.produtos.PrecoVenda) object.getClassField(
				2,
				myOdiClassInfoInstance);
		precoCusto =
			(com.fensaro.info.produtos.Preco) object.getClassField(
				3,
				myOdiClassInfoInstance);
		precoTransferencia =
			(com.fensaro.info.produtos.Preco) object.getClassField(
				4,
				myOdiClassInfoInstance);
		precoPadrao =
			(com.fensaro.info.produtos.PrecoPadrao) object.getClassField(
				5,
				myOdiClassInfoInstance);
	}

	public void flushContents(com.odi.GenericObject object) {
		com.odi.ClassInfo myOdiClassInfoInstance =
			Precos.myOdiClassInfoInstance;
		// The indexes must match initializeContents and the PrecosClassInfo field order.
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, precoPraticado, myOdiClassInfoInstance);
		object.setClassField(3, precoCusto, myOdiClassInfoInstance);
		object.setClassField(
			4,
			precoTransferencia,
			myOdiClassInfoInstance);
		object.setClassField(5, precoPadrao, myOdiClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		precoPraticado = null;
		precoCusto = null;
		precoTransferencia = null;
		precoPadrao = null;
	}

	/**
	 * Construtor usado pelo ObjectStore ao criar a instância persistente.
	 */
	public Precos(com.odi.ClassInfo info) {
	}
}
