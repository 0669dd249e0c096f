/*
 * Defines shared constants for the report queries: an integer code for each report, a lookup table
 * from each code to a base output file name, three file extensions, and a long series of text keys
 * whose values equal their own names. The table is created and filled once, when the class is
 * first initialized, so it is complete before other code reads it. A reader looks up a code boxed
 * as an Integer, casts the result to String and can append one of the extensions to get a full
 * file name. Every member is static, and the class is abstract, so it is used only through its
 * name.
 */
package com.fensaro.services.consultas;

import java.util.Hashtable;

/**
 * Declared abstract and holding only static members, so no instance is ever needed; every member
 * is reached as ConstantesConsultas.NAME.
 */
public abstract class ConstantesConsultas {

	/**
	 * Integer codes identifying each report query. Across this group and the next, each value from
	 * 1 to 31 is used exactly once, so a new code needs an unused number such as 32. Reusing a
	 * number would make two reports share one file-name entry in NOMES_ARQUIVOS below. Java treats
	 * these as constant variables, so classes that read them keep the value they were compiled
	 * with until they are recompiled, and the codes can serve as switch case labels.
	 */
	public static final int MOVIMENTACAO_FINANCEIRA = 29;
	public static final int DIFS_REGISTRADO_COLETADO = 27;
	public static final int REGISTROS_INDEVIDOS = 26;
	public static final int NET_LOCK = 28;
	public static final int CREDITO_LISTA_CASAMENTO = 30;
	/**
	 * CADASTRO_ECF holds 31, the highest code in use, so the next free number is 32.
	 */
	public static final int CADASTRO_ECF = 31;
	
