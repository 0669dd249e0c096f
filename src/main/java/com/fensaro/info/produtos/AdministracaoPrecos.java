package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensPrecoInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Um objeto desta classe representa uma administração de preço de venda.
 *
 */
public class AdministracaoPrecos extends ObjetoCadastro implements IntDados {
	private TipoPrecoVenda tipoPrecoVenda;
	private PrecoVenda preco;
	private Produto produtoAgendado;
	private String codigo;
	private static final String MENSAGEM1 = "PR22";
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.AdministracaoPrecos");

	/**
	 * Construtor sem parametros.
	 */
	private AdministracaoPrecos()
	{
		super();
	}

	/*
	 * Contrutor utilizado para criar uma nova instancia a partir de uma já existente<P>
	 */
	public AdministracaoPrecos(AdministracaoPrecos isto) {
		super();

		this.tipoPrecoVenda = new TipoPrecoVenda(isto.getTipoPrecoVenda());
		this.preco = new PrecoVenda(isto.getPrecoVenda());
		this.produtoAgendado = new Produto(isto.getProdutoAgendado());
		this.codigo = isto.getCodigo();
	}

	/**
	 * Contrutor utilizado para criar uma nova instancia com todos seus atributos.
	 *
	 * @param preco PrecoVenda
	 *
	 * @param tipoPreco TipoPrecoVenda
	 * @param produto Produto
	 * @param codigo String
	 *
	 * @exception ExcecaoTipoPrecoVendaInvalido Lancada quando o tipo de preço é <min>invalido</min>
	 * @exception ExcecaoPrecoVendaInvalido Lancada quando o preço é <min>invalido</min>
	 * @exception ExcecaoTiposOrigensPrecoInvalido Lancada quando o preco e o tipo de preco possuem <min>Tipos de preco invalido</min>
	 * @exception ExcecaoProdutoInvalido Lancada quando a produto é <min>invalido</min>
	 */
	public AdministracaoPrecos(PrecoVenda preco, TipoPrecoVenda tipoPreco, Produto produto, String codigo) throws ExcecaoTipoPrecoVendaInvalido, ExcecaoPrecoVendaInvalido, ExcecaoTiposOrigensPrecoInvalido, ExcecaoProdutoInvalido {
		super();
		// The type is assigned directly here, without the authorization check and collection move
		// done by setTipoPrecoVenda, because setPrecoVenda below needs a type to compare the price
		// origin against.
		if (tipoPreco == null) {
			throw new ExcecaoTipoPrecoVendaInvalido();
		} else {
			this.tipoPrecoVenda = tipoPreco;
		}
		// Must run after the type is set: setPrecoVenda reads getTipoPrecoVenda and would fail on
		// a null type.
		setPrecoVenda(preco);
		setProdutoAgendado(produto);
		setCodigo(codigo);
	}

	/**
	 * Contrutor utilizado para criar uma nova administracao de precos verificando o nivel de autorizacao.
	 *
	 * @param preco PrecoVenda
	 * @param tipoPreco TipoPrecoVenda
	 * @param produto Produto
	 * @param codigo String
	 * @param funcao Funcao
	 *
	 * @exception ExcecaoTipoPrecoVendaInvalido Lancada quando o tipo de preço é <min>invalido</min>
	 * @exception ExcecaoPrecoVendaInvalido Lancada quando o preço é <min>invalido</min>
	 * @exception ExcecaoTiposOrigensPrecoInvalido Lancada quando o preco e o tipo de preco possuem <min>Tipos de preco invalido</min>
	 * @exception ExcecaoProdutoInvalido Lancada quando a produto é <min>invalido</min>
	 */
	public AdministracaoPrecos(PrecoVenda preco, TipoPrecoVenda tipoPreco, Produto produto, String codigo, Funcao funcao) throws ExcecaoTipoPrecoVendaInvalido, ExcecaoPrecoVendaInvalido, ExcecaoTiposOrigensPrecoInvalido, ExcecaoProdutoInvalido {
		super();
		// setTipoPrecoVenda reads getPrecoVenda, which is still null at this point in this
		// constructor.
		setTipoPrecoVenda(tipoPreco, funcao);
		setPrecoVenda(preco);
		setProdutoAgendado(produto);
		setCodigo(codigo);
	}

