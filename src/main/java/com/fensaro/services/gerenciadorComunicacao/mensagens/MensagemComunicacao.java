/*
 * Produces the text of a message as a fixed-layout header from getCabecalho followed by the body
 * that each subclass returns from montaCorpoMensagem, and getMensagem joins the two. The header
 * takes the store and terminal numbers from the Componente configuration. It picks a channel from
 * the request code and the CMOS operation type, and adds the current date and time. It also adds a
 * sequence number kept in a text file in the working directory. A header of type "00" advances
 * that counter before reading it, so each such message gets a new number, while other types reuse
 * the current one. Building a header also records loja, pdv, numTrans and efetivacaoOff on the
 * instance.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public abstract class MensagemComunicacao {
	public static final String VERSAO_MENSAGEM_0001 = "0001";
	public static final String VERSAO_MENSAGEM_0002 = "0002";
	public static final String VERSAO_MENSAGEM_0003 = "0003";
	public static final String MENSAGEM_REQUISICAO = "00";
	public static final String MENSAGEM_CONFIRMACAO = "10";
	public static final String MENSAGEM_NAO_CONFIRMACAO = "11";
	
	/**
	 * Request codes for particular operations: 091 through 095 match the codes that Mensagem091
	 * through Mensagem095 pass to their constructors.
	 */
	protected static String COD_MENSAGEM_DESFAZIMENTO_VENDA = "015";
	
	protected static String COD_MENSAGEM_DESFAZIMENTO_PAGTO_CREDIARIO = "016";

	protected static String COD_MENSAGEM_DESFAZIMENTO_CANC_VENDA = "017";
	
	protected static String COD_MENSAGEM_DESFAZIMENTO_CANC_PAGTO_CREDIARIO = "018";
	
	protected static String COD_MENSAGEM_EMISSAO_CUPOM = "071";
	
	protected static String COD_USO_CUPOM_DESCONTO = "073";
	
	protected static String COD_CANCELAMENTO_EMISSAO_CUPOM = "072";
	
	protected static String COD_REATIVA_USO_CUPOM = "075";
	
	protected static String COD_MENSAGEM_UTILIZACAO_CAMPANHA = "076";
	
	protected static String COD_ESTORNO_UTILIZACAO_CAMPANHA = "077";
	
	protected static String COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA = "091";
	
	protected static String COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA = "092";
	
	protected static String COD_USO_CUPOM_CAMPANHA = "093";
	
	protected static String COD_EFETIVA_USO_CUPOM_CAMPANHA = "094";	
	
	protected static String COD_REATIVA_USO_CUPOM_CAMPANHA = "095";

	/**
	 * The type decides whether getCabecalho advances the sequence counter. The request code
	 * chooses the channel and fills the three-digit code field.
	 */
	private String tipoMensagem;
	
	private String versaoMensagem;
	
	private String codigoSolicitacao;
	
	/**
	 * getMensagem passes nsuAutorizador and dataAutorizador to getCabecalho, which uses them for
	 * the authorization field and the authorizer date-time field.
	 */
	private String nsuAutorizador;
	
	private String dataAutorizador;
	
	private String respostaAutorizador;
	
	private RespostaComunicacao respostaComunicacao;  
	
	/**
	 * getCabecalho sets these as side effects, so they hold the values from the most recently
	 * built header and stay unset before that.
	 */
	private String pdv;
	private String loja;
	private int numTrans;
	
	public String getTipoMensagem() { return tipoMensagem; }
	public void setTipoMensagem(String tipoMensagem) { this.tipoMensagem = tipoMensagem; }
	
	public String getVersaoMensagem() { return versaoMensagem; }
	public void setVersaoMensagem(String versaoMensagem) { this.versaoMensagem = versaoMensagem; }
	
	public String getCodigoSolicitacao() { return codigoSolicitacao; }
	public void setCodigoSolicitacao(String codigoSolicitacao) { this.codigoSolicitacao = codigoSolicitacao; }
	
	public String getNsuAutorizador() { return nsuAutorizador; }
	public void setNsuAutorizador(String nsuAutorizador) { this.nsuAutorizador = nsuAutorizador; }
	
	public String getDataAutorizador() { return dataAutorizador; }
	public void setDataAutorizador(String dataAutorizador) { this.dataAutorizador = dataAutorizador; }
	
	public String getRespostaAutorizador() { return respostaAutorizador; }
	public void setRespostaAutorizador(String respostaAutorizador) { this.respostaAutorizador = respostaAutorizador; }
	
	public String getPdv() { return pdv; }
	public void setPdv(String pdv) { this.pdv = pdv; }
	
	public String getLoja() { return loja; }
	public void setLoja(String loja) { this.loja = loja; }
	
	public int getNumTrans() { return numTrans; }
	public void setNumTrans(int numTrans) { this.numTrans = numTrans; }
	
    public RespostaComunicacao getRespostaComunicacao()    { return respostaComunicacao; } 
    public void setRespostaComunicacao(RespostaComunicacao respostaComunicacao) { this.respostaComunicacao = respostaComunicacao; } 
	
	/**
	 * Subclass constructors supply all three values, and MensagemConfirmacao always passes "10" as
	 * the type.
	 */
	public MensagemComunicacao(String tipoMensagem, String versaoMensagem, String codigoSolicitacao) {
		this.tipoMensagem = tipoMensagem;
		this.versaoMensagem = versaoMensagem;
		this.codigoSolicitacao = codigoSolicitacao;
	}
	
	public abstract String montaCorpoMensagem();
	
    /**
     * Holds the shifted copy of the header made at the end of getCabecalho, and stays empty until
     * a header has been built.
     */
    private String efetivacaoOff="";
    
    public String getEfetivacaoOff(){ return efetivacaoOff; } 
    public void setEfetivacaoOff(String efetivacaoOff){ this.efetivacaoOff = efetivacaoOff; } 
	
    	
	/**
	 * Puts "00" in front of the last tamanho characters of msg; for example, msg "ABCD" with
	 * tamanho 3 gives "00BCD". If msg is null, or tamanho is negative or greater than the length
	 * of msg, the exception is swallowed and "" is returned.
	 */
	public String formatarStringEfetivacaoOff(String msg, int tamanho){
        
		String retorno = "";
       
		CSIDebug.println("MicConsultaAutorizadorExterno :: formataStringEfetivacaoOff :: Mensagem Antes da Formatacao::  " +  msg);
		try {
			retorno = "00" + msg.substring(msg.length() - tamanho, msg.length());
		} catch (Exception e) {}
       
		CSIDebug.println("MicConsultaAutorizadorExterno :: formataStringEfetivacaoOff :: Mensagem Formatada::  " +  retorno);
	
		return retorno;
	}
    
    public StringBuffer getCabecalho(Componente componente,String nsuAutorizador,String dataAutorizador){
    	
        ControladorPerifericos control =componente.getPerifericos();
        // The CMOS is read only for its operation type, which is used below when choosing the
        // channel.
        GerenciadorCMOS  cmos = (GerenciadorCMOS)control.getCmos() ;        
    	
    	StringBuffer	resposta=new StringBuffer();
    	String versaoCabecalho="0001";
    	
        resposta.append(versaoCabecalho);
    	
        
        String versaoMensagens=getVersaoMensagem();
        resposta.append(versaoMensagens);
         
         
        // The store code comes from the configuration and is passed to completaString with width 4
        // and fill '0'.
        String loja="0000";
        if(componente!=null){
        	loja=componente.getConfiguracao().getLoja().getCodigo();
        	loja=StringUtil.completaString(loja,4,'0',true);
        }
        
        this.loja=  loja;
        resposta.append(loja);
        
        String pdv="000";
        if(componente!=null){
        	pdv=componente.getConfiguracao().getNumeroComponente();
        	// A terminal number longer than two characters keeps only its last three, so "12345"
        	// becomes "345". A shorter one is stored in this.pdv unformatted and is formatted only
        	// when it is appended.
        	if(pdv.length( )>2)
        		pdv=StringUtil.completaString(pdv.substring(pdv.length( )-3),3,'0',true);
        	
        }
         
        this.pdv=  pdv;
        
        resposta.append(StringUtil.completaString(pdv,3,'0',true));
        
        
        // Operações de crédito pessoal usam o canal "04"
        String canal="01";
        
    	// The channel is "04" for code "036" with any operation type, for "011" when the CMOS
    	// operation type is CREDITO_PESSOAL, and for "13" or "003" when it is
    	// ESTORNO_CREDITO_PESSOAL. Every other case, including a null code, keeps "01".
    	if (codigoSolicitacao != null){ 
    			
    		if(codigoSolicitacao.equals("036") || 
    				(codigoSolicitacao.equals("011") 
    						&& cmos.getTipoDeOperacao() != null 
    						&& cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL"))
    				|| (codigoSolicitacao.equals("13") 
    						&& cmos.getTipoDeOperacao() != null 
    						&& cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))
    				|| (codigoSolicitacao.equals("003") 
    						&& cmos.getTipoDeOperacao() != null 
    						&& cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))
    					){
    			canal = "04";
    		}     
        
    	}
        resposta.append(canal);
        
        String tipoMsg="00";
    
        // A null or empty type falls back to "00".
        if(getTipoMensagem() != null && !getTipoMensagem().equalsIgnoreCase("")){
        	tipoMsg = getTipoMensagem();
        }

        // Only type "00" advances the counter file, and this happens before getSequencialPDV reads
        // it below, so such a message carries the incremented value.
        if(tipoMsg.equals("00")){
        	adicionaSequencialPDV();	
        }
        
        resposta.append(tipoMsg);
                        
        String codSolicitacao="000";
        if(codigoSolicitacao != null && !codigoSolicitacao.equalsIgnoreCase("")){
            codSolicitacao=StringUtil.completaString(codigoSolicitacao ,3,'0',true);
        }       
         
        // numTrans is the numeric value of the code field, so "085" gives 85. A non-numeric code
        // makes parseInt throw NumberFormatException, which is not caught here and aborts the
        // header.
        numTrans =Integer.parseInt(codSolicitacao);
        resposta.append(codSolicitacao);
        
         
         String seqPDV="000000";
         // Any exception while reading the sequence keeps "000000". If the file cannot be read,
         // getSequencialPDV catches that itself and returns "0".
         try{
         	seqPDV=getSequencialPDV(componente);	
         }catch(Exception e){}
         
         seqPDV=StringUtil.completaString(seqPDV,6,'0',true);
         resposta.append(seqPDV);
         
         // The timestamp runs year, month, day, hour, minute and second. Month through second go
         // through completaString with width 2, and the year is appended just as Data returns it.
         Data data=new Data();
         Hora hora=new Hora();
         
         String anoString=data.getAno()+"";
         String mesString=StringUtil.completaString(data.getMes()+"",2,'0',true);
         String diaString=StringUtil.completaString(data.getDia()+"",2,'0',true);
         String horaString=StringUtil.completaString(hora.getHoras()+"",2,'0',true);
         String minuString=StringUtil.completaString(hora.getMinutos()+"",2,'0',true);
         String seguString=StringUtil.completaString(hora.getSegundos()+"",2,'0',true);
         
         resposta.append(anoString+mesString+diaString+horaString+minuString+seguString);
         
         // The response-time, result and action fields are fixed zero literals in every header
         // built here.
         String tempoResposta="00000";
         resposta.append(tempoResposta);
         
         String tempoRespostaPDV="00000";
         resposta.append(tempoRespostaPDV);
         
         String resultadoConcentrador="00";
         resposta.append(resultadoConcentrador);
         
         String resultadoReq="00";
         resposta.append(resultadoReq);
         String acaoPDV="0";
         resposta.append(acaoPDV);
         
        // The authorization field stays nine zeros when nsuAutorizador is null or empty.
        String autorizacao = "000000000";
        if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
        	autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0',true);
        }
         
        resposta.append(autorizacao);

         String dataHoraAutorizador="00000000000000";
         // Any non-null dataAutorizador, even an empty one, is passed to completaString with width
         // 14; only null keeps the fourteen zeros.
         if(dataAutorizador!=null && !dataHoraAutorizador.equalsIgnoreCase("")){
        	dataHoraAutorizador=StringUtil.completaString(dataAutorizador, 14, '0',true);  
         }
        
         resposta.append(dataHoraAutorizador);
          
         CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: "+resposta.toString());
         
         // Appending "0" and keeping the last resposta.length() characters drops the header's
         // first character and adds a "0" at the end, and "00" is then put in front. For example,
         // header "ABC" becomes "ABC0", then "BC0", then "00BC0".
         setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString()+"0",resposta.length()));
         
         return resposta;            
    }


	/**
	 * Reads the first line of the counter file, then reopens the file for writing, which truncates
	 * it, and writes the next value. That value is "1" when the line is missing or blank, and
	 * otherwise the parsed number plus one, so "41" becomes "42". Exceptions are only logged. A
	 * non-numeric line fails after the truncation, which leaves the file empty, so the next call
	 * writes "1".
	 */
	protected void adicionaSequencialPDV(){
			
			File arquivo = getArquivoNsu();
			try{
				FileReader reader = new FileReader(arquivo);
				
				BufferedReader buffReader = new BufferedReader(reader);
				
				String linha = buffReader.readLine();
				
				buffReader.close();
				
				FileWriter fw = new FileWriter(arquivo);
				
				PrintWriter pw = new PrintWriter(fw, true);
				
				if(linha == null || linha.trim().equals("")){
					pw.write("1");						
				}else{
					pw.write(""+(Integer.parseInt(linha) + 1 ));
				} 
				fw.close();				
				 
			}catch(Exception e){
				CSIDebug.println(e);
			}
					
		}    
    

	
    /**
     * Returns the counter file's first line without changing it. It returns "0" if the file cannot
     * be opened or read, and null if the file has no lines. Neither the componente argument nor
     * the logged ARQUIVO_NSU_AUTORIZADOR description affects the result.
     */
    protected String getSequencialPDV(Componente componente){
    	String resposta = "0";
    	File arquivo = getArquivoNsu();
    	
		try{
			FileReader reader = new FileReader(arquivo);
			
			BufferedReader buffReader = new BufferedReader(reader);
			 
			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
			
			CSIDebug.println(nomeArquivo);
			
			 	
			resposta=buffReader.readLine();
			
			
			buffReader.close();
			
		}catch(Exception e){
			CSIDebug.println(e);
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: getSequencialPDV :: "+resposta);
    	
    	return resposta;
	}
    
	/**
	 * Locates nsuAutorizador.txt in the directory named by the user.dir property, and creates it
	 * with the content "1" if it does not exist. Errors are only logged, and the File is returned
	 * whether or not creation succeeded.
	 */
	protected File getArquivoNsu(){
			
			File retorno= null;
			
			try{
				retorno = new File(System.getProperty("user.dir") + File.separator + "nsuAutorizador.txt");
				
				if(!retorno.exists()){
					retorno.createNewFile();
					
					FileWriter fw = new FileWriter(retorno);
					
					PrintWriter pw = new PrintWriter(fw, true);
					
					pw.write("1");					
 
					fw.close();
					
				}
			}catch(Exception e){
				CSIDebug.println(e);
			}
			
			return retorno;
			
		}
	
	 /**
	  * Builds the header first, then the body. Every call on a type "00" message advances the
	  * counter file, so building the text twice uses up two sequence numbers.
	  */
	 public String getMensagem(Componente componente){
         return getCabecalho(componente,nsuAutorizador,dataAutorizador)+montaCorpoMensagem();
     }
    
    
}