	/**
	 * Codes 1 to 25 follow. Declaration order is not numeric order: 23 and 24 are declared before
	 * 21 and 22. When looking for a free number, read the values, not the positions.
	 */
	public static final int VENDAS_FAIXA_HORARIA = 1;
	public static final int ABC_VENDAS_PRODUTOS = 2;
	public static final int SINTETICO_VENDAS_PRODUTO = 3;
	public static final int DEMONST_GERAL_VENDAS = 4;
	public static final int CONSOLIDACAO_MOVTO_LOJA = 5;
	public static final int CONSISTENCIA_VENDAS = 6;
	public static final int LISTAGEM_POR_COMPONENTE = 7;
	public static final int LISTAGEM_LOG_VENDAS = 8;
	public static final int CONSULTA_GERENCIAL_RECEBIMENTOS = 9;
	public static final int MAPA_RESUMO_ECF = 10;
	public static final int RESULTADO_SDI = 11;
	public static final int GRAFICO_GERENCIAL_RECEBIMENTOS = 12;
	public static final int PROCESSAMENTO_LOTE = 13;
	public static final int BORDERO_RECEBIMENTO_DEPOSITO = 14;
	public static final int SALDO_FINANCEIRO = 15;
	public static final int PRESTACAO_CONTAS = 16;
	public static final int PROD_PRECOS_ALTERADOS = 17;
	public static final int DEMONST_VENDAS_VENDEDOR = 18;
	public static final int CREDITO_DIGITAL = 19;
	public static final int CARTAO_PRE_PAGO = 20;
	public static final int ACOMP_PRODUTIVIDADE = 23;
	public static final int CANCELAMENTO_VENDAS = 24;
	/**
	 * LOG_CAIXA_CAIXA (21) and PERFORMANCE_OPERADOR (22) fill the gap left between 20 and 23
	 * above, so the numbers 1 to 25 have no holes.
	 */
	public static final int LOG_CAIXA_CAIXA = 21;
	public static final int PERFORMANCE_OPERADOR = 22;
	public static final int PRODUTOS_PESO_VARIAVEL = 25;
	/**
	 * File-name extensions, each with its leading dot. Appending one directly to a base name from
	 * NOMES_ARQUIVOS needs no separator: code 1 with EXTENSAO_PDF gives "vendasFaixaHoraria" +
	 * ".pdf" = "vendasFaixaHoraria.pdf", and code 31 with EXTENSAO_XML gives "cadastroECF.xml".
	 */
	public static final String EXTENSAO_XML = ".xml";
	public static final String EXTENSAO_PDF = ".pdf";
	public static final String EXTENSAO_PS  = ".ps";
	/**
	 * Maps each report code, boxed as an Integer, to a base file name without extension. The raw
	 * Hashtable returns Object from get, so readers cast to String. Any Integer with the same
	 * value finds the entry, because matching uses equals and hashCode rather than object
	 * identity. A key of another type, such as Long or String, returns null, and Hashtable throws
	 * NullPointerException for a null key or value. The final modifier fixes only the reference,
	 * so put and remove still change the shared contents seen by every reader.
	 */
	public static final Hashtable NOMES_ARQUIVOS = new Hashtable();
	static {
		// Filled by the static initializer right after the table is created above. Each put uses
		// the code constant rather than a literal number, so a key always equals the current value
		// of its code. Hashtable keeps no insertion order, so the order of these calls has no
		// effect on lookups.
		NOMES_ARQUIVOS.put(new Integer(VENDAS_FAIXA_HORARIA), "vendasFaixaHoraria");
		NOMES_ARQUIVOS.put(new Integer(ABC_VENDAS_PRODUTOS), "abcVendasProdutos");
		NOMES_ARQUIVOS.put(new Integer(SINTETICO_VENDAS_PRODUTO), "sinteticoVendasProdutos");
		NOMES_ARQUIVOS.put(new Integer(DEMONST_GERAL_VENDAS), "demonstrativoGeralVendas");
		NOMES_ARQUIVOS.put(new Integer(CONSOLIDACAO_MOVTO_LOJA), "consolidacaoMovtoLoja");
		NOMES_ARQUIVOS.put(new Integer(CONSISTENCIA_VENDAS), "consistenciaVendas");
		NOMES_ARQUIVOS.put(new Integer(LISTAGEM_POR_COMPONENTE), "listagemPorComponente");
		NOMES_ARQUIVOS.put(new Integer(LISTAGEM_LOG_VENDAS), "listagemLogVendas");
		NOMES_ARQUIVOS.put(new Integer(CONSULTA_GERENCIAL_RECEBIMENTOS), "consultaGerencialRecebimentos");
		NOMES_ARQUIVOS.put(new Integer(MAPA_RESUMO_ECF), "mapaResumoECF");
		// Base names are stored exactly as written. This one and the names for PROCESSAMENTO_LOTE,
		// SALDO_FINANCEIRO and PRESTACAO_CONTAS start with a capital letter, while the rest start
		// lowercase. On a case-sensitive file system that case carries into the resulting file
		// name.
		NOMES_ARQUIVOS.put(new Integer(RESULTADO_SDI), "ResultadoSDI");
		NOMES_ARQUIVOS.put(new Integer(GRAFICO_GERENCIAL_RECEBIMENTOS), "graficoGerencialRecebimentos");
		// A base name need not echo its constant: PROCESSAMENTO_LOTE maps to "ProcessamentoLotes",
		// with a different case and a plural. File names are therefore best derived only through
		// this table, never from constant names.
		NOMES_ARQUIVOS.put(new Integer(PROCESSAMENTO_LOTE), "ProcessamentoLotes");
		NOMES_ARQUIVOS.put(new Integer(BORDERO_RECEBIMENTO_DEPOSITO), "borderoRecebDeposito");
		NOMES_ARQUIVOS.put(new Integer(SALDO_FINANCEIRO), "SaldoFinanceiro");
		NOMES_ARQUIVOS.put(new Integer(PRESTACAO_CONTAS), "PrestacaoContas");
		NOMES_ARQUIVOS.put(new Integer(PROD_PRECOS_ALTERADOS), "produtosPrecosAlterados");
		NOMES_ARQUIVOS.put(new Integer(DEMONST_VENDAS_VENDEDOR), "demosntrativoVendasVendedor");
		NOMES_ARQUIVOS.put(new Integer(CREDITO_DIGITAL), "creditoDigital");
		NOMES_ARQUIVOS.put(new Integer(CARTAO_PRE_PAGO), "cartaoPrePago");
		// Codes 21 and 22 are inserted before 23 and 24 here, which is the reverse of their
		// declaration order above. This is harmless, because lookup is by key value only.
		NOMES_ARQUIVOS.put(new Integer(LOG_CAIXA_CAIXA), "logsCaixaACaixa");
		NOMES_ARQUIVOS.put(new Integer(PERFORMANCE_OPERADOR), "performanceOperador");
		NOMES_ARQUIVOS.put(new Integer(ACOMP_PRODUTIVIDADE), "acompProdutividade");
		NOMES_ARQUIVOS.put(new Integer(CANCELAMENTO_VENDAS), "cancelamentoVendas");
		
		// The remaining codes, 25 through 31, are registered here. With them the table holds 31
		// entries, one for each code. Calling put again with a key already present would silently
		// replace the earlier name instead of adding a second entry, so each new code needs its
		// own new key and line.
		NOMES_ARQUIVOS.put(new Integer(PRODUTOS_PESO_VARIAVEL), "produtosPesoVariavel");
		NOMES_ARQUIVOS.put(new Integer(REGISTROS_INDEVIDOS), "registrosIndevidos");
		NOMES_ARQUIVOS.put(new Integer(DIFS_REGISTRADO_COLETADO), "difsRegistradoColetado");
		NOMES_ARQUIVOS.put(new Integer(NET_LOCK), "netLock");
		// CREDITO_LISTA_CASAMENTO and MOVIMENTACAO_FINANCEIRA map to the shortened names
		// "listaCasamento" and "movFinanceira". They are put in the order 30, then 29, which again
		// does not affect any lookup.
		NOMES_ARQUIVOS.put(new Integer(CREDITO_LISTA_CASAMENTO), "listaCasamento");
		NOMES_ARQUIVOS.put(new Integer(MOVIMENTACAO_FINANCEIRA), "movFinanceira");
		NOMES_ARQUIVOS.put(new Integer(CADASTRO_ECF), "cadastroECF");
		
	}
	/**
	 * Text keys follow, grouped by prefix. Each value equals its constant's own name, so anything
	 * reading the strings sees, for example, "REL_GERAL_CAB_PAG_001". Renaming a constant does not
	 * change its value unless the literal is edited too, and the name and value then no longer
	 * match. The three-digit, zero-padded suffix numbers the keys within a group: here 001 to 020,
	 * continued by REL_GERAL_CAB_PAG_021 further down.
	 */
	public static final String REL_GERAL_CAB_PAG_001 = "REL_GERAL_CAB_PAG_001";
	public static final String REL_GERAL_CAB_PAG_002 = "REL_GERAL_CAB_PAG_002";
	public static final String REL_GERAL_CAB_PAG_003 = "REL_GERAL_CAB_PAG_003";
	public static final String REL_GERAL_CAB_PAG_004 = "REL_GERAL_CAB_PAG_004";
	public static final String REL_GERAL_CAB_PAG_005 = "REL_GERAL_CAB_PAG_005";
	public static final String REL_GERAL_CAB_PAG_006 = "REL_GERAL_CAB_PAG_006";
	public static final String REL_GERAL_CAB_PAG_007 = "REL_GERAL_CAB_PAG_007";
	public static final String REL_GERAL_CAB_PAG_008 = "REL_GERAL_CAB_PAG_008";
	public static final String REL_GERAL_CAB_PAG_009 = "REL_GERAL_CAB_PAG_009";
	public static final String REL_GERAL_CAB_PAG_010 = "REL_GERAL_CAB_PAG_010";
	public static final String REL_GERAL_CAB_PAG_011 = "REL_GERAL_CAB_PAG_011";
	public static final String REL_GERAL_CAB_PAG_012 = "REL_GERAL_CAB_PAG_012";
	public static final String REL_GERAL_CAB_PAG_013 = "REL_GERAL_CAB_PAG_013";
	public static final String REL_GERAL_CAB_PAG_014 = "REL_GERAL_CAB_PAG_014";
	public static final String REL_GERAL_CAB_PAG_015 = "REL_GERAL_CAB_PAG_015";
	public static final String REL_GERAL_CAB_PAG_016 = "REL_GERAL_CAB_PAG_016";
	public static final String REL_GERAL_CAB_PAG_017 = "REL_GERAL_CAB_PAG_017";
	public static final String REL_GERAL_CAB_PAG_018 = "REL_GERAL_CAB_PAG_018";
	public static final String REL_GERAL_CAB_PAG_019 = "REL_GERAL_CAB_PAG_019";
	public static final String REL_GERAL_CAB_PAG_020 = "REL_GERAL_CAB_PAG_020";
	/**
	 * Six keys, 001 to 006. Like every key in this class, each is a plain String with no link in
	 * the shown code to the integer report codes; any pairing with a report is made by the code
	 * that reads it.
	 */
	public static final String REL_GERAL_RODAPE_001 = "REL_GERAL_RODAPE_001";
	public static final String REL_GERAL_RODAPE_002 = "REL_GERAL_RODAPE_002";
	public static final String REL_GERAL_RODAPE_003 = "REL_GERAL_RODAPE_003";
	public static final String REL_GERAL_RODAPE_004 = "REL_GERAL_RODAPE_004";
	public static final String REL_GERAL_RODAPE_005 = "REL_GERAL_RODAPE_005";
	public static final String REL_GERAL_RODAPE_006 = "REL_GERAL_RODAPE_006";
	/**
	 * Twenty-eight keys, 001 to 028, with no gaps. The next would be REL_VENDAS_MERCADOLOGICO_029.
	 * Keeping the three-digit padding keeps every value in the group the same length, so a plain
	 * string sort also gives numeric order.
	 */
	public static final String REL_VENDAS_MERCADOLOGICO_001 = "REL_VENDAS_MERCADOLOGICO_001";
	public static final String REL_VENDAS_MERCADOLOGICO_002 = "REL_VENDAS_MERCADOLOGICO_002";
	public static final String REL_VENDAS_MERCADOLOGICO_003 = "REL_VENDAS_MERCADOLOGICO_003";
	public static final String REL_VENDAS_MERCADOLOGICO_004 = "REL_VENDAS_MERCADOLOGICO_004";
	public static final String REL_VENDAS_MERCADOLOGICO_005 = "REL_VENDAS_MERCADOLOGICO_005";
	public static final String REL_VENDAS_MERCADOLOGICO_006 = "REL_VENDAS_MERCADOLOGICO_006";
	public static final String REL_VENDAS_MERCADOLOGICO_007 = "REL_VENDAS_MERCADOLOGICO_007";
	public static final String REL_VENDAS_MERCADOLOGICO_008 = "REL_VENDAS_MERCADOLOGICO_008";
	public static final String REL_VENDAS_MERCADOLOGICO_009 = "REL_VENDAS_MERCADOLOGICO_009";
	public static final String REL_VENDAS_MERCADOLOGICO_010 = "REL_VENDAS_MERCADOLOGICO_010";
	public static final String REL_VENDAS_MERCADOLOGICO_011 = "REL_VENDAS_MERCADOLOGICO_011";
	public static final String REL_VENDAS_MERCADOLOGICO_012 = "REL_VENDAS_MERCADOLOGICO_012";
	public static final String REL_VENDAS_MERCADOLOGICO_013 = "REL_VENDAS_MERCADOLOGICO_013";
	public static final String REL_VENDAS_MERCADOLOGICO_014 = "REL_VENDAS_MERCADOLOGICO_014";
	public static final String REL_VENDAS_MERCADOLOGICO_015 = "REL_VENDAS_MERCADOLOGICO_015";
	public static final String REL_VENDAS_MERCADOLOGICO_016 = "REL_VENDAS_MERCADOLOGICO_016";
	public static final String REL_VENDAS_MERCADOLOGICO_017 = "REL_VENDAS_MERCADOLOGICO_017";
	public static final String REL_VENDAS_MERCADOLOGICO_018 = "REL_VENDAS_MERCADOLOGICO_018";
	public static final String REL_VENDAS_MERCADOLOGICO_019 = "REL_VENDAS_MERCADOLOGICO_019";
	public static final String REL_VENDAS_MERCADOLOGICO_020 = "REL_VENDAS_MERCADOLOGICO_020";
	public static final String REL_VENDAS_MERCADOLOGICO_021 = "REL_VENDAS_MERCADOLOGICO_021";
	public static final String REL_VENDAS_MERCADOLOGICO_022 = "REL_VENDAS_MERCADOLOGICO_022";
	public static final String REL_VENDAS_MERCADOLOGICO_023 = "REL_VENDAS_MERCADOLOGICO_023";
	public static final String REL_VENDAS_MERCADOLOGICO_024 = "REL_VENDAS_MERCADOLOGICO_024";
	public static final String REL_VENDAS_MERCADOLOGICO_025 = "REL_VENDAS_MERCADOLOGICO_025";
	public static final String REL_VENDAS_MERCADOLOGICO_026 = "REL_VENDAS_MERCADOLOGICO_026";
	public static final String REL_VENDAS_MERCADOLOGICO_027 = "REL_VENDAS_MERCADOLOGICO_027";
	public static final String REL_VENDAS_MERCADOLOGICO_028 = "REL_VENDAS_MERCADOLOGICO_028";
	/**
	 * Ten keys, 001 to 010. The suffix counts only within its own prefix, so REL_VENDAS_FH_001 and
	 * REL_LOG_VENDAS_001 below are distinct, unrelated strings.
	 */
	public static final String REL_VENDAS_FH_001 = "REL_VENDAS_FH_001";
	public static final String REL_VENDAS_FH_002 = "REL_VENDAS_FH_002";
	public static final String REL_VENDAS_FH_003 = "REL_VENDAS_FH_003";
	public static final String REL_VENDAS_FH_004 = "REL_VENDAS_FH_004";
	public static final String REL_VENDAS_FH_005 = "REL_VENDAS_FH_005";
	public static final String REL_VENDAS_FH_006 = "REL_VENDAS_FH_006";
	public static final String REL_VENDAS_FH_007 = "REL_VENDAS_FH_007";
	public static final String REL_VENDAS_FH_008 = "REL_VENDAS_FH_008";
	public static final String REL_VENDAS_FH_009 = "REL_VENDAS_FH_009";
	public static final String REL_VENDAS_FH_010 = "REL_VENDAS_FH_010";
	/**
	 * The largest prefix group in the class: thirty-three keys, 001 to 033.
	 */
	public static final String REL_LOG_VENDAS_001 = "REL_LOG_VENDAS_001";
	public static final String REL_LOG_VENDAS_002 = "REL_LOG_VENDAS_002";
	public static final String REL_LOG_VENDAS_003 = "REL_LOG_VENDAS_003";
	public static final String REL_LOG_VENDAS_004 = "REL_LOG_VENDAS_004";
	public static final String REL_LOG_VENDAS_005 = "REL_LOG_VENDAS_005";
	public static final String REL_LOG_VENDAS_006 = "REL_LOG_VENDAS_006";
	public static final String REL_LOG_VENDAS_007 = "REL_LOG_VENDAS_007";
	public static final String REL_LOG_VENDAS_008 = "REL_LOG_VENDAS_008";
	public static final String REL_LOG_VENDAS_009 = "REL_LOG_VENDAS_009";
	public static final String REL_LOG_VENDAS_010 = "REL_LOG_VENDAS_010";
	public static final String REL_LOG_VENDAS_011 = "REL_LOG_VENDAS_011";
	public static final String REL_LOG_VENDAS_012 = "REL_LOG_VENDAS_012";
	public static final String REL_LOG_VENDAS_013 = "REL_LOG_VENDAS_013";
	public static final String REL_LOG_VENDAS_014 = "REL_LOG_VENDAS_014";
	public static final String REL_LOG_VENDAS_015 = "REL_LOG_VENDAS_015";
	public static final String REL_LOG_VENDAS_016 = "REL_LOG_VENDAS_016";
	public static final String REL_LOG_VENDAS_017 = "REL_LOG_VENDAS_017";
	public static final String REL_LOG_VENDAS_018 = "REL_LOG_VENDAS_018";
	public static final String REL_LOG_VENDAS_019 = "REL_LOG_VENDAS_019";
	public static final String REL_LOG_VENDAS_020 = "REL_LOG_VENDAS_020";
	public static final String REL_LOG_VENDAS_021 = "REL_LOG_VENDAS_021";
	public static final String REL_LOG_VENDAS_022 = "REL_LOG_VENDAS_022";
	public static final String REL_LOG_VENDAS_023 = "REL_LOG_VENDAS_023";
	public static final String REL_LOG_VENDAS_024 = "REL_LOG_VENDAS_024";
	public static final String REL_LOG_VENDAS_025 = "REL_LOG_VENDAS_025";
	public static final String REL_LOG_VENDAS_026 = "REL_LOG_VENDAS_026";
	public static final String REL_LOG_VENDAS_027 = "REL_LOG_VENDAS_027";
	public static final String REL_LOG_VENDAS_028 = "REL_LOG_VENDAS_028";
	public static final String REL_LOG_VENDAS_029 = "REL_LOG_VENDAS_029";
	public static final String REL_LOG_VENDAS_030 = "REL_LOG_VENDAS_030";
	public static final String REL_LOG_VENDAS_031 = "REL_LOG_VENDAS_031";
	public static final String REL_LOG_VENDAS_032 = "REL_LOG_VENDAS_032";
	public static final String REL_LOG_VENDAS_033 = "REL_LOG_VENDAS_033";
	/**
	 * Six keys, 001 to 006. The prefix REL_GER_, with its trailing underscore, also opens the
	 * CRED_LISTA_CASAMENTO and CADASTRO_ECF groups near the end, so it matches all three groups.
	 * Without the underscore, REL_GER would also match every REL_GERAL_ key above.
	 */
	public static final String REL_GER_RESUMO_RECEB_001 = "REL_GER_RESUMO_RECEB_001";
	public static final String REL_GER_RESUMO_RECEB_002 = "REL_GER_RESUMO_RECEB_002";
	public static final String REL_GER_RESUMO_RECEB_003 = "REL_GER_RESUMO_RECEB_003";
	public static final String REL_GER_RESUMO_RECEB_004 = "REL_GER_RESUMO_RECEB_004";
	public static final String REL_GER_RESUMO_RECEB_005 = "REL_GER_RESUMO_RECEB_005";
	public static final String REL_GER_RESUMO_RECEB_006 = "REL_GER_RESUMO_RECEB_006";
	/**
	 * Twelve keys, 001 to 012. REL_CONSOL_MOV_LOJAS_ and the following REL_CONS_VENDAS_ both begin
	 * with REL_CONS, so a prefix match needs the full group name and trailing underscore to tell
	 * them apart.
	 */
	public static final String REL_CONSOL_MOV_LOJAS_001 = "REL_CONSOL_MOV_LOJAS_001";
	public static final String REL_CONSOL_MOV_LOJAS_002 = "REL_CONSOL_MOV_LOJAS_002";
	public static final String REL_CONSOL_MOV_LOJAS_003 = "REL_CONSOL_MOV_LOJAS_003";
	public static final String REL_CONSOL_MOV_LOJAS_004 = "REL_CONSOL_MOV_LOJAS_004";
	public static final String REL_CONSOL_MOV_LOJAS_005 = "REL_CONSOL_MOV_LOJAS_005";
	public static final String REL_CONSOL_MOV_LOJAS_006 = "REL_CONSOL_MOV_LOJAS_006";
	public static final String REL_CONSOL_MOV_LOJAS_007 = "REL_CONSOL_MOV_LOJAS_007";
	public static final String REL_CONSOL_MOV_LOJAS_008 = "REL_CONSOL_MOV_LOJAS_008";
	public static final String REL_CONSOL_MOV_LOJAS_009 = "REL_CONSOL_MOV_LOJAS_009";
	public static final String REL_CONSOL_MOV_LOJAS_010 = "REL_CONSOL_MOV_LOJAS_010";	
	public static final String REL_CONSOL_MOV_LOJAS_011 = "REL_CONSOL_MOV_LOJAS_011";
	public static final String REL_CONSOL_MOV_LOJAS_012 = "REL_CONSOL_MOV_LOJAS_012";
	/**
	 * Sixteen keys, 001 to 016. The stray whitespace after some declarations lies outside the
	 * literals and changes no value.
	 */
	public static final String REL_CONS_VENDAS_001 = "REL_CONS_VENDAS_001";
	public static final String REL_CONS_VENDAS_002 = "REL_CONS_VENDAS_002";
	public static final String REL_CONS_VENDAS_003 = "REL_CONS_VENDAS_003";
	public static final String REL_CONS_VENDAS_004 = "REL_CONS_VENDAS_004";
	public static final String REL_CONS_VENDAS_005 = "REL_CONS_VENDAS_005";
	public static final String REL_CONS_VENDAS_006 = "REL_CONS_VENDAS_006";
	public static final String REL_CONS_VENDAS_007 = "REL_CONS_VENDAS_007";
	public static final String REL_CONS_VENDAS_008 = "REL_CONS_VENDAS_008";
	public static final String REL_CONS_VENDAS_009 = "REL_CONS_VENDAS_009";
	public static final String REL_CONS_VENDAS_010 = "REL_CONS_VENDAS_010";
	public static final String REL_CONS_VENDAS_011 = "REL_CONS_VENDAS_011";
	public static final String REL_CONS_VENDAS_012 = "REL_CONS_VENDAS_012";
	public static final String REL_CONS_VENDAS_013 = "REL_CONS_VENDAS_013";
	public static final String REL_CONS_VENDAS_014 = "REL_CONS_VENDAS_014";
	public static final String REL_CONS_VENDAS_015 = "REL_CONS_VENDAS_015";
	public static final String REL_CONS_VENDAS_016 = "REL_CONS_VENDAS_016";  
	/**
	 * Thirty-one keys, 001 to 031, the second largest group after REL_LOG_VENDAS_.
	 */
	public static final String REL_MAPA_RESUMO_001 = "REL_MAPA_RESUMO_001";
	public static final String REL_MAPA_RESUMO_002 = "REL_MAPA_RESUMO_002";
	public static final String REL_MAPA_RESUMO_003 = "REL_MAPA_RESUMO_003";
	public static final String REL_MAPA_RESUMO_004 = "REL_MAPA_RESUMO_004";
	public static final String REL_MAPA_RESUMO_005 = "REL_MAPA_RESUMO_005";
	public static final String REL_MAPA_RESUMO_006 = "REL_MAPA_RESUMO_006";
	public static final String REL_MAPA_RESUMO_007 = "REL_MAPA_RESUMO_007";
	public static final String REL_MAPA_RESUMO_008 = "REL_MAPA_RESUMO_008";
	public static final String REL_MAPA_RESUMO_009 = "REL_MAPA_RESUMO_009";
	public static final String REL_MAPA_RESUMO_010 = "REL_MAPA_RESUMO_010";
	public static final String REL_MAPA_RESUMO_011 = "REL_MAPA_RESUMO_011";
	public static final String REL_MAPA_RESUMO_012 = "REL_MAPA_RESUMO_012";
	public static final String REL_MAPA_RESUMO_013 = "REL_MAPA_RESUMO_013";
	public static final String REL_MAPA_RESUMO_014 = "REL_MAPA_RESUMO_014";
	public static final String REL_MAPA_RESUMO_015 = "REL_MAPA_RESUMO_015";
	public static final String REL_MAPA_RESUMO_016 = "REL_MAPA_RESUMO_016";
	public static final String REL_MAPA_RESUMO_017 = "REL_MAPA_RESUMO_017";
	public static final String REL_MAPA_RESUMO_018 = "REL_MAPA_RESUMO_018";
	public static final String REL_MAPA_RESUMO_019 = "REL_MAPA_RESUMO_019";
	public static final String REL_MAPA_RESUMO_020 = "REL_MAPA_RESUMO_020";
	public static final String REL_MAPA_RESUMO_021 = "REL_MAPA_RESUMO_021";
	public static final String REL_MAPA_RESUMO_022 = "REL_MAPA_RESUMO_022";
	public static final String REL_MAPA_RESUMO_023 = "REL_MAPA_RESUMO_023";
	public static final String REL_MAPA_RESUMO_024 = "REL_MAPA_RESUMO_024";
	public static final String REL_MAPA_RESUMO_025 = "REL_MAPA_RESUMO_025";
	public static final String REL_MAPA_RESUMO_026 = "REL_MAPA_RESUMO_026";
	public static final String REL_MAPA_RESUMO_027 = "REL_MAPA_RESUMO_027";
	public static final String REL_MAPA_RESUMO_028 = "REL_MAPA_RESUMO_028";
	public static final String REL_MAPA_RESUMO_029 = "REL_MAPA_RESUMO_029";
	public static final String REL_MAPA_RESUMO_030 = "REL_MAPA_RESUMO_030";
	public static final String REL_MAPA_RESUMO_031 = "REL_MAPA_RESUMO_031";
	/**
	 * Thirty keys, 001 to 030. REL_DEMONST_ also opens the REL_DEMONST_VENDAS_VENDEDOR_ group
	 * further down, so a prefix match on REL_DEMONST_ alone returns both groups.
	 */
	public static final String REL_DEMONST_GERAL_VENDAS_001 = "REL_DEMONST_GERAL_VENDAS_001";
	public static final String REL_DEMONST_GERAL_VENDAS_002 = "REL_DEMONST_GERAL_VENDAS_002";
	public static final String REL_DEMONST_GERAL_VENDAS_003 = "REL_DEMONST_GERAL_VENDAS_003";
	public static final String REL_DEMONST_GERAL_VENDAS_004 = "REL_DEMONST_GERAL_VENDAS_004";
	public static final String REL_DEMONST_GERAL_VENDAS_005 = "REL_DEMONST_GERAL_VENDAS_005";
	public static final String REL_DEMONST_GERAL_VENDAS_006 = "REL_DEMONST_GERAL_VENDAS_006";
	public static final String REL_DEMONST_GERAL_VENDAS_007 = "REL_DEMONST_GERAL_VENDAS_007";
	public static final String REL_DEMONST_GERAL_VENDAS_008 = "REL_DEMONST_GERAL_VENDAS_008";
	public static final String REL_DEMONST_GERAL_VENDAS_009 = "REL_DEMONST_GERAL_VENDAS_009";
	public static final String REL_DEMONST_GERAL_VENDAS_010 = "REL_DEMONST_GERAL_VENDAS_010";
	public static final String REL_DEMONST_GERAL_VENDAS_011 = "REL_DEMONST_GERAL_VENDAS_011";
	public static final String REL_DEMONST_GERAL_VENDAS_012 = "REL_DEMONST_GERAL_VENDAS_012";
	public static final String REL_DEMONST_GERAL_VENDAS_013 = "REL_DEMONST_GERAL_VENDAS_013";
	public static final String REL_DEMONST_GERAL_VENDAS_014 = "REL_DEMONST_GERAL_VENDAS_014";
	public static final String REL_DEMONST_GERAL_VENDAS_015 = "REL_DEMONST_GERAL_VENDAS_015";
	public static final String REL_DEMONST_GERAL_VENDAS_016 = "REL_DEMONST_GERAL_VENDAS_016";
	public static final String REL_DEMONST_GERAL_VENDAS_017 = "REL_DEMONST_GERAL_VENDAS_017";
	public static final String REL_DEMONST_GERAL_VENDAS_018 = "REL_DEMONST_GERAL_VENDAS_018";
	public static final String REL_DEMONST_GERAL_VENDAS_019 = "REL_DEMONST_GERAL_VENDAS_019";
	public static final String REL_DEMONST_GERAL_VENDAS_020 = "REL_DEMONST_GERAL_VENDAS_020";
	public static final String REL_DEMONST_GERAL_VENDAS_021 = "REL_DEMONST_GERAL_VENDAS_021";
	public static final String REL_DEMONST_GERAL_VENDAS_022 = "REL_DEMONST_GERAL_VENDAS_022";
	public static final String REL_DEMONST_GERAL_VENDAS_023 = "REL_DEMONST_GERAL_VENDAS_023";
	public static final String REL_DEMONST_GERAL_VENDAS_024 = "REL_DEMONST_GERAL_VENDAS_024";
	public static final String REL_DEMONST_GERAL_VENDAS_025 = "REL_DEMONST_GERAL_VENDAS_025";
	public static final String REL_DEMONST_GERAL_VENDAS_026 = "REL_DEMONST_GERAL_VENDAS_026";
	public static final String REL_DEMONST_GERAL_VENDAS_027 = "REL_DEMONST_GERAL_VENDAS_027";
	public static final String REL_DEMONST_GERAL_VENDAS_028 = "REL_DEMONST_GERAL_VENDAS_028";
	public static final String REL_DEMONST_GERAL_VENDAS_029 = "REL_DEMONST_GERAL_VENDAS_029";
	public static final String REL_DEMONST_GERAL_VENDAS_030 = "REL_DEMONST_GERAL_VENDAS_030";
	/**
	 * Ten keys, 001 to 010, ending the unbroken run of REL_-prefixed groups. The next group drops
	 * that prefix.
	 */
	public static final String REL_SINTETICO_VENDAS_PRODUTO_001 = "REL_SINTETICO_VENDAS_PRODUTO_001";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_002 = "REL_SINTETICO_VENDAS_PRODUTO_002";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_003 = "REL_SINTETICO_VENDAS_PRODUTO_003";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_004 = "REL_SINTETICO_VENDAS_PRODUTO_004";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_005 = "REL_SINTETICO_VENDAS_PRODUTO_005";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_006 = "REL_SINTETICO_VENDAS_PRODUTO_006";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_007 = "REL_SINTETICO_VENDAS_PRODUTO_007";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_008 = "REL_SINTETICO_VENDAS_PRODUTO_008";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_009 = "REL_SINTETICO_VENDAS_PRODUTO_009";
	public static final String REL_SINTETICO_VENDAS_PRODUTO_010 = "REL_SINTETICO_VENDAS_PRODUTO_010";
	
