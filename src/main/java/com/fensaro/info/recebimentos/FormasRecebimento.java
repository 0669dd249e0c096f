/*
 * Defines the abstract base for a form of receiving payment whose state is persisted through the
 * com.odi ObjectStore library. Each instance holds scalar settings (codigo, descricao, idForma,
 * drawer, sangria limit, instalment and due-date flags, bordero flags) plus six collections:
 * change forms, available currencies, payment plans, separate link sets for à vista and a prazo
 * plans, and macros keyed by component. Accessors call ObjectStore.fetch when ODIObjectState is
 * negative, and setters call ObjectStore.dirty when its bit 2 is set, so persistent state is
 * loaded before reads and marked changed before writes. getDadosComuns copies this state into a
 * DadosFormasRecebimento for the subclasses' getDados. initializeContents, flushContents and
 * clearContents move the sixteen persistent fields between the object and the store.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.interfacesTitulosCreditos.EstruturaTitulo;
import com.fensaro.info.moeda.ConjuntoMoeda;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoMacroAssociadaAComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista;
import com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazo;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclasses supply backup, getDados and getTipo; the shared state, lookups and persistence hooks
 * live here.
 */
public abstract class FormasRecebimento extends ObjetoCadastro implements IntDados, EstruturaTitulo
{

	/**
	 * Identity of the form: getChave wraps it in a ChaveInteira, which getChaveString and
	 * getIdfEstruturaTitulo then turn into text.
	 */
	private int codigo;

	private String descricao, idForma;

	private boolean abreGaveta;

	/**
	 * Kept at scale 2 by setLimiteSangria; the main constructor starts it at 9999999.99, while the
	 * ClassInfo constructor leaves it null until initializeContents runs.
	 */
	private CSIBigDecimal limiteSangria;

	private boolean parcelavel;

	private boolean permiteDataVencimento;

	private boolean emitirComprovante;

	private ConjuntoFormasTroco formasTroco;

	private ConjuntoMoeda moedasDisponiveis;

	private ConjuntoPlanoPagamento conjuntoPlanos;

	/**
	 * Holds the PlanosAPrazo plans that incluiPlano also puts into conjuntoPlanos;
	 * incluiLinkPlanosAPrazo and excluiLinkPlanosAPrazo change this set alone, without touching
	 * conjuntoPlanos.
	 */
	private ConjuntoPlanosAPrazo linkPlanosAPrazo;
	private ConjuntoPlanoAVista linkPlanoAVista;

	/**
	 * Macro operations keyed by component identifier; this field is created only in the second
	 * block of the constructor.
	 */
	private ConjuntoMacroAssociadaAComponente macros;

	/**
	 * Integer type codes; CANC_TEF, FINANCIAMENTO and CHEQUE_PRE all hold 7, so a comparison
	 * against 7 matches any of those three names.
	 */
	public static final int DINHEIRO = 1;

	public static final int CHEQUE = 2;

	public static final int GENERICA = 3;

	public static final int CARTAO = 4;

	public static final int CANC_TEF = 7;

	public static final int TEF = 5;

	public static final int TICKET_ON_LINE = 6;

	public static final int COD_DINHEIRO = 1;

	public static final String DINHEIRO_PDV = "INST001";

	private boolean indGeraBordero;

	/**
	 * setIndTipoBordero accepts only 1 and 2. The constructor starts the field at 2, and
	 * clearContents sets it to 0, a value the setter would ignore.
	 */
	private byte indTipoBordero;

	public static final int FINANCIAMENTO = 7;

	public static final int CHEQUE_PRE = 7;

	private static final long serialVersionUID = 4298639046700298841L;

	public static final int CONVENIO = 8;
	
	public static final int VALE_PRESENTE = 9;

