/*
 * Builds plain-text queries (Consulta) out of page header lines, groups that each have header,
 * body and footer lines, and query footer lines. A static method assembles a fixed sample query.
 * The instance method first checks the period and store parameters and looks up the stores. It
 * then fetches a per-receipt-type summary from the data layer and turns each result row into a
 * body line holding a value, a count and a percentage share; the last result row becomes the
 * footer. Labels come from locale-specific messages, and failures are rethrown as ExcecaoNaoLocal
 * with consultation codes.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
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
import java.util.Locale;

/** 
 * 
 * Gera cabeçalhos, rodapes e corpo para consultas em formato texto (sem formatação para algum visualizador).
 *
 */
public class SpGeradorConsultaR extends SP {

  /**
   * Returns a fixed sample query with one page header line and two groups. The groups hold 5 and 6
   * body lines ("Linha 0" to "Linha 4" and "Linha 0" to "Linha 5"), and each has its own footer; a
   * query footer comes last. If any line rejects its text, the error is only logged and the query
   * built so far is returned.
   */
  public static Consulta geraConsultaEstatica2() {
    Consulta cons = new Consulta();
    GrupoConsulta grupo = new GrupoConsulta();
    try {
      LinhaConsulta linha = new LinhaConsulta();
      linha.incluiElemento("Empresa: XXXXX      Data: 99/99/9999");
      cons.incluiLinhaCabecalhoPagina(linha);
      linha = new LinhaConsulta();
      linha.incluiElemento("PDV 1");
      grupo.incluiLinhaCabecalho(linha);
      int j;
      // The counter j is reused by the second group's loop below, which restarts it at zero.
      for (j=0; j<5;j++) {
        linha = new LinhaConsulta();
        linha.incluiElemento("Linha " + j);
        grupo.incluiElementoCorpo(linha);
      }
      linha = new LinhaConsulta();
      linha.incluiElemento("CSI - Fim do GRUPO");
      grupo.incluiLinhaRodape(linha);
      // The group must be complete before it is added, since the variable is then pointed at a new
      // group.
      cons.incluiElementoCorpoConsulta(grupo);
      grupo = new GrupoConsulta();
      linha = new LinhaConsulta();
      linha.incluiElemento("PDV 2");
      grupo.incluiLinhaCabecalho(linha);
      for (j=0; j<6;j++) {
        linha = new LinhaConsulta();
        linha.incluiElemento("Linha " + j);
        grupo.incluiElementoCorpo(linha);
      }
      linha = new LinhaConsulta();
      linha.incluiElemento("CSI - Fim do GRUPO");
      grupo.incluiLinhaRodape(linha);
      cons.incluiElementoCorpoConsulta(grupo);
      linha = new LinhaConsulta();
      linha.incluiElemento("Terminado o Teste");
      cons.incluiLinhaRodapeConsulta(linha);
    } catch (ExcecaoStringInvalido e) {
      CSIDebug.println("String invalida");
    }
    return cons;
  }

