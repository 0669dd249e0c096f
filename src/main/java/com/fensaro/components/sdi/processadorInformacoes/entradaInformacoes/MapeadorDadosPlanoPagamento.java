/*
 * Turns one record of an SDI layout, given as an array of CampoArquivo fields, into one of four
 * payment-plan objects: a-vista, fixed installments, fixed installments by range, or variable
 * installments. entrada builds all four candidates up front and writes common fields into every
 * one through the same holder objects. Kind-specific fields go only into the matching candidate,
 * and each one records which kind it implies. Grouped fields (intervals, access entries, receipt
 * forms, installments, ranges) wait in sentinel-initialised buffers until their last member
 * arrives. After the scan, the implied kind is checked against any CampoTipo value and the
 * matching candidate is returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaFinalInvalido;
import com.fensaro.info.datas.ExcecaoDiaInicialInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoIndicadorInvalido;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaDias;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaFator;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.DadosPlanoAVista;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.DadosPlanosAPrazo;
import com.fensaro.info.planosPagamentos.DadosPlanosAPrazoEncargosInternos;
import com.fensaro.info.planosPagamentos.ExcecaoIntervaloFaixaInvalido;
import com.fensaro.info.planosPagamentos.ExcecaoNMesesAposInvalido;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Keeps per-instance state that survives between calls: the batch operation code, the plan-kind
 * labels loaded once, and the pending parts of a variable-installment range. Concurrent calls to
 * entrada on one instance would read and overwrite these same fields.
 */
public  class MapeadorDadosPlanoPagamento
{
	/**
	 * Registration kind reported by getTipoCadastro. entrada writes 13 into it again at the end,
	 * so in the shown code it never holds anything but its initial value.
	 */
	int tipoCadastro = 13;
	/**
	 * Batch operation code set by entrada from the operation class: 1 for inclusion, 3 for
	 * alteration, 2 for exclusion, and 1 for any other class. It stays -1 until the first entrada
	 * call, unless setOperacao is called directly.
	 */
	int tipoOperacao = -1;

  /**
   * Mask names compared with CampoClasse.getMascaraAtributo().getNome(). Every CPLANOS_ mask is
   * common to all plan kinds, and its value is written into all four candidates at once.
   */
  private static final String CPLANOS_CODIGO = "CODIGO";
  private static final String CPLANOS_NOME = "NOME";
  private static final String CPLANOS_PESO = "PESO";
  private static final String CPLANOS_HABILITADO = "HABILITADO";
  private static final String CPLANOS_VALOR_MINIMO_UTILIZACAO = "VALOR_MINIMO_UTILIZACAO";
  private static final String CPLANOS_VALOR_MAXIMO_UTILIZACAO = "VALOR_MAXIMO_UTILIZACAO";
  private static final String CPLANOS_TIPO_DESCONTO = "TIPO_DESCONTO";
  private static final String CPLANOS_DESCONTO = "DESCONTO";
  private static final String CPLANOS_TIPO_ENCARGO = "TIPO_ENCARGO";
  private static final String CPLANOS_ENCARGO = "ENCARGO";
  private static final String CPLANOS_VALIDADE_DATA_INICIO = "VALIDADE_DATA_INICIO";
  private static final String CPLANOS_VALIDADE_DATA_FIM = "VALIDADE_DATA_FIM";
  private static final String CPLANOS_VALIDO_SEGUNDA = "VALIDO_SEGUNDA";
  private static final String CPLANOS_VALIDO_TERCA = "VALIDO_TERCA";
  private static final String CPLANOS_VALIDO_QUARTA = "VALIDO_QUARTA";
  private static final String CPLANOS_VALIDO_QUINTA = "VALIDO_QUINTA";
  private static final String CPLANOS_VALIDO_SEXTA = "VALIDO_SEXTA";
  private static final String CPLANOS_VALIDO_SABADO = "VALIDO_SABADO";
  private static final String CPLANOS_VALIDO_DOMINGO = "VALIDO_DOMINGO";

  /**
   * Start and end day of a valid day-of-month interval. They arrive as separate fields and are
   * paired into one IntervaloDias entry.
   */
  private static final String CPLANOS_DIA_INICIO_INTERVALO_DIA_MES = "DIA_INICIO_INTERVALO_DIA_MES";
  private static final String CPLANOS_DIA_FIM_INTERVALO_DIA_MES = "DIA_FIM_INTERVALO_DIA_MES";

  /**
   * Component type and macro-operation code, paired into one two-string entry of the
   * macro-operations vector.
   */
  private static final String CPLANOS_CODIGO_MACRO_OPERACAO = "CODIGO_MACRO_OPERACAO";
  private static final String CPLANOS_TIPO_COMPONENTE = "TIPO_COMPONENTE";

  private static final String CPLANOS_CODIGO_FUNCAO_AUTORIZADORA = "CODIGO_FUNCAO_AUTORIZADORA";
  private static final String CPLANOS_ACESSO_FUNCAO_AUTORIZADORA = "ACESSO_FUNCAO_AUTORIZADORA";
  private static final String CPLANOS_TODAS_FUNCOES_AUTORIZADORAS = "TODAS_FUNCOES_AUTORIZADORAS";

  private static final String CPLANOS_CODIGO_MERCADOLOGICO = "CODIGO_MERCADOLOGICO";
  private static final String CPLANOS_ACESSO_MERCADOLOGICO = "ACESSO_MERCADOLOGICO";
  private static final String CPLANOS_TODOS_MERCADOLOGICOS = "TODOS_MERCADOLOGICOS";

  private static final String CPLANOS_CODIGO_PRODUTO = "CODIGO_PRODUTO";
  private static final String CPLANOS_DIGITO_VERIFICADOR = "DIGITO_VERIFICADOR";
  private static final String CPLANOS_ACESSO_PRODUTO = "ACESSO_PRODUTO";
  private static final String CPLANOS_TODOS_PRODUTOS = "TODOS_PRODUTOS";

  private static final String CPLANOS_CODIGO_USUARIO = "CODIGO_USUARIO";
  private static final String CPLANOS_ACESSO_USUARIO = "ACESSO_USUARIO";
  private static final String CPLANOS_TODOS_USUARIOS = "TODOS_USUARIOS";

  /**
   * The only mask written to the DadosPlanoAVista candidate alone. Each occurrence appends one
   * receipt-form code.
   */
  private static final String CPLANOSAVISTA_FORMA_RECEBIMENTO = "AVISTA_CODIGO_FORMA_RECEBIMENTO";

  /**
   * APRAZO_ masks apply to the three installment candidates and are never written to the a-vista
   * one.
   */
  private static final String CPLANOSAPRAZO_JUROS_ANO = "APRAZO_JUROS_ANO";
  private static final String CPLANOSAPRAZO_JUROS_MES = "APRAZO_JUROS_MES";

  /**
   * Form code plus customer and store layouts, collected as one group. A pre-scan of the record
   * decides which of the three closes a group.
   */
  private static final String CPLANOSAPRAZO_CODIGO_FORMA_RECEBIMENTO = "APRAZO_CODIGO_FORMA_RECEBIMENTO";
  private static final String CPLANOSAPRAZO_COMPROVANTE_CLIENTE = "APRAZO_COMPROVANTE_CLIENTE";
  private static final String CPLANOSAPRAZO_COMPROVANTE_LOJA = "APRAZO_COMPROVANTE_LOJA";

  private static final String CPLANOSAPRAZO_PERCENTUAL_A_VISTA = "APRAZO_PERCENTUAL_A_VISTA";
  private static final String CPLANOSAPRAZO_PLANO_ENTRADA = "APRAZO_PLANO_ENTRADA";

  /**
   * Matched only so the value can be logged as unused; it is never stored.
   */
  private static final String CPLANOSAPRAZO_ENCEXT_NUM_MAX_PARC = "APRAZO_ENCEXT_NUM_MAX_PARC";

  /**
   * ENCINT_ values are stored through the DadosPlanosAPrazoEncargosInternos view of the three
   * installment candidates.
   */
  private static final String CPLANOSAPRAZO_ENCINT_BASE_CALC_ACRESC = "APRAZO_ENCINT_BASE_CALC_ACRESC";
  private static final String CPLANOSAPRAZO_ENCINT_TIPO_JUROS = "APRAZO_ENCINT_TIPO_JUROS";
  private static final String CPLANOSAPRAZO_ENCINT_CARENCIA_JUROS = "APRAZO_ENCINT_CARENCIA_JUROS";
  private static final String CPLANOSAPRAZO_ENCINT_TAC = "APRAZO_ENCINT_TAC";
  private static final String CPLANOSAPRAZO_ENCINT_ENC_DENTRO_FORA = "APRAZO_ENCINT_ENC_DENTRO_FORA";
  private static final String CPLANOSAPRAZO_ENCINT_DATA_VENC_FIXO = "APRAZO_ENCINT_DATA_VENC_FIXO";
  private static final String CPLANOSAPRAZO_ENCINT_TOTAL_PARC = "APRAZO_ENCINT_TOTAL_PARC";
  private static final String CPLANOSAPRAZO_ENCINT_ADIA_DATA = "APRAZO_ENCINT_ADIA_DATA";

  /**
   * NPF_ masks feed only the fixed-installment candidate. An installment needs a number, a
   * percentage and one due-date form: a fixed date, a fixed day of month, or a days/months offset
   * together with its type indicator.
   */
  private static final String CPLANOSAPRAZO_NPF_PARCELAS_NUMERO = "APRAZO_NPF_PARCELAS_NUMERO";
  private static final String CPLANOSAPRAZO_NPF_PARCELAS_PERCENTUAL = "APRAZO_NPF_PARCELAS_PERCENTUAL";
  private static final String CPLANOSAPRAZO_NPF_PARCELAS_DATA_VENC = "APRAZO_NPF_PARCELAS_DATA_VENC";
  private static final String CPLANOSAPRAZO_NPF_PARCELAS_VENC_DIA_FIXO = "APRAZO_NPF_PARCELAS_VENC_DIA_FIXO";
  private static final String CPLANOSAPRAZO_NPF_PARCELAS_VENC_APOS_X = "APRAZO_NPF_PARCELAS_VENC_APOS_X";
  private static final String CPLANOSAPRAZO_NPF_PARCELAS_TIPO_VENC = "APRAZO_NPF_PARCELAS_TIPO_VENC";
  private static final String CPLANOSAPRAZO_NPF_FATOR = "APRAZO_NPF_FATOR";

  /**
   * NPFPF_ masks feed only the by-range candidate. A start day, an end day and a factor form one
   * FaixaFator.
   */
  private static final String CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_INICIO = "APRAZO_NPFPF_FAIXAS_DIA_INICIO";
  private static final String CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_FIM = "APRAZO_NPFPF_FAIXAS_DIA_FIM";
  private static final String CPLANOSAPRAZO_NPFPF_FAIXAS_FATOR = "APRAZO_NPFPF_FAIXAS_FATOR";
  private static final String CPLANOSAPRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO = "APRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO";
  private static final String CPLANOSAPRAZO_NPFPF_QTD_PARCELAS = "APRAZO_NPFPF_QTD_PARCELAS";

