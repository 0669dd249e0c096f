/*
 * Answers a synchronous query for daily database backups by combining FTP settings from ConfigSC
 * with a sorted list of backup zip files from a fixed subfolder of the backup directory.
 * trataMensagem validates the four settings, derives the subfolder path and delegates the listing
 * to getBasesDisponiveis. That method uses the nested FiltroArquivo both to select files and to
 * read the date embedded in each name. Results are BackupBase entries ordered by TheComparator. A
 * lazily built static ddMMyyyy formatter is shared by the code that parses and builds names.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.IntConstantesParametrosSC;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaListaBasesBkp;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaListaBasesBkp;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.retornoBase.BackupBase;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class TratadorConsultaListaBasesBkp extends TratadorMensagensSincronasSC implements IntConstantesParametrosSC {
	
	private static final String DIR_BACKUP_BASE_ANT = "basesDiaAnterior";

	private static SimpleDateFormat dateFormat = null;
	
	static Class classeMensagemConsultaListaBasesBkp;
	
	public TratadorConsultaListaBasesBkp() {
		super();

		try{
			incluiTipoDeMensagem(classeMensagemConsultaListaBasesBkp==null?(classeMensagemConsultaListaBasesBkp = carregaClasse("com.fensaro.info.mensagens.resgatePedido.MensagemConsultaListaBasesBkp")):classeMensagemConsultaListaBasesBkp); 
		}
		catch(ExcecaoTipoMensagemInvalido e){
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		MensagemConsultaListaBasesBkp msgBases = (MensagemConsultaListaBasesBkp)msg;
		MensagemRespostaListaBasesBkp msgRespostaBases = new MensagemRespostaListaBasesBkp();
		
		String ip = "";
		String usuario = "";
		String senha = "";
		String dirBackup = "";
		String dirBackupBases = "";
		
		
		dirBackup = ConfigSC.getConstante("DIR_BACKUP_BASE").getDescricao();
		ip = ConfigSC.getConstante("IP_FTP").getDescricao();	
		usuario = ConfigSC.getConstante("USUARIO_FTP").getDescricao();	
		senha = ConfigSC.getConstante("SENHA_FTP").getDescricao();	

	
		// Each blank setting sets an ExcecaoDadoInvalido on the response, but processing does not
		// stop. The response is still filled with the path, the FTP values and the listing.
		if(dirBackup == null || dirBackup.trim().length() == 0){
			msgRespostaBases.setExcecaoGerada(new ExcecaoDadoInvalido());
		}		
		if(ip == null || ip.trim().length() == 0){
			msgRespostaBases.setExcecaoGerada(new ExcecaoDadoInvalido());
		}		
		if(usuario == null || usuario.trim().length() == 0){
			msgRespostaBases.setExcecaoGerada(new ExcecaoDadoInvalido());
		}		
		if(senha == null || senha.trim().length() == 0){
			msgRespostaBases.setExcecaoGerada(new ExcecaoDadoInvalido());
		}
		
		// This avoids a doubled separator: with separator '/', both backup and backup/ become
		// backup/basesDiaAnterior/.
		if(dirBackup.endsWith(File.separator)){
			dirBackupBases = dirBackup + DIR_BACKUP_BASE_ANT + File.separator;
		}else{
			dirBackupBases = dirBackup + File.separator + DIR_BACKUP_BASE_ANT + File.separator;
		}

		// The FTP address, user and password are copied into the response unchanged, together with
		// the computed folder.
		msgRespostaBases.setIpFtp(ip);
		msgRespostaBases.setUsuarioFtp(usuario);
		msgRespostaBases.setSenhaFtp(senha);
		
		msgRespostaBases.setListaBasesDisponiveis(getBasesDisponiveis(dirBackupBases));
		
		msgRespostaBases.setDiretorioBases(dirBackupBases);
		
		return msgRespostaBases;
	}
	
	/**
	 * Returns an unmodifiable list, which is empty when the path is not an existing directory.
	 * Otherwise it holds one BackupBase per accepted file, built from the date parsed from its
	 * name, its last-modified time and its name.
	 */
	public final List getBasesDisponiveis(String diretorio) {
		
		File diretorioBackup = new File(diretorio);
		List resultado;
		
		if(diretorioBackup.isDirectory() && diretorioBackup.exists()){
			
			FiltroArquivo filtroArquivo = new FiltroArquivo(getPrefixoArquivoZip());
			
			File[] arquivosDisponiveis = diretorioBackup.listFiles(filtroArquivo);
			
			resultado = new ArrayList();
			
	        for(int i=0;i<arquivosDisponiveis.length;i++){
	            File arquivoAtual = arquivosDisponiveis[i];
	            // parseDate runs again on each accepted name. A failure here skips that file
	            // silently.
	            try{
	                Calendar dataNome = Calendar.getInstance();
	                dataNome.setTimeInMillis(filtroArquivo.parseDate(arquivoAtual.getName()).getTime());
	                Calendar dataModificacao = Calendar.getInstance();
	                dataModificacao.setTimeInMillis(arquivoAtual.lastModified());
	                
	                resultado.add(new BackupBase(dataNome.getTime(), dataModificacao.getTime(),arquivoAtual.getName()));
	            }catch(ParseException parseException){ }
	        }
		}else{
			resultado = new ArrayList();
		}
        // Sorting runs on both branches, including the empty list. Collections.sort is stable, so
        // entries with equal getDataMovimento keep their listing order.
        Collections.sort(resultado, new TheComparator());
        
        return Collections.unmodifiableList(resultado);		
	}
	
	
	/**
	 * Builds the prefix followed by the date in ddMMyyyy form, using the same shared formatter
	 * that parseDate uses.
	 */
	private String zipFileName(Date date) {
        return new StringBuffer()
           .append(getPrefixoArquivoZip())
           .append(dateFormat().format(date))
           .toString();
    }

	private String getPrefixoArquivoZip(){
		String prefixo = null;
		prefixo = "backupBase";
		
		return prefixo;
	}
    
    /**
     * The formatter is created on first use and kept in the static field. The cast to
     * SimpleDateFormat lets applyPattern replace the locale's default pattern with ddMMyyyy.
     */
    private static DateFormat dateFormat(){
        if(dateFormat==null){
            dateFormat = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
            dateFormat.applyPattern("ddMMyyyy");
        }
        return dateFormat;
    }
	
	static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Orders BackupBase entries ascending by getDataMovimento, and equal dates compare as 0.
     */
    class TheComparator implements Comparator, Serializable {
		private static final long serialVersionUID = 1L;

		public int compare(Object o1, Object o2) {
    		if (((BackupBase)o1).getDataMovimento().before(((BackupBase)o2).getDataMovimento())){
    			return -1;
    		}else if (((BackupBase)o1).getDataMovimento().after(((BackupBase)o2).getDataMovimento())){
    			return 1;
    		}
    		return 0;
        }
    }
    
    /**
     * A file is accepted only when parseDate succeeds on its name, so selecting files and
     * extracting dates share one rule.
     */
    public static class FiltroArquivo implements FileFilter {
        
        private Pattern pattern;

        private final String prefixoArquivoZip;
        
        public FiltroArquivo(String prefixoArquivoZip){
            this.prefixoArquivoZip = prefixoArquivoZip;
            pattern = Pattern.compile(this.prefixoArquivoZip +"\\d{16}"+"+\\.(zip)");
        }
        
        public final Date parseDate(String nome) throws ParseException{
            pattern.matcher(nome);
            
            // Nomes curtos demais para conter prefixo e data sao rejeitados
            if(nome.length() >= this.prefixoArquivoZip.length() + 9 &&
               nome.substring(0, this.prefixoArquivoZip.length()).equalsIgnoreCase(this.prefixoArquivoZip) && 
               nome.substring((int)nome.length()-3, nome.length()).equalsIgnoreCase("zip"))
            {
                // Besides the length rule, the name must start with the prefix and end in zip,
                // both checked case-insensitively. The character right after the prefix is
                // skipped, and the next eight are read as the date. For backupBase (10 characters)
                // that is indices 11 to 18.
                int tamanhoPrefixo = this.prefixoArquivoZip.length();
                String sDate = nome.substring(tamanhoPrefixo+1, tamanhoPrefixo+9);
                
                // The eight characters are treated as yyyyMMdd and reordered into day, month and
                // year to match the formatter's ddMMyyyy pattern.
                Date resultado = dateFormat().parse(new StringBuffer()
                   .append(sDate.substring(6,8))
                   .append(sDate.substring(4,6))
                   .append(sDate.substring(0,4))
                   .toString());
                
                return resultado;
            }else{
                // The empty message and offset 0 carry no detail. Callers use the exception only
                // to reject the name.
                throw new ParseException("", 0);
            }
        }
        
        /**
         * Returns true only when parseDate returns without throwing a ParseException.
         */
        public final boolean accept(File pathname) {
            boolean resultado = true;
            try{
                parseDate(pathname.getName());
            }catch(ParseException exception){
                resultado = false;
            }
            
            return resultado;
        }
    }
}
