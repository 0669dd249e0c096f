package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.sdi.dados.DadoConsistenciaPDV;
import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumoR;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class SpRotinasOperacionais extends SP {

    /**
     * Escreve o Registro 60M (mestre) de uma reducao Z e, quando existirem,
     * os Registros 60A (analiticos por aliquota).
     *
     * Retorna o numero de linhas escritas.
     */
    private int escreveReg60MapaResMag(String nomeArquivo,
                                          Loja loja,
                                          DadoExportacaoMapaResumoR dadoExp){
        CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->INICIO");
        boolean N = true, X = false;
        int numLinhas = 0;
        FileOutputStream fileSI=null;
        PrintWriter pw = null;
        try {
            CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->1");

            // The file is opened in append mode, so each call adds lines after those already
            // written by earlier records.
            fileSI = new FileOutputStream(nomeArquivo,true);
            pw = new PrintWriter(fileSI);

            //00-01 Subtipo do Registro
            pw.print("60");
            //02 Tipo 60
            pw.print("M");
            //03-10 Data do movimento
            pw.print(StringUtil.completaString(dadoExp.getDataMovimento().getValor().dataToString(),8, '0', N));
            //11-30 No da serie de Fabr do equip ECF
            if(dadoExp.getNumeroSerieECF() != null)
                pw.print(StringUtil.completaString(dadoExp.getNumeroSerieECF().getValor(),20, ' ', X));
            else
                pw.print(StringUtil.completaString(dadoExp.getNumeroComponente().getValor(),20, ' ', X));
            //31-33 No do Componente ECF
            pw.print(StringUtil.completaString(dadoExp.getNumeroComponente().getValor().trim(), 3, '0', N));
            //34-35 Tipo do ECF
            pw.print("2D");
            //36-41 No do Cupom Inicial
            pw.print(StringUtil.completaString(dadoExp.getNumCupomInicial().getValor(), 6, '0', N));
            //42-47 No do Cupom Final
            pw.print(StringUtil.completaString(dadoExp.getNumCupomFinal().getValor(), 6, '0', N));
            //48-53 No de redicoes acumuladas
            pw.print(StringUtil.completaString(dadoExp.getQtdReducoes().getValor() + "", 6, '0', N));
            //54-56 No de reinicializacao de operacao
            pw.print(StringUtil.completaString(dadoExp.getQtdReInicOper() + "", 3, '0', N));
            //57-72 Valor da venda liquida
            CSIBigDecimal valorGTInicial = dadoExp.getValorVendaLiquida().getValor();
            // The rounding mode 4 is the half-up mode of BigDecimal; scale 2 keeps cents so that
            // removing the separator yields an integer in cents. Example: 1234.5 becomes 1234.50,
            // then "123450", padded to 16 digits.
            valorGTInicial =  valorGTInicial.setScale(2, 4);
            String valorGTI = valorGTInicial.toString();
            // Both '.' and ',' are removed because the text form may use either separator; the
            // result is the value in cents with no decimal point.
            valorGTI = StringUtil.removeChar(valorGTI, '.');
            valorGTI = StringUtil.removeChar(valorGTI, ',');
            pw.print(StringUtil.completaString(valorGTI, 16, '0', N));
            //73-88 Valor do grande total final
            CSIBigDecimal valorGTFinal = dadoExp.getValorGTFinal().getValor();
            valorGTFinal =  valorGTFinal.setScale(2, 4);
            String valorGTF = valorGTFinal.toString();
            valorGTF = StringUtil.removeChar(valorGTF, '.');
            valorGTF = StringUtil.removeChar(valorGTF, ',');
            pw.print(StringUtil.completaString(valorGTF, 16, '0', N));
            //89-125 brancos
            pw.println(StringUtil.completaString("",37, ' ', X));

            // The master line counts as one; each analytic line written below adds one more, and
            // the caller adds this count into the type 60 total of record 90.
            numLinhas = 1;
            // Analiticos ******************************************************
            DadoVetor resPorFaixa = dadoExp.getResumosPorFaixa();

            if (resPorFaixa != null){
                Vector vResPorFaixa = resPorFaixa.getValor();
                // The count is added before the loop runs, so it reflects the vector size even if
                // an element fails while being written.
                numLinhas = numLinhas + vResPorFaixa.size();
                CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->Existem "+vResPorFaixa.size()+" analiticos");
                for (int i=0; i < vResPorFaixa.size(); i++){
                    DadoConsistenciaPDV dcPDV = (DadoConsistenciaPDV)vResPorFaixa.elementAt(i);
                    //Tipo de Registro 60A
                    pw.print("60");
                    pw.print("A");
                    //Data do Movimento
                    pw.print(StringUtil.completaString(dadoExp.getDataMovimento().getValor().dataToString(),8, '0', N));
                    //Numero de serie de Fabricacao do Equipamento ECF
                    if(dadoExp.getNumeroSerieECF() != null)
                        pw.print(StringUtil.completaString(dadoExp.getNumeroSerieECF().getValor(),20, ' ', X));
                    else
                        pw.print(StringUtil.completaString(dadoExp.getNumeroComponente().getValor(),20, ' ', X));
                    //Aliquota
                    if (dcPDV.getCodigoAliquota().getValor().equals("I"))
                        pw.print(StringUtil.completaString("I", 4, ' ', X));
                    else if (dcPDV.getCodigoAliquota().getValor().equals("F"))
                        pw.print(StringUtil.completaString("F", 4, ' ', X));
                    else if (dcPDV.getCodigoAliquota().getValor().equals("N"))
                        pw.print(StringUtil.completaString("N", 4, ' ', X));
                    else {
                        // The rate is written in hundredths with 4 digits. Example: 18 becomes
                        // 18.00, then "1800".
                        CSIBigDecimal aliquotaBD = new CSIBigDecimal(dcPDV.getPercentualAliquota().getValor());
                        aliquotaBD = aliquotaBD.setScale(2, 4);
                        String aliquota = aliquotaBD.toString();
                        aliquota = StringUtil.removeChar(aliquota, ',');
                        aliquota = StringUtil.removeChar(aliquota, '.');
                        aliquota = StringUtil.completaString(aliquota, 4, '0', N);
                        pw.print(aliquota);
                    }
                    //Valor acumulado da aliquota
                    CSIBigDecimal totAliquota = dcPDV.getValorBaseCalculo().getValor();
                    totAliquota =  totAliquota.setScale(2, 4);
                    // The accumulated base is also written in cents, here padded to 12 digits
                    // instead of 16.
                    String valorTotAliquota = totAliquota.toString().trim();
                    valorTotAliquota = StringUtil.removeChar(valorTotAliquota, ',');
                    valorTotAliquota = StringUtil.removeChar(valorTotAliquota, '.');
                    pw.print(StringUtil.completaString(valorTotAliquota, 12, '0', N));

                    // The trailing blanks keep the 60A line at the same fixed width as the master
                    // line.
                    pw.println(StringUtil.completaString("",79, ' ', X));
                }
            } else {
                CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->Nao existe Analitico para a data " + dadoExp.getDataMovimento().getValor().dataToString());
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }finally{
            // Closing the writer first pushes its buffered text into the stream before the stream
            // itself is closed.
            if(pw != null){
                pw.flush();
                pw.close();
            }
            if(fileSI != null){
                try {
                    fileSI.flush();
                    fileSI.close();
                } catch (IOException e) {
                }
            }
        }


        CSIDebug.println("SpRotinasOperacionais :: escreveReg60MapaResmag ->Vai Retornar "+numLinhas+" linhas");
        return numLinhas;
    }


    /**
     * Escreve o Registro 90 - totalizacao do arquivo
     *
     * Subtipo do Registro, CNPJ e Inscricao Estadual, seguidos dos totais
     * de registros 60 e 75 (apenas quando diferentes de zero) e do total
     * geral de registros (99).
     */
    private void escreveReg90MapaResmag(String nomeArquivo,
                                          Loja loja,
                                          long regs60,
                                          long regs75) {
        CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->INICIO");
        boolean N = true, X = false;
        long regs = 0;
        FileOutputStream fileSI=null;
        PrintWriter pw = null;
        try {
            // Append mode again: record 90 must land after every other record, so this method must
            // be the last writer called on the file.
            fileSI = new FileOutputStream(nomeArquivo,true);
            pw = new PrintWriter(fileSI);
            //00-01 Subtipo do Registro
            pw.print("90");
            //02-15 CNPJ
            pw.print(StringUtil.completaString(
                    "" + loja.getCGC().getCodigo() +
                    loja.getCGC().getDigitoVerificador(),
                    14, '0', N));
            //16-29 Inscricao Estadual
            pw.print(StringUtil.completaString(loja.getInscricaoEstadual(), 14, ' ', X));
            //Tipo do Registro 60
            if (regs60 != 0) {
                // Totals equal to zero are left out of the line entirely, which changes the filler
                // width computed below.
                pw.print("60");
                //Total de registros 60
                pw.print(StringUtil.completaString(regs60 + "", 8, '0', N));
            }

            //Tipo do Registro 75
            if (regs75 != 0) {
                pw.print("75");
                //Total de registros 75
                pw.print(StringUtil.completaString(regs75 + "", 8, '0', N));
            }

            //Subtipo registro
            pw.print("99");
            //Total geral de registros
            regs = regs + regs60 + regs75 + 3;
            pw.print(StringUtil.completaString(regs + "", 8, '0', N));

            //Completa a linha conforme a quantidade de totalizadores escritos
            if((regs60 != 0) && (regs75 != 0))
                pw.print(StringUtil.completaString("1", 66, ' ', N));
            else if (regs60 != 0)
                pw.print(StringUtil.completaString("1", 76, ' ', N));
            else
                pw.print(StringUtil.completaString("1", 86, ' ', N));

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }finally{
            if(pw != null){
                pw.close();
            }
            if(fileSI != null){
                try {
                    fileSI.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * Método para chamar a geração de todos os registros
     * que compõem um arquivo CAT 107
     *
     * @param codigoLoja
     * @param pdv
     * @param data
     * @param periodo
     */
    public void gerarArquivoCat107(String codigoLoja, String pdv, String data,
            Periodo periodo) throws ExcecaoErroCAD,
            ExcecaoNaoLocal, ExcecaoObjetoInexistente {
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Início");
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Código da Loja = "
                + codigoLoja);
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Data Inicial = "
                + periodo.getInicio());
        CSIDebug.println("SpRotinasOperacionais :: gerarArquivoCat107 -> Data Final = "
                + periodo.getFim());
        /* Convertendo a data recebida no formato DD?MM?AAAA para o formato de Data */
        try {
            // The input is expected as two-digit day, one separator, two-digit month, one
            // separator, four-digit year. If parsing fails, the error is only printed and the
            // original text of data is used unchanged.
            int dia = Integer.parseInt(data.trim().substring(0, 2));
            int mes = Integer.parseInt(data.trim().substring(3, 5));
            int ano = Integer.parseInt(data.trim().substring(6, 10));
            Data dataFormatada = new Data(dia, mes, ano);
            data = dataFormatada.dataToString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ExcecaoDiaInvalido e) {
            e.printStackTrace();
        } catch (ExcecaoMesInvalido e) {
            e.printStackTrace();
        } catch (ExcecaoAnoInvalido e) {
            e.printStackTrace();
        }

        String numECF = FabricaDALEP.getCadastroTransacoes().
                buscaNumSerieECFP2KFechamento(codigoLoja, pdv, data);

        // A missing ECF serial is replaced by an empty string so the generators below receive a
        // non-null value.
        numECF = numECF != null ? numECF : "";

        long cnpjCpf = FabricaDALEP.getCadastroTransacoes().
                buscaCnpjCpfPessoa(codigoLoja);

        String diretorioCat107 = ParametrosGerais
                .getDescricao("DIRETORIO_CAT107");

        String arquivoCat107 = "TDM" + codigoLoja + "-" + pdv + "DI"
                + periodo.getInicio().dataToString() + "-DF"
                + periodo.getFim().dataToString() + ".txt";

        File oldSetor = new File(diretorioCat107 + File.separatorChar
                + arquivoCat107);
        // Any earlier file with the same name is removed, because the generators below write into
        // this path and would otherwise add to old contents.
        oldSetor.delete();
        String nomeArquivo = diretorioCat107 + File.separatorChar
                + arquivoCat107;

        // The generators are called in this order so the records appear in the file in the same
        // sequence.
        Cat107 cat107 = new Cat107();
        cat107.gerarE01(nomeArquivo, codigoLoja, pdv, periodo, numECF,
                cnpjCpf);
        cat107.gerarE02(nomeArquivo, codigoLoja, pdv, data, periodo, numECF,
                cnpjCpf);
        cat107.gerarE05(nomeArquivo, codigoLoja, periodo, numECF,
                cnpjCpf);
        cat107.gerarE06(nomeArquivo, codigoLoja, periodo, numECF,
                cnpjCpf);
        cat107.gerarE07(nomeArquivo, codigoLoja, periodo, numECF);
        cat107.gerarE08(nomeArquivo, codigoLoja, periodo, numECF,
                cnpjCpf);
        cat107.gerarE09(nomeArquivo, codigoLoja, periodo, numECF);
        cat107.gerarE11(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE12(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE13(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE14(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE15(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        cat107.gerarE16(nomeArquivo, codigoLoja, pdv, periodo, numECF);
        cat107.gerarE21(nomeArquivo, codigoLoja, pdv, data, periodo,
                numECF);
        CSIDebug
                .println("SpRotinasOperacionais :: gerarArquivoCat107 -> Fim \n\n");
    }
    /**
     *
     *   Metodo que cria a Informacao para um mapa resumo de uma determinada loja
     *   para um periodo
     *
     *   1 - Registro 10
     *   2 - Registro 11
     *   3 - Resgistro 60M
     *   4 - Registro 60A
     *   5 - Registro 60I
     *   6 - Registro 60R
     *   7 - Registro 75
     *   8 - Registro 90
     *
     */
    public void geraMapaResMag(String codigoLoja,ParametrosInternacionalizacao param, Periodo periodo) throws ExcecaoErroCAD,
                                                 ExcecaoNaoLocal,
                                                 ExcecaoObjetoInexistente{
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  INICIO");
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  codigoLoja = "+codigoLoja);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  Data Inicial ="+periodo.getInicio());
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  Data Final ="+periodo.getFim());
        ArrayList dadosExportacao;
        long numregistros60 = 0;

        //Buscar a Loja.
        Loja lojaRes = null;
        try {
            lojaRes = FabricaDALEP.getCadastroLojas().busca(new ChaveString(codigoLoja));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  Loja Nao cadastrada");
            // A store that is not registered stops the whole generation, since the header and
            // total records need its data.
            throw new ExcecaoNaoLocal(e, "GER002");
        }

        String diretorioSI = ParametrosGerais.getDescricao("DIRETORIO_SINTEGRA");
        String gera60MA = "N";
        String gera60I = "N";
        String gera60R75 = "N";
        // Each flag defaults to "N" when its constant is missing, so that group of records is
        // skipped.
        try{
            gera60MA = ParametrosGerais.getDescricao("SINT60MA");
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->Nao existe a Constante SINT60MA");
        }
        try{
            gera60I = ParametrosGerais.getDescricao("SINT60I");
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->Nao existe a Constante SINT60I");
        }
        try{
            gera60R75 = ParametrosGerais.getDescricao("SINT60R75");
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->Nao existe a Constante SINT60R75");
        }
        // Separa o path em diretorios para nao dar erro em recursividade
        StringTokenizer stCargaB = new StringTokenizer(diretorioSI, File.separator);

        String path = "";

        // The directory path is rebuilt one level at a time and each missing level is created,
        // since mkdir creates only the last level. The path always starts with a separator, so it
        // is treated as absolute.
        while (stCargaB.hasMoreElements()){
            //Monta um PATH
            path = path + File.separator + (String) stCargaB.nextElement();
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->path = " + path);
            File file = new File(path);
            if(!file.exists() || !file.isDirectory()){
                //Cria um diretorio
                file.mkdir();
            }
        }

        String arqSI = "SI_" + codigoLoja + "_" + periodo.getInicio().dataToString() +
                          "_" + periodo.getFim().dataToString() +            ".TXT";

        //Deleta o arquivo ja existente para recriar
        File oldSetor = new File(diretorioSI + File.separatorChar + arqSI);
        oldSetor.delete();

        //Instancia um Printwriter para limpar o arquivo
        PrintWriter pwSetor;
        try {
            // Opening without append truncates the file to empty, so the later appending writers
            // start from nothing.
            pwSetor = new PrintWriter(new FileOutputStream(diretorioSI + File.separatorChar + arqSI, false));
            pwSetor.close();
        } catch (FileNotFoundException e) {
        }
        /* Escrever Registro 10 */
        String arqComp = diretorioSI + File.separatorChar + arqSI;
        // The arqComp path is used by every writer below, and each one appends, so the order of
        // these calls is the order of the records in the file.
        escreveReg10MapaResmag(arqComp, lojaRes,periodo);

        /* Registro 11 */
        escreveReg11MapaResmag(arqComp, lojaRes,periodo);

        /* Registros 60M e 60A */
        //Buscar as reducoes Z da loja em um periodo
        Data dataResumo = periodo.getInicio();

        if(gera60MA.trim().equalsIgnoreCase("S")){
	        // The loop advances one day per pass and ends once the loop condition fails against
	        // the end of the period.
	        while(dataResumo.depois(periodo.getFim())){
	            dadosExportacao = DadoExportacaoMapaResumoR.criaDados(codigoLoja, dataResumo);
	            if (dadosExportacao != null) {
	            	if (!dadosExportacao.isEmpty()){
	            		Iterator itDadosEMR = dadosExportacao.iterator();
	            		while(itDadosEMR.hasNext()){
	            			DadoExportacaoMapaResumoR dadoEMR = (DadoExportacaoMapaResumoR)itDadosEMR.next();
                            // The line counts returned for every reduction are summed here to feed
                            // the total in record 90.
                            numregistros60 = numregistros60 + escreveReg60MapaResMag(arqComp, lojaRes,dadoEMR);
	            		}
	            	}else{
	            		CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  dadosExportacao esta vazio ");
	            	}
	            }else{
	                CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  No dia " + dataResumo.dataToString() + " o dadosExportacao é null");
	            }
	            dataResumo = dataResumo.somaDias(1);
	        }
        }else{
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  O parametro dos Registros 60M e 60A esta desligado");
        }

        long numLinhas60R = 0;
        long numLinhas75 = 0;
        long numLinhas60I = 0;
        // Escrever o Registro 60I
        if(gera60I.trim().equalsIgnoreCase("S")){
	        try{
		        // When the 60I query finds nothing, the exception is swallowed and the count stays
		        // zero, so record 90 omits nothing it should count.
		        long[] numLinhas = geraReg60I(arqComp,codigoLoja, periodo,lojaRes);
	            numLinhas60I = numLinhas[0];
	        }catch(ExcecaoObjetoInexistente e){

	        }
        }else{
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  O parametro do Registro 60I esta desligado");
        }
        // Escrever os Registros 60R e 75
        if(gera60R75.trim().equalsIgnoreCase("S")){
	        try{
		        long[] numLinhas = geraReg60R75(arqComp,codigoLoja, periodo,lojaRes);
	            numLinhas60R = numLinhas[0];
	            numLinhas75 = numLinhas[1];
	        }catch(ExcecaoObjetoInexistente e){

	        }
        }else{
            CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag ->  O parametro dos Registros 60R e 75 estao desligados");
        }

        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numregistros60 = " + numregistros60);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numLinhas60I = " + numLinhas60I);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numLinhas60R = " + numLinhas60R);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> numLinhas75 = " + numLinhas75);
        /* Escrever Registro 90 */
        escreveReg90MapaResmag(arqComp, lojaRes,numLinhas60R + numregistros60 + numLinhas60I,numLinhas75);
        CSIDebug.println("SpRotinasOperacionais :: geraMapaResMag -> FIM \n\n\n");
    }
}
