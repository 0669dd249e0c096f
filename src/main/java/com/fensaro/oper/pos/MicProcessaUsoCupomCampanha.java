/*
 * Runs the use of a campaign coupon at the point of sale, returning 0 when the coupon is accepted,
 * 1 when the operator backs out or the coupon is refused, and 2 on device or CMOS errors. processa
 * asks for a four-digit MAC, then reads a 29-digit coupon code from the scanner or keyboard.
 * buscaValorMac and validaMAC check the MAC against the code's own fields.
 * verificaUtilizacaoCampanha checks the campaign, enviaMensagemCampanha reports it through the
 * inherited authorizer calls, and atualizaCmos stores the coupon. The coupon lists in
 * GerenciadorCMOS and the inherited acaoPDV and motivoImpedimento fields are the state these steps
 * share.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.FiltroCupomCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.Vector;

/**
 * Builds on MicConsultaAutorizadorExterno, from which it uses enviaMensagemCampanhaCupom,
 * COD_USO_CUPOM_CAMPANHA, the NSU and date getters, and the acaoPDV and motivoImpedimento fields.
 */
public class MicProcessaUsoCupomCampanha extends MicConsultaAutorizadorExterno
{
	/**
	 * Holds the campaign found by the last campanhaNaValidade call, or null when that lookup found
	 * nothing.
	 */
	private Campanha campanha;