	/**
	 * Looked up by the fully qualified class name string; initializeContents and flushContents
	 * pass it with every field index, so the string must keep matching this class.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.FormasRecebimento");


	/**
	 * Sets defaults first: drawer opens, no instalments, no due date, no receipt, no bordero
	 * generation, bordero type 2 and a sangria limit of 9999999.99.
	 */
	public FormasRecebimento(int codigo, String nomeForma, String identForma)
		throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
	{
		super();
		limiteSangria = CSIBigDecimal.getZero();
		emitirComprovante = false;
		formasTroco = new ConjuntoFormasTroco();
		moedasDisponiveis = new ConjuntoMoeda();
		conjuntoPlanos = new ConjuntoPlanoPagamento();
		linkPlanosAPrazo = new ConjuntoPlanosAPrazo();
		linkPlanoAVista = new ConjuntoPlanoAVista();
		indGeraBordero = false;
		indTipoBordero = 2;
		setAbreGaveta(true);
		setCodigo(codigo);
		// A null or empty nomeForma throws ExcecaoDescricaoInvalida here, and a null or empty
		// identForma throws ExcecaoStringInvalido two lines later, so construction fails unless
		// both are given.
		setDescricao(nomeForma);
		setLimiteSangria(new CSIBigDecimal("9999999.99"));
		setIdForma(identForma);
		setParcelavel(false);
		setPermiteDataVencimento(false);

		// Replaces the collections built above with new empty ones and creates macros, which gets
		// no earlier value; formasTroco keeps the instance created at the top.
		this.conjuntoPlanos = new ConjuntoPlanoPagamento();
		this.moedasDisponiveis = new ConjuntoMoeda();
		this.linkPlanosAPrazo = new ConjuntoPlanosAPrazo();
		this.linkPlanoAVista = new ConjuntoPlanoAVista();
		this.macros = new ConjuntoMacroAssociadaAComponente();
	}

	public abstract FormasRecebimento backup();

	/**
	 * Thin delegations to the collections; each goes through a getter, so the fetch happens before
	 * the collection is used.
	 */
	public Enumeration buscaFormasTroco() throws ExcecaoObjetoInexistente
	{
		return getFormasTroco().elementos();
	}


	public FormaTroco buscaFormasTroco(ChaveInteira chave) throws ExcecaoObjetoInexistente
	{
		return getFormasTroco().busca(chave);
	}

