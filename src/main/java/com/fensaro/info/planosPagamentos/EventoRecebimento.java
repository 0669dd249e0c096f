/*
 * Models a stored receipt event that decides whether a payment may be processed, given its value,
 * date, function and authorizing form, and exports its settings as a DadosEventoRecebimento.
 * podeProcessar and podeProcessarNaForma test, in order, the usage limits, the access rules held
 * in acessibilidade, the enabled flag, the weekday set, the validity period, the day-of-month
 * intervals and finally the form, and throw ExcecaoEventoRecebimentoInvalido wrapping the first
 * failing cause. Persistence follows one pattern throughout: readers call ObjectStore.fetch when
 * ODIObjectState is negative, and writers call ObjectStore.dirty when bit 2 of it is set before
 * they assign. initializeContents, flushContents and clearContents move the seventeen own fields
 * through numbered slots. The touch methods walk the members to load their state, and getDados
 * builds the transfer object from the getters.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveDescricao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoChaveDescricao;
import com.fensaro.info.tiposGerais.ConjuntoChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ExcecaoFuncaoInvalida;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Persistent registration object; it extends ObjetoCadastro, which supplies the last-change and
 * start-of-validity dates, the version number and the persistence superclass calls used below.
 */
public class EventoRecebimento extends ObjetoCadastro implements IntDados
{

	/**
	 * Sole source of the key: getChave wraps this value in a new ChaveInteira on each call.
	 */
	private int codigo;

	private String nome;

	/**
	 * Weight value; inicializa sets it to 0, and it is compared in equals and exported by
	 * getDados.
	 */
	private int peso;

	/**
	 * When false, podeProcessar rejects every payment with ExcecaoEventoNaoHabilitado; inicializa
	 * starts it as true.
	 */
	private boolean habilitado;

	/**
	 * Lower usage limit. The setters keep it no greater than valorMaximoUtilizacao and store it
	 * rounded to two decimal places.
	 */
	private CSIBigDecimal valorMinimoUtilizacao;

	/**
	 * Upper usage limit; podeProcessar rejects values strictly above it.
	 */
	private CSIBigDecimal valorMaximoUtilizacao;

	/**
	 * Validity period; when null, podeProcessar skips the date-range check and the index getters
	 * return fixed strings.
	 */
	private Periodo validade;

	/**
	 * Weekdays on which the event may run; an empty set lets every weekday pass. The protected
	 * constructor leaves it null, and only inicializa or a setter creates it.
	 */
	private ConjuntoDiaDaSemana diasValidos;

	// intervalos de dias do mes validos para utilizacao do evento
	public ConjuntoIntervaloDias intervalosDiasMesValido;

	/**
	 * Function, merchandise and product access rules. The public constructor builds it from
	 * getChave only after inicializa has set codigo, so it carries the event's real code.
	 */
	private AcessibilidadeEventoRecebimento acessibilidade;

	/**
	 * Forms and authorizers accepted by podeProcessarNaForma; a key must be present here for that
	 * check to pass.
	 */
	private ConjuntoFormaAutorizadora formasAutorizadora;

	/**
	 * Keys of the payment plans linked to this event; inserePlanoPagamento adds to it and to
	 * listaChaveDescPlanos together.
	 */
	private ConjuntoChaveInteira planos;

	// FILTRO POR VALOR MINIMO DE PARCELA
	private CSIBigDecimal valorMinimoParcela;

	// INCLUSAO DE LOJAS COM PERMISSAO DE ACESSO A ESTE EVENTO DE RECEBIMENTO
	private ConjuntoString conjuntoDeLojas;

	/**
	 * Plan keys with descriptions. It stays null until the first inserePlanoPagamento, and
	 * getDados exports an empty vector while it is null.
	 */
	private ConjuntoChaveDescricao listaChaveDescPlanos;

	// --------------------------------
	//  ATRIBUTOS
	// --------------------------------
	//O atributo tipoEvento serve para determinar o evento escolhido na escolha da instituicao
	private int tipoEvento;
	//Assume o valor 1 caso o usuario opte por eventos especiais.
	public static final int EVENTO_ROTATIVO          = 0;
	public static final int EVENTO_ESPECIAL          = 1;
	public static final int EVENTO_NOVO_ROTATIVO     = 2;
	public static final int EVENTO_BANDEIRADO        = 4;

	//O atributo tipoPessoa serve para determinar se o evento de recebimento
	//cadastrado sera aplicado a um "Cliente Final de Pessoas Fisicas ou Juridicas",
	//   Pessoas fisicas - assume o valor '0'
	// Pessoas Juridicas assume o valor '1'
	private int tipoPessoa;
	/**
	 * Values stored in tipoPessoa; inicializa defaults it to EVENTO_PF, and equals compares the
	 * raw int.
	 */
	public static final int EVENTO_PF =0;
	public static final int EVENTO_PJ=1;
	public static final int EVENTO_CAMPANHA=2;
	public static final int EVENTO_CREDIT_SCORE=3;

	private static final long serialVersionUID = 8689562501469510810L;

	/**
	 * Message code passed to ExcecaoFuncaoInvalida when podeProcessar finds that the function
	 * lacks access.
	 */
	private static final String MENSAGEM1 = "PL29";

	/**
	 * Builds a complete event. If the name is null or empty, inicializa throws ExcecaoNomeInvalido
	 * before any other field is set.
	 */
	public EventoRecebimento(String nomeEvento, int codigoEvento, Periodo periodo)
		throws com.fensaro.info.tiposGerais.ExcecaoNomeInvalido,
		ExcecaoValorMaximoInvalido,
		ExcecaoValorMinimoInvalido
	{
		// this() must run first so that the limit fields are non-null when inicializa's setters
		// compare against them.
		this();inicializa(nomeEvento, codigoEvento);
		// Created here and not in inicializa, so this step must follow setCodigo; otherwise the
		// access object would be keyed by code 0.
		acessibilidade = new AcessibilidadeEventoRecebimento((ChaveInteira) getChave());
		setValidade(periodo);
	}

