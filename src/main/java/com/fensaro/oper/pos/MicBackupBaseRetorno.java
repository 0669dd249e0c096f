package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.retornoBase.GerenciadorRetornoBase;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.StringTokenizer;

/**
 * MicroOperacao criada para fazer o backup das bases de retorno. 
 */
public class MicBackupBaseRetorno extends MicroOperacao {

    private final static String RETORNO_BASE_BACKUP_DIR = "RETORNO_BASE_BACKUP_DIR";
    private final static String RETORNO_BASE_NUM_MAX_BACKUPS = "RETORNO_BASE_NUM_MAX_BACKUPS";
    private static String diretorioBackup;    
    private static int[] bancos ;	
    
    /**
     * Always returns 0, so a failed backup is reported to the operator on the display but never to
     * the caller.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicBackupBaseRetorno::processa - INICIO");  
        ControladorPerifericos control = null;
        control = componente.getPerifericos();
        // Limpa o display e mostra a mensagem de aguarde
        try{
            // The wait message is shown before the backup starts; a display failure here is
            // handled but does not stop the backup.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(msgAguarde(),"");
        }catch(ExcecaoNaoLocal e){
			printDebug(e);
            this.trataExcecao(componente, e);
        }             
        
        try {
            GerenciadorRetornoBase retornoBase = criaGerenciadorRetornoBase();
            retornoBase.backup(componente);  
        
        } catch (Throwable e) { 
			printDebug(e);
            try{
                control.limpaDisplay("Operador");
                control.esperaVolta(msgErroBackupBaseRetorno(),"", "");
            }catch(ExcecaoNaoLocal exc){
				printDebug(exc);
                this.trataExcecao(componente, exc);
            } 
          
        }                               
                
        CSIDebug.println("MicBackupBaseRetorno::processa - FIM");         
        return 0; 
    } 

	/**
	 * @return mensagem de erro no backup da base de retorno
	 */
	private String msgErroBackupBaseRetorno() {
		return MensagensPDV.getDescricao("MSG_ERRO_BACKUP_BASE_RETORNO");
	}

	/**
	 * @return mensagem de aguarde durante o backup da base de retorno
	 */
	private String msgAguarde() {
		return MensagensPDV.getDescricao("MSG_AGUARDE_BACKUP_BASE_RETORNO");
	}  
    
    /**
     * Cria o gerenciador retorno base
     * @return GerenciadorRetornoBase Gerenciador de retorno base.
     */
    public static GerenciadorRetornoBase criaGerenciadorRetornoBase(){
		GerenciadorRetornoBase retornoBase;
		retornoBase = new GerenciadorRetornoBase();		
		try{
			retornoBase.setBancos(getBancosBackup());
		}catch(ExcecaoMapeamentoBancos e){
			printDebug(e);
			// The checked mapping exception is turned into an unchecked one carrying only the
			// class name; processa catches it as Throwable.
			throw new IllegalStateException("Erro no mapeamento de bancos:"+e.getClass().getName());
		}		
		retornoBase.setBackupDir(getDiretorioBackup());
		retornoBase.setMaxDiasBackup(getMaxDiasBackup());	 
	  	return retornoBase;
    } 
         
    /**
    * @return numero maximo de backups configurado nos parametros gerais
    */
    private static int getMaxDiasBackup() {
        // The parameter must hold a plain integer; a missing or non-numeric value makes parseInt
        // throw.
        final String sNumMaxBackups = ParametrosGeraisPDV.getDescricao(RETORNO_BASE_NUM_MAX_BACKUPS);
        int resultado = Integer.parseInt(sNumMaxBackups);
        return resultado;
    }

