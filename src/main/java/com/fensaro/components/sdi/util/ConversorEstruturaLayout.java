/*
 * Converts stored SDI layouts by swapping each CampoTexto field for a CampoTextoAux and each
 * CampoTextoAux for a CampoTexto, in the header, in every detail of every detail set and in the
 * footer, keeping each field at its index. main picks a direction from args[0]: 0 runs the
 * outbound pass, which reads every layout from the layout register, converts it and stores the
 * converted layouts as one queue in the communication bank; 1 runs the return pass, which reads
 * that queue back, converts each layout again and includes it in the layout register. Because the
 * swap flips both types, a layout taken out and brought back ends with its original field types.
 * Both passes share only the concentrator held by the instance, and their catch blocks log through
 * CSIDebug and carry on instead of rethrowing.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTextoAux;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Holds one concentrator, set at construction, through which both passes reach the communication
 * bank and the pending-messages register; the layout register and the layout bank are reached
 * separately through the static FabricaDALEP.
 */
public class ConversorEstruturaLayout
{
  
  /**
   * Atributo que referencia o Concentrador de Cadastros
   */
  private ConcentradorCadastrosP2K concCadastro;
    
  /**
   * Construtor. 
   * Guarda o concentrador de cadastros.
   * @param concCadastrosP2k
   */
  public ConversorEstruturaLayout(ConcentradorCadastrosP2K concCadastrosP2k)
  {
    // Stored as given, with no null check; main is the only caller shown and passes a freshly
    // built concentrator.
    this.concCadastro = concCadastrosP2k;        
  }