	/**
	 * Fills non-null defaults for the limits, forms, plans, minimum installment and store set.
	 * diasValidos, intervalosDiasMesValido, acessibilidade, validade and listaChaveDescPlanos stay
	 * null here.
	 */
	protected EventoRecebimento()
	{
		super();

		this.valorMinimoUtilizacao = CSIBigDecimal.getZero();
		this.valorMaximoUtilizacao = CSIBigDecimal.getZero();
		this.formasAutorizadora = new ConjuntoFormaAutorizadora();
		this.planos = new ConjuntoChaveInteira();
		this.valorMinimoParcela = CSIBigDecimal.getZero();
		this.conjuntoDeLojas = new ConjuntoString();
	}

	/**
	 * Enumerates the stored weekday set directly; the set must be non-null.
	 */
	public Enumeration consultaDiaDaSemana()
	{
		return getDiasValidos().elementos();
	}

	public Enumeration consultaIntervalosDias()
	{
		return getIntervalosDiasMesValido().elementos();
	}

	/**
	 * Removal and its ExcecaoObjetoInexistente come straight from the weekday set.
	 */
	public void deletaDiaDaSemana(ChaveInteira chaveDiaSemana) throws ExcecaoObjetoInexistente
	{
		getDiasValidos().deleta(chaveDiaSemana);
	}

	public void deletaIntervalosDias(ChaveString codigo) throws ExcecaoObjetoInexistente
	{
		getIntervalosDiasMesValido().deleta(codigo);
	}

	/**
	 * This is the program's entry point. 
	 */
	public static void main(String[] args)
	{

	}

	/**
	 * <p>Method: equals.</p>
	 * @param obj
	 * @return boolean
	 */
	public boolean equals(Object obj)
	{
		// Compares name, code, weekday set, enabled flag, intervals, weight, validity and both
		// usage limits through Procedimentos.compara, then the two type ints with ==. Access
		// rules, forms, plans, minimum installment, stores and plan descriptions are not compared.
		if (!(obj instanceof EventoRecebimento))
		{
			return false;
		}

		EventoRecebimento outro = (EventoRecebimento) obj;

		if (!Procedimentos.compara(this.getNome(), outro.getNome()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getCodigo(), outro.getCodigo()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getDiasValidos(), outro.getDiasValidos()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getHabilitado(), outro.getHabilitado()))
		{
			return false;
		}

		if (!Procedimentos.compara(getIntervalosDiasMesValido(), outro.getIntervalosDiasMesValido()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getPeso(), outro.getPeso()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getValidade(), outro.getValidade()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getValorMaximoUtilizacao(), outro.getValorMaximoUtilizacao()))
		{
			return false;
		}

		if (!Procedimentos.compara(this.getValorMinimoUtilizacao(), outro.getValorMinimoUtilizacao()))
		{
			return false;
		}

		if (this.getTipoEvento() != outro.getTipoEvento())
		{
			return false;
		}
		if (this.getTipoPessoa() != outro.getTipoPessoa())
		{
			return false;
		}

		return true;
	}

	/**
	 * Diz se o evento pode ser processado no dia da semana informado
	 * 
	 * @param chaveDiaSemana
	 * @return boolean
	 */
	public boolean existeDiaDaSemana(int chaveDiaSemana)
	{
		// Wraps the weekday code in a ChaveInteira and tests membership; podeProcessar passes the
		// code of the movement date's weekday.
		return getDiasValidos().consulta(new ChaveInteira(chaveDiaSemana));
	}

	public boolean existeIntervalosDias(String codigo)
	{
		// Same membership test for day intervals, keyed by a ChaveString built from the given
		// code.
		return getIntervalosDiasMesValido().consulta(new ChaveString(codigo));
	}

	/**
	 * Retorna a chave do Evento, formada pelo codigo do evento.
	 */
	public Chave getChave()
	{
        // A negative ODIObjectState is the marker the getters use to call ObjectStore.fetch, which
        // loads the persistent fields before one is read; every getter in this class repeats this
        // guard.
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return new ChaveInteira(codigo);
	}

	/**
	 * @return Chaves das funções (caso exista) à qual o
	 * evento de recebimento está associado 
	 */
	public String getChavesFuncoes()
	{
        // Concatenates each function key with a leading dash. For example, functions keyed "10"
        // and "20" give "-10-20", and no access object or no functions give "".
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		String chaves = "";
		Enumeration enumer;

		// consultaFuncoes is called once for the null test and again to start the loop.
		if (acessibilidade != null && acessibilidade.consultaFuncoes() != null)
		{
			for (enumer = acessibilidade.consultaFuncoes(); enumer.hasMoreElements();)
			{
				chaves += "-" + ((AcessoFuncao) enumer.nextElement()).getChaveString();
			}
		}
		return chaves;
	}

	public String getChaveString()
	{
		return getChave().toString();
	}

