/*
 * Archives the transaction log database into a compressed backup named from the log name, store
 * code, padded component number and movement date, and first deletes older backups when the limit
 * is reached. processa reads the backup directory and the retention limit and counts existing
 * backups with getQtdAtualBackupLog. It then shuts the transaction database down, checks that bank
 * 103 is physically local, deletes the oldest entries found by getBackupMaisAntigo until there is
 * room, compresses the three database files and reopens the database. formataString supplies the
 * sort key both helpers rely on. Every failure is reported through componente.trataExcecaoMic, and
 * the method still returns 0.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
 * Classe responsável por gerar uma cópia de todo o log das transações
 */
public class MicBackupLog extends MicroOperacao
{
	/**
	 * Error code handed to trataExcecaoMic only when compression of the database files fails.
	 */
	private static final String ERRO_BACKUP = "ENOP57";

    /**
     * Extensions appended to the log path to name the three database files placed in the archive.
     */
    private static final String EXTENSAO_ODT = ".odt";

    private static final String EXTENSAO_ODB = ".odb";

    private static final String EXTENSAO_ODF = ".odf";

    /**
     * Joins the parts of the backup name and marks where the sort key of a backup name begins.
     */
    private static final String SEPARADOR = "-";

    /**
    * Metodo privado para formatar a string que ira ordenar os arquivos de backup
    *
    * @param nome do arquivo
    * @return string
    */
	private final String formataString(String nome)
	{
		// Returns the text between the last separator and the first dot, which is the ordering key
		// for backups: for "a-b-c.zip" beginIndex is 3 + 1 = 4, endIndex is 5, and the key is "c".
		String retorno = "";
		String delimitador = SEPARADOR;
		// Adds the separator length to lastIndexOf, so a name without any separator starts at
		// index 0.
		int beginIndex = nome.lastIndexOf(delimitador) + delimitador.length();
		delimitador =  ".";
		// Uses the first dot in the name, so a name with no dot yields an empty key.
		int endIndex = nome.indexOf(delimitador);
		
		if(beginIndex != -1 && endIndex != -1)
			retorno = nome.substring(beginIndex, endIndex);
		
		return retorno;
	}
	
	/**
     * Metodo privado para retornar quem e o arquivo de backup mais antigo para exclui-lo
     * se a quantidade exceder a quantidade maxima de bases e backups
     *
     * @param basearquivobackup nome do backup
     * @return File = retorna o arquivo mais antigo
     */
	private final File getBackupMaisAntigo(String basearquivobackup)
	{
		// Walks adjacent pairs of directory entries, keeps the entry with the smaller key from
		// each pair, and keeps the smallest of those candidates. The running result starts as the
		// empty name, so the first candidate is always taken.
		String arquivoRetorno = "";
		String arquivoRetornoAux = "";
		
		File baseArquivosBackup = new File(basearquivobackup);
		// list() returns null when the path is not a readable directory, and the loop is then
		// skipped.
		String[] listaArquivos = baseArquivosBackup.list();
        int i = 0;
        
		if(listaArquivos != null)
		{
			// Stops one entry before the end because each pass reads entries i and i+1; with zero
			// or one entry no pass runs.
			for(; i < listaArquivos.length - 1; i++)
			{
				String aux1 = formataString(listaArquivos[i]);
				String aux2 = formataString(listaArquivos[i+1]);
				
				// Keys are compared as strings, so the order is lexicographic: "9" sorts after
				// "10".
				if(aux1.compareTo(aux2) < 0)
					arquivoRetornoAux = listaArquivos[i];
				else
					arquivoRetornoAux = listaArquivos[i+1];
				
				aux1 = formataString(arquivoRetorno); aux2 = formataString(arquivoRetornoAux);
				
				if(aux1.equals("") || aux2.compareTo(aux1) < 0)
					arquivoRetorno = arquivoRetornoAux;
			}
		}
		
		// If no candidate was chosen, arquivoRetorno stays empty and the returned File is the
		// backup directory path itself.
		File retorno = new File(new StringBuffer().append(basearquivobackup).append(arquivoRetorno).toString());
		return retorno;
	}
	
