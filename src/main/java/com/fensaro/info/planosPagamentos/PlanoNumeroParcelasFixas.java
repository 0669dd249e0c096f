/*
 * Models a payment plan with a fixed set of template installments (Parcela), kept in an
 * ObjectStore database, and turns a financed amount plus a list of due dates into concrete
 * installments. calculaParcelas has two paths. When the general parameter
 * PLANOS_COM_FATOR_MULTIPLICACAO is true, it hands off to calculaParcelasFatorMultiplicacao, which
 * uses a factor built from the monthly rate, the number of installments and the grace days.
 * Otherwise each template's value is treated as a percentage of a financed total that may include
 * an IOC add-on from fator. Getters fetch the object before reading, and setFator marks it dirty
 * before writing. The initialize, flush and clear methods move the two fields to and from the
 * store, and the touch methods walk them so they are loaded.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Extends the interest-bearing term plan with a set of template installments and a fator. Every
 * constructor leaves the set holding one installment.
 */
public class PlanoNumeroParcelasFixas extends PlanosAPrazoEncargosInternos {

	/**
	 * Template installments; calculaParcelas reads each one's value as a percentage of the amount
	 * being split. Persisted in class field slot 1.
	 */
	private ConjuntoParcela parcelas;
	  /**
	   * Rate applied to the financed amount to get the IOC add-on, and used as (1 + fator) in the
	   * multiplication path. Persisted in class field slot 2, with the scale set by setFator.
	   */
	  private com.fensaro.util.CSIBigDecimal fator;
	  private static final String MENSAGEM1 = "PL21";
	  /**
	   * Scale used for fator and for the intermediate results of calculaFatorMultiplicacao, which
	   * works at 6, 7, 8 and 10 places.
	   */
	  private static final int QTD_CASAS_DECIMAIS_FATOR = 6;

	private static final long serialVersionUID = 1027552489131115365L;

	/**
	 * The superclass validates and stores the name, code, validity period, receipt form and
	 * interest settings. The installment set must exist before incluiParcelas runs, because that
	 * call reads getParcelas. A null parcela throws ExcecaoParcelaInvalida.
	 */
	public PlanoNumeroParcelasFixas(
		String nomePlano,
		int codigoPlano,
		Periodo periodo,
		FormaComprovante forma,
		int nBaseCalculoAcrescimo,
		Constante nTipoJuros,
		int nCarenciaJuros,
		Parcela parcela)
		throws
			ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido,
			ExcecaoValorMinimoInvalido,
			ExcecaoElementoFluxoInvalido,
			ExcecaoFormaComprovanteInvalido,
			ExcecaoBaseCalculoInvalida,
			ExcecaoTipoJurosInvalido,
			ExcecaoCarenciaInvalida,
			ExcecaoParcelaInvalida,
			ExcecaoObjetoJaExistente {
		super(
			nomePlano,
			codigoPlano,
			periodo,
			forma,
			nBaseCalculoAcrescimo,
			nTipoJuros,
			nCarenciaJuros);
      fator = CSIBigDecimal.getZero();
      parcelas = new ConjuntoParcela();
      setFator(new CSIBigDecimal( "0" ));
	incluiParcelas(parcela);

      
	  }

	/**
	 * Same setup as the first constructor, but it takes a whole set of receipt forms and no
	 * validity period.
	 */
	public PlanoNumeroParcelasFixas(
		String nomePlano,
		int codigoPlano,
		ConjuntoFormaComprovante formas,
		int nBaseCalculoAcrescimo,
		Constante nTipoJuros,
		int nCarenciaJuros,
		Parcela parcela)
		throws
			ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido,
			ExcecaoValorMinimoInvalido,
			ExcecaoFormaComprovanteInvalido,
			ExcecaoBaseCalculoInvalida,
			ExcecaoTipoJurosInvalido,
			ExcecaoCarenciaInvalida,
			ExcecaoParcelaInvalida,
      ExcecaoObjetoJaExistente {
		super(
			nomePlano,
			codigoPlano,
			formas,
			nBaseCalculoAcrescimo,
			nTipoJuros,
			nCarenciaJuros);
      fator = CSIBigDecimal.getZero();
      parcelas = new ConjuntoParcela();
      setFator(new CSIBigDecimal( "0" ));
      incluiParcelas(parcela);

	  }

	/**
	 * Same setup with a single receipt form and no validity period.
	 */
	public PlanoNumeroParcelasFixas(
		String nomePlano,
		int codigoPlano,
		FormaComprovante forma,
		int nBaseCalculoAcrescimo,
		Constante nTipoJuros,
		int nCarenciaJuros,
		Parcela parcela)
		throws
			ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido,
			ExcecaoValorMinimoInvalido,
			ExcecaoFormaComprovanteInvalido,
			ExcecaoBaseCalculoInvalida,
			ExcecaoTipoJurosInvalido,
			ExcecaoCarenciaInvalida,
			ExcecaoParcelaInvalida,
			ExcecaoObjetoJaExistente {
		super(
			nomePlano,
			codigoPlano,
			forma,
			nBaseCalculoAcrescimo,
			nTipoJuros,
			nCarenciaJuros);
      fator = CSIBigDecimal.getZero();
      parcelas = new ConjuntoParcela();
      setFator(new CSIBigDecimal( "0" ));
	incluiParcelas(parcela);
 
	  }

