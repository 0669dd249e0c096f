/*
 * Lets the operator at a PDV pick one of the sales orders whose status is LIBERADO_CAIXA and load
 * it into the CMOS manager. processa reads those orders inside a transaction on the order database
 * and drops any already held in the CMOS. It fills the dictionary's PEDIDOS array field with one
 * composite row per order, carrying number and customer name, shows the "pedidos" screen and then
 * loops on keyboard input. A typed order number selects that order, while an empty entry with
 * ENTRA or VOLTA pages the screen. Every error is passed to trataExcecaoMic with an error code
 * before returning 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class MicExibePedidos extends MicroOperacao {

	/**
	 * Names looked up in the dictionary: PEDIDOS is the array field filled here, and NUM_PEDIDO
	 * and NOME_CLIENTE are the unit fields of each row that receive values.
	 */
	private static final String PEDIDOS = "PEDIDOS"; 
	private static final String NUM_PEDIDO = "NUM_PEDIDO";
	private static final String NOME_CLIENTE = "NOME_CLIENTE";
	/**
	 * Screen name handed to exibeTela once the rows are set.
	 */
	private static final String TELA = "pedidos";
	
	// MENSAGENS DO DISPLAY
	
	private static final String PEDE_PEDIDO  = "ENVRP16" ;
	private static final String SEM_PEDIDO = "PDV182"  ;
	private static final String PEDIDO_INVALIDO = "TRVE13";
	private static final String CAMPO_FALTANDO = "ENVRP11";
	private static final String ERRO_ACESSO_PEDIDOS = "PDV166";
	
    /**
     * Returns 0 when an order was chosen and stored in the CMOS. Returns 1 when the typed number
     * is not in the list, when no order is available, or when VOLTA is pressed on the first page
     * while the CMOS holds no orders. Returns 2 after any reported error, including a component
     * that is not a PDV.
     */
    public final int processa(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {
		
    	if(componente instanceof PDV){
    	PDV pdv = (PDV)componente;
    	Dicionario dic = pdv.getDicionario();
    	ControladorPerifericos control = pdv.getPerifericos();
    	GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    	
    	//resgata campo array de pedidos
    	CampoArray campoPedidos = null;
    	Campo estrutura = null;
    	
    	try {
			// The field must exist and be a CampoArray; if it is absent, ERRO18 is reported and 2
			// is returned before the database is touched.
			campoPedidos = (CampoArray)dic.getConjuntoCampos().getCampo(MicExibePedidos.PEDIDOS); 
    	} catch (ExcecaoCampoNaoEncontrado e) {
    		TransacaoErroDadoInvalido t = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado"
    					  , e
					      , componente.getEstadoMacroOperacao()
					      , new String[] { this.getClass().getName() }
					      , componente.getNumeroTransacao()
					      , componente.getConfiguracao().getNumeroComponente()
					      , componente.getConfiguracao().getCodigoLoja());
						
			componente.trataExcecaoMic(t, "ERRO18");
			return 2;    			
    	}
    	
    	// The array's structure is the template copied for every row built below.
    	estrutura = campoPedidos.getEstrutura();
    	ConjuntoCampo conjuntoDeValores = new ConjuntoCampo();
    	
    	ConjuntoPedidoVenda pedidos = null;
    	// Only orders in this status are fetched.
    	String[] st={"LIBERADO_CAIXA"};
    	// pega todos os pedidos liberados para caixa
    	try{
			// The search runs between beginTransaction and commitTransaction. An error from the
			// search rolls back and reports ERRO15. A failed rollback is ignored, so the error
			// that gets reported is still the original one.
			pdv.getConcentradorCadastros().getCadastroBancoPedidos().beginTransaction(6);
			try {
						CadastroPedidoVenda cad = pdv.getConcentradorCadastros().getCadastroPedidos();
						// If ExcecaoObjetoInexistente is thrown, pedidos stays null and the
						// transaction is still committed. The order lists then stay empty and the
						// flow ends at the "no order" message near the end.
						pedidos = (ConjuntoPedidoVenda)cad.buscaPedidosEmStatus(st);
								
					} catch (ExcecaoObjetoInexistente e) {
					
					} catch (ExcecaoLocal e) {
						try {
							pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
						} catch (ExcecaoLocal e1) {}
							TransacaoErroBd t = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos"
						 		   , e
					 		       , componente.getEstadoMacroOperacao()
					 		       , new String[] { this.getClass().getName() }
					 		       , componente.getNumeroTransacao()
					 		       , componente.getConfiguracao().getNumeroComponente()
					 		       , componente.getConfiguracao().getCodigoLoja());
										 
							componente.trataExcecaoMic(t, "ERRO15");
					return 2;    			
					} catch (ExcecaoNaoLocal e) {
						try {
						pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
					} catch (ExcecaoLocal e1) {}
						TransacaoErroBd t = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos"
					 		   , e
					           , componente.getEstadoMacroOperacao()
					           , new String[] { this.getClass().getName() }
					           , componente.getNumeroTransacao()
					           , componente.getConfiguracao().getNumeroComponente()
					           , componente.getConfiguracao().getCodigoLoja());
											 
						componente.trataExcecaoMic(t, "ERRO15");
				return 2;    			
				}
			pdv.getConcentradorCadastros().getCadastroBancoPedidos().commitTransaction();
		}
		catch (ExcecaoLocal e) {
			try
			{
				pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
			}
			catch (Exception eRoll) {}
	 		TransacaoErroBd t = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos"
 					   , e
					   , componente.getEstadoMacroOperacao()
					   , new String[] { this.getClass().getName() }
					   , componente.getNumeroTransacao()
					   , componente.getConfiguracao().getNumeroComponente()
					   , componente.getConfiguracao().getCodigoLoja());
						 
	 		componente.trataExcecaoMic(t, "ERRO15");
			return 2;    								
		}    	
		    	
    	VetorString nrosPedidos = new VetorString();
		VetorString nomesClientes = new VetorString(); 
			
    	PedidoVenda pedidoVenda = null;
		Enumeration enumPedidos = null;
	
		// Orders already placed in the CMOS are removed by key so that the same order is not
		// offered twice.
		if (pedidos != null) {
			// descarta os pedidos do banco que ja estao na CMOS
			if(cmos.getPedidosVenda()!=null){
				Enumeration enumCMOS = cmos.getPedidosVenda().elementos();
				while (enumCMOS.hasMoreElements()){
					Chave chv = ((PedidoVenda)enumCMOS.nextElement()).getChave();
					// consulta is checked first, so deleta is only called for a key that is
					// present; its exception is still reported as ERRO18.
					if (pedidos.consulta(chv)){
						try {
							pedidos.deleta(chv);
						}
						catch (ExcecaoObjetoInexistente e) {
	 						TransacaoErroDadoInvalido t = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente"
	 					  										   , e
	 				    							   			   , componente.getEstadoMacroOperacao()
				    							   			       , new String[] { this.getClass().getName() }
						    							   	       , componente.getNumeroTransacao()
					            							   , componente.getConfiguracao().getNumeroComponente()
					            							   , componente.getConfiguracao().getCodigoLoja());
																		 
					 		componente.trataExcecaoMic(t, "ERRO18");
							return 2;    								
						}
					}		
				}	
			}								
			// The two vectors are filled in parallel, so index i refers to the same order in both.
			// Orders keyed "12" and "37" give nrosPedidos ["12","37"] and the matching two names
			// in nomesClientes.
			enumPedidos = pedidos.elementos();
									  								
			while (enumPedidos.hasMoreElements()) {
				pedidoVenda = (PedidoVenda) enumPedidos.nextElement();
				nrosPedidos.inclui(String.valueOf(pedidoVenda.getChaveString()));
				nomesClientes.inclui(pedidoVenda.getNomeCliente());
			}
			
		}
			
		String stringLida = "";

		if(nrosPedidos.tamanho() >0)
		{
			int i = 0;
			CampoComposto cc2 = null;
			// One composite row is built per order; i advances only when a row was actually
			// created.
			while ( i < nrosPedidos.tamanho()) {
				// cria conjuntoCamposUnitarios a partir do conjunto de
				// campos unitarios da estrutura do componente do dicionario
				cc2 = null;
				if ( estrutura != null ) {
					if ( estrutura instanceof CampoComposto )
					{
						ConjuntoCampoUnitario cc = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();					
						ConjuntoCampoUnitario conjuntocampo = new ConjuntoCampoUnitario();
					
						Enumeration enum2 = cc.elementos();
						CampoUnitario cu = null;
						CampoCompleto unidade = null;
						while(enum2.hasMoreElements()){
							Campo campo = (Campo)enum2.nextElement();
							if (campo instanceof CampoUnitario ){
								cu = (CampoUnitario)campo;
								unidade = new CampoCompleto();
								unidade.setNome(cu.getNome());
								unidade.setDescricao(cu.getDescricao());
								unidade.setCategoria(cu.getCategoria());
								// Only NUM_PEDIDO and NOME_CLIENTE get a current value; any other
								// unit field is copied with just its name, description and
								// category.
								if (unidade.getNome().equals(NUM_PEDIDO)){
									unidade.setValorAtual((String) nrosPedidos.buscaEm(i)) ;
								} 
								if (unidade.getNome().equals(NOME_CLIENTE)) {
									unidade.setValorAtual((String) nomesClientes.buscaEm(i)) ;
								}
							}
							conjuntocampo.inclui(unidade);													
						}
						cc2 = new CampoComposto();
						cc2.setNome(estrutura.getNome());
						cc2.setDescricao(estrutura.getDescricao());
						cc2.setConjuntoCamposUnitarios(conjuntocampo);
					}
				}
					// se o campo composto do pedido foi criado
				if ((cc2 != null)) {
					// então inclui na resposta o campo composto criado
					conjuntoDeValores.inclui(cc2);
					i++;
				}
			}				
							
			// Seta o conjunto de campos de valores deste campo array	
			campoPedidos.setConjuntoDeCampos(conjuntoDeValores);
						
			try {
				pdv.getGerenciadorFrames().exibeTela(MicExibePedidos.TELA , pdv.getDicionario());
			} catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido t = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido"
                              , e
                              , componente.getEstadoMacroOperacao()
                              , new String[] { this.getClass().getName() }
                              , componente.getNumeroTransacao()
                              , componente.getConfiguracao().getNumeroComponente()
                              , componente.getConfiguracao().getCodigoLoja());
                                         
                componente.trataExcecaoMic(t, "ERRO18");
        
			}
			 	
		EventoTeclado ev = null;

		boolean sair = false;

			// Repeats until a listed order number is matched. Paging keys and empty entries just
			// prompt again.
			do {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MicExibePedidos.PEDE_PEDIDO),
						"ZZZZZZZZZZZZZZ");
					ev = ((EventoTeclado)control
						.leDados(new long[]{1L}));
				}
				
				catch (ExcecaoNaoLocal e) {
						 TransacaoErroPerifericos t = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado"
									  			  ,e
									  			  ,componente.getEstadoMacroOperacao()
									  			  ,new String[]{this.getClass().getName()}
									  			  ,componente.getNumeroTransacao()
									  			  ,componente.getConfiguracao().getNumeroComponente()
									  			  ,componente.getConfiguracao().getCodigoLoja());

			 		componente.trataExcecaoMic(t, "ERRO9");
					return 2;
				}
					
				
				// The finishing key decides paging when no number was typed.
				String tecla = ev.getTeclaFinalizadora();
			
				// String lida digitada sem os espacos extras
				stringLida = StringUtil.allTrim(ev.getStringLida());
				
				// String lida apenas com zeros
				String leituraVazia = StringUtil.copia('0',"ZZZZZZZZZZZZZZ".length());
				
				// Se a string for diferente de nulo,
				// diferente de uma leitura so com zeros e
				// diferente de vazio, testo o pedido
				if ((stringLida != null)&&(!stringLida.equals(leituraVazia))
					&&(!stringLida.equals("")))
				{
					// verifica a existencia do pedido no vetor de pedidos lidos
					// do BD
					if (nrosPedidos.existeElemento(stringLida)) {
							// atribui o pedido correspondente ao numero digitado
							enumPedidos = pedidos.elementos();
							while((!sair)&&(enumPedidos.hasMoreElements())){
								pedidoVenda = (PedidoVenda)enumPedidos.nextElement();
								if(pedidoVenda.getChaveString().equals(stringLida))
									sair = true;
							}
					}
					else {
						// An unknown number does not re-prompt. The message is shown, esperaVolta
						// waits, and the whole operation ends with 1.
						try {
							// senao nao encontrou pedido desejado
							control.esperaVolta(
								Mensagens.getDescricao(
									MicExibePedidos.PEDIDO_INVALIDO),
								MensagensPDV.getDescricao(
									MicExibePedidos.PEDE_PEDIDO),
								"ZZZZZZZZZZZZZZ");
								
							return 1;
						}
									 
						catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos t = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado"
							  	  						,e
									  			  		,componente.getEstadoMacroOperacao()
									  			  		,new String[]{this.getClass().getName()}
									  			  		,componente.getNumeroTransacao()
									  			  		,componente.getConfiguracao().getNumeroComponente()
									  			  		,componente.getConfiguracao().getCodigoLoja());

			 					componente.trataExcecaoMic(t, "ERRO9");
								return 2;
						}
					}
				} // senao for um pedido, testo a tela
				 	else {
				 		// ENTRA moves forward only when temMaisPaginas reports another page; on
				 		// the last page the key does nothing and the prompt repeats.
				 		if(tecla.equals("ENTRA")){
				 			if (pdv.getGerenciadorFrames().temMaisPaginas(dic)){
				 				pdv.getGerenciadorFrames().proximaPagina();
				 				pdv.getGerenciadorFrames().preencheTela(dic);
				 			}
				 		} else {
				 			if (tecla.equals("VOLTA")){
				 				// VOLTA on the first page exits with 1 only when the CMOS order
				 				// counter is zero; otherwise the prompt simply repeats. On later
				 				// pages it steps back one page and refills the screen.
				 				if (pdv.getGerenciadorFrames().isPrimeiraPagina()){
				 					// se nao possui pedidos na CMOS, aborta
						 			if (cmos.getContadorPedidoVenda()==0) {
						 				return 1;
						 			}
				 				} else  {
				 					pdv.getGerenciadorFrames().voltaPagina();
				 					pdv.getGerenciadorFrames().preencheTela(dic);
								}
				 			}
				 		}
					}
					
			} while (!sair);

			try {
				// pedidoVenda is non-null here because the loop only ends after a match. Its key
				// string is used as the CMOS entry key, and setProcedenciaVenda is given the code
				// "05".
				cmos.setPedidoVenda(pedidoVenda, pedidoVenda.getChaveString());
				cmos.setProcedenciaVenda("05");
				
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos t = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS"
	  	  						,e
		  			  			,componente.getEstadoMacroOperacao()
		  			  			,new String[]{this.getClass().getName()}
		  			  			,componente.getNumeroTransacao()
		  			  			,componente.getConfiguracao().getNumeroComponente()
		  			  			,componente.getConfiguracao().getCodigoLoja());
							
			 		componente.trataExcecaoMic(t, "ERRO3");
					return 2;
			}

			return 0;
			       										
		} 
			// Reached only when no order numbers were collected, whether because none were found
			// or because every one was already in the CMOS. The message is shown, esperaVolta
			// waits, and 1 is returned.
			try
			{
				control.limpaDisplay("Operador");
				 control.esperaVolta(MensagensPDV.getDescricao(MicExibePedidos.SEM_PEDIDO),"","ZZZZZZZZZZZZZZ");
				 return 1;
					
			}
			catch(ExcecaoNaoLocal e)
			{
						TransacaoErroPerifericos t = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado"
			  				  			,e
		  			  					,componente.getEstadoMacroOperacao()
		  			  					,new String[]{this.getClass().getName()}
		  			  					,componente.getNumeroTransacao()
		  			  					,componente.getConfiguracao().getNumeroComponente()
		  			  					,componente.getConfiguracao().getCodigoLoja());

	 					componente.trataExcecaoMic(t, "ERRO9");
				return 2;
			}//catch
			}//   	if(componente instanceof PDV){
		else {
			// A component that is not a PDV has no dictionary, peripherals or CMOS to work with,
			// so a new ExcecaoObjetoInvalido is reported as ERRO18.
			TransacaoErroDadoInvalido t = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido"
					 					 ,new ExcecaoObjetoInvalido()
					 					 ,componente.getEstadoMacroOperacao()
					 					 ,new String[] { this.getClass().getName() }
					 					 ,componente.getNumeroTransacao()
					 					 ,componente.getConfiguracao().getNumeroComponente()
					 					 ,componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(t, "ERRO18");
	
		return 2;	
		}		
        
	}//processa

}
