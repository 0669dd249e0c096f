package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Base for installment plans whose charges are computed internally. Persisted fields are read and
 * written through ODI, so every getter fetches when ODIObjectState is negative and every setter
 * marks the object dirty when bit 2 is set.
 */
public abstract class PlanosAPrazoEncargosInternos extends PlanosAPrazo {

	/**
	 * Variavel que indica sobre qual montante o acrescimo relativo ao financiamento
	 * sera feito. Pode ser feito sobre o total ou sobre o total menos o valor da
	 * entrada
	 */
	private int baseCalculoAcrescimo;

	/**
	 * Constante com tipo de juros
	 */
	private Constante tipoJuros;

	/**
	 * Carencia de juros; nao pode ser negativa.
	 */
	private int carenciaJuros;

	private CSIBigDecimal tac;
	private boolean encargosDentroFora;
	private boolean dataVencimentoFixo;
	private CSIBigDecimal totalParcelas;
	
	/**
	 * Campo utilizado para saber se a data irá ser adiada dependendo do mes ou dia
	 */
	private boolean adiaData;

	// Constantes para Tipo de Juros
	private static final String SIMPLES = "1";
	private static final String COMPOSTO = "2";

	// Constantes para Base Calculo Acrescimos
	private static final int TOTAL = 0;
	private static final int FINANCIADO = 1;

	/**
	 * Message code passed to ExcecaoDataInvalida when the final date is null or earlier than the
	 * movement date.
	 */
	private static final String MENSAGEM1 = "PL19"; // Data invalida


	/**
	 * Construtor de PlanosAPrazoEncargosInternos
	 */
	public PlanosAPrazoEncargosInternos(String nomePlano, int codigoPlano, Periodo periodo, FormaComprovante forma,
			int nBaseCalculoAcrescimo, Constante nTipoJuros, int nCarenciaJuros) throws ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormaComprovanteInvalido,
			ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, ExcecaoCarenciaInvalida {
		super(nomePlano, codigoPlano, periodo, forma);
		// Fields are given a value before the setters run, so getTac and getTotalParcelas never
		// return null while the object is being built.
		this.tac = CSIBigDecimal.getZero();
		this.totalParcelas = CSIBigDecimal.getZero();
		// Setters validate: base must be TOTAL or FINANCIADO, tipo de juros must be a known
		// constant, and carencia must not be negative. Otherwise construction throws.
		this.setBaseCalculoAcrescimo(nBaseCalculoAcrescimo);
		this.setTipoJuros(nTipoJuros);
		this.setCarenciaJuros(nCarenciaJuros);
		this.setTac(new CSIBigDecimal("0"));
		this.setEncargosDentroFora(true);
		this.setDataVencimentoFixo(true);
		this.setTotalParcelas(new CSIBigDecimal("0.0"));
	}

	/**
	 * Construtor de PlanosAPrazoEncargosInternos
	 */
	public PlanosAPrazoEncargosInternos(String nomePlano, int codigoPlano, ConjuntoFormaComprovante formas,
			int nBaseCalculoAcrescimo, Constante nTipoJuros, int nCarenciaJuros) throws ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormaComprovanteInvalido,
			ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, ExcecaoCarenciaInvalida {
		super(nomePlano, codigoPlano, formas);
		this.tac = CSIBigDecimal.getZero();
		this.totalParcelas = CSIBigDecimal.getZero();
		this.setBaseCalculoAcrescimo(nBaseCalculoAcrescimo);
		this.setTipoJuros(nTipoJuros);
		this.setCarenciaJuros(nCarenciaJuros);
		this.setTac(new CSIBigDecimal("0"));
		this.setEncargosDentroFora(true);
		this.setDataVencimentoFixo(true);
		this.setTotalParcelas(new CSIBigDecimal("0.0"));
	}