	/**
	 * Seven keys, 001 to 007, whose names and values start with BORDERO_ rather than REL_.
	 * Selecting keys by the REL_ prefix would therefore leave these seven out.
	 */
	public static final String BORDERO_RECEB_DEPOSITO_001 = "BORDERO_RECEB_DEPOSITO_001";
	public static final String BORDERO_RECEB_DEPOSITO_002 = "BORDERO_RECEB_DEPOSITO_002";
	public static final String BORDERO_RECEB_DEPOSITO_003 = "BORDERO_RECEB_DEPOSITO_003";
	public static final String BORDERO_RECEB_DEPOSITO_004 = "BORDERO_RECEB_DEPOSITO_004";
	public static final String BORDERO_RECEB_DEPOSITO_005 = "BORDERO_RECEB_DEPOSITO_005";
	public static final String BORDERO_RECEB_DEPOSITO_006 = "BORDERO_RECEB_DEPOSITO_006";
	public static final String BORDERO_RECEB_DEPOSITO_007 = "BORDERO_RECEB_DEPOSITO_007";
	
	/**
	 * Nineteen keys, 001 to 019. The group's twentieth key is declared separately below, beside
	 * REL_GERAL_CAB_PAG_021, so both of these numbered series continue outside their main blocks.
	 */
	public static final String REL_SALDO_FINANCEIRO_001 = "REL_SALDO_FINANCEIRO_001";
	public static final String REL_SALDO_FINANCEIRO_002 = "REL_SALDO_FINANCEIRO_002";
	public static final String REL_SALDO_FINANCEIRO_003 = "REL_SALDO_FINANCEIRO_003";
	public static final String REL_SALDO_FINANCEIRO_004 = "REL_SALDO_FINANCEIRO_004";
	public static final String REL_SALDO_FINANCEIRO_005 = "REL_SALDO_FINANCEIRO_005";
	public static final String REL_SALDO_FINANCEIRO_006 = "REL_SALDO_FINANCEIRO_006";
	public static final String REL_SALDO_FINANCEIRO_007 = "REL_SALDO_FINANCEIRO_007";
	public static final String REL_SALDO_FINANCEIRO_008 = "REL_SALDO_FINANCEIRO_008";
	public static final String REL_SALDO_FINANCEIRO_009 = "REL_SALDO_FINANCEIRO_009";
	public static final String REL_SALDO_FINANCEIRO_010 = "REL_SALDO_FINANCEIRO_010";
	public static final String REL_SALDO_FINANCEIRO_011 = "REL_SALDO_FINANCEIRO_011";
	public static final String REL_SALDO_FINANCEIRO_012 = "REL_SALDO_FINANCEIRO_012";
	public static final String REL_SALDO_FINANCEIRO_013 = "REL_SALDO_FINANCEIRO_013";
	public static final String REL_SALDO_FINANCEIRO_014 = "REL_SALDO_FINANCEIRO_014";
	public static final String REL_SALDO_FINANCEIRO_015 = "REL_SALDO_FINANCEIRO_015";
	public static final String REL_SALDO_FINANCEIRO_016 = "REL_SALDO_FINANCEIRO_016";
	public static final String REL_SALDO_FINANCEIRO_017 = "REL_SALDO_FINANCEIRO_017";
	public static final String REL_SALDO_FINANCEIRO_018 = "REL_SALDO_FINANCEIRO_018";
	public static final String REL_SALDO_FINANCEIRO_019 = "REL_SALDO_FINANCEIRO_019";
	
