/*
 * Builds a period fiscal-movement text file (SPED or SINTEGRA layout) for a store. Inside one
 * database transaction it asks the fiscal registry for a process number, reads the text lines
 * prepared under that number and finds the laudo number matching the component's UF and version.
 * It then writes the lines to a timestamped file under a temp directory. One lazily created
 * instance serves all callers, and its flagConsultaVazia field keeps the outcome of the most
 * recent query between calls. buscaMovimentoPeriodo wraps geraArquivos and turns the returned
 * names into File objects.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_PAF;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R01;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

//#code jdk
@SuppressWarnings("unchecked")
//#endcode

/**
 * Gera os arquivos de movimento do periodo (SPED / SINTEGRA).
 */
public class SpGeradorArquivoMovimentoPeriodo extends SP{

	/**
	 * Created on the first getInstance call and reused afterwards, so the server configuration is
	 * read only once.
	 */
	private static SpGeradorArquivoMovimentoPeriodo instancia = null;

	private static final String FILE_SEP = File.separator;

	/**
	 * Instance state shared by every caller of the singleton; it reflects only the latest
	 * geraArquivos call.
	 */
	boolean flagConsultaVazia = false;

	/**
	 * Selects which line query geraArquivos runs; any other value runs neither query.
	 */
	private static final int SPED = 1;
	private static final int SINTEGRA = 2;

