package com.fensaro.components.pointOfSale;

import com.fensaro.info.constantes.ConstantesPerifericos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Classe que representa os perifericos utilizados no pdv
 * 
 * 
 */
public class ConfiguracoesPerifericos {

    /*Arquivo com as configura?oes antigas*/
    private final static String OLD_PROPERTIES = ConstantesPerifericos.getNomeArquivo() + ".bck";

    /*Arquivo com as configura?oes do caixa*/
    private final static String NEW_PROPERTIES = ConstantesPerifericos.getNomeArquivo() + ".properties";            
    
    /*Objeto properties antigo*/
    private Properties oldProperties;    
    
    /*Objeto properties novo*/
    private Properties newProperties;  
    
    /*Identifica se houve alguma altera??o no properties*/
    private boolean update;
    
    /**
     * Construtor da classe
     */
    public ConfiguracoesPerifericos() {            
        // A missing or unreadable file gives an empty Properties, so a missing backup with a
        // non-empty current file counts as an update.
        oldProperties = this.getProperties(OLD_PROPERTIES);        
        newProperties = this.getProperties(NEW_PROPERTIES);        
        update = false;
        
        // When the sizes match, only keys of the new file are checked; with equal sizes, a key
        // missing from the old file shows up as a null old value.
        if (oldProperties.size() != newProperties.size()) {
        	update = true;
        } else {
        	// The loop stops at the first difference, because once update is true it cannot change
        	// back.
        	for (Enumeration e = newProperties.keys(); e.hasMoreElements() && !update; ) {
        		String propertyName = (String)e.nextElement();
        		String oldPropertyValue = oldProperties.getProperty(propertyName);
        		String newPropertyValue = newProperties.getProperty(propertyName);
        		// A value changed from a to b, or a key present only in the new file, sets update.
        		if (!newPropertyValue.equals(oldPropertyValue)) {        			
        			update = true;
        		}
        	}
        }        
    }
    
    /**
     * Retorna o objeto properties de um arquivo fisico
     * 
     * @param propertyFileName caminho do arquivo properties
     * @return objeto properties carregado
     */
    private Properties getProperties(String propertyFileName) {
        Properties props = new Properties();
        try {
            File file = new File(propertyFileName);            
            FileInputStream fis = new FileInputStream(file.getAbsolutePath());            
            props.load(fis);
            fis.close();                                
        } catch (Exception e) {
        }
        return props;
    } 
    
    /**
     * Salva as configura??es do arquivo como backup
     */
    public void salvarBackup(){
    	try {
            File backupFile = new File(ConstantesPerifericos.getNomeArquivo() + ".bck");
            FileOutputStream fos = new FileOutputStream(backupFile.getAbsolutePath());
            newProperties.save(fos, null);            
            fos.close();                 
    	} catch (Exception e){
    	}    	
    }
    
    /**
     * Apaga o arquivo de backup das configura??es
     */
    public void limparBackup(){
    	try {
            File backupFile = new File(ConstantesPerifericos.getNomeArquivo() + ".bck");
            backupFile.delete();           
    	} catch (Exception e){
    	}
    }
    
    /**
     * Indica se houve alguma atualiza??o no arquivo de configura??es
     * 
     * @return true se o arquivo foi atualizado
     */
    public boolean isAtualizacaoNecessaria(){
    	return update;
    }
}