	/**
	 * Seven keys, 001 to 007.
	 */
	public static final String REL_PREST_CONTAS_001 = "REL_PREST_CONTAS_001";
	public static final String REL_PREST_CONTAS_002 = "REL_PREST_CONTAS_002";
	public static final String REL_PREST_CONTAS_003 = "REL_PREST_CONTAS_003";
	public static final String REL_PREST_CONTAS_004 = "REL_PREST_CONTAS_004";
	public static final String REL_PREST_CONTAS_005 = "REL_PREST_CONTAS_005";
	public static final String REL_PREST_CONTAS_006 = "REL_PREST_CONTAS_006";
	public static final String REL_PREST_CONTAS_007 = "REL_PREST_CONTAS_007";
	
	
	/**
	 * Declared apart from its group. Position in the class has no effect on a value, so this key
	 * extends the REL_GERAL_CAB_PAG_ series from 020 to 021 by name alone.
	 */
	public static final String REL_GERAL_CAB_PAG_021 = "REL_GERAL_CAB_PAG_021";
	/**
	 * Extends REL_SALDO_FINANCEIRO_ from 019 to 020, so the next free suffix in that series is
	 * 021.
	 */
	public static final String REL_SALDO_FINANCEIRO_020 = "REL_SALDO_FINANCEIRO_020";
	
	
	/**
	 * Sixteen keys, 001 to 016.
	 */
	public static final String REL_PROD_PRECOS_ALTERADOS_001 = "REL_PROD_PRECOS_ALTERADOS_001";
	public static final String REL_PROD_PRECOS_ALTERADOS_002 = "REL_PROD_PRECOS_ALTERADOS_002";
	public static final String REL_PROD_PRECOS_ALTERADOS_003 = "REL_PROD_PRECOS_ALTERADOS_003";
	public static final String REL_PROD_PRECOS_ALTERADOS_004 = "REL_PROD_PRECOS_ALTERADOS_004";
	public static final String REL_PROD_PRECOS_ALTERADOS_005 = "REL_PROD_PRECOS_ALTERADOS_005";
	public static final String REL_PROD_PRECOS_ALTERADOS_006 = "REL_PROD_PRECOS_ALTERADOS_006";
	public static final String REL_PROD_PRECOS_ALTERADOS_007 = "REL_PROD_PRECOS_ALTERADOS_007";
	public static final String REL_PROD_PRECOS_ALTERADOS_008 = "REL_PROD_PRECOS_ALTERADOS_008";
	public static final String REL_PROD_PRECOS_ALTERADOS_009 = "REL_PROD_PRECOS_ALTERADOS_009";
	public static final String REL_PROD_PRECOS_ALTERADOS_010 = "REL_PROD_PRECOS_ALTERADOS_010";
	public static final String REL_PROD_PRECOS_ALTERADOS_011 = "REL_PROD_PRECOS_ALTERADOS_011";
	public static final String REL_PROD_PRECOS_ALTERADOS_012 = "REL_PROD_PRECOS_ALTERADOS_012";
	public static final String REL_PROD_PRECOS_ALTERADOS_013 = "REL_PROD_PRECOS_ALTERADOS_013";
	public static final String REL_PROD_PRECOS_ALTERADOS_014 = "REL_PROD_PRECOS_ALTERADOS_014";
	public static final String REL_PROD_PRECOS_ALTERADOS_015 = "REL_PROD_PRECOS_ALTERADOS_015";
	public static final String REL_PROD_PRECOS_ALTERADOS_016 = "REL_PROD_PRECOS_ALTERADOS_016";
	
