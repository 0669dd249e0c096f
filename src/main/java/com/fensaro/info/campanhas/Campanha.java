/*
 * Holds one promotional campaign as a persistent object: its key (codigo plus tipo), its validity
 * rules, its discount settings, and the stores, products and merchandise levels it is linked to.
 * Nearly every accessor follows one pattern: it calls ObjectStore.fetch when ODIObjectState is
 * negative before reading a field, and it calls ObjectStore.dirty when bit 2 of that state is set
 * before writing one. The store moves field values in and out through initializeContents,
 * flushContents and clearContents, using field numbers 1 to 31. getDados copies the state into a
 * DadosCampanha, and atendeRequisitoParticipacao decides whether a sale qualifies.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends ObjetoCadastro, which owns ODIObjectState and the persistence hooks that the overrides
 * below chain to, and implements IntDados through getDados. Identity is the pair codigo and tipo,
 * which is used by equals, hashCode and getChave. The nested ProdutoMercadologico hierarchy models
 * the products and merchandise levels that can be attached to a campaign.
 */
public class Campanha extends ObjetoCadastro implements IntDados{
	
	/* CAMPOS USADOS PELA INTERFACE DADOS*/
	private Periodo validade;
	/**
	 * Can be null after clearContents or after loading from the store. getDiasValidos recreates it
	 * in that case, but isDiaValido reads the field directly and treats null as "every day".
	 */
	private ConjuntoDiaDaSemana diasValidos;	
	/**
	 * May stay null; setMensagemTela accepts any value, including null.
	 */
	private String mensagemTela = null;		
	/* CAMPOS UTILIZADOS PELA CLASSE CAMPANHA*/	
	private String codigo;
	private String descricao;	
	/**
	 * Starts at zero. setFatorMultiplicidade accepts zero or any positive value and rejects null
	 * or negative values with CAMP023.
	 */
	private CSIBigDecimal fatorMultiplicidade; //Quantidades necessarias para o desconto ser atribuido. Ex: A cada 4 produtos levar 1.
	private boolean habilitacao;
	private Hora horaFim;
	private Hora horaInicio;	
	/**
	 * Stored in insertion order. Only the copy returned by getLinhasCupom is sorted, by
	 * MontadorValidadorCampanha.CampanhaBuilder.ordernaLinhasCupom.
	 */
	private com.fensaro.util.CSIVector linhasCupom; 
	/**
	 * Store codes are kept as interned strings; incluiLoja and excluiLoja both intern before use.
	 */
	private ConjuntoString lojas;		
	/**
	 * Holds Produto elements. It is exposed only as an unmodifiable view, and consultaProduto and
	 * isVinculadaProduto cast each element to Produto.
	 */
	private Collection produto;
	/**
	 * Holds Mercadologico elements, handled the same way as produto but matched by code prefix in
	 * isVinculadaMercadologico.
	 */
	private Collection mercadologico;
	private CSIBigDecimal qtdeMinimaProdutos;
	/**
	 * Expected to be one of VALOR, QTDE, VALOR_E_QTDE or VALOR_OU_QTDE; the constructor sets
	 * VALOR. The setter does not check the range.
	 */
	private short requisitoParticipacao;
	/**
	 * Null until setPercentualDesconto is called, which enforces the inclusive range 0 to 100.
	 */
	private CSIBigDecimal percentualDesconto;
	

	//Início dos campos reservados do Reespelho:
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;
	//Final dos campos reservados do Reespelho.	
	
	public static final short VALOR = 1;
	public static final short QTDE = 2;
	public static final short VALOR_E_QTDE = 3;
	public static final short VALOR_OU_QTDE = 4;
	
	/**
	 * Half of the campaign key together with codigo. Changing it through setTipo changes equals,
	 * hashCode and getChave.
	 */
	private int tipo;
	public static final int TIPO_GENERICA = 1;
	public static final int TIPO_DESCONTO_TOTAL = 2;
	public static final int TIPO_ALEATORIA = 3;
	public static final int TIPO_PRODUTO_PREMIO = 4;
	public static final int TIPO_EXIBE_POP_UP = 5;
	public static final int TIPO_IMPRIME_CUPOM_DESCONTO = 6;
	public static final int TIPO_DESCONTO_ITEM = 7;
	public static final int TIPO_CUPOM_BRINDE = 8;
	public static final int TIPO_CUPOM_CONDICIONADO = 9;
	public static final int TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO = 10;//Campanha por nivel
	/**
	 * Alias with the same value as TIPO_PRODUTO_PREMIO (4).
	 */
	public static final int TIPO_PRODUTO = TIPO_PRODUTO_PREMIO;
	
	/**
	 * Stored independently of tipo; getTipoPremio and setTipoPremio read and write only this
	 * field.
	 */
	private short tipoPremio;
	
	//Nova classificação
	public static final short DESC_AUTO_CUPOM = 1;
	public static final short DESC_EMISSAO_CUPOM = 2;
	public static final short CUPOM_CONC_ANALITICO = 3;
	public static final short CUPOM_CONC_SINTETICO = 4;
	public static final short CUPOM_MENSAGEM = 5;
	public static final short BONIFICACAO = 6;

	
	/**
	 * Starts as SEM_CRITERIO; setCriterio stores any short without checking it.
	 */
	private short criterio;
	public static final short SEM_CRITERIO = 0;
	public static final short DESC_EM_VALOR = 1;
	public static final short DESC_EM_QTDE = 2;
	public static final short DESC_MAIS_BARATOS = 3;
	public static final short BONIF_EM_PONTOS = 4;
	public static final short BONIF_EM_VALOR = 5;
	public static final short BONIF_EM_PRODUTO = 6;
	
	//Campanha tipo Mensagem
	public static final short EXIBE_MSG_RESPOSTA_AUTORIZADOR = 7;
	public static final short EXIBE_MSG_RECEBIMENTO = 8;
	public static final short EXIBE_MSG_RESP_AUT_RECEB = 9;
	
	private CSIBigDecimal valorMinimoCompra;
	private CSIBigDecimal desconto;	
	/**
	 * Starts as DESCONTO_PERCENTUAL; setTipoDesconto stores any char without checking it.
	 */
	private char tipoDesconto;
	public static final char DESCONTO_PERCENTUAL = 'P';
	public static final char DESCONTO_VALOR = 'V';	
	
	/**
	 * Starts as PRODUTOS; setTipoQtdeMinima stores any char without checking it.
	 */
	private char tipoQtdeMinima;
	public static final char PRODUTOS = 'P';
	public static final char UM_PRODUTO = 'C';
	private final static long serialVersionUID = 8654827356167446772L;
	private String descricaoCompacta;
	
	/**
	 * Zero by default; setQtdeMaximaPremios rejects negative values with CAMP034.
	 */
	private int qtdeMaximaPremios = 0;
	
