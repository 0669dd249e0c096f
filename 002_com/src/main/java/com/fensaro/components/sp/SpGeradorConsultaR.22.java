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

public class SpGeradorConsultaR extends SP {

	// Monta a consulta de logs caixa a caixa: cabeçalhos da página e linhas do corpo a partir do resultado da query
	public Consulta geraConsultaLogsCaixaCaixa(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		
		Consulta retorno = new Consulta();
		// A starting store code is required; without it the request fails before any lookup.
		if(parametros.getLojaInicio() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		
		
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		String codLoja = parametros.getLojaInicio();
		try{
			// A store that does not exist does not stop the report; its names are simply shown as
			// empty.
			Loja lj = this.getLoja(codLoja);
			nomeLoja = lj.getNome() == null ? "" : lj.getNome();
			nomeFantasiaLoja = lj.getNomeFantasia() == null ? "" : lj.getNomeFantasia();
		}
		catch(ExcecaoObjetoInexistente e){
			// loja inexistente: nomes ficam vazios
		}
		
		try{
			Data data = parametros.getData();
			String loja = parametros.getLojaInicio();
			String componente = parametros.getPdvInicio();
			String numCupom = parametros.getCupom();
			
			
			//Preenche o cabeçalho da página (título da consulta)
			ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
			Locale locale = paramsInt.getLocale();
			
			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaCabPagina1.incluiElemento(nomeLoja);
			//Data e hora - início			
			String dataHoje = paramsInt.dataToString(new Data());
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje+" - "+hora);
			//Data e hora - fim
			
			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// {P} and {N} are left as literal markers in the page header for the renderer to
			// replace.
			linhaCabPagina2.incluiElemento("{P}");
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			linhaCabPagina2.incluiElemento("{N}");
			
			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_001",locale));
			
			//Monta string da linha 4 do cabeçalho
			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_035",locale));
			if(parametros.isConsideraVenda()){
				linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_033",locale));
			}
			if(parametros.isConsideraPagto()){
				linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_034",locale));
			}
			if(parametros.isConsideraCanc()){
				linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_025",locale));
			}
			
			
			//Data, componente e cupom
			LinhaConsulta linhaCabPagina5 = new LinhaConsulta();
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linhaCabPagina5.incluiElemento(paramsInt.dataToString(data));
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_002",locale));
			// An empty or blank component or coupon filter is shown with the
			// REL_LOGS_CAIXA_A_CAIXA_VENDA_003 label instead.
			linhaCabPagina5.incluiElemento((componente != null && !componente.trim().equals("")) ? componente : MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_003", locale));
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_004",locale));
			linhaCabPagina5.incluiElemento((numCupom != null && !numCupom.trim().equals("")) ? numCupom : MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_003", locale));
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina5.incluiElemento(sessao.getUsuario().getNome());
						
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			LinhaConsulta linhaNomesColsItensVenda = this.preencheNomesColunasItensVenda(parametros, paramsInt, locale); 
			LinhaConsulta linhaNomesColsRecebs = this.preencheNomesColunasRecebimentos(parametros, paramsInt, locale);
			
			final String CABECALHO = "CABECALHO";
			final String ITEM_VENDA = "ITEM_VENDA";				
			final String PAGAMENTOS = "PAGAMENTOS";
			final String RODAPE = "RODAPE";
			final String CANCELAMENTO = "CANCELAMENTO";
			final String INF_PAGAMENTO = "INF_PAGAMENTO";
			final String TIPO_ITEM_REG = "R";
			final String TIPO_ITEM_NAOCAD = "N";
					
			final int TAM_COMP = 5;
			final int TAM_CUPOM = 17;
			final int TAM_NSU = 8;
			final int TAM_CODOPER = 20;
			
			String tipoLinhaAnt = null;
			
			
			// The query receives the same flags that choose which labels appear in header line 4,
			// so the header matches the row kinds returned.
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaDadosLogsCaixaACaixa(loja, data, componente, numCupom, parametros.isConsideraVenda(), parametros.isConsideraPagto(), parametros.isConsideraCanc());
			for(int i = 0; i < resQuery.getQtdeLines(); i++){
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
//... primeira coluna carrega o tipo (de cabeçalho, item de produto, cancelamento, etc)
				String tipoLinhaCorrente = (String)linhaQuery.getElemento(0);
				linhaCorpoConsulta.incluiElemento(tipoLinhaCorrente);
				if(tipoLinhaCorrente.equals(CANCELAMENTO)){
					String tipoCancel = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_025",locale);
					// Labels and key fields are padded to fixed widths (TAM_COMP 5, TAM_CUPOM 17,
					// TAM_NSU 8, TAM_CODOPER 20) so body rows line up in plain text output.
					tipoCancel = StringUtil.completeStringCHAR(tipoCancel,TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(tipoCancel + MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_002",locale));
					String codComp = (String)linhaQuery.getElemento(1);
					codComp = StringUtil.completeStringCHAR(codComp,TAM_COMP);
					linhaCorpoConsulta.incluiElemento(codComp);	
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_004",locale));
					String numCupomStr = (String)linhaQuery.getElemento(2);
					numCupomStr = StringUtil.completeStringCHAR(numCupomStr,TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(numCupomStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_019",locale));
					String nsuStr = (String)linhaQuery.getElemento(3);
					nsuStr = StringUtil.completeStringCHAR(nsuStr,TAM_NSU);
					linhaCorpoConsulta.incluiElemento(nsuStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_020",locale));
					String codOper = (String)linhaQuery.getElemento(4);
					codOper = StringUtil.completeStringCHAR(codOper,TAM_CODOPER);
					linhaCorpoConsulta.incluiElemento(codOper);	
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_026",locale));
					linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(5));
				}
				else if(tipoLinhaCorrente.equals(CABECALHO)){
					// Column 6 selects the transaction label; a value other than TIPO_VENDA or
					// TIPO_PAGAMENTO leaves the label empty, padded to 17 spaces.
					String tipoTransacaoCabecalho = (String)linhaQuery.getElemento(6);
					String tipoTransacaoFormatada = "";
					if(tipoTransacaoCabecalho.equalsIgnoreCase("TIPO_VENDA")){
						tipoTransacaoFormatada = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_033",locale);
					}
					else if(tipoTransacaoCabecalho.equalsIgnoreCase("TIPO_PAGAMENTO")){
						tipoTransacaoFormatada = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_034",locale);
					}
					tipoTransacaoFormatada = StringUtil.completeStringCHAR(tipoTransacaoFormatada,TAM_CUPOM);
					
					linhaCorpoConsulta.incluiElemento(tipoTransacaoFormatada + MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_002",locale));
					String codComp = (String)linhaQuery.getElemento(1);
					codComp = StringUtil.completeStringCHAR(codComp,TAM_COMP);
					linhaCorpoConsulta.incluiElemento(codComp);	
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_004",locale));
					String numCupomStr = (String)linhaQuery.getElemento(2);
					numCupomStr = StringUtil.completeStringCHAR(numCupomStr,TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(numCupomStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_019",locale));
					String nsuStr = (String)linhaQuery.getElemento(3);
					nsuStr = StringUtil.completeStringCHAR(nsuStr,TAM_NSU);
					linhaCorpoConsulta.incluiElemento(nsuStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_020",locale));
					String codOper = (String)linhaQuery.getElemento(4);
					codOper = StringUtil.completeStringCHAR(codOper,TAM_CODOPER);
					linhaCorpoConsulta.incluiElemento(codOper);					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_021",locale));
					linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(5));				
					
					// tipoLinhaAnt drives whether column-name rows are inserted before item and
					// payment rows; CANCELAMENTO and INF_PAGAMENTO rows leave it unchanged.
					tipoLinhaAnt = tipoLinhaCorrente;					
				}
				else if(tipoLinhaCorrente.equals(ITEM_VENDA)){
					//Adiciona linha no grupoConsulta correspondente aos nomes das colunas
					if(tipoLinhaAnt == null || tipoLinhaAnt.equals(CABECALHO)){					
						corpoConsulta.incluiElementoCorpo(linhaNomesColsItensVenda);
					}
					
					String tipoItem = (String)linhaQuery.getElemento(1);
					String descricao = (String)linhaQuery.getElemento(5);
					// Descriptions are cut to their first 40 characters; null is kept as is.
					descricao = (descricao != null  && descricao.length() > 40)  ? descricao.substring(0, 40) : descricao;
					
					// Item rows whose subtype is neither "R" nor "N" still get added to the body,
					// carrying only the type column.
					if(tipoItem.equals(TIPO_ITEM_REG) || tipoItem.equals(TIPO_ITEM_NAOCAD)){
						CSIBigDecimal valorImposto = (CSIBigDecimal)linhaQuery.getElemento(8);
						// Missing tax value or tax percentage is shown as zero, giving text like
						// "1,50 (12,00%)" with the locale's number format.
						valorImposto = (valorImposto == null) ? CSIBigDecimal.ZERO : valorImposto; 
						CSIBigDecimal valorPercentual = (CSIBigDecimal)linhaQuery.getElemento(9);
						valorPercentual = (valorPercentual == null) ? CSIBigDecimal.ZERO : valorPercentual;
						
						String imposto = paramsInt.numeroToString(valorImposto);
						String percImp = paramsInt.numeroToString(valorPercentual);
						String impPerc = imposto + " ("+percImp+"%)";
						
						if(tipoItem.equals(TIPO_ITEM_REG)){
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(2));
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(3));
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(4));
							linhaCorpoConsulta.incluiElemento(descricao);
							
							String status = (String)linhaQuery.getElemento(6);
							// The status text is looked up without a locale, unlike most labels in
							// this method; a null status throws here.
							linhaCorpoConsulta.incluiElemento((status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_027") : MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_028")));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
							linhaCorpoConsulta.incluiElemento(impPerc);
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(10)));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(11)));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
						}
						else if(tipoItem.equals(TIPO_ITEM_NAOCAD)){
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(2));
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(3));
							// Non-registered items have no value at position 4 and none at 10 and
							// 11, so "--" fills those columns to keep the same column count as
							// registered items.
							linhaCorpoConsulta.incluiElemento("--");
							linhaCorpoConsulta.incluiElemento(descricao);
							
							String status = (String)linhaQuery.getElemento(6);
							linhaCorpoConsulta.incluiElemento((status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_017") : MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_018")));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
							linhaCorpoConsulta.incluiElemento(impPerc);
							linhaCorpoConsulta.incluiElemento("--");
							linhaCorpoConsulta.incluiElemento("--");
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
						}
					}
					tipoLinhaAnt = tipoLinhaCorrente;
				}
				else if(tipoLinhaCorrente.equals(PAGAMENTOS)){
					// The column header for payments is added only when the previous row was null
					// or equals "R"; tipoLinhaAnt is only ever assigned row types such as
					// CABECALHO or ITEM_VENDA, so after any prior row this test matches only the
					// first row of the result.
					if(tipoLinhaAnt == null || tipoLinhaAnt.equals(TIPO_ITEM_REG)){
						corpoConsulta.incluiElementoCorpo(linhaNomesColsRecebs);						
					}
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_014",locale));
					String forma = (String)linhaQuery.getElemento(1) + " ("+(String)linhaQuery.getElemento(2)+")";
					// Payment form and plan are shown as "description (code)" padded to 25
					// characters; a null part appears as the text "null".
					forma = StringUtil.completeStringCHAR(forma,25);
					linhaCorpoConsulta.incluiElemento(forma);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_015",locale));
					String plano = (String)linhaQuery.getElemento(3) + " ("+(String)linhaQuery.getElemento(4)+")";
					plano = StringUtil.completeStringCHAR(plano,25);
					linhaCorpoConsulta.incluiElemento(plano);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_016",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(5)),10));
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_017",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(6)),10));
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_018",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)),10));
					
					tipoLinhaAnt = tipoLinhaCorrente;
					
				}
				else if(tipoLinhaCorrente.equals(RODAPE)){
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_022",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(1)),10));
					// The footer layout depends on the column count: with 4 columns, values at
					// positions 1, 2 and 3 are shown; with 3 columns, positions 1 and 2; any other
					// count shows only position 1.
					if(linhaQuery.getQtdeColunas() == 4){
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_023",locale));
						linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(2)),10));
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_024",locale));
						linhaCorpoConsulta.incluiElemento( StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(3)),10));
					}
					else if(linhaQuery.getQtdeColunas() == 3){
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_024",locale));
						linhaCorpoConsulta.incluiElemento( StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(2)),10));
					}		

					tipoLinhaAnt = tipoLinhaCorrente;
				}
				else if(tipoLinhaCorrente.equals(INF_PAGAMENTO)){
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_030"));
					
					// The payment type arrives as text and must parse as an int; a non-numeric
					// value throws NumberFormatException, which the Throwable handler turns into
					// CONS37.
					int tipoPag = Integer.parseInt((String)linhaQuery.getElemento(1));
					String descricaoPagamento = this.getDescricaoTipoPagamento(tipoPag);
					// Payment description is forced to exactly 25 characters: longer text is cut,
					// shorter text is padded by completeStringCHAR.
					descricaoPagamento = (descricaoPagamento.length() > 25) ? descricaoPagamento.substring(0, 25) : StringUtil.completeStringCHAR(descricaoPagamento, 25);
					linhaCorpoConsulta.incluiElemento(descricaoPagamento);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_031"));
					
					String numDoc = (String)linhaQuery.getElemento(2);
					// Document number is forced to exactly 20 characters the same way; a null
					// value here throws and ends up as CONS37.
					numDoc = (numDoc.length() > 20) ? numDoc.substring(0, 20) : StringUtil.completeStringCHAR(numDoc, 20);
					linhaCorpoConsulta.incluiElemento(numDoc);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_032"));
					linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(3)));
				}
				else{
					// Unknown row types are only logged; the row is still added below with just
					// its type column.
					System.out.println("SpGeradorConsulta::geraConsultaLogsCaixaCaixa::tipoLinhaCorrente: " + tipoLinhaCorrente);
				}
				
				// Every row from the query produces one body line, added after any column-name
				// line inserted for it.
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
			
			// Page header lines are attached only after the body is built, so any failure during
			// the loop returns no partial report.
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina5);
			
			retorno.incluiElementoCorpoConsulta(corpoConsulta);
			
		}catch (ExcecaoObjetoInexistente ex) {
			CSIDebug.println(ex);
			throw new ExcecaoNaoLocal(null, "CONS19");
		} catch (ArithmeticException e) {
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS37",e),"CONS37","","");
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS37");
		} catch(ExcecaoLocal e){
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "CONS37");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		} catch (Throwable e) {
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("",e),"CONS37");
		}
		
		return retorno;
	}
}
