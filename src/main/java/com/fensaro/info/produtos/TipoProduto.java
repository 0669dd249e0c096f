/*
 * Holds a product type (code, description, sale modality and the NSCU range for its numeric code)
 * as a persistent com.odi object. Each getter here first fetches the object when ODIObjectState is
 * negative. The validating setters fetch too, and every setter calls ObjectStore.dirty before
 * writing when bit value 2 of that state is set. initializeContents and flushContents move the
 * seven fields to and from a GenericObject in the order that TipoProdutoClassInfo declares.
 * getDados copies the same values into a DadosTipoProduto transfer object.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.TiposModalidadesVendaProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Product type keyed by its string code; the dates and version read by getDados and touch are
 * inherited.
 */
public class TipoProduto
	extends com.fensaro.info.tiposGerais.ObjetoCadastro
	implements com.fensaro.info.tiposGerais.IntDados
{
	private String descricao;
	private String modalidadeVenda;
	/**
	 * Lower bound for valorCodigo, checked in setValorCodigo; every constructor except the
	 * ClassInfo one starts it at -1.
	 */
	private int valorMinimoNscu;
	/**
	 * Upper bound for valorCodigo; -1 means no upper bound, because setValorCodigo skips the upper
	 * check for that value.
	 */
	private int valorMaximoNscu;
	private int qtdeMaxDigitoCodAutomacao;

	// código é sempre do tipo String
	private String codigo;
	/**
	 * Numeric form of the code, kept apart from codigo and range-checked only when set through
	 * setValorCodigo; its default equals the starting minimum, -1.
	 */
	private int valorCodigo;

	/**
	 * Message codes given to ExcecaoStringInvalido by setDescricao, setModalidade and setCodigo
	 * respectively.
	 */
	private static final String MENSAGEM1 = "PR01";
	private static final String MENSAGEM2 = "PR02";
	private static final String MENSAGEM3 = "TIPO03";
	/**
	 * Looked up by class name once, then passed to every GenericObject field access in
	 * initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.produtos.TipoProduto");

	/**
	 * Sets defaults only; codigo and descricao stay null, so valida returns false until a
	 * description is set.
	 */
	private TipoProduto()
	{
		super();

		this.modalidadeVenda = "UN";
		this.valorMinimoNscu = -1;
		this.valorMaximoNscu = -1;
		this.qtdeMaxDigitoCodAutomacao = -1;

		// Definindo o valor default do código
		this.valorCodigo = this.valorMinimoNscu;
	}

	/**
	 * Copies description, modality, both NSCU bounds, digit count and code through t's getters, so
	 * t is fetched if needed. valorCodigo is not copied and keeps -1, and the values are stored
	 * directly without validation.
	 */
	public TipoProduto(TipoProduto t)
	{
		super();

		this.modalidadeVenda = "UN";
		this.valorMinimoNscu = -1;
		this.valorMaximoNscu = -1;
		this.qtdeMaxDigitoCodAutomacao = -1;

		// Definindo o valor default do código
		this.valorCodigo = this.valorMinimoNscu;

		this.descricao = t.getDescricao();
		this.modalidadeVenda = t.getModalidade();
		this.valorMinimoNscu = t.getValorMinimoNscu();
		this.valorMaximoNscu = t.getValorMaximoNscu();
		this.qtdeMaxDigitoCodAutomacao = t.getQtdeMaximoDigitoCodAutomacao();
		this.codigo = t.getCodigo();
	}

	public TipoProduto(String cod) throws ExcecaoStringInvalido
	{
		super();

		this.modalidadeVenda = "UN";
		this.valorMinimoNscu = -1;
		this.valorMaximoNscu = -1;
		this.qtdeMaxDigitoCodAutomacao = -1;

		// Definindo o valor default do código
		this.valorCodigo = this.valorMinimoNscu;

		// A null or empty code throws ExcecaoStringInvalido, so no object is built.
		setCodigo(cod);
	}

	public TipoProduto(String cod, String descr, String modalidade)
		throws ExcecaoStringInvalido
	{
		super();

		this.modalidadeVenda = "UN";
		this.valorMinimoNscu = -1;
		this.valorMaximoNscu = -1;
		this.qtdeMaxDigitoCodAutomacao = -1;

		// Definindo o valor default do código
		this.valorCodigo = this.valorMinimoNscu;

		// The order decides which error surfaces first: an empty code fails before the description
		// or modality is checked.
		setCodigo(cod);
		setDescricao(descr);
		setModalidade(modalidade);
	}

	/**
	 * Only description, modality and code take part; the NSCU bounds, digit count, valorCodigo and
	 * the inherited dates and version are ignored.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof TipoProduto))
		{
			return false;
		}

		TipoProduto t = (TipoProduto) obj;

		if (
			Procedimentos.compara(this.getDescricao(), t.getDescricao())
				&& Procedimentos.compara(
					this.getModalidade(),
					t.getModalidade())
				&& Procedimentos.compara(this.getCodigo(), t.getCodigo()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The key is the code wrapped in a ChaveString, read after a fetch when the state is negative
	 * so the field is loaded first.
	 */
	public com.fensaro.info.tiposGerais.Chave getChave()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return new ChaveString(this.codigo);
	}

	public String getChaveString()
	{
		return this.getChave().toString();
	}

	public String getCodigo()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.codigo;
	}

	/**
	 * String and date entries are set only when non-null. The three int entries and the version
	 * number are always set, so a bound never assigned shows as -1.
	 */
	public com.fensaro.info.tiposGerais.DadosGerais getDados()
	{
		DadosTipoProduto dadoTipo = new DadosTipoProduto();

		if (this.getCodigo() != null)
		{
			DadoString dadoCod = new DadoString();
			dadoCod.setValor(this.getCodigo());
			dadoTipo.setCodigo(dadoCod);
		}

		if (this.getDescricao() != null)
		{
			DadoString dadoDesc = new DadoString();
			dadoDesc.setValor(this.getDescricao());
			dadoTipo.setDescricao(dadoDesc);
		}

		if (this.getModalidade() != null)
		{
			DadoString dadoMod = new DadoString();
			dadoMod.setValor(this.getModalidade());
			dadoTipo.setModalidade(dadoMod);
		}

		DadoInt dadoQtde = new DadoInt();
		dadoQtde.setValor(this.getQtdeMaximoDigitoCodAutomacao());
		dadoTipo.setQtdeMaxDigitoCodAutomacao(dadoQtde);

		DadoInt dadoValMax = new DadoInt();
		dadoValMax.setValor(this.getValorMaximoNscu());
		dadoTipo.setValorMaximoNscu(dadoValMax);

		DadoInt dadoValMin = new DadoInt();
		dadoValMin.setValor(this.getValorMinimoNscu());
		dadoTipo.setValorMinimoNscu(dadoValMin);

		if (this.getDataUltimaAlteracao() != null)
		{
			DadoData dadoDataUltAlteracao = new DadoData();
			dadoDataUltAlteracao.setValor(this.getDataUltimaAlteracao());
			dadoTipo.setDataUltimaAlteracao(dadoDataUltAlteracao);
		}

		if (this.getDataInicioValidade() != null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dadoTipo.setDataInicioValidade(dadoDataInicioValidade);
		}

		dadoTipo.setNumeroVersao(this.getNumeroVersao());

		return dadoTipo;
	}

	public String getDescricao()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.descricao;
	}

	public String getModalidade()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.modalidadeVenda;
	}

	public int getQtdeMaximoDigitoCodAutomacao()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.qtdeMaxDigitoCodAutomacao;
	}

	public int getValorCodigo()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.valorCodigo;
	}

	public int getValorMaximoNscu()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.valorMaximoNscu;
	}

	public int getValorMinimoNscu()
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.valorMinimoNscu;
	}

	/**
	 * Manual run: builds a type, prints it, tries two modality values on it, builds a second type
	 * and finalizes the Testador.
	 */
	public static void main(String[] args)
	{
		Testador t = null;
		try
		{
			t = new Testador("TipoProduto");

			String cons1 = "Unidade";
			String cons2 = "Metro";
			String cons3 = "Lhebes";
			TipoProduto tipo = new TipoProduto("1", "tipo1", cons1);
			System.out.println(
				"Descricao do tipo de produto: " + tipo.getDescricao());
			System.out.println(
				"Modalidade do tipo de produto: " + tipo.getModalidade());
			// The first setModalidade call has its own try, so a rejection of cons3 is discarded
			// and the run continues.
			try
			{
				tipo.setModalidade(cons3);
			}
			catch (ExcecaoP2k p2k)
			{
			}
			tipo.setModalidade(cons2);
			System.out.println(
				"Modalidade do tipo de produto: " + tipo.getModalidade());
			TipoProduto tipo2 = new TipoProduto("2", "tipo1", cons2);
			t.finaliza();
		}
		catch (java.io.IOException e)
		{
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k p2k)
		{
			// Any ExcecaoP2k from the outer steps lands here. If t is still null, the exception
			// from finaliza is absorbed by the empty catch before exiting with status 1.
			try
			{
				t.finaliza();
			}
			catch (Exception e)
			{
			}
			System.exit(1);
		}
	}

	/**
	 * A rejected value leaves codigo unchanged and does not mark the object dirty; only an
	 * accepted value reaches the dirty call and the assignment.
	 */
	public void setCodigo(String cod) throws ExcecaoStringInvalido
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		if ((cod == null) || (cod.equals("")))
		{
			throw new ExcecaoStringInvalido(MENSAGEM3);
		}
		else
		{
			// Marca o objeto como dirty
			if ((super.ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

			this.codigo = cod;
		}
	}

	public void setDescricao(String descr) throws ExcecaoStringInvalido
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		if ((descr == null) || (descr.equals("")))
		{
			throw new ExcecaoStringInvalido(MENSAGEM1);
		}
		else
		{
			// Marca o objeto como dirty
			if ((super.ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

			this.descricao = descr;
		}
	}

	/**
	 * null is rejected before existeConstante is called, so that lookup never receives null; any
	 * other value must be a known modality constant.
	 */
	public void setModalidade(String modalidade)
		throws ExcecaoStringInvalido
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		if (
			(modalidade == null)
				|| !TiposModalidadesVendaProduto.existeConstante(modalidade))
		{
			throw new ExcecaoStringInvalido(MENSAGEM2);
		}
		else
		{
			// Marca o objeto como dirty
			if ((super.ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

			this.modalidadeVenda = modalidade;
		}
	}

	/**
	 * Stores any int, with no fetch and no range check.
	 */
	public void setQtdeMaxDigitoCodAutomacao(int qtdeMax)
	{
		// Marca o objeto como dirty
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		this.qtdeMaxDigitoCodAutomacao = qtdeMax;
	}

	/**
	 * Atribui um novo valor ao código do item.
	 * O valor deve estar entre o Valor Mínimo NSCU e o
	 * Valor Máximo NSCU (-1 indica sem máximo).
	 *
	 * @param newValor O novo valor do código
	 */
	public void setValorCodigo(int newValor)
		throws ExcecaoCodigoProdutoInvalido
	{
		if (this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		// With minimum 10 and maximum -1, 5 is rejected and 1000 accepted; with minimum 10 and
		// maximum 20, 25 is rejected. With both at the -1 defaults, any value of -1 or more
		// passes.
		if (
			(newValor < this.getValorMinimoNscu())
				|| ((newValor > this.getValorMaximoNscu())
				&& (this.getValorMaximoNscu() != -1)))
		{
			throw new ExcecaoCodigoProdutoInvalido();
		}
		else
		{
			// Marca o objeto como dirty
			if ((super.ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

			this.valorCodigo = newValor;
		}
	}

	/**
	 * @param maxNscu
	 *            A ser atribuído ao Valor Máximo NSCU
	 *            deste objeto
	 */
	public void setValorMaximoNscu(int maxNscu)
	{
		// Marca o objeto como dirty
		if ((super.ODIObjectState & 2) != 0)
		{
			// The bounds are not cross-checked here, and the current valorCodigo is not
			// re-validated against the new maximum.
			ObjectStore.dirty(this);
		}

		this.valorMaximoNscu = maxNscu;
	}

	/**
	 * @param minNscu
	 *            A ser atribuído ao Valor Mínimo NSCU
	 *            deste objeto
	 */
	public void setValorMinimoNscu(int minNscu)
		throws ExcecaoCodigoProdutoInvalido
	{
		// Marca o objeto como dirty
		if ((super.ODIObjectState & 2) != 0)
		{
			// Changing the minimum does not re-check the current valorCodigo, and nothing in this
			// body throws the declared exception.
			ObjectStore.dirty(this);
		}

		this.valorMinimoNscu = minNscu;
	}

	/**
	 * Reads every field to force the object to be fetched, then touches the two inherited dates.
	 * Any exception, including one from length() on a null modality, is swallowed and skips the
	 * reads that follow.
	 */
	public void touch()
	{
		try
		{
			this.getDescricao();
			this.getModalidade();
			this.getModalidade().length();
			this.getCodigo();
			this.getQtdeMaximoDigitoCodAutomacao();
			this.getValorMaximoNscu();
			this.getValorMinimoNscu();
			this.getValorCodigo();

			if (this.getDataUltimaAlteracao() != null)
			{
				this.getDataUltimaAlteracao().touch();
			}

			if (this.getDataInicioValidade() != null)
			{
				this.getDataInicioValidade().touch();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Only the description is required: the result is true when it is non-null and non-empty, and
	 * code and modality are not checked here.
	 */
	protected boolean valida() throws ExcecaoP2k
	{
		boolean valido = false;

		if ((this.getDescricao() != null) && !this.getDescricao().equals(""))
			valido = true;

		return valido;
	}

	/**
	 * Reads indices 1 to 7 in TipoProdutoClassInfo's field order, then lets the superclass load
	 * its own fields; the indices must change together with that list.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TipoProduto.myOdiClassInfoInstance;
		descricao = object.getStringField(1, myOdiClassInfoInstance);
		modalidadeVenda = object.getStringField(2, myOdiClassInfoInstance);
		valorMinimoNscu = object.getIntField(3, myOdiClassInfoInstance);
		valorMaximoNscu = object.getIntField(4, myOdiClassInfoInstance);
		qtdeMaxDigitoCodAutomacao = object.getIntField(5, myOdiClassInfoInstance);
		codigo = object.getStringField(6, myOdiClassInfoInstance);
		valorCodigo = object.getIntField(7, myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	/**
	 * Writes the same indices in the same order as initializeContents, then hands over to the
	 * superclass.
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TipoProduto.myOdiClassInfoInstance;
		object.setStringField(1, descricao, myOdiClassInfoInstance);
		object.setStringField(2, modalidadeVenda, myOdiClassInfoInstance);
		object.setIntField(3, valorMinimoNscu, myOdiClassInfoInstance);
		object.setIntField(4, valorMaximoNscu, myOdiClassInfoInstance);
		object.setIntField(5, qtdeMaxDigitoCodAutomacao, myOdiClassInfoInstance);
		object.setStringField(6, codigo, myOdiClassInfoInstance);
		object.setIntField(7, valorCodigo, myOdiClassInfoInstance);
		super.flushContents(object);
	}
	/**
	 * Resets the fields to null and 0, not to the -1 defaults the constructors use, before the
	 * superclass clears its own fields.
	 */
	public void clearContents()
	{
		descricao = null;
		modalidadeVenda = null;
		valorMinimoNscu = 0;
		valorMaximoNscu = 0;
		qtdeMaxDigitoCodAutomacao = 0;
		codigo = null;
		valorCodigo = 0;
		super.clearContents();
	}
	/**
	 * Called by TipoProdutoClassInfo.create; it sets none of the defaults, because field values
	 * come from initializeContents.
	 */
	public TipoProduto(ClassInfo desc)
	{
		super(desc);
	}
}