    private SpGeradorArquivoMovimentoPeriodo(ConfSpServers confSpServers) throws ExcecaoConfiguracaoInvalida{
        super(confSpServers);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public synchronized static SpGeradorArquivoMovimentoPeriodo getInstance()
        throws ExcecaoConfiguracaoInvalida, ExcecaoLocal
    {
        if (instancia == null)
        {
            instancia = new SpGeradorArquivoMovimentoPeriodo(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
        }
        return instancia;
    }

    /**
     * Returns a one-element array holding the written file's full path, or null when any argument
     * other than tipoArquivo is null.
     */
    public String[] geraArquivos(
    		String loja,
    		String componente,
    		Data dataInicio,
    		Data dataFim,
    		int tipoArquivo){
    	CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: loja "+loja);
    	CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: componente "+componente);
    	if(loja == null || componente == null || dataInicio == null || dataFim == null){
    		return null;
    	}
    	CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: dataInicio "+dataInicio.dataToString());
    	CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: dataFim "+dataFim.dataToString());
    	VetorString linhas = new VetorString();
    	String[] nomeArquivo = new String[1];
    	String caminhoArquivos = null;
    	String numeroLaudo = "";

    	ArrayList colecaoLinhas = null;
    	try {
            // Process-number generation, line query and laudo lookup share this transaction; it is
            // committed only when all of them finish without throwing.
            FabricaDALEP.getBancoEP().beginTransaction(6);
            // The process number ties the generated data to the line query that follows, so it
            // must come first.
            BigDecimal numeroProcesso = FabricaDALEP.getCadastroFiscal().geraInformacoesSpedSintegra(loja, dataInicio);
            CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: numeroProcesso "+numeroProcesso);
            if(tipoArquivo == SINTEGRA){
            	colecaoLinhas = (ArrayList) FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoPeriodoSintegra(numeroProcesso);
            }
            else if (tipoArquivo == SPED){
            	colecaoLinhas = (ArrayList) FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoPeriodoSped(numeroProcesso);
            }

            // A null collection (unknown tipoArquivo) counts as empty, just like a query that
            // returned no rows.
            if(colecaoLinhas == null || colecaoLinhas.isEmpty()){
            	this.flagConsultaVazia = true;
            }
            else{
            	this.flagConsultaVazia = false;
            }

            // Assigned before the lines are copied, so once it is set a file is still written even
            // if a later step throws and the transaction is rolled back.
            caminhoArquivos = new StringBuffer().append(FILE_SEP).
			append("p2k").append(FILE_SEP).append("bin").append(FILE_SEP).
			append("temp").append(FILE_SEP).toString();

            // Each element is cast to String; every row of the collection is expected to be one
            // complete output line.
            Iterator iterator = colecaoLinhas.iterator();
            while(iterator.hasNext())
            {
                linhas.incluiElemento((String)iterator.next());
            }

            // Yields an empty string when no R01 record exists, which leaves the file name with no
            // laudo prefix.
            numeroLaudo = this.buscaNumeroLaudo(loja,componente,dataInicio,dataFim);

            // Any exception above skips this commit and lands in the catch block, which rolls back
            // and swallows the error; the caller still gets the array.
            FabricaDALEP.getBancoEP().commitTransaction();
        }catch(Exception e) {
        	CSIDebug.println(e);
            try {
                e.printStackTrace();
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }catch(Exception ex2){
            }
        }
    	CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: nomeArquivo "+nomeArquivo);

    	// Null only when an exception struck before the path was built; the returned array then
    	// holds a null name and no file is written.
    	if(caminhoArquivos != null)
    	{
    		// Each date and time part is zero-padded to a fixed width, for example a day of 5
    		// becomes 05.
    		Data dataAtual = new Data();
    		CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: caminhoArquivos "+caminhoArquivos);
        	CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: numeroLaudo "+numeroLaudo);
    		// nome: caminho + laudo + ddMMyyyyHHmmss + .txt
    		nomeArquivo[0] = new StringBuffer().append(caminhoArquivos).append(numeroLaudo)
    				.append(StringUtil.completaString(dataAtual.getDia() + "", 2, '0', true))
    				.append(StringUtil.completaString(dataAtual.getMes() + "", 2, '0', true))
    				.append(StringUtil.completaString(dataAtual.getAno() + "", 4, '0', true))
    				.append(StringUtil.completaString(dataAtual.getHora().getHoras() + "", 2, '0', true))
    				.append(StringUtil.completaString(dataAtual.getHora().getMinutos() + "", 2, '0', true))
    				.append(StringUtil.completaString(dataAtual.getHora().getSegundos() + "", 2, '0', true))
    				.append(".txt").toString();
    		CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: geraArquivos :: nome do arquivo com a data "+nomeArquivo[0]);
    		// Write errors are only logged, so the returned name may point to a missing or partial
    		// file.
    		escreveArquivo(nomeArquivo[0],linhas);
    	}
    	return nomeArquivo;
    }

    /**
     * Overwrites any existing file of that name.
     */
    private void escreveArquivo(String nomeArquivo, VetorString linhas){

        File arquivo = new File(nomeArquivo);

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(arquivo);
            byte[] bytes = null;
            for(int i=0; i < linhas.tamanho(); i++){
            	// getBytes uses the platform default charset, so the file's encoding follows the
            	// JVM settings.
            	bytes = linhas.buscaEm(i).getBytes();
                fo.write(bytes);
                // Bytes 13 and 10 end every line with CR LF, the last line included.
                fo.write(13);
                fo.write(10);
            }
        } catch (FileNotFoundException e) {
            CSIDebug.println(e);
            nomeArquivo = null;
        }catch (IOException e){
            CSIDebug.println(e);
            nomeArquivo = null;
        }finally{
        	// Closed in finally so the handle is released even after a write failure.
        	if(fo != null){
        		try {
					fo.close();
				} catch (IOException e) {
		            CSIDebug.println(e);
				}
        	}
        }


	}

    /**
     * Reports whether the last geraArquivos call found no lines.
     */
    public boolean getFlagConsultaVazia(){
    	return this.flagConsultaVazia;
    }

	public File[] buscaMovimentoPeriodo(String loja, String componente, Data dataInicio, Data dataFim){
		File[] retorno = null;
		try {
			CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaMovimentoPeriodo :: getSpGeradorArqMovimentoPeriodo() " + this);

			// Type 0 matches neither SPED (1) nor SINTEGRA (2), so no line query runs for this
			// call.
			String[] arquivo = geraArquivos(loja, componente, dataInicio, dataFim, 0);

			CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaMovimentoPeriodo :: arquivo " + arquivo);
			// A non-null array always has length one here, so at most one File is returned.
			if (arquivo != null && arquivo.length > 0){
				retorno = new File[arquivo.length];
				for (int i = 0; i < arquivo.length; i++){
					retorno[i] = new File(arquivo[i]);
				}
			}
			else{
				CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaMovimentoPeriodo :: Nao foi gerado nenhum arquivo!");
			}

		}
		catch (Exception e){
			CSIDebug.println(e);
		}

		return retorno;
	}


	/**
	 * Returns the laudo number of the first PAF record with the same UF whose version is at least
	 * the component's, a fixed placeholder if none qualifies, or an empty string when no R01
	 * record exists or the query fails.
	 */
	private String buscaNumeroLaudo(String loja, String componente, Data dataInicio, Data dataFim)
    {
    	String retorno = "";
    	try {
    		IteratorConsultaRelacional it = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R01(
    				loja, componente, dataInicio, dataFim);

    		IteratorConsultaRelacional itPAF = FabricaDALEP.getCadastroFiscal().buscaDadosIdentificacaoPAF();

    		// Only the first R01 record is used; any further ones are ignored.
    		if(it.hasNext())
    		{
    			DadosFiscalMovimentoECF_R01 dados = (DadosFiscalMovimentoECF_R01) it.next();
    			DadosFiscalMovimentoECF_PAF laudoPAF = null;

    			// A null version becomes an empty string below, so the split and compare that
    			// follow always have a value to work with.
    			String versaoPAF = dados.getVersaoComponente().getValor();

    			CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaNumeroLaudo :: uf componente: " + dados.getUf());
    			CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaNumeroLaudo :: versao componente: " + versaoPAF);
    			if(versaoPAF == null)
    			{
    				versaoPAF = "";
    			}

    			while(itPAF.hasNext())
    			{
    				DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF) itPAF.next();
    				CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaNumeroLaudo :: uf laudo: " + dadosPAF.getUf());
    				// Records for other UFs are skipped before their version is read.
    				if(!dados.getUf().equals(dadosPAF.getUf()))continue;

    				String versaoPAFLaudo = dadosPAF.getVersaoAplicativo().getValor();
    				CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaNumeroLaudo :: versao componente laudo: " + versaoPAFLaudo);
					// Only the part before the first underscore is compared; for example "2.1_3"
					// gives "2.1".
					String[] versaoPdv = versaoPAF.split("_");
					// String compareTo is lexicographic: laudo "2.1" against "2.1" gives 0 and is
					// accepted, "2.0" gives a negative value and is skipped, and "10" sorts before
					// "9".
					int comp = versaoPAFLaudo.trim().compareTo(versaoPdv[0]);
					CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaNumeroLaudo :: versaoPAFComponenteMod: " + versaoPdv[0]);
					CSIDebug.println("SpGeradorArquivoMovimentoPeriodo :: buscaNumeroLaudo :: comp: " + comp);
    				// The first qualifying record wins, so the iterator's order decides between
    				// several matches.
    				if(comp >= 0)
    				{
    					laudoPAF = dadosPAF;
    					break;
    				}
    			}
    			// A matched record without a laudo number falls back to the placeholder as well.
    			if(laudoPAF != null && laudoPAF.getNumeroLaudo() != null)
    			{
    				retorno = laudoPAF.getNumeroLaudo().getValor();
    			}
    			else
    			{
    				// Used when an R01 record exists but no laudo qualifies, so the file name
    				// still gets a prefix.
    				retorno = "XXXnnnAAAA";
    			}
    		}
    	}
    	catch (ExcecaoErroCAD e)
    	{
    		CSIDebug.println(e);
    	}
    	return retorno;
    }
}
