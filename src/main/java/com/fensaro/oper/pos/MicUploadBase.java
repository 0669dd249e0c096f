/*
 * Uploads the compressed database backup of the current target to the FTP server configured for
 * the component. processa first reads the target number from the CMOS, then clears the target
 * name, upload date and target directory stored there; a failed cast or CMOS write returns 1. Only
 * when TRANSMITE_BASE_TRANSACAO reads true does it build the backup file name, log in, change to
 * the upload directory, rename the local file to the send name and upload it. A return of 0 means
 * uploaded or transmission disabled, and 1 means failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * Envia por FTP o arquivo compactado com a base de dados.
 * 
 */
public class MicUploadBase extends MicroOperacao{
    
    /**
     * Separates the database name, store code, component number and date in the backup file name.
     */
    private static final String SEPARADOR = "-";
    private static final String ZIP = ".zip";
    
	/**
	 * Only the CMOS cast and CMOS write failures are reported through trataExcecaoMic; a missing
	 * database name and FTP or I/O failures just return 1.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro){
	    
        // The FTP host, port, login, password and both directories all come from this
        // communication configuration.
        ConfComunicacao confcom = componente.getConfComunicacao();
        ControladorPerifericos control = componente.getPerifericos();
		
        String numComponente = componente.getConfiguracao().getNumeroComponente();
        String numLoja       = componente.getConfiguracao().getCodigoLoja();

        GerenciadorCMOS cmos = null;
        
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // Reports the cast error and ends with 1 before any CMOS field is touched.
            componente.trataExcecaoMic(transacaoErro);
            
            return 1;        	
        }
        
        // The target number is read before the CMOS fields are cleared, and later selects the
        // database file name through ConfComunicacao.getNomeArquivo.
        int banco   = cmos.getTarget();
        String maquina = confcom.getHostFTP();
        int porta = confcom.getPortaFTP();
        
        try {
            // Clearing happens before the TRANSMITE_BASE_TRANSACAO check, so these CMOS fields are
            // cleared even when transmission is disabled. A write failure is reported as a
            // peripheral error and returns 1, leaving the later fields uncleared.
            cmos.setNomeTarget(null);     //limpa o nome do arquivo guardado na CMOS
        }
        catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                                                                            "Erro ocorrido na CMOS",
							                                                                e,
							                                                                componente.getEstadoMacroOperacao(),
							                                                                new String[]{this.getClass().getName()},
							                                                                this.getNumeroTransacao(componente),
							                                                                componente.getConfiguracao().getNumeroComponente(),
							                                                                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            
            return 1;
        }        
        //diretório de onde o arquivo será pego
        String caminhoBackup = confcom.getBaseArquivosBackup();
        // Ensures a trailing separator so file names can be appended directly, e.g. "/bkp" becomes
        // "/bkp/".
        if(!caminhoBackup.endsWith(File.separator))
            caminhoBackup += File.separator;
            
        // The movement date, through dataToString, forms the last part of the file name.
        Data data = componente.getDataMovimento();

        try {
            cmos.setDataUploadBase(null);     //limpa a data de upload guardada na CMOS
        }
        catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                                                                            "Erro ocorrido na CMOS",
							                                                                e,
							                                                                componente.getEstadoMacroOperacao(),
							                                                                new String[]{this.getClass().getName()},
							                                                                this.getNumeroTransacao(componente),
							                                                                componente.getConfiguracao().getNumeroComponente(),
							                                                                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            return 1;
        }        
        //diretório para envio do arquivo
        String pathDestino = confcom.getDiretorioUpload();
        
        try {
            cmos.setDiretorioTarget(null);
        }
        catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                                                                            "Erro ocorrido na CMOS",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[]{this.getClass().getName()},
                                                                                            this.getNumeroTransacao(componente),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            return 1;
        }
        
        try {
            // Only the word true, after trimming and lower-casing, enables the upload. " TRUE "
            // passes, while "yes" or "1" end with 0 as a skip.
            if(!ParametrosGeraisPDV.getDescricao("TRANSMITE_BASE_TRANSACAO").trim().toLowerCase().equals("true")) {
                CSIDebug.println("MicUploadBase :: processa :: NAO IRA TRANSMITIR BASE");
                return 0;
            }
        }
        catch(Exception e) {
            // Any exception while reading the parameter is logged and treated as transmission
            // disabled, returning 0 rather than 1.
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa :: erro na leitura do ParametrosGeraisPDV :: TRANSMITE_BASE_TRANSACAO ").append(e).toString());
            return 0;
        }


        //verifica se possui / no final da variável
        if(!pathDestino.endsWith(File.separator))
            pathDestino += File.separator;
        
        //completa o número do equipamento com zeros à esquerda
        String comp = StringUtil.completaString(numComponente, 3, '0', true);
        
        CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: numLoja = ").append(numLoja).toString(), 3);
        String loja = numLoja;
        
        //monta o nome do arquivo a ser criado
        String nomeBanco;
        // A target with no known database file name ends the operation with 1 and no error report.
        try { nomeBanco = ConfComunicacao.getNomeArquivo(banco); }
        catch (ExcecaoObjetoInexistente ex) { return 1; }
        // Example: backup directory "/bkp/", database name "trans", store "12", component "7"
        // padded to "007" and date text D give "/bkp/trans-12-007-D.zip".
        String arquivoBackup = new StringBuffer().append(caminhoBackup).append(nomeBanco).append(SEPARADOR).append(loja).append(SEPARADOR).append(comp).append(SEPARADOR).append(data.dataToString()).append(ZIP).toString();
        String nomeEnvio = cmos.getNomeTarget();
        // With no name stored in the CMOS, the send name equals arquivoBackup; otherwise it is the
        // stored name placed in the backup directory.
        if (nomeEnvio == null) 
          nomeEnvio = new StringBuffer().append(caminhoBackup).append(nomeBanco).append(SEPARADOR).append(loja).append(SEPARADOR).append(comp).append(SEPARADOR).append(data.dataToString()).append(ZIP).toString();
        else nomeEnvio = new StringBuffer().append(caminhoBackup).append(nomeEnvio).toString(); 
        File fileAux1 = new File(arquivoBackup);
        
        try {
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: maquina = ").append(maquina).toString(), 3);
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: porta = ").append(porta).toString(), 3);
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: confcom.getLoginFTP() = ").append(confcom.getLoginFTP()).toString(), 3);
            // The password is replaced by asterisks so it is not written to the debug log.
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: confcom.getSenhaFTP() = ").append("****").toString(), 3);
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: arquivoBackup = ").append(arquivoBackup).toString(), 3);
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: nomeEnvio = ").append(nomeEnvio).toString(), 3);
            CSIDebug.println(new StringBuffer().append("MicUploadBase :: processa() :: pathDestino = ").append(pathDestino).toString(), 3);
            
            // A new client is created for each call, and login must come before the directory
            // change and the upload.
            ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
            clienteftpsinc.login(confcom.getLoginFTP(), confcom.getSenhaFTP());
            
            // muda para o diretório remoto de destino
            clienteftpsinc.cd(pathDestino);
        
            // renomeia o arquivo criado para o que será transferido
            fileAux1 = new File(arquivoBackup);
            File fileAux2 = new File(nomeEnvio);
            // The local file takes the send name because the upload below reads the file by that
            // name.
            fileAux1.renameTo(fileAux2);

            // inicia a transferência do arquivo
            clienteftpsinc.upload(nomeEnvio, false);

            fileAux2 = new File(arquivoBackup);
            fileAux1.renameTo(fileAux2);
                    
            return 0;
            
        } catch(ExcecaoLocal ex)    {
            // FTP and local I/O failures are only printed and return 1, with no error transaction
            // recorded.
            ex.printStackTrace();
            return 1;
        } catch (IOException ex) {
            ex.printStackTrace();
            return 1;
        }
	}        
}