	/**
	 * Construtor de PlanosAPrazoEncargosInternos
	 */
	public PlanosAPrazoEncargosInternos(String nomePlano, int codigoPlano, FormaComprovante forma,
			int nBaseCalculoAcrescimo, Constante nTipoJuros, int nCarenciaJuros) throws ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormaComprovanteInvalido,
			ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, ExcecaoCarenciaInvalida {
		super(nomePlano, codigoPlano, forma);
		this.tac = CSIBigDecimal.getZero();
		this.totalParcelas = CSIBigDecimal.getZero();
		this.setBaseCalculoAcrescimo(nBaseCalculoAcrescimo);
		this.setTipoJuros(nTipoJuros);
		this.setCarenciaJuros(nCarenciaJuros);
		this.setTac(new CSIBigDecimal("0"));
		this.setEncargosDentroFora(true);
		this.setDataVencimentoFixo(true);
		this.setTotalParcelas(new CSIBigDecimal("0.0"));
	}

	/**
	 * Calcula o encargo do financiamento, ou seja, o total das parcelas menos o
	 * valor financiado
	 * 
	 * @param valor   - Valor original para Operacao
	 * @param moeda   - Moeda em que a funcao foi chamada
	 * @return Retorna o encargo do financiamento
	 */
	public CSIBigDecimal calculaEncargoFinanciamento(CSIBigDecimal valor, Moeda moeda) {
		// Result is totalParcelas minus (processed value minus entrada), rounded to 2 places.
		// Example: parcelas 1100.00, valor 1000.00, entrada 100.00 gives 1100 - 900 = 200.00.
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return (totalParcelas.subtract(this.processaValor(valor, moeda).subtract(getEntrada()))).setScale(2, 4);
	}

	/**
	 * Calcula o valor de financiamento, ou seja, o adicional ao valor de venda em
	 * funcao do numero de dias entre a data de pagamento e a data final
	 * 
	 * @param valor - Valor original para Operacao
	 * @param dataFinal - Data Final da operacao (credito)
	 * @param dataMovimento - Data Movimento							   
	 * @return Retorna o valor do financiamento
	 * @exception ExcecaoDataInvalida 
	 * @exception ExcecaoCSIBigDecimalInvalido
	 */
	protected CSIBigDecimal calculaValorFinanciamentoData(CSIBigDecimal valor, Data dataFinal, Data dataMovimento)
			throws ExcecaoCSIBigDecimalInvalido, ExcecaoDataInvalida {
		// Result is valor minus entrada plus the interest on the base chosen by
		// baseCalculoAcrescimo. Any other tipo de juros returns only that base.
		CSIBigDecimal res = new CSIBigDecimal("0");
		CSIBigDecimal valorFinanciado = new CSIBigDecimal("0");
		int numeroDias;
		CSIBigDecimal taxaDia;
		if (valor.lesser(CSIBigDecimal.getZero()))
			throw new ExcecaoCSIBigDecimalInvalido();
		if (dataFinal == null)
			throw new ExcecaoDataInvalida(MENSAGEM1);
		// Days from dataMovimento to dataFinal. A final date before the movement date is rejected.
		numeroDias = dataFinal.subtraiDatas(dataMovimento);
		
		if (numeroDias < 0) {
			throw new ExcecaoDataInvalida(MENSAGEM1);
		}

		// Monthly percent becomes a daily fraction over a 30-day month, with 4 decimals. Example:
		// 3% gives 0.03 / 30 = 0.0010.
		taxaDia = getTaxaJurosMes().movePointLeft(2).divide(new CSIBigDecimal("30"), 4);
		
		// TOTAL applies interest to the whole value, FINANCIADO to the value minus entrada.
		if (this.getBaseCalculoAcrescimo() == TOTAL)
			valorFinanciado = valor;
		else if (this.getBaseCalculoAcrescimo() == FINANCIADO)
			valorFinanciado = valor.subtract(this.getEntrada());
		String tipo = this.getTipoJuros().getDescricao();
		try {
			if (tipo.equals(TiposJuros.getDescricao(SIMPLES))) {
				// Simple interest: (valor - entrada) + base * taxaDia * dias. Example: valor 1000,
				// entrada 0, rate 0.0010, 30 days gives 1000 + 30 = 1030.00.
				res = valor.subtract(this.getEntrada()).add(valorFinanciado.multiply(
						taxaDia.multiply(new CSIBigDecimal(String.valueOf(numeroDias)))));
			} else if (tipo.equals(TiposJuros.getDescricao(COMPOSTO))) {
				// Compound interest: base * ((1 + rate)^n - 1), as the factor of PlanoNumeroParcelasFixas.
				res = valor.subtract(this.getEntrada())
						.add(valorFinanciado
								.multiply(CSIBigDecimal.UM.add(taxaDia).pow(new CSIBigDecimal(String.valueOf(numeroDias)),
										2).subtract(CSIBigDecimal.UM)));
			} else {
				res = valorFinanciado;
			}
		} catch (ExcecaoObjetoInexistente e) {
			// A missing tipo de juros constant surfaces as an ErroP2k that keeps the original
			// code.
			throw new ErroP2k(e.getCodigo());
		}
		// Rounded to 2 decimals with mode 4.
		return res.setScale(2, 4);
	}

