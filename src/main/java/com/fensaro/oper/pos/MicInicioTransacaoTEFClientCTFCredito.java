package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosExternos;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.Enumeration;

public class MicInicioTransacaoTEFClientCTFCredito extends MicClientCTFJava 
{
	 public static final String ERRO_BANCO                          = "PDV371";
	 
	 /**
	  * Decides whether the card administrator charges the interest. Internal-charge plans mean the
	  * store charges it, external-charge plans mean the administrator does, and any other plan,
	  * including none, falls back to the flag stored in cmos.
	  */
	 protected boolean ehJurosAdministadora(GerenciadorCMOS cmos)
	  {	
	   boolean resposta=false;
	   PlanoPagamento plano = cmos.getPlanoPagamento();	
		if(plano!=null && plano instanceof PlanosAPrazoEncargosInternos)
	   {
			CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::ehJurosAdministadora - Juros Logista");
	   		resposta = false;	
	   	}
	   	else 
		 if(plano!=null && plano instanceof PlanosAPrazoEncargosExternos)
		 {
			CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::ehJurosAdministadora - Juros Administradora");
			resposta = true; 
	     }
		 else
		 {
			resposta = cmos.getJurosAdministradora();
	     }	 
	   return resposta;
	 }  
	 
    // Percorre as datas de vencimento das parcelas
    //  do Conjunto de Parcelas usando antesSemHora
    //  @param parcs O conjunto de parcelas
    //  @return Data de vencimento selecionada
    protected Data retornaDataPrimeiraParcela(ConjuntoParcela parcs)
    {
        Enumeration enu = parcs.elementos();
        Data menorData=null;
        while (enu.hasMoreElements())
        {
          Parcela parcela = (Parcela)enu.nextElement();
          DataVenc dataVenc = (DataVenc)parcela.getVenceEm();
          CSIDebug.println("----------------------");
          CSIDebug.println("menorData (antes) "+menorData);
          CSIDebug.println("dataVenc.getData() "+dataVenc.getData());
          if (menorData!=null)
          {
            CSIDebug.println("menorData.antesSemHora(dataVenc.getData()) = "+menorData.antesSemHora(dataVenc.getData()));
          }
          if (menorData==null || menorData.antesSemHora(dataVenc.getData())) menorData = dataVenc.getData();
          CSIDebug.println("menorData (depois) "+menorData);
          CSIDebug.println("----------------------");
        }
        return menorData;
    }	
   
    /**
     * Calcula o valor total da soma dos valores das parcelas do conjunto de parcelas
     * @param c Conjunto de Parcelas
     * @return Valor Total da soma dos valores das parcelas.
     */
    protected final CSIBigDecimal calculaValorTotalParcelas(ConjuntoParcela c)
    {
        Enumeration enumer = c.elementos();
        CSIBigDecimal total = CSIBigDecimal.getZero();
            
        while(enumer.hasMoreElements())
        {
            Parcela parc =(Parcela)enumer.nextElement();
            total = total.add(parc.getValor());
        }
        return total;
    }
	
    /**
     * Return codes: 0 means approved, or the amount is split into installments and handled
     * elsewhere; 1 means the TEF limit was reached; 2 means error. A rejected response returns
     * whatever tratamentoErroClientCTF gives.
     */
    public int processa(final Componente componente, 
            final EventoTransicaoEstado evento, 
            final ParametroMacroOperacao macroOperacao) 
            	throws ExcecaoNaoLocal 
    {
    	control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        
    	// Efetua casts para obter os periféricos
        try 
        {
        	pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException e) 
        {
  			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
                       new ExcecaoObjetoInvalido(), 
                       componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
 		               getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
		               componente.getConfiguracao().getCodigoLoja());			
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
  	        return 2; 
        }

        // Se for cartão Facilita, redireciona para by-pass
        if(cmos.getCartaoFacilita())
        {
			CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Cartão Facilita - Encaminhando para a Mic do By-Pass");
        	
        	MicInicioTransacaoTEFCreditoMag micByPass = new MicInicioTransacaoTEFCreditoMag();
        	return micByPass.processa(componente, evento, macroOperacao);
        }        
          
	    // Obtem parametro com total de transacoes permitidas por operacao.
		int numMaxTrans = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_MAXIMO_TRANSACOES_TEF"));
		
		CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Qtd. Transacoes TEF = " + cmos.getContTransTEF());
		CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Num. Maximo Transacoes TEF = " + numMaxTrans);
		                            
        // Verifica se já foram feitos o número de transações TEF permitidas por operação.
		if(cmos.getContTransTEF()>=numMaxTrans)
		{
			try
            {
				control.esperaVolta(MensagensPDV.getDescricao("TEF40"), "", "");
				return 1;
            }
			catch(ExcecaoNaoLocal ex)
            {
				TransacaoErroPerifericos  transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
						componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				
				// Trata a exceção
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
            }                    
		}
		
