/*
 * Writes a fixed-width text file of cash movements for one processing date. executeTempProcess
 * reads the output directory from a general parameter and builds the file name from
 * nomeArquivoImportacao, the date as yyyymmdd and EXTENSAO. It then fetches rows through
 * buscaDadosIntegracaoMovFinanceira and turns each row into a type-1 document line, adding type-2
 * cost-centre lines from the '#'-separated centrosCusto text when a row's key changes and at the
 * last row. Exceptions are not thrown to the caller: they are kept in excecaoOcorrida and, for I/O
 * or missing data, noted in the log. formataData and formataDespesa shape the date and expense
 * fields.
 */
package com.fensaro.components.sp.processamentoAutomatico.importacao;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class ProcessoImportacaoMovtoCaixa implements AutoOpereable {
	private static String ID_PROGRAMA = "ImportacaoMovtoCaixa";
	private static String ID_PROCESSO = "IMPORTACAO_MOVTO_CAIXA";
	private static String DESC_PROCESSO = "Importacao Movto Caixa";
	/**
	 * Order value reported by getOrdem; the scale-file process reports 0.
	 */
	private int ORDEM_PROCESSO = 1;
	private String resultadoProcessamento = "";
	
    /**
     * Construtor para ProcessoImportacaoMovtoCaixa.
     */
    public ProcessoImportacaoMovtoCaixa()
    {
        super();
        // Processes whatever a fresh Data() holds; the Data overload lets a specific day be chosen
        // instead.
        dataProcessamento = new Data();
    }

    /* (non-Javadoc)
     * @see com.fensaro.util.autoOperator.AutoOpereable#getCodigoProgramaAssociado()
     */
    public String getCodigoProgramaAssociado() {
        return ID_PROGRAMA;
    }

    /* (non-Javadoc)
     * @see com.fensaro.util.autoOperator.AutoOpereable#getDescProcesso()
     */
    public String getDescProcesso() {
        return DESC_PROCESSO;
    }

    /* (non-Javadoc)
     * @see com.fensaro.util.autoOperator.AutoOpereable#getId()
     */
    public String getId() {
        return ID_PROCESSO;
    }

    /* (non-Javadoc)
     * @see com.fensaro.util.autoOperator.AutoOpereable#getOrdem()
     */
    public int getOrdem() {
        return ORDEM_PROCESSO;
    }

    public static void main(String[] args) 
    {
        try
        {                
            // System.exit runs only if executeTempProcess returns; otherwise the trace is printed
            // and main ends.
            ProcessoImportacaoMovtoCaixa p = new ProcessoImportacaoMovtoCaixa(new Data(31,12,1969));
            p.executeTempProcess(null);            
            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    String CR = System.getProperty("line.separator");

    /**
     * Method getResultadoProcessamento.
     * @return String
     */
    public String getResultadoProcessamento() {
        // Only the catch blocks of executeTempProcess call addLog, so after a successful run this
        // is the empty string.
        return this.log;
    }
    
    /**
     * Método getIntParametroProcesso.
     * @return IntParametrosProcesso
     */
    public IntParametrosProcesso getIntParametroProcesso()
    {
        // This process takes no parameter object.
        return null;
    }    

    /**
     * Gera o arquivo para a importacao dos movimentos de caixa a partir dos dados recuperados
     * no DAL através do método <b>buscaDadosIntegracaoMovFinanceira</b>.
     * O diretório vem de um parâmetro geral e o nome do arquivo leva a data de processamento.
     */
    public void executeTempProcess(Object param) throws Exception
    {
        // Control fields hold the key (store, component, transaction date, NSU) used to detect a
        // change from one row to the next.
        String controlNumeroLoja = "";
        String controlCodComponente = "";
        Data controlDataTransacao = null;
        int controlNsu = -1;
        // Picks the branch for the first row, which fills both the control key and the detail
        // fields before any comparison.
        boolean primeiraExecucao = true;
        // Starts true and is only ever set to false, never back to true.
        boolean continua = true;        
        
        String numeroLoja = null;
        String codCompone = null;
        Data dataTransacao = null;
        int nsu = -1;
        
        // Detail fields live outside the loop because later iterations write lines from the
        // previous row's values.
        String numDocumento = null;
        String centrosCusto = null;
        Data dataVencimento = null;
        
        String tipoDespesa = null;
        String codigoPessoa = null;
        String digitoPessoa = null;
        String codTipoPessoa = null;
        CSIBigDecimal valor = null;
        String codForma = null;
        
        try
        {
            String dirPadrao = "";
            try
            {
                // The directory comes from the general parameter named by
                // DIR_PADRAO_IMP_MOV_FINANCEIRA.
                dirPadrao = ParametrosGerais.getDescricao(DIR_PADRAO_IMP_MOV_FINANCEIRA);
            }
            catch (Exception e)
            {
                // Any failure to read the parameter falls back to this fixed directory.
                dirPadrao = "\\p2k\\bin\\";
            }

            FileWriter fResult = null;
            BufferedWriter bResult = null;
            
            File file = null;
            
            // With inverso true, a date with day 5 and month 3 gives the year followed by "0305",
            // so the file name ends in yyyymmdd plus EXTENSAO.
            String dataNome = formataData(this.dataProcessamento,true);            
            String nomeArquivo = this.nomeArquivoImportacao + dataNome + this.EXTENSAO;
            
            // The directory, and any missing parents, are created before the FileWriter opens the
            // file inside it.
            file = new File(dirPadrao + File.separator);
            if (!file.exists())
                file.mkdirs();
            
            // The false flag truncates an existing file of the same name instead of appending to
            // it.
            fResult = new FileWriter(dirPadrao + File.separator + nomeArquivo, false);
            bResult = new BufferedWriter(fResult);
            
            Data data = ((Data)this.dataProcessamento);
            
            // An ExcecaoObjetoInexistente from this lookup is caught below and logged as having no
            // data.
            ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaDadosIntegracaoMovFinanceira(data);
            
            CSIDebug.println("ProcessoImportacaoMovtoCaixa [Buscados] " + resQuery.getQtdeLines());
            
            for(int i=0; i< resQuery.getQtdeLines(); i++)
            {
                CSIDebug.println("ProcessoImportacaoMovtoCaixa [Inserindo...] " + i);                
                
                QueryLineLigth linhaQuery = resQuery.getLine(i);                
                
                // The index restarts for each row: elements 0 to 3 hold the key and the following
                // ones hold the detail, read in this fixed order.
                int indice = 0;
                
                // PRIMEIRA EXECUCAO SE FAZ NECESSARIO PARA PULAR AS VERIFICACOES
                // DE QUEBRA DE NUMERO TF E COMPONENTE
                // POIS, NA PRIMEIRA EXECUCAO, ELES SAO SETADOS COM SUAS INFORMACOES
                // PRIMARIAS
                if(!primeiraExecucao)
                {
                    // INICIO LINHA TIPO I                    
                    numeroLoja = (String)linhaQuery.getElemento(indice++);                
                    codCompone = (String)linhaQuery.getElemento(indice++);                
                    dataTransacao = (Data)linhaQuery.getElemento(indice++);
                    // The NSU arrives as text; a NumberFormatException here falls through to the
                    // generic catch and is stored in excecaoOcorrida.
                    nsu = Integer.parseInt((String)linhaQuery.getElemento(indice++));
                    
                    // VERIFICA SE O NUMERO DA LOJA MUDOU
                    if(!numeroLoja.equalsIgnoreCase(controlNumeroLoja))
                    {
                        controlNumeroLoja = numeroLoja;
                        continua = false;
                    }
                    
                    // VERIFICA SE O CODIGO COMPONENTE MUDOU
                    if(!codCompone.equalsIgnoreCase(controlCodComponente))
                    {
                        controlCodComponente = codCompone;
                        continua = false;
                    }
                    
                    // VERIFICA SE A DATA DE TRANSACAO MUDOU
                    if(!dataTransacao.dataIgual(controlDataTransacao))
                    {
                        controlDataTransacao = dataTransacao;
                        continua = false;
                    }
                    
                    // VERIFICA SE O NSU MUDOU
                    if(nsu != controlNsu)
                    {
                        controlNsu = nsu;
                        continua = false;
                    }
                    
                    // SE ALGUM VALOR MUDOU
                    if(!continua)
                    {
                        // INICIO LINHA TIPO II REFERENTE AO CENTRO DE CUSTO
                        // DA REGRA DE NEGOCIO DO PROCESSO DE IMPORTACAO
                        StringTokenizer st = new StringTokenizer((String)centrosCusto,"#");
                        
                        // At this point numDocumento and centrosCusto still belong to the previous
                        // row, while dataTransacao already holds this row's date; one "2" line is
                        // written per '#'-separated cost centre.
                        while(st.hasMoreTokens())
                        {
                            String custo = st.nextToken();
                            
                            StringBuffer sb2 = new StringBuffer();
                            sb2.append("2");
                            sb2.append(StringUtil.completeStringZERO(numDocumento,7));
                            sb2.append(StringUtil.completeStringZERO(formataData(dataTransacao,false),8));
                            sb2.append(StringUtil.completeStringZERO(custo,4));
                            
                            bResult.write(sb2.toString());
                            bResult.newLine();
                        }                                                
                        // FIM LINHA TIPO II
                        
                        // O ACESSO AOS DADOS A SEGUIR SERAO DA PROXIMA LINHA DO SELECT
                        numDocumento = (String)linhaQuery.getElemento(indice++);
                        // Only now are this row's detail fields read, after the previous
                        // document's cost-centre lines have been written.
                        centrosCusto = (String)linhaQuery.getElemento(indice++);
                        dataVencimento = (Data)linhaQuery.getElemento(indice++);
                        
                        tipoDespesa = (String)linhaQuery.getElemento(indice++);                        
                        codigoPessoa = (String)linhaQuery.getElemento(indice++);
                        digitoPessoa = (String)linhaQuery.getElemento(indice++);
                        codTipoPessoa = (String)linhaQuery.getElemento(indice++);
                        valor = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                        CSIBigDecimal elemento = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                        codForma = (String)linhaQuery.getElemento(indice++);
                                                                        
                        // INICIO LINHA TIPO I                                                                        
                        StringBuffer sb = new StringBuffer();
                        // Type-1 layout: "1", document number in 7 positions, transaction date and
                        // due date as ddmmyyyy in 8 each, expense in 4, person code plus digit in
                        // 14, a person-type flag, the value in 13, and then codForma as it stands.
                        sb.append("1");                                                
                        sb.append(StringUtil.completeStringZERO(numDocumento,7));                                            
                        sb.append(StringUtil.completeStringZERO(formataData(dataTransacao,false),8));
                        sb.append(StringUtil.completeStringZERO(formataData(dataVencimento,false),8));
                        sb.append(StringUtil.completeStringZERO(formataDespesa(tipoDespesa),4));
                        
                        // REGRA ESPECFICA PROCESSO
                        // DADOS SAO CONCATENADOS E VALOR AJUSTADO PARA 14 POSICOES
                        sb.append(StringUtil.completeStringZERO((codigoPessoa+digitoPessoa),14));
                        
                        // "PJ" in any letter case gives flag "1"; any other type gives "2".
                        if(codTipoPessoa.equalsIgnoreCase("PJ"))
                            sb.append("1");
                        else
                            sb.append("2");
                                                                        
                        // The value's text passes through StringUtil.trocaChar with ',' and ' '
                        // before it is completed to 13 positions.
                        sb.append(StringUtil.completeStringZERO(StringUtil.trocaChar(valor.toString(),',',' '),13));
                        sb.append((String)codForma);                        
                                                    
                        bResult.write(sb.toString());
                        bResult.newLine();                        
                        // FIM LINHA TIPO I
                        
                        // SE O RESULT SET ESTIVER NA ULTIMA POSICAO. ESCREVE OS DADOS CORRENTES
                        if(i == resQuery.getQtdeLines()-1)
                        {
                            // INICIO LINHA TIPO II REFERENTE AO CENTRO DE CUSTO
                            // DA REGRA DE NEGOCIO DO PROCESSO DE IMPORTACAO
                            st = new StringTokenizer((String)centrosCusto,"#");
                            
                            // On the last row no later row will trigger its cost-centre lines, so
                            // they are written here, right after its type-1 line.
                            while(st.hasMoreTokens())
                            {
                                String custo = st.nextToken();
                                
                                StringBuffer sb2 = new StringBuffer();
                                sb2.append("2");
                                sb2.append(StringUtil.completeStringZERO(numDocumento,7));
                                sb2.append(StringUtil.completeStringZERO(formataData(dataTransacao,false),8));
                                sb2.append(StringUtil.completeStringZERO(custo,4));
                                
                                bResult.write(sb2.toString());
                                bResult.newLine();
                            }                                                
                            // FIM LINHA TIPO II
                        }                        
                    }
                    // SE NENHUM VALOR MUDOU. NAO LE O RESTANTE DA LINHA DO SELECT
                    else
                    {
                        // Because continua never returns to true, this branch runs only while
                        // every row so far has the same key as the first one; it writes another
                        // type-1 line from the held detail fields without reading this row's
                        // detail columns.
                        StringBuffer sb = new StringBuffer();
                        sb.append("1");                                                    
                        sb.append(StringUtil.completeStringZERO(numDocumento,7));                                                
                        sb.append(StringUtil.completeStringZERO(formataData(dataTransacao,false),8));
                        sb.append(StringUtil.completeStringZERO(formataData(dataVencimento,false),8));
                        sb.append(StringUtil.completeStringZERO(formataDespesa(tipoDespesa),4));
                        
                        // REGRA ESPECFICA PROCESSO
                        // DADOS SAO CONCATENADOS E VALOR AJUSTADO PARA 14 POSICOES
                        sb.append(StringUtil.completeStringZERO((codigoPessoa+digitoPessoa),14));
                        if(codTipoPessoa.equalsIgnoreCase("PJ"))
                            sb.append("1");
                        else
                            sb.append("2");
                        sb.append(StringUtil.completeStringZERO(StringUtil.trocaChar(valor.toString(),',',' '),13));
                        sb.append((String)codForma);
                    
                        bResult.write(sb.toString());
                        bResult.newLine();
                    }                
                }                    
                
                // SE FOR A PRIMEIRA EXECUCAO
                if(primeiraExecucao)
                {                                   
                    // INICIO LINHA TIPO I
                    numeroLoja = (String)linhaQuery.getElemento(indice++);
                    // The first row sets each control value to its own key, so the second row is
                    // compared with it.
                    controlNumeroLoja = numeroLoja;
                    codCompone = (String)linhaQuery.getElemento(indice++);
                    controlCodComponente = codCompone;
                    dataTransacao = (Data)linhaQuery.getElemento(indice++);
                    controlDataTransacao = dataTransacao;                    
                    nsu = Integer.parseInt((String)linhaQuery.getElemento(indice++));
                    controlNsu = nsu;
                    
                    numDocumento = (String)linhaQuery.getElemento(indice++);
                    centrosCusto = (String)linhaQuery.getElemento(indice++);
                    dataVencimento = (Data)linhaQuery.getElemento(indice++);
                    
                    tipoDespesa = (String)linhaQuery.getElemento(indice++);                    
                    codigoPessoa = (String)linhaQuery.getElemento(indice++);
                    digitoPessoa = (String)linhaQuery.getElemento(indice++);
                    codTipoPessoa = (String)linhaQuery.getElemento(indice++);
                    valor = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                    CSIBigDecimal elemento = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                    codForma = (String)linhaQuery.getElemento(indice++);
                    
                                                            
                    StringBuffer sb = new StringBuffer();
                    sb.append("1");                                                
                    sb.append(StringUtil.completeStringZERO(numDocumento,7));                                            
                    sb.append(StringUtil.completeStringZERO(formataData(dataTransacao,false),8));
                    sb.append(StringUtil.completeStringZERO(formataData(dataVencimento,false),8));
                    sb.append(StringUtil.completeStringZERO(formataDespesa(tipoDespesa),4));
                    
                    // REGRA ESPECFICA PROCESSO
                    // DADOS SAO CONCATENADOS E VALOR AJUSTADO PARA 14 POSICOES
                    sb.append(StringUtil.completeStringZERO((codigoPessoa+digitoPessoa),14));
                    if(codTipoPessoa.equalsIgnoreCase("PJ"))
                        sb.append("1");
                    else
                        sb.append("2");
                    sb.append(StringUtil.completeStringZERO(StringUtil.trocaChar(valor.toString(),',',' '),13));
                    sb.append((String)codForma);                   
                    
                    bResult.write(sb.toString());
                    bResult.newLine();
                    // FIM LINHA TIPO I
                    
                    
                    primeiraExecucao = false;
                    // SE O RESULT SET ESTIVER NA ULTIMA POSICAO. ESCREVE OS DADOS CORRENTES
                    if(i == resQuery.getQtdeLines()-1)
                    {                        
                        // When the only row is also the last, ten more elements are read from the
                        // positions after codForma before its cost-centre lines are written.
                        numDocumento = (String)linhaQuery.getElemento(indice++);
                        centrosCusto = (String)linhaQuery.getElemento(indice++);
                        dataVencimento = (Data)linhaQuery.getElemento(indice++);
                        
                        tipoDespesa = (String)linhaQuery.getElemento(indice++);                        
                        codigoPessoa = (String)linhaQuery.getElemento(indice++);
                        digitoPessoa = (String)linhaQuery.getElemento(indice++);
                        codTipoPessoa = (String)linhaQuery.getElemento(indice++);
                        valor = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                        CSIBigDecimal elemento1 = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                        codForma = (String)linhaQuery.getElemento(indice++);                        
                        
                        // INICIO LINHA TIPO II REFERENTE AO CENTRO DE CUSTO
                        // DA REGRA DE NEGOCIO DO PROCESSO DE IMPORTACAO
                        StringTokenizer st = new StringTokenizer((String)centrosCusto,"#");
                        
                        // Writes the "2" lines for the single-row case, one per cost centre found
                        // in centrosCusto.
                        while(st.hasMoreTokens())
                        {
                            String custo = st.nextToken();
                            
                            StringBuffer sb2 = new StringBuffer();
                            sb2.append("2");
                            sb2.append(StringUtil.completeStringZERO(numDocumento,7));
                            sb2.append(StringUtil.completeStringZERO(formataData(dataTransacao,false),8));
                            sb2.append(StringUtil.completeStringZERO(custo,4));
                            
                            bResult.write(sb2.toString());
                            bResult.newLine();
                        }                                                
                        // FIM LINHA TIPO II                                                                                                                                                                
                    }
                }
            }
            // Closing flushes the buffered lines to disk; this is reached only when every row has
            // been processed without an exception.
            bResult.close();                        
        }
        catch (IOException e)
        {
            // Stored for getExcecaoOcorrida and logged, so the caller learns of the failure
            // without the exception being thrown.
            excecaoOcorrida = e;
            CSIDebug.println(e);
            this.addLog("Erro na geracao do arquivo de importacao");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Missing data is logged with its own message and stored in the same field.
            excecaoOcorrida = e;
            this.addLog("Nao existem dados para geração do arquivo de importacção de mov. caixa");
        }
        catch (Exception e)
        {
            // Any other exception is stored without a log message, so getResultadoProcessamento
            // stays empty in that case.
            excecaoOcorrida = e;
        }  
    }

    public boolean getContinuaProgramaAposExcecao()
    {
        return false;
    }
    
    /**
     * Field initializers, this null included, run before either constructor body, so the value set
     * in the constructor is the one that remains.
     */
    Data dataProcessamento = null;
    /**
     * Name of the general parameter that holds the output directory.
     */
    String DIR_PADRAO_IMP_MOV_FINANCEIRA = "DIR_PADRAO_IMP_MOV_FINANCEIRA";
    private static String ENTER = System.getProperty("line.separator");
    /**
     * Stays null after a run that ended without an exception.
     */
    Throwable excecaoOcorrida = null;
    String EXTENSAO = ".txt";
    private String log = "";
    String nomeArquivoImportacao = "P2K_MOVTOCAIXA_";
        
    /**
     * Construtor para ProcessoImportacaoMovtoCaixa.
     */
    public ProcessoImportacaoMovtoCaixa(Data data)
    {
        super();
        dataProcessamento = data;                
    }
    
    /**
     * Adiciona informações no log de execução.
     * @param log a ser adicionado
     */
    public void addLog(String log)
    {
        // Each message is followed by the platform line separator, so the log holds one message
        // per line.
        this.log = this.log + log + ENTER;
    }
    
    /** 
     * Formata uma dada Data como ddmmyyyy, ou yyyymmdd quando inverso.
     * @param data - data a ser formatada
     * @param inverso - se true, ano primeiro
     * @return String - data formatada
     */                   
    public String formataData(Data data, boolean inverso)
    {
        // The year is used exactly as getAno returns it, without padding; only month and day are
        // completed to 2 positions.
        String ano = data.getAno() + "";
        String mes = data.getMes() + "";
        String dia = data.getDia() + "";
        
        // inverso true gives year, month, day (used in the file name); false gives day, month,
        // year (used in the file lines); day 5 and month 3 give "0503" plus the year.
        if(inverso)
            return ano + StringUtil.completeStringZERO(mes,2) + StringUtil.completeStringZERO(dia,2);
        else
            return StringUtil.completeStringZERO(dia,2) + StringUtil.completeStringZERO(mes,2) + ano;
    }
    
    public String formataDespesa(String despesa)
    {
    	// Text without a hyphen is returned unchanged; a null despesa raises a
    	// NullPointerException at the indexOf call.
    	String resposta = despesa;
    	
    	if (despesa.indexOf("-") != -1)
        {
			// Only a trimmed 5-character text with the hyphen at index 3 keeps its digits: "123-4"
			// becomes "1234"; any other hyphenated text, such as "12-34", becomes "0".
			if (despesa != null && despesa.trim().length() == 5 && despesa.trim().indexOf("-") == 3)
				resposta = despesa.trim().substring(0,3) + despesa.trim().substring(4);
			else
				resposta = "0";
        }
        
    	return resposta;
    }

    /**
     * Método getExcecaoOcorrida.
     * @return Throwable
     */
    public Throwable getExcecaoOcorrida()
    {
        // Holds the exception caught by the last run of executeTempProcess, or null if none was
        // caught.
        return excecaoOcorrida;
    }

}