	/**
	 * Calcula o valor de financiamento, ou seja, o adicional ao valor de venda em
	 * funcao do numero de meses
	 * 
	 * @param valor    - Valor original para Operacao
	 * @param numMeses - numero de meses para contagem
	 * @return Retorna o valor do financiamento
	 */
	protected CSIBigDecimal calculaValorFinanciamentoMes(CSIBigDecimal valor, int numMeses)
			throws ExcecaoCSIBigDecimalInvalido {
		CSIBigDecimal res = new CSIBigDecimal("0");
		CSIBigDecimal valorFinanciado = new CSIBigDecimal("0");
		if (valor.lesser(CSIBigDecimal.getZero()))
			throw new ExcecaoCSIBigDecimalInvalido();
		// Monthly percent as a fraction, for example 2 becomes 0.02. No day conversion happens
		// here.
		CSIBigDecimal taxaMes = getTaxaJurosMes().movePointLeft(2);
		if (this.getBaseCalculoAcrescimo() == TOTAL)
			valorFinanciado = valor;
		else if (this.getBaseCalculoAcrescimo() == FINANCIADO)
			valorFinanciado = valor.subtract(this.getEntrada());
		String tipo = this.getTipoJuros().getDescricao();
		try {
			if (tipo.equals(TiposJuros.getDescricao(SIMPLES))) {
				// Simple interest: (valor - entrada) + base * taxaMes * meses. Example: 1000,
				// entrada 0, 0.02, 3 months gives 1060.00.
				res = valor.subtract(this.getEntrada()).add(valorFinanciado
						.multiply(taxaMes.multiply(new CSIBigDecimal(String.valueOf(numMeses)))));
			} else if (tipo.equals(TiposJuros.getDescricao(COMPOSTO))) {
				// Compound interest: base * ((1 + rate)^n - 1), as the factor of PlanoNumeroParcelasFixas.
				res = valor.subtract(this.getEntrada())
						.add(valorFinanciado
								.multiply(CSIBigDecimal.UM.add(taxaMes).pow(new CSIBigDecimal(String.valueOf(numMeses)),
										2).subtract(CSIBigDecimal.UM)));
			} else {
				res = valorFinanciado;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ErroP2k(e.getCodigo());
		}
		return res.setScale(2, 4);
	}

	/**
	 * Builds a Data from a day that may not exist in the target month and a month that may run
	 * past 12.
	 */
	protected Data corrigeData(int dia, int mes, int ano) {
		Data data = null;
		// Carries months past 12 into the year. Example: month 14 of 2020 becomes month 2 of 2021,
		// and month 24 becomes month 12, not month 0 of the next year.
		if (mes > 12) {
			int res = (mes - 1) / 12;
			ano = ano + res;
			mes = (mes - 1) % 12 + 1;
		}

		try {
			// True only when the day does not exist in the month: 31 in a 30-day month or in
			// February, 30 in February, or 29 in February of a common year.
			if (((((dia == 31) && ((mes == 2) || (mes == 4) || (mes == 6) || (mes == 9) || (mes == 11))) || ((dia == 30) && (mes == 2))) || ((dia == 29) && (mes == 2) && (!Data.eBissexto(ano))))) {
				// With adiaData, the date moves to day 1 of the next month. Month 12 wraps to 1,
				// but the year is not incremented here.
				if (this.getAdiaData()) {
					dia = 1;
					mes = mes + 1;
					mes = (mes - 1) % 12 + 1;
				}
				else {
					// Without adiaData, the day is clamped to the last day of the month: 28 or 29
					// in February, otherwise 30.
					if (mes == 2) {
						if (Data.eBissexto(ano)) {
							dia = 29;
						} else
							dia = 28;
					} else {
						dia = 30;
					}
				}
			}	
		} catch (ExcecaoAnoInvalido e) {
			throw new ErroP2k(e.getCodigo());
		}

		try {
			data = new Data(dia, mes, ano);
		} catch (ExcecaoLocal e) {
			throw new ErroP2k(e.getCodigo());
		}
		return data;
	}

	/**
	 * Metodo de comparacao
	 * 
	 * @param obj   Objeto a ser comparado
	 * @return Retorna true se for igual e false caso contrario
	 */
	public boolean equals(Object obj) {
		// Compares the inherited state through super.equals, then the plan's own fields.
		// totalParcelas and adiaData are not compared.
		if (!(obj instanceof PlanosAPrazoEncargosInternos))
			return false;
		PlanosAPrazoEncargosInternos aux = (PlanosAPrazoEncargosInternos) obj;
		if (!super.equals(obj))
			return false;
		if (Procedimentos.compara(this.getBaseCalculoAcrescimo(), aux.getBaseCalculoAcrescimo()))
			if (Procedimentos.compara(this.getTipoJuros(), aux.getTipoJuros()))
				if (Procedimentos.compara(this.getCarenciaJuros(), aux.getCarenciaJuros()))
					if (Procedimentos.compara(this.getTac(), aux.getTac()))
						if (Procedimentos.compara(this.getEncargosDentroFora(), aux.getEncargosDentroFora()))
							if (Procedimentos.compara(this.getDataVencimentoFixo(), aux.getDataVencimentoFixo()))
								return true;
		return false;
	}



	/**
	 * Obtem o valor de AdiaData
	 * 
	 * @return o valor de AdiaData
	 */

	public boolean getAdiaData() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return adiaData;
	}


