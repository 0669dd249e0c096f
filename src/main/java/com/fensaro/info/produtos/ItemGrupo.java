/*
 * Defines a persistent product group record that holds a code, compact and full descriptions,
 * stock and description control flags, a price-control char, a Precos reference and a
 * ConjuntoProduto set. Each field getter calls ObjectStore.fetch when ODIObjectState is negative,
 * and each setter marks the object dirty when bit 2 of that state is set, so direct field access
 * skips both steps. initializeContents, flushContents and clearContents move the eight fields to
 * and from a GenericObject by slot index, in the order declared in ItemGrupoClassInfo. getDados
 * exports the record into a DadosItemGrupo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ItemGrupo extends ObjetoCadastro implements IntDados {
	private boolean controleEstoque;
	private boolean controleDescricao;
	private String descricaoCompleta;
	private String descricaoCompacta;
	/**
	 * Price-control code. clearContents resets it to (char)0, and getDados skips copying it only
	 * when it is a space.
	 */
	private char controlePreco;
	/**
	 * Char codes '1', '2' and '3'. In the code here nothing assigns them to controlePreco, which
	 * accepts any char.
	 */
	public static char NAO_CONTROLA = '1';
	public static char AUTOMATICA = '2';
	public static char SEMI_AUTOMATICA = '3';

	private String codigo;
	public Precos precos;
	private ConjuntoProduto produtos;
	/**
	 * Descriptor looked up by class name and passed to every indexed field read and write in
	 * initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.produtos.ItemGrupo");

	/**
	 * Construtor padrao
	 */
	private ItemGrupo() {
		produtos = new ConjuntoProduto();
		produtos = new ConjuntoProduto();
	}

	/**
	 * Copy constructor. Scalars and Strings are read through the source's getters, so the source's
	 * fetch check runs first. precos and produtos are rebuilt through their own constructors,
	 * giving new container objects. precos stays null when the source has none, and produtos falls
	 * back to an empty set.
	 */
	public ItemGrupo(ItemGrupo item) {
		produtos = new ConjuntoProduto();

		controleEstoque = item.getControleEstoque();
		controleDescricao = item.getControleDescricao();
		descricaoCompleta = item.getDescricaoCompleta();
		descricaoCompacta = item.getDescricaoCompacta();
		controlePreco = item.getControlePreco();
		codigo = item.getCodigo();
		if (item.getPrecos() != null)
			precos = new Precos(item.getPrecos());

		if (item.getProdutos() != null)
			produtos = new ConjuntoProduto(item.getProdutos());
		else {
			produtos = new ConjuntoProduto();
		}
	}

	/**
	 * Only the code is set here. Descriptions stay null, so valida returns false until
	 * setDescricaoCompacta succeeds.
	 */
	public ItemGrupo(String cod) {
		produtos = new ConjuntoProduto();
		setCodigo(cod);
	}

	/**
	 * setDescricaoCompacta throws ExcecaoStringInvalido for a null or empty name, which aborts
	 * construction. The full description starts as an empty string and both control flags as
	 * false.
	 */
	public ItemGrupo(String cod, String nome, Precos novosPrecos)
			throws ExcecaoStringInvalido {
		produtos = new ConjuntoProduto();
		setCodigo(cod);
		setDescricaoCompacta(nome);
		setDescricaoCompleta("");
		setControleEstoque(false);
		setControleDescricao(false);
		setPrecos(novosPrecos);
	}

	/**
	 * Same as the three-argument form, but every value is supplied. Only nomeCompacto is checked,
	 * so nomeCompleto may be null.
	 */
	public ItemGrupo(String cod, String nomeCompacto, String nomeCompleto,
			boolean cEstoque, boolean cDescricao, Precos novosPrecos)
			throws ExcecaoStringInvalido {
		produtos = new ConjuntoProduto();
		setCodigo(cod);
		setDescricaoCompacta(nomeCompacto);
		setDescricaoCompleta(nomeCompleto);
		setControleEstoque(cEstoque);
		setControleDescricao(cDescricao);
		setPrecos(novosPrecos);
	}

	/**
	 * Equality compares both descriptions, the three control values and precos through
	 * Procedimentos.compara. codigo and produtos are not compared, so two groups with different
	 * codes but identical other values are equal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ItemGrupo))
			return false;
		else {
			ItemGrupo g = ((ItemGrupo) obj);
			if (Procedimentos.compara(this.getDescricaoCompacta(), g.getDescricaoCompacta()) &&
					Procedimentos.compara(this.getDescricaoCompleta(), g.getDescricaoCompleta()) &&
					Procedimentos.compara(this.getControleEstoque(), g.getControleEstoque()) &&
					Procedimentos.compara(this.getControlePreco(), g.getControlePreco()) &&
					Procedimentos.compara(this.getControleDescricao(), g.getControleDescricao()) &&	
					Procedimentos.compara(this.getPrecos(), g.getPrecos()))
				return true;
			else
				return false;
		}
	}

	/**
	 * Builds a new ChaveString over the code on each call; getChaveString returns its toString.
	 */
	public Chave getChave() {
		Chave chavTemp = new ChaveString(getCodigo());
		return chavTemp;
	}

	public String getChaveString() {
		return getChave().toString();
	}

	public String getCodigo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}

	public boolean getControleDescricao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return controleDescricao;
	}

	public boolean getControleEstoque() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return controleEstoque;
	}

	public char getControlePreco() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return controlePreco;
	}

	/**
	 * Builds a DadosItemGrupo from the getters. Each reference field is copied only when it is
	 * non-null, so absent values keep whatever DadosItemGrupo starts with, while the two flags are
	 * always copied. The superclass dates are wrapped in new DadoData objects.
	 */
	public DadosGerais getDados() {
		DadosItemGrupo item = new DadosItemGrupo();
		if (getCodigo() != null)
			item.setCodigo(getCodigo());
		item.setControleDescricao(getControleDescricao());
		item.setControleEstoque(getControleEstoque());
		// A space is treated as unset. After clearContents the value is (char)0, which is not a
		// space, so it is copied.
		if (getControlePreco() != ' ')
			item.setControlePreco(getControlePreco());
		if (getDescricaoCompacta() != null)
			item.setDescricaoCompacta(getDescricaoCompacta());
		if (getDescricaoCompleta() != null)
			item.setDescricaoCompleta(getDescricaoCompleta());
		if (getPrecos() != null)
			item.setPrecos(getPrecos());

		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			item.setDataInicioValidade(dadoDataInicioValidade);
		}
		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			item.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		return (DadosGerais) item;
	}

	public String getDescricaoCompacta() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoCompacta;
	}

	public String getDescricaoCompleta() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoCompleta;
	}

	public Precos getPrecos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return precos;
	}

	public ConjuntoProduto getProdutos() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produtos;
	}

	public static void main(String[] args) {
	}

	public void setCodigo(String cod) {
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		codigo = cod;
	}

	public void setControleDescricao(boolean controla) {
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		controleDescricao = controla;
	}

	public void setControleEstoque(boolean controla) {
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		controleEstoque = controla;
	}

	public void setControlePreco(char controla) {
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		controlePreco = controla;
	}

	/**
	 * Unlike the other setters, this one fetches before validating. On invalid input it throws
	 * before marking the object dirty, which leaves the field unchanged.
	 */
	public void setDescricaoCompacta(String nome) throws ExcecaoStringInvalido {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (nome == null || nome.equals("")) {
			throw new ExcecaoStringInvalido();
		} else {
			if ((super.ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			descricaoCompacta =  nome;
		}
	}

	public void setDescricaoCompleta(String nome) {
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		descricaoCompleta = nome;
	}

	public void setPrecos(Precos novosPrecos) {
		if ((super.ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		precos = novosPrecos;
	}

	/**
	 * Reads each persistent field except produtos, plus the two validity dates, so their fetch
	 * checks run now rather than on a later access.
	 */
	public void touch() {
		getControleEstoque();
		getControleDescricao();
		getDescricaoCompleta();
		getDescricaoCompacta();
		getControlePreco();
		getCodigo();
		getPrecos();

		if (getDataInicioValidade() != null)
			getDataInicioValidade().touch();
		if (getDataUltimaAlteracao() != null)
			getDataUltimaAlteracao().touch();
	}

	/**
	 * Valid only when the compact description is non-null and non-empty.
	 */
	protected boolean valida() throws ExcecaoP2k {
		if (getDescricaoCompacta() == null || getDescricaoCompacta().equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Indices 1 to 8 must follow the Field order in ItemGrupoClassInfo; reordering either side
	 * makes each field read the wrong slot. The superclass loads its own fields after these.
	 */
	public void initializeContents(com.odi.GenericObject object) {

		ClassInfo myODIClassInfo = ItemGrupo.myOdiClassInfoInstance;
		controleEstoque = object.getBooleanField(1, myODIClassInfo);
		controleDescricao = object.getBooleanField(2, myODIClassInfo);
		descricaoCompleta = object.getStringField(3, myODIClassInfo);
		descricaoCompacta = object.getStringField(4, myODIClassInfo);
		controlePreco = object.getCharField(5, myODIClassInfo);
		codigo = object.getStringField(6, myODIClassInfo);
		precos = (Precos) object.getClassField(7, myODIClassInfo);
		produtos = (ConjuntoProduto) object.getClassField(8,
				myODIClassInfo);
		super.initializeContents(object);

	}

	/**
	 * Writes the same eight slots in the same order as initializeContents, then lets the
	 * superclass flush its own fields.
	 */
	public void flushContents(com.odi.GenericObject object) {

		ClassInfo myODIClassInfo = ItemGrupo.myOdiClassInfoInstance;
		object.setBooleanField(1, controleEstoque, myODIClassInfo);
		object.setBooleanField(2, controleDescricao, myODIClassInfo);
		object.setStringField(3, descricaoCompleta, myODIClassInfo);
		object.setStringField(4, descricaoCompacta, myODIClassInfo);
		object.setCharField(5, controlePreco, myODIClassInfo);
		object.setStringField(6, codigo, myODIClassInfo);
		object.setClassField(7, precos, myODIClassInfo);
		object.setClassField(8, produtos, myODIClassInfo);
		super.flushContents(object);
	}

	/**
	 * Resets each field to its Java default, which leaves produtos null rather than an empty set.
	 */
	public void clearContents() {

		controleEstoque = false;
		controleDescricao = false;
		descricaoCompleta = null;
		descricaoCompacta = null;
		controlePreco = ((char) 0);
		codigo = null;
		precos = null;
		produtos = null;
		super.clearContents();
	}

	/**
	 * Used by ItemGrupoClassInfo.create. produtos is not allocated here; initializeContents fills
	 * it later.
	 */
	public ItemGrupo(ClassInfo info) {
		super(info);
	}
}
