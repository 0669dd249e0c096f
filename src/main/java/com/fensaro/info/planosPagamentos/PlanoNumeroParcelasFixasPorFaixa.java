package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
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
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Plano parcelado utilizado para definir o numero de parcelas fixas por
 * faixa<br>
 * Permite definir um conjunto de faixas, o fator de cada faixa e o total de
 * parcelas podendo a primeira parcela ser no dia da compra ou apos o inicio de
 * cada faixa
 */
public class PlanoNumeroParcelasFixasPorFaixa extends PlanosAPrazoEncargosInternos {

	private int qtdparcelas;
	private boolean primeiraParcelaDiaZero;
	private ConjuntoFaixaFator faixas; // lista das faixas
	private static final String DIA_INVALIDO_PAGAMENTO = "PL41";
	public static final int DIA_PRIMEIRA_PARCELA_PADRAO = 1;
	private static final long serialVersionUID = 971822948299674007L;
	

	/**
	 * Construtor explicito da classe. Chama o construtor com base na forma de
	 * recebimento da superclasse. Instancia o conjunto de faixas e inclui uma
	 * faixa no conjunto.
	 */
	public PlanoNumeroParcelasFixasPorFaixa(String nomePlano,
			int codigoPlano, ConjuntoFormaComprovante formas, int nBaseCalculoAcrescimo, Constante tipoJuros, int nCarenciaJuros,
			FaixaFator faixa)
	throws ExcecaoCodigoInvalido, ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido,
	ExcecaoValorMinimoInvalido, ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, 
	ExcecaoCarenciaInvalida, ExcecaoFormaComprovanteInvalido, ExcecaoObjetoJaExistente, ExcecaoFaixaFatorInvalida {
		super(nomePlano, codigoPlano, formas, nBaseCalculoAcrescimo, tipoJuros, nCarenciaJuros);
		
		faixas = new ConjuntoFaixaFator();
		
		incluiFaixa(faixa);
	}

	/**
	 * Construtor explicito da classe. Chama o construtor com base na forma de
	 * recebimento da superclasse. Instancia o conjunto de faixas e inclui uma
	 * faixa no conjunto.
	 */
	public PlanoNumeroParcelasFixasPorFaixa(String nomePlano,
			int codigoPlano, FormaComprovante forma, int nBaseCalculoAcrescimo, Constante tipoJuros, int nCarenciaJuros,
			FaixaFator faixa)
	throws ExcecaoCodigoInvalido, ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido,
	ExcecaoValorMinimoInvalido, ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido, 
	ExcecaoCarenciaInvalida, ExcecaoFormaComprovanteInvalido, ExcecaoObjetoJaExistente, ExcecaoFaixaFatorInvalida {
		super(nomePlano, codigoPlano, forma, nBaseCalculoAcrescimo, tipoJuros, nCarenciaJuros);
		
		// cria o conjunto de faixas e inclui uma faixa nele;
		faixas = new ConjuntoFaixaFator();
		
		incluiFaixa(faixa);
	}