	public int getCodigo()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return codigo;
	}

	public ConjuntoDiaDaSemana getDiasValidos()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return diasValidos;
	}

	/**
	 * @return boolean
	 */
	public boolean getHabilitado()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return habilitado;
	}

	public ConjuntoIntervaloDias getIntervalosDiasMesValido()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return intervalosDiasMesValido;
	}

	public String getNome()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return nome;
	}

	/**
	 * Peso do evento
	 */
	public int getPeso()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return peso;
	}

	/**
	 * Returns the same int as getPeso, not a String.
	 */
	public int getPesoString()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return peso;
	}


	public int getTipoEvento()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return tipoEvento;
	}

	public void setTipoEvento(int tipoEvento)
	{
        // Bit 2 of ODIObjectState triggers ObjectStore.dirty before assignment, so the store
        // records the change; every setter here repeats this guard.
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.tipoEvento = tipoEvento;
	}

	public int getTipoPessoa()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return tipoPessoa;
	}

	public void setTipoPessoa(int tipoPessoa)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.tipoPessoa = tipoPessoa;
	}


	public Periodo getValidade()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return validade;
	}

	public CSIBigDecimal getValorMaximoUtilizacao()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return valorMaximoUtilizacao;
	}

	public CSIBigDecimal getValorMinimoUtilizacao()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return valorMinimoUtilizacao;
	}

	public void incluiDiaDaSemana(DiaDaSemana diaDaSemana) throws ExcecaoObjetoJaExistente
	{
		getDiasValidos().inclui(diaDaSemana);
	}

	public void incluiIntervalosDias(IntervaloDias intervalo) throws ExcecaoObjetoJaExistente
	{
		getIntervalosDiasMesValido().inclui(intervalo);
	}

	private void inicializa(String nomeEvento, int codigoEvento)
		throws com.fensaro.info.tiposGerais.ExcecaoNomeInvalido,
		ExcecaoValorMaximoInvalido,
		ExcecaoValorMinimoInvalido
	{
        // Marks the object dirty once up front, because diasValidos, intervalosDiasMesValido,
        // planos and formasAutorizadora are assigned directly below, not through setters.
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		// Name validation comes first, so a bad name leaves every other field as the constructor
		// left it.
		setNome(nomeEvento);
		setCodigo(codigoEvento);
		setHabilitado(true);
		// Trace: the minimum is checked against the zero maximum from this(), and 0 is not greater
		// than 0, so it passes. The maximum 9999999 is then checked against minimum 0 and passes.
		// Both are stored with scale 2.
		setValorMinimoUtilizacao(new CSIBigDecimal("0"));
		setValorMaximoUtilizacao(new CSIBigDecimal("9999999"));
		setPeso(0);
		// These sets are created only here; the plan and form sets made by this() are replaced
		// with fresh empty ones.
		diasValidos = new ConjuntoDiaDaSemana();
		intervalosDiasMesValido = new ConjuntoIntervaloDias();
		planos = new ConjuntoChaveInteira();
		formasAutorizadora = new ConjuntoFormaAutorizadora();
		setTipoEvento(EVENTO_ROTATIVO);
		setTipoPessoa(EVENTO_PF);
	}

	public void setCodigo(int cod)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		codigo = cod;
	}

	/**
	 * @param dias
	 */
	public void setDiasValidos(ConjuntoDiaDaSemana dias)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		diasValidos = dias;
	}

	/**
	 * @param habilita
	 */
	public void setHabilitado(boolean habilita)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		habilitado = habilita;
	}

	/**
	 * @param intervalos
	 */
	public void setIntervalosDiasMesValido(ConjuntoIntervaloDias intervalos)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.intervalosDiasMesValido = intervalos;
	}

	/**
	 * @param descricao
	 * @throws ExcecaoNomeInvalido
	 */
	public void setNome(String descricao)
		throws com.fensaro.info.tiposGerais.ExcecaoNomeInvalido
	{
        // The fetch precedes validation, so a rejected name still loads the object but never marks
        // it dirty.
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Only null or the exact empty string is rejected; a name of spaces passes, as it does in
		// valida.
		if (descricao == null || descricao.equals(""))
		{
			throw new com.fensaro.info.tiposGerais.ExcecaoNomeInvalido();
		}
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.nome = descricao;
	}

	/**
	 * Seta o peso do Evento
	 * @param novoPeso
	 */
	public void setPeso(int novoPeso)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.peso = novoPeso;
	}

	/**
	 * @param periodo
	 */
	public void setValidade(Periodo periodo)
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		validade = periodo;
	}

	/**
	 * @param valor
	 * @throws ExcecaoValorMaximoInvalido
	 */
	public void setValorMaximoUtilizacao(CSIBigDecimal valor)
		throws ExcecaoValorMaximoInvalido
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Rejects a value strictly below the current minimum, and equal values are accepted. The
		// check uses the unrounded value, so with minimum 10.00 a value of 9.999 is refused even
		// though it would round to 10.00. A null value throws NullPointerException here.
		if (valor.lesser(this.valorMinimoUtilizacao))
		{
			throw new ExcecaoValorMaximoInvalido();
		}
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		// Stored with two decimals, half-up: 10.005 becomes 10.01.
		this.valorMaximoUtilizacao = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * @param valor
	 * @throws ExcecaoValorMinimoInvalido
	 */
	public void setValorMinimoUtilizacao(CSIBigDecimal valor)
		throws ExcecaoValorMinimoInvalido
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Mirror rule: a minimum strictly above the current maximum is refused. The value is then
		// stored rounded to two places, half-up.
		if (valor.greater(this.valorMaximoUtilizacao))
		{
			throw new ExcecaoValorMinimoInvalido();
		}
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.valorMinimoUtilizacao = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * @param funcao
	 * @return
	 */
	public boolean temAcessoFuncao(Funcao funcao)
	{
		// Delegates to the access object; this needs acessibilidade to be non-null, which only the
		// public constructor or a load from the store guarantees.
		return getAcessibilidade().temAcessoFuncao(funcao);
	}

	/**
	 * @param mercadologico
	 * @return boolean
	 */
	public boolean temAcessoMercadologico(Mercadologico mercadologico)
	{
		return getAcessibilidade().temAcessoMercadologico(mercadologico);
	}

	/**
	 * @param produto
	 */
	public boolean temAcessoProduto(Produto produto)
	{
		return getAcessibilidade().temAcessoProduto(produto);
	}

	public void touch()
	{
		// Loads the two ObjetoCadastro dates when present, then everything touchPDV reaches.
		if (getDataUltimaAlteracao() != null)
		{
			getDataUltimaAlteracao().touch();
		}
		if (getDataInicioValidade() != null)
		{
			getDataInicioValidade().touch();
		}
		touchPDV();
	}

	public void touch(final int tipo)
	{
		// Selects a loading depth: 1 gives the full touch with dates, 2 gives touchPDV only, 3
		// gives the light browser load, and any other value does nothing.
		switch (tipo)
		{
			case 2:
				touchPDV();
				break;

			case 1:
				touch();
				break;

			case 3:
				touchBrowsers();
				break;

			default:
				break;
		}
	}

	public void touchBigDecimal()
	{
		// Each of the three decimal fields is touched only if non-null, so a cleared object does
		// not throw here.
		if (getValorMinimoUtilizacao() != null)
		{
			getValorMinimoUtilizacao().touch();
		}
		if (getValorMaximoUtilizacao() != null)
		{
			getValorMaximoUtilizacao().touch();
		}

		if (getValorMinimoParcela() != null)
		{
			getValorMinimoParcela().touch();
		}
	}

	public void touchBrowsers()
	{
		// Lighter load: the getters are called only for their fetch, with no sets or access rules.
		getCodigo();
		getNome();
		touchBigDecimal();
	}

	public void touchPDV()
	{
        // Each group below sits in its own try, so a failure loading one group is logged or
        // ignored and the next groups still load.
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		getCodigo();
		getNome();
		touchBigDecimal();
		if (getValidade() != null)
		{
			getValidade().touch();
		}

		//dias validos
		try
		{
			// The set is touched, then each element's key is looked up again; the lookup results
			// are discarded, and the calls are kept only for their effect on the set.
			getDiasValidos().touch();
			Enumeration enumer = getDiasValidos().elementos();

			Chave chave = null;

			while (enumer.hasMoreElements())
			{
				chave = ((DiaDaSemana) enumer.nextElement()).getChave();
				getDiasValidos().consulta(chave);
			}
		}
		catch (Exception erro)
		{
			CSIDebug.println(erro);
		}

		//intervalos do mes validos
		try
		{
			getIntervalosDiasMesValido().touch();
			Enumeration enumer = getIntervalosDiasMesValido().elementos();
			Chave chave = null;
			while (enumer.hasMoreElements())
			{
				chave = ((IntervaloDias) enumer.nextElement()).getChave();
				getIntervalosDiasMesValido().consulta(chave);
			}
		}
		catch (Exception e)
		{
			//erros ao carregar os intervalos sao ignorados
		}

		//acessibilidade
		getAcessibilidade().isTodasFuncoes();
		// The isTodasFuncoes call just above sits outside this try, as do the matching calls for
		// merchandise and products further down, so exceptions from them reach the caller.
		try
		{
			getAcessibilidade().touch();
			Enumeration enumer = getAcessibilidade().consultaFuncoes();
			AcessoFuncao afunc = null;

			while (enumer.hasMoreElements())
			{
				afunc = (AcessoFuncao) enumer.nextElement();
				// The code and access values are read and discarded so that each function entry is
				// loaded.
				afunc.getFuncao().getCodigo();
				afunc.getAcesso();
				getAcessibilidade().consultaFuncao(afunc.getChave());
			}
		}
		catch (Exception e)
		{
			//erros ao carregar as funcoes sao ignorados
		}
		getAcessibilidade().isTodosMercadologicos();
		try
		{
			Enumeration enumer = getAcessibilidade().consultaMercadologicos();
			AcessoMercadologico amerc = null;

			while (enumer.hasMoreElements())
			{
				amerc = (AcessoMercadologico) enumer.nextElement();
				amerc.getMercadologico().getCodMercadologico();

				amerc.getAcesso();
				getAcessibilidade().consultaMercadologico(amerc.getChave());
			}
		}
		catch (Exception erro)
		{
			CSIDebug.println(erro);
		}

		getAcessibilidade().isTodosProdutos();
		try
		{
			Enumeration enumer = getAcessibilidade().consultaProdutos();
			AcessoProduto aprod = null;

			while (enumer.hasMoreElements())
			{
				aprod = (AcessoProduto) enumer.nextElement();

				// Code, description and access are read only to load each product entry.
				aprod.getCodProduto();

				aprod.getDescProduto();
				aprod.getAcesso();
				getAcessibilidade().consultaProduto(aprod.getChave());
			}
		}
		catch (Exception erro)
		{
			CSIDebug.println(erro);
		}

		//FORMAS DE RECEBIMENTO
		try
		{
			getFormasAutorizadora().touch();
			Enumeration enumer = getFormasAutorizadora().elementos();
			Object objeto = null;
			ChaveFormaAutorizadora chave = null;

			while (enumer.hasMoreElements())
			{
				objeto = enumer.nextElement();
				// Extensible forms get their own touch before the key lookup; other forms are only
				// looked up.
				if (objeto instanceof FormaAutorizadoraExtensivel)
				{
					((FormaAutorizadoraExtensivel) objeto).touch();
				}
				chave = (ChaveFormaAutorizadora) ((FormaAutorizadora) objeto).getChave();
				getFormasAutorizadora().consulta(chave);
			}
		}
		catch (Exception erro)
		{
			CSIDebug.println(erro);
		}

		//list de planos
		if (planos != null)
		{
			// Reads the fields directly instead of through getters; the fetch at the top of this
			// method makes that valid.
			Enumeration enumeration = planos.elementos();
			while (enumeration.hasMoreElements())
			{
				((ChaveInteira) enumeration.nextElement()).getValor();
			}
		}
		//list de lojas
		if (conjuntoDeLojas != null)
		{
			Enumeration enumeration = conjuntoDeLojas.elementos();
			while (enumeration.hasMoreElements())
			{
				enumeration.nextElement();
			}
		}
	}

	protected boolean valida()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Same rule as setNome: a name is valid when it is non-null and not the exact empty
		// string.
		return (nome != null && !nome.equals(""));
	}

	/** 
	 * Obtem os codigos de todas as lojas com acesso
	 * a este evento de recebimento. 
	 * @return array de Strings
	 */
	public String[] getCodigoLojas()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Returns null, not an empty array, when no store is linked; getDados accepts that.
		String[] lojas = null;
		if (getNumeroLojasAssociadas() > 0)
		{
			// Array length comes from the set size, and codes fill it in enumeration order; for
			// example, two stores give a two-element array.
			lojas = new String[getNumeroLojasAssociadas()];
			Enumeration enumer = this.conjuntoDeLojas.elementos();
			int i = 0;
			while (enumer.hasMoreElements())
			{
				lojas[i++] = (String) enumer.nextElement();
			}
		}
		return lojas;
	}

	/**
	 * Método insere uma nova loja com permissão de acesso ao
	 * evento de recebimento.
	 * 
	 * @param codigoLoja
	 */
	public void insereLoja(String codigoLoja)
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Codes are interned before they are stored, and removeLoja interns as well, so both look
		// up the same canonical string; a null code throws NullPointerException.
		this.conjuntoDeLojas.inclui( (codigoLoja).intern());
	}

	/**
	 * Método insere as lojas informadas no conjunto de lojas permitidas
	 * para o evento de recebimento. 
	 * @param codigosLojas
	 */
	public void insereLojas(String[] codigosLojas)
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// A null array is ignored. A null element throws partway through, after earlier codes have
		// been added.
		if (codigosLojas != null)
		{
			for (int i = 0; i < codigosLojas.length; i++)
			{
				this.conjuntoDeLojas.inclui(codigosLojas[i].intern());
			}
		}
	}

	/**
	 * @param codigoLoja
	 */
	public void removeLoja(String codigoLoja)
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		this.conjuntoDeLojas.deleta((codigoLoja).intern());
	}

	/*
	 * Metodo removeTodasLojas. 
	 */
	public void removeTodasLojas()
	{
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		// Replaces the set instead of deleting entries one by one; the field is reassigned, hence
		// the dirty guard above.
		this.conjuntoDeLojas = new ConjuntoString();
	}

	/**
	 * Method: getAcessibilidade.
	 * @return acessibilidade do evento
	 */
	public AcessibilidadeEventoRecebimento getAcessibilidade()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return acessibilidade;
	}

	/** 
	 * Obtem o numero de lojas que possuem acesso
	 * a este evento de recebimento. 
	 * @return int
	 */
	public int getNumeroLojasAssociadas()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Size of the store set; getCodigoLojas relies on it to size its array.
		return this.conjuntoDeLojas.tamanho();
	}

	public void insereFormaAutorizadora(FormaAutorizadora formaAutoriz) throws ExcecaoObjetoJaExistente
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// A duplicate form raises ExcecaoObjetoJaExistente from the set.
		this.formasAutorizadora.inclui(formaAutoriz);
	}

	/**
	 * Monta os dados do evento de recebimento.
	 * @return dados do evento de recebimento
	 */
	public DadosGerais getDados()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Builds the transfer object from the getters, wrapping each value in its Dado type. Name,
		// intervals, weekdays, access rules, forms, plans and the two dates are set only when
		// non-null. Stores, plan descriptions and both type ints are always set.
		DadosEventoRecebimento dados = new DadosEventoRecebimento();

		if (getNome() != null)
		{
			DadoString s = new DadoString();
			s.setValor(getNome());
			dados.setNome(s);
		}

		// Peso
		DadoInt pe = new DadoInt();
		pe.setValor(getPeso());
		dados.setPeso(pe);

		// ValorMinimoUtilizacao
		DadoCSIBigDecimal vmin = new DadoCSIBigDecimal();
		vmin.setValor(getValorMinimoUtilizacao());
		dados.setValorMinimoUtilizacao(vmin);

		// ValorMaximoUtilizacao
		DadoCSIBigDecimal vmax = new DadoCSIBigDecimal();
		vmax.setValor(getValorMaximoUtilizacao());
		dados.setValorMaximoUtilizacao(vmax);

		// ValorMinimoParcela
		DadoCSIBigDecimal vminparc = new DadoCSIBigDecimal();
		vminparc.setValor(getValorMinimoParcela());
		dados.setValorMinimoParcela(vminparc);

		// Habilitado
		DadoBoolean hab = new DadoBoolean();
		hab.setValor(getHabilitado());
		dados.setHabilitado(hab);

		if (getIntervalosDiasMesValido() != null)
		{
			DadoVetor cid = new DadoVetor();
			Vector vcid = new Vector();
			DadoOpcaoVetorIntervaloDias dOpcaoVetorDiaMes;
			Enumeration ecid;
			ecid = getIntervalosDiasMesValido().elementos();
			while (ecid.hasMoreElements())
			{
				dOpcaoVetorDiaMes = new DadoOpcaoVetorIntervaloDias();
				IntervaloDias intervalo = (IntervaloDias) ecid.nextElement();
				dOpcaoVetorDiaMes.setValor(intervalo);
				vcid.addElement(dOpcaoVetorDiaMes);
			}
			cid.setValor(vcid);
			dados.setIntervalosDiasMesValido(cid);
		}

		if (getDiasValidos() != null)
		{
			DadoVetor cds = new DadoVetor();
			Vector vcds = new Vector();
			DadoOpcaoVetorDiaDaSemana dOpcaoVetorDia;
			Enumeration ecds;
			ecds = getDiasValidos().elementos();
			while (ecds.hasMoreElements())
			{
				dOpcaoVetorDia = new DadoOpcaoVetorDiaDaSemana();
				DiaDaSemana dia = (DiaDaSemana) ecds.nextElement();
				dOpcaoVetorDia.setValor(dia);
				vcds.addElement(dOpcaoVetorDia);
			}
			cds.setValor(vcds);
			dados.setDiasValidos(cds);
		}

		// Validade
		DadoPeriodo per = new DadoPeriodo();
		per.setValor(getValidade());
		dados.setValidade(per);

		// NumeroVersao
		dados.setNumeroVersao(getNumeroVersao());

		// Each merchandise, product and function rule becomes a DadoOpcaoVetorAcesso with code,
		// description and access value, followed by the matching all-items flag.
		if (getAcessibilidade() != null)
		{
			dados.setAcessibilidade(new DadoAcessibilidadeEventoRecebimento());

			// Mercadologicos
			DadoVetor amerc = new DadoVetor();
			Vector vmerc = new Vector();
			DadoOpcaoVetorAcesso dmerc;
			AcessoMercadologico am;
			Enumeration emerc;
			emerc = getAcessibilidade().consultaMercadologicos();
			while (emerc.hasMoreElements())
			{
				dmerc = new DadoOpcaoVetorAcesso();
				am = (AcessoMercadologico) emerc.nextElement();
				dmerc.setCodigo(am.getMercadologico().getChaveString());
				dmerc.setDescricao(am.getMercadologico().getDescricaoCompacta());
				dmerc.setAcesso(am.getAcesso());
				vmerc.addElement(dmerc);
			}
			amerc.setValor(vmerc);
			dados.getAcessibilidade().setMercadologicos(amerc);

			// TodosMercadologicos
			dados.getAcessibilidade().setTodosMercadologicos(getAcessibilidade().isTodosMercadologicos());

			// Produtos
			DadoVetor aprod = new DadoVetor();
			Vector vprod = new Vector();
			DadoOpcaoVetorAcesso dprod;
			AcessoProduto ap;
			Enumeration eprod;
			eprod = getAcessibilidade().consultaProdutos();
			while (eprod.hasMoreElements())
			{
				dprod = new DadoOpcaoVetorAcesso();
				ap = (AcessoProduto) eprod.nextElement();
				// The last character of the stored product code is dropped, and the check digit is
				// recomputed from the rest and appended. For example, a stored "12345" becomes
				// "1234" plus the result of calculaDigito("1234"). An empty stored code makes
				// substring throw.
				int tamanho = ap.getCodProduto().length();
				//Para cada produto é preciso preencher com o seu digito
				String cod = ap.getCodProduto().substring(0, tamanho - 1);
				String dig = "0";

				// Digit is "0" when either exception occurs; only the invalid-code case is logged.
				try
				{
					dig = new CodGeral(cod).calculaDigito(cod);
				}
				catch (ExcecaoDigitoInvalido e)
				{}
				catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
				{
					CSIDebug.println("DadosGerais :: " + " getDados() :: " + e);
				}

				dprod.setCodigo(cod + dig);
				dprod.setDescricao(ap.getDescProduto());
				dprod.setAcesso(ap.getAcesso());
				vprod.addElement(dprod);
			}
			aprod.setValor(vprod);
			dados.getAcessibilidade().setProdutos(aprod);

			// TodosProdutos
			dados.getAcessibilidade().setTodosProdutos(getAcessibilidade().isTodosProdutos());

			// Funcoes
			DadoVetor afunc = new DadoVetor();
			Vector vfunc = new Vector();
			DadoOpcaoVetorAcesso dfunc;
			AcessoFuncao af;
			Enumeration efunc;
			efunc = getAcessibilidade().consultaFuncoes();
			while (efunc.hasMoreElements())
			{
				dfunc = new DadoOpcaoVetorAcesso();
				af = (AcessoFuncao) efunc.nextElement();
				dfunc.setCodigo(af.getFuncao().getChaveString());
				dfunc.setDescricao(af.getFuncao().getDescricao());
				dfunc.setAcesso(af.getAcesso());
				vfunc.addElement(dfunc);
			}
			afunc.setValor(vfunc);
			dados.getAcessibilidade().setFuncoes(afunc);

			// TodasFuncoes
			dados.getAcessibilidade().setTodasFuncoes(getAcessibilidade().isTodasFuncoes());

		}

		//** Informacoes advindas da classe ObjetoCadastro
		//** DataUltimaAlteracao
		DadoData dadoData = new DadoData();
		// The date wrappers are set only when the inherited date exists; otherwise those fields
		// stay unset in dados.
		if (getDataUltimaAlteracao() != null)
		{
			dadoData.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoData);
		}

		//** DataInicioValidade
		DadoData dadoData2 = new DadoData();
		if (getDataInicioValidade() != null)
		{
			dadoData2.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoData2);
		}

		// *** Informacoes advindas da classe EventoRecebimento
		//** Codigo
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(getCodigo());
		dados.setCodigo(dadoCodigo);

		// FORMAS RECEBIMENTO ASSOCIADAS
		if (getFormasAutorizadora() != null)
		{
			DadoVetor cfas = new DadoVetor();
			Vector vcfas = new Vector();
			DadoOpcaoVetorFormaAutorizadora dOpcaoVetorFormaAutoriz;
			FormaAutorizadora formaAutoriz;
			Enumeration ecfas;
			ecfas = getFormasAutorizadora().elementos();

			while (ecfas.hasMoreElements())
			{
				dOpcaoVetorFormaAutoriz = new DadoOpcaoVetorFormaAutorizadora();
				formaAutoriz = (FormaAutorizadora) ecfas.nextElement();

				DadoFormaAutorizadora dFormaAutoriz = new DadoFormaAutorizadora();
				DadoChaveInteira dci = new DadoChaveInteira();
				// Each form is exported with its form and authorizer keys and both display names.
				dci.setValor(formaAutoriz.getForma());
				DadoChaveString dcs = new DadoChaveString();
				dcs.setValor(formaAutoriz.getAutorizadora());
				dFormaAutoriz.setForma(dci);
				dFormaAutoriz.setAutorizadora(dcs);
				dFormaAutoriz.setDescAutorizadora(formaAutoriz.getNomeAutorizadora());
				dFormaAutoriz.setDescForma(formaAutoriz.getNomeForma());
				dOpcaoVetorFormaAutoriz.setValor(dFormaAutoriz);
				vcfas.addElement(dOpcaoVetorFormaAutoriz);
			}
			cfas.setValor(vcfas);
			dados.setFormasAutorizadora(cfas);
		}

		//** PLANOS
		if (getPlanos() != null)
		{
			DadoVetor cps = new DadoVetor();
			Vector vcps = new Vector();
			DadoOpcaoVetorChaveInteira dOpcaoVetorPlano;
			ChaveInteira ci;
			Enumeration ecps;
			ecps = getPlanos().elementos();

			while (ecps.hasMoreElements())
			{
				dOpcaoVetorPlano = new DadoOpcaoVetorChaveInteira();
				ci = (ChaveInteira) ecps.nextElement();
				DadoChaveInteira dci = new DadoChaveInteira();
				dci.setValor(ci);
				dOpcaoVetorPlano.setValor(dci);
				vcps.addElement(dOpcaoVetorPlano);
			}
			cps.setValor(vcps);
			dados.setPlanos(cps);
		}

		//INCLUSAO DAS LOJAS ASSOCIADAS AO EVENTO DE RECEBIMENTO
		String[] lojas = getCodigoLojas();
		DadoVetor dadoVetor = new DadoVetor(); //DadoVetor para lojas
		Vector vector = new Vector();
		if (lojas != null)
		{
			for (int i = 0; i < lojas.length; i++)
			{
				DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao("inclusao");
				dadoOpcao.setCodigo(lojas[i]);
				vector.add(dadoOpcao);
			}
		}
		dadoVetor.setValor(vector);
		dados.setLojas(dadoVetor);

		// codigos e descricoes dos planos
		ConjuntoChaveDescricao conjChDesc = this.getListaChaveDescPlanos();
		DadoVetor dadoVetorCodsDesc = new DadoVetor(); //DadoVetor para planos
		Vector vetorCodsDesc = new Vector();
		if (conjChDesc != null)
		{
			Enumeration enumChDesc = conjChDesc.elementos();
			while (enumChDesc.hasMoreElements())
			{
				DadoOpcaoVetor dadoOpVetor = new DadoOpcaoVetor();
				ChaveDescricao chDesc = (ChaveDescricao) enumChDesc.nextElement();
				dadoOpVetor.setCodigo(chDesc.getChave().toString());
				dadoOpVetor.setDescricao(chDesc.getDescricao());
				vetorCodsDesc.add(dadoOpVetor);
			}
		}
		dadoVetorCodsDesc.setValor(vetorCodsDesc);
		dados.setPlanosDesc(dadoVetorCodsDesc);

		DadoInt dadoTipoEvento = new DadoInt();
		// Writing the value back through the setter calls ObjectStore.dirty when bit 2 is set,
		// even though the value is unchanged; the field is then read directly.
		setTipoEvento(getTipoEvento());
		dadoTipoEvento.setValor(this.tipoEvento);
		dados.setTipoEvento(dadoTipoEvento);

		DadoInt dadoTipoPessoa = new DadoInt();
		setTipoPessoa(getTipoPessoa());
		dadoTipoPessoa.setValor(this.tipoPessoa);
		dados.setTipoPessoa(dadoTipoPessoa);

		return dados;
	}

	public ConjuntoFormaAutorizadora getFormasAutorizadora()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return this.formasAutorizadora;
	}

	public ConjuntoChaveInteira getPlanos()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return this.planos;
	}

	public CSIBigDecimal getValorMinimoParcela()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return valorMinimoParcela;
	}

	public void inserePlanoPagamento(ChaveInteira chPlano) throws ExcecaoObjetoJaExistente
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// The plan key is added first, so a duplicate throws before the description list is
		// touched.
		this.planos.inclui(chPlano);
		if (listaChaveDescPlanos == null)
		{
            // Dirty is needed only when the list field itself is reassigned; later additions
            // change the existing set.
            if ((ODIObjectState & 2) != 0)
            {
                ObjectStore.dirty(this);
            }
			listaChaveDescPlanos = new ConjuntoChaveDescricao();
		}
		// Stored with an empty description; use the two-argument overload to record a name.
		listaChaveDescPlanos.inclui(new ChaveDescricao(chPlano, ""));
	}

	public void setValorMinimoParcela(CSIBigDecimal valor) throws ExcecaoValorMinimoInvalido
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Only null is rejected; unlike the usage limits, there is no range check or rounding, and
		// the value is stored as given.
		if (valor == null)
		{
			throw new ExcecaoValorMinimoInvalido();
		}
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
		valorMinimoParcela = valor;
	}

	public void podeProcessar(CSIBigDecimal valor, Data dMov, Funcao funcao)
		throws ExcecaoEventoRecebimentoInvalido
	{
		CSIDebug.println("EventoRecebimento :: podeProcessar > dMov = " + dMov, 3);

		//Verifica valores (max e min) de uso
		CSIDebug.println("EventoRecebimento::podeProcessar() -> VOU VERIFICAR OS EXCESSOS...");

		// Checks run in a fixed order, and the first failure wins. For example, a value of 150
		// against a maximum of 100 raises the maximum error even if the event is disabled or the
		// day is wrong.
		if (valor.greater(getValorMaximoUtilizacao()))
		{
			CSIDebug.println("EventoRecebimento::podeProcessar() -> VAL MAX EXCEDIDO!!");
			throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoValorMaximoInvalido());
		}
		if (valor.lesser(getValorMinimoUtilizacao()))
		{
			CSIDebug.println("EventoRecebimento::podeProcessar() -> ABAIXO VAL MINIMO!!");
			throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoValorMinimoInvalido());
		}

		//Verifica permissao (funcao);
		if (!this.getAcessibilidade().temAcessoFuncao(funcao))
		{
			CSIDebug.println("EventoRecebimento->podeProcessar(): funcao " + funcao.getDescricao() + " nao tem acesso");
			throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoFuncaoInvalida(MENSAGEM1));
		}

		//Verifica se esta habilitado
		if (!getHabilitado())
		{
			CSIDebug.println("EventoRecebimento::podeProcessar() -> EVENTO NAO HABILITADO!!");
			throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoEventoNaoHabilitado());
		}

		//Verifica se esta em dia valido
		if (!getDiasValidos().vazio() && !(existeDiaDaSemana(dMov.getDiaDaSemana().getCodigo())))
		{
			CSIDebug.println("EventoRecebimento::podeProcessar() -> DIAS INVALIDOS!!");
			throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoDiaSemanaInvalido());
		}

		//Verifica se esta dentro do periodo de validade
		if (getValidade() != null &&
			(dMov.depoisSemHora(getValidade().getInicio()) || dMov.antesSemHora(getValidade().getFim())))
		{
			CSIDebug.println(
				"EventoRecebimento :: podeProcessar > .getValidade().getInicio() = " + (getValidade().getInicio()),
				3);
			CSIDebug.println(
				"EventoRecebimento :: podeProcessar > getValidade().getFim() = " + getValidade().getFim(),
				3);
			CSIDebug.println("EventoRecebimento::podeProcessar() -> VALIDADE INVALIDA!!");
			throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoValidadeInvalida());
		}

		//Verifica se esta dentro de um intervalo de validade (do mes) valido
		if (!getIntervalosDiasMesValido().vazio())
		{
			Enumeration enumer = consultaIntervalosDias();
			IntervaloDias inter;
			boolean dentro = false;

			while (enumer.hasMoreElements() && dentro == false)
			{
				inter = (IntervaloDias) enumer.nextElement();
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIA INICIO: " + inter.getDiaInicio());
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIA FIM: " + inter.getDiaFim());
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIA MOV: " + dMov.getDia());
				// Example: day 15 against intervals 1–10 and 14–20 fails the first and matches the
				// second, and the loop stops there.
				if (dMov.getDia() >= inter.getDiaInicio() && dMov.getDia() <= inter.getDiaFim())
				{
					dentro = true;
				}
			}
			if (dentro == false)
			{
				throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoIntervaloDiasInvalido());
			}
		}

	}

	public boolean existeFormaRecebimento(ChaveFormaAutorizadora chave)
	{
		return getFormasAutorizadora().consulta(chave);
	}

	public String getDataFimValidade_INDEX()
	{
		// With no validity, the end index is a fixed string of nines and the start index is "", so
		// events without validity still get index values.
		return getValidade() == null ? "99999999" : getValidade().getFim().dataToString();
	}

	public String getDataIniValidade_INDEX()
	{
		return getValidade() == null ? "" : getValidade().getInicio().dataToString();
	}

	public void podeProcessarNaForma(
		CSIBigDecimal valor,
		Data dMov,
		Funcao funcao,
		ChaveFormaAutorizadora chaveForma)
		throws ExcecaoEventoRecebimentoInvalido
	{
		// The general checks run first; their exception is logged and rethrown unchanged, so the
		// form is tested only when they pass.
		try
		{
			CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> VOU VERIFICAR SE PODE PROCESSAR...");
			podeProcessar(valor, dMov, funcao);
		}
		catch (ExcecaoEventoRecebimentoInvalido e)
		{
			CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> " + "PLANO INVALIDO!!");
			throw e;
		}

		CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> VOU VERIFICAR A FORMA...");

		// A null form key or a form not in formasAutorizadora both end in
		// ExcecaoFormasRecebimentoInvalida.
		if (chaveForma != null && existeFormaRecebimento(chaveForma))
		{
			CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> FORMA OK");
			return;
		}

		CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> FORMA INVALIDA!!");

		throw new ExcecaoEventoRecebimentoInvalido(new ExcecaoFormasRecebimentoInvalida());
	}

	public ConjuntoChaveDescricao getListaChaveDescPlanos()
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		return listaChaveDescPlanos;
	}

	public void inserePlanoPagamento(ChaveInteira chPlano, String nome) throws ExcecaoObjetoJaExistente
	{
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
		// Same steps as the one-argument overload, but the description list records the given
		// name.
		this.planos.inclui(chPlano);
		if (listaChaveDescPlanos == null)
		{
            if ((ODIObjectState & 2) != 0)
            {
                ObjectStore.dirty(this);
            }
			listaChaveDescPlanos = new ConjuntoChaveDescricao();
		}
		listaChaveDescPlanos.inclui(new ChaveDescricao(chPlano, nome));
	}


	// Autogenerated ODI-compatible vastore methods begins here
	// Autogenerated methods marked with 'ODI' are also ODI-compatible
	// Do not modify these methods in any way
	//

	// constructor ODI
	public EventoRecebimento(ClassInfo c)
	{
		// Passes the ClassInfo to the superclass and leaves the own fields at their Java defaults;
		// initializeContents fills them.
		super(c);
	}

	/**
	 * Looked up once by full class name in the static block and shared by initializeContents and
	 * flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static
	{
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.EventoRecebimento");
	}

	// init contents
	public void initializeContents(GenericObject go)
	{
		ClassInfo ci = myOdiClassInfoInstance;

		// Slot numbers must match flushContents field by field. A new field needs the next free
		// slot in both methods and a reset in clearContents.
		codigo = go.getIntField(1, ci);
		nome = go.getStringField(2, ci);
		peso = go.getIntField(3, ci);
		habilitado = go.getBooleanField(4, ci);
		valorMinimoUtilizacao = (CSIBigDecimal) go.getClassField(5, ci);
		valorMaximoUtilizacao = (CSIBigDecimal) go.getClassField(6, ci);
		validade = (Periodo) go.getClassField(7, ci);
		diasValidos = (ConjuntoDiaDaSemana) go.getClassField(8, ci);
		intervalosDiasMesValido = (ConjuntoIntervaloDias) go.getClassField(9, ci);
		acessibilidade = (AcessibilidadeEventoRecebimento) go.getClassField(10, ci);
		formasAutorizadora = (ConjuntoFormaAutorizadora) go.getClassField(11, ci);
		planos = (ConjuntoChaveInteira) go.getClassField(12, ci);
		valorMinimoParcela = (CSIBigDecimal) go.getClassField(13, ci);
		conjuntoDeLojas = (ConjuntoString) go.getClassField(14, ci);
		listaChaveDescPlanos = (ConjuntoChaveDescricao) go.getClassField(15, ci);
		tipoEvento = go.getIntField(16, ci);
		tipoPessoa = go.getIntField(17, ci);

		// Own fields are loaded before the superclass loads its inherited ones.
		super.initializeContents(go);
	}

	// flush contents
	public void flushContents(GenericObject go)
	{
		ClassInfo ci = myOdiClassInfoInstance;

		// Writes the same seventeen slots in the same order as initializeContents reads them, then
		// lets the superclass write its own.
		go.setIntField(1, this.codigo, ci);
		go.setStringField(2, this.nome, ci);
		go.setIntField(3, this.peso, ci);
		go.setBooleanField(4, this.habilitado, ci);
		go.setClassField(5, this.valorMinimoUtilizacao, ci);
		go.setClassField(6, this.valorMaximoUtilizacao, ci);
		go.setClassField(7, this.validade, ci);
		go.setClassField(8, this.diasValidos, ci);
		go.setClassField(9, this.intervalosDiasMesValido, ci);
		go.setClassField(10, this.acessibilidade, ci);
		go.setClassField(11, this.formasAutorizadora, ci);
		go.setClassField(12, this.planos, ci);
		go.setClassField(13, this.valorMinimoParcela, ci);
		go.setClassField(14, this.conjuntoDeLojas, ci);
		go.setClassField(15, this.listaChaveDescPlanos, ci);
		go.setIntField(16, this.tipoEvento, ci);
		go.setIntField(17, this.tipoPessoa, ci);

		super.flushContents(go);
	}

	// clear contents
	public void clearContents()
	{
		// Resets every own field to its Java default (0, null or false), then the superclass
		// clears its own.
		this.codigo = 0;
		this.nome = null;
		this.peso = 0;
		this.habilitado = false;
		this.valorMinimoUtilizacao = null;
		this.valorMaximoUtilizacao = null;
		this.validade = null;
		this.diasValidos = null;
		this.intervalosDiasMesValido = null;
		this.acessibilidade = null;
		this.formasAutorizadora = null;
		this.planos = null;
		this.valorMinimoParcela = null;
		this.conjuntoDeLojas = null;
		this.listaChaveDescPlanos = null;
		this.tipoEvento = 0;
		this.tipoPessoa = 0;

		super.clearContents();
	}
}
