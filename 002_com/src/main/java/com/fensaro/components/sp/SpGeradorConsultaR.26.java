/*
 * Builds a report of improper sale-log records for one store and date, optionally narrowed to one
 * component and one coupon. geraConsultaRegistrosIndevidos checks the store code, reads the store
 * names, builds four page-header lines and then runs buscaDadosLogsVendaIndevidos. Each result row
 * carries a type tag in column 0, and the method turns it into one body line laid out for that
 * type. The loop remembers the previous row type so it can insert the item column-name line at the
 * start of each coupon. Failures in the main block are rethrown as ExcecaoNaoLocal with a CONS
 * code.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Locale;

/**
 * Report generator whose public method returns a complete Consulta with page headers and a body
 * group; preencheNomesColunasCabRelDisfsRegColetado builds a nine-label column header from REG_COL
 * messages.
 */
public class SpGeradorConsultaR extends SP
 {

	/**
	 * 
	 * Relatório de registros indevidos na Consulta de LOGS de Caixa a Caixa
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraConsultaRegistrosIndevidos(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::INICIO");		
		// The result object is filled only after the whole body has been built, so a failure in
		// the loop never hands back a half-built report.
		Consulta retorno = new Consulta();
		
		// valida parâmetros
		if (parametros.getLojaInicio() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		}

		// obtém nome da Loja
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		String codLoja = parametros.getLojaInicio();
		// A missing store does not stop the report: ExcecaoObjetoInexistente from getLoja is
		// swallowed here, and the header then shows empty names. Null name fields are also turned
		// into "" so the header cells are never null.
		try {
			Loja lj = getLoja(codLoja);
			nomeLoja = (lj.getNome() == null ? "" : lj.getNome());
			nomeFantasiaLoja  = (lj.getNomeFantasia() == null ? "" : lj.getNomeFantasia());			
		} catch (ExcecaoObjetoInexistente e) {
			// loja inexistente: nomes ficam vazios
		}
		
		// Everything from here to the final assembly shares one try whose catch blocks map each
		// failure to an ExcecaoNaoLocal code.
		try {
			// t1 is paired with t2 at the end, and only their difference is used, as the elapsed
			// time written to the debug log.
			long t1 = System.currentTimeMillis();
			
			// obtém os dados da consulta
			Data data       = parametros.getData();
			String loja     = parametros.getLojaInicio();
			String componente = parametros.getPdvInicio();
			String numCupom =  parametros.getCupom();			
			
			// parâmetros de internacionalização
			ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();			
			Locale locale = paramsInt.getLocale();

			// Linha de cabeçalho Página 1
			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaCabPagina1.incluiElemento(nomeLoja);
			// The header stamps the current date and time from two separate new Data() calls,
			// formatted with the session's internationalization settings.
			String dataHoje = paramsInt.dataToString(new Data()); 
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);
			
			// Linha de cabeçalho Página 2 (Loja/Paginação)
			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// The literal markers "{P}" and "{N}" are added as plain elements; this method does
			// not replace them.
			linhaCabPagina2.incluiElemento("{P}");
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			linhaCabPagina2.incluiElemento("{N}");			


			// Linha de cabeçalho Página 3 (Relatório)
			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_001", locale));
			
			// Linha de cabeçalho Página 4 (Data/Componente/Cupom/Usuário)
			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linhaCabPagina4.incluiElemento(paramsInt.dataToString(data));
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_002", locale));
						
			// A null or blank component prints the REL_REG_INDEVIDOS_003 text instead, and the
			// same rule applies to the coupon below. For example, componente "  " trims to "" and
			// gets the message text.
			linhaCabPagina4.incluiElemento( (componente != null && !componente.trim().equals("") ? componente :  MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_003", locale)));
			
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_004", locale));
			linhaCabPagina4.incluiElemento( (numCupom != null && !numCupom.trim().equals("") ? numCupom :  MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_003", locale)));
			
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina4.incluiElemento(sessao.getUsuario().getNome());
			
			// Corpo da consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			
			// Linha com nome das colunas			
			LinhaConsulta linhaNomesColsItensVenda = preencheNomesColunasItensVendaRegIndevidos(parametros, paramsInt, locale);			
			LinhaConsulta linhaNomesColsRecebs = preencheNomesColunasRecebimentos(parametros, paramsInt, locale);
			linhaNomesColsRecebs.toString();
			
			/* Parâmetros para montagem da Consulta */
			final String CABECALHO = "CABECALHO";
			final String ITEM_VENDA = "ITEM_VENDA";
			final String RODAPE = "RODAPE";
			final String TOTAL_ALIQUOTA = "TOTAL_ALIQUOTA";
			final String PAGAMENTOS = "PAGAMENTOS";

			// Values of column 1 in an ITEM_VENDA row; "R" selects the full item layout and "N"
			// the layout with "--" placeholders.
			final String TIPO_ITEM_REG = "R";
			final String TIPO_ITEM_NAOCAD = "N";
			// Widths passed to StringUtil.completeStringCHAR for the component, coupon, NSU and
			// operator fields of a CABECALHO line.
			final int TAM_COMP = 5;
			final int TAM_CUPOM = 17;
			final int TAM_NSU = 8;
			final int TAM_CODOPER = 20;
			
			String tipoLinhaCorrente ;
			// Starts as null so that the very first ITEM_VENDA row also gets the column-name line,
			// even if no CABECALHO came before it.
			String tipoLinhaAnt = null;
			 
			// faz Query das informações 
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaDadosLogsVendaIndevidos(loja, data, componente, numCupom);   
			
			/*
			 * Montagem da Consulta: a primeira coluna de cada linha do ResultQuery indica o tipo da linha
			 * (CABECALHO, ITEM_VENDA, RODAPE, TOTAL_ALIQUOTA ou PAGAMENTOS). Antes do primeiro item de venda
			 * após um cabeçalho é incluída a linha com os nomes das colunas dos itens.
			 */
			
			for (int i = 0; i < resQuery.getQtdeLines(); i++) {

				// Pega linha do resultado
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				// A new line is built for every query row and appended after the branch, so each
				// result row yields exactly one body line, whatever its type.
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

				// tipo da linha corrente 
				tipoLinhaCorrente = (String) linhaQuery.getElemento(0); 			// 0 - tipo da linha
				// The type tag stays as the first element of every body line, ahead of the
				// formatted fields.
				linhaCorpoConsulta.incluiElemento(tipoLinhaCorrente);
				
				// Each CABECALHO row gives four label/value pairs from columns 1 to 4, each value
				// sized by completeStringCHAR to 5, 17, 8 and 20 characters.
				if (tipoLinhaCorrente.equals(CABECALHO)) {
					// cabeçalho do cupom: componente, cupom, NSU e COD_OPER
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_002", locale));
					String codComp = (String) linhaQuery.getElemento(1);
					codComp = StringUtil.completeStringCHAR(codComp, TAM_COMP);								
					linhaCorpoConsulta.incluiElemento(codComp);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_004", locale));
					String numCupomStr =  (String) linhaQuery.getElemento(2);
					numCupomStr = StringUtil.completeStringCHAR(numCupomStr, TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(numCupomStr);

					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_005", locale));	
					String nsuStr =  (String) linhaQuery.getElemento(3);
					nsuStr = StringUtil.completeStringCHAR(nsuStr, TAM_NSU);									
					linhaCorpoConsulta.incluiElemento(nsuStr);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_006", locale));	
					String codOper =  (String) linhaQuery.getElemento(4);
					codOper = StringUtil.completeStringCHAR(codOper, TAM_CODOPER);									
					linhaCorpoConsulta.incluiElemento(codOper);
					
					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
				
				} else if (tipoLinhaCorrente.equals(ITEM_VENDA)) {
					
					// inclui linha com nomes das colunas dos itens
					if (tipoLinhaAnt == null || tipoLinhaAnt.equals(CABECALHO)) {
						corpoConsulta.incluiElementoCorpo(linhaNomesColsItensVenda);
					}					
					
				   //   0             1          2         3          4       5              6        7          8        9         10           11          12
				   // ITEM_VENDA, tipoItemTrib, nfCfop, nfNcm, codItem, descrItem, statusCancel, valorItem, valorImp, alqImp, tributavel, naoTributavel, valorTotal				
					
					// coleta dados
					String tipoItem = (String) linhaQuery.getElemento(1);
					CSIDebug.println("SpGeradorConsultaR.geraConsultaRegistrosIndevidos::tipoItem: " + tipoItem);
					
					String descricao = (String) linhaQuery.getElemento(5);
					// Descriptions longer than 40 characters are cut to their first 40; for
					// example, a 55-character text keeps characters 0 to 39. A null description
					// stays null.
					descricao =  ( (descricao != null && descricao.length() > 40) ? descricao.substring(0,40)  : descricao);
					
			        CSIBigDecimal valorImposto = (CSIBigDecimal) linhaQuery.getElemento(8);			        
			        // A null tax value or rate is shown as zero rather than failing in
			        // numeroToString.
			        valorImposto = (valorImposto == null ? CSIBigDecimal.ZERO : valorImposto);			        

			        CSIBigDecimal valorPercentual = (CSIBigDecimal) linhaQuery.getElemento(9);			        
			        valorPercentual = (valorPercentual == null ? CSIBigDecimal.ZERO : valorPercentual);
			        
					String imposto = paramsInt.numeroToString(valorImposto);
					String percImp = paramsInt.numeroToString(valorPercentual);
					// Combined tax cell, built as "<tax> (<rate>%)" from the two formatted
					// numbers; both item layouts use it.
					String impPerc = imposto + " ("+ percImp + "%)";

					// An item type other than "R" or "N" leaves the line holding only the
					// ITEM_VENDA tag.
					if (tipoItem.equals(TIPO_ITEM_REG)) {
						
						// popula linha do relatório 
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(2));
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(3));
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(4));
						
					
						linhaCorpoConsulta.incluiElemento(descricao);
						
						String status = (String) linhaQuery.getElemento(6);
						// Only the exact string "cancelada" selects the REL_REG_INDEVIDOS_017
						// text; any other status selects 018.
						linhaCorpoConsulta.incluiElemento(
								(status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_017") : MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_018")));

					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
						linhaCorpoConsulta.incluiElemento(impPerc);
						
					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(10)));
					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(11)));
					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
					
					} else if (tipoItem.equals(TIPO_ITEM_NAOCAD)) {
							
						// popula linha do relatório 
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(2));
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(3));
						// Non-registered items have no item code here, so "--" holds its column
						// and the line keeps the same number of cells as the "R" layout.
						linhaCorpoConsulta.incluiElemento("--");
						
						linhaCorpoConsulta.incluiElemento(descricao);
						
						String status = (String) linhaQuery.getElemento(6);
						linhaCorpoConsulta.incluiElemento(
								(status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_017") : MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_018")));
						
						linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
						linhaCorpoConsulta.incluiElemento(impPerc);
						
						linhaCorpoConsulta.incluiElemento("--"); // valor
						linhaCorpoConsulta.incluiElemento("--"); // valor
						
						linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
					}
					
					//Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
					
				} else if (tipoLinhaCorrente.equals(RODAPE)) {
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
							    "REL_LOGS_CAIXA_A_CAIXA_VENDA_022", locale));
					// The coupon total is always shown. The extra cells depend on the row width: 4
					// columns add discount (2) and addition (3), 3 columns treat column 2 as the
					// addition, and any other width leaves the total alone.
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(1)), 10)); // total cupom
					
					// Inclui desconto e/ou acréscimo conforme a quantidade de colunas
					if (linhaQuery.getQtdeColunas() == 4) {       // tem desconto e acrescimo
	
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
							    "REL_LOGS_CAIXA_A_CAIXA_VENDA_023", locale));
						linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(2)), 10)); // desc
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_024", locale));
					    linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(3)), 10)); // acres
					
					} else if (linhaQuery.getQtdeColunas() == 3) {  // somente acrescimo
				
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
					    "REL_LOGS_CAIXA_A_CAIXA_VENDA_024", locale));
					    linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(2)), 10)); // acres
				    
					}
					
					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
					
				} else if (tipoLinhaCorrente.equals(TOTAL_ALIQUOTA)) {
					
					/*
					 * TOTAL_ALIQUOTA
					 *  pares <VALOR_BASE> <PERCENT_ALIQ>-<CODIGO_ALIQ>, um para cada alíquota
					 */
						
					// DESCRITIVO
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_023", locale));
						
					// Columns after the tag come in pairs: a base value, then a "<percent>-<code>"
					// string. c starts at 1 and steps by 2, so a 5-column row reads the pairs
					// (1,2) and (3,4) and stops at c=5. An even column count would read one column
					// past the last pair.
					for (int c = 1; c < linhaQuery.getQtdeColunas();) {		
			
					String base_aliquota;
											
					// popula <VALOR_BASE>
					String valorBase = paramsInt.numeroToString( (CSIBigDecimal) linhaQuery.getElemento(c));											
				    
					// popula <CODIGO_ALIQ> e <PERCENT_ALIQ>
					String percTipoTribTemp = (String) linhaQuery.getElemento(c+1);
					// The text is split at its first "-". "18.00-T01" gives percTemp "18.00" and
					// tipoTrib "T01". A value with no "-" makes substring(0, -1) throw, and the
					// Throwable handler turns that into CONS37.
					String percTemp = percTipoTribTemp.substring(0, percTipoTribTemp.indexOf("-")).trim();
					String tipoTrib = percTipoTribTemp.substring(percTipoTribTemp.indexOf("-")+1).trim();	

					// The literal text "null" before the dash is read as rate 0, so the
					// CSIBigDecimal constructor gets a number.
					percTemp = (percTemp.equals("null") ? "0" : percTemp);
					String percTrib = paramsInt.numeroToString(new CSIBigDecimal(percTemp));
						
					// Any code starting with "T" is shortened to "T", and only then is a
					// percentage shown. "18.00-T01" gives "<base> (T<18.00 formatted>%)", while
					// "null-F" gives "<base> (F)".
					tipoTrib = (tipoTrib.startsWith("T") ? "T" : tipoTrib );					
					percTrib = (tipoTrib.equalsIgnoreCase("T") ? (percTrib + "%") : ""); // percentual só aparece caso tipoTrib = T
						
					// base + <CODIGO_ALIQ> e <PERCENT_ALIQ> 
					base_aliquota = valorBase + " (" + tipoTrib + percTrib  +")";	

			        c+=2; // avança para o próximo par valor/alíquota
						
					// inclui base e alíquota na linha
					linhaCorpoConsulta.incluiElemento(base_aliquota);
				    } 
				
					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
					
				} else if (tipoLinhaCorrente.equals(PAGAMENTOS)) {
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
							    "REL_LOGS_CAIXA_A_CAIXA_VENDA_014", locale));
					
					// The payment method and plan cells are built as "<name> (<code>)" from
					// columns 1-2 and 3-4, and both are sized to 25 characters.
					String forma = (String) linhaQuery.getElemento(1)+ " (" + (String) linhaQuery.getElemento(2) + ")";
					forma = StringUtil.completeStringCHAR(forma, 25);
					linhaCorpoConsulta.incluiElemento(forma);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_015", locale));
					
					String plano = (String) linhaQuery.getElemento(3)+ " (" + (String) linhaQuery.getElemento(4) + ")";
					plano = StringUtil.completeStringCHAR(plano, 25);
					linhaCorpoConsulta.incluiElemento(plano);
		
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_016", locale));
					
					// Columns 5, 6 and 7 are three amounts, each formatted by locale and sized to
					// 10 characters after its own label.
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString(
							(CSIBigDecimal)linhaQuery.getElemento(5)), 10));

					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_017", locale));
					
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString(
							(CSIBigDecimal)linhaQuery.getElemento(6)), 10));
		
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_018", locale));
					
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString(
							(CSIBigDecimal)linhaQuery.getElemento(7)), 10));

					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;  
	
				} else {
					// An unknown tag is only logged; the line holding just that tag is still
					// appended to the body below.
					System.out.println("SpGeradorConsulta::geraConsultaLogsCaixaCaixa::tipoLinhaCorrente: " + tipoLinhaCorrente);				
				}
				
				// Appending after the if/else chain keeps the body rows in the same order as the
				// query rows.
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);	
			}   // for que percorre as linhas do resultQuery
			
			// Montar Consulta para ser retornada
			
			//	Linha de cabeçalho
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
			
			// Corpo da consulta
			retorno.incluiElementoCorpoConsulta(corpoConsulta);
			
			// Debug log of the elapsed milliseconds between the start of the main block and the
			// end of assembly.
			long t2 = System.currentTimeMillis();CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::FIM, tempo: " + (t2-t1)); 				
			
			} catch (ExcecaoObjetoInexistente e) {
				// A missing object inside the main block, unlike at the store lookup, aborts the
				// report with CONS19.
				e.printStackTrace();				
				throw new ExcecaoNaoLocal(null,"CONS19");				
			} catch (ArithmeticException e) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				// Arithmetic failures during number formatting or conversion are wrapped in an
				// ExcecaoLocal with code CONS37 and rethrown as ExcecaoNaoLocal.
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS37", e),"CONS37", "", "");
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS37");
			} catch (ExcecaoLocal e) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(e,"CONS37");
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();								
				throw e;
			} catch (Throwable e ) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e),"CONS37");
			}			
		
		return retorno;
	}
	
	/**
	 * Gerar linha com cabeçalho das colunas do relatório de Registros Coletados
	 *
	 */
	private LinhaConsulta preencheNomesColunasCabRelDisfsRegColetado(Locale locale) throws ExcecaoNaoLocal {
		// Builds the labels in a fixed order; REG_COL_011 comes before REG_COL_010, so the column
		// order is not the key order.
		LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
		try {
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_005", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_013", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_006", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_007", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_008", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_009", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_011", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_010", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_012", locale));
		} catch (ExcecaoLocal e) {
			// A failed message lookup is wrapped with code CONS14, so callers only deal with
			// ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(e, "CONS14");
		}
		return linhaCabCorpoConsulta;
	}

	}  // fim classe
