package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

	// ****************************************************************************************************************************************************
	// PARTE : FLASH VENDAS PROD/MERCA DOLÓGICO
	// ****************************************************************************************************************************************************

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos#geraFlashVendasMercadologicos(com.fensaro.info.datas.Data, java.lang.String, java.lang.String)
	 */
	public void geraFlashVendasMercadologicos(
		Data dataHoraInicio,
		String diretorio,
		String nomeArquivo)
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoLocal {
		PrintWriter printWriter = null;
		String BUSCA_FLASH_VENDAS = "BUSCA_FLASH_VENDAS";
		String BUSCA_QTD_CLIENTES_FLAH_VENDAS = "BUSCA_QTD_CLIENTES_FLAH_VENDAS";
		PreparedStatement ps = null;
		PreparedStatement psQtd = null;
		ResultSet rs = null;
		ResultSet rsQtd = null;
		// The clock is read once, before any query runs, so every store file and the error log
		// carry the same hour and minute.
		Data dataArquivo = new Data();
		int horaArquivo, minutoArquivo;
		horaArquivo = dataArquivo.getHora().getHoras();
		minutoArquivo = dataArquivo.getHora().getMinutos();
		String template = null;

        boolean autoBegin = false;

		try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

            autoBegin = stmtAutoBegin.getAutoBegin();
            Connection con = stmtAutoBegin.getConnection();

			// This resets the time on the caller's Data object itself, so the caller sees midnight
			// afterwards. The queries are bound with a date-only value.
			dataHoraInicio.setHora(new Hora(0, 0, 0));
            CSIDebug.println (dataHoraInicio);

			//BUSCA TRANSACOES NO PERIODO DA VENDA --> CONSOLIDADA
			
			ps =
				con.prepareStatement(
					template = GerenciadorTemplateStatement.getTemplate(BUSCA_FLASH_VENDAS));
            CSIDebug.println (template);
			//Convertemos uma data da biblioteca infotempo para data do java.sql
			ps.setDate(1, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			ps.setDate(2, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			rs = ps.executeQuery();
						
			//Busca qtde clientes para query de produtiv/mci
			
			psQtd =
				con.prepareStatement(
					template = GerenciadorTemplateStatement.getTemplate(BUSCA_QTD_CLIENTES_FLAH_VENDAS));
            CSIDebug.println (template);
			psQtd.setDate(1, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			psQtd.setDate(2, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			rsQtd = psQtd.executeQuery();
			String lojaAnterior = "";
			String lojaNova = "";
			
			while (rs.next()) {
		      //Vrifica o número da loja pra gerar um arquivo por ordem de loja
                lojaNova = rs.getString("NUMERO_LOJA");
                // One file is opened per store, and rows are only grouped when they arrive ordered
                // by NUMERO_LOJA. If the same store appears again after another store, its file is
                // reopened and overwritten by FileWriter.
                if (!lojaNova.equalsIgnoreCase(lojaAnterior)) {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                        CSIDebug.println(
                        "FlashVendasMercadologico::Loja: "
                            + lojaNova);
                    	// The first character of the store number is dropped before it is appended
                    	// to the file name, so store "0123" writes to nomeArquivo + "123".
                    	printWriter = inicializaArquivo(diretorio, nomeArquivo + lojaNova.substring(1), printWriter);
                    	lojaAnterior = lojaNova;
                    	// The boolean tells geraArquivo whether this row is the first one written
                    	// to a freshly opened file. rsQtd is the same cursor across every store
                    	// and row.
                    	geraArquivo(rs, rsQtd, true, printWriter, horaArquivo, minutoArquivo);
                } else {
                    geraArquivo(rs, rsQtd, false, printWriter, horaArquivo, minutoArquivo);
                }
			}
			if (printWriter != null) {
				printWriter.close();
			}
		} catch (SQLException sqle) {
			// SQL failures are written to logErroFlashVendas.txt and not rethrown, so the caller
			// returns normally. Files already written for earlier stores are kept.
			Logger log =
				Logger.createLogger(
					new String[] { "" },
					new String[] { "logErroFlashVendas.txt" },
					true);
			log.log("**************************************");
			log.log("Data Erro: ");
			log.log(dataHoraInicio);
			log.log("Hora Erro: " + horaArquivo + ":" + minutoArquivo);
			log.log(sqle);
			log.log("**************************************");
		} catch(ExcecaoErroCAD eec) {
            // Only ExcecaoErroCAD is wrapped into ExcecaoLocal. The SQLException branch above ends
            // here without propagating.
            throw new ExcecaoLocal ("", eec);
        } finally {
			// Result sets are closed before their statements. Any close failure skips the
			// remaining closes in this block, but the connection is still released below.
			try {
				if (rs != null) rs.close();
				if (rsQtd != null) rsQtd.close();
				if (psQtd != null) psQtd.close();
				if (ps != null) ps.close();
			} catch (SQLException e) {
			}
			// This runs on every exit path, so the connection obtained with autoBegin is always
			// handed back according to that flag.
			closeConnectionAutoBegin(autoBegin);
		}
	}

	
	/**
	 * If the FileWriter cannot be opened, the IOException is only printed and the writer passed in
	 * is returned unchanged.
	 */
	private PrintWriter inicializaArquivo(
		String diretorio,
		String nomeFile,
		PrintWriter printWriter) {
		try {
			CSIDebug.println(
				"FlashVendasMercadologico::INICIO.");
			File file = new File(diretorio);
			// File.mkdir creates only the last path level, so the parent of diretorio must already
			// exist.
			if(!file.exists()){
				CSIDebug.println("FlashVendasMercadologico::Criando diretorio.");
				file.mkdir();
			}

			CSIDebug.println(
				"FlashVendasMercadologico::FIM::Arquivo: "
					+ diretorio
					+ "\\"
					+ nomeFile
					+ " criado");

			// The path is joined with a backslash, and FileWriter truncates any existing file with
			// the same name.
			printWriter =
				new PrintWriter(
					new FileWriter(diretorio + "\\" + nomeFile));
			
				System.out.println(printWriter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return printWriter;
	}
	

	//Variaveis para controle das querys do VV
	private final String MRC_COD_MERCADOLOGICO_VV = "rmerc.cod_mercadologico"; //Faz um aliases

	private final String VEND_NAO_CADASTRADO = "VEND_NAO_CADASTRADO";
	/**
	 * Any failure during the lookup, including a missing user, rolls back and returns the
	 * VEND_NAO_CADASTRADO message instead of throwing.
	 */
	private String buscaDescUsuario(String codUsu) {
		String nomeUsu = "";
		ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
		try {
			conc.getCadastroBancoProdutos().beginTransaction(6);
			CadastroUsuarios cadastroUsu = conc.getCadastroUsuarios();
			Usuario usu = cadastroUsu.busca(new ChaveString(codUsu));
			// The transaction is committed before getNome is called, so a null user only fails
			// after the commit.
			conc.getCadastroBancoProdutos().commitTransaction();
			nomeUsu = usu.getNome();
			System.out.println("NOME USU= "+nomeUsu);
		} catch(Exception e) {
			try {
				conc.getCadastroBancoProdutos().rollbackTransaction();
			} catch(Exception e2) {}
			nomeUsu = Mensagens.getDescricao(VEND_NAO_CADASTRADO);
		}
		return nomeUsu;
	}
	/**
		 * Nome do template que buscar os dados para o resumo de performance de operadores
		 */
		private static final String BUSCA_DADOS_PER_OPER =
			"BUSCA_DADOS_PER_OPER";

	/**
		 * Nome do template que buscar os dados analiticos de produtividade
		 */
		private static final String BUSCA_DADOS_PRODUTIV_ANALITICA =
			"BUSCA_DADOS_PRODUTIV_ANALITICA";

	/**
		 * Nome do template que buscar os dados sinteticos de produtividade
		 */
		private static final String BUSCA_DADOS_PRODUTIV_SINTETICA =
			"BUSCA_DADOS_PRODUTIV_SINTETICA";

	/**
		 * Nome do template que devolve o sequencial interno do resumo
		 */
		private static final String CONSULTA_SEQ_INTERNO_RES_PER_OPER =
			"CONSULTA_SEQ_INTERNO_RES_PER_OPER";

	/**
		 * IDF que identifica o resumo perfomance operador no seq interno
		 */
		private static final int IDF_RES_PER_OPER = 1030;

		private static final String INCLUI_RESUMO_PERFORMANCE_OPER =
			"INCLUI_RESUMO_PERFORMANCE_OPER"; 

    private static final String SELECT_TOTAL_FORMA_PAGTO =
        "SELECT_TOTAL_FORMA_PAGTO";
    private static final String SELECT_TOTAL_OPER_FZ =
        "SELECT_TOTAL_OPER_FZ";
    private static final String SELECT_TOTAL_RECBTO_FZ =
        "SELECT_TOTAL_RECBTO_FZ";
	
	
	/**
	 * Template que busca a consolidacao dos dados dos movtos da loja.
	 */
	private static final String TEMP_BUSCA_CONSOLIDACAO_MOVTO_LOJA =
		"TEMP_BUSCA_CONSOLIDACAO_MOVTO_LOJA";
	
	/**
	 * Template que retorna o percentual de recebimentos a prazo.
	 */
	private static final String TEMP_BUSCA_PERC_RECEBIMENTOS_APRAZO =
		"TEMP_BUSCA_PERC_RECEBIMENTOS_APRAZO";
	
	/**
	 * Template que retorna o valor da operação por Loja na Data.
	 */
	private static final String TEMP_BUSCA_TOTAL_OPERACAO_DATA_LOJA =
		"TEMP_BUSCA_TOTAL_OPERACAO_DATA_LOJA";	
	
	private static final String UPDATE_INCREMENTAL_RES_PER_OPER =
			"UPDATE_INCREMENTAL_RES_PER_OPER";
	
	
	/**
	 * Traz os dados de vendas por operador em forma parcial, para ser utilizado nos resumos 
	 */
	private static final String BUSCA_VENDAS_PARCIAIS =
		"BUSCA_VENDAS_PARCIAIS";

	/**
	 * Template para a exclusao dos dados parciais de vendas por operador 
	 */
	private static final String EXCLUI_VENDAS_PARCIAIS =
		"EXCLUI_VENDAS_PARCIAIS";

	/**
	 * Template para a inclusao da primeira ocorrencia de um operador 
	 */
	private static final String INCLUI_VENDAS_PARCIAIS_1 =
		"INCLUI_VENDAS_PARCIAIS_1";

	/**
	 * Template para a inclusao das outras operacoes do operador 
	 */
	private static final String INCLUI_VENDAS_PARCIAIS_N =
		"INCLUI_VENDAS_PARCIAIS_N";
	
	/**
	 * Template para a busca de um sequencial interno para um resumo consistencia por Lojta e por Data
	 */
	private static final String BUSCA_SEQ_RES_CONSIST_POR_LJ_DATA =
		"BUSCA_SEQ_RES_CONSIST_POR_LJ_DATA";

	/**
	 * Template para a busca do total GT final.
	 */
	private static final String BUSCA_TOTAL_GT_FINAL =
		"BUSCA_TOTAL_GT_FINAL";
	
	/**
	 * Template para a busca do total GT inicial.
	 */
	private static final String BUSCA_TOTAL_GT_INICIAL =
		"BUSCA_TOTAL_GT_INICIAL";
	
	/**
	 * Template para a busca do total GT na maior data.
	 */
	private static final String BUSCA_TOTAL_GT_MAX_DATA =
		"BUSCA_TOTAL_GT_MAX_DATA";
	
	private static final String BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_LOJAS =
		"BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_LOJAS";

	private static final String INSERT_DETALHE_RECEB =
		"INSERT_DETALHE_RECEB";
	
	private static final String UPDATE_INCREMENTAL_DETALHE_RECEB =
		"UPDATE_INCREMENTAL_DETALHE_RECEB";

	private static final String BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_SINTETICO =
		"BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_SINTETICO";

	/**
	 * Template para a busca do cadastro de ECF.
	 */
	private static final String BUSCA_CADASTRO_ECF =
		"BUSCA_CADASTRO_ECF";
	
	/**
	 * The text is appended directly to comandoConsulta, so the template must already end where
	 * sort keys are expected. rmerc.cod_mercadologico is always the last key. Options 5 and any
	 * unlisted value give the same order.
	 */
	private String getTemplateComOrdenacaoVV(String comandoConsulta, int ordenacao){
		switch ( ordenacao ) {
			case 2 :
                    comandoConsulta += " VALOR_LIQ_VENDAS DESC, "+MRC_COD_MERCADOLOGICO_VV; break;
			
			case 4 :
                    comandoConsulta += " DESCRICAO, "+MRC_COD_MERCADOLOGICO_VV; break;
			
			case 5 :
                    comandoConsulta += " "+MRC_COD_MERCADOLOGICO_VV; break;
			
			default : comandoConsulta += " "+MRC_COD_MERCADOLOGICO_VV;
		}
		return comandoConsulta;
	}
	
	private ResultQueryLight preencheRQVendaVendedor(ResultQueryLight resQueryGeral
			                                                            ,ResultSet resTotaisMercNaData
			                                                            ,ResultSet resTotaisMercNoMes
			                                                            ,CSIBigDecimal valVendasTotLojaDia
			                                                            ,CSIBigDecimal valVendasTotLojaMes
			                                                            ,CSIBigDecimal qtdDiasMes
			                                                            ,ResultSet resTotaisMercMesPassado
																		,Data ultimaDataVendaMerc,Hashtable hashTotVend)
	throws SQLException,ExcecaoLocal,ExcecaoErroCAD{

		String codMerc=null,idfGpSuperior=null,codMercPorSecao=null;
		CSIBigDecimal valVendasMerc=null,valDevolucaoVendas=null,valTotLiq=null,lucro=null;
		String codvendedor = null; 
		CSIBigDecimal margem=null;
		String nomeVend=null;
		String codVendedorAux = "";
		
		//Variaveis para conter os dados que estao sendo extraidos da query primaria
		Hashtable hasMercVendaDia = new Hashtable();
		Hashtable hasMercMargemDia = new Hashtable();
		Hashtable hashMercPercTotalMes = new Hashtable();
		Hashtable hashMercVendaMes = new Hashtable();
		Hashtable hasMercMargemMes = new Hashtable();
		Hashtable hashMersTotAteDataMesPassado = new Hashtable();
		Hashtable hasLinhaQueryMercDia = new Hashtable();
		Hashtable hasQtdClientes = new Hashtable();
		Hashtable hasQtdItens = new Hashtable();
		
		ResultQueryLight resQueryTotaisMercDia = new ResultQueryLight();
		CSIBigDecimal totLiquido = CSIBigDecimal.ZERO;
        CSIBigDecimal totPercent = CSIBigDecimal.ZERO;
        //Enquanto houverem dados
        while(resTotaisMercNaData.next()) {
            CSIDebug.println("RepositorioResumoRelacional.preencheRQVendaVendedor Esta no Loop resTotaisMercNaData");
                
            QueryLineLigth linhaQuery = new QueryLineLigth();
            codvendedor = resTotaisMercNaData.getString("cod_vendedor");
            //Seta o nome do vendedor.
            if (!codvendedor.equals(codVendedorAux)) {
                nomeVend = resTotaisMercNaData.getString("nome");
                // A null or blank name from the query falls back to the user registry lookup, one
                // lookup per seller group.
                nomeVend = (nomeVend == null || nomeVend.trim().equals("") ? buscaDescUsuario(codvendedor) : nomeVend);				
                
                //linha com total do vendedor.
                CSIBigDecimal[] totVend = (CSIBigDecimal[])hashTotVend.get(codvendedor);
                QueryLineLigth linhaQueryTotVend = new QueryLineLigth();
                linhaQueryTotVend.adicionaColuna(codvendedor+" - "+nomeVend);
                linhaQueryTotVend.adicionaColuna("");
                linhaQueryTotVend.adicionaColuna("");
                //coluna de vendas ok
                linhaQueryTotVend.adicionaColuna(totVend[0]);
                //coluna de devolucao ok
                linhaQueryTotVend.adicionaColuna(totVend[4]);
                //coluna de total liquido ok
                totLiquido = totVend[0].subtract(totVend[4]);                        
                linhaQueryTotVend.adicionaColuna(totLiquido);
                //coluna de margem diaria ok
                CSIBigDecimal margemTotal = totVend[5].divide(totLiquido, 7).multiply(CSIBigDecimal.CEM, 2, 4);
                linhaQueryTotVend.adicionaColuna(margemTotal);
                //coluna de venda diaria p/Mercadologico sobre Venda Total do dia da loja ok
                totPercent = totVend[0].divide(valVendasTotLojaDia, 7).multiply(CSIBigDecimal.getCem(), 2, 4);
                linhaQueryTotVend.adicionaColuna(totPercent);
                //coluna de lucro do vendedor
                linhaQueryTotVend.adicionaColuna(totVend[5]);
                //adiciona linha.
                resQueryTotaisMercDia.adicionaLinha(linhaQueryTotVend);					
                codVendedorAux = codvendedor;
            }
            
            // Each mercadológico line starts with an empty cell so its columns line up under the
            // seller label of the total line.
            linhaQuery.adicionaColuna("");
            idfGpSuperior = "";
            //coluna com codigo mercadologico
            codMerc = resTotaisMercNaData.getString("Cod_Mercadologico");
            linhaQuery.adicionaColuna(codMerc);
            //Coluna que vai receber a descricao do mercadologico
            String descricao = resTotaisMercNaData.getString("DESCRICAO");
            String mercDefault = Mensagens.getDescricao("MERC_NAO_CADASTRADO");
            descricao = (descricao == null ? mercDefault : descricao);
            linhaQuery.adicionaColuna(descricao);
                        
            //coluna de vendas ok
            valVendasMerc = new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_LIQ_VENDAS"),2);
            // The share of the store day uses VALOR_LIQ_VENDAS for this row. For example, 150
            // against 1000 gives 15.00.
            CSIBigDecimal percTotal = valVendasMerc.divide(valVendasTotLojaDia,7).multiply(CSIBigDecimal.getCem(),2,4);
            codMercPorSecao = codMerc ;
                                               
            linhaQuery.adicionaColuna(valVendasMerc);
            //coluna de devolucao ok
            valDevolucaoVendas = new CSIBigDecimal(resTotaisMercNaData.getString("devolucao"),2);
            linhaQuery.adicionaColuna(valDevolucaoVendas);
            //coluna de total liquido ok
            valTotLiq = valVendasMerc.subtract(valDevolucaoVendas);
            linhaQuery.adicionaColuna(valTotLiq);
            //coluna de margem diaria ok
            margem = new CSIBigDecimal(resTotaisMercNaData.getString("MARGEM_LUCRO"),2);
            linhaQuery.adicionaColuna(margem);
            //coluna de venda diaria Mercadologico sobre Venda Total do dia da loja ok
            linhaQuery.adicionaColuna(percTotal);				
                        
            //Calcula lucro
            lucro = new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_LIQ_VENDAS") ,2);
            lucro = lucro.subtract( new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_CUSTO_IMPOSTO"),2));
            
            linhaQuery.adicionaColuna(lucro);
            				
            //Insere o linhaQuery na resQueryTotaisPorMerc
            resQueryTotaisMercDia.adicionaLinha(linhaQuery);
            
            System.out.println("Linha"+" : "+ codvendedor + ":" + codMerc +  ":" + descricao + ":"+valVendasMerc + ":" 
                                 + valDevolucaoVendas + ":" + valTotLiq + ":" + percTotal + ":" + lucro) ;
            //Coloca no hash o registro por merc/idfgpsup
			hasMercMargemDia.put(codMercPorSecao,new CSIBigDecimal(resTotaisMercNaData.getString("MARGEM_LUCRO"),2));
            hasMercVendaDia.put(codMercPorSecao,valVendasMerc);
            hasLinhaQueryMercDia.put(codMercPorSecao,linhaQuery);
	        
        }
        // Month sales are never filled in this method, so the month group percentages are computed
        // over an empty map.
        Hashtable hashMercPercGrupoDia = calculaPercentualPorGrupoSuperior(hasMercVendaDia);
        Hashtable hashMercPercGrupoMes = calculaPercentualPorGrupoSuperior(hashMercVendaMes);
        //Para cada linhaQuery do resQueryTotaisMercDia deve ser 
		// Calculado o % do mercadologico sobre a venda do grupo superior
		// Insere a margem media por mercadologico
			// Insere Quantidade de clientes por mercadologico
	        // Insere Quantidade de itens vendidos por mercadologico
	    CSIDebug.println("RepositorioResumoRelacional.preencheRQVendaVendedor resQueryTotaisMercDia.getQtdeLines()= "+resQueryTotaisMercDia.getQtdeLines());
		// Seller total lines and mercadológico lines both pass through this loop, so every line
		// receives the same trailing columns.
		for(int i=0 ; i<resQueryTotaisMercDia.getQtdeLines() ; i++) {
        	QueryLineLigth linhaDoDiaMes = resQueryTotaisMercDia.getLine(i);
            //recupera o cod_mercadologico da linha
            codMerc = (String)linhaDoDiaMes.getElemento(0);
            codMercPorSecao = codMerc + "-" + idfGpSuperior;
                
			linhaDoDiaMes.adicionaColuna(hashMercPercGrupoDia.get(codMercPorSecao));           						
			linhaDoDiaMes.adicionaColuna(hasMercMargemDia.get(codMercPorSecao));
			
			linhaDoDiaMes.adicionaColuna(hasQtdClientes.get(codMercPorSecao));
			linhaDoDiaMes.adicionaColuna(hasQtdItens.get(codMercPorSecao));
            
			//Recupera o total Da Venda do Mes de acordo com o mercadologico da linha
			CSIBigDecimal valVendasMes = (CSIBigDecimal)hashMercVendaMes.get(codMercPorSecao);
			//Adiciona na linha o total do mes para o produto
			linhaDoDiaMes.adicionaColuna(valVendasMes);						
			//Recupera a Porcentagem Total de acordo com o mercadologico da linha
			//Adiciona na linha a porcetagem total
			linhaDoDiaMes.adicionaColuna(hashMercPercTotalMes.get(codMercPorSecao));
			linhaDoDiaMes.adicionaColuna(hashMercPercGrupoMes.get(codMercPorSecao));
			linhaDoDiaMes.adicionaColuna(hasMercMargemMes.get(codMercPorSecao));
			//Busca o total acumulado do mes anterior at a data em questo.. dados do mercadologico
			CSIBigDecimal valVendasMesPassado = (CSIBigDecimal)hashMersTotAteDataMesPassado.get(codMercPorSecao);
			//Se for nulo da zero
			valVendasMesPassado = (valVendasMesPassado == null ? CSIBigDecimal.ZERO : valVendasMesPassado);
			CSIBigDecimal taxaCresc;
			// With no sales up to the same day of the previous month, growth is reported as a flat
			// 100.
			if(valVendasMesPassado.equals(CSIBigDecimal.ZERO) ) {
			    taxaCresc = CSIBigDecimal.CEM;
			}
			else {
			    // Growth is (month minus previous month) over previous month, times 100. For
			    // example, 120 against 100 gives 20.00.
			    taxaCresc = 
					(valVendasMes
					.subtract(valVendasMesPassado))
					.divide(valVendasMesPassado,7)
					.multiply(CSIBigDecimal.CEM,2,4);
			}
            linhaDoDiaMes.adicionaColuna(taxaCresc);						
            // An empty cell is placed before the group code so the trailing layout matches what
            // consumers of resQueryGeral read.
            linhaDoDiaMes.adicionaColuna("");						
            linhaDoDiaMes.adicionaColuna(idfGpSuperior);
        	
            //insere a linha no resQueryGeral
            resQueryGeral.adicionaLinha(linhaDoDiaMes);
        
		}
		return resQueryGeral;
	}	
    

}
