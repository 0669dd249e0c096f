package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAtualizacaoBaseOperacoes;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoCodigoAlvoComponente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoVersaoInvalida;
import com.fensaro.scm.atualizadorVersao.util.BatchRunner;
import com.fensaro.scm.atualizadorVersao.util.ConstantesAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.UtilitarioDiretorios;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Calendar;
import java.util.Vector;

/**
 * Runs the batch that updates the operations base for one component directory and, if enabled, a
 * second batch that copies the component update file; each success is recorded as a message.
 */
public class AtualizadorBaseOperacoes {
        
    /**
     * Sufixo do nome do arquivo de log para a atualização de base de operacoes
     */
    public static final String SUFIXO_ATUALIZACAO_BASE = "AtualizacaoBaseOperacoes";  	

    public static void main(String[] args) throws Exception {
        try {
        	// Empty directory and version strings make every derived path start from the working
        	// directory and give the log suffix "AtualizacaoBaseOperacoes_.log".
        	AtualizadorBaseOperacoes at = new AtualizadorBaseOperacoes(true, "");
        	at.atualizarBase("", "");
        	
        } catch (Exception e) {
        	System.out.println("Ocorreu um erro na atualização da base de operações.");
        	e.printStackTrace();
            throw e;
        }
    }
  
    
  /**
   * Retorna o caminho do arquivo de atualização de versão.
   * @param dirAtualizacaoComponente: Diretório do componente em atualização
   * @return String nome do arquivo com o caminho completo
   */
    private String pegarCaminhoArquivoVersao(String dirAtualizacaoComponente) {
        String caminhoArqVersao = "";
        File arqVer = new File (arquivoVersaoPatch); 
        
        CSIDebug.println("** AtualizadorBaseOperacoes: pegarCaminhoVersao(): inicio");
        CSIDebug.println("** AtualizadorBaseOperacoes: pegarCaminhoVersao(): arqVer.isFile() -> " + arqVer.isFile());
        CSIDebug.println("** AtualizadorBaseOperacoes: pegarCaminhoVersao(): eAbsoluto(arqVer) -> " + UtilitarioDiretorios.eAbsoluto(arqVer));
        // An absolute path to an existing file is used as it is; otherwise the name is resolved
        // under the component update directory.
        if(arqVer.isFile() && UtilitarioDiretorios.eAbsoluto(arqVer)){
            caminhoArqVersao = arquivoVersaoPatch;
        }
        else {
    		caminhoArqVersao = dirAtualizacaoComponente + File.separator + arquivoVersaoPatch;
        }
    	CSIDebug.println("** AtualizadorBaseOperacoes: pegarCaminhoVersao(): caminhoArqVersao -> " + caminhoArqVersao);
    	return caminhoArqVersao;
    }
    
    /**
     * The mapping and constants are shared instances obtained in the constructor; all the paths
     * below are copied from them once, at construction.
     */
    private MapeamentoBaseOperacoes codigos = null;
    private ConstantesAtualizadorVersao constantes;
    
    /*
     * Arquivo de versao instalada do componente.
     * Contem o nome do patch referente a ultima versao do componente na pasta Patches
     */
    private String arquivoVersaoPatch = "";
    
    /*
     * Descritor da base de operacoes, indicando qual o JNDI que identifica a base
     */
    private String descritorArquivoBaseOperacoes = "";
    private String diretorioLocalOS;
    