	/**
	 * Pega todos os bancos que precisam ser backupeados
	 * @return int[]
	 * @throws ExcecaoMapeamentoBancos
	 */
    private static int[] getBancosBackup() throws ExcecaoMapeamentoBancos {  
		// The MapeamentoBancoCadastro instance is discarded; only its construction runs here.
		new MapeamentoBancoCadastro(); 
		boolean cadBanco = true;

		int contaRemove = 0;
		int contaRemoveParam = 0;		

		// The list is computed once and kept in the static field for the life of the class, so
		// later changes to the database mapping are not seen.
		if(bancos == null){					
		      // Pega todos os bancos do modulo comercial
		      int [] comercial = IntConstantesLote.getBancosFisicos("Comercial");
			  // Tamanho maximo possivel de posicoes a retirar
			  int[] removePosicao = new int[comercial.length]; 
	  		  // Primeiro passo, descobrir qual o index do banco de operacoes
			  // para nao colocar no vetor que vai ter restricao do numero inteiro para backupear	
			  for(int i = 0;i < comercial.length;i++){
				int idBanco = comercial[i];
				// The name is taken from the database's "url" constant; an empty string (lookup
				// failed) skips the name check, so that database is kept.
				String nomeBase = mapNumeroBancoNomeBanco(idBanco);
				if(nomeBase != null && !nomeBase.equals("")){
					// Only the last path segment is compared, case-insensitively; for example a
					// url ending in a separator then "operacoesBd" gives "operacoesBd.odb" and is
					// left out.
					String nomeArq = tiraUrlNomeBanco(nomeBase+".odb");
					if(nomeArq.equalsIgnoreCase("operacoesBd.odb") || 
							nomeArq.equalsIgnoreCase("confComponenteBd.odb")){
						// armazena o index, pois este banco nao sera backupeado
						removePosicao[contaRemove] = i;
						contaRemove = contaRemove + 1;
					}
				}
			  } //-- end for (comercial.length) 

		      int[] parametrizacoes = IntConstantesLote.getBancosFisicos("Parametrizacao");
			  // Tamanho maximo possivel de posicoes a retirar
			  int[] removePosicaoParam = new int[parametrizacoes.length]; 
  
			  // Primeiro passo, descobrir qual o index do banco de operacoes
			  // para nao colocar no vetor que vai ter restricao do numero inteiro para backupear	
			  for(int i = 0;i < parametrizacoes.length;i++){
				int idBanco = parametrizacoes[i];
				String nomeBase = mapNumeroBancoNomeBanco(idBanco);
				if(nomeBase != null && !nomeBase.equals("")){
					String nomeArq = tiraUrlNomeBanco(nomeBase+".odb");
					if(nomeArq.equalsIgnoreCase("operacoesBd.odb") || 
						nomeArq.equalsIgnoreCase("confComponenteBd.odb")){
						// armazena o index, pois este banco nao sera backupeado
						removePosicaoParam[contaRemove] = i;
						contaRemoveParam = contaRemoveParam + 1;
					}
				}
			  } //-- end for (parametrizacoes.length)

		      // cria o subvetor que será usado	: size = comercial.lenght + parametrizacao.lenght -
		      // retira o que representa o banco de operacoes
		      bancos = new int[comercial.length +  parametrizacoes.length - (contaRemove + contaRemoveParam)];
		      for(int i = 0;i < comercial.length;i++){			    
				if(contaRemove > 0){				 
					for(int j=0;j < removePosicao.length ;i++){ 
						cadBanco = (removePosicao[j] != i);	
					  	if(cadBanco){
						  bancos[i] = comercial[i];
					  	}
					}
				}else{
					bancos[i] = comercial[i];
				}
		      }	      
					  	
		      // A parametrization database is placed at index i + comercial.length, so its
		      // position follows its index in its own group.
		      for(int i = 0;i < parametrizacoes.length;i++){
				int idBanco = parametrizacoes[i];
				String nomeBase = mapNumeroBancoNomeBanco(idBanco);
				if(nomeBase != null && !nomeBase.equals("")){
					String nomeArq = tiraUrlNomeBanco(nomeBase+".odb");
					if(!nomeArq.equalsIgnoreCase("operacoesBd.odb") && 
						!nomeArq.equalsIgnoreCase("confComponenteBd.odb")){
						// inclui o banco de parametrizacao no vetor de backup
						bancos[i+comercial.length] = parametrizacoes[i];
					}
				}		      	
			  } //-- end for(parametrizacoes.lenght) 
		      
		}	       
		return bancos;
    }
	/**
	 * @param nomeBancoCompleto String
	 * @return String.
	 */
    private static String tiraUrlNomeBanco(String nomeBancoCompleto){
		// Null or blank input is returned unchanged; otherwise the text after the last platform
		// file separator is returned.
		if(nomeBancoCompleto != null && !nomeBancoCompleto.trim().equals("")){
			StringTokenizer st = new StringTokenizer(nomeBancoCompleto,File.separator);		
			String nomeArq = nomeBancoCompleto;
			while(st.hasMoreTokens()){
				nomeArq = st.nextToken();
			}
			return nomeArq;
		}
		return nomeBancoCompleto;
	}  
	
	/**
	 * @param idBanco int
	 * @return String
	 * Dados o numero do banco retorna o nome do banco.
	 */
	private static String mapNumeroBancoNomeBanco(int idBanco){
		// A database with no "url" constant yields "" after the stack trace is printed, and
		// callers treat "" as having no name.
		try {
			String url = BancoDAL.getConstanteBanco(idBanco,"url", null);
			CSIDebug.println("GerenciadorDados::mapNumeroBancoNomeBanco - nomeBase = "+url);
			return  url;
		} catch (ExcecaoObjetoInexistente exc) {
			exc.printStackTrace();			
		}
		return "";
	}  

    /**
     * @return String diretorio onde se armazena o backup
     */
    private static String getDiretorioBackup(){
        // Read once and cached in a static field; a null parameter value leaves the cache empty,
        // so it is read again on the next call.
        if (MicBackupBaseRetorno.diretorioBackup == null){
            MicBackupBaseRetorno.diretorioBackup = ParametrosGeraisPDV.getDescricao(RETORNO_BASE_BACKUP_DIR);
        }
        return MicBackupBaseRetorno.diretorioBackup;
    }
    
	private static void printDebug(Throwable throwable){
		StringBuffer sb = new StringBuffer();
		sb.append("MicBackupBaseRetorno: Erro >> ");
		sb.append(throwable.getClass().getName());
		sb.append(" >> ");
		sb.append(throwable.getMessage());
		CSIDebug.println(sb.toString());		
	}    
    
	/**
	 * @param componente
	 * @param excecao
	 */
	private void trataExcecao(Componente componente,ExcecaoNaoLocal excecao) {
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
			"Erro ocorrido no Display",excecao,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),
			componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		// "ERRO2" is the error code passed on with the display failure.
		componente.trataExcecaoMic(transacaoErro,"ERRO2");
	}        
}