  /**
   * Gera a consulta gerencial de recebimentos por tipo, no período e nas lojas dos parâmetros.
   * @param parametros
   * @param sessao
   * @param geracaoRelatorio
   * @return
   * @throws ExcecaoNaoLocal 
   */
  public Consulta geraConsultaGerencialRecebimentos(ParametrosConsultas parametros, SessaoComponente sessao, boolean geracaoRelatorio) throws ExcecaoNaoLocal {
		
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> INICIO");
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> parametros ="+parametros);
		// Holds the share of the current row and is updated inside the body loop, so the last-row
		// adjustment can add the rounding difference to it.
		CSIBigDecimal participacao = CSIBigDecimal.getZero();
		Consulta consulta = new Consulta();
		Data dataAtual = null;
		GrupoConsulta grupo = null;
		Hora horaAtual = null;
		LinhaConsulta linhaTemp = null;
		ResultQueryLight resumosRecebimentos = null;
		// The same internationalization parameters format every date, time and number in the
		// result, so all output follows the session locale.
		ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();
	
			//verifica se o periodo esta correto
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Verificando o período passado nos parametros da consulta, periodo="+parametros.getPeriodo());
			// A null period is rejected before any of its dates are read, so the later getInicio
			// and getFim calls cannot fail on it.
			if (parametros.getPeriodo() == null) {
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo nulo");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período nulo"), "CONS13");
			}	

			if(parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim())){
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo invalido");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período inválido."), "CONS13");
			}

			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Grupo de Lojas INICIO");
			//define se o grupo de lojas é válido					
			if(parametros.getLojas() == null){
				// A null store list stops the query with code CONS27; an empty array passes and
				// gives empty name strings.
				throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
			}

			String[] codsLoja = parametros.getLojas();
			String[] nomesLoja = new String[codsLoja.length];
			String[] nomesFantasiaLoja = new String[codsLoja.length];
			String sep = "";
			String nomeLoja = "";
			String nomeFantasiaLoja = "";
			
			// The three arrays run parallel to codsLoja, so index j holds the same store in each
			// of them.
			Loja[] ljs = new Loja[codsLoja.length];
			try {
				for (int j=0;j<codsLoja.length;j++){
					ljs[j] = getLoja(codsLoja[j]);
					// A null name or trade name becomes an empty string, so the joined text never
					// contains the word null.
					nomesLoja[j] = (ljs[j].getNome() == null ? "" : ljs[j].getNome());
					nomesFantasiaLoja[j] = (ljs[j].getNomeFantasia() == null ? "" : ljs[j].getNomeFantasia());
				}
				// The separator is empty for the first name and ", " after it. For example, names
				// A and B give "A, B".
				for (int j=0;j<nomesLoja.length;j++){
					nomeLoja = nomeLoja + sep + nomesLoja[j];
					nomeFantasiaLoja = nomeFantasiaLoja + sep + nomesFantasiaLoja[j];
					sep = ", ";
				}
			}catch (ExcecaoObjetoInexistente e) {
			}
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Grupo de Lojas FIM");

			try {
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> buscaResumosRecebimentosNoPeriodoSinteticoRelatorio");
				// The rows are read below by position. Element 0 is the receipt type name, 1 the
				// total value, 2 the count and 3 the share as a fraction. The final row carries
				// the totals used for the footer.
				resumosRecebimentos = FabricaDALEP.getCadastroResumo().buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), codsLoja);
			}
			catch (ExcecaoObjetoInexistente e) {
				// A missing summary is rethrown with code CONS19 before any header is built.
				throw new ExcecaoNaoLocal(e, "CONS19", "", "");
			}
	
			try {
	
				//cria a primeira linha do cabecalho
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",  locale));
				linhaTemp.incluiElemento(nomeLoja);
				dataAtual = new Data();
				horaAtual = dataAtual.getHora();
				linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual) + " - " + paramIntern.horaToString(horaAtual));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	
				//cria a segunda linha do cabecalho
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",  locale));
				linhaTemp.incluiElemento(nomeFantasiaLoja);
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",  locale));
				linhaTemp.incluiElemento("999");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",  locale));
				linhaTemp.incluiElemento("999");
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				
				//cria a terceira linha do cabecalho
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_001",  locale));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	
				//cria quarta linha de cabecalho (periodo)
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Periodo");					
				linhaTemp = new LinhaConsulta();				
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_002",  locale));
				// The period is written as the start date, a localized connector word, and the end
				// date.
				linhaTemp.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio()) + " " + MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",  locale) + " " + paramIntern.dataToString(parametros.getPeriodo().getFim())); 
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);	
		
				//cria quinta linha de cabecalho (lojas)
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Lojas");					
				linhaTemp = new LinhaConsulta();
				try {
					CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> codsLoja.length="+codsLoja.length);					
					// With one store, the line holds a label and that store's code plus its
					// formatted name. With several, each store becomes its own element, and a
					// trailing ", " is added to every one except the last.
					if (codsLoja.length == 1) {
						linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009",  locale));
						linhaTemp.incluiElemento(codsLoja[0] + formataDescLoja(getLoja(codsLoja[0]).getNome()));
					}
				  else {	  
						CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> vai inclui Elemento="+MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010",  locale));					
						linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010",  locale));
						CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> LojaFim="+parametros.getLojaFim());					
				  	for (int w=0; w<codsLoja.length; w++) {
						  String linha = codsLoja[w] + formataDescLoja(getLoja(codsLoja[w]).getNome());
						  if (w<(codsLoja.length-1))
							linha += ", ";
						  linhaTemp.incluiElemento(linha);
					  }
				  }	
				}
				catch (ExcecaoObjetoInexistente e) {
					// A store that cannot be found while building this line is rethrown with code
					// IDDAD02, and a database access error with code CONS13.
					throw new ExcecaoNaoLocal(e, "IDDAD02");
				} catch (ExcecaoErroCAD e) {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13"), "CONS13", "", "Erro no acesso ao Banco de Componentes");
				}
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	
				//cria a primeira linha do grupo
				grupo = new GrupoConsulta();
				linhaTemp = new LinhaConsulta();
				// The group header has four column titles, matching the four elements added to
				// each body line: name, value, count and share.
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_003",  locale));
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_004",  locale));
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_005",  locale));
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_006",  locale));
				
				grupo.incluiLinhaCabecalho(linhaTemp);
				
				//cria o corpo do grupo (a ultima linha do resultado e o rodape)
				QueryLineLigth ql;
				String nomeTipoRec;
				int qtde;
				CSIBigDecimal vTotal;
				CSIBigDecimal percentual = CSIBigDecimal.getZero();
				// size is fixed before the loop, so i == size - 2 marks the last body row. For
				// example, 4 result rows give body rows 0 to 2, the adjustment at row 2, and row 3
				// as the footer.
				int size = resumosRecebimentos.getQtdeLines(); 
				// The last result row is left out here because it feeds the footer. With a single
				// result row, the group body stays empty.
				for (int i=0; i<resumosRecebimentos.getQtdeLines()-1; i++) {
						ql = resumosRecebimentos.getLine(i);
						linhaTemp = new LinhaConsulta();
						nomeTipoRec = (String) ql.getElemento(0);
						linhaTemp.incluiElemento(nomeTipoRec);
						
						// For reports the rounded value is formatted for the locale. Otherwise it
						// is written with String.valueOf of the rounded number.
						if(geracaoRelatorio){
							vTotal = (CSIBigDecimal) ql.getElemento(1);
							linhaTemp.incluiElemento(paramIntern.numeroToString(paramIntern.arredonda(vTotal)));
						}else{
							linhaTemp.incluiElemento(String.valueOf(paramIntern.arredonda((CSIBigDecimal) ql.getElemento(1))));
						}
						qtde = (int) ((Integer)ql.getElemento(2)).intValue();
						linhaTemp.incluiElemento(new Integer(qtde).toString());
						try{	
							// Moving the decimal point two places turns a fraction into a
							// percentage, so 0.2534 becomes 25.34. The running sum feeds the
							// adjustment on the last row.
							participacao = ((CSIBigDecimal) ql.getElemento(3)).movePointRight(2);
							percentual = percentual.add(participacao);
						}catch(ArithmeticException e){
							e.printStackTrace();
							// An arithmetic failure on the share is reported as a zero sum of all
							// receipt totals, with code CONS13.
							throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13", e), "CONS13", "", "Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
						}
						//na ultima linha do corpo ajusta a diferenca para que a soma dos percentuais feche em 100
						if (i == size - 2) {
							int indice;
							LinhaConsulta linha;
							CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> percentual= " + percentual);
							// The difference is what the rounded shares lack to reach 100. For
							// example, shares summing to 99.99 give 0.01, so a last share of 20.10
							// becomes 20.11.
							CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
							// The difference is applied to the last row only if its adjusted share
							// stays above 0 and at most 100. Otherwise earlier body lines are
							// examined, starting from the end.
							if(participacao.add(diferenca).lesserOrEquals(CSIBigDecimal.getCem()) &&
									participacao.add(diferenca).greater(CSIBigDecimal.getZero()))
								participacao = participacao.add(diferenca);
								else{
									
								//Pega a quantidade de linhas no corpo do grupo atual para pegar no indice
								indice = grupo.getNumeroElementosCorpo() - 2;
								do{
									//Pega a linha com o indice
									linha = (LinhaConsulta)  grupo.getElementoCorpo(indice--);
									CSIBigDecimal percentualTemp = (CSIBigDecimal) ql.getElemento(3);
									if(percentualTemp.add(diferenca).lesser(CSIBigDecimal.getCem()) &&
											percentualTemp.add(diferenca).greater(CSIBigDecimal.getZero())){
										//Altera o percentual na linha
										linha.setElemento((linha.getNumeroElementos() - 1), percentualTemp.add(diferenca).toString());
										break;
									}
								}while(true);
								
							}
						}
						// The share is stored as plain number text so that the loop below can
						// parse it back before formatting it for the locale.
						linhaTemp.incluiElemento(participacao.toString());
						grupo.incluiElementoCorpo(linhaTemp);
				} // for (loop de elemento do CORPO do grupo)
				LinhaConsulta linha;
				// Rewrites the last element of every body line, which is the share, as a
				// locale-formatted number. This includes any line changed by the adjustment.
				for(int j = 0; j < grupo.getNumeroElementosCorpo(); j++){
					linha = (LinhaConsulta) grupo.getElementoCorpo(j);
					linha.setElemento((linha.getNumeroElementos() - 1), paramIntern.numeroToString(new CSIBigDecimal((String)linha.getElemento(linha.getNumeroElementos() - 1))));
				}
				//adiciona o grupo em consulta
				consulta.incluiElementoCorpoConsulta(grupo);
				
				//obtem a ultima linha do resultado que contem o rodape			
				QueryLineLigth qlineRodape = resumosRecebimentos.getLine(resumosRecebimentos.getQtdeLines()-1);
				
				//montando o rodape
				linhaTemp = new LinhaConsulta();
				// The footer label differs between report generation and on-screen consultation.
				if(geracaoRelatorio)
					linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002",  locale));			
				else
					linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001",  locale));
				linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal) qlineRodape.getElemento(1)));
				linhaTemp.incluiElemento(new Integer((int) ((Integer) qlineRodape.getElemento(2)).intValue()).toString());
				// The footer's share column is always 100, whatever the body rows add up to.
				linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getCem()));
				consulta.incluiLinhaRodapeConsulta(linhaTemp);
			} catch (ExcecaoStringInvalido e) {
				// A rejected line text while building the header, body or footer is rethrown with
				// code CONS13.
				throw new ExcecaoNaoLocal(e, "CONS13");
			} 
			return consulta;
  }
}
