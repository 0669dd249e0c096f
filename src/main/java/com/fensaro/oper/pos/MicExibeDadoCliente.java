package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaEntregaDomicilio;
import com.fensaro.components.pointOfSale.screens.TelaEntregaEmDomicilio;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Micro operação que exibe a tela para o cliente informar os dados da entrega em domicílio.
 */
public class MicExibeDadoCliente extends MicroOperacao
{
	/**
	 * Set to true when an ENTREGA event arrives and never reset to false. The flag therefore stays
	 * set for later calls on the same instance.
	 */
	private boolean entrega = false;
	
    /**
     * Exibe a tela de entrega em domicílio.
     * @param pos Componente
     * @param dados DadosClienteCrediario Dados do cliente do crediário
     * @param referencia boolean
     */
    protected RetornoTelaEntregaDomicilio exibeTelaEntregaDomicilio(Componente pos, DadosClienteCrediario dados, boolean referencia) throws ExcecaoNaoLocal
    {
        // Screen data is picked in this order: customer data first, then the delivery information
        // already in the CMOS when it has an address, otherwise an empty form.
        GerenciadorCMOS cmos = (GerenciadorCMOS)pos.getPerifericos().getCmos();
        RetornoTelaEntregaDomicilio retornoTela = null;
        
        //Obtém a UF da loja, para validar o endereço de entrega.
        String UFLoja = "";        
        CSIDebug.println("MicExibeDadoCliente :: exibeTelaEntregaDomicilio :: dados = " + dados);
        CSIDebug.println("MicExibeDadoCliente :: exibeTelaEntregaDomicilio :: informacoesEntrega = " + cmos.getInformacaoEntrega());        

        // Each link in the chain is checked, so a missing configuration, store, address or state
        // leaves the state as an empty string.
        if(pos.getConfiguracao() != null 
                && pos.getConfiguracao().getLoja() != null
                && pos.getConfiguracao().getLoja().getEndereco() != null
                && pos.getConfiguracao().getLoja().getEndereco().getUF() != null)
            UFLoja = pos.getConfiguracao().getLoja().getEndereco().getUF();
        
        //Existem dados do cliente
        if(dados != null)
        {        	
            CSIDebug.println("MicExibeDadoCliente :: exibeTelaEntregaDomicilio :: dados.getCpfCgc() = " + dados.getCpfCgc());
            TelaEntregaEmDomicilio telaCadastro = new TelaEntregaEmDomicilio(pos.getGerenciadorFrames().getFrame(),true, dados, cmos, referencia, UFLoja, entrega);
            retornoTela = telaCadastro.play();
            return retornoTela;
        }
        else 
            //Possui informações de entrega em domicílio. 
            if(cmos.getInformacaoEntrega() != null)
            {            	
                InformacoesEntrega informacoesEntrega = cmos.getInformacaoEntrega();  
                if(informacoesEntrega.getEnderecoEntrega() != null)
                {
                    TelaEntregaEmDomicilio telaCadastro = new TelaEntregaEmDomicilio(pos.getGerenciadorFrames().getFrame(),true, informacoesEntrega,cmos, referencia, UFLoja, entrega);
                    retornoTela = telaCadastro.play();
                    return retornoTela;
                }
            }
            
        //Não existem dados na CMOS sobre a entrega em domicílio, nem dados do cliente.
        TelaEntregaEmDomicilio telaCadastro = new TelaEntregaEmDomicilio(pos.getGerenciadorFrames().getFrame(),true, cmos,referencia, UFLoja, entrega);
        retornoTela = telaCadastro.play();
        return retornoTela;
    }
    
