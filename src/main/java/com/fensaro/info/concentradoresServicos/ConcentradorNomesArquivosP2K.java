/*
 * Builds configuration file names by joining a registered base name with a registered extension.
 * Anything outside the two whitelists is rejected with ExcecaoLocal. The public constants supply
 * the accepted spellings. getNomeArquivo checks the name against arquivosRegistrados first and the
 * extension against extensoesRegistradas second, so an invalid name is reported even when the
 * extension is also invalid. Holds no mutable state.
 */
package com.fensaro.info.concentradoresServicos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ConcentradorNomesArquivosP2K {

	public static final String PARAM_GERAIS_P2K = "parametrosGeraisP2K";
	public static final String EXTENSAO_PROPERTIES = ".properties";
	public static final String EXTENSAO_ZIP = ".zip";
	public static final String PARAM_INTEGRADOR_PEDIDO = "parametrosIntegradorPedido";
	public static final String PARAM_SERVICOS_P2K = "servicosP2K";
	public static final String PRODUTOS_TECLAS_RAPIDAS = "produtosTeclasRapidas";
	public static final String CARTAO_PRE_PAGO = "cartaoPrePago";	
	public static final String LOCAIS_IMPRESSAO = "locaisImpressao";
	public static final String PONTOS_CONTAGEM = "pontosContagem";
	public static final String VELOCIDADES_IMPRESSAO = "velocidadesImpressao";
	public static final String PARAMETROS_GERAIS_PDV = "parametrosGeraisPDV";
	public static final String PARAM_WEBSERVICE = "webservice";
	public static final String PARAM_VENDAS_DIARIAS = "parametrosVendasDiarias";	
	public static final String PARAM_GERAIS = "parametrosGerais";
	
	public static final String TEMPLATES_SQL_SP = "templatesSQLSP";
	public static final String PARAMETROS_CONSULTA_CONTINGENCIA = "parametrosConsultaContingencia";
	public static final String PARAM_GERAIS_SEGURANCA = "parametrosGeraisSeguranca";
	
	public static final String CONFIG_INTEGRACAO = "configuracoesIntegracao";
	public static final String OPERACOES = "operacoes";
	public static final String OPERACOES_CTRL_ECF = "operacoesCTRLECF";
	public static final String VENCIMENTOS_OFF = "vencimentosOff";
	public static final String VENCIMENTO_PULA_CICLO = "vencimentoPulaCiclo";
	public static final String BIN_CARTAO_ALTSA = "binCartaoAltsa";
	public static final String AUTORIZADORA_CARTAO_ALTSA = "autorizadoraCartaoAltsa";
	public static final String OPERACOES_ESTACAO_TROCA = "operacoes_ET";
	public static final String OPERACOES_CAIXA_FINANCEIRO = "operacoes_CF";
	public static final String OPERACOES_EM_LACRACAO = "operacoesEmLacracao";
	public static final String OPERACOES_OPERADOR_BLOQUEADO = "operacoesOperadorBloqueado";
	public static final String OPERACOES_PDV_SEM_ECF = "operacoes_sem_ECF";
	public static final String OPERACOES_ANULACAO = "operacoesAnulacao";
	public static final String INDICE_PARCELAMENTO = "indiceParcelamento";
	
	public static final String EMULADOR_IMPRESSORA = "EmuladorImpressora";
	
	/**
	 * Whitelist of base names accepted by getNomeArquivo. PARAM_WEBSERVICE,
	 * PARAM_GERAIS_SEGURANCA, CONFIG_INTEGRACAO and EMULADOR_IMPRESSORA are not listed, so passing
	 * them raises ExcecaoLocal. A new file name must have its constant added here as well.
	 */
	private static final String arquivosRegistrados[] = 
	{
		PARAM_GERAIS_P2K,
		PARAM_INTEGRADOR_PEDIDO,
		PARAM_SERVICOS_P2K,
		PRODUTOS_TECLAS_RAPIDAS,
		CARTAO_PRE_PAGO,
		LOCAIS_IMPRESSAO,
		PONTOS_CONTAGEM,
		VELOCIDADES_IMPRESSAO,
		PARAMETROS_GERAIS_PDV,
		PARAM_VENDAS_DIARIAS,		
		PARAM_GERAIS,
		TEMPLATES_SQL_SP,
		PARAMETROS_CONSULTA_CONTINGENCIA,
		OPERACOES,
		VENCIMENTOS_OFF,
		OPERACOES_EM_LACRACAO,
		OPERACOES_OPERADOR_BLOQUEADO,
		OPERACOES_CTRL_ECF,
		OPERACOES_CAIXA_FINANCEIRO,
		OPERACOES_ESTACAO_TROCA,
		OPERACOES_ANULACAO,
		VENCIMENTO_PULA_CICLO,
		BIN_CARTAO_ALTSA,
		INDICE_PARCELAMENTO,
		OPERACOES_PDV_SEM_ECF,
		AUTORIZADORA_CARTAO_ALTSA
	};
	
	/**
	 * Extensions carry their leading dot, so "properties" without it is rejected while
	 * ".properties" passes.
	 */
	private static final String [] extensoesRegistradas =
	{
		EXTENSAO_PROPERTIES,
		EXTENSAO_ZIP
	};
	
	/**
	 * Example: getNomeArquivo(OPERACOES, EXTENSAO_ZIP) returns "operacoes.zip". Matching uses
	 * String.equals, so it is exact and case-sensitive. A null argument matches nothing and ends
	 * in an ExcecaoLocal whose message shows 'null'.
	 */
	public static String getNomeArquivo(String nomeArquivo, String extensao)
		throws ExcecaoLocal
	{
		String nomeFinalArq = null;
		String extensaoFinal = null;
		
		for(int i=0; i<arquivosRegistrados.length; i++)
		{
			if(arquivosRegistrados[i].equals(nomeArquivo))
			{
				nomeFinalArq = arquivosRegistrados[i];
				break;
			}
		}
		
		// Reached when the scan found no equal entry, including for null or empty input.
		if(nomeFinalArq == null)
		{
			throw new ExcecaoLocal("Nome Arquivo invalido:: '"+nomeArquivo+"'");
		}
		
		for(int i=0; i<extensoesRegistradas.length; i++)
		{
			if(extensoesRegistradas[i].equals(extensao))
			{
				extensaoFinal = extensoesRegistradas[i];
				break;
			}
		}
		
		if(extensaoFinal == null)
		{
			throw new ExcecaoLocal("Nome Extensao invalido:: '"+extensao+"'");
		}
		
		return(nomeFinalArq+extensaoFinal);
	}

	/**
	 * Demonstration entry point: prints the name built from PARAM_GERAIS_P2K and
	 * EXTENSAO_PROPERTIES, parametrosGeraisP2K.properties, or the stack trace if validation fails.
	 */
	public static void main(String[] args) 
	{
		try
		{
			String nomeFinal = getNomeArquivo(PARAM_GERAIS_P2K,EXTENSAO_PROPERTIES);
			System.out.println("Nome do arquivo -> '"+nomeFinal+"'");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