	/**
	 * Contrutor utilizado para criar uma nova instancia
	 *
	 * @param codigo String
	 */
	private AdministracaoPrecos(String codigo) {
		super();
		setCodigo(codigo);
	}

	/**
	 * Compara uma administração de preços com outra para verificar se são iguais.<p>
	 * Duas administrações de preços são iguais se possuirem os seguintes atributos iguais:<p>
	 * <i>preco<P>
	 * tipoPrecoVenda<P>
	 * produtoAgendado<P>
	 */
	public boolean equals(java.lang.Object o) {
		if (o instanceof AdministracaoPrecos) {
			AdministracaoPrecos administracaoPreco = (AdministracaoPrecos) o;
			if ((Procedimentos.compara(this.getPrecoVenda(), administracaoPreco.getPrecoVenda()))
				&& (Procedimentos.compara(this.getProdutoAgendado(), administracaoPreco.getProdutoAgendado()))
				&& (Procedimentos.compara(this.getTipoPrecoVenda(), administracaoPreco.getTipoPrecoVenda()))) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Retorna a chave da administração de precos.
	 * No caso o codigo da mesma.
	 *
	 * @return Chave retorna a chave da administração de precos
	 */
	public Chave getChave() {
		return new ChaveString(this.getCodigo());
	}

	/**
	 * Retorna a chave da administração de precos no formato String.
	 *
	 * @return String retorna o código da administração de precos
	 */
	public String getChaveString() {
		return this.getChave().toString();
	}

	/**
	 * Recupera o codigo da administração de preços
	 * @return String retorna o código da administração de precos
	 */
	public String getCodigo() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigo;
	}

	/**
	 * Retorna os dados da administração de precos no formato DadosGerais.
	 * Obs.: A chave do objeto que a representa está armazenada no atributo codigo.
	 *
	 * @return DadosGerais Dados da administração de precos.
	 */
	public DadosGerais getDados() {
		DadosAdministracaoPrecos administracaoPreco = new DadosAdministracaoPrecos();
		administracaoPreco.setCodigo(this.getChaveString());
		// Related objects are exported by their keys, while the price itself is passed as an
		// object.
		administracaoPreco.setProdutoAgendado(this.getProdutoAgendado().getChaveString());
		administracaoPreco.setTipoPrecoVenda(this.getTipoPrecoVenda().getChaveString());
		administracaoPreco.setPrecoVenda(this.getPrecoVenda());

		return administracaoPreco;
	}

	/***
	 * Retorna o preco de venda relacionado a esta administração de preços
	 *
	 * @return PrecoVenda
	 */
	public PrecoVenda getPrecoVenda() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.preco;
	}

