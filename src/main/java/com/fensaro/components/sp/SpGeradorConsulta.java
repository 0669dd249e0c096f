package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.CalculadorDeLucro;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoVendas;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import java.util.Locale;
import com.fensaro.info.constantes.ParametrosFechamento;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import java.util.Enumeration;
import java.util.Vector;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoConsultaNaoPodeSerGerada;
import java.util.Iterator;
import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import com.fensaro.info.recebimentos.FormasRecebimento;
import java.util.Collection;
import java.util.Hashtable;
import com.fensaro.services.consultas.ConversorConsultaStyleReport;
import com.fensaro.services.consultas.ExcecaoTipoConsultaInvalido;
import com.fensaro.info.constantes.MesesAno;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoEnderecoInvalido;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.InputStream;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import inetsoft.report.Size;
import inetsoft.report.internal.StyleCore;
import java.util.Collections;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosRelatorioSaldoFinanceiro;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import java.awt.Color;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;

/**
 * Builds the ABC query rows for the sales summaries, grouping them by merchandise category and by
 * product and working out each row's percentage share.
 */
public class SpGeradorConsulta extends SP  {
	
	private final static String MSG_DATA_NAO_INFORMADA	= "CONS28";
	
	private final static String MSG_ERRO_BUSCA_BORDEROS_CONFIRMADOS	= "CONS30";
	
	private final static String MSG_ERRO_GERACAO_SALDO_FINANCEIRO	= "CONS29";

	private final static String MSG_LOJA_NAO_INFORMADA				= "CONS27";

	private final static String MSG_MAPA_RESUMO_EXISTEM_DIAS_EM_ABERTO = "MPR007";

	private final static String MSG_MAPA_RESUMO_FECHAMENTO_FISCAL_NAO_REALIZADO = "MPR006";
	
	private final static String MSG_MAPA_RESUMO_MR_ALGUM_DIA_ANTERIOR_NAO_GERADO = "MPR008";
	
	private static final String MSG_DESC = "_DESC";
	private static final String MSG_SOL = "_SOL";
	
	private static String COD_FORMA_CANC_TEF;
	
	private static String MAP_RESUMOS_OFFLINE;
	
	static {
		try{
			COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
		} catch(ExcecaoObjetoInexistente exc){
			COD_FORMA_CANC_TEF="15";
		}
		MAP_RESUMOS_OFFLINE = "MAP_RESUMOS_OFFLINE";
	}
	
	
	private CadastroResumo resumos; // Cadastro de resumos de vendas
	
	private TLog transacoes;		// Transacoes do useCase corrente
	
	private CadastroPlanejamentoVendas planejamentos;	// Cadastro de planejamento de vendas

	private static final String MSG_PERIODO_NULO = "DA12";

	private static final String MSG_PERIODO_INVALIDO = "DA18";
	

	private static final String MSG_ERRO_GERACAO_RELATORIO = "CONS01";
	
	private static final String MSG_TEMPLATE_INVALIDO = "CONS02";	
	
	private static final String MSG_ERRO_VERIFICACAO_FECHAMENTO_DIA = "CONS06";
	
	private static final String MSG_FECHAMENTO_DIA_NAO_REALIZADO = "CONS07";
	
	private static final String MSG_MAPA_RESUMO_DIA_ANTERIOR_NAO_GERADO = "CONS08";
	
	public static final int NAO_SECAO = 0;
	public static final int SECAO = 1;
	
	public static final String CONS02 = "CONS02";
	public static final String CONS03 = "CONS03";
	public static final String CONS10 = "CONS10";
	public static final String CONS11 = "CONS11";
	public static final String CONS12 = "CONS12";
	public static final String CONS13 = "CONS13";
	public static final String CONS14 = "CONS14";
	public static final String CONS15 = "CONS15";
	public static final String CONS16 = "CONS16";
	public static final String CONS17 = "CONS17";
	public static final String CONS18 = "CONS18";
	public static final String EX19 = "EX19";
	public static final String EX21 = "EX21";
	public static final String DA12 = "DA12";
	
	IntRepositorioSaldoMovimento repSaldos;
	
	IntRepositorioDetalhamentoSaldo repDetsSaldos;
	
	IntRepositorioMovimentos repMovimentos;
	
	public SpGeradorConsulta(ConfComponente conf)
	  throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido 
	{
		super(conf);
		try {
			repSaldos = FabricaDALEP.getCadastroSaldoMovimento();
			repDetsSaldos = FabricaDALEP.getCadastroDetalhamentoSaldo();
			repMovimentos = FabricaDALEP.getCadastroMovimento();
		} catch (ExcecaoErroCAD exc) {		
		}
	}	
	
	
	/**
	 * Agrupa resumos consecutivos de mesmo mercadológico e mesma indicação de seção,
	 * totalizando vendas, custo, quantidade e imposto de saída.
	 */
	private ArrayList abcAgrupaPorMercadologico(List listaResumosMercadologicos) throws ExcecaoNaoLocal   {

		ArrayList colecaoResumos = new ArrayList();
		

		CSIBigDecimal totalVendas = CSIBigDecimal.getZero();

		CSIBigDecimal totalCusto = CSIBigDecimal.getZero();

		CSIBigDecimal totalQuantidade = CSIBigDecimal.getZero();

		CSIBigDecimal totalImpostoSaida = CSIBigDecimal.getZero();

		CSIBigDecimal vendaComprado = CSIBigDecimal.getZero();

		CSIBigDecimal vendaServico = CSIBigDecimal.getZero();

		CSIBigDecimal vendaProducao = CSIBigDecimal.getZero();

		CSIBigDecimal vendaMercadoria = CSIBigDecimal.getZero();

		boolean porSecao = false;		
		
		String ultimaLoja=null;

		VigenciaDiaria vigDiaria=null;

		String ultimoMercadologico = null;
		
		boolean ultimaSecao = false;
		
		int ultimoNivel = 0;

		int ultimaQuant = 0;

		ResumoVendasMercadologico resVendasMercadologico;
		
		int i = 0;

		try{
			// Each new key flushes the totals gathered so far, then restarts them from the current
			// record instead of from zero.
			for (i = 0; i < listaResumosMercadologicos.size(); i++) {
			 	resVendasMercadologico =  (ResumoVendasMercadologico)listaResumosMercadologicos.get(i);
			 	
				// The first record seeds the key, so it always falls into the accumulating branch.
				if ( i == 0) {
					ultimoMercadologico = resVendasMercadologico.getMercadologico();
				}
				// porSecao is taken only from a first record of level 1. Otherwise it stays false,
				// and records with per-section set then always start a new group.
				if ((resVendasMercadologico.getNivelMercadologico() == 1) && (i == 0) ){
					porSecao = resVendasMercadologico.getPorSecao();
				}
				if (resVendasMercadologico.getMercadologico().equals(ultimoMercadologico) && (porSecao == resVendasMercadologico.getPorSecao())) {
					ultimaLoja = ((Resumo)resVendasMercadologico).getLoja();
					vigDiaria = (VigenciaDiaria)((Resumo)resVendasMercadologico).getVigencia();
					ultimoMercadologico = resVendasMercadologico.getMercadologico();
					ultimoNivel = resVendasMercadologico.getNivelMercadologico();
					ultimaQuant = resVendasMercadologico.getQtdeClientes();
					ultimaSecao = resVendasMercadologico.getPorSecao();
					totalVendas =  totalVendas.add( ((ResumoVendas)resVendasMercadologico).getValorVendas() );
					totalCusto =  totalCusto.add( ((ResumoVendas)resVendasMercadologico).getValorCusto() );
					totalQuantidade =  totalQuantidade.add( ((ResumoVendas)resVendasMercadologico).getQuantidade() );
					totalImpostoSaida =  totalImpostoSaida.add( ((ResumoVendas)resVendasMercadologico).getImpostoSaida());								
				} else {
					// Store, validity, level and customer count come from the last record of the
					// group. Only the four money and quantity totals are summed.
					ResumoVendasMercadologico res = new ResumoVendasMercadologico(ultimaLoja, vigDiaria, ultimoMercadologico, ultimoNivel, ultimaQuant, totalQuantidade, totalVendas, totalCusto, totalImpostoSaida);
					res.setPorSecao(ultimaSecao);
					colecaoResumos.add(res);
					ultimaLoja = ((Resumo)resVendasMercadologico).getLoja();
					vigDiaria = (VigenciaDiaria)((Resumo)resVendasMercadologico).getVigencia();
					ultimoMercadologico = resVendasMercadologico.getMercadologico();
					ultimoNivel = resVendasMercadologico.getNivelMercadologico();
					ultimaQuant = resVendasMercadologico.getQtdeClientes();
					ultimaSecao = resVendasMercadologico.getPorSecao();
					totalVendas = ((ResumoVendas) resVendasMercadologico).getValorVendas();
					totalCusto = ((ResumoVendas) resVendasMercadologico).getValorCusto();
					totalQuantidade = ((ResumoVendas) resVendasMercadologico).getQuantidade();
					totalImpostoSaida = ((ResumoVendas)resVendasMercadologico).getImpostoSaida();
				}
			}
			// Flushes the last open group. On an empty list this still adds one record, built from
			// the null store, validity and category and the zero totals.
			ResumoVendasMercadologico res = new ResumoVendasMercadologico(ultimaLoja, vigDiaria, ultimoMercadologico, ultimoNivel, ultimaQuant, totalQuantidade, totalVendas, totalCusto, totalImpostoSaida );
			res.setPorSecao(ultimaSecao);
			colecaoResumos.add(res);
			return colecaoResumos;
		}catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			// Invalid data from a summary becomes EX21, while validity or string errors become
			// CONS10.
			throw new ExcecaoNaoLocal(e, "EX21", "", "O valor de vendas de um resumo de Vendas mercadologico está com o valor zero.");
		} catch (ExcecaoVigenciaInvalida e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS10");
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS10");
		}
	} 

	private final int PREST_CONTAS_RQL_COL_COD_FORMA = 0;
	private final int PREST_CONTAS_RQL_COL_STATUS = 1;
	private final int PREST_CONTAS_RQL_COL_DET_FORMA = 2;
	private final int PREST_CONTAS_RQL_COL_COD_PLANO = 3;
	private final int PREST_CONTAS_RQL_COL_DET_PLANO = 4;
	private final int PREST_CONTAS_RQL_COL_QTDE = 5;
	private final int PREST_CONTAS_RQL_COL_VALOR = 5;
	
	private static final String MSG_ERRO_GERACAO_PRESTACAO_CONTAS = "CONS33";

	
	/**
	 * Função efetua todos os cálculos necessários para a geração da linha a ser saída no relatório correspondente a um produto.
	 * Essencialmente, o processamento efetuado é: 
	 * 	-> totalização dos valores de venda, custo, quantidade e impostos de saída contidos na coleção de resumos de produto, para os produtos idênticos presentes
	 * 	-> cálculo-se a participação percentual dos nível superior e do mapa.
	 * @param listaProdutos Coleção de objetos do tipo ResumoVendasProdutos; esses objetos possuem o detalhamento do movimento diário para um determinado produto, por data
	 * @return Lista de linhas (Object[]) na estrutura definida para o relatório de ABC por Produto
	 */
	private ArrayList abcCriaValoresProdutos(List listaProdutos, GrupoConsulta grupoProduto, ParametrosConsultas parametros, ParametrosInternacionalizacao paramInt, CSIBigDecimal total, boolean ehUltimoGrupoProduto) throws ExcecaoNaoLocal {

		ArrayList valoresProduto = new ArrayList();

		String ultimoMerc=null;

		String ultimoNscu = null;
		
		CodGeral ultimoCodigo = null;

		CSIBigDecimal totalVendas = CSIBigDecimal.getZero();

		CSIBigDecimal totalCusto = CSIBigDecimal.getZero();

		CSIBigDecimal totalQuantidade = CSIBigDecimal.getZero();

		CSIBigDecimal totalImpostoSaida = CSIBigDecimal.getZero();

		CSIBigDecimal vendaComprado = CSIBigDecimal.getZero();

		CSIBigDecimal vendaServico = CSIBigDecimal.getZero();

		CSIBigDecimal percNivelSuperior=CSIBigDecimal.getZero();
		
		CSIBigDecimal percNivelSuperiorAcum=CSIBigDecimal.getZero();

		CSIBigDecimal percPeriodo = CSIBigDecimal.getZero();
		
		CSIBigDecimal percPeriodoAcumulado = CSIBigDecimal.getZero();
			
		try {
			ResumoVendasProduto resVendasProduto;
			
			for(int i=0; i < listaProdutos.size(); i++){			
				resVendasProduto = (ResumoVendasProduto)listaProdutos.get(i);
				if(i==0){
					
					// The first product seeds the key, so the first record always accumulates.
					ultimoNscu=((Codigo)resVendasProduto.getProduto()).toString();
				}
				if( ((Codigo)resVendasProduto.getProduto()).toString().equals( ultimoNscu ) ){
					ultimoMerc = resVendasProduto.getMercadologico();
					ultimoNscu = ((Codigo)resVendasProduto.getProduto()).toString();
					ultimoCodigo = resVendasProduto.getProduto();
					totalVendas =  totalVendas.add(((ResumoVendas)resVendasProduto).getValorVendas());
					totalCusto =  totalCusto.add(((ResumoVendas)resVendasProduto).getValorCusto() );
					totalQuantidade =  totalQuantidade.add( ((ResumoVendas)resVendasProduto).getQuantidade());
					totalImpostoSaida =  totalImpostoSaida.add( ((ResumoVendas)resVendasProduto).getImpostoSaida());
				} else {
					Object[] valorProduto = new Object[11];
					int y=0;
					
					// Salva o código do mercadologico apresentado no relatório de produto
					valorProduto[y++]=ultimoMerc;
					
					// Salva o código do NSCU apresentado no relatório de produto
					valorProduto[y++]=ultimoNscu;
					
					//Salva a descricao do produto no relatorio de classe ABC
					ProdutoEP produto = null;
					try {
						// A product missing from the register only prints the trace. The row then
						// uses the default message description and a theoretical margin of zero.
						produto = getConcentradorCadastros().getCadastroProduto().busca(ultimoCodigo);
					}
					catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
					}
					String descricaoTemp = null;
					if (produto != null) 
						descricaoTemp = produto.getDescricaoCompleta();
					else {
						// Produto não encontrado: usa a descrição padrão das mensagens de consulta
						descricaoTemp = 
							MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_014", paramInt.getLocale());
					}
					descricaoTemp=StringUtil.allTrim(descricaoTemp);
					// The description is trimmed and cut to 30 characters to fit the report
					// column.
					if(descricaoTemp.length()>30) descricaoTemp = descricaoTemp.substring(0,30);
					valorProduto[y++] = descricaoTemp;

					// Guarda a quantidade total de vendas
					valorProduto[y++]=totalQuantidade;
					
					// Salva o total de vendas do produto
					valorProduto[y++]=totalVendas;

					// Salva o total de custo do produto
					valorProduto[y++]=totalCusto;
					
					// Calcula a rentabilidade do produto
					CSIBigDecimal lBruto = CalculadorDeLucro.calculaRentabilidade(totalVendas, totalCusto, totalImpostoSaida);

					// Guarda o cálculo da rentabilidade (lucro bruto)
					valorProduto[y++] = lBruto;

					// Adiciona o percentual de participação em relação aos níveis
					// superiores						
					if ( grupoProduto.getGrupoAnterior() != null ) {
						// Element 5 of the parent group's first header line is read as that
						// level's sales total, which is the base for the share.
						CSIBigDecimal valorNivelAnterior = new CSIBigDecimal(grupoProduto.getGrupoAnterior().getLinhaCabecalho(0).getElemento(5));
						// The share is sales times 100 divided by the base, with 2 decimals and
						// rounding mode 4. For example, 1234.56 over 5000 gives 123456 / 5000 =
						// 24.6912, shown as 24.69.
						percNivelSuperior = totalVendas.movePointRight(2);
						percNivelSuperior = percNivelSuperior.divide(valorNivelAnterior,2,4);
						valorProduto[y++] = percNivelSuperior;
						// Keeps a running sum of the rounded shares, so the last row can absorb
						// the rounding residue.
						percNivelSuperiorAcum=percNivelSuperiorAcum.add(percNivelSuperior);

						GrupoConsulta grupoMercadologico = grupoProduto;						
						// Climbs to the topmost group, whose header holds the first-level total.
						while(grupoMercadologico.getGrupoAnterior()!=null)
							grupoMercadologico = grupoMercadologico.getGrupoAnterior();
						
						CSIBigDecimal valorPrimeiroNivel = new CSIBigDecimal(grupoMercadologico.getLinhaCabecalho(0).getElemento(5));
						percPeriodo = totalVendas.movePointRight(2);
						percPeriodo = percPeriodo.divide(valorPrimeiroNivel, 2, 4);
						percPeriodoAcumulado = percPeriodoAcumulado.add(percPeriodo);
						
						valorProduto[y++] = percPeriodo;
					} else {
						// With no parent group there is no upper-level share. The share against
						// the period is taken over the total argument instead.
						valorProduto[y++] = CSIBigDecimal.getZero();
						percPeriodo = totalVendas.movePointRight(2);
						percPeriodo = percPeriodo.divide(total, 2, 4);
						valorProduto[y++] = percPeriodo;
						percPeriodoAcumulado = percPeriodoAcumulado.add(percPeriodo);
					}
					
					valorProduto[y++] = 
						CalculadorDeLucro.calculaMargem(totalVendas, totalCusto, totalImpostoSaida);

					// Margem teórica do produto
					valorProduto[y++]=(produto!=null)?produto.getProduto().getMargemTeorica():CSIBigDecimal.getZero();
					
					valoresProduto.add(valorProduto);
				
					// Starts the next product's totals from the current record.
					ultimoMerc=resVendasProduto.getMercadologico();
					ultimoNscu = ((Codigo)resVendasProduto.getProduto()).toString();
					ultimoCodigo = resVendasProduto.getProduto();
					totalVendas =  ((ResumoVendas)resVendasProduto).getValorVendas();
					totalCusto =  ((ResumoVendas)resVendasProduto).getValorCusto();
					totalQuantidade =  ((ResumoVendas)resVendasProduto).getQuantidade();
					totalImpostoSaida = ((ResumoVendas)resVendasProduto).getImpostoSaida();
				}
			}	
			// Builds the last product's row. Unlike the rows built in the loop, this one also
			// spreads the rounding residue so the shares close at 100.
			Object[] valorProduto = new Object[11];
			int y=0;
			
			// Salva o código do mercadologico apresentado no relatório de produto
			valorProduto[y++]=ultimoMerc;
			
			// Salva o código do NSCU apresentado no relatório de produto
			valorProduto[y++]=ultimoNscu;
			
			//Salva a descricao do produto no relatorio de classe ABC
			ProdutoEP produto = null;
			try {
				produto = getConcentradorCadastros().getCadastroProduto().busca(ultimoCodigo);
			}
			catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			String descricaoTemp = null;
			if (produto != null) 
				descricaoTemp = produto.getDescricaoCompleta();
			else {
				// Produto não encontrado: usa a descrição padrão das mensagens de consulta
				descricaoTemp = 
					MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_014", paramInt.getLocale());
			}
			descricaoTemp=StringUtil.allTrim(descricaoTemp);
			//Copia somente os 30 primeiros caracteres
			if(descricaoTemp.length()>30) descricaoTemp = descricaoTemp.substring(0,30);
			valorProduto[y++] = descricaoTemp;

			// Guarda a quantidade total de vendas
			valorProduto[y++]=totalQuantidade;
			
			// Salva o total de vendas do produto
			valorProduto[y++]=totalVendas;

			// Salva o total de custo do produto
			valorProduto[y++]=totalCusto;
			
			// Calcula a rentabilidade do produto
			CSIBigDecimal lBruto = CalculadorDeLucro.calculaRentabilidade(totalVendas, totalCusto, totalImpostoSaida);

			// Guarda o cálculo da rentabilidade (lucro bruto)
			valorProduto[y++] = lBruto;

			// Adiciona o percentual de participação em relação aos níveis
			// superiores						
			if ( grupoProduto.getGrupoAnterior() != null ) {
				CSIBigDecimal valorNivelAnterior = new CSIBigDecimal(grupoProduto.getGrupoAnterior().getLinhaCabecalho(0).getElemento(5));
				percNivelSuperior = totalVendas.movePointRight(2);
				percNivelSuperior = percNivelSuperior.divide(valorNivelAnterior,2,4);
				percNivelSuperiorAcum = percNivelSuperiorAcum.add(percNivelSuperior); 
				//Faz distribuição da diferença dos parciais
				
				CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percNivelSuperiorAcum);
				// The residue goes into the last row only when the result stays above 0 and at
				// most 100.
				if( ( percNivelSuperior.add(diferenca)).lesserOrEquals( CSIBigDecimal.getCem() ) &&
					( percNivelSuperior.add(diferenca)).greater( CSIBigDecimal.getZero() ) ){
					
					percNivelSuperior=percNivelSuperior.add(diferenca);
					valorProduto[y++] = percNivelSuperior;

				} else {
					CSIBigDecimal percNivelSuperiorTemp;
					// Otherwise it walks back through the earlier rows and adds the residue to the
					// first share at index 7 that stays strictly between 0 and 100. In that case
					// the last row keeps its own share unchanged.
					for(int indice = (valoresProduto.size()-1); indice >=0 ; indice--){
						Object[] linha = (Object[])valoresProduto.get(indice);
						percNivelSuperiorTemp = (CSIBigDecimal)linha[7];
						if(  	(percNivelSuperiorTemp.add(diferenca)).lesser(CSIBigDecimal.getCem()) &&
								(percNivelSuperiorTemp.add(diferenca)).greater(CSIBigDecimal.getZero())){
							linha[7] = percNivelSuperiorTemp.add(diferenca);
							valoresProduto.set(indice,linha);
							break;
						}
					}
					valorProduto[y++] = percNivelSuperior;
				}
				
				
				//Acha o participação em relação ao primeiro nível
				GrupoConsulta grupoMercadologico = grupoProduto;						
				while(grupoMercadologico.getGrupoAnterior()!=null)
					grupoMercadologico = grupoMercadologico.getGrupoAnterior();
				
				CSIBigDecimal valorPrimeiroNivel = new CSIBigDecimal(grupoMercadologico.getLinhaCabecalho(0).getElemento(5));
				percPeriodo = totalVendas.movePointRight(2);
				percPeriodo = percPeriodo.divide(valorPrimeiroNivel, 2, 4);
				
				// For the last product group, the share against the first level is adjusted so
				// that the header's accumulated value (its last element) plus this group's shares
				// comes to exactly 100.
				if (ehUltimoGrupoProduto) {
					CSIBigDecimal acumuladoPrimeiroNivel = new CSIBigDecimal(grupoMercadologico.getLinhaCabecalho(0).getElemento(grupoMercadologico.getLinhaCabecalho(0).getNumeroElementos()-1));
					// For example, if the accumulated value is 60.00, the earlier rows of this
					// group add up to 25.00 and this row is 14.99, then 0.01 is added to this row.
					CSIBigDecimal diferencaPrimeiroNivel = CSIBigDecimal.getCem().subtract(acumuladoPrimeiroNivel.add(percPeriodo.add(percPeriodoAcumulado)));
					percPeriodo = percPeriodo.add(diferencaPrimeiroNivel); 
				}
				
				valorProduto[y++] = percPeriodo;
				
				
			} else {
				//Primeiro e único nível
				valorProduto[y++] = CSIBigDecimal.getZero();
				percPeriodo = totalVendas.movePointRight(2);
				percPeriodo = percPeriodo.divide(total, 2, 4);
				
				// With a single level, the residue is spread over the period share at index 8,
				// with the same rule as for the upper-level share.
				percPeriodoAcumulado = percPeriodoAcumulado.add(percPeriodo);
				CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percPeriodoAcumulado);
				
				if( ( percPeriodo.add(diferenca)).lesserOrEquals( CSIBigDecimal.getCem() ) &&
						( percPeriodo.add(diferenca)).greater( CSIBigDecimal.getZero() ) ){
					
					percPeriodo=percPeriodo.add(diferenca);
					
				} else {
					int indice = (valoresProduto.size()-1);
					CSIBigDecimal percPeriodoTemp;
					// Walks backward from the last stored row until it finds a share that stays
					// strictly between 0 and 100 once the residue is added. The row is written
					// back at indice+1 because indice was already decremented.
					do {
						Object[] linha = (Object[])valoresProduto.get(indice--);
						percPeriodoTemp = (CSIBigDecimal)linha[8];
						if(  	(percPeriodoTemp.add(diferenca)).lesser(CSIBigDecimal.getCem()) &&
								(percPeriodoTemp.add(diferenca)).greater(CSIBigDecimal.getZero())){
							linha[8] = percPeriodoTemp.add(diferenca);
							valoresProduto.set(indice+1,linha);
							break;
						}							
					} while (true);
				}
				
				valorProduto[y++] = percPeriodo;
				
			}
					
			valorProduto[y++] = 
				CalculadorDeLucro.calculaMargem(totalVendas, totalCusto, totalImpostoSaida);

			// Margem teórica do produto
			valorProduto[y++]=(produto!=null)?produto.getProduto().getMargemTeorica():CSIBigDecimal.getZero();				

			valoresProduto.add(valorProduto);	
					
			/* Fim da montagem dos elementos que serão plotados no relatório*/
			return valoresProduto;		
			
		} catch ( ArithmeticException e ) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal( "CONS10", e ), "CONS10", "", "");
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal( "EX19", "", "", e ), "CONS10", "", "");			
		}
	}


    private void abcPreencheGrupoProduto(
                GrupoConsulta grupoProduto, String codMercadologico, ParametrosConsultas parametros,
                ParametrosInternacionalizacao paramInt, CSIBigDecimal vendasGruposMercadologico, boolean ehUltimoGrupoProduto
            ) throws ExcecaoNaoLocal {
        try {
            CSIDebug.println("Buscar resumos de vendas produtos dentro dos intervalos de data e lojas para o mercadologico (ordenados por produto)");
            List listaProdutos = resumos.buscaABCVendasProdutosEmMercadologico(
                                                            parametros.getPeriodo().getInicio(),
                                                            parametros.getPeriodo().getFim(),
                                                            parametros.getLojaInicio(),
                                                            parametros.getLojaFim(),
                                                            codMercadologico
                                                            );
            CSIDebug.println("Fim da busca");

            CSIDebug.println("Armazena temporariamente os valores dos produtos em valoresProdutos");
            ArrayList valoresProdutos = new ArrayList();
            valoresProdutos = abcCriaValoresProdutos(listaProdutos, grupoProduto, parametros, paramInt, vendasGruposMercadologico, ehUltimoGrupoProduto);

            // Calcula a soma desses percentuais (venda do produto / valor de vendas de todos os produtos na consulta
            CSIBigDecimal acumuladoTotal = CSIBigDecimal.getZero();
            for (int i = 0; i < valoresProdutos.size(); i++) {
                Object[] linhaProd = (Object[])valoresProdutos.get(i);
                acumuladoTotal = acumuladoTotal.add((CSIBigDecimal)linhaProd[8]);
            }
            CSIDebug.println("Calcula a soma de todos os percentuais de venda em relacao ao período: " + acumuladoTotal.toString());

            // Atualiza o valor acumulado dos grupos criados anteriormente
            if (vendasGruposMercadologico.equals(CSIBigDecimal.getZero())) {
                CSIDebug.println("Atualiza a soma dos percentuais...");

                GrupoConsulta temp = grupoProduto.getGrupoAnterior();
                while (temp != null) {
                    CSIDebug.println("Atualiza grupo mercadologico: ");

                    ArrayList linhaTemp = temp.getLinhaCabecalho(0).getLinha();
                    for (int i=0; i<linhaTemp.size(); i++)
                        CSIDebug.println("Elemento " + (i+1) + ": " + linhaTemp.get(i));

                    // Atualiza o elemento acumulado
                    CSIBigDecimal ac = new CSIBigDecimal((String)linhaTemp.get(linhaTemp.size()-1));
                    CSIDebug.println("Acumulado: " + ac.toString());

                    ac = ac.add(acumuladoTotal);
                    CSIDebug.println("Acumulado: " + ac.toString());

                    linhaTemp.set(linhaTemp.size()-1, ac.toString());

                    temp = temp.getGrupoAnterior();
                }
            } // Fim da atualizacao do valor dos percentuais
            else {
                    // Faz a percentual de 100%
                    if (!acumuladoTotal.equals(CSIBigDecimal.getCem())) {
                        // Any rounding gap between the sum and 100 goes onto the last row before
                        // sorting. With a sum of 99.98, that row's share gets 0.02 added, so the
                        // column totals exactly 100.
                        CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(acumuladoTotal);

                        // This assumes the product list is not empty. An empty list here throws
                        // IndexOutOfBoundsException.
                        Object[] linhaProd = (Object[])valoresProdutos.get(valoresProdutos.size()-1);
                        linhaProd[8] = ((CSIBigDecimal)linhaProd[8]).add(diferenca);
                        valoresProdutos.set(valoresProdutos.size()-1, linhaProd);
                    }
            } // Fim da colocacao dos percentuais

            // Exibe a linha de cada produto.
            CSIDebug.println("Ordena valores...");
            // Sorting comes after the 100% correction, so the adjusted row can end up in any
            // position in the output.
            ordenaABCVendasProdutos(valoresProdutos, parametros.getClassificacao(), parametros.getOrdenacao());

            CSIBigDecimal acumulado = CSIBigDecimal.getZero();
            for (int i = 0; i < valoresProdutos.size(); i++) {
                Object[] linhaProd = (Object[])valoresProdutos.get(i);
                LinhaConsulta linhaProduto = new LinhaConsulta();
                linhaProduto.incluiElemento(" " + Integer.toString(i + 1));
                linhaProduto.incluiElemento((String)linhaProd[1]);
                String descricao = (String)linhaProd[2];
                // Descriptions are cut to 35 characters to keep the column width fixed.
                if (descricao.length() > 35)
                    descricao = descricao.substring(0, 35);
                linhaProduto.incluiElemento(descricao);
                    CSIBigDecimal quantidade = (CSIBigDecimal)linhaProd[3];
                linhaProduto.incluiElemento(paramInt.numeroToString(quantidade));

                CSIBigDecimal valorTotal = (CSIBigDecimal)linhaProd[4];
                linhaProduto.incluiElemento(paramInt.numeroToString(valorTotal));
                linhaProduto.incluiElemento(paramInt.numeroToString((CSIBigDecimal)linhaProd[5]));
                CSIBigDecimal lucroBruto = (CSIBigDecimal)linhaProd[6];
                linhaProduto.incluiElemento(paramInt.numeroToString(lucroBruto));

                CSIBigDecimal percNivelSuperior = (CSIBigDecimal)linhaProd[7];
                // A zero percentage prints as an empty cell instead of "0".
                if (percNivelSuperior.equals(CSIBigDecimal.getZero()))
                    linhaProduto.incluiElemento("");
                else
                    linhaProduto.incluiElemento(paramInt.numeroToString(percNivelSuperior));

                CSIBigDecimal percPrimeiroPeriodo = (CSIBigDecimal)linhaProd[8];
                if (percPrimeiroPeriodo.equals(CSIBigDecimal.getZero()))
                    linhaProduto.incluiElemento("");
                else
                    linhaProduto.incluiElemento(paramInt.numeroToString(percPrimeiroPeriodo));

                // The running total adds rounded shares, so it matches the figures printed in each
                // row rather than the unrounded values.
                acumulado = acumulado.add(paramInt.arredonda(percPrimeiroPeriodo));
                linhaProduto.incluiElemento(paramInt.numeroToString(acumulado));
                linhaProduto.incluiElemento(paramInt.numeroToString((CSIBigDecimal)linhaProd[9]));
                linhaProduto.incluiElemento(paramInt.numeroToString((CSIBigDecimal)linhaProd[10]));
                grupoProduto.incluiElementoCorpo(linhaProduto);
                // There are two cutoffs, and a zero means that limit is off. With no percentage,
                // output stops after getQuantidade() rows. With no quantity, it stops at the first
                // row that pushes the running total above the percentage, and that row is still
                // printed. When both are zero, every row is printed.
                if (parametros.getPercentual().equals(CSIBigDecimal.getZero()) && i + 1 == parametros.getQuantidade() && parametros.getQuantidade() != 0)
                    break;
                else if (parametros.getQuantidade() == 0 &&
                         acumulado.greater(parametros.getPercentual()) &&
                         !parametros.getPercentual().equals(CSIBigDecimal.getZero())
                         )
                    break;
            }
        } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoNaoLocal(e, "CONS10");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoNaoLocal(e, "CONS19", "", "");
        }
    }

	public boolean enviaRelatEmail(
		int tipo,
		String usuarioFrom,
		String[] usuarios,
		String assunto,
		String mensagem,
		String IdSessao)
		throws ExcecaoLocal {
		boolean retorno = false;
		boolean debug = false;
		String caminho = "";
		String path = "";
		String nomeArquivo = "";

		CSIDebug.println("Entrei no metodo enviaRelatMail()...............", 2);

		Properties propriedades = new Properties();
		try {
			// Seta o endereco do TcpIp do servidor SMTP
			propriedades.put(
				"mail.smtp.host",
				ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
			// Pega sesssao default MailSession
			Session sessaoMail =
				Session.getDefaultInstance(propriedades, null);
			sessaoMail.setDebug(debug);
			// Cria uma Message
			Message email = new MimeMessage(sessaoMail);
			InternetAddress from = new InternetAddress(usuarioFrom);
			email.setFrom(from);
			InternetAddress[] addresses =
				new InternetAddress[usuarios.length];
			// Every recipient is parsed before sending. One malformed address aborts the whole
			// send with SRVEMAIL02.
			for (int i = 0; i < usuarios.length; i++) {
				addresses[i] = new InternetAddress(usuarios[i]);
			}
			email.setRecipients(Message.RecipientType.TO, addresses);
			email.setSubject(assunto);
			// MimeBodyPart é uma parte da mensagem
			// Cria a parte que tem o texto para o conteúdo da mensagem
			MimeBodyPart mimeBodyTextPart = new MimeBodyPart();
			mimeBodyTextPart.setContent(mensagem, "text/plain");
			// Cria a parte que contem um arquivo
			MimeBodyPart mimeBodyAttachPart = new MimeBodyPart();
			CSIDebug.println("_________Atachando o arquivo", 2);

			// The cast assumes this SP's configuration is a ConfSpServers.
			path = ((ConfSpServers)this.getConfiguracao()).getDiretorioReport();
			caminho = path + File.separator;
			// The attachment name is the report type's base name plus the session id plus ".pdf".
			// A type missing from NOMES_ARQUIVOS produces a name beginning with "null".
			nomeArquivo =
				ConstantesConsultas.NOMES_ARQUIVOS.get(
					new Integer(tipo))
					+ IdSessao
					+ ".pdf";

			// Canonicalizing both paths resolves "..", "." and symbolic links, so a session id or
			// a file-name table entry that climbs out of the report directory is rejected before
			// anything is attached.
			if (!arquivoDentroDe(new File(caminho), new File(caminho + nomeArquivo))) {
				throw new ExcecaoLocal("SRVEMAIL03", "", "");
			}

			CSIDebug.println("Arquivo encontrado  ===> " + caminho + nomeArquivo, 2);

			FileDataSource fds =
				new FileDataSource(caminho + nomeArquivo);
			mimeBodyAttachPart.setDataHandler(new DataHandler(fds));
			mimeBodyAttachPart.setFileName(fds.getName());
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mimeBodyTextPart);
			mp.addBodyPart(mimeBodyAttachPart);
			email.setContent(mp);
			Transport.send(email);

			retorno = true;

			CSIDebug.println("_________e-Mail enviado", 2);

		} catch (ExcecaoObjetoInexistente inexistente) {
			throw new ExcecaoLocal("SRVEMAIL01", "parametrosGerais.properties", "");
		} catch (AddressException e) {
			throw new ExcecaoLocal(
				"SRVEMAIL02",
				"Erro em endereço de e-mail",
				"");
		} catch (MessagingException e) {
			throw new ExcecaoLocal("SRVEMAIL03", "", "");
		} catch (IOException e) {
			throw new ExcecaoLocal("SRVEMAIL03", "", "");
		}
		CSIDebug.println("Retornei do metodo enviaRelatMail()...............", 2);
		// This is true only after Transport.send returns. Every failure throws rather than
		// returning false.
		return retorno;
	}

	private static boolean arquivoDentroDe(File base, File arquivo) throws IOException {
		String dir = base.getCanonicalPath();
		// The trailing separator stops a sibling directory sharing the same prefix from passing
		// the check. With base "/rep", "/rep2/x.pdf" would otherwise match "/rep".
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		// A file that does not exist can still pass here, because getCanonicalPath does not
		// require it to exist. Its absence only shows up later, when the message is sent.
		return arquivo.getCanonicalPath().startsWith(dir);
	}

    /**
     * Runs inside two transactions, one on bdResumos and one on bdProdutos. Every path that leaves
     * through an exception rolls back both before rethrowing as ExcecaoNaoLocal. The normal path
     * commits both only after the body is known to be non-empty.
     */
    public Consulta geraABCVendasProdutos(ParametrosConsultas parametros, SessaoComponente sessao)
            throws ExcecaoNaoLocal {
        CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [INICIO]");
        Consulta retorno = new Consulta();

        CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
        CSIBigDecimal totalQuantidade = CSIBigDecimal.getZero();
        CSIBigDecimal totalCusto = CSIBigDecimal.getZero();
        CSIBigDecimal totalImpostoSaida = CSIBigDecimal.getZero();
        CSIBigDecimal lucroBruto = CSIBigDecimal.getZero();
        CSIBigDecimal margem = CSIBigDecimal.getZero();
        CSIBigDecimal totVendasPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal totQuantidadePorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal totCustoPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal totImpostoSaidaPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal lucroBrutoPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal margemPorSecao = CSIBigDecimal.getZero();

        // The company name is read but not used in this method.
        ConfSpServers confSP = (ConfSpServers) this.getConfiguracao();
        confSP.getNomeEmpresa();

        ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        // Empty strings stand in when the store has no name or trade name, so the header never
        // receives null.
        String nomeLoja = "";
        String nomeFantasiaLoja = "";
        try {
            // Only the first store of the range names the header, even when getLojaFim() differs.
            Loja lj = getLoja(parametros.getLojaInicio());
            if (lj.getNome() != null)
                nomeLoja = lj.getNome();
            if (lj.getNomeFantasia() != null)
                nomeFantasiaLoja = lj.getNomeFantasia();
        }
        catch (ExcecaoObjetoInexistente e) {
            // An unknown store aborts the run before any transaction is opened.
            throw new ExcecaoNaoLocal(e);
        }

        CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [cria as primeiras linhas do cabecalho]");
        // The header is built before the transactions start, so it does not depend on them.
        geraABCVendasProdutosCriaCabecalho(parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);
        CADBancoResumo bdResumos = null;
        CADBancoProdutos bdProdutos = null;
        try {
            // The resumos field is replaced on every call. Two concurrent calls on the same
            // instance would share it.
            resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(parametros.getLojaInicio());
            bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(parametros.getLojaInicio());
            bdResumos.beginTransaction(6);
            CadastroMercadologico cadMercadologico = getConcentradorCadastros().getCadastroMercadologico();
            bdProdutos = getConcentradorCadastros().getCadastroBancoProdutos();
            bdProdutos.beginTransaction(6);

            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [TRANSACTION]");
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [cria o rodape]");

            // The footer total for the stores is kept because the ungrouped branch below passes it
            // to abcPreencheGrupoProduto.
            CSIBigDecimal vendasLojas = geraABCVendasProdutosCriaRodape(parametros, sessao, retorno);

            List listaGeralResumos = null;
            ResumoVendasMercadologico resVendasMercadologico = null;
            GrupoConsulta grupoMercadologico = null;
            boolean usuarioComRestricaoDeAcesso = false;
            // A break level of 0 means no grouping: every product goes into one group with no
            // header. Any other value builds the merchandise hierarchy down to that level.
            if (parametros.getNivelQuebra() != 0) {
                // With a starting group, its ancestors are emitted first, so the report shows the
                // path from the top level down to it.
                if (!parametros.getMercadologicoInicio().equals("")) {
                    ArrayList conjSuperMercadologicos = new ArrayList();
                    Mercadologico mercSuperior;
                    try {
                        CSIDebug.println("Vai buscar mercadologico superior");
                        // Only the parent of the starting group enters the list; the starting
                        // group itself is reached later by buscaResumosMercadologicosAteNivel.
                        mercSuperior = cadMercadologico.busca(
                                new ChaveString(parametros.getMercadologicoInicio())
                        ).getMercadologicoSuperior();
                        CSIDebug.println("Buscou...");

                        // The product transaction is closed and reopened around each lookup while
                        // climbing the chain. After the loop it is reopened once, at the line
                        // after this block, for the rest of the run.
                        bdProdutos.commitTransaction();

                        // Collects the ancestors from the nearest parent up to the root. The list
                        // is therefore ordered child first.
                        while (mercSuperior != null) {
                            conjSuperMercadologicos.add(mercSuperior);

                            bdProdutos.beginTransaction(6);
                            mercSuperior = getConcentradorCadastros().getCadastroMercadologico().busca(
                                    new ChaveString(mercSuperior.getCodMercadologico())
                            );
                            mercSuperior = mercSuperior.getMercadologicoSuperior();
                            bdProdutos.commitTransaction();
                        }
                    }
                    catch (ExcecaoObjetoInexistente e) {
                        try {
                            CSIDebug.println("Erro: Mercadologico inicial invalido!!!");
                            e.printStackTrace();
                            bdProdutos.rollbackTransaction();
                            bdResumos.rollbackTransaction();
                        }
                        catch (Exception e1) {
                        }
                        // CONS20 reports a starting group code that is not registered. The
                        // rollbacks are best effort, so a failed rollback does not hide this
                        // error.
                        throw new ExcecaoNaoLocal(e, "CONS20", "", "");
                    }
                    bdProdutos.beginTransaction(6);

                    boolean isPrimeiroGrupo = true;

                    Mercadologico mercadologico = null;
                    // Walks the ancestors backwards, root first, so each one nests under the one
                    // before it. Example: with ancestors [B, A], where A is the root, i=1 handles
                    // A and i=0 handles B.
                    for (int i = conjSuperMercadologicos.size() - 1; i >= 0; i--) {
                        mercSuperior = (Mercadologico) conjSuperMercadologicos.get(i);
                        try {
                            CSIDebug.println("Busca resumos no periodo");
                            listaGeralResumos = this.resumos.buscaResumosMercadologicoNoPeriodo(
                                    parametros.getPeriodo().getInicio(),
                                    parametros.getPeriodo().getFim(),
                                    parametros.getLojaInicio(),
                                    parametros.getLojaFim(),
                                    mercSuperior.getCodMercadologico()
                            );
                            CSIDebug.println("Fim da busca.");
                            // isPrimeiroGrupo stays true only for the root (the last index). Every
                            // later ancestor is attached below the current group instead of at the
                            // top of the body.
                            if (i != (conjSuperMercadologicos.size() - 1)) {// primeira insercao no grupo eh o
                                // mercadologico superior
                                isPrimeiroGrupo = false;
                            }
                            boolean existePorSecao = false;
                            boolean existeResumos = false;
                            // Each summary row is either a normal row (getPorSecao false) or a
                            // per-section row. They are totalled separately, and each kind yields
                            // its own header line.
                            for (int j = 0; j < listaGeralResumos.size(); j++) {
                                resVendasMercadologico = (ResumoVendasMercadologico) listaGeralResumos.get(j);
                                if (resVendasMercadologico.getPorSecao() == false) {
                                    existeResumos = true;
                                    totalVendas = totalVendas.add(((ResumoVendas) resVendasMercadologico).getValorVendas());
                                    totalCusto = totalCusto.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totalQuantidade = totalQuantidade.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totalImpostoSaida = totalImpostoSaida.add(((ResumoVendas) resVendasMercadologico).getImpostoSaida());
                                }
                                else {
                                    existePorSecao = true;
                                    totVendasPorSecao = totVendasPorSecao.add(((ResumoVendas) resVendasMercadologico).getValorVendas());
                                    totCustoPorSecao = totCustoPorSecao.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totQuantidadePorSecao = totQuantidadePorSecao.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totImpostoSaidaPorSecao = totImpostoSaidaPorSecao.add(((ResumoVendas) resVendasMercadologico).getImpostoSaida());
                                }
                            }
                            boolean temAcesso;
                            LinhaConsulta linhaCabMercadologico = null;
                            // A header line is built only when normal rows exist, so
                            // linhaCabMercadologico stays null otherwise.
                            if (existeResumos) {
                                lucroBruto = CalculadorDeLucro.calculaRentabilidade(
                                        totalVendas,
                                        totalCusto,
                                        totalImpostoSaida
                                );
                                margem = CalculadorDeLucro.calculaMargem(
                                        totalVendas,
                                        totalCusto,
                                        totalImpostoSaida
                                );
                                linhaCabMercadologico = new LinhaConsulta();
                                // Element 0 is the line kind: "0" for normal, "1" for per section.
                                // The access scan at the end of the method branches on it.
                                linhaCabMercadologico.incluiElemento(String.valueOf(0));

                                // The code comes from the last summary read in the inner loop, so
                                // it belongs to whichever row came last in listaGeralResumos.
                                String codigo = resVendasMercadologico.getMercadologico();

                                linhaCabMercadologico.incluiElemento(codigo);
                                linhaCabMercadologico.incluiElemento("");

                                getConcentradorCadastros().getCadastroMercadologico().busca(
                                        new ChaveString(codigo)
                                );
                                String descricao;
                                try {
                                    mercadologico = getConcentradorCadastros().getCadastroMercadologico().busca(
                                            new ChaveString(codigo)
                                    );
                                    descricao = mercadologico.getDescricaoCompacta();
                                    descricao = StringUtil.allTrim(descricao);
                                    // Descriptions are cut to 35 characters after trimming. For
                                    // example, a 40-character text keeps its first 35.
                                    if (descricao.length() > 35)
                                        descricao = descricao.substring(0, 35);
                                    linhaCabMercadologico.incluiElemento(descricao);
                                }
                                catch (ExcecaoCADFatal e) {
                                    throw new ExcecaoNaoLocal(
                                            new ExcecaoLocal(
                                                    "EX19",
                                                    "",
                                                    "Erro durante o acesso ao mercadologico: " + codigo,
                                                    e
                                            ),
                                            "CONS10"
                                    );
                                }
                                catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoNaoLocal(
                                            new ExcecaoLocal(
                                                    "EX21",
                                                    "",
                                                    "O mercadologico: " + codigo + "não está cadastrado no banco de produtos",
                                                    e
                                            ),
                                            "CONS10"
                                    );
                                } //end catch ExcecaoObjetoInexistente

                                // Access is checked against the role the session user holds, not
                                // against the user.
                                temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(
                                        new ChaveString(codigo),
                                        new ChaveString(
                                                sessao.getUsuario().getFuncaoExercida().getChaveString()
                                        )
                                );
                                // Without access, the five value columns are left out, so this
                                // line is five elements shorter. The scan at the end therefore
                                // addresses the trailing columns from the end (T-1, T-2, T-3),
                                // never from the start.
                                if (temAcesso) {
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(totalQuantidade)
                                    );
                                    linhaCabMercadologico.incluiElemento(totalVendas.toString());
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(totalCusto)
                                    );
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(lucroBruto)
                                    );
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(margem)
                                    );
                                }
                                else {
                                    usuarioComRestricaoDeAcesso = true;
                                }
                                // The last three elements are always the level order, the access
                                // flag as "true"/"false" and a zero. The final scan depends on
                                // this order.
                                linhaCabMercadologico.incluiElemento(
                                        String.valueOf(
                                                mercadologico.getNivel().getOrdemNivel()
                                        )
                                );
                                linhaCabMercadologico.incluiElemento(String.valueOf(temAcesso));
                                linhaCabMercadologico.incluiElemento(
                                        CSIBigDecimal.getZero().toString()
                                );
                                // The totals are reset after each ancestor so the next ancestor
                                // starts from zero.
                                totalVendas = CSIBigDecimal.getZero();
                                totalQuantidade = CSIBigDecimal.getZero();
                                totalCusto = CSIBigDecimal.getZero();
                                totalImpostoSaida = CSIBigDecimal.getZero();
                                lucroBruto = CSIBigDecimal.getZero();
                                margem = CSIBigDecimal.getZero();
                            }
                            LinhaConsulta linhaCabMercadologicoPorSecao = null;
                            if (existePorSecao) {
                                linhaCabMercadologicoPorSecao = new LinhaConsulta();

                                // Per-section lines always carry the five value columns, whatever
                                // the access flag. The flag is still stored at T-2 for the final
                                // scan.
                                linhaCabMercadologicoPorSecao.incluiElemento(String.valueOf(1));
                                String codigoPorSecao = resVendasMercadologico.getMercadologico();
                                linhaCabMercadologicoPorSecao.incluiElemento(codigoPorSecao);
                                linhaCabMercadologicoPorSecao.incluiElemento("");
                                String descricao;
                                try {
                                    mercadologico = getConcentradorCadastros().getCadastroMercadologico().busca(
                                            new ChaveString(codigoPorSecao)
                                    );
                                    descricao = mercadologico.getDescricaoCompacta();
                                    descricao = StringUtil.allTrim(descricao);
                                    if (descricao.length() > 35)
                                        descricao = descricao.substring(0, 35);
                                    linhaCabMercadologicoPorSecao.incluiElemento(descricao);
                                }
                                catch (ExcecaoCADFatal e) {
                                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", "", "Erro durante o acesso ao mercadologico: " + codigoPorSecao, e), "CONS10");
                                }
                                catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoNaoLocal(
                                            new ExcecaoLocal("EX21", "", "O mercadologico: " + codigoPorSecao + "não está cadastrado no banco de produtos", e), "CONS10");
                                } //end catch ExcecaoObjetoInexistente

                                temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(
                                        new ChaveString(codigoPorSecao),
                                        new ChaveString(sessao.getUsuario().getFuncaoExercida().getChaveString())
                                );

                                lucroBrutoPorSecao = CalculadorDeLucro.calculaRentabilidade(
                                        totVendasPorSecao,
                                        totCustoPorSecao,
                                        totImpostoSaidaPorSecao
                                );
                                margemPorSecao = CalculadorDeLucro.calculaMargem(
                                        totVendasPorSecao,
                                        totCustoPorSecao,
                                        totImpostoSaidaPorSecao
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(totQuantidadePorSecao)
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        totVendasPorSecao.toString()
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(totCustoPorSecao)
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(lucroBrutoPorSecao)
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(margemPorSecao)
                                );
                                if (!(temAcesso)) {
                                    usuarioComRestricaoDeAcesso = true;
                                }
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        String.valueOf(
                                                mercadologico.getNivel().getOrdemNivel()
                                        )
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(String.valueOf(temAcesso));
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        CSIBigDecimal.getZero().toString()
                                );
                                // The per-section totals are not reset here. They go into the next
                                // ancestor's sums.
                                totVendasPorSecao = totVendasPorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getValorVendas()
                                );
                                totCustoPorSecao = totCustoPorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getValorCusto()
                                );

                                totQuantidadePorSecao = totQuantidadePorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getValorCusto()
                                );
                                totImpostoSaidaPorSecao = totImpostoSaidaPorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getImpostoSaida()
                                );
                            }
                            GrupoConsulta grupoAnterior;
                            // The root ancestor opens a new top-level group. When it also has
                            // per-section rows, that line becomes a child group so it stays under
                            // the root.
                            if (isPrimeiroGrupo) {
                                if (existeResumos) {
                                    grupoMercadologico = new GrupoConsulta();
                                    retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologico);
                                    if (existePorSecao) {
                                        grupoAnterior = grupoMercadologico;
                                        grupoMercadologico = new GrupoConsulta();
                                        grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                        grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                        grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologicoPorSecao);
                                    }
                                }
                                else {
                                    // With no normal rows the root still gets a top-level group,
                                    // with a null header line.
                                    grupoMercadologico = new GrupoConsulta();
                                    retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologico);
                                }
                            }
                            else {
                                // Lower ancestors nest one level down for each line emitted. The
                                // normal line comes first and the per-section line goes under it.
                                if (existeResumos) {
                                    grupoAnterior = grupoMercadologico;
                                    grupoMercadologico = new GrupoConsulta();
                                    grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                    grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologico);
                                }
                                if (existePorSecao) {
                                    grupoAnterior = grupoMercadologico;
                                    grupoMercadologico = new GrupoConsulta();
                                    grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                    grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologicoPorSecao);
                                }

                            }//end else

                        }
                        catch (ExcecaoObjetoInexistente inexistente) {
                        }
                    }
                }

                // Returns the summaries for the whole range of groups and stores, from the top
                // level down to the break level.
                List listaResumosMercadologicos;
                try {
                    CSIDebug.println("Busca resumos mercadologicos ateh nivel");
                    listaResumosMercadologicos = resumos.buscaResumosMercadologicosAteNivel(
                            parametros.getPeriodo().getInicio(),
                            parametros.getPeriodo().getFim(),
                            parametros.getLojaInicio(),
                            parametros.getLojaFim(),
                            parametros.getMercadologicoInicio(),
                            parametros.getMercadologicoFim(),
                            parametros.getNivelQuebra()
                    );
                    CSIDebug.println("Fim da busca.");
                }
                catch (ExcecaoObjetoInexistente e) {
                    // CONS19 reports that no summaries exist for the chosen period and range.
                    throw new ExcecaoNaoLocal(e, "CONS19", "", "");
                }

                ArrayList colecaoResumos = new ArrayList();
                // The rows are regrouped by merchandise group before the tree is built. The loop
                // below relies on that order, with parents before their children.
                colecaoResumos = abcAgrupaPorMercadologico(listaResumosMercadologicos);

                Mercadologico mercadologico = null;
                String descricao = "";
                boolean ehUltimoMercadologico = false;

                for (int k = 0; k < colecaoResumos.size(); k++) {
                    resVendasMercadologico = (ResumoVendasMercadologico) colecaoResumos.get(k);
                    // ehUltimoMercadologico marks the last group of a top-level branch. It is true
                    // for the last row, or when the next row is level 1 with a different code. It
                    // is passed on to abcPreencheGrupoProduto.
                    if (k == (colecaoResumos.size() - 1)) {
                        ehUltimoMercadologico = true;
                    }
                    else {
                        ResumoVendasMercadologico proxResumo = (ResumoVendasMercadologico) colecaoResumos.get(
                                k + 1
                        );
                        int nivel = proxResumo.getNivelMercadologico();
                        if (nivel == 1) {
                            String codMercPrimNivel = "";
                            for (int i = 0; i < resVendasMercadologico.getMercadologico().length(); i++) {
                                codMercPrimNivel = codMercPrimNivel
                                        + resVendasMercadologico.getMercadologico().charAt(i);
                            }

                            if ((nivel == 1) && !(codMercPrimNivel.equals(proxResumo.getMercadologico()))) {
                                ehUltimoMercadologico = true;
                            }
                        }
                    }
                    // Rows deeper than the break level are skipped. Only rows at the break level
                    // itself get product groups.
                    if (resVendasMercadologico.getNivelMercadologico() <= parametros.getNivelQuebra()) {

                        LinhaConsulta linhaCalculada = new LinhaConsulta();
                        String codigo = resVendasMercadologico.getMercadologico();

                        boolean temAcesso;
                        try {
                            // Normal rows take their description from the product database.
                            // Per-section rows use a localized label followed by the last level of
                            // the code.
                            if (resVendasMercadologico.getPorSecao() == false) {
                                linhaCalculada.incluiElemento(String.valueOf(0));
                                linhaCalculada.incluiElemento(codigo);
                                linhaCalculada.incluiElemento("");
                                mercadologico = getConcentradorCadastros().getCadastroMercadologico().busca(
                                        new ChaveString(codigo)
                                );
                                descricao = mercadologico.getDescricaoCompacta();
                                descricao = StringUtil.allTrim(descricao);
                                if (descricao.length() > 35)
                                    descricao = descricao.substring(0, 35);
                            }
                            else {
                                linhaCalculada.incluiElemento(String.valueOf(1));
                                linhaCalculada.incluiElemento(codigo);
                                linhaCalculada.incluiElemento("");

                                descricao = MensagensConsultas.getDescricao(
                                        "REL_VENDAS_MERCADOLOGICO_026",
                                        paramInt.getLocale()
                                );
                                descricao = descricao + " "
                                        + ResumoVendasMercadologico.getUltimoNivel(codigo);
                            }
                        }
                        catch (ExcecaoObjetoInexistente e) {
                            throw new ExcecaoNaoLocal(
                                    new ExcecaoLocal(
                                            "EX21",
                                            "",
                                            "O mercadologico: " + codigo + "n\u00e3o est\u00e1 cadastrado no banco de produtos",
                                            e
                                    ),
                                    "CONS10"
                            );
                        }
                        catch (ExcecaoCADFatal e) {
                            throw new ExcecaoNaoLocal(
                                    new ExcecaoLocal(
                                            "EX19",
                                            "",
                                            "Erro durante o acesso ao mercadologico: " + codigo,
                                            e
                                    ),
                                    "CONS10"
                            );
                        }
                        // Here the value columns are always present, so for these rows T-2 is the
                        // access flag and T-3 is the level, whatever access the user has.
                        linhaCalculada.incluiElemento(descricao);
                        temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(
                                new ChaveString(codigo),
                                new ChaveString(
                                        sessao.getUsuario().getFuncaoExercida().getChaveString()
                                )
                        );

                        linhaCalculada.incluiElemento(
                                paramInt.numeroToString(((ResumoVendas) resVendasMercadologico).getQuantidade())
                        );
                        linhaCalculada.incluiElemento(
                                ((ResumoVendas) resVendasMercadologico).getValorVendas().toString()
                        );
                        linhaCalculada.incluiElemento(
                                paramInt.numeroToString(((ResumoVendas) resVendasMercadologico).getValorCusto())
                        );
                        lucroBruto = CalculadorDeLucro.calculaRentabilidade(
                                ((ResumoVendas) resVendasMercadologico).getValorVendas(),
                                ((ResumoVendas) resVendasMercadologico).getValorCusto(),
                                ((ResumoVendas) resVendasMercadologico).getImpostoSaida()
                        );
                        linhaCalculada.incluiElemento(paramInt.numeroToString(lucroBruto));
                        if (!(temAcesso)) {
                            usuarioComRestricaoDeAcesso = true;
                        }
                        else {
                            CSIDebug.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                            CSIDebug.println(
                                    "----- usuário não tem acesso ao mercadológico: " + codigo
                            );
                            CSIDebug.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                        linhaCalculada.incluiElemento(
                                String.valueOf(mercadologico.getNivel().getOrdemNivel())
                        );
                        linhaCalculada.incluiElemento(String.valueOf(temAcesso));
                        // The same three trailing elements as the header lines, in the same order:
                        // level, access flag, zero.
                        linhaCalculada.incluiElemento(CSIBigDecimal.getZero().toString());
                        CSIDebug.println("Cria grupo mercadologico e insere no corpo da consulta");

                        // The first row of an otherwise empty body starts the tree at the top.
                        if ((k == 0) && (retorno.getNumeroElementosCorpoConsulta() == 0)) {
                            grupoMercadologico = new GrupoConsulta();
                            retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                            grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                        }
                        else {
                            // The current group's code sits in element 1 of its first header line.
                            // It is compared with the new code to decide how far up the tree to
                            // go.
                            int indNivelDiferenca = ResumoVendasMercadologico.comparaNivelMercadologico(
                                    grupoMercadologico.getLinhaCabecalho(0).getElemento(1), codigo
                            );
                            CSIDebug.println(indNivelDiferenca);

                            // A difference other than 1 means the new code is not a direct child,
                            // so the cursor climbs before attaching. The loop climbs voltaNiveis +
                            // 1 parents. For example, a group at level 3 with a difference of 2
                            // gives voltaNiveis 1, so it climbs two parents. When the difference
                            // equals the group level, voltaNiveis becomes -1 and the loop does not
                            // climb.
                            if (indNivelDiferenca != 1) {
                                int nivelMercGrupo = ResumoVendasMercadologico.getNiveisMercGrupo(
                                        grupoMercadologico.getLinhaCabecalho(0).getElemento(1)
                                );
                                int voltaNiveis = nivelMercGrupo - indNivelDiferenca;
                                if (voltaNiveis == 0) // é do mesmo nivel
                                    voltaNiveis--;

                                for (int i = voltaNiveis; i >= 0; i--) {
                                    grupoMercadologico = grupoMercadologico.getGrupoAnterior();
                                }

                                GrupoConsulta grupoAnterior = grupoMercadologico;
                                grupoMercadologico = new GrupoConsulta();
                                grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                                grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                grupoMercadologico.setGrupoAnterior(grupoAnterior);
                            }
                            else {
                                // insere o elemento como primeiro elemento do corpo do
                                // grupo atual
                                if (retorno.getNumeroElementosCorpoConsulta() == 0) {
                                    grupoMercadologico = new GrupoConsulta();
                                    retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                                }
                                else {
                                    GrupoConsulta grupoAnterior = grupoMercadologico;
                                    grupoMercadologico = new GrupoConsulta();
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                                    grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                    grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                }
                            }

                            CSIDebug.println("==>testa insercao do grupo mercadologico");
                            // This only logs the chain of codes from the new group up to the root.
                            // It does not change the tree.
                            GrupoConsulta testeSuperMercadologico = grupoMercadologico;
                            if (testeSuperMercadologico != null) {
                                while (testeSuperMercadologico != null) {
                                    CSIDebug.println(
                                            testeSuperMercadologico.getLinhaCabecalho(0).getElemento(1)
                                    );
                                    testeSuperMercadologico = testeSuperMercadologico.getGrupoAnterior();
                                }
                            }
                        }
                        // At the break level a product group is hung under the merchandise group.
                        // Only normal rows are filled with products; per-section rows get an empty
                        // product group.
                        if (resVendasMercadologico.getNivelMercadologico() == parametros.getNivelQuebra()) {
                            GrupoConsulta grupoProduto = new GrupoConsulta();
                            grupoMercadologico.incluiElementoCorpo(grupoProduto);
                            grupoProduto.setGrupoAnterior(grupoMercadologico);
                            if (!(resVendasMercadologico.getPorSecao())) {
                                abcPreencheGrupoProduto(
                                        grupoProduto,
                                        resVendasMercadologico.getMercadologico(),
                                        parametros,
                                        paramInt,
                                        CSIBigDecimal.getZero(),
                                        ehUltimoMercadologico
                                );
                                // The flag is cleared once used, so only one product group
                                // receives true for each branch end.
                                if (ehUltimoMercadologico)
                                    ehUltimoMercadologico = false;
                            }
                        }
                    }
                }
            }
            else {
                // Without a break level, all products go into one top-level group with no header.
                // It receives the stores' sales total from the footer.
                GrupoConsulta grupoProduto = new GrupoConsulta();
                retorno.incluiElementoCorpoConsulta(grupoProduto);
                abcPreencheGrupoProduto(grupoProduto, null, parametros, paramInt, vendasLojas, true);
            }

            LinhaConsulta linhaCabecalho8 = new LinhaConsulta();
            linhaCabecalho8.incluiElemento(
                    MensagensConsultas.getDescricao(
                            "REL_GERAL_CAB_PAG_017",
                            locale
                    )
            );
            linhaCabecalho8.incluiElemento(sessao.getUsuario().getNome());
            CSIDebug.println("Verifica restricoes de acesso...");
            // The page header gets a warning text when any line was emitted without access.
            if (usuarioComRestricaoDeAcesso) {
                linhaCabecalho8.incluiElemento(
                        MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_030", locale)
                );
            }
            else {
                linhaCabecalho8.incluiElemento("");
            }
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho8);

            // Verifica se existem restrições de acesso no corpo da consulta

            CSIDebug.println("Verifica restri\u00e7\u00f5es de acesso...");
            // The scan walks only the top-level body elements and removes groups the user cannot
            // see. indiceCorpo advances on each read and steps back after each removal, so no
            // element is skipped.
            int indiceCorpo = 0;
            boolean percorrerCorpo = true;
            // percorre todo o corpo da consulta retorno
            while (percorrerCorpo == true) {
                CSIDebug.println("---------------------------------------------------");
                CSIDebug.println("indiceCorpo: " + indiceCorpo);
                CSIDebug.println(
                        "retorno.getNumeroElementosCorpoConsulta(): "
                                + retorno.getNumeroElementosCorpoConsulta()
                );

                if (indiceCorpo < retorno.getNumeroElementosCorpoConsulta()) {
                    CSIDebug.println("Pega proximo elemento da consulta...");
                    // realiza o casting para pegar o proximo elemento do Corpo da
                    // consulta (sempre mercadologico ou produto)
                    GrupoConsulta grupoConsulta = (GrupoConsulta) retorno.getElementoCorpoConsulta(
                            indiceCorpo++
                    );

                    // testa se o elemento possui um cabecalho (sera mercadologico
                    // sempre)
                    if (grupoConsulta.getNumeroLinhasCabecalho() > 0) {
                        CSIDebug.println("Elemento é um grupo mercadológico...");
                        // pega a linha com o código e a descrição do mercadológico
                        LinhaConsulta linhaMercadologico = grupoConsulta.getLinhaCabecalho(0);
                        // quantidade de elementos na linha
                        int tamanho = linhaMercadologico.getNumeroElementos();
                        // testa caso seja linha por seção
                        if (linhaMercadologico.getElemento(0).equals(String.valueOf(1))) {
                            // A per-section group with "false" at T-2 is removed. The index is
                            // stepped back first so it points at the removed slot.
                            if (linhaMercadologico.getElemento(tamanho - 2).equals("false")) {
                                indiceCorpo--;
                                retorno.removeElementoCorpoConsulta(indiceCorpo);
                            }
                        }
                        else {
                            // Testa se linha não tem acesso (penúltimo elemento) e tem
                            // nível mercadologico zero
                            // elemento varia de acordo com total de Elementos:
                            // T-1 = valor zero
                            // T-2 = possui ou não acesso (true or false)
                            // T-3 = nível mercadologico
                            if (linhaMercadologico.getElemento(tamanho - 2).equals("false")
                                    && (linhaMercadologico.getElemento(tamanho - 3).equals("0"))) {
                                // define a condicao de parada do loop
                                /*
                                * o código irá percorrer todo o corpo da consulta na
                                * procura de um elemento de nível mercadológico zero
                                * até que seja encontrado outro linha com nivel
                                * mercadologico zero, então teremos a quantidade de
                                * elementos a serem deletados; caso retorne true (existem
                                * produtos após o último nivel mercadologico) então iremos
                                * subtrair um do índice corpo, assim teremos novamente a
                                * posição q está o último nivel mercadologico
                                */

                                boolean sair = true;
                                // indiceNivelZero is the slot of the current group, since
                                // indiceCorpo has already moved past it.
                                int indiceNivelZero = indiceCorpo - 1;
                                int indiceCorpoTemp = indiceCorpo;
                                // enquanto não tiver encontrado outro nivel mercadológico
                                // zero procura pelos próximos elementos da consulta
                                while (!sair) {
                                    // recebe o próximo elemento do corpo da consulta
                                    grupoConsulta = (GrupoConsulta) retorno.getElementoCorpoConsulta(
                                            indiceCorpoTemp++
                                    );
                                    // testa se é realmente um grupo mercadológico
                                    if (grupoConsulta.getNumeroLinhasCabecalho() > 0) {
                                        // pega o elemento cabecalho (ou em outras
                                        // palavras o Mercadológico e sua descrição)
                                        linhaMercadologico = grupoConsulta.getLinhaCabecalho(0);
                                        tamanho = linhaMercadologico.getNumeroElementos();
                                        // Testa se é realmente um mercadológico de nivel 0
                                        // (novamente)
                                        if (linhaMercadologico.getElemento(tamanho - 3).equals("0")
                                                && !linhaMercadologico.getElemento(0).equals(
                                                String.valueOf(1)
                                        )) {
                                            sair = true;
                                        }
                                    }
                                }

                                boolean linhaDeletada = false;
                                // Removes the slots from indiceNivelZero up to indiceCorpoTemp -
                                // 1. When indiceCorpoTemp equals indiceCorpo, this is only the
                                // current group.
                                for (int i = indiceNivelZero; i < indiceCorpoTemp; i++) {
                                    linhaDeletada = true;
                                    retorno.removeElementoCorpoConsulta(i);
                                }
                                if (linhaDeletada)
                                    indiceCorpo--;
                            }
                        }
                    }
                }
                else {
                    percorrerCorpo = false;
                }
            }

            // CONS25 is raised when nothing is left to show, whether because there was no data or
            // because access removed every group. The rollback in the ExcecaoNaoLocal handler then
            // undoes both transactions.
            if (retorno.getNumeroElementosCorpoConsulta() == 0) {
                throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente(), "CONS25", "", "");
            }

            // The commit happens only after the tree is complete and non-empty.
            bdResumos.commitTransaction();
            bdProdutos.commitTransaction();

            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [COMMIT]");
        }
        catch (ArithmeticException e) {
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ArithmeticException Stack Trace]");
            e.printStackTrace();
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // Arithmetic errors, such as a margin calculated over zero sales, are reported as
            // CONS10.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS10", e), "CONS10", "", "");
        }
        catch (ExcecaoStringInvalido e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            throw new ExcecaoNaoLocal(e);
        }
        catch (ExcecaoCAD e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS10");
        }
        catch (ExcecaoObjetoInexistente e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            throw new ExcecaoNaoLocal(e, "CONS19", "", "");
        }
        catch (ExcecaoNaoLocal e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            throw e;
        }
        catch (Exception e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS10");
        }
        CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [FIM]");
        return retorno;

    } // end geraABCVendasProdutos()

    /**
     *      Efetua a geração da consulta de relatório de consistência de vendas.
     *      Para cada componente de entrada de dados da loja, pegar o resumo de consistência correspondente,
     *      para montar uma linha de consulta e inclui-la na consulta
     *
     *      @param parametros Parâmetros de execução 
     *      @param sessao SessaoComponente
     *      @return Uma consulta contendo o relatório de consistência de vendas
     *      @throws ExcecaoNaoLocal se ocorrer algum problema ao executar a transação
     */
    public Consulta geraConsistenciaVendas( ParametrosConsultas parametros,
                                            SessaoComponente sessao ) throws ExcecaoNaoLocal
    {
        Consulta retorno = new Consulta();
        
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->inicio",3);
        
        CADBancoResumo bdResumos = null;
        //ArrayList de componentes
        ArrayList componentes;
        String nomeLoja = "";
        String nomeFantasiaLoja = "";        
        String codLoja ="";
        //Busca a loja pelo código
        try
        {
            //pega o código da loja selecionada
            Loja lj = getLoja( parametros.getLojaInicio() );
            
            // The store code is fixed here and scopes every later lookup: components, summaries,
            // situations and the day-close transaction.
            codLoja = lj.getCodigo();

            // A null name or trade name is shown as an empty string rather than "null".
            if( lj.getNome() != null )
                nomeLoja = lj.getNome();
            if( lj.getNomeFantasia() != null )
                nomeFantasiaLoja = lj.getNomeFantasia();
        }
        catch( ExcecaoObjetoInexistente e )
        {
            // An unknown start store aborts the report before any transaction is opened.
            throw new ExcecaoNaoLocal( e );
        }
        
        componentes = new ArrayList();
        //Pega os componentes da loja
        try
        {
            
            CadastroConfComponentes cadComponentes = getConcentradorCadastrosP2K().getCadastroComponentes();

            //Inicializa transação            
            getConcentradorCadastrosP2K().getCadastroBancoConfComponente().beginTransaction(6);
            // The component list is copied before the commit, so later iteration does not depend
            // on the open transaction.
            componentes = new ArrayList(cadComponentes.buscaPorLoja( new ChaveString(codLoja)));
            
            getConcentradorCadastrosP2K().getCadastroBancoConfComponente().commitTransaction();
        }
        catch (ExcecaoObjetoInexistente e)
        {
            //indica que não achou a lista de componentes
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            // Finding no components for the store aborts the report with SIT013, while the other
            // data-access failures here map to CONS11.
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "SIT013" , e), "SIT013");                        
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
           e.printStackTrace();
           try
           {
               bdResumos.rollbackTransaction();
           }
           catch (Exception e1)
           {
           }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADFatal e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Inicializa a transação no banco de resumos",3);
        //Pega o banco de resumos da loja especificada e inicializa a transação
        try
        {
            // Summaries are read through the store-specific registry and database, opened under
            // their own transaction.
            resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja( codLoja );

            bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja( codLoja );
            
            bdResumos.beginTransaction( 6 );
        }
        catch (ExcecaoCADFatal e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            e.printStackTrace();
            try
            {
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");                        
        }
        
        //Inicializa os totais e informações que serão apresentadas no corpo da consulta
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Inicializa totais",3);
        try
        {
            CSIBigDecimal totalZ = CSIBigDecimal.getZero();
            CSIBigDecimal totalX = CSIBigDecimal.getZero();
            CSIBigDecimal totalDiferenca1 = CSIBigDecimal.getZero();
            CSIBigDecimal totalDiferenca2 = CSIBigDecimal.getZero();
            CSIBigDecimal totalLogVendas = CSIBigDecimal.getZero();
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas-> Recupera data de movimento",3);
            //recupera a data do movimento
            Data dataMovimento = ( (VigenciaDiaria) parametros.getPeriodicidade()).getData();
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas-> Busca Resumos Consistência",3);
            //Busca a lista de resumos correspondentes
            ArrayList listaResumos = new ArrayList();
            try
            {
                CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->busca resumoConsistencia",3);
                // When no summaries are found, listaResumos stays empty. Every listed component
                // then gets a zeroed row and the report becomes inconsistent.
                listaResumos = new ArrayList(
                                                resumos.buscaConsistenciaVendas(
                                                                                    dataMovimento,
                                                                                    codLoja ,
                                                                                    1,
                                                                                    true
                                                                                )
                                                    );
            }
            catch (ExcecaoObjetoInexistente e)
            {
                //Nenhum resumo encontrado: segue com a lista vazia
            }            
            
            
            
            // The summaries are already loaded into listaResumos, so the resumo transaction is
            // committed before any rows are built. Everything after this reads only in-memory
            // objects.
            bdResumos.commitTransaction();
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->cria cabecalho",3);
            
            //Cria o cabeçalho
            LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
            //Emissão:
            linhaCabecalho1.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", sessao.getParametrosInternacionalizacao().getLocale() ));
            // The first header line shows the store as "code - name" and the emission moment as
            // "date - time".
            linhaCabecalho1.incluiElemento( new StringBuffer(String.valueOf(codLoja)).append(" - ").append(nomeLoja).toString() );

            
            // The emission date and time are taken from the current clock when the report is
            // built, not from the movement date.
            String data = sessao.getParametrosInternacionalizacao().dataToString( new Data() );
            String hora = sessao.getParametrosInternacionalizacao().horaToString( ( new Data() ).getHora() );            
            linhaCabecalho1.incluiElemento( new StringBuffer(String.valueOf(data)).append(" - ").append(hora).toString() );
            
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho1 );
    
            LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
            //Fantasia:
            linhaCabecalho2.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", sessao.getParametrosInternacionalizacao().getLocale() ));
            linhaCabecalho2.incluiElemento( nomeFantasiaLoja );
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho2 );
            
            
            
            LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
            //Data:
            linhaCabecalho3.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_002", sessao.getParametrosInternacionalizacao().getLocale() ));
            // The movement date is formatted with the session locale, like every other number and
            // date in the report.
            String dataMov = sessao.getParametrosInternacionalizacao().dataToString( dataMovimento );
            linhaCabecalho3.incluiElemento( dataMov  );
            
            //Fechamento:
            linhaCabecalho3.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", sessao.getParametrosInternacionalizacao().getLocale() ));
            linhaCabecalho3.incluiElemento( MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", sessao.getParametrosInternacionalizacao().getLocale() ));
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho3 );

            LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
            //Consistência de Vendas
            linhaCabecalho4.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_001", sessao.getParametrosInternacionalizacao().getLocale() ));
            retorno.incluiLinhaCabecalhoPagina( linhaCabecalho4 );
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->OK",3);

            //Cria o corpo da consulta
            GrupoConsulta corpoConsulta = new GrupoConsulta();
            //Cria a linha do cabeçalho do corpo da consulta
            LinhaConsulta linhaCabCorpo = new LinhaConsulta();
            //Cria a linha detalhe do corpo da consulta
            LinhaConsulta linhaCorpo = new LinhaConsulta();
            
            //Componente
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_002", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Cupons emitidos
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_003", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Valor coletado do equipamento
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_015", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Diferenca 1 (Fz - Fx)
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_004", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Valor lançado no Fx dia
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_016", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Diferença 2 (Vf - Fz)
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_006", sessao.getParametrosInternacionalizacao().getLocale() ) );
            //Imagem contendo fita fiscal
            linhaCabCorpo.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_009", sessao.getParametrosInternacionalizacao().getLocale() ) );
            
            // The body header row lists the captions in this order.
            corpoConsulta.incluiLinhaCabecalho( linhaCabCorpo );
            
            //Contém os componentes que estão na situação de intervenção técnica
            ConjuntoString compEmIntervencaoTecnica = new ConjuntoString();
            CSIDebug.println("Busca os componentes que estão na situação de intervenção técnica");
            // Component situations are looked up for the same store and movement date as the
            // summaries.
            ArrayList compIntTecnica = new ArrayList( ProcessoFechamentoDia.buscaSituacaoComponentePorData(getConcentradorCadastrosP2K(), codLoja,dataMovimento) );
            
            for( int i=0; i < compIntTecnica.size(); i++)
            {
                SituacaoComponente situacao = (SituacaoComponente)compIntTecnica.get(i);
                // Only situations whose code is exactly "INTERVENCAO_TECNICA" are treated as
                // technical intervention for the movement date.
                if( situacao.getSituacao().equals( "INTERVENCAO_TECNICA" ) )
                {
                    String numComponente = situacao.getCodigoComponente();
                    CSIDebug.println("Componentes em intervenção técnica: " + numComponente );
                    compEmIntervencaoTecnica.inclui( numComponente );
                }
                
            }
            
            boolean consistido = true;
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->cria corpo ",3);
            //    Anda pelos componentes
            for (int j = 0; j < componentes.size(); j ++)
            {
                ConfComponente confComp = (ConfComponente) componentes.get(j);
                //Para cada componente, encontre o resumo de consistência de vendas;
                //para cada resumo de consistência, encontre o componente correspondente

                if( confComp.getTipo().equals("01")
                        || confComp.getTipo().equals("05")
                            || confComp.getTipo().equals("10"))
                {

                    boolean achouResumoComponente = false;
                    for( int i=0; i < listaResumos.size(); i++)
                    {
                        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Para cada resumo consistencia, inclui uma linha no corpo da consulta",3);
                        //Para cada resumo, cria subtotais para serem somados aos de incio do método

                        ResumoConsistencia resConsistencia = (ResumoConsistencia) listaResumos.get(i);
                        
                        
                        // Summaries are matched to components by component number. If one
                        // component has several summaries, it gets one row per summary, and each
                        // of those rows adds to the totals.
                        if(resConsistencia.getComponente().equals( confComp.getNumeroComponente() ) )
                        {
                            achouResumoComponente = true;
                            
                            // A fresh line is created for each matching summary, so earlier rows
                            // added to the body are not overwritten.
                            linhaCorpo = new LinhaConsulta();
                            //Fz            
                            CSIBigDecimal totalLinhaZ = CSIBigDecimal.getZero();
                            //Fx
                            CSIBigDecimal totalLinhaX = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaDiferenca1 = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaDiferenca2 = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaLogVendas = CSIBigDecimal.getZero();
                            CSIBigDecimal totalLinhaLogPagamentos = CSIBigDecimal.getZero();

                            //Calcula o total vendas da Z            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas de Fz.");
                            // A summary without an Fz total contributes 0 as its Fz.
                            if(resConsistencia.getTotalFz() != null)
                                totalLinhaZ = resConsistencia.getTotalFz().calculaValorTotalRecebimentos();

                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Fz: ").append(totalLinhaZ.toString()).toString() );
                            
                                
                            //Calcula o total de vendas das Xs

                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas Fx.");
                            ConjuntoTotalFx conjTotalFx = resConsistencia.getTotalFx();
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Recuperou o conjunto.");
                            
                            //Recuperar cada TotalFx para totalizar as vendas
                            if( conjTotalFx != null)
                            {
                                Enumeration elTotalFx = conjTotalFx.elementos();
                                while( elTotalFx.hasMoreElements() )
                                {
                                    TotalFx totalFx = (TotalFx)elTotalFx.nextElement();
                                    totalLinhaX = totalLinhaX.add( totalFx.calculaValorTotalRecebimentos() );
                                }
                            }
                            
                                    
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Fx: ").append(totalLinhaX.toString()).toString() );
                            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas.");
                            
                            //Totaliza o total de vendas para cálculo da diferença 2

                            ConjuntoTotalVenda conjTotalVenda = resConsistencia.getTotalVenda();
                            
                            // A missing sales set or payments set contributes 0 to the log total.
                            if( conjTotalVenda != null)
                            {
                                Enumeration elTotalVenda = conjTotalVenda.elementos();
                                while( elTotalVenda.hasMoreElements() )
                                {
                                    TotalVenda totalVenda = (TotalVenda)elTotalVenda.nextElement();
                                    totalLinhaLogVendas = totalLinhaLogVendas.add( totalVenda.getTotalLogVendas() );
                                }
                            }
                                
            
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Vendas: ").append(totalLinhaLogVendas.toString()).toString() );

                            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de pagamentos.");
                            ConjuntoTotalPagamento conjTotalPagamento = resConsistencia.getTotalPagamento();
                            if( conjTotalPagamento != null)
                            {
                                Enumeration elTotalPagamento = conjTotalPagamento.elementos();
                                while( elTotalPagamento.hasMoreElements() )
                                {
                                    TotalPagamento totalPagamento = (TotalPagamento)elTotalPagamento.nextElement();
                                    totalLinhaLogPagamentos = totalLinhaLogPagamentos.add( totalPagamento.getTotalLogPagamentos() );
                                }
                            }
                            
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Pagamentos: ").append(totalLinhaLogPagamentos.toString()).toString() );
                                
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas-> Soma o total de pagamentos ao total de vendas.");
                            // From here on, totalLinhaLogVendas holds sales plus payments. For
                            // example, sales of 150 and payments of 50 give 200. That combined
                            // value is what difference 2 uses, what the row shows and what the
                            // footer sums.
                            totalLinhaLogVendas = totalLinhaLogVendas.add( totalLinhaLogPagamentos );
                            
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Pagamentos: ").append(totalLinhaLogVendas.toString()).toString() );
                            
                            

                            //Calcula a diferença 1
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula a diferenca 1.");
                            
                            // Difference 1 is absolute, so the sign of Fz - Fx is lost. For
                            // example, Fz 100 and Fx 120 give 20, and Fz 50 and Fx 30 also give
                            // 20. Both rows add 20 to the footer, for a total of 40 rather than 0.
                            totalLinhaDiferenca1 = totalLinhaZ.subtract( totalLinhaX ).abs() ;
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Diferença 1: ").append(totalLinhaDiferenca1.toString()).toString() );
                            //Diferença 2
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Calcula o total de vendas fiscais .");
                            // Difference 2 compares Fz with logged sales plus logged payments, not
                            // with Fx. It is also absolute. For example, Fz 200 with a log total
                            // of 185 gives 15.
                            totalLinhaDiferenca2 = totalLinhaZ.subtract( totalLinhaLogVendas ).abs();
                            CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->Diferença : ").append(totalLinhaDiferenca2.toString()).toString() );
                            
                            
                            
                            
                            
                            
                                
                            String descTipoComp = "";
                            try
                            {
                                // If the type has no description, the cell starts with a blank
                                // followed by the padded number.
                                descTipoComp = TiposComponente.getDescricao( confComp.getTipo(), sessao.getParametrosInternacionalizacao().getLocale() );
                            }
                            catch(ExcecaoObjetoInexistente ex)
                            {
                                //Caso o tipo não seja encontrado, não preenche a informação do tipo
                                //Não faz nada
                            }                            
                            
                            // The component number is left-padded with zeros to three characters.
                            // For example, "7" becomes "007".
                            linhaCorpo.incluiElemento( new StringBuffer(String.valueOf( descTipoComp )).append(" ").append( StringUtil.completeStringZERO( resConsistencia.getComponente(), 3 ) ).toString() );

                            //Incluir o total de vendas da Fz
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaZ ) );
                            
                            //Incluir o valor da diferença 1(Fz-Fx)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaDiferenca1 ) );
                            
                            //Incluir o valor da venda no Fx
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaX ) );

                            //Incluir o valor da diferença2 (Vf - Fz)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaDiferenca2 ) );                            
                            
                            //Total de Vendas lançadas no FX dia
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLinhaLogVendas ) );

                            // The situation cell shows the summary's own situation, or the
                            // intervention text when the component appears in the intervention
                            // set.
                            if( !compEmIntervencaoTecnica.consulta( resConsistencia.getComponente() ) )
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao( resConsistencia.getSituacao(), sessao.getParametrosInternacionalizacao().getLocale() ) );
                            else
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao( "INTERVENCAO_TECNICA" , sessao.getParametrosInternacionalizacao().getLocale() ) );
                            
                        //Processo ok, incrementa os valores relativos aos cupons emitidos 

                            CSIDebug.println( linhaCorpo.toString());
                            //inclui a linha no corpo da consulta
                            corpoConsulta.incluiElementoCorpo( linhaCorpo );
                            // Components under technical intervention still get a row in the body,
                            // but their values are kept out of the footer totals and out of the
                            // final consistency state.
                            if( ! compEmIntervencaoTecnica.consulta( resConsistencia.getComponente() ) )
                            {
                                CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Incrementa os totais.");
                                totalZ = totalZ.add( totalLinhaZ );
                                totalX = totalX.add( totalLinhaX );
                                totalDiferenca1 = totalDiferenca1.add( totalLinhaDiferenca1 );
                                totalDiferenca2 = totalDiferenca2.add( totalLinhaDiferenca2 );
        
                                
                                totalLogVendas = totalLogVendas.add( totalLinhaLogVendas );
                                
                                
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalZ: ").append(totalZ.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalX: ").append(totalX.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalDiferenca1: ").append(totalDiferenca1.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalDiferenca2: ").append(totalDiferenca2.toString()).toString() );
                                CSIDebug.println( new StringBuffer("SpGeradorConsulta::geraConsistenciaVendas->totalLogVendas: ").append(totalLogVendas.toString()).toString() );
                            }
                            // Caso o componente tenha sido consistido e não esteja em intervenção técnica
                            if( ! compEmIntervencaoTecnica.consulta( resConsistencia.getComponente() ) )
                                consistido = consistido && resConsistencia.isConsistido();
                            
                        }
                        
                    }
                    //Incluir uma linha no relatorio dizendo que aquele componente nao possui dados de consistencia
                    if( !achouResumoComponente)
                    {
                            //Informa no relatório  como se zerados fossem tudo
                            String descTipoComp = "";
                            try
                            {
                                descTipoComp = TiposComponente.getDescricao( confComp.getTipo(), sessao.getParametrosInternacionalizacao().getLocale() );
                            }
                            catch(ExcecaoObjetoInexistente ex)
                            {
                                //Caso o tipo não seja encontrado, não preenche a informação do tipo
                                //Não faz nada
                            }                            
                            
                            // The zeroed row keeps the same cell order as a matched row:
                            // component, Fz, difference 1, Fx, difference 2, log total, situation.
                            linhaCorpo = new LinhaConsulta();
                            linhaCorpo.incluiElemento( new StringBuffer(String.valueOf( descTipoComp )).append(" ").append( StringUtil.completeStringZERO( confComp.getNumeroComponente(), 3 ) ).toString() );
                            //Apenas o componente mais os valores  zerados
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );
                            
                            //Incluir o valor da diferença 1(Fz-Fx)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );
                            
                            //Incluir o valor da venda no Fx
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );

                            //Incluir o valor da diferença2 (Vf - Fz)
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );                            
                            
                            //Total de Vendas lançadas no FX dia
                            linhaCorpo.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( CSIBigDecimal.getZero() ) );

                            //Adiciona o texto referente a causa de não hah dados de consistencia para este componente
                            if( !compEmIntervencaoTecnica.consulta( confComp.getNumeroComponente() ) )
                            {
                                // Without a summary, a component outside intervention is reported
                                // as having no movement.
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao("CAIXA_SEM_MOVIMENTO" , sessao.getParametrosInternacionalizacao().getLocale() ) );
                            }
                            else 
                                linhaCorpo.incluiElemento( MensagensConsultas.getDescricao( "INTERVENCAO_TECNICA" , sessao.getParametrosInternacionalizacao().getLocale() ) );
                        
                            //Adicionar a linha ao corpo da consulta
                            
                            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->Adiciona a linha no corpo.");
                            corpoConsulta.incluiElementoCorpo( linhaCorpo );
                            // A listed component with no consistency summary makes the whole
                            // report inconsistent, unless it is under technical intervention.
                            if( !compEmIntervencaoTecnica.consulta( confComp.getNumeroComponente() ) )
                                consistido = consistido && false;
                    }
                }
            }
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->OK",3);
                            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->cria rodape",3);
                            
            //    Incluir as informações do rodapé
            LinhaConsulta linhaRodape = new LinhaConsulta();
            linhaRodape.incluiElemento( MensagensConsultas.getDescricao("REL_CONS_VENDAS_010", sessao.getParametrosInternacionalizacao().getLocale() ) );
            
            // Footer cells follow the row order: Fz, difference 1, Fx, difference 2, log total,
            // then the overall situation.
            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalZ ) );
            
            //Incluir o valor da diferença 1(Fz - Fx)
            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalDiferenca1 ) );
            
            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalX ) );

            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalDiferenca2 ) );

            linhaRodape.incluiElemento( sessao.getParametrosInternacionalizacao().numeroToString( totalLogVendas ) );
            
            String situacaoFinal = "";
            // consistido starts true, so a store with no components of the listed types, or where
            // every component is under intervention, is reported as consistent.
            if( consistido)
                situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_011", sessao.getParametrosInternacionalizacao().getLocale() );
            else
                situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_012", sessao.getParametrosInternacionalizacao().getLocale() );
            
            linhaRodape.incluiElemento( situacaoFinal );
            corpoConsulta.incluiLinhaRodape( linhaRodape );
            
            CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->OK",3);
                            
            //Adiciona corpo da consulta               
            retorno.incluiElementoCorpoConsulta( corpoConsulta );
            
            
            //*** Gerar rodape
            LinhaConsulta rodapeConsulta = new LinhaConsulta();
            
            
            try
            {
                
                boolean sucessoFechamentoDia = true;
                //Recuperar as restricoes do fechamento
                //Pegar quais foram os resultados de fechamento de data (transação de fechamento)
                TLog cadTransacao = getConcentradorCadastros().getCadastroTransacoesPorLoja(codLoja);
                // The transactions database gets a separate transaction from the resumo one, which
                // was already committed above.
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja( codLoja ).beginTransaction( 6 );

                ArrayList transacoes = new ArrayList( cadTransacao.buscaTransacoesPorLojaDataTipo( codLoja, dataMovimento, 66 ) );
                // Exactly one day-close transaction of type 66 must exist for the movement date.
                // Any other count, including zero, goes to the else branch, which rolls back and
                // raises FEC18.
                if( transacoes.size() == 1 )
                {
                    TransFechamentoDia transFechamento = (TransFechamentoDia)transacoes.get(0);

                    // Any status other than exactly "sucesso" counts as a failed day close, and
                    // that failure forces restrictions to be shown.
                    if( !transFechamento.getStatusExecucao().equals( "sucesso" ))
                        sucessoFechamentoDia = false;
                    
                    ConjuntoRestricoesFechamento conjRestricoes = transFechamento.getRestricoesFechamento();
                    //Caso não haja restrições pegas pelo fechamento, coloca o rodapé em branco mesmo
                    if( conjRestricoes.tamanho() == 0 )
                    {
                        //Cria linha em branco .. rodapé em branco
                        rodapeConsulta.incluiElemento( " " );
                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                    }
                    else
                    {
                        boolean exibirRestricoes = false;
                        //Recuperar se deve exibir ou não as restrições
                        try
                        {
                            // The flag is true only when the parameter text parses as "true",
                            // ignoring case. Any other text, or an exception while reading it,
                            // leaves restrictions hidden unless the day close failed.
                            exibirRestricoes = new Boolean( ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES") ).booleanValue();
                        }
                        catch( Exception ex) 
                        {
                            ex.printStackTrace();
                        }
                            
                        //Caso seja para exibir a restrição ou o fechamento de dia tenha falhado por qualquer motivo
                        if( exibirRestricoes || !sucessoFechamentoDia)
                        {
                            //Deve exibir as restrições.
                            
                            CSIDebug.println(new StringBuffer("\n\n\n  NÜMERO DE RESTRICÕES: ").append(conjRestricoes.tamanho()).toString() );
                            
                            // Restrictions are processed in the order the set enumerates them.
                            Enumeration elementos = conjRestricoes.elementos();
                            //Informar o rodapé com as informações:

                            rodapeConsulta = new LinhaConsulta();
                            
                            //Este Vector contém o texto correspondente ao tipo de restrição desejado
                            Vector linhasOBS = new Vector();
                            
                            while( elementos.hasMoreElements() )
                            {
                                RestricaoFechamento restricao = (RestricaoFechamento) elementos.nextElement();

                                CSIDebug.println(new StringBuffer("\n\n\n  LOJA DA RESTRIÇÃO : ").append(restricao.getLoja()).toString() );
                                CSIDebug.println(new StringBuffer("\n\n\n  COMPONENTE DA RESTRIÇÃO : ").append(restricao.getComponente()).toString() );
                                CSIDebug.println(new StringBuffer("\n\n\n  TIPO DA RESTRIÇÃO : ").append(restricao.getTipoRestricao()).append(" :: ").append("REPROCESSAMENTO").toString() );
                                
                                //Caso seja uma das restrições que é para exibir num outro formato (linha OBS:
                                if( restricao.getTipoRestricao().equals("REPROCESSAMENTO")
                                        || restricao.getTipoRestricao().equals("TRANSACOES_NAO_PROCESSADAS") )
                                {
                                    CSIDebug.println("Entrou no IF " );
                                    //então deve dar tratamento especial
                                    linhasOBS.add( restricao.getTipoRestricao() );
                                }
                                else
                                {
                                    // Each restriction starts from a fresh line, so a skipped SP
                                    // restriction leaves no partial line behind.
                                    rodapeConsulta = new LinhaConsulta();
                                    CSIDebug.println(new StringBuffer("geraConsistenciaVendas : Entrou no Else : restricao.getComponente() ").append(restricao.getComponente()).toString() );
                                    //Restrições do próprio SP não são listadas aqui
                                    if( !restricao.getComponente().equals("SP") )
                                    {
                                        //Emitir mensagem no rodapé referente à correção relativa à restrição...
                                        rodapeConsulta.incluiElemento( new StringBuffer(String.valueOf( MensagensConsultas.getDescricao("REL_CONS_VENDAS_013", sessao.getParametrosInternacionalizacao().getLocale() ) )).append(": ").append( StringUtil.completeStringZERO( restricao.getComponente(), 3 ) ).toString() );
                                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        rodapeConsulta = new LinhaConsulta();
                                        // Problem and solution texts come from message keys built
                                        // as the restriction type plus "_DESC" and "_SOL".
                                        rodapeConsulta.incluiElemento( new StringBuffer("   Problema: ").append( MensagensConsultas.getDescricao( new StringBuffer(String.valueOf(restricao.getTipoRestricao())).append("_DESC").toString(), sessao.getParametrosInternacionalizacao().getLocale() ) ).toString() );
                                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        rodapeConsulta = new LinhaConsulta();
                                        rodapeConsulta.incluiElemento( new StringBuffer("   Solução : ").append( MensagensConsultas.getDescricao( new StringBuffer(String.valueOf(restricao.getTipoRestricao())).append("_SOL").toString(), sessao.getParametrosInternacionalizacao().getLocale() )) .toString() );
                                        retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        
                                        ConjuntoString problemasRestricoes = restricao.getProblemasRestricoes();
                                        // The detail line of problems is printed only when there
                                        // are problems and the component code, once trimmed,
                                        // differs from the store code.
                                        if( problemasRestricoes.tamanho() > 0 && 
                                                !StringUtil.allTrim( restricao.getComponente() ).equals( StringUtil.allTrim( restricao.getLoja() ) ))
                                        {
                                            rodapeConsulta = new LinhaConsulta();
                                            
                                            String linhaProblema = "";
                                            Enumeration probls = problemasRestricoes.elementos();
                                            while( probls.hasMoreElements() )
                                            {
                                                //inclui linha a linha no mesmo elemento (linha) da consulta
                                                linhaProblema = new StringBuffer(String.valueOf(linhaProblema)).append((String)probls.nextElement()).toString();
                                                CSIDebug.println(new StringBuffer("\n  Problemas : ").append(linhaProblema).toString() );
                                            }
                                            rodapeConsulta.incluiElemento( linhaProblema  );
                                            retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                            rodapeConsulta = new LinhaConsulta();
                                            rodapeConsulta.incluiElemento( ""  );
                                            retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                                        }
                                    }
                                }
                                
                            }
                            //Imprime as linhas vazias
                            
                            for( int i=0; i < 4; i++ )
                            {
                                rodapeConsulta = new LinhaConsulta();
                                rodapeConsulta.incluiElemento( ""  );
                                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                            }
                            
                            // The observations caption is printed only when at least one
                            // observation restriction was collected.
                            if( linhasOBS.size() > 0 )
                            {
                                //Exibir a informação de "Observações:" antes das linhas que compõem as observações
                                rodapeConsulta = new LinhaConsulta();
                                rodapeConsulta.incluiElemento( "Observações :" );
                                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                            }
                            
                            
                            //Preenche as observações:
                            for( int i=0; i < linhasOBS.size(); i++ )
                            {
                                rodapeConsulta = new LinhaConsulta();
                                // Each observation line is the message for the restriction type
                                // itself, indented by two spaces.
                                rodapeConsulta.incluiElemento( new StringBuffer("  ").append( MensagensConsultas.getDescricao((String)linhasOBS.elementAt(i), sessao.getParametrosInternacionalizacao().getLocale() ) ).toString() );
                                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                            }
                            
                        }
                        else
                        {
                            //Cria linha em branco .. rodapé em branco
                            rodapeConsulta.incluiElemento( " " );
                            retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                        }
                        
                    }
                    
                }
                else
                {
                    try
                    {
                        getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                    }
                    catch (Exception e)
                    {
                    }
                    throw new ExcecaoNaoLocal( new ExcecaoLocal("FEC18"), "FEC18", "" , "Existe mais de uma transação de fechamento de dia para a data do relatório de consistência.");
                }

                //Finalizar a transação do CADTransacao
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
                
            }
            catch (ExcecaoObjetoInexistente e)
            {
                try
                {
                    getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                
                //Imprime uma linha em branco no rodapé da consulta
                rodapeConsulta.incluiElemento( " " );
                retorno.incluiLinhaRodapeConsulta( rodapeConsulta );
                
            }
            catch (ExcecaoCADOpcaoInvalida e)
            {
                e.printStackTrace();
                try
                {
                    getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                // ExcecaoErroCAD is caught by the outer handler, which rolls back again and
                // rethrows it as a CONS11 ExcecaoNaoLocal.
                throw new ExcecaoErroCAD( e );
            }
            catch (ExcecaoCADTransacaoEmAndamento e)
            {
                e.printStackTrace();
                try
                {
                    getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                throw new ExcecaoErroCAD( e );
            }
            
            
            
        }
        catch (ExcecaoCADFatal e)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");            
        }
        catch (ExcecaoErroCAD e)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");            
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "EX19", e), "CONS11");            
        }
        catch (ExcecaoStringInvalido e)
        {
            try
            {
                // Only string errors roll back the resumo database. The other outer handlers roll
                // back the transactions database.
                bdResumos.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            
            CSIDebug.println( e );        
            // The original string error is wrapped directly with CONS11, without an intermediate
            // ExcecaoLocal.
            throw new ExcecaoNaoLocal( e, "CONS11");            
        }
        
        CSIDebug.println("SpGeradorConsulta::geraConsistenciaVendas->fim",3);
        
        // The result holds page headers, one body group with its own header and footer, and the
        // consultation footer lines.
        return retorno;
    }

    /** Método responsavel por gerar o relatório de Consolidação de Movimento de Lojas.
	Um dos parâmetros desta consulta é obrigatoriamente o período, que é validado aqui.
	@param parametros parâmetros necessários para a consulta (objeto vindo da PU-Consultas - Consolidação de Movimento de Lojas)
	@return Consulta (objeto dieplayAtivo da PU-Consultas - Consolidação de Movimento de Lojas)
	**/
	public Consulta geraConsolidacaoMovimentoLoja(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal {
	    List resumos, resumos2;
	    boolean achouForma = false;
	    boolean achouTipo = false;
	    CSIBigDecimal totalAPrazo;
	    boolean primeiraVez = true;
	    ArrayList tiposOperacoes = new ArrayList();
	    ArrayList valoresTotaisOperacoes = new ArrayList();
	    ArrayList formasTotalizadas = new ArrayList();
	    ArrayList valoresTotais = new ArrayList();
	    ArrayList valoresTotaisSangria = new ArrayList();
	    GrupoConsulta grupo = null;
	    LinhaConsulta linhaTemp = null;
	    String lojaAnterior = null;
	    String nomeEmpresa = ((ConfSpServers)getConfiguracao()).getNomeEmpresa();
	    
	    String codLoja = parametros.getLojaInicio();
	    
	    Consulta consulta = new Consulta();
	    ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();

        // A missing period is rejected with DA12 before any store access, so no transaction is
        // ever opened for an invalid request.
        if (parametros.getPeriodo() == null) {
           CSIDebug.println("=>Periodo nulo");
			throw new ExcecaoNaoLocal(new ExcecaoConsultaNaoPodeSerGerada("DA12"));
		}

	    if (parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim())) {
            CSIDebug.println("=>Periodo invalido");
			throw new ExcecaoNaoLocal(new ExcecaoConsultaNaoPodeSerGerada("DA18"));
		}

        // Every CAD exception raised from here on is caught below, rolled back on the store's bank
        // and rethrown as EX19 wrapped with CONS12.
        try {
            CadastroResumo cadastroResumos = getConcentradorCadastrosP2K()
                         .getCadastroResumosPorLoja(codLoja);
            // Each search runs in its own transaction on the bank of codLoja, the start store,
            // even when the store range covers several stores.
            try{    
                CSIDebug.println(""); 
                CSIDebug.println("==>Realizando a busca de resumos de fechamento");
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
                resumos = cadastroResumos.buscaResumosFechamentoDiaNoPeriodo(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), parametros.getLojaInicio(), parametros.getLojaFim());                
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).commitTransaction();                                                    
                CSIDebug.println("==>OK"); 
                CSIDebug.println("=>N\u00famero de resumos FechamentoDia retornados :"+resumos.size());
                if (resumos == null){
                        CSIDebug.println("\n===>RESUMOS É NULO");
                    }
            }catch (ExcecaoObjetoInexistente e){
                try{
                    getConcentradorCadastrosP2K()
                        .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                    resumos = new ArrayList();
                }catch (ExcecaoCADFatal e1){
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
            }                              
            // Same begin, search, commit pattern as the closing summaries, this time for the
            // receipt summaries of the same period and store range.
            try{
                CSIDebug.println("==>Realizando a busca de resumos de recebimento");
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
                resumos2 = cadastroResumos.buscaResumosRecebimentosNoPeriodo(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), parametros.getLojaInicio(), parametros.getLojaFim());                                                
                getConcentradorCadastrosP2K()
                    .getCadastroBancoResumoPorLoja(codLoja).commitTransaction();                
                CSIDebug.println("==>OK");                
                CSIDebug.println("=>N\u00famero de resumos recebimentos retornados :"+resumos2.size());
                if (resumos2 == null)
                    CSIDebug.println("\n===>RESUMOS2 É NULO");   
            }catch (ExcecaoObjetoInexistente e){
                try{
                    getConcentradorCadastrosP2K()
                        .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
                    resumos2 = new ArrayList();
                }catch (ExcecaoCADFatal e1){
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
                }
            }                                                                                        
        CSIDebug.println("Vai dar o COMMIT");	
            CSIDebug.println("OK");

            CSIDebug.println("=>Vai calcular o total de recebimentos a prazo");
            // totalAPrazo is added up over every receipt summary returned for the whole store
            // range. It is not split by store, so every group below uses the same value.
            Iterator iterator = resumos2.iterator();
            totalAPrazo = CSIBigDecimal.getZero();
            while (iterator.hasNext()) {
        	CSIDebug.println("Entrou no LOOP");
                totalAPrazo = totalAPrazo.add(((ResumoRecebimentos) iterator.next()).getTotalAPrazo());
            }
            CSIDebug.println("=>Calculou o total de recebimentos a prazo");
            CSIDebug.println("\n=>Total a Prazo = "+totalAPrazo);
            
            // Criando o cabeçalho da página

            CSIDebug.println("CRIANDO O CABECALHO DA PAGINA");            
            // Page header, first line: title text, company name from the SP configuration, and the
            // current date and time formatted for the session locale.
            linhaTemp = new LinhaConsulta();                           
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_001", locale));
            
            linhaTemp.incluiElemento(nomeEmpresa);
            Data data = new Data();
            Hora hora = data.getHora();
            linhaTemp.incluiElemento(paramIntern.dataToString(data) + " - " + paramIntern.horaToString(hora));
        
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);


            
            CSIDebug.println("Numero Pagina");
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            linhaTemp.incluiElemento("999");
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
            linhaTemp.incluiElemento("999");
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);
            
            CSIDebug.println("Título do Relatório");
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_001", locale));
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);

            CSIDebug.println("Periodo");
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_002", locale));
            // The period is shown as start, the "to" text (REL_GERAL_CAB_PAG_008) and end, all
            // formatted for the session locale.
            linhaTemp.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio()) + " " +
                MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale) + " " + paramIntern.dataToString(parametros.getPeriodo().getFim()));
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);

            CSIDebug.println("Lojas");
            linhaTemp = new LinhaConsulta();
            // A single store gets the singular label and one code. A range gets the plural label
            // and "start to end".
            if (parametros.getLojaInicio().equals(parametros.getLojaFim())) {
                    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
                    linhaTemp.incluiElemento(parametros.getLojaInicio());
                  } else {
                    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
                    linhaTemp.incluiElemento(parametros.getLojaInicio() + " " + MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale) + " " + parametros.getLojaFim());
                  }
            consulta.incluiLinhaCabecalhoPagina(linhaTemp);

            // Criando o corpo do relatório

            CSIDebug.println("CRIANDO O CORPO DA CONSULTA");
            if (resumos != null)
        			CSIDebug.println("Numero de resumos:"+resumos.size());
        		else
        			CSIDebug.println("resumos é nulo");            

            // resumos is never null at this point. Each search branch either assigns the search
            // result or an empty list, so an empty result simply skips the loop.
            Iterator iteratorResumos = resumos.iterator();
            if (iteratorResumos == null)
        			CSIDebug.println("iterator é nulo");
                        
            int i, size;
            Enumeration totaisRecebimentosSangria, totaisOperacoes;
            String formaTotalizada;                     // Representa o ID da forma que estamos processando.
            CSIBigDecimal valor;
            TotalOperacao totalOperacao;
            String tipoOperacao;                        // Representa o tipo de operação que estamos processando.
            
            // Variáveis temporárias para calcularmos os totais...
            CSIBigDecimal totalDeSangrias;
            CSIBigDecimal totalDeRecebimentos;
            CSIBigDecimal totalDeOperacoes;
            CSIBigDecimal percentual;
            // Guarda o valor de recebimento de uma determinada operação
            CSIBigDecimal totalTodosRecebimentos;
             
            // Store grouping is a control break. It relies on the closing summaries arriving
            // ordered by store, because a store that shows up again after another store starts a
            // second group of its own.
            while (iteratorResumos.hasNext()) {                      
                ResumoFechamentoDia resumoFechamento = (ResumoFechamentoDia) iteratorResumos.next();
                if (resumoFechamento == null)
        			CSIDebug.println("resumoFechamento é nulo");
                
                // Sempre que houver uma mudança de loja eu vou preenchendo um GrupoConsulta.

                    // Guarda a loja atual; caso haja alguma mudança, devemos voltar a guardar os totais.
                    String lojaAtual = ((Resumo)resumoFechamento).getLoja();
                    
                    // Estes valores definem o início da busca, quando não há Loja anterior.
                    if (primeiraVez) {
                        primeiraVez = false;
                        lojaAnterior = ((Resumo)resumoFechamento).getLoja();
                    }
                    
                    // Se houve quebra de Loja, temos de fechar esta seção
                    if (!lojaAtual.equals(lojaAnterior)) {
                        CSIDebug.println("==>Criando um novo grupo do relatorio");
                        grupo = new GrupoConsulta();
                        
                        // Cabeçalho do GrupoConsulta
                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_003", locale));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_004", locale));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_005", locale));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_006", locale));
                        grupo.incluiLinhaCabecalho(linhaTemp);

                        // Calculando o Corpo do GrupoConsulta
                        size = formasTotalizadas.size();
                        
                        totalDeRecebimentos = CSIBigDecimal.getZero();
                        totalDeSangrias = CSIBigDecimal.getZero();
                        for (i=0; i < size; i++) {
                            linhaTemp = new LinhaConsulta();
                            linhaTemp.incluiElemento((String) formasTotalizadas.get(i));
                            totalDeRecebimentos = totalDeRecebimentos.add((CSIBigDecimal)valoresTotais.get(i));
                            linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotais.get(i)));
                            // Column 2 starts as "?". The percentage loop below replaces it by
                            // body-row index, so the body rows must stay in the same order as
                            // formasTotalizadas.
                            linhaTemp.incluiElemento("?");
                            totalDeSangrias = totalDeSangrias.add((CSIBigDecimal)valoresTotaisSangria.get(i));
                            linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisSangria.get(i)));
                            grupo.incluiElementoCorpo(linhaTemp);
                        }

                        // Calculando os percentuais.
                        if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                            for (i=0; i < size; i++) {
                                // Share of the form in the store's receipts at 4 decimals, then
                                // shifted two places. For example 250 of 1000 gives 0.2500 and
                                // then 25.00.
                                percentual = ((CSIBigDecimal)valoresTotais.get(i)).divide(totalDeRecebimentos, 4);
                                percentual = percentual.movePointRight(2);
                                ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(percentual));
                            }
                        } else  {
                            for (i=0; i < size; i++)
                                ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(CSIBigDecimal.getZero()));
                        }

                        // Rodapé do GrupoConsulta
                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_007", locale));
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos));
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_008", locale));
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeSangrias));
                        grupo.incluiLinhaRodape(linhaTemp);

                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_009", locale));
                        if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                            // Term-sales ratio: totalAPrazo over this store's receipts at 4
                            // decimals, moved two places. For example 300 over 1200 gives 0.2500
                            // and then 25.00.
                            linhaTemp.incluiElemento(paramIntern.numeroToString((totalAPrazo.divide(totalDeRecebimentos, 4, 2)).movePointRight(2)));
                        } else {
                            linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getZero()));
                        }
                        grupo.incluiLinhaRodape(linhaTemp);

                        // Totais das operações...
                        size = tiposOperacoes.size();
                        totalDeOperacoes = CSIBigDecimal.getZero();
                        for (i=0; i < size; i++) {
                            linhaTemp = new LinhaConsulta();

                            linhaTemp.incluiElemento(
                              MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_010", locale) + " " +
                              TiposPagamento.getDescricao((String)tiposOperacoes.get(i), locale));                              
                            totalDeOperacoes = totalDeOperacoes.add((CSIBigDecimal)valoresTotaisOperacoes.get(i));

                            linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisOperacoes.get(i)));
                            grupo.incluiLinhaRodape(linhaTemp);
                        }
                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_011", locale));
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeOperacoes));
                        grupo.incluiLinhaRodape(linhaTemp);

                        linhaTemp = new LinhaConsulta();
                        linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_012", locale));
                        // The net line is receipts minus withdrawals (sangrias) for the store. For
                        // example 1200 - 150 = 1050.
                        linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos.subtract(totalDeSangrias)));
                        grupo.incluiLinhaRodape(linhaTemp);

                        // Incluímos o GrupoConsulta.
                        consulta.incluiElementoCorpoConsulta(grupo);

                        // zera as listas usadas para o cálculo dos totais.
                        formasTotalizadas.clear();
                        valoresTotais.clear();
                        valoresTotaisSangria.clear();
                        tiposOperacoes.clear();
                        valoresTotaisOperacoes.clear();

                        // A loja atual passa a ser a referência para a próxima quebra.
                        lojaAnterior = lojaAtual;
                        
                        CSIDebug.println("==>CRIOU O GRUPO DE RELATORIO");
                    }

                        // Incluímos os valores de Sangria.
                        CSIDebug.println("==>Calculando os valores de Sangria");
                        // Withdrawals are accumulated before receipts. A form seen only in
                        // withdrawals gets a zero receipt entry, which keeps the lists aligned.
                        totaisRecebimentosSangria = (Enumeration) ((resumoFechamento.getTotalDia().getTotaisSangria()).elementos());
                        CSIDebug.println("=>Vai entrar no loop");                                                                        
                        while (totaisRecebimentosSangria.hasMoreElements()) {
                        	CSIDebug.println("=>Entrou");
                                TotalRecebimento totalRecebimentoSangria = (TotalRecebimento) totaisRecebimentosSangria.nextElement();
                                formaTotalizada = totalRecebimentoSangria.getIDForma();
                                achouForma = false;
                                size = formasTotalizadas.size();
                                CSIDebug.println("=>Procurando Forma");
                                // The loop stops at the first match because it tests achouForma.
                                // Each form ID is therefore found at most once and is never
                                // duplicated in the lists.
                                for (i=0; i < size & (!achouForma); i++) {
                                    if (((String) formasTotalizadas.get(i)).equals(formaTotalizada)) {
                                        CSIDebug.println("=>Achou");
                                    	// processa se achou
                                        achouForma = true;
                                        valor = (CSIBigDecimal)valoresTotaisSangria.get(i);
                                        valoresTotaisSangria.set(i, valor.add(totalRecebimentoSangria.getValor()));
                                    }
                                }
                                // A new withdrawal form is appended with its value, plus a zero
                                // receipt total at the same index.
                                if (!achouForma) {
                                    // processa se não achou
                                	CSIDebug.println("=>Não Achou, criando uma nova");
                                    formasTotalizadas.add(formaTotalizada);
                                    valoresTotaisSangria.add(totalRecebimentoSangria.getValor());
                                    valoresTotais.add(CSIBigDecimal.getZero());
                                }
                            }
                        CSIDebug.println("==>OK");

                        // Incluímos os valores dos recebimentos;
                        CSIDebug.println("==>Calculando os valores de recebimento");
                        TotalDia ttt = resumoFechamento.getTotalDia();
                        if (resumoFechamento.getTotalDia() == null)
                            CSIDebug.println("TotalDia nulo");
                        if (resumoFechamento.getTotalDia().getTotaisOperacoes() == null)
                            CSIDebug.println("TotaisOperacoes nulo");
                            
                        if (ttt.getTotaisOperacoes() == null)
                            CSIDebug.println("TotaisOperacoes nulo");
                        
                        // This uses getTotalDia() and getTotaisOperacoes() directly. The null
                        // checks above only log, so a null here still ends in an exception.
                        totaisOperacoes = (Enumeration) ((resumoFechamento.getTotalDia().getTotaisOperacoes()).elementos());
                        CSIDebug.println("=>Vai entrar no loop dos totaisOperacoes");                        
                        while (totaisOperacoes.hasMoreElements()) {
                        	CSIDebug.println("=>Entrou");                        	
                            totalOperacao = (TotalOperacao) totaisOperacoes.nextElement();
                            // Pega o tipo de Operação
                            tipoOperacao = totalOperacao.getTipoDeOperacao();
                            
                            // Processa todos os recebimentos
                            Enumeration recebimentos = totalOperacao.getTotaisRecebimentos().elementos();
                            // totalTodosRecebimentos is reset for each operation. It holds the sum
                            // of that operation's receipts across all forms and feeds the per-type
                            // totals below.
                            totalTodosRecebimentos = CSIBigDecimal.getZero();
                            CSIDebug.println("=>Vai entrar no loop de recebimentos");   
                            while (recebimentos.hasMoreElements()) {
                            	CSIDebug.println("=>Entrou");                                
                                TotalRecebimento totalRecebimentoAtual = (TotalRecebimento) recebimentos.nextElement();
                                formaTotalizada = totalRecebimentoAtual.getIDForma();
                                achouForma = false;
                                size = formasTotalizadas.size();
                                for (i=0; i < size & (!achouForma); i++) {
                                    if (((String) formasTotalizadas.get(i)).equals(formaTotalizada)) {
                                        // processa se achou
                                        achouForma = true;
                                        valor = (CSIBigDecimal)valoresTotais.get(i);
                                        valoresTotais.set(i, valor.add(totalRecebimentoAtual.getValor()));
                                        totalTodosRecebimentos = totalTodosRecebimentos.add(totalRecebimentoAtual.getValor());
                                    }
                                }
                                // A new receipt form is appended with its value, plus a zero
                                // withdrawal total, which keeps the three parallel lists the same
                                // length.
                                if (!achouForma) {
                                    // processa se não achou
                                    formasTotalizadas.add(formaTotalizada);
                                    valoresTotais.add(totalRecebimentoAtual.getValor());
                                    totalTodosRecebimentos = totalTodosRecebimentos.add(totalRecebimentoAtual.getValor());
                                    valoresTotaisSangria.add(CSIBigDecimal.getZero());
                                }
                            }

                            // depois que processada a operação, acumulamos os totais desta.
                            achouTipo = false;
                            size = tiposOperacoes.size();
                            CSIDebug.println("=>Procurando o tipo da operacao");   
                            for (i=0; i<size & (!achouTipo); i++) {
                                if (((String) tiposOperacoes.get(i)).equals(tipoOperacao)) {
                                	CSIDebug.println("=>Achou");                                     
                                    // processa se achou
                                    achouTipo = true;
                                    valor = (CSIBigDecimal)valoresTotaisOperacoes.get(i);
                                    valoresTotaisOperacoes.set(i, valor.add(totalTodosRecebimentos));
                                }
                            }
                            
                            if (!achouTipo) {
                            	CSIDebug.println("=>Não achou");                                                                                 
                                // processa se não achou
                                tiposOperacoes.add(tipoOperacao);
                                valoresTotaisOperacoes.add(totalTodosRecebimentos);
                            }
                        }
            }
            // Depois disto temos de fechar o último grupo da consulta.
            
            CSIDebug.println("==>Criando o último grupo");
            // The last store is never closed by a break, so its group is always written here. With
            // no closing summaries this still writes one group, with headers, no body rows and
            // zero totals.
            grupo = new GrupoConsulta();

            // Cabeçalho do GrupoConsulta

            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_003", locale));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_004", locale));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_005", locale));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_006", locale));
            grupo.incluiLinhaCabecalho(linhaTemp);

            // Calculando o Corpo da GrupoConsulta
            size = formasTotalizadas.size();

            totalDeRecebimentos = CSIBigDecimal.getZero();
            totalDeSangrias = CSIBigDecimal.getZero();
            for (i=0; i < size; i++) {
                linhaTemp = new LinhaConsulta();
                linhaTemp.incluiElemento((String) formasTotalizadas.get(i));
                totalDeRecebimentos = totalDeRecebimentos.add((CSIBigDecimal)valoresTotais.get(i));
                linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotais.get(i)));
                linhaTemp.incluiElemento("?");
                totalDeSangrias = totalDeSangrias.add((CSIBigDecimal)valoresTotaisSangria.get(i));
                linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisSangria.get(i)));
                grupo.incluiElementoCorpo(linhaTemp);
            }

            // Calculando os percentuais.
            if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                for (i=0; i < size; i++) {
                    // Same percentage rule as the in-loop groups, computed per form over the last
                    // store's receipts and written into column 2 of each body row.
                    percentual = ((CSIBigDecimal)valoresTotais.get(i)).divide(totalDeRecebimentos, 4, 2);
                    percentual = percentual.movePointRight(2);
                   ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(percentual));
                }
            } else  {
                for (i=0; i< size; i++)
                    ((LinhaConsulta)grupo.getElementoCorpo(i)).setElemento(2, paramIntern.numeroToString(CSIBigDecimal.getZero()));
            }

            // rodapé do GrupoConsulta

            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_007", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos));
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_008", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeSangrias));
            grupo.incluiLinhaRodape(linhaTemp);

            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_009", locale));
            if (totalDeRecebimentos.greater(CSIBigDecimal.getZero())) {
                // The term-sales ratio for the last store uses the same overall totalAPrazo as
                // every other group.
                linhaTemp.incluiElemento(paramIntern.numeroToString((totalAPrazo.divide(totalDeRecebimentos, 4, 2)).movePointRight(2)));
            } else {
                linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getZero()));
            }
            grupo.incluiLinhaRodape(linhaTemp);

            // Totais das operações...
            size = tiposOperacoes.size();
            totalDeOperacoes = CSIBigDecimal.getZero();
            for (i=0; i < size; i++) {
                linhaTemp = new LinhaConsulta();

                linhaTemp.incluiElemento(
                              MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_010", locale) + " " +
                              TiposPagamento.getDescricao((String)tiposOperacoes.get(i), locale));
                                    
                totalDeOperacoes = totalDeOperacoes.add((CSIBigDecimal)valoresTotaisOperacoes.get(i));

                linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)valoresTotaisOperacoes.get(i)));
                grupo.incluiLinhaRodape(linhaTemp);
            }
            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_011", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeOperacoes));
            grupo.incluiLinhaRodape(linhaTemp);

            linhaTemp = new LinhaConsulta();
            linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_012", locale));
            linhaTemp.incluiElemento(paramIntern.numeroToString(totalDeRecebimentos.subtract(totalDeSangrias)));
            grupo.incluiLinhaRodape(linhaTemp);

            // Incluímos o GrupoConsulta.
            consulta.incluiElementoCorpoConsulta(grupo);

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    // On any CAD or string error, the store's bank transaction is rolled back before
	    // rethrowing. If the rollback fails, the rollback error replaces the original cause.
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    
	    // The original error is wrapped as EX19 with the CONS12 code, the same way every other
	    // failure in this method is reported.
	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoCADTransacaoEmAndamento e) {
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    
	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoCADOpcaoInvalida e) {
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }

	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoCADFatal e) {
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }

	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        } catch (ExcecaoStringInvalido e) {
	    try {
		getConcentradorCadastrosP2K()
		    .getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
	    } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e1), "CONS12");						
	    }

	    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS12");						
        }
         
        // The query is returned only after every group has been added, so a caller never sees a
        // partly built report.
        return (consulta);
    }

    /**
     * realiza a chamada do metodo que recupera a consulta, para prepara-la em PDF
     * @return byte[] conteudo do PDF gerado
     */

    public byte[] geraConsultaByte(int tipo,ParametrosConsultas paramConsulta,SessaoComponente sessao)
        throws ExcecaoErroCAD,ExcecaoNaoLocal
    {


        CSIDebug.println("===> SpGeradorConsulta -> geraConsultaByte -> inicio(new)",  3);


        String caminho              = "" ;
        String nomeArquivo          =  "" ;
        StyleSheet   report         = null ;
        PDFPrinter pdf              = null ;
        File file                   = null ;
        FileInputStream fileInput   = null ;
        DataInputStream dataInput   = null ;
        byte[] arquivo              = null ;

        CSIDebug.println("===> SpGeradorConsulta -> geraConsultaByte -> sessao = " + sessao);
        try
        {
            String path = ((ConfSpServers) getConfiguracao()).getDiretorioReport();
            CSIDebug.println("SpGeradorConsulta -> geraConsultaByte -> criandor nome arquivo");
            caminho = new StringBuffer(String.valueOf(path)).append(File.separator).toString() ;
			// The file name is the prefix mapped to the query type plus the session id, so each
			// session and type writes its own file and later calls with the same pair overwrite
			// it. A type missing from NOMES_ARQUIVOS contributes "null" to the name.
			nomeArquivo = new StringBuffer().append(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo))).append(sessao.getIdSessao()).append(".pdf").toString();

            file =  new File(new StringBuffer(caminho).append(nomeArquivo).toString()) ;

            // Only the last directory level is created, since mkdir does not create parents, and
            // its result is not checked; a failure shows up later as FileNotFoundException when
            // the PDF is written.
            if (!file.exists())
            {
                //se o arquivo não existir, garante que o diretorio exista
                File temp = new File(caminho);
                temp.mkdir();
            }
            CSIDebug.println("SpGeradorConsulta -> geraConsultaByte -> Vou chamar geraConsultaStyleReport");
            report =  this.geraConsultaStyleReport(tipo,paramConsulta,sessao);

            CSIDebug.println("SpGeradorConsulta -> geraConsultaByte -> Voltei do, geraConsultaStyleReport");

            CSIDebug.println(new StringBuffer("SpGeradorConsulta -> geraConsultaByte -> caminho: ").append(caminho).toString());
            CSIDebug.println(new StringBuffer("SpGeradorConsulta -> geraConsultaByte -> nome do arquivo: ").append(nomeArquivo).toString());


            pdf = new PDFPrinter(new File(new StringBuffer(caminho).append(nomeArquivo).toString())) ;

            // The page size is taken from the report built above, so the report has to exist
            // before the printer is configured.
            pdf.setPageSize(getSize(report));
            report.print(pdf.getPrintJob());
            // The printer must be closed before the file is read back, or the bytes read may be
            // incomplete.
            pdf.close() ;


            //: Le o arquivo que foi criado e coloca num vetor
              fileInput = new FileInputStream(file);
            dataInput = new DataInputStream(fileInput);
            // The buffer is sized from the file length after pdf.close(), so it holds the whole
            // PDF as flushed to disk; a file larger than Integer.MAX_VALUE bytes would overflow
            // the int cast.
            arquivo   = new byte[(int)file.length()];

            // readFully blocks until the buffer is full and throws EOFException, an IOException,
            // if the file turns out shorter, which is reported below as "Erro de IO".
            dataInput.readFully(arquivo);

        }
        catch(FileNotFoundException fileNotFound)
        {
            CSIDebug.println(fileNotFound.getMessage());
            fileNotFound.printStackTrace() ;
            // Both I/O failures are wrapped in ExcecaoNaoLocal with a fixed message; the original
            // exception is only printed, not chained.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("Arquivo Inexistente")) ;
        }
         catch(IOException eio){
            CSIDebug.println(eio.getMessage());
            eio.printStackTrace() ;
            throw new ExcecaoNaoLocal(new ExcecaoLocal("Erro de IO")) ;
        }
        finally
        {
            // Only the underlying stream is closed; closing it also releases the DataInputStream
            // that wraps it. The stream stays null if a failure happens before the file is opened.
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch (IOException ignorada)
                {
                    // falha ao fechar o arquivo nao altera o resultado
                }
            }
        }


        CSIDebug.println("====> SpGeradorConsulta -> geraConsultaByte -> fim", 3);
        // Returns the PDF bytes. The method either returns the bytes or throws; it never returns
        // null normally.
        return arquivo ;
    }

    /**
     * Cria uma consulta estatica de teste
     */

    public static Consulta geraConsultaEstatica()
    {

        Consulta cons = new Consulta() ;

        GrupoConsulta search = new GrupoConsulta() ;
        try
        {
            LinhaConsulta linha = new LinhaConsulta() ;
            linha.incluiElemento("CSI - Teste de Relatorio") ;

            search.incluiLinhaCabecalho(linha) ;

            linha = new LinhaConsulta() ;
            linha.incluiElemento("Realizado por Joaquim") ;

            search.incluiLinhaCabecalho(linha) ;

            for (int j = 0 ; j < 20 ; j++)
            {
                linha = new LinhaConsulta();
                for (int i = 0 ; i < 5 ; i++)
                {
                    String elemento = new StringBuffer("Elemento (") .append(j).append(",").append(i).append(")").toString();
                    linha.incluiElemento(elemento) ;
                }

                search.incluiElementoCorpo(linha) ;
            }

            linha = new LinhaConsulta();
            linha.incluiElemento("CSI - Fim do Teste de Relatorio");
            search.incluiLinhaRodape(linha) ;


            linha = new LinhaConsulta() ;
            linha.incluiElemento("Terminado") ;

            search.incluiLinhaRodape(linha) ;
        }
        catch (ExcecaoStringInvalido invalido)
        {
            CSIDebug.println("String invalida");
        }

        cons.incluiElementoCorpoConsulta(search);

        return cons;
    }

    /**
     * Builds a query with a page header, two groups of 5 and 6 body lines, each with its own
     * header and footer, and a query footer. On ExcecaoStringInvalido the query is returned with
     * whatever had been added up to that point.
     */
    public static Consulta geraConsultaEstatica2()
    {

        Consulta cons = new Consulta() ;

        GrupoConsulta grupo = new GrupoConsulta();
        try
        {
            LinhaConsulta linha = new LinhaConsulta() ;
            linha.incluiElemento("Empresa: XXXXX      Data: 99/99/9999") ;

            cons.incluiLinhaCabecalhoPagina(linha) ;

            linha = new LinhaConsulta() ;
            linha.incluiElemento("PDV 1") ;

            grupo.incluiLinhaCabecalho(linha) ;

            for (int j = 0 ; j < 5 ; j++)
            {
                linha = new LinhaConsulta();
                linha.incluiElemento(new StringBuffer("Linha ").append(j).toString()) ;

                grupo.incluiElementoCorpo(linha) ;
            }

            linha = new LinhaConsulta();
            linha.incluiElemento("CSI - Fim do GRUPO");
            grupo.incluiLinhaRodape(linha) ;

            cons.incluiElementoCorpoConsulta(grupo);

            grupo = new GrupoConsulta();

            linha = new LinhaConsulta() ;
            linha.incluiElemento("PDV 2") ;

            grupo.incluiLinhaCabecalho(linha) ;

            for (int j = 0 ; j < 6 ; j++)
            {
                linha = new LinhaConsulta();
                linha.incluiElemento(new StringBuffer("Linha ").append(j).toString()) ;

                grupo.incluiElementoCorpo(linha) ;
            }

            linha = new LinhaConsulta();
            linha.incluiElemento("CSI - Fim do GRUPO");
            grupo.incluiLinhaRodape(linha);

            cons.incluiElementoCorpoConsulta(grupo);


            linha = new LinhaConsulta() ;
            linha.incluiElemento("Terminado o Teste") ;

            cons.incluiLinhaRodapeConsulta(linha) ;
        }
        catch (ExcecaoStringInvalido invalido)
        {
            CSIDebug.println("String invalida");
        }
        return cons;
    }

  //método para Recebimentos
  public Consulta geraConsultaGerencialRecebimentos(
    ParametrosConsultas params,
    SessaoComponente sessao,
    boolean ehParaGerarRelatorio)
    throws ExcecaoNaoLocal 
  {
    CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
    CSIBigDecimal somatorioValoresTotais = CSIBigDecimal.getZero();
    CSIBigDecimal participacao = CSIBigDecimal.getZero();
	int quantidade = 0;		
    int somatorioQuantidades = 0;

    ArrayList listaFormasRecebimentos = new ArrayList();
    ArrayList listaValoresTotais = new ArrayList();
    ArrayList listaQuantidades = new ArrayList();

    CadastroResumo cadastroResumos = null;
    Consulta consulta = new Consulta();
    Data dataAtual = null;
    GrupoConsulta grupo = null;    
    Hora horaAtual = null;
	Iterator iterator = null;
    LinhaConsulta linhaTemp = null;
    List resumosRecebimentos = null;
	ResumoRecebimentos resumoTemp = null; 

    String formaAnterior = "";
    String formaAtual = "";
    
    ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
    Locale locale = paramIntern.getLocale();
    
    if (params.getPeriodo() == null) {
      CSIDebug.println("=>Periodo nulo");
      
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período nulo"), "CONS13");
    }

    // Rejects the period when the inicio date, compared without time, is antesSemHora of the fim
    // date.
    if (params.getPeriodo().getInicio().antesSemHora(params.getPeriodo().getFim())) {
      CSIDebug.println("=>Periodo invalido");
      
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período inválido."), "CONS13");
    }
    
    String nomeLoja = "";
    String nomeFantasiaLoja = "";
      
    String codLoja = params.getLojaInicio();
    

    //Carrega dados da loja.
    try {
	  // The loja names shown in the header come only from lojaInicio, even when a range of lojas
	  // is queried.
	  Loja lj = this.getLoja(params.getLojaInicio());
      nomeLoja = lj.getNome();
      nomeFantasiaLoja = lj.getNomeFantasia();      
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoNaoLocal(e);
    }  
 
    //Pega o Cadastro de resumos por loja.
    try {
      cadastroResumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
    } catch (ExcecaoCADFatal e) {
      throw new ExcecaoNaoLocal(e, "CONS13");
    }
  
    // Inicia a Transacao
    try {
      // The search below runs inside this transaction. Every failure path tries a rollback,
      // ignores any error from it, and rethrows as CONS13. A lookup with no results is rethrown as
      // CONS19 instead.
      getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
    } catch (ExcecaoCADFatal e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
      
      throw new ExcecaoNaoLocal(e, "CONS13");
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
      
      throw new ExcecaoNaoLocal(e, "CONS13");
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}

      throw new ExcecaoNaoLocal(e, "CONS13");
    }
  
    // Captura Lista de Resumos de Recebimentos
    try {
      resumosRecebimentos = cadastroResumos.buscaResumosRecebimentosNoPeriodo(
        params.getPeriodo().getInicio(),
        params.getPeriodo().getFim(),
        params.getLojaInicio(),
        params.getLojaFim());
    } catch (ExcecaoObjetoInexistente e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
      
      // Nao gera a consulta se nao houver resumos de recebimentos
      throw new ExcecaoNaoLocal(e, "CONS19", "", "");
    }
  
    // Finaliza a Transacao
    try {
      // The commit happens before any processing, so errors raised later in this method leave no
      // transaction open.
      getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
    } catch (ExcecaoCADFatal e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
          
      throw new ExcecaoNaoLocal(e, "CONS13");
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {
        getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
      } catch (Exception e1) {}
          
      throw new ExcecaoNaoLocal(e, "CONS13");
    }
    
	// Inicia o processamento dos dados
    CSIDebug.println(
      "SpGeradorConsulta::geraConsultaGerencialRecebimentos->Número de resumos recebimentos retornados :" +
      resumosRecebimentos.size(), 3);
	
	//Referencia para filtro.
	Iterator itFiltrando = resumosRecebimentos.iterator();
	ArrayList resumosFiltrados = new ArrayList();
	
	//Percorre e filtra os valores de recebimentos.
	while (itFiltrando.hasNext()) {
	  resumoTemp = (ResumoRecebimentos) itFiltrando.next();
	  
	  // Only resumos with a non-null, non-zero value are kept. This prevents empty formas from
	  // producing rows, and the check below rejects a result where nothing remains.
	  if (resumoTemp.getValorRecebimentos() != null) {		
	    CSIDebug.println("SpGeradorConsulta::geraConsultaGerencialRecebimentos->Valor do Rec->" + resumoTemp.getValorRecebimentos(), 3);
	    	
		// equals on a BigDecimal-like value may compare scale as well as value, so a zero with a
		// different scale could pass this check.
		if (!resumoTemp.getValorRecebimentos().equals(CSIBigDecimal.ZERO)) {
		  CSIDebug.println(
			"SpGeradorConsulta.geraConsultaGerencialRecebimentos [codRec ==" + 
			resumoTemp.getFormaRecebimento() +
			"]", 3);			
				
		  resumosFiltrados.add(resumoTemp);
		}
	  }
	}
	
	// If every resumo was filtered out, the same CONS19 code is raised as when the search itself
	// finds nothing.
	if (resumosFiltrados.isEmpty()) {
	  //Nao gera a consulta se nao houver resumos de recebimentos
	  throw new ExcecaoNaoLocal(null, "CONS19", "", "");
	}
	
	resumosRecebimentos = resumosFiltrados;
		
    CSIDebug.println(
	  "SpGeradorConsulta::geraConsultaGerencialRecebimentos->Número de resumos recebimentos após a filtragem:" +
	  resumosRecebimentos.size(), 3);
    
	iterator = resumosRecebimentos.iterator();
    boolean primeiraVez = true;
    
    CSIDebug.println("->Vai calcular os valores");
	
    while(iterator.hasNext()) {
      CSIDebug.println("Entrou no LOOP");
      
      resumoTemp = (ResumoRecebimentos)iterator.next();
      formaAtual = resumoTemp.getFormaRecebimento();

	  // The first forma seeds formaAnterior so that the first resumo does not close an empty
	  // group.
	  if (primeiraVez) {
     	formaAnterior = formaAtual;
    	primeiraVez = false;
	  }
	
      CSIDebug.println("Forma de Recebimento : " + formaAtual);
      
      // Grouping depends on the resumos arriving ordered, or at least contiguous, by forma de
      // recebimento. If the same forma appears in two separate runs, it is emitted as two rows. A
      // change of forma closes the previous group: its row is stored and its totals are added to
      // the grand totals.
      if (!formaAnterior.equals(formaAtual)) {
        listaFormasRecebimentos.add(formaAnterior);
        listaValoresTotais.add(valorTotal);
        listaQuantidades.add(new Integer(quantidade));
  		
  		somatorioValoresTotais = somatorioValoresTotais.add(valorTotal);
  		somatorioQuantidades += quantidade;
        
		valorTotal = CSIBigDecimal.getZero();
		quantidade = 0;
  		
		formaAnterior = formaAtual;        
      }
      
	  valorTotal = valorTotal.add(resumoTemp.getValorRecebimentos());      
  	  quantidade += resumoTemp.getQtdeClientes();
    }
  
    // Acumula os valores da última forma de recebimento.
    if (!primeiraVez) {    
  	  listaFormasRecebimentos.add(formaAnterior);
      listaValoresTotais.add(valorTotal);
      listaQuantidades.add(new Integer(quantidade));
	  
      somatorioValoresTotais = somatorioValoresTotais.add(valorTotal);
      somatorioQuantidades += quantidade; 
    }
  
  	// Captura o nome ou descricao das formas de recebimento
    try { 
      Collection collectionFormas = this.getTodasFormasRecebimento();
      Iterator it = collectionFormas.iterator();
      
      //Preenche 'Hash' com <'codFormaRecebimento,formaRecebimento'>.
      Hashtable formasRecebimento = new Hashtable();
      
      while (it.hasNext()) {
        FormasRecebimento forma = (FormasRecebimento) it.next();
        // Keys are the codes converted to String, because listaFormasRecebimentos holds the String
        // returned by getFormaRecebimento.
        formasRecebimento.put(forma.getCodigo() + "", forma);
      }
      
      FormasRecebimento forma;
      
      for (int i = 0; i < listaFormasRecebimentos.size(); i++) {
        forma = (FormasRecebimento) formasRecebimento.get((String) listaFormasRecebimentos.get(i));
        
        if (forma == null) {
          throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
        }
        
        //ABAIXO É APENAS PARA NOTIFICAÇÃO DE TESTE.
        CSIDebug.println("SpGeradorConsulta::geraConsultaGerencialRecebimento->formaDesc=" +
          forma.getDescricao());        
        
        // Replaces the code with its descricao in place, keeping the index aligned with
        // listaValoresTotais and listaQuantidades. A code with no matching FormasRecebimento
        // aborts the whole consulta.
        listaFormasRecebimentos.remove(i);
        listaFormasRecebimentos.add(i, forma.getDescricao());
      }
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoNaoLocal(e);
    }
    
    //Cabeçalho do relatório gerencial recebimentos.
    try {
	  linhaTemp = new LinhaConsulta();	 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
	  linhaTemp.incluiElemento(nomeLoja);
		
	  dataAtual = new Data();
	  horaAtual = dataAtual.getHora();
	  linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual) + " - " + paramIntern.horaToString(horaAtual));	
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  linhaTemp = new LinhaConsulta(); 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale)); 
	  linhaTemp.incluiElemento(nomeFantasiaLoja);	  
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
	  linhaTemp.incluiElemento("999");	  
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));	  
	  linhaTemp.incluiElemento("999");
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  linhaTemp = new LinhaConsulta(); 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_001", locale));
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  CSIDebug.println("Periodo");
	  linhaTemp = new LinhaConsulta(); 
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_002", locale));
	  linhaTemp.incluiElemento(
		paramIntern.dataToString(params.getPeriodo().getInicio())
		+ " "
		+ MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale)
		+ " "
		+ paramIntern.dataToString(params.getPeriodo().getFim()));
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	  
	  CSIDebug.println("Lojas");
	  linhaTemp = new LinhaConsulta();
	  
	  try {
	    if (params.getLojaInicio().equals(params.getLojaFim())) {
	      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
		  linhaTemp.incluiElemento(
		    params.getLojaInicio()
			+ formataDescLoja(this.getLoja(params.getLojaInicio()).getNome()));
	    } else {
		  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
		  linhaTemp.incluiElemento(
		    params.getLojaInicio()
			+ formataDescLoja(this.getLoja(params.getLojaInicio()).getNome())
			+ " "
			+ MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale)
			+ " "
			+ params.getLojaFim()
			+ formataDescLoja(this.getLoja(params.getLojaFim()).getNome()));
	    }
	  } catch(ExcecaoObjetoInexistente e) {
		throw new ExcecaoNaoLocal(e, "IDDAD02");
	  } catch(ExcecaoErroCAD cad) {
		throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13"), "CONS13", "", "Erro no acesso ao Banco de Componentes");
	  }
	  
	  consulta.incluiLinhaCabecalhoPagina(linhaTemp);
			
	  grupo = new GrupoConsulta();
	  linhaTemp = new LinhaConsulta();
			
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_003", locale));  
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_004", locale));
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_005", locale));
	  linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_006", locale));	  	  
	  grupo.incluiLinhaCabecalho(linhaTemp);
	  
	  CSIBigDecimal percentual = CSIBigDecimal.getZero();
	  int size = listaFormasRecebimentos.size();
	  //Corpo da consulta.
	  for (int i = 0; i < size; i++) {
		linhaTemp = new LinhaConsulta();	
		linhaTemp.incluiElemento((String)listaFormasRecebimentos.get(i));
		// A report gets the locale-formatted number, while the screen view gets the rounded value
		// as plain String.valueOf text.
		if (ehParaGerarRelatorio) {
  		  linhaTemp.incluiElemento(
  			paramIntern.numeroToString(paramIntern.arredonda((CSIBigDecimal)listaValoresTotais.get(i))));
  		} else {
  		  linhaTemp.incluiElemento(String.valueOf(paramIntern.arredonda((CSIBigDecimal)listaValoresTotais.get(i))));
  		}
		linhaTemp.incluiElemento(String.valueOf(((Integer)listaQuantidades.get(i)).intValue()));

		//Calcula a porcentagem de participacao.
		try {
		  // Dividing with scale 4 and rounding mode 2 and then moving the point right by two gives
		  // a percentage with two decimals. For example, 150 / 400 gives 0.3750, which becomes
		  // 37.50. A zero grand total throws ArithmeticException, which is reported as CONS13.
		  participacao =
			((CSIBigDecimal)listaValoresTotais.get(i))
			.divide(somatorioValoresTotais, 4, 2)
			.movePointRight(2);

		  // Acumula a participacao.
		  percentual = percentual.add(participacao);
		} catch (ArithmeticException e) {
		  e.printStackTrace();
		  throw new ExcecaoNaoLocal(
			new ExcecaoLocal("CONS13", e),
			"CONS13",
			"",
			"Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
		}

		CSIDebug.println("i: " + i + " size: " + size);
		
		if (i == size - 1) {
		  CSIDebug.println("SpGeradorConsulta::geraConsultaGerencialRecebimentos " + percentual);
		  
		  // Ajusta o percentual total para 100 em caso de arredondamento.
		  CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
                                          
		  // The last row absorbs the rounding difference so that all participations add up to
		  // exactly 100. For example, three equal totals give 33.33 each, which sums to 99.99, so
		  // the last row becomes 33.34. The adjusted value must stay in (0, 100].
		  if (participacao.add(diferenca).lesserOrEquals(CSIBigDecimal.getCem())
			&& participacao.add(diferenca).greater(CSIBigDecimal.getZero())) {
			participacao = participacao.add(diferenca);
		  } else {
		  	// Aplica a diferenca na linha anterior mais proxima cujo percentual continue entre 0 e 100.
			int indice = grupo.getNumeroElementosCorpo() - 1;                                                      
                                          
			LinhaConsulta linha;
			CSIBigDecimal percentualTemp;
			
			do {
			  // Walks back from the last body row until one row's percentage plus the rounding
			  // difference is strictly between 0 and 100, then adjusts that row instead of the
			  // last. The loop relies on such a row existing, because the index keeps decreasing
			  // and no bound is checked.
			  linha = (LinhaConsulta)grupo.getElementoCorpo(indice--);
			  percentualTemp = new CSIBigDecimal(linha.getElemento(linha.getNumeroElementos() - 1));				  			
			} while (!(percentualTemp.add(diferenca).lesser(CSIBigDecimal.getCem()) &&
			    		   		percentualTemp.add(diferenca).greater(CSIBigDecimal.getZero())));
			
			linha.setElemento(linha.getNumeroElementos() - 1, percentualTemp.add(diferenca).toString());
		  }
		}
		
		// This stays unformatted here because the adjustment above may parse it again.
		linhaTemp.incluiElemento(participacao.toString());
		grupo.incluiElementoCorpo(linhaTemp);
	  }

	  // This pass runs only after every percentage is final, because the adjustment above parses
	  // earlier rows back into CSIBigDecimal. Formatting them during the main loop would make that
	  // parse see locale-formatted text.
	  for (int j = 0; j < grupo.getNumeroElementosCorpo(); j++) {
	    LinhaConsulta linha = (LinhaConsulta)grupo.getElementoCorpo(j);
		linha.setElemento(linha.getNumeroElementos() - 1, paramIntern.numeroToString(
		  new CSIBigDecimal(linha.getElemento(linha.getNumeroElementos() - 1))));                
	  }
	  
	  consulta.incluiElementoCorpoConsulta(grupo);
			
	  linhaTemp = new LinhaConsulta();
	  
	  if (ehParaGerarRelatorio) {
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002", locale));
	  } else {
	  	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale));
	  }
	  
	  linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresTotais));
	  linhaTemp.incluiElemento(String.valueOf(somatorioQuantidades));
	  // The footer always shows 100 as the total participation, relying on the adjustment above.
	  linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getCem()));
	  consulta.incluiLinhaRodapeConsulta(linhaTemp);
	} catch (ExcecaoStringInvalido e) {		
	  throw new ExcecaoNaoLocal(e, "CONS13");
	}
	
    return consulta;    
  }

	/**
	 * Método que gera uma consulta estilo relatório externo
	 * 
	 * @param tipo
	 *            TIPO DA CONSULTA QUE SE DESEJA GERAR
	 * @param paramConsulta
	 *            PARAMETROS DA CONSULTA QUE SE DESEJA GERAR
	 * @param sessao
	 *            SESSÃO ASSOCIADA À CHAMADA DO MÉTODO
	 * @return StyleSheet : RELATÓRIO GERADO PELA CONSULTA
	 * @throws ExcecaoNaoLocal
	 */
	public StyleSheet geraConsultaStyleReport(int tipo, ParametrosConsultas paramConsulta, SessaoComponente sessao)
			throws ExcecaoNaoLocal {

		CSIDebug.println("Entrei no geraConsultaStyleReport");

		// Stays null only until a case assigns it; an unlisted type throws, so the method never
		// returns null from a missing case.
		StyleSheet relatorio = null;
		// Path do diretório onde estão os templates gerados para o
		// StyleReport
		String templatePath = null;

		// Recupera o diretório onde está os templates dos relatórios
		templatePath = ((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
		CSIDebug.println("template path: " + templatePath);
		CSIDebug.println("===> SpGeradorConsulta -> geraConsultaStyleReport -> tipo = " + tipo);
		// Cada código de tipo corresponde a uma consulta específica
		switch (tipo) {
		// Codes 8, 11, 13, 17, 18 and 21 to 27 have no case and fall to default, like any other
		// unlisted value.
		case 1:
			CSIDebug.println("SpGeradorConsulta -> geraConsultaStyleReport -> VENDAS_FAIXA_HORARIA");
			relatorio = ConversorConsultaStyleReport.converteVendasFaixaHoraria(geraVendasFaixaHoraria(paramConsulta,
					sessao), templatePath);
			break;
		case 2:
			// This converter alone also takes the session's internationalisation parameters along
			// with the data and template path.
			relatorio = ConversorConsultaStyleReport.converteABCVendasProdutos(sessao
					.getParametrosInternacionalizacao(), geraABCVendasProdutos(paramConsulta, sessao), templatePath);
			break;
		case 3:
			// Cases 3, 10, 15 and 16 get the StyleSheet straight from their generator, so the
			// template path read above is not passed to them.
			relatorio = geraSinteticoVendasProdutos(paramConsulta, sessao);
			break;
		case 4:
			relatorio = ConversorConsultaStyleReport.converteDemonstrativoGeralVendas(
					geraDemonstrativoGeralVendas(paramConsulta, sessao), templatePath);
			break;
		case 5:
			relatorio = ConversorConsultaStyleReport.converteConsolidacaoMovtoLoja(geraConsolidacaoMovimentoLoja(
					paramConsulta, sessao), templatePath);
			break;
		case 6:
			relatorio = ConversorConsultaStyleReport.converteConsistenciaVendas(geraConsistenciaVendas(paramConsulta,
					sessao), templatePath);
			break;
		case 7:
			relatorio = ConversorConsultaStyleReport.converteListagemPorComponente(geraListagemPorComponente(
					paramConsulta, sessao), templatePath);
			break;
		case 9:
			relatorio = ConversorConsultaStyleReport.converteConsultaGerencialRecebimentos(
					geraConsultaGerencialRecebimentos(paramConsulta, sessao, true), templatePath);
			break;
		case 10:
			CSIDebug.println("===> geraConsultaStylereport -> Vai gerar o StyleSheet");
			relatorio = geraMapaResumoECF(paramConsulta, sessao);
			CSIDebug.println("===> geraConsultaStylereport -> Gerou");
			break;
		case 12:
			relatorio = ConversorConsultaStyleReport.converteGraficoGerencialRecebimentos(
					geraConsultaGerencialRecebimentos(paramConsulta, sessao, false), templatePath);
			break;
		case 14:
			relatorio = ConversorConsultaStyleReport.converteConsultaBorderoRecebDeposito(
					geraConsultaBorderoRecebDeposito(paramConsulta, sessao), templatePath);
			break;
		case 15:
			relatorio = geraConsultaSaldoFinanceiro(paramConsulta, sessao);
			break;
		case 16:
			relatorio = geraConsultaPrestacaoContas(paramConsulta, sessao);
			break;
		case 19:
			relatorio = ConversorConsultaStyleReport.converteCreditoDigital(
					geraCreditoDigital(paramConsulta, sessao), templatePath);
			break;
		case 20:
			relatorio = ConversorConsultaStyleReport.converteCartaoPrePago(
					geraCartaoPrePago(paramConsulta, sessao), templatePath);
			break;
		case 28:
			relatorio = ConversorConsultaStyleReport.converteNetLock(geraNetLock(paramConsulta, sessao), templatePath);
			break;
		// Any code not listed, including zero or a negative value, is wrapped as
		// ExcecaoTipoConsultaInvalido inside ExcecaoNaoLocal, so callers catch only the declared
		// type.
		default:
			throw new ExcecaoNaoLocal(new ExcecaoTipoConsultaInvalido());
		}
		CSIDebug.println("===> geraConsultaStylereport -> Vai retornar relatorio");
		return relatorio;
	}

  /**
   * Reads summaries and planned sales inside transactions on the summary and product stores,
   * assembles the headers, body and footer, and commits both stores once the result is complete.
   * Fails with CONS19 when there is no data, CONS25 when no row is visible to the user, PR52 for
   * an unknown mercadologico, and CONS14 for other errors.
   */
  public Consulta geraDemonstrativoGeralVendas(ParametrosConsultas parametros, SessaoComponente sessao)
  throws ExcecaoErroCAD, ExcecaoNaoLocal
  {
    Consulta retorno = new Consulta();
    ((ConfSpServers) getConfiguracao()).getNomeEmpresa();
    String nomeLoja = "";
    String nomeFantasiaLoja = "";
    String codLoja = "";
    CADBancoResumo bdResumos = null;
    CADBancoProdutos bdProdutos = null;

    // The starting store is mandatory. It identifies the store whose name heads the report and
    // whose registries are read.
    if (parametros.getLojaInicio() == null)
    {
      CSIDebug.println("====>Loja nula", 3);
      throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
    }
    codLoja = parametros.getLojaInicio();
    try
    {
      Loja lj = getLoja(codLoja);

      // A null name or trade name leaves the header field empty instead of failing.
      if(lj.getNome() != null)
        nomeLoja = lj.getNome();
      if(lj.getNomeFantasia() != null)
        nomeFantasiaLoja = lj.getNomeFantasia();
    }
    catch(ExcecaoObjetoInexistente e)
    {
      throw new ExcecaoNaoLocal(e);
      }

    try
    {
      resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
      planejamentos = getConcentradorCadastrosP2K().getCadastroPlanejamentoVendasPorLoja(codLoja);
      bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
      bdProdutos = getConcentradorCadastrosP2K().getCadastroBancoProdutos();
      // Both stores are read inside transactions opened here. Every error path after this point
      // attempts to roll back both, ignores any failure in the rollback, and rethrows as
      // ExcecaoNaoLocal.
      bdResumos.beginTransaction(6);
      bdProdutos.beginTransaction(6);
    }
    catch(ExcecaoCADFatal e)
    {
      // If the failure came from obtaining the registries, bdResumos or bdProdutos may still be
      // null. The resulting exception is swallowed by the empty catch, so the original error is
      // the one reported.
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoCADTransacaoEmAndamento e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoCADOpcaoInvalida e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }

    try
    {
      Data dataInicio       = parametros.getPeriodo().getInicio();
      Data dataFim          = parametros.getPeriodo().getFim();
      String lojaInicio     = parametros.getLojaInicio();
      String lojaFim        = parametros.getLojaFim();
      String mercInicio     = parametros.getMercadologicoInicio();
      String mercFim        = parametros.getMercadologicoFim();
      int nivelQuebra       = parametros.getNivelQuebra();
      int classificacao     = parametros.getClassificacao();

      // Periodo equivalente no mes anterior, para o calculo do crescimento
      int diaInicioMesAnterior = dataInicio.getDia();
      int mesInicioMesAnterior;
      int anoInicioMesAnterior;
      if (dataInicio.getMes() == 1)
      {
        mesInicioMesAnterior = 12;
        anoInicioMesAnterior = dataInicio.getAno() - 1;
      }
      else
      {
        mesInicioMesAnterior = dataInicio.getMes() - 1;
        anoInicioMesAnterior = dataInicio.getAno();
      }

      // Ajusta o dia final ao tamanho do mes anterior
      int diaFimMesAnterior = dataFim.getDia();
      try
      {
        if (dataFim.getDia() == 31 &&
        (dataFim.getMes() == 5 ||
        dataFim.getMes() == 7 ||
        dataFim.getMes() == 10 ||
        dataFim.getMes() == 12))
        diaFimMesAnterior = 30;
        else
        if (Data.eBissexto(dataFim.getAno()) &&
        dataFim.getMes() == 3 &&
        dataFim.getDia() > 29)
        diaFimMesAnterior = 29;
        else
        if (!Data.eBissexto(dataFim.getAno()) &&
        dataFim.getMes() == 3 &&
        dataFim.getDia() > 28)
        diaFimMesAnterior = 28;
      }
      catch(ExcecaoAnoInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }
      // The comparison end date always lies in the same month and year as the comparison start
      // date.
      int mesFimMesAnterior = mesInicioMesAnterior;
      int anoFimMesAnterior = anoInicioMesAnterior;
      Data dataInicioMesAnterior = null;
      Data dataFimMesAnterior= null;
      int numeroDiasUteisMes = 31;

      try
      {
        dataInicioMesAnterior = new Data(diaInicioMesAnterior, mesInicioMesAnterior, anoInicioMesAnterior);
        dataFimMesAnterior = new Data(diaFimMesAnterior, mesFimMesAnterior, anoFimMesAnterior);
      }
      catch(ExcecaoDiaInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }
      catch(ExcecaoMesInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }
      catch(ExcecaoAnoInvalido e)
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch(Exception e1){}
        throw new ExcecaoNaoLocal(e,"CONS14");
      }

      try
      {
        // numeroDiasUteisMes is the calendar length of the end date's month: 31, 30, 29 or 28,
        // with February following the leap-year rule. It is also printed in header line 4.
        if (dataFim.getMes() == 1 ||
        dataFim.getMes() == 3 ||
        dataFim.getMes() == 5 ||
        dataFim.getMes() == 7 ||
        dataFim.getMes() == 8 ||
        dataFim.getMes() == 10 ||
        dataFim.getMes() == 12)
          numeroDiasUteisMes = 31;
        else
        if (dataFim.getMes() == 4 ||dataFim.getMes() == 6 ||dataFim.getMes() == 9 ||dataFim.getMes() == 11)
          numeroDiasUteisMes = 30;
        else
        if (dataFim.getMes() == 2 && Data.eBissexto(dataFim.getAno()))
          numeroDiasUteisMes = 29;
        else
        if (dataFim.getMes() == 2 && !Data.eBissexto(dataFim.getAno()))
          numeroDiasUteisMes = 28;
        }
        catch(ExcecaoAnoInvalido e)
        {
          try {
            bdResumos.rollbackTransaction();
            bdProdutos.rollbackTransaction();
          }
          catch(Exception e1){}
          throw new ExcecaoNaoLocal(e,"CONS14");
        }

      int numeroDiasProcessados = dataFim.getDia();

      // The number of days still to come in the month. For example, an end day of 20 in a 30-day
      // month leaves 10.
      int numeroDiasAProcessar = (numeroDiasUteisMes - numeroDiasProcessados);

      CSIBigDecimal vendaLiquida = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTotal = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemGrupo = CSIBigDecimal.getZero();
      CSIBigDecimal valorCusto = CSIBigDecimal.getZero();
      CSIBigDecimal impostoSaida = CSIBigDecimal.getZero();
      CSIBigDecimal lucroBruto = CSIBigDecimal.getZero();
      CSIBigDecimal margem = CSIBigDecimal.getZero();

      CSIBigDecimal vendaLiquidaTemp = CSIBigDecimal.getZero();

      CSIBigDecimal vendaLiquidaNaData = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTotalNaData = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemGrupoNaData = CSIBigDecimal.getZero();
      CSIBigDecimal margemNaData = CSIBigDecimal.getZero();
      // Every per-level array has nivelQuebra slots and is indexed by level - 1. The level of each
      // row returned by the queries must therefore lie between 1 and nivelQuebra, or the indexing
      // throws.
      CSIBigDecimal[] vendaLiquidaNaDataGrp = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< nivelQuebra; i++)
      vendaLiquidaNaDataGrp[i] = CSIBigDecimal.getZero();
      CSIBigDecimal[] acumuladoPorcTotalNaData = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcTotalNaData[i] = CSIBigDecimal.getZero();
      CSIBigDecimal[] acumuladoPorcGrupoNaData = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcGrupoNaData[i] = CSIBigDecimal.getZero();

      CSIBigDecimal totalVendaLiquida = CSIBigDecimal.getZero();
      CSIBigDecimal totalVendaLiquidaMesAnterior = CSIBigDecimal.getZero();
      CSIBigDecimal totalPorcentagemTotal = CSIBigDecimal.getZero();
      CSIBigDecimal totalPorcentagemGrupo = CSIBigDecimal.getZero();
      CSIBigDecimal totalValorCusto = CSIBigDecimal.getZero();
      CSIBigDecimal totalImpostoSaida = CSIBigDecimal.getZero();
      CSIBigDecimal totalLucroBruto = CSIBigDecimal.getZero();
      CSIBigDecimal totalMargem = CSIBigDecimal.getZero();
      CSIBigDecimal[] totalVendaLiquidaGrp = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      totalVendaLiquidaGrp[i] = CSIBigDecimal.getZero();

      CSIBigDecimal vendaPlanejada = CSIBigDecimal.getZero();;
      CSIBigDecimal crescimento = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemRealizada = CSIBigDecimal.getZero();
      CSIBigDecimal tendencia = CSIBigDecimal.getZero();
      CSIBigDecimal porcentagemTendencia = CSIBigDecimal.getZero();

      CSIBigDecimal[] acumuladoPorcTotalNoMes = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcTotalNoMes[i] = CSIBigDecimal.getZero();
      CSIBigDecimal[] acumuladoPorcGrupoNoMes = new CSIBigDecimal[nivelQuebra];
      for (int i=0; i< (nivelQuebra); i++)
      acumuladoPorcGrupoNoMes[i] = CSIBigDecimal.getZero();

      CSIBigDecimal vendaLiquidaLoja = CSIBigDecimal.getZero();
      // The store line always shows 100 percent of itself.
      CSIBigDecimal porcentagemTotalLoja = CSIBigDecimal.getCem();
      CSIBigDecimal valorCustoLoja = CSIBigDecimal.getZero();
      CSIBigDecimal impostoSaidaLoja = CSIBigDecimal.getZero();
      CSIBigDecimal margemLoja = CSIBigDecimal.getZero();

      CSIBigDecimal totalVendaLiquidaLoja = CSIBigDecimal.getZero();
      CSIBigDecimal totalPorcentagemTotalLoja = CSIBigDecimal.getCem();
      CSIBigDecimal totalMargemLoja = CSIBigDecimal.getZero();

      CSIBigDecimal tendenciaLoja = CSIBigDecimal.getZero();

      int nivelMercadologico = 1;
      int ultimoNivel = 1;
      String mercadologico = null;
      String descricaoMerc = "";
      String codigo = "";
      boolean temCrescimento = false;
      boolean temAcesso = false;
      boolean usuarioComRestricao = false;

      ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
      Locale locale = paramsInt.getLocale();

      LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
      linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
      linhaCabPagina1.incluiElemento(nomeLoja);

      String dataHoje = paramsInt.dataToString(new Data());
      String hora = paramsInt.horaToString(new Data().getHora());
      linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

      LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
      linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
      linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
      linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
      linhaCabPagina2.incluiElemento("{P}");
      linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
      linhaCabPagina2.incluiElemento("{N}");

      LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
      linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_001",locale));

      LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
      linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_002",locale));
      linhaCabPagina4.incluiElemento(String.valueOf(numeroDiasUteisMes));

      LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
      // Header line 6 describes the mercadologico filter. It covers four cases: neither bound
      // given, start only, start equal to end, and a start-to-end range.
      if (mercInicio.trim().equals("") && mercFim.trim().equals(""))
      {
        linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003",locale));
        linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_027",locale));
        linhaCabPagina6.incluiElemento("");
        linhaCabPagina6.incluiElemento("");
      }

      try
      {

        if (!mercInicio.trim().equals("") && mercFim.trim().equals(""))
        {
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003",locale));
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_028",locale));
          linhaCabPagina6.incluiElemento(mercInicio + getDescricaoMercadologico(mercInicio));
          linhaCabPagina6.incluiElemento("");
        }
      }
      catch(ExcecaoObjetoInexistente e)
      {
        e.printStackTrace();
        throw new ExcecaoNaoLocal(e,"PR52",mercInicio,"");
        }

      if (!mercInicio.trim().equals("") && !mercFim.trim().equals(""))
      {
        if (mercInicio.equals(mercFim))
        {
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_029",locale));
          try
          {
            linhaCabPagina6.incluiElemento(mercInicio + getDescricaoMercadologico(mercInicio));
            linhaCabPagina6.incluiElemento("");
            linhaCabPagina6.incluiElemento("");
          }
          catch(ExcecaoObjetoInexistente e)
          {
            throw new ExcecaoNaoLocal(e,"PR52",mercInicio,"");
            }
        }
        else
        {
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003",locale));
          try
          {
            linhaCabPagina6.incluiElemento(mercInicio + getDescricaoMercadologico(mercInicio));
          }
          catch(ExcecaoObjetoInexistente e)
          {
            throw new ExcecaoNaoLocal(e,"PR52",mercInicio,"");
            }
          linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_004",locale));
          try
          {
            linhaCabPagina6.incluiElemento(mercFim + getDescricaoMercadologico(mercFim));
          }
          catch(ExcecaoObjetoInexistente e)
          {
            throw new ExcecaoNaoLocal(e,"PR52",mercFim,"");
            }
        }
      }

      linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_005",locale));
      linhaCabPagina6.incluiElemento(String.valueOf(nivelQuebra));

      LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
      linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_023",locale));

      // Only classifications 5, 4 and 2 have a label. Any other value leaves the field empty,
      // although only 4 and 2 change the row order.
      if(classificacao == 5)
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_024",locale));
      else if(classificacao == 4)
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025",locale));
      else if(classificacao == 2)
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_026",locale));
      else
          linhaCabPagina7.incluiElemento("");

      linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017",locale));

      linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());


       GrupoConsulta corpoConsulta  = new GrupoConsulta();

      LinhaConsulta linhaCabCorpoConsulta1 = new LinhaConsulta();
      LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();
      LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_006",locale) + " " +
              paramsInt.dataToString(dataFim));
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      try
      {
        // If the month has no registered name, its number is shown instead.
        linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",locale) + " " +
                MesesAno.getDescricao(String.valueOf(parametros.getPeriodo().getFim().getMes()), locale));
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
           linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",locale) + " " +
                String.valueOf(parametros.getPeriodo().getFim().getMes()));
      }
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_008",locale));
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      linhaCabCorpoConsulta1.incluiElemento("");
      corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta1);

      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_009",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_010",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_011",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_012",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_013",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_010",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_011",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_012",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_013",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_018",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_019",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_020",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_021",locale));
      linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_022",locale));

      corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);
      // An ending mercadologico without a starting one is rejected with CONS14. The check runs
      // after the headers are built but before any summary is read.
      if (mercInicio.trim().equals("") && !mercFim.trim().equals(""))
      {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch (Exception e){}
        throw new ExcecaoNaoLocal(null, "CONS14");
      }

      try
      {
        CSIDebug.println("Buscar totais na data...");
        // Store totals for the end date alone, from level 1 summaries that are not per section.
        // These totals are the base for the day shares and the store margin. If no summaries are
        // found, the totals stay zero.
        List listaResumos = resumos.buscaResumosNivelMercadologicoNoPeriodo(dataFim,dataFim,lojaInicio, lojaFim,nivelMercadologico);
        CSIDebug.println("SpGeradorConsulta -> geraDemonstrativoGeralVendas -> Buscar totais na data OK", 3);
        Iterator it = listaResumos.iterator();
        while (it.hasNext())
        {
          ResumoVendasMercadologico resumo = (ResumoVendasMercadologico)it.next();
          
          if (!resumo.getPorSecao())
          {
            CSIDebug.println("Pegou resumo que nao eh por secao...");
            mercadologico = resumo.getMercadologico();
            CSIDebug.println("mercadologico: "+mercadologico);
            vendaLiquida = ((ResumoVendas)resumo).getValorVendas();
            CSIDebug.println("vendaLiquida: "+vendaLiquida.toString());
            valorCusto = ((ResumoVendas)resumo).getValorCusto();
            CSIDebug.println("valorCusto: "+valorCusto.toString());
            impostoSaida = ((ResumoVendas)resumo).getImpostoSaida();
            CSIDebug.println("impostoSaida: "+impostoSaida.toString());
            
            vendaLiquidaLoja = vendaLiquidaLoja.add(vendaLiquida);
            CSIDebug.println("vendaLiquidaLoja: "+vendaLiquidaLoja.toString());
            valorCustoLoja = valorCustoLoja.add(valorCusto);
            CSIDebug.println("valorCustoLoja: "+valorCustoLoja.toString());
            impostoSaidaLoja = impostoSaidaLoja.add(impostoSaida);
            CSIDebug.println("impostoSaidaLoja: "+impostoSaidaLoja.toString());
          }
        }
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
      }
      try
      {
        CSIDebug.println("Buscar totais ateh a data...");
        // The same level 1 totals over the whole period, used as the base for the month shares and
        // the store trend.
        List listaResumosMes = resumos.buscaResumosNivelMercadologicoNoPeriodo(dataInicio,dataFim,lojaInicio, lojaFim, nivelMercadologico);
        CSIDebug.println("SpGeradorConsulta -> geraDemonstrativoGeralVendas -> Buscar totais ate a data OK", 3);
        CSIDebug.println("Calcular totais...");
        Iterator itm = listaResumosMes.iterator();
        while (itm.hasNext())
        {
          ResumoVendasMercadologico resumoMes = (ResumoVendasMercadologico)itm.next();
          
          if (!resumoMes.getPorSecao())
          {
            CSIDebug.println("Pegou resumo que nao eh por secao...");
            mercadologico = resumoMes.getMercadologico();
            CSIDebug.println("mercadologico: "+mercadologico);
            vendaLiquida = ((ResumoVendas)resumoMes).getValorVendas();
            CSIDebug.println("vendaLiquida: "+vendaLiquida.toString());
            valorCusto = ((ResumoVendas)resumoMes).getValorCusto();
            CSIDebug.println("valorCusto: "+valorCusto.toString());
            impostoSaida = ((ResumoVendas)resumoMes).getImpostoSaida();
            CSIDebug.println("impostoSaida: "+impostoSaida.toString());
            
            totalVendaLiquidaLoja = totalVendaLiquidaLoja.add(vendaLiquida);
            CSIDebug.println("totalVendaLiquidaLoja: "+totalVendaLiquidaLoja.toString());
            totalValorCusto = totalValorCusto.add(valorCusto);
            CSIDebug.println("totalValorCusto: "+totalValorCusto.toString());
            totalImpostoSaida = totalImpostoSaida.add(impostoSaida);
            CSIDebug.println("totalImpostoSaida: "+totalImpostoSaida.toString());
          }
        }
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
      }

      lucroBruto = vendaLiquidaLoja.subtract(valorCustoLoja).subtract(impostoSaidaLoja);
      CSIDebug.println("Lucro bruto: " + lucroBruto.toString());
      if (!vendaLiquidaLoja.equals(CSIBigDecimal.getZero()))
      {
        // Margin is (sale - cost - output tax) / sale, taken to four decimal places and then moved
        // two places to the right to read as a percentage. For example, a sale of 1000 with cost
        // 700 and tax 50 gives 250 / 1000 = 0.2500, shown as 25.00. The zero test before it avoids
        // division by zero and leaves the margin at 0.
        margemLoja = lucroBruto.divide(vendaLiquidaLoja, 4, 4).movePointRight(2);
        CSIDebug.println("margem loja: " + margemLoja.toString());
      }


      lucroBruto = totalVendaLiquidaLoja.subtract(totalValorCusto).subtract(totalImpostoSaida);
      CSIDebug.println("Lucro Bruto: " + lucroBruto.toString());
      if (!totalVendaLiquidaLoja.equals(CSIBigDecimal.getZero()))
      {
        totalMargemLoja = lucroBruto.divide(totalVendaLiquidaLoja, 4, 4).movePointRight(2);
        CSIDebug.println("margem loja: " + totalMargemLoja.toString());
      }

      // Projecao da venda para o mes inteiro
      if (numeroDiasProcessados != 0)
      {
        // Store trend: the average daily sale to date, times the days left, plus the sale to date.
        // For example, 3000 over 10 days in a 30-day month gives 300 × 20 + 3000 = 9000. The
        // numeroDiasProcessados guard keeps tendenciaLoja at zero, so the trend then equals the
        // sale to date.
        tendenciaLoja = totalVendaLiquidaLoja.divide(new CSIBigDecimal(""+numeroDiasProcessados), 4, 2);
      }
      tendenciaLoja = tendenciaLoja.multiply(new CSIBigDecimal(""+numeroDiasAProcessar)).add(totalVendaLiquidaLoja);

      // The footer label depends on whether the report covers one store or a range of stores.
      if(lojaInicio.equals(lojaFim))
      linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005",locale));
      else
      linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_003",locale));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(vendaLiquidaLoja));
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(porcentagemTotalLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(margemLoja));
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalVendaLiquidaLoja));
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalPorcentagemTotalLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalMargemLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento("");
      linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(tendenciaLoja));
      linhaRodapeCorpoConsulta.incluiElemento("");
      corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);

      try
      {
        List listaResumosVenda = new ArrayList();
        // Inclui os resumos dos mercadologicos superiores ao inicial
        if (!mercInicio.trim().equals(""))
        {
          String mercSup = mercInicio;
          try
          {
            // Walk up from the starting mercadologico to the top of the hierarchy. Each ancestor's
            // day summary is inserted at the front, so the top level comes first and the ancestors
            // precede the detail rows. An ancestor with no summary is skipped. A code missing from
            // the registry aborts the report with CONS14.
            Mercadologico mercInicioSup = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(mercSup));
            while (!mercInicioSup.getNivel().eTopo())
            {
              mercSup = mercInicioSup.getMercadologicoSuperior().getCodMercadologico();
              mercInicioSup = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(mercSup));
              try
              {
                listaResumosVenda.addAll(0,resumos.buscaResumosMercadologicoNoPeriodo(dataFim, dataFim, lojaInicio, lojaFim, mercSup));
              }
              catch(ExcecaoObjetoInexistente inexistente){}
            }
          }
          catch (ExcecaoObjetoInexistente inexistente)
          {
            try {
              bdResumos.rollbackTransaction();
              bdProdutos.rollbackTransaction();
            }
            catch (Exception e){}
            throw new ExcecaoNaoLocal(null, "CONS14");
          }
        }

        // The loop below assumes this list is in hierarchical order: each level 1 row is followed
        // by its descendants. Group boundaries, the rounding corrections and the leaf sorting all
        // depend on that order.
        listaResumosVenda.addAll(resumos.buscaDemonstGeralVendasNaData(dataFim,lojaInicio,lojaFim,mercInicio,mercFim,nivelQuebra,2));

        ArrayList a = new ArrayList();
        ArrayList al = new ArrayList();
        ArrayList aTemp = new ArrayList();

        // When neither the ancestors nor the detail query return rows, the report ends with
        // CONS19.
        if (listaResumosVenda.size() == 0)
        {
          try {
            bdResumos.rollbackTransaction();
            bdProdutos.rollbackTransaction();
          }
          catch (Exception e){}
          throw new ExcecaoNaoLocal(null, "CONS19");
        }
        boolean percorrer = true;
        int indice = 0;
        while(percorrer)
        {
          boolean naoTemAcesso = false;
          // indice is advanced before the row is processed, so from here on it points at the next
          // row. The "indice == size" tests therefore mean the current row is the last one.
          ResumoVendasMercadologico resumoVendas = (ResumoVendasMercadologico) listaResumosVenda.get(indice++);
          
          try
          {
            temAcesso = false;
            Mercadologico m = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(resumoVendas.getMercadologico()));
            codigo = resumoVendas.getMercadologico();
            descricaoMerc = StringUtil.allTrim(m.getDescricaoCompacta());
            temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(new ChaveString(resumoVendas.getMercadologico()),new ChaveString(sessao.getUsuario().getFuncaoExercida().getChaveString()));
            if (!temAcesso)
            {
              usuarioComRestricao = true;
              // Sem acesso ao nivel 1: pula o grupo, a menos que algum subnivel seja acessivel
              if (resumoVendas.getNivelMercadologico() == 1)
              {
                boolean sair = true;
                naoTemAcesso = true;
                int indiceTemp = indice;
                // When the inaccessible level 1 row is the last entry there is nothing to scan, so
                // naoTemAcesso stays true and the row is dropped.
                if (indiceTemp == listaResumosVenda.size())
                  sair = false;
                while(sair)
                {
                  ResumoVendasMercadologico resumoTemp = (ResumoVendasMercadologico) listaResumosVenda.get(indiceTemp++);
                  if (resumoTemp.getNivelMercadologico() == 1)
                  {
                    indice = indiceTemp-1;
                    sair = false;
                  }
                  else
                  {
                    boolean acesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(new ChaveString(resumoTemp.getMercadologico()),new ChaveString(sessao.getUsuario().getFuncaoExercida().getChaveString()));
                    if (acesso)
                    {
                      sair = false;
                      naoTemAcesso = false;
                    }
                    if (indiceTemp == listaResumosVenda.size())
                    {
                      sair = false;
                      percorrer = false;
                    }
                  }
                }
              }
            }
          }
          catch(ExcecaoObjetoInexistente inexistente)
          {
          }
          // Rows skipped for lack of access add nothing to the accumulators, and they do not
          // become the parent base for group percentages.
          if (!naoTemAcesso)
          {
            mercadologico = resumoVendas.getMercadologico();
            boolean porSecao = resumoVendas.getPorSecao();
            vendaLiquidaNaData = ((ResumoVendas)resumoVendas).getValorVendas();
            int secao = 0;
            // vendaLiquidaTemp keeps the day sale of the latest non-section row and is carried as
            // index 18.
            if (porSecao) secao = 1;  else vendaLiquidaTemp = vendaLiquidaNaData;
            
            // Verifica se este e o ultimo item do seu nivel dentro do grupo
            int n = indice;
            boolean teste = true;
            boolean ultimo = true;
            while (teste)
            {
              if (n == listaResumosVenda.size())
              {
                teste = false;
                continue;
              }
              ResumoVendasMercadologico resumoTeste = (ResumoVendasMercadologico) listaResumosVenda.get(n++);
              if (resumoTeste.getNivelMercadologico() == resumoVendas.getNivelMercadologico() && !resumoTeste.getPorSecao())
              {
                teste = false;
                ultimo = false;
              }
              if (resumoTeste.getNivelMercadologico() < resumoVendas.getNivelMercadologico())
                teste = false;
            }
              if (!vendaLiquidaLoja.equals(CSIBigDecimal.getZero()))
                porcentagemTotalNaData = vendaLiquidaNaData.divide(vendaLiquidaLoja, 4, 4).movePointRight(2);
              // Non-section rows accumulate at their own level (index level - 1). Section rows
              // accumulate one level deeper (index level). Section rows at nivelQuebra are skipped
              // because that index would fall outside the arrays sized nivelQuebra.
              if (!resumoVendas.getPorSecao())
              {
                acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico() - 1] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].add(porcentagemTotalNaData);
              }
              else
                if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                {
                  acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()].add(porcentagemTotalNaData);
                }
              // No ultimo item, corrige o arredondamento para o acumulado nao passar do total
              if (ultimo)
              {
                if(resumoVendas.getNivelMercadologico() == 1)
                {
                  if (acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico() - 1].greater(CSIBigDecimal.CEM))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                    porcentagemTotalNaData = porcentagemTotalNaData.subtract(diferenca);
                    acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                  }
                }
                else
                {
                  // Below level 1, the ceiling is the accumulated share of the parent level, held
                  // at index level - 2, rather than 100.
                  if (acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].greater(acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-2]))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-2]);
                    porcentagemTotalNaData = porcentagemTotalNaData.subtract(diferenca);
                    acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNaData[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                  }
                }
              }

              // The group share is relative to the parent's day sale, which was saved when the
              // parent row was processed. A zero parent sale leaves the previous value in place.
              if(resumoVendas.getNivelMercadologico() != 1)
              {
                if (!vendaLiquidaNaDataGrp[resumoVendas.getNivelMercadologico() - 2].equals(CSIBigDecimal.getZero()))
                  porcentagemGrupoNaData = vendaLiquidaNaData.divide(vendaLiquidaNaDataGrp[resumoVendas.getNivelMercadologico()-2], 4, 4).movePointRight(2);
                if(resumoVendas.getPorSecao())
                {
                  acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1].add(porcentagemGrupoNaData);
                }
                else
                  if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                  {
                    acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()] = acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()].add(porcentagemGrupoNaData);
                  }
                if(ultimo)
                {
                  if (acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1].greater(CSIBigDecimal.CEM))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                    porcentagemGrupoNaData = porcentagemGrupoNaData.subtract(diferenca);
                  }
                  // The group accumulator is cleared after the closing row, so the next sibling
                  // group starts again from zero.
                  acumuladoPorcGrupoNaData[resumoVendas.getNivelMercadologico()-1] = CSIBigDecimal.getZero();
                }
              }
              valorCusto = ((ResumoVendas)resumoVendas).getValorCusto();
              impostoSaida = ((ResumoVendas)resumoVendas).getImpostoSaida();
              lucroBruto = vendaLiquidaNaData.subtract(valorCusto).subtract(impostoSaida);
              if (!vendaLiquidaNaData.equals(CSIBigDecimal.getZero()))
                margemNaData = lucroBruto.divide(vendaLiquidaNaData, 4, 4).movePointRight(2);
            
            totalVendaLiquida = CSIBigDecimal.getZero();
            totalValorCusto = CSIBigDecimal.getZero();
            totalImpostoSaida = CSIBigDecimal.getZero();

                // Month-to-date figures for this mercadologico, summing only summaries whose
                // section flag matches the current row. This keeps section totals separate from
                // the regular totals.
                List listaResumosVendaMes = resumos.buscaResumosMercadologicoNoPeriodo(dataInicio,dataFim,lojaInicio, lojaFim, mercadologico);
                Iterator itrm = listaResumosVendaMes.iterator();
                while(itrm.hasNext())
                {
                  ResumoVendasMercadologico resumoVendasMes = (ResumoVendasMercadologico)itrm.next();
                  if(resumoVendasMes.getPorSecao() == (resumoVendas.getPorSecao()))
                  {
                    vendaLiquida = ((ResumoVendas)resumoVendasMes).getValorVendas();
                    valorCusto = ((ResumoVendas)resumoVendasMes).getValorCusto();
                    impostoSaida = ((ResumoVendas)resumoVendasMes).getImpostoSaida();
                    totalVendaLiquida = totalVendaLiquida.add(vendaLiquida);
                    totalValorCusto = totalValorCusto.add(valorCusto);
                    totalImpostoSaida = totalImpostoSaida.add(impostoSaida);
                  }
                }

              try
              {
                // The previous-period total sums every summary for the code, whatever its section
                // flag. A missing summary leaves the total at zero, which blanks the growth
                // column.
                List listaResumosVendaMesAnterior = resumos.buscaResumosMercadologicoNoPeriodo(dataInicioMesAnterior,dataFimMesAnterior,lojaInicio, lojaFim, mercadologico);
                totalVendaLiquidaMesAnterior = CSIBigDecimal.getZero();
                Iterator itrma = listaResumosVendaMesAnterior.iterator();
                while(itrma.hasNext())
                {
                  ResumoVendasMercadologico resumoVendasMesAnterior = (ResumoVendasMercadologico)itrma.next();
                  vendaLiquida = ((ResumoVendas)resumoVendasMesAnterior).getValorVendas();
                  totalVendaLiquidaMesAnterior = totalVendaLiquidaMesAnterior.add(vendaLiquida);
                }
              }
              catch(ExcecaoObjetoInexistente inexistente){}

              CSIDebug.println("SpGeradorConsulta -> geraDemonstrativoGeralVendas -> Busca planejamentos");
              CSIDebug.println("---===>>> lojaInicio == "+lojaInicio);
              CSIDebug.println("---===>>> lojaFim == "+lojaFim);
              CSIDebug.println("---===>>> mercadologico == "+mercadologico);
              CSIDebug.println("---===>>> dataFim.getMes() == "+dataFim.getMes());
              CSIDebug.println("---===>>> dataFim.getAno() == "+dataFim.getAno());
              PlanejamentoVendas planejamento;
              // Planned sales for the end date's month, summed over all stores in the range.
              List listaPlanejamentos = planejamentos.buscaParaMercadologicoNoMes(
                lojaInicio,
                lojaFim,
                mercadologico,
                dataFim.getMes(),
                dataFim.getAno());
              vendaPlanejada = CSIBigDecimal.getZero();
              CSIDebug.println("---===>>> listaPlanejamentos.size() == "+listaPlanejamentos.size());
              Iterator itp = listaPlanejamentos.iterator();
              while(itp.hasNext())
              {
                planejamento = (PlanejamentoVendas)itp.next();
          	    CSIDebug.println("Planejamento de vendas: "+planejamento.getValorPlanejado());
                vendaPlanejada = vendaPlanejada.add(planejamento.getValorPlanejado());
              }
          	  CSIDebug.println("venda planejada: "+vendaPlanejada.toString());

            // The month share divides by the store's month-to-date total with no zero test. A zero
            // store total throws ArithmeticException, which the outer handler reports as CONS14.
            totalPorcentagemTotal = totalVendaLiquida.divide(totalVendaLiquidaLoja, 4, 4).movePointRight(2);
            if (!resumoVendas.getPorSecao())
            {
              acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].add(totalPorcentagemTotal);
            }
            else
              if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()].add(totalPorcentagemTotal);
            if (ultimo)
            {
              if(resumoVendas.getNivelMercadologico() == 1)
              {
                if (acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].greater(CSIBigDecimal.CEM))
                {
                  CSIBigDecimal diferenca = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                  totalPorcentagemTotal = totalPorcentagemTotal.subtract(diferenca);
                  acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                }
              }
              else
              {
                if (acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].greater(acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-2]))
                {
                  CSIBigDecimal diferenca = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-2]);
                  totalPorcentagemTotal = totalPorcentagemTotal.subtract(diferenca);
                  acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcTotalNoMes[resumoVendas.getNivelMercadologico()-1].subtract(diferenca);
                }
              }
            }
            
            if(resumoVendas.getNivelMercadologico() != 1)
            {
              if (!totalVendaLiquidaGrp[resumoVendas.getNivelMercadologico() - 2].equals(CSIBigDecimal.getZero()))
                totalPorcentagemGrupo = totalVendaLiquida.divide(totalVendaLiquidaGrp[resumoVendas.getNivelMercadologico()-2], 4, 4).movePointRight(2);
              if(resumoVendas.getPorSecao())
              {
                acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1] = acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1].add(totalPorcentagemGrupo);
              }
              else
                if (resumoVendas.getNivelMercadologico() != nivelQuebra)
                  acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()] = acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()].add(totalPorcentagemGrupo);
                if(ultimo)
                {
                  if (acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1].greater(CSIBigDecimal.CEM))
                  {
                    CSIBigDecimal diferenca = acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1].subtract(CSIBigDecimal.CEM);
                    totalPorcentagemGrupo = totalPorcentagemGrupo.subtract(diferenca);
                  }
                  acumuladoPorcGrupoNoMes[resumoVendas.getNivelMercadologico()-1] = CSIBigDecimal.getZero();
                }
            }

            // Only non-section rows become the parent base for the group percentages of the rows
            // after them. Index level - 2 is read at the lines using porcentagemGrupoNaData and
            // totalPorcentagemGrupo.
            if (!resumoVendas.getPorSecao())
            {
              vendaLiquidaNaDataGrp[resumoVendas.getNivelMercadologico() - 1] = vendaLiquidaNaData;
              totalVendaLiquidaGrp[resumoVendas.getNivelMercadologico() - 1] = totalVendaLiquida;
            }

            totalLucroBruto = totalVendaLiquida.subtract(totalValorCusto).subtract(totalImpostoSaida);

            if (!totalVendaLiquida.equals(CSIBigDecimal.getZero()))
              totalMargem = totalLucroBruto.divide(totalVendaLiquida, 4, 2).movePointRight(2);
            

            // A zero planned sale makes the division throw; the exception is ignored. On output,
            // columns 11 and 13 are blanked whenever the planned sale (index 10) is zero.
            try
            {
              porcentagemRealizada = totalVendaLiquida.divide(vendaPlanejada, 4, 2).movePointRight(2);
            }
            catch(ArithmeticException e) {}
            

            // Growth is a ratio, not a difference. A month-to-date sale of 1200 against 1000 in
            // the previous period shows as 120.00. With no sale in the previous period, the growth
            // column is left blank.
            if (totalVendaLiquidaMesAnterior.equals(CSIBigDecimal.getZero()))
            {
              temCrescimento = false;
              crescimento = CSIBigDecimal.getZero();
            }
            else
            {
              temCrescimento = true;
              if (!totalVendaLiquidaMesAnterior.equals(CSIBigDecimal.getZero()))
                crescimento = totalVendaLiquida.divide(totalVendaLiquidaMesAnterior, 4, 2).movePointRight(2);
            }

            // The same projection is applied per item. The daily average is kept at 7 decimal
            // places before the multiplication so that the final 4-place result is not distorted.
            // A zero end day throws ArithmeticException here, which the outer handler turns into
            // CONS14.
            tendencia = totalVendaLiquida.divide((new CSIBigDecimal(""+numeroDiasProcessados)),7).multiply(new CSIBigDecimal(""+numeroDiasAProcessar), 4, 2).add(totalVendaLiquida);

            try
            {
              porcentagemTendencia = tendencia.divide(vendaPlanejada, 4, 4).movePointRight(2);
            }
            catch(ArithmeticException e) {}
            
            // Row layout read back by index when the body lines are written. 0 is the description;
            // 1 to 4 are the day's sale, share of store, share of group and margin; 5 to 8 are the
            // same four for the month to date; 9 is the already formatted growth or an empty
            // string; 10 is the planned sale; 11 is the percent of plan realized; 12 is the trend;
            // 13 is the trend as a percent of plan; 14 is the level; 15 is the access flag; 16 is
            // the code; 17 is 1 for section rows and 0 otherwise; 18 is the last non-section day
            // sale. Adding or reordering entries shifts every later index used below and by
            // ordenaDemonstrativoGeralVendas.
            al = new ArrayList();
            al.add(descricaoMerc);
            al.add(vendaLiquidaNaData);
            al.add(porcentagemTotalNaData);
            al.add(porcentagemGrupoNaData);
            al.add(margemNaData);

            al.add(totalVendaLiquida);
            al.add(totalPorcentagemTotal);
            al.add(totalPorcentagemGrupo);
            al.add(totalMargem);
            if (temCrescimento)
            {
              al.add(paramsInt.numeroToString(crescimento));
            }
            else
            {
              al.add("");
            }

            al.add(vendaPlanejada);
            al.add(porcentagemRealizada);

            al.add(tendencia);
            al.add(porcentagemTendencia);
            
            al.add(new Integer(resumoVendas.getNivelMercadologico()));
            al.add(new Boolean(temAcesso));
            al.add(codigo);
            al.add(new Integer(secao));
            al.add(vendaLiquidaTemp);

            // Ordena somente os itens do ultimo nivel de quebra, dentro de cada grupo
            if (classificacao == 4)
            {
              // With a single level, every row is a leaf, so the whole list is re-sorted after
              // each append.
              if(nivelQuebra == 1)
              {
                a.add(al);
                ordenaDemonstrativoGeralVendas(a, 4, 0);
              }
              else
              {
                // A level lower than the previous row's level means the current run of
                // deepest-level rows has ended. They must be flushed before this row is appended,
                // or they would appear after it.
                if (((Integer)al.get(14)).intValue() < ultimoNivel)
                {
                  ordenaDemonstrativoGeralVendas(aTemp, 4, 0);
                  a.addAll(aTemp);
                  aTemp = new ArrayList();
                }
                ultimoNivel = ((Integer)al.get(14)).intValue();
                if (ultimoNivel == nivelQuebra)
                {
                  aTemp.add(al);
                  // The final run has no following row to trigger the flush, so it is flushed here
                  // and the loop ends.
                  if (indice == listaResumosVenda.size())
                  {
                    ordenaDemonstrativoGeralVendas(aTemp, 4, 0);
                    a.addAll(aTemp);
                    aTemp = new ArrayList();
                    percorrer = false;
                  }
                }
                else
                {
                  a.add(al);
                }
              }
            }
            else
            if (classificacao == 2)
            {
              if(nivelQuebra == 1)
              {
                a.add(al);
                ordenaDemonstrativoGeralVendas(a, 2, 1);
    
              }
              else
              {
                if (((Integer)al.get(14)).intValue() < ultimoNivel)
                {
                  ordenaDemonstrativoGeralVendas(aTemp, 2, 1);
                  a.addAll(aTemp);
                  aTemp = new ArrayList();
                }
                ultimoNivel = ((Integer)al.get(14)).intValue();
                if (ultimoNivel == nivelQuebra)
                {
                  aTemp.add(al);
                  if (indice == listaResumosVenda.size())
                  {
                    ordenaDemonstrativoGeralVendas(aTemp, 2, 1);
                    a.addAll(aTemp);
                    aTemp = new ArrayList();
                    percorrer = false;
                  }
                }
                else
                {
                  a.add(al);
                }
              }
            }          
            else
            {
              a.add(al);
            }
          }
          if (indice == listaResumosVenda.size())
          {
            percorrer = false;
          }
        }

        

        // This has to run after the loop, because usuarioComRestricao is only set while the rows
        // are being processed. Header line 7 is attached to the result afterwards, so adding to it
        // here still takes effect.
        if(usuarioComRestricao)
          linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_030",locale));
        else
          linhaCabPagina7.incluiElemento("");

          Iterator iterator = a.iterator();
          // When every row was removed for lack of access, the report ends with CONS25.
          if (a.size() == 0)
          {
            try {
              bdResumos.rollbackTransaction();
              bdProdutos.rollbackTransaction();
            }
            catch (Exception e){}
            throw new ExcecaoNaoLocal(null, "CONS25");
          }
          while(iterator.hasNext())
          {
            ArrayList linha = (ArrayList)iterator.next();
            LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
            // The code is written first, then the label. Section rows are labelled with a fixed
            // message followed by the code; other rows use the description cut to 35 characters.
            linhaCorpoConsulta.incluiElemento((String)linha.get(16));
            descricaoMerc = (String)linha.get(0);
            if(descricaoMerc.length() > 35)
              descricaoMerc = descricaoMerc.substring(0,35);
            if (((Integer)linha.get(17)).intValue() == 1)
              linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_026",locale) + ((String)linha.get(16)));
            else
              linhaCorpoConsulta.incluiElemento(descricaoMerc);
            // For rows without access, the code, label and section flag are kept and all thirteen
            // figure columns are left empty, so the column count matches the header.
            if(((Boolean)linha.get(15)).booleanValue())
            {
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(1)));
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(2)));
              // The group share is blanked only for level 0, and it is also blanked for any row
              // whose level was not otherwise given a group share.
              if (((Integer)linha.get(14)).intValue() != 0)
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(3)));
              else
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(4)));
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(5)));
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(6)));
              if (((Integer)linha.get(14)).intValue() != 0)
                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(7)));
              else
                linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(8)));
              linhaCorpoConsulta.incluiElemento((String)linha.get(9));

              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(10)));
              if (!((CSIBigDecimal)linha.get(10)).equals(CSIBigDecimal.getZero()))
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(11)));
              else
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(12)));
              if (!((CSIBigDecimal)linha.get(10)).equals(CSIBigDecimal.getZero()))
              linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linha.get(13)));
              else
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(((Integer)linha.get(17)).toString());
            }
            else
            {
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento("");
              linhaCorpoConsulta.incluiElemento(((Integer)linha.get(17)).toString());
            }
            corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
          }

       }
       catch (ExcecaoObjetoInexistente inexistente)
       {
        try {
          bdResumos.rollbackTransaction();
          bdProdutos.rollbackTransaction();
        }
        catch (Exception e){}
        throw new ExcecaoNaoLocal(null, "CONS19");
       }
       // Page header lines are attached in display order. Line 5 is not used.
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
       retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
       retorno.incluiElementoCorpoConsulta(corpoConsulta);
       // Both transactions are committed only after the whole result has been assembled. Any
       // failure before this point rolls back both transactions before being rethrown.
       bdProdutos.commitTransaction();
       bdResumos.commitTransaction();

    }
    catch(ArithmeticException e)
    {
      e.printStackTrace();
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS14",e),"CONS14","","");
    }
    catch(ExcecaoCADFatal e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoErroCAD e)
    {
      try {
        bdProdutos.rollbackTransaction();
        bdResumos.rollbackTransaction();
      }
      catch (Exception e1) {}
      throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS14");
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      try {
        bdProdutos.rollbackTransaction();
        bdResumos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    catch(ExcecaoStringInvalido e)
    {
      try {
        bdResumos.rollbackTransaction();
        bdProdutos.rollbackTransaction();
      }
      catch(Exception e1){}
      throw new ExcecaoNaoLocal(e,"CONS14");
    }
    return retorno;
  }

  /**
   * Função para gerar consulta de acordo com parâmetros predefinidos.
   */
  public ArrayList geraListagemLogVendas(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoStringInvalido {
    String nomeEmpresa = ((ConfSpServers) this.getConfiguracao()).getNomeEmpresa();
    CSIBigDecimal somatorioItens = CSIBigDecimal.getZero();
    CSIBigDecimal totalBruto = CSIBigDecimal.getZero();
    CSIBigDecimal totalCupom = CSIBigDecimal.getZero();
    CSIBigDecimal totalTodosCupons = CSIBigDecimal.getZero();
    CSIBigDecimal totalTodosDescontos = CSIBigDecimal.getZero();
    CSIBigDecimal totalCancelado = CSIBigDecimal.getZero();
    CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();
    CSIBigDecimal valorItensCancelados = CSIBigDecimal.getZero();
    CSIBigDecimal valorVendaLiquida = CSIBigDecimal.getZero();
    int numeroFechamentosX = 0;
    ArrayList listagens = new ArrayList();
    ArrayList listaDeFechamentosX = new ArrayList();
    ArrayList listaDeFechamentosZ = new ArrayList();
	/*
	* Precondições
	* parametros != null
	* sessao != null
	*/
	
	Enumeration eventos = null;
	Enumeration totaisImposto = null;
	Enumeration totaisRecebimentos = null;
	GrupoConsulta grupo = null;
	TransacaoVenda transacaoVenda = null;
	TransSaidaOperador fechamentoX = null;
    TransFechamentoZ fechamentoZ = null;
	TLog log;
	LinhaConsulta linhaTemp;
	Collection transacoes;
	
	// Operator bounds are parsed as ints, so a non-numeric value throws NumberFormatException
	// before any transaction is opened. Sales events are kept only when nsuInicio <= NSU <=
	// nsuFim.
	int nsuInicio = Integer.parseInt(parametros.getOperadorInicio());
	int nsuFim = Integer.parseInt(parametros.getOperadorFim());
	
	/* Pega a localização do usuario
	 */
	Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
	
	/**
	 * Carrega o concentrador de cadastros
	 */
	try {
	  log = this.getConcentradorCadastros().getCadastroTransacoes();
	}
	catch(ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
	}
	
	System.out.println("concentrador_DEPOIS");
	
	try{
	  // The search below runs between beginTransaction and commitTransaction. Every CAD failure
	  // here is wrapped in ExcecaoErroCAD.
	  this.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
	}
	catch(ExcecaoCADFatal ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	catch(ExcecaoCADTransacaoEmAndamento ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	catch(ExcecaoCADOpcaoInvalida ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	
	
	try {
	  transacoes = log.buscaTransacoesPorComponenteTipo(parametros.getPdvInicio(),
	                                                    9,
	                                                    parametros.getPeriodo().getInicio(),
	                                                    parametros.getPeriodo().getFim());
	}
	/* Tratamento de exceção caso o SP não encontre matches:
	 * desfaz a transação e relança a exceção.
	 */
	catch(ExcecaoObjetoInexistente ex) {
	    try {
	      this.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
	    } catch (ExcecaoCADFatal ex1) {
	      throw new ExcecaoErroCAD(ex1);
	    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
	      throw new ExcecaoErroCAD(ex1);
	    }
	    // This is only reached if the rollback succeeded. A rollback failure replaces the original
	    // exception with ExcecaoErroCAD.
	    throw ex;
	}
	
	// The commit happens before the report is built. Everything after this works only on the
	// in-memory collection.
	try{
	  this.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
	}
	catch(ExcecaoCADFatal ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	catch(ExcecaoCADNaoHaTransacaoEmAndamento ex) {
	  throw new ExcecaoErroCAD(ex);
	}
	
	
	/**
	 * Cabeçalho da página do relatório
	 */
	Consulta listagem = new Consulta();
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_001", locale));
	linhaTemp.incluiElemento(nomeEmpresa);
	
	Data dataAtual = new Data();
	Hora horaAtual = dataAtual.getHora();
	
	// Date and time parts are joined without zero padding. For example, 9 h 7 min 4 s prints as
	// "9:7:4".
	linhaTemp.incluiElemento(dataAtual.getDia()+"/"+dataAtual.getMes()+"/"+dataAtual.getAno()
	                         +" - "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_002", locale));
	linhaTemp.incluiElemento((parametros.getPeriodo().getInicio()).dataToString());
	
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
	linhaTemp.incluiElemento("999");
	
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
	linhaTemp.incluiElemento("999");
	
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_003", locale));
	linhaTemp.incluiElemento(parametros.getPdvInicio());
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_006", locale));
	linhaTemp.incluiElemento("");
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_001", locale));
	listagem.incluiLinhaCabecalhoPagina(linhaTemp);
	
	/**
	 * Cabeçalho do Grupo de consultas
	 */
	LinhaConsulta cabecalhoGrupo = new LinhaConsulta();
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_002", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_003", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_004", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_005", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_006", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_007", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_008", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_009", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_010", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_011", locale));
	cabecalhoGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_012", locale));
	
	// Transactions are visited in the order the collection returns them. NSU filtering relies on
	// that order: the first event above nsuFim stops the whole scan, including later transactions.
	Iterator iterator = transacoes.iterator();
	boolean desdeInicioCupom = true;
	boolean terminouCupom = true;
	boolean criarLinha = false;
	// terminouCupom becomes false once an event NSU exceeds nsuFim. After that, the inner loop
	// ends and so does this loop, so no later transaction is read, not even X or Z closings.
	while(iterator.hasNext() && terminouCupom){
	  // Per-coupon totals and flags are reset for each transaction. Only totalTodosDescontos
	  // accumulates across coupons.
	  totalCupom = CSIBigDecimal.getZero();
      somatorioItens = CSIBigDecimal.getZero();
	  desdeInicioCupom = true;
	  terminouCupom = true;
	  criarLinha = false;
	  Transacao transacao = (Transacao) iterator.next();

	  // Only sales produce report lines. Z and X closings are collected for the later sections,
	  // and any other transaction type is skipped.
	  if(transacao instanceof TransacaoVenda) {
	    transacaoVenda = (TransacaoVenda) transacao;
	    eventos = transacaoVenda.listaEventos();
	    criarLinha = true;
	  }
      else
      if (transacao instanceof TransFechamentoZ){
              listaDeFechamentosZ.add(transacao);
      }        
      else
      if (transacao instanceof TransSaidaOperador){
              listaDeFechamentosX.add(transacao);
      }
	  // The group is created lazily on the first in-range item. A sale with no in-range items
	  // therefore adds nothing to the report.
	  grupo = null;
	  
	  // criarLinha is checked first, so eventos, which can still hold a previous sale's
	  // enumeration, is never read for non-sale transactions.
	  while(criarLinha && eventos.hasMoreElements() && terminouCupom){
	    EventoTransacao evento = (EventoTransacao) eventos.nextElement();
	    // Each event NSU must be numeric or parseInt throws. Events below nsuInicio are skipped
	    // and clear desdeInicioCupom.
	    int nsuAtual = Integer.parseInt(evento.getNsu());
	    
	    if (nsuAtual>=nsuInicio){
		  if (nsuAtual<=nsuFim){
	        // Only ItemRegistrado events become lines. Other events inside the range are passed
	        // over without affecting the totals.
	        if(evento instanceof ItemRegistrado){	        	
	  	      ItemRegistrado item = (ItemRegistrado) evento;
              // Lista corpo criação da linha
              if (grupo == null) {
                grupo = new GrupoConsulta();
              }
              linhaTemp = new LinhaConsulta();
              linhaTemp.incluiElemento("transacaoVenda.get???");
              linhaTemp.incluiElemento(String.valueOf(transacaoVenda.getNumero()));    // Número da Venda
              linhaTemp.incluiElemento(evento.getNsu());                               // NSU
              linhaTemp.incluiElemento("A ser definido");
              linhaTemp.incluiElemento(((Codigo) item.getItem().getProduto().getNscu()).toString());
              linhaTemp.incluiElemento(item.getItem().getProduto().getDescricaoCompleta());
              linhaTemp.incluiElemento(String.valueOf(item.getItem().getQuantidade()));     // Número de itens
              // The quantity and the price are summed for the coupon footer. The discount is
              // summed into the report-wide discount total.
              somatorioItens = somatorioItens.add(item.getItem().getQuantidade());
              linhaTemp.incluiElemento(String.valueOf(item.getItem().getPrecoPraticado())); // Preço total
              totalCupom = totalCupom.add(item.getItem().getPrecoPraticado());               // Total do cupom
              linhaTemp.incluiElemento(String.valueOf(item.getItem().getDescontoAbsoluto()));
              totalTodosDescontos = totalTodosDescontos.add(item.getItem().getDescontoAbsoluto());
              linhaTemp.incluiElemento(evento.getHora().horaToString());
              linhaTemp.incluiElemento(transacaoVenda.getChaveOperador().toString());
              grupo.incluiElementoCorpo(linhaTemp);
    	    }
    	  }
        else
          terminouCupom = false;
        }
	    else
	      desdeInicioCupom = false;
	  }
	  
	  if(grupo != null){	  
		grupo.incluiLinhaCabecalho(cabecalhoGrupo);
		
		linhaTemp = new LinhaConsulta();
		// The coupon total and item count are printed only when the whole coupon lies inside the
		// NSU range. Example: with nsuInicio 5 and events 3, 5 and 6, the first event clears
		// desdeInicioCupom, so "0" is shown even though lines 5 and 6 are listed.
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_013")); // Total do cupom
		if(desdeInicioCupom && terminouCupom)
		  linhaTemp.incluiElemento(String.valueOf(totalCupom));
		else
		  linhaTemp.incluiElemento("0");
		grupo.incluiLinhaRodape(linhaTemp);
		
		linhaTemp = new LinhaConsulta();
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_014")); // Número de itens
		if(desdeInicioCupom && terminouCupom)
		  linhaTemp.incluiElemento(String.valueOf(somatorioItens));
		else
		  linhaTemp.incluiElemento("0");
		grupo.incluiLinhaRodape(linhaTemp);
		
		linhaTemp = new LinhaConsulta();
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_015"));
		linhaTemp.incluiElemento("A ser definido");
		grupo.incluiLinhaRodape(linhaTemp);
		
		listagem.incluiElementoCorpoConsulta(grupo);
	  }
	} // Fim do while de Transações de venda
    
    linhaTemp = new LinhaConsulta();
    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_016")); // Grande total
	linhaTemp.incluiElemento(String.valueOf(totalTodosCupons));
	listagem.incluiLinhaRodapeConsulta(linhaTemp);
	
    linhaTemp = new LinhaConsulta();
    linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_017")); // Total de descontos
	linhaTemp.incluiElemento(String.valueOf(totalTodosDescontos));
	listagem.incluiLinhaRodapeConsulta(linhaTemp);
	
	// The sales listing is always added, even with no groups, so it stays at index 0.
	listagens.add(listagem);
	  
    // Totalizadores X
    numeroFechamentosX = listaDeFechamentosX.size();
    if(numeroFechamentosX > 0) {
      listagem = new Consulta();
    
      /**
       * Cabeçalho do Grupo de consultas
       */
      grupo = new GrupoConsulta();
              
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_018", locale));;
      listagem.incluiLinhaCabecalhoConsulta(linhaTemp);

      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_019", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_020", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_021", locale));
      grupo.incluiLinhaCabecalho(linhaTemp);
      
      // Each row sums every receipt value from the VENDA_CUPOM_FISCAL and VENDA_NOTA_FISCAL
      // operation totals. It also adds the cancelled-items value of both. Example: receipts of 10
      // and 5 under coupon plus 20 under note give 35.
      for(int i = 0; i < numeroFechamentosX; i++) {
        linhaTemp = new LinhaConsulta();
    	
        fechamentoX = (TransSaidaOperador) listaDeFechamentosX.get(i);
    	// Both accumulators are reset per operator so values do not carry over between rows.
    	valorVendaLiquida = CSIBigDecimal.getZero();
    	valorItensCancelados = CSIBigDecimal.getZero();
    	linhaTemp.incluiElemento(fechamentoX.getTotalOperador().getOperador());
    	//Total de vendas com cupom fiscal
    	TotalOperacao totalOperacao = fechamentoX.getTotalOperador().buscaTotalOperacao("VENDA_CUPOM_FISCAL");
    	totaisRecebimentos = totalOperacao.getTotaisRecebimentos().elementos();
    	while(totaisRecebimentos.hasMoreElements()){
      	  valorVendaLiquida = valorVendaLiquida.add(((TotalRecebimento) totaisRecebimentos.nextElement()).getValor());
    	}
    	// This is an assignment, not an add, so it starts the sum with the coupon value. The note
    	// value is added below.
    	valorItensCancelados = totalOperacao.getValorItensCancelados();
    	//Total de vendas com nota fiscal
    	totalOperacao = fechamentoX.getTotalOperador().buscaTotalOperacao("VENDA_NOTA_FISCAL");
    	totaisRecebimentos = totalOperacao.getTotaisRecebimentos().elementos();
    	while(totaisRecebimentos.hasMoreElements()){
      	  valorVendaLiquida = valorVendaLiquida.add(((TotalRecebimento) totaisRecebimentos.nextElement()).getValor());
    	}
    	valorItensCancelados = valorItensCancelados.add(totalOperacao.getValorItensCancelados());  
    		    		    	
        linhaTemp.incluiElemento(String.valueOf(valorVendaLiquida));
        linhaTemp.incluiElemento(String.valueOf(valorItensCancelados));
        grupo.incluiElementoCorpo(linhaTemp);

      }
      listagem.incluiElementoCorpoConsulta(grupo);
      listagens.add(listagem);
    } else {
      // null keeps the X section's slot at index 1 when there were no operator closings.
      listagens.add(null);
	}  
    
    // Only the first Z closing collected is reported. Any later ones are ignored.
    if(!listaDeFechamentosZ.isEmpty()) {
      fechamentoZ = (TransFechamentoZ) listaDeFechamentosZ.get(0);
    }

    // Totalizadores Z
    if(fechamentoZ != null) {
      listagem = new Consulta();
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_022", locale));
      listagem.incluiLinhaCabecalhoConsulta(linhaTemp);
   
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_023", locale));
	  linhaTemp.incluiElemento(fechamentoZ.getDadosFiscais().getCupomInicioDia());
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_024", locale));
	  linhaTemp.incluiElemento(fechamentoZ.getDadosFiscais().getCupomFinalDia());
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_025", locale));
	  linhaTemp.incluiElemento(String.valueOf(fechamentoZ.getDadosFiscais().getCancelamentosDia()));
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
      
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_026", locale));
	  linhaTemp.incluiElemento(String.valueOf(fechamentoZ.getDadosFiscais().getVendaBruta()));
	  listagem.incluiElementoCorpoConsulta(linhaTemp);
	  
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_027", locale));
	  linhaTemp.incluiElemento(String.valueOf(fechamentoZ.getDadosFiscais().getTotalValorDescontoDia()));
	  listagem.incluiElementoCorpoConsulta(linhaTemp);

      listagens.add(listagem);
    } else {
      listagens.add(null);
    }

    // The tax section depends on the same Z closing. It is built, or replaced by null at index 3,
    // independently of the summary.
    if(fechamentoZ != null) {
      listagem = new Consulta();
	    	
      /**
       * Cabeçalho do Grupo de consultas
       */
      grupo = new GrupoConsulta();
      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_028", locale));
      listagem.incluiLinhaCabecalhoConsulta(linhaTemp);

      linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_029", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_030", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_031", locale));
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_032", locale));
      grupo.incluiLinhaCabecalho(linhaTemp);
	    	
      // One body row is made per tax total. An empty tax list yields a group with only its header
      // and a footer of zeros.
      totaisImposto = fechamentoZ.getTotalDia().getTotaisImposto().elementos();	    	
	    	
      while(totaisImposto.hasMoreElements()){
        linhaTemp = new LinhaConsulta();
        TotalImposto totalImposto = (TotalImposto) totaisImposto.nextElement();
        linhaTemp.incluiElemento(totalImposto.getTipoImposto());
        linhaTemp.incluiElemento(String.valueOf(totalImposto.getValorBruto()));
        // totalBruto and totalLiquido start at zero at method entry and are only summed here, so
        // the footer equals the column sums.
        totalBruto = totalBruto.add(totalImposto.getValorBruto());
        linhaTemp.incluiElemento("A ser definido"); // ValorCancelado (A ser definido)
        linhaTemp.incluiElemento(String.valueOf(totalImposto.getValorLiquido()));
        totalLiquido = totalLiquido.add(totalImposto.getValorLiquido());
    	    	
        grupo.incluiElementoCorpo(linhaTemp);
      }
	    	
      listagem.incluiElementoCorpoConsulta(grupo);
	    	
	  linhaTemp = new LinhaConsulta();
      linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_LOG_VENDAS_033", locale));  
      linhaTemp.incluiElemento(String.valueOf(totalBruto));      
      linhaTemp.incluiElemento(String.valueOf(totalCancelado));
      linhaTemp.incluiElemento(String.valueOf(totalLiquido));
      listagem.incluiLinhaRodapeConsulta(linhaTemp);
	    
	  listagens.add(listagem);
    
    } else {
      listagens.add(null);
	}
	return listagens;
  }

  /**
   * Função para gerar consulta de acordo com parâmetros predefinidos.
   */
  public Consulta geraListagemPorComponente(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD {
    return null;
  }

	// Gera o relatório Mapa Resumo ECF da loja e grava o resumo correspondente
	public StyleSheet geraMapaResumoECF(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsulta -> geraMapaResumoECF -> Início");
		if (parametros.getPeriodo() == null) {
			CSIDebug.println("=>Periodo nulo", 3);
			ExcecaoLocal et = new ExcecaoLocal("DA12", "", "");
			ExcecaoNaoLocal en = new ExcecaoNaoLocal(et, "CONS15");
			throw en;
		}
		if (parametros.getLojaInicio() == null) {
			CSIDebug.println("====>Loja nula", 3);
			ExcecaoStringInvalido ei = new ExcecaoStringInvalido();
			ExcecaoNaoLocal en = new ExcecaoNaoLocal(ei, "CONS27");
			throw en;
		}
		Data data = parametros.getPeriodo().getInicio();
		VigenciaDiaria vigencia = new VigenciaDiaria(data);
		String codLoja = parametros.getLojaInicio();
		Loja lj =null;
		
		ArrayList resumosConsistencia = new ArrayList(); 
		ResumoMapaResumoECF  resMapa = null;
		CADBancoResumo bdResumos = null;
		
		CSIDebug.println("SpGeradorConsulta -> geraMapaResumoECF -> Inicializa o cadastro de resumos e loja");
		try {
			// The transaction and bank stores are fetched only for the loja; their return values
			// are not used here.
			resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
			getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja);
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
			getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		
		ChaveString chaveLoja = new ChaveString(codLoja);
		try	{
			lj = FabricaDALGeral.getCadastroLojas().busca(chaveLoja);
		} catch(ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoNaoLocal(eoi,"MPR001","","");
		}
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Vai verificar se a geração pode ser feita.");
		try	{
			// Throws when the map cannot be generated for this date and loja; otherwise returns
			// the consistency summaries used for every row below.
			resumosConsistencia=verificaRestricoesGeracaoMapaResumo(data, codLoja, sessao.getParametrosInternacionalizacao());
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Verificação OK.");
		
		ConfComponente confComp = null;
		ResumoConsistencia resConsistencia = null;
		ArrayList componentes = new ArrayList();
		try {
			CadastroConfComponentes cadComponentes = getConcentradorCadastrosP2K().getCadastroComponentes();
			// The component lookup runs in its own transaction on the component store; the failure
			// handlers roll back bdResumos, which has no transaction open at this point.
			getConcentradorCadastrosP2K().getCadastroBancoConfComponente().beginTransaction(6);
			componentes = new ArrayList(cadComponentes.buscaPorLoja(new ChaveString(codLoja)));
			getConcentradorCadastrosP2K().getCadastroBancoConfComponente().commitTransaction();			
		}catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("SIT013", e),"SIT013"); 
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS11");
		}
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Acabou a parte de buscas. Montar o relatório", 3);
		// Busca o template utilizado na montagem dos relatorios
		XStyleSheet report = null; 
		InputStream input = null;
		String templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
		Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
		try {
			// Template names are looked up in ConstantesConsultas.NOMES_ARQUIVOS by an Integer
			// key; the file is expected as <template dir>/<name>.xml.
			String nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(10));
			input = new FileInputStream(templatePath+File.separator+nomeArquivo+".xml");
			Builder builder = Builder.getBuilder(1, input);
			report = (XStyleSheet)builder.read(null);
		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","", e),"CONS15","","Não foi possível localizar o arquivo de template.");

		} catch (IOException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","", e),"CONS15","","Erro no acesso ao arquivo de template.");
		}
		Object[][] valores = null;

		ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Criando Cabecalho",3);
		report.setElement("lblNomeLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
		if (lj.getNome() != null) {
			report.setElement("nomeLoja", lj.getNome());
		} else {
			report.setElement("nomeLoja","");
		}
		report.setElement("lblNomeFantasiaLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
		if (lj.getNomeFantasia() != null) {
			report.setElement("nomeFantasiaLoja", lj.getNomeFantasia());
		} else {
			report.setElement("nomeFantasiaLoja","");
		}

		report.setElement("dataHora", paramInter.dataToString(new Data())+" - "+paramInter.horaToString(new Hora()));
		report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
		// {P} and {N} are placeholders filled in at print time with the current page and page
		// total.
		report.setElement("paginaAtual", "{P}");
		report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
		report.setElement("totalPaginas", "{N}");
		report.setElement("titulo", MensagensConsultas.getDescricao("REL_MAPA_RESUMO_001", locale));
		report.setElement("lbNumero", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_011", locale));
		report.setElement("lbData", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_012", locale));
		report.setElement("data", paramInter.dataToString(data));
		
		Object[][] cabecalho = new Object[3][];
		Object[] linhaCab    = new Object[2];

		linhaCab[0] = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale)+" "+codLoja;
		if (lj.getInscricaoEstadual() != null) {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale)+" "+lj.getInscricaoEstadual();
		} else {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale);
		}
		cabecalho[0] = linhaCab;
		
		linhaCab     = new Object[2];
		// lj.getEndereco() must not be null; only its fields are checked for null.
		String logradouro = lj.getEndereco().getLogradouro();
		if (logradouro == null) { logradouro = ""; }
		String bairro = lj.getEndereco().getBairro();
		if (bairro == null) { bairro = ""; }
		linhaCab[0] = logradouro+" "+bairro;
		if (lj.getCGC() != null) {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale)+" "+lj.getCGC();
		} else {
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale);
		}
		cabecalho[1] = linhaCab;
		
		String cidade = lj.getEndereco().getCidade();
		if (cidade == null) { cidade = ""; }
		String uf = lj.getEndereco().getUF();
		if (uf == null) { uf = ""; }
		linhaCab     = new Object[2];
		linhaCab[0]  = cidade+" "+uf;
		if ( lj.getCAE() != null) {
			linhaCab[1]  = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale)+" "+lj.getCAE();
		} else {
			linhaCab[1]  = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale);
		}
		cabecalho[2] = linhaCab;
		report.setElement("tblCabecalho", cabecalho);
		CSIDebug.println("Criou o cabecalho da pagina", 3);
		
		ArrayList linhaCabecalho0 = new ArrayList();
		linhaCabecalho0.add(0, " ");
		linhaCabecalho0.add(1, " ");
		linhaCabecalho0.add(2, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_005", locale));
		linhaCabecalho0.add(3, " ");
		linhaCabecalho0.add(4, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_006", locale));
		linhaCabecalho0.add("");
		
		ArrayList linhaCabecalho1 = new ArrayList();
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_007", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_008", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_011", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_012", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_031", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_013", locale));
		linhaCabecalho1.add(" ");
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_014", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_015", locale));

		// Este Hashtable possui as descrições das tributações a serem exibidas
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Cria Tabela que possui as descrições das tributações a serem exibidas");
		Hashtable tbTiposImposto = new Hashtable();
		
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		// Two label rows plus one totals row; component and tax rows are added later.
		int qtdeLinhasTabela = 3; 		// 2 primeiras linhas são labels 
										// e uma linha para os totais
		int qtdeImpostos     = 0;
		int nResumo          = 0;
		
		TotalImposto totalImposto = null;
		for (int i = 0; i < resumosConsistencia.size(); i++) {
			CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% Entrou aqui");
			resConsistencia = (ResumoConsistencia)resumosConsistencia.get(i);
			CSIDebug.println("Chave do resumo: " + ((Resumo)resConsistencia).getChaveString());
			if (   resConsistencia.getTotalFz() != null
				&& resConsistencia.getTotalFz().getTotalImposto() != null)
			{
				Enumeration totaisImposto = resConsistencia.getTotalFz().getTotalImposto().elementos();
				// Tax rows are counted only when the fiscal total is nonzero, matching the later
				// rule that tax rows are written only when gross sales are nonzero.
				if (   resConsistencia.getTotalFz().getTotalFiscal() != null
					&& !resConsistencia.getTotalFz().getTotalFiscal().equals(CSIBigDecimal.getZero())
					) 
				{
					while (totaisImposto.hasMoreElements()) {
						totalImposto   = (TotalImposto)totaisImposto.nextElement();
						String tipoImposto = totalImposto.getTipoImposto();
						percentual     = totalImposto.getValorPercentual();
						// Only the first percentage seen for a tax type sets its label; later
						// entries with the same type keep that label.
						if(!tbTiposImposto.containsKey(tipoImposto))
						{
							String tributacao = 
								MensagensConsultas.getDescricao("REL_MAPA_RESUMO_029", locale)+" "+
								paramInter.numeroToString(percentual)+
								MensagensConsultas.getDescricao("REL_MAPA_RESUMO_030", locale);
							// The I, N and F tax types use fixed labels instead of the percentage
							// text.
							if (tipoImposto.equals("I")){
								tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_027", locale);
							}
							else if (tipoImposto.equals("N")){
								tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_028", locale);
							}
							else if (tipoImposto.equals("F")){
								tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_026", locale);
							}
							tbTiposImposto.put(tipoImposto,tributacao);
						}
					}
					// Aqui tem que contar a quantidade de impostos
					int tamanho = resConsistencia.getTotalFz().getTotalImposto().tamanho();
					if (tamanho > 0) {
						// A component's first tax entry shares the component's row; only the extra
						// entries add rows, so 3 entries here add 2.
						qtdeImpostos += (tamanho-1);
					}
				}
			}
			nResumo++;
		}
		
		// Elimina componentes que não sejam de vendas
		ArrayList componentesTemp = new ArrayList();
		for (int j=0; j < componentes.size(); j++) {
			confComp = (ConfComponente) componentes.get(j);
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Recupera componente");
			// Mantém apenas os componentes do tipo PDV ou Caixa
			if (   confComp.getTipo().equals("01")
				|| confComp.getTipo().equals("10")) 
			{
				componentesTemp.add(confComp);
			}
		}
		componentes = componentesTemp;
		componentesTemp = null;
		
		// +componentes.size() inclui cada um dos componentes no relatório
		// +qtdeImpostos inclui cada um dos tipos de imposto cadastrados no relatório
		qtdeLinhasTabela = qtdeLinhasTabela + componentes.size() + qtdeImpostos + tbTiposImposto.size(); 
		
		CSIDebug.println("qtdeLinhasTabela => ".concat(String.valueOf(qtdeLinhasTabela)));
		// Sized as 3 fixed rows (two header rows plus the final totals row) + one row per
		// PDV/Caixa component + (tax entries - 1) per summary with nonzero fiscal total + one per
		// distinct tax type. Example: 2 components, one summary with 3 tax entries, 3 tax types
		// gives 3+2+2+3 = 10 rows. Every valores[indice++] below must stay within this count.
		valores = new Object[qtdeLinhasTabela][];
		
		valores[0] = linhaCabecalho0.toArray();
		valores[1] = linhaCabecalho1.toArray();
		
		CSIBigDecimal totalGeralFinal   = CSIBigDecimal.getZero();
		CSIBigDecimal totalGeralInicial = CSIBigDecimal.getZero();
		CSIBigDecimal totalMovtoDia     = CSIBigDecimal.getZero();
		CSIBigDecimal totalCancDia      = CSIBigDecimal.getZero();
		CSIBigDecimal totalDescDia      = CSIBigDecimal.getZero();
		CSIBigDecimal totalValContabil  = CSIBigDecimal.getZero();
		
		CSIBigDecimal totalBaseCalculo  = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostoDebit = CSIBigDecimal.getZero();
		
		Hashtable tbBaseCalculo  = new Hashtable();
		Hashtable tbImpostoDebit = new Hashtable();
		
		ArrayList linha = null;
		
		int indice = 2;
		int i = 0;
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Criando as linhas da tabela", 3);
		nResumo = 0;
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->componentes: " + componentes);
		for (int j=0; j < componentes.size(); j++)
		{
			confComp = (ConfComponente) componentes.get(j);
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Recupera componente");
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->PDV ou Caixa Financeiro");
			boolean achouResumoComponente = false;
			for (int z = 0; z < resumosConsistencia.size(); z++)
			{
				i = 0;
				resConsistencia = (ResumoConsistencia) resumosConsistencia.get(z);
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Pegou resumo: " + ((Resumo)resConsistencia).getChaveString());
				// Each summary is matched to a component by component number; several summaries
				// for one component would add more rows than were counted.
				if (resConsistencia.getComponente().equals(confComp.getNumeroComponente())) 
				{
					achouResumoComponente = true;
					linha = new ArrayList();
					if (resConsistencia.getTotalFz() != null) // Caso o componente já tenha registrado movimento
					{
						DadosFiscais dadosFiscais = resConsistencia.getTotalFz().getDadosFiscais();
						// Accounting value = gross sales - cancellations - discounts, e.g. 1000 -
						// 50 - 20 = 930.
						CSIBigDecimal valContabil  =
							dadosFiscais.getVendaBruta().subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorCancelado());
						valContabil  =
							valContabil.subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorDescontoDia());
						linha.add(i++,resConsistencia.getComponente());
						if (dadosFiscais instanceof DadosFiscaisComNumeroSerieECF)
						{
							DadosFiscaisComNumeroSerieECF dFecf = (DadosFiscaisComNumeroSerieECF)dadosFiscais; 
							String numSerie     = dFecf.getNumeroSerieECF();
						}
						// The reduction count is rounded to a whole number for display.
						linha.add(i++,String.valueOf(java.lang.Math.round(dadosFiscais.getQtdeReducoesDia())));
						linha.add(i++, dadosFiscais.getCupomInicioDia());
						linha.add(i++, dadosFiscais.getCupomFinalDia());								
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDia()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDiaAnterior()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getVendaBruta()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorCancelado()));
						linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorDescontoDia()));
						linha.add(i++, paramInter.numeroToString(valContabil));
														
						totalGeralFinal   = totalGeralFinal.add(dadosFiscais.getGtDia());
						totalGeralInicial = totalGeralInicial.add(dadosFiscais.getGtDiaAnterior());
						totalMovtoDia     = totalMovtoDia.add(dadosFiscais.getVendaBruta());
						totalCancDia      = totalCancDia.add(dadosFiscais.getTotalValorCancelado());
						totalDescDia      = totalDescDia.add(dadosFiscais.getTotalValorDescontoDia());
						totalValContabil  = totalValContabil.add(valContabil);
						

						if (!dadosFiscais.getVendaBruta().equals(CSIBigDecimal.getZero())) 
						{
							Enumeration tributacoes = resConsistencia.getTotalFz().getTotalDia().getTotaisImposto().elementos();
							percentual = CSIBigDecimal.getZero();
							boolean primeiraLinha = true;
							while (tributacoes.hasMoreElements())
							{
								totalImposto   = (TotalImposto) tributacoes.nextElement();
								percentual     = totalImposto.getValorPercentual();
								String tipoImposto = totalImposto.getTipoImposto();
								// Debited tax is percentage times gross value shifted two decimal
								// places left, e.g. 18 * 1000.00 -> 18000.00 -> 180.00.
								CSIBigDecimal impostoDebit = percentual.multiply(totalImposto.getValorBruto()).movePointLeft(2);
								// Cria o bloco para acumular o Total Geral das Bases de Cálculo
								if(!tbBaseCalculo.containsKey(tipoImposto)) {
									tbBaseCalculo.put(tipoImposto, totalImposto.getValorBruto());
								} else {
									CSIBigDecimal valor  =
										((CSIBigDecimal)tbBaseCalculo.get(tipoImposto)).add(totalImposto.getValorBruto());
									tbBaseCalculo.put(tipoImposto,valor);
								}
								// Cria o bloco para acumular o Total de Imposto Debitado
								if(!tbImpostoDebit.containsKey(tipoImposto)) {
									tbImpostoDebit.put(tipoImposto, impostoDebit);
								} else {
									CSIBigDecimal valor  = ((CSIBigDecimal)tbImpostoDebit.get(tipoImposto)).add(impostoDebit);
									tbImpostoDebit.put(tipoImposto,valor);
								}
								
								// The column after the component data is remembered so each extra
								// tax row restarts at the same position, with blank cells padded
								// in front.
								int coluna      = i;
								// Rows after the first hold only the tax columns, so the first i
								// cells are filled with blanks to line them up under the
								// component's columns.
								if (primeiraLinha == false) {
									linha = new ArrayList();
									for (int k=0; k < i; k++) {
										linha.add(k," ");
									}
								}
								// The description comes from tbTiposImposto, filled in the first
								// pass; a tax type missing from that pass would give a null cell
								// here.
								linha.add(i++,(String)tbTiposImposto.get(tipoImposto));
								linha.add(i++,paramInter.numeroToString(totalImposto.getValorBruto()));
								totalBaseCalculo = totalBaseCalculo.add(totalImposto.getValorBruto());
								linha.add(i++,paramInter.numeroToString(impostoDebit));
								totalImpostoDebit = totalImpostoDebit.add(impostoDebit);
								if (primeiraLinha) {
									dadosFiscais.getDadosNotasFiscaisDia();
									primeiraLinha = false;
								} 
								i            = coluna;
								valores[indice++] = linha.toArray(); 
							}

						} else {
							// With zero gross sales, the three tax columns are blank and the
							// component still takes exactly one row.
							linha.add(i++," ");
							linha.add(i++," ");
							linha.add(i++," ");
							valores[indice++] = linha.toArray();
						}
					} else // Caso o componente nunca tenha havido Venda
					{
						// A summary without TotalFz still produces one row of zeros so the
						// component appears on the map.
						linha = new ArrayList();
						linha.add(i++,resConsistencia.getComponente());
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
						valores[indice++] = linha.toArray();
					}
					nResumo++;
				}
			}
			// A component with no consistency summary for the day gets one row of zeros, which the
			// row count already reserves through componentes.size().
			if (!achouResumoComponente)
			{
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Não achou resumo consistência");
				// O Componente ainda não registrou movimento
				try {
					i =0;
					linha = new ArrayList();
					linha.add(i++,confComp.getNumeroComponente());
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero()));
					valores[indice++] = linha.toArray();
					nResumo++;
				} catch (Throwable e) {
					System.out.println(e);
					throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()), e.getMessage());
				}
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Criou linha");
			}
		}
		
		CSIDebug.println("Cria as linhas de totais por tipo de tributação", 3);
		// Linhas de Totais por Tributação
		Enumeration chaves = tbBaseCalculo.keys();
		// One subtotal row per tax type that actually had values; columns 0-9 are blank so the
		// description, base and tax land under the tax columns of the detail rows.
		while (chaves.hasMoreElements())
		{
			Object key = chaves.nextElement();
			linha = new ArrayList();
			for (int k=0; k < 10; k++) {
				linha.add(k," ");
			}
			linha.add(10,(String)tbTiposImposto.get(key.toString()));
			linha.add(11,paramInter.numeroToString((CSIBigDecimal)tbBaseCalculo.get(key)));
			linha.add(12,paramInter.numeroToString((CSIBigDecimal)tbImpostoDebit.get(key))); 
			for (int k=13; k < 17; k++) {
				linha.add(k, " ");
			}
			valores[indice++] = linha.toArray();
		}
		
		CSIDebug.println("Cria e atualiza a linha de totais do mapa resumo", 3);
		ArrayList linhaTotais = new ArrayList();
		linhaTotais.add(0,MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002", locale));
		linhaTotais.add(1,"");
		linhaTotais.add(2,"");
		linhaTotais.add(3,"");
		linhaTotais.add(4,paramInter.numeroToString(totalGeralFinal));
		linhaTotais.add(5,paramInter.numeroToString(totalGeralInicial));
		linhaTotais.add(6,paramInter.numeroToString(totalMovtoDia));
		linhaTotais.add(7,paramInter.numeroToString(totalCancDia));
		linhaTotais.add(8,paramInter.numeroToString(totalDescDia));
		linhaTotais.add(9,paramInter.numeroToString(totalValContabil));
		linhaTotais.add(10,"");
		linhaTotais.add(11,paramInter.numeroToString(totalBaseCalculo));
		linhaTotais.add(12,paramInter.numeroToString(totalImpostoDebit));
		// The totals row is written at indice without increment; it must be the last row of
		// valores.
		valores[indice] = linhaTotais.toArray();
		
		// Mostra a matriz de objetos Object[][] criada que contém os valores da Tabelas
		CSIDebug.println("Insere os valores da matriz de objetos na tabela do template");
		// i here still holds the column index left by the row building, not zero, so this debug
		// dump starts from that row.
		for (;i < valores.length; i++){
			Object[] impLinha = (Object[])valores[i];
			CSIDebug.println("Linha ".concat(String.valueOf(i)).concat("\n"));
			for (int k = 0; k < impLinha.length; k++){
				String elemento = (String)impLinha[k];
				CSIDebug.println("Elemento ".concat(String.valueOf(k)).concat(" : ").concat(String.valueOf(elemento)));
			}
		}
		CSIDebug.println("valores => ".concat(String.valueOf(valores.length)));
		report.setElement("tblMapaResumoECF", valores);
		
		TableLens tbl    = report.getTable("tblMapaResumoECF");
		AttributeTableLens attr = new AttributeTableLens(tbl);
		
		CSIDebug.println("Seta o alinhamento das colunas");
		attr.setColAlignment(0,1);
		attr.setColAlignment(1,4);
		attr.setColAlignment(2,4);
		attr.setColAlignment(3,4);
		attr.setColAlignment(4,4);
		attr.setColAlignment(5,4);
		attr.setColAlignment(6,4);
		attr.setColAlignment(7,4);
		attr.setColAlignment(8,4);
		attr.setColAlignment(9,4);
		attr.setColAlignment(10,4);
		attr.setColAlignment(11,4);
		attr.setColAlignment(12,4);
		
		// Troca o tipo de borda para linha dupla antes dos totais do dia
		CSIDebug.println("Linha dupla antes dos Totais do Dia");
		int numLin = tbl.getRowCount();
		// Double border on the last two rows marks the totals section; numLin comes from the table
		// lens, which reflects valores.
		attr.setRowBorder(numLin-2,8195);
		attr.setRowBorder(numLin-1,8195);
		if (tbTiposImposto != null) {
			// Steps back over the per-tax subtotal rows to draw a line above them; this assumes
			// subtotal rows equal tbTiposImposto.size().
			attr.setRowBorder(numLin-2-tbTiposImposto.size(),4097);
		}
				
		CSIDebug.println("Seta as fontes das linhas do rodape");
		// The font of the top-left header cell is reused for the totals row so both look alike.
		Font fonteCabecalho = attr.getFont(0,0);
		if (fonteCabecalho != null) {
			attr.setRowFont(numLin-1,fonteCabecalho);
		}
				
		// Troca o tipo de borda das colunas nas linhas de cabeçalho
		attr.setColBorder(0,1,4097);
		attr.setColBorder(0,3,4097);
		attr.setColBorder(0,5,4097);
		
		attr.setColBorder(1,1,4097);
		attr.setColBorder(1,3,4097);
		attr.setColBorder(1,5,4097);
		// Seta o Span das colunas 2
		CSIDebug.println("Seta o Span das colunas 2");
		Dimension dim = new Dimension(2,1);
		// Header cells at columns 2 and 4 span two columns each, matching the group labels placed
		// at those positions in linhaCabecalho0.
		attr.setSpan(0,2,dim);
		attr.setSpan(0,4,dim);
		attr.setAlignment(0,2,2);		
		attr.setAlignment(0,4,2);

		attr.setGap(new Insets(0,0,0,3));
		// define a tabela no relatorio
		((StyleSheet)report).removeElement(0);
		((StyleSheet)report).addTable(attr);
		
		// gerando as OBSERVACOES
		CSIDebug.println("Gerando as OBSERVACOES", 3);
		Object[][] observacoes = new Object[4][];
		ArrayList linhaObs = new ArrayList();
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_016", locale));
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_017", locale));
		observacoes[0] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_018", locale));
		observacoes[1] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_019", locale));
		observacoes[2] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_020", locale));
		observacoes[3] = linhaObs.toArray();
		
		report.setElement("tblObservacoes", observacoes);
		
		((StyleSheet)report).addNewline(2);
		((StyleSheet)report).addTable(report.getTable("tblObservacoes"));
		((StyleSheet)report).removeElement(0);
		
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Terminou a geração do relatório", 3);
		
		// Criação do resumo Mapa Resumo
		vigencia.setData(data);
		try
		{
			// Creating or reading the map summary and advancing the identifier happen in one
			// transaction, so a failure rolls back both.
			bdResumos.beginTransaction(7);
			String numero = "0";
			try
			{
				// If a map summary already exists for this date and loja, its number is reused, so
				// reprinting does not consume a new number.
				resMapa = (ResumoMapaResumoECF)resumos.busca(new ChaveResumo(
						9, vigencia, codLoja, null));
				numero = String.valueOf(resMapa.getNumero());
				report.setElement("numero", numero);
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
				try
				{
					// When no identifier exists yet, numero stays "0" and the first map is
					// numbered 1.
					numero = resumos.consultaIdentificador(
							9, codLoja);
				}
				catch (ExcecaoObjetoInexistente inexistente1){
					// Se for a primeira mapaResumo retornar 1
				}
				
				// The new number is the last identifier plus one, e.g. identifier 41 gives map 42.
				int nNumero = Integer.parseInt(numero);
				nNumero++;
				numero = String.valueOf(nNumero);
				resMapa = new ResumoMapaResumoECF(
						new VigenciaDiaria(data), codLoja, Long.parseLong(numero), new Data(),
						lj.getEndereco(), lj.getCGC(), lj.getNome(), lj.getCAE(), lj.getInscricaoEstadual());
				report.setElement("numero", numero);				
				resumos.inclui(resMapa);
				// Called after the inclusion to advance the stored identifier for type 9 and this
				// loja.
				resumos.getIdentificador(
						9, codLoja);
			}
			bdResumos.commitTransaction();
			CSIDebug.println("SpGeradorConsulta -> geraMapaResumoECF -> Início");
		} catch (ExcecaoVigenciaInvalida e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES003","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoDataInvalida e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES047","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"CONS15","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoEnderecoInvalido e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES046","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			// Reached when the summary was first not found and then reported as already existing
			// on insert.
			throw new ExcecaoNaoLocal(e,"EX21","","Foi incluir um resumo não existente, e acusou a existência do Resumo.");
		} catch (ExcecaoCodigoInvalido e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""),"RES048","","Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoCAD e) {
			CSIDebug.println(e);
			try { bdResumos.rollbackTransaction(); } catch (Exception ee) {};
			throw new ExcecaoNaoLocal(e,"CONS15","","");			
		}

		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Chegou ao final do geraMapaResumoECF", 3);
		return report;
	}

	public StyleSheet geraSinteticoVendasProdutos(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoNaoLocal {

		CSIDebug.println(
			"SpGeradorConsulta::geraSinteticoVendasProdutos->INICIO..,");

		ArrayList cabecalho = new ArrayList();
		ArrayList tabela = new ArrayList();
		((ConfSpServers) getConfiguracao()).getNomeEmpresa();

		CADBancoProdutos bdProdutos = null;
		CADBancoResumo bdResumos = null;

		CSIDebug.println(
			"SpGeradorConsulta::geraSinteticoVendasProdutos->Vou iniciar transacao");
		//Testa as condicoes
		if (parametros.getLojaInicio() == null) {
			CSIDebug.println("====>Loja nula", 3);
			throw (
				new ExcecaoNaoLocal(
					new ExcecaoStringInvalido(), "CONS27"));
		} //fim do if

		String nomeLoja = "";
		String nomeFantasiaLoja = "";

		String codLoja = parametros.getLojaInicio();
		try {
			// A store without a name or trade name shows an empty string in the header instead of
			// null.
			Loja lj = this.getLoja(codLoja);
			if (lj.getNome() != null) {
				nomeLoja = lj.getNome();
			}
			if (lj.getNomeFantasia() != null) {
				nomeFantasiaLoja = lj.getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}

		try {
			this.resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
			bdProdutos = getConcentradorCadastrosP2K().getCadastroBancoProdutos();

			// Both transactions are opened before any read. If either one fails to open, both are
			// rolled back, and rollback errors are ignored so that the original error is the one
			// reported.
			bdResumos.beginTransaction(6);
			bdProdutos.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			try {
				// bdProdutos can still be null here if the failure happened before it was
				// assigned. A NullPointerException from that call is swallowed by the catch below.
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "CONS16");
		}
		CSIDebug.println(
			"SpGeradorConsulta::geraSinteticoVendasProdutos->Iniciei transacao");

		try {

			// The whole report is based on the end date of the period. The start date is not read.
			Data data = parametros.getPeriodo().getFim();

			String lojaInicio = parametros.getLojaInicio();
			String lojaFim = parametros.getLojaFim();
			CodGeral produto = parametros.getProduto();
			CSIDebug.println(
				"SpGeradorConsulta::geraSinteticoVendasProdutos->Peguei parametros");

			CSIBigDecimal qtdeDia = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeSemana = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeMes = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeMesAnterior = CSIBigDecimal.getZero();

			CSIBigDecimal valorDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorMesAnterior = CSIBigDecimal.getZero();

			CSIBigDecimal valorCustoDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoMesAnterior = CSIBigDecimal.getZero();

			CSIBigDecimal valorImpostoDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoMesAnterior = CSIBigDecimal.getZero();

			CSIBigDecimal rentDia = CSIBigDecimal.getZero();
			CSIBigDecimal rentSemana = CSIBigDecimal.getZero();
			CSIBigDecimal rentSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal rentMes = CSIBigDecimal.getZero();
			CSIBigDecimal rentMesAnterior = CSIBigDecimal.getZero();

			CSIBigDecimal margemDia = CSIBigDecimal.getZero();
			CSIBigDecimal margemSemana = CSIBigDecimal.getZero();
			CSIBigDecimal margemSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal margemMes = CSIBigDecimal.getZero();
			CSIBigDecimal margemMesAnterior = CSIBigDecimal.getZero();

			ParametrosInternacionalizacao paramsInt =
				sessao.getParametrosInternacionalizacao();
			Locale locale =
				sessao.getParametrosInternacionalizacao().getLocale();

			// VARIAVEIS AUXILIARES
			VigenciaSemanal vs =
				new VigenciaSemanal(data.obtemPrimeiroDiaSemana(), data);
			VigenciaMensal vm =
				new VigenciaMensal(data.getAno(), data.getMes());

			String dataHoje = paramsInt.dataToString(new Data());
			String horaHoje = paramsInt.horaToString(new Data().getHora());
			String descricaoProduto;
			try {
				
				// An unknown product does not abort the report. Its description is left empty and
				// the code is still printed.
				ProdutoEP prod = getConcentradorCadastros().getCadastroProduto().busca(produto);
				descricaoProduto = prod.getDescricaoCompleta();
		
			} catch (ExcecaoObjetoInexistente e){
				descricaoProduto = "";
			}

			CSIDebug.println("Iniciei variaveis auxiliares");

			// PRIMEIRA LINHA DO CABECALHO
			ArrayList linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_019",
					locale));
			linha.add(nomeLoja);
			linha.add(
				new StringBuffer(String.valueOf(dataHoje)).append(" - ").append(
					horaHoje).toString());
			cabecalho.add(linha);
			CSIDebug.println("Peguei primeira linha");

			// SEGUNDA LINHA DO CABECALHO
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_020",
					locale));
			linha.add(nomeFantasiaLoja);
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_004",
					locale));
			// {P} and {N} are left in as placeholders for the page number and the page count.
			linha.add("{P}");
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_005",
					locale));
			linha.add("{N}");
			cabecalho.add(linha);
			CSIDebug.println("Peguei segunda linha");

			//TERCEIRA LINHA DO CABECALHO
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_001",
					locale));
			cabecalho.add(linha);
			CSIDebug.println("Peguei terceira linha");

			//QUARTA LINHA DO CABECALHO
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_015",
					locale));
			linha.add(paramsInt.dataToString(data));
			cabecalho.add(linha);
			CSIDebug.println("Peguei quarta linha");

			// QUINTA LINHA DO CABECALHO
			linha = new ArrayList();
			try {
				// One store gives a single-store label and two empty cells. A range gives from and
				// to labels with both stores.
				if (lojaInicio.equals(lojaFim)) {
					linha.add(
						MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_009",
							locale));
					linha.add(
						new StringBuffer(String.valueOf(lojaInicio)).append(
							formataDescLoja(getLoja(lojaInicio).getNome())).toString());
					linha.add("");
					linha.add("");
				} else {
					linha.add(
						MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_010",
							locale));
					linha.add(
						new StringBuffer(String.valueOf(lojaInicio)).append(
							formataDescLoja(getLoja(lojaInicio).getNome())).toString());
					linha.add(
						MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_008",
							locale));
					linha.add(
						new StringBuffer(String.valueOf(lojaFim)).append(
							formataDescLoja(getLoja(lojaFim).getNome())).toString());
				} //fim do if
			} catch (ExcecaoObjetoInexistente e) {
				// An unknown store here rolls back both transactions before the error is raised.
				try {
					bdResumos.rollbackTransaction();
					bdProdutos.rollbackTransaction();
				} catch (Exception f) {
					CSIDebug.println(f);
				}
				throw new ExcecaoNaoLocal(e, "IDDAD02");
			} //fim do catch

			cabecalho.add(linha);
			CSIDebug.println(
				"SpGeradorConsulta::geraSinteticoVendasProdutos->Peguei quinta linha");

			// SEXTA LINHA DO CABECALHO
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_016",locale));
				// This prints the product code, a dash, and then the description.
				linha.add(new StringBuffer(String.valueOf(((Codigo)produto).toString())).append(" - ").append(descricaoProduto).toString());

			cabecalho.add(linha);
			CSIDebug.println(
				"SpGeradorConsulta::geraSinteticoVendasProdutos->Preenchi cabecalho");

			// CORPO do relatorio
			try {
				// The search covers every summary of the product for the store range up to the end
				// date. Annual and unknown period types are read but left out of the totals.
				List listaResumos = resumos.buscaSinteticoVendasProduto(data, lojaInicio, lojaFim, produto);
				CSIDebug.println("SpGeradorConsulta::geraSinteticoVendasProdutos->Resumos da busca: "+listaResumos.size());

				Iterator it = listaResumos.iterator();
				while (it.hasNext()) {
					ResumoVendasProduto resumoProduto =
						(ResumoVendasProduto) it.next();
					//DIARIO
					if (resumoProduto.getVigencia().getTipo()
						== 4) {
						CSIDebug.println("Entrei no diario");
						// Daily figures are assigned, not summed. If several daily summaries come
						// back, only the last one read is shown.
						qtdeDia = resumoProduto.getQuantidade();
						valorDia = resumoProduto.getValorVendas();
						valorCustoDia = resumoProduto.getValorCusto();
						valorImpostoDia = resumoProduto.getImpostoSaida();
					} else if (resumoProduto.getVigencia().getTipo()
						== 3) {
						//SEMANA
						if (((VigenciaSemanal) resumoProduto.getVigencia())
							.compareTo(
								vs)
							== 0) {
							CSIDebug.println("Entrei no semanal");
							qtdeSemana = qtdeSemana.add(resumoProduto.getQuantidade());
							valorSemana =
								valorSemana.add(resumoProduto.getValorVendas());
							valorCustoSemana =
								valorCustoSemana.add(
									resumoProduto.getValorCusto());
							valorImpostoSemana =
								valorImpostoSemana.add(
									resumoProduto.getImpostoSaida());
						} else {
							CSIDebug.println("Entrei no semanal anterior");
							//SEMANAS ANTERIORES
							qtdeSemanasAnteriores =
								qtdeSemanasAnteriores.add(
									resumoProduto.getQuantidade());
							valorSemanasAnteriores =
								valorSemanasAnteriores.add(
									resumoProduto.getValorVendas());
							valorCustoSemanasAnteriores =
								valorCustoSemanasAnteriores.add(
									resumoProduto.getValorCusto());
							valorImpostoSemanasAnteriores =
								valorImpostoSemanasAnteriores.add(
									resumoProduto.getImpostoSaida());
						}
					} else if (resumoProduto.getVigencia().getTipo()
						== 2) {
						// MES
						if (((VigenciaMensal) resumoProduto.getVigencia())
							.compareTo(
								vm)
							== 0) {
							CSIDebug.println("Entrei no mensal");
							qtdeMes = qtdeMes.add(resumoProduto.getQuantidade());
							valorMes =
								valorMes.add(resumoProduto.getValorVendas());
							valorCustoMes =
								valorCustoMes.add(resumoProduto.getValorCusto());
							valorImpostoMes =
								valorImpostoMes.add(
									resumoProduto.getImpostoSaida());
						} else {
							CSIDebug.println("Entrei no mensal anterior");
							//MES ANTERIOR
							qtdeMesAnterior =
								qtdeMesAnterior.add(
									resumoProduto.getQuantidade());
							valorMesAnterior =
								valorMesAnterior.add(
									resumoProduto.getValorVendas());
							valorCustoMesAnterior =
								valorCustoMesAnterior.add(
									resumoProduto.getValorCusto());
							valorImpostoMesAnterior =
								valorImpostoMesAnterior.add(
									resumoProduto.getImpostoSaida());
						}
					} else if ((resumoProduto.getVigencia().getTipo()
						== 1)
									) {
						// resumos anuais nao entram no relatorio
						CSIDebug.println("Entrei no ANUAL!");
		
					} else {
						CSIDebug.println("Entrei no ELSE!");
					} // if else if resumo.tipo
				} // while

				CSIDebug.println("Passei pelo while");

				//Calculo das rentabilidades
				rentDia = valorDia.subtract(valorCustoDia).subtract(valorImpostoDia);
				rentSemana = valorSemana.subtract(valorCustoSemana).subtract(valorImpostoSemana);
				rentSemanasAnteriores =
					valorSemanasAnteriores.subtract(
						valorCustoSemanasAnteriores).subtract(
						valorImpostoSemanasAnteriores);
				rentMes = valorMes.subtract(valorCustoMes).subtract(valorImpostoMes);
				rentMesAnterior =
					valorMesAnterior.subtract(valorCustoMesAnterior).subtract(valorImpostoMesAnterior);
		
				//margem
		
				try {
					// Margin is a percentage of sales: profitability over sales at scale 4, then
					// the point moves two places. Example: rent 25 over sales 100 gives 0.2500,
					// shown as 25.00. Zero sales makes the division throw, and the margin is shown
					// as zero.
					margemDia = rentDia.divide(valorDia, 4, 2).movePointRight(2);
				} catch (ArithmeticException e) {
					margemDia = CSIBigDecimal.getZero();
				}
				try {
					margemSemana =
						rentSemana.divide(valorSemana, 4, 2).movePointRight(2);
				} catch (ArithmeticException e) {
					margemSemana = CSIBigDecimal.getZero();
				}
		
				try {
					margemSemanasAnteriores =
						rentSemanasAnteriores.divide(
							valorSemanasAnteriores,
							4,
							2).movePointRight(
							2);
				} catch (ArithmeticException e) {
					margemSemanasAnteriores = CSIBigDecimal.getZero();
				}
				try {
					margemMes =
						rentMes.divide(valorMes, 4, 2).movePointRight(
							2);
				} catch (ArithmeticException e) {
					margemMes = CSIBigDecimal.getZero();
				}
				try {
					margemMesAnterior =
						rentMesAnterior.divide(
							valorMesAnterior,
							4,
							2).movePointRight(
							2);
				} catch (ArithmeticException e) {
					margemMesAnterior = CSIBigDecimal.getZero();
				}
		
		
			} catch (ExcecaoObjetoInexistente e) {
				// If a summary is missing, both transactions are rolled back and the error is
				// raised with code CONS19.
				try {
					bdResumos.rollbackTransaction();
					bdProdutos.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoNaoLocal(
					e,
					"CONS19",
					"",
					"");
			} //fim do catch
			//SETIMA LINHA DO CABECALHO - CABECALHO DA TABELA
			linha = new ArrayList();
			linha.add("");
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_002",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_003",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_004",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_005",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_006",
					locale));
			tabela.add(linha);

			//OITAVA LINHA DO CABECALHO  - 1a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_007",
					locale));
			linha.add(paramsInt.numeroToString(qtdeDia));
			linha.add(paramsInt.numeroToString(qtdeSemana));
			linha.add(paramsInt.numeroToString(qtdeSemanasAnteriores));
			linha.add(paramsInt.numeroToString(qtdeMes));
			linha.add(paramsInt.numeroToString(qtdeMesAnterior));
			tabela.add(linha);

			//NONA LINHA DO CABECALHO - 2a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_008",
					locale));
			linha.add(paramsInt.numeroToString(valorDia));
			linha.add(paramsInt.numeroToString(valorSemana));
			linha.add(paramsInt.numeroToString(valorSemanasAnteriores));
			linha.add(paramsInt.numeroToString(valorMes));
			linha.add(paramsInt.numeroToString(valorMesAnterior));
			tabela.add(linha);

			//DECIMA LINHA DO CABECALHO - 3a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_009",
					locale));
			linha.add(paramsInt.numeroToString(rentDia));
			linha.add(paramsInt.numeroToString(rentSemana));
			linha.add(paramsInt.numeroToString(rentSemanasAnteriores));
			linha.add(paramsInt.numeroToString(rentMes));
			linha.add(paramsInt.numeroToString(rentMesAnterior));
			tabela.add(linha);

			//ONZE - 4a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_010",
					locale));
			linha.add(paramsInt.numeroToString(margemDia));
			linha.add(paramsInt.numeroToString(margemSemana));
			linha.add(paramsInt.numeroToString(margemSemanasAnteriores));
			linha.add(paramsInt.numeroToString(margemMes));
			linha.add(paramsInt.numeroToString(margemMesAnterior));
			tabela.add(linha);

			CSIDebug.println("Fiz os calculos e joguei na tabela");

			// Commit happens only after every value has been computed and formatted. Any failure
			// before this point leads to rollback in the handlers below.
			bdProdutos.commitTransaction();
			bdResumos.commitTransaction();
		} catch (ArithmeticException e) {
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS16", e),
				"CONS16",
				"",
				"");
		} catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "CONS16");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoVigenciaInvalida e) {
			CSIDebug.println(e);
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("", "", "", e),
				"CONS16");
		}

		CSIDebug.println("Vou montar relatorio");
		inetsoft.report.XStyleSheet report = null;
		String templatePath =
			((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
		String nomeArquivo = null;
		try {
			// The template name is looked up under key 3 and loaded from the configured template
			// directory with an .xml suffix.
			nomeArquivo =
				(String) ConstantesConsultas.NOMES_ARQUIVOS.get(
					new Integer(3));
			InputStream input =
				new FileInputStream(
					new StringBuffer(String.valueOf(templatePath)).append(
						File.separator).append(
						nomeArquivo).append(
						".xml").toString());
			// The stream is not closed after it is read.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
			String nomeCompleto =
				new StringBuffer(String.valueOf(templatePath)).append(
					File.separator).append(
					nomeArquivo).append(
					".xml").toString();
			// On Windows each backslash in the path is doubled before the path is put into the
			// error message.
			if (File.separator.equals("\\")) {
				nomeCompleto =
					StringUtil.duplicaChar(
						File.separator.charAt(0),
						nomeCompleto);
			} //fim do if
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS22", "", "", e),
				"CONS22",
				nomeCompleto,
				"");
		} catch (IOException e) {
			String nomeCompleto =
				new StringBuffer(String.valueOf(templatePath)).append(
					File.separator).append(
					nomeArquivo).append(
					".xml").toString();
			if (File.separator.equals("\\")) {
				nomeCompleto =
					StringUtil.duplicaChar(
						File.separator.charAt(0),
						nomeCompleto);
			} //fim do if
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS22", "", "", e),
				"CONS22",
				nomeCompleto,
				"");
		} //fim do try
		CSIDebug.println("Criei o report");

		// PREENCHER A PAGINA
		report.setElement("lblNomeLoja", ((ArrayList) cabecalho.get(0)).get(0));
		report.setElement("nomeLoja", ((ArrayList) cabecalho.get(0)).get(1));
		report.setElement("dataHora", ((ArrayList) cabecalho.get(0)).get(2));

		report.setElement("lblNomeFantasiaLoja",((ArrayList) cabecalho.get(1)).get(0));
		report.setElement("nomeFantasiaLoja",((ArrayList) cabecalho.get(1)).get(1));
		report.setElement("lbPagina", ((ArrayList) cabecalho.get(1)).get(2));
		report.setElement("pagInicio", ((ArrayList) cabecalho.get(1)).get(3));
		report.setElement("lbDe", ((ArrayList) cabecalho.get(1)).get(4));
		report.setElement("pagFim", ((ArrayList) cabecalho.get(1)).get(5));

		report.setElement("titulo", ((ArrayList) cabecalho.get(2)).get(0));
		report.setElement("lbData", ((ArrayList) cabecalho.get(3)).get(0));
		report.setElement("data", ((ArrayList) cabecalho.get(3)).get(1));

		report.setElement("lbProduto", ((ArrayList) cabecalho.get(5)).get(0));
		report.setElement("produto", ((ArrayList) cabecalho.get(5)).get(1));
		CSIDebug.println("Preenchi o cabecalho da pagina");
		Object[][] valores = new Object[tabela.size()][];
		CSIDebug.println(
			new StringBuffer("Iniciei o objeto: tamanho da tabela e ").append(
				tabela.size()).toString());
		for (int i = 0; i < tabela.size(); i++) {
			// Each table row becomes one Object array for the report. The first row is the column
			// titles, then quantity, sales, profitability and margin.
			valores[i] = ((ArrayList) tabela.get(i)).toArray();
			CSIDebug.println(
				new StringBuffer("Joguei no valores ").append(i).toString());
		} //fim do for
		report.setElement("tbl", valores);
		CSIDebug.println("Preenchi a tabela");

		TableLens tbl = report.getTable("tbl");
		AttributeTableLens attr = new AttributeTableLens(tbl);
		attr.setGap(new Insets(0, 0, 0, 3));
		// Column 0 holds the row labels and gets its own alignment and bold font. Borders are set
		// for columns 0 to 4 only.
		attr.setColAlignment(0, 1);
		attr.setColFont(0, new Font("Monospaced", Font.BOLD, 8));
		attr.setColBorder(0, 4097);
		attr.setColBorder(1, 4097);
		attr.setColBorder(2, 4097);
		attr.setColBorder(3, 4097);
		attr.setColBorder(4, 4097);
		attr.refresh();
		((StyleSheet) report).removeElement(
			((StyleSheet) report).getElementCount() - 1);
		((StyleSheet) report).addTable(attr);

		return (StyleSheet) report;
	}

    public Consulta geraVendasFaixaHoraria(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {

        //obtem os parametros
        CSIDebug.println("SPGeradorConsulta -> geraVendasFaixaHoraria -> Inicio");

        Consulta retorno = new Consulta();

        GrupoConsulta grupoLoja = null;
        GrupoConsulta grupoDetalhe = null;

        CADBancoResumo bdResumos = null;
        ResumoVendasFaixaHoraria resVendasFH = null;
        FaixaHoraria fh = new FaixaHoraria();

        List listaResumos = null;

        // The starting store is required. It selects the store whose name heads the report and
        // whose resumo database is read.
        if (parametros.getLojaInicio() == null) {
            CSIDebug.println("====>Loja nula",3);
            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
        }

        //variaveis de controle
        String lojaAnterior = null;
        String pdvAnterior = null;
        CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
        int totalClientes = 0;
        ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        String nomeLoja = "";
        String nomeFantasiaLoja = "";
        // Only the starting store supplies the header name and the database, even when the search
        // covers a range up to getLojaFim.
        String codLoja = parametros.getLojaInicio();

        try{
            Loja lj = getLoja(codLoja);
            if(lj.getNome() != null) nomeLoja = lj.getNome();
            if(lj.getNomeFantasia() != null) nomeFantasiaLoja = lj.getNomeFantasia();
        }catch(ExcecaoObjetoInexistente e){
            throw new ExcecaoNaoLocal(e);
        }

        try {
            //cria a linha descritiva das colunas (hora inicial, hora final, valor vendas, clientes)
            CSIDebug.println("Cria linha detalhe");
            // Column captions for every detail group: start time, end time, sales value and
            // clients. The same line object is shared by all detail groups.
            LinhaConsulta linhaDetalhe = new LinhaConsulta();
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_004", locale) );
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_005", locale) );
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_006", locale) );
            linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_007", locale) );

            // Cria um objeto linha cabecalho (nome da loja, data e hora)
            LinhaConsulta linhaCabecalho = new LinhaConsulta();
            linhaCabecalho.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
            linhaCabecalho.incluiElemento(nomeLoja);
            // The header shows the date and time when the report is generated, not the searched
            // period.
            Data objData = new Data();

            String data = paramInt.dataToString(objData);

            String hora = paramInt.horaToString(objData.getHora());

            linhaCabecalho.incluiElemento(data + " - " + hora);
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho);

            // Cria segunda linha cabecalho (nome fantasia da loja)
            LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
            linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

            // Cria terceira linha cabecalho
            LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
            linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_001", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

            // Cria quarta linha cabecalho (periodo)
            LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
            linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
            linhaCabecalho4.incluiElemento(sessao.getParametrosInternacionalizacao().dataToString(parametros.getPeriodo().getInicio()));
            linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
            linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getFim()));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

            // Cria quinta linha cabecalho (intervalo da faixa horaria)
            LinhaConsulta linhaCabecalho6 = new LinhaConsulta();
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_010", locale));

            Hora horaZero = null;

            try {
                horaZero = new Hora(0, 0, 0);
            } catch (ExcecaoMinutosInvalido e) {
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoHorasInvalida e) {
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoSegundosInvalido e) {
                throw new ExcecaoNaoLocal(e);
            }

            // Turns the interval, given in hours, into a time of day for the header. For example,
            // 1.5 becomes 90 minutes, shown as 01:30. The fraction of a minute is dropped by the
            // int cast.
            horaZero = horaZero.somaMinutos((int) (60.0 * parametros.getIntervalo()));

            linhaCabecalho6.incluiElemento(sessao.getParametrosInternacionalizacao().intervaloToString(horaZero));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho6);

            //pega o cadastro de resumos da loja especificada
            resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);

            //pega o banco de dados da loja especificada
            bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
            // The resumo database of the store is opened in a transaction. It is committed only
            // after the whole report is built, and the CAD and validation catches below roll it
            // back.
            bdResumos.beginTransaction(6);

            try {

                //realiza a busca
                CSIDebug.println("Realiza a busca no DAL...");
                // The list is expected to be ordered by store, then PDV when by PDV, then start
                // time. The grouping below only detects changes between neighbouring entries.
                listaResumos = resumos.buscaVendasPorFaixaHoraria(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), parametros.getLojaInicio(), parametros.getLojaFim(), parametros.getPorPdv());
                CSIDebug.println("Busca realizada...");

                //cria um iterator para parcorrer a lista
                Iterator iteratorResumos = listaResumos.iterator();

                //inicializa as variaveis de controle da lista
                boolean existeResumo;
                // The first summary is read before the loop, because each pass of the loop
                // consumes the summaries of one store or PDV and leaves the next one already read.
                if (iteratorResumos.hasNext()) {
                    resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();
                    existeResumo = true;
                } else {
                    existeResumo = false;
                }

                //monta a consulta
                while (existeResumo) {

                    //se a loja tiver mudado, marca o elemento de controle da loja da consulta e insere o cabecalho dos lojas
                    if (resVendasFH.getLoja() != (String) lojaAnterior) {
                        //seta a variavel auxiliar
                        lojaAnterior = resVendasFH.getLoja();

                        //cria um elemento de loja
                        grupoLoja = new GrupoConsulta();
                        retorno.incluiElementoCorpoConsulta(grupoLoja);

                        //cria a linha que descritivo para a loja
                        LinhaConsulta linhaCabecalhoLoja = new LinhaConsulta();
                        linhaCabecalhoLoja.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_002", locale));
                        linhaCabecalhoLoja.incluiElemento(resVendasFH.getLoja());

                        //inclui o descritivo da loja
                        grupoLoja.incluiLinhaCabecalho(linhaCabecalhoLoja);

                        //inclui a linha de detalhe caso a consulta não seja por pdv
                        if (!parametros.getPorPdv()) {
                            // By store, each store group holds one detail group with the column
                            // header. By PDV, that detail group is created per PDV below instead.
                            grupoDetalhe = new GrupoConsulta();
                            grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);
                            grupoLoja.incluiElementoCorpo(grupoDetalhe);
                        }

                    }

                    //se estiver trabalhando com pdvs e o pdv tiver mudado, marca o elemento de controle do pdv da consulta e inclui o cabecalho
                    if (parametros.getPorPdv() && resVendasFH.getPdv() != pdvAnterior) {
                        //seta a variavel auxiliar
                        pdvAnterior = resVendasFH.getPdv();

                        //cria um elemento de pdv
                        GrupoConsulta grupoPdv = new GrupoConsulta();
                        grupoLoja.incluiElementoCorpo(grupoPdv);

                        //cria a linha que descritivo para o pdv
                        LinhaConsulta linhacabecalhoPdv = new LinhaConsulta();
                        linhacabecalhoPdv.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_003", locale));
                        linhacabecalhoPdv.incluiElemento(resVendasFH.getPdv());

                        //inclui o descritivo de pdv na consulta
                        grupoPdv.incluiLinhaCabecalho(linhacabecalhoPdv);

                        //inclui a linha de detalhe
                        grupoDetalhe = new GrupoConsulta();
                        grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);
                        grupoPdv.incluiElementoCorpo(grupoDetalhe);

                    }

                    //calcula a faixa horaria do resumo atual
                    fh = fh.calculaFaixaHoraria(resVendasFH.getFaixaHoraria().getHoraInicio(), parametros.getIntervalo());

                    // Cria o resumo auxiliar
                    // O resumo auxiliar tem a vigencia, o pdv e a loja do resumo vendas fh
                    CSIDebug.println("Cria resumo auxiliar...");
                    // The auxiliary summary carries the current band and accumulates the client
                    // count, while the sales value accumulates separately in valorVendasAcum.
                    ResumoVendasFaixaHoraria resAuxiliar = new ResumoVendasFaixaHoraria(resVendasFH.getVigencia(), resVendasFH.getLoja(), fh, resVendasFH.getPdv());

                    //valor auxiliar de vendas
                    CSIBigDecimal valorVendasAcum = CSIBigDecimal.getZero();

                    // variavel controladora do laco
                    boolean condicao = true;

                    CSIDebug.println("Vai calcular a faixa horaria...");

                    // Inner loop: folds consecutive summaries whose start time falls in the same
                    // interval into one detail row. When the computed interval differs, the
                    // accumulated row is written and the auxiliary summary moves to the new
                    // interval without advancing the iterator, so the same summary is compared
                    // again and then accumulated. The loop ends when the store (or, by PDV, the
                    // store and PDV) changes or the list runs out.
                    while (condicao) {

                        // Recomputed on each pass because resVendasFH may have advanced. With a
                        // 0.5 interval, summaries starting at 10:05 and 10:20 land in the same
                        // band and are summed into one row.
                        fh = fh.calculaFaixaHoraria(resVendasFH.getFaixaHoraria().getHoraInicio(), parametros.getIntervalo());

                        // Compara faixa horaria calculada com a faixa horaria do objeto auxiliar
                        if (fh.compareTo(resAuxiliar.getFaixaHoraria()) == 0) {
                            valorVendasAcum = valorVendasAcum.add(resVendasFH.getValorVendas());
                            resAuxiliar.setQtdeClientes(resAuxiliar.getQtdeClientes() + resVendasFH.getQtdeClientes());

                            if (iteratorResumos.hasNext()) {
                                resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();

                                //se Está trabalhando com pdv, verifica se a loja e o pdv permanecem iguais
                                if (parametros.getPorPdv()) {
                                    if (resVendasFH.getLoja().equals(lojaAnterior) && resVendasFH.getPdv().equals(pdvAnterior)) {
                                        condicao = true;
                                    } else {
                                        condicao = false;
                                    }
                                } else { // A consulta é por loja, verifica se a loja permanece a mesma
                                    if (resVendasFH.getLoja().equals(lojaAnterior)) {
                                        condicao = true;
                                    } else {
                                        condicao = false;
                                    }
                                }//fim da decisao de ser caso de pdv ou loja
                            } else {
                                condicao = false;
                                // Clearing existeResumo here also ends the outer loop, so the last
                                // band is still written below before the footer.
                                existeResumo = false;
                            }

                        } else {//entra no else do compareTo da faixa Horária

                            LinhaConsulta linhaValores = new LinhaConsulta();
                            linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraInicio()));
                            linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraFim()));
                            linhaValores.incluiElemento(paramInt.numeroToString(valorVendasAcum));
                            linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
                            grupoDetalhe.incluiElementoCorpo(linhaValores);

                            // Grand totals are added only when a band row is written, so each
                            // summary counts exactly once in the footer.
                            totalVendas = totalVendas.add(valorVendasAcum);
                            totalClientes = totalClientes + resAuxiliar.getQtdeClientes();

                            // incrementa a faixa horaria do objeto auxiliar e zera as vendas e clientes
                            resAuxiliar.setFaixaHoraria(fh);
                            valorVendasAcum = CSIBigDecimal.getZero();
                            resAuxiliar.setQtdeClientes(0);

                        } //fim do else do compareTo da Faixa Horária
                    } //fim do laço while da condição para cálculo de faixa horária

                    // Writes the band that was being accumulated when the inner loop stopped.
                    // Without it, the last band of each store or PDV would never reach the report
                    // or the totals.
                    LinhaConsulta linhaValores = new LinhaConsulta();
                    linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraInicio()));
                    linhaValores.incluiElemento(paramInt.horaToString(resAuxiliar.getFaixaHoraria().getHoraFim()));
                    linhaValores.incluiElemento(paramInt.numeroToString(valorVendasAcum));
                    linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
                    grupoDetalhe.incluiElementoCorpo(linhaValores);

                    totalVendas = totalVendas.add(valorVendasAcum);
                    totalClientes = totalClientes + resAuxiliar.getQtdeClientes();
                }//fim do while que monta a consulta (existe - resumo)

                // Cria a linha de rodape da consulta com os totais
                LinhaConsulta linhaRodape = new LinhaConsulta();
                linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_009", locale));
                linhaRodape.incluiElemento(paramInt.numeroToString(totalVendas));
                linhaRodape.incluiElemento(Integer.toString(totalClientes));
                retorno.incluiLinhaRodapeConsulta(linhaRodape);

                bdResumos.commitTransaction();
                return retorno;

            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
                // A store or summary not found is reported with code CONS19.
                throw new ExcecaoNaoLocal(e, "CONS19", "", "");
            }

        } catch (ExcecaoStringInvalido e) {
            try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoFaixaHorariaInvalida e) {
            try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoVigenciaInvalida e) {
            try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoCADFatal e) {
             try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
             try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
            }catch(Exception ex){}
        } catch (ExcecaoCADTransacaoEmAndamento e) {
             try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
             }catch(Exception ex){}
        } catch (ExcecaoCADOpcaoInvalida e) {
              try{
                bdResumos.rollbackTransaction();
                throw new ExcecaoNaoLocal(e, "CONS17");
             }catch(Exception ex){}
        }

        return retorno;
    }

     /**
     * Método que retorna a descricao do mercadologico
     * @return String - com a Descricao do Mercadologico
     * @param codMercadologico - String com o codigo do mercadologico
     */
    private String getDescricaoMercadologico(String codMercadologico) throws ExcecaoCADFatal, ExcecaoObjetoInexistente, ExcecaoErroCAD{
        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [INICIO]");
        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() codMercadologico = "+ codMercadologico);
        String descricaoMI="";
        try{
            //Inicia transacao
            //eis que se procura pelo mercadologico seu codigo atraves do concentrador de cadastros
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
             //Faz a busca pelo codigos
            descricaoMI = getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(codMercadologico)).getDescricaoCompacta();
            //Efetua Commit
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        }catch(ExcecaoObjetoInexistente inexistente){
            CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [Erro na busca da descricao OBJ Inexistente]");
             //Efetua RollBack
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento){
            }
            // The rollback runs before the error is rethrown so the products transaction is not
            // left open. A missing mercadologico is reported apart from other failures, which
            // become ExcecaoErroCAD.
            throw new ExcecaoObjetoInexistente();
        }catch(Exception e){
            CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [Erro na busca da descricao]");
            e.printStackTrace();
             //Efetua RollBack
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoCADNaoHaTransacaoEmAndamento andamento){
            }
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }

        //Efetua os tratamentos de String
        descricaoMI = StringUtil.allTrim(descricaoMI);
        //Trata tamanho maximo
        if(descricaoMI.length() > 35){
            descricaoMI = descricaoMI.substring(0,35);
        }
        descricaoMI = " - "+descricaoMI;

        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() descricaoMI: "+descricaoMI);
        CSIDebug.println("SpGeradorConsulta.getDescricaoMercadologico() [FIM]");
        return descricaoMI;
    }

	/**
	 * Reads the PageSize property, in the form "[width x height unit]", and returns the size in
	 * inches. For example, "[210x297 mm]" gives about 8.27 x 11.69. Landscape swaps width and
	 * height.
	 */
	public static Size getSize (StyleSheet relatorio){
		Size size = null;
		String widht = "";
		String height = "";
		String pageSize="";
		
		pageSize = ((StyleCore)relatorio).getProperties().getProperty("PageSize");

		// PageSize traz "[largura x altura unidade]"; em milimetros converte para polegadas
		int i=0;

		// Scans to '[', reads up to 'x' for the width, then up to the space for the height. The
		// character after the space decides the unit: 'm' means millimetres.
		while(pageSize.charAt(i)!='['){
			i++;
		}
		i++;
		while(pageSize.charAt(i)!='x'){
			widht = widht + pageSize.charAt(i);
			i++;
		}
		i++;
		while(pageSize.charAt(i)!=' ' ){
			height = height + pageSize.charAt(i);
			i++;
		}
		i++;
		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);
		
		if (pageSize.charAt(i) == 'm'){
			// 25.4 mm per inch.
			w = w/25.4;
			h = h/25.4;
		}
		
		if (relatorio.getProperty("Orientation").equals("Landscape")){
			size = new Size (h, w);
		}else{
			size = new Size (w, h);
		}
		return size;
	}

	/**
	 * Manual run that builds a generator with ConfSpServers and sends a test report by e-mail to
	 * five copies of the same address.
	 */
	public static void main(String [] args){
		SpGeradorConsulta gerador =null;
		
		try
		{
			 System.out.println("=>Vou gerar os parametros");		
			 ConfComponente confComp = new ConfSpServers();
			 gerador = new SpGeradorConsulta(confComp);
			
            int tipo=1;
            String usuarioFrom="usuario.teste@mail.example";
            String[] usuarios = new String[5];
             for(int i=0;i<5;i++){usuarios[i]= usuarioFrom;}
            String assunto = new String("Esse é um teste de envio de relatorio");
            String mensagem = new String("Estou enviando em anexo a o relatorio XXXXXXX \n"+
                                        "como teste de envio............\n"+
                                        " Assinado : Fulano de Tal ");
            String IdSessao = new String("1");

            gerador.enviaRelatEmail(tipo, usuarioFrom, usuarios,
                                    assunto, mensagem, IdSessao);

		}
		catch(Exception e)
		{
			System.out.println("=>Exception "+e.getMessage());	
			e.printStackTrace();
		}
	}

     /**
      *  Métodos que verifica qual o tipo de classificação e chama o método sort da ArrayList com o comparator adequado
      * @param ArrayList valoresProduto - referência da lista onde devera ser efetura a operação sort
      * @param int classificacao - valor inteiro da classificação do sort
      * @param int ordenacao - indica se a ordenação será crescente ou decrescente
      */
    private void ordenaABCVendasProdutos(ArrayList valoresProduto, int classificacao, int ordenacao) {

        // Classification 1, 2 and 3 pick the comparator. Ordering 1 reverses the sorted list to
        // give descending order. Any other classification leaves the list untouched.
        if(classificacao == 1){
            Collections.sort(valoresProduto, new SpGeradorConsultaClosure());
            if(ordenacao == 1){
                Collections.reverse(valoresProduto);
            }
        }else if(classificacao == 2){
            Collections.sort(valoresProduto, new SpGeradorConsultaClosure2());
            if(ordenacao == 1){
                Collections.reverse(valoresProduto);
            }
        }else if (classificacao == 3){
            Collections.sort(valoresProduto, new SpGeradorConsultaClosure3());
            if(ordenacao == 1){
                Collections.reverse(valoresProduto);
            }
        }
    }

     /**
      *  Método que realiza a ordenação do objeto demonstrativo.
      * @param ArrayList gruporesumos - referência da lista onde devera ser efetura a operação sort
      * @param int classificacao - valor inteiro da classificação do sort
      * @param int ordenacao - indica se a ordenação será crescente ou decrescente
      */
     private void ordenaDemonstrativoGeralVendas(ArrayList grupoResumos, int classificacao, int ordenacao) {

    // Only classifications 4 and 2 are handled here. Ordering 1 reverses the result to descending.
    if(classificacao == 4){
        Collections.sort(grupoResumos, new SpGeradorConsultaClosure4());
        if(ordenacao == 1){
            Collections.reverse(grupoResumos);
        }
    }else if(classificacao == 2){
        Collections.sort(grupoResumos, new SpGeradorConsultaClosure5());
        if(ordenacao == 1){
            Collections.reverse(grupoResumos);
        }
    }
}

    public void preparaTelaPowerOn() {
    }

    /**
     * retorna a Loja formatada (concatenando o '-');
     */
    private String formataDescLoja(String loja){
        // For example, "12" becomes " - 12".
        return " - "+loja;
    }

    /**
     * Retorna o objeto Loja do codigo informado
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    private Loja getLoja(String codLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
        // Throws ExcecaoObjetoInexistente when the code has no store.
        return FabricaDALGeral.getCadastroLojas().busca(new ChaveString(codLoja));
    }

	/**
	 * Reads one FormasRecebimento inside its own transaction on the products registry. Every CAD
	 * failure rolls the transaction back and is rethrown as ExcecaoErroCAD. A missing record is
	 * rethrown as the original ExcecaoObjetoInexistente. Errors from the rollback itself are
	 * dropped, so the first cause is the one reported.
	 */
	private FormasRecebimento getFormasRecebimento(int codForma)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		FormasRecebimento forma = null;
        try
		{
        	// The meaning of the 6 passed to beginTransaction cannot be seen here.
        	getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = getConcentradorCadastros().getCadastroFormasRecebimento().busca(new ChaveInteira(codForma));
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
		    try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
		    try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
		    try
			{
		    	getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception ee) {}
			throw e;
		}
		return forma;
	}

	/**
	 * Builds the report for one bordero. It collects the page header lines (store, date and time,
	 * paging, title, movement date, payment form, bordero number, and bank, branch and deposit
	 * account), then a group with one line per title, then a footer with the overall total. Any
	 * checked failure is wrapped in ExcecaoNaoLocal. A null paramConsulta throws right away
	 * without reading anything.
	 */
	public Consulta geraConsultaBorderoRecebDeposito( ParametrosConsultas paramConsulta, SessaoComponente sessao )
		throws ExcecaoNaoLocal
	{
		Consulta consulta = new Consulta();
		Data dataAtual = null;
		GrupoConsulta grupo = null;
		Hora horaAtual = null;
		LinhaConsulta linhaTemp = null;

		DadosBordero dadosBordero = null;
		String[] descricaoTabela = null;

		Loja loja = null;

		Collection colecaoTitulos = null;

		CSIBigDecimal totalGeral = CSIBigDecimal.getZero();

		// Parametros de internacionalizacao
		ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();

		String codLoja = "";

		String ESPACO_ALIGN = "";
		if (paramConsulta != null)
		{
			long numeroBordero = paramConsulta.getNumeroBordero();
			codLoja = paramConsulta.getLojaInicio();
			try
			{
				SpConsultasBordero spConsultaBordero = SpConsultasBordero.getMyInstance(null);
				dadosBordero = spConsultaBordero.buscaBordero(codLoja, numeroBordero);
				DadosEstruturaTitulo dadosEstruturaTit = spConsultaBordero
						.getEstruturaTitulo(dadosBordero.getCodFormaAssociada().getValor());
				descricaoTabela = dadosEstruturaTit.getDescDadosTitulos();

				colecaoTitulos = spConsultaBordero.buscaTitulos(codLoja, numeroBordero);

				// This uses the store code stored on the bordero, not codLoja from the parameters.
				// A null loja would throw NullPointerException, which is not caught here.
				loja = getLoja(dadosBordero.getCodLoja().getValor());
				String nomeLoja = "";
				String nomeFantasiaLoja = "";
				if (loja.getNome() != null)
				{
					nomeLoja = loja.getNome();
				}
				if (loja.getNomeFantasia() != null)
				{
					nomeFantasiaLoja = loja.getNomeFantasia();
				}
				// Inclui nome da loja, data e hora do servidor
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_019", locale));
				linhaTemp.incluiElemento(nomeLoja);
				dataAtual = new Data();
				horaAtual = dataAtual.getHora();
				linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual) + " - "
						+ paramIntern.horaToString(horaAtual));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				// Inclui nome fantasia e paginacao
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_020", locale));
				linhaTemp.incluiElemento(nomeFantasiaLoja);
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_004", locale));
				// "999" appears to be a placeholder for the page number and page count. Presumably
				// the page renderer replaces it; that code is not shown here.
				linhaTemp.incluiElemento("999");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_005", locale));
				linhaTemp.incluiElemento("999");
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				// Inclui a mensagem com o nome do relatorio
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_001", locale));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Lojas");

				/* Cria um objeto LinhaConsulta. */
				linhaTemp = new LinhaConsulta();

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Data de Movimento");
				// The movement date is the current server date, taken a second time here. It does
				// not come from the bordero.
				Data dataDeMovimento = new Data();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_002", locale));
				linhaTemp.incluiElemento(paramIntern.dataToString(dataDeMovimento));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				/* Cria um objeto LinhaConsulta. */
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Forma de Recebimento");
				linhaTemp = new LinhaConsulta();
				//				Inclui a forma de recebimento associada ao bordero
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_002", locale));
				// Integer.parseInt throws NumberFormatException, which none of the catch clauses
				// below handle. So a non-numeric code leaves this method unchecked and is not
				// wrapped in ExcecaoNaoLocal.
				FormasRecebimento formaRecebimento = getFormasRecebimento(Integer.parseInt(dadosBordero.getCodFormaAssociada().getValor()));
				linhaTemp.incluiElemento(formaRecebimento.getDescricao());

				//				Inclui o numero do bordero
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Numero do Bordero");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_003", locale));
				linhaTemp.incluiElemento(numeroBordero + "");

				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				//				Inclui banco, agencia e conta deposito
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Banco");
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_004", locale));
				linhaTemp.incluiElemento(dadosBordero.getBancoDeposito()
						.getValor());

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Agencia");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_005", locale));
				linhaTemp.incluiElemento(dadosBordero.getAgenciaDeposito()
						.getValor());

				CSIDebug.println("Conta Corrente");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_006", locale));
				linhaTemp.incluiElemento(dadosBordero.getContaDeposito()
						.getValor());

				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				/* Cria um objeto GrupoConsulta. */
				grupo = new GrupoConsulta();

				/* Cria um objeto LinhaConsulta. */
				linhaTemp = new LinhaConsulta();

				//				Inclui cabecalho da tabela com numero de elemento segundo 
				//				acordo com a estrutura dos titulos recebidos
								
				int tamCabelcalho = descricaoTabela.length;
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: " + 
							"Quantidade de Elemento do Cabecalho => " + tamCabelcalho);
				
				// When this flag is set, each description is treated as a message key and looked
				// up through MensagensClient for the session locale. Otherwise the descriptions
				// are printed as they are.
				if (dadosEstruturaTit.isCodigoInternacDescTitulos())
				{
					if (tamCabelcalho != 0)
					{
						for (int j = 0; j < tamCabelcalho; j++)
						{
	
							linhaTemp.incluiElemento(MensagensClient
									.getDescricao(descricaoTabela[j], locale));
						}
					}
					else
					{
						linhaTemp.incluiElemento("       ");
					}
				}
				else
				{
					if (tamCabelcalho != 0)
					{
						for (int j = 0; j < tamCabelcalho; j++)
						{
							linhaTemp.incluiElemento(descricaoTabela[j]);
						}
					}
					else
					{
						linhaTemp.incluiElemento("       ");
					}
				}
				linhaTemp.incluiElemento(MensagensClient.getDescricao(
						"REL_GERAL_CAB_PAG_018", locale));
				/* Inclui a linha de cabecalho no grupo. */
				grupo.incluiLinhaCabecalho(linhaTemp);
				/*
				 * completa o cabecalho com colunas em branco
				 */
				int colsVazias = 9 - tamCabelcalho;
				for (int j = 0; j < colsVazias; j++)
				{
					linhaTemp.incluiElemento("             ");
				}				
				CSIDebug.println("geraConsultaBorderoRecebDeposito :: Vai percorrer os titulos");

				if (colecaoTitulos != null)
				{
					DadosTitulo dadoTitulo;
					Iterator infoLinhasTabela = colecaoTitulos.iterator();
					// Preenche informacoes na tabela e calcula
					// Valor total da arrecadacao referente a forma de
					// recebimento
					String[] infoLinha = null;
					while (infoLinhasTabela.hasNext())
					{
						linhaTemp = new LinhaConsulta();
						dadoTitulo = (DadosTitulo) infoLinhasTabela.next();

						infoLinha = dadoTitulo.getDadosTitulo();

						// When there are no column descriptions, the header holds one blank cell.
						// This blank keeps each data row lined up with that header cell.
						if (tamCabelcalho == 0)
						{
							linhaTemp.incluiElemento("          ");
						}

						if (infoLinha != null)
						{
							int numElementos = infoLinha.length;
							for (int j = 0; j < numElementos; j++)
							{						
								
							    // A null field becomes a blank cell rather than being skipped, so
							    // the later cells stay under the right columns.
							    if ( infoLinha[j] != null )
							    {

								    linhaTemp.incluiElemento(infoLinha[j]);
							    }
							    else
							    {
							        linhaTemp.incluiElemento("          ");
							    }
							}
						}

						//						 Total da arrecadacao
						CSIDebug
								.println("geraConsultaBorderoRecebDeposito :: "
										+ "Total Borderado => "
										+ dadoTitulo.getValorBorderado());
						// The total only adds up the rows the iterator returns. When
						// colecaoTitulos is null, the footer shows zero.
						totalGeral = totalGeral.add(dadoTitulo.getValorBorderado());

						//						Valor borderado do titulo
						linhaTemp
								.incluiElemento(paramIntern
										.numeroToString(dadoTitulo.getValorBorderado())
										+ ESPACO_ALIGN);
						grupo.incluiElementoCorpo(linhaTemp);

					}
				}

				consulta.incluiElementoCorpoConsulta(grupo);
				linhaTemp = new LinhaConsulta();
				// Totais dos titulos
				//				INCLUI TOTAL GERAL
				for (int j = 0; j < tamCabelcalho - 1; j++)
					linhaTemp.incluiElemento("        ");

				linhaTemp.incluiElemento(MensagensConsultas.getDescricao(
						"BORDERO_RECEB_DEPOSITO_007", locale));

				CSIDebug.println("geraConsultaBorderoRecebDeposito :: "
						+ "Total Geral => " + totalGeral);
				linhaTemp.incluiElemento(paramIntern.numeroToString(totalGeral));
				consulta.incluiLinhaRodapeConsulta(linhaTemp);
				return consulta;

			}
			catch (ExcecaoStringInvalido e)
			{
				// Only a string-validation failure carries its own message code. All other
				// failures are wrapped without one.
				throw new ExcecaoNaoLocal(e, "CONS13");
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoConsultaBordero e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoConfiguracaoInvalida e)
			{
				throw new ExcecaoNaoLocal(e);
			}
		}
		// This is reached only when paramConsulta is null, because the try block always either
		// returns or throws.
		throw new ExcecaoNaoLocal(new ExcecaoConsultaBordero("Parametro invalido"));
	}

  /**
   * Precondition: parametros must carry a period and at least one store code. The first missing
   * value is reported as CONS28 and the second as CONS27, both before any repository is touched.
   */
  public XStyleSheet geraConsultaSaldoFinanceiro(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
    try {
	//Antes de Tudo é necessário pegar o valor dos parâmetros
	Periodo periodo = parametros.getPeriodo();
	if( periodo == null )
		throw new ExcecaoNaoLocal( new ExcecaoLocal("DA11", "", ""), "CONS28");
	Data dataInicial = periodo.getInicio();
	Data dataFinal = periodo.getFim();
	CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [dataInicial == \""+dataInicial+"\"]");
	CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [dataFinal == \""+dataFinal+"\"]");
	String[] codLojas = parametros.getLojas();
	if(codLojas == null || codLojas.length == 0) {
		throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
	}
	// Store codes are joined with ", " only for display in the "lojas" header field. For example
	// {"1","7"} becomes "1, 7".
	String strCodigoLojas = codLojas[0];
	for(int i = 1;i<codLojas.length;i++) strCodigoLojas += ", "+codLojas[i];
  
	// Internacionalização
	ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
	Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
  
	// Inicializar Cache para ser utilizado durante toda a consulta
	HashMap descsFormas = new HashMap();
	Hashtable hashFormaQtde = new Hashtable();

	// Constantes para serem utilizadas no label do totalizador
	String tabTotal = "                                                        ";
	String lbSubTotal = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_004", locale);
	String lbTotal = MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale);
	String lbTipoRecebimento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_002", locale);
	String lbValor = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_003", locale);
	String lbParcelas = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_013", locale);
	String lbCancelamento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_015", locale);
	String lbOffline = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_016", locale);
	
	// Constante para o label de quant. de clientes 
	String lbQtde = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_021", locale);
  
	// Aviso sobre o fechamento do dia
	String lbAvisoDiaNaoFechado = "";
  
	// The warning text stays empty unless some store has an unclosed day in the period, so the
	// template field prints blank in the normal case.
	if(! verificaFechamentoLojas(dataInicial,dataFinal,codLojas)){
		lbAvisoDiaNaoFechado = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_012", locale);
	}
	//##################################################################################################################
	CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Buscando os resumos",3);
    // Busca lista de resumos no período para todas as lojas solicitadas
	  List resumos = new ArrayList();
  	// Each store is read in its own transaction because the resume bank is picked per store. A CAD
  	// error aborts the whole report, but a store with no resumes is rolled back and skipped.
  	for(int c = 0; c < codLojas.length; c++) {
  
  		String codLoja = codLojas[c];
  		List resParciais = new ArrayList(); 
      try {
  			getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
  			resParciais = getConcentradorCadastros().getCadastroResumosPorLoja(codLoja).buscaResumosRecebimentosNoPeriodo(dataInicial, dataFinal, codLoja, codLoja);
  			getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
  			// mergeResumos combines this store's resumes into the shared list, so a form that
  			// appears in several stores can end up as one entry.
  			mergeResumos(resumos, resParciais);
  	  }
  	  catch (ExcecaoCAD e2) {
  		// The rollback's own failure is swallowed so that the original CAD error is the one that
  		// reaches the caller.
  		try {
  		  getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
  		}
  		catch (Exception e3) {
  		}
  		throw new ExcecaoErroCAD(e2);
  	  }
  	  catch (ExcecaoObjetoInexistente p) {
        try {
    	  getConcentradorCadastros().getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
    	}
    	catch (Exception e3) {
    	}
  	  }
  	}
  //##################################################################################################################
  //##################################################################################################################
  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Criando secao 'Movimento do Dia']");
	// The capacity of size()+2 leaves room for the header row and the grand total row around the
	// data rows.
	ArrayList linhasTbMovtoDia = new ArrayList(resumos.size()+2);
    // Iterator para percorrer a lista de resumos.
    Iterator it = resumos.iterator();

	Hashtable valoresMovtoDia = new Hashtable();
	linhasTbMovtoDia.add(new String[] {lbTipoRecebimento,lbQtde, lbValor});

	Comparator comparadorDetalhesResumoRecebimento = new SpGeradorConsultaClosure6();
    // Constantes de formas recebimento borderaveis.

  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Vou pegar as formas borderáveis");
  Constante[] ctesFormasBorderaveis = null;
  
  try {
    // The borderable forms decide which values feed the closing-balance arithmetic and the client
    // counts. Any configuration or query failure here aborts the report.
    ctesFormasBorderaveis = SpConsultasBordero.getMyInstance(null).getEstruturasTitulos();
    for(int i=0;i<ctesFormasBorderaveis.length;i++){
        CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->FORMA_BORDERAVEL->"+ctesFormasBorderaveis[i].getCodigo());
      }
    }catch(ExcecaoConfiguracaoInvalida e){
        throw new ExcecaoNaoLocal(e);
    }catch(ExcecaoDadoInvalido e){
        throw new ExcecaoNaoLocal(e);
    }catch(ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoConsultaBordero e){
      throw new ExcecaoNaoLocal(e);
    }
          
    //##################################################################################################################
    // Percorre a lista de resumos para o período e monta a tabela utilizando informações contidas em cada resumo.
    List resumosRec = new ArrayList();
    Map mapFormasTEF = new HashMap();
    ResumoRecebimentos resumoCancTEF = null;
    List listFormasRestantes = new ArrayList();
    Map mapFormasTEFOffline = new HashMap();
    Map mapFormasTEFRelations = new HashMap();
    Iterator todasFormasRec = null;
    try {
      todasFormasRec = getTodasFormasRecebimento().iterator();
    }catch(ExcecaoObjetoInexistente e){
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e);
    }
    
    FormasRecebimento forma;
    
    // First pass over all registered forms. Each TEF form gets its offline mapping from the report
    // parameters and an empty offline list. A form with no mapping gets an empty map, so nothing
    // is reassigned to it as offline.
    while(todasFormasRec.hasNext()){
      forma = (FormasRecebimento)todasFormasRec.next();
      if(forma instanceof FormaTEF){
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() FormaTEF ("+forma.getCodigo()+")");
        
        Map map;
        
        try {
          map = (Map) ParametrosRelatorioSaldoFinanceiro.getMapeamento("FORMA_RECEBIMENTO_" + forma.getCodigo());
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [chave de busca no arquivo] (FORMA_RECEBIMENTO_"+forma.getCodigo()+")");
        }catch(ExcecaoObjetoInexistente e2){
          e2.printStackTrace();
          map = new HashMap();
        }
        
        
        // Keys are stored as strings (code + "") so they can be compared with
        // resumo.getFormaRecebimento(), which these maps use as a String.
        mapFormasTEFRelations.put(forma.getCodigo()+"",map);
        
        mapFormasTEFOffline.put(forma.getCodigo()+"",new ArrayList()); 
      }
    }
    
    // Splits the resumes into three groups: the single TEF-cancellation resume, resumes of TEF
    // forms, and everything else. Only one cancellation resume is kept; a later one replaces an
    // earlier one.
    while (it.hasNext()) {
      // Pegar objeto "resumo" da lista.
      ResumoRecebimentos resumo = (ResumoRecebimentos) it.next();
      // TOTALIZAR POR FORMA
      CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() resumo.codigo == \""+resumo.getFormaRecebimento()+"\"");
      // COD_FORMA_CANC_TEF is a static field that is never assigned in this class. If it is null,
      // equals() returns false and no resume is treated as a TEF cancellation.
      if(resumo.getFormaRecebimento().equals(COD_FORMA_CANC_TEF)) {
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [tem Cancelamento de TEF]");
        resumoCancTEF = resumo;
      } else if(mapFormasTEFRelations.containsKey(resumo.getFormaRecebimento())){
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [tem TEF: \""+resumo.getFormaRecebimento()+"\"]");
          mapFormasTEF.put(resumo.getFormaRecebimento(),resumo);
      } else {
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [outra forma: \""+resumo.getFormaRecebimento()+"\"]");
        listFormasRestantes.add(resumo);
      }
    }

    // pega os TEFOffline
    for(int r = 0;r<listFormasRestantes.size();r++) {
      // A remaining form that appears in some TEF form's offline mapping is attached to the first
      // such TEF form found and left out of the plain list. HashMap iteration order decides
      // "first" when several mappings contain the same form.
      ResumoRecebimentos resumo = (ResumoRecebimentos)listFormasRestantes.get(r);
      Iterator itr = mapFormasTEFRelations.keySet().iterator();
      boolean found = false;
      while(!found && itr.hasNext()){
        String key = (String) itr.next();
        Map map = (Map) mapFormasTEFRelations.get(key);
        
        if(map.containsKey(resumo.getFormaRecebimento())){
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [TEF"+key+": \""+resumo.getFormaRecebimento()+"\"]");
          
          ((List) mapFormasTEFOffline.get(key)).add(resumo);  
          // If the TEF form itself had no resume, an empty one is created with this offline
          // resume's vigencia and store, so the offline values still have a parent to merge into.
          if(!mapFormasTEF.containsKey(key)){
            ResumoRecebimentos resumoTEF;
            
            try {
              resumoTEF = new ResumoRecebimentos(((Resumo)resumo).getVigencia(),((Resumo)resumo).getLoja(),key);
            }catch(ExcecaoVigenciaInvalida e){
              e.printStackTrace();
              throw new ExcecaoNaoLocal(e);
            }catch(ExcecaoStringInvalido e){
              e.printStackTrace();
              throw new ExcecaoNaoLocal(e);
            }
            
            mapFormasTEF.put(key,resumoTEF);
          }
          
          found = true;
        } 
      }
      if(!found){
        CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [outra forma qualquer: \""+resumo.getFormaRecebimento()+"\"]");
        resumosRec.add(resumo);
      }
    }


    Iterator formasTEFItr = null;
            
    formasTEFItr = mapFormasTEF.keySet().iterator();
    
    // The cancellation resume is merged into every TEF resume. The last argument is true only on
    // the final iteration, so the merge can finish its work once all TEF forms have been seen.
    while(resumoCancTEF != null && formasTEFItr.hasNext()){
      ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF.get(formasTEFItr.next()); 
      mergeFormaTEFFormaCancelamentoTEF(resumoTEF,resumoCancTEF,lbCancelamento,(!formasTEFItr.hasNext()));
    }
    
    // The cancellation resume is listed on its own only if the merge left details in it.
    if(resumoCancTEF != null && resumoCancTEF.getDetalhes().hasMoreElements()){
      resumosRec.add(resumoCancTEF);
    }
    
    formasTEFItr = mapFormasTEF.keySet().iterator();
    
    // Offline resumes are merged into their TEF parent before the TEF resumes are added to
    // resumosRec. Reversing these two steps would print TEF rows without their offline values.
    while(formasTEFItr.hasNext()){
      String key =  (String) formasTEFItr.next();
      ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF.get(key);
      List resumosOff = (List) mapFormasTEFOffline.get(key);
      Map mapRelations = (Map) mapFormasTEFRelations.get(key);
      mergeFormaTEFFormaOffline(resumoTEF,resumosOff,mapRelations,lbOffline);
    }
    
    formasTEFItr = mapFormasTEF.keySet().iterator();
    
    while(formasTEFItr.hasNext()){
      resumosRec.add(mapFormasTEF.get(formasTEFItr.next()));
    }
    
    // This list is never filled, so the row-border loop in the formatting section does nothing.
    ArrayList linhasDecorativas = new ArrayList();
    
    int quantidadeTotalClientes = 0;
		CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();

    for(int r = 0;r<resumosRec.size();r++) {
      ResumoRecebimentos resumo = (ResumoRecebimentos)resumosRec.get(r);
      
      CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro resumo.forma = \""+resumo.getFormaRecebimento()+"\"");
      // The grand total of the day uses the resume-level value, not the sum of its non-zero
      // details.
      totalMovimentoDia = totalMovimentoDia.add(resumo.getValorRecebimentos());
      
      boolean formaAtualBorderavel = false;
      
      // Only borderable forms enter valoresMovtoDia, and the closing balance is computed from that
      // map. Non-borderable forms appear in the day's section but never in the closing balance.
      for(int i=0;i<ctesFormasBorderaveis.length;i++){
        if(ctesFormasBorderaveis[i].getCodigo().equals(resumo.getFormaRecebimento())){
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Adicionando entrada na hashtable]");
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [\""+resumo.getFormaRecebimento()+"\" -> \""+resumo.getValorRecebimentos()+"\"]");
          valoresMovtoDia.put(resumo.getFormaRecebimento(), resumo.getValorRecebimentos());
          CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() -> MOv dia [\""+resumo.getFormaRecebimento()+"\" -> \""+ resumo.getQtdeClientes()+"\"]");
          formaAtualBorderavel = true;
        }   
      }

        ArrayList detalhes = new ArrayList();
        DetalheResumoRecebimento det;
        Enumeration dets = resumo.getDetalhes();

         while(dets.hasMoreElements()){
          det = (DetalheResumoRecebimento) dets.nextElement();
          
          // Zero-valued details are dropped so that they produce no printed row and do not count
          // toward the two-or-more test for subtotals.
          if(!det.getValorRecebimentos().equals(CSIBigDecimal.getZero())){
            detalhes.add(det);
          }
        }
        
        // A resume whose form is not a TEF key is printed per payment plan. TEF resumes are
        // grouped by detailed form further down.
        if(!mapFormasTEF.containsKey(resumo.getFormaRecebimento())){
          
          
            String descForma = "";
            // Fase 1. Busca descrição da forma de recebimento em cache ou no cadastro.
              try {
                // descsFormas caches form descriptions for the whole report. The closing-balance
                // section reads it without a fallback, so a form whose description was never
                // looked up prints a null label there.
                if(descsFormas.get(resumo.getFormaRecebimento()) == null) {
					// The form code is trimmed and parsed as an integer. A non-numeric code throws
					// NumberFormatException, which the outer handler turns into CONS29.
					descForma = getFormasRecebimento( Integer.parseInt(resumo.getFormaRecebimento().trim()) ).getDescricao();
                  descsFormas.put(resumo.getFormaRecebimento(), descForma);
                  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Não tinha na CACHE]");
                } else {
                  descForma = (String) descsFormas.get( resumo.getFormaRecebimento() );
                  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro() [Tinha na CACHE]");
                }
              }
              catch (ExcecaoObjetoInexistente e2) {
                descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + resumo.getFormaRecebimento() + ")";
              }        
          // With two or more details, rows are sorted by the comparator and followed by a subtotal
          // row. A single detail prints one row with no subtotal. No details prints nothing.
          if(detalhes.size() >= 2) {
                    // ordena detalhe por plano
                    Object[] detalhesOrdenados = detalhes.toArray();

                    Arrays.sort(detalhesOrdenados,comparadorDetalhesResumoRecebimento);

                // Objeto para armazenar cada "detalhe" da lista.
                DetalheResumoRecebimento detalhe;
                
                    int qtdClientesSubTotal = 0;
                    // Percorrer os detalhes.
                    int quantDet = detalhes.size();
					CSIBigDecimal totalForma = CSIBigDecimal.ZERO;
                    for(int i = 0; i < quantDet; i++){
                      
					  detalhe = (DetalheResumoRecebimento) detalhesOrdenados[i];

                      String descPlano = "";
                        try {
                          // Fase 1. Buscar descrição do plano de pagamento.
                          descPlano = getPlanoPagamento( Integer.parseInt(detalhe.getPlano().trim()) ).getNome();
                        }
                        catch (ExcecaoObjetoInexistente e2) {
                          descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010",locale) + "(" + detalhe.getPlano() + ")";
                        }
						// Montar linha do detalhe atual.
						String[] linha = new String[3];
						
                        if(i==0) {
                          linha[0] = descForma;
                        } else {
                          // On rows after the first, the form description is replaced by padding
                          // of the same length, so plan names line up under the first row.
                          linha[0] = StringUtil.completeStringCHAR("",descForma.length());
                        }
                            
                        linha[0] += "("+descPlano+")";
                        
                        linha[1] = detalhe.getQtdeClientes()+"";
						qtdClientesSubTotal += detalhe.getQtdeClientes();
						if(detalhe.getQtdeClientes() == 0) {
						  CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro [detalhe '"+descPlano+"']");
							CSIDebug.println("SpGeradorConsulta.geraConsultaSaldoFinanceiro [detalhe com quantidade de clientes igual a 0]");
						}
						quantidadeTotalClientes += detalhe.getQtdeClientes();
						
						linha[2] = paramInter.numeroToString(detalhe.getValorRecebimentos());
						
                        // Adicionar linha do detalhe à tabela.
                        linhasTbMovtoDia.add(linha);

                          CSIDebug.println("NAO TEF > 2- linha: "+linha[0] +"cont R: "+r  );
                          // The subtotal adds the detail values, while the grand total added the
                          // resume value. If the two differ, the section's rows will not sum to
                          // its total.
                          totalForma = totalForma.add(detalhe.getValorRecebimentos());
                    }
                    // Agora adicionar linha do subtotal referente a uma forma de recebimento.
                    String[] linhaSubTotal = new String[] {
						tabTotal+lbSubTotal+" "+descForma,
						qtdClientesSubTotal+"",
						paramInter.numeroToString(totalForma)
                    };
                      CSIDebug.println("NAO TEF > subtotal 2- linha: "+linhaSubTotal[0] +"cont R: "+r  );
					linhasTbMovtoDia.add(linhaSubTotal);
                    
                    if(formaAtualBorderavel){
                      // The client count is recorded only for borderable forms. The later sections
                      // add to it or subtract from it, keyed by form code.
                      hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(qtdClientesSubTotal+""));
                    }
                    
            }else{
              // só se for 1 linha
              if(detalhes.size() > 0) {
                  DetalheResumoRecebimento det2 = (DetalheResumoRecebimento) detalhes.get(0);
  				// Montar linha do detalhe atual.
  				String[] linha = new String[3];
  				linha[0] = descForma;
  				linha[1] = det2.getQtdeClientes()+"";

  				// A single-detail row shows the resume value and the detail's client count.
  				linha[2] = paramInter.numeroToString(resumo.getValorRecebimentos());
                    CSIDebug.println("NAO TEF < 2- linha: "+linha[0] +"cont R: "+r  );
                    quantidadeTotalClientes += det2.getQtdeClientes();
                  linhasTbMovtoDia.add(linha);
                  
                  if(formaAtualBorderavel){
                    hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(det2.getQtdeClientes()+""));
                  }
              }
            }
        }else{
          
          // forma TEF
            if(detalhes.size() >= 2) {
  
              Object[] detalhesOrdenados = detalhes.toArray();
  
              Arrays.sort(detalhesOrdenados,comparadorDetalhesResumoRecebimento);
  
              // Percorrer os detalhes.
              int quantDet = detalhes.size();
              
              // Agrupa os detalhes pela forma detalhada
              HashMap detSaldosSeparados = new HashMap();
              String key;
              int i;
              // TEF details are grouped by detailed form. The order of groups follows HashMap
              // iteration, while rows inside a group keep the sorted order.
              for(i = 0; i < quantDet; i++){
                det = ((DetalheResumoRecebimento) detalhesOrdenados[i]);
                key = det.getDetForma();
                if(detSaldosSeparados.get(key) == null){
                  ArrayList a = new ArrayList();
                  a.add(det);
                  detSaldosSeparados.put(key,a);
                }else{
                  ArrayList a = (ArrayList) detSaldosSeparados.get(key);
                  a.add(det);
                }
              }
              
              Iterator itKeys = detSaldosSeparados.keySet().iterator();
              
              while(itKeys.hasNext()){
                CSIBigDecimal totalDet = CSIBigDecimal.ZERO;    
                CSIBigDecimal decimal = CSIBigDecimal.ZERO;
                String detForma = "";
                int qtdClientesSubTotal = 0;
                  
                key = (String)itKeys.next();
                
                ArrayList listaDets = (ArrayList)detSaldosSeparados.get(key); // Vem da logica acima onde eh mapeado o detalhamento
                
                int qtdeDets = listaDets.size();
                
                for(i = 0; i < qtdeDets; i++){
                  
                  det = (DetalheResumoRecebimento) listaDets.get(i);

                  
                  // Montar linha do detalhe atual.
                  String[] linha = new String[3];
                  detForma = det.getDetForma();
                  String detPlano = det.getDetPlano();
                  if(detPlano != null){
                    detPlano = detPlano.trim();
                  }
                  String descPlano = "";
                    try {
                      // Fase 1. Buscar descrição do plano de pagamento.
                      descPlano = getPlanoPagamento( Integer.parseInt(det.getPlano().trim()) ).getNome();
                    }
                    catch (ExcecaoObjetoInexistente e2) {
                      descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010",locale) + "(" + det.getPlano() + ")";
                    }
                  CSIBigDecimal valorDetalhamento = det.getValorRecebimentos();
                  // The instalments label is appended unless the plan text is the offline or
                  // cancellation label. A null detPlano gets this label and prints as "null ...".
                  if(!(lbOffline.equals(detPlano)) && !(lbCancelamento.equals(detPlano))) {
                    detPlano += " "+lbParcelas;
                  } 

                  if(i==0) {
                    linha[0] = detForma;           
                  } else {
                    linha[0] = StringUtil.completeStringCHAR("",detForma.length());
                  }
                      
                  linha[0] += "("+descPlano+") "+detPlano;

                  linha[1] = det.getQtdeClientes()+"";
                  // Cancellation rows subtract their clients from both the subtotal and the grand
                  // total, because a cancellation reverses a sale already counted. Example: 5
                  // sales and 2 cancellations give a subtotal of 3.
                  if(lbCancelamento.equals(detPlano)){
                       qtdClientesSubTotal -=  det.getQtdeClientes();
                       quantidadeTotalClientes -= det.getQtdeClientes();
                  }else{
                    qtdClientesSubTotal += det.getQtdeClientes();
                    quantidadeTotalClientes += det.getQtdeClientes();
                  }
                  linha[2] = paramInter.numeroToString(valorDetalhamento);
                  
                  // Adicionar linha do detalhe à tabela.
                  linhasTbMovtoDia.add(linha);
                   
                  totalDet = totalDet.add(valorDetalhamento);

                }
                // A group with one row gets no subtotal. Its client count is still recorded for a
                // borderable form.
                if(qtdeDets > 1) {
                  // Agora adicionar linha do subtotal referente a uma forma de recebimento.
                  String[] linhaSubTotal = new String[] {
                    tabTotal+lbSubTotal+" "+detForma,
                    qtdClientesSubTotal+"",
                    paramInter.numeroToString(totalDet)
      
                  };
                  CSIDebug.println("TEF > subtotal- linha: "+tabTotal+lbSubTotal+" "+detForma +"cont R: "+r  );

                  linhasTbMovtoDia.add(linhaSubTotal);
                }
                
                
                if(formaAtualBorderavel){
                  // This runs once per group, so for a borderable TEF form with several groups
                  // only the last group's count is kept.
                  hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(qtdClientesSubTotal+""));
                }
              }     
            }
            else {
                DetalheResumoRecebimento detalhe;
  
                if(detalhes.size() > 0)
                {
                  detalhe = (DetalheResumoRecebimento) detalhes.iterator().next();
  
                  // Montar linha do detalhe atual.
                  String[] linha = new String[3];
                  String detForma = detalhe.getDetForma();
                    String descPlano = "";
                      try {
                        // Fase 1. Buscar descrição do plano de pagamento.
                        descPlano = getPlanoPagamento( Integer.parseInt(detalhe.getPlano().trim()) ).getNome();
                      }
                      catch (ExcecaoObjetoInexistente e2) {
                        descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010",locale) + "(" + detalhe.getPlano() + ")";
                      }    
                    String detPlano = detalhe.getDetPlano();
                    if(lbOffline.equals(detPlano)) {
                      linha[0] = detForma+" "+lbOffline;
                    } else {
                      linha[0] = detForma+" (" + descPlano + ") " + detPlano + " "+lbParcelas;
                    }
  
                    linha[1] = detalhe.getQtdeClientes()+"";
    
  
                    // As in the plain case, the single row shows the resume value rather than the
                    // detail value.
                    linha[2] = paramInter.numeroToString(resumo.getValorRecebimentos());
                  
                    CSIDebug.println("TEF - linha: "+linha[0] +"cont R: "+r  );
                    // Adicionar linha do detalhe à tabela.
                    linhasTbMovtoDia.add(linha);
                    quantidadeTotalClientes += detalhe.getQtdeClientes();
                    
                  if(formaAtualBorderavel){
                    hashFormaQtde.put(resumo.getFormaRecebimento(),new CSIBigDecimal(detalhe.getQtdeClientes()+""));
                  }
                }
            }
        }
    }
    

    // Fase 2. Agora criar tabela para alimentar a section "Movimento do Dia". 
    linhasTbMovtoDia.add(new String[] {tabTotal+lbTotal, quantidadeTotalClientes+"", paramInter.numeroToString(totalMovimentoDia)});
    Object[][] valoresTbMovtoDia = new Object[linhasTbMovtoDia.size()][];
    for(int i = 0; i < linhasTbMovtoDia.size(); i++)
      valoresTbMovtoDia[i] = (String[]) linhasTbMovtoDia.get(i);
    //##################################################################################################################
	//##################################################################################################################
	// Coletar os saldos do período para a primeira parte.
	
	  String[] codigosFormasBorderaveis = new String[ctesFormasBorderaveis.length];

	  // Opening balances are created only for borderable forms, one per store per form, starting
	  // from zero. mergeFormasSaldoInicial merges the per-store lists into one.
	  for(int i = 0; i<ctesFormasBorderaveis.length;i++) codigosFormasBorderaveis[i] = ctesFormasBorderaveis[i].getCodigo();

		ArrayList formasSaldoInicial = new ArrayList();
  	for(int c = 0; c < codLojas.length; c++){
		  String codLoja = codLojas[c];
		  try {
        ArrayList formasSaldoInicialParciais = new ArrayList();
        for(int i = 0; i < codigosFormasBorderaveis.length; i++) {
  			SaldoMovimento saldo = SpManutencaoSaldo.getMyInstance().criarNovoSaldoFinanceiro(dataInicial, codLoja, codigosFormasBorderaveis[i], CSIBigDecimal.getZero());
  			formasSaldoInicialParciais.add(saldo);
        }
	      mergeFormasSaldoInicial(formasSaldoInicial, formasSaldoInicialParciais);
  	  }
  	  catch (ExcecaoErroCAD e3) {
  		CSIDebug.println(e3);
  		throw e3;
  	  }

		}
  //	Em "formasSaldoInicial" fica a lista de saldos para todas as formas borderaveis
  
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro-># de formas borderaveis->"+formasSaldoInicial.size());
  
    ArrayList linhasTbSaldoInicial = new ArrayList(formasSaldoInicial.size()+2); 
    CSIBigDecimal totalSaldoInicial = CSIBigDecimal.getZero();
	linhasTbSaldoInicial.add(new String[] {lbTipoRecebimento, lbQtde, lbValor});
    
    CSIBigDecimal quantidadeTotal = CSIBigDecimal.ZERO;
	
	Hashtable hashFormaQtdeSaldoInicial = new Hashtable();

	try {
  	  // Opening client counts are movements still NAO_DEPOSITADO or EM_TRANSITO up to the day
  	  // before the period starts. Element 0 is the form code, and element 5 is the count, summed
  	  // across stores and rows.
  	  ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas, new String[]{"NAO_DEPOSITADO","EM_TRANSITO"}, dataInicial.subtraiDias(1));
  	  QueryLineLigth linha;
  	  String key;
  	  int qtdeLinhas = resultQtdes.getQtdeLines();
	  
	  CSIDebug.println("SpGeradorConsulta::geraConsultaSaldoFinanceiro->SI-COUNT-qtdeLinhas="+qtdeLinhas);
  	  
  	  for(int i = 0; i < qtdeLinhas; i++){
  		linha = resultQtdes.getLine(i);
		// elemento 0 = codForma
          key = linha.getElemento(0)+"";
		CSIDebug.println("SpGeradorConsulta::geraConsultaSaldoFinanceiro->(SI-COUNT)key="+key+" QTDE="+linha.getElemento(5));
          if(hashFormaQtdeSaldoInicial.get(key) == null){
  	  	  	hashFormaQtdeSaldoInicial.put(key, linha.getElemento(5));
      	  }else{
      		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoInicial.get(key);
			// elemento 5 = quantidade de clientes
	  		qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
      		hashFormaQtdeSaldoInicial.put(key, qtde);
      	  }
      } 
	}catch(ExcecaoObjetoInexistente e){
	CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
    }

      Iterator it2 = formasSaldoInicial.iterator();
      while(it2.hasNext()){
        SaldoMovimento saldo = (SaldoMovimento)it2.next();
        String valor = paramInter.numeroToString(saldo.getSaldoRemanescente());
        // The result of this call is discarded.
        saldo.getCodigoForma();
        CSIDebug.println("SpConsultasBordero::buscaSaldoFinanceiro-> saldo inicial Forma: " + saldo.getCodigoForma() + " Clientes: " + quantidadeTotal);
		String descForma = "";

		CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->forma="+saldo.getCodigoForma()+"saldoReman="+saldo.getSaldoRemanescente());
              if(descsFormas.get(saldo.getCodigoForma()) == null) {
                try {
                  descForma = getFormasRecebimento( Integer.parseInt(saldo.getCodigoForma().trim()) ).getDescricao();
                  descsFormas.put(saldo.getCodigoForma(), descForma);
                  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Não tinha na CACHE->descForma->"+descForma);
                }
                catch (ExcecaoObjetoInexistente e2) {
                  descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + saldo.getCodigoForma() + ")";
                }
              } else {
                descForma = (String) descsFormas.get( saldo.getCodigoForma() );
		      	CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->TINHA na CACHE->descForma->"+descForma);
              }
        
          	// A form with no pending movements shows 0 clients.
          	CSIBigDecimal quantidadeFormaAtual = (CSIBigDecimal) hashFormaQtdeSaldoInicial.get(saldo.getCodigoForma());
			// Nem sempre existe quantidade de saldo inicial para a forma
          	if(quantidadeFormaAtual == null) quantidadeFormaAtual = CSIBigDecimal.ZERO;
          	int quantidade = (quantidadeFormaAtual).intValue();
            linhasTbSaldoInicial.add(new String[] {descForma, quantidade+"", valor});
	  		
	  		totalSaldoInicial = totalSaldoInicial.add(saldo.getSaldoRemanescente());
	  		quantidadeTotal = quantidadeTotal.add(quantidadeFormaAtual); 
      	  	// The opening count is added into hashFormaQtde on top of the day's count. The
      	  	// collection section later subtracts from the same total.
      	  	if(hashFormaQtde.get(saldo.getCodigoForma()) == null){
      	  	  	hashFormaQtde.put(saldo.getCodigoForma(), quantidadeFormaAtual);
          	  }else{
          		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde.get(saldo.getCodigoForma());
	          	qtde = qtde.add(quantidadeFormaAtual);
    	      	hashFormaQtde.put(saldo.getCodigoForma(), qtde);
        	  }
      }

    int quantidadeTotalSaldoInicial = quantidadeTotal.intValue();
    linhasTbSaldoInicial.add(new String[] {tabTotal+lbTotal, quantidadeTotalSaldoInicial+"", paramInter.numeroToString(totalSaldoInicial)});
    Object[][] valoresTbSaldoInicial = new Object[linhasTbSaldoInicial.size()][];
    for(int i = 0; i < linhasTbSaldoInicial.size(); i++)
      valoresTbSaldoInicial[i] = (String[]) linhasTbSaldoInicial.get(i);
	//##################################################################################################################	


	//##################################################################################################################
  
    Collection saldosBordero = new ArrayList();
    ArrayList saldosBordParciais = new ArrayList();
    HashMap saldosReembolso = new HashMap();

    for(int c = 0; c < codLojas.length; c++){


      String codLoja = codLojas[c];
      Collection saldos;
	  SaldoMovimento saldo;
      saldosBordParciais.clear();
	  try {
		try{
          // Only balances from the start date onward are read. Those dated before dataFinal are
          // ignored, so in practice only balances on or after the end date count.
          saldos = repSaldos.buscaSaldosAPartirDaData(codLoja, dataInicial);

		  for(Iterator itSaldos = saldos.iterator(); itSaldos.hasNext();){

              saldo = (SaldoMovimento) itSaldos.next();
			
              // REEMBOLSADO balances are summed per form by changing the first SaldoMovimento
              // object in place. That object is then used as the refund total for the form.
              if(saldo.getStatus().equals("REEMBOLSADO")){
				if(!saldo.getData().antes(dataFinal)){
				  if(saldosReembolso.get(saldo.getCodigoForma()) == null){
					saldosReembolso.put(saldo.getCodigoForma(),saldo);
				  }else{
					SaldoMovimento saldoAntigo = (SaldoMovimento)saldosReembolso.get(saldo.getCodigoForma());
					saldoAntigo.setSaldo(saldoAntigo.getSaldo().add(saldo.getSaldo()));
				  }
				}
              } else {
                if(saldo.getStatus().equals("DEP_BORDERO")){
					if(!saldo.getData().antes(dataFinal)){
						saldosBordParciais.add(saldo);
					}
                }
			  }
		  }
  
  		  // The partial list is cleared for each store and merged here. A store with no balances
  		  // is skipped silently.
  		  mergeBorderos(saldosBordero, saldosBordParciais);
 
		} catch (ExcecaoObjetoInexistente e4) {
		}
	}
	catch (ExcecaoErroCAD e5) {
		throw e5;
	}
	}
	//##################################################################################################################
	CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando a tabela de coleta de Valores",3);
  // Fase 3. Criar tabela para a coleta de Valores.
  ArrayList linhasTbColetaValores = new ArrayList();
  Iterator it3 = saldosBordero.iterator();
  SaldoMovimento saldo;
  CSIBigDecimal totalColetaValores = CSIBigDecimal.getZero();
    
  linhasTbColetaValores.add(new String[] {lbTipoRecebimento, lbQtde, lbValor});
  
  Hashtable valoresBorderados = new Hashtable();

	while(it3.hasNext()){
	  	saldo = (SaldoMovimento)it3.next();
		String codForma = saldo.getCodigoForma();
	  	// A bordero balance with no form code or value aborts the report with CONS30.
	  	if(codForma == null || saldo.getSaldo() == null){
		  throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS30","","O codForma ou valor do DadoBordero eh null."));
	  	}else{
			CSIBigDecimal valorBordero = saldo.getSaldo();
	  		CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->pegando os borderos->Forma->"+codForma,3);
	  	
      		if(valoresBorderados.get(codForma) == null){
	  	  	  valoresBorderados.put(codForma, valorBordero);
      		}else{
      		  CSIBigDecimal valorTotal = (CSIBigDecimal) valoresBorderados.get(codForma);
			  valorTotal = valorTotal.add(valorBordero);
      		  valoresBorderados.put(codForma, valorTotal);
      		}
	  	}
	}
    quantidadeTotal = CSIBigDecimal.ZERO;

	
	Enumeration cod_formas = valoresBorderados.keys();
	while(cod_formas.hasMoreElements()){
	String codForma = (String)cod_formas.nextElement();
	String descForma = "";
            CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando as linhas de coleta->codForma->"+codForma,3);
            if(descsFormas.get(codForma) == null) {
              try {
                descForma = getFormasRecebimento(Integer.parseInt(codForma.trim()) ).getDescricao();
                descsFormas.put(codForma, descForma);
                CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Nao tinah na CACHE->descForma->"+descForma,3);
              }
              catch (ExcecaoObjetoInexistente e2) {
                descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + codForma + ")";
              }
            } else {
              descForma = (String) descsFormas.get(codForma);
              CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Tinha na CACHE->descForma->"+descForma,3);
            }

	  		  Collection colConf = new ArrayList();
	  		  int quantidadeAtual = 0;
      		  // The collection count for a form is the number of matching titles across all stores
      		  // in situation (byte) 2. A failing store is logged and its count is reused from the
      		  // previous collection, or counted as 0 if there was none.
      		  for(int i = 0; i < codLojas.length; i++){
	  		    try {
	  		      CSIDebug.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf.");
	  		      colConf = SpConsultasBordero.getMyInstance(null).buscaTitulosSituacao(
                    codLojas[i], /* loja */
                    codForma, /* codForma */
                    null, /* planos */
                    null, /* codClientes */
                    dataInicial, /* dataInicial */ 
                    dataFinal, /* dataFinal */
                    null,
                    null,
                    (byte) 2);
	              CSIDebug.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf. -OK OK OK");
				}catch(Exception e){
				 e.printStackTrace();
				}
	
	  		    quantidadeAtual += colConf.size();
      }
          
  			CSIBigDecimal quantidade = new CSIBigDecimal(quantidadeAtual+"");
  			quantidadeTotal = quantidadeTotal.add(quantidade);

            // Never true, because quantidade was just constructed.
            if(quantidade == null){
  			quantidade = CSIBigDecimal.ZERO;
            }

  			String valor = paramInter.numeroToString((CSIBigDecimal)valoresBorderados.get(codForma));
            linhasTbColetaValores.add(new String[] {descForma, quantidade.intValue()+"", valor});
            totalColetaValores = totalColetaValores.add((CSIBigDecimal)valoresBorderados.get(codForma));
      	  	if(hashFormaQtde.get(codForma) == null){
      	  	  	hashFormaQtde.put(codForma, quantidade);
        	  }else{
        		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde.get(codForma);
				// If the form already has a count, the collected clients are subtracted from it:
				// opening plus day minus collected.
				qtde = qtde.subtract(quantidade);
        		hashFormaQtde.put(codForma, qtde);
        	  }
	  }
      
    // Procurar saldos de reembolso e adicioná-los a tabela de coleta de valores
    if(!saldosReembolso.isEmpty()) {
  		String lbReembolso = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_009", locale);
  		Iterator itKeys = saldosReembolso.keySet().iterator();
  		SaldoMovimento saldoReembolso;
  		String codForma;
  		String descForma;
  		while(itKeys.hasNext()) {
  		  saldoReembolso = (SaldoMovimento) saldosReembolso.get(itKeys.next());//saldoReembolso e o objeto saldo preenchido com a soma dos saldos na formula
  		  descForma = "";
  		  codForma = saldoReembolso.getCodigoForma();
  		  if(descsFormas.get(codForma) == null) {
  			try {
  			  descForma = getFormasRecebimento( Integer.parseInt(codForma.trim()) ).getDescricao();
  			  descsFormas.put(codForma, descForma);
  			}
  			catch (ExcecaoObjetoInexistente e2) {
  			  descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + codForma + ")";
  			}
  		  } else {
  			descForma = (String) descsFormas.get(codForma);
  		  }
  			
  		  int quantidadeClientesAtual = 0;
      	  for(int i = 0; i < codLojas.length; i++) {
            try {
    		    // Refund client counts are the REEMBOLSO movements in the period for each store. A
    		    // store that fails is logged and counted as 0.
    		    Collection colRep = repMovimentos.buscaMovimentos(codLojas[i], codForma, dataInicial, dataFinal, null, null, null, new String[] {"REEMBOLSO"});
  		  	  quantidadeClientesAtual += colRep.size();
  	    	}catch(Exception e){
  			  e.printStackTrace();
  			}
  		  }
  		  linhasTbColetaValores.add(new String[] {lbReembolso+"("+descForma+")", quantidadeClientesAtual+"", paramInter.numeroToString(saldoReembolso.getSaldo())});
  		  totalColetaValores = totalColetaValores.add(saldoReembolso.getSaldo());
            quantidadeTotal = quantidadeTotal.add(new CSIBigDecimal(quantidadeClientesAtual+""));

          CSIBigDecimal quantClientes = (CSIBigDecimal)hashFormaQtde.get(codForma);
    	  if(quantClientes == null){
        	hashFormaQtde.put(codForma, new CSIBigDecimal(quantidadeClientesAtual+""));
    	  }else{
    		quantClientes = quantClientes.subtract(new CSIBigDecimal(quantidadeClientesAtual+""));
    		hashFormaQtde.put(codForma, quantClientes);
    	  }
  		}
    }
	  
    // Termina de montar tabela "Coleta de Valores"
    linhasTbColetaValores.add(new String[] {tabTotal+lbTotal, quantidadeTotal.intValue()+"", paramInter.numeroToString(totalColetaValores)});
    Object[][] valoresTbColetaValores = new Object[linhasTbColetaValores.size()][];
    for(int i = 0; i < linhasTbColetaValores.size(); i++)
	   valoresTbColetaValores[i] = (String[]) linhasTbColetaValores.get(i);
	//##################################################################################################################
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando a tabela de Saldo Final",3);
    // Criar tabela Saldo Final
    Iterator it4 = formasSaldoInicial.iterator();
    String codForma;
    ArrayList linhasTbSaldoFinal = new ArrayList(formasSaldoInicial.size()+2);
    CSIBigDecimal totalSaldoFinal = CSIBigDecimal.getZero();
	CSIBigDecimal quantClientesFinal = CSIBigDecimal.getZero();
	
	Hashtable hashFormaQtdeSaldoFinal = new Hashtable(); 

	try {
  	  // Closing client counts use the same pending-movement query as the opening, but up to
  	  // dataFinal.
  	  ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas, new String[]{"NAO_DEPOSITADO","EM_TRANSITO"}, dataFinal);
  	  QueryLineLigth linha;
  	  String key;
  	  int qtdeLinhas = resultQtdes.getQtdeLines();
	    CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->SI-COUNT-qtdeLinhas="+qtdeLinhas);
  	  
  	  for(int i = 0; i < qtdeLinhas; i++){
  		linha = resultQtdes.getLine(i);
		// elemento 0 = codForma
          key = linha.getElemento(0)+"";
	    CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->(SI-COUNT)key="+key+" QTDE="+linha.getElemento(5));
          if(hashFormaQtdeSaldoFinal.get(key) == null){
  	  	  	hashFormaQtdeSaldoFinal.put(key, linha.getElemento(5));
      	  }else{
      		CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoFinal.get(key);
			// elemento 5 = quantidade de clientes
	  		qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
      		hashFormaQtdeSaldoFinal.put(key, qtde);
      	  }
      } 
	}catch(ExcecaoObjetoInexistente e){
	   CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
    }

    linhasTbSaldoFinal.add(new String[] {lbTipoRecebimento, lbQtde, lbValor});
	// Closing value per borderable form = opening remainder + day value - refund - bordero.
	// Example: 100 + 40 - 5 - 30 = 105. Each matched entry is removed from its map so that the
	// next loops handle only leftovers.
	while(it4.hasNext()){
      saldo = (SaldoMovimento) it4.next();
	  codForma = saldo.getCodigoForma();
	  
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->codForma->"+codForma,3);
	  
	  CSIBigDecimal valorInicial = saldo.getSaldoRemanescente();
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->valorInicial->"+valorInicial,3);
	  CSIBigDecimal valorMovtoDia = (CSIBigDecimal)valoresMovtoDia.get(codForma);
	  if(valorMovtoDia == null){
		valorMovtoDia = CSIBigDecimal.ZERO;
	  }
	  
      // Procura reembolso
      if(saldosReembolso.get(codForma) != null){
      	SaldoMovimento saldoReembolso = (SaldoMovimento)saldosReembolso.get(codForma);
      	if(saldoReembolso != null){
	  		valorMovtoDia = valorMovtoDia.subtract(saldoReembolso.getSaldo());
	  		saldosReembolso.remove(codForma);
	  	}
      }	  
	  
	  CSIBigDecimal valorBorderado = (CSIBigDecimal)valoresBorderados.get(codForma);
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->valorBorderado->"+valorBorderado,3);
      CSIBigDecimal valor = null;

	  // Always true, because a null value was already replaced by ZERO above.
	  if(valorMovtoDia != null){
		valor = valorInicial.add(valorMovtoDia);
		valoresMovtoDia.remove(codForma);
	  }else{
	  	valor = valorInicial;
	  }
      if(valorBorderado != null){
		valor = valor.subtract(valorBorderado);
        CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro-># valoresBorderadosANTES"+valoresBorderados.size(),3);
        valoresBorderados.remove(codForma);
		CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro-># valoresBorderadosDEPOIS"+valoresBorderados.size(),3);
	  }
	  
	  
	  CSIBigDecimal qtdeClientes = (CSIBigDecimal)hashFormaQtdeSaldoFinal.get(codForma);
	  if(qtdeClientes == null){
		qtdeClientes = new CSIBigDecimal("0");
    	}

	  linhasTbSaldoFinal.add(new String[] {(String)descsFormas.get(codForma), qtdeClientes.intValue()+"" , paramInter.numeroToString(valor)});
	  totalSaldoFinal = totalSaldoFinal.add(valor);
	  quantClientesFinal = quantClientesFinal.add(qtdeClientes);
	}
	  
	// Forms with a day's movement but no opening balance are added with value = movement - refund
	// - bordero.
	Enumeration keysMovto = valoresMovtoDia.keys();
	while(keysMovto.hasMoreElements()){
	  codForma = (String)keysMovto.nextElement();
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->MovtoDia->codForma->"+codForma);

      CSIBigDecimal valorMovto = (CSIBigDecimal)valoresMovtoDia.get(codForma);

      if(saldosReembolso.get(codForma) != null){
      	SaldoMovimento saldoReembolso = (SaldoMovimento)saldosReembolso.get(codForma);
      	valorMovto = valorMovto.subtract(saldoReembolso.getSaldo());
      	saldosReembolso.remove(codForma);
      }

      
      CSIBigDecimal valorBorderado = (CSIBigDecimal)valoresBorderados.get(codForma);
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->MovtoDia->valorBorderado->"+valorBorderado);
      CSIBigDecimal valor = null;

      if(valorBorderado != null){
		valor = valorMovto.subtract(valorBorderado);
        valoresBorderados.remove(codForma);
	  }else{
		valor = valorMovto;
	  }



	  CSIBigDecimal qtdeClientes = (CSIBigDecimal)hashFormaQtdeSaldoFinal.get(codForma);
	  if(qtdeClientes == null){
	    qtdeClientes = CSIBigDecimal.ZERO;
      }
	  linhasTbSaldoFinal.add(new String[] {(String)descsFormas.get(codForma), qtdeClientes.intValue()+"" , paramInter.numeroToString(valor)});


	  totalSaldoFinal = totalSaldoFinal.add(valor);
 	  quantClientesFinal = quantClientesFinal.add(qtdeClientes); 
	}
	  
	// Bordero values left without a balance or a movement are printed negated and subtracted from
	// the total.
	Enumeration keys = valoresBorderados.keys();
	while(keys.hasMoreElements()){
	  codForma = (String)keys.nextElement();
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->valorBorderado->codForma->"+codForma);
	  CSIBigDecimal valor = (CSIBigDecimal)valoresBorderados.get(codForma);
	  CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->ColVal->valor->"+valor,3);

	  CSIBigDecimal qtdeClientes = (CSIBigDecimal)hashFormaQtdeSaldoFinal.get(codForma);
	  if(qtdeClientes == null){
	    qtdeClientes = CSIBigDecimal.ZERO;
      }
	  // Valor borderado sem saldo nem movimento entra com o sinal invertido
	  linhasTbSaldoFinal.add(new String[] {(String)descsFormas.get(codForma), qtdeClientes.intValue()+"" , paramInter.numeroToString(valor.negative())});
	  
	  totalSaldoFinal = totalSaldoFinal.subtract(valor);
 	  quantClientesFinal = quantClientesFinal.add(qtdeClientes); 
	}

	linhasTbSaldoFinal.add(new String[] {tabTotal+lbTotal, quantClientesFinal.intValue()+"", paramInter.numeroToString(totalSaldoFinal)});
	Object[][] valoresTbSaldoFinal = new Object[linhasTbSaldoFinal.size()][];
	for(int i = 0; i < linhasTbSaldoFinal.size(); i++)
	  valoresTbSaldoFinal[i] = (String[]) linhasTbSaldoFinal.get(i);
	//##################################################################################################################

	//##################################################################################################################  
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando as tabelas de título",3);
    // Fases 5. Criar arrays para títulos.
    Object[][] valoresTbTituloSaldoInicial = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_005", locale)}};
    Object[][] valoresTbTituloMovtoDia = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_006", locale)}};
    Object[][] valoresTbTituloColetaValores = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_007", locale)}};
    Object[][] valoresTbTituloSaldoFinal = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_008", locale)}};
    Object[][] valoresTbTituloObservacoes = new Object[][] {{MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_020", locale)}};
    Object[][] valoresTbObservacoes = new Object[][] {{parametros.getObservacao()}};
    
    /* Fase 6. Criando o XStyleSheet baseado no template. */
    CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Criando o XStyleSheet",3);
    XStyleSheet report = null;
    String templatePath = ((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
  	try {
      // Template 15 from NOMES_ARQUIVOS is read as an XML file from the configured template
      // directory. A missing or unreadable file is reported as CONS29.
      String nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(15));
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->template=" + templatePath + File.separator + nomeArquivo + ".xml",3);
  	  InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
      report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
  	}
  	catch (FileNotFoundException e2) {
  	  CSIDebug.println(e2,3);
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","",e2),"CONS29","","Não foi possível localizar o arquivo de template.");
  	}
  	catch (IOException e2) {
  	  CSIDebug.println(e2,3);
      throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","","",e2),"CONS29","","Erro no acesso ao arquivo de template.");
  	}
    
    // Alimentar elementos do XStyleSheet conforme a nomeclatura existente no template.
    try {
    // Setar elementos de label ou identificadores.
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Setando os elementos do XStyleSheet",3);
      report.setElement("lbPeriodo", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_017", locale));
      report.setElement("dataInicial", paramInter.dataToString(dataInicial));
      report.setElement("lbA", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_018", locale));
      report.setElement("dataFinal", paramInter.dataToString(dataFinal));
      report.setElement("dataHora", paramInter.dataToString(new Data())+" - "+paramInter.horaToString(new Hora()));  
      report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
      // para os campos desejados do preview aparecer "Página (número página) de (total páginas) usar estas chaves "{P}" "{N}" 
      report.setElement("paginaAtual", "{P}");
      report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
      report.setElement("totalPaginas","{N}");

      report.setElement("titulo", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_001", locale));
      report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);
      report.setElement("lbLojas", MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_019", locale));
      report.setElement("lojas", strCodigoLojas);
      
      // Setar as tabelas.
      report.setElement("tblTituloSaldoInicial", valoresTbTituloSaldoInicial);
      report.setElement("tblSaldoInicial", valoresTbSaldoInicial);
      report.setElement("tblTituloMovimentoDia", valoresTbTituloMovtoDia);
      report.setElement("tblMovimentoDia", valoresTbMovtoDia);
      report.setElement("tblTituloColetaValores", valoresTbTituloColetaValores);
      report.setElement("tblColetaValores", valoresTbColetaValores);
      report.setElement("tblTituloSaldoFinal", valoresTbTituloSaldoFinal);
      report.setElement("tblSaldoFinal", valoresTbSaldoFinal);
      report.setElement("tblTituloObservacoes", valoresTbTituloObservacoes);
      report.setElement("tblObservacoes", valoresTbObservacoes);

      //Todos os alinhamentos forem feitos neste ponto, desde que os elementos já estejam
      //carregados com o XStyleSheet por meio do método setElement no XStyleSheet.
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->Formatando o campo com o label \"Valor\"");
      
      TableLens tblTemp = (TableLens)  report.getTable("tblTituloSaldoInicial");
  	  // Each pair of title and data tables is taken out at element index 4 and added back at the
  	  // end, the data table wrapped with alignment and widths. This relies on the template's
  	  // element order, so index 4 is always the next table to move; changing the template order
  	  // breaks it.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblSaldoInicial = (TableLens)  report.getTable("tblSaldoInicial");
    AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
  	  // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);
  	 
      tblTemp = (TableLens)  report.getTable("tblTituloMovimentoDia");
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblMovtoDia = (TableLens) report.getTable("tblMovimentoDia");
      attr = new AttributeTableLens(tblMovtoDia);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
      for(int i = 0; i <linhasDecorativas.size();i++){
        int tmp = ((Integer)linhasDecorativas.get(i)).intValue();
        attr.setRowBorder(tmp,4097);    
      }

	  Color lightLightGray = new Color(228, 228, 228);

	  // Even rows get a light grey background, except the last row, which is the total.
	  for(int i = 0; i <tblMovtoDia.getRowCount()-1;i++){
        if(i%2 == 0)	attr.setRowBackground(i,lightLightGray);
	  }

      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);
      
      tblTemp = (TableLens)  report.getTable("tblTituloColetaValores");
  	  // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblColValores = (TableLens) report.getTable("tblColetaValores");
      attr = new AttributeTableLens(tblColValores);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);
      
      tblTemp = (TableLens)  report.getTable("tblTituloSaldoFinal");
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTemp);
      // Cria atributos para a tabela.
      TableLens tblSaldoFinal = (TableLens) report.getTable("tblSaldoFinal");
      attr = new AttributeTableLens(tblSaldoFinal);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      attr.setColAlignment(2, 4);
      // Setar o tamanho das colunas
      attr.setColWidth(1,50);
      attr.setColWidth(2,90);
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);

      TableLens tblTituloObservacoes = (TableLens)  report.getTable("tblTituloObservacoes");
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando tabela novamente no documento.
  	  report.addTable(tblTituloObservacoes);
      // Cria atributos para a tabela.
      TableLens tblObservacoes = (TableLens) report.getTable("tblObservacoes");
      attr = new AttributeTableLens(tblObservacoes);
      // Setando o alinhamento para a tabela.
      attr.setColAlignment(1, 4);
      // Removendo tabela existente no documento.
  	  report.removeElement(4);
  	  // Colocando a tabela novamente no documento.
  	  report.addTable(attr);

    }
    catch(Exception e6) {
      CSIDebug.println(e6);
      throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e6),"CONS29");
    }
      CSIDebug.println("SpGeradorConsulta->geraConsultaSaldoFinanceiro->FIM");
    return report;
    }
    catch (RuntimeException eNT) {
      CSIDebug.println(eNT);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS29","","",eNT),"CONS29");
    }
    
  }

	/**
	 * Retorna o plano de pagamento especificado
	 * @throws ExcecaoObjetoInexistente
	 */
	private PlanoPagamento getPlanoPagamento(int codPlano)
	throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		PlanoPagamento plano=null;
		try
		{
			getConcentradorCadastros().
			getCadastroBancoProdutos().
			beginTransaction(6);
			plano = getConcentradorCadastros().
			getCadastroPlanoPagamento().busca(new ChaveInteira(codPlano));
			getConcentradorCadastros().
			getCadastroBancoProdutos().commitTransaction();
			return plano;
		}
		catch(ExcecaoCADFatal e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};	throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};
			throw e;
		}
	}

	/**
	 * Returns every receipt form inside a single transaction on the product store, committed
	 * before returning.
	 */
	private Collection getTodasFormasRecebimento()
	throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		Collection formas=null;
		try
		{
			getConcentradorCadastros().
			getCadastroBancoProdutos().
			beginTransaction(6);
			formas = getConcentradorCadastros().
			getCadastroFormasRecebimento().busca();
			getConcentradorCadastros().
			getCadastroBancoProdutos().commitTransaction();
			return formas;
		}
		catch(ExcecaoCADFatal e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
		catch(Exception e2){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};	throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{try{getConcentradorCadastros().
				getCadastroBancoProdutos().rollbackTransaction();}
			catch(Exception e1){};
			throw e;
		}
	}

	/**
	 * Método que tem a responsabilidade de verificar se o fechamento de loja foi realizado
	 * Varre as transações do dia a procura de uma transação de fechamento com sucesso.
	 * @return boolean indicando se a loja já foi fechada ou não.
	 */
	private boolean verificaFechamentoLoja(Data data, String codLoja)
	throws ExcecaoErroCAD
	{
		boolean diaFechado=false;
		Collection transacoes=null;
		CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->INICIO");
		try
		{
			getConcentradorCadastros().
			getCadastroBancoTransacoesPorLoja(codLoja).
			beginTransaction(6);
			transacoes = getConcentradorCadastros().
			getCadastroTransacoesPorLoja(codLoja).
			buscaTransacoesPorLojaDataTipo
			(codLoja,
					data,
					66
			);
			CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->transacoes->"+transacoes);
			getConcentradorCadastros().
			getCadastroBancoTransacoesPorLoja(codLoja).
			commitTransaction();
			// The iteration happens after the commit, over the collection already returned.
			Iterator it = transacoes.iterator();
			TransFechamentoDia trans;
			// The scan stops at the first transaction whose execution status is "sucesso". Any
			// other status leaves the day open.
			while((it.hasNext())&&(!diaFechado))
			{
				trans=(TransFechamentoDia)it.next();
				CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->TransFechamentoDia->"+trans);
				if((trans).getStatusExecucao().equals("sucesso"))
					diaFechado =true;
			}
		}
		catch(ExcecaoCADFatal e)
		{
			try{getConcentradorCadastros().
					getCadastroBancoTransacoesPorLoja(codLoja).
					rollbackTransaction();}
			catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
		catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
		catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
		catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{try{getConcentradorCadastros().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();}
			catch(Exception e1){};
		}
		return diaFechado;
	}

	/**
	 * Checks that the day's fiscal closing for codLoja was automatic, then returns that day's
	 * consistency summaries whose component type is "01". Each store access runs inside its own
	 * begin/commit, and it is rolled back before any exception leaves.
	 */
	private ArrayList verificaRestricoesGeracaoMapaResumo(Data dataParam,String codLoja,
			ParametrosInternacionalizacao paramInter)
	throws ExcecaoErroCAD,ExcecaoNaoLocal
	{
		CSIDebug.println("Verifica se o fechamento fiscal foi realizado");
		try
		{
			TLog cadTransacoes=getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja);
			getConcentradorCadastrosP2K().
			getCadastroBancoTransacoesPorLoja(codLoja).
			beginTransaction(6);
			CSIDebug.println("Busca transações de fechamento de dia");
			ArrayList conjTransFechamento=new ArrayList(cadTransacoes.
					buscaTransacoesPorLojaDataTipo
					(codLoja,
							dataParam,
							66
					));
			
			// Only the first closing transaction returned for the day is examined. An empty result
			// makes get(0) throw IndexOutOfBoundsException, which the generic catch below reports
			// as CONS15.
			TransFechamentoDia transFechamentoDia=(TransFechamentoDia)conjTransFechamento.get(0);
			CSIDebug.println("Fechamento fiscal: "+transFechamentoDia.isAutomatico());
			if(!transFechamentoDia.isAutomatico())
			{
				try
				{
					getConcentradorCadastrosP2K().
					getCadastroBancoTransacoesPorLoja(codLoja).
					rollbackTransaction();
				}
				catch(Exception e)
				{
				}
				// This throw bypasses the commit below, and the ExcecaoNaoLocal catch does not
				// roll back, so the transaction is rolled back here first. MPR006 means the day's
				// closing was not automatic.
				throw new ExcecaoNaoLocal(
						new ExcecaoLocal
						("MPR006"),"MPR006"
				);
			}
			getConcentradorCadastrosP2K().
			getCadastroBancoTransacoesPorLoja(codLoja).
			commitTransaction();
		}
		catch(ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			try
			{
				getConcentradorCadastrosP2K().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();
			}
			catch(Exception e2)
			{
			}
			// A missing closing transaction is reported as MPR004, distinct from the CONS15 used
			// for other lookup failures.
			throw new ExcecaoNaoLocal(e,"MPR004");
		}
		catch(ExcecaoNaoLocal e)
		{
			// ExcecaoNaoLocal is rethrown untouched so that MPR006 is not rewrapped as CONS15 by
			// the generic catch that follows.
			throw e;
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			try
			{
				getConcentradorCadastrosP2K().
				getCadastroBancoTransacoesPorLoja(codLoja).
				rollbackTransaction();
			}
			catch(Exception e2)
			{
			}
			CSIDebug.println("SpGeradorConsulta.verificaRestricoesGeracaoMapaResumo : ERRO NA BUSCA DE TRANSACOES DA LOJA = ");
			CSIDebug.println(String.valueOf(codLoja)+" E DATA = "+dataParam.getDia()+"/"+dataParam.getMes()+"/"+dataParam.getAno());
			CSIDebug.println("\tLEVANTA ExcecaoErroCAD(CONS15)");
			
			throw new ExcecaoErroCAD(
					new ExcecaoLocal
					("CONS15",
							e
					)
			);
		}
		ArrayList resumosConsistencia=new ArrayList();
		ResumoConsistencia resConsistencia;
		String tipoComponente="";
		CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF->Faz a busca no banco de resumos de Consistência de Vendas");
		CADBancoResumo bdResumos = null;
		try
		{
			// The resumos field is overwritten on every call with the cadastro for this store.
			resumos=getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
			bdResumos=getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
			bdResumos.beginTransaction(6);
			
			try
			{
				resumosConsistencia=
					new ArrayList(resumos.buscaConsistenciaVendas(dataParam,codLoja,1,true));
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try{bdResumos.rollbackTransaction();
				}catch(Exception e1){}
				// When the store has no consistency summaries, an empty list is returned without
				// raising CONS31. CONS31 is raised only when summaries exist but none survive the
				// type filter.
				return resumosConsistencia;
			}
			catch(Exception e)
			{
				CSIDebug.println("SpGeradorConsulta.verificaRestricoesGeracaoMapaResumo : ERRO NA BUSCA DE TRANSACOES DA LOJA = ");
				CSIDebug.println(String.valueOf(codLoja)+" E DATA = "+dataParam.getDia()+"/"+dataParam.getMes()+"/"+dataParam.getAno());
				CSIDebug.println("\tLEVANTA ExcecaoErroCAD(CONS15)");
				
				try{bdResumos.rollbackTransaction();}
				catch(Exception e1){}
				
				throw new ExcecaoErroCAD(
						new ExcecaoLocal
						("CONS15",
								e
						)
				);
			}
			// The commit happens before the filtering loop, so buscaTipoComponenteResumo runs
			// outside this resumo transaction.
			bdResumos.commitTransaction();
			
			for(int j=0;j<resumosConsistencia.size();j++)
			{
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Para cada resumo verifica o tipo do componente");
				resConsistencia=(ResumoConsistencia)resumosConsistencia.get(j);
				try
				{
					tipoComponente=ProcessoFechamentoDia.
					buscaTipoComponenteResumo(getConcentradorCadastrosP2K(),codLoja,resConsistencia.getComponente());
					CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Tipo do componente: "+tipoComponente);
					if(!tipoComponente.equals("01"))
					{
						CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Exclui da lista.");
						// Removing index j shifts the next summary into slot j, so j is
						// decremented to keep it from being skipped. Summaries whose component
						// type is not "01" are dropped.
						resumosConsistencia.remove(j); //Remove se não for Tipo Componente ECF
						j--;
					}
				}
				catch(ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Exclui da lista.");
					// The same remove-and-decrement rule applies here: a summary whose component
					// type cannot be found is dropped rather than failing the whole check.
					resumosConsistencia.remove(j); //Remove se o tipo do componente não for encontrado
					j--;
				}
			}
			CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> Verifica se a lista está vazia");
			// Reaching this point with an empty list means every summary was filtered out.
			if(resumosConsistencia.size()==0)
			{
				CSIDebug.println("SpGeradorConsulta->geraMapaResumoECF-> A loja só possui Caixa Financeiro!!!!!!!!!");
				throw new ExcecaoNaoLocal(
						new ExcecaoLocal
						("CONS31"),
						"CONS31",
						"",
						""
				);
			}
		}
		catch(ExcecaoCADFatal e)
		{
			e.printStackTrace();
			// Only this branch checks for null, because bdResumos is still null if the failure
			// happened before it was assigned.
			try
			{if(bdResumos!=null)bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try{bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try{bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			e.printStackTrace();
			try{bdResumos.rollbackTransaction();}catch(Exception e1){}
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("Tamanho do resumo consistencia: "+resumosConsistencia.size());
		return resumosConsistencia;
	}

  /* *********************** */
  /*  LISTAR VENDAS PRODUTOS */
  /* *********************** */

  private void geraABCVendasProdutosCriaCabecalho
      ( ParametrosConsultas parametros
      , SessaoComponente      sessao
      , String       nomeLoja
      , String       nomeFantasiaLoja
      , Consulta      retorno
      ) throws ExcecaoNaoLocal
  {
    LinhaConsulta   linhaCabConsulta;
    LinhaConsulta   linhaCabecalho1;
    LinhaConsulta   linhaCabecalho2;
    LinhaConsulta   linhaCabecalho3;
    LinhaConsulta   linhaCabecalho4;
    LinhaConsulta   linhaCabecalho6;
    LinhaConsulta   linhaCabecalho7;
    String            tipoOrdenacao;
    ParametrosInternacionalizacao paramInt =
      sessao.getParametrosInternacionalizacao();
    Locale locale = paramInt.getLocale();

    try
    {
      // Linha 1 do cabecalho do relatorio

      linhaCabecalho1 = new LinhaConsulta();
      linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
      linhaCabecalho1.incluiElemento(nomeLoja);
      // The print date and time come from a Data created now, so they show when the header was
      // built, not the reported period.
      Data objData = new Data();
      String data = paramInt.dataToString(objData);
      String hora = paramInt.horaToString(objData.getHora());
      linhaCabecalho1.incluiElemento(data+" - "+hora);
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

      // Linha 2 do cabecalho do relatorio

      linhaCabecalho2 = new LinhaConsulta();
      linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
      linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
      linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

      // Linha 3 do cabecalho do relatorio

      linhaCabecalho3 = new LinhaConsulta();
      linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_001",locale));
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

      // Linha 4 do cabecalho do relatorio

      linhaCabecalho4 = new LinhaConsulta();
      linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007",locale));
      linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
      linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale));
      linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getFim()));
      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
    
      // Linha 6 do cabecalho do relatorio

      linhaCabecalho6 = new LinhaConsulta();
      try
      {
        // When the first and last mercadologico are equal, there are two cases. An empty code
        // means the report is general, covering all of them; any other code means a single
        // mercadologico. Both getters must not return null, or equals throws.
        if ( parametros.getMercadologicoInicio().equals(parametros.getMercadologicoFim()) )
        {
          // Ha possibilidades de ser apenas um mercadologico ou Geral.

          if ( parametros.getMercadologicoInicio().equals("") )
          {
            // Geral para os mercadologicos
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002",locale));
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_027",locale));
          }
          else
          {
            // Apenas um mercadologico
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_024",locale));
            linhaCabecalho6.incluiElemento(parametros.getMercadologicoInicio() +
                                           getDescricaoMercadologico(parametros.getMercadologicoInicio()));
          }
          // The two empty elements make this row the same width as the range branch. Every branch
          // then places the level label and the nivelQuebra value in the same columns.
          linhaCabecalho6.incluiElemento("");
          linhaCabecalho6.incluiElemento("");
        }
        else
        {
          // Apenas uma faixa de mercadologicos.

          linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002",locale));
          // If the first and last codes differ and the last one is empty, the range is open: it
          // runs from the starting mercadologico onward with no upper bound.
          if ( parametros.getMercadologicoFim().equals("") )
          {
            // Faixa apartir do mercadologico de Inicial.
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_028",locale));

            linhaCabecalho6.incluiElemento(parametros.getMercadologicoInicio() +
                                           getDescricaoMercadologico(parametros.getMercadologicoInicio()));
            linhaCabecalho6.incluiElemento("");
          }
          else
          {
            // Faixa de mercadologicos
            linhaCabecalho6.incluiElemento(parametros.getMercadologicoInicio() +
                                           getDescricaoMercadologico(parametros.getMercadologicoInicio()));
            linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale));
            linhaCabecalho6.incluiElemento(parametros.getMercadologicoFim() +
                                           getDescricaoMercadologico(parametros.getMercadologicoFim()));
          }
        }
      }
      catch ( ExcecaoCADFatal e)
      {
        // Errors from looking up the mercadologico description end up as ExcecaoNaoLocal. A fatal
        // data access error is wrapped first as a local EX19 and reported as CONS10, while a code
        // that does not exist is reported as CONS19.
        throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),
            "CONS10");
      }
      catch ( ExcecaoObjetoInexistente e)
      {
        throw new ExcecaoNaoLocal(e, "CONS19", "", "");
      }
      linhaCabecalho6.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_003",locale));
      linhaCabecalho6.incluiElemento(Integer.toString(parametros.getNivelQuebra()));

      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho6);

      // An ordenacao of 0 picks one label and any other value picks the other one, so only 0 is
      // treated specially.
      if ( parametros.getOrdenacao() == 0)
      {
        tipoOrdenacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_013",locale);
      }
      else
      {
        tipoOrdenacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_014",locale);
      }

      // Linha 7 do cabecalho do relatorio

      linhaCabecalho7 = new LinhaConsulta();

      linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_005",locale));
      // Only classificacao values 1, 2 and 3 add a description. For any other value the row has no
      // element here, and the following elements move one column to the left.
      switch ( parametros.getClassificacao())
      {
        case 1:

          linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_019",locale) +
                                         " / " + tipoOrdenacao);
          break;
        case 2:
          linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_020",locale) +
                                         " / " + tipoOrdenacao);
          break;
        case 3:
          linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013",locale) +
                                         " / " + tipoOrdenacao);
          break;
      }

      // A percentual of zero means the ranking is cut by item count (getQuantidade). Any other
      // value means the cut is a percentage, shown with a trailing "%".
      if ( parametros.getPercentual().equals(CSIBigDecimal.getZero()))
      {
        linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_006",locale));
        linhaCabecalho7.incluiElemento(Integer.toString(parametros.getQuantidade()));
      }
      else
      {
        linhaCabecalho7.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_023",locale));
        linhaCabecalho7.incluiElemento(paramInt.numeroToString( parametros.getPercentual()) + "%");
      }

      retorno.incluiLinhaCabecalhoPagina(linhaCabecalho7);

      // Linha 8 do cabecalho do relatorio contendo o cabecalho da consulta

      linhaCabConsulta = new LinhaConsulta();

      // The twelve column titles are added in display order, and it must match the order of the
      // detail line elements. Adding, removing or reordering a title shifts every column after it.
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_007",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_008",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_009",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_010",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_011",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_012",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_014",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_015",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_016",locale));
      linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_017",locale));
     linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_018",locale));

      retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
    }
    catch(ExcecaoStringInvalido e)
    {
      throw new ExcecaoNaoLocal(e);
    }
  }

  /**
   * This method adds the footer total row to retorno and returns the summed sales value. It throws
   * ExcecaoNaoLocal when there are no summaries for the period and stores.
   */
  private CSIBigDecimal geraABCVendasProdutosCriaRodape
      ( ParametrosConsultas parametros
      , SessaoComponente      sessao
      , Consulta retorno
      ) throws ExcecaoNaoLocal
  {
    LinhaConsulta       linhaRodape;
    CSIBigDecimal          totalVendas;
    CSIBigDecimal          totalCusto;
    CSIBigDecimal          vendasLojas;
    CSIBigDecimal          quantidadeLojas;
    CSIBigDecimal          impostoLojas;
    CSIBigDecimal          custoLojas;
    ResumoVendasMercadologico resVendasMercadologico;
    List listaGeralResumos = null;
    ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
    Locale locale = paramInt.getLocale();

    CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [busca resumos de todos os mercadologicos ate o nivel 1] [INICIO]");
    try
    {
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() resumos == \"" + resumos + "\"");
      // Level 1 is passed as the last argument, and the label logged above says the lookup covers
      // every mercadologico down to level 1. Any of these checked errors is turned into a CONS19
      // ExcecaoNaoLocal, so when no data is found the footer is never built and the caller gets
      // the exception, not a zero total.
      listaGeralResumos = resumos.buscaResumosNivelMercadologicoNoPeriodo
          ( parametros.getPeriodo().getInicio()
          , parametros.getPeriodo().getFim ()
          , parametros.getLojaInicio()
          , parametros.getLojaFim()
          , 1
          );
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [busca resumos de todos os mercadologicos ate o nivel 1] [FIM]");
    }
    catch ( ExcecaoObjetoInexistente e)
    {
      
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getPeriodo().getInicio() == \"" + parametros.getPeriodo().getInicio() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getPeriodo().getInicio() == \"" + parametros.getPeriodo().getInicio() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getPeriodo().getFim() == \"" + parametros.getPeriodo().getFim() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getLojaInicio() == \"" + parametros.getLojaInicio() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() parametros.getLojaFim() == \"" + parametros.getLojaFim() + "\"");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [ExcecaoObjetoInexistente]");
      CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutosCriaRodape() [" + e + "]");
      throw new ExcecaoNaoLocal(e, "CONS19", "", "");
    }
    
    vendasLojas     = CSIBigDecimal.getZero();
    quantidadeLojas = CSIBigDecimal.getZero();
    custoLojas      = CSIBigDecimal.getZero();
    impostoLojas    = CSIBigDecimal.getZero();

    totalVendas           = CSIBigDecimal.getZero();
    totalCusto            = CSIBigDecimal.getZero();

    CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() listaGeralResumos.size() == \"" + listaGeralResumos.size() + "\"");
    for ( int i = 0; i < listaGeralResumos.size(); i++)
    {
      resVendasMercadologico = (ResumoVendasMercadologico) listaGeralResumos.get(i);

      // Only summaries whose getPorSecao() is false are added up. If the section rows were also
      // counted, each sale would probably be summed twice, for example 100 in the overall row plus
      // 100 across its sections giving 200.
      if ( resVendasMercadologico.getPorSecao() == false )
      {
        // The casts to ResumoVendas assume every ResumoVendasMercadologico in the list is also a
        // ResumoVendas. An element of any other type fails here with a ClassCastException.
        vendasLojas     = vendasLojas.add    (((ResumoVendas) resVendasMercadologico).getValorVendas());
        quantidadeLojas = quantidadeLojas.add(((ResumoVendas) resVendasMercadologico).getQuantidade());
        custoLojas      = custoLojas.add     (((ResumoVendas) resVendasMercadologico).getValorCusto());
        impostoLojas    = impostoLojas.add   (((ResumoVendas) resVendasMercadologico).getImpostoSaida());
      }
    }

    // linha = Total
    linhaRodape = new LinhaConsulta();
    try
    {
      // If the first and last store are the same, the footer is labelled as a single store total.
      // Otherwise it uses the label for a total across several stores.
      if ( parametros.getLojaInicio().equals(parametros.getLojaFim()) )
      {
        linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005",locale));
      }
      else
      {
        linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_022",locale));
      }
      linhaRodape.incluiElemento(paramInt.numeroToString(quantidadeLojas));
      linhaRodape.incluiElemento(paramInt.numeroToString(vendasLojas));
      linhaRodape.incluiElemento(paramInt.numeroToString(custoLojas));
      // Rentabilidade and margem are worked out from the summed totals, not averaged per row. With
      // sales 200, cost 150 and tax 10 from two rows, the calculator gets those three sums once.
      linhaRodape.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaRentabilidade(vendasLojas,custoLojas, impostoLojas)));
      linhaRodape.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaMargem      (vendasLojas,custoLojas, impostoLojas)));
    }
    catch ( ExcecaoStringInvalido e)
    {
      throw new ExcecaoNaoLocal(e);
    }
    
    retorno.incluiLinhaRodapeConsulta(linhaRodape);

    // Only the sales total is returned, and the caller can use it as the base for each row's
    // share. The cost and tax totals stay local, and totalVendas and totalCusto are never changed
    // after they are set to zero.
    return vendasLojas;
  }

	/**
	 * Folds the cancellation summary into the TEF summary, matching details by the key
	 * detForma_plano_detPlano. Matching cancellations are added back onto their TEF detail and
	 * then shown again as one negative line per detForma and plano under lbCancelamento, so the
	 * TEF net stays the same. For example, TEF 70 plus a cancellation of 30 gives 100 on the
	 * detail and a -30 line. Only merged cancellations are removed from resumoCancTEF; the
	 * summary-level totals of resumoTEF are left untouched.
	 */
	private void mergeFormaTEFFormaCancelamentoTEF(ResumoRecebimentos resumoTEF, ResumoRecebimentos resumoCancTEF,
			String lbCancelamento, boolean addAll) throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");

		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() resumoTEF.formaRecebimento == \""
				+ resumoTEF.getFormaRecebimento() + "\"");

		// tracing info

		// TODO remover debug - INICIO
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");
		DetalheResumoRecebimento det;
		for (Enumeration detalhes = resumoTEF.getDetalhes(); detalhes.hasMoreElements();) {
			det = (DetalheResumoRecebimento) detalhes.nextElement();

			CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");

		// tracing info

		// TODO remover debug - INICIO
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
		for (Enumeration detalhes = resumoCancTEF.getDetalhes(); detalhes.hasMoreElements();) {
			det = (DetalheResumoRecebimento) detalhes.nextElement();

			CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");

		// inicio dos cсlculos
		CSIDebug.println(
				"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [recolhendo informacoes sobre a forma TEF atual]");
		// If two TEF details share a key, the later one replaces the earlier, so only the last one
		// receives cancellation values.
		HashMap detalhesTEF_Hash = new HashMap();
		for (Enumeration detalhesTEF_Enum = resumoTEF.getDetalhes(); detalhesTEF_Enum.hasMoreElements();) {
			det = (DetalheResumoRecebimento) detalhesTEF_Enum.nextElement();

			String key = det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano();

			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhamento de TEF " + key + "]");

			detalhesTEF_Hash.put(key, det);
		}

		// TODO remover debug - INICIO
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
		CSIDebug.println(detalhesTEF_Hash.toString());
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");

		try {

			CSIDebug.println(
					"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [restaurando valores cancelados]");
			// The merged cancellations are collected here and removed only after the enumeration
			// below ends, so resumoCancTEF is not changed while its details are being read.
			ArrayList detalhesCancMarcados = new ArrayList();

			DetalheResumoRecebimento detCanc;
			// depura os cancelamentos de TEF
			for (Enumeration detalhesCancTEF_Enum = resumoCancTEF.getDetalhes(); detalhesCancTEF_Enum
					.hasMoreElements();) {
				detCanc = (DetalheResumoRecebimento) detalhesCancTEF_Enum.nextElement();

				String key = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + detCanc.getDetPlano();

				CSIDebug.println(
						"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [ha entrada " + key + "?" + "]");

				// On a match the cancelled value and client count are added to the TEF detail,
				// restoring what it held before the cancellation.
				if (detalhesTEF_Hash.containsKey(key)) {

					// ha uma entrada anterior na forma TEF antes do cancelamento
					det = (DetalheResumoRecebimento) detalhesTEF_Hash.get(key);
					CSIDebug.println(
							"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [incrementando entrada " + key
									+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");

					det.setValorRecebimentos(det.getValorRecebimentos().add(detCanc.getValorRecebimentos()));

					det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());
					detalhesCancMarcados.add(detCanc);
				}

				else {
					// With addAll the unmatched cancellation becomes a new TEF detail with its
					// positive value. It goes into the hash so a later cancellation with the same
					// key adds to it.
					if (addAll) {
						// nгo tem uma entrada anterior na forma TEF antes do cancelamento

						det = new DetalheResumoRecebimento();
						det.setDetForma(detCanc.getDetForma());
						det.setPlano(detCanc.getPlano());
						det.setDetPlano(detCanc.getDetPlano());
						det.setValorRecebimentos(detCanc.getValorRecebimentos());
						det.setQtdeClientes(detCanc.getQtdeClientes());

						CSIDebug.println(
								"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [adicionando entrada " + key
										+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");

						resumoTEF.incluiDetalhe(det);
						detalhesCancMarcados.add(detCanc);
						detalhesTEF_Hash.put(key, det);
					}

					else {
						CSIDebug.println(
								"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [ignorando entrada " + key
										+ " (" + detCanc.getValorRecebimentos() + ")" + "]");
					}
				}
			}

			// TODO remover debug - INICIO
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");
			for (Enumeration detalhes = resumoTEF.getDetalhes(); detalhes.hasMoreElements();) {
				det = (DetalheResumoRecebimento) detalhes.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");

			// TODO remover debug - INICIO
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
			CSIDebug.println(detalhesTEF_Hash.toString());
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");

			// o prуximo passo serб agrupar os cancelamentos que possuem o mesmo
			// plano e forma (forma TEF) atravщs do hash detalhesCancTEF_Hash
			// que serб consultado por uma string formada
			// pelo<forma, plano, cancelamento> e contendo os valores agrupados pelo plano/forma

			// agrupamento de forma cancelamento_TEF pra depois fundir com a forma TEF
			CSIDebug.println(
					"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");
			HashMap detalhesCancTEF_Hash = new HashMap();

			// Every marked cancellation has already raised a TEF detail, so here it is grouped by
			// detForma and plano under lbCancelamento with its value negated. Cancellations of 10
			// and 5 on one plano give a single -15 line with both client counts.
			for (int i = 0; i < detalhesCancMarcados.size(); i++) {
				detCanc = (DetalheResumoRecebimento) detalhesCancMarcados.get(i);
				// The original detPlano is left out of this key on purpose, so cancellations that
				// differ only in detPlano share one line.
				String key = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + lbCancelamento;
				CSIDebug.println(
						"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [incrementando " + key + "]");

				// se nao tem nenhum cancelamento desse plano ainda na forma TEF, insira um
				if (!detalhesCancTEF_Hash.containsKey(key)) {
					det = new DetalheResumoRecebimento();
					det.setDetForma(detCanc.getDetForma());
					det.setPlano(detCanc.getPlano());
					det.setDetPlano(lbCancelamento);
					det.setValorRecebimentos(detCanc.getValorRecebimentos().negative());
					det.setQtdeClientes(detCanc.getQtdeClientes());
					CSIDebug.println(
							"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [adicionando entrada " + key
									+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");
					resumoTEF.incluiDetalhe(det);
					detalhesCancTEF_Hash.put(key, det);
				} else {

					// senao, incremente
					det = (DetalheResumoRecebimento) detalhesCancTEF_Hash.get(key);
					CSIDebug.println(
							"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [incrementando entrada " + key
									+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");

					CSIBigDecimal tmp = det.getValorRecebimentos()
							.add(detCanc.getValorRecebimentos().negative());
					det.setValorRecebimentos(tmp);

					det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());

				}

				try {
					// remove o detalhe de cancelamento TEF depois de jс ter adicionado a forma TEF
					String id = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + detCanc.getDetPlano();
					CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [removendo detalhe "
							+ id + " da forma Cancelamento TEF" + "]");

					// Removal uses the detail's own key (ChaveString), not the composite string
					// built above, which is used only for tracing.
					resumoCancTEF.excluiDetalhe((ChaveString) detCanc.getChave());

				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					// A cancellation that cannot be removed aborts the merge, but resumoTEF has
					// already been changed by then.
					throw new ExcecaoNaoLocal(e);
				}
			}

			// TODO remover debug - INICIO
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
			for (Enumeration detalhes = resumoCancTEF.getDetalhes(); detalhes.hasMoreElements();) {
				det = (DetalheResumoRecebimento) detalhes.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");

			// TODO remover debug - INICIO
			CSIDebug
					.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: INICIO]");
			CSIDebug.println(detalhesCancTEF_Hash.toString());
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: FIM]");

		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [FIM]");
	}

	/**
	 * Empties resumosOffline by taking each summary off its head. Every offline detail becomes a
	 * new TEF detail labelled lbOffline under the detForma that relations maps from the summary's
	 * formaRecebimento. Unlike the cancellation merge, this also raises the totals of resumoTEF
	 * itself.
	 */
	private void mergeFormaTEFFormaOffline(ResumoRecebimentos resumoTEF,
			List resumosOffline, Map relations, String lbOffline) throws ExcecaoNaoLocal {

		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [INICIO]");

		while(!resumosOffline.isEmpty()) {
			ResumoRecebimentos resumoOff = (ResumoRecebimentos)resumosOffline.remove(0);

			// The lookup is keyed by the summary's formaRecebimento, not by each detail's own
			// detForma.
			String detForma = (String) relations.get(resumoOff.getFormaRecebimento());
			for (Enumeration detsEnum = resumoOff.getDetalhes(); detsEnum.hasMoreElements();) {
				DetalheResumoRecebimento detOff = (DetalheResumoRecebimento) detsEnum.nextElement();

				DetalheResumoRecebimento det = new DetalheResumoRecebimento();
				det.setDetForma(detForma);
				det.setPlano(detOff.getPlano());
				det.setDetPlano(lbOffline);
				det.setQtdeClientes(detOff.getQtdeClientes());

				try {
					det.setValorRecebimentos(detOff.getValorRecebimentos());
					det.setQtdeClientes(detOff.getQtdeClientes());
					// Each offline detail is always inserted, never summed with an existing
					// detail, so a key clash shows up as ExcecaoObjetoJaExistente. That is
					// rethrown with code CONS29.
					resumoTEF.incluiDetalhe(det);

					CSIBigDecimal tmp = resumoTEF.getValorRecebimentos();
					resumoTEF.setValorRecebimentos(detOff.getValorRecebimentos().add(tmp));
			    	resumoTEF.setQtdeClientes(resumoTEF.getQtdeClientes() + detOff.getQtdeClientes() );
				}
				catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
				}
				catch (ExcecaoObjetoJaExistente e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
				}
			}
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [FIM]");
	}

	/**
	 * Sums saldo per codigoForma and leaves the result in borderos. The first object seen for a
	 * form keeps the running total and is changed in place. Later objects for the same form in
	 * borderos stay in the collection with their own saldo.
	 */
	private void mergeBorderos(Collection borderos, Collection borderosParciais)
			throws ExcecaoNaoLocal {
		Map borderosMap = new HashMap();
		for (Iterator itr = borderos.iterator(); itr.hasNext();) {
			SaldoMovimento novoSaldoBordero = (SaldoMovimento)itr.next();
			if(borderosMap.containsKey(novoSaldoBordero.getCodigoForma())) {
				SaldoMovimento saldoBordero = (SaldoMovimento)borderosMap.get(novoSaldoBordero.getCodigoForma());
				saldoBordero.setSaldo(
						saldoBordero.getSaldo().add(
								novoSaldoBordero.getSaldo()));
			}
			else {
				borderosMap.put(novoSaldoBordero.getCodigoForma(), novoSaldoBordero);
			}
		}
		for (Iterator itr = borderosParciais.iterator(); itr.hasNext();) {
			SaldoMovimento saldoBordParcial = (SaldoMovimento)itr.next();
			if(borderosMap.containsKey(saldoBordParcial.getCodigoForma())) {
				SaldoMovimento saldoBord = (SaldoMovimento)borderosMap.get(saldoBordParcial.getCodigoForma());
				saldoBord.setSaldo(saldoBord.getSaldo().add(saldoBordParcial.getSaldo()));
			}
			else {
				// A partial for a form not yet present is appended as the same object, so later
				// partials for that form are added onto it.
				borderos.add(saldoBordParcial);
				borderosMap.put(saldoBordParcial.getCodigoForma(), saldoBordParcial);
			}
		}
	}

	/**
	 * Adds each partial detail onto the detail of resumo with the same detForma_plano_detPlano
	 * key, summing value and client count. Unknown keys are included by reference, so later
	 * partials with that key change the included object.
	 */
	private void mergeDetalhesResumos(ResumoRecebimentos resumo, Enumeration detalhesPaciais)
			throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [INICIO]");
		HashMap detalhesMap = new HashMap();
		for (Enumeration detalhes = resumo.getDetalhes(); detalhes
				.hasMoreElements();) {
			DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhes
					.nextElement();
			String key = det.getDetForma() + "_" + det.getPlano() + "_"
					+ det.getDetPlano();
			detalhesMap.put(key, det);
		}
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [detalhesMap: "
				+ detalhesMap + "]");
		while (detalhesPaciais.hasMoreElements()) {
			DetalheResumoRecebimento detParcial = (DetalheResumoRecebimento) detalhesPaciais
					.nextElement();
			String key = detParcial.getDetForma() + "_"
					+ detParcial.getPlano() + "_" + detParcial.getDetPlano();
			CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [key: "
					+ key + "]");
			try {
				if (detalhesMap.containsKey(key)) {
					DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhesMap
							.get(key);
					det.setValorRecebimentos(det.getValorRecebimentos().add(
							detParcial.getValorRecebimentos()));
					det.setQtdeClientes(det.getQtdeClientes()
							+ detParcial.getQtdeClientes());
				} else {
					detalhesMap.put(key, detParcial);
					resumo.incluiDetalhe(detParcial);
				}
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
			} catch (ExcecaoObjetoJaExistente e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
			}
		}
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [detalhesMap: "
				+ detalhesMap + "]");
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [FIM]");

	}

	/**
	 * Merges partial opening balances per codigoForma into formasSaldoInicial, summing
	 * saldoRemanescente.
	 */
	private void mergeFormasSaldoInicial(Collection formasSaldoInicial,
			Collection formasSaldoInicialParciais) throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial() [INICIO]");
		Map saldoInicialMap = new HashMap();
		for (Iterator saldoInicialItr = formasSaldoInicial.iterator(); saldoInicialItr
				.hasNext();) {
			SaldoMovimento saldo = (SaldoMovimento) saldoInicialItr.next();
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldo.data="
					+ saldo.getData());
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldo.saldoRem="
					+ saldo.getSaldoRemanescente());
			// Only forms with a remaining balance above zero are indexed. An entry at zero or
			// below stays in the collection but cannot receive partials, so a partial for its form
			// is appended as a separate entry.
			if (saldo.getSaldoRemanescente().greater(CSIBigDecimal.getZero())) {
				saldoInicialMap.put(saldo.getCodigoForma(), saldo);
			}
		}
		for (Iterator saldoInicialParciaisItr = formasSaldoInicialParciais
				.iterator(); saldoInicialParciaisItr.hasNext();) {
			SaldoMovimento saldoParcial = (SaldoMovimento) saldoInicialParciaisItr
					.next();
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoParcial.data="
					+ saldoParcial.getData());
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoParcial.saldoRem="
					+ saldoParcial.getSaldoRemanescente());
			// A partial for an indexed form is added even when its own remaining balance is zero
			// or negative, so the sum may decrease.
			if (saldoInicialMap.containsKey(saldoParcial.getCodigoForma())) {
				SaldoMovimento saldo = (SaldoMovimento) saldoInicialMap
						.get(saldoParcial.getCodigoForma());
				saldo
						.setSaldoRemanescente(saldo.getSaldoRemanescente().add(
								saldoParcial.getSaldoRemanescente()));
				CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoDeposi.data="
						+ saldo.getData());
				CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoDepois.saldoRem="
						+ saldo.getSaldoRemanescente());
			} else {
				// se o saldo restante da forma for zero nгo vale a pena incluir
				if (saldoParcial.getSaldoRemanescente().greater(
						CSIBigDecimal.getZero())) {
					// The partial object is inserted as is and indexed, so later partials with the
					// same form add onto it.
					formasSaldoInicial.add(saldoParcial);
					saldoInicialMap.put(saldoParcial.getCodigoForma(),
							saldoParcial);
				}
				CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-foi incluido");
			}
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial() [FIM]");
	}

	/**
	 * Collapses resumos to one entry per forma de recebimento, then folds resParciais in. Values
	 * and client counts are summed into the first entry seen for a form, but duplicates already in
	 * resumos stay in the list; only new forms from resParciais are appended.
	 */
	private void mergeResumos(List resumos, List resParciais) throws ExcecaoNaoLocal
	{

		HashMap resumosMap = new HashMap();
		for (int i = 0; i < resumos.size(); i++)
		{
			ResumoRecebimentos resumo = (ResumoRecebimentos) resumos.get(i);
			if (resumosMap.containsKey(resumo.getFormaRecebimento()))
			{
				ResumoRecebimentos resumoExistente = (ResumoRecebimentos) resumosMap.get(resumo.getFormaRecebimento());
				// Details are merged before the totals so they are kept even if the setters below
				// throw; a failed setter only prints the trace and the loop goes on.
				mergeDetalhesResumos(resumoExistente, resumo.getDetalhes());
				try
				{
					resumoExistente.setValorRecebimentos(resumoExistente.getValorRecebimentos().add(resumo.getValorRecebimentos()));
					resumoExistente.setQtdeClientes(resumoExistente.getQtdeClientes() + resumo.getQtdeClientes());
				}
				catch (ExcecaoDadoInvalido e)
				{
					e.printStackTrace();
				}
			}
			else
				resumosMap.put(resumo.getFormaRecebimento(), resumo);
		}
		for (int i = 0; i < resParciais.size(); i++)
		{
			ResumoRecebimentos resumoParcial = (ResumoRecebimentos) resParciais.get(i);
			if (resumosMap.containsKey(resumoParcial.getFormaRecebimento()))
			{
				ResumoRecebimentos resumo = (ResumoRecebimentos) resumosMap.get(resumoParcial.getFormaRecebimento());
				mergeDetalhesResumos(resumo, resumoParcial.getDetalhes());
				try
				{
					resumo.setValorRecebimentos(resumo.getValorRecebimentos().add(resumoParcial.getValorRecebimentos()));
					resumo.setQtdeClientes(resumo.getQtdeClientes() + resumoParcial.getQtdeClientes());
				}
				catch (ExcecaoDadoInvalido e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// Appended to the caller's list and registered in the map, so a later partial of
				// the same form adds into this object rather than being appended again.
				resumos.add(resumoParcial);
				resumosMap.put(resumoParcial.getFormaRecebimento(), resumoParcial);
			}
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void mergeBorderos_Antigo(Collection borderos, Collection borderosParciais) throws ExcecaoNaoLocal
	{

		Map borderosMap = new HashMap();
		Iterator itr = null;
		itr = borderos.iterator();
		while (itr.hasNext())
		{
			DadosBordero novoBordero = (DadosBordero) itr.next();
			String codForma = novoBordero.getCodFormaAssociada().getValor();
			if (borderosMap.containsKey(codForma))
			{
				DadosBordero bordero = (DadosBordero) borderosMap.get(codForma);
				// The stored bordero's value object is changed in place, so the caller's element
				// sees the new sum.
				bordero.getValor().setValor(bordero.getValor().getValor().add(novoBordero.getValor().getValor()));
			}
			else
				borderosMap.put(codForma, novoBordero);
		}
		Iterator itrParciais = borderosParciais.iterator();
		while (itrParciais.hasNext())
		{
			DadosBordero bordParcial = (DadosBordero) itrParciais.next();
			String codForma = bordParcial.getCodFormaAssociada().getValor();
			if (borderosMap.containsKey(codForma))
			{
				DadosBordero bord = (DadosBordero) borderosMap.get(codForma);
				bord.getValor().setValor(bord.getValor().getValor().add(bordParcial.getValor().getValor()));
			}
			else
			{
				borderos.add(bordParcial);
				borderosMap.put(codForma, bordParcial);
			}
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void mergeFormasSaldoInicial_Antigo(Collection formasSaldoInicial, Collection formasSaldoInicialParciais) throws ExcecaoNaoLocal
	{

		CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial() [INICIO]");

		Map saldoInicialMap = new HashMap();
		Iterator saldoInicialItr = formasSaldoInicial.iterator();
		while (saldoInicialItr.hasNext())
		{
			Object[] entry = (Object[]) saldoInicialItr.next();
			saldoInicialMap.put(entry[0], entry);
		}
		Iterator saldoInicialParciaisItr = formasSaldoInicialParciais.iterator();
		while (saldoInicialParciaisItr.hasNext())
		{
			Object[] entryParcial = (Object[]) saldoInicialParciaisItr.next();
			if (saldoInicialMap.containsKey(entryParcial[0]))
			{
				Object[] entry = (Object[]) saldoInicialMap.get(entryParcial[0]);
				// The stored array is updated in place, so the element already in
				// formasSaldoInicial holds the new total.
				entry[1] = ((CSIBigDecimal) entry[1]).add((CSIBigDecimal) entryParcial[1]);
			}
			else
			{
				formasSaldoInicial.add(entryParcial);
				saldoInicialMap.put(entryParcial[0], entryParcial);
			}
		}

	}

	/**
	 * Folds each line's column 5 into valoresPorDetalhamento, keyed by columns 0, 2, 3 and 4; a
	 * null result gives zero and leaves the map untouched. The returned total is always the plain
	 * sum of column 5, even when adicionar is false, so only the map carries the sign.
	 */
	private CSIBigDecimal acumulaDetSaldos(ResultQueryLight detsSaldos, HashMap valoresPorDetalhamento, boolean adicionar)
	{

		CSIBigDecimal totalDosDetSaldos = CSIBigDecimal.getZero();
		if (detsSaldos != null)
		{
			int qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
			for (int i = 0; i < qtdeDeDetalhamentos; i++)
			{
				QueryLineLigth linha = detsSaldos.getLine(i);
				// chave composta pelas colunas 0, 2, 3 e 4 da linha
				String key = new StringBuilder().append(linha.getElemento(0)).append("_").append(linha.getElemento(2)).append("_").append(linha.getElemento(3)).append("_").append(linha.getElemento(4)).toString();

				totalDosDetSaldos = totalDosDetSaldos.add((CSIBigDecimal) linha.getElemento(5));

				if (valoresPorDetalhamento.get(key) == null)
				{
					if (adicionar)
						valoresPorDetalhamento.put(key, linha.getElemento(5));
					else
						valoresPorDetalhamento.put(key, (((CSIBigDecimal) linha.getElemento(5)).multiply(new CSIBigDecimal("-1"))));
				}
				else
				{
					CSIBigDecimal valor = (CSIBigDecimal) valoresPorDetalhamento.get(key);
					if (adicionar)
						valor = valor.add((CSIBigDecimal) linha.getElemento(5));
					else
						valor = valor.subtract((CSIBigDecimal) linha.getElemento(5));
					valoresPorDetalhamento.put(key, valor);
				}
			}
			return totalDosDetSaldos;
		}
		else
			return totalDosDetSaldos;
	}

	/**
	 * Same contract as acumulaDetSaldos but over a map of quantities: the total is the unsigned
	 * sum of every value in qtdes, while qtdesAcumuladas gains or loses each one per key.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private CSIBigDecimal acumulaQuantidades(HashMap qtdes, HashMap qtdesAcumuladas, boolean adicionar)
	{

		CSIBigDecimal totalDasQuantidades = CSIBigDecimal.getZero();
		if (qtdes != null)
		{
			for (Iterator it = qtdes.keySet().iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				CSIBigDecimal qtde = (CSIBigDecimal) qtdes.get(key);
				if (qtdesAcumuladas.get(key) == null)
				{
					if (adicionar)
						qtdesAcumuladas.put(key, qtde);
					else
						qtdesAcumuladas.put(key, qtde.negative());
				}
				else
				{
					CSIBigDecimal qtdeNova = (CSIBigDecimal) qtdesAcumuladas.get(key);
					if (adicionar)
						qtdeNova = qtdeNova.add(qtde);
					else
						qtdeNova = qtdeNova.subtract(qtde);
					qtdesAcumuladas.put(key, qtdeNova);
				}
				totalDasQuantidades = totalDasQuantidades.add(qtde);
			}
			return totalDasQuantidades;
		}
		else
			return totalDasQuantidades;
	}

	/**
	 * Cria as linhas do detalhamento do relatorio de Saldo Financeiro. Esse metodo sempre retorna no minimo a linha de
	 * cabecalho e a linha de total. As linhas de subtotais sao acrescentadas quando uma forma de recebimento possui
	 * mais de um detalhamento.
	 * 
	 * @return objeto de 2 dimensoes referente aos detalhamentos do relatorio
	 */
	private Object[][] criaLinhasDetalhamento(ResultQueryLight detsSaldos, HashMap infoQtdes, String lbTipoRecebimento, String lbCancelamento, String lbValor,
			String lbOffline, String lbParcelas, String lbQtde, String tab, String tabTotal, String lbSubTotal, String lbTotal, HashMap descsFormas,
			HashMap descsPlanos, Locale locale, ParametrosInternacionalizacao paramInter, HashMap valoresPorDetalhamento, HashMap qtdesPorDetalhamento,
			boolean mostrarQuantidades, int numOperacao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta->criaLinhasDetalhamento->INICIO");

		HashMap detSaldosPorForma = new HashMap();
		int qtdeDeDetalhamentos = 0;

		if (detsSaldos != null) {
			qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
			CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento()->qtdeDeDetalhamentos=" + qtdeDeDetalhamentos);
			QueryLineLigth linha;
			for (int i = 0; i < qtdeDeDetalhamentos; i++) {
				linha = detsSaldos.getLine(i);
				if (detSaldosPorForma.containsKey(linha.getElemento(0))) { // 0 = cod forma
					((ArrayList) detSaldosPorForma.get(linha.getElemento(0))).add(linha);
				}
				else {
					ArrayList linhas = new ArrayList();
					linhas.add(linha);
					detSaldosPorForma.put(linha.getElemento(0), linhas);
				}
			}
			// numOperacao only picks the direction of the running totals: zero skips them, a
			// positive value passes true and a negative value passes false. The sign does not
			// change the lines built here.
			if (numOperacao != 0) {
				acumulaDetSaldos(detsSaldos, valoresPorDetalhamento, numOperacao > 0);
				if (mostrarQuantidades) {
					acumulaQuantidades(infoQtdes, qtdesPorDetalhamento, numOperacao > 0);
				}
			}
			CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento()->separacao concluida");
		}
		else {
			CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento()->detSaldos EH NULL");
		}

		// The capacity counts one line per detail plus the header and total. Subtotal lines can
		// make the list grow past it.
		ArrayList linhasTbMovtoDia = new ArrayList(qtdeDeDetalhamentos + 2);

		// 1a linha->cabecalho
		if (mostrarQuantidades) {
			linhasTbMovtoDia.add(new String[] {
					lbTipoRecebimento, lbQtde, lbValor
			});
		}
		else {
			linhasTbMovtoDia.add(new String[] {
					lbTipoRecebimento, "", lbValor
			});
		}

		Map mapFormasTEF = new HashMap();
		List listFormasRestantes = new ArrayList();
		Map mapFormasTEFOffline = new HashMap();
		Map mapFormasTEFRelations = new HashMap();
		Iterator todasFormasRec = null;

		try {
			todasFormasRec = getTodasFormasRecebimento().iterator();
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		while (todasFormasRec.hasNext()) {
			FormasRecebimento forma = (FormasRecebimento) todasFormasRec.next();
			if (forma instanceof FormaTEF) {
				Map map;
				try {
					// Only a missing mapping is caught. It becomes an empty map, so that TEF form
					// claims no offline forms and is still listed on its own.
					map = (Map)ParametrosRelatorioSaldoFinanceiro.getMapeamento(new StringBuffer("FORMA_RECEBIMENTO_").append(forma.getCodigo()).toString());
				}
				catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					map = new HashMap();
				}
				// Keys are stored as strings so they match the form codes in element 0, which the
				// later casts expect to be String.
				mapFormasTEFRelations.put(forma.getCodigo() + "",map);
				mapFormasTEFOffline.put(forma.getCodigo() + "",new ArrayList());
			}
		}

		ArrayList detSaldosDeCancTEF = null;
		Iterator itCodFormas = detSaldosPorForma.keySet().iterator();
		while (itCodFormas.hasNext()) {
			String codForma = (String) itCodFormas.next();
			ArrayList listaDetSaldos = (ArrayList) detSaldosPorForma.get(codForma);
			// COD_FORMA_CANC_TEF is static and only read here, so TEF cancellation lines are kept
			// apart from card forms only when it has been set; if it is null, they fall through to
			// the other groupings.
			if (codForma.equals(COD_FORMA_CANC_TEF)) {
				detSaldosDeCancTEF = listaDetSaldos;
			}
			else if (mapFormasTEFRelations.containsKey(codForma)) {
				mapFormasTEF.put(codForma, listaDetSaldos);
			}
			else {
				listFormasRestantes.add(listaDetSaldos);
			}
		}
		List detSaldosOutros = new ArrayList();

		for (int r = 0; r < listFormasRestantes.size(); r++) {
			ArrayList listaDetSaldos = (ArrayList) listFormasRestantes.get(r);
			Iterator itr = mapFormasTEFRelations.keySet().iterator();
			boolean found = false;
			// A leftover form goes to the first TEF form whose FORMA_RECEBIMENTO_ mapping holds
			// its code. HashMap order is not fixed, so if two TEF forms map the same code, which
			// one gets it can change between runs.
			while(!found && itr.hasNext()) {
				String key = (String)itr.next();
				Map map = (Map)mapFormasTEFRelations.get(key);
				// Every list in detSaldosPorForma holds at least one line, so reading the first
				// line to get the form code never fails on an empty list.
				String codForma = (String) ((QueryLineLigth) listaDetSaldos.get(0)).getElemento(0);
				if (map.containsKey(codForma)) {
					((List)mapFormasTEFOffline.get(key)).add(listaDetSaldos);
					// A TEF form may have no lines of its own while its offline form does. An
					// empty list is added for it so the offline lines still get merged and printed
					// under that card form.
					if (! mapFormasTEF.containsKey(key)) {
						ArrayList listaDetSaldosTEFVazia = new ArrayList();
						mapFormasTEF.put(key,listaDetSaldosTEFVazia);
					}
					found = true;
				}
			}
			if (! found) {
				detSaldosOutros.add(listaDetSaldos);
			}
		}

		// Merge das formas TEF com cancelamentos TEF
		// Agora que sabemos quais sao todas as formas TEF, criamos uma lista com todas e mandamos tentar mesclar
		// cada uma com todos os cancelamentos (perceba que so o ultimo tem a flag de addAll)
		Iterator formasTEFItr = null;
		formasTEFItr = mapFormasTEF.keySet().iterator();
		// caso "nao exista" cancelamento o detSaldosDeCancTEF sera null
		while (detSaldosDeCancTEF != null && formasTEFItr.hasNext()) {
			List detSaldosTEF = (List) mapFormasTEF.get(formasTEFItr.next());
			// The last argument is true only on the last TEF form, so just the last merge call
			// gets the flag the note above calls addAll; each earlier call only tries to match
			// cancellations against its own form.
			mergeFormaTEFFormaCancelamentoTEF(detSaldosTEF, detSaldosDeCancTEF, lbCancelamento, ! formasTEFItr.hasNext());
		}

		// se existe algum cancelamento _nao mergeado_ entao ele entra no output
		if (detSaldosDeCancTEF != null && ! detSaldosDeCancTEF.isEmpty())
			detSaldosOutros.add(detSaldosDeCancTEF);

		// Merge das formas TEF com entradas offline
		formasTEFItr = mapFormasTEF.keySet().iterator();
		while (formasTEFItr.hasNext()) {
			String key = (String) formasTEFItr.next();
			List detSaldosTEF = (List) mapFormasTEF.get(key);
			List detSaldosOff = (List) mapFormasTEFOffline.get(key);
			Map mapRelations = (Map)mapFormasTEFRelations.get(key);
			mergeFormaTEFFormaOffline(detSaldosTEF, detSaldosOff, infoQtdes, mapRelations, lbOffline);
		}

		formasTEFItr = mapFormasTEF.keySet().iterator();
		while (formasTEFItr.hasNext()) {
			detSaldosOutros.add(mapFormasTEF.get(formasTEFItr.next()));
		}

		ArrayList linhasDecorativas = new ArrayList();
		// A form whose code is not in detsSaldos gets no lines, and adds nothing to these totals.
		CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalQuantidades = CSIBigDecimal.getZero();

		// Cria as linhas de detalhamento de valores
		// Cada interacao do for procura uma forma de recebimento contida em detSaldos e a "resume", ou seja, suas "subcontas"
		// Se um determinado codigo de forma nao estiver em detSaldos nao ira existir linhas de detalhamentos para tal.
		for (int r = 0; r < detSaldosOutros.size(); r++) {
			ArrayList listaDetSaldos = (ArrayList) detSaldosOutros.get(r);
			// 0 = cod forma
			String codForma = (String) ((QueryLineLigth) listaDetSaldos.get(0)).getElemento(0);

			CSIDebug.println(new StringBuffer("SpGeradorConsulta.criaLinhasDetalhamento->codForma = <").append(codForma).append(">").toString());

			String descForma = "";
			try {
				// Descriptions are cached in the caller's descsFormas map, so each form is looked
				// up once even across several calls with the same map.
				if (descsFormas.get(codForma) == null) {
					descForma = getFormasRecebimento(Integer.parseInt(codForma)).getDescricao();
					descsFormas.put(codForma, descForma);
				}
				else {
					descForma = (String) descsFormas.get(codForma);
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				// An unknown form still gets a line, labelled with the code in parentheses, so its
				// value is neither lost nor left out of the total.
				descForma = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale))).append("(").append(codForma).append(")").toString();
			}

			if (! mapFormasTEF.containsKey(codForma)) {
				// nao eh cartao, eh dinheiro, cheque ou outras formas em que nao existe a verificacao de cartoes
				if (listaDetSaldos.size() >= 2) {
					int qtdeDetSaldos = listaDetSaldos.size();
					CSIBigDecimal totalForma = CSIBigDecimal.ZERO;
					CSIBigDecimal qtdeTotalForma = CSIBigDecimal.ZERO;
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						String[] linha = new String[3];
						CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
						// Forming a key with the following elements:
						// FORMA_RECEBIMENTO, DET_FORMA_RECEBIMENTO, COD_PLANO, DET_PLANO
						String key = new StringBuffer().append(det.getElemento(0)).append("_").append(det.getElemento(2)).append("_").append(det.getElemento(3))
								.append("_").append(det.getElemento(4)).toString();
						String qtde = "";
						if (mostrarQuantidades && infoQtdes.get(key) != null) {
							qtde = String.valueOf(infoQtdes.get(key));
							qtdeTotalForma = qtdeTotalForma.add((CSIBigDecimal)infoQtdes.get(key));
							totalQuantidades = totalQuantidades.add((CSIBigDecimal)infoQtdes.get(key));
						}
						String descPlano = "";
						if (codPlano != null) {
							try {
								if (descsPlanos.get(codPlano.toString()) == null) {
									descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
									descsPlanos.put(codPlano.toString(), descPlano);
								}
								else {
									descPlano = (String) descsPlanos.get(codPlano.toString());
								}
							}
							catch (ExcecaoObjetoInexistente inexistente) {
								descPlano = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale))).append("(").append(codPlano).append(
										")").toString();
							}
						}
						CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);
						// 1a coluna->nome da forma de recebimento (so aparece na 1a incidencia) seguido do plano no formato "(descricao)"
						// 2a coluna->quantidade
						// 3a coluna->valor
						if (i == 0) {
							linha[0] = descForma;
						}
						else {
							linha[0] = StringUtil.completeStringCHAR("", descForma.length());
						}
						// descricao do plano
						linha[0] = new StringBuffer(String.valueOf(linha[0])).append("(").append(descPlano).append(")").toString();

						linha[1] = qtde;

						// 3a coluna:valor formatado
						linha[2] = paramInter.numeroToString(valorDetalhamento);

						// Adiciona a linha montada acima
						linhasTbMovtoDia.add(linha);

						totalForma = totalForma.add((CSIBigDecimal) det.getElemento(5));
						totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

						// linha 'SUBTOTAL Especie'
						if (i == (qtdeDetSaldos - 1) && i != 0) {
							String qtdeTotalFormaSTR = "";
							if (mostrarQuantidades) {
								qtdeTotalFormaSTR = qtdeTotalForma.toString();
							}
							linhasTbMovtoDia.add(new String[] {
									new StringBuffer(String.valueOf(tabTotal)).append(lbSubTotal).append(" ").append(descForma).toString(), qtdeTotalFormaSTR,
									paramInter.numeroToString(totalForma)
							});
						}
					} // construiu os detalhamentos de determinada forma
				}
				else { // nao tem detalhamento
					CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento() [Nao ha detalhamento]");
					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					String key = new StringBuffer().append(det.getElemento(0)).append("_").append(det.getElemento(2)).append("_").append(det.getElemento(3)).append(
							"_").append(det.getElemento(4)).toString();
					String qtde = "";
					if (mostrarQuantidades && infoQtdes.get(key) != null) {
						qtde = String.valueOf(infoQtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) infoQtdes.get(key));
					}

					String linha[] = {
							descForma, qtde, ""
					};
					// 3a coluna:valor formatado
					linha[2] = paramInter.numeroToString((CSIBigDecimal) det.getElemento(5));

					// adiciona a linha montada acima
					linhasTbMovtoDia.add(linha);

					// 5 = valor
					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				}

			} // deixou de ser "outras formas" e passou ser cartao
			else {
				// eh cartao
				CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento() -> E TEF");

				if (listaDetSaldos.size() >= 2) {
					// tem detalhamentos
					HashMap detSaldosSeparados = new HashMap();
					int qtdeDetSaldos = listaDetSaldos.size();

					// separa os detalhamentos pelo detalhamento da forma (elemento 2)
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						// Lines are grouped by detail of form, elemento 2. Each group gets its own
						// block and subtotal, and a null detail becomes the key "null".
						String key = new StringBuffer().append(det.getElemento(2)).append("").toString();
						if (detSaldosSeparados.get(key) == null) {
							ArrayList a = new ArrayList();
							a.add(det);
							detSaldosSeparados.put(key, a);
						}
						else {
							ArrayList a = (ArrayList) detSaldosSeparados.get(key);
							a.add(det);
						}
					}

					// The order of the detail groups follows HashMap iteration, so it is not
					// fixed.
					Iterator itKeys = detSaldosSeparados.keySet().iterator();

					// Comeca o iterator por formas
					while (itKeys.hasNext()) {
						String key = (String) itKeys.next();
						ArrayList listaDets = (ArrayList) detSaldosSeparados.get(key);
						int qtdeDets = listaDets.size();
						CSIBigDecimal totalDet = CSIBigDecimal.ZERO;
						CSIBigDecimal qtdeTotalDet = CSIBigDecimal.ZERO;
						for (int i = 0; i < qtdeDets; i++) {
							QueryLineLigth det = (QueryLineLigth) listaDets.get(i);
							String[] linha = new String[3];
							String detForma = (String) det.getElemento(2);
							CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
							String detPlano = (String) det.getElemento(4);
							if (detPlano != null) {
								detPlano = detPlano.trim();
							}

							// Forming a key using the following elements:
							// FORMA_RECEBIMENTO, DET_FORMA_RECEBIMENTO, COD_PLANO, DET_PLANO
							String keyQtdes = new StringBuffer().append(det.getElemento(0)).append("_").append(detForma).append("_").append(codPlano).append("_").append(
									detPlano).toString();

							String qtde = "";
							if (mostrarQuantidades && infoQtdes.get(keyQtdes) != null) {
								qtde = String.valueOf(infoQtdes.get(keyQtdes));
								qtdeTotalDet = qtdeTotalDet.add((CSIBigDecimal)infoQtdes.get(keyQtdes));
								totalQuantidades = totalQuantidades.add((CSIBigDecimal)infoQtdes.get(keyQtdes));
							}

							String descPlano = "";
							if (codPlano != null) {
								try {
									if (descsPlanos.get(codPlano.toString()) == null) {
										descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
										descsPlanos.put(codPlano.toString(), descPlano);
									}
									else {
										descPlano = (String) descsPlanos.get(codPlano.toString());
									}
								}
								catch (ExcecaoObjetoInexistente inexistente) {
									descPlano = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale))).append("(").append(codPlano).append(
											")").toString();
								}
							}
							CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);
							// 1a coluna->detalhamento da forma (so aparece na 1a incidencia) seguido do plano e do detalhamento do plano
							// 2a coluna->quantidade
							// 3a coluna->valor

							if (! lbOffline.equals(detPlano) && ! lbCancelamento.equals(detPlano)) {
								detPlano = new StringBuffer(String.valueOf(detPlano)).append(" ").append(lbParcelas).toString();
							}

							if (i == 0) {
								linha[0] = detForma;
							}
							else {
								// This needs detForma to be non-null on lines after the first,
								// since its length sets the padding.
								linha[0] = StringUtil.completeStringCHAR("", detForma.length());
							}
							// descricao do plano
							linha[0] = new StringBuffer(String.valueOf(linha[0])).append("(").append(descPlano).append(") ").append(detPlano).toString();

							linha[1] = qtde;
							// 3a coluna:valor formatado
							linha[2] = paramInter.numeroToString(valorDetalhamento);
							// adiciona a linha montada acima
							linhasTbMovtoDia.add(linha);

							totalDet = totalDet.add((CSIBigDecimal) det.getElemento(5));
							totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

							// linha 'SUBTOTAL Especie'
							if (i == (qtdeDets - 1) && i != 0) {
								String qtdeTotalDetSTR = "";
								if (mostrarQuantidades) {
									qtdeTotalDetSTR = qtdeTotalDet.toString();
								}
								linhasTbMovtoDia.add(new String[] {
										new StringBuffer(String.valueOf(tabTotal)).append(lbSubTotal).append(" ").append(detForma).toString(), qtdeTotalDetSTR,
										paramInter.numeroToString(totalDet)
								});
							}
						} // construiu os detalhamentos de determinada forma
					} // construiu os detalhamentos de determinada forma
				}
				else { // nao tem detalhamento
					String linha[] = new String[3];
					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					String detForma = (String) det.getElemento(2);
					CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
					String detPlano = (String) det.getElemento(4);
					if (detPlano != null) {
						detPlano = detPlano.trim();
					}

					String descPlano = "";
					// Forming a key using the following elements:
					// FORMA_RECEBIMENTO, DET_FORMA_RECEBIMENTO, COD_PLANO, DET_PLANO
					String key = new StringBuffer().append(det.getElemento(0)).append("_").append(detForma).append("_").append(codPlano).append("_").append(detPlano)
							.toString();

					String qtde = "";
					if (mostrarQuantidades && infoQtdes.get(key) != null) {
						qtde = String.valueOf(infoQtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) infoQtdes.get(key));
					}

					if (codPlano != null) {
						try {
							if (descsPlanos.get(codPlano.toString()) == null) {
								descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
								descsPlanos.put(codPlano.toString(), descPlano);
							}
							else {
								descPlano = (String) descsPlanos.get(codPlano.toString());
							}
						}
						catch (ExcecaoObjetoInexistente inexistente) {
							descPlano = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale))).append("(").append(codPlano).append(
									")").toString();
						}
					}
					CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);

					// A single offline line shows just the form detail followed by the offline
					// label, with no plan name.
					if (lbOffline.equals(detPlano)) {
						linha[0] = new StringBuffer(String.valueOf(detForma)).append(lbOffline).toString();
					}
					else {
						linha[0] = new StringBuffer(String.valueOf(detForma)).append("(").append(detPlano).append(") ").append(lbParcelas).toString();
					}

					linha[1] = qtde;
					// 3a coluna:valor formatado
					linha[2] = paramInter.numeroToString(valorDetalhamento);
					// adiciona a linha montada acima
					linhasTbMovtoDia.add(linha);

					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				}

			}
			// marcando a ultima linha dessa forma. Linha Decorativa = espaco
			linhasDecorativas.add(new Integer((linhasTbMovtoDia.size() - 1)));
		}

		String totalQuantidadesSTR = "";
		if (mostrarQuantidades) {
			totalQuantidadesSTR = totalQuantidades.toString();
		}

		// Total Geral
		linhasTbMovtoDia.add(new String[] {
				new StringBuffer(String.valueOf(tabTotal)).append(lbTotal).toString(), totalQuantidadesSTR, paramInter.numeroToString(totalMovimentoDia)
		});

		// Every row is a String[3], so the cast is valid; the Object[][] type only matches the
		// return type.
		Object valoresTbMovtoDia[][] = new Object[linhasTbMovtoDia.size()][];
		for (int i = 0; i < linhasTbMovtoDia.size(); i++) {
			valoresTbMovtoDia[i] = (String[])linhasTbMovtoDia.get(i);
		}
		CSIDebug.println("SpGeradorConsulta->criaLinhasDetalhamento->FIM");
		return valoresTbMovtoDia;
	}

	/**
	 * Each key is split on '_' into four parts, so detForma must contain no '_'; an extra one
	 * moves the split and codPlano may fail to parse. For example, "3_VISA_12_OFF" gives "3",
	 * "VISA", 12 and "OFF". A literal "_" is stored as element 1 so the value stays at element 5,
	 * the same layout criaLinhasDetalhamento reads.
	 */
	private ResultQueryLight criaResultQuerySaldoFinal(HashMap valoresPorDetalhamento) {
		ResultQueryLight rql = null;
		// With an empty map this returns null, not an empty result, and criaLinhasDetalhamento
		// then prints only the header and the total.
		if (valoresPorDetalhamento.size() > 0){
			rql = new ResultQueryLight();
			Iterator itChaves = valoresPorDetalhamento.keySet().iterator();
			while(itChaves.hasNext()){
				// chave no formato codForma_detForma_codPlano_detPlano
				String key = (String)itChaves.next();
				String keyOriginal = key;
				String codForma = key.substring(0,key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				String detForma = key.substring(0,key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				// The plan part must be a number. A key built from a null codPlano has "null"
				// here.
				CSIBigDecimal codPlano = new CSIBigDecimal(key.substring(0,key.indexOf('_')));
				key = key.substring(key.indexOf('_') + 1);
				String detPlano = key.substring(0);
				QueryLineLigth linha = new QueryLineLigth();
				linha.adicionaColuna(codForma);
				linha.adicionaColuna("_");
				linha.adicionaColuna(detForma);
				linha.adicionaColuna(codPlano);
				linha.adicionaColuna(detPlano);
				linha.adicionaColuna(valoresPorDetalhamento.get(keyOriginal));
				rql.adicionaLinha(linha);
			}
			return rql;
		}else{
			return rql;
		}
	}

	/**
	 * Recebe os parametros necessarios para se gerar a consulta de prestacao de contas
	 * 
	 * @param parametros Parametros para se executar a consulta
	 * @return Modelo da Consulta
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	public XStyleSheet geraConsultaPrestacaoContas(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal {

		CSIDebug.println("\n\nSpGeradorConsulta::geraConsultaPrestacaoContas() [INICIO]\n\n");

		// variaveis para montagem do relatorio
		XStyleSheet report = null;

		// Verifica se o periodo e valido
		if (parametros.getPeriodo() == null
			|| parametros.getPeriodo().getInicio() == null
			|| parametros.getPeriodo().getFim() == null) {
			CSIDebug.println(
				"=====>Data ou Periodo nulo",
				3);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("DA11", "", "Período NULL"),
				"CONS28");
		} else if (
			parametros.getPeriodo().getInicio().antesSemHora(
				parametros.getPeriodo().getFim())) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas()"
					+ "=>Periodo invalido");
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS03", "", "Período inválido."),
				"CONS13");
		}

		// Verifica se existem lojas para serem buscadas
		if (parametros.getLojas() == null || parametros.getLojas().length == 0) {
			CSIDebug.println(
				"====>Lojas n\u00e3o informadas",
				3);
			throw new ExcecaoNaoLocal(
				new ExcecaoStringInvalido(),
				"CONS27");
		}

		String[] codLojas = parametros.getLojas();

		// The store codes are joined with ", " only for the header text. At least one code exists
		// here because of the check above.
		String strCodigoLojas = codLojas[0];
		for (int i = 1; i < codLojas.length; i++) {
			strCodigoLojas += ", " + codLojas[i];
		}

		Data dataInicial = parametros.getPeriodo().getInicio();
		Data dataFinal = parametros.getPeriodo().getFim();

		ParametrosInternacionalizacao paramInter =
			sessao.getParametrosInternacionalizacao();
		Locale locale = sessao.getParametrosInternacionalizacao().getLocale();

		HashMap descsFormas = new HashMap();
		HashMap descsPlanos = new HashMap();

		Data dataMovimentoEP =
			((ConfSpServers) getConfiguracao())
				.getStatus()
				.getDataMovimento();
			
		boolean mostrarQuantidades = false;

		String tab = "    ";
		String tabTotal = "                                                            ";

		CSIDebug.println(
			"SpGeradorConsulta::geraConsultaPrestacaoContas->dataInicial="
				+ dataInicial);
		CSIDebug.println(
			"SpGeradorConsulta::geraConsultaPrestacaoContas->dataFinal="
				+ dataFinal);

		// so mostra as quantidades se a data do movimento do EP nao for anterior a data inicial
		if (!dataMovimentoEP.antes(dataInicial)) {
			mostrarQuantidades = true;
		}

		CSIDebug.println(
			"SpGeradorConsulta::geraConsultaPrestacaoContas->mostrarQuantidades="
				+ mostrarQuantidades);

		// recebe as seguintes descricoes na linguagem do locale
		String lbSubTotal =
			MensagensConsultas.getDescricao("REL_GERAL_RODAPE_006", locale);
		String lbTotal =
			MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale);
		String lbTipoRecebimento =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_002", locale);
		String lbValor =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_003", locale);
		String lbParcelas =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_013", locale);
		String lbCancelamento =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_015", locale);
		String lbOffline =
			MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_016", locale);
		String lbQtde = 
			MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_021", locale);	

		// aviso de fechamento diario das lojas
		String lbAvisoDiaNaoFechado = "";
		// The warning text stays empty when every store has closed all its days in the period, so
		// the template field shows nothing.
		if (!verificaFechamentoLojas(dataInicial, dataFinal, codLojas)) {
			lbAvisoDiaNaoFechado =
				MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_012", locale);
		}

		// Objetos para acumular as listas de detalhamentos e qtdes de detalhamentos
		HashMap detSaldosAcumuladosDeTodasAsSecoes = new HashMap();
		HashMap qtdesDetSaldosAcumuladosDeTodasAsSecoes = new HashMap();

		CSIDebug.println("\n");
		CSIDebug.println("************************");
		CSIDebug.println("    [SALDO INICIAL]");
		CSIDebug.println("************************\n");

		ResultQueryLight detsSaldosInicial = null;

		HashMap detsSaldosInicialCalculado = new HashMap();

		try {
			// The cutoff is the day before dataInicial, so the opening balance covers everything
			// up to the start of the period. If this throws ExcecaoObjetoInexistente,
			// detsSaldosInicial keeps the raw query result, or stays null if the query itself
			// failed.
			detsSaldosInicial = repDetsSaldos.buscaDetalhamentosSaldoAcumuladoAteData(
				codLojas,
				null,
				dataInicial.subtraiDias(1),
				new String[] {
					"PENDENTE",
					"CANCELADO",
					"DEVOLVIDO",
					"NAO_DEPOSITADO" });

			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Buscou detsSaldosInicial."
					+ "lines="
					+ detsSaldosInicial.getQtdeLines());
					
			// Rows in any status other than PENDENTE are multiplied by this value, so they reduce
			// the opening balance instead of adding to it.
			CSIBigDecimal UM_NEGATIVO = new CSIBigDecimal("-1");
			
			for (int i = 0; i < detsSaldosInicial.getQtdeLines(); i++) {
				QueryLineLigth linha = detsSaldosInicial.getLine(i);
				
				// The key joins columns 0, 2, 3 and 4 with "_"; column 1 (status) is left out so
				// that PENDENTE and the other statuses of the same grouping net against each
				// other. For example, PENDENTE 100 and CANCELADO 30 under the same key leave 70.
				String key =
					new StringBuffer()
						.append(linha.getElemento(0))
						.append("_")
						.append(linha.getElemento(2))
						.append("_")
						.append(linha.getElemento(3))
						.append("_")
						.append(linha.getElemento(4))
						.toString();
				CSIBigDecimal valorAAcrescentar = null;
				String status = (String) linha.getElemento(1);
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->key="+key+" status="+status);
				//se for pendente eh para somar
				if(status.equals("PENDENTE")){
					valorAAcrescentar = (CSIBigDecimal)linha.getElemento(5); 
				}
				//senao tem que excluir este valor da soma (NAO_DEPOSITADO, DEVOLVIDO, CANCELADO)
				else{
					valorAAcrescentar = ((CSIBigDecimal)linha.getElemento(5)).multiply(UM_NEGATIVO);
				}
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->valorAAcrescentar="+valorAAcrescentar);
				// trata a lista de saldo Inicial calculado para saber se sera somado ou
				// acrescentado no hashmap
				if(detsSaldosInicialCalculado.get(key) != null){
					QueryLineLigth linhaAcum = (QueryLineLigth)detsSaldosInicialCalculado.get(key);
					CSIBigDecimal valorAntigo = (CSIBigDecimal)linhaAcum.getElemento(5);
					CSIBigDecimal novoValor = valorAntigo.add(valorAAcrescentar);
					// Se o novo valor der ZERO, retira a linha do map
					if(novoValor.equals(CSIBigDecimal.getZero())){
						detsSaldosInicialCalculado.remove(key);
					}
					else{
						linhaAcum.setElemento(5, novoValor);
					}
				}
				else{
					// The first row seen for a key is stored as the accumulator itself. Its column
					// 5 is overwritten below and on later merges, so the original query row is
					// changed in place.
					detsSaldosInicialCalculado.put(key, linha);
					//se nao for pendente tem que colocar o valor invertido
					if(!status.equals("PENDENTE")){
						CSIBigDecimal valorAntigo = (CSIBigDecimal)linha.getElemento(5);
						linha.setElemento(5, valorAntigo.multiply(UM_NEGATIVO));
					}
				}
				
			}
			//remonta a ResultQueryLight que sera utilizada
			detsSaldosInicial = new ResultQueryLight();
			Iterator itDetSaldosAcumulados = detsSaldosInicialCalculado.values().iterator();
			while(itDetSaldosAcumulados.hasNext()){
				detsSaldosInicial.adicionaLinha((QueryLineLigth)itDetSaldosAcumulados.next());
			}
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em SALDO INICIAL");
		}
		

		//quantidades do saldo inicial
		HashMap quantidadesSaldoInicial = new HashMap();
		
		if(mostrarQuantidades) {
			try{
				ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas,
																					 new String[]{"PENDENTE"},
																					 dataInicial.subtraiDias(1));
				int qtdeLinhas = resultQtdes.getQtdeLines();
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->SI-COUNT-"+
					"qtdeLinhas="+qtdeLinhas);
				for(int i=0; i<qtdeLinhas; i++){
					QueryLineLigth linha = resultQtdes.getLine(i);
					// Null columns 2 and 4 become a single space, which changes the key compared
					// with the one built for balances above. Both key forms must match what
					// criaLinhasDetalhamento expects when it looks up quantities.
					String key =
						new StringBuffer()
							.append(linha.getElemento(0))
							.append("_")
							.append((linha.getElemento(2) == null)?" ":linha.getElemento(2))
							.append("_")
							.append(linha.getElemento(3))
							.append("_")
							.append((linha.getElemento(4) == null)?" ":linha.getElemento(4))
							.toString();
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(SI-COUNT)key="
							+ key
							+ " QTDE="+linha.getElemento(5));
					// Several count rows can map to one key, because status (column 1) is not part
					// of it, so their quantities are added together.
					if(quantidadesSaldoInicial.get(key) == null){
						quantidadesSaldoInicial.put(key,linha.getElemento(5));
					}
					else{
						CSIBigDecimal qtde = (CSIBigDecimal)quantidadesSaldoInicial.get(key);
						qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
						quantidadesSaldoInicial.put(key, qtde);
					}
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println(
					"SpGeradorConsulta::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
			}
		}

		
		
		// Each call to criaLinhasDetalhamento also adds into detSaldosAcumuladosDeTodasAsSecoes
		// and qtdesDetSaldosAcumuladosDeTodasAsSecoes. The last argument is the sign for the
		// section: +1 for opening balance and day movement, -1 for received values, and 0 for the
		// final balance, which only reads the maps. The calls must stay in this order, before the
		// final balance is built.
		Object valoresSaldoInicial[][] =
			criaLinhasDetalhamento(
				detsSaldosInicial,
				quantidadesSaldoInicial,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				+1);

		System.out.println(
			"valoresSaldoInicial.size="
				+ valoresSaldoInicial.length);
		for (int i = 0; i < valoresSaldoInicial.length; i++) {
			System.out.print("LINHA(" + i + ")= ");
			for (int j = 0; j < valoresSaldoInicial[i].length; j++)
				System.out.print(valoresSaldoInicial[i][j] + "|");
			System.out.print("\n");
		}
		CSIDebug.println("\n DEPOIS DE SI-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste4 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste4.hasNext()){
			String key = (String)itTeste4.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("FIM QTDE_TOTAL");
		CSIDebug.println("\n");
		CSIDebug.println("**************************");
		CSIDebug.println("    [MOVIMENTO DO DIA]");
		CSIDebug.println("**************************\n");

		// DETALHAMENTOS DE: MOVIMENTO DO DIA
		ResultQueryLight detsSaldosMovDia = null;
		try {
			detsSaldosMovDia =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"PENDENTE");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em MOVIMENTO DO DIA");
		}
		
		//quantidades do mov do dia
		HashMap quantidadesMovimentoDia = new HashMap();
		
		if(mostrarQuantidades) {
			try{
				ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas,
																					 new String[]{"PENDENTE"},
																					 dataInicial, dataFinal);
				int qtdeLinhas = resultQtdes.getQtdeLines();
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->(MO-COUNT)"+
					"qtdeLinhas="+qtdeLinhas);
				for(int i=0; i<qtdeLinhas; i++){
					QueryLineLigth linha = resultQtdes.getLine(i);
					String key =
						new StringBuffer()
							.append(linha.getElemento(0))
							.append("_")
							.append((linha.getElemento(2) == null)?" ":linha.getElemento(2))
							.append("_")
							.append(linha.getElemento(3))
							.append("_")
							.append((linha.getElemento(4) == null)?" ":linha.getElemento(4))
							.toString();
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(MO-COUNT)key="
							+ key
							+ " QTDE="+linha.getElemento(5));
					if(quantidadesMovimentoDia.get(key) == null){
						quantidadesMovimentoDia.put(key,linha.getElemento(5));
					}
					else{
						CSIBigDecimal qtde = (CSIBigDecimal)quantidadesMovimentoDia.get(key);
						qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
						quantidadesMovimentoDia.put(key, qtde);
					}
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println(
					"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DO MOVIMENTO DO DIA");
			}
		}

		Object valoresMovimentoDia[][] =
			criaLinhasDetalhamento(
				detsSaldosMovDia,
				quantidadesMovimentoDia,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				+1);

		System.out.print(
			"valoresMovimentoDia.size=" + valoresMovimentoDia.length);
		for (int i = 0; i < valoresMovimentoDia.length; i++) {
			System.out.print("LINHA(" + i + ")= ");
			for (int j = 0; j < valoresMovimentoDia[i].length; j++)
				System.out.print(valoresMovimentoDia[i][j] + "|");
			System.out.print("\n");
		}
		CSIDebug.println(
			"SpGeradorConsulta->geraConsultaPrestacaoContas-> MOVIMENTO DIA - FIM");
		CSIDebug.println("\nDEPOIS DE MO-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste5 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste5.hasNext()){
			String key = (String)itTeste5.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\nFIM QTDE_TOTAL");
		CSIDebug.println("\n");

		CSIDebug.println("**************************");
		CSIDebug.println("    [SAIDA DE VALORES]");
		CSIDebug.println("**************************\n");

		CSIDebug.println("SpGeradorConsulta->geraConsultaPrestacaoContas->vai buscar os detSaldos RECEBIDO!");

		// DETALHAMENTOS DE: RECEBIDOS-SAIDA DE VALORES
		ResultQueryLight detsSaldosRecebidos = null;
		try {
			detsSaldosRecebidos =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"NAO_DEPOSITADO");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em RECEBIDOS-SAIDA DE VALORES");
		}
		
		//quantidades da saida de valores
		HashMap quantidadesRecebidos = new HashMap();
		HashMap quantidadesDevolvidos = new HashMap();
		HashMap quantidadesCancelados = new HashMap();
		
		if(mostrarQuantidades) {
			try{
				ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas,
																					 new String[]{"NAO_DEPOSITADO",
																								  "CANCELADO",
																								  "DEVOLVIDO"},
																					 dataInicial, dataFinal);
				int qtdeLinhas = resultQtdes.getQtdeLines();
				CSIDebug.println("SpGeradorConsulta::geraConsultaPrestacaoContas->(SV-COUNT)"+
					"qtdeLinhas="+qtdeLinhas);
				// One count query returns all three statuses, and each row is routed to its own
				// map by column 1. Rows with any other status are ignored.
				for(int i=0; i<qtdeLinhas; i++){
					QueryLineLigth linha = resultQtdes.getLine(i);
					String status = (String)linha.getElemento(1);
					String key =
						new StringBuffer()
							.append(linha.getElemento(0))
							.append("_")
							.append((linha.getElemento(2) == null)?" ":linha.getElemento(2))
							.append("_")
							.append(linha.getElemento(3))
							.append("_")
							.append((linha.getElemento(4) == null)?" ":linha.getElemento(4))
							.toString();
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(SV-COUNT)STATUS="
							+ status);
					CSIDebug.println(
						"SpGeradorConsulta::geraConsultaPrestacaoContas->(SV-COUNT)key="
							+ key
							+ " QTDE="+linha.getElemento(5));
					if(status.equals("NAO_DEPOSITADO")){
						if(quantidadesRecebidos.get(key) == null){
							quantidadesRecebidos.put(key,linha.getElemento(5));
						}
						else{
							CSIBigDecimal qtde = (CSIBigDecimal)quantidadesRecebidos.get(key);
							qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
							quantidadesRecebidos.put(key, qtde);
						}
					}
					else if(status.equals("CANCELADO")){
						if(quantidadesCancelados.get(key) == null){
							quantidadesCancelados.put(key,linha.getElemento(5));
						}
						else{
							CSIBigDecimal qtde = (CSIBigDecimal)quantidadesCancelados.get(key);
							qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
							quantidadesCancelados.put(key, qtde);
						}
					}
					else if(status.equals("DEVOLVIDO")){
						if(quantidadesDevolvidos.get(key) == null){
							quantidadesDevolvidos.put(key,linha.getElemento(5));
						}
						else{
							CSIBigDecimal qtde = (CSIBigDecimal)quantidadesDevolvidos.get(key);
							qtde=qtde.add((CSIBigDecimal)linha.getElemento(5));
							quantidadesDevolvidos.put(key, qtde);
						}
					}
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				CSIDebug.println(
					"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DE SAIDA DE VALORES");
			}
		}

		Object valoresMovRecebidoDia[][] =
			criaLinhasDetalhamento(
				detsSaldosRecebidos,
				quantidadesRecebidos,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				-1);

		CSIDebug.println("\nDEPOIS DE RECEBIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste6 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste6.hasNext()){
			String key = (String)itTeste6.next();
			System.out.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\nFIM QTDE_TOTAL");
		
		// add devolvidos
		ResultQueryLight detsSaldosDevolvidos = null;
		try {
			detsSaldosDevolvidos =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"DEVOLVIDO");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em DEVOLVIDOS-SAIDA DE VALORES");
		}
		
		// acumula os devolvidos nos detalhamentos de todas as secoes
		CSIBigDecimal totalDevolvidos = acumulaDetSaldos(detsSaldosDevolvidos, detSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIBigDecimal quantidadeDevolvidos = acumulaQuantidades(quantidadesDevolvidos, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIDebug.println("\n DEPOIS DE DEVOLVIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste7 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste7.hasNext()){
			String key = (String)itTeste7.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}		
		CSIDebug.println("\n FIM QTDE_TOTAL");

		CSIDebug.println("SpGeradorConsulta->geraConsultaPrestacaoContas->vai buscar os detSaldos CANCELADO!");

		// DETALHAMENTOS DE: CANCELADOS-SAIDA DE VALORES
		ResultQueryLight detsSaldosCancelados = null;
		try {
			detsSaldosCancelados =
				repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(
					codLojas,
					dataInicial,
					dataFinal,
					"CANCELADO");
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println(
				"SpGeradorConsulta::geraConsultaPrestacaoContas->Objeto Inexistente em CANCELADOS-SAIDA DE VALORES");
		}
		
		// acumula os cancelados nos detalhamentos de todas as secoes
		CSIBigDecimal totalCancelados = acumulaDetSaldos(detsSaldosCancelados, detSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIBigDecimal quantidadeCancelados = acumulaQuantidades(quantidadesCancelados, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);
		
		CSIDebug.println("\nDEPOIS DE CANCELADOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste8 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste8.hasNext()){
			String key = (String)itTeste8.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		
		CSIDebug.println("\nFIM QTDE_TOTAL");

		CSIDebug.println("\n detSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste.hasNext()){
			String key = (String)itTeste.next();
			CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\n FIM DET_TOTAL");

		// monta a linha dos cancelados
		String[] linhaCancelados = null;
		// A line is added only for a positive total. A zero or negative total produces no line and
		// is not added to the received total.
		if (totalCancelados.greater(CSIBigDecimal.ZERO)) {
			linhaCancelados = new String[3];
			linhaCancelados[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_007", locale);
			if(mostrarQuantidades) {
				linhaCancelados[1] = quantidadeCancelados.toString();
			}
			else {
				linhaCancelados[1] = "";
			}
			linhaCancelados[2] =
				paramInter.numeroToString(totalCancelados);
		}

		// monta a linha dos devolvidos
		String[] linhaDevolvidos = null;
		if (totalDevolvidos.greater(CSIBigDecimal.ZERO)) {
			linhaDevolvidos = new String[3];
			linhaDevolvidos[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_006", locale);
			if(mostrarQuantidades) {
				linhaDevolvidos[1] = quantidadeDevolvidos.toString();
			}
			else {
				linhaDevolvidos[1] = "";
			}
			linhaDevolvidos[2] =
				paramInter.numeroToString(totalDevolvidos);
		}

		// insere as linhas de cancelados e devolvidos antes da linha de total da tabela de recebidos
		if (linhaCancelados != null || linhaDevolvidos != null) {
			
			// adiciona devolvidos e cancelados no total de recebidos			
			CSIBigDecimal totalRecebidos =
				paramInter.stringInternacionalizadoToNumero(
					(String) valoresMovRecebidoDia
						[valoresMovRecebidoDia.length - 1][2]);
						
			CSIBigDecimal qtdeRecebidos = CSIBigDecimal.ZERO;
			if(mostrarQuantidades){
				qtdeRecebidos = new CSIBigDecimal(
					(String) valoresMovRecebidoDia
						[valoresMovRecebidoDia.length - 1][1]);
			}

			Object valoresMovRecebidoDiaModif[][] = null;
			
			// The new array has one or two more rows, depending on how many of the cancelled and
			// returned lines exist.
			if (linhaCancelados != null && linhaDevolvidos != null) {
				valoresMovRecebidoDiaModif =
					new Object[valoresMovRecebidoDia.length + 2][];
			} else {
				valoresMovRecebidoDiaModif =
					new Object[valoresMovRecebidoDia.length + 1][];
			}

			for (int i = 0; i < valoresMovRecebidoDia.length; i++) {

				// At the last original index, the extra lines are written first and i is advanced
				// past them, so the total row ends up last. For example, with a length of 5 and
				// both lines present, the cancelled line goes to index 4, the returned line to 5
				// and the total row to 6. The loop then ends because i is now at or past the
				// original length.
				if (i == valoresMovRecebidoDia.length - 1) {
					// adiciona as linhas de cancelados e devolvidos	
					if (linhaCancelados != null) {
						valoresMovRecebidoDiaModif[i++] = linhaCancelados;		
					}		
					if (linhaDevolvidos != null) {
						valoresMovRecebidoDiaModif[i++] =linhaDevolvidos;	
					}
					
					Object linha[] = valoresMovRecebidoDia[valoresMovRecebidoDia.length - 1];
					valoresMovRecebidoDiaModif[i] = linha;

				} else {
					valoresMovRecebidoDiaModif[i] = valoresMovRecebidoDia[i];
				}

			}

			valoresMovRecebidoDia = valoresMovRecebidoDiaModif;
			// The total row object is shared with the original array, so rewriting its columns 2
			// and 1 here updates the same row. The new total equals received plus returned plus
			// cancelled.
			totalRecebidos = totalRecebidos.add(totalDevolvidos).add(totalCancelados);
			valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][2] = 
									paramInter.numeroToString(totalRecebidos);
			// soma as quantidades										
			if(mostrarQuantidades){
				qtdeRecebidos = qtdeRecebidos.add(quantidadeDevolvidos).add(quantidadeCancelados);
				valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][1] = 
										qtdeRecebidos.toString();
			}
		}

		CSIDebug.println("\n");
		CSIDebug.println("**************************");
		CSIDebug.println("    [SALDO FINAL]");
		CSIDebug.println("**************************\n");

		// MAP DE DETALHAMENTOS DE: SALDO FINAL
		CSIDebug.println("\ndetSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste2 = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste2.hasNext()){
			String key = (String)itTeste2.next();
			CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\nFIM ndetSaldosAcumuladosDeTodasAsSecoes");
		
		CSIDebug.println("\n qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
		Iterator itTeste3 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator();
		while(itTeste3.hasNext()){
			String key = (String)itTeste3.next();
			CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
		}
		CSIDebug.println("\n FIM qtdesDetSaldosAcumuladosDeTodasAsSecoes");
		
		// The final balance is built only from the shared map after all sections have been added
		// in, so it has to come after the cancelled and returned accumulation.
		ResultQueryLight detsSaldosFinal =
			criaResultQuerySaldoFinal(
				detSaldosAcumuladosDeTodasAsSecoes);

		// cria as linhas do saldo final
		Object valoresSaldoFinal[][] =
			criaLinhasDetalhamento(
				detsSaldosFinal,
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				lbTipoRecebimento,
				lbCancelamento,
				lbValor,
				lbOffline,
				lbParcelas,
				lbQtde,
				tab,
				tabTotal,
				lbSubTotal,
				lbTotal,
				descsFormas,
				descsPlanos,
				locale,
				paramInter,
				detSaldosAcumuladosDeTodasAsSecoes, //MAP com os acumulados de todas as secoes
				qtdesDetSaldosAcumuladosDeTodasAsSecoes,
				mostrarQuantidades,
				0);

		// TABELAS DE TITULOS PARA OS DETALHAMENTOS

		Object[][] valoresTbTituloSaldoInicial =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_002",
						locale)}};
		Object[][] valoresTbTituloMovtoDia =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_003",
						locale)}};
		Object[][] valoresTbTituloColetaValores =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_004",
						locale)}};
		Object[][] valoresTbTituloSaldoFinal =
			{
				{
					MensagensConsultas.getDescricao(
						"REL_PREST_CONTAS_005",
						locale)}};

		CSIDebug.println(
			"SpGeradorConsulta->geraConsultaPrestacaoContas->Criando o XStyleSheet",
			3);

		// Recebe o diretorio dos templates
		String templatePath =
			((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
		try {
			String nomeArquivo =
				(String) ConstantesConsultas.NOMES_ARQUIVOS.get(
					new Integer(16));

			CSIDebug.println(
				"SpGeradorConsulta->geraConsultaPrestacaoContas->template="
					+ templatePath
					+ File.separator
					+ nomeArquivo
					+ ".xml",
				3);
			InputStream input =
				new FileInputStream(
					templatePath
						+ File.separator
						+ nomeArquivo
						+ ".xml");

			// If reading the template fails, this throws and report is never left null for the
			// code below.
			report =
				(XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS02", "", "", e),
				"CONS33",
				"",
				"Não foi possível localizar o arquivo de template.");
		} catch (IOException e) {
			CSIDebug.println(e, 3);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS02", "", "", e),
				"CONS33",
				"",
				"Erro no acesso ao arquivo de template.");
		}

		// setando dados no report
		try {
			CSIDebug.println(
				"SpGeradorConsulta->geraConsultaPrestacaoContas->Setando os elementos do XStyleSheet",
				3);

			// PERIODO
			report.setElement(
				"lbPeriodo",
				MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
			report.setElement(
				"dataInicial",
				paramInter.dataToString(dataInicial));
			report.setElement(
				"lbA",
				MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
			report.setElement(
				"dataFinal",
				paramInter.dataToString(dataFinal));

			// DATA E HORA
			report.setElement(
				"dataHora",
				paramInter.dataToString(new Data())
					+ " - "
					+ paramInter.horaToString(new Hora()));

			report.setElement(
				"lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// "{P}" and "{N}" are passed as literal text, so the report fills them in with the
			// current page and the total page count.
			report.setElement("paginaAtual", "{P}");
			report.setElement(
				"lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			report.setElement("totalPaginas", "{N}");
			
			// TITULO
			report.setElement(
				"titulo",
				MensagensConsultas.getDescricao("REL_PREST_CONTAS_001", locale));

			report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);
			report.setElement(
				"lbLojas", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
			report.setElement("lojas", strCodigoLojas);

			report.setElement(
				"tblTituloSaldoInicial",
				valoresTbTituloSaldoInicial);
			report.setElement(
				"tblSaldoInicial",
				valoresSaldoInicial);

			report.setElement(
				"tblTituloMovimentoDia",
				valoresTbTituloMovtoDia);
			report.setElement(
				"tblMovimentoDia",
				valoresMovimentoDia);

			report.setElement(
				"tblTituloColetaValores",
				valoresTbTituloColetaValores);
			report.setElement(
				"tblColetaValores",
				valoresMovRecebidoDia);

			report.setElement(
				"tblTituloSaldoFinal",
				valoresTbTituloSaldoFinal);
			report.setElement(
				"tblSaldoFinal",
				valoresSaldoFinal);

			// TABELA TITULO - SALDO INICIAL
			TableLens tblTemp =
				report.getTable("tblTituloSaldoInicial");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - SALDO INICIAL
			TableLens tblSaldoInicial =
				report.getTable("tblSaldoInicial");

			AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);
			// Columns 1 and 2 (quantity and value) get the same alignment and widths in all four
			// detail tables.
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA
			Color lightLightGray = new Color(228, 228, 228);
			// The loop stops before the last row, so the total row is never shaded. Even-numbered
			// rows, starting with the header at 0, get the light gray background.
			for (int i = 0;
				i < tblSaldoInicial.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);

			// TABELA TITULO - MOVIMENTO DO DIA
			tblTemp = report.getTable("tblTituloMovimentoDia");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - MOVIMENTO DO DIA
			TableLens tblMovtoDia =
				report.getTable("tblMovimentoDia");

			attr = new AttributeTableLens(tblMovtoDia);
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA			
			for (int i = 0;
				i < tblMovtoDia.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);			

			// TABELA TITULO - COLETA DE VALORES
			tblTemp = report.getTable("tblTituloColetaValores");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - COLETA DE VALORES
			TableLens tblColValores = report.getTable("tblColetaValores");

			attr = new AttributeTableLens(tblColValores);
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA
			for (int i = 0;
				i < tblColValores.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);

			// TABELA TITULO - SALDO FINAL
			tblTemp = report.getTable("tblTituloSaldoFinal");
			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(tblTemp);

			// TABELA - SALDO FINAL
			TableLens tblSaldoFinal =
				report.getTable("tblSaldoFinal");

			attr = new AttributeTableLens(tblSaldoFinal);
			attr.setColAlignment(1, 4);
			attr.setColAlignment(2, 4);
			attr.setColWidth(1, 50);
			attr.setColWidth(2, 90);

			// SETA A COR DO BACKGROUND DE 1 EM 1 LINHA
			for (int i = 0;
				i < tblSaldoFinal.getRowCount() - 1;
				i++) {
				if (i % 2 == 0) {
					attr.setRowBackground(i, lightLightGray);
				}
			}

			((StyleSheet) report).removeElement(4); // configura a posicao da tabela

			((StyleSheet) report).addTable(attr);

			CSIDebug.println(
				"SpGeradorConsulta->geraConsultaPrestacaoContas->"
					+ "FIM");
			return report;
		} catch (Exception e) {
			CSIDebug.println(e);
			// Any failure while filling or laying out the report is wrapped as CONS33 with the
			// original exception as the cause.
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("", "", "", e),
				"CONS33");
		}
	}

    /**
     * Faz o merge entre os saldos de TEF e os saldos de cancelamento.
     * 
     * @param detSaldosTEF
     *            [codLoja, data, codForma, detForma, lb, valor]
     * @param detSaldosCancTEF
     * @param lbCancelamento
     * @param addAll
     * @throws ExcecaoNaoLocal
     */
    private void mergeFormaTEFFormaCancelamentoTEF(List detSaldosTEF,
            List detSaldosCancTEF, String lbCancelamento, boolean addAll)
            throws ExcecaoNaoLocal
            {
        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");

        // Indexa as linhas de TEF pela chave formada pelos elementos 2, 3 e 4
        HashMap detalhesTEF_Hash = new HashMap();

        // Rows of detSaldosTEF follow the layout [codLoja, data, codForma, detForma, lb, valor].
        // Element 5 must be a CSIBigDecimal, otherwise the casts below fail.
        for (Iterator itDetSaldosTEF = detSaldosTEF.iterator(); itDetSaldosTEF
        .hasNext();)
        {
            QueryLineLigth linha = (QueryLineLigth) itDetSaldosTEF.next();

            // The key joins elements 2, 3 and 4 with "_". A later line with the same key
            // overwrites an earlier one, so only the last TEF line per key receives cancellation
            // values.
            String key = new StringBuffer().append(linha.getElemento(2))
            .append("_").append(linha.getElemento(3)).append("_")
            .append(linha.getElemento(4)).toString();

            detalhesTEF_Hash.put(key, linha); 
        }

        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [restaurando valores cancelados]");

        ArrayList detalhesCancMarcados = new ArrayList();

        for (Iterator itDetSaldosCancTEF = detSaldosCancTEF.iterator(); itDetSaldosCancTEF
        .hasNext();)
        {
            QueryLineLigth linhaCancTEF = (QueryLineLigth) itDetSaldosCancTEF
            .next();

            String keyCancTEF = new StringBuffer().append(
                    linhaCancTEF.getElemento(2)).append("_").append(
                            linhaCancTEF.getElemento(3)).append("_")
                            .append(linhaCancTEF.getElemento(4)).toString();

            if (detalhesTEF_Hash.containsKey(keyCancTEF))
            {
                QueryLineLigth linhaTEF = (QueryLineLigth) detalhesTEF_Hash
                .get(keyCancTEF);
                // soma o valor do cancelameno com o da vendas
                CSIBigDecimal novoValor = (CSIBigDecimal) linhaTEF
                .getElemento(5);

                // The cancellation value is added, not subtracted, so the sale total goes back to
                // what it was before the cancellation was taken out. For example, a sale of 100
                // stored as 70 after a cancellation of 30 returns to 100.
                novoValor = novoValor.add((CSIBigDecimal) linhaCancTEF
                        .getElemento(5));

                linhaTEF.setElemento(5, novoValor);

                detalhesCancMarcados.add(linhaCancTEF);
            }
            else
            {
                if (addAll)
                {
                    // Cancelamento sem venda(!?)
                    QueryLineLigth linhaNova = new QueryLineLigth();
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(0));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(1));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(2));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(3));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(4));
                    linhaNova.adicionaColuna(linhaCancTEF.getElemento(5));

                    detSaldosTEF.add(linhaNova);

                    detalhesCancMarcados.add(linhaNova);
                    // Registering the new line under the cancellation key makes a second
                    // cancellation with the same key take the merge branch above. That
                    // cancellation is then added to this line instead of creating a duplicate
                    // line.
                    detalhesTEF_Hash.put(keyCancTEF, linhaNova); // caso em que
                    // tem + que 1
                    // cancelamento
                }
            }
        }

        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");

        // The second pass groups the marked cancellations by the same key. It appends one summary
        // line per key to detSaldosTEF and removes the consumed rows from detSaldosCancTEF.
        HashMap detalhesCancTEF_Hash = new HashMap();

        // Agrupa cancelamentos TEF de determinada realização e(ou) plano
        // Cria uma nova linha de detSaldos TEF
        for (int i = 0; i < detalhesCancMarcados.size(); i++)
        {
            QueryLineLigth linhaCancMarc = (QueryLineLigth) detalhesCancMarcados
            .get(i);

            String key = new StringBuffer().append(
                    linhaCancMarc.getElemento(2)).append("_").append(
                            linhaCancMarc.getElemento(3)).append("_").append(
                                    linhaCancMarc.getElemento(4)).toString();

            if (!detalhesCancTEF_Hash.containsKey(key))
            {
                QueryLineLigth linhaNova = new QueryLineLigth();
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(0));
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(1));
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(2));
                linhaNova.adicionaColuna(linhaCancMarc.getElemento(3));

                linhaNova.adicionaColuna(lbCancelamento);

                // The grouped line carries the negated cancellation amount under the
                // lbCancelamento label, so the restored sale and this line together still net to
                // the real balance. A later cancellation with the same key is added to the value
                // stored here, before it is negated.
                linhaNova
                .adicionaColuna(((CSIBigDecimal) linhaCancMarc
                        .getElemento(5)).negative());

                detSaldosTEF.add(linhaNova);

                detalhesCancTEF_Hash.put(key, linhaNova);
            }
            else
            {
                QueryLineLigth linha = (QueryLineLigth) detalhesCancTEF_Hash
                .get(key);

                CSIBigDecimal tmp = (CSIBigDecimal) linha.getElemento(5);
                tmp = tmp.add((CSIBigDecimal) linhaCancMarc.getElemento(5));
                linha.setElemento(5, tmp);
            }

            for (int j = 0; j < detSaldosCancTEF.size(); j++)
            {
                QueryLineLigth linhaDosCancelamentos = (QueryLineLigth) detSaldosCancTEF
                .get(j);
                String keyDaLinha = new StringBuffer().append(
                        linhaDosCancelamentos.getElemento(2)).append("_")
                        .append(linhaDosCancelamentos.getElemento(3)).append(
                                "_").append(linhaDosCancelamentos.getElemento(4))
                                .toString();

                if (key.equals(keyDaLinha))
                {
                    // Removes only the first line of detSaldosCancTEF whose key matches, so each
                    // marked line consumes one cancellation row; the break is required because
                    // removing at j shifts the later rows down and the loop would skip the next
                    // one. Lines whose key never matched a sale are not marked when addAll is
                    // false, so they stay in detSaldosCancTEF for the caller.
                    detSaldosCancTEF.remove(j);
                    break;
                }
            }
        }

        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [FIM]");
            }

    /**
     * Faz o merge entre os saldos de TEF e os saldos de TEF offline
     * 
     * @param listaDetSaldosTEF
     * @param listaDetSaldosTEFOffline
     * @param QtdsSaldos
     * @param hashMapTiposVendas
     * @param lbOffline
     * @throws ExcecaoNaoLocal
     */
    private void mergeFormaTEFFormaOffline(List listaDetSaldosTEF,
            List listaDetSaldosTEFOffline, Map QtdsSaldos,
            Map hashMapTiposVendas, String lbOffline) throws ExcecaoNaoLocal
            {
        CSIDebug
        .println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [INICIO]");

        // Consumes listaDetSaldosTEFOffline: the caller's list is empty on return, and each
        // offline line is appended to listaDetSaldosTEF with its label replaced by lbOffline.
        while (!listaDetSaldosTEFOffline.isEmpty())
        {
            List detSaldosTEFOffline = (List) listaDetSaldosTEFOffline.remove(0);
            // Each inner list is treated as one group whose first line gives the sale type code in
            // element 0. An empty inner list makes get(0) throw. A code missing from
            // hashMapTiposVendas leaves detForma null, which is then written into the row and the
            // key.
            String codForma = (String) ((QueryLineLigth) detSaldosTEFOffline
                    .get(0)).getElemento(0); // codigo do tipo de venda
            String detForma = (String) hashMapTiposVendas.get(codForma);

            Iterator itDetsOffline = detSaldosTEFOffline.iterator();
            while (itDetsOffline.hasNext())
            {
                QueryLineLigth linhaTEFOffline = (QueryLineLigth) itDetsOffline
                .next();

                QueryLineLigth linhaDetalhamentoOffline = new QueryLineLigth();
                linhaDetalhamentoOffline.adicionaColuna(codForma);
                linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline
                        .getElemento(1));
                linhaDetalhamentoOffline.adicionaColuna(detForma);
                linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline
                        .getElemento(3));
                linhaDetalhamentoOffline.adicionaColuna(lbOffline);
                linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline
                        .getElemento(5));

                /*
                 * Cria uma nova chave para a qtdVendas OFFLINE TEF, remove a
                 * anterior
                 */
                String keyQtde = new StringBuffer().append(
                        linhaTEFOffline.getElemento(0)).append("_").append(
                                linhaTEFOffline.getElemento(2)).append("_").append(
                                        linhaTEFOffline.getElemento(3)).append("_").append(
                                                linhaTEFOffline.getElemento(4)).toString();

                // Moves the quantity counter from the raw offline key to a key built from detForma
                // and lbOffline. Report rows then find their count under the offline label; when
                // no count exists, nothing is moved.
                if (QtdsSaldos.get(keyQtde) != null)
                {
                    String keyQtdeOffline = new StringBuffer().append(
                            linhaTEFOffline.getElemento(0)).append("_").append(
                                    detForma).append("_").append(
                                            linhaTEFOffline.getElemento(3)).append("_").append(
                                                    lbOffline).toString();

                    QtdsSaldos.put(keyQtdeOffline, QtdsSaldos.get(keyQtde));
                    QtdsSaldos.remove(keyQtde);
                }

                listaDetSaldosTEF.add(linhaDetalhamentoOffline);
            }
        }

        CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [FIM]");
            }

    /**
     * 
     * @param dataInicial
     *            Data Inicial do periodo.
     * @param dataFinal
     *            Data Final do periodo.
     * @param codLojas
     *            Lojas do fechamento que serão verificadas.
     * @return retorna TRUE se os dias das lojas estiverem todos fechados, senão
     *         retorna FALSE
     * @throws ExcecaoErroCAD
     */
    private boolean verificaFechamentoLojas(Data dataInicial, Data dataFinal,
            String codLojas[]) throws ExcecaoErroCAD
    {
        boolean diasFechados = true;
        CSIDebug.println("SpGeradorConsulta::verificaFechamentoLoja->INICIO");

        try
        {
            getConcentradorCadastros().getCadastroBancoLogFechamento()
            .beginTransaction(6);

            try
            {
                // The lookup finds something only when it does not throw ExcecaoObjetoInexistente,
                // so reaching the next line means there is at least one "Aberto" day in the range.
                getConcentradorCadastros().getCadastroLogFechamento()
                .buscaPorLojasDatasStatus(codLojas, dataInicial, dataFinal,
                        "Aberto");

                diasFechados = false;
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
                CSIDebug
                .println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->N\u00e3o achou nada");
            }

            // The "Problema" lookup runs only when no open day was found, because a single match
            // of either status already makes the result false.
            if (diasFechados)
            {
                try
                {
                    getConcentradorCadastros().getCadastroLogFechamento()
                    .buscaPorLojasDatasStatus(codLojas, dataInicial,
                            dataFinal,
                            "Problema");

                    diasFechados = false;
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                    CSIDebug
                    .println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->N\u00e3o achou nada");
                }
            }

            // The transaction is committed on both outcomes. Only an ExcecaoCAD rolls it back, and
            // rollback failures are swallowed so the original error is the one rethrown.
            getConcentradorCadastros().getCadastroBancoLogFechamento()
            .commitTransaction();
            return diasFechados; 
        }
        catch (ExcecaoCAD e)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoLogFechamento()
                .rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
    }

    // -------------------------------------------------------------------------
    // ******* REL CREDITO DIGITAL ****** //
    // -------------------------------------------------------------------------

    private void geraConsultaCreditoDigitalCabecalho(
            ParametrosConsultas parametros, SessaoComponente sessao,
            String nomeLoja, String nomeFantasiaLoja, Consulta retorno)
    throws ExcecaoNaoLocal
    {
        ParametrosInternacionalizacao paramInt = sessao
        .getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        try
        {
            LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
            linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_019", locale));
            linhaCabecalho1.incluiElemento(nomeLoja);
            Data objData = new Data();
            String data = paramInt.dataToString(objData);
            String hora = paramInt.horaToString(objData.getHora());
            // The header timestamp is the time the report is generated, as "date - time", not the
            // date being reported on.
            linhaCabecalho1.incluiElemento(new StringBuffer(
                    String.valueOf(data)).append(" - ").append(hora)
                    .toString());
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

            LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_020", locale));
            linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
            linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_004", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

            LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
            linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_001", locale));
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

            LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
            linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_015", locale));
            linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros
                    .getPeriodo().getInicio()));

            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

            LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
            linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_017", locale));
            linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
            linhaCabecalho5.incluiElemento("");

            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

            LinhaConsulta linhaCabConsulta = new LinhaConsulta();

            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_002", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_003", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_CREDITO_DIGITAL_004", locale));

            retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
        }
        catch (ExcecaoStringInvalido e)
        {
            throw new ExcecaoNaoLocal(e);
        }
    }

    public Consulta geraCreditoDigital(ParametrosConsultas parametros,
            SessaoComponente sessao) throws ExcecaoNaoLocal
    {
    	Hashtable valorCartoes = new Hashtable();
        CSIDebug.println("SpGeradorConsulta::geraCreditoDigital() [INICIO]");

        Consulta retorno = new Consulta();

        CSIBigDecimal total = CSIBigDecimal.getZero();

        ParametrosInternacionalizacao paramInt = sessao
        .getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        // ---------------------------------------------------------------------------
        // Periodo (Data) nulo
        if (parametros.getPeriodo() == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12",
                    "", ""), "CONS15"); // PERIODO_NULO
        }
        
        if(parametros.getLojaInicio() == null)
        {
            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
        }
        
        Data data = (Data) parametros.getPeriodo().getInicio();
        String loja = (String) parametros.getLojaInicio();

        String nomeLoja = "";
        String nomeFantasiaLoja = "";
        try
        {
            Loja lj = getLoja(parametros.getLojaInicio());
            nomeLoja = (lj.getNome() != null ? lj.getNome() : "");
            nomeFantasiaLoja = (lj.getNomeFantasia() != null ? lj
                    .getNomeFantasia() : "");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoNaoLocal(e);
        }

        CSIDebug
        .println("SpGeradorConsulta.geraCreditoDigital() [cria as primeiras linhas do cabecalho]");

        parametros.getPeriodo().getInicio();
        parametros.getPeriodo().getFim();
        parametros.getLojaInicio();
        parametros.getOrdenacao();
        CADBancoTransacoes bdTransacoes = null;
        
        try
        {
            geraConsultaCreditoDigitalCabecalho(parametros, sessao, nomeLoja,
                    nomeFantasiaLoja, retorno);
            
            transacoes = getConcentradorCadastrosP2K()
            .getCadastroTransacoesPorLoja(loja);
            bdTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(loja);
            
            // Every catch below rolls back the transaction opened here. If an exception is raised
            // before this line, bdTransacoes may still be null, and the rollback call would then
            // throw NullPointerException from inside the catch.
            bdTransacoes.beginTransaction(6);

            GrupoConsulta corpoConsulta = new GrupoConsulta();

            // Faz a busca
            CSIDebug.println(new StringBuffer(
            "SpGeradorConsulta.geraCreditoDigital() [data] ").append(
                    data).toString());
            CSIDebug.println(new StringBuffer(
            "SpGeradorConsulta.geraCreditoDigital() [loja] ").append(
                    loja).toString());

            List listaInfoPagtos = null;

            // Only payments of type 9 for the single start date are read. The end of the period is
            // never used as a filter.
            listaInfoPagtos = transacoes.buscaInfoPagtoPorLojaDataTipoPagto(
                    loja, data, 9);

            CSIDebug.println(new StringBuffer(
            "SpGeradorConsulta.geraCreditoDigital() [Buscados] ").append(
                    listaInfoPagtos.size()).toString());
            for (int i = 0; i < listaInfoPagtos.size(); i++)
            {
                InformacoesPagamento info = (InformacoesPagamento) listaInfoPagtos
                .get(i);

                CSIBigDecimal valorPagamento = (CSIBigDecimal) info
                .getValorPagamento();

               CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: valorBuscado: ").append(valorPagamento).toString());
               
                // conta quantos pagamentos existem para cada valor
                if (valorCartoes.containsKey(valorPagamento.toString()))
                {
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" exitente!").toString());
                	
                	int quantidade = ((Integer)valorCartoes.get(valorPagamento.toString())).intValue();
                	valorCartoes.remove(valorPagamento.toString());
                	valorCartoes.put(valorPagamento.toString(), new Integer(quantidade + 1));
                	
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" qtd anterior: ").append(quantidade).toString());
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" atualizado!").toString());
                }
                else
                {
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" inexitente!").toString());
                	CSIDebug.println(new StringBuffer("SpGeradorConsulta.geraCreditoDigital():: ").append(valorPagamento).append(" vou colocar pela 1 vez!").toString());
                	valorCartoes.put(valorPagamento.toString(), new Integer(1));
                }
            }
            		
            // The order of Hashtable keys is not defined, so the body rows come out in no
            // particular order of value.
            Enumeration chaves = valorCartoes.keys();
            while(chaves.hasMoreElements())
            {
            	LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
            	
            	// Each key is parsed back into a number and converted to a string again for the
            	// lookup. This relies on toString giving back exactly the original key; if it did
            	// not, get would return null and intValue would throw.
            	CSIBigDecimal valorCartao = new CSIBigDecimal((String)chaves.nextElement());
            	int qtd = ((Integer)valorCartoes.get(valorCartao.toString())).intValue();
            	
            	
            	linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(valorCartao));
            	linhaCorpoConsulta.incluiElemento(qtd + "");
            	
            	// The total for one card value is the value times its count; for example, 25.00
            	// with qtd 3 gives 75.00. The grand total is the sum of these per-value totals.
            	CSIBigDecimal totalCartao = valorCartao.multiply(new CSIBigDecimal(qtd + ""));
            	
            	linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(totalCartao));
            	
            	total = total.add(totalCartao);
            	
            	 CSIDebug.println(new StringBuffer("SpGeradorConsulta::geraCreditoDigital::Valor das vendas: ")
                         .append(total).toString());
            	
            	corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
            }
            
            
            

            CSIDebug.println(new StringBuffer(
                    "SpGeradorConsulta::geraCreditoDigital.getNumeroElementosCorpo(): ")
                    .append(corpoConsulta.getNumeroElementosCorpo()).toString());

            for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo(); i++)
                retorno.incluiElementoCorpoConsulta(corpoConsulta
                        .getElementoCorpo(i));

            // -----------------------------------------------------------------------
            // total Geral
            if (!total.equals(CSIBigDecimal.getZero()))
            {
                LinhaConsulta linhaRodape = new LinhaConsulta();

                linhaRodape.incluiElemento("");
                linhaRodape.incluiElemento(MensagensConsultas.getDescricao(
                        "REL_GERAL_RODAPE_001", locale));
                linhaRodape.incluiElemento(paramInt
                        .numeroToString(total));

                retorno.incluiLinhaRodapeConsulta(linhaRodape);
            }
            bdTransacoes.commitTransaction();
        }
        catch (ArithmeticException e)
        {
            e.printStackTrace();
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ArithmeticException Stack Trace]");
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                    "CONS10", e), "CONS10", "", "");
        }
        catch (ExcecaoStringInvalido e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(e);
        }
        catch (ExcecaoCAD e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                    "EX19", e), "CONS10");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(e, "CONS19", "", "");
        }
        catch (ExcecaoNaoLocal e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                bdTransacoes.rollbackTransaction();
            }
            catch (ExcecaoCAD ignorada)
            {
            }
            CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [ROOLBACK]");
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                    "EX19", e), "CONS10");
        }

        CSIDebug.println("SpGeradorConsulta.geraCreditoDigital() [FIM]");
        return retorno;
    }

	/**
	* Gera a consulta de cartoes pre-pagos da loja na data inicial do periodo,
	* agrupando as quantidades por valor unitario de cartao.
	*
	* @param parametros			Parametros da consulta (periodo e loja)
	* @param sessao				Informacoes de identificacao e senha de autenticacao
	*/
	public Consulta geraCartaoPrePago(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal{

		java.util.Hashtable valorCartoes = new java.util.Hashtable();
		
		CSIDebug.println("SpGeradorConsulta::geraCartaoPrePago() [INICIO]");

		Consulta retorno = new Consulta();		
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
				

		// The period is required because only its start date is used to select the payments and to
		// fill the header.
		if (parametros.getPeriodo() == null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		
		
		// The store code selects both the store record and the per-store transaction repositories.
		if (parametros.getLojaInicio() == null){
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		
		// Only the start of the period is queried; the end date is never used for filtering.
		Data data = parametros.getPeriodo().getInicio();
		String loja = parametros.getLojaInicio();
		
		// Nome e nome fantasia da loja para o cabecalho
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		
		try{
			com.fensaro.info.estruturaEmpresa.Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = lj.getNome() != null ? lj.getNome() : "";
			nomeFantasiaLoja = lj.getNomeFantasia() != null ? lj.getNomeFantasia() : "" ;
		}catch(ExcecaoObjetoInexistente e){
			// An unknown store stops the query before any transaction is opened, so no rollback is
			// needed here.
			throw new ExcecaoNaoLocal(e);
		}
		
		
		CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [cria as primeiras linhas do cabecalho]");
		/*************************
		 ******** CABECALHO *********
		 *************************/
		parametros.getPeriodo().getInicio();
		parametros.getPeriodo().getFim();
		loja = parametros.getLojaInicio();
		parametros.getOrdenacao();
		
		CADBancoTransacoes bdTransacoes = null;
		
		try{
			// The header is built inside the transactional try block, so its failures also take
			// the rollback path.
			geraConsultaCartaoPrePagoCabecalho(parametros,sessao,nomeLoja,nomeFantasiaLoja,retorno);
		
			// The repository is kept in a field, so concurrent calls on the same instance share
			// it.
			transacoes =  getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(loja);
			bdTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(loja);
			// Every path that leaves this try block after this point either commits or rolls back.
			// The rollback handlers below assume bdTransacoes has already been obtained.
			bdTransacoes.beginTransaction(6);
			
			/*************************
			 ************ CORPO ********
			 *************************/
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [data] " + data);
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [loja] " + loja);
			
	    	java.util.List listaInfoPagtos = null;
	    	
	    	// The payment type is fixed at 5 for this query. The payments are read on the start
	    	// date only.
	    	listaInfoPagtos = transacoes.buscaInfoPagtoPorLojaDataTipoPagto(
	    				loja,data,5
	    		);
	    	
	    	CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [Buscados] " + listaInfoPagtos.size());

	    	for (int i = 0; i < listaInfoPagtos.size(); i++) {
				InformacoesPagamento info = (InformacoesPagamento)listaInfoPagtos.get(i);				
	    			CSIBigDecimal valorPagamento = info.getValorPagamento();
	    			String quant = info.getNumeroDoc();
	    			// Each record's total is split by its document number taken as a card count,
	    			// giving the unit card value at scale 4. Example: 150.00 over "3" gives
	    			// 50.0000. A count of "0" or a non-numeric value aborts the query through the
	    			// catch blocks below.
	    			CSIBigDecimal valorDividido =valorPagamento.divide(new CSIBigDecimal(quant),4);
	    			
	    			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: valorBuscado: "+valorPagamento);
	    			
	    			// The map is keyed by the string form of the unit value, so amounts that
	    			// differ only in scale would form separate rows. Division at a fixed scale of
	    			// 4 keeps all keys in the same form.
	    			if (valorCartoes.containsKey(valorDividido.toString())){
	    				CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" exitente!");
	    				int quantidade = ((Integer) valorCartoes.get(valorDividido.toString())).intValue();
	    				// The count is accumulated per unit value. Example: two records of 50.0000
	    				// with "2" and "3" cards give one row with 5 cards.
	    				quantidade +=Integer.parseInt(quant);
	    				// Hashtable.put would already replace the old value; removing first
	    				// changes nothing in the result.
	    				valorCartoes.remove(valorDividido.toString());
	    				valorCartoes.put(valorDividido.toString(),new Integer(quantidade));
	    				CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" qtd anterior: "+quantidade);
	    				CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" atualizado!");
	    				}
	    			else{
						CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" inexitente!");
						CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" vou colocar pela 1 vez!");
						CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago()::quantidade" +quant);
						// The first record for a unit value stores its document number parsed as
						// an Integer. A non-numeric value throws NumberFormatException, which goes
						// to the generic Exception handler.
						valorCartoes.put(valorDividido.toString(),new Integer(quant));
					}
				
	    	}

	    	// Hashtable enumeration order is not defined, so body rows appear in no guaranteed
	    	// order of card value.
	    	Enumeration chaves = valorCartoes.keys();
	    	while(chaves.hasMoreElements()){

	    		LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
		    		
	  			// The key is turned back into a number and its toString is used for the lookup.
	  			// This only finds the entry while the round trip returns the same string that was
	  			// stored.
	  			CSIBigDecimal valorCartao = new CSIBigDecimal((String)chaves.nextElement());
	      			int qtd = ((Integer) valorCartoes.get(valorCartao.toString())).intValue();
					linhaCorpoConsulta.incluiElemento("Cartão valor " + paramInt.numeroToString(valorCartao));
					linhaCorpoConsulta.incluiElemento(qtd + "");
					// The row total is the unit value times the summed quantity, for example
					// 50.0000 x 5 = 250.0000. The grand total is the sum of these row totals.
					CSIBigDecimal totalCartao = valorCartao.multiply(new CSIBigDecimal(qtd + ""));
		    		linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(totalCartao));
					
					total = total.add(totalCartao);
	
	      			CSIDebug.println("SpGeradorConsulta::geraCartaoPrePago::Valor das vendas: "+ total);
					corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
	    		}
			
	    	   	CSIDebug.println("SpGeradorConsulta::geraCartaoPrePago.getNumeroElementosCorpo(): "+corpoConsulta.getNumeroElementosCorpo());
				for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo(); i++) {
					retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
				}	    
			
	    	
			/*************************
			 ************ RODAPE *******
			 *************************/
			if (!total.equals(CSIBigDecimal.getZero())){
				LinhaConsulta linhaRodape = new LinhaConsulta();
				linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001",locale));
				linhaRodape.incluiElemento(paramInt.numeroToString(total));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
			}
	
			bdTransacoes.commitTransaction();
		}catch(java.lang.ArithmeticException e){
			e.printStackTrace();
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ArithmeticException Stack Trace]");
			e.printStackTrace();
			try {
				// If the failure happened before bdTransacoes was assigned, this call throws
				// NullPointerException, which hides the original exception.
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS10",e),"CONS10","","");		
		}catch(ExcecaoStringInvalido e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e);		
		}catch(ExcecaoCAD e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS10");		
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e,"CONS19","","");		
		}catch(ExcecaoNaoLocal e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			// An ExcecaoNaoLocal is rethrown unchanged after the rollback so its original message
			// code is kept. The other handlers wrap the exception with their own codes.
			throw e;		
		}catch(Exception e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS10");		
		}


	CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [FIM]");

	return retorno;

	}

	/**
	 * Este metodo monta o cabecalho da consulta de CartaoPrePagos.
	 * 
	 * @param parametros
	 * @param sessao
	 * @param nomeLoja
	 * @param nomeFantasiaLoja
	 * @param retorno
	 * @throws ExcecaoNaoLocal
	 */
	private void geraConsultaCartaoPrePagoCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja, String nomeFantasiaLoja, Consulta retorno) throws ExcecaoNaoLocal {
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		try {
			/*************************
			 ******** CABECALHO *********
			 *************************/
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
			linhaCabecalho1.incluiElemento(nomeLoja);
			// A new Data is taken as the report's generation timestamp.
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());
			linhaCabecalho1.incluiElemento(data + " - " + hora );
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
			
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_001",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			
			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015",locale));
			linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017",locale));
			// This assumes the session always has a user; a missing user would fail with
			// NullPointerException.
			linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);
			
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_002",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_003",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_004",locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
	} catch (ExcecaoStringInvalido e) {
		throw new ExcecaoNaoLocal(e);
	}
	
	}

	/**
	 * Este metodo monta o cabecalho da consulta de NetLock.
	 * @param parametros
	 * @param sessao
	 * @param nomeLoja
	 * @param nomeFantasiaLoja
	 * @param retorno
	 * @throws ExcecaoNaoLocal
	 */
	private void geraConsultaNetLockCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja, String nomeFantasiaLoja, Consulta retorno)throws ExcecaoNaoLocal{
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		try {
			/*************************
			 ******** CABECALHO *********
			 *************************/
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
			linhaCabecalho1.incluiElemento(nomeLoja);
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());
			linhaCabecalho1.incluiElemento(data + " - " + hora );
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
			
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_001",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			
			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015",locale));
			linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017",locale));
			linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);
			
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_002",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_003",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_004",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_005",locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
	
	} catch (ExcecaoStringInvalido e) {
		throw new ExcecaoNaoLocal(e);
	}
	
	}

	/**
	 * Método: Gera relátorio de consulta de pagamentos via Net Lock
	 * 
	 * @param parametros
	 * @param sessao
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraNetLock(
		ParametrosConsultas parametros,
		SessaoComponente sessao)
		throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta::geraNetLock() [INICIO]");
		Consulta retorno = new Consulta();
		CSIBigDecimal total = CSIBigDecimal.getZero();
		ParametrosInternacionalizacao paramInt =
			sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		// Verifica se os parâmetros necessários estão todos preenchidos
		if (parametros.getPeriodo() == null)
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("DA12", "", ""),
				"CONS15");
		if (parametros.getLojaInicio() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		// Only the start of the period is used for the search; the period end read below is never
		// applied, so the report always covers a single day.
		Data data = parametros.getPeriodo().getInicio();
		String codLoja =
			parametros.getLojaInicio();
		// Empty strings let the header be built even when the store has no name or trade name.
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		try {
			// A store code that does not exist is rethrown at once, before any database
			// transaction is opened, so no rollback is needed here.
			Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = (lj.getNome() != null ? lj.getNome() : "");
			nomeFantasiaLoja =
				(lj.getNomeFantasia() != null ? lj.getNomeFantasia() : "");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		// Adiciona as primeiras linhas do cabecalho
		CSIDebug.println(
			"SpGeradorConsulta.geraNetLock() [cria as primeiras linhas do cabecalho]");
		Data dataInicial = parametros.getPeriodo().getInicio();
		Data dataFinal = parametros.getPeriodo().getFim();
		String loja = parametros.getLojaInicio();
		parametros.getOrdenacao();
		CADBancoTransacoes bdTransacoes = null;
		try {
			geraConsultaNetLockCabecalho(
				parametros,
				sessao,
				nomeLoja,
				nomeFantasiaLoja,
				retorno);
			transacoes = getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(loja);
			bdTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(loja);
			// The transaction is opened only after the header is built; a failure while building
			// the header reaches the catch blocks with bdTransacoes still null, hence the null
			// checks before rollback.
			bdTransacoes.beginTransaction(6);
			// Cria o corpo da consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [data] " + data);
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [loja] " + loja);
			Collection listaInfoPagtos = null;
			listaInfoPagtos =
				transacoes.buscaTransacoesPorLojaEntreDatas(
					loja,
					data,
					data);
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [Buscados] "
					+ listaInfoPagtos.size());
			Iterator it = listaInfoPagtos.iterator();
			while (it.hasNext()) { // repete para todos os registros de pagamentos
				// Extrai uma transacao
				Transacao trans = (Transacao) it.next();
				// Cancelled payments and non-payment transactions are skipped; the status check
				// ignores case, so "CANCELADA" is also excluded.
				if (trans instanceof TransacaoPagamento &&
					!trans.getStatus().equalsIgnoreCase(
						"cancelada")) {
						TransacaoPagamento transPag = (TransacaoPagamento)trans;
						for (Enumeration enumeration = transPag.getInfoPagamentos().elementos(); enumeration.hasMoreElements();)
						{
					InformacoesPagamento info = (InformacoesPagamento)enumeration.nextElement();
					// Only payment entries of type 18 become rows. A transaction with several type
					// 18 entries yields one row per entry, each with the same transaction and PDV
					// numbers.
					if (info.getTipoPagamento() == 18) 
					{
						// Cria uma nova linha
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				linhaCorpoConsulta.incluiElemento(trans.getNumero() + "");
				linhaCorpoConsulta.incluiElemento(trans.getNumeroPDV());
				linhaCorpoConsulta.incluiElemento(info.getNumeroCliente());
				linhaCorpoConsulta.incluiElemento(
					paramInt.numeroToString(info.getValorPagamento()));
				// The total sums only the listed entries, e.g. entries of 10.00 and 5.50 give a
				// footer of 15.50.
				total = total.add(info.getValorPagamento());
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
		}            
			}
			} // fim do while que percorre a colecao de transacoes
			CSIDebug.println(
				"SpGeradorConsulta::geraNetLock.getNumeroElementosCorpo(): "
					+ corpoConsulta.getNumeroElementosCorpo());
			// Inclui o corpo da consultas na resposta
			for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo();
				i++) {
				retorno.incluiElementoCorpoConsulta(
					corpoConsulta.getElementoCorpo(i));
			}
			// The footer is added only when the total is non-zero, so an empty report, or one
			// whose amounts cancel out to zero, has no total line.
			if (!total.equals(CSIBigDecimal.getZero())) {
				LinhaConsulta linhaRodape = new LinhaConsulta();
				// Two blank cells keep the label and total aligned under the customer and amount
				// columns of the body rows.
				linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_GERAL_RODAPE_001",
						locale));
				linhaRodape.incluiElemento(
					paramInt.numeroToString(total));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
			}
			// The transaction only wraps reads, so the commit ends it without changing data; every
			// failure path rolls back instead.
			bdTransacoes.commitTransaction();
		} catch (ArithmeticException e) {
			e.printStackTrace();
			// Imprime na saida de depuracao
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [ArithmeticException Stack Trace]");
			e.printStackTrace();
			// A rollback failure is ignored so that the original error is the one reported to the
			// caller.
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS10", e), "CONS10", "", "");
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoCAD e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("EX19", e),
				"CONS10");
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e, "CONS19", "", "");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("EX19", e),
				"CONS10");
		}
		CSIDebug.println("SpGeradorConsulta.geraNetLock() [FIM]");
		return retorno;
	}
}