	/**
	 * Obtem o valor de Base de Calculo
	 * 
	 * @return o valor inteiro da constante Base de Calculo
	 */

	public int getBaseCalculoAcrescimo() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return baseCalculoAcrescimo;
	}


	/**
	 * Obtem a carencia de juros
	 * 
	 * @return a carencia de juros
	 */

	public int getCarenciaJuros() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return carenciaJuros;
	}


	/**
	 * Fills the transfer object with this level's fields. If d is null it returns null and nothing
	 * is filled. d must be a DadosPlanosAPrazoEncargosInternos, or the cast fails.
	 */
	protected DadosPlanoPagamento getDadosComuns(DadosPlanoPagamento d) {
		DadosPlanosAPrazoEncargosInternos dados = null;
		DadoInt acresc, carencia;
		DadoCSIBigDecimal tac, total;
		DadoBoolean encDF, venc, adia;
		DadoString descricao;
		DadosConstante constante;
		if (d != null) {
			d = super.getDadosComuns(d);
			dados = (DadosPlanosAPrazoEncargosInternos) d;
			acresc = new DadoInt();
			acresc.setValor(this.getBaseCalculoAcrescimo());
			dados.setBaseCalculoAcrescimo(acresc);
			// Nullable references (tipo de juros, tac, totalParcelas) are only set when present,
			// so the transfer object keeps its own default for them.
			if (this.getTipoJuros() != null) {
				constante = new DadosConstante();
				constante.setCodigo(this.getTipoJuros().getCodigo());
				descricao = new DadoString();
				descricao.setValor(this.getTipoJuros().getDescricao());
				constante.setDescricao(descricao);
				dados.setTipoJuros(constante);
			}
			carencia = new DadoInt();
			carencia.setValor(this.getCarenciaJuros());
			dados.setCarenciaJuros(carencia);
			if (this.getTac() != null) {
				tac = new DadoCSIBigDecimal();
				tac.setValor(this.getTac());
				dados.setTac(tac);
			}
			encDF = new DadoBoolean();
			encDF.setValor(this.getEncargosDentroFora());
			dados.setEncargosDentroFora(encDF);
			venc = new DadoBoolean();
			venc.setValor(this.getDataVencimentoFixo());
			dados.setDataVencimentoFixo(venc);
			if (this.getTotalParcelas() != null) {
				total = new DadoCSIBigDecimal();
				total.setValor(this.getTotalParcelas());
				dados.setTotalParcelas(total);
			}
			adia = new DadoBoolean();
			adia.setValor(this.getAdiaData());
			dados.setAdiaData(adia);
		}
		return dados;
	}



	/**
	 * Obtem a indicacao de data de vencimento fixa
	 * 
	 * @return true se a data de vencimento for fixa
	 */

	public boolean getDataVencimentoFixo() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return dataVencimentoFixo;
	}



	/**
	 * Obtem a opcao pela indicacao de encargos juntos ou separados
	 * 
	 * @return o valor de encargos dentro fora
	 */

	public boolean getEncargosDentroFora() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return encargosDentroFora;
	}


	/**
	 * Obtem a taxa de abertura de credito do plano e pagamento
	 * 
	 * @return Taxa de Abertura de Credito <code>CSIBigDecimal</code> do plano de pagamento
	 */
	public CSIBigDecimal getTac() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return tac;
	}


	/**
	 * Obtem o Tipo de Juros cadastrado {Simples, Composto}
	 * 
	 * @return Tipo de Juros do Plano de Pagamento <code>Constante</code>
	 */
	public Constante getTipoJuros() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return tipoJuros;
	}


	public CSIBigDecimal getTotalParcelas() {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		return this.totalParcelas;
	}

	public static void main(String[] args) {
	}


	/**
	 * Attribui se o dia será adiado se o dia for maior que os dias do proximo mes
	 * Ex: Dia 31 e proximo mes tenha 30 dias este dia será adiado para o valor 1 do prox. mes
	 * 
	 * @param adia que indica se o dia ou mes irá ser adiado
	 */
	public void setAdiaData(boolean adia) {
		// Marks the object dirty in the store before changing it, so the change is written on
		// commit.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.adiaData = adia;
	}

	
	/**
	 * Attribui a base para calculo do acrescimo
	 * 
	 * @param novoValor da base para calculo do acrescimo
	 */
	public void setBaseCalculoAcrescimo(int novoValor) throws ExcecaoBaseCalculoInvalida {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		// Only TOTAL (0) and FINANCIADO (1) are accepted.
		if (!((novoValor == TOTAL) || (novoValor == FINANCIADO)))
			throw new ExcecaoBaseCalculoInvalida();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.baseCalculoAcrescimo = novoValor;
	}

	
	/**
	 * Attribui a carencia de juros
	 * 
	 * @param novoValor da carencia financeira (juros)
	 */
	public void setCarenciaJuros(int novoValor) throws ExcecaoCarenciaInvalida {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		if (novoValor < 0)
			throw new ExcecaoCarenciaInvalida();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.carenciaJuros = novoValor;
	}

	
	/**
	 * Attribui a indicacao de data de vencimento fixa
	 * 
	 * @param novoValor true se a data de vencimento for fixa
	 */
	public void setDataVencimentoFixo(boolean novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataVencimentoFixo = novoValor;
	}

	
	/**
	 * Attribui a opcao pela indicacao de encargos juntos ou separados <code>Boolean</code>
	 * 
	 * @param novoValor da indicacao se o encargo vem junto ou separado
	 */
	public void setEncargosDentroFora(boolean novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.encargosDentroFora = novoValor;
	}

	
	/**
	 * Attribui a taxa de abertura de credito do plano e pagamento
	 * 
	 * @param novoValor Taxa de Abertura de Credito <code>CSIBigDecimal</code> do plano de pagamento
	 */
	public void setTac(CSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// Stored rounded to 2 decimals. A null argument throws NullPointerException.
		this.tac = novoValor.setScale(2, 4);
	}


	/**
	 * Attribui o Tipo de Juros cadastrado {Simples, Composto}
	 * 
	 * @param novoValor Tipo de Juros do Plano de Pagamento <code>Constante</code>
	 */
	public void setTipoJuros(Constante novoValor) throws ExcecaoTipoJurosInvalido {
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		// Null, or a code unknown to TiposJuros, is rejected.
		if ((novoValor == null) || (!TiposJuros.existeConstante(novoValor.getCodigo())))
			throw new ExcecaoTipoJurosInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoJuros = novoValor;
	}





	public void setTotalParcelas(CSIBigDecimal total) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// Stored rounded to 2 decimals. A null argument throws NullPointerException.
		this.totalParcelas = total.setScale(2, 4);
	}


	/**
	 * Touches this level's referenced objects: tipo de juros and the decimal fields.
	 */
	private void shallowTouch(){
		Constante c = getTipoJuros();
		if (c != null)
			c.touch();
		touchBigDecimal();
	}

	public void touch(){
		super.touch();
		shallowTouch();
	}
	/**
	 * Fetches first, because tac and totalParcelas are read directly from the fields here.
	 */
	public void touchBigDecimal(){
		if(ODIObjectState <0)
			ObjectStore.fetch(this);
		super.touchBigDecimal();
		if(tac != null){
			tac.touch();
		}
		if(totalParcelas != null){
			totalParcelas.touch();
		}
	}
	public void touchPDV(){
		super.touchPDV();
		shallowTouch();
	}
	public void touchBrowsersAV(){
		super.touchBrowsersAV();
		shallowTouch();
	}

	
	/* (non-Javadoc)
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
	public void initializeContents(GenericObject object) {
		// Field numbers 1 to 8 must match the order of the fields array in
		// PlanosAPrazoEncargosInternosClassInfo. This level is read before the superclass.
		ClassInfo myOdiClassInfoInstance =
			PlanosAPrazoEncargosInternos.myOdiClassInfoInstance;
		baseCalculoAcrescimo = object.getIntField(1, myOdiClassInfoInstance);
		tipoJuros =
			(Constante) object.getClassField(2, myOdiClassInfoInstance);
		carenciaJuros = object.getIntField(3, myOdiClassInfoInstance);
		tac = (CSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
		encargosDentroFora = object.getBooleanField(5, myOdiClassInfoInstance);
		dataVencimentoFixo = object.getBooleanField(6, myOdiClassInfoInstance);
		totalParcelas =
			(CSIBigDecimal) object.getClassField(7, myOdiClassInfoInstance);
		adiaData = object.getBooleanField(8, myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	
	/* (non-Javadoc)
	 * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
	 */
	public void flushContents(GenericObject object) {
		// Writes the same numbering as initializeContents. Keep the two methods and the ClassInfo
		// list in step.
		ClassInfo myOdiClassInfoInstance =
			PlanosAPrazoEncargosInternos.myOdiClassInfoInstance;
		object.setIntField(1, baseCalculoAcrescimo, myOdiClassInfoInstance);
		object.setClassField(2, tipoJuros, myOdiClassInfoInstance);
		object.setIntField(3, carenciaJuros, myOdiClassInfoInstance);
		object.setClassField(4, tac, myOdiClassInfoInstance);
		object.setBooleanField(5, encargosDentroFora, myOdiClassInfoInstance);
		object.setBooleanField(6, dataVencimentoFixo, myOdiClassInfoInstance);
		object.setClassField(7, totalParcelas, myOdiClassInfoInstance);
		object.setBooleanField(8, adiaData, myOdiClassInfoInstance);
		super.flushContents(object);
	}
	
	/* (non-Javadoc)
	 * @see com.odi.IPersistent#clearContents()
	 */
	public void clearContents() {
		// Resets every field to its Java default, then lets the superclass clear its own.
		baseCalculoAcrescimo = 0;
		tipoJuros = null;
		carenciaJuros = 0;
		tac = null;
		encargosDentroFora = false;
		dataVencimentoFixo = false;
		totalParcelas = null;
		adiaData = false;
		super.clearContents();
	}



	/**
	 * Used by the persistence layer to build an empty shell that initializeContents fills later.
	 */
	public PlanosAPrazoEncargosInternos(ClassInfo objectClassInfo) {
		super(objectClassInfo);
	}

	
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get(
			"com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos");
	/**
	 * Indica o identificador de versao para o serializador
	 */
	private static final long serialVersionUID = 3516890269033056561L;
}