    /*
     * Nome do arquivo-alvo, onde esta o tipo do componente
     */
    private String nomeArquivoAlvoAtualizacao = "";
    private String arquivoAtualizacaoComponentes = "";
    private Vector atualizacoesRealizadas = new Vector();
    private boolean atualizaComponentes;
    private String batchAtualizaBaseOp = "";
    private String batchIncBaseOp = "";
    private String diretorioAtualizacaoComponentes = "";
    private String sistemaAtualizado;
    private String siglaComponente;
    
    
  /**
   * Invalid file or directory constants both come out as ExcecaoConstanteInexistente, so callers
   * see one failure type for bad configuration.
   */
  public  AtualizadorBaseOperacoes(boolean atualizarComponentes, String sistema) throws ExcecaoConstanteInexistente
  {
        try{
            atualizaComponentes = atualizarComponentes;
            constantes = ConstantesAtualizadorVersao.obterInstancia();
            codigos = MapeamentoBaseOperacoes.obterInstancia();
            
	        batchAtualizaBaseOp = UtilitarioDiretorios.padronizarArquivoLocal(constantes.getBatchAtualizaBaseOp());
	        batchIncBaseOp = UtilitarioDiretorios.padronizarArquivoLocal(constantes.getBatchIncBaseArqComponente());
	        nomeArquivoAlvoAtualizacao = constantes.getNomeArqAlvoAtualizacao();
	        diretorioAtualizacaoComponentes = constantes.getDirAtualizacaoComponentes();
	        sistemaAtualizado = sistema;
	        arquivoVersaoPatch = UtilitarioDiretorios.padronizarArquivoLocal(constantes.getArqVersaoPatchComponentes());
            arquivoAtualizacaoComponentes = constantes.getArqAtualizacaoComponentes();
            descritorArquivoBaseOperacoes = constantes.getDescritorArqBaseOperacoes();
            diretorioLocalOS = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirLocalSO());
        }
        catch(ExcecaoArquivoInvalido eai){
            throw new ExcecaoConstanteInexistente(eai.getMessage());
        }
        catch (ExcecaoDiretorioInvalido edi){
            throw new ExcecaoConstanteInexistente(edi.getMessage());
        }
  }
  /**
   * Monta o comando utilizado para atualizar o JNDI
   * @return String montagem do comando
   * @throws ExcecaoVersaoInvalida excecao sobre versao do componente
   * @throws IOException excecao de execucao
   */
    private String[] criarComandoBatchAtualizacao(String diretorio, String codigoComponenteAlvo) throws ExcecaoVersaoInvalida, IOException {
        
        // An empty directory makes charAt(-1) throw StringIndexOutOfBoundsException. Only one
        // trailing separator is removed, so "a//" becomes "a/".
        int tam = diretorio.length();

        if (diretorio.charAt(tam - 1) == File.separatorChar )
            diretorio = diretorio.substring(0, tam - 1);
        
    	// Argument order is fixed by the batch: script, target code, directory without a trailing
    	// separator.
    	String comando[] = new String[3];
        String comandoBatchAtualizacao = UtilitarioDiretorios.selectOSDependentBatch(batchAtualizaBaseOp, diretorioLocalOS);
        comando[0] = comandoBatchAtualizacao;
    	comando[1] = codigoComponenteAlvo;
    	comando[2] = diretorio;
        
        CSIDebug.println("** AtualizadorBaseOperacoes: criarComandoBatchAtualizacao(): Comando batch ");
        CSIDebug.println("** comando[0] -> " + comando[0]);
        CSIDebug.println("** comando[1] -> " + comando[1]);
        CSIDebug.println("** comando[2] -> " + comando[2]);
    
    	return comando;
    }

    
    
  /**
   * Retorna o caminho do atualizador de BaseComponentes.
   * @param String diretorio
   * @return String comando montado para o script de atualizacao.
   * @throws ExcecaoVersaoInvalida excecao sobre versao do componente
   */
  private String[] criarComandoBatchCopiaBaseComponentes (String diretorio) throws ExcecaoVersaoInvalida, IOException
  {
        int tam = diretorio.length();
        if (diretorio.charAt(tam - 1) == File.separatorChar )
            diretorio = diretorio.substring(0, tam - 1);
        
        String dirAtualizacaoComponente = "";
        File f = new File (diretorioAtualizacaoComponentes); 
        // A relative or missing update directory is placed under the component directory, so "upd"
        // with "/x" gives "/x/upd".
        if(f.isDirectory() && UtilitarioDiretorios.eAbsoluto(f)){
            dirAtualizacaoComponente = diretorioAtualizacaoComponentes;
        }
        else {
    		dirAtualizacaoComponente = diretorio + File.separator + diretorioAtualizacaoComponentes;
        }
    	CSIDebug.println("** AtualizadorBaseOperacoes: criarComandoBatchCopiaBaseComponente(): dirAtualizacaoComponente -> " + dirAtualizacaoComponente);
        
        // Argument order is fixed by the batch: script, component dir, formatted update dir,
        // update file name, base descriptor.
        String comando[] = new String[5];
        
        String comandoBatchCopiaBase = UtilitarioDiretorios.selectOSDependentBatch(batchIncBaseOp, diretorioLocalOS);
        comando[0] = comandoBatchCopiaBase;
    	comando[1] = diretorio;
    	comando[2] = formataDirAtualizacaoComponente(dirAtualizacaoComponente);
    	// This reads the version file, so an unreadable or version-less file stops the copy with
    	// an IOException or ExcecaoVersaoInvalida.
    	comando[3] = obterNomeArqAtualizacaoComponente(dirAtualizacaoComponente);
        comando[4] = descritorArquivoBaseOperacoes;
        
        CSIDebug.println("** AtualizadorBaseOperacoes: criarComandoBatchCopiaBaseComponente(): Comando batch ");
        CSIDebug.println("** comando[0] -> " + comando[0]);
        CSIDebug.println("** comando[1] -> " + comando[1]);
        CSIDebug.println("** comando[2] -> " + comando[2]);
        CSIDebug.println("** comando[3] -> " + comando[3]);   
        CSIDebug.println("** comando[4] -> " + comando[4]);
        return comando;
    }
  /**
   * Atualiza a base de operacoes a partir do tipo do componente em atualizacao.
   * @param String diretorio
   * @throws ExcecaoAtualizacaoBaseOperacoes excecao na atualizacao da base
   * @throws ExcecaoCodigoAlvoComponente excecao do alvo do componente
   */
    public void atualizarBase(String diretorio, String versao) throws ExcecaoAtualizacaoBaseOperacoes, ExcecaoCodigoAlvoComponente {
        String nomeArqLogErros = "";
        String nomeArqLogSaidaPadrao = "";
        try {
            nomeArqLogErros = UtilitarioDiretorios.padronizarArquivoLocal(constantes.getTemplateNomeArqLogErros());
            nomeArqLogSaidaPadrao = UtilitarioDiretorios.padronizarArquivoLocal(constantes.getTemplateNomeArqSaidaPadrao());
        }
        catch (ExcecaoArquivoInvalido eai) {
            throw new ExcecaoAtualizacaoBaseOperacoes(eai.getMessage());
        }
        // Both batches write to the same two log files, made from the templates plus this suffix,
        // e.g. version "10" gives "..._10.log".
        String suf = SUFIXO_ATUALIZACAO_BASE + "_" + versao +".log";
    	String comandoAtualizacaoBase[];
        
        CSIDebug.println("** AtualizadorBaseOperacoes: atualizarBase(): diretorio -> " + diretorio);
        
    	// This must run before either command is built, because it sets siglaComponente, which the
    	// copy paths rely on.
    	String tipoAlvoComponente = getCodigoAlvoComponente(diretorio);
    	CSIDebug.println("** AtualizadorBaseOperacoes: atualizarBase(): tipoAlvoComponente -> " + tipoAlvoComponente);
    	String codigoAlvoComponente = "";
    	try {
    		codigoAlvoComponente = codigos.getCodigoAtualizacaoBaseOperacoes(tipoAlvoComponente);
    		CSIDebug.println("** AtualizadorBaseOperacoes: atualizarBase(): codigoAlvoComponente -> " + codigoAlvoComponente);
            comandoAtualizacaoBase = null;
    	} catch (ExcecaoObjetoInexistente eoi) {
    		throw new ExcecaoCodigoAlvoComponente(eoi.getMessage());
    	}
        
        try {
        	comandoAtualizacaoBase = criarComandoBatchAtualizacao(diretorio, codigoAlvoComponente);
        }
        catch (IOException e) {
            throw new ExcecaoAtualizacaoBaseOperacoes("EXC114");
        }
        catch (ExcecaoVersaoInvalida evi) {
            throw new ExcecaoAtualizacaoBaseOperacoes(evi.getMessage());
        }
    	
    	CSIDebug.println("** AtualizadorBaseOperacoes: atualizarBase(): vai rodar batch de atualizacao");
        // roda script de atualizacao do JNDI
        try {
            BatchRunner batchAtualizacao = new BatchRunner(nomeArqLogSaidaPadrao + suf, nomeArqLogErros + suf, 
            							MensagensAtualizadorVersao.getDescricaoMensagem("MSG024") + sistemaAtualizado +
            							MensagensAtualizadorVersao.getDescricaoMensagem("MSG025") + diretorio);
        	// A false return means the batch failed; this is reported as EXC126 rather than as an
        	// IOException.
        	if (!batchAtualizacao.rodarBatch(comandoAtualizacaoBase)) {
        		throw new ExcecaoAtualizacaoBaseOperacoes("EXC126");
        	}   
        } catch (IOException e) {
        	throw new ExcecaoAtualizacaoBaseOperacoes("EXC072;" + constantes.getBatchAtualizaBaseOp());
        } catch (ExcecaoObjetoInexistente eoi) {
            throw new ExcecaoAtualizacaoBaseOperacoes(eoi.getMessage());
        }
        
        // roda script de copia do arquivo de atualizacao de componentes
        CSIDebug.println("** AtualizadorBaseOperacoes: atualizarBase(): vai rodar batch de copia");
        // The copy step runs only after the base update succeeded and only when the constructor
        // was given true.
        if (atualizaComponentes) {
            try {
                String[] comandoCopiaBase = criarComandoBatchCopiaBaseComponentes(diretorio);
                BatchRunner batchCopia = new BatchRunner(nomeArqLogSaidaPadrao + suf, nomeArqLogErros + suf, 
			                    						MensagensAtualizadorVersao.getDescricaoMensagem("MSG026") + sistemaAtualizado + " " +
			                    						MensagensAtualizadorVersao.getDescricaoMensagem("MSG025") + diretorio);
            	if (!batchCopia.rodarBatch(comandoCopiaBase)) {
            		throw new ExcecaoAtualizacaoBaseOperacoes("EXC127");
            	}
            } catch (IOException e) {
                throw new ExcecaoAtualizacaoBaseOperacoes("EXC114");
            } catch (ExcecaoVersaoInvalida evi) {
                throw new ExcecaoAtualizacaoBaseOperacoes(evi.getMessage());
            } catch (ExcecaoObjetoInexistente eoi) {
            	throw new ExcecaoAtualizacaoBaseOperacoes(eoi.getMessage());
            }
        }
            
        // informa sucesso da atualizacao
    	try {
            Calendar data = Calendar.getInstance();
    		// Time fields are not zero-padded, so 9:05:03 appears as "9h5m3s".
    		String str =    MensagensAtualizadorVersao.getDescricaoMensagem("MSG024")  +
    						sistemaAtualizado +
    						" " + MensagensAtualizadorVersao.getDescricaoMensagem("MSG025") +
    						diretorio   +
    						" - " +
    						MensagensAtualizadorVersao.getDescricaoMensagem("MSG021") +
    						data.get(Calendar.HOUR_OF_DAY) +
    						"h" + data.get(Calendar.MINUTE) +
    						"m" + data.get(Calendar.SECOND) + "s\n";
    		atualizacoesRealizadas.add(str);		
    	} catch (ExcecaoObjetoInexistente eoi) {
        	throw new ExcecaoAtualizacaoBaseOperacoes(eoi.getMessage());
    	}
    }
  /**
   * Retorna o caminho do arquivo de atualizacao de componentes no servidor.
   * Ex: /processWareImagens/Instalacao_Atualizacao/<SIGLA COMPONENTE>/Atualizacao01.jnp
   * @param String dirAtualizacao
   * @return String caminho do arquivo de atualizacao de componente
   */
    private String formarNomeArqAtualizacaoComponente(String dirAtualizacaoComponente, String ver)
    {
        String retorno = "";
        // A non-numeric version throws NumberFormatException; parsing also drops leading zeros, so
        // "007" fills <seq> as 7.
        int intVer = (new Integer(ver)).intValue();
	    int j = arquivoAtualizacaoComponentes.indexOf("<comp>");
        CSIDebug.println("** AtualizadorBaseOperacoes: formarNomeArqAtualizacaoComponente(): indice de <comp>-> "+ j);
        // When the template has <comp>, the file sits in a per-sigla subfolder and the sigla
        // replaces the token, e.g. "Atu<comp>" with sigla "AB" gives dir/AB/AtuAB. The 6 is the
        // length of "<comp>".
        if (j != -1) {
			retorno = dirAtualizacaoComponente +
						File.separator +
	    				siglaComponente +
	    				File.separator +
	                    arquivoAtualizacaoComponentes.substring(0, j) +
	                    siglaComponente + 
	                    arquivoAtualizacaoComponentes.substring(j+6);
	    }
	    else {
			retorno = dirAtualizacaoComponente +
						File.separator +
						arquivoAtualizacaoComponentes;
		}
	    CSIDebug.println("** AtualizadorBaseOperacoes: formarNomeArqAtualizacaoComponente(): retorno parcial -> " + retorno);
	    
	    // Only the first <seq> is replaced; 5 is the length of "<seq>".
	    int i = retorno.indexOf("<seq>");
    	CSIDebug.println("** AtualizadorBaseOperacoes: formarNomeArqAtualizacaoComponente(): indice de <seq>-> "+ i);
	    if (i != -1) {
		    retorno = retorno.substring(0,i) + intVer + retorno.substring(i+5);
	    }
        CSIDebug.println("** AtualizadorBaseOperacoes: formarNomeArqAtualizacaoComponente(): retorno final -> " + retorno);
        
        return retorno;
    }
    /**
     * A partir do tipo do componente em atualizacao, descobre o diretorio
     * do bat de atualizacao - habilitada somente para arquivos JNDI
     * @param String dirAtualizacao diretorio
     * @return String diretorio do bat de atualizacao da base.
     */
    private String formataDirAtualizacaoComponente(String dirAtualizacao){
        
        // Any path containing "PDV", in any case, is used without the sigla subfolder.
        if (dirAtualizacao.toUpperCase().indexOf("PDV") != -1)
            return dirAtualizacao;
        else {
            return dirAtualizacao  + File.separator + siglaComponente;
        }
    }
    /**
     * Obtem o nome do arquivo de atualizacao de acordo com o componente.
     * @param String dirAtualizacao componente em atualizacao
     * @return String nome do arquivo.
     * @throws IOException excecao do IO
     * @throws ExcecaoVersaoInvalida excecao de versao do componente invalida
     */
    private String obterNomeArqAtualizacaoComponente(String dirAtualizacaoComponente) throws IOException, ExcecaoVersaoInvalida {
        String retorno = "";
        String linha;
        int i;
        LineNumberReader leitor;
        String versao;
        boolean achouVersao = false;
        String caminhoArqVersao = "";
        
        caminhoArqVersao = pegarCaminhoArquivoVersao(dirAtualizacaoComponente);

        try {
            FileReader leitorArquivo = new FileReader(caminhoArqVersao);
            leitor = new LineNumberReader(leitorArquivo);
            
            linha = leitor.readLine();
            versao = "";
            
            while(linha != null) {
                
                CSIDebug.println("** AtualizadorBaseOperacoes: obterNomeArqAtualizacaoComponente(): linha -> " + linha);
                
                if (linha != null && linha.trim().length() > 0) {
                    // se a linha nao for vazia...
                    
                    // saca a ultima parte do nome do arquivo. Ex: daMcVk_10
                    
                    i = linha.lastIndexOf("_");
                    // The last non-blank line decides the result: a later line without "_" clears
                    // an earlier match. The part after the last "_" must be an integer, e.g.
                    // "daMcVk_10" gives 10.
                    if( i != -1)
                    {
                        //se o indice for diferente de -1 vai atualizar a variavel versao com a ultima parte do nome
                        versao = linha.substring(i + 1).trim();
                        try {
                            Integer.parseInt(versao);
                            achouVersao = true;
                        }
                        catch (NumberFormatException e) {
                            // A non-integer suffix aborts the whole read with this code; it is not
                            // caught as an IOException by the handlers below.
                            throw new NumberFormatException("EXC080");
                        }
                    }
                    else
                    {
                        //da false para ver se existe mais alguem no arquivo alguma linha com versao válida.
                    	achouVersao = false;
                    }
                }
                
                linha = leitor.readLine();
            }
            
            // A file that is empty or all blank, or whose last non-blank line has no "_", ends
            // here.
            if (!achouVersao) {
                throw new ExcecaoVersaoInvalida("EXC080;" + caminhoArqVersao);
            }
            
        retorno = formarNomeArqAtualizacaoComponente(dirAtualizacaoComponente, versao);

        }
        catch (FileNotFoundException e) {
            // The wrapped exception carries only the message code and path; the original cause is
            // not kept.
            throw new FileNotFoundException("EXC078;" + caminhoArqVersao);
        }
        catch (IOException e) {
            throw new IOException("EXC079");
        }

        return retorno;
    }
    
    /** Funcao de pesquisa da sigla do componente, onde o Tipo do Componente
     * recebido do arquivo eh "tipo_subtipo"
     * @param String Tipo do componente
     * @throws ExcecaoTipoComponenteInvalido Tipo do componente invalido
     */
    private void formataTipoComponente(String nome)
        throws ExcecaoTipoComponenteInvalido
    {
        // A type with no "_" is invalid; the sigla is the text before the first "_", so "AB_X_Y"
        // gives "AB".
        int pos = nome.indexOf("_");
        if (pos < 0)
            throw new ExcecaoTipoComponenteInvalido ("EXC113");
        siglaComponente = nome.substring(0, pos);
    }
    /**
     * Lista as atualizacoes realizadas
     * @return Vector atualizacoes
     */
    public Vector getAtualizacoesRealizadas(){
        // This returns the live list, so changes made by the caller show up in later calls on this
        // instance.
        return atualizacoesRealizadas;
    }
    /**
     * Obtem o o tipo do componente em atualizacao de acordo com o diretorio
     * @param String diretorio
     * @return String tipo do componente
     * @throws ExcecaoCodigoAlvoComponente excecao do codigo mapeado
     */
    public String getCodigoAlvoComponente(String diretorio) throws ExcecaoCodigoAlvoComponente {
        // le o arquivo para pegar o tipo do componente
        String retorno = "";
        try {
            // The directory is joined to the target dir constant by plain concatenation, so it
            // must already end with whatever separator the constant expects.
            retorno = LeitorConfiguracoesAtualizacao.lerPrimeiraLinhaDoArquivo(diretorio + constantes.getDirAlvoComponente() + nomeArquivoAlvoAtualizacao);
                
            // formata o tipo de componemte para obter a sigla do componente ;
            formataTipoComponente(retorno);
                    
            return retorno;
        } catch (ExcecaoTipoComponenteInvalido tci) {
            throw new ExcecaoCodigoAlvoComponente("EXC113");
        } catch (FileNotFoundException fnfe ) {
            throw new ExcecaoCodigoAlvoComponente("EXC092;" + nomeArquivoAlvoAtualizacao);
        } catch (IOException ioe) {
        	throw new ExcecaoCodigoAlvoComponente("EXC093;" + nomeArquivoAlvoAtualizacao);
        } catch (ExcecaoObjetoInexistente eoi) {
            throw new ExcecaoCodigoAlvoComponente("EXC091;" + nomeArquivoAlvoAtualizacao);
        }
    }
}
