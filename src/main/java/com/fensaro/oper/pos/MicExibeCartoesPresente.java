/*
 * Adds gift cards to the current sale and lists them, switching on the option stored in the CMOS.
 * For any option but 3, the card number in the CMOS is shortened and checked against a table of
 * supplied cards kept in the CMOS. It is then added to the CMOS payment set with the next sequence
 * number, and the cards are shown newest first on the 'cartoesPresente' screen; an empty card
 * number loads that table from the card file instead. Option 3 pages through every line of the
 * card file, twenty per screen. processa sets comp, which the screen methods read, so it must run
 * before them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class MicExibeCartoesPresente extends MicroOperacao 
{
	private ArrayList listaCartoes = new ArrayList();
	private Componente comp;
	
    /**
     * CMOS option value that selects the paged query of all cards in the file instead of adding a
     * card.
     */
    final private int CONSULTA_CART_PRESENTE 			  =3;

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parm) throws ExcecaoNaoLocal 
	{
		// This local list shadows the field of the same name and is the one passed to the screen.
		ArrayList listaCartoes = new ArrayList();
		
		// Kept so the screen methods, which take no component argument, can reach the PDV and its
		// peripherals.
		this.comp = componente;
		GerenciadorCMOS cmos  = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		int retorno = 0;
		CSIDebug.println("MicExibeCartoesPresente::processa --> opcao -> "+cmos.getOpcao());
		//Nao eh pra consultar cartao supridos, monta a lista 
		if(cmos.getOpcao() != CONSULTA_CART_PRESENTE)
		{
			//pega o cartao armazenado na cmos e monta a lista de cartoes 
			String cartaoPre = cmos.getNumeroCartaoConveniado();
			cartaoPre = cartaoPre.trim();
			CSIDebug.println("MicExibeCartoesPresente::cartaoPre = "+cartaoPre);
			CSIDebug.println("MicExibeCartoesPresente::cartaoPre tamanho = "+cartaoPre.length());
			// Numero completo: usa apenas as posicoes 9 a 22
			if (cartaoPre.length() >= 25)
			{
				// A number of 25 or more characters keeps only characters 9 to 22, a 14-character
				// slice; shorter numbers are used as trimmed.
				cartaoPre = cartaoPre.substring(0,23);	
				cartaoPre = cartaoPre.substring(9);
			}
			CSIDebug.println("MicExibeCartoesPresente::cartaoPre truncado= "+cartaoPre);
			
			try 
			{
				//Se o cartao foi preenchido, armazena na lista de pagamentos 
				if(!cartaoPre.equals(""))
				{
					//recupera a lista de pagamentos e calcula a proxima mac
					ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
					// If the constructor rejects the number with ExcecaoNumeroDocInvalido,
					// processa returns 2 and leaves the CMOS unchanged.
					InformacoesPagamento info = new InformacoesPagamento(cartaoPre);
					// One more than the highest sequence number in the set, so getListaCartoes
					// puts the new card last and the screen shows it first.
					int nextMac = getProximaMac(conj);
					CSIDebug.println("MicExibeCartoesPresente::prox mac = "+nextMac);
					info.setMac(nextMac);
					//Pega os cartoes ja armazenados na cmos, nao podem ser repitidos
					if(cmos.getHashRespostasCTFCanc() != null && !cmos.getHashRespostasCTFCanc().isEmpty())
					{
						// In this class the supplied-card table is filled only by the empty-card
						// branch below. The duplicate check therefore has effect only after an
						// earlier call with an empty card number has loaded the file.
						Hashtable cartoesSupridos = cmos.getHashRespostasCTFCanc();
						if(cartoesSupridos.containsKey(cartaoPre))
						{
							throw new ExcecaoObjetoJaExistente();
						}
					}
					conj.inclui(info);
	
					// Written back so the CMOS holds the new card for the steps that follow.
					cmos.setInformacoesPagamento(conj);
				}
				else
				{
					// With no card number nothing is added to the payments; the card file is
					// loaded into the CMOS as the table of already supplied cards.
					Hashtable cartoes = this.getCartoesSupridos();
					cmos.setHashRespostasCTFCanc(cartoes);
					CSIDebug.println("MicExibeCartoesPresente::armazenando na cmos os cartões já supridos");
				}
			} 
			catch (ExcecaoNumeroDocInvalido e) 
			{
				CSIDebug.println(e);
				return 2;
			}
			//se o cartão ja ta na lista de supridos exibe mensagem, usuario deve preencher outro cartao
			catch (ExcecaoObjetoJaExistente e) 
			{
				CSIDebug.println(e);
				// A duplicate shows PDV901, waits for the operator and returns 0 with the payments
				// unchanged, so another card can be entered.
				control.esperaVolta(MensagensPDV.getDescricao("PDV901"),"","");
				return 0;
			}
			
			CSIDebug.println("MicExibeCartoesPresente::vai pegar a lista de cartões");
			listaCartoes = getListaCartoes(cmos);
	
			CSIDebug.println("MicExibeCartoesPresente::lista size = "+listaCartoes.size());
			// Inicializa os campos CARTAO_PRE_ com brancos
			try 
			{
				//Inicializa a tela
				for(int i =1;i<=20;i++)
				{
					// All twenty slots are blanked first, so no card from a longer earlier list
					// stays on screen.
					this.atualizaCampoTela("CARTAO_PRE_"+i, "", ((PDV) componente).getDicionario()
							.getConjuntoCampos());
				}
				atualizaFrameHistorico(listaCartoes,componente,cmos);
			}
			catch (ExcecaoCampoNaoEncontrado e) 
			{
				CSIDebug.println(e);
				return 2;
			}
			retorno = exibeTelaCartoesPresente();
		}
		else
		{
			// Query mode reads the whole card file; an empty or missing file shows PDV900 and
			// returns 2.
			listaCartoes = getListaTodosCartoes();
			//Se contem elementos, exibe a lista
			if(listaCartoes!= null && listaCartoes.size() >0)
			{
				retorno = exibeTelaConsultaCartoesPresente(listaCartoes);
			}
			else
			{
				control.esperaVolta(MensagensPDV.getDescricao("PDV900"),"","");
				retorno = 2;
			}
		}
		return retorno;
	}
	
	/*Retorna lista de cartoes armazenados dentro do arquivo de cartoes supridos*/
	private Hashtable getCartoesSupridos()
	{
		// Keys are the trimmed non-blank lines of the file named by PATH_BANCO_CARTOES_PRE, with
		// empty strings as values, and repeated lines merge into one key. A missing file gives an
		// empty table, and a read error is logged and returns the lines read up to that point.
		File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
		FileReader fr = null;
		BufferedReader br = null;
		String linha = "";
		Hashtable cartoes = new Hashtable();
		try
		{
			if(arq.exists())
			{
				fr = new FileReader(arq);
				br = new BufferedReader(fr);
				while((linha = br.readLine()) != null )
				{
					if(!linha.trim().equals(""))
					{
						cartoes.put(linha.trim(), "");
					}
				}
				fr.close();
				br.close();
			}
		}
		catch(FileNotFoundException fnfe)
		{
			CSIDebug.println("MicExibeCartoesPresente::getCartoesArmazenados()::FileNotFoundException");
		}
		catch(IOException io)
		{
			CSIDebug.println("MicExibeCartoesPresente::getCartoesArmazenados()::IOException");
		}
		
		return cartoes;
	}
	
	//pegando a proxima mac
	  private int getProximaMac(ConjuntoInformacoesPagamento conj)
	  {
	    // Starts at 0, so an empty set, or one whose numbers are all zero or below, yields 1;
	    // sequence numbers 2, 5 and 3 yield 6.
	    int nextMac = 0;     
	    
	    Enumeration enu = conj.elementos();
	    while(enu.hasMoreElements())
	    {
	      InformacoesPagamento info = (InformacoesPagamento) enu.nextElement();

	      if(nextMac < info.getMac()){
	        nextMac = info.getMac();
	      }
	    }   
	    
	    nextMac ++;
	    
	    return (nextMac);
	  }
	
	//recupera a lista dos cartoes da tela
    private ArrayList getListaCartoes(GerenciadorCMOS cmos)
    {
		// A TreeMap orders card numbers by ascending sequence number; when two payments share a
		// number, the one enumerated later replaces the earlier.
		ArrayList lista = new ArrayList();
		//conjunto de macs
		SortedMap conjMacsCartoes = new TreeMap();
		//conjunto de cartoes 
		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
		
		Enumeration enu = conj.elementos();
	    while(enu.hasMoreElements())
	    {
	      InformacoesPagamento item = (InformacoesPagamento) enu.nextElement();
	      
	      conjMacsCartoes.put(new Integer(item.getMac()), item.getNumeroDoc());
	      }
		
	    String cartao = "";
	    
		Iterator iter = conjMacsCartoes.keySet().iterator();
		while(iter.hasNext())
		{
			Integer mac = (Integer)iter.next();
			cartao = (String)conjMacsCartoes.get(mac);
			lista.add(cartao);
		}
		
		return lista;
    }
    
    //recuperando toda a lista de cartoes armazenadas na base "PATH_BANCO_CARTOES_PRE"
    private ArrayList getListaTodosCartoes()
    {
    	// Returns each line of the card file in file order, blank lines included, with CR LF
    	// appended; a missing file gives an empty list. DataInputStream.readLine turns each byte
    	// into a character with no charset.
    	ArrayList lista = new ArrayList();
    File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
    FileInputStream fOutPs = null;
    DataInputStream dataOutPs = null;
    String conteudo = "";
    String linha = "";
    String cartao = "";
    
    try
    {
    	if(arq.exists())
    	{
    		fOutPs = new FileInputStream(arq);
    		dataOutPs = new DataInputStream(fOutPs);

    		while(( linha = dataOutPs.readLine()) != null)
    		{
    			lista.add(linha+"\r\n");
    		}
    		dataOutPs.close();
    	}
    		CSIDebug.println("MicInsereCartaoPresente::Fechando o último fluxo!");
    	}
    catch(FileNotFoundException fnf)
    {
		CSIDebug.println(fnf);
		// On a read error the streams are closed with any closing error ignored, and the lines
		// read so far are still returned.
		try
		{
			fOutPs.close();
			dataOutPs.close();
		}
		catch (Exception e) 
		{
			
		}
    }
    catch(IOException ioe){
		CSIDebug.println(ioe);
		try
		{
			fOutPs.close();
			dataOutPs.close();
		}
		catch (Exception e) 
		{
			
		}
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
    	return lista;
    }
    
	  private void atualizaCampoTela(String nomeCampo,String descCampo,ConjuntoCampo conjCampo)
	    throws ExcecaoCampoNaoEncontrado
	  {  
	    String strCampo = descCampo;
	    CampoCompleto cc = null;
	      // Sets the value and always makes the field visible; the declared
	      // ExcecaoCampoNaoEncontrado goes to the caller, which in processa returns 2.
	      cc = (CampoCompleto)conjCampo.getCampo(nomeCampo);
	      cc.setValorAtual(strCampo);
	      cc.setVisivel(true);
	    cc = null;
	    strCampo = null;
	  } 
	  
	  private int exibeTelaCartoesPresente()
	  {
	  	PDV pdv = null;
		try 
		{
			pdv = (PDV) comp;
			ControladorPerifericos control = comp.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
			Dicionario dic = pdv.getDicionario();
			GerenciadorFramesCSI frames = pdv.getGerenciadorFrames();

			pdv.getGerenciadorFrames().exibeTela("cartoesPresente",
					dic);
			// Records this screen and the fields it uses as the last screen in the CMOS.
			cmos.setUltimaTela("cartoesPresente", frames.getCodigoCamposUsados(), dic.getConjuntoCampos());
			//A opcao ja processou tudo, nao pedi o confirma
			if(cmos.getOpcao() != CONSULTA_CART_PRESENTE)
			{
				// processa calls this only when the option is not 3, so from there it returns 0
				// here without waiting for a key; the key handling below runs only if the option
				// reads 3 at this point.
				return 0;
			}
			else
			{
				control.limpaDisplay("Operador");
				control
						.imprimeDisplayOperador(MensagensPDV
								.getDescricao("PDV886"), "", 0,0,0,0);
			}
			// Two input events are read and only the second is checked: VOLTA returns 2, and
			// ENTRA, any other key or a non-keyboard event all end in 0.
			EventoDispositivoEntrada evento = control.leDados(new long[] { 1 });
		    evento = control.leDados(new long[] { 1 });
		    if (evento instanceof EventoTeclado)
		    {
		    	EventoTeclado ev = (EventoTeclado) evento;

		        if (ev.getTeclaFinalizadora().equals("VOLTA")) 
		        { 
		        	return 2;
		        }
		        else if (ev.getTeclaFinalizadora().equals("ENTRA"))
		        {
	        		return 0;
		        }
		    }   
		} catch (ExcecaoNaoLocal e) 
		{
            // A peripheral failure becomes an error transaction handed to trataExcecaoMic with
            // code ERRO3, and the method returns 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",e,pdv.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());    
                    	pdv.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		}
		catch(Exception e)
		{
			 CSIDebug.println("MicExibeCartoesPresente::exibeTelaCartoesPresente:: Erro ao tentar exibir a " +
			 		"tela! ");
			 CSIDebug.println(e);
			 return 2;
		}
		return 0;
	  }
	  
	  /*Atualiza a lista de cartões na tela*/
	  private void atualizaFrameHistorico(List listaCartoes, Componente componente,
			  GerenciadorCMOS cmos) 
			  throws ExcecaoCampoNaoEncontrado 
			  {

		  	Dicionario dic = ((PDV) componente).getDicionario();
		  	String cartao = "";

		  	int cont = 1;
		  	CSIDebug.println("MicExibeCartoesPresente::atualizaFrameHistorico::listaCartoes.size()->"+listaCartoes.size());
		  	// Walks from the end so the card with the highest sequence number, the latest added,
		  	// fills CARTAO_PRE_1. At most twenty are shown, so with 25 cards the slots hold
		  	// indices 24 down to 5 and the five oldest are left off.
		  	for (int i = listaCartoes.size() - 1; i >= 0; i--) 
		  	{
		  		cartao = (String) listaCartoes.get(i);

		  		atualizaCampoTela("CARTAO_PRE_"+cont, cartao, dic.getConjuntoCampos());
		  		cont++;
		  		if (cont > 20)
		  		{
		  			break;
		  		}
		  	}
	
	}
	  
	  
	private int exibeTelaConsultaCartoesPresente(ArrayList cartoes) 
	{

		PDV pdv = null;
		try 
		{
			pdv = (PDV) comp;
			ControladorPerifericos control = comp.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
			Dicionario dic = pdv.getDicionario();
			GerenciadorFramesCSI frames = pdv.getGerenciadorFrames();
			int posicaoAtual = 0;
			int qtdMaxOpcoesTela = 20;

			while(true)
			{
				//Limpando a tela
	    		for (int i = 1; i <= qtdMaxOpcoesTela; i++) 
	    		{
	    			this.atualizaCampoTela("CARTAO_PRE_" + i, "", dic.getConjuntoCampos());
	    		}
	    		//Exibindo as informações
	    		for(int i = posicaoAtual, cont = 1; i < cartoes.size() && cont  <= qtdMaxOpcoesTela; i++, cont++)
	    		{
	    			String numCartao = (String)cartoes.get(i);
	    			this.atualizaCampoTela("CARTAO_PRE_" + cont, numCartao, dic.getConjuntoCampos());
	    		}

	    		// Advanced right after a page is filled, so during key handling posicaoAtual
	    		// already points at the start of the next page.
	    		posicaoAtual += qtdMaxOpcoesTela;
	    		pdv.getGerenciadorFrames().exibeTela("cartoesPresente", dic);
	    		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV886"), "", new String[] {"ENTRA","VOLTA","PAGE_DOWN","X","LIMPA"});
	    		// The loop ends only on VOLTA (2), ENTRA (0) or an exception (2); every other key
	    		// redraws.
	    		EventoDispositivoEntrada evento = control.leDados(new long[] { 1 });
	    		
	    		CSIDebug.println("MicExibeCartoesPresentes::Posicao atual de busca - "+posicaoAtual);
	    		if (evento instanceof EventoTeclado) 
	    		{
	    			EventoTeclado ev = (EventoTeclado) evento;
	
	    			CSIDebug.println("MicExibeCartoesPresentes::Tecla digitada - "+ev.getTeclaFinalizadora());
	    			if (ev.getTeclaFinalizadora().equals("VOLTA")) 
	    			{
	    				return 2;
	    			} else if (ev.getTeclaFinalizadora().equals("ENTRA")) 
	    			{
	    				return 0;
	    			}
	    			else if(ev.getTeclaFinalizadora().equalsIgnoreCase("PAGE_DOWN") ||
	    					ev.getTeclaFinalizadora().equalsIgnoreCase("LIMPA") )
	    			{
	    				// Subtracting forty undoes the advance above and steps back one page,
	    				// never below 0. With 45 cards, after the first page posicaoAtual is 20,
	    				// so this gives 0 and the first page is drawn again.
	    				posicaoAtual -= (qtdMaxOpcoesTela * 2);
	    				if(posicaoAtual < 0)
	    				{
	    					posicaoAtual = 0;
	    				}
	    			}
	    			else if(ev.getTeclaFinalizadora().equals("X"))
	    			{
	    				// X, like any unmatched key, moves on one page. Once the position passes
	    				// the end it becomes the start of the last page, (size / 20) * 20. With 45
	    				// cards, pages start at 0, 20 and 40; posicaoAtual then reaches 60, which
	    				// is past 45, becomes 40, and the last page repeats.
	    				if(posicaoAtual > cartoes.size())
	    				{
	    					posicaoAtual = (cartoes.size() / qtdMaxOpcoesTela) * qtdMaxOpcoesTela;
	    				}
	    			}
	    		}
	    		
    			CSIDebug.println("MicExibeCartoesPresentes::Nova posicao de busca - "+posicaoAtual);
     			
			}
		} 
		catch (ExcecaoNaoLocal e) 
		{
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",e,pdv.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());    
                    	pdv.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		}
		catch(Exception e)
		{
			 CSIDebug.println("MicExibeCartoesPresente::exibeTelaCartoesPresente:: Erro ao tentar exibir a " +
			 		"tela! ");
			 CSIDebug.println(e);
			 return 2;
		}
		
	}

	  
}