	/**
	 * Runs the coupon dialog only when the CMOS transaction-event counter is zero; any other count
	 * falls through to return 2. The outer loop repeats the MAC prompt until VOLTA is pressed or
	 * one coupon attempt finishes. The inner loop repeats the code prompt after each invalid code.
	 */
	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao)
	{
	    GerenciadorCMOS cmos = null;
	    ControladorPerifericos control = null;
	    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        try
		{
			// A CMOS that is not a GerenciadorCMOS makes the cast fail, and the method returns 2
			// before any display is touched.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}
		catch(ClassCastException e)
		{
			return 2;
		}
		CSIDebug.println("MicProcessaUsoCupomCampanha :: processa:: Cont evento transacao :: " + cmos.getContadorEventoTransacao());
		if(cmos.getContadorEventoTransacao() == 0)
		{
			DadosClienteCrediario dados = cmos.getDadosClienteCrediario(); 
		    CSIDebug.println("MicVerificaIdClienteCrediario :: processa :: Dados cliente crediario - " + dados);
		    // When a casa mobiliada record exists and both card codes of the crediario data equal
		    // the fixed codes tested here, the customer is refused. The message is shown, and 1 is
		    // returned without asking for a MAC.
		    if(cmos.getCasaMobiliada() != null && dados != null && dados.getCodigoCartaoBand() != null && dados.getCodigoCartaoBand().trim().equals("0000000000000000000") && 
		            dados.getCodCartao().trim().equals("0000000000000"))
		    {
		        try
		        {
                    control.limpaDisplay("Ambos");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("USO_CUPOM_NAO_PERMITIDO_1"),"",0,0);
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("USO_CUPOM_NAO_PERMITIDO_2"), "",new String[] {"VOLTA"},1,0);
                    // Waits for one read so the refusal stays on screen; any exception while
                    // showing it is only logged.
                    control.leDados(new long [] {1L});
		        }
		        catch(Exception e)
		        {
		            CSIDebug.println(e);
		        }
		        CSIDebug.println("Cliente identificado na casa mobiliada nao eh cliente da loja.");
		        return 1;
		    }
		
			String numeroMac = "";
			while (true)
			{
				EventoTeclado evMac = null;
				//lê o MAC.
				try
				{	                
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_MAC"), "ZZZZ",new String[]{"ENTRA","VOLTA"});
					// An ExcecaoNaoLocal during the MAC read restarts the outer loop and shows the
					// prompt again.
					evMac = (EventoTeclado)control.leDados(new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
		            e.printStackTrace();
					continue;
				}
				if(evMac instanceof EventoTeclado){
					EventoTeclado evTeclado = evMac;
					if (evTeclado.getTeclaFinalizadora().equals("VOLTA"))
						return 1;
					
					// ENTRA with nothing typed matches neither test, so the outer loop asks for
					// the MAC again.
					if (evTeclado.getTeclaFinalizadora().equals("ENTRA") && evTeclado.getNumCaracteresDigitados() > 0)
					{
						// The typed MAC is padded to four characters so it can be compared with
						// the four-character string that validaMAC builds from GeradorMAC.
						numeroMac = StringUtil.completeStringZERO(evTeclado.getStringLida(),4);
						//ativa o leitor de códigos de barras
						EventoDispositivoEntrada ev = null;
						String codigoCampanha = "";
						// The scanner is switched on here, and every exit from the try below calls
						// desabilitaScanner before returning 0, 1 or 2.
						habilitarScanner(componente,evento,macroOperacao);	
						try
						{	
							while (true)
							{
								control.limpaDisplay("Operador");					
									String [] teclasFinalizadoras = {"ENTRA","VOLTA"};
									control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1044"),"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", teclasFinalizadoras);																
									// Reads with both 1L and 2L, so either a scanner event or a
									// keyboard event can end the wait; the branches below handle
									// each kind the same way.
									ev = (EventoDispositivoEntrada)control.leDados(new long[] {1L, 2L});
									if(ev instanceof EventoScanner)
									{																				
										EventoScanner evScanner = (EventoScanner) ev;
										// An empty scan matches no branch, so the loop simply
										// shows the code prompt again.
										if(evScanner.getCodigo().length() > 0)
										{
			                              // The scanned code is normalized with StringUtil before
			                              // use. validaMAC takes substrings up to offset 29, so a
			                              // value too short for that throws, and the catch below
			                              // shows PDV1045.
			                              String valorLido = StringUtil.completeStringZERO((StringUtil.zerosEsquerda(evScanner.getCodigo())),29);
			                              CSIDebug.println("MicProcessaUsoCupomCampanha :: processa :: Valor codigo de barras :: " + valorLido);
			                              try
			                              {
			                                  // Returns the ten-character campaign field of the
			                                  // code when the MAC matches and null when it does
			                                  // not; both a failure and null lead to PDV1045 and a
			                                  // new prompt.
			                                  codigoCampanha = buscaValorMac(valorLido, inter, numeroMac);
			                              }
			                              catch(Exception e)
			                              {
			                                  imprimeDisplayEsperaVolta(control,MensagensPDV.getDescricao("PDV1045"));
			                                  continue;
			                              }
			                              if(codigoCampanha == null)
			                              {
			                                  imprimeDisplayEsperaVolta(control,MensagensPDV.getDescricao("PDV1045"));  
			                                  continue;
			                              }
		                                  // The coupon code and the MAC are joined into one
		                                  // string. That string identifies the coupon both in the
		                                  // authorizer message and in the coupon stored in CMOS.
		                                  boolean resultado = verificaUtilizacaoCampanha(cmos, codigoCampanha, valorLido + numeroMac, componente, CupomCampanha.TIPO_USO_CUPOM);
		                                  if(!resultado)
		                                  {
		                                      desabilitaScanner(componente,evento,macroOperacao);
	                                          return 1;
		                                  }
			                              try 
			                              {
											// The authorizer is contacted only after the campaign
											// checks pass. It is contacted before atualizaCmos, so
											// the NSU and date read there come after the exchange.
											enviaMensagemCampanha(componente, valorLido + numeroMac, cmos);
										} 
			                              catch (Exception e) 
			                              {
			                                  CSIDebug.println("MicProcessaUsoCupomCampanha :: processa :: Exception :: " + e);
			                                  // exibeMensagemErro picks the message from the
			                                  // authorizer reply or from the kind of exception,
			                                  // and waits for the operator before 1 is returned.
			                                  exibeMensagemErro(control, e);
	                                          desabilitaScanner(componente,evento,macroOperacao);
	                                          return 1;
										}
			                              // The coupon is recorded in CMOS only after the send
			                              // succeeded; the break then leads to disabling the
			                              // scanner and returning 0.
			                              atualizaCmos(cmos, codigoCampanha, valorLido + numeroMac, componente, CupomCampanha.TIPO_USO_CUPOM);                              
			                              CSIDebug.println("MicProcessaUsoCupomCampanha :: processa :: Valor do Desconto ::  " + codigoCampanha);
			                              break;
										}
									} 
									else if(ev instanceof EventoTeclado)
									{
		                              // A code typed by hand goes through the same checks as a
		                              // scanned one: MAC check, campaign checks, send, then CMOS
		                              // update.
		                              EventoTeclado evTLeitura = (EventoTeclado) ev;
		                              if(evTLeitura.getTeclaFinalizadora().equals("VOLTA"))
		                              {
		                                  desabilitaScanner(componente,evento,macroOperacao);
		                                  return 1;
		                              }
		                              // ENTRA with no characters, or any other finishing key,
		                              // falls through and the code prompt is shown again.
		                              if (evTLeitura.getTeclaFinalizadora().equals("ENTRA") && 
		                                      evTLeitura.getNumCaracteresDigitados() > 0)
		                              {
		                                  String valorLido;
		                                  valorLido = StringUtil.completeStringZERO((StringUtil.zerosEsquerda(evTLeitura.getStringLida())),29);
		                                  CSIDebug.println("MicProcessaUsoCupomCampanha :: processa :: Valor codigo de barras :: " + valorLido);
		                                  try
		                                  {
		                                      codigoCampanha = buscaValorMac(valorLido, inter, numeroMac);
		                                  }
		                                  catch(Exception e)
		                                  {
		                                      imprimeDisplayEsperaVolta(control,MensagensPDV.getDescricao("PDV1045"));  
		                                      continue;
		                                  }
		                                  if(codigoCampanha == null)
		                                  {
		                                      imprimeDisplayEsperaVolta(control,MensagensPDV.getDescricao("PDV1045"));  
		                                      continue;
		                                  }
		                                  
		                                  boolean resultado = verificaUtilizacaoCampanha(cmos, codigoCampanha, valorLido + numeroMac, componente, CupomCampanha.TIPO_USO_CUPOM);
		                                  if(!resultado)
		                                  {
		                                      desabilitaScanner(componente,evento,macroOperacao);
	                                          return 1;
		                                  }
		                                  
		                                  try 
		                                  {
		                                      enviaMensagemCampanha(componente, valorLido + numeroMac, cmos);
		                                  } 
		                                  catch (Exception e) 
		                                  {
		                                      CSIDebug.println("MicProcessaUsoCupomCampanha :: processa :: Exception :: " + e);
		                                      exibeMensagemErro(control, e);
		                                      desabilitaScanner(componente,evento,macroOperacao);
		                                      return 1;
		                                  }
		                                  atualizaCmos(cmos, codigoCampanha, valorLido + numeroMac, componente, CupomCampanha.TIPO_USO_CUPOM);
		                                  CSIDebug.println("MicProcessaUsoCupomCampanha :: processa :: Codigo Campanha ::  " + codigoCampanha);
		                                  break;
		                              }
									}
								}
							}
							catch (ExcecaoNaoLocal e)
							{
							    desabilitaScanner(componente,evento,macroOperacao);
								return 2;
							}
							desabilitaScanner(componente,evento,macroOperacao);
							return 0;	
						}
				}
			}			
		}
		return 2;
	}

    /**
     * Turns each CupomCampanha in the given vector into a ChaveCampanha of its code, with leading
     * zeros handled by zerosEsquerda, and its type. A null or empty input gives an empty vector,
     * and order is kept.
     */
    protected Vector buscaChavesCampanhas(Vector cuponsCampanhas)
    {        
        Vector resultado = new Vector<ChaveCampanha>();
        if(cuponsCampanhas == null || cuponsCampanhas.isEmpty())
        {
            return resultado;
        }
        int tipoCampanha;      
        
        for(int i = 0; i < cuponsCampanhas.size(); i++)
        {
            CupomCampanha cupom = (CupomCampanha)cuponsCampanhas.get(i);
            String codigoCampanha = StringUtil.zerosEsquerda(cupom.getCodigoCampanha());
            tipoCampanha = cupom.getTipoCampanha();
            ChaveCampanha chaveCampanha = new ChaveCampanha(codigoCampanha, tipoCampanha);
            resultado.add(chaveCampanha);
        }
        return resultado;
    }
    
    /**
     * Calls podeUtilizarCupom and campanhaNaValidade every time, so the campanha field is updated
     * even when the coupon is refused. Only when both pass are the CMOS campaign lists cleared
     * through limpaCampanhasCMOS.
     */
    protected boolean verificaUtilizacaoCampanha(GerenciadorCMOS cmos, String codigoCampanha, String valorLido, Componente componente, int tipo)
    {
        // The key vector is built fresh on each call; podeUtilizarCupom removes entries from it,
        // so passing the CMOS vector directly would change CMOS.
        Vector chavesCampanhas = buscaChavesCampanhas(cmos.getCuponsCampanhas());
        boolean resultado = podeUtilizarCupom(codigoCampanha, componente, chavesCampanhas, tipo);
        boolean campanhaNaValidade = campanhaNaValidade(componente, codigoCampanha, tipo);
        if(resultado && campanhaNaValidade)
        {
            limpaCampanhasCMOS(cmos);
            return resultado;
        }
        //mostrar mensagem apropriada (se ja foi usada e se nao dah para usar)
        if(campanhaNaValidade)
        {
            try
            {
                ControladorPerifericos controlador = componente.getPerifericos();              
                controlador.limpaDisplay("Ambos");
                controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_4"),"",0,0);
                controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_9"), "",new String[] {"VOLTA"},1,0);
                controlador.leDados(new long [] {1L});
            }
            catch(Exception e){}            
        }
        else
        {
            try
            {
                ControladorPerifericos controlador = componente.getPerifericos();               
                controlador.limpaDisplay("Ambos");
                controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("CAMPANHA_VENCIDA"),"",0,0);
                controlador.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV148"),"",new String[] {"VOLTA"},1,0);
                controlador.leDados(new long [] {1L});              
            }
             catch(Exception e){}
        }
        // The value returned is the podeUtilizarCupom result, whatever the validity check gave.
        return resultado;
    }
    
    /**
     * Limpa as campanhas da CMOS. Os cupons de campanha cujas campanhas estao no crediario do cliente
     * ou na colecao de campanhas sao removidos, junto com a respectiva campanha utilizada.
     * 
     * A comparacao das chaves eh feita pelo toString do ChaveCampanha.
     * 
     * Ao final, a colecao de campanhas da CMOS passa a conter apenas as campanhas de tipo 12 e 13,
     * e as campanhas do crediario do cliente sao apagadas.
     */
    protected void limpaCampanhasCMOS(GerenciadorCMOS cmos)
    {    	    	
    	Vector<ChaveCampanha> chavesCampanhas = new Vector<ChaveCampanha>();
    	Vector<ChaveCampanha> chavesCampanhasNaoExcluidas = new Vector<ChaveCampanha>();
    	
		// Keys come from two places, the customer's crediario campaigns and the CMOS campaign
		// collection, and both may be null.
		if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCampanhas() != null)
	    {
	        chavesCampanhas.addAll(cmos.getDadosClienteCrediario().getCampanhas());
	    } 
		if (cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty())
        {
		    chavesCampanhas.addAll(cmos.getColecaoCampanhas());
        }
		
    	/*
    	 * Separa as campanhas de tipo 12 e 13, que serao mantidas na colecao de campanhas da CMOS.
    	 */
    	Iterator iterator = chavesCampanhas.iterator();
    	while(iterator.hasNext())
    	{
    	    ChaveCampanha chaveCampanha = (ChaveCampanha)iterator.next();
    	    if(chaveCampanha.getTipo() == 13 || 
	           chaveCampanha.getTipo() == 12)
	        {
        	    chavesCampanhasNaoExcluidas.add(chaveCampanha);
	        }
        	
    	}
    	
        boolean achou = false;

        ChaveCampanha chaveCupom = null;
        if(cmos.getCuponsCampanhas() != null)
        {
            int quantCupons = 0;
            // The index moves on only when no coupon is removed, because removing one shifts the
            // next coupon into the same slot. For example, with coupons A, B, C and A matched, B
            // is checked next at index 0.
            while(quantCupons < cmos.getCuponsCampanhas().size())
            {
            	CupomCampanha cupomCampanha = (CupomCampanha)cmos.getCuponsCampanhas().get(quantCupons);
            	chaveCupom = new ChaveCampanha(cupomCampanha.getCodigoCampanha(), cupomCampanha.getTipoCampanha());
                achou = false;
                for(int quantCampanhas = 0; quantCampanhas < chavesCampanhas.size(); quantCampanhas++)
                {
                    ChaveCampanha chaveCampanha = (ChaveCampanha)chavesCampanhas.get(quantCampanhas);
                    // Keys are matched by their toString text, not by equals, both here and
                    // against the used campaigns below.
                    if(chaveCampanha.toString().equals(chaveCupom.toString()))
                    {
                        achou = true;
                        break;
                    }
                }
                //fazendo apagar tambem o cupom de campanha utilizado
                if(cmos.getCampanhasUtilizadas() != null)
                {
                    ObjetoCampanha objetoCampanha = null;
                    ChaveCampanha chaveCampanhasUtilizadas = null;
                    
                    // For every coupon, whether it matched or not, the first used campaign with
                    // the same code and type is removed. This inner loop stops after one removal.
                    for (int quantCampUtilizadas = 0; quantCampUtilizadas < cmos.getCampanhasUtilizadas().size(); quantCampUtilizadas++) 
                    {
                        objetoCampanha = (ObjetoCampanha)cmos.getCampanhasUtilizadas().get(quantCampUtilizadas);
                        chaveCampanhasUtilizadas = new  ChaveCampanha(objetoCampanha.getCodigoCampanha(), objetoCampanha.getTipoCampanha());
                        if(chaveCupom.toString().equals(chaveCampanhasUtilizadas.toString()))
                        {
                            cmos.getCampanhasUtilizadas().remove(quantCampUtilizadas);    
                            break;
                        }
                    }
                }
                if(achou)
                {
                    cmos.getCuponsCampanhas().remove(quantCupons);
                }
                else
                {
                    quantCupons++;
                }
            }
        }      
        // An emptied coupon list is replaced by null, the same state atualizaCmos treats as having
        // no coupons. A failure of the setter is only logged.
        if(cmos.getCuponsCampanhas() != null && cmos.getCuponsCampanhas().isEmpty())
        {
            try 
            {
                cmos.setCuponsCampanhas(null);
            } 
            catch (ExcecaoNaoLocal e) 
            {
                CSIDebug.println("MicProcessaUsoCupomCampanha :: limpaCampanhasCMOS :: " + e);
            }
        }
    	if(cmos.getDadosClienteCrediario() != null)
    	{
    		cmos.getDadosClienteCrediario().setCampanhas(null);
    		cmos.getDadosClienteCrediario().setQtdeCampanhas(0);        
    	}
    	
        //removendo da cmos todas as campanhas que nao forem de tipo 12 ou 13
        cmos.setColecaoCampanhas(new Vector());
    	if(chavesCampanhasNaoExcluidas != null)
    	{
    	    //movendo das campanhas que naum irao ser apagadas para uma nova colecao para que elas serao mantidas na CMOS
    	    cmos.setColecaoCampanhas(chavesCampanhasNaoExcluidas);
    	}
    }
    
    /**
     * Looks the campaign up by its zero-handled code and type and stores it in the campanha field,
     * including null. It then checks validity against the component's movement date. Any exception
     * in the lookup or the check gives false.
     */
    protected boolean campanhaNaValidade(Componente componente, String codigoCampanha, int tipo)
    {
    	try
    	{
			ChaveCampanha chaveCupom = new ChaveCampanha(StringUtil.zerosEsquerda(codigoCampanha), tipo);
			Campanha campanha = AnalisadorCampanhas.buscaCampanha(componente,chaveCupom);
			setCampanha(campanha);
			return AnalisadorCampanhas.campanhaNaValidade(campanha,componente.getDataMovimento());
    	}
    	catch(Exception e)
    	{
            CSIDebug.println(e);
    	    return false;
    	}
    }
    
    /**
     * valorLido here is the coupon code joined with the MAC, as processa passes it, and it is
     * stored as the coupon's codMac.
     */
    protected void atualizaCmos(GerenciadorCMOS cmos,String codigoCampanha, String valorLido, Componente componente, int tipo)
    {
        CupomCampanha cupom = new CupomCampanha();
        cupom.setCodigoCampanha(codigoCampanha);
        cupom.setTipoCampanha(tipo);
        cupom.setCodMac(valorLido);
        
        // The NSU and date come from the inherited getters, so this must run after the authorizer
        // exchange in processa to carry its values.
        cupom.setNsuAutorizador(getNsuAutorizadorCampanhaCupom());
        cupom.setDataAutorizador(getDataAutorizadorCampanhaCupom());
        
        cupom.setCupomCampanha(true);
        
        // With no coupon list in CMOS, a new one-element vector is stored; otherwise the coupon is
        // appended and the same vector is set back. Failures of the setter are ignored in both
        // cases.
        if(cmos.getCuponsCampanhas() == null) 
        {
            Vector vetorObjetosCampanhas = new Vector();
            vetorObjetosCampanhas.add(cupom);
        	try 
        	{
                cmos.setCuponsCampanhas(vetorObjetosCampanhas);
            } 
        	catch (Exception e)	{}
        }
        else
        {
            Vector vector = cmos.getCuponsCampanhas();
            vector.add(cupom);
            try 
            {
                cmos.setCuponsCampanhas(vector);
            } 
			catch (Exception e)	{}
        }    
    }
    
    /**
     * Verifica se o cupom pode ser utilizado.
     * @param codigoCampanha valor do cupom lido pelo leitor de código de barras.
     * @param componente  componente onde estão os parametros de configuração.
     * @param chavesCampanhas Vetor de chaveCampanha que contém as chaves que foram lidas da colecao "cuponsCampanhas" do cmos.
     * @param tipo tipo da campanha correspondente ao cupom. 
     * @return True caso a campanha exista e seja valida sem criterio, false caso contrario.
     */
    protected boolean podeUtilizarCupom(String codigoCampanha, Componente componente, Vector chavesCampanhas, int tipo)
    {
        boolean resultado = false;
    	try
    	{
			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();            
			ChaveCampanha chaveCupom = null; 
			boolean achou = false;
			//verificando se a campanha jah esta no codigo de cliente do crediario.			
            if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCampanhas() != null)
            {
                // Removes from chavesCampanhas every key that appears among the crediario
                // campaigns, advancing the index only when nothing is removed. The filter below
                // then gets only the remaining keys.
                for(int quantChavesCampanhas = 0; quantChavesCampanhas < chavesCampanhas.size();)
                {
                	chaveCupom = (ChaveCampanha)chavesCampanhas.get(quantChavesCampanhas);
                    for(int quantCampanhas = 0; quantCampanhas < cmos.getDadosClienteCrediario().getCampanhas().size(); quantCampanhas++)
                    {
                        ChaveCampanha chaveCampanha = (ChaveCampanha)cmos.getDadosClienteCrediario().getCampanhas().get(quantCampanhas);
                        if(chaveCampanha.toString().equals(chaveCupom.toString()))
                        {
                            achou = true;
                            break;
                        }
                    }
                    if(achou)
                    {
                        chavesCampanhas.remove(quantChavesCampanhas);
                    }
                    else
                    {
                        quantChavesCampanhas++;
                    }
                }
            }
            //passando o vetor de chaves verificadas
			FiltroCupomCampanha filtro = new FiltroCupomCampanha(componente, chavesCampanhas);
			            
    		ChaveCampanha chave = new ChaveCampanha(StringUtil.zerosEsquerda(codigoCampanha), tipo);        
            Campanha campanha = AnalisadorCampanhas.buscaCampanha(componente, chave);
            // A campaign that is not found, or that fails validaCampanhaSemCriterio, leaves the
            // result false. So does any exception in the lookup, which is logged with its stack
            // trace.
            if(campanha != null && AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente)) 
            {
                resultado = filtro.podeUtilizar(campanha); 
                resultado = true;
            }
    	}
    	catch(Exception e)
    	{
    		CSIDebug.println("MicProcessaUsoCupomCampanha :: podeUtilizarCupom :: Exception :: " + e);
    		e.printStackTrace();
    	}
        return resultado;
    }
    
    /**
     * A reply with acaoPDV "2" and a non-blank motivoImpedimento shows that text until VOLTA. An
     * authorizer-offline exception shows PDV1050 and waits for ENTRA. Anything else shows ENOP04
     * until VOLTA.
     */
    protected void exibeMensagemErro(ControladorPerifericos control, Exception e) throws ExcecaoNaoLocal
    {
        if(acaoPDV != null && acaoPDV.equalsIgnoreCase("2") && motivoImpedimento != null && !motivoImpedimento.equalsIgnoreCase(""))
        {
            imprimeDisplayEsperaVolta(control, motivoImpedimento.trim());
        }
        else if(e instanceof ExcecaoAutorizadorExternoOff)
        {
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1050"),"", new String[]{"ENTRA"});
            control.leDados(new long [] {1L});            
        }
        else
        {
            imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao("ENOP04"));           
        }       
    }
    
    //ativa o leitor de códigos de barras   
    protected int habilitarScanner(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao)
    {
        MicHabilitaScanner mic = new MicHabilitaScanner();
        return mic.processa(componente, eventoTransicao, macroOperacao);    	
    }
    
    /**
     * Runs a new MicHabilitaScanner with the same arguments as habilitarScanner and returns its
     * result code.
     */
    protected int desabilitaScanner(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao)
    {		
        MicHabilitaScanner mic = new MicHabilitaScanner();
        return mic.processa(componente, eventoTransicao, macroOperacao);    
    }

	/**
	 * Splits the 29-character code by the layout below and rebuilds the MAC from the date, store,
	 * POS, coupon number and campaign with GeradorMAC. It then compares that MAC, padded to four,
	 * with the typed MAC, ignoring case. A non-numeric or too-short field throws, and processa
	 * shows PDV1045.
	 */
	protected boolean validaMAC(String textoMac,ParametrosInternacionalizacao inter, String numeroMac) throws Exception
	{
		/*
		** layout: data(6) loja(4) pdv(3) cupom(6) campanha(10)
		*/
		boolean retorno = false;	
		String dataLida = textoMac.substring(0,6);
		// The date field is read as day, month and two-digit year, two digits each, in that order.
		int dia = Integer.parseInt(dataLida.substring(0,2));
		int mes = Integer.parseInt(dataLida.substring(2,4));
		int ano = Integer.parseInt(dataLida.substring(4,6));
		Data dataMovto = new Data(dia,mes,ano);
		String codLoja = textoMac.substring(6, 10);		
		// The campaign is the last ten digits, offsets 19 to 29. For a field of 0000000789 the
		// value is 789. A ten-digit value above Integer.MAX_VALUE throws NumberFormatException.
		int codigoCampanha = Integer.parseInt(textoMac.substring(19,29));
		// The coupon number sits at offsets 13 to 19 and the POS number at 10 to 13, between the
		// store code and the campaign.
		int numCupom = Integer.parseInt(textoMac.substring(13,19));
		String numPdv = textoMac.substring(10,13);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: MAC Lido:: " + numeroMac);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: Data:: " + dataMovto);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: Numero Loja:: " + codLoja);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: Numero PDV:: " + numPdv);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: Numero CUPOM:: " + numCupom);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: Numero CAMPANHA:: " + codigoCampanha);
			
		int macNovo = GeradorMAC.geraMacCampanha(dataMovto,codLoja,numPdv,numCupom,codigoCampanha);
		CSIDebug.println("MicProcessaUsoCupomCampanha :: validaMac :: Mac Novo Gerado:: " + macNovo);	
		
		String macNovoString =  StringUtil.completeStringZERO(macNovo + "",4);		
		if(macNovoString.equalsIgnoreCase(numeroMac))
		    retorno = true;
		
		return retorno;
	}
	
	/**
	 * On a valid MAC, returns the campaign field as text, offsets 19 to 29, with its leading zeros
	 * kept; for 0000000789 it returns that same ten-character string. An invalid MAC gives null,
	 * and exceptions from validaMAC pass to the caller.
	 */
	protected String buscaValorMac(String valorLido,ParametrosInternacionalizacao inter,String numeroMAC) throws Exception
	{
	    String retorno = "";
	    boolean macValido = validaMAC(valorLido, inter, numeroMAC);
	    CSIDebug.println("MicProcessaUsoCupomCampanha :: buscaValorMAC :: O MAC foi valido? " + macValido);
	    if(macValido)
	    {
	        retorno = valorLido.substring(19,29);
	    }
	    else
	    {
	        retorno = null;
	    }
	    return retorno;
	}
	
	/**
	 * Sends the usage message through the inherited method, then throws a plain Exception when the
	 * reply set acaoPDV to "2". This lets processa treat an impediment like a send failure and
	 * show motivoImpedimento through exibeMensagemErro.
	 */
	protected void enviaMensagemCampanha(Componente componente,String mac, GerenciadorCMOS cmos) throws Exception
	{
		enviaMensagemCampanhaCupom(componente, mac, cmos,COD_USO_CUPOM_CAMPANHA);
		if(acaoPDV != null && acaoPDV.equalsIgnoreCase("2"))
		{
			throw new Exception();
		}
	}

	/**
	 * Shows a message split over two display lines at 40 characters and repeats the display until
	 * VOLTA is read. For a 55-character message, the first line gets characters 0 to 39 and the
	 * second the remaining 15. Any exception ends the wait silently.
	 */
	protected void imprimeDisplayEsperaVolta(ControladorPerifericos control,String mensagem)
	{
        try
        {
            String parte1 = "";
            String parte2 = "";
            //adequando o tamanho da mensagem
            if(mensagem.length() > 40)
            {
                parte1 = mensagem.substring(0,40);
                parte2 = mensagem.substring(40);
            }
            else
            {
                parte1 = mensagem;
            }
            control.limpaDisplay("Ambos");
            while(true)
            {
                control.imprimeDisplayOperador(parte1,"", null, 0, 0);
                control.imprimeDisplayOperador(parte2, "",new String[] {"VOLTA"},1,0);
                // Only reads from 1L here, and any non-keyboard event or other key redraws the
                // message and waits again.
                EventoDispositivoEntrada evGenerico = (EventoDispositivoEntrada)control.leDados(new long[] {1L});
                if(evGenerico instanceof EventoTeclado)
                {
                    EventoTeclado evTemp = (EventoTeclado)evGenerico;
                    if (evTemp.getTeclaFinalizadora().equals("VOLTA")){
                        break;
                    }                        
                }
            }
        }
        catch(Exception e)
        {}  	    
	}
	
	/**
	 * Returns the campaign stored by the last campanhaNaValidade call.
	 */
	public Campanha getCampanha()
	{
		return campanha;
	}
	
	/**
	 * Used by campanhaNaValidade to keep the campaign it looked up, which may be null.
	 */
	public void setCampanha(Campanha campanha)
	{
		this.campanha = campanha;
	}
}