  /**
   * NPV_ masks feed only the variable-installment candidate. The five FAIXAS_ values form one
   * FaixaDias through adicionaNovaFaixa.
   */
  private static final String CPLANOSAPRAZO_NPV_NUM_MAX_PARC = "APRAZO_NPV_NUM_MAX_PARC";
  private static final String CPLANOSAPRAZO_NPV_NUM_MIN_PARC = "APRAZO_NPV_NUM_MIN_PARC";
  private static final String CPLANOSAPRAZO_NPV_VALORES_FIXOS = "APRAZO_NPV_VALORES_FIXOS";
  private static final String CPLANOSAPRAZO_NPV_TOTAL_ENCARGOS = "APRAZO_NPV_TOTAL_ENCARGOS";
  private static final String CPLANOSAPRAZO_NPV_FAIXAS_DIA_INICIAL = "APRAZO_NPV_FAIXAS_DIA_INICIAL";
  private static final String CPLANOSAPRAZO_NPV_FAIXAS_DIA_FINAL = "APRAZO_NPV_FAIXAS_DIA_FINAL";
  private static final String CPLANOSAPRAZO_NPV_FAIXAS_PARA_O_DIA = "APRAZO_NPV_FAIXAS_PARA_O_DIA";
  private static final String CPLANOSAPRAZO_NPV_FAIXAS_NUM_MESES = "APRAZO_NPV_FAIXAS_NUM_MESES";
  private static final String CPLANOSAPRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS = "APRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS";

  /**
   * Pending parts of a variable-installment range, where -1 means the part has not been received.
   * These are instance fields, unlike the other group buffers, so a range left incomplete at the
   * end of one entrada call keeps its values into the next call. A received value of -1 cannot be
   * told apart from a missing one.
   */
  int faixaDiasDiaInicio = -1;
  int faixaDiasDiaFim = -1;
  int faixaDiasParaDia = -1;
  int faixaDiasNumMeses = -1;
	int faixaDiasDiasEntre = -1;

	/**
	 * Guards the one-time load of the four plan-kind labels by inicializaCamposTipo.
	 */
	private boolean inicializouCamposTipo = false;
	/**
	 * Configured label for each plan kind. The labels are the values a CampoTipo field is compared
	 * with, and also the values entrada uses to record which kind the mapped fields imply. They
	 * are null until the first entrada call loads them.
	 */
	private String valorCampoTipoPlanoAVista = null;
	private String valorCampoTipoPlanoParcFixas = null;
	private String valorCampoTipoPlanoParcFixasPorFaixa = null;
	private String valorCampoTipoPlanoParcVariaveis = null;

	/**
	 * Keys passed to ConfiguracoesEntradaSDI.getDescricao to look up the four labels above.
	 */
	private static final String PLANOPAGAMENTO_A_VISTA = "PLANOPAGAMENTO_A_VISTA";
	private static final String PLANOPAGAMENTO_PARCELAS_FIXAS = "PLANOPAGAMENTO_PARCELAS_FIXAS";
	private static final String PLANOPAGAMENTO_PARCELAS_FIXAS_POR_FAIXA = "PLANOPAGAMENTO_PARCELAS_FIXAS_POR_FAIXA";
	private static final String PLANOPAGAMENTO_PARCELAS_VARIAVEIS = "PLANOPAGAMENTO_PARCELAS_VARIAVEIS";