	/**
	 * Four keys, 001 to 004. REL_CARTAO_PRE_PAGO_ and REL_PROD_PESO_VAR_ below also have four
	 * each.
	 */
	public static final String REL_CREDITO_DIGITAL_001 = "REL_CREDITO_DIGITAL_001";
	public static final String REL_CREDITO_DIGITAL_002 = "REL_CREDITO_DIGITAL_002";
	public static final String REL_CREDITO_DIGITAL_003 = "REL_CREDITO_DIGITAL_003";
	public static final String REL_CREDITO_DIGITAL_004 = "REL_CREDITO_DIGITAL_004";
	
	/**
	 * Two numbered keys, followed by six keys whose suffix is a word rather than a number. The
	 * word is part of each value, so code that expects every key in a group to end in three digits
	 * would not parse these six.
	 */
	public static final String REL_DEMONST_VENDAS_VENDEDOR_001 = "REL_DEMONST_VENDAS_VENDEDOR_001";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_002 = "REL_DEMONST_VENDAS_VENDEDOR_002";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_DEVOLUCAO = "REL_DEMONST_VENDAS_VENDEDOR_DEVOLUCAO";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_LIQUIDO = "REL_DEMONST_VENDAS_VENDEDOR_LIQUIDO";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_LUCRO = "REL_DEMONST_VENDAS_VENDEDOR_LUCRO";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_MARGEM = "REL_DEMONST_VENDAS_VENDEDOR_MARGEM";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_PERC_TOTAL = "REL_DEMONST_VENDAS_VENDEDOR_PERC_TOTAL";
	public static final String REL_DEMONST_VENDAS_VENDEDOR_VENDAS = "REL_DEMONST_VENDAS_VENDEDOR_VENDAS";
	
