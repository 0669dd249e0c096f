package com.fensaro.services.dal.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.OperacaoEPParado;

import java.io.File;

/**
 *  Operacao BACKUP_COMERCIAL: realiza backup das bases do cadastro comercial.
 */
public class BackupComercial extends OperacaoEPParado {
    
    /**
     * Base file name without extension. The extensions from EXT_ARQ_BASES are appended to it.
     */
    private String nomeBase;
    
    /**
	 * Nome do diretorio onde estao os dados do Ep.
	 */ 
    private static final String NOME_DIR_EP = "sp";

    /**
     * Copy buffer of 1024 * 1024 = 1048576 bytes, passed to ArquivoUtil.copiaArquivo.
     */
    private static final int TAM_BLOCO = 1024 * 1024;
	/**
	 * Nome do diretorio dos dados comerciais do Ep.
	 */
	private static final String NOME_DIR_DADOS_EP = "database";
    /**
	 * Nome do diretorio dos dados comerciais do Ep.
	 */
	private static final String NOME_DIR_DADOS_MAIN = "main";

    /**
	 * Nome do diretorio onde fica o bkp do comercial.
	 */
	private static final String NOME_DIR_BKP_COM = "bkpComercial";

    /**
	 * Extensao dos arquivos de backup.
	 */
	private static final String EXT_ARQ_BACKUP = ".bkp";

    private static final String[] EXT_ARQ_BASES = {".odb",".odt",".odf"};
    /**
	 * Separador de arquivos.
	 */ 
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * Construtor.
	 * @param nomePropTempoSleep Nome da propriedade que contem o intervalo de
	 * tempo entre as execucoes.
	 * @param nomeArq Nome da base a ser copiada.
	 * @param nomePropHoraInic Nome da propriedade que contem a hora de inicio
	 * da operacao.
	 */
	public BackupComercial(String nomePropTempoSleep, String nomeArq, String nomePropHoraInic) {
		super(nomePropTempoSleep, nomePropHoraInic);

		logExecucao("Backup da base comercial --- V 1.0");
        logExecucao("Arquivo a ser backupeado: " + nomeArq);
        nomeBase = nomeArq;
	}

	/**
	 * @see com.fensaro.util.OperacaoEPParado#getIdfOperacao()
	 */
	public String getIdfOperacao() {
		return "BACKUP_COMERCIAL";
	}

	public String getMsgOperacaoNaoOK() {
		return "Bases não foram inicializadas com sucesso !! ";
	}

	public String getMsgOperacaoOK() {
		return "Bases inicializadas com sucesso !! ";
	}

	public static void main(String[] args){
        
	}


	/**
	 * @return status da operacao realizada
	 */
	public OperacaoEPParado.StatusExcecaoOperacao realizaOperacaoEP() {
        return realizaOperacaoEPWrapper(nomeBase);
	}

    private OperacaoEPParado.StatusExcecaoOperacao realizaOperacaoEPWrapper(String pNomeBase) {
        logExecucao("BackupComercial : realizaOperacaoEP() : ********** DATA / HORA DE REFERENCIA = "+new Data().dataToString()+" "+new Hora()+" **********");

        // Obtem a data de execucao, eh -1 dia.
        Data data = (new Data()).subtraiDias(1);
        // The backup is labelled with yesterday's date. It goes into the directory of yesterday's
        // weekday, not today's.
        logExecucao("BackupComercial : realizaOperacaoEP() : Backup da base comercial do EP - " + data.dataToString() + " - " + data.getDiaDaSemana().getNome());

        // Constroi o nome do diretorio onde a semana sera backupeada,
        // a partir do codigo do dia da semana somado de 1.
        String diaSem = "0"+(data.getDiaDaSemana().getCodigo()+1);

        // Obtem o diretorio de origem das bases.
        String dirOri = ".."+FILE_SEPARATOR+NOME_DIR_EP
							+FILE_SEPARATOR+NOME_DIR_DADOS_EP
							+FILE_SEPARATOR+NOME_DIR_DADOS_MAIN;

        // Backups live under the source directory itself, in ../sp/database/main/bkpComercial.
        String dirBkp = dirOri + FILE_SEPARATOR + NOME_DIR_BKP_COM;

        // Inicialmente verifica se o diretorio de backup existe.
        File fDirBk = new File(dirBkp);
        if (!fDirBk.exists()) {
            logExecucao("BackupComercial : realizaOperacaoEP() : Diretorio de backup nao existe");
            // mkdir creates only the last level. If ../sp/database/main does not exist, this fails
            // and the operation returns status 1.
            boolean res = fDirBk.mkdir();
            if(!res) {
                return new OperacaoEPParado.StatusExcecaoOperacao(1);
            }
            logExecucao("BackupComercial : realizaOperacaoEP() : Diretorio de backup criado: "+res);
        } // Fim da verificacao da existencia do diretorio de backup.
        
        // Agora verifica se o diretorio do dia da semana atual existe dentro
        // do diretorio de backup.
        
        // Constroi o nome do diretorio do dia.
        String dirBkSem = ""+fDirBk+FILE_SEPARATOR+diaSem;
        // One subdirectory per weekday, "0" plus weekday code plus 1. Example: code 2 gives "03".
        // The same directory is reused on that weekday each week.
        File fDirBkSem = new File(dirBkSem);
        if (!fDirBkSem.exists()) {
            logExecucao("BackupComercial : realizaOperacaoEP() : Diretorio de backup de "+data.getDiaDaSemana().getNome()+" nao existe");
            boolean res = fDirBkSem.mkdir();
            if(!res) {
                return new OperacaoEPParado.StatusExcecaoOperacao(1);
            }
            logExecucao("BackupComercial : realizaOperacaoEP() : Diretorio de backup de "+data.getDiaDaSemana().getNome()+" criado: "+res);
        } // Fim da verificacao da existencia do diretorio do dia atual.

        // Agora executa a realizada dos backups.
        String nomeOri = null;
        String nomeDes = null;
        try {
            // Copies the .odb, .odt and .odf files of the base in that order. The first failure
            // stops the loop and returns status 1, leaving earlier files already copied.
            for(int i=0;i<EXT_ARQ_BASES.length;i++) {
                String nomeArq = FILE_SEPARATOR+pNomeBase+EXT_ARQ_BASES[i];
                nomeOri = dirOri + nomeArq;
                nomeDes = dirBkSem + nomeArq;
                
                logExecucao("BackupComercial : realizaOperacaoEP() : Copiando "+nomeOri+" para "+nomeDes);
                long t1 = System.currentTimeMillis();
                ArquivoUtil.copiaArquivo(nomeOri,nomeDes,TAM_BLOCO);
                long t2 = System.currentTimeMillis();
                logExecucao("BackupComercial : realizaOperacaoEP() : Tempo da copia: "+((t2-t1)/1000.0));
            }
            // Status 0 means all three files were copied. Status 1 is returned for every failure
            // path.
            return new OperacaoEPParado.StatusExcecaoOperacao(0);
        } catch (Exception e) {
            // nomeOri and nomeDes hold the pair being copied when the error occurred, so the log
            // names the failing file.
            logExecucao("BackupComercial : realizaOperacaoEP() : Erro cpiando "+nomeOri+" para "+nomeDes +". Excecao: "+e);
            return new OperacaoEPParado.StatusExcecaoOperacao(1);
        }
    }

    
}
