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

}