	/**
	 * Cria uma copia do objeto PlanoNumeroParcelasFixasPorFaixa.
	 * @return clone do objeto PlanoNumeroParcelasFixasPorFaixa.
	 */
	public PlanoPagamento backup() {
		// The object must be fetched from the ObjectStore before its persistent fields are read;
		// every accessor in this class does the same check.
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		PlanoNumeroParcelasFixasPorFaixa plano = null;

		// Any exception in this block ends the copy silently. The result is null if it happens
		// before the plan is built, otherwise it is a partly filled plan.
		try {
			// cria o periodo
			Periodo periodo = null;
			Data dataInicio = null;
			Data dataFim = null;

			// Validity dates are rebuilt from day, month and year. The period is set only when
			// both ends exist, otherwise null is set.
			if (getValidade().getInicio() != null)
				dataInicio = new Data(getValidade().getInicio().getDia(),
						getValidade().getInicio().getMes(),
						getValidade().getInicio().getAno());
			if (getValidade().getFim() != null)
				dataFim = new Data(getValidade().getFim().getDia(), getValidade()
						.getFim().getMes(), getValidade().getFim().getAno());

			if (dataInicio != null && dataFim != null)
				periodo = new Periodo(dataInicio, dataFim);

			// cria o tipo de juros
			Constante tipoJuros = new Constante(getTipoJuros().getCodigo(), getTipoJuros()
					.getDescricao());

			// inclui as formas de recebimento
			ConjuntoFormaComprovante conjuntoFormas = new ConjuntoFormaComprovante();
			Enumeration enumComprovantes = getFormasDeRecebimento().elementos();

			while (enumComprovantes.hasMoreElements()) {
				FormaComprovante fc = (FormaComprovante) enumComprovantes.nextElement();
				FormaComprovante f;

				if (fc.getLayoutCliente() != null && fc.getLayoutLoja() != null)
				{
					f = new FormaComprovante(fc.getForma(), fc.getLayoutCliente(),
								fc.getLayoutLoja());
				}
				else if (fc.getLayoutCliente() == null && fc.getLayoutLoja() != null)
				{
					f = new FormaComprovante(fc.getForma(), fc.getLayoutCliente(),
								fc.getLayoutLoja());
				}
				else
					f = new FormaComprovante(fc.getForma());

				conjuntoFormas.inclui(f);
			}

			// cria plano
			Enumeration formas = conjuntoFormas.elementos();
			// The constructor needs one forma and one range. The first element of each goes here
			// and the rest are added further down, which is why these enumerations are reused
			// after the constructor call.
			FormaComprovante f = (FormaComprovante) formas.nextElement();
					
			Enumeration faixasUtilizada = faixas.elementos();
			FaixaFator ff = (FaixaFator)faixasUtilizada.nextElement();
			
			plano = new PlanoNumeroParcelasFixasPorFaixa(getNome(),
					getCodigo(), f, getBaseCalculoAcrescimo(), tipoJuros,
					getCarenciaJuros(), ff);

			// Macros
			if (getMacros() != null) {
				Enumeration e = getMacros().elementos();

				while (e.hasMoreElements()) {
					try {
						MacroAssociadaAComponente macro = (MacroAssociadaAComponente) e.nextElement();
						// Macros that are rejected or already present are skipped, so the copy
						// goes on with the rest.
						plano.incluiMacroOperacao(macro.getMacroOp(), macro.getIdfComponente());
					} catch (ExcecaoDadoInvalido erro) {
					} catch (ExcecaoObjetoJaExistente erro) {
					}
				}
			}
        
			// seta periodo
			plano.setValidade(periodo);

			// inclui as formas de recebimento
			while (formas.hasMoreElements())
			{
				plano.incluiFormaRecebimento((FormaComprovante) formas
						.nextElement());
			}
			
			// inclui as faixas
			while (faixasUtilizada.hasMoreElements()) 
			{
				plano.incluiFaixa((FaixaFator) faixasUtilizada.nextElement());
			}
			
			// Seta os atributos
			plano.setHabilitado(getHabilitado());
			plano.setValorMinimoUtilizacao(getValorMinimoUtilizacao());
			plano.setValorMaximoUtilizacao(getValorMaximoUtilizacao());
			plano.setDesconto(getDesconto());
			plano.setPeso(getPeso());
			plano.setEncargo(getEncargo());
			plano.setTipoDesconto(getTipoDesconto());
			plano.setTipoEncargo(getTipoEncargo());

			// Clona o acesso
			Enumeration enumMercadologicos = getAcessibilidade()
					.consultaMercadologicos();

			while (enumMercadologicos.hasMoreElements()) {
				plano.getAcessibilidade().incluiMercadologico(
						(AcessoMercadologico) enumMercadologicos.nextElement());
			}

			Enumeration enumProdutos = getAcessibilidade().consultaProdutos();

			while (enumProdutos.hasMoreElements()) {
				plano.getAcessibilidade().incluiProduto(
						(AcessoProduto) enumProdutos.nextElement());
			}

			Enumeration enumFuncoes = getAcessibilidade().consultaFuncoes();

			while (enumFuncoes.hasMoreElements()) {
				plano.getAcessibilidade().incluiFuncao(
						(AcessoFuncao) enumFuncoes.nextElement());
			}

			Enumeration enumUsuarios = getAcessibilidade().consultaUsuarios();

			while (enumUsuarios.hasMoreElements()) {
				plano.getAcessibilidade().incluiUsuario(
						(AcessoUsuario) enumUsuarios.nextElement());
			}

			// clona dias validos
			ConjuntoDiaDaSemana conjuntoDiaSemana = new ConjuntoDiaDaSemana();
			Enumeration enumDiaSemana = getDiasValidos().elementos();

			while (enumDiaSemana.hasMoreElements()) {
				DiaDaSemana d = (DiaDaSemana) enumDiaSemana.nextElement();
				conjuntoDiaSemana.inclui(d.fazClone());
			}

			plano.setDiasValidos(conjuntoDiaSemana);

			// seta intervalo de dias validos
			ConjuntoIntervaloDias conjuntoIntervaloDias = new ConjuntoIntervaloDias();
			Enumeration enumIntervaloDias = getIntervalosDiasMesValido()
					.elementos();

			while (enumIntervaloDias.hasMoreElements()) {
				IntervaloDias i = (IntervaloDias) enumIntervaloDias
						.nextElement();
				int diaInicio = i.getDiaInicio();
				int diaFim = i.getDiaFim();

				conjuntoIntervaloDias.inclui(new IntervaloDias(diaInicio,
						diaFim));
			}

			plano.setIntervalosDiasMesValido(conjuntoIntervaloDias);

			// Formas de recebimento					
			ConjuntoFormasRecebimento conjuntoFormasRecebimento = new ConjuntoFormasRecebimento();

			((PlanosAPrazoEncargosInternos) plano).setTac(getTac());			
			((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(getEncargosDentroFora());
			((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(getDataVencimentoFixo());
			((PlanosAPrazoEncargosInternos)plano).setTotalParcelas(getTotalParcelas());
			
			// clona entrada
			Entrada e = getPercentualValorAVista();
			Enumeration planosEntrada = e.getPlanosAVistaHabilitados().elementos();
			// Entrada is built with its first a vista plan and the others are added afterwards, so
			// at least one enabled plan is required here.
			PlanoAVista planoAVista = (PlanoAVista)planosEntrada.nextElement();
			Entrada novaEntrada = new Entrada(e.getPercentualMinimo(),planoAVista);
						
			while(planosEntrada.hasMoreElements())
			{
				novaEntrada.incluiPlanos((PlanoAVista)planosEntrada.nextElement());
			}			
			
			plano.setPercentualValorAVista(novaEntrada);
			
			((PlanosAPrazo)plano).setTaxaJurosAno(getTaxaJurosAno());
			((PlanosAPrazo)plano).setTaxaJurosMes(getTaxaJurosMes());

		} catch (Exception e) {
		}
		return plano;
	}

	/**
	 * Busca o Fator de uma faixa de acordo com o numero de dias.
	 *
	 * @param int nroDias - numero de dias da data da compra a data de
	 * pagamento.
	 * @return Fator de acordo com a faixa na qual o parametro pertence.
	 * @see FaixaFator
	 * @see Fator
	 * @see ExcecaoFaixaFatorInexistente
	 */
	public CSIBigDecimal buscaFator(int nroDias)
		throws ExcecaoFaixaFatorInexistente {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		Enumeration e = faixas.elementos();
		boolean achou = false;
		CSIBigDecimal fator = new CSIBigDecimal("0");

		while (e.hasMoreElements() && !achou) {
			FaixaFator faixa = (FaixaFator) e.nextElement();

			if (faixa.consultaDiaEmFaixa(nroDias)) {
				fator = faixa.getFator();
				achou = true;
			}
		}

		if (!achou) {
			throw new ExcecaoFaixaFatorInexistente();
		}

		// An empty set, or a day count outside every range, throws instead of returning the zero
		// start value.
		return fator.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Calcula a data da primeira parcela de acordo com o dia passado como
	 * parametro, e com a data de compra.
	 *
	 * @param dtCompra Data da compra da mercadoria.
	 * @param diaPagto Dia de vencimento das parcelas. ExcecaoDiaInvalido que eh
	 * usado para definir o dia de vencimento.
	 * @return Data da primeira parcela.
	 * @see ExcecaoDataInvalida
	 * @see ExcecaoDiaInvalido
	 */
	public Data calculaDataPrimeiraParcela(Data dtCompra, int diaPagto)
		throws ExcecaoDiaInvalido, ExcecaoDataInvalida {
		try {
			validaDiaPagto(dtCompra, diaPagto);
			Data data = dtCompra;
			Data dataParcela = dtCompra;

			boolean sai = false;
			int i = 1;

			while (!sai) {
				try {
					dataParcela = data;

					// Months where diaPagto does not exist, such as day 31 in a 30-day month,
					// throw here and are skipped by the catches below. The loop then moves to the
					// next month.
					Data dtAux = dtCompra.somaMeses(i);
					data = new Data(diaPagto, dtAux.getMes(), dtAux.getAno());

					// Example: purchase on the 10th, diaPagto 15, one range of 0 to 45 days, grace
					// 0. Next month's 15th is about 35 days, inside the range, so the loop
					// continues. The following month's 15th is about 66 days, outside, so the loop
					// exits and returns the 35-day date.
					int numDias = data.subtraiDatas(dtCompra);

					if (!consultaDiaEmFaixas(numDias) && numDias > getCarenciaJuros()) {
						sai = true;
					}
				} catch (ExcecaoDiaInvalido erro) {
					sai = false;
				} catch (ExcecaoMesInvalido erro) {
					sai = false;
				} catch (ExcecaoAnoInvalido erro) {
					sai = false;
				}

				i++;
			}

			// If the very first candidate was already outside the ranges, the same month is tried
			// instead. This only works when diaPagto is later than the purchase day by more than
			// the grace days.
			if (dataParcela.equals(dtCompra)) {
				if ((diaPagto > dtCompra.getDia()) && ((diaPagto - dtCompra.getDia()) > getCarenciaJuros())) {
					try {
						dataParcela = new Data(diaPagto, 
											   dtCompra.getMes(), 
											   dtCompra.getAno());
						return dataParcela;
					} catch (ExcecaoDiaInvalido diaInv) {
						throw diaInv;
					} catch (ExcecaoMesInvalido mesInv) {
						throw new ExcecaoDataInvalida();
					} catch (ExcecaoAnoInvalido anoInv) {
						throw new ExcecaoDataInvalida();
					}
				} else {
					throw new ExcecaoDiaInvalido(DIA_INVALIDO_PAGAMENTO);
				}
			} else if (dataParcela.subtraiDatas(dtCompra) > getCarenciaJuros())
				return dataParcela;
			else
				throw new ExcecaoDiaInvalido(DIA_INVALIDO_PAGAMENTO);
		} catch (ExcecaoDiaInvalido diaInv) {
			throw diaInv;
		}
	}

	/**
	 * Calcula as parcelas de uma compra dados o dia de vencimento das parcelas,
	 * o valor da mercadoria(original) e a data da compra.
	 *
	 * @param diaPagto Dia de vencimento das parcelas.
	 * @param valor Valor da mercadoria(valor original).
	 * @param dtCompra Data da compra da mercadoria.
	 * @return Conjunto de parcelas(atributo classe ConjuntoParcela).
	 * @see ConjuntoParcela
	 * @see ExcecaoDiaInvalido
	 * @see ExcecaoCSIBigDecimalInvalido
	 */
	public ConjuntoParcela calculaParcelas(int diaPagto, CSIBigDecimal valor, 
											Data dtCompra, ParametrosInternacionalizacao inter) 
		throws ExcecaoDiaInvalido, ExcecaoDataInvalida, ExcecaoCSIBigDecimalInvalido {
		ConjuntoParcela parcelas = null;
		
		try {
			Data dataPrimeira = calculaDataPrimeiraParcela(dtCompra, diaPagto);
			
			parcelas = calculaParcelas(dataPrimeira, valor, dtCompra, inter);
		} catch (ExcecaoDiaInvalido diaInv) {
			throw diaInv;
		} catch (ExcecaoDataInvalida dataInv) {
			throw dataInv;
		} catch (ExcecaoCSIBigDecimalInvalido doubleInv) {
			throw doubleInv;
		}
		
		return parcelas;
	}
	
	/**
	 * Calcula as parcelas de uma compra dados a data da primeira parcela,
	 * o valor da mercadoria(original) e a data da compra.
	 *
	 * @param dtPagto Data de vencimento da primeira parcela.
	 * @param valor Valor da mercadoria(valor original).
	 * @param dtCompra Data da compra da mercadoria.
	 * @return Conjunto de parcelas(atributo classe ConjuntoParcela).
	 * @see ConjuntoParcela
	 * @see ExcecaoDiaInvalido
	 * @see ExcecaoCSIBigDecimalInvalido
	 */
	public ConjuntoParcela calculaParcelas(Data dtPagto, CSIBigDecimal valor, 
											Data dtCompra, ParametrosInternacionalizacao inter) 
		throws ExcecaoDiaInvalido, ExcecaoDataInvalida, ExcecaoCSIBigDecimalInvalido {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		CSIBigDecimal valorParcela = new CSIBigDecimal("0");
		ConjuntoParcela parcelas = null;

		try {
			validaDataPagto(dtCompra, dtPagto);

			valorParcela = calculaValorParcelas(dtPagto, valor, dtCompra, inter);

			// When the first parcel is due on the purchase day, that parcel is recorded as the
			// down payment.
			if (primeiraParcelaDiaZero) {
				setEntrada(valorParcela);
			}


			// cria a parcela
			Parcela parcela = new Parcela(1, new DataVenc(dtPagto), valorParcela);

			// inclui a parcela em um conjunto de parcelas
			parcelas = new ConjuntoParcela();
			parcelas.inclui(parcela);

			Data dataAnterior = dtPagto;

			// se o numero de parcelas for maior que uma, sao criados mais
			// objetos de parcelas
			if (qtdparcelas > 1) {
				int index = 2;

				for (int i = index; i <= qtdparcelas; i++) {
					// Later parcels are spaced by a fixed 30 days, not by calendar month. For
					// example, the 31st of January is followed by the 2nd of March in a non-leap
					// year.
					Data dataParcela = dataAnterior.somaDias(30);

					parcela = new Parcela(i, new DataVenc(dataParcela),
							valorParcela);
					dataAnterior = dataParcela;

					parcelas.inclui(parcela);
				}
			}
		} catch (ExcecaoDataInvalida dataInv) {
			throw dataInv;
		} catch (ExcecaoCSIBigDecimalInvalido doubleInv) {
			throw doubleInv;
		} catch (ExcecaoInteiroInvalido intInv) {
			throw new ErroP2k(intInv.getCodigo());
		} catch (ExcecaoVencimentoInvalido vencInv) {
			throw new ErroP2k(vencInv.getCodigo());
		} catch (ExcecaoObjetoJaExistente objExt) {
			throw new ErroP2k(objExt.getCodigo());
		}

		// The total is qtdparcelas times the rounded parcel value, e.g. 3 x 33.33 = 99.99. It is
		// not recomputed from the original value.
		setTotalParcelas(new CSIBigDecimal(String.valueOf(qtdparcelas)).multiply(valorParcela));

		return parcelas;
	}

	/**
	 * Calcula o valor da parcela de acordo com a data de pagamento, o valor da
	 * compra e a data da compra.
	 *
	 * @param dataPagto data de pagamento.
	 * @param valor valor da compra.
	 * @param dtCompra data da compra.
	 * @return valor da parcela.
	 * @see ExcecaoCSIBigDecimalInvalido
	 * @see ExcecaoDataInvalida
	 */
	public CSIBigDecimal calculaValorParcelas(Data dataPagto,
			CSIBigDecimal valor, Data dtCompra, ParametrosInternacionalizacao inter)
			throws ExcecaoCSIBigDecimalInvalido, ExcecaoDataInvalida {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		CSIBigDecimal valorParcela = new CSIBigDecimal("0");

		// A zero value is accepted and only negative values are rejected.
		if (valor.lesser(CSIBigDecimal.getZero())) {
			throw new ExcecaoCSIBigDecimalInvalido();
		}

		if (dataPagto == null) {
			throw new ExcecaoDataInvalida();
		}

		// The day count from purchase to payment selects the range, and so the factor.
		int numeroDias = dataPagto.subtraiDatas(dtCompra);

		if (numeroDias < 0) {
			throw new ExcecaoDataInvalida();
		} else {
			try {
				CSIBigDecimal fator = buscaFator(numeroDias);
				CSIBigDecimal valorFinanciado;

				// The down payment is subtracted only when the first parcel is not on day zero and
				// an entrada is configured. With day zero the full value is financed.
				if ((!primeiraParcelaDiaZero) && (getPercentualValorAVista() != null))
					valorFinanciado = valor.subtract(getEntrada());
				else
					valorFinanciado = valor;

				// Example: value 1000.00, entrada 100.00, factor 0.35 gives 900.00 x 0.35 = 315.00
				// per parcel, before the locale rounding of inter.
				valorParcela = inter.arredonda(valorFinanciado.multiply(fator));				
			} catch (ExcecaoFaixaFatorInexistente inexistente) {
				// Erro, caso a data nao se encontre em nenhuma faixa.
				throw new ExcecaoDataInvalida(PlanoNumeroParcelasFixasPorFaixa.DIA_INVALIDO_PAGAMENTO);
			}
		}

		return valorParcela.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Dado o numero de dias informa se este numero de dias corresponde realmente
	 * a uma das faixas.
	 *
	 * @param dias - numero de dias.
	 * @return true - infomando que uma das faixas possui este numero de dias.
	 * false - informando que as faixas cadastradas nao possuem este numero de
	 * dias.
	 * @see Faixa
	 * @see ConjuntoFaixaFator
	 */
	public boolean consultaDiaEmFaixas(int dias) {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		boolean resultado = false;

		Enumeration e = faixas.elementos();

		// Stops at the first range containing the day count and returns false for an empty set.
		while (e.hasMoreElements()) {
			FaixaFator f = (FaixaFator) e.nextElement();

			resultado = f.consultaDiaEmFaixa(dias);

			if (resultado) {
				break;
			}
		}

		return resultado;
	}

	/**
	 * @return Faixas em um Enumeration.
	 * @see java.util.Enumeration
	 */
	public Enumeration consultaFaixa() {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		return faixas.elementos();
	}

	/**
	 * Exclui a Faixa, que possui a chave passada como paremetro, do conjunto de
	 * faixas.
	 *
	 * @param chave Chave de uma faixa.
	 * @see ExcecaoObjetoInexistente
	 * @see ConjuntoFaixaFator
	 */
	public void excluiFaixa(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		faixas.deleta(chave);
	}

	/**
	 * Recupera os dados desse Plano de Pagamento.
	 */
	public DadosGerais getDados() {
		DadosPlanoNumeroParcelasFixasPorFaixa dados = new DadosPlanoNumeroParcelasFixasPorFaixa();
		// Common plan data is filled by the superclass into the same object, and the fields
		// specific to this plan are added below.
		dados = (DadosPlanoNumeroParcelasFixasPorFaixa)getDadosComuns(dados);
		
		// Qtd de parcelas
		DadoInt qtd = new DadoInt();
		qtd.setValor(getQtdParcelas());
		dados.setQtdeParcelas(qtd);
		
		DadoBoolean pparc = new DadoBoolean();
		pparc.setValor(getPrimeiraParcelaDiaZero());
		dados.setPrimeiraParcelaDiaZero(pparc);
		
		try
		{		
			DadoVetor dvf = new DadoVetor();
			Vector vf = new Vector();

			// Faixas
			Enumeration faixa = consultaFaixa();

			while( faixa.hasMoreElements() )
			{
				DadoOpcaoVetorFaixaFator df = new DadoOpcaoVetorFaixaFator();
				// Each range is exported as an "inclusao" operation so the receiver can rebuild
				// the set by inclusion.
				df.setTipoOperacao("inclusao");
				FaixaFator f = (FaixaFator)faixa.nextElement();
				df.setValor(f);
				
				vf.addElement(df);				
			}
			
			dvf.setValor(vf);
			dados.setFaixas(dvf);
		}
		catch (Exception e)
		{
		}
		
		return dados;
	}

	/**
	 * Retorna uma macro associada ao plano.
	 * @param chave chave da macro.
	 * @return macro com a chave referenciada.
	 * @see ExcecaoObjetoInexistente
	 */
	public Chave getMacroOperacao(ChaveString chave)
			throws ExcecaoObjetoInexistente {
		return buscaMacroOperacao(chave);
	}

	/**
	 * Retorna uma macro associada ao plano.
	 * @param tipoComponente tipo do componente referenciado pela macro.
	 * @return macro com a chave referenciada.
	 * @see ExcecaoObjetoInexistente
	 */
	public Chave getMacroOperacao(String tipoComponente)
			throws ExcecaoObjetoInexistente {
		return buscaMacroOperacao(tipoComponente);
	}

	/**
	 * Retorna Se a primeira parcela cai na data da compra ou apos carencia.
	 * @return Se a primeira parcela cai na data da compra ou apos carencia.
	 */
	public boolean getPrimeiraParcelaDiaZero() {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		return primeiraParcelaDiaZero;
	}

	/**
	 * Retorna a quantidade de parcelas
	 * @return a quantidade de parcelas
	 */
	public int getQtdParcelas() {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		return qtdparcelas;
	}

	/**
	 * Retorna o tipo de plano: numero de parcelas fixas por faixa
	 * @return o tipo de plano: numero de parcelas fixas por faixa
	 */
	public int getTipo() {
		return 5;
	}

	/**
	 * Inclui uma faixa ao conjunto de faixas.
	 *
	 * @param novaFaixa - faixa a ser incluida.
	 * @see FaixaFator
	 * @see ConjuntoFaixaFator
	 * @see ExcecaoObjetoJaExistente
	 * @see ExcecaoFaixaFatorInvalida
	 */
	public void incluiFaixa(FaixaFator novaFaixa)
	throws ExcecaoObjetoJaExistente, ExcecaoFaixaFatorInvalida 
	{
		if (ODIObjectState < 0L) 
		{
			ObjectStore.fetch(this);
		}

		// A new range is refused when its start day or its end day already falls in an existing
		// range. Only these two endpoints are checked against the current set.
		if (!consultaDiaEmFaixas(novaFaixa.getDiasInicio())
				&& !consultaDiaEmFaixas(novaFaixa.getDiasFinal())) 
		{
			faixas.inclui(novaFaixa);
		}
		else
		{
			throw new ExcecaoFaixaFatorInvalida();
		}
	}

  /**
   * Metodo main
   * 
   * @param args
   */
  public static void main(String[] args) {
  }
  

	/**
	 * Seta Se a primeira parcela cai na data da compra ou apos carencia.
	 * @param newValue Se a primeira parcela cai na data da compra ou apos carencia.
	 */
	public void setPrimeiraParcelaDiaZero(boolean newValue) {
		// Marks the object as modified in the ObjectStore before the field changes, so the new
		// value is written on commit.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		primeiraParcelaDiaZero = newValue;
	}

	/**
	 * Seta a quantidade de parcela
	 * @param novoQtdParcelas a quantidade de parcela.
	 */
	public void setQtdParcelas(int novoQtdParcelas) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		qtdparcelas = novoQtdParcelas;
	}

	/**
	 * Reads every persistent field and each range's factor and key so that they are loaded before
	 * the object is used outside the store.
	 */
	private void shallowTouch() {
		if (ODIObjectState < 0L) {
			ObjectStore.fetch(this);
		}

		getPrimeiraParcelaDiaZero();
		getQtdParcelas();

		Enumeration enumeration = consultaFaixa();
		faixas.touch();

		while (enumeration.hasMoreElements()) {
			FaixaFator f = (FaixaFator) enumeration.nextElement();

			if (f.getFator() != null) {
				f.getFator().touch();
			}

			f.getChaveString();
		}
	}

	public void touch() {
		super.touch();
		shallowTouch();
	}

	public void touchPDV() {
		super.touchPDV();
		shallowTouch();
	}

	/**
	 * Valida a Data de Pagamento de acordo com as faixas cadastradas.
	 *
	 * @param dtCompra Data da compra.
	 * @param dtPagto Data de pagamento.
	 * @see ExcecaoDataInvalida
	 */
	public void validaDataPagto(Data dtCompra, Data dtPagto)
		throws ExcecaoDataInvalida {
		if (dtPagto == null) {
			throw new ExcecaoDataInvalida();
		}

		// The payment date must fall inside some range and strictly after purchase plus grace
		// days. With grace 5 and a purchase on the 10th, the 15th is refused and the 16th is
		// accepted.
		int numeroDias = dtPagto.subtraiDatas(dtCompra);

		if ((numeroDias < 0) || (!consultaDiaEmFaixas(numeroDias)) ||
			(!(dtCompra.somaDias(getCarenciaJuros()).depois(dtPagto)) ||	(dtCompra.somaDias(getCarenciaJuros()).dataIgual(dtPagto)))) {
			throw new ExcecaoDataInvalida(DIA_INVALIDO_PAGAMENTO);
		}
	}

	/**
	 * Checks that diaPagto is 1..31 and leads to a day count inside some range. If the day is not
	 * beyond the grace days in the purchase month, the same month-by-month search as for the first
	 * parcel is used.
	 */
	public void validaDiaPagto(Data dtCompra, int diaPagto)
		throws ExcecaoDiaInvalido {
		boolean sai = false;
		Data dataAux = null;
		int numeroDias = -1;

		// Validando o diaPagto
		if ((diaPagto < 1) || (diaPagto > 31)) {
			throw new ExcecaoDiaInvalido();
		} else {
			if ((diaPagto - dtCompra.getDia()) <= getCarenciaJuros()) {
				dataAux = dtCompra;

				int i = PlanoNumeroParcelasFixasPorFaixa.DIA_PRIMEIRA_PARCELA_PADRAO;

				while (!sai) {
					try {
						dataAux = dtCompra.somaMeses(i);
						new Data(diaPagto, dataAux.getMes(), dataAux.getAno());

						// The count here is taken from the shifted month date dataAux, not from
						// diaPagto in that month.
						numeroDias = dataAux.subtraiDatas(dtCompra);

						if (consultaDiaEmFaixas(numeroDias)) {
							if (numeroDias > getCarenciaJuros()) {
								sai = true;
							}
						} else {
							sai = true;
						}
					} catch (ExcecaoDiaInvalido erro) {
						sai = false;
					} catch (ExcecaoMesInvalido erro) {
						sai = false;
					} catch (ExcecaoAnoInvalido erro) {
						sai = false;
					}

					i++;
				}
			} else {
				numeroDias = diaPagto - dtCompra.getDia();
			}

			// A search that ends outside every range is reported with the plan's payment-day code.
			if (!consultaDiaEmFaixas(numeroDias)) {
				throw new ExcecaoDiaInvalido(
					PlanoNumeroParcelasFixasPorFaixa.DIA_INVALIDO_PAGAMENTO);
			}
		}
	}

	public void touchBrowsersAV() {
		super.touchBrowsersAV();
		shallowTouch();
	}

	public void initializeContents(GenericObject object) {
		ClassInfo theClassInfo = PlanoNumeroParcelasFixasPorFaixa.myOdiClassInfoInstance;
		// Field numbers 1 to 3 must match flushContents and the stored class layout. Superclass
		// fields are loaded after this class's own fields.
		qtdparcelas = object.getIntField(1, theClassInfo);
		primeiraParcelaDiaZero = object.getBooleanField(2, theClassInfo);
		faixas = (ConjuntoFaixaFator) object.getClassField(3, theClassInfo);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo theClassInfo = PlanoNumeroParcelasFixasPorFaixa.myOdiClassInfoInstance;
		object.setIntField(1, qtdparcelas, theClassInfo);
		object.setBooleanField(2, primeiraParcelaDiaZero, theClassInfo);
		object.setClassField(3, faixas, theClassInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		qtdparcelas = 0;
		primeiraParcelaDiaZero = false;
		faixas = null;
		super.clearContents();
	}

	public PlanoNumeroParcelasFixasPorFaixa(ClassInfo theClassInfo) {
		super(theClassInfo);
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo
	        .get("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa");
}