	/**
     * Metodo privado para retornar a quantidade atual de arquivos de backup.
     *
     * @param barqbackup nome do backup
     * @return int total de arquivos de backup
     */
	private final int getQtdAtualBackupLog(String barqbackup)
	{
		// Counts only entries whose name starts with "transacoesBd-" and whose key is non-empty;
		// other files are ignored, and a missing directory gives 0.
		int count = 0;
		
		File baseArquivosBackup = new File(barqbackup);
		String[] listaArquivos = baseArquivosBackup.list();
        int i = 0;
        
        if(listaArquivos != null)
        {
			for(; i < listaArquivos.length; i++)
			{
				// The length test guards substring(0, 13), which would throw on names shorter than
				// the 13-character prefix.
				if(!formataString(listaArquivos[i]).equals("") && listaArquivos[i].length() >= 13 && listaArquivos[i].substring(0, 13).equals("transacoesBd-"))
					count++;
			}
        }
        return count;
	}

    public static void main(String [] argv)
    {
    }

	/**
     * Faz o backup compactado do log das transações, removendo os backups mais
     * antigos quando a quantidade máxima é atingida.
     *
     * @param componente Componente em execução
     * @param evento Evento de Transição de Estado
     * @param macroOperacao Parâmetro da Macro-Operação
     * @return 0
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao)
    {
        // The connection settings supply the backup directory; a trailing separator is added so
        // that later concatenation yields paths inside it.
        ConfComunicacao confcom = componente.getConfComunicacao();

        String basearquivosbackup = confcom.getBaseArquivosBackup();
        if(!basearquivosbackup.endsWith(File.separator))
            basearquivosbackup = basearquivosbackup + File.separator;

        CSIDebug.println("MicBackupLog :: processa() :: nomearquivotlog = basearquivosbackup = " + basearquivosbackup,3);
		
        //Quantidade max de backup
		int qtdnumbackupstlog = 20;
		
		try{
			// The default limit of 20 is replaced by QUANTIDADE_MAXIMA_BACKUP_BASES when that
			// constant exists; a value parseInt rejects lands in the catch, which restores 20.
			if(ParametrosGeraisPDV.existeConstante("QUANTIDADE_MAXIMA_BACKUP_BASES")){
				qtdnumbackupstlog = Integer.parseInt( ParametrosGeraisPDV.getDescricao("QUANTIDADE_MAXIMA_BACKUP_BASES") );
				CSIDebug.println("MicBackupLog :: processa :: quantidade maxima de bases" + qtdnumbackupstlog);
			}
		}catch (Exception e) {
			qtdnumbackupstlog = 20;
			CSIDebug.println("MicBackupLog :: processa :: erro na leitura do ParametrosGeraisPDV :: QUANTIDADE_MAXIMA_BACKUP_BASES "+e);
		}
        
        //Quantidade atual de backups
        int qtdatualbackupslog = getQtdAtualBackupLog(basearquivosbackup);
        
        Data data = componente.getDataMovimento();
        
        String numComp = componente.getConfiguracao().getNumeroComponente();
		String numLoja = componente.getConfiguracao().getCodigoLoja();
		// The component number is padded with '0' to three characters before it goes into the
		// archive name.
		String comp = StringUtil.completaString(numComp, 3, '0', true);
		String loja = numLoja;
        try {
            String nomearquivotlog = ConfComunicacao.getNomeArquivo(103);
            // The archive name is directory + log name + "-" + store + "-" + padded component +
            // "-" + movement date text; for store 12 and component 007 it reads
            // <dir><name>-12-007-<date>.
            String nomearquivobackupzip = basearquivosbackup
				+ nomearquivotlog  + SEPARADOR + loja + SEPARADOR
				+ comp + SEPARADOR + data.dataToString();

            String caminhoArquivoTlog = ConfComunicacao.getCaminhoArquivo(103);
            if(!caminhoArquivoTlog.endsWith(File.separator))
                caminhoArquivoTlog = caminhoArquivoTlog + File.separator;
//----------------------------- INICIO DE DEPURACAO
            CSIDebug.println("MicBackupLog :: processa() :: nomearquivotlog = " + nomearquivotlog,3);
            CSIDebug.println("MicBackupLog :: processa() :: caminhoArquivoTlog = " + caminhoArquivoTlog,3);
            CSIDebug.println("MicBackupLog :: processa() :: nomearquivobackupzip = " + nomearquivobackupzip,3);
//----------------------------- FIM DE DEPURACAO
            // Cria o diretório de backup.
            File dirBaseArquivoBkp = new File(basearquivosbackup);
            // Creates the backup directory and any missing parents; the backup count was taken
            // before this and was 0 if the directory was absent.
            dirBaseArquivoBkp.mkdirs();
//=============================== Inicio do Backup
            String caminhoenomearquivotlog = caminhoArquivoTlog
                    + nomearquivotlog;
            String nomeArquivoBackup = basearquivosbackup + nomearquivotlog;
//----------------------------- INICIO DE DEPURACAO
            CSIDebug.println("MicBackupLog :: processa() :: caminhoenomearquivotlog = " +
            caminhoenomearquivotlog,3);
            CSIDebug.println("MicBackupLog :: processa() :: nomeArquivoBackup = " +
            nomeArquivoBackup,3);

//----------------------------- FIM DE DEPURACAO


            CADBancoTransacoes cadBancoTransacoes = null;

            try
            {
                cadBancoTransacoes = componente.getConcentradorCadastros().
										getCadastroBancoTransacoes();
                // The transaction database is shut down before its files are compressed and is
                // reopened only after compression succeeds.
                cadBancoTransacoes.shutdown();
            }
			catch(ExcecaoCADFatal ex)
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
					("Erro no acesso ao banco de transa\u00e7\u00f5es",ex,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				// After a database access failure, processing stops before any deletion or
				// compression.
				return 0;
			}

            // Bank 103, the same id used for the log name and path, must be physically local;
            // otherwise an invalid-file error is reported and nothing is deleted or archived.
            if(!ConfComunicacao.verificaBancoFisicoLocal(103))
            {

                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao
                        ("Arquivo Inv\u00e1lido",new ExcecaoArquivoInvalido()
                                ,componente.getEstadoMacroOperacao(),
                                new String[] {this.getClass().getName()},getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 0;
            }

			CSIDebug.println("\n\n\n\n\nMicBackupLog :: processa() :: " + qtdatualbackupslog + " >= " + qtdnumbackupstlog);
			
            // Deletes the oldest backup until the count is one below the limit, so the new archive
            // brings it back to the limit: with a limit of 20 and 20 backups, one file goes and 19
            // remain.
            while(qtdatualbackupslog >= qtdnumbackupstlog) //Se a quantidade maxima de bases ja tiver sido atingida, remove o arquivo mais antigo
            {
				File backupmaisantigo = getBackupMaisAntigo(basearquivosbackup);
				CSIDebug.println("MicBackupLog :: processa() :: removendo " + backupmaisantigo.getPath() );
				backupmaisantigo.delete();

				// The counter drops whatever delete returns, so the loop runs count − limit + 1
				// times when count ≥ limit.
				qtdatualbackupslog--;
			}
			
            String[] arquivos = new String[3];

            arquivos[0] = caminhoenomearquivotlog + EXTENSAO_ODB;
            arquivos[1] = caminhoenomearquivotlog + EXTENSAO_ODF;
            arquivos[2] = caminhoenomearquivotlog + EXTENSAO_ODT;
            
            try
    		{
    		    FormatoCompressao formato = 
    		            FachadaCompressao.getFormatoCompressao();
    		    // The compression format comes from the facade; an ExcecaoLocal here is reported
    		    // with ERRO_BACKUP and the method returns 0.
    		    formato.compacta(arquivos, nomearquivobackupzip);
    		}
            catch (ExcecaoLocal e) 
            {
    			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
    			                                        ("Dado inválido",new ExcecaoArquivoInvalido()
    			                                        ,componente.getEstadoMacroOperacao(),
    			                                        new String[] {this.getClass().getName()},getNumeroTransacao(componente),
    			                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, ERRO_BACKUP);
                return 0;
    		}
            
            try
            {
                // Reopens the database that was shut down before compression; this runs only after
                // the archive was written.
                cadBancoTransacoes.reopen();
            }
            catch(ExcecaoCADFatal ex)
            {
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] {this.getClass().getName()},getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 0;
            }
//=============================== Fim do Backup
        }

        catch (ExcecaoObjetoInexistente ex)
        {
            // An ExcecaoObjetoInexistente thrown anywhere in the outer try block is reported as
            // invalid data.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
                    ("Objeto inexistente",ex,componente.getEstadoMacroOperacao(),
                    new String[] {this.getClass().getName()},getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }
        // Returns 0 whether the backup succeeded or an error was reported.
        return 0;
    }
}