	/** Corresponde à quantidade máxima de produtos elegíveis
	 * para uma campanha. */
	private CSIBigDecimal qtdeMaximaProdutos;
	
	/**
	 * The constructor sets 0, which is outside the 1 to 4 range that setTipoAcionamento accepts. A
	 * value of 0 therefore means the setter has never been called on this instance.
	 */
	private int tipoAcionamento;
	
	private boolean isObrigatoria; 
	
	/**
	 * Possíveis valores para o atributo tipoAcionamento:
	 * 1 - Desconto sobre desconto
	 * 2 - Critério de desempate
	 * 3 - Desconto campanha
	 * 4 - Desconto Loja
	 */
	public static final int TIPO_ACION_DESCONTO_SOBRE_DESCONTO = 1; 
	public static final int TIPO_ACION_CRITERIO_DESEMPATE = 2;
	public static final int TIPO_ACION_DESCONTO_CAMPANHA = 3;
	public static final int TIPO_ACION_DESCONTO_LOJA = 4;	
	
	/**
	 * Describes this class's persistent layout; initializeContents and flushContents pass it with
	 * every field number.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.Campanha");
	
	/**
	 * Shows the read pattern used throughout the class: a negative ODIObjectState means the field
	 * values have not been loaded yet, so ObjectStore.fetch must run before the field is read.
	 */
	public boolean isObrigatoria() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return isObrigatoria;
	}

	/**
	 * Shows the write pattern: when bit 2 of ODIObjectState is set, ObjectStore.dirty marks the
	 * object as modified before the field changes. Unlike most validating setters, this one does
	 * not fetch first.
	 */
	public void setObrigatoria(boolean isObrigatoria) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.isObrigatoria = isObrigatoria;
	}

	/**
	 * Sets every collection to an empty instance and every number to zero, so getters return
	 * non-null values for these fields. validade, horaInicio, horaFim, descricao and
	 * descricaoCompacta stay null, so valida throws until they are set.
	 */
	protected Campanha() {		
		diasValidos = new ConjuntoDiaDaSemana();
		fatorMultiplicidade = CSIBigDecimal.getZero();
		linhasCupom = new CSIVector();
		lojas = new ConjuntoString();
		produto = new CSIVector();
		mercadologico = new CSIVector();
		qtdeMinimaProdutos = CSIBigDecimal.getZero();
		requisitoParticipacao = VALOR; 
		percentualDesconto = null;
		criterio = SEM_CRITERIO;
		valorMinimoCompra = CSIBigDecimal.getZero();
		desconto = CSIBigDecimal.getZero();
		tipoDesconto = Campanha.DESCONTO_PERCENTUAL;
		tipoQtdeMinima = Campanha.PRODUTOS;
		qtdeMaximaProdutos = CSIBigDecimal.getZero();
		
		this.tipoAcionamento = 0;

		//Início dos campos reservados do Reespelho:
		atributosBoolean = new boolean[0];
		atributosLong = new long[0];
		atributosObject = new Object[0];
		// Final dos campos reservados do Reespelho.
	}


	/**
	 * Long.valueOf(codigo).toString() normalises the code to plain decimal form, so "0042" becomes
	 * "42". A non-numeric or null code throws NumberFormatException, which is unchecked, before
	 * any object is built. The constructor's setCodigo normalises again, and that second pass
	 * leaves the value unchanged.
	 */
	public static Campanha createCampanha(String codigo, int tipo) throws ExcecaoLocal {

			codigo = Long.valueOf(codigo).toString();
			Campanha campanha = new Campanha(codigo, tipo);
			return campanha;
	}

	/**
	 * Verifica se descrição, descrição compacta, validade e horas de início e fim
	 * estão preenchidas.
	 */
	public final void valida() throws ExcecaoLocal {
		// Throws IllegalStateException, which is unchecked, rather than an ExcecaoLocal. Checks
		// run in a fixed order, so only the first missing item is reported: descricao,
		// descricaoCompacta, validade and both of its ends, horaInicio, then horaFim.
		if (getDescricao() == null || "".equals(getDescricao())) {
			throw new IllegalStateException("Descricao inv\u00E1lida");
		}
		if (getDescricaoCompacta() == null	|| "".equals(getDescricaoCompacta())) {
			throw new IllegalStateException("Descricao Compacta inv\u00E1lida");
		}
		if (getValidade() == null || getValidade().getInicio() == null || getValidade().getFim() == null) {
			throw new IllegalStateException("Validade inv\u00E1lida: Nula");
		}
		if (getHoraInicio() == null) {
			throw new IllegalStateException("Hora de in\u00EDcio inv\u00E1lida: Nula");
		}
		if (getHoraFim() == null) {
			throw new IllegalStateException("Hora de fim inv\u00E1lida: Nula");
		}
	}
	
	/**
	 * Combines only codigo and tipo, which matches equals. Example: codigo "7" (hash 55) and tipo
	 * 2 give 31*1+55 = 86, then 31*86+2 = 2668.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((codigo == null) ? 0 : codigo.hashCode());
		result = PRIME * result + tipo;
		return result;
	}
	
	/**
	 * Two campaigns are equal when their codigo values are equal (both may be null) and their tipo
	 * values match. The other object's fields are read directly, so it is fetched as well when its
	 * own state is negative.
	 */
	public boolean equals(Object obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Campanha other = (Campanha) obj;
		if (other.ODIObjectState < 0) {
			ObjectStore.fetch(other);
		}
		if (codigo == null) {
			if (other.codigo != null)
				return false;
		} else if (!codigo.equals(other.codigo))
			return false;
		if (tipo != other.tipo)
			return false;
		return true;
	}
	
