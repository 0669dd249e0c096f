/*
 * Sends the 082 effectuation message for each gift-card payment of a new gift-card purchase to an
 * external authorizer over TCP/IP, and logs an offline copy when the exchange fails. processa
 * shows a wait message, opens the connection, totals and sorts the payments by date, and then, for
 * each one, has montaMensagemAutorizador build the message from the CMOS receipts. It sends the
 * message and parses the reply with recebeRetornoConsultaALTSA. A rejection shows the reason and
 * returns 2. A communication failure goes through geraMensagemOff, which logs the same message as
 * an external-system transaction and advances the PDV sequence.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Envia a efetivação de vendas (mensagem 082) de vale presente na compra de novo vale presente.
 */
public class MicEnviaEfetivacaoVendaNovoCartaoPresente
   extends	MicConsultaAutorizadorExterno
{


	/**
	 * Holds the parsed authorizer reply: whether the header status was "00" and the trimmed body
	 * text used as the rejection reason.
	 */
	private class DadosRetornoEfetivacaoVendaCartaoPresente{
		private boolean aprovado;
		private String motivo;
		public boolean isAprovado() {
			return aprovado;
		}
		public void setAprovado(boolean aprovado) {
			this.aprovado = aprovado;
		}
		public String getMotivo() {
			return motivo;
		}
		public void setMotivo(String motivo) {
			this.motivo = motivo;
		}
	}

	
	/**
	 * Returns 0 when every payment was sent, or when failures were covered by offline messages,
	 * and returns 2 on a display error or a rejection. The connection is closed in the finally
	 * block even on the early returns inside the loop.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente::processa::INICIO");
        ControladorPerifericos control 					= componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

        //Inicio do processamento, informa no display
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
         } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                                          "Erro ocorrido no Display ou Teclado",
                                                           ex, componente.getEstadoMacroOperacao(),
                                                           new String[]{this.getClass().getName()},
                                                           getNumeroTransacao(componente),
                                                           componente.getConfiguracao().getNumeroComponente(),
                                                           componente.getConfiguracao().getCodigoLoja());
            // A display failure aborts before any connection is made, so nothing is sent or logged
            // offline.
            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
            return 2;
         } 
         
         // A failure to open the connection is only logged, and processing continues; the
         // resulting send errors are then handled per payment by the offline path.
         ConectorTCPIP conexao = inicializaConexao(componente);               
	     InputStream entrada = null;
	     OutputStream saida = null;
		
	     try{
	     	CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: processa() :: Conexão iniciada");
		} catch (Exception e){
			CSIDebug.println(e);
			LogTrace.logTrace(".","LogAcompanhamentoMensagem","Envio da Mensagem    082 :: "+StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25));
			LogTrace.logTrace(".","LogAcompanhamentoMensagem","Erro de comunicacao com o servidor");          
		}		
		// If the streams cannot be obtained, entrada and saida stay null, so each send throws and
		// falls into that payment's offline branch.
		try{
			entrada = conexao.getFluxoEntrada();
			saida 	= conexao.getFluxoSaida();
		} catch (Exception e){
			try{
				conexao.fechaConexao();
			} catch (Throwable ex){}
		}		
		DadosRetornoEfetivacaoVendaCartaoPresente dados = null;				

	    String nsuAutorizador = "";
		String dataAutorizador = "";		
		// Sums every payment value into valorTotal, which later sets each card's proportional
		// share of the receipts, e.g. a 30.00 card out of 120.00 total.
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
		Object[] objetos = new Object[conjunto.tamanho()];
		Enumeration enumeracao = conjunto.elementos();
		int pos = 0;		
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		while(enumeracao.hasMoreElements()){			
			objetos[pos] = enumeracao.nextElement();
			valorTotal = valorTotal.add(((InformacoesPagamento)objetos[pos]).getValorPagamento());			
			pos ++;
		}
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: processa() :: ordenaCrescente ");
		// Sorting makes the i-th payment pair with the i-th entry of the NSU and date lists read
		// below.
		objetos = ordenaCrescente(objetos);		
		InformacoesPagamento info = null;
		try{
				for(int i=0;i<objetos.length;i++){
					info = (InformacoesPagamento)objetos[i];	
					CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: processa() :: NUMERO CARTAOPRESENTE "+info.getChaveString());						
					dados = null;
					// Reset per iteration so a failed exchange leaves dados null; a null result
					// counts as not rejected, and the loop continues.
					nsuAutorizador = cmos.getNsuAutorizadorExternoNovoCartaoPresente().get(i).toString();
					dataAutorizador = cmos.getDataAutorizadorExternoNovoCartaoPresente().get(i).toString();
					
					try{			 
					
						enviaMensagemConsultaALTSA(componente,saida,cmos,info.getValorPagamento(),nsuAutorizador,dataAutorizador,valorTotal);
						dados = recebeRetornoConsultaALTSA(entrada,componente,cmos);									
					} catch (Exception ex){
						//Ocorreu Algum Problema com a Comunicação Gera Mensagem OFF
						try{
							// The offline copy is built with the same card value, NSU and date as
							// the failed online attempt.
							geraMensagemOff(componente,cmos,info.getValorPagamento(),nsuAutorizador,dataAutorizador,valorTotal);
						} catch (Exception ioe){
							CSIDebug.println(ioe);
						}
					}
					if(dados != null){
						if(!dados.aprovado){
							try{
								control.limpaDisplay("Operador");
								// Only an explicit rejection stops the loop; payments after the
								// rejected one are never sent.
								control.esperaVolta(dados.getMotivo(),"","");
								return 2;						
							} catch (ExcecaoNaoLocal e) {
								// These fields are cleared only on a display error here and in the
								// outer catch, not after a plain rejection.
								cmos.setNsuAutorizadorExterno(null);
								cmos.setDataAutorizadorExterno(null);																
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
																"Erro ocorrido no Display", e,
																componente.getEstadoMacroOperacao(),
																new String[]{this.getClass().getName()},
																getNumeroTransacao(componente),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm,"ERRO2");
								return 2;
							}						
						}
					}
					cmos.setVendedor(null);										
				}
		} catch (Exception ex){
		     // Em caso de falha gera a mensagem OFF
     
		    try{
		    	// info is null only if the failure happened before the first payment was taken
		    	// from the array, so no offline message is made then.
		    	if(info!= null){
		    		geraMensagemOff(componente,cmos,info.getValorPagamento(),nsuAutorizador,dataAutorizador,valorTotal);
		    	}
			} catch (Exception ioe){
				CSIDebug.println(ioe);
			}
			cmos.setNsuAutorizadorExterno(null);
	        cmos.setDataAutorizadorExterno(null);
		} finally { 
			try{
		    	conexao.fechaConexao();
		    } catch (ExcecaoConexaoNaoEstabelecida ex){}
		}
		// Reached only when no rejection or display error returned early; it drops the first entry
		// of the new-card NSU list.
		cmos.getNsuAutorizadorExternoNovoCartaoPresente().remove(0);
   	
    	CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente::processa::FIM");
        return 0;
	}
	
	/**
	 * Builds the full header-plus-body message and writes its bytes, encoded with the platform
	 * default charset, to the socket stream in one write.
	 */
	private void enviaMensagemConsultaALTSA(Componente componente,OutputStream saida,GerenciadorCMOS cmos,CSIBigDecimal valorCartao,String nsuCartao,String dataCartao,CSIBigDecimal valorTotal)throws IOException {

		String resposta = new String();
		ByteArrayOutputStream bufferMensagem = new ByteArrayOutputStream();

		resposta = montaMensagemAutorizador(componente,cmos,valorCartao,nsuCartao,dataCartao,valorTotal);
		bufferMensagem.write(resposta.toString().getBytes());		
		saida.write(bufferMensagem.toByteArray());		
		
	}
	
	
	/**
	 * Building the message also stores the offline variant through setEfetivacaoOff and writes an
	 * "in" trace, so every call, online or offline, refreshes those.
	 */
	private String montaMensagemAutorizador(Componente componente, GerenciadorCMOS cmos, CSIBigDecimal valorCartao, String nsuCartao, String dataCartao, CSIBigDecimal valorTotal) throws IOException {


		
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();		
		StringBuffer resposta = new StringBuffer("");
		
		// Each receipt adds 57 characters (4 currency + 10 value + 13 card code + 1 digit + 19
		// brand code + 10 contract), and the body's fixed part is 1 + 25 + 2 = 28; e.g. 2 receipts
		// give 108 + 114 = 222.
		int tamanhoMsg = 108 + 57 * cmos.getNumRecebimento();
		byte[] cabecalho = montaCabecalhoVersaoAutorizador(componente,"082",tamanhoMsg,"10",nsuCartao,dataCartao,"0001");			
		String cabecalhoString = new String(cabecalho);
		String tipoEntrada = "D";
		
		Enumeration enumVales = conjunto.elementos();
		
		
		String detalheVale = "";
		String quantidadeFormas = StringUtil.completeNumberZERO(cmos.getNumRecebimento(),2);
		InformacoesPagamento info;
		// Percentage of the total that this card represents, with 2 decimals; e.g. 30.00 × 100 /
		// 120.00 = 25.00.
		CSIBigDecimal indiceParaFormaRecebimento = valorCartao.multiply(CSIBigDecimal.CEM,2,1).divide(valorTotal,2,1);
		
		// With several payments only the first element, taken in the set's own unsorted order,
		// supplies the card number; otherwise the loop covers the single element, and an empty set
		// adds nothing.
		if(conjunto.tamanho()>1){
			info = (InformacoesPagamento)enumVales.nextElement();
			String numeroCartaoMag = "0000000000000000000000000";
			if(info.getNumeroDoc().length()>25){
				tipoEntrada = "X";
			}
			// The 25-character field takes the part before the first "-" only when it is at least
			// 25 characters long; shorter values leave it as 25 zeros.
			if(info.getNumeroDoc().split("-")[0].trim().length()>=25){
				numeroCartaoMag = info.getNumeroDoc().split("-")[0].trim();
			}
			detalheVale = detalheVale + numeroCartaoMag;
		} else {		
			while(enumVales.hasMoreElements()){
				info = (InformacoesPagamento)enumVales.nextElement();
				String numeroCartaoMag = "0000000000000000000000000";
				if(info.getNumeroDoc().length()>25){
					tipoEntrada = "X";
				}
				if(info.getNumeroDoc().split("-")[0].trim().length()>=25){
					numeroCartaoMag = info.getNumeroDoc().split("-")[0].trim();
				}
				detalheVale = detalheVale + numeroCartaoMag;
			}
		}
		resposta.append(tipoEntrada);
		resposta.append(detalheVale);
		resposta.append(quantidadeFormas);
		String detalheForma = "";
		ChaveInteira chaveCartaoProprio = null;
		try{
			// If the parameter is missing or not numeric, the exception is swallowed,
			// chaveCartaoProprio stays null, and own-card fields stay zeros.
			chaveCartaoProprio = new ChaveInteira(Integer.parseInt (ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim()));
		}catch(Exception e){}		
		String codCartaoBand = "0000000000000000000";
		Vector recebs = new Vector();
		Hashtable hashFormasDetalhes = new Hashtable();
		Recebimento rec;
		CSIBigDecimal valorTroco = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
		for (int i = 1; i <= cmos.getNumRecebimento(); i++) {
			rec = cmos.getRecebimento(i);
			ChaveInteira chave = (ChaveInteira)rec.getFormaRecebimentoAssociada();
			// Change is subtracted only from a receipt whose form key is 1, so the sent value
			// reflects what was actually kept.
			if(chave.getValor() == 1 && !cmos.getTrocoRecebimento().equals(CSIBigDecimal.ZERO)){
				valorTroco = cmos.getTrocoRecebimento();
			} else {
				valorTroco = CSIBigDecimal.ZERO;
			}			
			String moedaUtilizada = StringUtil.completaString(Integer.toString(chave.getValor()),4,'0',true);
			CSIBigDecimal valorRecebimento = rec.getValorRecebimento().subtract(valorTroco);
			String valorRecebimentoString = "0000000000";
			valorRecebimentoString = StringUtil.numeroToString(valorRecebimento,2,10,"","",true);
			// Outside a "COMPRA_NOVO_VALE" operation with several payments, each form reports the
			// whole card value instead of a proportional share.
			if(conjunto.tamanho()>1 && cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")){				
				valorRecebimentoString = StringUtil.numeroToString(valorCartao,2,10,"","",true);
			} else {
				 // Proportional share, e.g. receipts 100.00 and 20.00 with index 25.00 give 25.00
				 // and 5.00; on the last receipt the leftover of valorCartao minus the accumulated
				 // sum is added, so the shares always add up to the card value despite rounding.
				 valorRecebimento = valorRecebimento.multiply(indiceParaFormaRecebimento,2,1).divide(CSIBigDecimal.CEM,2,1);
				 valorAcumulado = valorAcumulado.add(valorRecebimento);
				 if(i == cmos.getNumRecebimento()){
				 	//Completa os decimais
				 	valorRecebimento = valorRecebimento.add(valorCartao.subtract(valorAcumulado));	
				 }
				 valorRecebimentoString = StringUtil.numeroToString(valorRecebimento,2,10,"","",true);
			}
			CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: valorenviado = "+valorCartao);
			
			String codCartao = "0000000000000";
			String digitoCartao = "0";			
			String numContratoFin = "0000000000";
			DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
			// Own-card data is filled only when crediário data exists and this receipt's form
			// matches the configured own-card form.
			if(dados != null && chaveCartaoProprio!= null && chaveCartaoProprio.equals(chave)){
				codCartao = StringUtil.completeStringZERO(dados.getCodCartao(),13);
				digitoCartao = StringUtil.completeStringZERO(dados.getDigitoCartao(),1);
				numContratoFin = StringUtil.completeStringZERO(dados.getNumeroContrato(),10);
			}			
			detalheForma = moedaUtilizada + valorRecebimentoString + codCartao + digitoCartao + codCartaoBand + numContratoFin;						
			// Details are keyed by receipt index and joined back in order 1..n, so the body lists
			// forms in the same order as the CMOS receipts.
			hashFormasDetalhes.put(Integer.valueOf(i+""),detalheForma);
			recebs.add(Integer.valueOf(i+""));
		}
		detalheForma = "";
		for(int i = 1; i<=recebs.size(); i++){
			String detForma = (String)hashFormasDetalhes.get(Integer.valueOf(i+""));
			detalheForma = detalheForma + detForma; 				
		}
		resposta.append(detalheForma);
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: enviaMensagemConsultaALTSA :: MENSAGEM ENVIADA = "+resposta.toString());
		// Header and body are concatenated twice: once, formatted to tamanhoMsg, as the stored
		// offline effectuation, and once for the trace.
		setEfetivacaoOff(formatarStringEfetivacaoOff((new StringBuffer()).append(new String(cabecalho)).append(resposta.toString()).toString(),tamanhoMsg));
		String traceMsg = (new StringBuffer()).append(new String(cabecalho)).append(resposta.toString()).toString();
        gerarTrace("082","in",traceMsg);	
        return cabecalhoString + resposta;
	}
	
	/**
	 * Reads a single chunk of up to 2054 bytes; bytes beyond the first read are not collected.
	 */
	private DadosRetornoEfetivacaoVendaCartaoPresente recebeRetornoConsultaALTSA(InputStream entrada,Componente componente,GerenciadorCMOS cmos)throws ExcecaoParametroInvalido,Exception{
		String complemento = "                                        ";
		byte[] bufferEntrada = new byte[2054];
		int lidos = entrada.read(bufferEntrada);
		// The first two bytes are a little-endian length, e.g. 0x60 then 0x00 gives 96.
		int tamanho = MicConsultaAutorizadorExterno.byteToUnsignedInt(bufferEntrada[1])*256 + MicConsultaAutorizadorExterno.byteToUnsignedInt(bufferEntrada[0]);
		// The declared length is clamped to what was actually read; a read of -1 or 1 gives 0, and
		// the substring below then throws, which processa treats as a communication failure.
		int disponivel = Math.max(0, lidos - 2);
		if(tamanho > disponivel){
			tamanho = disponivel;
		}
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: recebeRetornoConsultaALTSA :: tamnho da resposta = "+tamanho);
		byte[] msg = new byte[tamanho]; 
		try{
			for(int i=0; i<tamanho; i++){
				msg[i] = bufferEntrada[i+2];		    
		    }        
		} catch (Exception e){
			CSIDebug.println(e);
		}
		String mensagem = new String(msg);
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: recebeRetornoConsultaALTSA() :: mensagem recebida = "+mensagem);
		gerarTrace("082","out",(new StringBuffer()).append(mensagem).append(complemento).toString());
		
		
		// The first 80 characters are the header, and positions 54–55 of it hold the status, where
		// "00" means approved.
		String cabecalho = mensagem.substring(0,80);
		String corpoMensagem = mensagem.substring(80);	
		
		
		boolean resultadoAprov = cabecalho.substring(54,56).equals("00");

		String motivo = corpoMensagem.trim();
		// Only rejection reasons are cut to 40 characters, the length shown on the operator
		// display.
		if(resultadoAprov == false && motivo.length()>40){
			motivo = motivo.substring(0,40);						
		}
		DadosRetornoEfetivacaoVendaCartaoPresente dados = new DadosRetornoEfetivacaoVendaCartaoPresente();
		dados.setMotivo(motivo);
		dados.setAprovado(resultadoAprov);
		return dados;
				
		
	}
	
	/**
	 * Builds the same 082 message without sending it, then advances the PDV sequence so the logged
	 * offline transaction takes its own number.
	 */
	private String enviaMensagemEfetivacaoOFF(Componente componente,GerenciadorCMOS cmos,CSIBigDecimal valorCartao,String nsuCartao,String dataCartao,CSIBigDecimal valorTotal)throws IOException {

		String resposta = new String();		
		resposta = montaMensagemAutorizador(componente,cmos,valorCartao,nsuCartao,dataCartao,valorTotal);
		adicionaSequencialPDV();		
		return resposta.toString();
	}
	
	
	/**
	 * Wraps the offline message in an external-system transaction dated with the movement date,
	 * with number and version 0, and hands it to logaTransmiteTransacaoSistemaExterno.
	 */
	private String geraMensagemOff(Componente componente,GerenciadorCMOS cmos,CSIBigDecimal valorCartao,String nsuCartao,String dataCartao,CSIBigDecimal valorTotal)throws IOException,ExcecaoStringInvalido, ExcecaoDataInvalida{
		String mensagem = enviaMensagemEfetivacaoOFF(componente,cmos,valorCartao,nsuCartao,dataCartao,valorTotal);		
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
		logaTransmiteTransacaoSistemaExterno(componente,transacao);	
		return mensagem;
	}

    /**
	* Ordena crescentemente, pela data de pagamento, o array de InformacoesPagamento passado como parâmetro.
	* @param objetos array de InformacoesPagamento.
    * @return dados ordenados crescentemente.
	*/
	public Object[] ordenaCrescente(Object [] objetos)
    {
        // Bubble sort in place: dates are compared as longs parsed from their string form, and a
        // pair is compared only when both dates are present.
        long dataPrimeira = 0;
       	long dataSegunda = 0;
        for (int i = 0; i < objetos.length; i ++){				
            for( int j = 0; j < objetos.length - 1; j ++){
				if(((InformacoesPagamento)objetos[j]).getDataPagamento()!=null && 
				   ((InformacoesPagamento)objetos[j+1]).getDataPagamento()!=null){
					dataPrimeira =  Long.parseLong(((InformacoesPagamento)objetos[j]).getDataPagamento().toString());
					dataSegunda =  Long.parseLong(((InformacoesPagamento)objetos[j+1]).getDataPagamento().toString());
				}
				// A strictly greater earlier value moves forward, e.g. 5 followed by 3 is swapped;
				// equal values keep their order.
				if (dataPrimeira > dataSegunda){	
                    Object objetoArmazenado = objetos[j];
                    objetos[j] = objetos[j+1];
                    objetos[j+1] = objetoArmazenado; 
                } 
			}
       	}
		// The returned array is the same one passed in, now reordered.
		return objetos;
	}	
}//final class
