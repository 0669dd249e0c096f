/*
 * Models one node of a tree of merchandise categories identified by dotted codes such as
 * 01.005.12, kept in an ObjectStore database through the com.odi API. Each node links to its
 * superior, its NivelMercadologico level and its direct children, and holds a fiscal category,
 * sellers, visible functions, products, commissions, campaigns and a theoretical margin. Getters
 * fetch the persistent state when ODIObjectState is negative, and setters call ObjectStore.dirty
 * when bit 2 of that state is set, so fields should be read and written through them;
 * initializeContents, flushContents and clearContents move the same fourteen fields to and from
 * numbered store slots. getDados and getMercadologioTransacao flatten a node into transfer
 * objects, the code helpers slice the dotted code by level, and touch walks the object graph so
 * the store loads it.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaVinculadaPlanos;
import com.fensaro.info.campanhas.CampanhaVinculadaValorCompra;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.ConjuntoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoEspecial;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoISSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.ConjuntoMercadologicoComissao;
import com.fensaro.info.usuarios.ConjuntoUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.MercadologicoComissao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoCodigoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.services.exceptions.ExcecaoNomeMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class Mercadologico extends ObjetoCadastro implements IntDados {
	/**
	 * Dotted hierarchical code, also the only part of the key from getChave; each level adds one
	 * dot-separated segment, so a level-3 code has two dots.
	 */
	private String codMercadologico;

	private String descricaoCompacta;

	private String descricaoCompleta;

	/**
	 * Parent node, null when there is none; temAcesso and getNivelCodFuncoes climb the tree
	 * through this link.
	 */
	private Mercadologico mercadologicoSuperior;

	/**
	 * Level of this node; setNivel keeps the level's own collection of nodes in step with this
	 * field.
	 */
	private NivelMercadologico nivel;

	private CategoriaFiscalFrenteLoja categoriaFiscal;

	private ConjuntoUsuario vendedores;

	private ConjuntoFuncao visiveis;

	private CSIBigDecimal margemTeorica;

	/**
	 * Direct children only; the validating constructor adds each new node to its superior's
	 * collection.
	 */
	private ConjuntoMercadologico subMercadologicos;

	private ConjuntoMercadologicoComissao comissoes;

	private ConjuntoProduto produtos;

	/**
	 * Public, so a direct assignment skips the ObjectStore.dirty call that setCampanhas makes.
	 */
	public ConjuntoCampanha campanhas;

	private ConjuntoAcessoPlanoPagamento linkPlanoPagamento;

	/**
	 * Not persisted: only setCategoriaFiscal fills it, with the category's code, so after a load
	 * from the store it stays null until that setter runs.
	 */
	private transient String codCategoriaFiscal;

	/**
	 * Not persisted mirror of the keys of visiveis, updated by incluiVisiveis, deletaVisiveis and
	 * setVisiveis; the ClassInfo constructor and initializeContents leave it null.
	 */
	private transient Set codVisiveis;

	/**
	 * Default state: empty collections, zero margin and an empty code, while both descriptions and
	 * the fiscal category stay null.
	 */
	private Mercadologico() {
		super();
		this.mercadologicoSuperior = null;
		this.nivel = null;
		this.vendedores = new ConjuntoUsuario();
		this.visiveis = new ConjuntoFuncao();
		this.margemTeorica = CSIBigDecimal.getZero();
		this.subMercadologicos = new ConjuntoMercadologico();
		this.comissoes = new ConjuntoMercadologicoComissao();
		this.produtos = new ConjuntoProduto();
		this.campanhas = new ConjuntoCampanha();
		this.linkPlanoPagamento = new ConjuntoAcessoPlanoPagamento();
		this.codVisiveis = new HashSet();
		this.codMercadologico = "";
	}

	/**
	 * Copies another node, which must be a Mercadologico or the cast throws ClassCastException.
	 * Each collection is rebuilt through its copy constructor, a null one becoming empty, while
	 * the margin stays zero and linkPlanoPagamento stays a new empty set rather than being taken
	 * from the source.
	 */
	public Mercadologico(Object entidade) {
		this.mercadologicoSuperior = null;
		this.nivel = null;
		this.vendedores = new ConjuntoUsuario();
		this.visiveis = new ConjuntoFuncao();
		this.margemTeorica = CSIBigDecimal.getZero();
		this.subMercadologicos = new ConjuntoMercadologico();
		this.comissoes = new ConjuntoMercadologicoComissao();
		this.produtos = new ConjuntoProduto();
		this.campanhas = new ConjuntoCampanha();
		this.linkPlanoPagamento = new ConjuntoAcessoPlanoPagamento();
		this.codVisiveis = new HashSet();
		Mercadologico merc = (Mercadologico) entidade;
		this.codMercadologico = merc.getCodMercadologico();
		// A null short description becomes "" here, whereas the full description is copied as it
		// is, null included.
		if (merc.getDescricaoCompacta() != null)
			this.descricaoCompacta = merc.getDescricaoCompacta();
		else
			this.descricaoCompacta = "";
		this.descricaoCompleta = merc.getDescricaoCompleta();
		// The superior and, below, the category and level are shared with the source, and the copy
		// is not added to the superior's children.
		this.mercadologicoSuperior = merc.getMercadologicoSuperior();
		if (merc.getSubMercadologicos() != null)
			this.subMercadologicos = new ConjuntoMercadologico(
					merc.getSubMercadologicos());
		else
			this.subMercadologicos = new ConjuntoMercadologico();
		if (merc.getCategoriaFiscal() != null)
			this.categoriaFiscal = merc.getCategoriaFiscal();
		else
			this.categoriaFiscal = null;
		this.nivel = merc.getNivel();
		if (merc.getVendedores() != null)
			this.setVendedores(new ConjuntoUsuario(merc
					.getVendedores()));
		else
			this.setVendedores(new ConjuntoUsuario());
		// setVisiveis also adds each copied function key to codVisiveis, which must already exist,
		// as it does from the assignments above.
		if (merc.getVisiveis() != null)
			this.setVisiveis(new ConjuntoFuncao(merc
					.getVisiveis()));
		else
			this.setVisiveis(new ConjuntoFuncao());
		if (merc.getProdutos() != null) {
			this.setProdutos(new ConjuntoProduto(merc
					.getProdutos()));
		} else {
			this.setProdutos(new ConjuntoProduto());
		}
		if (merc.getComissoes() != null) {
			this
					.setComissoes(new ConjuntoMercadologicoComissao(
							merc.getComissoes()));
		} else {
			this.setComissoes(new ConjuntoMercadologicoComissao());
		}
		if (merc.getCampanhas() != null) {
			this.setCampanhas(new ConjuntoCampanha(merc
					.getCampanhas()));
		} else {
			this.setCampanhas(new ConjuntoCampanha());
		}
	}

	/**
	 * Sets only the code, with no validation and no link to a level or superior; descriptions and
	 * category stay null.
	 */
	public Mercadologico(String codMerc) {
		this.mercadologicoSuperior = null;
		this.nivel = null;
		this.vendedores = new ConjuntoUsuario();
		this.visiveis = new ConjuntoFuncao();
		this.margemTeorica = CSIBigDecimal.getZero();
		this.subMercadologicos = new ConjuntoMercadologico();
		this.comissoes = new ConjuntoMercadologicoComissao();
		this.produtos = new ConjuntoProduto();
		this.campanhas = new ConjuntoCampanha();
		this.linkPlanoPagamento = new ConjuntoAcessoPlanoPagamento();
		this.codVisiveis = new HashSet();
		this.codMercadologico = codMerc;
	}

	/**
	 * Builds a validated node and links it into the tree. Example: under a superior coded 01, with
	 * a level of order 2 that takes three digits, the code 01.005 passes because it starts with
	 * 01, has exactly one dot, and 6 - (2 + 1) = 3 characters follow the parent's code and its
	 * dot.
	 */
	public Mercadologico(String nomeMerc, String codMerc,
			Mercadologico superior, NivelMercadologico novoNivel)
			throws ExcecaoNomeMercadologicoInvalido,
			ExcecaoCodigoMercadologicoInvalido,
			ExcecaoNivelMercadologicoInvalida {
		this.mercadologicoSuperior = null;
		this.nivel = null;
		this.vendedores = new ConjuntoUsuario();
		this.visiveis = new ConjuntoFuncao();
		this.margemTeorica = CSIBigDecimal.getZero();
		this.subMercadologicos = new ConjuntoMercadologico();
		this.comissoes = new ConjuntoMercadologicoComissao();
		this.produtos = new ConjuntoProduto();
		this.campanhas = new ConjuntoCampanha();
		this.linkPlanoPagamento = new ConjuntoAcessoPlanoPagamento();
		this.codVisiveis = new HashSet();
		// setDescricaoCompacta throws MR002 for a null or empty name before the code is looked at.
		this.setDescricaoCompacta(nomeMerc);
		this.setDescricaoCompleta("");
		// A null or empty code is rejected with MR011.
		if ((codMerc == null) || (codMerc.length() == 0)) {
			throw new ExcecaoCodigoMercadologicoInvalido("MR011");
		}
		this.codMercadologico = codMerc;
		// setNivel throws NM02 for a null level and otherwise registers this node in the level's
		// collection, so novoNivel is non-null in the checks below.
		this.setNivel(novoNivel);
		this.mercadologicoSuperior = superior;
		int numPontos = 0;
		if (superior != null) {
			String codSuperior = superior.getCodMercadologico();
			// The code must begin with the superior's code; any indexOf result other than 0 means
			// it does not.
			if (codMerc.indexOf(codSuperior) != 0) {
				throw new ExcecaoCodigoMercadologicoInvalido("NM08");
			}
		}
		// Counts dots: a level of order n needs n - 1 of them, so level-1 codes have none.
		for (int i = 0; i < codMerc.length(); i++) {
			if (codMerc.charAt(i) == '.')
				numPontos++;
		}
		if (numPontos != (novoNivel.getOrdemNivel() - 1)) {
			throw new ExcecaoCodigoMercadologicoInvalido("NM09");
		}
		// Only nodes with a superior have their last segment's length checked against the level's
		// digit count.
		if (superior != null) {
			int digitosDoMercadologico = codMerc.length();
			digitosDoMercadologico -= (superior.getCodMercadologico().length() + 1);
			if (digitosDoMercadologico != novoNivel.getQtdeDigitosCodigo()) {
				throw new ExcecaoCodigoMercadologicoInvalido("NM09");
			}
		}
		try {
			if (superior != null) {
				// The superior may not be loaded yet, so it is fetched before its
				// subMercadologicos field is read directly.
				if (((ObjetoCadastro) superior).ODIObjectState < 0) {
					ObjectStore.fetch(superior);
				}
				superior.subMercadologicos.inclui(this);
			}
		} catch (ExcecaoObjetoJaExistente e) {
		}
		this.visiveis = new ConjuntoFuncao();
		this.vendedores = new ConjuntoUsuario();
	}

	/**
	 * A negative ODIObjectState means the persistent fields are not loaded yet; each accessor here
	 * fetches first and only then reads the field.
	 */
	private Enumeration consultaSubMercadologico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.subMercadologicos.elementos();
	}

	public Enumeration consultaVendedores() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.vendedores.elementos();
	}

	public Enumeration consultaVisiveis() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.visiveis.elementos();
	}

	/**
	 * Removes a direct child by its code; ExcecaoObjetoInexistente from the collection reaches the
	 * caller.
	 */
	private void deletaSubMercadologico(String idMercadologico)
			throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		this.subMercadologicos.deleta(new ChaveString(idMercadologico));
	}

	public void deletaVendedores(String numeroCartao)
			throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		this.vendedores.deleta(new ChaveString(numeroCartao));
	}

	/**
	 * Removes from the persistent set first, so when that throws, the mirror in codVisiveis is
	 * left unchanged.
	 */
	public void deletaVisiveis(String codigo) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		this.visiveis.deleta(new ChaveString(codigo));
		codVisiveis.remove(codigo);
	}

	/**
	 * True when this level is not the last and the level directly below it is; the short-circuit
	 * keeps getNivelInferior from being called on the last level. Needs a non-null level.
	 */
	public boolean ehPenultimoNivel() {
		return (!(this.ehUltimoNivel()))
				&& (this.getNivel().getNivelInferior().eUltimoNivel());
	}

	public boolean ehUltimoNivel() {
		return this.getNivel().eUltimoNivel();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Mercadologico))
			return false;
		Mercadologico m = (Mercadologico) obj;
		if ((!Procedimentos.compara(this.getCategoriaFiscal(), m
				.getCategoriaFiscal()))
				|| (!Procedimentos.compara(this.getCodMercadologico(), m
						.getCodMercadologico()))
				|| (!Procedimentos.compara(this.getDescricaoCompacta(), m
						.getDescricaoCompacta()))
				|| (!Procedimentos.compara(this.getDescricaoCompleta(), m
						.getDescricaoCompleta()))
				|| (!Procedimentos.compara(this.getMercadologicoSuperior(), m
						.getMercadologicoSuperior()))
				|| (!Procedimentos.compara(this.getNivel(), m.getNivel()))
				|| (!Procedimentos.compara(this.getSubMercadologicos(), m
						.getSubMercadologicos()))
				|| (!Procedimentos.compara(this.getVendedores(), m
						.getVendedores()))
				|| (!Procedimentos.compara(this.getVisiveis(), m.getVisiveis())))

			return false;

		return true;
	}

	public boolean existePlanosHabilitados(String codigo) {
		return false;
	}

	private boolean existeSubMercadologico(String idMercadologico) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.subMercadologicos.consulta(new ChaveString(idMercadologico));
	}

	public boolean existeVendedores(String numeroCartao) {
		return false;
	}

	public boolean existeVisiveis(String codigo) {
		return false;
	}

	public ConjuntoCampanha getCampanhas() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.campanhas;
	}

	public CategoriaFiscalFrenteLoja getCategoriaFiscal() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.categoriaFiscal;
	}

	/**
	 * The key wraps only the code; the deleta and consulta calls in this class build the same
	 * ChaveString from a code to find an entry.
	 */
	public Chave getChave() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new ChaveString(this.codMercadologico);
	}

	/**
	 * Joins the visible function keys with dashes at both ends: keys A and B give -A-B-, and no
	 * functions give just -.
	 */
	public String getChavesFuncoes() {
		String result = "-";
		if (this.getVisiveis() != null) {
			Enumeration enumeration = this.getVisiveis().elementos();
			Funcao funcTemp;
			while (enumeration.hasMoreElements()) {
				funcTemp = (Funcao) enumeration.nextElement();
				result += funcTemp.getChaveString() + "-";
			}
		}
		return result;
	}

	public String getChaveString() {
		return this.getChave().toString();
	}

	/**
	 * Same dashed format as getChavesFuncoes, built from the sellers' keys, e.g. -U1-U2-.
	 */
	public String getChavesUsuarios() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String chaves = "-";

		if (vendedores != null) {
			if (vendedores.elementos() != null) {
				Enumeration enumeration = vendedores.elementos();
				while (enumeration.hasMoreElements()) {
					chaves += ((Usuario) enumeration.nextElement())
							.getChaveString()
							+ "-";
				}
			}
		}
		return chaves;
	}

	/**
	 * Returns the single segment of the code at the given level, counting from 1. Example: for
	 * 01.005.12 and level 2, the dot at index 2 moves k to 3, the dot at index 6 matches n == 2
	 * and gives substring(3, 6) = 005. A level outside the code's range gives "".
	 */
	public String getCodigoDoNivel(int nivel) {
		int n = 1;
		int i, k = 0;
		// The appended dot lets the last segment end at a dot like the others.
		String codigoMerc = getCodMercadologico() + ".";

		String result = "";

		for (i = 0; i < codigoMerc.length(); i++) {
			if (codigoMerc.charAt(i) == '.') {
				if (n == nivel)
					result = codigoMerc.substring(k, i);
				k = i + 1;
				n++;
			}
		}
		return result;
	}

	public String getCodMercadologico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codMercadologico;
	}

	public ConjuntoMercadologicoComissao getComissoes() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.comissoes;
	}

	/**
	 * Copies the node into a DadosMercadologico, setting each part only when it is present;
	 * exceptions thrown when setting the category or short description are dropped, leaving that
	 * part unset.
	 */
	public DadosGerais getDados() {
		CSIDebug.println("#### Mercadologico.getDados() ##INICIO##", 1);
		DadosMercadologico dados = new DadosMercadologico();

		if (this.getCodMercadologico() != null) {
			DadoString dado = new DadoString();
			dado.setValor(this.getCodMercadologico());
			dados.setCodMercadologico(dado);
		}

		// The category is sent as its key, and its description lists each fiscal figure as local -
		// value, where value is the percentage followed by & or, when there is no percentage, the
		// tax situation code.
		if ((this.getCategoriaFiscal() != null)
				&& (!this.getCategoriaFiscal().equals(""))) {
			DadoString dado = new DadoString();
			dado.setValor(this.getCategoriaFiscal().getChaveString());
			String descricaoCat = this.getCategoriaFiscal().getTipo();
			String descCat = "";
			String descFinal = "";
			String[] sitTrib = null;
			CSIBigDecimal[] percentual = null;
			String[] desc = null;
			String descricao = "";
			if (this.getCategoriaFiscal().getTipo().equals("ICMS")) {
				CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) this
						.getCategoriaFiscal();
				ConjuntoFiguraFiscalICMS figurasICMS = catIcms
						.getFigurasFiscais();
				if ((figurasICMS != null) && (figurasICMS.tamanho() > 0)) {
					Enumeration enumerationFigICMS = figurasICMS.elementos();
					sitTrib = new String[figurasICMS.tamanho()];
					desc = new String[figurasICMS.tamanho()];
					percentual = new CSIBigDecimal[figurasICMS.tamanho()];
					int i = 0;
					FiguraFiscalICMS figICMS = null;
					while (enumerationFigICMS.hasMoreElements()) {
						figICMS = (FiguraFiscalICMS) enumerationFigICMS
								.nextElement();
						sitTrib[i] = figICMS.getSituacaoTributaria();
						desc[i] = figICMS.getLocalFiscal().getLocal() + " - ";
						// Situations F, N and I, or a null anywhere in the percentage chain, leave
						// the entry null so the situation code is shown in its place.
						if (!(sitTrib[i].equals("F"))
								&& !(sitTrib[i].equals("N"))
								&& !(sitTrib[i].equals("I"))
								&& (figICMS.getPercentualImposto() != null)
								&& (figICMS.getPercentualImposto()
										.getPercentual() != null)
								&& (figICMS.getPercentualImposto()
										.getPercentual().getPercentual() != null)) {
							percentual[i] = figICMS
									.getPercentualImposto().getPercentual()
									.getPercentual();
						} else {
							percentual[i] = null;
						}
						desc[i] = desc[i];
						i++;
					}
				}// figuras ICMS não nulas
			} else if (this.getCategoriaFiscal().getTipo().equals("ISS")) {
				CategoriaFiscalISS catIss = (CategoriaFiscalISS) this
						.getCategoriaFiscal();
				ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
				if ((figurasISS != null) && (figurasISS.tamanho() > 0)) {
					Enumeration enumerationFigISS = figurasISS.elementos();
					sitTrib = new String[figurasISS.tamanho()];
					desc = new String[figurasISS.tamanho()];
					percentual = new CSIBigDecimal[figurasISS.tamanho()];
					int i = 0;
					FiguraFiscalISS figISS = null;
					while (enumerationFigISS.hasMoreElements()) {
						figISS = (FiguraFiscalISS) enumerationFigISS
								.nextElement();
						sitTrib[i] = figISS.getSituacaoTributaria();
						desc[i] = figISS.getLocalFiscal().getLocal() + " - ";
						if ((sitTrib[i].equals("F"))
								|| (sitTrib[i].equals("N"))
								|| (sitTrib[i].equals("I"))
								|| (figISS.getPercentualImposto() == null)
								|| (figISS.getPercentualImposto()
										.getPercentual() == null)
								|| (figISS.getPercentualImposto()
										.getPercentual().getPercentual() == null)) {
							percentual[i] = null;
						} else {
							percentual[i] = figISS.getPercentualImposto()
									.getPercentual().getPercentual();
						}
						desc[i] = desc[i];
						i++;
					}
				}// figuras ISS não nulas
			}
			// percentual stays null when the category is neither ICMS nor ISS or has no figures,
			// leaving descCat empty.
			if (percentual != null) {
				String[] aux = new String[percentual.length];
				for (int i = 0; i < percentual.length; i++) {
					if (percentual[i] != null) {
						aux[i] = percentual[i] + "&";
					} else {
						aux[i] = sitTrib[i];
					}
					descCat += desc[i] + aux[i] + ", ";
				}
			}

			// Dropping the last character removes the trailing space but keeps the comma: two ICMS
			// figures, SP with a percentage printing as 18 and RJ with situation F, give ICMS-[SP
			// - 18&, RJ - F,].
			descFinal = descricaoCat
					+ "-"
					+ "["
					+ (descCat.substring(0, (descCat.length() - 1)))
					+ "]";

			CSIDebug.println("\tdesc de categoria = " + descFinal, 3);
			dado.setDescricao(descFinal);
			try {
				dados.setCategoriaFiscal(dado);
			} catch (ExcecaoCategoriaFiscalInvalida e) {
			}
		}

		if ((this.getDescricaoCompacta() != null)
				&& (!this.getDescricaoCompacta().equals(""))) {
			DadoString dado = new DadoString();
			dado.setValor(this.getDescricaoCompacta());
			try {
				dados.setDescricaoCompacta(dado);
			} catch (ExcecaoNomeMercadologicoInvalido e) {
			}
		}

		if (this.getDescricaoCompleta() != null) {
			DadoString dado = new DadoString();
			dado.setValor(this.getDescricaoCompleta());
			dados.setDescricaoCompleta(dado);
		}

		// The superior is sent as its key, labelled with its short description.
		if (this.getMercadologicoSuperior() != null) {
			DadoString dado = new DadoString();
			dado.setValor(this.getMercadologicoSuperior().getChaveString());
			dado.setDescricao(this.getMercadologicoSuperior()
					.getDescricaoCompacta());
			dados.setMercadologicoSuperior(dado);
		}

		// Level data is the order number plus the topo and habilitaVendedores flags of the level.
		if (this.getNivel() != null) {
			DadoInt dadoNivel = new DadoInt();
			dadoNivel.setValor(this.getNivel().getOrdemNivel());
			dados.setNivel(dadoNivel);

			DadoBoolean dadoTopo = new DadoBoolean();
			dadoTopo.setValor(this.getNivel().eTopo());
			dados.setNivelTopo(dadoTopo);

			DadoBoolean dadoHabilita = new DadoBoolean();
			dadoHabilita.setValor(this.getNivel().getHabilitaVendedores());
			dados.setHabilitaVendedotes(dadoHabilita);
		}

		// Each seller becomes an option carrying key, name and the operation inclusao; visible
		// functions below follow the same shape with their description.
		if (this.getVendedores() != null) {
			DadoVetor dadoVetor = new DadoVetor();
			DadoOpcaoVetor opcao;
			Vector v = new Vector();
			Usuario usu;
			Enumeration e = this.getVendedores().elementos();
			while (e.hasMoreElements()) {
				opcao = new DadoOpcaoVetor();
				usu = (Usuario) e.nextElement();
				opcao.setCodigo(usu.getChaveString());
				opcao.setDescricao(usu.getNome());
				opcao.setTipoOperacao("inclusao");
				v.addElement(opcao);
			}
			dadoVetor.setValor(v);
			dados.setVendedores(dadoVetor);
		}

		if (this.getVisiveis() != null) {
			DadoVetor dadoVetor = new DadoVetor();
			DadoOpcaoVetor opcao;
			Vector v = new Vector();
			Funcao funcao;
			Enumeration e = this.getVisiveis().elementos();
			while (e.hasMoreElements()) {
				opcao = new DadoOpcaoVetor();
				funcao = (Funcao) e.nextElement();
				opcao.setCodigo(funcao.getChaveString());
				opcao.setDescricao(funcao.getDescricao());
				opcao.setTipoOperacao("inclusao");
				v.addElement(opcao);
			}
			dadoVetor.setValor(v);
			dados.setVisiveis(dadoVetor);
		}

		if (this.getDataUltimaAlteracao() != null) {
			DadoData alter = new DadoData();
			alter.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(alter);
		}

		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		// The margin is always sent, zero included, unlike the optional parts above.
		DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
		dadoMargem.setValor(this.getMargemTeorica()); // ja volta como picote na
		// casa decimal de margem
		dados.setMargemTeorica(dadoMargem);

		dados.setNumeroVersao(this.getNumeroVersao());

		CSIDebug.println("#### Mercadologico.getDados() ##FIM##", 1);
		return dados;
	}

	public String getDescricaoCompacta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.descricaoCompacta;
	}

	/**
	 * Prefixes the short name with {SIM}- on a last-level node and {NAO}- otherwise, so a
	 * last-level node named X gives {SIM}-X.
	 */
	public String getDescricaoCompactaUltimoNivel() {
		String ultimoNivel = "{NAO}-";
		if (ehUltimoNivel()) {
			ultimoNivel = "{SIM}-";
		}

		return ultimoNivel + this.getDescricaoCompacta();
	}

	public String getDescricaoCompleta() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.descricaoCompleta;
	}

	public ConjuntoAcessoPlanoPagamento getLinkPlanoPagamento() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.linkPlanoPagamento;
	}

	public CSIBigDecimal getMargemTeorica() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.margemTeorica;
	}

	public Mercadologico getMercadologicoSuperior() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.mercadologicoSuperior;
	}

	public NivelMercadologico getNivel() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nivel;
	}

	/**
	 * Starts with {order}- and appends the visible function keys of this node, then of each
	 * superior in turn, ending after the keys of the first superior whose level is topo. Example:
	 * a level-3 node with F1, a level-2 parent with F2 and a topo grandparent with F3 give
	 * {3}-F1-F2-F3-.
	 */
	public String getNivelCodFuncoes() {
		String result = "{" + getNivel().getOrdemNivel() + "}-";
		Mercadologico merc = this;
		Enumeration enumeration = null;
		Funcao funcTemp = null;

		boolean acabou = false;
		do {
			if (merc.getVisiveis() != null) {
				enumeration = merc.getVisiveis().elementos();

				while (enumeration.hasMoreElements()) {
					funcTemp = (Funcao) enumeration.nextElement();
					result += funcTemp.getChaveString() + "-";
				} // while (enumeration.hasMoreElements())
				// acabou is set on the pass that moves to the stopping node, so that node's keys
				// are appended on the next pass before the return.
				if (acabou)
					return result;
				if (merc.getMercadologicoSuperior() != null) {
					merc = merc.getMercadologicoSuperior();
					if ((merc.getNivel() != null) && (merc.getNivel().eTopo()))
						acabou = true;
				} else
					acabou = true;
			}
		} while (true); // do...
	}// getNivelCodFuncoes()

	public ConjuntoProduto getProdutos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.produtos;
	}

	public ConjuntoMercadologico getSubMercadologicos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.subMercadologicos;
	}

	/**
	 * Level order plus the last segment, e.g. code 01.005.12 on level 3 gives {3}-12-.
	 */
	public String getValorUltimoNivel() {
		int valNivel = this.getNivel().getOrdemNivel();
		return "{" + valNivel + "}" + "-" + getCodigoDoNivel(valNivel) + "-";
	}

	public ConjuntoUsuario getVendedores() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.vendedores;
	}

	public ConjuntoFuncao getVisiveis() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.visiveis;
	}

	private void incluiSubMercadologico(Mercadologico mercadologico)
			throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		this.subMercadologicos.inclui(mercadologico);
	}

	public void incluiVendedores(Usuario vendedor)
			throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		this.vendedores.inclui(vendedor);
	}

	public void incluiVisiveis(Funcao funcao) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		this.visiveis.inclui(funcao);
		codVisiveis.add(funcao.getChaveString());
	}

	public static void main(String args[]) {
	}

	public void setCampanhas(ConjuntoCampanha newValue) {
		// When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the field is
		// written; every setter of a persistent field here follows this order.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.campanhas = newValue;
	}

	/**
	 * Also keeps the transient codCategoriaFiscal in step, setting it to null when the category is
	 * null.
	 */
	public void setCategoriaFiscal(CategoriaFiscalFrenteLoja categoria) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.categoriaFiscal = categoria;
		if (categoria != null) {
			setCodCategoriaFiscal(categoria.getCodigo());
		} else {
			setCodCategoriaFiscal(null);
		}

	}

	public void setComissoes(ConjuntoMercadologicoComissao newValue) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.comissoes = newValue;
	}

	/**
	 * Fetches first and validates before the dirty call, so a rejected name neither changes the
	 * field nor marks the object dirty.
	 */
	public void setDescricaoCompacta(String nomeMerc)
			throws ExcecaoNomeMercadologicoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ((nomeMerc == null) || (nomeMerc.length() == 0))
			throw new ExcecaoNomeMercadologicoInvalido("MR002");
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descricaoCompacta = nomeMerc;
	}

	public void setDescricaoCompleta(String descricao) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descricaoCompleta = descricao;
	}

	/**
	 * Stores the value rescaled to two decimal places via setScale(2, 4); a null argument fails on
	 * that call.
	 */
	public void setMargemTeorica(CSIBigDecimal nMargem) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.margemTeorica = nMargem.setScale(2, 4);
	}

	/**
	 * Moves this node from its old level's collection to the new one: a null level raises NM02
	 * before anything changes, a failed removal by key from the old level raises MR015, and a node
	 * already listed in the new level raises MR020.
	 */
	private void setNivel(NivelMercadologico novoNivel)
			throws ExcecaoNivelMercadologicoInvalida {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (novoNivel == null) {
			CSIDebug.println("=========== Novo nivel e nulo");
			throw new ExcecaoNivelMercadologicoInvalida("NM02");
		}
		try {
			if (nivel != null) {
				CSIDebug.println("=========== Deleta nivel ");
				nivel.getMercadologico().deleta(this.getChave());
			}
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("=========== Nivel anterior nao existe");
			throw new ExcecaoNivelMercadologicoInvalida("MR015");
		}
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nivel = novoNivel;
		try {
			nivel.getMercadologico().inclui(this);
		} catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println("=========== Nivel ja existe na lista");
			throw new ExcecaoNivelMercadologicoInvalida("MR020");
		}
	}

	public void setProdutos(ConjuntoProduto newValue) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtos = newValue;
	}

	public void setVendedores(ConjuntoUsuario usuario) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vendedores = usuario;
	}

	/**
	 * funcoes must be non-null. Its keys are added to codVisiveis without clearing it first, so
	 * keys from a replaced set stay in the mirror.
	 */
	public void setVisiveis(ConjuntoFuncao funcoes) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.visiveis = funcoes;
		Enumeration funcoesEnum = funcoes.elementos();
		while (funcoesEnum.hasMoreElements()) {
			codVisiveis.add(((Funcao) funcoesEnum.nextElement())
					.getChaveString());
		}
	}

	/**
	 * True when the key is among this node's visible functions; otherwise the question passes
	 * recursively to the superior until a node on a topo level answers false. A node whose level
	 * is not topo therefore needs a superior.
	 */
	public boolean temAcesso(Chave chave) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean retorno = false;
		if (visiveis.consulta(chave)) {
			retorno = true;
		} else {
			Mercadologico m = this.getMercadologicoSuperior();
			if (!this.getNivel().eTopo()) {
				retorno = m.temAcesso(chave);
			} else {
				retorno = false;
			}
		}
		return retorno;
	}

	/**
	 * Collects every descendant depth-first, each child followed by its own descendants;
	 * Vector.contains, which relies on equals, keeps repeats out.
	 */
	private Enumeration todosOsSubMercadologicos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Vector auxiliar = new Vector();
		Enumeration elementos = this.subMercadologicos.elementos();
		while (elementos.hasMoreElements()) {
			Mercadologico proximo = (Mercadologico) elementos.nextElement();
			if (!auxiliar.contains(proximo)) {
				auxiliar.addElement(proximo);
			}
			Enumeration enumerationAux = proximo.todosOsSubMercadologicos();
			while (enumerationAux.hasMoreElements()) {
				proximo = (Mercadologico) enumerationAux.nextElement();
				if (!auxiliar.contains(proximo)) {
					auxiliar.addElement(proximo);
				}
			}
		}
		return auxiliar.elements();
	}

	/**
	 * Reads each field and nested object through its getter or touch method so the store fetches
	 * it. Each section has its own try that swallows any exception, so a null superior, category
	 * or collection skips only that section.
	 */
	public void touch() {
		this.getDescricaoCompacta();
		this.getDescricaoCompleta();
		this.getCodMercadologico();
		if (this.getMargemTeorica() != null) {
			this.getMargemTeorica().touch();
		}
		if (this.getDataUltimaAlteracao() != null) {
			this.getDataUltimaAlteracao().touch();
		}
		if (this.getDataInicioValidade() != null) {
			this.getDataInicioValidade().touch();
		}
		try {
			this.getSubMercadologicos().touch();
			Enumeration enumeration = this.getSubMercadologicos().elementos();
			while (enumeration.hasMoreElements()) {
				Mercadologico m = (Mercadologico) enumeration.nextElement();
				if (m.getMargemTeorica() != null) {
					m.getMargemTeorica().touch();
				}
				// The consulta results are discarded; the call is made only for what the lookup
				// loads.
				this.getSubMercadologicos().consulta(m.getChave());
			}
		} catch (Exception e) {
		}
		try {
			this.getMercadologicoSuperior().getChaveString();
			if (this.getMercadologicoSuperior().getMargemTeorica() != null) {
				this.getMercadologicoSuperior().getMargemTeorica().touch();
			}
		} catch (Exception e) {
		}
		try {
			this.getNivel().getOrdemNivel();
		} catch (Exception e) {
		}
		try {
			CategoriaFiscal cat = this.getCategoriaFiscal();
			cat.getCodigo();
			Enumeration enumeration = null;
			if (cat.getTipo().equals("ICMS")) {
				CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) cat;
				catIcms.getFigurasFiscais().touch();
				enumeration = catIcms.getFigurasFiscais().elementos();
				while (enumeration.hasMoreElements()) {
					((FiguraFiscalICMS) enumeration.nextElement()).touch();
				}
				catIcms.buscaFiguras();
				catIcms.getFigurasFiscais().consulta(catIcms.getChave());
				// Looks up the percentage for the fixed operation code 512 and the default fiscal
				// local, reading its key and value only so they are loaded.
				catIcms
						.getPercentual("512", LocalFiscal.LOCAL_DEFAULT)
						.getChaveString();
				catIcms
						.getPercentual("512", LocalFiscal.LOCAL_DEFAULT)
						.getPercentual().getPercentual();
			} else if (cat.getTipo().equals("ISS")) {
				CategoriaFiscalISS catIss = (CategoriaFiscalISS) cat;
				catIss.buscaFiguras();
				enumeration = catIss.getFigurasFiscais().elementos();
				while (enumeration.hasMoreElements()) {
					((FiguraFiscalISS) enumeration.nextElement()).touch();
				}
				catIss.getFigurasFiscais().consulta(catIss.getChave());
				catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT)
						.getChaveString();
				catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT)
						.getPercentual().getPercentual();
			}
		} catch (Exception e) {
		}
		try {
			this.getVendedores().touch();
			Enumeration enumeration = this.getVendedores().elementos();
			while (enumeration.hasMoreElements()) {
				Usuario u = (Usuario) enumeration.nextElement();
				this.getVendedores().consulta(u.getChave());
			}
		} catch (Exception e) {
		}
		try {
			this.getVisiveis().touch();
			Enumeration enumeration = this.getVisiveis().elementos();
			while (enumeration.hasMoreElements()) {
				Funcao f = (Funcao) enumeration.nextElement();
				this.getVisiveis().consulta(f.getChave());
			}
		} catch (Exception e) {
		}
		try {
			this.getComissoes().touch();
			Enumeration enumeration = this.getComissoes().elementos();
			while (enumeration.hasMoreElements()) {
				MercadologicoComissao m = (MercadologicoComissao) enumeration
						.nextElement();
				this.getComissoes().consulta(m.getChave());
			}
		} catch (Exception e) {
		}
		try {
			this.getProdutos().touch();
			Enumeration enumeration = this.getProdutos().elementos();
			while (enumeration.hasMoreElements()) {
				Produto p = (Produto) enumeration.nextElement();
				// Each product's decimal fields, and for Cesta and ProdutoEspecial also their
				// discount fields, are touched one by one.
				if (p.getQtdeUnitariaLiquida() != null) {
					p.getQtdeUnitariaLiquida().touch();
				}
				if (p.getCustoUnitario() != null) {
					p.getCustoUnitario().touch();
				}
				if (p.getPesoBruto() != null) {
					p.getPesoBruto().touch();
				}
				if (p.getPesoLiquido() != null) {
					p.getPesoLiquido().touch();
				}
				if (p.getMargemTeorica() != null) {
					p.getMargemTeorica().touch();
				}
				if (p instanceof Cesta) {
					Cesta cesta = (Cesta) p;
					if (cesta.getDescontoAcrescimo() != null) {
						cesta.getDescontoAcrescimo().touch();
					}
					if (cesta.getDescontoAcrescimoPercentual() != null) {
						cesta.getDescontoAcrescimoPercentual().touch();
					}
				} else if (p instanceof ProdutoEspecial) {
					ProdutoEspecial pe = (ProdutoEspecial) p;
					if (pe.getDescontoAcrescimo() != null) {
						pe.getDescontoAcrescimo().touch();
					}
					if (pe.getDescontoAcrescimoPercentual() != null) {
						pe.getDescontoAcrescimoPercentual().touch();
					}
				}
				this.getProdutos().consulta(p.getChave());
			}
		} catch (Exception e) {
		}
		try {
			this.getCampanhas().touch();
			Enumeration enumeration = this.getCampanhas().elementos();
			while (enumeration.hasMoreElements()) {
				Campanha c = (Campanha) enumeration.nextElement();
				if (c instanceof CampanhaVinculadaPlanos) {
					if (((CampanhaVinculadaPlanos) c).getValorPagamento() != null) {
						((CampanhaVinculadaPlanos) c).getValorPagamento()
								.touch();
					}
				} else if (c instanceof CampanhaVinculadaValorCompra) {
					if (((CampanhaVinculadaValorCompra) c).getValorCompra() != null) {
						((CampanhaVinculadaValorCompra) c).getValorCompra()
								.touch();
					}
				}
				this.getCampanhas().consulta(c.getChave());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 1 loads everything through touch(), 2 only the code and short description, and any other
	 * value does nothing.
	 */
	public void touch(int tipo) {
		switch (tipo) {
		case 1:
			touch();
			break;
		case 2:
			touchBrowsers();
			break;
		default:
			break;
		}
	}

	public void touchBrowsers() {
		this.getCodMercadologico();
		this.getDescricaoCompacta();
	}

	/**
	 * A null short description, as left by the String constructor, makes toUpperCase throw
	 * NullPointerException.
	 */
	public String getDescricaoCompactaUpperCase() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.descricaoCompacta.toUpperCase();
	}

	/**
	 * Builds a MercadologicoTransacao from the full description, code and level key plus the
	 * margin, then attaches ICMS or ISS taxation taken from the fiscal figure for the given uf.
	 */
	public MercadologicoTransacao getMercadologioTransacao(String uf)
			throws ExcecaoFiguraFiscalInexistente {
		MercadologicoTransacao merc = null;
		NivelMercadologicoTransacao niv = null;
		CSIDebug
				.println("Mercadologico::getMErcadologicoTransacao-> CRIANDO MERC TRANSACAO");
		try {
			if (this.getCategoriaFiscal() != null) {
				CSIDebug
						.println("Mercadologico::getMErcadologicoTransacao -> CATEGORIA FISCAL OK");
				CSIDebug
						.println("Mercadologico::getMErcadologicoTransacao -> CAHVE: "
								+ this.getCategoriaFiscal().getChave()
										.toString());
			} else {
				CSIDebug
						.println("Mercadologico::getMErcadologicoTransacao-> CATEGORIA FISCAL NULA");
			}
			merc = new MercadologicoTransacao(this.getDescricaoCompleta(),
					this.getCodMercadologico(), this.getNivel().getChave());
			merc.setMargemTeorica(this.getMargemTeorica());
			TributacaoTransacao t = null;
			String local = null;
			// Stays zero when the figure has a null anywhere in the percentage chain.
			CSIBigDecimal percent = CSIBigDecimal.getZero();
			if (this.getCategoriaFiscal() instanceof CategoriaFiscalICMS) {
				t = new TributacaoICMSTransacao();
				CSIDebug
						.println("Mercadologico::getMErcadologicoTransacao-> 1");
				String nat = null;
				CategoriaFiscalICMS catICMS = (CategoriaFiscalICMS) this
						.getCategoriaFiscal();
				// Looks up the figure for the fixed code 512 and the state uf;
				// ExcecaoFiguraFiscalInexistente is not caught in this method and reaches the
				// caller.
				FiguraFiscalICMS figICMS = catICMS.buscaFiguraFiscal("512", uf);
				nat = figICMS.getNaturezaOperacao().getChaveString();
				local = figICMS.getLocalFiscal().getChaveString();
				if ((figICMS.getPercentualImposto() != null)
						&& (figICMS.getPercentualImposto().getPercentual() != null)
						&& (figICMS.getPercentualImposto().getPercentual()
								.getPercentual() != null))
					percent = figICMS.getPercentualImposto().getPercentual()
							.getPercentual();
				((TributacaoICMSTransacao) t).setNaturezaOperacao(nat);
			} else if (this.getCategoriaFiscal() instanceof CategoriaFiscalISS) {
				t = new TributacaoISSTransacao();
				CategoriaFiscalISS catISS = (CategoriaFiscalISS) this
						.getCategoriaFiscal();
				FiguraFiscalISS figISS = catISS.buscaFiguraFiscal(uf);
				local = figISS.getLocalFiscal().getChaveString();
				if ((figISS.getPercentualImposto() != null)
						&& (figISS.getPercentualImposto().getPercentual() != null)
						&& (figISS.getPercentualImposto().getPercentual()
								.getPercentual() != null))
					percent = figISS.getPercentualImposto().getPercentual()
							.getPercentual();
			}
			// With no fiscal category, or one of another type, t stays null and no taxation is
			// attached.
			if (t != null) {
				t.setLocalFiscal(local);
				t.setPercentual(percent);
				merc.setTributacaoTransacao(t);
			}
		} catch (ExcecaoCodigoMercadologicoInvalido e) {
			// Only logged: merc is returned as it stands, null if its construction threw.
			CSIDebug
					.println("ERRO NA MONTAGEM DO MERCADOLOGICO TRANSACAO--> COD MERCADOLOGICO INVALIDO");
		} catch (ExcecaoNivelMercadologicoInvalida e) {
			CSIDebug
					.println("ERRO NA MONTAGEM DO MERCADOLOGICO TRANSACAO--> NIVEL MERCADOLOGICO INVALIDO");
		}

		return merc;
	}

	public String getCodCategoriaFiscal() {
		return codCategoriaFiscal;
	}

	/**
	 * Returns the field itself, so changes the caller makes show up in this node's mirror.
	 */
	public Set getCodVisiveis() {
		return codVisiveis;
	}

	public void setCodCategoriaFiscal(String newCodCategoriaFiscal) {
		this.codCategoriaFiscal = newCodCategoriaFiscal;
	}

	public void setCodVisiveis(Set newCodVisiveis) {
		this.codVisiveis = newCodVisiveis;
	}

	public String getCodigoAteNivel(int nivel) {
		int n = 1;
		int i;
		String codigoMerc = getCodMercadologico() + ".";

		String result = "";

		for (i = 0; i < codigoMerc.length(); i++) {
			if (codigoMerc.charAt(i) == '.') {
				if (n == nivel)
					result = codigoMerc.substring(0, i);
				n++;
			}
		}
		if (result.equals("")) {
			result = this.getCodMercadologico();
		}
		return result;
	}

	/**
	 * Looked up by the class's fully qualified name, which must change if the class is moved or
	 * renamed.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.mercadologicos.Mercadologico");

	/**
	 * Slot numbers 1 to 14 must match those in flushContents; transient fields are not restored,
	 * and the superclass loads its own fields after these.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		codMercadologico = object.getStringField(1, classInfo);
		descricaoCompacta = object.getStringField(2, classInfo);
		descricaoCompleta = object.getStringField(3, classInfo);
		mercadologicoSuperior = (Mercadologico) object.getClassField(4,
				classInfo);
		nivel = (NivelMercadologico) object.getClassField(5, classInfo);
		categoriaFiscal = (CategoriaFiscalFrenteLoja) object
				.getClassField(6, classInfo);
		vendedores = (ConjuntoUsuario) object
				.getClassField(7, classInfo);
		visiveis = (ConjuntoFuncao) object.getClassField(8, classInfo);
		margemTeorica = (CSIBigDecimal) object.getClassField(9,
				classInfo);
		subMercadologicos = (ConjuntoMercadologico) object
				.getClassField(10, classInfo);
		comissoes = (ConjuntoMercadologicoComissao) object
				.getClassField(11, classInfo);
		produtos = (ConjuntoProduto) object.getClassField(12, classInfo);
		campanhas = (ConjuntoCampanha) object
				.getClassField(13, classInfo);
		linkPlanoPagamento = (ConjuntoAcessoPlanoPagamento) object
				.getClassField(14, classInfo);
		super.initializeContents(object);
	}

	/**
	 * Writes the same fourteen fields to the same slots that initializeContents reads, then lets
	 * the superclass write its own.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		object.setStringField(1, codMercadologico, classInfo);
		object.setStringField(2, descricaoCompacta, classInfo);
		object.setStringField(3, descricaoCompleta, classInfo);
		object
				.setClassField(4, mercadologicoSuperior, classInfo);
		object.setClassField(5, nivel, classInfo);
		object.setClassField(6, categoriaFiscal, classInfo);
		object.setClassField(7, vendedores, classInfo);
		object.setClassField(8, visiveis, classInfo);
		object.setClassField(9, margemTeorica, classInfo);
		object.setClassField(10, subMercadologicos, classInfo);
		object.setClassField(11, comissoes, classInfo);
		object.setClassField(12, produtos, classInfo);
		object.setClassField(13, campanhas, classInfo);
		object.setClassField(14, linkPlanoPagamento, classInfo);
		super.flushContents(object);
	}

	/**
	 * Releases only the persistent fields; codVisiveis and codCategoriaFiscal keep their values.
	 */
	public void clearContents() {
		codMercadologico = null;
		descricaoCompacta = null;
		descricaoCompleta = null;
		mercadologicoSuperior = null;
		nivel = null;
		categoriaFiscal = null;
		vendedores = null;
		visiveis = null;
		margemTeorica = null;
		subMercadologicos = null;
		comissoes = null;
		produtos = null;
		campanhas = null;
		linkPlanoPagamento = null;
		super.clearContents();
	}

	private static final long serialVersionUID = 7390806606156624024L;

	/**
	 * Sets none of this class's fields, which stay null until initializeContents runs; codVisiveis
	 * stays null even then.
	 */
	public Mercadologico(ClassInfo info) {
		super(info);
	}
}