	/**
	 * Five keys, 001 to 005.
	 */
	public static final String REL_NET_LOCK_001 = "REL_NET_LOCK_001";
	public static final String REL_NET_LOCK_002 = "REL_NET_LOCK_002";
	public static final String REL_NET_LOCK_003 = "REL_NET_LOCK_003";
	public static final String REL_NET_LOCK_004 = "REL_NET_LOCK_004";
	public static final String REL_NET_LOCK_005 = "REL_NET_LOCK_005";
	
	/**
	 * Eighteen keys, 001 to 018. Name and value match letter for letter, so any reader must use
	 * the prefix REL_MOV_FINACEIRA_ exactly as written here.
	 */
	public static final String REL_MOV_FINACEIRA_001 = "REL_MOV_FINACEIRA_001";
	public static final String REL_MOV_FINACEIRA_002 = "REL_MOV_FINACEIRA_002";
	public static final String REL_MOV_FINACEIRA_003 = "REL_MOV_FINACEIRA_003";
	public static final String REL_MOV_FINACEIRA_004 = "REL_MOV_FINACEIRA_004";
	public static final String REL_MOV_FINACEIRA_005 = "REL_MOV_FINACEIRA_005";
	public static final String REL_MOV_FINACEIRA_006 = "REL_MOV_FINACEIRA_006";
	public static final String REL_MOV_FINACEIRA_007 = "REL_MOV_FINACEIRA_007";
	public static final String REL_MOV_FINACEIRA_008 = "REL_MOV_FINACEIRA_008";
	public static final String REL_MOV_FINACEIRA_009 = "REL_MOV_FINACEIRA_009";
	public static final String REL_MOV_FINACEIRA_010 = "REL_MOV_FINACEIRA_010";
	public static final String REL_MOV_FINACEIRA_011 = "REL_MOV_FINACEIRA_011";
	public static final String REL_MOV_FINACEIRA_012 = "REL_MOV_FINACEIRA_012";
	public static final String REL_MOV_FINACEIRA_013 = "REL_MOV_FINACEIRA_013";
	public static final String REL_MOV_FINACEIRA_014 = "REL_MOV_FINACEIRA_014";
	public static final String REL_MOV_FINACEIRA_015 = "REL_MOV_FINACEIRA_015";
	public static final String REL_MOV_FINACEIRA_016 = "REL_MOV_FINACEIRA_016";
	public static final String REL_MOV_FINACEIRA_017 = "REL_MOV_FINACEIRA_017";
	public static final String REL_MOV_FINACEIRA_018 = "REL_MOV_FINACEIRA_018";
	