  /**
   * Método para buscar os layouts do banco de layouts e modificar seus campos.
   * Neste método, os campos do tipo CampoTexto e CampoTextoAux são trocados
   * entre si no cabecalho, rodapé e nos detalhes, e os layouts resultantes
   * são gravados em uma fila no banco de comunicação.
   */
  private Collection buscaLayoutsIda()
  {
    LayoutSDI newLayout = null;
    LayoutSDI layout = null;
    FilaObjetosEnviadosComponentes fila = null;
    // Stays null when the search below throws, which makes the method skip all the work inside the
    // if and return null.
    Collection colecaoLayouts = null;
    
    CSIDebug.println("*********************************************");
    CSIDebug.println("INICIO DA EXECUCAO DO METODO BUSCALAYOUTSIDA   ");			
	CSIDebug.println("*********************************************");			  
	CSIDebug.println("\t==> Abrindo o Banco de Layouts para buscar os layouts existentes...");
    //Coleção que irá avaliar cada layout
    try {     	    	
      // Reads every layout from the layout register; either exception is only logged, leaving
      // colecaoLayouts null.
      colecaoLayouts = FabricaDALEP.getCadastroLayoutSDI().busca();
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println(e);
    } catch (ExcecaoErroCAD e) {
      CSIDebug.println(e);
    }  
    
    /**
     * Varre os layouts obtidos no Banco de layouts
     */
    if (colecaoLayouts != null && !(colecaoLayouts.isEmpty()))
    {       
      // The transaction is opened before any queue work so that the inclusion and commit further
      // down run inside it; if opening fails the error is logged and the loop still runs.
      try {
          this.getConcCadastro().getCadastroBancoComunicacao().beginTransaction(7);
          CSIDebug.println("\t==> Banco de Comunicacao aberto com sucesso ...");
      } catch(ExcecaoCAD e) {
           CSIDebug.println(e);
      }
    //Fila que irá receber cada layout 
    try {         
    	// Every converted layout goes into this one queue named fila01, which is stored afterwards
    	// as a single object.
    	fila = new FilaObjetosEnviadosComponentes("fila01");
    } catch (ExcecaoDadoInvalido e){
    	CSIDebug.println(e);
    }	

    Iterator iterator = colecaoLayouts.iterator();
    
    //Looping que irá varrer todos os layouts do banco de layouts
    while(iterator.hasNext())
    {
      // The collection is taken to hold only LayoutSDI objects; any other type would throw
      // ClassCastException here.
      layout = (LayoutSDI)iterator.next();
      
      //Método que ira varrer cada layout
      newLayout = modificaEstruturaLayouts(layout);            
           
      //Insere o layout modificado na fila      
      CSIDebug.println("            ==> Inserindo layout na fila...");
      /*
      * O layout de TransacaoVendasEntrada não é inserido na fila.
      */
      if(!newLayout.getNome().equalsIgnoreCase("transacaoVendaEntrada"))
      {	
	      // The name test ignores case, so transacaoVendaEntrada, TRANSACAOVENDAENTRADA and
	      // similar spellings are all kept out of the queue; such a layout is still converted,
	      // because conversion runs before the test.
	      fila.insert(newLayout);      
	      CSIDebug.println("            ==> Insercao na fila realizada com sucesso. Elementos--> " + 
	      				    fila.getSize());
      }
      else
      {
      	// Only logs; the excluded layout is simply left out of the queue.
      	CSIDebug.println(" ACHEI O LAYOUT DE TRANSACAO DE VENDAS DE ENTRADAS......");
      }       
    }//fim do looping para varrer os layouts... while(iterator.hasNex...
    
    // The queue is stored and committed only after every layout was added, so one commit covers
    // the whole batch; any of the three register exceptions rolls the whole batch back, and a
    // failing rollback is itself only logged.
    try {		    
			//inclui a fila no banco de Comunicacao
			this.getConcCadastro().getCadastroMsgPendentesComponentes().inclui(fila);
			this.getConcCadastro().getCadastroBancoComunicacao().commitTransaction();
			
		 } catch (ExcecaoCAD e) {
			CSIDebug.println(e);
			
			try {
				this.getConcCadastro().getCadastroBancoComunicacao().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
				CSIDebug.println(ex);
			} catch (ExcecaoCADFatal ex) {
				CSIDebug.println(ex);
			}
		 } catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
			
			try {
				this.getConcCadastro().getCadastroBancoComunicacao().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
				CSIDebug.println(ex);
			} catch (ExcecaoCADFatal ex) {
			CSIDebug.println(ex);
			}
		 } catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			
			try {
				this.getConcCadastro().getCadastroBancoComunicacao().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
				CSIDebug.println(ex);
			} catch (ExcecaoCADFatal ex) {
				CSIDebug.println(ex);
			}	
		 }		
    }//fim if (!(colecaoLayouts.isEmpty())
    
    CSIDebug.println("*********************************************");   
    CSIDebug.println("   FIM DA EXECUCAO DO METODO BUSCALAYOUTSIDA   ");   
    CSIDebug.println("*********************************************");                                        
    // Returns the layouts read at the start; each element is the same object that was passed to
    // modificaEstruturaLayouts, which returns its argument rather than a new layout.
    return colecaoLayouts;
  }

  /**
   * Método para recuperar os layouts da fila do banco intermediário,
   * modificar seus campos e incluí-los no banco de layouts.
   */
  private Collection buscaLayoutsVolta()
  {
    // Works in two phases: one short transaction on the communication bank that fetches the stored
    // queue, then one layout-bank transaction per queued layout.
    LayoutSDI newLayout = null;
    LayoutSDI layout = null;
    FilaObjetosEnviadosComponentes fila = null;
    Collection colecaoLayouts = null;
    CSIDebug.println("*********************************************");   
    CSIDebug.println("INICIO DA EXECUCAO DO METODO BUSCALAYOUTSVOLTA   ");   
    CSIDebug.println("*********************************************");   
    CSIDebug.println("\t==> Abrindo o Banco Intermediario para buscar os layouts existentes...");
    
    //Controle de acesso à transação 
    try {
    	//Inicia uma transação no banco de comunicação
      this.getConcCadastro().getCadastroBancoComunicacao().beginTransaction(6);
      CSIDebug.println("\t==> Banco Intermediario aberto com sucesso ...");      
      
      CSIDebug.println("\t==> Recuperando todos os layouts do Banco Intermediario ...");
      //Obtem todos os layouts persistentes
      colecaoLayouts = this.getConcCadastro().getCadastroMsgPendentesComponentes().busca();
                     
      //como todos os layout estão na fila, esta recebe a Collection
       fila = (FilaObjetosEnviadosComponentes) colecaoLayouts.iterator().next();
      // Only the first stored object is taken as the queue, matching the single queue the outbound
      // pass stores per run; any further stored objects are not read here.
      CSIDebug.println("\t==> Fila com Layouts recuperada com sucesso ...");      
      
      // The transaction is committed right after reading, and the queue object stays in memory for
      // the loop below. Any exception, an empty result included, skips this commit and leaves fila
      // null.
      this.getConcCadastro().getCadastroBancoComunicacao().commitTransaction();
    } catch (Exception e){
      CSIDebug.println(e);
    }

    //Obtem todos os elementos da fila.
    CSIDebug.println("    ==> Buscando os elementos da fila --> " + fila.getSize());
    
    // elements() is called afresh on each pass, so each pass reads what the queue yields first at
    // that moment; progress relies on the fila.remove() call below.
    while (fila.elements().hasMoreElements())
    {      
      // The cast takes every queued element to be a LayoutSDI, which is what the outbound pass
      // puts there.
      layout = (LayoutSDI) fila.elements().nextElement();
      
      //Método que ira varrer cada layout
      newLayout = modificaEstruturaLayouts(layout); 
      
      //Insere o layout modificado no CadastroLayout
        CSIDebug.println("            ==> Inserindo layout no Banco...");
        try {  
          // Each layout gets its own transaction on the layout bank, so one failing layout rolls
          // back only its own include.
          FabricaDALEP.getBancoEP().beginTransaction(7);
          CSIDebug.println("            ==> Insercao no Banco de Layouts realizada com sucesso. ");
          FabricaDALEP.getCadastroLayoutSDI().inclui(newLayout);
          // The queue entry is removed only after inclui succeeds, so a layout whose include
          // throws stays in the queue.
          fila.remove(); //após a inclusão, remove da fila de enviadas.
          FabricaDALEP.getBancoEP().commitTransaction();
        } catch (ExcecaoCAD e) {
          // Every failure path below rolls back and swallows any rollback error without logging
          // it.
          CSIDebug.println(e);
          try {
            FabricaDALEP.getBancoEP().rollbackTransaction();
          } catch (Exception ex) {}  
        } catch (ExcecaoObjetoJaExistente e) {
          CSIDebug.println(e);
          try {
            FabricaDALEP.getBancoEP().rollbackTransaction();
          } catch (Exception ex) {}          
        } catch (ExcecaoErroCAD e) {
          CSIDebug.println(e);
          try {
            FabricaDALEP.getBancoEP().rollbackTransaction();
          } catch (Exception ex) {}  
        } catch (ExcecaoObjetoInexistente e) {
          CSIDebug.println(e);
          try {
            FabricaDALEP.getBancoEP().rollbackTransaction();
          } catch (Exception ex) {}  
        } 
    }//fim While (fila.elements().hasMoreElements())
    
    CSIDebug.println("*********************************************");   
    CSIDebug.println("   FIM DA EXECUCAO DO METODO BUSCALAYOUTSVOLTA   "); 
    CSIDebug.println("*********************************************");       
    // Returns what the pending-messages register returned, a collection of stored queues and not
    // the converted layouts; it is null when that search failed.
    return colecaoLayouts;
  }
  
	/**
	 * @return Retorna o campo concCadastro.
	 */
	public ConcentradorCadastrosP2K getConcCadastro() {
		return concCadastro;
	}
  
  
  
  public static void main(String[] args)
  {
    CSIDebug.println("==> Inicio da modificação da estrutura dos layouts do banco.");

    // args[0] selects the pass: 0 for outbound, 1 for return, and any other number runs neither; a
    // missing argument throws ArrayIndexOutOfBoundsException and a non-numeric one throws
    // NumberFormatException before anything is set up.
    int tipoBusca = Integer.parseInt(args[0]);
    
    CSIDebug.println(" Inicializando os cadastros...");
    
    ConversorEstruturaLayout conversor = new ConversorEstruturaLayout(new ConcentradorCadastrosP2K());
    
    // Return values are discarded; the calls serve the register setup announced by the log line
    // above, and an ExcecaoCADFatal is logged while execution still continues into the chosen
    // pass.
    try {
      conversor.getConcCadastro().getCadastroBancoLayoutSDI();
      conversor.getConcCadastro().getCadastroBancoComunicacao();
      conversor.getConcCadastro().getCadastroLayoutSDI();  
      conversor.getConcCadastro().getCadastroMsgPendentesComponentes();
    } catch (ExcecaoCADFatal e) {
      CSIDebug.println(e);
    }  
    
    //Método para varrer os layouts.       
    if (tipoBusca == 0)
    {      
      // Both branches ignore the collection the pass returns.
      conversor.buscaLayoutsIda();
    } else if (tipoBusca == 1){
      conversor.buscaLayoutsVolta();
    }
    
    CSIDebug.println("<== Fim da modificação da estrutura dos layouts do banco.");    
    // Ends the JVM with status 0 whatever happened in the pass, since failures inside it are
    // caught and logged.
    System.exit(0);//finaliza o método main.    
  }

  /**
   * Método para Alterar a estrutura dos layouts.
   * @return LayoutSDI
   * @param layout
   * 
   * Nesse método, troca-se o tipo de um campo, onde os atributos do campo são
   * copiados do campo antigo e inseridos no novo campo.
   * 
   * Após a atualização do campo, este é inserido na mesma posição do campo antigo, 
   * assim, a estrutura do layout não é modificada.
   */
  private LayoutSDI modificaEstruturaLayouts(LayoutSDI layout)
  {
  	//Atualiza cada campo do layout   	
  	
  	CSIDebug.println("**********************************************************");  	
  	CSIDebug.println("INICIO DA EXECUCAO DO METODO MODIFICAESTRUTURALAYOUTS");
  	CSIDebug.println("**********************************************************");
  	
  	// newLayout is the very object passed in, so every removeCampo and insereCampo below changes
  	// the caller's layout, and arrays read from layout and edits made through newLayout address
  	// the same layout.
  	LayoutSDI newLayout = layout;
  	CabecalhoSDI cabecalho = null;
  	RodapeSDI rodape = null;
    // A null layout throws NullPointerException here; only the header and footer have null guards.
    String nomeLayout = layout.getNome();

	CSIDebug.println("-------------------------------------------------------------------------------------");
	CSIDebug.println("    ==> Nome do layout: " + nomeLayout);
    CSIDebug.println("-------------------------------------------------------------------------------------");
  	
  	CSIDebug.println("-------------------------------------------------------------------------------------");
  	CSIDebug.println("        ==> Varrendo o cabecalho do layout...");
  	CSIDebug.println("-------------------------------------------------------------------------------------");  	

    cabecalho = layout.getCabecalho();
    
    // A missing header is skipped; a present one must return a non-null field array.
    if(cabecalho != null)
    {
    	CSIDebug.println("        ==> Cabecalho do layout nao eh nulo ...");
    	
	    CampoArquivo[] campoCabecalho = cabecalho.getListaCampo();
	
	    // Example: a header with fields [CampoTexto, some other CampoArquivo, CampoTextoAux]
	    // leaves as [CampoTextoAux, unchanged, CampoTexto]; running the method again gives back
	    // [CampoTexto, unchanged, CampoTextoAux].
	    for(int i=0; i<campoCabecalho.length; i++)
	    {
	      CampoArquivo campo = campoCabecalho[i];
	      
	      // Only CampoTexto and CampoTextoAux are touched; any other field type keeps its place
	      // and its object.
	      if(campo instanceof CampoTexto)
	      {
	      	//insere os dados
	      	CampoTexto campoTexto = (CampoTexto) campo;
	      	
	      	//cria um campo auxiliar
	      	CampoTextoAux campoTextoAux = new CampoTextoAux();      	
	      	
		    // Header fields copy seven attributes, alinhamento included but valorDefault and
		    // valorElemNeutro not, so those two keep what a new field starts with. If a setter
		    // throws ExcecaoDadoInvalido, the setters after it are skipped, yet the partly filled
		    // field still replaces the old one.
		    try {
			  ((CampoClasse)campoTextoAux).setAcao(((CampoClasse)campoTexto).getAcao());
			  ((CampoArquivo)campoTextoAux).setAlinhamento(((CampoArquivo)campoTexto).getAlinhamento());
			  ((CampoClasse)campoTextoAux).setCampoProcessamento(((CampoClasse)campoTexto).getCampoProcessamento());
			  ((CampoClasse)campoTextoAux).setMascaraAtributo(((CampoClasse)campoTexto).getMascaraAtributo());
			  ((CampoArquivo)campoTextoAux).setNomeExterno(((CampoArquivo)campoTexto).getNomeExterno());
		      ((CampoArquivo)campoTextoAux).setPosicao(((CampoArquivo)campoTexto).getPosicao());
			  ((CampoClasse)campoTextoAux).setUtilizaElemNeutro(((CampoClasse)campoTexto).getUtilizaElemNeutro());
			} catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}
			
			// The old field is removed and the new one inserted at the same index i, so the field
			// order of the header is kept.
			CSIDebug.println("            ==> Mudando o cabecalho --> CampoTextoAux");			
	      	//remover o CampoTexto
	      	newLayout.getCabecalho().removeCampo(i);
	      	//insere o novo
	      	newLayout.getCabecalho().insereCampo(campoTextoAux, i);				
				      	
			// Reads the field now at i to log its class, which shows that the swap took place.
			CSIDebug.println("            ==> Cabecalho mudado  --> " + 
							 newLayout.getCabecalho().getListaCampo()[i].getClass().getName());	      	
	      }
	      else if(campo instanceof CampoTextoAux)
	      {
	      	//insere os dados
	      	CampoTextoAux campoTextoAux = (CampoTextoAux) campo;
	      	
	      	//cria um campo auxiliar
	      	CampoTexto campoTexto = new CampoTexto();
	      	
		    // Same seven attributes, copied in the opposite direction.
		    try {
			  ((CampoClasse)campoTexto).setAcao(((CampoClasse)campoTextoAux).getAcao());
			  ((CampoArquivo)campoTexto).setAlinhamento(((CampoArquivo)campoTextoAux).getAlinhamento());
			  ((CampoClasse)campoTexto).setCampoProcessamento(((CampoClasse)campoTextoAux).getCampoProcessamento());
			  ((CampoClasse)campoTexto).setMascaraAtributo(((CampoClasse)campoTextoAux).getMascaraAtributo());
			  ((CampoArquivo)campoTexto).setNomeExterno(((CampoArquivo)campoTextoAux).getNomeExterno());
		      ((CampoArquivo)campoTexto).setPosicao(((CampoArquivo)campoTextoAux).getPosicao());
			  ((CampoClasse)campoTexto).setUtilizaElemNeutro(((CampoClasse)campoTextoAux).getUtilizaElemNeutro());
			} catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}		
			
			CSIDebug.println("            ==> Mudando o cabecalho --> CampoTexto");			
		      	//remover o CampoTextoAux
		      	newLayout.getCabecalho().removeCampo(i);
		      	//insere o novo
		      	newLayout.getCabecalho().insereCampo(campoTexto, i);
				      	
			CSIDebug.println("            ==> Cabecalho mudado  --> " + 
							 newLayout.getCabecalho().getListaCampo()[i].getClass().getName());
	      }
	    }
    }
        
    //Atualiza os campos dos detalhes: conjuntos e detalhes    
    ConjuntoDetalhesSDI[] conjuntoDetalhes = layout.getConjuntoDetalhes(); 
  	
  	// getConjuntoDetalhes() has no null check, so a layout must supply an array; an empty one
  	// simply skips both loops.
  	CSIDebug.println("        ==> O layout possui " + conjuntoDetalhes.length + " Conjuntos de Layout...");
  	
    for(int i=0; i<conjuntoDetalhes.length; i++)
    {      
      	DetalheSDI[] detalhes = conjuntoDetalhes[i].getDetalhes();
      	
      	CSIDebug.println("        ==> O Conjunto de Layout " + i + " possui os seguintes " + 
      					 detalhes.length + " detalhes...");
      	
      	//Controla a atualização dos campos de cada detalhes
		for(int j=0; j<detalhes.length; j++)
		{
			// The detail name is used only for the log.
			String nomeDetalhe = detalhes[j].getNomeExterno();

			CSIDebug.println("-------------------------------------------------------------------------------------");
			CSIDebug.println("            ==> Detalhe " + j + ": " + nomeDetalhe);
        	CSIDebug.println("---------------------\t----------------------------------------------------------------");			
			
		    // Fields are walked with index k, and edits go through
		    // newLayout.getConjuntoDetalhes()[i].getDetalhes()[j] to reach this same detail.
		    CampoArquivo[] camposDetalhe = detalhes[j].getListaCampo();
		    
		    CSIDebug.println("            ==> O Detalhe " + j + "possui " + camposDetalhe.length + " campos...");
		    
		    //Atualiza o campo
		    for(int k=0; k<camposDetalhe.length; k++)
		    {
		    	CampoArquivo campo = camposDetalhe[k];
		    	
		    	if(campo instanceof CampoTexto)
	      		{
			      	CSIDebug.println("            ==> campoTexto " + k + " --> setando os campos...");
			      	//insere os dados
			      	CampoTexto campoTexto = (CampoTexto) campo;
			      	
			      	//cria um campo auxiliar
			      	CampoTextoAux campoTextoAux = new CampoTextoAux();      	
			      	
				    // Detail fields copy eight attributes: valorDefault and valorElemNeutro are
				    // included here, while alinhamento, copied for header and footer fields, is
				    // not.
				    try {
					  ((CampoClasse)campoTextoAux).setAcao(((CampoClasse)campoTexto).getAcao());
					  ((CampoClasse)campoTextoAux).setCampoProcessamento(((CampoClasse)campoTexto).getCampoProcessamento());
					  ((CampoClasse)campoTextoAux).setMascaraAtributo(((CampoClasse)campoTexto).getMascaraAtributo());
					  ((CampoArquivo)campoTextoAux).setNomeExterno(((CampoArquivo)campoTexto).getNomeExterno());
				      ((CampoArquivo)campoTextoAux).setPosicao(((CampoArquivo)campoTexto).getPosicao());
					  ((CampoClasse)campoTextoAux).setUtilizaElemNeutro(((CampoClasse)campoTexto).getUtilizaElemNeutro());
					  ((CampoClasse)campoTextoAux).setValorDefault(((CampoClasse)campoTexto).getValorDefault());
				      ((CampoClasse)campoTextoAux).setValorElemNeutro(((CampoClasse)campoTexto).getValorElemNeutro());
					} catch (ExcecaoDadoInvalido ex) {
						CSIDebug.println(ex);
					}
					
					CSIDebug.println("            ==> Mudando para CampoTextoAux");			
				      	//remover o CampoTexto
				      	newLayout.getConjuntoDetalhes()[i].getDetalhes()[j].removeCampo(k);
				      	//insere o novo
				      	newLayout.getConjuntoDetalhes()[i].getDetalhes()[j].insereCampo(campoTextoAux, k);				
						      	
					CSIDebug.println("            ==> Instancia do campoArquivo " + k + ": " + 
									 newLayout.getConjuntoDetalhes()[i].getDetalhes()[j].getListaCampo()[k].getClass().getName());				
				}
				else if(campo instanceof CampoTextoAux)
				{
					CSIDebug.println("            ==> campoTextoAux " + k + " --> setando os campos...");					
					//insere os dados
					CampoTextoAux campoTextoAux = (CampoTextoAux) campo;
			      	
					//cria um campo auxiliar
					CampoTexto campoTexto = new CampoTexto();
					
				    // Same eight attributes in the opposite direction; alinhamento is again left
				    // out.
				    try {
					  ((CampoClasse)campoTexto).setAcao(((CampoClasse)campoTextoAux).getAcao());
					  ((CampoClasse)campoTexto).setCampoProcessamento(((CampoClasse)campoTextoAux).getCampoProcessamento());
					  ((CampoClasse)campoTexto).setMascaraAtributo(((CampoClasse)campoTextoAux).getMascaraAtributo());
					  ((CampoArquivo)campoTexto).setNomeExterno(((CampoArquivo)campoTextoAux).getNomeExterno());
				      ((CampoArquivo)campoTexto).setPosicao(((CampoArquivo)campoTextoAux).getPosicao());
					  ((CampoClasse)campoTexto).setUtilizaElemNeutro(((CampoClasse)campoTextoAux).getUtilizaElemNeutro());
					  ((CampoClasse)campoTexto).setValorDefault(((CampoClasse)campoTextoAux).getValorDefault());
				      ((CampoClasse)campoTexto).setValorElemNeutro(((CampoClasse)campoTextoAux).getValorElemNeutro());
					} catch (ExcecaoDadoInvalido ex) {
						CSIDebug.println(ex);
					}
					
					CSIDebug.println("            ==> Mudando para CampoTexto");			
					      	//remover o CampoTextoAux
					      	newLayout.getConjuntoDetalhes()[i].getDetalhes()[j].removeCampo(k);
					      	//insere o novo
					      	newLayout.getConjuntoDetalhes()[i].getDetalhes()[j].insereCampo(campoTexto, k);
							      	
						CSIDebug.println("            ==> Instancia do campoArquivo " + k + ": " + 
										 newLayout.getConjuntoDetalhes()[i].getDetalhes()[j].getListaCampo()[k].getClass().getName());				
					}				
		    }
		}     	   	         
    }//Fim atualização dos conjutos detalhes
    
    
	CSIDebug.println("-------------------------------------------------------------------------------------");
	CSIDebug.println("        ==> Varrendo o rodape do layout...");
  	CSIDebug.println("-------------------------------------------------------------------------------------");    
    rodape = layout.getRodape();
    
    // As with the header, a null footer is skipped and a present one must return a non-null field
    // array.
    if(rodape != null)
    {	
    	CSIDebug.println("        ==> Rodape do layout nao eh nulo ...");
    	
	    CampoArquivo[] campoRodape = rodape.getListaCampo();
	    
	    for(int i=0; i<campoRodape.length; i++)
	    {
	      CampoArquivo campo = campoRodape[i];
	
	      if(campo instanceof CampoTexto)
	      {
	      	//insere os dados
	      	CampoTexto campoTexto = (CampoTexto) campo;
	      	
	      	//cria um campo auxiliar
	      	CampoTextoAux campoTextoAux = new CampoTextoAux();      	
	      	
		    // Same seven attributes as the header copy, alinhamento included, valorDefault and
		    // valorElemNeutro not.
		    try {
			  ((CampoClasse)campoTextoAux).setAcao(((CampoClasse)campoTexto).getAcao());
			  ((CampoArquivo)campoTextoAux).setAlinhamento(((CampoArquivo)campoTexto).getAlinhamento());
			  ((CampoClasse)campoTextoAux).setCampoProcessamento(((CampoClasse)campoTexto).getCampoProcessamento());
			  ((CampoClasse)campoTextoAux).setMascaraAtributo(((CampoClasse)campoTexto).getMascaraAtributo());
			  ((CampoArquivo)campoTextoAux).setNomeExterno(((CampoArquivo)campoTexto).getNomeExterno());
		      ((CampoArquivo)campoTextoAux).setPosicao(((CampoArquivo)campoTexto).getPosicao());
			  ((CampoClasse)campoTextoAux).setUtilizaElemNeutro(((CampoClasse)campoTexto).getUtilizaElemNeutro());
			} catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}
			
			CSIDebug.println("            ==> Mudando o rodape --> CampoTextoAux");
			
	      	//remover o CampoTexto
	      	newLayout.getRodape().removeCampo(i);
	      	//insere o novo
	      	newLayout.getRodape().insereCampo(campoTextoAux, i);
	      	
			CSIDebug.println("            ==> Rodape mudado  --> " + 
							newLayout.getRodape().getListaCampo()[i].getClass().getName());
	      }

	      // Unlike the header and detail loops, this is a separate if rather than else-if; it
	      // tests the original campo, so the field just inserted by the branch above is never
	      // re-examined.
	      if(campo instanceof CampoTextoAux)
	  	  {
		  	//insere os dados
		  	CampoTextoAux campoTextoAux = (CampoTextoAux) campo;
		  	
		  	//cria um campo auxiliar
		  	CampoTexto campoTexto = new CampoTexto();      	
	      	
		    // Same seven attributes, copied in the opposite direction.
		    try {
			  ((CampoClasse)campoTexto).setAcao(((CampoClasse)campoTextoAux).getAcao());
			  ((CampoArquivo)campoTexto).setAlinhamento(((CampoArquivo)campoTextoAux).getAlinhamento());
			  ((CampoClasse)campoTexto).setCampoProcessamento(((CampoClasse)campoTextoAux).getCampoProcessamento());
			  ((CampoClasse)campoTexto).setMascaraAtributo(((CampoClasse)campoTextoAux).getMascaraAtributo());
			  ((CampoArquivo)campoTexto).setNomeExterno(((CampoArquivo)campoTextoAux).getNomeExterno());
		      ((CampoArquivo)campoTexto).setPosicao(((CampoArquivo)campoTextoAux).getPosicao());
			  ((CampoClasse)campoTexto).setUtilizaElemNeutro(((CampoClasse)campoTextoAux).getUtilizaElemNeutro());
			} catch (ExcecaoDadoInvalido ex) {
				CSIDebug.println(ex);
			}
					
			CSIDebug.println("            ==> Mudando o rodape --> CampoTextoAux");			
	      	//remover o CampoTextoAux
	      	newLayout.getRodape().removeCampo(i);
	      	//insere o CampoTexto
	      	newLayout.getRodape().insereCampo(campoTexto, i);
				      	
			CSIDebug.println("            ==> Rodape mudado  --> " + 
							newLayout.getRodape().getListaCampo()[i].getClass().getName());
		  }	            
	    }    
    }
    
  	CSIDebug.println("**********************************************************");  	
  	CSIDebug.println("FIM DA EXECUCAO DO METODO MODIFICAESTRUTURALAYOUTS");
  	CSIDebug.println("**********************************************************");      
    
    // Returns the argument itself, now with its text fields swapped.
    return newLayout;
  }
  
}
