package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MicConsultaAutorizadorExterno extends MicVendaProduto {

  private String loja;

  private String pdv;

  private int numTrans;

  protected int time_out_consulta = 5000;

    protected static String COD_CANCELAMENTO_EMISSAO_CUPOM = "072";
    
    protected static String COD_REATIVA_USO_CUPOM = "075";
    
    protected static String COD_ESTORNO_UTILIZACAO_CAMPANHA = "077";
    
    protected static String COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA = "092";
    
    public static String COD_USO_CUPOM_CAMPANHA = "093";
    
  protected static String COD_REATIVA_USO_CUPOM_CAMPANHA = "095";
  
/**
 * Left-pads and tries a CPF first (11 digits), then falls back to a CGC (14 digits). It returns a
 * CPF or a CGC object, and rethrows the CGC error when neither fits.
 */
public Object verificarCodigoCliente(String raw) throws ExcecaoLocal {

    String input = StringUtil.zerosEsquerda(raw);
    Object retorno = null;

    try {
      if (input.length() < 11) {
        // Pads to 11 digits so that short inputs are still read as CPFs. For example, "123"
        // becomes "00000000123".
        input = StringUtil.completaString(input, 11, '0', true);
      }

      // The last two characters are treated as check digits. For example, "12345678909" becomes
      // "123456789" and "09".
      String[] aux = separaDigitos(input);

      CPF cpf = new CPF(aux[0], aux[1]);
      retorno = cpf;
    } catch (ExcecaoLocal e) {
      try {
        // Re-pads the same input to 14 digits for the CGC attempt. Input already 11 to 13 long is
        // padded further here.
        if (input.length() < 14) {
          input = StringUtil.completaString(input, 14, '0', true);
        }

        String[] aux = separaDigitos(input);
        CGC cgc = new CGC(aux[0], aux[1]);
        retorno = cgc;
      } catch (ExcecaoLocal ex) {
        throw ex;
      }
        // Reached only when the CGC attempt succeeded after the CPF attempt failed.
        CSIDebug.println("Excecao Nao Local :: MicConsultaAutorizadorExterno:: leCodigoCliente()");
    }

    return retorno;
  }
  
  

  /**
   * Splits a string into the body and its last two characters. A null input returns an array of
   * two nulls. Input shorter than two characters returns the whole string and "".
   */
  public final String[] separaDigitos(String str) {
	  String[] aux = new String[2];
	  if (str == null) {
		  return aux;
	  }
	  int tamanho = str.length();
	  if (tamanho < 2) {
		  aux[0] = str;
		  aux[1] = "";
	  } else {
		  aux[0] = str.substring(0, tamanho - 2);
		  aux[1] = str.substring(tamanho - 2);
	  }
	  return aux;
	}  
	  /**
	   * Decides whether the authorizer response must be checked for the current operation. The
	   * order of the branches matters. The warranty flag wins over every operation type. The
	   * home-delivery flag is only looked at when the type matched none of the earlier branches,
	   * so it can still decide before the last branch.
	   */
	  protected boolean realizarVerificacaoRespostaAutorizador(GerenciadorCMOS cmos)
	  {
	    boolean retorno = false;

	    
	    if(cmos.getVendeuGarantiaUltimoProdutoRegist())
	    {
	      retorno = true;
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA"))
	    {
	 		
	    	// Credit customer data that is absent counts as "check". Only an acaoPDV of "2" skips
	    	// the check.
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))
	    {		    	
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO"))
	    {		    	
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
        else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))
	    {		    	
	    	if((cmos.getDadosClienteCrediario() == null) || 
	    		     (cmos.getDadosClienteCrediario() != null && !cmos.getDadosClienteCrediario().getAcaoPDV().equals("2")))
	    	{
	    		retorno = true;
	    	     
	    	}
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PREVIDENTE"))
	    {
	    	retorno = true;
	    }
	    else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE"))
	    {
	    	retorno = true;
	    }
	    else if(cmos.isImprimiuInformacoesEntregaDomicilio())
	    {
	  	  retorno = true;
	    }
	    else if(cmos.getTipoDeOperacao() != null && 
	    		 (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO") ||
	    		  (cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA") && 
	    		    (cmos.getEstado() == null || !cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")))))
	    {
	    	retorno = true;
	    }

	    return retorno;
	  }
	  
	  /**
	   * Ping to the authorizer. It returns true once the header is written and a read call
	   * returns. Any Throwable is reported as false instead of being thrown. A null connector also
	   * gives false.
	   */
	  public boolean verificaConexaoComAutorizador(Componente componente) throws ExcecaoAutorizadorExternoOff
	  {    
	    CSIDebug.println("MicConsultaAutorizadorExterno :: verificaConexaoAutorizador - INICIO");

	    boolean resposta = false;
	    InputStream entrada = null;
	    OutputStream saida = null;
	    
	    ConectorTCPIP conexao = this.inicializaConexao(componente);

	    if(conexao == null)
	    {
	      return false;
	    }    
	    
	    try
	    {
	      // Used when the TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO parameter is missing or not
	      // an integer.
	      int timeOutAuxiliar = 5000;
	      
	      try {
	         timeOutAuxiliar = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO"));
	      }
	      catch (Exception e) {
	         CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
	      }
	      
	      
	      CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
	      conexao.abreConexao(timeOutAuxiliar);
	      entrada = conexao.getFluxoEntrada();
	      saida = conexao.getFluxoSaida();
	      
	    	// Header-only message with query type "000". The remaining arguments are passed as
	    	// they stand to montaCabecalhoALTSA.
	    	byte[] msgEnvio = montaCabecalhoALTSA(componente, "000", 80, "00", "000000000");
	    	ByteArrayOutputStream envio = new ByteArrayOutputStream();
	    		    	
			envio.write(msgEnvio);
			saida.write(envio.toByteArray());
	    	
		    byte[] msgResposta = new byte [256];
		    
		    entrada.read(msgResposta);
	      
	      resposta = true;
	    }
	    catch(Throwable t)
	    {
	      CSIDebug.println("MicConsultaAutorizadorExterno :: verificaConexaoAutorizador - Autorizador OFF");
	      CSIDebug.println(t);
	      resposta = false;
	    }
	    finally
	    {
	      // Closes only an established connection. Close errors are ignored so they cannot change
	      // the result.
	      if(conexao.estabelecida())
	      {
	        try
	        {
	          conexao.fechaConexao();
	        }
	        catch(Exception exc){}
	      }
	    }
	        
	    CSIDebug.println("MicConsultaAutorizadorExterno :: verificaConexaoAutorizador - Autorizador estah ON? - " + resposta);

	    return resposta;
	  }
	  
	  /**
	   * Builds a transaction with number and version 0. Every date field is set to the movement
	   * date. The transaction is then handed to logaTransmiteTransacaoSistemaExterno.
	   */
	  protected void enviaTransacaoSistemaExterno(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida
	  {
	    TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();
	    transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
	    transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
	    transacao.setData(componente.getDataMovimento());
	    transacao.setDataAbertura(componente.getDataMovimento());
	    transacao.setDataInicioValidade(componente.getDataMovimento());
	    transacao.setDataUltimaAlteracao(componente.getDataMovimento());
	    transacao.setNumero(0);
	    transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
	    transacao.setNumeroVersao(0);
	    transacao.setTransacaoSistemaExterno(mensagem);

	    logaTransmiteTransacaoSistemaExterno(componente, transacao);
	  }

	    /**
	     * Builds the fixed-width ALTSA header in this order: header version, message version,
	     * store (4), PDV (3), channel, message type, query type, PDV sequence (6), date/time, two
	     * response times (5 each), concentrator and request results, acaoPDV, authorization (9)
	     * and authorizer date/time (14). The fields are positional, so their widths and order must
	     * not change. This also overwrites the loja and pdv fields.
	     */
	    protected StringBuffer cabecalhoALTSASimples(Componente componente, String tipoConsulta)
	    {
	        StringBuffer resposta = new StringBuffer();
	        String versaoCabecalho = "0001";
	        resposta.append(versaoCabecalho);
	        String versaoMensagens = getVersaoMensagem(tipoConsulta);
	        resposta.append(versaoMensagens);
	        loja = "0000";
	        if(componente != null)
	        {
	            loja = componente.getConfiguracao().getLoja().getCodigo();
	        }
	        resposta.append(StringUtil.completaString(loja, 4, '0', true));
	        pdv = "000";
	        if(componente != null)
	        {
	            pdv = componente.getConfiguracao().getNumeroComponente();
	            // Keeps the last three characters and pads them to 3. For example, "12345" becomes
	            // "345" and "7" becomes "007".
	            if(pdv.length() > 2)
	            {
	                pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
	            }
	        }
	        resposta.append(StringUtil.completaString(pdv, 3, '0', true));
	        String canal = "01";
	        resposta.append(canal);
	        String tipoMsg = "00";
	        resposta.append(tipoMsg);
	        resposta.append(tipoConsulta);
	        String seqPDV = "000000";
	        try
	        {
	            // If the sequence cannot be read, the call fails silently and "000000" is sent.
	            seqPDV = getSequencialPDV(componente);
	        }
	        catch(Exception e) { }
	        seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
	        resposta.append(seqPDV);
	        Data data = new Data();
	        Hora hora = new Hora();
	        String anoString = data.getAno() + "";
	        String mesString = StringUtil.completaString((data.getMes() + ""), 2, '0', true);
	        String diaString = StringUtil.completaString((data.getDia() + ""), 2, '0', true);
	        String horaString = StringUtil.completaString((hora.getHoras() + ""), 2, '0', true);
	        String minuString = StringUtil.completaString((hora.getMinutos() + ""), 2, '0', true);
	        resposta.append(anoString + mesString + diaString + horaString + minuString + diaString);
	        String tempoResposta = "00000";
	        resposta.append(tempoResposta);
	        String tempoRespostaPDV = "00000";
	        resposta.append(tempoRespostaPDV);
	        String resultadoConcentrador = "00";
	        resposta.append(resultadoConcentrador);
	        String resultadoReq = "00";
	        resposta.append(resultadoReq);
	        String acaoPDV = "0";
	        resposta.append(acaoPDV);
	        String autorizacao = "000000000";
	        // The stored NSU replaces the zero authorization only for codes 072 and 075, and only
	        // when it is non-empty. It is appended as is, so its width is the caller's
	        // responsibility.
	        if(getNsuAutorizadorCampanhaCupom()!=null && !getNsuAutorizadorCampanhaCupom().equalsIgnoreCase("")
	        		&& tipoConsulta!=null && (tipoConsulta.equalsIgnoreCase(COD_CANCELAMENTO_EMISSAO_CUPOM) ||
	        								  tipoConsulta.equalsIgnoreCase(COD_REATIVA_USO_CUPOM)))
	        {
	            resposta.append(getNsuAutorizadorCampanhaCupom());
	        }
	        else
	        	resposta.append(autorizacao);
	        	        
	        String dataHoraAutorizador = "00000000000000";
	        // The same rule as the NSU applies to the 14-character authorizer date/time.
	        if(getDataAutorizadorCampanhaCupom()!=null && !getDataAutorizadorCampanhaCupom().equalsIgnoreCase("")
	        		&& tipoConsulta!=null && (tipoConsulta.equalsIgnoreCase(COD_CANCELAMENTO_EMISSAO_CUPOM) ||
	        								  tipoConsulta.equalsIgnoreCase(COD_REATIVA_USO_CUPOM)))
	            resposta.append(getDataAutorizadorCampanhaCupom());
	        else
	        	resposta.append(dataHoraAutorizador);

	        CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());

	        return resposta;
	    }
	    
	    private StringBuffer montaMensagemCampanhaCupom(Componente componente, String codigoRequisicao)
	    {
	        StringBuffer retorno = new StringBuffer();
	        retorno = cabecalhoALTSASimples(componente, codigoRequisicao); 
	        return retorno;
	    }
	    
	    private String nsuAutorizadorCampanhaCupom = "";
	    
	    private String dataAutorizadorCampanhaCupom = "";
	    
	    private String nsuAutorizadorCampanhasUtilizadas = "";
	    
	    private String dataAutorizadorCampanhasUtilizadas = "";
	    
	    public String getDataAutorizadorCampanhasUtilizadas() {
			return dataAutorizadorCampanhasUtilizadas;
		}

		public void setDataAutorizadorCampanhasUtilizadas(
				String dataAutorizadorCampanhasUtilizadas) {
			this.dataAutorizadorCampanhasUtilizadas = dataAutorizadorCampanhasUtilizadas;
		}

		public String getNsuAutorizadorCampanhasUtilizadas() {
			return nsuAutorizadorCampanhasUtilizadas;
		}

		public void setNsuAutorizadorCampanhasUtilizadas(
				String nsuAutorizadorCampanhasUtilizadas) {
			this.nsuAutorizadorCampanhasUtilizadas = nsuAutorizadorCampanhasUtilizadas;
		}

	    /**
	     * The MAC text is appended directly after the header, with no separator.
	     */
	    private StringBuffer criaMensagemALTSA(Componente componente, String mac, String codigoRequisicao)
	    {
	        StringBuffer mensagem = montaMensagemCampanhaCupom(componente, codigoRequisicao);
	        mensagem.append(mac);
	        
	        return mensagem;
	    }

	    /**
	     * Stores the NSU and the date in fields that the header reads, then sends. These values
	     * stay set for later headers built by this instance.
	     */
	    protected void enviaMensagemCampanhaCupom(Componente componente, String mac, GerenciadorCMOS cmos,
	                                              String codigoRequisicao, String nsuAutorizador, String dataAutorizador) throws Exception
	    {   
	    	setNsuAutorizadorCampanhaCupom(nsuAutorizador);
	    	
	    	setDataAutorizadorCampanhaCupom(dataAutorizador);
	    	
	    	enviaMensagemCampanhaCupom(componente, mac, cmos, codigoRequisicao);
	    }
	    
	    // Converte a data inicial do mac de ddMMyyyy para yyyyMMdd
	    private String inverteDataMac(String mac){
	    	
	    	// Requires at least 8 characters, otherwise substring throws. For example,
	    	// "ddMMyyyyXYZ" becomes "yyyyMMddXYZ".
	    	String retorno = mac.substring(8);
	    	String dataLida = mac.substring(0,8);
	    	
	    	String dia = dataLida.substring(0,2);
	        String mes = dataLida.substring(2,4);
	        String ano = dataLida.substring(4);
	    	
	    	return ano+mes+dia+retorno;
	    }

	    /**
	     * Sends an already formatted campaign message with an ALTSA header. On any connect, send
	     * or receive failure, it stores the message as an external-system transaction and throws
	     * ExcecaoAutorizadorExternoOff.
	     */
	    protected void enviaMensagemCampanhasUtilizadas(Componente componente, String msg, GerenciadorCMOS cmos,
                String codigoRequisicao) throws Exception
		{
		
		try
		{
			// A display failure is ignored so that it cannot block the send.
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(
					com.fensaro.info.constantes.MensagensPDV
							.getDescricao("PDV83"), "");
		}
		catch (ExcecaoNaoLocal ex3)
		{
		}
		// A non-numeric code throws NumberFormatException here, before any connection is tried.
		numTrans = Integer.parseInt(codigoRequisicao);
		StringBuffer mensagemCampanhaUtilizada = null;
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhasUtilizadas :: Mensagem sem cabecalho :: " + msg);
		
		mensagemCampanhaUtilizada = criaMensagemALTSA(componente, msg, codigoRequisicao);
		ConectorTCPIP conexao = null; 
		try{
			conexao = this.inicializaConexao(componente);
		}catch(Exception e){
			try{
				// Errors while storing the fallback transaction are ignored. The caller always
				// sees ExcecaoAutorizadorExternoOff.
				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagemCampanhaUtilizada, componente, cmos);
			}catch(Exception ef){				
			}
			throw new ExcecaoAutorizadorExternoOff();			
		}         
		
		OutputStream saida = null;
         InputStream entrada = null;
         try
         {
           this.gerarTrace(codigoRequisicao, "in", mensagemCampanhaUtilizada.toString());
           conexao.abreConexao(5000);
           
           saida = conexao.getFluxoSaida();
           entrada = conexao.getFluxoEntrada();
           
           CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhasUtilizadas :: Mensagem :: " + mensagemCampanhaUtilizada);

           if(mensagemCampanhaUtilizada != null)
           {
             CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhasUtilizadas :: Tamanho Mensagem:: " + mensagemCampanhaUtilizada.length());
             // Tamanho em dois bytes (byte baixo primeiro) antes da mensagem
             saida.write(mensagemCampanhaUtilizada.length() % 256);
             // The prefix counts characters, not encoded bytes, and the largest length it can
             // express is 65535. For example, 300 characters become the bytes 44, 1. The body is
             // encoded with the platform default charset.
             saida.write(mensagemCampanhaUtilizada.length() / 256);
             saida.write(mensagemCampanhaUtilizada.toString().getBytes());
           }

           try{
        	   // The reply is read without checking its fields.
        	   this.recebeRetornoAltsaSemValidarCampos(entrada, codigoRequisicao);	           		
           }catch(Exception e){
        	   try{
  					enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagemCampanhaUtilizada, componente, cmos);
  				}catch(Exception ef){				
  				}
  				throw new ExcecaoAutorizadorExternoOff();
           }         
         }
         catch(Exception e)
         {
   			// This also catches the ExcecaoAutorizadorExternoOff thrown inside, so the fallback
   			// transaction is stored again before the rethrow.
   			try{
				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagemCampanhaUtilizada, componente, cmos);
			}catch(Exception ef){				
			}
			throw new ExcecaoAutorizadorExternoOff();
         }   
         try
         {
           if(conexao.estabelecida())
           {
             conexao.fechaConexao();
           }
         }
         catch(ExcecaoConexaoNaoEstabelecida ex)
         {
         }
		}	    
	    
	    /**
	     * Sends a coupon/campaign request and processes the reply. Failures follow the same
	     * store-then-throw path as enviaMensagemCampanhasUtilizadas.
	     */
	    protected void enviaMensagemCampanhaCupom(Componente componente, String mac, GerenciadorCMOS cmos, String codigoRequisicao) throws Exception
	    {
	    	try
	      	{
	    		
		        componente.getPerifericos().limpaDisplay("Operador");
		        componente.getPerifericos().imprimeDisplayOperador(
		          	com.fensaro.info.constantes.MensagensPDV.getDescricao("PDV83"), "");
	      	}
	      	catch(com.fensaro.services.exceptions.ExcecaoNaoLocal ex)
	      	{}
	    	
	    	ConectorTCPIP conexao = null;
	    	StringBuffer mensagem = null;
	    	
	    	CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Codigo Requisição :: " + codigoRequisicao);
	    	
	    	// Only codes outside this list have their MAC date turned from ddMMyyyy into yyyyMMdd.
	    	// This includes 072, so the inversion also changes the MAC passed on to
	    	// recebeConsultaCampanhaCupom.
	    	if(!codigoRequisicao.equalsIgnoreCase(COD_REATIVA_USO_CUPOM)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_USO_CUPOM_CAMPANHA)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_REATIVA_USO_CUPOM_CAMPANHA)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA)
	    		&& !codigoRequisicao.equalsIgnoreCase(COD_ESTORNO_UTILIZACAO_CAMPANHA)){
	    		
	    		mac = inverteDataMac(mac);
	    	}	    	
	    	
	    	CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Numero Mac :: " + mac);
	    	
	    	numTrans = Integer.parseInt(codigoRequisicao);
	    	mensagem = criaMensagemALTSA(componente, mac, codigoRequisicao);
	    	
	    	try{
	    		conexao = this.inicializaConexao(componente);
	    	}catch(Exception e){
	    		try{
					enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagem, componente, cmos);
				}catch(Exception ef){				
				}
				throw new ExcecaoAutorizadorExternoOff();
	    	}	       
	    	
		    // Traces the request before the connection is opened, so the trace exists even when
		    // the open fails.
		    this.gerarTrace(codigoRequisicao, "in", mensagem.toString());

	       OutputStream saida = null;
	       InputStream entrada = null;
	       try
	       {
	         conexao.abreConexao(5000);
	
	         saida = conexao.getFluxoSaida();
	         entrada = conexao.getFluxoEntrada();
	         
	         CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Mensagem :: " + mensagem);
	
	         if(mensagem != null)
	         {
	           CSIDebug.println("MicConsultaAutorizadorExterno :: enviaMensagemCampanhaCupom :: Tamanho Mensagem:: " + mensagem.length());
	           // Tamanho em dois bytes (byte baixo primeiro) antes da mensagem
	           saida.write(mensagem.length() % 256);
	           // Same two-byte, low-byte-first length prefix as in
	           // enviaMensagemCampanhasUtilizadas.
	           saida.write(mensagem.length() / 256);
	           saida.write(mensagem.toString().getBytes());
	         }
	
	         try{
	        	 // Gets the output stream as well as the input, so the reply handling can write
	        	 // back on the same connection.
	        	 this.recebeConsultaCampanhaCupom(componente, entrada, saida, codigoRequisicao, cmos, mac);	           		
	         }catch(Exception e){
	        	 try{
	  				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagem, componente, cmos);
	  			}catch(Exception ef){				
	  			}
	  			throw new ExcecaoAutorizadorExternoOff();
	         }         
	       }
	       catch(Exception e)
	       {
	  			// This also catches the ExcecaoAutorizadorExternoOff thrown inside, so the
	  			// fallback transaction is stored again before the rethrow.
	  			try{
  				enviaTransacaoSistemaExternoCampanhaCupom(codigoRequisicao, mensagem, componente, cmos);
  			}catch(Exception ef){				
  			}
	  		throw new ExcecaoAutorizadorExternoOff();
	       }   
	       try
	       {
	         if(conexao.estabelecida())
	         {
	           conexao.fechaConexao();
	         }
	       }
	       catch(ExcecaoConexaoNaoEstabelecida ex)
	       {
	       }
	  }

}