	/**
	 * Four keys, 001 to 004.
	 */
	public static final String REL_CARTAO_PRE_PAGO_001 = "REL_CARTAO_PRE_PAGO_001";
	public static final String REL_CARTAO_PRE_PAGO_002 = "REL_CARTAO_PRE_PAGO_002";
	public static final String REL_CARTAO_PRE_PAGO_003 = "REL_CARTAO_PRE_PAGO_003";
	public static final String REL_CARTAO_PRE_PAGO_004 = "REL_CARTAO_PRE_PAGO_004";
	
	/**
	 * Twenty-four keys, 001 to 024, all under the single prefix REL_LOGS_CAIXA_A_CAIXA_VENDA_.
	 */
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_001 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_001";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_002 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_002";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_003 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_003";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_004 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_004";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_005 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_005";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_006 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_006";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_007 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_007";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_008 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_008";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_009 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_009";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_010 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_010";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_011 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_011";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_012 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_012";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_013 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_013";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_014 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_014";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_015 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_015";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_016 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_016";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_017 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_017";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_018 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_018";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_019 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_019";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_020 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_020";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_021 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_021";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_022 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_022";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_023 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_023";
	public static final String REL_LOGS_CAIXA_A_CAIXA_VENDA_024 = "REL_LOGS_CAIXA_A_CAIXA_VENDA_024";