	/**
	 * Both overloads fetch explicitly because they read the macros field without its getter; busca
	 * is declared to throw ExcecaoObjetoInexistente for an unknown component, and its result is
	 * cast to MacroAssociadaAComponente.
	 */
	public Chave buscaMacroOperacao(ChaveString componente) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ((MacroAssociadaAComponente) macros.busca(componente)).getMacroOp();
	}

	public Chave buscaMacroOperacao(String tipoComponente) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ((MacroAssociadaAComponente) macros.busca(tipoComponente)).getMacroOp();
	}

	public Moeda buscaMoedaDisponivel(ChaveString chave) throws ExcecaoObjetoInexistente
	{
		return getMoedasDisponiveis().busca(chave);
	}

	public Enumeration buscaMoedasDisponiveis() throws ExcecaoObjetoInexistente
	{
		return getMoedasDisponiveis().elementos();
	}

	public PlanoPagamento buscaPlano(ChaveInteira chave) throws ExcecaoObjetoInexistente
	{
		return getPlanos().busca(chave);
	}

	public boolean consultaMacroOperacao(ChaveString componente)
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return macros.consulta(componente);
	}
	public boolean consultaMoeda(Chave chave)
	{
		return getMoedasDisponiveis().consulta(chave);
	}

	/**
	 * Compares only descricao, codigo, abreGaveta, limiteSangria, parcelavel and
	 * permiteDataVencimento through Procedimentos.compara; idForma, the bordero flags and every
	 * collection are ignored, so two forms differing only in plans or currencies are equal.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof FormasRecebimento))
			return false;

		FormasRecebimento aux = (FormasRecebimento) obj;
		if (!Procedimentos.compara(getDescricao(), aux.getDescricao()))
			return false;
		if (!Procedimentos.compara(getCodigo(), aux.getCodigo()))
			return false;
		if (!Procedimentos.compara(getAbreGaveta(), aux.getAbreGaveta()))
			return false;
		if (!Procedimentos.compara(getLimiteSangria(), aux.getLimiteSangria()))
			return false;
		if (!Procedimentos.compara(getParcelavel(), aux.getParcelavel()))
			return false;
		if (!Procedimentos.compara(getPermiteDataVencimento(), aux.getPermiteDataVencimento()))
			return false;

		return true;
	}

	public void excluiFormaTroco(ChaveInteira chave)
		throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
	{
		getFormasTroco().deleta(chave);
	}

	public void excluiLinkPlanoAVista(ChaveInteira chave) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		linkPlanoAVista.deleta(chave);
	}

	public void excluiLinkPlanosAPrazo(ChaveInteira chave) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		linkPlanosAPrazo.deleta(chave);
	}

	public void excluiMacroOperacao(ChaveString componente) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		macros.exclui(componente);
	}

	public void excluiMoedaDisponivel(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
	{
		getMoedasDisponiveis().deleta(chave);
	}

	/**
	 * Removes only from conjuntoPlanos; the key stays in linkPlanoAVista or linkPlanosAPrazo until
	 * the matching excluiLink method runs, so existeLinkPlano can still return true afterwards.
	 */
	public void excluiPlano(ChaveInteira chave)
		throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
	{

		getPlanos().deleta(chave);
	}

	/**
	 * True when the key is in either link set; for example, a code present only in
	 * linkPlanosAPrazo still returns true.
	 */
	public boolean existeLinkPlano(ChaveInteira chave) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (!linkPlanoAVista.consulta(chave) && !linkPlanosAPrazo.consulta(chave))
			return false;
		else
			return true;
	}

	public boolean existePlano(ChaveInteira chave) throws ExcecaoObjetoInexistente
	{
		return getPlanos().consulta(chave);
	}
	public boolean getAbreGaveta()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return abreGaveta;
	}
	/**
	 * Builds a new ChaveInteira on each call, so callers get equal keys but never the same
	 * instance.
	 */
	public Chave getChave()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return new ChaveInteira(codigo);
	}
	public String getChaveString()
	{
		return getChave().toString();
	}
	public int getCodigo()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigo;
	}
	public abstract DadosGerais getDados();
	/**
	 * Fills the given transfer object with every shared field wrapped in Dado types and returns
	 * that same object; a null argument is returned unchanged without reading any state.
	 */
	protected DadosFormasRecebimento getDadosComuns(final DadosFormasRecebimento dados)
	{
		// Each of these remembers the last array the loop below marked dirty, so each loop calls
		// ObjectStore.dirty on codigosPlanos only before its first write.
		int[] codigosPlanosAnterior = null;
		int[] codigosPlanosAnteriorPrazo = null;
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (dados != null)
		{

			DadoInt cod = new DadoInt();
			cod.setValor(getCodigo());
			dados.setCodigo(cod);
			DadoString desc = new DadoString();
			desc.setValor(getDescricao());
			dados.setDescricao(desc);
			DadoBoolean gaveta = new DadoBoolean();
			gaveta.setValor(getAbreGaveta());
			dados.setAbreGaveta(gaveta);
			DadoCSIBigDecimal sangria = new DadoCSIBigDecimal();
			sangria.setValor(getLimiteSangria());
			dados.setLimiteSangria(sangria);
			DadoBoolean parcelavel = new DadoBoolean();
			parcelavel.setValor(getParcelavel());
			dados.setParcelavel(parcelavel);
			DadoBoolean dataVencimento = new DadoBoolean();
			dataVencimento.setValor(getPermiteDataVencimento());
			dados.setPermiteDataVencimento(dataVencimento);
			DadoString idForma = new DadoString();
			idForma.setValor(this.getIdForma());
			dados.setIdForma(idForma);


			DadoVetor dvFormasTroco = new DadoVetor();
			Vector vFormasTroco = new Vector();
			
			
			DadoBoolean dadoIndGeraBordero = new DadoBoolean();
			dadoIndGeraBordero.setValor(isIndGeraBordero());
			dados.setIndGeraBordero(dadoIndGeraBordero);
			
			DadoByte dadoIndTipoBordero = new DadoByte();
			dadoIndTipoBordero.setValor(getIndTipoBordero());
			dados.setIndTipoBordero(dadoIndTipoBordero);
			
			// Each change form becomes a DadosFormaTroco: the referenced forma's codigo as a
			// decimal string with its descricao, plus tipoTroco and valorMaximo copied as they
			// are.
			Enumeration enumFormasTroco = getFormasTroco().elementos();
			while (enumFormasTroco.hasMoreElements())
			{
				FormaTroco formaTroco = (FormaTroco) enumFormasTroco.nextElement();
				DadoOpcaoVetorFormaTroco dovFormasTroco = new DadoOpcaoVetorFormaTroco();
				DadosFormaTroco dadosFormaTroco = new DadosFormaTroco();
				DadoString ds = new DadoString();
				ds.setValor(Integer.toString(formaTroco.getFormaTroco().getCodigo()));
				ds.setDescricao(formaTroco.getFormaTroco().getDescricao());
				dadosFormaTroco.setFormaTroco(ds);
				DadoInt di = new DadoInt();
				di.setValor(formaTroco.getTipoTroco());
				dadosFormaTroco.setTipoTroco(di);
				dadosFormaTroco.setValorMaximo(formaTroco.getValorMaximo());
				dovFormasTroco.setValor(dadosFormaTroco);
				vFormasTroco.addElement(dovFormasTroco);
			}
			dvFormasTroco.setValor(vFormasTroco);
			dados.setFormasTroco(dvFormasTroco);

			DadoVetor dvMoedas = new DadoVetor();
			Vector vMoedas = new Vector();
			Enumeration enumMoedas = getMoedasDisponiveis().elementos();
			while (enumMoedas.hasMoreElements())
			{
				Moeda moeda = (Moeda) enumMoedas.nextElement();
				DadoOpcaoVetor dovMoedas = new DadoOpcaoVetor();
				// Every currency is cast to MoedaSimples to read its codigo, so any other Moeda
				// implementation in the set ends in ClassCastException; each entry is flagged with
				// operation "inclusao".
				dovMoedas.setCodigo(((MoedaSimples) moeda).getCodigo());
				dovMoedas.setDescricao(moeda.getDescricao());
				dovMoedas.setTipoOperacao("inclusao");
				vMoedas.addElement(dovMoedas);
			}
			dvMoedas.setValor(vMoedas);
			dados.setMoedasDisponiveis(dvMoedas);

			DadoVetor dvMacros = new DadoVetor();
			Vector vMacros = new Vector();
			Enumeration enumMacros = getMacros().elementos();
			while (enumMacros.hasMoreElements())
			{
				MacroAssociadaAComponente macro = (MacroAssociadaAComponente) enumMacros.nextElement();
				DadoOpcaoVetorStringDuplo dovMacros = new DadoOpcaoVetorStringDuplo();
				// Each macro becomes a pair of strings: the component identifier and the macro
				// key's toString.
				dovMacros.setValor(macro.getIdfComponente());
				dovMacros.setValor2(macro.getMacroOp().toString());
				vMacros.addElement(dovMacros);
			}
			dvMacros.setValor(vMacros);
			dados.setMacros(dvMacros);

			DadoVetor dvPlanos = new DadoVetor();
			Vector vPlanos = new Vector();
			Enumeration enumPlanos = getPlanos().elementos();
			while (enumPlanos.hasMoreElements())
			{
				PlanoPagamento plano = (PlanoPagamento) enumPlanos.nextElement();
				DadoOpcaoVetor dovPlanos = new DadoOpcaoVetor();
				// Plans are listed by codigo and nome, each flagged "inclusao" like the
				// currencies.
				dovPlanos.setCodigo(String.valueOf(plano.getCodigo()));
				dovPlanos.setDescricao(plano.getNome());
				dovPlanos.setTipoOperacao("inclusao");
				vPlanos.addElement(dovPlanos);
			}
			dvPlanos.setValor(vPlanos);
			dados.setConjuntoPlanos(dvPlanos);
			Enumeration enumAVista = linkPlanoAVista.elementos();
			Enumeration enumPrazo = linkPlanosAPrazo.elementos();
			// Sized as the sum of both link sets, with à vista codes filled first and then a prazo
			// codes; for example, à vista codes 10 and 11 plus a prazo code 20 give {10, 11, 20}.
			int[] codigosPlanos = new int[linkPlanoAVista.tamanho() + linkPlanosAPrazo.tamanho()];
			int i = 0;
			while (enumAVista.hasMoreElements())
			{
				if (codigosPlanos != codigosPlanosAnterior)
				{
					ObjectStore.dirty(codigosPlanos);
					codigosPlanosAnterior = codigosPlanos;
				}
				codigosPlanos[i] = ((PlanoAVista) enumAVista.nextElement()).getCodigo();
				i++;
			}
			while (enumPrazo.hasMoreElements())
			{
				if (codigosPlanos != codigosPlanosAnteriorPrazo)
				{
					ObjectStore.dirty(codigosPlanos);
					codigosPlanosAnteriorPrazo = codigosPlanos;
				}
				codigosPlanos[i] = ((PlanosAPrazo) enumPrazo.nextElement()).getCodigo();
				i++;
			}
			dados.setCodigosPlanos(codigosPlanos);

			// The two dates are copied only when set, so the transfer object keeps whatever it
			// held for a missing date.
			dados.setNumeroVersao(getNumeroVersao());
			if (((ObjetoCadastro) this).getDataUltimaAlteracao() != null)
			{
				DadoData dadoData = new DadoData();
				dadoData.setValor(((ObjetoCadastro) this).getDataUltimaAlteracao());
				dados.setDataUltimaAlteracao(dadoData);
			}
			if (((ObjetoCadastro) this).getDataInicioValidade() != null)
			{
				DadoData dadoDataInicio = new DadoData();
				dadoDataInicio.setValor(((ObjetoCadastro) this).getDataInicioValidade());
				dados.setDataInicioValidade(dadoDataInicio);
			}
			return dados;
		}
		else
			return dados;
	}
	public String getDescricao()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descricao;
	}
	public boolean getEmitirComprovante()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return emitirComprovante;
	}

	public ConjuntoFormasTroco getFormasTroco()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return formasTroco;
	}

	public String getIdForma()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return idForma;
	}
	public CSIBigDecimal getLimiteSangria()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return limiteSangria;
	}
	public ConjuntoMacroAssociadaAComponente getMacros()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return macros;
	}
	public ConjuntoMoeda getMoedasDisponiveis()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return moedasDisponiveis;
	}
	public boolean getParcelavel()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return parcelavel;
	}
	public boolean getPermiteDataVencimento()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return permiteDataVencimento;
	}

	private ConjuntoPlanoPagamento getPlanos()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return conjuntoPlanos;
	}

	public ConjuntoPlanosAPrazo getPlanosAPrazo()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return linkPlanosAPrazo;
	}

	public ConjuntoPlanoAVista getPlanosAVista()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return linkPlanoAVista;
	}
	public abstract int getTipo();

	/**
	 * Removes every existing change form before adding the new one, so each call replaces the
	 * change form rather than adding to the set.
	 */
	public void incluiFormaTroco(FormaTroco forma) throws ExcecaoObjetoJaExistente
	{
		if (getFormasTroco().tamanho() > 0)
		{
			Enumeration e = getFormasTroco().elementos();
			while (e.hasMoreElements())
			{
				FormaTroco f = (FormaTroco) e.nextElement();

				try
				{
					// A key that has already disappeared during deletion is ignored, so the
					// removal continues with the next entry.
					getFormasTroco().deleta(f.getChave());
				} catch (ExcecaoObjetoInexistente inexistente)
				{}
			}
		}
		getFormasTroco().inclui(forma);
	}

	public void incluiLinkPlanoAVista(PlanoAVista plano) throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		linkPlanoAVista.inclui(plano);
	}

	public void incluiLinkPlanosAPrazo(PlanosAPrazo plano) throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		linkPlanosAPrazo.inclui(plano);
	}

	/**
	 * Wraps the macro key and component in a new MacroAssociadaAComponente; the constructor of
	 * that class and macros.inclui are declared to throw on invalid data or a duplicate component.
	 */
	public void incluiMacroOperacao(Chave macro, String componente)
		throws ExcecaoObjetoJaExistente, ExcecaoDadoInvalido
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		MacroAssociadaAComponente macroComponente =
			new MacroAssociadaAComponente(macro, componente);
		macros.inclui(macroComponente);
	}

	/**
	 * A null currency is refused with ExcecaoMoedaInvalida before the set is touched.
	 */
	public void incluiMoeda(Moeda moeda) throws ExcecaoObjetoJaExistente, ExcecaoMoedaInvalida
	{
		if (moeda == null)
		{
			throw new ExcecaoMoedaInvalida();
		}
		getMoedasDisponiveis().inclui(moeda);
	}
	/**
	 * Adds the plan to conjuntoPlanos, then to the link set matching its runtime type; a plan that
	 * is neither PlanoAVista nor PlanosAPrazo goes only into conjuntoPlanos.
	 */
	public void incluiPlano(PlanoPagamento p)
		throws ExcecaoObjetoJaExistente, ExcecaoPlanoPagamentoInvalido
	{

		if (p == null)
		{
			throw new ExcecaoPlanoPagamentoInvalido();
		}
		// If this throws ExcecaoObjetoJaExistente, the link sets below are not updated, so a
		// duplicate leaves all three sets as they were.
		getPlanos().inclui(p);
		if (p instanceof PlanoAVista)
			getPlanosAVista().inclui((PlanoAVista) p);
		else
			if (p instanceof PlanosAPrazo)
				getPlanosAPrazo().inclui((PlanosAPrazo) p);

	}
	public static void main(String[] args)
	{
	}
	/**
	 * Setters mark the object dirty before writing so the store records the change; setters for
	 * plain flags skip the fetch.
	 */
	public void setAbreGaveta(boolean novoValor)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		abreGaveta = novoValor;
	}
	public void setCodigo(int novoValor)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		codigo = novoValor;
	}
	/**
	 * Fetches first, then validates before dirtying, so a rejected null or empty description
	 * leaves the object unmarked and unchanged.
	 */
	public void setDescricao(String novoValor) throws ExcecaoDescricaoInvalida
	{
		if (ODIObjectState< 0)			
			ObjectStore.fetch(this);
		if (novoValor == null || novoValor.equals(""))
		{
			throw new ExcecaoDescricaoInvalida();
		}
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		descricao = novoValor;
	}
	public void setEmitirComprovante(boolean novoValor)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		emitirComprovante = novoValor;
	}
	public void setIdForma(String newIdForma) throws ExcecaoStringInvalido
	{
		if (ODIObjectState< 0)			
			ObjectStore.fetch(this);
		if (newIdForma == null || newIdForma.equals(""))
			throw new ExcecaoStringInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.idForma = newIdForma;
	}
	/**
	 * Stores the value rescaled to 2 decimal places by setScale; a null argument throws
	 * NullPointerException from that call after the object has been marked dirty.
	 */
	public void setLimiteSangria(CSIBigDecimal novoValor)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		limiteSangria = novoValor.setScale(2, 4);
	}
	public void setParcelavel(boolean novoValor)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		parcelavel = novoValor;
	}
	public void setPermiteDataVencimento(boolean novoValor)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty( this);
		permiteDataVencimento = novoValor;
	}
	/**
	 * Reads every field and nested value through getters, consulta and touch so the whole object
	 * graph is visited, down to monetary values and dates.
	 */
	public void touch()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		getChaveString();

		getCodigo();
		getIdForma();
		getDescricao();
		if (getLimiteSangria() != null)
			getLimiteSangria().touch();
		// Each collection is walked in its own try block, so a failure in one is printed and the
		// remaining collections are still visited.
		try
		{
			getMoedasDisponiveis().touch();

			Enumeration enumeration = getMoedasDisponiveis().elementos();
			Moeda m = null;
			while (enumeration.hasMoreElements())
			{
				m = (Moeda) enumeration.nextElement();
				// Every currency is looked up again by its key, and its conversion value is
				// touched when present.
				getMoedasDisponiveis().consulta(m.getChave());
				if (((MoedaSimples) m).getValorConversao() != null)
					((MoedaSimples) m).getValorConversao().touch();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			getPlanos().touch();

			Enumeration enumeration = getPlanos().elementos();
			PlanoPagamento p = null;
			while (enumeration.hasMoreElements())
			{
				p = (PlanoPagamento) enumeration.nextElement();
				getPlanos().consulta(p.getChave());
				if (p.getDesconto() != null)
					p.getDesconto().touch();
				if (p.getEncargo() != null)
					p.getEncargo().touch();
				if (p.getValorMaximoUtilizacao() != null)
					p.getValorMaximoUtilizacao().touch();
				if (p.getValorMinimoUtilizacao() != null)
					p.getValorMinimoUtilizacao().touch();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			formasTroco.touch();

			Enumeration enumeration = formasTroco.elementos();
			FormaTroco f = null;
			while (enumeration.hasMoreElements())
			{
				f = (FormaTroco) enumeration.nextElement();
				formasTroco.consulta(f.getChave());
				if (f.getValorMaximo() != null)
					f.getValorMaximo().touch();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			macros.touch();
			Enumeration enumeration = macros.elementos();
			MacroAssociadaAComponente m = null;
			String id = null;
			while (enumeration.hasMoreElements())
			{
				m = (MacroAssociadaAComponente) enumeration.nextElement();
				id = m.getIdfComponente();
				m.getMacroOp().touch();
				// Each macro's key is touched twice: once from the enumerated entry and once
				// through a fresh lookup by its component identifier.
				macros.busca(new ChaveString(id)).getMacroOp().touch();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			linkPlanosAPrazo.touch();
			Enumeration enumeration = linkPlanosAPrazo.elementos();
			PlanosAPrazo p = null;
			while (enumeration.hasMoreElements())
			{
				p = (PlanosAPrazo) enumeration.nextElement();
				linkPlanosAPrazo.consulta(p.getChave());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{

			linkPlanoAVista.touch();
			Enumeration enumeration = linkPlanoAVista.elementos();
			PlanoAVista p = null;
			while (enumeration.hasMoreElements())
			{
				p = (PlanoAVista) enumeration.nextElement();
				linkPlanoAVista.consulta(p.getChave());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The date fields inherited from ObjetoCadastro are touched last and only when non-null.
		if (((ObjetoCadastro) this).getDataUltimaAlteracao() != null)
			((ObjetoCadastro) this).getDataUltimaAlteracao().touch();
		if (((ObjetoCadastro) this).getDataInicioValidade() != null)
			((ObjetoCadastro) this).getDataInicioValidade().touch();
	}
	/**
	 * Any value other than 1 or 2 falls to the default case and visits nothing.
	 */
	public void touch(int tipo)
	{
		// 1: full touch, 2: only the fields shown in browsers
		switch (tipo)
		{
			case 1 :
				touch();
				break;
			case 2 :
				touchBrowsers();
				break;
			default :
				break;
		}
	}
	/**
	 * Reads only codigo and descricao, each through its fetching getter.
	 */
	public void touchBrowsers()
	{
		getCodigo();
		getDescricao();
	}
	/**
	 * Valid exactly when descricao is non-null and non-empty; the field is read directly, hence
	 * the explicit fetch.
	 */
	protected boolean valida()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (descricao != null && !descricao.equals(""));
	}

	/**
	 * Returns two fixed description strings in a new array on each call, independent of the
	 * object's state.
	 */
	public String[] getDescDadosBordero()
	{
		String[] strRet = new String[2];

		strRet[0] = "Generic description for data payments 01";
		strRet[1] = "Generic description for data payments 02";

		return strRet;
	}

	/**
	 * Both title-structure identifiers come from this form's own descricao and key string.
	 */
	public String getDescEstruturaTitulo()
	{
		return getDescricao();
	}

	public String getIdfEstruturaTitulo()
	{
		return getChaveString();
	}

	public byte getIndTipoBordero()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return indTipoBordero;
	}

	/**
	 * Fixed answers for the EstruturaTitulo contract: descriptions are not codes, and partial
	 * bordering is allowed.
	 */
	public boolean isDescDadosBorderoCodigo()
	{
		return false;
	}

	public boolean isIndGeraBordero()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return indGeraBordero;
	}

	public boolean permiteBorderagemParcial()
	{
		return true;
	}

	public void setIndGeraBordero(boolean newIndGeraBordero)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		indGeraBordero = newIndGeraBordero;
	}

	/**
	 * Values other than 1 and 2 leave the field unchanged and do not dirty the object; for
	 * example, 3 is dropped silently without an exception.
	 */
	public void setIndTipoBordero(byte novoValor)
	{
		if (ODIObjectState < 0)			
			ObjectStore.fetch(this);
		// only bordero types 1 and 2 are accepted; other values are ignored
		if (novoValor == 2
			|| novoValor == 1)
		{
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			indTipoBordero = novoValor;
		}
	}


	/**
	 * Reads the sixteen persistent fields by index from the store's GenericObject; the indices
	 * must match flushContents one for one, or fields load into the wrong slots.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = FormasRecebimento.myOdiClassInfoInstance;
		codigo = object.getIntField(1, myOdiClassInfoInstance);
		descricao = object.getStringField(2, myOdiClassInfoInstance);
		idForma = object.getStringField(3, myOdiClassInfoInstance);
		abreGaveta = object.getBooleanField(4, myOdiClassInfoInstance);
		limiteSangria = (CSIBigDecimal) object.getClassField(5, myOdiClassInfoInstance);
		parcelavel = object.getBooleanField(6, myOdiClassInfoInstance);
		permiteDataVencimento = object.getBooleanField(7, myOdiClassInfoInstance);
		emitirComprovante = object.getBooleanField(8, myOdiClassInfoInstance);
		formasTroco = (ConjuntoFormasTroco)object.getClassField(9, myOdiClassInfoInstance);
		moedasDisponiveis = (ConjuntoMoeda) object.getClassField(10, myOdiClassInfoInstance);
		conjuntoPlanos = (ConjuntoPlanoPagamento) object.getClassField(11, myOdiClassInfoInstance);
		linkPlanosAPrazo = (ConjuntoPlanosAPrazo) object.getClassField(12, myOdiClassInfoInstance);
		linkPlanoAVista = (ConjuntoPlanoAVista) object.getClassField(13, myOdiClassInfoInstance);
		macros = (ConjuntoMacroAssociadaAComponente) object.getClassField(14, myOdiClassInfoInstance);
		indGeraBordero = object.getBooleanField(15, myOdiClassInfoInstance);
		indTipoBordero = object.getByteField(16, myOdiClassInfoInstance);
		// The superclass fields are loaded after this class's own fields, in the same order
		// flushContents writes them.
		super.initializeContents(object);
	}

	/**
	 * Writes the same sixteen fields under the same indices used by initializeContents, then lets
	 * the superclass write its own.
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = FormasRecebimento.myOdiClassInfoInstance;
		object.setIntField(1, codigo, myOdiClassInfoInstance);
		object.setStringField(2, descricao, myOdiClassInfoInstance);
		object.setStringField(3, idForma, myOdiClassInfoInstance);
		object.setBooleanField(4, abreGaveta, myOdiClassInfoInstance);
		object.setClassField(5, limiteSangria, myOdiClassInfoInstance);
		object.setBooleanField(6, parcelavel, myOdiClassInfoInstance);
		object.setBooleanField(7, permiteDataVencimento, myOdiClassInfoInstance);
		object.setBooleanField(8, emitirComprovante, myOdiClassInfoInstance);
		object.setClassField(9, formasTroco, myOdiClassInfoInstance);
		object.setClassField(10, moedasDisponiveis, myOdiClassInfoInstance);
		object.setClassField(11, conjuntoPlanos, myOdiClassInfoInstance);
		object.setClassField(12, linkPlanosAPrazo, myOdiClassInfoInstance);
		object.setClassField(13, linkPlanoAVista, myOdiClassInfoInstance);
		object.setClassField(14, macros, myOdiClassInfoInstance);
		object.setBooleanField(15, indGeraBordero, myOdiClassInfoInstance);
		object.setByteField(16, indTipoBordero, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets every field to its Java default, so limiteSangria and all collections become null
	 * until initializeContents runs again.
	 */
	public void clearContents() {
		codigo = 0;
		descricao =  null;
		idForma =  null;
		abreGaveta =  false;
		limiteSangria =  null;
		parcelavel =  false;
		permiteDataVencimento =  false;
		emitirComprovante =  false;
		formasTroco =  null;
		moedasDisponiveis =  null;
		conjuntoPlanos =  null;
		linkPlanosAPrazo =  null;
		linkPlanoAVista =  null;
		macros =  null;
		indGeraBordero =  false;
		indTipoBordero =  (byte)0;
		super.clearContents();
	}

	/**
	 * Used by the persistence layer: it sets no fields, so every collection stays null until
	 * initializeContents fills them.
	 */
	public FormasRecebimento(ClassInfo info)
	{
		super(info);
	}
}