    /**
     * Returns 0 when data was saved or the screen closed without data, 1 on the screen's cancel,
     * and 2 when saving fails.
     */
    public int processa (Componente pos, EventoTransicaoEstado evento, ParametroMacroOperacao param) throws ExcecaoNaoLocal
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS)pos.getPerifericos().getCmos();
        RetornoTelaEntregaDomicilio retornoTela = null;

        //Marca se a operação foi disparada pelo evento de entrega.
        if(evento.getIdEvento().equalsIgnoreCase("ENTREGA"))
        	entrega = true;

        DadosClienteCrediario dados = null;        
        
        // Credit customer data takes priority. Financial-product customer data is used only when
        // there is no credit data.
        if(cmos.getDadosClienteCrediario() == null){
        	dados = cmos.getDadosClienteProdutoFinanceiro();
        }else{
        	dados = cmos.getDadosClienteCrediario();
        }            
            
        retornoTela = exibeTelaEntregaDomicilio(pos, dados,false);

        // When retornoTela itself is null, evaluation falls through to the else-if, which
        // dereferences it.
        if(retornoTela != null
                && retornoTela.getInformacoesEntregaExtensivel() != null)
        {
            //Cliente retornou à condição de cadastro.
            if (retornoTela.getTipoRetorno() == 0)
            {
                // The current event counter becomes the NSU of this delivery record. It is then
                // used as the slot number and incremented by one, so a counter of 7 stores the
                // record at 7 and leaves 8.
                int contadorTransacao = cmos.getContadorEventoTransacao();
                String nsu = String.valueOf(contadorTransacao);
                Hora hora = pos.getDataAtual().getHora();
                InformacoesEntregaExtensivel info = retornoTela.getInformacoesEntregaExtensivel();
                if (info != null)
                {
                    try
                    {
                    	// Atualiza a hora                        
                    	info.setHora(hora);
                    	
                        // Atualiza o NSU
                        info.setNSU(nsu);
                    	                        
                    	// Salva os dados do cliente na CMOS
                        cmos.setInformacaoEntrega(info);
						                		                       
                		/** 
                		 * Obtém o cpf/cgc do cliente retornado na tela de dados do cliente.
                		 */
                		String cpf = info.getCpfCgc();
                		
                		Object codigoPessoa = null;
                		
                		try{
                			// If the document is neither a valid CPF nor a valid CGC, the customer
                			// code already in the CMOS is left unchanged.
                			codigoPessoa = verificarCodigoCliente(cpf );
                		}catch(ExcecaoLocal e){
                			codigoPessoa = null;
                		}
                		
                		if(codigoPessoa != null){
                			cmos.setCpfCgcCliente((CodigoPessoa) codigoPessoa);
                		}
                		                        
                        // Ajeita a variavel e salva a CMOS.
                        cmos.beginTransaction();
                        cmos.setEventoTransacao(contadorTransacao, info);
                        cmos.setContadorEventoTransacao(contadorTransacao + 1);
                        cmos.commitTransaction();
                        cmos.atualizaEventos();
                    }
                    catch (Exception e)
                    {
                        // Commits even on failure, so any CMOS writes made before the exception
                        // are kept. The caller gets 2.
                        cmos.commitTransaction();
                        CSIDebug.println("MicExibeDadoCliente :: processa:: ERRO" + e);
                        return 2;
                    }
                }
            }

            cmos.setImprimiuInformacoesEntregaDomicilio(false);                    
            return 0;
        }
        //Cliente não informou os dados de entrega em domicílio
        else if (retornoTela.getTipoRetorno() == 1)
        {
            CSIDebug.println("MicExibeDadoCliente :: processa:: TelaEntregaEmDomicilio.RETORNO_BUTTON_CANCEL");
            
            // The screen's cancel clears the customer, voucher, delivery and customer-code data
            // from the CMOS.
            cmos.setDadosClienteCrediario(null);
            cmos.setNumeroVoucher(null);
            cmos.setInformacaoEntrega(null);
            cmos.setCpfCgcCliente(null);
            
            cmos.setImprimiuInformacoesEntregaDomicilio(false);
        			    	
            return 1;
        }

        CSIDebug.println("MicExibeDadoCliente :: Foi cancelado a tela:: Volta para o estado receber");
        cmos.setImprimiuInformacoesEntregaDomicilio(false);
        return 0;
    }
    
	/**
     * Método que separa o valor informado em número e dígitos verificadores.
     *
     * @param texto
     * @return String[]
     */
   public final String[] separaDigitos(String texto)
   {
       String[] aux = new String[2];
       if (texto == null) return aux;
       int tamanho = texto.length();
       if(tamanho < 2)
       {
           aux[0] = texto;
           aux[1] = "";
       }
       else
       {
           // Separa os dados
           aux[0] = texto.substring(0,tamanho - 2);
           aux[1] = texto.substring(tamanho - 2);
       }
       return aux;
   }
   
   /**
    * Método que recupera o código de identificação do cliente, que pode ser CPF ou CGC.
    *
    * @return Object O CPF ou o CGC do cliente.
    * @throws ExcecaoLocal 
    */
   public Object verificarCodigoCliente(String valor ) throws ExcecaoLocal
   {    							
		String input = StringUtil.zerosEsquerda( valor );		
		Object retorno = null;
		try
		{	
			if( input.length() < 11 ) {
				input = StringUtil.completaString(input, 11, '0',true);				
			}		
			String[] aux = this.separaDigitos( input );                              			                    
			retorno = new CPF(aux[0], aux[1]);
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				if( input.length() < 14 ) {
					input = StringUtil.completaString(input, 14, '0',true);				
				}		
				String[] aux = this.separaDigitos( input );                              			                    
				retorno = new CGC(aux[0], aux[1]);
			}
			catch (ExcecaoLocal e1)
			{		
				throw e1;
			}

			// Reached only when the CGC is built after the CPF attempt fails.
			CSIDebug.println("Excecao Nao Local :: MicExibeDadoCliente:: leCodigoCliente()");
		}
		return retorno;
   }
}
