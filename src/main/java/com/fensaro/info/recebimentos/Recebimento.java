package com.fensaro.info.recebimentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Entidade de informação abstrata que define os recebimento através de quantias em dinheiro de
 * uma determinada mercadoria. 
 * Os recebimentos podem ser gerenciados mediante a um conjunto de recebimentos que indicam a 
 * quitação de uma dívida gerada pela venda de uma determinada mercadoria. A conversão dos 
 * recebimentos em dados pode ser feita através do método getDado().
 * @see Recebimento#getDado()
 * @see Persistente
 */
public abstract class Recebimento
	implements
		Persistente, Serializable, IPersistent {

	/**
	 * Hash code is taken once from a global sequence, not from field values, so equal receipts
	 * usually hash differently; it is persisted in field 1 so it survives reloads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Erro retornado quando é tentado atribuir um desconto inválido.
	 */
	public static final String DESCONTO_INVALIDO =
		"DESCONTO_INVALIDO";
	/**
	 * Erro retornado quando é tentado atribuir um encargo inválido.
	 */
	public static final String ENCARGO_INVALIDO =
		"ENCARGO_INVALIDO";
	/**
	 * Erro retornado quando é tentado atribuir uma moeda inválida.
	 */
	public static final String MOEDA_INVALIDA =
		"MOEDA_INVALIDA";
	/**
	 * Erro retornado quando é tentado atribuir um tipo/status de 
	 * recebimento inválido. Ex.: atribuir o status PAGO para um recebimento.
	 */
	public static final String TIPO_STATUS_INVALIDO =
		"TIPO_STATUS_INVALIDO";
	/**
	 * Erro retornado quando é tentado atribuir uma plano de pagamento inválido. 
	 */
	public static final String PLANO_INVALIDO =
		"PLANO_INVALIDO";
	/**
	 * Erro retornado quando é tentado atribuir um valor bruto inválido.
	 */
	public static final String VALOR_BRUTO_INVALIDO =
		"VALOR_BRUTO_INVALIDO";
	/**
	 * Erro retornado quando é tentado atribuir um valor bruto na moeda 
	 * utiliza inválido.
	 */
	public static final String VALOR_BRUTO_MOEDA_INVALIDO =
		"VALOR_BRUTO_MOEDA_INVALIDO";
	/**
	 * Money fields start at zero in every constructor and are stored with scale 2 by their
	 * setters; only clearContents sets them to null.
	 */
	private CSIBigDecimal desconto;
	private CSIBigDecimal encargo;
	private CSIBigDecimal valorBruto;
	/**
	 * Valor total a ser recebido do cliente em todos os recebimentos na 
	 * moeda selecionada no ato da venda.
	 */
	public CSIBigDecimal valorBrutoMoedaUtilizada;
	/**
	 * Código do plano utilizado para recebimento relacionado ao recebimento.
	 */
	public int planoUtilizado;
	private int codigo;
	/**
	 * Moeda selecionada no ato da venda para recebimento dos valores.
	 */
	public MoedaTransacao moedaUtilizada;
	/**
	 * Status para indicação da situação de determinado recebimento.
	 */
	public Constante status;
	/**
	 * Chave única (código) da forma de recebimento relacionada ao recebimento.
	 */
	public Chave formaRecebimentoAssociada;
	/**
	 * Not part of equals, so two receipts differing only in idForma, tipoForma or
	 * formaRecebimentoAssociada compare equal.
	 */
	private String idForma;
	private int tipoForma;
	private static final long serialVersionUID = 679504906430109959L;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Field indexes 1 to 12 used by initializeContents and flushContents refer to this class info;
	 * both methods and clearContents must list the same fields in the same order.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.Recebimento");
	/**
	 * Construtor padrão.
	 */
	public Recebimento() {
		// Without these zeros the getters would return null and getDado would skip the amounts.
		desconto = CSIBigDecimal.getZero();
		encargo = CSIBigDecimal.getZero();
		valorBruto = CSIBigDecimal.getZero();
		valorBrutoMoedaUtilizada = CSIBigDecimal.getZero();
	}
	/**
	 * Construtor geral.
	 * @param nPlanoUtilizado código do plano de recebimento.
	 * @param nMoedaUtilizada moeda selecionada durante a venda.
	 * @param nStatus status dos recebimentos.
	 * @param novoValor valor do recebimento.
	 * @param novoEncargo encargo do recebimento.
	 * @param novoDesconto desconto do recebimento.
	 * @param nValorBrutoMoedaUtilizada valor na moeda utiliza do recebimento.
	 * @param nFormaRecebimentoAssociada forma de recebimento associada.
	 * @param idForma informação da forma de recebimento para impressão de cupom
	 * @param tipo tipo de recebimento
	 * @exception ExcecaoMoedaInvalida lançada quando for tentado atribuir uma 
	 * moeda inválida.
	 * @exception ExcecaoTiposStatusRecebimentoInvalido lançada quando for 
	 * atribuir um tipo de status para o recebimento inválido.
	 * @exception ExcecaoValorInvalido lançada quando for associar um valor 
	 * inválido para o recebimento.
	 * @exception ExcecaoEncargoInvalido lançada quando for associar um encargo
	 *  inválido para o recebimento.
	 * @exception ExcecaoFormasRecebimentoInvalida lançada quando for atribuir 
	 * uma forma de recebimento inválida.
	 * @exception ExcecaoDescontoInvalido lançada quando for associar um 
	 * desconto inválido para o recebimento.
	 */
	public Recebimento(
		int nPlanoUtilizado,
		MoedaTransacao nMoedaUtilizada,
		Constante nStatus,
		CSIBigDecimal novoValor,
		CSIBigDecimal novoEncargo,
		CSIBigDecimal novoDesconto,
		CSIBigDecimal nValorBrutoMoedaUtilizada,
		Chave nFormaRecebimentoAssociada,
		String idForma,
		int tipo)
		throws
			ExcecaoMoedaInvalida,
			ExcecaoTiposStatusRecebimentoInvalido,
			ExcecaoValorInvalido,
			ExcecaoEncargoInvalido,
			ExcecaoFormasRecebimentoInvalida,
			ExcecaoDescontoInvalido {
		// Fields are zeroed first so a setter that throws midway still leaves non-null amounts
		// behind.
		desconto = CSIBigDecimal.getZero();
		encargo = CSIBigDecimal.getZero();
		valorBruto = CSIBigDecimal.getZero();
		valorBrutoMoedaUtilizada = CSIBigDecimal.getZero();
		// Setters run in this order, so the first invalid argument decides which exception is
		// thrown; a null amount fails with NullPointerException in lesser rather than a checked
		// exception.
		setPlanoUtilizado(nPlanoUtilizado);
		setMoedaUtilizada(nMoedaUtilizada);
		setStatus(nStatus);
		setValorBruto(novoValor);
		setEncargo(novoEncargo);
		setDesconto(novoDesconto);

		setValorBrutoMoedaUtilizada(nValorBrutoMoedaUtilizada);
		// A new receipt always starts with code 0; the real code is assigned later through
		// setCodigo.
		setCodigo(0);

		setFormaRecebimentoAssociada(nFormaRecebimentoAssociada);

		setIdFormaImpressora(idForma);
		setTipoForma(tipo);
	}
	/**
	 * Construtor geral. Especializado
	 * @param nPlanoUtilizado código do plano de recebimento (String).
	 * @param nMoedaUtilizada moeda selecionada durante a venda.
	 * @param nStatus status dos recebimentos.
	 * @param novoValor valor do recebimento.
	 * @param novoEncargo encargo do recebimento.
	 * @param novoDesconto desconto do recebimento.
	 * @param nValorBrutoMoedaUtilizada valor na moeda utiliza do recebimento.
	 * @param nFormaRecebimentoAssociada forma de recebimento associada.
	 * @param idForma informação da forma de recebimento para impressão de cupom
	 * @param tipo do recebimento
	 * @exception ExcecaoPlanoPagamentoInvalido lançada quando for tentado 
	 * atribuir um plano inválido.
	 * @exception ExcecaoMoedaInvalida lançada quando for tentado atribuir uma 
	 * moeda inválida.
	 * @exception ExcecaoTiposStatusRecebimentoInvalido lançada quando for 
	 * atribuir um tipo de status para o recebimento inválido.
	 * @exception ExcecaoValorInvalido lançada quando for associar um valor 
	 * inválido para o recebimento.
	 * @exception ExcecaoEncargoInvalido lançada quando for associar um encargo
	 *  inválido para o recebimento.
	 * @exception ExcecaoFormasRecebimentoInvalida lançada quando for atribuir 
	 * uma forma de recebimento inválida.
	 * @exception ExcecaoDescontoInvalido lançada quando for associar um 
	 * desconto inválido para o recebimento.
	 */
	public Recebimento(
		String nPlanoUtilizado,
		MoedaTransacao nMoedaUtilizada,
		Constante nStatus,
		CSIBigDecimal novoValor,
		CSIBigDecimal novoEncargo,
		CSIBigDecimal novoDesconto,
		CSIBigDecimal nValorBrutoMoedaUtilizada,
		Chave nFormaRecebimentoAssociada,
		String idForma,
		int tipo)
		throws
			ExcecaoPlanoPagamentoInvalido,
			ExcecaoMoedaInvalida,
			ExcecaoTiposStatusRecebimentoInvalido,
			ExcecaoValorInvalido,
			ExcecaoEncargoInvalido,
			ExcecaoFormasRecebimentoInvalida,
			ExcecaoDescontoInvalido {
		desconto = CSIBigDecimal.getZero();
		encargo = CSIBigDecimal.getZero();
		valorBruto = CSIBigDecimal.getZero();
		valorBrutoMoedaUtilizada = CSIBigDecimal.getZero();
		// Any parse failure, including null, an empty string, non-digits or a value beyond int
		// range, becomes ExcecaoPlanoPagamentoInvalido; for example "12" becomes plan 12 and "12a"
		// is rejected.
		try {
			int codPl = Integer.parseInt(nPlanoUtilizado);
			setPlanoUtilizado(codPl);
		} catch (Exception e) {
			throw new ExcecaoPlanoPagamentoInvalido(PLANO_INVALIDO);
		}
		setMoedaUtilizada(nMoedaUtilizada);
		setStatus(nStatus);
		setValorBruto(novoValor);
		setEncargo(novoEncargo);
		setDesconto(novoDesconto);

		setValorBrutoMoedaUtilizada(nValorBrutoMoedaUtilizada);
		setCodigo(0);
		setFormaRecebimentoAssociada(nFormaRecebimentoAssociada);
		setIdFormaImpressora(idForma);
		setTipoForma(tipo);
	}
	
	/**
	 * Retorna se dois objetos do tipo Recebimento são iguais.
	 * @param obj objeto para a realização da comparação.
	 * @return <b>true</b> se os dois objetos forem do tipo Recebimento e 
	 * possuirem o mesmo valor/conteúdo. <b>false</b> caso contrário.
	 */
	public boolean equals(Object obj) {

		// Also rejects null, because instanceof is false for null.
		if(!(obj instanceof Recebimento)){
			return false;
		}
		
		Recebimento aux = (Recebimento)obj;
		
		// Amounts are compared after setScale(2), so a value given as 10 and one given as 10.004
		// both end up as 10.00 and match.
		if(					
			Procedimentos.compara(getValorBruto(), aux.getValorBruto()) &&
			Procedimentos.compara(getValorBrutoMoedaUtilizada(), aux.getValorBrutoMoedaUtilizada()) &&
			Procedimentos.compara(getPlanoUtilizado(), aux.getPlanoUtilizado()) &&
			Procedimentos.compara(getMoedaUtilizada(), aux.getMoedaUtilizada()) &&
			Procedimentos.compara(getStatus(), aux.getStatus()) &&
			Procedimentos.compara(getCodigo(), aux.getCodigo()) &&
			Procedimentos.compara(getEncargo(), aux.getEncargo()) &&
			Procedimentos.compara(getDesconto(), aux.getDesconto()) 
		   ){
			return true;					
		}else{
			return false;
		}
	}
	/**
	 * Retorna a chave única de um Recebimento. A chave única de um Recebimento
	 *  é o seu código.
	 *@return a chave única (int) de um Recebimento.
	 */
	public Chave getChave() {
		// Code 0, the value right after construction, gives the same key to every receipt not yet
		// numbered.
		return new ChaveInteira(getCodigo());
	}
	/**
	 * Retorna a string que representa a chave de persistência do objeto.
	 * @return string que representa a chave.
	 */
	public String getChaveString() {
		return getChave().toString();
	}
	/**
	 * Retornar o código do recebimento.
	 * @return o código do recebimento.
	 */
	public int getCodigo() {
		// A negative state means the persistent object is still hollow; fetch loads its fields
		// from the store before they are read. Every getter repeats this check.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}
	/**
	 * Retornar os dados de um recebimento em um objeto do tipo 
	 * {@link DadoRecebimento}.
	 * @return um objeto do tipo {@link DadoRecebimento}.
	 */
	public DadoRecebimento getDado() {

		DadoRecebimento dados = new DadoRecebimento();

		// Null checks matter only after clearContents; a constructed receipt always has non-null
		// amounts.
		if (getDesconto() != null) {
			DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
			dadoDesconto.setValor(getDesconto());
			dados.setDesconto(dadoDesconto);
		}

		if (getEncargo() != null) {
			DadoCSIBigDecimal dadoEncargo = new DadoCSIBigDecimal();
			dadoEncargo.setValor(getEncargo());
			dados.setEncargo(dadoEncargo);
		}
		if (getValorBruto() != null) {
			DadoCSIBigDecimal dadoValorBruto = new DadoCSIBigDecimal();
			dadoValorBruto.setValor(getValorBruto());
			dados.setValorBruto(dadoValorBruto);
		}

		if (getValorBrutoMoedaUtilizada() != null) {
			DadoCSIBigDecimal dadoValorBrutoMoedaUtilizada =
				new DadoCSIBigDecimal();
			dadoValorBrutoMoedaUtilizada.setValor(
				getValorBrutoMoedaUtilizada());

			dados.setValorBrutoMoedaUtilizada(dadoValorBrutoMoedaUtilizada);
		}

		DadoInt dadoPlanoUtilizado = new DadoInt();
		dadoPlanoUtilizado.setValor(getPlanoUtilizado());
		dados.setPlanoUtilizado(dadoPlanoUtilizado);

		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(getCodigo());
		dados.setCodigo(dadoCodigo);

		if (getMoedaUtilizada() != null) {
			DadoMoedaTransacao dadoMoedaUtilizada = new DadoMoedaTransacao();
			dadoMoedaUtilizada.setMoeda(getMoedaUtilizada());
			dados.setMoedaUtilizada(dadoMoedaUtilizada);
		}

		if (getStatus() != null) {
			DadoConstante dadoStatus = new DadoConstante();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		// Only integer keys are copied; a key of any other Chave type, or null, is left out of the
		// data object.
		if (getFormaRecebimentoAssociada() instanceof ChaveInteira) {
			DadoChaveInteira dadoFormaRecebimentoAssociada = new DadoChaveInteira();
			dadoFormaRecebimentoAssociada.setValor((ChaveInteira) getFormaRecebimentoAssociada());
			dados.setFormaRecebimentoAssociada(dadoFormaRecebimentoAssociada);
		}
		if (getIdFormaImpressora() != null) {
			DadoString dadoIdForma = new DadoString();
			dadoIdForma.setValor(getIdFormaImpressora());
			dados.setIdForma(dadoIdForma);
		}
		DadoInt dadoTipoForma = new DadoInt();
		dadoTipoForma.setValor(getTipoForma());
		dados.setTipoForma(dadoTipoForma);

		return dados;
	}
	/**
	 * Retornar o desconto dado ao recebimento.
	 * @return o desconto dado ao recebimento.
	 */
	public CSIBigDecimal getDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return desconto;
	}
	/**
	 * Retornar o encargo do recebimento.
	 * @return o encargo do recebimento.
	 */
	public CSIBigDecimal getEncargo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return encargo;
	}
	/**
	 * Retornar a forma de recebimento associada.
	 * @return a forma de recebimento associada.
	 */
	public Chave getFormaRecebimentoAssociada() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return formaRecebimentoAssociada;
	}
	/**
	 * Retorna o id da forma de recebimento associada para impressão de cupom.
	 * @return o id da forma de recebimento associada.
	 */	
	public String getIdFormaImpressora() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return idForma;		
	}
	/**
	 * Retornar a moeda utilizada para a realização do recebimento.
	 * @return a moeda utilizada para a realização do recebimento.
	 */
	public MoedaTransacao getMoedaUtilizada() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return moedaUtilizada;
	}
	/**
	 * Retornar o plano utilizado para a realização do recebimento.
	 * @return o plano utilizado para a realização do recebimento.
	 */
	public int getPlanoUtilizado() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return planoUtilizado;
	}
	/**
	 * Retornar o status do recebimento.
	 * @return o status do recebimento.
	 */
	public Constante getStatus() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return status;
	}
	/**
	 * Retorna o tipo de forma associada.
	 * @return o tipo de forma associada.
	 */
	public int getTipoForma() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoForma;
	}
	/**
	 * Retornar o valor bruto do recebimento.
	 * @return o valor bruto do recebimento.
	 */
	public CSIBigDecimal getValorBruto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorBruto;
	}
	/**
	 * Retornar o valor bruto do recebimento na moeda do mesmo.
	 * @return o valor bruto do recebimento na moeda do mesmo.
	 */
	public CSIBigDecimal getValorBrutoMoedaUtilizada() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorBrutoMoedaUtilizada;
	}
	/**
	 * Retornar o valor do recebimento para uma compra. Ou seja, somente o valor
	 *  de recebimento (valor bruto), sem descontos e encargos. Esse valor é 
	 * utilizado para que possa ser relacionado os recebimentos com uma compra.
	 * @return o valor do recebimento para uma compra.
	 */
	public abstract CSIBigDecimal getValorCompra();
	/**
	 * Retornar o valor líquido do recebimento, ou seja, com o acréscimo ou 
	 * redução do desconto ou encargo.
	 * @return o valor líquido do recebimento.
	 */
	public abstract CSIBigDecimal getValorLiquido();
	/**
	 * Retornar o valor do recebimento, o mesmo não possui desconto e encargo. 
	 * Entretanto esse valor já está na moeda utilizada para realização do 
	 * recebimento.
	 * @return o valor do recebimento,
	 */
	public abstract CSIBigDecimal getValorRecebimento();
	/**
	 * Retornar o valor total dos encargos a serem pagos todas as parcelas, no
	 * caso de um Recebimentoaprazo, e vista ele será o próprio encargo.
	 * @return o valor total dos encargos a serem pagos.
	 */
	public abstract CSIBigDecimal getValorTotalEncargo();
	/**
	 * Empty entry point; it does nothing.
	 */
	public static void main(String[] args) {
	}
	/**
	 * Atribuir o código do recebimento.
	 * @param novoValor o código do recebimento.
	 */
	public void setCodigo(int novoValor) {
		// Bit 2 marks a persistent object; dirty records the change so it is written at commit. It
		// must run before the assignment in every setter.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigo = novoValor;
	}

	/**
	 * Válida o desconto. Não pode ser MENOR que zero.
	 * @param novoValor
	 */
	public void setDesconto(CSIBigDecimal novoValor) throws ExcecaoDescontoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Zero is accepted; only negative values are rejected, and the field keeps its old value
		// when the exception is thrown.
		if(novoValor.lesser(CSIBigDecimal.getZero())) {
			throw new ExcecaoDescontoInvalido(DESCONTO_INVALIDO);	
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			// Rounds half up to two places, for example 1.005 becomes 1.01 and 1.004 becomes 1.00.
			desconto = novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
	}
	/**
	 * Válida o encargo. Não pode ser MENOR que zero.
	 * @param novoValor
	 */
	public void setEncargo(CSIBigDecimal novoValor) throws ExcecaoEncargoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if(novoValor.lesser(CSIBigDecimal.getZero())) {
			throw new ExcecaoEncargoInvalido(ENCARGO_INVALIDO);	
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			encargo = novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);	
		}
	}
	/**
	 * Atribuir a forma de pagamento associada a um recebimento.
	 * @param novoValor a forma de pagamento associada a um recebimento.
	 */
	public void setFormaRecebimentoAssociada(Chave novoValor) {
			// No validation here: null and any Chave type are accepted.
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			formaRecebimentoAssociada = novoValor;
	}
	/**
	 * Atribui o ID da forma de recebimento associada para impressão de cupom.
	 * @param novoValor O ID da forma de recebimento associada para impressão de cupom.
	 */	
	public void setIdFormaImpressora(String novoValor) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			idForma = novoValor;
	}
	/**
	 * Válida a moeda utilizada. Não pode ser null.
	 * @param novoValor
	 */
	public void setMoedaUtilizada(MoedaTransacao novoValor) throws ExcecaoMoedaInvalida {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		if(novoValor == null) {
			throw new ExcecaoMoedaInvalida(MOEDA_INVALIDA);	
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			moedaUtilizada = novoValor;
		}
	}
	/**
	 * Atribuir o plano utilizado em um recebimento.
	 * @param novoValor o plano utilizado no recebimento.
	 */
	public void setPlanoUtilizado(int novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		planoUtilizado = novoValor;
	}
	/**
	 * Válida o Status da classe. Não pode ser null e somente pode ser um status
	 *  de tipo Recebimento.
	 * @param novoValor
	 */
	public void setStatus(Constante novoValor) throws ExcecaoTiposStatusRecebimentoInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Status must be non-null and its code must be one known to TiposStatusRecebimento;
		// otherwise the current status is kept.
		if ((novoValor != null)
			&& (TiposStatusRecebimento.existeConstante(novoValor.getCodigo()))) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			status = novoValor;
		} else {
			throw new ExcecaoTiposStatusRecebimentoInvalido(TIPO_STATUS_INVALIDO);
		}
	}
	/**
	 * Atribui um tipo para a formas de pagamento.
	 */
	public void setTipoForma(int valor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoForma = valor;
	}	
	/**
	 * Válida o valor. Não pode ser MENOR que zero.
	 * @param novoValor
	 */
	public void setValorBruto(CSIBigDecimal novoValor) throws ExcecaoValorInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if(novoValor.lesser(CSIBigDecimal.getZero())) {
			throw new ExcecaoValorInvalido(VALOR_BRUTO_INVALIDO);
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			valorBruto = novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
	}
	/**
	 * Válida o valor na moeda utilizada. Não pode ser MENOR que zero.
	 * @param novoValor o valor na moeda do recebimento.
	 */
	public void setValorBrutoMoedaUtilizada(CSIBigDecimal novoValor) throws ExcecaoValorInvalido {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if(novoValor.lesser(CSIBigDecimal.getZero())) {
			throw new ExcecaoValorInvalido(VALOR_BRUTO_MOEDA_INVALIDO);
		} else {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			valorBrutoMoedaUtilizada = novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * The clone gets a new hash code and no store reference, with state 0, so it is a transient
	 * object separate from the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Recebimento recebimento = (Recebimento) super.clone();
		recebimento.ODITheHashCode = recebimento.ODIComputeHashCode();
		recebimento.ODIref = null;
		recebimento.ODIObjectState = 0;
		return recebimento;
	}

	/**
	 * Fetch first so that the persisted hash code, not the one drawn at construction, is returned
	 * for a hollow object.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Carrega os campos a partir do objeto genérico do banco de objetos.
	 */
	public void initializeContents(GenericObject object) {
		// The local copy only shortens the repeated calls; the indexes below must match
		// flushContents.
		ClassInfo myOdiClassInfoInstance = Recebimento.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		desconto = (CSIBigDecimal) object.getClassField(2, myOdiClassInfoInstance);
		encargo = (CSIBigDecimal) object.getClassField(3, myOdiClassInfoInstance);
		valorBruto = (CSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
		valorBrutoMoedaUtilizada = (CSIBigDecimal) object.getClassField(5, myOdiClassInfoInstance);
		planoUtilizado = object.getIntField(6, myOdiClassInfoInstance);
		codigo = object.getIntField(7, myOdiClassInfoInstance);
		moedaUtilizada = (MoedaTransacao) object.getClassField(8, myOdiClassInfoInstance);
		status = (Constante) object.getClassField(9, myOdiClassInfoInstance);
		formaRecebimentoAssociada = (Chave) object.getClassField(10, myOdiClassInfoInstance);
		idForma = object.getStringField(11, myOdiClassInfoInstance);
		tipoForma = object.getIntField(12, myOdiClassInfoInstance);
	}

	/**
	 * Grava os campos no objeto genérico do banco de objetos.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = Recebimento.myOdiClassInfoInstance;
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setClassField(2, desconto, myOdiClassInfoInstance);
		object.setClassField(3, encargo, myOdiClassInfoInstance);
		object.setClassField(4, valorBruto, myOdiClassInfoInstance);
		object.setClassField(5, valorBrutoMoedaUtilizada, myOdiClassInfoInstance);
		object.setIntField(6, planoUtilizado, myOdiClassInfoInstance);
		object.setIntField(7, codigo, myOdiClassInfoInstance);
		object.setClassField(8, moedaUtilizada, myOdiClassInfoInstance);
		object.setClassField(9, status, myOdiClassInfoInstance);
		object.setClassField(10, formaRecebimentoAssociada, myOdiClassInfoInstance);
		object.setStringField(11, idForma, myOdiClassInfoInstance);
		object.setIntField(12, tipoForma, myOdiClassInfoInstance);
	}

	public void clearContents() {
		// Returns the object to the hollow form; the getters then fetch again when the state is
		// negative.
		ODITheHashCode = 0;
		desconto = null;
		encargo = null;
		valorBruto = null;
		valorBrutoMoedaUtilizada = null;
		planoUtilizado = 0;
		codigo = 0;
		moedaUtilizada = null;
		status = null;
		formaRecebimentoAssociada = null;
		idForma = null;
		tipoForma = 0;
	}

	/**
	 * Used by the class info create() to build an empty instance that the store fills through
	 * initializeContents, so it must set no fields.
	 */
	public Recebimento(ClassInfo info) {
	}
}