		int numRecebimento = cmos.getNumRecebimento();

        // Obtem o recebimento seguinte, ainda nao confirmado
        Recebimento recebimento = null;
        
        try
        {
            // The receipt under processing is the one after the last confirmed index: if
            // getNumRecebimento() is 3, receipt 4 is fetched. Any failure yields null, which
            // matches neither instanceof branch, so the request goes out with valor zero and one
            // installment.
            recebimento =  cmos.getRecebimento(numRecebimento+1);
        }
        catch(Exception e)
        {
            recebimento = null;
        }

		// Inicializa o numero de parcelas com 1
        int numParcela = 1;

        boolean comJurosAdm;
        
        comJurosAdm = this.ehJurosAdministadora(cmos);
        
        String tipoOperacao = "";
        int tipoOperacaoClient = 0;
		EntradaCTFClient entradaCTFClient = new EntradaCTFClient(); 
		
		// Inicializa valor
		CSIBigDecimal valor = CSIBigDecimal.ZERO;
        
        // Recebimento a vista: inicia transacao TEF a vista
        if(recebimento instanceof RecebimentoAVista)
        {
            // Se o numero de parcela informado no Recebimento a vista for no maximo um, ja informa direto que
            // eh a vista
            if (cmos.getQuantidadeParcelas() <= 1)
            {
            	if (cmos.getTefDigitado())
                {
            		tipoOperacao = "120";
                    tipoOperacaoClient = 120;
                    CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - TEF Digitado a vista");
                }
                else
                {
                	tipoOperacao = "112";
                    tipoOperacaoClient = 112;
                    
                    CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - TEF Magnetico a vista");
                }
            }
            // Recupera a numero de parcelas
            numParcela = cmos.getQuantidadeParcelas();
            // Recupera valor do RecebimentoAVista
        	valor = ((RecebimentoAVista)recebimento).getValorRecebimento();
        	
            
        }
        // Recebimento a prazo: usa o conjunto de parcelas
        else if(recebimento instanceof RecebimentoAPrazo)
        {
            // Recupera o conjunto de parcelas
            ConjuntoParcela parcs = cmos.getConjuntoParcela();
            // A term receipt with no installment set cannot be priced, so it is reported as
            // invalid data with the same error code as a failed cast.
            if (parcs==null || parcs.vazio())
            {
    			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", 
                           new ExcecaoObjetoInexistente(), 
                           componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
                           getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), 
                           componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
            	return 2;
            }
          
            
            // Calcula o valor do recebimento
            valor =  calculaValorTotalParcelas(parcs);