	/***
	 * Retorna o produto relacionado a esta administração de preços
	 *
	 * @return Produto
	 */
	public Produto getProdutoAgendado() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.produtoAgendado;

	}

	/**
	 * Retorna o tipo de preço relacionado a esta administração de preços
	 *
	 * @return TipoPrecoVenda
	 */
	public TipoPrecoVenda getTipoPrecoVenda() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipoPrecoVenda;
	}

	/**
	 * Ponto de entrada sem acao.
	 *
	 * @param args String[]
	 */
	public static void main(String[] args) {
	}

	/**
	 * Altera o codigo da administração de precos.
	 *
	 * @param codigo String
	 */
	public void setCodigo(String codigo) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigo = codigo;
	}

	/**
	 * Altera o preco de venda relacionado a esta administração de precos.
	 *
	 * @param preco PrecoVenda
	 *
	 * @exception ExcecaoPrecoVendaInvalido lancada quando o preço é inválido
	 * @exception ExcecaoTiposOrigensPrecoInvalido lancada quando a origem do preco e o tipo de preco de venda nao correspondem
	 */
	public void setPrecoVenda(PrecoVenda preco) throws ExcecaoPrecoVendaInvalido, ExcecaoTiposOrigensPrecoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (preco == null) {
			throw new ExcecaoPrecoVendaInvalido();
		} else if (!this.getTipoPrecoVenda().getTipoPreco().equals(preco.getOrigemPreco())) {
			throw new ExcecaoTiposOrigensPrecoInvalido(MENSAGEM1);
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.preco = preco;
		}

	}

	/**
	 * Altera o produto relacionado a esta administração de precos.
	 *
	 * @param produto Produto
	 *
	 * @exception ExcecaoProdutoInvalido Lancado quando a produto é inválido
	 */
	public void setProdutoAgendado(Produto produto) throws ExcecaoProdutoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (produto == null) {
			throw new ExcecaoProdutoInvalido();
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.produtoAgendado = produto;
		}
	}

	/**
	 * Altera o tipo de preco de venda relacionado a esta administração de precos.
	 *
	 * @param tipoPreco TipoPrecoVenda
	 * @param funcao Funcao
	 *
	 * @exception ExcecaoTipoPrecoVendaInvalido Lancado quando o tipo de preço é invalido.
	 */
	public void setTipoPrecoVenda(TipoPrecoVenda tipoPreco, Funcao funcao) throws ExcecaoTipoPrecoVendaInvalido, ExcecaoTiposOrigensPrecoInvalido {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// A null type and a failed authorization both raise the same exception with code PR22.
		if ((tipoPreco != null) && (verificaAutorizacao(tipoPreco, funcao))) {
			if (tipoPreco.getTipoPreco().equals(this.getPrecoVenda().getOrigemPreco())) {
				try {
					// Moves this entry from the old type's administration set to the new one; a
					// missing old entry or an existing new one is ignored so the move completes
					// either way.
					this.getTipoPrecoVenda().getConjuntoAdministracao().deleta(this.getChave());
				} catch (ExcecaoObjetoInexistente e) {
				}
				try {
					tipoPreco.getConjuntoAdministracao().inclui(this);
				} catch (ExcecaoObjetoJaExistente e) {
				}
				
				if ((this.ODIObjectState & 2) != 0) {
					ObjectStore.dirty(this);
				}
				this.tipoPrecoVenda = tipoPreco;
			} else {
				throw new ExcecaoTiposOrigensPrecoInvalido(MENSAGEM1);
			}

		} else {
			throw new ExcecaoTipoPrecoVendaInvalido(MENSAGEM1);
		}

	}

	/**
	 * Verifica a autorizacao para mudanca do tipo de preco para este objeto de administracao.
	 *
	 * @param tipoPreco TipoPrecoVenda
	 * @param funcao Funcao
	 * 
	 * @return boolean
	 */
	private boolean verificaAutorizacao(TipoPrecoVenda tipoPreco, Funcao funcao) {
		// Authorization holds only when the type has a level for the function's code; a null
		// funcao fails here.
		if (tipoPreco.existeNivelAutorizacao(funcao.getCodigo())) {
			return true;
		} else {
			return false;
		}
	}

	public void initializeContents(GenericObject object) {
		// Indexes 1 to 4 follow the field order in AdministracaoPrecosClassInfo; inherited fields
		// are read afterwards by the superclass.
		this.tipoPrecoVenda = (TipoPrecoVenda) object.getClassField(1, myOdiClassInfoInstance);
		this.preco = (PrecoVenda) object.getClassField(2, myOdiClassInfoInstance);
		this.produtoAgendado = (Produto) object.getClassField(3, myOdiClassInfoInstance);
		this.codigo = object.getStringField(4, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setClassField(1, this.tipoPrecoVenda, myOdiClassInfoInstance);
		object.setClassField(2, this.preco, myOdiClassInfoInstance);
		object.setClassField(3, this.produtoAgendado, myOdiClassInfoInstance);
		object.setStringField(4, this.codigo, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		this.tipoPrecoVenda = null;
		this.preco = null;
		this.produtoAgendado = null;
		this.codigo = null;
		super.clearContents();
	}

	public AdministracaoPrecos(ClassInfo info) {
		super(info);
	}
}