	/**
	 * Writes one variable-installment range once all five pending parts are set. It is called
	 * after each of the five parts arrives, so the call that supplies the last missing part does
	 * the work and every earlier call returns without effect. On success it appends a FaixaDias
	 * entry, tagged with the operation, to the candidate's range vector and resets every part to
	 * -1 so the next range starts empty.
	 */
	private void adicionaNovaFaixa(String operacao, DadosPlanoNumeroParcelasVariaveis dpNumParcVariaveis) throws ExcecaoDadoInvalido
	{
		// All five parts must be present; the order in which they arrived does not matter.
		if (faixaDiasDiaInicio != -1 && faixaDiasDiaFim != -1 && faixaDiasNumMeses != -1 &&
				faixaDiasParaDia != -1 && faixaDiasDiasEntre != -1)
		{
			// A fresh candidate may not have a range vector yet. In that case a new DadoVetor is
			// created and assigned to the candidate further down.
			DadoVetor d = dpNumParcVariaveis.getFaixas();
			if (d == null) d = new DadoVetor();
			DadoOpcaoVetorFaixaDias dov = new DadoOpcaoVetorFaixaDias();
			FaixaDias f = null;
			try {
				// The argument order differs from the field declaration order: start, end, target
				// day, number of months, days between installments. Each validation error from the
				// constructor is rethrown as ExcecaoDadoInvalido carrying the same code, so
				// callers handle a single exception type.
				f = new FaixaDias(faixaDiasDiaInicio, faixaDiasDiaFim, faixaDiasParaDia, faixaDiasNumMeses, faixaDiasDiasEntre);
			} catch (ExcecaoNMesesAposInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo());
			} catch (ExcecaoDiaInicialInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo());
			} catch (ExcecaoDiaFinalInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo());
			} catch (ExcecaoDiaInvalido ex) {
			  throw new ExcecaoDadoInvalido(ex.getCodigo());
			}
			// Every vector entry built in this class is stamped with the operation string chosen
			// in entrada, either inclusao or exclusao.
			dov.setValor(f);
      ((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
			Vector v = d.getValor();
			v.addElement(dov);
			d.setValor(v);
			dpNumParcVariaveis.setFaixas(d);
			// The reset happens only after a successful append. If the constructor throws, the
			// parts stay set and the exception ends the mapping.
			faixaDiasDiaInicio = -1;
			faixaDiasDiaFim = -1;
			faixaDiasDiasEntre = -1;
			faixaDiasNumMeses = -1;
			faixaDiasParaDia = -1;
		}
	}


	/**
	 * Maps one record and returns the candidate whose kind survives the final check. It returns
	 * null when a CampoTipo value matches none of the four labels. The method makes a backward
	 * pre-scan to find which receipt-form field closes a group, then a forward pass that
	 * dispatches each mapped CampoClasse by mask name and reads any CampoTipo. A group member that
	 * repeats before its group closes fails with SDIPE02.
	 */
	public DadosGerais entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper)
 	  throws ExcecaoDadoInvalido, SDIConsistencyException
	{
    CSIDebug.println("#### MapeadorDadosPlanoPagamento.entrada(CampoArquivo[], OperacaoCadastroSDI) ##INICIO##");
		// Stays null unless the final label comparison matches one of the four labels.
		DadosPlanoPagamento dadoRetorno = null;
		// All four candidates are built first because the plan kind is known only after every
		// field has been seen.
		DadosPlanoAVista dpAVista = new DadosPlanoAVista();
		DadosPlanoNumeroParcelasFixas dpNumParcFixas = new DadosPlanoNumeroParcelasFixas();
		DadosPlanoNumeroParcelasFixasPorFaixa dpNumParcFixasPorFaixas = new DadosPlanoNumeroParcelasFixasPorFaixa();
		DadosPlanoNumeroParcelasVariaveis dpNumParcVariaveis = new DadosPlanoNumeroParcelasVariaveis();
		// The group buffers below use -1, null or false to mean "not received yet". A group's
		// members may arrive in any order; the arrival that completes the group writes the entry
		// and resets the buffers.
		int inicioIntervaloDias = -1;
		int fimIntervaloDias = -1;
		String componente = null;
		String macro = null;
		String layoutCliente = null;
		String layoutLoja = null;
		// Receipt-form buffers. ultimoItemForma records which member closes a group: 2 for the
		// form code, 0 for the customer layout, 1 for the store layout.
		int formaRecebimento = -1;
		int ultimoItemForma = -1;
		// Installment buffers: number, percentage, and at most one pending due-date form. The flag
		// tells whether the days/months form has received its type indicator.
		int parcelaNumero = -1;
		CSIBigDecimal parcelaPercentual = null;
		DataVenc parcelaVenc = null;
		DiaFixoMes parcelaDiaFixo = null;
		DiasMesesVenc parcelaDiasMeses = null;
		boolean parcelaJaRecebeuTipoVenc = false;
		// Range-with-factor buffers for the by-range candidate.
		int faixaFatorDiaInicio = -1;
		int faixaFatorDiaFim = -1;
		CSIBigDecimal faixaFatorFator = null;
		// Access buffers, one code/flag pair per access list. The JaRecebeu flags are needed
		// because a false access value would otherwise look the same as a missing one.
		String acesCodigoFuncao = null;
		boolean acesAcessoFuncao = false;
		boolean acesJaRecebeuAcessoFuncao = false;
		String acesCodigoMercadologico = null;
		boolean acesAcessoMercadologico = false;
		boolean acesJaRecebeuAcessoMercadologico = false;
		// Product code and check digit use -1 as the empty marker, so a field carrying -1 looks as
		// if nothing had arrived.
		int acesCodigoProduto = -1;
		int acesDigitoVerificador = -1;
		boolean acesAcessoProduto = false;
		boolean acesJaRecebeuAcessoProduto = false;
		String acesCodigoUsuario = null;
		boolean acesAcessoUsuario = false;
		boolean acesJaRecebeuAcessoUsuario = false;

		// The labels are loaded once per instance. A missing configuration entry becomes
		// SDIConsistencyException SDIPE09, which ends the mapping before any field is read.
		if (!inicializouCamposTipo)
		{
			try {
				inicializaCamposTipo();
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
				throw new SDIConsistencyException("SDIPE09");
			}
		}

		String tipoPlano = null;
		// The default implied kind is a-vista. This read must follow the label load above, because
		// the field is null before it. Each kind-specific field overwrites this value, so the last
		// such field in the record decides the implied kind.
		String tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoAVista;
		String operacao = "inclusao";
		int operacaoLote = 1;
		// Alteration tags vector entries as inclusao but uses 3 as the batch code. Exclusion is
		// the only case that tags entries as exclusao. Any other operation class keeps the
		// inclusion defaults.
		if (oper instanceof OperacaoInclusaoSDI) {
			operacao = "inclusao";
			operacaoLote = 1;
		} else if (oper instanceof OperacaoAlteracaoSDI) {
			operacao = "inclusao";
			operacaoLote = 3;
		} else if (oper instanceof OperacaoExclusaoSDI) {
			operacao = "exclusao";
			operacaoLote = 2;
		}
		CSIDebug.println("\tOperacao e " + operacao);
		// Stored on the instance so that getOperacao reflects the last record mapped.
		setOperacao(operacaoLote);


		// Finds which of forma/comprovante cliente/comprovante loja comes last, closing each group
		CSIDebug.println("\tdeterminando finalizadores.");
		// Backward pre-scan. Walking from the last field, the first mapped field that is a form
		// code, customer layout or store layout sets ultimoItemForma, and the next mapped
		// CampoClasse ends the loop. The member placed last in the record therefore closes every
		// group. Example: order FORMA, CLIENTE, LOJA gives 1, so each LOJA writes the pending form
		// code and customer layout. The loop stops before index 0, so a field in the first
		// position is never considered here.
		for (int i = campos.length - 1; i > 0; i--)
		{
			if (campos[i] instanceof CampoClasse)
			{
				CampoClasse cc = (CampoClasse)campos[i];
				String nomeMascara = cc.getMascaraAtributo().getNome();

				// Fields whose mapearCampo returns false are skipped in both passes.
				if (cc.mapearCampo())
				{
					// Breaking here only ends the scan early, because the first value found from
					// the end is already final. If none of the three masks is found,
					// ultimoItemForma stays -1 and no receipt-form entry is ever written.
					if (ultimoItemForma != -1)
					{
						break;
					}
					if (nomeMascara.equals(CPLANOSAPRAZO_CODIGO_FORMA_RECEBIMENTO))
					{
						ultimoItemForma = 2;
						CSIDebug.println("\tUltimo item para forma comprovante eh a FORMA\n");
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_COMPROVANTE_CLIENTE))
					{
						ultimoItemForma = 0;
						CSIDebug.println("\tUltimo item para forma comprovante eh o CLIENTE\n");
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_COMPROVANTE_LOJA))
					{
						ultimoItemForma = 1;
						CSIDebug.println("\tUltimo item para forma comprovante eh a LOJA\n");
					}
				}
			}
		}



		CSIDebug.println("\tVo processar os dados");
		// Forward pass in record order. Order matters for grouped fields, which are written when
		// their last missing member arrives. It also matters for tipoPlanoPeloMapeamento, where
		// the last kind-specific field wins.
		for (int i = 0; i < campos.length; i++)
		{
			if (campos[i] instanceof CampoClasse)
			{
				CampoClasse cc = (CampoClasse)campos[i];
				String nomeMascara = cc.getMascaraAtributo().getNome();

				if (cc.mapearCampo())
				{
					// Common fields all follow one pattern. The holder already stored on the
					// a-vista candidate is reused (or created), its value is set, and that same
					// holder is stored in all four candidates. Because the four share one holder,
					// reading it from dpAVista is enough. A repeated field overwrites the earlier
					// value.
					if (nomeMascara.equals(CPLANOS_CODIGO))
					{
						CSIDebug.println("\tVo processar os dados --> CODIGO");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tCodigo <>" + valor + "<>\n");

						// The numeric field is converted to int with intValue before being stored.
						DadoInt d = ((DadosPlanoPagamento)dpAVista).getCodigo();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setCodigo(d);
						((DadosPlanoPagamento)dpNumParcFixas).setCodigo(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setCodigo(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setCodigo(d);
					}
					else if (nomeMascara.equals(CPLANOS_NOME))
					{
						CSIDebug.println("\tVo processar os dados --> NOME");
						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tNome(desc) <>" + valor + "<>\n");

						// The text is stored as received, without trimming.
						DadoString d = ((DadosPlanoPagamento)dpAVista).getNome();
						if (d == null) d = new DadoString();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setNome(d);
						((DadosPlanoPagamento)dpNumParcFixas).setNome(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setNome(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setNome(d);
					}
					else if (nomeMascara.equals(CPLANOS_PESO))
					{
						CSIDebug.println("\tVo processar os dados --> PESO");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tPeso <>" + valor + "<>\n");

						DadoInt d = ((DadosPlanoPagamento)dpAVista).getPeso();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setPeso(d);
						((DadosPlanoPagamento)dpNumParcFixas).setPeso(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setPeso(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setPeso(d);
					}
					else if (nomeMascara.equals(CPLANOS_HABILITADO))
					{
						CSIDebug.println("\tVo processar os dados --> HABILITADO");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tHabilitado <>" + valor + "<>\n");

						DadoBoolean d = ((DadosPlanoPagamento)dpAVista).getHabilitado();
						if (d == null) d = new DadoBoolean();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setHabilitado(d);
						((DadosPlanoPagamento)dpNumParcFixas).setHabilitado(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setHabilitado(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setHabilitado(d);
					}
					else if (nomeMascara.equals(CPLANOS_VALOR_MINIMO_UTILIZACAO))
					{
						CSIDebug.println("\tVo processar os dados --> VALOR_MINIMO_UTILIZACAO");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tValor minimo <>" + valor + "<>\n");

						DadoCSIBigDecimal d = ((DadosPlanoPagamento)dpAVista).getValorMinimoUtilizacao();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setValorMinimoUtilizacao(d);
						((DadosPlanoPagamento)dpNumParcFixas).setValorMinimoUtilizacao(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setValorMinimoUtilizacao(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setValorMinimoUtilizacao(d);
					}
					else if (nomeMascara.equals(CPLANOS_VALOR_MAXIMO_UTILIZACAO))
					{
						CSIDebug.println("\tVo processar os dados --> VALOR_MAXIMO_UTILIZACAO");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tValor maximo <>" + valor + "<>\n");
						DadoCSIBigDecimal d = ((DadosPlanoPagamento)dpAVista).getValorMaximoUtilizacao();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setValorMaximoUtilizacao(d);
						((DadosPlanoPagamento)dpNumParcFixas).setValorMaximoUtilizacao(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setValorMaximoUtilizacao(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setValorMaximoUtilizacao(d);
					}
					else if (nomeMascara.equals(CPLANOS_TIPO_DESCONTO))
					{
						CSIDebug.println("\tVo processar os dados --> TIPO_DESCONTO");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tTipo desconto <>" + valor + "<>\n");

						DadoInt d = ((DadosPlanoPagamento)dpAVista).getTipoDesconto();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setTipoDesconto(d);
						((DadosPlanoPagamento)dpNumParcFixas).setTipoDesconto(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setTipoDesconto(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setTipoDesconto(d);
					}
					else if (nomeMascara.equals(CPLANOS_DESCONTO))
					{
						CSIDebug.println("\tVo processar os dados --> DESCONTO");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tDesconto <>" + valor + "<>\n");

						DadoCSIBigDecimal d = ((DadosPlanoPagamento)dpAVista).getDesconto();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setDesconto(d);
						((DadosPlanoPagamento)dpNumParcFixas).setDesconto(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDesconto(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setDesconto(d);
					}
					else if (nomeMascara.equals(CPLANOS_TIPO_ENCARGO))
					{
						CSIDebug.println("\tVo processar os dados --> TIPO_ENCARGO");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tTipo encargo <>" + valor + "<>\n");

						DadoInt d = ((DadosPlanoPagamento)dpAVista).getTipoEncargo();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setTipoEncargo(d);
						((DadosPlanoPagamento)dpNumParcFixas).setTipoEncargo(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setTipoEncargo(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setTipoEncargo(d);
					}
					else if (nomeMascara.equals(CPLANOS_ENCARGO))
					{
						CSIDebug.println("\tVo processar os dados --> ENCARGO");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tEncargo <>" + valor + "<>\n");

						DadoCSIBigDecimal d = ((DadosPlanoPagamento)dpAVista).getEncargo();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanoPagamento)dpAVista).setEncargo(d);
						((DadosPlanoPagamento)dpNumParcFixas).setEncargo(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setEncargo(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setEncargo(d);
					}
					else if (nomeMascara.equals(CPLANOS_VALIDADE_DATA_INICIO))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDADE_DATA_INICIO");
						Data valor = null;
						valor = ((CampoData)cc).getValor();

						CSIDebug.println("\tValid Inicio <>" + valor + "<>\n");

						// Start and end dates arrive as separate fields and are merged into one
						// Periodo, which is reused from the holder when the end date came first.
						// Periodo.setInicio may reject the date; the code of that error is passed
						// on in ExcecaoDadoInvalido.
						DadoPeriodo d = ((DadosPlanoPagamento)dpAVista).getValidade();
						if (d == null) d = new DadoPeriodo();
						Periodo p = d.getValor();
						if (p == null) p = new Periodo();
						try {
							p.setInicio(valor);
						} catch (ExcecaoDataInicialInvalida ex) {
							throw new ExcecaoDadoInvalido(ex.getCodigo());
						}
						d.setValor(p);
						((DadosPlanoPagamento)dpAVista).setValidade(d);
						((DadosPlanoPagamento)dpNumParcFixas).setValidade(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setValidade(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setValidade(d);
					}
					else if (nomeMascara.equals(CPLANOS_VALIDADE_DATA_FIM))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDADE_DATA_FIM");
						Data valor = null;
						valor = ((CampoData)cc).getValor();

						CSIDebug.println("\tValid Fim <>" + valor + "<>\n");

						// Same merging as for the start date. Whichever of the two dates comes
						// second completes the period shared by all four candidates.
						DadoPeriodo d = ((DadosPlanoPagamento)dpAVista).getValidade();
						if (d == null) d = new DadoPeriodo();
						Periodo p = d.getValor();
						if (p == null) p = new Periodo();
						try {
							p.setFim(valor);
						} catch (ExcecaoDataFinalInvalida ex) {
							throw new ExcecaoDadoInvalido(ex.getCodigo());
						}
						d.setValor(p);
						((DadosPlanoPagamento)dpAVista).setValidade(d);
						((DadosPlanoPagamento)dpNumParcFixas).setValidade(d);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setValidade(d);
						((DadosPlanoPagamento)dpNumParcVariaveis).setValidade(d);
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_SEGUNDA))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_SEGUNDA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido Segunda <>" + valor + "<>\n");

						// A false flag adds nothing, so the valid-days vector lists only days
						// flagged true. A day flagged true twice is appended twice.
						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							// A new Semana is built for each flag only to obtain the matching
							// DiaDaSemana value.
							Semana se = new Semana();
							DiaDaSemana ds = se.getSegunda();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
		
							// The element is appended to the holder's Vector, and the Vector is
							// set back. Entries from all seven weekday fields therefore end up in
							// one shared list.
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_TERCA))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_TERCA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido Terca <>" + valor + "<>\n");

						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							Semana se = new Semana();
							DiaDaSemana ds = se.getTerca();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_QUARTA))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_QUARTA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido quarta <>" + valor + "<>\n");

						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							Semana se = new Semana();
							DiaDaSemana ds = se.getQuarta();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_QUINTA))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_QUINTA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido Quinta <>" + valor + "<>\n");

						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							Semana se = new Semana();
							DiaDaSemana ds = se.getQuinta();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_SEXTA))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_SEXTA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido Sexta <>" + valor + "<>\n");

						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							Semana se = new Semana();
							DiaDaSemana ds = se.getSexta();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_SABADO))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_SABADO");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido Sabado <>" + valor + "<>\n");

						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							Semana se = new Semana();
							DiaDaSemana ds = se.getSabado();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_VALIDO_DOMINGO))
					{
						CSIDebug.println("\tVo processar os dados --> VALIDO_DOMINGO");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValido Domingo <>" + valor + "<>\n");

						if (valor)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getDiasValidos();
							if (d == null) d = new DadoVetor();
							Semana se = new Semana();
							DiaDaSemana ds = se.getDomingo();
							DadoOpcaoVetorDiaDaSemana dovds = new DadoOpcaoVetorDiaDaSemana();
							dovds.setValor(ds);
							((DadoOpcaoVetorGeral)dovds).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dovds);
							d.setValor(v);
							((DadosPlanoPagamento)dpAVista).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setDiasValidos(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setDiasValidos(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_DIA_INICIO_INTERVALO_DIA_MES))
					{
						CSIDebug.println("\tVo processar os dados --> DIA_INICIO_INTERVALO_DIA_MES");
						int valor = 0;
						// A second start day before the pending interval closes counts as a
						// duplicate and fails with SDIPE02.
						if (inicioIntervaloDias != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tDia ini intervalo dia_mes <>" + valor + "<>\n");

						inicioIntervaloDias = valor;
						// The interval is written only if the end day is already pending;
						// otherwise the start waits for the end field. Example: start 5 then end
						// 20 writes IntervaloDias(5, 20) when the end arrives, and start 20 after
						// end 5 builds IntervaloDias(20, 5) for the constructor to judge.
						if (fimIntervaloDias != -1)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getIntervalosDiasMesValido();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorIntervaloDias dov = new DadoOpcaoVetorIntervaloDias();
							IntervaloDias inter = null;
							try {
								// Constructor validation errors are rethrown with their own code.
								inter = new IntervaloDias(inicioIntervaloDias, fimIntervaloDias);
							} catch (ExcecaoDiaInicialInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							} catch (ExcecaoDiaFinalInvalido ex) {
                throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
							dov.setValor(inter);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							// Both buffers return to -1 so the next pair can begin. A start or end
							// left unmatched at the end of the record is dropped without error.
							inicioIntervaloDias = -1;
							fimIntervaloDias = -1;
							((DadosPlanoPagamento)dpAVista).setIntervalosDiasMesValido(d);
							((DadosPlanoPagamento)dpNumParcFixas).setIntervalosDiasMesValido(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setIntervalosDiasMesValido(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setIntervalosDiasMesValido(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_DIA_FIM_INTERVALO_DIA_MES))
					{
						CSIDebug.println("\tVo processar os dados --> DIA_FIM_INTERVALO_DIA_MES");
						int valor = 0;
						// Mirrors the start-day case: a second end day while one is pending fails
						// with SDIPE02.
						if (fimIntervaloDias != -1)
						{
              throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tDia fim intervalo dia_mes <>" + valor + "<>\n");

						fimIntervaloDias = valor;
						if (inicioIntervaloDias != -1)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getIntervalosDiasMesValido();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorIntervaloDias dov = new DadoOpcaoVetorIntervaloDias();
							IntervaloDias inter = null;
							try {
								inter = new IntervaloDias(inicioIntervaloDias, fimIntervaloDias);
							} catch (ExcecaoDiaInicialInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							} catch (ExcecaoDiaFinalInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
							dov.setValor(inter);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							inicioIntervaloDias = -1;
							fimIntervaloDias = -1;
							((DadosPlanoPagamento)dpAVista).setIntervalosDiasMesValido(d);
							((DadosPlanoPagamento)dpNumParcFixas).setIntervalosDiasMesValido(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setIntervalosDiasMesValido(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setIntervalosDiasMesValido(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_CODIGO_MACRO_OPERACAO))
					{
						CSIDebug.println("\tVo processar os dados --> CODIGO_MACRO_OPERACAO");
						// Component and macro-operation code form a pair in either field order. A
						// repeat of either before the pair closes fails with SDIPE02.
						if (macro != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tMacro Op <>" + valor + "<>\n");

						// Only the macro code is trimmed; the component value is stored as
						// received.
						if (valor != null) valor = valor.trim();

						macro = valor;
						// The entry always holds the component as its first value and the macro
						// code as its second, whichever field arrived first.
						if (componente != null)
						{
							DadoVetor d = ((DadosPlanoPagamento)dpAVista).getMacroOperacoes();
							if (d == null) d = new DadoVetor();
			        DadoOpcaoVetorStringDuplo dov = new DadoOpcaoVetorStringDuplo();
				    	dov.setValor(componente);
					    dov.setValor2(macro);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
						  java.util.Vector v = d.getValor();
				      v.addElement(dov);
							d.setValor(v);
							componente = null;
							macro = null;
				      ((DadosPlanoPagamento)dpAVista).setMacroOperacoes(d);
							((DadosPlanoPagamento)dpNumParcFixas).setMacroOperacoes(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setMacroOperacoes(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setMacroOperacoes(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_TIPO_COMPONENTE))
					{
						CSIDebug.println("\tVo processar os dados --> TIPO_COMPONENTE");
						// Same duplicate rule as for the macro code, using the component buffer.
						if (componente != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tTipo componente <>" + valor + "<>\n");

						componente = valor;
						if (macro != null)
						{
              DadoVetor d = ((DadosPlanoPagamento)dpAVista).getMacroOperacoes();
				    	if (d == null) d = new DadoVetor();
					    DadoOpcaoVetorStringDuplo dov = new DadoOpcaoVetorStringDuplo();
							dov.setValor(componente);
							dov.setValor2(macro);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
              java.util.Vector v = d.getValor();
              v.addElement(dov);
              d.setValor(v);
			        componente = null;
              macro = null;
              ((DadosPlanoPagamento)dpAVista).setMacroOperacoes(d);
							((DadosPlanoPagamento)dpNumParcFixas).setMacroOperacoes(d);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setMacroOperacoes(d);
							((DadosPlanoPagamento)dpNumParcVariaveis).setMacroOperacoes(d);
						}
					}
					else if (nomeMascara.equals(CPLANOS_CODIGO_FUNCAO_AUTORIZADORA))
					{
						CSIDebug.println("\tVo processar os dados --> CODIGO_FUNCAO_AUTORIZADORA");
						// A function access entry needs both a code and the access flag, and the
						// flag may come before or after the code.
						if (acesCodigoFuncao != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tFuncao Auto <>" + valor + "<>\n");

						acesCodigoFuncao = valor;
						// A null code from the field leaves the buffer null. No entry is written,
						// and a later code is not treated as a duplicate.
						if (acesJaRecebeuAcessoFuncao && acesCodigoFuncao != null)
						{

							// DadoAcessibilidadePlano is shared by all four candidates. It holds
							// the funcoes, mercadologicos, produtos and usuarios vectors plus the
							// all-items switches.
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getFuncoes();
		        	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoFuncao);
							dov.setAcesso(acesAcessoFuncao);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
		        	java.util.Vector v = d.getValor();
		        	v.addElement(dov);
		        	d.setValor(v);
							da.setFuncoes(d);

							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							// Both buffers reset so the next code/flag pair starts empty. The flag
							// value itself stays in acesAcessoFuncao, but it is ignored until the
							// received marker is set again.
							acesJaRecebeuAcessoFuncao = false;
							acesCodigoFuncao = null;
						}
					}
					else if (nomeMascara.equals(CPLANOS_ACESSO_FUNCAO_AUTORIZADORA))
					{
						CSIDebug.println("\tVo processar os dados --> ACESSO_FUNCAO_AUTORIZADORA");
						if (acesJaRecebeuAcessoFuncao)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						// The flag is buffered together with acesJaRecebeuAcessoFuncao so that a
						// false value still counts as received.
						acesAcessoFuncao = ((CampoBoolean)cc).getValor();
						acesJaRecebeuAcessoFuncao = true;

						CSIDebug.println("\tAcesso Funcao Auto <>" + acesAcessoFuncao + "<>\n");

						if (acesJaRecebeuAcessoFuncao && acesCodigoFuncao != null)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getFuncoes();
		        	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoFuncao);
							dov.setAcesso(acesAcessoFuncao);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
		        	java.util.Vector v = d.getValor();
		        	v.addElement(dov);
		        	d.setValor(v);
							da.setFuncoes(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoFuncao = false;
							acesCodigoFuncao = null;
						}
					}
					else if (nomeMascara.equals(CPLANOS_TODAS_FUNCOES_AUTORIZADORAS))
					{
						CSIDebug.println("\tVo processar os dados --> TODAS_FUNCOES_AUTORIZADORAS");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tTodas Funcoes <>" + valor + "<>\n");

						// The all-functions switch is independent of the per-code entries and may
						// appear anywhere in the record; a repeat overwrites it.
						DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
						if (da == null) da = new DadoAcessibilidadePlano();
						da.setTodasFuncoes(valor);
						((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
					}
					else if (nomeMascara.equals(CPLANOS_CODIGO_MERCADOLOGICO))
					{
						CSIDebug.println("\tVo processar os dados --> CODIGO_MERCADOLOGICO");
						if (acesCodigoMercadologico != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tCodigo Mercadologico <>" + valor + "<>\n");

						acesCodigoMercadologico = valor;
						// Same pairing as the function group, writing into the mercadologicos
						// vector.
						if (acesJaRecebeuAcessoMercadologico && acesCodigoMercadologico != null)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getMercadologicos();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoMercadologico);
							dov.setAcesso(acesAcessoMercadologico);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setMercadologicos(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoMercadologico = false;
							acesCodigoMercadologico = null;
						}
					}
					else if (nomeMascara.equals(CPLANOS_ACESSO_MERCADOLOGICO))
					{
						CSIDebug.println("\tVo processar os dados --> ACESSO_MERCADOLOGICO");
						if (acesJaRecebeuAcessoMercadologico)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						// The flag is marked received before the pairing check, so a false value
						// still completes the pair.
						acesAcessoMercadologico = ((CampoBoolean)cc).getValor();
						acesJaRecebeuAcessoMercadologico = true;

						CSIDebug.println("\tAcesso Mercadologico <>" + acesAcessoMercadologico + "<>\n");

						if (acesJaRecebeuAcessoMercadologico && acesCodigoMercadologico != null)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getMercadologicos();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoMercadologico);
							dov.setAcesso(acesAcessoMercadologico);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setMercadologicos(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoMercadologico = false;
							acesCodigoMercadologico = null;
						}
					}
					else if (nomeMascara.equals(CPLANOS_TODOS_MERCADOLOGICOS))
					{
						CSIDebug.println("\tVo processar os dados --> TODOS_MERCADOLOGICOS");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tTodos Mercadologicos <>" + valor + "<>\n");

						DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
						if (da == null) da = new DadoAcessibilidadePlano();
						da.setTodosMercadologicos(valor);
						((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
					}
					else if (nomeMascara.equals(CPLANOS_CODIGO_PRODUTO))
					{
						CSIDebug.println("\tVo processar os dados --> CODIGO_PRODUTO");
						// The product group has three members (code, check digit and access flag),
						// and any of them may close the group by arriving last.
						if (acesCodigoProduto != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tCodigo produto <>" + valor + "<>\n");

						acesCodigoProduto = valor;
						// All three members must be present. The -1 checks use the same sentinel
						// as the buffers' initial values.
						if (acesDigitoVerificador != -1 && acesCodigoProduto != -1 && acesJaRecebeuAcessoProduto)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getProdutos();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							// Code and digit are joined with a hyphen into the entry code; for
							// example, product 1234 with digit 5 becomes 1234-5.
							dov.setCodigo(acesCodigoProduto + "-" + acesDigitoVerificador);
							dov.setAcesso(acesAcessoProduto);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setProdutos(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							// All three product buffers reset together, so the next product starts
							// from scratch.
							acesJaRecebeuAcessoProduto = false;
							acesCodigoProduto = -1;
							acesDigitoVerificador = -1;
						}
					}
					else if (nomeMascara.equals(CPLANOS_DIGITO_VERIFICADOR))
					{
						CSIDebug.println("\tVo processar os dados --> DIGITO_VERIFICADOR");
						int valor = 0;
						if (acesDigitoVerificador != -1)
						{
              throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tDigito Verificador <>" + valor + "<>\n");

						acesDigitoVerificador = valor;
						if (acesDigitoVerificador != -1 && acesCodigoProduto != -1 && acesJaRecebeuAcessoProduto)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getProdutos();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoProduto + "-" + acesDigitoVerificador);
							dov.setAcesso(acesAcessoProduto);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setProdutos(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoProduto = false;
							acesCodigoProduto = -1;
							acesDigitoVerificador = -1;
						}
					}
					else if (nomeMascara.equals(CPLANOS_ACESSO_PRODUTO))
					{
						CSIDebug.println("\tVo processar os dados --> ACESSO_PRODUTO");
						if (acesJaRecebeuAcessoProduto)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						// A false access value is still recorded as received through
						// acesJaRecebeuAcessoProduto.
						acesAcessoProduto = ((CampoBoolean)cc).getValor();
						acesJaRecebeuAcessoProduto = true;

						CSIDebug.println("\tAcesso Produto <>" + acesAcessoProduto + "<>\n");

						if (acesDigitoVerificador != -1 && acesCodigoProduto != -1 && acesJaRecebeuAcessoProduto)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getProdutos();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoProduto + "-" + acesDigitoVerificador);
							dov.setAcesso(acesAcessoProduto);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setProdutos(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoProduto = false;
							acesCodigoProduto = -1;
							acesDigitoVerificador = -1;
						}
					}
					else if (nomeMascara.equals(CPLANOS_TODOS_PRODUTOS))
					{
						CSIDebug.println("\tVo processar os dados --> TODOS_PRODUTOS");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tTodos Produtos <>" + valor + "<>\n");

						DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
						if (da == null) da = new DadoAcessibilidadePlano();
						da.setTodosProdutos(valor);
						((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
					}
					else if (nomeMascara.equals(CPLANOS_CODIGO_USUARIO))
					{
						CSIDebug.println("\tVo processar os dados --> CODIGO_USUARIO");
						if (acesCodigoUsuario != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tCodigo Usuario <>" + valor + "<>\n");

						acesCodigoUsuario = valor;
						// Same pairing as the function group, writing into the usuarios vector.
						if (acesJaRecebeuAcessoUsuario && acesCodigoUsuario != null)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getUsuarios();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoUsuario);
							dov.setAcesso(acesAcessoUsuario);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setUsuarios(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoUsuario = false;
							acesCodigoUsuario = null;
						}
					}
					else if (nomeMascara.equals(CPLANOS_ACESSO_USUARIO))
					{
						CSIDebug.println("\tVo processar os dados --> ACESSO_USUARIO");
						if (acesJaRecebeuAcessoUsuario)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						acesAcessoUsuario = ((CampoBoolean)cc).getValor();
						acesJaRecebeuAcessoUsuario = true;

						CSIDebug.println("\tAcesso Usuario <>" + acesAcessoUsuario + "<>\n");

						if (acesJaRecebeuAcessoUsuario && acesCodigoUsuario != null)
						{
							DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
							if (da == null) da = new DadoAcessibilidadePlano();
							DadoVetor d = da.getUsuarios();
				    	if (d == null) d = new DadoVetor();
							DadoOpcaoVetorAcesso dov = new DadoOpcaoVetorAcesso();
							dov.setCodigo(acesCodigoUsuario);
							dov.setAcesso(acesAcessoUsuario);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
				    	java.util.Vector v = d.getValor();
				    	v.addElement(dov);
				    	d.setValor(v);
							da.setUsuarios(d);
							((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
							((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
							acesJaRecebeuAcessoUsuario = false;
							acesCodigoUsuario = null;
						}
					}
					else if (nomeMascara.equals(CPLANOS_TODOS_USUARIOS))
					{
						CSIDebug.println("\tVo processar os dados --> TODOS_USUARIOS");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tTodos Usuarios <>" + valor + "<>\n");

						// As with the other all-items switches, a repeat overwrites the earlier
						// value.
						DadoAcessibilidadePlano da = ((DadosPlanoPagamento)dpAVista).getAcessibilidade();
						if (da == null) da = new DadoAcessibilidadePlano();
						da.setTodosUsuarios(valor);
						((DadosPlanoPagamento)dpAVista).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcFixasPorFaixas).setAcessibilidade(da);
						((DadosPlanoPagamento)dpNumParcVariaveis).setAcessibilidade(da);
					}
					else if (nomeMascara.equals(CPLANOSAVISTA_FORMA_RECEBIMENTO))
					{
						CSIDebug.println("\tVo processar os dados --> AVISTA_CODIGO_FORMA_RECEBIMENTO");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tA Vista forma recebimento <>" + valor + "<>\n");

						// Each occurrence appends a new entry, so the a-vista candidate can list
						// several receipt forms. The code is stored as the decimal string of the
						// int value.
						DadoVetor d = dpAVista.getFormaRecebimento();
						if (d == null) d = new DadoVetor();
						DadoOpcaoVetorValorString dov = new DadoOpcaoVetorValorString();
						dov.setCodigo(valor + "");
						((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
						java.util.Vector v = d.getValor();
						v.addElement(dov);
						d.setValor(v);
						dpAVista.setFormaRecebimento(d);
						// Because this sets the a-vista label, an a-vista field placed after
						// kind-specific fields resets the implied kind to the default. The default
						// then defers to any CampoTipo value.
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoAVista;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_JUROS_ANO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_JUROS_ANO");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tJuros Ano <>" + valor + "<>\n");

						// Interest rates are shared by the three installment candidates through
						// one holder read from the fixed-installment candidate.
						DadoCSIBigDecimal d = ((DadosPlanosAPrazo)dpNumParcFixas).getTaxaJurosAno();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanosAPrazo)dpNumParcFixas).setTaxaJurosAno(d);
						((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setTaxaJurosAno(d);
						((DadosPlanosAPrazo)dpNumParcVariaveis).setTaxaJurosAno(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_JUROS_MES))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_JUROS_MES");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tJuros Mes <>" + valor + "<>\n");

						DadoCSIBigDecimal d = ((DadosPlanosAPrazo)dpNumParcFixas).getTaxaJurosMes();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanosAPrazo)dpNumParcFixas).setTaxaJurosMes(d);
						((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setTaxaJurosMes(d);
						((DadosPlanosAPrazo)dpNumParcVariaveis).setTaxaJurosMes(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_CODIGO_FORMA_RECEBIMENTO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_CODIGO_FORMA_RECEBIMENTO");
						int valor = 0;
						// A second form code before the pending group closes counts as a
						// duplicate.
						if (formaRecebimento != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tA Prazo cod forma recebi <>" + valor + "<>\n");

						formaRecebimento = valor;
						// The form code's arrival writes the group only when the form code is the
						// closing member; otherwise the code waits for the closing layout field.
						if (ultimoItemForma == 2)
						{
							// formaRecebimento was just assigned, so this is true only when the
							// field value itself is -1.
							if (formaRecebimento == -1)
							{
								throw new ExcecaoDadoInvalido("SDIPE02");
							}
							DadoVetor d = ((DadosPlanosAPrazo)dpNumParcFixas).getFormasRecebimentoComprovante();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorStringDuplo dov = new DadoOpcaoVetorStringDuplo();
							dov.setCodigo(formaRecebimento + "");
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							// A null or blank layout is left unset on the entry; a non-blank one
							// is stored trimmed.
							if (layoutCliente != null && !layoutCliente.trim().equals(""))
							{
			  				dov.setValor(layoutCliente.trim());
							}
							if (layoutLoja != null && !layoutLoja.trim().equals(""))
							{
			  				dov.setValor2(layoutLoja.trim());
							}
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							((DadosPlanosAPrazo)dpNumParcFixas).setFormasRecebimentoComprovante(d);
							((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setFormasRecebimentoComprovante(d);
							((DadosPlanosAPrazo)dpNumParcVariaveis).setFormasRecebimentoComprovante(d);
							// Resetting the three buffers lets the next group begin. A group never
							// reached by its closing member is dropped silently at the end of the
							// record.
							layoutCliente = null;
							layoutLoja = null;
							formaRecebimento = -1;
						}
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_COMPROVANTE_CLIENTE))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_COMPROVANTE_CLIENTE");
						// A second customer layout before the group closes fails with SDIPE02, as
						// does a second store layout.
						if (layoutCliente != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tComprovante cliente <>" + valor + "<>\n");

						layoutCliente = valor;
						// When the customer layout closes the group, a form code must already be
						// pending, otherwise the mapping fails with RE16.
						if (ultimoItemForma == 0)
						{
							if (formaRecebimento == -1)
							{
								throw new ExcecaoDadoInvalido("RE16");
							}
							DadoVetor d = ((DadosPlanosAPrazo)dpNumParcFixas).getFormasRecebimentoComprovante();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorStringDuplo dov = new DadoOpcaoVetorStringDuplo();
							dov.setCodigo(formaRecebimento + "");
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							if (layoutCliente != null && !layoutCliente.trim().equals(""))
							{
								dov.setValor(layoutCliente.trim());
							}
							if (layoutLoja != null && !layoutLoja.trim().equals(""))
							{
								dov.setValor2(layoutLoja.trim());
							}
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							((DadosPlanosAPrazo)dpNumParcFixas).setFormasRecebimentoComprovante(d);
							((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setFormasRecebimentoComprovante(d);
							((DadosPlanosAPrazo)dpNumParcVariaveis).setFormasRecebimentoComprovante(d);
							layoutCliente = null;
							layoutLoja = null;
							formaRecebimento = -1;
						}
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_COMPROVANTE_LOJA))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_COMPROVANTE_LOJA");
						if (layoutLoja != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tComprovante loja <>" + valor + "<>\n");

						layoutLoja = valor;
						// Same as the customer case, with the store layout as the closing member.
						if (ultimoItemForma == 1)
						{
							if (formaRecebimento == -1)
							{
								throw new ExcecaoDadoInvalido("RE16");
							}
							DadoVetor d = ((DadosPlanosAPrazo)dpNumParcFixas).getFormasRecebimentoComprovante();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorStringDuplo dov = new DadoOpcaoVetorStringDuplo();
							dov.setCodigo(formaRecebimento + "");
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							if (layoutCliente != null && !layoutCliente.trim().equals(""))
							{
								dov.setValor(layoutCliente.trim());
							}
							if (layoutLoja != null && !layoutLoja.trim().equals(""))
							{
								dov.setValor2(layoutLoja.trim());
							}
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							((DadosPlanosAPrazo)dpNumParcFixas).setFormasRecebimentoComprovante(d);
							((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setFormasRecebimentoComprovante(d);
							((DadosPlanosAPrazo)dpNumParcVariaveis).setFormasRecebimentoComprovante(d);
							layoutCliente = null;
							layoutLoja = null;
							formaRecebimento = -1;
						}
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_PERCENTUAL_A_VISTA))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_PERCENTUAL_A_VISTA");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tPercentual a Vista <>" + valor + "<>\n");

						// DadoEntrada combines the percentage with the list of entry-plan codes.
						// Both mask types reuse the same object from the fixed-installment
						// candidate and share it with the other two installment candidates.
						DadoEntrada d = ((DadosPlanosAPrazo)dpNumParcFixas).getPercentualValorAVista();
						if (d == null) d = new DadoEntrada();
						// A new DadoCSIBigDecimal replaces the previous percentage each time, so
						// the last occurrence wins without affecting the code list.
						DadoCSIBigDecimal dd = new DadoCSIBigDecimal();
						dd.setValor(valor);
						d.setValor(dd);
						((DadosPlanosAPrazo)dpNumParcFixas).setPercentualValorAVista(d);
						((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setPercentualValorAVista(d);
						((DadosPlanosAPrazo)dpNumParcVariaveis).setPercentualValorAVista(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_PLANO_ENTRADA))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_PLANO_ENTRADA");
						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tPlano entrada (percen a vista) <>" + valor + "<>\n");

						// Each plan-entry field appends one code, passing the field text as
						// received.
						DadoEntrada d = ((DadosPlanosAPrazo)dpNumParcFixas).getPercentualValorAVista();
						if (d == null) d = new DadoEntrada();
						DadoVetor dv = d.getDadoCodigosPlanos();
						if (dv == null) dv = new DadoVetor();
						DadoOpcaoVetorValorString dov = new DadoOpcaoVetorValorString();
						dov.setCodigo(valor);
						((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
						java.util.Vector v = dv.getValor();
						v.addElement(dov);
						dv.setValor(v);
						d.setDadoCodigosPlanos(dv);
						((DadosPlanosAPrazo)dpNumParcFixas).setPercentualValorAVista(d);
						((DadosPlanosAPrazo)dpNumParcFixasPorFaixas).setPercentualValorAVista(d);
						((DadosPlanosAPrazo)dpNumParcVariaveis).setPercentualValorAVista(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCEXT_NUM_MAX_PARC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCEXT_NUM_MAX_PARC");
						// Recognising the mask keeps it out of the unknown-mask branch, but its
						// value is never read.
						CSIDebug.println("======AVISO======  APRAZO_ENCEXT_NUM_MAX_PARC Nao utilizado!!!!!!!!");
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_BASE_CALC_ACRESC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_BASE_CALC_ACRESC");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tBase calc Acres <>" + valor + "<>\n");

						// The cast requires all three installment candidates to be
						// DadosPlanosAPrazoEncargosInternos at run time; otherwise a
						// ClassCastException ends the mapping.
						DadoInt d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getBaseCalculoAcrescimo();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setBaseCalculoAcrescimo(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setBaseCalculoAcrescimo(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setBaseCalculoAcrescimo(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_TIPO_JUROS))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_TIPO_JUROS");
						String valor = ((CampoTexto)cc).getValor();

						CSIDebug.println("\tTipo juros <>" + valor + "<>\n");

						// The code and the description are both derived from the single text
						// field.
						DadosConstante d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getTipoJuros();
						if (d == null) d = new DadosConstante();
						DadoString ds = new DadoString();
						ds.setValor(valor);
						d.setCodigo(ds);
						ds = new DadoString();
						// Only codes 1 and 2 are accepted, described as Juros Simples and Juros
						// Compostos. Any other value fails with SDIPE02 before the candidates
						// receive the holder.
						if (valor.equals("1"))
						{
							ds.setValor("Juros Simples");
						}
						else if (valor.equals("2"))
						{
							ds.setValor("Juros Compostos");
						}
						else
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}
						d.setDescricao(ds);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setTipoJuros(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setTipoJuros(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setTipoJuros(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_CARENCIA_JUROS))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_CARENCIA_JUROS");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tCarencia juros <>" + valor + "<>\n");

						// Carencia, TAC and the three flags below are single values; a repeat
						// overwrites the earlier one.
						DadoInt d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getCarenciaJuros();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setCarenciaJuros(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setCarenciaJuros(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setCarenciaJuros(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_TAC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_TAC");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tTAC <>" + valor + "<>\n");

						DadoCSIBigDecimal d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getTac();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setTac(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setTac(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setTac(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_ENC_DENTRO_FORA))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_ENC_DENTRO_FORA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tImprimir ompro (DENTRO_FORA) <>" + valor + "<>\n");

						// The holder is read from the fixed-installment candidate and shared with
						// the other two, as for every ENCINT_ field.
						DadoBoolean d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getEncargosDentroFora();
						if (d == null) d = new DadoBoolean();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setEncargosDentroFora(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setEncargosDentroFora(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setEncargosDentroFora(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_DATA_VENC_FIXO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_DATA_VENC_FIXO");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tData venc fixo <>" + valor + "<>\n");

						DadoBoolean d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getDataVencimentoFixo();
						if (d == null) d = new DadoBoolean();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setDataVencimentoFixo(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setDataVencimentoFixo(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setDataVencimentoFixo(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_TOTAL_PARC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_TOTAL_PARC");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tTotal parcela <>" + valor + "<>\n");

						DadoCSIBigDecimal d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getTotalParcelas();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setTotalParcelas(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setTotalParcelas(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setTotalParcelas(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_ENCINT_ADIA_DATA))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_ENCINT_ADIA_DATA");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tAdia data <>" + valor + "<>\n");

						DadoBoolean d = ((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).getAdiaData();
						if (d == null) d = new DadoBoolean();
						d.setValor(valor);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixas).setAdiaData(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcFixasPorFaixas).setAdiaData(d);
						((DadosPlanosAPrazoEncargosInternos)dpNumParcVariaveis).setAdiaData(d);
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_PARCELAS_NUMERO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_PARCELAS_NUMERO");
						int valor = 0;
						// A second number before the pending installment is written counts as a
						// duplicate.
						if (parcelaNumero != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tParcelas numero <>" + valor + "<>\n");

						parcelaNumero = valor;
						// An installment is written only when the number and percentage are both
						// pending and a due-date form is ready. Otherwise the values keep waiting,
						// and an installment still incomplete at the end of the record is dropped.
						if (parcelaNumero != -1 && parcelaPercentual != null)
						{
							// Due-date precedence is fixed date, then fixed day of month, then the
							// days/months offset. The offset counts only after its type indicator
							// has arrived, so an offset without TIPO_VENC never completes an
							// installment.
							Vencimento venc = null;
							if (parcelaVenc != null)
							{
								venc = parcelaVenc;
							}
							else if (parcelaDiaFixo != null)
							{
								venc = parcelaDiaFixo;
							}
							else if (parcelaDiasMeses != null && parcelaJaRecebeuTipoVenc)
							{
								venc = parcelaDiasMeses;
							}
							if (venc != null)
							{
								DadoVetor d = dpNumParcFixas.getParcelas();
								if (d == null) d = new DadoVetor();
								DadoOpcaoVetorParcela dov = new DadoOpcaoVetorParcela();
								Parcela par = null;
								try {
									// Parcela validates the number, due date and percentage. Each
									// of its three exceptions is rethrown as ExcecaoDadoInvalido
									// with the original code.
									par = new Parcela(parcelaNumero, venc, parcelaPercentual);
								} catch (ExcecaoInteiroInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoVencimentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoCSIBigDecimalInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								}
								dov.setValor(par);
								((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
								java.util.Vector v = d.getValor();
								v.addElement(dov);
								d.setValor(v);
								// Installments go only to the fixed-installment candidate.
								dpNumParcFixas.setParcelas(d);
								// All six installment buffers reset, including the type flag, so
								// the next installment needs its own due-date form.
								parcelaNumero = -1;
								parcelaPercentual = null;
								parcelaVenc = null;
								parcelaDiaFixo = null;
								parcelaDiasMeses = null;
								parcelaJaRecebeuTipoVenc = false;
							}
						}
						// Set even when no installment has been written yet, so any NPF_ field
						// makes the record imply the fixed-installment kind.
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_PARCELAS_PERCENTUAL))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_PARCELAS_PERCENTUAL");
						CSIBigDecimal valor = null;
						// A second percentage before the pending installment is written fails with
						// SDIPE02.
						if (parcelaPercentual != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tParcelas percentual <>" + valor + "<>\n");

						parcelaPercentual = valor;
						if (parcelaNumero != -1 && parcelaPercentual != null)
						{
							Vencimento venc = null;
							if (parcelaVenc != null)
							{
								venc = parcelaVenc;
							}
							else if (parcelaDiaFixo != null)
							{
								venc = parcelaDiaFixo;
							}
							else if (parcelaDiasMeses != null && parcelaJaRecebeuTipoVenc)
							{
								venc = parcelaDiasMeses;
							}
							if (venc != null)
							{
								DadoVetor d = dpNumParcFixas.getParcelas();
								if (d == null) d = new DadoVetor();
								DadoOpcaoVetorParcela dov = new DadoOpcaoVetorParcela();
								Parcela par = null;
								try {
									par = new Parcela(parcelaNumero, venc, parcelaPercentual);
								} catch (ExcecaoInteiroInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoVencimentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoCSIBigDecimalInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								}
								dov.setValor(par);
								((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
								java.util.Vector v = d.getValor();
								v.addElement(dov);
								d.setValor(v);
								dpNumParcFixas.setParcelas(d);
								parcelaNumero = -1;
								parcelaPercentual = null;
								parcelaVenc = null;
								parcelaDiaFixo = null;
								parcelaDiasMeses = null;
								parcelaJaRecebeuTipoVenc = false;
							}
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_PARCELAS_DATA_VENC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_PARCELAS_DATA_VENC");
						Data valor = null;
						// A fixed date is rejected if any due-date form is already pending, which
						// keeps one due-date form per installment.
						if (parcelaDiaFixo != null || parcelaDiasMeses != null || parcelaVenc != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoData)cc).getValor();

						CSIDebug.println("\tParcelas data venc <>" + valor + "<>\n");

						try {
							// DataVenc may reject the date; its error code is passed on in
							// ExcecaoDadoInvalido.
							parcelaVenc = new DataVenc(valor);
						} catch (ExcecaoDataInvalida ex) {
							throw new ExcecaoDadoInvalido(ex.getCodigo());
						}
						if (parcelaNumero != -1 && parcelaPercentual != null)
						{
							Vencimento venc = null;
							if (parcelaVenc != null)
							{
								venc = parcelaVenc;
							}
							else if (parcelaDiaFixo != null)
							{
								venc = parcelaDiaFixo;
							}
							else if (parcelaDiasMeses != null && parcelaJaRecebeuTipoVenc)
							{
								venc = parcelaDiasMeses;
							}
							if (venc != null)
							{
								DadoVetor d = dpNumParcFixas.getParcelas();
								if (d == null) d = new DadoVetor();
								DadoOpcaoVetorParcela dov = new DadoOpcaoVetorParcela();
								Parcela par = null;
								try {
									par = new Parcela(parcelaNumero, venc, parcelaPercentual);
								} catch (ExcecaoInteiroInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoVencimentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoCSIBigDecimalInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								}
								dov.setValor(par);
								((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
								java.util.Vector v = d.getValor();
								v.addElement(dov);
								d.setValor(v);
								dpNumParcFixas.setParcelas(d);
								parcelaNumero = -1;
								parcelaPercentual = null;
								parcelaVenc = null;
								parcelaDiaFixo = null;
								parcelaDiasMeses = null;
								parcelaJaRecebeuTipoVenc = false;
							}
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_PARCELAS_VENC_DIA_FIXO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_PARCELAS_VENC_DIA_FIXO");
						int valor = 0;
						// The same one-form rule applies to a fixed day of month.
						if (parcelaDiaFixo != null || parcelaDiasMeses != null || parcelaVenc != null)
						{
              throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tParcelas venc dia fixo <>" + valor + "<>\n");

						try {
							// DiaFixoMes may reject the day with ExcecaoInteiroInvalido, whose
							// code is passed on.
							parcelaDiaFixo = new DiaFixoMes(valor);
						} catch (ExcecaoInteiroInvalido ex) {
							throw new ExcecaoDadoInvalido(ex.getCodigo());
						}
						if (parcelaNumero != -1 && parcelaPercentual != null)
						{
							Vencimento venc = null;
							if (parcelaVenc != null)
							{
								venc = parcelaVenc;
							}
							else if (parcelaDiaFixo != null)
							{
								venc = parcelaDiaFixo;
							}
							else if (parcelaDiasMeses != null && parcelaJaRecebeuTipoVenc)
							{
								venc = parcelaDiasMeses;
							}
							if (venc != null)
							{
								DadoVetor d = dpNumParcFixas.getParcelas();
								if (d == null) d = new DadoVetor();
								DadoOpcaoVetorParcela dov = new DadoOpcaoVetorParcela();
								Parcela par = null;
								try {
									par = new Parcela(parcelaNumero, venc, parcelaPercentual);
								} catch (ExcecaoInteiroInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoVencimentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoCSIBigDecimalInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								}
								dov.setValor(par);
								((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
								java.util.Vector v = d.getValor();
								v.addElement(dov);
								d.setValor(v);
								dpNumParcFixas.setParcelas(d);
								parcelaNumero = -1;
								parcelaPercentual = null;
								parcelaVenc = null;
								parcelaDiaFixo = null;
								parcelaDiasMeses = null;
								parcelaJaRecebeuTipoVenc = false;
							}
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_PARCELAS_VENC_APOS_X))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_PARCELAS_VENC_APOS_X");
						int valor = 0;
						// && binds tighter than ||, so the middle test rejects only an offset that
						// is already pending without its type. An offset created by TIPO_VENC can
						// still receive its count here. A pending fixed date or fixed day also
						// causes a rejection.
						if (parcelaDiaFixo != null || parcelaDiasMeses != null && !parcelaJaRecebeuTipoVenc || parcelaVenc != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tParcelas venc apos X <>" + valor + "<>\n");

						// The offset object is created by whichever of VENC_APOS_X and TIPO_VENC
						// comes first, and completed by the other.
						if (parcelaDiasMeses == null)
						{
							try {
								parcelaDiasMeses = new DiasMesesVenc(valor, 0);
							} catch (ExcecaoIndicadorInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
						}
						// The count is stored both when the object was just created and when
						// TIPO_VENC created it earlier.
						parcelaDiasMeses.setDiasMeses(valor);
						if (parcelaNumero != -1 && parcelaPercentual != null)
						{
							Vencimento venc = null;
							if (parcelaVenc != null)
							{
								venc = parcelaVenc;
							}
							else if (parcelaDiaFixo != null)
							{
								venc = parcelaDiaFixo;
							}
							else if (parcelaDiasMeses != null && parcelaJaRecebeuTipoVenc)
							{
								venc = parcelaDiasMeses;
							}
							if (venc != null)
							{
								DadoVetor d = dpNumParcFixas.getParcelas();
								if (d == null) d = new DadoVetor();
								DadoOpcaoVetorParcela dov = new DadoOpcaoVetorParcela();
								Parcela par = null;
								try {
									par = new Parcela(parcelaNumero, venc, parcelaPercentual);
								} catch (ExcecaoInteiroInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoVencimentoInvalido ex) {
                  throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoCSIBigDecimalInvalido ex) {
                  throw new ExcecaoDadoInvalido(ex.getCodigo());
								}
								dov.setValor(par);
								((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
								java.util.Vector v = d.getValor();
								v.addElement(dov);
								d.setValor(v);
								dpNumParcFixas.setParcelas(d);
								parcelaNumero = -1;
								parcelaPercentual = null;
								parcelaVenc = null;
								parcelaDiaFixo = null;
								parcelaDiasMeses = null;
								parcelaJaRecebeuTipoVenc = false;
							}
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_PARCELAS_TIPO_VENC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_PARCELAS_TIPO_VENC");
						int valor = 0;
						// A second type indicator, or one arriving while a fixed date or fixed day
						// is pending, fails with SDIPE02.
						if (parcelaDiaFixo != null || parcelaJaRecebeuTipoVenc || parcelaVenc != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tParcelas tipo venc <>" + valor + "<>\n");

						if (parcelaDiasMeses == null)
						{
							try {
								parcelaDiasMeses = new DiasMesesVenc(valor, 0);
							} catch (ExcecaoIndicadorInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
						}
						try {
							// setIndicador may reject the value with ExcecaoIndicadorInvalido,
							// whose code is passed on.
							parcelaDiasMeses.setIndicador(valor);
						} catch (ExcecaoIndicadorInvalido ex) {
              throw new ExcecaoDadoInvalido(ex.getCodigo());
						}
						// From here the offset can serve as a due date. Example: NUMERO 1,
						// PERCENTUAL 50, VENC_APOS_X 30, TIPO_VENC 1 writes the installment when
						// TIPO_VENC arrives, with the offset as its due date.
						parcelaJaRecebeuTipoVenc = true;
						if (parcelaNumero != -1 && parcelaPercentual != null)
						{
							Vencimento venc = null;
							if (parcelaVenc != null)
							{
								venc = parcelaVenc;
							}
							else if (parcelaDiaFixo != null)
							{
								venc = parcelaDiaFixo;
							}
							else if (parcelaDiasMeses != null && parcelaJaRecebeuTipoVenc)
							{
								venc = parcelaDiasMeses;
							}
							if (venc != null)
							{
								DadoVetor d = dpNumParcFixas.getParcelas();
								if (d == null) d = new DadoVetor();
								DadoOpcaoVetorParcela dov = new DadoOpcaoVetorParcela();
								Parcela par = null;
								try {
									par = new Parcela(parcelaNumero, venc, parcelaPercentual);
								} catch (ExcecaoInteiroInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoVencimentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								} catch (ExcecaoCSIBigDecimalInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo());
								}
								dov.setValor(par);
								((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
								java.util.Vector v = d.getValor();
								v.addElement(dov);
								d.setValor(v);
								dpNumParcFixas.setParcelas(d);
								parcelaNumero = -1;
								parcelaPercentual = null;
								parcelaVenc = null;
								parcelaDiaFixo = null;
								parcelaDiasMeses = null;
								parcelaJaRecebeuTipoVenc = false;
							}
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPF_FATOR))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPF_FATOR");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tA Prazo Fator <>" + valor + "<>\n");

						// The factor belongs to the fixed-installment candidate only, and a repeat
						// overwrites it.
						DadoCSIBigDecimal d = dpNumParcFixas.getFator();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						dpNumParcFixas.setFator(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixas;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_INICIO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPFPF_FAIXAS_DIA_INICIO");
						int valor = 0;
						// The start day, end day and factor of one range may arrive in any order.
						// A repeat of any of them before the range is written fails with SDIPE02.
						if (faixaFatorDiaInicio != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tInicio faixa <>" + valor + "<>\n");
						faixaFatorDiaInicio = valor;
						// The member that fills the last gap writes the range. Example: start 1,
						// end 30, factor 1.05 gives FaixaFator(1, 30, 1.05) when the third of them
						// arrives.
						if (faixaFatorDiaInicio != -1 && faixaFatorDiaFim != -1 && faixaFatorFator != null)
						{
							DadoVetor d = dpNumParcFixasPorFaixas.getFaixas();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorFaixaFator dov = new DadoOpcaoVetorFaixaFator();
							FaixaFator f = null;
							try {
								// FaixaFator may reject the interval with
								// ExcecaoIntervaloFaixaInvalido, whose code is passed on.
								f = new FaixaFator(faixaFatorDiaInicio, faixaFatorDiaFim, faixaFatorFator);
							} catch (ExcecaoIntervaloFaixaInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
							dov.setValor(f);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							dpNumParcFixasPorFaixas.setFaixas(d);
							// The buffers reset only after a successful append, so each range
							// needs all three members again.
							faixaFatorDiaInicio = -1;
							faixaFatorDiaFim = -1;
							faixaFatorFator = null;
						}
						// Any NPFPF_ field makes the record imply the by-range kind, even before a
						// range is complete.
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixasPorFaixa;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_FIM))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPFPF_FAIXAS_DIA_FIM");
						int valor = 0;
						if (faixaFatorDiaFim != -1)
						{
              throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tFim faixa <>" + valor + "<>\n");
						faixaFatorDiaFim = valor;
						if (faixaFatorDiaInicio != -1 && faixaFatorDiaFim != -1 && faixaFatorFator != null)
						{
							DadoVetor d = dpNumParcFixasPorFaixas.getFaixas();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorFaixaFator dov = new DadoOpcaoVetorFaixaFator();
							FaixaFator f = null;
							try {
								f = new FaixaFator(faixaFatorDiaInicio, faixaFatorDiaFim, faixaFatorFator);
							} catch (ExcecaoIntervaloFaixaInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
							dov.setValor(f);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							dpNumParcFixasPorFaixas.setFaixas(d);
							faixaFatorDiaInicio = -1;
							faixaFatorDiaFim = -1;
							faixaFatorFator = null;
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixasPorFaixa;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPFPF_FAIXAS_FATOR))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPFPF_FAIXAS_FATOR");
						CSIBigDecimal valor = null;
						if (faixaFatorFator != null)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tFaixas fator <>" + valor + "<>\n");
						faixaFatorFator = valor;
						if (faixaFatorDiaInicio != -1 && faixaFatorDiaFim != -1 && faixaFatorFator != null)
						{
							DadoVetor d = dpNumParcFixasPorFaixas.getFaixas();
							if (d == null) d = new DadoVetor();
							DadoOpcaoVetorFaixaFator dov = new DadoOpcaoVetorFaixaFator();
							FaixaFator f = null;
							try {
								f = new FaixaFator(faixaFatorDiaInicio, faixaFatorDiaFim, faixaFatorFator);
							} catch (ExcecaoIntervaloFaixaInvalido ex) {
								throw new ExcecaoDadoInvalido(ex.getCodigo());
							}
							dov.setValor(f);
							((DadoOpcaoVetorGeral)dov).setTipoOperacao(operacao);
							java.util.Vector v = d.getValor();
							v.addElement(dov);
							d.setValor(v);
							dpNumParcFixasPorFaixas.setFaixas(d);
							faixaFatorDiaInicio = -1;
							faixaFatorDiaFim = -1;
							faixaFatorFator = null;
						}
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixasPorFaixa;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tPrimeira parcela dia zero <>" + valor + "<>\n");

						// The flag and the quantity below are single values on the by-range
						// candidate; a repeat overwrites the earlier one.
						DadoBoolean d = dpNumParcFixasPorFaixas.getPrimeiraParcelaDiaZero();
						if (d == null) d = new DadoBoolean();
						d.setValor(valor);
						dpNumParcFixasPorFaixas.setPrimeiraParcelaDiaZero(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixasPorFaixa;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPFPF_QTD_PARCELAS))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPFPF_QTD_PARCELAS");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tQtd parcelas <>" + valor + "<>\n");

						DadoInt d = dpNumParcFixasPorFaixas.getQtdeParcelas();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						dpNumParcFixasPorFaixas.setQtdeParcelas(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcFixasPorFaixa;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_NUM_MAX_PARC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPV_NUM_MAX_PARC");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tNum Max Parc <>" + valor + "<>\n");

						// The minimum and maximum counts are stored as separate single values, and
						// the last occurrence of each wins.
						DadoInt d = dpNumParcVariaveis.getNumeroMaxParcelas();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						dpNumParcVariaveis.setNumeroMaxParcelas(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_NUM_MIN_PARC))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPV_NUM_MIN_PARC");
						int valor = 0;
						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tNum min parc <>" + valor + "<>\n");

						DadoInt d = dpNumParcVariaveis.getNumeroMinParcelas();
						if (d == null) d = new DadoInt();
						d.setValor(valor);
						dpNumParcVariaveis.setNumeroMinParcelas(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_VALORES_FIXOS))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPV_VALORES_FIXOS");
						boolean valor = ((CampoBoolean)cc).getValor();

						CSIDebug.println("\tValores fixo <>" + valor + "<>\n");

						// The fixed-values flag and total charges are single values on the
						// variable-installment candidate.
						DadoBoolean d = dpNumParcVariaveis.getValoresFixos();
						if (d == null) d = new DadoBoolean();
						d.setValor(valor);
						dpNumParcVariaveis.setValoresFixos(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_TOTAL_ENCARGOS))
					{
						CSIDebug.println("\tVo processar os dados --> APRAZO_NPV_TOTAL_ENCARGOS");
						CSIBigDecimal valor = null;
						valor = ((CampoNumerico)cc).getValor();

						CSIDebug.println("\tTotal encargos <>" + valor + "<>\n");

						DadoCSIBigDecimal d = dpNumParcVariaveis.getTotalEncargos();
						if (d == null) d = new DadoCSIBigDecimal();
						d.setValor(valor);
						dpNumParcVariaveis.setTotalEncargos(d);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_FAIXAS_DIA_INICIAL))
					{
						CSIDebug.println("\tAtualizaCadastroPlanoPagamento  ------> Vo processar os dados --> APRAZO_NPV_FAIXAS_DIA_INICIAL");
						int valor = 0;
						// The duplicate check uses the instance-level buffer. A start day left
						// over from an earlier record therefore also triggers SDIPE02 here.
						if (faixaDiasDiaInicio != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tVariaveis faixa dia inicial <>" + valor + "<>\n");

						faixaDiasDiaInicio = valor;
						// Each of the five range fields calls adicionaNovaFaixa after storing its
						// part; only the call that supplies the last missing part writes the
						// range.
						this.adicionaNovaFaixa(operacao, dpNumParcVariaveis);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_FAIXAS_DIA_FINAL))
					{
						CSIDebug.println("\tAtualizaCadastroPlanoPagamento  ------> Vo processar os dados --> APRAZO_NPV_FAIXAS_DIA_FINAL");
						int valor = 0;
						// The same instance-level duplicate rule applies to each of the other four
						// range parts.
						if (faixaDiasDiaFim != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tVariaveis faixa dia final <>" + valor + "<>\n");

						faixaDiasDiaFim = valor;
						this.adicionaNovaFaixa(operacao, dpNumParcVariaveis);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS))
					{
						CSIDebug.println("\tAtualizaCadastroPlanoPagamento  ------> Vo processar os dados --> APRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS");
						int valor = 0;
						if (faixaDiasDiasEntre != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tVariaveis dais entre parc <>" + valor + "<>\n");

						faixaDiasDiasEntre = valor;
						this.adicionaNovaFaixa(operacao, dpNumParcVariaveis);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_FAIXAS_NUM_MESES))
					{
						CSIDebug.println("\tAtualizaCadastroPlanoPagamento  ------> Vo processar os dados --> APRAZO_NPV_FAIXAS_NUM_MESES");
						int valor = 0;
						if (faixaDiasNumMeses != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tVariaveis faixa num meses <>" + valor + "<>\n");

						faixaDiasNumMeses = valor;
						this.adicionaNovaFaixa(operacao, dpNumParcVariaveis);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else if (nomeMascara.equals(CPLANOSAPRAZO_NPV_FAIXAS_PARA_O_DIA))
					{
						CSIDebug.println("\tAtualizaCadastroPlanoPagamento  ------> Vo processar os dados --> APRAZO_NPV_FAIXAS_PARA_O_DIA");
						int valor = 0;
						if (faixaDiasParaDia != -1)
						{
							throw new ExcecaoDadoInvalido("SDIPE02");
						}

						valor = ((CampoNumerico)cc).getValor().intValue();

						CSIDebug.println("\tVariaveis faixa para o dia <>" + valor + "<>\n");

						faixaDiasParaDia = valor;
						this.adicionaNovaFaixa(operacao, dpNumParcVariaveis);
						tipoPlanoPeloMapeamento = this.valorCampoTipoPlanoParcVariaveis;
					}
					else
					{
						// Unknown masks are only logged, and the record is still mapped without
						// them.
						CSIDebug.println("\tERRO=>mascara DESCONHECIDA vinda do layout: " + nomeMascara);
					}
				}
			}
			else if (campos[i] instanceof CampoTipo)
			{
				// A CampoTipo field states the plan kind explicitly; a later one overwrites an
				// earlier one.
				CampoTipo ct = (CampoTipo)campos[i];
				tipoPlano = ct.getValor();
				CSIDebug.println("\tTIPO PLANO DE PAGAMENTO = " + tipoPlano);
			}
		}
		// Always sets 13, the same value as the field's initializer.
		setTipoCadastro(13);
    CSIDebug.println("\ttipoPlano = " + tipoPlano);
    CSIDebug.println("\ttipoPlanoPeloMapeamento = " + tipoPlanoPeloMapeamento);

		CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> valida o c\u00f3digo mix do plano");
		String tipoPlanoFinal = null;
		// If the fields imply only the default a-vista kind, an explicit CampoTipo value decides,
		// and without one the default stays. If they imply another kind, the CampoTipo value must
		// equal it ignoring case.
		if (tipoPlanoPeloMapeamento.equalsIgnoreCase(this.valorCampoTipoPlanoAVista)) {
			CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> tipo do plano pelo mapeamento igual ao default");
			if (tipoPlano != null) {
				CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> tem campo tipo, usa campo tipo");
				tipoPlanoFinal = tipoPlano;
			} else {
				CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> n\u00e3o tem campo tipo, usa o valor default mesmo");
				tipoPlanoFinal = tipoPlanoPeloMapeamento;
			}
		} else {
			CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> tipo do plano pelo mapeamento nao eh igual ao default");
			// A missing CampoTipo counts as a mismatch, because equalsIgnoreCase(null) returns
			// false.
			if (!tipoPlanoPeloMapeamento.equalsIgnoreCase(tipoPlano)) {
				CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> inconsistente");
				// SDIPE10 is raised when the record's fields and its declared type disagree.
				throw new SDIConsistencyException("SDIPE10");
			}
			CSIDebug.println("## MapeadorDadosPlanoPagamento.entrada() =====> consistente");
			tipoPlanoFinal = tipoPlanoPeloMapeamento;
		}
		// When the CampoTipo value matches none of the four labels, no branch is taken and null is
		// returned.
		if (tipoPlanoFinal.equalsIgnoreCase(this.valorCampoTipoPlanoAVista))
		{
			CSIDebug.println("\tProcessando o plano a vista  *************  <>" + ((DadosPlanoPagamento)dpAVista).getCodigo().getValor() + "<>");
			dadoRetorno = dpAVista;
		}
		else if (tipoPlanoFinal.equalsIgnoreCase(this.valorCampoTipoPlanoParcFixas))
		{
			CSIDebug.println("\tProcessando o plano com parcelas fixas  *************  <>" + ((DadosPlanoPagamento)dpNumParcFixas).getCodigo().getValor() + "<>");
			dadoRetorno = dpNumParcFixas;
		}
		else if (tipoPlanoFinal.equalsIgnoreCase(this.valorCampoTipoPlanoParcFixasPorFaixa))
		{
			CSIDebug.println("\tProcessando o plano com parcelas fixas por faixa *************  <>" + ((DadosPlanoPagamento)dpNumParcFixasPorFaixas).getCodigo().getValor() + "<>");
			dadoRetorno = dpNumParcFixasPorFaixas;
		}
		else if (tipoPlanoFinal.equalsIgnoreCase(this.valorCampoTipoPlanoParcVariaveis))
		{
			CSIDebug.println("\tProcessando o plano com parcelas variaveis  *************  <>" + ((DadosPlanoPagamento)dpNumParcVariaveis).getCodigo().getValor() + "<>");
			dadoRetorno = dpNumParcVariaveis;
		}

		CSIDebug.println("#### MapeadorDadosPlanoPagamento.entrada(CampoArquivo[], OperacaoCadastroSDI) ##FIM##");
		// The returned candidate still shares its common holders with the three discarded ones.
		return dadoRetorno;
	}

	/**
	 * Returns the batch code from the last entrada call (1, 2 or 3), or -1 if entrada was never
	 * called and setOperacao was not used.
	 */
	public int getOperacao()
	{
		return tipoOperacao;
	}

	/**
	 * Returns 13 in every path of the shown code.
	 */
	public int getTipoCadastro()
	{
		return tipoCadastro;
	}

	/**
	 * Loads the four labels from ConfiguracoesEntradaSDI. The flag is set only after all four
	 * lookups succeed, so a failed lookup makes the next entrada call retry the whole load.
	 */
	private void inicializaCamposTipo() throws ExcecaoObjetoInexistente {
		this.valorCampoTipoPlanoAVista = ConfiguracoesEntradaSDI.getDescricao(PLANOPAGAMENTO_A_VISTA);
		this.valorCampoTipoPlanoParcFixas = ConfiguracoesEntradaSDI.getDescricao(PLANOPAGAMENTO_PARCELAS_FIXAS);
		this.valorCampoTipoPlanoParcFixasPorFaixa = ConfiguracoesEntradaSDI.getDescricao(PLANOPAGAMENTO_PARCELAS_FIXAS_POR_FAIXA);
		this.valorCampoTipoPlanoParcVariaveis = ConfiguracoesEntradaSDI.getDescricao(PLANOPAGAMENTO_PARCELAS_VARIAVEIS);
		this.inicializouCamposTipo = true;
	}

	/**
	 * Public, so callers can set the batch code; entrada overwrites it on every call.
	 */
	public void setOperacao(int newOperacao) {
		tipoOperacao = newOperacao;
	}

	/**
	 * Called only from entrada, always with 13.
	 */
	private void setTipoCadastro(int tipo)
	{
		this.tipoCadastro = tipo;
	}
}