	/**
	 * Replaces the stored installment that has the same key by deleting it and then inserting the
	 * new one. If the insert reports a duplicate, the method returns without error and the old
	 * entry is already gone. A null argument or an unknown key throws instead.
	 */
	public void alteraParcela(Parcela parcela)
		throws ExcecaoObjetoInexistente, ExcecaoParcelaInvalida {
		if (parcela == null) {
			throw new ExcecaoParcelaInvalida();
		}
		if (this.getParcelas().consulta(parcela.getChave())) {
			this.getParcelas().deleta(parcela.getChave());
			try {
				this.getParcelas().inclui(parcela);
			} catch (ExcecaoObjetoJaExistente e) {
				return;
			}
			return;
		}
		throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Builds a new plan from freshly created copies of this plan's data. The first copied form and
	 * the first copied installment go to the constructor, which needs one of each, and the rest
	 * are added afterwards. Any exception is caught and discarded, so the caller gets null if the
	 * failure comes before the constructor returns, or a plan filled only up to the failing step.
	 */
	public PlanoPagamento backup() {
		PlanoNumeroParcelasFixas plano = null;
		try {
			// Each copy takes the number, due rule and value of the source installment.
			ConjuntoParcela conjuntoParcelas = new ConjuntoParcela();
			Enumeration enumParcelas = this.getParcelas().elementos();
			while (enumParcelas.hasMoreElements()) {
				Parcela p = (Parcela) enumParcelas.nextElement();
				conjuntoParcelas.inclui(
					new Parcela(p.getNumero(), p.getVenceEm(), p.getValor()));
			}

			Periodo periodo = null;
			Data dataInicio = null;
			Data dataFim = null;
			// The period is rebuilt only when both start and end exist; otherwise the copy gets a
			// null period.
			if (this.getValidade().getInicio() != null) {
				dataInicio =
					new Data(
						this.getValidade().getInicio().getDia(),
						this.getValidade().getInicio().getMes(),
						this.getValidade().getInicio().getAno());
			}
			if (this.getValidade().getFim() != null) {
				dataFim =
					new Data(
						this.getValidade().getFim().getDia(),
						this.getValidade().getFim().getMes(),
						this.getValidade().getFim().getAno());
			}
			if (dataInicio != null && dataFim != null) {
				periodo = new Periodo(dataInicio, dataFim);
			}
			Constante tipoJuros =
				new Constante(
					this.getTipoJuros().getCodigo(),
					this.getTipoJuros().getDescricao());

			ConjuntoFormaComprovante conjuntoFormas =
				new ConjuntoFormaComprovante();
			Enumeration enumComprovantes =
				this.getFormasDeRecebimento().elementos();
			while (enumComprovantes.hasMoreElements()) {
				FormaComprovante fc =
					(FormaComprovante) enumComprovantes.nextElement();
				FormaComprovante f;
				// Layouts are carried over whenever a store layout exists. When it does not, only
				// the form itself is copied.
				if (fc.getLayoutCliente() != null
					&& fc.getLayoutLoja() != null) {
					f =
						new FormaComprovante(
							fc.getForma(),
							fc.getLayoutCliente(),
							fc.getLayoutLoja());
				} else if (
					fc.getLayoutCliente() == null && fc.getLayoutLoja() != null) {
					f =
						new FormaComprovante(
							fc.getForma(),
							fc.getLayoutCliente(),
							fc.getLayoutLoja());
				} else {
					f = new FormaComprovante(fc.getForma());
				}
				conjuntoFormas.inclui(f);
			}
			// nextElement throws on an empty set, and the outer catch absorbs it.
			Enumeration formas = conjuntoFormas.elementos();
			FormaComprovante f = (FormaComprovante) formas.nextElement();

			Enumeration parcelas = conjuntoParcelas.elementos();
			Parcela p = (Parcela) parcelas.nextElement();

			plano =
				new PlanoNumeroParcelasFixas(
					this.getNome(),
					this.getCodigo(),
					periodo,
					f,
					this.getBaseCalculoAcrescimo(),
					tipoJuros,
					this.getCarenciaJuros(),
					p);
			// Each macro is added on its own. An invalid or duplicate macro is skipped so the rest
			// are still copied.
			if (this.getMacros() != null) {
				Enumeration e = this.getMacros().elementos();
				while (e.hasMoreElements()) {
					try {
						MacroAssociadaAComponente macro =
							(MacroAssociadaAComponente) e.nextElement();
						plano.incluiMacroOperacao(
							macro.getMacroOp(),
							macro.getIdfComponente());
					} catch (ExcecaoDadoInvalido e1) {
					} catch (ExcecaoObjetoJaExistente e1) {
					}
				}
			}
			// The first form and installment were consumed above, so these loops add only the
			// remaining ones.
			while (formas.hasMoreElements()) {
				plano.incluiFormaRecebimento(
					(FormaComprovante) formas.nextElement());
			}
			while (parcelas.hasMoreElements()) {
				plano.incluiParcelas(((Parcela) parcelas.nextElement()));
			}
			plano.setHabilitado(this.getHabilitado());
			plano.setValorMinimoUtilizacao(this.getValorMinimoUtilizacao());
			plano.setValorMaximoUtilizacao(this.getValorMaximoUtilizacao());
			plano.setDesconto(this.getDesconto());
			plano.setPeso(this.getPeso());
			plano.setEncargo(this.getEncargo());

			plano.setTipoDesconto(this.getTipoDesconto());
			plano.setTipoEncargo(this.getTipoEncargo());

			// Access entries are passed along as they are, not rebuilt like the forms and
			// installments.
			Enumeration enumMercadologicos =
				this.getAcessibilidade().consultaMercadologicos();
			while (enumMercadologicos.hasMoreElements()) {
				plano.getAcessibilidade().incluiMercadologico(
					(AcessoMercadologico) enumMercadologicos.nextElement());
			}
			Enumeration enumProdutos =
				this.getAcessibilidade().consultaProdutos();
			while (enumProdutos.hasMoreElements()) {
				plano.getAcessibilidade().incluiProduto(
					(AcessoProduto) enumProdutos.nextElement());
			}
			Enumeration enumFuncoes =
				this.getAcessibilidade().consultaFuncoes();
			while (enumFuncoes.hasMoreElements()) {
				plano.getAcessibilidade().incluiFuncao(
					(AcessoFuncao) enumFuncoes.nextElement());
			}
			Enumeration enumUsuarios =
				this.getAcessibilidade().consultaUsuarios();
			while (enumUsuarios.hasMoreElements()) {
				plano.getAcessibilidade().incluiUsuario(
					(AcessoUsuario) enumUsuarios.nextElement());
			}

			// Weekdays are copied with fazClone, and day intervals are rebuilt from their start
			// and end days.
			ConjuntoDiaDaSemana conjuntoDiaSemana =
				new ConjuntoDiaDaSemana();
			Enumeration enumDiaSemana = this.getDiasValidos().elementos();
			while (enumDiaSemana.hasMoreElements()) {
				DiaDaSemana d = (DiaDaSemana) enumDiaSemana.nextElement();
				conjuntoDiaSemana.inclui(d.fazClone());
			}
			plano.setDiasValidos(conjuntoDiaSemana);

			ConjuntoIntervaloDias conjuntoIntervaloDias =
				new ConjuntoIntervaloDias();
			Enumeration enumIntervaloDias =
				this.getIntervalosDiasMesValido().elementos();
			while (enumIntervaloDias.hasMoreElements()) {
				IntervaloDias i = (IntervaloDias) enumIntervaloDias.nextElement();
				conjuntoIntervaloDias.inclui(
					new IntervaloDias(i.getDiaInicio(), i.getDiaFim()));
			}
			plano.setIntervalosDiasMesValido(conjuntoIntervaloDias);

			ConjuntoFormasRecebimento conjuntoFormasRec =
				new ConjuntoFormasRecebimento();

			plano.setTac(this.getTac());
			plano.setEncargosDentroFora(this.getEncargosDentroFora());
			plano.setDataVencimentoFixo(this.getDataVencimentoFixo());
			plano.setTotalParcelas(this.getTotalParcelas());

			// The down-payment rule is rebuilt around its first enabled cash plan, which the
			// Entrada constructor needs, and the remaining cash plans are then added. An Entrada
			// with no enabled plans makes nextElement throw into the outer catch.
			Entrada e = this.getPercentualValorAVista();

			Enumeration planosEntrada =
				e.getPlanosAVistaHabilitados().elementos();
			PlanoAVista planoAVista = (PlanoAVista) planosEntrada.nextElement();

			Entrada novaEntrada =
				new Entrada(e.getPercentualMinimo(), planoAVista);
			while (planosEntrada.hasMoreElements()) {
				novaEntrada.incluiPlanos(
					(PlanoAVista) planosEntrada.nextElement());
			}

			plano.setPercentualValorAVista(novaEntrada);
			plano.setTaxaJurosAno(this.getTaxaJurosAno());
			plano.setTaxaJurosMes(this.getTaxaJurosMes());
			// setFator rescales the copied value to QTD_CASAS_DECIMAIS_FATOR places.
			plano.setFator(this.getFator());
         
		} catch (Exception e) {

		}
		return plano;
	}

	public Enumeration buscaParcelas() {
		return this.getParcelas().elementos();
	}

	/**
	 * Derives a due date from the installment's due rule. A DataVenc gives its fixed date. A
	 * DiasMesesVenc adds days when the indicator is 0, or adds months via corrigeData when it is
	 * 1. For example, day 15 of month 11 plus 3 months passes month 14 to corrigeData. DiaFixoMes
	 * adds one month to dataAtual. Any other indicator or due rule type returns null.
	 */
	public Data calculaData(Parcela parcela, Data dataAtual) {
		Data dVenc = null;
		Vencimento vencimento = parcela.getVenceEm();
		if (vencimento instanceof DataVenc) {
			CSIDebug.println("Data de vencimento");
			dVenc = ((DataVenc) vencimento).getData();
		} else if (vencimento instanceof DiasMesesVenc) {
			CSIDebug.println("Dia/Mes vencimento");
			if (((DiasMesesVenc) vencimento).getIndicador() == 0) // padrao eh em dias
				dVenc =
					dataAtual.somaDias(
						((DiasMesesVenc) vencimento).getDiasMeses());
			else if (((DiasMesesVenc) vencimento).getIndicador() == 1) { // padrao eh em meses
				dVenc =
					corrigeData(
						dataAtual.getDia(),
						dataAtual.getMes()
							+ ((DiasMesesVenc) vencimento).getDiasMeses(),
						dataAtual.getAno());

			}
		} else if (vencimento instanceof DiaFixoMes) {
			CSIDebug.println("Dia fixo mes");
			dVenc = dataAtual.somaMeses(1);
			CSIDebug.println("Data calculada: " + dVenc);
		}
		return dVenc;
	}

	/**
	 * Calcula o montante de IOF que deve ser somado ao valor de entrada de acordo com o Fator
	 * @param valor
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal recuperaIOC(CSIBigDecimal valor) {
  // The IOC is the amount times fator at two decimals. For example, 1000.00 × 0.010000 gives
  // 10.00.
  return valor.multiply(getFator(), 2, 1);
	}

	/**
	 * Splits valor across the dates in vetor, one date per template installment. Dates are matched
	 * by position to the templates after they are sorted by number. The running total is stored on
	 * the plan through setTotalParcelas.
	 */
	public ConjuntoParcela calculaParcelas(
		Vector vetor,
		CSIBigDecimal valor,
		Data dataMovimento,
		ParametrosInternacionalizacao inter) throws ExcecaoCSIBigDecimalInvalido,ExcecaoDataInvalida {
		Object[] ultimoCarregado = null;
		
		try {
			// Calculo por fator de multiplicacao, quando habilitado nos parametros gerais
			if (ParametrosGerais.existeConstante("PLANOS_COM_FATOR_MULTIPLICACAO") && 
				(new Boolean(ParametrosGerais.getDescricao("PLANOS_COM_FATOR_MULTIPLICACAO"))).booleanValue()){		
				
				return this.calculaParcelasFatorMultiplicacao( vetor,  valor,  dataMovimento,  inter, null);
			}
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		Enumeration parcs = this.buscaParcelas();
		Enumeration datas = vetor.elements();
		ConjuntoParcela conjParcela = new ConjuntoParcela();
		DataVenc dataVenc = null;
		this.setTotalParcelas( new CSIBigDecimal("0.0") );
		//Carrega parcelas ate povoar os dados do plano    
		try {
			Parcela parcela = null;
			Parcela parcRecebida = null;
			Data dEscolhida = null;
			// Negative amounts are rejected, but zero is accepted.
			if (valor.lesser(CSIBigDecimal.getZero())) //aceitando valor zero
				throw new ExcecaoCSIBigDecimalInvalido();
			CSIBigDecimal valorCalc = new CSIBigDecimal("0");
			Data dtUltimaParc = null;
			// The first pass consumes one date per template to find the date paired with
			// installment number vetor.size()-1. vetor must have at least as many dates as there
			// are templates, or nextElement throws. dEscolhida and parcRecebida are left holding
			// the last pair visited.
			while (parcs.hasMoreElements()) {
				parcRecebida = (Parcela) parcs.nextElement();
				dEscolhida = (Data) datas.nextElement(); //datas tem o tamanho correto
				if(parcRecebida.getNumero() == vetor.size()-1)
					dtUltimaParc = dEscolhida;
			}
			parcs = this.buscaParcelas();
			
			CSIBigDecimal valorIOC = CSIBigDecimal.ZERO; 
			CSIBigDecimal valorAuxiliar = valor;
			// With no templates, the method skips all calculation and returns the empty set.
			if (parcs.hasMoreElements()) {
				// The IOC is added only when fator is positive. For example, valor 1000.00 with
				// fator 0.010000 gives valorAuxiliar 1010.00.
				if(getFator().greater(CSIBigDecimal.getZero())){
					valorIOC = recuperaIOC(valor);
					valorAuxiliar = valorAuxiliar.add(valorIOC);
				}
				dataVenc = new DataVenc(dEscolhida);
				 // The due rule of the last template visited picks the method. A month-based
				 // DiasMesesVenc (indicator 1) uses its month count; anything else uses the last
				 // installment's date against dataMovimento.
				 Vencimento vencimento = parcRecebida.getVenceEm();
				 if (vencimento instanceof DiasMesesVenc && 
					 ( ( (DiasMesesVenc) vencimento ).getIndicador() == 1 ) ){
					 int nMeses = ((DiasMesesVenc) vencimento).getDiasMeses();
                      valorCalc = calculaValorFinanciamentoMes(valorAuxiliar,  nMeses);
                  } else{
                      valorCalc = calculaValorFinanciamentoData(valorAuxiliar,  dtUltimaParc,   dataMovimento);
                  }
                  parcs = this.buscaParcelas();
                  // The templates are copied to an array, fetched from the store and sorted by
                  // number, so index i lines up with vetor's i-th date. The array must have at
                  // least vetor.size() entries.
                  Object[] arrayParcelas = (Object[])Procedimentos.toArray(((Enumeration)this.getParcelas().elementos()), this.getParcelas().tamanho());
                  Object[] carregados;
                  if(arrayParcelas != null && arrayParcelas != ultimoCarregado) {
						ObjectStore.fetch(arrayParcelas);
						carregados = arrayParcelas;
					}
                  Arrays.sort(arrayParcelas,  new Comparador());
                  Parcela primeiraParc = null;
                  Parcela ultimaParc = null;
                  for (int i = 0; i < vetor.size(); i++) {

                        if(arrayParcelas != ultimoCarregado) {
						ObjectStore.fetch(arrayParcelas);
						ultimoCarregado = arrayParcelas;
					  }
					  
                       parcRecebida = (Parcela) arrayParcelas[i];
                       Data dataAux = (Data) vetor.elementAt(i);
                       dataVenc = new DataVenc(dataAux);
                       // The template value acts as a percentage. For example, 1010.00 × 33.33 /
                       // 100 = 336.6333, which is then passed through inter.arredonda.
                       CSIBigDecimal valorParcela = inter.arredonda(valorCalc.multiply(parcRecebida.getValor()).movePointLeft(2));
                       parcela = new Parcela(parcRecebida.getNumero(),dataVenc, valorParcela);
				  	   // Only installments numbered 0 and vetor.size()-1 become the adjustment
				  	   // targets below, so both numbers must be present for the remainder step to
				  	   // work.
				  	   if (parcRecebida.getNumero() == 0) {
                       	  primeiraParc = parcela;
                      }    
		              if(parcRecebida.getNumero() == vetor.size()-1)
					      ultimaParc = parcela;	              
					  this.setTotalParcelas(this.getTotalParcelas().add(valorParcela));
					  conjParcela.inclui(parcela);
                   }
                   // Puts the rounding remainder on one installment. A positive remainder goes to
                   // the first and zero or negative to the last. For example, valorCalc 100.00
                   // split at 33.33% three times gives 99.99, so the first installment becomes
                   // 33.34 and the total 100.00.
                   CSIBigDecimal diferenca = valorCalc.subtract(this.getTotalParcelas());
                   if (diferenca.greater(CSIBigDecimal.getZero())){
                      primeiraParc.setValor( inter.arredonda(primeiraParc.getValor().add( diferenca ) ) );
                   }else{
                      ultimaParc.setValor( inter.arredonda(ultimaParc.getValor().add( diferenca ) ) );
                   }
                   this.setTotalParcelas( inter.arredonda(this.getTotalParcelas().add( diferenca ) ));
		 }
		 return (conjParcela);
		} catch (ExcecaoInteiroInvalido e) {
			throw new ErroP2k (e.getCodigo());
		} catch (ExcecaoVencimentoInvalido e) {
			throw new ErroP2k (e.getCodigo());
		} catch (ExcecaoObjetoJaExistente e) {
			throw new ErroP2k (e.getCodigo());
		}
	}

	/**
	 * Calcula as parcelas aplicando o fator de multiplicacao sobre o valor a ser financiado.
	 */
	public ConjuntoParcela calculaParcelasFatorMultiplicacao(	Vector datasVencimentos,
														 		CSIBigDecimal valorASerFinanciado,
														 		Data dataMovimento,
														 		ParametrosInternacionalizacao inter,
																CSIBigDecimal valorASerFinanciadoOriginal) throws ExcecaoCSIBigDecimalInvalido,ExcecaoDataInvalida {
		// Runs recursively. The first call passes valorASerFinanciadoOriginal as null, and each
		// retry carries the original target forward.
		Object[] ultimoCarregado = null;	
		Enumeration parcelas = this.buscaParcelas();
		Enumeration datas = datasVencimentos.elements();
		ConjuntoParcela conjuntoParcela = new ConjuntoParcela();
		if (valorASerFinanciado.lesser(CSIBigDecimal.ZERO)) {
			throw new ExcecaoCSIBigDecimalInvalido();
		}
		Object[] datasVencimentosArray = null;
		// The dates are copied to an array, fetched and sorted by comparing the text of
		// Data.toString().
		datasVencimentosArray = (Object[])Procedimentos.toArray(((Enumeration)datasVencimentos.elements()), datasVencimentos.size());
		Object[] carregados = datasVencimentosArray;
		if(carregados != null){
			ObjectStore.fetch(carregados);
		}
		
		Arrays.sort(carregados,  new Comparator() {
			public int compare( Object o1,  Object o2) {
				String data1 = ((Data)o1).toString();
				String data2 = ((Data)o2).toString();				
				return data1.compareTo(data2);
			}
		});
		
		// The caller's Vector is emptied and refilled in sorted order, so the caller sees the
		// reordered dates and retries reuse them.
		datasVencimentos.clear();

		for (int i=0; i < datasVencimentosArray.length; i++) {			
			Object[] atual = datasVencimentosArray;			
			if(atual != ultimoCarregado) {
				ObjectStore.fetch(atual);
				ultimoCarregado = atual;			
			}			
			datasVencimentos.add(((Data)atual[i]));
		}	
		
		int carencia = this.getCarenciaJuros(); 
		int numeroParcelas = datasVencimentos.size(); 
		// The base factor comes from the monthly rate, the number of due dates and the grace days
		// in getCarenciaJuros.
		CSIBigDecimal fatorMultiplicacao = calculaFatorMultiplicacao( 
										this.getTaxaJurosMes(),  
										numeroParcelas,  
										carencia); 

		CSIBigDecimal fatorIOF = this.getFator();
		// Folds IOC into the factor at four decimals. For example, 0.264067 × 1.010000 =
		// 0.26670767, which becomes 0.2667.
		fatorMultiplicacao = fatorMultiplicacao.multiply(fatorIOF.add(CSIBigDecimal.UM), 
														 4, 1);

		CSIBigDecimal valorParcela = null;
		// Tratamento especial para fatores que nao podem ser cobrados a
		// exemplo, 0% e 0.000000% Jurus Mes.
		if (fatorMultiplicacao.equals(CSIBigDecimal.UM)) {
			valorParcela = valorASerFinanciado.divide(new CSIBigDecimal(numeroParcelas+""), 2, 1);
		} else {
			// Otherwise every installment is the same amount times the factor. For example,
			// 1000.00 × 0.2667 = 266.70.
			valorParcela = valorASerFinanciado.multiply(fatorMultiplicacao, 2, 1);
		}	

		valorParcela = inter.arredonda(valorParcela);
		this.setTotalParcelas(CSIBigDecimal.ZERO);
		
		// Each sorted date is paired with the next template in stored order. i advances only after
		// a successful insert, and any failure throws ErroP2k. There must be at least as many
		// templates as dates.
		for (int i = 0; i < datasVencimentos.size();) {
			Parcela parcelaRecebida = (Parcela) parcelas.nextElement();
			Data dataTemp = (Data) datasVencimentos.elementAt(i);
			DataVenc dataVenc = new DataVenc(dataTemp);
			Parcela parcela = null;
			try {
				parcela = new Parcela(parcelaRecebida.getNumero(), dataVenc, valorParcela);
			} catch (ExcecaoInteiroInvalido e) {
				throw new ErroP2k(e.getCodigo());
			} catch (ExcecaoVencimentoInvalido e) {
				throw new ErroP2k(e.getCodigo());
			}

			this.setTotalParcelas(this.getTotalParcelas().add(valorParcela));

			try {
				conjuntoParcela.inclui(parcela);
				i++;
			} catch (ExcecaoObjetoJaExistente e) {
				throw new ErroP2k(e.getCodigo());
			}
		}
		
		//Soma o valor de todas as parcelas
		CSIBigDecimal totalParcelas = CSIBigDecimal.ZERO;
		Parcela parcela = null;
		for (Enumeration elementos = conjuntoParcela
				.elementos(); elementos.hasMoreElements();) {
			parcela = (Parcela) elementos.nextElement();
			totalParcelas = totalParcelas.add(parcela.getValor());			
		}	
		
		// On the first call the target is the amount passed in.
		if (valorASerFinanciadoOriginal == null) {
			valorASerFinanciadoOriginal = valorASerFinanciado;
		}
		
		//Se a soma ficou abaixo do valor original, recalcula com 0,01 a mais
		if (totalParcelas.lesser(valorASerFinanciadoOriginal)) {
			CSIBigDecimal novoValorASerFinanciado = valorASerFinanciado.add(new CSIBigDecimal("0.01")); 			
			conjuntoParcela = calculaParcelasFatorMultiplicacao(
					datasVencimentos,
					novoValorASerFinanciado, 
					dataMovimento,
					inter,
					valorASerFinanciadoOriginal);	
		}
		
		return conjuntoParcela;
	}

	/**
	 * @param valorJuros
	 * @param numeroParcelas
	 * @param carencia
	 * @return CSIBigDecimal
	 */
	protected CSIBigDecimal calculaFatorMultiplicacao(CSIBigDecimal valorJuros, int numeroParcelas, int carencia) {
		CSIBigDecimal TRINTA = new CSIBigDecimal("30");
		// The monthly rate arrives as a percentage, so 2 becomes 0.02.
		CSIBigDecimal juros = valorJuros.divide(CSIBigDecimal.CEM, QTD_CASAS_DECIMAIS_FATOR, 1);
		CSIBigDecimal bgNumeroParcelas = new CSIBigDecimal(numeroParcelas, 0); 
		CSIBigDecimal bgCarencia = new CSIBigDecimal(carencia, 0); 

		CSIBigDecimal fatorMultiplicacao = new CSIBigDecimal(0L, QTD_CASAS_DECIMAIS_FATOR + 4);
		CSIBigDecimal primeiroElemento = new CSIBigDecimal(0L,QTD_CASAS_DECIMAIS_FATOR + 4);
		CSIBigDecimal segundoElemento = new CSIBigDecimal(0L, QTD_CASAS_DECIMAIS_FATOR + 4);
		CSIBigDecimal terceiroElemento = new CSIBigDecimal(0L, QTD_CASAS_DECIMAIS_FATOR + 4);
		CSIBigDecimal expoente = new CSIBigDecimal(0L, QTD_CASAS_DECIMAIS_FATOR + 4);	
		//(1+i)^n*i
		primeiroElemento = (CSIBigDecimal.UM.add(juros)).pow(	bgNumeroParcelas,
																QTD_CASAS_DECIMAIS_FATOR + 2, 
																1);
		primeiroElemento = primeiroElemento.multiply(juros, QTD_CASAS_DECIMAIS_FATOR + 2, 1);	
		// (1+i)^n-1
		segundoElemento = (CSIBigDecimal.UM.add(juros)).pow(	bgNumeroParcelas, 
																QTD_CASAS_DECIMAIS_FATOR + 1, 
																1);
		segundoElemento = segundoElemento.subtract(CSIBigDecimal.UM);
		//(1+i)^c-30/30 
		terceiroElemento = CSIBigDecimal.UM.add(juros);		
		// Grace days are turned into a month offset from a 30-day first period. For example, 45
		// days gives (45−30)/30 = 0.5.
		expoente = bgCarencia.subtract(TRINTA).divide(TRINTA, QTD_CASAS_DECIMAIS_FATOR + 1, 1);
		terceiroElemento = terceiroElemento.pow(expoente, QTD_CASAS_DECIMAIS_FATOR + 1, 1);
		
		// A zero rate makes the denominator zero. The division is skipped and the factor stays 0.
		if (!segundoElemento.equals(CSIBigDecimal.ZERO)) {
			fatorMultiplicacao = primeiroElemento.divide(segundoElemento, QTD_CASAS_DECIMAIS_FATOR, 1);
			
		}
		
		fatorMultiplicacao = fatorMultiplicacao.multiply(terceiroElemento, QTD_CASAS_DECIMAIS_FATOR, 1);
		
		return fatorMultiplicacao;
		
	}	
	
	/**
	 * Converte um valor a ser financiado para o valor
	 * que deve ser repartido entre as parcelas, considerando
	 * (se houver) o IOF.
	 * @param valor: valor a ser financiado.
	 * @return CSIBigDecimal: valor a ser repartido entre as parcelas.
	 */
	protected CSIBigDecimal calculaValorFinanciamentoFator(CSIBigDecimal valor)
								 throws ExcecaoCSIBigDecimalInvalido {
		if (valor.lesser(CSIBigDecimal.getZero()))
			throw new ExcecaoCSIBigDecimalInvalido();
		// Multiplica o valor de financiamento pelo IOF 
		return valor.multiply(getFator(), 2, 4);		
	}
	
	/**
	 * Refuses to remove an installment when exactly one remains. An unknown key is reported by the
	 * set's deleta.
	 */
	public void deletaParcelas(ChaveInteira chave)
		throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida {
		if (this.getParcelas().tamanho() == 1) {
			throw new ExcecaoExclusaoInvalida();
		}
		this.getParcelas().deleta(chave);
	}

	/**
	 * Equal when the superclass data match and the installment counts, fator values and
	 * installment sets all compare equal through Procedimentos.compara.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PlanoNumeroParcelasFixas))
			return false;
		PlanoNumeroParcelasFixas aux = (PlanoNumeroParcelasFixas) obj;
		return (
			super.equals(obj)
				&& Procedimentos.compara(
					this.getQtdeParcelas(),
					aux.getQtdeParcelas())
				&& Procedimentos.compara(this.getFator(), aux.getFator())
				&& Procedimentos.compara(
					this.getParcelas(),
					aux.getParcelas()));
	}

	public boolean existeParcelas(int chave) {
		return this.getParcelas().consulta(new ChaveInteira(chave));
	}
	
	/**
	 * Fills the common fields through getDadosComuns, then wraps each installment in a
	 * DadoOpcaoVetorParcela inside one DadoVetor, and wraps fator when it is present.
	 */
	public DadosGerais getDados() {
		DadosPlanoNumeroParcelasFixas dados =
			new DadosPlanoNumeroParcelasFixas();
		dados = (DadosPlanoNumeroParcelasFixas) getDadosComuns(dados);
		if (this.getParcelas() != null) {
			DadoVetor dv = new DadoVetor();
			Vector v = new Vector();
			Enumeration e = this.getParcelas().elementos();
			while (e.hasMoreElements()) {
				Parcela pav = (Parcela) e.nextElement();
				DadoOpcaoVetorParcela dOpcaoParcela = new DadoOpcaoVetorParcela();
				dOpcaoParcela.setValor(pav);
				v.addElement(dOpcaoParcela);
			}
			dv.setValor(v);
			dados.setParcelas(dv);
		}
		if (this.getFator() != null) {
			DadoCSIBigDecimal fator = new DadoCSIBigDecimal();
			fator.setValor(this.getFator());
			dados.setFator(fator);
		}
		return dados;
	}

	/**
	 * Fetches this object from the ObjectStore when ODIObjectState is negative, before the field
	 * is read. All code here reads the fields through these getters.
	 */
	public CSIBigDecimal getFator() {
		if ( ODIObjectState < 0) 
			ObjectStore.fetch(this);
		return fator;
	}

	public Chave getMacroOperacao(ChaveString chave)
		throws ExcecaoObjetoInexistente {
		return buscaMacroOperacao(chave);
	}

	public Chave getMacroOperacao(String tipoComponente)
		throws ExcecaoObjetoInexistente {
		return buscaMacroOperacao(tipoComponente);
	}

	public ConjuntoParcela getParcelas() {
		if ( ODIObjectState < 0) 
			ObjectStore.fetch(this);
		return parcelas;
	}

	public int getQtdeParcelas() {
		return this.getParcelas().tamanho();
	}

	public int getTipo() {
		return 3;
	}

	/**
	 * Null is rejected here. A repeated key is reported by the set as ExcecaoObjetoJaExistente.
	 */
	public void incluiParcelas(Parcela parcela)
		throws ExcecaoObjetoJaExistente, ExcecaoParcelaInvalida {
		if(parcela == null){
			throw new ExcecaoParcelaInvalida();
		}
		this.getParcelas().inclui(parcela);
	}

	public static void main(String[] args) {
	}

	/**
	 * Marks the object dirty in the ObjectStore when bit 2 of ODIObjectState is set, then stores
	 * the value rescaled to QTD_CASAS_DECIMAIS_FATOR places. A null novoValor throws when setScale
	 * is called.
	 */
	public void setFator(CSIBigDecimal novoValor) {
		if ( (ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);
		fator = novoValor.setScale(
								QTD_CASAS_DECIMAIS_FATOR , 
								4);
	}
/**
 * Reads fator, the installment set, each installment's key, value and due rule, and the set's
 * keys, so all of them are loaded. The locals are discarded and any exception is ignored.
 */
private void shallowTouch() {
	try {
		this.touchBigDecimal();
		getFator();		
		ConjuntoParcela conj = getParcelas();
		conj.touch();
		for (Enumeration enumeration = conj.elementos(); enumeration.hasMoreElements();) {
			Parcela parc = (Parcela) enumeration.nextElement();
			parc.getChaveString();
			if (  parc.getValor() != null )
				parc.getValor().touch();

			Vencimento venc = null;
			venc = parc.getVenceEm();  
			if ( venc != null ){
				venc.touch();


				if(venc instanceof DiasMesesVenc){
					DiasMesesVenc diasMeses = (DiasMesesVenc) venc;
					int dias = diasMeses.getDiasMeses();
					int tipo = diasMeses.getIndicador();
				}
			}
		}	
		for(Enumeration enumeration = conj.chaves();enumeration.hasMoreElements();){
			Object o = (Object) enumeration.nextElement();
			if(o instanceof ChaveInteira ){
				ChaveInteira chave = (ChaveInteira) o;
				String chaveString = chave.toString();
				String valorString = chave.valorString();
			}
		}
	} catch (Exception e) {}
}
	/**
	 * The touch variants each run the superclass walk first and then this class's own fields.
	 */
	public void touch() {
		super.touch();
		shallowTouch();
	}
	/**
	 * Touches the inherited decimals and then fator, when it is not null.
	 */
	public void touchBigDecimal() {
		super.touchBigDecimal();
		if ( getFator() != null )
			getFator().touch();
		}
	public void touchPDV() {
			super.touchPDV();
			shallowTouch();
		}
	public void touchBrowsersAV() {
			super.touchBrowsersAV();
			shallowTouch();
		}

	/* (non-Javadoc)
	 * @see com.odi.ODIObject#initializeContents(com.odi.GenericObject)
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = PlanoNumeroParcelasFixas.myOdiClassInfoInstance;
		parcelas = (ConjuntoParcela) object.getClassField(1, myOdiClassInfoInstance);
		fator = (CSIBigDecimal) object.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/* (non-Javadoc)
	 * @see com.odi.ODIObject#flushContents(com.odi.GenericObject)
	 */
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = PlanoNumeroParcelasFixas.myOdiClassInfoInstance;
		object.setClassField(1, parcelas, myOdiClassInfoInstance);
		object.setClassField(2, fator, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/* (non-Javadoc)
	 * @see com.odi.ODIObject#clearContents()
	 */
	public void clearContents() {
		parcelas = null;
		fator = null;
		super.clearContents();
	}

    /**
     * Looked up by the class's fully qualified name, which must match this class for the store
     * mapping to resolve.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas");

    /**
     * Used by the store to create an instance whose fields are filled later by initializeContents.
     */
    public PlanoNumeroParcelasFixas(ClassInfo info) {
        super(info);
    }

          /**
           * Orders installments by ascending getNumero, so that calculaParcelas can pair array
           * index i with the i-th date.
           */
          class Comparador implements java.util.Comparator {
               public int compare(Object evento1, Object evento2) {
                     int v1 = ((Parcela) evento1).getNumero();
                     int v2 = ((Parcela) evento2).getNumero();
                     if (v1 < v2)
                           return -1;
                     else if (v1 == v2)
                           return 0;
                     else
                           return 1;
                     }
                     
          }
	
}