	/**
	 * Four keys, 001 to 004.
	 */
	public static final String REL_PROD_PESO_VAR_001 = "REL_PROD_PESO_VAR_001";
	public static final String REL_PROD_PESO_VAR_002 = "REL_PROD_PESO_VAR_002";
	public static final String REL_PROD_PESO_VAR_003 = "REL_PROD_PESO_VAR_003";
	public static final String REL_PROD_PESO_VAR_004 = "REL_PROD_PESO_VAR_004";

	/**
	 * Fifteen keys, 001 to 015, the second of the three REL_GER_ groups.
	 */
	public static final String REL_GER_CRED_LISTA_CASAMENTO_001 = "REL_GER_CRED_LISTA_CASAMENTO_001";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_002 = "REL_GER_CRED_LISTA_CASAMENTO_002";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_003 = "REL_GER_CRED_LISTA_CASAMENTO_003";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_004 = "REL_GER_CRED_LISTA_CASAMENTO_004";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_005 = "REL_GER_CRED_LISTA_CASAMENTO_005";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_006 = "REL_GER_CRED_LISTA_CASAMENTO_006";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_007 = "REL_GER_CRED_LISTA_CASAMENTO_007";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_008 = "REL_GER_CRED_LISTA_CASAMENTO_008";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_009 = "REL_GER_CRED_LISTA_CASAMENTO_009";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_010 = "REL_GER_CRED_LISTA_CASAMENTO_010";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_011 = "REL_GER_CRED_LISTA_CASAMENTO_011";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_012 = "REL_GER_CRED_LISTA_CASAMENTO_012";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_013 = "REL_GER_CRED_LISTA_CASAMENTO_013";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_014 = "REL_GER_CRED_LISTA_CASAMENTO_014";
	public static final String REL_GER_CRED_LISTA_CASAMENTO_015 = "REL_GER_CRED_LISTA_CASAMENTO_015";

	/**
	 * Twelve keys, 001 to 012, the last group in the class. A new group added after it keeps the
	 * same pattern: a static final String whose value repeats its name and ends in a three-digit
	 * suffix.
	 */
	public static final String REL_GER_CADASTRO_ECF_001 = "REL_GER_CADASTRO_ECF_001";
	public static final String REL_GER_CADASTRO_ECF_002 = "REL_GER_CADASTRO_ECF_002";
	public static final String REL_GER_CADASTRO_ECF_003 = "REL_GER_CADASTRO_ECF_003";
	public static final String REL_GER_CADASTRO_ECF_004 = "REL_GER_CADASTRO_ECF_004";
	public static final String REL_GER_CADASTRO_ECF_005 = "REL_GER_CADASTRO_ECF_005";
	public static final String REL_GER_CADASTRO_ECF_006 = "REL_GER_CADASTRO_ECF_006";
	public static final String REL_GER_CADASTRO_ECF_007 = "REL_GER_CADASTRO_ECF_007";
	public static final String REL_GER_CADASTRO_ECF_008 = "REL_GER_CADASTRO_ECF_008";
	public static final String REL_GER_CADASTRO_ECF_009 = "REL_GER_CADASTRO_ECF_009";
	public static final String REL_GER_CADASTRO_ECF_010 = "REL_GER_CADASTRO_ECF_010";
	public static final String REL_GER_CADASTRO_ECF_011 = "REL_GER_CADASTRO_ECF_011";
	public static final String REL_GER_CADASTRO_ECF_012 = "REL_GER_CADASTRO_ECF_012";
	
}
