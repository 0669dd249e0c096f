/*
 * Asks a remote service for PAF-ECF identification data matching the running PDV version and store
 * UF, then stores the chosen entry both in a local text file and in GerenciadorParametros.
 * recuperaDadosPAFECF drives the flow: it builds a dotless version string and an encrypted UF,
 * sends one MensagemConsultaIdentPAFECF synchronously, lets retornaLaudoVersao pick one
 * DadosIdentPAFECF from the reply map, then calls gravaArquivo before atualizaDadosCMOS. A failed
 * parameter read, a listed send error, no matching entry, a failed write or a failed update each
 * end in a false return rather than a thrown exception.
 */
package com.fensaro.info.menufiscal;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.identPAFECF.MensagemConsultaIdentPAFECF;
import com.fensaro.info.mensagens.identPAFECF.RespostaConsultaIdentPAFECF;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.UtilCriptografia;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AnalisadorMenuFiscal {
	
	//GUARDAR NO ARQUIVO
  private final String NUM_LAUDO = "NUM_LAUDO=";
  private final String CNPJ = "CNPJ=";
  private final String RAZAO_SOCIAL = "RAZAO_SOCIAL=";
  private final String ENDERECO_LINHA1 ="ENDERECO_LINHA1=";
  private final String ENDERECO_LINHA2 = "ENDERECO_LINHA2=";
  private final String ENDERECO_LINHA3 = "ENDERECO_LINHA3=";
  private final String ENDERECO_LINHA4 = "ENDERECO_LINHA4=";
  private final String TELEFONE = "TELEFONE=";
  private final String CONTATO = "CONTATO=";
  private final String NOME_COMERCIAL = "NOME_COMERCIAL=";
  private final String VERSAO = "VERSAO=";
  private final String PRINCIPAL_EXE = "PRINCIPAL_EXE=";
  private final String CODIGO_MD5 = "CODIGO_MD5=";
  private final String OUTRO_EXE_MD5 =  "OUTRO_EXE_MD5=";
  private final String COD_OUTRO_EXE_MD5 ="COD_OUTRO_EXE_MD5=";
  private final String UF = "UF=";
  private final String INSC_EST_EMP_DESENV = "INSC_EST_EMP_DESENV";
  private final String INSC_MUN_EMP_DESENV = "INSC_MUN_EMP_DESENV";
  private final String VERSAO_ER_PAF_ECF = "VERSAO_ER_PAF_ECF";
  /**
   * A relative name, so the file is created in the process working directory and is overwritten on
   * each successful lookup.
   */
  private final String NOME_ARQUIVO = "dadosIdentificacaoPAFECF.txt";

  
  /**
   * Returns true only after a matching entry has been both written to the file and handed to
   * GerenciadorParametros.
   */
  public boolean recuperaDadosPAFECF(Componente componente){
  	String versaoPDV = ArquivoUtil.getVersaoPDV();
  	// Keeps the text from index 7 onward and trims it, so the version string must have at least
  	// seven characters or substring throws.
  	versaoPDV = versaoPDV.substring(7).trim();
  	// The dots are removed so the version can be compared as a string against the first six
  	// characters of each decrypted reply key.
  	versaoPDV = StringUtil.removeChar(versaoPDV, '.');
  	
    MensagemConsultaIdentPAFECF msg;
  	String ip = "";
    String porta = "";
    long timeout = 0;
    String ufLoja ="";    

    try{
  	  ip = ParametrosUploadTransacao.getDescricao("IP");
  	  porta = ParametrosUploadTransacao.getDescricao("PORTA");
      CSIDebug.println("AnalisadorMenuFiscal :: recuperaDadosPAFECF() :: ip " + ip);
      CSIDebug.println("AnalisadorMenuFiscal :: recuperaDadosPAFECF() :: porta " + porta);    
  	  // A value that is not numeric makes parseLong throw, and the catch below then returns false
  	  // before anything is sent.
  	  timeout =	Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_NIVEIS_DESCONTOS"));
        
      
    }catch(Exception e){
       e.printStackTrace();
       return false;
    }
  
    // recuperando a uf-loja
    try{
    	 // The UF is sent in encrypted form; if encryption fails the error is only logged, and the
    	 // request goes out with the empty initial value.
    	 ufLoja = UtilCriptografia.criptografar(componente.getConfiguracao().getLoja().getEndereco().getUF());
    }
    catch(ExcecaoCriptografia e){
      CSIDebug.println(e);
    }      
    
    msg = new MensagemConsultaIdentPAFECF(versaoPDV, ufLoja);
    RespostaConsultaIdentPAFECF resposta = null;
      
    try {
    	// Blocks until a reply arrives or the timeout elapses; the three specific failures caught
    	// below are logged and return false.
    	resposta = (RespostaConsultaIdentPAFECF) SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
    }catch (ExcecaoErroEnvioMensagem eErroEnvio){
      CSIDebug.println("!!!ERRO!!!AnalisadorMenuFiscal::recuperaDadosPAFECF - ExcecaoErroEnvioMensagem - e2->" + eErroEnvio);
      return false;
    }catch (ExcecaoParametroInvalido eParametro){
      CSIDebug.println("!!!ERRO!!!AnalisadorMenuFiscal::recuperaDadosPAFECF - ExcecaoParametroInvalido - e1->" + eParametro);
      return false;
    }catch (TimeoutException eTimeout){
      CSIDebug.println("!!!ERRO!!!AnalisadorMenuFiscal::recuperaDadosPAFECF - TimeoutException - e3->" + eTimeout);
      return false;
    }catch (Exception eGenerica) {      
    }
  
    // Lendo o resultado Map<String, DadosIdentPAFECF>   
    TreeMap mapaDadosIdentPAFECF = resposta.getDadosIdentPAFECF();
    
    // The plain UF is read again because retornaLaudoVersao compares it against decrypted UFs,
    // while the request needed the encrypted form.
    ufLoja = componente.getConfiguracao().getLoja().getEndereco().getUF();
    DadosIdentPAFECF dados = retornaLaudoVersao(mapaDadosIdentPAFECF, versaoPDV, ufLoja);
       
    // No entry matched both the version bound and the UF, so neither the file nor the parameters
    // are touched.
    if(dados == null)
    	return false;
    
    //Grava os dados no arquivo
    try{
	    // The file is written before the in-memory update, so if atualizaDadosCMOS fails the file
	    // already holds the new data while the method returns false.
	    gravaArquivo(dados);	    
	    // Atualizar dados na memória RAM
	    if(!atualizaDadosCMOS(dados))
	      return false;
    }catch(Exception e){
    	e.printStackTrace();
    	return false;
    }
    
    CSIDebug.println("Grava\u00e7\u00e3o do arquivo com sucesso");
    
	  return true;
  }

	 /**
	  * Passes dados to the GerenciadorParametros singleton even when it is null, because the null
	  * check only chooses a log line; returns false only when ExcecaoNaoLocal is thrown, and other
	  * exceptions propagate to the caller.
	  */
	 protected boolean atualizaDadosCMOS(
	      DadosIdentPAFECF dados) {
	    CSIDebug.println("AnalisadorMenuFiscal::atualizaDadosCMOS:: INICIO");
	    boolean atualizouDados = false;
	    try {
	      if (dados != null)
	        CSIDebug.println("AnalisadorMenuFiscal::atualizaDadosCMOS:: dados != null");
	      else
	        CSIDebug.println("AnalisadorMenuFiscal::atualizaDadosCMOS:: dados == null");
	      
	      GerenciadorParametros.getMyInstance().setDadosIdentPAFECF(dados);
	      atualizouDados = true;
	    }
	    catch (ExcecaoNaoLocal e) {
	      
	    }
	    CSIDebug.println("AnalisadorMenuFiscal::atualizaDadosCMOS::Atualizou dados dos Dados PAFECF ? - " +
	        atualizouDados);
	    CSIDebug.println("AnalisadorMenuFiscal::atualizaDadosCMOS:: FIM");
	    return atualizouDados;
	  }	  
  
  private void gravaArquivo(DadosIdentPAFECF dados) throws IOException{    
    FileWriter fw = null;
    fw = new FileWriter(NOME_ARQUIVO, false);
    String valores = "";

    // Montando String com saida de dados NUM_LAUDO
    valores += NUM_LAUDO + dados.getNumeroLaudo() + (char)10;
    // CNPJ
    valores += CNPJ + dados.getCnpj() + (char)10;
    // RAZAO_SOCIAL
    valores += RAZAO_SOCIAL+ dados.getRazaoSocial() + (char)10;
    // ENDERECO_LINHA1
    valores += ENDERECO_LINHA1+ dados.getEnderecoLinha1() + (char)10;
    // ENDERECO_LINHA2
    if(dados.getEnderecoLinha2() != null)
      valores += ENDERECO_LINHA2 + dados.getEnderecoLinha2() + (char)10;
    // ENDERECO_LINHA3
    if(dados.getEnderecoLinha3() != null)
      valores += ENDERECO_LINHA3 + dados.getEnderecoLinha3() + (char)10;
    // ENDERECO_LINHA4
    if(dados.getEnderecoLinha4() != null)
      valores += ENDERECO_LINHA4 + dados.getEnderecoLinha4() + (char)10;
    // TELEFONE
    valores += TELEFONE + dados.getTelefone() + (char)10;
    // CONTATO
    valores += CONTATO + dados.getContato() + (char)10;
    // NOME_COMERCIAL
    valores += NOME_COMERCIAL + dados.getNomeComercial() + (char)10;
    // NOME_COMERCIAL
    valores += NOME_COMERCIAL + dados.getNomeComercial() +  (char)10;
    // VERSAO
    valores +=  VERSAO + dados.getVersao() +  (char)10;
    // PRINCIPAL_EXE
    valores += PRINCIPAL_EXE+ dados.getPrincipalExecutavel() +  (char)10;
    // CODIGO_MD5
    valores += CODIGO_MD5+ dados.getCodAutenticacaoMD5() +  (char)10;
    // OUTRO_EXE_MD5
    valores += OUTRO_EXE_MD5+ dados.getOutrosArquivosMD5() +  (char)10;
    // COD_OUTRO_EXE_MD5
    valores += COD_OUTRO_EXE_MD5 + dados.getCodOutrosArquivosMD5() +  (char)10;
    // UF
    valores += UF + dados.getUf( ) +  (char)10;
    // INSC_EST_EMP_DESENV
    valores += INSC_EST_EMP_DESENV + dados.getInscEstadualEmpDesenv() +   (char)10;
    // INSC_MUN_EMP_DESENV
    valores += INSC_MUN_EMP_DESENV + dados.getInscMunicipalEmpDesenv() +   (char)10;
    // VERSAO_ER_PAF_ECF
    valores += VERSAO_ER_PAF_ECF + dados.getVersaoPAFECF() +   (char)10;    
    // Escrevendo arquivo
    fw.write( valores );

    fw.flush( );
    fw.close( );
  }

  private DadosIdentPAFECF retornaLaudoVersao(TreeMap mapa , String versaoPDV, String ufPDV){
  	String chave;    	
  	String versao;
  	// Starting at "0" lets the first qualifying six-digit version pass the lower-bound test;
  	// because that test uses >=, a later entry with an equal version replaces the earlier one, so
  	// among equal versions the last in TreeMap key order wins.
  	String valorAtual = "0";
    /*
     * retorna os dados da maior versao (6 digitos) que nao ultrapassa
     * a versao do PDV e cuja uf contem a uf do PDV
     */
    Iterator it =  mapa.entrySet().iterator();
    DadosIdentPAFECF dadosRetorno = null;
    while(it.hasNext()){
      try {
        Map.Entry e = (Map.Entry)it.next();
        chave = (String)e.getKey();
        DadosIdentPAFECF dados = (DadosIdentPAFECF)e.getValue();
        // Tirar a criptografia do uf
        String uf = UtilCriptografia.decriptografar( dados.getUf());
        // Tirar a criptografia da chave, que comeca pela versao
        versao = UtilCriptografia.decriptografar(chave);                    
        // Pegar apenas o numeros da versao
        versao = versao.substring( 0 ,6);
        // Verificar se a versao sera retornado
        if((versaoPDV.compareTo(versao) >= 0) && (versao.compareTo(valorAtual) >= 0)){
          // Verificar se a uf e a mesma
          if(uf.indexOf(ufPDV) >= 0){
            dadosRetorno = dados;
            valorAtual = versao;
          }
        }
      } catch (ExcecaoCriptografia e){
        // An entry whose key or UF cannot be decrypted is skipped, and the scan goes on with the
        // next entry.
        e.printStackTrace();
      }
    }
    return dadosRetorno;  	  	
  }
}