            // Recupera o numero de parcelas
            numParcela = parcs.tamanho();
        }
         
        if (numParcela>1)
        {
            // Any multi-installment plan (above 1) returns 0 here and never reaches the CTF
            // request, so the parcelado branch below that sets operations 113, 114, 121 and 122 is
            // never entered from this method.
            return 0;
        }
        
        // The value crosses to BigDecimal through its string form. It is set again before the call
        // with the same value.
        entradaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));
        entradaCTFClient.setNumeroParcelas(numParcela);
        
        int numeroCupom = 0;
        numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
        
        // Verifica se a operação a ser efetuada não é venda com cupom fiscal
        String tipoOper = cmos.getTipoDeOperacao();
		if (tipoOper != null && !tipoOper.equals("VENDA_CUPOM_FISCAL"))
		{
			// 	Incrementa o número do cupom em 1 já que este ainda não existe.
			numeroCupom = numeroCupom + 1;
		}
		
        entradaCTFClient.setNumeroCupom(numeroCupom);
		
		CSIDebug.println("MicInicioTransacaoCancTEF :: processa - Numero Cupom = " + numeroCupom);
        
        CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - num Parcelas = " + numParcela);
         
        // Se o numero de parcelas for maior que 1, eh pq foi parcelado
        if(numParcela > 1)
        {
            if (cmos.getTefDigitado())
            {
                if (comJurosAdm)
                {
                	tipoOperacao = "122"; // parcelas com juros  TEF digitado
                    tipoOperacaoClient = 122;
                    CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - TEF parcelado digitado com Juros");
                }
                else
                {
                	tipoOperacao = "121"; // parcelas sem juros  TEF digitado
                    tipoOperacaoClient = 121;
                    CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - TEF parcelado digitado sem Juros");
                }
            }
            else
            {
                if (comJurosAdm)
                {
                	tipoOperacao = "114"; // parcelas com juros  TEF magnetico
                    tipoOperacaoClient = 114;
                    CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - TEF parcelado com Juros");
                }
                else
                {
                	tipoOperacao = "113"; // parcelas sem juros  TEF magnetico
                    tipoOperacaoClient = 113;
                    CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - TEF parcelado sem Juros");
                }
            }
        }
    	
    	// Incrementa o contador de transacoes tef retornando o valor inteiro
		// que representa o numero da mesma.
    	int numTrans=cmos.incrementaContadorTransTEF();
        
        entradaCTFClient.setOperacao(tipoOperacaoClient);
        entradaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));
        entradaCTFClient.setNumeroTransacao(numTrans);
		entradaCTFClient.setDataAbertura(componente.getDataMovimento().toDate());
        
		entradaCTFClient.setVersaoAc(this.getVersaoPDV());
		
		IdentTerminal idTerminal = componente.getIdTerminal();
		
        try
        {
			// Obtem uma instancia unica do cliente Java do CTF
			CTFClient client = CTFClient.getInstancia();
						
			SaidaCTFClient saidaCTFClient = client.efetuarConsulta(idTerminal, entradaCTFClient);		
		
			// Salva saida do ctf client no cmos;
			cmos.setSaidaCTFClient(true, saidaCTFClient);
		
			if(saidaCTFClient.getCodigoRetorno() == 0)
			{
				CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Trans. TEF aprovada ");

				// Cria parametros de TEF
				int codMoeda = 0;
				String trilha2 = "";
				int wflags = 0;
				
				// Tipo do Cartao
				int tipoCartao = 5;
				// Vencimento do Cartao
				String vencimentoCartao = saidaCTFClient.getDataVencimentoCartao();
				// Nome do cliente
				String nomeCliente = saidaCTFClient.getNomeCliente();
				// Recupera o numero do cartao externo digitado
				String numeroCartaoExterno = saidaCTFClient.getNumeroCartao();
				
				// Captura o numero do cupom da impressora.
				int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
				// Converte o numero do cupom da impressora para String.
				String numCupom = Integer.toString(nCupom);

				// The printer is read again after the CTF call and the same +1 rule is applied, so
				// this number can differ from the one sent in the request if the printer advanced
				// in between.
				if (tipoOper != null && !tipoOper.equals("VENDA_CUPOM_FISCAL"))
				{
					// O cupom ainda nao existe, usa o proximo numero.
					numCupom = Integer.toString(nCupom + 1);
				}
				
				CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Criando parametros do CTF ");
				
				// Card type 5, currency 0, empty track 2 and zero interest are fixed for this
				// path. The card data come from the CTF response instead of the PIN pad, which is
				// null here.
				ParamsTransFinanceiraCartaoCredito2 paramsTransCartao =  new ParamsTransFinanceiraCartaoCredito2(numTrans,
			                    tipoOperacao,
			                    numCupom,
			                    codMoeda,
			                    valor,
			                    null,           // Inicializa pinPad nulo.
			                    trilha2,
			                    vencimentoCartao,
			                    nomeCliente, 
			                    "",             // documento cliente
			                    false,		
			                    "",             // senha
			                    0,              // flag de parcelamento 
			                    false,
			                    CSIBigDecimal.getZero(),// valor de juros
			                    pdv.getDataMovimento(), // data de abertura caixa.
			                    1,
			                    wflags,
			                    tipoCartao,
			                    numeroCartaoExterno, 
			                    CSIBigDecimal.getZero(),
			                    "",
			                    cmos.getTrilha1Cartao());   
				
				// Seta parametros internos da caixa TEF.
		    	paramsTransCartao.setParametrosInternos(pdv.getCxTef().getParametrosInternos());
				
		    	// grava dados da transacao CTF Client
		    	cmos.setSaidaCTFClient(true, saidaCTFClient);
		    	
				// grava dados do CTF em cmos para uso posterior
				cmos.setParamsTransCTF(paramsTransCartao);
				
				return 0;
			}
			else
			{
				CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Transacao TEF reprovada");
				
				// Decrementa o contador de transacoes TEF.
				try
				{
					// If the counter cannot be rolled back, the display/keyboard error is reported
					// and 2 is returned without running the CTF rejection handling.
					cmos.decrementaContadorTransTEF();
				}
				catch(ExcecaoNaoLocal ex)
				{
					// Retorna uma transacao de erro
					TransacaoErroPerifericos  transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
                            ex, 
							componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    
					// Trata a exceção
					componente.trataExcecaoMic(transacaoErro,"ERRO9");

					return 2;
				}	
				
				return tratamentoErroClientCTF(saidaCTFClient);
			}
        }
        catch(ExcecaoApiAc ex)
        {
	    	// Decrementa o contador de transacoes TEF.
			try
			{
				// A CTF API failure also undoes the counter increment before returning 2.
				cmos.decrementaContadorTransTEF();
			}
			catch(ExcecaoNaoLocal e)
			{
				// Retorna uma transacao de erro
				TransacaoErroPerifericos  transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
                        e, 
						componente.getEstadoMacroOperacao(),
                        new String[] {this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
        
				// Trata a exceção
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				
				return 2;
			}
			
			CSIDebug.println("MicInicioTransacaoTEFClientCTFCredito::processa - Erro ao tentar instanciar o Client CTF Java");
			CSIDebug.println(ex);
        	
            return 2;
        }        	
    }
}
