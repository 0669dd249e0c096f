/*
 * Maps each report template path declared here as a public constant to a URL found on the
 * classpath. A static initializer reflects over the class's public fields and passes each string
 * value to inicializarPropriedades. That method looks the resource up through up to three loaders
 * and stores the result in a map keyed by the path, which getURLRelatorio then reads. Adding a
 * public static String constant is enough to register a report, since the initializer visits every
 * public field.
 */
package com.fensaro.components.sp.web.relatorio;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ConstantesRelatorio {

	public static final String RELATORIO_RDM_EMITIDOS = "/relatorioRDMEmitidos.jasper";
	public static final String FLASH_POR_SERVICO_TIPO_RECEBIMENTO = "/flashPorServicoTipoRecebimento.jasper";
	public static final String FLASH_POR_SERVICO_QUANTIDADE = "/flashPorServicoQuantidade.jasper";
	public static final String RELATORIO_RSP_ANALITICO_OPERADOR = "/relatorioRSPEmitidosAnaliticoPorOperador.jasper";
	public static final String RELATORIO_RSP_ANALITICO_SECAO = "/relatorioRSPEmitidosAnaliticoPorSecao.jasper";
	public static final String RELATORIO_RSP_SINTETICO_SECAO = "/relatorioRSPEmitidosSinteticoPorSecao.jasper";
	public static final String RELATORIO_RSP_SINTETICO_MOTIVO = "/relatorioRSPEmitidosSinteticoPorMotivo.jasper";
	public static final String RELATORIO_RSP_SINTETICO_OPERADOR = "/relatorioRSPEmitidosSinteticoPorOperador.jasper";
	public static final String RELATORIO_RDM_EMITIDOS_VALOR = "/relatorioRDMEmitidosValor.jasper";
	public static final String RELATORIO_STATUS_NOTA = "/relatorioStatusNota.jasper";
	public static final String RELATORIO_STATUS_NOTA_ITEM = "/relatorioStatusNotaItem.jasper";
	public static final String RELATORIO_RDM_EMITIDOS_DATA = "/relatorioRDMEmitidosData.jasper";
	public static final String RELATORIO_RDM_EMITIDOS_AUTORIZADOR = "/relatorioRDMEmitidosAutorizador.jasper";
	public static final String RELATORIO_RDM_EMITIDOS_OPERADOR = "/relatorioRDMEmitidosOperador.jasper";

	public static final String RELATORIO_RCC_EMITIDOS_AGRUPADO_LOJA = "/relatorioRCCEmitidosAgrupadoPorLoja.jasper";
	public static final String RELATORIO_RCC_EMITIDOS_AGRUPADO_OPERADOR = "/relatorioRCCEmitidosAgrupadoPorOperador.jasper";
	public static final String RELATORIO_RCC_EMITIDOS_AGRUPADO_AUTORIZADOR = "/relatorioRCCEmitidosAgrupadoPorAutorizador.jasper";
	public static final String RELATORIO_RCC_EMITIDOS_AGRUPADO_MOTIVO = "/relatorioRCCEmitidosAgrupadoPorMotivo.jasper";
	public static final String RELATORIO_RCC_EMITIDOS_SINTETICO_ORDEM_QUANTIDADE = "/relatorioRCCEmitidosSinteticoOrdemQuantidade.jasper";
	public static final String RELATORIO_RCC_EMITIDOS_SINTETICO_ORDEM_VALOR = "/relatorioRCCEmitidosSinteticoOrdemValor.jasper";
	public static final String RELATORIO_RPEM_ANALITICO_ORDEM_MERCADOLOGICO_ALFABETICA = "/relatorioRPEMOrdemMercadologico.jasper";
	public static final String RELATORIO_RPEM_ANALITICO_ORDEM_PRODUTO_ALFABETICA = "/relatorioRPEMOrdemProduto.jasper";
	public static final String RELATORIO_RFH_RESUMO_PEDIDOS_FAIXA_HORARIA = "/relatorioPedidosPorFaixaHoraria.jasper";
	public static final String RELATORIO_CONSISTENCIA_DAS_VENDAS = "/relatorioConsistenciaVendas.jasper";
	public static final String RELATORIO_CONSISTENCIA_DAS_OPERACOES = "/relatorioConsistenciaOperacoes.jasper";
	public static final String RELATORIO_FECHAMENTO_MANUAL = "/fechamentoManual.jasper";
	public static final String RELATORIO_SINTETICO_VENDAS_DESCONTO = "/relatorioSinteticoVendasComDesconto.jasper";
	public static final String RELATORIO_SINTETICO_RANKING_VENDEDORES_GARANTIAS_POR_LOJA = "/relatorioRankingVendedoresGarantiasSinteticoPorLoja.jasper";
	public static final String RELATORIO_ANALITICO_RANKING_VENDEDORES_GARANTIAS_POR_LOJA = "/relatorioRankingVendedoresGarantiasAnaliticoPorLoja.jasper";
	public static final String RELATORIO_SINTETICO_RANKING_VENDEDORES_GARANTIAS_GERAL = "/relatorioRankingVendedoresGarantiasSinteticoGeral.jasper";
	public static final String RELATORIO_ANALITICO_RANKING_VENDEDORES_GARANTIAS_GERAL = "/relatorioRankingVendedoresGarantiasAnaliticoGeral.jasper";
	public static final String RELATORIO_SINTETICO_RANKING_LOJAS_GARANTIAS = "/relatorioRankingLojasGarantiasSintetico.jasper";
	public static final String RELATORIO_ANALITICO_RANKING_LOJAS_GARANTIAS = "/relatorioRankingLojasGarantiasAnalitico.jasper";

	/**
	 * Filled during class initialization; an entry can hold a null URL when no lookup found the
	 * resource.
	 */
	private static Map relatorios = new HashMap();

	/*** Inicializa ao final, quando todos os objetos static ja foram inicializados ***/
	static { 
				
		// Runs after relatorios is initialized, because static initializers execute in textual
		// order. getFields returns only public fields, so the private map and the package-private
		// class field are not visited, and each visited field must hold a String or the cast below
		// fails. Class.forName on the class being initialized returns it without starting
		// initialization again.
		Field[] campos = 
			(ConstantesRelatorio.classeConstantesRelatorio == null ? 
		     classeConstantesRelatorio = carregaClasse("com.fensaro.components.sp.web.relatorio.ConstantesRelatorio") : 
		     ConstantesRelatorio.classeConstantesRelatorio).getFields();
		for(int i=0; i < campos.length; i++) {
			Field campo = campos[i];
			try {
				if (!campo.getName().equals("relatorios"))
					inicializarPropriedades((String)campo.get(null));
			} catch(IllegalAccessException e) {
				e.printStackTrace();
				// An exception escaping a static initializer surfaces as
				// ExceptionInInitializerError when the class is first used.
				throw new IllegalArgumentException();
			}
		}
	}
	
	/**
	 * Takes one of the path constants: for example, RELATORIO_STATUS_NOTA returns the URL stored
	 * under "/relatorioStatusNota.jasper". It returns null for a name never registered or whose
	 * resource was not found.
	 */
	public static URL getURLRelatorio(String nomeRelatorio){
		return (URL)relatorios.get(nomeRelatorio);
	}
	
	/**
	 * Public, so other code can register a further path after class loading; calling it again for
	 * the same name overwrites the earlier URL.
	 */
	public static void inicializarPropriedades(String nomeArquivo)
	{
		try {
			// Lookups go from the system class loader, to this class's loader, to
			// Class.getResource, each tried only when the previous one returned null.
			// Class.getResource treats the leading slash of these names as the classpath root.
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();
			URL url = classLoader.getResource(nomeArquivo); 
			if (url == null)
				url = (classeConstantesRelatorio == null ?
						classeConstantesRelatorio = carregaClasse("com.fensaro.components.sp.web.relatorio.ConstantesRelatorio") : 
						classeConstantesRelatorio).getClassLoader().getResource(nomeArquivo);
			if (url == null)
				url = (classeConstantesRelatorio == null ?
						classeConstantesRelatorio = carregaClasse("com.fensaro.components.sp.web.relatorio.ConstantesRelatorio") : 
						classeConstantesRelatorio).getResource(nomeArquivo);
			// Stores the key even when all three lookups failed, leaving a null value.
			relatorios.put(nomeArquivo,url);
		} catch(Exception ex) {
			// A failure is printed and swallowed, so that path gets no entry and the remaining
			// constants still register.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Caches the Class object, assigned on first need by the conditional expressions above and
	 * null until then.
	 */
	static Class classeConstantesRelatorio;
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so callers need no checked
	 * handling.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
