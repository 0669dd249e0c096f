/*
 * Produces a fixed-width text report of accumulated payment-means values for a store and date
 * range, and writes it to a file. geraArquivo reads the rows through the data access layer inside
 * a transaction, sorts them, and walks them once. On that pass it emits detail lines and per-form
 * and per-day subtotal lines, while a map sums each form over the whole period. gerarArquivo then
 * writes the header, those lines and a period summary. The path, the line count and the
 * empty-result flag are fields of a shared instance, so the getters report the most recent
 * geraArquivo call.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.menufiscal.ChaveMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpGeradorArquivoMeiosPagto extends SP {

  /**
   * Platform line separator. Every report line built here ends with it, so each element of the
   * line vector counts as exactly one printed line.
   */
  private static String ENTER = System.getProperty("line.separator");
  /**
   * Full path of the last written report, set by gerarArquivo and returned by getArquivo.
   */
  private String arquivo = "";
  private String path = "";
  /**
   * Printed line count of the last report: totalizer lines, plus five header lines, plus one per
   * detail entry. It is reset to zero at the start of each geraArquivo call that passes
   * validation.
   */
  private int qtdLinhas = 0;
  /**
   * True when the last query returned no rows; in that case that call writes no file.
   */
  private boolean flagConsultaVazia = false;

  /**
   * Created lazily by getInstance; the public constructor does not set it.
   */
  private static SpGeradorArquivoMeiosPagto instancia;
  private static final String DEBUG_TEXT = "SpGeradorArquivoMeiosPagto :: ";
  
	/**
	 * Default output directory, used when the general parameter naming the report file is absent.
	 * It begins with a separator, so it resolves from the file system root.
	 */
	private static final String DIR_ARQUIVO_MEIOS_PAGTO = 
			new StringBuffer(File.separator
					).append("p2k").append(File.separator
					).append("bin").append(File.separator
					).append("temp").append(File.separator
					).toString();
	
	public SpGeradorArquivoMeiosPagto() {
		super();
	}
	
  /**
   * Used only by getInstance, which supplies the configuration read from the local server
   * template.
   */
  private SpGeradorArquivoMeiosPagto(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida {
    super(conf);
  }

  //Método para implementar o Singleton
  public synchronized static SpGeradorArquivoMeiosPagto getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal {
    // If reading the configuration or constructing throws, the field stays null and the next call
    // tries again. Synchronization keeps two threads from each creating an instance.
    if (instancia == null)
      instancia = new SpGeradorArquivoMeiosPagto(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
    return instancia;
  }

  /**
   * Método para chamar a SP e gerar o relatório.
   *  
   * @param loja
   * @param componente
   * @param dataInicio
   * @param dataFim
   * @param qtdColunasImp
   */
  public void geraArquivo(String loja, String componente, Data dataInicio, Data dataFim, int qtdColunasImp) {
    CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: INICIO");
    CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: loja = " + loja);
    CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: componente = " + componente);
    CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: dataInicio = " + dataInicio);
    CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: dataFim = " + dataFim);

    //Valida os parâmetros obrigatórios
    if ((loja != null) && (dataInicio != null) && (dataFim != null)) {

      // The layout assumes 38 columns, and completaCol is the extra width beyond that. For
      // qtdColunasImp = 40 it is 2, so the header gap of completaCol - 2 spaces is empty.
      int maximoColPermitida = 38;
      int completaCol = qtdColunasImp - maximoColPermitida;

      qtdLinhas = 0;
      //Configuração de impressão
      VetorString linhas = new VetorString();
      // Counts the entries added; it is only written to the debug log.
      int totalRegistros = 0;
      String registro = "";

      //Objeto para armazenar os valores dos totais
      BigDecimal totalDiario = new BigDecimal(0.00);
      BigDecimal totalForma = new BigDecimal(0.00);

      //Obtém os dados do DAL
      ChaveMenuFiscMeiosPagto chave = new ChaveMenuFiscMeiosPagto(loja, componente, dataInicio, dataFim);

      //Objeto para armazenar os dados para calculo do total acumulado
      Map mapTotalAcumulado = new HashMap();

      //Cabeçalho do arquivo
      String cabecalho = "";
      // Five header lines, matched by qtdLinhasCabecalho below; changing their number requires
      // changing that constant.
      cabecalho += StringUtil.centraliza("         MEIOS DE PAGAMENTOS          ", qtdColunasImp) + ENTER;
      cabecalho += StringUtil.centraliza(StringUtil.completaString("--------------------------------------", qtdColunasImp, '-', false), qtdColunasImp) + ENTER;
      cabecalho += StringUtil.centraliza("Data de  Meio de          Tipo "
              + StringUtil.completaString("", (completaCol - 2), ' ', false) + " Valor   ", qtdColunasImp) + ENTER;
      cabecalho += StringUtil.centraliza("Acumul.  Pagto            Doc. "
              + StringUtil.completaString("", (completaCol - 2), ' ', false) + "Acumul. ", qtdColunasImp) + ENTER;
      cabecalho += StringUtil.centraliza(StringUtil.completaString("--------------------------------------", qtdColunasImp, '-', false), qtdColunasImp) + ENTER;

      try {
        //controle de transação
        FabricaDALEP.getBancoEP().beginTransaction(6);

        List colecaoConsulta = (List) FabricaDALEP.getCadastroFiscal().buscaDadosMeiosPagto(chave);
        //Verifica se a consulta retornou algum registro
        if (colecaoConsulta.size() < 1) {
          flagConsultaVazia = true;
          return;
        }
        flagConsultaVazia = false;
        //Ordena a coleção para permitir a formação dos totalizadores
        Collections.sort(colecaoConsulta, new Comparator() {
          public boolean equals(Object obj) {
            return false;
          }

          public int compare(Object obj1, Object obj2) {
            MenuFiscMeiosPagto mf1 = (MenuFiscMeiosPagto) obj1;
            MenuFiscMeiosPagto mf2 = (MenuFiscMeiosPagto) obj2;
            int resultado = mf1.getCodigoEmpresa().compareTo(mf2.getCodigoEmpresa());
            if (resultado == 0)
              resultado = mf1.getNumeroLoja().compareTo(mf2.getNumeroLoja());
            if ((resultado == 0) && (mf1.getCodigoComponente() != null) && (mf2.getCodigoComponente() != null))
              resultado = mf1.getCodigoComponente().compareTo(mf2.getCodigoComponente());
            if (resultado == 0)
              resultado = mf1.getDataAcumulacao().toString().compareTo(mf2.getDataAcumulacao().toString());
            if (resultado == 0)
              resultado = mf1.getDescricaoForma().compareTo(mf2.getDescricaoForma());
            return resultado;
          }
        });

        Iterator itConsulta = colecaoConsulta.iterator();

        //Variáveis de controle
        Data dataTemp = null;
        String formaTemp = null;
        boolean flagImpForma = true;
        boolean flagImpData = true;
        boolean flagPrimeiraVez = true;
        // Next insertion position in linhas; each added entry takes ind and advances it by one.
        int ind = 0;

        //Processa a coleção de dados
        while (itConsulta.hasNext()) {
          registro = "";

          //Recupera um item da consulta
          MenuFiscMeiosPagto dados = (MenuFiscMeiosPagto) itConsulta.next();
          Data dataAcumulacao = dados.getDataAcumulacao();
          String forma = dados.getDescricaoForma();
          String tipoDocumento = dados.getTipoDocumento();
          BigDecimal valorAcumulado = dados.getValorAcumulado();
          String valorFormatado = formatarValor(valorAcumulado, completaCol);

          //Adiciona os valores no Map para calculo dos totais
          if (mapTotalAcumulado.containsKey(forma)) {
            BigDecimal valorAtual = (BigDecimal) mapTotalAcumulado.get(forma);
            mapTotalAcumulado.put(forma, valorAtual.add(valorAcumulado));
          } else {
            mapTotalAcumulado.put(forma, valorAcumulado);
          }

          //Realiza as comparações
          if (!flagPrimeiraVez) {
            if (dataTemp.dataIgual(dataAcumulacao)) {
              flagImpData = false;
            } else {
              flagImpData = true;
            }

            // The same form on the same date continues the group. Otherwise a Total line for the
            // previous group is written, that total joins the daily sum, and totalForma restarts
            // from this row. Example: rows (d1,A,10),(d1,A,5),(d1,B,7) give Total 15 before the B
            // row, and totalDiario becomes 15.
            if ((formaTemp != null) && (formaTemp.equals(forma)) && (dataTemp.dataIgual(dataAcumulacao))) {
              flagImpForma = false;
              totalForma = totalForma.add(valorAcumulado);
            } else {
              String totalFormaFormatado = formatarValor(totalForma, completaCol);
              //Imprimi o total da forma de pagamento
              registro = StringUtil.completaString("Total", 24, ' ', true);
              registro += StringUtil.completaString(totalFormaFormatado, qtdColunasImp - 24, ' ', true) + ENTER;
              //Adiciona o valor no vetor para impressão
              linhas.incluiElementoEm(registro, ind++);
              totalRegistros += 1;
              //Acumula o total diario
              totalDiario = totalDiario.add(totalForma);
              totalForma = new BigDecimal(00.00);
              totalForma = totalForma.add(valorAcumulado);
              flagImpForma = true;
            }
          }

          //Monta o registro para impressão
          if (flagPrimeiraVez) {
            totalForma = totalForma.add(valorAcumulado);
            linhas.incluiElementoEm(montaLinha(dataAcumulacao, forma, tipoDocumento, valorFormatado, qtdColunasImp), ind++);
            totalRegistros += 1;
            flagPrimeiraVez = false;
            dataTemp = dataAcumulacao;
            formaTemp = forma;
          } else {
            //Impressão de espaço
            if (flagImpData) {
              //Imprime o espaçamento entre as datas
              registro = StringUtil.completaString(" ", qtdColunasImp, ' ', false) + ENTER; //Espaço em branco
              linhas.incluiElementoEm(registro, ind++);
              totalRegistros += 1;
              //Imprimir o total diario e zerar o total
              String totalDiarioFormatado = formatarValor(totalDiario, completaCol);
              registro = "TOTAL DIARIO" + StringUtil.completaString(totalDiarioFormatado, qtdColunasImp - 12, ' ', true) + ENTER;
              linhas.incluiElementoEm(registro, ind++);
              totalRegistros += 1;
              //Imprime a linha tracejada
              registro = StringUtil.centraliza(StringUtil.completaString("--------------------------------------", qtdColunasImp, '-', false), qtdColunasImp) + ENTER;
              linhas.incluiElementoEm(registro, ind++);
              totalRegistros += 1;

              totalDiario = new BigDecimal(00.00);

              linhas.incluiElementoEm(montaLinha(dataAcumulacao, forma, tipoDocumento, valorFormatado, qtdColunasImp), ind++);
              totalRegistros += 1;
            } else if (flagImpForma) {
              linhas.incluiElementoEm(montaLinha(forma, tipoDocumento, valorFormatado, qtdColunasImp), ind++);
              totalRegistros += 1;
            } else {
              linhas.incluiElementoEm(montaLinha(tipoDocumento, valorFormatado, qtdColunasImp), ind++);
              totalRegistros += 1;
            }
            dataTemp = dataAcumulacao;
            formaTemp = forma;
          }
          CSIDebug.println(DEBUG_TEXT + "geraArquivo() :: totalRegistros = " + totalRegistros);
        }

        //Imprime a última linha
        montarUltimaLinha(linhas, totalRegistros, totalDiario, totalForma, dataTemp, ind, completaCol, qtdColunasImp);

        // A failed commit is only logged, and the file is still generated.
        try {
          //executa o commit
          FabricaDALEP.getBancoEP().commitTransaction();

        } catch (Exception e) {
          CSIDebug.println(e);
        }
      } catch (Exception e) {

        // After a failure the method still goes on to build a report from whatever lines and map
        // totals were collected before the exception.
        try {
          //mostra a excessao e realiza rollback
          CSIDebug.println(e);
          FabricaDALEP.getBancoEP().rollbackTransaction();
        } catch (Exception e1) {
          CSIDebug.println(e1);
        }
      }

      //Montar o arquivo para impressão
      String totalizador = gerarTotalizador(dataInicio, dataFim, mapTotalAcumulado, qtdColunasImp, completaCol);
      //Gerar o arquivo
      int qtdLinhasCabecalho = 5;
      // Example: 3 forms and 10 entries give (2 + 3) + 5 + 10 = 20 lines.
      qtdLinhas = qtdLinhas + qtdLinhasCabecalho + linhas.tamanho();
      gerarArquivo(linhas, cabecalho, totalizador, qtdColunasImp);

    }
  }

  /**
   * Método para montar a última linha do arquivo
   * @param linhas
   * @param totalRegistros
   * @param totalDiario
   * @param totalForma
   * @param dataTemp
   * @param ind
   * @param completaCol
   * @param qtdColunasImp
   */
  private void montarUltimaLinha(VetorString linhas, int totalRegistros, BigDecimal totalDiario, BigDecimal totalForma, Data dataTemp, int ind, int completaCol, int qtdColunasImp) {

    // Writes a Total line for the last form group, a blank line, the TOTAL DIARIO line for the
    // last date including that group, and a dashed line. ind, totalRegistros and totalDiario are
    // local copies, so only the entries added to linhas reach the caller.
    String totalFormaFormatado = formatarValor(totalForma, completaCol);
    //Imprimi o total da forma de pagamento
    String registro = StringUtil.completaString("Total", 24, ' ', true);
    registro += StringUtil.completaString(totalFormaFormatado, qtdColunasImp - 24, ' ', true);
    registro += ENTER;
    //Adiciona o valor no vetor para impressão
    linhas.incluiElementoEm(registro, ind++);
    totalRegistros += 1;

    //Imprime uma linha em branco
    registro = StringUtil.completaString(" ", qtdColunasImp, ' ', false) + ENTER; //Espaço em branco
    linhas.incluiElementoEm(registro, ind++);
    totalRegistros += 1;

    //Soma o total forma ao total diario
    totalDiario = totalDiario.add(totalForma);
    //Imprime o total diario
    String totalDiarioFormatado = formatarValor(totalDiario, completaCol);
    registro = "TOTAL DIARIO" + StringUtil.completaString(totalDiarioFormatado, qtdColunasImp - 12, ' ', true) + ENTER;
    linhas.incluiElementoEm(registro, ind++);
    totalRegistros += 1;

    //Imprime a linha tracejada
    registro = StringUtil.centraliza(StringUtil.completaString("--------------------------------------", qtdColunasImp, '-', false), qtdColunasImp) + ENTER;
    linhas.incluiElementoEm(registro, ind++);
    totalRegistros += 1;
  }

  /**
   * Método uttilizado para gerar o arquivo
   * @param linhas
   * @param cabecalho
   * @param totalizador
   * @param qtdColImp
   */
  private void gerarArquivo(VetorString linhas, String cabecalho, String totalizador, int qtdColImp) {
    RandomAccessFile arq = null;
    try {
      //Nome do arquivo que será gerado
			if (ParametrosGerais.existeConstante("ARQUIVO_MENU_FISC_MEIOS_PAGTO")) {
				arquivo = ParametrosGerais.getDescricao("ARQUIVO_MENU_FISC_MEIOS_PAGTO");			
	      path = arquivo.substring(0, arquivo.lastIndexOf(File.separator));
			} else {
	      arquivo = new StringBuffer(DIR_ARQUIVO_MEIOS_PAGTO).append("menuFiscMeiosPagto.txt").toString();
	      path = DIR_ARQUIVO_MEIOS_PAGTO;
			}

      // Creates missing parent directories so the open below can create the file.
      File arquivoCaminho = new File(path);
      if (!arquivoCaminho.exists()) {
        arquivoCaminho.mkdirs();
      }

      arq = new RandomAccessFile(arquivo, "rw");
      // Opening in rw mode keeps an existing file's bytes, so the length is cut to zero first.
      // Without this, a shorter report would leave the tail of the previous one.
      arq.setLength(0);
      // Strings are encoded with the platform default charset.
      arq.write(cabecalho.getBytes());
      //Grava a coleção no arquivo
      for (int i = 0; i < linhas.tamanho(); i++) {
        arq.write(linhas.buscaEm(i).getBytes());
      }
      //Gravar o arquivo de totalizador
      arq.write(totalizador.getBytes());
    } catch (Exception e) {
      // Any error is only logged, leaving a partial file or none, while arquivo and qtdLinhas
      // still describe the report.
      CSIDebug.println(e);
    } finally {
      closeRAF(arq);
    }

  }

  /**
   * Metodo utitilizado para gerar o totalizador do arquivo
   * @param dataInicio
   * @param dataFim
   * @param mapTotalAcumulado
   * @param qtdColImp
   * @param completaCol
   * @return
   */
  private String gerarTotalizador(Data dataInicio, Data dataFim, Map mapTotalAcumulado, int qtdColImp, int completaCol) {
    String totalizador = "";
    BigDecimal totalAcumulado = new BigDecimal(0.00);

    // With an empty map the totalizer is empty and qtdLinhas is left as it was.
    if (!mapTotalAcumulado.isEmpty()) {
      //Quantidade de linhas do totalizador
      qtdLinhas = 2 + mapTotalAcumulado.size();
      //Período dos dados
      totalizador += "Periodo:       " + formatarData(dataInicio, 10) + " a " + formatarData(dataFim, 10) + ENTER;
      //Ordenar o Map
      ArrayList arrayList = new ArrayList(mapTotalAcumulado.keySet());
      Collections.sort(arrayList);
      Iterator itTotalAcumulado = arrayList.iterator();

      try {
        while (itTotalAcumulado.hasNext()) {
          String forma = (String) itTotalAcumulado.next();
          BigDecimal valor = (BigDecimal) mapTotalAcumulado.get(forma);
          String valorFormatado = formatarValor(valor, completaCol);
          totalAcumulado = totalAcumulado.add(valor);
          // 9 spaces, a 15-column form field and qtdColImp - 24 columns for the value add up to
          // qtdColImp. A description of 16 or more characters gets one column less for the value.
          totalizador += "         " + StringUtil.completaString(forma, 15, ' ', false) + StringUtil.completaString(valorFormatado, (forma.length() < 16 ? qtdColImp - 24 : qtdColImp - 25), ' ', true) + ENTER;
        }

        String totalFormatado = formatarValor(totalAcumulado, completaCol);
        //imprime o total acumulado
        totalizador += "TOTAL ACUMULADO" + StringUtil.completaString(totalFormatado, qtdColImp - 15, ' ', true) + ENTER;

      } catch (ArithmeticException e) {
        CSIDebug.println(DEBUG_TEXT + "gerarTotalizador() :: ArithmeticException");
        CSIDebug.println(e);
      } catch (Exception e) {
        CSIDebug.println(DEBUG_TEXT + "gerarTotalizador() :: Exception");
        CSIDebug.println(e);
      }
    }
    return totalizador;
  }

  /**
   * Método para formatar data
   * @param data
   * @param tamanho
   * @return
   */
  private String formatarData(Data data, int tamanho) {
    String dataFormatada = null;

    // Builds dd/mm/ followed by the year from getAno. Size 8 keeps the first six characters and
    // drops the next two, so with a four-digit year dd/mm/yyyy becomes dd/mm/yy. Size 10 leaves it
    // whole, and any other size yields an empty string.
    dataFormatada = StringUtil.completeNumberZERO(data.getDia(), 2) + "/" + StringUtil.completeNumberZERO(data.getMes(), 2) + "/" + data.getAno();
    if (tamanho == 8) {
      dataFormatada = dataFormatada.substring(0, 6) + dataFormatada.substring(8);
    } else if (tamanho == 10) {
      dataFormatada = dataFormatada.substring(0, 6) + dataFormatada.substring(6);
    } else {
      dataFormatada = "";
    }

    CSIDebug.println(DEBUG_TEXT + "formatarData() :: " + dataFormatada);
    return dataFormatada;
  }

  /**
   * Método para obter um map <NumeroLinha, nomeArquivo>
   * @return
   */
  public Map getArquivo() {
    // A single entry mapping the last report's line count to its file path.
    Map retorno = new HashMap();
    retorno.put(new Integer(qtdLinhas), arquivo);
    return retorno;
  }

  /**
   * Método para obter a quantidade de linhas do arquivo
   * @return
   */
  public Integer getQtdLinhas() {
    return new Integer(qtdLinhas);
  }

  /**
   * Método para obter o valor do flag de consulta vazia.
   * @return
   */
  public boolean getFlagConsultaVazia() {
    return flagConsultaVazia;
  }

  /**
   * Método para formatar o valor monetário
   * @param valor
   * @param completa
   * @return
   */
  private String formatarValor(BigDecimal valor, int completa) {
    String retorno = "";
    // Separators come from the default locale's number format with this pattern applied, so the
    // decimal mark depends on the JVM locale.
    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
    df.applyPattern("###,###,###,##0.00");
    double dValor = valor.doubleValue();
    df.format(dValor);
    BigDecimal ZERO = new BigDecimal(0.00);

    // Zero is tested with compareTo, so 0 and 0.00 both return the literal 0,00 instead of the
    // formatted value.
    if ((valor != null) && (valor.compareTo(ZERO) != 0)) {
      retorno = df.format(dValor);
    } else {
      retorno = "0,00";
    }

    return retorno;
  }

  /**
   * Full detail line: an 8-character date and a space, a 17-column form, a 3-column document type,
   * then the value in the remaining qtdColunasImp - 29 columns.
   */
  private String montaLinha(Data dataAcumulacao, String forma, String tipoDocumento, String valorFormatado, int qtdColunasImp) {

    String retorno = "";
    retorno += formatarData(dataAcumulacao, 8) + " ";
    retorno += StringUtil.completaString(forma, 17, ' ', false);
    retorno += StringUtil.completaString(tipoDocumento, 3, ' ', false);
    retorno += StringUtil.completaString(valorFormatado, qtdColunasImp - 29, ' ', true);
    retorno += ENTER;

    return retorno;
  }

  /**
   * Same layout with the date replaced by 9 spaces, keeping the form column aligned.
   */
  private String montaLinha(String forma, String tipoDocumento, String valorFormatado, int qtdColunasImp) {

    String retorno = "";

    retorno += StringUtil.completaString("", 9, ' ', false);
    retorno += StringUtil.completaString(forma, 17, ' ', false);
    retorno += StringUtil.completaString(tipoDocumento, 3, ' ', false);
    retorno += StringUtil.completaString(valorFormatado, qtdColunasImp - 29, ' ', true);
    retorno += ENTER;

    return retorno;
  }

  /**
   * The form column is also blank (26 spaces), so type and value stay under their headers.
   */
  private String montaLinha(String tipoDocumento, String valorFormatado, int qtdColunasImp) {

    String retorno = "";

    retorno += StringUtil.completaString("", 26, ' ', false);
    retorno += StringUtil.completaString(tipoDocumento, 3, ' ', false);
    retorno += StringUtil.completaString(valorFormatado, qtdColunasImp - 29, ' ', true);
    retorno += ENTER;

    return retorno;
  }
  
	/**
	 * Closes the file if it was opened; a close error is only logged.
	 */
	private void closeRAF(RandomAccessFile file) {
	    if (file != null) {
	    	try {
	    		file.close();
	    	} catch(IOException erro) {
	    		CSIDebug.println(erro);
	    	}
	    }    	
	}  

}
