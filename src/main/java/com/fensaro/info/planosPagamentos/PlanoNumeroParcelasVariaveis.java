/*
 * Models a stored installment payment plan. The number of installments may vary between a minimum
 * and a maximum, and day ranges (faixas) decide the due dates; the plan also keeps a charges
 * total. calculaDatas picks the range holding the purchase day and derives the due dates from it.
 * calculaParcelas takes those dates, gets the financed amount from the inherited financing
 * calculations, splits it evenly and moves the rounding remainder onto the first or last
 * installment. Getters fetch the object from the store when ODIObjectState is negative, setters
 * mark it dirty, initializeContents and flushContents map the fields to store slots, and backup
 * builds a separate copy.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

public class PlanoNumeroParcelasVariaveis extends PlanosAPrazoEncargosInternos  {

	/**
	 * Upper bound on installments; setNumeroMaxParcelas refuses values below numeroMinParcelas.
	 */
	private int numeroMaxParcelas;
	/**
	 * Lower bound on installments, kept between 1 and numeroMaxParcelas by setNumeroMinParcelas.
	 */
	private int numeroMinParcelas;
	private boolean valoresFixos;
	/**
	 * Day ranges keyed by ChaveString. calculaDatas searches them in enumeration order, and
	 * calculaParcelas uses whether any exist to choose the date-based or the month-based financing
	 * calculation.
	 */
	public ConjuntoFaixaDias faixas;
	/**
	 * Charges total, stored rounded to two decimals by setTotalEncargos; every constructor except
	 * the store one starts it at zero.
	 */
	private CSIBigDecimal totalEncargos;
	
	private static final long serialVersionUID = 9004972037289252863L;

	/**
	 * Builds a plan with one receipt form and a validity period. The exceptions for name, values,
	 * flow, form, base, interest type, grace and duplicates come from the superclass constructor;
	 * only the parcel bounds are checked here.
	 */
	public PlanoNumeroParcelasVariaveis(String nomePlano, int codigoPlano, Periodo periodo, FormaComprovante forma, int nBaseCalculoAcrescimo, 
		Constante nTipoJuros, int nCarenciaJuros, int numMax , int numMin) throws 
		ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoElementoFluxoInvalido,
		ExcecaoFormaComprovanteInvalido, ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, ExcecaoCarenciaInvalida,
		ExcecaoObjetoJaExistente, ExcecaoNumMaxInvalido, ExcecaoNumMinInvalido
	{
		super(nomePlano, codigoPlano, periodo, forma, nBaseCalculoAcrescimo, nTipoJuros, nCarenciaJuros);
		this.totalEncargos = CSIBigDecimal.getZero();
		this.faixas = new ConjuntoFaixaDias();
		// Max must be set before min. While min still holds its default 0, any max from 0 up is
		// accepted, and then setNumeroMinParcelas checks 1 <= min <= max. Setting min first would
		// compare it against a max of 0 and always fail. For numMax 3 and numMin 5, the max is
		// stored and then min throws ExcecaoNumMinInvalido; numMin 0 also throws.
		this.setNumeroMaxParcelas(numMax);
		this.setNumeroMinParcelas(numMin);
		// New plans start with valoresFixos true.
		this.setValoresFixos(true);
	}

	/**
	 * Same as the first constructor, but takes a set of receipt forms and no period.
	 */
	public PlanoNumeroParcelasVariaveis(String nomePlano, int codigoPlano, ConjuntoFormaComprovante formas, int nBaseCalculoAcrescimo, Constante nTipoJuros, int nCarenciaJuros, int numMax , int numMin) throws 
		ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, 
		ExcecaoFormaComprovanteInvalido, ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, ExcecaoCarenciaInvalida,
		ExcecaoObjetoJaExistente, ExcecaoNumMaxInvalido, ExcecaoNumMinInvalido
	{
		super(nomePlano, codigoPlano, formas, nBaseCalculoAcrescimo, nTipoJuros, nCarenciaJuros);
		this.totalEncargos = CSIBigDecimal.getZero();
		this.faixas = new ConjuntoFaixaDias();
		// Same max-then-min order as the first constructor, for the same reason.
		this.setNumeroMaxParcelas(numMax);
		this.setNumeroMinParcelas(numMin);
		this.setValoresFixos(true);
	}

	/**
	 * Same as the first constructor, with a single receipt form and no period.
	 */
	public PlanoNumeroParcelasVariaveis(String nomePlano, int codigoPlano, FormaComprovante formas, int nBaseCalculoAcrescimo, 
		Constante nTipoJuros, int nCarenciaJuros, int numMax , int numMin) throws 
		ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, 
		ExcecaoFormaComprovanteInvalido, ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, ExcecaoCarenciaInvalida,
		ExcecaoObjetoJaExistente, ExcecaoNumMaxInvalido, ExcecaoNumMinInvalido
	{
		super(nomePlano, codigoPlano, formas, nBaseCalculoAcrescimo, nTipoJuros, nCarenciaJuros);
		this.totalEncargos = CSIBigDecimal.getZero();
		this.faixas = new ConjuntoFaixaDias();
		// Max is set before min here too, so min is checked against the new max.
		this.setNumeroMaxParcelas(numMax);
		this.setNumeroMinParcelas(numMin);
		this.setValoresFixos(true);
	}

	/**
	 * Builds a copy of this plan with its own copies of dates, forms,
	 * ranges, access rules and down payment. Returns what was built so far
	 * if an error occurs.
	 */
	public PlanoPagamento backup()
	{
		// Loads the stored fields before any of them is read.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		PlanoNumeroParcelasVariaveis plano = null;
		try {
			Periodo periodo = null;
			Data dataInicio = null;
			Data dataFim = null;
			if (getValidade().getInicio() != null) dataInicio = new Data(getValidade().getInicio().getDia(), getValidade().getInicio().getMes(), getValidade().getInicio().getAno());
			if (getValidade().getFim() != null) dataFim = new Data(getValidade().getFim().getDia(), getValidade().getFim().getMes(), getValidade().getFim().getAno());
			// The copy gets a validity period only when both the start and end dates exist;
			// otherwise it is built with a null period.
			if (dataInicio != null && dataFim != null) periodo = new Periodo(dataInicio, dataFim);
			Constante tipoJuros = new Constante(getTipoJuros().getCodigo(), getTipoJuros().getDescricao());

			ConjuntoFormaComprovante conjuntoFormas = new ConjuntoFormaComprovante();
			Enumeration enumComprovantes = getFormasDeRecebimento().elementos();
			while (enumComprovantes.hasMoreElements())
			{
				FormaComprovante fc = (FormaComprovante) enumComprovantes.nextElement();
				FormaComprovante f;
				if (fc.getLayoutCliente() != null && fc.getLayoutLoja() != null)
					f = new FormaComprovante(fc.getForma(), fc.getLayoutCliente(), fc.getLayoutLoja());
				else if (fc.getLayoutCliente() == null && fc.getLayoutLoja() != null)
					f = new FormaComprovante(fc.getForma(), fc.getLayoutCliente(), fc.getLayoutLoja());
				else
					f = new FormaComprovante(fc.getForma());
				conjuntoFormas.inclui(f);
			}
			Enumeration formas = conjuntoFormas.elementos();
			// The first copied form goes to the constructor, which needs one. The remaining forms
			// are added further down from this same enumeration, so it must not be advanced in
			// between.
			FormaComprovante primeiraForma = (FormaComprovante) formas.nextElement();
			plano = new PlanoNumeroParcelasVariaveis(getNome(), getCodigo(), periodo, primeiraForma,
				getBaseCalculoAcrescimo(), tipoJuros, getCarenciaJuros(), getNumeroMaxParcelas(), getNumeroMinParcelas());

			if (getMacros() != null)
			{
				Enumeration macros = getMacros().elementos();
				while (macros.hasMoreElements())
				{
					// Each macro is copied in its own try, so an invalid or duplicate one is
					// skipped without stopping the rest.
					try {
						MacroAssociadaAComponente macro = (MacroAssociadaAComponente) macros.nextElement();
						plano.incluiMacroOperacao(macro.getMacroOp(), macro.getIdfComponente());
					} catch (ExcecaoDadoInvalido | ExcecaoObjetoJaExistente ignorada) {
					}
				}
			}
			// Replaces the true value the constructor set with this plan's valoresFixos.
			plano.setValoresFixos(getValoresFixos());

			ConjuntoFaixaDias conjuntoFaixas = new ConjuntoFaixaDias();
			Enumeration enumFaixas = faixas.elementos();
			while (enumFaixas.hasMoreElements())
			{
				FaixaDias faixa = (FaixaDias) enumFaixas.nextElement();
				conjuntoFaixas.inclui(new FaixaDias(faixa.getDiaInicio(), faixa.getDiaFim(),
					faixa.getParaDia(), faixa.getNMesesApos(), faixa.getNumeroDiasEntreParcelas()));
			}
			// The ranges field is replaced directly rather than through a setter, so the copy is
			// marked dirty by hand first.
			if ((plano.ODIObjectState & 2) != 0)
				ObjectStore.dirty(plano);
			plano.faixas = conjuntoFaixas;

			while (formas.hasMoreElements())
			{
				plano.incluiFormaRecebimento((FormaComprovante) formas.nextElement());
			}
			plano.setHabilitado(getHabilitado());
			plano.setValorMinimoUtilizacao(getValorMinimoUtilizacao());
			plano.setValorMaximoUtilizacao(getValorMaximoUtilizacao());
			plano.setDesconto(getDesconto());
			plano.setPeso(getPeso());
			plano.setEncargo(getEncargo());
			plano.setTipoDesconto(getTipoDesconto());
			plano.setTipoEncargo(getTipoEncargo());

			// Access rules are copied by passing the original entries to the copy's accessibility
			// object.
			Enumeration enumMercadologicos = getAcessibilidade().consultaMercadologicos();
			while (enumMercadologicos.hasMoreElements())
				plano.getAcessibilidade().incluiMercadologico((AcessoMercadologico) enumMercadologicos.nextElement());
			Enumeration enumProdutos = getAcessibilidade().consultaProdutos();
			while (enumProdutos.hasMoreElements())
				plano.getAcessibilidade().incluiProduto((AcessoProduto) enumProdutos.nextElement());
			Enumeration enumFuncoes = getAcessibilidade().consultaFuncoes();
			while (enumFuncoes.hasMoreElements())
				plano.getAcessibilidade().incluiFuncao((AcessoFuncao) enumFuncoes.nextElement());
			Enumeration enumUsuarios = getAcessibilidade().consultaUsuarios();
			while (enumUsuarios.hasMoreElements())
				plano.getAcessibilidade().incluiUsuario((AcessoUsuario) enumUsuarios.nextElement());

			ConjuntoDiaDaSemana conjuntoDiaSemana = new ConjuntoDiaDaSemana();
			Enumeration enumDiaSemana = getDiasValidos().elementos();
			while (enumDiaSemana.hasMoreElements())
			{
				DiaDaSemana dia = (DiaDaSemana) enumDiaSemana.nextElement();
				// Weekdays are cloned with fazClone, and the month-day intervals below are
				// rebuilt, so the copy does not share these entries.
				conjuntoDiaSemana.inclui(dia.fazClone());
			}
			plano.setDiasValidos(conjuntoDiaSemana);

			ConjuntoIntervaloDias conjuntoIntervaloDias = new ConjuntoIntervaloDias();
			Enumeration enumIntervaloDias = getIntervalosDiasMesValido().elementos();
			while (enumIntervaloDias.hasMoreElements())
			{
				IntervaloDias intervalo = (IntervaloDias) enumIntervaloDias.nextElement();
				conjuntoIntervaloDias.inclui(new IntervaloDias(intervalo.getDiaInicio(), intervalo.getDiaFim()));
			}
			plano.setIntervalosDiasMesValido(conjuntoIntervaloDias);

			plano.setTac(getTac());
			plano.setEncargosDentroFora(getEncargosDentroFora());
			plano.setDataVencimentoFixo(getDataVencimentoFixo());
			plano.setTotalParcelas(getTotalParcelas());

			// The down payment is rebuilt the same way as the forms: the first enabled cash plan
			// goes to the Entrada constructor and the rest are added with incluiPlanos.
			Entrada entrada = getPercentualValorAVista();
			Enumeration planosEntrada = entrada.getPlanosAVistaHabilitados().elementos();
			PlanoAVista planoAVista = (PlanoAVista) planosEntrada.nextElement();
			Entrada novaEntrada = new Entrada(entrada.getPercentualMinimo(), planoAVista);
			while (planosEntrada.hasMoreElements())
			{
				novaEntrada.incluiPlanos((PlanoAVista) planosEntrada.nextElement());
			}
			plano.setPercentualValorAVista(novaEntrada);
			plano.setTaxaJurosAno(getTaxaJurosAno());
			plano.setTaxaJurosMes(getTaxaJurosMes());
			return plano;
		} catch (Exception e) {
		}
		return plano;
	}

	/**
	 * Returns numParcelas due dates. It takes the first range, in enumeration order, whose
	 * diaInicio is below the purchase day and whose diaFim is at or above it; if none matches, the
	 * last range enumerated is used. The first date is the purchase date moved nMesesApos months
	 * and set to paraDia. Example: a purchase on day 15 with range 10–20, paraDia 5 and nMesesApos
	 * 1 gives day 5 of the next month. A purchase on day 10 does not fall in a range starting at
	 * 10.
	 */
	public Vector calculaDatas(Data dataCompra, int numParcelas)
	{
		Enumeration faixasAtuais = consultaFaixas();
		FaixaDias faixaAtual = null;
		boolean continua = true;
		Data dataCalc = null;
		Vector datas = new Vector();
		while (faixasAtuais.hasMoreElements() && continua)
		{
			faixaAtual = (FaixaDias) faixasAtuais.nextElement();
			if (faixaAtual.getDiaInicio() < dataCompra.getDia() && faixaAtual.getDiaFim() >= dataCompra.getDia())
			{
				continua = false;
			}
		}
		dataCalc = dataCompra.somaMeses(faixaAtual.getNMesesApos());
		try {
			// When setDia rejects paraDia for the computed month, the date is rebuilt through
			// corrigeData from paraDia, month and year.
			dataCalc.setDia(faixaAtual.getParaDia());
		} catch (ExcecaoDiaInvalido e) {
			dataCalc = corrigeData(faixaAtual.getParaDia(), dataCalc.getMes(), dataCalc.getAno());
		}
		datas.addElement(dataCalc);
		for (int i = 1 ; i < numParcelas ; i++)
		{
			// Later dates add numeroDiasEntreParcelas days when that value is positive; otherwise
			// corrigeData is given the same day with the month number plus one.
			if (faixaAtual.getNumeroDiasEntreParcelas() > 0)
			{
				dataCalc = dataCalc.somaDias(faixaAtual.getNumeroDiasEntreParcelas());
			}
			else
			{	
				 dataCalc =  corrigeData(dataCalc.getDia(), dataCalc.getMes() + 1, dataCalc.getAno());
			}
			datas.addElement(dataCalc); 
		}
		return datas;
	}

	/**
	 * Splits the financed value into numParcelas installments due on the given dates. datas must
	 * hold at least numParcelas dates, such as those calculaDatas returns. Integer, due-date and
	 * duplicate errors are rethrown as ErroP2k carrying their code.
	 */
	public ConjuntoParcela calculaParcelas(CSIBigDecimal valor, int numParcelas, Vector datas, Data dataCompra, ParametrosInternacionalizacao inter) 
	throws ExcecaoCSIBigDecimalInvalido,ExcecaoDataInvalida
	{
		ConjuntoParcela parcelas = new ConjuntoParcela();
		// totalParcelas is reset because the loop adds each rounded installment to it.
		setTotalParcelas(new CSIBigDecimal("0.0"));
		try {
			// Negative values are rejected; zero passes.
			if (valor.lesser(CSIBigDecimal.getZero()))
			{
				throw new ExcecaoCSIBigDecimalInvalido();
			}
			int index = 1;
			DataVenc dataVenc = null;
			CSIBigDecimal valorCalc = new CSIBigDecimal("0");
			// With ranges, the financed amount depends on the last due date and the purchase date;
			// without ranges, it depends only on the installment count.
			if (this.getFaixas().tamanho() != 0)
			{
				valorCalc = this.calculaValorFinanciamentoData(valor, (Data)datas.elementAt(datas.size() - 1), dataCompra);
			}
			else
			{
				valorCalc = this.calculaValorFinanciamentoMes(valor, numParcelas);
			}
			valor = valor.subtract(this.getEntrada());

			Parcela primeiraParc = null;
			Parcela ultimaParc = null;
			for (int i = 0 ; i < numParcelas ; i++)
			{
				dataVenc = new DataVenc((Data) datas.elementAt(i));
				// Each share is the financed amount divided by the count at scale 7 and then
				// rounded by inter.arredonda, so the rounded shares may not add back to the total.
				CSIBigDecimal parcelado = valorCalc.divide(new CSIBigDecimal(String.valueOf(numParcelas)), 7);
				CSIBigDecimal valorAux = inter.arredonda(parcelado);
				Parcela parcela = new Parcela(index++, dataVenc, valorAux);
				parcelas.inclui(parcela);
				setTotalParcelas(getTotalParcelas().add(valorAux)) ;
				if (i == 0) primeiraParc = parcela;
				if (i == numParcelas - 1) ultimaParc = parcela;
			}
			
			/***********************************************************************************************************
			Com o resto da diferença entre o valor do plano e o total das parcelas, será ajustado a primeira Parcela
			quando sobrar e a última quando faltar.
			***********************************************************************************************************/
			CSIBigDecimal diferenca = valorCalc.subtract(getTotalParcelas());
			// Example with rounding to cents: 100.00 over 3 gives 33.33 each, a total of 99.99 and
			// a difference of 0.01, so the first becomes 33.34. 200.00 over 3 gives 66.67 each, a
			// total of 200.01 and a difference of -0.01, so the last becomes 66.66. A zero
			// difference goes to the last installment and changes nothing.
			if (diferenca.greater(CSIBigDecimal.getZero()))
				primeiraParc.setValor(inter.arredonda(primeiraParc.getValor().add(diferenca)));
			else
				ultimaParc.setValor(inter.arredonda(ultimaParc.getValor().add(diferenca)));
			// totalParcelas ends equal to the rounded financed amount.
			setTotalParcelas(inter.arredonda(getTotalParcelas().add(diferenca)));
			
			return parcelas;
		} catch (ExcecaoInteiroInvalido e) {
			throw new ErroP2k(e.getCodigo());
		} catch (ExcecaoVencimentoInvalido e) {
			throw new ErroP2k(e.getCodigo());
		} catch (ExcecaoObjetoJaExistente e) {
			throw new ErroP2k(e.getCodigo());
		}
		
	}

	public Enumeration consultaFaixas() 
	{
		return this.getFaixas().elementos();
	}

	/**
	 * Removes the range with this key; ExcecaoObjetoInexistente passes up from the set.
	 */
	public void deletaFaixas(ChaveString chave) throws ExcecaoObjetoInexistente
	{
		this.getFaixas().deleta(chave);
	}

	/**
	 * Two plans are equal when the superclass comparison holds and valoresFixos, both parcel
	 * bounds and the range sets match; totalEncargos is not compared.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof PlanoNumeroParcelasVariaveis)) return false;
		PlanoNumeroParcelasVariaveis aux = (PlanoNumeroParcelasVariaveis) obj;
		if (super.equals(obj)
			&& Procedimentos.compara(getValoresFixos(), aux.getValoresFixos())
			&& Procedimentos.compara(getNumeroMaxParcelas(), aux.getNumeroMaxParcelas())
			&& Procedimentos.compara(getNumeroMinParcelas(), aux.getNumeroMinParcelas())
			&& Procedimentos.compara(this.getFaixas(), aux.getFaixas()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Looks up a range by wrapping the string in a ChaveString key.
	 */
	public boolean existeFaixas(String chave) 
	{
		return this.getFaixas().consulta(new ChaveString(chave));
	}

	/**
	 * Fills the common plan data first, then the bounds and valoresFixos. Each range is wrapped as
	 * a vector option with operation type "inclusao" that holds the FaixaDias object itself.
	 * totalEncargos is added only when not null.
	 */
	public DadosGerais getDados()
	{
		DadosPlanoNumeroParcelasVariaveis dados = new DadosPlanoNumeroParcelasVariaveis();
		dados = (DadosPlanoNumeroParcelasVariaveis) this.getDadosComuns(dados);
		DadoInt parc = new DadoInt();
		parc.setValor(this.getNumeroMinParcelas());
		dados.setNumeroMinParcelas(parc);
		parc = new DadoInt();
		parc.setValor(this.getNumeroMaxParcelas());
		dados.setNumeroMaxParcelas(parc);
		DadoBoolean valoresFixos = new DadoBoolean();
		valoresFixos.setValor(this.getValoresFixos());
		dados.setValoresFixos(valoresFixos);
		if(this.getFaixas() != null)
		{
			DadoVetor dv = new DadoVetor();			
			Vector v = new Vector();
			Enumeration e = this.getFaixas().elementos();
			while(e.hasMoreElements())
			{
				DadoOpcaoVetorFaixaDias df = new DadoOpcaoVetorFaixaDias();
				df.setTipoOperacao("inclusao");
				FaixaDias f = (FaixaDias) e.nextElement();
				df.setValor(f);
				v.addElement(df);
			}
			dv.setValor(v);
			dados.setFaixas(dv);
		}
		if(this.getTotalEncargos() != null)
		{
			DadoCSIBigDecimal total = new DadoCSIBigDecimal();
			total.setValor(this.getTotalEncargos());
			dados.setTotalEncargos(total);
		}
		
		return dados;
	}

	/**
	* Getter method for faixas.
	* @return com.fensaro.info.planosPagamentos.ConjuntoFaixaDias
	*/
	public ConjuntoFaixaDias getFaixas() {
   	    // A negative ODIObjectState makes the getter fetch the object, so the field is loaded
   	    // before it is returned.
   	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);

		return this.faixas;
	}

	/**
	 * Both getMacroOperacao overloads delegate to buscaMacroOperacao.
	 */
	public Chave getMacroOperacao(ChaveString chave) throws ExcecaoObjetoInexistente
	{
		return this.buscaMacroOperacao(chave);
	}

	/**
	 * @param tipoComponente
	 * @return Chave
	 * @throws ExcecaoObjetoInexistente
	 */
	public Chave getMacroOperacao(String tipoComponente) throws ExcecaoObjetoInexistente
	{
		return this.buscaMacroOperacao(tipoComponente);
	}

	public int getNumeroMaxParcelas() {
   	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);

		return numeroMaxParcelas;
	}

	public int getNumeroMinParcelas() {
   	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);

	      return numeroMinParcelas;
	}

	public int getTipo() {
		return 4;
	}

	public CSIBigDecimal getTotalEncargos() {
        if (ODIObjectState < 0)
          ObjectStore.fetch(this);

        return totalEncargos;
	}

	public boolean getValoresFixos() {
   	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);

		return valoresFixos;
	}

	public void incluiFaixas(FaixaDias faixa) throws ExcecaoObjetoJaExistente, ExcecaoFaixaInvalida {
		// Null ranges are refused; a duplicate key raises ExcecaoObjetoJaExistente from the set.
		if (faixa == null) throw new ExcecaoFaixaInvalida();
		this.getFaixas().inclui(faixa);
	}

	public static void main(String[] args) {
	}

	public void setNumeroMaxParcelas(int novoValor)throws ExcecaoNumMaxInvalido {
   	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);

		// Max must be at least min, and equal values pass: with min 3, a max of 3 is accepted and
		// a max of 2 throws.
		if (novoValor < this.getNumeroMinParcelas()) throw new ExcecaoNumMaxInvalido();
		// The store is told of the change before the field is written.
		if ((ODIObjectState & 2) != 0)
		      ObjectStore.dirty( this );

		numeroMaxParcelas = novoValor;
	}

	public void setNumeroMinParcelas(int novoValor)  throws ExcecaoNumMinInvalido{
   	    if (ODIObjectState < 0)
	      ObjectStore.fetch(this);

		// The accepted range is 1 up to the current max, both ends included.
		if (novoValor < 1 || novoValor > this.getNumeroMaxParcelas()) throw new ExcecaoNumMinInvalido();
		if ((ODIObjectState & 2) != 0)
		      ObjectStore.dirty( this );

		numeroMinParcelas = novoValor;
	}

	public void setTotalEncargos(CSIBigDecimal newValue) {
        if ((ODIObjectState & 2) != 0)
          ObjectStore.dirty(this);

        // Rounds to two decimals, half up: 10.005 becomes 10.01 and 10.004 becomes 10.00.
        this.totalEncargos = newValue.setScale(2,BigDecimal.ROUND_HALF_UP);
	}

	public void setValoresFixos(boolean novoValor) {
		if ((ODIObjectState & 2) != 0)
		      ObjectStore.dirty( this );

		valoresFixos = novoValor;
	}

	/**
	 * Touches the BigDecimal fields and the ranges with their keys.
	 */
	private void shallowTouch() {
		// Reading each range key and each ChaveString's text forces them to load. Any failure is
		// swallowed, so touching a partly present object does not abort.
		try {
			touchBigDecimal();
			ConjuntoFaixaDias conj = getFaixas();
			conj.touch();
			Enumeration enumeration = conj.elementos();
			while (enumeration.hasMoreElements())
			{
				((FaixaDias) enumeration.nextElement()).getChaveString();
			}
			enumeration = conj.chaves();
			while (enumeration.hasMoreElements())
			{
				Object o = enumeration.nextElement();
				if (o instanceof ChaveString)
				{
					ChaveString chave = (ChaveString) o;
					chave.toString();
				}
			}
		}
		catch (Exception e) {
		 // may be normal if Object not present
		}
	}

	/**
	 * Load this persistent object by touching its components
	 * and subcomponents.  Do it as tightly as possible.
	 */
	public void touch()
	{
		// touch, touchPDV and touchBrowsersAV each run the superclass variant and then
		// shallowTouch.
		super.touch();
		shallowTouch();
	}

	/**
	 * Load this persistent object by touching its
	 * BigDecimal components.
	 */
	public void touchBigDecimal()
	{
		super.touchBigDecimal();

        // totalEncargos can be null, for example after clearContents, hence the check.
        if (this.getTotalEncargos() != null) {
            this.getTotalEncargos().touch();
          }
	}

	/**
	 * Load this persistent object by touching its components
	 * and away subcomponents, remember to touch leaves with
	 * BigDecimals.
	 */
	public void touchPDV()
	{
		super.touchPDV();

		shallowTouch();
	}

	/**
	 * Load this persistent object by touching its
	 * components but not their fields.
	 */
	public void touchBrowsersAV()
	{
		super.touchBrowsersAV();
		shallowTouch();
	}

	public void initializeContents(GenericObject object) {
      ClassInfo myOdiClassInfoInstance = PlanoNumeroParcelasVariaveis.myOdiClassInfoInstance;

      // Slot numbers 1 to 5 must match those in flushContents and the stored class layout. This
      // class's fields are read before the superclass's fields.
      this.numeroMaxParcelas = object.getIntField(1,myOdiClassInfoInstance);
      this.numeroMinParcelas = object.getIntField(2,myOdiClassInfoInstance);
      this.valoresFixos = object.getBooleanField(3,myOdiClassInfoInstance);
      this.faixas = (ConjuntoFaixaDias)object.getClassField(4,myOdiClassInfoInstance);
      this.totalEncargos = (CSIBigDecimal)object.getClassField(5,myOdiClassInfoInstance);

    super.initializeContents(object);
  }

  public void flushContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = PlanoNumeroParcelasVariaveis.myOdiClassInfoInstance;

	// Writes the same slots, in the same order, that initializeContents reads.
	object.setIntField(1,this.numeroMaxParcelas,myOdiClassInfoInstance);
	object.setIntField(2,this.numeroMinParcelas,myOdiClassInfoInstance);
	object.setBooleanField(3,this.valoresFixos,myOdiClassInfoInstance);
	object.setClassField(4,this.faixas,myOdiClassInfoInstance);
	object.setClassField(5,this.totalEncargos,myOdiClassInfoInstance);

		super.flushContents(object);
  }

	public void clearContents() {
		// Resets the fields to Java defaults, leaving faixas and totalEncargos null until they are
		// reloaded.
		this.numeroMaxParcelas = 0;
		this.numeroMinParcelas = 0;
		this.valoresFixos = false;
		this.faixas = null;
		this.totalEncargos = null;

    super.clearContents();
  }
  /**
   * Used by the object store to create an empty instance; initializeContents fills its fields
   * afterwards.
   */
  public PlanoNumeroParcelasVariaveis(ClassInfo ci) {
    super(ci);
  }

  /**
   * Class info is looked up by the fully qualified class name, so moving or renaming the class
   * means changing this string.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis");

}