//	 função necessária para as chaves
	public final Chave getChave() {
		// Builds a new ChaveCampanha from the same two fields that equals uses, on every call.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return new ChaveCampanha(codigo, tipo);		
	}

	public final String getChaveString() {
		// Derived from getChave, so it changes whenever codigo or tipo changes.
		return getChave().toString();
	}	

	public String getCodigo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}

	public DadosGerais getDados() {
		// Copies each field into its own Dado wrapper on a new DadosCampanha. percentualDesconto,
		// qtdeMaximaPremios, qtdeMaximaProdutos, tipoAcionamento, isObrigatoria, produto and
		// mercadologico are not among the values copied here.
		DadosCampanha dadoCampanha = new DadosCampanha();
		
		DadoString codigo = new DadoString();
		codigo.setValor(getCodigo());
		dadoCampanha.setCodigo(codigo);
		
		DadoInt tipo = new DadoInt();
		tipo.setValor(getTipo());
		dadoCampanha.setTipo(tipo);
		
		DadoInt criterio = new DadoInt();
		criterio.setValor(getCriterio());
		dadoCampanha.setCriterio(criterio);
		
		DadoString descricao = new DadoString();
		descricao.setValor(getDescricao());
		dadoCampanha.setDescricao(descricao);
		
		DadoString descricaoCompacta = new DadoString();
		descricaoCompacta.setValor(getDescricaoCompacta());
		dadoCampanha.setDescricaoCompacta(descricaoCompacta);
		
		DadoBoolean habilitacao = new DadoBoolean();
		habilitacao.setValor(getHabilitacao());
		dadoCampanha.setHabilitacao(habilitacao);
		
		DadoPeriodo validade = new DadoPeriodo();
		validade.setValor(getValidade());
		dadoCampanha.setValidade(validade);
		
		DadoVetor diasValidos = new DadoVetor();
		// Each day becomes a DadoOpcaoVetorDiaDaSemana marked "inclusao", so the result describes
		// every current day as an item to add. getDiasValidos never returns null here.
		Vector vetorDiasValidos = new Vector();
		ConjuntoDiaDaSemana conjDiasValidos = getDiasValidos();
		Enumeration enumerationDiasValidos = conjDiasValidos.elementos();
		
		while (enumerationDiasValidos.hasMoreElements()) {
			DiaDaSemana dia = (DiaDaSemana) enumerationDiasValidos.nextElement();
			DadoOpcaoVetorDiaDaSemana opcao = new DadoOpcaoVetorDiaDaSemana();
			opcao.setValor(dia);
			opcao.setTipoOperacao("inclusao");
			vetorDiasValidos.add(opcao);
		}
		
		diasValidos.setValor(vetorDiasValidos);
		dadoCampanha.setDiasValidos(diasValidos);
		
		DadoString mensagemTela = new DadoString();
		mensagemTela.setValor(getMensagemTela());
		dadoCampanha.setMensagemTela(mensagemTela);
		
		DadoCSIBigDecimal fatorMultiplicidade = new DadoCSIBigDecimal();
		fatorMultiplicidade.setValor(getFatorMultiplicidade());
		dadoCampanha.setFatorMultiplicidade(fatorMultiplicidade);
		
		DadoHora horaInicio = new DadoHora();
		horaInicio.setValor(getHoraInicio());
		dadoCampanha.setHoraInicio(horaInicio);
		
		DadoHora horaFim = new DadoHora();
		horaFim.setValor(getHoraFim());
		dadoCampanha.setHoraFim(horaFim);
		
		DadoVetor linhasCupom = new DadoVetor();
		// Reads through getLinhasCupom, so the lines arrive already sorted; each one is marked
		// "inclusao".
		Vector vetorLinhasCupom = new Vector();
		CSIVector conjLinhasCupom = getLinhasCupom();
		
		for (Iterator it = conjLinhasCupom.iterator();it.hasNext(); ) {			
			DadoOpcaoVetorConstante opcao = new DadoOpcaoVetorConstante();
			Constante linha = (Constante) it.next();
			opcao.setValor(linha);
			opcao.setTipoOperacao("inclusao");
			vetorLinhasCupom.add(opcao);
		}		
		
		linhasCupom.setValor(vetorLinhasCupom);
		dadoCampanha.setLinhasCupom(linhasCupom);
		
		DadoVetor lojas = new DadoVetor();
		Vector vetorLojas = new Vector();
		// getCodigosLojasAssociadas returns an empty enumeration when lojas is null, so this loop
		// needs no null check.
		Enumeration enumeration = getCodigosLojasAssociadas();
		
		while (enumeration.hasMoreElements()) {
			DadoOpcaoVetorString opcao = new DadoOpcaoVetorString();
			String loja = (String) enumeration.nextElement();
			opcao.setValor(loja);
			opcao.setTipoOperacao("inclusao");
			vetorLojas.add(opcao);
		}		
		
		lojas.setValor(vetorLojas);
		dadoCampanha.setCodigosLojas(lojas);
		
		
		DadoCSIBigDecimal qtdeMinimaProdutos = new DadoCSIBigDecimal();
		qtdeMinimaProdutos.setValor(getQtdeMinimaProdutos());
		dadoCampanha.setQtdeMinimaProdutos(qtdeMinimaProdutos);
		
		DadoInt requisitoParticipacao = new DadoInt();
		requisitoParticipacao.setValor(getRequisitoParticipacao());
		dadoCampanha.setRequisitoParticipacao(requisitoParticipacao);
		
		DadoInt tipoPremio = new DadoInt();
		tipoPremio.setValor(getTipoPremio());
		dadoCampanha.setTipoPremio(tipoPremio);
		
		DadoCSIBigDecimal valorMinimoCompra = new DadoCSIBigDecimal();
		valorMinimoCompra.setValor(getValorMinimoCompra());
		dadoCampanha.setValorMinimoCompra(valorMinimoCompra);
		
		DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
		desconto.setValor(getDesconto());
		dadoCampanha.setDesconto(desconto);
		
		DadoChar tipoDesconto = new DadoChar();
		tipoDesconto.setValor(getTipoDesconto());
		dadoCampanha.setTipoDesconto(tipoDesconto);
		
		DadoChar tipoQtdeMinima = new DadoChar();
		tipoQtdeMinima.setValor(getTipoQtdeMinima());
		dadoCampanha.setTipoQtdeMinima(tipoQtdeMinima);
		
		return dadoCampanha;
	}

	public String getDescricao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricao;
	}
	
	public ConjuntoDiaDaSemana getDiasValidos() {
		// Unlike isDiaValido, this getter replaces a null set with a new empty
		// ConjuntoDiaDaSemana. It marks the object dirty first so the new set is persisted.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (diasValidos == null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			diasValidos = new ConjuntoDiaDaSemana(); 
		}
		
		return diasValidos;
	}

	public String getMensagemTela() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mensagemTela;
	}
	
	public Periodo getValidade() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.validade;
	}

	public void incluiDiasValidos(DiaDaSemana dia) throws ExcecaoObjetoJaExistente {
		// Adding a day already in the set raises ExcecaoObjetoJaExistente from
		// ConjuntoDiaDaSemana.inclui. incluiDiaValido does the same thing.
		getDiasValidos().inclui(dia);
	}
	
	protected final void setCodigo(String cod) throws ExcecaoStringInvalido {
			// Fetches before normalising with Long.valueOf, so "0042" is stored as "42". A null or
			// non-numeric input throws NumberFormatException from that call. Called from the
			// constructor, so it runs before tipo is set.
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			cod = Long.valueOf(cod).toString();
			if (cod == null || StringUtil.allTrim(cod).equals("")) {
				throw new ExcecaoStringInvalido();
			}				
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			codigo = cod;			
	}
	
	public final void setDescricao(String desc) throws ExcecaoStringInvalido {
			// Rejects null or a value that StringUtil.allTrim reduces to "". The accepted value is
			// stored as given, without trimming.
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (desc == null || StringUtil.allTrim(desc).equals("")) {				
				throw new ExcecaoStringInvalido();
			}				
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			descricao = desc;			
	}

	public void setMensagemTela(String mensagem) {
		// Accepts null and performs no fetch before writing.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mensagemTela = mensagem;
	}
	
	public final void setValidade(Periodo novoValor) throws ExcecaoDadoInvalido {
		// Rejects null with CAMP032. The Periodo itself is stored without checking its start and
		// end; valida checks those.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ( novoValor == null) {
			throw new ExcecaoDadoInvalido("CAMP032");
		}			
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		validade = novoValor;
	}	

	public void excluiDiasValidos(int codigo) throws ExcecaoObjetoInexistente {
		// Removes the day whose ChaveInteira matches the given code. ExcecaoObjetoInexistente is
		// declared for a day that is not present.
		getDiasValidos().deleta(new ChaveInteira(codigo));		
	}

	public void excluiLoja(String codigoLoja) {
		// Interns the code so it matches the interned strings stored by incluiLoja. A null code
		// throws NullPointerException.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		lojas.deleta(codigoLoja.intern());
	}

	public CSIBigDecimal getFatorMultiplicidade() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fatorMultiplicidade;
	}

	public boolean getHabilitacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return habilitacao;
	}

	public Hora getHoraFim() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return horaFim;
	}

	public Hora getHoraInicio() {		
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return horaInicio;
	}

	public final int getTipo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipo;
	}

	/**
	 * Returns the stored tipoPremio as is; it is not derived from tipo.
	 */
	public short getTipoPremio() {
		// TODO Implementar regras de negócio de modo que esse método obtenha valores a partir do campo tipo.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoPremio;
	}	
	
	public CSIBigDecimal getValorMinimoCompra() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorMinimoCompra;
	}

	public void incluiDiaValido(DiaDaSemana dia) throws ExcecaoObjetoJaExistente {
		getDiasValidos().inclui(dia);
	}
	
	public void incluiLoja(String codigoLoja) {
		// A null code throws NullPointerException at intern().
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Códigos de loja são internalizados antes de serem guardados.
		lojas.inclui(codigoLoja.intern());
	}
	
	public void incluiLojas(String codigosLojas[]){
		// A null array is ignored. The fetch of the array runs at most once, on the first
		// iteration, because arrayCarregado then holds the same reference. An empty array is never
		// fetched. incluiLoja interns each code again, which yields the same instance.
		String[] arrayCarregado = null;
		if (codigosLojas != null)
			for (int i = 0; i < codigosLojas.length; i++) {
				// Carrega o array persistente uma única vez.
				if (codigosLojas != arrayCarregado) {
					ObjectStore.fetch(codigosLojas);
					arrayCarregado = codigosLojas;
				}
				incluiLoja(codigosLojas[i].intern());
			}
	}	
		
	public void setFatorMultiplicidade(CSIBigDecimal novoValor) throws ExcecaoDadoInvalido {
		// Zero is accepted because the test is greaterOrEquals(ZERO). Null or negative values
		// raise CAMP023.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ( (novoValor == null) ||  (!novoValor.greaterOrEquals(CSIBigDecimal.ZERO))) {			
			throw new ExcecaoDadoInvalido("CAMP023");
		}			
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		fatorMultiplicidade = novoValor;

	}

	public final void setHabilitacao(boolean novoValor) {
		// Any boolean is valid, so there is no fetch and no check, only the dirty mark.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		habilitacao = novoValor;
	}

	public final void setHoraFim(Hora novoValor) throws ExcecaoDadoInvalido {
		// Rejects null with CAMP024. Nothing compares it with horaInicio.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ( novoValor == null) {			
			throw new ExcecaoDadoInvalido("CAMP024");
		}	
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		horaFim = novoValor;
	}

	public final void setHoraInicio(Hora novoValor) throws ExcecaoDadoInvalido {
		// Rejects null with CAMP025.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ( novoValor == null) {			
			throw new ExcecaoDadoInvalido("CAMP025");
		}				
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		horaInicio = novoValor;
	}
	
	public final void setRequisitoParticipacao(short requisito) throws ExcecaoValorInvalido {
		// Stores any short. A value outside VALOR through VALOR_OU_QTDE matches no branch in
		// atendeRequisitoParticipacao, which then returns false.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		requisitoParticipacao = requisito;		
	}
	
	protected final void setTipo(int tipo) {
		// Changes half of the key. The campaign's hashCode and equals results change with it.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipo = tipo;
	}

	
	public final void setTipoPremio(short novoValor) throws ExcecaoTipoInvalido {
		// TODO Implementar regras de negócio de modo que esse método modifique valores do campo tipo.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoPremio = novoValor;
	}
	
	public void setValorMinimoCompra(CSIBigDecimal novoValor) throws ExcecaoDadoInvalido {		
		// Accepts null without checking. atendeRequisitoParticipacao passes this value to
		// greaterOrEquals.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorMinimoCompra = novoValor;
	}
	
	protected Campanha (String codigo, int tipo) throws ExcecaoDadoInvalido, ExcecaoStringInvalido {
		// this() runs first so the default collections and values exist before setCodigo and
		// setTipo fill in the key.
		this();
		setCodigo(codigo);
		this.setTipo(tipo);
	}
	
	public void addCodigoLoja(String codLoja){
		// Same as incluiLoja, including interning.
		this.incluiLoja(codLoja);		
	}
	
	/** Devolve um Enumeration vazio quando não há lojas associadas,
	 * para facilitar a manipulação.
	 * @return a Enumeration of String with Lojas#getCodigoIdentif of Loja
	 */
	public Enumeration getCodigosLojasAssociadas() {
		// Always returns a usable enumeration: if lojas is null, it enumerates a fresh empty
		// ConjuntoString instead of returning null.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (lojas != null)
			return lojas.elementos();
		else
			return new ConjuntoString().elementos();
		
	}
	
	/**
	 * @return the desconto
	 */
	public CSIBigDecimal getDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return desconto;
	}
	
	public String getDescricaoCompacta(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.descricaoCompacta;
	}		
	
	/**
	 * Devolve sempre o mesmo código de fornecedor fixo.
	 */ 
	public ChaveString getFornecedor() {
		// Builds a new ChaveString on each call and does not read any field, so no fetch is
		// needed.
		return new ChaveString("0000000000");
	}	
	
	public short getImpressaoCupons(){
		// Constant result with no field access.
		return 0;
	}	
	
	public short getRequisitoParticipacao(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return requisitoParticipacao;
	}
	
	public char getTipoDesconto(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipoDesconto;
	}
	
	/**
	 * Sempre devolve false.
	 */
	public boolean isFornecedorExclusivo() {
		return false;
	}
	
	public char getTipoQtdeMinima(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipoQtdeMinima;		
	}
	
	public void removeCodigoLoja(String codLoja){
		this.excluiLoja(codLoja);
	}

	/**
	 * @param novoValor the desconto to set
	 */
	public void setDesconto(CSIBigDecimal novoValor) throws ExcecaoValorInvalido {
		// Stores any value, including null or negative, without a fetch.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.desconto = novoValor;
	}
	
	public void setDescricaoCompacta(String descComp) throws ExcecaoStringInvalido {
		// Rejects null or a value that String.trim makes empty, with a message, unlike
		// setDescricao, which uses StringUtil.allTrim and no message. The accepted value is stored
		// untrimmed.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ( descComp == null || "".equals(descComp.trim()))
			throw new ExcecaoStringInvalido( "Descri\u00E7\u00E3o inv\u00E1lida" );
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		descricaoCompacta = descComp;					
	}
	
	public final void setTipoDesconto(char tipoDesconto) throws ExcecaoDadoInvalido{
		// ExcecaoDadoInvalido is declared, but any char is stored.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoDesconto = tipoDesconto;
	}	
	
	public final void setTipoQtdeMinima(char tipoQtdeMinima) throws ExcecaoDadoInvalido{
		// ExcecaoDadoInvalido is declared, but any char is stored.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoQtdeMinima = tipoQtdeMinima;
	}

	public boolean isNaLoja(String codLoja){
		// Compares each stored code with equalsIgnoreCase and stops at the first match. A null
		// codLoja never matches, so the result is false.
		boolean pertence = false;
		Enumeration codlojasEnum = getCodigosLojasAssociadas();
		if (codlojasEnum != null)
		{
			while (!pertence && codlojasEnum.hasMoreElements()){
				pertence = ((String)codlojasEnum.nextElement()).equalsIgnoreCase(codLoja);
			}
		}
		return pertence;
	}
	
	public CSIVector getLinhasCupom(){
		// Copies the references into a new Vector and sorts only that copy. The stored order stays
		// as inserted, and reordering the returned CSIVector does not affect the campaign.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Vector linhas = new Vector(linhasCupom);
		MontadorValidadorCampanha.CampanhaBuilder.ordernaLinhasCupom(linhas);	
		return new CSIVector(linhas);
	}
	
	public void incluiLinhaCupom(Constante linha) throws ExcecaoObjetoJaExistente{
		// Appends to the stored vector without sorting. Readers see the sorted order only through
		// getLinhasCupom.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		linhasCupom.add(linha);		
	}

	public boolean isDiaValido(Data data){
		// Reads diasValidos directly instead of through getDiasValidos, so a null set means every
		// day is valid. A null date returns false when a set exists. Otherwise the result is
		// whether the set contains the key of the date's weekday.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		boolean result;
		
		//Sem coleção de dias válidos, qualquer dia é considerado válido.
		if(diasValidos == null){
			result = true;
		}else if(data != null){
			result = diasValidos.consulta(data.getDiaDaSemana().getChave());	
		} else {
			result = false;
		}
		return result;
	}
	
	public void setLinhasCupom(Collection novoValor ){
		// Wraps the given collection in a new CSIVector rather than keeping the caller's
		// collection.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		linhasCupom = new CSIVector(novoValor);
	}

	
	public boolean atendeRequisitoParticipacao(CSIBigDecimal valorVenda,CSIBigDecimal qtdeVendida) {
		// Evaluates only campaigns whose tipo is TIPO_PRODUTO_PREMIO or TIPO_GENERICA; any other
		// tipo returns false. Example: minimum purchase 50, minimum quantity 3, a sale of 60 with
		// quantity 2. VALOR gives true, QTDE gives false, VALOR_E_QTDE gives false, and
		// VALOR_OU_QTDE gives true.
		boolean valorAtingido = valorVenda.greaterOrEquals(this.getValorMinimoCompra());
		boolean qtdeAtingida = qtdeVendida.greaterOrEquals(getQtdeMinimaProdutos());

		boolean retorno = false;

		CSIDebug.println("Campanha.atendeRequisitoParticipacao - valorAtingido = "+ valorAtingido);
		CSIDebug.println("Campanha.atendeRequisitoParticipacao - qtdeAtingida = "+ qtdeAtingida);
		CSIDebug.println("Campanha.atendeRequisitoParticipacao - valorVenda = "+ valorVenda);
		CSIDebug.println("Campanha.atendeRequisitoParticipacao - qtdeVendida = "+ qtdeVendida);
		
		if ((this.getTipo() == Campanha.TIPO_PRODUTO_PREMIO) || (this.getTipo() == Campanha.TIPO_GENERICA)
				|| (this.getTipo() == Campanha.TIPO_PRODUTO_PREMIO)) {
			if (getRequisitoParticipacao() == Campanha.VALOR) {
				CSIDebug.println("Campanha.atendeRequisitoParticipacao - VALOR");
				retorno = valorAtingido;
			}
			if (getRequisitoParticipacao() == Campanha.QTDE) {
				CSIDebug.println("Campanha.atendeRequisitoParticipacao - QTDE");
				retorno = qtdeAtingida;
			}
			if (getRequisitoParticipacao() == Campanha.VALOR_E_QTDE) {
				CSIDebug.println("Campanha.atendeRequisitoParticipacao - VALOR_E_QTDE");
				retorno = valorAtingido && qtdeAtingida;
			}
			if (getRequisitoParticipacao() == Campanha.VALOR_OU_QTDE) {
				CSIDebug.println("Campanha.atendeRequisitoParticipacao - VALOR_OU_QTDE");
				retorno = valorAtingido || qtdeAtingida;		
			}
		}
		CSIDebug.println("Campanha.atendeRequisitoParticipacao - retorno = "+ retorno);
		return retorno;

	}
	
	public short getCriterio(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return criterio;
	}
	
	
	public CSIBigDecimal getQtdeMinimaProdutos(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeMinimaProdutos;
	}
	
	public final void setCriterio(short value) throws ExcecaoDadoInvalido{
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		criterio = value;
	}
	
	public void setQtdeMinimaProdutos(CSIBigDecimal novoValor)throws ExcecaoDadoInvalido{
		// Zero is accepted; null or negative values raise CAMP027.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ((novoValor == null) || (novoValor.lesser(CSIBigDecimal.getZero()))) {			
			throw new ExcecaoDadoInvalido("CAMP027");
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeMinimaProdutos = novoValor;
	}
	
	/**
	 * @param quantidade the qtdeMaximaProdutos to set
	 */
	public void setQtdeMaximaProdutos(CSIBigDecimal quantidade)throws ExcecaoDadoInvalido{
		// Uses the same rule and the same CAMP027 code as setQtdeMinimaProdutos. Nothing compares
		// the two quantities.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ((quantidade == null) || (quantidade.lesser(CSIBigDecimal.getZero()))) {			
			throw new ExcecaoDadoInvalido("CAMP027");
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.qtdeMaximaProdutos = quantidade;
	}
	
	/**
	 * @return the qtdeMaximaProdutos
	 */
	public CSIBigDecimal getQtdeMaximaProdutos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeMaximaProdutos;
	}
	
	
	public final int getTipoAcionamento(){
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoAcionamento;
	}
	
	/**
	 * @param tipoAcionamento tipoAcionamento a ser setado.
	 */
	public final void setTipoAcionamento(int tipoAcionamento) throws ExcecaoTipoInvalido{
		// Accepts only 1 to 4 inclusive, matching the TIPO_ACION constants. For example, 0 or 5
		// throws ExcecaoTipoInvalido with the value in the message.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (!((tipoAcionamento >= 1) && (tipoAcionamento <= 4))){
			String mensagemExcecao = "TipoAcionamento inválido: " + tipoAcionamento + ".";
			throw new ExcecaoTipoInvalido(mensagemExcecao);
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoAcionamento = tipoAcionamento;
	}
	
	
	public final int getQtdeMaximaPremios() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.qtdeMaximaPremios;
	}
	
	
	public final void setQtdeMaximaPremios(int novoValor) throws ExcecaoDadoInvalido{
		// Zero is accepted; negative values raise CAMP034.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if ( (novoValor < 0) ) {			
			throw new ExcecaoDadoInvalido("CAMP034");
		}			
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeMaximaPremios = novoValor;		
	}
	
		
	/**
	 * Package-private base for Produto and Mercadologico. It implements the persistence contract
	 * itself through its own ODIref and ODIObjectState, using the same fetch and dirty pattern as
	 * Campanha. Identity is the pair codigo and descricao.
	 */
	static class ProdutoMercadologico implements java.io.Serializable, Persistente, IPersistent{
		
		
		private static final long serialVersionUID = -9085225620655175218L;
		
		private String codigo;
		private String descricao;
		private transient ObjectReference ODIref;
		public transient byte ODIObjectState;
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.Campanha$ProdutoMercadologico");
		
		
		/**
		 * Goes through the setters, so a null codigo or descricao throws IllegalArgumentException.
		 * Empty strings are accepted.
		 */
		public ProdutoMercadologico(String codigo, String descricao){
			this.setCodigo(codigo);
			this.setDescricao(descricao);
		}
		
		
		/**
		 * Leaves both fields null; equals and hashCode treat null as a value.
		 */
		public ProdutoMercadologico() {
		}
		
		
		public String getCodigo() {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return this.codigo;		
		}
		
		
		/**
		 * Only null is rejected; the value is stored without trimming.
		 */
		public final void setCodigo(String codigo) {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (codigo == null) {
				String mensagem = "Código nulo ou vazio.";
				throw new IllegalArgumentException(mensagem);
			}
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.codigo = codigo;
		}
		
		
		public String getDescricao() {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return descricao;
		}
		
		
		public final void setDescricao(String descricao) {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (descricao == null) {
				String mensagem = "Descrição nula ou vazio.";				
				throw new IllegalArgumentException(mensagem);
			}			
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.descricao = descricao;
		}
		
		
		/**
		 * Includes descricao, so two items with the same codigo but different descriptions hash
		 * differently and are not equal.
		 */
		public int hashCode() {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			final int PRIME = 31;
			int result = 1;
			result = PRIME * result + ((codigo == null) ? 0 : codigo.hashCode());
			result = PRIME * result + ((descricao == null) ? 0 : descricao.hashCode());
			return result;
		}
		
		
		public boolean equals(Object obj) {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			final ProdutoMercadologico other = (ProdutoMercadologico) obj;
			if (other.ODIObjectState < 0) {
				ObjectStore.fetch(other);
			}
			if (codigo == null) {
				if (other.codigo != null)
					return false;
			} else if (!codigo.equals(other.codigo))
				return false;
			if (descricao == null) {
				if (other.descricao != null)
					return false;
			} else if (!descricao.equals(other.descricao))
				return false;
			return true;
		}


		/**
		 * Concatenates codigo and descricao with no separator. For example, "10" and "Arroz" give
		 * the key "10Arroz".
		 */
		public Chave getChave() {
			return new ChaveString(getCodigo() + getDescricao());
		}


		public String getChaveString() {
			return this.getChave().toString();
		}		

		/**
		 * The four ODI accessors let the store read and set the reference and state that the fetch
		 * and dirty checks consult.
		 */
		public ObjectReference ODIgetRef() {
			return ODIref;
		}

		public void ODIsetRef(ObjectReference reference) {
			ODIref = reference;
		}

		public byte ODIgetState() {
			return ODIObjectState;
		}

		public void ODIsetState(byte estado) {
			ODIObjectState = estado;
		}

		/**
		 * The copy gets a null reference and state 0. Since 0 is neither negative nor has bit 2
		 * set, the clone's getters never fetch and its setters never mark it dirty.
		 */
		protected synchronized Object clone() throws CloneNotSupportedException {
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			ProdutoMercadologico mercadologico = (ProdutoMercadologico) super.clone();
			mercadologico.ODIref = null;
			mercadologico.ODIObjectState = 0;
			return mercadologico;
		}

		/**
		 * Field numbers 1 and 2 must match flushContents; reordering either method would swap
		 * codigo and descricao in storage.
		 */
		public void initializeContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = ProdutoMercadologico.myOdiClassInfoInstance;
			codigo = object.getStringField(1, myOdiClassInfoInstance);
			descricao = object.getStringField(2, myOdiClassInfoInstance);
		}

		public void flushContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = ProdutoMercadologico.myOdiClassInfoInstance;
			object.setStringField(1, codigo, myOdiClassInfoInstance);
			object.setStringField(2, descricao, myOdiClassInfoInstance);
		}

		public void clearContents() {
			// Leaves the object as the no-arg constructor would, with both fields null.
			codigo = null;
			descricao = null;
		}

		/**
		 * Leaves the fields unset; the store fills them through initializeContents.
		 */
		public ProdutoMercadologico(ClassInfo info) {
		}

	}//fim da classe estática ProdutoMercadologico
		
	
	/**
	 * Adds no fields. Its persistence hooks delegate to ProdutoMercadologico, which reads and
	 * writes fields 1 and 2 with the base class's ClassInfo.
	 */
	public static class Produto extends ProdutoMercadologico implements java.io.Serializable, Persistente {

		
		private static final long serialVersionUID = 4657473819495579566L;
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.Campanha$Produto");

		
		public Produto(){
		}
		
		
		public Produto(String codigo, String descricao){
			super(codigo, descricao);
		}
		
		public void initializeContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = Produto.myOdiClassInfoInstance;
			super.initializeContents(object);
		}

		public void flushContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = Produto.myOdiClassInfoInstance;
			super.flushContents(object);
		}

		public void clearContents() {
			super.clearContents();
		}

		public Produto(ClassInfo info) {
			super(info);
		}
		
	}
	
	
	/**
	 * Same structure as Produto; the separate type is what lets the campaign keep products and
	 * merchandise levels in distinct collections.
	 */
	public static class Mercadologico extends ProdutoMercadologico implements java.io.Serializable, Persistente {

		
		private static final long serialVersionUID = 2948015219067071956L;
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.Campanha$Mercadologico");
		
		
		public Mercadologico() {
		}
		
		
		public Mercadologico(String codigo, String descricao) {
			super(codigo, descricao);
		}
		
		public void initializeContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = Mercadologico.myOdiClassInfoInstance;
			super.initializeContents(object);
		}

		public void flushContents(GenericObject object) {
			ClassInfo myOdiClassInfoInstance = Mercadologico.myOdiClassInfoInstance;
			super.flushContents(object);
		}

		public void clearContents() {
			super.clearContents();
		}

		public Mercadologico(ClassInfo info) {
			super(info);
		}
		
	}
	
	
	public Collection getProduto() {
		// Returns a read-only view backed by the live collection; changes must go through
		// addProduto and removeProduto.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return Collections.unmodifiableCollection(this.produto);
	}
	
	
	public boolean removeProduto(Produto produto) {
		// Removal relies on ProdutoMercadologico.equals, so both codigo and descricao must match
		// the stored item.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.produto.remove(produto);
	}
	
	
	public boolean addProduto(Produto produto) {
		// A null product is refused with false instead of being added.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean resultado;
		
		if (produto == null) {
			resultado = false;
		} else {
			resultado = this.produto.add(produto);
		}
		
		return resultado;	
	}

	
	public Produto consultaProduto(String codigo) {
		// Returns the first product whose codigo equals the argument, or null. A null codigo never
		// matches, and descricao is ignored here.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Produto resultado = null;
		
		for (Enumeration enumeration = Collections.enumeration(this.produto); enumeration.hasMoreElements();) {
			Produto produto = (Produto)enumeration.nextElement();
			
			if ((codigo != null) && (codigo.equals(produto.getCodigo()))) {
				resultado = produto;
				
				break;
			}
		}
		
		return resultado;
	}
	
	
	public Mercadologico consultaMercadologico(String codigo) {
		// Same lookup as consultaProduto, applied to the mercadologico collection.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Mercadologico resultado = null;
		
		for (Enumeration enumeration = Collections.enumeration(this.mercadologico); enumeration.hasMoreElements();) {
			Mercadologico mercadologico = (Mercadologico)enumeration.nextElement();
			
			if ((codigo != null) && (codigo.equals(mercadologico.getCodigo()))) {
				resultado = mercadologico;
				
				break;
			}
		}
		
		return resultado;
	}
	
	
	void addProdutos(Collection produtos) {
		// Package-private. Null elements are skipped by addProduto, but a null collection throws
		// from Collections.enumeration.
		for (Enumeration enumeration = Collections.enumeration(produtos); enumeration.hasMoreElements();) {
			Produto produto = (Produto)enumeration.nextElement();
			
			this.addProduto(produto);
		}
	}
	
	
	public Collection getMercadologico() {
		// Read-only view backed by the live collection.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return Collections.unmodifiableCollection(this.mercadologico);
	}
	
	
	public boolean addMercadologico(Mercadologico mercadologico) {
		// A null argument is refused with false.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean resultado;
		
		if (mercadologico == null) {
			resultado = false;
		} else {
			resultado = this.mercadologico.add(mercadologico);
		}
		
		return resultado;		
	}
	
	
	void addMercadologicos(Collection mercadologicos) {
		// Package-private. A null collection throws; null elements are skipped by
		// addMercadologico.
		for (Enumeration enumeration = Collections.enumeration(mercadologicos); enumeration.hasMoreElements();) {
			Mercadologico mercadologico = (Mercadologico)enumeration.nextElement();
			
			this.addMercadologico(mercadologico);
		}
	}
	
	
	public boolean removeMercadologico(Mercadologico mercadologico) {
		// Matching uses equals, so both codigo and descricao must be equal.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.mercadologico.remove(mercadologico);
	}

	
	public CSIBigDecimal getPercentualDesconto() {
		// Null until setPercentualDesconto succeeds.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.percentualDesconto;
	}
	
	
	public void setPercentualDesconto(CSIBigDecimal percentualDesconto) {
		// Both ends are inclusive, so 0 and 100 are accepted and 100.01 is rejected. A null
		// argument fails at the first comparison.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (percentualDesconto.lesser(CSIBigDecimal.ZERO) || percentualDesconto.greater(CSIBigDecimal.CEM)) {
			String mensagemExcecao = "Percentual de Desconto menor que 0 ou maior que 100.";
			throw new IllegalArgumentException(mensagemExcecao);
		}
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.percentualDesconto = percentualDesconto;
	}
	
	
	public boolean isVinculadaProduto(String codProduto) {
		// Exact code match only; descricao plays no part.
		boolean resultado = false;
		
		for (Enumeration enumeration = Collections.enumeration(this.getProduto()); enumeration.hasMoreElements();) {
			Produto produto = (Produto)enumeration.nextElement();
			
			if (produto.getCodigo().equals(codProduto)) {
				resultado = true;
				
				break;
			}
		}
		
		return resultado;
	}
	
	
	public boolean isVinculadaMercadologico(String codMercadologico) {
		// Returns true when any linked merchandise level's code is a prefix of the given code, as
		// tested by validaMercadologicoProduto.
		boolean resultado = false;
		
		for (Enumeration enumeration = Collections.enumeration(this.getMercadologico()); enumeration.hasMoreElements();) {
			Mercadologico mercadologico = (Mercadologico)enumeration.nextElement();
			
			if (Campanha.validaMercadologicoProduto(mercadologico.getCodigo(), codMercadologico)) {
				resultado = true;
				
				break;
			}
		}
		
		return resultado;		
	}
	
	
	public static boolean validaMercadologicoProduto(String mercadologico, String codProdMerc) {
		// Both values go through StringUtil.removeChar with '.' before the test, and the given
		// code must start with the campaign's level code. Example: level "0102" with item
		// "0102005" gives true; with "0103005" it gives false.
		mercadologico = StringUtil.removeChar(mercadologico, '.');		
		String valor = StringUtil.removeChar(codProdMerc, '.');
		
		return valor.startsWith(mercadologico);
	}

	
	
	public boolean isVinculadaProdutoOuMercadologico(String codProduto, String codMercadologico) {
		// Short-circuits, so the merchandise check runs only when no product code matches.
		return isVinculadaProduto(codProduto) || isVinculadaMercadologico(codMercadologico);
	}
	
	public void initializeContents(GenericObject object) {
		// Field numbers 1 to 31 must stay in step with flushContents. A new persistent field needs
		// a number in both methods and a reset in clearContents. The superclass call comes last.
		ClassInfo myOdiClassInfoInstance = Campanha.myOdiClassInfoInstance;
		validade = (Periodo) object.getClassField(1, myOdiClassInfoInstance);
		diasValidos = (ConjuntoDiaDaSemana) object.getClassField(2, myOdiClassInfoInstance);
		mensagemTela = object.getStringField(3, myOdiClassInfoInstance);
		codigo = object.getStringField(4, myOdiClassInfoInstance);
		descricao = object.getStringField(5, myOdiClassInfoInstance);
		fatorMultiplicidade = (CSIBigDecimal) object.getClassField(6, myOdiClassInfoInstance);
		habilitacao = object.getBooleanField(7, myOdiClassInfoInstance);
		horaFim = (Hora) object.getClassField(8, myOdiClassInfoInstance);
		horaInicio = (Hora) object.getClassField(9, myOdiClassInfoInstance);
		linhasCupom = (CSIVector) object.getClassField(10, myOdiClassInfoInstance);
		lojas = (ConjuntoString) object.getClassField(11, myOdiClassInfoInstance);
		produto = (Collection) object.getInterfaceField(12, myOdiClassInfoInstance);
		mercadologico = (Collection) object.getInterfaceField(13, myOdiClassInfoInstance);
		qtdeMinimaProdutos = (CSIBigDecimal) object.getClassField(14, myOdiClassInfoInstance);
		requisitoParticipacao = object.getShortField(15, myOdiClassInfoInstance);
		percentualDesconto = (CSIBigDecimal) object.getClassField(16, myOdiClassInfoInstance);
		atributosBoolean = (boolean[]) object.getArrayField(17, myOdiClassInfoInstance);
		atributosLong = (long[]) object.getArrayField(18, myOdiClassInfoInstance);
		atributosObject = (Object[]) object.getArrayField(19, myOdiClassInfoInstance);
		tipo = object.getIntField(20, myOdiClassInfoInstance);
		tipoPremio = object.getShortField(21, myOdiClassInfoInstance);
		criterio = object.getShortField(22, myOdiClassInfoInstance);
		valorMinimoCompra = (CSIBigDecimal) object.getClassField(23, myOdiClassInfoInstance);
		desconto = (CSIBigDecimal) object.getClassField(24, myOdiClassInfoInstance);
		tipoDesconto = object.getCharField(25, myOdiClassInfoInstance);
		tipoQtdeMinima = object.getCharField(26, myOdiClassInfoInstance);
		descricaoCompacta = object.getStringField(27, myOdiClassInfoInstance);
		qtdeMaximaPremios = object.getIntField(28, myOdiClassInfoInstance);
		qtdeMaximaProdutos = (CSIBigDecimal) object.getClassField(29, myOdiClassInfoInstance);
		tipoAcionamento = object.getIntField(30, myOdiClassInfoInstance);
		isObrigatoria = object.getBooleanField(31, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		// Writes the same numbering as initializeContents; produto and mercadologico use interface
		// slots, while most other objects use class slots.
		ClassInfo myOdiClassInfoInstance = Campanha.myOdiClassInfoInstance;
		object.setClassField(1, validade, myOdiClassInfoInstance);
		object.setClassField(2, diasValidos, myOdiClassInfoInstance);
		object.setStringField(3, mensagemTela, myOdiClassInfoInstance);
		object.setStringField(4, codigo, myOdiClassInfoInstance);
		object.setStringField(5, descricao, myOdiClassInfoInstance);
		object.setClassField(6, fatorMultiplicidade, myOdiClassInfoInstance);
		object.setBooleanField(7, habilitacao, myOdiClassInfoInstance);
		object.setClassField(8, horaFim, myOdiClassInfoInstance);
		object.setClassField(9, horaInicio, myOdiClassInfoInstance);
		object.setClassField(10, linhasCupom, myOdiClassInfoInstance);
		object.setClassField(11, lojas, myOdiClassInfoInstance);
		object.setInterfaceField(12, produto, myOdiClassInfoInstance);
		object.setInterfaceField(13, mercadologico, myOdiClassInfoInstance);
		object.setClassField(14, qtdeMinimaProdutos, myOdiClassInfoInstance);
		object.setShortField(15, requisitoParticipacao, myOdiClassInfoInstance);
		object.setClassField(16, percentualDesconto, myOdiClassInfoInstance);
		object.setArrayField(17, atributosBoolean, myOdiClassInfoInstance);
		object.setArrayField(18, atributosLong, myOdiClassInfoInstance);
		object.setArrayField(19, atributosObject, myOdiClassInfoInstance);
		object.setIntField(20, tipo, myOdiClassInfoInstance);
		object.setShortField(21, tipoPremio, myOdiClassInfoInstance);
		object.setShortField(22, criterio, myOdiClassInfoInstance);
		object.setClassField(23, valorMinimoCompra, myOdiClassInfoInstance);
		object.setClassField(24, desconto, myOdiClassInfoInstance);
		object.setCharField(25, tipoDesconto, myOdiClassInfoInstance);
		object.setCharField(26, tipoQtdeMinima, myOdiClassInfoInstance);
		object.setStringField(27, descricaoCompacta, myOdiClassInfoInstance);
		object.setIntField(28, qtdeMaximaPremios, myOdiClassInfoInstance);
		object.setClassField(29, qtdeMaximaProdutos, myOdiClassInfoInstance);
		object.setIntField(30, tipoAcionamento, myOdiClassInfoInstance);
		object.setBooleanField(31, isObrigatoria, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		// Resets every field to null, zero, false or '\0' before the superclass does the same for
		// its own fields.
		validade = null;
		diasValidos = null;
		mensagemTela = null;
		codigo = null;
		descricao = null;
		fatorMultiplicidade = null;
		habilitacao = false;
		horaFim = null;
		horaInicio = null;
		linhasCupom = null;
		lojas = null;
		produto = null;
		mercadologico = null;
		qtdeMinimaProdutos = null;
		requisitoParticipacao = 0;
		percentualDesconto = null;
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		tipo = 0;
		tipoPremio = 0;
		criterio = 0;
		valorMinimoCompra = null;
		desconto = null;
		tipoDesconto = '\0';
		tipoQtdeMinima = '\0';
		descricaoCompacta = null;
		qtdeMaximaPremios = 0;
		qtdeMaximaProdutos = null;
		tipoAcionamento = 0;
		isObrigatoria = false;
		super.clearContents();
	}

	public Campanha(ClassInfo info) {
		// Used when the store materialises an instance. It skips the no-arg constructor, so no
		// default collections are created, and field values come from initializeContents.
		super(info);
	}
}
